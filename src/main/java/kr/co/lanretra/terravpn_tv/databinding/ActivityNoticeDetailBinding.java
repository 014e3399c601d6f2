/*
 * Exposes the six TextViews of the notice detail screen as final fields. They are set once through
 * the protected constructor, which ActivityNoticeDetailBindingImpl calls with views from its
 * bindings array.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for activity_notice_detail.xml.
public abstract class ActivityNoticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView noticeDetailBackBtn;

  @NonNull
  public final TextView noticeDetailContent;

  @NonNull
  public final TextView noticeDetailHit;

  @NonNull
  public final TextView noticeDetailName;

  @NonNull
  public final TextView noticeDetailRegdate;

  @NonNull
  public final TextView noticeDetailTitle;

  /**
   * All six parameters are TextViews, so only position tells them apart. The Impl passes slots 1,
   * 6, 5, 3, 4 and 2 to match this alphabetical field order.
   */
  protected ActivityNoticeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noticeDetailBackBtn,
      TextView noticeDetailContent,
      TextView noticeDetailHit,
      TextView noticeDetailName,
      TextView noticeDetailRegdate,
      TextView noticeDetailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeDetailBackBtn = noticeDetailBackBtn;
    this.noticeDetailContent = noticeDetailContent;
    this.noticeDetailHit = noticeDetailHit;
    this.noticeDetailName = noticeDetailName;
    this.noticeDetailRegdate = noticeDetailRegdate;
    this.noticeDetailTitle = noticeDetailTitle;
  }
}
