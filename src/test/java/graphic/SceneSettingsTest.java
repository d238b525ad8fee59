/*
 * Each test builds a script as a string of "< keyword ... >" blocks and hands it to Program.load.
 * It then reads the rendered frame from Program.pixels and compares colours at scene coordinates
 * (at) or at raw pixel positions (Program.pixel), with a tolerance of 8 per channel. The error
 * reports that the script's bad lines must produce are looked up in the text Program.printed
 * collects. A few tests also read files the script writes, or capture System.out and click
 * Main.canvas. Utility.logOut and System.out are shared globals, so the tests that change them
 * restore them in finally blocks.
 */
package graphic;

import static graphic.Program.at;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import mains.Main;

/**
 * The scene settings, state and script plumbing jobs S1-S14 (lightmodel, light, depth, fog, blend,
 * clipping, stereo, drawnormals, getpixels, openglconstants, output, comments, constants,
 * function/finish), each run from a script the program loads, then the parser's rules and error
 * reports they rest on.
 */
class SceneSettingsTest {
	/**
	 * Opens most scripts with a black clear colour, so any spot that no object covers compares
	 * equal to 0.
	 */
	static final String BLACK = "< lightmodel\nclearcolor 0 0 0\n>\n";
	static final int RED = 0xff0000, GREEN = 0x00ff00, BLUE = 0x0000ff, YELLOW = 0xffff00;

	/**
	 * Fails with both colours shown as six hex digits when Program.near rejects the pair at
	 * tolerance 8; the tolerance absorbs rounding such as 0.1 × 255 = 25.5 read back as 0x1a.
	 */
	static void near(int expected, int actual) {
		assertTrue(Program.near(expected, actual, 8), String.format("expected %06x, was %06x", expected, actual));
	}

	@Test
	void s1LightModelSetsClearColourSecondaryColourCameraShiftAndLogFile() throws Exception {
		// The log is deleted first, so the later content check only finds what this load wrote
		// into it.
		File log = new File("logFile.gls");
		log.delete();
		try {
			Program.load("< lightmodel\nclearcolor 0.1 0.2 0.4\nsecondaryColor 0.2 0.2 0\nmoveCamera 2 0 0\n"
					+ "shademodel flat\ntwoside true\nlogfile mine.log\n>\n< lightmodel\nshademodel\n>\n"
					+ "< output true\nfile\nwrite hello log\n>\n< output false\nfile data/output.txt\n>\n"
					+ "< sphere\nsize 1\ncolor 1 0 0\n>\n");
		} finally {
			// Cleared in finally so the log stream the script opened does not carry into other
			// tests, even when load throws.
			Utility.logOut = null;
		}
		// frame[0] and frame[1] hold width and height, and pixel data starts at index 2, as s8
		// indexes it.
		int[] frame = Program.pixels();
		// Pixel (5,5) sits in a corner that no object covers: clear colour 0.1 0.2 0.4 times 255
		// gives 0x1a 0x33 0x66.
		near(0x1a3366, Program.pixel(frame, 5, 5));
		// The red sphere appears at x 2 after moveCamera 2 0 0, and secondaryColor 0.2 0.2 0 adds
		// 0x33 to red and green, with red saturating at 0xff: 0xff3300.
		near(0xff3300, at(frame, 2, 0));
		// Where the unshifted sphere would lie, only the clear colour shows, so the shift really
		// moved the view.
		near(0x1a3366, at(frame, -0.5, 0));
		// Reported for the bare shademodel line in the second lightmodel block.
		assertTrue(Program.printed.contains("shademodel requires 1 parameter value: flat | smooth"));
		assertTrue(Files.readString(log.toPath()).contains("hello log"));
		// While output is true, write sends its text to the log file and not to the printed
		// reports.
		assertFalse(Program.printed.contains("hello log"));
	}

