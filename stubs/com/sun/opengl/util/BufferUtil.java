package com.sun.opengl.util;

import java.nio.IntBuffer;

import com.jogamp.common.nio.Buffers;

/**
 * Stand-in for JOGL 1's BufferUtil: JOGL 2.6's direct buffers in native order.
 */
public class BufferUtil {
	public static IntBuffer newIntBuffer(int size) {
		return Buffers.newDirectIntBuffer(size);
	}
}
