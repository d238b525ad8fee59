/*
 * Builds a gear as OpenGL geometry: a ring of outer radius rOut, inner radius rIn and thickness
 * str, plus teeth on its outer rim, inner rim, front face or back face. makeGear compiles the
 * material calls, one tooth pitch of ring and the teeth into one display list. It then compiles a
 * second list that calls the first once per tooth, turning by the pitch between calls, and returns
 * that second list. The tooth routines place one tooth's corners and let an accumulating glRotatef
 * on the current matrix carry them round. poly and polyInvers draw flat-shaded quads whose normal
 * comes from the normal helpers. The static material arrays are shared state that makeGear reads
 * while it builds.
 */
package graphic;

import static javax.media.opengl.GL.*;

/**
 * All members are static and use gl, SIN, COS, sqrt and drawNormals inherited from Utility, so
 * every call draws into whatever GL context and matrix Utility currently holds.
 */
public class Gear extends Utility {

    /**
     * Draws the ring as sides * num segments. Each pass first rotates by dif, and the rotation
     * accumulates on the current matrix to one full turn by the end of the call. For example,
     * sides 4 and num 10 give sall 40 and dif 9 degrees.
     */
    static void wheel(float rOut, float rIn, int num, float str, int sides) {
        int sall = sides * num;
        float strh = str / 2;
        float strh2 = -str / 2;
        float dif = 360f / sall;
        // The corners at angle 0 and angle dif on both radii never change inside the loop; only
        // the glRotatef before each segment moves them, so the r-suffixed values are always the
        // far edge of a segment.
        float x = 0, y = rOut, xv = 0, yv = rIn, xr = SIN(dif) * rOut, yr = COS(dif) * rOut,
                xrv = SIN(dif) * rIn, yrv = COS(dif) * rIn;

        // Runs sall times, so the segments cover one full turn.
        for (int j = 0; j < sall; j++) {
            // The rotation is issued before glBegin because OpenGL does not accept matrix calls
            // between glBegin and glEnd.
            gl.glRotatef(dif, 0, 0, 1);
            gl.glBegin(GL_QUADS);

            // Outer wall quad; its two edges get separate radial normals, so shading runs smoothly
            // from one segment to the next.
            gl.glNormal3f(x, y, 0);
            gl.glVertex3f(x, y, strh2);
            gl.glVertex3f(x, y, strh);

            gl.glNormal3f(xr, yr, 0);
            gl.glVertex3f(xr, yr, strh);
            gl.glVertex3f(xr, yr, strh2);

            // Top face at z = str/2 with normal +z, wound outer-near, inner-near, inner-far,
            // outer-far.
            gl.glNormal3f(0, 0, 1);
            gl.glVertex3f(x, y, strh);
            gl.glVertex3f(xv, yv, strh);
            gl.glVertex3f(xrv, yrv, strh);
            gl.glVertex3f(xr, yr, strh);

            //innen
            gl.glNormal3f(-x, -y, 0);
            // Inner wall quad; the normals are the negated radial directions, so they point toward
            // the axis.
            gl.glVertex3f(xv, yv, strh2);
            gl.glNormal3f(-xrv, -yrv, 0);
            gl.glVertex3f(xrv, yrv, strh2);
            gl.glVertex3f(xrv, yrv, strh);
            gl.glNormal3f(-x, -y, 0);
            gl.glVertex3f(xv, yv, strh);

            // Bottom face at z = -str/2, wound in the opposite order to the top face.
            gl.glNormal3f(0, 0, -1);
            gl.glVertex3f(x, y, strh2);
            gl.glVertex3f(xr, yr, strh2);
            gl.glVertex3f(xrv, yrv, strh2);
            gl.glVertex3f(xv, yv, strh2);

            // GL_QUADS takes vertices four at a time, so the sixteen vertices above form the four
            // faces of one segment.
            gl.glEnd();
        }
    }

