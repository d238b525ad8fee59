package auxiliary;

import com.sun.opengl.util.BufferUtil;

import graphic.Utility;

import java.nio.IntBuffer;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Picking Routine class<br>
 * Use it to detect if and what OpenGL Object the mouse clicked at
 * 
 */
public class Picking {
	/**
	 * gl and glu are not set in this class; they must be assigned before renderPicking.
	 */
	GL gl;
	GLU glu;
	final int buffsize = 256;
	IntBuffer selectbuff = BufferUtil.newIntBuffer(buffsize);
	int lastlyHittedObject = 0;
	
	final int minIndexPoint = 27; // index in glList of first Point
	final int maxIndexPoint = 34; // index in glList of last Point
	

	int pickedName = 0;

	boolean picked = false;

	
	/**
	 * Renders the selection around the given mouse position and prints the hit objects.
	 */
	public void renderPicking(float g_mouseX, float g_mouseY) {
		int hits = 0;
		gl.glSelectBuffer(buffsize, selectbuff);
		setProjectionView(g_mouseX, g_mouseY, 6, 6, true);
		
		{
		// Leaving GL_SELECT returns the number of hit records. A negative count from a buffer
		// overflow falls into the no-hit branch.
		hits = gl.glRenderMode(GL.GL_RENDER);
		}
			
		// buffers are now filled with objects for Picking

		resetModelviewView();

		// Find the index of the first and last colored point
		int lastPoint = 0;
		
		// find first hit, which is "first" in screen scene (has lowest Z-value)
		float pickedNameDistance = Float.MAX_VALUE;
		
		{
			int noOfObjects;
			float maxDistance, minDistance;
			int displacement = 0;
			if (hits > 0) {
				for (int hit = 0; hit < hits; hit++) {
					// Each record is count, zmin, zmax, then count names. displacement adds the
					// extra names of earlier records: a first record with 2 names takes 5 ints, so
					// the second starts at 4*1+1.
					noOfObjects = selectbuff.get(4 * hit + displacement);
					minDistance = objectZ(selectbuff.get(4 * hit + 1
							+ displacement));
					maxDistance = objectZ(selectbuff.get(4 * hit + 2
							+ displacement));
					int firstName = selectbuff.get(4 * hit + 3 + displacement);
					// feind näher als vorige?
					if (minDistance<pickedNameDistance) {
						pickedName = firstName;
						pickedNameDistance = minDistance;
					}
					// erstes objekt
					System.out.print((1 + hit) + ". " + objectName(firstName));
					
					for (int k = 1; k < noOfObjects; k++) {
						// weitere Objekte geklickt, dann mehr drucken per
						// Distanz
						displacement++;
						int name = selectbuff.get(4 * hit + 3 + displacement);
						// Only names after the first are checked against the point range 27..34.
						if (minIndexPoint<=name && name<=maxIndexPoint) {
							// store lastPoint (1..8)
							lastPoint = name-minIndexPoint + 1;
						}
						
						System.out.print(", " + objectName(name));
					}
					System.out.print(" [>" + minDistance + "," + maxDistance
							+ "<]; ");
					System.out.println();
				}
			
				Utility.println("lastPoint=" + lastPoint + ", closest = " + objectName(pickedName));
			} else {
				System.out.println("no hit");
				pickedName= 0;
			}
		}
		System.out.flush();

		picked = false;
	}

	String objectName(int firstName) {
		return "";
	}


	// 2^32
	final long maxBinary = 4294967296L;

	/**
	 * convert integer (coded value) to float (real value)
	 */
	float objectZ(int i) {
		// Depths are unsigned 32-bit, so negative ints are the upper half and 2^32 is added back.
		// -2147483648 gives ff = 0.5 and returns 0.5. -1 rounds to ff = 1 in float and returns
		// Infinity.
		float f = i, ff;
		if (i < 0)
			f = maxBinary + i;

		ff = f / maxBinary;
		return ff / (1 - ff) / 2;
	}

	void setProjectionView(float g_mouseX, float g_mouseY, float width, float height, boolean renderSelect) {
		int[] viewport = new int[4];
		gl.glGetIntegerv(GL.GL_VIEWPORT, viewport, 0);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPushMatrix();

		if (renderSelect) {
			gl.glRenderMode(GL.GL_SELECT);
		}

		gl.glLoadIdentity();
		// Window y runs downward and GL viewport y runs upward, so y is flipped.
		glu.gluPickMatrix(g_mouseX, viewport[3] - g_mouseY, width, height,
				viewport, 0);
		glu.gluPerspective(45, (float) viewport[2] / viewport[3], 1, 1000);
	}

	void resetModelviewView() {
		// Pops the projection pushed in setProjectionView and leaves GL_MODELVIEW active.
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL.GL_MODELVIEW);
	}
}
