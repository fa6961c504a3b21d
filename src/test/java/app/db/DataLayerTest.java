/*
 * Robolectric tests of the SQLite layer. JSON replies are built as strings, parsed by
 * JsonResponseParser, stored through the DAO classes, then read back and checked. setUp clears
 * AuditDatabase's singleton through AuditSession before asking for an instance, so every test
 * starts with empty tables. reply wraps a result array in the SUCCESS envelope the parser reads,
 * and category builds one category row in which only the id, name, parent and two dates vary.
 * Later tests fill items by hand for UserAuditDao and DssModelDao, and the last one checks a
 * Parcel round trip of CartEntry.
 */
package app.db;

import com.zentedex.bajajauto.AuditSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.zentedex.bajajauto.utlis.JsonResponseParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.db.dao.AuditCategoryMapDB;
import app.db.dao.AuditMasterDB;
import app.db.dao.CategoryMasterDB;
import app.db.dao.DssModelDao;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserAuditDao;
import app.db.dao.UserMasterDb;
import app.item.AuditCategory;
import app.item.AuditCategoryMap;
import app.item.CartEntry;
import app.item.ContactDetails;
import app.item.DssModel;
import app.item.Employee;
import app.item.OrderSummary;
import app.item.Report;
import app.item.RouteRecord;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * A fresh helper is set for every test and passed to each DAO call.
     */
    private AuditDatabase db;

    @Before
    public void setUp() throws Exception {
        // A fresh helper (and so a fresh database file) for each test's application.
        AuditSession.freshDatabase();
        // Must come after freshDatabase; otherwise getInstance could return the helper of an
        // earlier test's application.
        db = AuditDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    private static JSONObject reply(String result) throws Exception {
        // The count stays 1 whatever the array holds; the parsed lists follow the result array, as
        // the four-audit test shows.
        return new JSONObject("{\"status\":\"SUCCESS\",\"count\":1,\"result\":" + result + "}");
    }

    /**
     * buid, weightage, status, order_by and the flags are the same for every category; only the
     * arguments change.
     */
    private static String category(String id, String name, String parent, String created, String updated) {
        return "{\"category_id\":\"" + id + "\",\"buid\":\"2\",\"weightage\":\"10\",\"category_name\":\"" + name
                + "\",\"parent_category_id\":\"" + parent + "\",\"status\":\"ACTIVE\",\"order_by\":\"1\",\"is_delete\":\"N\","
                + "\"is_manpower\":\"N\",\"created_by\":\"1\",\"created_date\":\"" + created + "\",\"updated_by\":\"1\","
                + "\"updated_date\":\"" + updated + "\"}";
    }

    /** The category step of SyncActivityFinal: count by server id, then update or insert. */
    private void syncCategories(JSONObject reply) {
        for (AuditCategory c : JsonResponseParser.parseCategories(reply)) {
            // A non-zero count for the server id means the row exists and is updated in place, so
            // syncing the same reply again adds no duplicate.
            if (CategoryMasterDB.countCategoryMastersById(c.getServerId(), db) != 0)
                CategoryMasterDB.updateCategoryMaster(c, db);
            else
                CategoryMasterDB.insertCategoryMaster(c, db);
        }
    }

    @Test
    public void masterSyncUpdatesInPlaceAndGivesLatestDates() throws Exception {
        // Category 2 has the later created date but the earlier updated date, so the two maxima
        // asserted below come from different rows.
        syncCategories(reply("[" + category("1", "Showroom", "0", "2024-01-01 10:00:00", "2024-02-01 10:00:00") + ","
                + category("2", "Workshop", "0", "2024-03-05 09:00:00", "2024-01-15 08:00:00") + "]"));
        assertEquals(2, CategoryMasterDB.countAllCategoryMasters(db));
        assertEquals("2024-03-05 09:00:00", CategoryMasterDB.getLatestServerCreatedDate(db));
        assertEquals("2024-02-01 10:00:00", CategoryMasterDB.getLatestServerUpdatedDate(db));

        // Resyncing category 1 with a new name and a later updated date must update its row. There
        // are still two rows, only one with id 1, and the latest updated date moves to the new
        // value.
        syncCategories(reply("[" + category("1", "Front office", "0", "2024-01-01 10:00:00", "2024-04-01 12:00:00") + "]"));
        assertEquals(2, CategoryMasterDB.countAllCategoryMasters(db));
        assertEquals(1, CategoryMasterDB.countCategoryMastersById("1", db));
        assertEquals("2024-04-01 12:00:00", CategoryMasterDB.getLatestServerUpdatedDate(db));
    }

    @Test
    public void parsedRepliesAreReadBackUnderTheOtherNames() throws Exception {
        syncCategories(reply("[" + category("1", "Showroom", "0", "2024-01-01 10:00:00", "2024-01-01 10:00:00") + ","
                + category("7", "Display", "1", "2024-01-01 10:00:00", "2024-01-01 10:00:00") + "]"));
        // Maps audit 5 to category 1 only.
        for (AuditCategoryMap m : JsonResponseParser.parseAuditCategoryMappings(
                reply("[{\"id\":\"30\",\"audit_id\":\"5\",\"buid\":\"2\",\"category_id\":\"1\",\"status\":\"Y\"}]"))) {
            AuditCategoryMapDB.insertAuditCategoryMap(m, db);
        }
        // Two categories are expected although only category 1 is mapped, so category 7, whose
        // parent is 1, must come back with it, listed after its parent.
        ArrayList<AuditCategory> categories = AuditMasterDB.getCategoriesByAudit(db, "5");
        assertEquals(2, categories.size());
        assertEquals("1", categories.get(0).getServerId());
        assertEquals("Showroom", categories.get(0).getName());
        assertEquals("1", categories.get(1).getSequence());

        // One dealer row, whose fields are read back below through getters with other names.
        for (Employee e : JsonResponseParser.parseEmployees(reply("[{\"id\":\"44\",\"code\":\"D1\",\"username\":\"dealer1\","
                + "\"first_name\":\"Asha\",\"middle_name\":\"\",\"last_name\":\"Rao\",\"email\":\"asha@dealer.example\","
                + "\"entity_id\":\"2\",\"mobile\":\"9000000001\",\"address1\":\"1 Main Road\",\"address2\":\"Pune\","
                + "\"longitude\":\"73.8\",\"latitude\":\"18.5\",\"state_id\":\"27\",\"city_id\":\"3\",\"pincode\":\"411001\","
                + "\"phone\":\"020000000\",\"status\":\"ACTIVE\",\"created_by\":\"1\",\"created_date\":\"2024-01-01 10:00:00\","
                + "\"updated_date\":\"2024-01-01 10:00:00\",\"updated_by\":\"1\"}]"))) {
            UserMasterDb.insertUser(e, db);
        }
        Employee dealer = UserMasterDb.getActiveUsers(db).get(0);
        // The assertions tie email to getStreet, mobile to getRegion and address1 to getAddress,
        // so a changed getter mapping shows up here.
        assertEquals("44", dealer.getUserId());
        assertEquals("asha@dealer.example", dealer.getStreet());
        assertEquals("9000000001", dealer.getRegion());
        assertEquals("1 Main Road", dealer.getAddress());
        assertEquals("27", dealer.getStateId());
    }

    @Test
    public void newUserAuditIsNotComplete() {
        // The values "9" and "5" set through setDiscount and setShipDate are the ones countAudits
        // filters on below.
        OrderSummary audit = new OrderSummary();
        audit.setShipDate("5");
        audit.setItemCount("44");
        audit.setDiscount("9");
        long id = UserAuditDao.insertUserAudit(audit, db);

        // A new row starts with complete flag N; after updateCompleteFlag the same row counts
        // under Y.
        assertEquals("N", UserAuditDao.getCompleteFlag(db, String.valueOf(id)));
        assertEquals(1, UserAuditDao.countAudits(db, "9", "5", "N"));
        UserAuditDao.updateCompleteFlag(db, String.valueOf(id), "Y");
        assertEquals(1, UserAuditDao.countAudits(db, "9", "5", "Y"));
    }

    /**
     * Auditor role, auditee role, buid and status vary per audit; the reviewer role and the dates
     * are fixed.
     */
    private static String audit(String id, String auditorRole, String auditeeRole, String buid, String status) {
        return "{\"id\":\"" + id + "\",\"title\":\"Audit " + id + "\",\"auditor_role\":\"" + auditorRole + "\",\"auditee_role\":\""
                + auditeeRole + "\",\"reviewer_role\":\"10\",\"allow_auditee_respond\":\"N\",\"buid\":\"" + buid + "\",\"status\":\""
                + status + "\",\"created_by\":\"1\",\"updated_by\":\"1\",\"created_date\":\"2024-01-10 10:00:00\",\"updated_date\":\"2024-01-10 10:00:00\"}";
    }

    @Test
    public void auditsOfARoleKeepToItsBranchAndActiveOnes() throws Exception {
        // Audit 2 differs by buid and audit 3 by its INACTIVE status; audit 4 names 5 as auditee
        // role, and audit 1 names 5 as auditor role.
        for (RouteRecord r : JsonResponseParser.parseAuditWorkflows(reply("[" + audit("1", "5", "2", "1", "ACTIVE") + ","
                + audit("2", "5", "2", "2", "ACTIVE") + "," + audit("3", "5", "2", "1", "INACTIVE") + ","
                + audit("4", "10", "5", "1", "ACTIVE") + "]"))) {
            AuditMasterDB.insertAuditMaster(r, db);
        }
        // The query is for role 5 in buid 1; only audits 4 and 1 qualify, and the expected order
        // puts 4 first.
        ArrayList<RouteRecord> audits = AuditMasterDB.getAuditsByRole(db, "5", "1");
        assertEquals(2, audits.size());
        assertEquals("4", audits.get(0).getAuditId());
        assertEquals("1", audits.get(1).getAuditId());
    }

    @Test
    public void dssModelsComeBackWithTheirModelIds() {
        // Only the model id and name are set; the read-back must keep the id.
        DssModel model = new DssModel();
        model.setModelId("M-150");
        model.setModelName("Pulsar 150");
        DssModelDao.insertDssModel(model, db);
        assertEquals("M-150", DssModelDao.getAllDssModels(db).get(0).getModelId());
    }

    @Test
    public void dealerAuditsWithoutAnswersAreListed() {
        OrderSummary audit = new OrderSummary();
        audit.setShipDate("5");
        audit.setItemCount("44");
        audit.setDiscount("9");
        // Both inserts reuse one OrderSummary, so the two rows hold the same values and differ
        // only in their ids.
        UserAuditDao.insertUserAudit(audit, db); // not yet answered
        Report answer = new Report();
        answer.setAuditId(String.valueOf(UserAuditDao.insertUserAudit(audit, db)));
        answer.setMaxScore("40");
        answer.setAuditedScore("30");
        // Only the second audit gets a topic-map row, scoring 30 out of a maximum of 40.
        UserAuditQuestionTopicMapDB.insertTopicMap(answer, db);

        ArrayList<ContactDetails> audits = UserAuditDao.getAuditSummariesByAuditee(db, "9", "5", "44", "N");
        assertEquals(2, audits.size());
        // The unanswered audit reports "0.0" and comes first. The answered one reports 30/40×100 =
        // "75.0" as Double text, not formatNumber's "75".
        assertEquals("0.0", audits.get(0).getStreet());
        assertEquals("75.0", audits.get(1).getStreet());
    }

    @Test
    public void countingAuditsLeavesTheDatabaseOpen() {
        OrderSummary audit = new OrderSummary();
        audit.setShipDate("5");
        audit.setDiscount("9");
        UserAuditDao.insertUserAudit(audit, db);
        // Taken before the count, so the test can see that countAudits leaves the shared
        // connection open.
        SQLiteDatabase open = db.getReadableDatabase();
        assertEquals(1, UserAuditDao.countAudits(db, "9", "5", "N"));
        assertTrue(open.isOpen());
    }

    @Test
    public void cartEntryWithoutPriceIsParcelled() {
        CartEntry entry = new CartEntry();
        // No unit price is set, so writeToParcel must handle a null and createFromParcel must
        // return null.
        entry.setSku("YES");
        Parcel parcel = Parcel.obtain();
        entry.writeToParcel(parcel, 0);
        // Rewind before reading, since writing leaves the position at the end of the data.
        parcel.setDataPosition(0);
        CartEntry copy = CartEntry.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("YES", copy.getSku());
        assertNull(copy.getUnitPrice());
    }
}
