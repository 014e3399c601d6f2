/*
 * Drives the account and support screens opened from the main screen's drawer through the host,
 * against a BackendStub. Each test edits the stub's members, sessions, payments, qnas, versions
 * and failing set before or during the flow. A test logs in with loginToMain, opens a screen
 * through drawer, then checks views found by id name, stored preferences, toasts, opened intents
 * and the stub's state. Replies are awaited with waitFor, which polls every 100 ms of host time
 * for up to 30 seconds. The checks also read App.vpnStatus, the application's tunnel map and the
 * host's toast and opened lists.
 */
package kr.co.lanretra.terravpn_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wireguard.android.backend.Tunnel;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import backend.BackendStub;
import kr.co.lanretra.terravpn_tv.act.*;
import kr.co.lanretra.terravpn_tv.dialog.PassChangeCompleteDialog;
import kr.co.lanretra.terravpn_tv.host.HostTest;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;

/** Issue 8: the account and support screens reached from the main screen's drawer. */
public class AccountTest extends HostTest {
    @Test
    public void dnsChangeIsStoredShownForTwoSecondsAndUsedByTheConnect() {
        givePlan(ID, 1);
        loginToMain();
        drawer("drawer_chinapass_tab", ChinapassAct.class);
        assertEquals("8.8.8.8", dns());
        setDns("1.1.1.1");
        host.tap("chinapass_ipchange_btn");
        assertEquals("1.1.1.1", pref("app_dns"));
        assertEquals("1.1.1.1", text("chinapass_ipchange_text"));
        assertEquals(View.VISIBLE, host.view("chinapass_ipchange_tab").getVisibility());
        // 2100 leaves 100 ms past a two-second display.
        host.run(2100);
        assertEquals(View.INVISIBLE, host.view("chinapass_ipchange_tab").getVisibility());
        for (String bad : new String[]{"256", "x", ""}) {
            // An octet of 256 is out of range and x is not a number. The empty case types 9.9.9.,
            // so the fourth field is left blank.
            setDns("9.9.9." + bad);
            host.tap("chinapass_ipchange_btn");
            host.run(2000);
            assertEquals(string(R.string.toast_dns_change_fail), lastToast());
            assertEquals("1.1.1.1", pref("app_dns"));
        }
        // Leaving and reopening proves the value comes back from storage, not from fields still on
        // screen.
        host.back();
        drawer("drawer_chinapass_tab", ChinapassAct.class);
        assertEquals("1.1.1.1", dns());
        host.back();

        connectWireGuard();
        assertEquals("[/1.1.1.1]", App.application.getTunnelManager().getTunnelMap().get("TerraVPN").getConfig().getInterface().getDnsServers().toString());
    }

    /**
     * Without a plan, the screen shows the no-voucher text, 0000.0.0 and 1/1 devices. After a
     * three-device plan and one payment are added, it shows the plan name, the plan end date, 1/3
     * and one history row, and its two buttons open the payment history and payment screens.
     */
    @Test
    public void myInfoShowsIdDevicesPlanAndPaymentHistory() {
        loginToMain();
        drawer("drawer_myinfo_tab", MyinfoAct.class);
        waitFor(() -> text("myinfo_id_text").equals(ID));
        assertEquals(string(R.string.drawer_novoucher_text), text("myinfo_current_boucher"));
        assertEquals("0000.0.0", text("myinfo_expire_date"));
        assertEquals("1/1", text("myinfo_device_count"));
        // Back to the main screen, so the next open reloads after the plan and payment are added.
        host.back();

        givePlan(ID, 3);
        BackendStub.Payment p = new BackendStub.Payment();
        p.idx = 1; p.user_idx = 1; p.itemidx = 1; p.pay_type = "ACCOUNT"; p.status = "Y"; p.purchasetime = "2026-03-04 10:00:00";
        backend.payments.add(p);
        drawer("drawer_myinfo_tab", MyinfoAct.class);
        waitFor(() -> text("myinfo_current_boucher").equals("Test plan"));
        // The pattern's single M and d drop leading zeros, so the purchase time 2026-03-04
        // 10:00:00 shows as 2026.3.4.
        assertEquals(DateTimeFormatter.ofPattern("yyyy.M.d").format(backend.members.get(ID).planEnd), text("myinfo_expire_date"));
        assertEquals("1/3", text("myinfo_device_count"));
        RecyclerView history = (RecyclerView) host.view("myinfo_payment_history_list");
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("Basic 30 days 1 device(s)", rowText(history, 0, "payment_history_list_bouchername"));
        assertEquals("2026.3.4", rowText(history, 0, "payment_history_list_date"));
        host.tap("myinfo_purchase_history_tab");
        on(PaymentHistoryAct.class);
        host.back();
        on(MyinfoAct.class);
        host.tap("myinfo_purchase_btn");
        on(PaymentAct.class);
    }

