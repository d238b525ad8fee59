package graphic;

import auxiliary.ArrowKey;
import auxiliary.ArrowKeyShader;
import auxiliary.DrawExecuteListElement;
import auxiliary.Mover;
import auxiliary.MoverShader;
import auxiliary.Particles;
import auxiliary.ParticlesShader;
import auxiliary.Path;
import java.util.ArrayList;

import renderers.RendererOpenGL;

/**
 * State is held in static fields, so lists are ended one at a time. endPushListName always clears
 * worldReflection.
 */
public class MakeDisplayList extends Utility {
	private static boolean isPush;

	private static boolean isTexture;

	private static boolean isColorMatrix;

	public static boolean worldReflection;

	public static float worldAngle;

	static {
		isPush = false;

		isTexture = false;

		isColorMatrix = false;

		worldReflection = false;

		worldAngle = 0.0f;
	}

	/**
	 * ends the List()
	 *
	 * @param graphik
	 * @param zn
	 * @param sss
	 */
	public static void endPushListName(
			final ArrayList<DisplayList> graphik,
			final int zn, final String[] sss) {
		// The flag is cleared with the pop, so the matrix is popped once per list.
		if (MakeDisplayList.isPush) {
			Utility.glPopMatrix();
			MakeDisplayList.isPush = false;
		}
		// glLoadIdentity acts on the current matrix mode, so the mode must be switched before the
		// reset and switched back after it. Otherwise later transforms would land on the colour
		// matrix.
		if (MakeDisplayList.isColorMatrix) {
			MakeDisplayList.isColorMatrix = false;
			Utility.glMatrixMode(6144); // color matrix
			Utility.glLoadIdentity();
			Utility.glMatrixMode(5888); // modelview matrix
		}
		// A list opened with a texture must be closed with the texture variant.
		if (MakeDisplayList.isTexture) {
			Utility.endDisplayListTexture();
		} else {
			Utility.endDisplayList();
		}
		int ind;
		DisplayShader ds;
		boolean isShader = false;
		String[] pars;
		String thisshaderName = null;
		// A shader keyword only counts from index 1. Without an argument the shader name stays
		// null.
		final int shaderName = Utility.find(sss, "shader");
		if (shaderName >= 1) {
			pars = MakeDisplayList.makePars(sss[shaderName]);
			if (pars.length >= 2) {
				thisshaderName = Utility
						.getConstantOrName(pars[1]);
			} else {
				thisshaderName = null;
			}
			ShaderPrograms.findShaderProgramm(thisshaderName); // create shader
			isShader = true;
		}
		if (isShader) {
			ind = Utility.find(sss, "inversViewMatrix");
			if (ind >= 1) {
				ds = ShaderPrograms
						.findShaderProgramm(thisshaderName);
				ds.setMatrix("inversViewMatrix", 4, 4,
						RendererOpenGL.inversViewMatrix);
				RendererOpenGL.isInversViewMatrix = true;
			}
			// The search resumes after the previous match, so every keyUniform entry is handled
			// exactly once.
			for (ind = Utility.find(sss, "keyUniform"); ind >= 1; ind = Utility
					.find(sss, "keyUniform", ind + 1)) {
				pars = MakeDisplayList.makePars(sss[ind]);
				// Six or more parts give char, name, start, increment and decrement. For example
				// {keyUniform, a, gain, 0.5, 0.1, 0.2} starts gain at 0.5 and steps it by 0.1 up
				// and 0.2 down. Four or five parts fall to the next branch, and the extra values
				// are ignored.
				if (pars.length >= 6) {
					ds = ShaderPrograms
							.findShaderProgramm(thisshaderName);
					final char c = pars[1].charAt(0);
					final String name = pars[2];
					float value[] = { MakeDisplayList.fl(pars[3]) };
					final float inc = MakeDisplayList.fl(pars[4]);
					final float dec = MakeDisplayList.fl(pars[5]);
					// The array returned by addKey, not the local one, is what gets handed to
					// setKeyVariables.
					value = RendererOpenGL.addKey(name, c, value, inc, dec);
					ds.setKeyVariables(name, value);
				} else if (pars.length >= 3) {
					ds = ShaderPrograms
							.findShaderProgramm(thisshaderName);
					final char c = pars[1].charAt(0);
					final String name = pars[2];
					// With only char and name, the uniform starts at 0 and steps by 1 both ways.
					float value[] = { 0f };
					value = RendererOpenGL.addKey(name, c, value, 1, 1);
					ds.setKeyVariables(name, value);
				} else
					MakeDisplayList.error(0,
							"keyUniform requires 2 or 5 values:  char uniformName [value increment decrement]");
			}
		}
		int indName, indDef, indMove, indPath, indParticle, indArrowKey;
		indName = Utility.find(sss, "name");
		indDef = Utility.find(sss, "define");
		indMove = Utility.find(sss, "move");
		indPath = Utility.find(sss, "path");
		indParticle = Utility.find(sss, "particle");
		if (indParticle < 0) {
			indParticle = Utility.find(sss, "particles");
		}
		indArrowKey = Utility.find(sss, "arrowkey");
		if (indArrowKey < 0) {
			indArrowKey = Utility.find(sss, "keyarrow");
		}
		// Named and defined lists are registered here only without a shader. If both keywords are
		// present, name wins.
		if ((indName >= 0) && !isShader) {
			final DisplayList dl = new DisplayList(zn,
					MakeDisplayList.getParAt(sss[indName], 1));
			graphik.add(dl);
		} else if ((indDef >= 0) && !isShader) {
			final DisplayList dl = new DisplayList(zn,
					MakeDisplayList.getParAt(sss[indDef], 1), false);
			graphik.add(dl);
		}
		// Only one object kind is built per list, checked in the order arrowkey, particle, move,
		// path. The keywords here must sit at index 1 or later, while name and define may match at
		// index 0.
		if (indArrowKey > 0) {
			ArrowKey p;
			if (isShader) {
				p = new ArrowKeyShader(zn,
						ds = ShaderPrograms
								.findShaderProgramm(thisshaderName));
			} else {
				p = new ArrowKey(zn);
			}
			pars = MakeDisplayList.makePars(sss[indArrowKey]);
			// Ten parts set position, winkel and winkelspeed, seven set position and winkel, four
			// set position only. A single part sets nothing.
			if (pars.length >= 10) {
				p.position(MakeDisplayList.fl(pars[1]),
						MakeDisplayList.fl(pars[2]),
						MakeDisplayList.fl(pars[3]));
				p.winkel(MakeDisplayList.fl(pars[4]),
						MakeDisplayList.fl(pars[5]),
						MakeDisplayList.fl(pars[6]));
				p.winkelspeed(MakeDisplayList.fl(pars[7]),
						MakeDisplayList.fl(pars[8]),
						MakeDisplayList.fl(pars[9]));
			} else if (pars.length >= 7) {
				p.position(MakeDisplayList.fl(pars[1]),
						MakeDisplayList.fl(pars[2]),
						MakeDisplayList.fl(pars[3]));
				p.winkel(MakeDisplayList.fl(pars[4]),
						MakeDisplayList.fl(pars[5]),
						MakeDisplayList.fl(pars[6]));
			} else if (pars.length >= 4) {
				p.position(MakeDisplayList.fl(pars[1]),
						MakeDisplayList.fl(pars[2]),
						MakeDisplayList.fl(pars[3]));
			} else if (pars.length >= 2) {
				// A single value is used for all three coordinates.
				p.position(MakeDisplayList.fl(pars[1]),
						MakeDisplayList.fl(pars[1]),
						MakeDisplayList.fl(pars[1]));
			}
			int indSpeed = Utility.find(sss, "factor");
			if ((indSpeed) > 0) {
				pars = MakeDisplayList.makePars(sss[indSpeed]);
				if (pars.length >= 4) {
					p.factors(MakeDisplayList.fl(pars[1]),
							MakeDisplayList.fl(pars[2]),
							MakeDisplayList.fl(pars[3]));
				} else if (pars.length >= 2) {
					p.factors(MakeDisplayList.fl(pars[1]),
							MakeDisplayList.fl(pars[1]),
							MakeDisplayList.fl(pars[1]));
				} else {
					error(1,
							"error in arrowkey, 4 parameters x y z expected");
				}
			}
			indSpeed = Utility.find(sss, "billboard");
			if ((indSpeed) > 0) {
				pars = MakeDisplayList.makePars(sss[indSpeed]);
				// With seven or more values only parts 4 to 6 are used, and the flags in parts 1
				// to 3 are not applied.
				if (pars.length >= 7) {
					p.billBoardingXYZ(MakeDisplayList.fl(pars[4]),
							MakeDisplayList.fl(pars[5]),
							MakeDisplayList.fl(pars[6]));
				} else if (pars.length >= 4) {
					p.billBoarding(Utility.isTrueFalse(pars[1]),
							Utility.isTrueFalse(pars[2]),
							Utility.isTrueFalse(pars[3]));
				} else if (pars.length >= 3) {
					p.billBoarding(Utility.isTrueFalse(pars[1]),
							Utility.isTrueFalse(pars[2]), false);
				} else if (pars.length >= 2) {
					p.billBoarding(Utility.isTrueFalse(pars[1]), false, false);
				} else {
					p.billBoarding(false, false, false);
				}
			}
			// Reflection state is passed once and then cleared, so it applies only to this object.
			p.add(worldReflection, worldAngle);
			worldReflection = false;
		} else if (indParticle > 0) {
			float x = 0;
			float y = 0;
			float z = 0;
			// These are the defaults when the particle entry gives fewer values, for example
			// "particle 50" keeps duration 1 and bias 0.1.
			int number = 10;
			float duration = 1;
			float bias = 0.1f;
			pars = MakeDisplayList.makePars(sss[indParticle]);
			if (pars.length >= 4) {
				number = MakeDisplayList.in(pars[1]);
				duration = MakeDisplayList.fl(pars[2]);
				bias = MakeDisplayList.fl(pars[3]);
			} else if (pars.length >= 3) {
				number = MakeDisplayList.in(pars[1]);
				duration = MakeDisplayList.fl(pars[2]);
			} else if (pars.length >= 2) {
				number = MakeDisplayList.in(pars[1]);
			}
			Particles p;
			if (isShader) {
				p = new ParticlesShader(zn, number, duration, bias, ShaderPrograms.findShaderProgramm(thisshaderName));
			} else {
				p = new Particles(zn, number, duration, bias);
			}
			// x, y and z are shared by position, speed, acceleration, angle and anglespeed. If
			// error returns on a short entry, the values left by the previous keyword are passed
			// on, or 0 if there were none.
			int indPosition = Utility.find(sss, "position");
			if ((indPosition) > 0) {
				pars = MakeDisplayList.makePars(sss[indPosition]);
				if (pars.length >= 4) {
					x = MakeDisplayList.fl(pars[1]);
					y = MakeDisplayList.fl(pars[2]);
					z = MakeDisplayList.fl(pars[3]);
				} else
					MakeDisplayList
							.error(1,
									"error in position, 3 parameters x y z expected");
				p.position(x, y, z);
			}
			indPosition = Utility.find(sss, "speed");
			if ((indPosition) > 0) {
				pars = MakeDisplayList.makePars(sss[indPosition]);
				if (pars.length >= 4) {
					x = MakeDisplayList.fl(pars[1]);
					y = MakeDisplayList.fl(pars[2]);
					z = MakeDisplayList.fl(pars[3]);
				} else {
					MakeDisplayList
							.error(1,
									"error in speed, 3 parameters vx vy vz expected");
				}
				p.speed(x, y, z);
			}
			indPosition = Utility.find(sss, "acceleration");
			if ((indPosition) > 0) {
				pars = MakeDisplayList.makePars(sss[indPosition]);
				if (pars.length >= 4) {
					x = MakeDisplayList.fl(pars[1]);
					y = MakeDisplayList.fl(pars[2]);
					z = MakeDisplayList.fl(pars[3]);
				} else
					MakeDisplayList
							.error(1,
									"error in acceleration, 3 parameters ax ay az expected");
				p.acceleration(x, y, z);
			}
			indPosition = Utility.find(sss, "angle");
			if ((indPosition) > 0) {
				pars = MakeDisplayList.makePars(sss[indPosition]);
				if (pars.length >= 4) {
					x = MakeDisplayList.fl(pars[1]);
					y = MakeDisplayList.fl(pars[2]);
					z = MakeDisplayList.fl(pars[3]);
				} else
					MakeDisplayList
							.error(1,
									"error in angle, 3 parameters wx wy wz expected");
				p.angle(x, y, z);
			}
			indPosition = Utility.find(sss, "anglespeed");
			if ((indPosition) > 0) {
				pars = MakeDisplayList.makePars(sss[indPosition]);
				if (pars.length >= 4) {
					x = MakeDisplayList.fl(pars[1]);
					y = MakeDisplayList.fl(pars[2]);
					z = MakeDisplayList.fl(pars[3]);
				} else
					MakeDisplayList
							.error(1,
									"error in angleSpeed, 3 parameters vwx vwy vwz expected");
				p.angleSpeed(x, y, z);
			}
			indPosition = Utility.find(sss, "scalespeed");
			if ((indPosition) > 0) {
				float svx;
				float svy;
				float svz;
				pars = MakeDisplayList.makePars(sss[indPosition]);
				// Seven parts give the start scale in parts 1 to 3 and the speed in parts 4 to 6.
				// Four to six parts start at scale 1,1,1 and read the speed from parts 1 to 3.
				if (pars.length >= 7) {
					svx = MakeDisplayList.fl(pars[4]);
					svy = MakeDisplayList.fl(pars[5]);
					svz = MakeDisplayList.fl(pars[6]);
					x = MakeDisplayList.fl(pars[1]);
					y = MakeDisplayList.fl(pars[2]);
					z = MakeDisplayList.fl(pars[3]);
					p.scaleStart(x, y, z);
					p.scaleSpeed(svx, svy, svz);
				} else if (pars.length >= 4) {
					svx = MakeDisplayList.fl(pars[1]);
					svy = MakeDisplayList.fl(pars[2]);
					svz = MakeDisplayList.fl(pars[3]);
					p.scaleStart(1, 1, 1);
					p.scaleSpeed(svx, svy, svz);
				} else
					MakeDisplayList
							.error(1,
									"error in move, 3 or 6 parameters x y z wx wy wz expected");
			}
			indPosition = Utility.find(sss, "billboard");
			if ((indPosition) > 0) {
				pars = MakeDisplayList.makePars(sss[indPosition]);
				if (pars.length >= 7) {
					p.billBoardingXYZ(MakeDisplayList.fl(pars[4]),
							MakeDisplayList.fl(pars[5]),
							MakeDisplayList.fl(pars[6]));
				} else if (pars.length >= 4) {
					p.billBoarding(Utility.isTrueFalse(pars[1]),
							Utility.isTrueFalse(pars[2]),
							Utility.isTrueFalse(pars[3]));
				} else if (pars.length >= 3) {
					p.billBoarding(Utility.isTrueFalse(pars[1]),
							Utility.isTrueFalse(pars[2]), false);
				} else if (pars.length >= 2) {
					p.billBoarding(Utility.isTrueFalse(pars[1]), false, false);
				} else {
					p.billBoarding(false, false, false);
				}
			}
			p.add(worldReflection, worldAngle);
			worldReflection = false;
		} else if (indMove > 0) {
			Mover m;
			int indSpeed;
			float x = 0f;
			float y = 0f;
			float z = 0f;
			float vx = 0f;
			float vy = 0f;
			float vz = 0f;
			float wx = 0;
			float wy = 0;
			float wz = 0;
			float vwx = 0f;
			float vwy = 0f;
			float vwz = 0f;
			pars = MakeDisplayList.makePars(sss[indMove]);
			// With only four parts, the angles stay 0.
			if (pars.length >= 7) {
				wx = MakeDisplayList.fl(pars[4]);
				wy = MakeDisplayList.fl(pars[5]);
				wz = MakeDisplayList.fl(pars[6]);
				x = MakeDisplayList.fl(pars[1]);
				y = MakeDisplayList.fl(pars[2]);
				z = MakeDisplayList.fl(pars[3]);
			} else if (pars.length >= 4) {
				x = MakeDisplayList.fl(pars[1]);
				y = MakeDisplayList.fl(pars[2]);
				z = MakeDisplayList.fl(pars[3]);
			} else {
				MakeDisplayList.error(1,
						"error in move, 3 or 6 parameters x y z wx wy wz expected");
			}
			indSpeed = Utility.find(sss, "speed");
			if ((indSpeed) > 0) {
				pars = MakeDisplayList.makePars(sss[indSpeed]);
				// Linear speed comes from parts 1 to 3 and angular speed from parts 4 to 6.
				if (pars.length >= 7) {
					vwx = MakeDisplayList.fl(pars[4]);
					vwy = MakeDisplayList.fl(pars[5]);
					vwz = MakeDisplayList.fl(pars[6]);
					vx = MakeDisplayList.fl(pars[1]);
					vy = MakeDisplayList.fl(pars[2]);
					vz = MakeDisplayList.fl(pars[3]);
				} else if (pars.length >= 4) {
					vx = MakeDisplayList.fl(pars[1]);
					vy = MakeDisplayList.fl(pars[2]);
					vz = MakeDisplayList.fl(pars[3]);
				} else {
					MakeDisplayList
							.error(1,
									"error in speed, 3 or 6 parameters x y z wx wy wz expected");
				}
			}
			if (isShader) {
				m = new MoverShader(zn, x, y, z, wx, wy, wz, ShaderPrograms
						.findShaderProgramm(thisshaderName));
			} else {
				m = new Mover(zn, x, y, z, wx, wy, wz);
			}
			// Always called, so a mover without a speed entry gets zero velocity.
			m.setVelocity(vx, vy, vz, vwx, vwy, vwz);
			final int indPosition = Utility.find(sss, "billboard");
			if ((indPosition) > 0) {
				pars = MakeDisplayList.makePars(sss[indPosition]);
				if (pars.length >= 7) {
					m.billBoardingXYZ(MakeDisplayList.fl(pars[4]),
							MakeDisplayList.fl(pars[5]),
							MakeDisplayList.fl(pars[6]));
				}
				// This is a separate if, unlike in the arrowkey and particle branches, so with
				// seven or more values both billBoardingXYZ and billBoarding are applied.
				if (pars.length >= 4) {
					m.billBoarding(Utility.isTrueFalse(pars[1]),
							Utility.isTrueFalse(pars[2]),
							Utility.isTrueFalse(pars[3]));
				} else if (pars.length >= 3) {
					m.billBoarding(Utility.isTrueFalse(pars[1]),
							Utility.isTrueFalse(pars[2]), false);
				} else if (pars.length >= 2) {
					m.billBoarding(Utility.isTrueFalse(pars[1]), false, false);
				} else {
					m.billBoarding(false, false, false);
				}
			}
			m.add();
			worldReflection = false;
		} else if (indPath > 0) {
			int indSpeed;
			float v = 0f;
			float x = 0;
			float y = 0;
			float z = 0;
			float wx = 0;
			float wy = 0;
			float wz = 0;
			pars = MakeDisplayList.makePars(sss[indPath]);
			if (pars.length >= 8) {
				wx = MakeDisplayList.fl(pars[5]);
				wy = MakeDisplayList.fl(pars[6]);
				wz = MakeDisplayList.fl(pars[7]);
				v = MakeDisplayList.fl(pars[1]);
				x = MakeDisplayList.fl(pars[2]);
				y = MakeDisplayList.fl(pars[3]);
				z = MakeDisplayList.fl(pars[4]);
			} else if (pars.length >= 5) {
				v = MakeDisplayList.fl(pars[1]);
				x = MakeDisplayList.fl(pars[2]);
				y = MakeDisplayList.fl(pars[3]);
				z = MakeDisplayList.fl(pars[4]);
			} else {
				MakeDisplayList
						.error(1, "error in path, 4 parameters v x y z expected");
			}
			final Path p = new Path(zn, v, x, y, z);
			// Each goto adds a waypoint in the order it appears. The search restarts after the
			// last match, so no entry is read twice.
			for (indSpeed = Utility.find(sss, "goto"); indSpeed > 0; indSpeed = Utility
					.find(sss, "goto", indSpeed + 1)) {
				pars = MakeDisplayList.makePars(sss[indSpeed]);
				if (pars.length >= 5) {
					v = MakeDisplayList.fl(pars[1]);
					x = MakeDisplayList.fl(pars[2]);
					y = MakeDisplayList.fl(pars[3]);
					z = MakeDisplayList.fl(pars[4]);
				} else {
					MakeDisplayList
							.error(1,
									"error in move, 4 parameters v x y z expected");
				}
				p.moveTo(v, x, y, z);
			}
			indSpeed = Utility.find(sss, "billboard");
			if ((indSpeed) > 0) {
				pars = MakeDisplayList.makePars(sss[indSpeed]);
				if (pars.length >= 7) {
					p.billBoardingXYZ(MakeDisplayList.fl(pars[4]),
							MakeDisplayList.fl(pars[5]),
							MakeDisplayList.fl(pars[6]));
				}
				// This is a separate if, as in the move branch, so seven or more values apply both
				// the XYZ billboarding and the three flags.
				if (pars.length >= 4) {
					p.billBoarding(Utility.isTrueFalse(pars[1]),
							Utility.isTrueFalse(pars[2]),
							Utility.isTrueFalse(pars[3]));
				} else if (pars.length >= 3) {
					p.billBoarding(Utility.isTrueFalse(pars[1]),
							Utility.isTrueFalse(pars[2]), false);
				} else if (pars.length >= 2) {
					p.billBoarding(Utility.isTrueFalse(pars[1]), false, false);
				} else {
					p.billBoarding(false, false, false);
				}
			}
			p.add();
			worldReflection = false;
		} else if (worldReflection) { // execute the last list
			final DrawExecuteListElement d = new DrawExecuteListElement(zn);
			d.add();
			worldReflection = false;
		} else if (isShader) {
			// A shader list with no object binds the program to list zn.
			ShaderPrograms.add(thisshaderName, zn); // use the same program
		} else if (!Utility.findIsTrueFalse("vertexarray", sss)
				&& (indDef < 0)) {
			final DisplayList dl = new DisplayList(zn, "");
			graphik.add(dl);
		}
		// The reset covers every path, so a reflection never carries over to the next list.
		// worldAngle is left as it is.
		worldReflection = false;
	}

}
