/*
 * Stores and reads question-to-topic links in the questionTopicMap table of the AuditDatabase.
 * Each row holds a server id, question and topic ids, a buid, a delete flag and a weight. Every
 * method is static and gets its own SQLiteDatabase from the AuditDatabase passed in.
 * countByServerId and update both key on serverID, so a count of zero means update has no row to
 * change. getByTopicServerId joins with questionMasterTable so that only live links to active
 * questions come back.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.CompactRecord;

import java.util.ArrayList;

public class QuestionTopicMapDao {


    /**
     * Returns the new SQLite row id, or 0 when insertOrThrow throws. The exception is logged and
     * swallowed, so a caller tests for 0 rather than catching anything; any failure, such as a
     * constraint violation, leaves rowid at its initial 0.
     */
    public static long insert(CompactRecord questionTopicMap, AuditDatabase db) {
        long rowid = 0;
        SQLiteDatabase database = db.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("serverID", questionTopicMap.getServerId());
            values.put("qserverid", questionTopicMap.getQuestionServerId());
            values.put("topicServerID", questionTopicMap.getTopicServerId());
            values.put("buid", questionTopicMap.getBuid());
            values.put("is_delete", questionTopicMap.getIsDelete());
            // The table column is spelled wieghtage, and getByTopicServerId reads it back under
            // the same spelling, so both places must change together.
            values.put("wieghtage", questionTopicMap.getWeightage());
            // sync_status is always written as Y, whatever the record holds; update does the same.
            values.put("sync_status", "Y");


            // inserting row
            rowid = database.insertOrThrow("questionTopicMap", null, values);
            Log.d("QuestionTopicMapDB", "Rows Inserted -- " + rowid);
        } catch (Exception e) {
            Log.d("QuestionTopicMapDB", "Error while trying to add case to database");

        }
        database.close();

        return rowid;
    }

    /**
     * Counts rows with this serverID by running a full SELECT and taking the cursor size. 0 means
     * no row exists yet, and duplicate server ids would give counts above 1.
     */
    public static int countByServerId(String serverId, AuditDatabase db) {
        String selectQuery = "SELECT  * FROM questionTopicMap WHERE serverID = ?";
        Log.d("QuestionTopicMapDB", selectQuery);

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(serverId)});
        int count = cursor.getCount();
        cursor.close();

        database.close();

        return count;
    }

    /**
     * Builds one new record per matching row; an unknown topic gives an empty list, never null.
     */
    public static ArrayList<CompactRecord> getByTopicServerId(AuditDatabase db, String topicServerId) {
        ArrayList<CompactRecord> questionTopicMapList = new ArrayList<CompactRecord>();
        // The inner join drops any link whose qserverid has no row in questionMasterTable, and the
        // filters keep only links with is_delete N whose question has status ACTIVE. For example,
        // links to question A (ACTIVE), B (INACTIVE) and C (is_delete Y) return only A.
        String selectQuery = "SELECT  qtm.* FROM questionTopicMap qtm INNER JOIN " +
                "questionMasterTable qm " +
                " ON qtm.qserverid = qm.qserverid WHERE qtm.topicServerID = ?" +
                " AND qtm.is_delete = 'N'" +
                " AND qm.status = 'ACTIVE'";
        System.out.println("----------------------------------------------------------------------");
        System.out.println("QuestionTopicMapDB.getAllQuestionTopicMap");
        System.out.println("topicServerID = [" + topicServerId + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(topicServerId)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CompactRecord questionTopicMap = new CompactRecord();

                // serverID is not read back, so these records carry no server id. getColumnIndex
                // gives -1 for a missing column, and getString would then throw.
                questionTopicMap.setQuestionServerId(cursor.getString(cursor.getColumnIndex("qserverid")));
                questionTopicMap.setTopicServerId(cursor.getString(cursor.getColumnIndex("topicServerID")));
                questionTopicMap.setBuid(cursor.getString(cursor.getColumnIndex("buid")));
                questionTopicMap.setIsDelete(cursor.getString(cursor.getColumnIndex("is_delete")));
                questionTopicMap.setWeightage(cursor.getString(cursor.getColumnIndex("wieghtage")));
                questionTopicMap.setSyncStatus(cursor.getString(cursor.getColumnIndex("sync_status")));


                questionTopicMapList.add(questionTopicMap);

            } while (cursor.moveToNext());
        }
        cursor.close();


        return questionTopicMapList;
    }

    /**
     * Removes every row with one DELETE statement and returns no count.
     */
    public static void deleteAll(AuditDatabase db) {
        String delete_query = "DELETE FROM questionTopicMap";
        Log.d("QuestionTopicMapDB", delete_query);

        SQLiteDatabase database = db.getReadableDatabase();
        database.execSQL(delete_query);
    }

    /**
     * Overwrites the row whose serverID matches the record and returns true when at least one row
     * changed. No match, or a logged and swallowed SQLiteException, yields false; other exception
     * types are not caught and reach the caller.
     */
    public static boolean update(CompactRecord questionTopicMap, AuditDatabase db) {
        int rowid = 0;
        SQLiteDatabase database = db.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("serverID", questionTopicMap.getServerId());
            values.put("qserverid", questionTopicMap.getQuestionServerId());
            values.put("topicServerID", questionTopicMap.getTopicServerId());
            values.put("buid", questionTopicMap.getBuid());
            values.put("is_delete", questionTopicMap.getIsDelete());
            values.put("wieghtage", questionTopicMap.getWeightage());
            values.put("sync_status", "Y");

            rowid = database.update("questionTopicMap", values, "serverID= ?", new String[]{questionTopicMap.getServerId()});
            if (rowid != 0) {
                Log.d("QuestionTopicMapDB", "Number of rows updated - " + rowid);
                return true;
            }

        } catch (SQLiteException e) {
            Log.d("QuestionTopicMapDB", "Error while trying to update user");
        }
        database.close();
        return false;
    }
}
