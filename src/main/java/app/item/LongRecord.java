/*
 * Holds one dynamic field as strings and can move between Android components as a Parcelable:
 * writeToParcel writes the fourteen fields in declaration order, the Parcel constructor reads them
 * back in that order, and CREATOR is the entry point Android uses to rebuild the object. Many
 * methods are aliases over a few fields: six getters return fieldServerId and three setters write
 * it, three getters return fieldLabel, and two setters write fieldValue. Screens can therefore ask
 * by id, view id, tag, label or hint and get one value.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dynamic field: a fieldMaster row, a field line of an online question or topic, or a
 * user-audit field answer. The field id is also its view id and tag; the label is its hint.
 */
public class LongRecord implements Parcelable {
    String fieldServerId;
    String fieldLabel;
    String fieldName;
    String fieldType;
    String fieldValue;
    String status;
    String serverCreatedBy;
    String serverUpdatedBy;
    String serverCreatedDate;
    String serverUpdatedDate;
    String isMand;
    String topicServerId;
    String questionServerId;
    String userAuditId;

    public LongRecord() {
    }

    /**
     * Reads by position, not by name: adding, removing or reordering a read here without the same
     * change in writeToParcel shifts every later value into the wrong field. A null written with
     * writeString reads back as null, so unset fields stay null after the round trip.
     */
    protected LongRecord(Parcel in) {
        fieldServerId = in.readString();
        fieldLabel = in.readString();
        fieldName = in.readString();
        fieldType = in.readString();
        fieldValue = in.readString();
        status = in.readString();
        serverCreatedBy = in.readString();
        serverUpdatedBy = in.readString();
        serverCreatedDate = in.readString();
        serverUpdatedDate = in.readString();
        isMand = in.readString();
        topicServerId = in.readString();
        questionServerId = in.readString();
        userAuditId = in.readString();
    }

    public String getFieldServerId() {
        return fieldServerId;
    }

    public String getServerId() {
        return fieldServerId;
    }

    public String getFieldId() {
        return fieldServerId;
    }

    public String getId() {
        return fieldServerId;
    }

    /**
     * Returns the id string as is; this class does no conversion to an integer view id.
     */
    public String getViewId() {
        return fieldServerId;
    }

    public String getTag() {
        return fieldServerId;
    }

    public void setFieldServerId(String fieldServerId) {
        this.fieldServerId = fieldServerId;
    }

    public void setFieldId(String fieldServerId) {
        this.fieldServerId = fieldServerId;
    }

    public void setFieldRef(String fieldServerId) {
        this.fieldServerId = fieldServerId;
    }

    public String getFieldLabel() {
        return fieldLabel;
    }

    public String getLabel() {
        return fieldLabel;
    }

    public String getHint() {
        return fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * The only getter for fieldValue; setFieldValue and setValue both write it.
     */
    public String getValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServerCreatedBy() {
        return serverCreatedBy;
    }

    public void setServerCreatedBy(String serverCreatedBy) {
        this.serverCreatedBy = serverCreatedBy;
    }

    public void setCreatedBy(String serverCreatedBy) {
        this.serverCreatedBy = serverCreatedBy;
    }

    public String getServerUpdatedBy() {
        return serverUpdatedBy;
    }

    public void setServerUpdatedBy(String serverUpdatedBy) {
        this.serverUpdatedBy = serverUpdatedBy;
    }

    public void setUpdatedBy(String serverUpdatedBy) {
        this.serverUpdatedBy = serverUpdatedBy;
    }

    public String getServerCreatedDate() {
        return serverCreatedDate;
    }

    public void setServerCreatedDate(String serverCreatedDate) {
        this.serverCreatedDate = serverCreatedDate;
    }

    public void setCreatedDate(String serverCreatedDate) {
        this.serverCreatedDate = serverCreatedDate;
    }

    public String getServerUpdatedDate() {
        return serverUpdatedDate;
    }

    public void setServerUpdatedDate(String serverUpdatedDate) {
        this.serverUpdatedDate = serverUpdatedDate;
    }

    public void setUpdatedDate(String serverUpdatedDate) {
        this.serverUpdatedDate = serverUpdatedDate;
    }

    /**
     * isMand, topicServerId, questionServerId and userAuditId are written through setters and
     * still travel through the parcel, so they survive a hand-off between components.
     */
    public void setIsMand(String isMand) {
        this.isMand = isMand;
    }

    public void setTopicServerId(String topicServerId) {
        this.topicServerId = topicServerId;
    }

    public void setQuestionServerId(String questionServerId) {
        this.questionServerId = questionServerId;
    }

    public void setUserAuditId(String userAuditId) {
        this.userAuditId = userAuditId;
    }

    /**
     * Android looks up this public static field by its exact name to rebuild the object; newArray
     * lets the platform build typed arrays of it.
     */
    public static final Parcelable.Creator<LongRecord> CREATOR = new Parcelable.Creator<LongRecord>() {
        @Override
        public LongRecord createFromParcel(Parcel in) {
            return new LongRecord(in);
        }

        @Override
        public LongRecord[] newArray(int size) {
            return new LongRecord[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example of the positional contract: the fifth string written is fieldValue, so the fifth
        // readString in the constructor must assign fieldValue.
        dest.writeString(fieldServerId);
        dest.writeString(fieldLabel);
        dest.writeString(fieldName);
        dest.writeString(fieldType);
        dest.writeString(fieldValue);
        dest.writeString(status);
        dest.writeString(serverCreatedBy);
        dest.writeString(serverUpdatedBy);
        dest.writeString(serverCreatedDate);
        dest.writeString(serverUpdatedDate);
        dest.writeString(isMand);
        dest.writeString(topicServerId);
        dest.writeString(questionServerId);
        dest.writeString(userAuditId);
    }
}
