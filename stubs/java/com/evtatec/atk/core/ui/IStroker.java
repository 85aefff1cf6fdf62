// Stand-in for the handwriting SDK's stroker interface: turns an ink path into an output shape
// of type T.
package com.evtatec.atk.core.ui;

import com.evtatec.atk.core.Path;

public interface IStroker<T> {

    /** The stroking mode; the stand-in stroker draws every mode the same way. */
    enum Stroking {
        DEFAULT
    }

    void stroke(Path path, T output);

    Stroking getStroking();
}
