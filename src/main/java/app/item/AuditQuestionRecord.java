/*
 * Holds one topic-level field value of a user audit as strings. Most fields can be written under
 * two setter names, each pair stores into one field, and the call made last wins.
 */
package app.item;

/**
 * One dss_user_audit_topic_field_map row: a topic-level field of a user audit. The dashboard
 * fills it from a topic-field map (serial = topic, network = field, carrier = is_mandatory).
 */
public class AuditQuestionRecord {
    String id;
    String uaqfmServerId;
    String userAuditId;
    String auditeeServerId;
    String fieldServerId;
    String fieldValue;
    String topicServerId;
    String isMand;

    public AuditQuestionRecord() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUaqfmServerId() {
        return uaqfmServerId;
    }

    public void setUaqfmServerId(String uaqfmServerId) {
        this.uaqfmServerId = uaqfmServerId;
    }

    public String getUserAuditId() {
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

    public void setAuditeeServerId(String auditeeServerId) {
        this.auditeeServerId = auditeeServerId;
    }

    /**
     * Writes auditeeServerId, the auditee's server id. This is a different field from the user
     * audit id that setAuditId sets.
     */
    public void setUserId(String auditeeServerId) {
        this.auditeeServerId = auditeeServerId;
    }

    public String getFieldServerId() {
        return fieldServerId;
    }

    public void setFieldServerId(String fieldServerId) {
        this.fieldServerId = fieldServerId;
    }

    /**
     * Second writer of fieldServerId; getFieldServerId returns what either setter stored last.
     */
    public void setNetwork(String fieldServerId) {
        this.fieldServerId = fieldServerId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * Writes fieldValue, as setFieldValue does.
     */
    public void setValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getTopicServerId() {
        return topicServerId;
    }

    public void setTopicServerId(String topicServerId) {
        this.topicServerId = topicServerId;
    }

    /**
     * Second writer of topicServerId, read back through getTopicServerId.
     */
    public void setSerial(String topicServerId) {
        this.topicServerId = topicServerId;
    }

    public String getIsMand() {
        return isMand;
    }

    /**
     * getIsMandatory and getIsMand both read isMand, which holds whatever setCarrier or setIsMand
     * stored last.
     */
    public String getIsMandatory() {
        return isMand;
    }

    public void setIsMand(String isMand) {
        this.isMand = isMand;
    }

    public void setCarrier(String isMand) {
        this.isMand = isMand;
    }
}
