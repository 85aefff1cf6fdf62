// Stand-in for the handwriting SDK's engine error: the unchecked error the engine throws,
// here only when it refuses a certificate.
package com.evtatec.atk.core;

public class EngineError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public EngineError(String message) {
        super(message);
    }
}
