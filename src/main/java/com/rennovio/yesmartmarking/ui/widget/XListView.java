/*
 * A ListView with a pull-down header and a tap-to-load footer, both reporting to an
 * IXListViewListener. The header is a text view of zero height in row 0. While the list is at its
 * top, dragging down grows the header to half the drag distance. Releasing past threshold holds it
 * at refreshingHeight and calls onRefresh until stopRefresh collapses it. Tapping the footer text
 * calls onLoadMore and shows the loading hint until stopLoadMore restores footerHint, and the
 * refreshing and loading flags keep either callback from firing again before its stop method runs.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新和加载更多的ListView。头部固定在第0行，数据从第1行开始；底部点击加载更多。
 */
public class XListView extends ListView {

    private static final String HINT_PULL = "下拉刷新";
    private static final String HINT_RELEASE = "松开刷新";
    private static final String HINT_REFRESHING = "正在刷新";
    private static final String HINT_LOADING = "正在加载";

    private IXListViewListener listener;
    private TextView headerText;
    private TextView footerText;
    /**
     * The idle footer text is kept on its own, so a setFooterText call during a load only shows
     * once stopLoadMore restores it.
     */
    private String footerHint = "加载更多";

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    /**
     * True from a release past threshold until stopRefresh; while it is set, pulling no longer
     * changes the header.
     */
    private boolean refreshing;
    private boolean loading;

    /**
     * A value of -1 means the current gesture has no start point yet.
     */
    private float lastY = -1;
    private float pullDistance;//手指下拉的距离
    private int threshold;//超过这个距离松开就刷新
    private int refreshingHeight;//刷新时头部的高度

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Distances are dp scaled by density: a density of 2 gives threshold 100 px, refreshingHeight
     * 80 px and padding 20 px.
     */
    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        threshold = (int) (50 * density);
        refreshingHeight = (int) (40 * density);
        int padding = (int) (10 * density);

        // 头部：高度为0时看不见，下拉时变高
        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setText(HINT_PULL);
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so taps on row 0 never reach item-click listeners and the data starts at
        // position 1.
        addHeaderView(header, null, false);

        // 底部：不能加载时把文字隐藏，整行高度为0
        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setText(footerHint);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The footer is not selectable either; only a click on its text starts a load.
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Disabling also collapses the header at once; onTouchEvent checks the flag before growing it.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // A hidden text leaves the footer row with no height; clearing loading lets a later enable
        // start loads again.
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!enable) {
            loading = false;
        }
    }

    public void setFooterText(String text) {
        footerHint = text;
        if (!loading) {
            footerText.setText(text);
        }
    }

    /**
     * Does nothing unless a refresh is running.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerText.setText(HINT_PULL);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerText.setText(footerHint);
        }
    }

    /**
     * Ignored while disabled or already loading, so repeated taps call onLoadMore once per load.
     */
    private void startLoadMore() {
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerText.setText(HINT_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Negative heights clamp to 0; sizing the text view, not its header layout, is what shows or
     * hides the row.
     */
    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        lp.height = Math.max(0, height);
        headerText.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 按下可能被子view拿走了，这里补上起点
                if (lastY == -1) {
                    lastY = ev.getY();
                }
                // A positive delta means the finger moved down since the last event.
                float deltaY = ev.getY() - lastY;
                lastY = ev.getY();
                // The header only starts growing at the top of the list on a downward move, but
                // once a pull has begun it follows the finger both ways; pullDistance never drops
                // below 0.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (pullDistance > 0 || deltaY > 0)) {
                    pullDistance = Math.max(0, pullDistance + deltaY);
                    // The header shows half the finger's travel: at density 2, a 120 px pull gives
                    // a 60 px header and passes the 100 px threshold, so the release hint appears.
                    setHeaderHeight((int) (pullDistance / 2));
                    headerText.setText(pullDistance > threshold ? HINT_RELEASE : HINT_PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the start point so the next gesture begins fresh, even if its down event
                // goes elsewhere.
                lastY = -1;
                if (pullDistance > 0 && !refreshing) {
                    // A cancel never starts a refresh, even past threshold; it only collapses the
                    // header.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance > threshold) {
                        refreshing = true;
                        headerText.setText(HINT_REFRESHING);
                        setHeaderHeight(refreshingHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        headerText.setText(HINT_PULL);
                        setHeaderHeight(0);
                    }
                }
                pullDistance = 0;
                break;
        }
        // Every event still goes to ListView, so normal scrolling and row clicks keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
