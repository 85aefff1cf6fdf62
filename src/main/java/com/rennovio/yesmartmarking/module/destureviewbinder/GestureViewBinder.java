/*
 * Pans a child view with one finger and pinch-zooms it with two by changing its translation and
 * scale, driven by a touch listener on an enclosing group. Each event first goes to a
 * ScaleGestureDetector whose callbacks zoom about the finger focus, and onTouch handles
 * single-finger drags. Both paths raise App.isMove through setMove, and endMove clears it on
 * release, sometimes after a delay counted from the press. setFullGroup fits and centres the view
 * and sets the base scale that bounds zooming.
 */
package com.rennovio.yesmartmarking.module.destureviewbinder;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.rennovio.yesmartmarking.app.App;

/**
 * 在group上监听手势：单指拖动view，双指缩放view。拖动或缩放时App.isMove为true，MyButton不响应点击。
 * group里的子view不消费的触摸事件才会到这里，所以MyButton的点击不受影响。
 */
public class GestureViewBinder implements View.OnTouchListener {

    private static final float MIN_FACTOR = 0.5f;//相对初始大小的最小缩放
    private static final float MAX_FACTOR = 5f;//相对初始大小的最大缩放
    private static final long TAP_CHECK_DELAY = 200;//MyButton在按下150ms后检查App.isMove

    private final ViewGroup group;
    private final View view;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;

    /**
     * Set by fitGroup and 1 until then; scaleBy clamps between 0.5 and 5 times this, e.g. 0.4 to 4
     * when it is 0.8.
     */
    private float baseScale = 1f;
    private float downX, downY, lastX, lastY;
    private long downTime;
    private boolean dragging;

    /**
     * Posted on group by endMove; a new press or a new gesture removes it, so a reset left over
     * from an earlier gesture cannot clear a later one's flag.
     */
    private final Runnable resetMove = new Runnable() {
        @Override
        public void run() {
            App.isMove = false;
        }
    };

    /**
     * Building the binder makes it group's touch listener, replacing any listener set on group
     * before.
     */
    public static GestureViewBinder bind(Context context, ViewGroup group, View view) {
        return new GestureViewBinder(context, group, view);
    }

    private GestureViewBinder(Context context, ViewGroup group, View view) {
        this.group = group;
        this.view = view;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Returning true accepts the pinch; returning false would end it before onScale is
            // ever called.
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                setMove();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        group.setOnTouchListener(this);
    }

    /**
     * 为true时先把view缩放到整个放进group里并居中
     */
    public void setFullGroup(boolean fullGroup) {
        if (!fullGroup) {
            return;
        }
        if (fitGroup()) {
            return;
        }
        // 还没有大小，等布局完成再做
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (fitGroup()) {
                    // Waits for a layout pass with nonzero sizes, then removes itself so later
                    // layouts do not refit and undo the user's zoom.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Returns false while any size is zero. Example: group 1000x800, view 2000x1000 gives min(0.5,
     * 0.8) = 0.5, so the view shows at 1000x500 and fits whole.
     */
    private boolean fitGroup() {
        int gw = group.getWidth();
        int gh = group.getHeight();
        int vw = view.getWidth();
        int vh = view.getHeight();
        if (gw == 0 || gh == 0 || vw == 0 || vh == 0) {
            return false;
        }
        baseScale = Math.min((float) gw / vw, (float) gh / vh);
        view.setPivotX(vw / 2f);
        view.setPivotY(vh / 2f);
        view.setScaleX(baseScale);
        view.setScaleY(baseScale);
        // 按中心缩放，中心对准group的中心
        float[] offset = offsetInGroup();
        // Example: gw 1000, offset 0, vw 2000 gives 500 - 1000 = -500, moving the view centre from
        // x 1000 to the group centre at x 500.
        view.setTranslationX(gw / 2f - (offset[0] + vw / 2f));
        view.setTranslationY(gh / 2f - (offset[1] + vh / 2f));
        return true;
    }

    // view未平移时左上角在group中的位置
    private float[] offsetInGroup() {
        // Adds each ancestor's position and translation, minus its scroll, up to group; the view's
        // own translation is left out, and scaleBy adds it itself.
        float[] offset = {view.getLeft(), view.getTop()};
        ViewParent parent = view.getParent();
        while (parent instanceof View && parent != group) {
            View p = (View) parent;
            offset[0] += p.getLeft() + p.getTranslationX() - p.getScrollX();
            offset[1] += p.getTop() + p.getTranslationY() - p.getScrollY();
            parent = p.getParent();
        }
        return offset;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float old = view.getScaleX();
        float scale = Math.max(baseScale * MIN_FACTOR, Math.min(old * factor, baseScale * MAX_FACTOR));
        float ratio = scale / old;
        // 保持手指中心点下的内容不动
        float[] offset = offsetInGroup();
        float centerX = offset[0] + view.getPivotX() + view.getTranslationX();
        float centerY = offset[1] + view.getPivotY() + view.getTranslationY();
        // A point at distance d from the pivot lands at d times ratio after scaling, so shifting
        // by d times (1 - ratio) keeps it under the fingers; d 100 and ratio 2 shift by -100.
        view.setTranslationX(view.getTranslationX() + (focusX - centerX) * (1 - ratio));
        view.setTranslationY(view.getTranslationY() + (focusY - centerY) * (1 - ratio));
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private void setMove() {
        group.removeCallbacks(resetMove);
        App.isMove = true;
    }

    private void endMove() {
        if (!App.isMove) {
            return;
        }
        // 很快的拖动在MyButton检查之前就结束了，等它检查完再复位
        long delay = downTime + TAP_CHECK_DELAY - SystemClock.uptimeMillis();
        if (delay > 0) {
            group.postDelayed(resetMove, delay);
        } else {
            App.isMove = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press drops any pending reset and clears the flag, so a tap right after a
                // drag is not blocked.
                group.removeCallbacks(resetMove);
                App.isMove = false;
                downTime = SystemClock.uptimeMillis();
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // 手指数变了，以留下的第一根手指为新的起点，避免跳动
                int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                        && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    break;
                }
                float x = event.getX();
                float y = event.getY();
                // A drag starts only past touchSlop from the down point, so jitter during a tap
                // neither pans nor sets the flag.
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    setMove();
                }
                if (dragging) {
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                endMove();
                break;
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this listener.
        return true;
    }
}
