/*
 * Shows one card per audit topic in a RecyclerView, with score figures and a column of inputs
 * built at bind time from the topic's field definitions in the audit database. Each bind loads the
 * topic's complete flag into completeFlag, which decides whether addDynamicViews builds editable
 * or read-only inputs. The submit button opens the question list straight away for a completed
 * topic. Otherwise it first runs validateFields, which gathers the inputs into answers, and writes
 * those answers to the database. View ids carry field ids and view tags carry the required flag,
 * linking the built views to validation and storage.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.activities.QuestionListActivityFinalOne;

import app.db.AuditDatabase;
import app.db.dao.DssModelDao;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.db.dao.UserAuditTopicFieldMapDb;
import app.item.Employee;
import app.item.Measurement;
import app.item.MidRecord;
import app.item.Report;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Dynamic question adapter.
 */
public class DynamicQuestionAdapter extends RecyclerView.Adapter<DynamicQuestionAdapter.DynamicViewHolder> {

    /**
     * Used to build every view, inflate rows, show the warning dialog and start the question list
     * activity.
     */
    Context context;
    /**
     * One row per entry; getCode() is used as the user audit id and getValue() as the topic id in
     * every database call and intent extra.
     */
    ArrayList<Measurement> topics;
    AuditDatabase helper;
    /**
     * Replaced with the database result each time addDynamicViews runs, so it only holds the
     * fields of the most recently built topic.
     */
    ArrayList<MidRecord> topicFields = new ArrayList<>();
    /**
     * Only passed on to the question list activity as the "userMaster" extra.
     */
    Employee userMaster;
    /**
     * Maps a field id (view id as a decimal string) to the entered text or selected model.
     * validateFields empties it and fills it with the submitted topic's fields, and the submit
     * click writes it to the database.
     */
    HashMap<String, String> answers = new HashMap<>();
    /**
     * Set from the database in onBindViewHolder; "Y" in any case marks a completed topic, whose
     * fields are built read-only and whose submit skips validation and saving.
     */
    String completeFlag = "";

    /**
     * No database work happens here; fields and scores are loaded as rows are bound.
     */
    public DynamicQuestionAdapter(Context context, ArrayList<Measurement> topics, AuditDatabase helper, Employee userMaster) {
        this.context = context;
        this.topics = topics;
        this.helper = helper;
        this.userMaster = userMaster;
    }

    /**
     * Removes focus, cursor and key input so the text can be read and shown but not edited.
     */
    private void makeReadOnly(TextInputEditText editText) {
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setFocusableInTouchMode(false);
    }

    private void disableLayout(TextInputLayout layout) {
        layout.setEnabled(false);
    }

