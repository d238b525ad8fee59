package graphic;
import java.util.HashMap;

public class MakeDisplayList extends Utility{

	/**
	 * Attribute locations are cached by name alone and shared by every call and every shader
	 * program. The first lookup's result, including a negative one, is reused for that name from
	 * then on.
	 */
	static HashMap<String,Integer> htAttributs=new HashMap<>();
	/**
	 * Sets the GL material from ambient, diffuse, specular, shininess and emission entries found
	 * by findExt with suffix s. Each key is handled independently; a missing key leaves that
	 * property untouched.
	 */
	static void material(String[] sss, String s) {
		int indColor=findExt(sss, "ambient",s);
		// A match counts only at index 1 or later; index 0 is treated like no match. Value count
		// decides the colour: four values give RGBA, three give RGB with alpha 1, two give a grey
		// plus alpha, one gives a grey with alpha 1, and none gives the default. Example: "ambient
		// 0.5 0.7" sets (0.5, 0.5, 0.5, 0.7).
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
		// "emissive" is only consulted when no "emission" entry exists.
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
	 * Vertex variant of material. Ambient and diffuse both fall back to a plain "material" entry,
	 * so one "material 0.5" line sets both. Shininess and emission still go to the current GL
	 * state, not to the vertex.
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
			// The shader is looked up across the whole array, not only between from and to.
			int shaderName=find(sss,"shader");
			// Returning here also skips the attributematrix pass below, for this vertex.
			if (shaderName<1) {
				error(0,indColor,"Material attribute No Shader found, can't set attribute");
				return;
			}

			String pars[]=makePars(sss[shaderName]);
			if (pars.length>=2) {
				thisshaderName=getConstantOrName(pars[1]);
				ds=ShaderPrograms.findShaderProgramm(thisshaderName);
			} else ds=ShaderPrograms.findShaderProgramm(null);	
			if (ds!=null) {
				myProgram=ds.myProgram;
				// Without a linked program (myProgram 0), all attribute entries are skipped
				// silently.
				if (myProgram>0) {			  
					while (indColor>0) {
						String parCol[]=makePars(sss[indColor]);
						if (parCol.length>=3) {
							// Everything after the name is a value. "attribute foo 1 2 3" gives
							// name foo and values {1,2,3}.
							float a_values[]=new float[parCol.length-2];
							for (int i=2;i<parCol.length;i++) a_values[i-2]=fl(parCol[i]);
							String  name=parCol[1];
							int attributeLocation;
							if (!htAttributs.containsKey(name)){
								attributeLocation = Utility.glGetAttribLocationARB(myProgram,  name);
								htAttributs.put(name, attributeLocation);
							} else {
								attributeLocation =htAttributs.get(name);
							}
							if (attributeLocation < 0){
								error(0, indColor, "vertex attribute name \""+name+"\" not found!");
							} else {
								vertex.setVertexAttrb(name,attributeLocation,a_values);
							}

						} else {error(0,indColor,"vertex attribute requires 2 or more parameter values name 1 2 3");
						}				
						// Searching from indColor+1 handles every attribute entry in the range in
						// order. The loop stops when find reports no further match.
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
							// Example: "attributematrix 3 m 1 0 0 0 1 0 0 0 1" gives size 3, name
							// m and nine values. Values beyond size*size are still passed on.
							float a_values[]=new float[parCol.length-3];
							for (int i=3;i<parCol.length;i++) a_values[i-3]=fl(parCol[i]);

							String  name=parCol[2];
							int size=in(parCol[1]);
							if ( size<2 || size>4){
								error(0, indColor, "vertex attributematrix "+size+" "+name+": \\\"\"+size+\"\\\" must be 2 or 3 or 4");
								// The index must move on before continue; otherwise the same entry
								// is found again and the loop never ends.
								indColor=find(sss,"attributematrix",indColor+1,to);
								continue;
							}
							if (a_values.length<(size*size))  {
								error(0, indColor, "vertex attributematrix "+size+" "+name+": number of parameters must be "+(size*size));
								indColor=find(sss,"attributematrix",indColor+1,to);
								continue;
							}
							int attributeLocation;
							if (!htAttributs.containsKey(name)){
								attributeLocation = Utility.glGetAttribLocationARB(myProgram,  name);
								htAttributs.put(name, attributeLocation);
							} else {
								attributeLocation =htAttributs.get(name);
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
	 * Besides culling, this also applies the anisotropic filter setting.
	 */
	static void cullBack(String sss[]) {
		int indCullBack=find(sss,"cullBack");
		if (indCullBack>0) {
			cullBack (isTrueFalseAt2(sss[indCullBack]));
		}

		// Unlike the other lookups here, a match at index 0 is accepted.
		int ind=find(sss,"anisotropic");
		if (ind>=0) {
			String pars[]=makePars(sss[ind]);
			if (pars.length>=2) {
				float aniso=1;
				aniso=fl(pars[1]);
				float n[]=new float[1];
				// The requested level is clamped to the driver maximum and then truncated to int,
				// so 4.7 becomes 4.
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

	static void color(String[] sss,int from ,int to, String s) {
		// An entry with suffix s takes precedence over the plain key.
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
			// Any value turns on colour summing; a bare "secondaryColor" turns it off instead.
			if (parCol.length >=2) {
				glEnableCheck(GL_COLOR_SUM);
			}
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
	static void texCoord(String sss, Vertex vertex, int unit ) {
		String parCol[]=makePars(sss);
		int size;
		// Four values give a 4-component coordinate. Three give a 3-component one with w 0, and
		// two give s and t only. Fewer values report an error and leave the vertex unchanged.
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
	static void texCoord( String[] sss ,int from, int to, Vertex vertex) {
		int indCoord=find(sss, "texCoord",from,to);
		// texCoord0 is the fallback name for unit 0; units 1 to 3 have only their numbered key.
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

	static void fogCoord(String sss[],int from, int to, Vertex vertex) {
		int indColor=find(sss, "fogCoord",from,to);
		if (indColor>0) {
			String parCol[]=makePars(sss[indColor]);
			if (parCol.length >=2) {
				vertex.setFogCoord(fl(parCol[1]));
			}else {
				vertex.setNormal(0,0,1);
			}
		}
	}
	static void writeSlopaSide(int side, String sss, float width , float frontUp,float frontDown,float backUp, float backDown, float depth){
		String pars[]=makePars(sss);
		Utility.newTexture(pars[1]);
		// Four texture coordinates after the texture name set the mapping; otherwise the range
		// 0..1 is used on both axes.
		if (pars.length>=6) {
			GraphicObjects.slope(width,frontUp, frontDown ,backUp, backDown, depth,
					fl(pars[2]),fl(pars[3]),fl(pars[4]),fl(pars[5]),side);
		}else {
			GraphicObjects.slope(width,frontUp, frontDown ,backUp, backDown, depth,
					0,1,0,1,side);
		}
	}
}
