package com.elbelia.module.trainExperience;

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

/**
 * Binds the activity's views and routes their clicks and the description's text changes to it,
 * as the other editors' bindings do; unbind() must be called once, a second call throws.
 */
public class TrainExperienceActivity_ViewBinding implements Unbinder {
  private TrainExperienceActivity target;

  private View backTrainExpView;

  private View trainExpStartTimeView;

  private View trainExpEndTimeView;

  private View xmzzView;

  private TextWatcher xmzzTextWatcher;

  private View saveTrainExpeView;

  private View addTrainExpBlankView;

  private View addTrainExpNewView;

  public TrainExperienceActivity_ViewBinding(final TrainExperienceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back_train_exp, "field 'llBackTrainExp' and method 'onViewClicked'");
    target.llBackTrainExp = Utils.castView(view, R.id.ll_back_train_exp, "field 'llBackTrainExp'", LinearLayout.class);
    backTrainExpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workExpTopBar = Utils.findRequiredViewAsType(source, R.id.work_exp_top_bar, "field 'workExpTopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_train_exp_start_time, "field 'tvTrainExpStartTime' and method 'onViewClicked'");
    target.tvTrainExpStartTime = Utils.castView(view, R.id.tv_train_exp_start_time, "field 'tvTrainExpStartTime'", TextView.class);
    trainExpStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_train_exp_end_time, "field 'tvTrainExpEndTime' and method 'onViewClicked'");
    target.tvTrainExpEndTime = Utils.castView(view, R.id.tv_train_exp_end_time, "field 'tvTrainExpEndTime'", TextView.class);
    trainExpEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtTrainExpName = Utils.findRequiredViewAsType(source, R.id.edt_train_exp_name, "field 'edtTrainExpName'", EditText.class);
    target.edtTrainExpKc = Utils.findRequiredViewAsType(source, R.id.edt_train_exp_kc, "field 'edtTrainExpKc'", EditText.class);
    target.edtTrainExpZs = Utils.findRequiredViewAsType(source, R.id.edt_train_exp_zs, "field 'edtTrainExpZs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_xmzz, "field 'edtXmzz' and method 'afterTextChanged'");
    target.edtXmzz = Utils.castView(view, R.id.edt_xmzz, "field 'edtXmzz'", EditText.class);
    xmzzView = view;
    xmzzTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(xmzzTextWatcher);
    target.tvTrainInputNum = Utils.findRequiredViewAsType(source, R.id.tv_train_input_num, "field 'tvTrainInputNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_train_expe, "field 'tvSaveTrainExpe' and method 'onViewClicked'");
    target.tvSaveTrainExpe = Utils.castView(view, R.id.tv_save_train_expe, "field 'tvSaveTrainExpe'", TextView.class);
    saveTrainExpeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addSvContentTrainItem = Utils.findRequiredViewAsType(source, R.id.add_sv_content_train_item, "field 'addSvContentTrainItem'", ScrollView.class);
    target.tvTipTrainExp = Utils.findRequiredViewAsType(source, R.id.tv_tip_train_exp, "field 'tvTipTrainExp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_train_exp_blank, "field 'btnAddTrainExpBlank' and method 'onViewClicked'");
    target.btnAddTrainExpBlank = Utils.castView(view, R.id.btn_add_train_exp_blank, "field 'btnAddTrainExpBlank'", Button.class);
    addTrainExpBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTrainExpAdd = Utils.findRequiredViewAsType(source, R.id.rl_train_exp_add, "field 'rlTrainExpAdd'", RelativeLayout.class);
    target.lvAddTrainExperience = Utils.findRequiredViewAsType(source, R.id.lv_add_train_experience, "field 'lvAddTrainExperience'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_train_exp_new, "field 'btnAddTrainExpNew' and method 'onViewClicked'");
    target.btnAddTrainExpNew = Utils.castView(view, R.id.btn_add_train_exp_new, "field 'btnAddTrainExpNew'", Button.class);
    addTrainExpNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAddTrainExpLv = Utils.findRequiredViewAsType(source, R.id.ll_add_train_exp_lv, "field 'llAddTrainExpLv'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrainExperienceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llBackTrainExp = null;
    target.workExpTopBar = null;
    target.tvTrainExpStartTime = null;
    target.tvTrainExpEndTime = null;
    target.edtTrainExpName = null;
    target.edtTrainExpKc = null;
    target.edtTrainExpZs = null;
    target.edtXmzz = null;
    target.tvTrainInputNum = null;
    target.tvSaveTrainExpe = null;
    target.addSvContentTrainItem = null;
    target.tvTipTrainExp = null;
    target.btnAddTrainExpBlank = null;
    target.rlTrainExpAdd = null;
    target.lvAddTrainExperience = null;
    target.btnAddTrainExpNew = null;
    target.llAddTrainExpLv = null;

    backTrainExpView.setOnClickListener(null);
    backTrainExpView = null;
    trainExpStartTimeView.setOnClickListener(null);
    trainExpStartTimeView = null;
    trainExpEndTimeView.setOnClickListener(null);
    trainExpEndTimeView = null;
    ((TextView) xmzzView).removeTextChangedListener(xmzzTextWatcher);
    xmzzTextWatcher = null;
    xmzzView = null;
    saveTrainExpeView.setOnClickListener(null);
    saveTrainExpeView = null;
    addTrainExpBlankView.setOnClickListener(null);
    addTrainExpBlankView = null;
    addTrainExpNewView.setOnClickListener(null);
    addTrainExpNewView = null;
  }
}
