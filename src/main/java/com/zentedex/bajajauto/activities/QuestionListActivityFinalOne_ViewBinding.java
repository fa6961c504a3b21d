/*
 * Looks up the toolbar, txtTopic and btnSave views by id in the given view and assigns them to the
 * matching fields of QuestionListActivityFinalOne. unbind is empty, so the fields keep their views
 * after it is called.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class QuestionListActivityFinalOne_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the view is missing or has another type, and the message names the
     * field that failed.
     */
    public QuestionListActivityFinalOne_ViewBinding(QuestionListActivityFinalOne target, View view) {

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTopic = Utils.findRequiredViewAsType(view, R.id.txtTopic, "field 'txtTopic'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(view, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
