/*
 * A plain string holder for one category. The same value is reachable under several names, so the
 * parser, the DAOs and the screens each call it by their own. Each setter writes a single field,
 * so two setters for one field overwrite each other.
 */
package app.item;

/**
 * One categoryMasterTable row. The parser sets category_id, is_delete, is_manpower and the
 * server stamps under its own names; the DAOs and screens read them under the column names.
 * A category read by AuditMasterDB.getCategoriesByAudit carries its parent as the sequence.
 */
public class AuditCategory {
    String categoryServerId;
    String buid;
    String weightage;
    String categoryName;
    String parentCategoryId;
    String status;
    String orderBy;
    String isDelete;
    String isManpowerAudit;
    String serverCreatedBy;
    String serverUpdatedBy;
    String serverCreatedDate;
    String serverUpdatedDate;

    public AuditCategory() {
    }

    public String getCategoryServerId() {
        return categoryServerId;
    }

    /**
     * getServerId, getId and getCategoryId all return categoryServerId; this class has no separate
     * row id.
     */
    public String getServerId() {
        return categoryServerId;
    }

    public String getId() {
        return categoryServerId;
    }

    public String getCategoryId() {
        return categoryServerId;
    }

    public void setCategoryServerId(String categoryServerId) {
        this.categoryServerId = categoryServerId;
    }

    /**
     * Writes categoryServerId, the same field as setCategoryServerId.
     */
    public void setCategoryId(String categoryServerId) {
        this.categoryServerId = categoryServerId;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getWeightage() {
        return weightage;
    }

    public void setWeightage(String weightage) {
        this.weightage = weightage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * getName and getCategoryName read the same field.
     */
    public String getName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public String getSequence() {
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getIsDelete() {
        return isDelete;
    }

    /**
     * Pairs with getIsDelete; the flag is kept as the raw string passed in.
     */
    public void setDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsManpowerAudit() {
        return isManpowerAudit;
    }

    /**
     * Pairs with getIsManpowerAudit and keeps the raw string.
     */
    public void setManpower(String isManpowerAudit) {
        this.isManpowerAudit = isManpowerAudit;
    }

    public String getServerCreatedBy() {
        return serverCreatedBy;
    }

    public void setServerCreatedBy(String serverCreatedBy) {
        this.serverCreatedBy = serverCreatedBy;
    }

    /**
     * Writes serverCreatedBy. There is no local creator field, so setCreatedBy and
     * setServerCreatedBy overwrite each other.
     */
    public void setCreatedBy(String serverCreatedBy) {
        this.serverCreatedBy = serverCreatedBy;
    }

    public String getServerUpdatedBy() {
        return serverUpdatedBy;
    }

    public void setServerUpdatedBy(String serverUpdatedBy) {
        this.serverUpdatedBy = serverUpdatedBy;
    }

    /**
     * Writes serverUpdatedBy, as setServerUpdatedBy does.
     */
    public void setUpdatedBy(String serverUpdatedBy) {
        this.serverUpdatedBy = serverUpdatedBy;
    }

    public String getServerCreatedDate() {
        return serverCreatedDate;
    }

    public void setServerCreatedDate(String serverCreatedDate) {
        this.serverCreatedDate = serverCreatedDate;
    }

    /**
     * Writes serverCreatedDate, not a local date, because this class keeps no local dates.
     * getServerCreatedDate returns whichever of the two setters ran last.
     */
    public void setCreatedDate(String serverCreatedDate) {
        this.serverCreatedDate = serverCreatedDate;
    }

    public String getServerUpdatedDate() {
        return serverUpdatedDate;
    }

    public void setServerUpdatedDate(String serverUpdatedDate) {
        this.serverUpdatedDate = serverUpdatedDate;
    }

    /**
     * Writes serverUpdatedDate, in the same way as setCreatedDate.
     */
    public void setUpdatedDate(String serverUpdatedDate) {
        this.serverUpdatedDate = serverUpdatedDate;
    }
}
