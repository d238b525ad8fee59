/*
 * Each test loads a script with vertexShader/fragmentShader pairs and objects that use them, then
 * checks pixel colours from Program.pixels and reports in Program.printed. Object lines set
 * uniforms, uniform arrays and matrices, per-vertex attributes and key-driven uniforms. vbo and
 * vbomesh blocks fill vertex buffers whose attributes must match the shader. Keys and mouse moves
 * go to Main.canvas on the event thread, and frames are rendered before the frame is read again,
 * so uniforms driven by input, time and animation tables can be seen to change.
 */
package graphic;

import static graphic.Program.at;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import mains.Main;

/** The shader and vertex buffer jobs: vertexShader/fragmentShader with their object lines, vbo and vbomesh. */
class ShadersAndBuffersTest {
	/**
	 * Black clear colour, so uncovered spots read as 0.
	 */
	static final String BLACK = "< lightmodel\nclearcolor 0 0 0\n>\n";

	/** A shader pair that passes gl_Color through, with the fragment colour given as GLSL. */
	static String shader(String name, String declarations, String uniforms, String color) {
		// The declarations text goes before startProgram in the vertex block, where the script
		// names the uniforms it will feed; the GLSL uniforms text goes into both stages, and the
		// fragment colour is the color expression alone.
		return "< vertexShader " + name + "\n" + declarations + "startProgram\n" + uniforms
				+ "void main() { gl_FrontColor = gl_Color; gl_Position = ftransform(); }\n>\n< fragmentShader " + name
				+ "\nstartProgram\n" + uniforms + "void main() { gl_FragColor = " + color + "; }\n>\n";
	}

	static void type(char c, boolean shift) throws Exception {
		// KEY_TYPED carries only the character; shift sets SHIFT_DOWN_MASK, as 'G' is typed with
		// it.
		SwingUtilities.invokeAndWait(() -> Main.canvas.dispatchEvent(new KeyEvent(Main.canvas, KeyEvent.KEY_TYPED, 0,
				shift ? InputEvent.SHIFT_DOWN_MASK : 0, KeyEvent.VK_UNDEFINED, c)));
		// Two frames are rendered so the key's effect reaches the frame that is read next.
		Program.frames(2);
	}

	static void near(int expected, int actual) {
		near(expected, actual, 6);
	}

	/**
	 * A wider tolerance for spots where vertex values are interpolated.
	 */
	static void near(int expected, int actual, int tolerance) {
		assertTrue(Program.near(expected, actual, tolerance), Integer.toHexString(expected) + " != " + Integer.toHexString(actual));
	}

