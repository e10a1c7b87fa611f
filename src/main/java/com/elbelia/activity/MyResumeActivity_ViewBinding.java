package com.elbelia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;

/**
 * Binds MyResumeActivity's annotated views and routes the clicks of its section rows, its
 * unfold row and its action texts to the activity's handlers.
 */
public class MyResumeActivity_ViewBinding implements Unbinder {
  private MyResumeActivity target;

  private View view_llMyResumeUnfold;

  private View view_jnzc;

  private View view_ll_pxjl;

  private View view_ll_zwpj;

  private View view_ll_grzs;

  private View view_ll_zyjn;

  private View view_ll_yynl;

  private View view_tv_wt_delivery;

  private View view_tv_ys_set;

  private View view_tv_resume_preview;

  private View view_my_resume_open_btn;

  public MyResumeActivity_ViewBinding(final MyResumeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llMyResumeUnfold, "field 'llMyResumeUnfold' and method 'onBtUnfold'");
    target.llMyResumeUnfold = Utils.castView(view, R.id.llMyResumeUnfold, "field 'llMyResumeUnfold'", LinearLayout.class);
    view_llMyResumeUnfold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtUnfold();
      }
    });
    view = Utils.findRequiredView(source, R.id.jnzc, "field 'jnzc' and method 'onMoreClicked'");
    target.jnzc = Utils.castView(view, R.id.jnzc, "field 'jnzc'", LinearLayout.class);
    view_jnzc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pxjl, "field 'llPxjl' and method 'onMoreClicked'");
    target.llPxjl = Utils.castView(view, R.id.ll_pxjl, "field 'llPxjl'", LinearLayout.class);
    view_ll_pxjl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zwpj, "field 'llZwpj' and method 'onMoreClicked'");
    target.llZwpj = Utils.castView(view, R.id.ll_zwpj, "field 'llZwpj'", LinearLayout.class);
    view_ll_zwpj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grzs, "field 'llGrzs' and method 'onMoreClicked'");
    target.llGrzs = Utils.castView(view, R.id.ll_grzs, "field 'llGrzs'", LinearLayout.class);
    view_ll_grzs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zyjn, "field 'llZyjn' and method 'onMoreClicked'");
    target.llZyjn = Utils.castView(view, R.id.ll_zyjn, "field 'llZyjn'", LinearLayout.class);
    view_ll_zyjn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yynl, "field 'llYynl' and method 'onMoreClicked'");
    target.llYynl = Utils.castView(view, R.id.ll_yynl, "field 'llYynl'", LinearLayout.class);
    view_ll_yynl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wt_delivery, "field 'tvWtDelivery' and method 'onViewClicked'");
    target.tvWtDelivery = Utils.castView(view, R.id.tv_wt_delivery, "field 'tvWtDelivery'", TextView.class);
    view_tv_wt_delivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys_set, "field 'tvYsSet' and method 'onViewClicked'");
    target.tvYsSet = Utils.castView(view, R.id.tv_ys_set, "field 'tvYsSet'", TextView.class);
    view_tv_ys_set = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_preview, "field 'tvResumePreview' and method 'onViewClicked'");
    target.tvResumePreview = Utils.castView(view, R.id.tv_resume_preview, "field 'tvResumePreview'", TextView.class);
    view_tv_resume_preview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llMyResumeHideContent = Utils.findRequiredViewAsType(source, R.id.llMyResumeHideContent, "field 'llMyResumeHideContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_resume_open_btn, "field 'myResumeOpenBtn' and method 'onViewClicked'");
    target.myResumeOpenBtn = Utils.castView(view, R.id.my_resume_open_btn, "field 'myResumeOpenBtn'", TextView.class);
    view_my_resume_open_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMyResumeTs = Utils.findRequiredViewAsType(source, R.id.llMyResumeTs, "field 'llMyResumeTs'", LinearLayout.class);
    target.myResumeTsTv = Utils.findRequiredViewAsType(source, R.id.myResumeTsTv, "field 'myResumeTsTv'", TextView.class);
    target.imgMyResumeUnfold = Utils.findRequiredViewAsType(source, R.id.imgMyResumeUnfold, "field 'imgMyResumeUnfold'", ImageView.class);
    target.tvMyResumeUnfold = Utils.findRequiredViewAsType(source, R.id.tvMyResumeUnfold, "field 'tvMyResumeUnfold'", TextView.class);
    target.tvJnzcIsAllfull = Utils.findRequiredViewAsType(source, R.id.tv_jnzc_isAllfull, "field 'tvJnzcIsAllfull'", TextView.class);
    target.tvPxjlIsAllfull = Utils.findRequiredViewAsType(source, R.id.tv_pxjl_isAllfull, "field 'tvPxjlIsAllfull'", TextView.class);
    target.tvZwpjIsAllfull = Utils.findRequiredViewAsType(source, R.id.tv_zwpj_isAllfull, "field 'tvZwpjIsAllfull'", TextView.class);
    target.tvGrzsIsAllfull = Utils.findRequiredViewAsType(source, R.id.tv_grzs_isAllfull, "field 'tvGrzsIsAllfull'", TextView.class);
    target.tvZyjnIsAllfull = Utils.findRequiredViewAsType(source, R.id.tv_zyjn_isAllfull, "field 'tvZyjnIsAllfull'", TextView.class);
    target.tvYynlIsAllfull = Utils.findRequiredViewAsType(source, R.id.tv_yynl_isAllfull, "field 'tvYynlIsAllfull'", TextView.class);
  }

  @Override
  public void unbind() {
    MyResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMyResumeUnfold = null;
    target.jnzc = null;
    target.llPxjl = null;
    target.llZwpj = null;
    target.llGrzs = null;
    target.llZyjn = null;
    target.llYynl = null;
    target.tvWtDelivery = null;
    target.tvYsSet = null;
    target.tvResumePreview = null;
    target.llMyResumeHideContent = null;
    target.myResumeOpenBtn = null;
    target.llMyResumeTs = null;
    target.myResumeTsTv = null;
    target.imgMyResumeUnfold = null;
    target.tvMyResumeUnfold = null;
    target.tvJnzcIsAllfull = null;
    target.tvPxjlIsAllfull = null;
    target.tvZwpjIsAllfull = null;
    target.tvGrzsIsAllfull = null;
    target.tvZyjnIsAllfull = null;
    target.tvYynlIsAllfull = null;

    view_llMyResumeUnfold.setOnClickListener(null);
    view_llMyResumeUnfold = null;
    view_jnzc.setOnClickListener(null);
    view_jnzc = null;
    view_ll_pxjl.setOnClickListener(null);
    view_ll_pxjl = null;
    view_ll_zwpj.setOnClickListener(null);
    view_ll_zwpj = null;
    view_ll_grzs.setOnClickListener(null);
    view_ll_grzs = null;
    view_ll_zyjn.setOnClickListener(null);
    view_ll_zyjn = null;
    view_ll_yynl.setOnClickListener(null);
    view_ll_yynl = null;
    view_tv_wt_delivery.setOnClickListener(null);
    view_tv_wt_delivery = null;
    view_tv_ys_set.setOnClickListener(null);
    view_tv_ys_set = null;
    view_tv_resume_preview.setOnClickListener(null);
    view_tv_resume_preview = null;
    view_my_resume_open_btn.setOnClickListener(null);
    view_my_resume_open_btn = null;
  }
}
