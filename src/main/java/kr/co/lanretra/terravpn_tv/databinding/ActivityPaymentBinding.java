/*
 * Holds direct references to the payment screen's views: five menu text views, a RecyclerView
 * list, an agree tab and a back button. It also holds a payment button made of a FrameLayout with
 * its own text view. A subclass finds these views in the inflated tree and hands them to the
 * constructor, which stores each one in a public final field for the screen's code to read.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// Stands in for the data-binding class generated for activity_payment.xml.
public abstract class ActivityPaymentBinding extends ViewDataBinding {
  @NonNull
  public final TextView paymentAgreeTab;

  @NonNull
  public final TextView paymentBackBtn;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final TextView paymentMenu01;

  @NonNull
  public final TextView paymentMenu02;

  @NonNull
  public final TextView paymentMenu03;

  @NonNull
  public final TextView paymentMenu04;

  @NonNull
  public final TextView paymentMenu05;

  @NonNull
  public final FrameLayout paymentPaymentBtn;

  @NonNull
  public final TextView paymentPaymentBtnText;

  /**
   * The three leading arguments go straight to ViewDataBinding, and the ten views follow in field
   * order. Because every field is final, the views are fixed once this constructor returns.
   */
  protected ActivityPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paymentAgreeTab,
      TextView paymentBackBtn,
      RecyclerView paymentList,
      TextView paymentMenu01,
      TextView paymentMenu02,
      TextView paymentMenu03,
      TextView paymentMenu04,
      TextView paymentMenu05,
      FrameLayout paymentPaymentBtn,
      TextView paymentPaymentBtnText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentAgreeTab = paymentAgreeTab;
    this.paymentBackBtn = paymentBackBtn;
    this.paymentList = paymentList;
    this.paymentMenu01 = paymentMenu01;
    this.paymentMenu02 = paymentMenu02;
    this.paymentMenu03 = paymentMenu03;
    this.paymentMenu04 = paymentMenu04;
    this.paymentMenu05 = paymentMenu05;
    this.paymentPaymentBtn = paymentPaymentBtn;
    this.paymentPaymentBtnText = paymentPaymentBtnText;
  }
}
