// Stand-in for strongSwan's VPN state holder: the last state the IKEv2 stand-in reported.
package org.strongswan.android.logic;

public class VpnStateService {

    public enum State {
        DISABLED, CONNECTING, CONNECTED, DISCONNECTING
    }

    public static State mState;
}
