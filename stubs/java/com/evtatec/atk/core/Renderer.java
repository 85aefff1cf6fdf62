// Stand-in for the handwriting SDK's renderer: handed to the rendering thread, which draws
// nothing with it (the renderer is not rebuilt).
package com.evtatec.atk.core;

public class Renderer {
}
