/*
 * Stores and reads user records in userMasterTable through static methods. It also computes one
 * audit score from dss_user_audit_question_topic_map. insertUser writes a new row from an Employee
 * and updateUser rewrites the row with the same userServerID. deleteAllUsers clears the table. The
 * read methods rebuild Employee objects, count rows, or return the newest server dates. The
 * methods share no fields; the table and its column names are their only link. A record
 * round-trips only if the column-to-getter pairing used on write stays matched to the
 * column-to-setter pairing used on read: the email column is written from getStreet and read back
 * with setStreet, and mobile pairs with getRegion and setRegion.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.Employee;
import app.item.OrderSummary;
import app.item.Report;

import com.zentedex.bajajauto.utlis.DateUtils;

import java.util.ArrayList;

/**
 * Static helpers for userMasterTable. Each method obtains its own database handle from the
 * AuditDatabase passed in, and results are read column by column into Employee or Report
 * setters.
 */
public class UserMasterDb {

    public UserMasterDb(){}


    /**
     * Returns the SQLite rowid of the new row, or 0 when the insert throws, because userID keeps
     * its initial value. insertOrThrow raises on a constraint failure instead of returning -1, and
     * the catch turns any exception into a log line. For example, a table constraint rejecting the
     * row leaves the result at 0. userServerID is stored as given, so calling this twice for the
     * same user adds two rows unless the schema forbids it.
     */
    public static long insertUser(Employee myUser, AuditDatabase db) {
        long userID = 0;
        SQLiteDatabase database = db.getWritableDatabase();
        try{
            ContentValues values = new ContentValues();
            values.put("userServerID", myUser.getUserServerId());
            values.put("code", myUser.getCode());
            values.put("username", myUser.getUsername());
            values.put("first_name", myUser.getFirstName());
            values.put("middle_name", myUser.getMiddleName());
            values.put("last_name", myUser.getLastName());
            values.put("email", myUser.getStreet());
            values.put("entity_id", myUser.getEntityId());
            values.put("mobile", myUser.getRegion());
            values.put("phone", myUser.getPhone());
            values.put("address1", myUser.getAddress1());
            values.put("address2", myUser.getAddress2());
            values.put("longitude", myUser.getLongitude());
            values.put("latitude", myUser.getLatitude());
            values.put("state_id", myUser.getStateId());
            values.put("city_id", myUser.getCityId());
            values.put("pincode", myUser.getPincode());
            values.put("status", myUser.getStatus());
            values.put("serverCreated_by", myUser.getServerCreatedBy());
            values.put("serverUpdated_by", myUser.getServerUpdatedBy());
            values.put("serverCreated_date", myUser.getServerCreatedDate());
            values.put("serverUpdated_date", myUser.getServerUpdatedDate());
            // created_date is stamped locally at insert time, and updated_date starts as an empty
            // string. updateUser later fills updated_date and never touches created_date.
            values.put("created_date", DateUtils.getCurrentDateTime());
            values.put("updated_date", "");

            System.out.println("User Data  = " + values);

            // Runs inside the try, so a failure still reaches database.close() below and the
            // method returns 0 instead of propagating the error.
            userID = database.insertOrThrow("userMasterTable", null, values);
            System.out.println("Rows Inserted -- UserID = " + userID);

        }catch(Exception e){
            Log.d("UserMasterDB", "Error while trying to add case to database");
        }
        database.close();
        return userID;
    }

