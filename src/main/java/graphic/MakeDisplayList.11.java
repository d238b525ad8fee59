package graphic;

import auxiliary.ArrowKey;
import auxiliary.DrawExecuteListElement;
import auxiliary.Mover;
import auxiliary.Particles;
import auxiliary.Path;
import java.util.ArrayList;

import renderers.RendererOpenGL;

public class MakeDisplayList extends Utility {
	
    private static boolean isPush = false;
    private static boolean isTexture = false;
    private static boolean isColorMatrix = false;
    
    public static boolean worldReflection = false;
    public static float worldAngle = 0;
	
	
	/**
	 * Closes the list opened for this entry. The matrix pop and the color-matrix reset must come
	 * before the list ends, so that both are recorded into it.
	 */
	public static void xxxxendPushListName(ArrayList<DisplayList> list, int index, String[] sss) {
		if(isPush) { glPopMatrix(); isPush=false;}
		if(isColorMatrix) { 
			isColorMatrix = false;
			glMatrixMode(6144); // color matrix
			glLoadIdentity();
			glMatrixMode(5888); // modelview matrix
		}
		if(isTexture) endDisplayListTexture(); else endDisplayList();
		
		// A shader entry binds the list to a shader program. The method then returns at the
		// isShader check, so it adds no DisplayList and never clears worldReflection.
		boolean isShader = false;
		String thisshaderName = null;
		int shaderName = find(sss, "shader");
		if(shaderName >= 1) {
			String pars[] = makePars(sss[shaderName]);
			if(pars.length==1) {
				ShaderPrograms.add(null, index);
			} else if(pars.length >= 2) {
				thisshaderName = getConstantOrName(pars[1]);
				ShaderPrograms.add(thisshaderName, index);
			}
			isShader = true;
		} 
		
		// This reuses the program name from the shader entry. It stays null when there is no
		// shader entry or when that entry has no name.
		shaderName = find(sss, "inversViewMatrix");
		if(shaderName >= 1) {
			DisplayShader ds = ShaderPrograms.findShaderProgramm(thisshaderName);
			ds.setMatrix("inversViewMatrix", 4, 4, RendererOpenGL.inversViewMatrix);
			
			RendererOpenGL.isInversViewMatrix = true;
		}

		shaderName = find(sss, "keyUniform");
		// find with a start index walks every keyUniform entry in turn. Each entry needs the
		// keyword plus five values, for example "keyUniform a brightness 1 0.1 0.1".
		while(shaderName >= 1) {
			String pars[] = makePars(sss[shaderName]);
			if(pars.length >= 6) {
				DisplayShader ds = ShaderPrograms.findShaderProgramm(thisshaderName);
				char c = pars[1].charAt(0);
				String name = pars[2];
				float value[] = {fl(pars[3])};
				float inc = fl(pars[4]);
				float dec = fl(pars[5]);
				value = RendererOpenGL.addKey(name, c, value, inc, dec);
				ds.setKeyVariables(name, value);
			} else {
				error(0, "keyUniform requires at least 5 values:  char uniformName value increment decrement");
			}	

			shaderName = find(sss, "keyUniform", shaderName + 1);
		}
		
		if(isShader) return;
		int indName = find(sss, "name");
		int indDef = find(sss, "define");
		int indMove = find(sss, "move");
		int indPath = find(sss, "path");
		int indParticle = find(sss, "particle");
		if(indParticle < 0) indParticle = find(sss, "particles");
		int indArrowKey = find(sss, "arrowkey");
		if(indArrowKey < 0) indArrowKey = find(sss, "keyarrow");
		// Tests with < 0, so an entry found at position 0 still counts as present here. The blocks
		// below, which test > 0, skip such an entry.
		boolean noExecuteList = indMove < 0 && indPath < 0 && indParticle < 0 && indArrowKey < 0;
		if(indName >= 0) list.add(new DisplayList(index, getParAt(sss[indName],1))); 
		else if(indDef >= 0) list.add(new DisplayList(index, getParAt(sss[indDef],1), false));
		else {
			// An unnamed list is added only when nothing else will draw it: no reflection, no
			// motion entries, and no vertexarray flag.
			if(!worldReflection && indMove < 0 && indPath < 0 && 
					indParticle < 0  && indArrowKey < 0 &&
					!findIsTrueFalse("vertexarray", sss)) {
				list.add(new DisplayList(index, ""));
			}
		}
		
		// While worldReflection is set, a list with no motion entries is drawn through an
		// execute-list element instead.
		if(worldReflection && noExecuteList) {
			DrawExecuteListElement d = new DrawExecuteListElement(index);
			d.add();
		}
		
		if(indMove > 0) {
			int indSpeed = find(sss, "speed");
			float x=0,y=0,z=0;
			float wx=0,wy=0,wz=0;

			String pars[] = makePars(sss[indMove]);
			// pars[0] is the keyword. Seven items give a position plus three angles, and four
			// items give a position only.
			if(pars.length >= 7) {
				wx = fl(pars[4]);wy = fl(pars[5]);wz = fl(pars[6]);
				x = fl(pars[1]);y = fl(pars[2]);z = fl(pars[3]);
			} else if(pars.length >= 4) {
				x = fl(pars[1]);y = fl(pars[2]);z = fl(pars[3]);
			} else {
				error(1, "error in move, 3 or 6 parameters x y z wx wy wz expected");
			}
			
			float vx=0,vy=0,vz=0;
			float vwx=0,vwy=0,vwz=0;
			if(indSpeed > 0) {
				String pars1[] = makePars(sss[indSpeed]);
				if(pars1.length >= 7) {
					vwx = fl(pars1[4]);vwy = fl(pars1[5]);vwz = fl(pars1[6]);
					vx = fl(pars1[1]);vy = fl(pars1[2]);vz = fl(pars1[3]);
				} else if(pars1.length >= 4) {
					vx = fl(pars1[1]);vy = fl(pars1[2]);vz = fl(pars1[3]);
				} else {
					error(1, "error in speed, 3 or 6 parameters x y z wx wy wz expected");
				}
			}
			
			Mover m = new Mover(index, x, y, z, wx, wy, wz);
			m.setVelocity(vx, vy, vz, vwx, vwy, vwz);
			m.add();
		}
		
		if(indPath > 0) {
			float v=0,x=0,y=0,z=0;
			float wx=0, wy=0, wz=0;
			String pars[] = makePars(sss[indPath]);
			if(pars.length >= 8) {
				wx = fl(pars[5]);wy = fl(pars[6]);wz = fl(pars[7]);
				v = fl(pars[1]);x = fl(pars[2]);y = fl(pars[3]);z = fl(pars[4]);
			} else if(pars.length >= 5) {
				v = fl(pars[1]);x = fl(pars[2]);y = fl(pars[3]);z = fl(pars[4]);
			} else {
				error(1, "error in path, 4 parameters v x y z expected");
			}
			Path p = new Path(index, v, x, y, z);
			// The move entries become waypoints of the path. Since indMove is also set in that
			// case, the move block above has already built a Mover from the first one.
			int indSpeed = find(sss, "move");
			while(indSpeed > 0) {
				String pars1[] = makePars(sss[indSpeed]);
				if(pars1.length >= 5) {
					v = fl(pars1[1]);x = fl(pars1[2]);y = fl(pars1[3]);z = fl(pars1[4]);
				} else {
					error(1, "error in move, 4 parameters v x y z expected");
				}
				p.moveTo(v, x, y, z);
				indSpeed = find(sss, "move", indSpeed+1);
			}
			p.add();
		}
		
		if(indArrowKey > 0) {
			float x=1,y=1,z=1;
			String pars[] = makePars(sss[indArrowKey]);
			if(pars.length >= 4) {
				x = fl(pars[1]);y = fl(pars[2]);z = fl(pars[3]);
			} else if (pars.length >= 2) {
				x = y = z = fl(pars[1]);
			}
			
			ArrowKey p = new ArrowKey(index);
			p.factors(x, y, z);
			
			// Values from a factor entry replace those from the arrowkey entry. The second factors
			// call is the one that takes effect.
			int indSpeed = find(sss, "factor");
			if(indSpeed > 0) {
				String pars1[] = makePars(sss[indSpeed]);
				if(pars1.length >= 4) {
					x = fl(pars1[1]);y = fl(pars1[2]);z = fl(pars1[3]);
				} else if (pars1.length >= 2) {
					x = y = z = fl(pars1[1]);
				} else {
					error(1, "error in move, 4 parameters x y z expected");
				}
			}
			p.factors(x, y, z);
			p.add(worldReflection,worldAngle);
		}
		
		if(indParticle > 0) {
			float x=0,y=0,z=0;
			// Defaults when the particle entry has fewer values: 10 particles, duration 1, bias
			// 0.1.
			int number=10;
			float duration = 1;
			float bias = 0.1f;
			
			String pars[] = makePars(sss[indParticle]);
			if(pars.length >= 4) {
				number = in(pars[1]); duration = fl(pars[2]); bias = fl(pars[3]);
			} else if(pars.length >= 3) {
				number = in(pars[1]); duration = fl(pars[2]);
			} else if(pars.length >= 2) {
				number = in(pars[1]);
			}
			
			Particles p = new Particles(index, number, duration, bias);
			int indPosition = find(sss, "position");
			if(indPosition > 0) {
				String pars1[] = makePars(sss[indPosition]);
				// x, y and z are shared by position, speed, acceleration and angle. If error
				// returns, a short entry passes on the previous entry's values.
				if(pars1.length >= 4) {
					x = fl(pars1[1]);y = fl(pars1[2]);z = fl(pars1[3]);
				} else {
					error(1, "error in position, 3 parameters x y z expected");
				}
				p.position(x, y, z);
			}
			
			indPosition = find(sss, "speed");
			if(indPosition > 0) {
				String pars1[] = makePars(sss[indPosition]);
				if(pars1.length >= 4) {
					x = fl(pars1[1]);y = fl(pars1[2]);z = fl(pars1[3]);
				} else {
					error(1, "error in speed, 3 parameters vx vy vz expected");
				}
				p.speed(x, y, z);
			}
			
			indPosition = find(sss, "acceleration");
			if(indPosition > 0) {
				String pars1[] = makePars(sss[indPosition]);
				if(pars1.length >= 4) {
					x = fl(pars1[1]);y = fl(pars1[2]);z = fl(pars1[3]);
				} else {
					error(1, "error in acceleration, 3 parameters ax ay az expected");
				}
				p.acceleration(x, y, z);
			}
			
			indPosition = find(sss, "angle");
			if(indPosition > 0) {
				String pars1[] = makePars(sss[indPosition]);
				if(pars1.length >= 4) {
					x = fl(pars1[1]);y = fl(pars1[2]);z = fl(pars1[3]);
				} else {
					error(1, "error in angle, 3 parameters wx wy wz expected");
				}
				p.angle(x, y, z);
			}
			
			p.add(worldReflection,worldAngle);
		}
		// The reflection flag applies to one list only.
		worldReflection = false;
	}

	
	public static void resetEnvironment() {
		// Run after every side so that its texture, culling and enable settings do not carry into
		// the next side.
		texEnv(8448, 0); // modulate
		texPar(10497, ""); // repeat
		cullBack(true);
		glDisableCheck();
		TextureUnit.resetAllTextures();
	}
	
