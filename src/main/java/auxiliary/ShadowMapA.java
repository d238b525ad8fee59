package auxiliary;

import graphic.ShaderPrograms;
import graphic.Utility;

import javax.media.opengl.GL;

import mains.Main;

/**
 * Draws a display list from the light's position into a depth map on texture unit 3. It then loads
 * unit 3's texture matrix so later passes can look up that map. With an FBO the map is a fboSize
 * square texture; without one, the window's depth buffer is copied into shadowTextureID.
 */
public class ShadowMapA {

	float[] projectionMatrix = new float[16];

	float[] lightModelview = new float[16];

	int shadowSize;
	int shadowSizeZ;
	public static int[] shadowTextureID = new int[1];

	static boolean drawAll = false;

	/**
	 * Static, so the last constructor or setFBO call picks the branch in regenerateShadowMap for
	 * every instance; frameBuffer is only created by a constructor given true.
	 */
	static boolean fbo = true;

	/**
	 * Read only in the constructor, so setSize affects only maps built afterwards.
	 */
	static int fboSize = 4096;

	static int[] FBOshadowTextureID = new int[1];
	static int[] FBOdepthbuffer = new int[1];
	static int[] FBOtexture = new int[1];
	static FrameBufferObject frameBuffer;

	int displayListe = 0;

	boolean displaytexture = true;

	private float polygonOffsetFactor = 1.5f;
	private float polygonOffsetUnit = 4.0f;

	public int shadowLightNumber = 7;
	public int shadowTexture = 0;

	// element 0 is set to 1 while the shadow map is being drawn
	private static float[] regenShadMap = {1};

	/**
	 * Keeps the caller's array itself, so the caller sees element 0 change while the depth pass
	 * draws.
	 */
	public static void addRegenerate(float[] arr) {
		regenShadMap = arr;
	}

