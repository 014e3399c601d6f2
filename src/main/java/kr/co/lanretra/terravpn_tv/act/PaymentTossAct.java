/*
 * Shows a web payment page in a full-screen WebView. It reads the selected payment item from
 * ParameterManager under "payment_item" and removes it from there. It then loads the API domain's
 * payment path with the item's idx and the device id as query parameters. Pressing back closes the
 * screen instead of going back through the page history.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.PaymentListData;
import kr.co.lanretra.terravpn_tv.util.ParameterManager;

/**
 * 카드 결제 (웹 결제 페이지)
 */
public class PaymentTossAct extends BaseAct {
    Activity act;
    WebView webView;
    PaymentListData.PaymentData selectPayItem; //가격정보

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;

        // PaymentDetailAct 에서 보낸 데이터 받기
        selectPayItem = (PaymentListData.PaymentData) ParameterManager.getInstance().getParameter("payment_item");
        ParameterManager.getInstance().eraise("payment_item");

        webView = new WebView(act);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        // The Uri builder encodes the query values. A missing item sends an empty idx, and an
        // empty api_domain preference leaves only the path.
        String url = Uri.parse(App.getApiDomain() + ParamaterConstart.TOSS_PAYMENT).buildUpon()
                .appendQueryParameter("idx", selectPayItem != null ? selectPayItem.getIdx() : "")
                .appendQueryParameter("uniq", getDeviceId(act))
                .build().toString();
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Finishing right away means back never steps through the WebView's page history.
        finish();
    }
}
