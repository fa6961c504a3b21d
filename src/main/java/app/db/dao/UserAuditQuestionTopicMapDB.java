/*
 * Stores and queries rows of dss_user_audit_question_topic_map, where each row ties one question
 * to one topic within one user audit and holds its answer, weightage and scores. Every method is
 * static and opens a SQLiteDatabase from the passed AuditDatabase; the tables are the only state
 * they share. Report serves as a generic carrier whose fields are reused for column values, so
 * email holds the answer, postcode the weightage and fax a question count. insertTopicMap creates
 * rows and updateTopicMap rewrites their answer and score fields in place, so a row must be
 * inserted before it can be updated. The remaining methods read rows back, total scores and
 * weightage per topic, category or child categories, and count questions still unanswered.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zentedex.bajajauto.utlis.DateUtils;

import app.db.AuditDatabase;
import app.item.Report;

import java.util.ArrayList;

public class UserAuditQuestionTopicMapDB {

    /**
     * Builds one row from the Report and inserts it, returning the new SQLite row id. The id is 0
     * when insertion fails, because insertOrThrow's exception is caught and the initial value is
     * returned.
     */
    public static long insertTopicMap(Report report, AuditDatabase database) {

        SQLiteDatabase db = database.getWritableDatabase();
        // Stays 0 unless insertOrThrow succeeds, which lets callers tell a failed insert from a
        // real row id.
        long id = 0;

        try {

            ContentValues values = new ContentValues();
            // Write mapping: author is the server id, address the question id, phone the topic
            // id, email the answer, category the audit id, postcode the weightage and landline
            // the attachment, the same fields the readers fill.
            values.put("uaqtm_server_id", report.getAuthor());
            values.put("qserverid", report.getAddress());
            values.put("topicServerID", report.getPhone());
            values.put("answer", report.getEmail());
            // buid comes from region, which getAllQuestions and the other row readers also map
            // back into region.
            values.put("buid", report.getRegion());
            values.put("user_audit_id", report.getCategory());

            values.put("isDelete", report.getNotes());
            values.put("weightage", report.getPostcode());
            // audited_score is filled from getState here, while the readers load the same column
            // through setAuditedScore.
            values.put("audited_score", report.getState());
            values.put("is_verified", report.getFullName());
            values.put("verified_score", report.getMobile());
            values.put("attachment", report.getLandline());

            values.put("targetDate", report.getCompany());
            values.put("remark", report.getGroup());

            values.put("serverCreated_by", report.getDepartment());
            values.put("serverUpdated_by", report.getWebsite());
            // The three timestamps come from separate DateUtils calls, and updated_date and
            // sync_status are not written by this insert.
            values.put("serverCreated_date", DateUtils.getCurrentDateTime());
            values.put("serverUpdated_date", DateUtils.getCurrentDateTime());
            values.put("created_date", DateUtils.getCurrentDateTime());


            // insertOrThrow throws instead of returning -1 on a constraint or SQL error, so every
            // failure reaches the catch below.
            id = db.insertOrThrow("dss_user_audit_question_topic_map", null, values);
            System.out.println("values = " + values);
            System.out.println("Rows Inserted -- " + id);

        } catch (Exception e) {
            // The error is only printed. The method then returns 0 and the caller gets no
            // exception.
            System.out.println("Error while trying to add case to database : " + e.getMessage());
        }

        return id;
    }

    /**
     * Returns every mapped question row for one user audit, in the order SQLite yields them, and
     * an empty list when there are none. title receives the local row id.
     */
    public static ArrayList<Report> getAllQuestions(AuditDatabase database, String userAuditID) {

        ArrayList<Report> recordList = new ArrayList<>();

        String QUERY = "SELECT * FROM dss_user_audit_question_topic_map WHERE  user_audit_id =?";
        // String.valueOf keeps a null userAuditID from reaching rawQuery as a null bind value; the
        // string "null" is bound instead and matches no audit id.
        String[] args = new String[]{String.valueOf(userAuditID)};

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getALlQuestion");
        System.out.println("userAuditID = [" + userAuditID + "]");
        System.out.println("selectQuery = " + QUERY);
        System.out.println("----------------------------------------------------------------------");

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(QUERY, args);

        // moveToFirst is false for an empty result, so the do-while body never runs and the empty
        // list is returned.
        if (cursor.moveToFirst()) {
            do {
                Report records = new Report();
                // getColumnIndex returns -1 for a column the table lacks, so each name here has to
                // match the schema exactly.
                records.setTitle(cursor.getString(cursor.getColumnIndex("id")));
                records.setCategory(cursor.getString(cursor.getColumnIndex("user_audit_id")));
                records.setAddress(cursor.getString(cursor.getColumnIndex("qserverid")));
                records.setPhone(cursor.getString(cursor.getColumnIndex("topicServerID")));
                records.setEmail(cursor.getString(cursor.getColumnIndex("answer")));
                records.setRegion(cursor.getString(cursor.getColumnIndex("buid")));
                records.setNotes(cursor.getString(cursor.getColumnIndex("isDelete")));
                records.setPostcode(cursor.getString(cursor.getColumnIndex("weightage")));

                records.setAuditedScore(cursor.getString(cursor.getColumnIndex("audited_score")));
                records.setFullName(cursor.getString(cursor.getColumnIndex("is_verified")));
                records.setMobile(cursor.getString(cursor.getColumnIndex("verified_score")));
                records.setLandline(cursor.getString(cursor.getColumnIndex("attachment")));
                records.setCompany(cursor.getString(cursor.getColumnIndex("targetDate")));
                records.setGroup(cursor.getString(cursor.getColumnIndex("remark")));

                records.setDepartment(cursor.getString(cursor.getColumnIndex("serverCreated_by")));
                records.setWebsite(cursor.getString(cursor.getColumnIndex("serverUpdated_by")));
                // Server created and updated dates go into jobTitle and nickname, and the local
                // created date goes into altEmail. These are the same slots getQuestionsForTopic
                // and getRecord use for the server dates.
                records.setJobTitle(cursor.getString(cursor.getColumnIndex("serverCreated_date")));
                records.setNickname(cursor.getString(cursor.getColumnIndex("serverUpdated_date")));
                records.setAltEmail(cursor.getString(cursor.getColumnIndex("created_date")));

                // Only this reader maps updated_date (into birthday). sync_status goes into
                // gender, as it does in the other row readers.
                records.setBirthday(cursor.getString(cursor.getColumnIndex("updated_date")));
                records.setGender(cursor.getString(cursor.getColumnIndex("sync_status")));

                recordList.add(records);
            } while (cursor.moveToNext());
        }
        return recordList;
    }

    /**
     * Returns the question rows of one topic in one audit, each merged with its question master's
     * text, type and mandatory-field flags. The join drops map rows whose question has no master
     * entry for the same audit.
     */
    public static ArrayList<Report> getQuestionsForTopic(AuditDatabase database, String userAuditID, String topicServerID) {

        ArrayList<Report> recordList = new ArrayList<>();
        // qm.user_audit_id is filtered as well as qtm.user_audit_id, so master rows of other
        // audits sharing a qserverid do not join in. If the master table holds two rows for one
        // qserverid in the same audit, the map row comes back twice.
        String QUERY =
                "SELECT  qtm.*," +
                        "qm.q_desc," +
                        "qm.qtype, " +
                        "qm.image_mand , qm.comment_mand , qm.has_image , qm.hasAdherence , qm.hasTargetDate , qm.image_mand_in_case_yes , qm.image_mand_in_case_no , qm.comment_mand_in_case_yes , qm.comment_mand_in_case_no , qm.is_applicable , qm.has_comment  " +
                        "FROM dss_user_audit_question_topic_map qtm " +
                        "INNER JOIN  dss_user_audit_question_master qm " +
                        "ON qm.qserverid = qtm.qserverid " +
                        "WHERE qtm.topicServerID = ?" +
                        " AND qtm.user_audit_id = ?" +
                        " AND qm.user_audit_id =?";
        // Argument order follows the placeholders: topic first, then the audit id twice, once for
        // the map row and once for the master row.
        String[] args = new String[]{String.valueOf(topicServerID), String.valueOf(userAuditID), String.valueOf(userAuditID)};

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getALlQuestion");
        System.out.println("userAuditID = [" + userAuditID + "], topicServerID = [" + topicServerID + "]");
        System.out.println("selectQuery = " + QUERY);
        System.out.println("----------------------------------------------------------------------");

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(QUERY, args);

        if (cursor.moveToFirst()) {
            do {
                Report records = new Report();

                records.setTitle(cursor.getString(cursor.getColumnIndex("id")));
                records.setAuthor(cursor.getString(cursor.getColumnIndex("uaqtm_server_id")));
                records.setCategory(cursor.getString(cursor.getColumnIndex("user_audit_id")));
                records.setAddress(cursor.getString(cursor.getColumnIndex("qserverid")));
                records.setPhone(cursor.getString(cursor.getColumnIndex("topicServerID")));
                records.setEmail(cursor.getString(cursor.getColumnIndex("answer")));
                records.setRegion(cursor.getString(cursor.getColumnIndex("buid")));


                // The master columns land in otherwise unrelated Report slots (country, tag,
                // language and so on). Screens reading these flags must use the same slot for each
                // column.
                records.setCountry(cursor.getString(cursor.getColumnIndex("q_desc")));  // Question desc
                records.setTag(cursor.getString(cursor.getColumnIndex("qtype")));  // question Type

                records.setLanguage(cursor.getString(cursor.getColumnIndex("is_applicable")));  // is_applicable
                records.setTimezone(cursor.getString(cursor.getColumnIndex("has_image")));  // has_image
                records.setLocale(cursor.getString(cursor.getColumnIndex("image_mand")));  //  image_mand
                records.setUnit(cursor.getString(cursor.getColumnIndex("image_mand_in_case_no")));  //  image_mand_in_case_no
                records.setCurrency(cursor.getString(cursor.getColumnIndex("image_mand_in_case_yes")));  //  image_mand_in_case_yes
                records.setStatus(cursor.getString(cursor.getColumnIndex("has_comment")));  //  has_comment

                records.setPriority(cursor.getString(cursor.getColumnIndex("comment_mand")));  //  comment_mand
                records.setCommentMandInCaseYes(cursor.getString(cursor.getColumnIndex("comment_mand_in_case_yes")));  //  comment_mand_in_case_yes
                records.setReference(cursor.getString(cursor.getColumnIndex("comment_mand_in_case_no")));  //  comment_mand_in_case_no
                records.setCode(cursor.getString(cursor.getColumnIndex("hasAdherence")));  //  hasAdherence
                records.setLabel(cursor.getString(cursor.getColumnIndex("hasTargetDate")));  //  hasTargetDate

                records.setNotes(cursor.getString(cursor.getColumnIndex("isDelete")));
                records.setPostcode(cursor.getString(cursor.getColumnIndex("weightage")));

                records.setAuditedScore(cursor.getString(cursor.getColumnIndex("audited_score")));
                records.setFullName(cursor.getString(cursor.getColumnIndex("is_verified")));
                records.setMobile(cursor.getString(cursor.getColumnIndex("verified_score")));
                records.setLandline(cursor.getString(cursor.getColumnIndex("attachment")));
                records.setCompany(cursor.getString(cursor.getColumnIndex("targetDate")));
                records.setGroup(cursor.getString(cursor.getColumnIndex("remark")));

                records.setDepartment(cursor.getString(cursor.getColumnIndex("serverCreated_by")));
                records.setWebsite(cursor.getString(cursor.getColumnIndex("serverUpdated_by")));
                records.setJobTitle(cursor.getString(cursor.getColumnIndex("serverCreated_date")));
                records.setNickname(cursor.getString(cursor.getColumnIndex("serverUpdated_date")));

                // Neither created_date nor updated_date is read here, so those Report slots stay
                // at whatever a new Report holds.
                records.setGender(cursor.getString(cursor.getColumnIndex("sync_status")));

                recordList.add(records);
            } while (cursor.moveToNext());
        }
        return recordList;
    }

    /**
     * Totals audited score and weightage over all question rows whose topic belongs to the given
     * category in this audit. It also computes the percentage score and the number of those rows.
     */
    public static Report getCategoryScore(AuditDatabase database, String userAuditID, String catgeoryServerID) {
        Report records = new Report();
        // The percentage is audited_score times 100 divided by weightage, rounded to two places.
        // For example, scores 3 and 4 over weightages 5 and 5 give 700/10 = 70.0. If the weightage
        // sum is 0, SQLite division by zero yields NULL and answer is null.
        String QUERY =
                "SELECT SUM(uam.audited_score) as audited_score ," +
                        " sum(uam.weightage) as  weightage , " +
                        "round(((sum(uam.audited_score)) * 100)/sum(uam.weightage),2) as answer , " +
                        "count(uam.id) as attachment  " +
                        "FROM dss_user_audit_question_topic_map uam " +
                        "INNER JOIN dss_user_audit_Topic_map uatm " +
                        "ON uam.topicServerID = uatm.topicServerID " +
                        "WHERE uatm.category_server_id = ?" +
                        " AND uatm.user_audit_id = ?" +
                        " AND uam.user_audit_id = ?";
        // Placeholders take the category, then the audit id for the topic map and again for the
        // question map.
        String[] args = new String[]{String.valueOf(catgeoryServerID), String.valueOf(userAuditID), String.valueOf(userAuditID)};

        System.out.println("----------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getCategoryScore");
        System.out.println("userAuditID = [" + userAuditID + "], catgeoryServerID = [" + catgeoryServerID + "]");
        System.out.println("selectQuery = " + QUERY);
        System.out.println("----------------------------------------------------");

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(QUERY, args);

        // An aggregate with no GROUP BY always yields exactly one row, so this loop runs once.
        // When nothing matches, the sums are NULL, the count is 0, and the Report fields read as
        // null and "0".
        if (cursor.moveToFirst()) {
            do {
                records.setAuditedScore(cursor.getString(cursor.getColumnIndex("audited_score")));
                records.setPostcode(cursor.getString(cursor.getColumnIndex("weightage")));
                // The row count goes into fax, not attachment, even though the query aliases it as
                // attachment.
                records.setFax(cursor.getString(cursor.getColumnIndex("attachment")));
                records.setEmail(cursor.getString(cursor.getColumnIndex("answer")));
            } while (cursor.moveToNext());
        }
        return records;
    }

    /**
     * Counts the unanswered active questions in the topics of one category for this audit. An
     * answer that is NULL or an empty string counts as unanswered.
     */
    public static int getCategoryUnansweredCount(AuditDatabase database, String userAuditID, String categoryServerID) {

        int rowCount = 0;

        // UPPER makes the status test case-insensitive. The count is of joined rows, so a question
        // matched by two topic-map rows of the category or by two master rows is counted twice.
        String QUERY =
                "SELECT * " +
                        "FROM dss_user_audit_Topic_map tm " +
                        "INNER JOIN dss_user_audit_question_topic_map qtm " +
                        " ON  tm.topicServerID = qtm.topicServerID" +
                        " AND tm.category_server_id = ?" +
                        " AND tm.user_audit_id = ?" +
                        "  INNER JOIN dss_user_audit_question_master qm" +
                        " ON qtm.qserverid = qm.qserverid" +
                        " AND qm.user_audit_id = ?" +
                        " AND UPPER(qm.status) = 'ACTIVE'" +
                        " WHERE  qtm.user_audit_id = ?" +
                        " AND (qtm.answer IS NULL OR qtm.answer ='')";
        // Four arguments line up with the placeholders: category, then the audit id for the topic
        // map, the master table and the question map.
        String[] args = new String[]{String.valueOf(categoryServerID), String.valueOf(userAuditID), String.valueOf(userAuditID), String.valueOf(userAuditID)};

        System.out.println("----------------------------------------------------------------------");
        System.out.println("getCatgeoryUnAnsweredQuestion");
        System.out.println("userAuditID = [" + userAuditID + "], categoryServerID = [" + categoryServerID + "]");
        System.out.println("selectQuery = " + QUERY);
        System.out.println("----------------------------------------------------------------------");

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(QUERY, args);

        // getCount gives the size of the whole result set, so rows are not iterated. The count
        // stays 0 when the cursor is null or empty.
        if (cursor != null && cursor.moveToFirst()) {
            rowCount = cursor.getCount();
            System.out.println("Row Count = " + rowCount);
        }
        return rowCount;
    }

    /**
     * Computes the same totals as getCategoryScore, but over the topics of the categories whose
     * parent_category_id equals the given id. Only the direct children are covered, one level
     * down.
     */
    public static Report getChildCategoryScore(AuditDatabase database, String userAuditID, String catgeoryServerID) {
        Report records = new Report();
        // Here the division comes before the multiplication by 100. With real-valued sums, 7.0
        // over 10.0 gives 0.7 and then 70.0. With integer sums, SQLite's integer division happens
        // first, so 7/10 gives 0 before the multiplication.
        String QUERY =
                "SELECT SUM(uam.audited_score) as audited_score ," +
                        " sum(uam.weightage) as  weightage , " +
                        "round((sum(uam.audited_score)/sum(uam.weightage)) * 100,2) as answer , " +
                        "count(uam.id) as attachment  " +
                        "FROM dss_user_audit_question_topic_map uam " +
                        "INNER JOIN dss_user_audit_Topic_map uatm " +
                        "ON uam.topicServerID = uatm.topicServerID " +
                        "WHERE uatm.category_server_id IN (select category_server_id FROM dss_user_audit_category_map where parent_category_id = ?)" +
                        " AND uatm.user_audit_id = ?" +
                        " AND uam.user_audit_id = ?";
        String[] args = new String[]{String.valueOf(catgeoryServerID), String.valueOf(userAuditID), String.valueOf(userAuditID)};

        System.out.println("----------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getChildCategoryScore");
        System.out.println("userAuditID = [" + userAuditID + "], catgeoryServerID = [" + catgeoryServerID + "]");
        System.out.println("selectQuery = " + QUERY);
        System.out.println("----------------------------------------------------");

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(QUERY, args);

        // As in getCategoryScore, the aggregate returns one row, so the Report is filled once and
        // is never null.
        if (cursor.moveToFirst()) {
            do {
                records.setAuditedScore(cursor.getString(cursor.getColumnIndex("audited_score")));
                records.setPostcode(cursor.getString(cursor.getColumnIndex("weightage")));
                records.setFax(cursor.getString(cursor.getColumnIndex("attachment")));
                records.setEmail(cursor.getString(cursor.getColumnIndex("answer")));
            } while (cursor.moveToNext());
        }
        return records;
    }

    /**
     * Counts distinct unanswered question rows across the topics of all child categories of the
     * given parent for this audit.
     */
    public static int getChildCategoryUnansweredCount(AuditDatabase database, String userAuditID, String catgeoryServerID) {

        int rowCount = 0;

        // DISTINCT on qtm.id keeps a question row from being counted more than once when several
        // topic-map rows join to it. Unlike the single-category count, there is no join to the
        // question master, so inactive questions are included.
        String QUERY =
                "SELECT DISTINCT(qtm.id) " +
                        "FROM dss_user_audit_Topic_map tm " +
                        "INNER JOIN dss_user_audit_question_topic_map qtm " +
                        " ON  tm.topicServerID = qtm.topicServerID" +
                        " AND tm.category_server_id IN " +
                        "(select category_server_id" +
                        " from dss_user_audit_category_map" +
                        " where parent_category_id" +
                        " = ?)" +
                        " AND tm.user_audit_id = ?" +
                        "  WHERE  qtm.user_audit_id = ?" +
                        " AND (qtm.answer IS NULL OR qtm.answer ='')";
        // Placeholders take the parent category id, then the audit id for the topic map and for
        // the question map.
        String[] args = new String[]{String.valueOf(catgeoryServerID), String.valueOf(userAuditID), String.valueOf(userAuditID)};

        System.out.println("----------------------------------------------------------------------");
        System.out.println("getCatgeoryUnAnsweredQuestion");
        System.out.println("userAuditID = [" + userAuditID + "], categoryServerID = [" + catgeoryServerID + "]");
        System.out.println("selectQuery = " + QUERY);
        System.out.println("----------------------------------------------------------------------");

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(QUERY, args);

        // The distinct rows are counted with getCount. An empty or null cursor leaves the count at
        // 0.
        if (cursor != null && cursor.moveToFirst()) {
            rowCount = cursor.getCount();
            System.out.println("Row Count = " + rowCount);
        }
        return rowCount;
    }

    /**
     * Looks up the row for one question in one topic of one audit. It returns null when no row
     * matches; when several match, each pass replaces the Report, so the last row is returned.
     */
    public static Report getRecord(AuditDatabase database, String userAuditID, String questionServerID, String topicServerID) {
        //A cursor provides random read-write access to the result set returned by a database query.
        Cursor cursor;
        Report records = null;

        String QUERY =
                "SELECT  * " +
                        "FROM dss_user_audit_question_topic_map" +
                        " WHERE topicServerID = ?" +
                        " AND user_audit_id = ?" +
                        " AND qserverid = ?";
        // The argument order is topic, audit, question, which differs from the method's parameter
        // order. It matches the WHERE clause.
        String[] args = new String[]{String.valueOf(topicServerID), String.valueOf(userAuditID), String.valueOf(questionServerID)};

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getRecords");
        System.out.println("userAuditID = [" + userAuditID + "], questionServerID = [" + questionServerID + "], topicServerID = [" + topicServerID + "]");
        System.out.println("selectQuery = " + QUERY);
        System.out.println("----------------------------------------------------------------------");

        SQLiteDatabase db = database.getReadableDatabase();
        cursor = db.rawQuery(QUERY, args);
        if (cursor.moveToFirst()) {
            do {
                // A new Report is created only inside the loop, so records remains null for an
                // empty result.
                records = new Report();
                records.setTitle(cursor.getString(cursor.getColumnIndex("id")));
                records.setAuthor(cursor.getString(cursor.getColumnIndex("uaqtm_server_id")));
                records.setCategory(cursor.getString(cursor.getColumnIndex("user_audit_id")));
                records.setAddress(cursor.getString(cursor.getColumnIndex("qserverid")));
                records.setPhone(cursor.getString(cursor.getColumnIndex("topicServerID")));
                records.setEmail(cursor.getString(cursor.getColumnIndex("answer")));
                records.setRegion(cursor.getString(cursor.getColumnIndex("buid")));

                records.setNotes(cursor.getString(cursor.getColumnIndex("isDelete")));
                records.setPostcode(cursor.getString(cursor.getColumnIndex("weightage")));

                records.setAuditedScore(cursor.getString(cursor.getColumnIndex("audited_score")));
                records.setFullName(cursor.getString(cursor.getColumnIndex("is_verified")));
                records.setMobile(cursor.getString(cursor.getColumnIndex("verified_score")));
                records.setLandline(cursor.getString(cursor.getColumnIndex("attachment")));
                records.setCompany(cursor.getString(cursor.getColumnIndex("targetDate")));
                records.setGroup(cursor.getString(cursor.getColumnIndex("remark")));

                records.setDepartment(cursor.getString(cursor.getColumnIndex("serverCreated_by")));
                records.setWebsite(cursor.getString(cursor.getColumnIndex("serverUpdated_by")));
                records.setJobTitle(cursor.getString(cursor.getColumnIndex("serverCreated_date")));
                records.setNickname(cursor.getString(cursor.getColumnIndex("serverUpdated_date")));
                // created_date and updated_date are not copied, while sync_status is mapped into
                // gender as in the other readers.
                records.setGender(cursor.getString(cursor.getColumnIndex("sync_status")));

            } while (cursor.moveToNext());
        }
        return records;
    }

    /**
     * Counts the active questions of the audit whose answer is exactly an empty string, using the
     * same join to the question master as the other active-question queries. Unlike the other
     * methods, the audit id comes before the database parameter.
     */
    public static int getSubmitAuditCount(String userAuditId, AuditDatabase auditDatabase) {
        int count = 0;
        // answer = '' excludes NULL answers, and the status must be exactly 'ACTIVE' with no
        // UPPER, unlike getTopicUnansweredCount and getCategoryUnansweredCount.
        String countQuery = "select count(qtm.id) as count FROM dss_user_audit_question_topic_map " +
                "qtm INNER JOIN dss_user_audit_question_master qm ON   " +
                "qtm.qserverid = qm.qserverid " +
                "WHERE qtm.answer = ''  " +
                "AND  qtm.user_audit_id = ? " +
                "AND qm.user_audit_id = ? " +
                "AND qm.status = 'ACTIVE'";
        String[] args = new String[]{String.valueOf(userAuditId), String.valueOf(userAuditId)};

        System.out.println("UserAuditQuestionTopicMapDB.getSumbitAuditCount");
        System.out.println("userAuditID = [" + userAuditId + "]");
        System.out.println("countQuery = " + countQuery);

        Cursor cursor;
        SQLiteDatabase db = auditDatabase.getReadableDatabase();
        cursor = db.rawQuery(countQuery, args);
        if (cursor != null && cursor.moveToFirst()) {
            // COUNT returns one row, so column 0 holds the count and the zero default only applies
            // if the cursor is null.
            count = cursor.getInt(0);
        }
        System.out.println("Count >>>>> = " + count);
        // This method closes both the cursor and the database it opened. The other readers leave
        // them open.
        cursor.close();
        db.close();
        return count;
    }


    /**
     * Totals audited score and weightage for one topic of one audit, with the percentage and row
     * count worked out as in getCategoryScore. The result goes into a new Report that is set on
     * the one aggregate row.
     */
    public static Report getTopicScore(AuditDatabase database, String userAuditID, String topicServerID) {
        Cursor cursor;
        Report topicScore = null;
        // length(uam.answer)>=0 is false for a NULL answer, so rows never answered are dropped,
        // while rows with an empty-string answer still count. For example, weightages 4 and 6 with
        // scores 4 and 3 give 7*100/10 = 70.0.
        String selectQuery = "SELECT SUM(audited_score) as audited_score, " +
                "SUM(weightage) as weightage, " +
                "round((SUM(audited_score)*100)/SUM(weightage),2) as answer , " +
                "count(uam.id) as attachment  " +
                "FROM dss_user_audit_question_topic_map uam " +
                "where uam.topicServerID=? AND " +
                "uam.user_audit_id=? AND " +
                "length(uam.answer)>=0;";
        String[] args = new String[]{String.valueOf(topicServerID), String.valueOf(userAuditID)};

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getRecords");
        System.out.println(" userAuditID = [" + userAuditID + "], topicServerID = [" + topicServerID + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");

        SQLiteDatabase db = database.getReadableDatabase();
        cursor = db.rawQuery(selectQuery, args);
        // The aggregate yields a row even when no question matches, so topicScore is created with
        // null sums and a count of "0" rather than staying null.
        if (cursor.moveToFirst()) {
            do {
                topicScore = new Report();
                topicScore.setEmail(cursor.getString(cursor.getColumnIndex("answer")));
                topicScore.setPostcode(cursor.getString(cursor.getColumnIndex("weightage")));
                topicScore.setFax(cursor.getString(cursor.getColumnIndex("attachment")));
                topicScore.setAuditedScore(cursor.getString(cursor.getColumnIndex("audited_score")));
            } while (cursor.moveToNext());
        }
        return topicScore;
    }

    /**
     * Counts the active questions of one topic in this audit whose answer is an empty string. It
     * does so by fetching their ids and taking the cursor size.
     */
    public static int getTopicUnansweredCount(AuditDatabase database, String userAuditID, String topicServerID) {

        int rowCount = 0;

        // The bare answer column resolves to qtm.answer, since the master columns joined here
        // include no column named answer. NULL answers are not counted, unlike in
        // getCategoryUnansweredCount.
        String countQuery = "SELECT qtm.id FROM dss_user_audit_question_topic_map qtm " +
                "INNER JOIN dss_user_audit_question_master qm on qtm.qserverid " +
                "= qm.qserverid " +
                "where qtm.topicServerID=? AND " +
                "qtm.user_audit_id=? AND " +
                "answer = '' and UPPER(qm.status) = 'ACTIVE' AND qm.user_audit_id=?";
        // Arguments follow the placeholders: topic, then the audit id for the map and again for
        // the master table.
        String[] args = new String[]{String.valueOf(topicServerID), String.valueOf(userAuditID), String.valueOf(userAuditID)};

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getRecords");
        System.out.println(" userAuditID = [" + userAuditID + "], topicServerID = [" + topicServerID + "]");
        System.out.println("selectQuery = " + countQuery);
        System.out.println("----------------------------------------------------------------------");
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, args);

        if (cursor != null && cursor.moveToFirst()) {
            rowCount = cursor.getCount();
            System.out.println("Row Count = " + rowCount);
        }
        return rowCount;
    }

    /**
     * Overwrites the answer, scoring, verification, attachment, target date and remark fields of
     * one existing row, plus the server audit fields and dates. It returns the number of rows
     * changed, which is 0 when no row matches or an SQLiteException is caught.
     */
    public static int updateTopicMap(Report record, AuditDatabase database) {

        SQLiteDatabase db = database.getWritableDatabase();
        int noRowsUpdated = 0;

        try {
            ContentValues values = new ContentValues();
            values.put("answer", record.getEmail());

            values.put("isDelete", record.getNotes());
            values.put("weightage", record.getPostcode());
            // As in insertTopicMap, audited_score is taken from getState.
            values.put("audited_score", record.getState());
            values.put("is_verified", record.getFullName());
            values.put("verified_score", record.getMobile());
            values.put("attachment", record.getLandline());
            values.put("targetDate", record.getCompany());
            values.put("remark", record.getGroup());

            // updated_date is stamped here. created_date is left untouched, but serverCreated_date
            // is reset to the current time on every update.
            values.put("updated_date", DateUtils.getCurrentDateTime());
            values.put("serverCreated_by", record.getDepartment());
            values.put("serverUpdated_by", record.getWebsite());
            values.put("serverCreated_date", DateUtils.getCurrentDateTime());
            values.put("serverUpdated_date", DateUtils.getCurrentDateTime());

            // The row is keyed by audit, topic and question, taken from category, phone and
            // address.
            String whereClause =
                    "" + "user_audit_id" +
                            "=? and " +
                            "" + "topicServerID" +
                            "=? and " +
                            "" + "qserverid" +
                            "=? ";

            // The key values come from category, phone and address, which are the slots the row
            // readers fill with user_audit_id, topicServerID and qserverid. A Report returned by
            // getRecord or getQuestionsForTopic can therefore be passed back unchanged.
            String[] whereArgs = new String[]{
                    record.getCategory(),
                    record.getPhone(),
                    record.getAddress()
            };

            System.out.println("----------------------Update User Audit Topic Map -------------------------------");
            System.out.println("UserAuditQuestionTopicMapDB.updateUserOptionMaster");
            System.out.println("record = [" + record + "]");
            System.out.println("whereArgs = " + whereArgs);
            System.out.println("---------------------------------------------------------------------------------");

            // Every row matching all three keys is updated, so duplicate mapping rows all receive
            // the same values and each adds to the returned count.
            noRowsUpdated = db.update("dss_user_audit_question_topic_map", values, whereClause, whereArgs);
            if (noRowsUpdated != 0) {
                System.out.print("Number of rows updated - " + noRowsUpdated);
            }
        } catch (SQLiteException e) {
            // Only SQLiteException is caught here. Any other runtime exception from building the
            // values leaves the method.
            System.out.println("Error while trying to update user : " + e.getMessage());
        }
        return noRowsUpdated;
    }
}
