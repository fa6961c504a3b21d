package com.zentedex.bajajauto.online.activites;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zentedex.bajajauto.R;

/**
 * Assigns the six annotated fields. recyclerView is found with findViewById in onCreate instead.
 */
public class PreviousAuditCategoryList_ViewBinding implements Unbinder {

  public PreviousAuditCategoryList_ViewBinding(final PreviousAuditCategoryList target,
      View source) {
    target.txtDealerName = butterknife.b.a.c(source, R.id.lblDealerName, "field 'txtDealerName'", TextView.class);
    target.txtAddress = butterknife.b.a.c(source, R.id.lblAddress, "field 'txtAddress'", TextView.class);
    target.txtDate = butterknife.b.a.c(source, R.id.lblDate, "field 'txtDate'", TextView.class);
    target.txtTotalScore = butterknife.b.a.c(source, R.id.txtTotalScore, "field 'txtTotalScore'", TextView.class);
    target.btnSumbitAudit = butterknife.b.a.c(source, R.id.btnSubmitAudit, "field 'btnSumbitAudit'", Button.class);
    target.txtAdherence = butterknife.b.a.c(source, R.id.txtAdherence, "field 'txtAdherence'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
