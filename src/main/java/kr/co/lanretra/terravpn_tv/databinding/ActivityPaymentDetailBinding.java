/*
 * Holds the payment detail screen's views: item name and price text views, a back button and an
 * agree tab. It also holds a payment button as a FrameLayout with a separate text view, and
 * payment type text views numbered 01, 02, 03 and 05. Type 05 also has its own FrameLayout tab.
 * The constructor takes these views from a subclass and fixes each one in a public final field.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for activity_payment_detail.xml.
public abstract class ActivityPaymentDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView paymentDetailAgreeTab;

  @NonNull
  public final TextView paymentDetailBackBtn;

  @NonNull
  public final TextView paymentDetailItemName;

  @NonNull
  public final TextView paymentDetailItemPrice;

  @NonNull
  public final FrameLayout paymentDetailPaymentBtn;

  @NonNull
  public final TextView paymentDetailPaymentBtnText;

  @NonNull
  public final TextView paymentDetailPaymentType01;

  @NonNull
  public final TextView paymentDetailPaymentType02;

  @NonNull
  public final TextView paymentDetailPaymentType03;

  @NonNull
  public final TextView paymentDetailPaymentType05;

  @NonNull
  public final FrameLayout paymentDetailPaymentType05Tab;

  /**
   * Views arrive in the same order the fields are declared, after the three ViewDataBinding
   * arguments. The payment button and the type 05 tab are FrameLayouts, so callers must pass those
   * types in those positions.
   */
  protected ActivityPaymentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paymentDetailAgreeTab,
      TextView paymentDetailBackBtn,
      TextView paymentDetailItemName,
      TextView paymentDetailItemPrice,
      FrameLayout paymentDetailPaymentBtn,
      TextView paymentDetailPaymentBtnText,
      TextView paymentDetailPaymentType01,
      TextView paymentDetailPaymentType02,
      TextView paymentDetailPaymentType03,
      TextView paymentDetailPaymentType05,
      FrameLayout paymentDetailPaymentType05Tab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentDetailAgreeTab = paymentDetailAgreeTab;
    this.paymentDetailBackBtn = paymentDetailBackBtn;
    this.paymentDetailItemName = paymentDetailItemName;
    this.paymentDetailItemPrice = paymentDetailItemPrice;
    this.paymentDetailPaymentBtn = paymentDetailPaymentBtn;
    this.paymentDetailPaymentBtnText = paymentDetailPaymentBtnText;
    this.paymentDetailPaymentType01 = paymentDetailPaymentType01;
    this.paymentDetailPaymentType02 = paymentDetailPaymentType02;
    this.paymentDetailPaymentType03 = paymentDetailPaymentType03;
    this.paymentDetailPaymentType05 = paymentDetailPaymentType05;
    this.paymentDetailPaymentType05Tab = paymentDetailPaymentType05Tab;
  }
}
