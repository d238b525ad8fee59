package auxiliary;

import graphic.Utility;

import javax.media.opengl.GL;

/**
 * Vector and 4x4 matrix functions. Matrices are float[16] in OpenGL column-major order, element
 * (row, column) at index column*4+row, and translate and rotate multiply from the right as
 * glTranslatef and glRotatef do, so a matrix built with them matches the GL matrix stack.
 */
public class VectorComputation extends Utility {

	/**
	 * new identity matrix
	 */
	public static float[] identity() {
		return new float[] {1, 0, 0, 0,  0, 1, 0, 0,  0, 0, 1, 0,  0, 0, 0, 1};
	}

	/**
	 * product = a·b; product must not be a or b.
	 */
	public static void gltMultiplyMatrix(float[] a, float[] b, float[] product) {
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				product[j*4+i] = a[i]*b[j*4] + a[4+i]*b[j*4+1] + a[8+i]*b[j*4+2] + a[12+i]*b[j*4+3];
	}

	/**
	 * new matrix a·b ("mal" is German for times)
	 */
	public static float[] malX(float[] a, float[] b) {
		float[] product = new float[16];
		gltMultiplyMatrix(a, b, product);
		return product;
	}

	/**
	 * new vector m·v for a 4-component v
	 */
	public static float[] malV(float[] m, float[] v) {
		float[] r = new float[4];
		for (int i = 0; i < 4; i++)
			r[i] = m[i]*v[0] + m[4+i]*v[1] + m[8+i]*v[2] + m[12+i]*v[3];
		return r;
	}

	/**
	 * new matrix m·T(x, y, z), as glTranslatef(x, y, z) on m
	 */
	public static float[] translate(float[] m, float x, float y, float z) {
		float[] t = identity();
		t[12] = x;
		t[13] = y;
		t[14] = z;
		return malX(m, t);
	}

	/**
	 * new matrix m·R, R being the rotation by angle degrees about the axis (x, y, z), as glRotatef
	 */
	public static float[] rotate(float[] m, float angle, float x, float y, float z) {
		float len = (float) Math.sqrt(x*x + y*y + z*z);
		x /= len;
		y /= len;
		z /= len;
		float c = (float) Math.cos(Math.toRadians(angle));
		float s = (float) Math.sin(Math.toRadians(angle));
		float d = 1 - c;
		float[] r = {x*x*d + c,   y*x*d + z*s, x*z*d - y*s, 0,
					 x*y*d - z*s, y*y*d + c,   y*z*d + x*s, 0,
					 x*z*d + y*s, y*z*d - x*s, z*z*d + c,   0,
					 0,           0,           0,           1};
		return malX(m, r);
	}

	/**
	 * rotate about the x, y or z axis; axis is a lower case letter
	 */
	public static float[] rotateXYZ(float[] m, float angle, char axis) {
		return rotate(m, angle, axis == 'x' ? 1 : 0, axis == 'y' ? 1 : 0, axis == 'z' ? 1 : 0);
	}

