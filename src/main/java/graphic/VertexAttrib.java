package graphic;

/**
 * an OpenGL/ES vertex attribute
 */
class VertexAttrib {
	/**
	 * Older attribute in the chain; new attributes are prepended.
	 */
	VertexAttrib next;
	int attributeLocation = -1;
	float[] field = null;
	String name = "";

	/**
	 * Set an OpenGL shader vertex attribute. Only 1, 2, 3, 4 element fields are supported.
	 * 
	 * @param attributeLocation vertex attribute location
	 * @param field an OpenGL/ES shader vertex attribute
	 */
	public VertexAttrib(VertexAttrib link, String name, int attributeLocation, float[] field) {
		this.attributeLocation = attributeLocation;
		this.field = field;
		fieldLength = field.length;
		next = link;
		this.name = name;
	}

	int fieldLength = 1;
	int matrixsize = 1;

	/**
	 * Set an OpenGL shader vertex attribute. A location matrix can be specified, matrixsize. That creates one
	 * or many vertex attributes. Only 1, 2, 3, 4 element fields are supported.
	 * 
	 * @param attributeLocation first vertex attribute location
	 * @param matrixsize number of vertex attributes
	 * @param field an OpenGL/ES shader vertex attribute (only a 1, 2, 3 or 4 length per attribute).
	 */
	public VertexAttrib(VertexAttrib link, String name, int attributeLocation, int matrixsize, float[] field) {
		this.attributeLocation = attributeLocation;
		this.field = field;
		// Integer division splits the field per location. For example, 16 floats with matrixsize 4
		// give fieldLength 4, sent to locations L..L+3 from offsets 0, 4, 8 and 12. A matrixsize
		// of 0 throws ArithmeticException.
		fieldLength = field.length / matrixsize;
		this.matrixsize = matrixsize;
		next = link;
		this.name = name;
	}

	/**
	 * Sends the attributes of the whole chain; a matrix uses matrixsize consecutive locations, each taking
	 * fieldLength floats of the field. Attribute types 1, 2, 3 or 4 floats are supported.
	 */
	public void draw() {
		// Recursing first sends the oldest attribute first.
		if (next != null)
			next.draw();
		// Locations of 0 or below are skipped, and a fieldLength outside 1..4 sends nothing.
		if (attributeLocation > 0 && field != null)
			switch (fieldLength) {
			case 1:
				// With one float per location the offset i * fieldLength is simply i.
				for (int i = 0; i < matrixsize; i++)
					Utility.glVertexAttrib1f(name, attributeLocation + i, field[i]);
				break;
			case 2:
				for (int i = 0; i < matrixsize; i++)
					Utility.glVertexAttrib2fv(name, attributeLocation + i, field, i * fieldLength);
				break;
			case 3:
				for (int i = 0; i < matrixsize; i++)
					Utility.glVertexAttrib3fv(name, attributeLocation + i, field, i * fieldLength);
				break;
			case 4:
				for (int i = 0; i < matrixsize; i++)
					Utility.glVertexAttrib4fv(name, attributeLocation + i, field, i * fieldLength);
				break;
			}
	}
}
