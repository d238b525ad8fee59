package com.sun.opengl.util;

import javax.media.opengl.GLCanvas;

/**
 * Stand-in for JOGL 1's Animator: JOGL 2.6's animator, redrawing the canvas in a loop.
 */
public class Animator extends com.jogamp.opengl.util.Animator {
	public Animator(GLCanvas canvas) {
		super(canvas);
	}
}
