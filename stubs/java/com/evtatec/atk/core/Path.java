// Stand-in for the handwriting SDK's ink path: a list of points, with a handle (getCPtr) that the
// stroker resolves back to the path.
package com.evtatec.atk.core;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Path {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong();
    // Handle -> path; weak, so a handed-out handle does not keep its path alive.
    private static final Map<Long, Entry> HANDLES = new ConcurrentHashMap<>();
    private static final ReferenceQueue<Path> GONE = new ReferenceQueue<>();

    private final long handle = NEXT_HANDLE.incrementAndGet();
    // x0, y0, x1, y1, ...
    private float[] points = new float[0];

    public synchronized void addPoint(float x, float y) {
        float[] more = Arrays.copyOf(points, points.length + 2);
        more[points.length] = x;
        more[points.length + 1] = y;
        points = more;
    }

    public synchronized boolean empty() {
        return points.length == 0;
    }

    /** The points as x0, y0, x1, y1, ... (a copy). */
    public synchronized float[] getPoints() {
        return points.clone();
    }

    /** The path's handle, 0 for null. */
    public static long getCPtr(Path path) {
        if (path == null) return 0L;
        purge();
        HANDLES.putIfAbsent(path.handle, new Entry(path));
        return path.handle;
    }

    /** The path a handle from getCPtr stands for, or null if it is unknown or gone. */
    public static Path fromCPtr(long handle) {
        Entry entry = HANDLES.get(handle);
        return entry == null ? null : entry.get();
    }

    private static void purge() {
        Object gone;
        while ((gone = GONE.poll()) != null) {
            HANDLES.remove(((Entry) gone).handle, gone);
        }
    }

    private static final class Entry extends WeakReference<Path> {
        final long handle;

        Entry(Path path) {
            super(path, GONE);
            handle = path.handle;
        }
    }
}
