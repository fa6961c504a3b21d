/*
 * Fills the topic screen's save button, toolbar, date, dealer name and address labels from the
 * root view through Butter Knife's required-view lookup, which throws if an id is missing or its
 * view type does not match.
 */
package com.zentedex.bajajauto.online.activites;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class PreviousAuditTopicList_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
    }

    /**
     * Every one of the five ids is required, so the layout must contain each of them. The quoted
     * field name only appears in the failure message, which helps trace a broken layout.
     */
    public PreviousAuditTopicList_ViewBinding(PreviousAuditTopicList target, View source) {

        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'txtDate'", TextView.class);

        target.txtDealerName = Utils.findRequiredViewAsType(source, R.id.lblDealerName, "field 'txtDealerName'", TextView.class);

        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'txtAddress'", TextView.class);

    }
}
