/*
 * Runs sign-up as a chain of server calls. The id is checked and, if the server accepts it, a code
 * is mailed to it. The code is then confirmed, and only after that is the final join request sent
 * with the password, nickname, optional phone and messenger details, and device data. onClick
 * dispatches the buttons and drops repeat clicks by elapsed time. Each do* method posts a form on
 * a new thread and handles the JSON reply on the UI thread. mailConfirmFlag, set by a successful
 * code confirmation, gates inputChecker, which decides whether the join button is highlighted and
 * whether a join is accepted.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;


import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.dialog.JoinCompleteDialog;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityJoinBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinAct extends BaseAct {

    /**
     * Holds this activity so the anonymous Runnables can use it as the Context for Toast and
     * Intent.
     */
    Activity act;
    ActivityJoinBinding binding;

    /**
     * mLastClickTimeCode is shared by the code-confirm and join buttons. A click on either one
     * within two seconds of an accepted click on the other is therefore dropped too.
     */
    private Long mLastClickTimeCode = 0L;
    private Long mLastClickTimeMail = 0L;

    /**
     * Set to true only in doMailConfirm on a "Y" reply. Sending the mail alone does not set it.
     */
    boolean mailConfirmFlag = false;
    boolean termAgree;

    /**
     * Sent as messenger_code. The starting value equals the one messengerSetting(0) assigns, so a
     * join without touching the messenger buttons sends the same code as choosing the first one.
     */
    String selectMessenger = "05000300";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();

        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_join);
        App.textSizeSetter(binding.joinJoinText, 0.8f, 1, 1);

        setLayout();
    }

    private void setLayout(){

        binding.joinBackBtn.setOnClickListener(this);
        binding.joinIdSend.setOnClickListener(this);
        binding.joinCodeConfirm.setOnClickListener(this);
        binding.joinMessengerNo.setOnClickListener(this);
        binding.joinMessengerKakao.setOnClickListener(this);
        binding.joinMessengerWechat.setOnClickListener(this);
        binding.joinJoinBtn.setOnClickListener(this);

        App.addEffect(binding.joinBackBtn);
        App.addEffect(binding.joinIdSend);
        App.addEffect(binding.joinCodeConfirm);


        Intent intent = getIntent();
        // Reads the term_agree extra, which is false when the launching Intent does not carry it.
        termAgree = intent.getBooleanExtra("term_agree", false);


        // Both password fields run passCheck and then inputChecker after each edit, keeping the
        // mismatch notice and the join button highlight in step with the text.
        binding.joinPwInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                passCheck();
                inputChecker();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        binding.joinPwcInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                passCheck();
                inputChecker();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // The nickname field refreshes only inputChecker, since it has no effect on the password
        // mismatch notice.
        binding.joinNickInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                inputChecker();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch( v.getId()){

            case R.id.join_back_btn:
                finish();
                break;

            case R.id.join_id_send:
                if(binding.joinIdInput.getText() != null && binding.joinIdInput.getText().length() >0 ) {
                    // Four-second debounce on the id send. A second click 3000 ms after an
                    // accepted one is ignored, and the stamp is not moved.
                    if (SystemClock.elapsedRealtime() - this.mLastClickTimeMail > 4000L) {
                        this.mLastClickTimeMail = SystemClock.elapsedRealtime();

                        doIdCheck();

                    }
                }else{
                    Toast.makeText( act, getResources().getString(R.string.toast_login_id_blank), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.join_code_confirm:
                // Both the code and the id must be non-empty. The code is checked first, so with
                // both fields empty the toast_join_code_blank message is shown.
                if(binding.joinCodeInput.getText() != null && binding.joinCodeInput.getText().length() >0 ) {
                    if(binding.joinIdInput.getText() != null && binding.joinIdInput.getText().length() >0 ) {
                        if (SystemClock.elapsedRealtime() - this.mLastClickTimeCode > 2000L) {
                            this.mLastClickTimeCode = SystemClock.elapsedRealtime();
                            doMailConfirm();
                        }
                    }else{
                        Toast.makeText( act, getResources().getString(R.string.toast_join_mail_blank), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText( act, getResources().getString(R.string.toast_join_code_blank), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.join_join_btn:
                // When validation fails, inputChecker is called again to obtain the toast text,
                // which also re-applies the button's selected state.
                if(inputChecker().equalsIgnoreCase("Y")){
                    if (SystemClock.elapsedRealtime() - this.mLastClickTimeCode > 2000L) {
                        this.mLastClickTimeCode = SystemClock.elapsedRealtime();
                        doJoin();

                    }
                }else{
                    Toast.makeText(act, inputChecker(), Toast.LENGTH_SHORT).show();
                }
                break;

            // The three messenger buttons map to cases 0, 1 and 2 of messengerSetting in the order
            // they are listed.
            case R.id.join_messenger_no:
                messengerSetting(0);
                break;

            case R.id.join_messenger_kakao:
                messengerSetting(1);
                break;

            case R.id.join_messenger_wechat:
                messengerSetting(2);
                break;
        }
    }

    /**
     * Shows the mismatch notice only when both fields hold at least eight characters and differ.
     * While either field is shorter the notice stays hidden, e.g. "abcdefgh" against "abcdefg"
     * shows nothing.
     */
    private void passCheck(){

        if(binding.joinPwInput.getText() != null && binding.joinPwInput.getText().length()>7 && binding.joinPwcInput.getText() != null && binding.joinPwcInput.getText().length()>7){
            if(binding.joinPwInput.getText().toString().equals(binding.joinPwcInput.getText().toString())) {
                binding.joinPwMatchMessage.setVisibility(View.INVISIBLE);
            }else{
                binding.joinPwMatchMessage.setVisibility(View.VISIBLE);
            }
        }else{
            binding.joinPwMatchMessage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Behaves like a radio group: all three buttons are cleared and then one is selected and its
     * code stored. An mCase outside 0 to 2 leaves every button unselected and selectMessenger
     * unchanged.
     */
    private void messengerSetting(int mCase){
        binding.joinMessengerNo.setSelected(false);
        binding.joinMessengerKakao.setSelected(false);
        binding.joinMessengerWechat.setSelected(false);

        switch(mCase){

            case 0:
                binding.joinMessengerNo.setSelected(true);
                selectMessenger = "05000300";
                break;
            case 1:
                binding.joinMessengerKakao.setSelected(true);
                selectMessenger = "05000100";
                break;
            case 2:
                binding.joinMessengerWechat.setSelected(true);
                selectMessenger = "05000200";
                break;
        }
    }

    /**
     * Returns "Y" when every check passes, otherwise the message for the first failure, in this
     * order: code confirmed, password at least eight characters, confirmation identical, nickname
     * not empty. Phone and messenger id are not checked. The join button is cleared first and
     * selected again only on full success.
     */
    private String inputChecker(){
        String mMessage = "Y";
        binding.joinJoinBtn.setSelected(false);

        if(mailConfirmFlag){
            if(binding.joinPwInput.getText() != null && binding.joinPwInput.length()>7){
                if(binding.joinPwcInput.getText() != null && binding.joinPwInput.getText().toString().equals(binding.joinPwcInput.getText().toString())){

                    if(binding.joinNickInput.getText() != null && binding.joinNickInput.getText().length()>0) {
                        binding.joinJoinBtn.setSelected(true);
                    }else{
                        mMessage = getResources().getString(R.string.toast_join_fail_nick);
                    }
                }else{
                    mMessage = getResources().getString(R.string.toast_join_fail_pwc);
                }
            }else{
                mMessage = getResources().getString(R.string.toast_join_fail_pw);
            }
        }else{
            mMessage = getResources().getString(R.string.toast_join_fail_mail);
        }

        return mMessage;
    }

    /**
     * Posts the typed id. On a "Y" reply it continues straight into doMailSend from the UI thread,
     * which starts its own worker thread. On "N" it shows the server's message and no mail is
     * requested.
     */
    private void doIdCheck(){

        String post_url = App.getApiDomain()+ParamaterConstart.ID_CHECK;

        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        final Runnable r = new Runnable(){
            @Override
            public void run() {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("LANG", App.getCountryCode());
                data.put("id", binding.joinIdInput.getText().toString());

                final String result = conn.sendPost(post_url, data);
                runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jsonroot = new JSONObject(result);
                            String resultStr =  StringUtil.getStr(jsonroot,"result");
                            if(resultStr.equalsIgnoreCase("Y")){
                                doMailSend();
                            }else if(resultStr.equalsIgnoreCase("N")){
                                Toast.makeText(act, StringUtil.getStr(jsonroot,"message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        Thread mythread = new Thread(r);
        mythread.start();
    }

    /**
     * 인증 코드 메일 발송
     */
    private void doMailSend(){

        String post_url = App.getApiDomain()+ParamaterConstart.MAIL_SEND;

        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        final Runnable r = new Runnable(){
            @Override
            public void run() {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("LANG", App.getCountryCode());
                // The id field's text is sent as the email value, so the id entered here serves as
                // the mail address.
                data.put("email", binding.joinIdInput.getText().toString());

                final String result = conn.sendPost(post_url, data);
                runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jsonroot = new JSONObject(result);
                            String resultStr =  StringUtil.getStr(jsonroot,"result");
                            if(resultStr.equalsIgnoreCase("Y")){
                                // A "Y" reply only shows the sent notice. Any other result except
                                // "N" is ignored, and a reply that fails to parse only prints the
                                // stack trace.
                                binding.joinIdSendMessage.setVisibility(View.VISIBLE);
                            }else if(resultStr.equalsIgnoreCase("N")){
                                Toast.makeText(act, StringUtil.getStr(jsonroot,"message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        Thread mythread = new Thread(r);
        mythread.start();
    }

    /**
     * Posts the email and the typed code. The reply decides whether the address is locked as
     * confirmed or the fields are opened for another try.
     */
    private void doMailConfirm(){

        String post_url = App.getApiDomain()+ParamaterConstart.MAIL_CHECK;

        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        final Runnable r = new Runnable(){
            @Override
            public void run() {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("LANG", App.getCountryCode());
                data.put("email", binding.joinIdInput.getText().toString());
                data.put("otp", binding.joinCodeInput.getText().toString());

                final String result = conn.sendPost(post_url, data);
                runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jsonroot = new JSONObject(result);
                            String resultStr =  StringUtil.getStr(jsonroot,"result");
                            if(resultStr.equalsIgnoreCase("Y")){
                                // On success the id and code fields and both of their buttons are
                                // disabled, so the confirmed address and code cannot change before
                                // the join. The sent notice is also hidden.
                                binding.joinIdSendMessage.setVisibility(View.INVISIBLE);
                                binding.joinIdInput.setEnabled(false);
                                binding.joinCodeInput.setEnabled(false);
                                binding.joinIdSend.setEnabled(false);
                                binding.joinCodeConfirm.setEnabled(false);

                                mailConfirmFlag = true;
                                Toast.makeText(act, getResources().getString(R.string.toast_join_code_complete), Toast.LENGTH_SHORT).show();

                            }else if(resultStr.equalsIgnoreCase("N")){
                                Toast.makeText(act, StringUtil.getStr(jsonroot,"message"), Toast.LENGTH_SHORT).show();

                                // For the ErrCODE values listed, the id and code fields and their
                                // buttons are enabled again so the user can retry. Any other "N"
                                // code leaves their enabled state as it was.
                                if(StringUtil.getStr(jsonroot,"ErrCODE").equalsIgnoreCase("MEMBER08")
                                ||StringUtil.getStr(jsonroot,"ErrCODE").equalsIgnoreCase("MEMBER01")
                                ||StringUtil.getStr(jsonroot,"ErrCODE").equalsIgnoreCase("MEMBER02")
                                ||StringUtil.getStr(jsonroot,"ErrCODE").equalsIgnoreCase("MEMBER03")
                                ||StringUtil.getStr(jsonroot,"ErrCODE").equalsIgnoreCase("MEMBER04")){
                                    binding.joinIdInput.setEnabled(true);
                                    binding.joinCodeInput.setEnabled(true);
                                    binding.joinIdSend.setEnabled(true);
                                    binding.joinCodeConfirm.setEnabled(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch, so the join button's state is refreshed
                        // after every reply, including one that fails to parse.
                        inputChecker();
                    }
                });
            }
        };
        Thread mythread = new Thread(r);
        mythread.start();
    }

    /**
     * Sends the full registration form. Its reply either closes the sign-up flow or reopens the
     * locked fields for the ErrCODE values listed below.
     */
    private void doJoin(){

        String post_url = App.getApiDomain()+ParamaterConstart.JOIN;

        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        final Runnable r = new Runnable(){
            @Override
            public void run() {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("LANG", App.getCountryCode());
                data.put("id", binding.joinIdInput.getText().toString());
                data.put("pass", binding.joinPwInput.getText().toString());
                data.put("name",binding.joinNickInput.getText().toString());
                // Phone and messenger id are optional: when getText returns null an empty string
                // is sent in their place.
                data.put("hp",binding.joinPhoneInput.getText() != null ?binding.joinPhoneInput.getText().toString() : "");
                data.put("messenger_code",selectMessenger);
                data.put("messenger_id",binding.joinMessengerIdInput.getText() != null ?binding.joinMessengerIdInput.getText().toString() : "");
                // auth_level and conn are fixed values. uniq comes from getDeviceId(act) and
                // devicemodel from Build.MODEL.
                data.put("auth_level","01001000");
                data.put("uniq",getDeviceId(act));
                data.put("devicemodel", Build.MODEL);
                data.put("conn","AOS");
                // The code confirmed earlier is sent again with the join form, taken from the
                // now-disabled code field.
                data.put("otp",binding.joinCodeInput.getText().toString());


                final String result = conn.sendPost(post_url, data);
                runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jsonroot = new JSONObject(result);
                            String resultStr =  StringUtil.getStr(jsonroot,"result");
                            if(resultStr.equalsIgnoreCase("Y")){
                                // On success the agreement screen held in AgreeAct.act is finished
                                // if it is still set. The completion dialog is then opened and
                                // this screen is finished.
                                if( AgreeAct.act != null) {
                                    AgreeAct.act.finish();
                                }
                                startActivity(new Intent(act, JoinCompleteDialog.class));
                                finish();
                            }else if(resultStr.equalsIgnoreCase("N")){
                                Toast.makeText(act, StringUtil.getStr(jsonroot,"message"), Toast.LENGTH_SHORT).show();

                                // Same recovery as in doMailConfirm: these ErrCODE values unlock
                                // the id and code fields and their buttons so the address can be
                                // entered and confirmed again.
                                if(StringUtil.getStr(jsonroot,"ErrCODE").equalsIgnoreCase("MEMBER08")
                                        ||StringUtil.getStr(jsonroot,"ErrCODE").equalsIgnoreCase("MEMBER01")
                                        ||StringUtil.getStr(jsonroot,"ErrCODE").equalsIgnoreCase("MEMBER02")
                                        ||StringUtil.getStr(jsonroot,"ErrCODE").equalsIgnoreCase("MEMBER03")
                                        ||StringUtil.getStr(jsonroot,"ErrCODE").equalsIgnoreCase("MEMBER04")){
                                    binding.joinIdInput.setEnabled(true);
                                    binding.joinCodeInput.setEnabled(true);
                                    binding.joinIdSend.setEnabled(true);
                                    binding.joinCodeConfirm.setEnabled(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every reply so the join button's selected state matches the
                        // fields as they stand after any re-enabling.
                        inputChecker();
                    }
                });
            }
        };
        Thread mythread = new Thread(r);
        mythread.start();
    }
}
