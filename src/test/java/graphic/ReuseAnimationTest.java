/*
 * Loads one script per test into the running program and measures objects by colour in the frames
 * it draws. The centre, pixel count and box of a colour give position, turn and size, and two
 * centres taken some milliseconds apart give a speed in units per second. Camera, arrow-key values
 * and the speed setting live in the one running program and carry over, so they are reset before
 * each test. Every expected position assumes the eye at (0, 0, 20) with a 45-degree field of view.
 */
package graphic;

import static graphic.Program.at;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import mains.Communicator;
import mains.Main;
import renderers.RendererOpenGL;

/** Reuse (name, define, call) and the animated objects: move, path, particle, arrowkey, billboard, shaders. */
class ReuseAnimationTest {
	static final String BLACK = "< lightmodel\nclearcolor 0 0 0\n>\n";
	/**
	 * The fragment shader paints every fragment magenta 0xff00ff whatever the object's colour, so
	 * objects drawn with this program show only magenta.
	 */
	static final String FLAT = "< vertexShader flat\nstartProgram\n"
			+ "void main() { gl_FrontColor = gl_Color; gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex; }\n>\n"
			+ "< fragmentShader flat\nstartProgram\nvoid main() { gl_FragColor = vec4(1.0, 0.0, 1.0, 1.0); }\n>\n";

	@BeforeEach
	void defaultViewAndKeys() {
		if (Main.renderer == null)
			return;
		Main.renderer.cameraPosition[0] = Main.renderer.cameraPosition[1] = 0;
		Main.renderer.cameraPosition[2] = 20;
		// Key values offset arrowkey objects, so they restart at 0. setSpeed(0) undoes the slow
		// setting the motion test uses.
		RendererOpenGL.keyLeftRight = RendererOpenGL.KeyUp = RendererOpenGL.KeyDepth = 0;
		Communicator.setSpeed(0);
	}

	/** Pixels per unit in the plane z=0 for the default view (eye at z=20, fov 45). */
	static double scale(int[] f) {
		// For a frame 600 pixels high this is 300 / (20 × 0.4142) ≈ 36.2 pixels per unit, the same
		// factor Program.at uses.
		return f[1] / 2.0 / (20 * Math.tan(Math.toRadians(22.5)));
	}

	/** Centre in world units of the pixels of colour rgb, their count, and their bounding box in pixels. */
	static double[] centre(int[] f, int rgb) {
		// The box starts inverted. When no pixel matches, n stays 0 and the centre comes out NaN.
		double sx = 0, sy = 0, n = 0, x0 = 1e9, x1 = -1, y0 = 1e9, y1 = -1;
		for (int y = 0; y < f[1]; y++)
			for (int x = 0; x < f[0]; x++)
				if (Program.near(Program.pixel(f, x, y), rgb, 30)) {
					sx += x;
					sy += y;
					n++;
					x0 = Math.min(x0, x);
					x1 = Math.max(x1, x);
					y0 = Math.min(y0, y);
					y1 = Math.max(y1, y);
				}
		double s = scale(f);
		// Box area over pixel count is about 1 for a square lying square and about 2 for one
		// turned 45 degrees, which the tests use to see a turn.
		return new double[] { (sx / n - f[0] / 2) / s, (sy / n - f[1] / 2) / s, n, (x1 - x0 + 1) * (y1 - y0 + 1) };
	}

	/** Mean x in world units of the pixels of colour rgb on the row at height y, left of x = -1. */
	static double row(int[] f, int rgb, double y) {
		double sx = 0, n = 0;
		for (double x = -7; x < -1; x += 0.02)
			if (Program.near(at(f, x, y), rgb, 8)) {
				sx += x;
				n++;
			}
		return sx / n;
	}

	/** Units per second that the object of colour rgb moves, measured over about ms milliseconds. */
	static double speed(int rgb, int ms) throws Exception {
		// Time starts after the first frame is read, so it covers the sleep and the wait for the
		// second frame. For example, 1.6 units over 0.8 s gives 2.
		double[] a = centre(Program.pixels(), rgb);
		long t = System.nanoTime();
		Thread.sleep(ms);
		double[] b = centre(Program.pixels(), rgb);
		return Math.hypot(b[0] - a[0], b[1] - a[1]) / ((System.nanoTime() - t) / 1e9);
	}

