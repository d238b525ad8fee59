package javax.media.opengl.glu;

/**
 * Stand-in for JOGL 1's GLUtessellator: holds JOGL 2.6's tessellator for GLU.
 */
public class GLUtessellator {
	final com.jogamp.opengl.glu.GLUtessellator tessellator;

	GLUtessellator(com.jogamp.opengl.glu.GLUtessellator tessellator) {
		this.tessellator = tessellator;
	}
}
