/*
 * Wires the views of MessageAcceptSetActivity. The constructor finds each required view in source,
 * assigns it to the target's field and gives the two clickable views listeners that call the
 * activity's handlers. unbind clears the fields and listeners again.
 */
package com.elbelia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;

public class MessageAcceptSetActivity_ViewBinding implements Unbinder {
  private MessageAcceptSetActivity target;

  /**
   * Kept only so unbind can detach the listener; the tip row has no listener and needs no such
   * field.
   */
  private View messageSetBackView;

  private View onOffMessageNewView;

  public MessageAcceptSetActivity_ViewBinding(final MessageAcceptSetActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.ll_message_set_back, "field 'llMessageSetBack' and method 'onLlMessageSetBackClicked'");
    target.llMessageSetBack = Utils.castView(view, R.id.ll_message_set_back, "field 'llMessageSetBack'", LinearLayout.class);
    messageSetBackView = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMessageSetBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_on_off_message_new, "field 'imgOnOffMessageNew' and method 'onImgOnOffMessageNewClicked'");
    target.imgOnOffMessageNew = Utils.castView(view, R.id.img_on_off_message_new, "field 'imgOnOffMessageNew'", ImageView.class);
    onOffMessageNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgOnOffMessageNewClicked();
      }
    });
    target.ll_msg_set_tos = Utils.findRequiredViewAsType(source, R.id.ll_msg_set_tos, "field 'll_msg_set_tos'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageAcceptSetActivity target = this.target;
    // A second unbind throws, because the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMessageSetBack = null;
    target.imgOnOffMessageNew = null;
    target.ll_msg_set_tos = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    messageSetBackView.setOnClickListener(null);
    messageSetBackView = null;
    onOffMessageNewView.setOnClickListener(null);
    onOffMessageNewView = null;
  }
}
