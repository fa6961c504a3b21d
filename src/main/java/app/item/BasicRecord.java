/*
 * Holds one role as strings. The server id, the creator, the updater and the server stamps each
 * have a second setter or getter name, and both names touch the same field.
 */
package app.item;

/**
 * One dss_role_master row; the parser sets role_id, the DAO reads it as the role server id.
 */
public class BasicRecord {
    String roleServerId;
    String buid;
    String entityId;
    String roleName;
    String status;
    String serverCreatedBy;
    String serverUpdatedBy;
    String serverCreatedDate;
    String serverUpdatedDate;

    public BasicRecord() {
    }

    public String getRoleServerId() {
        return roleServerId;
    }

    /**
     * Same value as getRoleServerId; the role's id is the server's, and there is no separate local
     * id.
     */
    public String getServerId() {
        return roleServerId;
    }

    /**
     * The only setter of roleServerId; getRoleServerId and getServerId both read it.
     */
    public void setRoleId(String roleServerId) {
        this.roleServerId = roleServerId;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    /**
     * Writes serverCreatedBy, as setServerCreatedBy does.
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
     * Writes serverCreatedDate. This class has no local date fields, so setCreatedDate and
     * setServerCreatedDate overwrite each other.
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
     * Writes serverUpdatedDate and pairs with setServerUpdatedDate in the same way.
     */
    public void setUpdatedDate(String serverUpdatedDate) {
        this.serverUpdatedDate = serverUpdatedDate;
    }
}
