package auxiliary;

import graphic.ShaderPrograms;
import graphic.Utility;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import mains.Main;

/**
 * Define a mirror surface.
 * The viewpoint must be located in the side of
 * frame whose normal is directed towards the user
 * UNDER CONSTRUCTION
 */
public class MirrorMap {
	/**
	 * Copied once when the object is built, so a later change to Utility.gl is not seen here. A GL
	 * context must be current before construction.
	 */
	GL gl = Utility.gl;
	GLU glu = Utility.glu;
	
	
	/**
	 * MirrorWidth, MirrorHeight -- width and height of mirror
	 * ViewportWidth, ViewportHeight = width and height of texture
	 */
	public MirrorMap(float MirrorWidth, float MirrorHeight,
							int ViewportWidth, int ViewportHeight) {

		setMirrorSize(MirrorWidth, MirrorHeight);
		setViewportSize(ViewportWidth, ViewportHeight);
		// Field initializers run before this body, so textureImageIDs already has its one slot for
		// the new texture name.
		gl.glGenTextures(1, textureImageIDs, 0);
	}

	public String texture = "mirror";
	private int[] textureImageIDs = new int[1];
	/**
	 * The array has length 1, so only index 0 is valid; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getTexture(int index) {
		return textureImageIDs[index];
	}
	public int getTexture() {
		return textureImageIDs[0];
	}

	
	// First approximation: the 4 corner of the mirror (in world coordinate)
	float [] mirrorA = {250, 400, -600};
	/**
	 * All four defaults lie in the plane x = 250 and form a 400 x 400 square. setMatrix overwrites
	 * them.
	 */
	float [] mirrorB = {250, 0, -600};
	float [] mirrorC = {250, 0, -200};
	float [] mirrorD = {250, 400, -200};
	float frameDepth = 0.01f;
	float frameBorder = 30f;
	float frameThick = 10f;


	/**
	 * camera position reflected at the mirror plane
	 */
	private float[] mirrorViewPoint = new float[3];
	
	
	/**
	 * Set size of border
	 * @param borderSize size of border
	 */
	public void setBorder(float borderSize){
		frameBorder = borderSize;
	}
	
	
	/**
	 * Color of mirror's border
	 */
	private float[] mirrorBorderColor = {1f,0.3f,0.3f,1f};
	
	/**
	 * Set color of mirror's border
	 * @param col color values (1-4 values)
	 */
	public void setColor(float... col){
		//col.length = 1..4
		mirrorBorderColor[0] = col[0];
		// With one or two values the first is used as grey for red, green and blue, a second value
		// is ignored, and alpha keeps its previous value. An empty call has already thrown at
		// col[0].
		if(col.length>=3){
			mirrorBorderColor[1] = col[1];
			mirrorBorderColor[2] = col[2];
			if(col.length>=4){
				mirrorBorderColor[3] = col[3];
			}else{
				mirrorBorderColor[3] = 1;
			}
		}else{
			mirrorBorderColor[1] = mirrorBorderColor[2] = col[0];
		}
	}
	
	
	/**
	 * Set texture name of mirror (default = "mirror")
	 * @param textureName name of mirror
	 */
	public void setTexture(String textureName){
		texture = textureName;
	}

	/**
	 * mirrorBorder = (A,B,C,D), transformation of mirrorA-mirrorD
	 * */
	float[] mirrorBorder = new float[16];
	
	/** Normal vector of mirror surface */
	float[] mirrorNormal = {0f,0f,1f};
	float[] mirrorNormalBack = {0f,0f,-1f};

	/**
	 * Set new border width for mirror. Then update mirror 
	 * @param borderWidth  new width of border
	 */
	public void setMirror(float borderWidth) {
		frameBorder = borderWidth;
		// setMatrix() reads the current GL modelview, so the caller must have the mirror placement
		// loaded there first.
		setMatrix();
	}
	
	/** Mirror direction matrix */
	float[] mirrorMatrix = new float[16];
	/** Mirror reflection matrix */
	float[] mirrorTransformation = new float[16];
	
