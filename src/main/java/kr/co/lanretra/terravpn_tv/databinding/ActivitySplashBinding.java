/*
 * Keeps the splash screen's single view, a MotionLayout, in a public final field. The constructor
 * assigns it once, after passing the first three arguments to ViewDataBinding.
 */
package kr.co.lanretra.terravpn_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

// Stands in for the data-binding class generated for activity_splash.xml.
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final MotionLayout splashMotionLayout;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout splashMotionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashMotionLayout = splashMotionLayout;
  }
}
