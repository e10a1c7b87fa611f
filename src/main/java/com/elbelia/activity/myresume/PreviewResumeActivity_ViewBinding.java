/*
 * Binds twelve views from PreviewResumeActivity's layout into that activity's fields and later
 * clears them. The constructor looks each id up in the source view and casts it to the field's
 * type, paired as a container layout and the text or list view inside it. unbind nulls the same
 * fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.elbelia.activity.myresume;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbelia.R;
import com.elbelia.view.NoScrollListView;

public class PreviewResumeActivity_ViewBinding implements Unbinder {
  private PreviewResumeActivity target;

  public PreviewResumeActivity_ViewBinding(PreviewResumeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from source or
    // has a different type.
    target.llPreviewJnzc = Utils.findRequiredViewAsType(source, R.id.ll_preview_jnzc, "field 'llPreviewJnzc'", LinearLayout.class);
    target.tvPreviewJnzc = Utils.findRequiredViewAsType(source, R.id.tv_preview_jnzc, "field 'tvPreviewJnzc'", TextView.class);
    target.llPreviewZwpj = Utils.findRequiredViewAsType(source, R.id.ll_preview_zwpj, "field 'llPreviewZwpj'", LinearLayout.class);
    target.tvPreviewZwpj = Utils.findRequiredViewAsType(source, R.id.tv_preview_zwpj, "field 'tvPreviewZwpj'", TextView.class);
    target.llPreviewZyjn = Utils.findRequiredViewAsType(source, R.id.ll_preview_zyjn, "field 'llPreviewZyjn'", LinearLayout.class);
    target.lvPreviewZyjn = Utils.findRequiredViewAsType(source, R.id.lv_preview_zyjn, "field 'lvPreviewZyjn'", NoScrollListView.class);
    target.llPreviewPxjl = Utils.findRequiredViewAsType(source, R.id.ll_preview_pxjl, "field 'llPreviewPxjl'", LinearLayout.class);
    target.lvPreviewPxjl = Utils.findRequiredViewAsType(source, R.id.lv_preview_pxjl, "field 'lvPreviewPxjl'", NoScrollListView.class);
    target.llPreviewGrzs = Utils.findRequiredViewAsType(source, R.id.ll_preview_grzs, "field 'llPreviewGrzs'", LinearLayout.class);
    target.lvPreviewGrzs = Utils.findRequiredViewAsType(source, R.id.lv_preview_grzs, "field 'lvPreviewGrzs'", NoScrollListView.class);
    target.llPreviewYynl = Utils.findRequiredViewAsType(source, R.id.ll_preview_yynl, "field 'llPreviewYynl'", LinearLayout.class);
    target.lvPreviewYynl = Utils.findRequiredViewAsType(source, R.id.lv_preview_yynl, "field 'lvPreviewYynl'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    PreviewResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes any later unbind call fail instead of silently
    // nulling fields again.
    this.target = null;

    target.llPreviewJnzc = null;
    target.tvPreviewJnzc = null;
    target.llPreviewZwpj = null;
    target.tvPreviewZwpj = null;
    target.llPreviewZyjn = null;
    target.lvPreviewZyjn = null;
    target.llPreviewPxjl = null;
    target.lvPreviewPxjl = null;
    target.llPreviewGrzs = null;
    target.lvPreviewGrzs = null;
    target.llPreviewYynl = null;
    target.lvPreviewYynl = null;
  }
}
