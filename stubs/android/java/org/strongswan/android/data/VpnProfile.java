// Stand-in for strongSwan's VPN profile: holds what MainAct sets, passed as a Serializable extra.
package org.strongswan.android.data;

import java.io.Serializable;
import java.util.SortedSet;
import java.util.UUID;

/**
 * Serializable so it can travel in an intent; strongSwan's profile is only Cloneable and lives in
 * its database, found again by id.
 */
public class VpnProfile implements Serializable {

    public enum SelectedAppsHandling {
        SELECTED_APPS_DISABLE, SELECTED_APPS_EXCLUDE, SELECTED_APPS_ONLY
    }

    private UUID uuid;
    private String sidx, name, gateway, username, password, certificateAlias, remoteId, localId;
    private String includedSubnets, excludedSubnets, dnsServers, ikeProposal, espProposal;
    private Integer mtu, port, natKeepAlive, flags, splitTunneling;
    private VpnType vpnType;
    private SelectedAppsHandling selectedAppsHandling = SelectedAppsHandling.SELECTED_APPS_DISABLE;
    private SortedSet<String> selectedApps;

    /**
     * Only the UUID and gateway have getters here, so the other values cannot be read back as in
     * strongSwan's profile.
     */
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public void setSidx(String sidx) { this.sidx = sidx; }
    public void setName(String name) { this.name = name; }
    public String getGateway() { return gateway; }
    public void setGateway(String gateway) { this.gateway = gateway; }
    public void setVpnType(VpnType vpnType) { this.vpnType = vpnType; }
    public void setUsername(String username) { this.username = username; }
    public void setPassword(String password) { this.password = password; }
    public void setCertificateAlias(String alias) { this.certificateAlias = alias; }
    public void setRemoteId(String remoteId) { this.remoteId = remoteId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public void setMTU(Integer mtu) { this.mtu = mtu; }
    public void setPort(Integer port) { this.port = port; }
    public void setNATKeepAlive(Integer natKeepAlive) { this.natKeepAlive = natKeepAlive; }
    public void setFlags(Integer flags) { this.flags = flags; }
    public void setIncludedSubnets(String subnets) { this.includedSubnets = subnets; }
    public void setExcludedSubnets(String subnets) { this.excludedSubnets = subnets; }
    public void setSplitTunneling(Integer splitTunneling) { this.splitTunneling = splitTunneling; }
    public void setDnsServers(String dnsServers) { this.dnsServers = dnsServers; }
    public void setIkeProposal(String proposal) { this.ikeProposal = proposal; }
    public void setEspProposal(String proposal) { this.espProposal = proposal; }
    public void setSelectedAppsHandling(SelectedAppsHandling handling) { this.selectedAppsHandling = handling; }
    public void setSelectedApps(SortedSet<String> apps) { this.selectedApps = apps; }
}
