// Stand-in for the tunnel library's GoBackend (its native library cannot load here): tracks tunnel states without a device tunnel.
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;

import java.util.HashSet;
import java.util.Set;

public final class GoBackend implements Backend {

    private final Set<String> running = new HashSet<>();

    public GoBackend(Context context) {
    }

    @Override
    public synchronized Set<String> getRunningTunnelNames() {
        return new HashSet<>(running);
    }

    @Override
    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return running.contains(tunnel.getName()) ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    @Override
    public Statistics getStatistics(Tunnel tunnel) {
        return new Statistics();
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public boolean isAlwaysOn() {
        return false;
    }

    @Override
    public boolean isLockdownEnabled() {
        return false;
    }

    @Override
    public Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        if (config == null) {
            throw new BackendException(BackendException.Reason.TUNNEL_MISSING_CONFIG);
        }
        // The library's GoBackend needs a config only to bring a tunnel up and runs one tunnel at
        // a time; this stub throws on any null config and lets many names run.
        synchronized (this) {
            if (state == Tunnel.State.TOGGLE) {
                state = getState(tunnel) == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
            }
            if (state == Tunnel.State.UP) {
                running.add(tunnel.getName());
            } else {
                running.remove(tunnel.getName());
            }
        }
        tunnel.onStateChange(state);
        return state;
    }

    public static class VpnService extends android.net.VpnService {
    }
}
