/*
 * Stores and reads per-audit field answers in the dss_user_audit_topic_field_map table of the
 * SQLite database opened by the passed AuditDatabase. Each static method takes its own readable or
 * writable handle from that object, so the methods share no state beyond the database itself. A
 * field row is written once with addUserAuditTopicField. Rows are then read back by user audit id,
 * or joined with fieldMaster for one topic to get the label, name and type of each field. The two
 * update methods overwrite field_value, matching on user audit, topic and field ids.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.AuditDatabase;
import app.item.AuditQuestionRecord;
import app.item.MidRecord;
import com.zentedex.bajajauto.utlis.DateUtils;

import java.util.ArrayList;

public class UserAuditTopicFieldMapDb {

    /**
     * Inserts one field row built from the record and returns the new row id. insertOrThrow throws
     * rather than returning -1, and the catch only logs, so any failure, such as a constraint
     * violation, makes the method return 0.
     */
    public static long addUserAuditTopicField(AuditQuestionRecord auditQuestionRecord, AuditDatabase auditDb) {
        SQLiteDatabase db = auditDb.getWritableDatabase();
        long rowsInserted = 0;
        try {

            ContentValues values = new ContentValues();

            //Adding Values for Insert statement
            values.put("uaqfm_serverid", auditQuestionRecord.getUaqfmServerId());
            values.put("user_audit_id", auditQuestionRecord.getUserAuditId());
            values.put("auditee__server_id", auditQuestionRecord.getAuditeeServerId());
            values.put("field_server_id", auditQuestionRecord.getFieldServerId());
            values.put("field_value", auditQuestionRecord.getFieldValue());
            values.put("topicServerID", auditQuestionRecord.getTopicServerId());
            // created_date comes from the device clock at insert time, not from the record, so
            // inserting the same record twice gives two different stamps.
            values.put("created_date", DateUtils.getCurrentDateTime());
            values.put("is_mand", auditQuestionRecord.getIsMand());

            //Inserting row
            rowsInserted = db.insertOrThrow("dss_user_audit_topic_field_map", null, values);
            System.out.println("values = " + values);
            System.out.println("Rows Inserted -- " + rowsInserted);
        } catch (Exception e) {
            System.out.println("Error while trying to add case to database");
        }

        return rowsInserted;
    }

    /**
     * Returns one record per row whose user_audit_id equals the argument, with every column read
     * as a string, including id. When nothing matches, the result is an empty list rather than
     * null.
     */
    public static ArrayList<AuditQuestionRecord> getUserAuditTopicFields(AuditDatabase auditDB, String userAuditID) {
        ArrayList<AuditQuestionRecord> fieldList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM "
                + "dss_user_audit_topic_field_map" + " WHERE " + "user_audit_id" + " = ?";
        System.out.println("selectQuery = " + selectQuery);
        SQLiteDatabase db = auditDB.getReadableDatabase();

        // String.valueOf on a null id yields the text "null", so a null argument binds that
        // literal instead of throwing, and it matches only rows that store that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userAuditID)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AuditQuestionRecord auditQuestionRecord = new AuditQuestionRecord();
                auditQuestionRecord.setId((cursor.getString(cursor.getColumnIndex("id"))));
                auditQuestionRecord.setUaqfmServerId((cursor.getString(cursor.getColumnIndex("uaqfm_serverid"))));
                auditQuestionRecord.setUserAuditId((cursor.getString(cursor.getColumnIndex("user_audit_id"))));
                auditQuestionRecord.setAuditeeServerId((cursor.getString(cursor.getColumnIndex("auditee__server_id"))));
                auditQuestionRecord.setFieldServerId((cursor.getString(cursor.getColumnIndex("field_server_id"))));
                auditQuestionRecord.setFieldValue((cursor.getString(cursor.getColumnIndex("field_value"))));
                auditQuestionRecord.setTopicServerId((cursor.getString(cursor.getColumnIndex("topicServerID"))));
                auditQuestionRecord.setIsMand((cursor.getString(cursor.getColumnIndex("is_mand"))));

                fieldList.add(auditQuestionRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return fieldList;
    }

    /**
     * Builds display-ready fields for one topic of one user audit by inner-joining the answer rows
     * with fieldMaster on field_server_id. An answer row whose field has no fieldMaster entry is
     * therefore left out of the result.
     */
    public static ArrayList<MidRecord> getDynamicFields(AuditDatabase auditDB, String userAuditID, String topicServerID) {
        ArrayList<MidRecord> fieldList = new ArrayList<>();

        // Joins each mapped field of the topic with its label, name and type from the field master
        String selectQuery = "SELECT fm." + "field_label" + "," +
                "fm." + "field_name" + "," +
                "fm." + "field_type" + "," +
                "qfm.*" +
                " FROM " + "fieldMaster" + " fm" +
                " INNER JOIN " + "dss_user_audit_topic_field_map" + " qfm" +
                " ON fm." + "field_server_id" + "=qfm.field_server_id" +
                " where qfm." + "topicServerID" +
                " = ? AND qfm." + "user_audit_id" + " = ?";


        System.out.println("-------------------------");
        System.out.println("Dynamic Field Query");
        System.out.println("-------------------------");
        System.out.println("userAuditID = [" + userAuditID + "], topicServerID = [" + topicServerID + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("-------------------------");
        SQLiteDatabase db = auditDB.getReadableDatabase();

        // Arguments bind in placeholder order, topic id first and user audit id second, which is
        // the reverse of the method's parameter order; swapping them would compare each id against
        // the wrong column.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(topicServerID), String.valueOf(userAuditID)});

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            System.out.println("Row Count -----> = " + cursor.getCount());
            do {
                MidRecord midRecord = new MidRecord();
                // id, field_value and is_mand come from qfm.*, because only label, name and type
                // are taken from fieldMaster, so id here is the answer row's own id.
                midRecord.setId((cursor.getString(cursor.getColumnIndex("id"))));
                midRecord.setTopicServerId((cursor.getString(cursor.getColumnIndex("topicServerID"))));
                midRecord.setUserAuditId((cursor.getString(cursor.getColumnIndex("user_audit_id"))));
                midRecord.setFieldServerId((cursor.getString(cursor.getColumnIndex("field_server_id"))));
                midRecord.setFieldValue((cursor.getString(cursor.getColumnIndex("field_value"))));
                midRecord.setIsMand((cursor.getString(cursor.getColumnIndex("is_mand"))));
                midRecord.setFieldName((cursor.getString(cursor.getColumnIndex("field_name"))));
                midRecord.setFieldLabel((cursor.getString(cursor.getColumnIndex("field_label"))));
                midRecord.setFieldType((cursor.getString(cursor.getColumnIndex("field_type"))));

                fieldList.add(midRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return fieldList;
    }

    /**
     * Overwrites field_value in every row matching all three ids and returns how many rows
     * changed. For example, two rows sharing the same ids are both overwritten and 2 is returned.
     * A result of 0 means no row matched or the update threw, since the catch only prints the
     * trace. updated_date is left untouched.
     */
    public static int updateUserField(AuditDatabase auditDB, String userAuditID, String topicServerID, String fieldServerID, String value) {
        SQLiteDatabase db = auditDB.getWritableDatabase();
        int row_updated = 0;
        try {

            ContentValues values = new ContentValues();

            values.put("field_value", value);

            System.out.println("UserAuditQuestionFieldMapDB.updateUserField");
            System.out.println("userAuditID = [" + userAuditID + "], topicServerID = [" + topicServerID + "], fieldServerID = [" + fieldServerID + "], value = [" + value + "]");
            System.out.println("values = " + values);

            row_updated = db.update("dss_user_audit_topic_field_map", values,
                    "" + "user_audit_id" + "=? and "
                            + "topicServerID" + "=? and "
                            + "field_server_id" + "=? ",
                    new String[]{userAuditID, topicServerID, fieldServerID});
            if (row_updated != 0) {
                System.out.print("Number of rows updated - " + row_updated);
                return row_updated;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row_updated;
    }

    /**
     * Uses the same match and return rules as updateUserField, but also stamps updated_date with
     * the current date-time, so rows changed through this method carry an edit time.
     */
    public static int updateTopicField(AuditDatabase auditDB, String userAuditID, String topicServerID, String fieldServerID, String value) {
        SQLiteDatabase db = auditDB.getWritableDatabase();
        int row_updated = 0;
        try {

            ContentValues values = new ContentValues();

            values.put("field_value", value);
            values.put("updated_date", DateUtils.getCurrentDateTime());

            System.out.println("UserAuditTopicFieldMapDB.updateTopicField");
            System.out.println("userAuditID = [" + userAuditID + "], topicServerID = [" + topicServerID + "], fieldServerID = [" + fieldServerID + "], value = [" + value + "]");
            System.out.println("values = " + values);

            row_updated = db.update("dss_user_audit_topic_field_map", values,
                    "" + "user_audit_id" + "=? and "
                            + "topicServerID" + "=?  and "
                            + "field_server_id" + "=? ",
                    new String[]{userAuditID, topicServerID, fieldServerID});
            if (row_updated != 0) {
                System.out.print("Number of rows updated - " + row_updated);
                return row_updated;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row_updated;
    }
}
