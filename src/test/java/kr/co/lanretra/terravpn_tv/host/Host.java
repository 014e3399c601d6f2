package kr.co.lanretra.terravpn_tv.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendStub;
import kr.co.lanretra.terravpn_tv.act.SplashAct;
import kr.co.lanretra.terravpn_tv.shadowsocksr.ShadowsocksVpnService;
import kr.co.lanretra.terravpn_tv.util.PrefsharedManager;

/**
 * Plays the part of Android that Robolectric leaves out, for the README's start and the tests:
 * starts the activities and services the app starts, delivers activity results, binds the SSR
 * service, grants the manifest's permissions, answers the VPN consent dialog with OK, draws the window each frame while the main looper
 * advances, and collects toasts and pages opened outside the app.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ShadowApplication shadowApp = shadowOf(app);
    public final List<String> toasts = new ArrayList<>();
    public final List<String> opened = new ArrayList<>();
    private final List<Screen> stack = new ArrayList<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private int toastsSeen;
    private Notification notificationShown;
    private Bitmap frame;

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** Points the app's domain lookup at the backend stand-in and grants what the manifest asks. */
    public Host(BackendStub backend) throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // A device has been up a while: taps the app throttles against elapsedRealtime from 0 go through.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        PrefsharedManager.setString(app, "domain_lookup_url", backend.baseUrl() + "getDomailUrl", "terravpn");
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowApp.grantPermissions(info.requestedPermissions);
        Intent bind = new Intent(app, ShadowsocksVpnService.class);
        Service ssr = service(ShadowsocksVpnService.class, bind);
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, ShadowsocksVpnService.class), ssr.onBind(bind));
        ShadowVpnService.setPrepareResult(new Intent().setClassName(VPN_DIALOGS, VPN_DIALOGS + ".ConfirmDialog"));
        ShadowTrafficStats.setTotalRxBytes(48 << 20); // the device's traffic since boot
        ShadowTrafficStats.setTotalTxBytes(6 << 20);
    }

    public Host launch() {
        open(new Intent(app, SplashAct.class).setAction(Intent.ACTION_MAIN), -1);
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Advances the app by about ms milliseconds of its clock, a frame at a time. */
    public void run(long ms) {
        for (long t = 0; t <= ms; t += 16) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            step();
            Activity top = top();
            if (top != null) {
                View decor = top.getWindow().getDecorView();
                if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                    // Without real graphics a kept bitmap records every draw as text and grows each frame.
                    if (frame == null || !ShadowView.useRealGraphics() || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
                        frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    decor.draw(new Canvas(frame));
                }
            }
        }
    }

    /** Runs until the top activity is of the given class, for at most ms. */
    public Activity until(Class<? extends Activity> cls, long ms) {
        for (long t = 0; t < ms && (top() == null || top().getClass() != cls); t += 100) run(100);
        return top();
    }

    private void step() {
        Intent started;
        while ((started = shadowApp.getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult forResult = shadowApp.peekNextStartedActivityForResult();
            int requestCode = -1;
            if (forResult != null && forResult.intent == started) {
                requestCode = shadowApp.getNextStartedActivityForResult().requestCode;
            }
            if (vpnConsent(started, requestCode)) continue;
            if (started.getComponent() == null) {
                opened.add(started.getAction() + " " + started.getDataString());
                continue;
            }
            open(started, requestCode);
        }
        while ((started = shadowApp.getNextStartedService()) != null) {
            try {
                service(Class.forName(started.getComponent().getClassName()), started);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.controller.get().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            s.controller.pause().stop().destroy();
            if (s.requestCode >= 0 && i > 0) {
                ShadowActivity child = shadowOf(s.controller.get());
                shadowOf(stack.get(i - 1).controller.get()).callOnActivityResult(s.requestCode, child.getResultCode(), child.getResultIntent());
            }
            // As on Android, an activity that finished itself (e.g. in onActivityResult) is not resumed.
            if (wasTop && !stack.isEmpty() && !stack.get(stack.size() - 1).controller.get().isFinishing()) stack.get(stack.size() - 1).controller.resume();
        }
        while (shadowApp.getShownToasts().size() > toastsSeen) { // each toast, also two shown in one frame
            toasts.add(ReflectionHelpers.getField(Shadow.extract(shadowApp.getShownToasts().get(toastsSeen++)), "text"));
        }
    }

    private void open(Intent intent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.pause();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Screen s : stack) s.controller.stop().destroy();
                stack.clear();
            }
            stack.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Service service(Class<?> cls, Intent intent) {
        ServiceController<? extends Service> c = services.get(cls);
        if (c == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> sc = (Class<? extends Service>) cls;
            c = Robolectric.buildService(sc, intent).create();
            services.put(cls, c);
        }
        c.withIntent(intent).startCommand(0, 0);
        return c.get();
    }

    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = id == 0 ? null : top().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        return v;
    }

    /** Taps the view with that id name, or the first shown text equal to it. */
    public void tap(String idOrText) {
        View v = top().getResources().getIdentifier(idOrText, "id", app.getPackageName()) != 0 ? view(idOrText) : withText(top().getWindow().getDecorView(), idOrText);
        if (v == null) throw new IllegalArgumentException("nothing to tap: " + idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) v = under(v);
        v.performClick();
        run(300);
    }

    /** A word laid over an image button passes the tap to the clickable view beneath it, else to its parent. */
    private static View under(View v) {
        ViewGroup p = (ViewGroup) v.getParent();
        for (int i = p.indexOfChild(v) - 1; i >= 0; i--) {
            View c = p.getChildAt(i);
            if (c.isClickable() && p instanceof FrameLayout && c.getVisibility() == View.VISIBLE) return c;
        }
        return p;
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        run(100);
    }

    public void back() {
        Activity a = top();
        a.onBackPressed();
        // Robolectric ends a plain back press in its shadow's finish(), past the activity's own; Android calls the activity's.
        if (a.isFinishing()) { shadowOf(a).resetIsFinishing(); a.finish(); }
        run(300);
    }

    /** The screen as a person sees it: the activity, its shown texts, and new toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder("[" + (top() == null ? "closed" : top().getClass().getSimpleName()) + "]\n");
        if (top() != null) texts(top().getWindow().getDecorView(), sb);
        for (String t : toasts) sb.append("toast: ").append(t).append('\n');
        for (String o : opened) sb.append("opened: ").append(o).append('\n');
        Notification n = notification();
        if (n != null && n != notificationShown) {
            sb.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
            notificationShown = n;
        }
        toasts.clear();
        opened.clear();
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 ? app.getResources().getResourceEntryName(v.getId()) + ": " : "";
            sb.append("  ").append(id).append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof WebView) sb.append("  page: ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    public void screenshot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bm));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static final String VPN_DIALOGS = "com.android.vpndialogs";

    /** The system's VPN consent dialog, where the person taps OK: prepare() answers null from then on. */
    private boolean vpnConsent(Intent started, int requestCode) {
        if (started.getComponent() == null || !VPN_DIALOGS.equals(started.getComponent().getPackageName())) return false;
        ShadowVpnService.setPrepareResult(null);
        if (requestCode >= 0) shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_OK, null);
        return true;
    }

    /** Delivers a push as Pushy's service would: its broadcast with the payload's string extras. */
    public void push(String payload) {
        Intent intent = new Intent("pushy.me").setPackage(app.getPackageName());
        for (String kv : payload.split(" (?=\\w+=)")) {
            int eq = kv.indexOf('=');
            if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        app.sendBroadcast(intent);
    }

    /** The app's latest posted notification, or null. */
    public Notification notification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Taps the latest notification: sends its content intent, if it has one. */
    public void openNotification() throws PendingIntent.CanceledException {
        Notification n = notification();
        if (n == null || n.contentIntent == null) throw new IllegalStateException("no notification to open");
        n.contentIntent.send();
        run(300);
    }
}
