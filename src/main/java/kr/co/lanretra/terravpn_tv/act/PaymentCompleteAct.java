/*
 * Shows the payment-complete screen, where the back and confirm buttons both simply close the
 * activity.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityPaymentCompleteBinding;

public class PaymentCompleteAct extends BaseAct {

    Activity act;
    ActivityPaymentCompleteBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();

        // 액티비티 클래스 변수 정의
        act = this;

        // 바인딩 리소스 맵핑
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_complete);

        // setLayout reads binding, so it must run after setContentView has assigned it, or the
        // listener setup would hit a null binding.
        setLayout();
    }

    private void setLayout() {

        // 클릭 리스너 연결
        binding.paymentCompleteBackBtn.setOnClickListener(this);
        binding.paymentCompleteConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons fall through to the same finish call; clicks from any other view are
            // ignored.
            case R.id.payment_complete_back_btn:
            case R.id.payment_complete_confirm_btn:
                finish();
                break;
        }
    }
}
