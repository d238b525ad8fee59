/*
 * Simulates one particle of an emitter: each particle copies its starting position, speed,
 * rotation, scale and billboard settings from the owning Particles with random offsets, then
 * integrates them every frame by RendererOpenGL.deltaTime and draws at the result. When its
 * randomized lifetime runs out, draw() calls reset() to respawn it at the emitter, so particles
 * are recycled, not replaced. Particles form a singly linked list through link, which the owner
 * walks each frame.
 */
package auxiliary;

import graphic.DisplayShader;
import graphic.Utility;

import javax.media.opengl.GLAutoDrawable;

import renderers.RendererOpenGL;

class Particle {
	/**
	 * Angles wx, wy, wz are in degrees, as passed to glRotatef.
	 */
	float x, y, z, vx, vy, vz, wx, wy, wz, vwx = 40, vwy = 50, vwz = 60;
	float sx, sy, sz, svx, svy, svz;
	float bxx = 0;
	float byy = 0;
	float bzz = 0;
	boolean bx, by, bz;
	int index = 0;

	Particles owner;
	/**
	 * Konstruktor
	 */
	public Particle(Particles owner, int index, float duration, float bias,
			Particle link) {
		super();
		this.owner = owner;
		vwx += owner.rand.nextFloat() * bias;
		vwy += owner.rand.nextFloat() * bias;
		vwz += owner.rand.nextFloat() * bias;
		this.index = index;
		this.link = link;
		this.bias = bias;
		this.duration = duration;
		this.bxx = owner.bxx;
		this.byy = owner.byy;
		this.bzz = owner.bzz;

		reset();
	}

	/**
	 * These field initializers run before the constructor body, so the constructor's assignments
	 * to link, bias and duration are the values that stay.
	 */
	Particle link = null;
	float duration = 0; // total duration
	float endTime = duration; // last time to don't create a new Particle
	float bias;

	/**
	 * doese reset all values so that the particle gets alive again and again
	 */
	private void reset() {
		// Lifetime is duration scaled by a factor in [0.5, 1.5); with duration 4 a particle lives
		// between 2 and 6 time units before respawning.
		endTime = RendererOpenGL.currentTime() + duration * (0.5f + bias0());

		x = owner.x + bias2();
		y = owner.y + bias2();
		z = owner.z + bias2();
		vx = owner.vx + bias2();
		// vy uses bias1, which is never negative for positive bias, so the vertical spread only
		// adds to the owner's speed while the other axes spread both ways.
		vy = owner.vy + bias1();
		vz = owner.vz + bias2();
		// Start angles differ from the owner's by up to 10 times bias degrees.
		wx = owner.wx + bias1() * 10;
		wy = owner.wy + bias1() * 10;
		wz = owner.wz + bias1() * 10;
		vwx = owner.vwx;
		vwy = owner.vwy;
		vwz = owner.vwz;
		sx = owner.sx;
		sy = owner.sy;
		sz = owner.sz;
		svx = owner.svx;
		svy = owner.svy;
		svz = owner.svz;
		bx = owner.bx;
		by = owner.by;
		bz = owner.bz;
		bxx = owner.bxx;
		byy = owner.byy;
		bzz = owner.bzz;
	}

	float bias0() {
		return owner.rand.nextFloat();
	}

	/**
	 * Offset in [0, bias) for positive bias.
	 */
	float bias1() {
		return (owner.rand.nextFloat()) * bias;
	}

	/**
	 * Offset centred on zero, in [-bias/2, bias/2); bias 2 gives -1 to 1.
	 */
	float bias2() {
		return (owner.rand.nextFloat() - 0.5f) * bias;
	}

	float dTime() {
		return RendererOpenGL.deltaTime;
	}

	public void draw(GLAutoDrawable drawable, Particles particles) {
		// step information
		if (RendererOpenGL.currentTime() > endTime) {
			reset();
		}
		// Position advances with the old velocity before acceleration is applied, an explicit
		// Euler step.
		x += dTime() * vx;
		y += dTime() * vy;
		z += dTime() * vz;
		vx += dTime() * owner.ax;
		vy += dTime() * owner.ay;
		vz += dTime() * owner.az;
		wx += dTime() * vwx;
		wy += dTime() * vwy;
		wz += dTime() * vwz;
		sx += dTime() * svx;
		sy += dTime() * svy;
		sz += dTime() * svz;

		// draw particle
		Utility.gl.glPushMatrix();
		// The push/pop pair keeps this particle's translate, rotate and scale from affecting the
		// next particle.
		Utility.gl.glTranslatef(x, y, z);
		// do billboard
		particles.doBillBoarding(bx, by, bz, bxx, byy, bzz);
		// Rotations follow billboarding, so the particle's own spin is applied on top of the
		// facing orientation.
		Utility.gl.glRotatef(wx, 1, 0, 0);
		Utility.gl.glRotatef(wy, 0, 1, 0);
		Utility.gl.glRotatef(wz, 0, 0, 1);
		Utility.gl.glScalef(sx, sy, sz);
		Utility.gl.glCallList(owner.index);
		Utility.gl.glPopMatrix();
	}
	/**
	 * Same step as the other draw but without the scale update, so sx, sy, sz keep their values
	 * from the last reset; geometry is drawn through DisplayShader.
	 */
	public void draw(GLAutoDrawable drawable, DisplayShader ds, ParticlesShader shader) {
		// step information
		if (RendererOpenGL.currentTime() > endTime) {
			reset();
		}
		x += dTime() * vx;
		y += dTime() * vy;
		z += dTime() * vz;
		vx += dTime() * owner.ax;
		vy += dTime() * owner.ay;
		vz += dTime() * owner.az;
		wx += dTime() * vwx;
		wy += dTime() * vwy;
		wz += dTime() * vwz;

		// draw particle
		Utility.gl.glPushMatrix();
		Utility.gl.glTranslatef(x, y, z);
		// do billboard
		shader.doBillBoarding(bx, by, bz, bxx, byy, bzz);
		Utility.gl.glRotatef(wx, 1, 0, 0);
		Utility.gl.glRotatef(wy, 0, 1, 0);
		Utility.gl.glRotatef(wz, 0, 0, 1);
		Utility.gl.glScalef(sx, sy, sz);
		ds.draw(owner.index);
		Utility.gl.glPopMatrix();
	}
}
