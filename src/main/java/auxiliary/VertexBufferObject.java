package auxiliary;

import graphic.MakeDisplayList;
import graphic.UniformVariable;
import graphic.Utility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

import renderers.RendererOpenGL;

/**
 * Vertex buffer object of the vbo and vbomesh instructions: one VertexBuffer per attribute, drawn
 * with its shader program and uniforms, followed by the meshes appended to it. Vertices, "M" and
 * "R" attributes are placed with the model matrix while they are read. Each frame the object is
 * drawn from the ExecuteList and moved only by its animation: the Animate values (translation x,
 * y, z, then rotation about x, y, z in degrees) applied in the frame set by animateAt.
 */
public class VertexBufferObject extends ExecuteList {
	private int mode;
	private int program = 0;
	/**
	 * 0 = direct buffer, 1 = VBO, 2 = mapped VBO, as in VertexBuffer
	 */
	private int bufferMode = 1;
	private int usage = GL.GL_STATIC_DRAW;
	/**
	 * Attributes in declaration order; the one named "vertex" takes the positions.
	 */
	private LinkedHashMap<String, VertexBuffer> buffers = new LinkedHashMap<String, VertexBuffer>();
	private int count = 0;
	/**
	 * For a mesh, one index strip per pair of neighbouring rows; null draws the vertices in order.
	 */
	private ArrayList<IntBuffer> strips = null;
	private HashMap<String, UniformVariable> uniforms = new HashMap<String, UniformVariable>();
	private ArrayList<VertexBufferObject> appended = new ArrayList<VertexBufferObject>();

	public float[] modelmatrix = VectorComputation.identity();
	private float[] savedModelMatrix = modelmatrix;
	private float[] animationMatrix = VectorComputation.identity();
	private float[] animationInverse = VectorComputation.identity();
	/**
	 * The matrix the object is drawn with, also sent as uniform "ModelMatrix"; updated in place.
	 */
	private float[] drawMatrix = VectorComputation.identity();

	public AnimationTable animationTable = null;
	private Animate animate = null;
	private float[] animationState = new float[6];

	public VertexBufferObject(int mode) {
		this.mode = mode;
	}

	public void programName(int program) {
		this.program = program;
		UniformVariable u = new UniformVariable(program, "ModelMatrix", null);
		u.setUniformMatrixProgram("ModelMatrix", 4, 4, drawMatrix);
		uniforms.put("ModelMatrix", u);
	}

	public void bufferMode(int n) {
		bufferMode = n;
	}

	/**
	 * mode names the GL usage: static, dynamic or stream (e.g. "dynamic" or "GL_DYNAMIC_DRAW").
	 */
	public void vboBufferMode(String name, int line, String mode) {
		mode = mode.toLowerCase();
		if (mode.contains("static"))
			usage = GL.GL_STATIC_DRAW;
		else if (mode.contains("dynamic"))
			usage = GL.GL_DYNAMIC_DRAW;
		else if (mode.contains("stream"))
			usage = GL.GL_STREAM_DRAW;
		else
			MakeDisplayList.error(0, line, "error VBO " + name + " buffermode usage requires static, dynamic or stream");
	}

	/**
	 * An attribute the shader does not declare is reported and dropped, except "vertex": generic
	 * attribute 0 is the vertex position.
	 */
	public void attributeSize(String attrib, int size, int type) {
		int index = Utility.gl.glGetAttribLocation(program, attrib);
		if (index < 0 && "vertex".equals(attrib))
			index = 0;
		if (index < 0) {
			MakeDisplayList.error(0, 0, "VBO attribute " + attrib + " not found in its shader");
			return;
		}
		VertexBuffer b = new VertexBuffer(index, bufferMode);
		b.size = size;
		b.type = type;
		b.setBufferMode(usage);
		buffers.put(attrib, b);
	}

	public void saveModelMatrix() {
		savedModelMatrix = modelmatrix;
	}

	public void resetModelMatrix() {
		modelmatrix = savedModelMatrix;
	}

	/**
	 * Starts from the model matrix of the mesh this one is appended to.
	 */
	public void initModelMatrix(float[] m) {
		if (m != null)
			modelmatrix = m;
	}

	public void translate(float x, float y, float z) {
		modelmatrix = VectorComputation.translate(modelmatrix, x, y, z);
	}

	public void rotateX(float a) {
		modelmatrix = VectorComputation.rotate(modelmatrix, a, 1, 0, 0);
	}

	public void rotateY(float a) {
		modelmatrix = VectorComputation.rotate(modelmatrix, a, 0, 1, 0);
	}

	public void rotateZ(float a) {
		modelmatrix = VectorComputation.rotate(modelmatrix, a, 0, 0, 1);
	}

	/**
	 * The animation frame starts at (x, y, z) in the current model frame.
	 */
	public void clearAnimationModelMatrix(float x, float y, float z) {
		animationMatrix = VectorComputation.translate(modelmatrix, x, y, z);
	}

	public void translateAnimationModelMatrix(float x, float y, float z) {
		animationMatrix = VectorComputation.translate(animationMatrix, x, y, z);
	}

	public void animRotateX(float a) {
		animationMatrix = VectorComputation.rotate(animationMatrix, a, 1, 0, 0);
	}

	public void animRotateY(float a) {
		animationMatrix = VectorComputation.rotate(animationMatrix, a, 0, 1, 0);
	}

	public void animRotateZ(float a) {
		animationMatrix = VectorComputation.rotate(animationMatrix, a, 0, 0, 1);
	}

	/**
	 * Sets the value the attribute keeps for the following vertices.
	 */
	public void attrib(String name, float... v) {
		VertexBuffer b = buffers.get(name);
		if (b != null)
			b.setVertexAttribute(v);
	}

