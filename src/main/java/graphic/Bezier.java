/*
 * Draws Bezier curves and 3x3 biquadratic patches with the OpenGL evaluators, or with the
 * Bernstein sum computed in b. init or direct must fill the static buffer that directN, display
 * and drawPoints read, and direct also sets the draw style. directC draws from a caller's buffer
 * instead and then marks its control points. bezierIndex picks the point that drawPoints
 * highlights.
 */
package graphic;

import java.nio.FloatBuffer;

import javax.media.opengl.GL;

public class Bezier {
//   draw Bezier with global points
static GL gl = Utility.gl;

     /**
      * Evaluates one cubic curve whose four control points are the corners of a square around the
      * origin in the z = 0 plane, and draws it as a line strip sampled every 0.01 of the
      * parameter.
      */
     public static void drawBezierCurve(GL gl) {
 	int nbCtrlPoints = 4;
 	int sizeCtrlPoints = 4 * 3;
 	float x = 1.0f;
 	float y = 1.0f;
 	float ctrlPoints[] = {
 		-x, -x,  0.0f,
 		-y,  x,  0.0f,
 	         x,  x,  0.0f,
 	         y, -x,  0.0f
 	};
 	if (ctrlPoints.length != 4 * 3) System.out.println("ERROR ctrlPoints\n");
 	// Order 4 with stride 3 reads the 12 floats as four xyz points over the parameter domain 0
 	// to 1.0, which the loop below runs through.
 	gl.glMap1f(GL.GL_MAP1_VERTEX_3, 0.0f, 1.0f, 3, 4, ctrlPoints, 0);

 	gl.glEnable(GL.GL_MAP1_VERTEX_3);
 	  gl.glBegin( GL.GL_LINE_STRIP );
 	  for (float i = 0; i <= 1; i += 0.01) {
 		  gl.glEvalCoord1f(i) ;
 	  }
 	  gl.glEnd() ;     
      }

     /**
      * Flat x, y, z triples of a 3x3 patch, row after row; null until init or direct sets it.
      */
     static FloatBuffer localctrlPoints = null;
     /**
      * Draw style for directN: 1 lines, 2 points, any other value filled.
      */
     static int localType = 1;

     /**
      * Nine points in three rows, one row each at z = 8, 0 and -8, with the middle point of each
      * row raised in y.
      */
     public static void init() {
    	 float[] cpp = {
    	  -8f,0f,8f,
    	  -4f,8f,8f,
       	 8f,0f,8f,
    	  -8f,0f,0f,
       	 -4f,8f,0f,
    	  8f,0f,0f,
    	   -8f,0f,-8f,
    	  -4f,4f,-8f,
    	 8f,0f,-8f };
    	 localctrlPoints = FloatBuffer.wrap(cpp);
     }

     public static void directN() {
    	   gl.glPushMatrix();
    	   Utility.gl.glDisable(GL.GL_CULL_FACE);
     	   Utility.gl.glEnable(GL.GL_AUTO_NORMAL);
     	   // glMap2f reads from the buffer's position, so rewinding makes it start at the first
     	   // point.
     	   localctrlPoints.rewind();
     	   // u runs over consecutive points (stride 3, order 3) and v over rows of nine floats
     	   // (stride 9, order 3), both across the domain 0 to 20.
     	   Utility.gl.glMap2f(GL.GL_MAP2_VERTEX_3,0, 20, 3,3, 0, 20, 9, 3, localctrlPoints);
     	   // The texture map reads the same floats, so each point's x and y become its s and t.
     	   Utility.gl.glMap2f(GL.GL_MAP2_TEXTURE_COORD_2,  0, 20, 3,3, 0, 20, 9, 3, localctrlPoints);
     	   Utility.gl.glEnable( GL.GL_MAP2_VERTEX_3 );
     	   Utility.gl.glEnable( GL.GL_MAP2_TEXTURE_COORD_2 );
     	   Utility.gl.glMapGrid2f(20,  0, 20,  20,        0, 20);
     	   // At one parameter unit per grid step, style 2 covers only 0 to 10, half of each range.
     	   if (localType == 1) Utility.gl.glEvalMesh2(GL.GL_LINE, 0, 20, 0, 20);
     	   else
     	   if (localType == 2) Utility.gl.glEvalMesh2(GL.GL_POINT, 0, 10, 0, 10);
     	   else Utility.gl.glEvalMesh2(GL.GL_FILL, 0, 20, 0, 20);
     	   Utility.gl.glColor3f(1.0f,  0.3f,  0.1f);
     	   Utility.gl.glPopMatrix();
      }
     
