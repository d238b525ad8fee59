package auxiliary;

class ModelViewProj {

	/**
	 * Matrices here are row-major, with the translation at indices 3, 7 and 11. They need
	 * glMultTransposeMatrixf, as in mscale.
	 */
	static float[] scale(float x, float y, float z){
		float[] m = {x, 0, 0, 0,
					 0, y, 0, 0,
					 0, 0, z, 0,
					 0, 0, 0, 1};
		return m;
	}

	static void mscale(float x, float y, float z) {
		VectorComputation.gl.glMultTransposeMatrixf(scale(x,y,z),0);
	}
	
	
	static float[] translatef(float x, float y, float z){
		float[] m = {1, 0, 0, x, 
					 0, 1, 0, y,
					 0, 0, 1, z,
					 0, 0, 0, 1};
		return m;
	}
	
	/**
	 * Angles are in degrees.
	 */
	static float[] rotateX(float w){
		float c = (float)Math.cos(Math.toRadians(w));
		float s = (float)Math.sin(Math.toRadians(w));
		float[] m = {1, 0,  0, 0, 
					 0, c, -s, 0,
					 0, s,  c, 0,
					 0, 0,  0, 1};
		return m;
	}
	
	static float[] rotateY(float w){
		float c = (float)Math.cos(Math.toRadians(w));
		float s = (float)Math.sin(Math.toRadians(w));
		float[] m = { c, 0, s, 0,
					  0, 1, 0, 0,
					 -s, 0, c, 0,
					  0, 0, 0, 1};
		return m;
	}
	
	static float[] rotateZ(float w){
		float c = (float)Math.cos(Math.toRadians(w));
		float s = (float)Math.sin(Math.toRadians(w));
		float[] m = {c,-s, 0, 0,
					 s, c, 0, 0,
					 0, 0, 1, 0,
					 0, 0, 0, 1};
		return m;
	}
	
	static float[] shear(float xy, float xz, float yx, float yz, float zx, float zy){
		float[] m = {1, yx, zx, 0,
					 xy, 1, zy, 0,
					 xz, yz, 1, 0,
					 0, 0, 0, 1};
		return m;
	}
	
	

	/**
	 * creates a viewing matrix derived from an eye point, a reference point
	 * indicating the center of the scene, and an UP vector.
	 */
	static float[] lookAt(	float eyeX, float eyeY, float eyeZ, 
					float CenterX, float CenterY, float CenterZ, 
					float upX,		float upY,		float upZ){
		
		float[] vL = new float[3];  	// Holds the view target vector

		// Calculate view target
		vL[0] = CenterX - eyeX;
		vL[1] = CenterY - eyeY;
		vL[2] = CenterZ - eyeZ;
		VectorComputation.gltNormalizeVector(vL);
		
		// Calculate cross product of up vector and target
		float[] vU = {upX, upY, upZ};
		// up must not be parallel to the view direction, or this cross product is zero.
		float[] vS = VectorComputation.vectorCrossProduct(vL, vU);
		
		// Normalize the cross product, we have our side vector
		VectorComputation.gltNormalizeVector(vS);
		
		// Recompute the perpendicular up vector
		float[] vV = VectorComputation.vectorCrossProduct(vS, vL);

		// Only three rows (12 floats) are returned; a full 4x4 needs a 0, 0, 0, 1 row appended.
		float[] m = {vS[0], vS[1], vS[2], -eyeX*vS[0] -eyeY*vS[1] -eyeZ*vS[2],
					 vV[0], vV[1], vV[2], -eyeX*vV[0] -eyeY*vV[1] -eyeZ*vV[2],
					 -vL[0], -vL[1], -vL[2], eyeX*vL[0] +eyeY*vL[1] +eyeZ*vL[2]};
		return m;
	}
	
	

	/**
	 * create a frustum matrix with clipping planes
	 */
	static float[] frustum(float left, float right, float bottom, float top, float near, float far){
		// left must differ from right, bottom from top, and near from far, or a division is by
		// zero.
		float[] m = {2*near/(right-left), 0, (right+left)/(right-left), 0,
					 0, 2*near/(top-bottom), (top+bottom)/(top-bottom), 0,
					 0, 0 , (far+near)/(near-far), - 2*far*near/(far-near),
					 0, 0 , -1, 0};
		return m;
	}

	
	/** 
	 * creates a projection matrix from the camera parameters.
	 * Symmeric to x, y axis
	 */
	static float[] perspective(float angle, float aspect, float near, float far){
		float tan = (float)Math.tan(Math.toRadians(angle/2));
		// height and width are those of the near plane. Example: angle 90, aspect 2, near 1 give
		// height 2, width 4, m[0] = 0.5 and m[5] = 1. Angle 0 divides by zero.
		float height = 2*near*tan;
		float width = height * aspect;
		float[] m = {2*near/width, 0, 0, 0,
					 0, 2*near/height, 0, 0,
					 0, 0 , (far+near)/(near-far), - 2*far*near/(far-near),
					 0, 0 , -1, 0};
	    
		return m;
	}
}
