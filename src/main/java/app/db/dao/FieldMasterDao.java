/*
 * Keeps the fieldMaster table in step with field records supplied by the caller: it inserts new
 * rows, rewrites existing ones keyed by field_server_id, counts rows, and reports the newest
 * server-side created and updated dates. Insert and update copy the same set of server columns and
 * stamp created_date and updated_date with the current time from DateUtils. Both also set
 * sync_status to Y. countByServerId reports whether rows with a given server id already exist, and
 * that is the condition under which updateFieldMaster finds anything to change.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.LongRecord;
import com.zentedex.bajajauto.utlis.DateUtils;

public class FieldMasterDao {
    /*===================================================================
        INSERT Field Master
     ==================================================================== */
    public static long insertFieldMaster(LongRecord FieldMaster, AuditDatabase dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returned unchanged when insertOrThrow throws, so 0 means nothing was inserted; otherwise
        // it holds the new row id.
        long tid = 0;
        try {
            System.out.println("record = [" + FieldMaster + "], database = [" + dbHelper + "]");

            ContentValues cVal = new ContentValues();
            cVal.put("field_server_id", FieldMaster.getFieldServerId());
            cVal.put("field_label", FieldMaster.getFieldLabel());
            cVal.put("field_name", FieldMaster.getFieldName());
            cVal.put("field_type", FieldMaster.getFieldType());
            cVal.put("status", FieldMaster.getStatus());
            cVal.put("serverCreated_by", FieldMaster.getServerCreatedBy());
            cVal.put("serverUpdated_by", FieldMaster.getServerUpdatedBy());
            cVal.put("serverCreated_date", FieldMaster.getServerCreatedDate());
            cVal.put("serverUpdated_date", FieldMaster.getServerUpdatedDate());
            // Both local dates take the current time at insert, so created_date and updated_date
            // start equal, or differ only if the clock moves between the two calls.
            cVal.put("created_date", DateUtils.getCurrentDateTime());
            cVal.put("updated_date", DateUtils.getCurrentDateTime());
            cVal.put("sync_status", "Y");

            tid = db.insertOrThrow("fieldMaster", null, cVal);
            System.out.println("Audit ID = " + tid);
            Log.d("FieldMasterDB", "Rows Inserted -- " + tid);
        } catch (Exception e) {
            Log.d("FieldMasterDB", "Error while trying to add case to database");
        }
        db.close();
        return tid;
    }

    //Code to get field count in field master table on the base of field server id
    public static int countByServerId(String id, AuditDatabase db) {
        String countQuery = "SELECT  * FROM fieldMaster WHERE field_server_id = ?";
        Log.d("FieldMasterDB", countQuery);
        SQLiteDatabase sq = db.getReadableDatabase();
        // The id is bound as a parameter rather than spliced into the SQL. String.valueOf turns a
        // null id into the text null, so only rows storing that literal would match. Each row
        // sharing the id adds one to the count.
        Cursor cursor = sq.rawQuery(countQuery, new String[]{String.valueOf(id)});
        int count = cursor.getCount();
        cursor.close();
        sq.close();
        return count;
    }

    //Code to get count of all fields present in the field master table
    public static int countAll(AuditDatabase db) {
        String countQuery = "SELECT  * FROM fieldMaster";
        Log.d("FieldMasterDB", countQuery);
        SQLiteDatabase sq = db.getReadableDatabase();
        Cursor cursor = sq.rawQuery(countQuery, null);
        if(cursor != null && cursor.moveToFirst()){
            int count = cursor.getCount();
            cursor.close();
            sq.close();
            return count;
        }

        return 0;
    }

    public static String getMaxCreatedDate(AuditDatabase db) {
        // Rows whose date holds the literal text null are skipped, and max ignores SQL NULLs. An
        // aggregate without GROUP BY still yields one row on an empty table, so moveToFirst
        // succeeds and getString returns null for the NULL max instead of the empty default.
        String countQuery = "SELECT  max(serverCreated_date) as serverCreated_date FROM fieldMaster WHERE serverCreated_date !='null'";
        Log.d("FieldMasterDB", countQuery);

        SQLiteDatabase sq = db.getReadableDatabase();
        Cursor cursor = sq.rawQuery(countQuery, null);
        String date = "";
        if(cursor != null && cursor.moveToFirst()){
            date = cursor.getString(cursor.getColumnIndex("serverCreated_date"));
            Log.d("FieldMasterDB", "MAX DATE --- "+date);
            cursor.close();
            sq.close();
        }
        return date;
    }


    public static String getMaxUpdatedDate(AuditDatabase db) {
        // Follows the same rules as getMaxCreatedDate, applied to serverUpdated_date; the two
        // maxima can come from different rows.
        String countQuery = "SELECT  max(serverUpdated_date) as serverUpdated_date FROM fieldMaster WHERE serverUpdated_date !='null'";
        Log.d("FieldMasterDB", countQuery);

        SQLiteDatabase sq = db.getReadableDatabase();
        Cursor cursor = sq.rawQuery(countQuery, null);
        String date = "";
        if(cursor != null && cursor.moveToFirst()){
            date = cursor.getString(cursor.getColumnIndex("serverUpdated_date"));
            Log.d("FieldMasterDB", "MAX DATE --- "+date);
            cursor.close();
            sq.close();
        }
        return date;
    }

    /*===================================================================
       UPDATE Field Master
    ==================================================================== */
    public static boolean updateFieldMaster(LongRecord field, AuditDatabase dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues cVal = new ContentValues();
            cVal.put("field_server_id", field.getFieldServerId());
            cVal.put("field_label", field.getFieldLabel());
            cVal.put("field_name", field.getFieldName());
            cVal.put("field_type", field.getFieldType());
            cVal.put("status", field.getStatus());
            cVal.put("serverCreated_by", field.getServerCreatedBy());
            cVal.put("serverUpdated_by", field.getServerUpdatedBy());
            cVal.put("serverCreated_date", field.getServerCreatedDate());
            cVal.put("serverUpdated_date", field.getServerUpdatedDate());
            // created_date is overwritten with the current time on every update as well, so the
            // value from the original insert is not kept.
            cVal.put("created_date", DateUtils.getCurrentDateTime());
            cVal.put("updated_date", DateUtils.getCurrentDateTime());
            cVal.put("sync_status", "Y");


            // Matches on field_server_id while also writing that column back from the same record,
            // so the key keeps its value. Every row sharing the id is rewritten with identical
            // values.
            int rows = db.update("fieldMaster", cVal,
                    "field_server_id= ?",
                    new String[]{field.getFieldServerId()});
            // Returns true only when at least one row matched; an unknown server id returns false.
            // Only SQLiteException is caught, so other runtime errors reach the caller.
            if (rows != 0) {
                Log.d("FieldMasterDB", "Number of rows updated - " + rows);
                return true;
            }
        } catch (SQLiteException e) {
            Log.d("FieldMasterDB", "Error while trying to update user");
        }
        db.close();
        return false;
    }

}