	@Test
	void shaderTakesObjectUniformsSpecialUniformsAttributesAndKeyUniform() throws Exception {
		// Objects: plain cube at x -6, attr quad over -3..-1, special at 2, moving at 6, mats at
		// (0,-5), a plain quad far off at x 100, and the tessellation over 5..7 and -6..-4.
		Program.load(BLACK + "< light 0\nposition 2 4 6\n>\n"
				+ shader("plain", "uniform g\n", "uniform vec3 tint; uniform float g; uniform vec2 arr[2]; uniform mat2 m;\n",
						"vec4(tint.r, g, arr[1].x + m[1][0], 1.0)")
				+ "< cube\nsize 2 2 2\ntranslate -6 0 0\nshader plain\nuniform tint 1 0 0\narrayuniform 2 arr 0 0 0.25 0\n"
				+ "matrixuniform 2 m 0 0 0.25 0\nkeyUniform g g 0.5 0.25 0.25\nkeyUniform\n>\n"
				+ "< vertexShader attr\nstartProgram\nattribute vec3 col; attribute mat2 mm;\n"
				+ "void main() { gl_FrontColor = vec4(col.r, mm[1][0], col.b, 1.0); gl_Position = ftransform(); }\n>\n"
				+ "< fragmentShader attr\nstartProgram\nvoid main() { gl_FragColor = gl_Color; }\n>\n"
				+ "< quads\nshader attr\nattribute col 1 0 0\nattributematrix 2 mm 1 0 0.5 0\nvertex -3 -1 0\n"
				+ "attribute col 1 0 1\nvertex -1 -1 0\nvertex -1 1 0\nvertex -3 1 0\n>\n"
				+ shader("special", "uniform lightPosition\nuniform inversViewMatrix\nuniform ModelMatrix\n",
						"uniform vec4 lightPosition; uniform mat4 inversViewMatrix; uniform mat4 ModelMatrix;\n",
						"vec4(lightPosition.y / 8.0, inversViewMatrix[3].z / 40.0, ModelMatrix[3].x / 8.0, 1.0)")
				+ "< cube\nsize 2 2 2\ntranslate 2 0 0\nshader special\ninversViewMatrix\nmodelmatrix\n>\n"
				+ shader("moving", "uniform mouse\nuniform time\n", "uniform vec2 mouse; uniform float time;\n",
						"vec4(mouse, fract(time), 1.0)")
				+ "< cube\nsize 2 2 2\ntranslate 6 0 0\nshader moving\n>\n"
				+ shader("mats", "", "uniform mat2 p; uniform mat2 q;\n", "vec4(p[1][0], q[1][0], 0.0, 1.0)")
				+ "< cube\nsize 2 2 2\ntranslate 0 -5 0\nshader mats\nuniformmatrix 2 p 0 0 1 0\nuniformmatrix 2 q 0 0 1 0\n>\n"
				+ "< quads\nshader plain\nattribute c2 1 0 0\nvertex 100 0 0 101 0 0 101 1 0\n>\n"
				+ "< vertexShader tess\nstartProgram\nattribute vec3 c2;\n"
				+ "void main() { gl_FrontColor = vec4(c2, 1.0); gl_Position = ftransform(); }\n>\n"
				+ "< fragmentShader tess\nstartProgram\nvoid main() { gl_FragColor = gl_Color; }\n>\n"
				+ "< tessalation\nshader tess\ntranslate 5 -6 0\nattribute c2 0 1 0\nvertex 0 0 2 0 2 2 0 2\n>\n");
		// From the bare keyUniform line in the plain cube block.
		assertTrue(Program.printed.contains("keyUniform requires 2 or 5 values"), Program.printed);
		int[] frame = Program.pixels();
		// tint.r is 1 and g starts at 0.5, giving 0x80; arr[1] is (0.25,0), and m, filled column
		// by column, has m[1][0] 0.25; their sum of 0.5 gives blue 0x80.
		near(0xff8080, at(frame, -6, 0));
		// Near the vertices with col 1 0 1, where mm[1][0] is 0.5 from attributematrix: 0xff80ff.
		near(0xff80ff, at(frame, -1.3, 0.7));
		// Close to the first vertex, whose col is 1 0 0; blue leaks in by interpolation, hence the
		// tolerance of 0x30.
		near(0xff8000, at(frame, -2.9, -0.9), 0x30);
		// lightPosition.y 4 / 8 = 0.5 gives red 0x80, and ModelMatrix[3].x, the translation 2, / 8
		// = 0.25 gives blue 0x40; green 0x80 needs inversViewMatrix[3].z to be 20.
		near(0x808040, at(frame, 2, 0));
		// Blue follows fract(time) and is masked off; at first the mouse uniform gives 0x80 for
		// both red and green.
		near(0x808000, at(frame, 6, 0) & 0xffff00);
		near(0xffff00, at(frame, 0, -5));	// every uniformmatrix line
		near(0x00ff00, at(frame, 6, -5));	// the attribute is looked up in this object's own program
		Thread.sleep(100);
		// 100 ms later the blue of the moving cube differs, so time advances between frames.
		assertNotEquals(at(frame, 6, 0) & 255, at(Program.pixels(), 6, 0) & 255, "time runs");
		SwingUtilities.invokeAndWait(() -> Main.canvas.dispatchEvent(new MouseEvent(Main.canvas, MouseEvent.MOUSE_MOVED, 0, 0, 0, 0, 0,
				false)));
		type('g', false);
		frame = Program.pixels();
		// After the move to the top-left pixel, the mouse uniform reads (0,1): red 0 and green
		// 0xff.
		near(0x00ff00, at(frame, 6, 0) & 0xffff00);
		// 'g' raises the key uniform g by 0.25, from 0.5 to 0.75, giving green 0xbf.
		near(0xffbf80, at(frame, -6, 0));
		type('G', true);
		type('G', true);
		// Each shifted 'G' lowers g by 0.25: 0.75 → 0.5 → 0.25, giving 0x40.
		near(0xff4080, at(Program.pixels(), -6, 0));
	}

