/*
 * Finds the seven views AuditSubCategoryList uses inside the source view and assigns them to its
 * fields by id: dealer name, address, date, total score, adherence, the submit button and the
 * score panel. Each lookup fails with a message naming the field if the id is missing or the view
 * has a different type, so the layout must contain all seven. ButterKnife.bind in the activity's
 * onCreate has to run before these fields are touched. unbind does nothing.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class AuditSubCategoryList_ViewBinding implements Unbinder {
    public AuditSubCategoryList_ViewBinding(AuditSubCategoryList target, View source) {
        target.txtDealerName = Utils.findRequiredViewAsType(source, R.id.lblDealerName, "field 'txtDealerName'", TextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'txtAddress'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'txtDate'", TextView.class);
        target.txtTotalScore = Utils.findRequiredViewAsType(source, R.id.txtTotalScore, "field 'txtTotalScore'", TextView.class);
        target.txtAdherence = Utils.findRequiredViewAsType(source, R.id.txtAdherence, "field 'txtAdherence'", TextView.class);
        target.btnSumbitAudit = Utils.findRequiredViewAsType(source, R.id.btnSubmitAudit, "field 'btnSumbitAudit'", Button.class);
        target.rlScore = Utils.findRequiredViewAsType(source, R.id.rlScore, "field 'rlScore'", RelativeLayout.class);
    }

    @Override

    public void unbind() {
    }
}
