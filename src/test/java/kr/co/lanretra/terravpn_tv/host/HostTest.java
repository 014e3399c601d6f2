package kr.co.lanretra.terravpn_tv.host;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.act.LoginAct;
import kr.co.lanretra.terravpn_tv.act.MainAct;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;

/** A backend stand-in and a host for each test; the app starts from its launcher as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    public static final String ID = "tester@example.com";
    public static final String PW = "test1234";
    protected BackendStub backend;
    protected Host host;

    @Before
    public void startBackendAndHost() throws Exception {
        // Statics a new process would start with; Robolectric keeps them from the test before.
        App.vpnStatus = "vpn_status_disconnect";
        MainAct.context = null;
        backend = BackendStub.start(0);
        host = new Host(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Waits for a screen of that class and fails if another one is shown. */
    protected <T extends Activity> T on(Class<T> cls) {
        Activity top = host.until(cls, 5000);
        assertEquals(cls, top == null ? null : top.getClass());
        return cls.cast(top);
    }

    /** Starts the app and logs in through the login screen, up to the main screen. */
    protected MainAct loginToMain() {
        host.launch();
        on(LoginAct.class);
        host.type("login_id_input", ID);
        host.type("login_pw_input", PW);
        host.tap("login_login_btn");
        return on(MainAct.class);
    }

    /** Test code alone gives a member a paid, unexpired plan: nothing in the app or the stand-in does. */
    protected void givePlan(String id, int devices) {
        BackendStub.Member m = backend.members.get(id);
        m.planName = "Test plan";
        m.planStart = LocalDateTime.now().minusDays(1);
        m.planEnd = LocalDateTime.now().plusDays(30);
        m.deviceMax = devices;
    }

    protected String string(int id) {
        return host.app.getString(id);
    }

    /** The text of the view with that id name on the top screen. */
    protected String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    protected String pref(String key) {
        return PrefsharedManager.getString(host.app, key, null, null);
    }

    /** The latest toast, after a frame to show it; null if none. */
    protected String lastToast() {
        host.run(100);
        return host.toasts.isEmpty() ? null : host.toasts.get(host.toasts.size() - 1);
    }

    /** The shown text views with that id name on the top screen, in order. */
    protected List<TextView> shown(String idName) {
        List<TextView> out = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), host.app.getResources().getIdentifier(idName, "id", host.app.getPackageName()), out);
        return out;
    }

    private static void collect(View v, int id, List<TextView> out) {
        if (v.isShown() && v.getId() == id) out.add((TextView) v);
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
