/*
 * Takes a copy of MakeDisplayList's static blending and depth settings when it is built, so later
 * changes to those statics don't reach an existing instance, and applies the copy to GL when
 * doBlending is called. The non-alpha path turns blending and logic ops off.
 */
package auxiliary;

import graphic.MakeDisplayList;
import graphic.Utility;

import javax.media.opengl.GL;

public class Blending {

  private int blendSrc = 0, blendDest = 0, blendSrcAlpha = 0, blendDestAlpha = 0, blendEqu = GL.GL_FUNC_ADD,
  blendEquAlpha = GL.GL_FUNC_ADD, blendLogOps;
  private float[] blendColor = { 1f, 1f, 1f, 0.5f };
  private boolean isBlend = false, isBlendSeperate = false, isBlendLogOp = false, isBlendDithering = false,isBlendAntialiasing = false,
      isBlendMultisample = false,
      isBlendColor = false;

  /**
   * For each of these, -1 leaves that GL state untouched. For depthMask and depthTest, 1 turns the
   * state on and 0 turns it off.
   */
  int depthFunc=-1,depthMask=-1,depthTest=-1;
    public Blending() {
        blendSrc = MakeDisplayList.blendSrc;
        blendDest = MakeDisplayList.blendDest;
        blendSrcAlpha = MakeDisplayList.blendSrcAlpha;
        blendDestAlpha = MakeDisplayList.blendDestAlpha;
        blendEqu = MakeDisplayList.blendEqu;
        blendEquAlpha = MakeDisplayList.blendEquAlpha;
        blendLogOps = MakeDisplayList.blendLogOps;
        isBlend = MakeDisplayList.isBlend;
        isBlendSeperate = MakeDisplayList.isBlendSeperate;
        isBlendColor = MakeDisplayList.isBlendColor;
        isBlendLogOp = MakeDisplayList.isBlendLogOp;
        isBlendDithering = MakeDisplayList.isBlendDithering;
        isBlendAntialiasing = MakeDisplayList.isBlendAntialiasing;
        isBlendMultisample = MakeDisplayList.isBlendMultisample;
        // The color is copied element by element, so this array stays separate from the static
        // one.
        for (int i = 0; i < 4; i++)
            blendColor[i] = MakeDisplayList.blendColor[i];
        depthFunc = MakeDisplayList.depthFunc;
        depthMask = MakeDisplayList.depthMask;
        depthTest = MakeDisplayList.depthTest;
    }

    /**
     * Unlike the non-alpha path of doBlending, this leaves depth state as it is.
     */
    public void dontBlending() {
        Utility.gl.glDisable(GL.GL_BLEND);
        Utility.gl.glDisable(GL.GL_COLOR_LOGIC_OP);
    }
    // ************************************************************** 
    public void doBlending(boolean alpha) {
        // When no alpha pass is requested or blending is off, depth test and depth mask are turned
        // back on only if the stored settings switch them off, which undoes what the alpha path
        // would have set.
        if (!alpha || !isBlend) {
            Utility.gl.glDisable(GL.GL_BLEND);
            Utility.gl.glDisable(GL.GL_COLOR_LOGIC_OP);
            if(depthTest == 0) Utility.gl.glEnable(GL.GL_DEPTH_TEST);
            if(depthMask == 0) Utility.gl.glDepthMask(true);
        } else {
            // The separate form sets the color factors and the alpha factors independently, each
            // with its own equation.
            if (isBlendSeperate) {
                Utility.gl.glBlendFuncSeparate(blendSrc, blendDest, blendSrcAlpha, blendDestAlpha);
                Utility.glBlendEquationSeparate(blendEqu, blendEquAlpha);
                Utility.gl.glEnable(GL.GL_BLEND);
            } else {
                Utility.gl.glBlendFunc(blendSrc, blendDest);
                Utility.gl.glBlendEquation(blendEqu);
                Utility.gl.glEnable(GL.GL_BLEND);
            }
            // The constant blend color only affects the result when the factors refer to the
            // constant color.
            if (isBlendColor) {
                Utility.gl.glBlendColor(blendColor[0], blendColor[1], blendColor[2], blendColor[3]);
            }
            if (isBlendLogOp) {
                Utility.gl.glLogicOp(blendLogOps);
                Utility.gl.glEnable(GL.GL_COLOR_LOGIC_OP);
            }
            // Dithering and multisampling are set in both directions, so a state left over from an
            // earlier object is always overwritten.
            if(isBlendDithering) Utility.glEnable(GL.GL_DITHER);
            else Utility.glDisable(GL.GL_DITHER);
            if(isBlendMultisample) Utility.glEnable(GL.GL_MULTISAMPLE);
            else Utility.glDisable(GL.GL_MULTISAMPLE);
            // Depth settings come after the blend setup and are applied only when they are not -1.
            if(depthFunc>=0)Utility.gl.glDepthFunc(depthFunc);
            if(depthMask>=0) Utility.gl.glDepthMask(depthMask == 1);
            if(depthTest>=0) if(depthTest==1) Utility.gl.glEnable(GL.GL_DEPTH_TEST);
            	else Utility.gl.glDisable(GL.GL_DEPTH_TEST);
        }
    }
}
