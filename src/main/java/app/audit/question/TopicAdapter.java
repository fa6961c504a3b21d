/*
 * Shows one card per OrderData topic with its name, weightage, score and adherence. Each card also
 * holds read-only fields built at run time from the topic's lines: text boxes, text areas and a
 * model spinner filled from the database's DssModel rows. Fields are added to a card's container
 * only while it is empty. Because each position is its own view type, a holder keeps the fields of
 * the topic it was first bound to. Tapping the card's button opens PreviousAuditQuestionOnline
 * with that topic.
 */
package app.audit.question;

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

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.online.activites.PreviousAuditQuestionOnline;
import com.zentedex.bajajauto.utlis.Utils;

import app.db.AuditDatabase;
import app.db.dao.DssModelDao;
import app.item.DssModel;
import app.item.LongRecord;
import app.payload.OrderData;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder>
{
    Context context;
    ArrayList<OrderData> topics;
    AuditDatabase database;
    ArrayList<Long> questionIds				  = new ArrayList<Long>();
    HashMap<Long, LongRecord> deletedLineMap = new HashMap<Long, LongRecord>();

    public TopicAdapter(Context ctx, ArrayList<OrderData> topicList, AuditDatabase db)
    {
        context   = ctx;
        topics    = topicList;
        database  = db;
    }

    /**
     * Turns the edit text into a display-only field. Removing focusability in both modes, the
     * cursor and the key listener means the user can read the value but not type into it.
     */
    private void makeReadOnly(TextInputEditText edittext)
    {
        edittext.setFocusable(false);
        edittext.setCursorVisible(false);
        edittext.setKeyListener(null);
        edittext.setFocusableInTouchMode(false);
    }

    private void disableLayout(TextInputLayout layout)
    {
        layout.setEnabled(false);
    }

    /**
     * Scans the spinner's items in order and compares each item's toString with value, ignoring
     * case. It returns the first match, or 0 when nothing matches. For example, items "A" and "B"
     * with value "b" return 1, and value "c" returns 0.
     */
    private int findSpinnerPosition(MaterialSpinner spinner, String value)
    {
        int position = 0;

        for (int i = 0; i < spinner.getCount(); i++)
        {
            if ((spinner.getItemAtPosition(i).toString()).equalsIgnoreCase(value))
            {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * Builds a hinted, read-only text field for one line. The line's id goes into the edit text's
     * tag and its value becomes the displayed text. Non-single-line mode lets long values wrap.
     */
    public TextInputLayout createTextBox(final LongRecord line)
    {
        TextInputLayout textLayout = new TextInputLayout(context);
        textLayout.setLayoutParams(buildLayoutParams());
        textLayout.setHint(line.getLabel());

        TextInputEditText edittext = new TextInputEditText(context);
        edittext.setLayoutParams(buildLayoutParams());
        edittext.setTextSize(15);
        makeReadOnly(edittext);
        edittext.setTextColor(Color.BLACK);
        edittext.setTag(line.getId());
        edittext.setHint(line.getLabel());
        edittext.setText(line.getValue());
        edittext.setSingleLine(false);

        textLayout.addView(edittext);

        return textLayout;
    }

    public void addDynamicFields(OrderData topic, TopicViewHolder holder)
    {
        // A topic without a topic id gets no dynamic fields at all.
        if (!TextUtils.isEmpty(topic.getTopicId()))
        {
            ArrayList<LongRecord> lines = topic.getLines();

            // A null or empty line list adds nothing.
            if (lines != null && (lines.size() == 0 ? false : true))
            {
                for (int i = 0; i < lines.size(); i++)
                {
                    LongRecord line = lines.get(i);

                    // Null entries are skipped. Every non-null line must have a non-null type,
                    // because equalsIgnoreCase is called on it.
                    if (line != null)
                    {
                        //Text Box
                        if (line.getType().equalsIgnoreCase("TEXTBOX"))
                        {
                            final TextInputLayout textLayout = createTextBox(line);
                            // The wrapping layout is disabled as well as the inner edit text being
                            // made read-only.
                            disableLayout(textLayout);
                            holder.dynamicContainer.addView(textLayout);
                        }

                        //Text Area
                        else if (line.getType().equalsIgnoreCase("TEXTAREA"))
                        {
                            final TextInputLayout textArea = createTextArea(line);
                            disableLayout(textArea);
                            holder.dynamicContainer.addView(textArea);
                        }

                        //Model
                        else if (line.getType().equalsIgnoreCase("MODEL"))
                        {
                            final MaterialSpinner spinner = createSpinner(line);
                            holder.dynamicContainer.addView(spinner);
                        }

                    }
                }
            }
        }
    }

    /**
     * Builds a disabled spinner for a MODEL line. It lists every DssModel row from the database
     * and preselects the entry whose text matches the line's value.
     */
    public MaterialSpinner createSpinner(final LongRecord line)
    {
        MaterialSpinner spinner = new MaterialSpinner(context);
        spinner.setFloatingLabelText(line.getLabel());
        // Only the left padding is zeroed; the other three sides keep the spinner's own padding.
        spinner.setPadding(0, spinner.getPaddingTop(), spinner.getPaddingRight(), spinner.getPaddingBottom());

        String baseColor = "#000000";
        int colorInt     = Color.parseColor(baseColor);

        spinner.setEnabled(false);
        // The label set from the line a few lines above is cleared here, so the spinner shows no
        // floating label.
        spinner.setFloatingLabelText("");
        spinner.setBaseColor(colorInt);

        // The query runs once per MODEL line each time fields are built, and every spinner gets
        // its own adapter over the result.
        ArrayList<DssModel> modelList = DssModelDao.getAllDssModels(database);

        ArrayAdapter<DssModel> adapter = new ArrayAdapter<DssModel>(context, R.layout.spinner_row, R.id.txtValue, modelList);
        spinner.setAdapter(adapter);

        // With an empty value the spinner keeps its default selection. With an unmatched value it
        // is set to position 0.
        if (!TextUtils.isEmpty(line.getValue()))
        {
            int pos = findSpinnerPosition(spinner, line.getValue());

            spinner.setSelection(pos);
        }

        return spinner;
    }

    /**
     * Builds a read-only multi-line field for a TEXTAREA line. It allows multi-line text, no enter
     * action on the keyboard and an inset vertical scrollbar that scrolls through
     * ScrollingMovementMethod.
     */
    public TextInputLayout createTextArea(final LongRecord line)
    {
        TextInputLayout textLayout = new TextInputLayout(context);
        textLayout.setLayoutParams(buildLayoutParams());
        textLayout.setHint(line.getLabel());

        TextInputEditText edittext = new TextInputEditText(context);
        edittext.setLayoutParams(buildLayoutParams());
        edittext.setTextSize(15);
        makeReadOnly(edittext);
        edittext.setTextColor(Color.BLACK);
        edittext.setTag(line.getId());
        edittext.setHint(line.getLabel());
        edittext.setText(line.getValue());
        edittext.setSingleLine(false);
        edittext.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edittext.setVerticalScrollBarEnabled(true); // make vertical scrollbar
        edittext.setMovementMethod(ScrollingMovementMethod.getInstance());
        edittext.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        textLayout.addView(edittext);

        // Writes the field's displayed text back into the line's value after the view is built.
        line.setValue(edittext.getText().toString());

        return textLayout;
    }

    /**
     * Each call returns a new params object, full width and content height, so no two views share
     * one.
     */
    public LinearLayout.LayoutParams buildLayoutParams()
    {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder holder, int position)
    {
        final OrderData topic = topics.get(position);

        // The container is filled only while it has no children, so binding the same holder again
        // does not add duplicate fields.
        if (holder.dynamicContainer.getChildCount() == 0)
        {
            addDynamicFields(topic, holder);
        }

        // Html.fromHtml renders any markup in the topic name instead of showing tags as text.
        holder.topicLabel.setText(Html.fromHtml(topic.getTopicName()));

        // An empty weightage, or one equal to "0", is shown as "00"; any other value is shown as
        // stored.
        if (!TextUtils.isEmpty(topic.getTopicWeightage()) && !topic.getTopicWeightage().equalsIgnoreCase("0"))
            holder.weightageValue.setText(topic.getTopicWeightage());
        else
            holder.weightageValue.setText("00");

        // The score follows the same rule: empty or "0" shows "00".
        if (!TextUtils.isEmpty(topic.getTopicScore()) && !topic.getTopicScore().equalsIgnoreCase("0"))
            holder.totalValue.setText(topic.getTopicScore());
        else
            holder.totalValue.setText("00");

        // Adherence is computed from the raw score and weightage, not the "00" display values.
        String adherence = Utils.calculatePercentage(topic.getTopicScore(), topic.getTopicWeightage());

        // A non-"0" result such as "50" shows "50%", while "0" shows with no sign.
        holder.adherence.setText(!adherence.equalsIgnoreCase("0") ? adherence + "%" : adherence);

        holder.unanswered.setText("0");

        holder.submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The topic is passed under the "topic" key, so OrderData must be Serializable or
                // Parcelable for putExtra to accept it.
                context.startActivity(new Intent(context, PreviousAuditQuestionOnline.class).putExtra("topic", topic));
            }
        });
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // parent and viewType are unused; every card uses item_topic_content_new.
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_content_new, null);
        return new TopicViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return topics.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // One view type per position keeps each holder's generated fields tied to the topic at
        // that position.
        return position;
    }

    /**
     * dynamicContainer is the linear layout that receives the views generated from the topic's
     * lines.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder
    {
        TextView topicLabel;
        TextView weightageValue;
        TextView totalValue;
        TextView adherence;
        TextView unanswered;

        LinearLayout dynamicContainer;
        Button submitButton;

        public TopicViewHolder(View itemView)
        {
            super(itemView);

            topicLabel      = (TextView)  itemView.findViewById(R.id.lblTopic);
            weightageValue  = (TextView)  itemView.findViewById(R.id.txtWeightageValue);
            totalValue      = (TextView)  itemView.findViewById(R.id.txtTotalValue);
            adherence       = (TextView)  itemView.findViewById(R.id.txtAdherence);
            unanswered      = (TextView)  itemView.findViewById(R.id.txtUnanswered);

            dynamicContainer= (LinearLayout) itemView.findViewById(R.id.lldynamic);
            submitButton    = (Button)    itemView.findViewById(R.id.btnSubmitTopic);
        }
    }
}
