/*
 * Draws 3D shapes with OpenGL immediate-mode calls. The shapes are GLUT solids and wireframes
 * picked by name, discs, rings and ellipses, cones, ellipsoids, tori, boxes split into strips,
 * wedge slopes, inward-facing skybox faces, and polygons taken from flat float lists or from the
 * Vertex linked list. Texture coordinates are set before each vertex, either directly or through
 * TextureUnit helpers. Shared static state includes the lazily built name table, the skybox
 * extents that skybox stores for normTexCoordVertex, and normalListBuffer. Code that visualises
 * normals queues segments with addLine until drawLine() draws them as unlit lines and clears the
 * queue.
 */
package graphic;

import auxiliary.VertexArray;

import java.util.ArrayList;
import java.util.HashMap;

import javax.media.opengl.GL;

public class GraphicObjects extends Utility {
	/**
	 * Name-to-shape table, left null until the first getGlutType call builds it through
	 * setGlutTypes.
	 */
	private static HashMap<String,glutType> glutTypes = null;
	/**
	 * Skybox extents along x, y and z. skybox stores them before emitting any face, and
	 * normTexCoordVertex multiplies the unit-cube corners by them, so they must be set before that
	 * helper runs.
	 */
	static float sizex,sizeY,sizeZ;
	/**
	 * sqrt(1/3) is about 0.577. A corner direction (±1,±1,±1) scaled by it has length sqrt(3·1/3)
	 * = 1, so skybox normals come out unit length without normalising.
	 */
	static float normalScale = (float)Math.sqrt(1/3f);
	/**
	 * Queue of position/direction pair arrays filled by addLine. drawLine() consumes it and resets
	 * it to null.
	 */
	static ArrayList<float[][]> normalListBuffer = null;

	/**
	 * Draws the solid GLUT cone, then passes the text of the equivalent GLUT call to out.
	 */
	static void glutCone(float base, float height, int slices, int stacks) {
		glut.glutSolidCone(base, height, slices, stacks);
		out("  glut.glutSolidCone( "+base+", "+height+", "+slices+", "+stacks+");");
	}
	/**
	 * Only size reaches GLUT. The other three parameters exist so that drawGlut can call every
	 * shape with the same four values.
	 */
	static void glutCube(float size, float outerradius, int sides, int rings) {
		glut.glutSolidCube(size);
		out("  glut.glutSolidCube( "+size+");");
	}
	static void glutCylinder(float radius, float height, int slices, int stacks) {
		glut.glutSolidCylinder(radius, height, slices, stacks);
		out("  glut.glutSolidCylinder( "+radius+", "+height+", "+slices+", "+stacks+");");
	}
	/**
	 * GLUT draws the dodecahedron at its built-in size, so none of the four arguments are read.
	 */
	static void glutDodecahedron(float innerradius, float outerradius, int sides, int rings) {
		glut.glutSolidDodecahedron();
		out("  glut.glutSolidDodecahedron();");
	}
	/**
	 * A size other than 1 is applied with glScale to the current matrix before drawing. This
	 * method neither pushes nor pops that matrix, and the text passed to out omits the scale.
	 */
	static void glutIcosahedron(float size, float outerradius, int sides, int rings) {
		if (size != 1.0f) glScale(size, size, size);
		glut.glutSolidIcosahedron();
		out("  glut.glutSolidIcosahedron();");
	}
	static void glutOctahedron(float innerradius, float outerradius, int sides, int rings) {
		glut.glutSolidOctahedron();
		out("  glut.glutSolidOctahedron();");
	}
	static void glutRhombicDodecahedron(float innerradius, float outerradius, int sides, int rings) {
		glut.glutSolidRhombicDodecahedron();
		out("  glut.glutSolidRhombicDodecahedron();");
	}
	/**
	 * outerradius is not passed on. sides and rings become GLUT's slices and stacks.
	 */
	static void glutSphere(float radius, float outerradius, int sides, int rings) {
		glut.glutSolidSphere(radius,sides,rings);
		out("  glut.glutSolidSphere( "+radius+", "+sides+", "+rings+");");
	}
	/**
	 * Takes a single scale, so drawGlut passes only its first numeric argument here.
	 */
	static void glutTeapot(float scale) {
		glut.glutSolidTeapot(scale, false);
		out("  glut.glutSolidTeapot( "+scale+", false);");
	}
	static void glutTetrahedron(float scale, float outerradius, int sides, int rings) {		
		glut.glutSolidTetrahedron();
		out("  glut.glutSolidTetrahedron( );");
	}
	/**
	 * All four values reach GLUT unchanged, in the order inner radius, outer radius, sides, rings.
	 */
	static void glutTorus(float innerradius, float outerradius, int sides, int rings) {
		glut.glutSolidTorus(innerradius, outerradius, sides, rings);
		out("  glut.glutSolidTorus( "+innerradius+", "+outerradius+", "+sides+", "+rings+");");
	}	
	/**
	 * The wire variants mirror the solid ones argument for argument. Each one draws the outline
	 * form and passes out the text of the wire call.
	 */
	static void glutWiredCone(float base, float height, int slices, int stacks) {
		glut.glutWireCone(base, height, slices, stacks);
		out("  glut.glutWireCone( "+base+", "+height+", "+slices+", "+stacks+");");
	}
	static void glutWiredCube(float size, float outerradius, int sides, int rings) {
		glut.glutWireCube(size);
		out("  glut.glutWireCube( "+size+");");
	}
	static void glutWiredCylinder(float radius, float height, int slices, int stacks) {
		glut.glutWireCylinder(radius, height, slices, stacks);
		out("  glut.glutWireCylinder( "+radius+", "+height+", "+slices+", "+stacks+");");
	}
	static void glutWiredDodecahedron(float innerradius, float outerradius, int sides, int rings) {
		glut.glutWireDodecahedron();
		out("  glut.glutWireDodecahedron();");
	}
	static void glutWiredIcosahedron(float innerradius, float outerradius, int sides, int rings) {
		glut.glutWireIcosahedron();
		out("  glut.glutWireIcosahedron();");
	}
	static void glutWiredOctahedron(float innerradius, float outerradius, int sides, int rings) {
		glut.glutWireOctahedron();
		out("  glut.glutWireOctahedron();");
	}
	static void glutWiredRhombicDodecahedron(float innerradius, float outerradius, int sides, int rings) {
		glut.glutWireRhombicDodecahedron();
		out("  glut.glutWireRhombicDodecahedron();");
	}
	static void glutWiredSphere(float radius, float outerradius, int sides, int rings) {
		glut.glutWireSphere(radius,sides,rings);
		out("  glut.glutWireSphere( "+radius+", "+sides+", "+rings+");");
	}
	/**
	 * Unlike glutTeapot, this one has the common four-parameter shape, but only scale reaches
	 * GLUT.
	 */
	static void glutWiredTeapot(float scale,float outerradius, int sides, int rings) {
		glut.glutWireTeapot(scale, false);
		out("  glut.glutWireTeapot( "+scale+", false);");
	}
	static void glutWiredTetrahedron(float scale, float outerradius, int sides, int rings) {	
		glut.glutWireTetrahedron();
		out("  glut.glutWireTetrahedron( );");
	}
	static void glutWiredTorus(float innerradius, float outerradius, int sides, int rings) {
		glut.glutWireTorus(innerradius, outerradius, sides, rings);
		out("  glut.glutWireTorus( "+innerradius+", "+outerradius+", "+sides+", "+rings+");");
	}	
	
	/**
	 * Resolves every shape name. Lookup is case-sensitive, so any name not in
	 * the table, including a differently cased one, yields nil.
	 */
	private static glutType getGlutType(String s) {
		// Builds the table on the first lookup, so callers need no set-up step.
		if (glutTypes == null) setGlutTypes();		
		glutType gt = glutTypes.get(s);
		// Unknown names map to nil rather than null. Switching on a null enum in drawGlut would
		// throw a NullPointerException.
		if (gt == null) return glutType.nil;
		return gt;
	}
	private static void setGlutTypes() {
		// Repeated calls are no-ops once the table exists.
		if (glutTypes != null) return;
		// Capacity 16 with the default load factor 0.75 gives a resize threshold of 12, so the 11
		// entries below fit without rehashing. nil gets no key and is reached only through a
		// failed lookup.
		glutTypes = new HashMap<String,glutType>(16);
		glutTypes.put("cone", glutType.cone);
		glutTypes.put("cube", glutType.cube);
		glutTypes.put("cylinder", glutType.cylinder);
		glutTypes.put("dodecahedron", glutType.dodecahedron);
		glutTypes.put("icosahedron", glutType.icosahedron);
		glutTypes.put("octahedron", glutType.octahedron);
		glutTypes.put("rhombicdodecahedron", glutType.rhombicdodecahedron);
		glutTypes.put("sphere", glutType.sphere);
		glutTypes.put("teapot", glutType.teapot);
		glutTypes.put("tetrahedron", glutType.tetrahedron);
		glutTypes.put("torus", glutType.torus);
	}

	/**
	 * Picks a GLUT shape by name and draws it solid or wired. The four numbers take each shape's
	 * meaning: for cone innerradius is the base and outerradius the height, for cube innerradius
	 * is the edge size, and for sphere innerradius is the radius while sides and rings become
	 * slices and stacks.
	 */
	public static void drawGlut(String name, boolean wired, float innerradius, float outerradius, int sides, int rings) {
		glutType type = getGlutType(name);
		if (wired) {
			switch (type) {
				case cone : glutWiredCone(innerradius, outerradius, sides, rings); break;
				case cube : glutWiredCube(innerradius, outerradius, sides, rings); break;
				case cylinder : glutWiredCylinder(innerradius, outerradius, sides, rings);break;
				case dodecahedron : glutWiredDodecahedron(innerradius, outerradius, sides, rings);break;
				case icosahedron : glutWiredIcosahedron(innerradius, outerradius, sides, rings);break;
				case octahedron : glutWiredOctahedron(innerradius, outerradius, sides, rings);break;
				case rhombicdodecahedron : glutWiredRhombicDodecahedron(innerradius, outerradius, sides, rings);break;
				case sphere : glutWiredSphere(innerradius, outerradius, sides, rings);break;
				case teapot : glutWiredTeapot(innerradius, outerradius, sides, rings);break;
				case tetrahedron : glutWiredTetrahedron(innerradius, outerradius, sides, rings);break;
				case torus : glutWiredTorus(innerradius, outerradius, sides, rings);break;
				// nil lands here, so an unknown or differently cased name such as "Cube" draws a
				// torus from the same four values.
				default :  glutWiredTorus(innerradius, outerradius, sides, rings); break;  		
			}
		} else {
			switch (type) {
				case cone : glutCone(innerradius, outerradius, sides, rings); break;
				case cube : glutCube(innerradius, outerradius, sides, rings); break;
				case cylinder : glutCylinder(innerradius, outerradius, sides, rings);break;
				case dodecahedron : glutDodecahedron(innerradius, outerradius, sides, rings);break;
				case icosahedron : glutIcosahedron(innerradius, outerradius, sides, rings);break;
				case octahedron : glutOctahedron(innerradius, outerradius, sides, rings);break;
				case rhombicdodecahedron : glutRhombicDodecahedron(innerradius, outerradius, sides, rings);break;
				case sphere : glutSphere(innerradius, outerradius, sides, rings);break;
				// The solid teapot receives only innerradius, used as its scale.
				case teapot : glutTeapot(innerradius);break;
				case tetrahedron : glutTetrahedron(innerradius, outerradius, sides, rings);break;
				case torus : glutTorus(innerradius, outerradius, sides, rings);break;
				default :  glutTorus(innerradius, outerradius, sides, rings); break;   		
			}
		}
	}
	
