/*
 * Holds the payment account screen's views as final fields: eight TextViews, a FrameLayout
 * paymentAccountConfirm, a LinearLayout tab around the second content slot and an EditText
 * paymentAccountNickInput. ActivityPaymentAccountBindingImpl supplies them once through the
 * protected constructor.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for activity_payment_account.xml.
public abstract class ActivityPaymentAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView paymentAccountBackBtn;

  @NonNull
  public final FrameLayout paymentAccountConfirm;

  @NonNull
  public final TextView paymentAccountContent01;

  @NonNull
  public final TextView paymentAccountContent02;

  @NonNull
  public final LinearLayout paymentAccountContent02Tab;

  @NonNull
  public final TextView paymentAccountContent03;

  @NonNull
  public final TextView paymentAccountItemName;

  @NonNull
  public final TextView paymentAccountItemPrice;

  /**
   * The only editable view among these fields.
   */
  @NonNull
  public final EditText paymentAccountNickInput;

  @NonNull
  public final TextView paymentAccountText;

  /**
   * Parameters are in alphabetical field order, not slot order. The Impl maps them from slots 1,
   * 9, 4, 6, 5, 7, 2, 3, 8 and 10, so reordering either list breaks the wiring.
   */
  protected ActivityPaymentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paymentAccountBackBtn,
      FrameLayout paymentAccountConfirm,
      TextView paymentAccountContent01,
      TextView paymentAccountContent02,
      LinearLayout paymentAccountContent02Tab,
      TextView paymentAccountContent03,
      TextView paymentAccountItemName,
      TextView paymentAccountItemPrice,
      EditText paymentAccountNickInput,
      TextView paymentAccountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentAccountBackBtn = paymentAccountBackBtn;
    this.paymentAccountConfirm = paymentAccountConfirm;
    this.paymentAccountContent01 = paymentAccountContent01;
    this.paymentAccountContent02 = paymentAccountContent02;
    this.paymentAccountContent02Tab = paymentAccountContent02Tab;
    this.paymentAccountContent03 = paymentAccountContent03;
    this.paymentAccountItemName = paymentAccountItemName;
    this.paymentAccountItemPrice = paymentAccountItemPrice;
    this.paymentAccountNickInput = paymentAccountNickInput;
    this.paymentAccountText = paymentAccountText;
  }
}
