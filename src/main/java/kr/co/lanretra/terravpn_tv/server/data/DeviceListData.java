/*
 * Holds a device-list server response as parsed by Gson: a result string, a message and one entry
 * per device, with each JSON key mapped through @SerializedName to a field that Lombok gives
 * accessors.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class DeviceListData {

    @SerializedName("data")
    @Expose
    private ArrayList<DataEntity> data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private String result;

    /**
     * Every field is a String, so identifiers such as device_idx and idx come back as text, and
     * Lombok's generated equals compares all eight fields.
     */
    @lombok.Data
    public class DataEntity {

        @SerializedName("login_time")
        @Expose
        private String loginTime;
        @SerializedName("conn")
        @Expose
        private String conn;
        @SerializedName("agent")
        @Expose
        private String agent;
        @SerializedName("uniq")
        @Expose
        private String uniq;
        @SerializedName("fcm")
        @Expose
        private String fcm;
        @SerializedName("device_idx")
        @Expose
        private String deviceIdx;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("idx")
        @Expose
        private String idx;
    }
}
