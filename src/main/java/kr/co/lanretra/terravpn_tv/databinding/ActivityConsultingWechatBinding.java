/*
 * Exposes the six views of activity_consulting_wechat that have ids as public final fields: two
 * FrameLayouts, an ImageView, two TextViews and a LinearLayout title tab. The static inflate and
 * bind methods pass R.layout.activity_consulting_wechat to ViewDataBinding. That creates the
 * concrete binding, which fills the fields through the protected constructor.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.lanretra.terravpn_tv.R;

public abstract class ActivityConsultingWechatBinding extends ViewDataBinding {
  /**
   * consultingWechatBackBtn and consultingWechatDownload are both FrameLayouts. If a layout change
   * turns either into another view type, the field type must change with it.
   */
  @NonNull
  public final FrameLayout consultingWechatBackBtn;

  @NonNull
  public final FrameLayout consultingWechatDownload;

  @NonNull
  public final ImageView consultingWechatImage;

  @NonNull
  public final TextView consultingWechatText;

  @NonNull
  public final TextView consultingWechatText02;

  @NonNull
  public final LinearLayout consultingWechatTitleTab;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged, and the six views must arrive in the
   * declared parameter order.
   */
  protected ActivityConsultingWechatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout consultingWechatBackBtn,
      FrameLayout consultingWechatDownload, ImageView consultingWechatImage,
      TextView consultingWechatText, TextView consultingWechatText02,
      LinearLayout consultingWechatTitleTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consultingWechatBackBtn = consultingWechatBackBtn;
    this.consultingWechatDownload = consultingWechatDownload;
    this.consultingWechatImage = consultingWechatImage;
    this.consultingWechatText = consultingWechatText;
    this.consultingWechatText02 = consultingWechatText02;
    this.consultingWechatTitleTab = consultingWechatTitleTab;
  }

  /**
   * Preferred overload, which fills in the default binding component.
   */
  @NonNull
  public static ActivityConsultingWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates into root, attaching only when attachToRoot is true.
   */
  @Deprecated
  @NonNull
  public static ActivityConsultingWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConsultingWechatBinding>inflateInternal(inflater, R.layout.activity_consulting_wechat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConsultingWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConsultingWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attachToRoot leave the returned view without a parent.
    return ViewDataBinding.<ActivityConsultingWechatBinding>inflateInternal(inflater, R.layout.activity_consulting_wechat, null, false, component);
  }

  /**
   * Wraps an existing view, which must be the root of an activity_consulting_wechat layout.
   */
  public static ActivityConsultingWechatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConsultingWechatBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id.
    return (ActivityConsultingWechatBinding)bind(component, view, R.layout.activity_consulting_wechat);
  }
}
