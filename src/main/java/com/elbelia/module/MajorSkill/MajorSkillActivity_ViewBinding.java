/*
 * Binds the views of a major-skill layout to fields of MajorSkillActivity and routes their events
 * back to it, as a Butter Knife Unbinder. The constructor looks up each required view in source
 * and stores it on the target. For the views that take a listener, it also keeps its own reference
 * so unbind can remove that listener later. Six views forward clicks to onViewClicked, and one
 * EditText forwards text changes to afterTextChanged. unbind may be called once after
 * construction; it clears the target's fields and detaches every listener the constructor added.
 */
package com.elbelia.module.MajorSkill;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;

public class MajorSkillActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MajorSkillActivity target;

  /**
   * Kept only so unbind can take the click listener off the save view; the other View fields below
   * do the same for their views.
   */
  private View saveView;

  private View addNewView;

  private View addBlankView;

  private View skillTypeView;

  private View skillZwcdView;

  private View skillSyysView;

  /**
   * Stored so unbind removes exactly this watcher instance from the text field.
   */
  private TextWatcher skillSyysTextWatcher;

  private View backView;

  /**
   * Each Utils lookup throws if the id is missing from source or the view is not of the requested
   * type, so the layout must contain every id used here.
   */
  public MajorSkillActivity_ViewBinding(final MajorSkillActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_save_major_skill, "field 'tvSaveMajorSkill' and method 'onViewClicked'");
    target.tvSaveMajorSkill = Utils.castView(view, R.id.tv_save_major_skill, "field 'tvSaveMajorSkill'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a rapid
    // double tap reaches onViewClicked once; the clicked view is passed so one handler can serve
    // several views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workExpTopBar = Utils.findRequiredViewAsType(source, R.id.work_exp_top_bar, "field 'workExpTopBar'", RelativeLayout.class);
    target.lvAddMajorSkill = Utils.findRequiredViewAsType(source, R.id.lv_add_major_skill, "field 'lvAddMajorSkill'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_major_skill_new, "field 'btnAddMajorSkillNew' and method 'onViewClicked'");
    target.btnAddMajorSkillNew = Utils.castView(view, R.id.btn_add_major_skill_new, "field 'btnAddMajorSkillNew'", Button.class);
    addNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAddMajorSkillLv = Utils.findRequiredViewAsType(source, R.id.ll_add_major_skill_lv, "field 'llAddMajorSkillLv'", LinearLayout.class);
    target.tvTipTrainExp = Utils.findRequiredViewAsType(source, R.id.tv_tip_train_exp, "field 'tvTipTrainExp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_major_skill_blank, "field 'btnAddMajorSkillBlank' and method 'onViewClicked'");
    target.btnAddMajorSkillBlank = Utils.castView(view, R.id.btn_add_major_skill_blank, "field 'btnAddMajorSkillBlank'", Button.class);
    addBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMajorSkillAdd = Utils.findRequiredViewAsType(source, R.id.rl_major_skill_add, "field 'rlMajorSkillAdd'", RelativeLayout.class);
    target.edtSkillType = Utils.findRequiredViewAsType(source, R.id.edt_skill_type, "field 'edtSkillType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_major_skill_type, "field 'llMajorSkillType' and method 'onViewClicked'");
    target.llMajorSkillType = Utils.castView(view, R.id.ll_major_skill_type, "field 'llMajorSkillType'", LinearLayout.class);
    skillTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtSkillName = Utils.findRequiredViewAsType(source, R.id.edt_skill_name, "field 'edtSkillName'", EditText.class);
    target.edtSkillZwcd = Utils.findRequiredViewAsType(source, R.id.edt_skill_zwcd, "field 'edtSkillZwcd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_major_skill_zwcd, "field 'llMajorSkillZwcd' and method 'onViewClicked'");
    target.llMajorSkillZwcd = Utils.castView(view, R.id.ll_major_skill_zwcd, "field 'llMajorSkillZwcd'", LinearLayout.class);
    skillZwcdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only afterTextChanged is forwarded to the target; the before and on-change callbacks below
    // are left empty.
    view = Utils.findRequiredView(source, R.id.edt_skill_syys, "field 'edtSkillSyys' and method 'afterTextChanged'");
    target.edtSkillSyys = Utils.castView(view, R.id.edt_skill_syys, "field 'edtSkillSyys'", EditText.class);
    skillSyysView = view;
    skillSyysTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(skillSyysTextWatcher);
    target.addSvMajorSkillItem = Utils.findRequiredViewAsType(source, R.id.add_sv_major_skill_item, "field 'addSvMajorSkillItem'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_major_skill, "field 'llBackMajorSkill' and method 'onViewClicked'");
    target.llBackMajorSkill = Utils.castView(view, R.id.ll_back_major_skill, "field 'llBackMajorSkill'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other click handlers, this one calls the no-argument onViewClicked, so the
        // back view reaches a different overload.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the target's view fields can still be
    // cleared below.
    MajorSkillActivity target = this.target;
    if (target == null) {
      // A second unbind call ends here, because the first one set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every field the constructor assigned, so the activity no longer holds these views.
    target.tvSaveMajorSkill = null;
    target.workExpTopBar = null;
    target.lvAddMajorSkill = null;
    target.btnAddMajorSkillNew = null;
    target.llAddMajorSkillLv = null;
    target.tvTipTrainExp = null;
    target.btnAddMajorSkillBlank = null;
    target.rlMajorSkillAdd = null;
    target.edtSkillType = null;
    target.llMajorSkillType = null;
    target.edtSkillName = null;
    target.edtSkillZwcd = null;
    target.llMajorSkillZwcd = null;
    target.edtSkillSyys = null;
    target.addSvMajorSkillItem = null;
    target.llBackMajorSkill = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold
    // callbacks into the target.
    saveView.setOnClickListener(null);
    saveView = null;
    addNewView.setOnClickListener(null);
    addNewView = null;
    addBlankView.setOnClickListener(null);
    addBlankView = null;
    skillTypeView.setOnClickListener(null);
    skillTypeView = null;
    skillZwcdView.setOnClickListener(null);
    skillZwcdView = null;
    ((TextView) skillSyysView).removeTextChangedListener(skillSyysTextWatcher);
    skillSyysTextWatcher = null;
    skillSyysView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
