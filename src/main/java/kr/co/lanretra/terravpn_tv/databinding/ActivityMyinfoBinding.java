/*
 * Holds the account screen's views as final fields: eight TextViews (myinfoBackBtn, myinfoIdText,
 * myinfoCurrentBoucher, myinfoExpireDate, myinfoDeviceCount, myinfoPurchaseBtn,
 * myinfoPurchaseHistoryText, myinfoLogout), an arrow ImageView, a LinearLayout tab and a
 * RecyclerView for payment history. They are set once through the protected constructor, which
 * ActivityMyinfoBindingImpl calls with views taken from its bindings array.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// Stands in for the data-binding class generated for activity_myinfo.xml.
public abstract class ActivityMyinfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView myinfoBackBtn;

  @NonNull
  public final TextView myinfoCurrentBoucher;

  @NonNull
  public final TextView myinfoDeviceCount;

  @NonNull
  public final TextView myinfoExpireDate;

  @NonNull
  public final TextView myinfoIdText;

  @NonNull
  public final TextView myinfoLogout;

  @NonNull
  public final RecyclerView myinfoPaymentHistoryList;

  @NonNull
  public final TextView myinfoPurchaseBtn;

  @NonNull
  public final ImageView myinfoPurchaseHistoryArrow;

  @NonNull
  public final LinearLayout myinfoPurchaseHistoryTab;

  @NonNull
  public final TextView myinfoPurchaseHistoryText;

  /**
   * Eight parameters are TextViews, so only argument position ties each one to its field. The
   * subclass must pass views in this alphabetical field order, not in slot order.
   */
  protected ActivityMyinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView myinfoBackBtn,
      TextView myinfoCurrentBoucher,
      TextView myinfoDeviceCount,
      TextView myinfoExpireDate,
      TextView myinfoIdText,
      TextView myinfoLogout,
      RecyclerView myinfoPaymentHistoryList,
      TextView myinfoPurchaseBtn,
      ImageView myinfoPurchaseHistoryArrow,
      LinearLayout myinfoPurchaseHistoryTab,
      TextView myinfoPurchaseHistoryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myinfoBackBtn = myinfoBackBtn;
    this.myinfoCurrentBoucher = myinfoCurrentBoucher;
    this.myinfoDeviceCount = myinfoDeviceCount;
    this.myinfoExpireDate = myinfoExpireDate;
    this.myinfoIdText = myinfoIdText;
    this.myinfoLogout = myinfoLogout;
    this.myinfoPaymentHistoryList = myinfoPaymentHistoryList;
    this.myinfoPurchaseBtn = myinfoPurchaseBtn;
    this.myinfoPurchaseHistoryArrow = myinfoPurchaseHistoryArrow;
    this.myinfoPurchaseHistoryTab = myinfoPurchaseHistoryTab;
    this.myinfoPurchaseHistoryText = myinfoPurchaseHistoryText;
  }
}
