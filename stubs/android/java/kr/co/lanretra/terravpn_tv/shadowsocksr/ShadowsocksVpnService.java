// Stand-in for the native SSR VPN service: no tunnel, only the states reported to the app's callbacks.
package kr.co.lanretra.terravpn_tv.shadowsocksr;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

import kr.co.lanretra.terravpn_tv.aidl.IShadowsocksService;
import kr.co.lanretra.terravpn_tv.aidl.IShadowsocksServiceCallback;
import kr.co.lanretra.terravpn_tv.shadowsocksr.database.DBHelper;
import kr.co.lanretra.terravpn_tv.shadowsocksr.database.Profile;
import kr.co.lanretra.terravpn_tv.shadowsocksr.database.ProfileManager;

public class ShadowsocksVpnService extends VpnService {

    public static final int STATE_CONNECTED = 2;
    public static final int STATE_STOPPED = 4;

    private final ArrayList<IShadowsocksServiceCallback> callbacks = new ArrayList<>();
    private int state = STATE_STOPPED;
    private String profileName;

    private final IShadowsocksService.Stub binder = new IShadowsocksService.Stub() {
        @Override
        public void use(int profileId) throws RemoteException {
            Profile profile = profileId < 0 ? null : new ProfileManager(new DBHelper(ShadowsocksVpnService.this)).getProfile(profileId);
            // Any stored profile reports CONNECTED at once and starts no tunnel, where the SSR
            // service first reports CONNECTING and starts its proxy; a negative or unknown id
            // reports STOPPED.
            if (profile != null) {
                profileName = profile.getName();
                report(STATE_CONNECTED);
            } else {
                report(STATE_STOPPED);
            }
        }

        @Override
        public void registerCallback(IShadowsocksServiceCallback cb) {
            synchronized (callbacks) {
                if (cb != null && !callbacks.contains(cb)) {
                    callbacks.add(cb);
                }
            }
        }

        @Override
        public void unregisterCallback(IShadowsocksServiceCallback cb) {
            synchronized (callbacks) {
                callbacks.remove(cb);
            }
        }
    };

    private void report(int newState) throws RemoteException {
        state = newState;
        ArrayList<IShadowsocksServiceCallback> list;
        synchronized (callbacks) {
            list = new ArrayList<>(callbacks);
        }
        for (IShadowsocksServiceCallback cb : list) {
            cb.stateChanged(state, profileName, null);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