    /**
     * Draws num teeth on the outer rim. s360, winkel0 and restw are fractions of the tooth pitch
     * for the rising flank, the tip and the falling flank, and a, b, c and radN are fractions of
     * str that step the faces down in z.
     */
    static void toothOutside(float rOut, int num, float a, float b, float c, float str, float radN, float toothHeight, float toothHeight2, float s360, float winkel0, float restw) {
        // Example: num 10 gives dif 36; s360 0.2, winkel0 0.1 and restw 0.3 give difs0 7.2, difs
        // 3.6 and difrest 10.8, so the base spans 21.6 of the 36.
        float dif = 360f / num, difs0 = s360 * dif, difs = winkel0 * dif, difrest = restw * dif;
        // Example: str 1, a 0.1, b 0.2, c 0.4 and radN 0.2 give z levels 0.5, 0.4, 0.2, -0.2 and
        // -0.4. The base edges use strah and strdh while the tip uses strbh and strch, so the
        // tooth narrows in z toward its tip.
        float strh = str / 2, strah = strh - a * str, strbh = strah - b * str, strch = strbh - c * str, strdh = strch - radN * str;

        for (int kk = 0; kk < num; kk++) {
            // Each tooth adds dif to the current matrix, so after num teeth the matrix has turned
            // a full circle.
            gl.glRotatef(dif, 0, 0, 1);

            // Base corners lie on rOut and tip corners lie toothHeight beyond it. Every angle here
            // also carries an extra dif offset, on top of the rotation.
            float xol = SIN(dif + difs0) * (rOut + toothHeight), yol = COS(dif + difs0) * (rOut + toothHeight),//oben links
                    xul = SIN(dif) * rOut, yul = COS(dif) * rOut,//unten links
                    xor = SIN(dif + difs0 + difs) * (rOut + toothHeight), yor = COS(dif + difs0 + difs) * (rOut + toothHeight2),//oben rechts
                    xur = SIN(dif + difs0 + difs + difrest) * rOut, yur = COS(dif + difs0 + difs + difrest) * rOut;//unten rechts

            //seiten
            poly(xol, yol, strch, xul, yul, strdh, xul, yul, strah, xol, yol, strbh);

            // After the left flank above, this quad joins the base edge at strah to the tip edge
            // at strbh.
            poly(xol, yol, strbh, xul, yul, strah, xur, yur, strah, xor, yor, strbh);

            // Face joining the base edge at strdh to the tip edge at strch.
            poly(xor, yor, strch, xur, yur, strdh, xul, yul, strdh, xol, yol, strch);

            // The tip face is skipped when c is 0, because strch then equals strbh, or when
            // winkel0 is 0, because both tip corners then sit at one angle.
            if (c != 0 && winkel0 != 0) {
                poly(xol, yol, strch, xol, yol, strbh, xor, yor, strbh, xor, yor, strch);
            }

            // Right flank, from the tip's right edge down to the base's right corner.
            poly(xor, yor, strbh, xur, yur, strah, xur, yur, strdh, xor, yor, strch
            );
        }
    }

    /**
     * Draws num teeth on the inner rim, pointing toward the axis. It uses the same fractions and z
     * levels as toothOutside.
     */
    static void toothInside(float rIn, int num, float a, float b, float c, float str, float radN, float toothHeight, float toothHeight2, float s360, float winkel0, float restw) {
        float dif = 360f / num, difs0 = s360 * dif, difs = winkel0 * dif, difrest = restw * dif;
        float strh = str / 2, strah = strh - a * str, strbh = strah - b * str, strch = strbh - c * str, strdh = strch - radN * str;
        // The base corners sit at rIn / cos(dif/2), the radius at which a chord spanning one pitch
        // just touches the circle of radius rIn. Example: num 10 gives dif 36, and rIn 1 gives yr
        // of about 1.051.
        float xr = rIn, yr = xr / COS(dif / 2);
        // The corners are computed once at angle 0, and only the glRotatef in the loop places each
        // tooth. The tips lie toothHeight inside rIn.
        float xol = SIN(difs0) * (rIn - toothHeight), yol = COS(difs0) * (rIn - toothHeight),//oben links
                xul = 0, yul = yr,//unten links
                xor = SIN(difs0 + difs) * (rIn - toothHeight), yor = COS(difs0 + difs) * (rIn - toothHeight2),//oben rechts
                xur = SIN(difs0 + difs + difrest) * (yr), yur = COS(difs0 + difs + difrest) * (yr);//unten rechts

        for (int kk = 0; kk < num; kk++) {
            gl.glRotatef(dif, 0, 0, 1);

            // Flank, upper face and lower face follow the outer-tooth layout, with their corners
            // ordered so the faces look toward the axis.
            poly(xol, yol, strch, xol, yol, strbh, xul, yul, strah, xul, yul, strdh
            );
            poly(xol, yol, strbh, xor, yor, strbh, xur, yur, strah, xul, yul, strah
            );

            poly(xor, yor, strch, xol, yol, strch, xul, yul, strdh, xur, yur, strdh
            );
            // Same skip rule as for the outer tip.
            if (c != 0 && winkel0 != 0) {
                poly(xol, yol, strch, xor, yor, strch, xor, yor, strbh, xol, yol, strbh);
            }
            poly(xor, yor, strbh, xor, yor, strch, xur, yur, strdh, xur, yur, strah
            );
        }

    }

