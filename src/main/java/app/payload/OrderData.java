/*
 * Carries one audit topic result, with its dealer and area details and its LongRecord lines, as a
 * Parcelable. writeToParcel writes the ten strings and then the list. The CREATOR hands the Parcel
 * to the protected constructor, which reads them back in that same sequence. Getters return the
 * stored references, and the setters let a caller build an instance without a Parcel.
 */
package app.payload;

import android.os.Parcel;
import android.os.Parcelable;

import app.item.LongRecord;

import java.util.ArrayList;

/**
 * Parcelable topic of a past audit: ten string fields and a list of LongRecord lines. No field is
 * validated, and any may be null.
 */
public class OrderData implements Parcelable {
    /**
     * Required by Parcelable. Android reads this static field to turn parcel data back into
     * OrderData objects and to allocate arrays of them.
     */
    public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
        @Override
        public OrderData createFromParcel(Parcel in) {
            return new OrderData(in);
        }

        @Override
        public OrderData[] newArray(int size) {
            return new OrderData[size];
        }
    };
    String auditId;
    String startDate;
    String topicId;
    String topicName;
    String topicScore;
    String topicWeightage;
    String dealerName;
    String dealerCode;
    String areaName;
    String regionName;
    /**
     * Held by reference: setLines stores the caller's list and getLines returns that same list, so
     * a change made through either shows up in this object.
     */
    ArrayList<LongRecord> lines;

    public OrderData() {

    }

    /**
     * Must read in the order writeToParcel writes: auditId through regionName, then lines. A
     * mismatch does not fail. It silently puts values into the wrong fields.
     */
    protected OrderData(Parcel in) {
        auditId = in.readString();
        startDate = in.readString();
        topicId = in.readString();
        topicName = in.readString();
        topicScore = in.readString();
        topicWeightage = in.readString();
        dealerName = in.readString();
        dealerCode = in.readString();
        areaName = in.readString();
        regionName = in.readString();
        // The list is read last because writeToParcel writes it last. A null list written by
        // writeTypedList comes back as null here, not as an empty list.
        lines = in.createTypedArrayList(LongRecord.CREATOR);
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAuditId() {
        return auditId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDealerName() {
        return dealerName;
    }

    /**
     * Returns null when no list was set or when a null list was parcelled.
     */
    public ArrayList<LongRecord> getLines() {
        return lines;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicScore() {
        return topicScore;
    }

    public String getTopicWeightage() {
        return topicWeightage;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setLines(ArrayList<LongRecord> lines) {
        this.lines = lines;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicScore(String topicScore) {
        this.topicScore = topicScore;
    }

    public void setTopicWeightage(String topicWeightage) {
        this.topicWeightage = topicWeightage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(auditId);
        dest.writeString(startDate);
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeString(topicScore);
        dest.writeString(topicWeightage);
        dest.writeString(dealerName);
        dest.writeString(dealerCode);
        dest.writeString(areaName);
        dest.writeString(regionName);
        // writeTypedList writes each LongRecord through that class's own writeToParcel, so
        // LongRecord's read and write order must also agree for this object to come back intact.
        dest.writeTypedList(lines);
    }
}
