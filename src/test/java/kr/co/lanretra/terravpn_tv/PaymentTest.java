/*
 * Drives the plan purchase flow through the Host and checks both what the screens show and what
 * the backend stub records. Most tests log in, open the plan list from the drawer, open the plan
 * detail with its payment methods, and then follow one method: bank transfer, Alipay, the card web
 * page or Google Play billing. The history test instead adds payments to the stub and reads them
 * back. toPlans and toPaymentMethod build on each other, so each step expects the previous screen
 * on top. The host.run pauses let the stub's replies reach the lists before they are read.
 * assertNoPlan shows that no path here gives the member a valid plan.
 */
package kr.co.lanretra.terravpn_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendStub;
import kr.co.lanretra.terravpn_tv.act.MainAct;
import kr.co.lanretra.terravpn_tv.act.MyinfoAct;
import kr.co.lanretra.terravpn_tv.act.PaymentAccountAct;
import kr.co.lanretra.terravpn_tv.act.PaymentAct;
import kr.co.lanretra.terravpn_tv.act.PaymentAlipayAct;
import kr.co.lanretra.terravpn_tv.act.PaymentDetailAct;
import kr.co.lanretra.terravpn_tv.act.PaymentHistoryAct;
import kr.co.lanretra.terravpn_tv.act.PaymentTossAct;
import kr.co.lanretra.terravpn_tv.dialog.PaymentCompleteDialog;
import kr.co.lanretra.terravpn_tv.host.HostTest;
import kr.co.lanretra.terravpn_tv.util.ParameterManager;

public class PaymentTest extends HostTest {

