package graphic;

import java.io.BufferedReader;
import java.util.ArrayList;

import mains.Communicator;

public class MakeDisplayList extends Utility {

	// Blending
	public static int blendSrc = 0;

	public static int blendDest = 0;

	public static int blendSrcAlpha = 0;

	public static int blendDestAlpha = 0;

	public static int blendEqu = 32774;

	public static int blendEquAlpha = 32774;

	public static int blendLogOps = 1;

	public static float[] blendColor = { 1f, 1f, 1f, .5f };

	public static boolean isBlend = false;

	public static boolean isBlendSeperate = false;

	public static boolean isBlendLogOp = false;

	public static boolean isBlendDithering = false;

	public static boolean isBlendAntialiasing = false;

	public static boolean isBlendMultisample = false;

	public static boolean isBlendColor = false;

	public static String[] blendDestSource = { "0", "1", "S", "1-S", "D", "1-D", "SA", "1-SA",
			"DA", "1-DA", "C", "1-C", "CA", "1-CA", "SAsat" };

	public static String[] blendDestSource2 = { "zero", "one", "source",
			"1-source", "destination", "1-destination", "sourceAlpha",
			"1-sourceAlpha", "destinationAlpha", "1-destinationAlpha",
			"ConstantColor", "1-ConstantColor", "ConstantColorAlpha",
			"1-ConstantColorAlpha", "SourceAlphaSaturate" };

	public static int[] blendDestSourceF;

	// pairs of logic operation name and its OpenGL value
	public static String[] blendLogOp;

