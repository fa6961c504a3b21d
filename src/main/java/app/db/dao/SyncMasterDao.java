/*
 * Reads sync bookkeeping rows from syncMasterTable, either all rows for one user or the row for
 * one table name. Both methods copy each row's seven columns into an AddressRecord through the
 * same fixed column-to-setter mapping, so any reader of these records must follow that mapping.
 * Each method closes its cursor in a finally block and turns any exception into a log line instead
 * of throwing.
 */
package app.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.AddressRecord;

import java.util.ArrayList;

public class SyncMasterDao
{


    /**
     * Returns one record per row whose userID matches. No match gives an empty list, and an
     * exception partway through returns the records built before it.
     */
    public  static ArrayList<AddressRecord> getByUserId(AuditDatabase db,String userId)
    {
        ArrayList<AddressRecord> syncMasterList = new ArrayList<AddressRecord>();
        String selectQuery = "SELECT * FROM syncMasterTable WHERE userID = ?";
        Log.d("SyncMasterDB", selectQuery);

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor  = database.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        try
        {

            if (cursor.moveToFirst())
            {
                Log.d("SyncMasterDB", "Number of Records Found ---->" + cursor.getCount());
                do {

                    AddressRecord syncMaster = new AddressRecord();
                    // The mapping is: syncID to setDistrict, userID to setLine, tablename to
                    // setZone, lastTimeSynced to setTown, created_date to setCountry, updated_date
                    // to setState and sync_status to setZip. getByTableName repeats it exactly.
                    syncMaster.setDistrict(cursor.getString(cursor.getColumnIndex("syncID")));
                    syncMaster.setLine(cursor.getString(cursor.getColumnIndex("userID")));
                    syncMaster.setZone(cursor.getString(cursor.getColumnIndex("tablename")));
                    syncMaster.setTown(cursor.getString(cursor.getColumnIndex("lastTimeSynced")));
                    syncMaster.setCountry(cursor.getString(cursor.getColumnIndex("created_date")));
                    syncMaster.setState(cursor.getString(cursor.getColumnIndex("updated_date")));
                    syncMaster.setZip(cursor.getString(cursor.getColumnIndex("sync_status")));

                    syncMasterList.add(syncMaster);
                } while (cursor.moveToNext());
            }

        }
        catch (Exception e) {
            Log.d("SyncMasterDB", "Error while trying to get cases from database");
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return  syncMasterList;
    }

    /**
     * Fills the record from the first row with this tablename only. With no match, or after a
     * caught exception, it returns a new empty AddressRecord rather than null, so callers can tell
     * only by checking its fields.
     */
    public  static AddressRecord getByTableName(AuditDatabase db,String tableName)
    {
        AddressRecord syncMaster = new AddressRecord();
        String selectQuery = "SELECT * FROM syncMasterTable WHERE tablename = ?";
        Log.d("SyncMasterDB", selectQuery);

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor  = database.rawQuery(selectQuery, new String[]{String.valueOf(tableName)});

        try
        {
            if (cursor.moveToFirst())
            {
                Log.d("SyncMasterDB", "Number of Records Found ---->" + cursor.getCount());
                syncMaster.setDistrict(cursor.getString(cursor.getColumnIndex("syncID")));
                syncMaster.setLine(cursor.getString(cursor.getColumnIndex("userID")));
                syncMaster.setZone(cursor.getString(cursor.getColumnIndex("tablename")));
                syncMaster.setTown(cursor.getString(cursor.getColumnIndex("lastTimeSynced")));
                syncMaster.setCountry(cursor.getString(cursor.getColumnIndex("created_date")));
                syncMaster.setState(cursor.getString(cursor.getColumnIndex("updated_date")));
                syncMaster.setZip(cursor.getString(cursor.getColumnIndex("sync_status")));

            }

        }
        catch (Exception e) {
            Log.d("SyncMasterDB", "Error while trying to get cases from database");
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return  syncMaster;
    }


}
