/*
 * Holds typed references to the nine views of the contact-submit screen: two Spinners with their
 * LinearLayout tabs, two EditText inputs, a back ImageView, a FrameLayout and a TextView. A
 * concrete subclass looks up the views and hands them to the protected constructor. That
 * constructor passes the binding component, root view and local field count to ViewDataBinding,
 * then stores each view in a public final field, so callers read the views directly from these
 * fields once construction ends.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Hand-written stand-in for the data-binding class generated from activity_contact_submit.xml.
public abstract class ActivityContactSubmitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView contactSubmitBackBtn;

  @NonNull
  public final EditText contactSubmitContentInput;

  @NonNull
  public final Spinner contactSubmitDevicetypeSpinner;

  @NonNull
  public final LinearLayout contactSubmitDevicetypeSpinnerTab;

  @NonNull
  public final FrameLayout contactSubmitSubmitBtn;

  @NonNull
  public final TextView contactSubmitSubmitText;

  @NonNull
  public final EditText contactSubmitTitleInput;

  @NonNull
  public final Spinner contactSubmitTypeSpinner;

  @NonNull
  public final LinearLayout contactSubmitTypeSpinnerTab;

  /**
   * Parameters come in alphabetical field order, not slot order. A subclass must pass each view in
   * this exact position: two EditTexts, two Spinners and two LinearLayouts share types, so a
   * swapped pair would still compile.
   */
  protected ActivityContactSubmitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView contactSubmitBackBtn, EditText contactSubmitContentInput,
      Spinner contactSubmitDevicetypeSpinner, LinearLayout contactSubmitDevicetypeSpinnerTab,
      FrameLayout contactSubmitSubmitBtn, TextView contactSubmitSubmitText,
      EditText contactSubmitTitleInput, Spinner contactSubmitTypeSpinner,
      LinearLayout contactSubmitTypeSpinnerTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactSubmitBackBtn = contactSubmitBackBtn;
    this.contactSubmitContentInput = contactSubmitContentInput;
    this.contactSubmitDevicetypeSpinner = contactSubmitDevicetypeSpinner;
    this.contactSubmitDevicetypeSpinnerTab = contactSubmitDevicetypeSpinnerTab;
    this.contactSubmitSubmitBtn = contactSubmitSubmitBtn;
    this.contactSubmitSubmitText = contactSubmitSubmitText;
    this.contactSubmitTitleInput = contactSubmitTitleInput;
    this.contactSubmitTypeSpinner = contactSubmitTypeSpinner;
    this.contactSubmitTypeSpinnerTab = contactSubmitTypeSpinnerTab;
  }
}
