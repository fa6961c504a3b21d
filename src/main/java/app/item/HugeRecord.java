/*
 * Holds one question row as strings: the parser fills it through JSON-key setters, the DAO through
 * column-named setters, and the dashboard reads it through a second set of getters that each
 * return one existing field unchanged. Those 18 form-named getters are declared in the same order
 * as the fields from questionType to hasTargetDate, so the k-th form getter returns the k-th of
 * those fields; for example the third, getTag, returns orderBy, the third field. Changing which
 * field an alias returns changes what the dashboard writes in that column. Paired setters share a
 * field, so the last call wins.
 */
package app.item;

/**
 * One questionMasterTable row. The question server id is the JSON qid (the key the maps use).
 * The dashboard copies the 18 question columns into a CheckoutForm under other getter names,
 * listed in the writer's column order (qtype first, hasTargetDate last).
 */
public class HugeRecord {
    String questionId;
    String questionServerId;
    String buid;
    String categoryServerId;
    String questionType;
    String weightage;
    String orderBy;
    String questionDesc;
    String topicServerId;
    String status;
    String isDelete;
    String isApplicable;
    String hasImage;
    String imageMand;
    String imageMandInCaseYes;
    String imageMandInCaseNo;
    String hasComment;
    String commentMand;
    String commentMandInCaseYes;
    String commentMandInCaseNo;
    String hasAdherence;
    String hasTargetDate;
    String serverCreatedBy;
    String serverUpdatedBy;
    String serverCreatedDate;
    String serverUpdatedDate;

    public HugeRecord() {
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * setId fills questionId, not questionServerId; the maps key questions by the value from
     * setQid.
     */
    public void setId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionServerId() {
        return questionServerId;
    }

    /**
     * Returns the qid, not the value passed to setId.
     */
    public String getServerId() {
        return questionServerId;
    }

    public void setQuestionServerId(String questionServerId) {
        this.questionServerId = questionServerId;
    }

    public void setQid(String questionServerId) {
        this.questionServerId = questionServerId;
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

    public void setCategoryServerId(String categoryServerId) {
        this.categoryServerId = categoryServerId;
    }

    public void setCatId(String categoryServerId) {
        this.categoryServerId = categoryServerId;
    }

    public String getQuestionType() {
        return questionType;
    }

    /**
     * First form getter: returns the question type, not the question text.
     */
    public String getDescription() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setQtype(String questionType) {
        this.questionType = questionType;
    }

    public String getWeightage() {
        return weightage;
    }

    /**
     * Returns weightage unchanged; no time value is involved.
     */
    public String getTimeStamp() {
        return weightage;
    }

    public void setWeightage(String weightage) {
        this.weightage = weightage;
    }

    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Third form getter: returns orderBy.
     */
    public String getTag() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    /**
     * Returns the question text (questionDesc); this is where the form reads the description.
     */
    public String getMinimum() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public void setQDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getTopicServerId() {
        return topicServerId;
    }

    /**
     * Returns the topic server id.
     */
    public String getMaximum() {
        return topicServerId;
    }

    public void setTopicServerId(String topicServerId) {
        this.topicServerId = topicServerId;
    }

    public void setTopicId(String topicServerId) {
        this.topicServerId = topicServerId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns status, not the question text, which is under getMinimum.
     */
    public String getQuestion() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsDelete() {
        return isDelete;
    }

    /**
     * Returns the isDelete flag, not the description.
     */
    public String getQuestionDescription() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsApplicable() {
        return isApplicable;
    }

    /**
     * Returns isApplicable.
     */
    public String getOther1() {
        return isApplicable;
    }

    public void setIsApplicable(String isApplicable) {
        this.isApplicable = isApplicable;
    }

    public void setApplicable(String isApplicable) {
        this.isApplicable = isApplicable;
    }

    public String getHasImage() {
        return hasImage;
    }

    /**
     * Returns hasImage.
     */
    public String getBoldField() {
        return hasImage;
    }

    public void setHasImage(String hasImage) {
        this.hasImage = hasImage;
    }

    public String getImageMand() {
        return imageMand;
    }

    /**
     * Returns imageMand.
     */
    public String getItalicField() {
        return imageMand;
    }

    public void setImageMand(String imageMand) {
        this.imageMand = imageMand;
    }

    public String getImageMandInCaseYes() {
        return imageMandInCaseYes;
    }

    /**
     * Returns imageMandInCaseYes.
     */
    public String getLowLimit() {
        return imageMandInCaseYes;
    }

    public void setImageMandInCaseYes(String imageMandInCaseYes) {
        this.imageMandInCaseYes = imageMandInCaseYes;
    }

    public String getImageMandInCaseNo() {
        return imageMandInCaseNo;
    }

    /**
     * Returns imageMandInCaseNo.
     */
    public String getUpperLimit() {
        return imageMandInCaseNo;
    }

    public void setImageMandInCaseNo(String imageMandInCaseNo) {
        this.imageMandInCaseNo = imageMandInCaseNo;
    }

    public String getHasComment() {
        return hasComment;
    }

    /**
     * Returns hasComment.
     */
    public String getBgColorCode() {
        return hasComment;
    }

    public void setHasComment(String hasComment) {
        this.hasComment = hasComment;
    }

    public String getCommentMand() {
        return commentMand;
    }

    /**
     * Returns commentMand.
     */
    public String getHelpText() {
        return commentMand;
    }

    public void setCommentMand(String commentMand) {
        this.commentMand = commentMand;
    }

    public String getCommentMandInCaseYes() {
        return commentMandInCaseYes;
    }

    /**
     * Returns commentMandInCaseYes.
     */
    public String getBdColorCode() {
        return commentMandInCaseYes;
    }

    public void setCommentMandInCaseYes(String commentMandInCaseYes) {
        this.commentMandInCaseYes = commentMandInCaseYes;
    }

    public String getCommentMandInCaseNo() {
        return commentMandInCaseNo;
    }

    /**
     * Returns commentMandInCaseNo.
     */
    public String getAvgMark() {
        return commentMandInCaseNo;
    }

    public void setCommentMandInCaseNo(String commentMandInCaseNo) {
        this.commentMandInCaseNo = commentMandInCaseNo;
    }

    public String getHasAdherence() {
        return hasAdherence;
    }

    /**
     * Returns hasAdherence.
     */
    public String getBorder() {
        return hasAdherence;
    }

    public void setHasAdherence(String hasAdherence) {
        this.hasAdherence = hasAdherence;
    }

    public String getHasTargetDate() {
        return hasTargetDate;
    }

    /**
     * Last form getter: returns hasTargetDate.
     */
    public String getColumns() {
        return hasTargetDate;
    }

    public void setHasTargetDate(String hasTargetDate) {
        this.hasTargetDate = hasTargetDate;
    }

    /**
     * The four server audit fields have no form-named alias, so they are not among the 18 copied
     * columns.
     */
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
}
