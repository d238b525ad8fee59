package graphic;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class MakeDisplayList extends Utility { 

    /**
     * Returns the display list index from start, or -1 when too few control points are given.
     */
    public static int startBezier(String[] sss) {
        int index = start(sss);
        String[] pars = Utility.makePars(sss[0]);
        // The second header value "surface" or 2 selects a 3x3 surface patch. Anything else draws
        // a curve.
        if (pars.length >= 2 && (pars[1].equalsIgnoreCase("surface") || in(pars[1]) == 2)) {
            // 27 floats hold nine control points of x, y, z. Values beyond 27 are ignored, and
            // vertex lines are read in order until the buffer is full.
            FloatBuffer ctrlPoints = FloatBuffer.allocate(27);
            float[] ww = new float[27];
            int wwInd = 0;
            int indVertex = find(sss, "vertex");
            for (; indVertex > 0; indVertex = find(sss, "vertex", indVertex + 1)) {
                pars = Utility.makePars(sss[indVertex]);
                for (int i = 1; i < pars.length; i++) {
                    if (ctrlPoints.position() < 27) {
                        ctrlPoints.put(fl(pars[i]));
                        ww[wwInd++] = fl(pars[i]);
                    }
                    else {
                        break;
                    }
                }
                if (ctrlPoints.position() >= 27) break;
            }
            if (ctrlPoints.position() < 27) {
                error(0, "bezier 2: nine vertices required");
                return -1;
            }
            ctrlPoints.rewind();
            boolean points = false;
            int type = 0;
            indVertex = find(sss, "points");
            if (indVertex < 0) {
                indVertex = find(sss, "point");
            }
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                // With three values, the first turns the control point display on or off and the
                // second selects the mesh type. With one value, that single word sets either the
                // display or the type.
                if (pars.length >= 3)   {
                    points = isTrueFalse(pars[1], indVertex);
                    if (pars[2].equalsIgnoreCase("lines")) type = 1;
                    else if (pars[2].equalsIgnoreCase("points")) type = 2;
                    else {
                        error(1, "bezier 2 points requires 1 or 2 values true/false  line/point");
                    }
                }
                else if (pars.length >= 2)  {
                    String p = pars[1];
                    if (p.equalsIgnoreCase("true")) points = true;
                    else if (p.equalsIgnoreCase("false")) points = false;
                    else if (p.equalsIgnoreCase("line")) type = 1;
                    else if (p.equalsIgnoreCase("lines")) type = 1;
                    else if (p.equalsIgnoreCase("point")) type = 2;
                    else if (p.equalsIgnoreCase("points")) type = 2;
                    else {
                        error(1, "bezier 2 points requires 1 or 2 values true/false/line/point");
                    }
                }
                else {
                    error(0, "bezier 2 points requires 1 or 2 values true/false  line/point");
                }
            }
            int steps = 10;
            int stepsV = steps;
            indVertex = find(sss, "steps");
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                if (pars.length >= 3) {
                    steps = in(pars[1]);
                    stepsV = in(pars[2]);
                }
                else if (pars.length >= 2)  {
                    steps = stepsV = in(pars[1]);
                }
                else {
                    error(0, "bezier 2 steps requires 1 or 2 values");
                }
            }
            int width = 10;
            indVertex = find(sss, "width");
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                if (pars.length >= 3)   {
                    // Only the first width value is used, whether one or two are given.
                    width = in(pars[1]);
                }
                else if (pars.length >= 2)  {
                    width = in(pars[1]);
                }
            }
            gl.glEnable(GL_AUTO_NORMAL);
            ctrlPoints.rewind();
            // The u and v domains are 0..steps and 0..stepsV rather than 0..1, so the integer grid
            // values passed to glEvalCoord2f below land directly on the mesh. The u stride is 3
            // floats and the v stride is 9 (one row of three points), which gives a 3x3 quadratic
            // patch.
            gl.glMap2f(GL_MAP2_VERTEX_3, 0.0f, steps, 3, 3, 0.0f, stepsV, 3 * 3, 3, ctrlPoints);
            gl.glEnable(GL_MAP2_VERTEX_3);
            if (type == 1) {
                glLineWidth(width);
                gl.glEvalMesh2(GL_LINE, 0, steps, 0, stepsV);
            }
            else if (type ==2)  {
                glPointSize(width);
                gl.glEvalMesh2(GL_POINT, 0, steps, 0, stepsV);
            }
            else {
                float du = 1.0f, dv = 1.0f;
                // Without a lines or points type the patch is filled with stepsV quad strips. Each
                // strip sends steps+1 vertex pairs on rows i and i+1.
                for (int i = 0; i < stepsV; i++) {
                    gl.glBegin(GL_QUAD_STRIP);
                    for (int j = 0; j <= steps; j++) {
                        // Texture coordinates run from -0.5 to 0.5 across the patch. Example:
                        // steps 10, j 5 gives 0.0.
                        TextureUnit.multiCoordLinear((0 + dv * j) / steps - 0.5f, (0 + du * i) / stepsV - 0.5f);
                        gl.glEvalCoord2f(0 + dv * j, 0 + du * i);
                        TextureUnit.multiCoordLinear((0 + dv * j) / steps - 0.5f, (0 + du * (i + 1)) / stepsV - 0.5f);
                        gl.glEvalCoord2f(0 + dv * j, 0 + du * (i + 1));
                    }
                    gl.glEnd();
                }
            }
            if (points) {
                gl.glColor3f(1, 0.3f, 0.1f);
                gl.glPointSize(10);
                gl.glBegin(GL_POINTS);
                // The buffer holds exactly 27 floats, so this draws the nine control points. The
                // absolute get does not move the position.
                int nn = ctrlPoints.capacity();
                for (int i = 0; i < nn; i += 3) gl.glVertex3f(ctrlPoints.get(i), ctrlPoints.get(i + 1), ctrlPoints.get(i + 2));
                gl.glEnd();
            }
        } else { // bezier line
            // 12 floats hold four control points of x, y, z for a cubic curve. Values beyond 12
            // are ignored.
            float[] ctrlPoints = new float[12];
            int indVertex = find(sss, "vertex");
            int n = 0;
            for (; indVertex > 0; indVertex = find(sss, "vertex", indVertex + 1)) {
                pars = Utility.makePars(sss[indVertex]);
                for (int i = 1; i < pars.length; i++) {
                    if (n < 12) {
                        ctrlPoints[n++] = fl(pars[i]);
                    }
                    else
                        break;
                }
                if (n >= 12) break;
            }
            if (n < 12) {    
                error(0, "bezier 1: four vertices required");
                return -1;
            }
            int steps = 10;
            boolean isLine = true;
            indVertex = find(sss, "steps");
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                if (pars.length >= 2) {
                    steps = in(pars[1]);
                }
                else  {
                    error(0, "bezier steps requires 1 parameter integer");
                }
                // Keeping at least 2 steps means steps is still at least 1 after the decrement for
                // varying-width lines, so the width division never divides by zero.
                steps = Math.max(2, steps);
            }
            float width = 1.0f;
            float width2 = width;
            indVertex = find(sss, "width");
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                if (pars.length >= 3)   {
                    width =     in(pars[1]);
                    width2 =    in(pars[2]);
                }
                else if (pars.length >= 2)  {
                    width = width2 = in(pars[1]);
                }
                else {
                    error(0, "bezier width requires 1 or 2 parameter integer");
                }
            }
            indVertex = find(sss, "points");
            if (indVertex < 0) {
                indVertex = find(sss, "point");
            }
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                if (pars.length >= 2) {
                    isLine = !isTrueFalse(pars[1], indVertex);
                }
                else  {
                    error(1, "bezier points requires one parameter true/false");
                }
            }
            Utility.glMap1f(GL_MAP1_VERTEX_3, 0.0f, 1.0f, 3, 4, ctrlPoints);
            Utility.glEnable(GL_MAP1_VERTEX_3);
            // i runs 0..steps inclusive, so the curve is evaluated over the whole 0..1 domain.
            // Example: steps 10 gives 11 evaluations at 0, 0.1, ..., 1.0.
            float increment = 1.0f / steps;
            if (width == width2) {
                if (isLine) {
                    Utility.glLineWidth(width);
                    Utility.glBegin(GL_LINE_STRIP);
                }
                else {
                    Utility.glPointSize(width);
                    Utility.glBegin(GL_POINTS);
                }
                for (int i = 0; i <= steps; i++) glEvalCoord1f(i * increment);
                Utility.glEnd();
            } else {
                // Each segment needs its own glBegin/glEnd, because line width cannot change
                // between glBegin and glEnd. steps drops by one so i runs over the segment starts
                // while increment keeps the original step, so the last segment still ends at 1.0.
                // Example: steps 10, width 1 and 5 gives segments 0..9 with widths 1, 1.44, ...,
                // 5.
                if (isLine) steps--;
                for (int i = 0; i <= steps; i++) {    
                    if (isLine) {
                        Utility.glLineWidth((width * (steps - i) + width2 * i) / steps);
                        Utility.glBegin(GL_LINES);
                    } else {
                        Utility.glPointSize((width * (steps - i) + width2 * i) / steps);
                        Utility.glBegin(GL_POINTS);
                    }
                    Utility.glEvalCoord1f(i * increment);
                    if (isLine) Utility.glEvalCoord1f((i + 1) * increment);
                    Utility.glEnd();
                }
            }
            Utility.drawError("glEvalCoord1f: ");
        }
        resetEnvironment();
        return index;
    }
    public static int startTessalation(String[] sss) {
        int index = startC(sss);
        int indShow = find(sss, "show");
        boolean show = false;
        if (indShow > 0) {
            String[] pars = makePars(sss[indShow]);
            if (pars.length >= 2) {
                // Tessellation is shown only for the exact word "tessalation" after show.
                show = pars[1].equalsIgnoreCase("tessalation");
            }
            else {
                show = false;    
            }
        }
        Tessalation tes = new Tessalation(show);
        int indVertex = 0, indContour = 0;
        // The bounds start at 0, so the origin always lies inside the measured extent. Example: x
        // values 2..5 give maxWidth 5.
        float minx = 0, maxx = 0, miny = 0, maxy = 0;
        Vertex vert = null;
        // The static Vertex chain is reset so this object starts its own list.
        Vertex.last = null; Vertex.list = null;
        float xy = 0;
        int vertexCount = 0;
        boolean vertexFilled = true;
        indContour = Utility.find(sss, "endContour");
        boolean setOutside = true;
        while (true) {
            // Attribute lines between the previous vertex line and this one (from..indVertex)
            // apply to the current Vertex.
            int from = indVertex + 1;
            // The search stops at the current endContour. When nothing is left before it, the scan
            // moves past it and the vertices up to the next endContour form a new inside contour.
            // Vertices before the first endContour are the outside contour. The loop ends when no
            // further vertex or endContour is found.
            indVertex = find(sss, "vertex", indVertex + 1, indContour);
            if (indVertex < 0) {
                from = indContour + 1;
                indVertex = find(sss, "vertex", indContour + 1);
                indContour = find(sss, "endContour", indContour + 1);
                if (indContour < 0 || indVertex < 0) {
                    break;
                }
                tes.openInside();
                setOutside = false;
            }
            // A new Vertex is made only after the previous one received coordinates, so attribute
            // lines never leave an empty Vertex in the chain.
            if (vertexFilled) {
                vert = new Vertex(vert);
            }
            vertexFilled = false;
            color(sss, from, indVertex, vert);
            material(sss, from, indVertex, vert);
            texCoord(sss, from, indVertex, vert);
            normal(sss, from, indVertex, vert);
            String[] pars = Utility.makePars(sss[indVertex]);
            for (int i = 1; i < pars.length; i++) {
                vertexCount++;
                // Values alternate x, y. Every pair on one line shares the same Vertex and its
                // attributes.
                if ((i & 1) == 1) {
                    xy = fl(pars[i]);
                    minx = Math.min(minx, xy);
                    maxx = Math.max(maxx, xy);
                }
                else {
                    miny = Math.min(miny, xy);
                    maxy = Math.max(maxy, xy);
                    if (setOutside) {
                        tes.addOutside(xy, fl(pars[i]), vert);
                    }
                    else {
                        tes.addInside(xy, fl(pars[i]), vert);
                    }
                    vertexFilled = true;
                }
            }
        }
        tes.closeInside();
        maxWidth = maxx - minx;
        maxHeight = maxy - miny;
        tes.draw(0, 1, 0,1);
        resetEnvironment();
        return index;
    }
    public static int makeVertices(int objectType,    String[] sss) {
        int index = startC(sss);
        int indVertex = 0;
        // With no vertex lines the extents keep their start values, and maxWidth and maxHeight
        // become negative infinity.
        float minx = Float.MAX_VALUE, maxx = -Float.MAX_VALUE;
        float miny = Float.MAX_VALUE, maxy = -Float.MAX_VALUE;
        float minz = Float.MAX_VALUE, maxz = -Float.MAX_VALUE;
        Vertex vert = null;
        Vertex.last = null; Vertex.list = null;
        float xx = 0, yy = 0;
        int vertexCount = 0;
        boolean vertexFilled = true;
        // Attributes are collected per object, so entries from the previous object are cleared
        // first.
        htAttributs.clear();
        if (objectType == 0) {
            setPoint(sss);
        }
        while (true) {
            int from = indVertex + 1;
            indVertex = Utility.find(sss, "vertex ", from);
            if (indVertex < 0) {
                break;
            }
            if (vertexFilled) {
                vert = new Vertex(vert);
            }
            vertexFilled = false;
            color(sss, from, indVertex, vert);
            material(sss, from, indVertex + 1, vert);
            if (objectType == 0) {
            }
            else if (objectType == 1 || objectType == 3 || objectType == 2) {
                Vertex.setLine(sss, from, indVertex, vert);
            }
            else {
                texCoord(sss, from, indVertex, vert);
                normal   (sss, from, indVertex, vert);
                fogCoord (sss, from, indVertex, vert);
            }
            String[] pars = Utility.makePars(sss[indVertex]);
            for (int i = 1; i < pars.length; i++) {
                vertexCount++;
                // Every three values form one vertex. Further values on the same line start a new
                // Vertex that inherits from the last. Example: "vertex 0 0 0 1 1 0" gives two
                // vertices.
                if (i % 3 == 1) {
                    xx = fl(pars[i]);
                    minx = Math.min(minx, xx);
                    maxx = Math.max(maxx, xx);
                }
                else if (i % 3 == 2) {
                    yy = fl(pars[i]);
                    miny = Math.min(miny, yy);
                    maxy = Math.max(maxy, yy);
                }
                else {
                    float zz = fl(pars[i]);
                    minz = Math.min(minz, zz);
                    maxz = Math.max(maxz, zz);
                    vert.setXY(xx, yy, zz);
                    if (i + 1 < pars.length)  {
                        vert = new Vertex(vert);
                    }
                    else vertexFilled = true;
                }
            }
        }
        maxWidth = maxx - minx;
        maxHeight = maxy - miny;
        if (Utility.findIsTrueFalse("vertexarray", sss)) {
            GraphicObjects.polygonVA(objectType, maxWidth, maxHeight);
        }
        else {
            GraphicObjects.polygon(objectType, maxWidth, maxHeight);
        }
        // Line types end with stipple switched off so it does not carry into later drawing.
        if (objectType == 1 || objectType == 3 || objectType == 2) {
            glDisable(GL_LINE_STIPPLE);
        }
        resetEnvironment();
        return index;
    }
    private static float maxWidth = 0, maxHeight = 0;
    static HashMap<String, Integer> htAttributs = new HashMap<>();
    public static void setPoint(String[] sss) {
        int indsize = find(sss, "size");
        if (indsize > 0) {
            String[] parCol = Utility.makePars(sss[indsize]);
            if (parCol.length >= 2) {
                Utility.glPointSize(fl(parCol[1]));
            }
        }
        indsize = find(sss, "attenuation");
        if (indsize > 0) {
            String[] parCol = Utility.makePars(sss[indsize]);
            if (parCol.length >= 4) {
                float[] v = {fl(parCol[1]), fl(parCol[2]), fl(parCol[3]) };
                Utility.glPointParameterfv(  v) ;
            }
            else {
                error(1, "points attenuation requires 3 parameter values");
            }
        }
        // range, clamp and minmax are aliases, tried in that order. The line takes two values.
        indsize = find(sss, "range");
        if (indsize <= 0) {
            indsize = find(sss, "clamp");
        }
        if (indsize <= 0) {
            indsize = find(sss, "minmax");
        }
        if (indsize > 0) {
            String[] parCol = Utility.makePars(sss[indsize]);
            if (parCol.length >= 3) {
                Utility.glPointParameterf(    fl(parCol[1]), fl(parCol[2]));
            }
            else {
                error(1, "points minmax requires 2 parameter values");
            }
        }
        indsize = find(sss, "threshold");
        if (indsize > 0) {
            String[] parCol = Utility.makePars(sss[indsize]);
            if (parCol.length >= 2) {
                Utility.glPointParameterf(    fl(parCol[1]));
            }
            else {
                error(1, "points threshold requires 1 parameter values");
            }
        }
    }
    public static int makeVerticesBump(int objectType,    String[] sss) {
        int index = startC(sss);
        int indVertex = 0;
        float minx = Float.MAX_VALUE, maxx = -Float.MAX_VALUE;
        float miny = Float.MAX_VALUE, maxy = -Float.MAX_VALUE;
        Vertex vert = null;
        Vertex.last = null; Vertex.list = null;
        float xx = 0, yy = 0;
        int vertexCount = 0;
        boolean vertexFilled = true;
        while (true) {
            int from = indVertex + 1;
            indVertex = find(sss, "vertex", from);
            if (indVertex < 0) {
                break;
            }
            if (vertexFilled) {
                vert = new Vertex(vert);
            }
            vertexFilled = false;
            color(sss, from, indVertex, vert);
            material(sss, from, indVertex + 1, vert);
            texCoord(sss, from, indVertex, vert);
            normal(sss, from, indVertex, vert);
            fogCoord(sss, from, indVertex, vert);
            String[] pars = Utility.makePars(sss[indVertex]);
            for (int i = 1; i < pars.length; i++) {
                vertexCount++;
                // Values are read in groups of three. The third value of each group is skipped and
                // z is always 0. Example: "vertex 1 2 9 3 4 9" gives (1,2,0) and (3,4,0).
                if (i % 3 == 1) {
                    xx = fl(pars[i]);
                    minx = Math.min(minx, xx);
                    maxx = Math.max(maxx, xx);
                }
                else if (i % 3 == 2) {
                    yy = fl(pars[i]);
                    miny = Math.min(miny, yy);
                    maxy = Math.max(maxy, yy);
                    vert.setXY(xx, yy, 0);
                    if (i + 1 < pars.length)  {
                        vert = new Vertex(vert);
                    }
                    else vertexFilled = true;
                }
            }
        }
        maxWidth = maxx - minx;
        maxHeight = maxy - miny;
        GraphicObjects.polygon(objectType, maxWidth, maxHeight);
        resetEnvironment();
        return index;
    }
    public static void drawPolygonexxxxx (String[] sss, float mx, float my, ArrayList<Float> verts) {
        int from = -1;
        float[] ps3  = {0, mx, 0, my};
        float[] ps2  = {0, mx, 0, my};
        float[] ps1  = {0, mx, 0, my};
        float[] ps0  = {0, mx, 0, my};
        if (indexTexture0 > 0) {
            ps0 = makePS(sss, indexTexture0, mx, my);
            from = 0;
        }
        else if (indexCubeTexture0 > 0) {
            ps0 = makePS(sss, indexCubeTexture0, mx, my);
            from = 0;
        }
        if (indexTexture1 >0 ) {
            ps1 = makePS(sss, indexTexture1, mx, my);
            from = 1;
        }
        else if (indexCubeTexture1 > 0) {
            ps1 = makePS(sss, indexCubeTexture1, mx, my);
            from = 1;
        }
        if (indexTexture2 > 0) {
            ps2 = makePS(sss, indexTexture2, mx, my);
            from = 2;
        }
        else if (indexCubeTexture2 > 0) {
            ps2 = makePS(sss, indexCubeTexture2, mx, my);
            from = 2;
        }
        if (indexTexture3 > 0) {
            ps3 = makePS(sss, indexTexture3, mx, my);
            from = 3;
        }
        else if (indexCubeTexture3 > 0) {
            ps3 = makePS(sss, indexCubeTexture3, mx, my);
            from = 3;
        }
        // from is the highest texture unit that has a texture line. Lower units without one keep
        // the full 0..mx, 0..my range. Per unit a 2D texture line wins over a cube texture line.
        switch (from) {
            case 0:
                GraphicObjects.polygon2(verts, ps0[0], ps0[1], ps0[2], ps0[3]);
                break;
            case 1:
                GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3], 
                                                    ps1[0], ps1[1], ps1[2], ps1[3]);
                break;
            case 2:
                GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3], 
                                                    ps1[0], ps1[1], ps1[2], ps1[3], 
                                                    ps2[0], ps2[1], ps2[2], ps2[3]);
                break;
            case 3:
                GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3], 
                                                    ps1[0], ps1[1], ps1[2], ps1[3], 
                                                    ps2[0], ps2[1], ps2[2], ps2[3], 
                                                    ps3[0], ps3[1], ps3[2], ps3[3]);
                break;
            default:
                GraphicObjects.polygon2(verts,  0, mx, 0, my);
                break;
        }
    }
    public static void drawPolygoneNoCube (String[] sss, float mx, float my, ArrayList<Float> verts) {
        if (indexTexture3 > 0) {
            float[] ps3 = makePS(sss, indexTexture3, mx, my);
            float[] ps2 = makePS(sss, indexTexture2, mx, my);
            float[] ps1 = makePS(sss, indexTexture1, mx, my);
            float[] ps0 = makePS(sss, indexTexture0, mx, my);
            GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3],
                                                ps1[0], ps1[1], ps1[2], ps1[3],
                                                ps2[0], ps2[1], ps2[2], ps2[3],
                                                ps3[0], ps3[1], ps3[2], ps3[3]);
        }
        else if (indexTexture2 > 0) {
            float[] ps2 = makePS(sss, indexTexture2, mx, my);
            float[] ps1 = makePS(sss, indexTexture1, mx, my);
            float[] ps0 = makePS(sss, indexTexture0, mx, my);
            GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3],
                                                ps1[0], ps1[1], ps1[2], ps1[3],
                                                ps2[0], ps2[1], ps2[2], ps2[3]);
        }
        else if (indexTexture1 > 0) {
            float[] ps1 = makePS(sss, indexTexture1, mx, my);
            float[] ps0 = makePS(sss, indexTexture0, mx, my);
            GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3],
                                                ps1[0], ps1[1], ps1[2], ps1[3]);
        }
        else if (indexTexture0 > 0) {
            float[] ps0 = makePS(sss, indexTexture0, mx, my);
            GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3]);
        }
        else if (indexTexture0 <= 0 && indexTexture1 <= 0 &&
                indexTexture2 <= 0 && indexTexture3 <= 0) {
            // Without any texture line the range is 0..1 here, not mx and my as in
            // drawPolygonexxxxx.
            GraphicObjects.polygon2(verts,  0, 1, 0, 1);
        }
    }
    /**
     * A value above 0 is the line index of that unit's texture line, and 0 means the unit is
     * unused.
     */
    public static int indexTexture0 = 0;
    public static int indexTexture1 = 0;
    public static int indexTexture2 = 0;
    public static int indexTexture3 = 0;
    public static int indexCubeTexture0 = 0;
    public static int indexCubeTexture1 = 0;
    public static int indexCubeTexture2 = 0;
    public static int indexCubeTexture3 = 0;
    public static int startSkybox(String[] sss) {
        int index = Utility.startDisplayList();
        gl.glEnable(GL_TEXTURE_2D);
        colorMaterialCullAniso(sss, "");
        transRotScale(sss);
        int ind = Utility.find(sss, "size");
        // Without a size line nothing is drawn and resetEnvironment is not called.
        if (ind <= 0) return index;
        float size = 10;
        float sizey = 10;
        float sizez = 10;
        String[] pars = Utility.makePars(sss[ind]);
        if (pars.length >= 4) {
            size = fl(pars[1]);
            sizey = fl(pars[2]);
            sizez = fl(pars[3]);
        }
        else if (pars.length >= 2) {
            float fl = fl(pars[1]);
            sizez = fl;
            sizey = fl;
            size = fl;
        }
        else {
            error(0, "skybox size requires 1 or 3 parameter values width height depth");
        }
        ind = find(sss, "sides");
        // 63 has six bits set, so all six sides are drawn by default. "sides" builds the set from
        // zero, and "nosides" removes sides from the full set.
        int sides = 63;
        if (ind > 0) {
            sides = 0;
            pars = Utility.makePars(sss[ind]);
            for (int i=1; i<pars.length; i++) sides |= getSides(pars[i]);
        }
        else {
            ind = find(sss, "nosides");
            if (ind > 0) {
                pars = Utility.makePars(sss[ind]);
                for (int i=1; i<pars.length; i++) sides -= getSides(pars[i]);
            }
        }
        int indexTexture = find(sss, "texture");
        if (indexTexture < 0) indexTexture = find(sss, "cubetexture");
        if (indexTexture > 0) {
            pars = Utility.makePars(sss[indexTexture]);
            if (pars.length >= 2) {
                GraphicObjects.skybox(size, sizey, sizez, sides, pars[1]);
            }
            else {
                error(0, "skybox texture requires texture name");
            }
        }
        else {
            error(0, "skybox requires [cube] texture");
        }
        resetEnvironment();
        return index;
    }
}
