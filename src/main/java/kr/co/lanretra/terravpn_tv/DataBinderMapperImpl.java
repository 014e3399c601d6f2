/*
 * Turns a layout resource id and its inflated root view into the matching binding object. TAGS
 * pairs each supported layout id with the tag its root view must carry. getDataBinder checks that
 * tag and then builds the matching Impl class, and getLayoutId performs the reverse lookup from
 * tag to layout id. Layout ids missing from TAGS give null, which lets a merged mapper ask another
 * mapper. The multi-view getDataBinder and convertBrIdToString return null for every input.
 */
package kr.co.lanretra.terravpn_tv;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.lanretra.terravpn_tv.databinding.*;

// Stands in for the generated app mapper: layout id (checked against the root tag) to its binding.
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout ids and values are the "layout/<name>_0" tags. A new layout needs both an
   * entry here and a case in the switch: without the entry, getDataBinder returns null at the
   * first check; without the case, it passes the tag check and still returns null at the end.
   */
  private static final SparseArray<String> TAGS = new SparseArray<>();

  static {
    TAGS.put(R.layout.activity_agree, "layout/activity_agree_0");
    TAGS.put(R.layout.activity_agree_detail, "layout/activity_agree_detail_0");
    TAGS.put(R.layout.activity_chinapass, "layout/activity_chinapass_0");
    TAGS.put(R.layout.activity_consulting_wechat, "layout/activity_consulting_wechat_0");
    TAGS.put(R.layout.activity_contact, "layout/activity_contact_0");
    TAGS.put(R.layout.activity_contact_detail, "layout/activity_contact_detail_0");
    TAGS.put(R.layout.activity_contact_submit, "layout/activity_contact_submit_0");
    TAGS.put(R.layout.activity_device_list, "layout/activity_device_list_0");
    TAGS.put(R.layout.activity_faq, "layout/activity_faq_0");
    TAGS.put(R.layout.activity_findpw, "layout/activity_findpw_0");
    TAGS.put(R.layout.activity_join, "layout/activity_join_0");
    TAGS.put(R.layout.activity_login, "layout/activity_login_0");
    TAGS.put(R.layout.activity_main, "layout/activity_main_0");
    TAGS.put(R.layout.activity_myinfo, "layout/activity_myinfo_0");
    TAGS.put(R.layout.activity_notice, "layout/activity_notice_0");
    TAGS.put(R.layout.activity_notice_detail, "layout/activity_notice_detail_0");
    TAGS.put(R.layout.activity_payment, "layout/activity_payment_0");
    TAGS.put(R.layout.activity_payment_account, "layout/activity_payment_account_0");
    TAGS.put(R.layout.activity_payment_alipay, "layout/activity_payment_alipay_0");
    TAGS.put(R.layout.activity_payment_complete, "layout/activity_payment_complete_0");
    TAGS.put(R.layout.activity_payment_detail, "layout/activity_payment_detail_0");
    TAGS.put(R.layout.activity_payment_history, "layout/activity_payment_history_0");
    TAGS.put(R.layout.activity_pwchange, "layout/activity_pwchange_0");
    TAGS.put(R.layout.activity_serverlist, "layout/activity_serverlist_0");
    TAGS.put(R.layout.activity_setting, "layout/activity_setting_0");
    TAGS.put(R.layout.activity_splash, "layout/activity_splash_0");
    TAGS.put(R.layout.activity_version, "layout/activity_version_0");
    TAGS.put(R.layout.dialog_join_complete, "layout/dialog_join_complete_0");
    TAGS.put(R.layout.dialog_passchange_complete, "layout/dialog_passchange_complete_0");
    TAGS.put(R.layout.dialog_payment_complete, "layout/dialog_payment_complete_0");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String tag = TAGS.get(layoutId);
    if (tag == null) {
      return null;
    }
    // The Impl constructors clear this plain tag on the root, so the check passes only for a
    // freshly inflated root of the same layout. A view from another layout, or one that was
    // already bound, throws with both tags in the message.
    if (!tag.equals(view.getTag())) {
      throw new IllegalArgumentException("The tag for " + tag + " is invalid. Received: " + view.getTag());
    }
    // Each case must name the same layouts as TAGS.
    switch (layoutId) {
      case R.layout.activity_agree: return new ActivityAgreeBindingImpl(component, view);
      case R.layout.activity_agree_detail: return new ActivityAgreeDetailBindingImpl(component, view);
      case R.layout.activity_chinapass: return new ActivityChinapassBindingImpl(component, view);
      case R.layout.activity_consulting_wechat: return new ActivityConsultingWechatBindingImpl(component, view);
      case R.layout.activity_contact: return new ActivityContactBindingImpl(component, view);
      case R.layout.activity_contact_detail: return new ActivityContactDetailBindingImpl(component, view);
      case R.layout.activity_contact_submit: return new ActivityContactSubmitBindingImpl(component, view);
      case R.layout.activity_device_list: return new ActivityDeviceListBindingImpl(component, view);
      case R.layout.activity_faq: return new ActivityFaqBindingImpl(component, view);
      case R.layout.activity_findpw: return new ActivityFindpwBindingImpl(component, view);
      case R.layout.activity_join: return new ActivityJoinBindingImpl(component, view);
      case R.layout.activity_login: return new ActivityLoginBindingImpl(component, view);
      case R.layout.activity_main: return new ActivityMainBindingImpl(component, view);
      case R.layout.activity_myinfo: return new ActivityMyinfoBindingImpl(component, view);
      case R.layout.activity_notice: return new ActivityNoticeBindingImpl(component, view);
      case R.layout.activity_notice_detail: return new ActivityNoticeDetailBindingImpl(component, view);
      case R.layout.activity_payment: return new ActivityPaymentBindingImpl(component, view);
      case R.layout.activity_payment_account: return new ActivityPaymentAccountBindingImpl(component, view);
      case R.layout.activity_payment_alipay: return new ActivityPaymentAlipayBindingImpl(component, view);
      case R.layout.activity_payment_complete: return new ActivityPaymentCompleteBindingImpl(component, view);
      case R.layout.activity_payment_detail: return new ActivityPaymentDetailBindingImpl(component, view);
      case R.layout.activity_payment_history: return new ActivityPaymentHistoryBindingImpl(component, view);
      case R.layout.activity_pwchange: return new ActivityPwchangeBindingImpl(component, view);
      case R.layout.activity_serverlist: return new ActivityServerlistBindingImpl(component, view);
      case R.layout.activity_setting: return new ActivitySettingBindingImpl(component, view);
      case R.layout.activity_splash: return new ActivitySplashBindingImpl(component, view);
      case R.layout.activity_version: return new ActivityVersionBindingImpl(component, view);
      case R.layout.dialog_join_complete: return new DialogJoinCompleteBindingImpl(component, view);
      case R.layout.dialog_passchange_complete: return new DialogPasschangeCompleteBindingImpl(component, view);
      case R.layout.dialog_payment_complete: return new DialogPaymentCompleteBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < TAGS.size(); i++) {
      if (TAGS.valueAt(i).equals(tag)) {
        return TAGS.keyAt(i);
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id.
    return null;
  }
}
