/*
 * Holds typed references to five views of the device-list screen: a RecyclerView, a back ImageView
 * and three TextViews. The protected constructor forwards the binding component, root and local
 * field count to ViewDataBinding, then stores each view in a public final field that callers read
 * directly.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// Hand-written stand-in for the data-binding class generated from activity_device_list.xml.
public abstract class ActivityDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final TextView devicelistAlldelete;

  @NonNull
  public final ImageView devicelistBackBtn;

  @NonNull
  public final TextView devicelistDevicecount;

  @NonNull
  public final RecyclerView devicelistDevicelist;

  @NonNull
  public final TextView devicelistTitleCount;

  /**
   * Three parameters are TextViews, so a subclass must keep this order exactly, because a swapped
   * pair still compiles.
   */
  protected ActivityDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView devicelistAlldelete, ImageView devicelistBackBtn, TextView devicelistDevicecount,
      RecyclerView devicelistDevicelist, TextView devicelistTitleCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicelistAlldelete = devicelistAlldelete;
    this.devicelistBackBtn = devicelistBackBtn;
    this.devicelistDevicecount = devicelistDevicecount;
    this.devicelistDevicelist = devicelistDevicelist;
    this.devicelistTitleCount = devicelistTitleCount;
  }
}