	@Test
	void s2LightsColourSpotAndShowTheirMarker() throws Exception {
		Program.load("< lightmodel\nclearcolor 0 0 0\nambient 0\n>\n"
				+ "< light 0\ndirection 0 0 1\nambient 0\ndiffuse 1 0 0\nspecular 0.5\nshow 0.5 1 1 0\n>\n"
				+ "< light 1\nposition -4 3 3\ndiffuse 0 0 1\nspotDirection 0 0 -1\nspotExponent 2\nspotCutoff 30\n"
				+ "attenuation 1 0.01 0\n>\n< light 9\n>\n"
				+ "< board\nsize 12 0.1 12\nrotate 90 x\nsteps 60 60\nmaterial 1 1 1\n>\n");
		int[] frame = Program.pixels();
		near(YELLOW, at(frame, 0, 0));
		// Outside the spot the board gets only light 0's red diffuse, since ambient is 0 on both
		// the model and the light.
		near(RED, at(frame, 4, -3));
		int spot = at(frame, -4, 2.5);
		// Inside the spot, blue adds to the red: red above 200 and blue above 100, checked loosely
		// because the spot falls off with exponent 2 and attenuation.
		assertTrue((spot >> 16) > 200 && (spot & 255) > 100, Integer.toHexString(spot));
		// From the light 9 block.
		assertTrue(Program.printed.contains("light number 0 .. 7 allowed only"));
	}

	@Test
	void s3DepthFunctionAndClearDepthLetTheFartherCubeWin() throws Exception {
		// With depthfunc greater and cleardepth 0, a fragment passes only if it is deeper than
		// what is stored, so the farther object wins where the two overlap.
		Program.load(BLACK + "< depthtest true\ndepthfunc greater\ncleardepth 0\ndepthmask true\n>\n"
				+ "< cube\nsize 2\ntranslate 0 0 2\ncolor 1 0 0\n>\n< cube\nsize 4\ntranslate 2 0 -2\ncolor 0 1 0\n>\n"
				+ "< depthfunc\n>\n");
		int[] frame = Program.pixels();
		// x 0.5 lies in both cubes (red spans -1..1, green 0..4); green at z -2 is farther and
		// wins.
		near(GREEN, at(frame, 0.5, 0));
		// x -0.7 lies only in the red cube, which passes against the cleared depth 0.
		near(RED, at(frame, -0.7, 0));
		// From the trailing bare depthfunc block.
		assertTrue(Program.printed.contains("depthfunc requires 1 parameter"));
	}

	@Test
	void s4FogMixesByDepthOrByFogCoordinate() throws Exception {
		Program.load(BLACK + "< fog\nmode linear\nstart 15\nend 25\ncolor 0 0 1\nfogCoord false\ndensity\n>\n"
				+ "< cube\nsize 2\ncolor 1 1 1\n>\n< fog\nfogCoord true\n>\n"
				+ "< quads\nfogCoord 0\nvertex 3 -1 0 5 -1 0 5 1 0 3 1 0\n>\n");
		int[] frame = Program.pixels();
		// 0x99 is 0.6 of 0xff: the white cube keeps 60% of its colour and takes 40% of the fog
		// blue, so blue stays at 0xff.
		near(0x9999ff, at(frame, 0, 0));
		// The quad uses fog coordinate 0, which lies before the fog start of 15, so it stays
		// white.
		near(0xffffff, at(frame, 4, 0));
		assertTrue(Program.printed.contains("fog density requires 1 parameter value"));
		// fogCoord true, given with a value, is accepted without a report.
		assertFalse(Program.printed.contains("fogCoord requires"));
	}

