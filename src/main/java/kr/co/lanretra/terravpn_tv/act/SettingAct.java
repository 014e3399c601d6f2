/*
 * Settings screen that shows the installed version name and keeps the "server_auto_change"
 * preference in step with a switch. Its rows open the password-change and version screens, and the
 * back button closes the screen. The whole auto-switch row forwards its click to the switch
 * itself.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.icheny.view.CySwitch;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivitySettingBinding;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;

public class SettingAct extends BaseAct {

    Activity act;
    ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commonStatus();

        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        setLayout();
    }

    private void setLayout() {
        binding.settingPwchangeTab.setOnClickListener(this);
        binding.settingVersionTab.setOnClickListener(this);
        binding.settingBackBtn.setOnClickListener(this);
        binding.settingAutoSwitchTab.setOnClickListener(this);
        App.addEffect(binding.settingBackBtn);
        try {
            // The version name comes from the package manager; if the package lookup fails, the
            // label keeps its layout text.
            binding.settingVersionValue.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The saved value, false by default, is applied before the listener is attached, so this
        // initial setChecked does not write the preference back.
        binding.settingAutoSwitch.setChecked(PrefsharedManager.getBoolean(act,"server_auto_change",false,null));
        binding.settingAutoSwitch.setOnCheckedChangeListener(new CySwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CySwitch s, boolean isChecked) {
                // Every change is saved at once, with no separate save step.
                PrefsharedManager.setBoolean(act,"server_auto_change",isChecked,null);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.setting_pwchange_tab:
                startActivity(new Intent(act, PwChangeAct.class));
                break;
            case R.id.setting_version_tab:
                startActivity(new Intent(act, VersionAct.class));
                break;
            case R.id.setting_back_btn:
                finish();
                break;
            case R.id.setting_auto_switch_tab:
                // Tapping anywhere on the row is forwarded to the switch through performClick.
                binding.settingAutoSwitch.performClick();
                break;

        }
    }
}
