// Stand-in for the handwriting SDK's pen capture info: passed to the pen callbacks, read by no
// caller here.
package com.evtatec.atk.core;

public final class CaptureInfo {
}
