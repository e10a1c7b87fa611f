/*
 * Binds SelectPicPopWindow's three buttons from a source view and sends each button's clicks to
 * onViewClicked, passing the clicked view so the target can tell the buttons apart. The
 * constructor looks up each view by id, stores it in both the target's field and its own field,
 * and attaches a debouncing click listener. unbind clears the target's fields and detaches the
 * listeners, and it may run only once, because a second call finds target null and throws.
 */
package com.elbelia.uploadPic;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;

public class SelectPicPopWindow_ViewBinding implements Unbinder {
    private SelectPicPopWindow target;
    /**
     * Kept apart from the target's fields so unbind can still detach the listeners after those
     * fields are nulled.
     */
    private View takePhotoView;
    private View pickPhotoView;
    private View cancelView;

    public SelectPicPopWindow_ViewBinding(final SelectPicPopWindow target, View source) {
        this.target = target;
        // The description string goes into the error that is raised when no view has this id.
        View view = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'btnTakePhoto' and method 'onViewClicked'");
        target.btnTakePhoto = Utils.castView(view, R.id.btn_take_photo, "field 'btnTakePhoto'", Button.class);
        this.takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.btn_pick_photo, "field 'btnPickPhoto' and method 'onViewClicked'");
        target.btnPickPhoto = Utils.castView(view1, R.id.btn_pick_photo, "field 'btnPickPhoto'", Button.class);
        this.pickPhotoView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view2, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        this.cancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SelectPicPopWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind call fail the check above.
        this.target = null;
        target.btnTakePhoto = null;
        target.btnPickPhoto = null;
        target.btnCancel = null;
        this.takePhotoView.setOnClickListener(null);
        this.takePhotoView = null;
        this.pickPhotoView.setOnClickListener(null);
        this.pickPhotoView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
