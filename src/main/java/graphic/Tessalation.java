/*
 * Turns one outer contour plus any number of closed inner contours (holes) into triangles with the
 * GLU tessellator and draws them through TessCallback. Vertices are collected through addOutside
 * and the openInside/addInside/closeInside calls, and draw then sends all of them to the
 * tessellator in one polygon. When show is set, each GLU call is also echoed as Java source text
 * through Utility.out.
 */
package graphic;

import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUtessellator;

// for generating a tessellation the following order must be obeyed
// test.addOutside(x, y, v)  // add the vertices of the outside path (contour)
// . . . . . .
// openInside(x, y, v) or openInside() // start one closed inside contour (holes . . .)
// addInside(x, y, v) // more vertices of this inside path
// closeInside() // close the inside contour
// and so on for further inside contours
// draw(...) // build the triangle representation for this shape

public class Tessalation {
  public Tessalation( boolean show ) {
    this.show = show;
  }

  boolean show = false;
  GL gl = Utility.gl;
  GLU glu = Utility.glu;

  float[] linearS = new float[]{ 0.0f,0.0f, 0.0f, 0.0f }; // map x coordinates to linear texture s coordinate
  float[] linearT = new float[]{ 0.0f,0.0f, 0.0f, 0.0f }; // map y coordinates to linear texture t coordinate

  /**
   * outside must hold vertices, or a NullPointerException is thrown. An inner contour that is
   * still open is not drawn, so closeInside must come first. Every face gets the normal +z. The
   * finally block frees the tessellator and turns off S/T texture generation even when the error
   * callback throws.
   */
  public void draw(float px, float sx, float py, float sy) {

    GLUtessellator tessellator = glu.gluNewTess();
    TessCallback tessCallback = new TessCallback(gl, glu, show);

    gluTessCallback( tessellator, GLU.GLU_TESS_VERTEX, tessCallback);
    gluTessCallback( tessellator, GLU.GLU_TESS_BEGIN, tessCallback);
    gluTessCallback( tessellator, GLU.GLU_TESS_END, tessCallback);
    gluTessCallback( tessellator, GLU.GLU_TESS_ERROR, tessCallback);

    Utility.glNormal3f( 0.0f,0.0f,1);
    gluTessBeginPolygon( tessellator, null);
    gluTessBeginContour(tessellator);
    for (Point i : outside.list) {
      gluTessVertex(tessellator, i.p, 0, i);
    }
    gluTessEndContour(tessellator);
    for(Polygon pol: inSideList) {
      gluTessBeginContour(tessellator);
      for (Point i : pol.list) {
        gluTessVertex(tessellator, i.p, 0, i);
      }
      gluTessEndContour(tessellator);
    }
    try {
      gluTessEndPolygon(tessellator);
    } finally {
      gluDeleteTess(tessellator);

      Utility.glDisable(GL.GL_TEXTURE_GEN_S);
      Utility.glDisable(GL.GL_TEXTURE_GEN_T);
    }

  }

  /**
   * Maps a callback constant to its name for the echoed source; any other value gives an empty
   * string.
   */
  String glcon(int n) {
    switch (n) {
      case GLU.GLU_TESS_BEGIN:
        return "GLU.GLU_TESS_BEGIN";
      case GLU.GLU_TESS_VERTEX:
        return "GLU.GLU_TESS_VERTEX";
      case GLU.GLU_TESS_END:
        return "GLU.GLU_TESS_END";
      case GLU.GLU_TESS_ERROR:
        return "GLU.GLU_TESS_ERROR";
      default:
        return "";
    }
  }

  void gluTessCallback(GLUtessellator t, int which, TessCallback c) {
    glu.gluTessCallback(t, which, c);
    if (show) {
      String w = glcon(which);
      Utility.out("  glu.gluTessCallback( tessellator, "+w+", tessCallback);");
    }
  }

