/*
 * Abstract holder for the version screen's views. The subclass constructor finds them in the
 * inflated root and passes them in, and each is stored once in a final public field that callers
 * read directly. Six are TextViews, but versionUpdateBtn is a FrameLayout, so its label is the
 * separate versionUpdateText rather than the button itself. The local field count goes straight
 * through to ViewDataBinding.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for activity_version.xml.
public abstract class ActivityVersionBinding extends ViewDataBinding {
  @NonNull
  public final TextView versionBackBtn;

  @NonNull
  public final TextView versionCurrentVersion;

  @NonNull
  public final TextView versionNewVersion;

  @NonNull
  public final TextView versionTerm01;

  @NonNull
  public final TextView versionTerm02;

  @NonNull
  public final FrameLayout versionUpdateBtn;

  @NonNull
  public final TextView versionUpdateText;

  protected ActivityVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView versionBackBtn,
      TextView versionCurrentVersion,
      TextView versionNewVersion,
      TextView versionTerm01,
      TextView versionTerm02,
      FrameLayout versionUpdateBtn,
      TextView versionUpdateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.versionBackBtn = versionBackBtn;
    this.versionCurrentVersion = versionCurrentVersion;
    this.versionNewVersion = versionNewVersion;
    this.versionTerm01 = versionTerm01;
    this.versionTerm02 = versionTerm02;
    this.versionUpdateBtn = versionUpdateBtn;
    this.versionUpdateText = versionUpdateText;
  }
}
