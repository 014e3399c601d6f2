/*
 * Holds one page of contact entries as parsed by Gson, with the page count and total beside the
 * entry list. The entry fields match the detail response, except that this one adds a row number
 * and has no reply date.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ContactListData {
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
     * Declared int, so a response without maxpageno leaves it at 0 rather than null, while total
     * is kept as a string.
     */
    @SerializedName("maxpageno")
    @Expose
    private int maxpageno;
    @SerializedName("total")
    @Expose
    private String total;

    @lombok.Data
    public class DataEntity {
        /**
         * A primitive like maxpageno, so it reads 0 when the num key is missing.
         */
        @SerializedName("num")
        @Expose
        private int num;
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
    }
}
