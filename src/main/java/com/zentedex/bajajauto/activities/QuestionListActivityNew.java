/*
 * Shows one audit topic's questions, each with image slots and optional extra input fields, above
 * a set of topic-level fields, and saves the answers to the local audit database when Save is
 * pressed. onCreate reads the audit and topic ids from the intent and builds the topic-level
 * fields into dynamicLayout at once. It then loads the questions on a background task, whose
 * completion builds the per-question views and the QuestionAdapter2. Save runs validateFields,
 * which checks and writes the topic-level values, then submitAudit, which walks the adapter's
 * questions, copies tagged images, scores each answered question from its weightage, writes
 * extra-field values and updates the topic-map record of each question that passes its checks.
 * Validity and save outcome live in instance flags that submitAudit, validateFields and later
 * presses of Save all share.
 */
package com.zentedex.bajajauto.activities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import com.devspark.appmsg.AppMsg;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseAuditActivity;
import app.adapter.QuestionAdapter2;
import app.db.AuditDatabase;
import app.db.dao.DssModelDao;
import app.db.dao.UserAuditFieldDao;
import app.db.dao.UserAuditQuestionMasterDb;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserAuditTopicFieldMapDb;
import app.item.CheckoutForm;
import app.item.DssModel;
import app.item.Measurement;
import app.item.MidRecord;
import app.item.Report;
import app.prefs.SessionManager;
import app.prefs.UserData;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Handles its own Save click through onClick. All view building runs on the UI thread; only the
 * question query in LoadQuestionsTask runs in the background.
 */