    /**
     * ctrlPoints needs at least 27 floats. Type 1 draws line segments between neighbouring rows,
     * type 2 a grid of points, and any other type quad strips with texture coordinates and
     * normals. width is the line width or the point size.
     */
    public static void directC(int steps, int stepsV, int width, int type,
    		FloatBuffer ctrlPoints
    		) {
   	int n = 2;
   	float[][][] ww = new float[n+1][n+1][3];
   	int nnn = 0;
   	// ww[i][j] ends up holding point 3*i + j, the layout that b and normal read.
   	for (int i = 0; i < (n+1); i++)
   	  for (int j = 0; j < (n+1); j++)
   		  for (int k = 0; k < 3; k++) {
   			  ww[i][j][k] = ctrlPoints.get(nnn++);
   		  }
   	gl.glEnable( GL.GL_MAP2_VERTEX_3 );
   	gl.glDisable( GL.GL_CULL_FACE  );
   	gl.glEnable( GL.GL_AUTO_NORMAL );
   	gl.glMap2f(GL.GL_MAP2_VERTEX_3,0, 1, 3,3, 0, 1, 9, 3, ctrlPoints);
   	
   	   switch(type) {
   	   case 1:
   			   Utility.glLineWidth(width);
   			   // Both i and j are divided as floats, so steps and stepsV must be nonzero to give
   			   // finite parameters.
   			   for (float i = 0; i < steps; i = i + 1)
   				   {
   				    gl.glBegin(GL.GL_LINES);
  					   for (float j = 0; j <= stepsV; j = j + 1) {
  						   Utility.glVertex3fv( b(n, (i+1)/steps, j/stepsV, ww), 0);
   						   Utility.glVertex3fv( b(n, i/steps, j/stepsV, ww), 0);
   					   }
   				   Utility.glEnd();
   				   }
   		   break;
   		   case 2:
   			   Utility.glPointSize(width);
   			   for (float i = 0; i <= steps; i = i + 1)
   				   {
   				    Utility.glBegin(GL.GL_POINTS);
  					   for (float j = 0; j <= stepsV; j = j + 1) {
 						   Utility.glVertex3fv( b(n, i/steps, j/stepsV, ww), 0);
  					   }
   				   Utility.glEnd();
   				   }
   		   break;
   		   default:
   			   Utility.glEnable(GL.GL_NORMALIZE);
   			   for (float i = 0; i < steps; i = i + 1)
   				   {
   				    Utility.glBegin(GL.GL_QUAD_STRIP);
 					   for (float j = 0; j <= stepsV; j = j + 1) {
					    // The normal comes from the CPU sum in b, while the position comes from
					    // the evaluator map set above.
					    TextureUnit.multiCoordLinear((i+1)/steps, j/stepsV);
 						    normal(i+1, j, steps, stepsV, ww);
 						    gl.glEvalCoord2f( (i+1)/steps, j/stepsV );
						    TextureUnit.multiCoordLinear(i/steps, j/stepsV);
 						    normal(i, j, steps, stepsV, ww);
 						    gl.glEvalCoord2f(i/steps, j/stepsV );
 					    }
   				   Utility.glEnd();
   				   }
   			   break;
   	   }
   	   //  draw points
   	   gl.glColor3f(1.0f,  0.3f,  0.1f);
	    gl.glPointSize(10);
	     gl.glBegin(GL.GL_POINTS);
	     int nn = ctrlPoints.capacity();
	     for (int i = 0; i < nn; i = i + 3) {
	         gl.glVertex3f(ctrlPoints.get(i),  ctrlPoints.get(i+1),  ctrlPoints.get(i+2));
	     }
	     gl.glEnd();
   }

    
    /**
     * Reads the first 27 floats, so a shorter buffer fails here. It then stores ctrlPoints and
     * type in the static fields, so directN, and later display and drawPoints, use this buffer.
     */
    public static void direct(int steps, int stepsV, int width, int type,
    		boolean points, FloatBuffer ctrlPoints
    		) {
    	int n = 2;
    	float[][][] ww = new float[n+1][n+1][3];
    	int nnn = 0;
    	for (int i = 0; i < (n+1); i++)
    	  for (int j = 0; j < (n+1); j++)
    		  for (int k = 0; k < 3; k++) {
    			  ww[i][j][k] = ctrlPoints.get(nnn++);
    		  }
        localctrlPoints = ctrlPoints;
        localType = type;
        directN();
    }

