/*
 * Builds one generic vertex attribute array: callers set a current value, each
 * setVertexAttribute() call appends its first size components as one vertex, and
 * vertexAttribPointer uploads the collected floats once. Depending on the constructor's mode the
 * data ends up in a client-side direct buffer, a VBO filled with glBufferData, or a VBO filled
 * through glMapBuffer. enable and disable then attach the attribute at index before drawing and
 * detach it afterwards, binding the VBO when one is used.
 */
package auxiliary;

import graphic.Utility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import javax.media.opengl.GL;

class VertexBuffer {	
	private ByteBuffer buffer;
	
	// arrayBufferMode: 0 = direct buffer, 1 = VBO, otherwise mapped VBO
	public VertexBuffer(int index, int arrayBufferMode) {
		this.index = index;
		if(arrayBufferMode == 0) {
			map = false;
			vbo = false;
		}
		else if(arrayBufferMode == 1) {
			vbo = true;
			map = false;
		}
		else {
			map = true; 
			vbo = true;
		}
			
	}
		
	private ArrayList<Float> fbuffer = new ArrayList<Float>();
	private int vertCount = 0;
		
	protected int index;
	protected int size;	// size of tuple
	protected int type;	// usually GL_FLOAT
	protected int typeSize = Float.SIZE/8;	// point size for 32-bits float
	protected int bind;	// buffer binding object
	protected int stride;
	protected int arrayBind = GL.GL_ARRAY_BUFFER;
	protected int buffermode = GL.GL_STATIC_DRAW;
	protected boolean normalized = false;

	private float[] values = {0, 0, 0, 1};
	
	/**
	 * Unset components keep 0, 0, 0, 1 and extra ones are dropped, so setVertexAttribute(5, 6)
	 * gives 5, 6, 0, 1.
	 */
	public void setVertexAttribute(float ... xy) {
		float[] v = {0, 0, 0, 1};
		int n = Math.min(v.length, xy.length);
		for(int i = 0; i < n; i ++)
			v[i] = xy[i];
		values = v;
	}

	/**
	 * Appends the first size components of the current value, so size must not exceed 4; once
	 * vertexAttribPointer has set fbuffer to null, further vertices are ignored.
	 */
	protected void setVertexAttribute() {
		if(fbuffer == null) return;
		
		for(int i = 0; i < size; i ++)
			fbuffer.add(values[i]);
		vertCount ++;
	}
	
	public void setBufferMode() {
		buffermode = GL.GL_STATIC_DRAW;
	}
	
	public void setBufferMode(int buffermode) {
		this.buffermode = buffermode;
	}


	private boolean vbo = false;
	private boolean map = false;
	private int vboName = 0;
	
	public int vertexAttribPointer() {
		// void glVertexAttribPointer(GLuint index, GLint size, GLenum type, GLboolean normalized, GLsizei stride, const GLvoid * pointer);
		if(fbuffer != null && fbuffer.size() > 0) {
			if(map) {			
				vboName = bindBuffer(GL.GL_ARRAY_BUFFER);								
				// allocate the VBO storage, then map it and fill it directly
				Utility.gl.glBufferData( GL.GL_ARRAY_BUFFER, size*typeSize*vertCount, null, buffermode );
				buffer = Utility.gl.glMapBuffer(GL.GL_ARRAY_BUFFER, GL.GL_WRITE_ONLY);				
				buffer.order(ByteOrder.nativeOrder());
				buffer.position(0);
				
				for(float flt: fbuffer)
					buffer.putFloat(flt);
				fbuffer = null;
				Utility.gl.glUnmapBuffer(GL.GL_ARRAY_BUFFER);
				
				buffer = null;		
			}
			else {
				// fill a direct buffer
				buffer = ByteBuffer.allocateDirect(size * vertCount * typeSize);
				buffer.order(ByteOrder.nativeOrder());

				for(float flt: fbuffer)
					buffer.putFloat(flt);
				fbuffer = null;				
				// Rewinding makes glBufferData and the client pointer read from the first float.
				buffer.position(0);		
				
				if(vbo) {
					// use VBO with Buffer Data
					vboName = bindBuffer(GL.GL_ARRAY_BUFFER);				
					Utility.gl.glBufferData( GL.GL_ARRAY_BUFFER, size*typeSize*vertCount, buffer, buffermode );
					Utility.gl.glVertexAttribPointer( index, size, type, normalized, stride, 0L );
				}
				else {
					// use Buffer
					Utility.gl.glVertexAttribPointer(index, size, type, normalized, stride, buffer);					
				}
			}		
		}
		else {
			// Reached when nothing was appended or the data was already uploaded, since fbuffer is
			// null afterwards; a second call therefore creates no new buffer.
			Utility.println("index = " + index+", length of buffer is "+(fbuffer == null ? 0 : fbuffer.size()));
		}
		return vertCount;
	}
	

	/**
	 * Generates a fresh buffer name on every call and records the target in arrayBind, which
	 * enable and disable reuse.
	 */
	public int bindBuffer(int ArrBuf) {
		arrayBind = ArrBuf;
		int[] m_vertexBuffer = new int[1];			
		Utility.gl.glGenBuffers(1, m_vertexBuffer, 0);
		bind = m_vertexBuffer[0]; 
		Utility.gl.glBindBuffer(ArrBuf, bind);
		return bind;
	}

	
	public void enable() {
		// While a buffer is bound to GL_ARRAY_BUFFER the pointer argument is a byte offset into
		// it, so 0L means the start of the VBO.
		if(vbo) {
			// bind vbo buffer
			Utility.gl.glBindBuffer(arrayBind, vboName);
			// and set pointer to buffer
			Utility.gl.glVertexAttribPointer( index, size, type, normalized, stride, 0L );			
		}
		else {
			// or for GL.GL_ARRAY_BUFFER, pass CPU buffer to pointer:
			Utility.gl.glVertexAttribPointer(index, size, type, normalized, stride, buffer);			
		}
		Utility.gl.glEnableVertexAttribArray(index);
	}
	
	public void disable() {
		Utility.gl.glDisableVertexAttribArray(index);
		// Unbinding lets later client-memory pointers be read as addresses again rather than as
		// offsets into this VBO.
		if(vbo)
			Utility.gl.glBindBuffer(arrayBind, 0);
	}
}
