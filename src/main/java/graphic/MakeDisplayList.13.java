package graphic;

/**
 * The start* methods read a block of script lines in which line 0 is the header, so the find(...)
 * > 0 tests never match the header itself.
 */
public class MakeDisplayList extends Utility {

	/**
	 * Each normal is drawn with this length and line width. Both default to 1 and can be set by
	 * the drawNormals "size" and "width" lines.
	 */
	public static float normalWidth = 1, normalLenght = 1;
	/**
	 * Two groups of four floats. Only indices 0-2 and 4-6 are ever assigned, so 3 and 7 keep 1.0.
	 */
	public static float[] normalColor = { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f,
			1.0f, 1.0f };

	public static int startOutput(String[] lines, String[] options) {
		if (options.length >= 2)
			switchOuput = "true".endsWith(options[1]);

		int indPrefix = find(lines, "prefix");
		if (indPrefix > 0) {
			// The first value after the keyword is the function prefix and the second is the
			// constant prefix. A missing value resets that prefix to "".
			String[] pars = makeParsComma(lines[indPrefix]);
			if (pars.length >= 3)
				constantPrefix = pars[2];
			else
				constantPrefix = "";
			if (pars.length >= 2)
				functionPrefix = pars[1];
			else
				functionPrefix = "";
		}
		// Handled after "prefix", so when both lines are present this constant prefix wins.
		indPrefix = find(lines, "prefix2");
		if (indPrefix > 0) {
			String[] pars = makePars(lines[indPrefix]);
			if (pars.length >= 2)
				constantPrefix = pars[1];
			else
				constantPrefix = "";
		}
		int indFile = find(lines, "file");
		if (indFile > 0) {
			String[] pars = makePars(lines[indFile]);
			if (pars.length >= 2)
				stringOutputFile = pars[1];
			else
				stringOutputFile = "";
		}

		int indPrint = find(lines, "write");
		if (indPrint > 0) {
			// The rest of the "write" line is passed to out() as text.
			String text = makePars2(lines[indPrint]);
			out(text);
		}

		return 0;
	}

	public static int startDrawNormals(String[] lines) {
		int index;
		String[] pars = makePars(lines[0]);
		if (pars.length >= 2)
			drawNormals = getTrueFalse(pars[1]);
		else
			error(0, "drawNormals requires 1 parameter true/false");
		// Seven or more tokens set the two color triples separately. Four to six set both to the
		// same triple: "color 1 0 0" gives red in 0-2 and in 4-6.
		index = find(lines, "color");
		if (index > 0) {
			pars = makePars(lines[index]);
			if (pars.length >= 7) {
				normalColor[0] = fl(pars[1]);
				normalColor[1] = fl(pars[2]);
				normalColor[2] = fl(pars[3]);
				normalColor[4] = fl(pars[4]);
				normalColor[5] = fl(pars[5]);
				normalColor[6] = fl(pars[6]);
			} else if (pars.length >= 4) {
				normalColor[0] = fl(pars[1]);
				normalColor[1] = fl(pars[2]);
				normalColor[2] = fl(pars[3]);
				normalColor[4] = fl(pars[1]);
				normalColor[5] = fl(pars[2]);
				normalColor[6] = fl(pars[3]);
			} else
				stringOutputFile = "";
		}
		// With one value only the length changes; a second value also sets the width.
		index = find(lines, "size");
		if (index > 0) {
			pars = makePars(lines[index]);
			if (pars.length >= 3) {
				normalLenght = fl(pars[1]);
				normalWidth = fl(pars[2]);
			} else if (pars.length >= 2) {
				normalLenght = fl(pars[1]);
			} else
				error(0, "normal size requires 1 or 2 parameters: length width");
		}
		// Read after "size", so its value replaces any width given on the size line.
		index = find(lines, "width");
		if (index > 0) {
			pars = makePars(lines[index]);
			if (pars.length >= 2) {
				normalWidth = fl(pars[1]);
			} else
				error(0, "normal width requires 1 parameter: width");
		}
		return 0;
	}

	public static int startConstant(String[] lines) {
		String[] pars;
		// Starts at 1 to skip the header. Lines with a name but no value are ignored.
		for (int i = 1; i < lines.length; i++) {
			pars = makePars(lines[i]);
			if (pars.length >= 2) {
				String name = pars[0];
				// The value is everything after the name, trimmed, so it may contain spaces:
				// "scale 1 2 3" stores "1 2 3" under "scale". This assumes the name starts at the
				// very first character of the line.
				String value = lines[i].substring(name.length()).trim();
				putConstant(name, value);
			}
		}

		return 0;
	}

	public static int startFunction(String[] lines) {
		String[] pars = makePars(lines[0]);
		// The function is registered under f.name only when the header has at least one parameter.
		if (pars.length >= 2) {
			Function f = new Function(lines);
			putFunction(f.name, f);
		}
		return 0;
	}

