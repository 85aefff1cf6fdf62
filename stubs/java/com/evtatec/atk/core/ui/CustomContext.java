// Stand-in for the handwriting SDK's drawing context: the type a page view draws with; no caller
// here uses a member of it.
package com.evtatec.atk.core.ui;

public final class CustomContext {
}
