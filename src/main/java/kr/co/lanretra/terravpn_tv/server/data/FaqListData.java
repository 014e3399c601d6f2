/*
 * Holds one server response listing entries, which Gson fills from JSON: top-level status fields
 * sit beside an array of DataEntity rows. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString, so callers reach every field through accessors such as getData().
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class FaqListData {

    /**
     * Has no initializer, so it stays null when the JSON lacks a "data" key; check before
     * iterating.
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
    /**
     * Declared int, unlike total, so a missing key leaves 0 rather than null.
     */
    @SerializedName("maxpageno")
    @Expose
    private int maxpageno;
    @SerializedName("total")
    @Expose
    private String total;


    /**
     * Static nested, so Gson can build each row without a FaqListData instance; every value except
     * num stays a string as sent.
     */
    @Data
    public static class DataEntity {

        @SerializedName("num")
        @Expose
        private int num;
        @SerializedName("comment_cnt")
        @Expose
        private String commentCnt;
        @SerializedName("hits")
        @Expose
        private String hits;
        @SerializedName("regdate")
        @Expose
        private String regdate;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("user_idx")
        @Expose
        private String userIdx;
        @SerializedName("contents_jp")
        @Expose
        private String contentsJp;
        @SerializedName("contents_cn")
        @Expose
        private String contentsCn;
        @SerializedName("contents_en")
        @Expose
        private String contentsEn;
        @SerializedName("contents")
        @Expose
        private String contents;
        @SerializedName("title_jp")
        @Expose
        private String titleJp;
        @SerializedName("title_cn")
        @Expose
        private String titleCn;
        @SerializedName("title_en")
        @Expose
        private String titleEn;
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
