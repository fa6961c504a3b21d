/*
 * Stores and reads audit master rows in the local SQLite table dss_user_audit_master through
 * static methods that each take the AuditDatabase helper and open a readable or writable handle
 * from it. A row is inserted, later flagged complete with updateCompleteFlag, and given a server
 * id with updateServerId. Rows whose uam_serverid is empty or NULL are the ones getPendingAudits
 * and countPendingAudits report. Two summary queries total weightage and audited score per audit
 * from dss_user_audit_question_topic_map and derive an adherence percentage. deleteAuditCascade
 * removes an audit together with its rows in five child tables keyed by user_audit_id.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.db.AuditDatabase;
import app.item.ContactDetails;
import app.item.OrderSummary;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.Utils;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "deprecation"})
public class UserAuditDao {

    // Copies the OrderSummary getters into columns by position, so getter names do not match
    // column names; getAuditById reads them back with the paired setters. Returns the new row id
    // from insertOrThrow, or 0 when any exception is raised, because the catch only prints the
    // trace.
    public static long insertUserAudit(OrderSummary record, AuditDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();

        long rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            values.put("uam_serverid", record.getCustomerName());
            values.put("auditID", record.getShipDate());
            values.put("auditee__server_id", record.getItemCount());
            values.put("auditor_server_id", record.getDiscount());
            values.put("buid", record.getTax());
            values.put("auditor_device", record.getCoupon());
            values.put("ip_address", record.getSubtotal());
            values.put("user_agent", record.getTotal());
            values.put("imei", record.getCurrency());
            values.put("latitude", record.getNotes());
            values.put("longitude", record.getGiftMessage());
            // The three dates come from separate getCurrentDateTime calls, and auditedEndDate is
            // replaced later by updateCompleteFlag. auditCompleteFlag and updated_date are not put
            // here, so they hold whatever the table supplies for columns left out of an insert.
            values.put("auditedStartDate", DateUtils.getCurrentDateTime());
            values.put("auditedEndDate", DateUtils.getCurrentDateTime());
            values.put("created_date", DateUtils.getCurrentDateTime());


            rowsAffected = database.insertOrThrow("dss_user_audit_master", null, values);
            System.out.println("values = " + values);
            System.out.println("Rows Inserted -- " + rowsAffected);
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }

        return rowsAffected;
    }


    // Lists audits not yet given a server id. Despite its name, userAuditID is bound to the
    // auditCompleteFlag placeholder, so callers pass the flag value to filter on. Returns an empty
    // list when nothing matches.
    public static ArrayList<OrderSummary> getPendingAudits(AuditDatabase db, String userAuditID) {
        ArrayList<OrderSummary> recordList = new ArrayList<>();
        // Empty string and NULL both count as pending, the same test countPendingAudits uses, so a
        // row leaves this result once updateServerId writes a non-empty value.
        String selectQuery = "SELECT  * FROM dss_user_audit_master WHERE auditCompleteFlag = ? AND (uam_serverid = '' OR  uam_serverid IS NULL)";

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getRecords");
        System.out.println("userAuditID = [" + userAuditID + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userAuditID)});
        if (cursor.moveToFirst()) {
            do {
                OrderSummary record = new OrderSummary();

                // Unlike getAuditById, auditID goes into customerName and uam_serverid is not
                // read, while latitude, longitude and the created and updated dates are copied as
                // well.
                record.setOrderId(cursor.getString(cursor.getColumnIndex("id")));
                record.setCustomerName(cursor.getString(cursor.getColumnIndex("auditID")));
                record.setItemCount(cursor.getString(cursor.getColumnIndex("auditee__server_id")));
                record.setDiscount(cursor.getString(cursor.getColumnIndex("auditor_server_id")));
                record.setTax(cursor.getString(cursor.getColumnIndex("buid")));
                record.setCoupon(cursor.getString(cursor.getColumnIndex("auditor_device")));
                record.setSubtotal(cursor.getString(cursor.getColumnIndex("ip_address")));
                record.setTotal(cursor.getString(cursor.getColumnIndex("user_agent")));
                record.setTracking(cursor.getString(cursor.getColumnIndex("auditCompleteFlag")));
                record.setCurrency(cursor.getString(cursor.getColumnIndex("imei")));
                record.setNotes(cursor.getString(cursor.getColumnIndex("latitude")));
                record.setGiftMessage(cursor.getString(cursor.getColumnIndex("longitude")));
                record.setPayment(cursor.getString(cursor.getColumnIndex("auditedStartDate")));
                record.setCarrier(cursor.getString(cursor.getColumnIndex("auditedEndDate")));
                record.setRegion(cursor.getString(cursor.getColumnIndex("created_date")));
                record.setStatus(cursor.getString(cursor.getColumnIndex("updated_date")));

                recordList.add(record);
            } while (cursor.moveToNext());
        }
        return recordList;
    }

    // Builds one summary per audit the auditor holds for a given auditID and complete flag, with
    // auditee code and names looked up in userMasterTable and topic-map totals computed per audit.
    // SQLiteException and NullPointerException are caught, so a failure returns whatever rows were
    // added before it, possibly none.
    public static ArrayList<ContactDetails> getAuditSummariesByAuditor(AuditDatabase db, String uamServerId, String auditId, String auditCompleteFlag) {
        ArrayList<ContactDetails> recordList = new ArrayList<>();
        try {
            // Columns come back in fixed order: 0 id, 1 auditedStartDate, 2 code, 3 first_name, 4
            // last_name, 5 summed weightage, 6 summed score, 7 SQL adherence. The loop reads by
            // index, so a change to the select list must keep this order. Column 7 is not read in
            // this method.
            String selectQuery = "select aum.id,auditedStartDate, " +
                    " (select code from userMasterTable where userServerID=aum.auditee__server_id) as code, " +
                    " (select umt.first_name  from userMasterTable umt where userServerID=aum.auditee__server_id) as first_name, " +
                    " (select umt.last_name  from userMasterTable umt where userServerID=aum.auditee__server_id) as last_name, " +
                    " (select sum(weightage)  from dss_user_audit_question_topic_map umt where user_audit_id=aum.id) as wieghtage, " +
                    " (select sum(audited_score)  from dss_user_audit_question_topic_map umt where user_audit_id=aum.id) as audited_score, " +
                    " (select round((sum(audited_score)*100)/sum(weightage),2)  from dss_user_audit_question_topic_map umt where user_audit_id=aum.id) as adherence " +
                    " from  dss_user_audit_master aum  where aum.auditCompleteFlag=? AND aum.auditor_server_id=? AND aum.auditID = ?";

            System.out.println("UserAuditMasterDB.getFieldsByQuestion");
            System.out.println("userID = [" + uamServerId + "], status = [" + auditCompleteFlag + "]");
            System.out.println("selectQuery = " + selectQuery);
            SQLiteDatabase database = db.getReadableDatabase();
            // Bound in order to the flag, the auditor server id, then the audit id, matching the
            // three placeholders.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(auditCompleteFlag),
                    String.valueOf(uamServerId), String.valueOf(auditId)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ContactDetails contactDetails = new ContactDetails();
                    contactDetails.setName(cursor.getString(0));
                    contactDetails.setWebsite(cursor.getString(1));
                    contactDetails.setPhone(cursor.getString(2));
                    contactDetails.setCompany(cursor.getString(3));
                    contactDetails.setCity(cursor.getString(4));
                    contactDetails.setRegion(cursor.getString(5));
                    contactDetails.setPostcode(cursor.getString(6));

                    // Stays 0 when either sum is NULL or empty, as happens for an audit with no
                    // topic-map rows.
                    String adherence = "0";

                    if (!TextUtils.isEmpty(contactDetails.getRegion()) && !TextUtils.isEmpty(contactDetails.getPostcode())) {
                        Double weightage = Double.parseDouble(contactDetails.getRegion());
                        Double score = Double.parseDouble(contactDetails.getPostcode());
                        // Score over weightage as a percentage rounded to two places. Weightage 20
                        // and score 15 give 0.75, times 10000 is 7500, rounded and divided by 100
                        // gives 75.0. Score 2 over weightage 3 gives 6666.67 before rounding, so
                        // 66.67.
                        Double result = (Math.round((score / weightage) * 100 * 100.0) / 100.0);
                        adherence = Utils.formatNumber(result);
                    }

                    contactDetails.setStreet(adherence);

                    recordList.add(contactDetails);

                } while (cursor.moveToNext());
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return recordList;
    }

    // Same shape as getAuditSummariesByAuditor, but rows are matched on auditee, auditor and audit
    // id. auditCompleteFlag is only printed and does not filter.
    public static ArrayList<ContactDetails> getAuditSummariesByAuditee(AuditDatabase db, String uamServerId, String auditId, String auditeeServerId, String auditCompleteFlag) {
        ArrayList<ContactDetails> recordList = new ArrayList<>();
        try {
            String selectQuery = "select aum.id,auditedStartDate, " +
                    " (select code from userMasterTable where userServerID=aum.auditee__server_id) as code, " +
                    " (select umt.first_name  from userMasterTable umt where userServerID=aum.auditee__server_id) as first_name, " +
                    " (select umt.last_name  from userMasterTable umt where userServerID=aum.auditee__server_id) as last_name, " +
                    " (select sum(weightage)  from dss_user_audit_question_topic_map umt where user_audit_id=aum.id) as wieghtage, " +
                    " (select sum(audited_score)  from dss_user_audit_question_topic_map umt where user_audit_id=aum.id) as audited_score, " +
                    " (select (sum(audited_score)/sum(weightage))*100  from dss_user_audit_question_topic_map umt where user_audit_id=aum.id) as adherence " +
                    " from  dss_user_audit_master aum  where aum.auditee__server_id=? AND aum.auditor_server_id=? AND aum.auditID = ?";

            System.out.println("UserAuditMasterDB.getFieldsByQuestion");
            System.out.println("userID = [" + uamServerId + "], status = [" + auditCompleteFlag + "]");
            System.out.println("selectQuery = " + selectQuery);
            SQLiteDatabase database = db.getReadableDatabase();
            // Bound in order to the auditee server id, the auditor server id, then the audit id,
            // as the where clause expects.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(auditeeServerId),
                    String.valueOf(uamServerId), String.valueOf(auditId)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ContactDetails contactDetails = new ContactDetails();
                    contactDetails.setName(cursor.getString(0));
                    contactDetails.setWebsite(cursor.getString(1));
                    contactDetails.setPhone(cursor.getString(2));
                    contactDetails.setCompany(cursor.getString(3));
                    contactDetails.setCity(cursor.getString(4));
                    contactDetails.setRegion(cursor.getString(5));
                    contactDetails.setPostcode(cursor.getString(6));

                    // Unlike the by-auditor query, the rounded value comes from the SQL adherence
                    // column 7. It is NULL for an audit with no topic-map rows, which gives 0.
                    Double num = cursor.isNull(7) ? 0 : Double.parseDouble(cursor.getString(7));
                    // Rounds to two places: 83.3333 becomes 8333.33, rounds to 8333, then 83.33.
                    // String.valueOf keeps the Double form, so 75 is stored as 75.0.
                    Double result = (Math.round(num * 100.0) / 100.0);

                    contactDetails.setStreet(String.valueOf(result));

                    recordList.add(contactDetails);

                } while (cursor.moveToNext());
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return recordList;
    }

    // Returns the auditCompleteFlag of the audit with this local id, taken from the first matching
    // row, or an empty string when no row matches. The do/while returns on its first pass and
    // never advances.
    public static String getCompleteFlag(AuditDatabase db, String userAuditID) {
        String selectQuery = "SELECT  auditCompleteFlag FROM dss_user_audit_master WHERE id = ?";

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getRecords");
        System.out.println("userAuditID = [" + userAuditID + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userAuditID)});
        if (cursor != null && cursor.moveToFirst()) {
            do {

                return cursor.getString(cursor.getColumnIndex("auditCompleteFlag"));
            } while (cursor.moveToNext());
        }
        return "";
    }

    // Counts audits still waiting for a server id, using the same empty-or-NULL test as
    // getPendingAudits. COUNT without GROUP BY yields one row, so the loop runs once and no
    // pending rows gives 0.
    public static int countPendingAudits(AuditDatabase db) {
        int result = 0;
        String selectQuery = "SELECT  Count(id) as id FROM dss_user_audit_master WHERE uam_serverid = '' OR  uam_serverid IS NULL";

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getRecords");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                result = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        return result;
    }

    // Loads the full audit row for a local id, putting each column into the setter paired with the
    // getter insertUserAudit used for it; latitude and longitude are not read back. Returns null
    // when no row has that id, and if several matched, the last one read would be kept.
    public static OrderSummary getAuditById(AuditDatabase db, String userAuditID) {
        OrderSummary record = null;

        String selectQuery = "SELECT  * FROM dss_user_audit_master WHERE id = ?";

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionTopicMapDB.getRecords");
        System.out.println("userAuditID = [" + userAuditID + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userAuditID)});
        if (cursor.moveToFirst()) {
            do {
                record = new OrderSummary();

                record.setOrderId(cursor.getString(cursor.getColumnIndex("id")));
                record.setCustomerName(cursor.getString(cursor.getColumnIndex("uam_serverid")));
                record.setShipDate(cursor.getString(cursor.getColumnIndex("auditID")));
                record.setItemCount(cursor.getString(cursor.getColumnIndex("auditee__server_id")));
                record.setDiscount(cursor.getString(cursor.getColumnIndex("auditor_server_id")));
                record.setTax(cursor.getString(cursor.getColumnIndex("buid")));
                record.setCoupon(cursor.getString(cursor.getColumnIndex("auditor_device")));
                record.setSubtotal(cursor.getString(cursor.getColumnIndex("ip_address")));
                record.setTotal(cursor.getString(cursor.getColumnIndex("user_agent")));
                record.setTracking(cursor.getString(cursor.getColumnIndex("auditCompleteFlag")));
                record.setCurrency(cursor.getString(cursor.getColumnIndex("imei")));
                record.setPayment(cursor.getString(cursor.getColumnIndex("auditedStartDate")));
                record.setCarrier(cursor.getString(cursor.getColumnIndex("auditedEndDate")));
            } while (cursor.moveToNext());
        }
        return record;
    }

    // Counts audits for an auditor, flag and audit id by selecting every matching row and taking
    // the cursor size; 0 when nothing matches. The argument array follows the placeholder order
    // auditor, flag, audit id, not the parameter order.
    public static int countAudits(AuditDatabase db, String masterServerId, String auditId, String auditFlag) {
        int count = 0;

        String selectQuery = "SELECT  * FROM dss_user_audit_master WHERE auditor_server_id = ? AND auditCompleteFlag = ? AND auditID = ?";

        System.out.println(selectQuery);

        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(masterServerId),
                String.valueOf(auditFlag), String.valueOf(auditId)});
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getCount();
        }
        cursor.close();
        return count;
    }

    // Deletes one audit by its local id from record.getOrderId(), which getAuditById and
    // getPendingAudits fill from the id column. Child rows keyed by user_audit_id are removed
    // first, then the master row.
    public static void deleteAuditCascade(OrderSummary record, AuditDatabase db) {
        SQLiteDatabase database = db.getWritableDatabase();
        database.execSQL("DELETE FROM dss_user_audit_topic_field_map WHERE user_audit_id = ?", new Object[]{record.getOrderId()});
        database.execSQL("DELETE FROM dss_user_audit_Topic_map WHERE user_audit_id = ?", new Object[]{record.getOrderId()});
        database.execSQL("DELETE FROM dss_user_audit_category_map WHERE user_audit_id = ?", new Object[]{record.getOrderId()});
        database.execSQL("DELETE FROM dss_user_audit_question_master WHERE user_audit_id = ?", new Object[]{record.getOrderId()});
        database.execSQL("DELETE FROM dss_user_audit_question_topic_map WHERE user_audit_id = ?", new Object[]{record.getOrderId()});
        database.execSQL("DELETE FROM dss_user_audit_master WHERE id = ?", new Object[]{record.getOrderId()});
    }

    // Sets the completion flag for one audit id and stamps auditedEndDate and updated_date with
    // the current time. Returns the number of rows changed: 0 when the id does not exist or a
    // SQLiteException is caught.
    public static int updateCompleteFlag(AuditDatabase db,String id, String flag) {
        SQLiteDatabase database = db.getWritableDatabase();

        int numberOfRowsAffected = 0;
        String where = "id= ?";

        try {
            ContentValues values = new ContentValues();
            values.put("auditCompleteFlag",flag);
            values.put("auditedEndDate", DateUtils.getCurrentDateTime());
            values.put("updated_date", DateUtils.getCurrentDateTime());
            String whereArgs[] = {id};
            numberOfRowsAffected = database.update("dss_user_audit_master", values, where, whereArgs);
            if (numberOfRowsAffected!=0) System.out.print("Number of rows updated - "+ numberOfRowsAffected);
        } catch (SQLiteException se) {
            System.out.println("Error while trying to add case to database");
        }
        return numberOfRowsAffected;
    }

    // Records the server id for an audit; once it is non-empty the row no longer counts as pending
    // in getPendingAudits or countPendingAudits. Returns rows changed, 0 on no match or a caught
    // SQLiteException.
    public static int updateServerId(AuditDatabase db,String id, String serverId) {
        SQLiteDatabase database = db.getWritableDatabase();
        int numberOfRowsAffected = 0;
        String where = "id= ?";

        try {
            ContentValues values = new ContentValues();
            values.put("uam_serverid", serverId);
            values.put("updated_date", DateUtils.getCurrentDateTime());
            String whereArgs[] = {id};
            numberOfRowsAffected = database.update("dss_user_audit_master", values, where, whereArgs);
            if (numberOfRowsAffected!=0) System.out.print("Number of rows updated - "+ numberOfRowsAffected);
        } catch (SQLiteException se) {
            System.out.println("Error while trying to add case to database");
        }
        return numberOfRowsAffected;
    }
}
