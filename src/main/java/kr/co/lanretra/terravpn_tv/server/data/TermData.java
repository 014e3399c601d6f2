/*
 * Holds a terms response as Gson reads it from JSON: a list of entries, each carrying three text
 * fields bound by @SerializedName, plus a message and a result string, with Lombok's @Data adding
 * accessors, equals, hashCode and toString.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TermData {

    @SerializedName("data")
    @Expose
    private ArrayList<DataEntity> data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private String result;

    @Data
    public class DataEntity {
        @SerializedName("di_financial_information")
        @Expose
        private String diFinancialInformation;
        @SerializedName("di_personal_information")
        @Expose
        private String diPersonalInformation;
        @SerializedName("di_terms")
        @Expose
        private String diTerms;

        /**
         * These hand-written setters take the place of the ones Lombok would generate, with the
         * same plain assignment.
         */
        public void setDiFinancialInformation(String diFinancialInformation) {
            this.diFinancialInformation = diFinancialInformation;
        }

        public void setDiPersonalInformation(String diPersonalInformation) {
            this.diPersonalInformation = diPersonalInformation;
        }

        public void setDiTerms(String diTerms) {
            this.diTerms = diTerms;
        }
    }
}