    /**
     * Draws num teeth rising from the top face at z = str/2. The radial fractions a, b, c and radN
     * are now taken of the ring width rOut - rIn instead of str.
     */
    static void toothFront(float rOut, float rIn, int num, float a, float b, float c, float str, float radN, float toothHeight, float toothHeight2, float s360, float winkel0, float restw) {

        float dif = 360f / num, difs0 = s360 * dif, difs = winkel0 * dif, difrest = restw * dif;

        // Example: rOut 2, rIn 1, a 0.1, b 0.2, c 0.4 and radN 0.2 give radii 1.9, 1.7, 1.3 and
        // 1.1. The base uses the outer and inner ones, the tip the middle two.
        float radORb = rOut - a * (rOut - rIn), radOLb = radORb - b * (rOut - rIn), radUNb = radOLb - c * (rOut - rIn), radULb = radUNb - radN * (rOut - rIn);

        // Base corners sit at angle 0 and at the tooth's end angle; tip corners sit at difs0 and
        // difs0 + difs.
        float xol = SIN(0.0) * (radORb), xul = SIN(0.0) * (+radULb), xtol = SIN(difs0) * radOLb, xtul = SIN(difs0) * radUNb,
                xor = SIN(difs0 + difs + difrest) * (radORb), xur = SIN(difs0 + difs + difrest) * (radULb),
                xtor = SIN(difs0 + difs) * radOLb, xtur = SIN(difs0 + difs) * (radUNb);

        float yol = COS(0.0) * radORb, yul = COS(0.0) * (+radULb), ytol = COS(difs0) * radOLb, ytul = COS(difs0) * radUNb,
                yor = COS(difs0 + difs + difrest) * (radORb), yur = COS(difs0 + difs + difrest) * (radULb),
                ytor = COS(difs0 + difs) * radOLb, ytur = COS(difs0 + difs) * (radUNb);

        // The left tip edge rises by toothHeight and the right one by toothHeight2 above the top
        // face.
        float strh = str / 2, strah = strh + toothHeight, strbh = strh + toothHeight2;

        for (int kk = 0; kk < num; kk++) {
            gl.glRotatef(dif, 0, 0, 1);

            // Left flank, from the base edge at angle 0 up to the left tip edge.
            poly(xol, yol, strh, xul, yul, strh, xtul, ytul, strah, xtol, ytol, strah);

            // Inner-side face, toward rIn.
            poly(xul, yul, strh, xur, yur, strh, xtur, ytur, strbh, xtul, ytul, strah);

            // Outer-side face, toward rOut.
            poly(xol, yol, strh, xtol, ytol, strah, xtor, ytor, strbh, xor, yor, strh);
            if (c != 0 && winkel0 != 0) {
                poly(xtol, ytol, strah, xtul, ytul, strah, xtur, ytur, strbh, xtor, ytor, strbh);
            }
            // Right flank, from the right tip edge down to the base at the end angle.
            poly(xtor, ytor, strbh, xtur, ytur, strbh, xur, yur, strh, xor, yor, strh);
        }
    }