	@Test
	void shaderCompileErrorIsReportedAndTheObjectDrawnWithoutIt() throws Exception {
		// The vertex shader lacks the semicolon after ftransform().
		Program.load(BLACK + "< vertexShader bad\nstartProgram\nvoid main() { gl_Position = ftransform() }\n>\n"
				+ "< fragmentShader bad\nstartProgram\nvoid main() { gl_FragColor = vec4(0.0, 1.0, 0.0, 1.0); }\n>\n"
				+ "< cube\nsize 2 2 2\ncolor 1 0 0\nshader bad\n>\n");
		assertTrue(Program.printed.contains("Error in vertex compilation"), Program.printed);
		assertTrue(Program.printed.contains("Error in linking"), Program.printed);
		// With the shader failed, the cube keeps its plain red colour.
		near(0xff0000, at(Program.pixels(), 0, 0));
		String errors = "";	// an info log longer than the 1000 bytes kept of it
		for (int i = 0; i < 60; i++)
			errors += "float v" + i + " = missing" + i + ";\n";
		// The 60 lines with undeclared names go at the start of the vertex main.
		Program.load(BLACK + shader("long", "", "", "vec4(0.0)").replace("void main() { gl_FrontColor", "void main() {\n" + errors + "gl_FrontColor")
				+ "< cube\nsize 2 2 2\ncolor 0 0 1\nshader long\n>\n");
		assertTrue(Program.printed.contains("`missing0' undeclared"), Program.printed);
		near(0x0000ff, at(Program.pixels(), 0, 0));
		// a fragment shader given again: its declared uniform is looked up in the new program
		Program.load(BLACK + shader("again", "uniform g\n", "uniform float a; uniform float g;\n", "vec4(a, g, 0.0, 1.0)")
				+ "< fragmentShader again\nstartProgram\nuniform float g;\nvoid main() { gl_FragColor = vec4(g, 0.0, 0.0, 1.0); }\n>\n"
				+ "< cube\nsize 2 2 2\nshader again\nkeyUniform g g 1 0.25 0.25\n>\n");
		// keyUniform g starts at 1, and the replacing fragment shader outputs vec4(g, 0, 0, 1):
		// 0xff0000.
		near(0xff0000, at(Program.pixels(), 0, 0));
	}

	@Test
	void vboDrawsItsVerticesAttributesAndUniformsWithItsShader() throws Exception {
		// The colour is color × tint plus p.x / 8, n.y and m[1][0]; gl_Position uses gl_Vertex,
		// fed by the vertex attribute.
		Program.load(BLACK + "< vertexShader vs\nstartProgram\nattribute vec3 color; attribute vec4 p; attribute vec3 n;\n"
				+ "uniform vec3 tint; uniform mat2 m;\n"
				+ "void main() { gl_FrontColor = vec4(color * tint + vec3(p.x / 8.0, n.y, m[1][0]), 1.0);\n"
				+ "gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex; }\n>\n"
				+ "< fragmentShader vs\nstartProgram\nvoid main() { gl_FragColor = gl_Color; }\n>\n"
				+ "< vbo triangles tri1\nshader vs\nattribute vertex 3\nattribute color 3\nuniform tint 1 1 1\nmatrixuniform 2 m 0 0 0 0\n"
				+ "attrib color 1 0 0\nvertex -7 -1 0\nattrib color 0 1 0\nvertex -3 -1 0\nattrib color 0 0 1\nvertex -5 3 0\n>\n"
				+ "< vbo trianglestrip s1\nshader vs\nbuffermode array\nattribute vertex 3\nattribute color 3\n"
				+ "translate 1 0 0\nrotate 90 z\nuniform tint 0 0 0\nmatrixuniform 2 m 0 0 0.5 0\n"
				+ "vertex -1 -1 0\nvertex -1 1 0\nvertex 1 -1 0\nvertex 1 1 0\n>\n"
				+ "< vbo trianglestrip s2\nshader vs\nbuffermode map dynamic\nattribute vertex 3\nattribute p 4\nattribute n 3\n"
				+ "translate 4 0 0\nrotate 90 z\nattribm p 1 0 0\nattribR n 1 0 0\nuniform tint 0 0 0\n"
				+ "vertex -1 -1 0\nvertex -1 1 0\nvertex 1 -1 0\nvertex 1 1 0\n>\n"
				+ "< vbo quads q\nshader vs\nbuffermode foo\nattribute vertex 3\nvertex 0 -5 0\n>\n");
		// vbo does not accept quads as a primitive mode.
		assertTrue(Program.printed.contains("Primitve mode \"quads\" not defined"), Program.printed);
		// From buffermode foo.
		assertTrue(Program.printed.contains("buffermode requires array, vbo or map"), Program.printed);
		int[] frame = Program.pixels();
		// With tint 1 and m all zeros, tri1 shows its vertex colours near each corner, with 0x40
		// tolerance for interpolation.
		near(0xff0000, at(frame, -6.7, -0.9), 0x40);
		near(0x00ff00, at(frame, -3.3, -0.9), 0x40);
		near(0x0000ff, at(frame, -5, 2.6), 0x40);
		// s1 has tint 0 and m[1][0] 0.5, so only blue 0x80 remains.
		near(0x000080, at(frame, 1, 0));
		// s2 also has tint 0: red 0x80 means p.x / 8 = 0.5, and green 0xff means n.y = 1.
		near(0x80ff80, at(frame, 4, 0));
		// Two more frames are rendered and read again: the map dynamic buffer still draws the same
		// colour.
		Program.frames(2);
		near(0x80ff80, at(Program.pixels(), 4, 0));
	}

