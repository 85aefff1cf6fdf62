// Stand-in for the handwriting SDK's page: an empty page with its layout.
package com.evtatec.atk.core;

public class Page {

    private final Layout layout = new Layout();

    public Layout getLayout() {
        return layout;
    }
}