    /**
     * Mirror image of toothFront on the bottom face: same corners, with every z negated.
     */
    static void toothBack(float rOut, float rIn, int num, float a, float b, float c, float str, float radN, float toothHeight, float toothHeight2, float s360, float winkel0, float restw) {

        float dif = 360f / num, difs0 = s360 * dif, difs = winkel0 * dif, difrest = restw * dif;

        float radORb = rOut - a * (rOut - rIn), radOLb = radORb - b * (rOut - rIn), radUNb = radOLb - c * (rOut - rIn), radULb = radUNb - radN * (rOut - rIn);

        float xol = SIN(0.0) * (radORb), xul = SIN(0.0) * (+radULb), xtol = SIN(difs0) * radOLb, xtul = SIN(difs0) * radUNb,
                xor = SIN(difs0 + difs + difrest) * (radORb), xur = SIN(difs0 + difs + difrest) * (radULb),
                xtor = SIN(difs0 + difs) * radOLb, xtur = SIN(difs0 + difs) * (radUNb);

        float yol = COS(0.0) * radORb, yul = COS(0.0) * (+radULb), ytol = COS(difs0) * radOLb, ytul = COS(difs0) * radUNb,
                yor = COS(difs0 + difs + difrest) * (radORb), yur = COS(difs0 + difs + difrest) * (radULb),
                ytor = COS(difs0 + difs) * radOLb, ytur = COS(difs0 + difs) * (radUNb);

        float strh = str / 2, strah = strh + toothHeight, strbh = strh + toothHeight2;
        // Negating z mirrors the tooth onto the back face, and mirroring reverses the winding of
        // each quad.
        strh = -strh;
        strah = -strah;
        strbh = -strbh;

        for (int kk = 0; kk < num; kk++) {
            gl.glRotatef(dif, 0, 0, 1);

            // polyInvers reverses the corner order, which restores outward-facing winding and
            // normals after the mirror.
            polyInvers(xol, yol, strh, xul, yul, strh, xtul, ytul, strah, xtol, ytol, strah);

            polyInvers(xul, yul, strh, xur, yur, strh, xtur, ytur, strbh, xtul, ytul, strah);

            polyInvers(xol, yol, strh, xtol, ytol, strah, xtor, ytor, strbh, xor, yor, strh);

            if (c != 0 && winkel0 != 0) {
                polyInvers(xtol, ytol, strah, xtul, ytul, strah, xtur, ytur, strbh, xtor, ytor, strbh);
            }

            polyInvers(xtor, ytor, strbh, xtur, ytur, strbh, xur, yur, strh, xor, yor, strh);

        }
    }

    /**
     * Draws one flat quad from corners given in the order left-upper, left-lower, right-lower,
     * right-upper. The single normal is computed from the quad's diagonals.
     */
    static void poly(float xlo, float ylo, float zlo, float xlu, float ylu, float zlu, float xru, float yru, float zru, float xro, float yro, float zro) {

        gl.glBegin(GL_QUADS);
        // This call also issues glNormal3fv; OpenGL accepts that between glBegin and glEnd, and
        // the normal then applies to all four vertices.
        float[] n = normal(xlo, ylo, zlo, xlu, ylu, zlu, xru, yru, zru, xro, yro, zro);

        gl.glVertex3f(xlo, ylo, zlo);
        Vertex.setNormals(drawNormals, xlo, ylo, zlo);
        Vertex.setNormals(drawNormals, n);
        gl.glVertex3f(xlu, ylu, zlu);
        Vertex.setNormals(drawNormals, xlu, ylu, zlu);
        Vertex.setNormals(drawNormals, n);
        gl.glVertex3f(xru, yru, zru);
        Vertex.setNormals(drawNormals, xru, yru, zru);
        Vertex.setNormals(drawNormals, n);
        gl.glVertex3f(xro, yro, zro);
        Vertex.setNormals(drawNormals, xro, yro, zro);
        Vertex.setNormals(drawNormals, n);
        gl.glEnd();
    }

