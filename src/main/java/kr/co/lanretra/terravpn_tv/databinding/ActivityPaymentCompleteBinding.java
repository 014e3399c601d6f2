/*
 * Keeps the payment-complete screen's two text views, a back button and a confirm button, in
 * public final fields. The constructor sets them once from views a subclass has already looked up.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for activity_payment_complete.xml.
public abstract class ActivityPaymentCompleteBinding extends ViewDataBinding {
  @NonNull
  public final TextView paymentCompleteBackBtn;

  @NonNull
  public final TextView paymentCompleteConfirmBtn;

  protected ActivityPaymentCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paymentCompleteBackBtn,
      TextView paymentCompleteConfirmBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentCompleteBackBtn = paymentCompleteBackBtn;
    this.paymentCompleteConfirmBtn = paymentCompleteConfirmBtn;
  }
}
