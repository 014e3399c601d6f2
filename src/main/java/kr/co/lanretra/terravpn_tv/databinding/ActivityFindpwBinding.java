/*
 * Holds typed references to ten views of the findpw screen: four EditTexts, four TextViews, a
 * FrameLayout and a back ImageView. Once a subclass supplies the views, the protected constructor
 * forwards the binding component, root and local field count to ViewDataBinding. It then stores
 * each view in a public final field, which callers read directly.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Hand-written stand-in for the data-binding class generated from activity_findpw.xml.
public abstract class ActivityFindpwBinding extends ViewDataBinding {
  @NonNull
  public final ImageView findpwBackBtn;

  @NonNull
  public final EditText findpwCodeInput;

  @NonNull
  public final TextView findpwFindText;

  @NonNull
  public final FrameLayout findpwFindpwBtn;

  @NonNull
  public final EditText findpwIdInput;

  @NonNull
  public final TextView findpwIdSend;

  @NonNull
  public final TextView findpwIdSendMessage;

  @NonNull
  public final EditText findpwPwInput;

  @NonNull
  public final TextView findpwPwMatchMessage;

  @NonNull
  public final EditText findpwPwcInput;

  /**
   * The parameter order differs from the slot order, so findpwCodeInput comes before findpwIdInput
   * here. Four EditText and four TextView parameters share types, so a swapped pair still
   * compiles, and a subclass must match this order exactly.
   */
  protected ActivityFindpwBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView findpwBackBtn, EditText findpwCodeInput, TextView findpwFindText,
      FrameLayout findpwFindpwBtn, EditText findpwIdInput, TextView findpwIdSend,
      TextView findpwIdSendMessage, EditText findpwPwInput, TextView findpwPwMatchMessage,
      EditText findpwPwcInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.findpwBackBtn = findpwBackBtn;
    this.findpwCodeInput = findpwCodeInput;
    this.findpwFindText = findpwFindText;
    this.findpwFindpwBtn = findpwFindpwBtn;
    this.findpwIdInput = findpwIdInput;
    this.findpwIdSend = findpwIdSend;
    this.findpwIdSendMessage = findpwIdSendMessage;
    this.findpwPwInput = findpwPwInput;
    this.findpwPwMatchMessage = findpwPwMatchMessage;
    this.findpwPwcInput = findpwPwcInput;
  }
}
