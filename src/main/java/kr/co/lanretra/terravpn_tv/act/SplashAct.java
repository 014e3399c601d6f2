/*
 * Runs the splash screen that, once its MotionLayout animation reaches its end state, resolves the
 * API domain, checks the app version and tries an automatic login before moving on. The steps are
 * chained in a fixed order: onTransitionCompleted calls doGetDomain, which stores api_domain and
 * then calls doVersionCheck, which may call doLogin, which may call doWgSubmit. Each network step
 * runs on its own thread, and the later steps build their URLs from the domain the first step
 * saved. Failed logins and missing stored credentials drive the layout to its login state, whose
 * completion opens LoginAct. A push token is fetched in the background at start and sent with the
 * login request.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wireguard.crypto.KeyPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivitySplashBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.LoginData;
import kr.co.lanretra.terravpn_tv.server.data.ServerListData;
import kr.co.lanretra.terravpn_tv.server.data.VersionData;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own MotionLayout so that the end of each animation state decides what happens
 * next.
 */
public class SplashAct extends BaseAct implements MotionLayout.TransitionListener {

    /**
     * Kept so the inner Runnables and the preference calls can reach this Activity as a Context.
     */
    Activity act;
    ActivitySplashBinding binding;
    /**
     * Written by background threads in onCreate and doLogin and read when the login request is
     * built; it is null when Pushy registration failed or has not finished yet.
     */
    String pushToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 화면 fullscreen
        fullScreenStatus();

