package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

/**
 * Binds the sync screen's views into the activity's fields. There are seven groups of label,
 * status text and sync icon (category, topic, question, audit master, audit category map, question
 * topic, user), followed by the continue button.
 */
public class SyncActivity_ViewBinding implements Unbinder {
  /**
   * Every assignment reads from the same source view. Each id must exist in that layout with the
   * class given, or binding cannot supply the field.
   */
  public SyncActivity_ViewBinding(SyncActivity target, View source) {
    target.txtCategory = Utils.c(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    // Here the view id (txtCatStatus) differs from the field name. The quoted label follows the
    // field, so renaming a field means changing both the assignment and the label.
    target.txtCategoryStatus = Utils.c(source, R.id.txtCatStatus, "field 'txtCategoryStatus'", TextView.class);
    target.imgCatSync = Utils.c(source, R.id.imgCatSync, "field 'imgCatSync'", ImageView.class);
    target.txtTopic = Utils.c(source, R.id.txtTopic, "field 'txtTopic'", TextView.class);
    target.txtTopicStatus = Utils.c(source, R.id.txtTopicStatus, "field 'txtTopicStatus'", TextView.class);
    target.imgTopicSync = Utils.c(source, R.id.imgTopicSync, "field 'imgTopicSync'", ImageView.class);
    target.txtQuestion = Utils.c(source, R.id.txtQuestion, "field 'txtQuestion'", TextView.class);
    target.txtQuestionStatus = Utils.c(source, R.id.txtQuestionStatus, "field 'txtQuestionStatus'", TextView.class);
    target.imgQuestionSync = Utils.c(source, R.id.imgQuestionSync, "field 'imgQuestionSync'", ImageView.class);
    target.txtAuditMaster = Utils.c(source, R.id.txtAuditMaster, "field 'txtAuditMaster'", TextView.class);
    target.txtAuditMasterStatus = Utils.c(source, R.id.txtAuditMasterStatus, "field 'txtAuditMasterStatus'", TextView.class);
    target.imgAuditMasterSync = Utils.c(source, R.id.imgAuditMasterSync, "field 'imgAuditMasterSync'", ImageView.class);
    target.txtAuditCategoryMap = Utils.c(source, R.id.txtAuditCategoryMap, "field 'txtAuditCategoryMap'", TextView.class);
    target.txtAuditCategoryMapStatus = Utils.c(source, R.id.txtAuditCategoryMapStatus, "field 'txtAuditCategoryMapStatus'", TextView.class);
    // Another id that differs from its field: imgAuditCategorySync fills imgAuditCategoryMapSync.
    target.imgAuditCategoryMapSync = Utils.c(source, R.id.imgAuditCategorySync, "field 'imgAuditCategoryMapSync'", ImageView.class);
    target.txtQuestionTop = Utils.c(source, R.id.txtQuestionTop, "field 'txtQuestionTop'", TextView.class);
    target.txtAuditQuestionTopicStatus = Utils.c(source, R.id.txtAuditQuestionTopicStatus, "field 'txtAuditQuestionTopicStatus'", TextView.class);
    target.imgAuditQuestionTopicSync = Utils.c(source, R.id.imgAuditQuestionTopicSync, "field 'imgAuditQuestionTopicSync'", ImageView.class);
    target.txtUser = Utils.c(source, R.id.txtUser, "field 'txtUser'", TextView.class);
    target.txtUserMasterSyncStatus = Utils.c(source, R.id.txtUserMasterSyncStatus, "field 'txtUserMasterSyncStatus'", TextView.class);
    target.imgUserMasterSync = Utils.c(source, R.id.imgUserMasterSync, "field 'imgUserMasterSync'", ImageView.class);
    target.btnContinue = Utils.c(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
  }
}
