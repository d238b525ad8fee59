package graphic;
import auxiliary.ArrowKey;
import auxiliary.ArrowKeyShader;
import auxiliary.BumpMapContainer;
import auxiliary.Camera;
import auxiliary.DrawExecuteListElement;
import auxiliary.MakeTexture;
import auxiliary.MirrorMap;
import auxiliary.Mover;
import auxiliary.MoverShader;
import auxiliary.Particles;
import auxiliary.ParticlesShader;
import auxiliary.Path;
import auxiliary.ShadowMapA;
import auxiliary.VectorComputation;

import graphic.makerClasses.StartVBO;
import graphic.makerClasses.StartVBOMesh;
import java.awt.Font;
import java.io.BufferedReader;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUquadric;
import static javax.media.opengl.GL.*;
import mains.Communicator;
import mains.Main;

import renderers.RendererOpenGL;

/**
 * Reads the program text segment by segment and builds the display lists from it.
 */
public class MakeDisplayList extends Utility  {
	public static int instructionLength = 1;
	/**
	 * Set by a light-model comment line. When true, startComment reports every line of a comment
	 * segment through error(1, ...).
	 */
	static   boolean reportComment=false;
	/**
	 * Set by a light-model error line. When true, startDefault reports the first line of each
	 * segment whose keyword is not in instructionTable.
	 */
	static   boolean reportDefault=false;
	
	/**
	 * Hold what the last depthTestFuncMask call applied: -1 means the segment had no such line,
	 * depthMask and depthTest store 1 or 0, and depthFunc stores the value compare returned.
	 */
	public static int depthFunc = -1;
	public static int depthMask = -1;
	public static int depthTest = -1;

	/**
	 * Set by startLighting and cleared at the start of makeList; startOrigin and startArrow switch
	 * GL_LIGHTING back on only when it is set.
	 */
	public static boolean isLighting=false;
	/**
	 * Normal-display settings written by startDrawNormals: length and width from its size and
	 * width lines, and normalColor as two RGBA colours in slots 0 to 3 and 4 to 7, whose alpha
	 * slots 3 and 7 are not written there and stay 1.
	 */
	public  static float normalWidth=1f;
	public  static float normalLenght=1f;
	public  static float[] normalColor= {0f,0f,0f,1f,1f,1f,1f,1f};

	/**
	 * Set when transRotScale pushes the matrix and cleared by endPushListName, so glPushMatrix is
	 * issued at most once per object, however often transRotScale runs.
	 */
	private static boolean isPush=false;
	/**
	 * Chooses in endPushListName and endPushListNameNoShaderObjects between endDisplayListTexture
	 * and endDisplayList; setTextureUnitsAndDisplaylist clears it whenever it has to open a plain
	 * list itself.
	 */
	private static boolean isTexture=false;
	/**
	 * Passed to Utility.turnTexture and replaced by its result whenever a cone or pipe cap line
	 * carries a rotation as its sixth value.
	 */
	private static boolean isTextureMatrix=false;
	/**
	 * Bit u is set when a line of the object changes the texture matrix of unit u;
	 * endPushListName sets those matrices back.
	 */
	private static int setTextureMatrix=0;
	/**
	 * Set by colorMatrix when it loads the GL_COLOR matrix, and by a 16-value textureMatrix line.
	 * endPushListName, endPushListNameNoShaderObjects, startBump and drawSlope load identity into
	 * the colour matrix and clear the flag, so a colour transform ends with the object that set
	 * it.
	 */
	private static boolean isColorMatrix=false;
	/**
	 * A value above 0 is the line index of that unit's texture line, and 0 means the unit is
	 * unused.
	 * Set from outside; only values above 0 select a line in the parameters.
	 */
	public static int indexTexture0=0;
	public static int indexTexture1=0;
	public static int indexTexture2=0;
	public static int indexTexture3=0;
	public static int indexCubeTexture0=0;
	public static int indexCubeTexture1=0;
	public static int indexCubeTexture2=0;
	public static int indexCubeTexture3=0;
	
	/**
	 * Texture placement per unit as position x, scale x, position y, scale y, the order
	 * setPSTexture writes; {0,1,0,1} leaves coordinates unshifted and unscaled.
	 */
	public static float[] psTexture0={0f,1f,0f,1f};
	public static float[] psTexture1={0f,1f,0f,1f};
	public static float[] psTexture2={0f,1f,0f,1f};
	public static float[] psTexture3={0f,1f,0f,1f};
	/**
	 * Extents of the last vertex object, written by startTessalation, makeVertices and
	 * makeVerticesBump from the smallest and largest x and y values they read.
	 */
	private static float maxWidth=0;
	private static float maxHeight=0;

    /**
     * GLU quadric created on first use and shared by startGluQuadric and startArrow; each of them
     * sets orientation, draw style, normals and texturing again because the other may have changed
     * them.
     */
    static   GLUquadric qobj=null;

	/**
	 * Cleared by setTextureUnitsAndDisplaylist when an object starts and at the end of
	 * endPushListName. While set, endPushListName wraps a plain list into a
	 * DrawExecuteListElement, and arrow-key and particle objects receive it together with
	 * worldAngle.
	 */
	public static boolean worldReflection=false;
	public static float  worldAngle=0f;
	
    /**
     * Depth of the origin axes from an origin size line; startArrow derives its default point size
     * as 4 * originDepth, so the default 0.1 gives marker spheres of radius 0.4.
     */
    static float originDepth=0.1f;

	/**
	 * Reset to identity by every transRotScale call and then changed by its translate and rotate
	 * steps only; scale, shear, frustum and lookAt reach the GL stack but not this matrix.
	 * startUniform hands it to the shader as ModelMatrix.
	 */
	public static float[] modelMatrix=null;

	/**
	 * Attribute locations are cached by shader program and name. The first lookup's result,
	 * including a negative one, is reused for that program and name from then on.
	 */
	static java.util.HashMap<String, Integer> htAttributs =  new  HashMap<String, Integer> (); 

	/**
	 * Blend factors and equations last chosen by startBlending; the factors hold GL constants
	 * taken from blendDestSourceF, the equations GL_FUNC_* or min, max and logic-op values from
	 * blendEqu.
	 */
	public static int blendSrc=0;
	public static int blendDest=0;
	public static int blendSrcAlpha=0;
	public static int blendDestAlpha=0;
	public static int blendEqu= GL.GL_FUNC_ADD;
	public static int blendEquAlpha= GL.GL_FUNC_ADD;
	/**
	 * The GL logic operation chosen by the last logicOp line, as returned by blendLogOp.
	 */
	public static int blendLogOps=1;
	/** Constant blending color. Default 1, 1, 1, 0.5 */
	public static float[] blendColor=new float[]{1f,1f,1f,.5f};
	/**
	 * Flags recording which blend options the last blend segment switched on; startBlending clears
	 * each one before looking for its line.
	 */
	public static boolean isBlend=false;
	public static boolean isBlendSeperate=false;
	public static boolean isBlendLogOp=false;
	public static boolean isBlendDithering=false;
	public static boolean isBlendAntialiasing=false;
	public static boolean isBlendMultisample=false;
	public static boolean isBlendColor=false;

	/**
	 * Short names of the blend factors. blendDestSource2 holds the long name at the same index,
	 * and blendDestSource accepts either spelling and returns blendDestSourceF at that index, so
	 * "1-SA" and "1-sourceAlpha" both give GL_ONE_MINUS_SRC_ALPHA.
	 */
	public static String[] blendDestSource=
		{"0" , "1", "S", "1-S", "D","1-D","SA","1-SA","DA","1-DA","C","1-C","CA","1-CA","SAsat"};
	
	public static String[] blendDestSource2=
		{"zero" , "one", "source", "1-source", "destination","1-destination","sourceAlpha","1-sourceAlpha","destinationAlpha","1-destinationAlpha",
		 "ConstantColor","1-ConstantColor","ConstantColorAlpha","1-ConstantColorAlpha","SourceAlphaSaturate"};
	
	// blend factors, in the order of blendDestSource
	public static int[] blendDestSourceF=new int[15];
	static { blendDestSourceF[0]= GL.GL_ZERO;       	 	       /* (0, 0, 0, 0) */
	blendDestSourceF[1]= GL.GL_ONE;             	   /* (1, 1, 1, 1) */
	blendDestSourceF[2]= GL.GL_SRC_COLOR;         	   /* (Rs / kR, Gs / kG, Bs / kB, As / kA) */
	blendDestSourceF[3]= GL.GL_ONE_MINUS_SRC_COLOR;    /* (1, 1, 1, 1) - (Rs / kR, Gs / kG, Bs / kB, As / kA) */
	blendDestSourceF[4]= GL.GL_DST_COLOR;        	   /* (Rd / kR, Gd / kG, Bd / kB, Ad / kA) */
	blendDestSourceF[5]= GL.GL_ONE_MINUS_DST_COLOR;    /* (1, 1, 1, 1) - (Rd / kR, Gd / kG, Bd / kB, Ad / kA) */
	blendDestSourceF[6]= GL.GL_SRC_ALPHA;   /* (As / kA, As / kA, As / kA, As / kA) */
	blendDestSourceF[7]= GL.GL_ONE_MINUS_SRC_ALPHA; 	/* (1 - As / kA), 1 - As / kA, 1 - As / kA, 1 - As / kA */
	   blendDestSourceF[8]=GL.GL_DST_ALPHA; 	/* (Ad / kA, Ad / kA, Ad / kA, Ad / kA) */
	   blendDestSourceF[9]=GL.GL_ONE_MINUS_DST_ALPHA; /* (1 - Ad / kA, 1 - Ad / kA, 1 - Ad / kA, 1 - Ad / kA) */
	   blendDestSourceF[10]=GL.GL_CONSTANT_COLOR; 	/* Rc, Gc, Bc, Ac */
	   blendDestSourceF[11]=GL.GL_ONE_MINUS_CONSTANT_COLOR; 	/* 1 - Rc, 1 - Gc, 1 - Bc, 1 - Ac */
	   blendDestSourceF[12]=GL.GL_CONSTANT_ALPHA; 	/* Ac, Ac, Ac, Ac */
	   blendDestSourceF[13]=GL.GL_ONE_MINUS_CONSTANT_ALPHA; 	/* 1 - Ac, 1 - Ac, 1 - Ac, 1 - Ac */
	   blendDestSourceF[14]=GL.GL_SRC_ALPHA_SATURATE; 	/* (f, f, f, 1); f = min(As, kA - Ad)/kA */
  	}
	
