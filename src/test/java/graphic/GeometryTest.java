/*
 * Draws three fixed scripts once in the running program, keeps each frame and the text printed
 * while loading it, and checks colours at world points against what each instruction should draw
 * there. Each test reads its own cell of a shared frame. Objects moved to x = 100 are off screen
 * and only there to make the program print error lines. Tests that load a script of their own
 * replace the program's scene and its printed text, so draw() copies the shared results before the
 * next load.
 */
package graphic;

import static graphic.Program.at;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mains.Main;

/**
 * The geometry instructions (D1-D15, colormaterial, disc) as the program draws them, and the
 * rules their common lines follow. Objects sit on a grid of world points in the plane z = 0.
 */
class GeometryTest {
	static final String CLEAR = "< lightmodel\nclearcolor 0 0 0\n>\n";
	/**
	 * Each solid has its own grid point. The last two lines hold instructions with too few or
	 * unknown values, and d2, d4, d6, d8 and d9 look for their error lines in solidsPrinted.
	 * draw() replaces SKY with the folder of the generated images.
	 */
	static final String SOLIDS = CLEAR
			+ "< cube\nsize 2\ntranslate -9 5 0\nrotate 30 x\ncolor 0.5 0.5 0.5\ncolorFront 1 0 0\ncolorUp 0 0 1\n>\n"
			+ "< column\nsize 1 2 1\nsteps 2\ntranslate -5.4 5 0\ncolor 0 1 0\n>\n"
			+ "< slope\nsize 2 1 1 0.5 0.5 0.25 1\ntranslate -1.8 5 0\ncolor 0.6 0.3 0.9\n>\n"
			+ "< board\nsize 2 0.1 2\nsteps 2\ntranslate 1.8 5 0\nrotate 90 x\ncolor 1 0.5 0\n>\n"
			+ "< sphere\nsize 1\nsteps 16 16\ntranslate 5.4 5 0\ncolor 1 1 0\n>\n"
			+ "< torus\nsize 1 1 0.3\nsteps 12 24\ntranslate 9 5 0\ncolor 0 1 1\n>\n"
			+ "< cone\nsize 0.8 1.2 1.5 16\ntranslate -9 0 0\ncolor 0 1 0\n>\n"
			+ "< pipe\nsize 1 1 1 1 0.8 0.8 0.8 0.8 2 24\ntranslate -5.4 0 0\nrotate 50 x\ncolorOutside 1 0.5 0\n"
			+ "textureInside SKY/sky_positive_x.png\n>\n"
			+ "< circle\nsize 1.2 0.6 32\ntranslate -1.8 0 0\ncolor 1 0 1\ncullBack false\n>\n"
			+ "< ellipse\nsize 1.5 0.6 0.8 0.3 32\ntranslate 1.8 0 0\ncolor 0 1 1\ncullBack false\n>\n"
			+ "< gear\nsize 0.5 1.5 0.3 0.1\nteeth 12\nside out front back in\ntranslate 5.4 0 0\ncolor 1 0 0\n>\n"
			+ "< heightmap\nsize 0 1 0 0.5\nsteps 10 0.2\ntranslate 9 0 0\nrotate 90 x\ncolor 1 1 1\n>\n"
			+ "< glutobject\ntype teapot\nsize 1\ntranslate -9 -5 0\ncolor 1 0 0\n>\n"
			+ "< glutobject\ntype torus wired\nsize 0.3 1\nsteps 12 24\ntranslate -5.4 -5 0\ncolor 0 1 0\n>\n"
			+ "< gluquadric\ntype disk\nsize 0.4 1.2\nsteps 24 2\ntranslate -1.8 -5 0\ncolor 0 0 1\n>\n"
			+ "< quadric\ntype cylinder line\nsize 1 1 2\nsteps 12 3\ntranslate 1.8 -5 0\nrotate 90 x\ncolor 1 1 0\n>\n"
			+ "< glutobject\ntype octahedron\nsize 1\ntranslate 5.4 -5 0\ncolor 1 0 1\n>\n"
			+ "< board\nsize 3\ntranslate 100 0 0\n>\n< pipe\nsize 1 2\n>\n< gear\ncolor 1\ntranslate 100 0 0\n>\n"
			+ "< heightmap\nsteps 8\ntranslate 100 0 0\n>\n< gluquadric\ntype hyperboloid\ntranslate 100 0 0\n>\n";
	/**
	 * Colour lines come before each vertex group, so colours change per vertex. The quads with
	 * texCoord 5 and the two-vertex bezier print the errors d11 and d13 expect. The text is placed
	 * in window pixels, not world units.
	 */
	static final String LISTS = CLEAR + "< points\nsize 8\ncolor 1 0 0\nvertex -10 6 0 -9 6 0\ncolor 0 1 0\nvertex -8 6 0\n>\n"
			+ "< lines\nsize 4\ncolor 1 1 0\nvertex -6.5 5 0 -4.5 7 0\n>\n"
			+ "< linestrip\nsize 4\nstipple 255\nfactor 2\ncolor 1 0 1\nvertex -2 5 0 -2 7 0 -1 7 0\n>\n"
			+ "< lineloop\ncolor 1 1 1\nvertex 1 5 0 3 5 0 2 7 0\n>\n"
			+ "< triangles\nnormal 0 0 1\ncolor 1 0 0\nvertex 4 5 0\ncolor 0 1 0\nvertex 6 5 0\ncolor 0 0 1\nvertex 5 7 0\n>\n"
			+ "< trianglestrip\ncolor 1 0.5 0\nvertex 8 5 0 10 5 0 8 7 0 10 7 0\n>\n"
			+ "< trianglefan\ncolor 0 0.5 1\nvertex -9 1 0 -8 0 0 -8 2 0 -10 2 0 -10 0 0 -8 0 0\n>\n"
			+ "< quads\ncolor 0.5 1 0.5\ntexCoord 0 0\nvertex -6.5 0 0\nfogCoord 1\nvertex -4.5 0 0 -4.5 2 0 -6.5 2 0\n>\n"
			+ "< quadstrip\ncolor 1 1 0.5\nvertex -3 0 0 -1 0 0 -3 2 0 -1 2 0\n>\n"
			+ "< polygon\ncolor 0.5 0 1\nvertex 0.5 0 0 2.5 0 0 3 1 0 2.5 2 0 0.5 2 0\n>\n"
			+ "< triangles\nvertexarray true\ncolor 1 0 0\nvertex 4 0 0 6 0 0 5 2 0\n>\n"
			+ "< quads\ncolor 0.3 0.3 0.3\ntexCoord 5\nvertex 8 0 0 10 0 0 10 2 0 8 2 0\n>\n"
			+ "< tessalation\ntranslate -10 -6 0\ncolor 0.9 0.6 0.1\nvertex 0 0 3 0 3 3 0 3\nendContour\n"
			+ "vertex 1 1 2 1 2 2 1 2\nendContour\n>\n"
			+ "< bezier\ntranslate -4.5 -5 0\ncolor 1 1 0\nvertex -1.5 0 0 -0.5 3 0\nvertex 0.5 -3 0 1.5 0 0\nsteps 20\nwidth 2 8\n>\n"
			+ "< bezier surface\ntranslate 0 -6 0\ncolor 0 1 1\nvertex -1.5 0 0 0 0 0 1.5 0 0\n"
			+ "vertex -1.5 1 1 0 1 2 1.5 1 1\nvertex -1.5 2 0 0 2 0 1.5 2 0\nsteps 8\ncullBack false\n>\n"
			+ "< bezier\nvertex 0 0 0 1 1 1\n>\n"
			+ "< arrow\ntranslate 3 -7 0\ncolor 1 1 0 0.6 0.6 0.6\nwidth 1 0.1\narrowhead 0.6 0.3 3\narrow 3 3 0 0 0 0\n"
			+ ">\n< arrow\ncolor 0 0 1\nwidth 1 0.15\ncube 4 -7 0 3.5 -7.5 0\n>\n"
			+ "< origin 1\nsize 3 0.1 0.1\ntranslate 9 -5 0\n>\n"
			+ "< origin 1\nsize 3 0.1 0.1\ntranslate 100 0 0\nsteps 0.5 0.5 0.5 true\n>\n"	// a grid step below 1
			+ "< text Hello scene\nposition 10 10\ncolor 1 1 1\nfont SansSerif bold 40\n>\n"
			+ "< disc\ncolor 0 1 0\n>\n< cube\nsize 1\ntranslate 0 -3 0\n>\n";
	/** Lit from the eye: a pipe's bottom ring, a bezier line mesh and a filled bezier patch. */
	static final String LIT = CLEAR + "< light 0\nposition 0 0 30\n>\n"
			+ "< pipe\nsize 1.5 1.5 1.5 1.5 0.7 0.7 0.7 0.7 2 24\nrotate -90 x\n>\n"
			+ "< pipe\nsize 0.5 0.5 0.5 0.5 0 0 0 0 4 24\ntranslate 6 4 0\nrotate 90 x\n>\n"
			+ "< bezier 2\ncolor 1 1 1\npoints true lines\nwidth 2\nsteps 4\n"
			+ "vertex -2 -7 0 0 -7 0 2 -7 0\nvertex -2 -5 0 0 -5 0 2 -5 0\nvertex -2 -3 0 0 -3 0 2 -3 0\n>\n"
			+ "< bezier surface\nmaterial 1 1 1\nsteps 8 8\nvertex -10 -2 0 -8 -2 0 -6 -2 0\n"
			+ "vertex -10 0 0 -8 0 0 -6 0 0\nvertex -10 2 0 -8 2 0 -6 2 0\n>\n";

