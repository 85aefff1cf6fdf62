// Stand-in for the handwriting SDK's view transform: handed to the rendering thread, no member
// of it is used here.
package com.evtatec.atk.core;

public class ViewTransform {
}
