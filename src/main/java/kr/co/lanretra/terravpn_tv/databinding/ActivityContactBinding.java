/*
 * Abstract base for activity_contact bindings. It exposes the screen's five views as public final
 * fields, which the protected constructor sets once from the views the Impl finds in the inflated
 * layout.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// Hand-written stand-in for the data-binding class generated from activity_contact.xml.
public abstract class ActivityContactBinding extends ViewDataBinding {
  @NonNull
  public final ImageView contactBackBtn;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final SwipeRefreshLayout contactListSwipe;

  @NonNull
  public final TextView contactSubmitText;

  @NonNull
  public final FrameLayout contactWriteBtn;

  /**
   * The component, root and local field count go to ViewDataBinding, and the views are stored in
   * parameter order. The Impl passes its array slots in this order, not in slot order.
   */
  protected ActivityContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView contactBackBtn, RecyclerView contactList, SwipeRefreshLayout contactListSwipe,
      TextView contactSubmitText, FrameLayout contactWriteBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactBackBtn = contactBackBtn;
    this.contactList = contactList;
    this.contactListSwipe = contactListSwipe;
    this.contactSubmitText = contactSubmitText;
    this.contactWriteBtn = contactWriteBtn;
  }
}
