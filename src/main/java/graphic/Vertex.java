/*
 * Holds the state of one vertex: position, color, normal, material, fog, point and line settings,
 * up to four texture units and a chain of shader attributes. Each setter raises a matching "new"
 * flag, and gl() sends only the flagged parts through Utility. The copy constructor appends each
 * new vertex to a static singly linked list. When normal drawing is on, positions and normals are
 * collected as point pairs in a static list that drawNormals renders as unlit lines.
 */
package graphic;

import java.util.ArrayList;

import javax.media.opengl.GL;

/*
 * a Vertex may not show the normals but may have it in the vertex Object,
 * Vertex may have new fields or no change
 */
public class Vertex {
	/**
	 * Head of the static vertex chain, set by the first copy-constructed vertex; only the copy
	 * constructor links vertices.
	 */
	public static Vertex list = null;
	/**
	 * Tail of the static chain, so each append takes constant time.
	 */
	static Vertex last = null;
	public Vertex next = null;
	public float red = 1, green = 1, blue = 1, alpha = 1;
	public float x = 0, y = 0, z = 0;
	/**
	 * The default normal points along +z.
	 */
	public float nx = 0, ny = 0, nz = 1;

	Vertex() {

	}

	// create a new Vertex object and add it to the list
	Vertex(Vertex vert) {
		// Linking happens before the null check, so even a vertex built from null joins the chain,
		// keeping its white, origin and +z defaults.
		if (last != null) {
			last.next = this;
		} else {
			list = this;
		}
		last = this;
		if (vert == null)
			return;

		red = vert.red;
		green = vert.green;
		blue = vert.blue;
		alpha = vert.alpha;
		x = vert.x;
		y = vert.y;
		z = vert.z;
		nx = vert.nx;
		ny = vert.ny;
		nz = vert.nz;
	}

	/**
	 * These constructors neither join the static chain nor raise any flag, so gl() sends nothing
	 * for their values until a setter is called.
	 */
	Vertex(float x, float y) {
		this.x = x;
		this.y = y;
	}

