/*
 * DNS setting screen with four octet fields. On open, doDnsSetting fills the fields from the saved
 * "app_dns" value, or from the base_dns_server string resource if none is saved. The change button
 * is throttled to one press per 2000 ms. It checks that each field is non-empty and a number below
 * 256, then saves the dotted address under "app_dns" and shows it in a tab that fades in, then
 * fades out and is hidden 2000 ms later. Failed checks or non-numeric input show a failure toast.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import java.util.TimerTask;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityChinapassBinding;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;

public class ChinapassAct extends BaseAct{

    Activity act;
    ActivityChinapassBinding binding;

    /**
     * Time of the last accepted change-button press; presses within 2000 ms of it are ignored.
     */
    private Long mLastClickTime = Long.valueOf(0);
    int page = 1;
    int totalsize = 0;
    boolean lastFlag = false;

    TimerTask tt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commonStatus();

        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chinapass);

        App.textSizeSetter(binding.chinapassIpchangeBtnText, 0f, 1f, 1f);
        App.textSizeSetter(binding.chinapassDnsInfoText, 1f, 0f, 0f);

        setLayout();
    }

    /**
     * Registers the click handlers and then loads the saved DNS into the fields.
     */
    private void setLayout() {
        binding.chinapassBackBtn.setOnClickListener(this);
        binding.chinapassIpchangeBtn.setOnClickListener(this);

        App.addEffect(binding.chinapassBackBtn);

        doDnsSetting();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chinapass_back_btn:
                finish();
                break;

            case R.id.chinapass_ipchange_btn:
                if (SystemClock.elapsedRealtime() - mLastClickTime > 2000) {
                    mLastClickTime = SystemClock.elapsedRealtime();

                    try {
                        // Each field is checked for null, then for empty text, then parsed; text
                        // that is not a number throws NumberFormatException, which the catch below
                        // turns into the same failure toast.
                        if(binding.chinapassDnsText01.getText() != null && binding.chinapassDnsText01.getText().toString().length() > 0 && Integer.valueOf(binding.chinapassDnsText01.getText().toString())<256
                                && binding.chinapassDnsText02.getText() != null && binding.chinapassDnsText02.getText().toString().length() > 0 && Integer.valueOf(binding.chinapassDnsText02.getText().toString())<256
                                && binding.chinapassDnsText03.getText() != null && binding.chinapassDnsText03.getText().toString().length() > 0 && Integer.valueOf(binding.chinapassDnsText03.getText().toString())<256
                                && binding.chinapassDnsText04.getText() != null && binding.chinapassDnsText04.getText().toString().length() > 0 && Integer.valueOf(binding.chinapassDnsText04.getText().toString())<256) {

                            String dns = binding.chinapassDnsText01.getText().toString().trim() + "." + binding.chinapassDnsText02.getText().toString().trim()+ "." + binding.chinapassDnsText03.getText().toString().trim()+ "." + binding.chinapassDnsText04.getText().toString().trim();
                            PrefsharedManager.setString(act, "app_dns", dns, null);


                            binding.chinapassIpchangeText.setText(dns);
                            binding.chinapassIpchangeTab.setVisibility(View.VISIBLE);
                            binding.chinapassIpchangeTab.startAnimation(AnimationUtils.loadAnimation(act, R.anim.fade_in));

                            // The Handler is made on the UI thread here, so the delayed Runnable
                            // runs on the UI thread after 2000 ms and hides the tab again.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.chinapassIpchangeTab.startAnimation(AnimationUtils.loadAnimation(act, R.anim.fade_out));
                                    binding.chinapassIpchangeTab.setVisibility(View.INVISIBLE);
                                }
                            }, 2000);

                        }else{
                            Toast.makeText(act, getResources().getString(R.string.toast_dns_change_fail), Toast.LENGTH_SHORT).show();
                        }
                    }catch (NumberFormatException e){
                        Toast.makeText(act, getResources().getString(R.string.toast_dns_change_fail), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard for all four fields, then splits the stored address on literal dots;
     * the value must have at least four dot-separated parts, since indexes 0 to 3 are read
     * directly.
     */
    private void doDnsSetting() {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.chinapassDnsText01.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(binding.chinapassDnsText02.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(binding.chinapassDnsText03.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(binding.chinapassDnsText04.getWindowToken(), 0);

        // The regex "\\." is needed because a bare "." in split would match every character.
        String[] dns = PrefsharedManager.getString(act, "app_dns", getResources().getString(R.string.base_dns_server),null).trim().split("\\.");

        binding.chinapassDnsText01.setText(dns[0]);
        binding.chinapassDnsText02.setText(dns[1]);
        binding.chinapassDnsText03.setText(dns[2]);
        binding.chinapassDnsText04.setText(dns[3]);
    }
}
