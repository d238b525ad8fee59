/*
 * Holds static state shared by the window and the renderer: a start flag, an Expression, the speed
 * set by the window's slider, and the screen device with the display mode captured when the class
 * loads. setFullScreen also acts as a full reset: it replaces the window and clears textures,
 * lights, line counter, execute list, shaders, bump maps, renderer and camera list. setf and
 * restoreScreen switch a frame between exclusive full screen and an 800x600 window.
 */
package mains;

import auxiliary.BumpMapContainer;
import auxiliary.Camera;
import auxiliary.ExecuteList;

import expression.Expression;

import graphic.ShaderPrograms;
import graphic.Texture;
import graphic.Utility;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.JFrame;

public class Communicator
{
	public Communicator()
	{
	}

	private static boolean start = true;

	public static boolean isStart()
	{
		return start;
	}

	public static void setStart( boolean start)
	{
		Communicator.start = start;
	}

	public static Expression expression = new Expression();

	private static int speed = 0;

	public static int getSpeed()
	{
		return speed;
	}
	
	public static void setSpeed( int speed)
	{
		Communicator.speed = speed;
	}

	/**
	 * The old frame is disposed before a new one is built around the same canvas, and the resets
	 * follow. The Reload and Load buttons call this with false, so they rebuild the window and
	 * clear this state too.
	 */
	public static void setFullScreen( boolean fs)
	{
		Main.windowFrame.dispose();

		Main.windowFrame = new WindowFrame ( Main.canvas, fs);
		
		Texture.table = new HashMap<> ();
		Utility.lights = new float [ 8][][];	// max eight
		Utility.lineNumber = 0;
		ExecuteList.reset();
		ShaderPrograms.reset();
		BumpMapContainer.reset();
		Main.renderer.reset();
		Camera.list = null;
	}

    private static GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    private static DisplayMode originalDM = device.getDisplayMode();	// original mode
    
    /**
     * The frame must not be displayable yet, because Swing rejects setUndecorated after that.
     * Exclusive mode reapplies the display mode saved at class load; without exclusive support the
     * frame is stretched to the screen size instead.
     */
    static void setf( boolean setFullscreen, JFrame frame)
    {
        if( setFullscreen)
        {
            frame.setUndecorated( true);	// suppress border and title bar
            frame.setResizable( false);

            if( device.isFullScreenSupported())
            {
                device.setFullScreenWindow( frame);
                device.setDisplayMode( originalDM);
            }
            else
            {
//                if operating system doesn t support exclusive full screen, use existing Window
	          frame.setSize( Toolkit.getDefaultToolkit().getScreenSize());
            }

            frame.setLocation( 0, 0);
            frame.validate();
        }
        else	// full screen to window OK
        {
        	restoreScreen();
            frame.setSize(new Dimension(800, 600) );
            frame.setUndecorated(false);	// show border and title bar
        }
    }
    
    public static void restoreScreen()
    {
        // Any window still holding full screen is disposed before the device releases it.
        Window w = device.getFullScreenWindow();
        
        if( w != null)
        {
            w.dispose();
        }
        
        device.setFullScreenWindow( null);
    }
}
