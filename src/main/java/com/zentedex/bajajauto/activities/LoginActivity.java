/*
 * Signs a user in. onCreate sets up the views, asks for camera, location, phone-state and
 * image-storage permissions, and closes the app on a rooted device. A Login click checks the
 * network, then the blank fields, and then posts the hashed credentials. loginCallback receives
 * the reply, saves the session, makes the DSS folders, seeds the model table once and opens
 * SyncActivityFinal. The context and db fields are set in onCreate and read later by login and by
 * the callback, so they must be assigned before any click or reply.
 */
package com.zentedex.bajajauto.activities;

import com.devspark.appmsg.AppMsg;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.zentedex.bajajauto.R;
import com.zentedex.bajajauto.app.DssApp;
import com.zentedex.bajajauto.utlis.HashUtils;
import com.zentedex.bajajauto.utlis.JsonResponseParser;
import com.zentedex.bajajauto.utlis.RootDetector;
import com.zentedex.bajajauto.utlis.Utils;

import app.item.DssModel;
import app.prefs.SessionManager;
import app.prefs.UserData;
import app.prefs.FirebasePrefs;
import app.db.AuditDatabase;
import app.db.dao.DssModelDao;
import app.net.request.ResponseCallback;
import app.net.request.JsonPostRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends n.a.a.a.a implements View.OnClickListener {
	// UI references.
	@BindView(R.id.email)
	EditText etUserName;
	@BindView(R.id.input_username)
	TextInputLayout userInputLayout;


	@BindView(R.id.password)
	EditText etPassword;
	@BindView(R.id.input_password)
	TextInputLayout passwordInputLayout;
	AuditDatabase db;
	Button btnLogin;
	Context context;
	/**
	 * These rows go into the DssModel table in this order, with "Select Model" stored like the
	 * others, the first time a login succeeds while that table is empty.
	 */
	String[] models = new String[]{"Select Model", "Avenger", "Discover", "Pulsar", "Platinum"};

	/**
	 * Both paths first hide the progress dialog that login opened.
	 */
	ResponseCallback loginCallback = new ResponseCallback() {

		@Override
		public void onSuccess(Object response, JSONObject jsonObject) throws JSONException {

			Utils.hideProgressDialog();
			if (response != null) {
				String s = response.toString();
				JSONObject jObj = new JSONObject(s);
				// Any status other than "failed", in any letter case, counts as success. A reply
				// with no status key makes getString throw, which leaves onSuccess through its
				// throws clause.
				if (!jObj.getString("status").equalsIgnoreCase("failed")) {
					UserData user = JsonResponseParser.parseUser(s);
					// When parsing gives no user, nothing further happens and the screen stays as
					// it is.
					if (user != null) {
						SessionManager.saveUser(context, user, user.getEmail());
						// The Images and Database subfolders are made only when the call for DSS
						// itself reports true.
						if (Utils.createDirectory("DSS")) {
							Utils.createDirectory("DSS" + "/Images");
							Utils.createDirectory("DSS" + "/Database");
						}
						// The count check stops repeated logins from inserting the five model rows
						// again.
						long number = DssModelDao.countDssModels(db);
						if (number == 0) {
							DssModel model;
							for (int p = 0; p < models.length; p++) {
								model = new DssModel();
								model.setName(models[p]);
								DssModelDao.insertDssModel(model, db);
							}

						}

						openSyncActivity();
					}
				} else {
					String msg = jObj.getString("msg");
					AppMsg.makeText(LoginActivity.this, msg, AppMsg.STYLE_ALERT).show();
				}
			} else {
				AppMsg.makeText(LoginActivity.this, "Server Error !!", AppMsg.STYLE_ALERT).show();
			}
		}

		@Override
		public void onError(Object error) {
			Utils.hideProgressDialog();
			if (error != null) {
				AppMsg.makeText(LoginActivity.this, "Unable to connect", AppMsg.STYLE_ALERT).show();
			} else {
				AppMsg.makeText(LoginActivity.this, "Server Erorr !!", AppMsg.STYLE_ALERT).show();
			}
		}
	};

	/**
	 * This dialog is used below Android 11 when permissions are missing. It cannot be cancelled,
	 * and its OK button passes this activity to P.
	 */
	private void showPermissionDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MaterialBaseTheme_Light_AlertDialog);
		dialog.setTitle(R.string.attention);
		dialog.setMessage(R.string.messageperm);
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				P(LoginActivity.this);
			}
		});
		dialog.show();
	}

	public void checkPermissions() {

		// The storage entry depends on the SDK level: READ_MEDIA_IMAGES from Android 13 on, and
		// READ_EXTERNAL_STORAGE below it.
		String[] permissions = new String[]{

				android.Manifest.permission.CAMERA,

				android.Manifest.permission.ACCESS_COARSE_LOCATION,
				android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.READ_PHONE_STATE,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? android.Manifest.permission.READ_MEDIA_IMAGES : android.Manifest.permission.READ_EXTERNAL_STORAGE

		};
		L(permissions, new n.a.a.a.b() {


			@Override
			public void c() {
				String[] permissions = new String[]{
						android.Manifest.permission.CAMERA,
						android.Manifest.permission.ACCESS_COARSE_LOCATION,
						android.Manifest.permission.ACCESS_FINE_LOCATION,
						android.Manifest.permission.READ_PHONE_STATE,
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? android.Manifest.permission.READ_MEDIA_IMAGES : android.Manifest.permission.READ_EXTERNAL_STORAGE

				};
				// The callback rebuilds the same five permissions and passes them to O, whose
				// result picks the next step.
				boolean isGranted = LoginActivity.this.O(LoginActivity.this, permissions);
				if (!isGranted) {
					// From Android 11 on, missing permissions open the all-files-access settings
					// screen for this package, unless that access is already held. Request code
					// 100 is the one onActivityResult matches.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						if (!Environment.isExternalStorageManager()) {

							Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
							Uri uri = Uri.parse("package:" + getPackageName());
							intent.setData(uri);
							startActivityForResult(intent, 100);

						}
					} else {
						showPermissionDialog();
					}
				} else {
					System.out.println("IS GRANTED -- " + isGranted);
				}
			}

			@Override
			public void a() {

			}

			@Override
			public void b() {

			}
		});


	}

	public void login(String username, String password) {
		Utils.showProgressDialog(context, "Authenticating" + "....User");
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("username", username);
			// The password leaves the device only as the MD5 hex digest of its SHA-256 hex digest.
			jsObj.put("password", HashUtils.md5Hex(HashUtils.sha256Hex(password)));
			jsObj.put("imei", Utils.getImei(context));
			jsObj.put("token_id", FirebasePrefs.getUserId(context));
			// The analytics event leaves out the password hash
			JSONObject logObj = new JSONObject(jsObj.toString());
			logObj.remove("password");
			Bundle bundle = new Bundle();
			bundle.putString("value", logObj.toString());
			DssApp.getAnalytics().logEvent("login", bundle);
		} catch (JSONException e) {
			Utils.hideProgressDialog();
			e.printStackTrace();
		} catch (Exception e) {
			Utils.hideProgressDialog();
			e.printStackTrace();
		}
		// The request carries the body, the login endpoint and loginCallback, which hides the
		// progress dialog and handles the reply.
		new JsonPostRequester(this.context, jsObj, "https://audit-portal.example/dss/webservice/login", loginCallback);
	}

	public void openSyncActivity() {
		Intent intent = new Intent(this, SyncActivityFinal.class);
		// If SyncActivityFinal is already in the task, CLEAR_TOP closes the activities above it
		// before it is shown.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void bindLoginButton() {
		btnLogin = findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(this);
	}

	public void attemptLogin() {
		String username = etUserName.getText().toString();
		String password = etPassword.getText().toString();
		// The username is checked before the password, so only the first blank field is reported.
		if (TextUtils.isEmpty(username)) {
			AppMsg.makeText(LoginActivity.this, "Username cannot be blank", AppMsg.STYLE_ALERT).show();
		} else if (TextUtils.isEmpty(password)) {
			AppMsg.makeText(LoginActivity.this, "Password cannot be blank", AppMsg.STYLE_ALERT).show();
		} else {
			login(username, password);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case 100:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					Environment.isExternalStorageManager();
				}

				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnLogin) {
			// Connectivity is checked before the fields, so when offline the blank-field messages
			// never appear.
			if (!Utils.isNetworkAvailable(context)) {
				AppMsg.makeText(LoginActivity.this, "Please check the internet connectivity !!!", AppMsg.STYLE_ALERT).show();
			} else {
				attemptLogin();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which looks up the annotated fields
		// inside it.
		setContentView(R.layout.activity_login_new_one);
		context = this;
		ButterKnife.bind(this);
		new JsonPostRequester();

		checkPermissions();
		bindLoginButton();
		// db must be set here before any login reply arrives, because loginCallback counts and
		// inserts models through it.
		db = AuditDatabase.getInstance(context);
		// On a rooted device the alert is shown, and finishAffinity closes this activity along
		// with those below it in the task that share its affinity.
		if (RootDetector.isRooted()) {
			AppMsg.makeText(LoginActivity.this, "Can not open app on rooted device!!!", AppMsg.STYLE_ALERT).show();
			finishAffinity();
		}
	}
}