	static int[] solids, lists, lit;
	/**
	 * Program.printed is overwritten by every load, so the text of the two scripts whose errors
	 * are checked is copied here right after each is drawn.
	 */
	static String solidsPrinted, listsPrinted;
	static File sky;

	@BeforeAll
	static void draw() throws Exception {
		sky = Files.createTempDirectory("sky").toFile();
		String[] sides = { "positive_x", "negative_x", "positive_y", "negative_y", "positive_z", "negative_z" };
		for (int i = 0; i < 6; i++) {
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = img.getGraphics();
			// Index 5 is negative_z and becomes cyan, index 0 is positive_x and becomes red, and
			// the other four are dark grey. Since only one image is red and only one is cyan, a
			// colour in the frame shows which image a surface used: the pipe's inside reads red,
			// the skybox behind the scene reads cyan.
			g.setColor(new Color(i == 5 ? 0x00ffff : i == 0 ? 0xff0000 : 0x404040));
			g.fillRect(0, 0, 16, 16);
			ImageIO.write(img, "png", new File(sky, "sky_" + sides[i] + ".png"));
		}
		solids = frame(SOLIDS.replace("SKY", sky.getPath()));
		solidsPrinted = Program.printed;
		lists = frame(LISTS);
		listsPrinted = Program.printed;
		lit = frame(LIT);
	}

