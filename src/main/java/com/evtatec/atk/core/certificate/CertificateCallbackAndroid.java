/*
 * Persists certificate state for the platform callback in one private SharedPreferences file,
 * keeping byte arrays as Base64 strings and two timestamps as seconds since the epoch. init() and
 * reset() decide when stored licenses are discarded: a changed init blob clears instance and
 * license data and records a start date, while reset() clears every key before calling init().
 * requestLicenseData() fetches license bytes over HTTP, and the store methods write them back for
 * the matching getters. Every method reads the context captured at construction, so a non-null
 * context must be supplied.
 */
package com.evtatec.atk.core.certificate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

@SuppressWarnings("nls")
public class CertificateCallbackAndroid implements ICertificatePlatformCallback
{
	private static final String PREFERENCES_NAME = "f4ef8bac9f1875bc2e2c2762c31bb1f949c04848";
	private static final String KEY_INSTANCE_DATA = "9c1a5a3db7d550a39a98b80c46e6081580b226e3";
	private static final String KEY_LICENSE_DATA = "f976b2fb18f45aa807fc681736e44a554f4e0b98";
	private static final String KEY_DATE = "4d8be95b0232d243bf67e13f764634b4b75cd6cf";
	private static final String KEY_LAST_SUCCESSFUL_CONNECTION = "s4gezc8h9q6rcqykg4zcs69ugebcxyut99mg47d9";
	private static final String KEY_INIT_DATA = "ebaed9907ac2053a6c934518a2213b42c9508908";

	private static final boolean DBG = false;
	private static final String TAG = "CertificateCallback";

	/**
	 * Application context, which outlives any activity that passed it in.
	 */
	private final Context mApplicationContext;

	public CertificateCallbackAndroid(Context context) {
		mApplicationContext = context == null ? null : context.getApplicationContext();

		// allow the license request to access the network on the calling thread
		final StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// The policy applies only to the thread that runs this constructor.
		StrictMode.setThreadPolicy(tp);
	}

	@Override
	public byte[] getInstanceData()
	{
		final SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final String data = prefs.getString(KEY_INSTANCE_DATA, "");
		// Decodes what storeInstanceData() wrote; the empty default is decoded when nothing was
		// stored or after init() or reset() removed it.
		return Base64.decode(data, Base64.DEFAULT);
	}

	@Override
	public byte[] getLicenseData()
	{
		final SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final String data = prefs.getString(KEY_LICENSE_DATA, "");
		// Same as getInstanceData(), for the bytes written by storeLicenseData().
		return Base64.decode(data, Base64.DEFAULT);
	}

	@Override
	public byte[] requestLicenseData(final String url)
	{
		// This empty array is returned on every failure path: missing permission, a non-200
		// response, or an IOException.
		byte[] data = new byte[0];
		if(!checkInternetPermission(mApplicationContext))
		{
			Log.e(TAG, "Need to add the android.permission.INTERNET");
			// abort
			return data;
		}

		HttpURLConnection urlConnection = null;
		InputStream is = null;
		try
		{
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.addRequestProperty("Accept", "application/vnd.myscript.atk.certificate");
			urlConnection.connect();

			try
			{
				final int code = urlConnection.getResponseCode();
				if(code == HttpURLConnection.HTTP_OK)
				{
					final ByteArrayOutputStream os = new ByteArrayOutputStream();
					is = urlConnection.getInputStream();
					int len;
					// The body is copied in 2048-byte chunks until read() reports the end of the
					// stream.
					final byte[] buffer = new byte[0x800]; // 2k
					while((len = is.read(buffer)) > 0)
						os.write(buffer, 0, len);
					data = os.toByteArray();
				}
				else
				// code is not OK
				{
					Log.e(TAG, "requestLicenseData(): code=" + code);
				}
			}
			finally
			{
				try
				{ // close the stream
					// Close errors are swallowed, so bytes already copied into data are still
					// returned.
					if(is != null) is.close();
				}
				catch(IOException e)
				{}

				// disconnect
				if(urlConnection != null) urlConnection.disconnect();
			}
		}
		catch(IOException e)
		{
			// ignore, an empty license is returned
		}

		return data;
	}