	@Test
	void s5BlendFunctionsLogicOpAndBlendOff() throws Exception {
		Program.load(BLACK + "< cube\nsize 8 8 1\ntranslate 0 0 -3\ncolor 0 1 0\n>\n"
				+ "< blend\nfunction C 1-C\ncolor 0.25 0.25 0.25 1\nequation add\ndithering false\n>\n"
				+ "< cube\nsize 2\ntranslate -2 0 0\ncolor 1 0 0\n>\n< blend\nlogicOp xor\nequation\n>\n"
				+ "< cube\nsize 2\ntranslate 2 0 0\ncolor 1 1 1\n>\n< blend false\n>\n"
				+ "< cube\nsize 1\ntranslate 0 2 0\ncolor 0 0 1\n>\n");
		int[] frame = Program.pixels();
		// Blending with constant colour C = 0.25: source × 0.25 + destination × 0.75 gives red
		// 0xff × 0.25 = 0x40 and green 0xff × 0.75 = 0xbf.
		near(0x40bf00, at(frame, -2, 0));
		// logicOp xor: white 0xffffff xor the green backdrop 0x00ff00 = 0xff00ff.
		near(0xff00ff, at(frame, 2, 0));
		// After blend false the blue cube is drawn unmixed.
		near(BLUE, at(frame, 0, 2));
		assertTrue(Program.printed.contains("blend equation requires 1 parameter value"));
		// Alpha 0.5 with SA 1-SA over black gives 0.5 × 0xff + 0.5 × 0 = 0x80 red.
		Program.load(BLACK + "< depthtest false\n>\n< blend\nfunction SA 1-SA\n>\n< cube\nsize 2\ncolor 1 0 0 0.5\nname half\n>\n"
				+ "< blend false\n>\n< depthtest true\n>\n");
		near(0x800000, at(Program.pixels(), 0, 0));	// a named list is drawn once
	}

	@Test
	void s6ClipPlanesByNumberByEquationAndOff() throws Exception {
		// clipplane 1 0 -1 0 0 keeps points with -y ≥ 0, that is y ≤ 0, under number 1; the
		// unnumbered -1 0 0 3.5 keeps x ≤ 3.5; the lone clipplane 3 produces the report.
		Program.load(BLACK + "< clipping\nclipplane 1 0 -1 0 0\nclipplane -1 0 0 3.5\nclipplane 3\n>\n"
				+ "< cube\nsize 2\ntranslate -3 0 0\ncolor 1 0 0\n>\n< clipping\nclipplane 1 false\n>\n"
				+ "< cube\nsize 2\ntranslate 3 0 0\ncolor 0 1 0\n>\n");
		int[] frame = Program.pixels();
		near(RED, at(frame, -3, -0.5));
		// The upper half of the red cube is cut away by plane 1.
		near(0, at(frame, -3, 0.5));
		// Plane 1 is off for the green cube, so its upper half shows.
		near(GREEN, at(frame, 3, 0.5));
		// x 3.8 is beyond 3.5, so the plane that is still on cuts it.
		near(0, at(frame, 3.8, 0));
		assertTrue(Program.printed.contains("ClipPlane requires name true|false or [name] x y z w"));
	}

	@Test
	void s7StereoRedGreenDrawsEachEyeInItsColour() throws Exception {
		// stereoRG 2 draws the scene once per eye, the eyes 2 apart, one eye in red and one in
		// green; the bare 3D-Parallel line draws the report.
		Program.load(BLACK + "< stereo\n3D-Parallel\nstereoRG 2\n>\n< cube\nsize 4\ncolor 1 1 1\n>\n");
		int[] frame = Program.pixels();
		// Where both eye images of the white cube overlap, red and green add to yellow.
		near(YELLOW, at(frame, 0, 0));
		// Past the cube's edge on each side only one eye's image reaches, so x -2.2 shows green
		// alone and 2.2 shows red alone.
		near(GREEN, at(frame, -2.2, 0));
		near(RED, at(frame, 2.2, 0));
		assertTrue(Program.printed.contains("3D-Mask requires 1 parameter eysdistance"));
	}

