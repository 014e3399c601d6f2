/*
 * Shows one purchasable item, lets the user pick a payment method and accept the terms, then
 * either opens a follow-up payment screen or runs a Google Play in-app purchase. The item arrives
 * through ParameterManager under "payment_item". setLayout reads and erases it, and onClick stores
 * it again under the same key before opening the card, account or Alipay screen. On the Play Store
 * path, googlePurchase connects the BillingClient if needed and initiatePurchase queries the SKU
 * and launches the billing flow. onPurchasesUpdated passes each purchase to handlePurchase, and
 * only a successful consume there leads doGoogleSumbit to post the purchase to the server. Each
 * server call runs on a plain Thread and moves back to the UI thread with runOnUiThread before it
 * parses the reply.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityPaymentDetailBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.PaymentListData;
import kr.co.lanretra.terravpn_tv.server.data.PaymentMethodData;
import kr.co.lanretra.terravpn_tv.util.ParameterManager;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailAct extends BaseAct implements PurchasesUpdatedListener {
    /**
     * Static reference to the instance last created, set in onCreate. It serves as the Context for
     * intents, toasts and the loading dialog, including inside the runnables posted from worker
     * threads.
     */
    public static Activity act;
    ActivityPaymentDetailBinding binding;
    PaymentListData.PaymentData selectPayItem;
    PaymentMethodData paymentMethodData;
    /**
     * One of "card", "account", "alipay" or "google", set only by paymentMenuSetter. It stays null
     * until a method tab is tapped, and until then the pay button matches no branch.
     */
    String selectPayType;
    private BillingClient billingClient;
    /**
     * Play Store product id, copied from the item's code in setLayout and only when App.isGoogle
     * is true.
     */
    private String google_id;
    /**
     * elapsedRealtime in milliseconds of the last accepted pay press. Starting at 0 lets the first
     * press through once the device has been up for more than two seconds.
     */
    private Long mLastClickTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        // binding must exist before setLayout runs, because setLayout reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_detail);
        App.textSizeSetter(binding.paymentDetailPaymentBtnText, 0f, 1f, 1f);
        setLayout();
    }

    private void setLayout() {

        // Every listener is the activity itself, and onClick dispatches on the view id.
        binding.paymentDetailBackBtn.setOnClickListener(this);
        binding.paymentDetailPaymentType01.setOnClickListener(this);
        binding.paymentDetailPaymentType02.setOnClickListener(this);
        binding.paymentDetailPaymentType03.setOnClickListener(this);
        binding.paymentDetailPaymentType05.setOnClickListener(this);
        binding.paymentDetailAgreeTab.setOnClickListener(this);
        binding.paymentDetailPaymentBtn.setOnClickListener(this);

        App.addEffect(binding.paymentDetailBackBtn);

        // Read and then erased, so the stored item is taken once. onClick puts it back before each
        // follow-up screen starts.
        selectPayItem = (PaymentListData.PaymentData) ParameterManager.getInstance().getParameter("payment_item");
        ParameterManager.getInstance().eraise("payment_item");

        // The Play Store tab is shown and a client is built only on Google builds. Otherwise
        // billingClient stays null, and googlePurchase does nothing.
        if(App.isGoogle){
            binding.paymentDetailPaymentType05Tab.setVisibility(View.VISIBLE);
            // The listener routes purchase results to onPurchasesUpdated. No connection is started
            // here, so on first use isReady is false and googlePurchase replaces this client with
            // a connected one.
            billingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();

            google_id = selectPayItem.getCode();

        }else{
            binding.paymentDetailPaymentType05Tab.setVisibility(View.GONE);
        }

        // Price and name are chosen per country code. The currency sign goes after the number for
        // KR and CN and before it for JP and US. Any other code leaves both views as the layout
        // defines them.
        switch (App.getCountryCode()){
            case "KR":
                binding.paymentDetailItemPrice.setText(App.getComma(selectPayItem.getPriceKr())+"원");
                binding.paymentDetailItemName.setText(selectPayItem.getName());
                break;
            case "CN":
                binding.paymentDetailItemPrice.setText(App.getComma(selectPayItem.getPriceCn())+"元");
                binding.paymentDetailItemName.setText(selectPayItem.getNameCn());
                break;
            case "JP":
                binding.paymentDetailItemPrice.setText("￥"+App.getComma(selectPayItem.getPriceJp()));
                binding.paymentDetailItemName.setText(selectPayItem.getNameJp());
                break;
            case "US":
                binding.paymentDetailItemPrice.setText("$"+App.getComma(selectPayItem.getPriceEn()));
                binding.paymentDetailItemName.setText(selectPayItem.getNameEn());
                break;
        }


        // Loads payment method data in the background. The Alipay branch of onClick reads
        // paymentMethodData, which is assigned only when this call returns "Y".
        doPaymentMethod();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_detail_back_btn:
                finish();
                break;
            case R.id.payment_detail_agree_tab:
                binding.paymentDetailAgreeTab.setSelected(!binding.paymentDetailAgreeTab.isSelected());
                break;
            case R.id.payment_detail_payment_btn:

                // Payment goes ahead only while the agreement tab is selected; otherwise a toast
                // asks for agreement.
                if(binding.paymentDetailAgreeTab.isSelected()){

                    // Presses are debounced. With the last accepted press at 10,000 ms, a press at
                    // 11,500 is ignored and a press at 12,100 is accepted and stamped.
                    if (SystemClock.elapsedRealtime() - mLastClickTime > 2000)
                    {
                        // The stamp is set before selectPayType is checked, so a press with no
                        // method chosen still opens a new two-second window.
                        mLastClickTime = SystemClock.elapsedRealtime();

                        // nothing to do until a payment method has been chosen
                        if (selectPayType != null) {
                            switch (selectPayType){

                                case "card":
                                    Intent intent = new Intent(act, PaymentTossAct.class);
                                    ParameterManager.getInstance().addParameter("payment_item", selectPayItem);
                                    startActivity(intent);
                                    break;
                                case "account":
                                    intent = new Intent(act, PaymentAccountAct.class);
                                    ParameterManager.getInstance().addParameter("payment_item", selectPayItem);
                                    startActivity(intent);
                                    break;
                                case "alipay":

                                    intent = new Intent(act, PaymentAlipayAct.class);
                                    // The extra is the API domain followed by the alipay value
                                    // from the loaded method data.
                                    intent.putExtra("image", App.getApiDomain()+paymentMethodData.getData().getAlipay());
                                    ParameterManager.getInstance().addParameter("payment_item", selectPayItem);
                                    startActivity(intent);

                                    break;
                                case "google":

                                    System.out.println("check point 1 @@@");
                                    googlePurchase(google_id);
                                    break;

                            }
                        }
                    }


                }else{
                    Toast.makeText(act, getResources().getString(R.string.toast_payment_agree), Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.payment_detail_payment_type01:
                paymentMenuSetter(0);
                break;
            case R.id.payment_detail_payment_type02:
                paymentMenuSetter(1);
                break;
            case R.id.payment_detail_payment_type03:
                paymentMenuSetter(2);
                break;
            case R.id.payment_detail_payment_type05:
                paymentMenuSetter(3);
                break;
        }
    }

    /**
     * A null client means a non-Google build, and then nothing happens. A ready client goes
     * straight to initiatePurchase. Otherwise a fresh client is built and connected, and the
     * purchase starts from onBillingSetupFinished only when setup returns OK.
     */
    private void googlePurchase(String item_id) {
        if (null != billingClient) {
            if (billingClient.isReady()) {
                initiatePurchase(item_id);
            } else {
                billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            initiatePurchase(item_id);
                        } else {
                            // A failed setup shows the library's debug message, and no purchase
                            // starts.
                            Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onBillingServiceDisconnected() {

                        // A disconnect only shows a toast. isReady then reports false, so the next
                        // pay press takes the rebuild branch again.
                        Toast.makeText(getApplicationContext(), "Service Disconnected ", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }
    }

    /**
     * Wraps the single product id in a list and queries it as an INAPP SKU. Any purchase result
     * arrives later in onPurchasesUpdated, not here.
     */
    private void initiatePurchase(String product_id) {
        List<String> skuList = new ArrayList<>();
        skuList.add(product_id);
        final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // The query runs only when isFeatureSupported for IN_APP_ITEMS_ON_VR returns OK. Any other
        // code shows the update-Play-Store toast instead.
        if (billingClient.isFeatureSupported(BillingClient.FeatureType.IN_APP_ITEMS_ON_VR).getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // A null or empty details list means the id matched no product, so
                                // the billing flow is not launched.
                                if (null != skuDetailsList && skuDetailsList.size() > 0) {
                                    // Only one SKU was requested, so the first entry is the one to
                                    // buy.
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                    billingClient.launchBillingFlow(PaymentDetailAct.this, flowParams);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Item not Found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(getApplicationContext(), "Sorry not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Called by the billing library on the listener set at build time. An OK code with a null list
     * falls through to the generic toast, which then shows the OK response code.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (BillingClient.BillingResponseCode.USER_CANCELED == billingResult.getResponseCode()) {
            Toast.makeText(getApplicationContext(), "User Cancel" , Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Error " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Consuming the purchase lets the same INAPP item be bought again. Only a consume that returns
     * OK leads to the server submission; any other consume result shows nothing.
     */
    private void handlePurchase(Purchase purchase) {

        String orginaljson =  purchase.getOriginalJson() ;

        System.out.println("check purache info : "+orginaljson);

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The server is told about the purchase only after Play has consumed it.
                    doGoogleSumbit(purchase);
                }
            }
        });
    }

    /**
     * Shows a loading dialog, then posts the item idx, the pay type "PLAYSTORE", the purchase JSON
     * as "signature", and the device id. A reply of "Y" shows the success toast, "N" shows the
     * server's message, and "Z" shows the token error and starts re-login. Each of these, and a
     * JSON failure, calls loadingStop. A result other than Y, N or Z matches no branch and does
     * not call loadingStop.
     */
    public void doGoogleSumbit(Purchase purchase) {
        App.loadingStart(act, getResources().getString(R.string.notification_payment_processing));
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain()+ParamaterConstart.PAYMENT_PAY_SUBMIT;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("LANG", App.getCountryCode());
                params.put("itemidx", selectPayItem.getIdx());
                params.put("pay_type", "PLAYSTORE");
                params.put("signature", purchase.getOriginalJson());
                params.put("uniq", getDeviceId(act));

                final String result = conn.sendPost(Url, params);

                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject object = new JSONObject(result);
                            // This String shadows the response text captured outside, so from here
                            // on result is only the server's "result" field.
                            String result = StringUtil.getStr(object, "result");
                            // "Y" and "Z" are compared ignoring case, while "N" must match
                            // exactly.
                            if(result.equalsIgnoreCase("Y")){

                                Toast.makeText(act, getResources().getString(R.string.notification_payment_contents), Toast.LENGTH_SHORT).show();
                                App.loadingStop();

                            }else if(result.equals("N")){
                                Toast.makeText(act, StringUtil.getStr(object, "message"), Toast.LENGTH_SHORT).show();
                                App.loadingStop();

                            }else if(result.equalsIgnoreCase("Z")){
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                                App.loadingStop();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            App.loadingStop();
                        }
                    }
                });

            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears all four tabs and then selects one, so only one is ever highlighted. An index outside
     * 0 to 3 leaves every tab cleared while selectPayType keeps its earlier value.
     */
    private void paymentMenuSetter(int i) {

        binding.paymentDetailPaymentType01.setSelected(false);
        binding.paymentDetailPaymentType02.setSelected(false);
        binding.paymentDetailPaymentType03.setSelected(false);
        binding.paymentDetailPaymentType05.setSelected(false);

        switch (i){
            case 0:
                binding.paymentDetailPaymentType01.setSelected(true);
                selectPayType = "card";
                break;
            case 1:
                binding.paymentDetailPaymentType02.setSelected(true);
                selectPayType = "account";
                break;
            case 2:
                binding.paymentDetailPaymentType03.setSelected(true);
                selectPayType = "alipay";
                break;
            case 3:
                binding.paymentDetailPaymentType05.setSelected(true);
                selectPayType = "google";
                break;
        }
    }

    /**
     * Posts the country code to the payment-method endpoint. Only "Y" stores the data. "N" and "Z"
     * show a toast, "Z" also starts re-login, and a JSON failure is only printed.
     */
    private void doPaymentMethod() {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain()+ParamaterConstart.PAYMENT_PAY_METHOD;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("LANG", App.getCountryCode());

                final String result = conn.sendPost(Url, params);

                PaymentDetailAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject object = new JSONObject(result);
                            String result = StringUtil.getStr(object, "result");
                            if(result.equalsIgnoreCase("Y")){

                                // Gson maps the whole response object, and onClick later reads
                                // getData().getAlipay() from it.
                                paymentMethodData = mGson.fromJson(object.toString(), PaymentMethodData.class);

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

    /**
     * Posts the item idx, pay type and device id to the submit endpoint. On "Y" it opens the
     * completion screen, closes the PaymentAct instance held in its static field if there is one,
     * and finishes this screen.
     */
    private void doPaymentSubmit(String itemidx, String pay_type) {

        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain()+ParamaterConstart.PAYMENT_PAY_SUBMIT;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("LANG", App.getCountryCode());
                params.put("itemidx", itemidx);
                params.put("pay_type", pay_type);
                params.put("uniq", getDeviceId(act));

                final String result = conn.sendPost(Url, params);

                PaymentDetailAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject object = new JSONObject(result);
                            String result = StringUtil.getStr(object, "result");
                            if(result.equalsIgnoreCase("Y")){


                                Intent intent = new Intent(act, PaymentCompleteAct.class);
                                startActivity(intent);

                                // PaymentAct.act is a static Activity reference, cast here so the
                                // earlier payment screen can be closed. The null check covers the
                                // case where it was never set.
                                PaymentAct fin = (PaymentAct)PaymentAct.act;

                                if (fin != null) fin.finish();

                                // Finishing after startActivity keeps Back from returning to this
                                // screen once payment is done.
                                finish();

                            }else if(result.equals("N")){
                                Toast.makeText(act, StringUtil.getStr(object, "message"), Toast.LENGTH_SHORT).show();
                            }else if(result.equalsIgnoreCase("Z")){
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }else if (object.has("message")) {
                                String msg = StringUtil.getStr(object, "message");
                                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();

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