	public ShadowMapA(boolean fbo) {
		ShadowMapA.fbo = fbo;
		GL gl = Utility.gl;
		if (fbo) {
			frameBuffer = new FrameBufferObject(fboSize, fboSize);
			frameBuffer.noColor();
			frameBuffer.depth(true);
			frameBuffer.check();
			// Turn on the shadow map (texture) you want modify.
			gl.glActiveTexture(GL.GL_TEXTURE3);
			gl.glEnable(GL.GL_TEXTURE_2D);
			frameBuffer.bindDepthTexture();
			frameBuffer.check();
			float[] ambientLight = { 1f, 1f, 1f, 1f };
			// White border means lookups outside the map meet the farthest depth, so points
			// outside the light's area are not shadowed.
			Utility.gl.glTexParameterfv(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_BORDER_COLOR, ambientLight, 0);
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_BORDER);
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_BORDER);
			Utility.gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
			Utility.gl.glEnable(GL.GL_TEXTURE_GEN_S); // Enable automatic texture
			// coordinate generation
			Utility.gl.glEnable(GL.GL_TEXTURE_GEN_T);
			Utility.gl.glEnable(GL.GL_TEXTURE_GEN_R);
			Utility.gl.glActiveTexture(GL.GL_TEXTURE0);
			shadowTexture = frameBuffer.getDepthTexture();
		} else {
			gl.glActiveTexture(GL.GL_TEXTURE3);

			gl.glGenTextures(1, shadowTextureID, 0); // Create The Texture

			// Bind the depth map to the texture unit
			gl.glBindTexture(GL.GL_TEXTURE_2D, shadowTextureID[0]);
			// Set the border color to white
			float[] ambientLight = { 1f, 1f, 1f, 1f };
			Utility.gl.glTexParameterfv(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_BORDER_COLOR, ambientLight, 0);
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_BORDER);
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_BORDER);
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_MODE, GL.GL_COMPARE_R_TO_TEXTURE); // Compare R-value with value contained in depth map
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_FUNC, GL.GL_LESS);  // Specify valid function for use on depth texture r-values.
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_DEPTH_TEXTURE_MODE, GL.GL_INTENSITY);  // Return the compare result as intensity.
			Utility.gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
			Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
			Utility.gl.glEnable(GL.GL_TEXTURE_GEN_S); // Enable automatic texture
			// coordinate generation
			Utility.gl.glEnable(GL.GL_TEXTURE_GEN_T);
			Utility.gl.glEnable(GL.GL_TEXTURE_GEN_R);
			Utility.gl.glActiveTexture(GL.GL_TEXTURE0);

		}
		gl.glActiveTexture(GL.GL_TEXTURE0);
	}

	private float xFrom = 10;
	private float yFrom = 20;
	private float zFrom = 10;

	public void setFrom(float x, float y, float z) {
		this.xFrom = x;
		this.yFrom = y;
		this.zFrom = z;
	}

	private float xTo = 0;
	private float yTo = 0;
	private float zTo = 0;

	public void setTo(float x, float y, float z) {
		this.xTo = x;
		this.yTo = y;
		this.zTo = z;
	}

	boolean computeMatrix = true;
	private float left = -10;
	private float right = 10;
	private float top = 10;
	private float bottom = -10;
	private float near = 0;
	/**
	 * Evaluated once at construction from the initial yFrom: 20 * 2 = 40; setFrom does not change
	 * it.
	 */
	private float far = yFrom * 2;

	public void setProjection(float left, float right, float top, float bottom,
			float near, float far) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		this.near = near;
		this.far = far;
		computeMatrix = true;
	}

	/**
	 * Takes column-major values; more than 16 throws ArrayIndexOutOfBoundsException, fewer keep
	 * the rest of the earlier matrix. The six-value bounds are ignored until the other overload is
	 * called.
	 */
	public void setProjection(float... matrix) {
		for (int i = 0; i < matrix.length; i++) {
			projectionMatrix[i] = matrix[i];
		}
		computeMatrix = false;
	}

	public void setFBO(boolean t) {
		fbo = t;
	}

	private float xUp = 0;
	private float yUp = 0;
	private float zUp = 1;

	public void setUp(float x, float y, float z) {
		this.xUp = x;
		this.yUp = y;
		this.zUp = z;
	}

	public void setSize(int size) {
		fboSize = size;
	}

	/**
	 * Polygon offset pushes the depths written to the map away from the light, so lit surfaces do
	 * not shadow themselves.
	 */
	public void setFactor(float factor, float units) {
		polygonOffsetFactor = factor;
		polygonOffsetUnit = units;
	}

	public void setFactor(float factor) {
		polygonOffsetFactor = factor;
	}

	public void setUnits(float units) {
		polygonOffsetUnit = units;
	}

	// renders the scene once from the light's point of view into the depth map
	// and sets up the texture matrix for the shadow lookup
	public void regenerateShadowMap(int displayListe, float[] lightPosition) {

		this.displayListe = displayListe;

		// lightPosition needs at least three elements; it replaces anything given to setFrom.
		xFrom = lightPosition[0];
		yFrom = lightPosition[1];
		zFrom = lightPosition[2];

		// set projection matrix
		float[] lightProjection = new float[16];
		// specify and calculate the orthographic matrix

		Utility.gl.glMatrixMode(GL.GL_PROJECTION);
		// Pushed here and popped at the end, so the caller's projection and modelview come back
		// unchanged.
		Utility.gl.glPushMatrix();
		Utility.gl.glLoadIdentity();

		if (!computeMatrix) {
			for (int i = 0; i < lightProjection.length; i++) {
				lightProjection[i] = projectionMatrix[i];
			}
		} else {
			// Orthographic, column-major, with x and y mirrored. With left -10, right 10: x = -10
			// maps to +1 and x = 10 to -1. With near 0, far 40: eye z 0 maps to -1 and -40 to +1.
			// Equal left/right, top/bottom or near/far divide by zero.
			lightProjection[0] = (-2) / (right - left);
			lightProjection[4] = 0;
			lightProjection[8] = 0;
			lightProjection[12] = ((2 * left) / (right - left)) + 1;
			lightProjection[1] = 0;
			lightProjection[5] = -2 / (top - bottom);
			lightProjection[9] = 0;
			lightProjection[13] = ((2 * bottom) / (top - bottom)) + 1;
			lightProjection[2] = 0;
			lightProjection[6] = 0;
			lightProjection[10] = (-2) / (far - near);
			lightProjection[14] = ((-2 * near) / (far - near)) - 1;
			lightProjection[3] = 0;
			lightProjection[7] = 0;
			lightProjection[11] = 0;
			lightProjection[15] = 1;
		}

		Utility.gl.glMultMatrixf(lightProjection, 0);

		// set model view matrix
		Utility.gl.glMatrixMode(GL.GL_MODELVIEW);
		Utility.gl.glPushMatrix();
		Utility.gl.glLoadIdentity();

		Utility.glu.gluLookAt(xFrom, yFrom, zFrom, xTo, yTo, zTo, xUp, yUp,
				zUp);

		// Read back so the texture matrix below can reuse the light's view.
		Utility.gl.glGetFloatv(GL.GL_MODELVIEW_MATRIX, lightModelview, 0);

		// select where to render the scene
		if (fbo) {

			// first pass - from light's point of view
			// change the viewport to be the size of the shadow map
			frameBuffer.bindViewPort();

			Utility.gl.glClear(GL.GL_DEPTH_BUFFER_BIT);


			Utility.gl.glShadeModel(GL.GL_FLAT);

			Utility.gl.glDisable(GL.GL_LIGHTING);
			Utility.gl.glDisable(GL.GL_TEXTURE_2D);

			Utility.gl.glDisable(GL.GL_NORMALIZE);

			Utility.gl.glEnable(GL.GL_CULL_FACE);

			// Only depth is needed in this pass, so colour writes are off.
			Utility.gl.glColorMask(false, false, false, false);

			Utility.gl.glPolygonOffset(polygonOffsetFactor, polygonOffsetUnit);
			Utility.gl.glEnable(GL.GL_POLYGON_OFFSET_FILL);


			drawAll = false;
			// Element 0 marks the depth pass for any code sharing the array.
			regenShadMap[0] = 1;
			ShaderPrograms.display(displayListe);
			regenShadMap[0] = 0;


			Utility.gl.glActiveTexture(GL.GL_TEXTURE3);

			// turn -ON- all light
			Utility.gl.glShadeModel(GL.GL_SMOOTH);
			Utility.gl.glEnable(GL.GL_LIGHTING);
			Utility.gl.glDisable(GL.GL_TEXTURE_2D);

			Utility.gl.glEnable(GL.GL_NORMALIZE);

			Utility.gl.glCullFace(GL.GL_BACK);


			Utility.gl.glColorMask(true, true, true, true);

			Utility.gl.glDisable(GL.GL_POLYGON_OFFSET_FILL);
			frameBuffer.unbindViewPort();

		} else {

			Utility.gl.glPushAttrib(GL.GL_VIEWPORT_BIT);

			// The map is drawn into the window's depth buffer and copied from there, so it cannot
			// be larger than the window.
			shadowSize = (int) Main.renderer.windowWidth;
			shadowSizeZ = (int) Main.renderer.windowHeight;
			// we will eventually need the matrices to build the texture matrix ...
			Utility.gl.glGetFloatv(GL.GL_MODELVIEW_MATRIX, lightModelview, 0);

			// change the viewport to be the size of the shadow map
			Utility.gl.glViewport(0, 0, shadowSize, shadowSizeZ);


			Utility.gl.glClear(GL.GL_DEPTH_BUFFER_BIT);

			Utility.gl.glShadeModel(GL.GL_FLAT);
			Utility.gl.glDisable(GL.GL_LIGHTING);

			Utility.gl.glDisable(GL.GL_TEXTURE_2D);

			Utility.gl.glDisable(GL.GL_NORMALIZE);
			Utility.gl.glEnable(GL.GL_CULL_FACE);
			Utility.gl.glColorMask(false, false, false, false);

			Utility.gl.glPolygonOffset(polygonOffsetFactor, polygonOffsetUnit);
			Utility.gl.glEnable(GL.GL_POLYGON_OFFSET_FILL);


			drawAll = false;
			regenShadMap[0] = 1;
			ShaderPrograms.display(displayListe);
			regenShadMap[0] = 0;

			Utility.gl.glActiveTexture(GL.GL_TEXTURE3);

			// Copy the depth buffer to our shadow map texture
			Utility.gl.glCopyTexImage2D(GL.GL_TEXTURE_2D, 0,
					GL.GL_DEPTH_COMPONENT32, 0, 0, shadowSize, shadowSizeZ, 0);
			Utility.gl.glPopAttrib();

			// turn -ON- all light
			Utility.gl.glShadeModel(GL.GL_SMOOTH);
			Utility.gl.glEnable(GL.GL_LIGHTING);
			Utility.gl.glEnable(GL.GL_TEXTURE_2D);

			Utility.gl.glEnable(GL.GL_NORMALIZE);

			Utility.gl.glCullFace(GL.GL_BACK);

			Utility.gl.glColorMask(true, true, true, true);

			Utility.gl.glDisable(GL.GL_POLYGON_OFFSET_FILL);
		}

		// Set while unit 3 is active. OpenGL multiplies on the right, so a point goes through the
		// light view, then the projection, then the scale and shift.
		Utility.gl.glMatrixMode(GL.GL_TEXTURE);
		Utility.gl.glLoadIdentity();

		// this matrix transforms coordinates to be in the range [0,1]
		Utility.gl.glTranslatef(0.5f, 0.5f, 0.5f);
		// Maps -1 to 0 and 1 to 1: 0.5 * x + 0.5.
		Utility.gl.glScalef(0.5f, 0.5f, 0.5f);
		Utility.gl.glMultMatrixf(lightProjection, 0);
		// from gluLookAt
		Utility.gl.glMultMatrixf(lightModelview, 0);

		Utility.gl.glActiveTexture(GL.GL_TEXTURE0);
		Utility.gl.glDisable(GL.GL_TEXTURE_2D);

		Utility.gl.glMatrixMode(GL.GL_MODELVIEW);
		Utility.gl.glPopMatrix();
		Utility.gl.glMatrixMode(GL.GL_PROJECTION);
		Utility.gl.glPopMatrix();

		Utility.gl.glMatrixMode(GL.GL_MODELVIEW);

		// Restores the full window viewport and clears what the depth pass left behind.
		Utility.gl.glViewport(0, 0, (int) Main.renderer.windowWidth, (int) Main.renderer.windowHeight);
		Utility.gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

	}

	/**
	 * Draws with light 0 and the shadow light on and unit 3 comparing depths.
	 */
	public void displayScene() {
		Utility.gl.glActiveTexture(GL.GL_TEXTURE3);
		Utility.gl.glEnable(GL.GL_TEXTURE_2D);
		// Maintain the depth values
		Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_MODE, GL.GL_COMPARE_R_TO_TEXTURE); // Compare R-value with value contained in depth map
		Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_FUNC, GL.GL_LESS);  // Specify valid function for use on depth texture r-values.
		Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_DEPTH_TEXTURE_MODE, GL.GL_INTENSITY);  // Return the compare result as intensity.

		// GL_LIGHT0 + 7 is GL_LIGHT7; values from 0 to 7 stay within the eight lights GL always
		// provides.
		Utility.gl.glEnable(GL.GL_LIGHT0 + shadowLightNumber);

		Utility.gl.glEnable(GL.GL_LIGHT0);
		ShaderPrograms.display(displayListe);

		Utility.gl.glActiveTexture(GL.GL_TEXTURE3);
		Utility.gl.glDisable(GL.GL_TEXTURE_2D);
		Utility.gl.glActiveTexture(GL.GL_TEXTURE0);
	}

	/**
	 * Shadow map off, light 0 off: only the shadowing light lights the scene.
	 */
	public void displayShadowedScene() {

		Utility.gl.glActiveTexture(GL.GL_TEXTURE3);
		Utility.gl.glDisable(GL.GL_TEXTURE_2D);
		Utility.gl.glActiveTexture(GL.GL_TEXTURE0);

		Utility.gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);

		Utility.gl.glEnable(GL.GL_LIGHT0 + shadowLightNumber);
		Utility.gl.glDisable(GL.GL_LIGHT0);
		ShaderPrograms.display(displayListe);
	}

	static float[] sPlane = {1.0f, 0.0f, 0.0f, 0.0f};
	static float[] tPlane = {0.0f, 1.0f, 0.0f, 0.0f};
	static float[] rPlane = {0.0f, 0.0f, 1.0f, 0.0f};
	static float[] qPlane = {0.0f, 0.0f, 0.0f, 1.0f};

	public void displayNonShadowedPartsOfScene() {
		// With GL_INTENSITY and MODULATE, the comparison result lands in alpha. Only fragments
		// that pass the depth comparison, with an incoming alpha of 1, are kept.
		Utility.gl.glAlphaFunc(GL.GL_GEQUAL, 1.0f);
		Utility.gl.glEnable(GL.GL_ALPHA_TEST);
		Utility.gl.glActiveTexture(GL.GL_TEXTURE3);
		Utility.gl.glEnable(GL.GL_TEXTURE_2D);

		// Maintain the depth values
		Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_MODE, GL.GL_COMPARE_R_TO_TEXTURE); // Compare R-value with value contained in depth map
		Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_FUNC, GL.GL_LESS);  // Specify valid function for use on depth texture r-values.
		Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_DEPTH_TEXTURE_MODE, GL.GL_INTENSITY);  // Return the compare result as intensity.

		// Identity eye planes hand eye coordinates to the texture matrix. GL transforms them by
		// the inverse of the modelview current at this call, so the camera view must be loaded
		// first.
		Utility.gl.glTexGenfv(GL.GL_S, GL.GL_EYE_PLANE, sPlane, 0);
		Utility.gl.glTexGenfv(GL.GL_T, GL.GL_EYE_PLANE, tPlane, 0);
		Utility.gl.glTexGenfv(GL.GL_R, GL.GL_EYE_PLANE, rPlane, 0);
		Utility.gl.glTexGenfv(GL.GL_Q, GL.GL_EYE_PLANE, qPlane, 0);

		// turn on light 0, but turn off our shadowing light
		Utility.gl.glDisable(GL.GL_LIGHT0 + shadowLightNumber);
		Utility.gl.glEnable(GL.GL_LIGHT0);
		// The lit parts are drawn again at the depths the shadowed pass left.
		Utility.gl.glPushAttrib(GL.GL_DEPTH_BUFFER_BIT);
		Utility.gl.glDepthFunc(GL.GL_LEQUAL);
		ShaderPrograms.display(displayListe);
		Utility.gl.glPopAttrib();

		Utility.gl.glDisable(GL.GL_ALPHA_TEST);
		Utility.gl.glActiveTexture(GL.GL_TEXTURE3);
		Utility.gl.glDisable(GL.GL_TEXTURE_2D);
		Utility.gl.glActiveTexture(GL.GL_TEXTURE0);
	}

	public void displayOnlyShadow() {

	}

}
