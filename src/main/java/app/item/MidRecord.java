/*
 * Holds one field-answer row as strings for the audit screens, read through alias getters that
 * share storage. getId, getMapId and getQuestionFieldId all return id; getFieldId, getCode and
 * getTag return fieldServerId; getMandatory, getRequired and getRequiredFlag return isMand. One
 * setter call therefore changes what every alias of that field returns.
 */
package app.item;

/**
 * A field definition joined with its answer in a user audit (question or topic level).
 * The field server id is also its code and tag, the label its hint, the value its text and
 * the answer row id its map id.
 */
public class MidRecord {
    /**
     * The answer row id, set by setId; distinct from fieldServerId, which identifies the field
     * definition.
     */
    String id;
    String topicServerId;
    String userAuditId;
    String questionServerId;
    String fieldServerId;
    String fieldValue;
    String fieldName;
    String fieldLabel;
    String fieldType;
    String isMand;

    public MidRecord() {
    }

    public String getId() {
        return id;
    }

    public String getMapId() {
        return id;
    }

    public String getQuestionFieldId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the value given to setTopicServerId.
     */
    public String getTopicId() {
        return topicServerId;
    }

    public void setTopicServerId(String topicServerId) {
        this.topicServerId = topicServerId;
    }

    public String getUserAuditId() {
        return userAuditId;
    }

    public void setUserAuditId(String userAuditId) {
        this.userAuditId = userAuditId;
    }

    public void setQuestionServerId(String questionServerId) {
        this.questionServerId = questionServerId;
    }

    public String getFieldId() {
        return fieldServerId;
    }

    public String getCode() {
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

    public String getFieldValue() {
        return fieldValue;
    }

    /**
     * getFieldValue, getValue and getText all return the same answer text.
     */
    public String getValue() {
        return fieldValue;
    }

    public String getText() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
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
     * The flag is kept as raw text; nothing here turns it into a boolean, so callers compare the
     * stored string.
     */
    public String getMandatory() {
        return isMand;
    }

    public String getRequired() {
        return isMand;
    }

    public String getRequiredFlag() {
        return isMand;
    }

    public void setIsMand(String isMand) {
        this.isMand = isMand;
    }
}
