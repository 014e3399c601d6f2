/*
 * Holds a member reply parsed by Gson: a message and result string, plus a data object with the
 * member id, an error code, payment records, logged-in devices and a device limit. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString that callers use.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class MemberData {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("data")
    @Expose
    private MemberInfoData data;

    @Data
    public class MemberInfoData {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("ErrCODE")
        @Expose
        private String errcode;
        @SerializedName("last_payment_info")
        @Expose
        private ArrayList<LastPaymentInfoEntity> lastPaymentInfo;

        @SerializedName("login_device_list")
        @Expose
        private ArrayList<LoginDeviceListEntity> loginDeviceList;
        @SerializedName("max_device")
        @Expose
        private String maxDevice;
    }

    @Data
    public class LastPaymentInfoEntity {
        /**
         * Date and time values stay raw Strings, and no format is fixed here.
         */
        @SerializedName("expire_datetime")
        @Expose
        private String expireDatetime;
        @SerializedName("start_datetime")
        @Expose
        private String startDatetime;
        @SerializedName("purchasetime")
        @Expose
        private String purchasetime;
        @SerializedName("cnt")
        @Expose
        private String cnt;
        @SerializedName("name_jp")
        @Expose
        private String nameJp;
        @SerializedName("name_us")
        @Expose
        private String nameUs;
        @SerializedName("name_cn")
        @Expose
        private String nameCn;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("idx")
        @Expose
        private String idx;
    }

    @Data
    public class LoginDeviceListEntity {
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("agent")
        @Expose
        private String agent;
        @SerializedName("uniq")
        @Expose
        private String uniq;
        @SerializedName("device_idx")
        @Expose
        private String deviceIdx;
    }
}
