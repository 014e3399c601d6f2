/*
 * Holds typed references to seventeen views of the join screen: seven EditTexts, eight TextViews,
 * a FrameLayout and a back ImageView. A concrete subclass supplies the views to the protected
 * constructor. That constructor forwards the binding component, root and local field count to
 * ViewDataBinding and stores each view in a public final field for callers to read directly.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Hand-written stand-in for the data-binding class generated from activity_join.xml.
public abstract class ActivityJoinBinding extends ViewDataBinding {
  @NonNull
  public final ImageView joinBackBtn;

  @NonNull
  public final TextView joinCodeConfirm;

  @NonNull
  public final EditText joinCodeInput;

  @NonNull
  public final EditText joinIdInput;

  @NonNull
  public final TextView joinIdSend;

  @NonNull
  public final TextView joinIdSendMessage;

  @NonNull
  public final FrameLayout joinJoinBtn;

  @NonNull
  public final TextView joinJoinText;

  @NonNull
  public final EditText joinMessengerIdInput;

  @NonNull
  public final TextView joinMessengerKakao;

  @NonNull
  public final TextView joinMessengerNo;

  @NonNull
  public final TextView joinMessengerWechat;

  @NonNull
  public final EditText joinNickInput;

  @NonNull
  public final EditText joinPhoneInput;

  @NonNull
  public final EditText joinPwInput;

  @NonNull
  public final TextView joinPwMatchMessage;

  @NonNull
  public final EditText joinPwcInput;

  /**
   * Seven EditText and eight TextView parameters share types, so a misordered call still compiles.
   * A subclass must pass views in exactly this order, which differs from the slot order: here
   * joinCodeConfirm comes before joinCodeInput, while the slot table gives the input the lower
   * slot.
   */
  protected ActivityJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView joinBackBtn, TextView joinCodeConfirm, EditText joinCodeInput,
      EditText joinIdInput, TextView joinIdSend, TextView joinIdSendMessage,
      FrameLayout joinJoinBtn, TextView joinJoinText, EditText joinMessengerIdInput,
      TextView joinMessengerKakao, TextView joinMessengerNo, TextView joinMessengerWechat,
      EditText joinNickInput, EditText joinPhoneInput, EditText joinPwInput,
      TextView joinPwMatchMessage, EditText joinPwcInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.joinBackBtn = joinBackBtn;
    this.joinCodeConfirm = joinCodeConfirm;
    this.joinCodeInput = joinCodeInput;
    this.joinIdInput = joinIdInput;
    this.joinIdSend = joinIdSend;
    this.joinIdSendMessage = joinIdSendMessage;
    this.joinJoinBtn = joinJoinBtn;
    this.joinJoinText = joinJoinText;
    this.joinMessengerIdInput = joinMessengerIdInput;
    this.joinMessengerKakao = joinMessengerKakao;
    this.joinMessengerNo = joinMessengerNo;
    this.joinMessengerWechat = joinMessengerWechat;
    this.joinNickInput = joinNickInput;
    this.joinPhoneInput = joinPhoneInput;
    this.joinPwInput = joinPwInput;
    this.joinPwMatchMessage = joinPwMatchMessage;
    this.joinPwcInput = joinPwcInput;
  }
}
