/*
 * Creates every local table in one pass from the TABLES strings when the database file is first
 * made, and hands out one shared helper per process through getInstance. The column lists reuse
 * two fragments for the server stamps and the local dates, so many tables share the same tail of
 * columns.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database. The DAOs in app.db.dao take it, open it for each call and close
 * the handle afterwards; SQLiteOpenHelper reopens it on the next call. Column names are those the
 * DAOs use, misspellings included. The answer rows' weightage and audited_score are REAL so
 * that the score sums and percentages are not integer divisions.
 */
public class AuditDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "dss.db";
    /**
     * SQLiteOpenHelper calls onCreate only when the file does not exist yet, and onUpgrade only
     * when this number rises above the stored version. An edit to TABLES alone therefore leaves an
     * installed database as it was.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Ends with ", " because it is always followed by DATES inside a column list.
     */
    private static final String SERVER = "serverCreated_by TEXT, serverUpdated_by TEXT, serverCreated_date TEXT, serverUpdated_date TEXT, ";
    /**
     * Has no trailing comma, so a column after it needs its own leading ", ", as the ",
     * sync_status TEXT" tails show.
     */
    private static final String DATES = "created_date TEXT, updated_date TEXT";

    /**
     * Each entry is a table name plus its column list, and onCreate prefixes it with "CREATE TABLE
     * ". Server ids are stored as TEXT. A few tables key on qid, topic_id or syncID instead of id,
     * so queries must use those names. For example, categoryMasterTable expands to its own
     * columns, then the four server stamp columns, created_date, updated_date and sync_status. An
     * audit master row inserted without auditCompleteFlag reads 'N'.
     */
    private static final String[] TABLES = {
            "auditCategoryMap (id INTEGER PRIMARY KEY AUTOINCREMENT, auditMapserverID TEXT, auditID TEXT, buid TEXT, category_server_id TEXT, status TEXT, sync_status TEXT)",
            "auditMasterTable (id INTEGER PRIMARY KEY AUTOINCREMENT, auditID TEXT, title TEXT, auditor_role TEXT, auditee_role TEXT, reviewer_role TEXT, allow_auditee_respond TEXT, buid TEXT, status TEXT, " + SERVER + DATES + ", sync_status TEXT)",
            "categoryMasterTable (id INTEGER PRIMARY KEY AUTOINCREMENT, category_server_id TEXT, buid TEXT, weightage TEXT, category_name TEXT, parent_category_id TEXT, status TEXT, order_by TEXT, is_delete TEXT, is_manpower_aduit TEXT, " + SERVER + DATES + ", sync_status TEXT)",
            "cityMaster (id INTEGER PRIMARY KEY AUTOINCREMENT, city_server_id TEXT, state_server_id TEXT, city_name TEXT, status TEXT)",
            "stateMaster (id INTEGER PRIMARY KEY AUTOINCREMENT, state_server_id TEXT, state_name TEXT, country_server_id TEXT, country_name TEXT, status TEXT)",
            "dss_model_master (id INTEGER PRIMARY KEY AUTOINCREMENT, model_id TEXT, model_name TEXT)",
            "fieldMaster (id INTEGER PRIMARY KEY AUTOINCREMENT, field_server_id TEXT, field_label TEXT, field_name TEXT, field_type TEXT, status TEXT, " + SERVER + DATES + ", sync_status TEXT)",
            "questionFieldMap (id INTEGER PRIMARY KEY AUTOINCREMENT, qfmSeverID TEXT, qserverid TEXT, field_server_id TEXT, is_mandatory TEXT, sync_status TEXT)",
            "questionMasterTable (qid INTEGER PRIMARY KEY AUTOINCREMENT, qserverid TEXT, buid TEXT, qtype TEXT, weightage TEXT, orderBy TEXT, qdesc TEXT, category_server_id TEXT, topicServerID TEXT, is_delete TEXT, is_applicable TEXT, has_image TEXT, image_mand_in_case_yes TEXT, image_mand_in_case_no TEXT, image_mand TEXT, commentMand TEXT, has_comment TEXT, comment_mand_in_case_yes TEXT, comment_mand_in_case_no TEXT, hasTargetDate TEXT, hasAdherence TEXT, status TEXT, " + SERVER + DATES + ", sync_status TEXT)",
            "questionTopicMap (id INTEGER PRIMARY KEY AUTOINCREMENT, serverID TEXT, qserverid TEXT, topicServerID TEXT, buid TEXT, is_delete TEXT, wieghtage TEXT, sync_status TEXT)",
            "dss_role_master (id INTEGER PRIMARY KEY AUTOINCREMENT, roleServerID TEXT, buid TEXT, entityID TEXT, roleName TEXT, status TEXT, " + SERVER + DATES + ")",
            "syncMasterTable (syncID INTEGER PRIMARY KEY AUTOINCREMENT, userID TEXT, tablename TEXT, lastTimeSynced TEXT, " + DATES + ", sync_status TEXT)",
            "topicFieldMap (id INTEGER PRIMARY KEY AUTOINCREMENT, tfms_serverID TEXT, topicServerID TEXT, field_server_id TEXT, is_mandatory TEXT, sync_status TEXT)",
            "topicMasterTable (topic_id INTEGER PRIMARY KEY AUTOINCREMENT, topicServerID TEXT, topicName TEXT, buid TEXT, category_server_id TEXT, weightage TEXT, status TEXT, order_by TEXT, " + SERVER + DATES + ", sync_status TEXT)",
            "userMasterTable (id INTEGER PRIMARY KEY AUTOINCREMENT, userServerID TEXT, code TEXT, username TEXT, first_name TEXT, middle_name TEXT, last_name TEXT, email TEXT, entity_id TEXT, mobile TEXT, phone TEXT, address1 TEXT, address2 TEXT, longitude TEXT, latitude TEXT, state_id TEXT, city_id TEXT, pincode TEXT, status TEXT, " + SERVER + DATES + ")",
            "dss_user_audit_master (id INTEGER PRIMARY KEY AUTOINCREMENT, uam_serverid TEXT, auditID TEXT, auditee__server_id TEXT, auditor_server_id TEXT, buid TEXT, auditor_device TEXT, ip_address TEXT, user_agent TEXT, imei TEXT, latitude TEXT, longitude TEXT, auditedStartDate TEXT, auditedEndDate TEXT, auditCompleteFlag TEXT DEFAULT 'N', " + DATES + ")",
            "dss_user_audit_category_map (id INTEGER PRIMARY KEY AUTOINCREMENT, uacm_server_id TEXT, buid TEXT, user_audit_id TEXT, auditee__server_id TEXT, category_server_id TEXT, category_name TEXT, status TEXT, " + DATES + ", parent_category_id TEXT)",
            "dss_user_audit_Topic_map (id INTEGER PRIMARY KEY AUTOINCREMENT, uatm_server_id TEXT, user_audit_id TEXT, auditee__server_id TEXT, topicServerID TEXT, topicName TEXT, category_server_id TEXT, status TEXT, wieghtage TEXT, orderBy TEXT, " + SERVER + DATES + ")",
            "dss_user_audit_topic_field_map (id INTEGER PRIMARY KEY AUTOINCREMENT, uaqfm_serverid TEXT, user_audit_id TEXT, auditee__server_id TEXT, field_server_id TEXT, field_value TEXT, topicServerID TEXT, is_mand TEXT, " + DATES + ")",
            "dss_user_audit_question_master (id INTEGER PRIMARY KEY AUTOINCREMENT, uaqm_server_id TEXT, user_audit_id TEXT, device_type TEXT, ip_address TEXT, user_agent TEXT, imei TEXT, audited_score TEXT, verified_score TEXT, is_verified TEXT, qserverid TEXT, qtype TEXT, weightage TEXT, order_by TEXT, q_desc TEXT, category_server_id TEXT, topicServerID TEXT, status TEXT, is_delete TEXT, is_applicable TEXT, has_image TEXT, image_mand TEXT, image_mand_in_case_yes TEXT, image_mand_in_case_no TEXT, has_comment TEXT, comment_mand TEXT, comment_mand_in_case_yes TEXT, comment_mand_in_case_no TEXT, hasAdherence TEXT, hasTargetDate TEXT, remark TEXT, attachment TEXT, sync_date TEXT, answers TEXT, " + SERVER + DATES + ", sync_status TEXT)",
            "dss_user_audit_question_topic_map (id INTEGER PRIMARY KEY AUTOINCREMENT, uaqtm_server_id TEXT, user_audit_id TEXT, qserverid TEXT, topicServerID TEXT, answer TEXT, buid TEXT, isDelete TEXT, weightage REAL, audited_score REAL, is_verified TEXT, verified_score TEXT, attachment TEXT, targetDate TEXT, remark TEXT, " + SERVER + DATES + ", sync_status TEXT)",
            "dss_user_audit_question_field_map (id INTEGER PRIMARY KEY AUTOINCREMENT, uaqfm_serverid TEXT, user_audit_id TEXT, qserverid TEXT, topicServerID TEXT, field_server_id TEXT, is_mand TEXT, field_value TEXT, " + DATES + ", sync_status TEXT)"
    };

    /**
     * Lives for the whole process; every DAO call goes through this one helper.
     */
    private static AuditDatabase instance;

    /**
     * synchronized so that two threads calling at the same time cannot build two helpers. The
     * application context keeps the static instance from holding an activity alive.
     */
    public static synchronized AuditDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AuditDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way in. The null factory means the platform's default
     * cursors.
     */
    private AuditDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction. If one statement throws, no table
        // is kept and onCreate runs again on the next open.
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
