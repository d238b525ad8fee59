package auxiliary;

import javax.media.opengl.GL;

/**
 * Holds up to six plane equations, mapped to GL clip planes 0 to 5.
 */
public class ClipPlane
{
	private double[][] clipPlaneParameters = new double[6][];
	private int ind, nmax;
	{
		ind = 0;
		nmax = ind;
	}

	/*
	 * Add a Clipplane
	 */
	public int add(double [] values)
	{
		// Returns -1 once six planes are stored; nothing is overwritten.
		if (ind >= clipPlaneParameters.length)
			return -1;
		else
		{
			clipPlaneParameters[ind++] = values;
			nmax = Math.max(ind, nmax);
			return ind-1;
		}
	}

	/*
	 * Replaces the parameter set at index n with this one
	 */
	public int add(int n, double [] values)
	{
		// Raises the count to at least n+1, so the plane is drawn and a later add comes after it.
		if (n >= clipPlaneParameters.length || n < 0)
			return -1;
		else
		{
			clipPlaneParameters[n] = values;
			ind = Math.max(ind, n + 1);
			return n;
		}
	}

	/*
	 * Sets and enables the added clip planes
	 */
	public void draw(GL gl)
	{
		// Enables only the stored planes among 0..ind-1 and never disables any.
		for(int i = 0; i < ind; ++i)
		{
			if (clipPlaneParameters[i] == null)
				continue;
			gl.glClipPlane(GL.GL_CLIP_PLANE0 + i, clipPlaneParameters[i], 0);
			gl.glEnable(GL.GL_CLIP_PLANE0 + i);
		}
	}
}
