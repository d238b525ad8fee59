package graphic.makerClasses;

import graphic.DisplayShader;
import graphic.MakeDisplayList;
import graphic.ShaderPrograms;
import graphic.TextureUnit;
import graphic.Utility;

import java.util.HashMap;

import javax.media.opengl.GL;

/**
 * Builds a VBO mesh from a command list.
 */
public class StartVBOMesh extends Utility {
     /**
 * Create a VBO
 */	
	public static int startVBOMesh(String[] sss) {
	// Returned on success. Failures that abort the build return 0 instead.
	int index= MakeDisplayList.startNoTransRotScale(sss);
	int mode= GL.GL_TRIANGLE_STRIP;
	String name= "vbo";
	String[] pars= makePars(sss[0]);//name of command
	if(pars.length>1) mode = Utility.makeMode(pars[1]);//mode:triangles trianglefan
	if(pars.length>2) name = pars[2];//name of VBO is optional
	/**
	 * find shader program
	 */
	DisplayShader displayShader= null;
	String shaderName= null;
	/**
	 * Search if " shader" command exists before makeVBO is called
	 * and call makeVBO
	 */
	int shaderInd= Utility.find(sss, "shader");
	// Everything below needs a shader line. Without one the method falls through to the error at
	// the end and returns 0.
	if(shaderInd>=1) {
	  pars= makePars(sss[shaderInd]);
	  if(pars.length>=2)
	    shaderName= getConstantOrName(pars[1]);
	  else
	    shaderName= null;
	displayShader= ShaderPrograms.findShaderProgramm(shaderName);
	// The VBO is created before the appendTo, attribute and vertex commands below refer to it.
	Utility.makeVBO(name, mode, displayShader);

	/**
	 * search if "appendTo" exists and init the
	 * appendedModelMatrix with this VBO modelMatrix
	 */
        int ind= Utility.find(sss,"appendTo");
	if(ind>=1){
	  pars= makePars(sss[ind]);
	  if(pars.length>=2)
    	        Utility.initModelMatrixVBOMesh(pars[1], name);
	}

          /* Standard mesh size
	  *
	  * width <horizontal vertices> <stages>
	  */	
        int meshWidth = 10;
        int stages = 10;
	ind= Utility.find(sss,"width");
	if(ind> 0) {
          pars= makePars(sss[ind]);
          if(pars.length>=3){
            meshWidth= in(pars[1]); /* horizontal vertices */
            stages= in(pars[2]); /* stages */
    	  } else if(pars.length>=2){
            meshWidth= in(pars[1]); /* horizontal vertices */
          } else 
   	    error(0, ind, "error VBO "+name+" width requires one value: horizontal number of vertices ");
        }
	
        float sizes[] = {1f, 1f, 1f, 1f, 1f, 1f, 1f}; /* front width/height, back width/height, x/y offset, depth */
	ind= Utility.find(sss,"size");
	if(ind > 0) {
          pars= makePars(sss[ind]);
          if(pars.length>=2) {
 	    // With fewer than seven values the rest keep their default of 1, and values beyond seven
 	    // are ignored.
 	    for(int i= 0; i< min(pars.length-1, sizes.length); i++) sizes[i]= fl(pars[i+1]);
          } else 
	    error(0, ind, "error VBO "+name+" size requires one value: horizontal number of vertices ");
        }

/* column <steps> <generateNormals> <generateTexCoords> <height> <height> ... */    
	float[] columns= null;
	boolean generateNormals= false;
	boolean generateTexCoords= false;
	ind= Utility.find(sss,"column");
	if(ind> 0) {
          pars= makePars(sss[ind]);
          if(pars.length>=6){
            // A column command overrides width. "column 8 true true 0 1 2" gives 9 columns, the
            // last repeating the first at 360 degrees, and heights {0, 1, 2}, one per vertex line.
            meshWidth= in(pars[1])+1; /* stages */
            generateNormals= isTrueFalse(pars[2], ind); /* create normals */
            generateTexCoords= isTrueFalse(pars[3], ind); /* create texture coordinates */
	    columns= new float[pars.length-4]; /* rest of the pars contain the vertical stages */
	    for(int i= 4; i< pars.length; i++){
	      columns[i-4] = fl(pars[i]);
	    }
        }
	else error(0, ind, "error VBO "+name+" column requires five or more values: steps true true height1 height2 .. ");
        }
	
	/*
	 *     setup of a general vbo
	 * buffermode <buffertyp>
	 * attribute <name> <size>
	 * vertex <value> <value> <value>
	 */
	/* buffermode <buffertyp>
	 */
      	ind= Utility.find(sss,"buffermode");
	if(ind>0) {
	  pars= makePars(sss[ind]);
	  if(pars.length>=2){
	    // map, vbo and array select modes 2, 1 and 0. An unknown word still lets the optional
	    // third value be applied.
	    if("map".equalsIgnoreCase(pars[1])) {
	      Utility.vboBufferMode(2);
	    } else if("vbo".equalsIgnoreCase(pars[1])) {
	      Utility.vboBufferMode(1);
	    } else if("array".equalsIgnoreCase(pars[1])) {
	      Utility.vboBufferMode(0);
	     } else {
	      error(0, ind, "error VBO "+name+" buffermode requires array, vbo or map");
	    }
 	    if(pars.length>=3) Utility.vboBufferMode(name, ind , pars[2]);
  	  }
        }
	/* calc table with vertix size for faster code 
	 */
	HashMap<String, Integer> nameLength= new HashMap<String, Integer>(5);
 
        ind= Utility.find(sss,"attribute"); /* attributs for vertices name size */
	while(ind>=0){
          pars= makePars(sss[ind]);
  	  if(pars.length>=3) {
	    if(in(pars[2])>0) {
	      Utility.vboAttributeSize(pars[1], in(pars[2]));
	      // Records the size of each attribute name. Vertex lines and attrib commands look their
	      // size up here.
	      nameLength.put(pars[1], in(pars[2]));
	    } else {
	      error(0, ind, "error VBO "+name+" attribute requires 2 parameter values name size>0 (size is "+in(pars[2])+")");
	    }
	  } else {
	    error(0, ind, "error VBO "+name+" requires 2 parameter values name size");
          }
	  ind= Utility.find(sss,"attribute", ind+1);
	}
	
	/* translate x,y,z */
        ind= Utility.find(sss,"translate");
	if(ind>0){
	  pars= makePars(sss[ind]);
          if(pars.length>=4){
	    Utility.vboTranslate(fl(pars[1]), fl(pars[2]), fl(pars[3]));
  	  } else {
	    error(0, ind, "error VBO "+name+" translate 3 parameter values x y z");
          }
	}
	/*
	 * rotate <angle> x|y|z <angle> x|y|z
	 */
        ind= Utility.find(sss,"rotate");
	if(ind>0){
	  pars= makePars(sss[ind]);
          // Pairs are applied last first, so "rotate 30 x 45 y" calls vboRotate with (45, y) and
          // then (30, x). A trailing odd value is ignored.
          if(pars.length>=7){
	    if(!vboRotate(pars[5], pars[6]))
	      error(0, ind, "error VBO "+name+" rotate requires 6 parameter values angle x|y|z angle x|y|z angle x|y|z");
	  }
	  if(pars.length>=5) {
	    if(!vboRotate(pars[3], pars[4]))
	      error(0, ind, "error VBO "+name+" rotate requires 4 parameter values angle x|y|z angle x|y|z");
          }
	  if(pars.length>=3) {
	    if(!vboRotate(pars[1], pars[2]))
	      error(0, ind, "error VBO "+name+" rotate requires 2 parameter values angle x|y|z");
          }
	}
	/*
	 * animateAt <x> <y> <z> <angle> x|y|z ...
	 */
        ind= Utility.find(sss,"animateat");
	if(ind>0){
	  pars= makePars(sss[ind]);
          if(pars.length>=4){
	    Utility.vboResetAnimationModelMatrix(fl(pars[1]), fl(pars[2]), fl(pars[3]));
  	  } else {
	    error(0, ind, "error VBO "+name+" animateAt requires 3 or more parameter values angle x|y|z");
	  }
	  // Angle/axis pairs start at index 4. count is evened so a dangling value is ignored, and
	  // pairs are applied from the last back to the first: "animateAt 1 2 3 30 x 45 y" applies (45
	  // y) and then (30 x).
	  int count= pars.length;
	  if(count % 2 != 0) count--; 
          while(count >= 6) { /* add as long as old pars availavle */
	    if(!vboAnimateRotate(pars[count-2], pars[count-1])){
	      error(0, ind, "error VBO "+name+" animateAt requires parameter values angle x|y|z angle x|y|z angle x|y|z");
	    }
	    count-= 2;
	  }
       }
	/* loop : run through: animatetranslate animaterotate
	 */
      ind= findFirstFrom(sss, 1, "animatetranslate", "animaterotate");
      // Both commands are handled in the order they appear in sss, so translations and rotations
      // interleave as written.
      while(ind > 0) {
        pars= makePars(sss[ind]); /* read the command */
	if("animatetranslate".equalsIgnoreCase(pars[0])) {
          if(pars.length>=4){
            Utility.vboTranslateAnimationModelMatrix(fl(pars[1]), fl(pars[2]), fl(pars[3]));
	  } else {
	    error(0, ind, "error VBO "+name+" animateAt requires 3 or more parameter values angle x|y|z");
  	  }
	} else if("animaterotate".equalsIgnoreCase(pars[0])) {
	  int count= pars.length;
          while(count >= 3) { /* add as long as old pars available */
	    if(!vboAnimateRotate(pars[count-2], pars[count-1])){
	      error(0, ind, "error VBO "+name+" animaterotate requires parameter values angle x|y|z ... angle x|y|z");
	    }
	    count-= 2;
	  }
	}
	ind= findFirstFrom(sss, ind+1, "animatetranslate", "animaterotate");
      }
	/*
	 * now translate
	 * nowRotate <angle> x|y|z
	 */
      ind= findFirstFrom(sss, 1, "nowtranslate", "nowrotate");
      // Same ordered walk as the animate loop, applied to the current model matrix before it is
      // saved.
      while(ind > 0) {
        pars= makePars(sss[ind]); /* read the command */
	if("nowtranslate".equalsIgnoreCase(pars[0])) {
          if(pars.length>=4){
            Utility.vboTranslate(fl(pars[1]), fl(pars[2]), fl(pars[3]));
  	  } else {
	    error(0, ind, "error VBO "+name+" translate 3 parameter values x y z");
  	  }
	} else {
	  pars= makePars(sss[ind]); /* read the command */
          if(pars.length>=7){
	    if(!vboRotate(pars[5], pars[6]))
	      error(0, ind, "error VBO "+name+" rotate requires 6 parameter values angle x|y|z angle x|y|z angle x|y|z");
	  }
	  if(pars.length>=5) {
	    if(!vboRotate(pars[3], pars[4]))
	      error(0, ind, "error VBO "+name+" rotate requires 4 parameter values angle x|y|z angle x|y|z");
          }
	  if(pars.length>=3) {
	    if(!vboRotate(pars[1], pars[2]))
	      error(0, ind, "error VBO "+name+" rotate requires 2 parameter values angle x|y|z");
          }
	}
	ind= findFirstFrom(sss, ind+1, "nowtranslate", "nowrotate");
      }
      
/* get the model matrix and make it to the saved ModelMatrix 
 * model matrix is the combined matrix for translate.. with all angle Values and the origon of the mesh
 */
      Utility.vboSaveModelMatrix();
      /* animationtable  */
        ind= Utility.find(sss,"animationtable");
	if(ind>0){
	  Utility.vboAnimationTable(sss);
	}
      /* animate  */
        ind= Utility.find(sss,"animate");
	if(ind>0){
	  Utility.vboMove(sss);
	}
      /* create a cube */
        ind= Utility.find(sss,"cube");
	// A cube reuses the slope code. The back face copies the front size, the third size value
	// becomes the depth, and the offsets are dropped, so "size 2 3 4" gives a 2 × 3 box 4 deep.
	if(ind>0){
          sizes[4]= 0f;
          sizes[5]= 0f;
	  sizes[6]= sizes[2];
          sizes[2]= sizes[0];
	  sizes[3]= sizes[1];
	} else { /* create a slope */
	  ind= Utility.find(sss, "slope");
        }  
	if(ind>0) {
	  float[] c = {1f,1f,1f};
	  // Half extents. The front face sits at z = +d shifted by x and y, and the back face is
	  // centred at z = -d.
	  float wv= sizes[0]/2;
	  float hv= sizes[1]/2;
	  float wh= sizes[2]/2;
	  float hh= sizes[3]/2;
	  float x= sizes[4];
	  float y= sizes[5];
	  float d= sizes[6]/2f;
	  if(wv > 0 && hv > 0) {
    	    // c is filled in place, so a face without its own color command keeps the previous
    	    // face's color. A colorfront line alone colors every face.
    	    Utility.vboAttrib("color",  c= getColor(sss, "colorfront", c));
	    Utility.vboAttribR("normal", 0, 0, 1);
	    Utility.vboAttrib("texCoord",   0f, 0f); //0
	    Utility.vboVertex(-wv+x,  hv+y,  d);
	    Utility.vboAttrib("texCoord",   0f, 1f); //1
	    Utility.vboVertex(-wv+x, -hv+y,  d);
	    Utility.vboAttrib("texCoord",   1f, 0f); //2
	    Utility.vboVertex( wv+x,  hv+y,  d);
	    Utility.vboAttrib("texCoord",   1f, 1f); //3
	    Utility.vboVertex( wv+x, -hv+y,  d);
          }
	  if(wh > 0 && hh > 0) {
    	    Utility.vboAttrib("color",  c= getColor(sss, "colorback", c));
	    Utility.vboAttribR("normal", 0, 0, -1);
	    Utility.vboAttrib("texCoord",   0f, 0f); //4
	    Utility.vboVertex(wh,  hh,-d);
	    Utility.vboAttrib("texCoord",   0f, 1f); //5
	    Utility.vboVertex(wh, -hh,-d);
	    Utility.vboAttrib("texCoord",   1f, 0f); //6
	    Utility.vboVertex(-wh, hh,-d);
	    Utility.vboAttrib("texCoord",   1f, 1f); //7
	    Utility.vboVertex(-wh,-hh,-d);
	  }
	  /* colorfront and back is done! */
    	  Utility.vboAttrib("color",  c= getColor(sss, "colorright", c));
	  // Side normals follow the slope. For a cube (wh == wv, x == 0) this gives (1, 0, 0).
	  Utility.vboAttribR("normal",  normalize(2*d, 0, wh-wv-x));
 	  // Maps the front edge into the back face's height range. For a cube hh == hv and y == 0,
 	  // which gives 0 here and 1 on the next vertex.
 	  Utility.vboAttrib("texCoord",  0f, (hh-hv-y)/(2f*hh)); //8
	  Utility.vboVertex(wv+x,  hv+y, d);
 	  Utility.vboAttrib("texCoord",  0f, (hh+hv-y)/(2f*hh)); //9
	  Utility.vboVertex(wv+x, -hv+y, d);
 	  Utility.vboAttrib("texCoord",  1f, 0f); //10
	  Utility.vboVertex(wh,  hh, -d);
 	  Utility.vboAttrib("texCoord",  1f, 1f); //11
	  Utility.vboVertex(wh, -hh, -d);
	  /* colorfront and back and right is done! */
	  Utility.vboAttribR("normal", normalize(-2*d, 0, wh-wv+x));      
 	  Utility.vboAttrib("color",  c= getColor(sss, "colorleft", c));
	  Utility.vboAttrib("texCoord",  0f, 0f); //12
	  Utility.vboVertex(-wh, hh,-d);
 	  Utility.vboAttrib("texCoord",  0f, 1f); //13
	  Utility.vboVertex(-wh,-hh,-d);
 	  Utility.vboAttrib("texCoord",  1f, (hh-hv-y)/(2f*hh)); //14
	  Utility.vboVertex(-wv+x, hv+y, d);
 	  Utility.vboAttrib("texCoord",  1f, (hh+hv-y)/(2f*hh)); //15
	  Utility.vboVertex(-wv+x,-hv+y, d);
	  /* colorfront and back and right and left is done! */
	  Utility.vboAttribR("normal", normalize(0, 2*d, hh-hv-y));
  	  Utility.vboAttrib("color",  c= getColor(sss, "colortop", c));
 	  Utility.vboAttrib("texCoord",  0f, 0f); //16
	  Utility.vboVertex(-wh,hh,-d);
 	  Utility.vboAttrib("texCoord",  (wh-wv+x)/(2f*wh), 1f); //17
	  Utility.vboVertex(-wv+x, hv+y,d);
 	  Utility.vboAttrib("texCoord",  1f, 0f); //18
	  Utility.vboVertex(wh,hh,-d);
 	  Utility.vboAttrib("texCoord",  (wh+wv+x)/(2f*wh), 1f); //19
	  Utility.vboVertex(wv+x,hv+y,d);
	  /* colorfront and back and right and left and top is done! */
	  Utility.vboAttribR("normal", normalize(0,-2*d, hh-hv+y));
	  Utility.vboAttrib("color",  c= getColor(sss, "colorbottom", c));
 	  Utility.vboAttrib("texCoord",  0f, 0f); //20
	  Utility.vboVertex(wh,-hh,-d);
 	  Utility.vboAttrib("texCoord",  (wh-wv-x)/(2f*wh), 1f); //21
	  Utility.vboVertex(wv+x,-hv+y,d);
 	  Utility.vboAttrib("texCoord",  1f, 0f); //22
	  Utility.vboVertex(-wh,-hh,-d);
 	  Utility.vboAttrib("texCoord",  (wh+wv-x)/(2f*wh), 1f); //23
	  Utility.vboVertex(-wv+x,-hv+y,d);
	  // A front or back of zero size is skipped, leaving fewer faces of four vertices each.
	  int faces= 4 + (wv > 0 && hv > 0 ? 1 : 0) + (wh > 0 && hh > 0 ? 1 : 0);
	  Utility.endVBOMesh(name, 4*faces, 2, faces);
	  return index;
	} else { /* create a sphere */
          ind= Utility.find(sss, "sphere");
        } 
	if(ind > 0) {
          ind= Utility.find(sss, "color");
          float color[] = {1f, 1f, 1f, 1f};
          if(ind> 0){
	    pars= makePars(sss[ind]);
	    // Up to four components are read, and missing ones stay 1.
	    for(int i= 0; i < min(pars.length-1, 4.); i++){
	      color[i]= fl(pars[i+1]);
	    }
	  }
	  // Angles are in degrees, and sizes[0], sizes[1], sizes[2] are the x, y and z radii. Width 10
	  // and 10 stages give steps of 36 and 18 degrees.
	  float dx= 360f/meshWidth;
	  float dy= 180f/stages;
	  int vertexCount= 0;
	  float delta= dx/100f;
	  // Rows run from the top pole (90) to the bottom pole (-90) inclusive, and the half-step
	  // slack keeps the last row despite float rounding. Beta likewise runs from 360 down to 0,
	  // so the strips face outward, repeating the seam column so s spans 0 to 1. That is
	  // stages+1 rows of meshWidth+1 vertices, 11 × 11 = 121 with the defaults.
	  for(float alpha= 90; alpha>=-90-dy/2; alpha-= dy){
	    float y= sizes[1]*SIN(alpha);
	    for(float beta= 360; beta>=-dx/2; beta-= dx){
	      float x= sizes[0]*COS(beta)*COS(alpha);
	      float z=-sizes[2]*SIN(beta)*COS(alpha);
	      Utility.vboAttrib("color", color);
	      float y1= sizes[1]*SIN(alpha+delta);
	      float x1= sizes[0]*COS(beta)*COS(alpha+delta);
	      float z1=-sizes[2]*SIN(beta)*COS(alpha+delta);
	      float y2= sizes[1]*SIN(alpha);
	      float x2= sizes[0]*COS(beta+delta)*COS(alpha); 
	      float z2=-sizes[2]*SIN(beta+delta)*COS(alpha);
	      // The normal comes from the cross product of tiny steps along beta and alpha, where
	      // delta is one hundredth of a column step.
	      Utility.vboAttribR("normal", cross(x2-x, y2-y, z2-z, x1-x, y1-y, z1-z));
	      Utility.vboAttrib("texCoord", beta/360f, (90-alpha)/180f);
	      Utility.vboVertex(x,y,z);
	      vertexCount++;
	    }
	  }
          // The third argument is the vertex count per row, meshWidth+1.
          Utility.endVBOMesh(name, vertexCount, meshWidth+1);
	  return index;
	} else {
	  // At least two columns are needed. A meshWidth of 1 would divide 360 by zero in the angle
	  // table.
	  if(meshWidth <= 1) {
            error(0, 0, "error VBO "+name+" width or column expected! Finish VBO "+name);
            return 0;
          }
      float alphas[]= null;
      float[] normals= null;
      float[] adjusts= null;      
	  /* colors for each vertix possible
	   * normals for each vertix possible
	   */
	  
          ind= Utility.find(sss,"angles"); /* angles angle angle .. */
          if(ind> 0) {
            pars= makePars(sss[ind]);
            // The first value is the absolute start angle and later values are increments. Missing
            // ones split the rest of a full turn evenly, so the last angle becomes start+360 and
            // the ring closes. Example: width 5 with "angles 0 90" gives 0, 90, 180, 270, 360.
            // Surplus values are ignored.
            if(pars.length >= 2) {
  	      alphas= new float[meshWidth];
	      alphas[0]= fl(pars[1]); /* angle for 0 position */
	      int i;
	      for(i= 2; i < Math.min(meshWidth+1, pars.length); i++){
	        alphas[i-1]= alphas[i-2]+fl(pars[i]);
	      }
	      if(meshWidth+1>i){
	        float diff= (alphas[0]+360-alphas[i-2])/(meshWidth-i+1);
	        for(; i<= alphas.length; i++){
                  alphas[i-1]= alphas[i-2]+ diff;
	        }
	      }
            } else {
  	      alphas= new float[meshWidth];
	      alphas[0]= 0; /* angle for 0 position */
	      for(int i= 1; i < alphas.length; i++){
	        alphas[i]= alphas[i-1]+(360f/(meshWidth-1));
	      }	    
    	    }
          } else {
  	    // Default ring of meshWidth angles in steps of 360/(meshWidth-1). Width 10 gives steps of
  	    // 40, and the last column repeats the first at 360.
  	    alphas= new float[meshWidth];
	    alphas[0]= 0; /* angle for 0 position */
	    for(int i= 1; i < alphas.length; i++){
  	      alphas[i]= alphas[i-1]+(360f/(meshWidth-1));
  	    }
  	  }

	  
	  /* the commands before each vertex line set angles, normals, adjusts
	   * and the per-vertex attributes for that line
	   */
	  int from= 1;
	  int vertexCount= 0;
          int vertex= Utility.find(sss,"vertex");
          String[][] atrbs= null;
          int atrbscount= 0;
          int line= 0;
          if(vertex> 0) {
   	    while(vertex>0) { /* while an new vertix exist */
	      pars= makePars(sss[from]); /* read the command */
              if("attrib".compareToIgnoreCase(pars[0])==0){
	        // Sized by the number of lines between the previous vertex line and this one, which
	        // bounds how many attrib lines can be stored for it.
	        if(atrbs == null) atrbs= new String[vertex-from][]; /* place for all aatributes from this vertex */
	        atrbs[atrbscount++]= pars;
	      } else if("attribm".compareToIgnoreCase(pars[0])==0){
	        if(atrbs == null) atrbs= new String[vertex-from][]; /* place for all aatributes from this vertex */
	        atrbs[atrbscount++]= pars;
	      } else if("attribR".compareToIgnoreCase(pars[0])==0){
	        if(atrbs == null) atrbs= new String[vertex-from][]; /* place for all aatributes from this vertex */
	        atrbs[atrbscount++]= pars;
	      } else if("attribRN".compareToIgnoreCase(pars[0])==0){
	        if(atrbs == null) atrbs= new String[vertex-from][]; /* place for all aatributes from this vertex */
	        atrbs[atrbscount++]= pars;
	      } else if("angles".compareToIgnoreCase(pars[0])==0){
              // Same rule as the angles command before the loop. The new ring holds for this and
              // all later vertex lines.
              if(pars.length >= 2) {
    	        alphas= new float[meshWidth];
	        alphas[0]= fl(pars[1]); /* angle for 0 position */
	        int i;
	        for(i= 2; i < Math.min(meshWidth+1, pars.length); i++){
	          alphas[i-1]= alphas[i-2]+fl(pars[i]);
	        }
	        if(meshWidth+1>i){
	          float diff= (alphas[0]+360-alphas[i-2])/(meshWidth-i+1);
	          for(; i<= alphas.length; i++){
                    alphas[i-1]= alphas[i-2]+ diff;
	          }
	        }
              } else {
  	        alphas= new float[meshWidth];
	        alphas[0]= 0; /* angle for 0 position */
	        for(int i= 1; i < alphas.length; i++){
	          alphas[i]= alphas[i-1]+(360f/(meshWidth-1));
	        }	    
    	      }
   	    } else if("normal".compareToIgnoreCase(pars[0])==0){
              if(pars.length >= 2) {
		int i;
          	// One (angle, tilt) pair per column, and a shorter list repeats cyclically. Width 3
          	// with "normal 10 20" gives 10 20 10 20 10 20.
          	normals= new float[2*meshWidth];
    		for(i= 0; i < Math.min(normals.length, pars.length-1); i++) normals[i]= fl(pars[i+1]);
		for(; i< normals.length; i++) {
		  normals[i]= normals[i%(pars.length-1)];
	        }
    	      }
	    } else if("adjust".compareToIgnoreCase(pars[0])==0){
              if(pars.length >= 2) {
		int i;
          	// Same cyclic fill as normals: one (tangential, vertical) offset pair per column.
          	adjusts= new float[2*meshWidth];
		for(i= 0; i < Math.min(adjusts.length, pars.length-1); i++) adjusts[i]= fl(pars[i+1]);
    		for(; i< adjusts.length; i++) {
	          adjusts[i]= adjusts[i%(pars.length-1)];
      	        }
              }
	    } else if("transrot".compareToIgnoreCase(pars[0]) == 0) {
              if(pars.length>=4){
	        Utility.vboResetModelMatrix();
	        Utility.vboTranslate(fl(pars[1]), fl(pars[2]), fl(pars[3]));
  	      } else {
	        error(0, ind, "error VBO "+name+" transrot requires 3 or more parameter values angle x|y|z");
              }
	      // Same pairing as animateAt: pairs after the translation, the last pair first.
	      int count= pars.length;
	      if(count % 2 != 0) count--; 
              while(count >= 6) { /* add as long as old pars availavle */
	        if(!vboRotate(pars[count-2], pars[count-1])){
	          error(0, ind, "error VBO "+name+" transrot requires parameter values angle x|y|z angle x|y|z angle x|y|z");
	        }
	        count-= 2;
	      }
	    }
	    from++;
	    if(from < vertex) continue; /* next commands, but not the vertex */

	       /* all commands before the vertex line are read, now the vertex line itself
		*/
	    pars= makePars(sss[vertex]);
	    // The first word of each vertex line must have been declared with an attribute command,
	    // and that size sets how many numbers form one vertex. An undeclared word makes get return
	    // null, and intValue then throws.
	    int verLen= nameLength.get(pars[0]).intValue();
            // Without columns a line needs verLen*meshWidth numbers, so attribute size 3 with
            // width 10 needs 30.
            if(columns == null && pars.length-1 < verLen*meshWidth) {
              error(0, vertex, "error VOB "+name+" vertex requires "+(verLen*meshWidth)+" vertex values");
	      return 0; /* not enough vertex values */
	    }
if(columns != null) {
  /* with cylinder it is a simple way
   */
  if(pars.length<2) { error(0, vertex, "error VOB "+name+" column vertex requires 1 or more values");
                      return 0; }/* not enough vertex values */
  else if(line>= columns.length) { error(0, vertex, "error VOB "+name+" column: more vertex lines than column heights found");
                      // Leaves the vertex loop only. Uniforms and mesh completion still run.
                      break; }
  for(int run= 0; run< meshWidth; run++) {
    // The line's radii repeat around the ring. "vertex 2" gives radius 2 everywhere, and "vertex 1
    // 2" alternates 1 and 2.
    float r= fl(pars[run%(pars.length-1)+1]);
    float c= COS(alphas[run]);
    float s= SIN(alphas[run]);
    if(generateNormals) {
      if(normals == null)
	Utility.vboAttribR("normal", normalize(  c, 0, -s) );
      else {
	// A normal angle of 0 yields the radial normal (c, 0, -s). Other angles turn it around the
	// vertical axis, and the second value tilts it toward +y.
	Utility.vboAttribR("normal", rotateNormal(normals[2*run]-alphas[run], normals[2*run+1], 1, 0, 0) );
      }
    }
    if(generateTexCoords) {
      // t runs from 0 at the first column height to 1 at the last. First and last heights must
      // differ, or the division gives NaN or infinity.
      Utility.vboAttrib("texCoord", TextureUnit.get(0, alphas[run]/360f, 's'),
	           TextureUnit.get(0, (columns[line] - columns[0])/(columns[columns.length-1] - columns[0]) , 't'));
    }
    for(int i= 0; i< atrbscount; i++) mesh(name, nameLength.get(atrbs[i][1]).intValue(), run, atrbs[i], from);
    if(adjusts == null) {
      Utility.vboVertex( c*r, columns[line], -s*r);
    } else {
      // adjusts[2*run] shifts along the tangent (-s, 0, -c), which is perpendicular to the radial
      // direction (c, 0, -s). adjusts[2*run+1] raises the height.
      Utility.vboVertex( c*r-s*adjusts[2*run],  columns[line]+adjusts[2*run+1], -c*adjusts[2*run]-s*r);
    }
    vertexCount++;
  }
  line++;
  // Normals and adjusts apply to one column line only, unlike angles.
  normals= adjusts= null;
} else {
  /* place the vertices of the line, each with its attributes
   */
      int nr= 0;
      // Emits one vertex per complete group of verLen numbers and drops a trailing partial group.
      // Extra full groups add vertices. nr selects the data set for each attrib line.
      for(int run= 1; run + verLen <= pars.length; run+= verLen) {
          switch(verLen) {
	    case 1:  
  	      for(int i= 0; i< atrbscount; i++) mesh(name, nameLength.get(atrbs[i][1]).intValue(), nr, atrbs[i], from);
  	      Utility.vboVertex(fl(pars[run]));
	      vertexCount++;nr++;
	      break;
	    case 2:  
  	      for(int i= 0; i< atrbscount; i++) mesh(name, nameLength.get(atrbs[i][1]).intValue(), nr, atrbs[i], from);
	      Utility.vboVertex(fl(pars[run]), fl(pars[run+1]));
	      vertexCount++;nr++;
	      break;
            case 3:  
  	      for(int i= 0; i< atrbscount; i++) mesh(name, nameLength.get(atrbs[i][1]).intValue(), nr, atrbs[i], from);
	      Utility.vboVertex(fl(pars[run]), fl(pars[run+1]), fl(pars[run+2]));
  	      vertexCount++;nr++;
	      break;
	    case 4:  
  	      for(int i= 0; i< atrbscount; i++) mesh(name, nameLength.get(atrbs[i][1]).intValue(), nr, atrbs[i], from);
	      Utility.vboVertex(fl(pars[run]), fl(pars[run+1]), fl(pars[run+2]), fl(pars[run+3]));
  	      vertexCount++;nr++;
	      break;
	    default:
	      break;
            }
         }
       }
              /* do next */
	    from= vertex+1; /* this line is finished look for next */
	    // Attrib commands apply only to the vertex line that follows them. Angles stay in force
	    // for later lines.
	    atrbs= null;
	    atrbscount= 0;
	    vertex= Utility.find(sss,"vertex", vertex+1); /* search for next vertex entry */
	  }
	} else error(0, 0, "error VOB "+name+" at least one Vertex parameter required");
        /* search for Uniform
	 * uniform <name> <values>
	 */
        ind= Utility.find(sss,"uniform");
	while(ind>0){
          pars= makePars(sss[ind]);
          if(pars.length>=3){
	    float v[]= new float[pars.length-2];
	    for(int i= 2; i< pars.length; i++) v[i-2]= fl(pars[i]);
	    Utility.vboUniform(pars[1], v); /* uniform nameOfUniform value value .. */
	  }
	  ind= Utility.find(sss,"uniform", ind+1); /* search for next uniform Line */
        }
	/* search for ArrayUniform <size> <name> <values>
	 */
        ind= Utility.find(sss,"arrayuniform");
	while(ind>=1){
          pars= makePars(sss[ind]);
          if(pars.length>=4){
	    float v[]= new float[pars.length-3];
	    int arraylength= in(pars[1]);
	    for(int i= 3; i< pars.length; i++) v[i-3]= fl(pars[i]);
	    Utility.vboArrayUniform(pars[2], arraylength, v); /* uniform nameOfUniform value value .. */
  	  } else {
	    error(0,ind,"error vbo "+name+" Arrayuniform requires at least 3 values: (int)size variable float .. float");
	  }
	  ind= Utility.find(sss,"arrayuniform", ind+1); /* search for next uniform Line */
        }
	/* search for MatrixUniform <width> <name> <values>
	 */
        ind= Utility.find(sss,"matrixuniform");
	while(ind>=1){
          pars= makePars(sss[ind]);
          if(pars.length>=7){
	    float v[]= new float[pars.length-3];
	    int m= in(pars[1]);
	    // At least m*m values are required, so m = 4 needs 16. Any surplus is passed on too.
	    if(m*m <= v.length) {
	      for(int i= 3; i< pars.length; i++) v[i-3]= fl(pars[i]);
	      Utility.vboMatrixUniform(pars[2], m, v); /* uniform nameOfUniform value value .. 
	                                   * to create a transformation matrix m= 4 */
	    }  else {
	      error(0,ind,"error VBO "+name+" MatrixUniform "+m+" requires "+(m*m)+" float values");
	    }
  	  } else {
	    error(0,ind,"matrixuniform requires at least 6 values: 2 name 1 2 3 4");
	  }
	  ind= Utility.find(sss, "matrixuniform", ind+1); /* search for next uniform Line */
        }
/* appendTo
 * copy all vertex and propertys
 * copy uniforms
 * free this vbo
 */        ind= Utility.find(sss, "appendto"); /* search a append Entry */
	if(ind>=1) {
          pars= makePars(sss[ind]);
          // With appendTo the vertices go into the named target mesh instead of finishing this
          // one. The target's model matrix was initialised from this VBO near the start.
          if(pars.length >= 2) Utility.appendVBOMesh(pars[1], name, vertexCount, meshWidth);
	} else {
          Utility.endVBOMesh(name, vertexCount, meshWidth); /* complete this mesh */
	}
        
    }
    return index;
      }
    error(0, 0, "error VBO "+name+" Shader expected! Finish VBO "+name);
    return 0;
    }
    
