/*
 * Holds the password change screen's views: a back button and three EditText inputs, named
 * currentpw, changepw and changepwc. It also holds a change button as a FrameLayout with its own
 * text view, and a find-password text view. Each is stored once, in constructor order, in a public
 * final field.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for activity_pwchange.xml.
public abstract class ActivityPwchangeBinding extends ViewDataBinding {
  @NonNull
  public final TextView pwchangeBackBtn;

  @NonNull
  public final FrameLayout pwchangeChageBtn;

  @NonNull
  public final TextView pwchangeChangeText;

  @NonNull
  public final EditText pwchangeChangepwInput;

  @NonNull
  public final EditText pwchangeChangepwcInput;

  @NonNull
  public final EditText pwchangeCurrentpwInput;

  @NonNull
  public final TextView pwchangeFindPw;

  /**
   * Arguments after _localFieldCount must match the field types in order; three are EditText and
   * one is a FrameLayout.
   */
  protected ActivityPwchangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pwchangeBackBtn,
      FrameLayout pwchangeChageBtn,
      TextView pwchangeChangeText,
      EditText pwchangeChangepwInput,
      EditText pwchangeChangepwcInput,
      EditText pwchangeCurrentpwInput,
      TextView pwchangeFindPw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pwchangeBackBtn = pwchangeBackBtn;
    this.pwchangeChageBtn = pwchangeChageBtn;
    this.pwchangeChangeText = pwchangeChangeText;
    this.pwchangeChangepwInput = pwchangeChangepwInput;
    this.pwchangeChangepwcInput = pwchangeChangepwcInput;
    this.pwchangeCurrentpwInput = pwchangeCurrentpwInput;
    this.pwchangeFindPw = pwchangeFindPw;
  }
}
