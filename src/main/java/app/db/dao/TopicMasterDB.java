/*
 * Stores and queries topics in the SQLite table topicMasterTable, using AccountProfile as the
 * carrier object. insertTopic and updateTopic copy AccountProfile getters into fixed columns, and
 * getTopicListByCategory reverses that mapping through the matching setters. The row key for
 * updates is topicServerID, filled from getAvatar() on insert and matched against getAvatar() on
 * update. The two max-date queries return the greatest server created or updated value stored. The
 * count methods report rows in the whole table or rows with one server id.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.zentedex.bajajauto.utlis.DateUtils;

import app.db.AuditDatabase;
import app.item.AccountProfile;

import java.util.ArrayList;

public class TopicMasterDB {

    // Table columns
    public static final String _ID = "topic_id";
    /**
     * Column names used both as ContentValues keys and in SQL strings; each pairs with one
     * AccountProfile accessor in the insert, update and read methods.
     */
    public static final String topicServerID = "topicServerID";
    public static final String topicName = "topicName";
    public static final String buid = "buid";
    public static final String category_server_id = "category_server_id";

    public static final String weightage = "weightage";
    public static final String status = "status";
    public static final String order_by = "order_by";
    public static final String serverCreated_date = "serverCreated_date";
    public static final String serverUpdated_date = "serverUpdated_date";
    public static final String serverCreated_by = "serverCreated_by";
    public static final String serverUpdated_by = "serverUpdated_by";
    public static final String created_date = "created_date";
    public static final String updated_date = "updated_date";
    private static final String TAG = "CategoryMasterDB";
    /**
     * Written as "Y" on insert and taken from getCountry() on update.
     */
    static final String SYNC_STATUS = "sync_status";

    /**
     * Method used to add new topic to database
     */
    public static long insertTopic(AccountProfile mAccountProfile, AuditDatabase auditDatabase) {
        SQLiteDatabase db = auditDatabase.getWritableDatabase();
        // Keeps 0 if the insert throws, since every exception is caught and only logged.
        long rows = 0;
        try {
            ContentValues values = new ContentValues();
            // getAvatar() fills topicServerID; updateTopic uses the same getter to find the row,
            // so keep the two in step.
            values.put(topicServerID, mAccountProfile.getAvatar());
            values.put(topicName, mAccountProfile.getDisplay());
            values.put(buid, mAccountProfile.getToken());
            values.put(category_server_id, mAccountProfile.getRefresh());
            values.put(weightage, mAccountProfile.getScope());
            values.put(status, mAccountProfile.getSession());
            values.put(order_by, mAccountProfile.getDevice());
            values.put(serverCreated_by, mAccountProfile.getLocale());
            values.put(serverUpdated_by, mAccountProfile.getTimezone());
            values.put(serverCreated_date, mAccountProfile.getTheme());
            values.put(serverUpdated_date, mAccountProfile.getLanguage());
            // Both local timestamps are set to the same current time on insert.
            values.put(created_date, DateUtils.getCurrentDateTime());
            values.put(updated_date, DateUtils.getCurrentDateTime());

            values.put(SYNC_STATUS, "Y");

            // insertOrThrow throws on a constraint failure, which the catch below swallows,
            // returning 0.
            rows = db.insertOrThrow("topicMasterTable", null, values);
            Log.d(TAG, "Rows Inserted -- " + rows);
        } catch (Exception e) {

            Log.d(TAG, "Error while trying to add case to database");
        }
        // Runs after the try/catch, so the database is closed whether or not the insert succeeded.
        db.close(); // Closing database connection
        return rows;
    }

    public static int countTopicsByServerId(String topicServerID, AuditDatabase auditDatabase) {
        // Counts the rows carrying this server id; 0 means no topic with that id is stored yet.
        String countQuery = "SELECT  * FROM topicMasterTable WHERE " + TopicMasterDB.topicServerID + " = ?";
        Log.d(TAG, countQuery);
        SQLiteDatabase db = auditDatabase.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(topicServerID)});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    public static String getMaxCreatedDate(AuditDatabase auditDatabase) {
        String maxDate = "";
        // Rows holding the four-letter text 'null' are skipped. SQL NULLs also fail the != test,
        // and max ignores them anyway. The alias keeps the result column name equal to
        // serverCreated_date, so the getColumnIndex lookup below finds it.
        String query = "SELECT  max(" + TopicMasterDB.serverCreated_date + ") as " + TopicMasterDB.serverCreated_date + " FROM topicMasterTable WHERE " + TopicMasterDB.serverCreated_date + " !='null'";
        Log.d(TAG, query);
        SQLiteDatabase db = auditDatabase.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // An aggregate query without GROUP BY returns one row even on an empty table, holding
        // NULL. maxDate then takes what getString returns for NULL rather than staying "". The
        // cursor and database are closed only inside this branch.
        if (cursor != null && cursor.moveToFirst()) {
            maxDate = cursor.getString(cursor.getColumnIndex(TopicMasterDB.serverCreated_date));
            Log.d(TAG, "MAX DATE --- " + maxDate);
            cursor.close();
            db.close();
        }

        return maxDate;
    }


    public static String getMaxUpdatedDate(AuditDatabase auditDatabase) {
        String maxDate = "";
        String query = "SELECT  max(" + TopicMasterDB.serverUpdated_date + ") as " + TopicMasterDB.serverUpdated_date + " FROM topicMasterTable WHERE " + TopicMasterDB.serverUpdated_date + " !='null'";
        System.out.println(query);
        SQLiteDatabase db = auditDatabase.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Same pattern as getMaxCreatedDate, applied to serverUpdated_date.
        if (cursor != null && cursor.moveToFirst()) {
            maxDate = cursor.getString(cursor.getColumnIndex(TopicMasterDB.serverUpdated_date));
            Log.d(TAG, "MAX DATE --- " + maxDate);

            cursor.close();
            db.close();
        }
        return maxDate;
    }


    /**
     * Lists ACTIVE topics of one category; catgeoryID is matched against category_server_id.
     */
    public static ArrayList<AccountProfile> getTopicListByCategory(AuditDatabase auditDatabase, String catgeoryID) {
        ArrayList<AccountProfile> casesList = new ArrayList<AccountProfile>();

        // The status literal is fixed in the SQL, so only the category id is bound.
        String POSTS_SELECT_QUERY = "SELECT * FROM topicMasterTable WHERE " + TopicMasterDB.category_server_id + " = ? AND " + TopicMasterDB.status + " = 'ACTIVE'";
        Log.d(TAG, POSTS_SELECT_QUERY);
        System.out.println("TopicMasterDB.getTopicListByCategory");
        System.out.println("catgeoryID = [" + catgeoryID + "]");
        System.out.println("POSTS_SELECT_QUERY = " + POSTS_SELECT_QUERY);

        SQLiteDatabase db = auditDatabase.getReadableDatabase();
        Cursor cursor = db.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(catgeoryID)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    AccountProfile mAccountProfile = new AccountProfile();
                    // The local key topic_id goes into setLogin. The other columns map back
                    // through the same AccountProfile accessors insertTopic reads from.
                    mAccountProfile.setLogin(cursor.getString(cursor.getColumnIndex(TopicMasterDB._ID)));
                    mAccountProfile.setAvatar(cursor.getString(cursor.getColumnIndex(TopicMasterDB.topicServerID)));
                    mAccountProfile.setDisplay(cursor.getString(cursor.getColumnIndex(TopicMasterDB.topicName)));
                    mAccountProfile.setToken(cursor.getString(cursor.getColumnIndex(TopicMasterDB.buid)));
                    mAccountProfile.setRefresh(cursor.getString(cursor.getColumnIndex(TopicMasterDB.category_server_id)));
                    mAccountProfile.setScope(cursor.getString(cursor.getColumnIndex(TopicMasterDB.weightage)));
                    mAccountProfile.setSession(cursor.getString(cursor.getColumnIndex(TopicMasterDB.status)));
                    mAccountProfile.setDevice(cursor.getString(cursor.getColumnIndex(TopicMasterDB.order_by)));
                    mAccountProfile.setLocale(cursor.getString(cursor.getColumnIndex(TopicMasterDB.serverCreated_by)));
                    mAccountProfile.setTimezone(cursor.getString(cursor.getColumnIndex(TopicMasterDB.serverUpdated_by)));
                    mAccountProfile.setTheme(cursor.getString(cursor.getColumnIndex(TopicMasterDB.serverCreated_date)));
                    mAccountProfile.setLanguage(cursor.getString(cursor.getColumnIndex(TopicMasterDB.serverUpdated_date)));
                    casesList.add(mAccountProfile);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return casesList;
    }

    /**
     * Counts every row in topicMasterTable regardless of status.
     */
    public static int countTopics(AuditDatabase auditDatabase) {
        String countQuery = "SELECT  * FROM topicMasterTable";
        Log.d(TAG, countQuery);
        SQLiteDatabase db = auditDatabase.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = 0;
        // On an empty table moveToFirst fails and count stays 0, the same value getCount would
        // give. The cursor and database are closed only when rows exist.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getCount();
            cursor.close();
            db.close();
        }
        return count;
    }

    /**
     * Overwrites every column except topicServerID on rows whose topicServerID equals getAvatar().
     * Returns the number of rows changed, 0 when none match.
     */
    public static int updateTopic(AccountProfile mAccountProfile, AuditDatabase auditDatabase) {
        SQLiteDatabase db = auditDatabase.getWritableDatabase();
        int row = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(topicName, mAccountProfile.getDisplay());
            values.put(buid, mAccountProfile.getToken());
            values.put(category_server_id, mAccountProfile.getRefresh());
            values.put(weightage, mAccountProfile.getScope());
            values.put(status, mAccountProfile.getSession());
            values.put(order_by, mAccountProfile.getDevice());
            values.put(serverCreated_by, mAccountProfile.getLocale());
            values.put(serverUpdated_by, mAccountProfile.getTimezone());
            values.put(serverCreated_date, mAccountProfile.getTheme());
            values.put(serverUpdated_date, mAccountProfile.getLanguage());
            // created_date is reset to now on every update, not only updated_date.
            values.put(created_date, DateUtils.getCurrentDateTime());
            values.put(updated_date, DateUtils.getCurrentDateTime());
            // sync_status comes from the profile here, whereas insertTopic always writes "Y".
            values.put(SYNC_STATUS, mAccountProfile.getCountry());
            // The where clause binds getAvatar() as its only parameter, so the profile must carry
            // the server id of the stored topic.
            row = db.update("topicMasterTable", values, topicServerID + "= ?", new String[]{mAccountProfile.getAvatar()});
            if (row != 0)
                Log.d(TAG, "Number of rows updated - " + row);
        } catch (SQLiteException e) {
            Log.d(TAG, "Error while trying to update user");
        }
        // Only SQLiteException is caught above; any other exception propagates and skips this
        // close.
        db.close();
        return row;
    }
}
