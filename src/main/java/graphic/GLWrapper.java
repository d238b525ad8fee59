package graphic;

import auxiliary.ClipPlane;
import auxiliary.VectorComputation;
import auxiliary.VertexArray;
import auxiliary.VertexBufferObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUquadric;

import renderers.RendererOpenGL;

/**
 * GLWrapper is a Wrapper class around GL methods to mimic them and print the corresponding text lines for the render-script, 
 * This used by the RenderInterface, especially utility.class.
 */
public class GLWrapper {
	/**
	 * Shared static handle. It must be assigned before any wrapper call, since the methods call
	 * through it without a null check.
	 */
	public static GL				gl;
	/**
	 * Bit flags, one bit per side, so sides combine with |: FRONT | TOP = 17.
	 */
	enum SIDES {
		FRONT(1),BACK(2),RIGHT(4),LEFT(8),TOP(16),DOWN(32);
		SIDES(int i) {
			this.val = i;
		}

		int					val;

		int get() {
			return val;
		}

		/**
		 * True if any bit overlaps. FRONT.isIn(17) and TOP.isIn(17) are true, and BACK.isIn(17) is
		 * false.
		 */
		boolean isIn(int sides) {
			if ((val & sides) != 0) {
				return true;
			}
			return false;
		}
	}

	public static GLU				glu								= new GLU();
	public static String			functionPrefix					= "gl.";
	/**
	 * Prepended to every printed GL constant name, so changing it changes all later script lines.
	 */
	public static String			constantPrefix					= "GL.";
	public static String			functionGluPrefix				= "glu.";
	public static String			constantGLUPrefix				= "GLU.";
	public static String			stringOutputFile				= "data/output.txt";
	/**
	 * When not null, glNormal3f, glVertex2f/3f/3fv, glColor4f and two-component texture
	 * coordinates are also stored into it. When null, the calls go to GL and the script only.
	 */
	public static VertexArray  	vertexArray            = null;
	/**
	 * Nesting depth of open glBegin and glNewList blocks. It must be back to 0 once every block is
	 * closed.
	 */
	public static int indent = 0;

	public static void out(String indentation, String string) {	
		Utility.out(indentation, string);
	}

	public static void glTranslate(double x, double y, double z) {
		gl.glTranslatef((float) x, (float) y, (float) z);
		out("  ", "glTranslatef(" + x + "f, " + y + "f, " + z + "f);");
	}

	public static void glRotate(double w, double x, double y, double z) {
		gl.glRotatef((float) w, (float) x, (float) y, (float) z);
		out("  ", "glRotatef(" + w + "f, " + x + "f, " + y + "f, " + z + "f);");
	}

	public static void glRotatef(float w, float x, float y, float z) {
		gl.glRotatef(w, x, y, z);
		out("  ", "glRotatef(" +w + "f, " + x + "f, " + y + "f, " + z + "f);");
	}

	/**
	 * parse via Render Interface a rotate (rotateZ/Y/X) Command and execute the corresponding glRotate
	 * 
	 * @param w
	 * @param type
	 *          (x,y,z)
	 */
	public static void rotate(double w, String type) {
		// Here only "x", "y" or "z" (any case) are accepted after resolving. Anything else does
		// nothing and prints nothing. w is cast to float before reaching glRotate, so the angle
		// carries float precision.
		type = Utility.getConstantOrName(type);

		if ("x".equalsIgnoreCase(type)) {
			glRotate((float) w, 1, 0, 0);

		} else if ("y".equalsIgnoreCase(type)) {
			glRotate((float) w, 0, 1, 0);

		} else if ("z".equalsIgnoreCase(type)) {
			glRotate((float) w, 0, 0, 1);

		}
	}

	private boolean isXYZ(String type) {
		if (type != null && type.length() > 0) {
			char tt = type.charAt(0);
			if (tt == 'x' || tt == 'y' || tt == 'z' || tt == 'X' || tt == 'Y' || tt == 'Z') {
				return true;
			}
		}
		return false;
	}

	/**
	 * parse via Render Interface an animated rotate command and execute the
	 * corresponding vbo animation rotation
	 * 
	 * @param type
	 *          axis ("x/y/z") or angle
	 * @param value
	 *          angle or axis ("x/y/z")
	 */
	protected static boolean vboAnimateRotate(String type, String value) {
		// Same axis-or-angle rule as rotate(String, String), but it drives the animation rotation
		// of the current vbo. False means no axis was found and nothing was changed.
		String s = Utility.getConstantOrName(type);
		char tt = s.toLowerCase().charAt(0);
		float w;
		if (tt == 'x' || tt == 'y' || tt == 'z') {
			w = Utility.fl(value);
		} else {
			s = Utility.getConstantOrName(value);
			tt = s.toLowerCase().charAt(0);
			if (tt == 'x' || tt == 'y' || tt == 'z') {
				w = Utility.fl(type);
			} else {
				return false;
			}
		}
		if (tt == 'x') {
			Utility.vboAnimateRotateX(w);
		} else {
			if (tt == 'y') {
				Utility.vboAnimateRotateY(w);
			} else {
				if (tt == 'z') {
					Utility.vboAnimateRotateZ(w);
				}
			}
		}
		return true;
	}
	/**
	 * parse via Render Interface a rotate (rotateZ/Y/X ) Command and execute the
	 * corresponding vbo rotation
	 * 
	 * @param type
	 *          axis ("x/y/z") or angle
	 * @param value
	 *          angle or axis ("x/y/z")
	 */
	protected static boolean vboRotate(String type, String value) {
		// Same axis-or-angle rule as rotate(String, String). The rotation goes through Utility to
		// the current vbo instead of to GL's matrix stack, and false means no axis was found.
		String s = Utility.getConstantOrName(type);
		char tt = s.toLowerCase().charAt(0);
		float w;
		if (tt == 'x' || tt == 'y' || tt == 'z') {
			w = Utility.fl(value);
		} else {
			s = Utility.getConstantOrName(value);
			tt = s.toLowerCase().charAt(0);
			if (tt == 'x' || tt == 'y' || tt == 'z') {
				w = Utility.fl(type);
			} else {
				return false;
			}
		}
		if (tt == 'x') {
			Utility.vboRotateX(w);
		} else {
			if (tt == 'y') {
				Utility.vboRotateY(w);
			} else {
				if (tt == 'z') {
					Utility.vboRotateZ(w);
				}
			}
		}
		return true;
	}

	/**
	 * parse via Render Interface a rotate (rotateZ/Y/X ) Command and execute the
	 * corresponding glRotate
	 * 
	 * @param type
	 *          axis ("x/y/z") or angle
	 * @param value
	 *          angle or axis ("x/y/z")
	 */
	public static boolean rotate(String type, String value) {
		// Either argument may be the axis. The first one whose resolved name starts with x, y or z
		// (any case) is the axis, and the other is parsed as the angle. So ("x","30") and
		// ("30","x") both rotate 30 degrees about x. Only the first character counts: any resolved
		// name starting with y is taken as the y axis. An empty resolved name throws
		// StringIndexOutOfBoundsException at charAt(0).
		String s = Utility.getConstantOrName(type);
		char tt = s.toLowerCase().charAt(0);
		float w;
		if (tt == 'x' || tt == 'y' || tt == 'z') {
			w = Utility.fl(value);
		} else {
			s = Utility.getConstantOrName(value);
			tt = s.toLowerCase().charAt(0);
			if (tt == 'x' || tt == 'y' || tt == 'z') {
				// The angle is parsed from the unresolved argument, not from its resolved name.
				w = Utility.fl(type);
			} else {
				// Neither argument names an axis. Nothing is rotated or printed, and false tells
				// the caller the command was not handled.
				return false;
			}
		}
		if (tt == 'x') {
			glRotate(w, 1, 0, 0);
		} else {
			if (tt == 'y') {
				glRotate(w, 0, 1, 0);

			} else {
				if (tt == 'z') {
					glRotate(w, 0, 0, 1);
				}
			}
		}
		return true;
	}

	/**
	 * parse via Render Interface a rotate (rotateZ/Y/X ) Command and return the
	 * given matrix rotated accordingly
	 * 
	 * @param m
	 *          matrix to rotate
	 * @param type
	 *          axis ("x/y/z") or angle
	 * @param value
	 *          angle or axis ("x/y/z")
	 */
	public static float[] rotate(float[] m, String type, String value) {
		String s = Utility.getConstantOrName(type);
		char tt = s.toLowerCase().charAt(0);
		float w;
		if (tt == 'x' || tt == 'y' || tt == 'z') {
			w = Utility.fl(value);
		} else {
			s = Utility.getConstantOrName(value);
			tt = s.toLowerCase().charAt(0);
			if (tt == 'x' || tt == 'y' || tt == 'z') {
				w = Utility.fl(type);
			} else {
				// No axis found: the given array itself is returned, not a copy.
				return m;
			}
		}
		// tt is already lower case here, one of 'x', 'y' or 'z'.
		return VectorComputation.rotateXYZ(m, w, tt);
	}

	/**
	 * Executes a glScale and prints the corresponding text line.
	 */
	public static void glScale(double x, double y, double z) {
		gl.glScalef((float) x, (float) y, (float) z);
		out("  ", "glScalef(" + x + "f, " + y + "f, " + z + "f);");
	}

	/**
	 * Executes a glShear and prints the corresponding text line. using the
	 * glMultTransposeMatrixf
	 * 
	 * @param yx
	 * @param zx
	 * @param xy
	 * @param zy
	 * @param xz
	 * @param yz
	 */
	public static void glShear(double yx, double zx, double xy, double zy, double xz, double yz) {
		// Row-major matrix for glMultTransposeMatrixf: x' = x + yx*y + zx*z, y' = xy*x + y + zy*z,
		// z' = xz*x + yz*y + z. Example: yx = 0.5 with the rest 0 moves (0,2,0) to (1,2,0).
		float[] m = new float[] { 1, (float) yx, (float) zx, 0, (float) xy, 1, (float) zy, 0, (float) xz, (float) yz, 1, 0, 0, 0, 0, 1 };
		gl.glMultTransposeMatrixf(m, 0);
		// The script block opens a brace here and the next printed line closes it, so the local m
		// stays inside that block.
		Utility.out("  { float [] m = {1," + (float) yx + "f," + (float) zx + "f,0f, " + (float) xy + "f,1f," + (float) zy + "f,0f, " + (float) xz + "f," + (float) yz + "f,1f,0f, 0f,0f,0f,1f};");
		out("    ", "glMultTransposeMatrixf(m,0); }");
	}

	public static void glShear(float... m) {
		// Needs at least six values, in the same order as the six-argument form: yx, zx, xy, zy,
		// xz, yz.
		glShear(m[0], m[1], m[2], m[3], m[4], m[5]);
	}

	/**
	 * emulates gluLookAt using glMultTransposeMatrixf
	 * 
	 * @param m
	 *          eyex, eyey, eyez, centerx, centery, centerz, upx, upy, upz
	 */
	public static void glLookAt(float... m) { // eyex, eyey, eyez, centerx,
																																									// centery,centerz,
																																									// upx,upy,upz
		float vX[], vY[], vZ[] = { 0, 0, 0 }, vEye[] = { m[0], m[1], m[2] }, vCenter[] = { m[3], m[4], m[5] }, vUp[] = { m[6], m[7], m[8] };

		// Expects at least nine values: eye, center, up. vZ first holds the view direction, center
		// minus eye. It is normalized before the cross products so their lengths depend only on
		// the angle to up. Example: eye (0,0,5) and center (0,0,0) give (0,0,-5), which normalizes
		// to (0,0,-1).
		vZ[0] = vCenter[0] - vEye[0];
		vZ[1] = vCenter[1] - vEye[1];
		vZ[2] = vCenter[2] - vEye[2];
		VectorComputation.gltNormalizeVector(vZ);
		// vX is the side axis, forward × up. If up is parallel to the view direction, or eye
		// equals center, this product is the zero vector and the first two rows of the matrix
		// collapse. In the example with up (0,1,0): (0,0,-1) × (0,1,0) = (1,0,0).
		vX = VectorComputation.vectorCrossProduct(vZ, vUp);
		VectorComputation.gltNormalizeVector(vX);
		// vY is rebuilt as side × forward instead of reusing vUp, so it is perpendicular to both
		// even when the given up is tilted. It needs no normalization because both factors are
		// unit length and perpendicular. Example: (1,0,0) × (0,0,-1) = (0,1,0).
		vY = VectorComputation.vectorCrossProduct(vX, vZ);

		// The rows, in row-major order, are side, up and negated forward. Each row's translation
		// is the negated projection of the eye onto that row. The third row's sign looks flipped
		// because the row itself is -vZ. For the example the third row is (0,0,1,-5), so the
		// origin lands at z = -5, in front of the camera.
		float m2[] = { vX[0], vX[1], vX[2], -vEye[0] * vX[0] - vEye[1] * vX[1] - vEye[2] * vX[2], vY[0], vY[1], vY[2], -vEye[0] * vY[0] - vEye[1] * vY[1] - vEye[2] * vY[2], -vZ[0], -vZ[1], -vZ[2], vEye[0] * vZ[0] + vEye[1] * vZ[1] + vEye[2] * vZ[2], 0.0f, 0.0f, 0.0f, 1.0f };

		// m2 is written row by row, so the transpose variant is required. glMultMatrixf would read
		// the same array as columns and apply its transpose.
		gl.glMultTransposeMatrixf(m2, 0);

		Utility.out("  { float[] vZ = {" + vCenter[0] + "f - " + vEye[0] + "f, " + vCenter[1] + "f - " + vEye[1] + "f, " + vCenter[2] + "f - " + vEye[2] + "f}; // center-eye ");
		Utility.out("    normalizeVector(vZ); // normalize z");
		Utility.out("    float[] vU = {" + vUp[0] + "f, " + vUp[1] + "f, " + vUp[2] + "f}; // up");
		Utility.out("    float[] vX =  vectorCrossProduct(vZ,vU); // x ");
		Utility.out("    normalizeVector(vX); // normalize x");
		Utility.out("    float[] vY =  vectorCrossProduct(vX,vZ); // y unit vector");
		Utility.out("    float[] m = {" + vX[0] + "f, " + vX[1] + "f, " + vX[2] + "f, " + (-vEye[0] * vX[0] - vEye[1] * vX[1] - vEye[2] * vX[2]) + "f, " + vY[0] + "f, " + vY[1] + "f, " + vY[2] + "f, " + (-vEye[0] * vY[0] - vEye[1] * vY[1] - vEye[2] * vY[2]) + "f, " + (-vZ[0]) + "f, "
				+ (-vZ[1]) + "f, " + (-vZ[2]) + "f, " + (vEye[0] * vZ[0] + vEye[1] * vZ[1] + vEye[2] * vZ[2]) + "f, 0f,0f,0f,1f};");

		out("    ", "glMultTransposeMatrixf(m,0); } // GLUlookAt");
	}