    /**
     * A box: the back face matches the front face and there is no bias. A single size value sets
     * all three extents.
     */
    public static int startColumn(String[] sss) {
		int index = -1;
		int indSize = find(sss, "size");
		
		float x = 1f;
		float y = 1f;
		float z = 1f;
		if(indSize >= 0) {
			String parSize[] = makePars(sss[indSize]);
			if(parSize.length >= 4) {
				x = fl(parSize[1]);
				y = fl(parSize[2]);
				z = fl(parSize[3]);
			} else if(parSize.length >= 2) {
				x = fl(parSize[1]);
				y = fl(parSize[1]);
				z = fl(parSize[1]);
			} else return error(index, "cube size requires 3 or 1 parameter values");
		}
		return drawSlope(sss, x, y, x, y, 0, 0, z, index);
    }
    
    
    public static int startCube(String[] sss) {
		int index = -1;
		int indSize = find(sss, "size");
		
		float x = 1f;
		float y = 1f;
		float z = 1f;
		if(indSize >= 0) {
			String parSize[] = makePars(sss[indSize]);
			if(parSize.length >= 4) {
				x = fl(parSize[1]);
				y = fl(parSize[2]);
				z = fl(parSize[3]);
			} else if(parSize.length >= 2) {
				x = fl(parSize[1]);
				y = fl(parSize[1]);
				z = fl(parSize[1]);
			} else return error(index, "cube size requires 3 or 1 parameter values");
		}
		return drawSlope(sss, x, y, x, y, 0, 0, z, index);
    }
    
