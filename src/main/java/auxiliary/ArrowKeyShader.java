/*
 * Draws the display list through a DisplayShader, with no rotation or angle speed.
 */
package auxiliary;

import graphic.DisplayShader;
import graphic.Utility;

import javax.media.opengl.GLAutoDrawable;

import renderers.RendererOpenGL;

public class ArrowKeyShader extends ArrowKey {
  DisplayShader ds;

  public ArrowKeyShader(int dl, DisplayShader dsx) {
    super(dl);
    ds = dsx;
  }

  @Override
  public void draw(GLAutoDrawable drawable) {
    Utility.gl.glPushMatrix();
    if (turnTexture)
      turnTexture();
    // Unlike the parent, the position is multiplied by the key values: x 2 with keyLeftRight 3
    // gives 6.
    Utility.gl.glTranslatef(x * RendererOpenGL.keyLeftRight, y * RendererOpenGL.KeyUp, z * RendererOpenGL.KeyDepth);
    doBillBoarding(bx, by, bz, bxx, byy, bzz);
    ds.draw(dlist);

    if (turnTexture)
      resetTurnTexture();

    Utility.gl.glPopMatrix();
  }
}
