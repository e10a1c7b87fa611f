/*
 * Butterknife binding for AboutPositionInviteActivity. It finds the back button by id, stores it
 * in the activity's field and sends its clicks to onViewClicked(). unbind clears that field and
 * the listener, and it throws if it is called a second time.
 */
package com.elbelia.module.positionInvite;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;

public class AboutPositionInviteActivity_ViewBinding implements Unbinder {
    private AboutPositionInviteActivity target;

    private View backZwyqNewView;

    public AboutPositionInviteActivity_ViewBinding(final AboutPositionInviteActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id or the view is not a LinearLayout; the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.back_zwyq_new, "field 'backZwyqNew' and method 'onViewClicked'");
        target.backZwyqNew = Utils.castView(view, R.id.back_zwyq_new, "field 'backZwyqNew'", LinearLayout.class);
        // The view is kept here so unbind can remove its listener after the activity field is
        // nulled.
        backZwyqNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AboutPositionInviteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing marks the bindings as released, so a repeat call fails at
        // the check above.
        this.target = null;

        target.backZwyqNew = null;

        backZwyqNewView.setOnClickListener(null);
        backZwyqNewView = null;
    }
}