	public static int startSlope(String[] sss) {
		int index = -1;
		
		int indSize = find(sss, "size");
		// Without a size entry beyond position 0, nothing is drawn and -1 is returned.
		if(indSize <= 0) return index;
		
		String parSize[] = makePars(sss[indSize]);
		float widthFront = 1f;
		float heightFront = 1f;
		float widthBack = 1f;
		float heightBack = 1f;
		float biasFrontwidth = 0f;
		float biasFrontHeight = 0f;
		float depth = 1f;
		if(parSize.length >= 8) {
			widthFront = fl(parSize[1]);
			heightFront = fl(parSize[2]);
			widthBack = fl(parSize[3]);
			heightBack = fl(parSize[4]);
			biasFrontwidth = fl(parSize[5]);
			biasFrontHeight = fl(parSize[6]);
			depth = fl(parSize[7]);
		} else if(parSize.length >= 4) {
			widthFront = fl(parSize[1]);
			heightFront = fl(parSize[2]);
			widthBack = widthFront;
			heightBack = heightFront;
			biasFrontwidth = 0f;
			biasFrontHeight = 0f;
			depth = fl(parSize[3]);
		} else if(parSize.length >= 2) {
			widthFront = fl(parSize[1]);
			heightFront = widthFront;
			widthBack = widthFront;
			heightBack = widthFront;
			biasFrontwidth = 0f;
			biasFrontHeight = 0f;
			depth = widthFront;
		}
		
		return drawSlope(sss, widthFront, heightFront, widthBack, heightBack, 
				biasFrontwidth, biasFrontHeight, depth, index);
	}
	
