/*
 * Holds a server's version response as Gson-mapped fields: a result string, a message, and a
 * DataEntity payload that carries the current version, update details and a list of HistoryEntity
 * records. Each level follows the same pattern. There are plain getters and setters, and toString,
 * hashCode and equals all read the fields through the getters. Printing or comparing a VersionData
 * therefore walks down into DataEntity, then through its ArrayList, into each HistoryEntity. No
 * state is shared between instances, and no call order is required beyond filling fields before
 * reading them.
 */
package kr.co.lanretra.terravpn_tv.server.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VersionData {

    @Expose
    @SerializedName("data")
    private DataEntity data;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("result")
    private String result;

    /**
     * Returns the live nested object rather than a copy, so changes made through it show up in
     * this object's equals and hashCode.
     */
    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // getData() is concatenated, so DataEntity.toString runs, which in turn prints the history
        // list and each HistoryEntity; a null data prints as "data=null".
        return "VersionData(" +
                "data=" + getData() +
                ", message=" + getMessage() +
                ", result=" + getResult() +
                ")";
    }

    @Override
    public int hashCode() {
        // Folds each field into a running value as result*59 + fieldHash, using 43 for a null
        // field. With all three fields null: 1*59+43=102, 102*59+43=6061, 6061*59+43=357642. The
        // fields are hashed in the same set that equals compares, so equal objects hash alike.
        final int PRIME = 59;
        int result = 1;
        final Object $data = getData();
        // Hashing data calls DataEntity.hashCode, which hashes the history ArrayList element by
        // element through HistoryEntity.hashCode.
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        final Object $message = getMessage();
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        final Object $result = getResult();
        result = result * PRIME + ($result == null ? 43 : $result.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VersionData)) return false;
        final VersionData other = (VersionData) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse to
        // match a plain VersionData, which keeps equals symmetric both ways.
        if (!other.canEqual(this)) return false;
        final Object this$data = getData();
        final Object other$data = other.getData();
        // Two nulls count as equal and one null against a value does not; otherwise the field's
        // own equals decides. The same rule repeats for message and result.
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        final Object this$message = getMessage();
        final Object other$message = other.getMessage();
        if (this$message == null ? other$message != null : !this$message.equals(other$message))
            return false;
        final Object this$result = getResult();
        final Object other$result = other.getResult();
        if (this$result == null ? other$result != null : !this$result.equals(other$result))
            return false;
        return true;
    }

    /**
     * Subclasses that add state should override this to accept only their own type, together with
     * equals and hashCode.
     */
    protected boolean canEqual(Object other) {
        return other instanceof VersionData;
    }

    /**
     * One past release entry inside the history list. Like DataEntity, it is a non-static inner
     * class, so each instance is tied to an enclosing VersionData.
     */
    public class HistoryEntity {

        @Expose
        @SerializedName("regdate")
        private String regdate;
        @Expose
        @SerializedName("build_num")
        private String buildNum;
        @Expose
        @SerializedName("update_contents")
        private String updateContents;
        @Expose
        @SerializedName("app_ver")
        private String appVer;
        @Expose
        @SerializedName("cate")
        private String cate;

        public String getRegdate() {
            return regdate;
        }

        public String getBuildNum() {
            return buildNum;
        }

        public String getUpdateContents() {
            return updateContents;
        }

        public String getAppVer() {
            return appVer;
        }

        public String getCate() {
            return cate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public void setBuildNum(String buildNum) {
            this.buildNum = buildNum;
        }

        public void setUpdateContents(String updateContents) {
            this.updateContents = updateContents;
        }

        public void setAppVer(String appVer) {
            this.appVer = appVer;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        @Override
        public String toString() {
            return "VersionData.HistoryEntity(" +
                    "regdate=" + getRegdate() +
                    ", buildNum=" + getBuildNum() +
                    ", updateContents=" + getUpdateContents() +
                    ", appVer=" + getAppVer() +
                    ", cate=" + getCate() +
                    ")";
        }

        @Override
        public int hashCode() {
            // Uses the same 59/43 folding as VersionData.hashCode over the five fields, in
            // declaration order. If all five are null, the result is 1 followed by five fold
            // steps, each adding 43.
            final int PRIME = 59;
            int result = 1;
            final Object $regdate = getRegdate();
            result = result * PRIME + ($regdate == null ? 43 : $regdate.hashCode());
            final Object $buildNum = getBuildNum();
            result = result * PRIME + ($buildNum == null ? 43 : $buildNum.hashCode());
            final Object $updateContents = getUpdateContents();
            result = result * PRIME + ($updateContents == null ? 43 : $updateContents.hashCode());
            final Object $appVer = getAppVer();
            result = result * PRIME + ($appVer == null ? 43 : $appVer.hashCode());
            final Object $cate = getCate();
            result = result * PRIME + ($cate == null ? 43 : $cate.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof HistoryEntity)) return false;
            final HistoryEntity other = (HistoryEntity) o;
            // Same symmetric canEqual check as the outer class, so a subclass of HistoryEntity can
            // opt out of matching.
            if (!other.canEqual(this)) return false;
            final Object this$regdate = getRegdate();
            final Object other$regdate = other.getRegdate();
            if (this$regdate == null ? other$regdate != null : !this$regdate.equals(other$regdate))
                return false;
            final Object this$buildNum = getBuildNum();
            final Object other$buildNum = other.getBuildNum();
            if (this$buildNum == null ? other$buildNum != null : !this$buildNum.equals(other$buildNum))
                return false;
            final Object this$updateContents = getUpdateContents();
            final Object other$updateContents = other.getUpdateContents();
            if (this$updateContents == null ? other$updateContents != null : !this$updateContents.equals(other$updateContents))
                return false;
            final Object this$appVer = getAppVer();
            final Object other$appVer = other.getAppVer();
            if (this$appVer == null ? other$appVer != null : !this$appVer.equals(other$appVer))
                return false;
            final Object this$cate = getCate();
            final Object other$cate = other.getCate();
            // All five string fields must match, with null equal only to null, before the entries
            // count as equal.
            if (this$cate == null ? other$cate != null : !this$cate.equals(other$cate)) return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            return other instanceof HistoryEntity;
        }
    }

    /**
     * Payload under the "data" key. It holds the announced version with its update details, and
     * the history of earlier entries that arrive as a JSON array.
     */
    public class DataEntity {
        @Expose
        @SerializedName("history")
        private ArrayList<HistoryEntity> history;
        @Expose
        @SerializedName("update_date")
        private String updateDate;
        @Expose
        @SerializedName("update_check")
        private String updateCheck;
        @Expose
        @SerializedName("update_contents")
        private String updateContents;
        @Expose
        @SerializedName("version")
        private String version;

        /**
         * Returns the list itself, so adding to or removing from it changes this entity's equality
         * and hash.
         */
        public ArrayList<HistoryEntity> getHistory() {
            return history;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getUpdateCheck() {
            return updateCheck;
        }

        public String getUpdateContents() {
            return updateContents;
        }

        public String getVersion() {
            return version;
        }

        public void setHistory(ArrayList<HistoryEntity> history) {
            this.history = history;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUpdateCheck(String updateCheck) {
            this.updateCheck = updateCheck;
        }

        public void setUpdateContents(String updateContents) {
            this.updateContents = updateContents;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // The history list is printed through ArrayList.toString, which prints each
            // HistoryEntity with its own toString.
            return "VersionData.DataEntity(" +
                    "history=" + getHistory() +
                    ", updateDate=" + getUpdateDate() +
                    ", updateCheck=" + getUpdateCheck() +
                    ", updateContents=" + getUpdateContents() +
                    ", version=" + getVersion() +
                    ")";
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $history = getHistory();
            // ArrayList.hashCode combines its elements in order, so the same entries in a
            // different order hash differently.
            result = result * PRIME + ($history == null ? 43 : $history.hashCode());
            final Object $updateDate = getUpdateDate();
            result = result * PRIME + ($updateDate == null ? 43 : $updateDate.hashCode());
            final Object $updateCheck = getUpdateCheck();
            result = result * PRIME + ($updateCheck == null ? 43 : $updateCheck.hashCode());
            final Object $updateContents = getUpdateContents();
            result = result * PRIME + ($updateContents == null ? 43 : $updateContents.hashCode());
            final Object $version = getVersion();
            result = result * PRIME + ($version == null ? 43 : $version.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof DataEntity)) return false;
            final DataEntity other = (DataEntity) o;
            if (!other.canEqual(this)) return false;
            final Object this$history = getHistory();
            final Object other$history = other.getHistory();
            // ArrayList.equals compares size and then each pair of elements in order with
            // HistoryEntity.equals.
            if (this$history == null ? other$history != null : !this$history.equals(other$history))
                return false;
            final Object this$updateDate = getUpdateDate();
            final Object other$updateDate = other.getUpdateDate();
            if (this$updateDate == null ? other$updateDate != null : !this$updateDate.equals(other$updateDate))
                return false;
            final Object this$updateCheck = getUpdateCheck();
            final Object other$updateCheck = other.getUpdateCheck();
            if (this$updateCheck == null ? other$updateCheck != null : !this$updateCheck.equals(other$updateCheck))
                return false;
            final Object this$updateContents = getUpdateContents();
            final Object other$updateContents = other.getUpdateContents();
            if (this$updateContents == null ? other$updateContents != null : !this$updateContents.equals(other$updateContents))
                return false;
            final Object this$version = getVersion();
            final Object other$version = other.getVersion();
            if (this$version == null ? other$version != null : !this$version.equals(other$version))
                return false;
            return true;
        }

        /**
         * Same hook as in the other two classes; override it in any subclass that changes what
         * equality means.
         */
        protected boolean canEqual(Object other) {
            return other instanceof DataEntity;
        }
    }
}
