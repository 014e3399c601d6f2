/*
 * Binds the expandable country header of the server list in PlaceholderView to
 * item_serverlist_parent. It shows the country name and flag from App's code lookups, and it sends
 * ping-test requests for that country and position to the hosting ServerListAct. expandFlag is set
 * by the @Expand and @Collapse callbacks, and onResolve reads it, so a header that is bound again
 * keeps the background and arrow that match its state.
 */
package kr.co.lanretra.terravpn_tv.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.expand.Collapse;
import com.mindorks.placeholderview.annotations.expand.Expand;
import com.mindorks.placeholderview.annotations.expand.Parent;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.act.ServerListAct;

@SuppressWarnings("RedundantSuppression")
@Parent
@Layout(R.layout.item_serverlist_parent)
public class ServerListHeader {

    private Context context;
    private String country;
    private int position;
    /**
     * Lives as long as the header object, so the expand state survives the views being resolved
     * again.
     */
    boolean expandFlag = false;

    @View(R.id.serverlist_parent_tab)
    LinearLayout serverListParentTab;

    @View(R.id.serverlist_parent_name)
    TextView serverListParentName;

    @View(R.id.serverlist_parent_pingtest)
    TextView serverListParentPingtest;

    @View(R.id.serverlist_parent_arrow)
    ImageView serverListParentArrow;

    @View(R.id.serverlist_parent_image)
    ImageView serverListParentImage;


    public ServerListHeader(Context context, String country, int position) {
        this.context = context;
        this.country = country;
        this.position = position;
    }

    @SuppressWarnings("deprecation")
    @Resolve
    private void onResolve(){

        App.textSizeSetter(serverListParentName,0f,0f,1.0f);
        // The country code is turned into a display name and a flag image; Glide loads the image
        // asynchronously into the view.
        serverListParentName.setText(App.countryCodeToName(country));

        Glide.with(context).load(App.countryCodeToImage(country)).into(serverListParentImage);
        // Expanded uses the on-tab background with angle_arrow_down; collapsed uses the plain tab
        // with angle_arrow_down_2, the same pairs that onExpand and onCollapse set.
        serverListParentTab.setBackground(context.getResources().getDrawable(expandFlag ? R.drawable.focus_serverlist_parent_on_tab : R.drawable.focus_serverlist_parent_tab));
        serverListParentArrow.setImageResource(expandFlag ? R.drawable.angle_arrow_down : R.drawable.angle_arrow_down_2);

        // setOnClickListener marks the tab clickable, even though this listener itself does
        // nothing.
        serverListParentTab.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
            }
        });
        // Passes the country code and the header's position so ServerListAct can run the ping test
        // for that group.
        serverListParentPingtest.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                ((ServerListAct)context).pingTest(country,position);
            }
        });
        App.addEffect(serverListParentPingtest);
        App.addEffect(serverListParentTab);
    }

    @Expand
    private void onExpand() {
        // The flag is set before the views change, so a later onResolve draws the expanded look.
        expandFlag = true;
        serverListParentTab.setBackground(context.getResources().getDrawable(R.drawable.focus_serverlist_parent_on_tab));
        serverListParentArrow.setImageResource(R.drawable.angle_arrow_down);
    }

    @Collapse
    private void onCollapse() {
        // Cleared so that a rebind after collapsing shows the collapsed background and arrow.
        expandFlag = false;
        serverListParentTab.setBackground(context.getResources().getDrawable(R.drawable.focus_serverlist_parent_tab));
        serverListParentArrow.setImageResource(R.drawable.angle_arrow_down_2);
    }
}
