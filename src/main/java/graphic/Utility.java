/*
 * Holds the static helpers of an interpreter that turns a text scene description into OpenGL
 * display lists. The helpers parse instruction text framed as "<...>" segments, search parameter
 * lines, evaluate numbers and named constants, set texture, lighting and shader state, and echo
 * the issued calls as source text. Input comes either from readText, which splits a whole file at
 * '<', or from readTextSegment and readTextSegmentFixedSize, which pull one segment per call from
 * a reader shared across calls. Parameter lines are split by the makePars family, located with the
 * find family, and their values pass through fl, which resolves names against the constants table
 * first. Echo output goes through out, which writes nothing until switchOutput is set, and the
 * writers that out and outFile open stay open until outClose.
 */
package graphic;

import auxiliary.TextContainer;

import com.sun.opengl.util.GLUT;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.media.opengl.GL;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import mains.Communicator;

/**
 * Static-only helpers. Extending GLWrapper gives them direct access to the inherited gl handle,
 * its wrapper calls and echo settings such as indent, functionPrefix and stringOutputFile.
 */
public class Utility extends GLWrapper {
	/**
	 * Instruction keywords a scene can use; initInstrTable maps spellings and aliases onto these
	 * constants, with the spellings depthmask, depthfunc and cleardepth all mapped to depthtest.
	 */
	enum instructions {
		cube, slope, sphere, gear, board, circle, polygon,
		points, lines, linestrip, lineloop, quads, quadstrip, triangles, trianglestrip,
		trianglefan, tessalation, bezier, torus, glutobject, gluquadric,
		ellipse, call, cone, pipe, skybox, heightmap, light, lightmodel, origin,
		arrow, depthtest, depthfunc,  depthmask, cleardepth, output, constant,
		standard, parameter, blend, fog, vertexShader, fragmentShader, function,
		finish, openGLConstants, drawNormals, keys, textRenderer, bumpMap, camera,
		mirror, comment,  makeTexture, column, shadow, vbo, vbomesh,getpixels,
		clipping, stereo, colormaterial, disc
}
	public static TextureUnit textureSet1 = null;	
	/**
	 * Gates out(): while this stays false, every echoed call is dropped without being written
	 * anywhere.
	 */
	static boolean switchOutput = false;
	public static boolean drawNormals = false;
	/**
	 * Writer for the echo file. out opens it on first use and outClose closes and nulls it, so the
	 * next out after a close reopens the file, and FileWriter without append truncates it.
	 */
	static BufferedWriter bw = null;
	/**
	 * Output of OpenGL-calls
	 * 
	 * @param s
	 *            output line
	 */
	public static void out(String s) {
		// Nothing is written unless switchOutput is set; it starts out false.
		if (!switchOutput)
			return;
		// indent comes from GLWrapper: level 1 prefixes two spaces, level 2 four, and any other
		// value adds none.
		if (indent == 1)
			s = "  " + s;
		else if (indent == 2)
			s = "    " + s;
		// An empty stringOutputFile sends lines to println, which may in turn divert them to the
		// log file.
		if (stringOutputFile.equals(""))
			println(s);
		else
			try {
				// The file is opened on the first line written and kept open, so a later change to
				// stringOutputFile has no effect until outClose resets bw.
				if (bw == null) {
					bw = new BufferedWriter(new FileWriter(stringOutputFile));
				}
				bw.write(s);
				bw.newLine();
			} catch (IOException ioe) {
				// Write failures are reported with the same open-failure message, and that line is
				// lost.
				System.err.println("error: could not open output file " + stringOutputFile);
			}
	}
	/**
	 * closes the output file for OpenGL-output
	 */
	public static void outClose() {
		// Each writer is closed in its own try, so a failure closing one still lets the other be
		// closed; on a close failure the field keeps its value because the null assignment comes
		// after close.
		try {
			if (bw != null)
				bw.close();
			bw = null;
		} catch (IOException ioe) {
		}
		try {
			if (bwlog != null)
				bwlog.close();
			bwlog = null;
		} catch (IOException ioe) {
		}
	}
	/**
	 * Output of OpenGL-calls with functionPrefix
	 * 
	 * @param s1
	 *            text before the prefix
	 * @param s2
	 *            output line
	 */
	public static void out(String s1, String s2) {
		// Puts functionPrefix between the two parts before indentation. For example, with
		// functionPrefix "gl.", out("  ", "glEnd();") echoes "  gl.glEnd();".
		out(s1 + functionPrefix + s2);
	}
	/**
	 * Writer behind outFile, print and println; only outClose closes it.
	 */
	static BufferedWriter bwlog = null;
	/**
	 * Output of OpenGL-calls
	 * 
	 * @param a
	 *            output line
	 */
	public static void outFile(String logfile, String a, boolean newline) {
		// logfile only matters on the first call after bwlog is null; later calls keep writing to
		// whichever file is already open, whatever name they pass.
		try {
			if (bwlog == null)
				bwlog = new BufferedWriter(new FileWriter(logfile));
			bwlog.write(a);
			if (newline)
				bwlog.newLine();
		} catch (IOException ioe) {
			System.err.println("error: could not open log file " + logfile);
		}
	}
	/**
	 * logfile, to which all output normally sent to System.out will be writen
	 */
	public static String logOut = null;
	/**
	 * output a String, as System.out.print
	 * 
	 * @param a
	 *            text to be written
	 */
	public static void print(String a) {
		// logOut acts only as a switch: when it is non-null, text goes to "logFile.gls", and its
		// own value is not used as a file name.
		if (logOut != null)
			outFile("logFile.gls", a, false);
		else
			System.out.print(a);
	}
	/**
	 * output a String with line feed, as System.out.println
	 * 
	 * @param a
	 *            text to be written
	 */
	public static void println(String a) {
		// Same diversion as print, with outFile adding the line break.
		if (logOut != null)
			outFile("logFile.gls", a, true);
		else
			System.out.println(a);
	}
	// /////////////////////////////////////////////////////////////
	// // Some HELP functions:
	private static int nnn = 0;
	/**
	 * opens a display list. If no list spcified, new number is created
	 * 
	 * @param tu
	 *            texure Unit
	 * @param tex
	 *            name of the texture
	 * @param glList
	 *            List number or -1
	 * @return list number
	 */
	public static int startDisplayListTexture(int tu, String tex, int glList) {
		// A null texture name opens no list and returns 0, so callers have to treat 0 as no list.
		if (tex == null)
			return 0;
		// The unit is selected and the texture bound before any list is opened, so this bind runs
		// immediately; n is the texture id returned by Texture.bindTexture.
		glActiveTexture(tu);
		int n = Texture.bindTexture(getConstantOrName(tex));
		// Only a non-positive glList opens a fresh list; a positive value means the caller's list
		// is already open and is returned unchanged.
		if (glList <= 0)
			glList = startDisplayList();
		// Unit selection, enabling, modulate mode and the bind are repeated after glNewList, so
		// that they are also recorded in the list.
		glActiveTexture(tu);
		glEnableCheck(gl.GL_TEXTURE_2D);
		glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_MODULATE);
		// The pre-increment of nnn gives each echoed variable its own name (n1, n2, ...), so
		// several textured lists can be echoed into one source without clashing declarations.
		out("int n" + (++nnn) + " = Texture.bindTexture( " + '"' + getConstantOrName(tex)
				+ '"' + "); // bind" + tex + "=" + n);
		glBindTexture2D(n, nnn, tex);
		return glList;
	}

	/**
	 * Works like the unit form but selects no unit and always opens a new list. The bind and
	 * enable come after glNewList, so the list records them.
	 */
	public static int startDisplayListTexture(String tex) {
		if (tex == null)
			return 0;
		int n = Texture.bindTexture(getConstantOrName(tex));
		out("{ " + "int n = Texture.bindTexture( \"" + getConstantOrName(tex) + '"' + ");");
		int glList = startDisplayList();
		glBindTexture2D(n);
		glEnable(gl.GL_TEXTURE_2D);
		return glList;
	}
	/**
	 * For cube maps, the bind inside the list comes after the list is opened. On the chosen unit,
	 * 2D texturing is disabled and cube mapping enabled. A null name returns 0 without opening a
	 * list.
	 */
	public static int startDisplayListCubeTexture(int tu, String tex, int glList) {
		if (tex == null)
			return 0;
		int n = Texture.bindCubeTexture(getConstantOrName(tex));
		// The two echo lines together form one braced block that declares n and binds it as a cube
		// map.
		out("{ " + "int n = Texture.bindCubeTexture( \"" + getConstantOrName(tex) + '"' + ");");
		out("  ","glBindTexture(" + constantPrefix
				+ "GL_TEXTURE_CUBE_MAP, n); }");
		if (glList <= 0)
			glList = startDisplayList();
		glActiveTexture(tu);
		glDisableCheck(gl.GL_TEXTURE_2D);
		glEnableCheck(gl.GL_TEXTURE_CUBE_MAP);
		glBindTexture(gl.GL_TEXTURE_CUBE_MAP, n);
		return glList;
	}
	/**
	 * Binds and enables a 2D texture with no display list involved; endTexture disables 2D
	 * texturing again.
	 */
	public static void newTexture(String tex) {
		if (tex == null)
			return;
		int n = Texture.bindTexture(getConstantOrName(tex));
		glBindTexture(gl.GL_TEXTURE_2D, n);
		glEnableCheck(gl.GL_TEXTURE_2D);
	}
	public static void endTexture() {
		glDisableCheck(gl.GL_TEXTURE_2D);
	}
	/**
	 * Allocates one list name and starts compiling it; the GL commands that follow are recorded,
	 * not executed, until glEndList.
	 */
	public static int startDisplayList() {
		int curList = glGenLists(1);
		glNewList(curList, gl.GL_COMPILE);
		return curList;
	}
	public static int startDisplayList(int glList) {
		int curList = glGenLists(1);
		glNewList(curList, gl.GL_COMPILE);
		return curList;
	}
	/**
	 * Disables 2D texturing inside the list before closing it, which pairs with the enable
	 * recorded by startDisplayListTexture.
	 */
	public static void endDisplayListTexture() {
		glDisableCheck(gl.GL_TEXTURE_2D);
		endDisplayList();
	}
	/**
	 * Before closing, the list resets the color and the front ambient/diffuse material to opaque
	 * white. Whatever is drawn after the list is called therefore starts from white rather than
	 * from the list's last color.
	 */
	public static void endDisplayList() {
		glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		float[] v = floatV4Open(1.0f, 1.0f, 1.0f, 1.0f);
		glMaterialfvClose(gl.GL_FRONT, gl.GL_AMBIENT_AND_DIFFUSE, v);
		glEndList();
	}
	/**
	 * Toggled only by switchLighting and read through isLighting.
	 */
	private static boolean lighting = false;
	public static boolean isLighting() {
		return lighting;
	}
	public static void switchLighting() {
		lighting = !lighting;
	}
	/**
	 * With count 1, the environment switches to GL_COMBINE and param becomes the RGB combine
	 * function. Any other count sets param directly as the environment mode, for example
	 * GL_MODULATE.
	 */
	public static void texEnv(int param, int count) {
		if (count == 1) {
			glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_COMBINE);
			glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_COMBINE_RGB, param);
		} else
			glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, param);
	}
	/**
	 * sets texture parameter for texture coordinate (s, t, r): wrap-modes
	 * 
	 * @param par
	 *            mode (like GL_CLAMP, GL_REPEAT, ...)
	 * @param pars
	 *            coordinate ("s", "t", "r")
	 */
	public static void texPar(int par, String pars) {
		// a[0] is the keyword, and the tokens from index 1 name the coordinates. For example,
		// "wrap s t" sets GL_TEXTURE_WRAP_S and GL_TEXTURE_WRAP_T to par and leaves R alone;
		// unknown tokens are ignored.
		String[] a = makePars(pars);
		// ("s", "t", "r"):
		boolean s=false,t=false,r=false;
		for (int i = 1; i < a.length; i++) {
			if (a[i].equalsIgnoreCase("s")){
				s=true;
			}
			if (a[i].equalsIgnoreCase("t")){
				t=true;
			}
			if (a[i].equalsIgnoreCase("r")){
				r=true;
			}
		}
		if(s&&t&&r)
			r=t=s=true;
		if(s)
			glTexParameteri2D(gl.GL_TEXTURE_WRAP_S, par);
		if(t)
			glTexParameteri2D(gl.GL_TEXTURE_WRAP_T, par);
		if(r)
			glTexParameteri2D(gl.GL_TEXTURE_WRAP_R, par);
	}
	/**
	 * sets texture border color for GL_CLAMP_TO_BORDER
	 * 
	 * @param pars
	 *            color (r, g, b)
	 */
	public static void borderColor(String pars) {
		// The token count decides the color. Four or more tokens give r, g, b from tokens 1 to 3;
		// two or three tokens give a gray from token 1, so "border 0.5" yields (0.5, 0.5, 0.5);
		// the keyword alone keeps white.
		String[] a = makePars(pars);
		float r = 1, g = 1, b = 1;
		if (a.length >= 4) {
			r = fl(a[1]);
			g = fl(a[2]);
			b = fl(a[3]);
		} else if (a.length >= 2) {
			g = b = r = fl(a[1]);
		}
		glTexParameterfv(gl.GL_TEXTURE_BORDER_COLOR, r, g, b);
	}
	/**
	 * sets texture environment color for GL_TEXTURE_ENV_COLOR
	 * 
	 * @param pars
	 *            color (r, g, b)
	 */
	public static void textureEnvColor(String pars) {
		// Uses the same token rules as borderColor, with alpha fixed at 1.
		String[] a = makePars(pars);
		float r = 1, g = 1, b = 1;
		if (a.length >= 4) {
			r = fl(a[1]);
			g = fl(a[2]);
			b = fl(a[3]);
		} else if (a.length >= 2) {
			g = b = r = fl(a[1]);
		}
		glTexEnvfv(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_COLOR, r, g, b, 1.0f);
		
	}
	/**
	 * sets texture-generation for texCoords
	 * 
	 * @param which
	 *            mode GL_OBJECT_LINEAR, GL_EYE_LINEAR, or GL_SPHERE_MAP
	 */
	public static void tecCoord(int which, String pars) {
		// The token count selects the form, and a[1] is always the first coordinate letter. An
		// invalid letter makes getGL_STRQ report an error and return 0.
		String[] a = makePars(pars);
		if (a.length <= 1) {
			MakeDisplayList.error(0, "texCoord requires at least 1 Parameter");
			return;
		}
		int coord1 = getGL_STRQ(a[1]);
		// Six or more tokens: in object-linear or eye-linear mode, tokens 2 to 5 are the plane
		// coefficients for a[1]. In any other mode they are four more coordinate letters, which
		// get the mode set while only a[1]'s generation is enabled.
		if (a.length >= 6) {
			glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[1]));
			if (which == gl.GL_OBJECT_LINEAR) {
				float[] v = floatV4Open(fl(a[2]),fl(a[3]),fl(a[4]),fl(a[5]));
				glTexGeni(coord1, gl.GL_TEXTURE_GEN_MODE, gl.GL_OBJECT_LINEAR);
				glTexGenfvClose(coord1, gl.GL_OBJECT_PLANE, v);
			} else if (which == gl.GL_EYE_LINEAR) {
				float[] v = floatV4Open(fl(a[2]),fl(a[3]),fl(a[4]),fl(a[5]));
				glTexGeni(coord1, gl.GL_TEXTURE_GEN_MODE, gl.GL_EYE_LINEAR);
				glTexGenfvClose(coord1, gl.GL_EYE_PLANE, v);
			} else {
				glTexGeni(coord1, gl.GL_TEXTURE_GEN_MODE, which);
				glTexGeni(getGL_STRQ(a[2]), gl.GL_TEXTURE_GEN_MODE, which);
				glTexGeni(getGL_STRQ(a[3]), gl.GL_TEXTURE_GEN_MODE, which);
				glTexGeni(getGL_STRQ(a[4]), gl.GL_TEXTURE_GEN_MODE, which);
				glTexGeni(getGL_STRQ(a[5]), gl.GL_TEXTURE_GEN_MODE, which);
			}
		} else if (a.length >= 5) {
			// Exactly five tokens name four coordinates, each enabled and given mode which, as in
			// "texgen s t r q".
			glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[1]));
			glTexGeni(coord1, gl.GL_TEXTURE_GEN_MODE, which);
			glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[2]));
			glTexGeni(getGL_STRQ(a[2]), gl.GL_TEXTURE_GEN_MODE, which);
			glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[3]));
			glTexGeni(getGL_STRQ(a[3]), gl.GL_TEXTURE_GEN_MODE, which);
			glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[4]));
			glTexGeni(getGL_STRQ(a[4]), gl.GL_TEXTURE_GEN_MODE, which);
		} else if (a.length >= 4) {
			// Exactly four tokens name three coordinates, each enabled and set to which.
			glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[1]));
			glTexGeni(coord1, gl.GL_TEXTURE_GEN_MODE, which);
			glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[2]));
			glTexGeni(getGL_STRQ(a[2]), gl.GL_TEXTURE_GEN_MODE, which);
			glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[3]));
			glTexGeni(getGL_STRQ(a[3]), gl.GL_TEXTURE_GEN_MODE, which);
		} else if (a.length >= 3) {
			// Exactly three tokens: a[2] of true or false only switches generation of a[1] on or
			// off, without setting a mode. Any other word is taken as a second coordinate.
			if ("true".equalsIgnoreCase(a[2])) {
				glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[1]));
			} else if ("false".equalsIgnoreCase(a[2])) {
				glDisableCheck(getGL_TEXTURE_GEN_STRQ(a[1]));
			} else {
				glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[1]));
				glTexGeni(coord1, gl.GL_TEXTURE_GEN_MODE, which);
				glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[2]));
				glTexGeni(getGL_STRQ(a[2]), gl.GL_TEXTURE_GEN_MODE, which);
			}
		} else if (a.length >= 2) {
			// Two tokens: a single coordinate is enabled and given the mode.
			glEnableCheck(getGL_TEXTURE_GEN_STRQ(a[1]));
			glTexGeni(coord1, gl.GL_TEXTURE_GEN_MODE, which);
		}
	}
	/**
	 * sets texture-combine
	 * 
	 * @param pars
	 *            parameter, starting with "combine" (e.g. "combine0")
	 * @param unit
	 *            unit of texture (0, 1, 2, ...)
	 */
	public static void combine(String pars, String unit_s, int unit, int cnt) {
		// param[0] (combine0 to combine3) selects the texture unit. Four or more tokens mean "argN
		// source operand [alphaSource alphaOperand]"; two or three tokens mean "rgbFunction
		// [alphaFunction]". Lines for a unit other than unit are skipped silently, so one
		// parameter list can be passed once per unit.
		String[] param = makePars(pars);
		// Only the first combine statement of a unit (cnt 0) switches the environment to
		// GL_COMBINE; later statements only add settings.
		if (cnt == 0 && param.length >= 2)
			// first combine statement:
			glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_COMBINE);
		if (param.length >= 4) {
			int j = 0;
			if (param[0].equalsIgnoreCase("combine0"))
				j = 0;
			if (param[0].equalsIgnoreCase("combine1"))
				j = 1;
			if (param[0].equalsIgnoreCase("combine2"))
				j = 2;
			if (param[0].equalsIgnoreCase("combine3"))
				j = 3;
			if (j < 0) {
				MakeDisplayList.error(0, "combine0,1,2,3 allowed only");
				return;
			}
			if (j != unit)
				return;
			// j now selects the argument slot; a name outside arg0 to arg3 is reported and the
			// line is dropped.
			j = -1;
			if (param[1].equalsIgnoreCase("arg0"))
				j = 0;
			if (param[1].equalsIgnoreCase("arg1"))
				j = 1;
			if (param[1].equalsIgnoreCase("arg2"))
				j = 2;
			if (param[1].equalsIgnoreCase("arg3"))
				j = 3;
			if (j < 0) {
				MakeDisplayList.error(0, "in combine only Arg0,1,2,3 allowed");
				return;
			}
			// gl.GL_TEXTURE0_ARB, ..:
			int i0 = in(getText(com, param[2]));
			int i1 = in(getText(com2, param[3]));
			// Adding j to the argument-0 constants relies on the per-argument source and operand
			// constants being consecutive. For example, "combine1 arg0 previous 1-c" on unit 1
			// sets GL_SOURCE0_RGB to GL_PREVIOUS and GL_OPERAND0_RGB to GL_ONE_MINUS_SRC_COLOR.
			glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_SOURCE0_RGB + j, i0);
			glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_OPERAND0_RGB + j, i1);
			// Six or more tokens add the alpha source and operand from tokens 4 and 5; with
			// exactly five tokens only RGB is set.
			if (param.length >= 6) {
				// alpha:
				i0 = in(getText(com, param[4]));
				i1 = in(getText(com2, param[5]));
				glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_SOURCE0_ALPHA + j, i0);
				glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_OPERAND0_ALPHA + j, i1);
			}
		} else if (param.length >= 2) {
			int j = 0;
			if (param[0].equalsIgnoreCase("combine0"))
				j = 0;
			if (param[0].equalsIgnoreCase("combine1"))
				j = 1;
			if (param[0].equalsIgnoreCase("combine2"))
				j = 2;
			if (param[0].equalsIgnoreCase("combine3"))
				j = 3;
			if (j < 0) {
				MakeDisplayList.error(0, "combine0,1,2,3 allowed only");
				return;
			}
			if (j != unit)
				return;
			// Function names come from comFunc; for example, "combine0 modulate add" sets the RGB
			// function to GL_MODULATE and the alpha function to GL_ADD.
			int i0 = in(getText(comFunc, param[1]));
			glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_COMBINE_RGB, i0);
			if (param.length >= 3) {
				i0 = in(getText(comFunc, param[2]));
				glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_COMBINE_ALPHA, i0);
			}
		} else
			MakeDisplayList.error(0, "combine<n> requires 3 or 5 parameter values");
	}
	/**
	 * Each table is a flat list of pairs, with the key at an even index and its value at the next
	 * odd index. Lookup is case-insensitive and the first match wins; a miss is reported and
	 * returns the string "-1".
	 */
	static public String getText(String[] s, String param) {
		for (int i = 1; i < s.length; i += 2) {
			if (s[i - 1].equalsIgnoreCase(param))
				return s[i];
		}
		MakeDisplayList.error(0, "code not found");
		return "-1";
	}
	/**
	 * Maps combine-function names to GL constant values stored as decimal strings; "add+" and
	 * "addsigned" are synonyms.
	 */
	static String[] comFunc = { "replace", ""+GL.GL_REPLACE, "modulate", ""+GL.GL_MODULATE, "add", ""+GL.GL_ADD,
			"add+", ""+GL.GL_ADD_SIGNED, "addsigned", ""+GL.GL_ADD_SIGNED, "interpolate", ""+GL.GL_INTERPOLATE,
			"subtract", ""+GL.GL_SUBTRACT, "dot3rgb", ""+GL.GL_DOT3_RGB, "dot2rgba", ""+GL.GL_DOT3_RGBA };
	/**
	 * Maps combine source names to GL constants; "primary" and "primarycolor" are synonyms.
	 */
	static String[] com = { "texture", ""+GL.GL_TEXTURE, "texture0", ""+GL.GL_TEXTURE0, "texture1", ""+GL.GL_TEXTURE1,
			"texture2", ""+GL.GL_TEXTURE2, "texture3", ""+GL.GL_TEXTURE3, "constant", ""+GL.GL_CONSTANT,
			"primarycolor", ""+GL.GL_PRIMARY_COLOR, "primary", ""+GL.GL_PRIMARY_COLOR, "previous", ""+GL.GL_PREVIOUS };
	/**
	 * Maps operand names to GL constants, with the short forms c, 1-c, a and 1-a.
	 */
	static String[] com2 = { "color", ""+GL.GL_SRC_COLOR, "c", ""+GL.GL_SRC_COLOR, "1-color", ""+GL.GL_ONE_MINUS_SRC_COLOR,
			"1-c", ""+GL.GL_ONE_MINUS_SRC_COLOR, "alpha", ""+GL.GL_SRC_ALPHA, "a", ""+GL.GL_SRC_ALPHA,
			"1-alpha", ""+GL.GL_ONE_MINUS_SRC_ALPHA, "1-a", ""+GL.GL_ONE_MINUS_SRC_ALPHA };
	/**
	 * Maps a coordinate letter to the constant that enables its generation; unlike getGL_STRQ it
	 * does not accept "p".
	 */
	private static int getGL_TEXTURE_GEN_STRQ(String s) {
		if (s.equalsIgnoreCase("s"))
			return gl.GL_TEXTURE_GEN_S;
		if (s.equalsIgnoreCase("t"))
			return gl.GL_TEXTURE_GEN_T;
		if (s.equalsIgnoreCase("r"))
			return gl.GL_TEXTURE_GEN_R;
		if (s.equalsIgnoreCase("q"))
			return gl.GL_TEXTURE_GEN_Q;
		MakeDisplayList.error(0, "s, t, , q required");
		return 0;
	}
	/**
	 * "p" is an alias for r, and both give GL_R. An unknown letter reports an error and returns 0.
	 */
	private static int getGL_STRQ(String s) {
		if (s.equalsIgnoreCase("s"))
			return gl.GL_S;
		if (s.equalsIgnoreCase("t"))
			return gl.GL_T;
		if (s.equalsIgnoreCase("r"))
			return gl.GL_R;
		if (s.equalsIgnoreCase("p"))
			return gl.GL_R;
		if (s.equalsIgnoreCase("q"))
			return gl.GL_Q;
		MakeDisplayList.error(0, "s, t, r(p), q required");
		return 0;
	}
	/**
	 * Case-insensitive; any other text reports an error and counts as false.
	 */
	public static boolean getTrueFalse(String s) {
		if (s.equalsIgnoreCase("true"))
			return true;
		if (s.equalsIgnoreCase("false"))
			return false;
		MakeDisplayList.error(0, "true, false required");
		return false;
	}
	/**
	 * produces texture matrix rotate angle degree:
	 * 
	 * @param angle
	 *            -- rotation around z-axis
	 */
	public static boolean turnTexture(float angle, boolean texturing) {
		// The texture matrix is reset before rotating, so repeated calls do not accumulate:
		// calling this twice with 90 still leaves a 90-degree rotation. The matrix mode is always
		// left at GL_MODELVIEW.
		glMatrixMode(gl.GL_TEXTURE);
		glLoadIdentity();
		glRotate(angle, 0.0, 0.0, 1.0);
		glMatrixMode(gl.GL_MODELVIEW);
		return true;
	}
	/**
	 * load Idendity matrix for texture
	 */
	public static boolean loadIdentityTexture() {
		// Uses the same matrix-mode sequence as turnTexture without the rotation, and returns
		// false where turnTexture returns true.
		glMatrixMode(gl.GL_TEXTURE);
		glLoadIdentity();
		glMatrixMode(gl.GL_MODELVIEW);
		return false;
	}
	// ///////////////////////////////////////
	public static String[] makePars(String p) {
		// Splits on runs of blanks or tabs; index 0 is the keyword and values start at 1. If the
		// second token is a lone comma, the whole line is re-split at commas, so "color , 1, 0.5"
		// becomes ["color", "1", "0.5"]. A leading blank produces an empty first element.
		if (p == null)
			return null;
		String[] a = p.split("[ \t]+", 0);
		if (a.length >= 2 && a[1].trim().compareTo(",") == 0) {
			return p.split("[ \t]*,[ \t]*", 0);
		}
		return a;
	}
	/**
	 * splits line at any syms combinations
	 *
	 * @param s line to deliver the values
	 * @param syms symbols as separator, for all symbols possible: regexp
	 * @return array of the values
	 */
	static String[] makePars(String s, String syms) {
		// syms is a regular expression, and the limit of 0 drops trailing empty strings.
		return s.split(syms, 0);
	}
	/**
	 * splits line at white spaces and takes nth part
	 *
	 * @param s line to deliver the values
	 * @param n the n-th word, starting with 0
	 * @return the n-th word, or an empty String if there is none
	 */
	static String getParAt(String s, int n) {
		// For example, getParAt("light 0 on", 1) gives "0", and an index past the last word gives
		// "".
		String[] a=s.split("[ \t]+", 0);
		if(a.length>n)
			return a[n];
		return "";
	}
	/**
	 * splits String at commas; without commas it splits at white spaces
	 *
	 * @param p line to deliver the values
	 * @return array of the values
	 */
	static String[] makeParsComma(String p) {
		// The comma split runs on the trimmed text, so "1, 2 ,3" gives ["1", "2", "3"]. Without a
		// comma, the untrimmed text is split at blanks, so a leading blank yields an empty first
		// element.
		String[] a = p.trim().split(",", 0);
		if (a.length == 1) {
			a = p.split("[ \t]+", 0);
		}
		else
			for(int i=0; i<a.length; i++)
				a[i] = a[i].trim();
		return a;
	}
	/**
	 * splits line at blanks && takes rest of line
	 *
	 * @param p line for the values
	 * @return String without first String
	 */
	static String makePars2(String p) {
		// The limit of 2 keeps the rest intact, so "text hello world" gives "hello world". A line
		// with no blank has no index 1, and that exception, like one from null, turns into "".
		try {
			return p.split("[ \t]+", 2)[1];
		} catch (RuntimeException e) {
			return "";
		}
	}
	/**
	 * splits line at blanks && takes rest of line
	 *
	 * @param p
	 *            line for the values
	 * @return array with first String and rest of line
	 */
	static String[] makeParsOnly2(String p) {
		// Returns [first word, rest of line]; a line with no blank gives a one-element array, and
		// null input ends in null.
		try {
			return p.split("[ \t]+", 2);
		} catch (RuntimeException e) {
			return null;
		}
	}
	/**
	 * splits line at blanks, takes rest of line, double quote marks are taken
	 * int account
	 *
	 * @param s line for the Strings
	 * @return array of the Strings, words, including the blanks
	 */
	static String[] makeParsQuote(String s) {
		// Only the space character separates words here; tabs stay inside words. A quoted part
		// becomes one element without its quotes, so text "hello world" 3 gives ["text", "hello
		// world", "3"], and an unclosed quote runs to the end of the line.
		if (s == null)
			return null;
		ArrayList<String> list = new ArrayList<String>();
		int i = 0, j = 0;
		while (i < s.length()) {
			for (j = i; j < s.length()
					&& s.charAt(j) == ' '; j++)
				;
			if (j == s.length())
				break;
			if (j < s.length() && s.charAt(j) == '"') {
				int k = j + 1;
				for (k = j + 1; k < s.length()
						&& s.charAt(k) != '"'; k++)
					;
				list.add(s.substring(j + 1, k));
				j = k + 1;
			} else {
				int k = j + 1;
				for (k = j + 1; k < s.length()
						&& s.charAt(k) != ' '; k++)
					;
				list.add(s.substring(j, k));
				j = k + 1;
			}
			i = j;
		}
		String[] a = new String[list.size()];
		int j2 = 0;
		for (String t : list)
			a[j2++] = t;
		return a;
	}
	// //////////////////////////////////////////
	// Tooling:
	/**
	 * where InputSource is
	 */
	static String standardInput = "/Volumes/DATEN/workspace/cleanJOGL/text.gl";
	/**
	 * @return full file and path of standard Input file
	 */
	public static String getStandardInput() {
		return standardInput;
	}
	/**
	 * @return full file name of standard Input file
	 */
	public static String getStandardInputFile() {
		// Returns everything after the last '/', so "scenes/room.gl" gives "room.gl". A path
		// without '/' is returned whole, because lastIndexOf gives -1.
		return standardInput.substring(standardInput.lastIndexOf('/') + 1);
	}
	/**
	 * Set once the input is confirmed as an existing file or picked in a chooser; initOutput
	 * prefers its path over standardInput.
	 */
	static File standardInputFile = null;
	/**
	 * Remembers the input path between runs: initInput reads this file and initOutput rewrites it.
	 */
	private final static String initFileName = "initGLSourcerer.txt";
	/**
	 * initializes standard input
	 */
	public static void initInput() {
		// readText splits at '<', so s[0] is all of the file's text before any '<', with lines
		// joined by spaces, and it is trimmed and taken as the path. Without the file, the default
		// path is used if it exists and a chooser opens otherwise; a remembered path that is not a
		// file also opens a chooser there.
		String[] s = readText(initFileName);
		if (s == null) {
			standardInputFile = new File(standardInput);
			if (standardInputFile.exists())
				return;
			standardInput = browse(standardInput);
		} else if (s.length > 0) {
			standardInput = s[0].trim();
			File ff = new File(standardInput);
			if (ff.isFile()) {
				standardInputFile = ff;
				System.out.println("GL_Sourcerer: input Source from >" + standardInput + "<");
				return;
			} else
				// browse for correct file:
				standardInput = browse(standardInput);
		}
	}
	/**
	 * initializes output file
	 */
	public static void initOutput() {
		try {
			// Overwrites the init file with the current input path so the next initInput starts
			// from it; this local bw hides the static echo writer.
			BufferedWriter bw = new BufferedWriter(new FileWriter(initFileName));
			if (standardInputFile == null)
				bw.write(standardInput);
			else
				bw.write(standardInputFile.getPath());
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	// input dialogue:
	static JFileChooser fc = new JFileChooser();
	/**
	 * On approval, the dir field gets the chooser's current directory and the file field the
	 * selected file name; cancel changes neither. dir's text is read before its null check, so dir
	 * must be non-null.
	 */
	public static void browse(JTextField dir, JTextField file) {
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.setCurrentDirectory(new File(dir.getText()));
		int returnVal = fc.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			if (dir != null)
				dir.setText(fc.getCurrentDirectory().getAbsolutePath());
			if (file != null)
				file.setText(fc.getSelectedFile().getName());
		}
	}
	/**
	 * browse for new standard Input
	 */
	public static String browse(String defaultDir) {
		// Returns the picked file's absolute path and records the file in standardInputFile, but
		// leaves standardInput unchanged. On cancel it returns the current standardInput, not
		// defaultDir.
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.setCurrentDirectory(new File(defaultDir));
		int returnVal = fc.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			standardInputFile = fc.getSelectedFile();
			return fc.getSelectedFile().getAbsolutePath();
		}
		return standardInput;
	}
	public static String browse() {
		// Unlike browse(String), an approved pick replaces standardInput itself; cancel returns it
		// unchanged.
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.setCurrentDirectory(new File(standardInput));
		int returnVal = fc.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			standardInputFile = fc.getSelectedFile();
			standardInput = fc.getSelectedFile().getAbsolutePath();
		}
		return standardInput;
	}
	// /////////////////////////////////////
	// Input section:
	/**
	 * reads whole Text as String, describing program
	 *
	 * @param file name of file
	 */
	public static String[] readText(String file) {
		// Lines are joined with a single space and the result is split at every '<'. Element 0 is
		// the text before the first '<', and each later element keeps its closing '>': "a<cube>"
		// then "<sphere>" gives ["a", "cube> ", "sphere> "]. A missing file prints a message and
		// returns null.
		if (file == null)
			return null;
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			StringBuffer sb = new StringBuffer();
			String s;
			// the whole text as String:
			while ((s = in.readLine()) != null) {
				sb.append(s + ' ');
			}
			in.close();
			return sb.toString().split("<");
		}
		catch (final FileNotFoundException e) {
			System.err.println("file " + file + " not found!");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Clears the eight light slots to null and resets the line counter; the shared reader
	 * inProgramFile is left as it is, so segment reads continue where they stopped.
	 */
	public static void reset() {
		lights = new float[8][][];
		lineNumber=0;
	}
	/**
	 * Counts every line the segment readers consume, blank lines included, across all calls.
	 */
	public static int lineNumber=0;
	/**
	 * Opened by the first segment read and then shared by both readers, so each call continues
	 * after the '>' line where the previous call stopped; the file argument only matters for that
	 * first open.
	 */
	protected static BufferedReader inProgramFile;
	/**
	 * reads input file
	 */
	public static String[] readTextSegmentFixedSize(String file) {
		if (file == null)
			return null;
		try {
			if (inProgramFile == null)
				inProgramFile = new BufferedReader(new FileReader(file));
			String[] a = new String[1000];
			String s;
			int i=0;
			while ((s = inProgramFile.readLine()) != null) {
				lineNumber++;
				if(">".equals(s.trim().split("[ ]*", 1)[0]))
					break;
				if ( s.trim().length()>0 )
					a[i++]=s.trim();
				if(i>=a.length){
					MakeDisplayList.error(0, "Internal Error: Too many Parameters in instruction "+a[0]);
					System.exit(0);
				}
			}
			// Only the text after the first '<' of the first line is kept. If that line has no '<'
			// or nothing after it, it is dropped. At end of input a[0] is null, and the swallowed
			// exception makes the result null.
			int j=a[0].indexOf("<");
			if(j<=a[0].length() && j>=0 && j+1<a[0].length()){
				a[0] = a[0].substring(j+1).trim();
			}
			else
				a[0]="";
			int n=i;
			int k = 0;
			if(a[0].length()==0)
				k++;
			if(n-k<=0)
				return null;
			String[] b = new String[n-k];
			for(i=k; i<n; i++)
				b[i-k]=a[i];
			return b;
		} 
		catch (final FileNotFoundException e) {
			System.err.println("readTextSegment: file " + file + " not found!");
			System.exit(1);
		} catch (final Exception e) {
		}
		return null;
	}
	/**
	 * reads input file
	 */
	public static String[] readTextSegment(String file) {
		// Uses the same protocol as the fixed-size reader with no line limit. Here a first line
		// without '<' is kept unchanged, while a bare "<" line is dropped.
		if (file == null)
			return null;
		try {
			if (inProgramFile == null)
				inProgramFile = new BufferedReader(new FileReader(file));
			ArrayList<String> a = new ArrayList<String>(100);
			String s;
			int i=0;
			while ((s = inProgramFile.readLine()) != null) {
				lineNumber++;
				if(">".equals(s.trim().split("[ ]*", 1)[0]))
					break;
				if ( s.trim().length()>0 )
					a.add(s.trim());
			}
			// At end of input the list is empty, so get(0) throws; the swallowed exception returns
			// null, which marks the last segment.
			String[] b=a.get(0).split("<", 2);
			if(b.length>1){
				a.set(0, b[1].trim());
				if(a.get(0).length()==0)
					a.remove(0);
			}
			String[] c = new String[a.size()];
			i = 0;
			for(String k : a){
				c[i++]=k;
			}
			return c;
		} 
		catch (final FileNotFoundException e) {
			System.err.println("readTextSegment: file " + file + " not found!");
			System.exit(1);
		} catch (final Exception e) {
		}
		return null;
	}
	/**
	 * Returns the word after the first token equal to "texture" (case-insensitive), so ["texture",
	 * "wood.png"] gives "wood.png". Such a token with a following word must exist, or the array
	 * index throws.
	 */
	public static String getTexture(String[] str) {
		int i = 0;
		while (i < str.length
				&& !"texture".equalsIgnoreCase(str[i]))
			i++;
		return str[i + 1];
	}

	/**
	 * Compares only the first space-separated word, case-insensitively.
	 */
	public static boolean isInstruction(String s, String name) {
		String[] a = s.split("[ ]+", 2);
		return a[0].equalsIgnoreCase(name);
	}
	/**
	 * Holds the index of the alternative matched by the last findFirstFromTo call, or 0 after a
	 * miss, so 0 alone does not tell a hit on the first alternative from a miss.
	 */
	public static int findType = 0;
	/**
	 * Scans s[i0..iLast] inclusively and returns the first line whose first word equals any
	 * alternative; iLast of 0 or less, or past the end, means the last index. For example,
	 * alternatives ("end", "finish") on a line "finish x" set findType to 1.
	 */
	public static int findFirstFromTo(String[] s, int i0, int iLast, String ... s1) {
		if ( iLast <= 0 || iLast >= s.length )
			iLast = s.length-1;
		for (int i = i0; i <= iLast; i++) {
			String[] a = s[i].split("[ ]+", 2);
			for(int j=0; j<s1.length; j++)
				if (a[0].equalsIgnoreCase(s1[j])) {
					findType=j;
					return i;
			}
		}
		findType=0;
		return -1;
	}
	public static int findFirstFrom(String[] s, int i0, String ... s1) {
		// Runs the prefix-matching find from i0 for each alternative and keeps the smallest hit.
		// Hits at index 0 are ignored by n > 0, and the result is -1 when nothing else matches.
		int ii = Integer.MAX_VALUE;
		for(int i=0; i < s1.length; i++){
			int n = find(s, s1[i] , i0);
			if(n>0 && n < ii)
				ii = n;
		}
		if(ii<Integer.MAX_VALUE)
			return ii;
		else
			return -1;
	}
	/**
	 * Exact, case-insensitive match on the first word, over the whole array.
	 */
	public static int find(String[] s, String name) {
		for (int i = 0; i < s.length; i++) {
			String[] a = s[i].split("[ ]+", 2);
			if (a[0].equalsIgnoreCase(name))
				return i;
		}
		return -1;
	}
	public static String Appendix = "";
	/**
	 * Matches name as a prefix of the whole line from i0; "texture" on "texture1 wood.png" returns
	 * that index and sets Appendix to "1". Appendix keeps its old value when nothing matches.
	 */
	public static int findAppendix(String[] s, String name, int i0) {
		int len = name.length();
		for (int i = i0; i < s.length; i++) {
			if (len <= s[i].length() && name.equalsIgnoreCase(s[i].substring(0, len))) {
				String[] a = s[i].split("[ ]+", 2);
				Appendix = a[0].substring(len);
				return i;
			}
		}
		return -1;
	}
	/**
	 * find index of s, which is name+ext+unit, starting from 0
	 *
	 * @param s array of Strings
	 * @param name String to get searched
	 * @param unit extension for texture unit
	 * @return index0 0, 1, 2, ... or -1 if name not found
	 */
	public static int findExtUnit(String[] s, String name,
			String ext, int unit) {
		// Tries the most specific first word first: with name "texture", ext "Cube" and unit 1,
		// the order is textureCube1, texture1, textureCube, texture.
		int n = find(s, name + ext + unit);
		if (n < 0)
			n = find(s, name + unit);
		if (n < 0)
			n = find(s, name + ext);
		if (n < 0)
			n = find(s, name);
		return n;
	}
	public static int findExtUnit0(String[] s, String name,
			String ext) {
		// For unit 0, tries name+ext+"0", then name+ext, with no fallback to the plain name.
		int n = find(s, name + ext + 0);
		if (n < 0)
			n = find(s, name + ext);
		return n;
	}
	public static int findExt(String[] s, String name, String ext) {
		// Falls back from the exact word name+ext to name.
		int n = find(s, name + ext);
		if (n < 0)
			n = find(s, name);
		return n;
	}
	/**
	 * Unlike find(s, name), this matches name as a case-insensitive prefix of the whole line from
	 * i0, so "tex" also hits "texture 2"; lines shorter than name are skipped.
	 */
	public static int find(String[] s, String name, int i0) {
		for (int i = i0; i < s.length; i++) {
			if (name.length() <= s[i].length() &&
					name.equalsIgnoreCase(s[i].substring(0, name.length())))
				return i;
		}
		return -1;
	}
	/**
	 * Same prefix rule, limited to [i0, i1); a negative i1 means up to the end.
	 */
	public static int findFromTo(String[] s, String name, int i0, int i1) {
		if (i1 < 0)
			i1 = s.length;
		for (int i = i0; i < i1; i++) {
			if (name.length() <= s[i].length() && name.equalsIgnoreCase(s[i].substring(0, name.length())))
				return i;
		}
		return -1;
	}
	/**
	 * find index of s, which is name+unit, starting from i0
	 *
	 * @param s array of Strings
	 * @param name String to get searched
	 * @param i0 start index
	 * @param unit extension for texture unit
	 * @return index0 0, 1, 2, ... or -1 if name not found
	 */
	public static int findExtUnit(String[] s, String name, int i0,
			String ext, int unit) {
		// Because these overloads prefix-match, "texture" would also hit "texture1", so the more
		// specific names are tried first to be preferred.
		int n = find(s, name + ext + unit, i0);
		if (n < 0)
			n = find(s, name + unit, i0);
		if (n < 0)
			n = find(s, name + ext, i0);
		if (n < 0)
			n = find(s, name, i0);
		return n;
	}
	public static int findExtUnit0(String[] s, String name, int i0,
			String ext) {
		// Same fallbacks as the exact findExtUnit0, but prefix-matched from i0.
		int n = find(s, name + ext + 0, i0);
		if (n < 0)
			n = find(s, name + ext, i0);
		return n;
	}
	public static int findExt(String[] s, String name, int i0,
			String ext) {
		int n = find(s, name + ext, i0);
		if (n < 0)
			n = find(s, name, i0);
		return n;
	}
	/**
	 * find index of s, which is name, starting from i0
	 *
	 * @param s
	 *            array of Strings
	 * @param name
	 *            String to get searched
	 * @return index0 0, 1, 2, ... or -1 if name not found
	 */
	public static int find(String[] s, String name, int i0, int i1) {
		// Exact first-word match within [i0, i1); a negative i1 means the rest of the array.
		if (i1 < 0)
			i1 = s.length;
		for (int i = i0; i < i1; i++) {
			String[] a = s[i].split("[ ]+", 2);
			if (a[0].equalsIgnoreCase(name))
				return i;
		}
		return -1;
	}
	static public String getStringExtN(String si) {
		// Strips trailing digits, so "glTexEnvColor12" gives "glTexEnvColor". An all-digit name
		// gives "", which then prefix-matches any line.
		int n = si.length() - 1;
		while (n >= 0 && Character.isDigit(si.charAt(n)))
			n--;
		return si.substring(0, n + 1);
	}
	/**
	 * find index of s, whose first word starts with name without its number
	 *
	 * @param s
	 *            array of Strings
	 * @param name
	 *            String to get searched without number, e.g., glTexEnvColor
	 *            finds glTexEnvColor1
	 * @return index0 0, 1, 2, ... or -1 if name not found
	 */
	public static int findExtN(String[] s, String name, int i0, int i1) {
		if (i1 < 0)
			i1 = s.length;
		// The stripped name is compared as a prefix of each first word, so "glTexEnvColor3" finds
		// "glTexEnvColor1" or "glTexEnvColor".
		String sea = getStringExtN(name);
		int n = sea.length();
		for (int i = i0; i < i1; i++) {
			String[] a = s[i].split("[ ]+", 2);
			if (a[0].length() >= n &&
					a[0].substring(0, n).equalsIgnoreCase(sea))
				return i;
		}
		return -1;
	}
	/**
	 * find index of s, which is name+ext or name, starting from i0
	 *
	 * @param s
	 *            array of Strings
	 * @param name
	 *            String to get searched
	 * @return index0 0, 1, 2, ... or -1 if name not found
	 */
	public static int find(String[] s, String name, int i0, int i1, String ext) {
		// Exact first word name+ext, otherwise name, within [i0, i1).
		int n = find(s, name + ext, i0, i1);
		if (n < 0)
			n = find(s, name, i0, i1);
		return n;
	}
	// ///////////////////////////////////////////////////////////////
	// Constants:
	private static HashMap<String, String> constants = new HashMap<String, String>();
	/**
	 * adds a constant with a value as Expression
	 * 
	 * @param name id
	 * @param value Expression (Function)
	 */
	public static void putConstant(String name, String value) {
		// An empty value deletes the definition, so getConstantOrName returns the name itself
		// again.
		if ("".equalsIgnoreCase(value))
			constants.remove(name);
		else
			constants.put(name, value);
	}
	/**
	 * gets a constant name
	 * 
	 * @param name id
	 * @return value Expression (Function); name if not defined
	 */
	public static String getConstantOrName(String name) {
		// for recursiv definition
		String v = name;
		// Follows chains: with a→b and b→"2", getConstantOrName("a") gives "2". A name defined
		// with a null value ends the chain at null, and the original name is returned.
		while (constants.containsKey(v))
			v = constants.get(v);
		if (v != null)
			return v;
		return name;
	}
	/**
	 * gets a constant name
	 * 
	 * @param name id
	 * @return value Expression (Function); null if not defined
	 */
	public static String getConstant(String name) {
		// Does not follow chains, and gives null for an undefined name.
		return constants.get(name);
	}
	/**
	 * checks if a constant id name is defined
	 * 
	 * @param name id
	 * @return true if constant defined
	 */
	public static boolean hasConstant(String name) {
		return constants.containsKey(name);
	}
	// /////////////////////////////////////////////////////
	// Function Analyser:
	/**
	 * this array stores the parameters of a Function
	 */
	static HashMap<String, Function> functions = new HashMap<String, Function>();
	/**
	 * puts a Function into a Hashtable
	 * 
	 * @param f
	 *            Function name
	 * @param result
	 *            Function
	 */
	public static void putFunction(String f, Function result) {
		// A second put under the same name replaces the earlier Function.
		functions.put(f, result);
	}
	/**
	 * gets a Function from a Hashtable
	 * 
	 * @param f
	 *            Function name
	 * @return the Function result
	 */
	public static Function getFunction(String f) {
		return functions.get(f);
	}
	/**
	 * Matches by name suffix, so "box" also finds a list named "bigbox"; the first list in order
	 * wins, and -1 means none.
	 */
	public static int getIndex(ArrayList<DisplayList> dls, String name) {
		for (DisplayList d : dls)
			if (d.name.endsWith(name))
				return d.index;
		return -1;
	}
	/**
	 * Shared random source for the "a:b" and "a..b" ranges in fl and flOnly.
	 */
	static Random rand = new Random();
	/**
	 * Null or empty text gives 0. After constant resolution the text goes to the expression
	 * analyser; only if that throws NumberFormatException are a plain float, then "a:b", then
	 * "a..b" tried. A range gives a uniform value from a up to b: "0.5:1.5" is 0.5 plus a random
	 * fraction of 1.0, and its ends pass through fl, so they may be constants.
	 */
	public static float fl(String s) {
		if (s == null)
			return 0;
		if (s.length() == 0)
			return 0;
		s = getConstantOrName(s);
		// Lisp like expresseion?
		try {
			return Communicator.expression.analyseFunktion(s, 0);
		} catch (NumberFormatException e) {
			// normal flt?
			try {
				return Float.parseFloat(s);
			} catch (NumberFormatException e2) {
				// 0.5:1.5
				try {
					String[] a = makePars(s, "[:]");
					// With other than two parts, parseFloat(s) throws again, which moves on to the
					// ".." form.
					if (a.length == 2) {
						float x0 = fl(a[0]);
						float x1 = fl(a[1]);
						System.out.println("from = " + x0 + ", to = " + x1);
						return x0 + ((rand.nextFloat() * (x1 - x0)));
					} else {
						return Float.parseFloat(s);
					}
				} catch (NumberFormatException e3) {
					// 0.5..1.5
					try {
						String[] a = makePars(s, "[.]{2}");
						if (a.length == 2) {
							float x0 = fl(a[0]);
							float x1 = fl(a[1]);
							return x0 + ((rand.nextFloat() * (x1 - x0)));
						} else {
							return Float.parseFloat(s);
						}
					} catch (NumberFormatException e4) {
						// Last fallback: whatever the analyser returns or throws here becomes the
						// result of fl.
						return Communicator.expression.analyseFunktion(s, 0);
					}
				}
			}
		}
	}
	/**
	 * Returns text rather than a float: the analysed number when the analyser reports no error,
	 * the resolved text itself when errorFound is set, and "" if the analyser throws
	 * NumberFormatException; null gives "0".
	 */
	public static String flNoError(String s) {
		if (s == null)
			return "0";
		s = getConstantOrName(s);
		// Lisp like expresseion?
		try {
			float x = Communicator.expression.analyseFunktion(s, 0);
			if(Communicator.expression.errorFound)
				return s;
			else
				return x+"";
		} catch (NumberFormatException e) {
		}
		return "";
	}
	/**
	 * Unlike fl, this never sends the whole text to the expression analyser. It accepts only a
	 * plain float or an "a..b" range and otherwise throws NumberFormatException; the range ends
	 * still go through fl.
	 */
	public static float flOnly(String s) throws NumberFormatException {
		if (s == null)
			return 0;
		s = getConstantOrName(s);
		// normal float?
		try {
			return Float.parseFloat(s);
		} catch (NumberFormatException e2) {
			// 0.5..1.5
			try {
				String[] a = makePars(s, "[.]{2}");
				if (a.length == 2) {
					float x0 = fl(a[0]);
					float x1 = fl(a[1]);
					return x0 + ((rand.nextFloat() * (x1 - x0)));
				} else {
					return Float.parseFloat(s);
				}
			} catch (NumberFormatException e3) {
				throw new NumberFormatException("neither number nor random number");
			}
		}
	}
	/**
	 * Truncates toward zero, so "2.7" gives 2 and "-2.7" gives -2.
	 */
	public static int in(String s) {
		return (int) fl(s);
	}
	/**
	 * Returns the first character in lower case, or a blank for empty text.
	 */
	public static char ch(String s) {
		if (s.length() <= 0)
			return ' ';
		return s.toLowerCase().charAt(0);
	}
	/**
	 * Reads the second token. A missing token gives false silently, and an unknown word reports an
	 * error and gives false.
	 */
	public static boolean isTrueFalseAt2(String pfpars) {
		String[] a = makePars(pfpars);
		if (a.length >= 2) {
			if (a[1].equalsIgnoreCase("true"))
				return true;
			else if (a[1].equalsIgnoreCase("false"))
				return false;
			else
				MakeDisplayList.error(0, "true or false expected");
		}
		return false;
	}
	/**
	 * Looks up the line whose first word is pfString and reads its true/false value; a missing
	 * line gives false.
	 */
	public static boolean findIsTrueFalse(String pfString, String[] s0) {
		boolean isIndVA = false;
		int indVA;
		indVA = find(s0, pfString);
		if (indVA >= 0) {
			isIndVA = isTrueFalseAt2(s0[indVA]);
		}
		return isIndVA;
	}
	public static boolean isTrueFalse(String pfString) {
		if (pfString.equalsIgnoreCase("true"))
			return true;
		if (pfString.equalsIgnoreCase("false"))
			return false;
		MakeDisplayList.error(0, "true or false expected");
		return false;
	}
	/**
	 * Behaves exactly like isTrueFalse(String).
	 */
	public static boolean isTrueFalse(String pfString, int a) {
		if (pfString.equalsIgnoreCase("true"))
			return true;
		if (pfString.equalsIgnoreCase("false"))
			return false;
		MakeDisplayList.error(0, "true or false expected");
		return false;
	}
	/**
	 * textRenderer print for writing with loaded font
	 *
	 * @param x
	 *            x-position for text begin
	 * @param y
	 *            y-position for text
	 * @param red
	 *            color for text
	 * @param green
	 *            color for text
	 * @param blue
	 *            color for text
	 * @param alpha
	 *            transparency
	 * @param font
	 *            font name
	 * @param mode
	 *            font mode 0 (outline), 1 (fill), 2 (bitmap)
	 * @param size
	 *            font size
	 * @param line
	 *            text to write
	 */
	public static void textRenderer(int x, int y, float red, float green, float blue,
			float alpha, String font, int mode, int size, String line) {
		// Builds a TextContainer from these values; no reference to it is kept in this class.
		new TextContainer(x, y, red, green, blue, alpha, font, mode, size,
				line);
	}
	// ///////////////////////////////////////////////////////
	public static int compare(String pars) {
		// Maps word or symbol spellings to comparison functions, so "<=" and "lequal" both give
		// GL_LEQUAL. Any other text gives -1, which callers must check.
		if ("equal".equalsIgnoreCase(pars))
			return gl.GL_EQUAL;
		if ("lequal".equalsIgnoreCase(pars))
			return gl.GL_LEQUAL;
		if ("gequal".equalsIgnoreCase(pars))
			return gl.GL_GEQUAL;
		if ("less".equalsIgnoreCase(pars))
			return gl.GL_LESS;
		if ("greater".equalsIgnoreCase(pars))
			return gl.GL_GREATER;
		if ("notequal".equalsIgnoreCase(pars))
			return gl.GL_NOTEQUAL;
		if ("always".equalsIgnoreCase(pars))
			return gl.GL_ALWAYS;
		if ("never".equalsIgnoreCase(pars))
			return gl.GL_NEVER;
		if ("==".equalsIgnoreCase(pars))
			return gl.GL_EQUAL;
		if ("=".equalsIgnoreCase(pars))
			return gl.GL_EQUAL;
		if ("<=".equalsIgnoreCase(pars))
			return gl.GL_LEQUAL;
		if (">=".equalsIgnoreCase(pars))
			return gl.GL_GEQUAL;
		if ("<".equalsIgnoreCase(pars))
			return gl.GL_LESS;
		if (">".equalsIgnoreCase(pars))
			return gl.GL_GREATER;
		if ("!=".equalsIgnoreCase(pars))
			return gl.GL_NOTEQUAL;
		if ("<>".equalsIgnoreCase(pars))
			return gl.GL_NOTEQUAL;
		return -1;
	}
	/**
	 * Accepts singular and plural spellings; an unknown mode is reported and falls back to
	 * GL_TRIANGLE_STRIP.
	 */
	public static int makeMode(String mode) {
		// gl.GL_TRIANGLES:
		if ("trianglestrip".equalsIgnoreCase(mode))
			return gl.GL_TRIANGLE_STRIP;
		if ("triangles".equalsIgnoreCase(mode))
			return gl.GL_TRIANGLES;
		if ("triangle".equalsIgnoreCase(mode))
			return gl.GL_TRIANGLES;
		if ("trianglefan".equalsIgnoreCase(mode))
			return gl.GL_TRIANGLE_FAN;
		if ("trianglesfan".equalsIgnoreCase(mode))
			return gl.GL_TRIANGLE_FAN;
		if ("linestrip".equalsIgnoreCase(mode))
			return gl.GL_LINE_STRIP;
		if ("lineloop".equalsIgnoreCase(mode))
			return gl.GL_LINE_LOOP;
		if ("linesloop".equalsIgnoreCase(mode))
			return gl.GL_LINE_LOOP;
		if ("lines".equalsIgnoreCase(mode))
			return gl.GL_LINES;
		if ("line".equalsIgnoreCase(mode))
			return gl.GL_LINES;
		if ("points".equalsIgnoreCase(mode))
			return gl.GL_POINTS;
		if ("point".equalsIgnoreCase(mode))
			return gl.GL_POINTS;
		MakeDisplayList.error(0, 0,
				"error Primitve mode \"" + mode + "\" not defined!");
		return gl.GL_TRIANGLE_STRIP;
	}
	// ///////////////////////////////////////////////////////
	// Light for all in one
	public static float[] clearColor = { 0.2f, 0.4f, 0.2f, 1.0f };
	// Light:
	public static float[][][] lights = new float[8][][];
	public static float[] lightmodel = { 0.2f, 0.2f, 0.2f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f };
	/**
	 * add light with par0 into lights[n][ind]
	 * 
	 * @param pfInstruction
	 *            lines of the instruction
	 * @param par0
	 *            name of the parameter line to search
	 * @param ind
	 *            index of parameter (GL_POSITION, GL_DIFFUSE, ...)
	 * @param n
	 *            index of light
	 * @param posdir
	 */
	public static void setLight(String[] pfInstruction, String par0, int ind, int n, int posdir) {
		// Finds the line by its exact first word and fills lights[n][ind] with its values from
		// token 1 on; when posdir is 0 or more it overwrites the fourth value. lights[n] must
		// already be allocated, since reset leaves every slot null. A match at index 0 is skipped,
		// and more than four values overflow a freshly made array.
		int ind2 = find(pfInstruction, par0);
		if (ind2 < 0)
			return;
		String[] s = MakeDisplayList.makePars(pfInstruction[ind2]);
		if (ind2 > 0) {
			if (lights[n][ind] == null)
				lights[n][ind] = new float[4];
			for (int j = 1; j < s.length; j++) {
				lights[n][ind][j - 1] = Utility.fl(s[j]);
			}
			if (posdir >= 0)
				lights[n][ind][3] = posdir;
		}
	}
	/**
	 * Stores the passed array itself in lights[light][param] and hands it to glLightfv with n as
	 * the parameter name.
	 */
	public static void setLightfv(int light, int param, int n, float ...fs){
		lights[light][param]=fs;
		glLightfv(light, n, fs);
	}
	public static void setLightf(int light, int param, int n, float f){
		glLightf(light, n, f);
	}
	//////////////////////////////////////////
	// Create Map:
	public static void createHeatSigMap(){
		// Writes a 512×1 color ramp to heatsignature.png in the working directory and prints each
		// pixel as it is set. q = x/2 runs from 0 to 255, and each q covers two pixels, in four
		// bands of 64.
		int xS = 512;
		BufferedImage img2  = new BufferedImage(xS, 1, BufferedImage.TYPE_INT_RGB);
		WritableRaster rs = img2.getRaster();
		for (int x=0; x<xS; x++) {
			int q = (x/2);
			int[] pixel;
			// Band 1: blue rises from 0 to 252.
			if(q<64){
				int[] rgb = new int[3];
				rgb[2] = q*4;
				pixel=rgb;
				rs.setPixel(x, 0, pixel);
				System.out.println(q+": "+pixel[0]+", "+pixel[1]+", "+pixel[2]);
			}
			else if(q<128){
				// Band 2: green rises from 0 to 252 while blue falls from 255 to 3; for example, q
				// of 64 gives (0, 0, 255).
				int[] rgb = new int[3];
				rgb[1] = 4*q-256;
				rgb[2] = 511-q*4;
				pixel=rgb;
				rs.setPixel(x, 0, pixel);
				System.out.println(q+": "+pixel[0]+", "+pixel[1]+", "+pixel[2]);
			}
			else if(q<192){
				// Band 3: red rises from 0 to 252 with green at 255.
				int[] rgb = new int[3];
				rgb[0] = q*4-512;
				rgb[1] = 255;
				pixel=rgb;
				rs.setPixel(x, 0, pixel);
				System.out.println(q+": "+pixel[0]+", "+pixel[1]+", "+pixel[2]);
			}
			else{
				// Band 4: red stays at 255 while green falls from 255 to 3; for example, q of 255
				// gives (255, 3, 0).
				int[] rgb = new int[3];
				rgb[0] = 255;
				rgb[1] = 1023-4*q;
				pixel=rgb;
				rs.setPixel(x, 0, pixel);
				System.out.println(q+": "+pixel[0]+", "+pixel[1]+", "+pixel[2]);
			}
		}

		// Write the image to a file.
		try {
			// A write failure is only printed; the method does not report it to its caller.
			ImageIO.write(img2, "png",
					new File("heatsignature" + ".png"));
		} catch(IOException e) {
			e.printStackTrace();
		}
	
	}
	///////////////////////////////////////////////////////////
	//Glut:
	static GLUT glut = new GLUT();
	// //////////////////////////////////////////////////////////
	// Help functions here now:
	public static final float PI = 3.1415927f;

	/**
	 * The lower-case helpers take radians and return float.
	 */
	public static float cos(double a) {
		return (float) Math.cos(a);
	}

	public static float sin(double a) {
		return (float) Math.sin(a);
	}

	public static float abs(double a) {
		return (float) Math.abs(a);
	}

	public static float sqrt(double a) {
		return (float) Math.sqrt(a);
	}

	/**
	 * Squares the argument, so 3 gives 9.
	 */
	public static float quadrat(double a) {
		return (float) (a * a);
	}

	public static float max(double a, double b) {
		return (float) Math.max(a, b);
	}

	public static float min(double a, double b) {
		return (float) Math.min(a, b);
	}

	/**
	 * The upper-case trig helpers work in degrees: COS(60) is 0.5 and ACOS(0.5) is 60, within
	 * float rounding.
	 */
	public static float COS(double a) {
		return (float) Math.cos(Math.toRadians(a));
	}
	public static float ACOS(double a) {
		return (float) Math.toDegrees(Math.acos(a));
	}

	public static float SIN(double a) {
		return (float) Math.sin(Math.toRadians(a));
	}
	public static float ASIN(double a) {
		return (float) Math.toDegrees(Math.asin(a));
	}

	public static float TAN(double a) {
		return (float) Math.tan(Math.toRadians(a));
	}
	public static float ATAN(double a) {
		return (float) Math.toDegrees(Math.atan(a));
	}
	/**
	 * Arguments follow Math.atan2 order (y, x), so ATAN2(1, 0) gives 90.
	 */
	public static float ATAN2(double a, double b) {
		return (float) Math.toDegrees(Math.atan2(a, b));
	}
	public static void drawError(String s){
		// Reads one pending error code. 0 means none and prints nothing; otherwise s is printed as
		// a prefix on the same line as the error name.
		int er = gl.glGetError();
		if(er==0)
			return;
		System.out.print(s);
		drawError(er);
	}
	public static void drawError(int er){
		if(er==0)
			return;
		// Known codes print their GL names, and any other code prints its number.
		switch (er) {
		case GL.GL_INVALID_ENUM:
			System.out.println("GL_INVALID_ENUM");
			break;
		case GL.GL_TABLE_TOO_LARGE:
			System.out.println("GL_TABLE_TOO_LARGE");
			break;
		case GL.GL_INVALID_VALUE:
			System.out.println("GL_INVALID_VALUE");
			break;
		case GL.GL_INVALID_OPERATION:
			System.out.println("GL_INVALID_OPERATION");
			break;
		case GL.GL_STACK_OVERFLOW:
			System.out.println("GL_STACK_OVERFLOW");
			break;
		case GL.GL_STACK_UNDERFLOW:
			System.out.println("GL_STACK_UNDERFLOW");
			break;
		case GL.GL_OUT_OF_MEMORY:
			System.out.println("GL_OUT_OF_MEMORY");
			break;
		default:
			System.out.println("error number = "+er);
			break;
		}
	}
	// ///////////////////////////////////////////////////////
	// Instruction table: instruction name -> instruction
	static HashMap<String, instructions> instructionTable = null;
	/**
	 * Built once on the first call; later calls return at once. Keys are lower case, so a lookup
	 * only matches a lowercased name, and several spellings share one constant, such as
	 * "quad_strip" and "quadstrip".
	 */
	protected static final void initInstrTable() {
		if (instructionTable != null)
			return;
		instructionTable = new HashMap<String, instructions>(40);
		instructionTable.put("cube", instructions.cube);
		instructionTable.put("slope", instructions.slope);
		instructionTable.put("sphere", instructions.sphere);
		instructionTable.put("gear", instructions.gear);
		instructionTable.put("board", instructions.board);
		instructionTable.put("circle", instructions.circle);
		instructionTable.put("polygon", instructions.polygon);
		instructionTable.put("points", instructions.points);
		instructionTable.put("lines", instructions.lines);
		instructionTable.put("linestrip", instructions.linestrip);
		instructionTable.put("lineloop", instructions.lineloop);
		instructionTable.put("quads", instructions.quads);
		instructionTable.put("quadstrip", instructions.quadstrip);
		instructionTable.put("quad_strip", instructions.quadstrip);
		instructionTable.put("triangles", instructions.triangles);
		instructionTable.put("trianglestrip", instructions.trianglestrip);
		instructionTable.put("triangle_strip", instructions.trianglestrip);
		instructionTable.put("trianglefan", instructions.trianglefan);
		instructionTable.put("triangle_fan", instructions.trianglefan);
		instructionTable.put("tessalation", instructions.tessalation);
		instructionTable.put("bezier", instructions.bezier);
		instructionTable.put("torus", instructions.torus);
		instructionTable.put("glutobject", instructions.glutobject);
		instructionTable.put("quadric", instructions.gluquadric);
		instructionTable.put("gluquadric", instructions.gluquadric);
		instructionTable.put("call", instructions.call);
		instructionTable.put("cone", instructions.cone);
		instructionTable.put("ellipse", instructions.ellipse);
		instructionTable.put("pipe", instructions.pipe);
		instructionTable.put("skybox", instructions.skybox);
		instructionTable.put("heightmap", instructions.heightmap);
		instructionTable.put("height_map", instructions.heightmap);
		instructionTable.put("light", instructions.light);
		instructionTable.put("lightmodel", instructions.lightmodel);
		instructionTable.put("light_model", instructions.lightmodel);
		// "settings" is one more spelling for lightmodel.
		instructionTable.put("settings", instructions.lightmodel);
		instructionTable.put("origin", instructions.origin);
		instructionTable.put("arrow", instructions.arrow);
		instructionTable.put("output", instructions.output);
		instructionTable.put("constant", instructions.constant);
		instructionTable.put("standard", instructions.standard);
		instructionTable.put("parameter", instructions.parameter);
		instructionTable.put("blend", instructions.blend);
		instructionTable.put("fog", instructions.fog);
		instructionTable.put("vertexshader", instructions.vertexShader);
		instructionTable.put("fragmentshader", instructions.fragmentShader);
		instructionTable.put("function", instructions.function);
		instructionTable.put("finish", instructions.finish);
		instructionTable.put("openglconstant", instructions.openGLConstants);
		instructionTable.put("openglconstants", instructions.openGLConstants);
		instructionTable.put("opengl_constant", instructions.openGLConstants);
		instructionTable.put("opengl_constants", instructions.openGLConstants);
		instructionTable.put("drawnormals", instructions.drawNormals);
		instructionTable.put("draw_normals", instructions.drawNormals);
		instructionTable.put("keys", instructions.keys);
		instructionTable.put("depthtest", instructions.depthtest);
		// depthmask, depthfunc, cleardepth and clear_depth all map to depthtest.
		instructionTable.put("depthmask", instructions.depthtest);
		instructionTable.put("depthfunc", instructions.depthtest);
		instructionTable.put("cleardepth", instructions.depthtest);
		instructionTable.put("clear_depth", instructions.depthtest);
		instructionTable.put("text", instructions.textRenderer);
		instructionTable.put("textrenderer", instructions.textRenderer);
		instructionTable.put("bump", instructions.bumpMap);
		instructionTable.put("bumpmap", instructions.bumpMap);
		instructionTable.put("normalmap", instructions.bumpMap);
		instructionTable.put("camera", instructions.camera);
		instructionTable.put("mirror", instructions.mirror);
		instructionTable.put("comment", instructions.comment);
		// "//" lets a comment line be looked up like any other instruction.
		instructionTable.put("//", instructions.comment);
		instructionTable.put("maketexture", instructions.makeTexture);
		instructionTable.put("column", instructions.column);
		instructionTable.put("shadow", instructions.shadow);
		instructionTable.put("vbo", instructions.vbo);
		instructionTable.put("vbomesh", instructions.vbomesh);
		instructionTable.put("getpixels", instructions.getpixels);
		instructionTable.put("clipping", instructions.clipping);
		// "3d" is an alias of stereo.
		instructionTable.put("3d", instructions.stereo);
		instructionTable.put("stereo", instructions.stereo);
		instructionTable.put("colormaterial", instructions.colormaterial);
		instructionTable.put("disc", instructions.disc);
	}
	// ///////////////////////////////////////////////////////
	// Shader programs:
	static class CompileShaderPrograms {
		/**
		 * Handles shared by all methods of this class. startVertexShader and startFragmentShader
		 * create the two shaders, makePrograms links the program, and every name-based uniform
		 * setter queries that program.
		 */
		static int myProgram = 0;
		static int myVertexShader = 0;
		static int myFragmentShader = 0;
		/**
		 * Set by makePrograms from each shader's compile status.
		 */
		static boolean noErrorInSourceVertexShader = false;
		static boolean noErrorInSourceFragmentShader = false;

		/**
		 * Both start methods must have run first, so that the shader handles exist. Each string is
		 * passed with its length, so no terminators are needed. The program is created only when
		 * both shaders compile and is put in use when linking succeeds; the validation result is
		 * printed but does not prevent glUseProgramObjectARB.
		 */
		public static void makePrograms(String[] strings, String[] fragmentString) {
			int[] n = new int[strings.length];
			for (int i = 0; i < strings.length; i++)
				n[i] = strings[i].length();
			Utility.gl.glShaderSourceARB(myVertexShader, strings.length, strings, n, 0);
			int[] m = new int[fragmentString.length];
			for (int i = 0; i < fragmentString.length; i++)
				m[i] = fragmentString[i].length();
			Utility.gl.glShaderSourceARB(myFragmentShader, fragmentString.length, fragmentString, m, 0);
			Utility.gl.glCompileShaderARB(myVertexShader);
			Utility.gl.glCompileShaderARB(myFragmentShader);
			noErrorInSourceVertexShader = noErrorInSource(myVertexShader);
			noErrorInSourceFragmentShader = noErrorInSource(myFragmentShader);
			if (noErrorInSourceVertexShader && noErrorInSourceFragmentShader) {
				myProgram = Utility.gl.glCreateProgramObjectARB();
				Utility.gl.glAttachObjectARB(myProgram, myVertexShader);
				Utility.gl.glAttachObjectARB(myProgram, myFragmentShader);
				Utility.gl.glLinkProgramARB(myProgram);
				boolean b = noErrorInProgram(myProgram);
				if (b) {
					noErrorInProgramValidate(myProgram);
					Utility.gl.glUseProgramObjectARB(myProgram);
				}
			}
		}

		/**
		 * Reads the compile status and, on failure, prints the info log up to the length the
		 * driver reports, each byte as a character. Returns true only for a non-zero status.
		 */
		static boolean noErrorInSource(int n) {
			int[] suc = new int[1];
			Utility.gl.glGetObjectParameterivARB(n, gl.GL_OBJECT_COMPILE_STATUS_ARB, suc, 0);
			if (suc[0] == 0) {
				int[] len = new int[1];
				System.out.println("Error in Vertex/Fragment Shader compilation!");
				Utility.gl.glGetObjectParameterivARB(n, gl.GL_OBJECT_INFO_LOG_LENGTH_ARB, len, 0);
				byte[] log = new byte[len[0]];
				int[] len2 = new int[1];
				Utility.gl.glGetInfoLogARB(n, len[0], len2, 0, log, 0);
				for (int i = 0; i < len2[0]; i++)
					System.out.print((char) log[i]);
			} else
				System.out.println("No Error in Vertex Shader compilation!");
			if (suc[0] != 0)
				return true;
			return false;
		}

		/**
		 * Same pattern as noErrorInSource, applied to the link status.
		 */
		static boolean noErrorInProgram(int n) {
			int[] suc = new int[1];
			Utility.gl.glGetObjectParameterivARB(n, gl.GL_OBJECT_LINK_STATUS_ARB, suc, 0);
			if (suc[0] == 0) {
				int[] len = new int[1];
				System.out.println("Error in Program!");
				Utility.gl.glGetObjectParameterivARB(n, gl.GL_OBJECT_INFO_LOG_LENGTH_ARB, len, 0);
				byte[] log = new byte[len[0]];
				int[] len2 = new int[1];
				Utility.gl.glGetInfoLogARB(n, len[0], len2, 0, log, 0);
				for (int i = 0; i < len2[0]; i++)
					System.out.print((char) log[i]);
			} else
				System.out.println("No Error in Program!");
			if (suc[0] != 0)
				return true;
			return false;
		}

		/**
		 * The validation log is read into a fixed 100-byte buffer, so a longer log is cut at 100
		 * characters; the reported length is printed first.
		 */
		static boolean noErrorInProgramValidate(int n) {
			int[] suc = new int[1];
			Utility.gl.glGetObjectParameterivARB(n, gl.GL_OBJECT_VALIDATE_STATUS_ARB, suc, 0);
			if (suc[0] == 0) {
				int[] len = new int[1];
				System.out.println("Error in Program validate!");
				Utility.gl.glGetObjectParameterivARB(n, gl.GL_OBJECT_INFO_LOG_LENGTH_ARB, len, 0);
				System.out.println("lne=" + len[0]);
				len[0] = 100;
				byte[] log = new byte[len[0]];
				int[] len2 = new int[1];
				Utility.gl.glGetInfoLogARB(n, len[0], len2, 0, log, 0);
				for (int i = 0; i < len2[0]; i++)
					System.out.print((char) log[i]);
				System.out.println("len2=" + len2[0]);
			} else
				System.out.println("No Error in Program validate!");
			if (suc[0] != 0)
				return true;
			return false;
		}

		/**
		 * The name-based setters look the location up in myProgram on each call and print a
		 * message on -1. The int overloads take a location kept from an earlier call and skip the
		 * lookup. This one sends one vec3 from var[0..2].
		 */
		static int setShaderVariable(String name, float[] var) {
			int uniformLoc = Utility.gl.glGetUniformLocationARB(myProgram, name);
			if (uniformLoc != -1)
				Utility.gl.glUniform3fvARB(uniformLoc, 1, var, 0);
			else
				System.out.println("Variable " + name + " not found!");
			return uniformLoc;
		}

		static int setShaderVariable(int uniformLoc, float[] var) {
			Utility.gl.glUniform3fvARB(uniformLoc, 1, var, 0);
			return uniformLoc;
		}

		/**
		 * Sets a vec2 uniform from two floats.
		 */
		static int setShaderVariable(String name, float var1, float var2) {
			int uniformLoc = Utility.gl.glGetUniformLocationARB(myProgram, name);
			if (uniformLoc != -1)
				Utility.gl.glUniform2fARB(uniformLoc, var1, var2);
			else
				System.out.println("Variable " + name + " not found!");
			return uniformLoc;
		}

		static int setShaderVariable(int uniformLoc, float var1, float var2) {
			Utility.gl.glUniform2fARB(uniformLoc, var1, var2);
			return uniformLoc;
		}

		static int setShaderVariable(String name, float var1, float var2, float var3) {
			int uniformLoc = Utility.gl.glGetUniformLocationARB(myProgram, name);
			if (uniformLoc != -1)
				Utility.gl.glUniform3fARB(uniformLoc, var1, var2, var3);
			else
				System.out.println("Variable " + name + " not found!");
			return uniformLoc;
		}

		static int setShaderVariable(int uniformLoc, float var1, float var2, float var3) {
			Utility.gl.glUniform3fARB(uniformLoc, var1, var2, var3);
			return uniformLoc;
		}

		/**
		 * n counts vec2 elements, so var needs 2·n floats.
		 */
		static int setShaderVariable(String name, int n, float[] var) {
			int uniformLoc = Utility.gl.glGetUniformLocationARB(myProgram, name);
			if (uniformLoc != -1)
				Utility.gl.glUniform2fvARB(uniformLoc, n, var, 0);
			else
				System.out.println("Variable " + name + " not found!");
			return uniformLoc;
		}

		static int setShaderVariable(int uniformLoc, int n, float[] var) {
			Utility.gl.glUniform2fvARB(uniformLoc, n, var, 0);
			return uniformLoc;
		}

		/**
		 * Sends one 3×3 matrix from nine floats; b asks GL to transpose it.
		 */
		static int setShaderMatrix(String name, float[] var, boolean b) {
			int uniformLoc = Utility.gl.glGetUniformLocationARB(myProgram, name);
			if (uniformLoc != -1)
				Utility.gl.glUniformMatrix3fvARB(uniformLoc, 1, b, var, 0);
			else
				System.out.println("Variable " + name + " not found!");
			return uniformLoc;
		}

		static int setShaderMatrix(int uniformLoc, float[] var, boolean b) {
			Utility.gl.glUniformMatrix3fvARB(uniformLoc, 1, b, var, 0);
			return uniformLoc;
		}

		/**
		 * Integer form, as used for sampler unit numbers.
		 */
		static int setShaderVariable(String name, int var) {
			int uniformLoc = Utility.gl.glGetUniformLocationARB(myProgram, name);
			if (uniformLoc != -1)
				Utility.gl.glUniform1iARB(uniformLoc, var);
			else
				System.out.println("Variable " + name + " not found!");
			return uniformLoc;
		}

		static int setShaderVariable(int uniformLoc, int var) {
			Utility.gl.glUniform1iARB(uniformLoc, var);
			return uniformLoc;
		}

		/**
		 * Looks up an attribute location rather than a uniform and sets a single float; -1 means
		 * the attribute is absent or inactive.
		 */
		static int vertexAttribut(String name, float value) {
			int uniformLoc = Utility.gl.glGetAttribLocation(myProgram, name);
			if (uniformLoc != -1)
				Utility.gl.glVertexAttrib1fARB(uniformLoc, value);
			else
				System.out.println("Variable " + name + " not found!");
			return uniformLoc;
		}

		static void vertexAttribut(int name, float value) {
			Utility.gl.glVertexAttrib1fARB(name, value);
		}

		static int setShaderVariable(String name, float var) {
			int uniformLoc = Utility.gl.glGetUniformLocationARB(myProgram, name);
			if (uniformLoc != -1)
				Utility.gl.glUniform1fARB(uniformLoc, var);
			else
				System.out.println("Variable " + name + " not found!");
			return uniformLoc;
		}

		static int setShaderVariable(int uniformLoc, float var) {
			Utility.gl.glUniform1fARB(uniformLoc, var);
			return uniformLoc;
		}

		/**
		 * Creates the vertex shader object that makePrograms later fills and compiles; always
		 * returns 0.
		 */
		public static int startVertexShader(String[] sss) {
			myVertexShader = Utility.gl.glCreateShaderObjectARB(gl.GL_VERTEX_SHADER_ARB);
			selectProg(sss);
			return 0;
		}

		/**
		 * Creates the fragment shader object that makePrograms later fills and compiles; always
		 * returns 0.
		 */
		public static int startFragmentShader(String[] sss) {
			myFragmentShader = Utility.gl.glCreateShaderObjectARB(gl.GL_FRAGMENT_SHADER_ARB);
			selectProg(sss);
			return 0;
		}

		/**
		 * takes the lines after "startProgram"
		 */
		private static String[] selectProg(String[] sss) {
			// find returns -1 when there is no "startProgram" line, so an index of 0 means absent
			// and gives null. Otherwise the lines after it are copied, so ["x", "startProgram",
			// "a", "b"] gives ["a", "b"].
			int index = Utility.find(sss, "startProgram") + 1;
			if (index <= 0)
				return null;
			String[] ss = new String[sss.length - index];
			for (int i = index; i < sss.length; i++)
				ss[i - index] = sss[i];
			return ss;
		}
	}
}
