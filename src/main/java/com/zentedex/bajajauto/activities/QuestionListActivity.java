/*
 * Shows the questions of one audit topic and saves the auditor's answers. onCreate reads the audit
 * and topic ids from the intent and starts LoadTopicsTask. That task loads the questions off the
 * main thread, then builds a row of five image slots and a column of text inputs for each question
 * and hands them to a QuestionAdapter. On Save, saveAnswers walks the adapter's answers alongside
 * topicQuestions by position and checks the comments, attachments, weightage and date each
 * question needs. It then copies attached images into DSS/Images and writes the rating, score,
 * image names and field values back to the database.
 */
package com.zentedex.bajajauto.activities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import com.devspark.appmsg.AppMsg;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.utlis.DateUtils;

import app.activity.BaseAuditActivity;
import app.adapter.QuestionAdapter;
import app.db.AuditDatabase;
import app.db.dao.UserAuditFieldDao;
import app.db.dao.UserAuditQuestionMasterDb;
import app.db.dao.UserAuditQuestionTopicMapDB;
import app.item.MidRecord;
import app.item.CheckoutForm;
import app.item.CartEntry;
import app.item.Report;
import app.prefs.SessionManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QuestionListActivity extends BaseAuditActivity implements View.OnClickListener {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.txtTopic)
	TextView txtTopic;
	@BindView(R.id.btnSave)
	Button btnSave;
	AuditDatabase db;
	/**
	 * Replaced by the adapter's answers on each save, and read in step with topicQuestions by
	 * position.
	 */
	ArrayList<CartEntry> answers = new ArrayList<>();
	Context context;
	RecyclerView recyclerView;
	QuestionAdapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	/**
	 * Filled by LoadTopicsTask off the main thread. buildQuestionViews and saveAnswers index it by
	 * the same positions as the adapter's answers.
	 */
	ArrayList<CheckoutForm> topicQuestions;
	/**
	 * Both ids are overwritten in onCreate from the intent extras, and getStringExtra returns null
	 * when an extra is missing.
	 */
	String userAuditId = "";
	String topicId = "";
	ArrayList<LinearLayout> arrList = new ArrayList<>();

	/**
	 * Checks and stores each answered question in order. The first failed check sets its banner
	 * and breaks, so later questions are not saved while earlier ones already are. Any exception
	 * ends the save and is only printed.
	 */
	private void saveAnswers() {
		try {
			// Set only by a check that stops the loop; shown once the loop is left
			AppMsg banner = null;
			this.answers = adapter.getAnswers();
			// An empty list also counts as all null here.
			final boolean isAllNull = isAllNull(this.answers);

			if (isAllNull) {
				banner = AppMsg.makeText(this, "Please answer atleast one question to save this Audit", AppMsg.STYLE_ALERT);
			} else {
				if (answers != null && answers.size() != 0) {
					for (int i = 0; i < answers.size(); i++) {
						final CartEntry answer = answers.get(i);
						// The answer and the question at index i are taken to be the same item.
						final CheckoutForm topicQuestion = topicQuestions.get(i);
						String question = answer.getSku();
						if (!TextUtils.isEmpty(question)) {
							String imgpaths = "";
							String rating = "Y";
							// The base score is parsed from the question's coupon-code text, and
							// the branches below may scale it.
							double score = Double.parseDouble(topicQuestion.getCouponCode());

							// Without a stored mapping row for the question's three keys, the
							// question is skipped with no message.
							final Report mapping = UserAuditQuestionTopicMapDB.getRecord(db, topicQuestion.getPhone(), topicQuestion.getDeliveryNote(), topicQuestion.getCardExpiry());
							if (mapping != null) {
								// For YNTYPE questions, Yes ("Y") keeps the full score. Any other answer
								// needs a weightage and a date, and its score is scaled down.
								if (topicQuestion.getGiftWrap().equalsIgnoreCase("YNTYPE")) {

									// A Yes answer needs comments when the billing company flag is
									// Y, and a saved attachment when the billing city flag is Y.
									if (answer.getSku().equalsIgnoreCase("Y")) {

										if (topicQuestion.getBillingCompany().equalsIgnoreCase("Y")) {
											if (TextUtils.isEmpty(answer.getProductName())) {
												topicQuestion.setInstallments("Please select the targetedDate");
												adapter.updateItem(i, topicQuestion);
												banner = AppMsg.makeText(QuestionListActivity.this, "Please Provide comments.", AppMsg.STYLE_ALERT);
												break;
											}
										}
										if (topicQuestion.getBillingCity().equalsIgnoreCase("Y")) {
											LinearLayout imageLayout = adapter.getImageLayout(i);
											if (imageLayout != null) {
												imgpaths = saveImages(imageLayout, topicQuestion);
												if (TextUtils.isEmpty(imgpaths)) {
													topicQuestion.setInstallments("Please select the targetedDate");
													adapter.updateItem(i, topicQuestion);
													banner = AppMsg.makeText(QuestionListActivity.this, "Please Provide attachment", AppMsg.STYLE_ALERT);
													break;
												}
											}
										}
										rating = "Y";
										question = "Y";


									} else {

										// The weightage is checked before the date, so a missing
										// weightage is reported first.
										if (TextUtils.isEmpty(answer.getVariant())) {
											banner = AppMsg.makeText(this, "Please select the Wieghtage", AppMsg.STYLE_ALERT);
											break;
										}

										// Example: a base score of 10 with weightage 75 gives 10 *
										// 75 / 100 = 7.5, kept to two decimals. A weightage that
										// is not an integer gives 0.
										try {
											score = Math.round(score * Integer.parseInt(answer.getVariant()) / 100.0 * 100.0) / 100.0;

										} catch (NumberFormatException e) {
											e.printStackTrace();
											score = 0.0f;
										} catch (NullPointerException e) {
											e.printStackTrace();
											score = 0.0f;
										}
										// The date check comes after the score is computed, but
										// its break stops this row from being saved.
										if (TextUtils.isEmpty(answer.getImage())) {
											topicQuestion.setInstallments("Please select the targetedDate");
											adapter.updateItem(i, topicQuestion);
											banner = AppMsg.makeText(QuestionListActivity.this, "Please select the targetedDate.", AppMsg.STYLE_ALERT);
											break;
										}
										rating = "N";
										question = "N";

										if (topicQuestion.getBillingCity().equalsIgnoreCase("Y")) {
											LinearLayout imageLayout = adapter.getImageLayout(i);
											if (imageLayout != null) {
												imgpaths = saveImages(imageLayout, topicQuestion);
												if (TextUtils.isEmpty(imgpaths)) {
													topicQuestion.setInstallments("Please select the targetedDate");
													adapter.updateItem(i, topicQuestion);
													banner = AppMsg.makeText(QuestionListActivity.this, "Please Provide attachment", AppMsg.STYLE_ALERT);
													break;
												}
											}
										}


									}
								} else if (answer.getUnitPrice() != null) {
									// Rated questions: the value is rounded to two decimals and
									// the score is scaled out of 5. For example, 3.456 becomes
									// 3.46, and a base of 10 with rating 4 gives 10 * 4 / 5 = 8.0.
									double number = answer.getUnitPrice().floatValue();
									final double nRating = Math.round(number * 100) / 100.0;
									question = String.valueOf(nRating);
									System.out.println("rating = " + nRating);
									imgpaths = "";
									rating = "Y";
									score = Math.round(score * nRating / 5.0 * 100.0) / 100.0;

									LinearLayout imageLayout = adapter.getImageLayout(i);
									if (topicQuestion.getBillingCompany().equalsIgnoreCase("Y")) {

										if (TextUtils.isEmpty(answer.getProductName())) {
											topicQuestion.setInstallments("Please select the targetedDate");
											adapter.updateItem(i, topicQuestion);
											banner = AppMsg.makeText(QuestionListActivity.this, "Please Provide comments.", AppMsg.STYLE_ALERT);
											break;
										}
									}
									// Here the image layout is fetched before the comment check,
									// and an attachment is required only when that layout exists.
									if (imageLayout != null && topicQuestion.getBillingCity().equalsIgnoreCase("Y")) {
										imgpaths = saveImages(imageLayout, topicQuestion);
										if (TextUtils.isEmpty(imgpaths)) {
											topicQuestion.setInstallments("Please select the targetedDate");
											adapter.updateItem(i, topicQuestion);
											banner = AppMsg.makeText(QuestionListActivity.this, "Please Provide attachment", AppMsg.STYLE_ALERT);
											break;
										}
									}

								} else {
									// Neither Yes/No nor rated: the answer text is cleared, the
									// rating is Y and the score is 0.
									question = null;
									rating = "Y";
									score = 0.0f;
									imgpaths = "";
								}

								// Each TextInputEditText in the question's field column is written
								// back under its tag, which buildQuestionViews copied from the
								// field record.
								LinearLayout dataLayout = adapter.getTextLayout(i);
								if (dataLayout != null) {
									if (dataLayout.getChildCount() != 0) {
										int count = dataLayout.getChildCount();
										for (int j = 0; j < count; j++) {
											final View child = dataLayout.getChildAt(j);
											if (child instanceof TextInputEditText) {
												TextInputEditText temp = ((TextInputEditText) child);
												temp.setError("Hello");
												String result = temp.getText().toString();
												UserAuditFieldDao.updateUserField(db, topicQuestion.getPhone(), topicQuestion.getDeliveryNote(), topicQuestion.getCardExpiry(), temp.getTag().toString(), result);

											}

										}
									}
								}
								// The row receives the answer's image value (the one the No branch
								// requires as a date), the rating, image names, answer text,
								// score, current time and user id, and is stored in one update.
								mapping.setCompany(answer.getImage());
								mapping.setFullName(rating);
								mapping.setLandline(imgpaths);
								mapping.setEmail(question);
								mapping.setScore(String.valueOf(score));
								mapping.setNickname(DateUtils.getCurrentDateTime());
								mapping.setWebsite(SessionManager.getUserData(context).getUserId());
								UserAuditQuestionTopicMapDB.updateTopicMap(mapping, db);


							}
						} else {
							// An empty answer only flags this question and shows a message at
							// once. The loop moves on to the next question without a break.
							topicQuestion.setInstallments("Please select the targetedDate");
							adapter.updateItem(i, topicQuestion);
							AppMsg.makeText(this, "Please answer atleast one question", AppMsg.STYLE_ALERT).show();
						}

					}

				} else {
					banner = AppMsg.makeText(this, "Please answer atleast one question", AppMsg.STYLE_ALERT);
				}


			}
			// Because the banner is shown after the loop, at most one banner message appears per
			// save.
			if (banner != null) {
				banner.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_question_listing;
	}

	/**
	 * Copies each attached image of a question into DSS/Images under external storage and returns
	 * the new file names. Several names are joined with commas, and the result is empty when
	 * nothing was copied.
	 */
	public String saveImages(LinearLayout layout, CheckoutForm topicQuestion) {
		String retstr = "";
		if (layout != null) {
			int childCount = layout.getChildCount();
			List<String> collectedPaths = new ArrayList<>();

			for (int j = 0; j < childCount; j++) {
				View view = layout.getChildAt(j);
				Object tag = view.getTag();
				// A child with a non-empty tag is taken as a source file path, and other slots are
				// skipped.
				if (tag != null) {
					if (!TextUtils.isEmpty(tag.toString())) {

						Calendar calendar = Calendar.getInstance();
						String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
						System.out.println(calendar.getTimeInMillis() / 1000);
						System.out.println("Img Path ---- " + tag.toString());
						String imagePath = tag.toString();
						String imageDir = extStorageDirectory + "/DSS" + "/Images";
						// Everything up to the last dot is removed, so /x/a.b/pic.jpg gives jpg.
						final String extension = imagePath.replaceAll("^.*\\.", "");
						// The name joins the question's three keys, the time in whole seconds and
						// the slot index j, so two slots saved in the same second still get
						// different names.
						String imageName = "dss_" + topicQuestion.getDeliveryNote() + topicQuestion.getCardExpiry() + topicQuestion.getPhone() + calendar.getTimeInMillis() / 1000 + j + "." + extension;
						File from = new File(imagePath);
						File to = new File(imageDir + "/" + imageName);
						try {
							FileUtils.copyFile(from, to);
							collectedPaths.add(imageName);

						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			if (collectedPaths.size() != 0) {
				if (collectedPaths.size() > 1) {
					retstr = StringUtils.join(collectedPaths, ',');
				} else {
					retstr = collectedPaths.get(0);
				}
			}
		}
		return retstr;
	}

	/**
	 * True when every element is null, and also for an empty iterable.
	 */
	public boolean isAllNull(Iterable<?> array) {
		for (Object ele : array)
			if (ele != null)
				return false;
		return true;
	}

	/**
	 * Builds one image row and one field column (null without fields) for every question, then
	 * hands both lists to the adapter.
	 */
	public void buildQuestionViews() {

		// With no questions loaded, no adapter is made and the list stays empty.
		if (topicQuestions != null && topicQuestions.size() != 0) {
			ArrayList<LinearLayout> linearLayoutImages = new ArrayList<>();
			ArrayList<LinearLayout> linearLayoutTextFields = new ArrayList<>();

			for (int i = 0; i < topicQuestions.size(); i++) {
				CheckoutForm question = topicQuestions.get(i);
				LinearLayout dataImgLayout = new LinearLayout(context);
				// The row, its images and its text boxes each get a generated id, whatever the
				// question keys are.
				dataImgLayout.setId(View.generateViewId());
				dataImgLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				dataImgLayout.setOrientation(LinearLayout.HORIZONTAL);
				ImageView currImageView;
				// Each question gets five camera placeholders, each laid out at 200 by 150 pixels
				// with a maximum size of 100.
				for (int j = 0; j < 5; j++) {
					currImageView = new ImageView(context);
					currImageView.setId(View.generateViewId());
					currImageView.setImageResource(R.drawable.ic_camera_alt_black_24dp);
					currImageView.setLayoutParams(new ViewGroup.LayoutParams(200, 150));
					currImageView.setMaxHeight(100);
					currImageView.setMaxWidth(100);
					dataImgLayout.addView(currImageView);
				}
				linearLayoutImages.add(dataImgLayout);
				final ArrayList<MidRecord> userFields = UserAuditFieldDao.getFieldSummaries(db, question.getPhone(), question.getDeliveryNote(), question.getCardExpiry());
				if (userFields != null & userFields.size() != 0) {
					LinearLayout.LayoutParams myParam;
					LinearLayout fieldsList = new LinearLayout(context);

					fieldsList.setId(View.generateViewId());
					fieldsList.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					fieldsList.setOrientation(LinearLayout.VERTICAL);
					myParam = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					for (int k = 0; k < userFields.size(); k++) {
						final MidRecord summary = userFields.get(k);
						if (summary != null) {
							EditText textfield = null;
							// TEXTBOX fields get a generated id. TEXTAREA fields take their id
							// from the field record and show five lines, growing to ten, with
							// scrolling. Any other type adds no view.
							if (summary.getType().equalsIgnoreCase("TEXTBOX")) {
								textfield = new TextInputEditText(context);
								textfield.setId(View.generateViewId());
								textfield.setTag(summary.getTag());
								textfield.setText(summary.getValue());
								textfield.setSingleLine(false);
								textfield.setLayoutParams(myParam);
								textfield.setHint(summary.getHint());
							} else if (summary.getType().equalsIgnoreCase("TEXTAREA")) {

								textfield = new TextInputEditText(context);
								textfield.setId(Integer.parseInt(summary.getId()));
								textfield.setTag(summary.getTag());
								textfield.setText(summary.getValue());
								textfield.setSingleLine(false);
								textfield.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
								textfield.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
								textfield.setTextSize(20);
								textfield.setLines(5);

								textfield.setMaxLines(10);
								textfield.setVerticalScrollBarEnabled(true);
								textfield.setMovementMethod(ScrollingMovementMethod.getInstance());
								textfield.setScrollBarStyle(EditText.SCROLLBARS_INSIDE_INSET);
							}

							if (textfield != null) {

								fieldsList.addView(textfield);

							}

						}

					}
					// Questions without fields get a null entry, so its positions are the question
					// positions.
					linearLayoutTextFields.add(fieldsList);

				} else {
					linearLayoutTextFields.add(null);
				}
			}
			// The adapter receives both lists with the questions, so their positions must line up
			// with topicQuestions.
			adapter = new QuestionAdapter(context, topicQuestions, db, linearLayoutImages, linearLayoutTextFields);
			recyclerView.setAdapter(adapter);

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSave) {
			saveAnswers();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		ButterKnife.bind(this);
		db = AuditDatabase.getInstance(this.context);
		SessionManager.getUserData(this.context);

		recyclerView = findViewById(R.id.my_recycler_view);
		// The extra keys are userAuditID and topicID, with exactly this letter case.
		userAuditId = getIntent().getStringExtra("userAuditID");
		topicId = getIntent().getStringExtra("topicID");
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this.context);
		recyclerView.setLayoutManager(layoutManager);

		this.btnSave.setOnClickListener(this);
		// The adapter exists only after this task has run buildQuestionViews, so Save depends on
		// the task having finished.
		new LoadTopicsTask().execute();

	}

	/**
	 * doInBackground fills topicQuestions off the main thread. onPostExecute then builds the views
	 * on the main thread, so the list is ready before the adapter reads it.
	 */
	private class LoadTopicsTask extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(Void... params) {
			topicQuestions = UserAuditQuestionMasterDb.getQuestionsByTopic(db, topicId, userAuditId);
			return null;
		}

		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);
			buildQuestionViews();
		}
	}
}
