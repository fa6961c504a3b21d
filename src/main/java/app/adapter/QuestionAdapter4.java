/*
 * Binds audit questions (Report items) to RecyclerView cards, each answered either with Yes/No/N/A
 * radio buttons or with a star rating, plus comments, a target date, five photo slots and
 * read-only dynamic fields. onBindViewHolder clears the card and calls bindQuestion to lay it out.
 * It then calls bindAnswerState to restore a stored answer and set the adapter-wide validity
 * fields, and attaches the answer and submit listeners. On submit, bindAnswerState and
 * validateDynamicFields run again before the question and its field values are written through the
 * DAO classes. Photos are carried as a comma-joined Landline string whose slot is the digit before
 * each extension; camera and gallery results come back through the activity into
 * lastClickedImageView. readOnlyFlag, the validity fields and dynamicFieldValues are shared by all
 * rows and hold what the latest bind or check left in them.
 */
package app.adapter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.db.AuditDatabase;
import app.db.dao.DssModelDao;
import app.db.dao.UserAuditDao;
import app.db.dao.UserAuditFieldDao;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.item.Employee;
import app.item.DssModel;
import app.item.LongRecord;
import app.item.Report;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.activities.QuestionListActivityFinalOne;
import com.zentedex.bajajauto.utlis.Constants;
import com.zentedex.bajajauto.utlis.DateUtils;
import com.zentedex.bajajauto.utlis.StorageHelper;
import com.zentedex.bajajauto.utlis.Utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every position has its own view type (see getItemViewType), so a holder is only recycled for the
 * position it was created for, and per-holder state such as already-added photo slots stays with
 * one question.
 */
public class QuestionAdapter4 extends RecyclerView.Adapter<QuestionAdapter4.QuestionViewHolder> {

    // Database
    AuditDatabase database;

    // Map
    HashMap<String, String> dynamicFieldValues = new HashMap<>();

    // Camera
    ImageView lastClickedImageView;
    ImageView previewImageView = null;

    /**
     * SDK level read once in the constructor; lockQuestion compares it with LOLLIPOP before
     * calling setButtonTintList, which exists only from API 21.
     */
    int sdkVersion;
    // Activity
    Activity activity;

    // Context
    Context context;

     /**
      * Complete flag of the current topic, reloaded by every bindQuestion call; "Y" locks the
      * card, hides empty photo slots and turns slot taps into full-size previews. It is one field
      * for all rows, so click listeners that read it later see the value left by the most recent
      * bind.
      */
     String readOnlyFlag = "";

    // Boolean
    Boolean targetDateValid = true;
    /**
     * Together with targetDateValid and attachmentValid, set by bindAnswerState and read by the
     * submit handler right after it runs; all three start true, so a rule that never ran does not
     * block a save.
     */
    Boolean commentValid = true;
    Boolean attachmentValid = true;
    Boolean notApplicableFlag;

    // List
    ArrayList<Report> questions;
    /**
     * Gets the full path of an image removed through Delete or Replace, but only for a question
     * whose State is set.
     */
    ArrayList<String> deletedImages = new ArrayList<>();

    // Double
    double dealerScore;

    // Image
    public int selectedImagePosition = 0;
    /**
     * Index passed to showAttachmentDialog by its caller, while selectedImagePosition holds the
     * tapped view's slot 0..4; both are set before a camera or gallery pick begins.
     */
    public int selectedAttachmentSlot = 0;
    /**
     * The file dispatchCameraIntent asked the camera to write, read by the camera result handler.
     */
    public String cameraPhotoPath;
    /**
     * Maps each slot view built by addImageViews to its slot 0..4. showAttachmentDialog unboxes
     * the entry, so a view missing from this map throws NullPointerException; entries are added on
     * every addImageViews call and never removed.
     */
    public Map<ImageView, Integer> imageSlotIndex = new HashMap<>();

    /**
     * Creates an empty .jpg named JPEG_ plus a timestamp in the app's external Pictures folder;
     * createTempFile adds random characters, so two calls in the same second still get distinct
     * files. On IOException it returns null, and both dispatch methods then launch nothing.
     */
    private File createImageFile() {
        String timeStamp = "JPEG_"+new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())+"_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File img = null;
        try {
            img = File.createTempFile(timeStamp,".jpg",storageDir);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return img;
    }

    /**
     * Disabling the view and removing its key listener stops both taps and keyboard input; the
     * text is then forced to black so a locked value does not show in the disabled colour.
     */
    private void disableEditText(EditText editText) {
        editText.setEnabled(false);
        editText.setKeyListener(null);
        editText.setTextColor(Color.BLACK);
    }

    /**
     * Disables every child, so no radio button can be toggled; the group itself stays enabled and
     * its listener stays attached.
     */
    private void disableRadioGroup(RadioGroup group) {
        for (int i = 0; i < group.getChildCount(); ++i) {
            group.getChildAt(i).setEnabled(false);
        }
    }

    // Disable Text Area
    private void makeTextAreaReadOnly(TextInputEditText questionEditText) {
        // Blocks focus, cursor and key input. Text can still be set from code, which is how the
        // dynamic fields receive their stored values after this call.
        questionEditText.setFocusable(false);
        questionEditText.setCursorVisible(false);
        questionEditText.setKeyListener(null);
        questionEditText.setFocusableInTouchMode(false);
    }

    /**
     * Used only for a locked topic, on the TextInputLayout that wraps a TEXTBOX field.
     */
    private void disableInputLayout(TextInputLayout textInputLayout) {
        textInputLayout.setEnabled(false);
    }
    public QuestionAdapter4(Context context, ArrayList<Report> items, AuditDatabase db, QuestionListActivityFinalOne activity, Employee userMaster) {
        this.context = context;
        questions = items;
        database = db;
        this.activity = activity;
        sdkVersion = Build.VERSION.SDK_INT;
        // A detached placeholder view, so loadQuestionImage has a target even if no slot has been
        // tapped yet.
        lastClickedImageView = new ImageView(context);
    }

