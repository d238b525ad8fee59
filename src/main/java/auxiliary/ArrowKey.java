/*
 * Draws a display list at a base position moved by the renderer's key values, each scaled by a
 * per-axis factor, then applies optional billboarding and three rotations. The setters store the
 * settings; add registers the object in the inherited execute list, and draw runs each frame.
 */
package auxiliary;

import graphic.Utility;

import javax.media.opengl.GLAutoDrawable;

import renderers.RendererOpenGL;

public class ArrowKey extends ExecuteList {
  int dlist = 0;

  public ArrowKey(int dl) {
    dlist = dl;
  }

  float x = 1, y = 1, z = 1;
  float wx = 0f, wy = 0f, wz = 0f;
  float wwx = 0, wwy = 0, wwz = 0;
  float fx = 1, fy = 1, fz = 1;
  float bxx = 0, byy = 0, bzz = 0;
  boolean bx, by, bz;

  public void position(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void winkel(float x, float y, float z) {
    wx = x;
    wy = y;
    wz = z;
  }

  public void winkelspeed(float x, float y, float z) {
    wwx = x;
    wwy = y;
    wwz = z;
  }

  public void factors(float x, float y, float z) {
    fx = x;
    fy = y;
    fz = z;
  }

  public void billBoarding(boolean bx0, boolean by0, boolean bz0) {
    bx = bx0;
    by = by0;
    bz = bz0;
    isBillBoard = true;
  }

  public void billBoardingXYZ(float bx0, float by0, float bz0) {
    bxx = bx0;
    byy = by0;
    bzz = bz0;
    isBillBoard = true;
  }

  public void add() {
    addToExecuteList();
  }

  /**
   * With depth false the zz value is ignored and a plain add is done.
   */
  public void add(boolean depth, float zz) {
    if (depth)
      addToExecuteList(depth, zz);
    else
      add();
  }

  @Override
  public void draw(GLAutoDrawable drawable) {
    // Angles accumulate without wrapping. For example, wwx 90 and a deltaTime of 0.5 add 45 to wx
    // on each draw.
    wx += RendererOpenGL.deltaTime * wwx;
    wy += RendererOpenGL.deltaTime * wwy;
    wz += RendererOpenGL.deltaTime * wwz;
    // The push/pop pair keeps this object's translation and rotations from reaching later drawing.
    Utility.gl.glPushMatrix();
    if (turnTexture)
      turnTexture();

    // The offset adds to the base position. For example, x 1, fx 2 and keyLeftRight 3 translate by
    // 7 along x.
    Utility.gl.glTranslatef(x + fx * RendererOpenGL.keyLeftRight, y + fy * RendererOpenGL.KeyUp, z + fz * RendererOpenGL.KeyDepth);
    // Billboarding comes after the translation and before the rotations, so the rotations act in
    // the billboarded frame.
    doBillBoarding(bx, by, bz, bxx, byy, bzz);
    Utility.gl.glRotatef(wx, 1, 0, 0);
    Utility.gl.glRotatef(wy, 0, 1, 0);
    Utility.gl.glRotatef(wz, 0, 0, 1);
    Utility.gl.glCallList(dlist);

    if (turnTexture)
      resetTurnTexture();

    Utility.gl.glPopMatrix();
  }
}
