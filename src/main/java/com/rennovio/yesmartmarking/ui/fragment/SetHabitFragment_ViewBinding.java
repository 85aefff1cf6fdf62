/*
 * Binds SetHabitFragment's two check box fields to the views with matching ids, and the lookup
 * fails if either view is missing or has another type. unbind clears both fields.
 */
package com.rennovio.yesmartmarking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

public class SetHabitFragment_ViewBinding implements Unbinder {
  private SetHabitFragment target;

  @UiThread
  public SetHabitFragment_ViewBinding(SetHabitFragment target, View source) {
    this.target = target;

    target.btnHabitRight = Utils.findRequiredViewAsType(source, R.id.btn_habit_right, "field 'btnHabitRight'", CheckBox.class);
    target.btnHabitWrong = Utils.findRequiredViewAsType(source, R.id.btn_habit_wrong, "field 'btnHabitWrong'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHabitFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHabitRight = null;
    target.btnHabitWrong = null;
  }
}
