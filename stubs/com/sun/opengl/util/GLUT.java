package com.sun.opengl.util;

/**
 * Stand-in for JOGL 1's GLUT: JOGL 2.6's GLUT for GL2, drawing on the current context.
 */
public class GLUT extends com.jogamp.opengl.util.gl2.GLUT {
}
