/*
 * Sets SyncActivityNew's list and continue button from source by id; a missing view or one of the
 * wrong type makes the constructor throw.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class SyncActivityNew_ViewBinding implements Unbinder {
    public SyncActivityNew_ViewBinding(SyncActivityNew target, View source) {
        target.rView = Utils.findRequiredViewAsType(source, R.id.rvTabList, "field 'rView'", RecyclerView.class);
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
    }

    /**
     * Clears nothing; the target keeps both views.
     */
    @Override
    public void unbind() {
    }

}
