/*
 * Stores and queries category rows in categoryMasterTable, keyed by category_server_id, using
 * AuditCategory objects. insertCategoryMaster adds a row inside a transaction.
 * updateCategoryMaster rewrites every column except the key for all rows sharing that id. Both
 * write sync_status 'Y' and dates from DateUtils. The count methods measure rows by id, by parent
 * id or over the whole table, and the two latest-date methods return the greatest server
 * timestamps kept.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.AuditCategory;
import com.zentedex.bajajauto.utlis.DateUtils;

public class CategoryMasterDB {

    public static long insertCategoryMaster(AuditCategory item, AuditDatabase dbHelper) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        // The insert is rolled back by endTransaction unless setTransactionSuccessful is reached,
        // and id stays 0 on any failure.
        long id = 0;

        try {
            ContentValues values = new ContentValues();

            values.put("category_server_id", item.getCategoryServerId());
            values.put("buid", item.getBuid());
            values.put("weightage", item.getWeightage());
            values.put("category_name", item.getCategoryName());
            values.put("parent_category_id", item.getParentCategoryId());
            values.put("status", item.getStatus());
            values.put("order_by", item.getOrderBy());
            values.put("is_delete", item.getIsDelete());
            // This column name must match the table schema exactly and is repeated in
            // updateCategoryMaster.
            values.put("is_manpower_aduit", item.getIsManpowerAudit());
            values.put("serverCreated_by", item.getServerCreatedBy());
            values.put("serverUpdated_by", item.getServerUpdatedBy());
            values.put("serverCreated_date", item.getServerCreatedDate());
            values.put("serverUpdated_date", item.getServerUpdatedDate());
            values.put("created_date", DateUtils.getCurrentDateTime());
            values.put("updated_date", DateUtils.getCurrentDateTime());
            values.put("sync_status", "Y");

            // insertOrThrow throws instead of returning -1 on failure, so control reaches the
            // catch and the transaction is not committed.
            id = db.insertOrThrow("categoryMasterTable", null, values);
            Log.d("CategoryMasterDB", "Rows Inserted -- " + id);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.d("CategoryMasterDB", "Error while trying to add case to database");
        } finally {
            db.endTransaction();
        }
        db.close();

        return id;
    }


    /**
     * Counts the categories with the given category server id
     *
     * @return number of matching rows
     */

    public static int countCategoryMastersById(String categoryID, AuditDatabase db)
    {
        // Counts by reading every matching row; a result above zero means updateCategoryMaster
        // would find the row.
        String POSTS_SELECT_QUERY = "SELECT  * FROM " + "categoryMasterTable"
                + " WHERE" + " " + "category_server_id"
                + " = ?";

        Log.d("CategoryMasterDB", POSTS_SELECT_QUERY);

        int count = 0;
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(categoryID)});
        count = cursor.getCount();
        cursor.close();
        database.close();

        return count;
    }

    public static int countAllCategoryMasters(AuditDatabase db)
    {
        String POSTS_SELECT_QUERY = "SELECT  * FROM " + "categoryMasterTable";
        Log.d("CategoryMasterDB", POSTS_SELECT_QUERY);

        int count = 0;

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, null);

        // An empty table leaves moveToFirst false, which gives a count of 0.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getCount();
            cursor.close();
        }
        database.close();

        return count;
    }


    public static String getLatestServerCreatedDate(AuditDatabase db)
    {
        // Follows the same rules as the audit version: NULL and the text 'null' are skipped,
        // values compare in SQLite order, and an empty table returns null rather than the empty
        // default.
        String POSTS_SELECT_QUERY = "SELECT " + " max(" + "serverCreated_date" + ") as " + "serverCreated_date" + " FROM " + "categoryMasterTable" + " WHERE " + "serverCreated_date" + " !='null'";
        Log.d("CategoryMasterDB", POSTS_SELECT_QUERY);

        String maxCreatedDate = "";

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, null);

        if (cursor != null && cursor.moveToFirst()) {
            maxCreatedDate = cursor.getString(cursor.getColumnIndex("serverCreated_date"));

            Log.d("CategoryMasterDB", "MAX DATE --- " + maxCreatedDate);
            cursor.close();
        }
        database.close();
        return maxCreatedDate;
    }

    public static String getLatestServerUpdatedDate(AuditDatabase db)
    {
        // Works the same way as getLatestServerCreatedDate, but over serverUpdated_date.
        String POSTS_SELECT_QUERY = "SELECT " + " max(" + "serverUpdated_date" + ") as " + "serverUpdated_date" + " FROM " + "categoryMasterTable" + " WHERE " + "serverUpdated_date" + " !='null'";
        Log.d("CategoryMasterDB", POSTS_SELECT_QUERY);

        String serverUpdatedDate = "";

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, null);

        if (cursor != null && cursor.moveToFirst()) {
            serverUpdatedDate = cursor.getString(cursor.getColumnIndex("serverUpdated_date"));

            Log.d("CategoryMasterDB", "MAX DATE --- " + serverUpdatedDate);
            cursor.close();
            database.close();
        }
        return serverUpdatedDate;
    }

    public static int countCategoriesByParentId(String categoryServerID, AuditDatabase db)
    {
        // Counts the direct children of a category, meaning rows whose parent_category_id equals
        // the given id. Example: categories 5 and 6 with parent 4 give 2 for id 4, and their own
        // children are not counted.
        String POSTS_SELECT_QUERY = "SELECT  * FROM " + "categoryMasterTable"
                + " WHERE" + " " + "parent_category_id"
                + " = ?";

        Log.d("CategoryMasterDB", POSTS_SELECT_QUERY);

        System.out.println("categoryServerID = [" + categoryServerID + "]");
        System.out.println("countQuery = " + POSTS_SELECT_QUERY);

        int count = 0;
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(categoryServerID)});
        count = cursor.getCount();
        cursor.close();
        database.close();

        return count;
    }

    /**
     * Update the category by its category server id
     *
     * @param item AuditCategory object required to update a  row in the
     *             database should pass a object of the same row's value as the argument
     *             along with updated value
     * @return true if at least one row was updated
     */
    public static boolean updateCategoryMaster(AuditCategory item, AuditDatabase dbHelper) {
        int updatedRowId = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            // category_server_id is not written, because it selects the row in the WHERE clause
            // and stays unchanged.
            values.put("buid", item.getBuid());
            values.put("weightage", item.getWeightage());
            values.put("category_name", item.getCategoryName());
            values.put("parent_category_id", item.getParentCategoryId());
            values.put("status", item.getStatus());
            values.put("order_by", item.getOrderBy());
            values.put("is_delete", item.getIsDelete());
            values.put("is_manpower_aduit", item.getIsManpowerAudit());
            values.put("serverCreated_by", item.getServerCreatedBy());
            values.put("serverUpdated_by", item.getServerUpdatedBy());
            values.put("serverCreated_date", item.getServerCreatedDate());
            values.put("serverUpdated_date", item.getServerUpdatedDate());
            // created_date is reset to the current DateUtils value on every update.
            values.put("created_date", DateUtils.getCurrentDateTime());
            values.put("updated_date", DateUtils.getCurrentDateTime());
            values.put("sync_status", "Y");

            updatedRowId = db.update(
                    "categoryMasterTable",
                    values,
                    "category_server_id" + "= ?",
                    new String[]{item.getCategoryServerId()});

            // Returns true when at least one row matched; zero matches or a caught SQLiteException
            // return false.
            if (updatedRowId != 0) {
                Log.d("CategoryMasterDB", "Number of rows updated - " + updatedRowId);
                // returns without closing the database
                return true;
            }
        } catch (SQLiteException e1) {
            Log.d("CategoryMasterDB", "Error while trying to update user");
        }
        db.close();
        return false;
    }

}
