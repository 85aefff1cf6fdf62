/*
 * Keeps a model (layout, view transform, renderer) and a RenderingThread in step with the surface
 * lifecycle. surfaceCreated() and setPage() may each make the thread, but configure() and start()
 * run only once the thread exists and both the transform and the renderer are set.
 * surfaceDestroyed() stops and joins the thread but keeps the model for the next surface, while
 * release() also releases the renderer and drops the model.
 */
package com.evtatec.atk.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evtatec.atk.core.IPageView;
import com.evtatec.atk.core.Layout;
import com.evtatec.atk.core.Page;
import com.evtatec.atk.core.Rectangle;
import com.evtatec.atk.core.Renderer;
import com.evtatec.atk.core.ViewTransform;

/**
 * Draws a page on a background RenderingThread. A new thread is made for each surface, and it
 * starts once both setPage() and surfaceCreated() have run, in either order. After release(),
 * setPage() makes and starts a new thread for a surface that is still alive.
 */
public class DocumentRenderingView extends SurfaceView implements SurfaceHolder.Callback
{
	public enum State
	{
		DRAWING, STOPPED, FROZEN, CLEARED
	}

	/**
	 * True once the current thread has been configured and started, so start() is not called twice
	 * on it; it is reset whenever that thread is dropped, so the next thread gets configured.
	 */
	private boolean mIsRenderingConfigured;

	private RenderingThread mRenderingLoop;

	private Layout mLayout;
	private ViewTransform mViewTransform;
	private Renderer mRenderer;

	public DocumentRenderingView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public DocumentRenderingView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		setZOrderOnTop(true);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		holder.setFormat(PixelFormat.RGBA_8888);

		setWillNotDraw(false);
	}


	// Listening
	// ---------
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		mRenderingLoop = new RenderingThread(getHolder());
		mRenderingLoop.setState(DocumentRenderingView.State.DRAWING);

		// When the surface comes after setPage(), the thread starts here; otherwise setPage()
		// starts it later.
		if(!mIsRenderingConfigured && mViewTransform != null && mRenderer != null)
		{
			mRenderingLoop.configure(mViewTransform, mRenderer);
			mIsRenderingConfigured = true;
			mRenderingLoop.start();
		}

		// clean buffer
		Canvas c = getHolder().lockCanvas();
		// Clears the surface to transparent before the first frame is requested below.
		c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		getHolder().unlockCanvasAndPost(c);

		mRenderingLoop.invalidate(1);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// Relies on surfaceCreated() having made the thread, which SurfaceHolder calls before any
		// surfaceChanged().
		mRenderingLoop.updateCanvasSize(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if(mRenderingLoop != null)
		{
			mRenderingLoop.setState(State.STOPPED);
			try
			{
				// Waits for the thread to leave its loop before its resources are released; the
				// model fields stay set, so the next surfaceCreated() can configure a new thread.
				mRenderingLoop.join();
			}
			catch(InterruptedException interruptedException)
			{
				interruptedException.printStackTrace();
			}
			finally
			{
				mIsRenderingConfigured = false;
				mRenderingLoop.release();
				mRenderingLoop = null;
			}
		}
	}


	// Set Model
	// ---------
	public void setPage(Page page, ViewTransform vt, Renderer renderer)
	{
		mLayout = page.getLayout();
		mViewTransform = vt;
		mRenderer = renderer;

		Rectangle viewPort = new Rectangle(0.0F, 0.0F, getWidth(), getHeight());

		// The viewport covers the view's current size, which is 0 by 0 before layout.
		mLayout.setViewPort(viewPort);

		// After release() the surface may still be alive, with no surfaceCreated() to come: a fresh
		// thread is made for it here.
		if(mRenderingLoop == null && getHolder().getSurface().isValid())
		{
			mRenderingLoop = new RenderingThread(getHolder());
			mRenderingLoop.setState(DocumentRenderingView.State.DRAWING);
			mRenderingLoop.updateCanvasSize(getWidth(), getHeight());
		}

		if(!mIsRenderingConfigured && mRenderingLoop != null && mViewTransform != null && mRenderer != null)
		{
			mRenderingLoop.configure(mViewTransform, mRenderer);
			mIsRenderingConfigured = true;
			mRenderingLoop.start();
		}
	}


	// Accessor
	// --------
	public IPageView<CustomContext> getRenderingView()
	{
		// Valid only while a thread exists, from its creation until surfaceDestroyed() or
		// release().
		return mRenderingLoop.getPageView();
	}

	public Bitmap getBitmap()
	{
		return mRenderingLoop.getBitmap();
	}

	public void release()
	{
		if(mRenderingLoop != null)
		{
			try
			{
				mRenderingLoop.setState(State.STOPPED);
				// The thread is both set to STOPPED and interrupted, and join() makes release()
				// wait until it has ended.
				mRenderingLoop.interrupt();
				mRenderingLoop.join();
				mRenderingLoop.release();
				mRenderingLoop.releaseRenderer();
				mRenderingLoop = null;
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		// With the model cleared, a later surfaceCreated() makes a thread but leaves it unstarted
		// until setPage() supplies a transform and a renderer.
		mRenderer = null;
		mViewTransform = null;
		mIsRenderingConfigured = false;
	}
}
