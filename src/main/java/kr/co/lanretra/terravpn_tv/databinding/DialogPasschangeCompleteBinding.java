/*
 * Abstract holder exposing the password-change-complete dialog's single close-button TextView. The
 * subclass constructor finds it in the root and stores it once in a final public field.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for dialog_passchange_complete.xml.
public abstract class DialogPasschangeCompleteBinding extends ViewDataBinding {
  @NonNull
  public final TextView passchangeCompleteCloseBtn;

  protected DialogPasschangeCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView passchangeCompleteCloseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passchangeCompleteCloseBtn = passchangeCompleteCloseBtn;
  }
}
