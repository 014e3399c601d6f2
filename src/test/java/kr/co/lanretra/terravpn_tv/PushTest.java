/*
 * Checks how the app handles pushes of each type: the notification it posts, where tapping that
 * notification leads, and what it does to the stored login and the VPN. host.push turns a
 * "key=value" string into the broadcast's string extras. It splits only at a space that comes
 * before a word and "=", so a value can hold spaces. Each check runs the looper after a push so
 * the receiver has finished, and notificationText reads the latest notification.
 */
package kr.co.lanretra.terravpn_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;

import org.junit.Test;

import kr.co.lanretra.terravpn_tv.act.ContactAct;
import kr.co.lanretra.terravpn_tv.act.LoginAct;
import kr.co.lanretra.terravpn_tv.act.MainAct;
import kr.co.lanretra.terravpn_tv.act.NoticeDetailAct;
import kr.co.lanretra.terravpn_tv.host.HostTest;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;

/** Pushes delivered as Pushy's service delivers them, to the receiver the manifest registers. */
public class PushTest extends HostTest {

    /**
     * String.valueOf turns a missing extra into the text "null" rather than throwing, so the
     * comparison fails with a readable value.
     */
    private String notificationText(String key) {
        Notification n = host.notification();
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void eachTypePostsItsNotificationWithItsTarget() throws Exception {
        loginToMain();
        // "b_title=Maintenance tonight" stays one extra, since "tonight" has no "=" after it.
        host.push("type=notice b_idx=1 b_title=Maintenance tonight");
        host.run(300);
        assertEquals(string(R.string.app_name), notificationText(Notification.EXTRA_TITLE));
        assertEquals("Maintenance tonight", notificationText(Notification.EXTRA_TEXT));
        assertEquals(1, PrefsharedManager.getInt(host.app, "alarm_count", 0, null));
        host.openNotification();
        on(NoticeDetailAct.class);

        host.push("type=qna b_idx=1");
        host.run(300);
        assertEquals(string(R.string.notification_consulting_content), notificationText(Notification.EXTRA_TEXT));
        host.openNotification();
        on(ContactAct.class);

        host.push("type=message b_title=Hello b_contents=A message for you");
        host.run(300);
        assertEquals("Hello", notificationText(Notification.EXTRA_TITLE));
        assertEquals("A message for you", notificationText(Notification.EXTRA_TEXT));
        // After three pushes the count is 2, so not every type adds to alarm_count.
        assertEquals(2, PrefsharedManager.getInt(host.app, "alarm_count", 0, null));
    }

    @Test
    public void aTypeInOtherLettersOrOfNoKnownKindStillPostsANotification() throws Exception {
        loginToMain();
        // A capitalised type still opens the notice detail.
        host.push("type=Notice b_idx=1 b_title=Maintenance tonight");
        host.run(300);
        host.openNotification();
        on(NoticeDetailAct.class);
        host.push("type=coupon b_title=New");
        host.run(300);
        // A type of no known kind still posts a notification, but it has no content intent.
        assertNull(host.notification().contentIntent);
    }

    @Test
    public void logoutClearsTheStoredLoginAfterAMomentAndOpensLogin() throws Exception {
        // Stores a login as if one had happened, without launching any screen.
        PrefsharedManager.setString(host.app, "api_token", "token", null);
        PrefsharedManager.setString(host.app, "login_id", ID, null);
        PrefsharedManager.setString(host.app, "login_pw", PW, null);
        host.push("type=logout");
        host.run(1000);
        assertEquals(string(R.string.notification_logout_contents), notificationText(Notification.EXTRA_TEXT));
        // 1000 ms after the push the notification is posted but the login is still stored. After
        // 700 ms more it is gone, so the clearing runs after a delay within that window.
        assertEquals(ID, PrefsharedManager.getString(host.app, "login_id", null, null));
        host.run(700);
        assertNull(PrefsharedManager.getString(host.app, "api_token", null, null));
        assertNull(PrefsharedManager.getString(host.app, "login_id", null, null));
        assertNull(PrefsharedManager.getString(host.app, "login_pw", null, null));
        host.openNotification();
        on(LoginAct.class);
    }

    @Test
    public void userstopDisconnectsTheProtocolInUse() {
        // The member gets a plan first, so the connect tab can connect.
        givePlan(ID, 2);
        loginToMain();
        host.tap("main_menu_03");
        host.tap("main_connecttab_btn");
        // Polls in 100 ms steps, up to 10 seconds, until the app reports a connection.
        for (int t = 0; t < 10000 && !App.vpnStatus.equals("vpn_status_connected"); t += 100) host.run(100);
        assertEquals("vpn_status_connected", App.vpnStatus);
        MainAct.context = null; // with the main screen alive the clean-up would end the process, here the test's
        host.push("type=userstop");
        host.run(2000);
        assertEquals(string(R.string.notification_stop_contents), notificationText(Notification.EXTRA_TEXT));
        // The push both disconnects and clears the stored password.
        assertEquals("vpn_status_disconnect", App.vpnStatus);
        assertNull(PrefsharedManager.getString(host.app, "login_pw", null, null));
    }
}
