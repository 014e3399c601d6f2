/*
 * Keeps the payment history screen's back button, a text view, and its RecyclerView list in public
 * final fields. The constructor assigns them once from views a subclass supplies.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// Stands in for the data-binding class generated for activity_payment_history.xml.
public abstract class ActivityPaymentHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView paymentHistoryDetailBackBtn;

  /**
   * Only the RecyclerView reference is held here; this class attaches no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView paymentHistoryDetailList;

  protected ActivityPaymentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paymentHistoryDetailBackBtn,
      RecyclerView paymentHistoryDetailList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentHistoryDetailBackBtn = paymentHistoryDetailBackBtn;
    this.paymentHistoryDetailList = paymentHistoryDetailList;
  }
}
