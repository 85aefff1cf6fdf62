// Stand-in for the handwriting SDK's ink path: a list of points, with a handle (getCPtr) that the
// stroker resolves back to the path.
package com.evtatec.atk.core;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Path {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong();
    private static final Map<Long, Path> HANDLES = new ConcurrentHashMap<>();

    private final long handle = NEXT_HANDLE.incrementAndGet();
    // x0, y0, x1, y1, ...
    private float[] points = new float[0];

    public void addPoint(float x, float y) {
        points = Arrays.copyOf(points, points.length + 2);
        points[points.length - 2] = x;
        points[points.length - 1] = y;
    }

    public boolean empty() {
        return points.length == 0;
    }

    /** The points as x0, y0, x1, y1, ... (a copy). */
    public float[] getPoints() {
        return points.clone();
    }

    /** The path's handle, 0 for null. */
    public static long getCPtr(Path path) {
        if (path == null) return 0L;
        HANDLES.put(path.handle, path);
        return path.handle;
    }

    /** The path a handle from getCPtr stands for, or null if it is unknown. */
    public static Path fromCPtr(long handle) {
        return HANDLES.get(handle);
    }
}
