/*
 * Assigns DashBoardActivity's fragment container LinearLayout and its toolbar from the source view
 * by id. Each lookup fails with a message naming the field when the view is missing or of the
 * wrong type, and unbind does nothing.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class DashBoardActivity_ViewBinding implements Unbinder {
    public DashBoardActivity_ViewBinding(DashBoardActivity target, View source) {
        target.layout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'layout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override

    public void unbind() {
    }
}
