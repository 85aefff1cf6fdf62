// Stand-in for the handwriting SDK's math widget: a plain View with the calls KeyboardDialog
// makes. The licence stays in force: registerCertificate asks the engine Context, which refuses
// every certificate, so the pad stays locked; it draws and recognises nothing.
package com.evtatec.atk.math.widget;

import android.util.AttributeSet;
import android.view.View;

import com.evtatec.atk.core.Context;
import com.evtatec.atk.core.EngineError;

public class MathWidget extends View implements MathWidgetApi {

    private Context engine;
    private String errorString = "";

    private OnConfigureListener onConfigureListener;

    public MathWidget(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True only if the engine accepts the certificate; the stand-in engine accepts none. */
    public boolean registerCertificate(byte[] certificate) {
        try {
            engine = Context.getInstance(certificate, 0L);
            return true;
        } catch (EngineError e) {
            engine = null;
            errorString = e.getMessage();
            return false;
        }
    }

    public void setOnConfigureListener(OnConfigureListener listener) {
        onConfigureListener = listener;
    }

    /** Nothing is recognised here, so recognition listeners are never called. */
    public void setOnRecognitionListener(OnRecognitionListener listener) {
    }

    /** Nothing is written here, so pen listeners are never called. */
    public void setOnPenListener(OnPenListener listener) {
    }

    /** Nothing is drawn, so the look settings and resource folders have nothing to act on. */
    public void setBaselineColor(int color) {
    }

    public void setInkColor(int color) {
    }

    public void setBeautificationOption(RecognitionBeautification option) {
    }

    public void addSearchDir(String dir) {
    }

    /** There is no recognition engine to load, so configuring always ends unsuccessfully. */
    public void configure(String bundle, String config) {
        OnConfigureListener listener = onConfigureListener;
        if (listener != null) listener.onConfigureBegin(this);
        errorString = engine == null ? "Invalid certificate" : "No recognition engine";
        if (listener != null) listener.onConfigureEnd(this, false);
    }

    /** Clears the pad; nothing was written, so nothing changes. Harmless while locked. */
    public void clear(boolean notify) {
    }

    /** Drops the listener and the engine context; harmless while locked and when repeated. */
    public void release() {
        onConfigureListener = null;
        if (engine != null) {
            engine.delete();
            engine = null;
        }
    }

    @Override
    public String getErrorString() {
        return errorString;
    }

    @Override
    public String getResultAsLaTeX() {
        return "";
    }
}
