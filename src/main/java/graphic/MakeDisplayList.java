package graphic;
import auxiliary.MakeTexture;

import graphic.makerClasses.StartVBO;
import graphic.makerClasses.StartVBOMesh;
import java.util.ArrayList;
import java.util.HashMap;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLUquadric;
import mains.Main;

import renderers.RendererOpenGL;

/**
 * Reads the program text segment by segment and builds the display lists from it.
 */
public class MakeDisplayList extends Utility  {
	public static int instructionLength = 1;
	static   boolean reportComment=false;
	static   boolean reportDefault=false;
	
	public static int depthFunc = -1;
	public static int depthMask = -1;
	public static int depthTest = -1;

	public static boolean isLighting=false;
	public  static float normalWidth=1f;
	public  static float normalLenght=1f;
	public  static float[] normalColor= {0f,0f,0f,1f,1f,1f,1f,1f};

	private static boolean isPush=false;
	private static boolean isTexture=false;
	private static boolean isTextureMatrix=false;
	private static int setTextureMatrix=0;
	private static boolean isColorMatrix=false;
	public static int indexTexture0=0;
	public static int indexTexture1=0;
	public static int indexTexture2=0;
	public static int indexTexture3=0;
	public static int indexCubeTexture0=0;
	public static int indexCubeTexture1=0;
	public static int indexCubeTexture2=0;
	public static int indexCubeTexture3=0;
	
	public static float[] psTextuere0={0f,1f,0f,1f};
	public static float[] psTextuere1={0f,1f,0f,1f};
	public static float[] psTextuere2={0f,1f,0f,1f};
	public static float[] psTextuere3={0f,1f,0f,1f};
	private static float maxWidth=0;
	private static float maxHeight=0;

    static   GLUquadric qobj=null;

	public static boolean worldReflection=false;
	public static float  worldAngle=0f;
	
    static float originDepth=0.1f;

	public static float[] modelMatrix=null;

	static java.util.HashMap<String, Integer> htAttributs =  new  HashMap<String, Integer> (); 

	public static int blendSrc=0;
	public static int blendDest=0;
	public static int blendSrcAlpha=0;
	public static int blendDestAlpha=0;
	public static int blendEqu= GL.GL_FUNC_ADD;
	public static int blendEquAlpha= GL.GL_FUNC_ADD;
	public static int blendLogOps=1;
	/** Constant blending color. Default 1, 1, 1, 0.5 */
	public static float[] blendColor=new float[]{1f,1f,1f,.5f};
	public static boolean isBlend=false;
	public static boolean isBlendSeperate=false;
	public static boolean isBlendLogOp=false;
	public static boolean isBlendDithering=false;
	public static boolean isBlendAntialiasing=false;
	public static boolean isBlendMultisample=false;
	public static boolean isBlendColor=false;