    // Spinner: Locate Position
    private int findSpinnerPosition(MaterialSpinner spinner, String value) {
        // Compares each item's toString with value, ignoring case, and stops at the first match.
        // With no match, or no items, it returns 0, so the caller selects the first entry; for
        // items "10","50","100" and value "50" it returns 1.
        int position = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Opens a title-less, cancelable dialog stretched to full screen, with the file at imagePath
     * loaded by Picasso, fitted and center-cropped. noPlaceholder and noFade show the image
     * without an interim drawable or a fade.
     */
    private void showFullImage(String imagePath) {
        Dialog settingsDialog = new Dialog(context);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.setCancelable(true);
        settingsDialog.setContentView(R.layout.custom_fullimage_dialog);

        // Full screen dialog
        settingsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView image = settingsDialog.findViewById(R.id.fullimage);

        System.out.println("Image Path -- " + imagePath);

        File imgPath = new File(imagePath);
        Uri imgUri = Uri.fromFile(imgPath);

        image.setTag(imagePath);

        RequestCreator request = Picasso.get().load(imgUri);
        request.fit();
        request.noPlaceholder();
        request.centerCrop();
        request.noFade();
        request.into(image);

        settingsDialog.show();

    }

    /**
     * Returns every ImageView child to the empty state: null tag and camera icon. A null tag is
     * what hasAttachedImages and collectAttachments treat as an empty slot, so afterwards the card
     * reports no attachments.
     */
    private void resetImageViews(QuestionViewHolder holder) {
        if (holder.imageLayout != null && holder.imageLayout.getChildCount() != 0) {
            for (int j = 0; j < holder.imageLayout.getChildCount(); j++) {
                View view = holder.imageLayout.getChildAt(j);

                if (view instanceof ImageView) {
                    ImageView targetView = ((ImageView) view);
                    targetView.setTag(null);
                    targetView.setImageResource(R.drawable.ic_camera_alt_black_24dp);
                }
            }
        }
    }


    /**
     * Records the slot for the coming pick, then offers camera, gallery or cancel. When the needed
     * permission is missing it only requests it, with code 100 for camera and 101 for gallery, and
     * starts no pick, so the user taps again after granting. The option text picks the branch, so
     * the strings in options and in the equals checks must stay identical.
     */
    private void showAttachmentDialog(ImageView imageView, int imageIndex) {

        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        // Set selected image and index
        selectedImagePosition = imageSlotIndex.get(imageView);
        selectedAttachmentSlot = imageIndex;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Add Attachment");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        dispatchCameraIntent();
                    }
                } else if (options[item].equals("Choose from Gallery")) {
                    // From API 33 (TIRAMISU) image access is granted through READ_MEDIA_IMAGES
                    // instead of READ_EXTERNAL_STORAGE, so the permission asked for follows the
                    // running SDK.
                    String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            ? Manifest.permission.READ_MEDIA_IMAGES
                            : Manifest.permission.READ_EXTERNAL_STORAGE;

                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, 101);
                    } else {
                        dispatchGalleryIntent();
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    // Question: Score Spinner
    public void bindScoreSpinner(QuestionViewHolder holder, Report question) {

        // A saved question (State set) preselects the adherence entry whose text equals
        // computeDealerScore's percentage; when no entry matches, position 0 is selected.
        if (!TextUtils.isEmpty(question.getState())) {
            String dealerScoreString = computeDealerScore(question);
            holder.adherenceSpinner.setSelection(findSpinnerPosition(holder.adherenceSpinner, dealerScoreString));
        }

        holder.adherenceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    Object item = adapterView.getSelectedItem();
                    if (null != item) {
                        question.setOwner( item.toString());
                        // The score is the chosen percentage of Postcode: item "50" with Postcode
                        // "7" gives 3.5. The float product widened to double carries noise (66 ×
                        // 2.5 / 100 becomes 1.6499999…), which the next line's rounding to two
                        // decimals turns into 1.65. A non-numeric item makes parseInt throw; the
                        // catch prints it, Owner keeps the item text and Score is left unchanged.
                        dealerScore = ((Integer.parseInt(item.toString()) * Float.parseFloat(question.getPostcode())) / 100);
                        dealerScore = (double) Math.round(dealerScore * 100) / 100;
                        holder.dealerScoreText.setText("Dealer Score :" + String.valueOf(dealerScore));
                        question.setScore(String.valueOf(dealerScore));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Repeats the same calculation when the selection is cleared, using whatever
                // getSelectedItem still returns.
                Object item = adapterView.getSelectedItem();
                if (null != item) {
                    question.setOwner( item.toString());
                    dealerScore = ((Integer.parseInt(item.toString()) * Float.parseFloat(question.getPostcode())) / 100);
                    dealerScore = (double) Math.round(dealerScore * 100) / 100;
                    holder.dealerScoreText.setText("Dealer Score :" + String.valueOf(dealerScore));
                    question.setScore(String.valueOf(dealerScore));
                }
            }

        });
    }

    /**
     * Shows the fields for the stored answer and sets commentValid, attachmentValid and
     * targetDateValid. For "Y", CommentMandInCaseYes and YesAttachmentFlag make the comment and a
     * photo mandatory. For "N", Reference and Unit do the same, and TargetDateFlag requires a date. "NA"
     * always needs a comment. Any other Email value is taken as a numeric rating, with Priority
     * and Locale as the flags. Every flag getter used here must return non-null.
     */
    public void bindAnswerState(QuestionViewHolder holder, Report report, int position) {
        if (report.getEmail().equalsIgnoreCase("Y")) {
            showYesAnswerFields(holder, report);
            holder.yesButton.setChecked(true);

            // The comment is trimmed, so whitespace alone counts as missing. When the comment rule
            // passes, LegacyActive is also set on the report.
            if ((report.getCommentMandInCaseYes().equalsIgnoreCase("Y")) && TextUtils.isEmpty(holder.commentsEdit.getText().toString().trim())) {
                holder.commentsEdit.setError("Field Required");
                commentValid = false;
            } else {
                report.setLegacyActive(true);
                holder.commentsEdit.setError(null);
                commentValid = true;
            }

            // hasAttachedImages counts slot views with a non-empty tag, so this checks the photos
            // currently on the card, not the names stored in Landline.
            if ((report.getYesAttachmentFlag().equalsIgnoreCase("Y")) && !hasAttachedImages(holder, report)) {

                holder.imageErrorText.setVisibility(View.VISIBLE);
                attachmentValid = false;
            } else {
                // Check for Attachment
                attachmentValid = true;
                holder.imageErrorText.setVisibility(View.GONE);
            }


        } else if (report.getEmail().equalsIgnoreCase("N")) {
            showNoAnswerFields(holder, report);
            holder.noButton.setChecked(true);

            if (report.getTargetDateFlag().equalsIgnoreCase("Y")) {
                holder.targetDateEdit.setVisibility(View.VISIBLE);
            } else {
                holder.targetDateEdit.setVisibility(View.GONE);
            }

            // Only shows the spinner; hiding it when Adherence is not "Y" is left to
            // showNoAnswerFields above.
            if (report.getAdherence().equalsIgnoreCase("Y")) {
                holder.adherenceSpinner.setVisibility(View.VISIBLE);
            }

            // Only the "N" branch touches targetDateValid; the "NA" and rating branches leave it
            // as it was, and the radio listener sets it to true for Yes and N/A.
            if ((report.getTargetDateFlag().equalsIgnoreCase("Y")) && TextUtils.isEmpty(holder.targetDateEdit.getText().toString().trim())) {
                holder.targetDateEdit.setError("Field Required");
                targetDateValid = false;
            }
            else {
                holder.targetDateEdit.setError(null);
                targetDateValid = true;
            }

            if ((report.getReference().equalsIgnoreCase("Y")) && TextUtils.isEmpty(holder.commentsEdit.getText().toString().trim())) {
                holder.commentsEdit.setError("Field Required");
                commentValid = false;
            } else {
                report.setLegacyActive(true);
                holder.commentsEdit.setError(null);
                commentValid = true;
            }

            if ((report.getUnit().equalsIgnoreCase("Y")) && !hasAttachedImages(holder, report)) {

                holder.imageErrorText.setVisibility(View.VISIBLE);
                attachmentValid = false;
            } else {
                // Check for Attachment
                attachmentValid = true;
                holder.imageErrorText.setVisibility(View.GONE);
            }


        } else if (report.getEmail().equalsIgnoreCase("NA")) {
            // N/A hides the answer fields and drops the photo rule altogether, but still needs a
            // comment.
            hideNotApplicableFields(holder, report);
            holder.notApplicableButton.setChecked(true);
            holder.imageErrorText.setVisibility(View.GONE);
            attachmentValid = true;
            // Here the text is not trimmed, so a comment of only spaces passes.
            if (TextUtils.isEmpty(holder.commentsEdit.getText().toString())) {
                holder.commentsEdit.setError("Field Required");
                commentValid = false;
            } else {
                report.setLegacyActive(true);
                holder.commentsEdit.setError(null);
                commentValid = true;
            }
        } else {
            // Any other Email value is parsed as a float rating, such as "3.5" written by the
            // rating listener; a non-numeric value throws NumberFormatException.
            holder.ratingBar.setRating(Float.parseFloat(report.getEmail()));

            if ((report.getPriority().equalsIgnoreCase("Y")) && TextUtils.isEmpty(holder.commentsEdit.getText().toString().trim())) {
                holder.commentsEdit.setError("Field Required");
                commentValid = false;
            } else {
                report.setLegacyActive(true);
                commentValid = true;
            }

            if ((report.getLocale().equalsIgnoreCase("Y")) && !hasAttachedImages(holder, report)) {

                holder.imageErrorText.setVisibility(View.VISIBLE);
                attachmentValid = false;
            } else {
                // Check for Attachment
                attachmentValid = true;
                holder.imageErrorText.setVisibility(View.GONE);
            }
        }

        // A locked topic hides every error mark and shows the target date whenever TargetDateFlag
        // is "Y". Only the views change; the validity fields keep the values computed above.
        if (!TextUtils.isEmpty(readOnlyFlag) && readOnlyFlag.equalsIgnoreCase("Y")) {
            holder.imageErrorText.setText("");
            holder.imageErrorText.setVisibility(View.GONE);
            holder.commentsEdit.setError(null);
            holder.targetDateEdit.setError(null);

            if (!TextUtils.isEmpty(report.getTargetDateFlag()) && report.getTargetDateFlag().equalsIgnoreCase("Y")) {
                holder.targetDateEdit.setVisibility(View.VISIBLE);
            } else {
                holder.targetDateEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes an empty value for every field in getItems, keyed by Category, Address, Phone and the
     * field id. The N/A submit path calls it to blank the stored dynamic values; holder is not
     * read.
     */
    public void saveAttachments(QuestionViewHolder holder, Report question) {
        ArrayList<LongRecord> attachmentFields = question.getItems();
        if (attachmentFields != null && attachmentFields.size() != 0) {
            for (int k = 0; k < attachmentFields.size(); k++) {
                UserAuditFieldDao.updateUserField(database, question.getCategory(),
                        question.getAddress(), question.getPhone(), attachmentFields.get(k).getFieldId(), "");
            }
        }
    }


    /**
     * Called first in onBindViewHolder, so the dynamic fields rebuilt on each bind do not pile up
     * in the same layout.
     */
    public void clearLayout(LinearLayout layout) {
        final int childCount = layout.getChildCount();
        if (childCount > 0) {
            layout.removeAllViews();
        }
    }

    // Delete image files from folder
    public void deleteImageFiles(QuestionViewHolder holder, Report report) {
        System.out.println("------------DELETE IMAGES------------------");

        if (getImageNames(report) == null || getImageNames(report).size() == 0) {
            return;
        }

        for (int i = 0; i < getImageNames(report).size(); i++) {
            String iName = getImageNames(report).get(i);
            // An empty slot names no file; its path would be the image folder itself.
            if (TextUtils.isEmpty(iName)) {
                continue;
            }
            System.out.println("ImageName FROM DB --- " + iName);
            // Each name is resolved under StorageHelper's storage path. A file that is missing or
            // cannot be deleted makes forceDelete throw; the exception is printed and the loop
            // goes on to the next name.
            String imagePath = new StorageHelper().getStoragePath(context) + "/" + iName;
            System.out.println("IMAGE PATH  --- " + imagePath);
            File file = new File(imagePath);

            try {
                FileUtils.forceDelete(file);
                System.out.println("file Deleted :" + file.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // UI
        resetImageViews(holder);
    }

    /**
     * Shown when a slot already holds an image. Delete empties the slot and clears Landline as a
     * whole, dropping every stored name, so the next collectAttachments rebuilds the list from the
     * slot tags alone. For a question with a State, the removed path is also added to
     * deletedImages.
     */
    public void showImageOptions(ImageView imageView, Report question) {
        final CharSequence[] options = {"Delete", "Replace"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Update Attachment");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Delete")) {
                    if (!TextUtils.isEmpty(question.getState())) {
                        deletedImages.add(imageView.getTag().toString());
                    }
                    imageView.setTag(null);
                    imageView.setImageResource(R.drawable.ic_camera_alt_black_24dp);
                    question.setLandline("");
                } else if (options[item].equals("Replace")) {
                    if (!TextUtils.isEmpty(question.getState())) {
                        deletedImages.add(imageView.getTag().toString());
                        question.setLandline("");
                    }
                    showAttachmentDialog(imageView, item);
                }
            }
        });
        builder.show();
    }

    /**
     * Locks a card of a completed topic. The target date stays visible only when a date is stored
     * in Company; otherwise its error is cleared and it is hidden.
     */
    public void lockQuestion(QuestionViewHolder holder, Report question) {

        // Hide Submit Button
        // 1.Hide Target Date
        // 2.Hide Error Text
        // 3.Disable Target Date
        // 4.Disable Comments EditText
        // 5.Disable Spinner
        // 6.Disable Radio Button
        // 7.Disable SimpleRating Bar

        holder.submitButton.setVisibility(View.GONE);

        if (TextUtils.isEmpty(question.getCompany())) {
            holder.targetDateEdit.setError(null);
            holder.targetDateEdit.setVisibility(View.GONE);
        }

        holder.imageErrorText.setVisibility(View.GONE);


        disableEditText(holder.targetDateEdit);
        disableEditText(holder.commentsEdit);
        holder.adherenceSpinner.setEnabled(false);
        disableRadioGroup(holder.answerGroup);
        holder.ratingBar.setEnabled(false);
        holder.ratingBar.setIndicator(true);
        holder.ratingBar.setFocusable(false);


        // Set Color For all Radio Button
        int color = Color.parseColor("#000000");

        // setButtonTintList exists from API 21, hence the check; below that, only the button text
        // turns black.
        if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
        {
            holder.yesButton.setButtonTintList(ColorStateList.valueOf(color));
        }
        holder.yesButton.setTextColor(Color.BLACK);

        holder.noButton.setTextColor(Color.BLACK);
        if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            holder.noButton.setButtonTintList(ColorStateList.valueOf(color));
        }

        holder.notApplicableButton.setTextColor(Color.BLACK);
        if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
        {
            holder.notApplicableButton.setButtonTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * Builds the five photo slots of a card. Each slot is mapped to its index, shows the camera
     * icon and, when Landline names an image for it, loads that file. A loaded slot's tag is set
     * to its full path, which marks it as filled for hasAttachedImages and collectAttachments.
     */
    public void addImageViews(Report question, QuestionViewHolder holder, int questionPosition) {
        String imageName = "";

        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            // All five slots get the same id: the integer formed by joining Address, Phone and
            // Category, so "12", "3" and "4" give 1234. A non-digit part or a result beyond int
            // range makes parseInt throw, and no slots are added from that point on.
            imageView.setId(Integer.parseInt(question.getAddress() + question.getPhone() + question.getCategory()));
            imageView.setImageResource(R.drawable.ic_camera_alt_black_24dp);
            imageSlotIndex.put(imageView, i);

            // getImageNames always returns five entries, so the index check passes for every slot.
            // With Landline empty, imageName is reset, so a slot never inherits the previous
            // slot's name.
            if (TextUtils.isEmpty(question.getLandline())) {
                imageName = "";
            } else if(i<getImageNames(question).size()){
                imageName = getImageNames(question).get(i);
            }

            if (!TextUtils.isEmpty(imageName)) {
                // The name must contain a dot with a digit right before it, as in getImageNames;
                // "x_2.jpg" belongs to slot 2.
                String TempImgName = imageName.substring(0, imageName.indexOf("."));
                int iname = Integer.parseInt(String.valueOf(TempImgName.charAt(TempImgName.length() - 1)));

                // The image is loaded only when the digit in the file name matches this slot, as
                // getImageNames places each name.
                if (iname == i) {
                    String imagePath = new StorageHelper().getStoragePath(context) + "/" + imageName;
                    File imgPath = new File(imagePath);
                    Uri imgUri = Uri.fromFile(imgPath);
                    imageView.setTag(imagePath);
                    RequestCreator request = Picasso.get().load(imgUri);
                    request.fit();
                    request.noPlaceholder();
                    request.centerCrop();
                    request.noFade();
                    request.into(imageView);
                }
            }

            // On a locked topic, slots without an image are hidden, so only stored photos show.
            if (!TextUtils.isEmpty(readOnlyFlag) && readOnlyFlag.equalsIgnoreCase("Y") && TextUtils.isEmpty(imageName)) {
                imageView.setVisibility(View.GONE);
            }

            // These sizes are raw pixels, not dp, so the slot's on-screen size varies with screen
            // density.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(130, 150));
            imageView.setMaxHeight(100);
            imageView.setMaxWidth(100);


            // Add views to layout
            holder.imageLayout.addView(imageView);

            // The listener needs its own final copy, because imageName is reassigned on later
            // iterations and an inner class may only use effectively final locals.
            final String imageNameForClick = imageName;

            //set click listener to launch image picker/camera
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Remembered so that loadQuestionImage puts a later camera or gallery result
                    // into this slot.
                    lastClickedImageView = imageView;

                    try {
                        // Locked topic: preview the stored file. Filled slot: Delete/Replace menu.
                        // Empty slot: attachment dialog. The catch keeps any failure here from
                        // escaping the click handler.
                        if (!TextUtils.isEmpty(readOnlyFlag) && readOnlyFlag.equalsIgnoreCase("Y")) {
                            String imagePath = new StorageHelper().getStoragePath(context) + "/" + imageNameForClick;
                            showFullImage(imagePath);
                        } else {
                            if (imageView.getTag() != null) {
                                showImageOptions(imageView, question);
                            } else {
                                showAttachmentDialog(imageView, questionPosition);
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("Camera Issue...........");
                        e.printStackTrace();
                    }

                }
            });

        }


    }

    /**
     * Builds a read-only TEXTBOX as a TextInputLayout wrapping a TextInputEditText, both with the
     * integer of field.getId() as id, so a non-numeric id throws. The edit text's tag is
     * field.getTag(), the "Y" mandatory marker that validateDynamicFields reads only on direct
     * children of dynamicLayout.
     */
    public TextInputLayout createTextBoxField(LongRecord field) {
        TextInputLayout dynamicTextInputLayout = new TextInputLayout(context);
        dynamicTextInputLayout.setId(Integer.parseInt(field.getId()));
        dynamicTextInputLayout.setLayoutParams(createLayoutParams());
        dynamicTextInputLayout.setHint(field.getHint());

        TextInputEditText dynamicEditText = new TextInputEditText(context);
        dynamicEditText.setLayoutParams(createLayoutParams());
        dynamicEditText.setTextSize(15);
        makeTextAreaReadOnly(dynamicEditText);
        dynamicEditText.setTextColor(Color.BLACK); //Update for readonly
        dynamicEditText.setId(Integer.parseInt(field.getId()));
        dynamicEditText.setTag(field.getTag());
        dynamicEditText.setHint(field.getHint());
        dynamicEditText.setText(field.getValue());
        dynamicEditText.setSingleLine(false);

        dynamicTextInputLayout.addView(dynamicEditText);
        return dynamicTextInputLayout;
    }

    /**
     * Adds a view to dynamicLayout for each field in getItems, chosen by type TEXTBOX, TEXTAREA or
     * MODEL, ignoring case; null entries and other types add nothing. The try wraps the whole
     * loop, so an exception on one field, such as a null type or a non-numeric id, is printed and
     * leaves the later fields unadded.
     */
    public void addDynamicFields(Report question, QuestionViewHolder holder, int position) {

        try {
            ArrayList<LongRecord> dynamicFields = question.getItems();
            if (dynamicFields == null || dynamicFields.size() == 0) {
                return;
            }
            for (int i = 0; i < dynamicFields.size(); i++) {

                LongRecord field = dynamicFields.get(i);

                // Check for empty initial values
                if (field == null) {
                    continue;
                } else if (field.getType().equalsIgnoreCase("TEXTBOX")) {

                    // Create and customize Text Field
                    TextInputLayout dynamicTextInputLayout = createTextBoxField(field);

                    // The text box is already read-only; a locked topic also disables its wrapper.
                    if (!TextUtils.isEmpty(readOnlyFlag) && readOnlyFlag.equalsIgnoreCase("Y")) {
                        disableInputLayout(dynamicTextInputLayout);
                    }

                    // Add TextInputLayout View to Layout
                    holder.dynamicLayout.addView(dynamicTextInputLayout);

                }
                else if (field.getType().equalsIgnoreCase("TEXTAREA")) {
                    TextInputEditText questionEditText = createTextAreaField(field);

                    if (!TextUtils.isEmpty(readOnlyFlag) && readOnlyFlag.equalsIgnoreCase("Y")) {
                        makeTextAreaReadOnly(questionEditText);
                    }

                    // Add text area View to Layout
                    holder.dynamicLayout.addView(questionEditText);

                } else if (field.getType().equalsIgnoreCase("MODEL")) {
                    MaterialSpinner spinnerView = createSpinnerField(field, question);
                    if (!TextUtils.isEmpty(readOnlyFlag) && readOnlyFlag.equalsIgnoreCase("Y")) {
                        spinnerView.setClickable(false);
                    }
                    holder.dynamicLayout.addView(spinnerView);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a MODEL field as a spinner over every DssModel in the database, reloaded on each call
     * and shown through toString in spinner_row's txtValue. It is always disabled and unclickable,
     * with transparent base and highlight colours, so it only displays the stored choice. Its id
     * must parse as an integer, and its tag is the mandatory marker.
     */
    public MaterialSpinner createSpinnerField(LongRecord field, Report report) {

        MaterialSpinner modelSpinner = new MaterialSpinner(context);
        modelSpinner.setLayoutParams(createLayoutParams());
        modelSpinner.setFloatingLabelText(field.getHint());
        modelSpinner.setClickable(false);
        modelSpinner.setEnabled(false);
        modelSpinner.setBaseColor(Color.TRANSPARENT);
        modelSpinner.setHighlightColor(Color.TRANSPARENT);
        modelSpinner.setId(Integer.parseInt(field.getFieldId()));
        modelSpinner.setTag(field.getTag());
        // Only the left padding is set to 0; top, right and bottom keep the spinner's own values.
        modelSpinner.setPadding(0, modelSpinner.getPaddingTop(), modelSpinner.getPaddingRight(), modelSpinner.getPaddingBottom());

        ArrayList<DssModel> assessmentModels = DssModelDao.getAllDssModels(database);

        ArrayAdapter<DssModel> assesmentModelAdapter = new ArrayAdapter<DssModel>(context, R.layout.spinner_row, R.id.txtValue, assessmentModels);
        modelSpinner.setAdapter(assesmentModelAdapter);

        // The stored value is matched against each model's toString, ignoring case; with no match,
        // position 0 is selected.
        if (!TextUtils.isEmpty(field.getValue())) {
            int selectedPosition = findSpinnerPosition(modelSpinner, field.getValue());
            modelSpinner.setSelection(selectedPosition);
        }

        return modelSpinner;
    }

    /**
     * Returns a read-only multi-line edit text for a TEXTAREA, with id from field.getFieldId(),
     * which must be numeric, and the field's tag, hint and value. It is added to dynamicLayout
     * directly, so validateDynamicFields checks it and collects its value.
     */
    public TextInputEditText createTextAreaField(LongRecord field) {
        // Setup Dynamic TextInput Layout
        TextInputLayout dynamicTextInputLayout = new TextInputLayout(context);
        dynamicTextInputLayout.setId(Integer.parseInt(field.getFieldId()));
        dynamicTextInputLayout.setLayoutParams(createLayoutParams());
        dynamicTextInputLayout.setHint(field.getHint());

        TextInputEditText dynamicEditText = new TextInputEditText(context);
        dynamicEditText.setLayoutParams(createLayoutParams());
        dynamicEditText.setTextSize(15);
        makeTextAreaReadOnly(dynamicEditText);
        dynamicEditText.setTextColor(Color.BLACK);
        dynamicEditText.setId(Integer.parseInt(field.getFieldId()));
        dynamicEditText.setTag(field.getTag());
        dynamicEditText.setHint(field.getHint());
        dynamicEditText.setText(field.getValue());
        dynamicEditText.setSingleLine(false);
        // Multi-line text with no enter action on the keyboard; ScrollingMovementMethod lets long
        // text scroll inside the view, with the scroll bar drawn outside the padding.
        dynamicEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        dynamicEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        dynamicEditText.setVerticalScrollBarEnabled(true);
        dynamicEditText.setMovementMethod(ScrollingMovementMethod.getInstance());
        dynamicEditText.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

        // Copies the text back from the view, so the field's value matches exactly what is shown.
        field.setValue(dynamicEditText.getText().toString());

        return dynamicEditText;
    }

    /**
     * Turns a saved score into the adherence percentage that bindScoreSpinner looks up: State
     * divided by Postcode, times 100, rounded to two decimals, then truncated to int. State "2"
     * with Postcode "3" gives 66.666…, then 66.67, returned as "66". A zero Postcode gives
     * Infinity or NaN, whose intValue is Integer.MAX_VALUE or 0; a non-numeric string throws
     * NumberFormatException.
     */
    public String computeDealerScore(Report question) {
        double dScore = ((Double.parseDouble(question.getState()) / Double.parseDouble(question.getPostcode())) * 100);
        dScore = (double) Math.round(dScore * 100) / 100;
        return String.valueOf(new Double(dScore).intValue());
    }

    /**
     * Builds the comma-joined name list, stores it in Landline and returns it. Names already in
     * Landline come first, then the file name of every slot whose tag is non-empty. Slots loaded
     * from Landline carry tags too, so the non-N/A submit path clears Landline first to avoid
     * listing a stored name twice. With no names the result is the empty string.
     */
    public String collectAttachments(LinearLayout imageLayout, Report question) {

        String joined = "";

        if (imageLayout != null) {
            int childCount = imageLayout.getChildCount();
            String photographName = "";
            List<String> allImageNames = new ArrayList<String>();

            // Include existing imageNames
            for (int k = 0; k < 5; k++) {
                // Landline is reparsed for each of the five slots, and empty slot entries are
                // skipped.
                if (!TextUtils.isEmpty(question.getLandline())) {
                    if(k<getImageNames(question).size()) {
                        String hImgName = getImageNames(question).get(k);
                        if (!(hImgName.equals(""))) {
                            allImageNames.add(hImgName);
                        }
                    }
                }
            }

            if (childCount != 0) {
                for (int i = 0; i < childCount; i++) {
                    View view = imageLayout.getChildAt(i);
                    Object tag = view.getTag();
                    if (tag != null && !TextUtils.isEmpty(tag.toString())) {
                        Calendar cal = Calendar.getInstance();
                        String exStoragePath = Environment.getExternalStorageDirectory().toString();
                        System.out.println("Img Path FROM INTENT---- " + tag.toString());
                        String InputImagePath = tag.toString();
                        String AppFolderPath = exStoragePath + "/DSS/Images";
                        String extension = InputImagePath.replaceAll("^.*\\.", "");
                        String OutputImagePath = "dss_" + Utils.randomString(Constants.ALPHANUMERIC, 3) + "_" + String.valueOf(question.getAddress() + question.getPhone() + question.getCategory()) + cal.getTimeInMillis() / 1000 + i + "." + extension;
                        photographName = InputImagePath;
                        File file = null;
                        try {
                            file = new File(InputImagePath);
                            System.out.println(file.getName());
                            // Only the last path segment is kept, and addImageViews later looks
                            // that name up under StorageHelper's storage path, wherever the picked
                            // file actually lies.
                            photographName = file.getName();
                            System.out.println("Img Path OF NEW File---- " + file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            File fnew = new File(tag.toString());
                            photographName = fnew.getName();
                        }
                        allImageNames.add(photographName);
                    }
                }
            }

            // A single name is stored without a comma, which getImageNames reads back as a
            // one-name list.
            if (allImageNames.size() != 0) {
                if (allImageNames.size() > 1) {
                    joined = StringUtils.join(allImageNames, ',');
                } else {
                    joined = allImageNames.get(0);
                }
            }
        }
        System.out.println("Attachment ---- " + joined);
        question.setLandline(joined);
        return joined;
    }

    public List<String> getImageNames(Report question) {
        // get Landline - Images
        List<String> imgs = new ArrayList<>();
        List<String> fileImages = new ArrayList<>();

        String landline = question.getLandline();
        if (!TextUtils.isEmpty(landline)) {
            // A value without a comma is one name. Arrays.asList returns a fixed-size list, and
            // imgs is only read after this.
            if (landline.contains(",")) {
                imgs = Arrays.asList(landline.split(","));
            } else {
                imgs.add(landline);
            }
        }

        // The list has five entries, one per image slot. Callers index it with 0..4 without a
        // size check once Landline is set.
        for (int i = 0; i < 5; i++)
            fileImages.add("");

        for (int j = 0; j < imgs.size(); j++) {
            String tmpImgName = imgs.get(j);
            // Slot index is the last character before the extension
            String TempImgName = tmpImgName.substring(0, tmpImgName.indexOf("."));
            // Every stored name must contain a dot with a digit just before it. Otherwise this
            // throws a StringIndexOutOfBounds or NumberFormatException. Only one digit is read,
            // and it must be a slot number 0..4, or set throws IndexOutOfBounds.
            int iname = Integer.parseInt(String.valueOf(TempImgName.charAt(TempImgName.length() - 1)));
            // set replaces the slot's placeholder, so the list keeps five entries whatever the
            // order of the stored names. For "b3.jpg,a0.jpg" the result is
            // ["a0.jpg","","","b3.jpg",""].
            fileImages.set(iname, tmpImgName);
        }

        return fileImages;

    }

    /**
     * Full width with wrapped height; each call returns a new instance, so no two views share one
     * params object.
     */
    public LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lays out a card from the question and its topic's lock state: lock, N/A button, comments,
     * text and scores, photo slots, then either the Yes/No controls or the rating bar, and finally
     * the dynamic fields. It does not restore the chosen answer; onBindViewHolder calls
     * bindAnswerState for that.
     */
    public void bindQuestion(QuestionViewHolder holder, Report question, int position) {
        // Fetch the complete flag based on topic
        // If topic is completed. Lock all the fields.

        readOnlyFlag = UserAuditDao.getCompleteFlag(database, question.getCategory());
        if (!TextUtils.isEmpty(readOnlyFlag) && readOnlyFlag.equalsIgnoreCase("Y")) {
            lockQuestion(holder, question);
        }

        // The N/A button shows for any non-empty NotApplicableFlag except "N"; INVISIBLE keeps its
        // space in the row.
        if (!TextUtils.isEmpty(question.getNotApplicableFlag()) && !question.getNotApplicableFlag().equalsIgnoreCase("N")) {
            holder.notApplicableButton.setVisibility(View.VISIBLE);
        } else {
            holder.notApplicableButton.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(question.getStatus()) && question.getStatus().equalsIgnoreCase("Y")) {
            holder.commentsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.commentsLayout.setVisibility(View.GONE);
        }

        holder.borderImage.setBackgroundResource(R.drawable.cardview_border_ascent);
        // Set text for questions
        holder.questionText.setText(Html.fromHtml(question.getCountry()).toString());
        holder.maxScoreText.setText("Max Score :" + question.getPostcode());

        // A non-empty State marks a question saved before: its score, a green border and a "Saved"
        // button are shown.
        if (!TextUtils.isEmpty(question.getState())) {
            holder.dealerScoreText.setText("Dealer Score :" + Float.parseFloat(question.getState()));
            holder.borderImage.setBackgroundResource(R.drawable.cardview_border_green);
            holder.submitButton.setBackgroundResource(R.drawable.roundedbuttongreen);
            holder.submitButton.setText("Saved");
        } else {
            holder.dealerScoreText.setText("Dealer Score : 0");
        }

        // Set comments if present
        if (!TextUtils.isEmpty(question.getGroup())) {
            holder.commentsEdit.setText(question.getGroup());
        }

        // Check to show Image View
        if (question.getTimezone().equalsIgnoreCase("Y")) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            // Slots are added only to an empty layout, so rebinding the same holder does not add a
            // second set of five.
            if (holder.imageLayout.getChildCount() == 0) {
                addImageViews(question, holder, position);
            }
        } else {
            holder.imageLayout.setVisibility(View.INVISIBLE);
            holder.imageErrorText.setVisibility(View.GONE);
        }


        // Each edit is copied into Group at once, so Group always holds the current comment text
        // when submit saves the question.
        holder.commentsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                question.setGroup(s.toString());
            }
        });

        // Handle views based on question tag
        String questionTag = question.getTag();

        // YNTYPE questions use the radio buttons with the adherence spinner and target date; every
        // other tag uses the rating bar.
        if (questionTag.equalsIgnoreCase("YNTYPE")) {
            holder.switchLayout.setVisibility(View.VISIBLE);
            holder.ratingLayout.setVisibility(View.GONE);
            holder.adherenceSpinner.setVisibility(View.GONE);
            holder.targetDateEdit.setVisibility(View.GONE);

            // Company holds the target date text written by setupTargetDatePicker.
            if (!TextUtils.isEmpty(question.getCompany())) {
                holder.targetDateEdit.setText(question.getCompany());
            }

            bindScoreSpinner(holder, question);
            setupTargetDatePicker(holder, question);

        } else {
            holder.yesButton.setVisibility(View.GONE);
            holder.noButton.setVisibility(View.GONE);
            holder.adherenceSpinner.setVisibility(View.GONE);
            holder.targetDateEdit.setVisibility(View.GONE);
            holder.ratingLayout.setVisibility(View.VISIBLE);

            // An N/A answer shows zero stars; otherwise a saved State is shown as the star count.
            if (!TextUtils.isEmpty(question.getEmail()) && question.getEmail().equalsIgnoreCase("NA")) {
                holder.ratingBar.setRating(0);
            } else if (!TextUtils.isEmpty(question.getState())) {
                holder.ratingBar.setRating(Float.parseFloat(question.getState()));
            }

            //Bind rating
            holder.ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

                    // Clear Radio Buttons
                    holder.answerGroup.clearCheck();

                    // Show Dynamic Layout
                    holder.dynamicLayout.setVisibility(View.VISIBLE);

                    // Set image
                    if (question.getTimezone().equalsIgnoreCase("Y")) {
                        holder.imageLayout.setVisibility(View.VISIBLE);
                    }

                    // The rating is stored in Email rounded to two decimals, and the score is its
                    // share of five stars times Postcode: 3.5 stars with Postcode "10" gives 7.0.
                    // A numeric Email is what sends bindAnswerState to its rating branch.
                    double roundedRating = Math.round(rating * 100.0) / 100.0;
                    question.setEmail(String.valueOf(roundedRating));
                    double ratingScore = (roundedRating * Float.parseFloat(question.getPostcode())) / 5.0;

                    holder.dealerScoreText.setText("Dealer Score :" + String.valueOf(Math.round(ratingScore * 100.0) / 100.0));
                    question.setScore(String.valueOf(Math.round(ratingScore * 100.0) / 100.0));
                }
            });

        }

        // dynamicLayout was cleared at the start of onBindViewHolder, so each bind builds the
        // fields once.
        addDynamicFields(question, holder, position);

    }

    /**
     * Creates the target file, keeps its path in cameraPhotoPath and asks the camera to write
     * there through a FileProvider content URI with authority package name plus ".provider".
     * getUriForFile throws IllegalArgumentException when no provider with that authority covers
     * the file. The result comes back to the activity under request code 100; if the file cannot
     * be created, nothing is launched.
     */
    public void dispatchCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = createImageFile();
        if (photoFile != null) {
            cameraPhotoPath = photoFile.getPath();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile));
            activity.startActivityForResult(cameraIntent, 100); // Use startActivityForResult
        }
    }

    /**
     * Starts the system image picker under request code 101. It also creates an empty temp file
     * and passes it as EXTRA_OUTPUT; if creation fails, nothing is launched.
     */
    public void dispatchGalleryIntent() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        File photoFile = createImageFile();
        if (photoFile != null) {
            galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
            activity.startActivityForResult(galleryIntent, 101);
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Puts a picked or captured image into the slot tapped last. The tag set to photoPath marks
     * the slot as filled and is what collectAttachments turns into a stored name, while Picasso
     * loads the separate Uri path.
     */
    public void loadQuestionImage(String photoPath, Uri path) {
        lastClickedImageView.setTag(photoPath);
        RequestCreator request = Picasso.get().load(path);
        request.fit();
        request.noPlaceholder();
        request.centerCrop();
        request.noFade();
        request.into(lastClickedImageView);
    }

 /**
  * Binds the question at position: clears dynamic fields, lays out the card, restores a stored
  * answer, then attaches the radio and submit listeners, which capture this holder and question.
  */
 @Override
    public void onBindViewHolder(QuestionViewHolder holder, final int position) {
        // Check for Empty Dynamic Layout
        clearLayout(holder.dynamicLayout);

        // Set Current question
        final Report question = questions.get(position);

        // Bind generic fields
        bindQuestion(holder, question, position);

        if (!TextUtils.isEmpty(question.getEmail())) {
            bindAnswerState(holder, question, position);
        }

        // On Radio Button Checked
        holder.answerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    // Yes clears any target date and scores the full Postcode.
                    case R.id.rdYes:
                        holder.yesButton.setChecked(true);
                        question.setEmail("Y");

                        // Target date not required for YES
                        targetDateValid = true;
                        question.setCompany("");

                        try {
                            holder.dealerScoreText.setText("Dealer Score :" + Float.parseFloat(question.getPostcode()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        question.setScore(question.getPostcode());

                        // Show fields for YES
                        showYesAnswerFields(holder, question);
                        break;

                    case R.id.rdNo:
                        // No takes its score from the adherence spinner when Adherence is
                        // non-empty, with the same formula as bindScoreSpinner; otherwise the
                        // score is 0.
                        holder.noButton.setSelected(true);
                        question.setEmail("N");
                        showNoAnswerFields(holder, question);

                        if (!TextUtils.isEmpty(question.getAdherence())) {
                            Object item = holder.adherenceSpinner.getSelectedItem();
                            if (null != item) {
                                question.setOwner( item.toString());
                                dealerScore = ((Integer.parseInt(item.toString()) * Float.parseFloat(question.getPostcode())) / 100);
                                dealerScore = (double) Math.round(dealerScore * 100) / 100;
                                holder.dealerScoreText.setText("Dealer Score :" + String.valueOf(dealerScore));
                                question.setScore(String.valueOf(dealerScore));
                            }

                        } else {
                            holder.dealerScoreText.setText("Dealer Score : 0");
                            question.setScore("0");
                        }

                        break;

                    // N/A also scores the full Postcode and hides the answer fields, leaving only
                    // the comment.
                    case R.id.rdNotApplicable:
                        holder.notApplicableButton.setSelected(true);
                        question.setEmail("NA");

                        // Handle not applicable fields
                        notApplicableFlag = true;
                        targetDateValid = true;
                        holder.imageErrorText.setVisibility(View.GONE);

                        // Comments
                        holder.commentsEdit.setError(null);

                        // Set Score
                        holder.dealerScoreText.setText("Dealer Score :" + question.getPostcode());
                        question.setScore(question.getPostcode());
                        hideNotApplicableFields(holder, question);
                        break;

                }

            }

        });


        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submit needs an answer in Email. bindAnswerState runs first because it
                // recomputes the comment, photo and date fields tested below.
                // validateDynamicFields both checks and fills dynamicFieldValues; it runs twice
                // here and gives the same result each time.
                if (!TextUtils.isEmpty(question.getEmail())) {
                    bindAnswerState(holder, question, position);
                    System.out.println("Dynamic Field --- " + validateDynamicFields(holder, question));
                    System.out.println("Attachment -- " + attachmentValid);
                    System.out.println("Comment --- " + commentValid);
                    System.out.println("Target Date ---- " + targetDateValid);

                    if (validateDynamicFields(holder, question) && attachmentValid && commentValid && targetDateValid) {

                        // Not applicable: reset answer data
                        if (question.getEmail().equalsIgnoreCase("NA")) {

                            // clear Dynamic Array
                            if(dynamicFieldValues!=null) {
                                dynamicFieldValues.clear();
                            }

                            // Reset Target Date
                            holder.targetDateEdit.setText("");

                            // Reset Spinner
                            holder.adherenceSpinner.setSelection(0);

                            // Clear target date and adherence
                            question.setCompany("");
                            question.setOwner( "");
                            saveAttachments(holder, question);
                            // Reset dynamic fields
                            resetDynamicFields(holder, question);

                            // Check to see if NA has images and clean up
                            if (!TextUtils.isEmpty(collectAttachments(holder.imageLayout, question))) {
                                // collectAttachments writes Landline before deleteImageFiles reads
                                // it, so both stored and newly added images are deleted from
                                // storage; Landline is cleared afterwards.
                                deleteImageFiles(holder, question);
                                question.setLandline("");
                            }
                        } else {

                            // Reset images
                            question.setLandline("");
                            // Landline is cleared first so the list is built from the slot tags
                            // alone; stored images still carry tags from addImageViews, so they
                            // are kept.
                            question.setLandline(collectAttachments(holder.imageLayout, question));

                            // Save dynamic fields to Db
                            if (!dynamicFieldValues.isEmpty()) {
                                // Values gathered by validateDynamicFields are written per view
                                // id, which is the field's numeric id.
                                for (Map.Entry<String, String> entry : dynamicFieldValues.entrySet()) {
                                    System.out.printf("%s -> %s%n", entry.getKey(), entry.getValue());

                                    // Add dynamic field to the Database
                                    UserAuditFieldDao.updateUserField(database, question.getCategory(), question.getAddress(), question.getPhone(), entry.getKey(), entry.getValue()
                                    );
                                }
                            }
                        }
                        // Set update date
                        question.setWebsite(DateUtils.getTodayDisplayDate());

                        // Save question
                        UserAuditQuestionTopicMapDB.updateTopicMap(question, database);

                        // Green
                        holder.borderImage.setBackgroundResource(R.drawable.cardview_border_green);
                        holder.submitButton.setBackgroundResource(R.drawable.roundedbuttongreen);
                        holder.submitButton.setText("Saved");
                    } else {
                        showFillDetailsAlert();
                    }
                } else {
                    showMessageAlert("Please attempt the question");
                }
            }
        });
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only recycled for
     * its own position; bindQuestion relies on this when it skips adding photo slots to a
     * non-empty layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's layout_* attributes are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_content_new_one, null);
        return new QuestionViewHolder(view);
    }

    // Reset Dynamic Fields
    public void resetDynamicFields(QuestionViewHolder holder, Report question) {
        System.out.println("------------RESET DYNAMIC FIELD------------------");

        // Clears text areas and resets model spinners to position 0. Their tags are nulled too, so
        // validateDynamicFields no longer treats these views as mandatory until the next bind
        // recreates them. Text boxes inside a TextInputLayout are not reached.
        if (holder.dynamicLayout != null && holder.dynamicLayout.getChildCount() != 0) {
            for (int j = 0; j < holder.dynamicLayout.getChildCount(); j++) {
                View view = holder.dynamicLayout.getChildAt(j);

                if (view instanceof TextInputEditText) {
                    EditText targetView = ((TextInputEditText) view);
                    targetView.setTag(null);
                    targetView.setText("");
                } else if (view instanceof MaterialSpinner) {
                    MaterialSpinner targetSpinner = (MaterialSpinner) view;
                    targetSpinner.setTag(null);
                    targetSpinner.setSelection(0);
                }
            }
        }

    }

    /**
     * Shows dynamic fields, photo slots and the target date row, which starts hidden in the
     * holder. The date field and adherence spinner each show only when TargetDateFlag or Adherence
     * is "Y"; photo slots are shown without checking Timezone.
     */
    public void showNoAnswerFields(QuestionViewHolder holder, Report question) {

        // Dynamic Layout
        holder.dynamicLayout.setVisibility(View.VISIBLE);

        holder.imageLayout.setVisibility(View.VISIBLE);

        holder.targetDateLayout.setVisibility(View.VISIBLE);
        if (question.getTargetDateFlag().equalsIgnoreCase("Y")) {
            holder.targetDateEdit.setVisibility(View.VISIBLE);
        } else {
            holder.targetDateEdit.setVisibility(View.GONE);
        }

        // Spinner
        if (question.getAdherence().equalsIgnoreCase("Y")) {
            holder.adherenceSpinner.setVisibility(View.VISIBLE);
        } else {
            holder.adherenceSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Hides spinner, date, dynamic fields and photo slots; the comment stays, since an N/A answer
     * needs one.
     */
    public void hideNotApplicableFields(QuestionViewHolder holder, Report question) {

        // Hide Spinner
        holder.adherenceSpinner.setVisibility(View.GONE);

        // Hide Target field
        holder.targetDateEdit.setVisibility(View.GONE);

        // Disable Dynamic Layout
        holder.dynamicLayout.setVisibility(View.GONE);

        // Disable ImageView
        holder.imageLayout.setVisibility(View.GONE);
    }

    /**
     * Shows dynamic fields and hides spinner and date. Photo slots are shown when Timezone is "Y"
     * and otherwise left as they were.
     */
    public void showYesAnswerFields(QuestionViewHolder holder, Report question) {

        // Dynamic Layout
        holder.dynamicLayout.setVisibility(View.VISIBLE);

        // Spinner
        holder.adherenceSpinner.setVisibility(View.GONE);

        // Target Date
        holder.targetDateEdit.setVisibility(View.GONE);

        // Image View
        if (question.getTimezone().equalsIgnoreCase("Y")) {
            holder.imageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Warning shown when any check fails on submit; OK dismisses it with an animation.
     */
    public void showFillDetailsAlert() {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Fill the Required Details.")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Same warning style with a caller-supplied title; submit uses it when no answer was chosen.
     */
    public void showMessageAlert(String message) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(message)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Looks up the card's views once per holder. The target date row and image error text start
     * hidden, and the adherence spinner gets its entries from the adherenceArray resource; the
     * score code parses the selected entry's text as an integer.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {

        // Linear Layout
        public LinearLayout dynamicLayout;
        public LinearLayout imageLayout;
        public LinearLayout ratingLayout;
        public LinearLayout switchLayout;
        public LinearLayout commentsLayout;
        public LinearLayout targetDateLayout;

        TextView imageErrorText;
        TextView questionText;
        TextView maxScoreText;
        TextView dealerScoreText;

        EditText commentsEdit;
        EditText targetDateEdit;

        Button submitButton;

        SimpleRatingBar ratingBar;
        ImageView borderImage;

        RadioGroup answerGroup;
        RadioButton yesButton;
        RadioButton noButton;
        RadioButton notApplicableButton;
        MaterialSpinner adherenceSpinner;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            answerGroup = (RadioGroup) itemView.findViewById(R.id.rdGroup);
            yesButton = (RadioButton) itemView.findViewById(R.id.rdYes);
            noButton = (RadioButton) itemView.findViewById(R.id.rdNo);
            notApplicableButton = (RadioButton) itemView.findViewById(R.id.rdNotApplicable);

            dealerScoreText = (TextView) itemView.findViewById(R.id.txtDealerScore);
            maxScoreText = (TextView) itemView.findViewById(R.id.txtMaxScore);
            dynamicLayout = (LinearLayout) itemView.findViewById(R.id.lldynamic);
            switchLayout = (LinearLayout) itemView.findViewById(R.id.llSwitch);
            ratingLayout = (LinearLayout) itemView.findViewById(R.id.llRaiting);
            commentsLayout = (LinearLayout) itemView.findViewById(R.id.llComments);

            dynamicLayout = (LinearLayout) itemView.findViewById(R.id.lldynamic);
            // Image
            imageLayout = (LinearLayout) itemView.findViewById(R.id.llImageView);

            // Hide Target Date
            targetDateLayout = (LinearLayout) itemView.findViewById(R.id.llTargetDate);
            targetDateLayout.setVisibility(View.GONE);
            // Dynamic
            dynamicLayout.setWillNotDraw(false);

            ratingBar = (SimpleRatingBar) itemView.findViewById(R.id.ratingBar);
            questionText = (TextView) itemView.findViewById(R.id.txtQuestion);
            commentsEdit = (EditText) itemView.findViewById(R.id.txtComments);

            imageErrorText = (TextView) itemView.findViewById(R.id.imgError);
            borderImage = (ImageView) itemView.findViewById(R.id.imgBorder);
            imageErrorText.setVisibility(View.GONE);

            //Button
            submitButton = (Button) itemView.findViewById(R.id.btnSubmit);

            //Spinner - Adherence
            adherenceSpinner = (MaterialSpinner) itemView.findViewById(R.id.spAdherence);
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_spinner_item, context.getResources().getStringArray(R.array.adherenceArray));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adherenceSpinner.setAdapter(adapter);

            // Date Selector
            targetDateEdit = (EditText) itemView.findViewById(R.id.etDate);
        }

    }

    /**
     * One Calendar is shared by the date listener and the click handler, so the picker reopens on
     * the last chosen date, or on today before any choice. The chosen date is shown as two-digit
     * day, English short month and two-digit year, and copied into Company, which bindQuestion
     * puts back into the field and the Yes answer clears.
     */
    public void setupTargetDatePicker(QuestionViewHolder holder, Report question) {
        Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener FollowupDate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "dd-MMM-yy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                holder.targetDateEdit.setText(sdf.format(myCalendar.getTime()));

                question.setCompany(holder.targetDateEdit.getText().toString());

                if ((!TextUtils.isEmpty(question.getEmail())) && !TextUtils.isEmpty(holder.targetDateEdit.toString())) {
                    holder.targetDateEdit.setError(null);
                }

            }
        };

        holder.targetDateEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialog targetDate = new DatePickerDialog(context, FollowupDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

                // Days before today cannot be picked.
                targetDate.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                targetDate.show();
                if ((!TextUtils.isEmpty(question.getEmail())) && !TextUtils.isEmpty(holder.targetDateEdit.getText().toString())) {
                    holder.targetDateEdit.setError(null);
                }
            }

        });

    }

    /**
     * Returns false when any direct child of dynamicLayout marked mandatory (tag "Y") is empty: a
     * blank text area, or a model spinner showing "Select Model". It also records each checked
     * view's value in dynamicFieldValues under the view id, for the submit handler to write. For
     * an N/A answer nothing is checked or recorded and it returns true, as it does for an empty
     * layout.
     */
    public Boolean validateDynamicFields(QuestionViewHolder holder, Report question) {
        // Check Dynamic Fields
        if (holder.dynamicLayout != null && holder.dynamicLayout.getChildCount() != 0) {
            int invalidFieldCount = 0;
            // Only TextInputEditText and MaterialSpinner children are checked or collected. TEXTBOX fields are
            // added wrapped in a TextInputLayout.
            if (!question.getEmail().equalsIgnoreCase("NA")) {

                // Iterate through layout children
                for (int n = 0; n < holder.dynamicLayout.getChildCount(); n++) {
                    // validForm is reset for each child, so invalidFieldCount ends up as the
                    // number of failing fields; only zero counts as valid.
                    boolean validForm = true;
                    View view = holder.dynamicLayout.getChildAt(n);

                    if (view instanceof TextInputEditText) {
                        TextInputEditText questionEditText = (TextInputEditText) view;
                        if (questionEditText.getTag() != null) {
                            if (questionEditText.getTag().toString().equalsIgnoreCase("Y") && TextUtils.isEmpty(questionEditText.getText().toString().trim())) {
                                questionEditText.setError("Field Required");
                                validForm = false;
                            }
                        }
                        dynamicFieldValues.put(String.valueOf(questionEditText.getId()), questionEditText.getText().toString());
                    } else if (view instanceof MaterialSpinner) {
                        MaterialSpinner spinner = (MaterialSpinner) view;
                        if (spinner.getTag() != null) {
                            if (spinner.getTag().toString().equalsIgnoreCase("Y") && spinner.getSelectedItem().toString().equalsIgnoreCase("Select Model")) {
                                TextView selectedModelSpinnerText = (TextView) spinner.getSelectedView();
                                selectedModelSpinnerText.setError("Field Required");
                                validForm = false;
                            }
                        }
                        dynamicFieldValues.put(String.valueOf(spinner.getId()), spinner.getSelectedItem().toString());
                    }

                    if (!validForm) {
                        invalidFieldCount++;
                    }
                }

            }

            if (invalidFieldCount != 0) {
                return false;
            }
        }

        return true;

    }

    /**
     * Returns true when at least one slot view has a non-empty tag. Tags are set by addImageViews
     * for stored images and by loadQuestionImage for new ones, and cleared by Delete and
     * resetImageViews; Replace keeps the old tag, so a slot being replaced still counts.
     */
    public Boolean hasAttachedImages(QuestionViewHolder holder, Report question) {

        int imageCount = 0;
        // For loop through Image Layout - if one is added return true else FALSE
        if (holder.imageLayout != null && holder.imageLayout.getChildCount() != 0) {
            for (int a = 0; a < holder.imageLayout.getChildCount(); a++) {
                View view = holder.imageLayout.getChildAt(a);
                if (view instanceof ImageView) {
                    ImageView v = ((ImageView) view);
                    if (v.getTag() != null) {
                        if (!TextUtils.isEmpty(v.getTag().toString())) {
                            imageCount = imageCount + 1;
                        }
                    }
                }
            }
        }
        if (imageCount == 0) {
            return false;
        } else {
            return true;
        }
    }

}
