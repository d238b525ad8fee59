package graphic;
import auxiliary.BumpMapContainer;
import auxiliary.Camera;
import auxiliary.MirrorMap;
import auxiliary.VectorComputation;

import java.awt.Font;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUquadric;

import renderers.RendererOpenGL;

public class MakeDisplayList extends Utility {
    private static boolean isColorMatrix = false;
    public static int indexTexture0 = 0;
    public static int indexCubeTexture0 = 0;
    static GLUquadric qobj = null;

    /**
     * Builds a torus from the size and steps lines, where pars[0] is the keyword itself. Size with
     * one value sets every radius and scale. Two values give rx = ry plus a common scale, and
     * three give rx, ry and a common scale. For example "size 2 0.5" gives rx = ry = 2 and tx = ty
     * = tz = 0.5.
     */
    public static int startTorus(final String[] sss) {
        final int index = start(sss);
        final int indSize = find(sss, "size");
        float rx = 1;
        float ry = 1;
        float tx = 1;
        float ty = 1;
        float tz = 1;
        int stages = 10;
        int corners = 10;
        if (indSize > 0) {
            final String[] pars = makePars(sss[indSize]);
            if (pars.length >= 6) {
                rx = fl(pars[1]);
                ry = fl(pars[2]);
                tx = fl(pars[3]);
                ty = fl(pars[4]);
                tz = fl(pars[5]);
                // With six or more size values the fifth and sixth tokens are read twice, once as
                // scale factors and once as stage and corner counts. A later steps line overrides
                // both counts.
                stages = in(pars[4]);
                corners = in(pars[5]);
            } else if (pars.length >= 4) {
                rx = fl(pars[1]);
                ry = fl(pars[2]);
                tx = ty = tz = fl(pars[3]);
            } else if (pars.length >= 3) {
                rx = ry = fl(pars[1]);
                tx = ty = tz = fl(pars[2]);
            } else if (pars.length >= 2) {
                rx = fl(pars[1]);
                ry = fl(pars[1]);
                tx = ty = tz = fl(pars[1]);
            }
        }
        final int indSteps = find(sss, "steps");
        if (indSteps > 0) {
            final String[] pars = makePars(sss[indSteps]);
            if (pars.length >= 3) {
                stages = in(pars[1]);
                corners = in(pars[2]);
            } else if (pars.length >= 2) {
                stages = in(pars[1]);
                corners = in(pars[1]);
            }
        }
        // A positive indexTexture0 takes precedence over indexCubeTexture0. Texture ranges come
        // from the third to sixth tokens of that line. Without four range values the range is 0 to
        // 1 on both axes.
        if (indexTexture0 > 0) {
            final String[] pars = makePars(sss[indexTexture0]);
            if (pars.length >= 6) {
                GraphicObjects.torus(rx, ry, tx, ty, tz, stages, corners, fl(pars[2]), fl(pars[3]), fl(pars[4]), fl(pars[5]));
            } else {
                GraphicObjects.torus(rx, ry, tx, ty, tz, stages, corners, 0.F, 1.F, 0.F, 1.F);
            }
        } else if (indexCubeTexture0 > 0) {
            final String[] pars = makePars(sss[indexCubeTexture0]);
            if (pars.length >= 6) {
                GraphicObjects.torus(rx, ry, tx, ty, tz, stages, corners, fl(pars[2]), fl(pars[3]), fl(pars[4]), fl(pars[5]));
            } else {
                GraphicObjects.torus(rx, ry, tx, ty, tz, stages, corners, 0.F, 1.F, 0.F, 1.F);
            }
        } else {
            GraphicObjects.torus(rx, ry, tx, ty, tz, stages, corners, 0.F, 1.F, 0.F, 1.F);
        }
        resetEnvironment();
        return index;
    }

