/*
 * Runs the main screen of a TV VPN client: it picks one of four engines (IKEv2 through strongSwan,
 * WireGuard, OpenVPN under the "STEALTH" type, and SSR), picks a server, registers the session
 * with the backend API, and then raises the tunnel. A connect runs as a chain: a click or a
 * server-list result calls doVpnConnect, its "Y" answer calls serverConnect, and that calls the
 * engine's own connect method, sometimes after a VPN permission round trip through
 * onActivityResult. The shared string App.vpnStatus holds the connection state. Broadcast
 * receivers, the SSR service callback and a WireGuard tunnel observer write it, and setVPNStatus
 * draws it and starts or stops the connection clock. Server lists are fetched when the screen is
 * created and cached per type in preferences. A loader publishes the installed apps that hold
 * internet permission for app-based tunneling.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.android.databinding.ObservableSortedKeyedArrayList;
import com.wireguard.android.model.ObservableTunnel;
import com.wireguard.config.BadConfigException;
import com.wireguard.config.Config;
import com.wireguard.config.InetEndpoint;
import com.wireguard.config.InetNetwork;
import com.wireguard.config.Interface;
import com.wireguard.config.ParseException;
import com.wireguard.config.Peer;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyFormatException;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.UUID;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.aidl.IShadowsocksServiceCallback;
import kr.co.lanretra.terravpn_tv.databinding.ActivityMainBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.MemberData;
import kr.co.lanretra.terravpn_tv.server.data.PaymentMethodData;
import kr.co.lanretra.terravpn_tv.server.data.SelectedApplicationEntry;
import kr.co.lanretra.terravpn_tv.server.data.ServerListData;
import kr.co.lanretra.terravpn_tv.shadowsocksr.ServiceBoundContext;
import kr.co.lanretra.terravpn_tv.shadowsocksr.database.DBHelper;
import kr.co.lanretra.terravpn_tv.shadowsocksr.database.Profile;
import kr.co.lanretra.terravpn_tv.shadowsocksr.database.ProfileManager;
import kr.co.lanretra.terravpn_tv.util.ParameterManager;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.ui.VpnProfileControlActivity;

/**
 * The activity is also the callback for loader 0, which lists the installed apps. onCreate builds
 * the screen and starts the background fetches. onResume registers the engine receivers and binds
 * the SSR service each time it runs, and onDestroy cancels the IKEv2 timer and releases those
 * links.
 */
public class MainAct extends BaseAct implements LoaderManager.LoaderCallbacks<Pair<List<SelectedApplicationEntry>, List<String>>> {
    /**
     * The request codes tell apart the results that come back to onActivityResult. There,
     * requestCode 0 is handled like REQUEST_SSR_CONNECT.
     */
    static final int REQUEST_SERVERLIST = 7554;
    private static final int REQUEST_WG_CONNECT = 3574;
    private static final int REQUEST_SSR_CONNECT = 1574;
    private static final int REQEUST_OPEN_PERMISSION = 4875;
    private static final int REQUEST_MYINFO_LOGOUT = 4411;
    /**
     * This is set in onCreate before initLoader runs, because
     * InstalledPackagesLoader.loadInBackground reads it to query launcher activities.
     */
    public static Context context;
    /**
     * These are static, so they are shared by every instance. connectedTimerSetter cancels the
     * previous pair before it makes a new one, so calls through it leave one connection clock
     * ticking.
     */
    static Timer timer;
    static TimerTask timerTask;
    Activity act;
    ActivityMainBinding binding;
    LinearLayout drawerLayout;

    Animation blinkAnim;
    MemberData memberData;
    PaymentMethodData paymentMethodData;

    /**
     * Created lazily by callbackMethod. onResume hands it to ServiceBoundContext.attachService.
     */
    IShadowsocksServiceCallback.Stub callback;

    /**
     * Created while the activity is constructed on the main thread, so its posts run on the UI
     * thread. The SSR callback relies on this to touch views from binder threads.
     */
    Handler handler = new Handler();
    private ServiceBoundContext mServiceBoundContext;

    private OpenVPNThread vpnThread = new OpenVPNThread();
    private OpenVPNService vpnService = new OpenVPNService();

    //현재 연결서버
    ServerListData.ServerlistEntity currentSelectServer = null;
    /**
     * The session id the API returns from a successful doVpnConnect. A "Y" from doVpnDisconnect
     * clears it again. serverDisconnect reports a disconnect to the API only while this is
     * non-empty.
     */
    String currentConnectIdx = null;
    /**
     * One of "IKEV", "WG", "STEALTH" or "SSR". mainMenuSetter sets it, or onCreate restores it
     * from preferences, and the switch statements in connect, disconnect and focus handling use it
     * as their key.
     */
    String currentVPNType;
    /**
     * Map points indexed by App.countryCodeToPostion, so their order has to match that mapping.
     * Adding a region means adding a point at the index it returns.
     */
    ArrayList<PointF> pinList;
    /**
     * The pinList index where the plane icon last landed. serverConnect animates from here to the
     * new server's index and then stores that index.
     */
    int lastAirplanePosition = 0;

    /**
     * The package names saved under "tunnel_app". They are given to the loader so each listed app
     * can be marked as selected.
     */
    private SortedSet<String> mSelection;

    /**
     * One 1000 ms debounce shared by the drawer back button and the connect button. A press on
     * either one blocks the other for that second too.
     */
    private Long mLastClickTime = 0L;

    /**
     * The time of the last back press that showed the exit toast. A second press within 2000 ms
     * finishes the activity.
     */
    private long backPressedTime = 0;

    /**
     * Counts the one-second ticks of ikev2TT while an IKEv2 connect is pending. It resets to 0
     * when a new attempt starts and after the fallback fires.
     */
    int ikev2Count = 0;

    /**
     * True while the side panel is 180dp wide with its labels shown, and false when it is shrunk
     * to 94dp with icons only.
     */
    boolean isDrawerOpen = true;

    // ikev2 timer Thread
    public Timer ikev2Timer;
    /**
     * The status reaching "connected", serverDisconnect and onDestroy all cancel this task, so the
     * STEALTH fallback in ikev2Connect fires only for an attempt that none of these ended first.
     */
    public TimerTask ikev2TT;

    /**
     * Synchronized and lazy, so every call returns the same stub. stateChanged arrives on a binder
     * thread, so its work is posted through handler to the UI thread. trafficUpdated is left
     * empty, so the SSR service's traffic figures are not used here.
     */
    public synchronized IShadowsocksServiceCallback.Stub callbackMethod() {
        if (callback == null) {
            callback = new IShadowsocksServiceCallback.Stub() {
                @Override
                public void stateChanged(int state, String profileName, String msg) throws RemoteException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // SSR events are applied only while SSR is the chosen type, so a bound
                            // SSR service cannot overwrite the shared status that another engine
                            // owns. State 2 maps to connected and 4 to disconnected, and other
                            // states are ignored.
                            if (currentVPNType.equals("SSR")) {
                                switch (state) {
                                    case 2: {
                                        //connected
                                        App.vpnStatus = "vpn_status_connected";
                                        setVPNStatus();
                                        break;
                                    }
                                    case 4: {
                                        //disconnected
                                        App.vpnStatus = "vpn_status_disconnect";
                                        setVPNStatus();
                                        break;
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void trafficUpdated(long txRate, long rxRate, long txTotal, long rxTotal) throws RemoteException {

                }
            };
        }
        return callback;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fullScreenStatus();

        act = this;
        // context must be set before the loader is started at the end of this method, because the
        // loader's background query reads MainAct.context.
        context = this;

        //Data binding Seeter
        binding = DataBindingUtil.setContentView(act, R.layout.activity_main);

        // The map image. Zoom and pan are turned off further down, so only setScaleAndCenter and
        // the pin calls in this class move it.
        binding.testImage.setImage(ImageSource.resource(R.drawable.invalid_name));

        App.textSizeSetter(binding.mainMenu01Text, 0.9f, 0.6f, 0.7f);
        App.textSizeSetter(binding.mainMenu02Text, 0.9f, 0.6f, 0.7f);
        App.textSizeSetter(binding.mainMenu03Text, 0.9f, 0.6f, 0.7f);
        App.textSizeSetter(binding.mainMenu04Text, 0.9f, 0.6f, 0.7f);


        // Thirty-one points, indexes 0 to 30. A country code that App.countryCodeToPostion maps
        // outside this range would make the pinList.get calls below throw.
        pinList = new ArrayList<>();
        pinList.add(new PointF(8000, 2940));
        pinList.add(new PointF(6700, 3500));
        pinList.add(new PointF(8300, 2960));
        pinList.add(new PointF(4500, 3100));
        pinList.add(new PointF(2050, 2635));
        pinList.add(new PointF(5460, 3265));
        pinList.add(new PointF(7462, 3000));
        pinList.add(new PointF(5840, 3357));
        pinList.add(new PointF(7696, 3373));
        pinList.add(new PointF(6069, 3358));
        pinList.add(new PointF(1748, 1920));
        pinList.add(new PointF(5576, 3101));
        pinList.add(new PointF(8180, 4758));
        pinList.add(new PointF(7829, 3348));
        pinList.add(new PointF(4806, 2317));
        pinList.add(new PointF(4602, 2245));
        pinList.add(new PointF(4922, 2408));
        pinList.add(new PointF(4730, 2573));
        pinList.add(new PointF(5040, 2750));
        pinList.add(new PointF(4879, 2559));
        pinList.add(new PointF(9128, 5335));
        pinList.add(new PointF(7336, 3923));
        pinList.add(new PointF(7385, 3987));
        pinList.add(new PointF(6721, 3433));
        pinList.add(new PointF(1937, 3203));
        pinList.add(new PointF(5593, 2851));
        pinList.add(new PointF(3300, 4173));
        pinList.add(new PointF(2891, 4885));
        pinList.add(new PointF(7500, 3700));
        pinList.add(new PointF(7305, 3600));
        pinList.add(new PointF(7100, 1900));

        // With user zoom and pan off, the view keeps the scale and center set in code. That is
        // App.MAPVIEW_SCALE around the chosen or default pin.
        binding.testImage.setZoomEnabled(false);
        binding.testImage.setPanEnabled(false);

        //Click Event
        binding.mainMenu01.setOnClickListener(this);
        binding.mainMenu02.setOnClickListener(this);
        binding.mainMenu03.setOnClickListener(this);
        binding.mainMenu04.setOnClickListener(this);
        binding.mainServerlistTab.setOnClickListener(this);
        binding.mainConnecttabBtn.setOnClickListener(this);

        // The side panel is looked up by id instead of through the binding, and its tabs and
        // labels are all reached through drawerLayout.findViewById.
        drawerLayout = findViewById(R.id.drawer_view);
        App.addEffect(drawerLayout.findViewById(R.id.drawer_back_btn));
        App.addEffect(binding.mainConnectImage);

        drawerLayout.findViewById(R.id.drawer_back_btn).setOnClickListener(this);
        drawerLayout.findViewById(R.id.drawer_myinfo_tab).setOnClickListener(this);
        drawerLayout.findViewById(R.id.drawer_payment_tab).setOnClickListener(this);
        drawerLayout.findViewById(R.id.drawer_device_tab).setOnClickListener(this);
        drawerLayout.findViewById(R.id.drawer_chinapass_tab).setOnClickListener(this);
        drawerLayout.findViewById(R.id.drawer_notice_tab).setOnClickListener(this);
        drawerLayout.findViewById(R.id.drawer_faq_tab).setOnClickListener(this);
        drawerLayout.findViewById(R.id.drawer_contact_tab).setOnClickListener(this);
        drawerLayout.findViewById(R.id.drawer_setting_tab).setOnClickListener(this);

        App.textSizeSetter(drawerLayout.findViewById(R.id.drawer_myinfo_tab_text), 0.7f, 0, 0);
        App.textSizeSetter(drawerLayout.findViewById(R.id.drawer_payment_tab_text), 0.7f, 0, 0);
        App.textSizeSetter(drawerLayout.findViewById(R.id.drawer_device_tab_text), 0.7f, 0, 0);
        App.textSizeSetter(drawerLayout.findViewById(R.id.drawer_chinapass_tab_text), 0.7f, 0, 0);
        App.textSizeSetter(drawerLayout.findViewById(R.id.drawer_notice_tab_text), 0.7f, 0, 0);
        App.textSizeSetter(drawerLayout.findViewById(R.id.drawer_faq_tab_text), 0.7f, 0, 0);
        App.textSizeSetter(drawerLayout.findViewById(R.id.drawer_contact_tab_text), 0.7f, 0, 0);
        App.textSizeSetter(drawerLayout.findViewById(R.id.drawer_setting_tab_text), 0.7f, 0, 0);

        //Do Coding Area
        //1. 결제 방법 Check
        doPaymentMethod();

        //2. 서버 리스트 갱신
        doSeverRefreshCheck("IKEV");
        // The IKEV check above and these three each run on their own thread and finish in any
        // order. Each may call doServerList for its type, which caches that type's list
        // separately, so the four cannot overwrite each other.
        doSeverRefreshCheck("WG");
        doSeverRefreshCheck("STEALTH");
        doSeverRefreshCheck("SSR");

        //3. 대상앱 리스트 갱신
        ArrayList<String> tunnelApps = PrefsharedManager.getStringArray(act, "tunnel_app", null, null);

        if (tunnelApps != null) {
            mSelection = new TreeSet<String>(tunnelApps);
        } else {
            mSelection = new TreeSet<String>();
        }

        // Loader id 0 with no args. onCreateLoader builds the loader from mSelection, so
        // mSelection has to be filled before this call.
        getSupportLoaderManager().initLoader(0, null, MainAct.this);

        //4. VPN 접속여부 취득
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This may be null when the device reports no VPN network. The check below guards that
        // before it reads isConnected.
        NetworkInfo vpnInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);

        // While any of the four menu items has focus their selected marks are cleared. When focus
        // leaves all four, mainMenuFocus marks the current type again. The same listener body is
        // repeated for each item.
        binding.mainMenu01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mainMenuFocus(hasFocus);
            }
        });