	/**
	 * Alternates a logic-operation name and its GL constant as a decimal string; blendLogOp walks
	 * the array in pairs and parses the second entry. Several operations also have an underscore
	 * spelling as a second name.
	 */
	public static String[] blendLogOp=
		{"clear", ""+GL.GL_CLEAR, "and", ""+GL.GL_AND , "andreverse", ""+GL.GL_AND_REVERSE,"and_reverse", ""+GL.GL_AND_REVERSE,
		"copy",""+ GL.GL_COPY, "andinverted", ""+GL.GL_AND_INVERTED ,  "and_inverted", ""+GL.GL_AND_INVERTED ,  "noop", ""+GL.GL_NOOP,  "xor", ""+GL.GL_XOR ,  
		"or", ""+GL.GL_OR ,  "nor", ""+GL.GL_NOR , "equiv", ""+GL.GL_EQUIV , "invert", ""+GL.GL_INVERT,"orreverse",""+ GL.GL_OR_REVERSE,"or_reverse",""+ GL.GL_OR_REVERSE,  "copyinverted", ""+GL.GL_COPY_INVERTED, 
		"copy_inverted", ""+GL.GL_COPY_INVERTED, "orinverted", ""+GL.GL_OR_INVERTED, "or_inverted", ""+GL.GL_OR_INVERTED, "nand", ""+GL.GL_NAND, "set", ""+GL.GL_SET   } ;

	
	/**
	 * Reads segments from standardInput until the input ends for good or a finish segment
	 * appears, and returns the display lists built on the way. Segments whose first line cannot be
	 * parsed are skipped.
	 */
	public static ArrayList <DisplayList>makeList() {
		// ShaderPrograms needs the GL object before any vertexShader or fragmentShader segment is
		// compiled.
		ShaderPrograms.gl=gl;
		initInstrTable();

		// Without an opened program file, the input name is replaced by whatever Utility.browse
		// returns for it.
		if (Utility.standardInputFile == null)
			standardInput = Utility.browse(Utility.standardInput);
		ArrayList<DisplayList> list = new ArrayList<DisplayList>();
		// Light 0's marker index, lighting and blending flags are reset, so a new run starts with
		// lighting and blending flagged off and no light-0 marker.
		RendererOpenGL.light0DisplayIndex= -1;
		isLighting = false;
		isBlend = false;
		readLoop:
		for (;;) {
			// A null segment means the current input is exhausted; resetProgramState then resumes
			// an input suspended by a function segment, and only when no saved input is left does
			// reading end.
			String[] sss = Utility.readTextSegment(standardInput);
			if (sss == null) {
				if (!ProgramFile.resetProgramState())
					break;
				else
					continue;
			}
			// Must be set before any start method runs, since their error reports derive line
			// numbers from it.
			instructionLength =sss.length;
			
			// values and control key words for the engine
			String[] parsObject = makePars(sss[0]);
			if (parsObject == null)
				continue;

			// The lookup uses the lower-cased first word, so keywords match regardless of case; an
			// unknown word goes to startDefault, which prints only when reportDefault is on.
			Utility.instructions inst = instructionTable.get(parsObject[0].toLowerCase());
			if (inst == null) {
				startDefault(sss);
				continue;
			}
			// Each object case stores the display-list index its start method returns and passes
			// it with the segment to endPushListName, which closes the list and registers it.
			int index = -1;
			switch (inst) {
			case cube:
			  	index=startCube(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case slope:
			  	index=startSlope(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case sphere:
			  	index=startSphere(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case gear:
				// The gear geometry is compiled first; startGear then opens the object's own list,
				// which calls the gear list between a push and a pop of the matrix.
				int indexGear=makeGear(sss);
			  	index=startGear(sss,indexGear); 
			  	endPushListName(list,index,sss);
			  	break;
			case board:
			  	index=startBoard(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case circle:
			  	index=startCircle(sss); 
			  	endPushListName(list,index,sss);	
			  	break;
			case polygon:
			  	index=startPolygon(sss); 	
			  	endPushListName(list,index,sss);
	    		break;
			case points:	  
			  	index=startPoints(sss); 	
			  	endPushListName(list,index,sss);
			  	break;
			case lines:	  
			  	index=startLines(sss); 	
			  	endPushListName(list,index,sss);
			  	break;
			case linestrip:
			  	index=startLineStrip(sss); 	
			  	endPushListName(list,index,sss);
			  	break;
			case lineloop:
			  	index=startLineLoop(sss); 	
			  	endPushListName(list,index,sss);
			  	break;
			case quads:	  
			  	index=startQuads(sss); 		
			  	endPushListName(list,index,sss);
			  	break;
			case quadstrip:	  	
			  	index=startQuadStrip(sss); 	
			  	endPushListName(list,index,sss);
			  	break;			  	
			case triangles:	  	
			  	index=startTriangles(sss); 	
			  	endPushListName(list,index,sss);
			  	break;
			case trianglestrip:
			  	index=startTrianglesStrip(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case trianglefan:	  	
			  	index=startTriangleFan(sss); 	
			  	endPushListName(list,index,sss);
			  	break;
			case tessalation:
				index=startTessalation(sss);
				endPushListName(list,index,sss);
				break;
			case bezier: 
			  	index=startBezier(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case torus:	
			  	index=startTorus(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case glutobject:
			  	index=startGlutObject(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case gluquadric:
			  	index=startGluQuadric(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case ellipse:
			  	index=startEllipse(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case call:
			  	index=startCall(sss,list); 
			  	endPushListName(list,index,sss);
			  	break;
			case cone:
			  	index=startCone(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case pipe:
			  	index=startPipe(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case skybox:
			 	index=startSkybox(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case heightmap:
				index=startHeightMap(sss);
			  	endPushListName(list,index,sss);
				break;
			case light:
				// The light number is the second word of the first line, default 0; startLighting
				// itself rejects numbers outside 0 to 7.
				if (parsObject.length>=2)
					startLighting(sss,in(parsObject[1]),list); 
				else
					startLighting(sss,0,list); 
				break;		
			case lightmodel:
				startLightModel(sss);
				break;		
			case origin:
				index=startOrigin(sss,parsObject);
				endPushListName(list,index,sss);
				break;
			case arrow:
				index=startArrow(sss);
				endPushListName(list,index,sss);
				break;
			case depthtest:
				index=startDepth(sss);
				endPushListName(list,index,sss);
				break;
			case output:
				startOutput(sss,parsObject);
				break;
			case constant:
				startConstant(sss);
				break;
				
			case colormaterial:
				colorMaterialCullAniso(sss,"");
				break;
			case disc:
		      	// A disc segment opens a list, sets colour, culling, material and one normal, and
		      	// closes it directly, so no transforms are applied and the list is always added
		      	// unnamed.
		      	index=setTextureUnitsAndDisplaylist(0,sss,"",-1);
				colorMaterialCullAniso(sss,"");
				normal(sss);
				if (isTexture)
					Utility.glDisableCheck( GL.GL_TEXTURE_2D );
				glEndList();
				list.add(new DisplayList(index,""));
				break;
			case blend:
				index=startBlending(sss);
				endPushListName(list,index,sss);
				break;
			case fog:
				index=startFog(sss);
				endPushListName(list,index,sss);
				break;
			case vertexShader:
				ShaderPrograms.startVertexShader(sss);
				break;
			case fragmentShader:
				ShaderPrograms.startFragmentShader(sss);
				break;
			case function:
				// The stop result is not used here; when startFunction2 starts another program,
				// the next readTextSegment call reads from the new input name.
				startFunction2(sss);
				break;
			case finish:
				// stops reading the program
				break readLoop;
			case openGLConstants:
				startOpenGLConstants(sss);
				break;
			case drawNormals:
				startDrawNormals(sss);
				break;
			case textRenderer:
				startText(sss);
				break;
			case bumpMap:
				startBump(sss);
				break;
			case camera:
				startCamera(sss);
				break;
			case mirror:
				startMirror(sss);
				break;
			case comment:
				startComment(sss);
				break;
			case makeTexture:
				MakeTexture.makeTexture(sss);
				break;
			case column:
			  	index=startColumn(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case shadow:
				startShadow(sss);
			  	break;
			case vbo:
			  	index=StartVBO.startVBO(sss); 
			  	endPushListName(list,index,sss);
			  	break;
			case vbomesh:
			  	index=StartVBOMesh.startVBOMesh(sss); 
			  	endPushListName(list,index,sss);
			  	break;   
			case getpixels:
				startGetPixels(sss);
			  	break;  
			case clipping:
				startClipping(sss,list);
			  	break;   
			case stereo:
				startStereo(sss);
			  	break;  
				
			default:
				// Keywords from the table that have no case here are read and ignored.
				break;
			}
		}
		// Reached both at end of input and after finish. Segments after finish are never
		// parsed, but the file is still closed and cleared.
		try {
			// The program file is closed and cleared and the output stream closed, so the next
			// makeList call starts from fresh input.
			if (inProgramFile != null)
				inProgramFile.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		Utility.outClose();
		inProgramFile = null;
		return list;
	}

	/**
	 * Handles every clipplane line of the segment in turn. Six or more words give a plane number
	 * and four coefficients, five words give four coefficients for Utility.glClipPlane, three or
	 * four words switch the named plane on or off by the true/false in the third word, and
	 * anything shorter is reported.
	 */
	static void startClipping(String[] sss,ArrayList <DisplayList> list) {
		int ind = Utility.find(sss,"clipplane");
		for (;ind>=0;ind=Utility.find(sss,"clipplane",ind+1)) {
			String pars[]=makePars(sss[ind]);
			if (pars.length>=6) {
				Utility.glClipPlaneN(list,in(pars[1]),fl(pars[2]),fl(pars[3]),fl(pars[4]),fl(pars[5]));
			} else if (pars.length>=5) {
				Utility.glClipPlane(list,fl(pars[1]),fl(pars[2]),fl(pars[3]),fl(pars[4]));
			} else if (pars.length>=3) {
				if (isTrueFalse(pars[2],ind))
					Utility.glEnableClipPlane(in(pars[1]),list);
				else
					Utility.glDisableClipPlane(in(pars[1]),list);				
			} else { 
				error(0,ind,"ClipPlane requires name true|false or [name] x y z w ");
			}
		}
	
	}

	/**
	 * The length test is on the first line's characters, not on its words. Only a true value is
	 * stored, so a false value leaves RendererOpenGL.isUnproject as it was.
	 */
	static void startGetPixels(String[] sss) {
		if (sss[0].length()>=2) { 
			boolean flag=Utility.isTrueFalseAt2(sss[0]);
			if (flag)
				RendererOpenGL.isUnproject=flag;
		}
	}

	/**
	 * Each stereo keyword group below is tried in turn, and a later match overwrites the mode and
	 * widths set by an earlier one, so the last matching group in this order wins. Eye distance,
	 * increment and angle are stored halved: "3D-RG 6.5 1" gives stereoWidth 3.25 and
	 * stereoIncrement 0.5.
	 */
	static void startStereo(String[] sss) {
		int ind = Utility.find(sss,"stereo0");
		if (ind<0 )
			ind = Utility.find(sss,"3D-Off");
		// Unlike the other groups, stereo0 or 3D-Off with only the keyword is ignored without a
		// report.
		if (ind>=0   ) {
			java.lang.String[] pars= makePars(sss[ind]);
			if (pars.length>=2) {
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=3) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
				}
				if (pars.length>=4) {
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
				}
				// Each group writes its own number into stereo: 0 here, 1 for the mask group, 7
				// parallel, 8 up-down, 9 down-up, 5 mirror, 2 RG, 3 RGB, 6 RGBRGB and 4 shutter.
				Main.renderer.stereo=0;
			} 
		// Interline
		} 
		ind = Utility.find(sss,"stereo2");
		if (ind<0)
			ind = Utility.find(sss,"stereoMask");
		if (ind<0)
			ind = Utility.find(sss,"3D-Mask");
		if (ind<0)
			ind = Utility.find(sss,"3D-Cross");
		if (ind>=0 ) {
			java.lang.String[] pars= makePars(sss[ind]);
			if (pars.length>=2) {
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=3) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
				}
				if (pars.length>=4) {
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
				}
				Main.renderer.stereo=1;
			} else 
				error(0,ind,"3D-Mask requires 1 parameter eysdistance ");				
			
		}
		ind = Utility.find(sss,"stereoParallel");
		if (ind<0)
			ind = Utility.find(sss,"3D-Parallel");
		if (ind>=0 ) {
			java.lang.String[] pars= makePars(sss[ind]);
			if (pars.length>=2) {
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=3) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
				}
				if (pars.length>=4) {
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
				}
				Main.renderer.stereo=7;
			} else 
				error(0,ind,"3D-Mask requires 1 parameter eysdistance ");				
			
		}
		ind = Utility.find(sss,"stereoUpDown");
		if (ind<0)
			ind = Utility.find(sss,"3D-UpDown");
		if (ind>=0 ) {
			java.lang.String[] pars= makePars(sss[ind]);
			if (pars.length>=2) {
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=3) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
				}
				if (pars.length>=4) {
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
				}
				Main.renderer.stereo=8;
			} else 
				error(0,ind,"3D-Mask requires 1 parameter eysdistance ");				
			
		}
		ind = Utility.find(sss,"stereoDownUp");
		if (ind<0)
			ind = Utility.find(sss,"3D-DownUp");
		if (ind>=0 ) {
			java.lang.String[] pars= makePars(sss[ind]);
			if (pars.length>=2) {
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=3) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
				}
				if (pars.length>=4) {
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
				}
				Main.renderer.stereo=9;
			} else 
				error(0,ind,"3D-Mask requires 1 parameter eysdistance ");				
			
		}
		ind = Utility.find(sss,"stereoMirror");
		if (ind<0)
			ind = Utility.find(sss,"3D-Mirror");
		if (ind>=0 ) {
			java.lang.String[] pars= makePars(sss[ind]);
			if (pars.length>=2) {
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=3) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
				}
				if (pars.length>=4) {
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
				}
				Main.renderer.stereo=5;
			} else 
				error(0,ind,"3D-Mirror requires 1 parameter eysdistance ");				
			
		}
		// Anaglyph
		ind = Utility.find(sss,"stereoRG");
		if (ind<0)
			ind = Utility.find(sss,"3D-RG");
		if (ind>=0 ) {
			java.lang.String[] pars= makePars(sss[ind]);
			if (pars.length>=2) {
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=3) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
				}
				if (pars.length>=4) {
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
				}
				Main.renderer.stereo=2;
			} else 
				error(0,ind,"3D-RG requires 1 parameter eysdistance ");				
			
		}
		// Anaglyph
		ind = Utility.find(sss,"stereoRGB");
		if (ind<0)
			ind = Utility.find(sss,"3D-RGB");
		if (ind>=0 ) {
			java.lang.String[] pars= makePars(sss[ind]);
			if (pars.length>=2) {
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=3) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
				}
				if (pars.length>=4) {
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
				}
				Main.renderer.stereo=3;
			} else 
				error(0,ind,"3D-RGB requires 1 parameter eysdistance ");				
			
		}
		// Anaglyph
		ind = Utility.find(sss,"stereoRGBRGB");
		if (ind<0)
			ind = Utility.find(sss,"3D-RGBRGB");
		if (ind>=0 ) {
			java.lang.String[] pars= makePars(sss[ind]);
			// The six true/false flags follow the numbers, so their start i depends on the word
			// count: eight words give the width only and flags at words 2 to 7, nine add the
			// increment and start the flags at 3, ten or more add the angle and start them at 4.
			int i=2;
			if (pars.length>=8) {
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=10) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
					i=4;
				} else if (pars.length>=9) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
					i=3;
				}
				for (int j=0;j<6;j++)
					Main.renderer.stereoRL[j]=isTrueFalse(pars[i+j]);
				Main.renderer.stereo=6;
			} else 
				error(0,ind,"3D-RGB requires 1 parameter eysdistance ");				
		}
		ind = Utility.find(sss,"stereo1");
		if (ind<0)
			ind = Utility.find(sss,"3D-Shutter");
		if (ind>=0 ) {
			java.lang.String[] pars= makePars(sss[ind]);
			if (pars.length>=2) {
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=3) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
				}
				if (pars.length>=4) {
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
				}
				Main.renderer.stereo=4;
			} else 
				error(0,ind,"3D-Shutter requires 1 parameter eysdistance ");				
		}
		
	}
	

	/*
	 * Reads display-state settings (shadow map, depth, light model and related
	 * options) from parsed command lines.
	 */


  static void startShadow(String[] sss){
    // Reads one shadow segment. The map line creates a ShadowMapA, with the projection from six
    // values or with its own defaults, and most later options need that map and otherwise report
    // through errorShadow. RendererOpenGL.shadowMap is cleared first, so a shadow segment without
    // a map line removes any earlier shadow map.
    int ind = find (sss, "map");
    ShadowMapA sm = null;
    RendererOpenGL.shadowMap = null;

    // fbo defaults to true and is read before the map line because the ShadowMapA constructor
    // takes it.
    int indFbo = find(sss,"fbo");
    boolean fbo = true;
    if (indFbo >= 0){
      String[] pars = makePars(sss[indFbo]);
      if (pars.length >= 2){
        fbo = isTrueFalse (pars[1]);
      }
    }

    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 7){
        sm = new ShadowMapA(fbo);
        sm.setProjection(fl(pars[1]),fl(pars[2]),fl(pars[3]),fl(pars[4]),fl(pars[5]),fl(pars[6]));
        RendererOpenGL.shadowMap = sm;
      } else if (pars.length >= 1){
        sm = new ShadowMapA(fbo);
        RendererOpenGL.shadowMap = sm;
      }
    }
    ind = find(sss,"from");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      // Seven words set both the eye position and the target; four words set only the position.
      if (pars.length >= 7){
        if (sm!=null) {
          sm.setFrom(fl(pars[1]),fl(pars[2]),fl(pars[3]));
          sm.setTo(fl(pars[4]),fl(pars[5]),fl(pars[6]));
        } else errorShadow();
      } else if (pars.length >= 4){
        if (sm!=null) {
          sm.setFrom(fl(pars[1]),fl(pars[2]),fl(pars[3]));
        } else errorShadow();
      } else 
        error(0,"shadow from requires 3 or 6 parameters from x y z to x y z");
    }
    ind = find(sss,"to");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 4){
        if (sm!=null) {
          sm.setTo(fl(pars[1]),fl(pars[2]),fl(pars[3]));
        } else errorShadow();
      } else 
        error(0,"shadow to requires 3 parameters x y z");
    }
    ind = find(sss,"up");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 4){
        if (sm!=null) {
          sm.setUp(fl(pars[1]),fl(pars[2]),fl(pars[3]));
        } else errorShadow();
      } else 
        error(0,"shadow up requires 3 parameters x y z");
    }
    ind = find(sss,"projection");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 7){
        if (sm!=null) {
          sm.setProjection(fl(pars[1]),fl(pars[2]),fl(pars[3]),fl(pars[4]),fl(pars[5]),fl(pars[6]));
        } else errorShadow();
      } else 
        error(0,"shadow up requires 3 or 6 parameters from x y z to x y z");
    }
    ind = find(sss,"light");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 2){
        if (sm!=null) {
          sm.shadowLightNumber = in(pars[1]);
        } else errorShadow();
      } else 
        error(0,"shadow light requires 1 parameter light number");
    }
    ind = find(sss,"size");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 2){
        if (sm!=null) {
          sm.setSize(in(pars[1]));
        } else errorShadow();
      } else 
        error(0,"shadow size requires 1 parameter 2^n");
    }
    ind = find(sss,"factor");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      // Two values are passed as floats; a single value is read as an integer by in().
      if (pars.length >= 3){
        if (sm!=null) {
          sm.setFactor(fl(pars[1]),fl(pars[2]));
        } else errorShadow();
      } else if (pars.length >= 2){
        if (sm!=null) {
          sm.setFactor(in(pars[1]));
        } else errorShadow();
      } else 
        error(0,"shadow factor requires 1 or 2 parameters factor [units]");
    }
    ind = find(sss,"units");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      // With two values the second is passed as the factor and the first as the units, the reverse
      // of the factor line's order.
      if (pars.length >= 3){
        if (sm!=null) {
          sm.setFactor(fl(pars[2]),fl(pars[1]));
        } else errorShadow();
      } 
      else if (pars.length >= 2){
        if (sm!=null) {
          sm.setUnits(in(pars[1]));
        } else errorShadow();
      } 
      else 
        error(0,"shadow factor requires 1 or 2 parameters units [factor]");
    }
    ind = find(sss,"shadowWithShader");
    // Also parsed by startLightModel; the line must not be the segment's first line.
    if (ind >= 1){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 2) RendererOpenGL.isShadowWithShader = getTrueFalse(pars[1]);
      else error(0,"shadowWithShader requires one parameter value true|false");
    }
  }  

  private static void errorShadow (){
    error(0,"shadow map not defined. insert Parameter map");
  }
  /**
   * Comment segments are dropped unless reportComment is set, in which case each line is printed
   * with its offset so the report gives its own file line.
   */
  private static void startComment(String[] sss){
    if (reportComment){
      for (int i= 0; i< sss.length; i++){
        error(1,i,sss[i]);
      }
    } else return;
  }
  /**
   * Reports the first line of an unrecognised segment only when reportDefault is set; otherwise
   * the segment is skipped silently.
   */
  private static void startDefault(String[] sss){
    if (reportDefault){
      error(1,sss[0]);
    }
  }
  /**
   * Handles a function segment. An optional stop line is checked first: "stop true" returns 0 and
   * "stop false" returns 1 without starting anything, a comparison "stop a op b" that holds
   * returns 2 and also starts nothing, and a comparison that fails falls through. Otherwise the
   * current reader, input name and line number are saved by ProgramFile.setProgramState and input
   * switches to the file named on the first line: with "stop 3 < 5" the call returns 2, with "stop
   * 5 < 3" the named file is started.
   */
  private static int startFunction2(String[] sss){
    int index = find (sss,"stop");
    if (index > 0){ //logical expression:
      String[] pars = makePars(sss[index]);
      // Fewer than four words cannot hold a comparison, so only a bare true or false is accepted;
      // anything else is reported and returns 1.
      if (pars.length < 4){
        if (pars.length == 2){
          if ("true".equalsIgnoreCase(pars[1]))
            return 0;
          else if ("false".equalsIgnoreCase(pars[1]))
            return 1;
          else{
            error(0,index,"stop requires logical expression or true/false");
            return 1;
          }
        } else {
          error(0,index,"stop requires logical expression or true/false");
          return 1;
        }
      }
      // Both operands go through fl, so constants are compared as floats; an operator that matches
      // none of the six tests lets the program start.
      float left = fl(pars[1]);
      float right = fl(pars[3]);
      if ("<".equalsIgnoreCase(pars[2]) && (left < right))
        return 2;
      if ("<=".equalsIgnoreCase(pars[2]) && (left <= right))
        return 2;
      if (">".equalsIgnoreCase(pars[2]) && (left > right))
        return 2;
      if (">=".equalsIgnoreCase(pars[2]) && (left >= right))
        return 2;
      if ("==".equalsIgnoreCase(pars[2]) && (left == right))
        return 2;
      if ("!=".equalsIgnoreCase(pars[2]) && (left != right))
        return 2;
    }
    //start program : 
    String[] pars = makePars(sss[0]);
    if (pars.length>= 2){
      ProgramFile.setProgramState(sss,inProgramFile,standardInput);
      // Clearing inProgramFile and replacing standardInput makes makeList's next readTextSegment
      // call read the named file; the saved state comes back through resetProgramState when that
      // file ends.
      inProgramFile= null;
      standardInput = pars[1];
    }
    else error(0,"function requires 1 parameter: input file name");
    return 0;
  }

  /**
   * Applies depthfunc, depthmask and depthtest lines (underscore spellings accepted) directly to
   * GL and records them in depthFunc, depthMask and depthTest. Each field is reset to -1 first, so
   * after the call it describes only this segment.
   */
  private static void depthTestFuncMask(String[] sss){
    depthFunc = -1;
    int ind = find(sss,"depthfunc");
    if (ind < 0) ind = find (sss,"depth_func");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 2){
        // compare maps an operator such as <= to a GL comparison; a negative result means the word
        // was not recognised, and nothing is applied.
        depthFunc = compare(pars[1]);
        if (depthFunc >= 0){
          glDepthFunc(depthFunc);
        } else error(0,"Light_Model depthfunc requires 1 parameter <= < >= > == !=, found: "+pars[1]);
      } else
        error(0,"Light_Model depthfunc requires 1 parameter <= < >= > == !=");
    }
    depthMask = -1;
    ind = find(sss,"depthmask");
    if (ind < 0) ind = find (sss,"depth_mask");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 2){
        // The true/false value is taken from the second word of the line.
        boolean val = isTrueFalseAt2(sss[ind]);
        glDepthMask(val);
        depthMask = val? 1:0;
      } else
        error(0,"Light_Model depthmask requires 1 parameter true/false");
    }
    depthTest = -1;
    ind = find(sss,"depthtest");
    if (ind < 0) ind = find (sss,"depth_test");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 2){
        boolean val = isTrueFalseAt2(sss[ind]);
        if (val) glEnable(GL.GL_DEPTH_TEST); else glDisable(GL.GL_DEPTH_TEST);
        depthTest = val? 1:0;
      } else
        error(0,"Light_Model depthmask requires 1 parameter true/false");
    }
  }

  /**
   * Applies a light-model segment directly to GL and to shared fields: ambient colour, local
   * viewer, two-side lighting and separate specular colour go into lightmodel and GL, followed by
   * clear depth, depth settings, secondary colour, clear colour, shade model, camera shift, swap
   * interval, stereo, shadow-shader and report switches. Always returns 0.
   */
  public static int startLightModel(String[] sss){
    // A logfile line sets logOut to its file name or, without one, to a default name, and re-sends
    // the current ambient values.
    int ind = find(sss,"logfile");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=2)
        logOut = pars[1];
      else
        logOut = "gl_Sourcerer.log";
      glLightModelfv(GL_LIGHT_MODEL_AMBIENT, lightmodel);
    }
    ind = find(sss,"ambient");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      // Three values give red, green and blue; one value gives a grey for all three. The ambient
      // alpha in lightmodel[3] is not changed here.
      if (pars.length >=4){
        lightmodel[0] = fl(pars[1]);
        lightmodel[1] = fl(pars[2]);
        lightmodel[2] = fl(pars[3]);
      } else if (pars.length >=2){
        lightmodel[0] = fl(pars[1]);
        lightmodel[1] = fl(pars[1]);
        lightmodel[2] = fl(pars[1]);
      } else
        error(0,"Light_Model ambient requires 1 or 3 parameter valuess");
      glLightModelfv(GL_LIGHT_MODEL_AMBIENT, lightmodel);
    }
    ind = find(sss,"localviewer");
    if (ind < 0) ind = find(sss,"local_viewer");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=2){
        // lightmodel[4], [5] and [6] keep the local-viewer, two-side and separate-specular flags
        // as 1 or 0 next to the ambient colour.
        float val = getTrueFalse(pars[1])? 1 : 0;
        lightmodel[4] = val;
        glLightModeli(GL_LIGHT_MODEL_LOCAL_VIEWER, val==1);
      } else
        error(0,"Light_Model local_viewer requires 1 parameter true/false");
    }
    ind = find(sss,"twoside");
    if (ind < 0) ind = find(sss,"two_side");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=2){
        float val = getTrueFalse (pars[1])? 1 : 0;
        lightmodel[5] = val;
        glLightModeli(GL_LIGHT_MODEL_TWO_SIDE, val==1);
      } else
        error(0,"Light_Model two_side requires 1 parameter true/false");
    }
    ind = find(sss,"cleardepth");
    if (ind < 0) ind = find(sss,"clear_depth");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=2){
        float val = fl(pars[1]);
        glClearDepth(val);
      } else
        error(0,"Light_Model two_side requires 1 parameter true/false");
    }
    // Depth function, mask and test lines in a light-model segment are applied here and recorded
    // in depthFunc, depthMask and depthTest.
    depthTestFuncMask(sss);
    ind = find(sss,"seperateSpecularColor");
    if (ind < 0) ind = find(sss,"seperate_Specular_Color");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=2){
        float val = getTrueFalse(pars[1])? 1 : 0;
        lightmodel[6] = val;
        if (val == 0)
          glLightModeli(GL.GL_LIGHT_MODEL_COLOR_CONTROL,GL.GL_SINGLE_COLOR);
        else
          // order Color and Specular Color
          glLightModeli(GL.GL_LIGHT_MODEL_COLOR_CONTROL,GL.GL_SEPARATE_SPECULAR_COLOR);
      } else
        error(0,"Light_Model seperateSpecularColor requires 1 parameter value true/false");
    }
    ind = find(sss,"secondaryColor");
    // A secondaryColor line with at least one value enables GL_COLOR_SUM; one value is used for
    // all three channels, and two values give red and then one value for green and blue.
    if (ind > 0){
      String[] parCol = makePars (sss[ind]);
      if (parCol.length >= 2) glEnable (GL.GL_COLOR_SUM);
      if (parCol.length >= 4){
        glSecondaryColor3f(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]));
      } else if (parCol.length >= 3){
        glSecondaryColor3f(fl(parCol[1]),fl(parCol[2]),fl(parCol[2]));
      } else if (parCol.length >= 2){
        glSecondaryColor3f(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]));
      } else glDisable (GL.GL_COLOR_SUM);
    }

    ind = find(sss,"clearcolor");
    if (ind < 0) ind = find(sss,"clear_color");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      // The clear colour's alpha is always 1; one value gives a grey for red, green and blue.
      if (pars.length >=4){
        clearColor[0] = fl(pars[1]);
        clearColor[1] = fl(pars[2]);
        clearColor[2] = fl(pars[3]);
        clearColor[3] = 1f;
        glClearColor(clearColor[0],clearColor[1],clearColor[2],clearColor[3]);
      } else if (pars.length >=2){
        clearColor[0] = fl(pars[1]);
        clearColor[1] = fl(pars[1]);
        clearColor[2] = fl(pars[1]);
        clearColor[3] = 1f;
        glClearColor(clearColor[0],clearColor[1],clearColor[2],clearColor[3]);
      } else error(0,"Light_Model clearcolor requires 1 or 3 parameter values red, green, blue");
    }
    ind = find(sss,"shademodel");
    if (ind < 0) ind = find(sss,"shade_model");
    if (ind >= 0){
      String err = "Light_Model shademodel requires 1 parameter value: flat | smooth";
      String[] pars = makePars(sss[ind]);
      if (pars.length >=2){
        if (pars[1].equalsIgnoreCase("flat")) glShadeModel (GL.GL_FLAT);
        else if (pars[1].equalsIgnoreCase("smooth")) glShadeModel (GL.GL_SMOOTH);
        else error(0,err);
      } else error(0,err);
    }
    ind = find(sss,"moveCamera");
    if (ind < 0) ind = find(sss,"move_Camera");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      // The camera shift takes up to four values; missing ones default to z 0 and w 1, and a
      // single value is used for both x and y.
      if (pars.length >=5){
        RendererOpenGL.shiftx = fl(pars[1]);
        RendererOpenGL.shifty = fl(pars[2]);
        RendererOpenGL.shiftz = fl(pars[3]);
        RendererOpenGL.shiftw = fl(pars[4]);
      } else if (pars.length >=4){
        RendererOpenGL.shiftx = fl(pars[1]);
        RendererOpenGL.shifty = fl(pars[2]);
        RendererOpenGL.shiftz = fl(pars[3]);
        RendererOpenGL.shiftw = 1f;
      } else if (pars.length >=3){
        RendererOpenGL.shiftx = fl(pars[1]);
        RendererOpenGL.shifty = fl(pars[2]);
        RendererOpenGL.shiftz = 0f;
        RendererOpenGL.shiftw = 1f;
      } else if (pars.length >=2){
        RendererOpenGL.shiftx = fl(pars[1]);
        RendererOpenGL.shifty = fl(pars[1]);
        RendererOpenGL.shiftz = 0f;
        RendererOpenGL.shiftw = 1f;
      } else error(0, "Light_Model move Camera requires 1 or 3 parameter values red, green, blue");
    }
    ind = find(sss,"setSwapInterval");
    if (ind < 0) ind = find(sss,"set_Swap_Interval");
    // The swap interval becomes 1 for true and 0 for false and is both stored on the renderer and
    // applied.
    if (ind > 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=2){
        RendererOpenGL.setSwapIntervalValue = getTrueFalse(pars[1]) ? 1 : 0;
        setSwapInterval(RendererOpenGL.setSwapIntervalValue);
      } else error(0,"Light_Model set_Swap_Interval requires one parameter value true|false");
    }
    // Stereo keywords are accepted in a light-model segment as well as in a stereo segment.
    startStereo(sss);
    
    ind = find(sss,"shadowWithShader");
    if (ind >= 1){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 2) RendererOpenGL.isShadowWithShader = getTrueFalse(pars[1]);
      else error(0,"shadowWithShader requires one parameter value true|false");
    }
  
    // The comment and error lines switch reportComment and reportDefault for all segments read
    // afterwards.
    ind = find(sss,"comment");
    if (ind > 0) {
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 2) reportComment = getTrueFalse(pars[1]);
      else error(0,"Light_Model comment requires one parameter value true|false");
    }
    ind = find(sss,"error");
    if (ind > 0) {
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 2) reportDefault = getTrueFalse(pars[1]);
      else error(0,"Light_Model error requires one parameter value true|false");
    }
    return 0;
  }

	/**
	 * Sets up OpenGL light num from a light segment and returns num, or -1 when it lies outside 0
	 * to 7. The light and GL_LIGHTING are enabled, then position, direction, colours, attenuation
	 * and spot values go through Utility.setLightfv, whose second argument picks one of the seven
	 * slots of lights[num]. A show line adds a small unlit cube marking the light as a display
	 * list of its own.
	 */
	public static int startLighting(String[] args,int num,
			ArrayList<DisplayList> displayListen) {
		float x = 0, y = 0, z = 0;
		if (num < 0 || num > 7) {
			error(0, "light number 0 .. 7 allowed only");
			return -1;
		}
		
			// lights[num] holds seven parameter slots; slots 0 and 6 are also created and filled
			// directly in this method.
			if (lights[num] == null)
				lights[num] = new float[7][];
		Utility.glEnable(GL_LIGHTING);
		isLighting = true;
		Utility.glEnable(GL_LIGHT0 + num);
		{
			int ind = Utility.find(args, "position");
			if (ind >= 0) {
				String[] pars = makePars(args[ind]);
				if (pars.length >= 4) {
					x = fl(pars[1]);
					y = fl(pars[2]);
					z = fl(pars[3]);
					// The fourth component 1 makes the light positional; without a position line
					// the light sits at (1, 1, 1).
					Utility.setLightfv(num, 0, GL_POSITION, x, y, z, 1);
				} else {
					Utility.setLightfv(num, 0, GL_POSITION,x=1,y=1,z=1,1);
					 error(0,"light position requires 3 parameters float");
				}
			} else {
				// x, y and z keep the position so a show line can move its marker cube there.
				Utility.setLightfv(num, 0, GL_POSITION, x=1, y=1, z=1, 1);
			}
		}
		{
			int ind = Utility.find(args, "direction");
			if (ind >= 0) {
				String[] pars = makePars(args[ind]);
				if (pars.length >= 4) {
					// A direction line writes GL_POSITION again with w 0, so it replaces the
					// position and makes the light directional; the marker still uses the position
					// values.
					Utility.setLightfv(num, 0, GL_POSITION, fl(pars[1]),
							fl(pars[2]), fl(pars[3]), 0);
				} else
					error(0, "light direction requires 3 parameters (x,y,z)");
			}
		}

		{
			int ind = Utility.find(args, "ambient");
			if (ind >= 0) {
				String[] pars = makePars(args[ind]);
				// Colour lines accept four values (RGBA), three (RGB with alpha 1), two (grey and
				// alpha) or one (grey with alpha 1); the keyword alone gives this colour's
				// default.
				if (pars.length >= 5) {
					Utility.setLightfv(num, 1, GL_AMBIENT, fl(pars[1]),
							fl(pars[2]), fl(pars[3]), fl(pars[4]));
				} else if (pars.length >= 4) {
					Utility.setLightfv(num, 1, GL_AMBIENT, fl(pars[1]),
							fl(pars[2]), fl(pars[3]), 1.0f);
				} else if (pars.length >= 3) {
					Utility.setLightfv(num, 1, GL_AMBIENT, fl(pars[1]),
							fl(pars[1]), fl(pars[1]), fl(pars[2]));
				} else if (pars.length >= 2) {
					Utility.setLightfv(num, 1, GL_AMBIENT, fl(pars[1]),
							fl(pars[1]), fl(pars[1]), 1.0f);
				} else {
					Utility.setLightfv(num, 1, GL_AMBIENT,0.2f, 0.2f, .2f,1.0f);
				}
			}
		}
		{
			int ind = Utility.find(args, "diffuse");
			if (ind >= 0) {
				String[] pars = makePars(args[ind]);
				if (pars.length >= 5) {
					Utility.setLightfv(num, 2, GL_DIFFUSE, fl(pars[1]),
							fl(pars[2]), fl(pars[3]), fl(pars[4]));
				} else if (pars.length >= 4) {
					Utility.setLightfv(num, 2, GL_DIFFUSE, fl(pars[1]),
							fl(pars[2]), fl(pars[3]), 1.0f);
				} else if (pars.length >= 3) {
					Utility.setLightfv(num, 2, GL_DIFFUSE, fl(pars[1]),
							fl(pars[1]), fl(pars[1]), fl(pars[2]));
				} else if (pars.length >= 2) {
					Utility.setLightfv(num, 2, GL_DIFFUSE, fl(pars[1]),
							fl(pars[1]), fl(pars[1]), 1.0f);
				} else {
					Utility.setLightfv(num, 2,GL_DIFFUSE, .8f, .8f, .8f,1);
				}
			}
		}
		{
			int ind = Utility.find(args, "specular");
			if (ind >= 0) {
				String[] pars = makePars(args[ind]);
				if (pars.length >= 5) {
					Utility.setLightfv(num, 3, GL_SPECULAR, fl(pars[1]),
							fl(pars[2]), fl(pars[3]), fl(pars[4]));
				} else if (pars.length >= 4) {
					Utility.setLightfv(num, 3, GL_SPECULAR, fl(pars[1]),
							fl(pars[2]), fl(pars[3]), 1.0f);
				} else if (pars.length >= 3) {
					Utility.setLightfv(num, 3, GL_SPECULAR, fl(pars[1]),
							fl(pars[1]), fl(pars[1]), fl(pars[2]));
				} else if (pars.length >= 2) {
					Utility.setLightfv(num, 3,GL_SPECULAR, fl(pars[1]),
							fl(pars[1]), fl(pars[1]), 1.0f);
				} else {
					Utility.setLightfv(num, 3,GL_SPECULAR, 0, 0, 0,1);
				}
			}
		}

		int ind = Utility.find(args, "attenuation");
		if (ind >= 0) {
			String[] pars = makePars(args[ind]);
			
			// Slot 0 of lights[num] is created before the attenuation values are written.
			if (lights[num][0] == null)
				lights[num][0] = new float[4];
			// Missing attenuation terms are 0: "attenuation 1 0.1" gives constant 1, linear 0.1
			// and quadratic 0, and the keyword alone gives 1, 0, 0.
			if (pars.length >= 4) {
				Utility.setLightfv(num, 4, GL_CONSTANT_ATTENUATION, fl(pars[1]),
						fl(pars[2]), fl(pars[3]));
			} else if (pars.length >= 3) {
				Utility.setLightfv(num, 4, GL_CONSTANT_ATTENUATION, fl(pars[1]),
						fl(pars[2]), 0);
			} else if (pars.length >= 2) {
				Utility.setLightfv(num, 4,GL_CONSTANT_ATTENUATION, fl(pars[1]),0,0);
			} else if (pars.length >= 1) {
				Utility.setLightfv(num, 4,GL_CONSTANT_ATTENUATION, 1, 0, 0);
			} else
				error(
						0,
						"Light attenuation 0 to 3 parameter values expected: constant linear quadratic");
		}

		ind = Utility.find(args, "spotDirection");
		if (ind >= 0) {
			String[] pars = makePars(args[ind]);
			if (pars.length >= 4) {
				Utility.setLightfv(num, 5,GL_SPOT_DIRECTION, fl(pars[1]),
						fl(pars[2]), fl(pars[3]), 1);
			} else
				error(0, "spot_direction requires 3 parameters (x,y,z)");
		}

		ind = Utility.find(args, "spotExponent");
		if (ind >= 0) {
			String[] pars = makePars(args[ind]);
			// Slot 6 keeps spot exponent and cutoff as whole numbers through in(), while GL
			// receives the float values.
			if (lights[num] != null && lights[num][6] == null) {
				lights[num][6] = new float[2];
			}
			if (pars.length >= 2) {
				lights[num][6][0] = in(pars[1]);
				Utility.setLightf(num, 5,GL_SPOT_EXPONENT, fl(pars[1]));
			} else
				error(num, "SPOT_EXPONENT requires 1 Parameter value");
		}

		ind = Utility.find(args, "spotCutoff");
		if (ind >= 0) {
			String[] pars = makePars(args[ind]);
			if (pars.length >= 2) {
				if (lights[num] != null && lights[num][6] == null) {
					lights[num][6] = new float[2];
				}
				lights[num][6][1] = in(pars[1]);
				Utility.setLightf(num, 5, GL_SPOT_CUTOFF, fl(pars[1]));

			} else
				error(num, "SPOT_CUTOFF requires 1 Parameter value");
		}

		ind = Utility.find(args, "show");
		if (ind >= 0) {
			// The marker is compiled as a separate list with lighting off. For light 0 its index
			// goes to RendererOpenGL.light0DisplayIndex instead of the list and the cube is not
			// translated; for lights 1 to 7 the list is added to displayListen and the cube moved
			// to the light's position.
			int displayListNumber = Utility.startDisplayList();
			gl.glDisable(GL_LIGHTING);
			if(num>0){
			Utility.glPushMatrix();
			Utility.glTranslate(x, y, z);
			displayListen.add(new DisplayList(displayListNumber, ""));
			}
			else
				RendererOpenGL.light0DisplayIndex=displayListNumber;
			String[] pars = makePars(args[ind]);
			//draw Cube
			if (pars.length >= 5) {
				float size=fl(pars[1]);
				Utility.glColorMaterial(fl(pars[2]), fl(pars[3]), fl(pars[4]), 1.0);
				GraphicObjects.cube(size, size, size,0.0,1.0,0.0,1.0,1,1,true,63);
			} else if (pars.length >= 3) {
				Utility.glColorMaterial(fl(pars[2]), fl(pars[2]), fl(pars[2]), 1.0);
				float size=fl(pars[1]);
				GraphicObjects.cube(size, size, size,0.0,1.0,0.0,1.0,1,1,true,63);
			} else if (pars.length >= 2) {
				Utility.glColorMaterial(1.0, 1.0, 1.0, 1.0);
				float size=fl(pars[1]);
				GraphicObjects.cube(size, size, size,0.0,1.0,0.0,1.0,1,1,true,63);
			} else {
				Utility.glColorMaterial(1.0,1.0,1.0,1.0);
				GraphicObjects.cube(1.0,1.0,1.0, 0.0, 1.0, 0.0,1.0,1 ,1, true, 63);

			}
			// Lighting is switched on again inside the marker list before it ends, and the push
			// made for lights 1 to 7 is popped.
			gl.glEnable(GL_LIGHTING);
			if(num>0) {
				Utility.glPopMatrix();
			}
			Utility.endDisplayList();
		}
		return num;

	}

	/**
	 * Prints to standard error with the full input name and the current line; the index is
	 * returned so a caller can write return error(index, ...).
	 */
	public static int error(int index, String s) {
		System.err.println("error: " + standardInput + " ln " + lineNumber
				+ ": " + s);
		return index;
	}
	/**
	 * Reports a problem in the current segment. dist is the line's offset inside the segment, and
	 * lineNumber - instructionLength + dist turns it into a file line. Only the file name after
	 * the last slash or, failing that, the last backslash is printed. index 0 prints a "report" to
	 * standard output, any other value an "error" to standard error; index is returned unchanged.
	 */
	public static int error(int index, int dist, String s) {
		int ind=standardInput.lastIndexOf('/')+1;
		if(ind==0)
			ind=standardInput.lastIndexOf('\\')+1;
		String filename=standardInput.substring(ind);
		if (index == 0) {
			System.out.println("report: " + filename + " ln "
					+ (lineNumber- instructionLength+dist) + ": " + s);

		} else
			System.err.println("error: " + filename + " ln "
					+ (lineNumber- instructionLength+dist ) + ": " + s);
		
		return index;
	}
	


	/**
	 * Stores position and scale in the order px, sx, py, sy used by the psTexture arrays.
	 */
	public static void setPSTexture(float[]ps,float px,float sx,float py,float sy){
		ps[0]=px;ps[1]=sx;ps[2]=py;ps[3]=sy;
		
	}

    /**
     * Builds a board of size x, y, z (default 1 by 0.1 by 1) divided into stepx by stepz parts.
     * Two values after size give width and depth only and keep the height 0.1; one value after
     * steps is used for both directions.
     */
    public static int startBoard(String[] args) {
        int index = start(args);
        float x=1;
        float y=0.1f;
        float z=1;
        int stepx=1;
        int stepz=1;
        int indSize = Utility.find(args, "size");
        if (indSize > 0) {
            String[] pars = makePars(args[indSize]);
            if (pars.length >= 4) {
                x= fl(pars[1]);
                y= fl(pars[2]);
                z= fl(pars[3]);
            } else if (pars.length >= 3) {
                x= fl(pars[1]);
                 z= fl(pars[2]);
            } else {
                error(0, "board size requires 3 parameters widht height depth");
            }
        }
        indSize = Utility.find(args, "steps");
        if (indSize > 0) {
            String[] pars = makePars(args[indSize]);
            if (pars.length >= 3) {
                stepx = in(pars[1]);
                stepz= in(pars[2]);
            } else if (pars.length >= 2) {
                stepx = stepz=in(pars[1]);

            } else {
                error(0, "board steps requires 1 or 2 parameters step width depth");
            }
        }
        GraphicObjects.brett(x,y,z,stepx,stepz);
        resetEnvironment();
        return index;
    }

    public static int startKeys(String[] args) {
		for (int i =1; i < args.length;i++){


		}
		return 0;
	}
	public static int startCall(String[] args, ArrayList<DisplayList> displayListen) {
		int i=0;
		int ind2=args.length;
		int index=Utility.startDisplayList();
		for(;i <ind2;){
			// The search for the next call starts one line after the current group's start, so
			// that start line is not found again.
			int ind3=find(args,"call",i+1,ind2);
			if(ind3<0){
				ind3=ind2;
			}
			String arg2[] =new String[ind3-i];
			System.arraycopy(args,i,arg2,0,ind3-i);
			i=ind3;
			int indRepeat=Utility.find(arg2,"repeat");
			int repeat=1;
			if(indRepeat >0){
				repeat=in(getParAt(arg2[indRepeat],1));
			}
			String[] pars = makePars(arg2[0]);
			// Colour, transforms and texture are applied again on every repetition. A named list is
			// called only when pars[1] is not a function name.
			for (;repeat >0;repeat--){
				colorMaterialCullAniso(arg2,"");
				Function func =null;
				if (pars.length >= 2) {
					 func=Utility.getFunction(pars[1]);

				}
				// transRotScale pushes the matrix only once per object and nothing pops it between
				// repetitions, so transforms add up: "repeat 3" with "translate 1 0 0" draws the
				// list at x 1, 2 and 3. The single pop comes in endPushListName.
				transRotScale(arg2);
				int indTex=Utility.find(arg2,"texture");
				if(indTex>0){
					Utility.newTexture(getParAt(arg2[indTex],1));
				}
				if(func==null){
				// getIndex looks the name up among the lists registered earlier in this makeList
				// run.
				int idx =getIndex(displayListen, pars[1]);
				Utility.glCallList(idx);
				}
				if(indTex>0) {
					Utility.endTexture();

				}
			}
		}
		return index;
	}


	/**
	 * Builds a flat ring divided into steps concentric bands. Size takes four values radius, inner
	 * radius, corners and steps; three values radius, inner radius and corners; two radius and
	 * corners; one radius only, with inner radius 0.5 and 10 corners by default. A steps line sets
	 * corners and, with a second value, steps, otherwise 1.
	 */
	public static int startCircle(String[] args) {
		int index = start(args);
        float radius=1f;
        float radiusInside=.5f;
        int corners=10;
        int steps=1;
        int indSize = Utility.find(args, "size");
        if (indSize > 0) {
            String[] pars = makePars(args[indSize]);
            if (pars.length >= 5) {
                radius = fl(pars[1]);
                radiusInside = fl(pars[2]);
                corners=in(pars[3]);
                steps=in(pars[4]);

            } else if (pars.length >= 4) {
                radius = fl(pars[1]);
                radiusInside = fl(pars[2]);
                corners=in(pars[3]);

            } else if (pars.length >= 3) {
                radius = fl(pars[1]);
                corners=in(pars[2]);

            } else if (pars.length >= 2) {
                radius = fl(pars[1]);

            }
        }
        indSize = Utility.find(args, "steps");
        if (indSize > 0) {
            String[] pars = makePars(args[indSize]);
            if (pars.length >= 3) {
                corners=in(pars[1]);
                steps=in(pars[2]);
            } else if (pars.length >= 2) {
                corners=in(pars[1]);
                steps=1;
            }else{
                error(0, "ellipse steps  requires 1 to 2 parameters corners steps ");
            }

        }
        // Each pass draws one band from EllipsPoints: with radius 1, inner 0.5 and 2 steps the
        // bands run from 1 to 0.75 and from 0.75 to 0.5. polygonQuad2 receives the full diameter
        // as the extent for texture mapping.
        for(int st=0;st<steps;st++) {
            GraphicObjects.polygonQuad2(EllipsPoints(radius, radius, radiusInside, radiusInside, corners, steps, st), 2 * radius, 2 * radius);
        }

        Vertex.drawNormals(drawNormals);
        resetEnvironment();
		return index;
	}
	/**
	 * Like startCircle with separate x and y radii. Size by value count: five give x, inner x, y,
	 * inner y and corners; four the same without corners; three give x, y and corners; two give x
	 * and y; one both radii. The three shorter forms make the ellipse solid by setting both inner
	 * radii to 0.
	 */
	public static int startEllipse(String[] args) {
		int index = start(args);
        float radius=1f;
        float radiusInside=.5f;

        float radiusy=.1f;
        float radiusInsidey=.05f;
        int corners=10;
        int steps=1;
        int indSize = Utility.find(args, "size");
        if (indSize > 0) {
            String[] pars = makePars(args[indSize]);
            if (pars.length >= 6) {
                radius = fl(pars[1]);
                radiusInside = fl(pars[2]);
                radiusy = fl(pars[3]);
                radiusInsidey = fl(pars[4]);
                corners=in(pars[5]);

            } else if (pars.length >= 5) {
                radius = fl(pars[1]);
                radiusInside = fl(pars[2]);
                radiusy = fl(pars[3]);
                radiusInsidey = fl(pars[4]);
            } else if (pars.length >= 4) {
                radius = fl(pars[1]);
                radiusy= fl(pars[2]);
                corners=in(pars[3]);
                radiusInside=radiusInsidey=0;
            } else if (pars.length >= 3) {
                radius = fl(pars[1]);
                radiusy = fl(pars[2]);
                radiusInside=radiusInsidey=0;
            } else if (pars.length >= 2) {
                radius =radiusy= fl(pars[1]);
                radiusInside=radiusInsidey=0;
            } else {
                error(0, "ellipse size requires 1 to 5 parameters widht widthIn depth depthIn corners");
            }
        }
        indSize = Utility.find(args, "steps");
        if (indSize > 0) {
            String[] pars = makePars(args[indSize]);
            if (pars.length >= 3) {
                corners=in(pars[1]);
                steps=in(pars[2]);
            } else if (pars.length >= 2) {
                corners=in(pars[1]);
                steps=1;
            }else{
                error(0, "ellipse steps  requires 1 or 2 parameters corners steps ");
            }

        }
         for(int st=0;st<steps;st++) {
            GraphicObjects.polygonQuad2(EllipsPoints(radius, radiusy, radiusInside, radiusInsidey, corners, steps, st), 2 * radius, 2 * radiusy);
        }
        Vertex.drawNormals(drawNormals);
        resetEnvironment();
		return index;
	}

    /**
     * Returns corners + 1 groups of four floats for band st of steps: an outer x, y and the
     * matching inner x, y. The band thickness is (outer - inner) / steps, the last group repeats
     * angle 0 to close the band, and the negated angle runs the points clockwise. Example: outer
     * radius 1, inner 0.5, steps 2 and st 1 give a band from 0.75 to 0.5.
     */
    public static ArrayList<Float> EllipsPoints(float radiusx,float radiusy,float radiusInsidex,float radiusInsidey,int corners,int steps,int st){
        ArrayList<Float> verts =new ArrayList<>();
        // full circle (2*PI) divided into corners
        float arcus = 6.2831855f / corners;
        float radx=(radiusx-radiusInsidex)/steps;
        float rady=(radiusy-radiusInsidey)/steps;
        for (int i = 0; i <= corners; i++){
            verts.add((radiusx- (st)*radx) * GraphicObjects.cos(-i * arcus));
            verts.add((radiusy- (st)*rady) * GraphicObjects.sin(-i * arcus));
            verts.add((radiusx-(st)*radx-radx) * GraphicObjects.cos(-i * arcus));
            verts.add((radiusy-(st)*rady-rady) * GraphicObjects.sin(-i * arcus));
        }
        return verts;

    }

	/**
	 * Draws a single ring only when a size line exists, taking texture placement from words 2 to 5
	 * of the unit-0 texture line when that line has six words; without a size line the list is
	 * returned with only its settings.
	 */
	public static int startCircle2(String[] args) {
		int index=start(args);
		int indSize=Utility.find(args,"size");
		if(indSize>0) {
            String[] pars = makePars(args[indSize]);
            float radius = 1f;
            float radiusInside = 0f;
            int corners = 10;
            if (pars.length >= 4) {
                radius = fl(pars[1]);
                radiusInside = fl(pars[2]);
                corners = in(pars[3]);

            } else if (pars.length >= 3) {
                radius = fl(pars[1]);
                corners = in(pars[2]);

            } else if (pars.length >= 2) {
                radius = fl(pars[1]);


            }
            if (indexTexture0>0){
				String[] pars2 = makePars(args[indexTexture0]);
				if (pars2.length >= 6) {
					GraphicObjects.circle(radius, radiusInside, corners, 0, fl(pars2[2]), fl(pars2[3]),fl(pars2[4]),fl(pars2[5]));
				} else {
					GraphicObjects.circle(radius, radiusInside, corners, 0,0, 1, 0, 1f);
				}

			}
				else
            GraphicObjects.circle(radius, radiusInside, corners, 0, 0, 1, 0, 1f);

			resetEnvironment();
        }

		return index;
	}
	/**
	 * Returns {px, sx, py, sy} for a texture line: the scales are the object extents divided by
	 * the repeat values in words 3 and 5, so an extent of 4 with repeat 2 gives scale 2. Index 0
	 * or a line with fewer than six words gives {0, mx, 0, my}.
	 */
	private static float[] makePS(String[]args,int ind,float mx,float my){
		float px4=0,py4=0,sx4=mx,sy4=my;
		if (ind > 0) {
			String[]pars=makePars(args[ind]);
			if(pars.length>=6){
				px4=fl(pars[2]);sx4=mx/fl(pars[3]);py4=fl(pars[4]);sy4=my/fl(pars[5]);
			}

		}
		float[]ret={px4,sx4,py4,sy4};
		return ret;
	}
	/**
	 * Collects flat vertices: values at odd positions on a vertex line are x, even positions y,
	 * and each vertex line gets a Vertex coloured by the lines before it. The bounding box starts
	 * at 0 and so always contains the origin: vertices (1,1) and (3,2) give width 3 and height 2.
	 */
	public static int startPolygon2(String[] args) {
		int index=start(args);
		int k,indVertex=0;
		ArrayList<Float> verts =new ArrayList<>();
		float minx=0,maxx=0,miny=0,maxy=0;
		Vertex v2=null;
		for(;;){
			int indVertexOld=indVertex+1;

		indVertex= Utility.find(args, "vertex",indVertexOld);
		if (indVertex<0)break;
			v2=new Vertex(v2);
		color(args, indVertexOld, indVertex, v2 );
		String[] pars = makePars(args[indVertex]);
		for (k = 1; k < pars.length; k++) {
			float xy = fl(pars[k]);
			if ((k & 1) == 1) {
				minx = Math.min(minx, xy);
				maxx = Math.max(maxx, xy);
			} else {
				miny = Math.min(miny, xy);
				maxy = Math.max(maxy, xy);
			}
			verts.add(fl(pars[k]));
		}
		}
		GraphicObjects.polygon(verts,maxx-minx,maxy-miny);
		resetEnvironment();
		return index;
	}
	/**
	 * makeVertices draws with the OpenGL primitive mode it is given.
	 */
	public static int startPolygon(String[] args ){
		return makeVertices(GL_POLYGON,args);
	}

	public static int startPoints(String[] args ){
		return makeVertices(GL_POINTS,args);
	}

	public static int startLines(String[] args ){
		return makeVertices(GL_LINES,args);
	}
	public static int startLineStrip(String[] args ){
		return makeVertices(GL_LINE_STRIP,args);
	}
	
	public static int startLineLoop(String[] args ){
		return makeVertices(GL_LINE_LOOP,args);
	}
	
	
	public static int startQuads(String[] args ){
		return makeVertices(GL_QUADS,args);
	}
	public static int startQuadStrip(String[] args ){
		return makeVertices(GL_QUAD_STRIP,args);
	}
	public static int startTriangles(String[] args ){
		return makeVertices(GL_TRIANGLES,args);
	}
	public static int startTrianglesStrip(String[] args ){
		return makeVertices(GL_TRIANGLE_STRIP,args);
	}
	public static int startTriangleFan(String[] args ){
		return makeVertices(GL_TRIANGLE_FAN,args);
	}


    /**
     * Draws a Bezier patch or curve. With "surface" or 2 after the keyword, the first 27 vertex
     * values form a 3 by 3 grid of control points evaluated through glMap2f; otherwise the first
     * 12 values form the four control points of a cubic curve evaluated through glMap1f. Too few
     * values are reported and -1 is returned.
     */
    public static int startBezier(String[] sss) {
        int index = start(sss);
        String[] pars = Utility.makePars(sss[0]);
        if (pars.length >= 2 && (pars[1].equalsIgnoreCase("surface") || in(pars[1]) == 2)) {
            FloatBuffer ctrlPoints = FloatBuffer.allocate(27);
            float[] ww = new float[27];
            int wwInd = 0;
            int indVertex = find(sss, "vertex");
            // Values are collected across vertex lines in order, three per control point, until 27
            // are read; any further values are ignored.
            for (; indVertex > 0; indVertex = find(sss, "vertex", indVertex + 1)) {
                pars = Utility.makePars(sss[indVertex]);
                for (int i = 1; i < pars.length; i++) {
                    if (ctrlPoints.position() < 27) {
                        ctrlPoints.put(fl(pars[i]));
                        ww[wwInd++] = fl(pars[i]);
                    }
                    else {
                        break;
                    }
                }
                if (ctrlPoints.position() >= 27) break;
            }
            if (ctrlPoints.position() < 27) {
                error(0, "bezier 2: nine vertices required");
                return -1;
            }
            ctrlPoints.rewind();
            boolean points = false;
            int type = 0;
            indVertex = find(sss, "points");
            if (indVertex < 0) {
                indVertex = find(sss, "point");
            }
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                // With two values the first is the control-point flag and the second must be
                // "lines" or "points"; with one value it is either the flag or the mesh type,
                // singular spellings included.
                if (pars.length >= 3)   {
                    points = isTrueFalse(pars[1], indVertex);
                    if (pars[2].equalsIgnoreCase("lines")) type = 1;
                    else if (pars[2].equalsIgnoreCase("points")) type = 2;
                    else {
                        error(1, "bezier 2 points requires 1 or 2 values true/false  line/point");
                    }
                }
                else if (pars.length >= 2)  {
                    String p = pars[1];
                    if (p.equalsIgnoreCase("true")) points = true;
                    else if (p.equalsIgnoreCase("false")) points = false;
                    else if (p.equalsIgnoreCase("line")) type = 1;
                    else if (p.equalsIgnoreCase("lines")) type = 1;
                    else if (p.equalsIgnoreCase("point")) type = 2;
                    else if (p.equalsIgnoreCase("points")) type = 2;
                    else {
                        error(1, "bezier 2 points requires 1 or 2 values true/false/line/point");
                    }
                }
                else {
                    error(0, "bezier 2 points requires 1 or 2 values true/false  line/point");
                }
            }
            int steps = 10;
            int stepsV = steps;
            indVertex = find(sss, "steps");
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                if (pars.length >= 3) {
                    steps = in(pars[1]);
                    stepsV = in(pars[2]);
                }
                else if (pars.length >= 2)  {
                    steps = stepsV = in(pars[1]);
                }
                else {
                    error(0, "bezier 2 steps requires 1 or 2 values");
                }
            }
            int width = 10;
            indVertex = find(sss, "width");
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                if (pars.length >= 3)   {
                    width = in(pars[1]);
                }
                else if (pars.length >= 2)  {
                    width = in(pars[1]);
                }
            }
            gl.glEnable(GL_AUTO_NORMAL);
            ctrlPoints.rewind();
            // The map domain runs from 0 to steps and 0 to stepsV rather than 0 to 1, so
            // whole-number grid coordinates fall on grid lines; u stride 3 with order 3 and v
            // stride 9 with order 3 match the row-by-row layout of the 27 values.
            gl.glMap2f(GL_MAP2_VERTEX_3, 0.0f, steps, 3, 3, 0.0f, stepsV, 3 * 3, 3, ctrlPoints);
            gl.glEnable(GL_MAP2_VERTEX_3);
            gl.glMapGrid2f(steps, 0.0f, steps, stepsV, 0.0f, stepsV);
            if (type == 1) {
                glLineWidth(width);
                gl.glEvalMesh2(GL_LINE, 0, steps, 0, stepsV);
            }
            else if (type ==2)  {
                glPointSize(width);
                gl.glEvalMesh2(GL_POINT, 0, steps, 0, stepsV);
            }
            else {
                float du = 1.0f, dv = 1.0f;
                // Without a lines or points type the patch is filled with stepsV quad strips. Each
                // strip sends steps+1 vertex pairs on rows i+1 and i, wound as the automatic
                // normals face.
                for (int i = 0; i < stepsV; i++) {
                    gl.glBegin(GL_QUAD_STRIP);
                    for (int j = 0; j <= steps; j++) {
                        // Texture coordinates run from -0.5 to 0.5 across the patch, following the
                        // evaluated grid position.
                        TextureUnit.multiCoordLinear((0 + dv * j) / steps - 0.5f, (0 + du * (i + 1)) / stepsV - 0.5f);
                        gl.glEvalCoord2f(0 + dv * j, 0 + du * (i + 1));
                        TextureUnit.multiCoordLinear((0 + dv * j) / steps - 0.5f, (0 + du * i) / stepsV - 0.5f);
                        gl.glEvalCoord2f(0 + dv * j, 0 + du * i);
                    }
                    gl.glEnd();
                }
            }
            // Control points are marked as orange-red points of size 10, read from the buffer by
            // absolute index.
            if (points) {
                gl.glColor3f(1, 0.3f, 0.1f);
                gl.glPointSize(10);
                gl.glBegin(GL_POINTS);
                int nn = ctrlPoints.capacity();
                for (int i = 0; i < nn; i += 3) gl.glVertex3f(ctrlPoints.get(i), ctrlPoints.get(i + 1), ctrlPoints.get(i + 2));
                gl.glEnd();
            }
        } else { // bezier line
            float[] ctrlPoints = new float[12];
            int indVertex = find(sss, "vertex");
            int n = 0;
            for (; indVertex > 0; indVertex = find(sss, "vertex", indVertex + 1)) {
                pars = Utility.makePars(sss[indVertex]);
                for (int i = 1; i < pars.length; i++) {
                    if (n < 12) {
                        ctrlPoints[n++] = fl(pars[i]);
                    }
                    else
                        break;
                }
                if (n >= 12) break;
            }
            if (n < 12) {    
                error(0, "bezier 1: four vertices required");
                return -1;
            }
            int steps = 10;
            boolean isLine = true;
            indVertex = find(sss, "steps");
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                if (pars.length >= 2) {
                    steps = in(pars[1]);
                }
                else  {
                    error(0, "bezier steps requires 1 parameter integer");
                }
                // At least two steps are kept only when a steps line exists; the default is 10.
                steps = Math.max(2, steps);
            }
            float width = 1.0f;
            float width2 = width;
            indVertex = find(sss, "width");
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                if (pars.length >= 3)   {
                    width =     in(pars[1]);
                    width2 =    in(pars[2]);
                }
                else if (pars.length >= 2)  {
                    width = width2 = in(pars[1]);
                }
                else {
                    error(0, "bezier width requires 1 or 2 parameter integer");
                }
            }
            indVertex = find(sss, "points");
            if (indVertex < 0) {
                indVertex = find(sss, "point");
            }
            if (indVertex > 0) {
                pars = Utility.makePars(sss[indVertex]);
                if (pars.length >= 2) {
                    isLine = !isTrueFalse(pars[1], indVertex);
                }
                else  {
                    error(1, "bezier points requires one parameter true/false");
                }
            }
            Utility.glMap1f(GL_MAP1_VERTEX_3, 0.0f, 1.0f, 3, 4, ctrlPoints);
            Utility.glEnable(GL_MAP1_VERTEX_3);
            float increment = 1.0f / steps;
            // Equal start and end widths draw one strip. Different widths need a separate
            // primitive per segment with its own width, interpolated as (width*(steps-i) +
            // width2*i) / steps.
            if (width == width2) {
                if (isLine) {
                    Utility.glLineWidth(width);
                    Utility.glBegin(GL_LINE_STRIP);
                }
                else {
                    Utility.glPointSize(width);
                    Utility.glBegin(GL_POINTS);
                }
                for (int i = 0; i <= steps; i++) glEvalCoord1f(i * increment);
                Utility.glEnd();
            } else {
                // For lines the loop stops one segment early because each pass draws from i to
                // i+1; increment was computed before, so with 10 steps ten segments still span 0
                // to 1 and widths run from width at the first to width2 at the last. Points keep
                // all 11 positions.
                if (isLine) steps--;
                for (int i = 0; i <= steps; i++) {    
                    if (isLine) {
                        Utility.glLineWidth((width * (steps - i) + width2 * i) / steps);
                        Utility.glBegin(GL_LINES);
                    } else {
                        Utility.glPointSize((width * (steps - i) + width2 * i) / steps);
                        Utility.glBegin(GL_POINTS);
                    }
                    Utility.glEvalCoord1f(i * increment);
                    if (isLine) Utility.glEvalCoord1f((i + 1) * increment);
                    Utility.glEnd();
                }
            }
            Utility.drawError("glEvalCoord1f: ");
        }
        resetEnvironment();
        return index;
    }
    /**
     * Tessellates a flat polygon with holes. Vertex lines before the first endContour form the
     * outline; each later group of vertex lines closed by its own endContour becomes an inside
     * contour, and vertex lines after the last endContour are not used. Each vertex line makes one
     * Vertex carrying its colour, material, texture and normal, and every x y pair on the line is
     * added with that Vertex.
     */
    public static int startTessalation(String[] sss) {
        int index = startC(sss);
        int indShow = find(sss, "show");
        boolean show = false;
        if (indShow > 0) {
            String[] pars = makePars(sss[indShow]);
            if (pars.length >= 2) {
                // Only the word "tessalation" after show turns on the tessellation display.
                show = pars[1].equalsIgnoreCase("tessalation");
            }
            else {
                show = false;    
            }
        }
        Tessalation tes = new Tessalation(show);
        int indVertex = 0, indContour = 0;
        float minx = 0, maxx = 0, miny = 0, maxy = 0;
        Vertex vert = null;
        // Vertex.last and Vertex.list are cleared so this object's vertices do not join those of
        // an earlier object.
        Vertex.last = null; Vertex.list = null;
        float xy = 0;
        int vertexCount = 0;
        boolean vertexFilled = true;
        indContour = Utility.find(sss, "endContour");
        boolean setOutside = true;
        while (true) {
            int from = indVertex + 1;
            indVertex = find(sss, "vertex", indVertex + 1, indContour);
            if (indVertex < 0) {
                from = indContour + 1;
                // When the current contour has no more vertex lines, the search moves past its
                // endContour; a further group is used only if both a vertex line and a closing
                // endContour follow.
                indVertex = find(sss, "vertex", indContour + 1);
                indContour = find(sss, "endContour", indContour + 1);
                if (indContour < 0 || indVertex < 0) {
                    break;
                }
                tes.openInside();
                setOutside = false;
            }
            if (vertexFilled) {
                // A new Vertex is made only after the previous one received a complete pair, so a
                // vertex line without a full pair leaves its attributes on the Vertex used by the
                // next line.
                vert = new Vertex(vert);
            }
            vertexFilled = false;
            color(sss, from, indVertex, vert);
            material(sss, from, indVertex, vert);
            texCoord(sss, from, indVertex, vert);
            normal(sss, from, indVertex, vert);
            String[] pars = Utility.makePars(sss[indVertex]);
            for (int i = 1; i < pars.length; i++) {
                vertexCount++;
                if ((i & 1) == 1) {
                    xy = fl(pars[i]);
                    minx = Math.min(minx, xy);
                    maxx = Math.max(maxx, xy);
                }
                else {
                    float y = fl(pars[i]);
                    miny = Math.min(miny, y);
                    maxy = Math.max(maxy, y);
                    if (setOutside) {
                        tes.addOutside(xy, y, vert);
                    }
                    else {
                        tes.addInside(xy, y, vert);
                    }
                    vertexFilled = true;
                }
            }
        }
        tes.closeInside();
        maxWidth = maxx - minx;
        maxHeight = maxy - miny;
        // The texture range passed is 0 to 1 in both directions.
        tes.draw(0, 1, 0,1);
        resetEnvironment();
        return index;
    }
    /**
     * Builds one OpenGL primitive of type objectType from the segment's vertex lines. Each line
     * holds one or more x y z triples; attribute lines between the previous vertex line and this
     * one apply to the first vertex of the line. Points get point parameters first, line types get
     * line settings per vertex, all other types texture coordinates, normals and fog coordinates.
     * The result is drawn through GraphicObjects, as a vertex array when the vertexarray flag is
     * true.
     */
    public static int makeVertices(int objectType,    String[] sss) {
        int index = startC(sss);
        int indVertex = 0;
        // Min and max start at opposite extremes so the extents are the exact range of the given
        // values: x values -2 and 3 give maxWidth 5.
        float minx = Float.MAX_VALUE, maxx = -Float.MAX_VALUE;
        float miny = Float.MAX_VALUE, maxy = -Float.MAX_VALUE;
        float minz = Float.MAX_VALUE, maxz = -Float.MAX_VALUE;
        Vertex vert = null;
        Vertex.last = null; Vertex.list = null;
        float xx = 0, yy = 0;
        int vertexCount = 0;
        boolean vertexFilled = true;
        // The attribute-location cache is emptied per call, so a cached location is reused only
        // within one vertex object.
        htAttributs.clear();
        if (objectType == GL_POINTS) {
            setPoint(sss);
        }
        while (true) {
            int from = indVertex + 1;
            indVertex = Utility.find(sss, "vertex ", from);
            if (indVertex < 0) {
                break;
            }
            if (vertexFilled) {
                vert = new Vertex(vert);
            }
            vertexFilled = false;
            color(sss, from, indVertex, vert);
            material(sss, from, indVertex + 1, vert);
            if (objectType == GL_POINTS) {
            }
            else if (objectType == GL_LINES || objectType == GL_LINE_STRIP || objectType == GL_LINE_LOOP) {
                Vertex.setLine(sss, from, indVertex, vert);
            }
            else {
                texCoord(sss, from, indVertex, vert);
                normal   (sss, from, indVertex, vert);
                fogCoord (sss, from, indVertex, vert);
            }
            String[] pars = Utility.makePars(sss[indVertex]);
            for (int i = 1; i < pars.length; i++) {
                vertexCount++;
                if (i % 3 == 1) {
                    xx = fl(pars[i]);
                    minx = Math.min(minx, xx);
                    maxx = Math.max(maxx, xx);
                }
                else if (i % 3 == 2) {
                    yy = fl(pars[i]);
                    miny = Math.min(miny, yy);
                    maxy = Math.max(maxy, yy);
                }
                else {
                    float zz = fl(pars[i]);
                    minz = Math.min(minz, zz);
                    maxz = Math.max(maxz, zz);
                    vert.setXY(xx, yy, zz);
                    // A new Vertex follows only when more values remain on the line; after the
                    // last triple vertexFilled makes the next vertex line start a new one.
                    if (i + 1 < pars.length)  {
                        vert = new Vertex(vert);
                    }
                    else vertexFilled = true;
                }
            }
        }
        maxWidth = maxx - minx;
        maxHeight = maxy - miny;
        if (Utility.findIsTrueFalse("vertexarray", sss)) {
            GraphicObjects.polygonVA(objectType, maxWidth, maxHeight);
        }
        else {
            GraphicObjects.polygon(objectType, maxWidth, maxHeight);
        }
        if (objectType == GL_LINES || objectType == GL_LINE_STRIP || objectType == GL_LINE_LOOP) {
            // Stipple is switched off after line primitives so it does not carry into the lists
            // compiled next.
            glDisable(GL_LINE_STIPPLE);
        }
        resetEnvironment();
        return index;
    }
    /**
     * Applies point settings for GL_POINTS objects: size, distance attenuation with three
     * coefficients, the size range under the names range, clamp or minmax, and the fade threshold.
     */
    public static void setPoint(String[] sss) {
        int indsize = find(sss, "size");
        if (indsize > 0) {
            String[] parCol = Utility.makePars(sss[indsize]);
            if (parCol.length >= 2) {
                Utility.glPointSize(fl(parCol[1]));
            }
        }
        indsize = find(sss, "attenuation");
        if (indsize > 0) {
            String[] parCol = Utility.makePars(sss[indsize]);
            if (parCol.length >= 4) {
                float[] v = {fl(parCol[1]), fl(parCol[2]), fl(parCol[3]) };
                Utility.glPointParameterfv(  v) ;
            }
            else {
                error(1, "points attenuation requires 3 parameter values");
            }
        }
        indsize = find(sss, "range");
        if (indsize <= 0) {
            indsize = find(sss, "clamp");
        }
        if (indsize <= 0) {
            indsize = find(sss, "minmax");
        }
        if (indsize > 0) {
            String[] parCol = Utility.makePars(sss[indsize]);
            if (parCol.length >= 3) {
                Utility.glPointParameterf(    fl(parCol[1]), fl(parCol[2]));
            }
            else {
                error(1, "points minmax requires 2 parameter values");
            }
        }
        indsize = find(sss, "threshold");
        if (indsize > 0) {
            String[] parCol = Utility.makePars(sss[indsize]);
            if (parCol.length >= 2) {
                Utility.glPointParameterf(    fl(parCol[1]));
            }
            else {
                error(1, "points threshold requires 1 parameter values");
            }
        }
    }
    /**
     * Variant of makeVertices that reads each vertex as three values but keeps only x and y and
     * sets z to 0, so "vertex 1 2 9 3 4 9" gives (1,2,0) and (3,4,0). Every vertex gets texture,
     * normal and fog attributes regardless of the primitive type.
     */
    public static int makeVerticesBump(int objectType,    String[] sss) {
        int index = startC(sss);
        int indVertex = 0;
        float minx = Float.MAX_VALUE, maxx = -Float.MAX_VALUE;
        float miny = Float.MAX_VALUE, maxy = -Float.MAX_VALUE;
        Vertex vert = null;
        Vertex.last = null; Vertex.list = null;
        float xx = 0, yy = 0;
        int vertexCount = 0;
        boolean vertexFilled = true;
        while (true) {
            int from = indVertex + 1;
            indVertex = find(sss, "vertex", from);
            if (indVertex < 0) {
                break;
            }
            if (vertexFilled) {
                vert = new Vertex(vert);
            }
            vertexFilled = false;
            color(sss, from, indVertex, vert);
            material(sss, from, indVertex + 1, vert);
            texCoord(sss, from, indVertex, vert);
            normal(sss, from, indVertex, vert);
            fogCoord(sss, from, indVertex, vert);
            String[] pars = Utility.makePars(sss[indVertex]);
            for (int i = 1; i < pars.length; i++) {
                vertexCount++;
                if (i % 3 == 1) {
                    xx = fl(pars[i]);
                    minx = Math.min(minx, xx);
                    maxx = Math.max(maxx, xx);
                }
                else if (i % 3 == 2) {
                    yy = fl(pars[i]);
                    miny = Math.min(miny, yy);
                    maxy = Math.max(maxy, yy);
                    vert.setXY(xx, yy, 0);
                    // A new Vertex is started when a full triple still follows the current y
                    // value.
                    if (i + 2 < pars.length)  {
                        vert = new Vertex(vert);
                    }
                    else vertexFilled = true;
                }
            }
        }
        maxWidth = maxx - minx;
        maxHeight = maxy - miny;
        GraphicObjects.polygon(objectType, maxWidth, maxHeight);
        resetEnvironment();
        return index;
    }
    /**
     * Draws verts with texture placement for every unit up to the highest one that has a texture
     * or cube-texture line; lower units without a line use {0, mx, 0, my}, and without any such
     * line the polygon gets one placement spanning mx by my.
     */
    public static void drawPolygoneWithCube (String[] sss, float mx, float my, ArrayList<Float> verts) {
        int from = -1;
        float[] ps3  = {0, mx, 0, my};
        float[] ps2  = {0, mx, 0, my};
        float[] ps1  = {0, mx, 0, my};
        float[] ps0  = {0, mx, 0, my};
        if (indexTexture0 > 0) {
            ps0 = makePS(sss, indexTexture0, mx, my);
            from = 0;
        }
        else if (indexCubeTexture0 > 0) {
            ps0 = makePS(sss, indexCubeTexture0, mx, my);
            from = 0;
        }
        if (indexTexture1 >0 ) {
            ps1 = makePS(sss, indexTexture1, mx, my);
            from = 1;
        }
        else if (indexCubeTexture1 > 0) {
            ps1 = makePS(sss, indexCubeTexture1, mx, my);
            from = 1;
        }
        if (indexTexture2 > 0) {
            ps2 = makePS(sss, indexTexture2, mx, my);
            from = 2;
        }
        else if (indexCubeTexture2 > 0) {
            ps2 = makePS(sss, indexCubeTexture2, mx, my);
            from = 2;
        }
        if (indexTexture3 > 0) {
            ps3 = makePS(sss, indexTexture3, mx, my);
            from = 3;
        }
        else if (indexCubeTexture3 > 0) {
            ps3 = makePS(sss, indexCubeTexture3, mx, my);
            from = 3;
        }
        switch (from) {
            case 0:
                GraphicObjects.polygon2(verts, ps0[0], ps0[1], ps0[2], ps0[3]);
                break;
            case 1:
                GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3], 
                                                    ps1[0], ps1[1], ps1[2], ps1[3]);
                break;
            case 2:
                GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3], 
                                                    ps1[0], ps1[1], ps1[2], ps1[3], 
                                                    ps2[0], ps2[1], ps2[2], ps2[3]);
                break;
            case 3:
                GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3], 
                                                    ps1[0], ps1[1], ps1[2], ps1[3], 
                                                    ps2[0], ps2[1], ps2[2], ps2[3], 
                                                    ps3[0], ps3[1], ps3[2], ps3[3]);
                break;
            default:
                GraphicObjects.polygon2(verts,  0, mx, 0, my);
                break;
        }
    }
    /**
     * Chooses the polygon2 overload by the highest unit with a texture line; lower units without
     * one fall back to {0, mx, 0, my} because makePS treats index 0 as no line.
     */
    public static void drawPolygoneNoCube (String[] sss, float mx, float my, ArrayList<Float> verts) {
        if (indexTexture3 > 0) {
            float[] ps3 = makePS(sss, indexTexture3, mx, my);
            float[] ps2 = makePS(sss, indexTexture2, mx, my);
            float[] ps1 = makePS(sss, indexTexture1, mx, my);
            float[] ps0 = makePS(sss, indexTexture0, mx, my);
            GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3],
                                                ps1[0], ps1[1], ps1[2], ps1[3],
                                                ps2[0], ps2[1], ps2[2], ps2[3],
                                                ps3[0], ps3[1], ps3[2], ps3[3]);
        }
        else if (indexTexture2 > 0) {
            float[] ps2 = makePS(sss, indexTexture2, mx, my);
            float[] ps1 = makePS(sss, indexTexture1, mx, my);
            float[] ps0 = makePS(sss, indexTexture0, mx, my);
            GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3],
                                                ps1[0], ps1[1], ps1[2], ps1[3],
                                                ps2[0], ps2[1], ps2[2], ps2[3]);
        }
        else if (indexTexture1 > 0) {
            float[] ps1 = makePS(sss, indexTexture1, mx, my);
            float[] ps0 = makePS(sss, indexTexture0, mx, my);
            GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3],
                                                ps1[0], ps1[1], ps1[2], ps1[3]);
        }
        else if (indexTexture0 > 0) {
            float[] ps0 = makePS(sss, indexTexture0, mx, my);
            GraphicObjects.polygon2(verts,  ps0[0], ps0[1], ps0[2], ps0[3]);
        }
        else if (indexTexture0 <= 0 && indexTexture1 <= 0 &&
                indexTexture2 <= 0 && indexTexture3 <= 0) {
            // Without any texture line the range is 0..1 here, not mx and my as in
            // drawPolygoneWithCube.
            GraphicObjects.polygon2(verts,  0, 1, 0, 1);
        }
    }
    /**
     * Builds a skybox from a size line (one value for all three, or width, height and depth) and a
     * texture or cubetexture name, with 2D texturing enabled inside the list. Without a size line
     * the method returns right after colour and transforms, and makeList's endPushListName still
     * closes the list.
     */
    public static int startSkybox(String[] sss) {
        int index = Utility.startDisplayList();
        gl.glEnable(GL_TEXTURE_2D);
        colorMaterialCullAniso(sss, "");
        transRotScale(sss);
        int ind = Utility.find(sss, "size");
        if (ind <= 0) return index;
        float size = 10;
        float sizey = 10;
        float sizez = 10;
        String[] pars = Utility.makePars(sss[ind]);
        if (pars.length >= 4) {
            size = fl(pars[1]);
            sizey = fl(pars[2]);
            sizez = fl(pars[3]);
        }
        else if (pars.length >= 2) {
            float fl = fl(pars[1]);
            sizez = fl;
            sizey = fl;
            size = fl;
        }
        else {
            error(0, "skybox size requires 1 or 3 parameter values width height depth");
        }
        ind = find(sss, "sides");
        // 63 sets the same six side bits as drawSlope's 0b111111 default. A sides line starts from
        // none and adds the named sides; a nosides line subtracts each named side's bit from all
        // six.
        int sides = 63;
        if (ind > 0) {
            sides = 0;
            pars = Utility.makePars(sss[ind]);
            for (int i=1; i<pars.length; i++) sides |= getSides(pars[i]);
        }
        else {
            ind = find(sss, "nosides");
            if (ind > 0) {
                pars = Utility.makePars(sss[ind]);
                for (int i=1; i<pars.length; i++) sides -= getSides(pars[i]);
            }
        }
        int indexTexture = find(sss, "texture");
        if (indexTexture < 0) indexTexture = find(sss, "cubetexture");
        if (indexTexture > 0) {
            pars = Utility.makePars(sss[indexTexture]);
            if (pars.length >= 2) {
                GraphicObjects.skybox(size, sizey, sizez, sides, pars[1]);
            }
            else {
                error(0, "skybox texture requires texture name");
            }
        }
        else {
            error(0, "skybox requires [cube] texture");
        }
        resetEnvironment();
        return index;
    }



	// --------------------------
	/**
	 * makes a cone
	 * 
	 * @param sss
	 *            Parameters
	 * @return index of the display list
	 */

	public static int startCone(String[] sss) {
		// Builds a cone or frustum from its side, a top cap at height and a bottom cap. Size needs
		// at least three values: radiusUp, radiusDown and height; four add corners; five give
		// separate x and z radii (up x, up z, down x, down z) and height; six add corners. Without
		// a usable size line the list is returned with only its settings.
		int index = start(sss);
		int indSize = Utility.find(sss, "size");
		if (indSize <= 0)
			return index;

		String[] pars = makePars(sss[indSize]);
		if (pars.length < 4)
			return index;

		float radiusUp = fl(pars[1]);
		float radiusDown = fl(pars[2]);
		float height = fl(pars[3]);
		float radiusUpz = fl(pars[1]);
		float radiusDownz = fl(pars[2]);
		int corners = 10;
		if (pars.length >= 7) {
			radiusUp = fl(pars[1]);
			radiusDown = fl(pars[3]);
			height = fl(pars[5]);
			radiusUpz = fl(pars[2]);
			radiusDownz = fl(pars[4]);
			corners = in(pars[6]);
		} else if (pars.length >= 6) {
			radiusUp = fl(pars[1]);
			radiusDown = fl(pars[3]);
			height = fl(pars[5]);
			radiusUpz = fl(pars[2]);
			radiusDownz = fl(pars[4]);
		} else if (pars.length >= 5) {
			corners = in(pars[4]);
		}

		// The side takes its texture placement from words 2 to 5 of the unit-0 texture line when
		// that line has six words, otherwise the full 0 to 1 range.
		if (MakeDisplayList.indexTexture0 > 0) {
			String[] pars2 = makePars(sss[MakeDisplayList.indexTexture0]);
			if (pars2.length >= 6)
				GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, fl(pars2[2]),
						fl(pars2[3]), fl(pars2[4]), fl(pars2[5]));
			else
				GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, 0, 1, 0, 1);

		} else
			GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, 0, 1, 0, 1);

		// A textureUp line binds its named texture for the top cap, optionally with placement in
		// words 2 to 5 and a rotation in word 6; without one, colour and material lines with the
		// Up postfix apply instead.
		int indTexUp = Utility.find(sss, "textureUp");
		if (indTexUp >= 0) {
			String[] parss = makePars(sss[indTexUp]);

			Utility.newTexture(parss[1]);
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipse(radiusUp, radiusUpz, height, corners, 0, fl(parss[2]), fl(parss[3]), fl(parss[4]),
						fl(parss[5]));
			else
				GraphicObjects.ellipse(radiusUp, radiusUpz, height, corners, 0, 0, 1, 0, 1);
		}

		else {
			
			colorMaterialCullAniso(sss,"Up");
			GraphicObjects.ellipse(radiusUp, radiusUpz, height, corners, 0, 0, 1, 0, 1);
		}
		int indTexDo = Utility.find(sss, "textureDown");
		if (indTexDo >= 0) {
			String[] parss = makePars(sss[indTexDo]);
			Utility.newTexture(parss[1]);
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, corners, 0, fl(parss[2]), fl(parss[3]), fl(parss[4]),
						fl(parss[5]));
			else
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, corners, 0, 0, 1, 0, 1);

		} else {
			
			colorMaterialCullAniso(sss,"Down");
			GraphicObjects.ellipseInvers(radiusDown, radiusDownz, corners, 0, 0, 1, 0, 1);
		}
		
		resetEnvironment();
		return index;
	}

	// --------------------------
	/**
	 * makes a pipe: outside, inside, top and bottom
	 * 
	 * @param sss
	 *            Parameters
	 * @return index of the display list
	 */

	public static int startPipe(String[] sss) {

		// Builds a pipe of outer side, inner side, top ring and bottom ring. Size must carry ten
		// values: outer up x and z, outer down x and z, inner up x and z, inner down x and z,
		// height and corners; a missing or short size line returns -1 before any list is opened.
		// The outer side uses the Outside texture units, colour and material and is divided into
		// steps (default 10); the other parts use textureInside, textureUp and textureDown lines.
		int index = -1;
		int indSize = Utility.find(sss, "size");
		if (indSize <= 0)
			return index;
		String[] pars = makePars(sss[indSize]);
		if (pars.length < 11) {
			 error(0, "pipe size requires 10 parameters radiusUpX, radiusUpZ, radiusDownX, radiusDownZ, radiusUpInX, radiusUpInZ, radiusDownInX, radiusDownInZ, height, corners");
			return index;
		}

		float radiusUp = fl(pars[1]);
		float radiusUpz = fl(pars[2]);
		float radiusDown = fl(pars[3]);
		float radiusDownz = fl(pars[4]);
		float radiusUpIn = fl(pars[5]);
		float radiusUpzIn = fl(pars[6]);
		float radiusDownIn = fl(pars[7]);
		float radiusDownzIn = fl(pars[8]);
		float height = fl(pars[9]);
		int corners = in(pars[10]);

		int steps=10;
		indSize = Utility.find(sss, "steps");
		if (indSize >0) {
			 pars = makePars(sss[indSize]);

			if (pars.length < 2) {
				 error(0, "pipe size requires 10 parameters radiusUpX, radiusUpZ, radiusDownX, radiusDownZ, radiusUpInX, radiusUpInZ, radiusDownInX, radiusDownInZ, height, corners");
				return index;
			}
			steps = in(pars[1]);
		}
		
		// Passing -1 lets setTextureUnitsAndDisplaylist clear the texture units and open the list
		// for the whole pipe; the later parts are recorded into the same list.
		index = setTextureUnitsAndDisplaylist(0, sss, "Outside", index);
		
		colorMaterialCullAniso(sss,"Outside");
		transRotScale(sss);
		
		GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners,steps, 0);

		// Resetting and clearing after the outer side keeps its textures off the inside and the
		// caps.
		resetEnvironment();
		TextureUnit.clear();
		
		
		// A match at position 0 is ignored.
		int indTexIn = Utility.find(sss, "textureInside");
		if (indTexIn > 0) {
			String[] pars2 = makePars(sss[indTexIn]);
			Utility.newTexture(pars2[1]);
			colorMaterialCullAniso(sss,"Inside");
			if (pars2.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(pars2[6]), MakeDisplayList.isTextureMatrix);

			if (pars2.length >= 6)
				GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, fl(pars2[2]),
						fl(pars2[3]), fl(pars2[4]), fl(pars2[5]));
			else
				GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, 0, 1, 0, 1);
			Utility.endTexture();
		} else {
			colorMaterialCullAniso(sss,"Inside");			
			GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, 0, 1, 0, 1);
		}
		
		int indTexUp = Utility.find(sss, "textureUp");
		if (indTexUp >= 0) {
			String[] parss = makePars(sss[indTexUp]);
			Utility.newTexture(parss[1]);
			colorMaterialCullAniso(sss,"Up");
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, fl(parss[2]), fl(parss[3]),
						fl(parss[4]), fl(parss[5]));
			else
				GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, 0, 1, 0, 1);
			Utility.endTexture();
		}

		else {
			
			colorMaterialCullAniso(sss,"Up");
			GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, 0, 1, 0, 1);
		}
		
		int indTexDo = Utility.find(sss, "textureDown");
		if (indTexDo >= 0) {
			String[] parss = makePars(sss[indTexDo]);
			
			colorMaterialCullAniso(sss,"Down");
			Utility.newTexture(parss[1]);
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, fl(parss[2]),
						fl(parss[3]), fl(parss[4]), fl(parss[5]));
			else
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, 0, 1, 0, 1);
			Utility.endTexture();
		} else {
			colorMaterialCullAniso(sss,"Down");			
			GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, 0, 1, 0, 1);
		}
		resetEnvironment();
		TextureUnit.clear();
		return index;
	}

	// --------------------------
	/**
	 * makes a pipe: outside, inside, top and bottom
	 * 
	 * @param sss
	 *            Parameters
	 * @return index of the display list
	 */

	public static int startPipeNoSteps(String[] sss) {
		// Same pipe as startPipe, but opened through start, with the outer side's texture
		// placement taken from the unit-0 texture line and no step subdivision.
		int index = start(sss);
		int indSize = Utility.find(sss, "size");
		if (indSize <= 0)
			return index;
		String[] pars = makePars(sss[indSize]);
		if (pars.length < 11) {
			 error(0, "pipe size requires 10 parameters radiusUpX, radiusUpZ, radiusDownX, radiusDownZ, radiusUpInX, radiusUpInZ, radiusDownInX, radiusDownInZ, height, corners");
			return index;
		}
		float radiusUp = fl(pars[1]);
		float radiusUpz = fl(pars[2]);
		float radiusDown = fl(pars[3]);
		float radiusDownz = fl(pars[4]);
		float radiusUpIn = fl(pars[5]);
		float radiusUpzIn = fl(pars[6]);
		float radiusDownIn = fl(pars[7]);
		float radiusDownzIn = fl(pars[8]);
		float height = fl(pars[9]);
		int corners = in(pars[10]);

		if (MakeDisplayList.indexTexture0 > 0) {
			String[] pars2 = makePars(sss[MakeDisplayList.indexTexture0]);
			if (pars2.length >= 6)
				GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, fl(pars2[2]),
						fl(pars2[3]), fl(pars2[4]), fl(pars2[5]));
			else
				GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, 0, 1, 0, 1);
		} else
			GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, 0, 1, 0, 1);

		int indTexIn = Utility.find(sss, "tertureInside");
		if (indTexIn > 0) {
			String[] pars2 = makePars(sss[indTexIn]);
			Utility.newTexture(pars2[1]);
			if (pars2.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(pars2[6]), MakeDisplayList.isTextureMatrix);

			if (pars2.length >= 6)
				GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, fl(pars2[2]),
						fl(pars2[3]), fl(pars2[4]), fl(pars2[5]));
			else
				GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, 0, 1, 0, 1);
		} else
			GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, 0, 1, 0, 1);

		int indTexUp = Utility.find(sss, "textureUp");
		if (indTexUp >= 0) {
			String[] parss = makePars(sss[indTexUp]);
			Utility.newTexture(parss[1]);
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, fl(parss[2]), fl(parss[3]),
						fl(parss[4]), fl(parss[5]));
			else
				GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, 0, 1, 0, 1);
		}

		else
			GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, 0, 1, 0, 1);

		int indTexDo = Utility.find(sss, "textureDown");
		if (indTexDo >= 0) {
			String[] parss = makePars(sss[indTexDo]);
			Utility.newTexture(parss[1]);
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, fl(parss[2]),
						fl(parss[3]), fl(parss[4]), fl(parss[5]));
			else
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, 0, 1, 0, 1);
		} else
			GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, 0, 1, 0, 1);
		resetEnvironment();
		return index;
	}

	// --------------------------
	/**
	 * makes a ellipse outside and inside
	 * 
	 * @param sss
	 *            Parameters
	 * @return index of the display list
	 */

	public static int startEllipse2(String[] sss) {
		// Draws an ellipse ring through GraphicObjects.ellipse. Size needs at least two values, x
		// and y radius; four values add inner x and y radii and five add corners, while exactly
		// three values take the third as corners.
		int index = start(sss);
		int indSize = Utility.find(sss, "size");
		if (indSize <= 0)
			return index;

		String[] pars = makePars(sss[indSize]);

		float radiusX = fl(pars[1]);
		float radiusInsideX = 0;
		float radiusY = fl(pars[2]);
		float radiusInsideY = 0;
		if (pars.length >= 5) {
			radiusInsideX = fl(pars[3]);
			radiusInsideY = fl(pars[4]);
		}

		int corners = 10;
		if (pars.length >= 6)
			corners = in(pars[5]);
		else if ((pars.length) == 4)
			corners = in(pars[3]);

		GraphicObjects.ellipse(radiusX, radiusY, radiusInsideX, radiusInsideY, corners, 0);
		resetEnvironment();
		return index;
	}

	// --------------------------
	/**
	 * makes a sphere
	 * 
	 * @param sss
	 *            Parameters
	 * @return index of the display list
	 */
	
	public static int startSphere(String[] sss) {
		// Builds an ellipsoid with radii x, y and z (default 1) split into stages and corners
		// (default 10). Size takes one radius for all axes, three radii, or three radii plus
		// stages and corners; a steps line overrides the subdivision, one value setting both.
		int index = start(sss);

		// evaluate size
		float x = 1, y = 1, z = 1;
		int stages = 10;
		int corners = 10;

		int indSize = Utility.find(sss, "size");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 6) {
				x = fl(pars[1]);
				y = fl(pars[2]);
				z = fl(pars[3]);
				stages = in(pars[4]);
				corners = in(pars[5]);
			} else if (pars.length >= 4) {
				x = fl(pars[1]);
				y = fl(pars[2]);
				z = fl(pars[3]);
			} else if (pars.length >= 2) {
				x = fl(pars[1]);
				y = fl(pars[1]);
				z = fl(pars[1]);
			}

		}

		indSize = Utility.find(sss, "steps");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 3) {
				stages = in(pars[1]);
				corners = in(pars[2]);
			} else if (pars.length >= 2)
				stages = corners = in(pars[1]);
		}

		GraphicObjects.sphere(x, y, z, stages, corners);
		resetEnvironment();
		return index;
	}

	/**
	 * Reads gear parameters and builds the gear through Gear.makeGear, returning the list index it
	 * gives; startGear then wraps that list in the object's own list. Colours go into static Gear
	 * fields, so a colour not given here keeps what an earlier gear set.
	 */
	public static int makeGear(String[] sss) {

		// With index 1, setTextureUnitsAndDisplaylist neither clears the texture units nor opens a
		// plain list itself.
		setTextureUnitsAndDisplaylist(0, sss, "", 1);
		
		float in = 0.5f;
		float out = 1f;
		float heightIn = 0.2f;
		float heightOut = 0.1f;
		float a = 0.2f, b = 0.2f, c = 0.2f, e = 0.2f;
		float heightOut2 = heightOut;
		float alpha = 0.2f, beta = 0.2f, gamma = 0.2f;
		int number_corners_per_tooth = 5;
		int number_teeth = 10;
		

		int indSize = Utility.find(sss, "size");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			// Four values give inner radius, outer radius, inner height and tooth height; three
			// give inner and outer radius with one height for all; two give outer radius and
			// height with inner radius 0.
			if (pars.length >= 5) {
				in = fl(pars[1]);
				out = fl(pars[2]);
				heightIn = fl(pars[3]);
				heightOut2 = heightOut = fl(pars[4]);
			} else if (pars.length >= 4) {
				in = fl(pars[1]);
				out = fl(pars[2]);
				heightOut2 = heightOut = heightIn = fl(pars[3]);
			} else if (pars.length >= 3) {
				in = 0f;
				out = fl(pars[1]);
				heightOut2 = heightOut = heightIn = fl(pars[2]);
			}

		}

		indSize = Utility.find(sss, "teeth");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 2) {
				number_teeth = in(pars[1]);
			}
		}
		indSize = Utility.find(sss, "sidesPerTooth");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 2) {
				number_corners_per_tooth = in(pars[1]);
			}
		}

		indSize = Utility.find(sss, "toothWidth");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 4) {
				alpha = fl(pars[1]);
				beta = fl(pars[2]);
				gamma = fl(pars[3]);
			}
		}
		indSize = Utility.find(sss, "toothHeight");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 3) {
				heightOut = fl(pars[1]);
				heightOut2 = fl(pars[2]);
			}
		}
		indSize = Utility.find(sss, "toothDepth");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 5) {
				a = fl(pars[1]);
				b = fl(pars[2]);
				c = fl(pars[3]);
				e = fl(pars[4]);
			}
		}

		// side flags: out = 1, front = 2, back = 4, in = 8
		int direction = 1;
		indSize = Utility.find(sss, "side");
		if (indSize > 0) {
			direction = 0;
			String[] pars = makePars(sss[indSize]);
			for (int ipars = 1; ipars < pars.length; ipars++) {
				String par = pars[ipars];
				if (par.equalsIgnoreCase("out"))
					direction |= 1;

				if (par.equalsIgnoreCase("in"))
					direction |= 8;

				if (par.equalsIgnoreCase("back"))
					direction |= 4;

				if (par.equalsIgnoreCase("front"))
					direction |= 2;
			}
		}


		int indcol = Utility.find(sss, "color");
		if (indcol > 0) {
			String[] pars = makePars(sss[indcol]);
			// Six values set the body colour and a separate tooth colour; three set only the body
			// colour and leave Gear.colorT as it was, while ambient, diffuse and specular with
			// three values set both.
			if (pars.length >= 7) {
				float[]ccc  = {fl(pars[1]), fl(pars[2]), fl(pars[3]), 1f};
				Gear.color = ccc;
				float[]cc  = {fl(pars[4]), fl(pars[5]), fl(pars[6]), 1f};
				Gear.colorT = cc;
			} else if (pars.length >= 4) {
				float[]ccc  = {fl(pars[1]), fl(pars[2]), fl(pars[3]), 1f};
				Gear.color = ccc;
			}

			else
				 error(
						0,
						"gear color requires 3 or 6 parameters r g b r g b");        
		}

  indcol = Utility.find(sss, "ambient");

			  if (indcol	  >0){ 
		  String[] pars = 
		  makePars	  (sss[indcol]); if (pars.length>= 7){
			 float	 []ccc  = {fl(pars[1]),fl(pars[2]),fl(pars[3]),1f};
		  Gear.ambient = ccc; 
		  float []cc  ={fl(pars[4]),fl(pars[5]),fl(pars[6]), 1f};
          Gear.ambientT = cc; 
            }
			  else if (pars.length>=4){ 
				  float [] ccc =  {fl(pars[1]),fl(pars[2]),fl(pars[3]),1f};
		  Gear.ambient = ccc;
		  Gear.ambientT = ccc;
				  } else 
		  error(0, "gear ambient requires 3 or 6 parameters r g b r g b"); }

  indcol = Utility.find(sss, "diffuse");
