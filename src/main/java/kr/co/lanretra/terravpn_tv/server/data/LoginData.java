/*
 * Gson fills this from the server's login reply, and Lombok's @Data generates its accessors. The
 * status, token, device, check and wg_ fields stay strings as sent, and the account fields nest in
 * DataEntity.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LoginData {

    @SerializedName("ErrCODE")
    @Expose
    private String errcode;
    @SerializedName("TokenID")
    @Expose
    private String tokenid;
    @SerializedName("device_check")
    @Expose
    private String deviceCheck;
    @SerializedName("device_cnt")
    @Expose
    private String deviceCnt;
    @SerializedName("device_max_cnt")
    @Expose
    private String deviceMaxCnt;
    @SerializedName("pay_check")
    @Expose
    private String payCheck;
    @SerializedName("event_check")
    @Expose
    private String eventCheck;
    @SerializedName("event_device_check")
    @Expose
    private String eventDeviceCheck;
    @SerializedName("data")
    @Expose
    private DataEntity data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private String result;
    /**
     * These fields keep their keys' underscores, so Lombok generates accessors such as getWg_ip().
     */
    @SerializedName("wg_ip")
    @Expose
    private String wg_ip;
    @SerializedName("wg_publickey")
    @Expose
    private String wg_publickey;
    @SerializedName("wg_privatekey")
    @Expose
    private String wg_privatekey;


    @Data
    public class DataEntity {

        @SerializedName("use_is")
        @Expose
        private String useIs;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("idx")
        @Expose
        private String idx;
    }
}
