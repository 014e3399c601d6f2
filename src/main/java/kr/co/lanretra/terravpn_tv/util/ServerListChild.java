/*
 * Binds one server row of the expandable server list in PlaceholderView to item_serverlist_child.
 * It fills in the name, favourite star, ping and load bar from a ServerlistEntity, and it hands
 * favourite toggles and row selection back to the hosting activity, so the context must be a
 * ServerListAct.
 */
package kr.co.lanretra.terravpn_tv.util;

import android.content.Context;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.act.ServerListAct;
import kr.co.lanretra.terravpn_tv.server.data.ServerListData;

@SuppressWarnings("RedundantSuppression")
@Layout(R.layout.item_serverlist_child)
public class ServerListChild {
    private ServerListData.ServerlistEntity serverData;
    private Context context;
    /**
     * The time in elapsedRealtime milliseconds of the last favourite tap that was accepted; 0 lets
     * the first tap through.
     */
    private long mLastClickTime = 0;
    /**
     * Marks the final child of a group, which gets its own background drawable.
     */
    private boolean lastFlag;

    @View(R.id.serverlist_child_tab)
    LinearLayout serverListChildTab;

    @View(R.id.serverlist_child_connect)
    TextView serverListChildConnect;

    @View(R.id.serverlist_child_name)
    TextView serverListChildName;

    @View(R.id.serverlist_child_favor)
    ImageView serverListChildFavor;

    @View(R.id.serverlist_child_ping)
    TextView serverListChildPing;

    @View(R.id.serverlist_child_progress)
    ProgressBar serverListChildProgress;


    public ServerListChild(Context context, ServerListData.ServerlistEntity serverData, boolean lastFlag) {
        this.context = context;
        this.serverData = serverData;
        this.lastFlag = lastFlag;
    }

    @SuppressWarnings("deprecation")
    @Resolve
    private void onResolve(){
        serverListChildTab.setBackground(context.getResources().getDrawable(lastFlag ? R.drawable.focus_serverlist_child_last : R.drawable.focus_serverlist_child));
        serverListChildName.setText(serverData.getServerName());

        // Only "1" shows the star as selected; any other value shows it unselected.
        serverListChildFavor.setSelected(serverData.getFavoriteyn().equalsIgnoreCase("1"));
        // 9999 and 0 both show as "-", any other value gets "ms" appended, so 42 reads "42ms".
        serverListChildPing.setText(serverData.getPing() == 9999 || serverData.getPing() == 0 ? "-" : serverData.getPing()+"ms");
        serverListChildProgress.setProgress(App.getServerStatusValue(serverData.getConnectLimit(),serverData.getConCnt()));
        App.textSizeSetter(serverListChildConnect, .8f, 0, 0);

        App.addEffect(serverListChildFavor);
        serverListChildFavor.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Taps within 2000 ms of the last accepted one are ignored. Example: taps at
                // 10000, 11500 and 12100 ms, the first and third go through.
                if (SystemClock.elapsedRealtime() - mLastClickTime > 2000) {
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // Flips "1" to "2"; any value other than "1" becomes "1". The entity is
                    // changed before doServerFavor receives it.
                    serverData.setFavoriteyn(serverData.getFavoriteyn().equalsIgnoreCase("1") ? "2" : "1");
                    ((ServerListAct)context).doServerFavor(serverData);
                    // Re-running onResolve redraws the star from the new value and replaces both
                    // click listeners.
                    onResolve();
                }
            }
        });

        serverListChildTab.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                ((ServerListAct)context).serverSelect(serverData);
            }
        });
    }
}
