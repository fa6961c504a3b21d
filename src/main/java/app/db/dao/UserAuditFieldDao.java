/*
 * Keeps the answers entered into dynamic form fields for an audit in
 * dss_user_audit_question_field_map, one row per audit, topic, question and field. insertUserField
 * creates a row, and updateUserField later changes its field_value by that four-part key. Three
 * readers return the rows either as stored or joined with fieldMaster for each field's label, name
 * and type. Each method opens its own handle from the AuditDatabase helper passed in.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.AuditAnswerRecord;
import app.item.LongRecord;
import app.item.MidRecord;
import com.zentedex.bajajauto.utlis.DateUtils;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "deprecation"})
public class UserAuditFieldDao {

    // Returns the new row id, or 0 when insertOrThrow or anything before it raises, since the
    // catch only logs. sync_status is taken from the record here and is not changed by
    // updateUserField.
    public static long insertUserField(AuditAnswerRecord record, AuditDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();

        long rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            values.put("uaqfm_serverid", record.getServerId());
            values.put("user_audit_id", record.getUserAuditId());
            values.put("qserverid", record.getQuestionServerId());
            values.put("topicServerID", record.getTopicServerId());
            values.put("field_server_id", record.getFieldServerId());
            values.put("is_mand", record.getIsMand());
            values.put("field_value", record.getFieldValue());
            values.put("created_date", DateUtils.getCurrentDateTime());
            values.put("sync_status", record.getSyncStatus());

            rowsAffected = database.insertOrThrow("dss_user_audit_question_field_map", null, values);
            System.out.println("values = " + values);
            System.out.println("Rows Inserted -- " + rowsAffected);
        } catch (Exception e) {
            Log.d("UserAuditQuestionFieldMapDB", "Error while trying to add case to database");
        }

        return rowsAffected;
    }

    // Reads every answer row for one audit without the fieldMaster join, so no label, name or type
    // is filled and sync_status is not copied. Returns an empty list when the audit has none.
    public static ArrayList<AuditAnswerRecord> getFieldsByAudit(AuditDatabase db, String userAuditId) {
        ArrayList<AuditAnswerRecord> recordList = new ArrayList<>();
        String selectQuery = "SELECT * FROM dss_user_audit_question_field_map WHERE user_audit_id = ?";

        System.out.println("-------------------------");
        System.out.println("Dynamic Field Query");
        System.out.println("-------------------------");
        System.out.println("userAuditID = [" + userAuditId + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("-------------------------");
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userAuditId)});
        if (cursor.moveToFirst()) {
            do {
                AuditAnswerRecord record = new AuditAnswerRecord();

                record.setId(cursor.getString(cursor.getColumnIndex("id")));
                record.setTopicServerId(cursor.getString(cursor.getColumnIndex("topicServerID")));
                record.setQuestionServerId(cursor.getString(cursor.getColumnIndex("qserverid")));
                record.setUserAuditId(cursor.getString(cursor.getColumnIndex("user_audit_id")));
                record.setFieldServerId(cursor.getString(cursor.getColumnIndex("field_server_id")));
                record.setFieldValue(cursor.getString(cursor.getColumnIndex("field_value")));
                record.setIsMand(cursor.getString(cursor.getColumnIndex("is_mand")));
                record.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
                record.setUpdatedDate(cursor.getString(cursor.getColumnIndex("updated_date")));

                recordList.add(record);
            } while (cursor.moveToNext());
        }

        return recordList;
    }

    // Joins each answer row to its fieldMaster definition for one audit, question and topic.
    // Because the join is inner, an answer whose field_server_id has no fieldMaster row is left
    // out.
    public static ArrayList<LongRecord> getFieldDetails(AuditDatabase db, String userAuditId, String questionServerId, String topicServerId) {
        ArrayList<LongRecord> recordList = new ArrayList<>();
        String selectQuery = "SELECT fm.field_server_id,fm.field_label,fm.field_name,fm.field_type,qfm.* FROM fieldMaster fm INNER JOIN dss_user_audit_question_field_map qfm ON fm.field_server_id=qfm.field_server_id where qfm.qserverid = ? AND qfm.user_audit_id = " + userAuditId + " AND qfm.topicServerID = ?";
        System.out.println("-------------------------");
        System.out.println("Dynamic Field Query");
        System.out.println("-------------------------");
        System.out.println("userAuditID = [" + userAuditId + "], questionServerID = [" + questionServerId + "], topicServerID = [" + topicServerId + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("-------------------------");
        SQLiteDatabase database = db.getReadableDatabase();
        // userAuditId is already written into the SQL text, so the two placeholders take
        // questionServerId then topicServerId in that order.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(questionServerId), String.valueOf(topicServerId)});
        if (cursor.moveToFirst()) {
            do {
                LongRecord record = new LongRecord();

                // field_server_id appears twice in the result, from fm and from qfm.*; the join
                // condition makes both equal, so whichever index getColumnIndex returns gives the
                // same value.
                record.setFieldServerId(cursor.getString(cursor.getColumnIndex("field_server_id")));
                record.setFieldLabel(cursor.getString(cursor.getColumnIndex("field_label")));
                record.setFieldName(cursor.getString(cursor.getColumnIndex("field_name")));
                record.setFieldType(cursor.getString(cursor.getColumnIndex("field_type")));
                record.setFieldValue(cursor.getString(cursor.getColumnIndex("field_value")));
                record.setIsMand(cursor.getString(cursor.getColumnIndex("is_mand")));
                record.setTopicServerId(cursor.getString(cursor.getColumnIndex("topicServerID")));
                record.setQuestionServerId(cursor.getString(cursor.getColumnIndex("qserverid")));
                record.setUserAuditId(cursor.getString(cursor.getColumnIndex("user_audit_id")));
                recordList.add(record);
            } while (cursor.moveToNext());
        }

        return recordList;
    }

    // Same join and filters as getFieldDetails, returning MidRecord items; it also copies the
    // answer row id and puts field_server_id into both fieldServerId and fieldId.
    public static ArrayList<MidRecord> getFieldSummaries(AuditDatabase db, String userAuditId, String questionServerId, String topicServerId) {
        ArrayList<MidRecord> recordList = new ArrayList<>();
        String selectQuery = "SELECT fm.field_label,fm.field_name,fm.field_type,qfm.* FROM fieldMaster fm INNER JOIN dss_user_audit_question_field_map qfm ON fm.field_server_id=qfm.field_server_id where qfm.qserverid = ? AND qfm.user_audit_id = " + userAuditId + " AND qfm.topicServerID = ?";
        System.out.println("-------------------------");
        System.out.println("Dynamic Field Query");
        System.out.println("-------------------------");
        System.out.println("userAuditID = [" + userAuditId + "], questionServerID = [" + questionServerId + "], topicServerID = [" + topicServerId + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("-------------------------");
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(questionServerId), String.valueOf(topicServerId)});
        if (cursor.moveToFirst()) {
            do {
                MidRecord record = new MidRecord();
                // id can only come from qfm.*, since the fieldMaster columns selected do not
                // include an id.
                record.setId(cursor.getString(cursor.getColumnIndex("id")));
                record.setTopicServerId(cursor.getString(cursor.getColumnIndex("topicServerID")));
                record.setUserAuditId(cursor.getString(cursor.getColumnIndex("user_audit_id")));
                record.setQuestionServerId(cursor.getString(cursor.getColumnIndex("qserverid")));
                record.setFieldServerId(cursor.getString(cursor.getColumnIndex("field_server_id")));
                record.setFieldId(cursor.getString(cursor.getColumnIndex("field_server_id")));
                record.setFieldValue(cursor.getString(cursor.getColumnIndex("field_value")));
                record.setFieldName(cursor.getString(cursor.getColumnIndex("field_name")));
                record.setFieldLabel(cursor.getString(cursor.getColumnIndex("field_label")));
                record.setFieldType(cursor.getString(cursor.getColumnIndex("field_type")));
                record.setIsMand(cursor.getString(cursor.getColumnIndex("is_mand")));
                recordList.add(record);
            } while (cursor.moveToNext());
        }

        return recordList;
    }

    // Changes the stored value of one existing answer and stamps updated_date. It does not insert,
    // so a row made by insertUserField must exist or 0 is returned; 0 is also returned when an
    // exception is caught.
    public static int updateUserField(AuditDatabase db, String userAuditID, String questionServerID, String topicServerID, String fieldServerID, String value) {
        SQLiteDatabase database = db.getWritableDatabase();

        int numberOfRowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            values.put("field_value", value);
            values.put("updated_date", DateUtils.getCurrentDateTime());

            System.out.println("UserAuditQuestionFieldMapDB.updateUserField");
            System.out.println("userAuditID = [" + userAuditID + "], questionServerID = [" + questionServerID + "], topicServerID = [" + topicServerID + "], fieldServerID = [" + fieldServerID + "], value = [" + value + "]");

            String where = "user_audit_id" + "=? and " +
                    "topicServerID" + "=? and " +
                    "qserverid" + "=? and " +
                    "field_server_id" + "=? ";

            System.out.println("values = " + values);

            // Order follows the where clause: audit, topic, question, field. In the method's
            // parameters the question comes before the topic.
            String whereArgs[] = {userAuditID, topicServerID, questionServerID, fieldServerID};
            numberOfRowsAffected = database.update("dss_user_audit_question_field_map", values, where, whereArgs);

            if (numberOfRowsAffected != 0) {
                System.out.print("Number of rows updated - " + numberOfRowsAffected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return numberOfRowsAffected;
    }
}
