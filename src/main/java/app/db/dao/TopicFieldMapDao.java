/*
 * Stores topic-to-field links in topicFieldMap, keyed by tfms_serverID, and lists a topic's fields
 * within one user audit. Rows travel in PhoneRecord objects: getModel holds tfms_serverID,
 * getSerial the topic id, getNetwork the field id, getCarrier is_mandatory and getColor
 * sync_status. setBrand is filled only when rows are read back, with the local id. Each static
 * method gets its own database from the AuditDatabase passed in.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.PhoneRecord;

import java.util.ArrayList;

public class TopicFieldMapDao
{

    /**
     * Returns the new row id, or 0 after logging any exception from insertOrThrow. sync_status is
     * taken from the record's getColor value rather than being fixed.
     */
    public static long insert(PhoneRecord topicFieldMap,AuditDatabase db)
    {

        long rowid =0;
        SQLiteDatabase database= db.getWritableDatabase();
        try
        {ContentValues values = new ContentValues();
            values.put("tfms_serverID", topicFieldMap.getModel());
            values.put("topicServerID", topicFieldMap.getSerial());
            values.put("field_server_id", topicFieldMap.getNetwork());
            values.put("is_mandatory", topicFieldMap.getCarrier());
            values.put("sync_status", topicFieldMap.getColor());



            // inserting row
            System.out.println("values = "+values);
            rowid = database.insertOrThrow("topicFieldMap", null, values);
            System.out.println("ID = "+rowid);
        }
        catch (Exception e)
        {

            Log.d("TopicFieldMapDB", "Error while trying to add case to database");

        }
        database.close();


        return rowid;
    }

    /**
     * Rewrites all five columns of the row whose tfms_serverID equals getModel. Returns true when
     * at least one row changed, and false for no match or a caught SQLiteException.
     */
    public static boolean update(PhoneRecord topicFieldMap,AuditDatabase db)
    {
        int rowid =0;
        SQLiteDatabase database= db.getWritableDatabase();
        try
        {ContentValues values = new ContentValues();
            values.put("tfms_serverID", topicFieldMap.getModel());
            values.put("topicServerID", topicFieldMap.getSerial());
            values.put("field_server_id", topicFieldMap.getNetwork());
            values.put("is_mandatory", topicFieldMap.getCarrier());
            values.put("sync_status", topicFieldMap.getColor());


            // updating row
            System.out.println("values = "+values);
            rowid = database.update("topicFieldMap", values, "tfms_serverID= ?", new String[]{topicFieldMap.getModel()});
            System.out.println("Rows Updated = "+rowid);
            if (rowid != 0)
            {
                Log.d("TopicFieldMapDB", "Number of rows updated - " + rowid);
                return true;
            }

        }
        catch (SQLiteException e)
        {
            Log.d("TopicFieldMapDB", "Error while trying to update user");
        }
        database.close();

        return false;
    }

    /**
     * Counts rows with this tfms_serverID; 0 means none is stored yet.
     */
    public static int countByServerId(String tfmsServerId,AuditDatabase db)
    {

        String selectQuery = "SELECT  * FROM topicFieldMap WHERE tfms_serverID = ?";
        Log.d("TopicFieldMapDB", selectQuery);

        SQLiteDatabase database= db.getReadableDatabase();
        Cursor cursor  = database.rawQuery(selectQuery, new String[]{String.valueOf(tfmsServerId)});
        int count = cursor.getCount();
        cursor.close();

        database.close();

        return count;

    }

    /**
     * The arguments come as userAuditId then topicID, but the query binds topicID first because
     * its placeholders appear in that order.
     */
    public static ArrayList<PhoneRecord> getByTopicAndAudit(AuditDatabase db,String userAuditId,String topicID)
    {
        ArrayList<PhoneRecord> topicFieldList= new ArrayList<PhoneRecord>();
        // Each topicFieldMap row for the topic is repeated once per matching audit-topic row. For
        // example, 3 fields and 2 link rows with the same topic and audit give 6 records, and no
        // link row gives an empty list.
        String selectQuery = "SELECT  tfm.* FROM topicFieldMap tfm " +
                " INNER JOIN dss_user_audit_Topic_map atfm" +
                " ON  tfm.topicServerID = atfm.topicServerID" +
                " WHERE atfm.topicServerID = ?" +
                " AND atfm.user_audit_id = ?";

        System.out.println("userAuditID = [" + userAuditId + "], topicID = [" + topicID + "]");
        System.out.println("selectQuery = " + selectQuery);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(topicID), String.valueOf(userAuditId)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                PhoneRecord topicFieldMap = new PhoneRecord();

                // The local id column goes into setBrand, so the returned records carry the row id
                // that insert never sets.
                topicFieldMap.setBrand(cursor.getString(cursor.getColumnIndex("id")));
                topicFieldMap.setModel(cursor.getString(cursor.getColumnIndex("tfms_serverID")));
                topicFieldMap.setSerial(cursor.getString(cursor.getColumnIndex("topicServerID")));
                topicFieldMap.setNetwork(cursor.getString(cursor.getColumnIndex("field_server_id")));
                topicFieldMap.setCarrier(cursor.getString(cursor.getColumnIndex("is_mandatory")));
                topicFieldMap.setColor(cursor.getString(cursor.getColumnIndex("sync_status")));

                topicFieldList.add(topicFieldMap);

            } while (cursor.moveToNext());
        }

        return topicFieldList;
    }

    /**
     * Deletes every row of topicFieldMap in one statement and returns no count.
     */
    public static void deleteAll(AuditDatabase db) {
        SQLiteDatabase database= db.getReadableDatabase();
        database.execSQL("delete from topicFieldMap");
    }
}
