/*
 * Connects PersonalCertificateActivity to its inflated layout. The constructor looks up fifteen
 * views by id, stores each in a field of the activity, and sends clicks on seven of them to the
 * activity's onViewClicked(View). Those seven clickable views are also kept here, so unbind can
 * remove their listeners after the activity's fields are nulled. unbind clears both the fields and
 * the listeners, and it can run only once per binding instance.
 */
package com.elbelia.module.personalCertificate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;

public class PersonalCertificateActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private PersonalCertificateActivity target;

    /**
     * Each of these seven fields holds a clickable view, so unbind can still reach it after the
     * matching activity field has been nulled.
     */
    private View backCertificateView;
    private View saveCertificateView;
    private View addCertificateNewView;
    private View addCertificateBlankView;
    private View certificateStartTimeView;
    private View certificateZslxView;
    private View certificateZsNameView;

    /**
     * Every lookup is required. If an id is missing from source, or a view is not of the expected
     * type, the Butterknife utility throws, and the description string names the field and method
     * in that error.
     */
    public PersonalCertificateActivity_ViewBinding(final PersonalCertificateActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back_certificate, "field 'llBackCertificate' and method 'onViewClicked'");
        target.llBackCertificate = Utils.castView(view, R.id.ll_back_certificate, "field 'llBackCertificate'", LinearLayout.class);
        backCertificateView = view;
        // The debouncing listener ignores a click that comes before the posted re-enable step has
        // run, so rapid taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so that one handler serves all seven sources; the
                // handler must tell them apart from the view itself.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_certificate, "field 'tvSaveCertificate' and method 'onViewClicked'");
        target.tvSaveCertificate = Utils.castView(view, R.id.tv_save_certificate, "field 'tvSaveCertificate'", TextView.class);
        saveCertificateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click handler are found and type-checked in one call, and this class does
        // not keep them.
        target.workExpTopBar = Utils.findRequiredViewAsType(source, R.id.work_exp_top_bar, "field 'workExpTopBar'", RelativeLayout.class);
        target.lvAddCertificate = Utils.findRequiredViewAsType(source, R.id.lv_add_certificate, "field 'lvAddCertificate'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_certificate_new, "field 'btnAddCertificateNew' and method 'onViewClicked'");
        target.btnAddCertificateNew = Utils.castView(view, R.id.btn_add_certificate_new, "field 'btnAddCertificateNew'", Button.class);
        addCertificateNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llAddCertificateLv = Utils.findRequiredViewAsType(source, R.id.ll_add_certificate_lv, "field 'llAddCertificateLv'", LinearLayout.class);
        target.tvTipCertificate = Utils.findRequiredViewAsType(source, R.id.tv_tip_certificate, "field 'tvTipCertificate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_certificate_blank, "field 'btnAddCertificateBlank' and method 'onViewClicked'");
        target.btnAddCertificateBlank = Utils.castView(view, R.id.btn_add_certificate_blank, "field 'btnAddCertificateBlank'", Button.class);
        addCertificateBlankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlCertificateAdd = Utils.findRequiredViewAsType(source, R.id.rl_certificate_add, "field 'rlCertificateAdd'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_certificate_start_time, "field 'tvCertificateStartTime' and method 'onViewClicked'");
        target.tvCertificateStartTime = Utils.castView(view, R.id.tv_certificate_start_time, "field 'tvCertificateStartTime'", TextView.class);
        certificateStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The view is checked as a TextView, so the activity field must have a type that accepts a
        // TextView.
        target.edtCertificateType = Utils.findRequiredViewAsType(source, R.id.edt_certificate_type, "field 'edtCertificateType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_certificate_zslx, "field 'llCertificateZslx' and method 'onViewClicked'");
        target.llCertificateZslx = Utils.castView(view, R.id.ll_certificate_zslx, "field 'llCertificateZslx'", LinearLayout.class);
        certificateZslxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.edtCertificateName = Utils.findRequiredViewAsType(source, R.id.edt_certificate_name, "field 'edtCertificateName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_certificate_zs_name, "field 'llCertificateZsName' and method 'onViewClicked'");
        target.llCertificateZsName = Utils.castView(view, R.id.ll_certificate_zs_name, "field 'llCertificateZsName'", LinearLayout.class);
        certificateZsNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The last lookup; it fails like the others if the scroll view id is absent from the
        // layout.
        target.addSvContentCertificateItem = Utils.findRequiredViewAsType(source, R.id.add_sv_content_certificate_item, "field 'addSvContentCertificateItem'", ScrollView.class);
    }

    @Override
    public void unbind() {
        PersonalCertificateActivity target = this.target;
        // Reading target and then nulling it first makes a second call throw here instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to every bound view, clickable or not.
        target.llBackCertificate = null;
        target.tvSaveCertificate = null;
        target.workExpTopBar = null;
        target.lvAddCertificate = null;
        target.btnAddCertificateNew = null;
        target.llAddCertificateLv = null;
        target.tvTipCertificate = null;
        target.btnAddCertificateBlank = null;
        target.rlCertificateAdd = null;
        target.tvCertificateStartTime = null;
        target.edtCertificateType = null;
        target.llCertificateZslx = null;
        target.edtCertificateName = null;
        target.llCertificateZsName = null;
        target.addSvContentCertificateItem = null;

        // Listeners are removed through the saved views, because the activity fields are already
        // null. This also drops each listener's reference to the activity.
        backCertificateView.setOnClickListener(null);
        backCertificateView = null;
        saveCertificateView.setOnClickListener(null);
        saveCertificateView = null;
        addCertificateNewView.setOnClickListener(null);
        addCertificateNewView = null;
        addCertificateBlankView.setOnClickListener(null);
        addCertificateBlankView = null;
        certificateStartTimeView.setOnClickListener(null);
        certificateStartTimeView = null;
        certificateZslxView.setOnClickListener(null);
        certificateZslxView = null;
        certificateZsNameView.setOnClickListener(null);
        certificateZsNameView = null;
    }
}
