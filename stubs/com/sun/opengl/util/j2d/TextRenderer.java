package com.sun.opengl.util.j2d;

import java.awt.Font;

/**
 * Stand-in for JOGL 1's TextRenderer: JOGL 2.6's AWT text renderer.
 */
public class TextRenderer extends com.jogamp.opengl.util.awt.TextRenderer {
	public TextRenderer(Font font) {
		super(font);
	}
}
