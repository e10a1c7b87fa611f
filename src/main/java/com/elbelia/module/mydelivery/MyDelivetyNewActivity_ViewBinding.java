/*
 * Binds the delivery activity's layout to its fields and click handler. The constructor finds four
 * required views in `source`, casts them and stores them on `target`. Clicks on the back and
 * delete views both go to `target.onViewClicked`, which receives the clicked view. `unbind` clears
 * those fields and detaches both listeners, and it can run only once per binding.
 */
package com.elbelia.module.mydelivery;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyDelivetyNewActivity_ViewBinding implements Unbinder {
  private MyDelivetyNewActivity target;

  /**
   * Kept only so `unbind` can detach the click listener. The same applies to `deleteView`.
   */
  private View backView;

  private View deleteView;

  public MyDelivetyNewActivity_ViewBinding(final MyDelivetyNewActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is absent from `source`, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back_my_delivery, "field 'llBackMyDelivery' and method 'onViewClicked'");
    target.llBackMyDelivery = Utils.castView(view, R.id.ll_back_my_delivery, "field 'llBackMyDelivery'", LinearLayout.class);
    backView = view;
    // Both clickable views share one handler method, which must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_delivery, "field 'imgDeleteDelivery' and method 'onViewClicked'");
    target.imgDeleteDelivery = Utils.castView(view, R.id.img_delete_delivery, "field 'imgDeleteDelivery'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The indicator and pager get no listener here, so they are found and cast in one call.
    target.myDeliveryIndicator = Utils.findRequiredViewAsType(source, R.id.my_delivery_indicator, "field 'myDeliveryIndicator'", MagicIndicator.class);
    target.myDeliveryVp = Utils.findRequiredViewAsType(source, R.id.my_delivery_vp, "field 'myDeliveryVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyDelivetyNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` before anything else makes a second `unbind` call hit the check above and
    // throw.
    this.target = null;

    target.llBackMyDelivery = null;
    target.imgDeleteDelivery = null;
    target.myDeliveryIndicator = null;
    target.myDeliveryVp = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
