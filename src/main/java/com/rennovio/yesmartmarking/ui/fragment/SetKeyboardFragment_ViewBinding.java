/*
 * Links SetKeyboardFragment's five annotated view fields to views found by id in its inflated
 * layout, and nulls them again when unbind is called.
 */
package com.rennovio.yesmartmarking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;
import com.rennovio.yesmartmarking.ui.widget.HorizontalListView;

public class SetKeyboardFragment_ViewBinding implements Unbinder {
  private SetKeyboardFragment target;

  @UiThread
  public SetKeyboardFragment_ViewBinding(SetKeyboardFragment target, View source) {
    this.target = target;

    target.btnNumberKeyboard = Utils.findRequiredViewAsType(source, R.id.btn_number_keyboard, "field 'btnNumberKeyboard'", RadioButton.class);
    target.btnScriptKeyboard = Utils.findRequiredViewAsType(source, R.id.btn_script_keyboard, "field 'btnScriptKeyboard'", RadioButton.class);
    target.btnStep = Utils.findRequiredViewAsType(source, R.id.btn_step, "field 'btnStep'", RadioButton.class);
    target.listHorizontal = Utils.findRequiredViewAsType(source, R.id.list_horizontal, "field 'listHorizontal'", HorizontalListView.class);
    target.layoutStep = Utils.findRequiredViewAsType(source, R.id.layout_step, "field 'layoutStep'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetKeyboardFragment target = this.target;
    // A second unbind on the same instance throws. Each onCreateView creates a new binding, so
    // calling unbind once per view is expected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call take the exception path above.
    this.target = null;

    target.btnNumberKeyboard = null;
    target.btnScriptKeyboard = null;
    target.btnStep = null;
    target.listHorizontal = null;
    target.layoutStep = null;
  }
}
