package javax.media.opengl;

/**
 * Stand-in for JOGL 1's GLEventListener; GLCanvas hands JOGL 2.6's events on to it.
 */
public interface GLEventListener {
	void init(GLAutoDrawable drawable);

	void display(GLAutoDrawable drawable);

	void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);
}
