/*
 * Holds the main screen's views as final fields so callers reach them directly. These are a
 * DrawerLayout root, a connect tab with its image, status and time labels, a server-list area with
 * selected country, image and two IP labels, four menu rows each with a text label, a guide
 * FrameLayout, a plain colour view and a PinView. The fields are filled once by the protected
 * constructor and cannot be reassigned. A subclass must find the views and pass them in;
 * ActivityMainBindingImpl does this from the array built by mapBindings. No binding variables or
 * observable fields are declared.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import kr.co.lanretra.terravpn_tv.util.PinView;

// Hand-written stand-in for the data-binding class generated from activity_main.xml.
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, not a widget, so only View methods are available; the subclass takes it
   * from binding slot 2.
   */
  @NonNull
  public final View mainBaseColorView;

  @NonNull
  public final ImageView mainConnectImage;

  @NonNull
  public final FrameLayout mainConnecttabBtn;

  @NonNull
  public final ImageView mainConnecttabImage;

  @NonNull
  public final TextView mainConnecttabStatus;

  @NonNull
  public final TextView mainConnecttabTime;

  /**
   * The layout root: the subclass casts binding slot 0 to DrawerLayout. If the layout's top
   * element is anything else, construction fails with a ClassCastException.
   */
  @NonNull
  public final DrawerLayout mainDrawerLayout;

  @NonNull
  public final FrameLayout mainGuideLayout;

  @NonNull
  public final LinearLayout mainMenu01;

  @NonNull
  public final TextView mainMenu01Text;

  @NonNull
  public final LinearLayout mainMenu02;

  @NonNull
  public final TextView mainMenu02Text;

  @NonNull
  public final LinearLayout mainMenu03;

  @NonNull
  public final TextView mainMenu03Text;

  @NonNull
  public final LinearLayout mainMenu04;

  @NonNull
  public final TextView mainMenu04Text;

  @NonNull
  public final LinearLayout mainServerlistSelectTab;

  @NonNull
  public final TextView mainServerlistSelectedCountry;

  @NonNull
  public final ImageView mainServerlistSelectedImage;

  @NonNull
  public final TextView mainServerlistSelectedIp;

  @NonNull
  public final TextView mainServerlistSelectedIpSub;

  @NonNull
  public final LinearLayout mainServerlistSelectedTab;

  @NonNull
  public final LinearLayout mainServerlistTab;

  /**
   * Typed as the app's PinView and taken from binding slot 1.
   */
  @NonNull
  public final PinView testImage;

  /**
   * Parameters follow the field order, not the slot order, and nine of them are TextViews. A
   * swapped pair still compiles but wires the wrong view, so the subclass's argument list must
   * stay in exactly this order. _localFieldCount goes to ViewDataBinding, which sizes its table of
   * observed fields by it.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View mainBaseColorView, ImageView mainConnectImage, FrameLayout mainConnecttabBtn,
      ImageView mainConnecttabImage, TextView mainConnecttabStatus, TextView mainConnecttabTime,
      DrawerLayout mainDrawerLayout, FrameLayout mainGuideLayout, LinearLayout mainMenu01,
      TextView mainMenu01Text, LinearLayout mainMenu02, TextView mainMenu02Text,
      LinearLayout mainMenu03, TextView mainMenu03Text, LinearLayout mainMenu04,
      TextView mainMenu04Text, LinearLayout mainServerlistSelectTab,
      TextView mainServerlistSelectedCountry, ImageView mainServerlistSelectedImage,
      TextView mainServerlistSelectedIp, TextView mainServerlistSelectedIpSub,
      LinearLayout mainServerlistSelectedTab, LinearLayout mainServerlistTab, PinView testImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBaseColorView = mainBaseColorView;
    this.mainConnectImage = mainConnectImage;
    this.mainConnecttabBtn = mainConnecttabBtn;
    this.mainConnecttabImage = mainConnecttabImage;
    this.mainConnecttabStatus = mainConnecttabStatus;
    this.mainConnecttabTime = mainConnecttabTime;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mainGuideLayout = mainGuideLayout;
    this.mainMenu01 = mainMenu01;
    this.mainMenu01Text = mainMenu01Text;
    this.mainMenu02 = mainMenu02;
    this.mainMenu02Text = mainMenu02Text;
    this.mainMenu03 = mainMenu03;
    this.mainMenu03Text = mainMenu03Text;
    this.mainMenu04 = mainMenu04;
    this.mainMenu04Text = mainMenu04Text;
    this.mainServerlistSelectTab = mainServerlistSelectTab;
    this.mainServerlistSelectedCountry = mainServerlistSelectedCountry;
    this.mainServerlistSelectedImage = mainServerlistSelectedImage;
    this.mainServerlistSelectedIp = mainServerlistSelectedIp;
    this.mainServerlistSelectedIpSub = mainServerlistSelectedIpSub;
    this.mainServerlistSelectedTab = mainServerlistSelectedTab;
    this.mainServerlistTab = mainServerlistTab;
    this.testImage = testImage;
  }
}
