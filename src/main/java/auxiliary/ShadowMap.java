/*
 * Implements depth-texture shadow mapping with fixed-function OpenGL. init() creates the depth
 * texture with comparison enabled and keeps the light and camera matrices; createShadowMap() sets
 * the light view with color writes off and copies the depth buffer into that texture; drawCamera()
 * switches to the camera view and generates projective texture coordinates so each fragment is
 * compared against the stored depth; end() turns texture generation off again. The gl field must
 * be set and init() called first, since the other methods use gl, shadowtex and the stored
 * matrices.
 */
package auxiliary;

import javax.media.opengl.GL;

class ShadowMap {
	GL gl;
	private float[] LPM;
	float[] LVM;
	float[] CPM;
	float[] CVM;
	int[] shadowtex = {1};
	int width, height;

	public void init(float[] lightProjectionMatrix, float[] lightViewMatrix, float[] cameraProjectionMatrix, float[] cameraViewMatrix,
			int width, int height) {

		float[] shadowAmbient = { 0.4f, 0.4f, 0.4f, 1.0f };
		

		// Depth-Textur wird erstellt
		gl.glGenTextures(1, shadowtex, 0);
		// Nearest filtering compares against single stored depths, and clamping stops lookups
		// outside the map from repeating it.
		gl.glBindTexture(GL.GL_TEXTURE_2D, shadowtex[0]);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_NEAREST);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_NEAREST);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
		// Depth is returned as luminance here; drawCamera switches this to intensity.
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_DEPTH_TEXTURE_MODE, GL.GL_LUMINANCE);

		// Vergleich von Shadow-Map und r-Koordinate
		// True falls: r <= texel?
		// Bei: Fragment nicht im Schatten
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_MODE, GL.GL_COMPARE_R_TO_TEXTURE);
		// With LEQUAL a fragment whose light-space depth r is at most the stored depth passes and
		// counts as lit.
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_FUNC, GL.GL_LEQUAL);

		// Sets the result for failing fragments from shadowAmbient, so shadowed areas keep some
		// light instead of going black.
		gl.glTexParameterfv(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_FAIL_VALUE_ARB, shadowAmbient, 0);

		// The arrays are stored as given, not copied.
		this.LPM = lightProjectionMatrix;
		this.LVM = lightViewMatrix;	
		this.CPM = cameraProjectionMatrix;
		this.CVM = cameraViewMatrix;
		this.width = width;
		this.height = height;
	}

	/**
	 * Create the shadow Map
	 * @param shadowsize
	 */
	void createShadowMap(int shadowsize) {
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

		// Setze Lichtperspektive
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadMatrixf(LPM, 0);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadMatrixf(LVM, 0);

		// The copy below reads the lower-left shadowsize by shadowsize square, so the viewport is
		// shrunk to match.
		gl.glViewport(0, 0, shadowsize, shadowsize);

		gl.glDisable(GL.GL_LIGHTING); // don't get illuminated
		gl.glColorMask(false, false, false, false); // dont render colors
		gl.glEnable(GL.GL_POLYGON_OFFSET_FILL); // Polygon-Offset-Fill, works
												// only in GL_FILL-Mode
		// Depth Values in [on Z-buffer] stored
		gl.glBindTexture(GL.GL_TEXTURE_2D, shadowtex[0]);
		// copy Z-Buffer
		gl.glCopyTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_DEPTH_COMPONENT, 0, 0, shadowsize, shadowsize, 0);

		// Restores the state changed above and the full viewport stored by init.
		gl.glEnable(GL.GL_LIGHTING); // lighting on again
		gl.glColorMask(true, true, true, true); // render colors again
		gl.glDisable(GL.GL_POLYGON_OFFSET_FILL);
		gl.glViewport(0, 0, width, height);

	}

	void drawCamera() {
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadMatrixf(CPM, 0);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadMatrixf(CVM, 0);

		// Generierte Texturkoordinaten benutzen
		float biasMatrix[] = { 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.5f, 0.5f, 0.5f,
				1.0f };

		// The bias matrix is column-major and maps clip coordinates from [-1, 1] to [0, 1]: x' =
		// 0.5x + 0.5, so x = -1 gives 0 and x = 1 gives 1, fitting texture lookup. It is combined
		// with the light projection and light view through VectorComputation.malX.
		float[] textureMatrix = VectorComputation.malX(VectorComputation.malX(biasMatrix, LPM), LVM);

		gl.glTexGeni(GL.GL_S, GL.GL_TEXTURE_GEN_MODE, GL.GL_EYE_LINEAR);
		// In EYE_LINEAR mode OpenGL transforms each plane by the inverse of the modelview matrix
		// current at this call, which is why CVM is loaded first; each plane takes four
		// consecutive floats from textureMatrix at offsets 0, 4, 8 and 12.
		gl.glTexGenfv(GL.GL_S, GL.GL_EYE_PLANE, textureMatrix, 0);
		gl.glEnable(GL.GL_TEXTURE_GEN_S);

		gl.glTexGeni(GL.GL_T, GL.GL_TEXTURE_GEN_MODE, GL.GL_EYE_LINEAR);
		gl.glTexGenfv(GL.GL_T, GL.GL_EYE_PLANE, textureMatrix, 4);
		gl.glEnable(GL.GL_TEXTURE_GEN_T);

		gl.glTexGeni(GL.GL_R, GL.GL_TEXTURE_GEN_MODE, GL.GL_EYE_LINEAR);
		gl.glTexGenfv(GL.GL_R, GL.GL_EYE_PLANE, textureMatrix, 8);
		gl.glEnable(GL.GL_TEXTURE_GEN_R);

		gl.glTexGeni(GL.GL_Q, GL.GL_TEXTURE_GEN_MODE, GL.GL_EYE_LINEAR);
		gl.glTexGenfv(GL.GL_Q, GL.GL_EYE_PLANE, textureMatrix, 12);
		// Q supplies the homogeneous divisor for the projective lookup.
		gl.glEnable(GL.GL_TEXTURE_GEN_Q);

		gl.glBindTexture(GL.GL_TEXTURE_2D, shadowtex[0]);
		gl.glEnable(GL.GL_TEXTURE_2D);

		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_MODE, GL.GL_COMPARE_R_TO_TEXTURE_ARB);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_FUNC, GL.GL_LEQUAL);

		// Intensity mode puts the comparison result in every channel.
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_DEPTH_TEXTURE_MODE_ARB, GL.GL_INTENSITY);

		gl.glEnable(GL.GL_FOG);
		// Fog ends up disabled.
		gl.glDisable(GL.GL_FOG);
	}

	void drawLight() {

		// Sets up the light's view for rendering the scene as the light sees it, without copying
		// anything into the texture.
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

		// Set light perspective
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadMatrixf(LPM, 0);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadMatrixf(LVM, 0);

	}
	
	void end() {
		// To not to disturb other textures, disable Texture generation after it
		// was used
		gl.glDisable(GL.GL_TEXTURE_2D);
		// Matrix mode is left at GL_TEXTURE after this, so callers must switch back before further
		// modelview changes.
		gl.glMatrixMode(GL.GL_TEXTURE);
		gl.glLoadIdentity();

		gl.glDisable(GL.GL_TEXTURE_2D);
		gl.glDisable(GL.GL_TEXTURE_GEN_S);
		gl.glDisable(GL.GL_TEXTURE_GEN_T);
		gl.glDisable(GL.GL_TEXTURE_GEN_R);
		gl.glDisable(GL.GL_TEXTURE_GEN_Q);

	}

}
