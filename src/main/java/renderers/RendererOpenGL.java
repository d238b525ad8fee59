package renderers;

import auxiliary.Camera;
import auxiliary.ClipPlane;
import auxiliary.MirrorMap;
import auxiliary.ShadowMapA;
import auxiliary.VectorComputation;
import auxiliary.VertexBufferObject;

import graphic.DisplayList;
import graphic.MakeDisplayList;
import graphic.ShaderPrograms;
import graphic.Utility;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;
import javax.swing.SwingUtilities;

import mains.Communicator;
import mains.Main;

/**
 * Drives the program: parses the script with MakeDisplayList.makeList when it is new or reset,
 * then draws every frame the shadow, camera and mirror passes and the scene (once per eye in the
 * stereo modes), with the lights, clip planes and view applied. Keys and mouse on Main.canvas
 * change the key values, key uniforms, animation states, the view and light 0.
 */
public class RendererOpenGL implements GLEventListener {
	public static VertexBufferObject vbo = null;
	public static ClipPlane clipPlane = null;
	public static Camera camera = null;
	public static MirrorMap mirror = null;
	public static ShadowMapA shadowMap = null;

	public static int light0DisplayIndex = -1;
	public static int setSwapIntervalValue = 0;
	/** Light 0's position; bound by reference at parse time, so only its contents change. */
	public static float[] totalLight = new float[4];
	/** Inverse of the view, column-major; bound by reference at parse time. */
	public static float[] inversViewMatrix = new float[16];
	public static boolean isInversViewMatrix = false;
	public static boolean isUnproject = false;
	public static boolean isShadowWithShader = false;

	/** View shift of moveCamera, in homogeneous form: the view moves by (x, y, z) / w. */
	public static float shiftx = 0, shifty = 0, shiftz = 0, shiftw = 1;
	/** Moved by the arrow keys (left/right, up/down) and Page Up/Page Down (depth). */
	public static float keyLeftRight = 0, KeyUp = 0, KeyDepth = 0;
	/** Seconds since the previous frame; 0 in every pass but the first one drawn on screen. */
	public static float deltaTime = 0;

	public int stereo = 0;
	public float stereoWidth = 0, stereoIncrement = 0, stereoAngle = 0;
	public boolean[] stereoRL = new boolean[6];
	public GLAutoDrawable gLDrawable = null;
	public GLU glu = Utility.glu;
	public float[] cameraPosition = { 0, 0, 20 };
	public float[] cameraDestination = { 0, 0, 0 };
	public float windowWidth = 1, windowHeight = 1;

	private static final long startTime = System.nanoTime();

	/** Seconds since the program started. */
	public static float currentTime() {
		return (System.nanoTime() - startTime) / 1e9f;
	}

	private static ArrayList<KeyUniform> keyUniforms = new ArrayList<KeyUniform>();
	private static ArrayList<float[]> mouseArrays = new ArrayList<float[]>();
	private static ArrayList<float[]> timeArrays = new ArrayList<float[]>();

	private static class KeyUniform {
		String name;
		char c;
		float[] value;
		float inc, dec;
	}

	/**
	 * Registers key c for the uniform name: c adds inc to value[0], Shift+c subtracts dec. A name
	 * registered before keeps its array, which is returned.
	 */
	public static float[] addKey(String name, char c, float[] value, float inc, float dec) {
		for (KeyUniform k : keyUniforms)
			if (k.name.equals(name))
				return k.value;
		KeyUniform k = new KeyUniform();
		k.name = name;
		k.c = c;
		k.value = value;
		k.inc = inc;
		k.dec = dec;
		keyUniforms.add(k);
		return value;
	}

	/** The mouse position, 0..1 from the left and from the bottom, is written into arr. */
	public static void addMouse(float[] arr) {
		mouseArrays.add(arr);
	}

	/** currentTime() is written into arr[0] every frame. */
	public static void addTim(float[] arr) {
		timeArrays.add(arr);
	}

	private volatile boolean rebuild = true;
	private int master = -1;
	private boolean listening = false;
	private float lastTime = currentTime(), rateTime = lastTime;
	private int frames = 0;
	private int mouseX, mouseY, unprojectX = -1, unprojectY;

