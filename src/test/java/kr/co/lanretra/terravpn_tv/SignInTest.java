/*
 * Tests splash, login, the device limit, terms, sign-up and password reset against the backend
 * stub. It checks the screens, the toasts and the preferences the app stores. storeLogin seeds the
 * stored login before a launch, so the splash screen tries a silent login. device() reads the
 * ANDROID_ID that the Host fixes, so stub devices can be matched to this device. waitFor polls
 * while stub replies arrive, and pauses such as run(2100), about 132 frames of 16 ms, pass app
 * time before a retry.
 */
package kr.co.lanretra.terravpn_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import org.junit.Test;

import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendStub;
import kr.co.lanretra.terravpn_tv.act.AgreeAct;
import kr.co.lanretra.terravpn_tv.act.AgreeDetailAct;
import kr.co.lanretra.terravpn_tv.act.DeviceListAct;
import kr.co.lanretra.terravpn_tv.act.FindPwAct;
import kr.co.lanretra.terravpn_tv.act.JoinAct;
import kr.co.lanretra.terravpn_tv.act.LoginAct;
import kr.co.lanretra.terravpn_tv.act.MainAct;
import kr.co.lanretra.terravpn_tv.act.SplashAct;
import kr.co.lanretra.terravpn_tv.dialog.JoinCompleteDialog;
import kr.co.lanretra.terravpn_tv.dialog.PassChangeCompleteDialog;
import kr.co.lanretra.terravpn_tv.host.HostTest;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;

/** Issue 6: splash, log in, first device, device limit, terms, sign-up, password reset. */
public class SignInTest extends HostTest {
    /**
     * SECOND starts with one registered device that is not this one, under a limit of one, as the
     * 1/1 count shows.
     */
    static final String SECOND = "second@example.com", SECOND_PW = "second5678";
    /**
     * The exact entry Host adds to opened for an intent with no component: its action, a space,
     * then its data string.
     */
    static final String STORE = "android.intent.action.VIEW https://play.google.com/store/apps/details?id=kr.co.lanretra.terravpn_tv";

    @Test
    public void splashOpensStoreOnlyMoreThanTenVersionsAboveElseLogsInSilently() {
        // With the store version at 1.1.1, the splash screen opens the store page and stays.
        backend.versions.get("AOS").addProperty("version", "1.1.1");
        storeLogin(SECOND, SECOND_PW);
        // SECOND's only device becomes this device, so the silent login fits the device limit.
        backend.members.get(SECOND).devices.get(0).uniq = device();
        host.launch();
        waitFor(() -> host.opened.contains(STORE));
        // The API domain is stored before the version answer, taken from the lookup the Host
        // points at the stub.
        assertEquals(backend.baseUrl(), pref("api_domain"));
        host.run(3000);
        assertEquals(SplashAct.class, host.top().getClass());

        // At 1.1.0 no store page opens; the silent login reaches the main screen and stores the
        // member's WireGuard values and a live session token.
        backend.versions.get("AOS").addProperty("version", "1.1.0");
        host.launch();
        on(MainAct.class);
        BackendStub.Member m = backend.members.get(SECOND);
        assertEquals(m.wgPublicKey, pref("member_pubkey"));
        assertEquals(m.wgIp, pref("member_ip"));
        assertTrue(backend.sessions.containsKey(pref("api_token")));

        backend.versions.get("AOS").addProperty("version", "1.0.10"); // ten patches above 1.0.0, not a hundred
        host.launch();
        on(MainAct.class);
        // Only the first launch, at 1.1.1, opened the store.
        assertEquals(1, host.opened.size());
    }

