/*
 * Collects per-vertex positions and attributes in float lists, copies them into native-order
 * direct byte buffers, and draws them through the fixed-function OpenGL client arrays. Callers set
 * current attribute values with setBuffer. Each VERTEX call then appends a vertex together with a
 * copy of every current attribute. init turns the lists into buffers and registers them with the
 * gl*Pointer calls, and draw enables the listed arrays, issues glDrawArrays over vertexLength
 * vertices and disables them again. setBufferx instead writes into the buffers init created, at a
 * vertex's byte offset, and every instance is appended to a static chain whose head the static
 * draw renders.
 */
package auxiliary;

import graphic.MakeDisplayList;
import graphic.Utility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;


public class VertexArray {
	GL gl = GLU.getCurrentGL();
	/**
	 * Head and tail of a static singly linked chain of every constructed instance, linked through
	 * next; the constructor appends at last.
	 */
	static VertexArray link = null;
	static VertexArray last = null;
	VertexArray next = null;
	ByteBuffer vertices;
	ByteBuffer normal;	
	ByteBuffer color;
	ByteBuffer secondaryColor;
	ByteBuffer fogCoord;
	ByteBuffer texCoord;
	ArrayList<Float> verticesf;
	ArrayList<Float> normalf;	
	ArrayList<Float> colorf;
	ArrayList<Float> secondaryColorf;
	ArrayList<Float> fogCoordf;
	ArrayList<Float> texCoordf;
	ArrayList<Float> texCoordf1;
	ArrayList<Float> texCoordf2;
	ArrayList<Float> texCoordf3;
	/**
	 * Primitive mode used by the static draw; the instance draw takes its mode as a parameter
	 * instead.
	 */
	int mode = GL.GL_QUAD_STRIP;
	final int vertexSize = 3;
	final int normalSize = 3;
	final int colorSize = 4;
	final int secondaryColorSize = 4;
	final int fogCoordSize = 3;
	final int texCoordSize = 2;
	final int texCoordSize1 = 2;
	final int texCoordSize2 = 2;
	final int texCoordSize3 = 2;
	/**
	 * Initial capacity, in vertices, of each float list: set reserves maxSize*size slots, e.g. 300
	 * floats for positions, though the lists still grow past it.
	 */
	final int maxSize = 100;
	/**
	 * Count of vertices appended so far; it is the glDrawArrays count and, in setBufferx, picks
	 * the slot each write goes to.
	 */
	int vertexLength;
	constants[] bufferTypes;
	/**
	 * Current attribute values copied into the lists on every VERTEX call; the defaults are a +Z
	 * normal and opaque black, and only the first size entries of each are used, so texture
	 * coordinates default to 0, 0.
	 */
	float[] normals = {0f, 0f, 1f};
	float[] colors = {0f, 0f, 0f, 1f};
	float[] secColors = {0f, 0f, 0f, 1f};
	float[] fogCoords = {0f, 0f, 0f, 1f};
	float[] texCoords = {0f, 0f, 0f, 1f};
	float[] texCoords1 = {0f, 0f, 0f, 1f};
	float[] texCoords2 = {0f, 0f, 0f, 1f};
	float[] texCoords3 = {0f, 0f, 0f, 1f};
	
	private boolean initialized = false;
	
	public static enum constants {
		VERTEX, NORMAL, COLOR, SECONDARYCOLOR, FOGCOORD, TEXCOORD, TEXCOORD1, TEXCOORD2, TEXCOORD3};

	public static void draw() {
		// Only the head of the chain is drawn, using its own mode field; a null head, as after
		// reset, draws nothing.
		if(link != null)
			link.draw(link.mode);
	}
		
	public static void reset() {
		// Clears only the head; last keeps its old value, but the next constructor sees a null
		// head and restarts the chain with link and last both set to itself.
		link = null;
	}

	/**
	 * bufferTypes is kept as given and decides, for init, draw and the setters, which arrays
	 * exist; the gl argument replaces the one taken from the current context when the field was
	 * initialized.
	 */
	public VertexArray(GL gl, int size, constants... bufferTypes) {
		if(link == null) {
			link = last = this;
		}
		else {
			last.next = this;
			last = this;		
		}
				
		this.gl = gl;
		vertexLength = 0;
		
		this.bufferTypes = bufferTypes;

	}
	
		
	/**
	 * Linear search of bufferTypes; a duplicated type still just answers true.
	 */
	private boolean isType(constants type) {
		for(constants c: bufferTypes) 
			if(c == type)
				return true;
		return false;
	}
	