	/*
	 * Blending
	 */
	public static int startBlending(String[] sss) {
		// blend off
		String[] strings = makePars(sss[0]);
		boolean blend = true;
		// Only a literal "false" as the second token turns blending off; a missing token or any
		// other word turns it on.
		if ((strings.length >= 2) && ("false".equalsIgnoreCase(strings[1]))) {
			blend = false;
			isBlend = false;
		} else {
			isBlend = true;
		}
		// Option lookups accept only an index above 0, because entry 0 is the blend line itself,
		// which carries the on/off flag.
		int indFunc = find(sss, "function");
		// The display list is started before any gl call below so that those calls come after it;
		// its index is what this method returns.
		int ind = startDisplayList();
		if (indFunc > 0) {
			strings = makePars(sss[indFunc]);
			if ((strings.length < 3)) {
				error(0, "blend function requires 2 parameter values source destination");
			} else {
				blendSrc = blendDestSource(strings[1]);
				blendDest = blendDestSource(strings[2]);
			}
			// This runs even when too few values were given, and then reuses the previous blendSrc
			// and blendDest.
			glBlendFunc(blendSrc, blendDest);
		}
		// These flags are reset on every call, so they describe only the options given this time.
		isBlendSeperate = false;
		indFunc = find(sss, "funcseparate");
		if (indFunc < 0)
			indFunc = find(sss, "functionseparate");
		if (indFunc < 0)
			indFunc = find(sss, "function_separate");
		if (indFunc > 0) {
			strings = makePars(sss[indFunc]);
			if ((strings.length < 5)) {
				error(0,
						"blendFuncSeparate requires 4 parameter values source destination");
			} else {
				blendSrc = blendDestSource(strings[1]);
				blendDest = blendDestSource(strings[2]);
				blendSrcAlpha = blendDestSource(strings[3]);
				blendDestAlpha = blendDestSource(strings[4]);
			}
			glBlendFuncSeparate(blendSrc, blendDest, blendSrcAlpha,
					blendDestAlpha);
		}
		int ind2 = find(sss, "equation");
		if (ind2 > 0) {
			strings = makePars(sss[ind2]);
			if ((strings.length < 2)) {
				error(0,
						"blend equation requires 1 parameter value");
			} else {
				blendEqu = blendEqu(strings[1]);
				glBlendEquation(blendEqu);
			}
		}
		ind2 = find(sss, "equationseparate");
		if (ind2<0)
			ind2 = find(sss, "equation_separate");
		if (ind2 > 0) {
			strings = makePars(sss[ind2]);
			if ((strings.length < 3)) {
				error(0, "blendEquationSeparate requires 2 parameter values");
			} else {
				blendEqu = blendEqu(strings[1]);
				blendEquAlpha = blendEqu(strings[2]);
				Utility.glBlendEquationSeparate(blendEqu, blendEquAlpha);
				isBlendSeperate = true;
			}
		}
		isBlendColor = false;
		int ind5 = find(sss, "color");
		if (ind5 > 0) {
			strings = makePars(sss[ind5]);
			if ((strings.length < 5)) {
				error(0,
						"blendColor requires 4 parameter values red green blue alpha");
			} else {
				for (int i = 0; i < 4; i++)
					blendColor[i] = fl(strings[i + 1]);
				glBlendColor(blendColor[0], blendColor[1], blendColor[2],
						blendColor[3]);
				isBlendColor = true;
			}
		}
		isBlendLogOp = false;
		ind2 = find(sss, "logOp");
		if (ind2 < 0)
			ind2 = find(sss, "logicOp");
		if (ind2 < 0)
			ind2 = find(sss, "logic_Op");
		if (ind2 > 0) {
			strings = makePars(sss[ind2]);
			if ((strings.length < 2)) {
				error(0,
						"logicOp requires 1 parameter value: clear, and, ...");
			} else {
				blendLogOps = blendLogOp(strings[1]);
				glLogicOp(blendLogOps);
				logOp(blend);
				isBlendLogOp = true;
			}
		}
		isBlendDithering = false;
		ind2 = find(sss, "dithering");
		if (ind2 > 0) {
			strings = makePars(sss[ind2]);
			if ((strings.length < 2)) {
				error(0,
						"blend dithering requires 1 parameter value true/false");
			} else {
				// The true/false test reads the raw entry, not the parsed tokens.
				if (isTrueFalseAt2(sss[ind2])) {
					glEnable(3024);
					isBlendDithering = true;
				} else
					glDisable(3024);
			}
		}
		isBlendAntialiasing = false;
		ind5 = find(sss, "antialiasing");
		if (ind5 > 0) {
			strings = makePars(sss[ind5]);
			if ((strings.length < 3)) {
				error(0,
						"blend antialiasing requires 2 parameter values: true|false points|lines|polygon|all");
			} else {
				if (isTrueFalseAt2(sss[ind5])) {
					if ("points".equalsIgnoreCase(strings[2]))
						pointSmooth();
					else if ("lines".equalsIgnoreCase(strings[2]))
						lineSmooth();
					else if ("polygon".equalsIgnoreCase(strings[2]))
						polygonSmooth();
					else if ("all".equalsIgnoreCase(strings[2]))
						smooth();
					else
						error(0,
							"blend antialiasing requires 2 parameter values: true|false points|lines|all");
				} else {
					// When disabling, any target other than points, lines or polygon turns off all
					// three.
					if ("points".equalsIgnoreCase(strings[2]))
						noPointSmooth();
					else if ("lines".equalsIgnoreCase(strings[2]))
						noLineSmooth();
					else if ("polygon".equalsIgnoreCase(strings[2]))
						noPolygonSmooth();
					else
						noSmooth();
				}
				// This is set whenever two values are given, whether smoothing was enabled or
				// disabled.
				isBlendAntialiasing = true;
			}
		}
		isBlendMultisample = false;
		ind5 = find(sss, "multisample");
		if (ind5 > 0) {
			// SAMPLE_BUFFERS must be 1 for multisampling
			if (getInteger(32936) == 1) {
				strings = makePars(sss[ind5]);
				if ((strings.length < 2))
					error(0,
							"blend multisample requires 1 parameter values: true|false");
				else {
					if (isTrueFalseAt2(sss[ind5])) {
						glEnable(32925);
						isBlendMultisample = true;
					} else
						glDisable(32925);
				}
			} else
				error(0,
						"blend multisample SAMPLE_BUFFERS is not 1; MultiSample not possible.");
		}
		// The blend on/off state is applied last, after every function, equation and option above
		// has been set.
		depthTestFuncMask(sss);
		blend(blend);
		return ind;
	}

	static void polygonSmooth() {
		glEnable(2881);
		glEnable(3042);
		// This sets the blend function directly, so blendSrc and blendDest keep their earlier
		// values.
		glBlendFunc(770, 771);
		// Each glHint replaces the hint for the same target, so the last value is the one left
		// set.
		glHint(3155, 4354);
		glHint(3155, 4353);
		glHint(3155, 4352);
	}

	static void noPolygonSmooth() {
		glDisable(2881);
	}

	static void lineSmooth() {
		glEnable(2848);
		glEnable(3042);
		glBlendFunc(770, 771);
		glHint(3154, 4354);
		glHint(3154, 4353);
		glHint(3154, 4352);
	}

	static void noLineSmooth() {
		glDisable(2848);
	}

	static void pointSmooth() {
		glEnable(2832);
		glEnable(3042);
		glBlendFunc(770, 771);
		glHint(3153, 4354);
		glHint(3153, 4353);
		glHint(3153, 4352);
	}

	static void noPointSmooth() {
		glDisable(2832);
	}

	static void smooth() {
		lineSmooth();
		pointSmooth();
		polygonSmooth();
	}

	static void noSmooth() {
		noLineSmooth();
		noPointSmooth();
		noPolygonSmooth();
	}

