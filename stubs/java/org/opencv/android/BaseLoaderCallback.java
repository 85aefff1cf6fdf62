// Stand-in for OpenCV's Android base loader callback: logs a status other than SUCCESS; meant to
// be overridden.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

    private static final String TAG = "OpenCVLoader";

    public BaseLoaderCallback(Context appContext) {
    }

    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e(TAG, "OpenCV initialisation failed, status " + status);
        }
    }

    /** There is no OpenCV manager here, so there is nothing to install. */
    @Override
    public void onPackageInstall(int operation, InstallCallbackInterface callback) {
    }
}
