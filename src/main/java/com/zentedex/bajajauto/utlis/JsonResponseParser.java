/*
 * Turns JSON text or already-parsed JSON objects from the server into the app's model objects, one
 * static method per response shape, with no shared state between methods. Most methods follow one
 * path: take the array under a fixed key, walk it by index, build a fresh model per element, copy
 * each value with getString under an exact key, and append the model only after all its fields are
 * set. Any JSONException is caught once around the whole loop, its stack trace is printed, and
 * whatever list was built so far is returned. Two methods also read a nested "fieldlist" array
 * into LongRecord children.
 */
package com.zentedex.bajajauto.utlis;

import app.item.AccountProfile;
import app.item.AuditCategory;
import app.item.AuditCategoryMap;
import app.item.BasicRecord;
import app.item.CompactRecord;
import app.item.Employee;
import app.item.ContactDetails;
import app.item.ContactSummary;
import app.item.HugeRecord;
import app.item.LongRecord;
import app.item.PhoneRecord;
import app.item.RouteRecord;
import app.item.ShortRecord;
import app.item.SmallRecord;
import app.payload.AuditReport;
import app.payload.ItemInfo;
import app.payload.OrderData;
import app.payload.OrderRecord;
import app.prefs.AsmInfo;
import app.prefs.UserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses API JSON responses into domain models.
 */
public class JsonResponseParser {

    /**
     * Builds a single UserData from a raw JSON string whose top level is the user object itself,
     * with no wrapping array. The returned object is never null: it is created before parsing, so
     * a parse failure still returns it, holding every field set before the failing key.
     */
    public static UserData parseUser(String jsonString) {
        // Created outside the try so the method can return it even when parsing throws. For
        // example, if "role_id" is absent, userId, firstName, lastName and buid are already set
        // and role, reportingTo, status and otp keep whatever values a new UserData starts with.
        UserData userData = new UserData();
        try {
            JSONObject jObj = new JSONObject(jsonString);
            userData.setUserId(jObj.getString("user_id"));
            userData.setFirstName(jObj.getString("fname"));
            userData.setLastName(jObj.getString("lname"));
            userData.setBuid(jObj.getString("bu_id"));
            userData.setRole(jObj.getString("role_id"));
            userData.setReportingTo(jObj.getString("reporting_to"));
            userData.setStatus(jObj.getString("status"));
            // The only numeric read in this method; if "otp" is missing or cannot be read as an
            // int, the exception lands in the catch below after all string fields have been set.
            userData.setOtp(jObj.getInt("otp"));
        } catch (JSONException e) {
            // Failures are only printed, so callers cannot tell a partly filled user from a
            // complete one by the return value.
            e.printStackTrace();
        }
        return userData;
    }

