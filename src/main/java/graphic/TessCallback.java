/*
 * Receives GLU tessellator output and sends it either straight to GL (when show is set) or through
 * the matching Utility drawing helpers. Each vertex gets linear texture coordinates and optional
 * per-vertex attributes before its position is emitted.
 */
package graphic;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUtessellatorCallbackAdapter;

class TessCallback extends GLUtessellatorCallbackAdapter {
  GL gl;
  GLU glu;

  boolean show = false;

  public TessCallback( GL gl, GLU glu, boolean show ) {
    this.gl = gl;
    this.glu = glu;
    this.show = show;
  }

  @Override
  public void begin(int type) {
    if (show) {
      gl.glBegin(type);
    }
    else
      Utility.glBegin(type);
  }

  @Override
  public void end() {
    if (show) {
      gl.glEnd();
    }
    else
      Utility.glEnd();

  }

  @Override
  public void vertex(Object dataIn) {
    // The vertex data is the Point that Tessalation passed to gluTessVertex. Texture coordinates
    // and the Vertex attributes must be set before the position call, because the position call
    // emits the vertex.
    Tessalation.Point p = (Tessalation.Point) dataIn;
    double[] data = p.p;
    float x = (float)data[0];
    float y = (float)data[1];
    if (show) {
      TextureUnit.glMultiCoordLinear(x,y);
    }
    else
      TextureUnit.multiCoordLinear(x,y);

    if (p.v != null) p.v.gl();
    if (show)
      gl.glVertex2f(x, y);
    else
      Utility.glVertex2f(x,y);
  }

  @Override
   public void error(int errnum) {
    System.out.println("Tessellation Error: " + glu.gluErrorString(errnum));
    // The exception leaves gluTessEndPolygon, and the finally block in Tessalation.draw still
    // deletes the tessellator.
    throw new RuntimeException();
  }
}