	/**
	 * Fills a disc of the given radius in the XZ plane at y = 0 with an upward normal. The polygon
	 * has corners+1 vertices because the loop runs to i == corners and repeats the start point,
	 * closing the outline.
	 */
	static void circle(float radius, int corners, float phase, float px ,float sx, float py ,float sy) {
		out("circle("+radius+", "+corners+", "+phase+", "+px+", "+sx+", "+py+", "+sy+")");
		// phase arrives in degrees and is converted once, because sin and cos below receive
		// radians.
		float phi = (float)Math.toRadians(phase);
		glBegin(GL.GL_POLYGON);
		// Angle step per corner. For example, corners = 6 gives 2π/6, about 1.047 rad, between
		// vertices.
		float fak = (float)(2.0*Math.PI)/corners;
		for (int i=0;i<=corners;i++) {
			// The texture circle is centred at (0.5+px, 0.5+py) with radii sx/2 and sy/2, so px =
			// py = 0 and sx = sy = 1 map the disc onto the unit square. At i = 0 with phase 0, the
			// vertex (0,0,radius) gets texture coordinates (0.5, 1).
			glTexCoord2f(px+0.5f+sx*sin(i*fak+phi)/2,py+0.5f+sy*cos(i*fak+phi)/2);
			glNormal3f(0,1.0f,0);
			glVertex3f(radius*sin(i*fak+phi),0.0f,radius*cos(i*fak+phi));
		}
		glEnd();
	}
	/**
	 * Draws a flat ring between radiusInside and radius as one quad strip. Each step emits the
	 * inner vertex, then the outer one.
	 */
	static void circle(float radius, float radiusInside, int corners, float phase, float px, float sx, float py, float sy) {		
		// A zero or negative inner radius has no hole, so the call falls back to the solid disc.
		if (radiusInside <= 0) { circle(radius,corners,phase,px,sx,py,sy); return; }
		out("circle("+radius+", "+radiusInside+", "+corners+", "+phase+", "+px+", "+sx+", "+py+", "+sy+")");		
		glBegin(GL.GL_QUAD_STRIP);
		// Set once before the loop, because GL keeps the current normal for every later vertex in
		// the strip.
		glNormal3f(0,1.0f,0);
		// Scales the inner texture radius relative to the outer /2 factor. For example, radius 2
		// and radiusInside 1 give v = 0.25, so the inner edge samples at radius 0.25·sx and the
		// outer edge at 0.5·sx.
		float v = radiusInside/radius/2;
		for (int i=0;i<=corners;i++) {
			glTexCoord2f(0.5f+px+sx*sin(i*3.1415927f*2.0/corners)*v,0.5f+py+sy*cos(i*3.1415927f*2.0/corners)*v);
			glVertex3f(radiusInside*sin(i*3.1415927f*2.0/corners),0.0f,radiusInside*cos(i*3.1415927f*2.0/corners));	
			glTexCoord2f(0.5f+px+sx*sin(i*3.1415927f*2.0/corners)/2,0.5f+py+sy*cos(i*3.1415927f*2.0/corners)/2);
			glVertex3f(radius*sin(i*3.1415927f*2.0/corners),0.0f,radius*cos(i*3.1415927f*2.0/corners));
		}
		glEnd();
	}
	/**
	 * Forwards the four texture parameters as the varargs of polygon2, which then sets coordinates
	 * for texture unit 0 only.
	 */
	static void polygon(ArrayList<Float> verts,float px ,float sx, float py ,float sy) {
		polygon2(verts, px,sx, py,sy); 
	}

	/**
	 * Draws a polygon in the z = 0 plane from a flat list x0,y0,x1,y1,… with a +Z normal. ps holds
	 * groups of four per texture unit: s offset, s divisor, t offset, t divisor. At least four
	 * values are required, because unit 0 is always read.
	 */
	static void polygon2(ArrayList<Float> verts,float ...ps) {
		gl.glBegin(GL.GL_POLYGON);
		glNormal3f(0, 0, 1);
		// Visits odd indices, so each pass takes (i-1, i) as one x,y pair. A trailing unpaired
		// value is ignored.
		for(int i=1; i < verts.size();i=i+2) {
			// texture units 3, 2, 1 get coordinates only if enough parameters are given
			if (ps.length >= 16)
				glMultiTexCoord2f(GL.GL_TEXTURE3,0.5f-(ps[12]+verts.get(i-1)/ps[13]),0.5f-(ps[14]+verts.get(i)/ps[15]));
			if (ps.length >= 12)
				glMultiTexCoord2f(GL.GL_TEXTURE2,0.5f-(ps[8]+verts.get(i-1)/ps[9]),0.5f-(ps[10]+verts.get(i)/ps[11]));
			if (ps.length >= 8)
				glMultiTexCoord2f(GL.GL_TEXTURE1,0.5f-(ps[4]+verts.get(i-1)/ps[5]),0.5f-(ps[6]+verts.get(i)/ps[7]));
			// Each coordinate is 0.5 − (offset + coordinate/divisor). For example, ps = {0,2,0,2}
			// and vertex (1,1) give (0.5−0.5, 0.5−0.5) = (0,0). Coordinates precede glVertex3f
			// because GL binds the current texture coordinates to the vertex when it is emitted.
			glMultiTexCoord2f(GL.GL_TEXTURE0,0.5f-(ps[0]+verts.get(i-1)/ps[1]),0.5f-(ps[2]+verts.get(i)/ps[3]));
			glVertex3f(verts.get(i-1),verts.get(i),0);
		}
		gl.glEnd();
	}
	/**
	 * Same flat x,y layout and +Z normal as polygon2, but TextureUnit.multiCoordLinear derives the
	 * coordinates from each position and mx, my.
	 */
	static void polygon(ArrayList<Float> verts, float mx, float my) {
		glBegin(GL.GL_POLYGON);
		glNormal3f(0, 0, 1);
		for(int i=1; i < verts.size();i=i+2) {
			TextureUnit.multiCoordLinear(verts.get(i-1),verts.get(i),mx,my);
			glVertex3f(verts.get(i-1),verts.get(i),0);
		}
		glEnd();		
	}
	
	/**
	 * Emits the Vertex.list chain, following next until null, as primitive glPol. Vertex.list must
	 * be non-null, because setNormalsAndgl is called on the head before glBegin.
	 */
	static void polygon(int glPol,float mx, float my) {
		Vertex v =  Vertex.list;
		v.setNormalsAndgl(drawNormals);
		glBegin(glPol);
		while (v != null) {			
			// When setNormalsAndgl returns false, the texture coordinates are computed linearly
			// from the vertex's x and y instead.
			if (!v.setNormalsAndgl(drawNormals)) TextureUnit.multiCoordLinear(v.x,v.y,mx,my);
			glVertex3f(v.x,v.y,v.z);
			v = v.next;
		}
		glEnd();
		// Runs after glEnd, so any lines it draws fall outside the glPol primitive.
		Vertex.drawNormals(drawNormals);			
	}
	/**
	 * Same walk as polygon(int,float,float). It first replaces GLWrapper.vertexArray with a fresh
	 * VertexArray for this call, and after glEnd calls that array's draw and test with the same
	 * primitive type.
	 */
	static void polygonVA(int glPol, float mx, float my) {
		Vertex v =  Vertex.list;
		GLWrapper.vertexArray= new VertexArray(gl, 100, VertexArray.constants.VERTEX, VertexArray.constants.NORMAL, VertexArray.constants.COLOR);
		v.setNormalsAndgl(drawNormals);
		glBegin(glPol);
		while (v != null) {			
			if (!v.setNormalsAndgl(drawNormals)) TextureUnit.multiCoordLinear(v.x,v.y,mx,my);
			glVertex3f(v.x,v.y,v.z);
			v = v.next;
		}
		glEnd();
		GLWrapper.vertexArray.draw(glPol);
		GLWrapper.vertexArray.test(glPol);			
		Vertex.drawNormals(drawNormals);
	}
	/**
	 * Walks Vertex.list like polygon(int,…) without the normals pass. Texture coordinates fall
	 * back to the linear mapping whenever gl() returns false. An empty list yields an empty
	 * glBegin/glEnd pair.
	 */
	static void polygonRadial(int glPol,float mx, float my) {
		glBegin(glPol);
		Vertex v =  Vertex.list;
		while (v != null) {			
			if (!v.gl()) TextureUnit.multiCoordLinear(v.x,v.y,mx,my);
			glVertex3f(v.x,v.y,v.z);
			v = v.next;
		}
		glEnd();		
	}
	
	/**
	 * Vertex k takes the k-th normal, three entries each; a vertex past the list gets (0,0,1).
	 */
	static void polygon(ArrayList<Float> verts, ArrayList<Float> normals, float mx, float my) {
		glBegin(GL.GL_POLYGON);
		out("  ", "gl.glBegin(GL.GL_POLYGON);");
		// norm points at the z entry of the current normal triple. Starting at 2 means the check
		// below guarantees all three values exist. With six normal values, vertex 0 reads indices
		// 0–2, vertex 1 reads 3–5, and vertex 2 (norm = 8) gets the default.
		int norm = 2;
		for(int i=1; i < verts.size(); i += 2) {
			TextureUnit.multiCoordLinear(verts.get(i-1),verts.get(i),mx,my);
			if (norm < normals.size())
				glNormal3f(normals.get(norm-2), normals.get(norm-1), normals.get((norm)));
			else glNormal3f(0, 0, 1);
			norm += 3;
			glVertex3f(verts.get(i-1),verts.get(i),0);
		}
		glEnd();		
	}

