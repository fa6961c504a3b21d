/*
 * Finds the toolbar, topic text and save button by id in the given view and stores them in the
 * fields of QuestionListActivityFinal. unbind does nothing, so the references are not cleared.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class QuestionListActivityFinal_ViewBinding implements Unbinder {
    /**
     * A missing or wrongly typed view makes findRequiredViewAsType throw with the field name in
     * its message.
     */
    public QuestionListActivityFinal_ViewBinding(QuestionListActivityFinal target, View view) {

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTopic = Utils.findRequiredViewAsType(view, R.id.txtTopic, "field 'txtTopic'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(view, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
