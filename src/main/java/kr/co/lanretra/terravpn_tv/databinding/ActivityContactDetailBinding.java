/*
 * Abstract base for activity_contact_detail bindings. It holds the back button and six text views
 * as public final fields, set once by the protected constructor from the views the Impl finds in
 * the layout.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Hand-written stand-in for the data-binding class generated from activity_contact_detail.xml.
public abstract class ActivityContactDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView contactDetailBackBtn;

  @NonNull
  public final TextView contactDetailContent;

  @NonNull
  public final TextView contactDetailManagerText;

  @NonNull
  public final TextView contactDetailRegdate;

  @NonNull
  public final TextView contactDetailReplyContent;

  @NonNull
  public final TextView contactDetailReplyRegdate;

  @NonNull
  public final TextView contactDetailTitle;

  /**
   * Six of the parameters share the TextView type. Swapping two of them compiles and runs, but
   * puts the text into the wrong view, so the Impl must pass slots exactly in this parameter
   * order.
   */
  protected ActivityContactDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView contactDetailBackBtn, TextView contactDetailContent,
      TextView contactDetailManagerText, TextView contactDetailRegdate,
      TextView contactDetailReplyContent, TextView contactDetailReplyRegdate,
      TextView contactDetailTitle) {
    // Passes the component, root and local field count to ViewDataBinding before storing the
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.contactDetailBackBtn = contactDetailBackBtn;
    this.contactDetailContent = contactDetailContent;
    this.contactDetailManagerText = contactDetailManagerText;
    this.contactDetailRegdate = contactDetailRegdate;
    this.contactDetailReplyContent = contactDetailReplyContent;
    this.contactDetailReplyRegdate = contactDetailReplyRegdate;
    this.contactDetailTitle = contactDetailTitle;
  }
}