    /**
     * Parses a raw JSON string whose "record" array holds user entries, returning one AsmInfo per
     * entry in array order. A string that is not valid JSON, or has no "record" array, yields an
     * empty list.
     */
    public static ArrayList<AsmInfo> parseUserList(String jsonString) {
        ArrayList<AsmInfo> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(jsonString);
            // If "record" is missing or not an array this throws before the loop runs, so the
            // result is the empty list created above.
            JSONArray arr = obj.getJSONArray("record");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                AsmInfo asm = new AsmInfo();
                asm.setId(jObj.getString("id"));
                asm.setCode(jObj.getString("code"));
                asm.setUsername(jObj.getString("username"));
                asm.setFirstName(jObj.getString("first_name"));
                // Added only after all four keys were read, so an entry missing any of them is
                // never half-added. With three entries where the second lacks "username", the loop
                // stops there and the list holds just the first entry.
                list.add(asm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "record" array of an already-parsed response into ContactDetails, one per dealer
     * entry. Scores, coordinates and the start date are stored as strings in the setters used
     * below, so code that reads these objects must use the same setter-to-key pairing, e.g.
     * total_score in postcode and latitude in notes. A null obj throws NullPointerException, which
     * the JSONException catch does not handle.
     */
    public static ArrayList<ContactDetails> parseDealerScores(JSONObject obj) {
        ArrayList<ContactDetails> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("record");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                ContactDetails c = new ContactDetails();
                // The entry "id" is stored through setName, not through an id field.
                c.setName(jObj.getString("id"));
                c.setEmail("id");
                c.setPhone(jObj.getString("dealer_code"));
                c.setCompany(jObj.getString("dealer_name"));
                c.setRegion(jObj.getString("weightage"));
                c.setPostcode(jObj.getString("total_score"));
                c.setStreet(jObj.getString("adherence"));
                c.setNotes(jObj.getString("latitude"));
                c.setExtra(jObj.getString("longitude"));
                c.setWebsite(jObj.getString("start_date"));
                list.add(c);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same pairing as parseDealerScores, but reads the "data" array and tags each entry with the
     * caller's topicId through setEmail. Latitude and longitude are not read here, so notes and
     * extra keep the defaults of a new ContactDetails.
     */
    public static ArrayList<ContactDetails> parseDealerScoresForTopic(JSONObject obj, String topicId) {
        ArrayList<ContactDetails> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                ContactDetails c = new ContactDetails();
                c.setName(jObj.getString("id"));
                // Every entry in the result carries the same topicId, so callers can tell which
                // topic a merged list came from; a null topicId is stored as is.
                c.setEmail(topicId);
                c.setPhone(jObj.getString("dealer_code"));
                c.setCompany(jObj.getString("dealer_name"));
                c.setRegion(jObj.getString("weightage"));
                c.setPostcode(jObj.getString("total_score"));
                c.setStreet(jObj.getString("adherence"));
                c.setWebsite(jObj.getString("start_date"));
                list.add(c);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses the "data" array into AuditReport objects, each with its audit, area, region,
     * category and topic fields plus an optional list of ItemInfo children from "subcategory". All
     * keys outside "subcategory" are required: a missing one ends the whole loop, so that report
     * and every later one are left out.
     */
    public static ArrayList<AuditReport> parseAuditReports(JSONObject obj) {
        ArrayList<AuditReport> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                AuditReport r = new AuditReport();
                // A fresh child list per report, so subcategories from one report never leak into
                // the next.
                ArrayList<ItemInfo> innerList = new ArrayList<>();

                r.setId(jObj.getString("id"));
                r.setAuditId(jObj.getString("audit_id"));
                r.setAuditCode(jObj.getString("audity_code"));
                r.setAuditName(jObj.getString("audity_name"));
                r.setAuditorId(jObj.getString("auditor_id"));
                r.setAuditorName(jObj.getString("auditor_name"));
                r.setAreaId(jObj.getString("area_id"));
                r.setAreaName(jObj.getString("area_name"));
                r.setRegionId(jObj.getString("region_id"));
                r.setRegionName(jObj.getString("region_name"));
                r.setCategoryId(jObj.getString("category_id"));
                r.setCategoryName(jObj.getString("category_name"));
                r.setCategoryScore(jObj.getString("category_score"));
                r.setCategoryWeightage(jObj.getString("category_weightage"));
                r.setTopicId(jObj.getString("topic_id"));
                r.setTopicName(jObj.getString("topic_name"));
                r.setTopicScore(jObj.getString("topic_score"));
                r.setTopicWeightage(jObj.getString("topic_weightage"));

                // "subcategory" may be absent or JSON null; in either case setSubcategories is
                // never called and the report keeps the default of a new AuditReport rather than
                // an empty list.
                if (jObj.has("subcategory") && !jObj.isNull("subcategory")) {
                    JSONArray inArr = jObj.getJSONArray("subcategory");
                    for (int j = 0; j < inArr.length(); j++) {
                        JSONObject inObj = inArr.getJSONObject(j);
                        ItemInfo item = new ItemInfo();
                        item.setSubCategoryId(inObj.getString("subcategory_id"));
                        // The audit id comes from the parent report, not the subcategory entry, so
                        // every child carries its parent's audit_id.
                        item.setAuditId(jObj.getString("audit_id"));
                        item.setSubCategoryName(inObj.getString("subcategory_name"));
                        item.setScore(inObj.getString("subcategory_score"));
                        item.setWeightage(inObj.getString("subcategory_weightage"));
                        innerList.add(item);
                    }
                    // Set only after every child parsed; a bad child entry throws out of both
                    // loops, dropping this report and stopping parsing of later reports.
                    r.setSubcategories(innerList);
                }

                // These fields are read after the subcategories, so a report with good
                // subcategories but no "audit_score" is still dropped.
                r.setAuditScore(jObj.getString("audit_score"));
                r.setAuditWeightage(jObj.getString("audit_weightage"));
                r.setBuid(jObj.getString("buid"));
                r.setBuiName(jObj.getString("bui_name"));
                r.setStartDate(jObj.getString("start_date"));
                r.setEndDate(jObj.getString("end_date"));
                r.setCreatedBy(jObj.getString("created_by"));
                r.setCreatedDate(jObj.getString("created_date"));

                list.add(r);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into AuditCategoryMap objects linking an audit, a business unit and
     * a category, with a status string. All five keys are required for an entry to be added.
     */
    public static ArrayList<AuditCategoryMap> parseAuditCategoryMappings(JSONObject obj) {
        ArrayList<AuditCategoryMap> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                AuditCategoryMap m = new AuditCategoryMap();
                m.setId(jObj.getString("id"));
                m.setAuditId(jObj.getString("audit_id"));
                m.setBuid(jObj.getString("buid"));
                m.setCategoryId(jObj.getString("category_id"));
                m.setStatus(jObj.getString("status"));
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into RouteRecord objects holding a title, the auditor, auditee and
     * reviewer roles, the auditee-respond flag and audit trail fields. The flag is kept as the
     * server string and not turned into a boolean here.
     */
    public static ArrayList<RouteRecord> parseAuditWorkflows(JSONObject obj) {
        ArrayList<RouteRecord> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                RouteRecord w = new RouteRecord();
                w.setId(jObj.getString("id"));
                w.setTitle(jObj.getString("title"));
                w.setAuditorRole(jObj.getString("auditor_role"));
                w.setAuditeeRole(jObj.getString("auditee_role"));
                w.setReviewerRole(jObj.getString("reviewer_role"));
                w.setAllowAuditeeRespond(jObj.getString("allow_auditee_respond"));
                w.setBuid(jObj.getString("buid"));
                w.setStatus(jObj.getString("status"));
                w.setCreatedBy(jObj.getString("created_by"));
                w.setUpdatedBy(jObj.getString("updated_by"));
                w.setCreatedDate(jObj.getString("created_date"));
                w.setUpdatedDate(jObj.getString("updated_date"));
                list.add(w);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into AuditCategory objects. Weightage, order, the delete and
     * manpower flags and the parent category id all stay strings, so any numeric sorting or tree
     * building on parentCategoryId is left to the caller.
     */
    public static ArrayList<AuditCategory> parseCategories(JSONObject obj) {
        ArrayList<AuditCategory> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                AuditCategory c = new AuditCategory();
                c.setCategoryId(jObj.getString("category_id"));
                c.setBuid(jObj.getString("buid"));
                c.setWeightage(jObj.getString("weightage"));
                c.setCategoryName(jObj.getString("category_name"));
                c.setParentCategoryId(jObj.getString("parent_category_id"));
                c.setStatus(jObj.getString("status"));
                c.setOrderBy(jObj.getString("order_by"));
                c.setDelete(jObj.getString("is_delete"));
                c.setManpower(jObj.getString("is_manpower"));
                c.setCreatedBy(jObj.getString("created_by"));
                c.setCreatedDate(jObj.getString("created_date"));
                c.setUpdatedBy(jObj.getString("updated_by"));
                c.setUpdatedDate(jObj.getString("updated_date"));
                list.add(c);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into ShortRecord city entries carrying a city id, the owning state
     * id, the name and a status. A response with "result" as an empty array gives an empty list,
     * the same result as a malformed one.
     */
    public static ArrayList<ShortRecord> parseCities(JSONObject obj) {
        ArrayList<ShortRecord> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                ShortRecord c = new ShortRecord();
                c.setCityId(jObj.getString("city_id"));
                c.setStateId(jObj.getString("state_id"));
                c.setCityName(jObj.getString("city_name"));
                c.setStatus(jObj.getString("status"));
                list.add(c);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into LongRecord field definitions (id, label, name, type, status
     * and audit trail). This path sets fieldId but not fieldRef or fieldValue, unlike the nested
     * field lists read by parseQuestionnaireItems and parseAuditTopics.
     */
    public static ArrayList<LongRecord> parseCustomFields(JSONObject obj) {
        ArrayList<LongRecord> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                LongRecord c = new LongRecord();
                c.setFieldId(jObj.getString("field_id"));
                c.setFieldLabel(jObj.getString("field_label"));
                c.setFieldName(jObj.getString("field_name"));
                c.setFieldType(jObj.getString("field_type"));
                c.setStatus(jObj.getString("status"));
                c.setCreatedBy(jObj.getString("created_by"));
                c.setUpdatedBy(jObj.getString("updated_by"));
                c.setCreatedDate(jObj.getString("created_date"));
                c.setUpdatedDate(jObj.getString("updated_date"));
                list.add(c);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into HugeRecord question definitions with twenty-six required keys,
     * covering the question text and type plus the image, comment, target date and adherence
     * flags. Because every key is read with getString, one entry lacking, say, "has_adherence"
     * stops parsing at that entry.
     */
    public static ArrayList<HugeRecord> parseQuestions(JSONObject obj) {
        ArrayList<HugeRecord> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                HugeRecord q = new HugeRecord();
                q.setId(jObj.getString("id"));
                q.setBuid(jObj.getString("buid"));
                q.setQid(jObj.getString("qid"));
                q.setQtype(jObj.getString("qtype"));
                q.setWeightage(jObj.getString("weightage"));
                q.setOrderBy(jObj.getString("order_by"));
                q.setQDesc(jObj.getString("q_desc"));
                q.setCatId(jObj.getString("cat_id"));
                q.setTopicId(jObj.getString("topic_id"));
                q.setStatus(jObj.getString("status"));
                q.setDelete(jObj.getString("is_delete"));
                q.setHasImage(jObj.getString("has_image"));
                q.setImageMand(jObj.getString("image_mand"));
                q.setImageMandInCaseYes(jObj.getString("image_mand_in_case_yes"));
                q.setImageMandInCaseNo(jObj.getString("image_mand_in_case_no"));
                q.setApplicable(jObj.getString("is_applicable"));
                q.setHasComment(jObj.getString("has_comment"));
                q.setCommentMand(jObj.getString("comment_mand"));
                q.setCommentMandInCaseYes(jObj.getString("comment_mand_in_case_yes"));
                q.setCommentMandInCaseNo(jObj.getString("comment_mand_in_case_no"));
                q.setHasTargetDate(jObj.getString("has_target_date"));
                q.setHasAdherence(jObj.getString("has_adherence"));
                q.setCreatedBy(jObj.getString("created_by"));
                q.setUpdatedBy(jObj.getString("updated_by"));
                q.setCreatedDate(jObj.getString("created_date"));
                q.setUpdatedDate(jObj.getString("updated_date"));
                list.add(q);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into SmallRecord links between a question and a field, with the
     * mandatory flag left as a string.
     */
    public static ArrayList<SmallRecord> parseQuestionFieldMappings(JSONObject obj) {
        ArrayList<SmallRecord> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                SmallRecord m = new SmallRecord();
                m.setId(jObj.getString("id"));
                m.setQuestionId(jObj.getString("question_id"));
                m.setFieldId(jObj.getString("field_id"));
                m.setMandatory(jObj.getString("is_mandatory"));
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a questionnaire response whose "questionlist" array holds questions with their
     * answers, scores and rule flags, each with a nested "fieldlist". The values are stored
     * through OrderRecord setters whose names do not match the keys, e.g. qid in title, answer in
     * status, audited_score in region and target_date in code, so readers must use this exact
     * pairing.
     */
    public static ArrayList<OrderRecord> parseQuestionnaireItems(JSONObject obj) {
        ArrayList<OrderRecord> list = new ArrayList<>();
        try {
            // This method reads "questionlist", not "result"; a response shaped for the other
            // parsers yields an empty list.
            JSONArray arr = obj.getJSONArray("questionlist");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                OrderRecord r = new OrderRecord();
                r.setTitle(jObj.getString("qid"));
                r.setSubtitle(jObj.getString("q_desc"));
                r.setType(jObj.getString("qtype"));
                r.setStatus(jObj.getString("answer"));
                // The question row id is stored through setDate and user_audit_id through
                // setAmount; these are identifiers, not a date or money.
                r.setDate(jObj.getString("id"));
                r.setAmount(jObj.getString("user_audit_id"));
                r.setCurrency(jObj.getString("topic_id"));
                r.setAddress(jObj.getString("buid"));
                r.setPhone(jObj.getString("is_delete"));
                r.setEmail(jObj.getString("weightage"));
                r.setRegion(jObj.getString("audited_score"));
                r.setCity(jObj.getString("is_verified"));
                r.setZipCode(jObj.getString("verified_score"));
                r.setCountry(jObj.getString("created_by"));
                r.setNote(jObj.getString("created_date"));
                r.setOwner(jObj.getString("updated_date"));
                r.setReason(jObj.getString("updated_by"));
                r.setLabel(jObj.getString("attachment"));
                r.setUnit(jObj.getString("remark"));
                r.setCode(jObj.getString("target_date"));
                r.setApplicable(jObj.getString("is_applicable"));
                r.setMemo(jObj.getString("has_image"));
                r.setExtra(jObj.getString("image_mand"));
                r.setKind(jObj.getString("image_mand_in_case_yes"));
                r.setSource(jObj.getString("image_mand_in_case_no"));
                r.setReference(jObj.getString("has_comment"));
                r.setDetail(jObj.getString("comment_mand"));
                // The "no" and "yes" comment flags go to suffix and prefix in that order, the
                // opposite of the order used for the image flags just above.
                r.setSuffix(jObj.getString("comment_mand_in_case_no"));
                r.setPrefix(jObj.getString("comment_mand_in_case_yes"));
                r.setGroup(jObj.getString("has_target_date"));
                r.setCategory(jObj.getString("has_adherence"));

                // No presence check here, unlike the subcategory handling in parseAuditReports: a
                // question with no "fieldlist" throws and ends parsing, so it and every later
                // question are left out.
                JSONArray inArr = jObj.getJSONArray("fieldlist");
                ArrayList<LongRecord> innerList = new ArrayList<>();
                for (int j = 0; j < inArr.length(); j++) {
                    JSONObject inObj = inArr.getJSONObject(j);
                    LongRecord c = new LongRecord();
                    c.setFieldRef(inObj.getString("field_id"));
                    // The same field_id is written to both fieldRef and fieldId, so code reading
                    // either one gets the same value for these children.
                    c.setFieldId(inObj.getString("field_id"));
                    c.setFieldValue(inObj.getString("field_value"));
                    c.setFieldLabel(inObj.getString("field_label"));
                    c.setFieldName(inObj.getString("field_name"));
                    c.setFieldType(inObj.getString("field_type"));
                    innerList.add(c);
                }
                // Children are attached before the parent is added, so every question in the
                // result has its full field list.
                r.setItems(innerList);
                list.add(r);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into CompactRecord links between a question and a topic. The
     * weightage is read from the key "wieghtage" exactly as written; a response that has only
     * "weightage" throws and drops the entry.
     */
    public static ArrayList<CompactRecord> parseTopicQuestions(JSONObject obj) {
        ArrayList<CompactRecord> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                CompactRecord c = new CompactRecord();
                c.setId(jObj.getString("id"));
                c.setQid(jObj.getString("qid"));
                c.setTopicId(jObj.getString("topic_id"));
                c.setBuid(jObj.getString("buid"));
                c.setDelete(jObj.getString("is_delete"));
                c.setWeightage(jObj.getString("wieghtage"));
                list.add(c);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into BasicRecord role entries, with role, business unit and entity
     * ids, the name, a status and audit trail fields.
     */
    public static ArrayList<BasicRecord> parseRoles(JSONObject obj) {
        ArrayList<BasicRecord> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                BasicRecord item = new BasicRecord();
                item.setRoleId(jObj.getString("role_id"));
                item.setBuid(jObj.getString("buid"));
                item.setEntityId(jObj.getString("entity_id"));
                item.setRoleName(jObj.getString("role_name"));
                item.setStatus(jObj.getString("status"));
                item.setCreatedBy(jObj.getString("created_by"));
                item.setCreatedDate(jObj.getString("created_date"));
                item.setUpdatedDate(jObj.getString("updated_date"));
                item.setUpdatedBy(jObj.getString("updated_by"));
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into ContactSummary state entries that carry both the state and its
     * country id and name, so no separate country lookup is needed to show them.
     */
    public static ArrayList<ContactSummary> parseStates(JSONObject obj) {
        ArrayList<ContactSummary> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                ContactSummary s = new ContactSummary();
                s.setStateId(jObj.getString("state_id"));
                s.setStateName(jObj.getString("state_name"));
                s.setCountryId(jObj.getString("country_id"));
                s.setCountryName(jObj.getString("country_name"));
                s.setStatus(jObj.getString("status"));
                list.add(s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array of topics into AccountProfile objects using unrelated setters:
     * topic_id goes to avatar, topic_name to display, buid to token, category_id to refresh,
     * status to session and weightage to scope.
     */
    public static ArrayList<AccountProfile> parseTopics(JSONObject obj) {
        ArrayList<AccountProfile> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                AccountProfile p = new AccountProfile();
                p.setAvatar(jObj.getString("topic_id"));
                p.setDisplay(jObj.getString("topic_name"));
                p.setToken(jObj.getString("buid"));
                p.setRefresh(jObj.getString("category_id"));
                p.setSession(jObj.getString("status"));
                p.setScope(jObj.getString("weightage"));
                p.setDevice(jObj.getString("order_by"));
                // Audit trail values are spread across theme, timezone, locale and language, with
                // created_by and updated_by swapped relative to key order, so the four must be
                // read back through exactly these setters.
                p.setTheme(jObj.getString("created_date"));
                p.setTimezone(jObj.getString("updated_by"));
                p.setLocale(jObj.getString("created_by"));
                p.setLanguage(jObj.getString("updated_date"));
                list.add(p);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into PhoneRecord links between a topic and a field: the row id goes
     * to model, topic_id to serial, field_id to network and the mandatory flag to carrier.
     */
    public static ArrayList<PhoneRecord> parseTopicFieldMappings(JSONObject obj) {
        ArrayList<PhoneRecord> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                PhoneRecord m = new PhoneRecord();
                m.setModel(jObj.getString("id"));
                m.setSerial(jObj.getString("topic_id"));
                m.setNetwork(jObj.getString("field_id"));
                m.setCarrier(jObj.getString("is_mandatory"));
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses the "topiclist" array into OrderData, one per topic of an audit, carrying dealer,
     * area, region and score data plus a required nested "fieldlist". audity_code and audity_name
     * are stored as dealer code and name.
     */
    public static ArrayList<OrderData> parseAuditTopics(JSONObject obj) {
        ArrayList<OrderData> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("topiclist");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                OrderData t = new OrderData();
                t.setAuditId(jObj.getString("audit_id"));
                t.setStartDate(jObj.getString("start_date"));
                t.setDealerCode(jObj.getString("audity_code"));
                t.setDealerName(jObj.getString("audity_name"));
                t.setAreaName(jObj.getString("area_name"));
                t.setRegionName(jObj.getString("region_name"));
                t.setTopicId(jObj.getString("topic_id"));
                t.setTopicName(jObj.getString("topic_name"));
                t.setTopicScore(jObj.getString("topic_score"));
                t.setTopicWeightage(jObj.getString("topic_weightage"));

                // Required, as in parseQuestionnaireItems: a topic without "fieldlist" stops the
                // loop and drops that topic and all later ones.
                JSONArray inArr = jObj.getJSONArray("fieldlist");
                ArrayList<LongRecord> innerList = new ArrayList<>();
                for (int j = 0; j < inArr.length(); j++) {
                    JSONObject inObj = inArr.getJSONObject(j);
                    LongRecord c = new LongRecord();
                    // Only fieldRef is set from field_id here; fieldId stays at the default of a
                    // new LongRecord, unlike parseQuestionnaireItems which sets both.
                    c.setFieldRef(inObj.getString("field_id"));
                    c.setFieldValue(inObj.getString("field_value"));
                    c.setFieldLabel(inObj.getString("field_label"));
                    c.setFieldName(inObj.getString("field_name"));
                    c.setFieldType(inObj.getString("field_type"));
                    innerList.add(c);
                }
                // Attached through setLines, whereas questionnaire items use setItems, so code
                // reading these children must use the matching getter for each model.
                t.setLines(innerList);
                list.add(t);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the "result" array into Employee objects, with the twenty-two keys all required and
     * stored in setters that do not match them, e.g. id in title, username in note, email in
     * street, mobile in region and pincode in employer.
     */
    public static ArrayList<Employee> parseEmployees(JSONObject obj) {
        ArrayList<Employee> list = new ArrayList<>();
        try {
            JSONArray arr = obj.getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jObj = arr.getJSONObject(i);
                // Inside the loop "e" is the Employee; the catch below declares its own "e" for
                // the exception, which is legal because the loop variable is out of scope there.
                Employee e = new Employee();
                e.setTitle(jObj.getString("id"));
                e.setCode(jObj.getString("code"));
                e.setNote(jObj.getString("username"));
                e.setName(jObj.getString("first_name"));
                e.setFirst(jObj.getString("middle_name"));
                e.setLast(jObj.getString("last_name"));
                e.setStreet(jObj.getString("email"));
                e.setCity(jObj.getString("entity_id"));
                e.setRegion(jObj.getString("mobile"));
                e.setFax(jObj.getString("address1"));
                e.setMobile(jObj.getString("address2"));
                // Coordinates are stored crosswise: longitude goes to email and latitude to web.
                e.setEmail(jObj.getString("longitude"));
                e.setWeb(jObj.getString("latitude"));
                e.setState(jObj.getString("state_id"));
                e.setGender(jObj.getString("city_id"));
                e.setEmployer(jObj.getString("pincode"));
                e.setRole(jObj.getString("phone"));
                e.setTeam(jObj.getString("status"));
                e.setOffice(jObj.getString("created_by"));
                e.setRoom(jObj.getString("created_date"));
                e.setFloor(jObj.getString("updated_date"));
                e.setDesk(jObj.getString("updated_by"));
                // Added only after all twenty-two keys were read, so each Employee in the list is
                // fully filled. With ten entries where the fourth lacks "middle_name", the list
                // holds just the first three.
                list.add(e);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