	/**
	 * Take the current modelview matrix as mirror matrix (mirrorMatrix)
	 * and compute the mirror transformation matrix (mirrorTransformation)
	 */
	public void setMatrix(){
		gl.glGetFloatv(GL.GL_MODELVIEW_MATRIX, mirrorMatrix, 0);
		setMatrix(mirrorMatrix);
	}
	
	/**
	 * Set border width and mirror matrix
	 * @param mirrorMatrix placement matrix of mirror
	 * @param borderWidth new width of border
	 */
	public void setMatrixBorder(float[] mirrorMatrix, float borderWidth) {
		frameBorder = borderWidth;
		setMatrix(mirrorMatrix);
		// Stored by reference after the corners are computed. Later edits to the caller's array
		// move the drawn quad but not mirrorA-D or mirrorTransformation.
		this.mirrorMatrix = mirrorMatrix;
	}
	
	/**
	 * Compute mirror corners and mirror transformation from a placement matrix
	 * @param mirrorMatrix placement matrix of mirror
	 */
	public void setMatrix(float[] mirrorMatrix) {
		// Each group of four is one corner (x, y, z, w) in mirror space, centered, at z = 0, in
		// the order A top-left, B bottom-left, C bottom-right, D top-right. A 400 x 300 mirror
		// gives corners at (+-200, +-150, 0).
		float[] m = {-mirrorWidth/2,  mirrorHeight/2, 0, 1,
					-mirrorWidth/2, -mirrorHeight/2, 0, 1,
					 mirrorWidth/2, -mirrorHeight/2, 0, 1,
					 mirrorWidth/2,  mirrorHeight/2, 0, 1};
		
		VectorComputation.gltMultiplyMatrix(mirrorMatrix, m, mirrorBorder);

		mirrorA[0] = mirrorBorder[0];
		mirrorA[1] = mirrorBorder[1];
		mirrorA[2] = mirrorBorder[2];
		mirrorB[0] = mirrorBorder[4];
		mirrorB[1] = mirrorBorder[5];
		mirrorB[2] = mirrorBorder[6];
		mirrorC[0] = mirrorBorder[8];
		mirrorC[1] = mirrorBorder[9];
		mirrorC[2] = mirrorBorder[10];
		mirrorD[0] = mirrorBorder[12];
		mirrorD[1] = mirrorBorder[13];
		mirrorD[2] = mirrorBorder[14];
		
		// m is reused as scratch once the corners are copied out. Inverse placement, then negating
		// the third row (indices 2, 6, 10, 14 in column-major order) flips local z. Multiplying
		// back by the placement gives the reflection across the mirror's local z = 0 plane.
		VectorComputation.gltInvertMatrix(mirrorMatrix, m);
		m[2] = -m[2];
		m[6] = -m[6];
		m[10] = -m[10];
		m[14] = -m[14];
		
		VectorComputation.gltMultiplyMatrix(mirrorMatrix, m, mirrorTransformation);
		noMirrorChange = false;
	}
	

