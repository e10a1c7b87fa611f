/*
 * Connects the activity's five annotated fields to views found by id, and routes clicks on the
 * back button, the settings text and the about icon to the activity's handlers. It keeps its own
 * references to the three clickable views, so unbind can detach their listeners after the
 * activity's fields are set to null. A second call to unbind throws, because the first call clears
 * target.
 */
package com.elbelia.module.positionInvite;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;

public class PositionInviteNewActivity_ViewBinding implements Unbinder {
  private PositionInviteNewActivity target;

  private View backZwyqNewView;

  private View tvToSetPoView;

  private View aboutInviteView;

  public PositionInviteNewActivity_ViewBinding(final PositionInviteNewActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_zwyq_new, "field 'backZwyqNew' and method 'onViewClicked'");
    target.backZwyqNew = Utils.castView(view, R.id.back_zwyq_new, "field 'backZwyqNew'", LinearLayout.class);
    // Kept separately because target.backZwyqNew is set to null on unbind, but the listener still
    // has to be removed from this view.
    backZwyqNewView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does
    // not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_set_po, "field 'tvToSetPo' and method 'onViewClicked'");
    target.tvToSetPo = Utils.castView(view, R.id.tv_to_set_po, "field 'tvToSetPo'", TextView.class);
    tvToSetPoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back and settings views share onViewClicked, which switches on the view id. The about
    // icon calls toAboutInvite, which takes no argument.
    view = Utils.findRequiredView(source, R.id.about_invite, "field 'aboutInvite' and method 'toAboutInvite'");
    target.aboutInvite = Utils.castView(view, R.id.about_invite, "field 'aboutInvite'", ImageView.class);
    aboutInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toAboutInvite();
      }
    });
    target.vpInvite = Utils.findRequiredViewAsType(source, R.id.vp_invite, "field 'vpInvite'", ViewPager.class);
    target.positionInviteTab = Utils.findRequiredViewAsType(source, R.id.position_invite_tab, "field 'positionInviteTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PositionInviteNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backZwyqNew = null;
    target.tvToSetPo = null;
    target.aboutInvite = null;
    target.vpInvite = null;
    target.positionInviteTab = null;

    // Removing the listeners drops their references to the activity from views that may outlive
    // the binding.
    backZwyqNewView.setOnClickListener(null);
    backZwyqNewView = null;
    tvToSetPoView.setOnClickListener(null);
    tvToSetPoView = null;
    aboutInviteView.setOnClickListener(null);
    aboutInviteView = null;
  }
}
