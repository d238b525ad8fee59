package auxiliary;

import graphic.MakeDisplayList;
import graphic.Utility;

import java.util.ArrayList;

import renderers.RendererOpenGL;

/**
 * Holds one Movement per animation table entry, stored at that entry's table index. Each Movement
 * drives six channels, and each channel loops through its own frame list.
 */
class Animate {
	// from animate name 2 1 3 2 1 4 
	// grad/sec animation includes 
	// 6 values animation cycle
	// name 6 values
	// always 6 lines of values which will be interpolated linearly
	public Animate(String lines[]) {
		int ind = Utility.find(lines, "animate");
		// The array is sized from the table, so each movement lands at the index of its name and
		// unknown names are dropped.
		movements = new Movement[RendererOpenGL.vbo.animationTable.size];
		while (ind > 0) {
			float p[][] = new float[6][];
			String name = "mover";
			float duration[] = new float[6];
			float changetime = 1f;

			String pars[] = Utility.makePars(lines[ind]);
			// this is one-time for all movements, 6 values for each movement
			if (pars.length >= 9) {
				name = pars[1];
				for (int i = 0; i < 6; i++) duration[i] = Utility.fl(pars[2 + i]);
				changetime = Utility.fl(pars[8]);
			} else if (pars.length >= 8) {
				name = pars[1];
				for (int i = 0; i < 6; i++) duration[i] = Utility.fl(pars[2 + i]);
				changetime = 1f;
			} else if (pars.length >= 4) {
				name = pars[1];
				for (int i = 0; i < 6; i++) duration[i] = Utility.fl(pars[2]);
				changetime = Utility.fl(pars[3]);
			} else if (pars.length >= 3) {
				name = pars[1];
				for (int i = 0; i < 6; i++) duration[i] = Utility.fl(pars[2]);
				changetime = 1f;
			} else MakeDisplayList.error(0, ind,"animate " + name + " 3 values name duration changetime expecter");
			// one time for all movements, for each movement one line of values which will be interpolated
			if (ind + 6 < lines.length) {
				for (int i = 0; i < 6; i++) {
					pars = Utility.makePars(lines[ind + 1 + i]);
					if (pars.length >= 1) {
						p[i] = new float[pars.length];
						for (int j = 0; j < pars.length; j++)
							p[i][j] = Utility.fl(pars[j]);
					}
				}
			} else MakeDisplayList.error(0, ind,"animate " + name + "  six lines for movements expected");
			
			// search for entry in the animation table with 'name'
			if(RendererOpenGL.vbo.animationTable.mapName2Index.containsKey(name)) {
				int index= RendererOpenGL.vbo.animationTable.get(name);
				if(index >= 0 && index < movements.length) movements[index] = new Movement(name, duration, changetime, p);
				else MakeDisplayList.error(0, ind,"internal index " + index + " not correct"); 
			}else
				MakeDisplayList.error(0, ind,"animate " + name + " not defined in animation table");
			ind = Utility.find(lines, "animate", ind + 1);
		}
		// check for not existent animationStates
		for(int i=0;i<movements.length;i++) {
			if(movements[i] == null) {
				movements[i] = new Movement("noname");
				MakeDisplayList.error(0, ind,"animation state "+RendererOpenGL.vbo.animationTable.mapIndex2Name.get(i)+"missing; "+(i+1)+"-th entry of animation table"); 
			}
		}
		current = movements[lastMovement] ;
	}
	/** As the constructor above, but the movements are collected in a list first. */
	// from animate name 2 1 3 2 1 4 
	// grad/sec animation includes 
	// 6 values animation cycle
	// name 6 values
	// always 6 lines of values which will be interpolated linearly
	public Animate(String lines[],boolean dummy) {
		int ind = Utility.find(lines, "animate");
		ArrayList<Movement> movementsList=new ArrayList<Movement>();
		while (ind > 0) {
			float p[][] = new float[6][];
			String name = "mover";
			float duration[] = new float[6];
			float changetime = 1f;

			String pars[] = Utility.makePars(lines[ind]);
			// this is one-time for all movements, 6 values for each movement
			if (pars.length >= 9) {
				name = pars[1];
				for (int i = 0; i < 6; i++) duration[i] = Utility.fl(pars[2 + i]);
				changetime = Utility.fl(pars[8]);
			} else if (pars.length >= 8) {
				name = pars[1];
				for (int i = 0; i < 6; i++) duration[i] = Utility.fl(pars[2 + i]);
				changetime = 1f;
			} else if (pars.length >= 4) {
				name = pars[1];
				for (int i = 0; i < 6; i++) duration[i] = Utility.fl(pars[2]);
				changetime = Utility.fl(pars[3]);
			} else if (pars.length >= 3) {
				name = pars[1];
				for (int i = 0; i < 6; i++) duration[i] = Utility.fl(pars[2]);
				changetime = 1f;
			} else MakeDisplayList.error(0, ind,"animate " + name + " 3 values name duration changetime expecter");
			// one time for all movements, for each movement one line of values which will be interpolated
			if (ind + 6 < lines.length) {
				for (int i = 0; i < 6; i++) {
					pars = Utility.makePars(lines[ind + 1 + i]);
					if (pars.length >= 1) {
						p[i] = new float[pars.length];
						for (int j = 0; j < pars.length; j++)
							p[i][j] = Utility.fl(pars[j]);
					}
				}
			} else MakeDisplayList.error(0, ind,"animate " + name + "  six lines for movements expected");
			movementsList.add(new Movement(name, duration, changetime, p));
			ind = Utility.find(lines, "animate", ind + 1);
		}
		// place the movements at their animation table index
		if(movementsList.size()>0) {
			// sized from the table, as in the first constructor
			movements = new Movement[RendererOpenGL.vbo.animationTable.size];
			for(Movement m:movementsList) {
				int n=m.index;
				// A movement whose name is not in the table has index -1 and is reported rather
				// than stored.
				if(n>=0 && n<movements.length)movements[n]=m;
				else {
					MakeDisplayList.error(0, ind,"error in animate "+m.name+" not found in AnimationTable"); 
				}
			}
		}
		// as in the first constructor, a state without a movement gets one that stands still
		if(movements == null || movements.length == 0) movements = new Movement[1];
		for(int i=0;i<movements.length;i++) if(movements[i] == null) movements[i] = new Movement("noname");
		current = movements[lastMovement] ;
		
		
	}
	// ******************************************************
	class Movement {
		String name = "move";
		float frequency[] = new float[6];
		float changeTime = 0.5f;
		float moves[][] = null;
		int index = -1;