	/**
	 * Appends the first size values of vals to buf and creates buf on first use. Returns null,
	 * dropping buf, when type is not among bufferTypes.
	 */
	ArrayList<Float> set(ArrayList<Float> buf, float[] vals, int size, constants type) {
		if(!isType(type))
			return null;
		if(buf == null)
			buf = new ArrayList<Float>(maxSize*size);
		// Copying at most vals.length values means a short array appends fewer than size floats,
		// e.g. two values for a four-wide color, which shifts every later vertex in that list.
		for(int i = 0; i < Math.min(size, vals.length); i ++) {
			buf.add(vals[i]);
		}
		return buf;		
	}
	
	public void setBuffer(constants type, float... vals) {
		switch(type) {
		case VERTEX:
			// Without VERTEX in bufferTypes no vertex is recorded and vertexLength stays
			// unchanged.
			if(!isType(type))
				return;
			if(vals.length < 3)
				MakeDisplayList.error(0, "VERTEX requires 3 parameters");
			// Every set call here passes VERTEX as the type, so once VERTEX is listed each
			// attribute list gets its current value appended whether or not that attribute's own
			// type is listed; e.g. two vertices leave 6 floats in verticesf and 8 in colorf.
			verticesf = set(verticesf, vals, vertexSize, type);
			normalf = set(normalf, normals, normalSize, type);
			colorf = set(colorf, colors, colorSize, type);
			secondaryColorf = set(secondaryColorf, secColors, secondaryColorSize, type);
			fogCoordf = set(fogCoordf, fogCoords, fogCoordSize, type);
			texCoordf = set(texCoordf, texCoords, texCoordSize, type);	
			texCoordf1 = set(texCoordf1, texCoords1, texCoordSize1, type);
			texCoordf2 = set(texCoordf2, texCoords2, texCoordSize2, type);
			texCoordf3 = set(texCoordf3, texCoords3, texCoordSize3, type);
			
			Utility.println(vertexLength + ": " + vals[0] + ", " + vals[1] + ", " + vals[2] + ", ");
			
			// Incremented only after the appends, so vertexLength equals the number of positions
			// stored.
			vertexLength ++;
			return;
		case NORMAL:
			// The array itself is stored before the length check, so it becomes the current normal
			// for following VERTEX calls even when it is short.
			normals = vals;
			if(vals.length < 3)
				MakeDisplayList.error(0, "NORMAL requires 3 parameters");
			return;
			
		case COLOR:
			colors = vals;
			if(vals.length < 4)
				MakeDisplayList.error(0, "COLOR requires 4 parameters");
			
			Utility.println("Color: "+vals.length + ": " + vals[0] + ", " + vals[1] + ", " + vals[2] + ", ");

			return;
			
		case SECONDARYCOLOR:
			secColors = vals;
			if(vals.length < 4)
				MakeDisplayList.error(0, "SECONDARYCOLOR requires 4 parameters");
			return;
			
		case FOGCOORD:
			fogCoords = vals;
			if(vals.length < 3)
				MakeDisplayList.error(0, "FOGCOORD requires 3 parameters");
			return;
		case TEXCOORD:
			texCoords = vals;
			if(vals.length < 2)
				MakeDisplayList.error(0, "TEXCOORD requires 2 parameters");
			return;
		}
	}
	
	
	/**
	 * Writes one tuple straight into the buffer init created for that type, at the slot given by
	 * the current vertexLength; only VERTEX advances vertexLength, so a vertex's attributes must
	 * be written before its VERTEX call, and an unlisted type or short array writes nothing.
	 */
	public void setBufferx(constants type, float... vals) {
		switch(type) {
		case VERTEX:
			if(!isType(type))
				return;
			if(vals.length < 3) {
				MakeDisplayList.error(0, "VERTEX requires 3 parameters");
				return;
			}
			// n is the float index of this vertex's first component and (n+i)*4 its byte offset:
			// with vertexLength 2 the writes hit floats 6 to 8, bytes 24 to 35; absolute putFloat
			// leaves the buffer position at 0.
			int n = vertexLength*vertexSize;
			for(int i = 0; i < vertexSize; i ++) {
				vertices.putFloat((n+i)*4, vals[i]);
			}
			Utility.println(vertexLength + ": " + vals[0] + ", " + vals[1] + ", " + vals[2] + ", ");
			vertexLength ++;
			return;
		case NORMAL:
			if(!isType(type))
				return;
			if(vals.length < 3) {
				MakeDisplayList.error(0, "NORMAL requires 3 parameters");
				return;
			}
			n = vertexLength*normalSize;
			for(int i = 0; i < normalSize; i ++) {
				normal.putFloat((n+i)*4, vals[i]);
			}
			return;
		case COLOR:
			if(!isType(type))
				return;
			if(vals.length < 4) {
				MakeDisplayList.error(0, "COLOR requires 4 parameters");
				return;
			}
			// Colors step four floats per vertex, so vertexLength 2 writes floats 8 to 11, bytes
			// 32 to 47.
			n = vertexLength*colorSize;
			for(int i = 0; i < colorSize; i ++) {
				color.putFloat((n+i)*4, vals[i]);
			}
			return;
		case SECONDARYCOLOR:
			if(!isType(type))
				return;
			if(vals.length < 4) {
				MakeDisplayList.error(0, "SECONDARYCOLOR requires 4 parameters");
				return;
			}
			n = vertexLength*secondaryColorSize;
			for(int i = 0; i < secondaryColorSize; i ++) {
				secondaryColor.putFloat((n+i)*4, vals[i]);
			}
			return;
		case FOGCOORD:
			if(!isType(type))
				return;
			if(vals.length < 3) {
				MakeDisplayList.error(0, "FOGCOORD requires 3 parameters");
				return;
			}
			n = vertexLength*fogCoordSize;
			for(int i = 0; i < fogCoordSize; i ++) {
				fogCoord.putFloat((n+i)*4, vals[i]);
			}
			return;
		case TEXCOORD:
			if(!isType(type))
				return;
			if(vals.length < 2) {
				MakeDisplayList.error(0, "TEXCOORD requires 2 parameters");
				return;
			}
			n = vertexLength*texCoordSize;
			for(int i = 0; i < texCoordSize; i ++) {
				texCoord.putFloat((n+i)*4, vals[i]);
			}
			return;
		}
	}
	