	static String getString(int s) {
		String glString = gl.glGetString(s);
		return glString;
	}

	static int getInteger(int s) {
		// glGetIntegerv writes its result into the array at offset 0; only the first element is
		// returned.
		int[] i = new int[1];
		gl.glGetIntegerv(s, i, 0);
		return i[0];
	}

	static float getFloat(int s) {
		float[] i = new float[1];
		gl.glGetFloatv(s, i, 0);
		return i[0];
	}

	/**
	 * Any nonzero value counts as true.
	 */
	static boolean getBoolean(int s) {
		int[] i = new int[1];
		gl.glGetIntegerv(s, i, 0);
		if (i[0] != 0)
			return true;
		return false;
	}

	static String getBooleanString(int s) {
		int[] i = new int[1];
		gl.glGetIntegerv(s, i, 0);
		return i[0] != 0 ? "yes" : "no";
	}

	/**
	 * Each value is printed to standard output when the "all" line or its own keyword line is
	 * present. The keywords are checked independently, and the method always returns -1.
	 */
	public static int startOpenGLConstants(String[] lines) {
		int index = -1;
		int indAll = find(lines, "all");
		// max
		if (indAll > 0
				|| find(lines, "ANISOTROPY") > 0)
			System.out.println("GL."
					+ "GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT" + " yields "
					+ getInteger(0x84FF));
		if (indAll > 0
				|| find(lines, "MAXTEXTUREUNITS") > 0)
			System.out.println("GL."
					+ "GL_MAX_TEXTURE_UNITS" + " yields "
					+ getInteger(0x84E2));
		if (indAll > 0
				|| find(lines, "MAXTEXTUREIMAGEUNITS") > 0)
			System.out.println("GL."
					+ "GL_MAX_TEXTURE_IMAGE_UNITS" + " yields "
					+ getInteger(0x8872));
		if (indAll > 0
				|| find(lines, "MAXVERTEXTEXTUREIMAGEUNITS") > 0)
			System.out.println("GL."
					+ "GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS" + " yields "
					+ getInteger(0x8B4C));
		if (indAll > 0
				|| find(lines, "MAXCOMBINEDTEXTUREIMAGEUNITS") > 0)
			System.out.println("GL."
					+ "GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS" + " yields "
					+ getInteger(0x8B4D));
		if (indAll > 0
				|| find(lines, "MAXFRAGMENTUNIFORMCOMPONENTS") > 0)
			System.out.println("GL."
					+ "GL_MAX_FRAGMENT_UNIFORM_COMPONENTS" + " yields "
					+ getInteger(0x8B49));
		if (indAll > 0
				|| find(lines, "MAXTEXTURECOORDS") > 0)
			System.out.println("GL."
					+ "GL_MAX_TEXTURE_COORDS" + " yields "
					+ getInteger(0x8871));
		if (indAll > 0
				|| find(lines, "MAXTEXTURESIZE") > 0)
			System.out.println("GL."
					+ "GL_MAX_TEXTURE_SIZE" + " yields "
					+ getInteger(0x0D33));
		if (indAll > 0
				|| find(lines, "MAXCUBEMAPTEXTURESIZE") > 0)
			System.out.println("GL."
					+ "GL_MAX_CUBE_MAP_TEXTURE_SIZE" + " yields "
					+ getInteger(0x851C));
		if (indAll > 0
				|| find(lines, "MAXCUBEMAPTEXTURESIZE") > 0)
			System.out.println("GL."
					+ "GL_MAX_CUBE_MAP_TEXTURE_SIZE" + " yields "
					+ getInteger(0x851C));
		if (indAll > 0
				|| find(lines, "MAXLIGHTS") > 0)
			System.out.println("GL."
					+ "GL_MAX_LIGHTS" + " yields "
					+ getInteger(0x0D31));
		if (indAll > 0
				|| find(lines, "MAXVERTEXSHADERINSTRUCTIONS") > 0)
			System.out.println("GL."
					+ "GL_MAX_VERTEX_SHADER_INSTRUCTIONS_EXT" + " yields "
					+ getInteger(0x87C5));
		if (indAll > 0
				|| find(lines, "MAXVIEWPORTDIMS") > 0)
			System.out.println("GL."
					+ "GL_MAX_VIEWPORT_DIMS" + " yields "
					+ getInteger(0x0D3A));
		// version
		if (indAll > 0
				|| find(lines, "version") > 0)
			System.out.println("GL."
					+ "GL_VERSION" + " yields " + getString(0x1F02));
		if (indAll > 0
				|| find(lines, "shadinglanguageversion") > 0)
			System.out.println("GL."
					+ "GL_SHADING_LANGUAGE_VERSION" + " yields "
					+ getString(0x8B8C));
		if (indAll > 0
				|| find(lines, "shadinglanguageversionARB") > 0)
			System.out.println("GL."
					+ "GL_SHADING_LANGUAGE_VERSION_ARB" + " yields "
					+ getString(0x8B8C));
		if (indAll > 0
				|| find(lines, "gluversion") > 0)
			System.out.println("GLU."
					+ "GLU_VERSION" + " yields "
					+ glu .gluGetString(0x189C0));
		if (indAll > 0
				|| find(lines, "vendor") > 0)
			System.out.println("GL."
					+ "GL_VENDOR" + " yields "
					+ getString(0x1F00));
		if (indAll > 0
				|| find(lines, "renderer") > 0)
			System.out.println("GL."
					+ "GL_RENDERER" + " yields "
					+ getString(0x1F01));
		if (indAll > 0
				|| find(lines, "depthbits") > 0)
			System.out.println("GL."
					+ "GL_DEPTH_BITS" + " yields "
					+ getInteger(0x0D56));
		if (indAll > 0
				|| find(lines, "STENCILBITS") > 0)
			System.out.println("GL."
					+ "GL_STENCIL_BITS" + " yields "
					+ getInteger(0x0D57));
		if (indAll > 0
				|| find(lines, "DOUBLEBUFFER") > 0)
			System.out.println("GL."
					+ "GL_DOUBLEBUFFER" + " yields "
					+ getBooleanString(0x0C32));
		if (indAll > 0
				|| find(lines, "stereo") > 0)
			System.out.println("GL."
					+ "GL_STEREO" + " yields "
					+ getBooleanString(0x0C33));
		if (indAll > 0
				|| find(lines, "stereo") > 0)
			System.out.println("GL."
					+ "GL_AUX_BUFFERS" + " yields "
					+ getInteger(0x0C00));
		if (indAll > 0
				|| find(lines, "stereo") > 0)
			System.out.println("GL."
					+ "GL_ACCUM" + " yields "
					+ getInteger(0x0100));
		// float
		if (indAll > 0
				|| find(lines, "pointsize") > 0)
			System.out.println("GL."
					+ "GL_POINT_SIZE_RANGE" + " yields "
					+ getFloat(0x0B12));
		if (indAll > 0
				|| find(lines, "pointsize") > 0)
			System.out.println("GL."
					+ "GL_LINE_WIDTH_RANGE" + " yields "
					+ getFloat(0x0B22));
		if (indAll > 0
				|| find(lines, "shadowattenuation") > 0)
			System.out.println("GL."
					+ "GL_SHADOW_ATTENUATION_EXT" + " yields "
					+ getInteger(0x834E));
		if (indAll > 0
				|| find(lines, "shadowambient") > 0)
			System.out.println("GL."
					+ "GL_SHADOW_AMBIENT_SGIX" + " yields "
					+ getInteger(0x80BF));
		if (indAll > 0
				|| find(lines, "samplebuffers") > 0)
			System.out.println("GL."
					+ "GL_SAMPLE_BUFFERS" + " yields "
					+ getInteger(0x80A8));
		if (indAll > 0
				|| find(lines, "shadowambient") > 0)
			System.out.println( "GL_SHADOW_AMBIENT_SGIX" + " yields "
					+ getInteger(0x80BF));
		if (indAll > 0
				|| find(lines, "shadowambient") > 0)
			System.out.println("GL_SHADOW_AMBIENT_SGIX" + " yields "
					+ getInteger(0x834E));
		return index;
	}

