/*
 * Shows the devices registered to the account and lets the user remove one of them or all of them.
 * Each server call runs on its own thread and posts a map with the country code. The JSON reply is
 * handled back on the main thread: result "Y" applies it, "N" shows the server message, and "Z"
 * shows a token error and starts the re-login flow. A successful delete reloads the list through
 * doDeviceList and sets deleteFlag, which finish turns into RESULT_OK for the caller. The list
 * load and both delete paths share deviceData and mLastClickTime, and these two fields decide
 * whether a delete tap is accepted.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.adapter.DeviceListAdapter;
import kr.co.lanretra.terravpn_tv.databinding.ActivityDeviceListBinding;
import kr.co.lanretra.terravpn_tv.inter.OnItemClickListener;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.DeviceListData;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListAct extends BaseAct {

    Activity act;
    ActivityDeviceListBinding binding;
    DeviceListAdapter deviceListAdapter;

    /**
     * Rows currently shown, in adapter order, so item-click positions index into it. Each load
     * first replaces it with an empty list, and a successful load replaces that with the server
     * list.
     */
    ArrayList<DeviceListData.DataEntity> deviceData;

    /**
     * Time of the last accepted delete tap, from SystemClock.elapsedRealtime. The row buttons and
     * the delete-all button share it, so a tap on either blocks both for 1000 ms.
     */
    private Long mLastClickTime = 0L;
    /**
     * Device limit taken from the "totalCount" extra. It is only joined into display text and
     * never parsed as a number.
     */
    private String deviceTotalCount;
    /**
     * Set when any delete succeeds and never cleared during this visit; finish reports it as the
     * result code.
     */
    boolean deleteFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();

        act = this;
        binding = DataBindingUtil.setContentView(act, R.layout.activity_device_list);

        setLayout();
    }

    private void setLayout() {
        // The load starts before the adapter exists. This works because the reply is queued to the
        // main thread, which is still inside onCreate, so it runs only after setLayout has created
        // the adapter and read deviceTotalCount.
        doDeviceList();

        // A "type" extra of "main", in any letter case, hides the delete-all button; any other
        // type shows it.
        if(getIntent().getStringExtra("type").equalsIgnoreCase("main")) binding.devicelistAlldelete.setVisibility(View.GONE);
        else binding.devicelistAlldelete.setVisibility(View.VISIBLE);

        App.addEffect(binding.devicelistBackBtn);
        App.addEffect(binding.devicelistAlldelete);

        deviceTotalCount = getIntent().getStringExtra("totalCount");

        binding.devicelistBackBtn.setOnClickListener(this);
        binding.devicelistAlldelete.setOnClickListener(this);

        binding.devicelistDevicelist.setLayoutManager(new LinearLayoutManager(act));
        binding.devicelistDevicelist.setHasFixedSize(true);

        deviceListAdapter = new DeviceListAdapter(act, new ArrayList<>());
        binding.devicelistDevicelist.setAdapter(deviceListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.devicelist_back_btn:
                finish();
                break;
            case R.id.devicelist_alldelete:
                // ignore repeated taps within one second
                if(deviceData != null && deviceData.size() > 0 && SystemClock.elapsedRealtime() - mLastClickTime > 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The non-empty check also blocks delete-all while a reload is out, because
                    // doDeviceList empties deviceData first. The time is stamped before the
                    // request, so a failed delete still blocks taps for a second.
                    doDeviceAllDelete();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is handed to the adapter again on every resume. Only the row's delete
        // button is handled; clicks on other views in a row do nothing.
        deviceListAdapter.onItemClick(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                switch (view.getId()) {
                    case R.id.devicelist_device_devicedelete:
                        // While a reload is out, deviceData is emptied and rows still shown from
                        // the list before are ignored, as the delete-all tap is.
                        if (position < deviceData.size() && SystemClock.elapsedRealtime() - mLastClickTime > 1000) {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            // The row's uniq is the only thing sent to identify which device to
                            // delete.
                            doDeviceDelete(deviceData.get(position).getUniq());
                        }
                        break;
                }
            }
        });
    }

    private void doDeviceList() {
        // Emptying deviceData before the request makes row-delete and delete-all taps do nothing
        // until the reply arrives.
        deviceData = new ArrayList<>();

        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        final String Url = App.getApiDomain() + ParamaterConstart.DEVICE_LIST;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        Thread proc = new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("LANG", App.getCountryCode());

                final String result = conn.sendPost(Url, map);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = StringUtil.getStr(obj, "result");
                            // A result other than Y, N or Z changes nothing on screen and leaves
                            // deviceData empty.
                            if (flag.equalsIgnoreCase("Y")) {
                                DeviceListData data = mGson.fromJson(obj.toString(), DeviceListData.class);

                                deviceData = data.getData();
                                deviceListAdapter.setItems(deviceData);

                                binding.devicelistTitleCount.setText(deviceTotalCount + getResources().getString(R.string.devicelist_title_info02));
                                // The counter reads shown devices over the limit. For example, 3
                                // devices with totalCount "5" gives "3/5".
                                binding.devicelistDevicecount.setText(data.getData().size() + "/" + deviceTotalCount);

                            } else if (flag.equalsIgnoreCase("N")) {
                                // On "N" and "Z" the adapter gets the empty list made at the start
                                // of the load, so the old rows are cleared.
                                deviceListAdapter.setItems(deviceData);
                                Toast.makeText(act, StringUtil.getStr(obj, "message"), Toast.LENGTH_SHORT).show();
                            } else if (flag.equalsIgnoreCase("Z")) {
                                deviceListAdapter.setItems(deviceData);
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged; the rows stay as they were
                            // while deviceData stays empty.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        proc.start();
    }

    /**
     * Deletes one device by its uniq. On "Y" it reloads the whole list from the server instead of
     * removing the row locally, which also refreshes the count text. Failure results leave the
     * list untouched.
     */
    private void doDeviceDelete(String uniq) {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        final String Url = App.getApiDomain() + ParamaterConstart.DEVICE_DELETE;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        Thread proc = new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("LANG", App.getCountryCode());
                map.put("uniq", uniq);

                final String result = conn.sendPost(Url, map);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = StringUtil.getStr(obj, "result");
                            if (flag.equalsIgnoreCase("Y")) {
                                doDeviceList();
                                // Marks the visit as having changed the device set, so closing
                                // reports RESULT_OK.
                                deleteFlag = true;
                            } else if (flag.equalsIgnoreCase("N")) {
                                Toast.makeText(act, StringUtil.getStr(obj, "message"), Toast.LENGTH_SHORT).show();
                            } else if (flag.equalsIgnoreCase("Z")) {
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        proc.start();
    }

    /**
     * Uses the same request and reply handling as doDeviceDelete, but calls the delete-all
     * endpoint and sends no uniq.
     */
    private void doDeviceAllDelete() {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        final String Url = App.getApiDomain() + ParamaterConstart.DEVICE_ALL_DELETE;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        Thread proc = new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("LANG", App.getCountryCode());

                final String result = conn.sendPost(Url, map);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = StringUtil.getStr(obj, "result");
                            if (flag.equalsIgnoreCase("Y")) {
                                doDeviceList();
                                deleteFlag = true;
                            } else if (flag.equalsIgnoreCase("N")) {
                                Toast.makeText(act, StringUtil.getStr(obj, "message"), Toast.LENGTH_SHORT).show();
                            } else if (flag.equalsIgnoreCase("Z")) {
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        proc.start();
    }

    @Override
    public void finish() {
        // The result code tells the caller whether at least one delete succeeded before this
        // activity closed.
        if(deleteFlag) setResult(RESULT_OK);
        else setResult(RESULT_CANCELED);
        super.finish();
    }
}
