/*
 * Exposes the four views of the activity_agree_detail layout that have ids as public final fields:
 * a LinearLayout title tab, a back ImageView and two TextViews named for title and content. The
 * static inflate and bind methods pass the layout id to ViewDataBinding. That creates the concrete
 * ActivityAgreeDetailBindingImpl, which fills the fields through the protected constructor.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.lanretra.terravpn_tv.R;

public abstract class ActivityAgreeDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout agreeDetailTitleTab;

  @NonNull
  public final ImageView termDetailBack;

  /**
   * termDetailContent comes before termDetailTitle in both the fields and the constructor.
   * Arguments must follow that order rather than slot order, where content is slot 4 and title is
   * slot 3.
   */
  @NonNull
  public final TextView termDetailContent;

  @NonNull
  public final TextView termDetailTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0.
   */
  protected ActivityAgreeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout agreeDetailTitleTab, ImageView termDetailBack, TextView termDetailContent,
      TextView termDetailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeDetailTitleTab = agreeDetailTitleTab;
    this.termDetailBack = termDetailBack;
    this.termDetailContent = termDetailContent;
    this.termDetailTitle = termDetailTitle;
  }

  /**
   * Preferred overload, which supplies the default binding component to the deprecated one.
   */
  @NonNull
  public static ActivityAgreeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAgreeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActivityAgreeDetailBinding>inflateInternal(inflater, R.layout.activity_agree_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAgreeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAgreeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attachToRoot leave the returned view without a parent.
    return ViewDataBinding.<ActivityAgreeDetailBinding>inflateInternal(inflater, R.layout.activity_agree_detail, null, false, component);
  }

  /**
   * Binds an existing view, which must be the root of an activity_agree_detail layout.
   */
  public static ActivityAgreeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAgreeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id.
    return (ActivityAgreeDetailBinding)bind(component, view, R.layout.activity_agree_detail);
  }
}
