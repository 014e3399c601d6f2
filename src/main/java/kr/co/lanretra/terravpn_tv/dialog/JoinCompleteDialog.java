/*
 * Confirmation screen shown after signup: it inflates a bound layout without a title bar,
 * stretches its window to the whole screen, and closes when its close button is pressed.
 */
package kr.co.lanretra.terravpn_tv.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.DialogJoinCompleteBinding;

public class JoinCompleteDialog extends BaseDialog {

  DialogJoinCompleteBinding binding;
  Activity act;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The feature request must come before the content view is set, because the window rejects
    // feature changes once content exists.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    binding = DataBindingUtil.setContentView(this, R.layout.dialog_join_complete);

    // Set after the content view so the dialog-styled window fills the full screen rather than
    // wrapping its content.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    act = this;

    setLayout();
  }

  private void setLayout() {
    binding.joinCompleteCloseBtn.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // No result is set before finishing, so the caller receives the default RESULT_CANCELED.
    if (v.getId() == R.id.join_complete_close_btn) {
      finish();
    }
  }
}
