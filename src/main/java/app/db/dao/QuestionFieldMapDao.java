/*
 * Maintains the questionFieldMap table, whose rows link a question server id to a field server id
 * and carry a mandatory flag and a sync status. Rows are inserted, updated and counted by the
 * map's own server id, qfmSeverID. They can also be listed by question server id or cleared all at
 * once. Insert and update write the same five columns straight from the record, including
 * sync_status, so unlike the other table code here no dates or flags are stamped.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.SmallRecord;

import java.util.ArrayList;

public class QuestionFieldMapDao {
    /*===================================================================
        INSERT Question Field Map
     ==================================================================== */
    public static long insertQuestionFieldMap(SmallRecord questionFieldMap, AuditDatabase dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values;
        // Left at 0 when insertOrThrow throws, since the catch only logs; otherwise it holds the
        // new row id.
        long statusCode = 0;
        try {
            values = new ContentValues();

            values.put("qfmSeverID", questionFieldMap.getQfmServerId());
            values.put("qserverid", questionFieldMap.getQuestionServerId());
            values.put("field_server_id", questionFieldMap.getFieldServerId());
            values.put("is_mandatory", questionFieldMap.getIsMandatory());
            values.put("sync_status", questionFieldMap.getSyncStatus());

            System.out.println("values = " + values);
            statusCode = db.insertOrThrow("questionFieldMap", null, values);
            System.out.println("ID = " + statusCode);

        } catch (Exception e) {
            Log.d("QuestionFieldMapDB", "Error while trying to add case to database : " + e.getMessage());
        }
        db.close();
        return statusCode;
    }

    //Code to get question field map count in question field map table on the base of question field map server id
    public static int countByQfmServerId(String qfmID, AuditDatabase db) {
        String countQuery = "SELECT  * FROM questionFieldMap WHERE qfmSeverID = ?";
        Log.d("QuestionFieldMapDB", countQuery);
        SQLiteDatabase sq = db.getReadableDatabase();
        // The id is bound as a parameter, and String.valueOf turns a null qfmID into the text
        // null. Each row with that id counts once, so duplicates give a result above 1.
        Cursor cursor = sq.rawQuery(countQuery, new String[]{String.valueOf(qfmID)});
        int count = cursor.getCount();
        cursor.close();
        sq.close();
        return count;
    }

    public static ArrayList<SmallRecord> getQuestionFieldMapsByQuestionServerId(AuditDatabase dbHelper, String qid) {
        ArrayList<SmallRecord> resultList= new ArrayList<SmallRecord>();

        String selectQuery = "SELECT  * FROM questionFieldMap WHERE qserverid = ?";

        System.out.println("----------------------------------------------------------------------");
        System.out.println("QuestionFieldMapDB.getAllQuestionTopicMap");
        System.out.println("dbHelper = questionServerID = [" + qid + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");

        SQLiteDatabase db=dbHelper.getReadableDatabase();
        // Collects every map row for one question, in no order the query specifies. A question
        // with no mapped fields gives an empty list rather than null.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(qid)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SmallRecord b=new SmallRecord();
                // id is read here although insertQuestionFieldMap never writes it, so its value
                // comes from the table itself.
                b.setId(cursor.getString(cursor.getColumnIndex("id")));
                b.setQfmServerId(cursor.getString(cursor.getColumnIndex("qfmSeverID")));
                b.setFieldServerId(cursor.getString(cursor.getColumnIndex("field_server_id")));
                b.setQuestionServerId(cursor.getString(cursor.getColumnIndex("qserverid")));
                b.setIsMandatory(cursor.getString(cursor.getColumnIndex("is_mandatory")));
                b.setSyncStatus(cursor.getString(cursor.getColumnIndex("sync_status")));

                resultList.add(b);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultList;
    }

    public static void deleteAllQuestionFieldMaps( AuditDatabase dbHelper) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Removes every row with no condition and reports nothing back, not even how many rows
        // were deleted.
        db.execSQL("delete from questionFieldMap");
    }

    /*===================================================================
       UPDATE QUESTION FIELD MAP
    ==================================================================== */
    public static boolean updateQuestionFieldMap(SmallRecord questionFieldMap, AuditDatabase dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();

            cv.put("qfmSeverID", questionFieldMap.getQfmServerId());
            cv.put("qserverid", questionFieldMap.getQuestionServerId());
            cv.put("field_server_id", questionFieldMap.getFieldServerId());
            cv.put("is_mandatory", questionFieldMap.getIsMandatory());
            cv.put("sync_status", questionFieldMap.getSyncStatus());

            System.out.println("values = " + cv);
            // The key column qfmSeverID is also among the written values, taken from the same
            // record, so it is rewritten with the value it already matched.
            int rows = db.update("questionFieldMap", cv,
                    "qfmSeverID= ?",
                    new String[]{questionFieldMap.getQfmServerId()});
            System.out.println("Rows Updated = " + rows);

            // false covers both the case where no row has that qfmSeverID and the case of a caught
            // SQLiteException.
            if(rows != 0){
                Log.d("QuestionFieldMapDB", "Number of rows updated - "+rows);
                return true;
            }
        } catch (SQLiteException e) {
            Log.d("QuestionFieldMapDB", "Error while trying to update user");
        }
        db.close();
        return false;
    }

}
