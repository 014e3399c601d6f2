/*
 * Maps a JSON reply with a nested data object, a message and a result string onto Java fields
 * through Gson. Lombok @Data generates the accessors, equals, hashCode and toString. The nested
 * object holds payment-related strings, each tied to its JSON key.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class PaymentMethodData {

    @Expose
    @SerializedName("data")
    private DataEntity data;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("result")
    private String result;

    @Data
    public class DataEntity {

        @Expose
        @SerializedName("kakaoqr")
        private String kakaoqr;
        @Expose
        @SerializedName("wechat_pay")
        private String wechatPay;
        @Expose
        @SerializedName("wechat")
        private String wechat;
        @Expose
        @SerializedName("alipay")
        private String alipay;
        @Expose
        @SerializedName("realtime_talk")
        private String realtimeTalk;
        @Expose
        @SerializedName("kakao")
        private String kakao;
        @Expose
        @SerializedName("holder")
        private String holder;
        @Expose
        @SerializedName("account")
        private String account;
        @Expose
        @SerializedName("bank")
        private String bank;
    }
}