   /**
    * Reports an error
    */
    private static void error(int kind, int position, String message) {
      MakeDisplayList.error(kind, position, message);
}    
    
   /**
    * Reads a color into c if the command exists
    */
    private static float[] getColor( String[] sss, String col, float[] c) {
      int ind= Utility.find(sss, col);
      if(ind> 0) {
        String[] pars= makePars(sss[ind]);
	for(int i= 0; i < min(c.length, pars.length-1); i++){
	  c[i]= fl(pars[i+1]);
	}
      }
      return c;
    }
    
   /**
    * Emits one data set of a per-vertex attribute command
    */
    private static void mesh(String name, int valuesPerVertex, int indexOfDataSet, String pars[], int from){
      // pars holds the command, the attribute name, then data sets of valuesPerVertex numbers.
      // Vertex n uses set n modulo the set count, so "attrib color 1 0 0 0 1 0" with size 3
      // alternates the two triples. Fewer values than one set emit nothing.
      int numberofDataSets= (pars.length-2)/valuesPerVertex;
      if(numberofDataSets <= 0) return;
      indexOfDataSet = indexOfDataSet %numberofDataSets; /* eleminate overflow */
      float[] v= new float[valuesPerVertex];
      for(int i= 0; i < valuesPerVertex; i++) {
        v[i]= fl(pars[i+2+indexOfDataSet*valuesPerVertex]);
      }
      if("attrib".compareToIgnoreCase(pars[0])==0) {
         Utility.vboAttrib(pars[1], v);
      } else if("attribm".compareToIgnoreCase(pars[0])==0) {
         Utility.vboAttribM(pars[1], v);
      } else if("attribR".compareToIgnoreCase(pars[0])==0) {
         Utility.vboAttribR(pars[1], v);
      } else if("attribRN".compareToIgnoreCase(pars[0])==0) {
         if(valuesPerVertex == 3) {
	   // A zero vector gives n = 0 and NaN components.
	   float n= (float) Math.sqrt(v[0]*v[0]+v[1]*v[1]+v[2]*v[2]);
           Utility.vboAttribR(pars[1], v[0]/n, v[1]/n, v[2]/n);
	 } else {
	   error(0,from,"error vbo "+name+" attribRN requires 3 values per Vertix, found "+valuesPerVertex);
	 }
      }
    }
    
