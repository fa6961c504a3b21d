/*
 * Binds a list of OrderRecord questions to RecyclerView rows, where each row shows the question
 * text, either a yes/no/NA radio group or a rating bar, a comments box, up to five photo
 * thumbnails and extra field views built from the record's items. onBindViewHolder sets auditFlag
 * to "Y" and clears the dynamic layout. It then calls bindQuestion, which sets visibility, scores
 * and listeners, and calls bindAnswerState, which restores the saved answer when the status is
 * non-empty. The spinner, rating bar, comments and date listeners write back into the same
 * OrderRecord objects held in the list. Because auditFlag is "Y" on every bind, disableAnswerViews
 * runs for each row.
 */
package app.audit.question;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zentedex.bajajauto.R;

import app.db.AuditDatabase;
import app.db.dao.DssModelDao;
import app.item.DssModel;
import app.item.LongRecord;
import app.payload.OrderRecord;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Each row's listeners capture the OrderRecord they were bound with, so edits reach the caller's
 * list without any explicit save step in this class.
 */
public class QuestionAdapter
        extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>
{
    Context context;
    /**
     * The same ArrayList the caller passed in, not a copy, so the setters called from listeners
     * change records the caller can read.
     */
    ArrayList<OrderRecord> questions;
    AuditDatabase dataSource;
    /**
     * Starts empty, but onBindViewHolder sets it to "Y" before every bind, so the "Y" branches in
     * bindQuestion, loadPhotos and addFieldViews are the ones that run during binding.
     */
    String auditFlag = "";
    /**
     * Holds the last score computed by any adherence spinner listener; it is shared by all rows
     * and overwritten on each selection.
     */
    double dealerScore;
    /**
     * Read once at construction and compared against LOLLIPOP in disableAnswerViews before calling
     * setButtonTintList, which exists only from API 21.
     */
    int sdkVersion = 0;

    public QuestionAdapter(Context context, ArrayList<OrderRecord> questions, AuditDatabase dataSource)
    {
        this.context = context;
        this.questions = questions;
        this.dataSource = dataSource;
        sdkVersion = Build.VERSION.SDK_INT;
    }


    /**
     * Looks up the row's child views once per inflated item. It starts targetDateLayout and
     * imageError hidden, and gives each holder its own adherence spinner adapter.
     */
    class QuestionViewHolder
            extends RecyclerView.ViewHolder
    {
        TextView questionText;
        RadioGroup answerGroup;
        RadioButton yesButton;
        RadioButton noButton;
        RadioButton naButton;
        SimpleRatingBar ratingBar;
        public LinearLayout ratingLayout;
        public LinearLayout switchLayout;
        public LinearLayout dynamicLayout;
        public LinearLayout imageLayout;
        TextView imageError;
        ImageView imageBorder;
        public LinearLayout commentsLayout;
        EditText commentsInput;
        Button submitButton;
        TextView dealerScoreText;
        TextView maxScoreText;
        MaterialSpinner adherenceSpinner;
        EditText targetDateInput;
        public LinearLayout targetDateLayout;

        public QuestionViewHolder(View itemView)
        {
            super(itemView);

            answerGroup = (RadioGroup) itemView.findViewById(R.id.rdGroup);
            yesButton = (RadioButton) itemView.findViewById(R.id.rdYes);
            noButton = (RadioButton) itemView.findViewById(R.id.rdNo);
            naButton = (RadioButton) itemView.findViewById(R.id.rdNotApplicable);
            dealerScoreText = (TextView) itemView.findViewById(R.id.txtDealerScore);
            maxScoreText = (TextView) itemView.findViewById(R.id.txtMaxScore);
            dynamicLayout = (LinearLayout) itemView.findViewById(R.id.lldynamic);
            switchLayout = (LinearLayout) itemView.findViewById(R.id.llSwitch);
            ratingLayout = (LinearLayout) itemView.findViewById(R.id.llRaiting);
            commentsLayout = (LinearLayout) itemView.findViewById(R.id.llComments);
            dynamicLayout = (LinearLayout) itemView.findViewById(R.id.lldynamic);
            // Lets the dynamic container run its own draw pass instead of being skipped as a
            // layout that draws nothing.
            dynamicLayout.setWillNotDraw(false);

            imageLayout = (LinearLayout) itemView.findViewById(R.id.llImageView);
            targetDateLayout = (LinearLayout) itemView.findViewById(R.id.llTargetDate);
            targetDateLayout.setVisibility(View.GONE);
            ratingBar = (SimpleRatingBar) itemView.findViewById(R.id.ratingBar);
            questionText = (TextView) itemView.findViewById(R.id.txtQuestion);
            commentsInput = (EditText) itemView.findViewById(R.id.txtComments);
            imageError = (TextView) itemView.findViewById(R.id.imgError);
            imageBorder = (ImageView) itemView.findViewById(R.id.imgBorder);
            imageError.setVisibility(View.GONE);
            submitButton = (Button) itemView.findViewById(R.id.btnSubmit);
            adherenceSpinner = (MaterialSpinner) itemView.findViewById(R.id.spAdherence);

            // Spinner options come from the adherenceArray string resource; the listener in
            // setupScoreSpinner parses the selected entry with Integer.parseInt, so entries are
            // read as whole-number percentages.
            ArrayAdapter<String> adherenceAdapter =
                    new ArrayAdapter<String>(
                            context,
                            android.R.layout.simple_spinner_item,
                            context.getResources()
                                    .getStringArray(R.array.adherenceArray)
                    );

            adherenceAdapter
                    .setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item
                    );

            adherenceSpinner.setAdapter(adherenceAdapter);
            targetDateInput = (EditText) itemView.findViewById(R.id.etDate);
        }
    }

    /**
     * Makes a plain EditText read-only: disabling blocks interaction, a null key listener blocks
     * typing, and the black colour replaces the dimmed disabled text colour.
     */
    private void disableEditText(EditText editText)
    {
        editText.setEnabled(false);
        editText.setKeyListener(null);
        editText.setTextColor(Color.BLACK);
    }

    /**
     * Disables only the direct children (the radio buttons); the group view itself stays enabled.
     */
    private void disableRadioGroup(RadioGroup rdGroup)
    {
        for (int i = 0; i < rdGroup.getChildCount(); i++)
        {
            rdGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Unlike disableEditText, this leaves the view enabled and only removes focus, the cursor and
     * the key listener, so its text cannot be typed into while the view still accepts touch
     * scrolling.
     */
    private void disableTextArea(TextInputEditText txtArea)
    {
        txtArea.setFocusable(false);
        txtArea.setCursorVisible(false);
        txtArea.setKeyListener(null);
        txtArea.setFocusableInTouchMode(false);
    }

    private void disableLayout(TextInputLayout layout)
    {
        layout.setEnabled(false);
    }

    /**
     * Returning the position makes every row its own view type, so a recycled holder is only
     * reused for the same position and never carries another question's views.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    /**
     * Compares each item's toString with the target, ignoring case, and returns the first match.
     * It falls back to index 0 when nothing matches or the spinner is empty, so callers always get
     * a valid selection index.
     */
    private int findItemIndex(MaterialSpinner spinner, String itemToFind)
    {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++)
        {
            String item = spinner.getItemAtPosition(i).toString();

            if (item.equalsIgnoreCase(itemToFind))
            {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Opens a title-less, cancelable dialog sized to fill the screen and has Picasso load the
     * given URL into it, scaled with centerInside so the whole image stays visible.
     */
    private void showFullImage(String filename)
    {
        final Dialog builder = new Dialog(context);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setCancelable(true);
        builder.setContentView(R.layout.custom_fullimage_dialog);
        builder.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        ImageView imageview = (ImageView) builder.findViewById(R.id.fullimage);

        String url = filename;
        System.out.println("Preview Image URL -- " + url);

        RequestCreator customImage = Picasso.get().load(url);
        customImage.fit();
        customImage.centerInside();
        customImage.noPlaceholder();
        customImage.noFade();
        customImage.into(imageview);

        builder.show();
    }

    /**
     * When a score is already stored in region, it is turned into a whole-number percentage and
     * used to preselect the matching adherence entry. The listener then turns the selected
     * percentage back into a score out of the maximum held in getEmail.
     */
    public void setupScoreSpinner(final QuestionViewHolder vh, final OrderRecord question)
    {
        if (!TextUtils.isEmpty(question.getRegion()))
        {
            // Example: a stored region of "4.5" with a getEmail of "15" gives 4.5 / 15 * 100 = 30,
            // so the spinner selects the entry "30" if it exists.
            final String score = computeDealerScore(question);

            //If score exists in list, if not, spinner needs default selected
            vh.adherenceSpinner.setSelection(findItemIndex(vh.adherenceSpinner, score));
        }

        // Listener is attached after the preselection above, but the spinner still reports that
        // selection later through onItemSelected on layout; the enabled check inside handles that
        // case.
        vh.adherenceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    Object selectedItem = parent.getSelectedItem();

                    // Get score as percentage. A disabled (read-only) spinner only reports the
                    // selection restored above on layout, which must not overwrite the stored
                    // score.
                    if (selectedItem != null && parent.isEnabled())
                    {
                        // Any NumberFormatException from a non-numeric maximum or entry is caught
                        // below and printed, leaving the stored score unchanged.
                        float maxScore = Float.parseFloat(question.getEmail());
                        float adherenceScore = Integer.parseInt(selectedItem.toString());
                        // Example: a maximum of 15 with "30" selected gives 15 * 30 / 100 = 4.5.
                        dealerScore = (maxScore * adherenceScore / 100);
                        // Rounds to two decimals by scaling by 100, rounding to the nearest whole
                        // number and scaling back; 4.5 stays 4.5 and is stored in region as "4.5".
                        dealerScore = Math.round(dealerScore * 100) / (double) 100;
                        vh.dealerScoreText.setText("Dealer Score :" + String.valueOf(Math.round(dealerScore * 100) / (double) 100));
                        question.setRegion(String.valueOf(Math.round(dealerScore * 100) / (double) 100));
                    }
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // Same calculation as onItemSelected, but without the enabled check and without a
                // try block around the parsing.
                Object selectedItem = parent.getSelectedItem();

                // Get score as percentage
                if (selectedItem != null)
                {
                    float maxScore = Float.parseFloat(question.getEmail());
                    float adherenceScore = Integer.parseInt(selectedItem.toString());
                    dealerScore = (maxScore * adherenceScore / 100);
                    dealerScore = Math.round(dealerScore * 100) / (double) 100;
                    vh.dealerScoreText.setText("Dealer Score :" + String.valueOf(Math.round(dealerScore * 100) / (double) 100));
                    question.setRegion(String.valueOf(Math.round(dealerScore * 100) / (double) 100));
                }
            }
        });
    }

    /**
     * Restores the visible answer from status: "Y", "N" and "NA" select the matching radio button,
     * and any other value is read as a rating. Each branch also marks required comments, target
     * date or photos with errors based on the record's flag fields.
     */
    public void bindAnswerState(final QuestionViewHolder vh, final OrderRecord question, int index)
    {
        // Green border marks a row that already has an answer; bindQuestion set the neutral border
        // just before this call.
        vh.imageBorder.setBackgroundResource(R.drawable.cardview_border_green);

        if (question.getStatus().equalsIgnoreCase("Y"))
        {
            showYesLayout(vh, question);
            vh.yesButton.setChecked(true);

            // On a "Y" answer, prefix set to "Y" makes comments mandatory, so an empty unit shows
            // the error.
            if (question.getPrefix().equalsIgnoreCase("Y") && TextUtils.isEmpty(question.getUnit()))
            {
                vh.commentsInput.setError("Field Required");
            }
            else
            {
                vh.commentsInput.setError(null);
            }
            // kind set to "Y" requires photos for a "Y" answer; with none found the method returns
            // before hiding imageError.
            if (question.getKind().equalsIgnoreCase("Y"))
            {
                if (!hasPhotos(vh, question))
                {
                    return;
                }
            }

            vh.imageError.setVisibility(View.GONE);
        }

        else if (question.getStatus().equalsIgnoreCase("N"))
        {
            showNoLayout(vh, question);
            vh.noButton.setChecked(true);

            // On a "N" answer, group set to "Y" both shows the target date field and, below, makes
            // it mandatory.
            if (question.getGroup().equalsIgnoreCase("Y"))
            {
                vh.targetDateInput.setVisibility(View.VISIBLE);
            }
            else
            {
                vh.targetDateInput.setVisibility(View.GONE);
            }

            if (question.getCategory().equalsIgnoreCase("Y"))
            {
                vh.adherenceSpinner.setVisibility(View.VISIBLE);
            }

            // Reads the field text rather than the record, so it relies on bindQuestion having
            // copied getCode into the field first.
            if (question.getGroup().equalsIgnoreCase("Y") && TextUtils.isEmpty(vh.targetDateInput.getText().toString()))
            {
                vh.targetDateInput.setError("Field Required");
            }
            else
            {
                vh.targetDateInput.setError(null);
            }

            // For "N", the comment requirement comes from suffix instead of prefix.
            if (question.getSuffix().equalsIgnoreCase("Y") && TextUtils.isEmpty(question.getUnit()))
            {
                vh.commentsInput.setError("Field Required");
            }
            else
            {
                vh.commentsInput.setError(null);
            }

            // For "N", the photo requirement comes from source instead of kind.
            if (question.getSource().equalsIgnoreCase("Y"))
            {
                if (!hasPhotos(vh, question))
                {
                    return;
                }
            }

            vh.imageError.setVisibility(View.GONE);
        }

        else if (question.getStatus().equalsIgnoreCase("NA"))
        {
            showNotApplicableLayout(vh, question);
            vh.naButton.setChecked(true);
            vh.imageError.setVisibility(View.GONE);

            // An "NA" answer always requires a comment, whatever the record's flags say.
            if (TextUtils.isEmpty(question.getUnit()))
            {
                vh.commentsInput.setError("Field Required");
            }
            else
            {
                vh.commentsInput.setError(null);
            }
        }

        else
        {
            // Any other status is treated as a rating number written by the rating listener, such
            // as "3.5"; a non-numeric value throws NumberFormatException here.
            vh.ratingBar.setRating(Float.parseFloat(question.getStatus()));

            if (question.getDetail().equalsIgnoreCase("Y") && TextUtils.isEmpty(question.getUnit()))
            {
            }

            // extra set to "Y" is the photo requirement for rating questions.
            if (question.getExtra().equalsIgnoreCase("Y"))
            {
                if (!hasPhotos(vh, question))
                {
                     return;
                }
            }
        }
    }

    /**
     * Removes the field views added by a previous bind so addFieldViews does not stack a second
     * copy on a holder bound again for the same position.
     */
    public void clearLayout(LinearLayout layout)
    {
        if (layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }
    }

    /**
     * Puts the row into a read-only state: the submit button is hidden, both edit fields, the
     * spinner, the radio buttons and the rating bar are disabled, and labels and radio tints are
     * forced to black.
     */
    public void disableAnswerViews(QuestionViewHolder vh, final OrderRecord question)
    {
        vh.submitButton.setVisibility(View.GONE);
        disableEditText(vh.targetDateInput);
        disableEditText(vh.commentsInput);

        vh.adherenceSpinner.setEnabled(false);
        disableRadioGroup(vh.answerGroup);
        vh.ratingBar.setEnabled(false);
        // Indicator mode makes the rating bar display-only, in addition to disabling it.
        vh.ratingBar.setIndicator(true);

        vh.ratingBar.setFocusable(false);
        int color = Color.parseColor("#000000");
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
        {
            vh.yesButton.setButtonTintList(ColorStateList.valueOf(color));
        }
        vh.yesButton.setTextColor(Color.BLACK);
        vh.noButton.setTextColor(Color.BLACK);
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
        {
            vh.noButton.setButtonTintList(ColorStateList.valueOf(color));
        }
        vh.naButton.setTextColor(Color.BLACK);
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
        {
            vh.naButton.setButtonTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * Always adds exactly five ImageViews to imageLayout. Those past the number of saved
     * filenames, or all five when label is empty, are hidden. bindQuestion only calls this when
     * the layout has no children, so the thumbnails are built once per holder.
     */
    public void loadPhotos(final OrderRecord question, final QuestionViewHolder vh, int index)
    {
        String urlString = "";

        for (int x = 0; x < 5; x++)
        {
            ImageView image = new ImageView(context);
            // The id is the concatenation of title, currency and amount parsed as a long and cast
            // to int, which keeps the low 32 bits; for example "12", "3" and "45" give 12345.
            // Non-digit text throws NumberFormatException.
            image.setId((int) Long.parseLong(question.getTitle() + question.getCurrency() + question.getAmount()));
            image.setImageResource(R.drawable.ic_camera_alt_black_24dp);

            // x indexes the split filename list from getPhotoUrls, so with two filenames only
            // images 0 and 1 are loaded and shown.
            if (TextUtils.isEmpty(question.getLabel()) || x >= getPhotoUrls(question).size())
            {
                image.setVisibility(View.GONE);
            }
            else
            {
                urlString = getPhotoUrls(question).get(x);
                String IMAGE_USER_PATH = "http://audit-portal.example/dss/resources/upload/audit_files/";
                String url = IMAGE_USER_PATH + urlString;
                System.out.println("URL -- " + url);
                // Thumbnails are cropped to fill the view with no placeholder and no fade-in; the
                // camera icon set above stays until the load finishes.
                RequestCreator customImage = Picasso.get().load(url);

                customImage.fit();
                customImage.noPlaceholder();
                customImage.centerCrop();
                customImage.noFade();
                customImage.into(image);
            }

            if (TextUtils.isEmpty(auditFlag))
            {

            }
            else if (auditFlag.equalsIgnoreCase("Y"))
            {

            }

            // Fixed pixel size of 130 by 150 for every thumbnail, independent of screen density.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(130, 150);
            image.setLayoutParams(layoutParams);
            image.setMaxHeight(100);
            image.setMaxWidth(100);
            vh.imageLayout.addView(image);
            // Copied into a final local so the click handler opens the image for this iteration's
            // filename.
            final String filename = urlString;
            image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String url = "http://audit-portal.example/dss/resources/upload/audit_files/" + filename;
                    showFullImage(url);
                }
            });
        }
    }

    /**
     * Builds a labelled read-only text field. The wrapper layout and the inner edit text share the
     * id parsed from getId, and the edit text shows the item's value as multi-line text.
     */
    public TextInputLayout createTextInput(LongRecord item)
    {
        TextInputLayout dynamicTextInputLayout = new TextInputLayout(context);
        dynamicTextInputLayout.setId(Integer.parseInt(item.getId()));
        dynamicTextInputLayout.setLayoutParams(createLayoutParams());
        dynamicTextInputLayout.setHint(item.getHint());
        TextInputEditText dynamicEditText = new TextInputEditText(context);
        dynamicEditText.setLayoutParams(createLayoutParams());
        dynamicEditText.setTextSize(15);
        disableTextArea(dynamicEditText);
        dynamicEditText.setTextColor(Color.BLACK);
        dynamicEditText.setId(Integer.parseInt(item.getId()));
        dynamicEditText.setTag(item.getTag());
        dynamicEditText.setHint(item.getHint());
        dynamicEditText.setText(item.getValue());
        dynamicEditText.setSingleLine(false);
        dynamicTextInputLayout.addView(dynamicEditText);
        return dynamicTextInputLayout;
    }

    /**
     * Adds one view to dynamicLayout for each non-null item, chosen by type ignoring case:
     * TEXTBOX, TEXTAREA or MODEL. Other types and null items add nothing. Exceptions are printed
     * and stop the loop, so views added before the failure remain.
     */
    public void addFieldViews(OrderRecord question, QuestionViewHolder vh, int index)
    {
        try
        {
            ArrayList<LongRecord> fields = question.getItems();

            if (fields != null)
            {
                if (fields.size() != 0)
                {
                    LongRecord item;
                    View child = null;

                    for (int i = 0; i < fields.size(); i++)
                    {
                        item = fields.get(i);

                        if (item != null)
                        {
                            if (item.getType().equalsIgnoreCase("TEXTBOX"))
                            {
                                TextInputLayout dynamicTextInputLayout = createTextInput(item);
                                child = dynamicTextInputLayout;

                                // With auditFlag set to "Y" by onBindViewHolder, the wrapper is
                                // also disabled on top of the read-only edit text.
                                if (TextUtils.isEmpty(auditFlag))
                                {

                                }
                                else if (auditFlag.equalsIgnoreCase("Y"))
                                {
                                    disableLayout(dynamicTextInputLayout);
                                }
                                vh.dynamicLayout.addView(child);
                            }
                            else if (item.getType().equalsIgnoreCase("TEXTAREA"))
                            {
                                TextInputEditText dynamicEditText = createTextArea(item);
                                child = dynamicEditText;

                                if (TextUtils.isEmpty(auditFlag))
                                {

                                }
                                else if (auditFlag.equalsIgnoreCase("Y"))
                                {
                                    disableTextArea(dynamicEditText);
                                }

                                vh.dynamicLayout.addView(child);
                            }
                            else if (item.getType().equalsIgnoreCase("MODEL"))
                            {
                                // MODEL items become a spinner listing every DssModel from the
                                // database, preselected by the item's value.
                                MaterialSpinner dynamicSpinner = createSpinner(item, question);
                                child = dynamicSpinner;

                                if (TextUtils.isEmpty(auditFlag))
                                {

                                }
                                else if (auditFlag.equalsIgnoreCase("Y"))
                                {
                                    dynamicSpinner.setClickable(false);
                                }
                                vh.dynamicLayout.addView(child);
                            }
                        }
                    }
                }
            }
        }

        catch (ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }

        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a spinner that is disabled and non-clickable from the start, with transparent base
     * and highlight colours, so it only displays a value. Its options are all DssModel rows read
     * from dataSource on every call.
     */
    public MaterialSpinner createSpinner(LongRecord item, OrderRecord question)
    {
        MaterialSpinner dynamicSpinner = new MaterialSpinner(context);
        dynamicSpinner.setLayoutParams(createLayoutParams());
        dynamicSpinner.setFloatingLabelText(item.getHint());
        dynamicSpinner.setClickable(false);
        dynamicSpinner.setEnabled(false);
        dynamicSpinner.setBaseColor(Color.TRANSPARENT);
        dynamicSpinner.setHighlightColor(Color.TRANSPARENT);
        dynamicSpinner.setId(Integer.parseInt(item.getViewId()));
        dynamicSpinner.setTag(item.getTag());
        // Zeroes only the left padding and keeps the other three sides as they are.
        dynamicSpinner.setPadding(0, dynamicSpinner.getPaddingTop(), dynamicSpinner.getPaddingRight(), dynamicSpinner.getPaddingBottom());
        ArrayList<DssModel> models = DssModelDao.getAllDssModels(dataSource);
        ArrayAdapter<DssModel> adapter = new ArrayAdapter<DssModel>(context, R.layout.spinner_row, R.id.txtValue, models);

        dynamicSpinner.setAdapter(adapter);

        // Matches the stored value against each DssModel's toString, ignoring case; with no match
        // findItemIndex returns 0 and the first model is selected.
        if (!TextUtils.isEmpty(item.getValue()))
        {
            int selection = findItemIndex(dynamicSpinner, item.getValue());
            dynamicSpinner.setSelection(selection);
        }

        return dynamicSpinner;
    }

    /**
     * Returns a read-only multi-line edit text with an internal scrollbar. Its id comes from
     * getViewId, not getId, and the wrapper layout created here is not attached to anything.
     */
    public TextInputEditText createTextArea(LongRecord item)
    {
        TextInputLayout dynamicTextInputLayout = new TextInputLayout(context);
        dynamicTextInputLayout.setId(Integer.parseInt(item.getId()));
        dynamicTextInputLayout.setLayoutParams(createLayoutParams());
        dynamicTextInputLayout.setHint(item.getHint());
        TextInputEditText dynamicEditText = new TextInputEditText(context);
        dynamicEditText.setLayoutParams(createLayoutParams());
        dynamicEditText.setTextSize(15);
        disableTextArea(dynamicEditText);
        dynamicEditText.setTextColor(Color.BLACK);
        dynamicEditText.setId(Integer.parseInt(item.getViewId()));
        dynamicEditText.setTag(item.getTag());
        dynamicEditText.setHint(item.getHint());
        dynamicEditText.setText(item.getValue());
        dynamicEditText.setSingleLine(false);
        dynamicEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // Multi-line input together with IME_FLAG_NO_ENTER_ACTION lets the Enter key insert a
        // newline instead of triggering an editor action.
        dynamicEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        dynamicEditText.setVerticalScrollBarEnabled(true);
        dynamicEditText.setMovementMethod(ScrollingMovementMethod.getInstance());
        dynamicEditText.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // Writes the displayed text back into the item, so a null value becomes an empty string
        // after this call.
        item.setValue(dynamicEditText.getText().toString());
        return dynamicEditText;
    }

    /**
     * Converts the stored score in region into a whole-number percentage of the maximum in
     * getEmail, matching the integer strings of the adherence spinner.
     */
    public String computeDealerScore(OrderRecord question)
    {
        // Example: region "2.47" and max "7.5" give 32.9333, which rounds to 32.93 below. A max of
        // zero gives an infinite or NaN percent, and either input being non-numeric throws.
        double percent = (Double.parseDouble(question.getRegion()) / Double.parseDouble(question.getEmail())) * 100;
        percent = Math.round(percent * 100) / (double) 100;
        Double dbl = new Double(percent);
        // intValue truncates instead of rounding, so 32.93 becomes "32" and 99.99 becomes "99".
        String score = String.valueOf(dbl.intValue());
        return score;
    }

    /**
     * Splits the comma-separated filenames in label into a list; a single name gives a one-element
     * list and an empty label gives an empty list.
     */
    public  List<String> getPhotoUrls(OrderRecord question)
    {
        List<String> urls = new ArrayList<>();
        String filenames = question.getLabel();

        if (!TextUtils.isEmpty(filenames))
        {
            if (filenames.contains(","))
            {
                String[] fileArray = filenames.split(",");
                // Arrays.asList returns a fixed-size view of the array, so callers must not add to
                // or remove from it. String.split drops trailing empty pieces, so "a,b," yields
                // two entries.
                urls = Arrays.asList(fileArray);
            }
            else
            {
                urls.add(filenames);
            }
        }

        return urls;
    }

    public LinearLayout.LayoutParams createLayoutParams()
    {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Resets and fills one row from its record: NA button, comments box, question text, maximum
     * and dealer scores, photos and the answer input type. It attaches listeners that write edits
     * back into the record and ends by adding the dynamic field views.
     */
    public void bindQuestion(final QuestionViewHolder vh, final OrderRecord question, int index)
    {
        vh.imageError.setVisibility(View.GONE);

        if (TextUtils.isEmpty(auditFlag))
        {

        }
        else if (auditFlag.equalsIgnoreCase("Y"))
        {
            disableAnswerViews(vh, question);
        }

        // INVISIBLE rather than GONE keeps the NA button's space in the radio row, so the yes and
        // no buttons do not shift.
        if (TextUtils.isEmpty(question.getTarget()) || question.getTarget().equalsIgnoreCase("N"))
        {
            vh.naButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            vh.naButton.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(question.getReference()) && question.getReference().equalsIgnoreCase("Y"))
        {
            vh.commentsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.commentsLayout.setVisibility(View.GONE);
        }

        vh.imageBorder.setBackgroundResource(R.drawable.cardview_border_ascent);
        vh.questionText.setText(Html.fromHtml(question.getSubtitle()));
        vh.maxScoreText.setText("Max Score :" + question.getEmail());

        // A non-empty region means a score was already saved, so the button reads "Saved";
        // Float.parseFloat on it also means region must hold a number here.
        if (!TextUtils.isEmpty(question.getRegion()))
        {
            vh.dealerScoreText.setText("Dealer Score :" + Float.parseFloat(question.getRegion()));
            vh.submitButton.setText("Saved");
        }
        else
        {
            vh.dealerScoreText.setText("Dealer Score : 0");
        }

        // isEmpty covers null and empty first; the literal text "null" is also skipped so it is
        // never shown as a comment.
        if (!TextUtils.isEmpty(question.getUnit()) && !question.getUnit().equals("null") && question.getUnit() != null)
        {
            vh.commentsInput.setText(question.getUnit());
        }

        if (question.getMemo().equalsIgnoreCase("Y"))
        {
            vh.imageLayout.setVisibility(View.VISIBLE);
            // Only builds thumbnails on an empty layout; since each position has its own holder, a
            // rebind keeps the existing images.
            if (vh.imageLayout.getChildCount() == 0)
            {
                loadPhotos(question, vh, index);
            }
        }
        else
        {
            vh.imageLayout.setVisibility(View.INVISIBLE);
            vh.imageError.setVisibility(View.GONE);
        }

        // Every keystroke is copied into unit, which bindAnswerState checks for the comment
        // requirement on the next bind.
        vh.commentsInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                question.setUnit(s.toString());
            }
        });

        // YNTYPE questions use the radio group with the optional adherence spinner and target
        // date. Every other type hides the yes and no buttons and uses the rating bar instead.
        if (question.getType().equalsIgnoreCase("YNTYPE"))
        {
            vh.switchLayout.setVisibility(View.VISIBLE);
            vh.ratingLayout.setVisibility(View.GONE);
            vh.adherenceSpinner.setVisibility(View.GONE);
            vh.targetDateInput.setVisibility(View.GONE);

            // Restores the saved target date text before the date picker is wired, so the required
            // check in bindAnswerState sees it.
            if (!TextUtils.isEmpty(question.getCode()))
            {
                vh.targetDateInput.setText(question.getCode());
            }

            setupScoreSpinner(vh, question);
            setupDatePicker(vh, question);
        }
        else
        {
            vh.yesButton.setVisibility(View.GONE);
            vh.noButton.setVisibility(View.GONE);
            vh.adherenceSpinner.setVisibility(View.GONE);
            vh.targetDateInput.setVisibility(View.GONE);

            vh.ratingLayout.setVisibility(View.VISIBLE);

            // An "NA" status resets the stars to zero; otherwise the stars are set from the stored
            // score in region.
            if ((!TextUtils.isEmpty(question.getStatus())) && question.getStatus().equalsIgnoreCase("NA"))
            {
                vh.ratingBar.setRating(0);
            }
            else if (!TextUtils.isEmpty(question.getRegion()))
            {
                vh.ratingBar.setRating(Float.parseFloat(question.getRegion()));
            }

            vh.ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener()
            {
                @Override
                public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser)
                {
                    // Choosing a rating clears any radio selection, so a row holds either a rating
                    // or a yes/no/NA answer.
                    vh.answerGroup.clearCheck();

                    if (question.getMemo().equalsIgnoreCase("Y"))
                    {
                        vh.imageLayout.setVisibility(View.VISIBLE);
                    }

                    // Example: a rating of 3.5 with a maximum of 10 stores status "3.5" and a
                    // score of 3.5 * 10 / 5 = 7.0 in region, scaling the five-star range onto the
                    // maximum.
                    double ratingPrecise = Math.round(rating * 100.0) / (double) 100; //2 precision ratings
                    question.setStatus(String.valueOf(ratingPrecise));
                    double valueScore = ratingPrecise * Float.parseFloat(question.getEmail()) / 5;
                    vh.dealerScoreText.setText("Dealer Score :" + String.valueOf(Math.round(valueScore * 100) / (double) 100));
                    question.setRegion(String.valueOf(Math.round(valueScore * 100) / (double) 100));
                }
            });
        }

        // Called last, after clearLayout in onBindViewHolder has emptied the container.
        addFieldViews(question, vh, index);
    }

    /**
     * Makes the target date field open a date picker and stores the chosen date in the record's
     * code as text in the form two-digit day, English short month and two-digit year.
     */
    public void setupDatePicker(final QuestionViewHolder vh, final OrderRecord question)
    {
        // Shared by the dialog listener and the click handler, so the picked date persists between
        // dialog openings for this row.
        final Calendar calendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener dListener = new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd-MMM-yy";
                // Locale.US keeps the month abbreviation in English whatever the device locale is.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                vh.targetDateInput.setText(sdf.format(calendar.getTime()));
                question.setCode(vh.targetDateInput.getText().toString());

                if (!TextUtils.isEmpty(question.getStatus()) && !TextUtils.isEmpty(vh.targetDateInput.toString()))
                {
                    vh.targetDateInput.setError(null);
                }
            }
        };

        vh.targetDateInput.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Open on the last picked date
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, dListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Minimum is one second before now, so earlier days cannot be chosen while today
                // stays selectable.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();

                // Runs right after show returns, before the user picks anything, so it only clears
                // an error when the field already held a date.
                if (!TextUtils.isEmpty(question.getStatus()) && !TextUtils.isEmpty(vh.targetDateInput.getText().toString()))
                {
                    vh.targetDateInput.setError(null);
                }
            }
        });
    }

    /**
     * Order matters: auditFlag must be "Y" before bindQuestion so the row is disabled, the dynamic
     * layout is emptied before new field views are added, and answer state is restored only when
     * there is a status to read.
     */
    @Override
    public void onBindViewHolder(final QuestionViewHolder vh, final int index)
    {
        auditFlag = "Y";
        clearLayout(vh.dynamicLayout);
        final OrderRecord question = questions.get(index);
        bindQuestion(vh, question, index);

        if (!TextUtils.isEmpty(question.getStatus()))
        {
            bindAnswerState(vh, question, index);
        }
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int index)
    {
        // Inflates without a parent view, so the item is not attached here and RecyclerView
        // attaches it later.
        View itemView =
                LayoutInflater.from(context)
                        .inflate(R.layout.item_question_content_new_one, null);
        return new QuestionViewHolder(itemView);
    }

    @Override
    public int getItemCount()
    {
        return questions.size();
    }

    /**
     * Shows the field, photo and target date areas for a "N" answer. The date field and adherence
     * spinner appear only when group and category are "Y".
     */
    public void showNoLayout(QuestionViewHolder vh, OrderRecord question)
    {
        vh.dynamicLayout.setVisibility(View.VISIBLE);
        vh.imageLayout.setVisibility(View.VISIBLE);
        vh.targetDateLayout.setVisibility(View.VISIBLE);

        if (question.getGroup().equalsIgnoreCase("Y"))
        {
            vh.targetDateInput.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.targetDateInput.setVisibility(View.GONE);
        }

        if (question.getCategory().equalsIgnoreCase("Y"))
        {
            vh.adherenceSpinner.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.adherenceSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all optional inputs for an "NA" answer: spinner, date field, dynamic fields and
     * photos.
     */
    public void showNotApplicableLayout(QuestionViewHolder vh, OrderRecord question)
    {
        vh.adherenceSpinner.setVisibility(View.GONE);
        vh.targetDateInput.setVisibility(View.GONE);
        vh.dynamicLayout.setVisibility(View.GONE);
        vh.imageLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the dynamic fields and hides the "N"-only inputs. Photos are shown only when memo is
     * "Y" and are otherwise left as bindQuestion set them.
     */
    public void showYesLayout(final QuestionViewHolder vh, OrderRecord question)
    {
        vh.dynamicLayout.setVisibility(View.VISIBLE);
        vh.adherenceSpinner.setVisibility(View.GONE);
        vh.targetDateInput.setVisibility(View.GONE);

        if (question.getMemo().equalsIgnoreCase("Y"))
        {
            vh.imageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when imageLayout holds at least one ImageView whose tag has non-empty
     * text. A null layout, an empty layout, or images with null or blank tags all give false.
     */
    public Boolean hasPhotos(final QuestionViewHolder vh, OrderRecord question)
    {
        if (vh.imageLayout != null)
        {
            if (vh.imageLayout.getChildCount() != 0)
            {
                int childCount = 0;
                for (int i = 0; i < vh.imageLayout.getChildCount(); i++)
                {
                    View child = vh.imageLayout.getChildAt(i);

                    if (child instanceof ImageView)
                    {
                        ImageView img = (ImageView) child;

                        if (img.getTag() != null)
                        {
                            if (!TextUtils.isEmpty(img.getTag().toString()))
                            {
                                childCount++;
                            }
                        }
                    }
                }

                if (childCount == 0)
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }

        return true;
    }
}
