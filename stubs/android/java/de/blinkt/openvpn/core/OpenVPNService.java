// Stand-in for the OpenVPN library's VPN service: no tunnel; it reports CONNECTED or DISCONNECTED as the engine would.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.regex.Pattern;

public class OpenVPNService extends VpnService {

    public static final String START_VPN = "de.blinkt.openvpn.START_VPN";
    public static final String DISCONNECT_VPN = "de.blinkt.openvpn.DISCONNECT_VPN";
    public static final String EXTRA_CONFIG = "de.blinkt.openvpn.CONFIG";

    private static final Pattern REMOTE = Pattern.compile("(?m)^\\s*remote\\s+\\S+");
    static OpenVPNService running;

    public OpenVPNService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String config = intent != null ? intent.getStringExtra(EXTRA_CONFIG) : null;
        // Reports CONNECTED at once when a line names a remote, opening no tunnel, where the
        // library builds one and passes through earlier states.
        if (intent != null && START_VPN.equals(intent.getAction()) && config != null && REMOTE.matcher(config).find()) {
            running = this;
            report("CONNECTED");
        } else {
            disconnect();
        }
        return START_NOT_STICKY;
    }

    void disconnect() {
        running = null;
        report("DISCONNECTED");
        stopSelf();
    }

    private void report(String state) {
        Intent in = new Intent("connectionState");
        in.putExtra("state", state);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(in);
    }
}
