package com.rennovio.yesmartmarking.module.myscript;

/**
 * The handwriting engine's licence certificate. None ships with these sources, so this holds no
 * certificate and the engine refuses it: the handwriting pad stays locked.
 */
public final class MyCertificate {
    private static final byte[] BYTES = new byte[0];

    public static byte[] getBytes() {
        return BYTES;
    }
}
