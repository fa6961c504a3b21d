/*
 * Fills six fields of AuditCategoryList from source by id: the dealer name, address, date, total
 * score, submit button and adherence views. Each view is required and checked against its type,
 * and a missing one raises an error naming the quoted field. unbind is empty, so the activity
 * keeps these references after unbinding.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class AuditCategoryList_ViewBinding implements Unbinder {
    public AuditCategoryList_ViewBinding(AuditCategoryList target, View source) {
        target.txtDealerName = Utils.findRequiredViewAsType(source, R.id.lblDealerName, "field 'txtDealerName'", TextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'txtAddress'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'txtDate'", TextView.class);
        target.txtTotalScore = Utils.findRequiredViewAsType(source, R.id.txtTotalScore, "field 'txtTotalScore'", TextView.class);
        target.btnSumbitAudit = Utils.findRequiredViewAsType(source, R.id.btnSubmitAudit, "field 'btnSumbitAudit'", Button.class);
        target.txtAdherence = Utils.findRequiredViewAsType(source, R.id.txtAdherence, "field 'txtAdherence'", TextView.class);
    }

    @Override
    public void unbind() {}
}
