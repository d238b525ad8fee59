package graphic;
import java.util.ArrayList;

import renderers.RendererOpenGL;

/**
 * Builds display-list content from parsed scene commands; each start* method takes a command's
 * argument tokens and returns a display-list index or the light number.
 */
public class MakeDisplayList  extends Utility {
	public static int instructionLength = 1;
	public static boolean isLighting = false;
	public static int indexTexture0=0;
	/**
	 * Sets up OpenGL light num from keyword tokens; returns num, or -1 when num is outside 0..7.
	 * Each lights[num] row holds seven parameter slots.
	 */
	public static int startLighting(String[] args,int num,
			ArrayList<DisplayList> displayListen) {
		float x = 0, y = 0, z = 0;
		// OpenGL guarantees only GL_LIGHT0..GL_LIGHT7, so GL_LIGHT0 + num must stay in that range.
		if (num < 0 || num > 7) {
			error(0, "light number 0 .. 7 allowed only");
			return -1;
		}
		
			if (lights[num] == null)
				lights[num] = new float[7][];
		Utility.glEnable(GL_LIGHTING);
		isLighting = true;
		Utility.glEnable(GL_LIGHT0 + num);
		{
			// Position uses w = 1 (a point light). Whatever x, y, z end up here also place the
			// "show" cube, so a missing or short position falls back to (1,1,1).
			int ind = Utility.find(args, "position");
			if (ind >= 0) {
				String[] pars = makePars(args[ind]);
				if (pars.length >= 4) {
					x = fl(pars[1]);
					y = fl(pars[2]);
					z = fl(pars[3]);
					Utility.setLightfv(num, 0, GL_POSITION, x, y, z, 1);
				} else {
					Utility.setLightfv(num, 0, GL_POSITION,x=1,y=1,z=1,1);
					 error(0,"light position requires 3 parameters float");
				}
			} else {
				Utility.setLightfv(num, 0, GL_POSITION, x=1, y=1, z=1, 1);
			}
		}
		{
			// Slot 0 is written again with w = 0, so a direction turns the light into a
			// directional one and replaces any position. The cube still uses the earlier x, y, z.
			int ind = Utility.find(args, "direction");
			if (ind >= 0) {
				String[] pars = makePars(args[ind]);
				if (pars.length >= 4) {
					Utility.setLightfv(num, 0, GL_POSITION, fl(pars[1]),
							fl(pars[2]), fl(pars[3]), 0);
				} else
					error(0, "light direction requires 3 parameters (x,y,z)");
			}
		}

		{
			// The first token is the keyword, so length 5 means r g b a. Two values mean grey plus
			// alpha, one value means grey with alpha 1, and none gives 0.2 grey.
			int ind = Utility.find(args, "ambient");
			if (ind >= 0) {
				String[] pars = makePars(args[ind]);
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

		// Values are constant, linear and quadratic in that order; missing ones become 0. With no
		// values, constant 1 is used.
		int ind = Utility.find(args, "attenuation");
		if (ind >= 0) {
			String[] pars = makePars(args[ind]);
			
			if (lights[num][0] == null)
				lights[num][0] = new float[4];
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
			// Slot 6 holds {spot exponent, spot cutoff}. It is created on demand by whichever of
			// the two keywords comes first.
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

		// The cube is recorded with lighting off so it shows its flat colour. For num > 0 it is
		// moved to the light position and added to displayListen. For light 0 the index goes to
		// RendererOpenGL.light0DisplayIndex and the cube is not translated.
		ind = Utility.find(args, "show");
		if (ind >= 0) {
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
			gl.glEnable(GL_LIGHTING);
			// The pop must mirror the push above; both depend on num > 0.
			if(num>0) {
				Utility.glPopMatrix();
			}
			Utility.endDisplayList();
		}
		return num;

	}

	/**
	 * Returns index so a caller can report and return in one statement.
	 */
	public static int error(int index, String s) {
		System.err.println("error: " + standardInput + " ln " + lineNumber
				+ ": " + s);
		return index;
	}
	/**
	 * Index 0 prints a "report" to stdout, anything else an "error" to stderr. The line is
	 * lineNumber - instructionLength + dist, which points at the dist-th line of a multi-line
	 * instruction.
	 */
	public static int error(int index, int dist, String s) {
		// The filename is cut after the last '/', and only if there is none, after the last '\'.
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
	 * The order {px, sx, py, sy} matches what makePS returns.
	 */
	public static void setPSTexture(float[]ps,float px,float sx,float py,float sy){
		ps[0]=px;ps[1]=sx;ps[2]=py;ps[3]=sy;
		
	}

    public static int startBoard(String[] args) {
        int index = start(args);
        float x=1;
        float y=0.1f;
        float z=1;
        int stepx=1;
        int stepz=1;
        int indSize = Utility.find(args, "size");
        // Index 0 is the command token itself, so > 0 is enough here. Two size values set width
        // and depth and leave height at 0.1.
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
	/**
	 * Records the whole instruction into one display list. args is split into segments that each
	 * start at a "call" token. For example, "call a repeat 2 call b" gives [call a repeat 2] and
	 * [call b].
	 */
	public static int startCall(String[] args, ArrayList<DisplayList> displayListen) {
		int i=0;
		int ind2=args.length;
		int index=Utility.startDisplayList();
		for(;i <ind2;){
			int ind3=find(args,"call",i+1,ind2);
			if(ind3<0){
				ind3=ind2;
			}
			String arg2[] =new String[ind3-i];
			System.arraycopy(args,i,arg2,0,ind3-i);
			i=ind3;
			colorMaterialCullAniso(arg2,"");
			int indRepeat=Utility.find(arg2,"repeat");
			int repeat=1;
			if(indRepeat >0){
				repeat=in(getParAt(arg2[indRepeat],1));
			}
			String[] pars = makePars(arg2[0]);
			// Transforms and texture are applied again on every repetition. A named list is called
			// only when pars[1] is not a function name.
			for (;repeat >0;repeat--){
				Function func =null;
				if (pars.length >= 2) {
					 func=Utility.getFunction(pars[1]);

				}
				transRotScale(arg2);
				int indTex=Utility.find(arg2,"texture");
				if(indTex>0){
					Utility.newTexture(getParAt(arg2[indTex],1));
				}
				if(func==null){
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
        // "steps" overrides the corner count given in "size" and sets how many concentric rings
        // the area is split into.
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
        for(int st=0;st<steps;st++) {
            GraphicObjects.polygonQuad2(EllipsPoints(radius, radius, radiusInside, radiusInside, corners, steps, st), 2 * radius, 2 * radius);
        }

        Vertex.drawNormals(drawNormals);
        resetEnvironment();
		return index;
	}
	/**
	 * Sizes are outer x, inner x, outer y, inner y. Corners are read only when six tokens are
	 * present; with five they stay 10. Fewer than five values make the ellipse solid (inner radii
	 * 0).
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
     * Returns interleaved outer/inner point pairs for ring st of steps. Example: radius 1, inside
     * 0.5, steps 2 gives a ring width of 0.25, so ring 0 spans 1..0.75 and ring 1 spans 0.75..0.5.
     */
    public static ArrayList<Float> EllipsPoints(float radiusx,float radiusy,float radiusInsidex,float radiusInsidey,int corners,int steps,int st){
        ArrayList<Float> verts =new ArrayList<>();
        // full circle (2*PI) divided into corners
        float arcus = 6.2831855f / corners;
        float radx=(radiusx-radiusInsidex)/steps;
        float rady=(radiusy-radiusInsidey)/steps;
        // Index i runs to corners inclusive, so the first pair is repeated and the strip closes.
        // The negative angle lays the points out clockwise.
        for (int i = 0; i <= corners; i++){
            verts.add((radiusx- (st)*radx) * GraphicObjects.cos(-i * arcus));
            verts.add((radiusy- (st)*rady) * GraphicObjects.sin(-i * arcus));
            verts.add((radiusx-(st)*radx-radx) * GraphicObjects.cos(-i * arcus));
            verts.add((radiusy-(st)*rady-rady) * GraphicObjects.sin(-i * arcus));
        }
        return verts;

    }

	/**
	 * Draws nothing and skips resetEnvironment when no "size" token is present.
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
				// The texture token needs five values after the keyword; values 2..5 go to circle
				// and value 1 is not used.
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
	 * Returns {px, sx, py, sy}. The scales are extents divided by the given repeat, for example mx
	 * 2 and value 4 give 0.5. A float repeat of 0 yields Infinity, not an exception.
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
	public static int startPolygon2(String[] args) {
		int index=start(args);
		int k,indVertex=0;
		ArrayList<Float> verts =new ArrayList<>();
		// The bounds start at 0, so the extent always includes the origin. Vertices (1,1) and
		// (3,2) give a width of 3, not 2.
		float minx=0,maxx=0,miny=0,maxy=0;
		Vertex v2=null;
		// Each "vertex" token is searched after the previous one, and the tokens between two
		// vertices supply the colour for the new vertex.
		for(;;){
			int indVertexOld=indVertex+1;

		indVertex= Utility.find(args, "vertex",indVertexOld);
		if (indVertex<0)break;
			v2=new Vertex(v2);
		color(args, indVertexOld, indVertex, v2 );
		String[] pars = makePars(args[indVertex]);
		for (k = 1; k < pars.length; k++) {
			float xy = fl(pars[k]);
			// Odd positions are x and even positions are y.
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
	 * The mode numbers passed to makeVertices match the OpenGL primitive values, from GL_POINTS =
	 * 0 to GL_POLYGON = 9.
	 */
	public static int startPolygon(String[] args ){
		return makeVertices(9,args);
	}

	public static int startPoints(String[] args ){
		int index=makeVertices(0,args);
		return index;
	}

	public static int startLines(String[] args ){
		int index=makeVertices(1,args);
		return index;
	}
	public static int startLineStrip(String[] args ){
		int index=makeVertices(3,args);
		return index;
	}
	
	public static int startLineLoop(String[] args ){
		int index=makeVertices(2,args);
		return index;
	}
	
	
	public static int startQuads(String[] args ){
		int index=makeVertices(7,args);
		return index;
	}
	public static int startQuadStrip(String[] args ){
		int index=makeVertices(8,args);
		return index;
	}
	public static int startTriangles(String[] args ){
		int index=makeVertices(4,args);
		return index;
	}
	public static int startTrianglesStrip(String[] args ){
		int index=makeVertices(5,args);
		return index;
	}
	public static int startTriangleFan(String[] args ){
		int index=makeVertices(6,args);
		return index;
	}
}