	/**
	 * Copies the list into a native-order direct buffer as the GL pointer calls expect; it
	 * reserves vals.size()*4*8 bytes, e.g. 256 bytes for 8 floats of which 32 are written, and the
	 * final position(0) makes GL and readers start at the first float.
	 */
	ByteBuffer set(ArrayList<Float> vals) {
		if(vals == null) return null;
		ByteBuffer tmp = ByteBuffer.allocateDirect(vals.size()*4*8);
		tmp.order(ByteOrder.nativeOrder());
		tmp.position(0);
		for(float flt: vals) 
			tmp.putFloat(flt);
		tmp.position(0);
		return tmp;
	}
	
	/**
	 * Runs lazily from draw or test; each listed type becomes a direct buffer handed to its
	 * client-array pointer, and a type whose list was never filled is given a null buffer.
	 */
	public void init() {
		for(constants c: bufferTypes) { 
			switch(c) {
			case VERTEX:
	 			gl.glVertexPointer(vertexSize, GL.GL_FLOAT, 0, vertices = set(verticesf));
	 			// The position and normal lists are dropped once copied; the other lists stay
	 			// referenced.
	 			verticesf = null;
				break;
			case NORMAL:
				gl.glNormalPointer(GL.GL_FLOAT, 0, normal = set(normalf));
				normalf = null;
				break;
			case COLOR:
				gl.glColorPointer(colorSize, GL.GL_FLOAT, 0, color = set(colorf));
				break;
			case SECONDARYCOLOR:
				gl.glSecondaryColorPointer(secondaryColorSize, GL.GL_FLOAT, 0, secondaryColor = set(secondaryColorf));
				break;
			case FOGCOORD:
				// One fog coordinate per vertex: the first of each stored tuple.
				gl.glFogCoordPointer(GL.GL_FLOAT, fogCoordSize*4, fogCoord = set(fogCoordf));
				break;
			case TEXCOORD:  
				gl.glTexCoordPointer(texCoordSize, GL.GL_FLOAT, 0, texCoord = set(texCoordf));
				break;
			case	TEXCOORD1:  
				// Each extra texture set is registered on its own client texture unit, then unit 0
				// is made active again so later texture-coordinate calls, including TEXCOORD, stay
				// on unit 0.
				gl.glClientActiveTexture(GL.GL_TEXTURE1);
				gl.glTexCoordPointer(texCoordSize1, GL.GL_FLOAT, 0, set(texCoordf1));
				gl.glClientActiveTexture(GL.GL_TEXTURE0);
				break;
			case	TEXCOORD2:  
				gl.glClientActiveTexture(GL.GL_TEXTURE2);
				gl.glTexCoordPointer(texCoordSize2, GL.GL_FLOAT, 0, set(texCoordf2));
				gl.glClientActiveTexture(GL.GL_TEXTURE0);
				break;
			case	TEXCOORD3:  
				gl.glClientActiveTexture(GL.GL_TEXTURE3);
				gl.glTexCoordPointer(texCoordSize3, GL.GL_FLOAT, 0, set(texCoordf3));
				gl.glClientActiveTexture(GL.GL_TEXTURE0);
				break;
			}
		}
		initialized = true;
	}
	
