/*
 * Checks that launching with no stored login ends on the login screen.
 */
package kr.co.lanretra.terravpn_tv;

import org.junit.Test;

import kr.co.lanretra.terravpn_tv.act.LoginAct;
import kr.co.lanretra.terravpn_tv.host.HostTest;

public class LaunchTest extends HostTest {
    @Test
    public void launcherWithNoStoredLoginEndsOnLoginScreen() {
        host.launch();
        on(LoginAct.class);
    }
}
