/*
 * Lets the user change their password. Three text fields are checked after every edit, and the
 * change button's selected state shows whether the input passes. Pressing the change button runs
 * the same check again, then posts the current password, new password, language and device id to
 * the API on a background thread. The JSON reply is handled on the UI thread: on "Y" the new
 * password is saved, a completion screen opens and this screen closes; on "N" the server's message
 * is shown.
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
import kr.co.lanretra.terravpn_tv.databinding.ActivityPwchangeBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PwChangeAct extends BaseAct {

    ActivityPwchangeBinding binding;
    Activity act;
    /**
     * Shared by both guarded buttons, so a press on either the change or find-password button
     * blocks both for the next 2000 ms of elapsedRealtime.
     */
    private Long mLastClickTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pwchange);
        App.textSizeSetter(binding.pwchangeChangeText, 0.0f, 1.0f, 1.0f);
        // Must run after the binding is created, since it registers listeners on the bound views.
        setLayout();
    }

    private void setLayout() {
        // The activity itself is the listener; onClick tells the buttons apart by view id.
        binding.pwchangeBackBtn.setOnClickListener(this);
        binding.pwchangeChageBtn.setOnClickListener(this);
        binding.pwchangeFindPw.setOnClickListener(this);
        App.addEffect(binding.pwchangeBackBtn);

        // Each of the three watchers calls inputChecker after every edit, only so that the
        // button's selected state follows the input; the returned message is ignored here.
        binding.pwchangeCurrentpwInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputChecker();
            }
        });

        binding.pwchangeChangepwInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputChecker();
            }
        });

        binding.pwchangeChangepwcInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputChecker();
            }
        });

    }

    /**
     * Checks the fields in order and returns "Y" only when all checks pass, otherwise the message
     * for the first failing check. For example, current "ab" (length 2, over 1) and new "abcdefg"
     * (length 7, not over 7) return the toast_pwchange_change_pw message, and the button stays
     * unselected.
     */
    private String inputChecker() {
        // Cleared first so that a valid state from earlier input does not remain after an edit
        // makes the input invalid.
        binding.pwchangeChageBtn.setSelected(false);
        if(binding.pwchangeCurrentpwInput.getText() != null && binding.pwchangeCurrentpwInput.length() > 1) {
            if(binding.pwchangeChangepwInput.getText() != null && binding.pwchangeChangepwInput.length() > 7) {
                // The confirmation has no length check of its own, because an exact match with the
                // new password gives it the same length.
                if(binding.pwchangeChangepwcInput.getText() != null && binding.pwchangeChangepwInput.getText().toString().equals(binding.pwchangeChangepwcInput.getText().toString())) {
                    binding.pwchangeChageBtn.setSelected(true);
                    return "Y";
                } else {
                    return getResources().getString(R.string.toast_pwchange_change_pwc);
                }
            } else {
                return getResources().getString(R.string.toast_pwchange_change_pw);
            }
        } else {
            return getResources().getString(R.string.toast_pwchange_current_pw);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwchange_back_btn:
                finish();
                break;
            case R.id.pwchange_chage_btn:
                if(inputChecker().equalsIgnoreCase("Y")) {
                    // The time guard applies only to valid presses; an invalid press always shows
                    // its message.
                    if ((SystemClock.elapsedRealtime() - mLastClickTime) > 2000) {
                        mLastClickTime = SystemClock.elapsedRealtime();
                        doFindpwChange();
                    }
                } else {
                    // Calls inputChecker a second time to get the message for the failing check.
                    Toast.makeText(act, inputChecker(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pwchange_find_pw:
                if ((SystemClock.elapsedRealtime() - mLastClickTime) > 2000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    startActivity(new Intent(act, FindPwAct.class));
                }
                break;
            default:
                break;
        }
    }

    private void doFindpwChange() {
        String Url =  App.getApiDomain() + ParamaterConstart.PW_CHANGE;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The field texts are read on the worker thread just before the request is built.
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("LANG", App.getCountryCode());
                parmas.put("pass", binding.pwchangeCurrentpwInput.getText().toString());
                parmas.put("new_pass", binding.pwchangeChangepwInput.getText().toString());
                parmas.put("uniq", getDeviceId(act));

                //Request Method : Post
                String result = conn.sendPost(Url,parmas);

                // Toasts, starting activities and finishing must happen on the UI thread, so the
                // reply is passed back here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String resultFlag,message;
                        try {
                            // If the reply cannot be parsed, the JSONException is only logged, so
                            // no message appears and the screen stays open.
                            JSONObject jObject = new JSONObject(result);
                            resultFlag = StringUtil.getStr(jObject, "result");
                            if(resultFlag.equalsIgnoreCase("Y")) {
                                // Saves the new password under "login_pw", reading it from the
                                // field when the reply arrives.
                                PrefsharedManager.setString(act, "login_pw", binding.pwchangeChangepwInput.getText().toString(), null);
                                startActivity(new Intent(act, PassChangeCompleteDialog.class));
                                message = StringUtil.getStr(jObject, "message");
                                Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                                finish();
                            } else if(resultFlag.equalsIgnoreCase("N")) {
                                message = StringUtil.getStr(jObject, "message");
                                Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        mThread.start();
    }

}
