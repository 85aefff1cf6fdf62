/*
 * Lays an adapter's items out in a single horizontal row, scrolls them by dragging, and hands a
 * tap on an item to the AdapterView item-click listener. Each layout pass removes every child and
 * asks the adapter for new views with no recycling. It measures each view to the row's inner
 * height and places them left to right. The summed width becomes totalWidth, which clampScroll
 * uses to keep scrollX between zero and the overflow. onInterceptTouchEvent takes the gesture from
 * a child once horizontal travel passes the touch slop, and onTouchEvent then scrolls by the
 * finger's movement since lastX; a data-set change triggers a new layout through the registered
 * observer.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向一行排列的列表，手指左右拖动滚动，点击条目回调OnItemClickListener。
 * 条目不多，每次布局都重新生成全部条目。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int totalWidth;//所有条目的总宽度
    /**
     * X of the previous move while dragging; each move scrolls by the difference from it.
     */
    private float lastX;
    /**
     * X where the gesture went down; the slop is measured from here, not from the last move.
     */
    private float downX;
    /**
     * Set once the slop is passed; until then moves don't scroll, so a short tap still reaches the
     * child's click listener.
     */
    private boolean dragging;
    private final int touchSlop;

    /**
     * Change and invalidation are handled alike, because onLayout rebuilds every child from the
     * adapter anyway.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Moves the observer from the old adapter to the new one so the old one stops triggering
     * layouts here, and returns the scroll to the start.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollTo(0, 0);
        requestLayout();
    }

    /**
     * This view keeps no selection: there is no selected view, and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Width follows the parent's spec. An EXACTLY height is used as given; otherwise the height is
     * the tallest child measured unconstrained plus the vertical padding, capped by an AT_MOST
     * size. For example, children 30 and 48 high with padding 4 and 4 give 56, which an AT_MOST of
     * 50 cuts to 50.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 高度不是固定值时取条目的最大高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null) {
            int max = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // These views are only measured and never attached; onLayout asks the adapter
                // again for its own.
                View child = adapter.getView(i, null, this);
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                max = Math.max(max, child.getMeasuredHeight());
            }
            max += getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                max = Math.min(max, height);
            }
            height = max;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child is dropped and recreated on each pass, so no child state survives a layout.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
            // Only a positive layout width is kept exactly; WRAP_CONTENT, MATCH_PARENT (negative
            // constants) and 0 all let the child choose its own width.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // Children fill the inner height below the top padding; x is in content coordinates,
            // and the scroll offset shifts them on screen.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + height);
            // 子view自己拿到点击，转给OnItemClickListener
            final int position = i;
            // Any click listener the adapter set on the view is replaced here.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            x += child.getMeasuredWidth();
        }
        // For example, paddings of 8 and 8 with three children 100 wide end x at 308, giving a
        // totalWidth of 316.
        totalWidth = x + getPaddingRight();
        // Clamps again because the content may have shrunk: a scrollX of 200 with totalWidth 316
        // in a 300-wide view becomes 16.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    /**
     * The largest scroll is the content's overflow beyond the view's width, or 0 when everything
     * fits, so a short row can't scroll.
     */
    private int clampScroll(int scrollX) {
        int max = Math.max(0, totalWidth - getWidth());
        return Math.max(0, Math.min(scrollX, max));
    }

    /**
     * Only a move past the slop is intercepted; the down event and small moves go to the child, so
     * a tap still clicks it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向移动超过touchSlop就是拖动，拦截下来自己滚动
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Starting lastX here means the first scroll counts from this point, so there
                    // is no jump by the slop distance.
                    lastX = ev.getX();
                    // Keeps ancestors, such as a vertical scroller, from taking the rest of the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Reached when no child takes the down event, or after interception; returning true on down
     * keeps the later events coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Covers gestures that started on empty space, where interception never decided to
                // drag.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The finger moving left by 30 px makes lastX minus x equal 30, so the content
                    // scrolls 30 further right, clamped to the overflow.
                    scrollTo(clampScroll(getScrollX() + (int) (lastX - ev.getX())), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
