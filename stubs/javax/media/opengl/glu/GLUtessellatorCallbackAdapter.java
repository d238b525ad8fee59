package javax.media.opengl.glu;

/**
 * Stand-in for JOGL 1's GLUtessellatorCallbackAdapter: JOGL 2.6's adapter, with the same
 * callback signatures.
 */
public class GLUtessellatorCallbackAdapter extends com.jogamp.opengl.glu.GLUtessellatorCallbackAdapter {
}