    /**
     * Counts the rows whose userServerID equals id by materialising the matches and reading the
     * cursor size. Zero means the id is not stored yet. String.valueOf on a null id yields the
     * text "null", which then matches only rows storing that literal.
     */
    public static int countByServerId(String id, AuditDatabase db) {
        String countQuery = "SELECT  * FROM userMasterTable WHERE userServerID = ?";
        Log.d("UserMasterDB", countQuery);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(id) });
        int records = cursor.getCount();
        cursor.close();
        database.close();
        return records;
    }

    // Get Aduit Score
    public static Report getAuditScore(AuditDatabase db, String userAuditID) {
        String selectQuery = "SELECT SUM(audited_score) as audited_score, SUM(weightage) " +
                "as weightage, round(((SUM(audited_score)) *100) /SUM(weightage),2) as answer " +
                " FROM dss_user_audit_question_topic_map " +
                "WHERE user_audit_id=?;";

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserMasterDB.getAduitScore");
        System.out.println(" userAuditID = [" + userAuditID + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");
        Report auditScore = null;
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(userAuditID) });
        // An aggregate without GROUP BY always yields exactly one row, so the loop runs once and
        // auditScore is never null here. With no matching rows all three sums are NULL and the setters
        // receive null.
        if (cursor.moveToFirst()) {
            do {
                auditScore = new Report();

                // The percentage lands in setEmail, the weightage total in setPostcode and the raw
                // score in setAuditedScore. Callers must read the Report through the matching
                // getters.
                auditScore.setEmail(cursor.getString(cursor.getColumnIndex("answer")));
                auditScore.setPostcode(cursor.getString(cursor.getColumnIndex("weightage")));
                auditScore.setAuditedScore(cursor.getString(cursor.getColumnIndex("audited_score")));

            } while (cursor.moveToNext());
        }

        return auditScore;
    }

    /**
     * Returns every row with entity_id 2 and status exactly 'ACTIVE', in the order SQLite yields
     * them. The list is never null: it is empty when nothing matches, and it holds the rows read
     * so far if a column read throws, since the catch only logs.
     */
    public static ArrayList<Employee> getActiveUsers(AuditDatabase db) {
        ArrayList<Employee> userList = new ArrayList<Employee>();

        String selectQuery = "SELECT * FROM userMasterTable WHERE entity_id = 2 AND status = 'ACTIVE'";
        Log.d("UserMasterDB", selectQuery);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        try{
            if (cursor.moveToFirst()) {
                do {
                    Employee user = new Employee();
                    // The local primary key goes into setAlias and userServerID into setTitle. The
                    // remaining columns follow the same fixed pairing used by getUser,
                    // getUserByServerId and getRecentUsers. A column renamed here must be renamed
                    // in all four readers and in insertUser and updateUser.
                    user.setAlias(cursor.getString(cursor.getColumnIndex("id")));
                    user.setTitle(cursor.getString(cursor.getColumnIndex("userServerID")));
                    user.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    user.setNote(cursor.getString(cursor.getColumnIndex("username")));
                    user.setName(cursor.getString(cursor.getColumnIndex("first_name")));
                    user.setFirst(cursor.getString(cursor.getColumnIndex("middle_name")));
                    user.setLast(cursor.getString(cursor.getColumnIndex("last_name")));
                    user.setStreet(cursor.getString(cursor.getColumnIndex("email")));
                    user.setCity(cursor.getString(cursor.getColumnIndex("entity_id")));
                    user.setRegion(cursor.getString(cursor.getColumnIndex("mobile")));
                    user.setFax(cursor.getString(cursor.getColumnIndex("address1")));
                    user.setMobile(cursor.getString(cursor.getColumnIndex("address2")));
                    user.setEmail(cursor.getString(cursor.getColumnIndex("longitude")));
                    user.setWeb(cursor.getString(cursor.getColumnIndex("latitude")));
                    user.setState(cursor.getString(cursor.getColumnIndex("state_id")));
                    user.setGender(cursor.getString(cursor.getColumnIndex("city_id")));
                    user.setEmployer(cursor.getString(cursor.getColumnIndex("pincode")));
                    user.setRole(cursor.getString(cursor.getColumnIndex("phone")));
                    user.setTeam(cursor.getString(cursor.getColumnIndex("status")));
                    user.setOffice(cursor.getString(cursor.getColumnIndex("serverCreated_by")));
                    user.setDesk(cursor.getString(cursor.getColumnIndex("serverUpdated_by")));
                    user.setRoom(cursor.getString(cursor.getColumnIndex("serverCreated_date")));
                    user.setFloor(cursor.getString(cursor.getColumnIndex("serverUpdated_date")));
                    user.setExtension(cursor.getString(cursor.getColumnIndex("created_date")));
                    user.setBadge(cursor.getString(cursor.getColumnIndex("updated_date")));

                    userList.add(user);
                } while (cursor.moveToNext());
            }
        }
        catch(Exception e){
            Log.d("UserMasterDB", "Error while trying to get cases from database");
        }finally {
            // The cursor is closed on both the normal and the exception path. The null check
            // guards only against rawQuery returning no cursor.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return userList;
    }

    /**
     * Returns the total row count. For example, 3 stored users give 3. An empty table fails
     * moveToFirst, so records stays 0.
     */
    public static int getUserCount(AuditDatabase db) {
        // Count Query
        String countQuery = "SELECT  * FROM userMasterTable";
        Log.d("UserMasterDB", countQuery);
        int records = 0;

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            records = cursor.getCount();
            cursor.close();
            database.close();
        }
        return records;

    }

    /**
     * Looks up the entity_id 2 user whose userServerID equals order.getItemCount(), converted to
     * text. The loop rebuilds user for each matching row, so with duplicate server ids the last
     * row read wins. It returns null when no row matches, or when the first row cannot be read.
     */
    public static Employee getUser(AuditDatabase db, OrderSummary order) {
        Employee user = null;

        String selectQuery = "SELECT * FROM userMasterTable WHERE entity_id = 2 AND userServerID = ?";
        Log.d("UserMasterDB", selectQuery);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(order.getItemCount()) });

        try{
            if (cursor.moveToFirst()) {
                do {
                    user = new Employee();
                    user.setAlias(cursor.getString(cursor.getColumnIndex("id")));
                    user.setTitle(cursor.getString(cursor.getColumnIndex("userServerID")));
                    user.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    user.setNote(cursor.getString(cursor.getColumnIndex("username")));
                    user.setName(cursor.getString(cursor.getColumnIndex("first_name")));
                    user.setFirst(cursor.getString(cursor.getColumnIndex("middle_name")));
                    user.setLast(cursor.getString(cursor.getColumnIndex("last_name")));
                    user.setStreet(cursor.getString(cursor.getColumnIndex("email")));
                    user.setCity(cursor.getString(cursor.getColumnIndex("entity_id")));
                    user.setRegion(cursor.getString(cursor.getColumnIndex("mobile")));
                    user.setFax(cursor.getString(cursor.getColumnIndex("address1")));
                    user.setMobile(cursor.getString(cursor.getColumnIndex("address2")));
                    user.setEmail(cursor.getString(cursor.getColumnIndex("longitude")));
                    user.setWeb(cursor.getString(cursor.getColumnIndex("latitude")));
                    user.setState(cursor.getString(cursor.getColumnIndex("state_id")));
                    user.setGender(cursor.getString(cursor.getColumnIndex("city_id")));
                    user.setEmployer(cursor.getString(cursor.getColumnIndex("pincode")));
                    user.setRole(cursor.getString(cursor.getColumnIndex("phone")));
                    user.setTeam(cursor.getString(cursor.getColumnIndex("status")));
                    user.setOffice(cursor.getString(cursor.getColumnIndex("serverCreated_by")));
                    user.setDesk(cursor.getString(cursor.getColumnIndex("serverUpdated_by")));
                    user.setRoom(cursor.getString(cursor.getColumnIndex("serverCreated_date")));
                    user.setFloor(cursor.getString(cursor.getColumnIndex("serverUpdated_date")));
                    user.setExtension(cursor.getString(cursor.getColumnIndex("created_date")));
                    user.setBadge(cursor.getString(cursor.getColumnIndex("updated_date")));

                } while (cursor.moveToNext());
            }
        }
        catch(Exception e){
            Log.d("UserMasterDB", "Error while trying to get cases from database");
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return user;
    }

    /**
     * Returns the largest serverCreated_date. max compares stored values by SQLite ordering, and
     * text values compare character by character.
     */
    public static String getMaxCreatedDate(AuditDatabase db) {
        // Count Query
        String countQuery = "SELECT  max(serverCreated_date) as serverCreated_date FROM userMasterTable WHERE serverCreated_date !='null'";
        Log.d("UserMasterDB", countQuery);
        String date = "";

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            date = cursor.getString(cursor.getColumnIndex("serverCreated_date"));
            Log.d("UserMasterDB", "MAX DATE --- " + date);
            cursor.close();
            database.close();
        }
        return date;

    }

    /**
     * Mirrors getMaxCreatedDate for serverUpdated_date, with the same filter. On a table with no
     * qualifying rows it yields null, not an empty string.
     */
    public static String getMaxUpdatedDate(AuditDatabase db) {
        // Count Query
        String countQuery = "SELECT  max(serverUpdated_date) as serverUpdated_date FROM userMasterTable WHERE serverUpdated_date !='null'";
        Log.d("UserMasterDB", countQuery);
        System.out.println("countQuery = " + countQuery);
        String date = "";

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            date = cursor.getString(cursor.getColumnIndex("serverUpdated_date"));
            Log.d("UserMasterDB", "MAX DATE --- " + date);
            cursor.close();
            database.close();
        }
        return date;

    }

    /**
     * Never returns null: when no row matches, or reading fails, the caller gets an empty
     * Employee. Only the first matching row is read.
     */
    public static Employee getUserByServerId(AuditDatabase db, String id) {
        Employee user = new Employee();

        String selectQuery = "SELECT * FROM userMasterTable WHERE userServerID = ?";
        Log.d("UserMasterDB", selectQuery);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(id) });

        try{
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    user.setAlias(cursor.getString(cursor.getColumnIndex("id")));
                    user.setTitle(cursor.getString(cursor.getColumnIndex("userServerID")));
                    user.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    user.setNote(cursor.getString(cursor.getColumnIndex("username")));
                    user.setName(cursor.getString(cursor.getColumnIndex("first_name")));
                    user.setFirst(cursor.getString(cursor.getColumnIndex("middle_name")));
                    user.setLast(cursor.getString(cursor.getColumnIndex("last_name")));
                    user.setStreet(cursor.getString(cursor.getColumnIndex("email")));
                    user.setCity(cursor.getString(cursor.getColumnIndex("entity_id")));
                    user.setRegion(cursor.getString(cursor.getColumnIndex("mobile")));
                    user.setFax(cursor.getString(cursor.getColumnIndex("address1")));
                    user.setMobile(cursor.getString(cursor.getColumnIndex("address2")));
                    user.setEmail(cursor.getString(cursor.getColumnIndex("longitude")));
                    user.setWeb(cursor.getString(cursor.getColumnIndex("latitude")));
                    user.setState(cursor.getString(cursor.getColumnIndex("state_id")));
                    user.setGender(cursor.getString(cursor.getColumnIndex("city_id")));
                    user.setEmployer(cursor.getString(cursor.getColumnIndex("pincode")));
                    user.setRole(cursor.getString(cursor.getColumnIndex("phone")));
                    user.setTeam(cursor.getString(cursor.getColumnIndex("status")));
                    user.setOffice(cursor.getString(cursor.getColumnIndex("serverCreated_by")));
                    user.setDesk(cursor.getString(cursor.getColumnIndex("serverUpdated_by")));
                    user.setRoom(cursor.getString(cursor.getColumnIndex("serverCreated_date")));
                    user.setFloor(cursor.getString(cursor.getColumnIndex("serverUpdated_date")));
                    user.setExtension(cursor.getString(cursor.getColumnIndex("created_date")));
                    user.setBadge(cursor.getString(cursor.getColumnIndex("updated_date")));
                }
            }

        }
        catch(Exception e){
            Log.d("UserMasterDB", "Error while trying to get cases from database");
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return user;
    }

    /**
     * Returns up to limit rows whose entity_id equals id, highest userServerID first. The list is
     * empty when nothing matches.
     */
    public static ArrayList<Employee> getRecentUsers(AuditDatabase db, String id, int limit) {
        ArrayList<Employee> userList = new ArrayList<Employee>();

        // limit is concatenated as an int, so it cannot inject text. SQLite treats a negative
        // LIMIT as no limit, so -1 returns every matching row. If userServerID is stored as text,
        // DESC orders by characters, putting "9" ahead of "10".
        String selectQuery = "SELECT * FROM userMasterTable WHERE entity_id = ? ORDER BY userServerID DESC LIMIT " + limit;
        Log.d("UserMasterDB", selectQuery);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(id) });

        try{
            if (cursor.moveToFirst()) {
                do {
                    Employee user = new Employee();
                    user.setAlias(cursor.getString(cursor.getColumnIndex("id")));
                    user.setTitle(cursor.getString(cursor.getColumnIndex("userServerID")));
                    user.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    user.setNote(cursor.getString(cursor.getColumnIndex("username")));
                    user.setName(cursor.getString(cursor.getColumnIndex("first_name")));
                    user.setFirst(cursor.getString(cursor.getColumnIndex("middle_name")));
                    user.setLast(cursor.getString(cursor.getColumnIndex("last_name")));
                    user.setStreet(cursor.getString(cursor.getColumnIndex("email")));
                    user.setCity(cursor.getString(cursor.getColumnIndex("entity_id")));
                    user.setRegion(cursor.getString(cursor.getColumnIndex("mobile")));
                    user.setFax(cursor.getString(cursor.getColumnIndex("address1")));
                    user.setMobile(cursor.getString(cursor.getColumnIndex("address2")));
                    user.setEmail(cursor.getString(cursor.getColumnIndex("longitude")));
                    user.setWeb(cursor.getString(cursor.getColumnIndex("latitude")));
                    user.setState(cursor.getString(cursor.getColumnIndex("state_id")));
                    user.setGender(cursor.getString(cursor.getColumnIndex("city_id")));
                    user.setEmployer(cursor.getString(cursor.getColumnIndex("pincode")));
                    user.setRole(cursor.getString(cursor.getColumnIndex("phone")));
                    user.setTeam(cursor.getString(cursor.getColumnIndex("status")));
                    user.setOffice(cursor.getString(cursor.getColumnIndex("serverCreated_by")));
                    user.setDesk(cursor.getString(cursor.getColumnIndex("serverUpdated_by")));
                    user.setRoom(cursor.getString(cursor.getColumnIndex("serverCreated_date")));
                    user.setFloor(cursor.getString(cursor.getColumnIndex("serverUpdated_date")));
                    user.setExtension(cursor.getString(cursor.getColumnIndex("created_date")));
                    user.setBadge(cursor.getString(cursor.getColumnIndex("updated_date")));
                    userList.add(user);
                } while (cursor.moveToNext());
            }
        }
        catch(Exception e){
            Log.d("UserMasterDB", "Error while trying to get cases from database");
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return userList;
    }

    /**
     * Removes every row unconditionally and returns nothing, so the caller cannot learn how many
     * rows went.
     */
    public static void deleteAllUsers(AuditDatabase db) {
        String deleteQuery = "DELETE FROM userMasterTable";
        Log.d("UserMasterDB", deleteQuery);
        // getReadableDatabase on SQLiteOpenHelper normally returns the same writable database,
        // which is why execSQL can run a DELETE through it.
        SQLiteDatabase database = db.getReadableDatabase();
        database.execSQL(deleteQuery);
    }

    /**
     * Rewrites every non-key column of the rows whose userServerID equals
     * myUser.getUserServerId(). userServerID and created_date are left unchanged. It returns true
     * when at least one row changed, including several rows sharing that id. It returns false when
     * no row matched or when SQLiteException was thrown. Exceptions of other types propagate to
     * the caller.
     */
    public static boolean updateUser(Employee myUser, AuditDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        int rowsInserted = 0;
        try{
            ContentValues values = new ContentValues();
            values.put("code", myUser.getCode());
            values.put("username", myUser.getUsername());
            // trim strips spaces around the first name before storing it. A null first name throws
            // NullPointerException here, and the SQLiteException catch does not handle it.
            values.put("first_name", myUser.getFirstName().trim());
            values.put("middle_name", myUser.getMiddleName());
            values.put("last_name", myUser.getLastName());
            values.put("email", myUser.getStreet());
            values.put("entity_id",myUser.getEntityId());
            values.put("mobile", myUser.getRegion());
            values.put("phone", myUser.getPhone());
            values.put("address1", myUser.getAddress1());
            values.put("address2", myUser.getAddress2());
            values.put("longitude", myUser.getLongitude());
            values.put("latitude",  myUser.getLatitude());
            values.put("state_id", myUser.getStateId());
            values.put("city_id", myUser.getCityId());
            values.put("pincode", myUser.getPincode());
            values.put("status", myUser.getStatus());
            values.put("serverCreated_by",  myUser.getServerCreatedBy());
            values.put("serverUpdated_by", myUser.getServerUpdatedBy());
            values.put("serverCreated_date", myUser.getServerCreatedDate());
            values.put("serverUpdated_date", myUser.getServerUpdatedDate());
            // Stamps the local modification time on each successful call. This is the only place
            // updated_date gets a non-empty value.
            values.put("updated_date", DateUtils.getCurrentDateTime());

            System.out.println("User Data  = " + values);
            System.out.println("User Server ID = " + myUser.getUserServerId());
            // The where clause binds the server id as a string argument, so it matches the same
            // rows countByServerId and getUserByServerId would find for that value.
            rowsInserted = database.update("userMasterTable", values, "userServerID= ?", new String[] { myUser.getUserServerId() });

            if (rowsInserted != 0) {
                Log.d("UserMasterDB", "Number of rows updated - " + rowsInserted);
                return true;
            } else {
                System.out.println("Rows Updated  = " + rowsInserted);
            }
        }catch (SQLiteException e) {
            // Closes the handle inside the catch as well. Control still falls through to the close
            // below and then returns false.
            database.close();
            Log.d("UserMasterDB", "Error while trying to update user");
        }

        database.close();

        return false;
    }

}
