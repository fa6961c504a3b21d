/*
 * Assigns the toolbar and the date, dealer name and address labels of the inflated layout to
 * fields of TopicListActivity. findRequiredViewAsType throws if an id is absent or its view has
 * another class. Unlike the binding for TopicListActivityNew, it does not look up btnSave, so this
 * activity never touches that button.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class TopicListActivity_ViewBinding implements Unbinder {
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'txtDate'", TextView.class);
    target.txtDealerName = Utils.findRequiredViewAsType(source, R.id.lblDealerName, "field 'txtDealerName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'txtAddress'", TextView.class);
  }

  @Override
  public void unbind() {}
}
