package javax.media.opengl;

/**
 * Stand-in for JOGL 1's GLJPanel, which the program names as a parameter type only:
 * JOGL 2.6's lightweight panel.
 */
public class GLJPanel extends com.jogamp.opengl.awt.GLJPanel {
}
