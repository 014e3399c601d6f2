/*
 * Holds typed references to sixteen views of the FAQ screen: an ExpandableListView, an EditText, a
 * back ImageView and thirteen TextViews, among them four faqMenu and seven faqSubmenu entries. A
 * concrete subclass finds the views and passes them to the protected constructor. That constructor
 * forwards the binding component, root and local field count to ViewDataBinding, then stores each
 * view in a public final field for callers to read directly.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Hand-written stand-in for the data-binding class generated from activity_faq.xml.
public abstract class ActivityFaqBinding extends ViewDataBinding {
  @NonNull
  public final ImageView faqBackBtn;

  @NonNull
  public final ExpandableListView faqList;

  @NonNull
  public final TextView faqListChatBtn;

  @NonNull
  public final TextView faqMenu01;

  @NonNull
  public final TextView faqMenu02;

  @NonNull
  public final TextView faqMenu03;

  @NonNull
  public final TextView faqMenu04;

  @NonNull
  public final TextView faqNoList;

  @NonNull
  public final EditText faqSearchInput;

  @NonNull
  public final TextView faqSubmenu01;

  @NonNull
  public final TextView faqSubmenu02;

  @NonNull
  public final TextView faqSubmenu03;

  @NonNull
  public final TextView faqSubmenu04;

  @NonNull
  public final TextView faqSubmenu05;

  @NonNull
  public final TextView faqSubmenu06;

  @NonNull
  public final TextView faqSubmenu07;

  /**
   * Thirteen parameters share the TextView type, so the compiler cannot catch a misordered
   * argument. A subclass must follow this order, which is alphabetical by field name and places
   * faqNoList and faqSearchInput between the menu and submenu groups.
   */
  protected ActivityFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView faqBackBtn, ExpandableListView faqList, TextView faqListChatBtn,
      TextView faqMenu01, TextView faqMenu02, TextView faqMenu03, TextView faqMenu04,
      TextView faqNoList, EditText faqSearchInput, TextView faqSubmenu01, TextView faqSubmenu02,
      TextView faqSubmenu03, TextView faqSubmenu04, TextView faqSubmenu05, TextView faqSubmenu06,
      TextView faqSubmenu07) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faqBackBtn = faqBackBtn;
    this.faqList = faqList;
    this.faqListChatBtn = faqListChatBtn;
    this.faqMenu01 = faqMenu01;
    this.faqMenu02 = faqMenu02;
    this.faqMenu03 = faqMenu03;
    this.faqMenu04 = faqMenu04;
    this.faqNoList = faqNoList;
    this.faqSearchInput = faqSearchInput;
    this.faqSubmenu01 = faqSubmenu01;
    this.faqSubmenu02 = faqSubmenu02;
    this.faqSubmenu03 = faqSubmenu03;
    this.faqSubmenu04 = faqSubmenu04;
    this.faqSubmenu05 = faqSubmenu05;
    this.faqSubmenu06 = faqSubmenu06;
    this.faqSubmenu07 = faqSubmenu07;
  }
}
