/*
 * Resets a forgotten password in two server steps: the user enters an id and requests a mail, then
 * enters a new password twice plus the received code and submits the change. onClick routes the
 * three buttons, and each request button has its own elapsed-time stamp that drops repeat clicks.
 * doMailSend and doFindpwChange each post a form on a new thread and return to the UI thread to
 * read the JSON reply. A "Y" from the mail request sets mailConfirmFlag, which inputChecker
 * requires before it accepts the rest of the form. The password watchers keep the mismatch notice
 * and the submit button's selected state current while the user types.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;


import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.dialog.PassChangeCompleteDialog;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityFindpwBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwAct extends BaseAct {

    /**
     * Holds this activity so the anonymous Runnables can pass it as the Context for Toast and
     * Intent.
     */
    Activity act;
    ActivityFindpwBinding binding;

    /**
     * Values from SystemClock.elapsedRealtime of the last accepted submit and mail clicks.
     * Starting at 0 lets the first click through once the device has been up longer than the
     * debounce window.
     */
    private Long mLastClickTimeCode = 0L;
    private Long mLastClickTimeMail = 0L;

    /**
     * Set to true only when the server answers "Y" to the mail request. Nothing here sets it back
     * to false, so one successful send unlocks the form for the rest of this activity's life.
     */
    boolean mailConfirmFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();

        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_findpw);
        App.textSizeSetter(binding.findpwFindText, 0, 1, 1);

        setLayout();
    }

    private void setLayout(){

        binding.findpwBackBtn.setOnClickListener(this);
        binding.findpwIdSend.setOnClickListener(this);
        binding.findpwFindpwBtn.setOnClickListener(this);

        App.addEffect(binding.findpwIdSend);
        App.addEffect(binding.findpwBackBtn);

        // Both password fields run passCheck and then inputChecker after every edit, so the
        // mismatch notice and the button highlight follow the latest text. The message
        // inputChecker returns is ignored here.
        binding.findpwPwInput.addTextChangedListener(new TextWatcher() {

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

        binding.findpwPwcInput.addTextChangedListener(new TextWatcher() {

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
    }

    /**
     * Checks the form in a fixed order and returns "Y" when every check passes, otherwise the
     * message for the first failure: mail sent, password at least eight characters, confirmation
     * identical, code not empty. It first clears the submit button's selected state and sets it
     * again only on full success. For example, a seven-character password returns
     * toast_join_fail_pw and leaves the button unselected.
     */
    private String inputChecker(){
        String mMessage = "Y";
        binding.findpwFindpwBtn.setSelected(false);

        if(mailConfirmFlag){
            if(binding.findpwPwInput.getText() != null && binding.findpwPwInput.length()>7){
                if(binding.findpwPwcInput.getText() != null && binding.findpwPwInput.getText().toString().equals(binding.findpwPwcInput.getText().toString())){

                    if(binding.findpwCodeInput.getText() != null && binding.findpwCodeInput.getText().length()>0) {
                        binding.findpwFindpwBtn.setSelected(true);
                    }else{
                        mMessage = getResources().getString(R.string.toast_findpw_fail_code);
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
     * Shows the mismatch notice only when both fields hold at least eight characters and differ.
     * While either field is shorter the notice stays hidden, so "abcdefgh" against "abc" shows
     * nothing until the second field also reaches eight characters.
     */
    private void passCheck(){

        if(binding.findpwPwInput.getText() != null && binding.findpwPwInput.getText().length()>7 && binding.findpwPwcInput.getText() != null && binding.findpwPwcInput.getText().length()>7){
            if(binding.findpwPwInput.getText().toString().equals(binding.findpwPwcInput.getText().toString())) {
                binding.findpwPwMatchMessage.setVisibility(View.INVISIBLE);
            }else{
                binding.findpwPwMatchMessage.setVisibility(View.VISIBLE);
            }
        }else{
            binding.findpwPwMatchMessage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch( v.getId()){
            case R.id.findpw_id_send:
                if(binding.findpwIdInput.getText() != null && binding.findpwIdInput.getText().length() >0 ) {
                    // Four-second debounce. A click at 10000 ms elapsed followed by one at 12500
                    // ms gives a difference of 2500, so the second click is dropped and the stamp
                    // stays at 10000.
                    if (SystemClock.elapsedRealtime() - this.mLastClickTimeMail > 4000L) {
                        this.mLastClickTimeMail = SystemClock.elapsedRealtime();
                        doMailSend();
                    }
                }else{
                    Toast.makeText( act, getResources().getString(R.string.toast_login_id_blank), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.findpw_back_btn:
                finish();
                break;

            case R.id.findpw_findpw_btn:
                // When validation fails, inputChecker is called a second time to get the message
                // for the toast, which also re-applies the button's selected state.
                if(inputChecker().equalsIgnoreCase("Y")){
                    // Two-second debounce, measured separately from the mail button's stamp.
                    if (SystemClock.elapsedRealtime() - this.mLastClickTimeCode > 2000L) {
                        this.mLastClickTimeCode = SystemClock.elapsedRealtime();
                        doFindpwChange();
                    }
                }else{
                    Toast.makeText(act, inputChecker(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 비밀번호 변경을 위한 메일 발송
     */
    private void doMailSend(){

        // The URL is built on the calling thread, but the form values are read inside the worker
        // thread when it runs.
        String post_url = App.getApiDomain()+ParamaterConstart.FIND_PW_MAILSEND;

        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        final Runnable r = new Runnable(){
            @Override
            public void run() {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("LANG", App.getCountryCode());
                data.put("id", binding.findpwIdInput.getText().toString());

                // sendPost runs synchronously, which is why the request sits on its own Thread.
                // The reply is handled through runOnUiThread because the handler updates views and
                // shows toasts.
                final String result = conn.sendPost(post_url, data);
                runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jsonroot = new JSONObject(result);
                            String resultStr =  StringUtil.getStr(jsonroot,"result");
                            // Only "Y" and "N" (case ignored) are acted on. Any other result
                            // leaves the screen unchanged, and a reply that fails to parse as JSON
                            // only prints the stack trace.
                            if(resultStr.equalsIgnoreCase("Y")){
                                binding.findpwIdSendMessage.setVisibility(View.VISIBLE);
                                mailConfirmFlag = true;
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

    private void doFindpwChange(){

        String post_url = App.getApiDomain()+ParamaterConstart.FIND_PW_CHANGE;

        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        final Runnable r = new Runnable(){
            @Override
            public void run() {

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("LANG", App.getCountryCode());
                data.put("id", binding.findpwIdInput.getText().toString());
                data.put("new_pass", binding.findpwPwInput.getText().toString());
                // otp carries the code from the mail exactly as typed, alongside the id and the
                // new password.
                data.put("otp", binding.findpwCodeInput.getText().toString());

                final String result = conn.sendPost(post_url, data);
                runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jsonroot = new JSONObject(result);
                            String resultStr =  StringUtil.getStr(jsonroot,"result");
                            if(resultStr.equalsIgnoreCase("Y")){
                                // On success the new password is stored under login_pw through
                                // PrefsharedManager. The completion dialog is then opened, the
                                // server's message is shown, and this screen is finished.
                                PrefsharedManager.setString( act,"login_pw",binding.findpwPwInput.getText().toString(),null);
                                startActivity(new Intent(act, PassChangeCompleteDialog.class));
                                Toast.makeText(act, StringUtil.getStr(jsonroot,"message"), Toast.LENGTH_SHORT).show();
                                finish();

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
}
