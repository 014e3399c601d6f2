/*
 * Binder interface for the tunnel service: it starts or stops a profile and registers or removes
 * status callbacks. Stub returns itself from asBinder and adds no transaction handling, so it is
 * used as a plain interface inside the same process.
 */
package kr.co.lanretra.terravpn_tv.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * SSR 서비스 인터페이스: use(프로필 id) 로 시작, use(-1) 로 중지
 */
public interface IShadowsocksService extends IInterface {

    void use(int profileId) throws RemoteException;

    void registerCallback(IShadowsocksServiceCallback cb) throws RemoteException;

    void unregisterCallback(IShadowsocksServiceCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements IShadowsocksService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
