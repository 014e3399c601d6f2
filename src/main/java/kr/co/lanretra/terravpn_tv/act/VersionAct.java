/*
 * Shows the installed version and, after a background query to the version endpoint, the newest
 * version that the server reports. The query result sets newFlag, which colors the current-version
 * text and decides whether the update button opens the store listing or only shows a toast. Until
 * the reply arrives, the button acts as if no update exists. Two terms buttons open AgreeDetailAct
 * with a type extra, and the back button closes the screen.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityVersionBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.VersionData;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionAct extends BaseAct {

    Activity act;
    ActivityVersionBinding binding;
    /**
     * A single Intent shared by both terms buttons; each click overwrites its type extra before
     * starting AgreeDetailAct.
     */
    Intent detailIntent;
    /**
     * Written by doVersionCheck inside runOnUiThread and read by onClick, so both accesses happen
     * on the UI thread.
     */
    boolean newFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_version);
        App.textSizeSetter(binding.versionUpdateText, 0f, 1f, 1f);
        App.textSizeSetter(binding.versionTerm01, 0f, 1f, 1f);
        App.textSizeSetter(binding.versionTerm02, 0f, 1f, 1f);
        setLayout();
    }
    /**
     * Init layout
     */
    private void setLayout(){
        // event listener
        binding.versionBackBtn.setOnClickListener(this);
        // Each of these views uses this Activity as its listener, so their clicks arrive in
        // onClick below.
        binding.versionUpdateBtn.setOnClickListener(this);
        binding.versionTerm01.setOnClickListener(this);
        binding.versionTerm02.setOnClickListener(this);
        App.addEffect(binding.versionBackBtn);

        detailIntent = new Intent(act, AgreeDetailAct.class);


        try {
            // The current version comes from the package info; if it cannot be read, the label
            // keeps the text from its layout.
            String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            binding.versionCurrentVersion.setText(getResources().getString(R.string.version_current) + " (" + currentVersion + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Started after the current-version label is filled in, because its reply recolors that
        // label.
        doVersionCheck();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.version_back_btn :
                finish();
                break;
            case R.id.version_update_btn :
                if(newFlag) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=kr.co.lanretra.terravpn_tv"));
                    startActivity(marketIntent);
                } else {
                    Toast.makeText(act, act.getResources().getString(R.string.toast_version_check), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.version_term_01 :
                detailIntent.putExtra("type", "term01");
                startActivity(detailIntent);
                break;
            case R.id.version_term_02 :
                // The second terms button asks AgreeDetailAct for term03.
                detailIntent.putExtra("type", "term03");
                startActivity(detailIntent);
                break;
        }
    }


    /**
     * Data : Version Check
     */
    private void doVersionCheck(){
        // Posts the language and the platform code AOS to the version endpoint under
        // App.getApiDomain(). A Y reply is parsed into VersionData and applied on the UI thread,
        // any other result shows the server's message, and unreadable JSON is only logged.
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


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.versionNewVersion.setText(getResources().getString(R.string.version_new) + " (" + versionData.getData().getVersion() + ")");
                                try{
                                    // Any positive gap from App.versionGap counts as an update
                                    // here, while the splash screen needs more than 10. For
                                    // example, a gap of 3 turns the label #ff375f and lets the
                                    // update button open the store.
                                    newFlag = App.versionGap(versionData.getData().getVersion(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName) > 0;

                                    binding.versionCurrentVersion.setTextColor(Color.parseColor(newFlag ? "#ff375f" : "#374957"));

                                }catch (PackageManager.NameNotFoundException e){
                                    e.printStackTrace();
                                }

                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(act, StringUtil.getStr(json,"message"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