    /**
     * Swapping the corner order also swaps the diagonals in normal, so the normal comes out
     * negated and matches the reversed winding.
     */
    static void polyInvers(float xlo, float ylo, float zlo, float xlu, float ylu, float zlu, float xru, float yru, float zru, float xro, float yro, float zro) {

        // same quad as poly, but with reversed winding order
        gl.glBegin(GL_QUADS);
        float[] n = normal(xro, yro, zro, xru, yru, zru, xlu, ylu, zlu, xlo, ylo, zlo);

        gl.glVertex3f(xro, yro, zro);
        Vertex.setNormals(drawNormals, xro, yro, zro);
        Vertex.setNormals(drawNormals, n);
        gl.glVertex3f(xru, yru, zru);
        Vertex.setNormals(drawNormals, xru, yru, zru);
        Vertex.setNormals(drawNormals, n);
        gl.glVertex3f(xlu, ylu, zlu);
        Vertex.setNormals(drawNormals, xlu, ylu, zlu);
        Vertex.setNormals(drawNormals, n);
        gl.glVertex3f(xlo, ylo, zlo);
        Vertex.setNormals(drawNormals, xlo, ylo, zlo);
        Vertex.setNormals(drawNormals, n);
        gl.glEnd();

    }

    /**
     * Sets the current GL normal from three points and returns nothing.
     */
    static void normal(float v1x, float v1y, float v1z,
            float v2x, float v2y, float v2z,
            float v3x, float v3y, float v3z) {
        float[] v1 = {v1x, v1y, v1z};
        float[] v2 = {v2x, v2y, v2z};
        float[] v3 = {v3x, v3y, v3z};
        Utility.gl.glNormal3fv(normal(v1, v2, v3), 0);
    }

    /**
     * A zero vector divides 0 by 0 and gives NaN components.
     */
    static float[] normalize(float x, float y, float z) {
        float len = Utility.sqrt(x * x + y * y + z * z);
        return new float[] {x / len, y / len, z / len};
    }

    /**
     * Corners taken from a triangle's edges v2 - v1 and v3 - v1.
     */
    static float[] normal(float[] v1, float[] v2, float[] v3) {
        // Calculate two vectors from the three points
        float vx = v2[0] - v1[0];
        float vy = v2[1] - v1[1];
        float vz = v2[2] - v1[2];
        float wx = v3[0] - v1[0];
        float wy = v3[1] - v1[1];
        float wz = v3[2] - v1[2];
        // Take the cross product of the two vectors to get
        // the normal vector which will be stored in n
        float[] n = {vy * wz - wy * vz, -vx * wz + wx * vz, vx * wy - wx * vy};

        // Normalize the normal vector
        float len = -Utility.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
        // len is negative, so the result is the unit vector opposite to (v2 - v1) × (v3 - v1).
        // Example: points (0,0,0), (1,0,0) and (0,1,0) give (0,0,-1). Collinear or repeated points
        // give NaN.
        n[0] /= len;
        n[1] /= len;
        n[2] /= len;
        return n;
    }

    /**
     * Same as the three-point version, but it both sets the GL normal and returns it.
     */
    static float[] normal(float v1x, float v1y, float v1z,
            float v2x, float v2y, float v2z,
            float v3x, float v3y, float v3z,
            float v4x, float v4y, float v4z) {
        float[] v1 = {v1x, v1y, v1z};
        float[] v2 = {v2x, v2y, v2z};
        float[] v3 = {v3x, v3y, v3z};
        float[] v4 = {v4x, v4y, v4z};
        float[] n;
        Utility.gl.glNormal3fv(n = normal(v1, v2, v3, v4), 0);
        return n;
    }

    /**
     * Using the diagonals v3 - v1 and v2 - v4 gives one normal for the whole quad even when its
     * corners are not coplanar, provided v1 to v4 run round the quad in order.
     */
    static float[] normal(float[] v1, float[] v2, float[] v3, float[] v4) {
        // Calculate the two diagonals of the quad
        float vx = v3[0] - v1[0];
        float vy = v3[1] - v1[1];
        float vz = v3[2] - v1[2];
        float wx = v2[0] - v4[0];
        float wy = v2[1] - v4[1];
        float wz = v2[2] - v4[2];
        // Take the cross product of the two vectors to get
        // the normal vector which will be stored in n
        float[] n = {vy * wz - wy * vz, -vx * wz + wx * vz, vx * wy - wx * vy};

        // Normalize the normal vector
        float len = -Utility.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
        // The negative len flips the direction here too.
        n[0] /= len;
        n[1] /= len;
        n[2] /= len;
        return n;
    }
    /**
     * Material arrays read by makeGear: the plain set is applied before the ring and the T set
     * before the teeth. A null entry skips its call. ambient, specular and their T versions need
     * at least four elements.
     */
    static public float[] color = null, ambient = null, diffuse = null, specular = null, colorT = null, ambientT = null, diffuseT = null, specularT = null;

