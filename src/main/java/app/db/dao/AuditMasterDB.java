/*
 * Reads and writes the local SQLite tables auditMasterTable, categoryMasterTable and
 * auditCategoryMap for audits and their categories, each method taking its database handle from
 * the AuditDatabase helper passed in. Audit rows arrive as RouteRecord objects and are stored
 * through insertAuditMaster or updateAuditMaster, which both write sync_status 'Y' and dates from
 * DateUtils. countAuditMastersByAuditId reports how many rows carry a given audit id. The two
 * latest-date methods return the greatest server timestamps stored. The category queries join the
 * category master to the audit-category map and keep only map rows whose status is 'Y'.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;

import app.db.AuditDatabase;
import app.item.AuditCategory;
import app.item.RouteRecord;
import com.zentedex.bajajauto.utlis.DateUtils;

public class AuditMasterDB {

    /**
     * Add a new audit to the database
     *
     * @param item RouteRecord object
     * @return id the id of the row on the database table
     */

    public static long insertAuditMaster(RouteRecord item, AuditDatabase dbHelper) {

        // The insert runs inside an explicit transaction: only setTransactionSuccessful below
        // commits it, so any exception thrown before that line leaves endTransaction in the
        // finally block to roll the insert back.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        // Stays 0 when the insert fails, so a return of 0 signals failure, while a successful
        // insert returns the new row id, which SQLite numbers from 1 by default.
        long id = 0;

        try {
            System.out.println("record = [" + item + "], database = [" + dbHelper + "]");

            ContentValues values = new ContentValues();

            values.put("auditID", item.getAuditId());
            values.put("title", item.getTitle());
            values.put("auditor_role", item.getAuditorRole());
            values.put("auditee_role", item.getAuditeeRole());
            values.put("reviewer_role", item.getReviewerRole());
            values.put("allow_auditee_respond", item.getAllowAuditeeRespond());
            values.put("buid", item.getBuid());
            values.put("status", item.getStatus());
            values.put("serverCreated_by", item.getServerCreatedBy());
            values.put("serverUpdated_by", item.getServerUpdatedBy());
            values.put("serverCreated_date", item.getServerCreatedDate());
            values.put("serverUpdated_date", item.getServerUpdatedDate());
            // created_date and updated_date come from DateUtils.getCurrentDateTime rather than
            // from the record, so any values the item holds for these two fields are not stored.
            values.put("created_date", DateUtils.getCurrentDateTime());
            values.put("updated_date", DateUtils.getCurrentDateTime());
            // sync_status is written as 'Y' on every insert, whatever the item's own sync status
            // is.
            values.put("sync_status", "Y");

            // insertOrThrow throws on failure instead of returning -1, which sends control to the
            // catch block with the transaction still unmarked.
            id = db.insertOrThrow("auditMasterTable", null, values);

            System.out.println("Audit ID = " + id);
            Log.d("AuditMasterDB", "Rows Inserted -- " + id);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            // Every exception is caught here, so callers learn of a failed insert only through the
            // 0 return value.
            Log.d("AuditMasterDB", "Error while trying to add case to database");
        } finally {
            db.endTransaction();
        }

        db.close();

        return id;
    }

    //get categories from db
    public static ArrayList<AuditCategory> getCategoriesByParent(AuditDatabase db, String auditID, String parentCategoryID) {
        // Only category_server_id and category_name are set on each returned item. An empty list
        // means no row matched or an error was caught.
        ArrayList<AuditCategory> categories = new ArrayList<>();

        // The inner join drops categories that have no map row. With no GROUP BY, a category
        // mapped more than once with status 'Y' to the same audit appears once per such map row;
        // for example, audit 7 mapping category 3 twice yields category 3 twice.
        String POSTS_SELECT_QUERY = "SELECT cm.* FROM categoryMasterTable cm inner join auditCategoryMap acm ON cm.category_server_id = acm.category_server_id "
                + "WHERE acm.auditID = ?"
                + " AND acm.status = 'Y' AND cm.parent_category_id = ?";

        Log.d("AuditMasterDB", POSTS_SELECT_QUERY);

        System.out.println("auditID = [" + auditID + "]");
        System.out.println("POSTS_SELECT_QUERY = " + POSTS_SELECT_QUERY);

        // Both arguments are bound as strings; String.valueOf turns a null id into the text
        // "null", which then matches only columns holding that literal text.
        Cursor cursor = db.getReadableDatabase().rawQuery(POSTS_SELECT_QUERY,
                new String[]{String.valueOf(auditID), String.valueOf(parentCategoryID)});

        try {
            // moveToFirst returns false on an empty result, so no matching rows leave the list
            // empty.
            if (cursor.moveToFirst()) {
                Log.d("AuditMasterDB", "Record Count -- " + cursor.getCount());

                do {

                    AuditCategory item = new AuditCategory();

                    item.setCategoryServerId(cursor.getString(cursor.getColumnIndex("category_server_id")));
                    item.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));

                    categories.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("AuditMasterDB", "Error while trying to get cases from database");
        } finally {
            // The cursor is closed even when reading a row throws, and any items read before the
            // failure are still returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return categories;
    }


    /**
     * Binds auditID twice, once for the mapped-category subquery and once for the parent subquery.
     * Example: if audit A maps category 1 with status 'Y', category 2 has parent 1 and category 3
     * has parent 2, the result holds 1 and 2 but not 3, because only one level below a mapped
     * category is reached. GROUP BY leaves one row per category_server_id, even when the master
     * table holds several rows with that id.
     */
    public static ArrayList<AuditCategory> getCategoriesByAudit(AuditDatabase db, String auditID) {
        ArrayList<AuditCategory> categories = new ArrayList<>();

        // categories mapped to the audit plus their direct sub-categories
        String POSTS_SELECT_QUERY =
                "select * from categoryMasterTable cm where cm.category_server_id in"
                        + " (SELECT cm.category_server_id FROM categoryMasterTable cm inner join auditCategoryMap acm ON cm.category_server_id = acm.category_server_id "
                        + "WHERE acm.auditID" + " = ?"
                        + " AND acm.status" + " = 'Y')" +

                        " OR (cm.category_server_id IN" +
                        " ( SELECT category_server_id FROM categoryMasterTable scmt WHERE scmt.parent_category_id IN " +
                        "(SELECT cm.category_server_id FROM categoryMasterTable cm INNER JOIN auditCategoryMap acm ON cm.category_server_id = acm.category_server_id WHERE acm.auditID = ? AND acm.status = 'Y' ))) GROUP BY cm.category_server_id";

        System.out.println("auditID = [" + auditID + "]");
        System.out.println("USER AUDIT CATEGORY MASTER = " + POSTS_SELECT_QUERY);

        Cursor cursor = db.getReadableDatabase().rawQuery(POSTS_SELECT_QUERY,
                new String[]{String.valueOf(auditID), String.valueOf(auditID)});

        try {
            if (cursor.moveToFirst()) {
                Log.d("AuditMasterDB", "Record Count -- " + cursor.getCount());

                do {

                    AuditCategory item = new AuditCategory();

                    // Unlike getCategoriesByParent, this also fills in parent id and status; the
                    // status is the category's own column, not the map row's.
                    item.setCategoryServerId(cursor.getString(cursor.getColumnIndex("category_server_id")));
                    item.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
                    item.setParentCategoryId(cursor.getString(cursor.getColumnIndex("parent_category_id")));
                    item.setStatus(cursor.getString(cursor.getColumnIndex("status")));

                    categories.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure while reading is printed, and the items read before it are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return categories;
    }

    /**
     * Get the active audits for a role from the database
     *
     * @return retrieved audits
     */
    public static ArrayList<RouteRecord> getAuditsByRole(AuditDatabase db, String roleID, String buID) {
        ArrayList<RouteRecord> audits = new ArrayList<>();

        // The parentheses keep the OR confined to the two role columns; without them, the buid and
        // status conditions would attach only to auditee_role. roleID is therefore bound twice.
        // Only rows whose status is exactly 'ACTIVE' are returned, highest auditID first.
        String POSTS_SELECT_QUERY = "SELECT * FROM " + "auditMasterTable" + " WHERE ("+ "auditor_role" + " = ?" + " OR " + "auditee_role" + " = ?) AND " + "buid" + " = ?" + " AND " + "status" + " = 'ACTIVE' "   + " ORDER BY " + "auditID" + " DESC";
        Log.d("AuditMasterDB", POSTS_SELECT_QUERY);

        System.out.println("roleID = [" + roleID + "], buID = [" + buID + "]");
        System.out.println("POSTS_SELECT_QUERY = " + POSTS_SELECT_QUERY);

        Cursor cursor = db.getReadableDatabase().rawQuery(POSTS_SELECT_QUERY,
                new String[]{String.valueOf(roleID), String.valueOf(roleID), String.valueOf(buID)});

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    RouteRecord item = new RouteRecord();
                    // Reads the table's id column, a value that insertAuditMaster never sets
                    // itself.
                    item.setId(cursor.getString(cursor.getColumnIndex("id")));
                    item.setAuditId(cursor.getString(cursor.getColumnIndex("auditID")));
                    item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    item.setAuditorRole(cursor.getString(cursor.getColumnIndex("auditor_role")));
                    item.setAuditeeRole(cursor.getString(cursor.getColumnIndex("auditee_role")));
                    item.setReviewerRole(cursor.getString(cursor.getColumnIndex("reviewer_role")));
                    item.setAllowAuditeeRespond(cursor.getString(cursor.getColumnIndex("allow_auditee_respond")));
                    item.setBuid(cursor.getString(cursor.getColumnIndex("buid")));
                    item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    item.setServerCreatedBy(cursor.getString(cursor.getColumnIndex("serverCreated_by")));
                    item.setServerUpdatedBy(cursor.getString(cursor.getColumnIndex("serverUpdated_by")));
                    item.setServerCreatedDate(cursor.getString(cursor.getColumnIndex("serverCreated_date")));
                    item.setServerUpdatedDate(cursor.getString(cursor.getColumnIndex("serverUpdated_date")));
                    item.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
                    item.setUpdatedDate(cursor.getString(cursor.getColumnIndex("updated_date")));
                    item.setSyncStatus(cursor.getString(cursor.getColumnIndex("sync_status")));

                    audits.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("AuditMasterDB", "Error while trying to get cases from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return audits;
    }


    public static int countAllAuditMasters(AuditDatabase db)
    {
        String POSTS_SELECT_QUERY = "SELECT  * FROM " + "auditMasterTable";
        Log.d("AuditMasterDB", POSTS_SELECT_QUERY);

        int count = 0;

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, null);

        // getCount is read only after moveToFirst succeeds, so an empty table or a null cursor
        // returns 0. The count is taken from a cursor over every row, not from COUNT(*).
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getCount();
            cursor.close();
            database.close();
        }

        return count;
    }

    /**
     * A result above zero means that updateAuditMaster, given an item with this audit id, would
     * match at least one row.
     */
    public static int countAuditMastersByAuditId(String auditID, AuditDatabase db)
    {
        String POSTS_SELECT_QUERY = "SELECT  * FROM " + "auditMasterTable"
                + " WHERE" + " " + "auditID"
                + " = ?";

        Log.d("AuditMasterDB", POSTS_SELECT_QUERY);

        int count = 0;
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(auditID)});
        count = cursor.getCount();
        cursor.close();
        database.close();

        return count;
    }


    public static String getLatestServerCreatedDate(AuditDatabase db)
    {
        // max skips NULLs, and the WHERE clause also drops rows holding the text 'null'. Values
        // are compared in SQLite order, which for text is character by character, so the result is
        // the latest date only when the stored format sorts that way.
        String POSTS_SELECT_QUERY = "SELECT " + " max(" + "serverCreated_date" + ") as " + "serverCreated_date" + " FROM " + "auditMasterTable" + " WHERE " + "serverCreated_date" + " !='null'";
        Log.d("AuditMasterDB",  POSTS_SELECT_QUERY);

        // This empty-string default survives only when the cursor is null or empty. An aggregate
        // over no matching rows still yields one row holding NULL, so an empty table returns null.
        String maxCreatedDate = "";

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, null);

        if (cursor != null && cursor.moveToFirst()) {
            maxCreatedDate = cursor.getString(cursor.getColumnIndex("serverCreated_date"));

            Log.d("AuditMasterDB", "MAX DATE --- " + maxCreatedDate);
            cursor.close();
            database.close();
        }
        return maxCreatedDate;
    }

    public static String getLatestServerUpdatedDate(AuditDatabase db)
    {
        // Works the same way as getLatestServerCreatedDate, with the same NULL, 'null' and
        // ordering behaviour, but for serverUpdated_date.
        String POSTS_SELECT_QUERY = "SELECT " + " max(" + "serverUpdated_date" + ") as " + "serverUpdated_date" + " FROM " + "auditMasterTable" + " WHERE " + "serverUpdated_date" + " !='null'";
        Log.d("AuditMasterDB", POSTS_SELECT_QUERY);

        String serverUpdatedDate = "";

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, null);

        if (cursor != null && cursor.moveToFirst()) {
            serverUpdatedDate = cursor.getString(cursor.getColumnIndex("serverUpdated_date"));

            Log.d("AuditMasterDB", "MAX DATE --- " + serverUpdatedDate);
            cursor.close();
            database.close();
        }
        return serverUpdatedDate;
    }

    /**
     * Update the audit by its audit id
     *
     * @param item RouteRecord object required to update a  row in the
     *             database should pass a object of the same row's value as the argument
     *             along with updated value
     * @return true if at least one row was updated
     */
    public static boolean updateAuditMaster(RouteRecord item, AuditDatabase dbHelper) {
        int updatedRowId = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            // auditID is both written and used in the WHERE clause, so this method cannot change
            // an audit's id: the row is located by the very value being written.
            values.put("auditID", item.getAuditId());
            values.put("title", item.getTitle());
            values.put("auditor_role", item.getAuditorRole());
            values.put("auditee_role", item.getAuditeeRole());
            values.put("reviewer_role", item.getReviewerRole());
            values.put("allow_auditee_respond", item.getAllowAuditeeRespond());
            values.put("buid", item.getBuid());
            values.put("status", item.getStatus());
            values.put("serverCreated_by", item.getServerCreatedBy());
            values.put("serverUpdated_by", item.getServerUpdatedBy());
            values.put("serverCreated_date", item.getServerCreatedDate());
            values.put("serverUpdated_date", item.getServerUpdatedDate());
            // created_date is overwritten with the current DateUtils value on every update rather
            // than kept from the insert.
            values.put("created_date", DateUtils.getCurrentDateTime());
            values.put("updated_date", DateUtils.getCurrentDateTime());
            values.put("sync_status", "Y");

            // update returns the number of matched rows, so 0 means no row has this audit id; all
            // rows sharing the id are updated together.
            updatedRowId = db.update(
                    "auditMasterTable",
                    values,
                    "auditID" + "= ?",
                    new String[]{item.getAuditId()});

            if (updatedRowId != 0) {
                Log.d("AuditMasterDB", "Number of rows updated - " + updatedRowId);
                // returns without closing the database
                return true;
            }
        } catch (SQLiteException e1) {
            Log.d("AuditMasterDB", "Error while trying to update user");
        }
        db.close();
        // false covers both outcomes: no matching row and a caught SQLiteException.
        return false;
    }

}
