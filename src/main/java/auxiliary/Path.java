package auxiliary;

import graphic.Utility;

import java.util.ArrayList;

import javax.media.opengl.GLAutoDrawable;

import renderers.RendererOpenGL;

/**
 * Moves a display list along a closed path of nodes.
 * 
 * 
 */
public class Path extends ExecuteList {
	float x, y, z;
	float wx = 0, wy = 0, wz = 0, vx = 0, vy = 0, vz = 0, vwx, vwy, vwz;
	float bxx = 0;
	float byy = 0;
	float bzz = 0;
	boolean bx, by, bz;
	int dlist = 0;

	public Path(int dlist) {
		super();
		list.add(new PathState(1, 0, 0, 0));
		this.dlist = dlist;
	}
	

	public Path(int dlist, float v, float x, float y, float z) {
		super();
		list.add(new PathState(v, x, y, z));
		this.dlist = dlist;
	}

	/**
	 * A path starting at (x,y,z) with speed v, its list turned by wx, wy, wz around the x, y, z axis.
	 */
	public Path(int dlist, float v, float x, float y, float z, float wx, float wy, float wz) {
		this(dlist, v, x, y, z);
		this.wx = wx; this.wy = wy; this.wz = wz;
	}

	/**
	 * 
	 * @param v speed
	 * @param x
	 * @param y
	 * @param z
	 */
	public void moveTo(float v, float x, float y, float z) {
		// Each new node is passed to the previous node's setVxyz, so node i's velocity depends on
		// node i+1.
		PathState p;
		list.add(p = new PathState(v, x, y, z));
		if (list.size()>=2) {
			list.get(list.size()-2).setVxyz(p);
		}
	}
	/**
	 * do a billboard
	 */
	public void billBoarding(boolean x, boolean y, boolean z) {
		this.bx = x;
		this.by = y;
		this.bz = z;
		isBillBoard = true;
	}
	/**
	 * do a billboard with fixed XYZ
	 */
	public void billBoardingXYZ(float x, float y, float z) {
		this.bxx = x;
		this.byy = y;
		this.bzz = z;
		isBillBoard = true;
	}

	/**
	 * Nodes are copied into liste once, so moveTo after add() does not change the drawn path. A
	 * single node is its own next node, so the list stays at it.
	 */
	public void add() {
		addToExecuteList();
		liste = new PathState[list.size()];
		for (int i = 0; i < list.size(); i++) {
			liste[i] = list.get(i);
		}
		if (liste.length<=1) {
			nextNode = 0;
			reset(0);
			return;
		}
		// Closes the loop by linking the last node back to node 0.
		if (list.size()>=2) {
			list.get(list.size()-1).setVxyz(list.get(0));
		}
		reset(0);
	}

	/**
	 * Set position and speed to those of the given node and reset the distance to the next node.
	 * @param start
	 */
	private void reset(int start) {
		if (start>=liste.length)
			return;
		x = liste[start].x;
		y = liste[start].y;
		z = liste[start].z;
		vx = liste[start].vx;
		vy = liste[start].vy;
		vz = liste[start].vz;
		// Uses the field nextNode, not start+1, so draw() must advance nextNode before calling
		// reset.
		distance = liste[nextNode].distance(x, y, z);
		lastDistance = distance;
	}
	
	ArrayList<PathState> list = new ArrayList<PathState>();
	PathState[] liste;

	float distance = 0;
	float lastDistance = 0;
	int node = 0;
	int nextNode = 1;

	@Override
	public void draw(GLAutoDrawable drawable) {
		x += RendererOpenGL.deltaTime * vx;
		y += RendererOpenGL.deltaTime * vy;
		z += RendererOpenGL.deltaTime * vz;

		lastDistance = distance;
		distance = liste[nextNode].distance(x,y,z);
		
		// passed the next node: switch to the following one
		if (distance > lastDistance) {
			node = nextNode;
			nextNode =  (nextNode+1) % liste.length;
			reset(node);
			// Distance is measured again from the snapped position, so the next comparison starts
			// fresh.
			lastDistance = distance = liste[nextNode].distance(x,y,z);
		}
		wx += RendererOpenGL.deltaTime * vwx;
		wy += RendererOpenGL.deltaTime * vwy;
		wz += RendererOpenGL.deltaTime * vwz;

		// draw the display list
		Utility.gl.glPushMatrix();
		Utility.gl.glTranslatef(x, y, z);
		// do billboard
		doBillBoarding(bx, by, bz, bxx, byy, bzz);
		Utility.gl.glRotatef(wx, 1, 0, 0);
		Utility.gl.glRotatef(wy, 0, 1, 0);
		Utility.gl.glRotatef(wz, 0, 0, 1);
		Utility.gl.glCallList(dlist);
		Utility.gl.glPopMatrix();
	}

}