    /**
     * After this, makeGear issues none of the eight material calls until the fields are set again.
     */
    static public void resetColor() {
        color = null;
        ambient = null;
        diffuse = null;
        specular = null;
        colorT = null;
        ambientT = null;
        diffuseT = null;
        specularT = null;
    }

    /**
     * direction selects which tooth sets are built. The returned id is the second list; the first
     * list stays allocated because the second calls it.
     */
    static public int makeGear(float rOut, float rIn, int num, //number of tooth
            float a, float b, float c,
            float str, float radN,
            float toothHeight, float toothHeight2,
            float s360, float winkel0, float restw,
            int sides, int direction) {

        // Example: sides 4 and num 10 give sall 40 and angs 9, so each strip below has five points
        // from 0 to 36 degrees, exactly one tooth pitch.
        int sall = sides * num;
        float dif = 360f / num;
        float strh = str / 2, strh2 = -str / 2;
        float ang = 0, angs = 360f / sall, x = SIN(ang) * rOut, y = COS(ang) * rOut;

        int wheel = glGenLists(1);
        glNewList(wheel, GL_COMPILE);

        float[] n = {0f, 0f, 0f};
        // When both color and diffuse are set, diffuse is issued second.
        if (color != null) {
            glDiffuse(color);
        }
        if (ambient != null) {
            glAmbient(ambient[0], ambient[1], ambient[2], ambient[3]);
        }
        if (diffuse != null) {
            glDiffuse(diffuse);
        }
        if (specular != null) {
            glSpecular(specular[0], specular[1], specular[2], specular[3]);
        }

        ang = 0;

        // Outer wall strip: i runs 0 to sides inclusive, so both ends of the pitch get a vertex
        // pair. Each pair runs from the bottom to the top face.
        glBegin(GL_QUAD_STRIP);
        for (int i = 0; i <= sides; i++) {
            x = SIN(ang) * rOut;
            y = COS(ang) * rOut;
            float r = (float) i / sides;
            TextureUnit.multiCoordLinear(r, strh2);
            // Radial unit normal, pointing outward.
            n = normalize(x, y, 0);
            glNormal3fv(n, 0);
            glVertex3f((x), (y), strh2);
            Vertex.setNormals(drawNormals, x, y, strh2);
            Vertex.setNormals(drawNormals, n);
            TextureUnit.multiCoordLinear(r, strh);
            glVertex3f((x), (y), strh);//oben
            Vertex.setNormals(drawNormals, x, y, strh);
            Vertex.setNormals(drawNormals, n);
            ang = ang + angs;
        }
        glEnd();
        ang = 0;
        glBegin(GL_QUAD_STRIP);
        for (int i = 0; i <= sides; i++) {
            // The angle is negated, so this strip runs the other way round over -dif..0. That
            // reverses its winding to face the axis. Over num rotations of dif, that span still
            // covers the whole circle.
            x = SIN(-ang) * rIn;
            y = COS(-ang) * rIn;
            n = normalize(-x, -y, 0);
            glNormal3fv(n, 0);
            float r = (float) i / sides;
            TextureUnit.multiCoordLinear(r, strh2);
            glVertex3f(x, y, strh2);
            Vertex.setNormals(drawNormals, x, y, strh2);
            Vertex.setNormals(drawNormals, n);
            TextureUnit.multiCoordLinear(r, strh);
            glVertex3f(x, y, strh);//top
            Vertex.setNormals(drawNormals, x, y, strh);
            Vertex.setNormals(drawNormals, n);
            ang = ang + angs;
        }
        glEnd();

        ang = 0;
        // Scales an outer point to the inner radius. Example: rOut 2 and rIn 1.5 give c2 0.75.
        float c2 = rIn / rOut;
//Ring auf der obe q2
        float q2x = x * c2, q2y = y * c2;
        glBegin(GL_QUAD_STRIP);
        // Set once before the strip, since the current normal persists until changed.
        glNormal3f(0, 0, 1);

        for (int i = 0; i <= sides; i++) {
            x = SIN(-ang) * rOut;
            y = COS(-ang) * rOut;
            q2x = x * c2;
            q2y = y * c2;
            TextureUnit.multiCoordLinear(q2x, q2y);
            gl.glVertex3f(q2x, (q2y), strh);
            Vertex.setNormals(drawNormals, q2x, (q2y), strh);
            Vertex.setNormals(drawNormals, 0, 0, 1);// innerer Kreis
            TextureUnit.multiCoordLinear(x, y);
            gl.glVertex3f(x, (y), strh);
            Vertex.setNormals(drawNormals, x, (y), strh);
            Vertex.setNormals(drawNormals, 0, 0, 1);// äußerer Kreis
            ang = ang + angs;
        }
        glEnd();

        ang = 0;

//negative z ring
        glBegin(GL_QUAD_STRIP);
        // Bottom ring, run with +ang so its winding faces -z, opposite to the top ring's -ang.
        glNormal3f(0, 0, -1);
        for (int i = 0; i <= sides; i++) {
            x = SIN(ang) * rOut;
            y = COS(ang) * rOut;
            q2x = x * c2;
            q2y = y * c2;
            TextureUnit.multiCoordLinear(q2x, q2y);
            glVertex3f(q2x, (q2y), strh2);//schmal
            Vertex.setNormals(drawNormals, q2x, (q2y), strh2);
            Vertex.setNormals(drawNormals, 0, 0, -1);
            TextureUnit.multiCoordLinear(x, y);
            glVertex3f(x, y, strh2);//breit
            Vertex.setNormals(drawNormals, x, y, strh2);
            Vertex.setNormals(drawNormals, 0, 0, -1);
            ang = ang + angs;
        }
        glEnd();

        // These settings apply to the teeth only, because the ring above was already issued with
        // the plain set.
        if (colorT != null) {
            Utility.glDiffuse(colorT);
        }
        if (ambientT != null) {
            Utility.glAmbient(ambientT[0], ambientT[1], ambientT[2], ambientT[3]);
        }
        if (diffuseT != null) {
            Utility.glDiffuse(diffuseT);
        }
        if (specularT != null) {
            Utility.glSpecular(specularT[0], specularT[1], specularT[2], specularT[3]);
        }
        // direction bits: 1 outside, 2 front, 4 back, 8 inside
        if ((direction & 1) == 1) {
            // Example: direction 3 builds outside and front teeth, and 15 builds all four sets.
            toothOutside(rOut, num, a, b, c, str, radN, toothHeight, toothHeight2, s360, winkel0, restw);
        }
        if ((direction & 2) == 2) {
            toothFront(rOut, rIn, num, a, b, c, str, radN, toothHeight, toothHeight2, s360, winkel0, restw);
        }
        if ((direction & 4) == 4) {
            toothBack(rOut, rIn, num, a, b, c, str, radN, toothHeight, toothHeight2, s360, winkel0, restw);
        }
        if ((direction & 8) == 8) {
            toothInside(rIn, num, a, b, c, str, radN, toothHeight, toothHeight2, s360, winkel0, restw);
        }

// Ende des ersten Listenelementes
        glEndList();

        // Calls the first list num times with num - 1 rotations of dif, so the one-pitch ring
        // segments join into a full circle.
        int wheel2 = glGenLists(1);
        glNewList(wheel2, GL_COMPILE);
        for (int kk = 1; kk < num; kk++) {
            glCallList(wheel);
            Vertex.drawNormalsContinue(drawNormals);
            glRotatef(dif, 0, 0, 1);
        }
        glCallList(wheel);
        // The final call is followed by Vertex.drawNormals instead of drawNormalsContinue.
        Vertex.drawNormals(drawNormals);
        glEndList();

        // The second list calls the first by id when it runs, so the first list must stay alive as
        // long as this id is used.
        return wheel2;
    }
}
