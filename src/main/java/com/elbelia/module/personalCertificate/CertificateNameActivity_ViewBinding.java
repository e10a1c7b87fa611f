/*
 * Connects the certificate-name activity to its layout. The constructor finds seven required views
 * and assigns them to fields. It adds a TextWatcher that forwards only `afterTextChanged` to the
 * activity, and it sets click listeners on the back and save views. `unbind` clears every field,
 * removes the watcher and both listeners, and throws if called a second time.
 */
package com.elbelia.module.personalCertificate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;

public class CertificateNameActivity_ViewBinding implements Unbinder {
  private CertificateNameActivity target;

  private View backView;

  private View typeNameInputView;

  /**
   * The watcher instance is kept so `unbind` can remove exactly the listener that was added.
   */
  private TextWatcher typeNameInputWatcher;

  private View saveTypeView;

  public CertificateNameActivity_ViewBinding(final CertificateNameActivity target, View source) {
    this.target = target;

    View view;
    target.workExpTopBar = Utils.findRequiredViewAsType(source, R.id.work_exp_top_bar, "field 'workExpTopBar'", RelativeLayout.class);
    target.certificateTypeLv = Utils.findRequiredViewAsType(source, R.id.certificate_type_lv, "field 'certificateTypeLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.edt_type_name_input, "field 'edtTypeNameInput' and method 'afterTextChanged'");
    target.edtTypeNameInput = Utils.castView(view, R.id.edt_type_name_input, "field 'edtTypeNameInput'", EditText.class);
    typeNameInputView = view;
    // Only the after-change callback is forwarded, and the other two callbacks are left empty.
    this.typeNameInputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(typeNameInputWatcher);
    target.tvTypeNameNum = Utils.findRequiredViewAsType(source, R.id.tv_type_name_num, "field 'tvTypeNameNum'", TextView.class);
    target.llInputZsmcA = Utils.findRequiredViewAsType(source, R.id.ll_input_zsmc_a, "field 'llInputZsmcA'", LinearLayout.class);
    // The activity binds the back view in two `@OnClick` methods, so a single listener here serves
    // both.
    view = Utils.findRequiredView(source, R.id.ll_back_certificate_name, "field 'llBackCertificateName', method 'onViewClicked', and method 'onViewClicked'");
    target.llBackCertificateName = Utils.castView(view, R.id.ll_back_certificate_name, "field 'llBackCertificateName'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The no-argument handler runs first and then the view handler, and each one finishes the
        // activity for the back id.
        target.onViewClicked();
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_type, "field 'tvSaveType' and method 'onViewClicked'");
    target.tvSaveType = Utils.castView(view, R.id.tv_save_type, "field 'tvSaveType'", TextView.class);
    saveTypeView = view;
    // The save click goes to the `tv_save_type` case of `onViewClicked(View)`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CertificateNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` first makes a repeated `unbind` fail at the check above.
    this.target = null;

    target.workExpTopBar = null;
    target.certificateTypeLv = null;
    target.edtTypeNameInput = null;
    target.tvTypeNameNum = null;
    target.llInputZsmcA = null;
    target.llBackCertificateName = null;
    target.tvSaveType = null;

    ((TextView) typeNameInputView).removeTextChangedListener(typeNameInputWatcher);
    // The watcher is removed from the view before both references are dropped.
    typeNameInputWatcher = null;
    typeNameInputView = null;
    // Detaching the listeners ends their references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveTypeView.setOnClickListener(null);
    saveTypeView = null;
  }
}
