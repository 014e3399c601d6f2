// Stand-in for strongSwan's profile control activity: starts or stops the (simulated) IKEv2 tunnel and reports its state.
package org.strongswan.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.VpnStateService;

public class VpnProfileControlActivity extends Activity {

    public static final String START_PROFILE = "org.strongswan.android.action.START_PROFILE";
    public static final String DISCONNECT = "org.strongswan.android.action.DISCONNECT";
    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";
    public static final String PROFILE_INFO = "PROFILE_INFO";

    /**
     * strongSwan's activity first asks for VPN permission and hands the profile to its VPN
     * service; this stub reports CONNECTING, then CONNECTED, at once with no tunnel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;
        if (START_PROFILE.equals(action)) {
            VpnProfile profile = (VpnProfile) intent.getSerializableExtra(PROFILE_INFO);
            if (profile != null && profile.getGateway() != null && profile.getGateway().trim().length() > 0) {
                report(VpnStateService.State.CONNECTING);
                report(VpnStateService.State.CONNECTED);
            } else {
                report(VpnStateService.State.DISABLED);
            }
        } else if (DISCONNECT.equals(action)) {
            report(VpnStateService.State.DISABLED);
        }
        finish();
    }

    private void report(VpnStateService.State state) {
        VpnStateService.mState = state;
        Intent in = new Intent("server_state");
        in.putExtra("message", state.name());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(in);
    }
}
