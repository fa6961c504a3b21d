package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the dealer-audit web service (https://&lt;host&gt;/dss/webservice/&lt;name&gt;) and its photo
 * folder (http://audit-portal.example/dss/resources/upload/audit_files/&lt;name&gt;), which cannot be had.
 * Data comes from stubs/seed.json at start and lives in memory: logins check it, the masters are
 * filtered from it, changePassword and SyncAppAuditData write to it, and the past-audit calls are
 * computed from the stored uploads. HTTPS on :443 with stubs/server.p12, photos on :80, both on the address
 * that the hosts file (stubs/hosts) gives the web service's names.
 */
public final class WebServiceStandIn {

    static final String[] MASTERS = {"categoryMaster", "topicMaster", "questionMaster", "auditMaster", "auditCategoryMap",
            "questionTopicMap", "fieldMaster", "questionFieldMap", "topicFieldMap", "userMaster", "roleMaster", "stateMaster", "cityMaster"};
    static final String[] QUESTION_KEYS = {"qid", "q_desc", "qtype", "is_delete", "weightage", "is_applicable", "has_image", "image_mand",
            "image_mand_in_case_yes", "image_mand_in_case_no", "has_comment", "comment_mand", "comment_mand_in_case_no",
            "comment_mand_in_case_yes", "has_target_date", "has_adherence"};
    static final String[] ANSWER_KEYS = {"answer", "audited_score", "is_verified", "verified_score", "remark", "target_date"};

    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService pool;
    private static JSONObject seed;
    private static final Map<String, List<JSONObject>> masters = new HashMap<>();
    private static final List<JSONObject> audits = new ArrayList<>();
    private static final Map<String, byte[]> photos = new HashMap<>();

    private WebServiceStandIn() {
    }

    /** Loads the seed from the folder named by -Dstandin.dir (default "stubs") and starts both servers. */
    public static synchronized void start() throws Exception {
        if (https != null) {
            return;
        }
        File dir = new File(System.getProperty("standin.dir", "stubs"));
        load(new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8)));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        pool = Executors.newCachedThreadPool();
        String address = java.net.InetAddress.getByName("audit-portal.example").getHostAddress();
        https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/dss/webservice/", WebServiceStandIn::service);
        https.setExecutor(pool);
        http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        http.createContext("/dss/resources/upload/audit_files/", WebServiceStandIn::photo);
        http.setExecutor(pool);
        https.start();
        http.start();
    }

    /** Stops both servers; the next start() reloads the seed, so writes do not outlive a stop. */
    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            http.stop(0);
            pool.shutdownNow();
            https = null;
            http = null;
        }
    }

    /** The served rows of a master, so that a test can add or change rows between two syncs. */
    public static synchronized List<JSONObject> rows(String master) {
        return masters.get(master);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[standin] serving https://<host>/dss/webservice/ and http://<host>/dss/resources/upload/audit_files/ on " + https.getAddress());
        Thread.currentThread().join();
    }

    private static synchronized void load(JSONObject json) throws JSONException {
        seed = json;
        masters.clear();
        audits.clear();
        photos.clear();
        JSONObject all = json.getJSONObject("masters");
        for (String name : MASTERS) {
            JSONObject table = all.getJSONObject(name);
            JSONObject defaults = table.optJSONObject("defaults");
            JSONArray rows = table.getJSONArray("rows");
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                for (Iterator<String> it = defaults == null ? null : defaults.keys(); it != null && it.hasNext(); ) {
                    String key = it.next();
                    if (!row.has(key)) {
                        row.put(key, defaults.get(key));
                    }
                }
                list.add(row);
            }
            masters.put(name, list);
        }
        JSONArray past = json.getJSONArray("audits");
        for (int i = 0; i < past.length(); i++) {
            store(past.getJSONObject(i));
        }
    }

    private static void service(HttpExchange ex) {
        String name = ex.getRequestURI().getPath().substring("/dss/webservice/".length());
        JSONObject reply;
        int code = 200;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject req = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
            System.out.println("[standin] " + ex.getRequestHeaders().getFirst("Host") + " " + name);
            synchronized (WebServiceStandIn.class) {
                reply = call(name, req);
            }
            if (reply == null) {
                code = 404;
                reply = new JSONObject().put("status", "FAILURE").put("msg", "Unknown service " + name);
            }
        } catch (Exception e) {
            code = 400;
            reply = new JSONObject();
            try {
                reply.put("status", "FAILURE").put("msg", "Bad request: " + e.getMessage());
            } catch (JSONException ignored) {
            }
        }
        send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void photo(HttpExchange ex) {
        String name = ex.getRequestURI().getPath().substring("/dss/resources/upload/audit_files/".length());
        byte[] data;
        synchronized (WebServiceStandIn.class) {
            data = photos.get(name);
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("No file " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) {
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            out.write(body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** One web-service call; null for a name the service does not have. */
    static JSONObject call(String name, JSONObject req) throws Exception {
        if (name.equals("login")) {
            return login(req);
        }
        JSONObject user = loginUser(req.optString("user_id"));
        boolean known = user != null && user.optString("status").equals("ACTIVE");
        if (masters.containsKey(name)) {
            if (!known) {
                // The first category call reads "FAILED" and "reason"; every other master reads "FAILURE".
                return name.equals("categoryMaster")
                        ? envelope("FAILED", "result", new JSONArray()).put("reason", "Unknown or inactive user")
                        : envelope("FAILURE", "result", new JSONArray()).put("msg", "Unknown or inactive user");
            }
            return envelope("SUCCESS", "result", master(name, req));
        }
        switch (name) {
            case "changePassword":
                if (!known || req.optString("password").isEmpty()) {
                    return new JSONObject().put("status", "FAILURE").put("msg", known ? "Password is required" : "Unknown or inactive user");
                }
                user.getJSONObject("login").put("password", req.getString("password")).put("otp", 0);
                return new JSONObject().put("status", "SUCCESS").put("msg", "Password changed successfully");
            case "SyncAppAuditData":
                return upload(req, known);
            case "getAsmList":
            case "getAsmAudit":
            case "getOnlineAudit":
            case "getCategoryAudit":
            case "getTopicAudit":
            case "getQuestionAudit":
                String key = name.equals("getAsmList") || name.equals("getAsmAudit") ? "record"
                        : name.equals("getTopicAudit") ? "topiclist" : name.equals("getQuestionAudit") ? "questionlist" : "data";
                return known ? envelope("SUCCESS", key, pastAudits(name, req))
                        : envelope("FAILURE", key, new JSONArray()).put("msg", "Unknown or inactive user");
            default:
                return null;
        }
    }

    static JSONObject envelope(String status, String key, JSONArray list) throws JSONException {
        return new JSONObject().put("status", status).put("count", list.length()).put(key, list);
    }

    /** Replies with the flat user object that JsonResponseParser.parseUser reads, or status "failed" and msg. */
    static JSONObject login(JSONObject req) throws JSONException {
        for (JSONObject row : masters.get("userMaster")) {
            JSONObject login = row.optJSONObject("login");
            if (login != null && row.getString("username").equals(req.optString("username"))
                    && login.getString("password").equalsIgnoreCase(req.optString("password"))) {
                if (!row.getString("status").equals("ACTIVE")) {
                    return new JSONObject().put("status", "failed").put("msg", "User is not active");
                }
                return new JSONObject().put("status", "SUCCESS").put("msg", "Login successful").put("user_id", row.getString("id"))
                        .put("fname", row.getString("first_name")).put("lname", row.getString("last_name"))
                        .put("bu_id", login.getString("bu_id")).put("role_id", login.getString("role_id"))
                        .put("reporting_to", login.getString("reporting_to")).put("otp", login.getInt("otp"));
            }
        }
        return new JSONObject().put("status", "failed").put("msg", "Invalid username or password");
    }

    static JSONObject loginUser(String id) {
        JSONObject row = find("userMaster", "id", id);
        return row != null && row.has("login") ? row : null;
    }

    /** All rows of the caller's buid; created_date / updated_date keep only rows created / updated after them. */
    static JSONArray master(String name, JSONObject req) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject row : masters.get(name)) {
            if (row.has("buid") && req.has("buid") && !row.getString("buid").equals(req.getString("buid"))
                    || req.has("created_date") && row.optString("created_date").compareTo(req.getString("created_date")) <= 0
                    || req.has("updated_date") && row.optString("updated_date").compareTo(req.getString("updated_date")) <= 0) {
                continue;
            }
            JSONObject copy = new JSONObject(row.toString());
            copy.remove("login");
            out.put(copy);
        }
        return out;
    }

    static JSONObject find(String table, String key, String value) {
        for (JSONObject row : masters.get(table)) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    static String get(String table, String key, String value, String field) {
        JSONObject row = find(table, key, value);
        return row == null ? "" : row.optString(field);
    }

    /** Stores one uploaded audit and its photos; a second upload of the same audit keeps its server id. */
    static JSONObject upload(JSONObject req, boolean known) throws Exception {
        JSONObject audit = req.optJSONObject("userAudit");
        String appId = audit == null ? "" : audit.optString("id");
        JSONObject reply = new JSONObject().put("app_user_audit_id", appId).put("server_user_audit_id", "");
        if (!known || audit == null) {
            return reply.put("status", "FAILURE").put("reason", known ? "No userAudit" : "Unknown or inactive user");
        }
        if (audit.has("checksum")) {
            String text = "";
            for (String k : new String[]{"id", "auditor_server_id", "auditee_server_id", "auditedStartDate", "auditedEndDate", "imei"}) {
                text += audit.optString(k, "null");
            }
            if (!hex("MD5", hex("SHA-256", text)).equalsIgnoreCase(audit.getString("checksum"))) {
                return reply.put("status", "FAILURE").put("reason", "Checksum mismatch");
            }
        }
        String serverId = null;
        int max = 0;
        for (JSONObject old : audits) {
            JSONObject ua = old.getJSONObject("userAudit");
            if (ua.optString("id").equals(appId) && ua.optString("auditor_server_id").equals(audit.optString("auditor_server_id"))
                    && ua.optString("auditedStartDate").equals(audit.optString("auditedStartDate"))) {
                serverId = old.getString("server_user_audit_id");
            }
            max = Math.max(max, Integer.parseInt(old.getString("server_user_audit_id")));
        }
        if (serverId == null) {
            serverId = String.valueOf(max + 1);
        }
        store(new JSONObject().put("server_user_audit_id", serverId)
                .put("created_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).put("userAudit", audit));
        return reply.put("status", "SUCCESS").put("server_user_audit_id", serverId).put("reason", "");
    }

    static void store(JSONObject record) throws JSONException {
        for (int i = 0; i < audits.size(); i++) {
            if (audits.get(i).getString("server_user_audit_id").equals(record.getString("server_user_audit_id"))) {
                audits.remove(i);
            }
        }
        audits.add(record);
        JSONArray answers = record.getJSONObject("userAudit").optJSONArray("dss_user_audit_question_topic_map");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONArray images = answers.getJSONObject(i).optJSONArray("imgData");
            for (int j = 0; images != null && j < images.length(); j++) {
                JSONObject img = images.getJSONObject(j);
                if (!img.optString("image").isEmpty()) {
                    photos.put(img.getString("imageName"), Base64.getMimeDecoder().decode(img.getString("image")));
                }
            }
        }
    }

    static String hex(String algorithm, String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The past-audit calls, all computed from the stored uploads and the masters. */
    static JSONArray pastAudits(String name, JSONObject req) throws JSONException {
        JSONArray out = new JSONArray();
        if (name.equals("getAsmList")) {
            for (JSONObject row : masters.get("userMaster")) {
                if (row.has("login") && row.getString("status").equals("ACTIVE")
                        && row.getJSONObject("login").getString("reporting_to").equals(req.getString("user_id"))) {
                    out.put(new JSONObject().put("id", row.getString("id")).put("code", row.getString("code"))
                            .put("username", row.getString("username")).put("first_name", row.getString("first_name")));
                }
            }
            return out;
        }
        for (JSONObject record : audits) {
            JSONObject ua = record.getJSONObject("userAudit");
            String id = record.getString("server_user_audit_id");
            String start = ua.optString("auditedStartDate").replace('T', ' ');
            if (req.has("buid") && !ua.optString("buid").equals(req.getString("buid"))) {
                continue;
            }
            switch (name) {
                case "getAsmAudit":
                    if (ua.optString("auditor_server_id").equals(req.optString("asm_id"))) {
                        out.put(summary(record));
                    }
                    break;
                case "getOnlineAudit":
                    if ((!req.has("audit_id") || ua.optString("auditID").equals(req.getString("audit_id")))
                            && (!req.has("dealer_id") || ua.optString("auditee_server_id").equals(req.getString("dealer_id")))
                            && start.compareTo(req.optString("from_date")) >= 0 && start.compareTo(req.optString("to_date", "9")) <= 0) {
                        out.put(summary(record));
                    }
                    break;
                case "getCategoryAudit":
                    if (id.equals(req.optString("user_audit_id"))) {
                        categories(record, out);
                    }
                    break;
                case "getTopicAudit":
                    if (id.equals(req.optString("user_audit_id"))) {
                        topics(record, req.optString("category_id"), out);
                    }
                    break;
                default:
                    if (id.equals(req.optString("user_audit_id"))) {
                        questions(record, req.optString("topic_id"), out);
                    }
            }
        }
        return out;
    }

    /** Category of an answer: its topic's category in the topic master. */
    static String category(JSONObject answer) {
        return get("topicMaster", "topic_id", answer.optString("topicServerID"), "category_id");
    }

    static String parent(String category) {
        return get("categoryMaster", "category_id", category, "parent_category_id");
    }

    /** {score, weightage} of the answers in a topic (or any, when null) under a category (or any, when null). */
    static double[] sums(JSONObject ua, String topic, String category) {
        double[] sum = new double[2];
        JSONArray answers = ua.optJSONArray("dss_user_audit_question_topic_map");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONObject answer = answers.optJSONObject(i);
            String cat = category(answer);
            if ((topic == null || topic.equals(answer.optString("topicServerID")))
                    && (category == null || category.equals(cat) || category.equals(parent(cat)))) {
                sum[0] += number(answer.optString("audited_score"));
                sum[1] += number(get("questionMaster", "id", answer.optString("qserverid"), "weightage"));
            }
        }
        return sum;
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String text(double value) {
        double round = Math.round(value * 100) / 100.0;
        return round == Math.rint(round) ? String.valueOf((long) round) : String.valueOf(round);
    }

    /** One row of getOnlineAudit ("data") and getAsmAudit ("record"). */
    static JSONObject summary(JSONObject record) throws JSONException {
        JSONObject ua = record.getJSONObject("userAudit");
        String dealer = ua.optString("auditee_server_id");
        double[] sum = sums(ua, null, null);
        return new JSONObject().put("id", record.getString("server_user_audit_id"))
                .put("dealer_code", get("userMaster", "id", dealer, "code")).put("dealer_name", get("userMaster", "id", dealer, "first_name"))
                .put("weightage", text(sum[1])).put("total_score", text(sum[0])).put("adherence", text(sum[1] == 0 ? 0 : sum[0] * 100 / sum[1]))
                .put("latitude", ua.optString("latitude", "0")).put("longitude", ua.optString("longitude", "0"))
                .put("start_date", ua.optString("auditedStartDate"));
    }

    /** The audit header keys shared by the category and topic rows. */
    static JSONObject header(JSONObject record) throws JSONException {
        JSONObject ua = record.getJSONObject("userAudit");
        JSONObject dealer = find("userMaster", "id", ua.optString("auditee_server_id"));
        JSONObject auditor = find("userMaster", "id", ua.optString("auditor_server_id"));
        String city = dealer == null ? "" : dealer.optString("city_id");
        String state = dealer == null ? "" : dealer.optString("state_id");
        return new JSONObject().put("audit_id", record.getString("server_user_audit_id")).put("start_date", ua.optString("auditedStartDate"))
                .put("audity_code", dealer == null ? "" : dealer.optString("code")).put("audity_name", dealer == null ? "" : dealer.optString("first_name"))
                .put("auditor_id", ua.optString("auditor_server_id"))
                .put("auditor_name", auditor == null ? "" : (auditor.optString("first_name") + " " + auditor.optString("last_name")).trim())
                .put("area_id", city).put("area_name", get("cityMaster", "city_id", city, "city_name"))
                .put("region_id", state).put("region_name", get("stateMaster", "state_id", state, "state_name"));
    }

    /** getCategoryAudit: one row per root category answered, its answered child categories as "subcategory". */
    static void categories(JSONObject record, JSONArray out) throws JSONException {
        JSONObject ua = record.getJSONObject("userAudit");
        double[] total = sums(ua, null, null);
        String buid = ua.optString("buid");
        for (JSONObject cat : masters.get("categoryMaster")) {
            String id = cat.getString("category_id");
            if (!cat.getString("parent_category_id").equals("0") || !answered(ua, id)) {
                continue;
            }
            double[] sum = sums(ua, null, id);
            JSONArray subs = new JSONArray();
            for (JSONObject child : masters.get("categoryMaster")) {
                String childId = child.getString("category_id");
                if (child.getString("parent_category_id").equals(id) && answered(ua, childId)) {
                    double[] s = sums(ua, null, childId);
                    subs.put(new JSONObject().put("subcategory_id", childId).put("subcategory_name", child.getString("category_name"))
                            .put("subcategory_score", text(s[0])).put("subcategory_weightage", text(s[1])));
                }
            }
            out.put(header(record).put("id", id).put("category_id", id).put("category_name", cat.getString("category_name"))
                    .put("category_score", text(sum[0])).put("category_weightage", text(sum[1]))
                    .put("topic_id", "").put("topic_name", "").put("topic_score", "").put("topic_weightage", "")
                    .put("subcategory", subs.length() == 0 ? JSONObject.NULL : subs)
                    .put("audit_score", text(total[0])).put("audit_weightage", text(total[1])).put("buid", buid)
                    .put("bui_name", buName(buid)).put("end_date", ua.optString("auditedEndDate"))
                    .put("created_by", ua.optString("auditor_server_id")).put("created_date", record.optString("created_date")));
        }
    }

    static boolean answered(JSONObject ua, String category) {
        JSONArray answers = ua.optJSONArray("dss_user_audit_question_topic_map");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            String cat = category(answers.optJSONObject(i));
            if (category.equals(cat) || category.equals(parent(cat))) {
                return true;
            }
        }
        return false;
    }

    static String buName(String buid) throws JSONException {
        JSONArray units = seed.getJSONArray("businessUnits");
        for (int i = 0; i < units.length(); i++) {
            if (units.getJSONObject(i).getString("buid").equals(buid)) {
                return units.getJSONObject(i).getString("bui_name");
            }
        }
        return "";
    }

    /** getTopicAudit: the answered topics of a category with their topic fields. */
    static void topics(JSONObject record, String category, JSONArray out) throws JSONException {
        JSONObject ua = record.getJSONObject("userAudit");
        for (JSONObject topic : masters.get("topicMaster")) {
            String id = topic.getString("topic_id");
            String cat = topic.getString("category_id");
            if (!(category.equals(cat) || category.equals(parent(cat))) || count(ua, id) == 0) {
                continue;
            }
            double[] sum = sums(ua, id, null);
            out.put(header(record).put("topic_id", id).put("topic_name", topic.getString("topic_name"))
                    .put("topic_score", text(sum[0])).put("topic_weightage", text(sum[1]))
                    .put("fieldlist", fields(ua.optJSONArray("dss_user_audit_topic_field_map"), id, null)));
        }
    }

    static int count(JSONObject ua, String topic) {
        int n = 0;
        JSONArray answers = ua.optJSONArray("dss_user_audit_question_topic_map");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            n += topic.equals(answers.optJSONObject(i).optString("topicServerID")) ? 1 : 0;
        }
        return n;
    }

    /** The uploaded field values of a topic (and question, when given) with label, name and type from fieldMaster. */
    static JSONArray fields(JSONArray rows, String topic, String question) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (topic.equals(row.optString("topicServerID")) && (question == null || question.equals(row.optString("qserverid")))) {
                JSONObject field = find("fieldMaster", "field_id", row.optString("field_server_id"));
                out.put(new JSONObject().put("field_id", row.optString("field_server_id")).put("field_value", row.optString("field_value"))
                        .put("field_label", field == null ? "" : field.getString("field_label"))
                        .put("field_name", field == null ? "" : field.getString("field_name"))
                        .put("field_type", field == null ? "" : field.getString("field_type")));
            }
        }
        return out;
    }

    /** getQuestionAudit: the answers of a topic, with the question's text and flags and the photo names as "attachment". */
    static void questions(JSONObject record, String topic, JSONArray out) throws JSONException {
        JSONObject ua = record.getJSONObject("userAudit");
        JSONArray answers = ua.optJSONArray("dss_user_audit_question_topic_map");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            if (!topic.equals(answer.optString("topicServerID"))) {
                continue;
            }
            JSONObject q = find("questionMaster", "id", answer.optString("qserverid"));
            JSONObject row = new JSONObject();
            for (String key : QUESTION_KEYS) {
                row.put(key, q == null ? "" : q.optString(key));
            }
            for (String key : ANSWER_KEYS) {
                row.put(key, answer.optString(key));
            }
            String attachment = "";
            JSONArray images = answer.optJSONArray("imgData");
            for (int j = 0; images != null && j < images.length(); j++) {
                attachment += (j == 0 ? "" : ",") + images.getJSONObject(j).optString("imageName");
            }
            out.put(row.put("id", answer.optString("id")).put("user_audit_id", record.getString("server_user_audit_id"))
                    .put("topic_id", topic).put("buid", ua.optString("buid")).put("attachment", attachment)
                    .put("created_by", ua.optString("auditor_server_id")).put("updated_by", ua.optString("auditor_server_id"))
                    .put("created_date", record.optString("created_date")).put("updated_date", record.optString("created_date"))
                    .put("fieldlist", fields(ua.optJSONArray("dss_user_audit_question_field_map"), topic, answer.optString("qserverid"))));
        }
    }
}
