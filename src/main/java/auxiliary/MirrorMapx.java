package auxiliary;

import graphic.Utility;

import javax.media.opengl.GL;

class MirrorMapx {
	GL gl = Utility.gl;
	
	public MirrorMap mirror;
	
	/**
	 * mirrorWidth, mirrorHeight -- width and height of mirror
	 * textureWidth, textureHeight = width and height of texture
	 */
	public MirrorMapx(int mirrorWidth, int mirrorHeight, int textureWidth, int textureHeight){
		// The push, translate and rotate build the placement that setMirror reads from the
		// modelview. The pop restores the caller's matrix. The rotation turns the mirror normal
		// from +z to -x.
		mirror = new MirrorMap(mirrorWidth, mirrorHeight, textureWidth, textureHeight);
		gl.glPushMatrix();
			gl.glTranslatef(200, 220, -400);
			gl.glRotatef(-90, 0, 1, 0);
			mirror.setMirror(20);
			mirror.setColor(1,0,0);
		gl.glPopMatrix();
	}
}