	@Test
	void s8NormalsAreDrawnOnTheObjectsThatFollow() throws Exception {
		Program.load(BLACK + "< drawnormals true\ncolor 1 1 0\nsize 2 1\nwidth 4\n>\n"
				+ "< cube\nsize 2\ntranslate -4 0 0\ncolor 1 0 0\n>\n< drawnormals false\n>\n"
				+ "< cube\nsize 2\ntranslate 3 0 0\ncolor 0 0 1\n>\n< drawnormals true\ncolor 1\n>\n< drawnormals false\n>\n");
		// left keeps only the left half of the frame and right only the right half; the other half
		// of each copy is zeroed, with offset 2 skipping width and height.
		int[] frame = Program.pixels(), left = frame.clone(), right = frame.clone();
		for (int y = 0; y < frame[1]; y++)
			for (int x = 0; x < frame[0]; x++)
				(x < frame[0] / 2 ? right : left)[2 + y * frame[0] + x] = 0;
		// The yellow normals belong to the red cube at x -4, drawn while drawnormals was on.
		assertTrue(Program.count(left, YELLOW, 8) > 200);
		// The blue cube was drawn after drawnormals false, so no yellow is found there.
		assertEquals(0, Program.count(right, YELLOW, 8));
		// From the last drawnormals block, whose color line has one value.
		assertTrue(Program.printed.contains("normal color requires 3 or 6 parameters"));
	}

	@Test
	void s9GetPixelsPrintsTheScenePointUnderAClick() throws Exception {
		Program.load(BLACK + "< getpixels true\n>\n< cube\nsize 4\ncolor 1 0 0\n>\n< getpixels maybe\n>\n");
		// getpixels maybe is not a boolean.
		assertTrue(Program.printed.contains("true or false expected"));
		// The click's result goes to System.out, so it is captured here and restored in finally.
		PrintStream out = System.out;
		ByteArrayOutputStream clicked = new ByteArrayOutputStream();
		System.setOut(new PrintStream(clicked, true));
		try {
			// The press is dispatched on the event thread at the canvas centre, and frames(3)
			// renders so that the click is handled before the output is read.
			SwingUtilities.invokeAndWait(() -> Main.canvas.dispatchEvent(new MouseEvent(Main.canvas,
					MouseEvent.MOUSE_PRESSED, 0, 0, Main.canvas.getWidth() / 2, Main.canvas.getHeight() / 2, 1, false)));
			Program.frames(3);
		} finally {
			System.setOut(out);
		}
		// orElseThrow fails the test if no line starting with "getpixels " was printed.
		String line = clicked.toString().lines().filter(l -> l.startsWith("getpixels ")).findFirst().orElseThrow();
		String[] xyz = line.substring(line.indexOf(": ") + 2).split(" ");
		assertEquals(0, Double.parseDouble(xyz[0]), 0.1);
		// The centre hits the front face of the 4-unit cube: x 0 and z 2, half its size.
		assertEquals(2, Double.parseDouble(xyz[2]), 0.05);
	}

	@Test
	void s10OpenGLConstantsArePrinted() throws Exception {
		Program.load("< openglconstants\nversion\nvendor\nMAXLIGHTS\ngluversion\nDOUBLEBUFFER\n>\n");
		assertTrue(Program.printed.contains("GL.GL_MAX_LIGHTS yields 8"));
		assertTrue(Program.printed.contains("GL.GL_VERSION yields "));
		assertTrue(Program.printed.contains("GLU.GLU_VERSION yields 1.3"));
		assertTrue(Program.printed.contains("GL.GL_DOUBLEBUFFER yields yes"));
		// Only the constants named in the block are printed, and MAX_TEXTURE_SIZE was not asked
		// for.
		assertFalse(Program.printed.contains("GL_MAX_TEXTURE_SIZE"));
	}

