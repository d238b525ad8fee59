/*
 * Renders one textured quad with dot3 bump mapping through fixed-function multitexturing. Unit 2
 * holds a normalisation cube map addressed by a per-vertex light vector, unit 1 the normal map and
 * unit 3 the color texture, while unit 0 stays disabled. The constructor binds the two 2D
 * textures, builds the shared cube map if none exists and registers the object with the inherited
 * execute list. draw issues the GL calls directly; display runs the same sequence through
 * Utility's gl-named methods and prints text lines with Utility.out. set(float[]) must run before
 * either of them, because both pass matrix to glMultMatrixf.
 */
package auxiliary;

import graphic.Texture;
import graphic.TextureUnit;
import graphic.Utility;
import graphic.Vertex;

import java.nio.ByteBuffer;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

public class BumpMapContainer extends ExecuteList
{
	/**
	 * Read once when the object is created, so Utility.gl must already be set before any instance
	 * is constructed.
	 */
	GL gl = Utility.gl;

	/**
	 * The light position in the quad's local space, recomputed at the start of each draw and
	 * display; only indices 0 to 2 feed the per-vertex light vectors.
	 */
	private float [] lightCoords = new float[16];

	/**
	 * Static, so one cube map is shared by all instances; it is built only while the value is 0 or
	 * negative.
	 */
	static int lightTexture = 0;

	int normalTex = 0;

	int colorTex = 0;

	ByteBuffer normals;

	int parameterQ;

	public BumpMapContainer(String colorTexture, String normalTexture, int normalsSize)
	{
		// The indent raised here is lowered again after the init block, so the printed statements
		// in between appear nested inside "init() {".
		Utility.indent++;Utility.out("init() { // init bump mapping");
		// Keeps the id returned by Texture.bindTexture for draw and display, and prints an
		// equivalent statement.
		colorTex = Texture.bindTexture(colorTexture);Utility.out("{ int n = Texture.bindTexture( \"" + Utility.getConstantOrName(colorTexture) + '\"' + ");");Utility.out ( "  " , "glBindTexture("+ Utility.constantPrefix +"GL_TEXTURE_2D, n); }");
		normalTex = Texture.bindTexture(normalTexture);Utility.out("{ int n = Texture.bindTexture( \"" + Utility.getConstantOrName(normalTexture) + '\"' + ");");Utility.out ( "  " , "glBindTexture("+ Utility.constantPrefix +"GL_TEXTURE_2D, n); }");

		normals = ByteBuffer.allocateDirect(normalsSize * normalsSize * 4);

		// lightTexture
		if (lightTexture <= 0)
		{
			int use;
			int[] t = new int[1];
			// The id that is kept comes from Texture.genTexture; storing it in the static field
			// makes later constructors skip this whole block.
			gl.glGenTextures(1, t, 0);use = Texture.genTexture();
			lightTexture = use;
			// Unit 2 must be active with the cube map bound before GenerateNormalisationCubeMap,
			// because its glTexImage2D calls upload into whatever cube map is bound on the active
			// unit.
			Utility.glActiveTexture(2);
			Utility.glBindTexture(GL.GL_TEXTURE_CUBE_MAP, use,"lightTexture == " + lightTexture);

			Utility.glDisable(GL.GL_TEXTURE_2D);
			Utility.glEnable(GL.GL_TEXTURE_CUBE_MAP);

			// Set up texture environment
			Utility.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
			Utility.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
			Utility.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			Utility.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
			Utility.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_R, GL.GL_CLAMP_TO_EDGE);

			GenerateNormalisationCubeMap(normalsSize);Utility.out("  GenerateNormalisationCubeMap(); }");
		}
		// end lightTexture

