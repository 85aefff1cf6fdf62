package com.evtatec.atk.maw;

public final class R {

    public static final class string {

        public static final int myscript_core_placeholder = 2131427372;
    }
}
