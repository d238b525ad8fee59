package auxiliary;

import graphic.Utility;

import javax.media.opengl.GLAutoDrawable;

import renderers.RendererOpenGL;

/**
 * Draw a Displaylist with consideration rotation and translation
 * Make a BillBoarding
 * displayList
 */
public class Mover extends  ExecuteList{

	float x=0, y=0, z=0;
	/** Winkel id Grad, Axe = x,y,z */
	float wx=0, wy=0, wz=0;
	
	/** velocity in x,y,z direction */
	float vx=0, vy=0, vz=0;
	
	/** Winkelgeschwindigkeit = vwx=vwy=vwz */
	float vwx=0, vwy=0, vwz=0;
	
	/** coefficent for Billboarding */
	float bxx=0, byy=0, bzz=0;
	
	/** Billboarding !!! */
	boolean bx, by, bz;
	
	int dlist=0;
	
	/**
	 * Mover changes only the state of a displayList
	 * @param displayList display list to be drawn.
	 */
	public Mover(int displayList){
		// Position, angles and velocities all stay 0.
		dlist = displayList;
	}
	
	/**
	 * Create a mover which make a translation and draw display list
	 * @param dlist display list
	 * @param x position in x direction
	 * @param y position in y direction
	 * @param z position in z direction
	 */
	public Mover(int dlist, float x, float y, float z){
		this.x = x; this.y = y; this.z = z;
		this.wx = 0; this.wy = 0; this.wz = 0;
		this.dlist = dlist;
	}
	
	/**
	 * Create a Mover which make a translation and rotation, then draw display List at (x,y,z)
	 * @param dlist display list
	 * @param x translation in x direction (glTranslate)
	 * @param y translation in y direction (glTranslate)
	 * @param z translation in z direction (glTranslate)
	 * @param wx rotation around x axis
	 * @param wy rotation around y axis
	 * @param wz rotation around z axis
	 */
	public Mover(int dlist, float x, float y, float z, float wx, float wy, float wz){
		this.x = x; this.y = y; this.z = z;
		this.wx = wx; this.wy = wy; this.wz = wz;
		this.dlist = dlist;
	}
	
	
	/**
	 * Set velocity in x,y,z direction
	 */
	public void setVelocity(float vx, float vy, float vz){
		this.vx = vx; this.vy = vy; this.vz = vz;
	}
	
	/**
	 * Set velocity in x,y,z direction and angular velocity around x,y,z axis
	 */
	public void setVelocity(float vx, float vy, float vz, float vwx, float vwy, float vwz){
		this.vx = vx; this.vy = vy; this.vz = vz;
		this. vwx = vwx; this.vwy = vwy; this.vwz = vwz;
	}
	
	/**
	 * Enable billboarding for the given axes
	 */
	public void billBoarding(boolean bx, boolean by, boolean bz){
		this.bx = bx; this.by = by; this.bz = bz; isBillBoard = true;
	}
	public void billBoardingXYZ(float bx, float by, float bz){
		this.bxx = bx; this.byy = by; this.bzz = bz; isBillBoard = true;
	}
	
	public void add(){
		addToExecuteList();
	}
	
	/**
	 * State advances on every call, so drawing twice in one frame moves the object twice as far.
	 * Angles are in degrees, as glRotatef expects.
	 */
	@Override
	public void draw(GLAutoDrawable drawable) {
		x += RendererOpenGL.deltaTime*vx;
		y += RendererOpenGL.deltaTime*vy;
		z += RendererOpenGL.deltaTime*vz;
		wx += RendererOpenGL.deltaTime*vwx;
		wy += RendererOpenGL.deltaTime*vwy;
		wz += RendererOpenGL.deltaTime*vwz;

		Utility.gl.glPushMatrix();
		Utility.gl.glTranslatef(x,y,z);
		doBillBoarding(bx, by, bz, bxx, byy, bzz);
		// In this call order the z rotation acts on the object first, then y, then x.
		Utility.gl.glRotatef(wx,1,0,0);
		Utility.gl.glRotatef(wy,0,1,0);
		Utility.gl.glRotatef(wz,0,0,1);
		Utility.gl.glCallList(dlist);
		Utility.gl.glPopMatrix();
	}

}
