/*
 * Confirmation screen shown after a payment: it lays out a title-less full-screen window, applies
 * App.textSizeSetter with the same three factors to each of six text views, and closes when the
 * close button is pressed. The close button also receives App.addEffect before it is used.
 */
package kr.co.lanretra.terravpn_tv.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.DialogPaymentCompleteBinding;

public class PaymentCompleteDialog extends BaseDialog {

  DialogPaymentCompleteBinding binding;
  Activity act;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requested before setContentView, because window features are fixed once content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    binding = DataBindingUtil.setContentView(this, R.layout.dialog_payment_complete);

    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // All six texts get identical arguments, so a change to one factor should be repeated on every
    // line to keep them consistent.
    App.textSizeSetter(binding.paymentCompleteText01, 0.6f, 0.6f, 1.0f);
    App.textSizeSetter(binding.paymentCompleteText02, 0.6f, 0.6f, 1.0f);
    App.textSizeSetter(binding.paymentCompleteText03, 0.6f, 0.6f, 1.0f);
    App.textSizeSetter(binding.paymentCompleteText04, 0.6f, 0.6f, 1.0f);
    App.textSizeSetter(binding.paymentCompleteText05, 0.6f, 0.6f, 1.0f);
    App.textSizeSetter(binding.paymentCompleteText06, 0.6f, 0.6f, 1.0f);

    act = this;

    setLayout();
  }

  private void setLayout() {
    // Clicks are routed to this activity's onClick, which checks the view id.
    binding.paymentCompleteCloseBtn.setOnClickListener(this);
    App.addEffect(binding.paymentCompleteCloseBtn);
  }

  @Override
  public void onClick(View v) {
    // Only the close button is handled; no result is set, so the caller sees RESULT_CANCELED.
    if (v.getId() == R.id.payment_complete_close_btn) {
      finish();
    }
  }
}