   /**
    * Normalizes a vector
    */
    static float[] normalize(float ...v) {
      // The array is scaled in place and returned. A zero-length input makes w infinite and every
      // component NaN.
      float w= 0;
      for(float x: v) w+= x*x;
      w= 1f/sqrt(w);
      for(int i= 0; i < v.length; i++) v[i]= v[i]*w;
      return v;
    }

   /**
    * Rotates a normal by the second angle, then by the first angle, and normalizes it
    */    
    static float[] rotateNormal(float x, float y, float...v) {
      // Rotates in the x-y plane by y, then in the x-z plane by x. rotateNormal(0, 90, 1, 0, 0)
      // gives (0, 1, 0), and rotateNormal(-a, 0, 1, 0, 0) gives (cos a, 0, -sin a).
      float cy= COS(y);
      float sy= -SIN(y);
      float[]v2= { v[0]*cy + v[1]*sy, v[1]*cy - v[0]*sy, v[2] };
      cy= COS(x);
      sy= SIN(x);
      float[]v1= { v2[0]*cy - v2[2]*sy, v2[1], v2[0]*sy + v2[2]*cy};
      return normalize(v1);
    }
    
   /**
    * Normalized cross product of two vectors
    */
    static float[] cross(float a, float b, float c, float x, float y, float z) {
      // Parallel or zero-length inputs give a zero vector, which normalize turns into NaN.
      float[] r= {b*z-c*y, c*x-a*z, a*y-b*x};
      return normalize(r);
    }
    
}
