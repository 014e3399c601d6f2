/*
 * Lombok holder for six string values of a push message, with names kept verbatim.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import lombok.Data;

@Data
public class PushData {

    private String b_user_idx;
    private String b_reply;
    private String type;
    private String b_title;
    private String b_idx;
    private String b_contents;
}
