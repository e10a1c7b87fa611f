/*
 * Connects SkillExpertiseActivity's annotated fields and handlers to views under a source view,
 * then removes them in unbind. The constructor looks up each view by id, stores it in the
 * activity, and forwards debounced clicks to onViewClicked and finished edits to afterTextChanged.
 * The listener-bearing views are kept here so unbind can detach exactly the listeners it added;
 * unbind works once.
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

public class SkillExpertiseActivity_ViewBinding implements Unbinder {
  private SkillExpertiseActivity target;

  private View backView;

  private View saveView;

  private View inputView;

  /**
   * Held so unbind can remove this exact watcher instance from the input view.
   */
  private TextWatcher inputTextWatcher;

  public SkillExpertiseActivity_ViewBinding(final SkillExpertiseActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the field and method names in its message if the id is missing, so a layout
    // mismatch fails during binding.
    view = Utils.findRequiredView(source, R.id.ll_back_sikll, "field 'llBackSikll' and method 'onViewClicked'");
    target.llBackSikll = Utils.castView(view, R.id.ll_back_sikll, "field 'llBackSikll'", LinearLayout.class);
    backView = view;
    // Back and save share one handler, which dispatches by the clicked view's id; debouncing turns
    // a rapid double tap into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skill_save, "field 'tvSkillSave' and method 'onViewClicked'");
    target.tvSkillSave = Utils.castView(view, R.id.tv_skill_save, "field 'tvSkillSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_skill_input, "field 'edtSkillInput' and method 'afterTextChanged'");
    target.edtSkillInput = Utils.castView(view, R.id.edt_skill_input, "field 'edtSkillInput'", EditText.class);
    inputView = view;
    // Only afterTextChanged is forwarded, which is the callback the activity's annotation asks
    // for.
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
    target.tvJnzcNum = Utils.findRequiredViewAsType(source, R.id.tv_jnzc_num, "field 'tvJnzcNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SkillExpertiseActivity target = this.target;
    // A repeated unbind throws here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackSikll = null;
    target.tvSkillSave = null;
    target.edtSkillInput = null;
    target.tvJnzcNum = null;

    // Uses the kept views, because the activity fields above are already null.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    ((TextView) inputView).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    inputView = null;
  }
}
