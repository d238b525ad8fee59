/*
 * Builds terrain height grids and draws them as lit, textured OpenGL triangles. Two layouts are
 * used: a 2D grid whose row 0 holds x coordinates, column 0 holds z coordinates and the rest holds
 * heights, and a 3D array heights[x][z] of {x, y, z} points. makeRandomHeights fills or reshapes
 * the 2D grid, while generateHeightMap and makeHeightMap walk the cells and emit two triangles per
 * cell through draw3NormalVertexA or B, flipping the diagonal by quadrant around the grid centre.
 * Each vertex goes through drawNormalVertex, which sets a normal from its four neighbours via
 * zeichneNormal before emitting it, so these calls must run between glBegin and glEnd.
 */
package graphic;

import java.util.Random;

import javax.media.opengl.GL;
import static javax.media.opengl.GL.*;

public class HeightMap extends Utility {

    /**
     * Returns a (timesZ+4) by (timesX+4) grid: the two outer rings on each side hold coordinates,
     * normalHeight and borderHeight, and only the inner cells are random.
     */
    public static float[][] makeRandomHeights(long randInit, int timesX, int timesZ, float diffX, float diffZ,float minHeight, float maxHeight, float normalHeight, float borderHeight){

        float hhs [][] = new float [timesZ+4][timesX+4];

        // Row 0 gets x coordinates shifted so that column 2 lies at 0. For example, diffX=1 and
        // timesX=4 give -2,-1,0,1,2,3,4,5.
        for ( int i = 0 ; i < hhs[0].length ; i++ ) {

            hhs[0][i] = diffX * i - 2 * diffX;
            hhs[1][i] = normalHeight;
            hhs[2][i] = borderHeight;

            hhs[hhs.length - 2][i] = borderHeight;
            hhs[hhs.length - 1][i] = normalHeight;
        }
        // Starts at 1 so the x coordinates in row 0 stay intact. Because this loop runs second,
        // its values win where the rings cross, so hhs[1][2] ends as borderHeight and hhs[2][1] as
        // normalHeight.
        for (int i = 1; i < hhs.length; i++) {
            hhs[i][0] = i * diffZ - 2 * diffZ;
            hhs[i][1] = normalHeight;
            hhs[i][2] = borderHeight;

            hhs[i][hhs[0].length - 1] = normalHeight;
            hhs[i][hhs[0].length - 2] = borderHeight;

        }

        // Seeded generator, so the same randInit always yields the same grid.
        Random rands = new Random(randInit);

        // Covers columns 3 to length-3 and rows 3 to length-3, which is timesX-1 by timesZ-1
        // cells. Each value is uniform in [minHeight, maxHeight).
        for ( int x = 3 ; x < hhs[0].length - 2 ; x++ ) {
            for (int z = 3; z < hhs.length - 2; z++) {
                hhs[z][x] = minHeight + (rands.nextFloat()*(maxHeight-minHeight));
            }
        }
        //midle bisher ohne lerp



        return hhs;

    }


    /**
     * Adds a plane plus a bilinear term in place and returns the same array. Row 0, column 0 and
     * the last row and column are left alone, so the coordinate row and column survive.
     */
    public static float[][] makeRandomHeights(float hhs[][], float scaleX, float offset, float scaleZ, float XZ){

        for ( int x = 1; x < hhs[0].length - 1; x++ ) {
            for (int y = 1; y < hhs.length - 1; y++) {
                // For example, with 10 rows, x=2 and y=3 gain 2*scaleX + offset + 3*scaleZ +
                // 2*7*XZ.
                hhs[y][x] += x * scaleX + offset + y * scaleZ + x * (float) (hhs.length - y) * XZ;
            }

        }
        return hhs;

    }



