/*
 * Fills a target activity's category, topic, audit-table, dealer-table and continue-button view
 * fields from an inflated view hierarchy when it is constructed.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class SyncActivityFinalNew_ViewBinding implements Unbinder {
    /**
     * Each findRequiredViewAsType call throws if the id is absent or the view has another class,
     * and the field description is used in the message. Both txtAuditTable and txtDealerTable must
     * exist in the layout, or binding fails.
     */
    public SyncActivityFinalNew_ViewBinding(SyncActivityFinalNew target, View view) {
        target.txtCategory = Utils.findRequiredViewAsType(view, R.id.txtCategory, "field 'txtCategory'", TextView.class);
        target.txtAuditTable = Utils.findRequiredViewAsType(view, R.id.txtAuditTable, "field 'txtAuditTable'", TextView.class);
        target.lblCatSync = Utils.findRequiredViewAsType(view, R.id.lblLastCatSynced, "field 'lblCatSync'", TextView.class);
        target.imgCatSync = Utils.findRequiredViewAsType(view, R.id.txtCatStatus, "field 'imgCatSync'", TextView.class);
        target.txtTopic = Utils.findRequiredViewAsType(view, R.id.txtTopic, "field 'txtTopic'", TextView.class);
        target.txtDealerTable = Utils.findRequiredViewAsType(view, R.id.txtDealerTable, "field 'txtDealerTable'", TextView.class);
        target.lbltopicSync = Utils.findRequiredViewAsType(view, R.id.lblLastTopicSynced, "field 'lbltopicSync'", TextView.class);
        target.imgTopicSync = Utils.findRequiredViewAsType(view, R.id.txtTopicStatus, "field 'imgTopicSync'", TextView.class);
        target.btnContinue = Utils.findRequiredViewAsType(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    }

    /**
     * Leaves every assigned field pointing at its view after unbind.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
