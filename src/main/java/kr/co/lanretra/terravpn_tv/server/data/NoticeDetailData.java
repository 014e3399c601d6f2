/*
 * Models a notice-detail JSON response for Gson: a result and message string plus a list of
 * entries, each holding a title and contents in base, English, Chinese and Japanese variants,
 * counters, author fields and a list of attached files. Lombok's @Data generates accessors,
 * equals, hashCode and toString for each class.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class NoticeDetailData {
    @Expose
    @SerializedName("data")
    private ArrayList<DataEntity> data;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("result")
    private String result;

    /**
     * Describes one attached file; each DataEntity holds a list of these under the JSON key file.
     */
    @Data
    public class FileEntity {
        @Expose
        @SerializedName("file_org")
        private String fileOrg;
        @Expose
        @SerializedName("file")
        private String file;
        @Expose
        @SerializedName("dir")
        private String dir;
        @Expose
        @SerializedName("file_idx")
        private String fileIdx;
    }

    @Data
    public class DataEntity {
        @Expose
        @SerializedName("file")
        private ArrayList<FileEntity> file;
        /**
         * Counts and dates arrive as strings and are kept unparsed, so callers convert them
         * themselves.
         */
        @Expose
        @SerializedName("comment_cnt")
        private String commentCnt;
        @Expose
        @SerializedName("hits")
        private String hits;
        @Expose
        @SerializedName("regdate")
        private String regdate;
        @Expose
        @SerializedName("user_name")
        private String userName;
        @Expose
        @SerializedName("user_idx")
        private String userIdx;
        @Expose
        @SerializedName("contents_jp")
        private String contentsJp;
        @Expose
        @SerializedName("contents_cn")
        private String contentsCn;
        @Expose
        @SerializedName("contents_en")
        private String contentsEn;
        @Expose
        @SerializedName("contents")
        private String contents;
        @Expose
        @SerializedName("title_jp")
        private String titleJp;
        @Expose
        @SerializedName("title_cn")
        private String titleCn;
        @Expose
        @SerializedName("title_en")
        private String titleEn;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("board_idx")
        private String boardIdx;
    }
}
