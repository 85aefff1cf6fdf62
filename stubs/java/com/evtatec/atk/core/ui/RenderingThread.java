// Stand-in for the handwriting SDK's rendering loop: the thread DocumentRenderingView runs. The
// renderer is not rebuilt, so each frame it is asked for just clears the surface's canvas and
// keeps a Bitmap of that (empty) frame.
package com.evtatec.atk.core.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;

import com.evtatec.atk.core.IPageView;
import com.evtatec.atk.core.Renderer;
import com.evtatec.atk.core.ViewTransform;

public class RenderingThread extends Thread {

    private final Object lock = new Object();
    private final IPageView<CustomContext> pageView = new IPageView<CustomContext>() {
    };

    private SurfaceHolder holder;
    private DocumentRenderingView.State state = DocumentRenderingView.State.DRAWING;
    private ViewTransform viewTransform;
    private Renderer renderer;
    private int width;
    private int height;
    private int pendingFrames;
    private Bitmap bitmap;

    public RenderingThread(SurfaceHolder holder) {
        super("RenderingThread");
        this.holder = holder;
    }

    public void configure(ViewTransform viewTransform, Renderer renderer) {
        synchronized (lock) {
            this.viewTransform = viewTransform;
            this.renderer = renderer;
        }
    }

    /** STOPPED ends the loop; FROZEN keeps the last frame; DRAWING and CLEARED draw asked frames. */
    public void setState(DocumentRenderingView.State state) {
        synchronized (lock) {
            this.state = state;
            lock.notifyAll();
        }
    }

    /** Asks for the given number of frames to be drawn. */
    public void invalidate(int frames) {
        synchronized (lock) {
            if (frames > 0) pendingFrames += frames;
            lock.notifyAll();
        }
    }

    /** A new surface size; one frame is drawn at it. */
    public void updateCanvasSize(int width, int height) {
        synchronized (lock) {
            this.width = width;
            this.height = height;
            if (pendingFrames == 0) pendingFrames = 1;
            lock.notifyAll();
        }
    }

    public IPageView<CustomContext> getPageView() {
        return pageView;
    }

    /** The last frame drawn, or null before the first one (or after release). */
    public Bitmap getBitmap() {
        synchronized (lock) {
            return bitmap;
        }
    }

    /** Drops the surface and the frame; call after the loop has ended. */
    public void release() {
        synchronized (lock) {
            holder = null;
            bitmap = null;
        }
    }

    public void releaseRenderer() {
        synchronized (lock) {
            viewTransform = null;
            renderer = null;
        }
    }

    @Override
    public void run() {
        while (true) {
            SurfaceHolder target;
            int w;
            int h;
            synchronized (lock) {
                while (state != DocumentRenderingView.State.STOPPED && !isInterrupted()
                        && (pendingFrames == 0 || state == DocumentRenderingView.State.FROZEN)) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (state == DocumentRenderingView.State.STOPPED || isInterrupted()) return;
                pendingFrames--;
                target = holder;
                w = width;
                h = height;
            }
            drawFrame(target, w, h);
        }
    }

    private void drawFrame(SurfaceHolder target, int w, int h) {
        if (w <= 0 || h <= 0) return;
        Bitmap frame;
        synchronized (lock) {
            frame = bitmap;
            if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
                frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap = frame;
            }
        }
        frame.eraseColor(Color.TRANSPARENT);

        if (target == null) return;
        Canvas canvas = target.lockCanvas();
        if (canvas == null) return;
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } finally {
            target.unlockCanvasAndPost(canvas);
        }
    }
}
