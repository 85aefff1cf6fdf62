// Stand-in for OpenCV's Android loader: loads the desktop OpenCV natives that the
// org.openpnp:opencv jar carries; there is no OpenCV manager for initAsync to ask.
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {

    /** Loads the natives through the openpnp loader; false if they could not be loaded. */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** No OpenCV manager here: reports INIT_FAILED to the callback and returns false. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        if (callback != null) callback.onManagerConnected(LoaderCallbackInterface.INIT_FAILED);
        return false;
    }
}
