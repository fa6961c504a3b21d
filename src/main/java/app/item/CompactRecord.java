/*
 * Holds one question-topic mapping row as plain strings, filled through setters named after JSON
 * keys and read through getters named after table columns. Some setter pairs write the same field
 * (setQid and setQuestionServerId, setTopicId and setTopicServerId, setDelete and setIsDelete), so
 * whichever runs last wins. Nothing here parses or checks a value, so empty or non-numeric text
 * passes through unchanged.
 */
package app.item;

/**
 * One questionTopicMap row. The parser sets id, qid, topic_id and is_delete; the DAO stores
 * them as serverID, qserverid, topicServerID and is_delete.
 */
public class CompactRecord {
    /**
     * Written by setId and read by getServerId; the two names differ, so search for both when
     * tracing the row id.
     */
    String serverId;
    String questionServerId;
    String topicServerId;
    String buid;
    String isDelete;
    String weightage;
    String syncStatus;
    String sequence;
    String categoryId;
    String status;

    /**
     * Sets nothing, so every field stays null until a setter or direct package access assigns it.
     */
    public CompactRecord() {
    }

    public String getServerId() {
        return serverId;
    }

    public void setId(String serverId) {
        this.serverId = serverId;
    }

    public String getQuestionServerId() {
        return questionServerId;
    }

    public void setQuestionServerId(String questionServerId) {
        this.questionServerId = questionServerId;
    }

    public void setQid(String questionServerId) {
        this.questionServerId = questionServerId;
    }

    public String getTopicServerId() {
        return topicServerId;
    }

    /**
     * Returns the same field as getTopicServerId, so either name gives one value.
     */
    public String getTopicId() {
        return topicServerId;
    }

    public void setTopicServerId(String topicServerId) {
        this.topicServerId = topicServerId;
    }

    public void setTopicId(String topicServerId) {
        this.topicServerId = topicServerId;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getWeightage() {
        return weightage;
    }

    public void setWeightage(String weightage) {
        this.weightage = weightage;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getSequence() {
        return sequence;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getStatus() {
        return status;
    }
}
