package graphic;
import auxiliary.VectorComputation;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUquadric;

// Draws points, lines and arrows, sets texture environment, parameter and coordinate options,
// and builds color and texture matrices from the parsed command strings.
public class MakeDisplayList extends Utility {
	public static boolean isLighting = false;
	private static boolean isColorMatrix=false;
	/**
	 * Created on first use and shared by all later spheres and cones.
	 */
	static GLUquadric qobj = null;
	static float originDepth=0.1f;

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
		// The default point size is 4 * originDepth, which is 0.4 with the initial 0.1.
		float colors[] = { 0.8f, 0.8f, 0.4f, 0.2f, 0.2f, 0.6f },pointSize=4.0f*originDepth,lineWidht=1.0f;
		int start;
		boolean p=false;
		int indpoint=findFirstFromTo(sss,0,0,"point","cube","sphere");
		// Only color and width commands before the first point are searched here. Later ones are
		// searched between one point and the next, so each must come before the point it styles.
		int indcolor=find(sss, "color", 1,indpoint);
		int indsize=find(sss, "width", 1,indpoint);
		while (indpoint >= 1) {
			if (indcolor >= 1) {
				String[] pars = makePars(sss[indcolor]);
				// Values overwrite the defaults in order: first point or arrowhead RGB, then
				// second point or line RGB. Entries not given keep earlier values, since colors is
				// not reset between points or arrows. At most six values fit the array.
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
 			// Seven parts means the keyword plus both points; the second point is used only when
 			// all three of its coordinates are given.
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

			gluQuadricOrientation(qobj, 100121);
			gluQuadricDrawStyle(qobj, GLU.GLU_FILL);
			gluQuadricNormals(qobj, GLU.GLU_SMOOTH);

			gluQuadricTexture(qobj, true);
			if (pointSize>0) {
				// findType 1 draws a cube, any other value a sphere.
				if (findType == 1) {
					GraphicObjects.cube(pointSize,pointSize,pointSize,0.0, 1.0,0.0, 1.0,1,1, true,63);
				} else {
					// Culling is off while the sphere is drawn and is switched on again
					// afterwards, whatever its state was before.
					glDisable ( GL.GL_CULL_FACE );
					gluSphere(qobj, pointSize, 10, 10);
					glEnable ( GL.GL_CULL_FACE );
				}
			
			}
			glPopMatrix();
			// Without a second point, x00, y00 and z00 stay 0, so these edges span the box between
			// the origin and the point. These nine and the three below make the twelve box edges;
			// the three meeting at the second corner are drawn only when that corner is given.
			if (lineWidht>0){ // lines between point and point1
				// This width stays set for the following draws; only the arrow loop sets it back
				// to 2.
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
		// The trailing space keeps "arrowhead" commands from being taken as arrows.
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
			// Unlike points, each tail coordinate is read on its own, so any missing one stays 0
			// and the tail defaults to the origin.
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
			
			double wx = Math.atan2((y - yy) ,
					Math.sqrt((x - xx) * (x - xx) + (z - zz) * (z - zz)));
			glRotate(180-Math.toDegrees(wx), 1, 0, 0);
			
			Utility.glColorMaterial(colors[0],colors[1],colors[2],1.0);
			if (qobj == null)
				qobj = glu.gluNewQuadric();

			gluQuadricOrientation(qobj, 100121);
			gluQuadricDrawStyle(qobj, GLU.GLU_FILL);
			gluQuadricNormals(qobj, GLU.GLU_SMOOTH);

			gluQuadricTexture(qobj, true);
			// The default head is a tenth of the arrow length, with a base radius a third of that;
			// length 3 gives height 0.3 and radius 0.1. These are reset for every arrow, unlike
			// the colors.
			len = Math.sqrt((x - xx) * (x - xx) + (y - yy) * (y - yy) + (z - zz) * (z - zz));
			// A zero top radius puts the cone's tip exactly at the arrow point.
			radius1 = 0.0f;
			height=(float) (len * 0.1);			
			radius2 = height/3;
			linew=2.0f;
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
			gluCylinder(qobj, radius1, radius2, height, 10, 10);
			glEnable ( GL.GL_CULL_FACE );
			
			glPopMatrix();
			Utility.glColorMaterial(colors[3],colors[4],colors[5],1.0);
			glLineWidth(linew);
			
			drawLine(xx, yy, zz, x, y, z);
			glLineWidth(2);
			start = find(sss, "arrow ", indpoint + 1);
			if (start < 0) {
				break;
			}
			indarrowhead = find(sss, "arrowhead", indpoint + 1,  start);
			indcolor = find(sss, "color", indpoint + 1,start);
			indpoint = start;
		}
		if (isLighting) gl.glEnable(GL.GL_LIGHTING);
		// index is returned unchanged; the commands are found by searching sss, not by advancing
		// index.
		return index;
	}

	 public static void drawLine(float vx, float vy, float vz, float ux, float uy, float uz) {
		glBegin(GL.GL_LINES);
		glVertex3f(vx, vy, vz);
		glVertex3f(ux, uy, uz);
		glEnd();
	}

	/**
	 * Each vertex is colored from its own position, with every channel = a + b * coordinate; a =
	 * 0.5, b = 0.5 maps coordinates -1..1 to colors 0..1.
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
	 * Applies every matching command for the given unit and extension, section by section in this
	 * order. Where two sections set the same state, the later one wins.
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
		// The three names are alternatives; the first name that matches is used.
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
		
		// "add+" is another spelling of addsigned.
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
		ind = Utility.findExtUnit(sss, "combine", extension, unit);
		int i=0;
		while (ind >= 0) {
			// i counts the combine commands, so each call receives its position among them,
			// starting at 0.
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
	public static float[] rot3(float m[],String xyz1,float ang1){
		String xyz=getConstantOrName(xyz1).toLowerCase();
		// 'z' - first letter: 0 for x, 1 for y, 2 for z
		int cod=(122-xyz.charAt(0));
		return VectorComputation.rotate(m,ang1,(cod==0 ? 1:0), (cod==1 ? 1:0),(cod==2 ? 1:0)); 
	}
	public static float[] rot3(String xyz1, float ang1,String xyz2, float ang2,String xyz3, float ang3){
		gl.glPushMatrix();
		gl.glLoadIdentity();

		String xyz=getConstantOrName(xyz1).toLowerCase();
		int cod=(122-xyz.charAt(0));
		gl.glRotatef(ang1, (cod==0 ? 1 : 0), (cod == 1 ? 1 : 0), (cod == 2 ? 1 : 0));
		xyz=getConstantOrName(xyz2).toLowerCase();
		cod=(122-xyz.charAt(0));
		gl.glRotatef(ang2, (cod==0 ? 1 : 0), (cod == 1 ? 1 : 0), (cod == 2 ? 1 : 0));
		xyz=getConstantOrName(xyz3).toLowerCase();
		cod=(122-xyz.charAt(0));
		gl.glRotatef(ang3, (cod==0 ? 1 : 0), (cod == 1 ? 1 : 0), (cod == 2 ? 1 : 0));
		float m[]=returnMatrix();
        return m;
	}
	/**
	 * Loads the color matrix and the texture matrices from the commands. Sixteen values are read
	 * row by row, since they go through the transpose load; one value gives a uniform scale.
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
				// Matrix mode goes back to modelview so that later drawing does not act on the
				// color matrix.
				glMatrixMode(GL.GL_MODELVIEW);
			} else if (pars.length >= 2) {
				isColorMatrix = true;
				for (int i=0;i<15;i++) ar[i]=0.0f;
				// One value s fills the diagonal with s, s, s and 1; "colorMatrix 0.5" halves red,
				// green and blue and keeps alpha.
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
				isColorMatrix = true;
				for (int i=1;i<17;i++) ar[i-1]=fl(pars[i]);
				glActiveTexture(Utility.in(Utility.Appendix));
				glMatrixMode(GL.GL_TEXTURE);
				glLoadTransposeMatrixf(ar);
				glMatrixMode(GL.GL_MODELVIEW);
				glActiveTexture(0);
			} else if (pars.length >= 2) {
				for (int i=0;i<15;i++) ar[i]=0.0f;
				float fl=fl(pars[1]);ar[10] =  fl;ar[5] = fl;ar[0] = fl;ar[15] = 1.0f;
				glActiveTexture(Utility.in(Utility.Appendix));
				glMatrixMode(GL.GL_TEXTURE);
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
				
				// A unit of 0 or less leaves the active texture unit unchanged.
				if (act>0)  glActiveTexture(act);
				
				glMatrixMode(GL.GL_TEXTURE);
				// Translate, scale and rotate multiply onto the texture matrix as it stands. They
				// therefore compose with a loaded textureMatrix in this order: load, translate,
				// scale, rotate.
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




}
