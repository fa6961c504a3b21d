/*
 * Fills the four input fields of LoginActivity from a root view, looking each up by id and casting
 * it to the field's type. The quoted name identifies the field in the error raised when a view is
 * missing or has the wrong type.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.zentedex.bajajauto.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity_ViewBinding(LoginActivity paramLoginActivity, View paramView) {
    paramLoginActivity.etUserName = Utils.findRequiredViewAsType(paramView, R.id.email, "field 'etUserName'", EditText.class);
    paramLoginActivity.userInputLayout = Utils.findRequiredViewAsType(paramView, R.id.input_username, "field 'userInputLayout'", TextInputLayout.class);
    paramLoginActivity.etPassword = Utils.findRequiredViewAsType(paramView, R.id.password, "field 'etPassword'", EditText.class);
    paramLoginActivity.passwordInputLayout = Utils.findRequiredViewAsType(paramView, R.id.input_password, "field 'passwordInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    // No references are held, so there is nothing to release
  }
}