    /**
     * Replaces the renderer's camera with a fresh one on every call. It returns 0 because no
     * display list is made.
     */
    public static int startCamera(final String[] sss) {
        final Camera cam = new Camera();
        int ind = find(sss, "texture", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                cam.texture = pars[1];
            } else {
                error(0, "camera texture requires 1 parameter texture name");
            }
        }
        // lookAt needs at least three values (from). Six also set the target, and nine also set
        // the up vector. Fewer than three reports an error and leaves the camera defaults.
        ind = find(sss, "lookAt", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 4) {
                cam.setLookFrom(fl(pars[1]), fl(pars[2]), fl(pars[3]));
            } else {
                error(0, "camera lookAt requires 3 or 6 or 9 parameter from to up");
            }
            if (pars.length >= 7) {
                cam.setLookTo(fl(pars[4]), fl(pars[5]), fl(pars[6]));
            }
            if (pars.length >= 10) {
                cam.setUp(fl(pars[7]), fl(pars[8]), fl(pars[9]));
            }
        }
        ind = find(sss, "viewport", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 3) {
                cam.setViewPort(in(pars[1]), in(pars[2]));
            } else {
                error(0, "camera viewport requires 2 parameter width height");
            }
        }
        ind = find(sss, "framerate", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                cam.setRate(fl(pars[1]));
            } else {
                error(0, "camera framerate requires 1 parameter float");
            }
        }
        RendererOpenGL.camera = cam;
        return 0;
    }

    /**
     * Builds a mirror and installs it as the renderer's only mirror, replacing any earlier one.
     * Defaults are a 10 by 10 size with border 1, a 128 by 128 viewport and white.
     */
    public static int startMirror(final String[] sss) {
        String texture = "mirror";
        int ind = find(sss, "texture", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                texture = pars[1];
            } else {
                error(0, "mirror texture requires 1 parameter texture name");
            }
        }
        final int indSize = find(sss, "size");
        float width = 10;
        float height = 10;
        float border = 1;
        if (indSize > 0) {
            final String[] pars = makePars(sss[indSize]);
            if (pars.length >= 2) {
                width = height = fl(pars[1]);
                if (pars.length >= 3) {
                    height = fl(pars[2]);
                }
                if (pars.length >= 4) {
                    border = fl(pars[3]);
                }
            } else {
                error(0, "mirror size requires 1 to 3 parameters width, height, border");
            }
        }
        // Translation is applied to the identity matrix before any rotation.
        float[] matrix = VectorComputation.identity();
        final int indTranslate = find(sss, "translate");
        if (indTranslate > 0) {
            final String[] pars = makePars(sss[indTranslate]);
            if (pars.length >= 4) {
                final float tx = fl(pars[1]);
                final float ty = fl(pars[2]);
                final float tz = fl(pars[3]);
                matrix = VectorComputation.translate(matrix, tx, ty, tz);
            } else {
                error(0, "mirror translation requires three parameter values x y z");
            }
        }
        final int indRotate = find(sss, "rotate");
        if (indRotate > 0) {
            final String[] pars = makePars(sss[indRotate]);
            if (pars.length >= 7) {
                // Angle and axis come in pairs, and the last pair is applied to the matrix first.
                // For example "rotate 90 x 45 y" calls rot with y and 45, then with x and 90.
                matrix = rot(matrix, pars[6], fl(pars[5]));
                matrix = rot(matrix, pars[4], fl(pars[3]));
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else if (pars.length >= 5) {
                matrix = rot(matrix, pars[4], fl(pars[3]));
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else if (pars.length >= 3) {
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else {
                error(0, "mirror rotate requires at leat 2 parameteres 90 x 45 y 30 z");
            }
        }
        ind = find(sss, "viewport", 1);
        int viewportWidth = 128;
        int viewportHeight = 128;
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 3) {
                viewportWidth = in(pars[1]);
                viewportHeight = in(pars[2]);
            } else {
                error(0, "camera viewport requires 2 parameter width height");
            }
        }
        final float[] color = {
            1, 1, 1
        };
        ind = find(sss, "color", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            // Color needs all three of r, g and b. Fewer values report an error and keep white.
            if (pars.length >= 4) {
                for (int i = 0; i < 3; i++) {
                    color[i] = fl(pars[i + 1]);
                }
            } else {
                error(0, "camera viewport requires 2 parameter width height");
            }
        }
        final MirrorMap mirror = new MirrorMap(width, height, viewportWidth, viewportHeight);
        mirror.setMatrixBorder(matrix, border);
        mirror.setColor(color);
        mirror.setTexture(texture);
        RendererOpenGL.mirror = mirror;
        return 0;
    }

    public static int startBump(final String[] sss) {
        // Without a primitive name on the first line the bump map is drawn as a line loop.
        int state = GL.GL_LINE_LOOP;
        String[] pars = makePars(sss[0]);
        if (pars.length >= 2) {
            if (pars[1].equalsIgnoreCase("polygon")) {
                state = GL.GL_POLYGON;
            } else if (pars[1].equalsIgnoreCase("quads")) {
                state = GL.GL_QUADS;
            } else if (pars[1].equalsIgnoreCase("quadstrip")) {
                state = GL.GL_QUAD_STRIP;
            } else if (pars[1].equalsIgnoreCase("triangles")) {
                state = GL.GL_TRIANGLES;
            } else if (pars[1].equalsIgnoreCase("trianglefan")) {
                state = GL.GL_TRIANGLE_FAN;
            } else if (pars[1].equalsIgnoreCase("trianglestrip")) {
                state = GL.GL_TRIANGLE_STRIP;
            } else {
                // A primitive name that is not listed is parsed as an integer and used directly as
                // the GL primitive mode.
                state = in(pars[1]);
            }
        }
        cullBack(sss);
        colorMatrix(sss);
        String colorMap = "colorMap.gif";
        String normalMap = "colorMap.gif";
        float ps = 0.F;
        float ss = 1.F;
        float pt = 0.F;
        float st = 1.F;
        int ind = find(sss, "normalMap", 1);
        if (ind > 0) {
            pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                normalMap = pars[1];
                if (pars.length >= 6) {
                    ps = fl(pars[2]);
                    ss = fl(pars[3]);
                    pt = fl(pars[4]);
                    st = fl(pars[5]);
                }
            } else {
                error(0, "BumpMap normalMap requires 1 parameter file name");
            }
        }
        ind = find(sss, "colorMap");
        if (ind > 0) {
            pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                colorMap = pars[1];
                if (pars.length >= 6) {
                    // colorMap is parsed after normalMap, so when both lines give four range
                    // values the colorMap range is the one passed to the container.
                    ps = fl(pars[2]);
                    ss = fl(pars[3]);
                    pt = fl(pars[4]);
                    st = fl(pars[5]);
                }
            } else {
                error(0, "BumpMap colorMap requires 1 parameter file name");
            }
        }
        final int indSize = find(sss, "size");
        float width = 1;
        float height = 1;
        // Depth is never read from the size line and always stays 0.
        float depth = 0;
        if (indSize > 0) {
            pars = makePars(sss[indSize]);
            if (pars.length >= 2) {
                width = height = fl(pars[1]);
                if (pars.length >= 3) {
                    height = fl(pars[2]);
                }
            }
        }
        final int indColor = find(sss, "color");
        float[] color = {
                1.F, 1.F, 1.F, 1.F
        };
        if (indColor > 0) {
            pars = makePars(sss[indColor]);
            // Color takes three values (alpha 1) or four values. A single value becomes gray with
            // alpha 1.
            if (pars.length >= 4) {
                color[0] = fl(pars[1]);
                color[1] = fl(pars[2]);
                color[2] = fl(pars[3]);
                color[3] = 1.F;
                if (pars.length >= 5) {
                    color[3] = fl(pars[4]);
                } else {
                    color[3] = 1.F;
                }
            } else if (pars.length >= 2) {
                color[0] = color[1] = color[2] = fl(pars[1]);
                color[3] = 1.F;
            } else {
                error(0, "bumpmap color requires 1, 3 or 4 parameters r g b a");
            }
        }
        final int indCombine = find(sss, "combine");
        int combineMode = GL.GL_MODULATE;
        if (indCombine > 0) {
            pars = makePars(sss[indCombine]);
            // An unknown combine name reports an error and keeps GL_MODULATE. A combine line with
            // no name keeps it silently.
            if (pars.length >= 2) {
                if ("modulate".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_MODULATE;
                } else if ("replace".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_REPLACE;
                } else if ("add".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_ADD;
                } else if ("add+".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_ADD_SIGNED_ARB;
                } else if ("interpolate".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_INTERPOLATE;
                } else if ("subtract".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_SUBTRACT_ARB;
                } else {
                    error(0, "bumpmap combine requires a combine function modulate, add+, replace, etc.");
                }
            }
        }
        float[] matrix = VectorComputation.identity();
        final int indTranslate = find(sss, "translate");
        if (indTranslate > 0) {
            pars = makePars(sss[indTranslate]);
            if (pars.length >= 4) {
                final float tx = fl(pars[1]);
                final float ty = fl(pars[2]);
                final float tz = fl(pars[3]);
                matrix = VectorComputation.translate(matrix, tx, ty, tz);
            } else {
                error(0, "bumpMap translation requires three parameter values x y z");
            }
        }
        final int indRotate = find(sss, "rotate");
        if (indRotate > 0) {
            pars = makePars(sss[indRotate]);
            if (pars.length >= 7) {
                // Same pair order as the mirror rotation: the last angle and axis pair is applied
                // first, after any translation already in the matrix.
                matrix = rot(matrix, pars[6], fl(pars[5]));
                matrix = rot(matrix, pars[4], fl(pars[3]));
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else if (pars.length >= 5) {
                matrix = rot(matrix, pars[4], fl(pars[3]));
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else if (pars.length >= 3) {
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else {
                error(0, "bumpmap rotate requires at leat 2 parameteres 90 x 45 y 30 z");
            }
        }
        final BumpMapContainer cm = new BumpMapContainer(colorMap, normalMap, 64);
        cm.set(RendererOpenGL.totalLight, width, height, depth);
        cm.set(ps, ss, pt, st);
        cm.set(matrix);
        cm.set(state);
        cm.setCombine(combineMode);
        cm.setColor(color);
        if (isColorMatrix) {
            isColorMatrix = false;
            glMatrixMode(GL.GL_COLOR);
            glLoadIdentity();
            glMatrixMode(GL.GL_MODELVIEW);
        }
        cm.display();
        return 0;
    }

    /**
     * Resolves the axis token through getConstantOrName, then rotates the matrix by angle about
     * the x, y or z unit axis.
     */
    public static float[] rot(float[] matrix, String s, final float angle) {
        s = getConstantOrName(s).toLowerCase();
        // axis letter x, y or z relative to 'x' (120)
        final int n = s.charAt(0) - 120;
        return VectorComputation.rotate(matrix, angle, n == 0 ? 1 : 0, n == 1 ? 1 : 0, n == 2 ? 1 : 0);
    }

    public static int startText(final String[] sss) {
        int x = 0;
        int y = 0;
        int ind = find(sss, "position");
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 3) {
                x = in(pars[1]);
                y = in(pars[2]);
            } else {
                error(0, "textRenderer position requires 2 parameters x y");
            }
        }
        float red = 0.9f;
        float green = 0.7f;
        float blue = 0.3f;
        float alpha = 1.f;
        ind = find(sss, "color");
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            // One value sets a gray level. Three values set r, g and b, four add alpha. With
            // exactly two values both are ignored except the first, which is used as gray.
            if (pars.length >= 2) {
                red = blue = green = fl(pars[1]);
                if (pars.length >= 4) {
                    green = fl(pars[2]);
                    blue = fl(pars[3]);
                }
                if (pars.length >= 5) {
                    alpha = fl(pars[4]);
                }
            } else {
                error(0, "textRenderer color requires 2 parameters red green blue alpha");
            }
        }
        String fontS = "Handwriting - Dakota";
        int type = Font.BOLD;
        int size = 24;
        ind = find(sss, "font");
        if (ind > 0) {
            // makeParsQuote is used so a font name containing spaces can be given in quotes.
            final String[] pars = makeParsQuote(sss[ind]);
            if (pars.length >= 4) {
                fontS = pars[1];
                size = in(pars[3]);
                // An unrecognized style keeps BOLD. Several style names are mapped to PLAIN or
                // BOLD rather than to a constant of their own.
                if (pars[2].equalsIgnoreCase("bold")) {
                    type = Font.BOLD;
                } else if (pars[2].equalsIgnoreCase("italic")) {
                    type = Font.ITALIC;
                } else if (pars[2].equalsIgnoreCase("plain")) {
                    type = Font.PLAIN;
                } else if (pars[2].equalsIgnoreCase("romanBaseline")) {
                    type = Font.ROMAN_BASELINE;
                } else if (pars[2].equalsIgnoreCase("roman_Baseline")) {
                    type = Font.PLAIN;
                } else if (pars[2].equalsIgnoreCase("roman")) {
                    type = Font.PLAIN;
                } else if (pars[2].equalsIgnoreCase("truetype")) {
                    type = Font.PLAIN;
                } else if (pars[2].equalsIgnoreCase("type1")) {
                    type = Font.BOLD;
                }
            } else {
                error(0, "textRenderer font requires 3 parameters, e.g. SansSerif bold 24");
            }
        }
        final String text = makePars2(sss[0]);
        Utility.textRenderer(x, y, red, green, blue, alpha, fontS, type, size, text);
        return 0;
    }

    public static int startHeightMap(final String[] sss) {
        final int index = start(sss);
        final int indSize = find(sss, "size");
        int stepsX = 10;
        int stepsZ = 10;
        float dx = 1.F;
        float dz = 1.F;
        float minValue = 0.F;
        float maxValue = 1.F;
        float borderHeigt = 0.F;
        float normalHeigt = 0.5f;
        float ax = 0.F;
        float b = 0.F;
        float az = 0.F;
        float axz = 0.F;

        if (indSize > 0) {
            final String[] pars = makePars(sss[indSize]);
            // Four values are min, max, border and normal. Two values are max and normal, and min
            // and border are reset to 0.
            if (pars.length >= 5) {
                minValue = fl(pars[1]);
                maxValue = fl(pars[2]);
                borderHeigt = fl(pars[3]);
                normalHeigt = fl(pars[4]);
            } else if (pars.length >= 3) {
                minValue = 0.F;
                maxValue = fl(pars[1]);
                borderHeigt = 0.F;
                normalHeigt = fl(pars[2]);
            } else {
                error(0, "heightmap size requires 2 or 4 parameters: [min] max [border] normal");
            }
        }
        int indSteps = find(sss, "steps");
        if (indSteps > 0) {
            final String[] pars = makePars(sss[indSteps]);
            // Four values give separate counts and spacing per axis. Two values give one count and
            // one spacing for both axes.
            if (pars.length >= 5) {
                stepsX = in(pars[1]);
                stepsZ = in(pars[2]);
                dx = fl(pars[3]);
                dz = fl(pars[4]);
            } else if (pars.length >= 3) {
                stepsZ = stepsX = in(pars[1]);
                dx = dz = fl(pars[2]);
            } else {
                error(0, "heightmap steps requires 2 to 4 parameters: x [z] dx [dz]");
            }
        }
        indSteps = find(sss, "slope");
        if (indSteps > 0) {
            final String[] pars = makePars(sss[indSteps]);
            // Two values set b and use one slope for both ax and az, while axz stays 0.
            if (pars.length >= 5) {
                b = fl(pars[1]);
                ax = fl(pars[2]);
                az = fl(pars[3]);
                axz = fl(pars[4]);
            } else if (pars.length >= 3) {
                b = fl(pars[1]);
                ax = az = fl(pars[2]);
            } else {
                error(0, "heightmap slope requires 2 to 4 parameters: b ax [az axz]");
            }
        }
        // The seed is the current time, so each build gives different terrain and two runs cannot
        // be reproduced. The heights are made first, then the slope call gets the same array, then
        // the list is built from it.
        float[][] v = HeightMap.makeRandomHeights(System.currentTimeMillis(), stepsX, stepsZ, dx, dz, minValue, maxValue, normalHeigt, borderHeigt);
        HeightMap.makeRandomHeights(v, ax, b, az, axz);
        HeightMap.generateHeightMap(v);
        resetEnvironment();
        return index;
    }

    public static int startGluQuadric(final String[] sss) {
        final int index = start(sss);
        String type = "sphere";
        int drawStyle = GLU.GLU_FILL;
        int indType = find(sss, "type");
        if (indType > 0) {
            final String[] pars = makePars(sss[indType]);
            // The optional second token picks line or silhouette drawing. Any other word keeps
            // fill.
            if (pars.length >= 3) {
                type = pars[1];
                if ("line".equalsIgnoreCase(pars[2])) {
                    drawStyle = GLU.GLU_LINE;
                } else if ("silhouette".equalsIgnoreCase(pars[2])) {
                    drawStyle = GLU.GLU_SILHOUETTE;
                }
            } else if (pars.length >= 2) {
                type = pars[1];
            }
        }
        indType = find(sss, "normal");
        int normalType = GLU.GLU_SMOOTH;
        if (indType > 0) {
            final String[] pars = makePars(sss[indType]);
            if (pars.length >= 2) {
                // Any word other than flat or none keeps smooth normals.
                if ("flat".equalsIgnoreCase(pars[1])) {
                    normalType = GLU.GLU_FLAT;
                } else if ("none".equalsIgnoreCase(pars[1])) {
                    normalType = GLU.GLU_NONE;
                }
            } else {
                error(0, "quadric normal requires one value: smooth | flat | none");
            }
        }
        float inrad = 0;
        float outrad = 1;
        float height = 1;
        float sweepangle = 10;
        int indSize = find(sss, "size");
        if (indSize > 0) {
            final String[] pars = makePars(sss[indSize]);
            if (pars.length >= 5) {
                inrad = fl(pars[1]);
                outrad = fl(pars[2]);
                height = fl(pars[3]);
                sweepangle = fl(pars[4]);
            } else if (pars.length >= 4) {
                inrad = fl(pars[1]);
                outrad = fl(pars[2]);
                height = fl(pars[3]);
            } else if (pars.length >= 3) {
                inrad = fl(pars[1]);
                outrad = fl(pars[2]);
            } else if (pars.length >= 2) {
                inrad = fl(pars[1]);
                outrad = inrad;
            }
        }
        int slices = 10;
        int stacks = 10;
        indSize = find(sss, "steps");
        if (indSize > 0) {
            final String[] pars = makePars(sss[indSize]);
            if (pars.length >= 3) {
                slices = in(pars[1]);
                stacks = in(pars[2]);
            } else if (pars.length >= 2) {
                slices = in(pars[1]);
                stacks = slices;
            }
        }
        // One quadric object is created lazily and shared by every call. Orientation, draw style,
        // normals and texturing are set again each time because they stay on the shared object.
        if (qobj == null) {
            qobj = glu.gluNewQuadric();
        }
        gluQuadricOrientation(qobj, 100121);
        gluQuadricDrawStyle(qobj, drawStyle);
        gluQuadricNormals(qobj, normalType);
        gluQuadricTexture(qobj, true);
        if (type.equalsIgnoreCase("sphere")) {
            // A sphere uses only the first size value as its radius. "size 2" gives radius 2.
            gluSphere(qobj, inrad, slices, stacks);
        } else if (type.equalsIgnoreCase("cylinder")) {
            gluCylinder(qobj, inrad, outrad, height, slices, stacks);
        } else if (type.equalsIgnoreCase("disk")) {
            gluDisk(qobj, inrad, outrad, slices, stacks);
        } else if (type.equalsIgnoreCase("partialdisk")) {
            // For a partial disk the third size value is the start angle and the fourth is the
            // sweep angle. Both are in GLU's degree units, so the default sweep is 10 degrees.
            gluPartialDisk(qobj, inrad, outrad, slices, stacks, height, sweepangle);
        } else {
            // An unknown type draws nothing but still returns the list index from start.
            error(1, "GLU Quadric " + type + " not known. Use one of: Sphere Cylinder Disk PartialDisk");
        }
        return index;
    }

}
