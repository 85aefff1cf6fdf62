// Stand-in for the handwriting SDK's math widget interface: its listeners, the beautification
// option and the two results KeyboardDialog reads.
package com.evtatec.atk.math.widget;

import com.evtatec.atk.core.CaptureInfo;

public interface MathWidgetApi {

    enum RecognitionBeautification {
        BeautifyDisabled
    }

    interface OnConfigureListener {
        void onConfigureBegin(MathWidgetApi api);

        void onConfigureEnd(MathWidgetApi api, boolean success);
    }

    interface OnRecognitionListener {
        void onRecognitionBegin(MathWidgetApi api);

        void onRecognitionEnd(MathWidgetApi api);
    }

    interface OnPenListener {
        void onPenDown(MathWidgetApi api, CaptureInfo captureInfo);

        void onPenUp(MathWidgetApi api, CaptureInfo captureInfo);

        void onPenMove(MathWidgetApi api, CaptureInfo captureInfo);

        void onPenAbort(MathWidgetApi api);
    }

    /** The last error, "" if none. */
    String getErrorString();

    /** The recognised expression as LaTeX, "" if none. */
    String getResultAsLaTeX();
}