    /**
     * Maps each view that shown returns for the id name to its text, so list rows compare as a
     * list of strings; with no such view the list is empty.
     */
    private List<String> texts(String idName) {
        return shown(idName).stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    /** Login and the plans screen from the drawer, its list loaded. */
    private void toPlans() {
        loginToMain();
        host.tap("drawer_payment_tab");
        on(PaymentAct.class);
        // Host.run moves in 16 ms frames, so 1500 is 94 frames; this lets the plan list load
        // before any tap reads it.
        host.run(1500);
    }

    /** Login, plans, the first plan of the 1-device tier, and the payment method screen with the terms agreed. */
    private void toPaymentMethod(String method) {
        toPlans();
        // No tier or plan is tapped, so the detail screen gets the default choice, which the
        // detail test shows is the first 1-device plan.
        host.tap("payment_payment_btn");
        on(PaymentDetailAct.class);
        host.run(1500);
        // The terms are agreed before the method is picked, because the detail test shows the pay
        // button refuses without agreement.
        host.tap("payment_detail_agree_tab");
        host.tap(method);
        host.tap("payment_detail_payment_btn");
    }

    private void assertNoPlan() {
        // Reads the member the backend stub holds for ID, so this checks the server-side record
        // rather than anything on screen.
        assertFalse(backend.members.get(ID).hasValidPlan());
    }

    @Test
    public void aTierTappedWithNoPlansLoadedShowsNone() {
        // With the plan fetch failing, the list stays empty, so switching tiers shows no rows and
        // the pay button cannot move on.
        backend.failing.add("getMobilePayment");
        toPlans();
        host.tap("payment_menu_02");
        assertTrue(texts("payment_item_name").isEmpty());
        host.tap("payment_payment_btn");
        // host.toasts only grows during a test, so its last element is the newest toast.
        assertEquals(string(R.string.toast_payment_noselect), host.toasts.get(host.toasts.size() - 1));
    }

    @Test
    public void plansFillFiveTiersInTwoColumnsAndNextNeedsAPlan() {
        // Removing every 5-device item leaves that tier empty, which the tap on payment_menu_05
        // below relies on.
        backend.items.removeIf(it -> it.cnt == 5);
        toPlans();
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) host.view("payment_list")).getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Basic 30 days 1 device(s)", "Basic 90 days 1 device(s)"), texts("payment_item_name"));
        // The emptied tier shows no plan to choose, so the button answers with the no-selection
        // toast and the plan list stays on top.
        host.tap("payment_menu_05");
        host.tap("payment_payment_btn");
        assertEquals(string(R.string.toast_payment_noselect), host.toasts.get(host.toasts.size() - 1));
        assertEquals(PaymentAct.class, host.top().getClass());
        // Switching to the second tier lists its 2-device plans, and the detail screen then shows
        // that tier's first plan as the default.
        host.tap("payment_menu_02");
        assertEquals(Arrays.asList("Standard 30 days 2 device(s)", "Standard 90 days 2 device(s)"), texts("payment_item_name"));
        host.tap("payment_payment_btn");
        on(PaymentDetailAct.class);
        assertEquals("Standard 30 days 2 device(s)", texts("payment_detail_item_name").get(0));
    }

    @Test
    public void paymentMethodShowsPlanAndMethodsAndNeedsAgreement() {
        toPlans();
        host.tap("payment_payment_btn");
        on(PaymentDetailAct.class);
        assertEquals("Basic 30 days 1 device(s)", texts("payment_detail_item_name").get(0));
        assertEquals("$7.99", texts("payment_detail_item_price").get(0));
        // Each of these method buttons must be shown; the message argument names the id that
        // failed.
        for (String m : new String[] {"payment_detail_payment_type01", "payment_detail_payment_type02", "payment_detail_payment_type03", "payment_detail_payment_type05"}) {
            assertTrue(m, host.view(m).isShown());
        }
        // A method is picked but the terms are not agreed, so the pay button shows the agreement
        // toast and the detail screen stays.
        host.tap("payment_detail_payment_type02");
        host.tap("payment_detail_payment_btn");
        assertEquals(string(R.string.toast_payment_agree), host.toasts.get(host.toasts.size() - 1));
        assertEquals(PaymentDetailAct.class, host.top().getClass());
    }

    @Test
    public void bankTransferCopiesAccountNeedsNameAndRecordsPendingPayment() {
        toPaymentMethod("payment_detail_payment_type02");
        on(PaymentAccountAct.class);
        host.run(1500);
        assertEquals(Arrays.asList("Stand-in Bank"), texts("payment_account_content_01"));
        assertEquals(Arrays.asList("TerraVPN Stand-in"), texts("payment_account_content_03"));
        // Tapping the account row puts the account number on the system clipboard, read back here
        // as the primary clip's first item.
        host.tap("payment_account_content_02_tab");
        ClipboardManager cm = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("000-0000-0000-00", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.toast_clipboard_copy), host.toasts.get(host.toasts.size() - 1));
        // Confirming without a depositor name only shows a toast; the empty payment list shows
        // that nothing reached the stub.
        host.tap("payment_account_confirm");
        assertEquals(string(R.string.toast_payment_account_notname), host.toasts.get(host.toasts.size() - 1));
        assertTrue(backend.payments.isEmpty());
        host.type("payment_account_nick_input", "Kim");
        host.tap("payment_account_confirm");
        on(PaymentCompleteDialog.class);
        BackendStub.Payment p = backend.payments.get(0);
        // The recorded payment has type ACCOUNT, status W, the typed name and item 1, the plan
        // chosen by default. The history test shows W as the waiting status.
        assertEquals(Arrays.asList("ACCOUNT", "W", "Kim", 1), Arrays.asList(p.pay_type, p.status, p.user_name, p.itemidx));
        // A pending transfer does not grant a plan.
        assertNoPlan();
        host.tap("payment_complete_close_btn");
        on(MainAct.class);
    }

    @Test
    public void alipayShowsServedQrRecordsPendingPaymentAndSavesImage() throws Exception {
        toPaymentMethod("payment_detail_payment_type03");
        PaymentAlipayAct act = on(PaymentAlipayAct.class);
        host.run(1500);
        // The Alipay screen gets the QR image's URL as its image extra, under the stub's base URL.
        assertEquals(backend.baseUrl() + "upload/pay/alipay.png", act.getIntent().getStringExtra("image"));
        BackendStub.Payment p = backend.payments.get(0);
        assertEquals(Arrays.asList("ALIPAY", "W", 1), Arrays.asList(p.pay_type, p.status, p.itemidx));
        assertNoPlan();
        host.tap("payment_alipay_download");
        // Gives the image download 2000 ms of app time to finish before the completion toast is
        // checked.
        host.run(2000);
        assertEquals(string(R.string.toast_payment_alipay_complete), host.toasts.get(host.toasts.size() - 1));
        // Looks in the public Downloads folder for files named TerraVPN…jpg; exactly one must
        // exist.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles((d, n) -> n.startsWith("TerraVPN") && n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        // A PNG file's signature has the letters PNG at bytes 1 to 3, so this shows the saved file
        // holds the served image data whatever its extension.
        assertEquals("PNG", new String(Files.readAllBytes(saved[0].toPath()), 1, 3, "ISO-8859-1"));
        // The plan and method screens closed: back leads to the main screen, where My info lists the payment as pending.
        host.back();
        on(MainAct.class);
        host.tap("drawer_myinfo_tab");
        on(MyinfoAct.class);
        host.run(1500);
        // My info lists this one payment with the waiting status.
        assertEquals(Arrays.asList(string(R.string.payment_history_type_wait)), texts("payment_history_list_status"));
    }

    @Test
    public void cardOpensServedPageWithPlanAndDeviceAndBackClosesIt() {
        toPaymentMethod("payment_detail_payment_type01");
        PaymentTossAct act = on(PaymentTossAct.class);
        // Once the card screen is open, the chosen plan is no longer held under payment_item.
        assertNull(ParameterManager.getInstance().getParameter("payment_item"));
        // The WebView is the first child of the activity's content frame.
        WebView web = (WebView) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        // The URL carries idx=1, the default plan, and uniq, which equals the ANDROID_ID the Host
        // sets. So the page gets both the plan and this device.
        assertEquals(backend.baseUrl() + "payment/mobiletoss.payment.siso?idx=1&uniq=a1b2c3d4e5f60718", shadowOf(web).getLastLoadedUrl());
        // Backing out of the card page returns to the detail screen, and no payment is recorded.
        host.back();
        on(PaymentDetailAct.class);
        assertTrue(backend.payments.isEmpty());
        assertNoPlan();
    }

    @Test
    public void googlePlayPurchaseEndsAtBillingLibraryAnswer() {
        toPaymentMethod("payment_detail_payment_type05");
        // Robolectric has no billing service to connect to, so the billing library's answer
        // arrives as a toast starting with "Error ". The message argument prints every toast if
        // the assertion fails.
        host.run(1000);
        assertTrue(host.toasts.toString(), host.toasts.get(host.toasts.size() - 1).startsWith("Error "));
        assertEquals(PaymentDetailAct.class, host.top().getClass());
        assertTrue(backend.payments.isEmpty());
        assertNoPlan();
    }

    @Test
    public void paymentHistoryShowsEachStatusWithDateDevicesNameAndPrice() {
        loginToMain();
        host.tap("drawer_myinfo_tab");
        on(MyinfoAct.class);
        host.run(1500);
        // With no payments yet, tapping the history tab leaves My info on top.
        host.tap("myinfo_purchase_history_tab");
        assertEquals(MyinfoAct.class, host.top().getClass());
        // Going back to the main screen means My info opens again later and reads the payments
        // added below.
        host.back();
        on(MainAct.class);
        String[] status = {"W", "Y", "R", "N"};
        for (int i = 0; i < 4; i++) {
            BackendStub.Payment p = new BackendStub.Payment();
            // The idx runs from 4 down to 1 and the day digit from 5 down to 2. So the W entry is
            // the newest and N the oldest, and the list should show them in status order.
            p.idx = 4 - i;
            p.user_idx = backend.members.get(ID).idx;
            // Item 3 is the plan shown below as "Standard 30 days 2 device(s)" at $15.98.
            p.itemidx = 3;
            p.pay_type = "ACCOUNT";
            p.status = status[i];
            p.purchasetime = "2026-03-0" + (5 - i) + " 14:07:09";
            backend.payments.add(p);
        }
        host.tap("drawer_myinfo_tab");
        on(MyinfoAct.class);
        host.run(1500);
        host.tap("myinfo_purchase_history_tab");
        on(PaymentHistoryAct.class);
        host.run(1500);
        // Dates are shown as year.month.day without leading zeros; only the first three rows are
        // compared.
        assertEquals(Arrays.asList("2026.3.5", "2026.3.4", "2026.3.3"), texts("payment_history_list_date").subList(0, 3));
        assertEquals("2 devices", texts("payment_history_list_boucherdevice").get(0));
        assertEquals("Standard 30 days 2 device(s)", texts("payment_history_list_bouchername").get(0));
        assertEquals("$15.98", texts("payment_history_list_price").get(0));
        assertEquals(Arrays.asList(string(R.string.payment_history_type_wait), string(R.string.payment_history_type_ok),
                string(R.string.payment_history_type_refund)), texts("payment_history_list_status").subList(0, 3));
        ((RecyclerView) host.view("payment_history_detail_list")).scrollToPosition(3);
        host.run(300);
        List<String> shown = texts("payment_history_list_status");
        assertEquals(string(R.string.payment_history_type_fail), shown.get(shown.size() - 1));
        assertNoPlan();
    }
}
