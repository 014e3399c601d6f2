// Stand-in for the OpenVPN library's engine thread: stop() ends the running (simulated) connection.
package de.blinkt.openvpn.core;

public class OpenVPNThread {

    public OpenVPNThread() {
    }

    public static void stop() {
        OpenVPNService service = OpenVPNService.running;
        if (service != null) {
            service.disconnect();
        }
    }
}
