/*
 * Holds a server-list response as Gson reads it from JSON: a list of server entries plus a message
 * and a result string, each field bound to its JSON key by @SerializedName. Lombok's @Data adds
 * getters, setters, equals, hashCode and toString to both the outer class and the nested entry
 * class. Each entry carries connection details, per-platform flags and a ping, and entries can be
 * put in order by ping through compareTo.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class ServerListData {

    /**
     * Gson leaves this null when the JSON has no "serverlist" key, so callers walking the list
     * must allow for that.
     */
    @SerializedName("serverlist")
    @Expose
    private ArrayList<ServerlistEntity> serverlist;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private String result;

    /**
     * Not static, so each entry is tied to an enclosing ServerListData instance; every value
     * except ping is kept as a string, including counts, port and limits, so numeric use needs
     * parsing first.
     */
    @Data
    public class ServerlistEntity implements Comparable, Serializable {
        @SerializedName("favoriteYN")
        @Expose
        private String favoriteyn;
        @SerializedName("con_cnt")
        @Expose
        private String conCnt;
        @SerializedName("country_code")
        @Expose
        private String countryCode;
        @SerializedName("tv_use_is")
        @Expose
        private String tvUseIs;
        @SerializedName("use_is")
        @Expose
        private String useIs;
        @SerializedName("publickey")
        @Expose
        private String publickey;
        @SerializedName("connect_limit")
        @Expose
        private String connectLimit;
        @SerializedName("server_keyfile")
        @Expose
        private String serverKeyfile;
        @SerializedName("server_key")
        @Expose
        private String serverKey;
        @SerializedName("server_port")
        @Expose
        private String serverPort;
        @SerializedName("server_domain")
        @Expose
        private String serverDomain;
        @SerializedName("server_type")
        @Expose
        private String serverType;
        @SerializedName("server_ip")
        @Expose
        private String serverIp;
        @SerializedName("server_name")
        @Expose
        private String serverName;
        @SerializedName("aos_use_is")
        @Expose
        private String aos_use_is;
        @SerializedName("ios_use_is")
        @Expose
        private String ios_use_is;
        @SerializedName("pc_use_is")
        @Expose
        private String pc_use_is;
        @SerializedName("mac_use_is")
        @Expose
        private String mac_use_is;

        @SerializedName("server_idx")
        @Expose
        private String serverIdx;

        @Expose
        private int ping = 9999;

        /**
         * Lombok skips generating a setter where one is already written, so these hand-written
         * setters are the ones in use, and each does the same plain assignment a generated one
         * would.
         */
        public void setAos_use_is(String aos_use_is) {
            this.aos_use_is = aos_use_is;
        }

        public void setConCnt(String conCnt) {
            this.conCnt = conCnt;
        }

        public void setConnectLimit(String connectLimit) {
            this.connectLimit = connectLimit;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setFavoriteyn(String favoriteyn) {
            this.favoriteyn = favoriteyn;
        }

        public void setIos_use_is(String ios_use_is) {
            this.ios_use_is = ios_use_is;
        }

        public void setMac_use_is(String mac_use_is) {
            this.mac_use_is = mac_use_is;
        }

        public void setPc_use_is(String pc_use_is) {
            this.pc_use_is = pc_use_is;
        }

        public void setPing(int ping) {
            this.ping = ping;
        }

        public void setPublickey(String publickey) {
            this.publickey = publickey;
        }

        public void setServerDomain(String serverDomain) {
            this.serverDomain = serverDomain;
        }

        public void setServerIdx(String serverIdx) {
            this.serverIdx = serverIdx;
        }

        public void setServerIp(String serverIp) {
            this.serverIp = serverIp;
        }

        public void setServerKey(String serverKey) {
            this.serverKey = serverKey;
        }

        public void setServerKeyfile(String serverKeyfile) {
            this.serverKeyfile = serverKeyfile;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public void setServerPort(String serverPort) {
            this.serverPort = serverPort;
        }

        public void setServerType(String serverType) {
            this.serverType = serverType;
        }

        public void setTvUseIs(String tvUseIs) {
            this.tvUseIs = tvUseIs;
        }

        public void setUseIs(String useIs) {
            this.useIs = useIs;
        }

        /**
         * Compares the other entry's ping to this one's, the reverse of natural order, so sorting
         * a list puts the higher ping first: with this at 50 and other at 120 the call returns 1,
         * placing this after other.
         */
        @Override
        public int compareTo(Object o) {
            // Throws ClassCastException when given anything other than a ServerlistEntity, since
            // Comparable is used without a type argument.
            ServerlistEntity other = (ServerlistEntity) o;
            // a ping of 0, on either side, counts as 9999
            return Integer.compare(other.getPing() == 0 ? 9999 : other.getPing(), ping == 0 ? 9999 : ping);
        }
    }

}