	@Test
	void s11OutputWritesTheBuildCallsWithPrefixes() throws Exception {
		File f = File.createTempFile("glcalls", ".txt");
		// Calls are written to f with g. and C. in place of gl. and GL.; the output false block
		// restores the usual prefixes and file before the sphere.
		Program.load("< output true\nfile " + f + "\nprefix g. C.\nwrite // generated here\n>\n"
				+ "< cube\nsize 1\ncolor 1 0 0\n>\n< output false\nprefix gl. GL.\nfile data/output.txt\n>\n"
				+ "< sphere\nsize 1\n>\n");
		String text = Files.readString(f.toPath());
		assertTrue(text.startsWith("// generated here"));
		assertTrue(text.contains("g.glNewList( listName, C.GL_COMPILE)"));
		assertTrue(text.contains("g.glColor4f(1.0f,0.0f,0.0f, 1.0f);"));
		// Pieces around "glNewList" minus one: exactly one list is written, the cube's.
		assertEquals(1, text.split("glNewList").length - 1);

		Program.load("< output true\nfile " + f + "\nprefix g. C.\n>\n< lightmodel\nclearcolor 0.5 0.5 0.5\n>\n< light 1\nposition 1 2 3\nattenuation 1 0.1 0.01\n>\n"
				+ "< fog\ncolor 0.5 0.25 0\n>\n< blend\nfuncseparate SA 1-SA SA 1-SA\nlogicOp xor\n>\n< blend false\n>\n"
				+ "< points\nrange 1 10\nvertex 0 0 0\n>\n< bezier\nvertex -2 0 0 -1 2 0\nvertex 1 -2 0 2 0 0\n>\n"
				+ "< cube\nlookat 0 0 5 0 0 0\n>\n< cube\nfrustum -1 1 -1 1 1 10\n>\n< output false\nprefix gl. GL.\nfile data/output.txt\n>\n");
		text = Files.readString(f.toPath());
		// Equal counts of opening and closing braces, so each written block is closed.
		assertEquals(text.chars().filter(c -> c == '{').count(), text.chars().filter(c -> c == '}').count());
		// One snippet for each block kind: fog colour, blend, logic op on and off, bezier points,
		// lookat and frustum matrices, clear colour, evaluator and light position.
		for (String line : new String[] { "{ float[] v = {0.5f, 0.25f, 0.0f, 1f};", "g.glBlendFuncSeparate(C.GL_SRC_ALPHA, ",
				"g.glEnable(C.GL_COLOR_LOGIC_OP);", "g.glDisable(C.GL_COLOR_LOGIC_OP);", "{ float[] v = {-2.0f, 0.0f, 0.0f, -1.0f, ",
				"{ float[] vZ = {0.0f - 0.0f, ", "float[] vY = ", "0f,0f,0f,1f};", "g.glMultTransposeMatrixf(m,0); } // GLUlookAt",
				"g.glMultTransposeMatrixf(m,0); } // frustum",
				"g.glClearColor(0.5f, 0.5f,0.5f, ", "g.glEvalCoord1f( 0.0f );", "C.GL_POSITION, v, 0); }" })
			assertTrue(text.contains(line), line);
	}

	@Test
	void s12CommentsAndUnknownKeywordsAreReportedOnlyWhenSwitchedOn() throws Exception {
		// The first block switches on the echo of comments and unknown keywords, and the second
		// switches it off.
		Program.load("< lightmodel\ncomment true\nerror true\n>\n< // shown note\nsecond line\n>\n< frobnicate 1\n>\n"
				+ "< lightmodel\ncomment false\nerror false\n>\n< // hidden note\n>\n< wobble\n>\n");
		// Each report carries "ln" and the line number in the script, counting the first line as
		// 1.
		assertTrue(Program.printed.contains("ln 5: // shown note"));
		assertTrue(Program.printed.contains("ln 6: second line"));
		assertTrue(Program.printed.contains("ln 9: frobnicate 1"));
		assertFalse(Program.printed.contains("hidden note"));
		// Once the echo is switched off, neither the hidden comment nor the unknown wobble block
		// appears.
		assertFalse(Program.printed.contains("wobble"));
	}

	@Test
	void s13ConstantsAndExpressionsGiveTheValues() throws Exception {
		// rad 1.5, wide 2 × 1.5 + 1 = 4, shift -(4/2) - 3 = -5, red cos(60) × 2 = 1 with angles in
		// degrees.
		Program.load(BLACK + "< constant\nrad 1.5\nwide 2*rad+1\nshift -(wide/2)-sqrt(9)\nred cos(60)*2\ngrn 0..0.02\n>\n"
				+ "< cube\nsize wide rad*2 1\ntranslate shift 0 0\ncolor red grn 0\n>\n"
				+ "< cube\nsize 1\ntranslate abs(-3)+round(0.4) 2^2-4 0\ncolor 1 sin(90) 0\n>\n"
				+ "< cube\nsize 1\ntranslate 0 -3 0\nrotate 2e x\ncolor 0 0 1\n>\n");
		int[] frame = Program.pixels();
		// The first cube is 4 wide and 3 high at x -5, spanning -7..-3 and y -1.5..1.5, so
		// (-5,1.2) and (-3.2,0) lie inside and (-2.5,0) outside.
		near(RED, at(frame, -5, 1.2));
		near(RED, at(frame, -3.2, 0));
		near(0, at(frame, -2.5, 0));
		// abs(-3) + round(0.4) = 3, 2^2 - 4 = 0 and sin(90) = 1: a yellow cube at (3,0).
		near(YELLOW, at(frame, 3, 0));
		near(BLUE, at(frame, 0, -3));	// a malformed number gives 0
	}