		Utility.out("} // end init() bump mapping");Utility.indent--;
		// Registration is the constructor's last step, so the object joins the list only after its
		// textures exist.
		addToExecuteList();
	}

	public static void reset()
	{
		// -1 passes the "<= 0" test, so the next constructor generates and uploads a new cube map.
		lightTexture = -1;
	}

	/**
	 * GL unit enums used by draw; display passes the same units as the plain numbers 2, 1, 3 and
	 * 0.
	 */
	final int TEXTURE_LIGHTMAP = GL.GL_TEXTURE2;

	final int TEXTURE_NORMAL = GL.GL_TEXTURE1;

	final int TEXTURE_COLOR = GL.GL_TEXTURE3;

	final int TEXTURE_IDLE = GL.GL_TEXTURE0;

	/**
	 * Emits one quad in the plane z = vorn. Normal and color coordinates run from (px, py) to (px
	 * + sx, py + sy). Each corner's light-map coordinate is the vector from that corner to
	 * lightCoords with its y component negated. For example, with lightCoords (0, 0, 4) the corner
	 * (-0.5, 0.5, 0) gets (0.5, 0.5, 4). The cube map then returns that direction normalised and
	 * encoded as a color.
	 */
	void drawRectangleCube(float links, float unten, float vorn, float rechts, float oben, float hinten, float px, float sx, float py, float sy)
	{
		gl.glBegin(GL.GL_QUADS);
		gl.glNormal3f(0, 1, 0);

		float x = 1, y = -1, z = 1;

		gl.glMultiTexCoord2f(TEXTURE_NORMAL, px, py);
		gl.glMultiTexCoord3f(TEXTURE_LIGHTMAP, x * (lightCoords[0] - links), y * (lightCoords[1] - oben), z * (lightCoords[2] - vorn));
		// Unit 0 gets coordinates from 0 to 2, but it is disabled while the quad is drawn, so they
		// don't change the color.
		gl.glMultiTexCoord2f(TEXTURE_IDLE, 0, 0);
		gl.glMultiTexCoord2f(TEXTURE_COLOR, px, py);
		gl.glVertex3f(links, oben, vorn);

		gl.glMultiTexCoord2f(TEXTURE_NORMAL, px, py + sy);
		gl.glMultiTexCoord3f(TEXTURE_LIGHTMAP, x * (lightCoords[0] - links), y * (lightCoords[1] - unten), z * (lightCoords[2] - vorn));
		gl.glMultiTexCoord2f(TEXTURE_IDLE, 0, 2);
		gl.glMultiTexCoord2f(TEXTURE_COLOR, px, py + sy);
		gl.glVertex3f(links, unten, vorn);

		gl.glMultiTexCoord2f(TEXTURE_NORMAL, px + sx, py + sy);
		gl.glMultiTexCoord3f(TEXTURE_LIGHTMAP, x * (lightCoords[0] - rechts), y * (lightCoords[1] - unten), z * (lightCoords[2] - vorn));
		gl.glMultiTexCoord2f(TEXTURE_IDLE, 2, 2);
		gl.glMultiTexCoord2f(TEXTURE_COLOR, px + sx, py + sy);
		gl.glVertex3f(rechts, unten, vorn);

		gl.glMultiTexCoord2f(TEXTURE_NORMAL, px + sx, py);
		gl.glMultiTexCoord3f(TEXTURE_LIGHTMAP, x * (lightCoords[0] - rechts), y * (lightCoords[1] - oben), z * (lightCoords[2] - vorn));
		gl.glMultiTexCoord2f(TEXTURE_IDLE, 2, 0);
		gl.glMultiTexCoord2f(TEXTURE_COLOR, px + sx, py);
		gl.glVertex3f(rechts, oben, vorn);

		gl.glEnd();
	}
	
	//---------------------------------- display methods -------------------------------------
	
	void displayRectangleCube(float links, float unten, float vorn, float rechts, float oben, float hinten, float px, float sx, float py, float sy)
	{
		// Same corners and light vectors as drawRectangleCube, written through Utility with
		// integer unit numbers and no coordinate for unit 0.
		Utility.glBegin(GL.GL_QUADS);
		Utility.glNormal3f(0, 1, 0);

		float x = 1, y = -1, z = 1;

		// texture units: 1 = normal, 2 = light map, 3 = color
		Utility.glMultiTexCoord2f(1, px, py);
		Utility.glMultiTexCoord3f(2, x * (lightCoords[0] - links), y * (lightCoords[1] - oben), z * (lightCoords[2] - vorn));
		Utility.glMultiTexCoord2f(3, px, py);
		Utility.glVertex3f(links, oben, vorn);

		Utility.glMultiTexCoord2f(1, px, py + sy);
		Utility.glMultiTexCoord3f(2, x * (lightCoords[0] - links), y * (lightCoords[1] - unten), z * (lightCoords[2] - vorn));
		Utility.glMultiTexCoord2f(3, px, py + sy);
		Utility.glVertex3f(links, unten, vorn);

		Utility.glMultiTexCoord2f(1, px + sx, py + sy);
		Utility.glMultiTexCoord3f(2, x * (lightCoords[0] - rechts), y * (lightCoords[1] - unten), z * (lightCoords[2] - vorn));
		Utility.glMultiTexCoord2f(3, px + sx, py + sy);
		Utility.glVertex3f(rechts, unten, vorn);

		Utility.glMultiTexCoord2f(1, px + sx, py);
		Utility.glMultiTexCoord3f(2, x * (lightCoords[0] - rechts), y * (lightCoords[1] - oben), z * (lightCoords[2] - vorn));
		Utility.glMultiTexCoord2f(3, px + sx, py);
		Utility.glVertex3f(rechts, oben, vorn);

		Utility.glEnd();
	}

	/**
	 * Vertex.list must be non-null, because setNormalsAndgl is called on its head before the loop.
	 * For each vertex whose setNormalsAndgl returns false, texture coordinates come from
	 * TextureUnit.multiCoordLinear using x, y, mx and my.
	 */
	static void polygon(int glPol, float mx, float my)
	{
		Vertex vp = Vertex.list;
		vp.setNormalsAndgl(Utility.drawNormals);
		Utility.glBegin(glPol);
		for(Vertex p = vp; p != null; p = p.next)
		{
			if(!p.setNormalsAndgl(Utility.drawNormals))
				TextureUnit.multiCoordLinear(p.x , p.y , mx , my );
			Utility.glVertex3f(p.x, p.y, p.z);
		}
		Utility.glEnd();

		Vertex.drawNormals(Utility.drawNormals);
	}

	/**
	 * Homogeneous light position with w = 1, taken to local space through invertMatrix.
	 */
	float [] lightPos = {1,1,4,1};

	/**
	 * The quad spans -width/2 to width/2 and -height/2 to height/2 at z = depth. The defaults map
	 * one full texture repeat onto it.
	 */
	float width = 1, height = 1, depth = 0, sx = 1, px = 0, sy = 1, py = 0;

	/**
	 * Keeps the caller's array itself, so later changes to it show up in the next draw.
	 */
	public void set(float [] lightPos, float width, float height, float depth)
	{
		this.lightPos = lightPos;
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	public void set(float px, float sx, float py, float sy)
	{
		this.px = px;
		this.sx = sx;
		this.py = py;
		this.sy = sy;
	}

	/**
	 * 0 leaves the normal and color units disabled; 1 or more turns on the dot3 stage and the
	 * normal map; 2 or more also turns on the color texture.
	 */
	public void set(int state)
	{
		this.state = state;
	}

	/**
	 * Used as GL_COMBINE_RGB on the color unit; GL_INTERPOLATE additionally takes texEnvColor as
	 * the third source.
	 */
	public void setCombine(int combineMode)
	{
		this.combineMode = combineMode;
	}

	/**
	 * glTexEnvfv reads four floats from index 0, so at least four values are needed.
	 */
	public void setColor(float... texEnvColor)
	{
		this.texEnvColor = texEnvColor;
	}

	/**
	 * Null until set(float[]) is called; draw and display both pass it to glMultMatrixf.
	 */
	float [] matrix = null;

	float [] invertMatrix = new float [16];

	public void set(float [] matrix)
	{
		this.matrix = matrix;
		// Computes the inverse once per set, so each frame only needs one matrix-vector product to
		// get lightCoords.
		VectorComputation.gltInvertMatrix(matrix, invertMatrix);
	}
	
	// Maps a component from -1..1 to 0..255, stored as a signed byte
	byte vec2Col(float x)
	{
		// Maps -1..1 onto 0..255. Values of 128 and up are shifted by 256, so the signed byte
		// holds the bit pattern GL_UNSIGNED_BYTE reads. For example, x = 1 gives 255, which is
		// stored as -1 (0xFF); x = 0 gives 127; x = -1 gives 0.
		float xx = 0.5f + 0.5f * x;
		xx = 255 * xx;
		if(xx < 128f)
			return (byte)xx ;
		else
			return (byte)(xx - 256f);
	}
	
	void setvec(ByteBuffer b, float x, float y, float z)
	{
		// Normalises the vector before encoding; each call writes three bytes and advances the
		// buffer position.
		float l = (float) Math.sqrt(x*x + y*y + z*z);
		b.put(vec2Col(x/l));
		b.put(vec2Col(y/l));
		b.put(vec2Col(z/l));
	}
	
	/**
	 * For each of the six faces, fills a size × size RGB buffer with the normalised direction from
	 * the cube centre to each texel centre, then uploads it to that face of the bound cube map.
	 * One axis is fixed at ±c and the other two come from i and j. It always returns true.
	 */
	boolean GenerateNormalisationCubeMap(int size)
	{
		float o = 0.5f;
		// Integer division happens before the float conversion: size 32 gives 16, and size 33 also
		// gives 16. For size 32 the first +X texel is (16, 15.5, 15.5) before normalising.
		float c = size/2;
		ByteBuffer data = ByteBuffer.allocateDirect(size * size * 3);
		for(int j = 0; j < size; ++j)
			for(int i = 0; i < size; ++i)
				setvec(data, c , -(j + o - c) , -(i + o - c ) );
		
		// setvec leaves the position at the end of the buffer; rewinding makes the upload start at
		// the first texel.
		data.position(0);
		gl.glTexImage2D(GL.GL_TEXTURE_CUBE_MAP_POSITIVE_X,0,GL.GL_RGB,size,size,0,GL.GL_RGB,GL.GL_UNSIGNED_BYTE,data);
		// Rewinding again lets the next face overwrite the same buffer from its start.
		data.position(0);
		for(int j = 0; j < size; ++j)
			for(int i = 0; i < size; ++i)
				setvec(data, -(c) , -(j + o - c ) , ( i + o - c));
		data.position(0);
		gl.glTexImage2D(GL.GL_TEXTURE_CUBE_MAP_NEGATIVE_X,0,GL.GL_RGB,size,size,0,GL.GL_RGB,GL.GL_UNSIGNED_BYTE,data);
		data.position(0);
		for(int j = 0; j < size; ++j)
			for(int i = 0; i < size; ++i)
				setvec(data, (i + o - c) , c , (j + o - c ));
		data.position(0);
		gl.glTexImage2D(GL.GL_TEXTURE_CUBE_MAP_POSITIVE_Y,0,GL.GL_RGB,size,size,0,GL.GL_RGB,GL.GL_UNSIGNED_BYTE,data);
		data.position(0);
		for(int j = 0; j < size; ++j)
			for(int i = 0; i < size; ++i)
				setvec(data, (i + o - c) , -c , -(j + o - c ) );
		data.position(0);
		gl.glTexImage2D(GL.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y,0,GL.GL_RGB,size,size,0,GL.GL_RGB,GL.GL_UNSIGNED_BYTE,data);
		data.position(0);
		for(int j = 0; j < size; ++j)
			for(int i = 0; i < size; ++i)
				setvec(data, (i + o - c) , -(j + o - c ) , c );
		data.position(0);
		gl.glTexImage2D(GL.GL_TEXTURE_CUBE_MAP_POSITIVE_Z,0,GL.GL_RGB,size,size,0,GL.GL_RGB,GL.GL_UNSIGNED_BYTE,data);
		data.position(0);
		for(int j = 0; j < size; ++j)
			for(int i = 0; i < size; ++i)
			{
				setvec(data, -(i + o - c) , -(j + o - c ) , -(c));
			}
		data.position(0);
		gl.glTexImage2D(GL.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z,0,GL.GL_RGB,size,size,0,GL.GL_RGB,GL.GL_UNSIGNED_BYTE,data);
		data.position(0);
		return true;
	}

	void bindTexture(int textureID)
	{
		gl.glBindTexture(GL.GL_TEXTURE_2D, textureID);
	}

	/**
	 * Defaults: state 0, so only the light unit is set up, and interpolation on the color unit.
	 */
	int state = 0, combineMode = GL.GL_INTERPOLATE;

	float[] texEnvColor =
	{
		.5f, .5f, .1f, 1.0f
	};

	@Override
	public void draw(GLAutoDrawable a)
	{
		{
			gl.glPushMatrix();

			// The light is brought into the quad's local space with the inverse matrix before
			// glMultMatrixf, because the quad's vertices are given in that local space.
			lightCoords = VectorComputation.malV(invertMatrix,lightPos);

			// lightTexture
			gl.glActiveTexture(TEXTURE_LIGHTMAP);
			gl.glEnable(GL.GL_TEXTURE_CUBE_MAP);
			// Set up the light cube map texture unit
			gl.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			gl.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
			gl.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_R, GL.GL_CLAMP_TO_EDGE);

			if (state >= 1)
			{
				// The units combine in order. Unit 1 replaces the color with the normal-map texel,
				// and this stage then takes the dot3 of that texel and the cube-map light
				// direction, giving the per-pixel diffuse term.
				gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);
				gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB, GL.GL_TEXTURE);
				gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB, GL.GL_PREVIOUS);
				gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB, GL.GL_SRC_COLOR);
				gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB, GL.GL_SRC_COLOR);

				gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB, GL.GL_DOT3_RGB);
			}
			// end lightTexture

			gl.glActiveTexture(TEXTURE_NORMAL);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_R, GL.GL_REPEAT);

			// normalTexture
			gl.glDisable(GL.GL_TEXTURE_CUBE_MAP);

			if (state >= 1)
				gl.glEnable(GL.GL_TEXTURE_2D);
			else
				gl.glDisable(GL.GL_TEXTURE_2D);
			gl.glBindTexture(GL.GL_TEXTURE_2D, normalTex);
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_REPLACE);
			// end normalTexture

			gl.glActiveTexture(TEXTURE_IDLE);
			// Disabled, so this stage has no effect on the color passed to the next units.
			gl.glDisable(GL.GL_TEXTURE_2D);

			gl.glActiveTexture(TEXTURE_COLOR);
			// colorTexture
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_R, GL.GL_REPEAT);

			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);

			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB, combineMode);

			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB, GL.GL_PREVIOUS);
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB, GL.GL_SRC_COLOR);
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB, GL.GL_TEXTURE);
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB, GL.GL_SRC_COLOR);

			// INTERPOLATE computes previous × constant + texture × (1 − constant). With the
			// default color (.5, .5, .1), red is half the dot3 term and half the texture, while
			// blue is 10% dot3 and 90% texture.
			if (combineMode == GL.GL_INTERPOLATE)
			{
				gl.glTexEnvfv(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_COLOR, texEnvColor, 0);

				gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE2_RGB, GL.GL_CONSTANT);
				gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND2_RGB, GL.GL_SRC_COLOR);
			}
			gl.glDisable(GL.GL_TEXTURE_CUBE_MAP);
			// end colorTexture

			if (state >= 2)
				gl.glEnable(GL.GL_TEXTURE_2D);
			else
				gl.glDisable(GL.GL_TEXTURE_2D);

			gl.glBindTexture(GL.GL_TEXTURE_2D, colorTex);
			// The quad's corners are transformed by matrix, which must be non-null here.
			gl.glMultMatrixf(matrix,0);
			drawRectangleCube(-(width) / 2, -(height) / 2, depth, (width) / 2, (height) / 2, depth ,px, sx, py, sy);

			gl.glPopMatrix();

			// Disable texture units
			gl.glActiveTexture(TEXTURE_LIGHTMAP);
			// Resets every unit to MODULATE with both targets disabled; unit TEXTURE_NORMAL is
			// left active on return.
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			gl.glDisable(GL.GL_TEXTURE_2D);
			gl.glDisable(GL.GL_TEXTURE_CUBE_MAP);

			gl.glActiveTexture(TEXTURE_COLOR);
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			gl.glDisable(GL.GL_TEXTURE_2D);
			gl.glDisable(GL.GL_TEXTURE_CUBE_MAP);

			gl.glActiveTexture(TEXTURE_IDLE);
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			gl.glDisable(GL.GL_TEXTURE_2D);
			gl.glDisable(GL.GL_TEXTURE_CUBE_MAP);

			gl.glActiveTexture(TEXTURE_NORMAL);
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);

			gl.glDisable(GL.GL_TEXTURE_2D);
			gl.glDisable(GL.GL_TEXTURE_CUBE_MAP);
		}
	}
	
	/**
	 * Runs the same steps as draw through Utility, but also binds lightTexture to the cube-map
	 * target on unit 2 and prints the light, normal and color values as comments.
	 */
	public void display()
	{
		Utility.out("  display() {");Utility.indent++;
		{
			Utility.glPushMatrix();

			// Also prints the computed local light position as a comment line.
			lightCoords = VectorComputation.malV(invertMatrix,lightPos);Utility.out("  lightCoords = malV(invertMatrix, lightPos);");Utility.out("  // lightCoords = ( " + lightCoords[0] + ", " + lightCoords[1] + ", " + lightCoords[2] + ")");
			Utility.out("  // lightTexture = " + lightTexture);
			Utility.glActiveTexture(2);
			Utility.glEnable(GL.GL_TEXTURE_CUBE_MAP);
			Utility.glBindTexture(GL.GL_TEXTURE_CUBE_MAP, lightTexture);
			// Set up the light cube map texture unit
			Utility.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			Utility.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
			Utility.glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_R, GL.GL_CLAMP_TO_EDGE);

			if (state >= 1)
			{
				Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);
				Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB, GL.GL_PREVIOUS);
				Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB, GL.GL_SRC_COLOR);
				Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB, GL.GL_TEXTURE);
				Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB, GL.GL_SRC_COLOR);

				Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB, GL.GL_DOT3_RGB);
			}
			// end lightTexture
			 
			Utility.out("  // normalTexture = " + normalTex);
			//normal
			Utility.glActiveTexture(1);
			Utility.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
			Utility.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
			Utility.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_R, GL.GL_REPEAT);

			// normalTexture
			Utility.glDisable(GL.GL_TEXTURE_CUBE_MAP);

			if (state >= 1)
				Utility.glEnable(GL.GL_TEXTURE_2D);
			else
				Utility.glDisable(GL.GL_TEXTURE_2D);
			Utility.glBindTexture(GL.GL_TEXTURE_2D, normalTex);
			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_REPLACE);
			//end normal
			
			Utility.glActiveTexture(0);
			//idle
			
			Utility.glDisable(GL.GL_TEXTURE_2D);

			Utility.out("  // colorTexture = " + colorTex);
			//color
			Utility.glActiveTexture(3);
			// colorTexture
			Utility.glDisable(GL.GL_TEXTURE_CUBE_MAP);
			Utility.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
			Utility.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
			Utility.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_R, GL.GL_REPEAT);

			if (state >= 2)
				Utility.glEnable(GL.GL_TEXTURE_2D);
			else
				Utility.glDisable(GL.GL_TEXTURE_2D);

			Utility.glBindTexture(GL.GL_TEXTURE_2D, colorTex);

			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);

			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB, combineMode);

			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB, GL.GL_PREVIOUS);
			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB, GL.GL_SRC_COLOR);
			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB, GL.GL_TEXTURE);
			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB, GL.GL_SRC_COLOR);

			if (combineMode == GL.GL_INTERPOLATE)
			{
				Utility.glTexEnvfv(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_COLOR, texEnvColor);

				Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE2_RGB, GL.GL_CONSTANT);
				Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND2_RGB, GL.GL_SRC_COLOR);
			}
			// end color
			
			Utility.glMultMatrixf(matrix,0);
			displayRectangleCube(-(width) / 2, -(height) / 2, depth, (width) / 2, (height) / 2, depth ,px, sx, py, sy);

			Utility.glPopMatrix();

			// Disable texture units
			Utility.glActiveTexture(2);
			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			Utility.glDisable(GL.GL_TEXTURE_2D);
			Utility.glDisable(GL.GL_TEXTURE_CUBE_MAP);

			Utility.glActiveTexture(3);
			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			Utility.glDisable(GL.GL_TEXTURE_2D);
			Utility.glDisable(GL.GL_TEXTURE_CUBE_MAP);

			Utility.glActiveTexture(0);
			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			Utility.glDisable(GL.GL_TEXTURE_2D);
			Utility.glDisable(GL.GL_TEXTURE_CUBE_MAP);

			Utility.glActiveTexture(1);
			Utility.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);

			Utility.glDisable(GL.GL_TEXTURE_2D);
			Utility.glDisable(GL.GL_TEXTURE_CUBE_MAP);
		}
		// Lowers the indent raised at the start of display, so the printed block closes at the
		// same level it opened.
		Utility.indent--;Utility.out("  } // end display() bump mapping");
	}
}