	/**
	 * Enabling and disabling the client states around the single glDrawArrays call keeps these
	 * arrays from staying enabled for other drawing; it reads vertexLength vertices starting at
	 * index 0.
	 */
	public void draw(int mode) {
		if(!initialized)
			init();
		setEnableClientState();
		gl.glDrawArrays(mode, 0, vertexLength);
  		setDisableClientState();
	}
	
	/**
	 * Prints each listed buffer's first vertexLength*size floats using relative getFloat, which
	 * advances each buffer's position and leaves it there; the three extra texture sets are not
	 * printed.
	 */
	public void test(int mode) {
		if(!initialized)
			init();
		for(constants c: bufferTypes) {
			switch(c) {
			case VERTEX:
				System.out.print("VERTEX: ");
				for(int i = 0; i < vertexLength*vertexSize; i ++)
					System.out.print(vertices.getFloat()+", ");
				System.out.println();
				break;
			case NORMAL:
				System.out.print("NORMAL: ");
				for(int i = 0; i < vertexLength*normalSize; i ++)
					System.out.print(normal.getFloat()+", ");
				System.out.println();
				break;
			case COLOR:
				System.out.print("COLOR: ");
				for(int i = 0; i < vertexLength*colorSize; i ++)
					System.out.print(color.getFloat()+", ");
				System.out.println();
				break;
			case SECONDARYCOLOR:
				System.out.print("SECONDARYCOLOR: ");
				for(int i = 0; i < vertexLength*secondaryColorSize; i ++)
					System.out.print(secondaryColor.getFloat()+", ");
				System.out.println();
				break;
			case FOGCOORD:
				System.out.print("FOGCOORD: ");
				for(int i = 0; i < vertexLength*fogCoordSize; i ++)
					System.out.print(fogCoord.getFloat()+", ");
				System.out.println();
				break;
			case TEXCOORD:
				System.out.print("TEXCOORD: ");
				for(int i = 0; i < vertexLength*texCoordSize; i ++)
					System.out.print(texCoord.getFloat()+", ");
				System.out.println();
				break;
			}
		}
	}
	
	private void setEnableClientState() {
		for(constants c: bufferTypes) {
			switch(c) {
			case VERTEX:
				gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
				break;
			case NORMAL:
				gl.glEnableClientState(GL.GL_NORMAL_ARRAY);
				break;
			case COLOR:
				gl.glEnableClientState(GL.GL_COLOR_ARRAY);
				break;
			case SECONDARYCOLOR:
				gl.glEnableClientState(GL.GL_SECONDARY_COLOR_ARRAY);
				break;
			case FOGCOORD:
				gl.glEnableClientState(GL.GL_FOG_COORD_ARRAY);
				break;
			case TEXCOORD:
				gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
				break;
			case TEXCOORD1: case TEXCOORD2: case TEXCOORD3:
				// The unit is the offset from TEXCOORD: TEXCOORD2 has ordinal 7 and TEXCOORD
				// ordinal 5, so it selects GL_TEXTURE0 + 2.
				gl.glClientActiveTexture(GL.GL_TEXTURE0 + c.ordinal() - constants.TEXCOORD.ordinal());
				gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
				gl.glClientActiveTexture(GL.GL_TEXTURE0);
				break;
			}
		}
	}
	
	private void setDisableClientState() {
		for(constants c: bufferTypes) {
			switch(c) {
			case VERTEX:
				gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
				break;
			case NORMAL:
				gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
				break;
			case COLOR:
				gl.glDisableClientState(GL.GL_COLOR_ARRAY);
				break;
			case SECONDARYCOLOR:
				gl.glDisableClientState(GL.GL_SECONDARY_COLOR_ARRAY);
				break;
			case FOGCOORD:
				gl.glDisableClientState(GL.GL_FOG_COORD_ARRAY);
				break;
			case TEXCOORD:
				gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
				break;
			case TEXCOORD1: case TEXCOORD2: case TEXCOORD3:
				// Same unit arithmetic as when enabling, with unit 0 restored afterwards.
				gl.glClientActiveTexture(GL.GL_TEXTURE0 + c.ordinal() - constants.TEXCOORD.ordinal());
				gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
				gl.glClientActiveTexture(GL.GL_TEXTURE0);
				break;
			}	
		}
	}
		
}
