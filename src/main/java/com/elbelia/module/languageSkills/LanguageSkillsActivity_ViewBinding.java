/*
 * Binds the views of a language-skills screen to fields of LanguageSkillsActivity and sends clicks
 * on seven of those views to the activity's single onViewClicked method. That method receives the
 * clicked view, so it can tell which one was tapped. The constructor does every lookup against one
 * source view and must finish before any of these fields are used. unbind then clears every field
 * and listener, and the same binding cannot be unbound twice.
 */
package com.elbelia.module.languageSkills;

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

public class LanguageSkillsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, which is how a second call
     * to unbind is detected.
     */
    private LanguageSkillsActivity target;
    /**
     * Each clickable view is kept in its own field so unbind can still remove its listener after
     * the matching activity field has been set to null.
     */
    private View backLanguageView;
    private View saveLanguageView;
    private View addLanguageNewView;
    private View addLanguageBlankView;
    private View languageTypeView;
    private View languageTsnlView;
    private View languageDxnlView;

    /**
     * Each required lookup throws when its id is missing from source or the view has the wrong
     * type. A layout that lacks any of these ids therefore stops construction part way, with the
     * earlier fields already set.
     */
    public LanguageSkillsActivity_ViewBinding(final LanguageSkillsActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message when the view is missing or
        // cannot be cast.
        view = Utils.findRequiredView(source, R.id.ll_back_language, "field 'llBackLanguage' and method 'onViewClicked'");
        target.llBackLanguage = Utils.castView(view, R.id.ll_back_language, "field 'llBackLanguage'", LinearLayout.class);
        this.backLanguageView = view;
        // The debouncing listener drops a click that arrives before the main thread has handled
        // the previous one, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_language, "field 'tvSaveLanguage' and method 'onViewClicked'");
        target.tvSaveLanguage = Utils.castView(view, R.id.tv_save_language, "field 'tvSaveLanguage'", TextView.class);
        this.saveLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
        // Views with no click handler are found and cast in a single call and get no binding field
        // of their own.
        target.workExpTopBar = Utils.findRequiredViewAsType(source, R.id.work_exp_top_bar, "field 'workExpTopBar'", RelativeLayout.class);
        target.lvAddLanguage = Utils.findRequiredViewAsType(source, R.id.lv_add_language, "field 'lvAddLanguage'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_language_new, "field 'btnAddLanguageNew' and method 'onViewClicked'");
        target.btnAddLanguageNew = Utils.castView(view, R.id.btn_add_language_new, "field 'btnAddLanguageNew'", Button.class);
        this.addLanguageNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
        target.llAddLanguageLv = Utils.findRequiredViewAsType(source, R.id.ll_add_language_lv, "field 'llAddLanguageLv'", LinearLayout.class);
        target.tvTipLanguage = Utils.findRequiredViewAsType(source, R.id.tv_tip_language, "field 'tvTipLanguage'", TextView.class);
        target.tvTipWorkExpPro = Utils.findRequiredViewAsType(source, R.id.tv_tip_work_exp_pro, "field 'tvTipWorkExpPro'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_language_blank, "field 'btnAddLanguageBlank' and method 'onViewClicked'");
        target.btnAddLanguageBlank = Utils.castView(view, R.id.btn_add_language_blank, "field 'btnAddLanguageBlank'", Button.class);
        this.addLanguageBlankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
        target.rlLanguageAdd = Utils.findRequiredViewAsType(source, R.id.rl_language_add, "field 'rlLanguageAdd'", RelativeLayout.class);
        target.tvLanguageType = Utils.findRequiredViewAsType(source, R.id.tv_language_type, "field 'tvLanguageType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_language_type, "field 'llLanguageType' and method 'onViewClicked'");
        target.llLanguageType = Utils.castView(view, R.id.ll_language_type, "field 'llLanguageType'", LinearLayout.class);
        this.languageTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
        target.tvLanguageTsnl = Utils.findRequiredViewAsType(source, R.id.tv_language_tsnl, "field 'tvLanguageTsnl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_language_tsnl, "field 'llLanguageTsnl' and method 'onViewClicked'");
        target.llLanguageTsnl = Utils.castView(view, R.id.ll_language_tsnl, "field 'llLanguageTsnl'", LinearLayout.class);
        this.languageTsnlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
        target.tvLanguageDxnl = Utils.findRequiredViewAsType(source, R.id.tv_language_dxnl, "field 'tvLanguageDxnl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_language_dxnl, "field 'llLanguageDxnl' and method 'onViewClicked'");
        target.llLanguageDxnl = Utils.castView(view, R.id.ll_language_dxnl, "field 'llLanguageDxnl'", LinearLayout.class);
        this.languageDxnlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
        target.addSvContentLanguageItem = Utils.findRequiredViewAsType(source, R.id.add_sv_content_language_item, "field 'addSvContentLanguageItem'", ScrollView.class);
    }

    @Override
    public void unbind() {
        LanguageSkillsActivity target = this.target;
        // A second call finds target already null and throws instead of working on state that has
        // already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Setting these to null lets the activity drop its references to the views once it is
        // unbound.
        target.llBackLanguage = null;
        target.tvSaveLanguage = null;
        target.workExpTopBar = null;
        target.lvAddLanguage = null;
        target.btnAddLanguageNew = null;
        target.llAddLanguageLv = null;
        target.tvTipLanguage = null;
        target.tvTipWorkExpPro = null;
        target.btnAddLanguageBlank = null;
        target.rlLanguageAdd = null;
        target.tvLanguageType = null;
        target.llLanguageType = null;
        target.tvLanguageTsnl = null;
        target.llLanguageTsnl = null;
        target.tvLanguageDxnl = null;
        target.llLanguageDxnl = null;
        target.addSvContentLanguageItem = null;

        // Each listener captures the activity, so removing it breaks the view's link back to the
        // activity.
        backLanguageView.setOnClickListener(null);
        this.backLanguageView = null;
        saveLanguageView.setOnClickListener(null);
        this.saveLanguageView = null;
        addLanguageNewView.setOnClickListener(null);
        this.addLanguageNewView = null;
        addLanguageBlankView.setOnClickListener(null);
        this.addLanguageBlankView = null;
        languageTypeView.setOnClickListener(null);
        this.languageTypeView = null;
        languageTsnlView.setOnClickListener(null);
        this.languageTsnlView = null;
        languageDxnlView.setOnClickListener(null);
        this.languageDxnlView = null;
    }
}
