package kr.co.lanretra.terravpn_tv.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityPaymentAlipayBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.PaymentListData;
import kr.co.lanretra.terravpn_tv.util.ParameterManager;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAlipayAct extends BaseAct {

    /**
     * An instance field, unlike PaymentAct.act, so other screens cannot reach it.
     */
    public Activity act;
    ActivityPaymentAlipayBinding binding;

    // 선택한 요금제의 데이터가 담기는 변수
    PaymentListData.PaymentData selectItem = null;

    String imageUrl;
    /**
     * True while an ImageDownload is running. It is reset on failure in doInBackground and after
     * onPostExecute.
     */
    boolean downloadFlag = false;
    /**
     * Base time for the 2000 ms click-gap check in onClick.
     */
    private Long mLastClickTime = 0L;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();

        // 바인딩 리소스 맵핑
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_alipay);
        act = this;

        setLayout();
    }

    private void setLayout() {

        // 클릭 리스너 연결 및 페이크 터치 적용
        binding.paymentAlipayBackBtn.setOnClickListener(this);
        binding.paymentAlipayDownload.setOnClickListener(this);
        App.addEffect(binding.paymentAlipayBackBtn);

        // PaymentAct 에서 보낸 데이터 받기
        selectItem = (PaymentListData.PaymentData) ParameterManager.getInstance().getParameter("payment_item");
        ParameterManager.getInstance().eraise("payment_item");
        // The same URL is used both for the on-screen image and for the download.
        imageUrl = getIntent().getStringExtra("image");

        // Glide 를 사용하여 전달받은 결제 이미지 표시
        Glide.with(act).load(imageUrl).into(binding.paymentAlipayImage);

        // 알리페이 결제 의향 정보 전달
        doPaymentSubmit(selectItem.getIdx(), "ALIPAY");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_alipay_back_btn:
                finish();
                break;
            case R.id.payment_alipay_download:
                // 다운로드 버튼을 클릭하여 이미지 저장

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 안드로이드 6.0 이상 버전에서는 권한 승인 필수
                    if (isReqPermission()) {
                        // 권한이 없는 경우 권한 요구
                        System.out.println("check @@@ 000");
                        // After a grant, the listener starts the download directly, without the
                        // 2-second check or the downloadFlag guard.
                        TedPermission.with(act)
                                .setPermissionListener(permissionListener)
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .check();
                    } else {
                        // 권한이 있는 경우 바로 다음 단계 진행
                        if (SystemClock.elapsedRealtime() - mLastClickTime > 2000) {
                            System.out.println("check @@@ 111");
                            if (!downloadFlag) {
                                System.out.println("check @@@ 222");
                                // 중복 클릭 방지
                                downloadFlag = true;

                                // 파일 다운로드 실행
                                new ImageDownload().execute(imageUrl);
                            }
                        }
                    }
                }
                break;
        }
    }

    // 저장소 쓰기 권한을 요청해야 하는지 확인
    private boolean isReqPermission() {
        // Returns true only on API 23 or later when write permission has not been granted.
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        }
        return flag;
    }

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            // 권한 승인된 경우 바로 다음 단계 진행
            // 파일 다운로드 실행
            new ImageDownload().execute(imageUrl);
        }

        // A denial shows nothing, and the user can press download again to be asked again.
        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }
    };

    // 결제 시작 기록을 서버로 전달하기 위한 함수
    private void doPaymentSubmit(String itemIdx, String payType) {

        // 서버에서 리스트를 가져오기 위한 URL 데이터 지정
        final String Url = App.getApiDomain() + ParamaterConstart.PAYMENT_PAY_SUBMIT;

        // 데이터 전송을 하기 위해 클라이언트 클래스를 생성한다.
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        new Thread(new Runnable() {

            @Override
            public void run() {
                // 접근에 필요한 파라미터 데이터 셋팅
                HashMap<String, String> values = new HashMap<>();
                values.put("LANG", App.getCountryCode());
                values.put("itemidx", itemIdx);
                values.put("pay_type", payType);
                // The device id is sent as uniq alongside the chosen plan index.
                values.put("uniq", BaseAct.getDeviceId(act));

                // 서버로 데이터 전송한 후 서버에서 받아온 데이터를 String 데이터로 받아온다.
                final String result = conn.sendPost(Url, values);

                // UI 갱신을 위해 runOnUiThread 사용
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 받아온 값을 파싱하기 위하여 JSONObject 셋팅
                            JSONObject obj = new JSONObject(result);
                            // 서버 결과값을 받아온다.
                            String resValue = StringUtil.getStr(obj, "result");

                            // 서버 결과값에 따른 처리 시작
                            if (resValue.equalsIgnoreCase("Y")) {
                                // On success, both earlier payment screens are closed, so going
                                // back skips the plan list and the detail screen.
                                if (PaymentAct.act != null) {
                                    PaymentAct.act.finish();
                                }

                                if (PaymentDetailAct.act != null) {
                                    PaymentDetailAct.act.finish();
                                }

                            } else if (resValue.equals("N")) {
                                Toast.makeText(act, StringUtil.getStr(obj, "message"), Toast.LENGTH_SHORT).show();
                            } else if (resValue.equalsIgnoreCase("Z")) {
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            } else {
                                // For an unknown result value, a toast appears only when the
                                // server sent a message.
                                if (obj.has("message")) {
                                    Toast.makeText(act, StringUtil.getStr(obj, "message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    // 이미지를 다운로드 폴더에 저장하는 클래스
    private class ImageDownload extends AsyncTask<String, Void, Void> {

        /**
         * Set in doInBackground and read in onPostExecute to rebuild the same path.
         */
        private String fileName;

        @Override
        protected Void doInBackground(String... params) {
            System.out.println("check @@@ 333");
            // 파일 이름 설정을 위해서 다운로드 경로를 설정한 다음 현재 시간을 기반으로 설정한다.
            String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            File file = new File(folder);
            if (!file.exists()) {
                file.mkdirs();
            }

            Date nowdate = new Date();  // 파일 이름을 정하기 위해서 현재시간을 얻는다.
            // This gives 8 date digits, an underscore and 6 time digits. The resolution is one
            // second, so two saves within the same second get the same file name.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA); // 시간을 문자열로 바꿔 주기 위해서 쓴다.
            String nowdateString = df.format(nowdate); // 문자열로 형식화한 날짜

            // 다운로드할 파일 이름을 “TerraVPN+현재날짜”로 설정한다.
            fileName = "TerraVPN" + nowdateString;
            String url = params[0];
            File exFile = new File(folder + "/" + fileName);
            File pFile = null;
            boolean flag = exFile.exists();

            // The saved file is TerraVPN plus the timestamp, with .jpg appended.
            String pathFile = folder + "/" + fileName + ".jpg";
            // 파일 다운로드가 동작하는 부분이다. URLConnection 을 사용한다.

            HttpURLConnection c = null;
            try {
                // 문자열로 넘어온 주소를 기반으로 URL 이미지를 지정한다.
                URL u = new URL(url);
                c = (HttpURLConnection) u.openConnection();

                // 이미지 길이를 구해서 버퍼 배열 크기로 지정
                byte[] buffer = new byte[c.getContentLength()];

                // 이미지 데이터를 읽기위한 inputStream 생성
                InputStream in = c.getInputStream();

                // 데이터를 복사하기 위한 파일 및 outputStream 생성
                pFile = new File(pathFile);
                FileOutputStream out = new FileOutputStream(pFile);

                int len1 = 0;
                while ((len1 = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len1);
                }
                in.close();
                out.close();
                c.disconnect(); //Http 연결 해제
            } catch (Exception e) {
                // Clearing the flag lets the button start a new download after a failure.
                downloadFlag = false;
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // 사진 앱에서 사용할 수 있도록 다운 받은 사진을 미디어 스캔
            String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            File file = new File(folder + "/" + fileName + ".jpg");
            // The media scan makes the saved image visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            downloadFlag = false;
            Toast.makeText(act, getResources().getString(R.string.toast_payment_alipay_complete), Toast.LENGTH_SHORT).show();
        }
    }
}
