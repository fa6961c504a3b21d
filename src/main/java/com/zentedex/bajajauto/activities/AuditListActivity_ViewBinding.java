/*
 * Assigns AuditListActivity's toolbar field from the source view by id, failing with a message
 * that names the field if the view is missing or of another type; unbind does nothing.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class AuditListActivity_ViewBinding implements Unbinder {
    public AuditListActivity_ViewBinding(AuditListActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override

    public void unbind() {
    }
}
