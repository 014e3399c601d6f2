// Stand-in for the OpenVPN library's start API: hands the config to the (simulated) OpenVPNService.
package de.blinkt.openvpn;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import java.util.HashSet;

import de.blinkt.openvpn.core.OpenVPNService;

public class OpenVpnApi {

    public static void startVpn(Context context, String config, String country, String userName, String pw,
                                HashSet<String> apps, String name, String dns, boolean excluded) throws RemoteException {
        // Only the config is passed on; the credentials and the other arguments are ignored.
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.setAction(OpenVPNService.START_VPN);
        intent.putExtra(OpenVPNService.EXTRA_CONFIG, config);
        context.startService(intent);
    }
}
