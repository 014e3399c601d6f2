/*
 * Terms-agreement screen with four term toggles and an "agree all" toggle. Every toggle goes
 * through agreeChecker, which marks the next button as selected only when terms 1 to 3 are all
 * selected. The next button is throttled, and it either opens JoinAct, passing whether term 4 was
 * accepted, or shows a failure toast. Each detail button reuses one Intent to open AgreeDetailAct,
 * with a "type" extra naming which term to show.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityAgreeBinding;

public class AgreeAct extends BaseAct{

    /**
     * Static reference to the latest created instance, assigned in onCreate; setLayout and onClick
     * use it as the Context for intents and toasts.
     */
    public static Activity act;
    ActivityAgreeBinding binding;
    /**
     * A single Intent, built once in setLayout and reused by all four detail buttons; each click
     * overwrites its "type" extra before launching.
     */
    Intent detailIntent;
    /**
     * Time of the last accepted next-button press, from SystemClock.elapsedRealtime, used to
     * ignore repeat presses within 2000 ms.
     */
    private Long mLastClickTime = Long.valueOf(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commonStatus();

        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_agree);

        App.textSizeSetter(binding.agreeNextText, 0f, 1f, 1f);
        App.textSizeSetter(binding.agreeText01, 0.6f, 0f, 0f);
        App.textSizeSetter(binding.agreeText02, 0.6f, 0f, 0f);
        App.textSizeSetter(binding.agreeText03, 0.6f, 0f, 0f);
        App.textSizeSetter(binding.agreeText04, 0.7f, 0f, 0f);
        App.textSizeSetter(binding.agreeText05, 0.7f, 0f, 0f);
        App.textSizeSetter(binding.agreeText06, 0.7f, 0f, 0f);

        setLayout();
    }

    /**
     * Routes every button to this activity's onClick and builds the detail Intent; it must run
     * after act is assigned in onCreate, because the Intent is built from act.
     */
    private void setLayout() {
        binding.agreeBackBtn.setOnClickListener(this);
        binding.agreeNextBtn.setOnClickListener(this);

        binding.agreeAllagreeBtn.setOnClickListener(this);
        binding.agreeTerm01Btn.setOnClickListener(this);
        binding.agreeTerm01Detail.setOnClickListener(this);
        binding.agreeTerm02Btn.setOnClickListener(this);
        binding.agreeTerm02Detail.setOnClickListener(this);
        binding.agreeTerm03Btn.setOnClickListener(this);
        binding.agreeTerm03Detail.setOnClickListener(this);
        binding.agreeTerm04Btn.setOnClickListener(this);
        binding.agreeTerm04Detail.setOnClickListener(this);

        App.addEffect(binding.agreeBackBtn);
        App.addEffect(binding.agreeTerm01Detail);
        App.addEffect(binding.agreeTerm02Detail);
        App.addEffect(binding.agreeTerm03Detail);

        detailIntent = new Intent(act, AgreeDetailAct.class);
    }

    /**
     * Dispatches on the clicked view's id; toggle cases flip the view's selected state and then
     * recompute the next button through agreeChecker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree_back_btn:
                finish();
                break;

            case R.id.agree_next_btn:
                // Throttle example: a press at 10000 ms is accepted and recorded, and a second
                // press at 11500 ms gives 1500, which is not above 2000, so it is dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime > 2000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if(agreeChecker()){
                        Intent intent = new Intent(act, JoinAct.class);
                        // Term 4 is not required to continue, so its selected state is passed on
                        // as the boolean "term_agree" extra.
                        intent.putExtra("term_agree", binding.agreeTerm04Btn.isSelected());
                        startActivity(intent);
                    }else{
                        Toast.makeText(act, getResources().getString(R.string.toast_agree_fail), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.agree_allagree_btn:
                // Flips "agree all" first and then copies its new state to all four terms, so the
                // terms follow it whatever their earlier states were.
                binding.agreeAllagreeBtn.setSelected(!binding.agreeAllagreeBtn.isSelected());
                binding.agreeTerm01Btn.setSelected(binding.agreeAllagreeBtn.isSelected());
                binding.agreeTerm02Btn.setSelected(binding.agreeAllagreeBtn.isSelected());
                binding.agreeTerm03Btn.setSelected(binding.agreeAllagreeBtn.isSelected());
                binding.agreeTerm04Btn.setSelected(binding.agreeAllagreeBtn.isSelected());

                // When everything has just been selected, focus moves to the next button so a
                // remote-control user can continue directly.
                if(binding.agreeAllagreeBtn.isSelected()){
                    binding.agreeNextBtn.requestFocus();
                }
                // The return value is ignored here; the call is made only to update the next
                // button's selected state.
                agreeChecker();
                break;

            case R.id.agree_term01_btn:
                binding.agreeTerm01Btn.setSelected(!binding.agreeTerm01Btn.isSelected());
                agreeChecker();
                break;

            case R.id.agree_term01_detail:
                // Overwrites any "type" left on the shared Intent by an earlier detail click.
                detailIntent.putExtra("type", "term01");
                startActivity(detailIntent);
                break;

            case R.id.agree_term02_btn:
                binding.agreeTerm02Btn.setSelected(!binding.agreeTerm02Btn.isSelected());
                agreeChecker();
                break;

            case R.id.agree_term02_detail:
                detailIntent.putExtra("type", "term02");
                startActivity(detailIntent);
                break;

            case R.id.agree_term03_btn:
                binding.agreeTerm03Btn.setSelected(!binding.agreeTerm03Btn.isSelected());
                agreeChecker();
                break;

            case R.id.agree_term03_detail:
                detailIntent.putExtra("type", "term03");
                startActivity(detailIntent);
                break;

            case R.id.agree_term04_btn:
                binding.agreeTerm04Btn.setSelected(!binding.agreeTerm04Btn.isSelected());
                agreeChecker();
                break;

            case R.id.agree_term04_detail:
                detailIntent.putExtra("type", "term04");
                startActivity(detailIntent);
                break;

        }
    }

    /**
     * Returns true only when terms 1, 2 and 3 are all selected, and always mirrors that result
     * onto the next button's selected state; term 4 does not affect it.
     */
    private boolean agreeChecker() {
        boolean agree = false;
        if(binding.agreeTerm01Btn.isSelected() && binding.agreeTerm02Btn.isSelected() && binding.agreeTerm03Btn.isSelected()){
            agree = true;
        }
        binding.agreeNextBtn.setSelected(agree);
        return agree;
    }
}
