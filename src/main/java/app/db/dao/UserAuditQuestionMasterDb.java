/*
 * Stores and reads audit question rows of the dss_user_audit_question_master SQLite table, using
 * CheckoutForm to carry every column. The insert path copies form getters into ContentValues,
 * stamps three date columns with the current date and sets sync_status to Y. The read paths run
 * parameterized queries and copy each cursor row back into a new CheckoutForm through setters.
 * Each method pairs columns with form fields by hand, and the insert pairs differ from the read
 * pairs, so a value written from one field can come back in another. Each method opens its own
 * connection from the passed AuditDatabase, and only the count method closes it.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.AuditDatabase;
import app.item.CheckoutForm;
import com.zentedex.bajajauto.utlis.DateUtils;

import java.util.ArrayList;

/**
 * Holds only static methods and keeps no state between calls, so the caller supplies the
 * AuditDatabase each time.
 */
public class UserAuditQuestionMasterDb {

    /**
     * Returns the new row id, or 0 when the insert fails: insertOrThrow raises on a constraint or
     * other error, and the catch leaves rowInserted at its starting value of 0.
     */
    public static long insertUserAuditQuestion(CheckoutForm cf, AuditDatabase database) {

        SQLiteDatabase db = database.getWritableDatabase();

        long rowInserted = 0;

        try {

            ContentValues values = new ContentValues();
            // Columns take form fields by the pairing below, for example uaqm_server_id from
            // getEmail and user_audit_id from getPhone, so a caller must put each audit value into
            // the form field named here before calling.
            values.put("uaqm_server_id", cf.getEmail());
            values.put("user_audit_id", cf.getPhone());
            values.put("device_type", cf.getStreet());
            values.put("ip_address", cf.getApartment());
            values.put("user_agent", cf.getUserAgent());
            values.put("imei", cf.getImei());
            values.put("audited_score", cf.getCountry());
            values.put("verified_score", cf.getState());
            values.put("is_verified", cf.getCompany());
            values.put("qserverid", cf.getQuestionServerId());
            values.put("qtype", cf.getGiftWrap());
            values.put("weightage", cf.getWeightage());
            values.put("order_by", cf.getShippingMethod());
            values.put("q_desc", cf.getPaymentMethod());
            values.put("category_server_id", cf.getCardNumber());
            values.put("topicServerID", cf.getCardExpiry());
            values.put("status", cf.getCardCvv());
            values.put("is_delete", cf.getIsDelete());
            values.put("is_applicable", cf.getIsApplicable());
            values.put("has_image", cf.getBillingPostal());
            values.put("image_mand", cf.getBillingCity());
            values.put("image_mand_in_case_yes", cf.getBillingCountry2());
            values.put("image_mand_in_case_no", cf.getBillingState());
            values.put("has_comment", cf.getNewsletter());
            values.put("comment_mand", cf.getBillingCompany());
            values.put("comment_mand_in_case_yes", cf.getVoucher());
            values.put("comment_mand_in_case_no", cf.getLoyaltyId());
            values.put("hasAdherence", cf.getReferralCode());
            values.put("hasTargetDate", cf.getInstructions());
            values.put("remark", cf.getDeliveryDate());
            values.put("attachment", cf.getDeliverySlot());
            values.put("sync_date", cf.getPreferredTime());
            values.put("answers", cf.getContactHours());
            values.put("serverCreated_by", cf.getLanguage());
            values.put("serverUpdated_by", cf.getVatNumber());
            // serverCreated_date, serverUpdated_date and created_date are not taken from the form;
            // each is set from DateUtils.getCurrentDate at insert time.
            values.put("serverCreated_date", DateUtils.getCurrentDate());
            values.put("serverUpdated_date", DateUtils.getCurrentDate());
            values.put("created_date", DateUtils.getCurrentDate());
            // Every row stored through this method gets sync_status Y, whatever the form holds.
            values.put("sync_status", "Y");

            // Inserting Row
            rowInserted = db.insertOrThrow("dss_user_audit_question_master", null, values);

            System.out.println("values = " + values);
            System.out.println("Rows Inserted -- " + rowInserted);

        } catch (Exception e) {
            System.out.println("Error while trying to add case to database : " + e.getMessage());
        }

        return rowInserted;
    }

    /**
     * Counts rows whose qserverid and user_audit_id both equal the given values and returns 0 when
     * none match. Each id passes through String.valueOf, so a null id is bound as the text null
     * and matches only rows that hold that text.
     */
    public static int countQuestionsByServerId(String pk_questionid,String pk_user_audit_id,AuditDatabase database) {

        String countQuery = "SELECT  * FROM dss_user_audit_question_master WHERE qserverid = ?"
                + " AND user_audit_id = ?";
        System.out.println("countQuery = " + countQuery);
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery,
                new String[]{String.valueOf(pk_questionid), String.valueOf(pk_user_audit_id)});
        // The query selects whole rows and the total comes from the cursor's row count, so every
        // matching row is read even though only the number is returned.
        int casecount = cursor.getCount();
        cursor.close();
        // The database handle is closed here, unlike in the other methods of this class.
        db.close();