    @Test
    public void splashGoesToLoginWhenTheVersionOrLoginReplyCannotBeRead() {
        // A failed version check leads to the login screen rather than stopping on the splash
        // screen.
        backend.failing.add("versionchk");
        host.launch();
        on(LoginAct.class);
        backend.failing.remove("versionchk");
        backend.failing.add("setMobileLogin");
        storeLogin(ID, PW);
        host.launch();
        on(LoginAct.class);
        // The login call was made and failed; the stub logs each call as its name and a space.
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("setMobileLogin ")));
    }

    @Test
    public void splashOverDeviceLimitGoesToLoginWhoseDeviceListDeletesAllOthers() {
        BackendStub.Member m = backend.members.get(SECOND);
        BackendStub.Device mine = new BackendStub.Device();
        mine.deviceIdx = 9;
        mine.uniq = device();
        // Adding this device as a second one puts SECOND over the limit, so the splash screen
        // opens the device list with the device-over toast.
        m.devices.add(mine);
        storeLogin(SECOND, SECOND_PW);
        host.launch();
        on(DeviceListAct.class);
        assertTrue(host.toasts.contains(string(R.string.toast_device_over)));
        waitFor(() -> "2/1".contentEquals(text("devicelist_devicecount")));
        // Deleting all drops the count from 2/1 to 1/1, so this device is kept. Going back then
        // finishes the login at the main screen.
        host.tap("devicelist_alldelete");
        waitFor(() -> "1/1".contentEquals(text("devicelist_devicecount")));
        host.back();
        on(MainAct.class);
        assertEquals(1, m.devices.size());
        assertEquals(device(), m.devices.get(0).uniq);
    }

    @Test
    public void loginChecksBlanksAndPasswordThenStoresLoginAndNewWireGuardKeys() {
        // This device is registered beforehand, so login does not need to add it.
        BackendStub.Device mine = new BackendStub.Device();
        mine.uniq = device();
        backend.members.get(ID).devices.add(mine);
        host.launch();
        on(LoginAct.class);
        // The blank id is reported before the blank password.
        host.tap("login_login_btn");
        assertEquals(string(R.string.toast_login_id_blank), lastToast());
        host.type("login_id_input", ID);
        host.tap("login_login_btn");
        assertEquals(string(R.string.toast_login_pw_blank), lastToast());
        host.type("login_pw_input", "wrong-pw");
        host.tap("login_login_btn");
        // A wrong password shows the server's message text.
        waitFor(() -> "The password is wrong.".equals(lastToast()));
        host.run(2100);
        host.type("login_pw_input", PW);
        host.tap("login_login_btn");
        on(MainAct.class);
        BackendStub.Member m = backend.members.get(ID);
        assertTrue(backend.sessions.containsKey(pref("api_token")));
        assertEquals(ID, pref("login_id"));
        assertEquals(PW, pref("login_pw"));
        // Login leaves the member with WireGuard keys; the app stores the same private key, public
        // key and IP the stub holds.
        assertNotNull(m.wgPublicKey);
        assertEquals(m.wgIp, pref("member_ip"));
        assertEquals(m.wgPrivateKey, pref("member_prikey"));
        assertEquals(m.wgPublicKey, pref("member_pubkey"));
    }

    @Test
    public void loginFromUnregisteredDeviceRegistersIt() {
        // Logging in from a device the member lacks adds it, with this device's id and the model
        // as its agent.
        loginToMain();
        BackendStub.Member m = backend.members.get(ID);
        assertEquals(1, m.devices.size());
        assertEquals(device(), m.devices.get(0).uniq);
        assertEquals(android.os.Build.MODEL, m.devices.get(0).agent);
    }

    @Test
    public void loginOverDeviceLimitListsDevicesDeletesOneAndLogsInAgain() {
        host.launch();
        on(LoginAct.class);
        host.type("login_id_input", SECOND);
        host.type("login_pw_input", SECOND_PW);
        host.tap("login_login_btn");
        on(DeviceListAct.class);
        // The list shows SECOND's other device as 1/1, with delete-all available.
        waitFor(() -> "1/1".contentEquals(text("devicelist_devicecount")));
        assertEquals("Stand-in TV", text("devicelist_device_name"));
        assertEquals(View.VISIBLE, host.view("devicelist_alldelete").getVisibility());
        host.tap("devicelist_device_devicedelete");
        // Deleting the one device gives 0/1. Going back finishes the login, and this device
        // becomes the only registered one.
        waitFor(() -> "0/1".contentEquals(text("devicelist_devicecount")));
        host.back();
        on(MainAct.class);
        BackendStub.Member m = backend.members.get(SECOND);
        assertEquals(1, m.devices.size());
        assertEquals(device(), m.devices.get(0).uniq);
    }

    @Test
    public void termsNeedTheThreeRequiredAndShowEachText() {
        host.launch();
        on(LoginAct.class);
        host.tap("login_join_btn");
        on(AgreeAct.class);
        // Next with nothing agreed is refused.
        host.tap("agree_next_btn");
        assertEquals(string(R.string.toast_agree_fail), lastToast());
        String[] buttons = {"agree_term01_btn", "agree_term02_btn", "agree_term03_btn", "agree_term04_btn"};
        // Agree-all selects all four terms, and tapping it again clears them all.
        host.tap("agree_allagree_btn");
        for (String b : buttons) assertTrue(b, host.view(b).isSelected());
        host.tap("agree_allagree_btn");
        for (String b : buttons) assertFalse(b, host.view(b).isSelected());

        // Term texts come from the stub by country code. The first and fourth detail buttons both
        // show di_terms.
        Map<String, String> terms = backend.terms.get(App.getCountryCode());
        String[] texts = {"di_terms", "di_financial_information", "di_personal_information", "di_terms"};
        for (int i = 0; i < 4; i++) {
            host.tap("agree_term0" + (i + 1) + "_detail");
            on(AgreeDetailAct.class);
            String want = terms.get(texts[i]);
            waitFor(() -> want.contentEquals(text("term_detail_content")));
            host.back();
            on(AgreeAct.class);
        }
        // Only the first three terms are agreed, and that is enough to open sign-up.
        host.tap("agree_term01_btn");
        host.tap("agree_term02_btn");
        host.tap("agree_term03_btn");
        host.run(2100);
        host.tap("agree_next_btn");
        on(JoinAct.class);
    }

    @Test
    public void signUpChecksInOrderShowsCompleteDialogAndNewMemberLogsIn() {
        String id = "new@example.com", pw = "newpass123";
        host.launch();
        on(LoginAct.class);
        host.tap("login_join_btn");
        on(AgreeAct.class);
        host.tap("agree_allagree_btn");
        host.tap("agree_next_btn");
        on(JoinAct.class);
        // Each check fires in order: the empty email first, then the server's "in use" answer for
        // an existing id.
        host.tap("join_join_btn");
        assertEquals(string(R.string.toast_join_fail_mail), lastToast());
        host.type("join_id_input", ID);
        host.tap("join_id_send");
        waitFor(() -> "This id is already in use.".equals(lastToast()));
        host.run(4100);
        host.type("join_id_input", id);
        host.tap("join_id_send");
        // Sending the code stores it in the stub's signupCodes and shows the sent message.
        waitFor(() -> backend.signupCodes.containsKey(id) && host.view("join_id_send_message").getVisibility() == View.VISIBLE);
        // The code with "x" in front must be rejected by the server.
        host.type("join_code_input", "x" + backend.signupCodes.get(id));
        host.tap("join_code_confirm");
        waitFor(() -> "The code is wrong.".equals(lastToast()));
        host.run(2100);
        host.type("join_code_input", backend.signupCodes.get(id));
        host.tap("join_code_confirm");
        waitFor(() -> string(R.string.toast_join_code_complete).equals(lastToast()));
        // Once the code is confirmed, the email field is locked.
        assertFalse(host.view("join_id_input").isEnabled());

        // The password, the confirmation and the nickname are checked in that order; each failure
        // gives its own toast.
        host.type("join_pw_input", "short");
        host.tap("join_join_btn");
        assertEquals(string(R.string.toast_join_fail_pw), lastToast());
        host.type("join_pw_input", pw);
        host.type("join_pwc_input", pw + "x");
        host.tap("join_join_btn");
        assertEquals(string(R.string.toast_join_fail_pwc), lastToast());
        host.type("join_pwc_input", pw);
        host.tap("join_join_btn");
        assertEquals(string(R.string.toast_join_fail_nick), lastToast());
        host.type("join_nick_input", "Newbie");
        host.run(2100);
        host.tap("join_join_btn");
        on(JoinCompleteDialog.class);
        // Sign-up saved the nickname on the stub's new member, and that member can log in right
        // away.
        assertEquals("Newbie", backend.members.get(id).name);
        host.tap("join_complete_close_btn");
        on(LoginAct.class);
        host.type("login_id_input", id);
        host.type("login_pw_input", pw);
        host.tap("login_login_btn");
        on(MainAct.class);
    }

    @Test
    public void resetPasswordChangesItStoresTheNewOneAndShowsDialog() {
        String pw = "newpass99";
        host.launch();
        on(LoginAct.class);
        host.tap("login_findpw_btn");
        on(FindPwAct.class);
        host.type("findpw_id_input", ID);
        host.tap("findpw_id_send");
        waitFor(() -> backend.resetCodes.containsKey(ID) && host.view("findpw_id_send_message").getVisibility() == View.VISIBLE);
        host.type("findpw_pw_input", pw);
        host.type("findpw_pwc_input", pw);
        // Without a code, the app refuses with the code toast.
        host.tap("findpw_findpw_btn");
        assertEquals(string(R.string.toast_findpw_fail_code), lastToast());
        host.type("findpw_code_input", "x" + backend.resetCodes.get(ID));
        host.tap("findpw_findpw_btn");
        // A wrong code is refused by the server.
        waitFor(() -> "The code is wrong.".equals(lastToast()));
        host.run(2100);
        host.type("findpw_code_input", backend.resetCodes.get(ID));
        host.tap("findpw_findpw_btn");
        on(PassChangeCompleteDialog.class);
        assertEquals(pw, backend.members.get(ID).password);
        // The reset changes the stub's password and also the stored login_pw.
        assertEquals(pw, pref("login_pw"));
    }

    /**
     * Writes the two preferences the splash screen reads for its silent login.
     */
    private void storeLogin(String id, String pw) {
        PrefsharedManager.setString(host.app, "login_id", id, null);
        PrefsharedManager.setString(host.app, "login_pw", pw, null);
    }

    private String device() {
        return Settings.Secure.getString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void waitFor(BooleanSupplier done) {
        // Polls in 100 ms runs for up to 8000 ms, then asserts once more, so a timeout fails on
        // the condition itself.
        for (int t = 0; t < 8000 && !done.getAsBoolean(); t += 100) host.run(100);
        assertTrue(done.getAsBoolean());
    }
}
