package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mindorks.placeholderview.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.adapter.PaymentListAdapter;
import kr.co.lanretra.terravpn_tv.databinding.ActivityPaymentBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.PaymentListData;
import kr.co.lanretra.terravpn_tv.util.GridSpacingItemDecoration;
import kr.co.lanretra.terravpn_tv.util.ParameterManager;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAct extends BaseAct {

    /**
     * Static so that PaymentAlipayAct can close this screen once the server accepts the payment
     * registration.
     */
    public static Activity act;
    ActivityPaymentBinding binding;
    PaymentListAdapter paymentListAdapter;

    // 유료 라인 결제 데이터가 담기는 변수
    PaymentListData paymentListData;

    // 선택한 요금제의 데이터가 담기는 변수
    PaymentListData.PaymentData selectPayItem = null;

    // 아래 유료 요금제 리스트를 참조하기 위해 사용되는 변수
    ArrayList<PaymentListData.PaymentData> selectPayList;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();

        // 액티비티 클래스 변수 정의
        act = this;

        // 바인딩 리소스 맵핑 및 글자 크기 설정
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment);
        App.textSizeSetter(binding.paymentPaymentBtnText, 0f, 1f, 1f);

        setLayout();
    }

    private void setLayout() {

        // 클릭 리스너 연결 및 페이크 터치 적용
        binding.paymentBackBtn.setOnClickListener(this);
        binding.paymentMenu01.setOnClickListener(this);
        binding.paymentMenu02.setOnClickListener(this);
        binding.paymentMenu03.setOnClickListener(this);
        binding.paymentMenu04.setOnClickListener(this);
        binding.paymentMenu05.setOnClickListener(this);
        App.addEffect(binding.paymentBackBtn);

        // 하단 약관동의 탭 클릭 리스너 설정
        binding.paymentAgreeTab.setOnClickListener(this);

        // 우측 하단 결제하기 클릭 리스너 설정
        binding.paymentPaymentBtn.setOnClickListener(this);

        // 우측의 유료 요금제 리스트에 연결될 리사이클러뷰 어댑터 설정
        // 빈 배열, 데이터는 이후 작업에서 입력될 예정
        paymentListAdapter = new PaymentListAdapter(act, new ArrayList<>());
        // Two columns. The decoration below is also given 2, and the two values should stay equal
        // so the spacing matches the columns.
        binding.paymentList.setLayoutManager(new GridLayoutManager(act, 2));
        binding.paymentList.addItemDecoration(new GridSpacingItemDecoration(2, Utils.dpToPx(8), false));
        binding.paymentList.setAdapter(paymentListAdapter);

        // 서버에서 유료 요금제 정보 가져오는 함수 실행
        doPaymentList();
    }

    @Override
    public void onClick(View v) {
        // Menu buttons 01 to 05 map to indexes 0 to 4, and paymentMenuSetter maps these to the
        // device-count lists 1 to 5.
        switch (v.getId()) {
            case R.id.payment_back_btn:
                finish();
                break;
            case R.id.payment_menu_01:
                paymentMenuSetter(0);
                break;
            case R.id.payment_menu_02:
                paymentMenuSetter(1);
                break;
            case R.id.payment_menu_03:
                paymentMenuSetter(2);
                break;
            case R.id.payment_menu_04:
                paymentMenuSetter(3);
                break;
            case R.id.payment_menu_05:
                paymentMenuSetter(4);
                break;
            case R.id.payment_agree_tab:
                // 클릭 시 체크박스가 변경되도록 누를때마다 isSelected 값을 반전
                binding.paymentAgreeTab.setSelected(!binding.paymentAgreeTab.isSelected());
                break;
            case R.id.payment_payment_btn:
                // 클릭 시 선택된 요금제가 있는경우에만 다음 액티비티로 진행한다.
                if (selectPayItem != null) {
                    // 선택한 요금제가 있는 경우 선택한 항목을 ParameterManager 에 입력 후 액티비티 이동
                    Intent intent = new Intent(act, PaymentDetailAct.class);
                    // The key "payment_item" must match the one PaymentAlipayAct reads and then
                    // erases.
                    ParameterManager.getInstance().addParameter("payment_item", selectPayItem);
                    startActivity(intent);
                } else {
                    // 선택한 요금제가 없는 경우 토스트 메시지를 띄운다.
                    Toast.makeText(act, getResources().getString(R.string.toast_payment_noselect), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The item listener is installed on every resume, not once in setLayout.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 유료 요금제 리스트 클릭 리스너 설정
        paymentListAdapter.onItemClick((position, itemview) -> {
            switch (itemview.getId()) {
                case R.id.payment_item_tab:

                    // 받아온 데이터가 있는 경우에만 실행
                    if (selectPayList != null && selectPayList.size() > 0) {

                        // 선택한 항목 초기화
                        for (int i = 0; i < selectPayList.size(); i++) {
                            selectPayList.get(i).setItemSelected(false);
                        }

                        // 선택된 항목을 새로 지정
                        selectPayItem = selectPayList.get(position);
                        selectPayList.get(position).setItemSelected(true);
                        // Selection flags live on the data objects, so the whole list is redrawn
                        // to update every item.
                        paymentListAdapter.notifyDataSetChanged();

                        // 결제하기 버튼으로 포커스 이동
                        binding.paymentPaymentBtn.requestFocus();
                    }

                    break;
            }
        });
    }

    // 요금제 기기보유수에 따른 리스트 활성화 함수
    private void paymentMenuSetter(int Idx) {

        // Before the plans have arrived there is no tier to show.
        if (paymentListData == null) return;

        // 선택한 요금제 초기화
        selectPayItem = null;
        // Clearing selectPayItem first means an empty tier makes the payment button show the
        // no-selection toast.
        selectPayList = new ArrayList<>();

        // 버튼 비활성화
        binding.paymentMenu01.setSelected(false);
        binding.paymentMenu02.setSelected(false);
        binding.paymentMenu03.setSelected(false);
        binding.paymentMenu04.setSelected(false);
        binding.paymentMenu05.setSelected(false);

        // 메뉴 항목을 선택에 따라 지정된 요금제의 선택 상태 활성화
        switch (Idx) {
            case 0:
                binding.paymentMenu01.setSelected(true);
                // Gson leaves a missing field null, so these getters may return null. The checks
                // below handle that.
                selectPayList = paymentListData.getData().getDevice_cnt_1();
                break;

            case 1:
                binding.paymentMenu02.setSelected(true);
                selectPayList = paymentListData.getData().getDevice_cnt_2();
                break;

            case 2:
                binding.paymentMenu03.setSelected(true);
                selectPayList = paymentListData.getData().getDevice_cnt_3();
                break;

            case 3:
                binding.paymentMenu04.setSelected(true);
                selectPayList = paymentListData.getData().getDevice_cnt_4();
                break;

            case 4:
                binding.paymentMenu05.setSelected(true);
                selectPayList = paymentListData.getData().getDevice_cnt_5();
                break;
        }

        // The list shows the chosen tier's plans, and none for a tier without plans.
        paymentListAdapter.setItems(selectPayList != null ? selectPayList : new ArrayList<>());

        // 데이터가 있는 경우에만 실행
        if (selectPayList != null && selectPayList.size() > 0) {

            // 리스트 선택 상태 초기화
            for (int i = 0; i < selectPayList.size(); i++) {
                selectPayList.get(i).setItemSelected(false);
            }

            // 첫번째 항목을 자동 선택상태로 지정 및 리스트 갱신
            selectPayItem = selectPayList.get(0);
            selectPayList.get(0).setItemSelected(true);
            paymentListAdapter.notifyDataSetChanged();
        }
    }

    // 유료 라인 리스트 정보 가져오기 위한 함수
    private void doPaymentList() {

        // Gson 설정 생성
        final Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        // 서버에서 리스트를 가져오기 위한 URL 데이터 지정
        final String Url = App.getApiDomain() + ParamaterConstart.PAYMENT_LIST;

        // 라인 리스트를 가져오기 위해 클라이언트 클래스를 생성한다.
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        // The request runs off the main thread, because Android rejects network calls on the UI
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 접근에 필요한 파라미터 데이터 셋팅
                HashMap<String, String> values = new HashMap<>();
                values.put("LANG", App.getCountryCode());
                // This client always reports "AOS" as pay_os.
                values.put("pay_os", "AOS");

                // 서버로 데이터 전송한 후 서버에서 받아온 데이터를 String 데이터로 받아온다.
                final String result = conn.sendPost(Url, values);

                // UI 갱신을 위해 runOnUiThread 사용
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 받아온 값을 파싱하기 위하여 JSONObject 셋팅
                            JSONObject obj = new JSONObject(result);
                            // A response that is not JSON throws JSONException below, and the list
                            // stays empty.

                            // 서버 결과값을 받아온다.
                            String resValue = StringUtil.getStr(obj, "result");

                            // 서버 결과값에 따른 처리 시작
                            if (resValue.equalsIgnoreCase("Y")) {
                                // 받아온 요금제 정보를 PaymentListData 로 변환하여 저장한다.
                                paymentListData = mGson.fromJson(obj.toString(), PaymentListData.class);

                                // 기본 설정으로 버튼을 1번으로 지정
                                paymentMenuSetter(0);
                            } else if (resValue.equals("N")) {
                                Toast.makeText(act, StringUtil.getStr(obj, "message"), Toast.LENGTH_SHORT).show();
                            } else if (resValue.equalsIgnoreCase("Z")) {
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                // Result "Z" means the token was rejected, so a new login is
                                // started.
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }
}
