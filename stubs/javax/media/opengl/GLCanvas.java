package javax.media.opengl;

/**
 * Stand-in for JOGL 1's GLCanvas: JOGL 2.6's AWT canvas, whose events reach JOGL 1 listeners
 * with a GLAutoDrawable view of the canvas.
 */
public class GLCanvas extends com.jogamp.opengl.awt.GLCanvas {
	private final GLAutoDrawable view = new GLAutoDrawable() {
		public GL getGL() {
			return CurrentGL.gl;
		}

		public int getWidth() {
			return getSurfaceWidth();
		}

		public int getHeight() {
			return getSurfaceHeight();
		}
	};

	public GLCanvas(GLCapabilities capabilities) {
		super(capabilities);
	}

	public void addGLEventListener(final GLEventListener listener) {
		addGLEventListener(new com.jogamp.opengl.GLEventListener() {
			public void init(com.jogamp.opengl.GLAutoDrawable d) {
				listener.init(view);
			}

			public void display(com.jogamp.opengl.GLAutoDrawable d) {
				listener.display(view);
			}

			public void reshape(com.jogamp.opengl.GLAutoDrawable d, int x, int y, int w, int h) {
				listener.reshape(view, x, y, w, h);
			}

			public void dispose(com.jogamp.opengl.GLAutoDrawable d) {
			}
		});
	}
}