    /**
     * Draws a 2D grid from makeRandomHeights, covering the cells from index 2 up to the border
     * ring at length-2.
     */
    public static void generateHeightMap(float heights[][]){
        float px=0f, py=0f, sx=1f, sy=1f;

        int lenx=heights[0].length;
        int leny=heights.length;

        // Spans the x coordinates from column 2 to length-2, then divides by length-4 cells. With
        // diffX=1 and timesX=4 this gives (4-0)/4 = 1 per cell.
        float diffx = heights[0][lenx-2] - heights[0][2];
        float diffy = heights[leny-2][0] - heights[2][0];

        float ppx = px;
        float ssx = diffx/sx/(lenx-4);
        float ppy = py;
        float ssy = diffy/sy/(leny-4);


        glBegin(GL_TRIANGLES);

        // Splits the grid at its middle. The low/low and high/high quadrants use variant A and the
        // mixed quadrants use B, so the diagonals mirror around the centre.
        int bisX = heights[0].length/2;
        int bisZ = heights.length/2;

        // Stops at length-3 because a cell also emits vertex x+1, and drawNormalVertex then reads
        // neighbour x+2, which must not exceed length-1.
        for (int x = 2; x < bisX; x++) {
            for (int z = 2; z < bisZ; z++) {
                draw3NormalVertexA(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
            for (int z = bisZ; z < heights.length-2; z++) {
                draw3NormalVertexB(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
        }
        for (int x = bisX; x < heights[0].length-2; x++) {
            for (int z = 2; z < bisZ; z++) {
                draw3NormalVertexB(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
            for (int z = bisZ; z < heights.length-2; z++) {
                draw3NormalVertexA(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
        }



        glEnd();

    }

    /**
     * Because this static method is declared here, the unqualified glTexCoord2f calls in the 3D
     * draw methods resolve to it and forward to TextureUnit.multiCoordLinear.
     */
    public static void glTexCoord2f(float x, float z) {
        TextureUnit.multiCoordLinear(x,z);
    }

    /**
     * Emits cell (x,z) as triangles (x,z)-(x,z+1)-(x+1,z+1) and (x,z)-(x+1,z+1)-(x+1,z), sharing
     * the diagonal from (x,z) to (x+1,z+1).
     */
    static void draw3NormalVertexA(GL gl, int x, int z, float[][] heights, float p, float s, float p1, float s1){

        // Texture coordinates are grid indices shifted by 2, so the first drawn cell (2,2) starts
        // at (0,0). Each one is set before its vertex, which picks up the current coordinate.
        TextureUnit.multiCoordLinear(x-2,z-2);
        drawNormalVertex(gl, x  ,z, heights);

        TextureUnit.multiCoordLinear(x-2,z-1);
        drawNormalVertex(gl, x  ,z+1, heights);

        TextureUnit.multiCoordLinear(x-1,z-1);
        drawNormalVertex(gl, x+1,z+1, heights);

        TextureUnit.multiCoordLinear(x-2,z-2);
        drawNormalVertex(gl, x  ,z, heights);

        TextureUnit.multiCoordLinear(x-1,z-1);
        drawNormalVertex(gl, x+1,z+1, heights);

        TextureUnit.multiCoordLinear(x-1,z-2);
        drawNormalVertex(gl, x+1,z, heights);
    }

    /**
     * Uses the other diagonal, from (x,z+1) to (x+1,z), with triangles (x,z)-(x,z+1)-(x+1,z) and
     * (x+1,z)-(x,z+1)-(x+1,z+1).
     */
    static void draw3NormalVertexB(GL gl, int x, int z, float[][] heights, float p, float s, float p1, float s1){

        TextureUnit.multiCoordLinear(x-2,z-2);
        drawNormalVertex(gl, x  ,z, heights);

        TextureUnit.multiCoordLinear(x-2,z-1);
        drawNormalVertex(gl, x  ,z+1, heights);

        TextureUnit.multiCoordLinear(x-1,z-2);
        drawNormalVertex(gl, x+1,z, heights);

        TextureUnit.multiCoordLinear(x-1,z-2);
        drawNormalVertex(gl, x+1,z, heights);

        TextureUnit.multiCoordLinear(x-2,z-1);
        drawNormalVertex(gl, x  ,z+1, heights);

        TextureUnit.multiCoordLinear(x-1,z-1);
        drawNormalVertex(gl, x+1,z+1, heights);

    }

    /**
     * Needs 1 <= x <= row length-2 and 1 <= z <= rows-2, because it reads one neighbour on each
     * side plus the coordinates in row 0 and column 0.
     */
    static void drawNormalVertex(GL gl, int x, int z, float[][] heights) {
        float x0 = heights[0][x-1];
        float x1 = heights[0][x  ];
        float x2 = heights[0][x+1];

        float z0 = heights[z-1][0];
        float z1 = heights[z  ][0];
        float z2 = heights[z+1][0];

        float y01 = heights[z-1][x  ];
        float y10 = heights[z  ][x-1];
        float y11 = heights[z  ][x  ];
        float y12 = heights[z  ][x+1];
        float y21 = heights[z+1][x  ];


        // Neighbours are passed around the point in order: z-1, x+1, z+1, x-1.
        zeichneNormal( x1, y11, z1, x1, y01, z0, x2, y12, z1, x1, y21, z2, x0, y10, z1 );



        // The normal is set first because glVertex3f takes the current normal.
        glVertex3f( x1, y11, z1 );

    }







    // Hier wird die eigentliche Geometrie generiert und von OpenGL an die Graka übergeben.
    public static int makeHeightMap(GL gl, float heights[][][], String texture, float[] color, float px, float sx, float py, float sy){
        // Returns the handle from startDisplayListTexture, wrapping the geometry drawn below.
        int heightMap = startDisplayListTexture( texture );

        glMaterialfv(GL_FRONT_AND_BACK, GL_AMBIENT_AND_DIFFUSE, color);

        // Versatz und Skalierung der Texturkoordinaten
        float ppx = px;
        // Texture coordinates are p + X/sx. For example, px=0 and sx=10 map world x=25 to 2.5, so
        // sx is the world size of one texture repeat.
        float ssx = 1f/sx;
        float ppy = py;
        float ssy = 1f/sy;

        glBegin(GL_TRIANGLES);


        // In the 3D layout x is the first index, unlike the 2D grid where it is the second.
        int bisX = heights.length/2;
        int bisZ = heights[0].length/2;


        // Starts at 1 because drawNormalVertex reads x-1 and z-1. The upper bound of length-3
        // keeps neighbour x+2 inside the array.
        for (int x = 1; x < bisX; x++) {
            for (int z = 1; z < bisZ; z++) {
                draw3NormalVertexA(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
            for (int z = bisZ; z < heights[0].length-2; z++) {
                draw3NormalVertexB(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
        }
        for (int x = bisX; x < heights.length-2; x++) {
            for (int z = 1; z < bisZ; z++) {
                draw3NormalVertexB(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
            for (int z = bisZ; z < heights[0].length-2; z++) {
                draw3NormalVertexA(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
        }

        glEnd();

        return heightMap;
    }





    /**
     * Variante mit bereits geladener Texturreferenz.
     */
    public static int makeHeightMap(GL gl, float heights[][][], int textureReference, float[] color, float px, float sx, float py, float sy){
        // Same as the String variant, except that it starts from a texture reference that is
        // already loaded.
        int heightMap = startDisplayList( textureReference );
        glMaterialfv(GL_FRONT_AND_BACK, GL_AMBIENT_AND_DIFFUSE, color);

        // Versatz und Skalierung der Texturkoordinaten
        float ppx = px;
        float ssx = 1f/sx;
        float ppy = py;
        float ssy = 1f/sy;

        glBegin(GL_TRIANGLES);


        int bisX = heights.length/2;
        int bisZ = heights[0].length/2;


        for (int x = 1; x < bisX; x++) {
            for (int z = 1; z < bisZ; z++) {
                draw3NormalVertexA(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
            for (int z = bisZ; z < heights[0].length-2; z++) {
                draw3NormalVertexB(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
        }
        for (int x = bisX; x < heights.length-2; x++) {
            for (int z = 1; z < bisZ; z++) {
                draw3NormalVertexB(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
            for (int z = bisZ; z < heights[0].length-2; z++) {
                draw3NormalVertexA(gl, x, z, heights, ppx, ssx, ppy, ssy);
            }
        }

        glEnd();

        return heightMap;
    }



    /**
     * Same triangle order as the 2D variant A, but texture coordinates come from each point's
     * world x and z, offset by p and p1 and scaled by s and s1.
     */
    static void draw3NormalVertexA(GL gl, int x, int z, float[][][] heights, float p, float s, float p1, float s1){

        glTexCoord2f(p+heights[x  ][z  ][0]*s,p1+heights[x  ][z  ][2]*s1);
        drawNormalVertex(gl, x  ,z, heights);

        glTexCoord2f(p+heights[x  ][z+1][0]*s,p1+heights[x  ][z+1][2]*s1);
        drawNormalVertex(gl, x  ,z+1, heights);

        glTexCoord2f(p+heights[x+1][z+1][0]*s,p1+heights[x+1][z+1][2]*s1);
        drawNormalVertex(gl, x+1,z+1, heights);

        glTexCoord2f(p+heights[x  ][z  ][0]*s,p1+heights[x  ][z  ][2]*s1);
        drawNormalVertex(gl, x  ,z, heights);

        glTexCoord2f(p+heights[x+1][z+1][0]*s,p1+heights[x+1][z+1][2]*s1);
        drawNormalVertex(gl, x+1,z+1, heights);

        glTexCoord2f(p+heights[x+1][z  ][0]*s,p1+heights[x+1][z  ][2]*s1);
        drawNormalVertex(gl, x+1,z, heights);
    }

    static void draw3NormalVertexB(GL gl, int x, int z, float[][][] heights, float p, float s, float p1, float s1){

        glTexCoord2f(p+heights[x  ][z  ][0]*s,p1+heights[x  ][z  ][2]*s1);
        drawNormalVertex(gl, x  ,z, heights);

        glTexCoord2f(p+heights[x  ][z+1][0]*s,p1+heights[x  ][z+1][2]*s1);
        drawNormalVertex(gl, x  ,z+1, heights);

        glTexCoord2f(p+heights[x+1][z  ][0]*s,p1+heights[x+1][z  ][2]*s1);
        drawNormalVertex(gl, x+1,z, heights);

        glTexCoord2f(p+heights[x+1][z  ][0]*s,p1+heights[x+1][z  ][2]*s1);
        drawNormalVertex(gl, x+1,z, heights);

        glTexCoord2f(p+heights[x  ][z+1][0]*s,p1+heights[x  ][z+1][2]*s1);
        drawNormalVertex(gl, x  ,z+1, heights);

        glTexCoord2f(p+heights[x+1][z+1][0]*s,p1+heights[x+1][z+1][2]*s1);
        drawNormalVertex(gl, x+1,z+1, heights);

    }

    /**
     * Reads the point and its four neighbours from the {x, y, z} triples, so x and z must also
     * keep one index away from each edge.
     */
    static void drawNormalVertex(GL gl, int x, int z, float[][][] heights) {
        zeichneNormal( heights[x  ][z  ][0], heights[x  ][z  ][1], heights[x  ][z  ][2], heights[x  ][z-1][0], heights[x  ][z-1][1], heights[x  ][z-1][2], heights[x+1][z  ][0], heights[x+1][z  ][1], heights[x+1][z  ][2], heights[x  ][z+1][0], heights[x  ][z+1][1], heights[x  ][z+1][2], heights[x-1][z  ][0], heights[x-1][z  ][1], heights[x-1][z  ][2]);
        glVertex3f(heights[x][z][0], heights[x][z][1], heights[x][z][2]);

    }




    /**
     * Mittelt die Normalen der vier an v0 angrenzenden Flächen (v1..v4 reihum) und setzt sie mit glNormal3f.
     */
    public static void zeichneNormal(float v0x, float v0y, float v0z, float v1x, float v1y, float v1z, float v2x, float v2y, float v2z, float v3x, float v3y, float v3z, float v4x, float v4y, float v4z){

        float nx, ny, nz, ax, ay, az, bx, by, bz, h0, h1, h2, l;
        ax = v1x - v0x;
        ay = v1y - v0y;
        az = v1z - v0z;
        bx = v2x - v0x;
        by = v2y - v0y;
        bz = v2z - v0z;

        // Cross product of the edges to consecutive neighbours. On a flat grid, a=(0,0,-1) toward
        // z-1 and b=(1,0,0) toward x+1 give (0,-1,0).
        h0 = ay * bz - by * az;
        h1 = az * bx - bz * ax;
        h2 = ax * by - bx * ay;

        // Each face normal is scaled to unit length, so all four faces weigh the same regardless
        // of edge length. A neighbour that coincides with v0 or lines up with the next one gives a
        // zero length here.
        l = 1f/sqrt(h0 * h0 + h1 * h1 + h2 * h2);
        nx = h0 * l;
        ny = h1 * l;
        nz = h2 * l;

        ax = v2x - v0x;
        ay = v2y - v0y;
        az = v2z - v0z;
        bx = v3x - v0x;
        by = v3y - v0y;
        bz = v3z - v0z;

        h0 = ay * bz - by * az;
        h1 = az * bx - bz * ax;
        h2 = ax * by - bx * ay;

        l = 1f/sqrt(h0 * h0 + h1 * h1 + h2 * h2);
        nx += h0 *l;
        ny += h1 *l;
        nz += h2 *l;

        ax = v3x - v0x;
        ay = v3y - v0y;
        az = v3z - v0z;
        bx = v4x - v0x;
        by = v4y - v0y;
        bz = v4z - v0z;

        h0 = ay * bz - by * az;
        h1 = az * bx - bz * ax;
        h2 = ax * by - bx * ay;

        l = 1f/sqrt(h0 * h0 + h1 * h1 + h2 * h2);
        nx += h0 * l;
        ny += h1 * l;
        nz += h2 * l;

        ax = v4x - v0x;
        ay = v4y - v0y;
        az = v4z - v0z;
        bx = v1x - v0x;
        by = v1y - v0y;
        bz = v1z - v0z;

        h0 = ay * bz - by * az;
        h1 = az * bx - bz * ax;
        h2 = ax * by - bx * ay;

        l = 1f/sqrt(h0 * h0 + h1 * h1 + h2 * h2);
        nx += h0 * l;
        ny += h1 * l;
        nz += h2 * l;

		// The sum of four unit vectors is not unit length: the flat case sums to (0,-4,0), with
		// l=4. Negating turns that into (0,1,0), pointing up.
		l = sqrt(nx*nx + ny*ny + nz*nz);
        glNormal3f(-nx/l, -ny/l, -nz/l);

    }
}