	@Test
	void nameDrawsDefineOnlyRegistersAndCallRepeatsWithColourTransformsTextureAndNestedCalls() throws Exception {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				img.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? 0x0000ff : 0xffffff);
		File png = File.createTempFile("check", ".png");
		png.deleteOnExit();
		ImageIO.write(img, "png", png);
		Program.load(BLACK + "< cube\nsize 0.8\ndefine smallbox\n>\n"
				+ "< gluquadric\ntype disk\nsize 0 1.5\nsteps 24 2\ndefine plate\n>\n"
				+ "< sphere\nsize 0.5\ncolor 1 1 0\ntranslate -6 3 0\nname ball\n>\n"
				+ "< call smallbox\nrepeat 3\ntranslate 1.5 0 0\ncolor 1 0 0\n>\n"
				+ "< call ball\ntranslate 0 -5 0\ncall plate\ntranslate 3 -1 0\ncullBack false\ntexture " + png.getAbsolutePath() + "\n>\n"
				+ "< call ball\ntranslate 1 2\n>\n");
		int[] f = Program.pixels();
		assertEquals(0, at(f, 0, 0), "a defined list is not drawn by itself");
		assertTrue(Program.near(at(f, -6, 3), 0xffff00, 8), "a named list is drawn");
		for (int i = 1; i <= 3; i++)
			assertTrue(Program.near(at(f, 1.5 * i, 0), 0xff0000, 8), "repetition " + i + " is moved on and red");
		assertTrue(Program.near(at(f, -6, -2), 0xffff00, 8), "call moves the named list");
		int blue = 0, white = 0;
		// The plate call follows the ball call's move 0 -5 and adds 3 -1, so the disc centres near
		// 3,-6. The scan covers 1.2 either side, and the checkerboard texture must give both blue
		// and white.
		for (double x = 1.8; x <= 4.2; x += 0.1)
			for (double y = -7.2; y <= -4.8; y += 0.1) {
				blue += Program.near(at(f, x, y), 0x0000ff, 8) ? 1 : 0;
				white += Program.near(at(f, x, y), 0xffffff, 8) ? 1 : 0;
			}
		assertTrue(blue > 50 && white > 50, "the nested call draws the disc textured, after the first call's move");
		assertTrue(Program.printed.contains("error in translate, 3 parameters expected"), Program.printed);
	}

	@Test
	void moveGoesAtItsSpeedAndTurns() throws Exception {
		Program.load(BLACK + "< cube\nsize 1\ncolor 1 0 0\nmove -6 2 0\nspeed 2 0 0 0 0 90\n>\n"
				+ "< sphere\nsize 0.6\ncolor 0 1 0\nmove 4 3 0 0 0 0\nspeed 0 -1 0\n>\n"
				+ "< cube\nsize 0.5\ncolor 0 0 1\nmove 0 -4\n>\n");
		double least = 9, most = 0;
		// At 90 degrees a second, the box turns about 80 degrees across these six frames 150 ms
		// apart. Its box-to-count ratio therefore swings between about 1 and 2.
		for (int i = 0; i < 6; i++) {
			double[] a = centre(Program.pixels(), 0xff0000);
			least = Math.min(least, a[3] / a[2]);
			most = Math.max(most, a[3] / a[2]);
			Thread.sleep(150);
		}
		assertTrue(most > least + 0.3, "the box turns about z");
		assertEquals(2, speed(0xff0000, 800), 0.3);
		assertEquals(1, speed(0x00ff00, 500), 0.2);
		assertEquals(2, centre(Program.pixels(), 0xff0000)[1], 0.1);
		assertTrue(Program.near(at(Program.pixels(), 0, 0), 0x0000ff, 8), "a short move line leaves the object at 0 0 0");
		assertTrue(Program.printed.contains("error in move, 3 or 6 parameters x y z wx wy wz expected"), Program.printed);
	}

	@Test
	void pathGoesRoundItsClosedLoopOfGotoNodes() throws Exception {
		Program.load(BLACK + "< cube\nsize 0.4\ncolor 0 1 0\npath 4 -2 -2 0\ngoto 4 2 -2 0\ngoto 4 2 2 0\ngoto 4 -2 2 0\n>\n"
				+ "< cube\nsize 0.4\ncolor 1 0 0\npath 1 5 5\ngoto 1 6 5 0\n>\n"
				+ "< board\nsize 3 0.2 0.2\ncolor 1 1 0\npath 0.01 -6 0 0 0 0 90\ngoto 0.01 -6 0.01 0\n>\n");
		int[] start = Program.pixels();	// the bar turned upright by the path line's angles
		// The path line's angles turn the 3-long bar 90 degrees about z, upright at x = -6. So it
		// is yellow 1.2 above its centre and black 1.2 to its left. Speed 0.01 keeps it nearly
		// still.
		assertTrue(Program.near(0xffff00, at(start, -6, 1.2), 30) && Program.near(0, at(start, -7.2, 0), 30));
		boolean[] sides = new boolean[4];
		// A lap of the 4-by-4 square is 16 units, 4 seconds at speed 4, so 25 samples 200 ms apart
		// cover more than a lap. Each sample must lie within 0.15 of a side, and sides marks
		// bottom, right, top and left as 0 to 3.
		for (int i = 0; i < 25; i++) {
			double[] p = centre(Program.pixels(), 0x00ff00);
			double ex = Math.abs(Math.abs(p[0]) - 2), ey = Math.abs(Math.abs(p[1]) - 2);
			assertTrue(Math.min(ex, ey) < 0.15 && Math.abs(p[0]) < 2.3 && Math.abs(p[1]) < 2.3, p[0] + " " + p[1]);
			if (ey < 0.15)
				sides[p[1] < 0 ? 0 : 2] = true;
			if (ex < 0.15)
				sides[p[0] > 0 ? 1 : 3] = true;
			Thread.sleep(200);
		}
		assertArrayEquals(new boolean[] { true, true, true, true }, sides, "all four sides, the last back to the first node");
		assertTrue(Program.printed.contains("error in path, 4 parameters v x y z expected"), Program.printed);
		Program.load(BLACK + "< cube\nsize 1\ncolor 0 0 1\npath 1 3 -3 0\n>\n");
		Program.frames(2);
		assertTrue(Program.near(at(Program.pixels(), 3, -3), 0x0000ff, 8), "a path of its start node alone stays there");
	}

	@Test
	void particlesFlyWithSpeedAccelerationAngleAndScaleSpeed() throws Exception {
		Program.load(BLACK + "< sphere\nsize 0.15\ncolor 1 1 0\nparticle 30 2 0.3\nposition -4 -3 0\nspeed 0 4 0\nacceleration 0 -2 0\n>\n"
				+ "< cube\nsize 1\ncolor 0 1 1\nparticles 1 2 0\nposition 4 0 0\nangle 0 0 45\nscalespeed 1 1 1 0.5 0.5 0.5\n>\n"
				+ "< cube\nsize 0.3\ncolor 1 0 1\nparticle 5\nposition 0 3\n>\n");
		double[] areas = new double[3];
		// The cyan cube stays at x = 4, turned 45 degrees, so its ratio is about 2. Its pixel
		// count is kept per sample to show that scalespeed grows it.
		for (int i = 0; i < 3; i++) {
			double[] c = centre(Program.pixels(), 0x00ffff);
			assertEquals(4, c[0], 0.2);
			assertEquals(2, c[3] / c[2], 0.3, "the cube is turned by 45 degrees");
			areas[i] = c[2];
			Thread.sleep(300);
		}
		// Spheres start at -3 with speed 4 and acceleration -2, so they peak after 2 s at -3 + 4·2
		// − ½·2·2² = 1. The top must therefore lie between 0 and 2, while spheres near the start
		// keep the bottom below -2.
		Thread.sleep(1100);
		double top = -9, bottom = 9, left = 9, right = -9;
		for (int i = 0; i < 3; i++) {
			int[] f = Program.pixels();
			for (double y = -5; y < 5; y += 0.05)
				for (double x = -7; x < 0; x += 0.05)
					if (Program.near(at(f, x, y), 0xffff00, 30)) {
						top = Math.max(top, y);
						bottom = Math.min(bottom, y);
						left = Math.min(left, x);
						right = Math.max(right, x);
					}
			Thread.sleep(300);
		}
		assertTrue(top > 0 && top < 2 && bottom < -2, "thrown up from -3 at 4/s, falling back at 2/s/s: " + bottom + " " + top);
		assertTrue(left > -5 && right < -3, left + " " + right);
		assertFalse(areas[0] == areas[1] && areas[1] == areas[2], "the cube grows");
		assertTrue(Program.printed.contains("error in position, 3 parameters x y z expected"), Program.printed);
	}

	static void press(int code, int times) throws Exception {
		// Presses are dispatched on the Swing thread and waited for. The two frames after them let
		// the key effect reach the frame read next.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < times; i++)
				Main.canvas.dispatchEvent(new KeyEvent(Main.canvas, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
		});
		Program.frames(2);
	}

	@Test
	void arrowAndDepthKeysMoveArrowkeyObjectsByTheirFactors() throws Exception {
		Program.load(BLACK + "< cube\nsize 1\ncolor 1 0 0\narrowkey -3 0 0\nfactor 10 10 10\n>\n"
				+ "< sphere\nsize 0.5\ncolor 0 1 0\nkeyarrow 3 -2 0\nfactor 5\n>\n"
				+ "< cube\nsize 0.5\ncolor 0 0 1\narrowkey 0 -4 0\nfactor\n>\n");
		double[] red = centre(Program.pixels(), 0xff0000);
		assertEquals(-3, red[0], 0.1);
		press(KeyEvent.VK_RIGHT, 3);
		press(KeyEvent.VK_UP, 2);
		press(KeyEvent.VK_LEFT, 1);
		// The expectations follow from 0.1 per press times the factor. Red has two net right and
		// two up presses, 2 × 0.1 × 10 = 2, so it goes from -3,0 to -1,2. Green with factor 5
		// moves 1, from 3,-2 to 4,-1. Blue, with factors staying 1, moves 0.2.
		int[] f = Program.pixels();
		red = centre(f, 0xff0000);
		assertEquals(-1, red[0], 0.1);
		assertEquals(2, red[1], 0.1);
		double[] green = centre(f, 0x00ff00);
		assertEquals(4, green[0], 0.1);
		assertEquals(-1, green[1], 0.1);
		double[] blue = centre(f, 0x0000ff);
		assertEquals(0.2, blue[0], 0.1, "without factor values the factors stay 1");
		press(KeyEvent.VK_PAGE_DOWN, 5);
		assertTrue(centre(Program.pixels(), 0xff0000)[2] > red[2] * 1.3, "Page Down brings the cube 5 nearer");
		assertTrue(Program.printed.contains("error in arrowkey, 4 parameters x y z expected"), Program.printed);
	}

	@Test
	void billboardsFaceTheViewerWhenTheViewTurns() throws Exception {
		String board = "< board\nsize 2 0.1 2\nrotate 90 x\n";
		// The blue board's seven-value billboard line adds 0 -5 0 to its arrowkey place 0,3, which
		// gives 0,-2.
		Program.load(BLACK + board + "color 1 0 0\nmove 0 0 -4\nbillboard false true\n>\n"
				+ board + "color 0 1 0\nmove 4 0 0\n>\n"
				+ board + "color 0 0 1\narrowkey 0 3 0\nbillboard false true false 0 -5 0\n>\n"
				+ board + "color 1 1 0\npath 1 0 -5 0\ngoto 1 0.01 -5 0\nbillboard false true\n>\n"
				+ board + "color 0 1 1\nparticle 1 1 0\nposition 0 5 0\nbillboard false true\n>\n");
		int[] f = Program.pixels();
		assertTrue(Program.near(at(f, 0, -2), 0x0000ff, 8), "the 7-value form moves the object by its last three values");
		double full = centre(f, 0x00ff00)[2];
		// The eye moves to x = 20, z = 0, beside the boards. The green board without billboard is
		// then seen edge on, while the other four must keep over 70 percent of green's earlier
		// pixel count.
		Main.renderer.cameraPosition[0] = 20;
		Main.renderer.cameraPosition[2] = 0;
		Program.frames(2);
		f = Program.pixels();
		assertTrue(centre(f, 0x00ff00)[2] < full / 5, "seen edge on without billboard");
		for (int rgb : new int[] { 0xff0000, 0x0000ff, 0xffff00, 0x00ffff })
			assertTrue(centre(f, rgb)[2] > full * 0.7, Integer.toHexString(rgb) + " faces the viewer");
	}

	@Test
	void shaderLinesDrawMoversParticlesAndArrowkeysWithTheProgram() throws Exception {
		Program.load(BLACK + FLAT + "< cube\nsize 1\ncolor 1 0 0\nmove -5 2 0\nspeed 2 0 0\nshader flat\n>\n"
				+ "< sphere\nsize 0.2\ncolor 0 1 0\nparticle 20 2 0.3\nposition 2 -4 0\nspeed 0 1.5 0\nshader flat\n>\n"
				+ "< cube\nsize 1\ncolor 0 0 1\narrowkey 4 -2 0\nshader flat\nkeyUniform\nbillboard false true\n>\n"
				+ "< board\nsize 1 0.1 1\nrotate 90 x\nmove 3 3 0\nshader flat\nbillboard false true\n>\n");
		int[] f = Program.pixels();
		assertEquals(0, Program.count(f, 0xff0000, 60) + Program.count(f, 0x00ff00, 60) + Program.count(f, 0x0000ff, 60));
		assertTrue(Program.near(at(f, 3, 3), 0xff00ff, 8), "billboard does not move a shaded mover");
		// This is the mean x of the shaded red mover's magenta on row y = 2. It is compared after
		// the presses to show the mover went right.
		double a = row(f, 0xff00ff, 2);
		assertTrue(Program.near(at(f, 0, 0), 0xff00ff, 8), "key values 0 put the shaded arrowkey object at 0 0 0");
		// Ten right presses make the key value 10 × 0.1 = 1, so arrowkey 4 -2 0 times the key
		// values 1 and 0 gives 4,0.
		press(KeyEvent.VK_RIGHT, 10);
		Thread.sleep(300);
		f = Program.pixels();
		assertTrue(Program.near(at(f, 4, 0), 0xff00ff, 8), "the shaded arrowkey object is at its position times the key values");
		int particles = 0;
		for (double y = -4; y < -1; y += 0.1)
			particles += Program.near(at(f, 2, y), 0xff00ff, 8) ? 1 : 0;
		assertTrue(particles > 0);
		assertTrue(row(f, 0xff00ff, 2) > a + 0.1, "the shaded mover moves");
		assertTrue(Program.printed.contains("keyUniform requires 2 or 5 values"), Program.printed);
	}

	@Test
	void motionPerSecondIsTheSameAtAnyFrameRateAndWithTwoPassesAFrame() throws Exception {
		String mover = "< cube\nsize 1\ncolor 1 0 0\nmove -3 0 0\nspeed 1.5 0 0\n>\n";
		Program.load(BLACK + mover);
		// The same mover is measured at the normal rate and with setSpeed(100), and both runs must
		// give 1.5 units a second. setSpeed(0) then restores the rate before the stereo run.
		double fast = speed(0xff0000, 1200);
		Communicator.setSpeed(100);
		double slow = speed(0xff0000, 1200);
		Communicator.setSpeed(0);
		assertEquals(1.5, fast, 0.2);
		assertEquals(1.5, slow, 0.2);
		// stereoParallel draws a second pass for the other eye each frame, and the mover must
		// still go 1.5 units a second.
		Program.load(BLACK + "< stereo\nstereoParallel 0.5\n>\n" + mover);
		assertEquals(1.5, speed(0xff0000, 1200), 0.2, "the second eye's pass does not move it again");
	}
}
