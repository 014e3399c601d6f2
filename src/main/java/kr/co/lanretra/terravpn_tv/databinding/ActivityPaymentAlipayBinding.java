/*
 * Holds the Alipay payment screen's back TextView, a FrameLayout paymentAlipayDownload and an
 * ImageView as final fields. ActivityPaymentAlipayBindingImpl sets them once through the protected
 * constructor.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for activity_payment_alipay.xml.
public abstract class ActivityPaymentAlipayBinding extends ViewDataBinding {
  @NonNull
  public final TextView paymentAlipayBackBtn;

  @NonNull
  public final FrameLayout paymentAlipayDownload;

  @NonNull
  public final ImageView paymentAlipayImage;

  /**
   * The Impl passes slots 1, 3 and 2 in this parameter order.
   */
  protected ActivityPaymentAlipayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paymentAlipayBackBtn,
      FrameLayout paymentAlipayDownload,
      ImageView paymentAlipayImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentAlipayBackBtn = paymentAlipayBackBtn;
    this.paymentAlipayDownload = paymentAlipayDownload;
    this.paymentAlipayImage = paymentAlipayImage;
  }
}
