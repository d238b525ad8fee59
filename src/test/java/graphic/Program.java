package graphic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;

import javax.swing.SwingUtilities;

import mains.Communicator;
import mains.Main;

/**
 * Runs the program as a user does: Main.main with initGLSourcerer.txt naming the script, then
 * scripts loaded through the Reload path (Communicator.setFullScreen) with the chosen file set as
 * Load's file chooser would. Frames are drawn by the program's own Animator; pixels are read
 * from the frame the program draws.
 */
public class Program {
	private static boolean started = false;
	/** What the program printed on stdout and stderr since the last load. */
	public static String printed = "";
	private static ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	/** Writes the script to a temporary file and loads it in the running program. */
	public static void load(String script) throws Exception {
		File f = File.createTempFile("script", ".gl");
		f.deleteOnExit();
		Files.writeString(f.toPath(), script);
		load(f);
	}

	public static synchronized void load(File script) throws Exception {
		buffer.reset();
		if (!started) {
			started = true;
			try (FileWriter w = new FileWriter("initGLSourcerer.txt")) {
				w.write(script.getAbsolutePath());
			}
			PrintStream both = new PrintStream(new Tee(buffer, System.out), true);
			System.setOut(both);
			System.setErr(new PrintStream(new Tee(buffer, System.err), true));
			SwingUtilities.invokeAndWait(() -> Main.main(new String[0]));
			Main.canvas.addGLEventListener(reader);
		} else {
			Utility.standardInput = script.getAbsolutePath();
			Utility.standardInputFile = script;
			SwingUtilities.invokeAndWait(() -> Communicator.setFullScreen(false));
		}
		frames(3);
		printed = buffer.toString();
	}

	/** Waits until n more frames have been drawn. */
	public static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++)
			pixels();
	}

	private static volatile ByteBuffer request;
	private static volatile int[] size;
	private static final Semaphore drawn = new Semaphore(0);

	/** Reads the frame right after the renderer has drawn it, when a test asks for it. */
	private static final GLEventListener reader = new GLEventListener() {
		public void init(GLAutoDrawable drawable) {
		}

		public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		}

		public void display(GLAutoDrawable drawable) {
			int w = drawable.getWidth(), h = drawable.getHeight();
			if (request == null || request.capacity() != w * h * 4)
				request = ByteBuffer.allocateDirect(w * h * 4);
			GL gl = drawable.getGL();
			gl.glReadPixels(0, 0, w, h, GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, request);
			size = new int[] { w, h };
			drawn.release();
		}
	};

	/** The RGB colours of a frame the program has just drawn, bottom row first, after its width and height. */
	public static int[] pixels() throws Exception {
		drawn.drainPermits();
		if (!drawn.tryAcquire(30, TimeUnit.SECONDS))
			throw new IllegalStateException("no frame drawn");
		ByteBuffer b = request;
		int w = size[0], h = size[1];
		int[] p = new int[w * h + 2];
		p[0] = w;
		p[1] = h;
		for (int i = 0; i < w * h; i++)
			p[i + 2] = (b.get(4 * i) & 255) << 16 | (b.get(4 * i + 1) & 255) << 8 | (b.get(4 * i + 2) & 255);
		return p;
	}

	/** The colour at x, y of the frame, counted from the lower left, as 0xRRGGBB. */
	public static int pixel(int[] frame, int x, int y) {
		return frame[2 + y * frame[0] + x];
	}

	/** The colour of the frame at world point x, y, z, seen from the default eye at (0, 0, 20). */
	public static int at(int[] frame, double x, double y, double z) {
		double f = frame[1] / 2 / Math.tan(Math.toRadians(22.5)) / (20 - z);
		return pixel(frame, (int) (frame[0] / 2 + x * f), (int) (frame[1] / 2 + y * f));
	}

	public static int at(int[] frame, double x, double y) {
		return at(frame, x, y, 0);
	}

	/** How many pixels of the frame have the colour within tolerance per channel. */
	public static int count(int[] frame, int rgb, int tolerance) {
		int n = 0;
		for (int i = 2; i < frame.length; i++)
			if (near(frame[i], rgb, tolerance))
				n++;
		return n;
	}

	public static boolean near(int a, int b, int tolerance) {
		for (int s = 0; s < 24; s += 8)
			if (Math.abs((a >> s & 255) - (b >> s & 255)) > tolerance)
				return false;
		return true;
	}

	private static class Tee extends java.io.OutputStream {
		private final java.io.OutputStream a, b;

		Tee(java.io.OutputStream a, java.io.OutputStream b) {
			this.a = a;
			this.b = b;
		}

		@Override
		public synchronized void write(int c) throws IOException {
			a.write(c);
			b.write(c);
		}

		@Override
		public synchronized void write(byte[] c, int off, int len) throws IOException {
			a.write(c, off, len);
			b.write(c, off, len);
		}
	}
}
