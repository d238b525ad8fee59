/*
 * Acts as a particle emitter: the setters store template state that every Particle copies on
 * creation and again on each respawn, and add() registers the emitter with the execute list and
 * builds number particles into a linked list headed by link. draw() walks that list each frame
 * with blending on. Setters must be called before add() to affect the first spawn; later changes
 * reach each particle only at its next reset.
 */
package auxiliary;

import java.util.Random;

import javax.media.opengl.GLAutoDrawable;

/**
 * Class for drawing particles in OpenGL.
 * 
 * 
 */
public class Particles extends ExecuteList {
	/**
	 * Acceleration is read by the particles every frame rather than copied, so changing it takes
	 * effect at once.
	 */
	float x, y, z, vx, vy, vz, ax, ay, az;
	float sx = 1f, sy = 1f, sz = 1f, svx, svy, svz;
	float wx, wy, wz, vwx, vwy, vwz;
	float bxx = 0;
	float byy = 0;
	float bzz = 0;
	boolean bx, by, bz;
	Particle link = null;
	int number;
	int index;
	float bias;
	float duration;

	public Particles(int index, int number, float duration, float bias) {
		super();
		this.index = index;
		this.number = number;
		this.bias = bias;
		this.duration = duration;

	}
	
	public void position(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public void speed(float vx, float vy, float vz) {
		this.vx = vx;
		this.vy = vy;
		this.vz = vz;
	}
	public void acceleration(float ax, float ay, float az) {
		this.ax = ax;
		this.ay = ay;
		this.az = az;
	}

	public void angle(float wx, float wy, float wz) {
		this.wx = wx;
		this.wy = wy;
		this.wz = wz;
	}
	public void angleSpeed(float vwx, float vwy, float vwz) {
		this.vwx = vwx;
		this.vwy = vwy;
		this.vwz = vwz;
	}

	public void scaleSpeed(float svx, float svy, float svz) {
		this.svx = svx;
		this.svy = svy;
		this.svz = svz;
	}
	public void scaleStart(float sx, float sy, float sz) {
		this.sx = sx;
		this.sy = sy;
		this.sz = sz;
	}
	public void billBoarding(boolean x, boolean y, boolean z) {
		this.bx = x;
		this.by = y;
		this.bz = z;
		isBillBoard = true;
	}
	public void billBoardingXYZ(float x, float y, float z) {
		this.bxx = x;
		this.byy = y;
		this.bzz = z;
		isBillBoard = true;
	}

	/**
	 * Shared by all particles of this emitter for their random offsets.
	 */
	Random rand = new Random();
	public void add() {
		addToExecuteList();
		for (int i = 0; i < number; i++) {
			// Each new particle is prepended, so the last one created becomes the head; calling
			// add again adds another number particles to the same list.
			link = new Particle(this, index, duration, bias, link);
		}
	}
	public void add(boolean turn, float alpha) {
		if (turn)
			addToExecuteList(turn, alpha);
		else
			addToExecuteList();
		for (int i = 0; i < number; i++) {
			link = new Particle(this, index, duration, bias, link);
		}
	}
	@Override
	public void draw(GLAutoDrawable drawable) {
		if (turnTexture)
			turnTexture();
		// doBlend(true) before and doBlend(false) after wrap every particle draw, so blending is
		// scoped to this list.
		doBlend(true);
		Particle lnk = link;
		while (lnk != null) {
			lnk.draw(drawable,this);
			lnk = lnk.link;
		}
		doBlend(false);

		if (turnTexture)
			resetTurnTexture();
	}

}
