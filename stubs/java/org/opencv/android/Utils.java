// Stand-in for OpenCV's Android bitmap bridge: copies pixels between an android Bitmap (ARGB ints)
// and a CV_8UC4 Mat (bytes R, G, B, A per pixel).
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /** Fills mat with the bitmap's pixels, (re)creating it at the bitmap's size as CV_8UC4. */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (mat.rows() != height || mat.cols() != width || mat.type() != CvType.CV_8UC4) {
            mat.create(height, width, CvType.CV_8UC4);
        }
        int[] argb = new int[width];
        byte[] rgba = new byte[width * 4];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(argb, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int p = argb[x];
                rgba[4 * x] = (byte) (p >> 16);
                rgba[4 * x + 1] = (byte) (p >> 8);
                rgba[4 * x + 2] = (byte) p;
                rgba[4 * x + 3] = (byte) (p >>> 24);
            }
            mat.put(y, 0, rgba);
        }
    }

    /** Writes a CV_8UC4 mat of the bitmap's size into the (mutable) bitmap. */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (mat.rows() != height || mat.cols() != width || mat.type() != CvType.CV_8UC4) {
            throw new IllegalArgumentException("Mat must be CV_8UC4 of " + width + "x" + height
                    + ", is " + CvType.typeToString(mat.type()) + " of " + mat.cols() + "x" + mat.rows());
        }
        int[] argb = new int[width];
        byte[] rgba = new byte[width * 4];
        for (int y = 0; y < height; y++) {
            mat.get(y, 0, rgba);
            for (int x = 0; x < width; x++) {
                argb[x] = (rgba[4 * x + 3] & 0xff) << 24
                        | (rgba[4 * x] & 0xff) << 16
                        | (rgba[4 * x + 1] & 0xff) << 8
                        | (rgba[4 * x + 2] & 0xff);
            }
            bitmap.setPixels(argb, 0, width, 0, y, width, 1);
        }
    }
}
