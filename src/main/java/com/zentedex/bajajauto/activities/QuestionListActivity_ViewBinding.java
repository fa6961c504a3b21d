/*
 * Assigns the toolbar, topic text view and save button found in the given view to
 * QuestionListActivity's fields. unbind performs no work, so the assigned views stay in place.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class QuestionListActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws when a view is absent or its type differs, naming the field
     * involved.
     */
    public QuestionListActivity_ViewBinding(QuestionListActivity target, View view) {

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTopic = Utils.findRequiredViewAsType(view, R.id.txtTopic, "field 'txtTopic'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(view, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
