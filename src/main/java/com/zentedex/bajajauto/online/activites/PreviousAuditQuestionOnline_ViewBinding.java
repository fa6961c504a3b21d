/*
 * Fills the question screen's toolbar, topic label and save button from the root view through
 * Butter Knife's required-view lookup, which throws if an id is missing or the type does not
 * match.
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

public class PreviousAuditQuestionOnline_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
    }

    /**
     * All three ids are required, so the layout must contain each of them. The quoted field name
     * only appears in the failure message.
     */
    public PreviousAuditQuestionOnline_ViewBinding(PreviousAuditQuestionOnline target, View source) {

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTopic = Utils.findRequiredViewAsType(source, R.id.txtTopic, "field 'txtTopic'", TextView.class);

        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);

    }
}
