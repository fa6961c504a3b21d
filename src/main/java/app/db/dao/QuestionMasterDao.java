/*
 * Mirrors question records into questionMasterTable. It inserts new questions, updates them by
 * qserverid, counts them, lists the active ones for a server id, and reads the newest server
 * created and updated dates. Insert and update carry the same question columns: type, weightage,
 * ordering, category and topic ids, image and comment flags, status and server audit fields. Both
 * stamp created_date and updated_date with the current time. The read method maps each column back
 * onto a new record, adding the local qid column that insert never writes. Unlike the field master
 * code, no sync_status is written here.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.HugeRecord;
import com.zentedex.bajajauto.utlis.DateUtils;

import java.util.ArrayList;

public class QuestionMasterDao {
    /*===================================================================
        INSERT Question Master
     ==================================================================== */
    public static long insertQuestionMaster(HugeRecord questionMaster, AuditDatabase dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cVal;
        // Stays 0 when insertOrThrow throws, because the catch only logs; otherwise it holds the
        // new row id.
        long statusCode = 0;
        try {
            cVal = new ContentValues();

            // qserverid is the key that the count, read and update methods all match on, so the
            // value stored here is what later lookups must supply.
            cVal.put("qserverid", questionMaster.getQuestionServerId());
            cVal.put("buid", questionMaster.getBuid());
            cVal.put("qtype", questionMaster.getQuestionType());
            cVal.put("weightage", questionMaster.getWeightage());
            cVal.put("orderBy", questionMaster.getOrderBy());
            cVal.put("qdesc", questionMaster.getQuestionDesc());
            cVal.put("category_server_id",questionMaster.getCategoryServerId());
            cVal.put("topicServerID", questionMaster.getTopicServerId());
            cVal.put("is_delete", questionMaster.getIsDelete());
            cVal.put("is_applicable", questionMaster.getIsApplicable());
            cVal.put("has_image",questionMaster.getHasImage());

            // These image flags, like the comment flags below, pass through unchanged from the
            // record. Nothing at this layer checks them against has_image or has_comment.
            cVal.put("image_mand_in_case_yes", questionMaster.getImageMandInCaseYes());
            cVal.put("image_mand_in_case_no", questionMaster.getImageMandInCaseNo());
            cVal.put("image_mand", questionMaster.getImageMand());

            cVal.put("commentMand",questionMaster.getCommentMand());
            cVal.put("has_comment",questionMaster.getHasComment());

            cVal.put("comment_mand_in_case_yes", questionMaster.getCommentMandInCaseYes());
            cVal.put("comment_mand_in_case_no", questionMaster.getCommentMandInCaseNo());

            cVal.put("hasTargetDate",questionMaster.getHasTargetDate());
            cVal.put("hasAdherence",questionMaster.getHasAdherence());
            cVal.put("status", questionMaster.getStatus());
            cVal.put("serverCreated_by", questionMaster.getServerCreatedBy());
            cVal.put("serverUpdated_by", questionMaster.getServerUpdatedBy());
            cVal.put("serverCreated_date", questionMaster.getServerCreatedDate());
            cVal.put("serverUpdated_date", questionMaster.getServerUpdatedDate());
            // The local dates record the insert time and are independent of the server dates
            // above.
            cVal.put("created_date", DateUtils.getCurrentDateTime());
            cVal.put("updated_date", DateUtils.getCurrentDateTime());

            statusCode = db.insertOrThrow("questionMasterTable", null, cVal);
            Log.v("QuestionMasterDB", "Rows Inserted -- " + statusCode);

        } catch (Exception e) {
            Log.v("QuestionMasterDB", "Error while trying to add case to database");
        }
        db.close();
        return statusCode;
    }

    //Code to get question count in question master table on the base of question server id
    public static int countByQuestionServerId(String qid, AuditDatabase db) {
        String countQuery = "SELECT  * FROM questionMasterTable WHERE qserverid = ?";
        Log.d("QuestionMasterDB", countQuery);
        SQLiteDatabase sq = db.getReadableDatabase();
        // The id is bound as a parameter, and String.valueOf turns a null qid into the text null.
        // Every stored row with that id is counted, so duplicates raise the count above 1.
        Cursor cursor = sq.rawQuery(countQuery, new String[]{String.valueOf(qid)});
        int count = cursor.getCount();
        cursor.close();
        sq.close();
        return count;
    }



    /**
     * Both conditions must hold. The status must equal ACTIVE exactly, because = compares
     * case-sensitively by default in SQLite, so a row stored as Active is left out. An unknown id,
     * or an id whose rows are all inactive, gives an empty list.
     */
    public static ArrayList<HugeRecord> getActiveQuestionsByServerId(AuditDatabase dbHelper, String qid) {
        ArrayList<HugeRecord> resultList=new ArrayList<HugeRecord>();
        //Active questions with the given question server id
        String selectQuery = "SELECT  * FROM questionMasterTable WHERE qserverid = ? AND status = 'ACTIVE'";

        System.out.println("----------------------------------------------------------------------");
        System.out.println("QuestionTopicMapDB.getAllQuestionTopicMap");
        System.out.println("topicServerID = [" + qid + "]");
        System.out.println("selectQuery = " + selectQuery);
        System.out.println("----------------------------------------------------------------------");

        SQLiteDatabase db=dbHelper.getReadableDatabase();
        Cursor cursor=db.rawQuery(selectQuery, new String[]{String.valueOf(qid)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HugeRecord b=new HugeRecord();
                // qid is not among the columns insertQuestionMaster writes, so it is the one value
                // here that the server record did not supply.
                b.setQuestionId(cursor.getString(cursor.getColumnIndex("qid")));
                b.setQuestionServerId(cursor.getString(cursor.getColumnIndex("qserverid")));
                b.setQuestionType(cursor.getString(cursor.getColumnIndex("qtype")));
                b.setWeightage(cursor.getString(cursor.getColumnIndex("weightage")));
                b.setBuid(cursor.getString(cursor.getColumnIndex("buid")));
                b.setOrderBy(cursor.getString(cursor.getColumnIndex("orderBy")));
                b.setQuestionDesc(cursor.getString(cursor.getColumnIndex("qdesc")));
                b.setCategoryServerId(cursor.getString(cursor.getColumnIndex("category_server_id")));
                b.setTopicServerId(cursor.getString(cursor.getColumnIndex("topicServerID")));
                // status is read back even though the query already fixed it, so every record in
                // this list carries ACTIVE.
                b.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                b.setIsDelete(cursor.getString(cursor.getColumnIndex("is_delete")));
                b.setIsApplicable(cursor.getString(cursor.getColumnIndex("is_applicable")));
                b.setHasImage(cursor.getString(cursor.getColumnIndex("has_image")));

                b.setImageMandInCaseYes(cursor.getString(cursor.getColumnIndex("image_mand_in_case_yes")));
                b.setImageMandInCaseNo(cursor.getString(cursor.getColumnIndex("image_mand_in_case_no")));
                b.setImageMand(cursor.getString(cursor.getColumnIndex("image_mand")));

                b.setCommentMand(cursor.getString(cursor.getColumnIndex("commentMand")));
                b.setHasComment(cursor.getString(cursor.getColumnIndex("has_comment")));

                b.setCommentMandInCaseYes(cursor.getString(cursor.getColumnIndex("comment_mand_in_case_yes")));
                b.setCommentMandInCaseNo(cursor.getString(cursor.getColumnIndex("comment_mand_in_case_no")));

                b.setHasTargetDate(cursor.getString(cursor.getColumnIndex("hasTargetDate")));

                b.setHasAdherence(cursor.getString(cursor.getColumnIndex("hasAdherence")));
                b.setServerCreatedBy(cursor.getString(cursor.getColumnIndex("serverCreated_by")));
                b.setServerUpdatedBy(cursor.getString(cursor.getColumnIndex("serverUpdated_by")));
                b.setServerCreatedDate(cursor.getString(cursor.getColumnIndex("serverCreated_date")));
                // created_date and updated_date are not copied onto the record, so callers of this
                // method never see the local timestamps.
                b.setServerUpdatedDate(cursor.getString(cursor.getColumnIndex("serverUpdated_date")));

                resultList.add(b);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultList;
    }

    public static String getMaxCreatedDate(AuditDatabase db) {
        // Skips rows holding the literal text null, and max also ignores SQL NULLs. The aggregate
        // returns one row even when nothing matches, so on an empty table getString yields null.
        // The empty-string default survives only when no row comes back at all.
        String countQuery = "SELECT  max(serverCreated_date) as serverCreated_date FROM questionMasterTable WHERE serverCreated_date !='null'";
        Log.d("QuestionMasterDB", countQuery);

        SQLiteDatabase sq = db.getReadableDatabase();
        Cursor cursor = sq.rawQuery(countQuery, null);
        String date = "";
        if(cursor != null && cursor.moveToFirst()){
            date = cursor.getString(cursor.getColumnIndex("serverCreated_date"));
            Log.d("QuestionMasterDB", "MAX DATE --- "+date);
            cursor.close();
            sq.close();
        }
        return date;
    }


    public static String getMaxUpdatedDate(AuditDatabase db) {
        // Works like getMaxCreatedDate but on serverUpdated_date; the two maxima can come from
        // different rows.
        String countQuery = "SELECT  max(serverUpdated_date) as serverUpdated_date FROM questionMasterTable WHERE serverUpdated_date !='null'";
        Log.d("QuestionMasterDB", countQuery);

        SQLiteDatabase sq = db.getReadableDatabase();
        Cursor cursor = sq.rawQuery(countQuery, null);
        String date = "";
        if(cursor != null && cursor.moveToFirst()){
            date = cursor.getString(cursor.getColumnIndex("serverUpdated_date"));
            Log.d("QuestionMasterDB", "MAX DATE --- "+date);
            cursor.close();
            sq.close();
        }
        return date;
    }

    //Code to get count of all questions present in the question master table
    public static int countAll(AuditDatabase db) {
        String countQuery = "SELECT  * FROM questionMasterTable";
        Log.d("QuestionMasterDB", countQuery);
        SQLiteDatabase sq = db.getReadableDatabase();
        Cursor cursor = sq.rawQuery(countQuery, null);
        // Counts by fetching every row and taking getCount. An empty table fails moveToFirst and
        // returns the 0 below.
        if(cursor != null && cursor.moveToFirst()){
            int count = cursor.getCount();
            cursor.close();
            sq.close();
            return count;
        }

        return 0;
    }

    /*===================================================================
       UPDATE Question Master
    ==================================================================== */
    public static int updateQuestionMaster(HugeRecord question, AuditDatabase dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Becomes the result, so callers get the number of rows changed. It is 0 when no row has
        // that qserverid or when a SQLiteException is caught.
        int rows = 0;
        try {
            ContentValues cVal = new ContentValues();

            // qserverid is not among the written columns and serves only as the WHERE key, so an
            // update can never move a question to another server id.
            cVal.put("qtype", question.getQuestionType());
            cVal.put("buid", question.getBuid());
            cVal.put("weightage", question.getWeightage());
            cVal.put("orderBy", question.getOrderBy());
            cVal.put("qdesc", question.getQuestionDesc());
            cVal.put("category_server_id",question.getCategoryServerId());
            cVal.put("topicServerID", question.getTopicServerId());
            cVal.put("is_delete", question.getIsDelete());
            cVal.put("is_applicable", question.getIsApplicable());
            cVal.put("has_image",question.getHasImage());

            cVal.put("image_mand_in_case_yes", question.getImageMandInCaseYes());
            cVal.put("image_mand_in_case_no", question.getImageMandInCaseNo());
            cVal.put("image_mand", question.getImageMand());

            cVal.put("commentMand",question.getCommentMand());
            cVal.put("has_comment",question.getHasComment());

            cVal.put("comment_mand_in_case_yes", question.getCommentMandInCaseYes());
            cVal.put("comment_mand_in_case_no", question.getCommentMandInCaseNo());

            cVal.put("hasTargetDate",question.getHasTargetDate());
            cVal.put("hasAdherence",question.getHasAdherence());
            cVal.put("status", question.getStatus());

            cVal.put("serverCreated_by", question.getServerCreatedBy());
            cVal.put("serverUpdated_by", question.getServerUpdatedBy());
            cVal.put("serverCreated_date", question.getServerCreatedDate());
            cVal.put("serverUpdated_date", question.getServerUpdatedDate());
            // Every update also resets created_date to now, so after an update both local dates
            // hold the update time.
            cVal.put("created_date", DateUtils.getCurrentDateTime());
            cVal.put("updated_date", DateUtils.getCurrentDateTime());

            // All rows sharing the qserverid get the same values, so two duplicate rows would make
            // rows equal 2.
            rows = db.update("questionMasterTable", cVal, "qserverid= ?", new String[]{question.getQuestionServerId()});

            if(rows != 0){
                Log.d("QuestionMasterDB", "Number of rows updated - "+rows);
            }
        } catch (SQLiteException e) {
            Log.d("QuestionMasterDB", "Error while trying to update user");
        }
        db.close();
        return rows;
    }

}