	/**
	 * Writes the inverse of m into inverse (cofactors over the determinant); m and inverse may be
	 * the same array.
	 */
	public static void gltInvertMatrix(float[] m, float[] inverse) {
		float[] inv = new float[16];
		inv[0] = m[5]*m[10]*m[15] - m[5]*m[11]*m[14] - m[9]*m[6]*m[15] + m[9]*m[7]*m[14] + m[13]*m[6]*m[11] - m[13]*m[7]*m[10];
		inv[4] = -m[4]*m[10]*m[15] + m[4]*m[11]*m[14] + m[8]*m[6]*m[15] - m[8]*m[7]*m[14] - m[12]*m[6]*m[11] + m[12]*m[7]*m[10];
		inv[8] = m[4]*m[9]*m[15] - m[4]*m[11]*m[13] - m[8]*m[5]*m[15] + m[8]*m[7]*m[13] + m[12]*m[5]*m[11] - m[12]*m[7]*m[9];
		inv[12] = -m[4]*m[9]*m[14] + m[4]*m[10]*m[13] + m[8]*m[5]*m[14] - m[8]*m[6]*m[13] - m[12]*m[5]*m[10] + m[12]*m[6]*m[9];
		inv[1] = -m[1]*m[10]*m[15] + m[1]*m[11]*m[14] + m[9]*m[2]*m[15] - m[9]*m[3]*m[14] - m[13]*m[2]*m[11] + m[13]*m[3]*m[10];
		inv[5] = m[0]*m[10]*m[15] - m[0]*m[11]*m[14] - m[8]*m[2]*m[15] + m[8]*m[3]*m[14] + m[12]*m[2]*m[11] - m[12]*m[3]*m[10];
		inv[9] = -m[0]*m[9]*m[15] + m[0]*m[11]*m[13] + m[8]*m[1]*m[15] - m[8]*m[3]*m[13] - m[12]*m[1]*m[11] + m[12]*m[3]*m[9];
		inv[13] = m[0]*m[9]*m[14] - m[0]*m[10]*m[13] - m[8]*m[1]*m[14] + m[8]*m[2]*m[13] + m[12]*m[1]*m[10] - m[12]*m[2]*m[9];
		inv[2] = m[1]*m[6]*m[15] - m[1]*m[7]*m[14] - m[5]*m[2]*m[15] + m[5]*m[3]*m[14] + m[13]*m[2]*m[7] - m[13]*m[3]*m[6];
		inv[6] = -m[0]*m[6]*m[15] + m[0]*m[7]*m[14] + m[4]*m[2]*m[15] - m[4]*m[3]*m[14] - m[12]*m[2]*m[7] + m[12]*m[3]*m[6];
		inv[10] = m[0]*m[5]*m[15] - m[0]*m[7]*m[13] - m[4]*m[1]*m[15] + m[4]*m[3]*m[13] + m[12]*m[1]*m[7] - m[12]*m[3]*m[5];
		inv[14] = -m[0]*m[5]*m[14] + m[0]*m[6]*m[13] + m[4]*m[1]*m[14] - m[4]*m[2]*m[13] - m[12]*m[1]*m[6] + m[12]*m[2]*m[5];
		inv[3] = -m[1]*m[6]*m[11] + m[1]*m[7]*m[10] + m[5]*m[2]*m[11] - m[5]*m[3]*m[10] - m[9]*m[2]*m[7] + m[9]*m[3]*m[6];
		inv[7] = m[0]*m[6]*m[11] - m[0]*m[7]*m[10] - m[4]*m[2]*m[11] + m[4]*m[3]*m[10] + m[8]*m[2]*m[7] - m[8]*m[3]*m[6];
		inv[11] = -m[0]*m[5]*m[11] + m[0]*m[7]*m[9] + m[4]*m[1]*m[11] - m[4]*m[3]*m[9] - m[8]*m[1]*m[7] + m[8]*m[3]*m[5];
		inv[15] = m[0]*m[5]*m[10] - m[0]*m[6]*m[9] - m[4]*m[1]*m[10] + m[4]*m[2]*m[9] + m[8]*m[1]*m[6] - m[8]*m[2]*m[5];
		float det = m[0]*inv[0] + m[1]*inv[4] + m[2]*inv[8] + m[3]*inv[12];
		for (int i = 0; i < 16; i++)
			inverse[i] = inv[i] / det;
	}

	/**
	 * scales v[0..2] to length 1 in place
	 */
	public static void gltNormalizeVector(float[] v) {
		float len = (float) Math.sqrt(v[0]*v[0] + v[1]*v[1] + v[2]*v[2]);
		v[0] /= len;
		v[1] /= len;
		v[2] /= len;
	}

	/**
	 * new vector a×b
	 */
	public static float[] vectorCrossProduct(float[] a, float[] b) {
		return new float[] {a[1]*b[2] - a[2]*b[1], a[2]*b[0] - a[0]*b[2], a[0]*b[1] - a[1]*b[0]};
	}

	/**
	 * Draws a sphere around the origin with normals and texture coordinates, one triangle strip
	 * per stack from the +z pole to the -z pole; s runs once around, t from 1 down to 0.
	 */
	public static void gltDrawSphere(float radius, int slices, int stacks) {
		float drho = (float) Math.PI / stacks;
		float dtheta = 2 * (float) Math.PI / slices;
		for (int i = 0; i < stacks; i++) {
			float rho = i * drho;
			float t = 1 - (float) i / stacks;
			gl.glBegin(GL.GL_TRIANGLE_STRIP);
			for (int j = 0; j <= slices; j++) {
				float theta = j == slices ? 0 : j * dtheta;
				float s = (float) j / slices;
				for (int k = 0; k < 2; k++) {
					float r = rho + k * drho;
					float x = -(float) Math.sin(theta) * (float) Math.sin(r);
					float y = (float) Math.cos(theta) * (float) Math.sin(r);
					float z = (float) Math.cos(r);
					gl.glTexCoord2f(s, t - k * (1f / stacks));
					gl.glNormal3f(x, y, z);
					gl.glVertex3f(x * radius, y * radius, z * radius);
				}
			}
			gl.glEnd();
		}
	}
}
