/*
 * Binds a DealerListActivity's toolbar, title text and search box to views found by id under the
 * given source view. Each lookup is required, so a missing view or one of another type fails
 * during construction. Unbinding does nothing, so the fields keep their views.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class DealerListActivity_ViewBinding implements Unbinder {
  public DealerListActivity_ViewBinding(DealerListActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {}
}
