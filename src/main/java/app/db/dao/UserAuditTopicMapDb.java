/*
 * Keeps the topics assigned to each user audit in dss_user_audit_Topic_map, using Measurement
 * objects as row carriers. addUserAuditTopic copies Measurement properties into topic columns in a
 * fixed pairing: kind to uatm_server_id, code to user_audit_id, key to auditee__server_id, value
 * to topicServerID, and so on. The two readers apply the same pairing in reverse, so a change to
 * it must be made in all three methods. Both readers select by user audit id, and one of them also
 * narrows the rows to a single category.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.AuditDatabase;
import app.item.Measurement;
import com.zentedex.bajajauto.utlis.DateUtils;

import java.util.ArrayList;

public class UserAuditTopicMapDb {

    /**
     * Inserts one topic row and returns its row id. Any failure, including the exception
     * insertOrThrow raises instead of returning -1, is caught and logged with its message and
     * stack trace, and the method then returns 0.
     */
    public static long addUserAuditTopic(Measurement auditTopicRecord, AuditDatabase auditDb) {
        SQLiteDatabase db = auditDb.getWritableDatabase();
        long rowsInserted = 0;

        try {
            ContentValues values = new ContentValues();

            //Adding Values for Insert statement
            values.put("uatm_server_id", auditTopicRecord.getKind());
            values.put("user_audit_id", auditTopicRecord.getCode());
            // Keys must match the table's column names exactly, including the double underscore in
            // auditee__server_id and the spelling wieghtage; otherwise insertOrThrow fails and the
            // method returns 0.
            values.put("auditee__server_id", auditTopicRecord.getKey());
            values.put("topicServerID", auditTopicRecord.getValue());
            values.put("topicName", auditTopicRecord.getUnit());
            values.put("category_server_id", auditTopicRecord.getFormat());
            values.put("status", auditTopicRecord.getSize());
            values.put("wieghtage", auditTopicRecord.getLimit());
            values.put("orderBy", auditTopicRecord.getColor());
            values.put("serverCreated_by", auditTopicRecord.getWidth());
            values.put("serverUpdated_by", auditTopicRecord.getOffset());
            // All three date columns are filled from the device clock at insert time rather than
            // from the record; updated_date is not set by this insert.
            values.put("serverCreated_date", DateUtils.getCurrentDateTime());
            values.put("serverUpdated_date", DateUtils.getCurrentDateTime());
            values.put("created_date", DateUtils.getCurrentDateTime());

            //Inserting row
            rowsInserted = db.insertOrThrow("dss_user_audit_Topic_map", null, values);

            System.out.println("UserAuditTopicMapDB.addUserAuditTopicMap");
            System.out.println("values = " + values);

            System.out.println("Rows Inserted -- " + rowsInserted);
        } catch (Exception e) {
            System.out.println("-------------------------------------------");
            System.out.println("UserAuditTopicMapDB.addUserAuditTopicMap");
            System.out.println("Error while trying to add case to database : " + e.getMessage());
            e.printStackTrace();
            System.out.println("-------------------------------------------");
        }

        return rowsInserted;
    }

    /**
     * Returns the topics of one user audit in one category, with both ids matched exactly. The row
     * id goes into name and the two server dates into height and depth, while step and ratio stay
     * unset. No match gives an empty list.
     */
    public static ArrayList<Measurement> getUserAuditTopicsByCategory(AuditDatabase auditDB, String userAuditID, String categoryServerID) {
        ArrayList<Measurement> measurementList = new ArrayList<Measurement>();

        // Select All Query
        String selectQuery = "SELECT  * FROM "
                + "dss_user_audit_Topic_map" + " WHERE " + "user_audit_id" + " = ?"
                + " AND " + "category_server_id" + " = ?";
        System.out.println("userAuditID = [" + userAuditID + "], categoryServerID = [" + categoryServerID + "]");
        System.out.println("selectQuery = " + selectQuery);
        SQLiteDatabase db = auditDB.getReadableDatabase();

        // Values bind in placeholder order: user audit id to the first ?, category id to the
        // second. A null argument becomes the text "null" through String.valueOf.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userAuditID), String.valueOf(categoryServerID)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Measurement auditTopicRecord = new Measurement();
                auditTopicRecord.setName((cursor.getString(cursor.getColumnIndex("id"))));
                auditTopicRecord.setKind((cursor.getString(cursor.getColumnIndex("uatm_server_id"))));
                auditTopicRecord.setCode((cursor.getString(cursor.getColumnIndex("user_audit_id"))));
                auditTopicRecord.setKey((cursor.getString(cursor.getColumnIndex("auditee__server_id"))));
                auditTopicRecord.setValue((cursor.getString(cursor.getColumnIndex("topicServerID"))));
                auditTopicRecord.setUnit((cursor.getString(cursor.getColumnIndex("topicName"))));
                auditTopicRecord.setFormat((cursor.getString(cursor.getColumnIndex("category_server_id"))));
                auditTopicRecord.setSize((cursor.getString(cursor.getColumnIndex("status"))));
                auditTopicRecord.setLimit((cursor.getString(cursor.getColumnIndex("wieghtage"))));
                auditTopicRecord.setColor((cursor.getString(cursor.getColumnIndex("orderBy"))));
                auditTopicRecord.setWidth((cursor.getString(cursor.getColumnIndex("serverCreated_by"))));
                auditTopicRecord.setOffset((cursor.getString(cursor.getColumnIndex("serverUpdated_by"))));
                auditTopicRecord.setHeight((cursor.getString(cursor.getColumnIndex("serverCreated_date"))));
                auditTopicRecord.setDepth((cursor.getString(cursor.getColumnIndex("serverUpdated_date"))));

                measurementList.add(auditTopicRecord);
            } while (cursor.moveToNext());
        }
        return measurementList;
    }

    /**
     * Returns every topic row of one user audit regardless of category. Rows are filled as in
     * getUserAuditTopicsByCategory, plus created_date in step and updated_date in ratio.
     */
    public static ArrayList<Measurement> getUserAuditTopics(AuditDatabase auditDB, String userAuditID) {
        ArrayList<Measurement> measurementList = new ArrayList<Measurement>();

        // Select All Query
        String selectQuery = "SELECT  * FROM "
                + "dss_user_audit_Topic_map" + " WHERE " + "user_audit_id" + " = ?";
        System.out.println("userAuditID = [" + userAuditID + "]");
        System.out.println("selectQuery = " + selectQuery);
        SQLiteDatabase db = auditDB.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userAuditID)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Measurement auditTopicRecord = new Measurement();
                auditTopicRecord.setName((cursor.getString(cursor.getColumnIndex("id"))));
                auditTopicRecord.setKind((cursor.getString(cursor.getColumnIndex("uatm_server_id"))));
                auditTopicRecord.setCode((cursor.getString(cursor.getColumnIndex("user_audit_id"))));
                auditTopicRecord.setKey((cursor.getString(cursor.getColumnIndex("auditee__server_id"))));
                auditTopicRecord.setValue((cursor.getString(cursor.getColumnIndex("topicServerID"))));
                auditTopicRecord.setUnit((cursor.getString(cursor.getColumnIndex("topicName"))));
                auditTopicRecord.setFormat((cursor.getString(cursor.getColumnIndex("category_server_id"))));
                auditTopicRecord.setSize((cursor.getString(cursor.getColumnIndex("status"))));
                auditTopicRecord.setLimit((cursor.getString(cursor.getColumnIndex("wieghtage"))));
                auditTopicRecord.setColor((cursor.getString(cursor.getColumnIndex("orderBy"))));
                auditTopicRecord.setWidth((cursor.getString(cursor.getColumnIndex("serverCreated_by"))));
                auditTopicRecord.setOffset((cursor.getString(cursor.getColumnIndex("serverUpdated_by"))));
                auditTopicRecord.setHeight((cursor.getString(cursor.getColumnIndex("serverCreated_date"))));
                auditTopicRecord.setDepth((cursor.getString(cursor.getColumnIndex("serverUpdated_date"))));

                // These two extra columns are what set this reader apart, so callers needing a
                // topic's creation or edit time must use this method and not the by-category one.
                auditTopicRecord.setStep(cursor.getString(cursor.getColumnIndex("created_date")));
                auditTopicRecord.setRatio(cursor.getString(cursor.getColumnIndex("updated_date")));

                measurementList.add(auditTopicRecord);
            } while (cursor.moveToNext());
        }
        return measurementList;
    }
}
