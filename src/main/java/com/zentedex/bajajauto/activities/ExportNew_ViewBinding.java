/*
 * Copies the two views of the ExportNew layout into its fields when ButterKnife.bind runs.
 * findRequiredViewAsType throws if either id is missing or of another type, and unbind releases
 * nothing, so the fields stay set.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class ExportNew_ViewBinding implements Unbinder {

    public ExportNew_ViewBinding(ExportNew target, View source) {
        target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
    }

    @Override
    public void unbind() {
        // No bindings are held here to release
    }

}