	/**
	 * As attrib, with the value taken as a point (w = 1) and moved by the model matrix.
	 */
	public void attribM(String name, float... v) {
		attrib(name, VectorComputation.malV(modelmatrix, point(v)));
	}

	/**
	 * As attrib, with the value taken as a direction (a normal) and turned by the model matrix.
	 */
	public void attribR(String name, float x, float y, float z) {
		float[] r = VectorComputation.malV(modelmatrix, new float[] {x, y, z, 0});
		attrib(name, r[0], r[1], r[2]);
	}

	/**
	 * Adds a vertex at v moved by the model matrix, with the current value of every attribute.
	 */
	public void vertexA(float... v) {
		attrib("vertex", VectorComputation.malV(modelmatrix, point(v)));
		for (VertexBuffer b : buffers.values())
			b.setVertexAttribute();
		count++;
	}

	// pads to x, y, z, 1
	private static float[] point(float[] v) {
		float[] p = {0, 0, 0, 1};
		for (int i = 0; i < Math.min(4, v.length); i++)
			p[i] = v[i];
		return p;
	}

	public void uniform(String name, float... v) {
		uniforms.put(name, new UniformVariable(program, name, v));
	}

	public void arrayUniform(String name, int len, float... v) {
		UniformVariable u = new UniformVariable(program, name, len, v);
		u.setUniformVariableProgram(name, len, v);
		uniforms.put(name, u);
	}

	public void matrixUniform(String name, int size, float... v) {
		UniformVariable u = new UniformVariable(program, name, v);
		u.setUniformMatrixProgram(name, size, size, v);
		uniforms.put(name, u);
	}

	public void animationTable(String[] lines) {
		animationTable = new AnimationTable(lines);
	}

	public void animation(String[] lines) {
		animate = new Animate(lines);
	}

	/**
	 * v is drawn after this object, each frame.
	 */
	public void appendList(VertexBufferObject v, String name) {
		appended.add(v);
	}

	/**
	 * Uploads the vertices; add puts the object into the ExecuteList (an appended mesh is drawn by
	 * the mesh it is appended to instead).
	 */
	public void vertexAttribPointer(boolean add) {
		for (VertexBuffer b : buffers.values())
			b.vertexAttribPointer();
		Utility.gl.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
		VectorComputation.gltInvertMatrix(animationMatrix, animationInverse);
		if (add)
			addToExecuteList();
	}

	/**
	 * Mesh of rows of n vertices.
	 */
	public void vertexAttribPointer(int n, boolean add) {
		mesh(n, 1);
		vertexAttribPointer(add);
	}

	/**
	 * number meshes one after another, each of rows of n vertices (a cube: 6 faces of 2 rows of 2).
	 */
	public void vertexAttribPointer(int n, int number) {
		mesh(n, number);
		vertexAttribPointer(true);
	}

	// Strip of rows r+1 and r: r+1,0, r,0, r+1,1, r,1 ...
	private void mesh(int n, int number) {
		strips = new ArrayList<IntBuffer>();
		int rows = count / number / n;
		for (int p = 0; p < number; p++)
			for (int r = p * rows; r + 1 < (p + 1) * rows; r++) {
				IntBuffer strip = ByteBuffer.allocateDirect(2 * n * Integer.SIZE / 8).order(ByteOrder.nativeOrder()).asIntBuffer();
				for (int j = 0; j < n; j++) {
					strip.put((r + 1) * n + j);
					strip.put(r * n + j);
				}
				strip.rewind();
				strips.add(strip);
			}
	}

	/**
	 * Switches this object and the meshes appended to it to the animation state that the
	 * animation table binds to key c. The renderer passes typed keys here; unbound keys change
	 * nothing.
	 */
	public void key(char c) {
		if (animationTable != null)
			changeMovement(animationTable.get(c), RendererOpenGL.currentTime());
	}

	void changeMovement(int n, float t) {
		if (n < 0)
			return;
		if (animate != null)
			animate.changeMovement(animationState, n, t);
		for (VertexBufferObject v : appended)
			v.changeMovement(n, t);
	}

	@Override
	public void draw(GLAutoDrawable drawable) {
		// drawMatrix = F * T * Rx * Ry * Rz * F^-1 with F the animation frame, so the values move
		// the object about that frame and all zero leave it where it was read.
		if (animate != null) {
			animate.getValue(animationState, RendererOpenGL.currentTime());
			float[] a = VectorComputation.translate(animationMatrix, animationState[0], animationState[1], animationState[2]);
			a = VectorComputation.rotate(a, animationState[3], 1, 0, 0);
			a = VectorComputation.rotate(a, animationState[4], 0, 1, 0);
			a = VectorComputation.rotate(a, animationState[5], 0, 0, 1);
			VectorComputation.gltMultiplyMatrix(a, animationInverse, drawMatrix);
		}
		Utility.gl.glUseProgram(program);
		for (Map.Entry<String, UniformVariable> u : uniforms.entrySet())
			u.getValue().set(u.getKey());
		Utility.gl.glPushMatrix();
		Utility.gl.glMultMatrixf(drawMatrix, 0);
		for (VertexBuffer b : buffers.values())
			b.enable();
		if (strips == null)
			Utility.gl.glDrawArrays(mode, 0, count);
		else
			for (IntBuffer strip : strips)
				Utility.gl.glDrawElements(mode, strip.capacity(), GL.GL_UNSIGNED_INT, strip);
		for (VertexBuffer b : buffers.values())
			b.disable();
		Utility.gl.glPopMatrix();
		// back to the standard shader, as DisplayShader.draw(int) does
		Utility.gl.glUseProgram(0);
		for (VertexBufferObject v : appended)
			v.draw(drawable);
	}
}