  void gluTessBeginPolygon(GLUtessellator t, Object data) {
    glu.gluTessBeginPolygon(t, data);
    if (show) {
      Utility.out("  glu.gluTessBeginPolygon( tessellator, "+" , data);");

    }
  }
  void gluTessBeginContour(GLUtessellator t) {
    glu.gluTessBeginContour(t);
    if (show) {
      Utility.out("  glu.gluTessBeginContour( tessellator );");
    }
  }

 /**
  * The echo comes before the call because the call runs the callbacks and may throw from the error
  * callback, and the echo must still be printed.
  */
 void gluTessEndPolygon(GLUtessellator t) {
    if (show) {
      Utility.out("  glu.gluTessEndPolygon( tessellator );");
    }
    glu.gluTessEndPolygon(t);
  }

  void gluDeleteTess(GLUtessellator t) {
    glu.gluDeleteTess(t);
    if (show) {
      Utility.out("  glu.gluDeleteTess( tessellator );");
    }
  }
  void gluTessEndContour(GLUtessellator t) {
    glu.gluTessEndContour(t);
    if (show) {
      Utility.out("  glu.gluTessEndContour( tessellator );");
    }
  }

  void gluTessVertex(GLUtessellator t, double[] p, int index, Object data) {
    glu.gluTessVertex(t, p , index, data);
    if (show) {
      Utility.out("  { double[] pt = { "+p[0]+", "+p[1]+" };");
      Utility.out("    Point data = new Point( "+p[0]+", "+p[1]+" );");
      Utility.out("    glu.gluTessVertex( tessellator , pt, "+index+", data); }");
    }
  }

  /**
   * p has three coordinates because GLU reads x, y and z; z stays 0, so every contour lies in the
   * z=0 plane.
   */
  static class Point {

    public Point(float x, float y) {
      p[0] = x;
      p[1] = y;
    }
    public Point(float x, float y, Vertex v) {
      p[0] = x;
      p[1] = y;
      this.v = v;
    }
    public Vertex v = null;
    public double[] p = new double[]{ 0.0,0.0, 0.0 };
  }

  static class Polygon {
    public ArrayList<Point> list = new ArrayList<Point>();
  }

  // the outside vertices get the min and max x/y coordinates.
  float xmin = Integer.MAX_VALUE;
  /**
   * Bounds start at opposite extremes so that the first outside vertex sets both the minimum and
   * the maximum; reset() leaves them unchanged.
   */
  float xmax = -Integer.MAX_VALUE;
  float ymin = Integer.MAX_VALUE;
  float ymax = -Integer.MAX_VALUE;

  Polygon outside;

  public void addOutside(float x, float y, Vertex v) {
    if (outside == null) outside = new Polygon();
    outside.list.add(new Point(x, y, v));
    if (x < xmin) xmin = x;
    if (x > xmax) xmax = x;
    if (y < ymin) ymin = y;
    if (y > ymax) ymax = y;
  }

  Polygon inside; // current open

  public Polygon addInside(float x, float y, Vertex v ) { // returns null if not opened
    if (inside == null) return null;
    inside.list.add(new Point(x, y, v));
    return inside;
  }

  /**
   * Closes any open contour first, so calling this again starts the next hole. A contour opened
   * and closed with no vertices is still added to the list.
   */
  public Polygon openInside() {
    closeInside();
    return inside = new Polygon();
  }

  public Polygon openInside(float x, float y, Vertex v) {
    closeInside();
    inside = new Polygon();
    return addInside(x, y, v);
  }

  public void closeInside() {
    if (inside != null) inSideList.add(inside);
    inside = null;
  }

  /**
   * Clears all contours, but the x/y bounds from earlier addOutside calls remain.
   */
  public void reset() {
    outside = null;
    inside = null;
    inSideList.clear();
  }

  /**
   * Closed inner contours, in the order they were closed; draw sends them to the tessellator in
   * that order.
   */
  ArrayList<Polygon> inSideList = new ArrayList<Polygon>();
}
