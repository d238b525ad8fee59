/*
 * Places a sphere of radius 10 at a stored location and spins it about an axis by an angle that
 * grows with the given time.
 */
package auxiliary;

import java.util.Random;

import javax.media.opengl.GL;

class GLTFrame{

	float[] vLocation = new float[3]; // origin
	float[] vUp = new float[3]; // up
	float[] vForward = new float[3]; // forward
	
	public GLTFrame(float a, float b, float c){
		vLocation[0]=a;
		vLocation[1]=b;
		vLocation[2]=c;
	}
	
	/**
	 * The angle is currentTime times 6 degrees about y, so time 15 gives 90 degrees; translating
	 * first makes the sphere spin in place.
	 */
	public void draw(GL gl, float currentTime){
		// Move
		gl.glTranslatef(vLocation[0], vLocation[1], vLocation[2]);
		
		//rotate
		gl.glRotatef(currentTime * 6.0f, 0.0f, 1.0f, 0.0f);
        
        VectorComputation.gltDrawSphere(10.0f, 21, 11);
		
	}
	
	float time = 1.0f;
	Random rand;
	
	/**
	 * The angle is currentTime times time, which starts at 1, about the axis xRot, yRot, zRot.
	 */
	public void draw(GL gl, float currentTime, float xRot, float yRot, float zRot){
		// Move
		gl.glTranslatef(vLocation[0], vLocation[1], vLocation[2]);
		
		//rotate
		gl.glRotatef(currentTime * time, xRot, yRot, zRot);
        
        VectorComputation.gltDrawSphere(10.0f, 21, 11);
		
	}
	
}
