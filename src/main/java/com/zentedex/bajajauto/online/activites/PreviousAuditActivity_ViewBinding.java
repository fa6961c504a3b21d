/*
 * Assigns PreviousAuditActivity's seven view fields by looking up each resource id in the source
 * view and casting it to the field's type. ButterKnife's findRequiredViewAsType throws when a view
 * is missing or of the wrong type. The quoted field descriptions appear in that error message.
 * unbind is empty, so the fields keep their view references.
 */
package com.zentedex.bajajauto.online.activites;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.zentedex.bajajauto.R;

import fr.ganfra.materialspinner.MaterialSpinner;

public class PreviousAuditActivity_ViewBinding implements Unbinder {

  public PreviousAuditActivity_ViewBinding(final PreviousAuditActivity target,
      View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spDealer = Utils.findRequiredViewAsType(source, R.id.spDealer, "field 'spDealer'", MaterialSpinner.class);
    target.inputFromDate = Utils.findRequiredViewAsType(source, R.id.inputFromDate, "field 'inputFromDate'", TextInputLayout.class);
    target.etFromDate = Utils.findRequiredViewAsType(source, R.id.txtFromDate, "field 'etFromDate'", EditText.class);
    target.inputToDate = Utils.findRequiredViewAsType(source, R.id.inputToDate, "field 'inputToDate'", TextInputLayout.class);
    target.etToDate = Utils.findRequiredViewAsType(source, R.id.toDate, "field 'etToDate'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
  }

  /**
   * Leaves every field assigned; nothing is cleared or set to null.
   */
  @Override
  public void unbind() {

  }
}