    /**
     * Logging out with a live tunnel ends the stub session, brings the tunnel DOWN, sets
     * App.vpnStatus to disconnected and removes the stored token, id and password.
     */
    @Test
    public void logoutEndsTheSessionDisconnectsAndClearsTheStoredLogin() {
        givePlan(ID, 1);
        loginToMain();
        connectWireGuard();
        drawer("drawer_myinfo_tab", MyinfoAct.class);
        host.tap("myinfo_logout");
        on(LoginAct.class);
        assertTrue(backend.sessions.isEmpty());
        assertEquals("vpn_status_disconnect", App.vpnStatus);
        assertEquals(Tunnel.State.DOWN, App.application.getTunnelManager().getTunnelMap().get("TerraVPN").getState());
        assertNull(pref("api_token"));
        assertNull(pref("login_id"));
        assertNull(pref("login_pw"));
        // A further second of host time must pass with no token-error toast, so nothing after
        // logout reports the cleared session.
        host.run(1000);
        assertFalse(host.toasts.contains(string(R.string.toast_token_error)));
    }

    /**
     * With a two-device plan and one other device, the list shows 2/2 with the bulk delete hidden.
     * Only the other device's row shows delete, and tapping it leaves this device alone in the
     * stub, shown as 1/2.
     */
    @Test
    public void deviceListKeepsThisDeviceAndDeletesAnother() {
        givePlan(ID, 2);
        BackendStub.Device other = new BackendStub.Device();
        other.deviceIdx = 9; other.uniq = "other-tv"; other.agent = "Other TV"; other.loginTime = "2026-08-01 20:00:00";
        backend.members.get(ID).devices.add(other);
        loginToMain();
        memberInfoLoaded();
        drawer("drawer_device_tab", DeviceListAct.class);
        RecyclerView list = (RecyclerView) host.view("devicelist_devicelist");
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, host.view("devicelist_alldelete").getVisibility());
        assertEquals("2/2", text("devicelist_devicecount"));
        assertEquals("2 devices allowed", text("devicelist_title_count"));
        // Row order is not assumed: if row 0 is Other TV, this device is row 1, otherwise row 0,
        // and 1 - mine picks the other row.
        int mine = rowText(list, 0, "devicelist_device_name").equals("Other TV") ? 1 : 0;
        assertEquals(View.GONE, row(list, mine, "devicelist_device_devicedelete").getVisibility());
        View delete = row(list, 1 - mine, "devicelist_device_devicedelete");
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("1/2", text("devicelist_devicecount"));
        assertEquals(1, backend.members.get(ID).devices.size());
        assertEquals("a1b2c3d4e5f60718", backend.members.get(ID).devices.get(0).uniq);
    }

    /**
     * getMobileMyinfo fails, so the device list opens before any member info loads, and it must
     * still list all three devices. With getMobileDevice also failing, the first delete reaches
     * the stub. A second delete, tapped on a row captured before that reload, must not reach it.
     */
    @Test
    public void devicesOpenBeforeTheMemberInfoAndIgnoreARowTappedWhileReloading() {
        givePlan(ID, 3);
        for (String name : new String[]{"Other TV", "Third TV"}) {
            BackendStub.Device d = new BackendStub.Device();
            // charAt(0) widens to int, so Other TV gets 79 and Third TV gets 84, two distinct
            // indices.
            d.deviceIdx = name.charAt(0); d.uniq = name; d.agent = name; d.loginTime = "2026-08-01 20:00:00";
            backend.members.get(ID).devices.add(d);
        }
        backend.failing.add("getMobileMyinfo");
        loginToMain();
        drawer("drawer_device_tab", DeviceListAct.class);
        RecyclerView list = (RecyclerView) host.view("devicelist_devicelist");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        Map<String, View> delete = new HashMap<>();
        // Delete buttons are keyed by device name because row order is not fixed. The views are
        // kept and clicked later, even after the list reloads.
        for (int i = 0; i < list.getChildCount(); i++) delete.put(rowText(list, i, "devicelist_device_name"), row(list, i, "devicelist_device_devicedelete"));
        backend.failing.add("getMobileDevice");
        delete.get("Other TV").performClick();
        waitFor(() -> backend.members.get(ID).devices.size() == 2);
        host.run(1100);
        delete.get("Third TV").performClick();
        host.run(500);
        // Still two devices: the stale row's delete did not reach the stub.
        assertEquals(2, backend.members.get(ID).devices.size());
    }

    /**
     * The notice list loads 10 rows, and scrolling to the end loads the remaining 2 of 12. Pulling
     * to refresh resets it to the first 10, newest first. The first row opens the detail, whose
     * content carries one ImageSpan for the notice image under the stub's base URL.
     */
    @Test
    public void noticesPageByTenRefreshAndOpenTheDetailWithItsImage() {
        loginToMain();
        drawer("drawer_notice_tab", NoticeAct.class);
        RecyclerView list = (RecyclerView) host.view("notice_list");
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // 100000 px overshoots any list length, so the last row comes into view and the next page
        // is requested.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The pull must start at the top, so the list is scrolled back first and given 300 ms to
        // settle.
        list.scrollToPosition(0);
        host.run(300);
        pull(host.view("notice_list_swipe"));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Notice 12", rowText(list, 0, "notice_list_title"));
        row(list, 0, "notice_list_tab").performClick();
        on(NoticeDetailAct.class);
        waitFor(() -> text("notice_detail_title").equals("Notice 12"));
        // getSpans looks for images only in the first 99 characters of the content.
        ImageSpan[] images = ((Spanned) ((TextView) host.view("notice_detail_content")).getText()).getSpans(0, 99, ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(backend.baseUrl() + "upload/notice/notice12.png", images[0].getSource());
        waitFor(() -> images[0].getDrawable().getLevel() == 1); // fetched
    }

    /**
     * All 7 FAQ groups load. Category 06 leaves 2, the keyword Refund narrows those to 1, and zzzz
     * hides the list behind the empty view. The chat button opens a VIEW intent on the stub's chat
     * URL, and once getMobileChatinfo fails it opens nothing.
     */
    @Test
    public void faqFiltersByCategoryAndKeywordAndChatOpensTheTalkPage() {
        loginToMain();
        drawer("drawer_faq_tab", FaqListAct.class);
        ExpandableListView list = (ExpandableListView) host.view("faq_list");
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 7);
        host.tap("faq_submenu_06");
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        host.type("faq_search_input", "Refund");
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        host.type("faq_search_input", "zzzz");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, host.view("faq_no_list").getVisibility());
        host.tap("faq_list_chat_btn");
        assertEquals("android.intent.action.VIEW " + backend.baseUrl() + "chat", host.opened.get(host.opened.size() - 1));
        host.back();
        backend.failing.add("getMobileChatinfo");
        drawer("drawer_faq_tab", FaqListAct.class);
        // One second for the failed chat info request before the tap.
        host.run(1000);
        host.tap("faq_list_chat_btn");
        // Still only the first open: the tap after the failure added no intent.
        assertEquals(1, host.opened.size());
    }

    /**
     * With the zh-rCN locale the country code is CN, and the chat button opens the WeChat screen
     * with the QR image URL as its image extra. Saving writes one non-empty .jpg to the public
     * Pictures directory and shows a success toast. A second save, whose image fetch fails, shows
     * no second toast.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void faqChatInChinaShowsTheWechatQrAndSavesIt() {
        assertEquals("CN", App.getCountryCode());
        loginToMain();
        drawer("drawer_faq_tab", FaqListAct.class);
        waitFor(() -> ((ExpandableListView) host.view("faq_list")).getExpandableListAdapter().getGroupCount() == 7);
        host.tap("faq_list_chat_btn");
        WechatConsultingAct wechat = on(WechatConsultingAct.class);
        assertEquals(backend.baseUrl() + "upload/chat/wechat.png", wechat.getIntent().getStringExtra("image"));
        waitFor(() -> ((ImageView) host.view("consulting_wechat_image")).getDrawable() != null);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        host.tap("consulting_wechat_download");
        waitFor(() -> host.toasts.contains(string(R.string.toast_payment_alipay_complete)));
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        host.run(2100);
        backend.failing.add("upload/chat/wechat.png");
        host.tap("consulting_wechat_download");
        host.run(1000);
        // Counts the success toast across the whole toast list, so a count of one means the
        // failing save added none.
        assertEquals(1, host.toasts.stream().filter(string(R.string.toast_payment_alipay_complete)::equals).count());
    }

    /**
     * Nine old inquiries are added ahead of the stub's entries. The list pages by 10, and
     * scrolling loads the remaining 2 of 12. The answered Payment question opens its detail with
     * title, content and reply, and coming back shows page one again.
     */
    @Test
    public void inquiriesPageOpenOnlyAnsweredOnesAndComeBackToPageOne() {
        for (int i = 0; i < 9; i++) {
            BackendStub.Qna q = new BackendStub.Qna();
            q.board_idx = 100 + i; q.user_idx = 1; q.title = "Old " + i; q.contents = "c"; q.regdate = "2026-01-01 00:00:00";
            // add(0, …) prepends, so after the loop Old 8 leads, then Old 7 down to Old 0, ahead
            // of the existing inquiries.
            backend.qnas.add(0, q);
        }
        loginToMain();
        drawer("drawer_contact_tab", ContactAct.class);
        RecyclerView list = (RecyclerView) host.view("contact_list");
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        host.run(300);
        assertEquals("Old 8", rowText(list, 0, "contact_list_title"));
        row(list, 0, "contact_list_tab").performClick(); // unanswered: stays
        host.run(500);
        assertEquals(ContactAct.class, host.top().getClass());
        // Brings page-two rows into view so the tap can find the Payment question row by its text.
        list.scrollToPosition(10);
        host.run(300);
        host.tap("Payment question");
        on(ContactDetailAct.class);
        waitFor(() -> text("contact_detail_reply_content").equals("Use the bank account shown on the payment screen."));
        assertEquals("Payment question|How do I pay by transfer?", text("contact_detail_title") + "|" + text("contact_detail_content"));
        host.back();
        on(ContactAct.class);
        // Back from page 2 the list is page 1 again, not page 2 appended twice.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Old 8", rowText(list, 0, "contact_list_title"));
    }

    /**
     * Submitting without a title, then without content, shows the matching toast each time. With
     * both filled in, the inquiry goes to the stub with the chosen categories and heads the
     * contact list.
     */
    @Test
    public void submittedInquiryNeedsTitleAndContentAndAppearsInTheList() {
        loginToMain();
        drawer("drawer_contact_tab", ContactAct.class);
        host.tap("contact_write_btn");
        on(ContactSubmitAct.class);
        ((Spinner) host.view("contact_submit_type_spinner")).setSelection(1);
        ((Spinner) host.view("contact_submit_devicetype_spinner")).setSelection(0);
        // Spinner delivers onItemSelected through a posted message, so the host runs briefly
        // before any submit.
        host.run(200);
        host.tap("contact_submit_submit_btn");
        assertEquals(string(R.string.toast_contact_submit_notitle), lastToast());
        host.type("contact_submit_title_input", "Slow at night");
        host.tap("contact_submit_submit_btn");
        assertEquals(string(R.string.toast_contact_submit_nocontent), lastToast());
        host.type("contact_submit_content_input", "Every evening.");
        host.tap("contact_submit_submit_btn");
        on(ContactAct.class);
        assertEquals(string(R.string.toast_contact_submit_complete), lastToast());
        BackendStub.Qna sent = backend.qnas.get(backend.qnas.size() - 1);
        // Spinner index 1 is sent as cate 02, and index 0 as cate2 ATV.
        assertEquals("Slow at night|Every evening.|02|ATV", sent.title + "|" + sent.contents + "|" + sent.cate + "|" + sent.cate2);
        RecyclerView list = (RecyclerView) host.view("contact_list");
        // 4 is the stub's three existing inquiries plus the new one, which sorts first.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Slow at night", rowText(list, 0, "contact_list_title"));
    }

    /**
     * The settings screen shows version 1.0.0, and each tap on the auto switch flips
     * server_auto_change in preferences.
     */
    @Test
    public void settingsShowTheVersionAndStoreTheAutoSwitch() {
        loginToMain();
        drawer("drawer_setting_tab", SettingAct.class);
        assertEquals("1.0.0", text("setting_version_value"));
        host.tap("setting_auto_switch_tab");
        // Each read passes the opposite default, so passing proves the value was stored: true with
        // default false, then false with default true.
        assertTrue(PrefsharedManager.getBoolean(host.app, "server_auto_change", false, null));
        host.tap("setting_auto_switch_tab");
        assertFalse(PrefsharedManager.getBoolean(host.app, "server_auto_change", true, null));
    } // its links: the next two tests start from them

    /**
     * With the stub's version equal to 1.0.0, the update button only toasts and opens nothing, and
     * both term links open their text. For 1.0.1 and 1.0.2-beta, the update button opens the Play
     * Store page.
     */
    @Test
    public void versionOffersTheStoreOnlyWhenNewerAndOpensTheTerms() {
        loginToMain();
        drawer("drawer_setting_tab", SettingAct.class);
        host.tap("setting_version_tab");
        on(VersionAct.class);
        waitFor(() -> text("version_new_version").endsWith("(1.0.0)"));
        assertTrue(text("version_current_version").endsWith("(1.0.0)"));
        host.tap("version_update_btn");
        assertEquals(string(R.string.toast_version_check), lastToast());
        assertTrue(host.opened.isEmpty());
        host.tap("version_term_01");
        on(AgreeDetailAct.class);
        waitFor(() -> text("term_detail_content").equals("Terms of service (stand-in text)"));
        host.back();
        host.tap("version_term_02");
        on(AgreeDetailAct.class);
        waitFor(() -> text("term_detail_content").equals("Privacy policy (stand-in text)"));
        // Detail back to version, then version back to settings, where the loop taps the version
        // tab again.
        host.back();
        host.back();

        for (String version : new String[]{"1.0.1", "1.0.2-beta"}) { // a suffix is left out of the comparison
            // Changes the AOS version the stub reports before the screen is reopened.
            backend.versions.get("AOS").addProperty("version", version);
            host.tap("setting_version_tab");
            on(VersionAct.class);
            waitFor(() -> text("version_new_version").endsWith("(" + version + ")"));
            host.tap("version_update_btn");
            assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=kr.co.lanretra.terravpn_tv", host.opened.get(host.opened.size() - 1));
            host.back();
        }
        // Exactly two opens: one per newer version, and none from the equal one.
        assertEquals(2, host.opened.size());
    }

    /**
     * Each row of cases holds the current password, new password, confirmation and expected toast.
     * The rows cover a too-short current password, a too-short new one, a mismatched confirmation,
     * then the server's wrong-password message. A correct current password then opens the
     * completion dialog and updates both the stub and the stored login_pw. Closing the dialog
     * returns to settings.
     */
    @Test
    public void passwordChangeChecksInputsAndStoresTheNewPassword() {
        loginToMain();
        drawer("drawer_setting_tab", SettingAct.class);
        host.tap("setting_pwchange_tab");
        on(PwChangeAct.class);
        String[][] cases = {
                {"t", "newpass99", "newpass99", string(R.string.toast_pwchange_current_pw)},
                {PW, "short", "short", string(R.string.toast_pwchange_change_pw)},
                {PW, "newpass99", "newpass98", string(R.string.toast_pwchange_change_pwc)},
                {"wrongpass", "newpass99", "newpass99", "The current password is wrong."},
        };
        for (String[] c : cases) {
            host.type("pwchange_currentpw_input", c[0]);
            host.type("pwchange_changepw_input", c[1]);
            host.type("pwchange_changepwc_input", c[2]);
            host.tap("pwchange_chage_btn");
            waitFor(() -> c[3].equals(lastToast()));
            host.run(2000);
        }
        // Only the current field is retyped; new and confirm still hold newpass99 from the last
        // case.
        host.type("pwchange_currentpw_input", PW);
        host.tap("pwchange_chage_btn");
        on(PassChangeCompleteDialog.class);
        assertEquals("Your password was changed.", lastToast());
        assertEquals("newpass99", backend.members.get(ID).password);
        assertEquals("newpass99", pref("login_pw"));
        host.tap("passchange_complete_close_btn");
        on(SettingAct.class);
    }

    /**
     * For each drawer screen, a session cleared in the stub must produce the token-error toast and
     * end back on the main screen with a new session.
     */
    @Test
    public void screensLogInAgainWhenTheSessionIsGone() {
        loginToMain();
        memberInfoLoaded();
        for (String tab : new String[]{"drawer_myinfo_tab", "drawer_notice_tab", "drawer_faq_tab", "drawer_contact_tab", "drawer_device_tab"}) {
            // Clearing the stub's sessions invalidates the token the app holds, so the screen's
            // first request fails.
            backend.sessions.clear();
            // Cleared each round, so contains sees only this round's toasts.
            host.toasts.clear();
            host.tap("main_drawer_btn");
            host.tap(tab);
            waitFor(() -> host.toasts.contains(string(R.string.toast_token_error)));
            waitFor(() -> host.top() instanceof MainAct && !backend.sessions.isEmpty()); // logged in again with the stored login
            memberInfoLoaded();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Waits longer than the base: replies take real time, more on a loaded machine. */
    @Override
    protected <T extends android.app.Activity> T on(Class<T> screen) {
        // Polls with waitFor, so for up to 30 seconds of host time, before casting the top
        // activity to the requested screen.
        waitFor(() -> host.top() != null && host.top().getClass() == screen);
        return screen.cast(host.top());
    }

    private <T extends android.app.Activity> void drawer(String tab, Class<T> screen) {
        host.tap("main_drawer_btn");
        host.tap(tab);
        on(screen);
    }

    /** The drawer's devices tab needs the main screen's member info. */
    private void memberInfoLoaded() {
        // Reads MainAct's private memberData through reflection and waits until the top activity
        // is a MainAct with it set.
        waitFor(() -> host.top() instanceof MainAct && reflect(() -> {
            Field f = MainAct.class.getDeclaredField("memberData");
            f.setAccessible(true);
            return f.get(host.top());
        }) != null);
    }

    private void connectWireGuard() {
        on(MainAct.class);
        // Waits until a WG server is stored, then taps main_menu_02 and the connect button, and
        // waits for the connected status.
        waitFor(() -> PrefsharedManager.getVpnSever(host.app, "WG") != null);
        host.tap("main_menu_02");
        host.tap("main_connecttab_btn");
        waitFor(() -> "vpn_status_connected".equals(App.vpnStatus));
    }

    private void setDns(String dns) {
        // Limit -1 keeps trailing empty strings, so 9.9.9. still splits into four octets, the last
        // one empty. Without it, the array would have three entries and octets[3] would fail.
        String[] octets = dns.split("\\.", -1);
        for (int i = 0; i < 4; i++) host.type("chinapass_dns_text0" + (i + 1), octets[i]);
    }

    private String dns() {
        return String.join(".", text("chinapass_dns_text01"), text("chinapass_dns_text02"), text("chinapass_dns_text03"), text("chinapass_dns_text04"));
    }

    /** Pull to refresh: down, drag, up; then the spinner's animation end, which only a real frame reports. */
    private void pull(View swipe) {
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves run from y 20 to 980 in steps of 40, 25 events, each timed at t + y, before the
        // release at 1000 after 1100 ms.
        for (int y = 20; y <= 1000; y += 40) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        SwipeRefreshLayout layout = (SwipeRefreshLayout) swipe;
        // The gesture alone must already have started the refresh.
        assertTrue(layout.isRefreshing());
        reflect(() -> {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            return end.invoke(layout.getChildAt(1)); // the spinner
        });
        host.run(300);
    }

    /**
     * Runs a reflective call and turns any checked exception into an AssertionError, so the test
     * fails with its cause.
     */
    private static Object reflect(Callable<Object> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void waitFor(BooleanSupplier condition) {
        // 300 polls of 100 ms each make up the 30000 ms budget.
        for (int t = 0; t < 30000; t += 100) {
            if (condition.getAsBoolean()) return;
            host.run(100);
        }
        // One last check after the final run, so a condition met on that last step still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("not met on " + host.screen());
    }

    private View row(RecyclerView list, int index, String idName) {
        // getChildAt indexes attached child views, not adapter positions, so index counts rows
        // currently laid out. The id name is resolved in the app's package.
        return list.getChildAt(index).findViewById(host.app.getResources().getIdentifier(idName, "id", host.app.getPackageName()));
    }

    private String rowText(RecyclerView list, int index, String idName) {
        return ((TextView) row(list, index, idName)).getText().toString();
    }
}
