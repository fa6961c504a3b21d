/*
 * Carries one category row of an audit report between screens through Android's Parcel. Setters
 * fill the fields, and the getters expose them under screen-facing names: getDealerCode reads
 * auditCode, getName reads categoryName, getTotalScore reads categoryScore and getWeightage reads
 * categoryWeightage. The Parcel constructor must read back the exact sequence that writeToParcel
 * writes. Every value is kept as text, including scores, weightages and dates, so callers do any
 * arithmetic or date handling.
 */
package app.payload;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * One category row of an online audit report (getCategoryAudit reply): the dealer is the
 * auditee (audity_code / audity_name), the audit date its start date, the area and region
 * its address lines.
 */
public class AuditReport implements Parcelable {
    /**
     * The fields are package-private, so classes in app.payload can set them directly without
     * going through the setters.
     */
    String id;
    String auditId;
    String auditCode;
    String auditName;
    String auditorId;
    String auditorName;
    String areaId;
    String areaName;
    String regionId;
    String regionName;
    String categoryId;
    String categoryName;
    /**
     * Scores and weightages stay strings as received. Nothing here parses or checks them, so an
     * empty or non-numeric value passes through unchanged.
     */
    String categoryScore;
    String categoryWeightage;
    String topicId;
    String topicName;
    String topicScore;
    String topicWeightage;
    /**
     * This list is null until setSubcategories is called. That null survives a parcel round trip,
     * because writeTypedList writes a null marker and createTypedArrayList turns it back into
     * null.
     */
    ArrayList<ItemInfo> subcategories;
    String auditScore;
    String auditWeightage;
    String buid;
    String buiName;
    String startDate;
    String endDate;
    String createdBy;
    String createdDate;

    public AuditReport() {
    }

    /**
     * Reads 27 values in writeToParcel's order. Adding, removing or moving a field on only one
     * side shifts every later read, so each later field would receive its neighbour's value.
     */
    protected AuditReport(Parcel in) {
        id = in.readString();
        auditId = in.readString();
        auditCode = in.readString();
        auditName = in.readString();
        auditorId = in.readString();
        auditorName = in.readString();
        areaId = in.readString();
        areaName = in.readString();
        regionId = in.readString();
        regionName = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        categoryScore = in.readString();
        categoryWeightage = in.readString();
        topicId = in.readString();
        topicName = in.readString();
        topicScore = in.readString();
        topicWeightage = in.readString();
        // The list sits between topicWeightage and auditScore in the stream. ItemInfo.CREATOR
        // rebuilds each element, so ItemInfo's own write and read orders must agree as well.
        subcategories = in.createTypedArrayList(ItemInfo.CREATOR);
        auditScore = in.readString();
        auditWeightage = in.readString();
        buid = in.readString();
        buiName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        createdBy = in.readString();
        createdDate = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads auditId. Its setter is setAuditId, so the getter and setter names differ for the same
     * field.
     */
    public String getUserAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    /**
     * The dealer code is the stored auditCode, so setAuditCode is what fills this getter.
     */
    public String getDealerCode() {
        return auditCode;
    }

    public void setAuditCode(String auditCode) {
        this.auditCode = auditCode;
    }

    /**
     * Returns auditName, which is filled by setAuditName.
     */
    public String getDealerName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public void setAuditorId(String auditorId) {
        this.auditorId = auditorId;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * getAddress and getAddressLine1 both return areaName, so setAreaName changes what both of
     * them report.
     */
    public String getAddress() {
        return areaName;
    }

    public String getAddressLine1() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    /**
     * getLocation and getAddressLine2 both return regionName, so setRegionName changes what both
     * of them report.
     */
    public String getLocation() {
        return regionName;
    }

    public String getAddressLine2() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns the category name set through setCategoryName.
     */
    public String getName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the category score, not auditScore or topicScore.
     */
    public String getTotalScore() {
        return categoryScore;
    }

    public void setCategoryScore(String categoryScore) {
        this.categoryScore = categoryScore;
    }

    public String getWeightage() {
        return categoryWeightage;
    }

    public void setCategoryWeightage(String categoryWeightage) {
        this.categoryWeightage = categoryWeightage;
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

    /**
     * Hands out the stored list itself, so a caller that adds or removes items changes this row.
     */
    public ArrayList<ItemInfo> getSubCategories() {
        return subcategories;
    }

    public void setSubcategories(ArrayList<ItemInfo> subcategories) {
        this.subcategories = subcategories;
    }

    public void setAuditScore(String auditScore) {
        this.auditScore = auditScore;
    }

    public void setAuditWeightage(String auditWeightage) {
        this.auditWeightage = auditWeightage;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public void setBuiName(String buiName) {
        this.buiName = buiName;
    }

    /**
     * The audit date is startDate, so setEndDate has no effect on what this returns.
     */
    public String getAuditDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Lets Parcel and Bundle rebuild instances. newArray only allocates an array of the requested
     * size, with every slot null.
     */
    public static final Parcelable.Creator<AuditReport> CREATOR = new Parcelable.Creator<AuditReport>() {
        @Override
        public AuditReport createFromParcel(Parcel in) {
            return new AuditReport(in);
        }

        @Override
        public AuditReport[] newArray(int size) {
            return new AuditReport[size];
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
        dest.writeString(id);
        dest.writeString(auditId);
        dest.writeString(auditCode);
        dest.writeString(auditName);
        dest.writeString(auditorId);
        dest.writeString(auditorName);
        dest.writeString(areaId);
        dest.writeString(areaName);
        dest.writeString(regionId);
        dest.writeString(regionName);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(categoryScore);
        dest.writeString(categoryWeightage);
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeString(topicScore);
        dest.writeString(topicWeightage);
        dest.writeTypedList(subcategories);
        dest.writeString(auditScore);
        dest.writeString(auditWeightage);
        dest.writeString(buid);
        dest.writeString(buiName);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(createdBy);
        dest.writeString(createdDate);
    }
}
