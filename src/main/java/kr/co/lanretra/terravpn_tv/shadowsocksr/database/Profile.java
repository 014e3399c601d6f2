/*
 * One connection profile as a plain record. Lombok's @Data supplies its accessors, and
 * ProfileManager maps each field to the profile column of the same name.
 */
package kr.co.lanretra.terravpn_tv.shadowsocksr.database;

import lombok.Data;

/**
 * SSR 접속 프로필
 */
@Data
public class Profile {

    private int id;
    private String name;
    private String host;
    private int remotePort;
    private String password;
    private String protocol;
    private String obfs;
    private String method;
    private String url_group;
    private String dns;
    private boolean proxyApps;
    private boolean bypass;
    private String individual;
}
