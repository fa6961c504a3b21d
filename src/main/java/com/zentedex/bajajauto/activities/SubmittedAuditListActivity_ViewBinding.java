/*
 * Binds the toolbar, title text and search field from the given view into
 * SubmittedAuditListActivity's fields by id. unbind is empty, so the fields still reference the
 * views after unbinding.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class SubmittedAuditListActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if its view is missing or of another type, naming the target field.
     */
    public SubmittedAuditListActivity_ViewBinding(SubmittedAuditListActivity target, View view) {

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(view, R.id.search, "field 'etSearch'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
