/*
 * Binds ShadowsocksVpnService for a wrapped Context and keeps a callback registered with it.
 * attachService stores the callback and binds through the application context. When the service
 * connects, onServiceConnected stores its binder in a static field shared by every instance and
 * registers the callback. detachService unregisters the callback, then unbinds. attachService must
 * come first, because unbindService with a connection that was never bound throws
 * IllegalArgumentException.
 */
package kr.co.lanretra.terravpn_tv.shadowsocksr;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import kr.co.lanretra.terravpn_tv.aidl.IShadowsocksService;
import kr.co.lanretra.terravpn_tv.aidl.IShadowsocksServiceCallback;

/**
 * SSR VPN 서비스 바인딩
 */
public class ServiceBoundContext extends ContextWrapper {

    // 서비스는 프로세스에 하나이므로 마지막으로 연결된 인터페이스를 공유
    private static IShadowsocksService bgService;
    private IShadowsocksServiceCallback callback;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // If the binder is not an IShadowsocksService instance, nothing is stored and the
            // callback is not registered.
            if (service instanceof IShadowsocksService) {
                bgService = (IShadowsocksService) service;
                registerCallback();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bgService = null;
        }
    };

    public ServiceBoundContext(Context base) {
        super(base);
    }

    public void attachService(IShadowsocksServiceCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(this, ShadowsocksVpnService.class);
        getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void registerCallback() {
        // Before the service connects, bgService is null, so registration waits for
        // onServiceConnected. A RemoteException is only printed.
        if (bgService != null && callback != null) {
            try {
                bgService.registerCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void detachService() {
        if (bgService != null && callback != null) {
            try {
                bgService.unregisterCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        getApplicationContext().unbindService(connection);
    }

    public IShadowsocksService getBgService() {
        return bgService;
    }
}
