/*
 * Holds a contact-entry server response as parsed by Gson: a result string, a message and a list
 * of entries, where each entry maps the JSON keys named in @SerializedName to fields with
 * Lombok-generated getters and setters.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ContactDetailData {

    /**
     * Stays null when the response has no data key, so callers need to check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<DataEntity> data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private String result;

    @lombok.Data
    public class DataEntity {

        @SerializedName("regdate")
        @Expose
        private String regdate;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("user_idx")
        @Expose
        private String userIdx;
        @SerializedName("reply")
        @Expose
        private String reply;
        @SerializedName("contents")
        @Expose
        private String contents;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("cate")
        @Expose
        private String cate;
        @SerializedName("board_idx")
        @Expose
        private String boardIdx;
        /**
         * Unlike its camelCase siblings, this field keeps the snake-case name, so Lombok's
         * accessors are getReply_date and setReply_date.
         */
        @SerializedName("reply_date")
        @Expose
        private String reply_date;
    }
}