	/** Loads the script with the eye at its default place and returns the frame drawn. */
	static int[] frame(String script) throws Exception {
		Program.load(script);
		// Program.load has already drawn frames with whatever eye the program kept. The camera
		// goes back to (0, 0, 20), the eye Program.at assumes when mapping world points to pixels.
		System.arraycopy(new float[] { 0, 0, 20 }, 0, Main.renderer.cameraPosition, 0, 3);
		// A frame may already be under way with the old eye when the position is set, so one frame
		// is waited out before the one returned.
		Program.frames(1);
		return Program.pixels();
	}

	/** Whether a pixel near the colour lies in the world box x0..x1, y0..y1 of the plane z = 0. */
	static boolean any(int[] f, int rgb, double x0, double y0, double x1, double y1) {
		// Steps 0.02 units both ways, ends included, and stops at the first pixel within 12 per
		// channel. It is used for thin lines and stipple gaps whose exact pixel is uncertain. A
		// box with x1 < x0 gives false.
		for (double x = x0; x <= x1; x += 0.02)
			for (double y = y0; y <= y1; y += 0.02)
				if (Program.near(at(f, x, y), rgb, 12))
					return true;
		return false;
	}

	static void is(int rgb, int[] f, double x, double y) {
		assertTrue(Program.near(at(f, x, y), rgb, 12), String.format("%06x at %s %s", at(f, x, y), x, y));
	}

