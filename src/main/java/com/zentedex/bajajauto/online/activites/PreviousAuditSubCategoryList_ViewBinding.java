/*
 * Fills the sub-category screen's dealer, address, date, score and adherence labels and its submit
 * button from the root view through Butter Knife's required-view lookup.
 */
package com.zentedex.bajajauto.online.activites;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class PreviousAuditSubCategoryList_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
    }

    /**
     * All six ids are required. If any is missing or has another view type, binding throws, and
     * the quoted field name appears in that message. Nothing is bound by click here, so the
     * activity's onClick gets no listener from this class.
     */
    public PreviousAuditSubCategoryList_ViewBinding(PreviousAuditSubCategoryList target, View source) {


        target.txtDealerName = Utils.findRequiredViewAsType(source, R.id.lblDealerName, "field 'txtDealerName'", TextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'txtAddress'", TextView.class);

        target.txtDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'txtDate'", TextView.class);

        target.txtTotalScore = Utils.findRequiredViewAsType(source, R.id.txtTotalScore, "field 'txtTotalScore'", TextView.class);

        target.btnSumbitAudit = Utils.findRequiredViewAsType(source, R.id.btnSubmitAudit, "field 'btnSumbitAudit'", Button.class);
        target.txtAdherence = Utils.findRequiredViewAsType(source, R.id.txtAdherence, "field 'txtAdherence'", TextView.class);

    }
}