    /**
     * Compares each item's toString() case-insensitively; when nothing matches it returns 0, so an
     * unknown stored value selects the first entry.
     */
    private int indexOfItem(MaterialSpinner spinner, String value) {
        int defaultValue = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                defaultValue = i;
                break;
            }
        }
        return defaultValue;
    }

    /**
     * The view id comes from the field id, which must parse as a decimal int or parseInt throws,
     * and the tag holds the required flag read by validateFields. For example field id "42" gives
     * view id 42 and later the answers key "42"; "042" would come back as "42".
     */
    public TextInputEditText createEditText(MidRecord question) {
        TextInputEditText editText = new TextInputEditText(context);
        editText.setId(Integer.parseInt(question.getFieldId()));
        editText.setTag(question.getRequiredFlag());
        editText.setHint(question.getLabel());
        editText.setTextSize(15);
        editText.setText(question.getValue());
        editText.setSingleLine(false);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setHint(question.getLabel());
        return editText;
    }

    /**
     * Read-only counterpart of createEditText: the wrapper and its inner text share the field id,
     * and only the inner text carries the required flag. validateFields only inspects direct
     * container children, so these wrapped views are not collected.
     */
    public TextInputLayout createTextInputLayout(MidRecord question) {
        TextInputLayout textInputLayout = new TextInputLayout(context);
        textInputLayout.setId(Integer.parseInt(question.getFieldId()));
        textInputLayout.setLayoutParams(createLayoutParams());
        textInputLayout.setHint(question.getLabel());
        TextInputEditText editText = new TextInputEditText(context);
        editText.setLayoutParams(createLayoutParams());
        editText.setTextSize(15);
        makeReadOnly(editText);
        editText.setTextColor(Color.BLACK);
        editText.setId(Integer.parseInt(question.getFieldId()));
        editText.setTag(question.getRequiredFlag());
        editText.setHint(question.getLabel());
        editText.setText(question.getValue());
        editText.setSingleLine(false);
        textInputLayout.addView(editText);
        return textInputLayout;
    }

    /**
     * Builds one view per field of the topic, choosing editable or read-only variants by
     * completeFlag. Does nothing when the topic value is empty, and fields with an unknown type are
     * skipped.
     */
    public void addDynamicViews(Measurement topic, DynamicViewHolder holder) {
        // A topic with an empty value gets no inputs at all.
        if (!TextUtils.isEmpty(topic.getValue())) {
            // Fields are looked up by audit code and topic id and placed in the container in the
            // order returned.
            topicFields = UserAuditTopicFieldMapDb.getDynamicFields(helper, topic.getCode(), topic.getValue());
            if (topicFields != null & topicFields.size() != 0) {
                for (int i = 0; i < topicFields.size(); i++) {
                    MidRecord question = topicFields.get(i);
                    if (question != null) {
                        View view = null;
                        if (question.getFieldType().equalsIgnoreCase("TEXTBOX")) {
                            // Any flag other than "Y", including an empty one, yields editable
                            // views.
                            if (TextUtils.isEmpty(completeFlag) || !completeFlag.equalsIgnoreCase("Y")) {
                                view = createEditText(question);
                            } else {
                                view = createTextInputLayout(question);
                                disableLayout((TextInputLayout) view);
                            }
                        } else if (question.getFieldType().equalsIgnoreCase("TEXTAREA")) {
                            if (TextUtils.isEmpty(completeFlag) || !completeFlag.equalsIgnoreCase("Y")) {
                                view = createMultiLineInput(question);
                            } else {
                                view = createMultiLineInputLayout(question);
                                disableLayout((TextInputLayout) view);
                            }
                        } else if (question.getFieldType().equalsIgnoreCase("MODEL")) {
                            if (TextUtils.isEmpty(completeFlag) || !completeFlag.equalsIgnoreCase("Y")) {
                                view = createSpinner(question);
                            } else {
                                view = createDisabledSpinner(question);
                            }
                        } else {
                            // Skipping with continue means an unknown type adds no child, not even
                            // a null one.
                            continue;
                        }
                        holder.dynamicContainer.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Lists every item returned by DssModelDao.getAllDssModels, shown by toString(); the tag
     * carries the required flag, and a stored value preselects the matching item through
     * indexOfItem.
     */
    public MaterialSpinner createSpinner(MidRecord question) {
        MaterialSpinner spinner = new MaterialSpinner(context);
        spinner.setFloatingLabelText(question.getLabel());
        spinner.setId(Integer.parseInt(question.getFieldId()));
        spinner.setTag(question.getRequiredFlag());
        spinner.setPadding(0, spinner.getPaddingTop(), spinner.getPaddingRight(), spinner.getPaddingBottom());
        ArrayList models = DssModelDao.getAllDssModels(helper);
        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, models);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (!TextUtils.isEmpty(question.getValue())) {
            spinner.setSelection(indexOfItem(spinner, question.getValue()));
        }
        return spinner;
    }

    /**
     * Same model list, but disabled, with a black base colour and rows drawn from spinner_row; the
     * floating label set first is then cleared to empty.
     */
    public MaterialSpinner createDisabledSpinner(MidRecord question) {
        MaterialSpinner spinner = new MaterialSpinner(context);
        spinner.setFloatingLabelText(question.getLabel());
        spinner.setId(Integer.parseInt(question.getFieldId()));
        int color = Color.parseColor("#000000");
        spinner.setPadding(0, spinner.getPaddingTop(), spinner.getPaddingRight(), spinner.getPaddingBottom());
        spinner.setEnabled(false);
        spinner.setFloatingLabelText("");
        spinner.setBaseColor(color);
        ArrayList models = DssModelDao.getAllDssModels(helper);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.spinner_row, R.id.txtValue, models);
        spinner.setAdapter(adapter);
        if (!TextUtils.isEmpty(question.getValue())) {
            spinner.setSelection(indexOfItem(spinner, question.getValue()));
        }
        return spinner;
    }

    /**
     * The multi-line input type lets Enter insert line breaks instead of an editor action, and
     * ScrollingMovementMethod lets long text scroll inside the view.
     */
    public TextInputEditText createMultiLineInput(MidRecord question) {
        TextInputEditText editText = new TextInputEditText(context);
        editText.setId(Integer.parseInt(question.getFieldId()));
        editText.setTag(question.getRequiredFlag());
        editText.setHint(question.getLabel());
        editText.setText(question.getValue());
        editText.setSingleLine(false);
        editText.setTextSize(15);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setVerticalScrollBarEnabled(true);
        editText.setMovementMethod(ScrollingMovementMethod.getInstance());
        editText.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        return editText;
    }

    /**
     * Read-only multi-line variant, wrapped in a TextInputLayout the same way as
     * createTextInputLayout.
     */
    public TextInputLayout createMultiLineInputLayout(MidRecord question) {
        TextInputLayout textInputLayout = new TextInputLayout(context);
        textInputLayout.setId(Integer.parseInt(question.getFieldId()));
        textInputLayout.setLayoutParams(createLayoutParams());
        textInputLayout.setHint(question.getLabel());
        TextInputEditText editText = new TextInputEditText(context);
        editText.setLayoutParams(createLayoutParams());
        editText.setTextSize(15);
        makeReadOnly(editText);
        editText.setTextColor(Color.BLACK);
        editText.setId(Integer.parseInt(question.getFieldId()));
        editText.setTag(question.getRequiredFlag());
        editText.setHint(question.getLabel());
        editText.setText(question.getValue());
        editText.setSingleLine(false);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setVerticalScrollBarEnabled(true);
        editText.setMovementMethod(ScrollingMovementMethod.getInstance());
        editText.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        textInputLayout.addView(editText);
        // Writes the displayed text back into the question; a null value is shown as empty text,
        // so the question then holds "" rather than null.
        question.setValue(editText.getText().toString());
        return textInputLayout;
    }

    public LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The complete flag is read first because addDynamicViews depends on it. Views are only built
     * when the container is empty, which, with one view type per position, keeps a rebind from
     * adding the fields a second time.
     */
    @Override
    public void onBindViewHolder(final DynamicViewHolder holder, int position) {
        final Measurement topic = topics.get(position);
        completeFlag = UserAuditDao.getCompleteFlag(helper, topic.getCode());
        if (holder.dynamicContainer.getChildCount() == 0) {
            addDynamicViews(topic, holder);
        }
        // The topic unit may contain HTML; it is shown as plain text with the markup removed.
        holder.topicLabel.setText(Html.fromHtml(topic.getUnit()).toString());
        final Report topicScore = UserAuditQuestionTopicMapDB.getTopicScore(helper, topic.getCode(), topic.getValue());
        int unanswered = UserAuditQuestionTopicMapDB.getTopicUnansweredCount(helper, topic.getCode(), topic.getValue());
        // The score fields hold weightage in postcode, total in state and adherence in email.
        // Empty or exactly "0" shows "00"; other values show as stored, adherence with "%"
        // appended, so "85" becomes "85%".
        if (!TextUtils.isEmpty(topicScore.getPostcode()) && !topicScore.getPostcode().equalsIgnoreCase("0")) {
            holder.weightageText.setText(topicScore.getPostcode());
        } else {
            holder.weightageText.setText("00");
        }
        if (!TextUtils.isEmpty(topicScore.getState()) && !topicScore.getState().equalsIgnoreCase("0")) {
            holder.totalText.setText(topicScore.getState());
        } else {
            holder.totalText.setText("00");
        }
        if (!TextUtils.isEmpty(topicScore.getEmail()) && !topicScore.getEmail().equalsIgnoreCase("0")) {
            holder.adherenceText.setText(topicScore.getEmail() + "%");
        } else {
            holder.adherenceText.setText("00");
        }
        // Zero shows "00"; otherwise a lone digit gets a leading zero, so 7 shows "07" while 12
        // stays "12".
        if (unanswered == 0) {
            holder.unansweredText.setText("00");
        } else {
            // pad single digits with a leading zero
            holder.unansweredText.setText(String.valueOf(unanswered).replaceAll("(?<!\\d)\\d(?!\\d)", "0$0"));
        }
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A completed topic only reopens its question list, without validation or saving.
                if (!TextUtils.isEmpty(completeFlag) && completeFlag.equalsIgnoreCase("Y")) {
                    // Measurement and Employee must be Parcelable or Serializable for these
                    // putExtra calls; the topic id and audit id travel as separate extras as well.
                    context.startActivity(new Intent(DynamicQuestionAdapter.this.context, QuestionListActivityFinalOne.class)
                            .putExtra("topicID", topic.getValue())
                            .putExtra("userAuditID", topic.getCode())
                            .putExtra("topicMaster", topic)
                            .putExtra("userMaster", userMaster));
                } else {
                    // validateFields also refills answers, so it must run before the saving loop
                    // below.
                    if (!validateFields(holder)) {
                        showRequiredDialog();
                        return;
                    }
                    // Each answer is stored under the audit code, topic id and field id; answers
                    // holds every direct text or spinner child, required or not.
                    if (!answers.isEmpty()) {
                        for (Map.Entry<String, String> entry : answers.entrySet()) {
                            System.out.printf("%s -> %s%n", entry.getKey(), entry.getValue());
                            UserAuditTopicFieldMapDb.updateTopicField(helper, topic.getCode(), topic.getValue(), entry.getKey(), entry.getValue());
                        }
                    }
                    context.startActivity(new Intent(DynamicQuestionAdapter.this.context, QuestionListActivityFinalOne.class)
                            .putExtra("topicID", topic.getValue())
                            .putExtra("userAuditID", topic.getCode())
                            .putExtra("topicMaster", topic)
                            .putExtra("userMaster", userMaster));
                }
            }
        });
    }

    /**
     * Inflating with a null parent drops the root element's layout attributes, so the row gets
     * RecyclerView's default layout params.
     */
    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_topic_content_new, null);
        return new DynamicViewHolder(v);
    }

    /**
     * Shown when a required field is unfilled; OK only dismisses it, leaving entered values in
     * place.
     */
    public void showRequiredDialog() {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Fill the Required Details.")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Clears answers, then walks the container's direct children: each TextInputEditText and
     * MaterialSpinner adds its id and text to answers, and those tagged "Y" count as required. A
     * required empty text or a required spinner showing "Select Model" gets an error and is not
     * counted as filled. Example: three required fields with one empty gives required 3, success
     * 2, so false. An empty container returns true and leaves answers empty.
     */
    public Boolean validateFields(DynamicViewHolder holder) {
        answers.clear();
        if (holder.dynamicContainer != null && holder.dynamicContainer.getChildCount() != 0) {
            int success = 0;
            int required = 0;
            for (int i = 0; i < holder.dynamicContainer.getChildCount(); i++) {
                View child = holder.dynamicContainer.getChildAt(i);
                if (child instanceof TextInputEditText) {
                    TextInputEditText requiredField = (TextInputEditText) child;
                    if (requiredField.getTag().toString().equalsIgnoreCase("Y")) {
                        required++;
                        success += TextUtils.isEmpty(requiredField.getText().toString()) ? 0 : 1;
                        if (TextUtils.isEmpty(requiredField.getText().toString())) {
                            requiredField.setError("Field Required");
                        }
                    }
                    answers.put(String.valueOf(requiredField.getId()), requiredField.getText().toString());
                } else if (child instanceof MaterialSpinner) {
                    MaterialSpinner spinner = (MaterialSpinner) child;
                    if (spinner.getTag().toString().equalsIgnoreCase("Y")) {
                        required++;
                        success += spinner.getSelectedItem().toString().equalsIgnoreCase("Select Model") ? 0 : 1;
                        if (spinner.getSelectedItem().toString().equalsIgnoreCase("Select Model")) {
                            // The error is set on the spinner's selected row view, which is cast
                            // to TextView.
                            TextView errorTextView = (TextView) spinner.getSelectedView();
                            errorTextView.setError("Field Required");
                        }
                    }
                    answers.put(String.valueOf(spinner.getId()), spinner.getSelectedItem().toString());
                }
            }
            if (required - success != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Each position has its own view type, so a holder is only reused for the same position and
     * keeps the field views built for its topic.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the views of item_topic_content_new; dynamicContainer receives the built inputs and
     * submitButton drives saving.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {

        LinearLayout dynamicContainer;
        TextView topicLabel;
        TextView weightageText;
        TextView totalText;
        TextView adherenceText;
        TextView unansweredText;
        Button submitButton;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            topicLabel = (TextView) itemView.findViewById(R.id.lblTopic);
            weightageText = (TextView) itemView.findViewById(R.id.txtWeightageValue);
            totalText = (TextView) itemView.findViewById(R.id.txtTotalValue);
            adherenceText = (TextView) itemView.findViewById(R.id.txtAdherence);
            unansweredText = (TextView) itemView.findViewById(R.id.txtUnanswered);
            dynamicContainer = (LinearLayout) itemView.findViewById(R.id.lldynamic);
            submitButton = (Button) itemView.findViewById(R.id.btnSubmitTopic);
        }
    }
}
