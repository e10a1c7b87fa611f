/*
 * Connects MyDeliveryItemFragment's annotated fields and click handlers to its layout. The
 * constructor looks up each view by id, assigns it to the fragment, and wraps the three clickable
 * views in debouncing listeners. The retry button calls the no-argument onViewClicked, while the
 * select-all icon and the delete button call onViewClicked(View) with the tapped view so the
 * fragment can switch on its id. unbind reverses this and nulls the fragment's fields, which the
 * fragment's tasks check before touching views.
 */
package com.elbelia.module.mydelivery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;
import com.elbelia.springview.SpringView;

public class MyDeliveryItemFragment_ViewBinding implements Unbinder {
  private MyDeliveryItemFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View deliveryIndustryNoFalseView;

  private View imgCheckOrCancelView;

  private View deleteItemView;

  public MyDeliveryItemFragment_ViewBinding(final MyDeliveryItemFragment target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the layout lacks the id, rather than leaving a null
    // field.
    target.lvMyDeliveryNew = Utils.findRequiredViewAsType(source, R.id.lv_my_delivery_new, "field 'lvMyDeliveryNew'", ListView.class);
    target.wdtdSpringviewNew = Utils.findRequiredViewAsType(source, R.id.wdtd_springview_new, "field 'wdtdSpringviewNew'", SpringView.class);
    target.deliveryNoData = Utils.findRequiredViewAsType(source, R.id.delivery_no_data, "field 'deliveryNoData'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delivery_industry_no_false, "field 'deliveryIndustryNoFalse' and method 'onViewClicked'");
    target.deliveryIndustryNoFalse = Utils.castView(view, R.id.delivery_industry_no_false, "field 'deliveryIndustryNoFalse'", Button.class);
    deliveryIndustryNoFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.deliveryNoFalse = Utils.findRequiredViewAsType(source, R.id.delivery_no_false, "field 'deliveryNoFalse'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_check_or_cancel, "field 'imgCheckOrCancel' and method 'onViewClicked'");
    target.imgCheckOrCancel = Utils.castView(view, R.id.img_check_or_cancel, "field 'imgCheckOrCancel'", ImageView.class);
    imgCheckOrCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, so one handler serves both this icon and the delete button.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_item, "field 'deleteItem' and method 'onViewClicked'");
    target.deleteItem = Utils.castView(view, R.id.delete_item, "field 'deleteItem'", Button.class);
    deleteItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDeleteCon = Utils.findRequiredViewAsType(source, R.id.ll_delete_con, "field 'llDeleteCon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyDeliveryItemFragment target = this.target;
    // Unbinding twice throws, because target is nulled first and any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyDeliveryNew = null;
    target.wdtdSpringviewNew = null;
    target.deliveryNoData = null;
    target.deliveryIndustryNoFalse = null;
    target.deliveryNoFalse = null;
    target.imgCheckOrCancel = null;
    target.deleteItem = null;
    target.llDeleteCon = null;

    deliveryIndustryNoFalseView.setOnClickListener(null);
    deliveryIndustryNoFalseView = null;
    imgCheckOrCancelView.setOnClickListener(null);
    imgCheckOrCancelView = null;
    deleteItemView.setOnClickListener(null);
    deleteItemView = null;
  }
}
