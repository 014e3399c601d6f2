// Stand-in for the WireGuard app's observable tunnel: name, config and state, with a change notice on state changes.
package com.wireguard.android.model;

import androidx.databinding.BaseObservable;

import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

public class ObservableTunnel extends BaseObservable implements Tunnel {

    private final String name;
    private final Config config;
    private Tunnel.State state;

    /**
     * Unlike the app's class, this takes no tunnel manager to route renames or state changes
     * through.
     */
    public ObservableTunnel(String name, Config config, Tunnel.State state) {
        this.name = name;
        this.config = config;
        this.state = state;
    }

    @Override
    public String getName() {
        return name;
    }

    public Config getConfig() {
        return config;
    }

    public Tunnel.State getState() {
        return state;
    }

    @Override
    public void onStateChange(Tunnel.State newState) {
        if (state != newState) {
            state = newState;
            notifyChange();
        }
    }
}
