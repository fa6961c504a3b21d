package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class SavedAuditListActivity_ViewBinding implements Unbinder {
    public SavedAuditListActivity_ViewBinding(SavedAuditListActivity target, View view) {

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        // Sets toolbar, txtTitle and etSearch on the target from ids in the given view. unbind is
        // empty, so the fields stay assigned.
        target.etSearch = Utils.findRequiredViewAsType(view, R.id.search, "field 'etSearch'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
