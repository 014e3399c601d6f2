// Stand-in for strongSwan's VPN type enum (IKEv2 engine, not available here).
package org.strongswan.android.data;

public enum VpnType {
    IKEV2_EAP
}
