/*
 * Stores and reads model rows in the dss_model_master table through database handles taken from
 * the helper. insertDssModel writes model_id and model_name. getAllDssModels reads those same two
 * columns back into a list, and countDssModels counts rows by fetching all of them. No state is
 * kept between calls, and each method gets its own handle from the helper.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.AuditDatabase;
import app.item.DssModel;

import java.util.ArrayList;

public class DssModelDao {
    /* DSS MODEL INSERT INTO TABLE ================================ */

    public static long insertDssModel(DssModel inspectionDssModel, AuditDatabase dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values;
        // Stays 0 if insertOrThrow throws, because the catch returns this unchanged value; on
        // success it holds the row id that insertOrThrow returns.
        long statusCode = 0;
        try {
            values = new ContentValues();

            values.put("model_id", inspectionDssModel.getModelId());
            values.put("model_name", inspectionDssModel.getModelName());
            statusCode = db.insertOrThrow("dss_model_master", null, values);

            System.out.println("values = " + values);
            System.out.println("Rows Inserted -- " + statusCode);
            return statusCode;

        } catch (Exception e) {
            System.out.println("Error while trying to add case to database : " + e.getMessage());
            return statusCode;
        }
    }

    /* DSS MODEL LIST FETCH FROM TABLE ================================= */

    public static ArrayList<DssModel> getAllDssModels( AuditDatabase dbHelper) {
        ArrayList<DssModel> dssModels = new ArrayList<DssModel>();
        SQLiteDatabase db;
        DssModel dssModel;

        String selectQuery = "SELECT * FROM dss_model_master";
        Log.d("ContentValues", selectQuery);
        db = dbHelper.getReadableDatabase();
        // The cursor is created before the try, so the finally block can always reach it. If a row
        // fails while the loop runs, the models already added are kept and that partial list is
        // returned.
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    dssModel = new DssModel();
                    // setModelId receives the model_id column written by insertDssModel.
                    dssModel.setModelId(cursor.getString(cursor.getColumnIndex("model_id")));
                    dssModel.setModelName(cursor.getString(cursor.getColumnIndex("model_name")));

                    dssModels.add(dssModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying to get cases from database");
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return dssModels;
    }

    public static int countDssModels(AuditDatabase db) {
        String countQuery = "SELECT  * FROM dss_model_master";
        System.out.println("countQuery = " + countQuery);
        SQLiteDatabase sq = db.getReadableDatabase();

        Cursor cursor = sq.rawQuery(countQuery, null);

        if(cursor != null && cursor.moveToFirst()){
            // getCount is the number of rows the SELECT * returned, so 3 stored models give 3. An
            // empty table fails moveToFirst and falls through to the 0 below.
            int count = cursor.getCount();
            cursor.close();
            sq.close();
            return count;
        }

        return 0;
    }
}
