/*
 * Holds one category of a user audit as strings and can travel between components as a Parcel.
 * writeToParcel sends sixteen strings in one fixed sequence, and the Parcel constructor, called
 * through CREATOR on the receiving side, reads them back. Several setters and getters are second
 * names for the same field.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dss_user_audit_category_map row: a category copied into a user audit. The
 * dashboard fills it under audit/user/category/name/sequence, which are the user audit id,
 * the auditee, the category id, its name and its parent.
 */
public class AuditCategory2 implements Parcelable {
    String id;
    String uacmServerId;
    String buid;
    String userAuditId;
    String auditeeServerId;
    String categoryServerId;
    String categoryName;
    String status;
    String parentCategoryId;
    String weightage;
    String createdDate;
    String updatedDate;
    String serverCreatedBy;
    String serverUpdatedBy;
    String serverCreatedDate;
    String serverUpdatedDate;

    public AuditCategory2() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both, or every later field comes back holding its neighbour's value.
     * Parcel reads a null string back as null, so unset fields survive the trip.
     */
    protected AuditCategory2(Parcel in) {
        id = in.readString();
        uacmServerId = in.readString();
        buid = in.readString();
        userAuditId = in.readString();
        auditeeServerId = in.readString();
        categoryServerId = in.readString();
        categoryName = in.readString();
        status = in.readString();
        parentCategoryId = in.readString();
        weightage = in.readString();
        createdDate = in.readString();
        updatedDate = in.readString();
        serverCreatedBy = in.readString();
        serverUpdatedBy = in.readString();
        serverCreatedDate = in.readString();
        serverUpdatedDate = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUacmServerId() {
        return uacmServerId;
    }

    public void setUacmServerId(String uacmServerId) {
        this.uacmServerId = uacmServerId;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getUserAuditId() {
        return userAuditId;
    }

    /**
     * Returns userAuditId, the same value as getUserAuditId.
     */
    public String getAuditId() {
        return userAuditId;
    }

    public void setUserAuditId(String userAuditId) {
        this.userAuditId = userAuditId;
    }

    /**
     * Writes userAuditId, as setUserAuditId does.
     */
    public void setAuditId(String userAuditId) {
        this.userAuditId = userAuditId;
    }

    public String getAuditeeServerId() {
        return auditeeServerId;
    }

    /**
     * Returns the auditee's server id, not a user audit id.
     */
    public String getUserId() {
        return auditeeServerId;
    }

    public void setAuditeeServerId(String auditeeServerId) {
        this.auditeeServerId = auditeeServerId;
    }

    /**
     * Writes auditeeServerId, the same field as setAuditeeServerId.
     */
    public void setUserId(String auditeeServerId) {
        this.auditeeServerId = auditeeServerId;
    }

    public String getCategoryServerId() {
        return categoryServerId;
    }

    public String getCategoryId() {
        return categoryServerId;
    }

    public void setCategoryServerId(String categoryServerId) {
        this.categoryServerId = categoryServerId;
    }

    /**
     * Writes categoryServerId, as setCategoryServerId does.
     */
    public void setCategoryId(String categoryServerId) {
        this.categoryServerId = categoryServerId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Same value as getCategoryName.
     */
    public String getName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Writes categoryName; setName and setCategoryName overwrite each other.
     */
    public void setName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    /**
     * Writes parentCategoryId, so the dashboard's sequence value is stored and read back as the
     * parent category id.
     */
    public void setSequence(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setWeightage(String weightage) {
        this.weightage = weightage;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getServerCreatedBy() {
        return serverCreatedBy;
    }

    public String getServerUpdatedBy() {
        return serverUpdatedBy;
    }

    public String getServerCreatedDate() {
        return serverCreatedDate;
    }

    public String getServerUpdatedDate() {
        return serverUpdatedDate;
    }

    /**
     * The Parcelable contract needs a public static field with exactly this name; the platform
     * finds it by reflection to rebuild objects.
     */
    public static final Parcelable.Creator<AuditCategory2> CREATOR = new Parcelable.Creator<AuditCategory2>() {
        @Override
        public AuditCategory2 createFromParcel(Parcel in) {
            return new AuditCategory2(in);
        }

        @Override
        public AuditCategory2[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads a
            // typed array.
            return new AuditCategory2[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Same order as the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uacmServerId);
        dest.writeString(buid);
        dest.writeString(userAuditId);
        dest.writeString(auditeeServerId);
        dest.writeString(categoryServerId);
        dest.writeString(categoryName);
        dest.writeString(status);
        dest.writeString(parentCategoryId);
        dest.writeString(weightage);
        dest.writeString(createdDate);
        dest.writeString(updatedDate);
        dest.writeString(serverCreatedBy);
        dest.writeString(serverUpdatedBy);
        dest.writeString(serverCreatedDate);
        dest.writeString(serverUpdatedDate);
    }
}
