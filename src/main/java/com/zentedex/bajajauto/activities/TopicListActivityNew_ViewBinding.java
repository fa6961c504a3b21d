/*
 * Assigns five views of the inflated layout to fields of TopicListActivityNew: the save button,
 * the toolbar and three header labels. Each lookup throws if its id is missing or its view has
 * another class, so the layout must contain btnSave.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class TopicListActivityNew_ViewBinding implements Unbinder {
  public TopicListActivityNew_ViewBinding(TopicListActivityNew target, View source) {
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field names differ from their ids: lblDate fills txtDate, lblDealerName fills
    // txtDealerName, and lblAddress fills txtAddress.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'txtDate'", TextView.class);
    target.txtDealerName = Utils.findRequiredViewAsType(source, R.id.lblDealerName, "field 'txtDealerName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'txtAddress'", TextView.class);
  }

  @Override
  public void unbind() {}
}
