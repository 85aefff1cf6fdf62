// Stand-in for OpenCV's Android install callback: handed to onPackageInstall; there is no OpenCV
// manager here to install anything, so it has no members.
package org.opencv.android;

public interface InstallCallbackInterface {
}
