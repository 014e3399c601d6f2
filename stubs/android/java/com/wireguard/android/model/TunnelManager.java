// Stand-in for the WireGuard app's tunnel manager: keeps the tunnels by name for the given backend.
package com.wireguard.android.model;

import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.android.databinding.ObservableSortedKeyedArrayList;
import com.wireguard.config.Config;

public class TunnelManager {

    private final Backend backend;
    private final ObservableSortedKeyedArrayList<String, ObservableTunnel> tunnelMap =
            new ObservableSortedKeyedArrayList<>(ObservableTunnel::getName);

    public TunnelManager(Backend backend) {
        this.backend = backend;
    }

    public ObservableSortedKeyedArrayList<String, ObservableTunnel> getTunnelMap() {
        return tunnelMap;
    }

    public ObservableTunnel addToList(String name, Config config, Tunnel.State state) {
        ObservableTunnel tunnel = new ObservableTunnel(name, config, state);
        tunnelMap.add(tunnel);
        return tunnel;
    }
}
