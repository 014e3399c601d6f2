/*
 * Shows the signed-in member's account screen: id, device usage, current voucher with its expiry,
 * and a payment history list, plus back, purchase, history and logout controls. onCreate binds the
 * layout and setLayout wires the listeners and an empty history adapter. Every onResume calls
 * doMemberInfo, which chains into doPaymentHistory only after a successful reply. Each server call
 * runs sendPost on a new background thread and hands the reply to runOnUiThread, where the JSON
 * "result" field picks the branch: "Y" for success, "N" for a server message, "Z" for a token
 * error that starts App.reLoginProcess. paymentHistoryData is shared state: doPaymentHistory sets
 * it and onClick reads it to decide whether the history tab opens.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.adapter.PaymentHistoryListAdapter;
import kr.co.lanretra.terravpn_tv.databinding.ActivityMyinfoBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.MemberData;
import kr.co.lanretra.terravpn_tv.server.data.PaymentHistoryData;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyinfoAct extends BaseAct {
    PaymentHistoryListAdapter paymentHistoryListAdapter;
    ActivityMyinfoBinding binding;
    PaymentHistoryData paymentHistoryData;
    Activity act;
    /**
     * Time of the last accepted click, taken from SystemClock.elapsedRealtime; onClick ignores
     * taps that come within 500 ms of it.
     */
    private Long mLastClickTime = 0L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_myinfo);
        App.textSizeSetter(binding.myinfoPurchaseBtn, 0.8f, 1, 1);

        setLayout();
    }

    /**
     * Makes this activity the click handler for four controls. It applies App.addEffect to those
     * controls and also to the history text and arrow, which get no listener here.
     */
    private void setLayout() {
        binding.myinfoBackBtn.setOnClickListener(this);
        binding.myinfoPurchaseBtn.setOnClickListener(this);
        binding.myinfoPurchaseHistoryTab.setOnClickListener(this);
        binding.myinfoLogout.setOnClickListener(this);

        App.addEffect(binding.myinfoBackBtn);
        App.addEffect(binding.myinfoPurchaseBtn);
        App.addEffect(binding.myinfoPurchaseHistoryTab);
        App.addEffect(binding.myinfoLogout);
        App.addEffect(binding.myinfoPurchaseHistoryText);
        App.addEffect(binding.myinfoPurchaseHistoryArrow);

        binding.myinfoPaymentHistoryList.setLayoutManager(new LinearLayoutManager(act));
        // The list starts empty; doPaymentHistory fills it later through setItems.
        paymentHistoryListAdapter = new PaymentHistoryListAdapter(act, new ArrayList<>());
        binding.myinfoPaymentHistoryList.setAdapter(paymentHistoryListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume rather than once in onCreate, so returning from PaymentAct or the
        // history screen reloads the member data and then the history.
        doMemberInfo();
    }

    @Override
    public void onClick(View v) {
        // Debounce. With the last click at 10,000 ms, a tap at 10,300 ms is dropped. A tap at
        // 10,600 ms is handled and becomes the new reference.
        if (SystemClock.elapsedRealtime() - mLastClickTime > 500) {
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {
                case R.id.myinfo_back_btn:  //BACK 버튼
                    finish();
                    break;
                case R.id.myinfo_purchase_btn:  //결제 버튼
                    startActivity(new Intent(act, PaymentAct.class));
                    break;
                case R.id.myinfo_purchase_history_tab:  //구매내역 탭
                    // Opens the history screen only after doPaymentHistory has loaded at least one
                    // entry; before the first reply, or with an empty list, the tap does nothing.
                    if (paymentHistoryData != null && paymentHistoryData.getData() != null && paymentHistoryData.getData().size() > 0) {
                        startActivity(new Intent(act, PaymentHistoryAct.class));
                    }
                    break;
                case R.id.myinfo_logout:    //로그아웃
                    doLogout();
                    break;
            }
        }
    }

    private void doMemberInfo() {
        // Captured by the UI-thread callback to map the reply onto MemberData.
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        // 서버 통신 URL
        final String Url = App.getApiDomain() + ParamaterConstart.MEMBER_INFO;

        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        // The request runs off the main thread, and its result string is passed to runOnUiThread
        // because the views may only be changed there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // The only parameter sent is the country code, under LANG.
                params.put("LANG", App.getCountryCode());
                final String result = conn.sendPost(Url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = StringUtil.getStr(json, "result");

                            // "Y" and "Z" are matched ignoring case, but "N" must match exactly;
                            // any other code does nothing.
                            if (resultCode.equalsIgnoreCase("Y")) {
                                MemberData memberData = mGson.fromJson(json.toString(), MemberData.class);
                                binding.myinfoIdText.setText(memberData.getData().getId());

                                if (memberData.getData().getLastPaymentInfo() != null && memberData.getData().getLastPaymentInfo().size() > 0) {
                                    // Shows the number of logged-in devices over the allowed count
                                    // from the first last-payment entry, falling back to "1" when
                                    // cnt is null or empty. For example, 2 devices with cnt "3"
                                    // show "2/3", and with cnt "" show "2/1".
                                    binding.myinfoDeviceCount.setText(memberData.getData().getLoginDeviceList().size() + "/" + (memberData.getData().getLastPaymentInfo().get(0).getCnt() != null && memberData.getData().getLastPaymentInfo().get(0).getCnt().length() > 0 ? memberData.getData().getLastPaymentInfo().get(0).getCnt() : "1"));
                                } else {
                                    binding.myinfoDeviceCount.setText(memberData.getData().getLoginDeviceList().size() + "/" + "1");
                                }

                                if (memberData.getData().getLastPaymentInfo() != null && memberData.getData().getLastPaymentInfo().size() > 0) {
                                    //사용기간 체크
                                    String currDate = App.getCurrentDate();
                                    // Compares the current time with the expiry datetime of the
                                    // first last-payment entry using App.getBetweenDate. A result
                                    // of 0 or more keeps the voucher shown as active, and a
                                    // negative one shows the no-voucher state.
                                    Integer betweenDate = Integer.valueOf(App.getBetweenDate(currDate, memberData.getData().getLastPaymentInfo().get(0).getExpireDatetime()));

                                    if (betweenDate >= 0) {
                                        // Picks the voucher name field that matches the country
                                        // code; any other code leaves the voucher text unchanged.
                                        switch (App.getCountryCode()) {
                                            case "KR":
                                                binding.myinfoCurrentBoucher.setText(memberData.getData().getLastPaymentInfo().get(0).getName());
                                                break;
                                            case "US":
                                                binding.myinfoCurrentBoucher.setText(memberData.getData().getLastPaymentInfo().get(0).getNameUs());
                                                break;
                                            case "CN":
                                                binding.myinfoCurrentBoucher.setText(memberData.getData().getLastPaymentInfo().get(0).getNameCn());
                                                break;
                                            case "JP":
                                                binding.myinfoCurrentBoucher.setText(memberData.getData().getLastPaymentInfo().get(0).getNameJp());
                                                break;
                                            default:
                                                break;
                                        }
                                        // Reformats the expiry from "yyyy-MM-dd HH:mm:ss" to
                                        // "yyyy.M.d", which drops the time and the leading zeros
                                        // of month and day. If parsing fails, the ParseException
                                        // catch leaves the old expiry text and skips the history
                                        // request.
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy.M.d");
                                        binding.myinfoExpireDate.setText(dateFormat2.format(dateFormat.parse(memberData.getData().getLastPaymentInfo().get(0).getExpireDatetime())));
                                    } else {
                                        // An expired voucher is shown the same way as having no
                                        // payment at all: the no-voucher text and a placeholder
                                        // date.
                                        binding.myinfoCurrentBoucher.setText(getResources().getString(R.string.drawer_novoucher_text));
                                        binding.myinfoExpireDate.setText("0000.0.0");
                                    }
                                } else {
                                    binding.myinfoCurrentBoucher.setText(getResources().getString(R.string.drawer_novoucher_text));
                                    binding.myinfoExpireDate.setText("0000.0.0");
                                }
                                // The history is requested only after a successful member reply,
                                // so a failed lookup leaves the list as it was.
                                doPaymentHistory();
                            } else if (resultCode.equals("N")) {
                                Toast.makeText(act, StringUtil.getStr(json, "message"), Toast.LENGTH_SHORT).show();
                            } else if (resultCode.equalsIgnoreCase("Z")) {
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                // A token error shows a toast and then hands control to
                                // App.reLoginProcess.
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            // Bad replies are only logged, and the screen keeps its previous
                            // values.
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * Loads the payment history in the same thread-and-callback pattern as doMemberInfo. It stores
     * the parsed reply in paymentHistoryData, which onClick later checks before opening the
     * history screen.
     */
    private void doPaymentHistory() {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        // 서버 통신 URL
        final String Url = App.getApiDomain() + ParamaterConstart.PAYMENT_HISTORY_LIST;

        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LANG", App.getCountryCode());
                final String result = conn.sendPost(Url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = StringUtil.getStr(json, "result");

                            if (resultCode.equalsIgnoreCase("Y")) {
                                paymentHistoryData = mGson.fromJson(json.toString(), PaymentHistoryData.class);
                                // Pushes the new entries into the adapter created in setLayout.
                                paymentHistoryListAdapter.setItems(paymentHistoryData.getData());
                            } else if (resultCode.equals("N")) {
                            } else if (resultCode.equalsIgnoreCase("Z")) {
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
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
     * Sends the logout request. On "Y" it disconnects the VPN through MainAct when MainAct.context
     * is set and App.vpnStatus differs from the disconnected value. It then returns RESULT_OK to
     * the caller and closes this screen.
     */
    private void doLogout() {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        // 서버 통신 URL
        final String Url = App.getApiDomain() + ParamaterConstart.LOGOUT;

        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LANG", App.getCountryCode());
                final String result = conn.sendPost(Url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = StringUtil.getStr(json, "result");

                            if (resultCode.equalsIgnoreCase("Y")) {

                                if (MainAct.context != null && App.vpnStatus != "vpn_status_disconnect") {
                                    ((MainAct) MainAct.context).serverDisconnect();
                                }
                                // RESULT_OK lets the activity that started this one react to the
                                // logout.
                                setResult(RESULT_OK);
                                finish();
                            } else if (resultCode.equals("N")) {
                                Toast.makeText(act, StringUtil.getStr(json, "message"), Toast.LENGTH_SHORT).show();
                            } else if (resultCode.equalsIgnoreCase("Z")) {
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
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
}