	/**
	 * Multiplies the current matrix by a perspective frustum matrix, prints an
	 * error line for invalid parameters.
	 * 
	 * @param l
	 * @param r
	 * @param b
	 * @param t
	 * @param n
	 * @param f
	 */
	public static void glFrustum(float l, float r, float b, float t, float n, float f) {
		// Rejects input that would divide by zero (l == r, b == t, f == n) or that gives no
		// perspective (near not positive, or far not beyond near). For the sides only equality is
		// checked, so swapped l/r or b/t pass and mirror the image. On rejection the current
		// matrix stays unchanged and the script only gets a comment line.
		if (l == r || b == t || n >= f || n <= 0) {
			Utility.out("//////  error in parameters of Frustum");
			return;
		}
		// Row-major frustum matrix. Example with l=-1, r=1, b=-1, t=1, n=1, f=10: m[0] = m[5] = 1,
		// m[2] = m[6] = 0, m[10] = -11/9 ≈ -1.222, m[11] = -20/9 ≈ -2.222, m[14] = -1. The last
		// row (0,0,-1,0) copies -z into w for the perspective divide.
		float[] m = new float[] { 2f * n / (r - l), 0, (r + l) / (r - l), 0, 0, 2f * n / (t - b), (t + b) / (t - b), 0, 0, 0, -(f + n) / (f - n), -2f * f * n / (f - n), 0, 0, -1, 0 };

		gl.glMultTransposeMatrixf(m, 0);
		int i = 0;
		// Java evaluates the concatenation left to right, so the sixteen m[i++] reads print m[0]
		// through m[15] in order.
		Utility.out("  { float [] m = {" + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++]
				+ "f, " + m[i++] + "f};");
		out("    ", "glMultTransposeMatrixf(m,0); } // frustum");
	}

	/**
	 * Multiplies the current matrix by the given transposed frustum matrix.
	 * 
	 * @param m
	 */
	public static void glFrustumM(float... m) {

		// m must hold at least sixteen values in row-major order. Unlike glFrustum, nothing is
		// checked here.
		gl.glMultTransposeMatrixf(m, 0);
		int i = 0;
		Utility.out("  { float [] m = {" + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++] + "f, " + m[i++]
				+ "f, " + m[i++] + "f};");
		out("    ", "glMultTransposeMatrixf(m,0); } // frustum");
	}

	/**
	 * Sets the current color and the front ambient and diffuse material, prints
	 * the corresponding text lines.
	 */
	public static void glColorMaterial(double r, double g, double b, double a) {
		// The color goes first, so the same rgba reaches GL's current color, the vertex array
		// through glColor4f, and the front ambient and diffuse material.
		glColor4f((float) r, (float) g, (float) b, (float) a);
		glAmbientDiffuse(r, g, b, a);
	}
	
	public static void glSecondaryColor3f(double r, double g, double b) {
		gl.glSecondaryColor3f((float) r, (float) g, (float) b);
		out("  ", "glSecondaryColor3f(" + r + "f, " + g + "f, " + b + "f);");
	}

	/**
	 * Sets the front ambient and diffuse material and prints the corresponding text line.
	 */
	public static void glAmbientDiffuse(double r, double g, double b, double a) {
		// floatV4Open opens the script block and glMaterialfvClose closes it, so the two calls
		// must stay adjacent.
		float[] v = floatV4Open((float) r, (float) g, (float) b, (float) a);
		glMaterialfvClose(FRONT, AMBIENT_AND_DIFFUSE, v);
	}

	/**
	 * Sets the front ambient material and prints the corresponding text line.
	 */
	public static void glAmbient(double r, double g, double b, double a) {
		float[] v = floatV4Open((float) r, (float) g, (float) b, (float) a);
		glMaterialfvClose(FRONT, GL.GL_AMBIENT, v);
	}

	/**
	 * Sets the front diffuse material and prints the corresponding text line.
	 */
	public static void glDiffuse(double r, double g, double b, double a) {
		float[] v = floatV4Open((float) r, (float) g, (float) b, (float) a);
		glMaterialfvClose(FRONT, GL.GL_DIFFUSE, v);
	}

	/**
	 * Sets the front diffuse material and prints the corresponding text line.
	 * @param v
	 */
	public static void glDiffuse(float... v) {
		// Needs at least four values.
		glDiffuse(v[0], v[1], v[2], v[3]);
	}
	/**
	 * Sets the front specular material and prints the corresponding text line.
	 */
	public static void glSpecular(double r, double g, double b, double a) {
		float[] v = floatV4Open((float) r, (float) g, (float) b, (float) a);
		glMaterialfvClose(FRONT, GL.GL_SPECULAR, v);
	}

	/**
	 * Sets the front emission material and prints the corresponding text line.
	 */
	public static void glEmission(double r, double g, double b, double a) {
		float[] v = floatV4Open((float) r, (float) g, (float) b, (float) a);
		glMaterialfvClose(FRONT, GL.GL_EMISSION, v);
	}

	/**
	 * Sets the front shininess material and prints the corresponding text line.
	 */
	public static void glShininess(double val) {
		// A single float, so no script block is opened and none needs closing.
		glMaterialf(FRONT, GL.GL_SHININESS, (float) val);
	}

	/**
	 * Call GL3 glNormal3f and VertexArray.setBuffer Prints the corresponding
	 * line.
	 */
	public static void glNormal3f(float x, float y, float z) {
		gl.glNormal3f(x, y, z);		
		if (vertexArray != null) {
			vertexArray.setBuffer(VertexArray.constants.NORMAL, x, y, z);
		}
		out("  ", "glNormal3f(" + x + "f," + y + "f," + z + "f);");
	}

	static void glFogCoord(float x) {
		gl.glFogCoordf(x);
		out("  ", "glFogCoordf(" + x + "f);");
	}
	/**
	 * Call GL3 glNormal3fv and VertexArray.setBuffer. Prints the corresponding
	 * line.
	 */
	static void glNormal3fv(float[] v, int offset) {
		gl.glNormal3fv(v, offset);
		if (vertexArray != null) {
			vertexArray.setBuffer(VertexArray.constants.NORMAL, v);
		}
		floatV3Open(v, 0);
		out("  ", "glNormal3fv( v, " + offset + "); }");
	}

	/**
	 * Call GL3 glVertex2f and VertexArray.setBuffer. Prints the corresponding
	 * line.
	 */
	static void glVertex2f(float x, float y) {
		gl.glVertex2f(x, y);		
		if (vertexArray != null) {
			// A 2D vertex is stored in the vertex array with z = 0.
			vertexArray.setBuffer(VertexArray.constants.VERTEX, x, y, 0);
		}
		out("  ", "glVertex2f(" + x + "f," + y + "f);");
	}
	/**
	 * Call GL3 glVertex3f and VertexArray.setBuffer. Prints the corresponding
	 * line.
	 */
	public static void glVertex3f(float x, float y, float z) {
		gl.glVertex3f(x, y, z);
		if (vertexArray != null) {
			vertexArray.setBuffer(VertexArray.constants.VERTEX, x, y, z);
		}
		out("  ", "glVertex3f(" + x + "f," + y + "f," + z + "f);");
	}

	/**
	 * Call GL3 glVertex3fv and VertexArray.setBuffer. Prints the corresponding
	 * line.
	 */
	static void glVertex3fv(float[] v, int offset) {
		gl.glVertex3fv(v, offset);
		if (vertexArray != null) {
			vertexArray.setBuffer(VertexArray.constants.VERTEX, v);
		}
		out("  ", "glVertex3f(" + v[0] + "f," + v[1] + "f," + v[2] + "f);");
	}

	/**
	 * Call GL3 glGetAttribLocationARB ,prints the corresponding line.
	 */
	static int glGetAttribLocationARB(int program, String s) {
		int rr = gl.glGetAttribLocation(program, s);
		// The two printed lines form one block comment, so the lookup is recorded but not run by
		// the script. A -1 from GL is returned unchanged.
		Utility.out(" /* int attribLocation" + s + " = // " + rr);
		out("    ", "glGetAttribLocation(" + program + "," + s + "); */");
		return rr;
	}

	/**
	 * Call GL3 glVertexAttrib1f ,prints the corresponding line.
	 */
	static void glVertexAttrib1f(String s, int index, float var) {
		gl.glVertexAttrib1f(index, var);
		// The script uses the variable attribLocation plus s, and the numeric index appears only
		// as a comment.
		out("  ", "glVertexAttrib1f(attribLocation" + s + ", " + var + "); // = " + index);
	}

	/**
	 * Call GL3 glVertexAttrib2fv ,prints the corresponding line.
	 */
	static void glVertexAttrib2fv(String s, int index, float[] var, int offset) {
		gl.glVertexAttrib2fv(index, var, offset);
		// The printed block opened here is closed by the line below. The script uses the variable
		// attribLocation plus s, and the numeric index appears only in the trailing comment.
		floatV2Open(var, offset);
		out("  ", "glVertexAttrib2fv(attribLocation" + s + ", v ," + offset + "); }" + "// = " + index);
	}

	/**
	 * Call GL3 glVertexAttrib3fv ,prints the corresponding line.
	 */
	static void glVertexAttrib3fv(String s, int index, float[] var, int offset) {
		gl.glVertexAttrib3fv(index, var, offset);
		floatV3Open(var, offset);
		out("  ", "glVertexAttrib3fv(attribLocation" + s + ", v ," + offset + "); }" + "// = " + index);
	}

	/**
	 * Call GL3 glVertexAttrib4fv ,prints the corresponding line.
	 */
	static void glVertexAttrib4fv(String s, int index, float[] var, int offset) {
		gl.glVertexAttrib4fv(index, var, offset);
		floatV4Open(var, offset);
		out("  ", "glVertexAttrib4fv(attribLocation" + s + ", v ," + offset + "); }" + "// = " + index);
	}

	/**
	 * call gl3 Procedure but Prints the corresponding line using the constant
	 * name for the parameters.
	 */
	public static void setSwapInterval(int i) {
		gl.setSwapInterval(i);
		out("  ", "setSwapInterval(" + i + ");");
	}

	/**
	 * call gl3 Procedure but Prints the corresponding line using the constant
	 * name for the parameters.
	 */
	public static void glEnable(int i) {
		gl.glEnable(i);
		out("  ", "glEnable(" + glcon(i) + ");");
	}

	/**
	 * call gl3 Procedure but Prints the corresponding line using the constant
	 * name for the parameters.
	 */
	public static void glDisable(int i) {
		gl.glDisable(i);
		out("  ", "glDisable(" + glcon(i) + ");");
	}

	/**
	 * Holds capabilities enabled through glEnableCheck, so glDisableCheck turns off only what was
	 * turned on that way. Being a set, enabling twice records once, and one disable removes it.
	 */
	public static HashSet<Integer> hs = new HashSet<Integer>();

	/**
	 * call gl3 Procedure but store the enable parameter in a set. Prints the
	 * corresponding line using the constant name for the parameters.
	 */
	public static void glEnableCheck(int i) {
		gl.glEnable(i);
		out("  ", "glEnable(" + glcon(i) + ");");
		hs.add(i);
	}

	/**
	 * if the parameter was stored in a set, call gl3 Procedure but remove it from
	 * the set. Prints the corresponding line using the constant name for the
	 * parameters. else do nothing.
	 */
	public static void glDisableCheck(int i) {
		// A value not in the set was not enabled through glEnableCheck. Nothing is disabled or
		// printed for it.
		if (hs.contains(i)) {
			gl.glDisable(i);
			out("  ", "glDisable(" + glcon(i) + ");");
			hs.remove(i);
		}
	}

	/**
	 * disable all parameter stored in a set. call gl3 Procedure but Prints the
	 * corresponding line using the constant name for the parameters.
	 */
	public static void glDisableCheck() {
		// HashSet order is unspecified, so the glDisable lines may be printed in any order.
		for (int i : hs) {
			gl.glDisable(i);
			out("  ", "glDisable(" + glcon(i) + ");");
		}
		hs.clear();
	}

	/**
	 * call gl3 Procedure but Prints the corresponding line using the constant
	 * name for the parameters.
	 */
	public static void glShadeModel(int i) {
		gl.glShadeModel(i);
		out("  ", "glShadeModel(" + glcon(i) + ");");
	}

	/**
	 * call gl3 Procedure but Prints the corresponding line using the constant
	 * name for the parameters.
	 */
	public static void glActiveTexture(int i) {
		// i is a unit index, not the enum. i = 2 selects GL_TEXTURE0 + 2 and prints
		// GL.GL_TEXTURE2.
		gl.glActiveTexture(GL.GL_TEXTURE0 + i);
		out("  ", "glActiveTexture(" + constantPrefix + "GL_TEXTURE" + i + ");");
	}

	/**
	 * call gl3 Procedure but Prints the corresponding line using the constant
	 * name for the parameters.
	 */
	public static void glBegin(int i) {
		gl.glBegin(i);
		out("  ", "glBegin(" + glcon(i) + ");");
		// glBegin prints before raising indent, and glEnd lowers it before printing, so both lines
		// sit at the same level.
		indent++;
	}

	/**
	 * call gl3 glEnd but Prints the corresponding line.
	 */
	public static void glEnd() {
		gl.glEnd();
		indent--;
		out("  ", "glEnd();");
	}

	private static int	listName	= 0; 
	/**
	 * The face and the parameter of the material calls here; glcon prints them as GL_FRONT and
	 * GL_AMBIENT_AND_DIFFUSE.
	 */
	public static final int FRONT = GL.GL_FRONT;
	public static final int AMBIENT_AND_DIFFUSE = GL.GL_AMBIENT_AND_DIFFUSE;

	/**
	 * call gl3 glGenLists but Prints the corresponding line. set a class variable
	 * listName to the return value of the gl procedure.
	 * 
	 * @param i
	 * @return the generated list name
	 */
	public static int glGenLists(int i) {
		// Stores the name so glEndList can print it. The printed "{ int listName =" opens a block
		// that glEndList closes, so each glGenLists needs exactly one glEndList.
		listName = gl.glGenLists(i);
		Utility.out("  { int listName = ");
		out("    ", "glGenLists(" + i + "); // listName = " + listName);
		return listName;
	}

	/**
	 * call gl3 glNewList but Prints the corresponding line. using the class
	 * variable listName, this can only be called after a call of glGenList
	 * 
	 * @param listname
	 * @param i
	 */
	public static void glNewList(int listname, int i) {
		// The script line always uses the variable listName from the last glGenLists. The listname
		// argument appears only in the trailing comment. indent rises here and falls again in
		// glEndList.
		gl.glNewList(listname, i);
		out("    ", "glNewList( listName, " + glcon(i) + "); // listName = " + listname);
		indent++;
	}

	/**
	 * call gl3 glEndList but Prints the corresponding line. using the class
	 * variable listName, this can only be called after a call of glNewList can
	 * only be called after a call of glGenList
	 */
	public static void glEndList() {
		gl.glEndList();
		out("  ", "glEndList();");
		indent--;
		// Prints the name kept from the last glGenLists, which closes the block glGenLists opened.
		Utility.out("    addToDisplayLists(listName); }; // listName = " + listName);
	}

	/**
	 * call gl3 glColor4f with alpha 1 but Prints the corresponding line.
	 * 
	 * @param red
	 * @param green
	 * @param blue
	 */
	public static void glColor3f(float red, float green, float blue) {
		// Going through glColor4f with alpha 1 means the color also reaches vertexArray.
		glColor4f( red,  green, blue, 1f);
	}

	/**
	 * call gl3 glColor4f but Prints the corresponding line.
	 * 
	 * @param red
	 * @param green
	 * @param blue
	 * @param alpha
	 */
	public static void glColor4f(float red, float green, float blue, float alpha) {
		gl.glColor4f(red, green, blue, alpha);		
		if (vertexArray != null) {
			vertexArray.setBuffer(VertexArray.constants.COLOR, red, green, blue, alpha);
		}
		out("  ", "glColor4f(" + red + "f," + green + "f," + blue + "f, " + alpha + "f);");
	}

	/**
	 * call gl3 glTexCoord2f but Prints the corresponding line.
	 * 
	 * @param s
	 * @param t
	 */
	public static void glTexCoord2f(float s, float t) {
		gl.glTexCoord2f(s, t);		
		if (vertexArray != null) {
			vertexArray.setBuffer(VertexArray.constants.TEXCOORD, s, t);
		}
		out("  ", "glTexCoord2f(" + s + "f," + t + "f);");
	}

	/**
	 * call gl3 glTexCoord2f,glTexCoord3f,glTexCoord4f for different argument
	 * lists but Prints the corresponding line.
	 * 
	 * @param n
	 * @param s
	 * @param t
	 * @param r
	 * @param q
	 */
	static void glTexCoordf(int n, float s, float t, float r, float q) {
		// Only the two-component branch stores into vertexArray. Three- and four-component
		// coordinates reach GL and the script only. Any other n does nothing and prints nothing.
		if (n == 2) {
			gl.glTexCoord2f(s, t);
			if (vertexArray != null) {
				vertexArray.setBuffer(VertexArray.constants.TEXCOORD, s, t);
			}
			out("  ", "glTexCoord2f(" + s + "f," + t + "f);");
		} else if (n == 3) {
			gl.glTexCoord3f(s, t, r);
			out("  ", "glTexCoord3f(" + s + "f," + t + "f," + r + "f);");
		} else if (n == 4) {
			gl.glTexCoord4f(s, t, r, q);
			out("  ", "glTexCoord4f(" + s + "f," + t + "f," + r + "f," + q + "f);");
		}
	}

	/**
	 * call gl3 glMultiTexCoord2f but Prints the corresponding line. using the
	 * constant name for the parameters.
	 * 
	 * @param n
	 * @param s
	 * @param t
	 */
	public static void glMultiTexCoord2f(int n, float s, float t) {
		// n is a unit index added to GL_TEXTURE0, printed the same way.
		gl.glMultiTexCoord2f(GL.GL_TEXTURE0 + n, s, t);
		out("  ", "glMultiTexCoord2f(" + constantPrefix + "GL_TEXTURE" + n + ", " + s + "f, " + t + "f);");
	}

	/**
	 * call gl3 glMultiTexCoord3f but Prints the corresponding line. using the
	 * constant name for the parameters.
	 * 
	 * @param n
	 * @param s
	 * @param t
	 * @param r
	 */
	public static void glMultiTexCoord3f(int n, float s, float t, float r) {
		gl.glMultiTexCoord3f(GL.GL_TEXTURE0 + n, s, t, r);
		out("  ", "glMultiTexCoord3f(" + constantPrefix + "GL_TEXTURE" + n + ", " + s + "f, " + t + "f, " + r + "f);");
	}

	/**
	 * call gl3 glMultiTexCoord2f,glMultiTexCoord3f or glMultiTexCoord4f for
	 * different argument lists but Prints the corresponding line. using the
	 * constant name for the parameters.
	 * 
	 * @param nTex
	 * @param n
	 * @param s
	 * @param t
	 * @param r
	 * @param q
	 */
	static void glMultiTexCoordf(int nTex, int n, float s, float t, float r, float q) {
		// nTex is a unit index added to GL_TEXTURE0. As in glTexCoordf, only n == 2 stores into
		// vertexArray, and other n values do nothing.
		if (n == 2) {
			gl.glMultiTexCoord2f(GL.GL_TEXTURE0 + nTex, s, t);
			if (vertexArray != null) {
				vertexArray.setBuffer(VertexArray.constants.TEXCOORD, s, t);
			}
			out("  ", "glMultiTexCoord2f(" + constantPrefix + "GL_TEXTURE" + nTex + ", " + s + "f,"+ t + "f);");
		} else if (n == 3) {
			gl.glMultiTexCoord3f(GL.GL_TEXTURE0 + nTex, s, t, r);
			out("  ", "glMultiTexCoord3f(" + constantPrefix + "GL_TEXTURE" + nTex + ", " + s + "f,"+ t + "f," + r + "f);");
		} else if (n == 4) {
			gl.glMultiTexCoord4f(GL.GL_TEXTURE0 + nTex, s, t, r, q);
			out("  ", "glMultiTexCoord4f(" + constantPrefix + "GL_TEXTURE" + nTex + ", " + s + "f,"+ t + "f," + r + "f,"+ q+ "f);");
		}
	}

	/**
	 * call glNormal3fv,emulated using glNormal3f but Prints the corresponding
	 * line.
	 * 
	 * @param v
	 */
	public static void glNormal3fv(float[] v) {
		glNormal3f(v[0], v[1], v[2]);
	}

	/**
	 * sets the normal given by vU using glNormal3f, Prints the corresponding
	 * line.
	 * 
	 * @param v
	 * @param vU
	 */
	public static void glNormal3fvLine(float[] v, float[] vU) {
		glNormal3f(vU[0], vU[1], vU[2]);
	}

	/**
	 * call gl3 glMap1f but Prints the corresponding line. using the constant name
	 * for the parameters.
	 * 
	 * @param target
	 * @param u1
	 * @param u2
	 * @param stride
	 * @param order
	 * @param v
	 */

	public static void glMap1f(int target, float u1, float u2, int stride, int order, float[] v) {
		gl.glMap1f(target, u1, u2, stride, order, v, 0);
		// The printed line reads v[0] to v[11], so v needs at least twelve entries whatever order
		// and stride are.
		Utility.out("{ float[] v = {" + v[0] + "f, " + v[1] + "f, " + v[2] + "f, " + v[3] + "f, " + v[4] + "f, " + v[5] + "f, " + v[6] + "f, " + v[7] + "f, " + v[8] + "f, " + v[9] + "f, " + v[10] + "f, " + v[11] + "f};");
		out("  ", "glMap1f( " + glcon(target) + ", " + u1 + "f, " + u2 + "f, " + stride + ", " + order + ", v, 0 ); }");
	}

	/**
	 * call gl3 glEvalCoord1f but Prints the corresponding line.
	 * 
	 * @param v
	 */
	public static void glEvalCoord1f(float v) {
		gl.glEvalCoord1f(v);
		out("  ", "glEvalCoord1f( " + v + "f );");
	}

	/**
	 * call gl3 glBindTexture to texture Tex but Prints the corresponding line.
	 * using the constant name for the parameters.
	 * 
	 * @param tex
	 */
	public static void glBindTexture2D(int tex) {
		gl.glBindTexture(GL.GL_TEXTURE_2D, tex);
		out("  ", "glBindTexture(" + constantPrefix + "GL_TEXTURE_2D, " + tex + ");");
	}

	/**
	 * call gl3 glBindTexture to texture Tex but Prints the corresponding line.
	 * using the numerated name for the parameters. using the texture name to
	 * document it.
	 * 
	 * @param tex
	 * @param i
	 *          texture number registered with write Texture
	 * @param name
	 */
	public static void glBindTexture2D(int tex, int i, String name) {
		gl.glBindTexture(GL.GL_TEXTURE_2D, tex);
		// The script names the texture by the variable n plus i. The GL id appears only in the
		// trailing comment.
		out("  ", "glBindTexture(" + constantPrefix + "GL_TEXTURE_2D, n" + i + ");// bind" + name + " = " + tex);
	}

	public static void bindTexture(String name) {
		// The name is resolved once for the bind and again for the printed line.
		Texture.bindTexture(Utility.getConstantOrName(name));
		Utility.out("{ int n = Texture.bindTexture( \"" + Utility.getConstantOrName(name) + '"' + ");");
		out("  ", "glBindTexture(" + constantPrefix + "GL_TEXTURE_2D, n); }");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param size
	 */
	public static void glPointSize(double size) {
		gl.glPointSize((float) size);
		out("  ", "glPointSize( " + size + "f );");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param pointAtten
	 */
	public static void glPointParameterfv(float[] pointAtten) {
		gl.glPointParameterfv(GL.GL_POINT_DISTANCE_ATTENUATION, pointAtten, 0);
		Utility.out("{ float[] v = {" + pointAtten[0] + "f, " + pointAtten[1] + "f, " + pointAtten[2] + "f};");
		out("    ", "glPointParameterfv( " + constantPrefix + "GL_POINT_DISTANCE_ATTENUATION,v,0); }");
	}

	public static void glPointParameterf(float a, float b) {
		gl.glPointParameterf(GL.GL_POINT_SIZE_MIN, a);
		gl.glPointParameterf(GL.GL_POINT_SIZE_MAX, b);
		out("  ", "glPointParameterf( " + constantPrefix + "GL_POINT_SIZE_MIN, " + a + "f);");
		out("  ", "glPointParameterf( " + constantPrefix + "GL_POINT_SIZE_MAX, " + b + "f);");
	}

	public static void glPointParameterf(float a) {
		gl.glPointParameterf(GL.GL_POINT_FADE_THRESHOLD_SIZE, a);
		out("  ", "glPointParameterf( " + constantPrefix + "GL_POINT_FADE_THRESHOLD_SIZE, " + a + "f);");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param size
	 */
	public static void glLineWidth(double size) {
		gl.glLineWidth((float) size);
		out("  ", "glLineWidth( " + size + "f );");
	}

	/**
	 * Executes the corresponding gl3 procedure and enables line stippling. But
	 * Prints the corresponding line with the needed parameters using the constant
	 * definition to name them
	 * 
	 * 
	 * @param factor
	 * @param pattern
	 */
	public static void glLineStipple(int factor, short pattern) {
		gl.glLineStipple(factor, pattern);
		// pattern is a short, so patterns with the top bit set print negative: 0xF0F0 prints as
		// -3856. Stippling is enabled right after, so this call also turns it on.
		out("  ", "glLineStipple( " + factor + ", " + pattern + " );");
		glEnable(GL.GL_LINE_STIPPLE);
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param target
	 * @param tex
	 */
	public static void glBindTexture(int target, int tex) {
		gl.glBindTexture(target, tex);
		out("  ", "glBindTexture(" + glcon(target) + ", " + tex + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param target
	 * @param tex
	 * @param renderTextureName
	 */
	public static void glBindTexture(int target, int tex, String renderTextureName) {
		gl.glBindTexture(target, tex);
		out("  ", "glBindTexture(" + glcon(target) + ", " + tex + "); // " + renderTextureName);
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param matrix
	 */
	public static void glMultMatrixf(float[] matrix, int n) {
		// matrix is column-major as GL expects, and all sixteen values are printed.
		gl.glMultMatrixf(matrix, 0);
		out("  ", "float[] matrix = {");
		Utility.out("    " + matrix[0] + ",  " + matrix[1] + ",  " + matrix[2] + ",  " + matrix[3] + ",");
		Utility.out("    " + matrix[4] + ",  " + matrix[5] + ",  " + matrix[6] + ",  " + matrix[7] + ",");
		Utility.out("    " + matrix[8] + ",  " + matrix[9] + ",  " + matrix[10] + ",  " + matrix[11] + ",");
		Utility.out("    " + matrix[12] + ",  " + matrix[13] + ",  " + matrix[14] + ",  " + matrix[15] + ",};");
		out("  ", "glMultMatrixf(matrix,0);");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glTexEnvi(int target, int par1, int par2) {
		gl.glTexEnvi(target, par1, par2);
		out("  ", "glTexEnvi(" + glcon(target) + ", " + glcon(par1) + ", " + glcon(par2) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glTexEnvfv(int target, int par1, float... v) {
		gl.glTexEnvfv(target, par1, v, 0);
		// floatV4Open prints four values, so v needs at least four even for parameters that take
		// fewer.
		floatV4Open(v, 0);
		out("  ", "glTexEnvfv(" + glcon(target) + ", " + glcon(par1) + ", v,0); }");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param type
	 * @param gen
	 * @param val
	 */
	public static void glTexGeni(int type, int gen, int val) {
		gl.glTexGeni(type, gen, val);
		out("  ", "glTexGeni(" + glcon(type) + ", " + glcon(gen) + ", " + glcon(val) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glTexGenfvClose(int target, int par1, float[] v) {
		// v itself is not printed. This only closes a block that a floatV*Open call must have
		// opened just before.
		gl.glTexGenfv(target, par1, v, 0);
		out("  ", "glTexGenfv(" + glcon(target) + ", " + glcon(par1) + ", v,0); }");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glTexParameteri2D(int pname, int val) {
		Utility.gl.glTexParameteri(GL.GL_TEXTURE_2D, pname, val);
		// The target is fixed to GL_TEXTURE_2D.
		out("  ", "glTexParameteri(" + constantPrefix + "GL_TEXTURE_2D, " + glcon(pname) + ", " + glcon(val) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glTexParameteri(int target, int pname, int val) {
		Utility.gl.glTexParameteri(target, pname, val);
		out("  ", "glTexParameteri(" + glcon(target) + ", " + glcon(pname) + ", " + glcon(val) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glTexParameterfv(int pname, float... v) {
		Utility.gl.glTexParameterfv(GL.GL_TEXTURE_2D, pname, v, 0);
		// Prints three values as the block for v, so v needs at least three.
		floatV3Open(v, 0);
		out("  ", "glTexParameterfv(" + constantPrefix + "GL_TEXTURE_2D, " + glcon(pname) + ", v, 0); }");
	}

	/**
	 * Prints the declaration of a float array with four values and returns the
	 * values as array
	 */
	public static float[] floatV4Open(float a, float b, float c, float d) {
		// Prints the opening "{" of a script block that declares v. The matching "}" comes from
		// the next *Close, attrib or similar closing line. Every call must be followed by exactly
		// one such line, or the braces in the script go out of balance. Returns a new four-element
		// array.
		float[] v = { a, b, c, d };
		Utility.out("{ float[] v = {" + a + "f, " + b + "f, " + c + "f, " + d + "f};");
		return v;
	}

	/**
	 * Prints the declaration of a float array with four values taken from v at
	 * index and returns them as array
	 */
	public static float[] floatV4Open(float[] v, int index) {
		// Reads four values from index on, so v needs at least index + 4 entries. The returned
		// array is new; changing it does not touch v.
		float[] v1 = { v[index], v[index + 1], v[index + 2], v[index + 3] };
		Utility.out("{ float[] v = {" + v[index] + "f, " + v[index + 1] + "f, " + v[index + 2] + "f, " + v[index + 3] + "f};");
		return v1;
	}

	/**
	 * Prints the declaration of a float array with three values taken from v at
	 * index and returns them as array
	 */
	public static float[] floatV3Open(float[] v, int index) {
		// Needs at least index + 3 entries. Opens a script block like floatV4Open.
		float[] v1 = { v[index], v[index + 1], v[index + 2] };
		Utility.out("{ float[] v = {" + v[index] + "f, " + v[index + 1] + "f, " + v[index + 2] + "f};");
		return v1;
	}

	/**
	 * Prints the declaration of a float array with two values taken from v at
	 * index and returns them as array
	 */
	public static float[] floatV2Open(float[] v, int index) {
		// Needs at least index + 2 entries. Opens a script block like floatV4Open.
		float[] v1 = { v[index], v[index + 1] };
		Utility.out("{ float[] v = {" + v[index] + "f, " + v[index + 1] + "f};");
		return v1;
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */

	public static void glUniformMatrix4fv(String string, int myProgram, int location, boolean transpose, int count, float[] v) {
		Utility.gl.glUniformMatrix4fv(location, count, transpose, v, 0);
		// The location lookup is printed only as a comment. The script call below refers to the
		// variable location plus string.
		Utility.out("{ //int location" + string + " = ", "glGetUniformLocation(" + myProgram + ", \"" + string + "\"); // =" + location);
		// Prints only the first sixteen values whatever count is, so v must hold at least sixteen.
		Utility.out("  float[] v = {" + v[0] + "f," + v[1] + "f," + v[2] + "f," + v[3] + "f,  " + v[4] + "f," + v[5] + "f," + v[6] + "f," + v[7] + "f,  " + v[8] + "f," + v[9] + "f," + v[10] + "f," + v[11] + "f,  " + v[12] + "f," + v[13] + "f," + v[14] + "f," + v[15] + "f};");
		Utility.out("  ", "glUniformMatrix4fv( location" + string + ", " + count + ", " + transpose + ", v,0);}");

	}
	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glUniformMatrix3fv(String string, int myProgram, int location, boolean transpose, int count, float[] v) {
		Utility.gl.glUniformMatrix3fv(location, count, transpose, v, 0);
		Utility.out("{ //int location" + string + " = ", "glGetUniformLocation(" + myProgram + ", \"" + string + "\"); // =" + location);
		// Prints only the first nine values, so v must hold at least nine.
		Utility.out("  float[] v = {" + v[0] + "f," + v[1] + "f," + v[2] + "f,  " + v[3] + "f," + v[4] + "f," + v[5] + "f,  " + v[6] + "f," + v[7] + "f," + v[8]  + "f };");
		Utility.out("  ", "glUniformMatrix3fv( location" + string + ", " + count + ", " + transpose + ", v,0);}");

	}
	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glUniformMatrix2fv(String string, int myProgram, int location, boolean transpose, int count, float[] v) {
		Utility.gl.glUniformMatrix2fv(location, count, transpose, v, 0);
		Utility.out("{ //int location" + string + " = ", "glGetUniformLocation(" + myProgram + ", \"" + string + "\"); // =" + location);
		// Prints only the first four values, so v must hold at least four.
		Utility.out("  float[] v = {" + v[0] + "f," + v[1] + "f,  " + v[2] + "f,"+ v[3] + "f};");
		Utility.out("  ", "glUniformMatrix2fv( location" + string + ", " + count + ", " + transpose + ", v,0);}");

	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glUniform4fv(String string, int myProgram, int location, int count, float[] v) {
		Utility.gl.glUniform4fv(location, count, v, 0);
		Utility.out("{ //int location" + string + " = ", "glGetUniformLocation(" + myProgram + ", \"" + string + "\"); // =" + location);
		Utility.out("  float[] v = {");
		// count is the number of vec4 entries, so v needs 4*count floats. With count = 2 this
		// prints two rows, v[0..3] and v[4..7].
		for (int i = 0; i < count; i++) {
			Utility.out("  " + v[i * 4] + "f, " + v[4 * i + 1] + "f, " + v[4 * i + 2] + "f, " + v[4 * i + 3] + "f,");
		}
		Utility.out("                }; ");
		Utility.out("  ", "glUniform4fv( location" + string + ", " + count + ", v,0);}");

	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glUniform3fv(String string, int myProgram, int location, int count, float[] v) {
		Utility.gl.glUniform3fv(location, count, v, 0);
		Utility.out("{ //int location" + string + " = ", "glGetUniformLocation(" + myProgram + ", \"" + string + "\"); // =" + location);
		Utility.out("  float[] v = {");
		// count vec3 entries, so v needs 3*count floats.
		for (int i = 0; i < count; i++) {
			Utility.out("  " + v[i * 3] + "f, " + v[3 * i + 1] + "f, " + v[3 * i + 2] + "f,");
		}
		Utility.out("                }; ");
		Utility.out("  ", "glUniform3fv( location" + string + ", " + count + ", v,0);}");

	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glUniform2fv(String string, int myProgram, int location, int count, float[] v) {
		Utility.gl.glUniform2fv(location, count, v, 0);
		Utility.out("{ //int location" + string + " = ", "glGetUniformLocation(" + myProgram + ", \"" + string + "\"); // =" + location);
		Utility.out("  float[] v = {");
		// count vec2 entries, so v needs 2*count floats.
		for (int i = 0; i < count; i++) {
			Utility.out("  " + v[i * 2] + "f, " + v[2 * i + 1] + "f,");
		}
		Utility.out("                }; ");
		Utility.out("  ", "glUniform2fv( location" + string + ", " + count + ", v,0);}");

	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glUniform1fv(String string, int myProgram, int location, int count, float[] v) {
		Utility.gl.glUniform1fv(location, count, v, 0);
		Utility.out("{ //int location" + string + " = ", "glGetUniformLocation(" + myProgram + ", \"" + string + "\"); // =" + location);
		Utility.out("  float[] v = {");
		// count single floats, one per printed row.
		for (int i = 0; i < count; i++) {
			Utility.out("  " + v[i] + "f,");
		}
		Utility.out("                }; ");
		Utility.out("  ", "glUniform1fv( location" + string + ", " + count + ", v,0);}");

	}
	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glMaterialfvClose(int target, int val, float... v) {
		// Prints the "}" that closes the block from floatV4Open. Calling it without that open line
		// leaves an unmatched brace in the script.
		gl.glMaterialfv(target, val, v, 0);
		out("  ", "glMaterialfv( " + glcon(target) + ", " + glcon(val) + ", v, 0); }");
	}

	/**
	 * Executes the corresponding gl3 glMaterialfv procedure. But Prints the
	 * corresponding line with the needed parameters using the constant definition
	 * to name them
	 * 
	 * 
	 * 
	 */
	public static void glMaterialfv(int target, int val, float[] v) {
		// Prints the same closing brace as glMaterialfvClose, so it too must follow a line that
		// opened a block.
		gl.glMaterialfv(target, val, v, 0);
		out("  ", "glMaterialfv( " + glcon(target) + ", " + glcon(val) + ", v, 0); }");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glMaterialf(int target, int val, float v) {
		gl.glMaterialf(target, val, v);
		out("  ", "glMaterialf( " + glcon(target) + ", " + glcon(val) + ", " + v + "); ");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glMatrixMode(int target) {
		Utility.gl.glMatrixMode(target);
		out("  ", "glMatrixMode( " + glcon(target) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glLoadIdentity() {
		gl.glLoadIdentity();
		out("  ", "glLoadIdentity();");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glLoadMatrixf(float[] matrix) {
		// Column-major. Row-major data goes through glLoadTransposeMatrixf instead.
		gl.glLoadMatrixf(matrix, 0);
		int i = 0;
		Utility.out("  { float [] m = {" + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      "
				+ matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f};");
		out("  ", "glLoadMatrixf( m , 0 ); } // load Matrix");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glLoadTransposeMatrixf(float[] matrix) {
		// Row-major: each group of four printed values is one row of the matrix.
		gl.glLoadTransposeMatrixf(matrix, 0);
		int i = 0;
		Utility.out("  { float [] m = {" + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      "
				+ matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f};");
		out("  ", "glLoadTransposeMatrixf( m , 0 ); } // load Transpose Matrix");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glMultMatrixf(float[] matrix) {
		// Column-major. Row-major data goes through glMultTransposeMatrixf instead.
		gl.glMultMatrixf(matrix, 0);
		int i = 0;
		Utility.out("  { float [] m = {" + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      "
				+ matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f};");
		out("  ", "glMultMatrixf( m , 0 ); } // multiply Matrix");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glMultTransposeMatrixf(float[] matrix) {
		gl.glMultTransposeMatrixf(matrix, 0);
		int i = 0;
		Utility.out("  { float [] m = {" + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f,\n      "
				+ matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f, " + matrix[i++] + "f};");
		out("  ", "glMultTransposeMatrixf( m , 0 ); } // multiply Transpose Matrix");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glGetFloatv(int pname, float[] matrix) {
		gl.glGetFloatv(pname, matrix, 0);
		Utility.out("{ float[] v = new float[" + matrix.length + "];");
		out("  ", "glGetFloatv(" + glcon(pname) + ", v, 0); }");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param lightmodel
	 */
	public static void glLightModelfv(int target, float... lightmodel) {
		gl.glLightModelfv(target, lightmodel, 0);
		// The printed block reads four values, so lightmodel needs at least four.
		floatV4Open(lightmodel, 0);
		out("  ", "glLightModelfv(" + glcon(target) + ", v, 0); }");

	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param val
	 */
	public static void glLightModeli(int target, boolean val) {
		// true and false become 1 and 0 for GL, and GL_TRUE and GL_FALSE in the script.
		gl.glLightModeli(target, val ? 1 : 0);
		out("  ", "glLightModeli(" + glcon(target) + ", " + (val ? constantPrefix + "GL_TRUE" : constantPrefix + "GL_FALSE") + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param val
	 */
	public static void glLightModeli(int target, int val) {
		gl.glLightModeli(target, val);
		out("  ", "glLightModeli(" + glcon(target) + ", " + glcon(val) + "); }");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param b
	 */
	public static void glLightModelf(int target, int b) {
		// Any nonzero b is sent as 1 and printed as GL_TRUE.
		gl.glLightModelf(target, b == 0 ? 0 : 1);
		out("  ", "glLightModelf(" + glcon(target) + ", " + (b == 0 ? constantPrefix + "GL_FALSE" : constantPrefix + "GL_TRUE") + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 */
	public static void glClearColor(float r, float g, float b, float a) {
		gl.glClearColor(r, g, b, a);
		out("  ", "glClearColor(" + r + "f, " + g + "f," + b + "f, " + a + "f);");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 */
	public static void glClearDepth(float f) {
		gl.glClearDepth(f);
		out("  ", "glClearDepth(" + f + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 */
	public static void glDepthFunc(int c) {
		gl.glDepthFunc(c);
		out("  ", "glDepthFunc(" + glcon(c) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 */
	public static void glDepthMask(boolean flag) {
		gl.glDepthMask(flag);
		out("  ", "glDepthMask(" + flag + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them.
	 * For GL_CONSTANT_ATTENUATION the three attenuation values are set separately.
	 * 
	 * 
	 * @param lightmodel
	 */
	public static void glLightfv(int nr, int target, float[] lightmodel) {
		// Target GL_CONSTANT_ATTENUATION reads lightmodel as
		// three attenuation factors. [0] is constant, [1] linear, [2] quadratic, and each is sent
		// with its own glLightf. Any other target passes the array whole and prints four values,
		// so lightmodel needs at least four entries on that branch.
		if (target == GL.GL_CONSTANT_ATTENUATION) {
			gl.glLightf(GL.GL_LIGHT0 + nr, GL.GL_CONSTANT_ATTENUATION, lightmodel[0]);
			gl.glLightf(GL.GL_LIGHT0 + nr, GL.GL_LINEAR_ATTENUATION, lightmodel[1]);
			gl.glLightf(GL.GL_LIGHT0 + nr, GL.GL_QUADRATIC_ATTENUATION, lightmodel[2]);
			out("  ", "glLightf(" + constantPrefix + "GL_LIGHT" + nr + " , " + constantPrefix + "GL_CONSTANT_ATTENUATION, " + lightmodel[0] + "f);");
			out("  ", "glLightf(" + constantPrefix + "GL_LIGHT" + nr + " , " + constantPrefix + "GL_LINEAR_ATTENUATION, " + lightmodel[1] + "f);");
			out("  ", "glLightf(" + constantPrefix + "GL_LIGHT" + nr + " , " + constantPrefix + "GL_QUADRATIC_ATTENUATION, " + lightmodel[2] + "f);");
		} else {
			gl.glLightfv(GL.GL_LIGHT0 + nr, target, lightmodel, 0);
			floatV4Open(lightmodel, 0);
			out("  ", "glLightfv(" + constantPrefix + "GL_LIGHT" + nr + ", " + glcon(target) + ", v, 0); }");

		}

	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 */
	public static void glLightf(int nr, int target, float i) {
		gl.glLightf(GL.GL_LIGHT0 + nr, target, i);
		out("  ", "glLightf(" + constantPrefix + "GL_LIGHT" + nr + ", " + glcon(target) + ", " + i + "f);");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 */
	public static void glBlendEquation(int mode) {
		gl.glBlendEquation(mode);
		out("  ", "glBlendEquation(" + glcon(mode) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * @param va
	 * @param vL
	 */
	public static void glBlendEquationSeparate(int va, int vL) {
		gl.glBlendEquationSeparate(va, vL);
		out("  ", "glBlendEquationSeparate(" + glcon(va) + ", " + glcon(vL) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glBlendColor(float red, float green, float blue, float alpha) {
		gl.glBlendColor(red, green, blue, alpha);
		out("  ", "glBlendColor(" + red + "f, " + green + "f, " + blue + "f, " + alpha + "f);");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glBlendFunc(int sfactor, int dfactor) {
		gl.glBlendFunc(sfactor, dfactor);
		out("  ", "glBlendFunc(" + glcon(sfactor) + ", " + glcon(dfactor) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glBlendFuncSeparate(int SrcRGB, int DestRGB, int SrcAlpha, int DestAlpha) {
		gl.glBlendFuncSeparate(SrcRGB, DestRGB, SrcAlpha, DestAlpha);
		out("  ", "glBlendFuncSeparate(" + glcon(SrcRGB) + ", " + glcon(DestRGB) + ", " + glcon(SrcAlpha) + ", " + glcon(DestAlpha) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glLogicOp(int opcode) {
		gl.glLogicOp(opcode);
		out("  ", "glLogicOp(" + glcon(opcode) + ");");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glPushMatrix() {
		gl.glPushMatrix();
		out("  ", "glPushMatrix();");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * 
	 * 
	 */
	public static void glPopMatrix() {
		gl.glPopMatrix();
		out("  ", "glPopMatrix();");
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them into
	 * the array of display lists enable clipping plane
	 * 
	 * @param displayList
	 * 
	 * 
	 * @param plane
	 */
	public static void glClipPlane(ArrayList<DisplayList> displayList, double... plane) {
		// Created on first use and shared through RendererOpenGL.
		if (RendererOpenGL.clipPlane == null) {
			RendererOpenGL.clipPlane = new ClipPlane();
		}
		// The plane equation is stored in ClipPlane and printed. GL only receives the enable,
		// inside its own display list. The returned number selects GL_CLIP_PLANE0 + number. plane
		// needs at least four values.
		int number = RendererOpenGL.clipPlane.add(plane);
		Utility.out("{ double [] v = {" + plane[0] + ", " + plane[1] + ", " + plane[2] + ", " + plane[3] + "};");
		out("  ", "glClipPlane( " + constantPrefix + "GL_CLIP_PLANE" + number + ", v,0); }");
		glEnableClipPlane(number, displayList);
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them into
	 * the array of display lists enable clipping plane ,given by the number
	 * indexed by an enumeration, at index l
	 * 
	 * @param displayList
	 * 
	 * @param l
	 * @param plane
	 */

	public static void glClipPlaneN(ArrayList<DisplayList> displayList, int l, double... plane) {
		if (RendererOpenGL.clipPlane == null) {
			RendererOpenGL.clipPlane = new ClipPlane();
		}
		// l picks the plane number directly instead of taking the one add would return.
		RendererOpenGL.clipPlane.add(l, plane);
		Utility.out("{ double [] v = {" + plane[0] + ", " + plane[1] + ", " + plane[2] + ", " + plane[3] + "};");
		out("  ", "glClipPlane( " + constantPrefix + "GL_CLIP_PLANE" + l + ", v,0); }");
		glEnableClipPlane(l, displayList);
	}

	/**
	 * Enable clipping plane, given by the number l
	 * 
	 * @param l
	 * @param displayLists
	 * @return index of new displaylist
	 */
	public static int glEnableClipPlane(int l, ArrayList<DisplayList> displayLists) {
		// The enable is recorded inside the list that glEndList closes below. That list is
		// appended to displayLists tagged "ClipPlane" plus l. GL_CLIP_PLANE0 + l must stay below
		// the number of clip planes the implementation supports, and OpenGL guarantees at least
		// six.
		int listNumber = Utility.startDisplayList(); 
		gl.glEnable(GL.GL_CLIP_PLANE0 + l);
		out("  ", "glEnable(" + constantPrefix + "GL_CLIP_PLANE" + l + ");");
		glEndList();
		displayLists.add(new DisplayList(listNumber, "ClipPlane" + l));
		return listNumber;
	}

	/**
	 * Disable clipping plane, given by the number l, in a new display list added
	 * to the array of display lists
	 * 
	 * @param l
	 * @param displayLists
	 * @return index of new displaylist
	 */
	public static int glDisableClipPlane(int l, ArrayList<DisplayList> displayLists) {
		// Recorded in its own display list under the same "ClipPlane" plus l tag as the enable.
		int listNumber = Utility.startDisplayList(); 
		gl.glDisable(GL.GL_CLIP_PLANE0 + l);
		out("  ", "glDisable(" + constantPrefix + "GL_CLIP_PLANE" + l + ");");
		glEndList();
		displayLists.add(new DisplayList(listNumber, "ClipPlane" + l));
		return listNumber;
	}

	/**
	 * Executes the corresponding gl3 procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them. call
	 * the display-list given by the index.
	 * 
	 */
	public static void glCallList(int index) {
		gl.glCallList(index);
		out("  ", "glCallList(" + index + ");");
	}

	/**
	 * enable or disable culling on back side of faces.
	 * 
	 * @param isCull
	 */
	public static void cullBack(boolean isCull) {
		if (isCull) {
			glEnable(GL.GL_CULL_FACE);
		} else {
			glDisable(GL.GL_CULL_FACE);
		}
	}

	/**
	 * enable or disable GL.GL_FOG.
	 * 
	 * @param isFog
	 */
	public static void fog(boolean isFog) {
		if (isFog) {
			glEnable(GL.GL_FOG);
		} else {
			glDisable(GL.GL_FOG);
		}
	}

	public static void glFog(int mode) {
		gl.glFogi(GL.GL_FOG_MODE, mode);
		out("  ", "glFogi(" + constantPrefix + "GL_FOG_MODE, " + glcon(mode) + ");");
	}

	public static void glFog(int mode, int setValue) {
		gl.glFogi(mode, setValue);
		out("  ", "glFogi( " + glcon(mode) + ", " + glcon(setValue) + ");");
	}

	public static void glFogf(int mode, float setValue) {
		gl.glFogf(mode, setValue);
		out("  ", "glFogf( " + glcon(mode) + ", " + setValue + "f);");
	}

	public static void fogPars(float s, float e, float d) {
		// Density is used only by the exponential fog modes, and start and end only by the linear
		// one. All three are set whatever the mode. The fog hint is reset to GL_DONT_CARE on every
		// call.
		glFogf(GL.GL_FOG_DENSITY, d);
		glFogf(GL.GL_FOG_START, s);
		glFogf(GL.GL_FOG_END, e);
		glHint(GL.GL_FOG_HINT, GL.GL_DONT_CARE);
	}

	public static void glHint(int mode, int setValue) {
		gl.glHint(mode, setValue);
		out("  ", "glHint( " + glcon(mode) + ", " + glcon(setValue) + ");");
	}

	public static void glFogfv(float r, float g, float b) {
		// Alpha is fixed at 1. Only rgb is taken from the caller.
		float[] v = { r, g, b, 1f };
		gl.glFogfv(GL.GL_FOG_COLOR, v, 0);
		Utility.out("{ float[] v = {" + r + "f, " + g + "f, " + b + "f, 1f};");
		Utility.out("  ", "glFogfv(" + constantPrefix + "GL_FOG_COLOR, v,0); }");
	}

	/**
	 * enable blending, or disable blending and the color logic operation.
	 * 
	 * @param blend
	 */
	public static void blend(boolean blend) {
		if (blend) {
			glEnable(GL.GL_BLEND);
		} else {
			// Turning blending off also turns off the color logic op. Turning it on leaves the
			// logic op as it was.
			glDisable(GL.GL_BLEND);
			glDisable(GL.GL_COLOR_LOGIC_OP);

		}
	}

	/**
	 * enable or disable the color logic operation.
	 * 
	 * @param isLogicOp
	 */
	public static void logOp(boolean isLogicOp) {
		if (isLogicOp) {
			glEnable(GL.GL_COLOR_LOGIC_OP);
		} else {
			glDisable(GL.GL_COLOR_LOGIC_OP);
		}
	}

	/**
	 * Executes the corresponding glu procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * @param quadric
	 * @param orientation
	 */
	public static void gluQuadricOrientation(GLUquadric quadric, int orientation) {
		glu.gluQuadricOrientation(quadric, orientation);
		Utility.out(functionGluPrefix + "gluQuadricOrientation(qobj, " + constantGLUPrefix + glucon(orientation) + ");");
	}

	/**
	 * Executes the corresponding glu procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * @param qobj
	 * @param drawStyle
	 */
	public static void gluQuadricDrawStyle(GLUquadric qobj, int drawStyle) {
		glu.gluQuadricDrawStyle(qobj, drawStyle);
		Utility.out(functionGluPrefix + "gluQuadricDrawStyle(qobj, " + constantGLUPrefix + glucon(drawStyle) + ");");
	}

	/**
	 * Executes the corresponding glu procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * @param quadric
	 * @param normal
	 */
	public static void gluQuadricNormals(GLUquadric quadric, int normal) {
		glu.gluQuadricNormals(quadric, normal);
		Utility.out(functionGluPrefix + "gluQuadricNormals(qobj, " + constantGLUPrefix + glucon(normal) + ");");
	}

	/**
	 * Executes the corresponding glu procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * @param quadric
	 * @param texture
	 */
	public static void gluQuadricTexture(GLUquadric quadric, boolean texture) {
		glu.gluQuadricTexture(quadric, texture);
		Utility.out(functionGluPrefix + "gluQuadricTexture(qobj, " + texture + ");");
	}

	/**
	 * Executes the corresponding glu procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * @param quadric
	 * @param radius
	 * @param slices
	 * @param stacks
	 */
	public static void gluSphere(GLUquadric quadric, float radius, int slices, int stacks) {
		glu.gluSphere(quadric, radius, slices, stacks);
		Utility.out(functionGluPrefix + "gluSphere(qobj, " + radius + "f, " + slices + ", " + stacks + ");");
	}

	/**
	 * Executes the corresponding glu procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * @param quadric
	 * @param radius1
	 * @param radius2
	 * @param height
	 * @param slices
	 * @param stacks
	 */
	public static void gluCylinder(GLUquadric quadric, float radius1, float radius2, float height, int slices, int stacks) {
		glu.gluCylinder(quadric, radius1, radius2, height, slices, stacks);
		Utility.out(functionGluPrefix + "gluCylinder(qobj, " + radius1 + "f, " + radius2 + "f, " + height + "f, " + slices + ", " + stacks + ");");
	}

	/**
	 * Executes the corresponding glu procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * @param quadric
	 * @param inRadius
	 * @param outRadius
	 * @param slices
	 * @param stacks
	 */
	public static void gluDisk(GLUquadric quadric, float inRadius, float outRadius, int slices, int stacks) {
		glu.gluDisk(quadric, inRadius, outRadius, slices, stacks);
		Utility.out(functionGluPrefix + "gluDisk(qobj, " + inRadius + "f, " + outRadius + "f, " + slices + ", " + stacks + ");");
	}

	/**
	 * Executes the corresponding glu procedure. But Prints the corresponding line
	 * with the needed parameters using the constant definition to name them
	 * 
	 * @param quadric
	 * @param inRadius
	 * @param outRadius
	 * @param slices
	 * @param stacks
	 * @param angle
	 * @param sweep
	 */
	public static void gluPartialDisk(GLUquadric quadric, float inRadius, float outRadius, int slices, int stacks, float angle, float sweep) {
		glu.gluPartialDisk(quadric, inRadius, outRadius, slices, stacks, angle, sweep);
		Utility.out(functionGluPrefix + "gluPartialDisk(qobj, " + inRadius + "f, " + outRadius + "f, " + slices + ", " + stacks + ", " + angle + "f, " + sweep + "f);");
	}

	/**
	 * return string with constant name for int parameter
	 * 
	 * @param n
	 * @return the GLU constant name, or an empty string if unknown
	 */
	public static String glucon(int n) {
		// Unknown values give an empty string, so the printed line lacks the name instead of
		// failing.
		switch (n) {

		case 100000:
			return constantGLUPrefix + "GLU_SMOOTH";
		case 100001:
			return constantGLUPrefix + "GLU_FLAT";
		case 100002:
			return constantGLUPrefix + "GLU_NONE";
		case 100011:
			return constantGLUPrefix + "GLU_LINE";
		case 100012:
			return constantGLUPrefix + "GLU_FILL";
		case 100013:
			return constantGLUPrefix + "GLU_SILHOUETTE";
		case 100020:
			return constantGLUPrefix + "GLU_OUTSIDE";
		case 100120:
			return constantGLUPrefix + "GLU_CW";
		case 100121:
			return constantGLUPrefix + "GLU_CCW";
		}
		return "";
	}

	/**
	 * return string with the GL constant name for an int parameter
	 * 
	 * @param n
	 * @return the GL constant name, or the number itself if unknown
	 */
	public static String glcon(int n) {
		// 0 and 1 are resolved here, before the switch. They therefore always print as GL_POINTS
		// and GL_LINES, whatever the parameter meant.
		if (n == 1) {
			return constantPrefix + "GL_LINES";
		} else if (n == 0) {
			return constantPrefix + "GL_POINTS";
		}
		// Every returned name starts with constantPrefix as it is at call time. -1 gives a marker
		// string instead of a name.
		switch (n) {
		case -1:	return "<code not found>";
		case 0:		return constantPrefix + "GL_ZERO";// 0,
		case 1:		return constantPrefix + "GL_ONE";// 1,
		case 2:		return constantPrefix + "GL_LINE_LOOP";// 2,
		case 3:		return constantPrefix + "GL_LINE_STRIP";// 3,
		case 4:		return constantPrefix + "GL_TRIANGLES";// 4,
		case 5:		return constantPrefix + "GL_TRIANGLE_STRIP";// 5,
		case 6:		return constantPrefix + "GL_TRIANGLE_FAN";// 6,
		case 7:		return constantPrefix + "GL_QUADS";// 7,
		case 8:		return constantPrefix + "GL_QUAD_STRIP";// 8,
		case 9:		return constantPrefix + "GL_POLYGON";// 9,
		case 0x104: return constantPrefix + "GL_ADD";// 0x0104,
		case 0x200: return constantPrefix + "GL_NEVER";// 0x0200,
		case 0x201: return constantPrefix + "GL_LESS";// 0x0201,
		case 0x202: return constantPrefix + "GL_EQUAL";// 0x0202,
		case 0x203: return constantPrefix + "GL_LEQUAL";// 0x0203,
		case 0x204: return constantPrefix + "GL_GREATER";// 0x0204,
		case 0x205: return constantPrefix + "GL_NOTEQUAL";// 0x0205,
		case 0x206: return constantPrefix + "GL_GEQUAL";// 0x0206,
		case 0x207: return constantPrefix + "GL_ALWAYS";// 0x0207,
		case 0x300: return constantPrefix + "GL_SRC_COLOR";// 0x0300,
		case 0x301: return constantPrefix + "GL_ONE_MINUS_SRC_COLOR";// 0x0301,
		case 0x302: return constantPrefix + "GL_SRC_ALPHA";// 0x0302,
		case 0x303: return constantPrefix + "GL_ONE_MINUS_SRC_ALPHA";// 0x0303,
		case 0x304: return constantPrefix + "GL_DST_ALPHA";// 0x0304,
		case 0x305: return constantPrefix + "GL_ONE_MINUS_DST_ALPHA";// 0x0305,
		case 0x306: return constantPrefix + "GL_DST_COLOR";// 0x0306,
		case 0x307: return constantPrefix + "GL_ONE_MINUS_DST_COLOR";// 0x0307,
		case 0x308: return constantPrefix + "GL_SRC_ALPHA_SATURATE";// 0x0308,
		case 0x404: return constantPrefix + "GL_FRONT";// 0x0404, 0x0404
		case 0x405: return constantPrefix + "GL_BACK";// 0x0405, 0x0405
		case 0x800: return constantPrefix + "GL_EXP";// 0x0800, 0x0800
		case 0x801: return constantPrefix + "GL_EXP2";// 0x0801,
		case 0xb10: return constantPrefix + "GL_POINT_SMOOTH";// 0x0B10, 0x0B10
		case 0xb20: return constantPrefix + "GL_LINE_SMOOTH";// 0x0B20,
		case 0xB24: return constantPrefix + "GL_LINE_STIPPLE";// 0x0B24,
		case 0xb41: return constantPrefix + "GL_POLYGON_SMOOTH"; //0x0B41,
		case 0xB44: return constantPrefix + "GL_CULL_FACE";// 0x0B44, 0x0B44
		case 0xB50: return constantPrefix + "GL_LIGHTING";// 0x0B50,
		case 0xB51: return constantPrefix + "GL_LIGHT_MODEL_LOCAL_VIEWER";// 0x0B51,
		case 0xB52: return constantPrefix + "GL_LIGHT_MODEL_TWO_SIDE";// 0x0B52,
		case 0xb53: return constantPrefix + "GL_LIGHT_MODEL_AMBIENT"; //0x0B53, 0x0B53
		case 0xB60: return constantPrefix + "GL_FOG";// 0x0B60,
		case 0xB62: return constantPrefix + "GL_FOG_DENSITY";// 0x0B62, 0x0B62
		case 0xB63: return constantPrefix + "GL_FOG_START";// 0x0B63, 0x0B63
		case 0xB64: return constantPrefix + "GL_FOG_END";// 0x0B64, 0x0B64
		case 0xB65: return constantPrefix + "GL_FOG_MODE";// 0x0B65, 0x0B65
		case 0xB71: return constantPrefix + "GL_DEPTH_TEST";// 0x0B71,
		case 0xba1: return constantPrefix + "GL_NORMALIZE";// 0x0BA1, 0x0BA1
		case 0xBA6: return constantPrefix + "GL_MODELVIEW_MATRIX";// 0x0BA6, 0x0BA6
		case 0xBD0: return constantPrefix + "GL_DITHER";// 0x0BD0,
		case 0xBE2: return constantPrefix + "GL_BLEND";// 0x0BE2,
		case 0xBF1: return constantPrefix + "GL_LOGIC_OP";// 0x0BF1, 0x0BF1
		case 0xbf2: return constantPrefix + "GL_COLOR_LOGIC_OP"; //0x0BF2,0x0BF2
		case 0xc50: return constantPrefix + "GL_PERSPECTIVE_CORRECTION_HINT";//0x0C50,
		case 0xc51: return constantPrefix + "GL_POINT_SMOOTH_HINT";// 0x0C51,
		case 0xC52: return constantPrefix + "GL_LINE_SMOOTH_HINT";// 0x0C52,
		case 0xc53: return constantPrefix + "GL_POLYGON_SMOOTH_HINT"; //0x0C53, 0x0C53
		case 0xC54: return constantPrefix + "GL_FOG_HINT";// 0x0C54, 0x0C54
		case 0xC60: return constantPrefix + "GL_TEXTURE_GEN_S";// 0x0C60, 0x0C60
		case 0xC61: return constantPrefix + "GL_TEXTURE_GEN_T";// 0x0C61, 0x0C61
		case 0xC62: return constantPrefix + "GL_TEXTURE_GEN_R";// 0x0C62,
		case 0xC63: return constantPrefix + "GL_TEXTURE_GEN_Q";// 0x0C63, 0x0C63
		case 0xD97: return constantPrefix + "GL_MAP1_VERTEX_3";// 0x0D97, 0x0D97
		case 0xDE1: return constantPrefix + "GL_TEXTURE_2D"; //0x0DE1, 0x0DE1
		case 0x1004: return constantPrefix + "GL_TEXTURE_BORDER_COLOR"; //0x1004, 0x1004
		case 0x1100: return constantPrefix + "GL_DONT_CARE";// 0x1100, 0x1100
		case 0x1101: return constantPrefix + "GL_FASTEST";// 0x1101, 0x1101
		case 0x1102: return constantPrefix + "GL_NICEST";// 0x1102, 0x1102
		case 0x1200: return constantPrefix + "GL_AMBIENT";// 0x1200, 0x1200
		case 0x1201: return constantPrefix + "GL_DIFFUSE";// 0x1201, 0x1201
		case 0x1202: return constantPrefix + "GL_SPECULAR";// 0x1202, 0x1202
		case 0x1203: return constantPrefix + "GL_POSITION";// 0x1203, 0x1203
		case 0x1204: return constantPrefix + "GL_SPOT_DIRECTION";// 0x1204, 0x1204
		case 0x1205: return constantPrefix + "GL_SPOT_EXPONENT";// 0x1205, 0x1205
		case 0x1206: return constantPrefix + "GL_SPOT_CUTOFF";// 0x1206, 0x1206
		case 0x1207: return constantPrefix + "GL_CONSTANT_ATTENUATION";// 0x1207, 0x1207
		case 0x1208: return constantPrefix + "GL_LINEAR_ATTENUATION";// 0x1208, 0x1208
		case 0x1209: return constantPrefix + "GL_QUADRATIC_ATTENUATION";// 0x1209, 0x1209
		case 0x1300: return constantPrefix + "GL_COMPILE";// 0x1300, 0x1300
		case 0x1500: return constantPrefix + "GL_CLEAR";// 0x1500, 0x1500
		case 0x1501: return constantPrefix + "GL_AND";// 0x1501, 0x1501
		case 0x1502: return constantPrefix + "GL_AND_REVERSE";// 0x1502, 0x1502
		case 0x1503: return constantPrefix + "GL_COPY";// 0x1503,
		case 0x1504: return constantPrefix + "GL_AND_INVERTED";// 0x1504, 0x1504
		case 0x1505: return constantPrefix + "GL_NOOP";// 0x1505,
		case 0x1506: return constantPrefix + "GL_XOR"; //0x1506, 0x1506
		case 0x1507: return constantPrefix + "GL_OR";// 0x1507, 0x1507
		case 0x1508: return constantPrefix + "GL_NOR";// 0x1508, 0x1508
		case 0x1509: return constantPrefix + "GL_EQUIV";// 0x1509, 0x1509
		case 0x150a: return constantPrefix + "GL_INVERT";// 0x150a,
		case 0x150b: return constantPrefix + "GL_OR_REVERSE";// 0x150b, 0x150b
		case 0x150c: return constantPrefix + "GL_COPY_INVERTED"; //0x150c, 0x150c
		case 0x150d: return constantPrefix + "GL_OR_INVERTED";// 0x150d, 0x150d
		case 0x150e: return constantPrefix + "GL_NAND"; //0x150e, 0x150e
		case 0x150f: return constantPrefix + "GL_SET";// 0x150f, 0x150f
		case 0x1600: return constantPrefix + "GL_EMISSION";// 0x1600, 0x1600
		case 0x1601: return constantPrefix + "GL_SHININESS";// 0x1601, 0x1601
		case 0x1602: return constantPrefix + "GL_AMBIENT_AND_DIFFUSE";// 0x1602, 0x1602
		case 0x1700: return constantPrefix + "GL_MODELVIEW";// 0x1700, 0x1700
		case 0x1702: return constantPrefix + "GL_TEXTURE";// 0x1702, 0x1702
		case 0x1800: return constantPrefix + "GL_COLOR";// 0x1800, 0x1800
		case 0x1B00: return constantPrefix + "GL_POINT";// 0x1B00, 0x1B00
		case 0x1B01: return constantPrefix + "GL_LINE";// 0x1B01, 0x1B01
		case 0x1D00: return constantPrefix + "GL_FLAT";// 0x1D00, 0x1D00
		case 0x1D01: return constantPrefix + "GL_SMOOTH";// 0x1D01, 0x1D01
		case 0x1e01: return constantPrefix + "GL_REPLACE";// 0x1E01, 0x1E01
		case 0x2000: return constantPrefix + "GL_S";// 0x2000,
		case 0x2001: return constantPrefix + "GL_T";// 0x2001,
		case 0x2002: return constantPrefix + "GL_R";// 0x2002, 0x2002
		case 0x2003: return constantPrefix + "GL_Q";// 0x2003, 0x2003
		case 0x2100: return constantPrefix + "GL_MODULATE";// 0x2100, 0x2100
		case 0x2101: return constantPrefix + "GL_DECAL";// 0x2101, 0x2101
		case 0x2200: return constantPrefix + "GL_TEXTURE_ENV_MODE";// 0x2200, 0x2200
		case 0x2201: return constantPrefix + "GL_TEXTURE_ENV_COLOR";// 0x2201, 0x2201
		case 0x2300: return constantPrefix + "GL_TEXTURE_ENV";// 0x2300, 0x2300
		case 0x2400: return constantPrefix + "GL_EYE_LINEAR";// 0x2400, 0x2400
		case 0x2401: return constantPrefix + "GL_OBJECT_LINEAR";// 0x2401, 0x2401
		case 0x2402: return constantPrefix + "GL_SPHERE_MAP";// 0x2402, 0x2402
		case 0x2500: return constantPrefix + "GL_TEXTURE_GEN_MODE";// 0x2500, 0x2500
		case 0x2501: return constantPrefix + "GL_OBJECT_PLANE";// 0x2501, 0x2501
		case 0x2502: return constantPrefix + "GL_EYE_PLANE";// 0x2502, 0x2502
		case 0x2601: return constantPrefix + "GL_LINEAR";// 0x2601,
		case 0x2703: return constantPrefix + "GL_LINEAR_MIPMAP_LINEAR"; //0x2703, 0x2703
		case 0x2800: return constantPrefix + "GL_TEXTURE_MAG_FILTER";// 0x2800, 0x2800
		case 0x2801: return constantPrefix + "GL_TEXTURE_MIN_FILTER";// 0x2801, 0x2801
		case 0x2802: return constantPrefix + "GL_TEXTURE_WRAP_S";// 0x2802, 0x2802
		case 0x2803: return constantPrefix + "GL_TEXTURE_WRAP_T";// 0x2803, 0x2803
		case 0x2900: return constantPrefix + "GL_CLAMP";// 0x2900, 0x2900
		case 0x2901: return constantPrefix + "GL_REPEAT";// 0x2901,
		case 0x4000: return constantPrefix + "GL_LIGHT0";// 0x4000, 0x4000
		case 0x4001: return constantPrefix + "GL_LIGHT1";// 0x4001, 0x4001
		case 0x4002: return constantPrefix + "GL_LIGHT2";// 0x4002, 0x4002
		case 0x4003: return constantPrefix + "GL_LIGHT3";// 0x4003, 0x4003
		case 0x4004: return constantPrefix + "GL_LIGHT4";// 0x4004,
		case 0x4005: return constantPrefix + "GL_LIGHT5";// 0x4005, 0x4005
		case 0x4006: return constantPrefix + "GL_LIGHT6";// 0x4006, 0x4006
		case 0x4007: return constantPrefix + "GL_LIGHT7";// 0x4007, 0x4007
		case 0x8001: return constantPrefix + "GL_CONSTANT_COLOR";// 0x8001,
		case 0x8002: return constantPrefix + "GL_ONE_MINUS_CONSTANT_COLOR";// 0x8002,
		case 0x8003: return constantPrefix + "GL_CONSTANT_ALPHA"; //0x8003, 0x8003
		case 0x8004: return constantPrefix + "GL_ONE_MINUS_CONSTANT_ALPHA";// 0x8004, 0x8004
		case 0x8006: return constantPrefix + "GL_FUNC_ADD"; //0x8006, 0x8006
		case 0x8007: return constantPrefix + "GL_MIN";// 0x8007,
		case 0x8008: return constantPrefix + "GL_MAX";// 0x8008, 0x8008
		case 0x800a: return constantPrefix + "GL_FUNC_SUBTRACT";// 0x800a,
		case 0x800b: return constantPrefix + "GL_FUNC_REVERSE_SUBTRACT";// 0x800b,
		case 0x8072: return constantPrefix + "GL_TEXTURE_WRAP_R";// 0x8072,
		case 0x809D: return constantPrefix + "GL_MULTISAMPLE";// 0x809D,
		case 0x812D: return constantPrefix + "GL_CLAMP_TO_BORDER";// 0x812D,
		case 0x812F: return constantPrefix + "GL_CLAMP_TO_EDGE";// 0x812F
		case 0x8137: return constantPrefix + "GL_TEXTURE_WRAP_Q_SGIS";// 0x8137,
		case 0x8192: return constantPrefix + "GL_GENERATE_MIPMAP_HINT";// 0x8192,
		case 0x81F8: return constantPrefix + "GL_LIGHT_MODEL_COLOR_CONTROL";// 0x81F8,
		case 0x81F9: return constantPrefix + "GL_SINGLE_COLOR";// 0x81F9,
		case 0x81FA: return constantPrefix + "GL_SEPARATE_SPECULAR_COLOR"; //0x81FA,
		case 0x8370: return constantPrefix + "GL_MIRRORED_REPEAT";// 0x8370,
		case 0x8450: return constantPrefix + "GL_FOG_COORD_SRC";// 0x8450,
		case 0x8451: return constantPrefix + "GL_FOG_COORD";// 0x8451,
		case 0x8452: return constantPrefix + "GL_FRAGMENT_DEPTH";// 0x8452,
		case 0x8458: return constantPrefix + "GL_COLOR_SUM";// 0x8458,
		case 0x84C0: return constantPrefix + "GL_TEXTURE0";// 0x84C0,
		case 0x84C1: return constantPrefix + "GL_TEXTURE1";// 0x84C1,
		case 0x84C2: return constantPrefix + "GL_TEXTURE2";// 0x84C2,
		case 0x84C3: return constantPrefix + "GL_TEXTURE3";// 0x84C3,
		case 0X84E7: return constantPrefix + "GL_SUBTRACT";// 0x84E7,
		case 0X84EF: return constantPrefix + "GL_TEXTURE_COMPRESSION_HINT"; //0x84EF, 0x84EF
		case 0X8511: return constantPrefix + "GL_NORMAL_MAP"; //0x8511, 0x8511
		case 0X8512: return constantPrefix + "GL_REFLECTION_MAP";// 0x8512, 0x8512
		case 0X8513: return constantPrefix + "GL_TEXTURE_CUBE_MAP"; //0x8513, 0x8513
		case 0X8570: return constantPrefix + "GL_COMBINE"; //0x8570, 0x8570
		case 0X8571: return constantPrefix + "GL_COMBINE_RGB"; //0x8571, 0x8571
		case 0X8572: return constantPrefix + "GL_COMBINE_ALPHA"; //0x8572, 0x8572
		case 0X8574: return constantPrefix + "GL_ADD_SIGNED"; //0x8574, 0x8574
		case 0X8575: return constantPrefix + "GL_INTERPOLATE"; //0x8575,,0x8575,
		case 0X8576: return constantPrefix + "GL_CONSTANT"; //0x8576, 0x8576
		case 0X8577: return constantPrefix + "GL_PRIMARY_COLOR";// 0x8577, 0x8577
		case 0X8578: return constantPrefix + "GL_PREVIOUS"; //0x8578, 0x8578
		case 0X8580: return constantPrefix + "GL_SRC0_RGB"; //0x8580, 0x8580
		case 0X8581: return constantPrefix + "GL_SRC1_RGB"; //0x8581,,0x8581,
		case 0X8582: return constantPrefix + "GL_SRC2_RGB"; //0x8582, 0x8582
		case 0X8588: return constantPrefix + "GL_SRC0_ALPHA"; //0x8588, 0x8588
		case 0X8589: return constantPrefix + "GL_SRC1_ALPHA";// 0x8589, 0x8589
		case 0X858A: return constantPrefix + "GL_SRC2_ALPHA";// 0x858A, 0x858A
		case 0X8590: return constantPrefix + "GL_OPERAND0_RGB";// 0x8590, 0x8590
		case 0X8591: return constantPrefix + "GL_OPERAND1_RGB";// 0x8591, 0x8591
		case 0X8592: return constantPrefix + "GL_OPERAND2_RGB";// 0x8592, 0x8592
		case 0X8598: return constantPrefix + "GL_OPERAND0_ALPHA";// 0x8598, 0x8598
		case 0X8599: return constantPrefix + "GL_OPERAND1_ALPHA";// 0x8599, 0x8599
		case 0X859A: return constantPrefix + "GL_OPERAND2_ALPHA"; //0x859A, 0x859A
		case 0X86AE: return constantPrefix + "GL_DOT3_RGB"; //0x86AE,,0x86AE,
		case 0x08B8B: return constantPrefix + "GL_FRAGMENT_SHADER_DERIVATIVE_HINT";// 0x08B8B,

		}
		// Values not listed come back as their decimal text, so a printed line still compiles as a
		// number.
		return n + "";
	}

	/**
	 * map a side name to its bit value
	 * 
	 * @param string
	 * @return the side bit, 0 if unknown
	 */
	public static int getSides(String string) {
		// Returns the same bits as SIDES. "top" and "up" both give 16, and "down" and "bottom"
		// both give 32. Unknown names give 0, which matches no side. A null string throws
		// NullPointerException.
		if (string.equalsIgnoreCase("front")) {
			return 1;
		} else if (string.equalsIgnoreCase("back")) {
			return 2;
		} else if (string.equalsIgnoreCase("right")) {
			return 4;
		} else if (string.equalsIgnoreCase("left")) {
			return 8;
		} else if (string.equalsIgnoreCase("top")) {
			return 16;
		} else if (string.equalsIgnoreCase("up")) {
			return 16;
		} else if (string.equalsIgnoreCase("down")) {
			return 32;
		} else if (string.equalsIgnoreCase("bottom")) {
			return 32;
		} else {
			return 0;
		}
	}

	/**
	 * the HashMap of all Vertex Buffer Objects. e.g. for Animation Matrix using
	 * tags
	 */
	private static HashMap<String, VertexBufferObject>	vboList				= new HashMap<String, VertexBufferObject>();
	/**
	 * The last Instanciated Vertex Buffer Object
	 */
	private static VertexBufferObject					vbo;
	/**
	 * the corresponding VBO name
	 */
	private static String								vboName				= "vbo";

	/**
	 * get new VBO and write name and program
	 * 
	 * @param name
	 * @param mode
	 * @param displayShader
	 */
	public static void makeVBO(String name, int mode, DisplayShader displayShader) {
		// Replaces the current vbo. Every later vbo* call acts on this object until the next
		// makeVBO, and the printed lines use this name. Before the first makeVBO, vbo is null and
		// those calls throw NullPointerException.
		vbo = new VertexBufferObject(mode);
		int programNr = displayShader.myProgram;
		vbo.programName(programNr);
		vboName = name;
		Utility.out("{ VertexBufferObject " + name + " = new VertexBufferObject(mode);");
		Utility.out("  " + name + ".programName( " + programNr + " );");
	}

	/**
	 * write command with name and set vbo
	 * 
	 */
	public static void endVBO(String VBOName, int vc) {
		// Attribute pointers are set only when there are vertices (vc > 0). The vbo is registered
		// under VBOName either way, replacing any entry with that name.
		if (vc > 0) {
			vbo.vertexAttribPointer(true);
		}
		vboList.put(VBOName, vbo);
		Utility.out("  " + vboName + ".vertexAttribPointer(); }");
	}

	/**
	 * write command with name and corresponding e.g. for mesh
	 * 
	 */
	public static void endVBOMesh(String name, int vc, int n) {
		if (vc > 0) {
			vbo.vertexAttribPointer(n, true);
		}
		vboList.put(name, vbo);
		Utility.out("  " + name + ".vertexAttribPointer(" + n + "); }");
	}

	/**
	 * Writes the command and executes the corresponding vertex append command.
	 * using mesh
	 * 
	 */
	public static void appendVBOMesh(String preName, String name, int vc, int n) {
		if (vc > 0) {
			vbo.vertexAttribPointer(n, false);
		}
		Utility.out("  " + name + ".vertexAttribPointer(" + n + ");");

		// If a vbo is registered under preName, the current one is appended to it. Without such an
		// entry the current vbo is only registered under name.
		if (vboList.containsKey(preName)) {
			vboList.get(preName).appendList(vbo, name);
			Utility.out("  " + preName + ".appendList( " + name + ");");
		}
		vboList.put(name, vbo);
		Utility.out("}");
	}

	/**
	 * gets the old vbo for transitional animation
	 * 
	 * @param preName
	 * @param name
	 */
	public static void initModelMatrixVBOMesh(String preName, String name) {
		float[] m = null;
		// Copies the model matrix of the vbo under preName into the current one. Without such an
		// entry nothing is copied or printed. The line is printed only when that matrix has at
		// least sixteen values.
		if (vboList.containsKey(preName)) {
			m = vboList.get(preName).modelmatrix;
			vbo.initModelMatrix(m);
		}
		if (m == null || m.length < 16)
			return;
		Utility.out("  " + name + ".initModelMatrix(" + m[0] + "," + m[1] + "," + m[2] + "," + m[3] + ",\n" + m[4] + "," + m[5] + "," + m[6] + "," + m[7] + ",\n" + m[8] + "," + m[9] + "," + m[10] + "," + m[11] + ",\n" + m[12] + "," + m[13] + "," + m[14] + "," + m[15] + "," + "); }");
	}

	/**
	 * Writes the command and executes the corresponding vertex
	 * vertexAttribPointer(n, number) command. using mesh
	 * 
	 */
	public static void endVBOMesh(String VBOName, int vc, int n, int number) {
		if (vc > 0) {
			vbo.vertexAttribPointer(n, number);
		}
		vboList.put(VBOName, vbo);
		Utility.out("  " + vboName + ".vertexAttribPointer(" + n + ", " + number + "); }");
	}

	/**
	 * Writes the command and executes the corresponding vboBufferMode command.
	 * using mesh
	 * 
	 */
	public static void vboBufferMode(int n) {
		vbo.bufferMode(n);
		Utility.out("  " + vboName + ".bufferMode( " + n + ");");
	}

	/**
	 * Writes the command and executes the corresponding vboBufferMode command. using mesh
	 * 
	 */
	public static void vboBufferMode(String name, int number, String mode) {
		vbo.vboBufferMode(name, number, mode);
		Utility.out("  " + vboName + ".bufferMode( " + mode + ");");
	}

	/**
	 * Writes the command and executes the corresponding attributeSize command.
	 * using mesh
	 * 
	 */
	public static void vboAttributeSize(String attribName, int n) {
		vbo.attributeSize(attribName, n, GL.GL_FLOAT);
		Utility.out("  " + vboName + ".attributeSize( \"" + attribName + "\" , " + n + ", GL.GL_FLOAT);");
	}

	/**
	 * Writes the command and executes the corresponding vboSaveModelMatrix command.
	 */
	public static void vboSaveModelMatrix() {
		vbo.saveModelMatrix();
		Utility.out("  " + vboName + ".saveModelMatrix();");
	}

	/**
	 * Writes the command and executes the corresponding vboResetModelMatrix command.
	 */
	public static void vboResetModelMatrix() {
		vbo.resetModelMatrix();
		Utility.out("  " + vboName + ".resetModelMatrix();");
	}

	/**
	 * Writes the command and executes the corresponding vboTranslate command.
	 * @param x
	 * @param y
	 * @param z
	 */
	public static void vboTranslate(float x, float y, float z) {
		vbo.translate(x, y, z);
		Utility.out("  " + vboName + ".translate( " + x+ ", " + y+ ", " + z + " );");
	}
	/**
	 * Writes the command and executes the corresponding vboRotateX command.
	 * @param a
	 */
	public static void vboRotateX(float a) {
		vbo.rotateX(a);
		Utility.out("  " + vboName + ".rotateX( " + a+  " );");
	}
	/**
	 * Writes the command and executes the corresponding vboRotateY command.
	 * @param a
	 */
	public static void vboRotateY(float a) {
		vbo.rotateY(a);
		Utility.out("  " + vboName + ".rotateY( " + a+  " );");
	}
	/**
	 * Writes the command and executes the corresponding vboRotateZ command.
	 * @param a
	 */
	public static void vboRotateZ(float a) {
		vbo.rotateZ(a);
		Utility.out("  " + vboName + ".rotateZ( " + a+  " );");
	}
	/**
	 * Writes the command and executes the corresponding vboResetAnimationModelMatrix command.
	 */
	public static void vboResetAnimationModelMatrix(float x,float y,float z) {
		vbo.clearAnimationModelMatrix(x, y, z);
		Utility.out("  " + vboName + ".clearAnimationModelMatrix( " + x + "f, " + y + "f, " + z + "f);");
	}
	/**
	 * Writes the command and executes the corresponding vboTranslateAnimationModelMatrix command.
	 */
	public static void vboTranslateAnimationModelMatrix(float x,float y,float z) {
		vbo.translateAnimationModelMatrix(x, y, z);
		Utility.out("  " + vboName + ".translateAnimationModelMatrix( " + x + "f, " + y + "f, " + z + "f);");
	}

	/**
	 * Writes the command and executes the corresponding vboAnimateRotateX command.
	 * @param a
	 */
	public static void vboAnimateRotateX(float a) {
		vbo.animRotateX(a);
		Utility.out("  " + vboName + ".animRotateX( " + a+  " );");
	}
	/**
	 * Writes the command and executes the corresponding vboAnimateRotateY command.
	 * @param a
	 */
	public static void vboAnimateRotateY(float a) {
		vbo.animRotateY(a);
		Utility.out("  " + vboName + ".animRotateY( " + a+  " );");
	}
	/**
	 * Writes the command and executes the corresponding vboAnimateRotateZ command.
	 * @param a
	 */
	public static void vboAnimateRotateZ(float a) {
		vbo.animRotateZ(a);
		Utility.out("  " + vboName + ".animRotateZ( " + a+  " );");
	}

	/**
	 * Writes the command and executes the corresponding vboAttrib command.
	 * @param name
	 * @param v
	 */
	public static void vboAttrib(String name, float ... v) {
		vbo.attrib(name,v);
		// Every value goes to the vbo, but at most the first four are printed. An empty v prints
		// nothing.
		if (v.length >= 4) {
			Utility.out("  " + vboName + ".attrib( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] + " , " + v[3] +");");	
		}else {
			if (v.length == 3) {
				Utility.out("  " + vboName + ".attrib( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] +");");		
			}else {
				if (v.length == 2) {
					Utility.out("  " + vboName + ".attrib( \"" + name + "\" , " + v[0] + " , " + v[1] +");");		
				}else if (v.length == 1) {
					Utility.out("  " + vboName + ".attrib( \"" + name + "\" , " + v[0] +");");		
				}
			}}
	}
	/**
	 * Writes the command and executes the corresponding vboAttribM command.
	 * @param name
	 * @param v
	 */
	public static void vboAttribM(String name, float ... v) {
		vbo.attribM(name,v);
		// Same printing rule as vboAttrib: at most four values shown, nothing for an empty v.
		if (v.length >= 4) {
			Utility.out("  " + vboName + ".attribM( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] + " , " + v[3] +");");	
		}else {
			if (v.length == 3) {
				Utility.out("  " + vboName + ".attribM( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] +");");		
			}else {
				if (v.length == 2) {
					Utility.out("  " + vboName + ".attribM( \"" + name + "\" , " + v[0] + " , " + v[1] +");");		
				}else if (v.length == 1) {
					Utility.out("  " + vboName + ".attribM( \"" + name + "\" , " + v[0] +");");		
				}
			}}
	}
	/**
	 * Writes the command and executes the corresponding vboVertex command.
	 * @param v
	 */
	public static void vboVertex(float ... v) {
		vbo.vertexA(v);
		// All values reach vertexA, but at most four are printed.
		if (v.length >= 4) {
			Utility.out("  " + vboName + ".vertexA( " + v[0] + " , " + v[1] + " , " + v[2] + " , " + v[3] +"); ");	
		}else {
			if (v.length == 3) {
				Utility.out("  " + vboName + ".vertexA( " + v[0] + " , " + v[1] + " , " + v[2] +");");		
			}else {
				if (v.length == 2) {
					Utility.out("  " + vboName + ".vertexA( " + v[0] + " , " + v[1] +");");		
				}else if (v.length == 1) {
					Utility.out("  " + vboName + ".vertexA( " + v[0] +");");		
				}
			}}
	}

	/**
	 * Writes the command and executes the corresponding vboAttribR command.
	 * @param name
	 * @param v
	 */
	public static void vboAttribR(String name, float... v) {
		// Needs at least three values, and only the first three are used. The line is printed only
		// when exactly three are given.
		vbo.attribR(name, v[0], v[1], v[2]);	
		if (v.length == 3) {
			Utility.out("  " + vboName + ".attribR( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] +");");		
		}
	}
	/**
	 * Writes the command and executes the corresponding vboUniform command.
	 * @param name
	 * @param v
	 */
	public static void vboUniform(String name, float... v) {
		vbo.uniform(name,v);
		// All values go to the vbo, but at most four are printed.
		if (v.length >= 4) {
			Utility.out("  " + vboName + ".uniform( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] + " , " + v[3] +");");	
		}else {
			if (v.length >= 3) {
				Utility.out("  " + vboName + ".uniform( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] +");");		
			}else {
				if (v.length >= 2) {
					Utility.out("  " + vboName + ".uniform( \"" + name + "\" , " + v[0] + " , " + v[1] +");");		
				}else if (v.length >= 1) {
					Utility.out("  " + vboName + ".uniform( \"" + name + "\" , " + v[0] +");");		
				}
			}}
	}

	/**
	 * Writes the command and executes the corresponding vboArrayUniform command.
	 * @param name
	 * @param len
	 * @param v
	 */
	public static void vboArrayUniform(String name,int len, float... v) {
		vbo.arrayUniform(name,len, v);
		if (v.length >= 4) {
			Utility.out("  " + vboName + ".arrayUniform( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] + " , " + v[3] +");");	
		}else {
			if (v.length >= 3) {
				Utility.out("  " + vboName + ".arrayUniform( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] +");");		
			}else {
				if (v.length >= 2) {
					Utility.out("  " + vboName + ".arrayUniform( \"" + name + "\" , " + v[0] + " , " + v[1] +");");		
				}else if (v.length >= 1) {
					Utility.out("  " + vboName + ".arrayUniform( \"" + name + "\" , " + v[0] +");");		
				}
			}}
	}

	/**
	 * Writes the command and executes the corresponding vbo matrix uniform command.
	 * @param name
	 * @param x
	 * @param v
	 */
	public static void vboMatrixUniform(String name,int x, float... v) {
		vbo.matrixUniform(name,x,v);
		if (v.length >= 4) {
			Utility.out("  " + vboName + ".uniformMatrix( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] + " , " + v[3] +");");	
		}else {
			if (v.length >= 3) {
				Utility.out("  " + vboName + ".uniformMatrix( \"" + name + "\" , " + v[0] + " , " + v[1] + " , " + v[2] +");");		
			}else {
				if (v.length >= 2) {
					Utility.out("  " + vboName + ".uniformMatrix( \"" + name + "\" , " + v[0] + " , " + v[1] +");");		
				}else if (v.length >= 1) {
					Utility.out("  " + vboName + ".uniformMatrix( \"" + name + "\" , " + v[0] +");");		
				}
			}}
	}
	/**
	 * Executes the corresponding vbo move command.
	 * @param v
	 */
	public static void vboMove(String[] v) {
		// Nothing is printed for this command.
		vbo.animation(v);
	}
	/**
	 * Executes the corresponding vbo animation table command and hands the vbo
	 * to the renderer.
	 * @param v
	 */
	public static void vboAnimationTable(String[] v) {
		vbo.animationTable(v);
		// RendererOpenGL keeps this object. A later makeVBO replaces the current vbo here but not
		// the one already handed over.
		RendererOpenGL.vbo = vbo;
	}
}