	/**
	 * Drops what the last load built, so the next frame reads the script again. Runs on the
	 * Swing thread and makes no GL call.
	 */
	public void reset() {
		rebuild = true;
		master = -1;
		vbo = null;
		clipPlane = null;
		camera = null;
		mirror = null;
		shadowMap = null;
		keyUniforms = new ArrayList<KeyUniform>();
		mouseArrays = new ArrayList<float[]>();
		timeArrays = new ArrayList<float[]>();
		isInversViewMatrix = isUnproject = isShadowWithShader = false;
		stereo = 0;
		stereoWidth = stereoIncrement = stereoAngle = 0;
		shiftx = shifty = shiftz = 0;
		shiftw = 1;
		setSwapIntervalValue = 0;
		java.util.Arrays.fill(totalLight, 0);
		java.util.Arrays.fill(inversViewMatrix, 0);
	}

	public void init(GLAutoDrawable drawable) {
		Utility.gl = drawable.getGL();
		gLDrawable = drawable;
		rebuild = true;
		GL gl = Utility.gl;
		gl.setSwapInterval(setSwapIntervalValue);
		gl.glEnable(GL.GL_DEPTH_TEST);
		if (!listening) {
			listening = true;
			Main.canvas.addKeyListener(keys);
			Main.canvas.addMouseListener(mouse);
			Main.canvas.addMouseMotionListener(mouse);
		}
	}

	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		windowWidth = width;
		windowHeight = Math.max(height, 1);
		viewport(0, 0, width, height, false);
	}

	private void viewport(int x, int y, int w, int h, boolean mirrored) {
		GL gl = Utility.gl;
		gl.glViewport(x, y, w, h);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		if (mirrored)
			gl.glScalef(-1, 1, 1);
		glu.gluPerspective(45, (float) w / Math.max(h, 1), 1, 1000);
		gl.glMatrixMode(GL.GL_MODELVIEW);
	}

	public void display(GLAutoDrawable drawable) {
		gLDrawable = drawable;
		GL gl = Utility.gl = drawable.getGL();
		try {
			Thread.sleep(Communicator.getSpeed());	// the speed slider is a pause per frame in ms
		} catch (InterruptedException e) {
		}
		float now = currentTime();
		float dt = now - lastTime;
		lastTime = now;
		for (float[] t : timeArrays)
			t[0] = now;
		frameRate(now);
		if (rebuild) {
			rebuild = false;
			build(gl);
		}
		// Only the first pass drawn on screen moves the animated objects.
		deltaTime = 0;
		gl.glClearColor(Utility.clearColor[0], Utility.clearColor[1], Utility.clearColor[2], Utility.clearColor[3]);
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);	// the off-screen passes draw on a clear buffer
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		ShadowMapA shadow = shadowMap;
		if (shadow != null)
			shadow.regenerateShadowMap(master, totalLight);
		for (Camera c = Camera.list; c != null; c = c.next) {
			gl.glLoadIdentity();
			c.displayCamera(now, master);
		}
		if (mirror != null)
			mirror.displayMirror(now, master, cameraPosition);
		deltaTime = dt;
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		int w = (int) windowWidth, h = (int) windowHeight;
		if (stereo == 0) {
			viewport(0, 0, w, h, false);
			drawEye(gl, shadow, 0);
		} else
			for (int side = -1; side <= 1; side += 2)
				stereoEye(gl, shadow, side, w, h);
		deltaTime = dt;
		if (isUnproject && unprojectX >= 0)
			unproject(gl);
	}

	/** Sets up the viewport, colour mask, stipple or draw buffer of one eye and draws it. */
	private void stereoEye(GL gl, ShadowMapA shadow, int side, int w, int h) {
		boolean left = side < 0;
		switch (stereo) {
		case 1:	// interline: each eye on every other row
			byte[] pattern = new byte[128];
			for (int i = left ? 0 : 4; i < 128; i += 8)
				java.util.Arrays.fill(pattern, i, i + 4, (byte) 0xff);
			gl.glEnable(GL.GL_POLYGON_STIPPLE);
			gl.glPolygonStipple(pattern, 0);
			viewport(0, 0, w, h, false);
			break;
		case 2:	// anaglyph red / green
			gl.glColorMask(left, !left, false, true);
			viewport(0, 0, w, h, false);
			break;
		case 3:	// anaglyph red / cyan
			gl.glColorMask(left, !left, !left, true);
			viewport(0, 0, w, h, false);
			break;
		case 4:	// shutter: needs a stereo visual
			gl.glDrawBuffer(left ? GL.GL_BACK_LEFT : GL.GL_BACK_RIGHT);
			gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
			viewport(0, 0, w, h, false);
			break;
		case 5:	// side by side, the right half mirrored
			gl.glFrontFace(left ? GL.GL_CCW : GL.GL_CW);
			viewport(left ? 0 : w / 2, 0, w / 2, h, !left);
			break;
		case 6:	// anaglyph with the colour channels of each eye given by stereoRL
			int o = left ? 0 : 3;
			gl.glColorMask(stereoRL[o], stereoRL[o + 1], stereoRL[o + 2], true);
			viewport(0, 0, w, h, false);
			break;
		case 7:	// side by side
			viewport(left ? 0 : w / 2, 0, w / 2, h, false);
			break;
		case 8:	// left eye on top
			viewport(0, left ? h / 2 : 0, w, h / 2, false);
			break;
		case 9:	// left eye at the bottom
			viewport(0, left ? 0 : h / 2, w, h / 2, false);
			break;
		}
		if (!left && (stereo == 2 || stereo == 3 || stereo == 6))
			gl.glClear(GL.GL_DEPTH_BUFFER_BIT);
		drawEye(gl, shadow, side);
		gl.glColorMask(true, true, true, true);
		gl.glDisable(GL.GL_POLYGON_STIPPLE);
		gl.glFrontFace(GL.GL_CCW);
		if (stereo == 4)
			gl.glDrawBuffer(GL.GL_BACK);
	}

	/** Draws the scene from the eye at side times the half eye distance. */
	private void drawEye(GL gl, ShadowMapA shadow, int side) {
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(-side * stereoWidth, 0, 0);
		gl.glRotatef(side * stereoAngle, 0, 1, 0);
		gl.glTranslatef(shiftx / shiftw, shifty / shiftw, shiftz / shiftw);
		glu.gluLookAt(cameraPosition[0], cameraPosition[1], cameraPosition[2], cameraDestination[0],
				cameraDestination[1], cameraDestination[2], 0, 1, 0);
		if (isInversViewMatrix) {
			float[] view = new float[16];
			gl.glGetFloatv(GL.GL_MODELVIEW_MATRIX, view, 0);
			VectorComputation.gltInvertMatrix(view, inversViewMatrix);
		}
		float[][][] lights = Utility.lights;
		for (int n = 0; n < lights.length; n++) {
			if (lights[n] == null)
				continue;
			if (lights[n][0] != null)
				gl.glLightfv(GL.GL_LIGHT0 + n, GL.GL_POSITION, n == 0 ? totalLight : lights[n][0], 0);
			if (lights[n][5] != null)
				gl.glLightfv(GL.GL_LIGHT0 + n, GL.GL_SPOT_DIRECTION, lights[n][5], 0);
		}
		if (clipPlane != null)
			clipPlane.draw(gl);
		if (light0DisplayIndex >= 0) {
			gl.glPushMatrix();
			gl.glTranslatef(totalLight[0], totalLight[1], totalLight[2]);
			gl.glCallList(light0DisplayIndex);
			gl.glPopMatrix();
		}
		if (mirror != null)
			mirror.drawMirror(0);
		if (shadow == null || isShadowWithShader)
			ShaderPrograms.display(master);
		else {
			shadow.displayShadowedScene();
			deltaTime = 0;
			shadow.displayNonShadowedPartsOfScene();
		}
		deltaTime = 0;
	}

	/** Reads the script and compiles one list that calls every list to be rendered. */
	private void build(GL gl) {
		ArrayList<DisplayList> list = MakeDisplayList.makeList();
		master = gl.glGenLists(1);
		gl.glNewList(master, GL.GL_COMPILE);
		for (DisplayList d : list)
			if (d.render)
				gl.glCallList(d.index);
		gl.glEndList();
		if (Utility.lights[0] != null && Utility.lights[0][0] != null)
			System.arraycopy(Utility.lights[0][0], 0, totalLight, 0, 4);
	}

	/** Shows the frames per second, counted over about a second, in the Framerate field. */
	private void frameRate(float now) {
		frames++;
		if (now - rateTime >= 1) {
			final String rate = String.format("%.1f", frames / (now - rateTime));
			frames = 0;
			rateTime = now;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (Main.windowFrame != null)
						Main.windowFrame.jTextFieldSpeed.setText(rate);
				}
			});
		}
	}

	/** Prints the scene point under the last mouse click, from the depth read there. */
	private void unproject(GL gl) {
		double[] model = new double[16], proj = new double[16], point = new double[3];
		int[] view = new int[4];
		gl.glGetDoublev(GL.GL_MODELVIEW_MATRIX, model, 0);
		gl.glGetDoublev(GL.GL_PROJECTION_MATRIX, proj, 0);
		gl.glGetIntegerv(GL.GL_VIEWPORT, view, 0);
		int y = view[3] - unprojectY - 1;
		FloatBuffer depth = FloatBuffer.allocate(1);
		gl.glReadPixels(unprojectX, y, 1, 1, GL.GL_DEPTH_COMPONENT, GL.GL_FLOAT, depth);
		glu.gluUnProject(unprojectX, y, depth.get(0), model, 0, proj, 0, view, 0, point, 0);
		System.out.println("getpixels " + unprojectX + " " + unprojectY + " depth " + depth.get(0) + ": " + point[0]
				+ " " + point[1] + " " + point[2]);
		unprojectX = -1;
	}

	private final KeyAdapter keys = new KeyAdapter() {
		@Override
		public void keyPressed(KeyEvent e) {
			float step = 0.1f;
			switch (e.getKeyCode()) {
			case KeyEvent.VK_LEFT:
				keyLeftRight -= step;
				break;
			case KeyEvent.VK_RIGHT:
				keyLeftRight += step;
				break;
			case KeyEvent.VK_UP:
				KeyUp += step;
				break;
			case KeyEvent.VK_DOWN:
				KeyUp -= step;
				break;
			case KeyEvent.VK_PAGE_UP:
				KeyDepth -= step;
				break;
			case KeyEvent.VK_PAGE_DOWN:
				KeyDepth += step;
				break;
			}
		}

		@Override
		public void keyTyped(KeyEvent e) {
			char c = e.getKeyChar();
			for (KeyUniform k : keyUniforms)
				if (c == k.c && !e.isShiftDown())
					k.value[0] += k.inc;
				else if (e.isShiftDown() && Character.toLowerCase(c) == Character.toLowerCase(k.c))
					k.value[0] -= k.dec;
			if (vbo != null)
				vbo.key(c);
		}
	};

	private final MouseAdapter mouse = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			Main.canvas.requestFocus();
			mouseX = e.getX();
			mouseY = e.getY();
			unprojectX = mouseX;
			unprojectY = mouseY;
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			for (float[] m : mouseArrays) {
				m[0] = e.getX() / windowWidth;
				m[1] = 1 - e.getY() / windowHeight;
			}
		}

		/** Turns the view around its destination, or moves light 0 in light mode. */
		@Override
		public void mouseDragged(MouseEvent e) {
			mouseMoved(e);
			int dx = e.getX() - mouseX, dy = e.getY() - mouseY;
			mouseX = e.getX();
			mouseY = e.getY();
			if (Utility.isLighting()) {
				totalLight[0] += dx * 0.05f;
				totalLight[1] -= dy * 0.05f;
				return;
			}
			float[] p = cameraPosition, d = cameraDestination;
			float x = p[0] - d[0], y = p[1] - d[1], z = p[2] - d[2];
			double r = Math.sqrt(x * x + y * y + z * z);
			double around = Math.atan2(x, z) - dx * 0.01;
			double up = Math.max(-1.5, Math.min(1.5, Math.asin(y / r) + dy * 0.01));
			p[0] = d[0] + (float) (r * Math.cos(up) * Math.sin(around));
			p[1] = d[1] + (float) (r * Math.sin(up));
			p[2] = d[2] + (float) (r * Math.cos(up) * Math.cos(around));
		}
	};
}
