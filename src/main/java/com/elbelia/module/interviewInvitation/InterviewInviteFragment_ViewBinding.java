/*
 * Points InterviewInviteFragment's three view fields at views found by id in the inflated layout,
 * and clears them on unbind. The fragment gets it from ButterKnife.bind and keeps it as its
 * Unbinder.
 */
package com.elbelia.module.interviewInvitation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbelia.R;
import com.elbelia.springview.SpringView;

public class InterviewInviteFragment_ViewBinding implements Unbinder {
  private InterviewInviteFragment target;

  public InterviewInviteFragment_ViewBinding(InterviewInviteFragment target, View source) {
    this.target = target;

    target.lvNewMsyq = Utils.findRequiredViewAsType(source, R.id.lv_new_msyq, "field 'lvNewMsyq'", ListView.class);
    target.msyqNewSpringview = Utils.findRequiredViewAsType(source, R.id.msyq_new_springview, "field 'msyqNewSpringview'", SpringView.class);
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.ms_fragment_no_data_new, "field 'viewNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InterviewInviteFragment target = this.target;
    // Clearing target first means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's result handlers rely on these nulls to detect a destroyed view.
    target.lvNewMsyq = null;
    target.msyqNewSpringview = null;
    target.viewNoData = null;
  }
}
