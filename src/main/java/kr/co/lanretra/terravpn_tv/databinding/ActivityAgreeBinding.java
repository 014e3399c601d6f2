/*
 * Exposes each view of R.layout.activity_agree that carries an id as a public final field, so an
 * activity can reach them without findViewById. Callers get an instance only through the static
 * inflate or bind methods. These hand the layout id to ViewDataBinding, which creates the concrete
 * ActivityAgreeBindingImpl. That subclass looks up the views, casts them and passes them through
 * the protected constructor, where each field is assigned exactly once.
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

import com.balysv.materialripple.MaterialRippleLayout;

import kr.co.lanretra.terravpn_tv.R;

public abstract class ActivityAgreeBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor and is non-null by contract. Its type must match the
   * view in activity_agree, since the subclass casts each looked-up view to the declared type and
   * a mismatch fails with ClassCastException during construction.
   */
  @NonNull
  public final LinearLayout agreeAllagreeBtn;

  @NonNull
  public final ImageView agreeBackBtn;

  @NonNull
  public final LinearLayout agreeContentTab;

  @NonNull
  public final FrameLayout agreeNextBtn;

  @NonNull
  public final MaterialRippleLayout agreeNextBtnTab;

  @NonNull
  public final TextView agreeNextText;

  /**
   * The numbered Btn fields and the numbered Detail fields run 01 to 04. Adding a fifth needs a
   * new field, a constructor parameter and an assignment here, plus the matching cast in the
   * subclass.
   */
  @NonNull
  public final LinearLayout agreeTerm01Btn;

  @NonNull
  public final ImageView agreeTerm01Detail;

  @NonNull
  public final LinearLayout agreeTerm02Btn;

  @NonNull
  public final ImageView agreeTerm02Detail;

  @NonNull
  public final LinearLayout agreeTerm03Btn;

  @NonNull
  public final ImageView agreeTerm03Detail;

  @NonNull
  public final LinearLayout agreeTerm04Btn;

  @NonNull
  public final ImageView agreeTerm04Detail;

  @NonNull
  public final TextView agreeText01;

  @NonNull
  public final TextView agreeText02;

  @NonNull
  public final TextView agreeText03;

  @NonNull
  public final TextView agreeText04;

  @NonNull
  public final TextView agreeText05;

  @NonNull
  public final TextView agreeText06;

  @NonNull
  public final LinearLayout agreeTitleInfoTab;

  @NonNull
  public final LinearLayout agreeTitleTab;

  /**
   * Receives the views in a fixed parameter order that the subclass must match argument by
   * argument. _localFieldCount is passed straight to ViewDataBinding, and the subclass passes 0.
   */
  protected ActivityAgreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout agreeAllagreeBtn, ImageView agreeBackBtn, LinearLayout agreeContentTab,
      FrameLayout agreeNextBtn, MaterialRippleLayout agreeNextBtnTab, TextView agreeNextText,
      LinearLayout agreeTerm01Btn, ImageView agreeTerm01Detail, LinearLayout agreeTerm02Btn,
      ImageView agreeTerm02Detail, LinearLayout agreeTerm03Btn, ImageView agreeTerm03Detail,
      LinearLayout agreeTerm04Btn, ImageView agreeTerm04Detail, TextView agreeText01,
      TextView agreeText02, TextView agreeText03, TextView agreeText04, TextView agreeText05,
      TextView agreeText06, LinearLayout agreeTitleInfoTab, LinearLayout agreeTitleTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeAllagreeBtn = agreeAllagreeBtn;
    this.agreeBackBtn = agreeBackBtn;
    this.agreeContentTab = agreeContentTab;
    this.agreeNextBtn = agreeNextBtn;
    this.agreeNextBtnTab = agreeNextBtnTab;
    this.agreeNextText = agreeNextText;
    this.agreeTerm01Btn = agreeTerm01Btn;
    this.agreeTerm01Detail = agreeTerm01Detail;
    this.agreeTerm02Btn = agreeTerm02Btn;
    this.agreeTerm02Detail = agreeTerm02Detail;
    this.agreeTerm03Btn = agreeTerm03Btn;
    this.agreeTerm03Detail = agreeTerm03Detail;
    this.agreeTerm04Btn = agreeTerm04Btn;
    this.agreeTerm04Detail = agreeTerm04Detail;
    this.agreeText01 = agreeText01;
    this.agreeText02 = agreeText02;
    this.agreeText03 = agreeText03;
    this.agreeText04 = agreeText04;
    this.agreeText05 = agreeText05;
    this.agreeText06 = agreeText06;
    this.agreeTitleInfoTab = agreeTitleInfoTab;
    this.agreeTitleTab = agreeTitleTab;
  }

  /**
   * Supplies the default binding component, so this overload is preferred over the deprecated one
   * below.
   */
  @NonNull
  public static ActivityAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_agree into root. Following LayoutInflater's rules, root only supplies layout
   * parameters when attachToRoot is false.
   */
  @Deprecated
  @NonNull
  public static ActivityAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAgreeBinding>inflateInternal(inflater, R.layout.activity_agree, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, which suits a view that becomes an activity's
   * content.
   */
  @NonNull
  public static ActivityAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false for attachToRoot, so the returned root view has no parent until
   * the caller adds it.
   */
  @Deprecated
  @NonNull
  public static ActivityAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAgreeBinding>inflateInternal(inflater, R.layout.activity_agree, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view must be the
   * root of an activity_agree layout.
   */
  public static ActivityAgreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever ViewDataBinding.bind returns for this layout id, so the view must come from
   * activity_agree for the cast to hold.
   */
  @Deprecated
  public static ActivityAgreeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAgreeBinding)bind(component, view, R.layout.activity_agree);
  }
}
