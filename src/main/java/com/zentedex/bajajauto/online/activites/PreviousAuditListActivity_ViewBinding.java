/*
 * Fills the list screen's toolbar, title and search fields from the root view through Butter
 * Knife's required-view lookup, which throws if an id is missing or has another type.
 */
package com.zentedex.bajajauto.online.activites;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class PreviousAuditListActivity_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
    }

    /**
     * The quoted field name is only used in the exception message when a lookup fails, so the
     * layout must contain all three ids.
     */
    public PreviousAuditListActivity_ViewBinding(PreviousAuditListActivity target, View source) {


        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'etSearch'", EditText.class);

    }
}
