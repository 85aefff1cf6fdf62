// Stand-in for the handwriting SDK's native stroker: no native stroking here, strokeBuffered gives
// the path's own points as a closed outline.
package com.evtatec.atk.core.ui;

import com.evtatec.atk.core.Path;

public abstract class NativeStroker<T> implements IStroker<T> {

    /**
     * Opcode stream for the path behind pathPtr (a Path.getCPtr handle): 0 x y moves to the first
     * point, 1 x y draws a line to each further point, 3 closes. Width, smoothing and stroking
     * are not applied. An unknown handle or an empty path gives an empty stream.
     */
    protected float[] strokeBuffered(long pathPtr, float width, boolean smooth, int stroking) {
        Path path = Path.fromCPtr(pathPtr);
        if (path == null) return new float[0];
        float[] xy = path.getPoints();
        if (xy.length == 0) return new float[0];

        int count = xy.length / 2;
        float[] out = new float[count * 3 + 1];
        int o = 0;
        for (int i = 0; i < count; i++) {
            out[o++] = i == 0 ? 0f : 1f;
            out[o++] = xy[2 * i];
            out[o++] = xy[2 * i + 1];
        }
        out[o] = 3f;
        return out;
    }
}
