/*
 * Fills every view field of SyncActivityNewOne from the given source view: the constructor looks
 * up each layout id and assigns the result, so once it returns all 29 fields are set. Some field
 * names differ from their ids (txtUser from txtDealer, imgUserMasterSync from imgDealerSync,
 * imgAuditCategoryMapSync from imgAuditCategorySync, txtQuestionTop from txtQuestionTopic), so a
 * renamed id or field must be changed here as well.
 */
package com.zentedex.bajajauto.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentedex.bajajauto.R;

public class SyncActivityNewOne_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws if an id is missing under source or the view has a different
     * type. The quoted string names the field in that error, and the order of the lines only
     * decides which missing view is reported first.
     */
    public SyncActivityNewOne_ViewBinding(SyncActivityNewOne target, View source) {
        target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
        target.txtCategoryStatus = Utils.findRequiredViewAsType(source, R.id.txtCatStatus, "field 'txtCategoryStatus'", TextView.class);
        target.lblCatSync = Utils.findRequiredViewAsType(source, R.id.lblLastCatSynced, "field 'lblCatSync'", TextView.class);
        target.imgCatSync = Utils.findRequiredViewAsType(source, R.id.imgCatSync, "field 'imgCatSync'", ImageView.class);
        target.txtTopic = Utils.findRequiredViewAsType(source, R.id.txtTopic, "field 'txtTopic'", TextView.class);
        target.txtTopicStatus = Utils.findRequiredViewAsType(source, R.id.txtTopicStatus, "field 'txtTopicStatus'", TextView.class);
        target.lbltopicSync = Utils.findRequiredViewAsType(source, R.id.lblLastTopicSynced, "field 'lbltopicSync'", TextView.class);
        target.imgTopicSync = Utils.findRequiredViewAsType(source, R.id.imgTopicSync, "field 'imgTopicSync'", ImageView.class);
        target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txtQuestion, "field 'txtQuestion'", TextView.class);
        target.txtQuestionStatus = Utils.findRequiredViewAsType(source, R.id.txtQuestionStatus, "field 'txtQuestionStatus'", TextView.class);
        target.lblQuestionSync = Utils.findRequiredViewAsType(source, R.id.lblLastQuestionSynced, "field 'lblQuestionSync'", TextView.class);
        target.imgQuestionSync = Utils.findRequiredViewAsType(source, R.id.imgQuestionSync, "field 'imgQuestionSync'", ImageView.class);
        target.txtAuditMaster = Utils.findRequiredViewAsType(source, R.id.txtAuditMaster, "field 'txtAuditMaster'", TextView.class);
        target.txtAuditMasterStatus = Utils.findRequiredViewAsType(source, R.id.txtAuditMasterStatus, "field 'txtAuditMasterStatus'", TextView.class);
        target.lblAuditSynced = Utils.findRequiredViewAsType(source, R.id.lblLastAuditSynced, "field 'lblAuditSynced'", TextView.class);
        target.imgAuditMasterSync = Utils.findRequiredViewAsType(source, R.id.imgAuditMasterSync, "field 'imgAuditMasterSync'", ImageView.class);
        target.txtAuditCategoryMap = Utils.findRequiredViewAsType(source, R.id.txtAuditCatMap, "field 'txtAuditCategoryMap'", TextView.class);
        target.txtAuditCategoryMapStatus = Utils.findRequiredViewAsType(source, R.id.txtAuditCategoryMapStatus, "field 'txtAuditCategoryMapStatus'", TextView.class);
        target.lblAuditCatSynced = Utils.findRequiredViewAsType(source, R.id.lblLastAuditCatSynced, "field 'lblAuditCatSynced'", TextView.class);
        target.imgAuditCategoryMapSync = Utils.findRequiredViewAsType(source, R.id.imgAuditCategorySync, "field 'imgAuditCategoryMapSync'", ImageView.class);
        target.txtQuestionTop = Utils.findRequiredViewAsType(source, R.id.txtQuestionTopic, "field 'txtQuestionTop'", TextView.class);
        target.txtAuditQuestionTopicStatus = Utils.findRequiredViewAsType(source, R.id.txtAuditQuestionTopicStatus, "field 'txtAuditQuestionTopicStatus'", TextView.class);
        target.lblAuditTopiSynced = Utils.findRequiredViewAsType(source, R.id.lblLastTopicMapSynced, "field 'lblAuditTopiSynced'", TextView.class);
        target.imgAuditQuestionTopicSync = Utils.findRequiredViewAsType(source, R.id.imgAuditQuestionTopicSync, "field 'imgAuditQuestionTopicSync'", ImageView.class);
        target.txtUser = Utils.findRequiredViewAsType(source, R.id.txtDealer, "field 'txtUser'", TextView.class);
        target.lblDealerSync = Utils.findRequiredViewAsType(source, R.id.lblLastDealerSynced, "field 'lblDealerSync'", TextView.class);
        target.txtUserMasterSyncStatus = Utils.findRequiredViewAsType(source, R.id.txtUserMasterSyncStatus, "field 'txtUserMasterSyncStatus'", TextView.class);
        target.imgUserMasterSync = Utils.findRequiredViewAsType(source, R.id.imgDealerSync, "field 'imgUserMasterSync'", ImageView.class);
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
    }

    /**
     * Does nothing, so the target keeps its view references after unbind is called.
     */
    @Override
    public void unbind() {
    }

}
