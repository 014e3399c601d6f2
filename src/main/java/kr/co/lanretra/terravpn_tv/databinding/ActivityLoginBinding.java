/*
 * Holds typed references to eight views of the login screen: two EditTexts, two FrameLayouts and
 * four TextViews. The protected constructor forwards the binding component, root and local field
 * count to ViewDataBinding, then stores each view in a public final field that callers read
 * directly.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Hand-written stand-in for the data-binding class generated from activity_login.xml.
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginFindpwBtn;

  @NonNull
  public final EditText loginIdInput;

  @NonNull
  public final FrameLayout loginJoinBtn;

  @NonNull
  public final TextView loginJoinText;

  @NonNull
  public final FrameLayout loginLoginBtn;

  @NonNull
  public final TextView loginLoginText;

  @NonNull
  public final TextView loginPassForgetText;

  @NonNull
  public final EditText loginPwInput;

  /**
   * Two FrameLayouts and four TextViews share types, so a subclass must pass them in exactly this
   * order; loginJoinBtn comes before loginLoginBtn here.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginFindpwBtn, EditText loginIdInput, FrameLayout loginJoinBtn,
      TextView loginJoinText, FrameLayout loginLoginBtn, TextView loginLoginText,
      TextView loginPassForgetText, EditText loginPwInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginFindpwBtn = loginFindpwBtn;
    this.loginIdInput = loginIdInput;
    this.loginJoinBtn = loginJoinBtn;
    this.loginJoinText = loginJoinText;
    this.loginLoginBtn = loginLoginBtn;
    this.loginLoginText = loginLoginText;
    this.loginPassForgetText = loginPassForgetText;
    this.loginPwInput = loginPwInput;
  }
}
