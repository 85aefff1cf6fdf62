// Stand-in for the handwriting SDK's engine context: the licence check. No engine exists here and
// no certificate is accepted, so getInstance always throws EngineError.
package com.evtatec.atk.core;

public final class Context {

    private Context() {
    }

    /** Refuses every certificate: the licence stays in force and no context is ever made. */
    public static Context getInstance(byte[] certificate, long flag) {
        throw new EngineError("Invalid certificate");
    }

    /** Objects still alive in the engine; there is no engine, so none. */
    public long getUserObjectCount() {
        return 0L;
    }

    public void delete() {
    }
}
