/*
 * Copies view references from an inflated layout into twenty-two fields of a SyncActivity, so the
 * activity can use them without looking them up itself. The constructor does all the work. Each
 * call finds a view by id under source, checks and casts it to the stated widget class, and
 * assigns it to the matching field of target. The fields come in seven trios of a label, a status
 * text and an image, followed by one continue button.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class SyncActivity_ViewBinding implements Unbinder {
  /**
   * Call this only after the layout holding these ids has been inflated under source.
   * ButterKnife's findRequiredViewAsType throws if an id is absent or its view is not of the given
   * class. The quoted field string names the field in that error message.
   */
  public SyncActivity_ViewBinding(SyncActivity target, View source) {
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    // The field and its id have different names here: txtCategoryStatus reads R.id.txtCatStatus.
    // If you rename either one, check the other side too.
    target.txtCategoryStatus = Utils.findRequiredViewAsType(source, R.id.txtCatStatus, "field 'txtCategoryStatus'", TextView.class);
    target.imgCatSync = Utils.findRequiredViewAsType(source, R.id.imgCatSync, "field 'imgCatSync'", ImageView.class);
    target.txtTopic = Utils.findRequiredViewAsType(source, R.id.txtTopic, "field 'txtTopic'", TextView.class);
    target.txtTopicStatus = Utils.findRequiredViewAsType(source, R.id.txtTopicStatus, "field 'txtTopicStatus'", TextView.class);
    target.imgTopicSync = Utils.findRequiredViewAsType(source, R.id.imgTopicSync, "field 'imgTopicSync'", ImageView.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txtQuestion, "field 'txtQuestion'", TextView.class);
    target.txtQuestionStatus = Utils.findRequiredViewAsType(source, R.id.txtQuestionStatus, "field 'txtQuestionStatus'", TextView.class);
    target.imgQuestionSync = Utils.findRequiredViewAsType(source, R.id.imgQuestionSync, "field 'imgQuestionSync'", ImageView.class);
    target.txtAuditMaster = Utils.findRequiredViewAsType(source, R.id.txtAuditMaster, "field 'txtAuditMaster'", TextView.class);
    target.txtAuditMasterStatus = Utils.findRequiredViewAsType(source, R.id.txtAuditMasterStatus, "field 'txtAuditMasterStatus'", TextView.class);
    target.imgAuditMasterSync = Utils.findRequiredViewAsType(source, R.id.imgAuditMasterSync, "field 'imgAuditMasterSync'", ImageView.class);
    target.txtAuditCategoryMap = Utils.findRequiredViewAsType(source, R.id.txtAuditCategoryMap, "field 'txtAuditCategoryMap'", TextView.class);
    target.txtAuditCategoryMapStatus = Utils.findRequiredViewAsType(source, R.id.txtAuditCategoryMapStatus, "field 'txtAuditCategoryMapStatus'", TextView.class);
    // The names differ here too: imgAuditCategoryMapSync is filled from R.id.imgAuditCategorySync,
    // not from an id carrying "Map".
    target.imgAuditCategoryMapSync = Utils.findRequiredViewAsType(source, R.id.imgAuditCategorySync, "field 'imgAuditCategoryMapSync'", ImageView.class);
    // This trio mixes names. The label field txtQuestionTop sits with the status field
    // txtAuditQuestionTopicStatus and the image field imgAuditQuestionTopicSync.
    target.txtQuestionTop = Utils.findRequiredViewAsType(source, R.id.txtQuestionTop, "field 'txtQuestionTop'", TextView.class);
    target.txtAuditQuestionTopicStatus = Utils.findRequiredViewAsType(source, R.id.txtAuditQuestionTopicStatus, "field 'txtAuditQuestionTopicStatus'", TextView.class);
    target.imgAuditQuestionTopicSync = Utils.findRequiredViewAsType(source, R.id.imgAuditQuestionTopicSync, "field 'imgAuditQuestionTopicSync'", ImageView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txtUser, "field 'txtUser'", TextView.class);
    target.txtUserMasterSyncStatus = Utils.findRequiredViewAsType(source, R.id.txtUserMasterSyncStatus, "field 'txtUserMasterSyncStatus'", TextView.class);
    target.imgUserMasterSync = Utils.findRequiredViewAsType(source, R.id.imgUserMasterSync, "field 'imgUserMasterSync'", ImageView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
  }

  @Override
  public void unbind() {}
}
