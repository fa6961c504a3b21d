/*
 * Keeps role rows in dss_role_master, keyed by roleServerID, with an insert, an update, an
 * existence count and a lookup of a role's entityID. Each static method gets its own database from
 * the AuditDatabase passed in. The server-side created and updated fields are copied from the
 * record. The local created_date and updated_date come from DateUtils.getCurrentDateTime at write
 * time.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.BasicRecord;

import com.zentedex.bajajauto.utlis.DateUtils;

public class RoleMasterDao
{
    /**
     * Returns the new row id, or 0 if insertOrThrow threw, since every exception is logged and
     * dropped.
     */
    public static long insert (BasicRecord roleMaster,AuditDatabase db)
    {
        long rowid =0;
        SQLiteDatabase database= db.getWritableDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("roleServerID", roleMaster.getRoleServerId());
            values.put("buid", roleMaster.getBuid());
            values.put("entityID", roleMaster.getEntityId());
            values.put("roleName", roleMaster.getRoleName());
            values.put("status", roleMaster.getStatus());
            values.put("serverCreated_by", roleMaster.getServerCreatedBy());
            values.put("serverUpdated_by", roleMaster.getServerUpdatedBy());
            values.put("serverCreated_date", roleMaster.getServerCreatedDate());
            values.put("serverUpdated_date", roleMaster.getServerUpdatedDate());
            values.put("created_date", DateUtils.getCurrentDateTime());
            values.put("updated_date", DateUtils.getCurrentDateTime());

            // inserting row
            System.out.println("Role Data  = "+values);
            rowid = database.insertOrThrow("dss_role_master", null, values);
            System.out.println("Rows Inserted -- UserID = "+rowid);
        }
        catch (Exception e)
        {
            Log.d("RoleMasterDB", "Error while trying to add case to database");

        }
        database.close();

        return rowid;
    }
    /**
     * Matches on roleServerID, which is left out of the values, so the key itself never changes.
     * Returns true when at least one row changed, and false for no match or a caught
     * SQLiteException.
     */
    public static boolean update(BasicRecord roleMaster,AuditDatabase db)
    {
        int rowid =0;
        SQLiteDatabase database=db.getWritableDatabase();
        try
        {ContentValues values = new ContentValues();

            values.put("buid", roleMaster.getBuid());
            values.put("entityID", roleMaster.getEntityId());
            values.put("roleName", roleMaster.getRoleName());
            values.put("status", roleMaster.getStatus());
            values.put("serverCreated_by", roleMaster.getServerCreatedBy());
            values.put("serverUpdated_by", roleMaster.getServerUpdatedBy());
            values.put("serverCreated_date", roleMaster.getServerCreatedDate());
            values.put("serverUpdated_date", roleMaster.getServerUpdatedDate());
            // Both local timestamps are reset to the current time on every update, so created_date
            // holds the last write rather than the first.
            values.put("created_date", DateUtils.getCurrentDateTime());
            values.put("updated_date", DateUtils.getCurrentDateTime());

            // updating row

            System.out.println("Role Data  = "+values);
            System.out.println("Role Server ID = "+roleMaster.getRoleServerId());
            rowid = database.update("dss_role_master", values, "roleServerID= ?", new String[]{roleMaster.getRoleServerId()});
            if (rowid != 0)
            {
                Log.d("RoleMasterDB", "Number of rows updated - " + rowid);
                return true;
            }

            System.out.println("Rows Updated  = "+rowid);

        }
        catch (SQLiteException e)
        {
            Log.d("RoleMasterDB", "Error while trying to update user");
        }
        database.close();


        return false;
    }
    /**
     * Returns how many rows share this roleServerID; 0 means the role is not stored yet.
     */
    public static int countByServerId(String roleServerId,AuditDatabase db)
    {
        String selectQuery = "SELECT  * FROM dss_role_master WHERE roleServerID = ?";
        Log.d("RoleMasterDB", selectQuery);

        SQLiteDatabase database= db.getReadableDatabase();
        Cursor cursor  = database.rawQuery(selectQuery, new String[]{String.valueOf(roleServerId)});
        int count = cursor.getCount();
        cursor.close();

        database.close();
        return count;
    }
    /**
     * Reads only the first matching row's entityID. An empty string comes back when no row
     * matches, while a matching row whose entityID is NULL yields null.
     */
    public static String  getEntityIdByServerId(AuditDatabase db,String roleServerId)
    {
        String entityId="";
        String selectQuery = "SELECT  entityID FROM dss_role_master WHERE roleServerID = ?";
        Log.d("RoleMasterDB", selectQuery);
        SQLiteDatabase database= db.getReadableDatabase();
        Cursor cursor  = database.rawQuery(selectQuery, new String[]{String.valueOf(roleServerId)});
        if (cursor != null && cursor.moveToFirst())
        {
            entityId  = cursor.getString(cursor.getColumnIndex("entityID"));
            cursor.close();
            database.close();
        }
        return entityId;
    }

    }
