package javax.media.opengl;

import com.jogamp.opengl.GLProfile;

/**
 * Stand-in for JOGL 1's GLCapabilities: JOGL 2.6's capabilities in the GL2 profile.
 */
public class GLCapabilities extends com.jogamp.opengl.GLCapabilities {
	public GLCapabilities() {
		super(GLProfile.get(GLProfile.GL2));
	}
}
