/*
 * Variant of the particle emitter that draws each particle through a DisplayShader instead of a
 * display list call, without blending, and wraps the whole list walk in one matrix push/pop.
 */
package auxiliary;

import graphic.DisplayShader;
import graphic.Utility;

import javax.media.opengl.GLAutoDrawable;

public class ParticlesShader extends Particles {
	DisplayShader ds;

	public ParticlesShader(int index, int number, float duration, float bias,
			DisplayShader ds) {
		super(index, number, duration, bias);
		this.ds = ds;
	}
	
	@Override
	public void draw(GLAutoDrawable drawable) {
			Utility.gl.glPushMatrix();
			if (turnTexture)
				turnTexture();
			Particle lnk = link;
			while (lnk != null) {
				lnk.draw(drawable,ds,this);
				lnk = lnk.link;
			}

			if (turnTexture)
				resetTurnTexture();
			Utility.gl.glPopMatrix();
	}
}