	@Test
	void d1CubeColumnSlopeWithPerFaceColours() {
		is(0xff0000, solids, -9, 5);
		is(0x0000ff, solids, -9, 5.8);
		is(0x00ff00, solids, -5.4, 5.5);
		// Colour 0.6 0.3 0.9 times 255 is 153, 76.5 and 229.5, which lies within the tolerance of
		// 12 of 0x994ce5.
		is(0x994ce5, solids, -1.6, 5.3);
	}

	@Test
	void d2Board() {
		is(0xff7f00, solids, 1.8, 5);
		assertTrue(solidsPrinted.contains("board size requires 3 parameters"));
	}

	@Test
	void d3SphereAndTorusWithItsHole() {
		is(0xffff00, solids, 5.4, 5);
		is(0x00ffff, solids, 10, 5);
		is(0x000000, solids, 9, 5);
	}

	@Test
	void d4ConeAndPipeWithTexturedInside() {
		is(0x00ff00, solids, -9, 0.7);
		is(0xff7f00, solids, -5.4, 0.3);
		is(0xff0000, solids, -5.4, 1.4);
		assertTrue(solidsPrinted.contains("pipe size requires 10 parameters"));
		is(0xffffff, lit, 1.1, 0);	// the bottom ring faces the eye and its light
		assertTrue(Program.near(0xffffff, at(lit, 6, 4, 4), 12), "a pipe without inside: its top disc at its height");
	}

	@Test
	void d5CircleAndEllipseRings() {
		// The circle fills radii 0.6 to 1.2 around x = -1.8, so -0.9, 0.9 out, is magenta and the
		// centre is black. The ellipse point 2.85 is 1.05 out from its centre at 1.8.
		is(0xff00ff, solids, -0.9, 0);
		is(0x000000, solids, -1.8, 0);
		is(0x00ffff, solids, 2.85, 0);
		is(0x000000, solids, 1.8, 0);
	}

	@Test
	void d6GearAndItsMaterialsUnderLight() throws Exception {
		is(0xff0000, solids, 6.4, 0);
		is(0x000000, solids, 5.4, 0);
		assertTrue(solidsPrinted.contains("gear color requires 3 or 6 parameters"));
		// This is a second frame lit from above. At x = 1.2 the gear must show its red diffuse
		// strongly while blue from the specular term stays low.
		int[] f = frame(CLEAR + "< light 0\nposition 0 10 10\n>\n"
				+ "< gear\nsize 0.5 2 0.3 0.1\ndiffuse 1 0 0\nspecular 0 0 1\nshininess 100\n>\n");
		int c = at(f, 1.2, 0);
		// Pixels carry no alpha, so c >> 16 is the red byte and c & 255 is blue.
		assertTrue((c >> 16) > 100 && (c & 255) < 60, Integer.toHexString(c));
	}

	@Test
	void d7GlutSolidAndWired() {
		is(0xff0000, solids, -9, -5);
		is(0xff00ff, solids, 5.4, -5);
		assertTrue(any(solids, 0x00ff00, -6.4, -5.1, -6.2, -4.9));
		is(0x000000, solids, -5.4, -5);
	}

