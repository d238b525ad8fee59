/*
 * Holds one GLSL program with its source, shader objects, the display lists drawn under it,
 * sampler locations and uniform variables. Setting both sources builds the program through
 * ShaderPrograms.makePrograms, and a shader named standard registers itself as
 * ShaderPrograms.standardShader. setUniformTextures and setUniformVariables scan lines from..to of
 * a text description and need the program already built. draw binds the program, reapplies
 * samplers and uniforms, then calls its lists.
 */
package graphic;

import auxiliary.ShadowMapA;

import java.util.ArrayList;
import java.util.Iterator;

import javax.media.opengl.GL;

import renderers.RendererOpenGL;

public class DisplayShader {
   ArrayList<Integer> displayList = new ArrayList<Integer>();
   String name = "";

   DisplayShader(String n) {
	   name = n;
	   // Field initializers run before this body, so unifyTex already exists; -1 marks a unit with
	   // no sampler.
	   for (int i = 0; i < unifyTex.length; i++) unifyTex[i] = -1;
   }
   String[] vertexShader = null;
   String[] fragmentShader = null;
   int myVertexShader = 0;
   int myFragmentShader  = 0;
   int myProgram = 0;
   int[] unifyTex = new int[16];

   /**
    * Leaves the program bound after the lists are called, unlike draw(int), which returns to
    * program 0.
    */
   public void draw() {
		   Utility.gl.glUseProgram(myProgram);
		   actualizeUniformTextures();
	  	   for (int i : displayList) {
			   Utility.gl.glCallList(i);
		   }
  }
  public void draw(int index) {
		   Utility.gl.glUseProgram(myProgram);
		      actualizeUniformTextures();
			  Utility.gl.glCallList(index);
		   Utility.gl.glUseProgram(0); // to standard shader
 }
  
 public void addIndex(int index) {
   displayList.add(index);
 }
 public void setVertexShader(String[] vs) {
   vertexShader = vs;
   // The shader object is created on the first call only; later calls just replace the source and
   // rebuild once both sources are set.
   if (myVertexShader == 0) myVertexShader = Utility.gl.glCreateShader( GL.GL_VERTEX_SHADER  );
   if (vertexShader != null && fragmentShader != null) myProgram = ShaderPrograms.makePrograms(this);
   if ("standard".equalsIgnoreCase(name)) ShaderPrograms.standardShader = this;
 }
 public void setFragmentShader(String[] vs) {
   fragmentShader = vs;
   if (myFragmentShader == 0) myFragmentShader = Utility.gl.glCreateShader( GL.GL_FRAGMENT_SHADER );
   if (vertexShader != null && fragmentShader != null) myProgram = ShaderPrograms.makePrograms(this);
   if ("standard".equalsIgnoreCase(name)) ShaderPrograms.standardShader = this;
 }

 // uniform variables set from environment
 int maxUniformTex  = -1;
 /**
  * For each unit 0 to 15, a texture<i> line whose second token names a sampler gets that sampler's
  * location. Returns maxUniformTex, which is -1 until some line is found.
  */
 public int setUniformTextures(String[] sss, int from, int to) {
	    for  (int i = 0; i < unifyTex.length; i++) {
	    	int ind = Utility.find(sss, "texture"+i, from, to);
	    	// A find result of 0 or less counts as no match.
	    	if (ind > 0) {
    	 	   String[] pars = Utility.makePars(sss[ind]);
    	 	   if (pars.length >= 2) {
	    		  unifyTex[i] =  ShaderPrograms.gl. glGetUniformLocation(myProgram,  pars[1]); 
    	 	   }
    		   else MakeDisplayList.error(0,"texture"+i+" requires sample2D variable name in fragemnt shader");
	    	  // The unit counts toward maxUniformTex even without a sampler name; its location
	    	  // stays -1, which actualizeUniformTextures skips.
	    	  maxUniformTex = i;
	    	  System.out.println("texture"+i+" = "+unifyTex[i]);
	    	}
	    }
	    return maxUniformTex;
 } 

 //ataches shader arquments to uniform variables
 ArrayList<UniformVariable> uniforms = new ArrayList<UniformVariable>();
 ArrayList<UniformVariable> keyUniforms = new ArrayList<UniformVariable>();
 UniformVariable lightPosition = null;
 UniformVariable mouseValue = null;
 UniformVariable timeValue = null;
 UniformVariable regenerateshadowmap = null;
 UniformVariable inversViewMatrix = null;