	/** no change */
	boolean noMirrorChange = false;
	
	
	/**
	 * textureIndex must be 0, the only generated texture.
	 */
	public void drawMirror(int textureIndex) {
		gl.glPushMatrix();
		
		gl.glMultMatrixf(mirrorMatrix, 0);


		//draw mirror
		gl.glActiveTexture(GL.GL_TEXTURE0);
		gl.glBindTexture(GL.GL_TEXTURE_2D, textureImageIDs[textureIndex]);
		
		// Lighting, culling and the cube map are off and the color is white, so a modulating
		// texture environment shows the captured image unchanged from either side. The switches
		// are as before once the frame is drawn.
		gl.glPushAttrib(GL.GL_ENABLE_BIT);
		gl.glDisable(GL.GL_LIGHTING);
		gl.glDisable(GL.GL_CULL_FACE);
		gl.glColor3f(1f,1f,1f);
		gl.glEnable(GL.GL_TEXTURE_2D);
		gl.glDisable(GL.GL_TEXTURE_CUBE_MAP);

		float w = mirrorWidth/2, h = mirrorHeight/2;
		
		gl.glBegin( GL.GL_QUADS );
			// u runs from 1 at -w to 0 at +w. This flips the image left to right and undoes the
			// side swap made by beginMirror's mapping.
			gl.glTexCoord2f(1,1);	// change texture coordinates
			gl.glVertex3f(-w, h, 0);
			gl.glTexCoord2f(1,0);
			gl.glVertex3f(-w, -h, 0);
			gl.glTexCoord2f(0, 0);
			gl.glVertex3f(w, -h, 0);
			gl.glTexCoord2f(0,1);
			gl.glVertex3f(w, h, 0);
		gl.glEnd();
		
		gl.glDisable(GL.GL_TEXTURE_2D);

		
		//draw frame
		w += frameBorder; h += frameBorder;
		
		// The frame extends frameBorder past each edge. A 400-wide mirror with border 30 gives a
		// 460-wide frame.
		gl.glColor3fv(mirrorBorderColor, 0);
		
		gl.glBegin( GL.GL_QUADS );
			gl.glNormal3f(0, 0, 1);
			// The frame sits frameDepth behind the mirror plane, so the mirror quad stays in front
			// where they overlap. It is drawn twice with opposite winding and normals so each side
			// has a facing quad.
			gl.glVertex3f(-w, h, -frameDepth);
			gl.glVertex3f(-w, -h, -frameDepth);
			gl.glVertex3f(w, -h, -frameDepth);
			gl.glVertex3f(w, h, -frameDepth);

			gl.glNormal3f(0, 0, -1);
			gl.glVertex3f(w, h, -frameDepth);
			gl.glVertex3f(w, -h, -frameDepth);
			gl.glVertex3f(-w, -h, -frameDepth);
			gl.glVertex3f(-w, h, -frameDepth);
		gl.glEnd();
		gl.glPopAttrib();
		
		// Reset to white so later untextured drawing is not tinted by the frame color.
		gl.glColor3f(1,1,1);
		
		gl.glPopMatrix();
	}
	
	
	/**
	 * Overlay of texture 0 in the lower-left corner, ratio wide in normalized coordinates. The
	 * height f keeps it square in pixels: for an 800 x 600 window and ratio 0.5, both sides are
	 * 200 px. setWindowSize must have been called; a height of 0 gives an infinite f.
	 */
	void drawMirrorTexture(float ratio){
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();

		glu.gluOrtho2D(-1, 1, -1, 1);
		
		gl.glDisable(GL.GL_LIGHTING);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();

		// The overlay draws over the scene regardless of depth. Afterwards GL_LESS is set, not any
		// earlier depth function.
		gl.glDepthFunc(GL.GL_ALWAYS);
		
		gl.glBindTexture(GL.GL_TEXTURE_2D, textureImageIDs[0]);
		gl.glEnable(GL.GL_TEXTURE_2D);
	

		float f = (windowWidth * ratio)/windowHeight;
		gl.glBegin(GL.GL_QUADS);
			gl.glTexCoord2f(0, 1);
			gl.glVertex2f(-1, -1+f);
			gl.glTexCoord2f(0,0);
			gl.glVertex2f(-1 , -1);
			gl.glTexCoord2f(1, 0);
			gl.glVertex2f(-1+ratio,-1);
			gl.glTexCoord2f(1,1);
			gl.glVertex2f(-1+ratio,-1+f);
		gl.glEnd();

		gl.glDepthFunc(GL.GL_LESS);

		gl.glPopMatrix();

		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL.GL_MODELVIEW);
	}
	
	
	int viewportWidth = 512, viewportHeight = 512;
	float mirrorHeight, mirrorWidth;
	/**
	 * Initializers run in declaration order before the constructor, so mirrorWidth is still 0
	 * here. The values are near 0, far 2000, xx2 = yy2 = 0 until beginMirror sets them.
	 */
	float near = mirrorWidth, far = near+2000, xx2 = mirrorWidth, yy2 = mirrorHeight;
	float mirrorSqueeze;
	
	/**
	 * [0] and [1] scale the frustum half-width and half-height. [2] moves B's y toward A's y: 1
	 * leaves B unchanged, 0.5 moves it halfway.
	 */
	float[] mirrorParameter = {1,1,1};
	int windowWidth, windowHeight;
	/**
	 * Begin to draw mirror.
	 * 
	 * Compute view frustum of mirror, view direction and view origin
	 * Set viewport to viewportWidth x viewportHeight
	 * Set projection matrix
	 */
	 void beginMirror(float[] cameraPos) {
		// Must be paired with endMirror, which pops this modelview push and the projection push
		// below. The rendered region must fit in the window, since it is later copied from the
		// framebuffer at (0, 0).
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glViewport(0, 0, viewportWidth, viewportHeight);

				
		// Reflect the camera position at the mirror
		computMirrorViewPoint(cameraPos);

		gl.glMatrixMode(GL.GL_PROJECTION);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			
		// Compute distance to mirror center
		float sx = (mirrorC[0] + mirrorA[0]) / 2 - cameraPos[0];
		float sy = (mirrorC[1] + mirrorA[1]) / 2 - cameraPos[1];
		float sz = (mirrorC[2] + mirrorA[2]) / 2 - cameraPos[2];
			// distance from mirror's world position and world space center of mirror
			// manchmal lieber camera nehmen!!!!
		near = (float)Math.sqrt(sx*sx + sy*sy + sz*sz);
		// Depth range is near to near + 100. Example: center (250, 200, -400) and camera (250,
		// 200, 0) give near 400 and far 500.
		far = near + 100;
		xx2 = mirrorWidth/2;
		yy2 = mirrorHeight/2;
		
		// At distance near the frustum cross-section is exactly the mirror's size when
		// mirrorParameter is 1.
		gl.glFrustum(-xx2 * mirrorParameter[0],
					  xx2 * mirrorParameter[0],
					 -yy2 * mirrorParameter[1],
					  yy2 * mirrorParameter[1],
					 near, far);
			
		//Vertex before transformation
		float[] windowmap = {
							   xx2,
							   yy2,
								-near,
								1.f,
								
								xx2,
							   -yy2,
							   -near,

								1.f,
								-xx2,
							   -yy2,
								-near,

								1.f,
								0, 0, 0,
								1.f
							  };

		// Back to modelview, so TransformAB multiplies onto the identity loaded above. The matrix
		// maps A, B and C onto the near-plane corners and the reflected eye onto the origin. A,
		// the mirror's left side, lands on the image's right. The reflected eye must not lie in
		// the mirror plane, or from has no inverse.
		gl.glMatrixMode(GL.GL_MODELVIEW);
			float[] from = {mirrorA[0], mirrorA[1], mirrorA[2], 1f,
							mirrorB[0], mirrorB[1]+(1-mirrorParameter[2]) * (mirrorA[1]-mirrorB[1]), mirrorB[2], 1,
							mirrorC[0], mirrorC[1], mirrorC[2], 1,
							mirrorViewPoint[0], mirrorViewPoint[1], mirrorViewPoint[2], 1};
			TransformAB(from, windowmap);
	}
	 
	 
	 /** 
	  * End mirroring
	  * Set viewport to window
	  */
	void endMirror(int textureIndex) {
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPopMatrix();

		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glPopMatrix();

		gl.glBindTexture(GL.GL_TEXTURE_2D, textureImageIDs[textureIndex]);
		// Linear filters are set because the default minification filter needs mipmaps, which this
		// copy does not create.
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
		gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
		// Copies the lower-left viewportWidth x viewportHeight pixels into level 0 as RGB, so the
		// mirror view must already be drawn.
		gl.glCopyTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGB, 0, 0, viewportWidth, viewportHeight, 0);
		// This is 0 x 0 if setWindowSize was never called.
		gl.glViewport(0, 0, windowWidth, windowHeight);
	}

	
	void setWindowSize(int width, int height){
		windowWidth = width;
		windowHeight = height;
	}
	void setMirrorSize(float mirrorWidth, float mirrorHeight){
		this.mirrorWidth = mirrorWidth;
		this.mirrorHeight = mirrorHeight;
	}
	void setViewportSize(int width, int height){
		viewportWidth = width;
		viewportHeight = height;
	}


	/**
	 * reflect the camera position at the mirror plane
	 * @param eye camera position
	 * @return reflected camera position in world space
	 */
	public float[] computMirrorViewPoint(float[] eye) {
			
		// The point (eye, 1) is multiplied by the column-major reflection and w is dropped. Before
		// any setMatrix the matrix is all zeros.
		mirrorViewPoint[0] = eye[0]*mirrorTransformation[0]
		                      + eye[1]*mirrorTransformation[4]
		                      + eye[2]*mirrorTransformation[8]
		                      + 	   mirrorTransformation[12];
		                	
		mirrorViewPoint[1] = eye[0]*mirrorTransformation[1]
		           	          + eye[1]*mirrorTransformation[5]
		           	          + eye[2]*mirrorTransformation[9]
		           	        +    	   mirrorTransformation[13];
		           	                      		
		mirrorViewPoint[2] = eye[0]*mirrorTransformation[2]
				              + eye[1]*mirrorTransformation[6]
				              + eye[2]*mirrorTransformation[10]
				            +    	   mirrorTransformation[14];

		// Returns the shared field, so the next call overwrites what callers hold.
		return mirrorViewPoint;
	}

	
	/** 
	 * inverted mirror matrix
	 * mirrormatrix */
	float[] invertedMatrix = new float[16];
	float[] mirrormatrix = new float[16];
	
	/**
	 * Computes B * inverse(A), which maps each column of A onto the matching column of B, and
	 * applies it to the current matrix.
	 */
	private void TransformAB(float[] A, float[] B) {
		VectorComputation.gltInvertMatrix(A, invertedMatrix);
		VectorComputation.gltMultiplyMatrix(B, invertedMatrix, mirrormatrix);
		gl.glMultMatrixf(mirrormatrix, 0);
	}
	
	
	/** Time stamp of the last update */
	float cameraTime=0;
	/** time beetween 2 updates */
	float increment = 0;
	
	/**
	 * Update a mirror.
	 * 
	 * @param currentTime
	 * 		time
	 * @param displayListe
	 * 		display list to draw
	 * @param cameraPos
	 * 		camera position
	 */
	public void displayMirror(float currentTime, int displayListe, float... cameraPos){
		// With increment 0 a render happens whenever time advances; equal times are skipped.
		// cameraPos needs three values.
		if(cameraTime + increment < currentTime){
			
			cameraTime = currentTime;
			beginMirror(cameraPos);
				ShaderPrograms.display(displayListe);
			endMirror(0);
			// Clears the mirror render after copying, so this must run before the main scene is
			// drawn.
			gl.glClear(GL.GL_DEPTH_BUFFER_BIT|GL.GL_COLOR_BUFFER_BIT );
			
			gl.glViewport(0, 0, (int)Main.renderer.windowWidth, (int)Main.renderer.windowHeight);
		}
	}
	
	
	/**
	 * Prints initialization source lines showing this mirror's sizes, border color and texture
	 * name, indented through Utility.indent.
	 */
	public void drawInit() {
		Utility.out("initMirror() {");
			Utility.indent++;
			Utility.out("MirrorMap mirror = new MirrorMap( "+mirrorWidth+", "+mirrorHeight+", "+viewportWidth+", "+viewportHeight+");");
			Utility.out("mirror.setMirror(matrix, border);");
			Utility.out("mirror.setColor("+mirrorBorderColor[0]+", "+mirrorBorderColor[1]+", "+mirrorBorderColor[2]+", "+mirrorBorderColor[3]+", );");
			Utility.out("mirror.setTexture(\""+texture+"\");");
			Utility.indent--;
		Utility.out("} // end initMirror()");
	}
}