	@Test
	void s14FunctionCallsItselfUntilStopAndFinishEndsTheScript() throws Exception {
		File sub = File.createTempFile("sub", ".gl");
		// The sub script draws a red cube at x n × 2 - 4, then calls itself with n + 1 until stop
		// n >= 4 holds.
		Files.writeString(sub.toPath(), "< cube\nsize 1\ntranslate n*2-4 0 0\ncolor 1 0 0\n>\n"
				+ "< function " + sub + "\nn n+1\nstop n >= 4\n>\n");
		// Calls sub with n 0 while the caller's constant n is 7; the bare function block reports,
		// and finish ends the script before the blue cube.
		Program.load(BLACK + "< constant\nn 7\n>\n< function " + sub + "\nn 0\n>\n"
				+ "< cube\nsize 1\ntranslate 0 n-4 0\ncolor 0 1 0\n>\n< function\n>\n< finish\n>\n"
				+ "< cube\nsize 6\ncolor 0 0 1\n>\n");
		int[] frame = Program.pixels();
		// n from 0 to 4 gives cubes at x -4, -2, 0, 2 and 4.
		for (int x = -4; x <= 4; x += 2)
			near(RED, at(frame, x, 0));
		// No cube is drawn for n 5, which would sit at x 6.
		near(0, at(frame, 6, 0));
		// After the calls the caller's n is still 7, so the green cube sits at y 7 - 4 = 3.
		near(GREEN, at(frame, 0, 3));
		// The size-6 blue cube after finish would cover (0,-2), yet that spot is black.
		near(0, at(frame, 0, -2));
		assertTrue(Program.printed.contains("function requires 1 parameter: input file name"));
	}

	@Test
	void keywordsIgnoreCaseCommaLinesTakeExpressionsAndOneValueIsGrey() throws Exception {
		Program.load("< LightModel\nClearColor , 0.2 + 0.2 , 0 , 0\nshademodel SMOOTH\n>\n\n\n"
				+ "< CUBE\nSIZE 2\nColor 0.5\n>\n< drawnormals FALSE\n>\n");
		int[] frame = Program.pixels();
		// 0.2 + 0.2 = 0.4 red gives 0x66.
		near(0x660000, Program.pixel(frame, 5, 5));
		// Color 0.5 alone gives grey 0x808080.
		near(0x808080, at(frame, 0, 0));
		assertFalse(Program.printed.contains("required") || Program.printed.contains("expected"));
	}

	@Test
	void errorsNameTheFileAndLineAlsoInsideACalledFile() throws Exception {
		File sub = File.createTempFile("sub", ".gl");
		Files.writeString(sub.toPath(), "\n< clipping\nclipplane 3\n>\n");
		Program.load("< function " + sub + "\nlonely\n>\n< blend\ndithering perhaps\n>\n< clipping\nclipplane 4\n>\n");
		// From the lonely line, which has no value.
		assertTrue(Program.printed.contains("actual parameters in function call must have a value"));
		assertTrue(Program.printed.contains("report: " + sub.getName() + " ln 3: ClipPlane requires"));
		assertTrue(Program.printed.contains("true or false expected"));
		assertTrue(Program.printed.matches("(?s).*report: script\\d+\\.gl ln 8: ClipPlane requires.*"), Program.printed);
	}
}