	public static int drawSlope(String[] sss, float widthFront, float heightFront, float widthBack, float heightBack, 
			float biasFrontwidth, float biasFrontHeight, float depth, int index) {

		int stepsX = 1;
		int stepsY = 1;
		int stepsZ = 1;
		int indSize = find(sss, "steps");
		if(indSize > 0) {
			String pars[] = makePars(sss[indSize]);
			if(pars.length >= 4) {
				stepsX = in(pars[1]);
				stepsY = in(pars[2]);
				stepsZ = in(pars[3]);
			} else if(pars.length >= 3) {
				stepsX = in(pars[1]);
				stepsY = in(pars[2]);
			} else if(pars.length >= 2) {
				stepsX = stepsY = stepsZ = in(pars[1]);
			} 
		}

		int ind = find(sss, "sides");
		// One bit per face. A sides entry replaces this default with the union of the faces it
		// lists.
		int sides = 0b111111; // default draw all sides
		if(ind > 0) {
			sides = 0;
			String pars[] = makePars(sss[ind]);
			for(int i=1;i<pars.length;i++) {
				sides |= getSides(pars[i]);
			}
		}
		
		// vertices of front square, looking from front z positive, opengl std
		float frontleftup[]    = {biasFrontwidth-widthFront/2f, biasFrontHeight+heightFront/2f, depth/2f};
		// The front face lies at z = +depth/2 and is shifted by the bias. The back face is centred
		// at z = -depth/2. For example, widthFront 2 with bias 1 spans x 0..2, while a back width
		// of 2 spans -1..1.
		float frontleftdown[]  = {biasFrontwidth-widthFront/2f, biasFrontHeight-heightFront/2f, depth/2f};
		float frontrightup[]   = {biasFrontwidth+widthFront/2f, biasFrontHeight+heightFront/2f, depth/2f};
		float frontrightdown[] = {biasFrontwidth+widthFront/2f, biasFrontHeight-heightFront/2f, depth/2f};

		// vertices of back square, looking from front z positive, opengl std
		float backleftup[]    = {-widthBack/2f, heightBack/2f, -depth/2f};
		float backleftdown[]  = {-widthBack/2f, -heightBack/2f, -depth/2f};
		float backrightup[]   = {widthBack/2f, heightBack/2f, -depth/2f};
		float backrightdown[] = {widthBack/2f, -heightBack/2f, -depth/2f};
		
		// Transform, uniforms and color matrix are applied only once, by the first enabled side,
		// so later sides inherit them.
		boolean trans = false;
		if(GLWrapper.SIDES.FRONT.isIn(sides)) {
			index = setTextureUnitsAndDisplaylist(0, sss, "Front", index);
			trans = true;
			transRotScale(sss);
			startUniform(sss, index);
			colorMatrix(sss);
			colorMaterialCullAniso(sss, "Front");
			// A zero or negative front size skips the quad, for example at a pyramid apex. The
			// side still gets its list step and its reset.
			if(heightFront > 0 && widthFront > 0) {
				// Corners are listed counterclockwise as seen from outside the face, so back-face
				// culling keeps the visible side. The same holds for the other five faces.
				GraphicObjects.quadForSlope(frontleftup, frontleftdown, frontrightdown, frontrightup, 0, stepsX, stepsY);
			}
			resetEnvironment();
			TextureUnit.clear();
		}  
		
		if(GLWrapper.SIDES.BACK.isIn(sides)) {
			index = setTextureUnitsAndDisplaylist(0, sss, "Back", index);
			if(!trans) {
				trans = true;
				transRotScale(sss);
				startUniform(sss, index);
				colorMatrix(sss);
			}
			colorMaterialCullAniso(sss, "Back");
			if(heightBack > 0 && widthBack > 0) {
				GraphicObjects.quadForSlope(backrightup, backrightdown, backleftdown, backleftup, 1, stepsX, stepsY);
			}
			resetEnvironment();
			TextureUnit.clear();
		} 
		
		if(GLWrapper.SIDES.RIGHT.isIn(sides)) {
			index = setTextureUnitsAndDisplaylist(0, sss, "Right", index);
			if(!trans) {
				trans = true;
				transRotScale(sss);
				startUniform(sss, index);
				colorMatrix(sss);
			}
			colorMaterialCullAniso(sss, "Right");
			// A side face is still drawn when only one end has height, which gives a triangle.
			if(depth > 0 && (heightBack > 0 || heightFront > 0)) {
				GraphicObjects.quadForSlope(frontrightup, frontrightdown, backrightdown, backrightup, 2, stepsZ, stepsY);
			}
			resetEnvironment();
			TextureUnit.clear();
		} 
		
		if(GLWrapper.SIDES.LEFT.isIn(sides)) {
			index = setTextureUnitsAndDisplaylist(0, sss, "Left", index);
			if(!trans) {
				trans = true;
				transRotScale(sss);
				startUniform(sss, index);
				colorMatrix(sss);
			}
			colorMaterialCullAniso(sss, "Left");
			if(depth > 0 && (heightBack > 0 || heightFront > 0)) {
				GraphicObjects.quadForSlope(backleftup, backleftdown, frontleftdown, frontleftup, 3, stepsZ, stepsY);
			}
			resetEnvironment();
			TextureUnit.clear();
		} 

		if(GLWrapper.SIDES.TOP.isIn(sides)) {
			index = setTextureUnitsAndDisplaylist(0, sss, "Up", index);
			if(!trans) {
				trans = true;
				transRotScale(sss);
				startUniform(sss, index);
				colorMatrix(sss);
			}
			colorMaterialCullAniso(sss, "Up");
			if(depth > 0 && (widthBack > 0 || widthFront > 0)) {
				GraphicObjects.quadForSlope(backleftup, frontleftup, frontrightup, backrightup, 4, stepsX, stepsZ);
			}
			resetEnvironment();
			TextureUnit.clear();
		}

		if(GLWrapper.SIDES.DOWN.isIn(sides)) {
			index = setTextureUnitsAndDisplaylist(0, sss, "Down", index);
			if(!trans) {
				trans = true;
				transRotScale(sss);
				startUniform(sss, index);
				colorMatrix(sss);
			}
			colorMaterialCullAniso(sss, "Down");
			if(depth > 0 && (widthBack > 0 || widthFront > 0)) {
				GraphicObjects.quadForSlope(backrightdown, frontrightdown, frontleftdown, backleftdown, 5, stepsX, stepsZ);
			}
			resetEnvironment();
			TextureUnit.clear();
		}
		if(drawNormals) {
			GraphicObjects.drawLine();
		}
		
		// Leaves the color matrix at identity and modelview as the current matrix mode for
		// whatever follows.
		if(isColorMatrix) { 
			isColorMatrix = false;
			glMatrixMode(6144); // color matrix
			glLoadIdentity();
			glMatrixMode(5888); // modelview matrix
		}
		
		return index;
	}	

	/**
	 * Applies the color, culling and material entries whose names carry the side suffix s, such as
	 * "Front".
	 */
	static void colorMaterialCullAniso(String[] sss, String s) {
		color(sss, 0, -1, s);
		cullBack(sss);
		material(sss, s);
	}
	
	
}
