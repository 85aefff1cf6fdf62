/*
 * Wires MainActivity's layout in one pass over the decor view. Ten views are bound only as fields,
 * and seventeen click targets each get a DebouncingOnClickListener that passes the clicked view to
 * the one onViewClicked method; six of those targets are also cast into fields. unbind nulls all
 * sixteen fields, removes all seventeen listeners, and refuses a second call.
 */
package com.rennovio.yesmartmarking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

/**
 * Binds MainActivity's views and sends its buttons' clicks to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null afterwards marks the binding as
   * spent.
   */
  private MainActivity target;

  /**
   * Each click target is kept, including those with no field in the activity, because unbind needs
   * the view itself to remove its listener.
   */
  private View viewBtnAnswer;

  private View viewBtnRefresh;

  private View viewBtnAllPaper;

  private View viewBtnMarkingRecord;

  private View viewBtnRemark;

  private View viewBtnAllRight;

  private View viewBtnAllWrong;

  private View viewTvAllRight;

  private View viewTvAllWrong;

  private View viewBtnMarking;

  private View viewBtnPrevious;

  private View viewBtnAfter;

  private View viewBtnSubmit;

  private View viewIvLight;

  private View viewIvRevolve;

  private View viewBtnMore;

  private View viewIvBack;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so setContentView must already have run or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Field-only views: each lookup throws IllegalStateException naming the field if the id is
    // missing or the view has the wrong type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.scoreList = Utils.findRequiredViewAsType(source, R.id.score_list, "field 'scoreList'", ListView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", LinearLayout.class);
    target.layoutScoreList = Utils.findRequiredViewAsType(source, R.id.layout_score_list, "field 'layoutScoreList'", LinearLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", FrameLayout.class);
    target.layoutKeyboard = Utils.findRequiredViewAsType(source, R.id.layout_keyboard, "field 'layoutKeyboard'", FrameLayout.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", RelativeLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    // The description string only appears in the error for a missing id; btn_answer is clickable
    // but has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_answer, "method 'onViewClicked'");
    viewBtnAnswer = view;
    // Drops any click that arrives before the previous one has been handled, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; all seventeen listeners call the same method, which tells them
        // apart through this argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_paper, "method 'onViewClicked'");
    viewBtnAllPaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_marking_record, "method 'onViewClicked'");
    viewBtnMarkingRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remark, "method 'onViewClicked'");
    viewBtnRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_all_right and btn_all_wrong, like tv_all_right and tv_all_wrong below, are separate
    // views with their own listeners, so the handler receives a different view and id for each of
    // the four.
    view = Utils.findRequiredView(source, R.id.btn_all_right, "method 'onViewClicked'");
    viewBtnAllRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_wrong, "method 'onViewClicked'");
    viewBtnAllWrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_right, "method 'onViewClicked'");
    viewTvAllRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_wrong, "method 'onViewClicked'");
    viewTvAllWrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view that is both field and click target is looked up once, then castView checks its type;
    // btnMarking must be an ImageView or binding throws.
    view = Utils.findRequiredView(source, R.id.btn_marking, "field 'btnMarking' and method 'onViewClicked'");
    target.btnMarking = Utils.castView(view, R.id.btn_marking, "field 'btnMarking'", ImageView.class);
    viewBtnMarking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious' and method 'onViewClicked'");
    target.btnPrevious = Utils.castView(view, R.id.btn_previous, "field 'btnPrevious'", ImageView.class);
    viewBtnPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_after, "field 'btnAfter' and method 'onViewClicked'");
    target.btnAfter = Utils.castView(view, R.id.btn_after, "field 'btnAfter'", ImageView.class);
    viewBtnAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // btnSubmit is cast to Button, unlike the ImageView buttons around it, so the layout's
    // btn_submit must be a Button or a subclass.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light, "method 'onViewClicked'");
    viewIvLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_revolve, "field 'ivRevolve' and method 'onViewClicked'");
    target.ivRevolve = Utils.castView(view, R.id.iv_revolve, "field 'ivRevolve'", ImageView.class);
    viewIvRevolve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", ImageView.class);
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike AnswerActivity's back button, which has a method of its own, iv_back here goes to the
    // shared onViewClicked with its view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the sixteen fields the constructor set, in a different order; activity code must not
    // use them after unbind.
    target.list = null;
    target.scoreList = null;
    target.layoutContent = null;
    target.btnSubmit = null;
    target.tvActivityName = null;
    target.ivRevolve = null;
    target.btnAfter = null;
    target.btnPrevious = null;
    target.layoutList = null;
    target.layoutScoreList = null;
    target.layoutRoot = null;
    target.layoutKeyboard = null;
    target.btnMarking = null;
    target.layoutMain = null;
    target.tvNodata = null;
    target.btnMore = null;

    // Removing each listener drops the anonymous class's reference to target, so the views stop
    // keeping the activity reachable, and the stored view is then cleared.
    viewBtnAnswer.setOnClickListener(null);
    viewBtnAnswer = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewBtnAllPaper.setOnClickListener(null);
    viewBtnAllPaper = null;
    viewBtnMarkingRecord.setOnClickListener(null);
    viewBtnMarkingRecord = null;
    viewBtnRemark.setOnClickListener(null);
    viewBtnRemark = null;
    viewBtnAllRight.setOnClickListener(null);
    viewBtnAllRight = null;
    viewBtnAllWrong.setOnClickListener(null);
    viewBtnAllWrong = null;
    viewTvAllRight.setOnClickListener(null);
    viewTvAllRight = null;
    viewTvAllWrong.setOnClickListener(null);
    viewTvAllWrong = null;
    viewBtnMarking.setOnClickListener(null);
    viewBtnMarking = null;
    viewBtnPrevious.setOnClickListener(null);
    viewBtnPrevious = null;
    viewBtnAfter.setOnClickListener(null);
    viewBtnAfter = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvLight.setOnClickListener(null);
    viewIvLight = null;
    viewIvRevolve.setOnClickListener(null);
    viewIvRevolve = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
