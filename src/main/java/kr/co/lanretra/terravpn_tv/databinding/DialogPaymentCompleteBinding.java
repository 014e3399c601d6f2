/*
 * Abstract holder for the payment-complete dialog's views: one close-button TextView and six
 * TextViews numbered 01 to 06. The subclass constructor finds them in the inflated root and passes
 * them in, and each is stored once in a final public field. The subclass must pass its views in
 * this constructor's parameter order, which puts the close button first.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for dialog_payment_complete.xml.
public abstract class DialogPaymentCompleteBinding extends ViewDataBinding {
  /**
   * Listed first here and in the constructor, although it takes the last slot in the subclass's id
   * table.
   */
  @NonNull
  public final TextView paymentCompleteCloseBtn;

  @NonNull
  public final TextView paymentCompleteText01;

  @NonNull
  public final TextView paymentCompleteText02;

  @NonNull
  public final TextView paymentCompleteText03;

  @NonNull
  public final TextView paymentCompleteText04;

  @NonNull
  public final TextView paymentCompleteText05;

  @NonNull
  public final TextView paymentCompleteText06;

  protected DialogPaymentCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paymentCompleteCloseBtn,
      TextView paymentCompleteText01,
      TextView paymentCompleteText02,
      TextView paymentCompleteText03,
      TextView paymentCompleteText04,
      TextView paymentCompleteText05,
      TextView paymentCompleteText06) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentCompleteCloseBtn = paymentCompleteCloseBtn;
    this.paymentCompleteText01 = paymentCompleteText01;
    this.paymentCompleteText02 = paymentCompleteText02;
    this.paymentCompleteText03 = paymentCompleteText03;
    this.paymentCompleteText04 = paymentCompleteText04;
    this.paymentCompleteText05 = paymentCompleteText05;
    this.paymentCompleteText06 = paymentCompleteText06;
  }
}
