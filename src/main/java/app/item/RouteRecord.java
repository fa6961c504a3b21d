/*
 * Holds one audit definition as strings and can move between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the thirteen fields by position in declaration
 * order, and CREATOR rebuilds the object from a parcel. Alias methods give one field several
 * names: setAuditId and setId both write auditId, getAuditId, getServerId and getId all return it,
 * getName returns title and getRoleId returns auditeeRole.
 */
package app.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One auditMasterTable row (an audit definition). The server id is the audit id: the parser
 * sets it as id, the DAO reads it as auditID and the screens ask for it as id, audit id or
 * server id. The role id is the auditee role, title is the name.
 */
public class RouteRecord implements Parcelable {
    String auditId;
    String title;
    String auditorRole;
    String auditeeRole;
    String reviewerRole;
    String allowAuditeeRespond;
    String buid;
    String status;
    String serverCreatedBy;
    String serverUpdatedBy;
    String serverCreatedDate;
    String serverUpdatedDate;
    String syncStatus;

    public RouteRecord() {
    }

    /**
     * Reads by position: a field added here must be read at the same position as it is written in
     * writeToParcel, or every later value lands in the wrong field. syncStatus is read last,
     * matching the last write.
     */
    protected RouteRecord(Parcel in) {
        auditId = in.readString();
        title = in.readString();
        auditorRole = in.readString();
        auditeeRole = in.readString();
        reviewerRole = in.readString();
        allowAuditeeRespond = in.readString();
        buid = in.readString();
        status = in.readString();
        serverCreatedBy = in.readString();
        serverUpdatedBy = in.readString();
        serverCreatedDate = in.readString();
        serverUpdatedDate = in.readString();
        syncStatus = in.readString();
    }

    public String getAuditId() {
        return auditId;
    }

    public String getServerId() {
        return auditId;
    }

    public String getId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public void setId(String auditId) {
        this.auditId = auditId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same value as getTitle.
     */
    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuditorRole() {
        return auditorRole;
    }

    public void setAuditorRole(String auditorRole) {
        this.auditorRole = auditorRole;
    }

    public String getAuditeeRole() {
        return auditeeRole;
    }

    /**
     * Returns the auditee role, not the auditor or reviewer role.
     */
    public String getRoleId() {
        return auditeeRole;
    }

    public void setAuditeeRole(String auditeeRole) {
        this.auditeeRole = auditeeRole;
    }

    public String getReviewerRole() {
        return reviewerRole;
    }

    public void setReviewerRole(String reviewerRole) {
        this.reviewerRole = reviewerRole;
    }

    /**
     * Kept as raw text; nothing here converts it to a boolean.
     */
    public String getAllowAuditeeRespond() {
        return allowAuditeeRespond;
    }

    public void setAllowAuditeeRespond(String allowAuditeeRespond) {
        this.allowAuditeeRespond = allowAuditeeRespond;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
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
     * syncStatus has no getter here but is still written to and read from the parcel, so it
     * survives a hand-off.
     */
    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Android finds this public static field by its exact name to rebuild the object; newArray
     * lets the platform build typed arrays.
     */
    public static final Parcelable.Creator<RouteRecord> CREATOR = new Parcelable.Creator<RouteRecord>() {
        @Override
        public RouteRecord createFromParcel(Parcel in) {
            return new RouteRecord(in);
        }

        @Override
        public RouteRecord[] newArray(int size) {
            return new RouteRecord[size];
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
        // Example of the positional contract: the fourth string written is auditeeRole, so the
        // fourth readString in the constructor must assign auditeeRole.
        dest.writeString(auditId);
        dest.writeString(title);
        dest.writeString(auditorRole);
        dest.writeString(auditeeRole);
        dest.writeString(reviewerRole);
        dest.writeString(allowAuditeeRespond);
        dest.writeString(buid);
        dest.writeString(status);
        dest.writeString(serverCreatedBy);
        dest.writeString(serverUpdatedBy);
        dest.writeString(serverCreatedDate);
        dest.writeString(serverUpdatedDate);
        dest.writeString(syncStatus);
    }
}