		/**
		 * A duration of 2 s gives a frequency of 0.5 cycles per second.
		 */
		public Movement(String name, float duration[], float changetime, float[][] moves) {
			this.name = name;
			for (int i = 0; i < 6; i++)
				frequency[i] = 1f / duration[i];
			this.changeTime = changetime;
			this.moves = moves;
			// Stays -1 when there is no table or the name is not in it.
			if(RendererOpenGL.vbo != null && RendererOpenGL.vbo.animationTable != null)index= RendererOpenGL.vbo.animationTable.get(name);
		}
		public Movement(String name) {
			this.name = name;
			for (int i = 0; i < 6; i++)
				frequency[i] = 1f ;
			this.changeTime = 1;
			float m[][]={{0},{0},{0},{0},{0},{0}};
			this.moves = m;
			if(RendererOpenGL.vbo != null && RendererOpenGL.vbo.animationTable != null)index= RendererOpenGL.vbo.animationTable.get(name);
		}
		float t0 = 0;
		float tChange = 0;
		Movement lastMove = null;

		/**
		 * Example: 4 frames and t1 = 0.6 give k1 = 2, k2 = 3 and w = 0.4. On the last frame, k2
		 * wraps to 0 so the cycle closes smoothly.
		 */
		float getValue(float t, int n) {
			int len = moves[n].length;
			// position within the current cycle, 0..1
			float t1 = ((t - t0) * frequency[n]) % 1;
			int k1 = (int) (len * t1); // current frame //
			int k2 = (k1 + 1) % len; // next frame
			float w = (len * t1) % 1.0f;
			// interpolate between frame 1 and frame 2 (Gourard)
			float val=moves[n][k1] * (1 - w) + moves[n][k2] * (w);
			// While the change window is open, this blends from the values held at the switch.
			// Since tChange = t0 + changeTime, the weights sum to 1: all old at t0, all new at
			// tChange. With changeTime 0 this branch is never taken, so nothing divides by zero.
			if(tChange > t)return lastAnimationState[n]*(tChange-t)/changeTime+val*(t-t0)/changeTime ;
			else return val;	
		}

		/**
		 * Starts the cycle at t and opens the blend window. Clearing the outgoing movement's
		 * tChange drops its pending blend. This returns itself so the caller can assign it as
		 * current.
		 */
		Movement initMovement(Movement mm, float t) {
			t0 = t;
			tChange = t + changeTime;
			lastMove = mm;
			mm.tChange = 0;
			return this;
		}
	}
	//**********************	
	private Movement movements[] = null;
	private Movement current;
	private int lastMovement = 0;

	public float[] getValue(float animationState[], float t) {
		for (int i = 0; i < 6; i++)
			animationState[i] = current.getValue(t, i);
		return animationState;
	}
	/**
	 * Shared by all movements; it is the blend start for the movement that was switched in.
	 */
	float lastAnimationState[] = {0, 0, 0, 0, 0, 0};
	/**
	 * Does nothing for the same movement, an index past the end, or an empty slot. animationState
	 * must hold the last values from getValue, because the blend starts from them.
	 */
	public void changeMovement(float animationState[], int n, float t) {
		if(n == lastMovement || n >= movements.length || movements[n] == null)return;
		// animationState has old values
		current = movements[n].initMovement(current, t); 
		lastMovement = n;
		for (int i = 0; i < 6; i++)
			lastAnimationState[i] = animationState[i];
	}
} // end Animate