 /**
  * Handles the first uniform line in from..to, then recurses past it, using one call level per
  * line; it always returns 0. lightPosition uses RendererOpenGL.totalLight. mouse, time and
  * regenerateshadowmap get a default array that is also registered with RendererOpenGL or
  * ShadowMapA. Other names get no values. isIn skips any name already listed.
  */
 public int setUniformVariables(String[] sss, int from, int to) {
	 if (from > to) return 0;
     int ind = Utility.find(sss, "uniform", from, to);
     if (ind > 0) {
    	 String[] pars = Utility.makePars(sss[ind]);
    	 if (pars.length >= 2) {
    		  if ("lightPosition".equals(pars[1])) {
   	    			    if (!isIn(pars[1], uniforms)) 
   	    			    	uniforms.add(lightPosition = new UniformVariable(myProgram, pars[1], RendererOpenGL.totalLight));
       		      }
    		      else  if ("mouse".equals(pars[1]))  {
    		    	  if (!isIn(pars[1], uniforms)) {
                          float[] arr = {0.5f,0.5f};
    		    		  RendererOpenGL.addMouse(arr);
    		     	      uniforms.add(mouseValue = new UniformVariable(myProgram, pars[1], arr));
    		     	      System.out.println(mouseValue.getLocation());
    		    	  }
    		      }
    		      else if ("time".equals(pars[1])) {
    		    	if (!isIn(pars[1], uniforms)) {
    		    		float[] arr = {0.0f};
    		    		RendererOpenGL.addTim(arr);
        		        uniforms.add(timeValue = new UniformVariable(myProgram, pars[1], arr));
    		    	}
    		      }
    		      else if ("regenerateshadowmap".equals(pars[1])) {
    		        if (!isIn(pars[1], uniforms)) {
    		        	float[] arr = {1.0f};
    		        	ShadowMapA.addRegenerate(arr);
    		        	uniforms.add(regenerateshadowmap = new UniformVariable(myProgram, pars[1],arr));
    		        }
    		      }
    		      else if ("inversViewMatrix".equals(pars[1])) {
    		            if (!isIn(pars[1], uniforms)) {
    		            	float[] arr = {1.0f};
    		            	uniforms.add(inversViewMatrix = new UniformVariable(myProgram, "inversViewMatrix", arr));
    		            }
    		      }
    		      else 
                       if (!isIn(pars[1], uniforms)) 
   		         	      uniforms.add(new UniformVariable(myProgram, pars[1], null));
    	 }
    	 else  MakeDisplayList.error(0,"uniform requires variable name in shader");
         return setUniformVariables(sss, ind+1, to);
     } 
    return 0;
 }

/**
 * Returns an already listed variable's location without adding anything. Otherwise it asks GL and
 * lists a new variable only when the location is at least 0, so -1 means the name is not active in
 * the program.
 */
public int add(String name, int arrayLenght, float[] values) {
     int location = -1;
     for (UniformVariable u : uniforms) {
    	 if (u.isName(name)) {location = u.getLocation();break;}
     }
     if (location >= 0) return location;
     location = Utility.gl.glGetUniformLocation(myProgram, name);
     if (location >= 0) {
    	 uniforms.add(new UniformVariable(myProgram, name, arrayLenght, values));
     }
     return location;
}
boolean isIn(String s, ArrayList<UniformVariable> v) {
	for (UniformVariable u : v) {
		if (u.isName(s)) return true;
	}
	return false;
}

 public void actualizeUniformTextures() {
		   // Points sampler i at texture unit i; glUniform affects the program in use, so both
		   // draw methods call this after glUseProgram.
		   for (int i = 0 ; i <= maxUniformTex; i++) if (unifyTex[i] >= 0)
		   {   
			   Utility.gl.glUniform1i( unifyTex[i], i);
		   }
		   for (UniformVariable i : keyUniforms) i.set(name);
		   if (lightPosition != null) lightPosition.set("lightPosition");
		   if (mouseValue != null) mouseValue.set("mouse");
		   if (timeValue != null) timeValue.set("time");
		   if (regenerateshadowmap != null) regenerateshadowmap.set("regenerateshadowmap");
	       if (inversViewMatrix != null) inversViewMatrix.set("inversViewMatrix"); 
 }

 /**
  * The argument shadows the field: only the listed variables get the new id, and myProgram keeps
  * its value.
  */
 public void setMyProgram(int myProgram)  {
	 for (UniformVariable i : uniforms) i.setUniformVariableProgram(myProgram);
 }
 public void setVariables(String name, float[] vars) {
    for (UniformVariable i : uniforms) i.setUniformVariableProgram(name,  vars);
 }

/**
 * The temporary variable is set and sent once but never added to uniforms, so later draws do not
 * reapply it; the same holds for setNewField and setNewMatrix.
 */
public void setNewVariable(String name,  float[] vars) {
   UniformVariable uv  = new UniformVariable(myProgram, name, 1, vars);
   System.out.println("uvLocation ="+uv.getLocation());
   uv.setUniformVariableProgram(name, vars);
   uv.callUniform(name);
}
public void setNewField(String name, int arraylength, float[] vars) {
      UniformVariable uv  = new UniformVariable(myProgram, name, arraylength, vars);
      System.out.println("uvLocation ="+uv.getLocation());
      uv.setUniformVariableProgram(name, arraylength, vars);
      uv.callUniform(name);
}
public void setNewMatrix(String name, int arraylength, float[] vars) {
   UniformVariable uv  = new UniformVariable(myProgram, name, arraylength, vars);
   System.out.println("uvLocation ="+uv.getLocation());
   uv.setUniformMatrixProgram(name,  arraylength, arraylength, vars);
   uv.callUniform(name);
}

 /**
  * Variables that return non-null here join keyUniforms and are reapplied on every draw; with no
  * duplicate check, repeated calls add them again.
  */
 public void setKeyVariables(String name,  float[] vars) {
	 for (UniformVariable i : uniforms) {
		 UniformVariable ku;
         if ((ku = i.setUniformVariableProgram(name, vars)) != null) keyUniforms.add(ku);	  
	 }
}
/**
 * Sends the first variable with this name before returning it; returns null when none matches.
 */
public UniformVariable getVariable(String name) {
	 for (UniformVariable i : uniforms) if (i.isName(name)) {i.callUniform(name);return i;};
	 return null;
}
 public void setVariables(String name, int arraylength, float[] vars) {
	    for (UniformVariable i : uniforms) i.setUniformVariableProgram(name, arraylength, vars);
}
 public void setMatrix(String name, int rows, int columns, float[] vars) {
	 for (UniformVariable i : uniforms) i.setUniformMatrixProgram(name, rows, columns, vars);
}

 }