        return casecount;

    }

    /**
     * Returns one CheckoutForm per row of the given user audit. The query has no ORDER BY, so the
     * rows come in whatever order SQLite returns them, and the list is empty when none match.
     */
    public static ArrayList<CheckoutForm> getAllUserAuditQuestions(AuditDatabase database,String pk_user_audit_id) {

        ArrayList<CheckoutForm> wolist = new ArrayList<CheckoutForm>();

        String selectQuery = "SELECT  * FROM dss_user_audit_question_master WHERE user_audit_id = ?";

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionMasterDB.getAllUserAuditQuestion");
        System.out.println("userAuditID = [" + pk_user_audit_id + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pk_user_audit_id)});
        // moveToFirst returns false on an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {
                CheckoutForm wo = new CheckoutForm();
                // This read pairing is not the mirror of insertUserAuditQuestion: imei goes into
                // setPostalCode, user_agent into setCity and qserverid into setDeliveryNote, so
                // callers must look for those values in these fields.
                wo.setPhone(cursor.getString(cursor.getColumnIndex("user_audit_id")));
                wo.setPostalCode(cursor.getString(cursor.getColumnIndex("imei")));
                wo.setApartment(cursor.getString(cursor.getColumnIndex("ip_address")));
                wo.setCity(cursor.getString(cursor.getColumnIndex("user_agent")));
                wo.setCountry(cursor.getString(cursor.getColumnIndex("audited_score")));
                wo.setState(cursor.getString(cursor.getColumnIndex("verified_score")));
                wo.setCompany(cursor.getString(cursor.getColumnIndex("is_verified")));
                wo.setCardNumber(cursor.getString(cursor.getColumnIndex("category_server_id")));
                wo.setCardExpiry(cursor.getString(cursor.getColumnIndex("topicServerID")));
                wo.setDeliveryNote(cursor.getString(cursor.getColumnIndex("qserverid")));
                wo.setGiftWrap(cursor.getString(cursor.getColumnIndex("qtype")));
                wo.setCouponCode(cursor.getString(cursor.getColumnIndex("weightage")));
                wo.setShippingMethod(cursor.getString(cursor.getColumnIndex("order_by")));
                wo.setPaymentMethod(cursor.getString(cursor.getColumnIndex("q_desc")));
                wo.setCardCvv(cursor.getString(cursor.getColumnIndex("status")));
                wo.setBillingName(cursor.getString(cursor.getColumnIndex("is_delete")));
                wo.setBillingStreet(cursor.getString(cursor.getColumnIndex("is_applicable")));
                wo.setBillingPostal(cursor.getString(cursor.getColumnIndex("has_image")));
                wo.setBillingState(cursor.getString(cursor.getColumnIndex("image_mand_in_case_no")));
                wo.setBillingCountry(cursor.getString(cursor.getColumnIndex("image_mand_in_case_yes")));
                wo.setBillingCity(cursor.getString(cursor.getColumnIndex("image_mand")));
                wo.setBillingCompany(cursor.getString(cursor.getColumnIndex("comment_mand")));
                wo.setNewsletter(cursor.getString(cursor.getColumnIndex("has_comment")));
                wo.setVoucher(cursor.getString(cursor.getColumnIndex("comment_mand_in_case_yes")));
                wo.setLoyaltyId(cursor.getString(cursor.getColumnIndex("comment_mand_in_case_no")));
                wo.setReferralCode(cursor.getString(cursor.getColumnIndex("hasAdherence")));
                wo.setInstructions(cursor.getString(cursor.getColumnIndex("hasTargetDate")));
                wo.setCardCvv(cursor.getString(cursor.getColumnIndex("status")));
                // The creator and updater columns go into setLanguage and setVatNumber, and the
                // three date columns that follow go in as stored text through setCurrency,
                // setTaxId and setOrderNote.
                wo.setLanguage(cursor.getString(cursor.getColumnIndex("serverCreated_by")));
                wo.setVatNumber(cursor.getString(cursor.getColumnIndex("serverUpdated_by")));
                wo.setCurrency(cursor.getString(cursor.getColumnIndex("serverCreated_date")));
                wo.setTaxId(cursor.getString(cursor.getColumnIndex("serverUpdated_date")));
                wo.setOrderNote(cursor.getString(cursor.getColumnIndex("created_date")));
                wo.setPromoCode(cursor.getString(cursor.getColumnIndex("updated_date")));


                wolist.add(wo);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the database handle is left open for later calls.
        cursor.close();
        return wolist;
    }



    /**
     * Joins topic-map rows with master rows on qserverid. It keeps the master's columns, filtered
     * by topic and by user audit id.
     */
    public static ArrayList<CheckoutForm> getQuestionsByTopic(AuditDatabase database,String topicServerID, String userAuditId) {

        ArrayList<CheckoutForm> wolist = new ArrayList<CheckoutForm>();

        // Only the two ? placeholders take arguments, in order topic id then user audit id. The
        // master row is the one of the same user audit.
        String selectQuery = "SELECT  qm.* FROM dss_user_audit_question_topic_map qtm "
                + "INNER JOIN  dss_user_audit_question_master qm " +
                "ON qm.qserverid = qtm.qserverid " +
                "WHERE qtm.topicServerID = ? " +
                "AND qtm.user_audit_id = ? " +
                "AND qm.user_audit_id = qtm.user_audit_id";

        System.out.println("----------------------------------------------------------------------");
        System.out.println("UserAuditQuestionMasterDB.getAllUserAuditQuestion");
        System.out.println("topicServerID = [" + topicServerID + "], userAuditID = [" + userAuditId + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[]{String.valueOf(topicServerID), String.valueOf(userAuditId)});
        // Each joined row yields one form, and the query has no DISTINCT, so a question that
        // appears twice in the topic map for the same topic and audit produces two entries.
        if (cursor.moveToFirst()) {
            do {
                CheckoutForm wo = new CheckoutForm();
                // Every column read here must be present in qm.*, otherwise getColumnIndex
                // yields -1.
                wo.setPhone(cursor.getString(cursor.getColumnIndex("user_audit_id")));
                wo.setPostalCode(cursor.getString(cursor.getColumnIndex("imei")));
                wo.setApartment(cursor.getString(cursor.getColumnIndex("ip_address")));
                wo.setCity(cursor.getString(cursor.getColumnIndex("user_agent")));
                wo.setCountry(cursor.getString(cursor.getColumnIndex("audited_score")));
                wo.setState(cursor.getString(cursor.getColumnIndex("verified_score")));
                wo.setCompany(cursor.getString(cursor.getColumnIndex("is_verified")));
                wo.setCardNumber(cursor.getString(cursor.getColumnIndex("category_server_id")));
                wo.setCardExpiry(cursor.getString(cursor.getColumnIndex("topicServerID")));
                wo.setDeliveryNote(cursor.getString(cursor.getColumnIndex("qserverid")));
                wo.setGiftWrap(cursor.getString(cursor.getColumnIndex("qtype")));
                wo.setCouponCode(cursor.getString(cursor.getColumnIndex("weightage")));
                wo.setShippingMethod(cursor.getString(cursor.getColumnIndex("order_by")));
                wo.setPaymentMethod(cursor.getString(cursor.getColumnIndex("q_desc")));
                wo.setCardCvv(cursor.getString(cursor.getColumnIndex("status")));

                // is_applicable is not read here, unlike in getAllUserAuditQuestions, so
                // setBillingStreet is never called on forms from this method.
                wo.setBillingName(cursor.getString(cursor.getColumnIndex("is_delete")));
                wo.setBillingPostal(cursor.getString(cursor.getColumnIndex("has_image")));
                wo.setBillingCity(cursor.getString(cursor.getColumnIndex("image_mand")));
                wo.setBillingCompany(cursor.getString(cursor.getColumnIndex("comment_mand")));
                wo.setBillingState(cursor.getString(cursor.getColumnIndex("image_mand_in_case_no")));
                wo.setBillingCountry(cursor.getString(cursor.getColumnIndex("image_mand_in_case_yes")));
                wo.setNewsletter(cursor.getString(cursor.getColumnIndex("has_comment")));
                wo.setVoucher(cursor.getString(cursor.getColumnIndex("comment_mand_in_case_yes")));
                wo.setLoyaltyId(cursor.getString(cursor.getColumnIndex("comment_mand_in_case_no")));
                wo.setReferralCode(cursor.getString(cursor.getColumnIndex("hasAdherence")));
                wo.setInstructions(cursor.getString(cursor.getColumnIndex("hasTargetDate")));
                // The delivery, preferred-time, language, VAT and currency fields are set to empty
                // strings instead of being read. Forms from this method therefore carry no
                // creator, updater or date values, even though qm.* returns those columns.
                // setVatNumber is called twice with the same empty value.
                wo.setDeliveryDate("");
                wo.setDeliverySlot("");
                wo.setPreferredTime("");
                wo.setLanguage("");
                wo.setVatNumber("");
                wo.setCurrency("");
                wo.setVatNumber("");






                wolist.add(wo);
            } while (cursor.moveToNext());
        }
        // As in getAllUserAuditQuestions, only the cursor is closed and the list is returned empty
        // when no joined row matched.
        cursor.close();
        return wolist;
    }




}
