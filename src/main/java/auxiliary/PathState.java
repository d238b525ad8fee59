package auxiliary;

/**
 * One node of a Path: its position, its speed v and the velocity that leads from it to the next
 * node.
 */
class PathState {
	float v;
	float x, y, z;
	float vx = 0, vy = 0, vz = 0;

	PathState(float v, float x, float y, float z) {
		this.v = v;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Velocity of size v pointing from this node to next.
	 */
	void setVxyz(PathState next) {
		float d = next.distance(x, y, z);
		vx = v * (next.x - x) / d;
		vy = v * (next.y - y) / d;
		vz = v * (next.z - z) / d;
	}

	/**
	 * Euclidean distance between this node and (x, y, z).
	 */
	float distance(float x, float y, float z) {
		return (float) Math.sqrt((this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z));
	}
}
