/*
 * Writes and checks rows of the stateMaster table, keyed by state_server_id. Each row pairs a
 * state with its country's id and name and a status. Each static method gets its own database from
 * the AuditDatabase passed in, and insert, update and countByServerId all use the record's state
 * id as the key.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.ContactSummary;

public class StateMasterDao
{
    /**
     * Returns the inserted row id, or 0 when insertOrThrow throws and the exception is logged and
     * swallowed.
     */
    public static long insert(ContactSummary stateMaster,AuditDatabase db)
    {
        long rowid =0;
        SQLiteDatabase database=db.getWritableDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("state_server_id", stateMaster.getStateId());
            values.put("state_name", stateMaster.getStateName());
            values.put("country_server_id", stateMaster.getCountryId());
            values.put("country_name", stateMaster.getCountryName());
            values.put("status", stateMaster.getStatus());
            // inserting row
            rowid = database.insertOrThrow("stateMaster", null, values);
            Log.d("AuditMasterDB", "Rows Inserted -- " + rowid);
        }
        catch (Exception e)
        {
            Log.d("AuditMasterDB", "Error while trying to add case to database");

        }

        database.close();


        return rowid;
    }
    /**
     * Finds the row by the record's state id and rewrites its name, country fields and status; the
     * id is only the match key. True means at least one row changed, while no match or a caught
     * SQLiteException gives false.
     */
    public static boolean update(ContactSummary stateMaster,AuditDatabase db)
    {
        int rowid =0;
        SQLiteDatabase database=db.getWritableDatabase();
        try
        {
            ContentValues values = new ContentValues();

            values.put("state_name", stateMaster.getStateName());
            values.put("country_server_id", stateMaster.getCountryId());
            values.put("country_name", stateMaster.getCountryName());
            values.put("status", stateMaster.getStatus());

            rowid = database.update("stateMaster", values, "state_server_id= ?", new String[]{stateMaster.getStateId()});
            if (rowid != 0)
            {
                Log.d("AuditMasterDB", "Number of rows updated - " + rowid);
                return true;
            }

        }
        catch (SQLiteException e)
        {
            Log.d("AuditMasterDB", "Error while trying to update user");
        }
        database.close();

        return false;
    }
    /**
     * Counts the rows holding this state id; 0 means the state is not stored, and a value above 1
     * means duplicates exist.
     */
    public static int countByServerId(String stateServerId,AuditDatabase db)
    {
        String selectQuery = "SELECT  * FROM stateMaster WHERE state_server_id = ?";
        Log.d("AuditMasterDB", selectQuery);

        SQLiteDatabase database= db.getReadableDatabase();
        Cursor cursor  = database.rawQuery(selectQuery, new String[]{String.valueOf(stateServerId)});
        int count = cursor.getCount();
        cursor.close();

        database.close();
        return count;
    }

}
