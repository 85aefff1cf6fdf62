// Stand-in for the handwriting SDK's page layout: keeps the view port it is given.
package com.evtatec.atk.core;

public class Layout {

    private Rectangle viewPort;

    public void setViewPort(Rectangle viewPort) {
        this.viewPort = viewPort;
    }
}
