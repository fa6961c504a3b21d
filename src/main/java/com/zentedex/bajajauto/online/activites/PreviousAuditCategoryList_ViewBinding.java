/*
 * Assigns PreviousAuditCategoryList's six bound TextView and Button fields by resource id.
 * findRequiredViewAsType throws if a view is absent or has the wrong type. The RecyclerView is not
 * bound here because that activity looks it up itself.
 */
package com.zentedex.bajajauto.online.activites;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zentedex.bajajauto.R;

public class PreviousAuditCategoryList_ViewBinding implements Unbinder {

  public PreviousAuditCategoryList_ViewBinding(final PreviousAuditCategoryList target,
      View source) {
    target.txtDealerName = Utils.findRequiredViewAsType(source, R.id.lblDealerName, "field 'txtDealerName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'txtAddress'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'txtDate'", TextView.class);
    target.txtTotalScore = Utils.findRequiredViewAsType(source, R.id.txtTotalScore, "field 'txtTotalScore'", TextView.class);
    // The field name btnSumbitAudit is matched as spelled, against the btnSubmitAudit id.
    target.btnSumbitAudit = Utils.findRequiredViewAsType(source, R.id.btnSubmitAudit, "field 'btnSumbitAudit'", Button.class);
    target.txtAdherence = Utils.findRequiredViewAsType(source, R.id.txtAdherence, "field 'txtAdherence'", TextView.class);
  }

  /**
   * Empty, so the bound fields stay assigned after unbind.
   */
  @Override
  public void unbind() {

  }
}
