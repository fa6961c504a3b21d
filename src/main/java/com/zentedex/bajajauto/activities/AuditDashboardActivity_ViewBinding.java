/*
 * Assigns AuditDashboardActivity's annotated view fields from a root view. Each
 * findRequiredViewAsType call finds the id and casts it to the field's type, and names the field
 * in its error when the view is missing or of the wrong type.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class AuditDashboardActivity_ViewBinding implements Unbinder {
  /**
   * Fields are assigned directly, so they must stay non-private in the activity.
   */
  public AuditDashboardActivity_ViewBinding(AuditDashboardActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dealerCard = Utils.findRequiredViewAsType(source, R.id.dealerCard, "field 'dealerCard'", CardView.class);
    target.lblDealer = Utils.findRequiredViewAsType(source, R.id.txtDealer, "field 'lblDealer'", TextView.class);
    target.txtSaveAuditCount = Utils.findRequiredViewAsType(source, R.id.txtSaveAuditCount, "field 'txtSaveAuditCount'", TextView.class);
    target.txtSubmittedAudit = Utils.findRequiredViewAsType(source, R.id.txtSubmitAuditCount, "field 'txtSubmittedAudit'", TextView.class);
    target.llSubmitedAudit = Utils.findRequiredViewAsType(source, R.id.llSubmitedAudit, "field 'llSubmitedAudit'", LinearLayout.class);
    target.llPreviousAudit = Utils.findRequiredViewAsType(source, R.id.llPreviousAudit, "field 'llPreviousAudit'", LinearLayout.class);
  }

  /**
   * Empty, so unbinding leaves the activity's view references in place.
   */
  @Override
  public void unbind() {
  }
}
