/*
 * Connects SelfEvaluationActivity's annotated fields and handlers to views found under a source
 * view, and detaches them again. The constructor looks up each view by id and stores it in the
 * activity. It attaches debounced click listeners that forward to onViewClicked, and a TextWatcher
 * that forwards only afterTextChanged. The views that carry listeners are also kept here, so
 * unbind can remove exactly those listeners; unbind works once, after construction.
 */
package com.elbelia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelia.R;

public class SelfEvaluationActivity_ViewBinding implements Unbinder {
  private SelfEvaluationActivity target;

  private View backView;

  private View saveView;

  /**
   * Kept alongside inputTextWatcher because removing a watcher needs the same view and the same
   * watcher instance that were used to add it.
   */
  private View inputView;

  private TextWatcher inputTextWatcher;

  public SelfEvaluationActivity_ViewBinding(final SelfEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws, using the description string in its message, if the id is absent from the
    // layout, so a changed layout id fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ll_back_evalution, "field 'llBackEvalution' and method 'onViewClicked'");
    target.llBackEvalution = Utils.castView(view, R.id.ll_back_evalution, "field 'llBackEvalution'", LinearLayout.class);
    backView = view;
    // Back and save share one handler; target.onViewClicked tells them apart by the clicked view's
    // id, and the debouncing makes a quick double tap run it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evalution_save, "field 'tvEvalutionSave' and method 'onViewClicked'");
    target.tvEvalutionSave = Utils.castView(view, R.id.tv_evalution_save, "field 'tvEvalutionSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_evalution_input, "field 'edtEvalutionInput' and method 'afterTextChanged'");
    target.edtEvalutionInput = Utils.castView(view, R.id.edt_evalution_input, "field 'edtEvalutionInput'", EditText.class);
    inputView = view;
    // Only the after-change callback is forwarded, so the activity sees each edit's final text;
    // the other two callbacks are deliberately empty.
    inputTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    target.tvZwpjNum = Utils.findRequiredViewAsType(source, R.id.tv_zwpj_num, "field 'tvZwpjNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfEvaluationActivity target = this.target;
    // The target is nulled on the first call, so a second call reaches this check and throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackEvalution = null;
    target.tvEvalutionSave = null;
    target.edtEvalutionInput = null;
    target.tvZwpjNum = null;

    // Listeners are removed from the kept views, not through the activity fields, because those
    // fields were already set to null above.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    ((TextView) inputView).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    inputView = null;
  }
}
