/*
 * Exposes the thirteen views of the activity_chinapass layout that have ids as public final
 * fields. They are an ImageView, a NestedScrollView, four EditTexts, one FrameLayout, three
 * TextViews and three LinearLayouts. The static inflate and bind methods hand
 * R.layout.activity_chinapass to ViewDataBinding, which creates the concrete
 * ActivityChinapassBindingImpl. That subclass casts the views it finds and passes them through the
 * protected constructor.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.lanretra.terravpn_tv.R;

public abstract class ActivityChinapassBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chinapassBackBtn;

  @NonNull
  public final TextView chinapassDnsInfoText;

  @NonNull
  public final LinearLayout chinapassDnsTab;

  /**
   * Four separate EditText fields are numbered 01 to 04. This class only holds them and neither
   * reads nor checks their text.
   */
  @NonNull
  public final EditText chinapassDnsText01;

  @NonNull
  public final EditText chinapassDnsText02;

  @NonNull
  public final EditText chinapassDnsText03;

  @NonNull
  public final EditText chinapassDnsText04;

  @NonNull
  public final FrameLayout chinapassIpchangeBtn;

  @NonNull
  public final TextView chinapassIpchangeBtnText;

  @NonNull
  public final LinearLayout chinapassIpchangeTab;

  @NonNull
  public final TextView chinapassIpchangeText;

  /**
   * The field name tracks the layout id chinapass_splite_tunneling as spelled. Changing one
   * without the other breaks the link between layout and binding.
   */
  @NonNull
  public final NestedScrollView chinapassSpliteTunneling;

  @NonNull
  public final LinearLayout chinapassTitleTab;

  /**
   * Parameter order must match the subclass's argument list exactly, since all thirteen views
   * arrive here already cast.
   */
  protected ActivityChinapassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chinapassBackBtn, TextView chinapassDnsInfoText, LinearLayout chinapassDnsTab,
      EditText chinapassDnsText01, EditText chinapassDnsText02, EditText chinapassDnsText03,
      EditText chinapassDnsText04, FrameLayout chinapassIpchangeBtn,
      TextView chinapassIpchangeBtnText, LinearLayout chinapassIpchangeTab,
      TextView chinapassIpchangeText, NestedScrollView chinapassSpliteTunneling,
      LinearLayout chinapassTitleTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chinapassBackBtn = chinapassBackBtn;
    this.chinapassDnsInfoText = chinapassDnsInfoText;
    this.chinapassDnsTab = chinapassDnsTab;
    this.chinapassDnsText01 = chinapassDnsText01;
    this.chinapassDnsText02 = chinapassDnsText02;
    this.chinapassDnsText03 = chinapassDnsText03;
    this.chinapassDnsText04 = chinapassDnsText04;
    this.chinapassIpchangeBtn = chinapassIpchangeBtn;
    this.chinapassIpchangeBtnText = chinapassIpchangeBtnText;
    this.chinapassIpchangeTab = chinapassIpchangeTab;
    this.chinapassIpchangeText = chinapassIpchangeText;
    this.chinapassSpliteTunneling = chinapassSpliteTunneling;
    this.chinapassTitleTab = chinapassTitleTab;
  }

  /**
   * Preferred overload, which supplies the default binding component.
   */
  @NonNull
  public static ActivityChinapassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChinapassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityChinapassBinding>inflateInternal(inflater, R.layout.activity_chinapass, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChinapassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChinapassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned view has no parent.
    return ViewDataBinding.<ActivityChinapassBinding>inflateInternal(inflater, R.layout.activity_chinapass, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, which must be the root of an activity_chinapass layout.
   */
  public static ActivityChinapassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChinapassBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id.
    return (ActivityChinapassBinding)bind(component, view, R.layout.activity_chinapass);
  }
}
