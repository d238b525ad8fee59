/*
 * Starts the program: reads the input settings, creates a GLCanvas drawn by a RendererOpenGL,
 * places it in a windowed WindowFrame, and starts an Animator that keeps redrawing the canvas.
 */
package mains;

import com.sun.opengl.util.Animator;

import graphic.Utility;

import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;

import renderers.RendererOpenGL;

public class Main
{
	public static GLCanvas canvas;

	public static RendererOpenGL renderer = null;
	
	public static WindowFrame windowFrame = null;

	static Animator animator = null;

	public static void main(String[] args)
	{
		Utility.initInput();
		
		canvas = new GLCanvas( new GLCapabilities());  // renderer window
	    canvas.addGLEventListener( renderer = new RendererOpenGL());// handles GL events	
	    if( canvas == null)
	    	return;
	    
		windowFrame = new WindowFrame( canvas, false);	//  false ->  default window size (not full screen)
		
		animator = new Animator( canvas);
		animator.start();
	}
}
