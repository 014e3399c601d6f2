/*
 * Runs the sign-in screen. It checks the typed ID and password, then posts them with a device ID
 * and a Pushy push token to the login API on a worker thread, and handles the JSON reply back on
 * the UI thread. A successful reply stores the API token and credentials in shared preferences. It
 * then opens the device list for a result, opens MainAct directly when WireGuard keys came back,
 * or chains device registration into WireGuard key submission. Saved credentials start a login
 * automatically from setLayout, and again when the device list returns RESULT_OK.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.wireguard.crypto.KeyPair;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityLoginBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.LoginData;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAct extends BaseAct {

       ActivityLoginBinding binding;
       Activity act;
       boolean eyeFlag = false;
       /**
        * Time of the last accepted login tap, in SystemClock.elapsedRealtime milliseconds;
        * starting at 0 means the first tap normally passes the 2000 ms gap check.
        */
       private Long mLastClickTime = 0L;
       /**
        * Request code for the device list screen; onActivityResult matches on it to retry the
        * saved login.
        */
       static final int REQEUST_DEVICE_MANAGE = 1445;
       /**
        * Written from background threads, by the registration thread started in onCreate and again
        * inside doLogin. It is set to null when registration throws, and that null is still sent
        * as the "fcm" parameter.
        */
       String pushToken;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreenStatus();
        act = LoginAct.this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        App.textSizeSetter(binding.loginLoginText,0f,1f,1f);
        App.textSizeSetter(binding.loginFindpwBtn,0f,1f,1f);
        App.textSizeSetter(binding.loginPassForgetText,0f,1f,1f);
        App.textSizeSetter(binding.loginJoinText,0f,1f,1f);

        // Pushy.register does network work, so it runs off the main thread. Nothing waits for this
        // result; doLogin registers again instead of depending on it.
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
        setLayout();

    }
    private void setLayout() {
        binding.loginLoginBtn.setOnClickListener(this);
        binding.loginFindpwBtn.setOnClickListener(this);
        binding.loginJoinBtn.setOnClickListener(this);
        // On API 23 or later without READ_PHONE_STATE, the permission dialog comes first and
        // Pushy.listen starts only once the permission is granted. Otherwise listening starts at
        // once.
        if(isReqPermission()){
            TedPermission.with(this)
                    .setPermissionListener(permissionListener)
                    .setPermissions(android.Manifest.permission.READ_PHONE_STATE)
                    .check();

        }else{
            Pushy.listen(act);
        }

        // Auto-login needs both an ID and a password saved by an earlier successful login. It
        // starts right after the permission check is launched and does not wait for that check's
        // outcome.
        if(PrefsharedManager.getString(act,"login_id",null,null)!=null&&PrefsharedManager.getString(act,"login_pw",null,null)!=null){
            doLogin(PrefsharedManager.getString(act,"login_id",null,null),PrefsharedManager.getString(act,"login_pw",null,null));
        }
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.login_login_btn:
                // The ID is checked before the password, so when both are empty only the ID toast
                // appears.
                if(binding.loginIdInput.getText()!=null&&binding.loginIdInput.getText().length()>0){
                    if(binding.loginPwInput.getText()!=null&&binding.loginPwInput.getText().length()>0){
                        // Taps inside 2000 ms of the last accepted one are ignored without a
                        // message. For example, taps at 10000 and 11500 ms send one request, and a
                        // tap at 12100 ms sends another.
                        if (SystemClock.elapsedRealtime() - mLastClickTime > 2000L) {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            doLogin(binding.loginIdInput.getText().toString(),binding.loginPwInput.getText().toString());
                        }
                    }else{
                        Toast.makeText(act, getResources().getString(R.string.toast_login_pw_blank),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(act, getResources().getString(R.string.toast_login_id_blank),Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.login_findpw_btn:
                Intent intent = new Intent(act, FindPwAct.class);
                startActivity(intent);
                break;
            case R.id.login_join_btn:
                Intent intent2 = new Intent(act, AgreeAct.class);
                startActivity(intent2);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the device list retries the login with the saved ID and password;
        // any other result leaves the user on this screen.
        if(requestCode==REQEUST_DEVICE_MANAGE){
            if(resultCode == RESULT_OK){
                if(PrefsharedManager.getString(act,"login_id",null,null)!=null&&PrefsharedManager.getString(act,"login_pw",null,null)!=null){
                    doLogin(PrefsharedManager.getString(act,"login_id",null,null),PrefsharedManager.getString(act,"login_pw",null,null));
                }
            }
        }
    }

    /**
     * Granting the permission starts Pushy listening; denying it shows a toast and closes this
     * screen.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Pushy.listen(act);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Toast.makeText(act, getResources().getString(R.string.toast_login_permission_fail), Toast.LENGTH_SHORT).show();
            finish();
        }

    };


    /**
     * Builds the Gson parser and the endpoint on the calling thread. The worker thread
     * re-registers for a push token, posts the login form, and hands the raw reply to the UI
     * thread for branching.
     */
    private void doLogin(final String id, final String pw){
        final Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        final String Url = App.getApiDomain() + ParamaterConstart.LOGIN;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pushToken = Pushy.register(act);
                } catch (PushyException e) {
                    pushToken = null;
                    e.printStackTrace();
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LANG", App.getCountryCode());
                params.put("cate", "AOS");
                params.put("id", id);
                params.put("pass", pw);
                // "uniq" carries the value from getDeviceId for this activity, and "cate" marks
                // the client as Android.
                params.put("uniq", getDeviceId(act));
                params.put("fcm", pushToken);
                // sendPost blocks this worker thread until the server answers; the reply string is
                // parsed only on the UI thread.
                final String result = conn.sendPost(Url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply that is not valid JSON makes this constructor throw
                            // JSONException, which is only logged, so the user sees no message.
                            JSONObject object = new JSONObject(result);
                            String resultStatus = StringUtil.getStr(object, "result");
                            // "Y" (any case) is success and "N" shows the server's message. Any
                            // other status value leaves the screen unchanged.
                            if(resultStatus.equalsIgnoreCase("Y")){
                                LoginData data = mGson.fromJson(object.toString(),LoginData.class);
                                // The token and both credentials are saved before the device
                                // checks, so a later auto-login or the device-list retry can reuse
                                // them.
                                PrefsharedManager.setString(act, "api_token",data.getTokenid() ,null);
                                PrefsharedManager.setString(act, "login_id",id ,null);
                                PrefsharedManager.setString(act, "login_pw",pw ,null);
                                // With deviceCheck "Y", the list opens only when the count exceeds
                                // the maximum. For example, 4 of 3 opens it, while 3 of 3
                                // continues to the key check.
                                if(data.getDeviceCheck().equals("Y")){
                                    if(Integer.valueOf(data.getDeviceCnt()) > Integer.valueOf(data.getDeviceMaxCnt())){
                                        Intent intent = new Intent(act, DeviceListAct.class);
                                        intent.putExtra("totalCount",data.getDeviceMaxCnt());
                                        intent.putExtra("type","login");
                                        startActivityForResult(intent, REQEUST_DEVICE_MANAGE);
                                    }else{
                                        // A private key longer than 10 characters counts as
                                        // already provisioned. It is copied to preferences with
                                        // the IP and public key, and MainAct replaces this screen.
                                        // Otherwise a new key pair is submitted.
                                        if(data.getWg_privatekey()!=null&&!data.getWg_privatekey().equals("")&&data.getWg_privatekey().length()>10){
                                            PrefsharedManager.setString(act,"member_ip",data.getWg_ip() ,null);
                                            PrefsharedManager.setString(act,"member_prikey",data.getWg_privatekey() ,null);
                                            PrefsharedManager.setString(act,"member_pubkey",data.getWg_publickey() ,null);
                                            Intent intent = new Intent(act, MainAct.class);
                                            startActivity(intent);
                                            finish();
                                        }else{
                                            doWgSubmit();
                                        }

                                    }
                                }else{
                                    // Without the device check, a count of "0" registers this
                                    // device at once. A count at or above the maximum opens the
                                    // list, for example 3 of 3. Any smaller count, such as 1 of 3,
                                    // also registers.
                                    if(data.getDeviceCnt().equals("0")){
                                        doFirstDeviceRegister(data);
                                    }else{
                                        if(Integer.valueOf(data.getDeviceCnt()) >= Integer.valueOf(data.getDeviceMaxCnt())){
                                            Intent intent = new Intent(act, DeviceListAct.class);
                                            intent.putExtra("totalCount",data.getDeviceMaxCnt());
                                            intent.putExtra("type","login");
                                            startActivityForResult(intent, REQEUST_DEVICE_MANAGE);
                                        }else{
                                            doFirstDeviceRegister(data);
                                        }
                                    }
                                }
                            }else if(resultStatus.equals("N")){
                                Toast.makeText(act, StringUtil.getStr(object, "message"), Toast.LENGTH_SHORT).show();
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
     * Generates a fresh WireGuard key pair on the worker thread and posts both keys. On success it
     * stores the IP and keys taken from the reply's "data" object, not the locally generated
     * strings, and replaces this screen with MainAct.
     */
    public void doWgSubmit(){

        final Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        final String Url = App.getApiDomain() + ParamaterConstart.SERVER_WG_SETTING;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // A new KeyPair is made on every call, so each retry sends a different pair.
                KeyPair keys = new KeyPair();
                final String prikey = keys.getPrivateKey().toBase64();
                final String pubkey = keys.getPublicKey().toBase64();
                params.put("LANG", App.getCountryCode());
                params.put("publickey", pubkey);
                params.put("privatekey", prikey);
                final String result = conn.sendPost(Url, params);
                // Posted through act, which is this same activity, so the branching runs on the UI
                // thread.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(result);
                            String resultStatus = StringUtil.getStr(object, "result");
                            if(resultStatus.equalsIgnoreCase("Y")){
                                JSONObject dataObj = object.getJSONObject("data");
                                PrefsharedManager.setString(act,"member_ip",StringUtil.getStr(dataObj, "ip") ,null);
                                PrefsharedManager.setString(act,"member_prikey",StringUtil.getStr(dataObj, "privatekey") ,null);
                                PrefsharedManager.setString(act,"member_pubkey",StringUtil.getStr(dataObj, "publickey") ,null);
                                Intent intent = new Intent(act, MainAct.class);
                                startActivity(intent);
                                finish();
                            }else if(resultStatus.equalsIgnoreCase("N")){
                                // Error code SERVER19 restarts the whole submission with a new
                                // pair. Any other "N" turns off wireguard_status_check in
                                // preferences and still opens MainAct without stored keys.
                                if(StringUtil.getStr(object,"ErrCODE").equals("SERVER19")){
                                    doWgSubmit();
                                }else{
                                    PrefsharedManager.setBoolean(act,"wireguard_status_check",false,null);
                                    Intent intent = new Intent(act, MainAct.class);
                                    startActivity(intent);
                                    finish();
                                }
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
     * Registers this device using the maximum count and event flag from the login reply, the push
     * token and the device model. "Y" continues into doWgSubmit, "N" shows the server's message
     * and "Z" shows the token-error toast.
     */
    private void doFirstDeviceRegister(LoginData loginData){

        final Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        final String Url = App.getApiDomain() + ParamaterConstart.DEVICE_REGISTER;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LANG", App.getCountryCode());
                // loginData is captured by the anonymous Runnable, so it must stay effectively
                // final for the code to compile.
                params.put("device_max_cnt", loginData.getDeviceMaxCnt());
                params.put("event_check", loginData.getEventCheck());
                params.put("fcm", pushToken);
                params.put("conn", "AOS");
                // Build.MODEL is the end-user device model name reported by the platform, sent as
                // the agent string.
                params.put("agent", android.os.Build.MODEL);
                final String result = conn.sendPost(Url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            JSONObject object = new JSONObject(result);
                            String resultStatus = StringUtil.getStr(object, "result");
                            if(resultStatus.equalsIgnoreCase("Y")){
                                doWgSubmit();
                            }else if(resultStatus.equalsIgnoreCase("N")){
                                Toast.makeText(act, StringUtil.getStr(object, "message"), Toast.LENGTH_SHORT).show();
                            }else if(resultStatus.equalsIgnoreCase("Z")){
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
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
     * Returns true only on API 23 (M) or later when READ_PHONE_STATE is not granted yet. Below M
     * permissions are granted at install time, so checkSelfPermission is never reached there.
     */
    private boolean isReqPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED);

    }
}
