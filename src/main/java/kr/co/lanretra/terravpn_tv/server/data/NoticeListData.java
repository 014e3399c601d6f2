/*
 * Models one page of a notice list parsed by Gson from JSON: top-level fields carry outcome text,
 * paging counts and an entry array, with each element becoming a DataEntity. Lombok's @Data
 * supplies accessors, equals, hashCode and toString.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class NoticeListData {

    /**
     * Gson leaves this null when the key is absent, so an empty list cannot be assumed.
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
     * Unlike total, this is an int. A missing key leaves 0, and Gson reads a quoted "3" as 3.
     */
    @SerializedName("maxpageno")
    @Expose
    private int maxpageno;
    @SerializedName("total")
    @Expose
    private String total;

    /**
     * This is a non-static inner class, so each entry is tied to an enclosing NoticeListData
     * instance.
     */
    @Data
    public class DataEntity {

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
        /**
         * Localized text arrives as separate keys with jp, cn and en suffixes beside the
         * unsuffixed contents and title. Nothing here chooses between them.
         */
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

        @SerializedName("board_idx")
        @Expose
        private String boardIdx;
    }
}
