/*
 * Shows bank-transfer details for one product and submits a transfer payment request. The product
 * is taken once from ParameterManager under "payment_item" and erased; its localized name and
 * price are then shown, and doPaymentMethod loads the bank, account and holder on a worker thread.
 * Confirm requires a depositor name and posts the item index, the pay type "ACCOUNT", the name and
 * the device id. On success it opens PaymentCompleteDialog and finishes PaymentAct,
 * PaymentDetailAct and itself. Tapping the account tab copies the shown account number to the
 * clipboard.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityPaymentAccountBinding;
import kr.co.lanretra.terravpn_tv.dialog.PaymentCompleteDialog;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.PaymentListData;
import kr.co.lanretra.terravpn_tv.server.data.PaymentMethodData;
import kr.co.lanretra.terravpn_tv.util.ParameterManager;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 결재정보 안내
 */
public class PaymentAccountAct extends BaseAct {
    Activity act;
    ActivityPaymentAccountBinding binding;

    /**
     * Filled when the payment-method reply succeeds; it is read only inside that callback.
     */
    PaymentMethodData paymentMethodData;
    PaymentListData.PaymentData selectPayItem; //가격정보

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_account);
        App.textSizeSetter( binding.paymentAccountText , 0f, 1f, 1f );
        this.setLayout();
    }

    private void setLayout(){
        binding.paymentAccountBackBtn.setOnClickListener( this );
        binding.paymentAccountConfirm.setOnClickListener( this );
        binding.paymentAccountContent02Tab.setOnClickListener( this );
        App.addEffect( binding.paymentAccountBackBtn );

        // The previous screen must store the item under this key before launching this one. The
        // key is erased right after reading, so the handoff works once and this field holds the
        // item from then on.
        selectPayItem = (PaymentListData.PaymentData) ParameterManager.getInstance().getParameter("payment_item");
        ParameterManager.getInstance().eraise("payment_item");

        //가격정보 입력
        switch ( App.getCountryCode() ){
            case "KR":
                binding.paymentAccountItemPrice.setText( App.getComma( selectPayItem.getPriceKr() ) + "원"  );
                binding.paymentAccountItemName.setText( selectPayItem.getName() );
                break;
            case "US":
                binding.paymentAccountItemPrice.setText( "$" + ""  + App.getComma( selectPayItem.getPriceEn() ) );
                binding.paymentAccountItemName.setText( selectPayItem.getNameEn() );
                break;
            case "CN":
                binding.paymentAccountItemPrice.setText( App.getComma( selectPayItem.getPriceCn() ) + "元" );
                binding.paymentAccountItemName.setText( selectPayItem.getNameCn() );
                break;
            case "JP":
                binding.paymentAccountItemPrice.setText( "￥" + App.getComma( selectPayItem.getPriceJp() ) );
                binding.paymentAccountItemName.setText( selectPayItem.getNameJp() );
                break;
            default:
                break;
        }

        //결재 계좌 정보 표시
        doPaymentMethod();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payment_account_back_btn:
                finish();
                break;
            case R.id.payment_account_confirm:
                // Only checks for a non-zero length, so a name made only of spaces is accepted.
                if ( binding.paymentAccountNickInput.getText() != null && binding.paymentAccountNickInput.getText().length() > 0 ){
                    //결재요청
                    doPaymentSubmit( selectPayItem.getIdx() , "ACCOUNT" , binding.paymentAccountNickInput.getText().toString() );
                } else {
                    Toast.makeText( act , getResources().getString( R.string.toast_payment_account_notname ), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.payment_account_content_02_tab:
                ClipboardManager clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the account view shows now; before doPaymentMethod's reply
                // arrives, that is the layout's initial text.
                ClipData clip = ClipData.newPlainText("Terra VPN" , binding.paymentAccountContent02.getText().toString() );
                clipboardManager.setPrimaryClip(clip);
                Toast.makeText( act , getResources().getString( R.string.toast_clipboard_copy ), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }



    @Override
    protected void onResume() {
        // Nothing is reloaded on resume; payment-method details are fetched once, from setLayout
        // during onCreate.
        super.onResume();
    }


    /**
     * Same pattern as the submit request: a blocking sendPost on a new thread, then parsing and
     * view updates on the UI thread.
     */
    private void doPaymentMethod(){
        final Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        final String Url = App.getApiDomain() + ParamaterConstart.PAYMENT_PAY_METHOD;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable(){
            public void run(){
                HashMap<String, String> RequestData = new HashMap<>();
                RequestData.put("LANG", App.getCountryCode());

                final String result = conn.sendPost( Url, RequestData );

                PaymentAccountAct.this.runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String result = StringUtil.getStr(jsonObject, "result");
                            if ( result.equalsIgnoreCase("Y") ){
                                paymentMethodData = mGson.fromJson(jsonObject.toString() , PaymentMethodData.class);
                                binding.paymentAccountContent01.setText( paymentMethodData.getData().getBank() );
                                binding.paymentAccountContent02.setText( paymentMethodData.getData().getAccount() );
                                binding.paymentAccountContent03.setText( paymentMethodData.getData().getHolder() );
                            } else if ( result.equals("N")){
                                Toast.makeText( act , StringUtil.getStr(jsonObject, "message") , Toast.LENGTH_SHORT).show();
                            } else if ( result.equalsIgnoreCase("Z")){
                                Toast.makeText( act , getResources().getString(R.string.toast_token_error) , Toast.LENGTH_SHORT).show();
                                App.reLoginProcess( act );
                            }
                        } catch ( JSONException e ) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }).start();
    }



    /**
     * 결재요청
     * @param itemIdx           아이템 idx
     * @param payType           결재타입
     * @param username          입금자명
     */
    private void doPaymentSubmit( final String itemIdx  , final String payType , final String username ){
        // Each call starts a new thread, so tapping confirm again before the reply arrives sends
        // another request.
        final String Url = App.getApiDomain() + ParamaterConstart.PAYMENT_PAY_SUBMIT;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable(){
            public void run(){
                HashMap<String, String> RequestData = new HashMap<>();
                RequestData.put("LANG", App.getCountryCode());
                RequestData.put("itemidx", itemIdx);
                RequestData.put("pay_type", payType);
                RequestData.put("user_name", username);
                // The device id from BaseAct goes with the request as "uniq".
                RequestData.put("uniq", BaseAct.getDeviceId( act ));

                final String result = conn.sendPost( Url, RequestData );

                PaymentAccountAct.this.runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String result = StringUtil.getStr(jsonObject, "result");
                            if ( result.equalsIgnoreCase("Y") ){
                                //결재완료창 보여주기
                                Intent intent = new Intent( act , PaymentCompleteDialog.class );
                                startActivity( intent );

                                //결재페이지 닫아주기
                                if ( PaymentAct.act != null ){
                                    PaymentAct.act.finish();
                                }
                                if ( PaymentDetailAct.act != null ){
                                    PaymentDetailAct.act.finish();
                                }

                                // This activity is closed last, after the other payment screens.
                                finish();

                            } else if ( result.equals("N")){
                                Toast.makeText( act , StringUtil.getStr( jsonObject, "message" ), Toast.LENGTH_SHORT).show();
                            } else if ( result.equalsIgnoreCase("Z")){
                                Toast.makeText( act , getResources().getString(R.string.toast_token_error) , Toast.LENGTH_SHORT).show();
                                App.reLoginProcess( act );
                            } else {
                                if ( jsonObject.has("message") ){
                                    Toast.makeText( act , StringUtil.getStr( jsonObject, "message" ), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch ( JSONException e ) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }).start();
    }
}