	/**
	 * Several spellings map to the same value. An unknown name is reported, and 0 is returned.
	 */
	public static int blendEqu(String string2) {
		if ("add".equalsIgnoreCase(string2))
			return 32774;
		else if ("subtract".equalsIgnoreCase(string2))
			return 32778;
		else if ("revers".equalsIgnoreCase(string2))
			return 32779;
		else if ("invers".equalsIgnoreCase(string2))
			return 32779;
		else if ("reverssubtract".equalsIgnoreCase(string2))
			return 32779;
		else if ("revers_subtract".equalsIgnoreCase(string2))
			return 32779;
		else if ("min".equalsIgnoreCase(string2))
			return 32775;
		else if ("max".equalsIgnoreCase(string2))
			return 32776;
		else if ("logicop".equalsIgnoreCase(string2))
			return 3057;
		else if ("logic_op".equalsIgnoreCase(string2))
			return 3057;
		else
			error(0,
					"blend equation requires parameter value add, subtract, reverse, min, max, logicop");
		return 0;
	}

	/**
	 * Matches the short or long name case-insensitively. blendDestSourceF must be filled,
	 * index-aligned with both name arrays, before this is called. No match returns 0 without an
	 * error.
	 */
	public static int blendDestSource(String string2) {
		for (int i = 0; i < blendDestSource.length; i++) {
			if ((blendDestSource[i].equalsIgnoreCase(string2))
					|| (blendDestSource2[i].equalsIgnoreCase(string2)))
				return blendDestSourceF[i];
		}
		return 0;
	}

	public static int blendLogOp(String string2) {
		// blendLogOp is a flat list of name/value pairs. The value must be a decimal integer, or
		// parseInt throws. A trailing name without a value is never matched.
		for (int i = 1; i < blendLogOp.length; i += 2) {
			if (blendLogOp[i - 1].equalsIgnoreCase(string2))
				return Integer.parseInt(blendLogOp[i]);
		}
		error(0,
				"blend logicOp requires parameter value clear, and, ...");
		return 0;
	}

	/**
	 * Saved caller state for nested program-file calls. setProgramState pushes and
	 * resetProgramState pops, so calls unwind last in, first out.
	 */
	static class ProgramFile {

		private static ArrayList<ProgramFile> programfiles = new ArrayList<ProgramFile>();
		public ArrayList<String> actualParameters = new ArrayList<String>();
		BufferedReader programFile;
		String input;
		int lineNumber;

		static ProgramFile setProgramState(String[] sss, BufferedReader inProgramFile, String standardInput) {
			ProgramFile pf = new ProgramFile();
			pf.programFile = inProgramFile;
			pf.input = standardInput;
			// The caller's line number is saved before being zeroed for the called file.
			pf.lineNumber = Utility.lineNumber;
			Utility.lineNumber = 0;
			programfiles.add(pf);
			// current state of parameters
			for (int i=1;i<sss.length;i++) {
				String[] pars = makeParsOnly2(sss[i]);
				// error check
				if (pars==null || pars.length<2) {
					error(0,"actual parameters in function call must have a value");
				} else {
					String name = pars[0];
					if (!"stop".equalsIgnoreCase(name)) {
						String value = sss[i].substring(name.length()).trim();
						// Pairs of name and previous value ("" when unset) are stored so that the
						// reset can restore the caller's bindings.
						pf.actualParameters.add(name);
						if (Utility.hasConstant(name)) {
							pf.actualParameters.add(getConstant(name));
						} else {
							pf.actualParameters.add("");
						}
						
						// put value in single expression String 
						String s = getConstantOrName(value);
						float f=fl(value);
						// The error flag is cleared so later evaluations do not see it. The value
						// is then kept as text. Otherwise it is stored as a number, so a value
						// read as 2 becomes "2.0".
						if(Communicator.expression.errorFound) {
							Communicator.expression.errorFound=false;
							Utility.putConstant(name,getConstantOrName(value));
						} else {
							Utility.putConstant(name,""+f);
						}
						System.out.println(name+" = "+s); 
					}
				}
			}
			return pf;
		}
		
		static boolean resetProgramState() {
			if (programfiles.size()==0) {
				return false;
			}
			ProgramFile pf = programfiles.remove(programfiles.size()-1);
			Utility.inProgramFile = pf.programFile;
			Utility.standardInput = pf.input;
			Utility.lineNumber = pf.lineNumber;
			// A name that had no value before is restored to "", not removed.
			for (int i=1;i<pf.actualParameters.size();i+=2) {
				// reset formal parameters
				Utility.putConstant(pf.actualParameters.get(i-1), pf.actualParameters.get(i));
			}
			return true;
		}
	}
}