	/**
	 * Draws one textured quad with a single face normal. Each ps array is {s0, width, t0, height}
	 * for one texture unit. The corners get (s0,t0), (s0,t0+h), (s0+w,t0+h) and (s0+w,t0) in
	 * order, so {0,1,0,1} maps the unit square. All four arrays need at least four entries,
	 * because every value is read before the per-unit checks.
	 */
	static void polygonQuad3(float[] vert1, float[] vert2, float[] vert3, float[] vert4,
						      float[] ps0, float[] ps1, float[] ps2, float[] ps3
							 ) {

		// normal() negates the cross product, so passing vert3 before vert2 gives the face's
		// expected side. Setting it before glBegin works because the current normal persists.
		glNormal3fv(normal(vert1, vert3, vert2));
		
		glBegin(GL.GL_QUADS);
		polygonQuad3MultiTexCoord(ps0[0],ps0[2], ps1[0],ps1[2], ps2[0],ps2[2], ps3[0], ps3[2]); 
		glVertex3f(vert1[0],vert1[1],vert1[2]);
		polygonQuad3MultiTexCoord(ps0[0],ps0[2]+ps0[3], ps1[0],ps1[2]+ps1[3], ps2[0],ps2[2]+ps2[3], ps3[0], ps3[2]+ps3[3]); 
		glVertex3f(vert2[0],vert2[1],vert2[2]);
		polygonQuad3MultiTexCoord(ps0[0]+ps0[1],ps0[2]+ps0[3], ps1[0]+ps1[1],ps1[2]+ps1[3], ps2[0]+ps2[1],ps2[2]+ps2[3], ps3[0]+ps3[1], ps3[2]+ps3[3]); 
		glVertex3f(vert3[0],vert3[1],vert3[2]);
		polygonQuad3MultiTexCoord(ps0[0]+ps0[1],ps0[2], ps1[0]+ps1[1],ps1[2], ps2[0]+ps2[1],ps2[2], ps3[0]+ps3[1], ps3[2]); 
		glVertex3f(vert4[0],vert4[1],vert4[2]);
		glEnd();
	}
	/**
	 * Draws one quad with texture coordinates taken from two chosen components of the vertices: ss
	 * for s and st for t, each an index 0–2. s and t are the larger extents along those axes
	 * across opposite edges, so the longer edge spans one texture unit. A zero extent makes the
	 * division yield infinity or NaN.
	 */
	static void quadForSlope(float[] vert1, float[] vert2, float[] vert3, float[] vert4, int ss, int st ) {
		glNormal3fv(normal(vert1, vert3, vert2));
		// For example, with ss = 0 and x values vert1 = 0, vert4 = 4, vert2 = 1 and vert3 = 3, s =
		// max(4,2) = 4, so vert4 gets s = 1.
		float s = max(abs(vert4[ss]-vert1[ss]),abs(vert2[ss]-vert3[ss]));
		float t = max(abs(vert1[st]-vert2[st]),abs(vert3[st]-vert4[st]));
		glBegin(GL.GL_QUADS);
		TextureUnit.multiCoordLinear(vert1[ss]/s,vert1[st]/t);		
		glVertex3f(vert1[0],vert1[1],vert1[2]);
		TextureUnit.multiCoordLinear(vert2[ss]/s,vert2[st]/t);
		glVertex3f(vert2[0],vert2[1],vert2[2]);
		TextureUnit.multiCoordLinear(vert3[ss]/s,vert3[st]/t);
		glVertex3f(vert3[0],vert3[1],vert3[2]);
		TextureUnit.multiCoordLinear(vert4[ss]/s,vert4[st]/t);
		glVertex3f(vert4[0],vert4[1],vert4[2]);
		glEnd();
	}
	/**
	 * Tessellates a quad into stepY rows of triangle strips with stepX+1 column pairs each. It
	 * bilinearly blends the corners so that grid point (x,y) = (0,0) is vert1, (0,1) is vert2,
	 * (1,1) is vert3 and (1,0) is vert4. One face normal is used for every vertex.
	 */
	static void quadForSlope(float[] vert1, float[] vert2, float[] vert3, float[] vert4, int n, int stepX, int stepY) {
		float normal[] = normal(vert1, vert3, vert2);
		glNormal3fv(normal);
		// n picks the face orientation. s comes from z for n = 2 or 3 and from x otherwise, and t
		// comes from y for n < 4 and from z otherwise. The same choice, with a sign, reappears in
		// the texture calls below.
		int ss = (n == 2 || n == 3) ? 2 : 0;
		int st = (n < 4 ) ? 1 : 2;
		float texS = max(abs(vert4[ss]-vert1[ss]),abs(vert2[ss]-vert3[ss]));
		float texT = max(abs(vert1[st]-vert2[st]),abs(vert3[st]-vert4[st]));
		float[][] vertnorm = null;
		// Each vertnorm entry pair is a position followed by the face normal, the layout
		// drawLine(float[][]) expects.
		if (drawNormals) vertnorm = new float[2*(stepX+1)*(stepY+1)][3];
		int normCount = 0;
		// Rows advance from y = 0 to 1. For example, stepY = 2 gives the bands 0–0.5 and 0.5–1.
		for (int yy = 0; yy < stepY; yy++) {
			normCount = 0;
			float y =  ((float) yy) /  stepY;
			float y2 = ((float)(yy+1)) / stepY;
			glBegin(GL.GL_TRIANGLE_STRIP);
			for (int xx = 0; xx <= stepX; xx++) {
				float x =  ((float)xx) / stepX;
				// bilinear interpolation between the four corners
				float ux = (1-x) * (1-y) * vert1[0] + (1-x) * y * vert2[0] + x * y * vert3[0] + x * (1-y) * vert4[0];
				float uy = (1-x) * (1-y) * vert1[1] + (1-x) * y * vert2[1] + x * y * vert3[1] + x * (1-y) * vert4[1];
				float uz = (1-x) * (1-y) * vert1[2] + (1-x) * y * vert2[2] + x * y * vert3[2] + x * (1-y) * vert4[2];
				// s is ux, uz, −uz or −ux for n = 1, 2, 3 or other values, and t is uy, uz or −uz
				// for n < 4, n == 5 or other values, each divided by the face extent.
				TextureUnit.multiCoordLinear((n == 1 ? ux : n == 2 ? uz : n == 3 ? -uz : -ux)/texS, (n < 4 ? uy : n == 5 ? uz : -uz)/texT);
				glVertex3f(ux, uy, uz);
				if (drawNormals) {
					vertnorm[normCount][0]=ux;vertnorm[normCount][1]=uy;vertnorm[normCount++][2]=uz;
					vertnorm[normCount][0]=normal[0];vertnorm[normCount][1]=normal[1];vertnorm[normCount++][2]=normal[2];
				}
				ux = (1-x) * (1-y2) * vert1[0] + (1-x) * y2 * vert2[0] + x * y2 * vert3[0] + x * (1-y2) * vert4[0];
				uy = (1-x) * (1-y2) * vert1[1] + (1-x) * y2 * vert2[1] + x * y2 * vert3[1] + x * (1-y2) * vert4[1];
				uz = (1-x) * (1-y2) * vert1[2] + (1-x) * y2 * vert2[2] + x * y2 * vert3[2] + x * (1-y2) * vert4[2];
				TextureUnit.multiCoordLinear((n == 1 ? ux : n == 2 ? uz : n == 3 ? -uz : -ux)/texS, (n < 4 ? uy : n == 5 ? uz : -uz)/texT);
				glVertex3f(ux, uy, uz);
				// The upper point of each column is recorded only in the last row, so every grid
				// point gets exactly one normal line across all rows.
				if (drawNormals && (yy==(stepY-1))) {
					vertnorm[normCount][0]=ux;vertnorm[normCount][1]=uy;vertnorm[normCount++][2]=uz;
					vertnorm[normCount][0]=normal[0];vertnorm[normCount][1]=normal[1];vertnorm[normCount++][2]=normal[2];					
				}
			}
			glEnd();
			// The row's lines are only queued here. They appear when a later drawLine() call
			// empties the buffer, and each row gets a fresh array because addLine keeps the
			// reference.
			if (drawNormals) {
				addLine(vertnorm);
				vertnorm = new float[2*(stepX+1)*(stepY+1)][3];				
			}			
		}		
	}
	/**
	 * Sets coordinates for units 3 down to 0. A unit is set only when MakeDisplayList has a 2D or
	 * cube texture index of at least 0 for it, so units without a texture are skipped.
	 */
	static void polygonQuad3MultiTexCoord(float ps0x, float ps0y, float ps1x, float ps1y, float ps2x, float ps2y, float ps3x, float ps3y) {
		if ((MakeDisplayList.indexTexture3 >= 0) || (MakeDisplayList.indexCubeTexture3 >=0) ) glMultiTexCoord2f(GL.GL_TEXTURE3,ps3x,ps3y);
		if ((MakeDisplayList.indexTexture2 >= 0) || (MakeDisplayList.indexCubeTexture2 >=0) ) glMultiTexCoord2f(GL.GL_TEXTURE2,ps2x,ps2y);
		if ((MakeDisplayList.indexTexture1 >= 0) || (MakeDisplayList.indexCubeTexture1 >=0) ) glMultiTexCoord2f(GL.GL_TEXTURE1,ps1x,ps1y);
		if ((MakeDisplayList.indexTexture0 >= 0) || (MakeDisplayList.indexCubeTexture0 >=0) ) glMultiTexCoord2f(GL.GL_TEXTURE0,ps0x,ps0y);
	}
	/**
	 * Draws a quad strip from flat x,y pairs at z = 0 with a +Z normal. Pairs must arrive in the
	 * alternating order GL_QUAD_STRIP expects.
	 */
	static void polygonQuad2(ArrayList<Float> verts,float mx, float my) {
		glBegin(GL.GL_QUAD_STRIP);
		glNormal3f(0, 0, 1);
		for(int i=1; i < verts.size();i=i+2) {
			TextureUnit.multiCoordLinear(verts.get(i-1),verts.get(i),mx,my);
			glVertex3f(verts.get(i-1),verts.get(i),0);
			// After each vertex, passes Vertex.setNormals first the position, then the +Z normal,
			// each together with drawNormals.
			Vertex.setNormals(drawNormals,verts.get(i-1), verts.get(i),0);
			Vertex.setNormals(drawNormals,0,0,1);
		}
		glEnd();		
	}
	/**
	 * Draws up to six inward-facing textured faces of a box centred at the origin, chosen by the
	 * bits of sides. Each face gets its own texture named from textureName. Texture unit 0 is used
	 * and 2D texturing is switched off at the end.
	 */
	static void skybox(float size, float sizey, float sizez, int sides, String textureName) {
		// Splits at the last dot. "sky.png" gives n = "sky" and e = ".png", so the faces load
		// "sky_positive_x.png" and so on.
		int index = textureName.lastIndexOf('.');
		if (index < 0) return;
		// A name ending in its only dot, such as "sky.", has no extension and draws nothing, as
		// does a name without a dot.
		if (index >= (textureName.length()-1)) return;		
		String n = textureName.substring(0, index);
		String e = textureName.substring(index);
		// Must happen before any normTexCoordVertex call, which scales the corners by these
		// values.
		GraphicObjects.sizex = size;
		GraphicObjects.sizeY = sizey;
		GraphicObjects.sizeZ = sizez;
		
		glActiveTexture(0);
		glEnable(GL.GL_TEXTURE_2D);

		if (GLWrapper.SIDES.LEFT.isIn(sides)) {	// positive x
			// Clamping keeps face edges from sampling the opposite border of the texture.
			// GL_REPLACE makes the texel colour replace the lit colour.
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
			glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_REPLACE);
			bindTexture(n+"_positive_x"+e);
			glBegin(GL.GL_POLYGON);
			normTexCoordVertex( 1,  1, -1, size,  1, 0);
			normTexCoordVertex( 1, -1, -1, size,  1, 1);
			normTexCoordVertex( 1, -1,  1, size,  0, 1);
			normTexCoordVertex( 1,  1,  1, size,  0, 0);
			glEnd();
		}
		if (GLWrapper.SIDES.RIGHT.isIn(sides)) {	// negative x
			bindTexture(n+"_negative_x"+e);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
			glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_REPLACE);

