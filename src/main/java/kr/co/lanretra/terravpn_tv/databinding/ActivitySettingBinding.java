/*
 * Holds the settings screen's views: a back button, and three LinearLayout tabs for auto switch,
 * password change and version. It also holds the CySwitch toggle from the cn.icheny library and a
 * text view for the version value. The constructor stores each passed view in a public final
 * field.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.icheny.view.CySwitch;

// Stands in for the data-binding class generated for activity_setting.xml.
public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * Typed as the library's CySwitch, not a platform switch, so the view passed in must be that
   * class.
   */
  @NonNull
  public final CySwitch settingAutoSwitch;

  @NonNull
  public final LinearLayout settingAutoSwitchTab;

  @NonNull
  public final TextView settingBackBtn;

  @NonNull
  public final LinearLayout settingPwchangeTab;

  @NonNull
  public final LinearLayout settingVersionTab;

  @NonNull
  public final TextView settingVersionValue;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CySwitch settingAutoSwitch,
      LinearLayout settingAutoSwitchTab,
      TextView settingBackBtn,
      LinearLayout settingPwchangeTab,
      LinearLayout settingVersionTab,
      TextView settingVersionValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingAutoSwitch = settingAutoSwitch;
    this.settingAutoSwitchTab = settingAutoSwitchTab;
    this.settingBackBtn = settingBackBtn;
    this.settingPwchangeTab = settingPwchangeTab;
    this.settingVersionTab = settingVersionTab;
    this.settingVersionValue = settingVersionValue;
  }
}
