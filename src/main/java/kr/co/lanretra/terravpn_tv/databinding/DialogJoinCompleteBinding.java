/*
 * Abstract holder exposing the join-complete dialog's one close-button TextView, which the
 * subclass constructor finds in the root and stores once in a final public field.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for dialog_join_complete.xml.
public abstract class DialogJoinCompleteBinding extends ViewDataBinding {
  @NonNull
  public final TextView joinCompleteCloseBtn;

  protected DialogJoinCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView joinCompleteCloseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.joinCompleteCloseBtn = joinCompleteCloseBtn;
  }
}