			glBegin(GL.GL_POLYGON);
			normTexCoordVertex( -1,  1,  1,   size,  1, 0);
			normTexCoordVertex( -1, -1,  1,   size,  1, 1);
			normTexCoordVertex( -1, -1, -1,   size,  0, 1);
			normTexCoordVertex( -1,  1, -1,   size,  0, 0);
			glEnd();
		}
		if (GLWrapper.SIDES.TOP.isIn(sides)) {
			bindTexture(n+"_positive_y"+e);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
			glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_REPLACE);
			glBegin(GL.GL_POLYGON);
			normTexCoordVertex( -1,   1,  1, size, 0, 1);
			normTexCoordVertex( -1,   1, -1, size, 0, 0);
			normTexCoordVertex( 1,   1, -1, size, 1, 0);
			normTexCoordVertex( 1,   1,  1, size, 1, 1);
			glEnd();
		}
		if (GLWrapper.SIDES.DOWN.isIn(sides)) {	
			bindTexture(n+"_negative_y"+e);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
			glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_REPLACE);
			glBegin(GL.GL_POLYGON);
			normTexCoordVertex( -1,  -1, -1, size, 0, 1);
			normTexCoordVertex( -1,  -1,  1, size, 0, 0);
			normTexCoordVertex( 1,  -1,  1, size, 1, 0);
			normTexCoordVertex( 1,  -1, -1, size, 1, 1);
			glEnd();
		}
		if (GLWrapper.SIDES.FRONT.isIn(sides)) {	// negative z
			bindTexture(n+"_negative_z"+e);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
			glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_REPLACE);
			glBegin(GL.GL_POLYGON);
			normTexCoordVertex( -1,  1, -1, size, 1, 0);
			normTexCoordVertex( -1, -1, -1, size, 1, 1);
			normTexCoordVertex( 1, -1, -1, size, 0, 1);
			normTexCoordVertex( 1,  1, -1, size, 0, 0);
			glEnd();
		}
		
		if (GLWrapper.SIDES.BACK.isIn(sides)) {	// positive z
			bindTexture(n+"_positive_z"+e);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			glTexParameteri2D(GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
			glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_REPLACE);
			glBegin(GL.GL_POLYGON);
			normTexCoordVertex( 1,  1,  1, size, 1, 0);
			normTexCoordVertex( 1, -1,  1, size, 1, 1);
			normTexCoordVertex( -1, -1,  1, size, 0, 1);
			normTexCoordVertex( -1,  1,  1, size, 0, 0);
			glEnd();
		}
		
		// Leaves GL_TEXTURE_2D disabled after return, whatever its state was before the call.
		glDisable(GL.GL_TEXTURE_2D);
	}
	/**
	 * Emits one skybox corner. The normal is the negated corner direction times 1/√3, pointing to
	 * the box centre; for example, corner (1,1,−1) gets (−0.577,−0.577,0.577). The position is the
	 * corner scaled by the static extents.
	 */
	static void normTexCoordVertex(float ax, float ay, float az, float size, float s, float t) {
		glNormal3f(-ax*normalScale, -ay*normalScale, -az*normalScale);
		glTexCoord2f(s, t);
		glVertex3f(ax*sizex, ay*sizeY, az*sizeZ);
	}
	/**
	 * Uses phase 0, px 0, sx 1, py 0 and sy 10 for the texture mapping.
	 */
	static void circle(float radius, float radiusInside, int corners) {
		circle(radius,radiusInside,corners,0,0,1,0,10);
	}
	/**
	 * Builds an ellipsoid with semi-axes x, y and z from stages latitude bands, bottom to top,
	 * each a triangle strip of corners+1 column pairs. Texture coordinates go straight to
	 * glTexCoord2f.
	 */
	public static void sphere(float x, float y, float z, int stages, int corners, float px, float sx, float py, float sy) {
// x,y,z : Skalierung; corners : Anzahl der Ecken; stages : Anzahl der Stockwerke
	    float OldPitchHeight = -y;
	    float OldPitchRadiusx = 0;
	    float OldPitchRadiusz = 0;

	    // COS and SIN are given degrees here. The negative step walks the columns in decreasing
	    // angle, and corners = 8 gives −45° per column.
	    float BeginPitchWinkel = -360f / corners;
	    float BeginPitchHöhe = 1.0f / stages;
	    
		glEnable(GL.GL_NORMALIZE);

	    for (int HöheCurrentPitch = 1; HöheCurrentPitch <= stages; HöheCurrentPitch++) {
	        // Band k ends at height −y·cos(k·180/stages). For example, stages = 2 and y = 1 give
	        // heights 0 and then 1.
	        float NewPitchHeight = -y * COS(HöheCurrentPitch * BeginPitchHöhe * 180f);
	        float newPitchRadius;
	        // The circle radius at height h is sqrt(y² − h²). Rounding at the poles can make this
	        // slightly negative, so it is clamped to 0 rather than producing NaN.
	        float andereSeite = (y * y) - (NewPitchHeight * NewPitchHeight);
	        if (andereSeite > 0)
	        	newPitchRadius = (float)(Math.sqrt(andereSeite));
	        else newPitchRadius = 0;
	        
	        // Rescales the circle from radius y to the x and z semi-axes, turning the sphere into
	        // an ellipsoid.
	        float NewPitchRadiusx = newPitchRadius * x / y;
	        float NewPitchRadiusz = newPitchRadius * z / y;
	        glBegin(GL.GL_TRIANGLE_STRIP);
	        for (int WinkelCurrentCorner = 0; WinkelCurrentCorner <= corners; WinkelCurrentCorner++) {
	            float i = WinkelCurrentCorner * BeginPitchWinkel;
	            float x1 = NewPitchRadiusx * COS(i);
	            float z1 = NewPitchRadiusz * SIN(i);
	
	            float x2 = OldPitchRadiusx * COS(i);
	            float z2 = OldPitchRadiusz * SIN(i);
	            
	            // The normal equals the vertex position, not unit length. Enabling GL_NORMALIZE
	            // above makes GL rescale it, and that setting stays on after return.
	            gl.glNormal3f(x1, NewPitchHeight, z1);
	            // s runs from px to px+sx around the seam. t runs from py+sy at the bottom pole to
	            // py at the top.
	            gl.glTexCoord2f(px+WinkelCurrentCorner*(1f/corners)*sx, py+(1-HöheCurrentPitch*BeginPitchHöhe)*sy);
	            gl.glVertex3f(x1, NewPitchHeight, z1);
	            
	            gl.glNormal3f(x2, OldPitchHeight, z2);
	            gl.glTexCoord2f(px+WinkelCurrentCorner*(1f/corners)*sx, py+(1-(HöheCurrentPitch-1)*BeginPitchHöhe)*sy);

	            gl.glVertex3f(x2, OldPitchHeight, z2);
	        }
	        glEnd();
	        if (drawNormals) {
	            for (int WinkelCurrentCorner = 0; WinkelCurrentCorner <= corners; WinkelCurrentCorner++) {
	                float i = WinkelCurrentCorner * BeginPitchWinkel;
	                float x2 = OldPitchRadiusx * COS(i);
	                float z2 = OldPitchRadiusz * SIN(i);
	            	// drawLine resizes the direction to the configured length, so doubling the
	            	// point only fixes the direction from the old ring's vertex outward.
	            	drawLine(x2, OldPitchHeight, z2, 2*x2, 2*OldPitchHeight, 2*z2);
	            }
	        }
	        // The new ring becomes the lower edge of the next band.
	        OldPitchRadiusx = NewPitchRadiusx;
	        OldPitchRadiusz = NewPitchRadiusz;
	        OldPitchHeight = NewPitchHeight;
	    }
		
	}

	/**
	 * Same ellipsoid geometry as the textured variant, but texture coordinates come from
	 * TextureUnit.multiCoordLinear.
	 */
	public static void sphere(float x, float y, float z, int stages, int corners) {
// x,y,z : Skalierung; corners : Anzahl der Ecken; stages : Anzahl der Stockwerke
    float OldPitchHeight = -y;
    float OldPitchRadiusx = 0;
    float OldPitchRadiusz = 0;

    float BeginPitchWinkel = -360f / corners;
    float BeginPitchHöhe = 1.0f / stages;
    
	glEnable(GL.GL_NORMALIZE);

    for (int HöheCurrentPitch = 1; HöheCurrentPitch <= stages; HöheCurrentPitch++) {
        float NewPitchHeight = -y * COS(HöheCurrentPitch * BeginPitchHöhe * 180f);
        float newPitchRadius;
        float andereSeite = (y * y) - (NewPitchHeight * NewPitchHeight);
        if (andereSeite > 0)
        	newPitchRadius = (float)(Math.sqrt(andereSeite));
        else newPitchRadius = 0;
        
        float NewPitchRadiusx = newPitchRadius * x / y;
        float NewPitchRadiusz = newPitchRadius * z / y;
        glBegin(GL.GL_TRIANGLE_STRIP);
        for (int WinkelCurrentCorner = 0; WinkelCurrentCorner <= corners; WinkelCurrentCorner++) {
            float i = WinkelCurrentCorner * BeginPitchWinkel;
            float x1 = NewPitchRadiusx * COS(i);
            float z1 = NewPitchRadiusz * SIN(i);

            float x2 = OldPitchRadiusx * COS(i);
            float z2 = OldPitchRadiusz * SIN(i);
            
            Utility.glNormal3f(x1, NewPitchHeight, z1);
            // s is the column fraction. t is height/y/2, which runs from −0.5 at the bottom pole
            // to 0.5 at the top.
            TextureUnit.multiCoordLinear(WinkelCurrentCorner/(float) corners, NewPitchHeight/y/2f);
            GraphicObjects.glVertex3f(x1, NewPitchHeight, z1);
            
            Utility.glNormal3f(x2, OldPitchHeight, z2);
            TextureUnit.multiCoordLinear(WinkelCurrentCorner/(float) corners, OldPitchHeight/y/2f);
            GraphicObjects.glVertex3f(x2, OldPitchHeight, z2);
        }
        glEnd();
        if (drawNormals) {
            for (int WinkelCurrentCorner = 0; WinkelCurrentCorner <= corners; WinkelCurrentCorner++) {
                float i = WinkelCurrentCorner * BeginPitchWinkel;
                float x2 = OldPitchRadiusx * COS(i);
                float z2 = OldPitchRadiusz * SIN(i);
            	// Queues a pair whose direction equals the position, pointing outward from the
            	// centre for the line drawn later.
            	float[][] v={{x2, OldPitchHeight, z2}, {x2, OldPitchHeight, z2}};
            	addLine(v);
            }
        }
        OldPitchRadiusx = NewPitchRadiusx;
        OldPitchRadiusz = NewPitchRadiusz;
        OldPitchHeight = NewPitchHeight;
    }
    // Draws and clears every queued line, including any queued earlier by quadForSlope.
    drawLine();
}
	
	/**
	 * Builds a torus around the Z axis. corners segments go around the main ring and stages
	 * segments around the tube, with one triangle strip per tube segment. innerRadius is the
	 * distance from the axis to the inner edge, torusX/Y is the tube radius in the plane, and
	 * torusZ its half-height.
	 */
	public static void torus(float innerRadiusX, float innerRadiusY, float torusX, float torusY, float torusZ,
			int stages, int corners, float px, float sx, float py, float sy) {
		float pi2 = 6.2831854f;
	    float x1 = 0;
	    float x2 = 0;
	    float za = 0;
	    float zb = 0;
	    float c  = 0;
	    float s  = 0;
		glEnable(GL.GL_NORMALIZE);
		for (int j = 1; j <= stages; j++) {
 	        // x1/za and x2/zb are the cosine and sine of the tube angle at the start and end of
 	        // this segment.
 	        x1 = cos((j-1) *        pi2/stages);
	        x2 = cos(j      *        pi2/stages);
	        za =      sin((j-1) *        pi2/stages);
	        zb =      sin(j      *        pi2/stages);
	        float xa, ya, xb, yb;
	        
	        glBegin(GL.GL_TRIANGLE_STRIP);
	        for (int i = 0; i <= corners; i++) {
				 c = cos(i      *        pi2/corners);
				 s = sin(i      *        pi2/corners);			
 		        // The distance from the axis is innerRadius + (1+cosθ)·torus. For example,
 		        // innerRadiusX = 1 and torusX = 0.5 give a range from 1 (θ = 180°) to 2 (θ = 0)
 		        // along the x axis.
 		        xa = (innerRadiusX + (1 + x1)*torusX) * c;
		        ya = (innerRadiusY + (1 + x1)*torusY) * s;
		        xb = (innerRadiusX + (1 + x2)*torusX) * c;
		        yb = (innerRadiusY + (1 + x2)*torusY) * s;
		        
		        // Passes the column fraction i/corners and the row fraction j/stages to
		        // TextureUnit.multiCoord.
		        TextureUnit.multiCoord(0, i/(float)corners, 0,j/(float)stages);
				// Each strip step emits the vertex on ring j before the one on ring j−1, which
				// fixes the strip's winding.
				GLWrapper.glNormal3f(x2*c, x2*s, zb);
				GLWrapper.glVertex3f(xb, yb, torusZ*zb);
		        TextureUnit.multiCoord(0, i/(float)corners, 0,(j-1)/(float)stages);
				GLWrapper.glNormal3f(x1*c, x1*s, za);
				GLWrapper.glVertex3f(xa, ya, torusZ*za);
	        }
			glEnd();
			if (drawNormals) {
	        	for (int i = 0; i <= corners; i++) {
					 c = cos(i*pi2/corners);
					 s = sin(i*pi2/corners);
			        xa = (innerRadiusX + (1 + x1)*torusX) * c;
			        ya = (innerRadiusY + (1 + x1)*torusY) * s;
			        // The end minus the start is (x1·c, x1·s, za), the same direction as the
			        // normal of that vertex. drawLine then sets its length.
			        drawLine(xa, ya, torusZ*za, xa+x1*c, ya+x1*s, (torusZ+1)*za);
	        	}
			}
		}
	}

	/**
	 * Fills an ellipse at the given height in a plane parallel to XZ, with an upward normal and
	 * corners+1 vertices closing the outline. The texture mapping matches circle.
	 */
	public static void ellipse(float radiusx, float radiusz, float height, int corners, float phase, float px ,float sx, float pz, float sz) {
		float phi = (float)Math.toRadians(phase);
		glBegin(GL.GL_POLYGON);
		glNormal3f(0,1.0f,0);
		for (int i=0;i<=corners;i++) {
			glTexCoord2f(0.5f + px + sx * sin(i*3.1415927f*2.0/corners+phi)/2, 0.5f + pz + sz * cos(i*3.1415927f*2.0/corners+phi)/2);
			glVertex3f(radiusx*sin(i*3.1415927f*2.0/corners+phi), height, radiusz*cos(i*3.1415927f*2.0/corners+phi));
		}
		glEnd();
	}
	/**
	 * Fills an ellipse in the XY plane at z = 0 with a +Z normal; the height argument is not read.
	 * Vertices run in decreasing angle.
	 */
	public static void ellipse(float radiusx, float radiusz, float height, int corners, float phase) {
		float phi = (float)Math.toRadians(phase);
		glBegin(GL.GL_POLYGON);
		glNormal3f(0,0, 1.0f);
		for (int i = corners; i>=0;i--) {
			TextureUnit.multiCoord(0.5f,sin(i*3.1415927f*2.0/corners+phi)/2, 0.5f, cos(i*3.1415927f*2.0/corners+phi)/2);
			glVertex3f(radiusx*sin(i*3.1415927f*2.0/corners+phi), radiusz*cos(i*3.1415927f*2.0/corners+phi), 0);
		}
		glEnd();
	}
	/**
	 * Emits the same polygon as the ten-argument ellipse.
	 */
	public static void ellipse(float radiusx, float radiusz, float height, int corners, int steps, float phase, float px ,float sx, float pz, float sz) {
		float phi = (float)Math.toRadians(phase);
		glBegin(GL.GL_POLYGON);
		glNormal3f(0,1.0f,0);
		for (int i=0;i<=corners;i++) {
			glTexCoord2f(0.5f + px + sx * sin(i*3.1415927f*2.0/corners+phi)/2, 0.5f + pz + sz * cos(i*3.1415927f*2.0/corners+phi)/2);
			glVertex3f(radiusx*sin(i*3.1415927f*2.0/corners+phi), height, radiusz*cos(i*3.1415927f*2.0/corners+phi));
		}
		glEnd();
	}
	
	/**
	 * Bottom cap at y = 0 facing −Y. Vertices run in decreasing angle, which reverses the winding
	 * relative to ellipse so that the front side faces down.
	 */
	public static void ellipseInvers(float radiusx, float radiusz, int corners, float phase ,float px, float sx, float pz, float sz) {
		float phi = (float)Math.toRadians(phase);
		glBegin(GL.GL_POLYGON);
		glNormal3f(0,-1.0f,0);
		for (int i=corners;i>=0;i--) {
			glTexCoord2f(0.5f+px+sx*sin(i*3.1415927f*2.0/corners+phi)/2,0.5f+pz+sz*cos(i*3.1415927f*2.0/corners+phi)/2);
			glVertex3f(radiusx*sin(i*3.1415927f*2.0/corners+phi), 0.0f, radiusz*cos(i*3.1415927f*2.0/corners+phi));
		}
		glEnd();
	}
	public static void ellipseInvers(float radiusx, float radiusz, float radiusInnenx, float radiusInnenz, float height, int corners, float phase ,float px, float sx, float pz, float sz) {
		// A zero or negative inner radius on either axis falls back to the solid cap.
		if ((radiusInnenx <= 0) || (radiusInnenz <= 0)) {
			ellipseInvers(radiusx,radiusz,corners,phase ,px,sx,pz,sz);
			return;
		}
		float phi = (float)Math.toRadians(phase);
		// Inner texture radii are proportional, as in the ring variant of circle. For example,
		// radiusx 4 and radiusInnenx 2 give ix = 0.25 against the outer 0.5.
		float ix = radiusInnenx/radiusx/2;
		float iz = radiusInnenz/radiusz/2;
		gl.glBegin(GL.GL_QUAD_STRIP);
		for (int i=corners;i>=0;i--) {

			gl.glTexCoord2f(0.5f+px+sx*sin(i*3.1415927f*2.0/corners+phi)*ix, 0.5f+pz+sz*cos(i*3.1415927f*2.0/corners+phi)*iz);
			// The normal is set only before the inner vertex. The outer vertex inherits it,
			// because GL keeps the current normal.
			gl.glNormal3f(0,-1.0f,0);
			gl.glVertex3f(radiusInnenx*sin(i*3.1415927f*2.0/corners+phi), 
					                              height, 
					                              radiusInnenz*cos(i*3.1415927f*2.0/corners+phi));			

			gl.glTexCoord2f(0.5f+px+sx*sin(i*3.1415927f*2.0/corners+phi)/2,0.5f+pz+sz*cos(i*3.1415927f*2.0/corners+phi)/2);
			gl.glVertex3f(radiusx*sin(i*3.1415927f*2.0/corners+phi), 
					                              height, 
					                              radiusz*cos(i*3.1415927f*2.0/corners+phi));
		}
		gl.glEnd();
	}
	
	/**
	 * Upward-facing ring at the given height, between inner and outer ellipses. It falls back to
	 * the filled ellipse when either inner radius is zero or negative.
	 */
	static void ellipse(float radiusx, float radiusz, float radiusInnenx, float radiusInnenz, float height, int corners, float phase ,float px, float sx, float py, float sy) {
		if ((radiusInnenx <= 0) || (radiusInnenz <= 0)) {
			ellipse(radiusx,radiusz,height,corners,phase ,px,sx,py,sy);
			return;
		}
		float phi = (float)Math.toRadians(phase);
		float ix = radiusInnenx/radiusx/2;
		float iz = radiusInnenz/radiusz/2;
		glBegin(GL.GL_QUAD_STRIP);
		for (int i=0;i<=corners;i++) {

			glTexCoord2f(0.5f+px+sx*sin(i*3.1415927f*2.0/corners+phi)*ix, 0.5f+py+sy*cos(i*3.1415927f*2.0/corners+phi)*iz);
			glNormal3f(0,1.0f,0);
			glVertex3f(radiusInnenx*sin(i*3.1415927f*2.0/corners+phi), 
					                              height, 
					                              radiusInnenz*cos(i*3.1415927f*2.0/corners+phi));			

			glTexCoord2f(0.5f+px+sx*sin(i*3.1415927f*2.0/corners+phi)/2,0.5f+py+sy*cos(i*3.1415927f*2.0/corners+phi)/2);
			glVertex3f(radiusx*sin(i*3.1415927f*2.0/corners+phi), 
					                              height, 
					                              radiusz*cos(i*3.1415927f*2.0/corners+phi));
		}
		glEnd();
	}
	/**
	 * Ring in the XY plane at z = 0 with a +Z normal, walked in decreasing angle. The fallback
	 * passes height 0 to the five-argument ellipse.
	 */
	static void ellipse(float radiusx, float radiusz, float radiusInnenx, float radiusInnenz,  int corners, float phase) {
		// phi wird in degrees übergeben
		
		if ((radiusInnenx <= 0) || (radiusInnenz <= 0)){
			ellipse(radiusx,radiusz,0,corners,phase);
			return;
		}
		float phi = (float)Math.toRadians(phase);
		float ix = radiusInnenx/radiusx/2;
		float iz = radiusInnenz/radiusz/2;
		glBegin(GL.GL_QUAD_STRIP);
		for (int i=corners;i>=0;i--) {			
			// t uses −cos, so the texture is mirrored in t relative to the vertex y = radiusz·cos.
			TextureUnit.multiCoord(0.5f, sin(i*3.1415927f*2.0/corners+phi)*ix, 0.5f, -cos(i*3.1415927f*2.0/corners+phi)*iz);
			glNormal3f(0,0,1.0f);
			glVertex3f(radiusInnenx*sin(i*3.1415927f*2.0/corners+phi), radiusInnenz*cos(i*3.1415927f*2.0/corners+phi), 0);			
			TextureUnit.multiCoord(0.5f, sin(i*3.1415927f*2.0/corners+phi)/2, 0.5f, -cos(i*3.1415927f*2.0/corners+phi)/2);
			glVertex3f(radiusx*sin(i*3.1415927f*2.0/corners+phi), radiusz*cos(i*3.1415927f*2.0/corners+phi), 0);
		}
		glEnd();
	}


	
	/**
	 * Draws a side wall as one quad strip from an array whose entries alternate top and bottom
	 * points. It draws nothing for a non-positive height or an empty array.
	 */
	public static void coneSide(float[][] vertices, float phase, float height) {
		if (height <= 0 ) return;
		int corners = vertices.length;
		if (corners <= 0) return;
		float[][] v = vertices;
		glBegin(GL.GL_QUAD_STRIP);
		// Runs to corners+1, so the strip revisits entries 0 and 1 and closes the seam. For
		// example, an 8-entry array emits indices 0–7, 0, 1.
		for (int j = 0; j <= corners+1; j++) {
			int i = j%corners;
			// The normal is horizontal, at an angle that advances one step per array entry over
			// the full array length.
			glNormal3f(sin(j*2*3.1415927f/corners), 0,cos(j*2*3.1415927f/corners));
				glVertex3f(v[i][0], v[i][1],v[i][2]);
		}
		glEnd();
	}

	/**
	 * Expects entries laid out as top position, normal, bottom position, normal for each column,
	 * which is coneSide(…steps…)'s layout. At least eight entries, two columns, are required.
	 */
	public static void coneSideVertexNormal(float[][] vertices, float phase, float height) {
		if (height <= 0 ) return;
		int corners = vertices.length;
		if (corners <= 7) return;
		int j;
		float[][] v = vertices;
		glBegin(GL.GL_QUAD_STRIP);
		float rad = 1f;
		// rad climbs by add after each column. For an array of 4c+4 entries, add = 4/(4c) = 1/c,
		// so rad runs from 1 to 2 across the c+1 columns, e.g. 1, 1.25 … 2 for c = 4.
		float add = 4f/(corners-4);
		// even entries hold the vertices, odd entries their normals
		for (j = 1; j <= corners; j+=2) {
			TextureUnit.multiCoordRadial(rad,v[j-1][1]/height);
			glNormal3fv(v[j]);
			glVertex3f(v[j-1][0], v[j-1][1],v[j-1][2]);
			// (j+1)%4 == 0 holds at j = 3, 7, …, the bottom vertex closing each column.
			if (((j+1)%4)==0) rad+=add;			
		}
		glEnd();
	}
	/**
	 * Draws the inside face of a side wall as a quad strip walked backwards from corners+2 down to
	 * 1. Each vertex's normal comes from normal() over neighbouring entries, and t alternates
	 * between py+sy on odd and py on even steps.
	 */
	public static void coneSideInvers(float[][] vertices, float phase ,float px, float sx, float py, float sy) {
		int corners = vertices.length;
		int i;
		int j;
		float[][] v = vertices;
		glBegin(GL.GL_QUAD_STRIP);
		for (j = corners+2; j >=1; j--) {
			float psx = px + j*sx/corners;
				glTexCoord2f(psx,py+sy*(j%2));
				i = j %corners;

				// Adding corners before the modulo keeps the indices non-negative, because Java's
				// % returns a negative value for a negative left operand.
				if (j%2==0) glNormal3fv(normal(v[(j+1)%corners],v[(j+2+corners)%corners],v[(j-2+corners)%corners]));
				else glNormal3fv(normal(v[(j-1+corners)%corners],v[(j+2)%corners],v[(j-2+corners)%corners]));
				
				glVertex3f(v[i][0], v[i][1],v[i][2]);
		}
		glEnd();
	}
	/**
	 * Closed cone or frustum: the side wall, a downward cap at y = 0 and an upward cap at height,
	 * with the caps using the same texture parameters.
	 */
	public static void cone(float radiusUpx, float radiusUpz, float radiusDownx, float radiusDownz, float height, int corners, float phase ,float px ,float sx, float py, float sy) {
		coneSide(radiusUpx,radiusUpz,radiusDownx,radiusDownz,height,corners,phase,px,sx,py,sy);
		ellipseInvers(radiusDownx,radiusDownz,corners,phase,px,sx,py,sy);
		ellipse(radiusUpx,radiusUpz,height,corners,phase,px,sx,py,sy);
	}
	public static void coneSide(float radiusUpx, float radiusUpz, float radiusDownx, float radiusDownz, float height, int corners, float phase ,float px ,float sx, float py, float sy) {
		// Even entries hold top points at height and odd entries bottom points at y = 0, the
		// alternating layout the array form of coneSide walks.
		float[][] v = new float[corners*2][3];
		float fak = (float)(2*Math.PI)/corners;
		for (int i=0; i<corners; i++) {
			v[2*i][0] = radiusUpx*sin(i*fak);
			v[2*i][1] = height;
			v[2*i][2] = radiusUpz*cos(i*fak);
			v[2*i+1][0] = radiusDownx*sin(i*fak); 
			v[2*i+1][1] = 0;
			v[2*i+1][2] = radiusDownz*cos(i*fak);
		}
		coneSide(v, phase, height);
	}
	/**
	 * Draws the side wall of a frustum in bands from the top down. Each band fills an array of
	 * corners+1 columns, with the seam column repeated, and draws it with per-vertex normals.
	 */
	public static void coneSide(float radiusUpx, float radiusUpz, float radiusDownx, float radiusDownz, float height, int corners, float steps, float phase) {
		float[][] v = new float[corners*4+4][3];
		float fak = (float)(2*Math.PI)/corners;
		// steps is a float compared with an int counter, so a fraction rounds the band count up.
		// For example, height 4 and steps 2.5 give three bands of 1.6, the last ending at −0.8.
		float dh = height/steps;
		float h1 = height;
		for (int j = 0; j < steps; j++) {
			float h2 = h1 - dh;
			for (int i=0; i<=corners; i++) {
				// The radius at height h is linear from radiusDown at 0 to radiusUp at height. For
				// example, down 2, up 1 and height 4 give 1.5 at h = 2.
				v[4*i][0]   = (radiusDownx + (radiusUpx - radiusDownx)*h1/height) * sin(i*fak);
				v[4*i][1]   = h1;
				v[4*i][2]   = (radiusDownz + (radiusUpz - radiusDownz)*h1/height) * cos(i*fak);
				
				v[4*i+2][0] = (radiusDownx + (radiusUpx - radiusDownx)*h2/height) * sin(i*fak); 
				v[4*i+2][1] = h2;
				v[4*i+2][2] = (radiusDownz + (radiusUpz - radiusDownz)*h2/height) * cos(i*fak);
				
				float r1 = sqrt(radiusUpx*sin(i*fak)*radiusUpx*sin(i*fak) + radiusUpz*cos(i*fak)*radiusUpz*cos(i*fak));
				float r2 = sqrt(radiusDownx*sin(i*fak)*radiusDownx*sin(i*fak) + radiusDownz*cos(i*fak)*radiusDownz*cos(i*fak));
				// The y component (r2−r1)/height tilts the normal up when the bottom is wider,
				// following the wall's slope before normalising.
				v[4*i+1] = normalize(sin(i*fak),(r2-r1)/height,cos(i*fak));
				// Top and bottom of a column share one normal array.
				v[4*i+3] = v[4*i+1];
			}
			coneSideVertexNormal(v, phase, height);
			// drawLine rescales those normal arrays in place. Each band rebuilds them before they
			// are used again.
			drawLine(v);
			h1 = h2;
		}
	}
	/**
	 * Stores the array reference without copying it, so callers must not reuse the array for other
	 * data before drawLine() runs.
	 */
	public static void addLine(float[][] v) {
		if (normalListBuffer == null) normalListBuffer = new ArrayList<float[][]>();
		normalListBuffer.add(v);
	}
	/**
	 * Does nothing when no lines are queued. The buffer is cleared even when drawNormals is off
	 * and nothing is drawn.
	 */
	public static void drawLine() {
		if (normalListBuffer ==null) return;
		
		for (float[][] v : normalListBuffer) {
			drawLine(v);
		}
		normalListBuffer = null;
	}
	/**
	 * Treats the array as (position, direction) pairs; an odd final entry is ignored. Lighting is
	 * disabled so the lines show their colours, and it is turned back on only when
	 * MakeDisplayList.isLighting is set.
	 */
	public static void drawLine(float[][] v) {
		if (!drawNormals) return;
		gl.glLineWidth(MakeDisplayList.normalWidth);
		gl.glDisable(GL.GL_LIGHTING);
		for (int i=1; i < v.length; i+=2) {
			drawLine(v[i-1], v[i]);
		}
		if (MakeDisplayList.isLighting) gl.glEnable(GL.GL_LIGHTING);
	}
	
	/**
	 * Draws one line from v along w. It checks neither drawNormals nor lighting itself, so callers
	 * handle both.
	 */
	public static void drawLine(float[] v, float[] w) {
		gl.glLineWidth(MakeDisplayList.normalWidth);
		gl.glBegin(GL.GL_LINES);
		// normalColor holds two RGBA colours, at offsets 0 and 4 for the start and end, so it
		// needs at least eight floats.
		gl.glColor4fv(MakeDisplayList.normalColor,0);
		gl.glVertex3fv(v,0);
		gl.glColor4fv(MakeDisplayList.normalColor,4);

        // Scales the caller's w in place to normalLenght, so the array passed in is changed. A
        // zero w becomes NaN.
        normalize(w, MakeDisplayList.normalLenght);
		gl.glVertex3f(v[0]+w[0],v[1]+w[1],v[2]+w[2]);
		
		gl.glEnd();		
	}
	/**
	 * Only the direction from v to u matters, because it is resized to the configured length. For
	 * example, v = (1,0,0), u = (2,0,0) and length 0.1 end the line at (1.1,0,0).
	 */
	public static void drawLine(float vx, float vy, float vz, float ux, float uy, float uz) {
		if (!drawNormals) return;
		gl.glDisable(GL.GL_LIGHTING);
		gl.glLineWidth(MakeDisplayList.normalWidth);
		gl.glBegin(GL.GL_LINES);
		gl.glColor4fv(MakeDisplayList.normalColor,0);
		gl.glVertex3f(vx, vy, vz);
		gl.glColor4fv(MakeDisplayList.normalColor,4);
		
		float[] w = new float[]{ux-vx, uy-vy, uz-vz};
        normalize(w, MakeDisplayList.normalLenght);
		gl.glVertex3f(vx + w[0], vy + w[1], vz + w[2]);

		gl.glEnd();		
		if (MakeDisplayList.isLighting) gl.glEnable(GL.GL_LIGHTING);
	}
	
	/**
	 * Builds the same alternating top/bottom array as coneSide but draws it inside-facing through
	 * coneSideInvers with the texture parameters.
	 */
	public static void coneInside(float radiusUpx, float radiusUpz, float radiusDownx, float radiusDownz, float height, int corners, float phase ,float px ,float sx, float py, float sy) {
		float[][] v = new float[corners*2][3];
		float fak = (float)(2.0*Math.PI)/corners;
		for (int i=0; i<corners; i++) {
			v[2*i][0] = radiusUpx*sin(i*fak);
			v[2*i][1] = height;
			v[2*i][2] = radiusUpz*cos(i*fak);
			v[2*i+1][0] = radiusDownx*sin(i*fak); 
			v[2*i+1][1] = 0;
			v[2*i+1][2] = radiusDownz*cos(i*fak);
		}
		coneSideInvers(v,phase,px,sx,py,sy );
		}
	/**
	 * Returns the unit normal opposite to (v2−v1)×(v3−v1). For v1 at the origin, v2 = (1,0,0) and
	 * v3 = (0,1,0), the cross product (0,0,1) becomes (0,0,−1). Collinear points give NaN.
	 */
	static float[] normal(float[] v1, float[] v2, float[] v3) {
		float vx = v2[0]-v1[0]; float vy = v2[1]-v1[1]; float vz = v2[2]-v1[2];
		float wx = v3[0]-v1[0]; float wy = v3[1]-v1[1]; float wz = v3[2]-v1[2];
		float[] n = new float[] {vy*wz-wy*vz, -vx*wz+wx*vz, vx*wy-wx*vy};
		float len = -sqrt(n[0]*n[0]+n[1]*n[1]+n[2]*n[2]);
		n[0] /=len; n[1] /=len; n[2] /=len;
		return n;
	}
		/**
		 * Scales n in place to length factor and returns the same array.
		 */
		static float[] normalize(float[] n, float factor) {
			float len = sqrt(n[0]*n[0]+n[1]*n[1]+n[2]*n[2]);
			len = factor/len;
			n[0] *=len; n[1] *=len; n[2] *=len;
			return n;
	}
	/**
	 * Returns a new unit-length array and leaves its arguments untouched.
	 */
	static float[] normalize(float x, float y, float z) {
		float len = sqrt(x*x+y*y+z*z);
		return new float[] {x/len, y/len, z/len};
	}
	
	/**
	 * Sets the current normal from three points given as floats, with the same sign convention as
	 * normal(float[],…). The call is legal between glBegin and glEnd.
	 */
	static void normal(float v1x, float v1y, float v1z, float v2x, float v2y, float v2z, float v3x, float v3y, float v3z) {
		float[] v1 = new float[] {v1x,v1y,v1z}; float[] v2 = new float[] {v2x,v2y,v2z}; float[] v3 = new float[] {v3x,v3y,v3z};
		glNormal3fv(normal(v1,v2,v3));
	}
	/**
	 * Uses texture offset 0.5 and scale −1 on both axes.
	 */
	public static void brett (double sizex, double sizey, double sizez, int ebene, int streifen) {
		brett(sizex,sizey,sizez,ebene,streifen,0.5,-1,0.5,-1);
	}
	/**
	 * Draws a board as six cube calls, one face each. Top (16) and bottom (32) get the ebene ×
	 * streifen subdivision with horizontal mapping; front, back, right and left are single quads.
	 * cube takes strips before rows, so ebene becomes its streifen and streifen its fronten.
	 */
	public static void brett (double sizex, double sizey, double sizez, int ebene, int streifen, double px ,double sx, double py, double sy) {
		cube(sizex, sizey, sizez, px, sx, py, sy, ebene, streifen,true,16);
		cube(sizex, sizey, sizez, px, sx, py, sy, ebene, streifen,true,32);
		// sy = 0 keeps the t input constant across the front and back faces.
		cube(sizex, sizey, sizez, px, sx, py, 0, 1, 1,true,1);
		cube(sizex, sizey, sizez, px, sx, py, 0, 1, 1,true,2);
		cube(sizex, sizey, sizez, px, 0, py, sy, 1, 1,false,4);
		// The left face passes −sy, mirroring t relative to the right face.
		cube(sizex, sizey, sizez, px, 0, py, -sy, 1, 1,false,8);
	}
	// sides: 1 front, 2 back, 4 right, 8 left, 16 top, 32 down
	public static void cube(double sizex, double sizey, double sizez, double px, double sx, double py, double sy, int streifen, int fronten,boolean hor,int sides) {
		// Half extents, so the box is centred on the origin.
		float x = (float)sizex/2f;
		float y = (float)sizey/2f;
		float z = (float)sizez/2f;
		float _px = (float)px; float _py =(float)py; float _sx=(float)sx; float _sy=(float)sy;
		// Each face splits into fronten rows, drawn from m = fronten down to 1, each a quad strip
		// of streifen+1 vertex pairs. For example, sizex 2 and streifen 2 give dx = 1 and columns
		// at x = −1, 0, 1.
		if ((sides & 1) == 1) {
			float dx = (float)sizex/streifen;
			float dpx = _sx/streifen;
			float dy = (float)sizey/fronten;
			float dpy = _sy/fronten;
			glNormal3f(0, 0, 1);
			for (int m =fronten;m>0;m--) {
				int n = m-1;			
				glBegin(GL.GL_QUAD_STRIP);
				for (int i =0; i <= streifen;i++) {
					// hor maps s along the columns and t down the rows. Otherwise the roles swap,
					// with s following the row and t the column.
					if (hor) {
						// t = py+sy − m·dpy, so the top row (m = fronten) gets py and the bottom
						// edge py+sy.
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-m*dpy);
							glVertex3f(-x+i*dx,-y+m*dy,z);
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-n*dpy);
							glVertex3f(-x+i*dx,-y+n*dy,z);					
					} else {
						TextureUnit.multiCoordLinear(_px+m*dpx, _py+_sy-i*dpy);
						glVertex3f(-x+i*dx,-y+m*dy,z);
						TextureUnit.multiCoordLinear(_px+n*dpx, _py+_sy-i*dpy);
						glVertex3f(-x+i*dx,-y+n*dy,z);					
					}
				}
				glEnd();
			}
		}
		if ((sides & 2) == 2) {

			float dx = (float)sizex/streifen;
			float dpx = _sx/streifen;
			float dy = (float)sizey/fronten;
			float dpy = _sy/fronten;

			glNormal3f(0, 0, -1);
			for (int m =fronten;m>0;m--) {
				int n = m-1;			
				glBegin(GL.GL_QUAD_STRIP);				
				// The back face walks the columns in reverse, flipping the winding to match its −Z
				// normal. The bottom face does the same.
				for (int i =streifen; i >= 0  ;i--) {
					if (hor) {
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-m*dpy);
						glVertex3f(-x+i*dx,-y+m*dy,-z);
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-n*dpy);
						glVertex3f(-x+i*dx,-y+n*dy,-z);					
					} else {
						TextureUnit.multiCoordLinear(_px+m*dpx, _py+_sy-i*dpy);
						glVertex3f(-x+i*dx,-y+m*dy,-z);
						TextureUnit.multiCoordLinear(_px+n*dpx, _py+_sy-i*dpy);
						glVertex3f(-x+i*dx,-y+n*dy,-z);					
					}
				}
				glEnd();
			}
		}
		
		if ((sides & 4) == 4) {
			float dz = (float)sizez/streifen;
			float dpx = _sx/streifen;
			float dy = (float)sizey/fronten;
			float dpy = _sy/fronten;

			glNormal3f(1, 0, 0);
			for (int m =fronten;m>0;m--) {
				int n = m-1;			
				glBegin(GL.GL_QUAD_STRIP);
				for (int i =0; i <= streifen;i++) {
					if (hor) {
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-m*dpy);
						glVertex3f(x,-y+m*dy,z-i*dz);
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-n*dpy);
						glVertex3f(x,-y+n*dy,z-i*dz);					
					} else {

						TextureUnit.multiCoordLinear(_px+m*dpx, _py+_sy-i*dpy);
						glVertex3f(x,-y+m*dy,z-i*dz);
						TextureUnit.multiCoordLinear(_px+n*dpx, _py+_sy-i*dpy);
						glVertex3f(x,-y+n*dy,z-i*dz);					
					}
				}
				glEnd();
			}
		}
		if ((sides & 8) == 8) {
			float dz = (float)sizez/streifen;
			float dpx = _sx/streifen;
			float dy = (float)sizey/fronten;
			float dpy = _sy/fronten;

			glNormal3f(-1, 0, 0);
			for (int m =fronten;m>0;m--) {
				int n = m-1;			
				glBegin(GL.GL_QUAD_STRIP);
				for (int i=0; i <= streifen;i++) {
					if (hor) {
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-m*dpy);
						glVertex3f(-x,-y+m*dy,-z+i*dz);
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-n*dpy);
						glVertex3f(-x,-y+n*dy,-z+i*dz);					
					} else {
						TextureUnit.multiCoordLinear(_px+m*dpx, _py+_sy-i*dpy);
						glVertex3f(-x,-y+m*dy,-z+i*dz);
						TextureUnit.multiCoordLinear(_px+n*dpx, _py+_sy-i*dpy);
						glVertex3f(-x,-y+n*dy,-z+i*dz);					
					}
				}
				glEnd();
			}
		}

		if ((sides & 16) == 16) {

			float dx = (float)sizex/streifen;
			float dpx = _sx/streifen;
			float dz = (float)sizez/fronten;
			float dpy = _sy/fronten;

			glNormal3f(0,1,0);
			for (int m =fronten;m>0;m--) {
				int n = m-1;
				glBegin(GL.GL_QUAD_STRIP);
				for (int i =0; i <= streifen;i++) {
					if (hor) {
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-m*dpy);
						// On the top face, rows step toward −z as m grows, starting at z −
						// fronten·dz = −z.
						glVertex3f(-x+i*dx,y,z-m*dz);
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-n*dpy);
						glVertex3f(-x+i*dx,y,z-n*dz);									
					} else {
						TextureUnit.multiCoordLinear(_px+m*dpx, _py+_sy-i*dpy);						
						glVertex3f(-x+i*dx,y,z-m*dz);
						TextureUnit.multiCoordLinear(_px+n*dpx, _py+_sy-i*dpy);
						glVertex3f(-x+i*dx,y,z-n*dz);					
					}
				}
				glEnd();
			}
		}
		if ((sides & 32) == 32) {

			float dx = (float)sizex/streifen;
			float dpx = _sx/streifen;
			float dz = (float)sizez/fronten;
			float dpy = _sy/fronten;

			glNormal3f(0,-1,0);
			for (int m =fronten;m>0;m--) {
				int n = m-1;
				glBegin(GL.GL_QUAD_STRIP);
				for (int i =streifen; i >= 0;i--) {
					if (hor) {
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-m*dpy);
						glVertex3f(-x+i*dx,-y,z-m*dz);
						TextureUnit.multiCoordLinear(_px+i*dpx, _py+_sy-n*dpy);
						glVertex3f(-x+i*dx,-y,z-n*dz);
					} else {
						TextureUnit.multiCoordLinear(_px+m*dpx, _py+_sy-i*dpy);
						glVertex3f(-x+i*dx,-y,z-m*dz);
						TextureUnit.multiCoordLinear(_px+n*dpx, _py+_sy-i*dpy);
						glVertex3f(-x+i*dx,-y,z-n*dz);					
					}
				}
				glEnd();
			}
		}

	}
	
	/**
	 * Draws a wedge centred on the origin: width along x, depth along z, front face at z =
	 * +depth/2 from frontDown to frontUP, back face at −depth/2 from backDown to backUp. Top and
	 * bottom may therefore slope. All chosen faces share one GL_QUADS batch of four vertices each.
	 */
	public static void slope(float width, float frontUP,float frontDown, float backUp, float backDown, float depth, float px, float sx, float py, float sy, int sides) {
		float links = -width/2;
		float rechts = width/2;
		float hinten = -depth/2;
		float vorn = depth/2;
		glBegin(GL.GL_QUADS);
		if (GLWrapper.SIDES.FRONT.isIn(sides)) { 
			glNormal3f(0, 0, 1);
			// Only the front face scales s by width. The other faces span px to px+sx.
			glTexCoord2f(px+width*sx, py); 
			glVertex3f(rechts, frontUP, vorn);
			glTexCoord2f(px, py);
			glVertex3f(links, frontUP, vorn);
			glTexCoord2f(px, py+sy);
			glVertex3f(links, frontDown, vorn);
			glTexCoord2f(px+width*sx, py+sy);
			glVertex3f(rechts, frontDown, vorn);
		} 
		if (GLWrapper.SIDES.BACK.isIn(sides)) { 
			glNormal3f(0, 0, -1);
			glTexCoord2f(px, py+sy); 
			glVertex3f(rechts, backDown, hinten);
			glTexCoord2f(px+sx, py+sy);
			glVertex3f(links, backDown, hinten);
			glTexCoord2f(px+sx, py);
			glVertex3f(links, backUp, hinten);
			glTexCoord2f(px, py);
			glVertex3f(rechts, backUp, hinten); 
		} 
		
		if (GLWrapper.SIDES.RIGHT.isIn(sides)) { 
			{
				// Side faces map t by distance below the highest top edge. For example, frontUP 2,
				// backUp 1 and both bottoms 0 give len 2, so backUp gets t = py+0.5·sy. Equal max
				// and min give NaN.
				float max = Math.max(frontUP, backUp);
				float min = Math.min(frontDown, backDown);
				float len = max - min;
				glNormal3f(1, 0, 0);
				glTexCoord2f(px, py+(max-frontDown)/len * sy); 
				glVertex3f(rechts, frontDown, vorn);
				glTexCoord2f(px+sx, py+(max-backDown)/len * sy);
				glVertex3f(rechts, backDown, hinten);
				glTexCoord2f(px+sx, py+(max-backUp)/len * sy);
				glVertex3f(rechts, backUp, hinten);
				glTexCoord2f(px, py+(max-frontUP)/len * sy);
				glVertex3f(rechts, frontUP, vorn); 
			}
		} 
		
		if (GLWrapper.SIDES.LEFT.isIn(sides)) { 
			{
				float max = Math.max(frontUP, backUp);
				float min = Math.min(frontDown, backDown);
				float len = max - min;
				glNormal3f(-1, 0, 0);
				glTexCoord2f(px, py+(max-backDown)/len * sy); 
				glVertex3f(links, backDown, hinten);
				glTexCoord2f(px+sx, py+(max-frontDown)/len * sy);
				glVertex3f(links, frontDown, vorn);
				glTexCoord2f(px+sx, py+(max-frontUP)/len * sy);
				glVertex3f(links, frontUP, vorn);
				glTexCoord2f(px, py+(max-backUp)/len * sy);
				glVertex3f(links, backUp, hinten);		
			}
		} 
		if (GLWrapper.SIDES.TOP.isIn(sides) ) { 
			{
				// Vertex order is chosen for normal()'s sign flip. For a flat top at height h, the
				// cross product is (0, −width·depth, 0), giving normal (0,1,0).
				normal(links, frontUP, vorn, links, backUp, hinten, rechts, backUp, hinten);
				glTexCoord2f(px, py+sy); 
				glVertex3f(links, frontUP, vorn);
				glTexCoord2f(px+sx, py+sy);
				glVertex3f(rechts, frontUP, vorn);
				glTexCoord2f(px+sx, py);
				glVertex3f(rechts, backUp, hinten);
				glTexCoord2f(px, py);
				glVertex3f(links, backUp, hinten); 
			}
		} 
		if (GLWrapper.SIDES.DOWN.isIn(sides)) 
		{
			// For a flat bottom, the same construction yields (0,−1,0).
			normal(links, backDown, hinten, links, frontDown, vorn, rechts, frontDown, vorn);
			
			glTexCoord2f(px+sx, py); 
			glVertex3f(rechts, frontDown, vorn);
			glTexCoord2f(px, py);
			glVertex3f(links, frontDown, vorn);
			glTexCoord2f(px, py+sy);
			glVertex3f(links, backDown, hinten);
			glTexCoord2f(px+sx, py+sy);
			glVertex3f(rechts, backDown, hinten);
		}
		glEnd();
	}
	/**
	 * Constant names match the lowercase table keys. nil is the result for any name missing from
	 * the table.
	 */
	enum glutType {cone, cube, cylinder, dodecahedron, icosahedron, octahedron, rhombicdodecahedron, sphere, teapot, tetrahedron, torus, nil};
}