	Vertex(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	Vertex(float x, float y, float r, float g, float b, float a) {
		this.x = x;
		this.y = y;
		this.red = r;
		this.green = g;
		this.blue = b;
		this.alpha = a;
	}

	void setXY(float x, float y) {
		this.x = x;
		this.y = y;
		newXY = true;
	}

	void setXY(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		newXY = true;
	}

	void setNormal(float nx, float ny, float nz) {
		this.nx = nx;
		this.ny = ny;
		this.nz = nz;
		newNormal = true;
	}

	void setFogCoord(float fc) {
		fogCoord = fc;
		newFogCoord = true;
	}

	float sCoord = 0;
	float tCoord = 0;
	float rCoord = 0;
	float qCoord = 0;
	float sCoord1 = 0;
	float tCoord1 = 0;
	float rCoord1 = 0;
	float qCoord1 = 0;
	float sCoord2 = 0;
	float tCoord2 = 0;
	float rCoord2 = 0;
	float qCoord2 = 0;
	float sCoord3 = 0;
	float tCoord3 = 0;
	float rCoord3 = 0;
	float qCoord3 = 0;
	/**
	 * Each setter raises its flag and gl() sends only flagged state. The flags are not cleared
	 * there except newPoint, so later gl() calls send the same values again.
	 */
	boolean newColor = false;
	boolean newXY = false;
	boolean newNormal = false;
	boolean newTexCoord = false;
	boolean newTexCoord1 = false;
	boolean newTexCoord2 = false;
	boolean newTexCoord3 = false;
	/**
	 * Per texture unit, the component count passed on with that unit's coordinates.
	 */
	int texCoordCount[] = new int[4];

	/**
	 * The unit index picks one of four s/t/r/q groups. The default branch reports an error through
	 * MakeDisplayList.error.
	 */
	void setTexCoord(int unit, int count, float s, float t, float r, float q) {
		texCoordCount[unit] = count;
		switch (unit) {
		case 0:
			sCoord = s;
			tCoord = t;
			rCoord = r;
			qCoord = q;
			newTexCoord = true;
			break;
		case 1:
			sCoord1 = s;
			tCoord1 = t;
			rCoord1 = r;
			qCoord1 = q;
			newTexCoord1 = true;
			break;
		case 2:
			sCoord2 = s;
			tCoord2 = t;
			rCoord2 = r;
			qCoord2 = q;
			newTexCoord2 = true;
			break;
		case 3:
			sCoord3 = s;
			tCoord3 = t;
			rCoord3 = r;
			qCoord3 = q;
			newTexCoord3 = true;
			break;
		default:
			// error; the texture unit can be 0..3
			MakeDisplayList.error(0, "error in texture unit, only 0..3 allowed");
		}

	}

	/**
	 * Shorthand for texture unit 0.
	 */
	void setTexCoord(int count, float s, float t, float r, float q) {
		setTexCoord(0, count, s, t, r, q);
	}

	void setColor(float r, float g, float b, float a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
		newColor = true;
	}

	void setAmbient(float r, float g, float b, float a) {
		ambRed = r;
		ambGreen = g;
		ambBlue = b;
		ambAlpa = a;
		newAmbient = true;
	}

	void setDiffuse(float r, float g, float b, float a) {
		diffRed = r;
		diffGreen = g;
		diffBlue = b;
		diffAlpa = a;
		newDiffuse = true;
	}

	void setSpecular(float r, float g, float b, float a) {
		specRed = r;
		specGreen = g;
		specBlue = b;
		specAlpa = a;
		newSpecular = true;
	}

	void setShininess(float s) {
		shininess = s;
		newShininess = true;
	}

	void setEmission(float r, float g, float b, float a) {
		emisRed = r;
		emisGreen = g;
		emisBlue = b;
		emisAlpa = a;
		newEmission = true;
	}

	/**
	 * Material colors default to opaque white and are sent only after their setter runs.
	 */
	float ambRed = 1, ambGreen = 1, ambBlue = 1, ambAlpa = 1;
	float diffRed = 1, diffGreen = 1, diffBlue = 1, diffAlpa = 1;
	float specRed = 1, specGreen = 1, specBlue = 1, specAlpa = 1;
	float emisRed = 1, emisGreen = 1, emisBlue = 1, emisAlpa = 1;
	float shininess = 1;
	float fogCoord = 1;
	boolean newAmbient = false;
	boolean newDiffuse = false;
	boolean newFogCoord = false;
	boolean newSpecular = false;
	boolean newEmission = false;
	boolean newShininess = false;

	float pointSize = 1;
	float pointMin = 1;
	float pointMax = 100;
	float pointThreshold = 1;
	/**
	 * Three attenuation coefficients, defaulting to {1, 0, 0}.
	 */
	float[] pointAtten = new float[] { 1.0F, 0, 0 };
	boolean newPoint = false;
	boolean newPointAtt = false;
	boolean newPointMinMax = false;
	boolean newPointThreshold = false;

	/**
	 * Read the point size, attenuation, range and threshold parameters into the vertex.
	 */
	public static void setPoint(String[] sss, int s, int ssize, Vertex vertex) {
		// A find result above zero counts as found. Values are taken from element 1 of makePars,
		// so "size" needs at least two elements, otherwise it falls back to 1.
		int indsize = Utility.find(sss, "size", s, ssize);
		if (indsize > 0) {
			String parCol[] = MakeDisplayList.makePars(sss[indsize]);
			if (parCol.length >= 2)
				vertex.pointSize = MakeDisplayList.fl(parCol[1]);
			else
				vertex.pointSize = 1;
			vertex.newPoint = true;
		}
		indsize = Utility.find(sss, "attenuation", s, ssize);
		if (indsize > 0) {
			String parCol[] = MakeDisplayList.makePars(sss[indsize]);
			if (parCol.length >= 4) {
				vertex.pointAtten[0] = MakeDisplayList.fl(parCol[1]);
				vertex.pointAtten[1] = MakeDisplayList.fl(parCol[2]);
				vertex.pointAtten[2] = MakeDisplayList.fl(parCol[3]);
			} else {
				// The error does not stop the flag below, so the attenuation array is still sent
				// with its current values.
				MakeDisplayList.error(1, "points attenuation requires 3 parameter values");
			}
			vertex.newPointAtt = true;
		}
		// "range", "clamp" and "minmax" are synonyms tried in that order; the first one found is
		// used.
		indsize = Utility.find(sss, "range", s, ssize);
		if (indsize <= 0)
			indsize = Utility.find(sss, "clamp", s, ssize);
		if (indsize <= 0)
			indsize = Utility.find(sss, "minmax", s, ssize);
		if (indsize > 0) {
			String parCol[] = MakeDisplayList.makePars(sss[indsize]);
			if (parCol.length >= 3) {
				vertex.pointMin = MakeDisplayList.fl(parCol[1]);
				vertex.pointMax = MakeDisplayList.fl(parCol[2]);
			} else {
				MakeDisplayList.error(1, "points minmax requires 2 parameter values");
			}
			vertex.newPointMinMax = true;
		}
		indsize = Utility.find(sss, "threshold", s, ssize);
		if (indsize > 0) {
			String parCol[] = MakeDisplayList.makePars(sss[indsize]);
			if (parCol.length >= 2)
				vertex.pointThreshold = MakeDisplayList.fl(parCol[1]);
			else {
				MakeDisplayList.error(1, "points threshold requires 1 parameter values");
			}
			vertex.newPointThreshold = true;
		}
	}

	float lineSize = 1;
	int lineStippleFactor = 1;
	short lineStipple = 1;
	boolean newLineSize = false;
	boolean newLineStipple = false;

	public static void setLine(String[] sss, int s, int ssize, Vertex vertex) {
		int indsize = Utility.find(sss, "size", s, ssize);
		if (indsize > 0) {
			String parCol[] = MakeDisplayList.makePars(sss[indsize]);
			if (parCol.length >= 2)
				vertex.lineSize = MakeDisplayList.fl(parCol[1]);
			else
				vertex.lineSize = 1;
			vertex.newLineSize = true;
		}
		indsize = Utility.find(sss, "stipple", s, ssize);
		if (indsize > 0) {
			String parCol[] = MakeDisplayList.makePars(sss[indsize]);
			if (parCol.length >= 2)
				vertex.lineStipple = (short) MakeDisplayList.in(parCol[1]);
			else
				vertex.lineStipple = 0x0FF;
			vertex.newLineStipple = true;
		}
		indsize = Utility.find(sss, "factor", s, ssize);
		if (indsize > 0) {
			String parCol[] = MakeDisplayList.makePars(sss[indsize]);
			if (parCol.length >= 2)
				vertex.lineStippleFactor = MakeDisplayList.in(parCol[1]);
			else
				vertex.lineStippleFactor = 1;
			// The factor shares newLineStipple with the pattern, so either token makes gl() send
			// both the current factor and the current pattern.
			vertex.newLineStipple = true;
		}
	}

	/**
	 * Newest attribute first; each setVertexAttrb call pushes a node in front of the previous
	 * head.
	 */
	VertexAttrib vertexAttributes = null;

	/**
	 * Set an OpenGL shader vertex attribute. Only 1, 2, 3, 4 element fields are supported.
	 * 
	 * @param attributeLocation vertex attribute location
	 * @param field an OpenGL/ES shader vertex argument
	 */
	public void setVertexAttrb(String name, int attributeLocation, float[] field) {
		vertexAttributes = new VertexAttrib(vertexAttributes, name, attributeLocation, field);
	}

	/**
	 * Set an OpenGL shader vertex attribute. A location matrix can be specified, matrixsize. That creates one
	 * or many vertex attributes. Only 1, 2, 3, 4 element fields are supported.
	 * 
	 * @param attributeLocation first vertex attribute location
	 * @param matrixsize number of vertex attributes
	 * @param field an OpenGL/ES shader vertex argument
	 */
	public void setVertexAttrb(String name, int attributeLocation, int matrixsize, float[] field) {
		vertexAttributes = new VertexAttrib(vertexAttributes, name, attributeLocation, matrixsize, field);
	}

	/**
	 * @return true if a glTex is set
	 */
	boolean gl() {
		// Color, material, normal and fog are sent first, then point and line state, then texture
		// coordinates, and finally shader attributes.
		if (newColor)
			Utility.glColor4f(red, green, blue, alpha);
		if (newAmbient)
			Utility.glAmbient(ambRed, ambGreen, ambBlue, ambAlpa);
		if (newDiffuse)
			Utility.glDiffuse(diffRed, diffGreen, diffBlue, diffAlpa);
		if (newSpecular)
			Utility.glSpecular(specRed, specGreen, specBlue, specAlpa);
		if (newShininess)
			Utility.glShininess(shininess);
		if (newEmission)
			Utility.glEmission(emisRed, emisGreen, emisBlue, emisAlpa);
		if (newNormal)
			Utility.glNormal3f(nx, ny, nz);
		if (newFogCoord)
			Utility.glFogCoord(fogCoord);
		// Point size is the only state whose flag gl() resets, so it is sent once per set.
		if (newPoint) {
			Utility.glPointSize(pointSize);
			newPoint = false;
		}
		if (newPointAtt)
			Utility.glPointParameterfv(pointAtten);
		if (newPointMinMax)
			Utility.glPointParameterf(pointMin, pointMax);
		if (newPointThreshold)
			Utility.glPointParameterf(pointThreshold);

		if (newLineSize)
			Utility.glLineWidth(lineSize);
		if (newLineStipple)
			Utility.glLineStipple(lineStippleFactor, lineStipple);
		if (newTexCoord)
			Utility.glTexCoordf(texCoordCount[0], sCoord, tCoord, rCoord, qCoord);
		if (newTexCoord1)
			Utility.glMultiTexCoordf(1, texCoordCount[1], sCoord1, tCoord1, rCoord1, qCoord1);
		if (newTexCoord2)
			Utility.glMultiTexCoordf(2, texCoordCount[2], sCoord2, tCoord2, rCoord2, qCoord2);
		if (newTexCoord3)
			Utility.glMultiTexCoordf(3, texCoordCount[3], sCoord3, tCoord3, rCoord3, qCoord3);
		// VertexAttrib.draw recurses to the tail before sending, so attributes go out oldest
		// first.
		if (vertexAttributes != null)
			vertexAttributes.draw();
		// Non-short-circuit OR. The result is true when any of the four texture units has
		// coordinates set.
		return newTexCoord | newTexCoord1 | newTexCoord2 | newTexCoord3;
	}

	/**
	 * Flat list read two entries at a time by the draw methods: a line start, then its end.
	 * Entries added through the single-point overloads must therefore come in pairs.
	 */
	static ArrayList<Point> normalList = null;

	/**
	 * @param drawNormals true: draw normals
	 * @return true if a glTex is set
	 */
	public boolean setNormalsAndgl(boolean drawNormals) {
		// State is sent before the normal is recorded. Recording does not touch GL, so only the
		// returned flag depends on gl().
		boolean b = gl();
		setNormals(drawNormals);
		return b;
	}

	public void setNormals(boolean drawNormals) {
		if (drawNormals) {
			if (normalList == null)
				normalList = new ArrayList<Point>();
			// The line runs from the vertex position to the point whose coordinates are the normal
			// components, not to the position plus the normal.
			normalList.add(new Point(x, y, z));
			normalList.add(new Point(nx, ny, nz));
		}
	}

	/**
	 * Adds one point only; the caller supplies the matching start or end with another call.
	 */
	public static void setNormals(boolean drawNormals, float[] v) {
		if (drawNormals) {
			if (normalList == null)
				normalList = new ArrayList<Point>();
			normalList.add(new Point(v[0], v[1], v[2]));
		}
	}

	public static void setNormals(boolean drawNormals, float x, float y, float z) {
		if (drawNormals) {
			if (normalList == null)
				normalList = new ArrayList<Point>();
			normalList.add(new Point(x, y, z));
		}
	}

	public static void drawNormals(boolean drawNormals) {
		if (!drawNormals)
			return;
		if (normalList == null)
			return;
		// Normals are drawn unlit. Lighting is turned back on only when MakeDisplayList.isLighting
		// says it was on.
		MakeDisplayList.gl.glLineWidth(MakeDisplayList.normalWidth);
		MakeDisplayList.gl.glDisable(GL.GL_LIGHTING);
		for (int i = 0; i < normalList.size();) {
			Point p = normalList.get(i++);
			Point n = normalList.get(i++);
			GraphicObjects.drawLine(p.v, n.v);
		}
		if (MakeDisplayList.isLighting)
			MakeDisplayList.gl.glEnable(GL.GL_LIGHTING);
		// Clearing the list means the next frame starts collecting normals from scratch.
		normalList = null;
	}

	/**
	 * Same drawing as drawNormals, but the list is kept, so it can be drawn again and new pairs
	 * add to the old ones.
	 */
	static void drawNormalsContinue(boolean drawNormals) {
		if (!drawNormals)
			return;
		if (normalList == null)
			return;
		MakeDisplayList.gl.glLineWidth(MakeDisplayList.normalWidth);
		MakeDisplayList.gl.glDisable(GL.GL_LIGHTING);
		for (int i = 0; i < normalList.size();) {
			Point p = normalList.get(i++);
			Point n = normalList.get(i++);
			GraphicObjects.drawLine(p.v, n.v);
		}
		if (MakeDisplayList.isLighting)
			MakeDisplayList.gl.glEnable(GL.GL_LIGHTING);
	}

	/**
	 * Keeps the coordinates both as fields and as the array v, which is the form
	 * GraphicObjects.drawLine receives.
	 */
	static class Point {
		public float x, y, z;
		float v[] = { 0, 0, 0 };

		public Point(float x, float y, float z) {
			v[0] = this.x = x;
			v[1] = this.y = y;
			v[2] = this.z = z;
		}

		public Point(float[] v) {
			this.v[0] = x = v[0];
			this.v[1] = y = v[1];
			this.v[2] = z = v[2];
		}
	}
}