	@Test
	void d8QuadricDiskFacesTheEyeAndLinesDrawStyle() {
		is(0x0000ff, solids, -1, -5);
		is(0x000000, solids, -1.8, -5);
		// The radius-1 cylinder drawn in lines is turned to face the eye, so its left wall lies
		// near x = 1.8 - 1 = 0.8.
		assertTrue(any(solids, 0xffff00, 0.8, -6, 0.85, -5.5));
		assertTrue(solidsPrinted.contains("GLU Quadric hyperboloid not known"));
	}

	@Test
	void d9Heightmap() {
		is(0xffffff, solids, 10, -1);
		assertTrue(solidsPrinted.contains("heightmap steps requires"));
	}

	@Test
	void d10SkyboxFromSixImagesAndColormaterialSegment() throws Exception {
		// The texture line names sky.png in the folder, while the files are sky_<side>.png, and
		// the cyan check below expects the side images to be used. The second skybox has no
		// texture and prints the error. The sphere is red by material plus blue emission from the
		// colormaterial segment, so it reads near magenta, with a wider tolerance of 40.
		int[] f = frame(CLEAR + "< skybox\nsize 50\ntexture " + sky + "/sky.png\n>\n"
				+ "< light 0\nposition 0 0 10\n>\n< colormaterial\nemission 0 0 1\n>\n"
				+ "< sphere\nsize 1\nsteps 16 16\nmaterial 1 0 0\n>\n< skybox\nsize 5\n>\n");
		is(0x00ffff, f, -8, 5);
		assertTrue(Program.printed.contains("skybox requires [cube] texture"));
		assertTrue(Program.near(at(f, 0, 0), 0xff00ff, 40), Integer.toHexString(at(f, 0, 0)));
	}

	@Test
	void d11PrimitivesWithPerVertexColourSizeStippleAndVertexArray() {
		is(0xff0000, lists, -9.93, 6);
		is(0x00ff00, lists, -8, 6.07);
		is(0xffff00, lists, -5.5, 6.06);
		is(0xff00ff, lists, -2, 5.1);
		assertTrue(any(lists, 0x000000, -2.01, 5, -1.99, 7), "stippled");
		assertTrue(any(lists, 0xffffff, 1.9, 4.95, 2.1, 5.05));
		// Near the red vertex at 4,5 the red byte must exceed 180, and near the green vertex at
		// 6,5 the green byte must.
		assertTrue((at(lists, 4.2, 5.1) >> 16 & 255) > 180 && (at(lists, 5.8, 5.1) >> 8 & 255) > 180, "per-vertex colours");
		is(0xff7f00, lists, 9, 6);
		is(0x007fff, lists, -9.5, 0.5);
		is(0x7fff7f, lists, -5.5, 1);
		is(0xffff7f, lists, -2, 1);
		is(0x7f00ff, lists, 2.8, 1);
		is(0xff0000, lists, 5, 0.5);
		is(0x4c4c4c, lists, 9, 1);
		assertTrue(listsPrinted.contains("texCoord requires 2 .. 4 parameters"));
	}

	@Test
	void d12TessalationWithHole() {
		// After the translate -10 -6, the outer square spans x -10..-7, y -6..-3, and the hole
		// spans -9..-8, -5..-4. So -9.5,-5.5 is in the ring and -8.5,-4.5 is in the hole. Colour
		// 0.9 0.6 0.1 gives 0xe5991a.
		is(0xe5991a, lists, -9.5, -5.5);
		is(0x000000, lists, -8.5, -4.5);
	}

