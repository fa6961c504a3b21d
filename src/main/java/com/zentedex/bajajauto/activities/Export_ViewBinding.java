/*
 * Fills seven view fields of an Export activity from its layout, as ExportNew_ViewBinding does for
 * ExportNew, and releases nothing in unbind.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class Export_ViewBinding implements Unbinder {

    public Export_ViewBinding(Export target, View source) {
        target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
        // Ids differ from field names here. lblCatSync and lbltopicSync take the lblLast…Synced
        // views, while imgCatSync and imgTopicSync take TextViews with ids txtCatStatus and
        // txtTopicStatus, so the layout must keep those as TextViews.
        target.lblCatSync = Utils.findRequiredViewAsType(source, R.id.lblLastCatSynced, "field 'lblCatSync'", TextView.class);
        target.imgCatSync = Utils.findRequiredViewAsType(source, R.id.txtCatStatus, "field 'imgCatSync'", TextView.class);
        target.txtTopic = Utils.findRequiredViewAsType(source, R.id.txtTopic, "field 'txtTopic'", TextView.class);
        target.lbltopicSync = Utils.findRequiredViewAsType(source, R.id.lblLastTopicSynced, "field 'lbltopicSync'", TextView.class);
        target.imgTopicSync = Utils.findRequiredViewAsType(source, R.id.txtTopicStatus, "field 'imgTopicSync'", TextView.class);
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
    }

    @Override
    public void unbind() {
        // No bindings are held here to release
    }

}
