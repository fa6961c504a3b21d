/*
 * Inserts, counts and updates rows of the cityMaster table, keyed by city_server_id, from
 * ShortRecord objects that carry a city's state id, name and status. countCityMastersById reports
 * how many rows hold an id, which tells whether updateCityMaster, matching on that same id, would
 * change anything. Unlike the audit and category writers, these methods write no sync_status or
 * dates.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.ShortRecord;

public class CityMasterDB {

    public static long insertCityMaster(ShortRecord item, AuditDatabase dbHelper) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // No transaction is opened here: insertOrThrow applies on its own, and a failure leaves id
        // at 0 after the catch.
        long id = 0;

        try {
            ContentValues values = new ContentValues();

            values.put("city_server_id", item.getCityServerId());
            values.put("state_server_id", item.getStateServerId());
            values.put("city_name", item.getCityName());
            values.put("status", item.getStatus());

            id = db.insertOrThrow("cityMaster", null, values);
            Log.d("AuditMasterDB", "Rows Inserted -- " + id);

        } catch (Exception e) {
            Log.d("AuditMasterDB", "Error while trying to add case to database");
        }
        db.close();

        return id;
    }

    public static int countCityMastersById(String cityID, AuditDatabase db)
    {
        String POSTS_SELECT_QUERY = "SELECT  * FROM " + "cityMaster"
                + " WHERE" + " " + "city_server_id"
                + " = ?";

        Log.d("AuditMasterDB", POSTS_SELECT_QUERY);

        int count = 0;
        SQLiteDatabase database = db.getReadableDatabase();
        // String.valueOf turns a null id into the text "null", which is then matched literally.
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(cityID)});
        count = cursor.getCount();
        cursor.close();
        database.close();

        return count;
    }

    /**
     * Update the city by its city server id
     *
     * @param item ShortRecord object required to update a  row in the
     *             database should pass a object of the same row's value as the argument
     *             along with updated value
     * @return true if at least one row was updated
     */
    public static boolean updateCityMaster(ShortRecord item, AuditDatabase dbHelper) {
        int updatedRowId = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {

            ContentValues values = new ContentValues();

            // city_server_id appears only in the WHERE clause, so an update never changes a city's
            // key.
            values.put("state_server_id", item.getStateServerId());
            values.put("city_name", item.getCityName());
            values.put("status", item.getStatus());

            updatedRowId = db.update(
                    "cityMaster",
                    values,
                    "city_server_id" + "= ?",
                    new String[]{item.getCityServerId()});

            // Returns true once any row matched; no match or a caught SQLiteException gives false.
            if (updatedRowId != 0) {
                Log.d("AuditMasterDB", "Number of rows updated - " + updatedRowId);
                // returns without closing the database
                return true;
            }
        } catch (SQLiteException e1) {
            Log.d("AuditMasterDB", "Error while trying to update user");
        }
        db.close();
        return false;
    }

}