        binding.mainMenu02.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mainMenuFocus(hasFocus);
            }
        });

        binding.mainMenu03.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mainMenuFocus(hasFocus);
            }
        });

        binding.mainMenu04.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mainMenuFocus(hasFocus);
            }
        });
        // While a VPN is up at launch, the last server, connect index and type are restored from
        // preferences. With no last connect saved (a VPN this app never raised), the screen starts
        // as with no VPN up.
        if (vpnInfo != null && vpnInfo.isConnected() && PrefsharedManager.getVpnSeverInfo(act, "vpn_server_last_connect") != null) {
            //VPN Status View
            //가장 최근 접속 정보 불러오기
            if (PrefsharedManager.getString(act, "vpn_server_last_servertype", null, null) != null) {
                // The saved server, session id and type together rebuild the screen as connected,
                // without a new API call or engine start.
                currentSelectServer = PrefsharedManager.getVpnSeverInfo(act, "vpn_server_last_connect");
                currentConnectIdx = PrefsharedManager.getString(act, "vpn_server_last_connectidx", null, null);
                currentVPNType = PrefsharedManager.getString(act, "vpn_server_last_servertype", currentVPNType, null);
                int menuPosition = 0;
                // Maps the type to a menu index in the same way as mainMenuSetter and
                // mainMenuFocus: IKEV is 0, WG is 1, STEALTH is 2 and SSR is 3. An unknown type
                // leaves index 0.
                switch (currentVPNType) {
                    case "IKEV":
                        menuPosition = 0;
                        break;
                    case "WG":
                        menuPosition = 1;
                        break;
                    case "STEALTH":
                        menuPosition = 2;
                        break;
                    case "SSR":
                        menuPosition = 3;
                        break;
                }
                // isPass is true, so the menu changes even though App.vpnStatus has not yet been
                // set to connected. The call also writes the type back to preferences.
                mainMenuSetter(menuPosition, true);
                // setVPNStatus with "connected" stamps the current time as the connect time, so
                // after a relaunch the connection clock counts from this launch and not from when
                // the tunnel came up.
                App.vpnStatus = "vpn_status_connected";
                setVPNStatus();
                serverListTabSetter();

                // Stored so that the next serverConnect animates the plane from this server's pin.
                lastAirplanePosition = App.countryCodeToPostion(currentSelectServer.getCountryCode());

                // Draws all pins and highlights the one at the restored server's index.
                binding.testImage.setPin(
                        pinList,
                        pinList.get(App.countryCodeToPostion(currentSelectServer.getCountryCode()))
                );

                // Zooms to App.MAPVIEW_SCALE, centered on the server's pin, the same as after a
                // new connect.
                binding.testImage.setScaleAndCenter(App.MAPVIEW_SCALE, pinList.get(App.countryCodeToPostion(currentSelectServer.getCountryCode())));

                // Fades the base overlay from colorFrom to colorTo over 500 ms, the same animation
                // serverConnect plays, so a restored session looks like a fresh connect.
                int colorFrom = Color.parseColor("#60000000");
                int colorTo = Color.parseColor("#00000000");
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(500);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        binding.mainBaseColorView.setBackgroundColor((int) animator.getAnimatedValue());
                    }

                });
                colorAnimation.start();
            }
        } else {
            // Defaults to WG, menu index 1. isPass is false, so the change applies only while
            // App.vpnStatus reads "vpn_status_disconnect". Otherwise the toast saying the type
            // cannot change is shown.
            mainMenuSetter(1, false);
            // This highlight point equals pinList.get(0). The center on the next line uses the
            // same x with a larger y.
            binding.testImage.setPin(
                    pinList,
                    new PointF( 8000, 2940)         // X 좌표, y 좌표
            );
            binding.testImage.setScaleAndCenter(App.MAPVIEW_SCALE, new PointF(8000, 3200));
        }
    }

    /**
     * Dispatches every click by view id. Drawer tabs open other screens, the menu items switch the
     * VPN type, and the connect button connects or disconnects depending on App.vpnStatus.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the drawer from the right. onBackPressed closes it through its Gravity.END
            // check before it counts any exit press.
            case R.id.main_drawer_btn: {
                //서랍 열기
                binding.mainDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            }

            case R.id.drawer_myinfo_tab: {
                //회원 정보
                Intent intent = new Intent(act, MyinfoAct.class);
                // Opened for a result because a RESULT_OK coming back from this screen is treated
                // as a logout in onActivityResult.
                startActivityForResult(intent, REQUEST_MYINFO_LOGOUT);
                break;
            }
            case R.id.drawer_payment_tab: {
                //결제 정보
                Intent intent = new Intent(act, PaymentAct.class);
                startActivity(intent);
                break;
            }
            case R.id.drawer_device_tab: {
                //기기 관리
                Intent intent = new Intent(act, DeviceListAct.class);
                // The device limit is the first payment entry's count when it is present and
                // non-empty; otherwise, also before the member info has arrived, it is "1".
                if (memberData != null && memberData.getData().getLastPaymentInfo() != null) {
                    intent.putExtra("totalCount", ((memberData.getData().getLastPaymentInfo().get(0).getCnt() != null) && ((memberData.getData().getLastPaymentInfo().get(0).getCnt().length() > 0)) ? memberData.getData().getLastPaymentInfo().get(0).getCnt() : "1"));
                } else {
                    intent.putExtra("totalCount", "1");
                }
                intent.putExtra("type", "main");
                startActivity(intent);
                break;
            }
            case R.id.drawer_chinapass_tab: {
                //차이나패스
                Intent intent = new Intent(act, ChinapassAct.class);
                startActivity(intent);
                break;
            }
            case R.id.drawer_notice_tab: {
                //공지 사항
                Intent intent = new Intent(act, NoticeAct.class);
                startActivity(intent);
                break;
            }
            case R.id.drawer_faq_tab: {
                //자주 찾는 질문
                Intent intent = new Intent(act, FaqListAct.class);
                startActivity(intent);
                break;
            }
            case R.id.drawer_contact_tab: {
                //고객센터
                Intent intent = new Intent(act, ContactAct.class);
                startActivity(intent);
                break;
            }
            case R.id.drawer_setting_tab: {
                //설정
                Intent intent = new Intent(act, SettingAct.class);
                startActivity(intent);
                break;
            }
            case R.id.drawer_back_btn: {
                //서랍 닫기
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1000) {
                    // The debounce also makes sure the 300 ms width animation has finished before
                    // the next toggle can start another.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // Collapsing: the width animates down first. The labels are hidden and the
                    // button drawable swapped to menu_open only in onAnimationEnd, so during the
                    // shrink the labels are still shown.
                    if (isDrawerOpen) {
                        //목록만 보이게--->94 dp
                        int startValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
                        // applyDimension converts dp to pixels by screen density. At density 2.0
                        // the start value of 180dp becomes 360px and 94dp becomes 188px. The int
                        // cast drops any fraction.
                        int endValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 94, getResources().getDisplayMetrics());
                        ValueAnimator doubleValueAnimator = ValueAnimator.ofInt(startValue, endValue);
                        doubleValueAnimator.setDuration(300);
                        doubleValueAnimator.setInterpolator(new AccelerateInterpolator());
                        doubleValueAnimator.addUpdateListener(animation -> {
                            drawerLayout.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                            drawerLayout.requestLayout();
                        });
                        // The end listener is added after start(). It still fires, because the run
                        // ends on a later frame, 300 ms on.
                        doubleValueAnimator.start();
                        doubleValueAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                drawerLayout.findViewById(R.id.drawer_myinfo_tab_text).setVisibility(View.GONE);
                                drawerLayout.findViewById(R.id.drawer_payment_tab_text).setVisibility(View.GONE);
                                drawerLayout.findViewById(R.id.drawer_device_tab_text).setVisibility(View.GONE);
                                drawerLayout.findViewById(R.id.drawer_chinapass_tab_text).setVisibility(View.GONE);
                                drawerLayout.findViewById(R.id.drawer_notice_tab_text).setVisibility(View.GONE);
                                drawerLayout.findViewById(R.id.drawer_faq_tab_text).setVisibility(View.GONE);
                                drawerLayout.findViewById(R.id.drawer_contact_tab_text).setVisibility(View.GONE);
                                drawerLayout.findViewById(R.id.drawer_setting_tab_text).setVisibility(View.GONE);

                                drawerLayout.findViewById(R.id.drawer_back_btn).setBackground(getResources().getDrawable(R.drawable.menu_open));
                            }
                        });
                    } else {
                        //모두 보이게---->180dp
                        int startValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 94, getResources().getDisplayMetrics());
                        // Expanding reverses the collapse: the width grows from 94dp to 180dp,
                        // then the labels are shown and the button changes to menu_close.
                        int endValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
                        ValueAnimator doubleValueAnimator = ValueAnimator.ofInt(startValue, endValue);
                        doubleValueAnimator.setDuration(300);
                        doubleValueAnimator.setInterpolator(new AccelerateInterpolator());
                        doubleValueAnimator.addUpdateListener(animation -> {
                            drawerLayout.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                            drawerLayout.requestLayout();
                        });
                        doubleValueAnimator.start();
                        doubleValueAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                drawerLayout.findViewById(R.id.drawer_myinfo_tab_text).setVisibility(View.VISIBLE);
                                drawerLayout.findViewById(R.id.drawer_payment_tab_text).setVisibility(View.VISIBLE);
                                drawerLayout.findViewById(R.id.drawer_device_tab_text).setVisibility(View.VISIBLE);
                                drawerLayout.findViewById(R.id.drawer_chinapass_tab_text).setVisibility(View.VISIBLE);
                                drawerLayout.findViewById(R.id.drawer_notice_tab_text).setVisibility(View.VISIBLE);
                                drawerLayout.findViewById(R.id.drawer_faq_tab_text).setVisibility(View.VISIBLE);
                                drawerLayout.findViewById(R.id.drawer_contact_tab_text).setVisibility(View.VISIBLE);
                                drawerLayout.findViewById(R.id.drawer_setting_tab_text).setVisibility(View.VISIBLE);

                                drawerLayout.findViewById(R.id.drawer_back_btn).setBackground(getResources().getDrawable(R.drawable.menu_close));
                            }
                        });
                    }
                    // The flag flips at click time and not when the animation ends. The 1000 ms
                    // debounce keeps the next click until after the 300 ms run is done.
                    isDrawerOpen = !isDrawerOpen;
                }
                break;
            }
            case R.id.main_serverlist_tab: {
                //서버 리스트 접속
                Intent intent = new Intent(act, ServerListAct.class);
                // The list opens for the current type. Its RESULT_OK at REQUEST_SERVERLIST goes
                // straight into doVpnConnect with the chosen server.
                intent.putExtra("type", currentVPNType);
                startActivityForResult(intent, REQUEST_SERVERLIST);
                break;
            }
            case R.id.main_connecttab_btn: {
                //접속 버튼 클릭
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1000) {
                    // Only presses more than 1000 ms after the last accepted one get here. The
                    // time is updated before acting, so a double press triggers one connect or
                    // disconnect.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // A press while "connecting" also counts as a stop, so the user can cancel an
                    // attempt that has not finished.
                    switch (App.vpnStatus) {
                        case "vpn_status_disconnect": {
                            //접속 하고 있는 상태가 아닌경우
                            LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> serverList = PrefsharedManager.getVpnSever(act, currentVPNType);
                            // The cached map for this type goes from country code to servers, as
                            // built by doServerList. An empty or missing cache sends the user to
                            // the list screen instead.
                            if ((serverList != null) && (serverList.size() > 0)) {
                                //서버 있음
                                //KR 서버 우선 선택
                                List<ArrayList<ServerListData.ServerlistEntity>> countryServerArray = new ArrayList<>(serverList.values());
                                // Removes country groups in place, testing only each group's first
                                // server, since doServerList groups by country code. The i--
                                // rechecks the element that shifts into slot i. With [JP, KR, US],
                                // removing JP gives [KR, US] and i is back at 0, KR is kept, then
                                // US is removed, leaving [KR].
                                for (int i = 0; i < countryServerArray.size(); i++) {
                                    if (!countryServerArray.get(i).get(0).getCountryCode().equalsIgnoreCase("KR")) {
                                        //KR이 아닌 국가는 후보에서 제외
                                        countryServerArray.remove(i);
                                        i--;
                                    }
                                }
                                if (countryServerArray.size() > 0) {
                                    // Two uniform picks, first a group and then a server in it, so
                                    // each group is equally likely whatever its size. With groups
                                    // of 1 and 4 servers, the single server has a 1/2 chance and
                                    // each of the four has 1/8.
                                    int resultIdx1 = (new Random()).nextInt(countryServerArray.size());
                                    int resultIdx2 = (new Random()).nextInt(countryServerArray.get(resultIdx1).size());
                                    currentSelectServer = countryServerArray.get(resultIdx1).get(resultIdx2);
                                } else {
                                    // When the cache has no KR group, the same two-step random
                                    // pick runs over every country group.
                                    List<ArrayList<ServerListData.ServerlistEntity>> serverArray = new ArrayList<>(serverList.values());
                                    int resultIdx1 = (new Random()).nextInt(serverArray.size());
                                    int resultIdx2 = (new Random()).nextInt(serverArray.get(resultIdx1).size());
                                    currentSelectServer = serverArray.get(resultIdx1).get(resultIdx2);
                                }
                                //접속
                                PrefsharedManager.setVpnSeverInfo(act, "vpn_server_last_connect", currentSelectServer);
                                // The server is saved before connecting so a relaunch can restore
                                // it. The tab shows the chosen server before the API answers.
                                serverListTabSetter();
                                // This only registers the session. The engine is started by
                                // serverConnect after the API answers "Y".
                                doVpnConnect(currentSelectServer.getServerIdx());
                            } else {
                                //서버 없음
                                Toast.makeText(act, (getResources().getString(R.string.toast_vpnserver_notsearch)), Toast.LENGTH_SHORT).show();
                                // With no cached servers the list screen opens for the current
                                // type, and its result goes through the same doVpnConnect path.
                                Intent intent = new Intent(act, ServerListAct.class);
                                intent.putExtra("type", currentVPNType);
                                startActivityForResult(intent, REQUEST_SERVERLIST);
                            }
                            break;
                        }

                        case "vpn_status_connected":
                        // Both states fall into serverDisconnect, which also stops the IKEv2
                        // fallback timer for an attempt still pending.
                        case "vpn_status_connecting": {
                            //접속중이거나 접속된 상태인경우
                            serverDisconnect();
                            break;
                        }
                    }
                }
                break;
            }
            // The four menu items map to indexes 0 to 3. mainMenuSetter refuses the change with a
            // toast unless the VPN is disconnected.
            case R.id.main_menu_01: {
                //아래 메뉴
                //ikev
                mainMenuSetter(0, false);
                break;
            }
            case R.id.main_menu_02: {
                //wg
                mainMenuSetter(1, false);
                break;
            }
            case R.id.main_menu_03: {
                //브릿지
                mainMenuSetter(2, false);
                break;
            }
            case R.id.main_menu_04: {
                //ssr
                mainMenuSetter(3, false);
                break;
            }
        }
    }

    /**
     * Does nothing until a server has been chosen. It reports the end to the API in the
     * background, turns the screen to disconnected at once, and then stops the engine for the
     * current type. The screen does not wait for the engine to confirm.
     */
    public void serverDisconnect() {
        if ((currentSelectServer != null)) {
            // Sends a report only for a session id the API issued. An id that a failed earlier
            // report left in place is sent again here.
            if (((currentConnectIdx != null) && (currentConnectIdx.length() > 0))) {
                doVpnDisconnect(currentConnectIdx);
            }
            // Setting disconnected first also zeroes the stored connect time and data in
            // setVPNStatus. The connection clock task cancels itself on its next tick.
            App.vpnStatus = "vpn_status_disconnect";
            setVPNStatus();
            switch (currentVPNType) {
                case "IKEV": {
                    // Cancelled so that a pending IKEv2 attempt cannot switch to STEALTH after the
                    // user stopped it.
                    if (ikev2TT != null) {
                        ikev2TT.cancel();
                    }
                    if (ikev2Timer != null) {
                        ikev2Timer.cancel();
                    }
                    // IKEv2 is stopped by sending the DISCONNECT action to
                    // VpnProfileControlActivity, the same way ikev2Connect starts it with
                    // START_PROFILE.
                    final Intent prepare_stop = new Intent(getApplicationContext(), VpnProfileControlActivity.class);
                    prepare_stop.setAction("org.strongswan.android.action.DISCONNECT");
                    startActivity(prepare_stop);
                    break;
                }
                case "WG": {
                    // The tunnel map is read off the UI thread, and then the stop is posted back
                    // to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final ObservableSortedKeyedArrayList<String, ObservableTunnel> tunnelMap =
                                    App.application.getTunnelManager().getTunnelMap();
                            try {
                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing this flag also cancels a connect in flight:
                                        // wgConnect's thread reads it after its HTTP call returns
                                        // and gives up if it is false.
                                        PrefsharedManager.setBoolean(act.getApplicationContext(), "wg_vpn_status_data", false, null);
                                        // Only the tunnel under the fixed name that wgConnect
                                        // registers is brought down. With no such tunnel this step
                                        // does nothing.
                                        if ((tunnelMap != null) && (tunnelMap.size() > 0) && (tunnelMap.get("TerraVPN") != null)) {
                                            try {
                                                // A failure here is only logged. The screen has
                                                // already been set to disconnected above.
                                                App.application.getBackend().setState(tunnelMap.get("TerraVPN"), Tunnel.State.DOWN, tunnelMap.get("TerraVPN").getConfig());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                }
                case "STEALTH": {
                    try {
                        // OpenVPN is stopped through the static OpenVPNThread.stop. Exceptions are
                        // logged and not shown.
                        OpenVPNThread.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "SSR": {
                    if (mServiceBoundContext != null) {
                        //SSR 서비스 중지
                        try {
                            // Sends -1 to the bound SSR service, the counterpart of the 1 that
                            // serviceLoad sends to start it. Without a binding, SSR is not told to
                            // stop.
                            mServiceBoundContext.getBgService().use(-1);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Called from doVpnConnect's "Y" branch after the API has issued a session id. It shows
     * "connecting" and starts the engine for the current type. WG and STEALTH may first need the
     * system VPN permission, which VpnService.prepare requests and onActivityResult finishes.
     */
    private void serverConnect() {
        if (currentSelectServer != null) {
            //0. 접속 상태 접속중으로 변경
            App.vpnStatus = "vpn_status_connecting";
            // Starts the blink on the connect button. The engine's receiver, callback or tunnel
            // observer later replaces this state.
            setVPNStatus();
            //1. Service Prepare 확인
            switch (currentVPNType) {
                case "IKEV": {
                    ikev2Connect(currentSelectServer);
                    break;
                }
                case "WG": {
                    // A non-null intent means permission is not yet granted. The connect then
                    // continues at REQUEST_WG_CONNECT in onActivityResult, which sets the same
                    // flag before wgConnect.
                    Intent prepare_start = VpnService.prepare(act);
                    if (prepare_start != null) {
                        startActivityForResult(prepare_start, REQUEST_WG_CONNECT);
                    } else {
                        // The flag is set before wgConnect because its background thread checks it
                        // after the API call returns.
                        PrefsharedManager.setBoolean(act, "wg_vpn_status_data", true, null);
                        wgConnect(currentSelectServer);
                    }
                    break;
                }
                case "STEALTH": {
                    // STEALTH runs OpenVPN. Without permission, the connect continues at
                    // REQEUST_OPEN_PERMISSION in onActivityResult.
                    Intent intent = VpnService.prepare(act);
                    if (intent != null) {
                        startActivityForResult(intent, REQEUST_OPEN_PERMISSION);
                    } else {
                        openvpnConnect(currentSelectServer);
                    }
                    break;
                }
                case "SSR": {
                    // SSR does its own permission check inside ssrConnect, against the bound
                    // service context.
                    ssrConnect(currentSelectServer);
                    break;
                }
            }

            //2. 에어플랜 모션
            int colorFrom = Color.parseColor("#60000000");
            // The fade and plane move run right away, even while a permission dialog is still
            // pending.
            int colorTo = Color.parseColor("#00000000");
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(500);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    binding.mainBaseColorView.setBackgroundColor((int) animator.getAnimatedValue());
                }
            });
            colorAnimation.start();
            // This method already runs on the UI thread, so runOnUiThread runs the move at once.
            // It reads lastAirplanePosition before the next line overwrites it with the new index.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.testImage.moveAirplane(pinList.get(lastAirplanePosition), pinList.get(App.countryCodeToPostion(currentSelectServer.getCountryCode())));
                }
            });
            // The new index becomes the start of the next move, for example after a disconnect and
            // a connect to another country.
            lastAirplanePosition = App.countryCodeToPostion(currentSelectServer.getCountryCode());
        }
    }

    /**
     * Member info is refreshed on every resume, so payment state changed in other screens is
     * picked up when the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //0. 회원 정보 불러오기
        doMemberInfo();
        // The receivers and the service binding are made again on every resume, so the ones from
        // the resume before are released first; onDestroy releases the last.
        releaseVpnLinks();
        // The OpenVPN status arrives as local broadcasts named "connectionState", and IKEv2 status
        // as "server_state".
        LocalBroadcastManager.getInstance(this).registerReceiver(openVPNReceiver, new IntentFilter("connectionState"));
        LocalBroadcastManager.getInstance(this).registerReceiver(ikev2Receiver, new IntentFilter("server_state"));
        // Makes sure the callback field exists before attachService below reads it.
        callbackMethod();

        App.app.refreshContainerHolder();

        // A new binding is made each time. The one from the previous resume was detached by
        // releaseVpnLinks above.
        mServiceBoundContext = new ServiceBoundContext(this);
        mServiceBoundContext.attachService(callback);
        mServiceBoundContext.registerCallback();

    }

    /**
     * Uses the pattern shared by the other API calls here: the POST runs on a new thread and the
     * answer is parsed on the UI thread. "Y" means success, "N" shows the server's message, and
     * "Z" is a token error that shows a toast and starts re-login. A JSONException is only logged.
     */
    private void doMemberInfo() {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain() + ParamaterConstart.MEMBER_INFO;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> value = new HashMap<>();
                value.put("LANG", App.getCountryCode());
                String result = conn.sendPost(Url, value);
                MainAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The whole response is turned back into a string for Gson, so
                            // MemberData is mapped from the same JSON the result code came from.
                            JSONObject json = new JSONObject(result);
                            String resultCode = StringUtil.getStr(json, "result");
                            if (resultCode.equalsIgnoreCase("Y")) {
                                memberData = mGson.fromJson(json.toString(), MemberData.class);

                                //결제 정보 판단
                                if (memberData.getData().getLastPaymentInfo() != null) {
                                    // Days between today and the first payment entry's expiry.
                                    // App.PAYMENT_IDX is stored here for doUserDataUpdate's
                                    // last_pay_idx.
                                    String remainDate = App.getBetweenDate(App.getCurrentDate(), memberData.getData().getLastPaymentInfo().get(0).getExpireDatetime());
                                    App.PAYMENT_IDX = memberData.getData().getLastPaymentInfo().get(0).getIdx();
                                    // Zero counts as paid. A remainDate of "0" on the expiry day
                                    // still sets the flag to true, and "-1" the next day sets it
                                    // to false.
                                    if (Integer.valueOf(remainDate) >= 0) {
                                        //사용 가능함
                                        ParameterManager.getInstance().addParameter("app_user_payment_flag", true);
                                    } else {
                                        //결제 필요
                                        ParameterManager.getInstance().addParameter("app_user_payment_flag", false);

                                    }
                                } else {
                                    //결제 필요
                                    ParameterManager.getInstance().addParameter("app_user_payment_flag", false);

                                }
                            } else if (resultCode.equals("N")) {
                                Toast.makeText(act, StringUtil.getStr(json, "message"), Toast.LENGTH_SHORT).show();
                            } else if (resultCode.equalsIgnoreCase("Z")) {
                                //토큰 오류
                                Toast.makeText(act, (getResources().getString(R.string.toast_token_error)), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Registers a session for server sidx and this device's id. On "Y" the returned connect_idx is
     * saved and serverConnect starts the engine. On "N" the message is shown and the payment flag
     * is turned off.
     */
    private void doVpnConnect(String sidx) {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain() + ParamaterConstart.SERVER_CONNECT;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> value = new HashMap<>();
                value.put("LANG", App.getCountryCode());
                value.put("server_idx", sidx);
                // The device id goes in as "uniq". ikev2Connect and openvpnConnect also use it as
                // the VPN username.
                value.put("uniq", getDeviceId(act));

                String result = conn.sendPost(Url, value);
                MainAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = StringUtil.getStr(json, "result");
                            if (resultCode.equalsIgnoreCase("Y")) {
                                // Saved to preferences as well, so that a relaunch with the VPN
                                // still up can restore it and later report the disconnect.
                                currentConnectIdx = StringUtil.getStr(json, "connect_idx");
                                //접속 정보 저장
                                PrefsharedManager.setString(act, "vpn_server_last_connectidx", currentConnectIdx, null);
                                // An accepted connect counts as proof of a valid payment, so the
                                // flag is set to true even if doMemberInfo set it to false.
                                ParameterManager.getInstance().addParameter("app_user_payment_flag", true);
                                //현재 접속 서버 VPN프로토콜로 접속
                                serverConnect();
                            } else if (resultCode.equals("N")) {
                                Toast.makeText(act, StringUtil.getStr(json, "message"), Toast.LENGTH_SHORT).show();
                                ParameterManager.getInstance().addParameter("app_user_payment_flag", false);
                                // Only the error code SERVER04 triggers extra handling, which
                                // opens the payment screen. Other codes only show the message.
                                if (StringUtil.getStr(json, "ErrCODE") != null) {
                                    switch (StringUtil.getStr(json, "ErrCODE")) {
                                        case "SERVER04": {
                                            //결제 정보
                                            Intent intent = new Intent(act, PaymentAct.class);
                                            startActivity(intent);
                                            break;
                                        }
                                    }
                                }

                            } else if (resultCode.equalsIgnoreCase("Z")) {
                                //토큰 오류
                                Toast.makeText(act, (getResources().getString(R.string.toast_token_error)), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reports the end of session connectIdx. The answer is not shown to the user.
     */
    private void doVpnDisconnect(String connectIdx) {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain() + ParamaterConstart.SERVER_DISCONNECT;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> value = new HashMap<>();
                value.put("LANG", App.getCountryCode());
                value.put("connect_idx", connectIdx);

                String result = conn.sendPost(Url, value);
                MainAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = StringUtil.getStr(json, "result");
                            if (resultCode.equalsIgnoreCase("Y")) {
                                // Cleared only on "Y". After any other answer, the id stays and
                                // the next serverDisconnect reports it again.
                                currentConnectIdx = null;
                                //접속 정보 저장
                                PrefsharedManager.setString(act, "vpn_server_last_connectidx", null, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reports traffic, in the units the caller gives (connectedTimerSetter passes App.totalUseData
     * deltas divided by 1024), against App.PAYMENT_IDX. An "N" answer shows its message and
     * disconnects.
     */
    public void doUserDataUpdate(String traffic) {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain() + ParamaterConstart.SERVER_TRAFFIC;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> value = new HashMap<>();
                value.put("LANG", App.getCountryCode());
                value.put("traffic", traffic);
                // This is the payment index that doMemberInfo stored. It is whatever App holds if
                // member info has not loaded yet.
                value.put("last_pay_idx", App.PAYMENT_IDX);
                String result = conn.sendPost(Url, value);
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            // Whatever the result code, once the answer parses the traffic
                            // baseline is reset to the current total. The next report then covers
                            // only traffic after this point.
                            String resultCode = StringUtil.getStr(json, "result");
                            //사용 데이터 기준값 저장
                            PrefsharedManager.setLong(act, "member_connectdata", App.totalUseData(), null);
                            // "N" means the server refuses further use, for example when the
                            // allowance is used up, so the session is ended locally through
                            // serverDisconnect.
                            if (resultCode.equalsIgnoreCase("N")) {
                                Toast.makeText(act, StringUtil.getStr(json, "message"), Toast.LENGTH_SHORT).show();
                                //접속 끊기
                                serverDisconnect();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Changes the VPN type only while disconnected, or when isPass forces it. It clears all four
     * marks, selects one, sets the plane icon, sets currentVPNType and saves it. A type outside 0
     * to 3 leaves every item unmarked and saves the previous type again.
     */
    private void mainMenuSetter(int type, boolean isPass) {
        // isPass is used by restore, focus recovery and the IKEv2 fallback, where the status is
        // not yet disconnected but the menu must follow the real type.
        if ((App.vpnStatus.equals("vpn_status_disconnect")) || (isPass)) {
            binding.mainMenu01.setSelected(false);
            binding.mainMenu02.setSelected(false);
            binding.mainMenu03.setSelected(false);
            binding.mainMenu04.setSelected(false);

            switch (type) {
                case 0: {
                    //IKEV2
                    binding.mainMenu01.setSelected(true);
                    binding.testImage.airplaneSetter("IKEV");
                    currentVPNType = "IKEV";
                    break;
                }
                case 1: {
                    //WG
                    binding.mainMenu02.setSelected(true);
                    binding.testImage.airplaneSetter("WG");
                    currentVPNType = "WG";
                    break;
                }
                case 2: {
                    //브릿지.
                    binding.mainMenu03.setSelected(true);
                    binding.testImage.airplaneSetter("STEALTH");
                    currentVPNType = "STEALTH";
                    break;
                }
                case 3: {
                    //SSR!
                    binding.mainMenu04.setSelected(true);
                    binding.testImage.airplaneSetter("SSR");
                    currentVPNType = "SSR";
                    break;
                }
            }
            // Persisted so that onCreate can restore the type when a VPN is found up at launch.
            PrefsharedManager.setString(act, "vpn_server_last_servertype", currentVPNType, null);
        } else {
            //연결중이거나 연결상태인경우
            Toast.makeText(act, (getResources().getString(R.string.toast_type_notchange)), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a four-page guide, pos 0 to 3. Tapping a page shows the next one, and tapping page 3
     * removes it. The layout is cleared before each inflate, so only one page is shown at a time.
     */
    private void guideView(final int pos) {
        // A clickable container takes taps while a page is shown. The last page's handler sets it
        // back to non-clickable.
        binding.mainGuideLayout.setClickable(true);
        View v = null;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding.mainGuideLayout.removeAllViews();
        switch (pos) {
            case 0: {
                // attachToRoot is false, so the parent is used only for layout params, and the
                // view is added by addView at the end.
                v = inflater.inflate(R.layout.guide_01, (FrameLayout) findViewById(R.id.guide_frame01), false);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView(1);
                    }
                });

                break;
            }
            case 1: {
                v = inflater.inflate(R.layout.guide_02, (FrameLayout) findViewById(R.id.guide_frame02), false);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView(2);
                    }
                });
                break;
            }
            case 2: {
                v = inflater.inflate(R.layout.guide_03, (FrameLayout) findViewById(R.id.guide_frame03), false);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView(3);
                    }
                });
                break;
            }
            case 3: {
                v = inflater.inflate(R.layout.guide_04, (FrameLayout) findViewById(R.id.guide_frame04), false);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final tap removes the guide and gives touches back to the views
                        // underneath.
                        binding.mainGuideLayout.removeAllViews();
                        binding.mainGuideLayout.setClickable(false);
                    }
                });
                break;
            }
        }
        // Each page fades in with R.anim.fade_in as it replaces the last.
        binding.mainGuideLayout.addView(v);
        Animation anim = AnimationUtils.loadAnimation(act, R.anim.fade_in);
        binding.mainGuideLayout.startAnimation(anim);
    }

    /**
     * When "server_auto_change" is on, a one-second timer watches the attempt and falls back to a
     * random STEALTH server if the attempt is still pending after the limit. The profile is then
     * built from the server, DNS and tunneling preferences and started through
     * VpnProfileControlActivity.
     */
    private void ikev2Connect(ServerListData.ServerlistEntity selectServer) {
        // Off by default. Without it, a stalled IKEv2 attempt stays at "connecting" until the
        // receiver reports something else.
        if (PrefsharedManager.getBoolean(act, "server_auto_change", false, null)) {
            ikev2Count = 0;
            // A new Timer and task for each attempt. serverDisconnect, onDestroy and a connected
            // status cancel them through the public fields.
            ikev2Timer = new Timer();
            ikev2TT = new TimerTask() {
                @Override
                public void run() {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Counted on the UI thread, so the counter and the checks are not run
                            // concurrently. The first tick runs at once, so the count reaches 16,
                            // more than 15, about 15 seconds after the start.
                            ikev2Count++;
                            // The menu is switched with isPass true, because the status is still
                            // "connecting" and would otherwise block the change.
                            if (ikev2Count > 15) {
                                //뷰 stealth로 변경
                                mainMenuSetter(2, true);
                                //ikev 연결 종료
                                final Intent prepare_stop = new Intent(act, VpnProfileControlActivity.class);
                                // The IKEv2 attempt is stopped in the same way serverDisconnect
                                // does it.
                                prepare_stop.setAction("org.strongswan.android.action.DISCONNECT");
                                startActivity(prepare_stop);
                                // This Handler belongs to the UI thread, so the STEALTH pick runs
                                // there 2000 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Unlike the connect button, this pick has no KR
                                        // preference. With no cached STEALTH servers nothing more
                                        // happens.
                                        LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> serverList = PrefsharedManager.getVpnSever(act, "STEALTH");
                                        if ((serverList != null) && (serverList.size() > 0)) {
                                            //서버 있음
                                            List<ArrayList<ServerListData.ServerlistEntity>> serverArray = new ArrayList<>(serverList.values());
                                            // The same two-step uniform pick as the connect
                                            // button, first a country group and then a server in
                                            // it.
                                            int resultIdx1 = (new Random()).nextInt(serverArray.size());
                                            int resultIdx2 = (new Random()).nextInt(serverArray.get(resultIdx1).size());
                                            currentSelectServer = serverArray.get(resultIdx1).get(resultIdx2);

                                            //접속
                                            PrefsharedManager.setVpnSeverInfo(act, "vpn_server_last_connect", currentSelectServer);
                                            serverListTabSetter();
                                            doVpnConnect(currentSelectServer.getServerIdx());
                                        }
                                    }
                                }, 2000);
                                Toast.makeText(act, (getResources().getString(R.string.toast_vpn_fail_chage_connect)), Toast.LENGTH_SHORT).show();

                                // Reset and cancelled so that the fallback fires once per attempt.
                                ikev2Count = 0;
                                ikev2TT.cancel();
                                ikev2Timer.cancel();

                            }
                        }
                    });
                }
            };
            // No initial delay, with a period of 1000 ms.
            ikev2Timer.schedule(ikev2TT, 0, 1000);
        }

        // A new UUID for each connect. The intent carries both that id and the full profile under
        // PROFILE_INFO.
        VpnProfile profile = new VpnProfile();

        profile.setUUID(UUID.randomUUID());
        profile.setSidx(selectServer.getServerIdx());

        String name = selectServer.getServerName();
        String hostName = selectServer.getServerDomain();
        // Without a server name, the profile is named after its gateway domain.
        if (name == null) {
            name = hostName;
        }

        profile.setName(name);
        profile.setGateway(hostName);
        // EAP login with this device's id as the username, as in the API's "uniq" field.
        profile.setVpnType(VpnType.IKEV2_EAP);
        profile.setUsername(getDeviceId(act));
        profile.setPassword("YOUR_IKEV2_PASSWORD");
        profile.setCertificateAlias(null);
        profile.setRemoteId(null);
        profile.setLocalId(null);
        // Fixed MTU of 1280 for every IKEv2 profile.
        profile.setMTU(1280);
        // The port stays null when the server has none or an empty one, and a numeric string is
        // parsed as it stands.
        Integer port = null;
        if ((selectServer.getServerPort() != null) && (selectServer.getServerPort().length() > 0)) {
            port = Integer.valueOf(selectServer.getServerPort());
        }
        profile.setPort(port);
        // Flags 0 and the null proposals, subnets and ids below leave those settings unset on the
        // profile.
        profile.setNATKeepAlive(15);
        profile.setFlags(0);

        profile.setIncludedSubnets(null);
        profile.setExcludedSubnets(null);
        profile.setSplitTunneling(null);

        //dns
        String dnsServer = PrefsharedManager.getString(act, "app_dns", getResources().getString(R.string.base_dns_server), null);
        // The user's DNS setting, with the resource default when none is saved.
        profile.setDnsServers(dnsServer);

        profile.setIkeProposal(null);
        profile.setEspProposal(null);

        //터널링 여부
        String tunneStatus = PrefsharedManager.getString(act, "tunnel_status", "0", null);
        //대상앱
        SortedSet<String> tunneApp = new TreeSet<String>(PrefsharedManager.getStringArray(act, "tunnel_app", null, null));

        // "0" is exclude mode with an empty set, so no app is left out. "1" tunnels only the
        // chosen apps, and "2" tunnels all but them. Any other value leaves app handling unset.
        if (tunneStatus.equalsIgnoreCase("0")) {
            //모든앱 구성
            profile.setSelectedAppsHandling(VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE);
            profile.setSelectedApps(new TreeSet<String>());
        } else if (tunneStatus.equalsIgnoreCase("1")) {
            //선택 구성
            profile.setSelectedAppsHandling(VpnProfile.SelectedAppsHandling.SELECTED_APPS_ONLY);
            profile.setSelectedApps(tunneApp);
        } else if (tunneStatus.equalsIgnoreCase("2")) {
            //예외 구성
            profile.setSelectedAppsHandling(VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE);
            profile.setSelectedApps(tunneApp);
        }

        // VpnProfileControlActivity does the actual start, including any permission prompt, so
        // IKEv2 needs no onActivityResult case here.
        final Intent prepare_start = new Intent(this, VpnProfileControlActivity.class);
        prepare_start.setAction("org.strongswan.android.action.START_PROFILE");
        prepare_start.putExtra("org.strongswan.android.VPN_PROFILE_ID", profile.getUUID().toString());
        prepare_start.putExtra("PROFILE_INFO", profile);
        startActivity(prepare_start);
    }

    /**
     * Starts OpenVPN with the server's key field as the config text and this device's id as the
     * username. It is reached directly when permission is already granted, or from
     * onActivityResult after the prompt.
     */
    private void openvpnConnect(final ServerListData.ServerlistEntity selectServer) {
        final String deviceId = getDeviceId(act);

        // The whole OpenVPN config comes from the server list entry, not from a local file.
        String config = selectServer.getServerKey();
        HashSet<String> tunneApp = new HashSet<String>();

        //터널링 여부
        boolean excluded = false;
        // A missing setting reads as "0".
        String tunneStatus = PrefsharedManager.getString(act, "tunnel_status", "0", null);
        // "0" passes an empty app set with excluded false. Any other value, "1" as well as "2",
        // passes the chosen apps with excluded true.
        if (tunneStatus.equals("0")) {
            excluded = false;
        } else {
            // The chosen apps come from the saved "tunnel_app" list, so an empty list gives an
            // empty set.
            excluded = true;
            ArrayList<String> tunNames = PrefsharedManager.getStringArray(act, "tunnel_app", null, null);
            for (int i = 0; i < tunNames.size(); i++) {
                tunneApp.add(tunNames.get(i));
            }
        }

        try {
            // DNS is taken from the same "app_dns" setting as the other engines. A RemoteException
            // is only logged, and the status stays as it was.
            OpenVpnApi.startVpn(act, config, "KR", deviceId, "YOUR_OPENVPN_PASSWORD", tunneApp, selectServer.getServerName(), PrefsharedManager.getString(act, "app_dns", getResources().getString(R.string.base_dns_server), null), excluded);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an SSR profile, stores it through ProfileManager.createProfile2, and then checks VPN
     * permission against the bound service context. Both the granted and the prompted paths meet
     * in onActivityResult at REQUEST_SSR_CONNECT, which calls serviceLoad.
     */
    private void ssrConnect(final ServerListData.ServerlistEntity selectServer) {
        ProfileManager pm = new ProfileManager(new DBHelper(this));

        Profile profile = new Profile();
        profile.setName(selectServer.getServerName());
        profile.setHost(selectServer.getServerIp());
        // The port has to be a number. Unlike ikev2Connect, an empty or missing port is not
        // handled here.
        profile.setRemotePort(Integer.valueOf(selectServer.getServerPort()));
        profile.setPassword("YOUR_SSR_PASSWORD");
        profile.setProtocol("origin");
        profile.setObfs("plain");
        profile.setMethod("aes-256-cfb");
        profile.setUrl_group("Default Group");
        //dns
        String dnsServer = PrefsharedManager.getString(act, "app_dns", getResources().getString(R.string.base_dns_server), null);
        profile.setDns(dnsServer);
        // These defaults are what status "1" keeps, since no branch below matches it.
        profile.setProxyApps(false);
        profile.setBypass(false);

        //터널링 여부
        String tunneStatus = PrefsharedManager.getString(act, "tunnel_status", "0", null);
        ArrayList<String> tunneApp = PrefsharedManager.getStringArray(act, "tunnel_app", null, null);
        // "0" clears the per-app list. "2" turns on proxyApps and bypass with the chosen apps, so
        // they are left out.
        if (tunneStatus.equalsIgnoreCase("0")) {
            //모든앱 구성
            profile.setIndividual("");
            profile.setProxyApps(false);
        } else if (tunneStatus.equalsIgnoreCase("2")) {
            //예외 구성
            profile.setProxyApps(true);
            profile.setBypass(true);
            // Joins the packages with a trailing newline each, so ["a.b", "c.d"] becomes
            // "a.b\nc.d\n".
            String vals = "";
            for (int i = 0; i < tunneApp.size(); i++) {
                vals = vals + tunneApp.get(i) + "\n";
            }
            profile.setIndividual(vals);
        }
        // The profile is stored before the service is started, so serviceLoad's use(1) runs with
        // it already in place.
        pm.createProfile2(profile);

        // Checked against mServiceBoundContext and not the activity, so a binding from onResume
        // has to exist.
        Intent intent = VpnService.prepare(mServiceBoundContext);
        if (intent != null) {
            startActivityForResult(intent, REQUEST_SSR_CONNECT);
        } else {
            // Posted rather than called, so ssrConnect returns first. The fake RESULT_OK then
            // takes the same path as a granted prompt.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onActivityResult(REQUEST_SSR_CONNECT, Activity.RESULT_OK, null);
                }
            });
        }
    }

    /**
     * Handles the answers to permission prompts, the server list and logout. A result other than
     * RESULT_OK is ignored, so a refused prompt leaves the status as "connecting".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 shares the SSR branch and also ends in serviceLoad.
            case 0:
            case REQUEST_SSR_CONNECT: {
                if (resultCode == Activity.RESULT_OK) {
                    serviceLoad();
                }
                break;
            }
            case REQUEST_WG_CONNECT: {
                if (resultCode == Activity.RESULT_OK) {
                    PrefsharedManager.setBoolean(act, "wg_vpn_status_data", true, null);
                    wgConnect(currentSelectServer);
                }
                break;
            }
            case REQEUST_OPEN_PERMISSION: {
                if (resultCode == Activity.RESULT_OK) {
                    openvpnConnect(currentSelectServer);
                }
                break;
            }
            case REQUEST_SERVERLIST: {
                // The chosen server comes back as a Serializable extra, and it is saved and
                // registered straight away. Picking from the list connects without another press.
                if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                    currentSelectServer = (ServerListData.ServerlistEntity) data.getSerializableExtra("select_server");
                    PrefsharedManager.setVpnSeverInfo(act, "vpn_server_last_connect", currentSelectServer);
                    serverListTabSetter();
                    doVpnConnect(currentSelectServer.getServerIdx());
                }
                break;
            }
            case REQUEST_MYINFO_LOGOUT: {
                if (resultCode == Activity.RESULT_OK) {
                    // Clears the token and the saved login before finishing, so LoginAct starts
                    // without stored credentials.
                    PrefsharedManager.setString(act, "api_token", null, null);
                    PrefsharedManager.setString(act, "login_id", null, null);
                    PrefsharedManager.setString(act, "login_pw", null, null);
                    finish();
                    Intent intent = new Intent(act, LoginAct.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Hides both server tabs and then shows one. The selected tab with flag, name and IP is shown
     * when a server is chosen, and the prompt tab otherwise.
     */
    private void serverListTabSetter() {
        binding.mainServerlistSelectTab.setVisibility(View.GONE);
        binding.mainServerlistSelectedTab.setVisibility(View.GONE);

        if (currentSelectServer != null) {
            binding.mainServerlistSelectedTab.setVisibility(View.VISIBLE);
            binding.mainServerlistSelectedImage.setBackground(getDrawable(App.countryCodeToImage(currentSelectServer.getCountryCode())));
            binding.mainServerlistSelectedCountry.setText(currentSelectServer.getServerName());
            // Names longer than 10 characters move the IP to the sub line. A 12-character name
            // uses mainServerlistSelectedIpSub, and a 10-character name uses the normal IP line.
            if (currentSelectServer.getServerName().length() > 10) {
                binding.mainServerlistSelectedIp.setVisibility(View.GONE);
                binding.mainServerlistSelectedIpSub.setVisibility(View.VISIBLE);
                binding.mainServerlistSelectedIpSub.setText("IP " + currentSelectServer.getServerIp());
            } else {
                binding.mainServerlistSelectedIp.setVisibility(View.VISIBLE);
                binding.mainServerlistSelectedIpSub.setVisibility(View.GONE);
                binding.mainServerlistSelectedIp.setText("IP " + currentSelectServer.getServerIp());
            }
        } else {
            binding.mainServerlistSelectTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the SSR service by sending 1 to the bound service. Called from onActivityResult after
     * ssrConnect.
     */
    public final void serviceLoad() {
        try {
            mServiceBoundContext.getBgService().use(1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the WireGuard backend service and asks the API, with the member's IP, public key and
     * the server index, to register the peer. On "Y" it replaces the named tunnel with a new
     * config and raises it. The tunnel's property callback then drives the status.
     */
    private void wgConnect(final ServerListData.ServerlistEntity connectServer) {
        act.startService(new Intent(act, GoBackend.VpnService.class));

        String Url = App.getApiDomain() + ParamaterConstart.WG_CONNECT;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> value = new HashMap<>();
                value.put("LANG", App.getCountryCode());
                value.put("ip", PrefsharedManager.getString(act, "member_ip", null, null));
                value.put("key", PrefsharedManager.getString(act, "member_pubkey", null, null));
                value.put("serveridx", connectServer.getServerIdx());
                // Runs on the background thread. The flag check after it decides whether the
                // answer is still wanted.
                final String result = conn.sendPost(Url, value);
                // False means serverDisconnect ran while the request was in flight, or the flag
                // was never set. The else branch then shows the failure toast.
                if (PrefsharedManager.getBoolean(act, "wg_vpn_status_data", false, null)) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(result);
                                String resultCode = StringUtil.getStr(json, "result");
                                if (resultCode.equalsIgnoreCase("Y")) {
                                    // Read on the UI thread after the answer, so it reflects any
                                    // removal serverDisconnect made while the request was running.
                                    final ObservableSortedKeyedArrayList<String, ObservableTunnel> tunnelMap = App.application.getTunnelManager().getTunnelMap();
                                    HashSet<String> excludeApp = new HashSet<>();
                                    HashSet<String> includeApp = new HashSet<>();

                                    //기존 터널 제거
                                    if ((tunnelMap != null) && (tunnelMap.size() > 0) && (tunnelMap.get("TerraVPN") != null)) {
                                        // Removes index 0 of the sorted tunnel list. With the
                                        // named tunnel as the only entry, that index is the named
                                        // tunnel.
                                        App.application.getTunnelManager().getTunnelMap().remove(0);
                                    }

                                    //터널링 여부
                                    String tunneStatus = PrefsharedManager.getString(act, "tunnel_status", "0", null);
                                    // The chosen apps are first collected as exclusions. The
                                    // branches below then move them to the include set or drop
                                    // them.
                                    if (!tunneStatus.equals("0")) {
                                        ArrayList<String> tunNames = PrefsharedManager.getStringArray(act, "tunnel_app", null, null);
                                        for (int i = 0; i < tunNames.size(); i++) {
                                            excludeApp.add(tunNames.get(i));
                                        }
                                    }

                                    // "0" uses neither list. "1" moves the apps to the include
                                    // set, and "2" keeps them as exclusions. Any other value drops
                                    // them, so every app goes through the tunnel.
                                    if (tunneStatus.equalsIgnoreCase("0")) {
                                        //모든앱 구성
                                        excludeApp.clear();
                                    } else if (tunneStatus.equalsIgnoreCase("1")) {
                                        //선택 구성
                                        includeApp.addAll(excludeApp);
                                        excludeApp.clear();
                                    } else if (!tunneStatus.equalsIgnoreCase("2")) {
                                        //예외 구성이 아니면 제외 앱 없음
                                        excludeApp.clear();
                                    }

                                    Interface interfaceConfig = null;
                                    Peer peer = null;
                                    try {
                                        // The address is the member's IP as a single-host /32. DNS
                                        // is resolved with InetAddress.getByName, and the private
                                        // key comes from preferences.
                                        interfaceConfig = new Interface.Builder()
                                                .addAddress(InetNetwork.parse(PrefsharedManager.getString(act, "member_ip", null, null) + "/32"))
                                                .addDnsServer(InetAddress.getByName(PrefsharedManager.getString(act, "app_dns", getResources().getString(R.string.base_dns_server), null)))
                                                .parsePrivateKey(PrefsharedManager.getString(act, "member_prikey", null, null))
                                                .excludeApplications(excludeApp)
                                                .includeApplications(includeApp)
                                                .build();
                                        peer = new Peer.Builder()
                                                .addAllowedIp(InetNetwork.parse("0.0.0.0/0"))
                                                .setEndpoint(InetEndpoint.parse(connectServer.getServerIp() + ":" + connectServer.getServerPort()))
                                                .setPublicKey(Key.fromBase64(connectServer.getPublickey()))
                                                .build();
                                    } catch (UnknownHostException e) {
                                        e.printStackTrace();
                                    } catch (BadConfigException e) {
                                        e.printStackTrace();
                                    } catch (KeyFormatException e) {
                                        e.printStackTrace();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // A stored key, address or DNS that does not parse leaves no
                                    // config to raise, so the connect ends as a failed one.
                                    if (interfaceConfig == null || peer == null) {
                                        App.vpnStatus = "vpn_status_disconnect";
                                        setVPNStatus();
                                        Toast.makeText(act, getResources().getString(R.string.toast_vpn_fail_wg_connect), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Built only after both parts exist, because the null check
                                    // above returns first.
                                    final Config config = new Config.Builder()
                                            .setInterface(interfaceConfig)
                                            .addPeer(peer)
                                            .build();
                                    // Added in the DOWN state and raised below with setState. The
                                    // callback is attached in between, so the change to UP is
                                    // seen.
                                    App.application.getTunnelManager().addToList(
                                            "TerraVPN",
                                            config,
                                            Tunnel.State.DOWN);
                                    // The callback runs for any property change. The state it
                                    // reads decides the status.
                                    tunnelMap.get("TerraVPN").addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                                        @Override
                                        public void onPropertyChanged(Observable sender, int propertyId) {
                                            final ObservableSortedKeyedArrayList<String, ObservableTunnel> tunnelMap =
                                                    App.application.getTunnelManager().getTunnelMap();
                                            if ((tunnelMap != null) && (tunnelMap.size() > 0) && (tunnelMap.get("TerraVPN") != null)) {
                                                // Only UP and DOWN change the status. Other tunnel
                                                // states leave "connecting" on screen.
                                                if (tunnelMap.get("TerraVPN").getState() == Tunnel.State.UP) {
                                                    App.vpnStatus = "vpn_status_connected";
                                                    setVPNStatus();
                                                } else if (tunnelMap.get("TerraVPN").getState() == Tunnel.State.DOWN) {
                                                    App.vpnStatus = "vpn_status_disconnect";
                                                    setVPNStatus();
                                                }
                                            }
                                        }
                                    });
                                    try {
                                        // If raising the tunnel throws, the screen goes back to
                                        // disconnected and the tunnel stays in the list as DOWN.
                                        App.application.getBackend().setState(tunnelMap.get("TerraVPN"), Tunnel.State.UP, tunnelMap.get("TerraVPN").getConfig());
                                    } catch (Exception e) {
                                        App.vpnStatus = "vpn_status_disconnect";
                                        setVPNStatus();
                                        e.printStackTrace();
                                    }
                                } else if (resultCode.equalsIgnoreCase("N")) {
                                    // A refused registration ends the attempt without a message,
                                    // while the flag-cleared path below shows a toast.
                                    App.vpnStatus = "vpn_status_disconnect";
                                    setVPNStatus();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // The status itself is not changed here. serverDisconnect, the usual reason
                    // the flag is false, has already set it.
                    MainAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(act, getResources().getString(R.string.toast_vpn_fail_wg_connect), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches the payment methods with the shared POST pattern and keeps the parsed answer in
     * paymentMethodData. "N" and "Z" are handled as in doMemberInfo.
     */
    private void doPaymentMethod() {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain() + ParamaterConstart.PAYMENT_PAY_METHOD;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> value = new HashMap<>();
                value.put("LANG", App.getCountryCode());

                String result = conn.sendPost(Url, value);
                MainAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = StringUtil.getStr(json, "result");
                            if (resultCode.equalsIgnoreCase("Y")) {
                                paymentMethodData = mGson.fromJson(json.toString(), PaymentMethodData.class);
                            } else if (resultCode.equals("N")) {
                                Toast.makeText(act, StringUtil.getStr(json, "message"), Toast.LENGTH_SHORT).show();
                            } else if (resultCode.equalsIgnoreCase("Z")) {
                                //토큰 오류
                                Toast.makeText(act, (getResources().getString(R.string.toast_token_error)), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Listens for OpenVPN's "connectionState" broadcasts, registered in onResume. Only CONNECTED
     * and DISCONNECTED change the status.
     */
    BroadcastReceiver openVPNReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Another state or a missing extra still falls through to setVPNStatus, which
                // redraws the current status.
                String status = intent.getStringExtra("state");
                if (status != null) {
                    switch (status) {
                        case "CONNECTED": {
                            App.vpnStatus = "vpn_status_connected";
                            break;
                        }
                        case "DISCONNECTED": {
                            App.vpnStatus = "vpn_status_disconnect";
                            break;
                        }
                    }
                }
                // Redrawing for "connected" also stamps a new connect time and restarts the clock,
                // so repeated CONNECTED broadcasts restart the count.
                setVPNStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Listens for IKEv2's "server_state" broadcasts, comparing the "message" extra without regard
     * to case.
     */
    public BroadcastReceiver ikev2Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String uiState = intent.getStringExtra("message");
            // DISABLED counts as disconnected. Other messages apart from CONNECTED and CONNECTING
            // only cause a redraw.
            if (uiState.equalsIgnoreCase("DISABLED")) {
                App.vpnStatus = "vpn_status_disconnect";
            } else if (uiState.equalsIgnoreCase("CONNECTED")) {
                App.vpnStatus = "vpn_status_connected";
            } else if (uiState.equalsIgnoreCase("CONNECTING")) {
                App.vpnStatus = "vpn_status_connecting";
            }
            // The receiver does not check currentVPNType, so any IKEv2 broadcast updates the
            // shared status.
            setVPNStatus();
        }
    };

    /**
     * Draws App.vpnStatus and sets up the side effects the other methods rely on. A status string
     * outside the three cases changes nothing.
     */
    private void setVPNStatus() {
        switch (App.vpnStatus) {
            case "vpn_status_disconnect": {
                binding.mainConnecttabImage.setBackground(getResources().getDrawable(R.drawable.focus_main_connect_tab));
                binding.mainConnecttabStatus.setText(getResources().getString(R.string.main_disconnect_text));
                binding.mainConnecttabBtn.clearAnimation();
                // Zeroing both stored values is what stops the connection clock, because its task
                // cancels itself on the next tick when either value is 0.
                PrefsharedManager.setLong(act, "member_connecttime", 0, null);
                PrefsharedManager.setLong(act, "member_connectdata", 0, null);
                binding.mainConnecttabTime.setText("00 : 00");
                break;
            }
            case "vpn_status_connected": {
                //IKEv2 자동 전환 타이머 해제
                if (ikev2TT != null) {
                    // A connected status from any engine ends the IKEv2 fallback watch.
                    ikev2TT.cancel();
                }
                if (ikev2Timer != null) {
                    ikev2Timer.cancel();
                }

                binding.mainConnecttabImage.setBackground(getResources().getDrawable(R.drawable.focus_main_connect_on_tab));
                binding.mainConnecttabStatus.setText(getResources().getString(R.string.main_connected_text));
                //마지막 접속 시간 저장
                PrefsharedManager.setLong(act, "member_connecttime", System.currentTimeMillis(), null);
                // The traffic baseline: the clock and doUserDataUpdate measure use as
                // App.totalUseData minus this value.
                PrefsharedManager.setLong(act, "member_connectdata", App.totalUseData(), null);
                // Restarts the clock from the connect time just saved.
                connectedTimerSetter();

                binding.mainConnecttabBtn.clearAnimation();
                break;
            }
            case "vpn_status_connecting": {
                binding.mainConnecttabImage.setBackground(getResources().getDrawable(R.drawable.focus_main_connect_on_tab));
                binding.mainConnecttabStatus.setText(getResources().getString(R.string.main_connecting_text));
                //Alpha 애니메이션
                blinkAnim = AnimationUtils.loadAnimation(act, R.anim.blink);
                // The blink keeps running until "connected" or "disconnect" clears it with
                // clearAnimation.
                binding.mainConnecttabBtn.startAnimation(blinkAnim);
                break;
            }
        }
    }

    /**
     * Cancels any previous clock and starts a static Timer that ticks every 1000 ms from now. Each
     * tick runs on the UI thread, where it draws the elapsed time, checks reachability at set
     * moments and reports traffic every five minutes.
     */
    public void connectedTimerSetter() {
        if (timer != null) {
            timer.cancel();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }

        // A new Timer, and so a new thread, on each call. The previous one was cancelled above.
        timer = new Timer();

        // The clock reads its start time and baseline from preferences, not fields, so
        // setVPNStatus can stop it by zeroing them.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                MainAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (((0 == PrefsharedManager.getLong(act, "member_connecttime", 0L, null)) || (0 == PrefsharedManager.getLong(act, "member_connectdata", 0L, null)))) {
                            // This cancel() resolves to the enclosing TimerTask, because Runnable
                            // has none. It stops further ticks but not the Timer thread.
                            cancel();
                        } else {
                            // Elapsed whole seconds since the stored connect time.
                            int second = (int) ((System.currentTimeMillis() - PrefsharedManager.getLong(act, "member_connecttime", 0L, null)) / 1000);
                            Long exUseData = PrefsharedManager.getLong(act, "member_connectdata", 0L, null);
                            Long useData = App.totalUseData() - exUseData;

                            // For 3725 seconds: totalMinute is 62, hour 1, minute 2 and sec 5,
                            // shown as "01 : 02 : 05". Under an hour only minutes and seconds are
                            // shown, as "02 : 05".
                            int totalMinute = second / 60;
                            int hour = totalMinute / 60;
                            int minute = totalMinute % 60;
                            int sec = second % 60;

                            String strHour = hour < 10 ? "0" + hour : hour + "";
                            String strMinute = minute < 10 ? "0" + minute : minute + "";
                            String strSecond = sec < 10 ? "0" + sec : sec + "";

                            if (hour > 0) {
                                binding.mainConnecttabTime.setText(strHour + " : " + strMinute + " : " + strSecond);
                            } else {
                                binding.mainConnecttabTime.setText(strMinute + " : " + strSecond);
                            }

                            // The minute within the hour is tested, so this matches minutes 0 and
                            // 30 of every hour. Within those minutes, seconds 0, 20 and 40 pass,
                            // giving three checks per matching minute.
                            if (((Integer.valueOf(strMinute) % 30) == 0)) {
                                //30분 Ping
                                if (((Integer.valueOf(strSecond) % 20) == 0)) {

                                    //핑확인
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Process process = null;
                                            try {
                                                // Runs the system ping binary with three packets on
                                                // its own thread, reading output until a line
                                                // containing "avg" or the end of the stream. An
                                                // IOException is only logged.
                                                String ping = "/system/bin/ping -c 3 www.naver.com";
                                                process = Runtime.getRuntime().exec(ping);

                                                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                                                String read = null;

                                                while (true) {
                                                    read = in.readLine();
                                                    if (read != null) {
                                                        if ((read.length() > 0) && read.contains("avg")) {
                                                            break;
                                                        }
                                                    } else {
                                                        break;
                                                    }
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }
                            }


                            // Together with the second == 1 test, this reports once at 00:01,
                            // 05:01, 10:01 and so on, including once a second after the connect.
                            if (((Integer.valueOf(strMinute) % 5) == 0)) {
                                //5분 정보 업데이트
                                if (Integer.valueOf(strSecond) == 1) {
                                    // The traffic since the last baseline, divided by 1024 and
                                    // truncated. A delta of 5,000,000 is sent as "4882".
                                    doUserDataUpdate(String.valueOf((int) (useData / 1024)));
                                }
                            }
                        }
                    }
                });
            }
        };
        // No delay, so the display updates right away and then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * Stops the IKEv2 fallback and drops the receivers and the SSR binding that the last onResume
     * made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ikev2TT != null) {
            ikev2TT.cancel();
        }
        if (ikev2Timer != null) {
            ikev2Timer.cancel();
        }
        releaseVpnLinks();
    }

    /** Drops the engines' state receivers and the SSR service binding that onResume made. */
    private void releaseVpnLinks() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(openVPNReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ikev2Receiver);
        if (mServiceBoundContext != null) mServiceBoundContext.detachService();
    }

    /**
     * Asks the API when the server list of this type last changed. It fetches the list when the
     * answer has no time, when no local time is stored for the type, or when App.getServerRefresh
     * says the stored time is out of date.
     */
    private void doSeverRefreshCheck(String type) {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain() + ParamaterConstart.SERVER_REFRESH_CHECK;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> value = new HashMap<>();
                value.put("LANG", App.getCountryCode());
                value.put("type", type);

                String result = conn.sendPost(Url, value);
                MainAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            // A response without "server_updatetime" also leads to a fetch, so a
                            // short answer does not leave the cache stale.
                            if (json.has("server_updatetime")) {
                                String serverVal = StringUtil.getStr(json, "server_updatetime");
                                // The key is "vpn_server_local_time" followed by the type, for
                                // example "vpn_server_local_timeWG".
                                if (PrefsharedManager.getString(act, "vpn_server_local_time" + type, null, null) != null) {
                                    if (App.getServerRefresh(PrefsharedManager.getString(act, "vpn_server_local_time" + type, null, null), serverVal)) {
                                        doServerList(type);
                                    }
                                } else {
                                    doServerList(type);
                                }
                            } else {
                                doServerList(type);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Fetches the server list for one type on a "Y" answer, groups the usable servers by country
     * and caches the map under that type. Other answers and parse errors leave the cached list as
     * it was.
     */
    private void doServerList(final String type) {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain() + ParamaterConstart.SERVER_LIST;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            public void run() {
                HashMap<String, String> value = new HashMap<>();
                value.put("LANG", App.getCountryCode());
                value.put("server_type", type);

                String result = conn.sendPost(Url, value);
                MainAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = StringUtil.getStr(json, "result");
                            // Only "Y" replaces the cache. An empty server list still writes an
                            // empty map, which the connect button then treats as having no
                            // servers.
                            if (resultCode.equalsIgnoreCase("Y")) {
                                ServerListData serverListData = mGson.fromJson(json.toString(), ServerListData.class);
                                LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> serverList = new LinkedHashMap<>();
                                //사용 중이고 TV 사용이 허용된 서버만 국가별로 분류
                                for (int i = 0; i < serverListData.getServerlist().size(); i++) {
                                    // Groups are keyed by country code in the order first seen,
                                    // because LinkedHashMap keeps insertion order.
                                    String region = serverListData.getServerlist().get(i).getCountryCode();
                                    // Servers must have both useIs and tvUseIs equal to "Y",
                                    // compared exactly, to be listed.
                                    if ((serverListData.getServerlist().get(i).getUseIs().equals("Y")) && (serverListData.getServerlist().get(i).getTvUseIs().equals("Y"))) {
                                        if (serverList.containsKey(region)) {
                                            ArrayList<ServerListData.ServerlistEntity> entities = serverList.get(region);
                                            entities.add(serverListData.getServerlist().get(i));
                                            serverList.put(region, entities);
                                        } else {
                                            ArrayList<ServerListData.ServerlistEntity> entities = new ArrayList<>();
                                            entities.add(serverListData.getServerlist().get(i));
                                            serverList.put(region, entities);
                                        }
                                    }
                                }
                                // Reverses each country's list in place. Servers A, B and C in
                                // response order are stored as C, B and A.
                                Iterator<String> iterator = serverList.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String countryCode = iterator.next();
                                    ArrayList<ServerListData.ServerlistEntity> temp = serverList.get(countryCode);
                                    Collections.reverse(temp);
                                }
                                // The cache the connect button and the IKEv2 fallback read through
                                // PrefsharedManager.getVpnSever.
                                PrefsharedManager.setVpnSever(act, type, serverList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Loads, in the background, the launcher apps that hold INTERNET permission. It marks those in
     * the saved selection and also returns the selected packages that were not found. The last
     * result is cached for redelivery.
     */
    public static class InstalledPackagesLoader extends AsyncTaskLoader<Pair<List<SelectedApplicationEntry>, List<String>>> {
        /**
         * The package manager comes from the constructor's context. The launcher query in
         * loadInBackground goes through MainAct.context instead.
         */
        private final PackageManager mPackageManager;
        private final SortedSet<String> mSelection;
        ActivityManager activityManager;
        /**
         * The cached result, kept until onReset and delivered again by onStartLoading.
         */
        private Pair<List<SelectedApplicationEntry>, List<String>> mData;

        public InstalledPackagesLoader(final Context context, final SortedSet<String> selection) {
            super(context);
            mPackageManager = context.getPackageManager();
            activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            mSelection = selection;
        }

        /**
         * Runs on a loader thread. It returns the sorted entries first and the selected package
         * names that were not found second.
         */
        @Override
        public Pair<List<SelectedApplicationEntry>, List<String>> loadInBackground() {
            final List<SelectedApplicationEntry> entries = new ArrayList<SelectedApplicationEntry>();
            SortedSet<String> ispApps = new TreeSet<String>();

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Depends on MainAct.context, which onCreate sets before the loader starts.
            List<ResolveInfo> activities = MainAct.context.getPackageManager().queryIntentActivities(intent, 0);

            if (activities != null) {
                for (ResolveInfo info : activities) {
                    String packageName = info.activityInfo.packageName;
                    try {
                        ApplicationInfo ai = mPackageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        // Apps without INTERNET permission are skipped, since they cannot send
                        // traffic through the tunnel.
                        if (mPackageManager.checkPermission(
                                android.Manifest.permission.INTERNET, ai.packageName) == PackageManager.PERMISSION_GRANTED) {
                            final SelectedApplicationEntry entry = new SelectedApplicationEntry(mPackageManager, ai);
                            // A null selection leaves entries at their default selection. An empty
                            // selection marks every entry as not selected.
                            if (mSelection != null) {
                                entry.setSelected(mSelection.contains(ai.packageName));
                            }
                            entries.add(entry);
                            ispApps.add(ai.packageName);
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Sorted by SelectedApplicationEntry's own ordering.
            Collections.sort(entries);
            final List<String> leftOvers = new ArrayList<String>();
            // For a selection {a, b} where only a passed the checks, leftOvers is [b].
            if (mSelection != null) {
                for (String packageName : mSelection) {
                    if (!ispApps.contains(packageName)) {
                        leftOvers.add(packageName);
                    }
                }
            }
            return new Pair<List<SelectedApplicationEntry>, List<String>>(entries, leftOvers);
        }

        /**
         * Delivers the cached result at once when there is one, and reloads when the content
         * changed or nothing is cached yet.
         */
        @Override
        protected void onStartLoading() {
            if (mData != null) {
                deliverResult(mData);
            }
            if (takeContentChanged() || mData == null) {
                forceLoad();
            }
        }

        /**
         * A result that arrives after reset is dropped. Otherwise it is cached, and passed on only
         * while the loader is started.
         */
        @Override
        public void deliverResult(final Pair<List<SelectedApplicationEntry>, List<String>> data) {
            if (isReset()) {
                return;
            }
            mData = data;
            if (isStarted()) {
                super.deliverResult(data);
            }
        }

        /**
         * Clearing the cache makes the next start load again.
         */
        @Override
        protected void onReset() {
            mData = null;
            super.onReset();
        }
    }

    /**
     * Built from the application context and the current mSelection, so onCreate has to fill
     * mSelection before initLoader.
     */
    @Override
    public Loader<Pair<List<SelectedApplicationEntry>, List<String>>> onCreateLoader(int id, Bundle args) {
        return new InstalledPackagesLoader(getApplicationContext(), mSelection);
    }

    /**
     * Publishes only the entries, not the leftovers, under "app_package_list" in ParameterManager.
     */
    @Override
    public void onLoadFinished(Loader<Pair<List<SelectedApplicationEntry>, List<String>>> loader, Pair<List<SelectedApplicationEntry>, List<String>> data) {
        ParameterManager.getInstance().addParameter("app_package_list", data.first);
    }

    /**
     * Removes the published list when the loader resets, so the stored list does not outlive its
     * loader.
     */
    @Override
    public void onLoaderReset(Loader<Pair<List<SelectedApplicationEntry>, List<String>>> loader) {
        ParameterManager.getInstance().eraise("app_package_list");
    }

    /**
     * Closes an open drawer first. Otherwise two presses within 2000 ms are needed to finish.
     * Pressing at 10.0 s shows the toast and pressing at 11.5 s finishes, while a second press at
     * 12.5 s shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (binding.mainDrawerLayout.isDrawerOpen(Gravity.END)) {
            binding.mainDrawerLayout.closeDrawers();
        } else {
            // Outside the window, the press only records its time and shows the toast. The return
            // keeps it from also counting as the closing press.
            if (System.currentTimeMillis() > backPressedTime + 2000) {
                backPressedTime = System.currentTimeMillis();
                Toast.makeText(act, getResources().getString(R.string.toast_app_close), Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only inside the 2000 ms window, so this finishes the activity.
            if (System.currentTimeMillis() <= backPressedTime + 2000) {
                finish();
            }
        }
    }

    /**
     * Called from the four focus listeners. Gaining focus clears every selected mark. Losing it,
     * with none of the four focused, marks the current type again.
     */
    private void mainMenuFocus(boolean isFocus) {
        if (isFocus) {
            binding.mainMenu01.setSelected(false);
            binding.mainMenu02.setSelected(false);
            binding.mainMenu03.setSelected(false);
            binding.mainMenu04.setSelected(false);
        } else {
            // Checked so that moving focus between two menu items does not re-mark the type in
            // between.
            if ((!binding.mainMenu01.hasFocus()) && (!binding.mainMenu02.hasFocus()) && (!binding.mainMenu03.hasFocus()) && (!binding.mainMenu04.hasFocus())) {
                int type = 0;
                switch (currentVPNType) {
                    case "IKEV": {
                        type = 0;
                        break;
                    }
                    case "WG": {
                        type = 1;
                        break;
                    }
                    case "STEALTH": {
                        type = 2;
                        break;
                    }
                    case "SSR": {
                        type = 3;
                        break;
                    }
                }
                // isPass is true, so this works while connected. It also writes the type to
                // preferences again through mainMenuSetter.
                mainMenuSetter(type, true);
            }
        }
    }


}