        // Must be set before the registration thread below starts, because that thread passes it
        // to Pushy.register.
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        // push token 등록
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pushToken = Pushy.register(act);
                } catch (PushyException e) {
                    pushToken = null;
                    e.printStackTrace();
                }
            }
        }).start();

        // The animation listener is added only after binding has been assigned above.
        setLayout();
    }

    /**
     * Init layout
     */
    private void setLayout(){
        // event listener
        binding.splashMotionLayout.addTransitionListener(this);
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int i, int i1) {

    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int i, int i1, float v) {

    }

    /**
     * The end state of the splash animation starts the network chain; the login state, reached
     * from doVersionCheck or doLogin, hands over to LoginAct and finishes the splash so Back does
     * not return to it.
     */
    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int i) {
        switch (i){
            case R.id.end :
                doGetDomain();
                break;
            case R.id.login :
                Intent loginIntent = new Intent(act, LoginAct.class);
                startActivity(loginIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
        }
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {

    }


    /**
     * Asks a lookup service, whose URL can be overridden in preferences, for the API domain and
     * stores it as api_domain. A non-Y result, an empty domainurl or unreadable JSON stores a
     * fixed default instead. doVersionCheck is called from each of those branches, so the version
     * check only starts after api_domain has been written.
     */
    private void doGetDomain(){
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        String Url = PrefsharedManager.getString(act, "domain_lookup_url", "https://domain-lookup.example/getDomailUrl", null);
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LANG", App.getCountryCode());

                // sendPost blocks until the server answers, which is why this work runs on its own
                // thread.
                String result = conn.sendPost(Url, params);

                try {
                    JSONObject json = new JSONObject(result);

                    String rslt = StringUtil.getStr(json, "result");

                    if(rslt.equalsIgnoreCase("Y")){
                        String domain = StringUtil.getStr(json, "domainurl");
                        if(domain != null && domain.length() > 0){
                            PrefsharedManager.setString(act,"api_domain", domain, null);
                        } else {
                            PrefsharedManager.setString(act,"api_domain", "https://vpn-service.example/ ", null);
                        }
                    } else {
                        PrefsharedManager.setString(act,"api_domain", "https://vpn-service.example/ ", null);
                    }
                    doVersionCheck();
                } catch (JSONException e) {
                    PrefsharedManager.setString(act,"api_domain", "https://vpn-service.example/ ", null);
                    e.printStackTrace();
                    doVersionCheck();
                }
            }
        }).start();
    }

    /**
     * Data : Version Check
     */
    private void doVersionCheck(){
        // Posts the language and the platform code AOS to the version endpoint under the stored
        // api_domain. A Y reply either opens the store listing or moves on to login, and any other
        // result only shows the server's message.
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        String Url = App.getApiDomain() + ParamaterConstart.VERSION;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LANG", App.getCountryCode());
                params.put("cate", "AOS");

                String result = conn.sendPost(Url, params);

                try {
                    JSONObject json = new JSONObject(result);

                    String rslt = StringUtil.getStr(json, "result");

                    if(rslt.equalsIgnoreCase("Y")){
                        VersionData versionData = mGson.fromJson(json.toString(), VersionData.class);
                        System.out.println("check data : " + versionData);

                        // Stays false if the installed package info cannot be read, which sends
                        // the flow on to login rather than to the store.
                        boolean newFlag = false;
                        try{
                            // 서버 버전이 현재 버전보다 10 넘게 높을 때만 업데이트로 이동
                            newFlag = App.versionGap(versionData.getData().getVersion(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName) > 10;
                        }catch (PackageManager.NameNotFoundException e){
                            e.printStackTrace();
                        }

                        if(newFlag){
                            // The store listing opens without finishing the splash, and no login
                            // is attempted on this path.
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=kr.co.lanretra.terravpn_tv"));
                            startActivity(marketIntent);
                        } else {
                            boolean loginFlag = false;
                            // Auto-login needs both a stored id and a stored password, and, on
                            // Android 6 and above, the READ_PHONE_STATE grant that isReqPermission
                            // checks; otherwise loginFlag sends the layout to its login state.
                            if(PrefsharedManager.getString(act, "login_id", null, null) != null && PrefsharedManager.getString(act, "login_pw", null, null) != null && !isReqPermission()){
                                doLogin(PrefsharedManager.getString(act, "login_id", null, null), PrefsharedManager.getString(act, "login_pw", null, null));
                            } else {
                                loginFlag = true;
                            }

                            if(loginFlag){
                                // transitionToState changes views, so it is posted to the UI
                                // thread from this worker thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.splashMotionLayout.transitionToState(R.id.login);
                                    }
                                });
                            }
                        }

                    } else {
                        // A non-Y result only shows a toast with the server's message; no
                        // transition follows, so the splash stays on screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(act, StringUtil.getStr(json,"message"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // With no answer to read, the login screen follows, as when no login is stored.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.splashMotionLayout.transitionToState(R.id.login);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Data : LOGIN
     * @param id
     * @param pw
     */
    private void doLogin(String id, String pw){
        // Called from doVersionCheck's worker thread with the stored credentials. It refreshes the
        // push token when the phone-state permission is granted and posts the login. On the UI
        // thread it then stores the token and credentials and checks the device limit and the
        // WireGuard key before opening MainAct or requesting keys through doWgSubmit.
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        String Url = App.getApiDomain() + ParamaterConstart.LOGIN;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        // Pushy.register here runs synchronously on the caller's worker thread, so the token is
        // refreshed before the request below reads pushToken.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                try {
                    // push token 등록
                    pushToken = Pushy.register(act);
                } catch (PushyException e) {
                    pushToken = null;
                    e.printStackTrace();
                }
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LANG", App.getCountryCode());
                params.put("cate", "AOS");
                params.put("id", id);
                params.put("pass", pw);
                params.put("uniq", getDeviceId(act));
                // pushToken is null here when registration failed.
                params.put("fcm", pushToken);

                String result = conn.sendPost(Url, params);
                // The reply is handled on the UI thread because every branch ends in a view
                // transition, a toast or an Activity start.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);

                            String rslt = StringUtil.getStr(json, "result");

                            if(rslt.equalsIgnoreCase("Y")){
                                LoginData loginData = mGson.fromJson(json.toString(), LoginData.class);
                                // set token
                                PrefsharedManager.setString(act, "api_token", loginData.getTokenid(), null);
                                // set id
                                PrefsharedManager.setString(act, "login_id", id, null);
                                // set pw
                                PrefsharedManager.setString(act, "login_pw", pw, null);

                                // A deviceCheck other than Y returns to the login screen, even
                                // though the token and credentials were already saved above.
                                if(loginData.getDeviceCheck().equals("Y")){
                                    // The counts arrive as strings and are compared as integers: 3
                                    // devices against a maximum of 2 refuses the login, while 2
                                    // against 2 is allowed.
                                    if(Integer.valueOf(loginData.getDeviceCnt()) > Integer.valueOf(loginData.getDeviceMaxCnt())){
                                        Toast.makeText(act, getResources().getString(R.string.toast_device_over), Toast.LENGTH_SHORT).show();
                                        binding.splashMotionLayout.transitionToState(R.id.login);
                                    } else {
                                        // A private key longer than 10 characters counts as
                                        // already issued, so the address and keys from the login
                                        // reply are stored and MainAct opens. A key that is
                                        // missing, empty or shorter makes doWgSubmit request a new
                                        // pair.
                                        if(loginData.getWg_privatekey() != null && !loginData.getWg_privatekey().equals("") && loginData.getWg_privatekey().length() > 10){
                                            PrefsharedManager.setString(act,"member_ip", loginData.getWg_ip(), null);
                                            PrefsharedManager.setString(act,"member_prikey", loginData.getWg_privatekey(), null);
                                            PrefsharedManager.setString(act,"member_pubkey", loginData.getWg_publickey(), null);
                                            Intent mainIntent = new Intent(act, MainAct.class);
                                            startActivity(mainIntent);
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            finish();
                                        } else {
                                            doWgSubmit();
                                        }
                                    }
                                } else {
                                    binding.splashMotionLayout.transitionToState(R.id.login);
                                }

                            } else {
                                binding.splashMotionLayout.transitionToState(R.id.login);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            binding.splashMotionLayout.transitionToState(R.id.login);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Data : 서버 리프레쉬 시간 체크
     * @param type
     */
    private void doSeverRefreshCheck(String type){
        // Asks the server when the list for the given server type last changed, and calls
        // doServerList when the reply has no server_updatetime, when no local time is stored for
        // this type, or when App.getServerRefresh returns true for the stored and server times.
        // Unreadable JSON ends the check without a fetch.
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        String Url = App.getApiDomain() + ParamaterConstart.SERVER_REFRESH_CHECK;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();


        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LANG", App.getCountryCode());
                params.put("type", type);

                String result = conn.sendPost(Url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);

                            if(json.has("server_updatetime")){
                                String serverTime = StringUtil.getStr(json, "server_updatetime");

                                // The preference key ends with the type, so each server type keeps
                                // its own local timestamp.
                                if(PrefsharedManager.getString(act,"vpn_server_local_time" + type, null, null) != null){
                                    boolean refreshCheck = App.getServerRefresh(PrefsharedManager.getString(act,"vpn_server_local_time" + type, null, null), serverTime);
                                    if(refreshCheck){
                                        doServerList(type);
                                    }
                                } else {
                                    doServerList(type);
                                }
                            } else {
                                doServerList(type);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Data : Server List
     * @param type server type
     */
    private void doServerList(String type){
        // Downloads the server list for one type and stores it through
        // PrefsharedManager.setVpnSever, keeping only entries whose useIs and tvUseIs are both Y,
        // grouped by country code.
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        String Url = App.getApiDomain() + ParamaterConstart.SERVER_LIST;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();


        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LANG", App.getCountryCode());
                params.put("server_type", type);

                String result = conn.sendPost(Url, params);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);

                            String rslt = StringUtil.getStr(json, "result");

                            // Only a Y result replaces the stored list; N, any other result and
                            // unreadable JSON all leave it unchanged.
                            if(rslt.equalsIgnoreCase("Y")){
                                ServerListData serverListData = mGson.fromJson(json.toString(), ServerListData.class);


                                // LinkedHashMap keeps countries in the order they first appear in
                                // the reply.
                                LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> parserServer = new LinkedHashMap<>();

                                for(int i = 0; i < serverListData.getServerlist().size(); i++){
                                    String countryCode = serverListData.getServerlist().get(i).getCountryCode();
                                    if(serverListData.getServerlist().get(i).getUseIs().equals("Y") && serverListData.getServerlist().get(i).getTvUseIs().equals("Y")){
                                        if(parserServer.containsKey(countryCode)){
                                            ArrayList<ServerListData.ServerlistEntity> list = parserServer.get(countryCode);
                                            list.add(serverListData.getServerlist().get(i));
                                            parserServer.put(countryCode, list);
                                        } else {
                                            ArrayList<ServerListData.ServerlistEntity> server = new ArrayList<>();
                                            server.add(serverListData.getServerlist().get(i));
                                            parserServer.put(countryCode, server);
                                        }
                                    }

                                }
                                // Each country's list is reversed after grouping: entries A(KR),
                                // B(JP), C(KR) become KR=[C, A] and JP=[B], with KR still listed
                                // first.
                                for (String key : parserServer.keySet()){
                                    Collections.reverse(parserServer.get(key));
                                }
                                PrefsharedManager.setVpnSever(act, type, parserServer);

                            } else if(rslt.equals("N")){

                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Data : Wireguard Key 접수
     */
    public void doWgSubmit(){
        // Generates a WireGuard key pair on the device and posts both keys in Base64. On a Y
        // result it stores the ip, privatekey and publickey that the server returns in data, not
        // the locally generated values, and then opens MainAct.
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        String Url = App.getApiDomain() + ParamaterConstart.SERVER_WG_SETTING;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();


        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // A new pair is made on every call, so each retry below sends different keys.
                KeyPair keyPair = new KeyPair();
                String privateKey = keyPair.getPrivateKey().toBase64();
                String publicKey = keyPair.getPublicKey().toBase64();

                params.put("LANG", App.getCountryCode());
                params.put("publickey", publicKey);
                params.put("privatekey",privateKey);
                String result = conn.sendPost(Url, params);
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);

                            String rslt = StringUtil.getStr(json, "result");

                            if(rslt.equalsIgnoreCase("Y")){

                                JSONObject wgData = json.getJSONObject("data");

                                PrefsharedManager.setString(act,"member_ip", StringUtil.getStr(wgData, "ip"), null);
                                PrefsharedManager.setString(act,"member_prikey", StringUtil.getStr(wgData, "privatekey"), null);
                                PrefsharedManager.setString(act,"member_pubkey", StringUtil.getStr(wgData, "publickey"), null);

                                Intent mainIntent = new Intent(act, MainAct.class);
                                startActivity(mainIntent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                finish();
                            } else if(rslt.equalsIgnoreCase("N")){

                                // ErrCODE SERVER19 calls doWgSubmit again, which generates a fresh
                                // pair and posts it on a new thread.
                                if(StringUtil.getStr(json, "ErrCODE").equals("SERVER19")){
                                    doWgSubmit();
                                } else {
                                    // System Error
                                    Intent mainIntent = new Intent(act, MainAct.class);
                                    startActivity(mainIntent);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    finish();
                                    // The flag is still written after finish(), because finish()
                                    // only schedules the Activity's end and does not stop this
                                    // method.
                                    PrefsharedManager.setBoolean(act,"wireguard_status_check", false, null);
                                }
                            }
                        }catch (JSONException e){
                            // Unreadable JSON leaves the splash on screen with no transition.
                            e.printStackTrace();
                        }
                    }
                });

            }
        }).start();
    }

    // 권한요청
    // Android 마쉬멜로 버전 이상에서는 퍼미션 체크 필ㄹ요
    private boolean isReqPermission() {
        // Returns true only on Android 6 (API 23) or later when READ_PHONE_STATE is not granted;
        // below that level permissions are granted at install time, so it returns false.
        boolean flag = false;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED){
                flag =false;
            } else {
                flag = true;
            }
        }
        return flag;
    }
}
