/*
 * Receives service state changes with the profile name and a message, and traffic rates and totals
 * for both directions. It is registered through IShadowsocksService. Stub returns itself as its
 * binder.
 */
package kr.co.lanretra.terravpn_tv.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * SSR 서비스 상태 콜백 (같은 프로세스 안의 로컬 Binder)
 */
public interface IShadowsocksServiceCallback extends IInterface {

    void stateChanged(int state, String profileName, String msg) throws RemoteException;

    void trafficUpdated(long txRate, long rxRate, long txTotal, long rxTotal) throws RemoteException;

    abstract class Stub extends Binder implements IShadowsocksServiceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
