/*
 * Shows the VPN servers for one server type, taken from the launching intent's "type" extra, as an
 * expandable list grouped by country code, with an "all" tab and a "favor" tab. Network calls run
 * on background threads and post their results back to the UI thread. For the "all" tab a refresh
 * check decides between fetching the full list again and reusing the copy cached in shared
 * preferences. Either way countryTotalList is filled, and serverListSetter derives setServerList
 * from it through the country spinner and the name filter, then rebuilds the views. The public
 * methods act on one entry or country (favourite, ping test, selection), and serverSelect returns
 * the chosen entry to the caller as the activity result with RESULT_OK.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityServerlistBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.ServerListData;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;
import kr.co.lanretra.terravpn_tv.util.ServerListChild;
import kr.co.lanretra.terravpn_tv.util.ServerListHeader;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerListAct extends BaseAct {

    Activity act;
    ActivityServerlistBinding binding;
    /**
     * Value of the "type" intent extra; it is sent with every list request and is part of the
     * preference keys for the cached list and its update time.
     */
    String serverType;

    /**
     * Entries of the current tab keyed by country code, in first-seen order; null until a first
     * load, and both filter listeners do nothing while it is null or empty.
     */
    LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> countryTotalList;
    /**
     * What is currently displayed: either the very same map as countryTotalList or a new map that
     * holds the same entity objects, so ping results set through it also show up in
     * countryTotalList.
     */
    LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> setServerList;

    boolean searchFlag = false;

    ProgressDialog loadDialog;

    /**
     * "all" or "favor"; it decides whether favourite and ping changes are written back to the
     * cached full list.
     */
    String currentSelectType;

    /**
     * Country code from the spinner; null or "DEF" means no country filter.
     */
    String searchCode = null;
    /**
     * Typed name filter; null whenever the input is empty.
     */
    String searchText = null;

    /**
     * Elapsed-realtime of the last accepted ping test; starting at 0 lets the first test through
     * once the device has been up more than five seconds.
     */
    private Long mLastPingTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commonStatus();

        currentSelectType = "all";

        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_serverlist);
        setLayout();
    }

    private void setLayout() {

        binding.serverlistBackBtn.setOnClickListener(this);
        binding.serverlistSearchBtn.setOnClickListener(this);

        binding.serverlistMenu01.setOnClickListener(this);
        binding.serverlistMenu02.setOnClickListener(this);

        App.editSizeSetter(binding.serverlistSearchInput,0.80f,0.70f,0f);

        App.addEffect(binding.serverlistBackBtn);
        App.addEffect(binding.serverlistSearchSpinner);

        // Spinner items are display names; the selection is mapped back to a country code with
        // App.nameToCode before filtering.
        ArrayList<String> countryList = new ArrayList<>();
        Collections.addAll(countryList, getResources().getStringArray(R.array.country_list_name));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(act, R.layout.custom_spinner_layout, countryList);
        adapter.setDropDownViewResource(R.layout.custom_spinner_item);
        binding.serverlistSearchSpinner.setAdapter(adapter);
        binding.serverlistSearchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also fires on its initial selection and on setSelection(0), so this
                // guard keeps serverListSetter away from a null map before any list has loaded.
                if(countryTotalList != null && countryTotalList.size() >0) {
                    searchCode = App.nameToCode(binding.serverlistSearchSpinner.getSelectedItem().toString());
                    serverListSetter();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                searchCode = null;
            }
        });
        binding.serverlistSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clearing the input in menuSetter also lands here, resetting searchText to null
                // and re-rendering the old map until the new tab's response replaces it.
                if(countryTotalList != null && countryTotalList.size() >0) {
                    if(binding.serverlistSearchInput.getText() != null && binding.serverlistSearchInput.getText().length() >0){
                        searchText = binding.serverlistSearchInput.getText().toString();
                    }else{
                        searchText = null;
                    }
                    serverListSetter();
                }
            }
        });

        // Read before menuSetter(0) below, because the first request sends serverType.
        serverType = getIntent().getStringExtra("type");

        menuSetter(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.serverlist_back_btn:
                finish();
                break;
            case R.id.serverlist_menu_01:
                menuSetter(0);
                break;
            case R.id.serverlist_menu_02:
                menuSetter(1);
                break;
        }
    }

    /**
     * Resets both filters and the views, then starts the tab's load. The responses are posted to
     * the UI thread and so run after this method returns, which means currentSelectType is already
     * set when they are handled.
     */
    private void menuSetter(int index){
        binding.serverlistList.removeAllViews();
        binding.serverlistSearchInput.setText(null);
        binding.serverlistSearchSpinner.setSelection(0);
        binding.serverlistMenu01.setSelected(false);
        binding.serverlistMenu02.setSelected(false);
        switch (index){
            case 0:
                binding.serverlistMenu01.setSelected(true);
                // The "all" tab goes through the refresh check, which may serve the cached map
                // without a network list call; the "favor" tab always fetches.
                doSeverRefreshCheck();
                currentSelectType = "all";
                break;
            case 1:
                binding.serverlistMenu02.setSelected(true);
                doServerList("favor");
                currentSelectType = "favor";
                break;
        }
    }

    /**
     * A new dialog is created on each call; the one shown before is dismissed first.
     */
    private void startLoading(){
        loadingStop();
        loadDialog = new ProgressDialog(act);
        loadDialog.setMessage(this.getResources().getString(R.string.progess_server_loading));
        loadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Clearing FLAG_DIM_BEHIND leaves the list behind the spinner undimmed.
        loadDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadDialog.show();
    }

    private void loadingStop(){
        if(loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
    }

    /**
     * Posts LANG and type to the refresh-check endpoint, then compares the returned
     * server_updatetime with the stored "vpn_server_local_time"+serverType through
     * App.getServerRefresh. A full fetch happens when that returns true, when no local time is
     * stored or when the key is absent; otherwise the cached map is shown. No loading dialog is
     * started here, since doServerList starts its own.
     */
    private void doSeverRefreshCheck(){
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain()+ParamaterConstart.SERVER_REFRESH_CHECK;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put("LANG", App.getCountryCode());
                postDataParams.put("type", serverType);
                // sendPost blocks, which is why it runs on this worker thread rather than the UI
                // thread.
                String result = conn.sendPost(Url, postDataParams);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject resultData = new JSONObject(result);
                            // An empty response falls back to the map cached by an earlier "all"
                            // fetch.
                            if(result != null && result.length() > 0) {
                                if(resultData.has("server_updatetime")) {
                                    String serverUpdateTime = StringUtil.getStr(resultData,"server_updatetime");
                                    String serverLocalUpdateTime = PrefsharedManager.getString(act,"vpn_server_local_time" + serverType,null,null);
                                    // Without a stored local time there is nothing to compare
                                    // against, so the full list is fetched.
                                    if (serverLocalUpdateTime != null) {
                                        if(App.getServerRefresh(serverLocalUpdateTime,serverUpdateTime)){
                                            doServerList("all");
                                        }else{
                                            // This code is already on the UI thread, so
                                            // runOnUiThread runs the block at once rather than
                                            // queueing it.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    countryTotalList = PrefsharedManager.getVpnSever(act,serverType);
                                                    serverListSetter();
                                                }
                                            });
                                        }
                                    } else {
                                        doServerList("all");
                                    }
                                }else{
                                    doServerList("all");
                                }
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        countryTotalList = PrefsharedManager.getVpnSever(act,serverType);
                                        serverListSetter();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Unparsable responses also fall back to the cached map.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    countryTotalList = PrefsharedManager.getVpnSever(act,serverType);
                                    serverListSetter();
                                }
                            });
                            loadingStop();
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Fetches the server list and rebuilds countryTotalList for the given type, "all" or "favor";
     * only the "all" branch writes the cache.
     */
    private void doServerList(String type){

        // The dialog is shown on the calling UI thread before the worker starts and is dismissed
        // on the "Y", "N" and parse-error paths.
        startLoading();

        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain()+ParamaterConstart.SERVER_LIST;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put("LANG", App.getCountryCode());
                if(searchFlag && (binding.serverlistSearchInput.getText() != null && binding.serverlistSearchInput.getText().length() > 0) ){
                    postDataParams.put("server_name",binding.serverlistSearchInput.getText().toString());
                }
                postDataParams.put("server_type", serverType);
                String result = conn.sendPost(Url, postDataParams);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject resultData = new JSONObject(result);
                            String resultFlag = StringUtil.getStr(resultData,"result");
                            // "Y" means success; with "N" the server's message is shown as a
                            // toast.
                            if(resultFlag.equalsIgnoreCase("Y")) {

                                // The whole JSON response is mapped by Gson onto ServerListData.
                                ServerListData data = mGson.fromJson(resultData.toString(), ServerListData.class);

                                // Reset on every successful response, so an empty server list
                                // leaves an empty map and skips the rebuild; menuSetter has
                                // already cleared the views.
                                countryTotalList = new LinkedHashMap<>();
                                if(data.getServerlist().size() > 0){
                                    if(type.equals("all")){//전체 아이템
                                        for (int i=0; i<data.getServerlist().size(); i++){
                                            String countryCode = data.getServerlist().get(i).getCountryCode();
                                            // Only entries whose useIs and tvUseIs are both "Y"
                                            // are kept. They are grouped by country in order of
                                            // first appearance, e.g. KR-a, JP-b, KR-c gives
                                            // {KR:[a,c], JP:[b]}.
                                            if(data.getServerlist().get(i).getUseIs().equals("Y") &&
                                                    data.getServerlist().get(i).getTvUseIs().equals("Y") ){
                                                if(countryTotalList.containsKey(countryCode)) {
                                                    ArrayList<ServerListData.ServerlistEntity> tempDataList = countryTotalList.get(countryCode);
                                                    tempDataList.add(data.getServerlist().get(i));
                                                    countryTotalList.put(countryCode, tempDataList);
                                                }else{
                                                    ArrayList<ServerListData.ServerlistEntity> tempDataList = new ArrayList<>();
                                                    tempDataList.add(data.getServerlist().get(i));
                                                    countryTotalList.put(countryCode, tempDataList);
                                                }
                                            }
                                        }
                                        // Reverses each country's entries while keeping country
                                        // order, so the example becomes {KR:[c,a], JP:[b]}.
                                        for (String key : countryTotalList.keySet()) {
                                            Collections.reverse(countryTotalList.get(key));
                                        }
                                        // Saved per server type; this is the map the refresh check
                                        // and doServerFavor read back.
                                        PrefsharedManager.setVpnSever(act,serverType,countryTotalList);
                                    }else if(type.equals("favor")){//즐겨찾기 아이템
                                        for (int i=0; i<data.getServerlist().size(); i++){
                                          String countryCode = data.getServerlist().get(i).getCountryCode();
                                            // Favourites need favoriteyn "1" (any case) in
                                            // addition to both use flags; the grouping is the
                                            // same, but without the reversal.
                                            if(data.getServerlist().get(i).getFavoriteyn().equalsIgnoreCase("1") &&
                                                    data.getServerlist().get(i).getUseIs().equals("Y") &&
                                                    data.getServerlist().get(i).getTvUseIs().equals("Y")){
                                                if(countryTotalList.containsKey(countryCode)) {
                                                    ArrayList<ServerListData.ServerlistEntity> tempDataList = countryTotalList.get(countryCode);
                                                    tempDataList.add(data.getServerlist().get(i));
                                                    countryTotalList.put(countryCode, tempDataList);
                                                }else{
                                                    ArrayList<ServerListData.ServerlistEntity> tempDataList = new ArrayList<>();
                                                    tempDataList.add(data.getServerlist().get(i));
                                                    countryTotalList.put(countryCode, tempDataList);
                                                }
                                            }
                                        }
                                        // Moves the KR group to the front and keeps the rest in
                                        // order, e.g. {JP, KR, US} becomes {KR, JP, US}.
                                        if(countryTotalList.containsKey("KR")) {
                                            LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> tempList = new LinkedHashMap<>();
                                            tempList.put("KR", countryTotalList.get("KR"));
                                            countryTotalList.remove("KR");
                                            for (String key : countryTotalList.keySet()) {
                                                tempList.put(key,countryTotalList.get(key));
                                            }
                                            countryTotalList = tempList;
                                        }
                                    }
                                    serverListSetter();
                                }
                                loadingStop();
                            }else if(resultFlag.equals("N")){
                                loadingStop();
                                Toast.makeText(act, StringUtil.getStr(resultData,"message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            loadingStop();
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Applies the country filter, then the name filter, and rebuilds the expandable list from the
     * result.
     */
    private void serverListSetter(){
        binding.serverlistList.removeAllViews();
        setServerList = new LinkedHashMap<>();
        if(searchCode != null && !searchCode.equalsIgnoreCase("DEF")){
            // A selected country with no entries yields an empty map, so nothing is shown.
            if(countryTotalList.containsKey(searchCode)) {
                setServerList = new LinkedHashMap<>();
                setServerList.put(searchCode,countryTotalList.get(searchCode));
            }else{
                setServerList = new LinkedHashMap<>();
            }
        }else{
            // Same map object, not a copy; the name filter below builds a new map and so never
            // alters countryTotalList.
            setServerList = countryTotalList;
        }
        // Case-insensitive substring match on the server name, e.g. "tok" matches "Tokyo-1";
        // countries left with no match are dropped entirely.
        if(searchText != null && !searchText.equals("") && searchText.length()>0){
            LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> tempList = setServerList;
            setServerList = new LinkedHashMap<>();
            for(String key : tempList.keySet()){
                ArrayList<ServerListData.ServerlistEntity> tempData = tempList.get(key);
                for(int i=0; i<tempData.size(); i++){
                    if(tempData.get(i).getServerName().toUpperCase().contains(searchText.toUpperCase())) {
                        if(setServerList.containsKey(key)) {
                            ArrayList<ServerListData.ServerlistEntity> temp = setServerList.get(key);
                            temp.add(tempData.get(i));
                            setServerList.put(key, temp);
                        } else{
                            ArrayList<ServerListData.ServerlistEntity> temp = new ArrayList<>();
                            temp.add(tempData.get(i));
                            setServerList.put(key, temp);
                        }
                    }
                }

            }
        }
        // Counts only the groups actually shown, so child views are attached under the header
        // added in the same pass.
        int serverGroupIndex = 0;
        for(String key : setServerList.keySet()){
            ArrayList<ServerListData.ServerlistEntity> tempData = setServerList.get(key);
            binding.serverlistList.addView(new ServerListHeader(act,key,serverGroupIndex));
            System.out.println(key + " : " +tempData.toString());
            for(int i=0; i<tempData.size(); i++) {
                // The third argument is true only for the first entry of each group.
                binding.serverlistList.addChildView(serverGroupIndex, new ServerListChild(act, tempData.get(i), i == 0));
            }
            serverGroupIndex++;
        }
    }

    /**
     * Posts the entry's server_idx to the favourite endpoint and, on "Y", writes the state of the
     * entity objects back to the cache. On the "all" tab the whole countryTotalList is saved. On
     * the "favor" tab the cached full map is loaded and the entry with the same server_idx in that
     * country's list is replaced by the given object. "Z" shows a token error and starts
     * App.reLoginProcess.
     */
    public void doServerFavor(ServerListData.ServerlistEntity serverListData){
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain()+ParamaterConstart.SERVER_FAVOR;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put("LANG", App.getCountryCode());
                postDataParams.put("server_idx", serverListData.getServerIdx());
                String result = conn.sendPost(Url, postDataParams);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject resultData = new JSONObject(result);
                            String resultFlag = StringUtil.getStr(resultData,"result");
                            if(resultFlag.equalsIgnoreCase("Y")) {
                                if(currentSelectType.equalsIgnoreCase("all")){
                                    PrefsharedManager.setVpnSever(act,serverType,countryTotalList);
                                }else{
                                    LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> tempFaovrList = PrefsharedManager.getVpnSever(act,serverType);
                                    // Looks the entry up only under its own country code in the
                                    // cached map.
                                    for(int i=0; i<tempFaovrList.get(serverListData.getCountryCode()).size(); i++){
                                        if(tempFaovrList.get(serverListData.getCountryCode()).get(i).getServerIdx().equalsIgnoreCase(serverListData.getServerIdx())){
                                            tempFaovrList.get(serverListData.getCountryCode()).set(i,serverListData);
                                            PrefsharedManager.setVpnSever(act,serverType,tempFaovrList);
                                            break;
                                        }
                                    }
                                }
                            }else if(resultFlag.equals("N")){
                                Toast.makeText(act, StringUtil.getStr(resultData,"message"), Toast.LENGTH_SHORT).show();
                            }else if(resultFlag.equalsIgnoreCase("Z")) {
                                Toast.makeText(act,  getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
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
     * Allows one test per five seconds of elapsed realtime: a test at 10,000 ms blocks one at
     * 13,000 ms (3,000 is not above 5,000), while one at 15,001 ms runs. The country's group is
     * expanded so its results are visible.
     */
    public void pingTest(String country,int position){
        if (SystemClock.elapsedRealtime() - mLastPingTime > 5000){
            mLastPingTime = SystemClock.elapsedRealtime();
            Toast.makeText(act, App.countryCodeToName(country) + getResources().getString(R.string.toast_pingtest_start), Toast.LENGTH_SHORT).show();
            binding.serverlistList.expand(position);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Pings the displayed entries of that country one after another on a single
                    // worker thread; each getLatency call blocks until its ping process has been
                    // read.
                    ArrayList<ServerListData.ServerlistEntity> serverList = setServerList.get(country);
                    for(int i=0; i<serverList.size(); i++) {
                        getLatency(serverList.get(i).getServerIp(), serverList, i,country);
                    }
                }
            }).start();
        }else{
            Toast.makeText(act,  getResources().getString(R.string.toast_pingtest_time), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the system ping with one packet and a one-second deadline and reads its output up to
     * the summary line containing "avg". It stores the average round trip on the entry as whole
     * milliseconds, or 9999 when none was read. It then refreshes the list on the UI thread. The
     * return value is always 0; the result travels through setPing.
     */
    public int getLatency(String ip, ArrayList<ServerListData.ServerlistEntity> serverList, int position, String country) {
        String pingCommand = "/system/bin/ping -c 1 -w 1 "+ ip;
        double latency = 0;
        Runtime runTime = Runtime.getRuntime();
        try {
            Process p = runTime.exec(pingCommand);
            BufferedReader pingOutput = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String currentReadLine = pingOutput.readLine();
            // search for the line with params
            while (currentReadLine!=null) {
                if(currentReadLine.length()>0 && currentReadLine.contains("avg")){
                    break;
                }
                currentReadLine = pingOutput.readLine();
            }
            p.destroy();
            if(currentReadLine!=null && currentReadLine.length()>0){
                //get average (round trip) time
                int beginIndex = currentReadLine.indexOf("=");
                int endIndex = currentReadLine.length();
                // Traced on "rtt min/avg/max/mdev = 10.1/20.2/30.3/0.4 ms": cutting from "=" gives
                // "= 10.1/20.2/30.3/0.4 ms", cutting after the first "/" gives "20.2/30.3/0.4 ms",
                // and cutting up to the next "/" gives "20.2", so the ping stored is 20.
                currentReadLine = currentReadLine.substring(beginIndex,endIndex).trim();
                beginIndex = currentReadLine.indexOf("/")+1;
                endIndex = currentReadLine.length();
                currentReadLine = currentReadLine.substring(beginIndex,endIndex).trim();
                beginIndex = 0;
                endIndex = currentReadLine.indexOf("/");
                currentReadLine = currentReadLine.substring(beginIndex,endIndex);
                latency = Double.valueOf(currentReadLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Latency stays 0 when no "avg" line was found or the process could not be run.
        if(latency == 0){
            // The filtered list holds the same entity objects as countryTotalList, so the cached
            // full map gets the ping; after a tab switch only the old list's entity changes.
            serverList.get(position).setPing(9999);
        }else{
            serverList.get(position).setPing((int)latency);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.serverlistList.refresh();
                // Earlier pings finish before this one because they run sequentially and post in
                // order. That makes this the end of the test, so it is the point to save and
                // report. Only the "all" tab saves, so favourites never overwrite the cached full
                // list.
                if(serverList.size()-1 == position){
                    if(currentSelectType.equalsIgnoreCase("all")) PrefsharedManager.setVpnSever(act,serverType,countryTotalList);
                    Toast.makeText(act, App.countryCodeToName(country)+ getResources().getString(R.string.toast_pingtest_end), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return 0;
    }

    /**
     * Passes the entity as an intent extra, so ServerlistEntity has to be Serializable or
     * Parcelable for this putExtra overload to apply.
     */
    public void serverSelect(ServerListData.ServerlistEntity serverlistEntity){
        Intent i = new Intent();
        i.putExtra("select_server",serverlistEntity);
        setResult(RESULT_OK,i);
        finish();
    }
}
