package auxiliary;

import graphic.ShaderPrograms;
import graphic.Texture;
import graphic.Utility;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import mains.Main;

/**
 * Renders the scene from its own eye point into the lower-left corner of the framebuffer, copies
 * that region into a texture, then clears the buffers.
 */
public class Camera
{
	// all cameras are kept in a linked list
	public static Camera list = null;
	public Camera next = null;
	/**
	 * Appends at the tail, so the first camera constructed stays the list head.
	 */
	private void link()
	{
		if (list == null)
			list = this;
		else
		{
			Camera run = list;
			while(run != null)
			{
				if (run.next == null)
				{
					run.next = this;
					return;
				}
				run = run.next;
			}
		}
	}

	GLU glu = Main.renderer.glu;

	GL gl;

	float[] modelCamera =
	{1,1,1};// Camera's Eye position

	float[] modelCameraLookTo =
	{0,0,0};// Camera target position

	float[] modelCameraUp =
	{0.0f, 1.0f, 0.0f};// Camera Up Vector

	float[] zero = {0,0,0};

	private float cameraTime = 0.0f;// Keeps track of time

	int cameraWidth = 512, // Width of the camera's viewport ;Image size for the camera texture
	cameraHeight = 512; // Height of the camera's viewport

	public int textureImageId;// Id of the Cameras image

	public String texture = "camera";

	float increment = 0.1f;

	public Camera()
	{
		link();
		gl = Utility.gl;
		textureImageId = Texture.genTexture();
	}

	/**
	 * Creates a new Camera instance
	 * @param v Camera's Eye Position
	 */
	public Camera(float... v)
	{
		link();
		gl = Utility.gl;
		setLookFrom(v);
		textureImageId = Texture.genTexture();
	}
	
	/**
	 * Set the Camera's eye position, the reference from where the camera looks
	 * @param v Camera's Eye Position
	 */
	public void setLookFrom(float... v)
	{
		// The array is kept, not copied, and must hold at least three values.
		this.modelCamera = v;
	}

	/**
	 * Set where the Camera points to
	 * @param v Camera's Target Position
	 */
	public void setLookTo(float... v)
	{
		this.modelCameraLookTo = v;	
	}

	/**
	 * Set the Camera's Up vector (the direction that is up)
	 * @param v Camera's Up Vector
	 */
	public void setUp(float... v)
	{
		this.modelCameraUp = v;
	}

	public void setRate(float framesPerSecond)
	{
		this.increment = 1/framesPerSecond;
	}
	
	/**
	 * Set the viewport dimensions for the camera and thus the texture image dimensions
	 * @param width Camera's Viewport Width
	 * @param height Camera's Viewport Height
	 */
	public void setViewPort(int width, int height)
	{
		this.cameraWidth = width; this.cameraHeight = height;
	}

	public void displayCamera(float currentTime, int displayListe)
	{
		// Update only when the time increment has passed
		if(cameraTime + increment < currentTime)
		{
			cameraTime = currentTime;
			// Set Camera width and height
			gl.glViewport(0, 0, cameraWidth, cameraHeight);

			gl.glPushMatrix();// Save Matrix State
			// Only the head camera follows the renderer's camera position and destination; the
			// others use their own coordinates unchanged.
			float[] p = list == this ? Main.renderer.cameraPosition : zero ;
			float[] d = list == this ? Main.renderer.cameraDestination : zero ;
			glu.gluLookAt(modelCamera[0] + p[0], modelCamera[1] + p[1], modelCamera[2] + p[2], modelCameraLookTo[0] + d[0], modelCameraLookTo[1] + d[1], modelCameraLookTo[2] + d[2], modelCameraUp[0], modelCameraUp[1], modelCameraUp[2]);
			// Render Scene
			ShaderPrograms.display(displayListe);

			// Bind the texture image
			gl.glBindTexture(GL.GL_TEXTURE_2D, textureImageId);

			// Use linear filtering for the camera image
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);

			// Copy the Camera image to the Texture image from the screen
			gl.glCopyTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGB, 0, 0, cameraWidth, cameraHeight, 0); 

			// Restore the matrix state
			gl.glPopMatrix();

			// Clear the color and depth buffer
			gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

			// Restore the window viewport
			gl.glViewport(0, 0, (int) Main.renderer.windowWidth,(int) Main.renderer.windowHeight);
			
		}
	}
}
