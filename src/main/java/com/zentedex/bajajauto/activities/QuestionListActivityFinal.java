/*
 * Shows one audit topic's questions, collects answers, photos and extra field values, scores each
 * answered question and writes the results to the local audit database. onCreate reads the audit
 * and topic ids from the intent and builds the topic's own fields into dynamicLayout through
 * loadQuestions. LoadAnswersTask then reads the saved answers off the main thread, and
 * buildAnswerViews gives each answer a photo strip and a group of extra fields before handing the
 * list to QuestionAdapter3. Tapping Save runs submitAnswers, which first has
 * validateRequiredFields check and store the topic fields, then walks the adapter's rows. A row's
 * index ties it to its entries in the shared photo and field-group lists, boolean fields carry
 * validation state between methods and across taps, and the outcome picks one of two dialogs.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import app.activity.BaseAuditActivity;
import app.adapter.QuestionAdapter3;
import app.db.AuditDatabase;
import app.db.dao.DssModelDao;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditFieldDao;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserAuditTopicFieldMapDb;
import app.item.Measurement;
import app.item.MidRecord;
import app.item.OrderSummary;
import app.item.Report;
import app.prefs.SessionManager;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own click listener, and only the Save button is registered with it.
 */
public class QuestionListActivityFinal extends BaseAuditActivity implements
        View.OnClickListener
{

    /**
     * ButterKnife fills these three views in onCreate; they stay null until ButterKnife.bind runs.
     */
    @BindView(R.id.topic_toolbar)
    Toolbar toolbar;
    @BindView(R.id.topicTitle)
    TextView txtTopic;
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * Holds the topic-level field views built by loadQuestions, in record order;
     * validateRequiredFields reads them back by position.
     */
    LinearLayout dynamicLayout;
    /**
     * Lists the answer rows; its adapter is attached only after LoadAnswersTask finishes.
     */
    RecyclerView recyclerView;
    Context context;
    AuditDatabase db;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Topic-level field records from loadQuestions; entry i is matched with child i of
     * dynamicLayout when saving.
     */
    ArrayList<MidRecord> topicFields;
    /**
     * Saved answers for this audit and topic. LoadAnswersTask fills this on a worker thread, and
     * buildAnswerViews reads it on the UI thread and passes this same list to the adapter.
     */
    ArrayList<Report> answers;
    /**
     * Created in buildAnswerViews and null until then, so submitAnswers depends on LoadAnswersTask
     * having finished.
     */
    QuestionAdapter3 adapter;
    /**
     * Parcelable from the intent; only its topic name is used, for the title.
     */
    Measurement topicMaster;
    /**
     * Audit and topic ids from the intent; the database reads and writes on this screen are keyed
     * by them.
     */
    String userAuditId = "";
    String topicId = "";
    /**
     * Text of whichever watched field changed most recently; all topic fields share one watcher,
     * so this is not tied to any single field.
     */
    String currentText;
    /**
     * These flags are assigned only inside submitAnswers and validateRequiredFields and are never
     * reset at the start of a save, except fieldValid, which starts true for each answered row. A
     * later tap starts from whatever the previous tap left.
     * allRequiredValid and submitted end up describing only the last answered row that reached
     * them.
     */
    boolean allRequiredValid = true;
    boolean fieldValid = true;
    /**
     * Left by validateRequiredFields as the result for the last topic field it checked; with no
     * topic fields it keeps the value from the previous tap.
     */
    boolean requiredFieldsOk = true;
    /**
     * Only ever set to false, never back to true, so after one tap with an answered row it stays
     * false for every later tap.
     */
    boolean unanswered = true;
    boolean submitted = false;

    /**
     * Layout resource for this screen; the ids bound by ButterKnife and found in onCreate must
     * exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_listing;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Replaces currentText with the full content of the edited field after every change.
            currentText = s.toString();
        }

    };

    /**
     * Builds one topic-level text field from a record. The view id is the record's field id parsed
     * as an integer, and validateRequiredFields sends that id back when storing the value; a
     * non-numeric id throws NumberFormatException here. The tag carries the record's required
     * flag, where "Y" in any case marks the field as required.
     */
    public TextInputEditText createTextField(MidRecord record) {
        TextInputEditText editText = new TextInputEditText(context);
        editText.setId(Integer.parseInt(record.getFieldId()));
        editText.setTag(record.getRequired());
        editText.setHint(record.getLabel());
        // Pre-fills the stored value, so reopening the topic shows what was saved before.
        editText.setText(record.getValue());
        editText.setSingleLine(false);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setHint(record.getLabel());
        editText.addTextChangedListener(textWatcher);

        return editText;
    }

    /**
     * Adds one view per topic-level field record to dynamicLayout, choosing the widget by field
     * type. Nothing is built when topicId is empty.
     */
    public void loadQuestions() {

        if (!TextUtils.isEmpty(topicId)) {
            topicFields = UserAuditTopicFieldMapDb.getDynamicFields(db, userAuditId, topicId);
            if (topicFields != null & topicFields.size() != 0) {
                for (int i = 0; i < topicFields.size(); i++) {
                    MidRecord rec = topicFields.get(i);
                    // Null records, and records whose type is not TEXT, TEXTAREA or MODEL, add no
                    // view.
                    if (rec != null) {
                        if (rec.getFieldType().equalsIgnoreCase("TEXT")) {
                            TextInputEditText questionEditText = createTextField(rec);
                            dynamicLayout.addView(questionEditText);
                        } else if (rec.getFieldType().equalsIgnoreCase("TEXTAREA")) {
                            TextInputEditText questionEditText = createTextArea(rec);
                            dynamicLayout.addView(questionEditText);
                        } else if (rec.getFieldType().equalsIgnoreCase("MODEL")) {
                            MaterialSpinner questionModelSpinner = createModelSpinner(rec);
                            dynamicLayout.addView(questionModelSpinner);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a topic-level model picker whose options are every entry returned by DssModelDao; the
     * id and required tag follow the same rules as createTextField.
     */
    public MaterialSpinner createModelSpinner(MidRecord rec) {
        MaterialSpinner modelName = new MaterialSpinner(this);
        modelName.setFloatingLabelText(rec.getLabel());
        modelName.setId(Integer.parseInt(rec.getFieldId()));
        modelName.setTag(rec.getRequired());
        // Sets only the left padding to zero and keeps the other three sides as the spinner
        // already had them.
        modelName.setPadding(0, modelName.getPaddingTop(), modelName.getPaddingRight(), modelName.getPaddingBottom());
        List list = DssModelDao.getAllDssModels(db);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modelName.setAdapter(dataAdapter);
        // Restores a saved choice by its text. indexOfOption returns 0 when nothing matches, so an
        // unknown saved value selects position 0; with an empty saved value the spinner keeps its
        // default selection.
        if (!TextUtils.isEmpty(rec.getValue())) {
            int num = indexOfOption(modelName, rec.getValue());
            modelName.setSelection(num);
        }
        return modelName;
    }

    /**
     * Same id, tag, hint and value handling as createTextField, but for long answers: multi-line
     * input, no enter action on the keyboard and scrolling inside the field. Unlike
     * createTextField it sets no layout params.
     */
    public TextInputEditText createTextArea(MidRecord rec) {
        TextInputEditText editText = new TextInputEditText(context);
        editText.setId(Integer.parseInt(rec.getFieldId()));
        editText.setTag(rec.getRequired());
        editText.setHint(rec.getLabel());
        editText.setText(rec.getValue());
        editText.setSingleLine(false);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setVerticalScrollBarEnabled(true);
        editText.setMovementMethod(ScrollingMovementMethod.getInstance());
        editText.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_INSET);
        editText.addTextChangedListener(textWatcher);

        return editText;
    }

    /**
     * The Save button is the only view handled; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            submitAnswers();
        }
    }

    /**
     * Order matters here: ButterKnife.bind must run before txtTopic and btnSave are used, db must
     * be set before loadQuestions and the task read from it, and the recycler's layout manager is
     * set before buildAnswerViews attaches the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        db = AuditDatabase.getInstance(context);
        SessionManager.init(context);
        dynamicLayout = (LinearLayout) findViewById(R.id.lldynamic);
        this.recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        this.userAuditId = getIntent().getStringExtra("userAuditID");
        this.topicId = getIntent().getStringExtra("topicID");
        this.topicMaster = getIntent().getParcelableExtra("topicMaster");
        txtTopic.setText(this.topicMaster.getTopicName());
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // A completed audit, flagged "Y" in any case, hides Save; the listener is still attached
        // below, but a hidden button cannot be tapped.
        OrderSummary audit = UserAuditDao.getAuditById(db, this.userAuditId);
        if (!TextUtils.isEmpty(audit.getAuditCompleted())) {
            if (audit.getAuditCompleted().equalsIgnoreCase("Y"))
                btnSave.setVisibility(View.GONE);
        }
        btnSave.setOnClickListener(this);
        // Topic fields are built synchronously first; the answer rows follow once LoadAnswersTask
        // completes.
        loadQuestions();
        new LoadAnswersTask().execute();
    }

    /**
     * Reads the topic's saved answers on a worker thread, then builds their views on the UI
     * thread.
     */
    private class LoadAnswersTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Stores the result straight into the activity's answers field; onPostExecute runs
            // after this on the UI thread, so buildAnswerViews sees the assigned list.
            QuestionListActivityFinal.this.answers = UserAuditQuestionTopicMapDB
                    .getQuestionsForTopic(QuestionListActivityFinal.this.db, QuestionListActivityFinal.this.userAuditId, QuestionListActivityFinal.this.topicId);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            buildAnswerViews();
        }
    }

    /**
     * Copies each tagged child of a photo strip into DSS/Images on external storage and returns
     * the new file names. A child counts as a photo only when its tag is non-null and non-empty,
     * and that tag is used as the source path; the camera placeholders made in buildAnswerViews
     * carry no tag, so untouched ones are skipped. An IOException on one copy is logged, that file
     * is left out and the rest continue. A null strip yields an empty string.
     */
    public String saveImages(LinearLayout imageLayout, Report rep) {
        String photos = "";
        if (imageLayout != null) {
            int childCount = imageLayout.getChildCount();
            List fileList = new ArrayList();
            for (int k = 0; k < childCount; k++) {
                View element = imageLayout.getChildAt(k);
                Object tag = element.getTag();
                if ((tag != null) && (!TextUtils.isEmpty(tag.toString()))) {
                    Calendar cal = Calendar.getInstance();
                    File sd = Environment.getExternalStorageDirectory();
                    // Whole seconds go into the file name, so names made within the same second
                    // for the same row differ only by the child position k.
                    long timeSec = cal.getTimeInMillis() / 1000L;
                    System.out.println(timeSec);
                    System.out.println("Img Path ---- " + tag.toString());

                    String fileSource = tag.toString();
                    String fileDestPath = sd + "/DSS/Images";
                    // The greedy pattern removes everything up to the last dot and leaves the
                    // extension: "/a/b.c/photo.jpg" gives "jpg", and a path with no dot is kept
                    // whole.
                    String trim = fileSource.replaceAll("^.*\\.", "");
                    // Ids and time are joined without separators: topic 3, question 12, audit 7,
                    // second 500 and child 2 give "dss_31275002.jpg".
                    String fileDestFile = "dss_" + rep.getTopicId() + rep.getQuestionId() + rep.getUserAuditId() + timeSec + k + "." + trim;
                    try {
                        File src = new File(fileSource);
                        File dest = new File(fileDestPath + "/" + fileDestFile);
                        // Deletes a file with the same name so that the copy replaces it.
                        if (dest.exists()) {
                            dest.delete();
                        }
                        FileUtils.copyFile(src, dest);
                        fileList.add(fileDestFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (fileList.size() != 0) {
                // A single name is returned as is. Several go through StringUtils.join with ','.
                if (fileList.size() > 1) {
                    photos = StringUtils.join(fileList, ',');
                } else {
                    photos = (String) fileList.get(0);
                }
            }
        }
        return photos;
    }

    /**
     * Returns true at the first row with a non-null answer, and false for an empty list. An empty
     * string counts here, while submitAnswers skips rows with empty answers, so a list of only
     * empty answers passes this check yet stores no row.
     */
    boolean hasAnswerText(ArrayList<Report> ansList) {
        boolean has = false;

        for (int i = 0; i < ansList.size(); i++) {
            if (ansList.get(i).getAnswer() != null) {
                has = true;
                break;
            }
        }

        return has;
    }

    /**
     * Validates and stores the topic fields, then for each adapter row with a non-empty answer
     * copies its photos, computes its score, checks its required comment, remark, photo and extra
     * fields, writes field values and stores the row when it passes. failCount counts rows that
     * failed a check and, with the state flags, picks the dialog. Any exception, including a
     * non-numeric max score or rating, or an adapter not yet created, ends the whole save in the
     * outer catch with no dialog, after the topic fields were already written.
     */
    private void submitAnswers() {
        // Runs first so that requiredFieldsOk is current when the dialog is chosen; its return
        // value is not used, only the field it sets.
        validateRequiredFields();
        int failCount = 0;
        try {
            double rating;
            ArrayList<Report> answerList = this.adapter.getItems();
            // A null or empty row list shows neither a message nor a dialog.
            if ((answerList != null) && (answerList.size() != 0)) {
                if (hasAnswerText(answerList)) {

                    for (int i = 0; i < answerList.size(); i++) {
                        Boolean valid = true;
                        Report rep = answerList.get(i);
                        // Rows whose answer is null or empty skip all checks and writes and are
                        // only marked active below.
                        if ((!TextUtils.isEmpty(rep.getAnswer()))) {
                            this.unanswered = false;
                            this.fieldValid = true;
                            String defaultAnswer = rep.getAnswer();
                            // Every answered row needs a numeric max score; a parse failure ends
                            // the save in the outer catch.
                            double score = Double.parseDouble(rep.getMaxScore());
                            ArrayList<LinearLayout> dynamicTexts = rep.getAttachments();

                            // Three scoring paths: a yes/no question answered Y earns the full
                            // score, any other yes/no answer earns a percentage taken from
                            // getOwner, and every other question type is scored as a rating.
                            if (rep.getQuestionType().equalsIgnoreCase("YNTYPE")) {

                                if (defaultAnswer.equalsIgnoreCase("Y")) {
                                    // The max score string is copied unchanged as the obtained
                                    // score.
                                    rep.setObtainedScore(rep.getMaxScore());

                                    // getPhotos returns the list shared by every row, so entry i
                                    // is this row's own strip.
                                    LinearLayout imageLayout = rep.getPhotos().get(i);
                                    String photos = "";
                                    if (imageLayout != null) {
                                        photos = saveImages(imageLayout, rep);
                                        rep.setImage(photos);
                                    }
                                    // Each row records at most one failure even when several
                                    // checks would fail; the first matching condition decides.
                                    if ((rep.getCommentRequired().equalsIgnoreCase("Y")) && (TextUtils.isEmpty(rep.getComment()))) {
                                        this.allRequiredValid = false;
                                        valid = false;
                                    } else if ((rep.getPhotoRequired().equalsIgnoreCase("Y")) && (TextUtils.isEmpty(photos))) {
                                        this.allRequiredValid = false;
                                        valid = false;
                                    } else {
                                        this.allRequiredValid = true;
                                        valid = true;
                                    }
                                    if (dynamicTexts != null && dynamicTexts.size() != 0) {
                                        if (i < dynamicTexts.size()) {
                                            LinearLayout fieldGroup = rep.getAttachments().get(i);
                                            if (fieldGroup != null && fieldGroup.getChildCount() != 0) {
                                                int cnt = fieldGroup.getChildCount();
                                                // Fields are checked and written one by one. A
                                                // required empty field marks the row invalid and
                                                // breaks out, so fields after it in the group are
                                                // neither checked nor written, while those before it
                                                // have already been stored.
                                                for (int l = 0; l < cnt; l++) {
                                                    View v = fieldGroup.getChildAt(l);
                                                    if (v instanceof TextInputEditText) {
                                                        TextInputEditText editText = (TextInputEditText) v;
                                                        String dynamicResponse = editText.getText().toString();
                                                        Object tag = editText.getTag();
                                                        if (tag != null) {
                                                            if (tag.toString().equalsIgnoreCase("Y")) {
                                                                if (TextUtils.isEmpty(dynamicResponse)) {
                                                                    this.fieldValid = false;
                                                                    valid = false;
                                                                    break;
                                                                }
                                                            }
                                                            // A field that passes sets fieldValid back to true
                                                            // before it is written.
                                                            this.fieldValid = true;
                                                        }
                                                        if (this.fieldValid) {
                                                            rep.setFieldValue(dynamicResponse);
                                                            // The field id sent is the view id that
                                                            // buildAnswerViews took from the record's question
                                                            // field id. Field values are written even when the
                                                            // row fails its comment or photo check.
                                                            UserAuditFieldDao.updateUserField(this.db, rep.getUserAuditId(), rep.getTopicId(), rep.getQuestionId(), String.valueOf(editText.getId()), dynamicResponse);
                                                            this.fieldValid = true;
                                                        }
                                                    }
                                                    if (v instanceof MaterialSpinner) {
                                                        MaterialSpinner spinner = (MaterialSpinner) v;
                                                        // The value checked and written comes from
                                                        // rep.getModelValue rather than from the spinner,
                                                        // unlike the other yes/no branch, which reads the
                                                        // spinner's selected item.
                                                        String dynamicResponse = rep.getModelValue();
                                                        Object tag = spinner.getTag();
                                                        if (tag != null) {
                                                            if (tag.toString().equalsIgnoreCase("Y")) {
                                                                // A required spinner whose value equals "Select
                                                                // Modal", in any case, counts as unanswered.
                                                                if (dynamicResponse.equalsIgnoreCase("Select Modal")) {
                                                                    this.fieldValid = false;
                                                                    valid = false;
                                                                    break;
                                                                }
                                                            }
                                                            this.fieldValid = true;
                                                        }
                                                        if (this.fieldValid) {
                                                            rep.setFieldValue(dynamicResponse);
                                                            UserAuditFieldDao.updateUserField(this.db, rep.getUserAuditId(), rep.getTopicId(), rep.getQuestionId(), String.valueOf(spinner.getId()), dynamicResponse);
                                                            this.fieldValid = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A row that failed any check adds exactly one to failCount,
                                    // however many checks failed.
                                    if (!valid) {
                                        failCount++;
                                    }
                                } else {
                                    // For a yes/no answer other than Y, getOwner holds a
                                    // whole-number percentage of the max score. An empty or null
                                    // value skips scoring, and a non-integer value is logged by
                                    // the catch; in both cases the obtained score stays as it was.
                                    if (!TextUtils.isEmpty(rep.getOwner())) {
                                        try {
                                            int num = Integer.parseInt(rep.getOwner());
                                            // Multiplying by 100, rounding to a long and dividing
                                            // by 100.0 keeps two decimals: 40 with max score 7.5
                                            // gives 40 × 7.5 / 100 = 3.0, stored as "3.0"; 37 with
                                            // max score 3 gives 1.11.
                                            rating = Math.round(num * score / 100.0D * 100.0D) / 100.0D;
                                            rep.setObtainedScore(String.valueOf(rating));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    LinearLayout imageLayout = rep.getPhotos().get(i);
                                    String photos = "";
                                    if (imageLayout != null) {
                                        photos = saveImages(imageLayout, rep);
                                        rep.setImage(photos);
                                    }
                                    // For any answer other than Yes a comment is always needed,
                                    // whatever getCommentRequired says. A remark is checked only
                                    // when remarkRequired is "Y". The first failing check decides,
                                    // and photos are copied before the checks run.
                                    if ((TextUtils.isEmpty(rep.getComment()))) {
                                        this.allRequiredValid = false;
                                        valid = false;
                                    } else if ((rep.getReference().equalsIgnoreCase("Y")) && (TextUtils.isEmpty(rep.getRemark()))) {
                                        this.allRequiredValid = false;
                                        valid = false;
                                    } else if ((rep.getPhotoRequired().equalsIgnoreCase("Y")) && (TextUtils.isEmpty(photos))) {
                                        this.allRequiredValid = false;
                                        valid = false;
                                    } else {
                                        this.allRequiredValid = true;
                                        valid = true;
                                    }

                                    if (dynamicTexts != null && dynamicTexts.size() != 0) {
                                        if (i < dynamicTexts.size()) {
                                            LinearLayout fieldGroup = rep.getAttachments().get(i);
                                            if (fieldGroup != null && fieldGroup.getChildCount() != 0) {
                                                int cnt = fieldGroup.getChildCount();
                                                for (int j = 0; j < cnt; j++) {
                                                    View v = fieldGroup.getChildAt(j);
                                                    if (v instanceof TextInputEditText) {
                                                        TextInputEditText editText = (TextInputEditText) v;
                                                        String dynamicResponse = editText.getText().toString();
                                                        Object tag = editText.getTag();
                                                        if (tag != null) {
                                                            if (tag.toString().equalsIgnoreCase("Y")) {
                                                                if (TextUtils.isEmpty(dynamicResponse)) {
                                                                    this.fieldValid = false;
                                                                    valid = false;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // Unlike the Y branch, fieldValid is not reset
                                                        // inside the tag check here; it is still true when
                                                        // each field is reached, because every failure
                                                        // breaks out of the loop at once.
                                                        if (this.fieldValid) {
                                                            rep.setFieldValue(dynamicResponse);
                                                            UserAuditFieldDao.updateUserField(this.db, rep.getUserAuditId(), rep.getTopicId(), rep.getQuestionId(), String.valueOf(editText.getId()), dynamicResponse);
                                                            this.fieldValid = true;
                                                        }
                                                    }
                                                    if (v instanceof MaterialSpinner) {
                                                        MaterialSpinner spinner = (MaterialSpinner) v;
                                                        // In this branch the value is the spinner's
                                                        // currently selected item.
                                                        String dynamicResponse = spinner.getSelectedItem().toString();
                                                        Object tag = spinner.getTag();
                                                        if (tag != null) {
                                                            if (tag.toString().equalsIgnoreCase("Y")) {
                                                                if (dynamicResponse.equalsIgnoreCase("Select Modal")) {
                                                                    this.fieldValid = false;
                                                                    valid = false;
                                                                    break;
                                                                }
                                                            }
                                                            this.fieldValid = true;
                                                        }
                                                        if (this.fieldValid) {
                                                            rep.setFieldValue(dynamicResponse);
                                                            UserAuditFieldDao.updateUserField(this.db, rep.getUserAuditId(), rep.getTopicId(), rep.getQuestionId(), String.valueOf(spinner.getId()), dynamicResponse);
                                                            this.fieldValid = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (!valid) {
                                        failCount++;
                                    }
                                }

                            } else {
                                // Photos are copied before the checks, as in the yes/no branches.
                                LinearLayout imageLayout = rep.getPhotos().get(i);
                                String photos = "";
                                if (imageLayout != null) {
                                    photos = saveImages(imageLayout, rep);
                                    rep.setImage(photos);
                                }
                                // The answer is parsed as a float, rounded to two decimals and
                                // becomes the response; a non-numeric answer throws, and the outer
                                // catch ends the save.
                                if (rep.getAnswer() != null) {
                                    // rating answers are scored out of 5
                                    rating = Math.round(Float.parseFloat(rep.getAnswer()) * 100.0D) / 100.0D;
                                    rep.setResponse(String.valueOf(rating));
                                    System.out.println("rating = " + rating);
                                    // score is reused for the result: rating 4 with max 10 gives 4
                                    // × 10 / 5 = 8.0; rating 3.5 with max 7 gives 3.5 × 7 / 5 =
                                    // 4.9.
                                    score = Math.round(rating * score / 5.0D * 100.0D) / 100.0D;
                                    rep.setObtainedScore(String.valueOf(score));
                                }

                                // Rating rows check only the comment and photo flags, in that
                                // order; the remark flag is not consulted here.
                                if (rep.getCommentRequired().equalsIgnoreCase("Y") && TextUtils.isEmpty(rep.getComment())) {
                                    this.allRequiredValid = false;
                                    valid = false;
                                } else if (rep.getPhotoRequired().equalsIgnoreCase("Y") && TextUtils.isEmpty(photos)) {
                                    this.allRequiredValid = false;
                                    valid = false;
                                } else {
                                    this.allRequiredValid = true;
                                    valid = true;
                                }

                                if (dynamicTexts != null && dynamicTexts.size() != 0) {
                                    if (i < dynamicTexts.size()) {
                                        LinearLayout fieldGroup = rep.getAttachments().get(i);
                                        if (fieldGroup != null && fieldGroup.getChildCount() != 0) {
                                            int cnt = fieldGroup.getChildCount();
                                            for (int j = 0; j < cnt; j++) {
                                                View v = fieldGroup.getChildAt(j);
                                                if (v instanceof TextInputEditText) {
                                                    TextInputEditText editText = (TextInputEditText) v;
                                                    String dynamicResponse = editText.getText().toString();
                                                    Object tag = editText.getTag();
                                                    if (tag != null) {
                                                        if (tag.toString().equalsIgnoreCase("Y")) {
                                                            if (TextUtils.isEmpty(dynamicResponse)) {
                                                                this.fieldValid = false;
                                                                valid = false;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    if (this.fieldValid) {
                                                        rep.setFieldValue(dynamicResponse);
                                                        UserAuditFieldDao.updateUserField(this.db, rep.getUserAuditId(), rep.getTopicId(), rep.getQuestionId(), String.valueOf(editText.getId()), dynamicResponse);
                                                        this.fieldValid = true;
                                                    }
                                                }
                                                if (v instanceof MaterialSpinner) {
                                                    MaterialSpinner spinner = (MaterialSpinner) v;
                                                    // As in the Y branch, the model value comes from the
                                                    // row, not from the spinner.
                                                    String dynamicResponse = rep.getModelValue();
                                                    Object tag = spinner.getTag();
                                                    if (tag != null) {
                                                        if (tag.toString().equalsIgnoreCase("Y")) {
                                                            if (dynamicResponse.equalsIgnoreCase("Select Modal")) {
                                                                this.fieldValid = false;
                                                                valid = false;
                                                                break;
                                                            }
                                                        }
                                                        this.fieldValid = true;
                                                    }
                                                    if (this.fieldValid) {
                                                        rep.setFieldValue(dynamicResponse);
                                                        UserAuditFieldDao.updateUserField(this.db, rep.getUserAuditId(), rep.getTopicId(), rep.getQuestionId(), String.valueOf(spinner.getId()), dynamicResponse);
                                                        this.fieldValid = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!valid) {
                                    failCount++;
                                }
                            }

                            // A row is written to the topic map only when both its own checks and
                            // its extra fields passed. Today's display date is set on the row
                            // first, and any non-zero key returned by updateTopicMap counts as
                            // stored.
                            if (this.allRequiredValid) {
                                if (this.fieldValid) {
                                    System.out.println("Valid");
                                    rep.setWebsite(DateUtils.getTodayDisplayDate());
                                    long pk = UserAuditQuestionTopicMapDB.updateTopicMap(rep, this.db);
                                    if (pk != 0) {
                                        this.submitted = true;
                                    } else {
                                        this.submitted = false;
                                    }
                                }
                            }
                            // Answered and unanswered rows alike are marked active and refreshed,
                            // with the row passed as the change payload.
                            rep.setActive(true);
                            this.adapter.notifyItemChanged(i, rep);
                        } else {
                            rep.setActive(true);
                            this.adapter.notifyItemChanged(i, rep);
                        }
                    }

                    // pick the result dialog from the combined save and validation state
                    if (this.submitted && this.requiredFieldsOk && this.allRequiredValid && failCount == 0) {
                        // For example, when every answered row is stored and valid and the topic
                        // fields pass, submitted, requiredFieldsOk and allRequiredValid are true
                        // and failCount is 0, so the success dialog shows and the screen closes.
                        showSavedDialog();
                    } else if (this.submitted && this.requiredFieldsOk && !this.allRequiredValid && failCount == 0) {
                        showFillDialog();
                    } else if (!this.submitted && !this.requiredFieldsOk && !this.allRequiredValid && failCount != 0) {
                        showFillDialog();
                    } else if (!this.submitted && this.requiredFieldsOk && this.allRequiredValid && failCount != 0) {
                        showFillDialog();
                    } else if (this.submitted && this.requiredFieldsOk && this.allRequiredValid && failCount != 0) {
                        showFillDialog();
                    } else if (!this.submitted && this.requiredFieldsOk && !this.allRequiredValid && failCount != 0) {
                        showFillDialog();
                    } else if (this.submitted && this.requiredFieldsOk && !this.allRequiredValid && failCount != 0) {
                        showFillDialog();
                    } else if (!this.submitted && this.unanswered && this.requiredFieldsOk && this.dynamicLayout.getChildCount() == 0) {
                        showSavedDialog();
                    } else if (this.unanswered && this.requiredFieldsOk && this.dynamicLayout.getChildCount() == 0) {
                        showFillDialog();
                    } else if ((this.unanswered) && (!this.requiredFieldsOk)) {
                        showFillDialog();
                    } else if ((this.unanswered) && (this.requiredFieldsOk)) {
                        showSavedDialog();
                    } else if (!this.requiredFieldsOk) {
                        showFillDialog();
                    }
                } else {
                    // Shown when every row's answer is null; no row is stored, although
                    // validateRequiredFields has already run.
                    AppMsg.makeText(this, "Atleast One question should be answered to submit the audit", AppMsg.STYLE_ALERT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares each saved answer for the adapter: a horizontal strip of five camera placeholders
     * for photos and, when the answer has extra field records, a vertical group of text fields and
     * model pickers. Each strip goes into one list shared by all rows, so row i reads its strip at
     * index i. The adapter is created only after every row is prepared; for a null or empty answer
     * list nothing is built and the adapter stays unset.
     */
    public void buildAnswerViews() {
        if ((this.answers != null) && (this.answers.size() != 0)) {
            ArrayList ansImages = new ArrayList();
            ArrayList dynamicTexts = new ArrayList();
            for (int i = 0; i < this.answers.size(); i++) {
                Report rep = this.answers.get(i);
                LinearLayout imageLayout = new LinearLayout(this.context);
                // The strip, its placeholders and the field group each get a generated view id,
                // whatever the topic, question and audit ids are.
                imageLayout.setId(View.generateViewId());
                imageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Five placeholders per row, each with 130 by 150 pixel layout params.
                for (int j = 0; j < 5; j++) {
                    ImageView img = new ImageView(this.context);
                    img.setId(View.generateViewId());
                    img.setImageResource(R.drawable.ic_camera_alt_black_24dp);
                    img.setLayoutParams(new ViewGroup.LayoutParams(130, 150));
                    img.setMaxHeight(100);
                    img.setMaxWidth(100);
                    imageLayout.addView(img);
                }
                ansImages.add(imageLayout);
                // Every row receives the same list object, which grows as rows are added, so by
                // the time of saving it holds one strip per row.
                rep.setPhotos(ansImages);
                // Extra field records for this question. The types recognised here are TEXTBOX,
                // TEXTAREA and MODEL, where topic fields use TEXT instead of TEXTBOX.
                ArrayList<MidRecord> records = UserAuditFieldDao.getFieldSummaries(this.db, rep.getUserAuditId(), rep.getQuestionId(), rep.getTopicId());
                if ((records != null) & (records.size() != 0)) {
                    LinearLayout fieldLayout = new LinearLayout(this.context);
                    fieldLayout.setId(View.generateViewId());
                    fieldLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    fieldLayout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    for (int j = 0; j < records.size(); j++) {
                        MidRecord rec = records.get(j);
                        if (rec != null) {
                            if (rec.getFieldType().equalsIgnoreCase("TEXTBOX")) {
                                // With several fields, the row keeps the required flag and value
                                // of the last one processed.
                                rep.setFieldRequired(rec.getRequired());
                                rep.setFieldValue(rec.getValue());
                                TextInputEditText editText = new TextInputEditText(this.context);
                                // The view id is the question field id parsed as an integer, and
                                // submitAnswers sends it back as the field id when storing the
                                // value.
                                editText.setId(Integer.parseInt(rec.getQuestionFieldId()));
                                editText.setTag(rec.getRequired());
                                editText.setText(rec.getValue());
                                editText.setSingleLine(false);
                                editText.setLayoutParams(params);
                                editText.setHint(rec.getLabel());
                                fieldLayout.addView(editText);
                            } else if (rec.getFieldType().equalsIgnoreCase("TEXTAREA")) {
                                rep.setFieldRequired(rec.getRequired());
                                rep.setFieldValue(rec.getValue());
                                TextInputEditText editText = new TextInputEditText(this.context);
                                editText.setId(Integer.parseInt(rec.getQuestionFieldId()));
                                editText.setTag(rec.getRequired());
                                editText.setText(rec.getValue());
                                editText.setHint(rec.getLabel());
                                editText.setSingleLine(false);
                                editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                editText.setVerticalScrollBarEnabled(true);
                                editText.setMovementMethod(ScrollingMovementMethod.getInstance());
                                editText.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_INSET);
                                fieldLayout.addView(editText);
                            } else if (rec.getFieldType().equalsIgnoreCase("MODEL")) {
                                rep.setFieldRequired(rec.getRequired());
                                // The saved choice goes only into the row's model value, which the
                                // Y and rating branches of submitAnswers read; this spinner is not
                                // preselected with it.
                                rep.setModelValue(rec.getValue());
                                MaterialSpinner modelName = new MaterialSpinner(this);
                                modelName.setFloatingLabelText(rec.getLabel());
                                modelName.setId(Integer.parseInt(rec.getQuestionFieldId()));
                                modelName.setTag(rec.getRequired());
                                modelName.setPadding(0, modelName.getPaddingTop(), modelName.getPaddingRight(), modelName.getPaddingBottom());
                                List list = DssModelDao.getAllDssModels(db);
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter(this.context, android.R.layout.simple_spinner_item, list);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                modelName.setAdapter(dataAdapter);
                                fieldLayout.addView(modelName);
                            }
                        }
                    }
                    // dynamicTexts is shared the same way, and only rows that have field records
                    // get it via setAttachments. A row without records adds a null entry, so
                    // entry i is row i's field group; submitAnswers checks i < size before
                    // indexing.
                    dynamicTexts.add(fieldLayout);
                    rep.setAttachments(dynamicTexts);
                } else {
                    dynamicTexts.add(null);
                }
                // Rows start inactive; submitAnswers marks them active after a save attempt.
                rep.setActive(false);

                rep.setMaxScore(rep.getMaxScore());
                // The response starts as the stored answer; the rating branch of submitAnswers
                // later replaces it with the rounded rating.
                rep.setResponse(rep.getAnswer());
                rep.setRemark(rep.getRemark());
                rep.setObtainedScore(rep.getObtainedScore());
                rep.setPhotos(rep.getPhotos());
                rep.setComment(rep.getComment());
            }
            // The adapter gets the same answers list, whose rows now carry their photo strips and
            // field groups.
            this.adapter = new QuestionAdapter3(this.context, this.answers, this.db);
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    /**
     * Linear, case-insensitive search over each item's text; the first match wins. It returns 0
     * both when nothing matches and when the spinner is empty, so callers cannot tell these cases
     * from a real match at position 0.
     */
    private int indexOfOption(MaterialSpinner spinner, String query) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(query)) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Success dialog; confirming it dismisses the dialog and finishes this activity.
     */
    public void showSavedDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Topic Saved Successfully")
                .setConfirmText("OK");
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
                QuestionListActivityFinal.this.finish();
            }
        }).show();
    }

    /**
     * Warning dialog; confirming only dismisses it, so the topic stays open for corrections.
     */
    public void showFillDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Fill Required Details")
                .setConfirmText("OK");
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        }).show();
    }

    /**
     * Checks each topic-level field in dynamicLayout and stores each one that passes through
     * updateTopicField. A required text field that is empty, or a required spinner showing "Select
     * Modal", gets a "Field Required" error and is not stored. requiredFieldsOk is overwritten for
     * every child, so the result reflects only the last field: a required empty first field
     * followed by a filled second one returns true. With no children, the previous value is
     * returned unchanged.
     */
    public Boolean validateRequiredFields() {
        if (dynamicLayout != null && dynamicLayout.getChildCount() != 0) {
            for (int i = 0; i < dynamicLayout.getChildCount(); i++) {
                View view = dynamicLayout.getChildAt(i);
                String value = "";
                int id = 0;
                if (view instanceof TextInputEditText) {
                    TextInputEditText editText = (TextInputEditText) view;
                    id = editText.getId();
                    value = editText.getText().toString();
                    if (editText.getTag().toString().equalsIgnoreCase("Y") && TextUtils.isEmpty(value)) {
                        editText.setError("Field Required");
                        requiredFieldsOk = false;
                    } else {
                        requiredFieldsOk = true;
                    }
                } else if (view instanceof MaterialSpinner) {
                    MaterialSpinner spinner = (MaterialSpinner) view;
                    id = spinner.getId();
                    value = spinner.getSelectedItem().toString();
                    if (spinner.getTag().toString().equalsIgnoreCase("Y") && value.equalsIgnoreCase("Select Modal")) {
                        // The error goes on the spinner's first child, cast to a TextView.
                        TextView textView = (TextView) spinner.getChildAt(0);
                        textView.setError("Field Required");
                        requiredFieldsOk = false;
                    } else {
                        requiredFieldsOk = true;
                    }
                }
                // The id stored is the view id, which createTextField, createTextArea or
                // createModelSpinner parsed from the record's field id.
                if (requiredFieldsOk) {
                    // Child i of dynamicLayout is paired with topicFields.get(i). This holds only
                    // while loadQuestions added exactly one view per record, in the same order.
                    UserAuditTopicFieldMapDb.updateTopicField(db, topicFields.get(i).getUserAuditId(), topicFields.get(i).getTopicId(), String.valueOf(id), value);
                }
            }
        }
        return requiredFieldsOk;
    }

}