if (indcol>0){ String[] pars = makePars(sss[indcol]); if
		  		  (pars.length>= 7){ float [] ccc =
		  {fl(pars[1]),fl(pars[2]),fl(pars[3]),1f}; Gear.diffuse = ccc; float
		  		  [] cc = {fl(pars[4]),fl(pars[5]),fl(pars[6]),1f}; 
		  		  Gear.diffuseT     = cc; } else if (pars.length>=4){
		  		  	  float [] ccc =   {fl(pars[1]),fl(pars[2]),fl(pars[3]),1f};
		  			  Gear.diffuse = ccc; Gear.diffuseT = ccc; } else
		  			  error(0, "gear diffuse requires 3 or 6 parameters r g b r g b");
		  			  }
		  			  
		  			  indcol = Utility.find(sss, "specular"); if (indcol>0){ 
		  				  String[] pars = makePars(sss[indcol]); 
		  				  
		  				  if (pars.length>= 7){
		  					  float[] ccc = {fl(pars[1]), fl(pars[2]), fl(pars[3]), 1f};  
		  					  Gear.specular= ccc; 
		  					  float[] cc = {fl(pars[4]), fl(pars[5]), fl(pars[6]), 1f}; 
		  					  Gear.specularT = cc; } 
		  				  else if (pars.length>= 4){ 
		  					  float[] ccc= {fl(pars[1]), fl(pars[2]), fl(pars[3]), 1f}; 
		  					  Gear.specular    = ccc;
		  					  Gear.specularT  = ccc; } else 
		  					  error(0, "gear specular requires 3 or 6 parameters r g b r g b"); 
		  					  }

		    Utility.glPushMatrix();
		    // The outer radius is reduced by half the tooth height: out 1 with heightOut 0.1
		    // passes 0.95.
		    int index    = Gear.makeGear((out - heightOut/2), in, number_teeth, a, b, c, heightIn, e, heightOut, heightOut2,
	                     alpha, beta, gamma, number_corners_per_tooth, direction);
		   Utility.glPopMatrix();

		    return index;
	}

	/**
	 * 
	 * displaylist gear is already created by MakeDisplaylist.makeGear(sss) the
	 * call of this program is : 
	 * - PushMatrix()
	 * - glCallList(indexObject)
	 * - PopMatrix
	 * 
	 * @param sss
	 *            String lines in parameter file
	 * @return index of the display list
	 */
	public static int startGear(String[] sss, int indexObject) {
		int index = start(sss);
		Utility.glPushMatrix();
		
		    glCallList(indexObject);		  						
		
		Utility.glPopMatrix();	    
		resetEnvironment();
		return index;

	}


    /**
     * Builds a torus with radii rx and ry and tube sizes tx, ty, tz (all default 1), split into
     * stages and corners (default 10). With five size values the fourth and fifth are read both as
     * ty and tz and, through in(), as stages and corners; two values give rx = ry and one tube
     * size. Texture placement comes from words 2 to 5 of the unit-0 texture or cube-texture line.
     */
    public static int startTorus(final String[] sss) {
        final int index = start(sss);
        final int indSize = find(sss, "size");
        float rx = 1;
        float ry = 1;
        float tx = 1;
        float ty = 1;
        float tz = 1;
        int stages = 10;
        int corners = 10;
        if (indSize > 0) {
            final String[] pars = makePars(sss[indSize]);
            if (pars.length >= 6) {
                rx = fl(pars[1]);
                ry = fl(pars[2]);
                tx = fl(pars[3]);
                ty = fl(pars[4]);
                tz = fl(pars[5]);
                stages = in(pars[4]);
                corners = in(pars[5]);
            } else if (pars.length >= 4) {
                rx = fl(pars[1]);
                ry = fl(pars[2]);
                tx = ty = tz = fl(pars[3]);
            } else if (pars.length >= 3) {
                rx = ry = fl(pars[1]);
                tx = ty = tz = fl(pars[2]);
            } else if (pars.length >= 2) {
                rx = fl(pars[1]);
                ry = fl(pars[1]);
                tx = ty = tz = fl(pars[1]);
            }
        }
        final int indSteps = find(sss, "steps");
        if (indSteps > 0) {
            final String[] pars = makePars(sss[indSteps]);
            if (pars.length >= 3) {
                stages = in(pars[1]);
                corners = in(pars[2]);
            } else if (pars.length >= 2) {
                stages = in(pars[1]);
                corners = in(pars[1]);
            }
        }
        if (indexTexture0 > 0) {
            final String[] pars = makePars(sss[indexTexture0]);
            if (pars.length >= 6) {
                GraphicObjects.torus(rx, ry, tx, ty, tz, stages, corners, fl(pars[2]), fl(pars[3]), fl(pars[4]), fl(pars[5]));
            } else {
                GraphicObjects.torus(rx, ry, tx, ty, tz, stages, corners, 0.F, 1.F, 0.F, 1.F);
            }
        } else if (indexCubeTexture0 > 0) {
            final String[] pars = makePars(sss[indexCubeTexture0]);
            if (pars.length >= 6) {
                GraphicObjects.torus(rx, ry, tx, ty, tz, stages, corners, fl(pars[2]), fl(pars[3]), fl(pars[4]), fl(pars[5]));
            } else {
                GraphicObjects.torus(rx, ry, tx, ty, tz, stages, corners, 0.F, 1.F, 0.F, 1.F);
            }
        } else {
            GraphicObjects.torus(rx, ry, tx, ty, tz, stages, corners, 0.F, 1.F, 0.F, 1.F);
        }
        resetEnvironment();
        return index;
    }

    public static int startCamera(final String[] sss) {
        final Camera cam = new Camera();
        int ind = find(sss, "texture", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                cam.texture = pars[1];
            } else {
                error(0, "camera texture requires 1 parameter texture name");
            }
        }
        ind = find(sss, "lookAt", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 4) {
                cam.setLookFrom(fl(pars[1]), fl(pars[2]), fl(pars[3]));
            } else {
                error(0, "camera lookAt requires 3 or 6 or 9 parameter from to up");
            }
            if (pars.length >= 7) {
                cam.setLookTo(fl(pars[4]), fl(pars[5]), fl(pars[6]));
            }
            if (pars.length >= 10) {
                cam.setUp(fl(pars[7]), fl(pars[8]), fl(pars[9]));
            }
        }
        ind = find(sss, "viewport", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 3) {
                cam.setViewPort(in(pars[1]), in(pars[2]));
            } else {
                error(0, "camera viewport requires 2 parameter width height");
            }
        }
        ind = find(sss, "framerate", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                cam.setRate(fl(pars[1]));
            } else {
                error(0, "camera framerate requires 1 parameter float");
            }
        }
        RendererOpenGL.camera = cam;
        return 0;
    }

    /**
     * Creates a MirrorMap of width by height with a border, a transform from translate and rotate
     * lines, a viewport (default 128 by 128), a colour and a texture name (default "mirror"), and
     * installs it as RendererOpenGL.mirror.
     */
    public static int startMirror(final String[] sss) {
        String texture = "mirror";
        int ind = find(sss, "texture", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                texture = pars[1];
            } else {
                error(0, "mirror texture requires 1 parameter texture name");
            }
        }
        final int indSize = find(sss, "size");
        float width = 10;
        float height = 10;
        float border = 1;
        if (indSize > 0) {
            final String[] pars = makePars(sss[indSize]);
            if (pars.length >= 2) {
                width = height = fl(pars[1]);
                if (pars.length >= 3) {
                    height = fl(pars[2]);
                }
                if (pars.length >= 4) {
                    border = fl(pars[3]);
                }
            } else {
                error(0, "mirror size requires 1 to 3 parameters width, height, border");
            }
        }
        float[] matrix = VectorComputation.identity();
        final int indTranslate = find(sss, "translate");
        if (indTranslate > 0) {
            final String[] pars = makePars(sss[indTranslate]);
            if (pars.length >= 4) {
                final float tx = fl(pars[1]);
                final float ty = fl(pars[2]);
                final float tz = fl(pars[3]);
                matrix = VectorComputation.translate(matrix, tx, ty, tz);
            } else {
                error(0, "mirror translation requires three parameter values x y z");
            }
        }
        final int indRotate = find(sss, "rotate");
        if (indRotate > 0) {
            final String[] pars = makePars(sss[indRotate]);
            if (pars.length >= 7) {
                // Rotation pairs are applied from the last pair to the first, as in transRotScale.
                matrix = rot(matrix, pars[6], fl(pars[5]));
                matrix = rot(matrix, pars[4], fl(pars[3]));
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else if (pars.length >= 5) {
                matrix = rot(matrix, pars[4], fl(pars[3]));
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else if (pars.length >= 3) {
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else {
                error(0, "mirror rotate requires at leat 2 parameteres 90 x 45 y 30 z");
            }
        }
        ind = find(sss, "viewport", 1);
        int viewportWidth = 128;
        int viewportHeight = 128;
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 3) {
                viewportWidth = in(pars[1]);
                viewportHeight = in(pars[2]);
            } else {
                error(0, "camera viewport requires 2 parameter width height");
            }
        }
        final float[] color = {
            1, 1, 1
        };
        ind = find(sss, "color", 1);
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 4) {
                for (int i = 0; i < 3; i++) {
                    color[i] = fl(pars[i + 1]);
                }
            } else {
                error(0, "camera viewport requires 2 parameter width height");
            }
        }
        final MirrorMap mirror = new MirrorMap(width, height, viewportWidth, viewportHeight);
        mirror.setMatrixBorder(matrix, border);
        mirror.setColor(color);
        mirror.setTexture(texture);
        RendererOpenGL.mirror = mirror;
        return 0;
    }

    /**
     * Builds a bump-mapped surface through BumpMapContainer and displays it at once; the segment
     * does not pass through endPushListName. The word after the keyword names the primitive,
     * default GL_LINE_LOOP, and any other word is read as a GL constant number. Colour map, normal
     * map, size, colour, combine mode, translation and rotation are gathered first.
     */
    public static int startBump(final String[] sss) {
        int state = GL.GL_LINE_LOOP;
        String[] pars = makePars(sss[0]);
        if (pars.length >= 2) {
            if (pars[1].equalsIgnoreCase("polygon")) {
                state = GL.GL_POLYGON;
            } else if (pars[1].equalsIgnoreCase("quads")) {
                state = GL.GL_QUADS;
            } else if (pars[1].equalsIgnoreCase("quadstrip")) {
                state = GL.GL_QUAD_STRIP;
            } else if (pars[1].equalsIgnoreCase("triangles")) {
                state = GL.GL_TRIANGLES;
            } else if (pars[1].equalsIgnoreCase("trianglefan")) {
                state = GL.GL_TRIANGLE_FAN;
            } else if (pars[1].equalsIgnoreCase("trianglestrip")) {
                state = GL.GL_TRIANGLE_STRIP;
            } else {
                state = in(pars[1]);
            }
        }
        cullBack(sss);
        colorMatrix(sss);
        String colorMap = "colorMap.gif";
        String normalMap = "colorMap.gif";
        float ps = 0.F;
        float ss = 1.F;
        float pt = 0.F;
        float st = 1.F;
        // Texture placement can come from the normalMap or the colorMap line; colorMap is read
        // later and wins when both have six words.
        int ind = find(sss, "normalMap", 1);
        if (ind > 0) {
            pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                normalMap = pars[1];
                if (pars.length >= 6) {
                    ps = fl(pars[2]);
                    ss = fl(pars[3]);
                    pt = fl(pars[4]);
                    st = fl(pars[5]);
                }
            } else {
                error(0, "BumpMap normalMap requires 1 parameter file name");
            }
        }
        ind = find(sss, "colorMap");
        if (ind > 0) {
            pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                colorMap = pars[1];
                if (pars.length >= 6) {
                    ps = fl(pars[2]);
                    ss = fl(pars[3]);
                    pt = fl(pars[4]);
                    st = fl(pars[5]);
                }
            } else {
                error(0, "BumpMap colorMap requires 1 parameter file name");
            }
        }
        final int indSize = find(sss, "size");
        float width = 1;
        float height = 1;
        float depth = 0;
        if (indSize > 0) {
            pars = makePars(sss[indSize]);
            if (pars.length >= 2) {
                width = height = fl(pars[1]);
                if (pars.length >= 3) {
                    height = fl(pars[2]);
                }
            }
        }
        final int indColor = find(sss, "color");
        float[] color = {
                1.F, 1.F, 1.F, 1.F
        };
        if (indColor > 0) {
            pars = makePars(sss[indColor]);
            if (pars.length >= 4) {
                color[0] = fl(pars[1]);
                color[1] = fl(pars[2]);
                color[2] = fl(pars[3]);
                color[3] = 1.F;
                if (pars.length >= 5) {
                    color[3] = fl(pars[4]);
                } else {
                    color[3] = 1.F;
                }
            } else if (pars.length >= 2) {
                color[0] = color[1] = color[2] = fl(pars[1]);
                color[3] = 1.F;
            } else {
                error(0, "bumpmap color requires 1, 3 or 4 parameters r g b a");
            }
        }
        final int indCombine = find(sss, "combine");
        int combineMode = GL.GL_MODULATE;
        if (indCombine > 0) {
            pars = makePars(sss[indCombine]);
            if (pars.length >= 2) {
                if ("modulate".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_MODULATE;
                } else if ("replace".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_REPLACE;
                } else if ("add".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_ADD;
                } else if ("add+".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_ADD_SIGNED_ARB;
                } else if ("interpolate".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_INTERPOLATE;
                } else if ("subtract".equalsIgnoreCase(pars[1])) {
                    combineMode = GL.GL_SUBTRACT_ARB;
                } else {
                    error(0, "bumpmap combine requires a combine function modulate, add+, replace, etc.");
                }
            }
        }
        float[] matrix = VectorComputation.identity();
        final int indTranslate = find(sss, "translate");
        if (indTranslate > 0) {
            pars = makePars(sss[indTranslate]);
            if (pars.length >= 4) {
                final float tx = fl(pars[1]);
                final float ty = fl(pars[2]);
                final float tz = fl(pars[3]);
                matrix = VectorComputation.translate(matrix, tx, ty, tz);
            } else {
                error(0, "bumpMap translation requires three parameter values x y z");
            }
        }
        final int indRotate = find(sss, "rotate");
        if (indRotate > 0) {
            pars = makePars(sss[indRotate]);
            if (pars.length >= 7) {
                matrix = rot(matrix, pars[6], fl(pars[5]));
                matrix = rot(matrix, pars[4], fl(pars[3]));
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else if (pars.length >= 5) {
                matrix = rot(matrix, pars[4], fl(pars[3]));
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else if (pars.length >= 3) {
                matrix = rot(matrix, pars[2], fl(pars[1]));
            } else {
                error(0, "bumpmap rotate requires at leat 2 parameteres 90 x 45 y 30 z");
            }
        }
        final BumpMapContainer cm = new BumpMapContainer(colorMap, normalMap, 64);
        cm.set(RendererOpenGL.totalLight, width, height, depth);
        cm.set(ps, ss, pt, st);
        cm.set(matrix);
        cm.set(state);
        cm.setCombine(combineMode);
        cm.setColor(color);
        // The colour matrix loaded by colorMatrix is set back to identity before display, since no
        // endPushListName follows to do it.
        if (isColorMatrix) {
            isColorMatrix = false;
            glMatrixMode(GL.GL_COLOR);
            glLoadIdentity();
            glMatrixMode(GL.GL_MODELVIEW);
        }
        cm.display();
        return 0;
    }

    /**
     * Only the first letter of the name or constant counts, so "y" and "yaxis" both select y; any
     * other letter gives an all-zero axis.
     */
    public static float[] rot(float[] matrix, String s, final float angle) {
        s = getConstantOrName(s).toLowerCase();
        // axis letter x, y or z relative to 'x' (120)
        final int n = s.charAt(0) - 120;
        return VectorComputation.rotate(matrix, angle, n == 0 ? 1 : 0, n == 1 ? 1 : 0, n == 2 ? 1 : 0);
    }

    /**
     * Registers a screen text through Utility.textRenderer at pixel position x, y with colour,
     * font and the text that makePars2 takes from the first line. Colour with one value gives
     * grey, with three RGB and with four RGBA; the default is 0.9, 0.7, 0.3 with alpha 1.
     */
    public static int startText(final String[] sss) {
        int x = 0;
        int y = 0;
        int ind = find(sss, "position");
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 3) {
                x = in(pars[1]);
                y = in(pars[2]);
            } else {
                error(0, "textRenderer position requires 2 parameters x y");
            }
        }
        float red = 0.9f;
        float green = 0.7f;
        float blue = 0.3f;
        float alpha = 1.f;
        ind = find(sss, "color");
        if (ind > 0) {
            final String[] pars = makePars(sss[ind]);
            if (pars.length >= 2) {
                red = blue = green = fl(pars[1]);
                if (pars.length >= 4) {
                    green = fl(pars[2]);
                    blue = fl(pars[3]);
                }
                if (pars.length >= 5) {
                    alpha = fl(pars[4]);
                }
            } else {
                error(0, "textRenderer color requires 2 parameters red green blue alpha");
            }
        }
        String fontS = "Handwriting - Dakota";
        int type = Font.BOLD;
        int size = 24;
        ind = find(sss, "font");
        if (ind > 0) {
            // makeParsQuote keeps a quoted font name with spaces as one word. The style word maps
            // to a Font constant, several names falling back to PLAIN or BOLD, and an unknown
            // style keeps BOLD.
            final String[] pars = makeParsQuote(sss[ind]);
            if (pars.length >= 4) {
                fontS = pars[1];
                size = in(pars[3]);
                if (pars[2].equalsIgnoreCase("bold")) {
                    type = Font.BOLD;
                } else if (pars[2].equalsIgnoreCase("italic")) {
                    type = Font.ITALIC;
                } else if (pars[2].equalsIgnoreCase("plain")) {
                    type = Font.PLAIN;
                } else if (pars[2].equalsIgnoreCase("romanBaseline")) {
                    type = Font.ROMAN_BASELINE;
                } else if (pars[2].equalsIgnoreCase("roman_Baseline")) {
                    type = Font.PLAIN;
                } else if (pars[2].equalsIgnoreCase("roman")) {
                    type = Font.PLAIN;
                } else if (pars[2].equalsIgnoreCase("truetype")) {
                    type = Font.PLAIN;
                } else if (pars[2].equalsIgnoreCase("type1")) {
                    type = Font.BOLD;
                }
            } else {
                error(0, "textRenderer font requires 3 parameters, e.g. SansSerif bold 24");
            }
        }
        final String text = makePars2(sss[0]);
        Utility.textRenderer(x, y, red, green, blue, alpha, fontS, type, size, text);
        return 0;
    }

    /**
     * Generates a random height map seeded with the current time, so every run gives a different
     * terrain. Size gives min, max, border height and normal height (or max and normal height
     * alone), steps the grid counts and spacing, and slope the coefficients b, ax, az and axz
     * passed on to HeightMap.makeRandomHeights.
     */
    public static int startHeightMap(final String[] sss) {
        final int index = start(sss);
        final int indSize = find(sss, "size");
        int stepsX = 10;
        int stepsZ = 10;
        float dx = 1.F;
        float dz = 1.F;
        float minValue = 0.F;
        float maxValue = 1.F;
        float borderHeigt = 0.F;
        float normalHeigt = 0.5f;
        float ax = 0.F;
        float b = 0.F;
        float az = 0.F;
        float axz = 0.F;

        if (indSize > 0) {
            final String[] pars = makePars(sss[indSize]);
            if (pars.length >= 5) {
                minValue = fl(pars[1]);
                maxValue = fl(pars[2]);
                borderHeigt = fl(pars[3]);
                normalHeigt = fl(pars[4]);
            } else if (pars.length >= 3) {
                minValue = 0.F;
                maxValue = fl(pars[1]);
                borderHeigt = 0.F;
                normalHeigt = fl(pars[2]);
            } else {
                error(0, "heightmap size requires 2 or 4 parameters: [min] max [border] normal");
            }
        }
        int indSteps = find(sss, "steps");
        if (indSteps > 0) {
            final String[] pars = makePars(sss[indSteps]);
            if (pars.length >= 5) {
                stepsX = in(pars[1]);
                stepsZ = in(pars[2]);
                dx = fl(pars[3]);
                dz = fl(pars[4]);
            } else if (pars.length >= 3) {
                stepsZ = stepsX = in(pars[1]);
                dx = dz = fl(pars[2]);
            } else {
                error(0, "heightmap steps requires 2 to 4 parameters: x [z] dx [dz]");
            }
        }
        indSteps = find(sss, "slope");
        if (indSteps > 0) {
            final String[] pars = makePars(sss[indSteps]);
            if (pars.length >= 5) {
                b = fl(pars[1]);
                ax = fl(pars[2]);
                az = fl(pars[3]);
                axz = fl(pars[4]);
            } else if (pars.length >= 3) {
                b = fl(pars[1]);
                ax = az = fl(pars[2]);
            } else {
                error(0, "heightmap slope requires 2 to 4 parameters: b ax [az axz]");
            }
        }
        float[][] v = HeightMap.makeRandomHeights(System.currentTimeMillis(), stepsX, stepsZ, dx, dz, minValue, maxValue, normalHeigt, borderHeigt);
        HeightMap.makeRandomHeights(v, ax, b, az, axz);
        HeightMap.generateHeightMap(v);
        resetEnvironment();
        return index;
    }

    /**
     * Draws one GLU quadric: sphere (radius from the first size value), cylinder, disk or
     * partialdisk. For a partial disk the third size value, named height, is passed as the start
     * angle and the fourth as the sweep. slices and stacks default to 10; for disks the second
     * count is the number of rings.
     */
    public static int startGluQuadric(final String[] sss) {
        final int index = start(sss);
        String type = "sphere";
        int drawStyle = GLU.GLU_FILL;
        int indType = find(sss, "type");
        if (indType > 0) {
            final String[] pars = makePars(sss[indType]);
            if (pars.length >= 3) {
                type = pars[1];
                if ("line".equalsIgnoreCase(pars[2])) {
                    drawStyle = GLU.GLU_LINE;
                } else if ("silhouette".equalsIgnoreCase(pars[2])) {
                    drawStyle = GLU.GLU_SILHOUETTE;
                }
            } else if (pars.length >= 2) {
                type = pars[1];
            }
        }
        indType = find(sss, "normal");
        int normalType = GLU.GLU_SMOOTH;
        if (indType > 0) {
            final String[] pars = makePars(sss[indType]);
            if (pars.length >= 2) {
                if ("flat".equalsIgnoreCase(pars[1])) {
                    normalType = GLU.GLU_FLAT;
                } else if ("none".equalsIgnoreCase(pars[1])) {
                    normalType = GLU.GLU_NONE;
                }
            } else {
                error(0, "quadric normal requires one value: smooth | flat | none");
            }
        }
        float inrad = 0;
        float outrad = 1;
        float height = 1;
        float sweepangle = 10;
        int indSize = find(sss, "size");
        if (indSize > 0) {
            final String[] pars = makePars(sss[indSize]);
            if (pars.length >= 5) {
                inrad = fl(pars[1]);
                outrad = fl(pars[2]);
                height = fl(pars[3]);
                sweepangle = fl(pars[4]);
            } else if (pars.length >= 4) {
                inrad = fl(pars[1]);
                outrad = fl(pars[2]);
                height = fl(pars[3]);
            } else if (pars.length >= 3) {
                inrad = fl(pars[1]);
                outrad = fl(pars[2]);
            } else if (pars.length >= 2) {
                inrad = fl(pars[1]);
                outrad = inrad;
            }
        }
        int slices = 10;
        int stacks = 10;
        indSize = find(sss, "steps");
        if (indSize > 0) {
            final String[] pars = makePars(sss[indSize]);
            if (pars.length >= 3) {
                slices = in(pars[1]);
                stacks = in(pars[2]);
            } else if (pars.length >= 2) {
                slices = in(pars[1]);
                stacks = slices;
            }
        }
        if (qobj == null) {
            qobj = glu.gluNewQuadric();
        }
        gluQuadricOrientation(qobj, GLU.GLU_OUTSIDE);
        gluQuadricDrawStyle(qobj, drawStyle);
        gluQuadricNormals(qobj, normalType);
        gluQuadricTexture(qobj, true);
        if (type.equalsIgnoreCase("sphere")) {
            gluSphere(qobj, inrad, slices, stacks);
        } else if (type.equalsIgnoreCase("cylinder")) {
            gluCylinder(qobj, inrad, outrad, height, slices, stacks);
        } else if (type.equalsIgnoreCase("disk")) {
            gluDisk(qobj, inrad, outrad, slices, stacks);
        } else if (type.equalsIgnoreCase("partialdisk")) {
            gluPartialDisk(qobj, inrad, outrad, slices, stacks, height, sweepangle);
        } else {
            error(1, "GLU Quadric " + type + " not known. Use one of: Sphere Cylinder Disk PartialDisk");
        }
        return index;
    }

	// Builds OpenGL display lists from command strings.


    /**
    /* creates a glut object
    /*
    /* @param string array of OpenGL commands (here: size, steps, type)
    /* @return command index
    */
    public static int startGlutObject(String[] sss) {
           int index = start(sss);
           float inrad = 1.0f;
           float outrad = 1.0f;
           int sides = 10;
           int rings = 10;
           int indSize = Utility.find(sss, "size");
           if (indSize > 0) {
               String[] pars = makePars(sss[indSize]);
               if (pars.length >= 3) {
                   inrad = fl(pars[1]);
                   outrad = fl(pars[2]);
               } else if (pars.length >= 2) {
                   inrad = fl(pars[1]);
                   outrad = fl(pars[1]);
               }
           }
           int indSteps = Utility.find(sss, "steps");
           if (indSteps > 0) {
               String[] pars = makePars(sss[indSteps]);
               if (pars.length >= 3) {
                   sides = in(pars[1]);
                   rings = in(pars[2]);
               } else if (pars.length >= 2) {
                   sides = in(pars[1]);
                   rings = in(pars[1]);
               }
           }
           String type = "torus";
           boolean wired = false;
           int indType = Utility.find(sss, "type");
           if (indType > 0) {
               String[] pars = makePars(sss[indType]);
               // A third word "wired" selects wire drawing; any other third word is read as true
               // or false.
               if (pars.length >= 3) {
                   type = pars[1];
                   if ("wired".equalsIgnoreCase(pars[2])) {
                       wired = true;
                   } else {
                       wired = getTrueFalse(pars[2]);
                   }
               } else if (pars.length >= 2) {
                   type = pars[1];
               }
           }
           GraphicObjects.drawGlut(type.toLowerCase(), wired, inrad, outrad, sides, rings);
           resetEnvironment();
           TextureUnit.resetAllTextures();
           return index;
    }

    /**
    /* prepares texture units and display list, then applies translation/rotation/scale,
    /* uniforms, color, material, culling and color matrix
    /*
    */
    public static int start(String[] sss) {
        // The order matters: the list must be open before anything is recorded, and startUniform
        // runs after transRotScale because it hands over the modelMatrix that transRotScale
        // rebuilds.
        int index = setTextureUnitsAndDisplaylist(0, sss, "", -1);
        transRotScale(sss);
        startUniform(sss, index);
        colorMaterialCullAniso(sss, "");
        colorMatrix(sss);
        return index;
    }

    /**
     * Same as start except that no transform lines are applied.
     */
    public static int startNoTransRotScale(String[] sss) {
        int index = setTextureUnitsAndDisplaylist(0, sss, "", -1);
        startUniform(sss, index);
        colorMaterialCullAniso(sss, "");
        colorMatrix(sss);
        return index;
    }

    /**
     * Variant of start for vertex objects: it applies culling, anisotropy and material but not the
     * object-wide colour lines, whose values makeVertices and startTessalation read per vertex
     * instead.
     */
    public static int startC(String[] sss) {
        int index = setTextureUnitsAndDisplaylist(0, sss, "", -1);
        transRotScale(sss);
        startUniform(sss, index);
        cullBack(sss);
        material(sss, "");
        colorMatrix(sss);
        return index;
    }

    /**
    /* creates or continues OpenGL display list and prepares texture units 3 down to 0
    /* a new display list is started if no texture unit started one
    /* @param string array of OpenGL commands
    /* @return command index
    */
    public static int setTextureUnitsAndDisplaylist(int max, String[] sss, String postfix, int index) {
       // worldReflection is cleared as each object or side starts.
       worldReflection = false;
       // A negative index marks a new object, so the texture units are cleared; a non-negative
       // index continues the current list, as drawSlope does for each side.
       if (index < 0) TextureUnit.clear();
       index = TextureUnit.findMore(3, sss, postfix, index);
       index = TextureUnit.findMore(2, sss, postfix, index);
       index = TextureUnit.findMore(1, sss, postfix, index);
       index = TextureUnit.findMore(0, sss, postfix, index);
       if (index < 0) {
              index = Utility.startDisplayList();
              isTexture = false;
       }
       return index;
    }

    /**
    /* sets uniform variables, arrays and matrices of the shader named by the shader command
    /*
    /* @param string array of OpenGL commands
    /* @param command index
    /* @return command index
    /*
    */
    public static int startUniform(String[] sss, int index) {
       String thisshaderName = null;
       int shaderName = Utility.find(sss, "shader");
       // Without a shader line after the first line no uniforms are read.
       if (shaderName <= 0) return index; //no need
       if (shaderName >= 1) {
           String[] pars = makePars(sss[shaderName]);
           if (pars.length >= 2) {
              thisshaderName = getConstantOrName(pars[1]);
           } else {
              thisshaderName = null;
           }
       }
       shaderName = Utility.find(sss, "uniform");
       // requires uniform variable 3.4 4 5
       while (shaderName >= 1) {
           String[] pars = makePars(sss[shaderName]);
           if (pars.length >= 3) {
                  DisplayShader ds = ShaderPrograms.findShaderProgramm(thisshaderName);
                  // Every value after the name is passed, so "uniform scale 1 2 3" sets a
                  // three-float value.
                  float[] shaderRef = new float[pars.length - 2];
                  for(int i=2; i<pars.length; i++) shaderRef[i-2] = fl(pars[i]);
                  ds.setNewVariable(pars[1], shaderRef);
           } else {
                  error(0, "uniform requires at least 2 values: variable float [float]*");
           }
          shaderName = Utility.find(sss, "uniform", shaderName+1);
       }

       shaderName = Utility.find(sss, "arrayuniform");
       if (shaderName <= 0) shaderName = Utility.find(sss, "uniformarray");
       // requires arrayuniform size variable 3.4 4 5
       while (shaderName >= 1) {
           String[] pars = makePars(sss[shaderName]);
           if (pars.length >= 4) {
                  DisplayShader ds = ShaderPrograms.findShaderProgramm(thisshaderName);
                  float[] shaderRef = new float[pars.length - 3];
                  int arraylength = in(pars[1]);
                  for(int i=3; i<pars.length; i++) shaderRef[i-3] = fl(pars[i]);
                  ds.setNewField(pars[2], arraylength, shaderRef);
           } else {
                  error(0, "uniformArray requires at least 3 values: (int)size variable float .. float");
           }
          // The next search uses the keyword actually found, so lines spelled uniformarray are
          // followed by further uniformarray lines.
          shaderName = Utility.find(sss, pars[0], shaderName+1);
       }
       shaderName = Utility.find(sss, "matrixuniform");
       if (shaderName <= 0) shaderName = Utility.find(sss, "uniformmatrix");
       while (shaderName >= 1) {
           String[] pars = makePars(sss[shaderName]);
           if (pars.length >= 7) {
                int arraylength = in(pars[1]);
                String name = pars[2];
                DisplayShader ds = ShaderPrograms.findShaderProgramm(thisshaderName);
                // The matrix size fixes how many values are needed: 4 for size 2, 9 for 3 and 16
                // for 4, that is 7, 12 or 19 words in all.
                if (arraylength == 2 && pars.length >= 7){
                     float[] shaderRef = new float[]{
                       fl(pars[3]), fl(pars[4]),
                       fl(pars[5]), fl(pars[6])
                     };
                     ds.setNewMatrix(name, arraylength, shaderRef);
                } else if (arraylength == 3 && pars.length >= 12) {
                     float[] shaderRef = new float[]{
                       fl(pars[3]), fl(pars[4]), fl(pars[5]),
                       fl(pars[6]), fl(pars[7]), fl(pars[8]),
                       fl(pars[9]), fl(pars[10]), fl(pars[11])
                     };
                     ds.setNewMatrix(name, arraylength, shaderRef);
                } else if (arraylength == 4 && pars.length >= 19) {
                     float[] shaderRef = new float[]{
                       fl(pars[3]), fl(pars[4]), fl(pars[5]), fl(pars[6]),
                       fl(pars[7]), fl(pars[8]), fl(pars[9]), fl(pars[10]),
                       fl(pars[11]), fl(pars[12]), fl(pars[13]), fl(pars[14]),
                       fl(pars[15]), fl(pars[16]), fl(pars[17]), fl(pars[18])
                     };
                     ds.setNewMatrix(name, arraylength, shaderRef);
                } else {
                     error(0, shaderName,"matrixuniform requires at least 6 values: 2 name 1 2 3 4");
                }
           } else {
                  error(0, shaderName, "matrixuniform requires at least 6 values: 2 name 1 2 3 4");
              }
          shaderName = Utility.find(sss, pars[0], shaderName+1);
       }

       shaderName = Utility.find(sss, "modelmatrix");
       if (shaderName >= 1) {
           DisplayShader ds = ShaderPrograms.findShaderProgramm(thisshaderName);
           // modelMatrix holds the translate and rotate steps that transRotScale applied for this
           // object.
           ds.setMatrix("ModelMatrix", 4, 4, modelMatrix);
           ds.getVariable("ModelMatrix");
       }
       return index;
    }

    /**
    /*  starts a display list and sets clear depth, depth func, depth mask and depth test
    /*
    /* @param string array of OpenGL commands
    /* @return command index
    */
    public static int startDepth(String[] sss) {
       int index = Utility.startDisplayList();
       int ind = Utility.find(sss, "cleardepth");
       if (ind < 0) ind = Utility.find(sss, "clear_depth");
       if (ind >= 0) {
           String[] pars = makePars(sss[ind]);
           if (pars.length >= 2) {
               float val = fl(pars[1]);
               Utility.glClearDepth(val);
           } else {
               error(0, "Light_Model two_side requires 1 parameter true/false");
           }
       }
       ind = Utility.find(sss, "depthfunc");
       if (ind < 0) ind = Utility.find(sss, "depth_func");
       if (ind >= 0) {
           String[] pars = makePars(sss[ind]);
           if (pars.length >= 2) {
               // Unlike depthTestFuncMask, these settings are recorded into the list and are not
               // kept in depthFunc, depthMask or depthTest.
               int val = compare(pars[1]);
               Utility.glDepthFunc(val);
           } else {
              error(0, "Light_Model depthfunc requires 1 parameter <= < >= > == !=");
           }
       }
       ind = Utility.find(sss, "depthmask");
       if (ind < 0) ind = Utility.find(sss, "depth_mask");
       if (ind >= 0) {
           String[] pars = makePars(sss[ind]);
           if (pars.length >= 2) {
                boolean val = isTrueFalseAt2(sss[ind]);
                Utility.glDepthMask(val);
           } else {
               error(0, "Light_Model depthmask requires 1 parameter true/false");
           }
       }
       ind = Utility.find(sss, "depthtest");
       if (ind < 0) ind = Utility.find(sss, "depth_test");
       if (ind >= 0) {
           String[] pars = makePars(sss[ind]);
           if (pars.length >= 2) {
                boolean val = isTrueFalseAt2(sss[ind]);
                if (val)
                  Utility.glEnable(GL_DEPTH_TEST);
                else
                  Utility.glDisable(GL_DEPTH_TEST);
           } else {
               error(0, "Light_Model depthmask requires 1 parameter true/false");
           }
       }
       return index;
    }

    /**
    /*  creates an origin display list: red, green and blue axis cubes, optional unit marks
    /*  and grid lines along the axes, followed by the arrows
    /*
    /* @param string array of OpenGL commands (here: size, steps)
    /* @param object parameters, the second one is the scale of an axis unit
    /* @return command index
    */
    public static int startOrigin(String[] sss, String[] parsObject) {
       int index = Utility.startDisplayList();
       transRotScale(sss);
       int indSize = Utility.find(sss, "size");
       float w = 10.0f;
       float h = 0.1f;
       float d = 0.1f;
       if (indSize >= 1) {
           String[] pars = makePars(sss[indSize]);
           // Three values give width, height and depth; two give width and one thickness for
           // height and depth; one gives only the thickness and keeps width 10.
           if (pars.length >= 4) {
                 w = fl(pars[1]);
                 h = fl(pars[2]);
                 d = fl(pars[3]);
           } else if (pars.length >= 3) {
                 w = fl(pars[1]);
                 h = fl(pars[2]);
                 d = fl(pars[2]);
           } else if (pars.length >= 2) {
                 h = fl(pars[1]);
                 d = fl(pars[1]);
           } else {
               error(0, "origin size requires 2 to 4 parameter values: width height depth");
           }
           originDepth = d;
        }
       float stepX = 0.0f;
       float stepY = 0.0f;
       float stepZ = 0.0f;
       boolean stepAll = false;
       int indstep = Utility.find(sss, "steps");
       if (indstep > 1) {
          String[] pars = makePars(sss[indstep]);
          if (pars.length >= 5) {
                stepX = fl(pars[1]);
                stepY = fl(pars[2]);
                stepZ = fl(pars[3]);
                stepAll = getTrueFalse(pars[4]);
          } else if (pars.length >= 4) {
                stepX = fl(pars[1]);
                stepY = fl(pars[2]);
                stepZ = fl(pars[3]);
          } else if (pars.length >= 3) {
                stepX = fl(pars[1]);
                stepY = fl(pars[2]);
                stepZ = 0.0f;
          } else if (pars.length >= 2) {
                stepX = fl(pars[1]);
                stepY = fl(pars[1]);
                stepZ = fl(pars[1]);
          } else {
               error(0, "origin step requires 1 to 3 paramater values stepx stepy stepz");
          }
       }
       // Lighting is off while the axes are drawn so their colours show as given; it is switched
       // back on before returning when a light exists.
       if (isLighting) Utility.glDisable(GL_LIGHTING);
       Utility.glColorMaterial(1.0, 0.0, 0.0, 1.0);
       GraphicObjects.cube(w, h, d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
       Utility.glColorMaterial(0.0, 1.0, 0.0, 1.0);
       GraphicObjects.cube(h, w, d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
       Utility.glColorMaterial(0.0, 0.0, 1.0, 1.0);
       GraphicObjects.cube(h, d, w, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);

       if (parsObject.length >= 2) {
          // The scale is the spacing of unit marks: steps = w / scale / 2 truncated, so width 10
          // with scale 1 gives 5 marks on each side of the origin.
          float scale = fl(parsObject[1]);
          int steps = (int) (w/scale/2.0f);
          if (!stepAll) {
              glPushMatrix();
              glTranslate(-steps * scale, 0.0, 0.0);
              for (int i = -steps; i < 0; ++i) {
                  // Grid lines are drawn at marks whose index is a multiple of the step value;
                  // drawLine's colour 0.5 + coordinate / w runs from 0 at -w/2 to 1 at w/2.
                  if (stepX > 0.0f && i % stepX == 0.0f) {
                     drawLine( 0.0f,0.0f, -w/2.0f,  0.0f,0.0f, w/2.0f, 0.5f, 1.0f/w  );
                     drawLine( 0.0f,-w/2.0f, 0.0f,  0.0f,w/2.0f, 0.0f, 0.5f, 1.0f/w  );
                  }
                  GraphicObjects.cube(2.0f * d, 2.0f * h, 2.0f * d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
                  glTranslate(scale, 0.0, 0.0);
              }
              // One extra translation skips the origin itself, so the marks run from -steps to -1
              // and then from 1 to steps.
              glTranslate(scale, 0.0, 0.0);
              Utility.glColorMaterial(0.9, 0.9, 0.9, 1.0);
              for (int i = 1; i <= steps; ++i) {
                  if (stepX > 0.0f && i % stepX == 0.0f) {
                     drawLine( 0.0f,0.0f, -w/2.0f,  0.0f,0.0f, w/2.0f, 0.5f, 1.0f/w  );
                     drawLine( 0.0f,-w/2.0f, 0.0f,  0.0f,w/2.0f, 0.0f, 0.5f, 1.0f/w  );
                  }
                  GraphicObjects.cube(2.0f * d, 2.0f * h, 2.0f * d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
                  glTranslate(scale, 0.0, 0.0);
              }
              glPopMatrix();
              glPushMatrix();
              glTranslate( 0.0, -steps * scale, 0.0);
              Utility.glColorMaterial(0.1, 0.1, 0.1, 1.0);
              for (int i = -steps; i < 0; ++i) {
                  if (stepY > 0.0f && i % stepY == 0.0f) {
                     drawLine( 0.0f,0.0f, -w/2.0f,  0.0f,0.0f, w/2.0f, 0.5f, 1.0f/w  );
                     drawLine( -w/2.0f,0.0f, 0.0f,  w/2.0f,0.0f, 0.0f, 0.5f, 1.0f/w  );
                  }
                  GraphicObjects.cube(2.0f * d, 2.0f * h, 2.0f * d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
                  glTranslate( 0.0, scale, 0.0);
              }
              glTranslate( 0.0, scale, 0.0);
              Utility.glColorMaterial(0.9, 0.9, 0.9, 1.0);
              for (int i = 1; i <= steps; ++i) {
                  if (stepY > 0.0f && i % stepY == 0.0f) {
                   drawLine( 0.0f,0.0f, -w/2.0f,  0.0f,0.0f, w/2.0f, 0.5f, 1.0f/w  );
                   drawLine( -w/2.0f,0.0f, 0.0f,  w/2.0f,0.0f, 0.0f, 0.5f, 1.0f/w  );
                  }
                  GraphicObjects.cube(2.0f * d, 2.0f * h, 2.0f * d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
                  glTranslate( 0.0, scale, 0.0);
              }
              glPopMatrix();
              glPushMatrix();
              glTranslate( 0.0, 0.0, -steps * scale);
              Utility.glColorMaterial(0.1, 0.1, 0.1, 1.0);
              for (int i = -steps; i < 0; ++i) {
                  if (stepZ > 0.0f && i % stepZ == 0.0f) {
                   drawLine( -w/2.0f,0.0f, 0.0f,  w/2.0f,0.0f, 0.0f, 0.5f, 1.0f/w  );
                   drawLine( 0.0f,-w/2.0f, 0.0f,  0.0f,w/2.0f, 0.0f, 0.5f, 1.0f/w  );
                  }
                  GraphicObjects.cube(2.0f * d, 2.0f * h, 2.0f * d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
                  glTranslate( 0.0, 0.0, scale);
              }
              glTranslate( 0.0, 0.0, scale);
              Utility.glColorMaterial(0.9, 0.9, 0.9, 1.0);
              for (int i = 1; i <= steps; ++i) {
                  if (stepZ > 0.0f && i % stepZ == 0.0f) {
                     drawLine( -w/2.0f,0.0f, 0.0f,  w/2.0f,0.0f, 0.0f, 0.5f, 1.0f/w  );
                     drawLine( 0.0f,-w/2.0f, 0.0f,  0.0f,w/2.0f, 0.0f, 0.5f, 1.0f/w  );
                  }
                  GraphicObjects.cube(2.0f * d, 2.0f * h, 2.0f * d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
                  glTranslate( 0.0, 0.0, scale);
              }
              glPopMatrix();
          } else {
            glPushMatrix();
            // This grid has lines parallel to x, one for each pair of y and z marks. Indices run
            // from -steps up to but excluding steps, advancing by the step (at least 1) truncated to
            // int.
            if (stepY > 0.0f && stepZ > 0.0f) {
                for (int i = -steps; i < steps; i = (int)(i + Math.max(stepY, 1.0f))) {
                    for (int j = -steps; j < steps; j = (int)(j + Math.max(stepZ, 1.0f))) {
                       drawLine( -w/2.0f,i*scale,j*scale,  w/2.0f,i*scale,j*scale, 0.5f, 1.0f/w  );
                    }
                }
            }
            if (stepX > 0.0f && stepZ > 0.0f) {
                for (int i = -steps; i < steps; i = (int)(i + Math.max(stepX, 1.0f))) {
                    for (int j = -steps; j < steps; j = (int)(j + Math.max(stepZ, 1.0f))) {
                         drawLine( i*scale,-w/2.0f,j*scale,  i*scale,w/2.0f,j*scale, 0.5f, 1.0f/w  );
                    }
                }
            }
            if (stepX > 0.0f && stepY > 0.0f) {
                for (int i = -steps; i < steps; i = (int)(i + Math.max(stepX, 1.0f))) {
                    for (int j = -steps; j < steps; j = (int)(j + Math.max(stepY, 1.0f))) {
                          drawLine( i*scale,j*scale,-w/2.0f,  i*scale,j*scale, w/2.0f, 0.5f, 1.0f/w  );
                    }
                }
            }
            glPopMatrix();
          }
       }
       // Point and arrow lines of the same segment are drawn into this list as well.
       startArrow(sss, index);
       if (isLighting) Utility.glEnable(GL_LIGHTING);
       return index;
    }

    public static int startArrow(String[] sss) {
        // Opens its own list and applies the segment's transforms before drawing.
        int index = Utility.startDisplayList();
        transRotScale(sss);
        return startArrow(sss, index);
    }

	// Draws points, lines and arrows, sets texture environment, parameter and coordinate options,
	// and builds color and texture matrices from the parsed command strings.

	/**
	 * adds points and arrows to the display
	 * -e "arrow 0 0 0 0 0 1" -e "arrowhead 0.2"
	 * -e "point 1 2 3 0 0 0" -e "color 1" -e "width 2 3"
	 *
	 * -> "point x [y z [x0 y0 z0]]" (also "cube", "sphere"): marks the point and, with a second point,
	 *    draws the box edges between both points
	 * -> "color 0.1 0.5 0.0"  1 to 6 color values: first point (or arrowhead), second point (or arrow line)
	 * -> "width linewidth [pointwidth]"  0 or less for no line or point
	 *
	 * -> "arrow x [y z [x0 y0 z0]]" -> arrow from the point x0 y0 z0 to the point x y z
	 *
	 * -e "arrowhead 0.2"
	 * -e "arrowhead 0.2 0.1" -> arrowhead defined by a height, a radius and optionally a line width
	 *
	 * @param sss - array of commands
	 * @param index - index belonging to the actual command
	 * @return index
	 */
	public static int startArrow(String[] sss, int index) {
		double len; 
		float radius1 = 0, radius2 = 0.0f, height=0.0f, linew=2.0f;
		// Two colours of three values each: the first for the point marker or arrowhead, the
		// second for the second point or the arrow line. pointSize depends on originDepth, so an
		// origin segment read earlier changes it.
		float colors[] = { 0.8f, 0.8f, 0.4f, 0.2f, 0.2f, 0.6f },pointSize=4.0f*originDepth,lineWidht=1.0f;
		int start;
		boolean p=false;
		// findFirstFromTo finds the next point, cube or sphere line and sets findType to which of
		// the three matched; colour and width lines between the previous marker and this one apply
		// to it.
		int indpoint=findFirstFromTo(sss,0,0,"point","cube","sphere");
		int indcolor=find(sss, "color", 1,indpoint);
		int indsize=find(sss, "width", 1,indpoint);
		while (indpoint >= 1) {
			if (indcolor >= 1) {
				String[] pars = makePars(sss[indcolor]);
				// Values fill colors from the front, so one value changes only the first red, and
				// colours not given keep their earlier values, also for later markers.
				for (int i = pars.length-1; i >=1; i--) {
					colors[i-1] = fl(pars[i]);
				}
				if (pars.length < 2)
					error(0, "origin colors requires 1 to 6 paramater values");
			}
			if (indsize >= 1) {
				String[] pars = makePars(sss[indsize]);
				if (pars.length>=2) lineWidht=fl(pars[1]);
				if (pars.length>=3) pointSize=fl(pars[2]);
				
				if (pars.length < 2)
					error(0, "arrow width requires 1 to 2 paramater values: line widht, point width");
			}
			float x = 0.0f, y = 0.0f, z = 0.0f;
			float x00 = 0.0f, y00 = 0.0f, z00 = 0.0f;
			 p=false;
			String[] pars = makePars(sss[indpoint]);			
			Utility.glColorMaterial(0.5,0.5,0.5,1.0);
 			if (pars.length >= 7) {
				 z00 = fl(pars[6]);
				 y00 = fl(pars[5]);
				 x00 = fl(pars[4]);
				 p = true;
			}
			if (pars.length >= 4) {
				x = fl(pars[1]);
				y = fl(pars[2]);
				z = fl(pars[3]);
			} else if (pars.length >= 3) {
				x = fl(pars[1]);
				y = fl(pars[2]);
				z = 0;
			} else if (pars.length >= 2) {
				x = fl(pars[1]);
				y = fl(pars[1]);
				z = fl(pars[1]);
			} else
				error(0, "origin point requires paramater values x [y z [x0 y0 z0]] ");
			glPushMatrix();			
			glTranslate(x, y, z);
			Utility.glColorMaterial(colors[0],colors[1],colors[2],1.0);
			if (qobj == null)
				qobj = glu.gluNewQuadric();

			gluQuadricOrientation(qobj, GLU.GLU_CCW);
			gluQuadricDrawStyle(qobj, GLU.GLU_FILL);
			gluQuadricNormals(qobj, GLU.GLU_SMOOTH);

			gluQuadricTexture(qobj, true);
			if (pointSize>0) {
				// findType 1, a cube line, draws a cube; point and sphere lines draw a sphere with
				// culling off so both faces render.
				if (findType == 1) {
					GraphicObjects.cube(pointSize,pointSize,pointSize,0.0, 1.0,0.0, 1.0,1,1, true,63);
				} else {
					glDisable ( GL.GL_CULL_FACE );
					gluSphere(qobj, pointSize, 10, 10);
					glEnable ( GL.GL_CULL_FACE );
				}
			
			}
			glPopMatrix();
			// These nine edges and the three drawn below for a second point form the twelve edges
			// of the box between (x00,y00,z00) and (x,y,z); without a second point that corner is
			// the origin and only these nine are drawn.
			if (lineWidht>0){ // lines between point and point1
				glLineWidth(lineWidht);
				drawLine(x, y00, z00, x, y, z00);
				drawLine(x, y00, z00, x, y00, z);
		
				drawLine(x00, y, z00, x00, y, z);
				drawLine(x00, y, z00, x, y, z00);
				drawLine(x00, y00, z, x, y00, z);
				drawLine(x00, y00, z, x00, y, z);
				drawLine(x, y, z00, x, y, z);
				drawLine(x, y00, z, x, y, z);
				drawLine(x00, y, z, x, y, z);
			}
			if (p) {
				glPushMatrix();
				glTranslate(x00, y00, z00);
				Utility.glColorMaterial(colors[3],colors[4],colors[5],1.0);
				if (pointSize>0) {
					if (findType == 1) {
						GraphicObjects.cube(pointSize,pointSize,pointSize,0.0, 1.0,0.0, 1.0,1,1, true,63);
					} else {
						glDisable ( GL.GL_CULL_FACE );
						gluSphere(qobj, pointSize, 10, 10);
						glEnable ( GL.GL_CULL_FACE );
					}
				
				}
				glPopMatrix();
				if (lineWidht>0){ // lines between point and point1
					drawLine(x, y00, z00, x00, y00, z00);
					drawLine(x00, y00, z, x00, y00, z00);
					drawLine(x00, y, z00, x00, y00, z00);
				}
			}
			start = findFirstFromTo(sss, indpoint + 1, 0, "point", "cube","sphere");
			indcolor = find(sss, "color", indpoint +1 ,start);
			indsize = find(sss, "width", indpoint +1 ,start);
			indpoint = start;

		}
		
		int indarrowhead;
		indpoint = find(sss, "arrow ", 1);
		indarrowhead = find(sss, "arrowhead", 1,indpoint);
		indcolor = find(sss, "color", 1,indpoint);
		indsize = find(sss, "width", 1,indpoint);
		while (indpoint >= 1) {
			if (indcolor >= 1) {
				String[] pars = makePars(sss[indcolor]);
				for (int i = pars.length-1; i >=1; i--) {
					colors[i-1] = fl(pars[i]);
				}
				if (pars.length < 2)
					error(0, "arrow colors requires 1 to 6 paramater values");
			}
			float x = 0.0f, y = 0.0f, z = 0.0f, xx = 0.0f, yy = 0.0f, zz = 0.0f;
			String[] pars = makePars(sss[indpoint]);
			if (pars.length >= 7) {
				zz = fl(pars[6]);
			}
			if (pars.length >= 6) {
				yy = fl(pars[5]);
			}
			if (pars.length >= 5) {
				xx = fl(pars[4]);
			}
			if (pars.length >= 4) {
				x = fl(pars[1]);
				y = fl(pars[2]);
				z = fl(pars[3]);
			} else if (pars.length >= 3) {
				x = fl(pars[1]);
				y = fl(pars[2]);
				z = 0;
			} else if (pars.length >= 2) {
				x = fl(pars[1]);
				y = fl(pars[1]);
				z = fl(pars[1]);
			} else
				error(0, "origin arrow requires paramater values x [y z [x0 y0 z0]] ");
			glPushMatrix();
			
			glTranslate(x, y, z);
			
			// turn the cone of the arrowhead into the direction of the arrow
			double wy = Math.atan2(zz-z,x-xx);
			glRotate(90+Math.toDegrees(wy), 0, 1, 0);
			
			// wx is the elevation of the arrow above the x-z plane; after the turn about y,
			// rotating by 180 - wx about x aligns the cone's axis with the arrow.
			double wx = Math.atan2((y - yy) ,
					Math.sqrt((x - xx) * (x - xx) + (z - zz) * (z - zz)));
			glRotate(180-Math.toDegrees(wx), 1, 0, 0);
			
			Utility.glColorMaterial(colors[0],colors[1],colors[2],1.0);
			if (qobj == null)
				qobj = glu.gluNewQuadric();

			gluQuadricOrientation(qobj, GLU.GLU_CCW);
			gluQuadricDrawStyle(qobj, GLU.GLU_FILL);
			gluQuadricNormals(qobj, GLU.GLU_SMOOTH);

			gluQuadricTexture(qobj, true);
			// By default the head is a tenth of the arrow length with a radius of a third of that:
			// an arrow of length 10 gets a head 1 long with radius about 0.33.
			len = Math.sqrt((x - xx) * (x - xx) + (y - yy) * (y - yy) + (z - zz) * (z - zz));
			radius1 = 0.0f;
			height=(float) (len * 0.1);			
			radius2 = height/3;
			linew=2.0f;
			// arrowhead takes height, then radius (default height / 3), then line width (default
			// 2); it counts only between the previous arrow and this one.
			if (indarrowhead > 1) {
				String[] pars2 = makePars(sss[indarrowhead]);
				if (pars2.length >= 4) {
					height = fl(pars2[1]);
					radius2 = fl(pars2[2]);
					linew=fl(pars2[3]);
				} else if (pars2.length >= 3) {
					height = fl(pars2[1]);
					radius2 = fl(pars2[2]);
					linew = 2.0f;
				} else if (pars2.length >= 2) {
					height = fl(pars2[1]);
					radius2 = height / 3.0f;
					linew = 2.0f;
				} else
					error(0, "origin arrowhead requires paramater values: length [radius]");
			}
			glDisable ( GL.GL_CULL_FACE );
			// The base radius radius1 is 0, so the cone's point lies at (x, y, z) and it widens to
			// radius2 along its axis; culling is off so its inside shows too.
			gluCylinder(qobj, radius1, radius2, height, 10, 10);
			glEnable ( GL.GL_CULL_FACE );
			
			glPopMatrix();
			Utility.glColorMaterial(colors[3],colors[4],colors[5],1.0);
			glLineWidth(linew);
			
			drawLine(xx, yy, zz, x, y, z);
			// The line width is set back to 2 after each arrow.
			glLineWidth(2);
			start = find(sss, "arrow ", indpoint + 1);
			if (start < 0) {
				break;
			}
			indarrowhead = find(sss, "arrowhead", indpoint + 1,  start);
			indcolor = find(sss, "color", indpoint + 1,start);
			indpoint = start;
		}
		// Lighting is switched on again when a light exists, matching startOrigin's switch-off.
		if (isLighting) gl.glEnable(GL.GL_LIGHTING);
		return index;
	}

	 /**
	  * Draws one line segment in the current colour.
	  */
	 public static void drawLine(float vx, float vy, float vz, float ux, float uy, float uz) {
		glBegin(GL.GL_LINES);
		glVertex3f(vx, vy, vz);
		glVertex3f(ux, uy, uz);
		glEnd();
	}

	/**
	 * Colours each endpoint by its coordinates as (a + b*x, a + b*y, a + b*z); with a 0.5 and b
	 * 1/w, as startOrigin uses, coordinates from -w/2 to w/2 map to 0 to 1.
	 */
	public static void drawLine(float vx, float vy, float vz, float ux, float uy, float uz,
			float a, float b) {

		glBegin(GL.GL_LINES);
		glColor3f(a + b * vx, a + b * vy, a + b * vz);
		glVertex3f(vx, vy, vz);
		glColor3f(a + b * ux, a + b * uy, a + b * uz);
		glVertex3f(ux, uy, uz);

		glEnd();
	}
	/**
	 * Applies the texture-environment, wrap and coordinate-generation keywords found for one
	 * texture unit and extension. Every matching line is applied, but in the fixed order of this
	 * method rather than the order of the lines, so of two keywords passed to texEnv with the same
	 * second argument the one handled later here is applied last, e.g. replace after decal
	 * whatever their line order.
	 */
	public static void textureMode(String[] sss, int unit, String extension) {
		int ind = Utility.findExtUnit(sss, "decal", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_DECAL, 0);
			ind = Utility.findExtUnit(sss, "decal", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "bordercolor", extension, unit);
		while (ind >= 0) {
			Utility.borderColor(sss[ind]);
			ind = Utility.findExtUnit(sss, "bordercolor", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "environmentcolor", extension, unit);
		if (ind < 0)
			ind = Utility.findExtUnit(sss, "envColor", extension, unit);
		if (ind < 0)
			ind = Utility.findExtUnit(sss, "textureenvcolor", extension, unit);
		while (ind >= 0) {
			Utility.textureEnvColor(sss[ind]);
			int ind1 = ind + 1;
			ind = Utility.findExtUnit(sss, "environmentcolor", ind1, extension, unit);
			if (ind < 0)
				ind = Utility.findExtUnit(sss, "envColor", ind1, extension, unit);
			if (ind < 0)
				ind = Utility.findExtUnit(sss, "textureenvcolor", ind1, extension,
						unit);
		}
		// modulate is applied twice, once through each texEnv variant, 0 and then 1.
		ind = Utility.findExtUnit(sss, "modulate", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_MODULATE, 0);
			ind = Utility.findExtUnit(sss, "modulate", ind + 1, extension, unit);
		}

		ind = Utility.findExtUnit(sss, "modulate", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_MODULATE, 1);
			ind = Utility.findExtUnit(sss, "modulate", ind + 1, extension, unit);
		}



		ind = Utility.findExtUnit(sss, "replace", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_REPLACE, 0);
			ind = Utility.findExtUnit(sss, "replace", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "add", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_ADD, 0);
			ind = Utility.findExtUnit(sss, "add", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "blend", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_BLEND, 0);
			ind = Utility.findExtUnit(sss, "blend", ind + 1, extension, unit);
		}
		// texture env combine modes
		ind = Utility.findExtUnit(sss, "subtract", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_SUBTRACT, 1);
			ind = Utility.findExtUnit(sss, "subtract", ind + 1, extension, unit);
		}

		ind = Utility.findExtUnit(sss, "addsigned", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_ADD_SIGNED, 1);
			ind = Utility.findExtUnit(sss, "addsigned", ind + 1, extension, unit);
		}
		
		ind = Utility.findExtUnit(sss, "add+", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_ADD_SIGNED, 1);
			ind = Utility.findExtUnit(sss, "add+", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "interpolate", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_INTERPOLATE, 1);
			ind = Utility.findExtUnit(sss, "interpolate", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "dot3rgb", extension, unit);
		while (ind >= 0) {
			Utility.texEnv(GL.GL_DOT3_RGB, 1);
			ind = Utility.findExtUnit(sss, "dot3rgb", ind + 1, extension, unit);
		}
		// combine lines are numbered from 0 in the order found, and the number is passed to
		// Utility.combine.
		ind = Utility.findExtUnit(sss, "combine", extension, unit);
		int i=0;
		while (ind >= 0) {
			Utility.combine(sss[ind], extension, unit,i++);
			ind = Utility.findExtUnit(sss, "combine", ind + 1, extension, unit);
		}
		// texture wrap modes
		ind = Utility.findExtUnit(sss, "repeat", extension, unit);
		while (ind >= 0) {
			Utility.texPar(GL.GL_REPEAT, sss[ind]);
			ind = Utility.findExtUnit(sss, "repeat", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "mirrored", extension, unit);
		while (ind >= 0) {
			Utility.texPar(GL.GL_MIRRORED_REPEAT, sss[ind]);
			ind = Utility.findExtUnit(sss, "mirrored", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "clamp", extension, unit);
		while (ind >= 0) {
			Utility.texPar(GL.GL_CLAMP, sss[ind]);
			ind = Utility.findExtUnit(sss, "clamp", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "clampToBorder", extension, unit);
		while (ind >= 0) {
			Utility.texPar(GL.GL_CLAMP_TO_BORDER, sss[ind]);
			ind = Utility.findExtUnit(sss, "clampToBorder", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "clampToEdge", extension, unit);
		while (ind >= 0) {
			Utility.texPar(GL.GL_CLAMP_TO_EDGE, sss[ind]);
			ind = Utility.findExtUnit(sss, "clampToEdge", ind + 1, extension, unit);
		}

		// texture coordinate generation modes
		ind = Utility.findExtUnit(sss, "objectLinear", extension, unit);
		while (ind >= 0) {
			Utility.tecCoord(GL.GL_OBJECT_LINEAR, sss[ind]);
			ind = Utility.findExtUnit(sss, "objectLinear", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "eyeLinear", extension, unit);
		while (ind >= 0) {
			Utility.tecCoord(GL.GL_EYE_LINEAR, sss[ind]);
			ind = Utility.findExtUnit(sss, "eyeLinear", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "spheremap", extension, unit);
		while (ind >= 0) {
			Utility.tecCoord(GL.GL_SPHERE_MAP, sss[ind]);
			ind = Utility.findExtUnit(sss, "spheremap", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "normalmap", extension, unit);
		while (ind >= 0) {
			Utility.tecCoord(GL.GL_NORMAL_MAP, sss[ind]);
			ind = Utility.findExtUnit(sss, "normalmap", ind + 1, extension, unit);
		}
		ind = Utility.findExtUnit(sss, "reflectionmap", extension, unit);
		while (ind >= 0) {
			Utility.tecCoord(GL.GL_REFLECTION_MAP, sss[ind]);
			ind = Utility.findExtUnit(sss, "reflectionmap", ind + 1, extension, unit);
		}
	}
	/**
	 * Returns m rotated about the axis named by the first letter of xyz1, the same way rot does.
	 */
	public static float[] rot3(float m[],String xyz1,float ang1){
		String xyz=getConstantOrName(xyz1).toLowerCase();
		// first letter - 'x': 0 for x, 1 for y, 2 for z
		int cod=(xyz.charAt(0)-120);
		return VectorComputation.rotate(m,ang1,(cod==0 ? 1:0), (cod==1 ? 1:0),(cod==2 ? 1:0)); 
	}
	/**
	 * Builds the 3 by 3 matrix of three successive rotations on the GL stack: the matrix is
	 * pushed, reset to identity, rotated in the given order and read back by returnMatrix, which
	 * pops it again. The current matrix mode must be modelview, since returnMatrix reads
	 * GL_MODELVIEW_MATRIX.
	 */
	public static float[] rot3(String xyz1, float ang1,String xyz2, float ang2,String xyz3, float ang3){
		gl.glPushMatrix();
		gl.glLoadIdentity();

		String xyz=getConstantOrName(xyz1).toLowerCase();
		int cod=(xyz.charAt(0)-120);
		gl.glRotatef(ang1, (cod==0 ? 1 : 0), (cod == 1 ? 1 : 0), (cod == 2 ? 1 : 0));
		xyz=getConstantOrName(xyz2).toLowerCase();
		cod=(xyz.charAt(0)-120);
		gl.glRotatef(ang2, (cod==0 ? 1 : 0), (cod == 1 ? 1 : 0), (cod == 2 ? 1 : 0));
		xyz=getConstantOrName(xyz3).toLowerCase();
		cod=(xyz.charAt(0)-120);
		gl.glRotatef(ang3, (cod==0 ? 1 : 0), (cod == 1 ? 1 : 0), (cod == 2 ? 1 : 0));
		return returnMatrix();
	}
	/**
	 * Loads matrices that change colour and texture coordinates for the current object. Sixteen
	 * values give a full matrix written row by row and loaded transposed; one value scales red,
	 * green and blue alike, so "colorMatrix 0.5" halves them and leaves alpha. Texture-unit
	 * matrices are marked in setTextureMatrix so endPushListName can reset them.
	 */
	public static void colorMatrix(String[] sss) {
		int indColorMatrix = Utility.find(sss, "colorMatrix");
		if (indColorMatrix > 0) {
			String[] pars = Utility.makePars(sss[indColorMatrix]);
			float ar[] = new float[16];
			if (pars.length >= 17) {
				isColorMatrix = true;
				for (int i=1;i<17;i++) ar[i-1]=fl(pars[i]);
				glMatrixMode(GL.GL_COLOR);
				glLoadTransposeMatrixf(ar);
				glMatrixMode(GL.GL_MODELVIEW);
			} else if (pars.length >= 2) {
				isColorMatrix = true;
				for (int i=0;i<15;i++) ar[i]=0.0f;
				float fl=fl(pars[1]);ar[10] = fl;ar[5] = fl;ar[0] = fl;ar[15] = 1.0f;
				glMatrixMode(GL.GL_COLOR);
				glLoadTransposeMatrixf(ar);
				glMatrixMode(GL.GL_MODELVIEW);
			} else
				error(0, "ColorMatrix requires 1 or 16 parameter values float");
		}

	
		// texture matrix: 16 values, or 1 value as scale factor
		int textMat=Utility.findAppendix(sss,"textureMatrix", 0);
		while (textMat>0){
			String[] pars = Utility.makePars(sss[textMat]);
			float ar[] = new float[16];
			if (pars.length >= 17) {
				// A full 16-value texture matrix also sets isColorMatrix, so endPushListName
				// resets the colour matrix as well.
				isColorMatrix = true;
				for (int i=1;i<17;i++) ar[i-1]=fl(pars[i]);
				// The unit comes from the suffix after textureMatrix that findAppendix leaves in
				// Utility.Appendix; unit 0 is made active again afterwards.
				glActiveTexture(Utility.in(Utility.Appendix));
				glMatrixMode(GL.GL_TEXTURE);
				setTextureMatrix |= 1 << Utility.in(Utility.Appendix);
				glLoadTransposeMatrixf(ar);
				glMatrixMode(GL.GL_MODELVIEW);
				glActiveTexture(0);
			} else if (pars.length >= 2) {
				for (int i=0;i<15;i++) ar[i]=0.0f;
				float fl=fl(pars[1]);ar[10] =  fl;ar[5] = fl;ar[0] = fl;ar[15] = 1.0f;
				glActiveTexture(Utility.in(Utility.Appendix));
				glMatrixMode(GL.GL_TEXTURE);
				setTextureMatrix |= 1 << Utility.in(Utility.Appendix);
				glLoadTransposeMatrixf(ar);
				glMatrixMode(GL.GL_MODELVIEW);
				glActiveTexture(0);
				
			}else
				error(0, "TextureMatrix requires 1 or 16 parameter values");
            textMat=Utility.findAppendix(sss,"textureMatrix", textMat+1);
		}
		textMat=Utility.findAppendix(sss,"translatetexture", 0);
		while (textMat>0){
			String[] pars = Utility.makePars(sss[textMat]);
			
			if (pars.length >= 4) {
				
				int act=in(Utility.Appendix);
				
				// Unit 0 is taken to be active already, so the active unit changes only for units
				// above 0.
				if (act>0)  glActiveTexture(act);
				
				glMatrixMode(GL.GL_TEXTURE);
				setTextureMatrix |= 1 << act;
				glTranslate(Utility.fl(pars[1]), Utility.fl(pars[2]), Utility.fl(pars[3]));
				glMatrixMode(GL.GL_MODELVIEW);
				if (act>0) glActiveTexture(0);
			} else
				error(0, "translate Texture requires 3 parameter values x y z");
			textMat = Utility.findAppendix(sss, "translatetexture", textMat + 1);
		}
		textMat=Utility.findAppendix(sss,"scaletexture", 0);
		while (textMat>0){
			String[] pars = Utility.makePars(sss[textMat]);
			if (pars.length >= 4) {
				
				int act=in(Utility.Appendix);
				
				if (act>0)  glActiveTexture(act);
				
				glMatrixMode(GL.GL_TEXTURE);
				setTextureMatrix |= 1 << act;
				glScale(Utility.fl(pars[1]), Utility.fl(pars[2]), Utility.fl(pars[3]));
				glMatrixMode(GL.GL_MODELVIEW);
				if (act>0) glActiveTexture(0);
			} else
				error(0, "scale Texture requires 3 parameter values x y z");
			textMat = Utility.findAppendix(sss, "scaletexture", textMat + 1);
		}
		textMat=Utility.findAppendix(sss,"rotatetexture", 0);
		while (textMat>0){
			String[] pars = Utility.makePars(sss[textMat]);
			if (pars.length >= 3) {
				
				int act=in(Utility.Appendix);
				
				if (act>0)  glActiveTexture(act);
				
				glMatrixMode(GL.GL_TEXTURE);
				setTextureMatrix |= 1 << act;
				// pairs of angle and axis, applied from the last pair to the first
				if (pars.length >= 7) {
					Utility.rotate( Utility.fl(pars[5]),pars[6]);
					Utility.rotate( Utility.fl(pars[3]),pars[4]);
					Utility.rotate( Utility.fl(pars[1]),pars[2]);
				} else if (pars.length >= 5) {
					Utility.rotate( Utility.fl(pars[3]),pars[4]);
					Utility.rotate( Utility.fl(pars[1]),pars[2]);
				} else if (pars.length >= 3) {
					Utility.rotate( Utility.fl(pars[1]), pars[2]);
				} else
					error(1, "rotate Texture requires at least 2 parameters 45 x 30 y 20 z");
				glMatrixMode(GL.GL_MODELVIEW);
				
				
				if (act>0) glActiveTexture(0);
			} else
				error(0, "rotate Texture requires at least 2 parameters 45 x 30 y 20 z");
			textMat = Utility.findAppendix(sss, "rotatetexture", textMat + 1);
		}

	}





    /**
     * Two-rotation form of rot3; the first rotation is multiplied in first.
     */
    public static float[] rot3(String angle1, float value1, String angle2, float value2) {
        gl.glPushMatrix();
        gl.glLoadIdentity();
        // axis index counted from 'x', as in rotate
        String cmdAngle = getConstantOrName(angle1).toLowerCase();
        int i = cmdAngle.charAt(0) - 'x';
        gl.glRotatef(value1, i == 0 ? 1 : 0, i == 1 ? 1 : 0, i == 2 ? 1 : 0);
        cmdAngle = getConstantOrName(angle2).toLowerCase();
        i = cmdAngle.charAt(0) - 'x';
        gl.glRotatef(value2, i == 0 ? 1 : 0, i == 1 ? 1 : 0, i == 2 ? 1 : 0);
        return returnMatrix();
    }

    /**
     * One-rotation form; rotate applies the rotation to the freshly loaded identity.
     */
    public static float[] rot3(String angle1, float value1) {
        gl.glPushMatrix();
        gl.glLoadIdentity();
        rotate(angle1, value1);
        return returnMatrix();
    }

    /**
     * Rotates the current GL matrix by value about the axis named by the first letter of angle; i
     * is that letter's distance from 'x'.
     */
    public static void rotate(String angle, float value) {
        String cmdAngle = getConstantOrName(angle).toLowerCase();
        // 'x', 'y', 'z' select the rotation axis
        int i = -('x' - cmdAngle.charAt(0));
        gl.glRotatef(value, i == 0 ? 1 : 0, i == 1 ? 1 : 0, i == 2 ? 1 : 0);
    }

    /**
     * Reads the modelview matrix, pops the matrix pushed by the caller and returns its upper-left
     * 3 by 3 part column by column, elements 0 to 2, 4 to 6 and 8 to 10 of the column-major array.
     */
    private static float[] returnMatrix() {
        float[] matrix = new float[16];
        gl.glGetFloatv(GL_MODELVIEW_MATRIX, matrix, 0);
        gl.glPopMatrix();
        float[] result = {
            matrix[0], matrix[1], matrix[2],
            matrix[4],
            matrix[5],
            matrix[6],
            matrix[8],
            matrix[9],
            matrix[10]
        };
        return result;
    }

    /**
     * Collects up to cntPars numbers starting at line indView: the values after the keyword first,
     * then every word of the following lines until cntPars are read or the segment ends, in which
     * case the rest stay 0. More than cntPars values on the first line is reported and gives null.
     */
    private float[] getMatrixLines(String[] sss, int indView, int cntPars) {
        String[] pars = makePars(sss[indView]);
        if (pars.length < 1 || pars.length > cntPars + 1) {
            error(1, "error in view, left, right, bottom, top, near, far  or 16 values or 4 lines with 4 values expected");
            return null;
        }
        float m[] = new float[cntPars];
        int l;
        for (l = 0; l < pars.length - 1; ) {
            // Java evaluates the index l++ before the right-hand side, so m[0] receives pars[1]
            // and the keyword is skipped.
            m[l++] = fl(pars[l]);
        }

        int k = 1;
        while (l < cntPars) {
            if (sss.length <= indView + k) {
                return m;
            }
            pars = makePars(sss[indView + k]);
            int n = 0;
            while (n < pars.length) {
                m[l++] = fl(pars[n++]);
            }
            k++;
        }
        return m;
    }

    /**
     * Applies the segment's placement lines to the GL matrix and rebuilds modelMatrix. frustum,
     * lookAt, translate, rotate, scale and shear are applied in that fixed order whatever their
     * order in the text, and after them every nowtranslate, nowrotate, nowscale and nowshear line
     * in text order. The matrix is pushed once, before the first step, and isPush records it so
     * endPushListName pops exactly once.
     */
    static public void transRotScale(String[] sss) {
        modelMatrix = VectorComputation.identity();
        String[] pars;

        int indTranslate = find(sss, "translate");
        int indRotate = find(sss, "rotate");
        int indScale = find(sss, "scale");
        int indShear = find(sss, "shear"); // xy,xz,yx,yz,zx,zy
        int indLookAt = find(sss, "lookat"); // f,f,f,f,f,f,f,f,f
        int indView = find(sss, "frustum");
        if (indView > 0) {
            pars = makePars(sss[indView]);
            // Sixteen values give a full matrix; six give left, right, bottom, top, near and far;
            // four values start a matrix continued by four values on each of the next three lines,
            // and these lines are echoed to standard output.
            if (pars.length >= 17) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                Utility.glFrustumM(fl(pars[1]), fl(pars[2]), fl(pars[3]), fl(pars[4]), fl(pars[5]), fl(pars[6]),
                        fl(pars[7]), fl(pars[8]), fl(pars[9]), fl(pars[10]), fl(pars[11]), fl(pars[12]), fl(pars[13]),
                        fl(pars[14]), fl(pars[15]), fl(pars[16]));
            } else if (pars.length >= 7) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                Utility.glFrustum(fl(pars[1]), fl(pars[2]), fl(pars[3]), fl(pars[4]), fl(pars[5]), fl(pars[6]));
            } else if (pars.length >= 5) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                float m[] = new float[16];
                int k = 0;
                int l = 0;
                System.out.println(sss[indView]);
                m[l++] = fl(pars[++k]);
                m[l++] = fl(pars[++k]);
                m[l++] = fl(pars[++k]);
                m[l++] = fl(pars[++k]);
                k = 0;
                if (sss.length > indView + 1) {
                    System.out.println(sss[indView + 1]);
                    pars = makePars(sss[indView + 1]);
                    m[l++] = fl(pars[k++]);
                    m[l++] = fl(pars[k++]);
                    m[l++] = fl(pars[k++]);
                    m[l++] = fl(pars[k]);
                }
                k = 0;
                if (sss.length > indView + 2) {
                    System.out.println(sss[indView + 2]);
                    pars = makePars(sss[indView + 2]);
                    m[l++] = fl(pars[k++]);
                    m[l++] = fl(pars[k++]);
                    m[l++] = fl(pars[k++]);
                    m[l++] = fl(pars[k]);
                }
                k = 0;
                if (sss.length > indView + 3) {
                    System.out.println(sss[indView + 3]);
                    pars = makePars(sss[indView + 3]);
                    m[l++] = fl(pars[k++]);
                    m[l++] = fl(pars[k++]);
                    m[l++] = fl(pars[k++]);
                    m[l++] = fl(pars[k]);
                }
                Utility.glFrustumM(m);
            } else {
                error(1, "error in view, left, right, bottom, top, near, far  or 16 values or 4 lines with "
                        + 4 + " values expected");
            }
        }

        if (indLookAt > 0) {
            pars = makePars(sss[indLookAt]);
            if (pars.length >= 10) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                Utility.glLookAt(fl(pars[1]), fl(pars[2]), fl(pars[3]),
                        fl(pars[4]), fl(pars[5]), fl(pars[6]),
                        fl(pars[7]), fl(pars[8]), fl(pars[9]));
            } else if (pars.length >= 7) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                Utility.glLookAt(fl(pars[1]), fl(pars[2]), fl(pars[3]),
                        fl(pars[4]), fl(pars[5]), fl(pars[6]),
                        0.0F, 1.0F, 0.0F);
            } else {
                error(1, "error in lookAt, vectors eye, center, [up] expected");
            }
        }
        if (indTranslate > 0) {
            pars = makePars(sss[indTranslate]);
            if (pars.length >= 4) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                Utility.glTranslate(fl(pars[1]), fl(pars[2]), fl(pars[3]));
                modelMatrix = VectorComputation.translate(modelMatrix, fl(pars[1]), fl(pars[2]), fl(pars[3]));
            } else {
                error(1, "error in translate, 3 parameters expected");
            }
        }
        if (indRotate > 0) {
            if (!isPush)
                Utility.glPushMatrix();
            pars = makePars(sss[indRotate]);
            isPush = true;
            // Rotations come as angle-axis pairs applied last pair first, so for "rotate 30 x 45
            // y" the y rotation is multiplied onto the matrix first and vertices are turned about
            // x first, then about y.
            if (pars.length >= 7) {
                Utility.rotate(pars[5], pars[6]);
                Utility.rotate(pars[3], pars[4]);
                Utility.rotate(pars[1], pars[2]);
                modelMatrix = Utility.rotate(modelMatrix, pars[5], pars[6]);
                modelMatrix = Utility.rotate(modelMatrix, pars[3], pars[4]);
                modelMatrix = Utility.rotate(modelMatrix, pars[1], pars[2]);
            } else if (pars.length >= 5) {
                Utility.rotate(pars[3], pars[4]);
                Utility.rotate(pars[1], pars[2]);
                modelMatrix = Utility.rotate(modelMatrix, pars[3], pars[4]);
                modelMatrix = Utility.rotate(modelMatrix, pars[1], pars[2]);
            } else if (pars.length >= 3) {
                Utility.rotate(pars[1], pars[2]);
                modelMatrix = Utility.rotate(modelMatrix, pars[1], pars[2]);
            } else {
                error(1, "error in rotate, at least 2 parameters expected angle x|y|z");
            }
        }
        if (indScale > 0) {
            pars = makePars(sss[indScale]);
            if (pars.length >= 4) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                Utility.glScale(fl(pars[1]), fl(pars[2]), fl(pars[3]));
            } else if (pars.length >= 3) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                // Two values scale x and y with z 1; one value scales uniformly.
                Utility.glScale(fl(pars[1]), fl(pars[2]), 1.0);
            } else if (pars.length >= 2) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                Utility.glScale(fl(pars[1]), fl(pars[1]), fl(pars[1]));
            } else {
                error(1, "error in scale, at least 1 parameter expected");
            }
        }
        if (indShear > 0) {
            pars = makePars(sss[indShear]);
            if (pars.length >= 7) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                Utility.glShear(fl(pars[1]), fl(pars[2]), fl(pars[3]), fl(pars[4]), fl(pars[5]), fl(pars[6]));
            } else if (pars.length >= 3) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                // Two values fill the first and last of the six shear factors; a single value
                // lands in vals[1] with the other five 0.
                Utility.glShear(fl(pars[1]), 0.0, 0.0, 0.0, 0.0, fl(pars[2]));
            } else if (pars.length >= 2) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                float vals[] = new float[6];
                for (int i = 1; i < pars.length; i++) {
                    vals[i] = fl(pars[i]);
                }
                Utility.glShear(vals);
            } else {
                error(1, "error in shear, at least 1 parameter expected");
            }
        }
        // subsequent modifications
        int ind = findFirstFromTo(sss, 1, 0, "nowtranslate", "nowrotate", "nowscale", "nowshear");
        while (ind > 0) {
            pars = makePars(sss[ind]);
            if (pars.length <= 0)
                break;
            // findType tells which of the four keywords matched, counted in the order they are
            // listed.
            if (findType == 0) {
                if (pars.length >= 4) {
                    if (!isPush)
                        Utility.glPushMatrix();
                    isPush = true;
                    Utility.glTranslate(fl(pars[1]), fl(pars[2]), fl(pars[3]));
                    modelMatrix = VectorComputation.translate(modelMatrix, fl(pars[1]), fl(pars[2]), fl(pars[3]));
                } else {
                    error(0, ind, "error in nowtranslate requires 3 parameter values x y z");
                }
            } else if (findType == 1) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                if (pars.length >= 7) {
                    Utility.rotate(pars[5], pars[6]);
                    Utility.rotate(pars[3], pars[4]);
                    Utility.rotate(pars[1], pars[2]);
                    modelMatrix = Utility.rotate(modelMatrix, pars[5], pars[6]);
                    modelMatrix = Utility.rotate(modelMatrix, pars[3], pars[4]);
                    modelMatrix = Utility.rotate(modelMatrix, pars[1], pars[2]);
                } else if (pars.length >= 5) {
                    Utility.rotate(pars[3], pars[4]);
                    Utility.rotate(pars[1], pars[2]);
                    modelMatrix = Utility.rotate(modelMatrix, pars[3], pars[4]);
                    modelMatrix = Utility.rotate(modelMatrix, pars[1], pars[2]);
                } else if (pars.length >= 3) {
                    Utility.rotate(pars[1], pars[2]);
                    modelMatrix = Utility.rotate(modelMatrix, pars[1], pars[2]);
                } else {
                    error(1, "error in rotate, at least 2 parameters expected angle x|y|z");
                }
            } else if (findType == 2) {
                if (pars.length >= 4) {
                    if (!isPush)
                        Utility.glPushMatrix();
                    isPush = true;
                    Utility.glScale(fl(pars[1]), fl(pars[2]), fl(pars[3]));
                } else if (pars.length >= 3) {
                    if (!isPush)
                        Utility.glPushMatrix();
                    isPush = true;
                    Utility.glScale(fl(pars[1]), fl(pars[2]), 1.0);
                } else if (pars.length >= 2) {
                    if (!isPush)
                        Utility.glPushMatrix();
                    isPush = true;
                    Utility.glScale(fl(pars[1]), fl(pars[1]), fl(pars[1]));
                } else {
                    error(1, "error in scale, at least 1 parameter expected");
                }
            } else if (findType == 3) {
                if (pars.length >= 7) {
                    if (!isPush)
                        Utility.glPushMatrix();
                    isPush = true;
                    Utility.glShear(fl(pars[1]), fl(pars[2]), fl(pars[3]), fl(pars[4]), fl(pars[5]), fl(pars[6]));
                } else if (pars.length >= 3) {
                    if (!isPush)
                        Utility.glPushMatrix();
                    isPush = true;
                    Utility.glShear(fl(pars[1]), 0.0, 0.0, 0.0, 0.0, fl(pars[2]));
                } else if (pars.length >= 2) {
                    if (!isPush)
                        Utility.glPushMatrix();
                    isPush = true;
                    float vals[] = new float[6];
                    for (int i = 1; i < pars.length; i++) {
                        vals[i] = fl(pars[i]);
                    }
                    Utility.glShear(vals);
                } else {
                    error(1, "error in shear, at least 1 parameter expected");
                }
            }
            ind = findFirstFromTo(sss, ind + 1, 0, "nowtranslate", "nowrotate", "nowscale", "nowshear");
        } // while
    }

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
		if (MakeDisplayList.isPush) {
			Utility.glPopMatrix();
			MakeDisplayList.isPush = false;
		}
		if (MakeDisplayList.isColorMatrix) {
			MakeDisplayList.isColorMatrix = false;
			Utility.glMatrixMode(GL_COLOR);
			Utility.glLoadIdentity();
			Utility.glMatrixMode(GL_MODELVIEW);
		}
		// The texture matrices of this object are set back, so they do not carry into later lists.
		for (int u = 3; u >= 0 && MakeDisplayList.setTextureMatrix != 0; u--) {
			// Units are visited from 3 down to 0, so texture unit 0 is left active whenever any
			// bit was set.
			Utility.glActiveTexture(u);
			if ((MakeDisplayList.setTextureMatrix & 1 << u) != 0)
				Utility.loadIdentityTexture();
		}
		MakeDisplayList.setTextureMatrix = 0;
		// The list is closed before shader and object registration, which only use its index zn.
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
		// A shader line creates or fetches the program and marks the object as a shader object; it
		// then goes to ShaderPrograms or to a shader variant of an arrow key, particle system or
		// mover rather than into the list array.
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
			for (ind = Utility.find(sss, "keyUniform"); ind >= 1; ind = Utility
					.find(sss, "keyUniform", ind + 1)) {
				pars = MakeDisplayList.makePars(sss[ind]);
				// Five values give key character, uniform name, start value, increment and
				// decrement; two values start at 0 with steps of 1.
				if (pars.length >= 6) {
					ds = ShaderPrograms
							.findShaderProgramm(thisshaderName);
					final char c = pars[1].charAt(0);
					final String name = pars[2];
					float value[] = { MakeDisplayList.fl(pars[3]) };
					final float inc = MakeDisplayList.fl(pars[4]);
					final float dec = MakeDisplayList.fl(pars[5]);
					value = RendererOpenGL.addKey(name, c, value, inc, dec);
					ds.setKeyVariables(name, value);
				} else if (pars.length >= 3) {
					ds = ShaderPrograms
							.findShaderProgramm(thisshaderName);
					final char c = pars[1].charAt(0);
					final String name = pars[2];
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
		// A name or define line registers the list unless a shader is used; define passes false as
		// a third argument to DisplayList.
		if ((indName >= 0) && !isShader) {
			final DisplayList dl = new DisplayList(zn,
					MakeDisplayList.getParAt(sss[indName], 1));
			graphik.add(dl);
		} else if ((indDef >= 0) && !isShader) {
			final DisplayList dl = new DisplayList(zn,
					MakeDisplayList.getParAt(sss[indDef], 1), false);
			graphik.add(dl);
		}
		// At most one behaviour object is made, tested in this order: arrow key, particles, move,
		// path; otherwise a world-reflection element, the shader program, or a plain unnamed list
		// when no name or define was given.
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
			// Nine values give position, angles and angular speeds; six give position and angles;
			// three the position; one value the same coordinate on all axes.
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
				// Six values use words 4 to 6 for billBoardingXYZ only; one to three true/false
				// values switch billboarding per axis, missing ones false.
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
		} else if (indParticle > 0) {
			// x, y and z are shared by all particle options, so a short option line reports an
			// error and passes on the values left by the option read before it.
			float x = 0;
			float y = 0;
			float z = 0;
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
				// Six values give start scale and scale speed; three give the speed with a start
				// scale of 1.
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
			// Six values give position and angles; three give the position with angles 0.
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
			m.setVelocity(vx, vy, vz, vwx, vwy, vwz);
			final int indPosition = Utility.find(sss, "billboard");
			if ((indPosition) > 0) {
				pars = MakeDisplayList.makePars(sss[indPosition]);
				// Here a seven-word billboard line calls billBoardingXYZ and then also
				// billBoarding with words 1 to 3, because the second test is not an else branch.
				if (pars.length >= 7) {
					m.billBoardingXYZ(MakeDisplayList.fl(pars[4]),
							MakeDisplayList.fl(pars[5]),
							MakeDisplayList.fl(pars[6]));
				}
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
			// Seven values give speed, start point and angles; four give speed and start point.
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
			final Path p = new Path(zn, v, x, y, z, wx, wy, wz);
			// Each goto line adds a waypoint v x y z in text order; a short line reports an error
			// and repeats the previous values.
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
			ShaderPrograms.add(thisshaderName, zn); // use the same program
		} else if (indDef < 0 && indName < 0) {
			final DisplayList dl = new DisplayList(zn, "");
			graphik.add(dl);
		}
		// Cleared in every case, so a reflection request never carries past this object.
		worldReflection = false;
	}

	
    
	
	
	/**
	 * Variant of endPushListName that hands shader objects straight to ShaderPrograms and returns
	 * after their key uniforms, so they get no name, mover or path. Other objects register a named
	 * or defined list, or a plain list when no behaviour object, world reflection or vertexarray
	 * flag applies; movers, paths, arrow keys and particles are built without shader variants, and
	 * several of them can be built for one list.
	 */
	public static void endPushListNameNoShaderObjects(ArrayList<DisplayList> list, int index, String[] sss) {
		if(isPush) { glPopMatrix(); isPush=false;}
		if(isColorMatrix) { 
			isColorMatrix = false;
			glMatrixMode(GL_COLOR);
			glLoadIdentity();
			glMatrixMode(GL_MODELVIEW);
		}
		if(isTexture) endDisplayListTexture(); else endDisplayList();
		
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
		
		shaderName = find(sss, "inversViewMatrix");
		if(shaderName >= 1) {
			DisplayShader ds = ShaderPrograms.findShaderProgramm(thisshaderName);
			ds.setMatrix("inversViewMatrix", 4, 4, RendererOpenGL.inversViewMatrix);
			
			RendererOpenGL.isInversViewMatrix = true;
		}

		shaderName = find(sss, "keyUniform");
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
		// noExecuteList is true when no behaviour object is requested; only then does a world
		// reflection wrap the list in a DrawExecuteListElement.
		boolean noExecuteList = indMove < 0 && indPath < 0 && indParticle < 0 && indArrowKey < 0;
		if(indName >= 0) list.add(new DisplayList(index, getParAt(sss[indName],1))); 
		else if(indDef >= 0) list.add(new DisplayList(index, getParAt(sss[indDef],1), false));
		else {
			if(!worldReflection && indMove < 0 && indPath < 0 && 
					indParticle < 0  && indArrowKey < 0 &&
					!findIsTrueFalse("vertexarray", sss)) {
				list.add(new DisplayList(index, ""));
			}
		}
		
		if(worldReflection && noExecuteList) {
			DrawExecuteListElement d = new DrawExecuteListElement(index);
			d.add();
		}
		
		if(indMove > 0) {
			int indSpeed = find(sss, "speed");
			float x=0,y=0,z=0;
			float wx=0,wy=0,wz=0;

			String pars[] = makePars(sss[indMove]);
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
			// This variant reads the path's waypoints from move lines instead of goto lines.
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
			
			// Factors come from the arrowkey line and are replaced by the values of a factor line
			// when one exists.
			ArrowKey p = new ArrowKey(index);
			p.factors(x, y, z);
			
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
		worldReflection = false;
	}

	
	/**
	 * Sets the texture environment, wrap mode, culling and enabled states back to their defaults
	 * and resets all texture units; the object builders call it after drawing so their settings do
	 * not reach the next object recorded.
	 */
	public static void resetEnvironment() {
		texEnv(GL_MODULATE, 0);
		texPar(GL_REPEAT, "");
		cullBack(true);
		glDisableCheck();
		TextureUnit.resetAllTextures();
	}
	
    /**
     * Builds a box exactly as startCube does: size with three values gives width, height and
     * depth, one value a cube, default 1; a size line without values returns -1 before any list is
     * opened.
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
    
    
    /**
     * Builds a box through drawSlope with equal front and back faces and no offset. Size with
     * three values gives width, height and depth, one value a cube, default 1; a size line without
     * values returns -1 before any list is opened.
     */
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
    
	/**
	 * Builds a box whose front and back faces may differ. Seven size values give front width and
	 * height, back width and height, front offsets in x and y, and depth; three give one face size
	 * and depth; one gives a cube. Without a size line -1 is returned and nothing is drawn.
	 */
	public static int startSlope(String[] sss) {
		int index = -1;
		
		int indSize = find(sss, "size");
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
	
	/**
	 * Draws the selected sides of a box whose front face lies at z = depth/2, shifted by the bias
	 * values, and whose back face is centred at z = -depth/2. Each side continues the same list
	 * through setTextureUnitsAndDisplaylist with its own postfix (Front, Back, Right, Left, Up,
	 * Down), so every side can carry its own textures, colour and material. Returns the list
	 * index, or the given index when no side is selected.
	 */
	public static int drawSlope(String[] sss, float widthFront, float heightFront, float widthBack, float heightBack, 
			float biasFrontwidth, float biasFrontHeight, float depth, int index) {

		int stepsX = 1;
		int stepsY = 1;
		int stepsZ = 1;
		int indSize = find(sss, "steps");
		if(indSize > 0) {
			String pars[] = makePars(sss[indSize]);
			// Three values set x, y and z steps; two leave stepsZ at 1; one sets all three.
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
		// Example: widthFront 2, heightFront 1, biasFrontwidth 0.5 and depth 2 put the front left
		// upper corner at (-0.5, 0.5, 1).
		float frontleftdown[]  = {biasFrontwidth-widthFront/2f, biasFrontHeight-heightFront/2f, depth/2f};
		float frontrightup[]   = {biasFrontwidth+widthFront/2f, biasFrontHeight+heightFront/2f, depth/2f};
		float frontrightdown[] = {biasFrontwidth+widthFront/2f, biasFrontHeight-heightFront/2f, depth/2f};

		// vertices of back square, looking from front z positive, opengl std
		float backleftup[]    = {-widthBack/2f, heightBack/2f, -depth/2f};
		float backleftdown[]  = {-widthBack/2f, -heightBack/2f, -depth/2f};
		float backrightup[]   = {widthBack/2f, heightBack/2f, -depth/2f};
		float backrightdown[] = {widthBack/2f, -heightBack/2f, -depth/2f};
		
		// trans makes transforms, uniforms and the colour matrix apply only once, through
		// whichever side is drawn first; applying them per side would stack the transforms.
		boolean trans = false;
		if(GLWrapper.SIDES.FRONT.isIn(sides)) {
			index = setTextureUnitsAndDisplaylist(0, sss, "Front", index);
			trans = true;
			transRotScale(sss);
			startUniform(sss, index);
			colorMatrix(sss);
			colorMaterialCullAniso(sss, "Front");
			// A face is drawn only when its extents are positive; its settings are recorded either
			// way.
			if(heightFront > 0 && widthFront > 0) {
				GraphicObjects.quadForSlope(frontleftup, frontleftdown, frontrightdown, frontrightup, 0, stepsX, stepsY);
			}
			// Each side resets the environment and clears its texture units so its texture does
			// not spill onto the next side.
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
		
		// The colour matrix is reset here, so endPushListName finds isColorMatrix already cleared.
		if(isColorMatrix) { 
			isColorMatrix = false;
			glMatrixMode(GL_COLOR);
			glLoadIdentity();
			glMatrixMode(GL_MODELVIEW);
		}
		
		return index;
	}	

	/**
	 * Applies colour lines, culling and anisotropy, then material lines with postfix s, e.g. "Up"
	 * for a cap.
	 */
	static void colorMaterialCullAniso(String[] sss, String s) {
		color(sss, 0, -1, s);
		cullBack(sss);
		material(sss, s);
	}
	
	

	/**
	 * Applies object-wide material lines with postfix s through findExt. Each colour takes four
	 * values (RGBA), three (RGB, alpha 1), two (grey and alpha) or one (grey, alpha 1); the
	 * keyword alone gives 0.2 for ambient, 0.8 for diffuse and 0 for specular and emission.
	 * emission may also be spelled emissive.
	 */
	static void material(String[] sss, String s) {
		int indColor=findExt(sss, "ambient",s);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				Utility.glAmbient(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				Utility.glAmbient(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				Utility.glAmbient(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				Utility.glAmbient(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				Utility.glAmbient(0.2,0.2,0.2,1);
			}
		}
		indColor=findExt(sss, "diffuse",s);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				Utility.glDiffuse(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				Utility.glDiffuse(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				Utility.glDiffuse(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				Utility.glDiffuse(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				Utility.glDiffuse(0.8,0.8,0.8,1);
			}
		}
		indColor=findExt(sss, "specular",s);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				Utility.glSpecular(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				Utility.glSpecular(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				Utility.glSpecular(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				Utility.glSpecular(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				Utility.glSpecular(0,0,0,1); // default : no specular
			}
		}
		indColor=findExt(sss, "shininess",s);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=2) {
				Utility.glShininess(fl(parCol[1]));
			}else {
				Utility.glShininess(0);
			}
		}
		indColor=findExt(sss, "emission",s);
		if (indColor<0) indColor=findExt(sss, "emissive",s);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				Utility.glEmission(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				Utility.glEmission(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				Utility.glEmission(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				Utility.glEmission(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				Utility.glEmission(0,0,0,1);
			}
		}
	}
	
	/**
	 * Per-vertex material from lines between from and to: ambient and diffuse go into the Vertex,
	 * each falling back to a material line that then sets both; shininess and emission are sent to
	 * GL at once. attribute and attributematrix lines set shader vertex attributes and need a
	 * shader line in the segment.
	 */
	static void material(String[] sss,int from ,int to, Vertex vertex ) {
		int indColor=find(sss, "ambient",from,to);
		if (indColor<0) indColor=find(sss,"material",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				vertex.setAmbient(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				vertex.setAmbient(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				vertex.setAmbient(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				vertex.setAmbient(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				vertex.setAmbient(0.2f,0.2f,0.2f,1);
			}
		}
		indColor=find(sss, "diffuse",from,to);
		if (indColor<0) indColor=find(sss,"material",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				vertex.setDiffuse(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				vertex.setDiffuse(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				vertex.setDiffuse(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				vertex.setDiffuse(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				vertex.setDiffuse(0.8f,0.8f,0.8f,1);
			}
		}
		indColor=find(sss, "specular",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				vertex.setSpecular(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				vertex.setSpecular(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				vertex.setSpecular(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				vertex.setSpecular(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				vertex.setSpecular(0,0,0,1); // default : no specular
			}
		}
		indColor=find(sss, "shininess",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=2) {
				Utility.glShininess(fl(parCol[1]));
			}else {
				Utility.glShininess(0);
			}
		}
		indColor=find(sss, "emission",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				Utility.glEmission(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				Utility.glEmission(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				Utility.glEmission(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				Utility.glEmission(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				Utility.glEmission(0,0,0,1);
			}
		}
		
		indColor=find(sss, "attribute",from,to);
		if (indColor>0) {
			String thisshaderName=null;
			DisplayShader ds=null;
			int myProgram=0;
			int shaderName=find(sss,"shader");
			if (shaderName<1) {
				error(0,indColor,"Material attribute No Shader found, can't set attribute");
				// Returning here also skips any attributematrix lines.
				return;
			}

			String pars[]=makePars(sss[shaderName]);
			if (pars.length>=2) {
				thisshaderName=getConstantOrName(pars[1]);
				ds=ShaderPrograms.findShaderProgramm(thisshaderName);
			} else ds=ShaderPrograms.findShaderProgramm(null);	
			if (ds!=null) {
				myProgram=ds.myProgram;
				if (myProgram>0) {			  
					while (indColor>0) {
						String parCol[]=makePars(sss[indColor]);
						if (parCol.length>=3) {
							float a_values[]=new float[parCol.length-2];
							for (int i=2;i<parCol.length;i++) a_values[i-2]=fl(parCol[i]);
							String  name=parCol[1];
							int attributeLocation;
							// Locations are cached under the program number and name joined by a
							// space; a negative location is cached too and reported at each use.
							if (!htAttributs.containsKey(myProgram+" "+name)){
								attributeLocation = Utility.glGetAttribLocationARB(myProgram,  name);
								htAttributs.put(myProgram+" "+name, attributeLocation);
							} else {
								attributeLocation =htAttributs.get(myProgram+" "+name);
							}
							if (attributeLocation < 0){
								error(0, indColor, "vertex attribute name \""+name+"\" not found!");
							} else {
								vertex.setVertexAttrb(name,attributeLocation,a_values);
							}

						} else {error(0,indColor,"vertex attribute requires 2 or more parameter values name 1 2 3");
						}				
						indColor=find(sss,"attribute",indColor+1,to);
					}
				}
			}
		}
		indColor=find(sss, "attributematrix",from,to);
		if (indColor>0) {
			String thisshaderName=null;
			DisplayShader ds=null;
			int myProgram=0;
			int shaderName=find(sss,"shader");
			if (shaderName<1) {
				error(0,indColor,"vertex attributematrix No Shader found, can't set attribute");
				return;
			}

			String pars[]=makePars(sss[shaderName]);
			if (pars.length>=2) {
				thisshaderName=getConstantOrName(pars[1]);
				ds=ShaderPrograms.findShaderProgramm(thisshaderName);
			} else ds=ShaderPrograms.findShaderProgramm(null);	
			if (ds!=null) {
				myProgram=ds.myProgram;
				if (myProgram>0) {			  
					while (indColor>0) {
						String parCol[]=makePars(sss[indColor]);
						// matrix size 2 3 4
						if (parCol.length>=4) {
							float a_values[]=new float[parCol.length-3];
							for (int i=3;i<parCol.length;i++) a_values[i-3]=fl(parCol[i]);

							String  name=parCol[2];
							int size=in(parCol[1]);
							// The matrix size must be 2, 3 or 4 and at least size*size values must
							// follow; a failing line is reported and the search moves to the next
							// one.
							if ( size<2 || size>4){
								error(0, indColor, "vertex attributematrix "+size+" "+name+": \""+size+"\" must be 2 or 3 or 4");
								indColor=find(sss,"attributematrix",indColor+1,to);
								continue;
							}
							if (a_values.length<(size*size))  {
								error(0, indColor, "vertex attributematrix "+size+" "+name+": number of parameters must be "+(size*size));
								indColor=find(sss,"attributematrix",indColor+1,to);
								continue;
							}
							int attributeLocation;
							if (!htAttributs.containsKey(myProgram+" "+name)){
								attributeLocation = Utility.glGetAttribLocationARB(myProgram,  name);
								htAttributs.put(myProgram+" "+name, attributeLocation);
							} else {
								attributeLocation =htAttributs.get(myProgram+" "+name);
							}
							if (attributeLocation < 0){
								error(0, indColor, "vertex attributematrix size name \""+name+"\" not found!");
							} else {
								vertex.setVertexAttrb(name,attributeLocation,size,a_values);
							}
						} else {error(0,indColor,"vertex attributematrix requires 2 or more parameter values name 1 2 3");
						}				
						indColor=find(sss,"attributematrix",indColor+1,to);
					}
				}
			}
		}
		

	}

	/**
	 * cullBack takes its true/false from the second word. An anisotropic line sets the maximum
	 * anisotropy of the current 2D texture, clamped and then truncated to a whole number.
	 */
	static void cullBack(String sss[]) {
		int indCullBack=find(sss,"cullBack");
		if (indCullBack>0) {
			cullBack (isTrueFalseAt2(sss[indCullBack]));
		}

		int ind=find(sss,"anisotropic");
		if (ind>=0) {
			String pars[]=makePars(sss[ind]);
			if (pars.length>=2) {
				float aniso=1;
				aniso=fl(pars[1]);
				float n[]=new float[1];
				gl.glGetFloatv( GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT, n,  0 );
				// clamp to the maximum the driver supports
				if (aniso > n[0])
					aniso = n[0];
				glTexParameteri2D( GL_TEXTURE_MAX_ANISOTROPY_EXT, (int)aniso);
			} else {
				error(0,"Light_Model anisotropic requires 1 parameter value");
			}
		}
	}

	/**
	 * Applies object-wide colour settings, looking for the keyword with postfix s first and the
	 * plain keyword second, so a colorUp line beats color for a top cap. color sets the current
	 * colour, secondaryColor the secondary colour with colour sum, material ambient and diffuse
	 * together, and colorMaterial the colour-material colour; value counts work as in material.
	 */
	static void color(String[] sss,int from ,int to, String s) {
		int indColor=find(sss, "color"+s,from,to);
		if (indColor<0) indColor=find(sss, "color",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				Utility.glColor4f(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				Utility.glColor4f(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				Utility.glColor4f(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				Utility.glColor4f(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				Utility.glColor4f(1,1,1,1);
			}
		}
		indColor=-1;
		indColor=find(sss, "secondaryColor"+s,from,to);
		if (indColor<0) indColor=find(sss, "secondaryColor",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=2) {
				glEnableCheck(GL_COLOR_SUM);
			}
			// Two values give red and then one value for green and blue, as in startLightModel;
			// the keyword alone disables colour sum.
			if (parCol.length >=4) {
				Utility.glSecondaryColor3f(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]));
			}else if (parCol.length >=3) {
				Utility.glSecondaryColor3f(fl(parCol[1]),fl(parCol[2]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				Utility.glSecondaryColor3f(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]));
			} else {
				glDisable(GL_COLOR_SUM);
			}
		}
		indColor=-1;
		indColor=find(sss, "material"+s,from,to);
		if (indColor<0) indColor=find(sss, "material",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				Utility.glAmbientDiffuse(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				Utility.glAmbientDiffuse(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				Utility.glAmbientDiffuse(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				Utility.glAmbientDiffuse(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				Utility.glAmbientDiffuse(1,1,1,1);
			}
		}
		indColor=-1;
		indColor=find(sss, "colorMaterial"+s,from,to);
		if (indColor<0) indColor=find(sss, "colorMaterial",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				Utility.glColorMaterial(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				Utility.glColorMaterial(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				Utility.glColorMaterial(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				Utility.glColorMaterial(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				Utility.glColorMaterial(1,1,1,1);
			}
		}
	}
	/**
	 * Per-vertex colour from a color line between from and to, with the same value forms; the
	 * other colour keywords are not read per vertex.
	 */
	static void color(String[] sss,int from ,int to, Vertex vertex) {
		int indColor=find(sss, "color",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=5) {
				vertex.setColor( fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
			}else if (parCol.length >=4) {
				vertex.setColor( fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),1);
			}else if (parCol.length >=3) {
				vertex.setColor(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),fl(parCol[2]));
			}else if (parCol.length >=2) {
				vertex.setColor(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]),1);
			}else {
				vertex.setColor(1,1,1,1);
			}
		}
	}
	/**
	 * The number of values sets the coordinate size: four values give size 4, three size 3, two
	 * size 2, with unused components 0.
	 */
	static void texCoord(String sss, Vertex vertex, int unit ) {
		String parCol[]=makePars(sss);
		int size;
		if (parCol.length >=5) {
			size=4;
			vertex.setTexCoord(unit,size,fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),fl(parCol[4]));
		}else if (parCol.length >=4) {
			size=3;
			vertex.setTexCoord(unit,size,fl(parCol[1]),fl(parCol[2]),fl(parCol[3]),0);
		}else if (parCol.length >=3) {
			size=2;
			vertex.setTexCoord(unit,size,fl(parCol[1]),fl(parCol[2]),0,0);
		} else {
			error(0,"texCoord requires 2 .. 4 parameters");
		}
	}
	/**
	 * texCoord or texCoord0 sets unit 0, texCoord1 to texCoord3 the other units.
	 */
	static void texCoord( String[] sss ,int from, int to, Vertex vertex) {
		int indCoord=find(sss, "texCoord",from,to);
		if (indCoord<=0) indCoord=find(sss, "texCoord0",from,to);
		if (indCoord>0) {
			texCoord(sss[indCoord] ,vertex,0);
		}
		indCoord=find(sss, "texCoord1",from,to);
		if (indCoord>0) {
			texCoord(sss[indCoord] ,vertex,1);
		}
		indCoord=find(sss, "texCoord2",from,to);
		if (indCoord>0) {
			texCoord(sss[indCoord] ,vertex,2);
		}
		indCoord=find(sss, "texCoord3",from,to);
		if (indCoord>0) {
			texCoord(sss[indCoord] ,vertex,3);
		}

	}

	/**
	 * Sends one normal for the whole object from a normal line; fewer than three values are
	 * reported.
	 */
	static void normal(String sss[]) {
		int indColor=find(sss, "normal");
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=4) {
				Utility.glNormal3f(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]));
			}else { 
				error(0,"normal requires 3 parameter values float");
			}
		}
	}

	/**
	 * A normal line with fewer than three values gives the vertex (0, 0, 1).
	 */
	static void normal(String sss[],int from, int to, Vertex vertex) {
		int indColor=find(sss, "normal",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=4) {
				vertex.setNormal(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]));
			}else {
				vertex.setNormal(0,0,1);
			}
		}
	}

	/**
	 * A fogCoord line without a value gives 0.
	 */
	static void fogCoord(String sss[],int from, int to, Vertex vertex) {
		int indColor=find(sss, "fogCoord",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=2) {
				vertex.setFogCoord(fl(parCol[1]));
			}else {
				vertex.setFogCoord(0);
			}
		}
	}
	/**
	 * Binds the texture named in word 1 and draws one slope side, with placement from words 2 to 5
	 * when present or the full 0 to 1 range.
	 */
	static void writeSlopaSide(int side, String sss, float width , float frontUp,float frontDown,float backUp, float backDown, float depth){
		String pars[]=makePars(sss);
		Utility.newTexture(pars[1]);
		if (pars.length>=6) {
			GraphicObjects.slope(width,frontUp, frontDown ,backUp, backDown, depth,
					fl(pars[2]),fl(pars[3]),fl(pars[4]),fl(pars[5]),side);
		}else {
			GraphicObjects.slope(width,frontUp, frontDown ,backUp, backDown, depth,
					0,1,0,1,side);
		}
	}



	/**
	 * Handles an output segment: the first line's second word switches output on only when it is
	 * "true", prefix gives a function prefix and a constant prefix separated by commas, prefix2
	 * only the constant prefix, file the output file name, and write sends the text makePars2
	 * returns for that line to out.
	 */
	public static int startOutput(String[] lines, String[] options) {
		if (options.length >= 2)
			switchOutput = options[1].equalsIgnoreCase("true");

		int indPrefix = find(lines, "prefix");
		if (indPrefix > 0) {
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
			String text = makePars2(lines[indPrint]);
			out(text);
		}

		return 0;
	}

	/**
	 * Switches normal display by the first line's true/false and sets colours, length and width.
	 * Six colour values give two colours, three give one colour used for both, and a width line
	 * overrides the width from a size line.
	 */
	public static int startDrawNormals(String[] lines) {
		int index;
		String[] pars = makePars(lines[0]);
		if (pars.length >= 2)
			drawNormals = getTrueFalse(pars[1]);
		else
			error(0, "drawNormals requires 1 parameter true/false");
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
				error(0, "normal color requires 3 or 6 parameters: red green blue [red green blue]");
		}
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

	/**
	 * Defines a constant for every line after the first: the first word is the name and the rest
	 * of the line, trimmed, the value, so "radius 2*3" stores "2*3" under radius. Lines with a
	 * single word are ignored.
	 */
	public static int startConstant(String[] lines) {
		String[] pars;
		for (int i = 1; i < lines.length; i++) {
			pars = makePars(lines[i]);
			if (pars.length >= 2) {
				String name = pars[0];
				String value = lines[i].substring(name.length()).trim();
				putConstant(name, value);
			}
		}

		return 0;
	}

	/**
	 * Builds a Function from the segment and stores it under its own name when the first line has
	 * more than the keyword.
	 */
	public static int startFunction(String[] lines) {
		String[] pars = makePars(lines[0]);
		if (pars.length >= 2) {
			Function f = new Function(lines);
			putFunction(f.name, f);
		}
		return 0;
	}

	/**
	 * Small helpers that each query one GL value.
	 */
	static String getString(int s) {
		return gl.glGetString(s);
	}

	static int getInteger(int s) {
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
	 * Any non-zero value counts as true.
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
	 * Prints implementation values to standard output: each keyword found prints its query, and an
	 * "all" line prints every one. Always returns -1.
	 */
	public static int startOpenGLConstants(String[] lines) {
		int index = -1;
		int indAll = find(lines, "all");
		// max
		if (indAll > 0
				|| find(lines, "ANISOTROPY") > 0)
			System.out.println("GL."
					+ "GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT" + " yields "
					+ getInteger(GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT));
		if (indAll > 0
				|| find(lines, "MAXTEXTUREUNITS") > 0)
			System.out.println("GL."
					+ "GL_MAX_TEXTURE_UNITS" + " yields "
					+ getInteger(GL_MAX_TEXTURE_UNITS));
		if (indAll > 0
				|| find(lines, "MAXTEXTUREIMAGEUNITS") > 0)
			System.out.println("GL."
					+ "GL_MAX_TEXTURE_IMAGE_UNITS" + " yields "
					+ getInteger(GL_MAX_TEXTURE_IMAGE_UNITS));
		if (indAll > 0
				|| find(lines, "MAXVERTEXTEXTUREIMAGEUNITS") > 0)
			System.out.println("GL."
					+ "GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS" + " yields "
					+ getInteger(GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS));
		if (indAll > 0
				|| find(lines, "MAXCOMBINEDTEXTUREIMAGEUNITS") > 0)
			System.out.println("GL."
					+ "GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS" + " yields "
					+ getInteger(GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS));
		if (indAll > 0
				|| find(lines, "MAXFRAGMENTUNIFORMCOMPONENTS") > 0)
			System.out.println("GL."
					+ "GL_MAX_FRAGMENT_UNIFORM_COMPONENTS" + " yields "
					+ getInteger(GL_MAX_FRAGMENT_UNIFORM_COMPONENTS));
		if (indAll > 0
				|| find(lines, "MAXTEXTURECOORDS") > 0)
			System.out.println("GL."
					+ "GL_MAX_TEXTURE_COORDS" + " yields "
					+ getInteger(GL_MAX_TEXTURE_COORDS));
		if (indAll > 0
				|| find(lines, "MAXTEXTURESIZE") > 0)
			System.out.println("GL."
					+ "GL_MAX_TEXTURE_SIZE" + " yields "
					+ getInteger(GL_MAX_TEXTURE_SIZE));
		if (indAll > 0
				|| find(lines, "MAXCUBEMAPTEXTURESIZE") > 0)
			System.out.println("GL."
					+ "GL_MAX_CUBE_MAP_TEXTURE_SIZE" + " yields "
					+ getInteger(GL_MAX_CUBE_MAP_TEXTURE_SIZE));
		if (indAll > 0
				|| find(lines, "MAXCUBEMAPTEXTURESIZE") > 0)
			System.out.println("GL."
					+ "GL_MAX_CUBE_MAP_TEXTURE_SIZE" + " yields "
					+ getInteger(GL_MAX_CUBE_MAP_TEXTURE_SIZE));
		if (indAll > 0
				|| find(lines, "MAXLIGHTS") > 0)
			System.out.println("GL."
					+ "GL_MAX_LIGHTS" + " yields "
					+ getInteger(GL_MAX_LIGHTS));
		if (indAll > 0
				|| find(lines, "MAXVERTEXSHADERINSTRUCTIONS") > 0)
			System.out.println("GL."
					+ "GL_MAX_VERTEX_SHADER_INSTRUCTIONS_EXT" + " yields "
					+ getInteger(GL_MAX_VERTEX_SHADER_INSTRUCTIONS_EXT));
		if (indAll > 0
				|| find(lines, "MAXVIEWPORTDIMS") > 0)
			System.out.println("GL."
					+ "GL_MAX_VIEWPORT_DIMS" + " yields "
					+ getInteger(GL_MAX_VIEWPORT_DIMS));
		// version
		if (indAll > 0
				|| find(lines, "version") > 0)
			System.out.println("GL."
					+ "GL_VERSION" + " yields " + getString(GL_VERSION));
		if (indAll > 0
				|| find(lines, "shadinglanguageversion") > 0)
			System.out.println("GL."
					+ "GL_SHADING_LANGUAGE_VERSION" + " yields "
					+ getString(GL_SHADING_LANGUAGE_VERSION));
		if (indAll > 0
				|| find(lines, "shadinglanguageversionARB") > 0)
			System.out.println("GL."
					+ "GL_SHADING_LANGUAGE_VERSION_ARB" + " yields "
					+ getString(GL_SHADING_LANGUAGE_VERSION_ARB));
		if (indAll > 0
				|| find(lines, "gluversion") > 0)
			System.out.println("GLU."
					+ "GLU_VERSION" + " yields "
					+ glu .gluGetString(GLU.GLU_VERSION));
		if (indAll > 0
				|| find(lines, "vendor") > 0)
			System.out.println("GL."
					+ "GL_VENDOR" + " yields "
					+ getString(GL_VENDOR));
		if (indAll > 0
				|| find(lines, "renderer") > 0)
			System.out.println("GL."
					+ "GL_RENDERER" + " yields "
					+ getString(GL_RENDERER));
		if (indAll > 0
				|| find(lines, "depthbits") > 0)
			System.out.println("GL."
					+ "GL_DEPTH_BITS" + " yields "
					+ getInteger(GL_DEPTH_BITS));
		if (indAll > 0
				|| find(lines, "STENCILBITS") > 0)
			System.out.println("GL."
					+ "GL_STENCIL_BITS" + " yields "
					+ getInteger(GL_STENCIL_BITS));
		if (indAll > 0
				|| find(lines, "DOUBLEBUFFER") > 0)
			System.out.println("GL."
					+ "GL_DOUBLEBUFFER" + " yields "
					+ getBooleanString(GL_DOUBLEBUFFER));
		if (indAll > 0
				|| find(lines, "stereo") > 0)
			System.out.println("GL."
					+ "GL_STEREO" + " yields "
					+ getBooleanString(GL_STEREO));
		if (indAll > 0
				|| find(lines, "stereo") > 0)
			System.out.println("GL."
					+ "GL_AUX_BUFFERS" + " yields "
					+ getInteger(GL_AUX_BUFFERS));
		if (indAll > 0
				|| find(lines, "stereo") > 0)
			System.out.println("GL."
					+ "GL_ACCUM" + " yields "
					+ getInteger(GL_ACCUM));
		// float
		if (indAll > 0
				|| find(lines, "pointsize") > 0)
			System.out.println("GL."
					+ "GL_POINT_SIZE_RANGE" + " yields "
					+ getFloat(GL_POINT_SIZE_RANGE));
		if (indAll > 0
				|| find(lines, "pointsize") > 0)
			System.out.println("GL."
					+ "GL_LINE_WIDTH_RANGE" + " yields "
					+ getFloat(GL_LINE_WIDTH_RANGE));
		if (indAll > 0
				|| find(lines, "shadowattenuation") > 0)
			System.out.println("GL."
					+ "GL_SHADOW_ATTENUATION_EXT" + " yields "
					+ getInteger(GL_SHADOW_ATTENUATION_EXT));
		if (indAll > 0
				|| find(lines, "shadowambient") > 0)
			System.out.println("GL."
					+ "GL_SHADOW_AMBIENT_SGIX" + " yields "
					+ getInteger(GL_SHADOW_AMBIENT_SGIX));
		if (indAll > 0
				|| find(lines, "samplebuffers") > 0)
			System.out.println("GL."
					+ "GL_SAMPLE_BUFFERS" + " yields "
					+ getInteger(GL_SAMPLE_BUFFERS));
		if (indAll > 0
				|| find(lines, "shadowambient") > 0)
			System.out.println( "GL_SHADOW_AMBIENT_SGIX" + " yields "
					+ getInteger(GL_SHADOW_AMBIENT_SGIX));
		if (indAll > 0
				|| find(lines, "shadowambient") > 0)
			System.out.println("GL_SHADOW_AMBIENT_SGIX" + " yields "
					+ getInteger(GL_SHADOW_ATTENUATION_EXT));
		return index;
	}

	/**
	 * Records fog settings into a new list: mode exp, exp2 or linear, density, start, end, colour
	 * and coordinate source, then fog on or off as the first line gives it ("fog false" turns it
	 * off). Values not given are left as GL holds them when the list runs.
	 */
	public static int startFog(String[] lines) {
		String[] pars;
		int index;
		int indMode, indDensity, indStart, indEnd, indColor, indFogCoord;
		boolean fog = true;
		pars = makePars(lines[0]);
		if (pars.length >= 2)
			if ("false".equalsIgnoreCase(pars[1]))
				fog = false;

		index = startDisplayList();

		indMode = find(lines, "mode");
		if (indMode > 0) {
			pars = makePars(lines[indMode]);
			if (pars.length >= 2)
				if ("exp".equalsIgnoreCase(pars[1]))
					glFog(GL_FOG_MODE, GL_EXP);
				else if ("exp2".equalsIgnoreCase(pars[1]))
					glFog(GL_FOG_MODE, GL_EXP2);
				else if ("linear".equalsIgnoreCase(pars[1]))
					glFog(GL_FOG_MODE, GL_LINEAR);
				else
					error(0, "fog mode requires 1 parameter value exp, exp2, linear");
			else
				error(0, "fog mode requires 1 parameter value exp, exp2, linear");
		}
		indDensity = find(lines, "density");
		if (indDensity > 0) {
			pars = makePars(lines[indDensity]);
			if (pars.length >= 2)
				glFogf(GL_FOG_DENSITY, fl(pars[1]));
			else
				error(0, "fog density requires 1 parameter value");
		}

		indStart = find(lines, "start");
		if (indStart > 0) {
			pars = makePars(lines[indStart]);
			if (pars.length >= 2)
				glFogf(GL_FOG_START, fl(pars[1]));
			else
				error(0, "fog start requires 1 parameter value");
		}
		indEnd = find(lines, "end");
		if (indEnd > 0) {
			pars = makePars(lines[indEnd]);
			if (pars.length >= 2)
				glFogf(GL_FOG_END, fl(pars[1]));
			else
				error(0, "fog end requires 1 parameter value");
		}
		indColor = find(lines, "color");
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
		indFogCoord = find(lines, "fogCoord");
		if (indFogCoord > 0) {
			pars = makePars(lines[indFogCoord]);
			if (pars.length >= 2)
				if (isTrueFalseAt2(lines[indFogCoord]))
					glFog(GL_FOG_COORDINATE_SOURCE, GL_FOG_COORDINATE);
				else
					glFog(GL_FOG_COORDINATE_SOURCE, GL_FRAGMENT_DEPTH);
			else
				error(0, "fogCoord requires 1 parameter value");
		}

		return index;
	}

	/**
	 * Variant of startFog that gathers density, start and end with defaults 1, 0 and 10 and sends
	 * them together through fogPars after the fog switch.
	 */
	public static int startFogWithDefaults(String[] lines) {
		String[] pars;
		int index;
		float density = 1, start = 0, end = 10;
		int indMode, indDensity, indStart, indEnd, indColor;
		boolean fog = true;
		int indFogCoord;
		pars = makePars(lines[0]);
		if (pars.length >= 2)
			if ("false".equalsIgnoreCase(pars[1]))
				fog = false;

		indMode = find(lines, "mode");
		indDensity = find(lines, "density");
		indStart = find(lines, "start");
		indEnd = find(lines, "end");
		indColor = find(lines, "color");
		indFogCoord = find(lines, "fogCoord");

		index = startDisplayList();

		if (indMode > 0) {
			pars = makePars(lines[indMode]);
			if (pars.length >= 2)
				if ("exp".equalsIgnoreCase(pars[1]))
					glFog(GL_EXP);
				else if ("exp2".equalsIgnoreCase(pars[1]))
					glFog(GL_EXP2);
				else if ("linear".equalsIgnoreCase(pars[1]))
					glFog(GL_LINEAR);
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
			if (pars.length >= 2)
				if (isTrueFalseAt2(lines[indFogCoord]))
					glFog(GL_FOG_COORDINATE_SOURCE, GL_FOG_COORDINATE);
				else
					glFog(GL_FOG_COORDINATE_SOURCE, GL_FRAGMENT_DEPTH);
			else
				error(0, "fogCoord requires 1 parameter value");
		}

		return index;
	}


	// Blending

	/*
	 * Blending
	 */
	public static int startBlending(String[] sss) {
		// blend off
		String[] strings = makePars(sss[0]);
		// A first line "blend false" turns blending off for this list; any other form turns it on.
		// Each option also records its values in the static blend fields and flags.
		boolean blend = true;
		if ((strings.length >= 2) && ("false".equalsIgnoreCase(strings[1]))) {
			blend = false;
			isBlend = false;
		} else {
			isBlend = true;
		}
		int indFunc = find(sss, "function");
		int ind = startDisplayList();
		if (indFunc > 0) {
			strings = makePars(sss[indFunc]);
			// A function line with too few words is reported, and glBlendFunc still receives the
			// previous blendSrc and blendDest.
			if ((strings.length < 3)) {
				error(0, "blend function requires 2 parameter values source destination");
			} else {
				blendSrc = blendDestSource(strings[1]);
				blendDest = blendDestSource(strings[2]);
			}
			glBlendFunc(blendSrc, blendDest);
		}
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
			// The constant colour needs all four RGBA values.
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
				if (isTrueFalseAt2(sss[ind2])) {
					glEnable(GL_DITHER);
					isBlendDithering = true;
				} else
					glDisable(GL_DITHER);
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
				// A true second word enables smoothing for points, lines, polygons or all; a false
				// one disables it, and any other third word then disables all three.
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
					if ("points".equalsIgnoreCase(strings[2]))
						noPointSmooth();
					else if ("lines".equalsIgnoreCase(strings[2]))
						noLineSmooth();
					else if ("polygon".equalsIgnoreCase(strings[2]))
						noPolygonSmooth();
					else
						noSmooth();
				}
				isBlendAntialiasing = true;
			}
		}
		isBlendMultisample = false;
		ind5 = find(sss, "multisample");
		if (ind5 > 0) {
			// SAMPLE_BUFFERS must be 1 for multisampling
			if (getInteger(GL_SAMPLE_BUFFERS) == 1) {
				strings = makePars(sss[ind5]);
				if ((strings.length < 2))
					error(0,
							"blend multisample requires 1 parameter values: true|false");
				else {
					if (isTrueFalseAt2(sss[ind5])) {
						glEnable(GL_MULTISAMPLE);
						isBlendMultisample = true;
					} else
						glDisable(GL_MULTISAMPLE);
				}
			} else
				error(0,
						"blend multisample SAMPLE_BUFFERS is not 1; MultiSample not possible.");
		}
		depthTestFuncMask(sss);
		// blend(blend) switches blending at the end, after all options are recorded.
		blend(blend);
		return ind;
	}

	/**
	 * Enables polygon smoothing with alpha blending. Each glHint replaces the one before, so
	 * GL_DONT_CARE is the hint left in effect.
	 */
	static void polygonSmooth() {
		glEnable(GL_POLYGON_SMOOTH);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glHint(GL_POLYGON_SMOOTH_HINT, GL_NICEST);
		glHint(GL_POLYGON_SMOOTH_HINT, GL_FASTEST);
		glHint(GL_POLYGON_SMOOTH_HINT, GL_DONT_CARE);
	}

	static void noPolygonSmooth() {
		glDisable(GL_POLYGON_SMOOTH);
	}

	/**
	 * Enables line smoothing with alpha blending; as in polygonSmooth, GL_DONT_CARE is the hint
	 * left in effect.
	 */
	static void lineSmooth() {
		glEnable(GL_LINE_SMOOTH);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glHint(GL_LINE_SMOOTH_HINT, GL_NICEST);
		glHint(GL_LINE_SMOOTH_HINT, GL_FASTEST);
		glHint(GL_LINE_SMOOTH_HINT, GL_DONT_CARE);
	}

	static void noLineSmooth() {
		glDisable(GL_LINE_SMOOTH);
	}

	/**
	 * Enables point smoothing with alpha blending; GL_DONT_CARE is the hint left in effect.
	 */
	static void pointSmooth() {
		glEnable(GL_POINT_SMOOTH);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glHint(GL_POINT_SMOOTH_HINT, GL_NICEST);
		glHint(GL_POINT_SMOOTH_HINT, GL_FASTEST);
		glHint(GL_POINT_SMOOTH_HINT, GL_DONT_CARE);
	}

	static void noPointSmooth() {
		glDisable(GL_POINT_SMOOTH);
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
	 * Maps an equation name to its GL constant; revers, invers, reverssubtract and revers_subtract
	 * all give reverse subtract. Unknown names are reported and give 0.
	 */
	public static int blendEqu(String string2) {
		if ("add".equalsIgnoreCase(string2))
			return GL_FUNC_ADD;
		else if ("subtract".equalsIgnoreCase(string2))
			return GL_FUNC_SUBTRACT;
		else if ("revers".equalsIgnoreCase(string2))
			return GL_FUNC_REVERSE_SUBTRACT;
		else if ("invers".equalsIgnoreCase(string2))
			return GL_FUNC_REVERSE_SUBTRACT;
		else if ("reverssubtract".equalsIgnoreCase(string2))
			return GL_FUNC_REVERSE_SUBTRACT;
		else if ("revers_subtract".equalsIgnoreCase(string2))
			return GL_FUNC_REVERSE_SUBTRACT;
		else if ("min".equalsIgnoreCase(string2))
			return GL_MIN;
		else if ("max".equalsIgnoreCase(string2))
			return GL_MAX;
		else if ("logicop".equalsIgnoreCase(string2))
			return GL_LOGIC_OP;
		else if ("logic_op".equalsIgnoreCase(string2))
			return GL_LOGIC_OP;
		else
			error(0,
					"blend equation requires parameter value add, subtract, reverse, min, max, logicop");
		return 0;
	}

	/**
	 * Returns the factor whose short or long name matches, ignoring case; an unknown name gives 0,
	 * the value of GL_ZERO, without a report.
	 */
	public static int blendDestSource(String string2) {
		for (int i = 0; i < blendDestSource.length; i++) {
			if ((blendDestSource[i].equalsIgnoreCase(string2))
					|| (blendDestSource2[i].equalsIgnoreCase(string2)))
				return blendDestSourceF[i];
		}
		return 0;
	}

	/**
	 * Returns the constant after the matching name, e.g. "xor" gives GL_XOR; unknown names are
	 * reported and give 0.
	 */
	public static int blendLogOp(String string2) {
		for (int i = 1; i < blendLogOp.length; i += 2) {
			if (blendLogOp[i - 1].equalsIgnoreCase(string2))
				return Integer.parseInt(blendLogOp[i]);
		}
		error(0,
				"blend logicOp requires parameter value clear, and, ...");
		return 0;
	}

	/**
	 * One saved input state per nested function call: reader, input name, line number and the
	 * caller's values of the constants used as parameters. The static list works as a stack:
	 * setProgramState pushes and resetProgramState pops.
	 */
	static class ProgramFile {

		private static ArrayList<ProgramFile> programfiles = new ArrayList<ProgramFile>();
		/**
		 * Holds pairs: a parameter name followed by its previous constant value, or "" when it had
		 * none.
		 */
		public ArrayList<String> actualParameters = new ArrayList<String>();
		BufferedReader programFile;
		String input;
		int lineNumber;

		/**
		 * Saves the caller's state and binds each later line "name value" of the function segment
		 * as a constant; stop lines are skipped. The value is stored as the string of its float
		 * from fl, so "r 2.5" stores "2.5"; when errorFound is set after fl, the text from
		 * getConstantOrName is stored instead.
		 */
		static ProgramFile setProgramState(String[] sss, BufferedReader inProgramFile, String standardInput) {
			ProgramFile pf = new ProgramFile();
			pf.programFile = inProgramFile;
			pf.input = standardInput;
			pf.lineNumber = Utility.lineNumber;
			// Line numbers restart at 0 for the called file; the caller's number comes back on
			// return.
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
						pf.actualParameters.add(name);
						if (Utility.hasConstant(name)) {
							pf.actualParameters.add(getConstant(name));
						} else {
							pf.actualParameters.add("");
						}
						
						// put value in single expression String 
						String s = getConstantOrName(value);
						float f=fl(value);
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
		
		/**
		 * Restores the most recent saved state and the parameters' previous constant values;
		 * returns false when nothing is saved, which ends makeList's reading loop.
		 */
		static boolean resetProgramState() {
			if (programfiles.size()==0) {
				return false;
			}
			ProgramFile pf = programfiles.remove(programfiles.size()-1);
			Utility.inProgramFile = pf.programFile;
			Utility.standardInput = pf.input;
			Utility.lineNumber = pf.lineNumber;
			// Pairs are read with the name at i-1 and the previous value at i.
			for (int i=1;i<pf.actualParameters.size();i+=2) {
				// reset formal parameters
				Utility.putConstant(pf.actualParameters.get(i-1), pf.actualParameters.get(i));
			}
			return true;
		}
	}
}
