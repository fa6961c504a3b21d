/*
 * Holds one question-to-field mapping row as strings, where each field is reachable through a
 * long-named and a short-named accessor that share storage, so the last setter call wins.
 */
package app.item;

/**
 * One questionFieldMap row. The map id comes as JSON id and is stored as qfmSeverID;
 * the dashboard copies is_mandatory into the user audit field row as its field type.
 */
public class SmallRecord {
    String qfmServerId;
    String questionServerId;
    String fieldServerId;
    String isMandatory;
    /**
     * Null until setSyncStatus runs, because the constructor sets nothing.
     */
    String syncStatus;

    public SmallRecord() {
    }

    public String getQfmServerId() {
        return qfmServerId;
    }

    /**
     * Returns the map id, not the question or field id.
     */
    public String getServerId() {
        return qfmServerId;
    }

    public void setQfmServerId(String qfmServerId) {
        this.qfmServerId = qfmServerId;
    }

    public void setId(String qfmServerId) {
        this.qfmServerId = qfmServerId;
    }

    public String getQuestionServerId() {
        return questionServerId;
    }

    public String getQuestionId() {
        return questionServerId;
    }

    public void setQuestionServerId(String questionServerId) {
        this.questionServerId = questionServerId;
    }

    public void setQuestionId(String questionServerId) {
        this.questionServerId = questionServerId;
    }

    public String getFieldServerId() {
        return fieldServerId;
    }

    public String getFieldId() {
        return fieldServerId;
    }

    public void setFieldServerId(String fieldServerId) {
        this.fieldServerId = fieldServerId;
    }

    public void setFieldId(String fieldServerId) {
        this.fieldServerId = fieldServerId;
    }

    public String getIsMandatory() {
        return isMandatory;
    }

    /**
     * Returns isMandatory; this row has no separate field-type value.
     */
    public String getFieldType() {
        return isMandatory;
    }

    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    public void setMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }
}
