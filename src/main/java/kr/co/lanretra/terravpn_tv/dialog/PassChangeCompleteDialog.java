/*
 * Confirmation screen shown after a password change, built like the other completion dialogs: a
 * title-less bound layout, a window stretched to full screen, and a single close button.
 */
package kr.co.lanretra.terravpn_tv.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.DialogPasschangeCompleteBinding;

public class PassChangeCompleteDialog extends BaseDialog{
  
  DialogPasschangeCompleteBinding binding;
  Activity act;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before DataBindingUtil.setContentView, since window features cannot be requested
    // after content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    binding = DataBindingUtil.setContentView(this, R.layout.dialog_passchange_complete);

    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    act = this;

    setLayout();
  }

  private void setLayout() {

    // This activity is the listener, so clicks reach the onClick override below.
    binding.passchangeCompleteCloseBtn.setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {
    // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
    if (v.getId() == R.id.passchange_complete_close_btn) {
      finish();
    }
  }
}