	@Test
	void d13BezierCurveAndSurface() {
		assertTrue(any(lists, 0xffff00, -5.5, -5, -5, -3.5));
		is(0x00ffff, lists, 0, -5);
		assertTrue(listsPrinted.contains("bezier 1: four vertices required"));
		// With steps 4, the mesh over control points -2..2 by -7..-3 has lines every unit, so x =
		// 1 and y = -6 meet there.
		is(0xffffff, lit, 1, -6);	// a crossing of the line mesh, no control point
		is(0xffffff, lit, -8, 0);	// the filled patch faces the eye and is lit
	}

	@Test
	void d14ArrowWithHeadAndPointAndOriginAxes() {
		// After the translate 3 -7, the arrow's first point 3 3 lies at 6,-4, and the box just
		// short of it must hold yellow. The cube form's blue end lies near 4,-7.
		assertTrue(any(lists, 0xffff00, 5.6, -4.4, 5.9, -4.1));
		assertTrue(any(lists, 0x0000ff, 3.9, -7.1, 4.1, -6.9));
		is(0xff0000, lists, 10.3, -5);
		is(0x00ff00, lists, 9, -6.3);
	}

	@Test
	void d15TextOverlay() {
		int n = 0;
		for (int x = 10; x < 300; x++)
			for (int y = 10; y < 50; y++)
				if (Program.near(Program.pixel(lists, x, y), 0xffffff, 12))
					n++;
		assertTrue(n > 300, "" + n);
	}

	@Test
	void transformsRunInFixedOrderAndNowLinesInLineOrder() throws Exception {
		// Red at 4,3 and nothing at 8,6 show that a plain translate is not scaled. Green at 4,-3
		// and nothing at 2,-1.5 show that nowtranslate after nowscale 2 is doubled, from 2,-1.5 to
		// 4,-3. The last cube's empty scale and two-value frustum print their errors.
		int[] f = frame(CLEAR + "< cube\nsize 1\nscale 2\ntranslate 4 3 0\ncolor 1 0 0\n>\n"
				+ "< cube\nsize 1\nnowscale 2\nnowtranslate 2 -1.5 0\ncolor 0 1 0\n>\n"
				+ "< cube\nsize 2\nlookat 0 0 10 0 0 0\ntranslate -6 -4 0\ncolor 0 0 1\n>\n"
				+ "< cube\nsize 2\nshear 1\ntranslate -6 4 0\ncolor 1 1 0\n>\n"
				+ "< cube\nscale\nfrustum 1 2\ntranslate 100 0 0\n>\n");
		is(0xff0000, f, 4, 3);
		is(0x000000, f, 8, 6);
		is(0x00ff00, f, 4, -3);
		is(0x000000, f, 2, -1.5);
		is(0x0000ff, f, -4, -2.67);
		is(0x000000, f, -6, -4);
		is(0xffff00, f, -4.6, 4);
		assertTrue(Program.printed.contains("error in scale, at least 1 parameter expected"));
		assertTrue(Program.printed.contains("error in view"));
	}

	@Test
	void sideSuffixLinesFallBackToThePlainLineAndSidesPicksFaces() throws Exception {
		// Both objects are turned 45 degrees about y, so two faces show. The cube's right face
		// takes colorFront yellow and the left falls back to plain blue. The slope draws only its
		// front face, leaving its left black.
		int[] f = frame(CLEAR + "< cube\nsize 2\nrotate 45 y\ntranslate -3 0 0\ncolor 0 0 1\ncolorFront 1 1 0\n>\n"
				+ "< slope\nsize 2\nrotate 45 y\ntranslate 3 0 0\nsides front\ncolorFront 1 1 0\n>\n");
		is(0x0000ff, f, -3.6, 0);
		is(0xffff00, f, -2.4, 0);
		is(0x000000, f, 2.4, 0);
		is(0xffff00, f, 3.6, 0);
	}

	@Test
	void discSegmentColoursTheNextObject() {
		// The cube after the disc has no colour line of its own, yet it must read green.
		is(0x00ff00, lists, 0, -3);
	}
}
