/*
 * Keeps the notice screen's back TextView, a RecyclerView and a SwipeRefreshLayout as final
 * fields. ActivityNoticeBindingImpl fills them once through the protected constructor.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// Stands in for the data-binding class generated for activity_notice.xml.
public abstract class ActivityNoticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView noticeBackBtn;

  @NonNull
  public final RecyclerView noticeList;

  @NonNull
  public final SwipeRefreshLayout noticeListSwipe;

  /**
   * Argument order must match the field order; the Impl passes slots 1, 3 and 2 in that order.
   */
  protected ActivityNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noticeBackBtn,
      RecyclerView noticeList,
      SwipeRefreshLayout noticeListSwipe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeBackBtn = noticeBackBtn;
    this.noticeList = noticeList;
    this.noticeListSwipe = noticeListSwipe;
  }
}