	public static int startFog(String[] lines) {
		String[] pars;
		int index;
		int indMode, indDensity, indStart, indEnd, indColor, indFogCoord;
		boolean fog = true;
		pars = makePars(lines[0]);
		if (pars.length >= 2)
			if ("false".equalsIgnoreCase(pars[1]))
				fog = false;

		// The display list is started before any fog call. Its index is what this method returns.
		index = startDisplayList();

		indMode = find(lines, "mode");
		if (indMode > 0) {
			pars = makePars(lines[indMode]);
			// GL_FOG_MODE with GL_EXP, GL_EXP2 or GL_LINEAR
			if (pars.length >= 2)
				if ("exp".equalsIgnoreCase(pars[1]))
					glFog(0x0B65, 0x0800);
				else if ("exp2".equalsIgnoreCase(pars[1]))
					glFog(0x0B65, 0x0801);
				else if ("linear".equalsIgnoreCase(pars[1]))
					glFog(0x0B65, 0x2601);
				else
					error(0, "fog mode requires 1 parameter value exp, exp2, linear");
			else
				error(0, "fog mode requires 1 parameter value exp, exp2, linear");
		}
		indDensity = find(lines, "density");
		if (indDensity > 0) {
			pars = makePars(lines[indDensity]);
			if (pars.length >= 2)
				glFogf(0x0B62, fl(pars[1])); // GL_FOG_DENSITY
			else
				error(0, "fog density requires 1 parameter value");
		}

		indStart = find(lines, "start");
		if (indStart > 0) {
			pars = makePars(lines[indStart]);
			if (pars.length >= 2)
				glFogf(0x0B63, fl(pars[1])); // GL_FOG_START
			else
				error(0, "fog start requires 1 parameter value");
		}
		indEnd = find(lines, "end");
		if (indEnd > 0) {
			pars = makePars(lines[indEnd]);
			if (pars.length >= 2)
				glFogf(0x0B64, fl(pars[1])); // GL_FOG_END
			else
				error(0, "fog end requires 1 parameter value");
		}
		indColor = find(lines, "color");
		if (indColor >= 0) {
			pars = makePars(lines[indColor]);
			// A single value gives a gray: "color 0.5" sets red, green and blue all to 0.5.
			if (pars.length >= 4)
				glFogfv(fl(pars[1]), fl(pars[2]), fl(pars[3]));
			else if (pars.length >= 2)
				glFogfv(fl(pars[1]), fl(pars[1]), fl(pars[1]));
			else
				error(0,
						"fog color requires 1 or 3 parameter values red,green,blue");
		}
		// Called only after the mode, density, start, end and color lines have been applied.
		fog(fog);
		indFogCoord = find(lines, "fogCoord");
		if (indFogCoord > 0) {
			// GL_FOG_COORDINATE_SOURCE: fog coordinate or fragment depth
			if (pars.length >= 2)
				if (isTrueFalseAt2(lines[indFogCoord]))
					glFog(0x8450, 0x8451);
				else
					glFog(0x8450, 0x8452);
			else
				error(0, "fogCoord requires 1 parameter value");
		}

		return index;
	}

