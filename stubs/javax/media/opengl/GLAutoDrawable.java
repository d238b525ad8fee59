package javax.media.opengl;

/**
 * Stand-in for JOGL 1's GLAutoDrawable: a view of a JOGL 2.6 drawable that hands out the GL
 * of the current context and the drawable's size.
 */
public interface GLAutoDrawable {
	GL getGL();

	int getWidth();

	int getHeight();
}