	@Test
	void vbomeshBuildsItsShapesAndTheAnimationKeysSwitchTheirState() throws Exception {
		// Two vertex lines with two points each fill a strip 2 wide, a 2 × 2 quad, in the colour
		// given first.
		String rows = "attrib color 1 0 0\nvertex -1 -1 0  1 -1 0\nvertex -1 1 0  1 1 0\n>\n";
		// The attribute layout shared by the mesh blocks; replace("ms", "nz") switches its shader
		// to nz.
		String mesh = "shader ms\nattribute vertex 3\nattribute normal 3\nattribute color 3\nattribute texCoord 2\n";
		Program.load(BLACK + "< vertexShader ms\nstartProgram\nattribute vec3 color;\n"
				+ "void main() { gl_FrontColor = vec4(color, 1.0); gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex; }\n>\n"
				+ "< fragmentShader ms\nstartProgram\nvoid main() { gl_FragColor = gl_Color; }\n>\n"
				+ "< vertexShader nz\nstartProgram\nattribute vec3 color;\nattribute vec3 normal;\nvoid main() { gl_FrontColor = "
				+ "vec4(color * normal.z, 1.0); gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex; }\n>\n"
				+ "< fragmentShader nz\nstartProgram\nvoid main() { gl_FragColor = gl_Color; }\n>\n"
				+ "< cube\nsize 1\ntranslate 6 -4 0\n>\n"	// an ordinary object leaves culling on
				+ "< vbomesh trianglestrip ball\n" + mesh.replace("ms", "nz") + "width 16 8\nsize 1 1 1\nsphere\ncolor 1 0.5 0\ntranslate -6 4 0\n>\n"
				+ "< vbomesh trianglestrip box\n" + mesh + "size 2 2 2\ncube\ncolorfront 0 0 1\ntranslate -2 4 0\n>\n"
				+ "< vbomesh trianglestrip pyramid\n" + mesh + "size 0 0 2 2 0 0 2\nslope\ncolorback 1 1 0\ntranslate 6 4 0\n>\n"
				+ "< vbomesh trianglestrip col\n" + mesh + "column 12 true false -1 1\ntranslate 2 4 0\nwidth\n"
				+ "attrib color 0 1 1\nvertex 1\nvertex 1\n>\n"
				+ "< vbomesh trianglestrip body\nshader ms\nwidth 2\nattribute vertex 3\nattribute color 3\ntranslate -3 0 0\n"
				+ "animationtable rest r\nanimationtable lift l\nanimateAt 0 0 0\n"
				+ "animate rest 1 0.1\n0\n0\n0\n0\n0\n0\nanimate lift 1 0.1\n0\n3\n0\n0\n0\n0\nanimate none 1\n0\n0\n0\n0\n0\n0\n" + rows
				+ "< vbomesh trianglestrip arm\nshader ms\nwidth 2\nappendTo body\nattribute vertex 3\nattribute color 3\n"
				+ "translate 3 0 0\nanimate rest 1 0.1\n0\n0\n0\n0\n0\n0\nanimate lift 1 0.1\n0\n-3\n0\n0\n0\n0\n"
				+ rows.replace("1 0 0", "0 1 0"));
		// From the bare width line in the col block.
		assertTrue(Program.printed.contains("width requires one value"), Program.printed);
		// From body's animate none, since none is not one of its animation tables.
		assertTrue(Program.printed.contains("animate none not defined in animation table"), Program.printed);
		int[] frame = Program.pixels();
		near(0xff8000, at(frame, -6, 4), 0x30);	// the near side, its normal towards the eye
		// box has colorfront blue, and its front face is the one seen.
		near(0x0000ff, at(frame, -2, 4));
		near(0xffff00, at(frame, 6, 4), 0x30);	// a slope without front face
		// col's attrib color 0 1 1 gives cyan.
		near(0x00ffff, at(frame, 2, 4));
		// body is red at x -3; arm, appended to body with translate 3, shows green at x 0.
		near(0xff0000, at(frame, -3, 0));
		near(0x00ff00, at(frame, 0, 0));
		// 'l' selects the lift table; the sleep gives the animation time to move before the frame
		// is read.
		type('l', false);
		Thread.sleep(200);
		frame = Program.pixels();
		// Under lift the body shows at y 3, its rest place is empty, and the arm shows at y -3.
		near(0xff0000, at(frame, -3, 3));
		near(0x000000, at(frame, -3, 0));
		near(0x00ff00, at(frame, 0, -3));
		// 'r' returns to the rest table, and the body is back at y 0.
		type('r', false);
		Thread.sleep(200);
		near(0xff0000, at(Program.pixels(), -3, 0));
	}