	public static int startFogxxxx(String[] lines) {
		String[] pars;
		int index;
		// Defaults used when a line is absent. All three are passed together to fogPars after
		// fog(fog).
		float density = 1, start = 0, end = 10;
		int indMode, indDensity, indStart, indEnd, indColor;
		boolean fog = true;
		int indFogCoord;
		pars = makePars(lines[0]);
		if (pars.length >= 2)
			if ("false".equalsIgnoreCase(pars[1]))
				fog = false;

		// All the keyword lines are located before the display list is started.
		indMode = find(lines, "mode");
		indDensity = find(lines, "density");
		indStart = find(lines, "start");
		indEnd = find(lines, "end");
		indColor = find(lines, "color");
		indFogCoord = find(lines, "fogCoord");

		// The returned index comes from this call, as in startFog.
		index = startDisplayList();

		if (indMode > 0) {
			pars = makePars(lines[indMode]);
			// GL_EXP, GL_EXP2 or GL_LINEAR
			if (pars.length >= 2)
				if ("exp".equalsIgnoreCase(pars[1]))
					glFog(0x0800);
				else if ("exp2".equalsIgnoreCase(pars[1]))
					glFog(0x0801);
				else if ("linear".equalsIgnoreCase(pars[1]))
					glFog(0x2601);
				else
					error(0,
							"fog mode requires 1 parameter values exp, exp2, linear");
			else
				error(0,
						"fog mode requires 1 parameter values exp, exp2, linear");
		}
		if (indDensity > 0) {
			pars = makePars(lines[indDensity]);
			if (pars.length >= 2)
				density = fl(pars[1]);
			else
				error(0, "fog density requires 1 parameter value");
		}
		if (indStart > 0) {
			pars = makePars(lines[indStart]);
			if (pars.length >= 2)
				start = fl(pars[1]);
			else
				error(0, "fog start requires 1 parameter value");
		}
		if (indEnd > 0) {
			pars = makePars(lines[indEnd]);
			if (pars.length >= 2)
				end = fl(pars[1]);
			else
				error(0, "fog end requires 1 parameter value");
		}
		if (indColor >= 0) {
			pars = makePars(lines[indColor]);
			if (pars.length >= 4)
				glFogfv(fl(pars[1]), fl(pars[2]), fl(pars[3]));
			else if (pars.length >= 2)
				glFogfv(fl(pars[1]), fl(pars[1]), fl(pars[1]));
			else
				error(0,
						"fog color requires 1 or 3 parameter values red,green,blue");
		}
		fog(fog);
		fogPars(start, end, density);
		if (indFogCoord > 0) {
			// GL_FOG_COORDINATE_SOURCE: fog coordinate or fragment depth
			if (pars.length >= 2)
				if (isTrueFalseAt2(lines[indFogCoord]))
					glFog(0x8450, 0x8451);
				else
					glFog(0x8450, 0x8452);
			else
				error(0, "fogCoord requires 1 parameter value");
		}

		return index;
	}
}
