/*
 * Gson maps a server response into these Lombok @Data classes: a result string, a message and a
 * DataEntity whose five lists hold PaymentData entries.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class PaymentListData {

    @SerializedName("data")
    @Expose
    private DataEntity data;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result")
    @Expose
    private String result;

    @Data
    public class DataEntity{
        private ArrayList<PaymentData> device_cnt_1;
        private ArrayList<PaymentData> device_cnt_2;
        private ArrayList<PaymentData> device_cnt_3;
        private ArrayList<PaymentData> device_cnt_4;
        private ArrayList<PaymentData> device_cnt_5;

    }

    /**
     * Every value arrives as a String, prices and counts included, so callers must parse numbers
     * themselves and handle null for keys the response leaves out.
     */
    @Data
    public class PaymentData{

        @SerializedName("use_is")
        @Expose
        private String useIs;

        @SerializedName("price_jp_org")
        @Expose
        private String priceJpOrg;

        @SerializedName("price_jp")
        @Expose
        private String priceJp;

        @SerializedName("price_en_org")
        @Expose
        private String priceEnOrg;

        @SerializedName("price_en")
        @Expose
        private String priceEn;

        @SerializedName("price_cn_org")
        @Expose
        private String priceCnOrg;

        @SerializedName("price_cn")
        @Expose
        private String priceCn;

        @SerializedName("price_kr_org")
        @Expose
        private String priceKrOrg;

        @SerializedName("price_kr")
        @Expose
        private String priceKr;

        @SerializedName("iorder")
        @Expose
        private String iorder;

        @SerializedName("iday")
        @Expose
        private String iday;

        @SerializedName("cnt")
        @Expose
        private String cnt;

        @SerializedName("name_jp")
        @Expose
        private String nameJp;

        @SerializedName("name_en")
        @Expose
        private String nameEn;

        @SerializedName("name_cn")
        @Expose
        private String nameCn;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("type")
        @Expose
        private String type;

        /**
         * class is a reserved word in Java, so the JSON key is mapped onto tc_class.
         */
        @SerializedName("class")
        @Expose
        private String tc_class;

        @SerializedName("os")
        @Expose
        private String os;

        @SerializedName("idx")
        @Expose
        private String idx;

        @SerializedName("code")
        @Expose
        private String code;

        private boolean itemSelected = false;
    }
}
