/*
 * Holds one audit-to-category link as five strings. Each value has one setter and one getter, with
 * different names where the JSON and the column differ.
 */
package app.item;

/**
 * One auditCategoryMap row (audit to category). The parser fills it under its JSON
 * names (id, category_id); AuditCategoryMapDB reads the same values under the column names.
 */
public class AuditCategoryMap {
    String auditMapserverId;
    String auditId;
    String buid;
    String categoryServerId;
    String status;

    public AuditCategoryMap() {
    }

    public String getAuditMapserverId() {
        return auditMapserverId;
    }

    /**
     * The JSON id is the map's server id. It is read back with getAuditMapserverId, since there is
     * no getId.
     */
    public void setId(String auditMapserverId) {
        this.auditMapserverId = auditMapserverId;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getCategoryServerId() {
        return categoryServerId;
    }

    /**
     * Stored as categoryServerId, so getCategoryServerId returns it.
     */
    public void setCategoryId(String categoryServerId) {
        this.categoryServerId = categoryServerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