	/**
	 * blendDestSource, blendDestSource2 and blendDestSourceF are parallel. Index i of each names
	 * the same factor, so all 15 entries must keep the same order.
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
	 * Pairs of keyword and GL logic-op constant as decimal text. Even indices hold names and odd
	 * indices values; the underscore and plain spellings map to the same op.
	 */
	public static String[] blendLogOp=
		{"clear", ""+GL.GL_CLEAR, "and", ""+GL.GL_AND , "andreverse", ""+GL.GL_AND_REVERSE,"and_reverse", ""+GL.GL_AND_REVERSE,
		"copy",""+ GL.GL_COPY, "andinverted", ""+GL.GL_AND_INVERTED ,  "and_inverted", ""+GL.GL_AND_INVERTED ,  "noop", ""+GL.GL_NOOP,  "xor", ""+GL.GL_XOR ,  
		"or", ""+GL.GL_OR ,  "nor", ""+GL.GL_NOR , "equiv", ""+GL.GL_EQUIV , "invert", ""+GL.GL_INVERT,"orreverse",""+ GL.GL_OR_REVERSE,"or_reverse",""+ GL.GL_OR_REVERSE,  "copyinverted", ""+GL.GL_COPY_INVERTED, 
		"copy_inverted", ""+GL.GL_COPY_INVERTED, "orinverted", ""+GL.GL_OR_INVERTED, "or_inverted", ""+GL.GL_OR_INVERTED, "nand", ""+GL.GL_NAND, "set", ""+GL.GL_SET   } ;

	
	/**
	 * Reads segments from standardInput until the input ends for good or a function3d segment
	 * appears, and returns the display lists built on the way. Segments whose first line cannot be
	 * parsed are skipped.
	 */
	public static ArrayList <DisplayList>makeList() {
		// Set before the loop because the shader cases pass segments to ShaderPrograms.
		ShaderPrograms.gl=gl;
		// The instruction table must exist before the first lookup below.
		initInstrTable();

		// Without a program file, standardInput is replaced by the result of Utility.browse.
		if (Utility.standardInputFile == null)
			standardInput = Utility.browse(Utility.standardInput);
		ArrayList<DisplayList> list = new ArrayList<DisplayList>();
		// Reset before reading so no value from an earlier build survives.
		RendererOpenGL.light0DisplayIndex= -1;
		readLoop:
		for (;;) {
			String[] sss = Utility.readTextSegment(standardInput);
			// At end of input, resetProgramState decides whether reading continues with a fresh
			// state or the loop ends.
			if (sss == null) {
				if (!ProgramFile.resetProgramState())
					break;
				else
					continue;
			}
			// Records the line count of the current segment in a shared static for the handlers.
			instructionLength =sss.length;
			
			// values and control key words for the engine
			String[] parsObject = makePars(sss[0]);
			if (parsObject == null)
				continue;

			// The keyword is lowercased before lookup, so program keywords are case-insensitive.
			// Unknown keywords go to startDefault.
			Utility.instructions inst = instructionTable.get(parsObject[0].toLowerCase());
			if (inst == null) {
				startDefault(sss);
				continue;
			}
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
			case trianglesstrip:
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
			case heightMap:
				index=startHeightMap(sss);
			  	endPushListName(list,index,sss);
				break;
			case light:
				// A light keyword without a number configures light 0.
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
			case depth:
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
		      	// disc does not go through endPushListName. It disables texturing inside the list,
		      	// closes the list itself and stores it under an empty name.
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
			case vertexshader:
				ShaderPrograms.startVertexShader(sss);
				break;
			case fragmentshader:
				ShaderPrograms.startFragmentShader(sss);
				break;
			case function2d:
				startFunction2(sss);
				break;
			case function3d:
				// stops reading the program
				break readLoop;
			case openglconst:
				startOpenGLConstants(sss);
				break;
			case shownormals:
				startDrawNormals(sss);
				break;
			case text:
				startText(sss);
				break;
			case bump:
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
			case texture:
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
			case clipplane:
				startClipping(sss,list);
			  	break;   
			case stereo:
				startStereo(sss);
			  	break;  
				
			default:
				break;
			}
		}
		// Reached both at end of input and after function3d. Segments after function3d are never
		// parsed, but the file is still closed and cleared.
		try {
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
	 * Interprets each clipplane line of the segment; list is handed to the Utility helpers that
	 * issue the plane commands.
	 */
	static void startClipping(String[] sss,ArrayList <DisplayList> list) {
		int ind = Utility.find(sss,"clipplane");
		// Handles every clipplane line of the segment, resuming the search after the previous
		// match.
		for (;ind>=0;ind=Utility.find(sss,"clipplane",ind+1)) {
			String pars[]=makePars(sss[ind]);
			// The token count, keyword included, selects the form. 6 or more gives a numbered
			// plane with its equation, 5 an equation only, and 3 or 4 a plane number with an
			// on/off flag. Anything shorter is an error.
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

	static void startGetPixels(String[] sss) {
		// Tests the text length of the first line, not its token count.
		if (sss[0].length()>=2) { 
			boolean flag=Utility.isTrueFalseAt2(sss[0]);
			// Only ever switches unprojection on; a false value leaves the previous setting in
			// place.
			if (flag)
				RendererOpenGL.isUnproject=flag;
		}
	}

	/**
	 * Selects a stereo mode from keyword aliases and sets stereo as follows: stereo0 or 3D-Off
	 * gives 0; stereo2, stereoMask, 3D-Mask or 3D-Cross give 1; stereoRG gives 2; stereoRGB gives
	 * 3; stereo1 or 3D-Shutter gives 4; stereoMirror gives 5; stereoRGBRGB gives 6; stereoParallel
	 * gives 7; stereoUpDown gives 8; stereoDownUp gives 9. The optional second and third numbers
	 * are the increment and angle.
	 */
	static void startStereo(String[] sss) {
		// Every group below searches the same segment, and each match overwrites stereo and the
		// shared width, increment and angle. When several keywords are present, the group checked
		// last here wins.
		int ind = Utility.find(sss,"stereo0");
		if (ind<0 )
			ind = Utility.find(sss,"3D-Off");
		if (ind>=0   ) {
			java.lang.String[] pars= makePars(sss[ind]);
			if (pars.length>=2) {
				// All three values are stored halved, e.g. an eye distance of 6.5 gives a
				// stereoWidth of 3.25.
				Main.renderer.stereoWidth=fl(pars[1])/2.f;
				if (pars.length>=3) {
					Main.renderer.stereoIncrement=fl(pars[2])/2.f;
				}
				if (pars.length>=4) {
					Main.renderer.stereoAngle=fl(pars[3])/2.f;
				}
				// Unlike the other modes, a missing eye distance here reports no error and leaves
				// the mode unchanged.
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
			int i=2;
			// Needs the keyword, the eye distance and six true/false flags, hence at least 8
			// tokens. stereoRL must hold at least six entries.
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
	

}
