package auxiliary;

import graphic.DisplayShader;
import graphic.Utility;

import javax.media.opengl.GLAutoDrawable;

import renderers.RendererOpenGL;

public class MoverShader extends Mover{

	DisplayShader ds;
	
	/**
	 * Create a Mover which make translation, rotation and display with a DisplayShader
	 * @param dlist display list
	 * @param x translation in x direction
	 * @param y translation in y direction
	 * @param z translation in z direction
	 * @param wx rotation around x axis
	 * @param wy rotation around y axis
	 * @param wz rotation around z axis
	 * @param displayShader shader used to draw the display list
	 */
	public MoverShader(int dlist, float x, float y, float z, float wx, float wy, float wz, DisplayShader displayShader) {
		super(dlist, x, y, z, wx, wy, wz);
		ds = displayShader;
	}
	
	/**
	 * Repeats Mover.draw's motion step; change both together.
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
			Utility.gl.glRotatef(wx,1,0,0);
			Utility.gl.glRotatef(wy,0,1,0);
			Utility.gl.glRotatef(wz,0,0,1);
			ds.draw(dlist);
		Utility.gl.glPopMatrix();
	}
	
}