     /**
      * Sums the tensor-product Bernstein terms of degree n and returns x, y, z plus a fourth
      * component of 1; v weights index j as v^(n-j)(1-v)^j. For n = 2 at u = 0, v = 0, only the
      * term i = 0, j = 2 is nonzero, so the result is w[0][2].
      */
     static  float[] b(int n, float u, float v, float[][][] w) {
     	float sumx = 0;
     	float sumy = 0;
     	float sumz = 0;
     	for (int i = 0; i <= n; i++)
     	  for (int j = 0; j <= n; j++)   
     	  {
     	   double fak = bin(n, i)*bin(n, j)*Math.pow(1-u, n-i)*Math.pow(u, i)*Math.pow(v, n-j)*Math.pow(1-v, j);
 		   sumx = (float) (sumx + fak*w[i][j][0]);
  		   sumy = (float) (sumy + fak*w[i][j][1]);
  		   sumz = (float) (sumz + fak*w[i][j][2]);
     	 }
		   return new float[] {sumx, sumy, sumz, 1f};
      }
     /**
      * Gives the values the n = 2 callers need: bin(2,0) and bin(2,2) reduce i to 0 and return 1,
      * and bin(2,1) starts at 2, skips the loop and returns 2.
      */
     static double bin(int n, int i) {
    	 double fak = 1;
    	 i = Math.min(i, n-i);
    	 if (i == 0) return fak;
    	 fak = n;
    	 for (int j = 2; j < i; j++) {
    		 fak = fak*(n-j+1);
    		 fak = fak/j;
    	 }
	 return fak;
     }
     /**
      * Samples b one step to either side of (i, j) in each parameter and sets the negated result
      * of Gear.normal as the normal. On border rows the samples fall outside 0 to 1, where the sum
      * still gives a point.
      */
     static void normal(float i, float j, int steps, int stepsV, float[][][] ww) {
    	 float[] v1 = b(2, (i+1)/steps, j/stepsV, ww);
    	 float[] v2 = b(2, i/steps, (j+1)/stepsV, ww);
    	 float[] v3 = b(2, (i-1)/steps, j/stepsV, ww);
    	 float[] v4 = b(2, i/steps, (j-1)/stepsV, ww);
		 float[] w = Gear.normal(v1, v2, v3, v4);
		 Utility.glNormal3f(-w[0], -w[1], -w[2]);    	
     }

     static int parameter = 0;

     /**
      * Unlike directN, this method does not rewind localctrlPoints, so the buffer's position must
      * already be 0.
      */
     public static void display() {

       	   gl.glPushMatrix();
      	   gl.glDisable(GL.GL_CULL_FACE);
       	   gl.glEnable( GL.GL_AUTO_NORMAL );
       	    gl.glTranslatef(0, 0, 0);
      	   gl.glMap2f(GL.GL_MAP2_VERTEX_3,0, 10, 3,3, 0, 10, 9, 3, localctrlPoints);
      	   gl.glEnable(GL.GL_MAP2_VERTEX_3);
      	   gl.glMapGrid2f(10, 0, 10f, 10,0, 10f); 
      	   gl.glEvalMesh2(GL.GL_FILL, 0, 10, 0, 10);
      	   gl.glColor3f(1.0f,  0.3f,  0.1f);
      	   drawPoints(bezierIndex*3);
      	   gl.glPopMatrix();
     }
	
    static int bezierIndex = 0;
    boolean doTextureOnTesselation = false;
	
     /**
      * The parameter is a float offset: a multiple of 3 below capacity - 2. The selected point is
      * drawn last, in green, and green stays the current colour afterwards.
      */
     public static void drawPoints(int bezierIndex) {
    	     gl.glPointSize(10);
 	     gl.glBegin(GL.GL_POINTS);
	     int n = localctrlPoints.capacity();
	     for (int i = 0; i < n; i = i + 3) {
		     if (i != bezierIndex) {
		         gl.glVertex3f(localctrlPoints.get(i),  localctrlPoints.get(i+1),  localctrlPoints.get(i+2));
		     }
	     }
	     // selected point in a different color
	     gl.glColor3f(0.2f,  1.0f,  0.1f);
         gl.glVertex3f(localctrlPoints.get(bezierIndex),  localctrlPoints.get(bezierIndex+1),  localctrlPoints.get(bezierIndex+2));
	     
	     gl.glEnd();
    }
	
}
