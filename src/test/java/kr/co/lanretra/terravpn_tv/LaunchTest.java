package kr.co.lanretra.terravpn_tv;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;
import kr.co.lanretra.terravpn_tv.act.LoginAct;
import kr.co.lanretra.terravpn_tv.host.Host;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void launcherWithNoStoredLoginEndsOnLoginScreen() throws Exception {
        Host host = new Host(backend).launch();
        assertEquals(LoginAct.class, host.until(LoginAct.class, 5000).getClass());
    }
}
