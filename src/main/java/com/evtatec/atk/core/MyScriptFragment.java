package com.evtatec.atk.core;

import android.app.Fragment;
import android.util.Log;

/**
 * Retained fragment that owns the engine Context, so the Context outlives rotation instead of
 * being rebuilt with each Activity.
 */
public class MyScriptFragment extends Fragment
{
	public final static String MYSCRIPT_FRAGMENT_TAG = "MyScript_Context";

	private static final String TAG = "MyScriptFragment";

	private Context ctx;

	private boolean expectDeletion = false;


	public MyScriptFragment()
	{
		super();

		// in case of a change of configuration (rotation), preserve this state variable
		setRetainInstance(true);
	}


	public void setCertificate(final byte[] certificateData, long instanceFlag)
	{
		ctx = Context.getInstance(certificateData, instanceFlag);
	}


	@Override
	public void onDestroy()
	{
		expectDeletion = true;

		super.onDestroy();
	}


	// true once onDestroy() has been called on this fragment
	public boolean expectDeletion()
	{
		return expectDeletion;
	}


	/**
	 * Releases the Context. It returns at once when none is set or it was already deleted. The
	 * user-object count is logged at error level while objects are still alive.
	 */
	public void delete()
	{
		if(ctx == null)
			return;

		if(ctx != null)
		{
			final long userObjectCount = ctx.getUserObjectCount();

			try
			{
				String message = "UOC before release: " + userObjectCount;

				if(userObjectCount == 0L)
					Log.d(TAG, message);
				else
					Log.e(TAG, message);

				if(userObjectCount > 0L)
				{
					// old-fashion last try to try to counter a late-to-release GC
					System.gc();
					System.runFinalization();

					final long countAfterGc = ctx.getUserObjectCount();
					message = "UOC after a last chance GC: " + countAfterGc;

					if(countAfterGc == 0L)
						Log.d(TAG, message);
					else
						Log.e(TAG, message);
				}

				ctx.delete();
				// Cleared only after a successful delete, so after an EngineError the Context is
				// kept and delete() can be called again.
				ctx = null;
			}
			catch(EngineError engineError)
			{
				// do not throw the exception
				System.err.println("Wasn't able to release engine (" + userObjectCount + " user objects) " + engineError.getMessage());
			}
		}

		// old-fashion last try to try to counter a late-to-release GC
		System.gc();
		System.runFinalization();
	}


	public Context getMyScriptContext()
	{
		return ctx;
	}

}