	@Test
	void standardProgramDrawsTheObjectsWithoutShaderOfItsOwnLoadOnly() throws Exception {
		// The shader pair is named standard; the nostart block lacks startProgram.
		Program.load(BLACK + shader("standard", "", "", "vec4(1.0, 1.0, 0.0, 1.0)") + "< cube\nsize 2 2 2\ncolor 1 0 0\n>\n"
				+ "< fragmentShader nostart\nvoid main() { gl_FragColor = vec4(1.0); }\n>\n");
		assertTrue(Program.printed.contains("shaderprogram nostart: startShader or startProgram expected"), Program.printed);
		// The cube without a shader takes the standard program's yellow instead of its red.
		near(0xffff00, at(Program.pixels(), 0, 0));
		// This load defines no standard, so the cube without a shader is red again and only the
		// cube using blue is blue.
		Program.load(BLACK + shader("blue", "", "", "vec4(0.0, 0.0, 1.0, 1.0)") + "< cube\nsize 2 2 2\ncolor 1 0 0\n>\n"
				+ "< cube\nsize 2 2 2\ntranslate 4 0 0\nshader blue\n>\n");
		int[] frame = Program.pixels();
		near(0xff0000, at(frame, 0, 0));
		near(0x0000ff, at(frame, 4, 0));
	}

	@Test
	void vboMistakesAreReportedAndTheRestIsDrawn() throws Exception {
		// Each vbo or vbomesh block has one mistake; the red cube after them shows that the script
		// goes on.
		Program.load(BLACK + shader("vs", "", "", "vec4(0.0, 1.0, 0.0, 1.0)")
				+ "< vbo triangles noshader\nattribute vertex 3\nvertex 0 0 0\nvertex 1 0 0\nvertex 0 1 0\n>\n"
				+ "< vbo triangles t\nshader vs\nattribute vertex 3\nattribute foo 3\nvertex 3 -1 0\nvertex 5 -1 0\nvertex 4 1 0\n>\n"
				+ "< vbomesh trianglestrip m\nshader vs\nwidth 2\nattribute vertex 3\nvertex 0 0 0\n>\n"
				+ "< vbomesh trianglestrip m2\nattribute vertex 3\nsphere\n>\n"
				+ "< cube\nsize 2 2 2\ncolor 1 0 0\n>\n");
		assertTrue(Program.printed.contains("error VBO noshader Shader expected"), Program.printed);
		assertTrue(Program.printed.contains("VBO attribute foo not found in its shader"), Program.printed);
		// m has width 2, so a vertex line needs 2 × 3 = 6 values, not 3.
		assertTrue(Program.printed.contains("error VOB m vertex requires 6 vertex values"), Program.printed);
		assertTrue(Program.printed.contains("error VBO m2 Shader expected! Finish VBO m2"), Program.printed);
		int[] frame = Program.pixels();
		near(0xff0000, at(frame, 0, 0));
		// t is drawn even though its attribute foo is not found.
		near(0x00ff00, at(frame, 4, -0.5));
	}
}
