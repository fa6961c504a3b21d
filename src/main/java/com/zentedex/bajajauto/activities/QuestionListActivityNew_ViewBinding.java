/*
 * Resolves the toolbar, txtTopic and btnSave ids in the given view and writes them into
 * QuestionListActivityNew's fields. unbind is empty, so the fields are never reset.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class QuestionListActivityNew_ViewBinding implements Unbinder {
    /**
     * The named field in each lookup message identifies which view was missing or had the wrong
     * type.
     */
    public QuestionListActivityNew_ViewBinding(QuestionListActivityNew target, View view) {

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTopic = Utils.findRequiredViewAsType(view, R.id.txtTopic, "field 'txtTopic'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(view, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
