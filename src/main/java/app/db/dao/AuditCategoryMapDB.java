package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.AuditCategoryMap;

/**
 * Static helpers for the auditCategoryMap table; lookups and updates match on auditMapserverID.
 */
public class AuditCategoryMapDB {

    /**
     * Inserts one map row inside a transaction and returns its row id, or 0 when the insert throws
     * and the transaction rolls back.
     */
    public static long insertAuditCategoryMap(AuditCategoryMap item, AuditDatabase dbHelper) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        long id = 0;

        try {
            ContentValues values = new ContentValues();

            values.put("auditMapserverID", item.getAuditMapserverId());
            values.put("auditID", item.getAuditId());
            values.put("buid", item.getBuid());
            values.put("category_server_id", item.getCategoryServerId());
            values.put("status", item.getStatus());
            // Every row written here is marked sync_status "Y", whatever the item holds.
            values.put("sync_status", "Y");

            // insertOrThrow raises on a constraint violation instead of returning -1, so a failed
            // insert lands in the catch with id still 0.
            id = db.insertOrThrow("auditCategoryMap", null, values);
            Log.d("AuditCategoryMapDB", "Rows Inserted -- " + id);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.d("AuditCategoryMapDB", "Error while trying to add case to database");
        } finally {
            db.endTransaction();
        }
        db.close();

        return id;
    }

    /**
     * Counts the audit category map rows with the given map server id
     *
     * @return number of matching rows
     */

    public static int countAuditCategoryMapsByMapServerId(String auditMapServerID, AuditDatabase db)
    {
        // Rows are fetched only to be counted; each row with the same map server id counts once.
        String POSTS_SELECT_QUERY = "SELECT  * FROM auditCategoryMap"
                + " WHERE" + " " + "auditMapserverID"
                + " = ?";

        Log.d("AuditCategoryMapDB", POSTS_SELECT_QUERY);

        int count = 0;
        SQLiteDatabase database = db.getReadableDatabase();
        // String.valueOf turns a null id into the text "null", so the bind argument is never null
        // and such a call matches only rows holding that text.
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(auditMapServerID)});
        count = cursor.getCount();
        cursor.close();
        database.close();

        return count;
    }

    /**
     * Update the audit category map by its map server id
     *
     * @param item AuditCategoryMap object required to update a  row in the
     *             database should pass a object of the same row's value as the argument
     *             along with updated value
     * @return updatedRowId the number of rows that were updated
     */
    public static int updateAuditCategoryMap(AuditCategoryMap item, AuditDatabase dbHelper) {
        int updatedRowId = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            values.put("auditMapserverID", item.getAuditMapserverId());
            values.put("auditID", item.getAuditId());
            values.put("buid", item.getBuid());
            values.put("category_server_id", item.getCategoryServerId());
            values.put("status", item.getStatus());
            values.put("sync_status", "Y");

            // Returns how many rows share the map server id; 0 means no row matched or a
            // SQLiteException was caught, and no row is inserted in that case.
            updatedRowId = db.update(
                    "auditCategoryMap",
                    values,
                    "auditMapserverID" + "= ?",
                    new String[]{item.getAuditMapserverId()});

            if (updatedRowId != 0) {
                Log.d("AuditCategoryMapDB", "Number of rows updated - " + updatedRowId);
                // returns without closing the database
                return updatedRowId;
            }
        } catch (SQLiteException e1) {
            Log.d("AuditCategoryMapDB", "Error while trying to update user");
        }
        db.close();
        return updatedRowId;
    }

}
