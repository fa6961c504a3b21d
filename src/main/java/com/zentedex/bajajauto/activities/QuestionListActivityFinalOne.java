/*
 * Shows the questions of one audit topic in a list and attaches photos to them. onCreate reads the
 * audit id, topic id, topic and user from the intent, sets up the RecyclerView and starts
 * LoadQuestionsTask. That task reads the questions on a background thread, then loadQuestions on
 * the main thread copies stored field details and answer values onto each Report and binds
 * QuestionAdapter4. Results with request codes 100 (camera) and 101 (gallery) are copied into a
 * newly named file under the storage path and handed back to the adapter, and a granted permission
 * makes the adapter retry its camera or gallery action.
 */
package com.zentedex.bajajauto.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.StorageHelper;

import app.activity.BaseAuditActivity;
import app.adapter.QuestionAdapter4;
import app.db.AuditDatabase;
import app.db.dao.UserAuditFieldDao;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.item.Employee;
import app.item.LongRecord;
import app.item.Measurement;
import app.item.Report;
import app.prefs.SessionManager;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class QuestionListActivityFinalOne extends BaseAuditActivity implements View.OnClickListener {

    /**
     * Query keys taken from the "userAuditID" and "topicID" extras; LoadQuestionsTask passes both
     * to the question lookup.
     */
    String userAuditId = "";
    String topicId = "";

    RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtTopic)
    TextView txtTopic;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Stays null until loadQuestions runs with a non-empty list, yet onActivityResult,
     * onRequestPermissionsResult and createImageFile all read it.
     */
    QuestionAdapter4 adapter;

    AuditDatabase database;
    Employee userMaster;
    Measurement topicMaster;

    /**
     * Written by LoadQuestionsTask on a background thread and read by loadQuestions on the main
     * thread after onPostExecute.
     */
    ArrayList<Report> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        // context must be set first, because the database, session and layout manager calls
        // below all use it.
        context = this;

        // Fills toolbar, txtTopic and btnSave, which are used further down, so the bind must come
        // before them.
        ButterKnife.bind(this);
        database = AuditDatabase.getInstance(context);
        SessionManager.getUserData(context);


        recyclerView = findViewById(R.id.my_recycler_view);

        userAuditId = getIntent().getStringExtra("userAuditID");
        topicId = getIntent().getStringExtra("topicID");
        // The caller must pass topicMaster, because its unit is written to txtTopic straight away.
        topicMaster = getIntent().getParcelableExtra("topicMaster");
        userMaster = getIntent().getParcelableExtra("userMaster");

        txtTopic.setText(topicMaster.getUnit());
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views, so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        btnSave.setOnClickListener(this);

        // Nothing is bound here; the adapter is only set once the task's onPostExecute calls
        // loadQuestions.
        new QuestionListActivityFinalOne.LoadQuestionsTask().execute();
    }
    /**
     * A null or empty list returns at once and sets no adapter. Otherwise each Report gets its
     * stored field details and copies of its own values before the adapter is built on the whole
     * list.
     */
    public void loadQuestions() {
        if (questions == null || questions.size() == 0)
            return;
        for (int i = 0; i < questions.size(); i++) {
            Report report = questions.get(i);
            // Field details are looked up by the report's own audit, question and topic ids.
            ArrayList<LongRecord> answers = UserAuditFieldDao.getFieldDetails(database, report.getUserAuditId(), report.getQuestionId(), report.getTopicId());
            // Only a non-empty lookup replaces the report's items; an empty one leaves them as
            // they were.
            boolean hasAnswers = answers != null;
            if (answers.size() == 0)
                hasAnswers = false;
            if (hasAnswers)
                report.setItems(answers);
            // A question counts as active exactly when its answer text is non-empty.
            report.setActive(TextUtils.isEmpty(report.getAnswer()) ? false : true);
            // fullName is set to "Y" when an image path is stored; without one it keeps its
            // current value.
            if (!TextUtils.isEmpty(report.getImagePath()))
                report.setFullName("Y");
            // Each stored value is copied into a second field of the same report: max score to
            // postcode, answer to email, score to both extra and state, attachment to landline,
            // remark to group.
            report.setLegacyActive(true);
            report.setPostcode(report.getMaxScore());
            report.setEmail(report.getAnswer());
            report.setExtra(report.getScore());
            report.setState(report.getScore());
            report.setLandline(report.getAttachment());
            report.setGroup(report.getRemark());
        }
        // The activity itself is passed to the adapter along with the shared database and user.
        adapter = new QuestionAdapter4(context, questions, database, this, userMaster);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_listing;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera result holds no data here: the photo is read back from the file path the
        // adapter kept, re-encoded as JPEG at quality 100 into a new file, and passed on as a
        // FileProvider Uri.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The camera wrote the photo to the file the adapter handed it.
            Bitmap photo = BitmapFactory.decodeFile(adapter.cameraPhotoPath);
            Uri imageUri = null;
            String mCurrentPhotoPath = "";
            try {
                StorageHelper storageHelper = new StorageHelper();
                String imagesPath = storageHelper.getStoragePath(context);
                File newDir = new File(imagesPath); //Dir is the Holder for the images
                if (!newDir.exists())
                    newDir.mkdirs();

                // Gets a file name not yet used in the images folder.
                File image = createImageFile(newDir);

                OutputStream fOut = new FileOutputStream(image);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
                // The authority is the package name plus ".provider", and it must match a provider
                // declared with that authority, or the FileProvider call throws.
                imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", image);
                // This is the path part of the content Uri, not the file's absolute path.
                mCurrentPhotoPath = imageUri.getPath();

                adapter.loadQuestionImage(mCurrentPhotoPath, imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }


        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            File image = null;
            try {
                StorageHelper storageHelper = new StorageHelper();
                String imagesPath = storageHelper.getStoragePath(context);
                File newDir = new File(imagesPath); //Dir is the Holder for the images
                if (!newDir.exists())
                    newDir.mkdirs();

                image = createImageFile(newDir);
                InputStream in = getContentResolver().openInputStream(data.getData());
                FileUtils.copyInputStreamToFile(in, image);
                // If the copy throws, uri keeps the picked content Uri, and that Uri is still
                // handed to the adapter below.
                uri = Uri.fromFile(image);
            } catch (IOException e) {
                e.printStackTrace();
            }


            String mCurrentPhotoPath = uri.getPath();
            adapter.loadQuestionImage(mCurrentPhotoPath, uri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes 100 and 101 match the camera and gallery codes in onActivityResult; a grant
        // re-runs the adapter's action, and a denial or cancellation shows a toast.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    adapter.dispatchCameraIntent();

                } else {
                    Toast.makeText(context, "Camera permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 101: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    adapter.dispatchGalleryIntent();

                } else {
                    Toast.makeText(context, "Gallery permission denied", Toast.LENGTH_SHORT).show();
                }
                break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The save button only closes the screen; no answers are written here.
        switch (v.getId()) {
            case R.id.btnSave:
                finish();
                break;
        }
    }


    /**
     * Names are built as "image_", four random characters, "_", then the adapter's attachment slot
     * and image position joined with no separator. For example, slot 1 and position 2 give
     * "image_Ab3x_12.jpg". On a clash, the loop appends a new segment to the name it already has,
     * rather than starting over, so the next try is "image_Ab3x_12Qr9z_12.jpg".
     */
    private File createImageFile(File newDir) {
        String imageId = "image_";
        File image = null;

        do {
            imageId += randomString(4) + "_" + adapter.selectedAttachmentSlot + adapter.selectedImagePosition;
            image = new File(newDir, imageId + ".jpg");
        } while (image.exists());

        return image;
    }

    /**
     * Picks i characters from the 62 letters and digits. Math.random() is below 1, so the index
     * runs from 0 to 61 and never overruns.
     */
    private String randomString(int i) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(i);

        for (int j = 0; j < i; j++) {
            int index = (int) (Math.random() * chars.length());
            sb.append(chars.charAt(index));
        }

        return sb.toString();
    }

    /**
     * doInBackground fills the shared questions field, and onPostExecute, running on the main
     * thread, then builds the list from it.
     */
    private class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            questions = UserAuditQuestionTopicMapDB.getQuestionsForTopic(database, userAuditId, topicId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loadQuestions();
        }
    }
}
