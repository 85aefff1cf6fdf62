/*
 * Strokes a three-point ink path through AndroidStroker with Robolectric's native graphics. It
 * checks the outline's bounds and that the outline is closed, then that an empty or a null input
 * leaves the output path empty.
 */
package com.evtatec.atk.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.evtatec.atk.core.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** AndroidStroker turns the SDK's ink paths into android Paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidStrokerTest {
    /**
     * The asserted bounds match the points' box exactly, with no extra room for the width of 2.
     */
    private final AndroidStroker stroker = new AndroidStroker(2f, IStroker.Stroking.DEFAULT);

    private static Path ink() {
        Path path = new Path();
        path.addPoint(10, 20);
        path.addPoint(50, 20);
        path.addPoint(50, 60);
        return path;
    }

    @Test
    public void aPathBecomesItsClosedOutlineAndAnEmptyOrNullOneClearsTheOutput() {
        android.graphics.Path output = new android.graphics.Path();
        stroker.stroke(ink(), output);
        RectF bounds = new RectF();
        output.computeBounds(bounds, true);
        assertEquals(new RectF(10, 20, 50, 60), bounds);
        assertFalse(output.isEmpty());
        assertTrue(new PathMeasure(output, false).isClosed());

        stroker.stroke(new Path(), output);
        assertTrue(output.isEmpty());
        // Fills the output again first, so the null case shows clearing rather than an output that
        // was already empty.
        stroker.stroke(ink(), output);
        stroker.stroke(null, output);
        assertTrue(output.isEmpty());
    }
}