	@Override
	public String getDeviceId()
	{
		final String androidId = Settings.Secure.getString(mApplicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}

	@Override
	public String getAppName()
	{
		return mApplicationContext.getPackageName();
	}

	@Override
	public long getDate()
	{
		final SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// init() stores this in seconds, so callers get seconds since the epoch, not milliseconds.
		final long date = prefs.getLong(KEY_DATE, 0); // 0 when no date is stored

		return date;
	}

	@Override
	public long getLastSuccessfulConnectionDate()
	{
		final SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// Seconds since the epoch, as written by storeLastSuccessfulConnectionDate().
		final long lastSuccessfulConnectionDate = prefs.getLong(KEY_LAST_SUCCESSFUL_CONNECTION, -1); // -1 when no date is stored

		return lastSuccessfulConnectionDate;
	}

	@Override
	public void init(final byte[] data)
	{
		final SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

		// do not overwrite the date
		final byte[] old_data = Base64.decode(prefs.getString(KEY_INIT_DATA, ""), Base64.DEFAULT);

		// Only a different init blob resets anything; calling init() again with equal bytes keeps
		// the license data and the recorded date.
		if(!Arrays.equals(old_data, data))
		{
			final SharedPreferences.Editor ed = prefs.edit();

			// save init data
			ed.putString(KEY_INIT_DATA, Base64.encodeToString(data, Base64.DEFAULT));

			// reset license
			ed.remove(KEY_INSTANCE_DATA);
			// After this, getInstanceData() and getLicenseData() return the empty default until
			// new data is stored.
			ed.remove(KEY_LICENSE_DATA);

			// get the smallest date relevant for this app
			long date = System.currentTimeMillis();
			try
			{
				final PackageManager pm = mApplicationContext.getPackageManager();
				final PackageInfo pInfo = pm.getPackageInfo(getAppName(), 0);
				final long firstInstallTime = pInfo.firstInstallTime;
				// Keeps the earlier of now and the first install time; for now = 5,000,000 ms and
				// install = 1,000,000 ms, 1000 seconds is stored. If the package lookup fails, the
				// current time is used.
				date = firstInstallTime < date ? firstInstallTime : date;
			}
			catch(final PackageManager.NameNotFoundException e)
			{
			}

			// save date
			ed.putLong(KEY_DATE, date / 1000); // date in seconds (not milliseconds)

			// apply() updates the in-memory preferences at once and writes to disk in the
			// background.
			ed.apply();
		}
	}

	@Override
	public void reset(final byte[] data)
	{
		final SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor ed = prefs.edit();

		// reset date
		ed.remove(KEY_DATE);

		// reset last successful connection date
		ed.remove(KEY_LAST_SUCCESSFUL_CONNECTION);

		// reset init data
		ed.remove(KEY_INIT_DATA);

		// reset licences
		ed.remove(KEY_LICENSE_DATA);
		ed.remove(KEY_INSTANCE_DATA);

		// Because apply() changes the in-memory preferences immediately, init() below already sees
		// no stored init blob and compares data against the empty default.
		ed.apply();

		// With the init blob gone, init() writes data and a new date whenever data differs from
		// that default.
		init(data);
	}

	@Override
	public void storeLicenseData(final byte[] data)
	{
		final SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor ed = prefs.edit();

		// save license data
		ed.putString(KEY_LICENSE_DATA, Base64.encodeToString(data, Base64.DEFAULT));

		ed.apply();
	}

	@Override
	public void storeLastSuccessfulConnectionDate()
	{
		final SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor ed = prefs.edit();

		// save date (in seconds)
		ed.putLong(KEY_LAST_SUCCESSFUL_CONNECTION, System.currentTimeMillis() / 1000);

		// The current time is divided by 1000, so 12,345 ms is stored as 12.
		ed.apply();
	}

	@Override
	public void storeInstanceData(final byte[] data)
	{
		final SharedPreferences prefs = mApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor ed = prefs.edit();

		// save instance data
		ed.putString(KEY_INSTANCE_DATA, Base64.encodeToString(data, Base64.DEFAULT));

		ed.apply();
	}

	private static boolean checkInternetPermission(final Context context)
	{
		// Checks the permission for the caller or this process; requestLicenseData() stops before
		// opening any connection when it is not granted.
		return context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
	}
}
