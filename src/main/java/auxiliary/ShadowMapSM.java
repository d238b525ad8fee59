/*
 * Creates a depth texture set up for hardware shadow comparison and keeps the light and camera
 * matrices, plus the view distance and size, that go with it. All the work happens in init, which
 * issues its GL calls through the gl field, so that field must hold a current context before init
 * is called.
 */
package auxiliary;

import javax.media.opengl.GL;

public class ShadowMapSM {

	GL gl;

	int sichtweite;
	int width;
	int height;

	private float[] LPMO;

	float[] LVM;
	float[] CPM;
	float[] CVM;

	float[] N_T;

	int[] shadowtex = new int[1]; //okay a texture ofdepth comp

	double[][] RQ = new double[3][3];
	double[][] TR = new double[3][3];

	void init(float[] lightProjectionMatrixOrtho, float[] lightViewMatrix, float[] cameraProjectionMatrix,
			float[] cameraViewMatrix, int sichtweite, int width, int height) {

		float[] shadowAmbient = {0.4f, 0.4f, 0.4f, 1.0f};

		gl.glGenTextures(1, shadowtex, 0);
		gl.glBindTexture(GL.GL_TEXTURE_2D, shadowtex[0]);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_NEAREST);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_NEAREST);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_DEPTH_TEXTURE_MODE, GL.GL_LUMINANCE);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_MODE, GL.GL_COMPARE_R_TO_TEXTURE);
		// With compare mode on, a lookup returns full intensity where the fragment's R coordinate
		// is less than or equal to the stored depth, meaning the fragment is lit.
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_FUNC, GL.GL_LEQUAL);

		// Fragments that fail the comparison get the 0.4 grey instead of zero, so shadowed areas
		// stay dimly visible rather than black.
		gl.glTexParameterfv(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_COMPARE_FAIL_VALUE_ARB, shadowAmbient, 0);

		// The arrays are kept by reference, so later changes the caller makes to them are seen
		// here.
		LPMO = lightProjectionMatrixOrtho;
		LVM = lightViewMatrix;
		CPM = cameraProjectionMatrix;
		CVM = cameraViewMatrix;

		this.sichtweite = sichtweite;
		this.width = width;
		this.height = height;
	}
}
