/*
 * Assigns DealerAuditListActivity's toolbar, title text and search box from the source view by id.
 * Each lookup fails with a message naming the field if the view is missing or not of the expected
 * type, so the layout must contain all three ids. unbind does nothing.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class DealerAuditListActivity_ViewBinding implements Unbinder {
    public DealerAuditListActivity_ViewBinding(DealerAuditListActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'etSearch'", EditText.class);
    }

    @Override

    public void unbind() {
    }
}
