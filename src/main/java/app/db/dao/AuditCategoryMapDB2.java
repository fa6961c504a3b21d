/*
 * Reads and writes rows of the SQLite table dss_user_audit_category_map, mapping each row to and
 * from an AuditCategory2. The string constants name the table's columns and serve both as
 * ContentValues keys and inside raw SQL. Each method takes an AuditDatabase and opens its own
 * SQLiteDatabase from it. Categories form a tree through parent_category_id:
 * getRootUserAuditCategories finds rows whose parent is '0', and getSubUserAuditCategories and
 * countChildCategories find rows whose parent is a given category server id.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.zentedex.bajajauto.utlis.DateUtils;

import app.db.AuditDatabase;
import app.item.AuditCategory2;

import java.util.ArrayList;

public class AuditCategoryMapDB2 {


	private static final String TAG = "AuditCategoryMapDB";

	// Table columns
	public static final String _ID = "id";
	/**
	 * Column names shared by the insert and every query; renaming one changes both the
	 * ContentValues key and the SQL text built from it.
	 */
	public static final String uacm_server_id = "uacm_server_id";
	public static final String buid = "buid";
	public static final String user_audit_id = "user_audit_id";
	public static final String auditee__server_id = "auditee__server_id";
	public static final String category_server_id = "category_server_id";

	public static final String category_name = "category_name";

	public static final String status = "status";

	public static final String created_date = "created_date";
	public static final String updated_date = "updated_date";
	public static final String parent_category_id = "parent_category_id";


	/**
	 * Method used to add new category to database
	 */
	public static long insertAuditCategoryMap(AuditCategory2 auditCategory, AuditDatabase auditDatabase) {
		SQLiteDatabase db = auditDatabase.getWritableDatabase();
		// Stays 0 when the insert throws, so a return of 0 signals that nothing was written.
		long rowID = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(uacm_server_id, auditCategory.getUacmServerId());
			values.put(buid, auditCategory.getBuid());
			values.put(user_audit_id, auditCategory.getUserAuditId());
			values.put(auditee__server_id, auditCategory.getAuditeeServerId());
			values.put(category_server_id, auditCategory.getCategoryServerId());
			values.put(category_name, auditCategory.getCategoryName());
			values.put(status, auditCategory.getStatus());
			// created_date is stamped from DateUtils at insert time, not taken from the item.
			// updated_date is never set here, so new rows carry no value in it.
			values.put(created_date, DateUtils.getCurrentDateTime());
			values.put(parent_category_id, auditCategory.getParentCategoryId());

			// insertOrThrow raises an exception on failure instead of returning -1. The catch
			// blocks below then log it, and rowID keeps its initial 0.
			rowID = db.insertOrThrow("dss_user_audit_category_map", null, values);

			System.out.println("UserAuditCategoryMapDB.addUserAuditCategoryMap");
			System.out.println("values = " + values);
			System.out.println("Inserted Row ID  = " + rowID);

		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.d(TAG, "Error while trying to add case to database : " + e.getMessage());
			e.printStackTrace();
		}

		return rowID;
	}


	/**
	 * Returns the ACTIVE children of a category: categoryServerID is compared with
	 * parent_category_id, not with category_server_id. Created and updated dates are not copied
	 * into the items.
	 */
	public static ArrayList<AuditCategory2> getSubUserAuditCategories(AuditDatabase auditDatabase, String userAuditID, String categoryServerID) {
		ArrayList<AuditCategory2> casesList = new ArrayList<AuditCategory2>();

		// The status value is a literal in the SQL, while both ids are bound as parameters.
		String POSTS_SELECT_QUERY = "SELECT * FROM dss_user_audit_category_map"
				+ " WHERE "
				+ AuditCategoryMapDB2.user_audit_id + " = ?"
				+ " AND "
				+ AuditCategoryMapDB2.parent_category_id + " = ?"
				+ " AND " +
				AuditCategoryMapDB2.status + " = 'ACTIVE'";

		Log.d(TAG, POSTS_SELECT_QUERY);
		System.out.println("UserAuditCategoryMapDB.getAllSubUserAuditCategories");
		System.out.println("userAuditID = [" + userAuditID + "], categoryServerID = [" + categoryServerID + "]");
		System.out.println("POSTS_SELECT_QUERY = " + POSTS_SELECT_QUERY);
		SQLiteDatabase db = auditDatabase.getReadableDatabase();
		// String.valueOf turns a null id into the text "null", so a null argument matches only
		// rows storing that text, not rows holding SQL NULL.
		Cursor cursor = db.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(userAuditID), String.valueOf(categoryServerID)});
		try {
			if (cursor.moveToFirst()) {
				do {
					AuditCategory2 auditCategory = new AuditCategory2();
					auditCategory.setId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2._ID)));
					auditCategory.setUacmServerId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.uacm_server_id)));
					auditCategory.setBuid(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.buid)));
					auditCategory.setUserAuditId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.user_audit_id)));
					auditCategory.setAuditeeServerId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.auditee__server_id)));
					auditCategory.setCategoryServerId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.category_server_id)));
					auditCategory.setCategoryName(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.category_name)));
					auditCategory.setStatus(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.status)));
					// Each row's parent id is copied, so a caller can pass an item's
					// category_server_id back in to walk one level deeper.
					auditCategory.setParentCategoryId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.parent_category_id)));

					casesList.add(auditCategory);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Any exception while reading rows, such as getColumnIndex returning -1 for a missing
			// column, ends the loop. The rows built so far are still returned.
			Log.d(TAG, "Error while trying to get cases from database");

		} finally {
			// The cursor is closed in finally whether the loop completed or threw; the database
			// handle is left open.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return casesList;
	}


	/**
	 * method used to get root categories used in hierarchical categories
	 */
	public static ArrayList<AuditCategory2> getRootUserAuditCategories(AuditDatabase auditDatabase, String userAuditID) {
		// An empty list is returned when the audit has no root rows.
		ArrayList<AuditCategory2> casesList = new ArrayList<AuditCategory2>();

		// Root rows are those whose parent_category_id is the text '0'. Unlike the child query,
		// there is no status filter, so inactive roots are included.
		String POSTS_SELECT_QUERY = "SELECT * FROM dss_user_audit_category_map"
				+ " WHERE "
				+ AuditCategoryMapDB2.user_audit_id + " = ?"
				+ " AND "
				+ AuditCategoryMapDB2.parent_category_id + " = '0'";

		Log.d(TAG, POSTS_SELECT_QUERY);
		System.out.println("UserAuditCategoryMapDB.getAllUserAuditCategories");
		System.out.println("userAuditID = [" + userAuditID + "]");
		System.out.println("POSTS_SELECT_QUERY = " + POSTS_SELECT_QUERY);
		SQLiteDatabase db = auditDatabase.getReadableDatabase();
		Cursor cursor = db.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(userAuditID)});
		try {
			if (cursor.moveToFirst()) {
				do {
					AuditCategory2 auditCategory = new AuditCategory2();
					auditCategory.setId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2._ID)));
					auditCategory.setUacmServerId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.uacm_server_id)));
					auditCategory.setBuid(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.buid)));
					auditCategory.setUserAuditId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.user_audit_id)));
					auditCategory.setAuditeeServerId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.auditee__server_id)));
					auditCategory.setCategoryServerId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.category_server_id)));
					auditCategory.setCategoryName(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.category_name)));
					auditCategory.setStatus(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.status)));
					// Unlike getSubUserAuditCategories, this query also fills the created and
					// updated dates.
					auditCategory.setCreatedDate(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.created_date)));
					auditCategory.setUpdatedDate(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.updated_date)));
					auditCategory.setParentCategoryId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.parent_category_id)));

					casesList.add(auditCategory);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.d(TAG, "Error while trying to get cases from database");

		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return casesList;
	}

	/**
	 * Returns every category row of the audit at all tree levels and in any status, with no
	 * ordering clause.
	 */
	public static ArrayList<AuditCategory2> getUserAuditCategories(AuditDatabase auditDatabase, String userAuditID) {
		ArrayList<AuditCategory2> casesList = new ArrayList<AuditCategory2>();

		String POSTS_SELECT_QUERY = "SELECT * FROM dss_user_audit_category_map"
				+ " WHERE "
				+ AuditCategoryMapDB2.user_audit_id + " = ?";

		Log.d(TAG, POSTS_SELECT_QUERY);
		System.out.println("UserAuditCategoryMapDB.getAllUserAuditCategories");
		System.out.println("userAuditID = [" + userAuditID + "]");
		System.out.println("POSTS_SELECT_QUERY = " + POSTS_SELECT_QUERY);
		SQLiteDatabase db = auditDatabase.getReadableDatabase();
		Cursor cursor = db.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(userAuditID)});
		try {
			if (cursor.moveToFirst()) {
				do {
					AuditCategory2 auditCategory = new AuditCategory2();
					auditCategory.setId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2._ID)));
					auditCategory.setUacmServerId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.uacm_server_id)));
					auditCategory.setBuid(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.buid)));
					auditCategory.setUserAuditId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.user_audit_id)));
					auditCategory.setAuditeeServerId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.auditee__server_id)));
					auditCategory.setCategoryServerId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.category_server_id)));
					auditCategory.setCategoryName(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.category_name)));
					auditCategory.setStatus(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.status)));
					auditCategory.setCreatedDate(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.created_date)));
					auditCategory.setUpdatedDate(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.updated_date)));
					auditCategory.setParentCategoryId(cursor.getString(cursor.getColumnIndex(AuditCategoryMapDB2.parent_category_id)));

					casesList.add(auditCategory);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.d(TAG, "Error while trying to get cases from database");

		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return casesList;
	}

	/**
	 * Counts the categories under the given parent category for a user audit with the given status.
	 */
	public static int countChildCategories(String categoryServerID, String userAuditID, String status, AuditDatabase auditDatabase) {
		// Selects whole rows only to count them with getCount. Parameter order is parent, audit,
		// status, matching the bind array below.
		String countQuery = "SELECT  * FROM dss_user_audit_category_map WHERE " + AuditCategoryMapDB2.parent_category_id + " = ?" +
				" AND " + AuditCategoryMapDB2.user_audit_id + " = ?" +
				" AND " + AuditCategoryMapDB2.status + " = ?";

		Log.d(TAG, countQuery);
		System.out.println("------------------------------------------");
		System.out.println("UserAuditCategoryMapDB.isChildCategoryExists");
		System.out.println("categoryServerID = [" + categoryServerID + "], userAuditID = [" + userAuditID + "], status = [" + status + "]");
		System.out.println("countQuery = " + countQuery);
		System.out.println("------------------------------------------");
		SQLiteDatabase db = auditDatabase.getReadableDatabase();
		// categoryServerID binds to parent_category_id. For example, ("12", "5", "ACTIVE") counts
		// the ACTIVE rows of audit 5 whose parent is 12.
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(categoryServerID), String.valueOf(userAuditID), String.valueOf(status)});
		int count = cursor.getCount();
		cursor.close();
		// Closes the SQLiteDatabase obtained from auditDatabase as well as the cursor.
		db.close();
		return count;
	}
}
