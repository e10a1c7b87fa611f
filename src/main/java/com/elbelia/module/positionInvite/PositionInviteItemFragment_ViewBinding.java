/*
 * Assigns the fragment's three bound fields from views found by id in the inflated layout, and
 * sets them back to null on unbind. The fragment's tasks test one of these fields for null to tell
 * that the view has been destroyed.
 */
package com.elbelia.module.positionInvite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbelia.R;
import com.elbelia.springview.SpringView;

public class PositionInviteItemFragment_ViewBinding implements Unbinder {
  private PositionInviteItemFragment target;

  public PositionInviteItemFragment_ViewBinding(PositionInviteItemFragment target, View source) {
    this.target = target;

    target.lvZwyqNew = Utils.findRequiredViewAsType(source, R.id.lv_zwyq_new, "field 'lvZwyqNew'", ListView.class);
    target.zwyqSpringviewNew = Utils.findRequiredViewAsType(source, R.id.zwyq_springview_new, "field 'zwyqSpringviewNew'", SpringView.class);
    target.zwyqFragmentNoDataN = Utils.findRequiredViewAsType(source, R.id.zwyq_fragment_no_data_n, "field 'zwyqFragmentNoDataN'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PositionInviteItemFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvZwyqNew = null;
    target.zwyqSpringviewNew = null;
    target.zwyqFragmentNoDataN = null;
  }
}
