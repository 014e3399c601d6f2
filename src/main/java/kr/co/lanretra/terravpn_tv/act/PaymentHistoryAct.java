/*
 * Lists the user's past payments in a vertical RecyclerView. setLayout attaches an adapter with an
 * empty list, and each onResume posts the country code to the history endpoint on a worker thread.
 * Back on the UI thread, a "Y" reply is mapped with Gson and its data handed to the adapter
 * through setItems. "N" shows the server message, "Z" shows a token error and starts re-login, and
 * a JSON parse failure is only printed.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.os.Bundle;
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
import kr.co.lanretra.terravpn_tv.adapter.PaymentHistoryListAdapter;
import kr.co.lanretra.terravpn_tv.databinding.ActivityPaymentHistoryBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.PaymentHistoryData;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistoryAct extends BaseAct {
    /**
     * Holds this activity, used as the Context for the layout manager, adapter and toasts.
     */
    Activity act;
    ActivityPaymentHistoryBinding binding;
    PaymentHistoryListAdapter paymentHistoryListAdapter;
    PaymentHistoryData paymentHistoryData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_history);
        setLayout();
    }

    private void setLayout() {

        binding.paymentHistoryDetailBackBtn.setOnClickListener(this);

        App.addEffect(binding.paymentHistoryDetailBackBtn);

        binding.paymentHistoryDetailList.setLayoutManager(new LinearLayoutManager(act));
        // The adapter starts with an empty list so the RecyclerView has one before the history
        // arrives, and it is filled later through setItems.
        paymentHistoryListAdapter = new PaymentHistoryListAdapter(act, new ArrayList<>());
        binding.paymentHistoryDetailList.setAdapter(paymentHistoryListAdapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is fetched again on every resume, including a return from another screen, so
        // the list reflects the latest server state.
        doPaymentHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.payment_history_detail_back_btn:
                finish();
                break;
        }
    }

    private void doPaymentHistory() {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain()+ParamaterConstart.PAYMENT_HISTORY_LIST;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("LANG", App.getCountryCode());

                final String result = conn.sendPost(Url, params);

                PaymentHistoryAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject object = new JSONObject(result);
                            // This String shadows the response text above, and from here on it
                            // holds only the "result" field.
                            String result = StringUtil.getStr(object, "result");
                            if(result.equalsIgnoreCase("Y")){

                                // Gson maps the whole response object, and only its data list
                                // reaches the adapter, replacing what setItems received before.
                                paymentHistoryData = mGson.fromJson(object.toString(), PaymentHistoryData.class);
                                paymentHistoryListAdapter.setItems(paymentHistoryData.getData());
                            }else if(result.equals("N")){
                                Toast.makeText(act, StringUtil.getStr(object, "message"), Toast.LENGTH_SHORT).show();
                            }else if(result.equalsIgnoreCase("Z")){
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
