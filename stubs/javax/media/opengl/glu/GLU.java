/*
 * Covers only some of JOGL 1's GLU members, each handed on to JOGL 2.6. Quadrics and tessellators
 * are wrapped so that the program keeps JOGL 1 types.
 */
package javax.media.opengl.glu;

import java.nio.Buffer;

import javax.media.opengl.CurrentGL;
import javax.media.opengl.GL;

import com.jogamp.opengl.glu.gl2.GLUgl2;

/**
 * Stand-in for JOGL 1's GLU: the members the program calls, handed on to JOGL 2.6's GLU for
 * GL2 on the current context.
 */
public class GLU {
	public static final int GLU_FILL = com.jogamp.opengl.glu.GLU.GLU_FILL;
	public static final int GLU_LINE = com.jogamp.opengl.glu.GLU.GLU_LINE;
	public static final int GLU_SILHOUETTE = com.jogamp.opengl.glu.GLU.GLU_SILHOUETTE;
	public static final int GLU_NONE = com.jogamp.opengl.glu.GLU.GLU_NONE;
	public static final int GLU_FLAT = com.jogamp.opengl.glu.GLU.GLU_FLAT;
	public static final int GLU_SMOOTH = com.jogamp.opengl.glu.GLU.GLU_SMOOTH;
	public static final int GLU_OUTSIDE = com.jogamp.opengl.glu.GLU.GLU_OUTSIDE;
	public static final int GLU_CW = com.jogamp.opengl.glu.GLU.GLU_CW;
	public static final int GLU_CCW = com.jogamp.opengl.glu.GLU.GLU_CCW;
	public static final int GLU_VERSION = com.jogamp.opengl.glu.GLU.GLU_VERSION;
	public static final int GLU_TESS_BEGIN = com.jogamp.opengl.glu.GLU.GLU_TESS_BEGIN;
	public static final int GLU_TESS_VERTEX = com.jogamp.opengl.glu.GLU.GLU_TESS_VERTEX;
	public static final int GLU_TESS_END = com.jogamp.opengl.glu.GLU.GLU_TESS_END;
	public static final int GLU_TESS_ERROR = com.jogamp.opengl.glu.GLU.GLU_TESS_ERROR;

	private final GLUgl2 glu = new GLUgl2();

	/**
	 * Always returns the shared proxy, even when no context is current, where JOGL 1 throws at
	 * once. Here the context is looked up on each GL call instead.
	 */
	public static GL getCurrentGL() {
		return CurrentGL.gl;
	}

	public String gluGetString(int name) {
		return glu.gluGetString(name);
	}

	public String gluErrorString(int error) {
		return glu.gluErrorString(error);
	}

	public void gluLookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY, double centerZ,
			double upX, double upY, double upZ) {
		glu.gluLookAt(eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
	}

	public void gluPerspective(double fovy, double aspect, double zNear, double zFar) {
		glu.gluPerspective(fovy, aspect, zNear, zFar);
	}

	public void gluOrtho2D(double left, double right, double bottom, double top) {
		glu.gluOrtho2D(left, right, bottom, top);
	}

	public void gluPickMatrix(double x, double y, double width, double height, int[] viewport, int offset) {
		glu.gluPickMatrix(x, y, width, height, viewport, offset);
	}

	public boolean gluUnProject(double winX, double winY, double winZ, double[] model, int modelOffset,
			double[] proj, int projOffset, int[] view, int viewOffset, double[] objPos, int objPosOffset) {
		return glu.gluUnProject(winX, winY, winZ, model, modelOffset, proj, projOffset, view, viewOffset, objPos,
				objPosOffset);
	}

	public int gluBuild2DMipmaps(int target, int internalFormat, int width, int height, int format, int type,
			Buffer data) {
		return glu.gluBuild2DMipmaps(target, internalFormat, width, height, format, type, data);
	}

	public GLUquadric gluNewQuadric() {
		return new GLUquadric(glu.gluNewQuadric());
	}

	public void gluQuadricDrawStyle(GLUquadric quadric, int drawStyle) {
		glu.gluQuadricDrawStyle(quadric.quadric, drawStyle);
	}

	public void gluQuadricNormals(GLUquadric quadric, int normal) {
		glu.gluQuadricNormals(quadric.quadric, normal);
	}

	public void gluQuadricOrientation(GLUquadric quadric, int orientation) {
		glu.gluQuadricOrientation(quadric.quadric, orientation);
	}

	public void gluQuadricTexture(GLUquadric quadric, boolean texture) {
		glu.gluQuadricTexture(quadric.quadric, texture);
	}

	public void gluSphere(GLUquadric quadric, double radius, int slices, int stacks) {
		glu.gluSphere(quadric.quadric, radius, slices, stacks);
	}

	public void gluCylinder(GLUquadric quadric, double base, double top, double height, int slices, int stacks) {
		glu.gluCylinder(quadric.quadric, base, top, height, slices, stacks);
	}

	public void gluDisk(GLUquadric quadric, double inner, double outer, int slices, int loops) {
		glu.gluDisk(quadric.quadric, inner, outer, slices, loops);
	}

	public void gluPartialDisk(GLUquadric quadric, double inner, double outer, int slices, int loops, double start,
			double sweep) {
		glu.gluPartialDisk(quadric.quadric, inner, outer, slices, loops, start, sweep);
	}

	public GLUtessellator gluNewTess() {
		return new GLUtessellator(com.jogamp.opengl.glu.GLU.gluNewTess());
	}

	public void gluDeleteTess(GLUtessellator tess) {
		com.jogamp.opengl.glu.GLU.gluDeleteTess(tess.tessellator);
	}

	/**
	 * Accepts only the adapter class, where JOGL 1 takes any GLUtessellatorCallback.
	 */
	public void gluTessCallback(GLUtessellator tess, int which, GLUtessellatorCallbackAdapter callback) {
		com.jogamp.opengl.glu.GLU.gluTessCallback(tess.tessellator, which, callback);
	}

	public void gluTessBeginPolygon(GLUtessellator tess, Object data) {
		com.jogamp.opengl.glu.GLU.gluTessBeginPolygon(tess.tessellator, data);
	}

	public void gluTessBeginContour(GLUtessellator tess) {
		com.jogamp.opengl.glu.GLU.gluTessBeginContour(tess.tessellator);
	}

	public void gluTessVertex(GLUtessellator tess, double[] coords, int offset, Object data) {
		com.jogamp.opengl.glu.GLU.gluTessVertex(tess.tessellator, coords, offset, data);
	}

	public void gluTessEndContour(GLUtessellator tess) {
		com.jogamp.opengl.glu.GLU.gluTessEndContour(tess.tessellator);
	}

	public void gluTessEndPolygon(GLUtessellator tess) {
		com.jogamp.opengl.glu.GLU.gluTessEndPolygon(tess.tessellator);
	}
}
