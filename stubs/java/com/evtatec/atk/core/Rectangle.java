// Stand-in for the handwriting SDK's rectangle: a view port of a layout.
package com.evtatec.atk.core;

public final class Rectangle {

    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