public class QuestionListActivityNew extends BaseAuditActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtTopic)
    TextView txtTopic;
    /**
     * Looked up with findViewById in onCreate rather than bound, and must be set before
     * LoadQuestionsTask finishes, because buildTopicList attaches the adapter to it.
     */
    RecyclerView recyclerView;
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * Filled by LoadQuestionsTask off the UI thread; buildTopicList reads it afterwards and hands
     * this same list to QuestionAdapter2.
     */
    ArrayList<CheckoutForm> auditQuestions;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created only in buildTopicList, so it stays null until the question load has finished;
     * submitAudit reads the edited questions back from it.
     */
    QuestionAdapter2 adapter;
    AuditDatabase database;
    /**
     * Set to this activity in onCreate and used as the Context for every view and dialog built
     * here.
     */
    Context context;
    /**
     * Both ids come from the intent extras in onCreate and are null if an extra is absent;
     * addQuestionViews uses TextUtils.isEmpty, which treats null and empty alike.
     */
    String userAuditId = "";
    String topicId = "";
    ArrayList<String> questionarray = new ArrayList<>();
    /**
     * These flags are instance fields. submitAudit resets itemValid for each answered question and
     * validateFields resets fieldsValid; the others carry from an earlier press of Save into the
     * next one.
     */
    boolean rowValid = true, itemValid = true, fieldsValid = true, hasUnanswered = true, savedOk = false;
    /**
     * Topic-level field records loaded by addQuestionViews; validateFields pairs each record with
     * the views in dynamicLayout and takes the record's audit and topic ids as the key for its
     * writes.
     */
    ArrayList<MidRecord> topicFields;
    /**
     * Container for the topic-level field views; validateFields finds those views again by walking
     * its children.
     */
    LinearLayout dynamicLayout;
    UserData session;
    /**
     * A field, not a local, so a MODEL field whose saved value matches no model keeps the position
     * found for an earlier MODEL field, or 0 at first.
     */
    int selectedPosition =0;
    /**
     * Holds the text of the most recent change in any field that uses textWatcher, whichever field
     * that was.
     */
    String currentText="";
    /**
     * Topic details passed as a parcelable extra; its getUnit value is shown as the screen
     * heading.
     */
    Measurement topicMaster;

    /**
     * One watcher instance is attached to every text field that addQuestionViews builds, so it
     * keeps only the latest edit, not a value per field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            currentText = s.toString();
        }
    };

    @Override
    protected int getLayoutId() {
        // The layout resource this screen uses; it must contain the toolbar, txtTopic, btnSave,
        // lldynamic and my_recycler_view ids looked up here.
        return R.layout.activity_question_listing;
    }

    /**
     * Runs on Save. After the topic-level check, every question from the adapter is handled in
     * order: answered ones are scored, their images copied and their extra fields written, and
     * those that pass both checks are saved to the topic map. The success dialog comes either from
     * inside the loop or after it, depending on the flags.
     */
    private void submitAudit() {

        // validateFields writes the topic-level values while it checks them, so those writes
        // happen before, and apart from, the question checks below; a false result stops here with
        // the errors shown on the fields.
        if (!validateFields())
            return;

        try {
            ArrayList<CheckoutForm> questionList = adapter.getQuestions();
            // No questions, for example before the load has run, ends the save silently.
            if (questionList == null || questionList.size() == 0)
                return;

            // hasAnyAnswer counts any non-null answer, even an empty string, while the loop below
            // treats an empty answer as unanswered.
            if (hasAnyAnswer(questionList)) {


                for (int i = 0; i < questionList.size(); i++) {
                    CheckoutForm ques = questionList.get(i);
                    // The answer lives in the question's contact-hours value; null or empty sends
                    // the question to the unanswered branch at the end of the loop body.
                    if (!TextUtils.isEmpty(ques.getContactHours())) {
                        // Once any question reaches this branch, hasUnanswered stays false for the
                        // rest of this press and for later ones.
                        hasUnanswered = false;
                        itemValid = true;

                        String selopt = ques.getContactHours();
                        String paths = "";
                        ArrayList<LinearLayout> destlinear = null;
                        ArrayList<LinearLayout> addresslinear = null;
                        LinearLayout mLayout = null;

                        // The weightage was copied from the record's postcode in buildTopicList; a
                        // null or non-numeric value throws here, and the outer catch ends the
                        // whole pass, leaving later questions unhandled.
                        double weightage = Double.parseDouble(ques.getCouponCode());


                        // Three scoring cases: a YNTYPE question answered Y, a YNTYPE question
                        // with any other answer, and every other type, which is treated as a
                        // rating out of 5.
                        if (ques.getGiftWrap().equalsIgnoreCase("YNTYPE")) {
                            if (selopt.equalsIgnoreCase("Y")) {
                                // A Yes answer scores the full weightage, with no percentage
                                // calculation.
                                ques.setCountry(ques.getCouponCode());

                                addresslinear = ques.getAddressViews();
                                // The image-row list is shared by all questions, one row per
                                // question in load order, so index i picks this question's row
                                // only while the adapter keeps the questions in that order.
                                mLayout = addresslinear.get(i);
                                if (mLayout != null) {
                                    // saveImages copies the tagged images and returns their new
                                    // names; stored as the delivery slot, they are written to the
                                    // record's landline when the question is saved.
                                    paths = saveImages(mLayout, ques);
                                    ques.setDeliverySlot(paths);
                                }


                                // The row check fails when the billing-company flag is Y and the
                                // delivery date is empty, or when the billing-city flag is Y and
                                // no image was copied.
                                if (ques.getBillingCompany().equalsIgnoreCase("Y") && TextUtils.isEmpty(ques.getDeliveryDate())) {
                                    rowValid = false;
                                } else if (ques.getBillingCity().equalsIgnoreCase("Y") && TextUtils.isEmpty(paths)) {
                                    rowValid = false;
                                } else {
                                    rowValid = true;
                                }

                                destlinear = ques.getExtraViews();
                                // This shared list holds one entry per question, null for a
                                // question without extra fields.
                                if (destlinear != null && destlinear.size() != 0) {
                                    LinearLayout aDynamicLayout = destlinear.get(i);
                                    if (aDynamicLayout != null && aDynamicLayout.getChildCount() != 0) {
                                        int totalsize = aDynamicLayout.getChildCount();
                                        for (int j = 0; j < totalsize; j++) {
                                            View rawView = aDynamicLayout.getChildAt(j);
                                            if (rawView instanceof TextInputEditText) {
                                                TextInputEditText editText = (TextInputEditText) rawView;
                                                String value = editText.getText().toString();
                                                Object tag = editText.getTag();
                                                if (tag != null) {
                                                    // An empty field tagged Y makes the question
                                                    // invalid; the break skips the rest of its fields,
                                                    // so none of the later ones are written.
                                                    if (tag.toString().equalsIgnoreCase("Y") && TextUtils.isEmpty(value)) {
                                                        itemValid = false;
                                                        break;
                                                    }
                                                    itemValid = true;
                                                }
                                                if (!itemValid)
                                                    continue;

                                                // The seller code is overwritten by each text field
                                                // in turn, so after the loop it holds the last value
                                                // written.
                                                ques.setSellerCode(value);

                                                // The field key is the question's three keys plus
                                                // the view id, which buildTopicList set from the
                                                // field's map id, so each value goes back to the row
                                                // it was read from.
                                                UserAuditFieldDao.updateUserField(database, ques.getPhone(),ques.getDeliveryNote(),ques.getCardExpiry(), String.valueOf(editText.getId()), value);
                                                itemValid = true;

                                            } else if (rawView instanceof MaterialSpinner) {
                                                MaterialSpinner spinner = (MaterialSpinner) rawView;
                                                // The value checked here is the question's seller
                                                // code, not the spinner's selection, and in this
                                                // branch a spinner value is only checked, never
                                                // written.
                                                String value = ques.getSellerCode();
                                                Object tag = spinner.getTag();
                                                if (tag != null) {
                                                    if (tag.toString().equalsIgnoreCase("Y") && TextUtils.isEmpty(value)) {
                                                        itemValid = false;
                                                        break;
                                                    }
                                                    itemValid = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {

                                // Without a subscription-plan value, the score keeps whatever
                                // country value the question already held, first copied from the
                                // record's state.
                                if (!TextUtils.isEmpty(ques.getSubscriptionPlan())) {
                                    try {
                                        // Example: plan 33 and weightage 7 give a score of 231,
                                        // and 231 / 100 rounded to two places gives 2.31.
                                        double score = Integer.parseInt(ques.getSubscriptionPlan()) * weightage;
                                        double total_weightage = 100;
                                        // Multiplying by 100, rounding, then dividing by 100 keeps
                                        // two decimal places, so 4.567 becomes 4.57.
                                        double percentage = Math.round((score / total_weightage) * 100.00) / 100.00;
                                        ques.setCountry(String.valueOf(percentage));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }

                                addresslinear = ques.getAddressViews();
                                mLayout = addresslinear.get(i);
                                if (mLayout != null) {
                                    paths = saveImages(mLayout, ques);
                                    ques.setDeliverySlot(paths);
                                }
                                // Unlike the Y case, this branch always needs both a delivery date
                                // and a gift-card value, whatever the flags say.
                                if (TextUtils.isEmpty(ques.getDeliveryDate()) || TextUtils.isEmpty(ques.getGiftCard())) {
                                    rowValid = false;
                                } else if (ques.getBillingCity().equalsIgnoreCase("Y") && TextUtils.isEmpty(paths)) {
                                    rowValid = false;
                                } else {
                                    rowValid = true;
                                }
                                destlinear = ques.getExtraViews();
                                if (destlinear != null && destlinear.size() != 0) {
                                    LinearLayout aDynamicLayout = destlinear.get(i);
                                    if (aDynamicLayout != null && aDynamicLayout.getChildCount() != 0) {
                                        int totalsize = aDynamicLayout.getChildCount();
                                        for (int j = 0; j < totalsize; j++) {
                                            View rawView = aDynamicLayout.getChildAt(j);
                                            if (rawView instanceof TextInputEditText) {
                                                TextInputEditText editText = (TextInputEditText) rawView;
                                                String value = editText.getText().toString();
                                                Object tag = editText.getTag();
                                                if (tag != null) {
                                                    if (tag.toString().equalsIgnoreCase("Y") && TextUtils.isEmpty(value)) {
                                                        itemValid = false;
                                                        break;
                                                    }
                                                }
                                                // In this branch the text check never sets itemValid
                                                // back to true itself; only the reset at the end of
                                                // the loop body does, after a field is written.
                                                if (!itemValid)
                                                    continue;
                                                ques.setSellerCode(value);
                                                UserAuditFieldDao.updateUserField(database, ques.getPhone(),ques.getDeliveryNote(),ques.getCardExpiry(), String.valueOf(editText.getId()), value);

                                            } else if (rawView instanceof MaterialSpinner) {
                                                MaterialSpinner spinner = (MaterialSpinner) rawView;
                                                // As in the Y branch, the value comes from the
                                                // question's seller code, which a text field earlier
                                                // in the same loop may already have overwritten;
                                                // here it is also written under the spinner's id.
                                                String value = ques.getSellerCode();
                                                Object tag = spinner.getTag();
                                                if (tag != null) {
                                                    if (tag.toString().equalsIgnoreCase("Y") && TextUtils.isEmpty(value)) {
                                                        itemValid = false;
                                                        break;
                                                    }
                                                    itemValid = true;
                                                }
                                                if (!itemValid)
                                                    continue;

                                                ques.setSellerCode(value);
                                                UserAuditFieldDao.updateUserField(database, ques.getPhone(),ques.getDeliveryNote(),ques.getCardExpiry(), String.valueOf(spinner.getId()), value);
                                            } else {
                                                // Children that are neither text fields nor spinners
                                                // are skipped without touching the flags.
                                                continue;
                                            }
                                            // Reached only after a field has passed and been
                                            // written, so the next field starts from a valid
                                            // state.
                                            itemValid = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            addresslinear = ques.getAddressViews();
                            mLayout = addresslinear.get(i);
                            if (mLayout != null) {
                                paths = saveImages(mLayout, ques);
                                ques.setDeliverySlot(paths);
                            }

                            // Rating questions are scored out of 5
                            if (ques.getContactHours() != null) {
                                // Example: an answer of "3.456" rounds to 3.46, and the answer
                                // itself is rewritten as "3.46"; a whole answer such as "4"
                                // becomes "4.0".
                                float optionid = Float.parseFloat(ques.getContactHours());
                                double rating = Math.round(optionid * 100.00) / 100.00;
                                ques.setContactHours(String.valueOf(rating));
                                System.out.println("rating = " + rating);
                                double score = rating * weightage;
                                double total_weightage = 5;
                                // Example: rating 3.46 with weightage 10 gives 34.6, and 34.6 / 5
                                // gives 6.92.
                                double percentage = Math.round((score / total_weightage) * 100.00) / 100.00;
                                ques.setCountry(String.valueOf(percentage));
                            }

                            // The same flag-based row rules as the Y case apply to rating
                            // questions.
                            if (ques.getBillingCompany().equalsIgnoreCase("Y") && TextUtils.isEmpty(ques.getDeliveryDate())) {
                                rowValid = false;
                            } else if (ques.getBillingCity().equalsIgnoreCase("Y") && TextUtils.isEmpty(paths)) {
                                rowValid = false;
                            } else {
                                rowValid = true;
                            }
                            destlinear = ques.getExtraViews();
                            if (destlinear != null && destlinear.size() != 0) {
                                LinearLayout aDynamicLayout = destlinear.get(i);
                                if (aDynamicLayout != null && aDynamicLayout.getChildCount() != 0) {
                                    int totalsize = aDynamicLayout.getChildCount();
                                    for (int j = 0; j < totalsize; j++) {
                                        View rawView = aDynamicLayout.getChildAt(j);
                                        if (rawView instanceof TextInputEditText) {
                                            TextInputEditText editText = (TextInputEditText) rawView;
                                            String value = editText.getText().toString();
                                            Object tag = editText.getTag();
                                            if (tag != null) {
                                                if (tag.toString().equalsIgnoreCase("Y") && TextUtils.isEmpty(value)) {
                                                    itemValid = false;
                                                    break;
                                                }
                                            }
                                            if (!itemValid)
                                                continue;

                                            ques.setSellerCode(value);
                                            UserAuditFieldDao.updateUserField(database, ques.getPhone(),ques.getDeliveryNote(),ques.getCardExpiry(), String.valueOf(editText.getId()), value);

                                        } else if (rawView instanceof MaterialSpinner) {
                                            MaterialSpinner spinner = (MaterialSpinner) rawView;
                                            String value = ques.getSellerCode();
                                            Object tag = spinner.getTag();
                                            if (tag != null) {
                                                if (tag.toString().equalsIgnoreCase("Y") && TextUtils.isEmpty(value)) {
                                                    itemValid = false;
                                                    break;
                                                }
                                                itemValid = true;
                                            }
                                            if (!itemValid)
                                                continue;
                                            ques.setSellerCode(value);
                                            UserAuditFieldDao.updateUserField(database, ques.getPhone(),ques.getDeliveryNote(),ques.getCardExpiry(), String.valueOf(spinner.getId()), value);
                                        } else {
                                            // Other view types are skipped and leave itemValid as
                                            // it was.
                                            continue;
                                        }
                                        itemValid = true;
                                    }
                                }
                            }
                        }

                        // A question is written to the topic map only when both flags are true at
                        // this point. itemValid starts true for each answered question.
                        if (rowValid && itemValid) {
                            String senderName = ques.getContactHours();
                            System.out.println("Valid");
                            // The fields set below are the reverse of what buildTopicList copied
                            // out of this record: answer to email, gift card to company, score to
                            // state and image names to landline.
                            Report record = UserAuditQuestionTopicMapDB.getRecord(database, ques.getPhone(),ques.getDeliveryNote(),ques.getCardExpiry());
                            record.setEmail(ques.getContactHours());
                            record.setCompany(ques.getGiftCard());
                            record.setState(ques.getCountry());
                            record.setLandline(ques.getDeliverySlot());
                            // The record is also stamped with Y and the current user's id from the
                            // session.
                            record.setFullName("Y");
                            record.setWebsite(session.getUserId());
                            // The timestamp is set on the question object only; the record update
                            // below does not carry it.
                            ques.setVatNumber(DateUtils.getCurrentDateTime());
                            int updateMsg = UserAuditQuestionTopicMapDB.updateTopicMap(record, database);

                            // A nonzero result from updateTopicMap counts as saved. Each answered
                            // question overwrites savedOk, so after the loop it reflects the last
                            // one handled.
                            if (updateMsg != 0) {
                                savedOk = true;
                            } else {
                                savedOk = false;
                            }
                        }else
                        {
                            System.out.println("Not Valid");
                            // A question that fails either check is not written, and savedOk is
                            // cleared even if an earlier question saved.
                            savedOk = false;
                        }
                        // Marks the question as handled; buildTopicList set this to false when the
                        // questions were loaded.
                        ques.setTermsAccepted(true);
                        adapter.updateQuestion(i, ques);
                    }else {
                        ques.setTermsAccepted(true);
                        adapter.updateQuestion(i, ques);
                        // The success dialog appears from here only on the last question, with
                        // topic fields valid and no question ever having reached the answered
                        // branch, for example when every answer is an empty string.
                        if(! fieldsValid || !hasUnanswered || i < questionList.size() - 1){

                        }else{
                            showSuccessAndFinish();
                        }

                    }
                }

                // If no question was answered in this press, savedOk still holds the result of an
                // earlier press.
                if (savedOk) {
                    showSuccessAndFinish();
                }
            } else {
                // Shown when every answer is null, so nothing was scored or written for the
                // questions.
                AppMsg.makeText(this, "Atleast One question should be answered to submit the audit", AppMsg.STYLE_ALERT)
                        .show();
            }

        } catch (Exception ex) {
            // Any exception ends the pass at that question; writes already made for earlier
            // questions stay in the database.
            ex.printStackTrace();

        }
    }

    /**
     * Builds the topic-level fields from the topic field map into dynamicLayout, one view per
     * TEXTBOX, TEXTAREA or MODEL record, and keeps the records in topicFields for validateFields.
     * It runs from onCreate before the questions load, and returns early when the topic id is
     * empty or no fields exist.
     */
    public void addQuestionViews() {
        if (TextUtils.isEmpty(topicId))
            return;
        topicFields = UserAuditTopicFieldMapDb.getDynamicFields(database, userAuditId, topicId);
        if (topicFields == null | topicFields.size() == 0)
            return;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = null;

        for (int i = 0; i < topicFields.size(); i++) {
            MidRecord questionRecord = topicFields.get(i);

            if (questionRecord != null) {
                if (questionRecord.getFieldType().equalsIgnoreCase("TEXTBOX")) {

                    TextInputEditText mText = new TextInputEditText(context);
                    view = mText;

                    // The field id must be a plain integer string or parseInt throws;
                    // validateFields later writes each value under this id, and reads the
                    // mandatory flag from the tag.
                    mText.setId(Integer.parseInt(questionRecord.getFieldId()));
                    mText.setTag(questionRecord.getMandatory());
                    mText.setHint(questionRecord.getLabel());
                    mText.setText(questionRecord.getFieldValue());
                    mText.setSingleLine(false);
                    mText.setLayoutParams(layoutParams);
                    mText.setHint(questionRecord.getLabel());
                    // setText above ran before the watcher was attached, so the loaded value does
                    // not change currentText.
                    mText.addTextChangedListener(textWatcher);

                    // The record's value is set to currentText, which is the last change the
                    // shared watcher saw from any field, empty at first.
                    questionRecord.setFieldValue(currentText);

                } else if (questionRecord.getFieldType().equalsIgnoreCase("TEXTAREA")) {
                    TextInputEditText mText = new TextInputEditText(context);
                    view = mText;
                    mText.setId(Integer.parseInt(questionRecord.getFieldId()));
                    mText.setTag(questionRecord.getMandatory());
                    mText.setHint(questionRecord.getLabel());
                    mText.setText(questionRecord.getFieldValue());
                    mText.setSingleLine(false);
                    // Multi-line input with no enter action, and the text scrolls inside the field
                    // instead of growing without limit.
                    mText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    mText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    mText.setVerticalScrollBarEnabled(true);
                    mText.setMovementMethod(ScrollingMovementMethod.getInstance());
                    mText.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                    mText.addTextChangedListener(textWatcher);

                    questionRecord.setFieldValue(currentText);
                } else if (questionRecord.getFieldType().equalsIgnoreCase("MODEL")) {
                    // Model fields get a spinner listing every model from the database, and their
                    // selected value is later read back by validateFields.
                    MaterialSpinner modelSpinner = new MaterialSpinner(this);
                    view = modelSpinner;
                    modelSpinner.setFloatingLabelText(questionRecord.getLabel());
                    modelSpinner.setId(Integer.parseInt(questionRecord.getFieldId()));
                    modelSpinner.setTag(questionRecord.getMandatory());
                    modelSpinner.setPadding(0, modelSpinner.getPaddingTop(),
                            modelSpinner.getPaddingRight(),
                            modelSpinner.getPaddingBottom());

                    ArrayList<DssModel> items = DssModelDao.getAllDssModels(database);
                    ArrayAdapter<DssModel> adapter =
                            new ArrayAdapter<DssModel>(context, android.R.layout.simple_spinner_item,
                                    items);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    modelSpinner.setAdapter(adapter);

                    // The chosen item's toString() is kept on the record; validateFields reads the
                    // spinner's own selection.
                    modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Object selectedItem = parent.getSelectedItem();
                            if (selectedItem != null) {
                                questionRecord.setFieldValue(selectedItem.toString());
                            }
                        }

                        public void onNothingSelected(AdapterView<?> parent) {
                            Object selectedItem = parent.getSelectedItem();
                            if (selectedItem != null) {
                                questionRecord.setFieldValue(selectedItem.toString());
                            }
                        }
                    });

                    // The model list is read again to find the entry whose name matches the saved
                    // value.
                    ArrayList<DssModel> dssModels = DssModelDao.getAllDssModels(database);



                    String value = questionRecord.getFieldValue();
                    for (int ctr = 0; ctr < dssModels.size(); ctr++) {
                        // Example: a saved value matching the model name at index 2, ignoring
                        // case, sets selectedPosition to 2 and stops the search.
                        if (value.equalsIgnoreCase(dssModels.get(ctr).getModelName())) {
                            selectedPosition = ctr;
                            break;
                        }
                    }
                    modelSpinner.setSelection(selectedPosition);
                } else {
                    // Records of any other field type get no view.
                    continue;
                }
                // Only views built in this iteration reach this line, since other types continue
                // before it.
                if (view != null)
                    dynamicLayout.addView(view);
            }

        }

    }

    // Copies each tagged image into the image folder and returns the new file names, comma-separated
    public String saveImages(LinearLayout rawView, CheckoutForm ques) {
        // Stays empty when the row is null or no image was copied, and callers treat that as "no
        // images".
        String paths = "";
        if (rawView != null) {
            String image_name = "";
            int totalsize = rawView.getChildCount();
            List<String> selectedImages = new ArrayList<String>();
            for (int k = 0; k < totalsize; k++) {
                View img = rawView.getChildAt(k);
                Object tag = img.getTag();
                // Slots with no tag or an empty tag are skipped; buildTopicList creates all five
                // slots without a tag.
                if (tag != null && !TextUtils.isEmpty(tag.toString())) {
                    Calendar c = Calendar.getInstance();
                    // Copies go under the external storage root in DSS/Images.
                    String root = Environment.getExternalStorageDirectory().toString();
                    System.out.println(c.getTimeInMillis() / 1000);

                    System.out.println("Img Path ---- " + tag.toString());
                    String sourcePath = tag.toString();

                    String path = root + "/DSS/Images";
                    // The regex removes everything up to the last dot, so "/a/b.photo.jpg" gives
                    // "jpg"; a path with no dot is kept whole.
                    String extension = sourcePath.replaceAll("^.*\\.", "");
                    // Example: keys N, E and P at second 1700 for slot 3 give "dss_NEP17003.jpg".
                    // The slot index keeps names distinct within one second.
                    image_name = "dss_"+ques.getDeliveryNote() +ques.getCardExpiry() +ques.getPhone() + (c.getTimeInMillis() / 1000) + k + "." + extension;
                    try {

                        // A failed copy is printed and left out of the names, so the question can
                        // end up without paths and fail an image-required check.
                        FileUtils.copyFile(new File(sourcePath), new File(path + "/" + image_name));

                        selectedImages.add(image_name);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            if (selectedImages.size() != 0) {
                // Example: two copies give "a.jpg,b.jpg"; one copy is returned as it is.
                paths = (selectedImages.size() > 1)
                        ? StringUtils.join(selectedImages, ',')
                        : selectedImages.get(0);
            }
        }

        return paths;
    }

    /**
     * Returns true as soon as one question has a non-null answer, and false for an empty list.
     */
    boolean hasAnyAnswer(ArrayList<CheckoutForm> questionList) {
        boolean flag = false;

        for (int ctr = 0; ctr < questionList.size(); ctr++) {
            CheckoutForm que = questionList.get(ctr);
            String selopt = que.getContactHours();
            if (selopt != null) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Runs on the UI thread after the load. For each question it builds a row of image slots and,
     * where the question has extra fields, a layout of field views, then copies the saved answer,
     * score and image names from the question's topic-map record into the question before creating
     * the adapter.
     */
    public void buildTopicList() {
        if (auditQuestions == null || auditQuestions.size() == 0)
            return;

        // These two lists are created once and shared by every question, so after the loop each
        // question sees every row, indexed by question position.
        ArrayList<LinearLayout> addresslinear = new ArrayList<LinearLayout>();
        ArrayList<LinearLayout> destlinear = new ArrayList<LinearLayout>();
        for (int i = 0; i < auditQuestions.size(); i++) {
            CheckoutForm question = auditQuestions.get(i);

            // The record is looked up by the question's three keys and is read again with the same
            // keys when the question is saved.
            Report record = UserAuditQuestionTopicMapDB.getRecord(database, question.getPhone(),question.getDeliveryNote(),question.getCardExpiry());

            LinearLayout mLayout = new LinearLayout(context);
            // The row and its slots each get a generated id, whatever the question keys are.
            mLayout.setId(View.generateViewId());
            mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Each question gets five image slots, 200 by 150 pixels.
            for (int k = 0; k < 5; k++) {
                ImageView img = new ImageView(context);
                img.setId(View.generateViewId());
                img.setImageResource(R.drawable.ic_camera_alt_black_24dp);
                img.setLayoutParams(new ViewGroup.LayoutParams(200, 150));
                img.setMaxHeight(100);
                img.setMaxWidth(100);

                mLayout.addView(img);
            }

            addresslinear.add(mLayout);
            // Every question gets the same list object, which keeps growing as later questions add
            // their rows.
            question.setAddressViews(addresslinear);

            // Extra input fields attached to this question
            ArrayList<MidRecord> quesTopicData = UserAuditFieldDao.getFieldSummaries(database,
                    question.getPhone(), question.getDeliveryNote(), question.getCardExpiry());
            // Only questions with at least one extra field get a field layout; the others add a
            // null entry. The list is shared by those questions, so entry i is question i's.
            if (quesTopicData != null & quesTopicData.size() != 0) {
                LinearLayout dynamiclayout = new LinearLayout(context);
                dynamiclayout.setId(View.generateViewId());
                dynamiclayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                dynamiclayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                View view = null;

                for (int j = 0; j < quesTopicData.size(); j++) {
                    MidRecord quesTopic = quesTopicData.get(j);

                    if (quesTopic != null) {
                        if (quesTopic.getFieldType().equalsIgnoreCase("TEXTBOX")) {

                            // The mandatory flag and value of each field overwrite the question's
                            // source channel and seller code, so the last field of the question
                            // wins.
                            question.setSourceChannel(quesTopic.getMandatory());
                            question.setSellerCode(quesTopic.getFieldValue());

                            TextInputEditText mText = new TextInputEditText(context);
                            view = mText;

                            // The map id must be a plain integer string; submitAudit writes each
                            // field value under this view id.
                            mText.setId(Integer.parseInt(quesTopic.getMapId()));
                            mText.setTag(quesTopic.getMandatory());
                            mText.setText(quesTopic.getFieldValue());
                            mText.setSingleLine(false);
                            mText.setLayoutParams(layoutParams);
                            mText.setHint(quesTopic.getLabel());

                        } else if (quesTopic.getFieldType().equalsIgnoreCase("TEXTAREA")) {
                            question.setSourceChannel(quesTopic.getMandatory());
                            question.setSellerCode(quesTopic.getFieldValue());

                            TextInputEditText mText = new TextInputEditText(context);
                            view = mText;

                            mText.setId(Integer.parseInt(quesTopic.getMapId()));
                            mText.setTag(quesTopic.getMandatory());
                            mText.setText(quesTopic.getFieldValue());
                            mText.setHint(quesTopic.getLabel());
                            mText.setSingleLine(false);
                            mText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                            mText.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            mText.setVerticalScrollBarEnabled(true);
                            mText.setMovementMethod(ScrollingMovementMethod.getInstance());
                            mText.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

                        } else if (quesTopic.getFieldType().equalsIgnoreCase("MODEL")) {
                            question.setSourceChannel(quesTopic.getMandatory());
                            question.setSellerCode(quesTopic.getFieldValue());

                            // Unlike the topic-level spinner, this one has no selection listener
                            // and no preselected entry.
                            MaterialSpinner modelSpinner = new MaterialSpinner(this);
                            view = modelSpinner;

                            modelSpinner.setFloatingLabelText(quesTopic.getLabel());
                            modelSpinner.setId(Integer.parseInt(quesTopic.getMapId()));
                            modelSpinner.setTag(quesTopic.getMandatory());
                            modelSpinner.setPadding(0, modelSpinner.getPaddingTop(),
                                    modelSpinner.getPaddingRight(),
                                    modelSpinner.getPaddingBottom());
                            ArrayList<DssModel> items = DssModelDao.getAllDssModels(database);
                            ArrayAdapter<DssModel> adapter =
                                    new ArrayAdapter<DssModel>(context, android.R.layout.simple_spinner_item,
                                            items);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            modelSpinner.setAdapter(adapter);

                        } else {
                            continue;
                        }

                        if (view != null)
                            dynamiclayout.addView(view);
                    }

                }
                destlinear.add(dynamiclayout);
                // Only questions with extra fields get the shared list set here.
                question.setExtraViews(destlinear);
            } else {
                // The null entry keeps entry i aligned with question i for the questions that
                // follow.
                destlinear.add(null);
            }
            // Loaded questions start as not handled; submitAudit sets this to true.
            question.setTermsAccepted(false);
            // The postcode becomes the weightage that submitAudit parses, and the email becomes
            // the answer.
            question.setCouponCode(record.getPostcode());
            question.setContactHours(record.getEmail());
            question.setGiftCard(record.getCompany());
            question.setCountry(record.getState());
            question.setDeliverySlot(record.getLandline());
        }

        // The adapter receives the same list object that was filled above, views included.
        adapter = new QuestionAdapter2(context, auditQuestions, database);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows a success dialog whose OK button closes the activity; nothing closes it before OK is
     * pressed.
     */
    public void showSuccessAndFinish() {
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Topic Saved Successfully")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        finish();
                    }
                })
                .show();

    }

    /**
     * Checks and saves the topic-level fields built by addQuestionViews. A mandatory text field
     * that is empty, or a mandatory spinner with no selection, gets a "Field Required" error and
     * makes the result false.
     */
    public Boolean validateFields() {
        // With no topic fields the previous result is returned unchanged, true on the first press.
        if (topicFields == null || topicFields.size() == 0)
            return fieldsValid;

        fieldsValid = true;

        // Every child of dynamicLayout is checked once for each topic field record, and each
        // passing value is written again under that record's audit and topic ids.
        for (int ctr = 0; ctr < topicFields.size(); ctr++) {
            MidRecord quesTopic = topicFields.get(ctr);

            int totalsize = dynamicLayout.getChildCount();

            for (int i = 0; i < totalsize; i++) {
                View rawView = dynamicLayout.getChildAt(i);
                if (rawView instanceof TextInputEditText) {

                    TextInputEditText editText = (TextInputEditText) rawView;
                    String value = editText.getText().toString();
                    Object tag = editText.getTag();
                    if (tag != null) {
                        if (tag.toString().equalsIgnoreCase("Y") && TextUtils.isEmpty(value)) {

                            editText.setError("Field Required");
                            fieldsValid = false;
                            // The break leaves only the inner loop; the next record checks the
                            // children again from the first one.
                            break;
                        }
                    }
                    // The text branch never sets fieldsValid back to true after a failure. Only
                    // the spinner branch resets it within a call; each call starts at true.
                    if (fieldsValid) {
                        UserAuditTopicFieldMapDb.updateTopicField(database, quesTopic.getUserAuditId(), quesTopic.getTopicId(), String.valueOf(editText.getId()), value);
                        fieldsValid = true;
                    }

                } else if (rawView instanceof MaterialSpinner) {
                    MaterialSpinner spinner = (MaterialSpinner) rawView;
                    // With nothing selected the value becomes the placeholder "Select Modal",
                    // which the checks below treat as empty.
                    String value = spinner.getSelectedItem() != null ? spinner.getSelectedItem().toString() : "Select Modal";
                    Object tag = spinner.getTag();
                    if (tag != null) {
                        // A mandatory spinner on the placeholder fails; any other spinner state
                        // sets fieldsValid back to true, even after an earlier text failure.
                        if (tag.toString().equalsIgnoreCase("Y") && value.equalsIgnoreCase("Select Modal")) {
                            fieldsValid = false;
                            spinner.setError("Field Required");
                            break;
                        } else {
                            fieldsValid = true;
                        }
                    }

                    // The placeholder itself is never written to the database.
                    if (fieldsValid && !value.equalsIgnoreCase("Select Modal")) {
                        UserAuditTopicFieldMapDb.updateTopicField(database, quesTopic.getUserAuditId(), quesTopic.getTopicId(), String.valueOf(spinner.getId()), value);
                        // submitAudit resets itemValid for each answered question, so this value
                        // is overwritten there.
                        itemValid = true;
                    }

                }
            }
        }

        return fieldsValid;
    }

    @Override
    public void onClick(View v) {
        // Only the Save button is wired to this listener.
        if (v.getId() == R.id.btnSave) {
            submitAudit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because the database, session and view building below all use it.
        context = this;
        ButterKnife.bind(this);

        // The database must be ready before addQuestionViews and LoadQuestionsTask, which both
        // read from it.
        database = AuditDatabase.getInstance(context);
        session = SessionManager.getUserData(context);

        dynamicLayout = (LinearLayout) findViewById(R.id.lldynamic);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        userAuditId = getIntent().getStringExtra("userAuditID");
        topicId = getIntent().getStringExtra("topicID");
        // The topic extra is required: its unit is shown at once, so a missing extra throws here.
        topicMaster = getIntent().getParcelableExtra("topicMaster");
        txtTopic.setText(topicMaster.getUnit());

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        btnSave.setOnClickListener(this);

        // The topic-level fields are built synchronously, before the questions arrive.
        addQuestionViews();

        // Started last, so recyclerView and the layout manager are already in place when
        // buildTopicList runs.
        new QuestionListActivityNew.LoadQuestionsTask().execute();

    }

    /**
     * Loads the topic's questions off the UI thread and builds their views on the UI thread when
     * done.
     */
    private class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only the query runs here; no views are touched until onPostExecute.
            auditQuestions = UserAuditQuestionMasterDb.getQuestionsByTopic(database, topicId, userAuditId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the UI thread, so building views and setting the adapter here
            // is allowed.
            buildTopicList();
        }
    }
}
