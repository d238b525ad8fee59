package auxiliary;

import graphic.MakeDisplayList;
import graphic.Utility;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

/**
 * abstract class to stock objects with their drawing commands or draw them 
 * 
 *******************************************************************************************/
public abstract class ExecuteList {
	/**
	 * draw all objects inside list
	 * @param gLDrawable
	 */
	public static void drawAll(GLAutoDrawable gLDrawable) { 
		// Draws from the head along next, so objects draw in list order; an empty list draws
		// nothing.
		ExecuteList actual = list; 
		while( actual != null) { 
			actual.draw(gLDrawable); 
			actual = actual.next; 
		} 
	}
	
	/**
	 * reset list
	 */
	public static void reset() {
		list = null;
	}
	
	/**
	 * draw the object
	 * @param gLDrawable - used drawable
	 */
	abstract public void draw(GLAutoDrawable gLDrawable);
	
	/**
	 * add this to the list
	 */
	protected void addToExecuteList() {
		// Appends at the tail so objects draw in the order they were added. next is cleared first
		// so the new tail ends the walk in drawAll.
		next = null;
		ExecuteList e = list; 
		if( e != null) { 
			while( e.next != null ) 
				e = e.next; 
			e.next = this; 
		}
		else {
			list = this; 
		}				
	}

	/**
	 * add this to the list
	 * @param isBillBoard
	 * @param angle
	 */
	protected void addToExecuteList(final boolean isBillBoard, final float angle) {
		// This overload pushes at the head instead, so the object draws before everything already
		// in the list.
		next = list; 
		list = this;
		turnTexture = isBillBoard;
		this.angle = angle;
	}
	float angle = 0;
	
	/**
	 * turn texture
	 */
	boolean turnTexture = false;
	public void turnTexture() {
		float [] modelView = new float[16];
		Utility.gl.glGetFloatv(  GL.GL_MODELVIEW_MATRIX, modelView, 0);
		Utility.gl.glMatrixMode(  GL.GL_TEXTURE  );
		// Zeroing the translation (12, 13, 14) and the projective entries (3, 7, 11) leaves only
		// the rotation part. Loaded transposed, a pure rotation becomes its own inverse, which
		// cancels the view rotation for the texture.
		modelView[14] = 0.0f; 
	    modelView[13] = 0.0f; 
	    modelView[12] = 0.0f; 
	    modelView[11] = 0.0f; 
	    modelView[7] = 0.0f; 
	    modelView[3] = 0.0f;
		Utility.gl.glLoadTransposeMatrixf( modelView, 0);
		Utility.gl.glRotatef( angle, 0, 0, 1 );
		// Switch back so later matrix calls change the modelview again.
		Utility.gl.glMatrixMode(  GL.GL_MODELVIEW  );
	}
	
	/**
	 * do blending
	 * @param blending
	 */
	private Blending blending = null;
	public void doBlend(boolean blending) {
		if( this.blending != null )
			this.blending.doBlending(blending);
	}
	
	/**
	 * billboard set?
	 */
	public boolean isBillBoard = false;
	
	/**
	 * do a billboarding
	 * @param x
	 * @param y
	 * @param z
	 * @param vecX - movement in x direction
	 * @param vecY
	 * @param vecZ
	 */
	public void doBillBoarding(boolean x, boolean y, boolean z, float vecX, float vecY, float vecZ ) {
		if( !isBillBoard )
			return;
		float [] modelView = new float[16];
		
		// move 
		Utility.gl.glTranslatef( vecX, vecY, vecZ);
		
		Utility.gl.glGetFloatv(  GL.GL_MODELVIEW_MATRIX, modelView, 0);
	
		// Only the first true flag is applied, checked in the order x, y, z.
		if( x ) {
			modelView[0] = ( 1.0f ); 
			modelView[4] = ( 0.0f ); 
			modelView[8] = ( 0.0f );
		}
		else if( y ) {
			modelView[4] = ( 0.0f ); 
		    modelView[5] = ( 1.0f ); 
		    modelView[6] = ( 0.0f ); 
		    modelView[1] = ( 0.0f ); 
		    modelView[9] = ( 0.0f );  
		}
		else if( z ) {
			modelView[10] = ( 1.0f ); 
			modelView[2] = ( 0.0f ); 
			modelView[6] = ( 0.0f );
		}
		
		// Translation and projective entries are cleared so the multiply below adds rotation only,
		// not a second move.
		modelView[14] = 0.0f; 
	    modelView[13] = 0.0f; 
	    modelView[12] = 0.0f; 
	    modelView[11] = 0.0f; 
	    modelView[7] = 0.0f; 
	    modelView[3] = 0.0f;
		
		Utility.gl.glMultTransposeMatrixf( modelView, 0);  
	}

	
	/**
	 * reset turning
	 */
	public static void resetTurnTexture() {
		// Undoes turnTexture by returning the texture matrix to identity.
		Utility.gl.glMatrixMode(  GL.GL_TEXTURE  );
		Utility.gl.glLoadIdentity();
		Utility.gl.glMatrixMode(  GL.GL_MODELVIEW  );
	}
	
	public static ExecuteList list = null; 
    public ExecuteList next; 
    
    
    /**
     * constructor (set blending)
     */
    public ExecuteList() {
    	// Blending exists only if MakeDisplayList.isBlend was set at construction; otherwise
    	// doBlend does nothing.
    	if( MakeDisplayList.isBlend )
    		blending = new Blending();
    }
	

	
}
