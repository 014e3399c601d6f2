/*
 * Holds a payment-history server response as Gson maps it: the top-level object carries an error
 * code, message and result string plus a list of DataEntity records, one per purchase entry.
 * Lombok @Data generates getters, setters, equals, hashCode and toString, so callers read values
 * through generated accessors such as getData().
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class PaymentHistoryData {
    @Expose
    @SerializedName("ErrCODE")
    private String errcode;
    /**
     * No default is assigned, so the list stays null when the JSON has no "data" key.
     */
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
     * Every field is a String, so prices, counts and timestamps keep the server's text and any
     * numeric or date parsing is left to the caller.
     */
    @Data
    public class DataEntity {
        @Expose
        @SerializedName("expire_datetime")
        private String expireDatetime;
        @Expose
        @SerializedName("start_datetime")
        private String startDatetime;
        @Expose
        @SerializedName("purchasetime")
        private String purchasetime;

        @Expose
        @SerializedName("status")
        private String status;

        @Expose
        @SerializedName("purchasePrice")
        private String purchaseprice;
        @Expose
        @SerializedName("pay_type")
        private String payType;
        /**
         * Each language has a pair of prices, the _org value and the plain one, both stored
         * verbatim.
         */
        @Expose
        @SerializedName("price_jp_org")
        private String priceJpOrg;
        @Expose
        @SerializedName("price_jp")
        private String priceJp;
        @Expose
        @SerializedName("price_en_org")
        private String priceEnOrg;
        @Expose
        @SerializedName("price_en")
        private String priceEn;
        @Expose
        @SerializedName("price_cn_org")
        private String priceCnOrg;
        @Expose
        @SerializedName("price_cn")
        private String priceCn;
        @Expose
        @SerializedName("price_kr_org")
        private String priceKrOrg;
        @Expose
        @SerializedName("price_kr")
        private String priceKr;
        @Expose
        @SerializedName("name_jp")
        private String nameJp;
        @Expose
        @SerializedName("name_en")
        private String nameEn;
        @Expose
        @SerializedName("name_cn")
        private String nameCn;
        @Expose
        @SerializedName("name")
        private String name;


        @Expose
        @SerializedName("use_is")
        private String useIs;
        @Expose
        @SerializedName("iday")
        private String iday;
        @Expose
        @SerializedName("cnt")
        private String cnt;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("class")
        private String tcclass;
        @Expose
        @SerializedName("os")
        private String os;

        @Expose
        @SerializedName("idx")
        private String idx;

    }
}
