/*
 * A plain holder of strings with no logic. Several fields have two setter or getter names that
 * touch the same value, so the dashboard's and the DAO's vocabularies meet in one object, and
 * whichever setter runs last decides the value.
 */
package app.item;

/**
 * One dss_user_audit_question_field_map row: a dynamic-field answer of a question in a
 * user audit. The dashboard fills it as question/audit/field/response; the field type it
 * passes is the is_mandatory flag of the question-field map.
 */
public class AuditAnswerRecord {
    String id;
    String serverId;
    String userAuditId;
    String questionServerId;
    String topicServerId;
    String fieldServerId;
    String isMand;
    String fieldValue;
    String syncStatus;
    String createdDate;
    String updatedDate;
    String serverCreatedBy;
    String serverUpdatedBy;
    String serverCreatedDate;

    public AuditAnswerRecord() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUserAuditId() {
        return userAuditId;
    }

    public void setUserAuditId(String userAuditId) {
        this.userAuditId = userAuditId;
    }

    /**
     * Writes userAuditId, the same field as setUserAuditId.
     */
    public void setAuditId(String userAuditId) {
        this.userAuditId = userAuditId;
    }

    public String getQuestionServerId() {
        return questionServerId;
    }

    /**
     * Returns questionServerId, as getQuestionServerId does.
     */
    public String getQServerId() {
        return questionServerId;
    }

    public void setQuestionServerId(String questionServerId) {
        this.questionServerId = questionServerId;
    }

    /**
     * Same field as setQuestionServerId; the value stored is the question's server id.
     */
    public void setQuestionId(String questionServerId) {
        this.questionServerId = questionServerId;
    }

    public String getTopicServerId() {
        return topicServerId;
    }

    public void setTopicServerId(String topicServerId) {
        this.topicServerId = topicServerId;
    }

    public String getFieldServerId() {
        return fieldServerId;
    }

    public void setFieldServerId(String fieldServerId) {
        this.fieldServerId = fieldServerId;
    }

    /**
     * Writes fieldServerId, the same field as setFieldServerId.
     */
    public void setFieldId(String fieldServerId) {
        this.fieldServerId = fieldServerId;
    }

    public String getIsMand() {
        return isMand;
    }

    /**
     * Reads isMand, so it returns whatever setIsMand or setFieldType stored last.
     */
    public String getIsMandatory() {
        return isMand;
    }

    public void setIsMand(String isMand) {
        this.isMand = isMand;
    }

    /**
     * There is no separate type field, so a later setIsMand replaces this value.
     */
    public void setFieldType(String isMand) {
        this.isMand = isMand;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * Writes fieldValue; setFieldValue and setResponse overwrite each other.
     */
    public void setResponse(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * createdDate is a field of its own, kept apart from serverCreatedDate.
     */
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
}
