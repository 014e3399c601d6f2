/*
 * Holds the server list screen's views: a back button, two menu text views, and a search row made
 * of a Spinner, an EditText input and a search button. It also holds the list itself, an
 * ExpandablePlaceHolderView from the placeholderview library. The constructor fixes each one in a
 * public final field in the order given.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mindorks.placeholderview.ExpandablePlaceHolderView;

// Stands in for the data-binding class generated for activity_serverlist.xml.
public abstract class ActivityServerlistBinding extends ViewDataBinding {
  @NonNull
  public final TextView serverlistBackBtn;

  /**
   * Typed as the library's ExpandablePlaceHolderView, so the view passed here must be that class
   * or the subclass cast fails.
   */
  @NonNull
  public final ExpandablePlaceHolderView serverlistList;

  @NonNull
  public final TextView serverlistMenu01;

  @NonNull
  public final TextView serverlistMenu02;

  @NonNull
  public final TextView serverlistSearchBtn;

  @NonNull
  public final EditText serverlistSearchInput;

  @NonNull
  public final Spinner serverlistSearchSpinner;

  protected ActivityServerlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView serverlistBackBtn,
      ExpandablePlaceHolderView serverlistList,
      TextView serverlistMenu01,
      TextView serverlistMenu02,
      TextView serverlistSearchBtn,
      EditText serverlistSearchInput,
      Spinner serverlistSearchSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serverlistBackBtn = serverlistBackBtn;
    this.serverlistList = serverlistList;
    this.serverlistMenu01 = serverlistMenu01;
    this.serverlistMenu02 = serverlistMenu02;
    this.serverlistSearchBtn = serverlistSearchBtn;
    this.serverlistSearchInput = serverlistSearchInput;
    this.serverlistSearchSpinner = serverlistSearchSpinner;
  }
}
