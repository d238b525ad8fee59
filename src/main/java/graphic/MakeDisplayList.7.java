package graphic;

// Builds OpenGL display lists from command strings.
public class MakeDisplayList extends Utility{

    /**
     * When true, startOrigin turns GL_LIGHTING off while drawing so the axis colours show
     * unshaded, then turns it back on.
     */
    public static boolean isLighting = false;
    /**
     * Set to false whenever setTextureUnitsAndDisplaylist has to open the display list itself.
     */
    private static boolean isTexture = false;
    public static boolean worldReflection = false;
    /**
     * This holds the origin axis depth. It is overwritten whenever an origin command has a size
     * entry.
     */
    static float originDepth = 0.1f;
    /**
     * Uploaded as the 4x4 "ModelMatrix" uniform when a command contains modelmatrix. It stays null
     * until assigned elsewhere.
     */
    public static float[] modelMatrix = null;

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
           // A match at position 0 is ignored. A single value sets both radii, so "size 2" gives
           // inner and outer radius 2.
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
           // One value sets both sides and rings; two set them separately. Both default to 10.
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
               if (pars.length >= 3) {
                   type = pars[1];
                   // The third token is either "wired" or a true/false word, as in "type torus
                   // wired".
                   if ("wired".equalsIgnoreCase(pars[2])) {
                       wired = true;
                   } else {
                       wired = getTrueFalse(pars[2]);
                   }
               } else if (pars.length >= 2) {
                   type = pars[1];
               }
           }
           // The type is passed lowercased, so its case in the command does not matter here.
           GraphicObjects.drawGlut(type.toLowerCase(), wired, inrad, outrad, sides, rings);
           // The environment and all texture units are reset after drawing so this object's state
           // does not carry into the next command.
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
        // The list and texture units come first so the transform, uniform and material calls that
        // follow are recorded into it.
        int index = setTextureUnitsAndDisplaylist(0, sss, "", -1);
        transRotScale(sss);
        startUniform(sss, index);
        colorMaterialCullAniso(sss, "");
        colorMatrix(sss);
        return index;
    }

    /**
     * Same as start, but leaves the current transform unchanged.
     */
    public static int startNoTransRotScale(String[] sss) {
        int index = setTextureUnitsAndDisplaylist(0, sss, "", -1);
        startUniform(sss, index);
        colorMaterialCullAniso(sss, "");
        colorMatrix(sss);
        return index;
    }

    /**
     * Like start, but uses cullBack and material in place of colorMaterialCullAniso.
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
       // Reset on every call so an earlier setting does not carry into this list.
       worldReflection = false;
       // A negative index means no list exists yet, so earlier texture unit state is cleared
       // first.
       if (index < 0) TextureUnit.clear();
       // Units are probed from 3 down to 0. Each may start or continue the list and passes the
       // index on.
       index = TextureUnit.findMore(3, sss, postfix, index);
       index = TextureUnit.findMore(2, sss, postfix, index);
       index = TextureUnit.findMore(1, sss, postfix, index);
       index = TextureUnit.findMore(0, sss, postfix, index);
       // A negative index here means no unit opened a list, so a plain list without texture is
       // started.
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
       // Nothing is set unless a shader entry exists after position 0. A shader entry without a
       // name leaves the name null for the lookups below.
       int shaderName = Utility.find(sss, "shader");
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
          shaderName = Utility.find(sss, "Arrayuniform", shaderName+1);
       }
       shaderName = Utility.find(sss, "matrixuniform");
       if (shaderName <= 0) shaderName = Utility.find(sss, "uniformmatrix");
       // Size 2, 3 or 4 needs 4, 9 or 16 values after the name, which is at least 7, 12 or 19
       // tokens. Any other size is reported as an error.
       while (shaderName >= 1) {
           String[] pars = makePars(sss[shaderName]);
           if (pars.length >= 7) {
                int arraylength = in(pars[1]);
                String name = pars[2];
                DisplayShader ds = ShaderPrograms.findShaderProgramm(thisshaderName);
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
          shaderName = Utility.find(sss, "matrixuniform", shaderName+1);
       }

       shaderName = Utility.find(sss, "modelmatrix");
       if (shaderName >= 1) {
           DisplayShader ds = ShaderPrograms.findShaderProgramm(thisshaderName);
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
       // Opens its own display list with no texture units or transform. Each depth setting is
       // applied only when its entry, with or without underscore, is present. Here a match at
       // position 0 also counts.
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
                  Utility.glEnable(2929); // GL_DEPTH_TEST
                else
                  Utility.glDisable(2929); // GL_DEPTH_TEST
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
       // The origin gets its own list and transform, without texture units or uniforms.
       int index = Utility.startDisplayList();
       transRotScale(sss);
       int indSize = Utility.find(sss, "size");
       float w = 10.0f;
       float h = 0.1f;
       float d = 0.1f;
       // Three values set width, height and depth. Two set width and height, with depth equal to
       // height. One sets only height and depth and keeps width 10, so "size 0.2" gives 10 x 0.2 x
       // 0.2.
       if (indSize >= 1) {
           String[] pars = makePars(sss[indSize]);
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
       // Only positions above 1 are read. Four values add stepAll, which draws a full grid instead
       // of marks. One value sets all three steps.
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
       if (isLighting) Utility.glDisable(2896); // GL_LIGHTING
       // The axes are red along x, green along y and blue along z. Each cube is w long on its own
       // axis.
       Utility.glColorMaterial(1.0, 0.0, 0.0, 1.0);
       GraphicObjects.cube(w, h, d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
       Utility.glColorMaterial(0.0, 1.0, 0.0, 1.0);
       GraphicObjects.cube(h, w, d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
       Utility.glColorMaterial(0.0, 0.0, 1.0, 1.0);
       GraphicObjects.cube(h, d, w, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);

       // Unit marks are drawn only when the object carries a scale as its second parameter. steps
       // is the number of marks per side: w 10 and scale 1 give 5, placed at -5 to -1 and 1 to 5.
       if (parsObject.length >= 2) {
          float scale = fl(parsObject[1]);
          int steps = (int) (w/scale/2.0f);
          if (!stepAll) {
              glPushMatrix();
              // This starts at the furthest negative mark and moves one scale unit per pass, so
              // after the loop the matrix sits at the origin.
              glTranslate(-steps * scale, 0.0, 0.0);
              for (int i = -steps; i < 0; ++i) {
                  // The remainder is taken on floats. With stepX 2, grid lines are drawn at marks
                  // -4, -2, 2 and 4. Each line is w long and crosses the mark perpendicular to x.
                  if (stepX > 0.0f && i % stepX == 0.0f) {
                     drawLine( 0.0f,0.0f, -w/2.0f,  0.0f,0.0f, w/2.0f, 0.5f, 1.0f/w  );
                     drawLine( 0.0f,-w/2.0f, 0.0f,  0.0f,w/2.0f, 0.0f, 0.5f, 1.0f/w  );
                  }
                  GraphicObjects.cube(2.0f * d, 2.0f * h, 2.0f * d, 0.0, 1.0, 0.0, 1.0, 1, 1, true, 63);
                  glTranslate(scale, 0.0, 0.0);
              }
              // This skips the origin, so the positive marks start at +scale.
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
              // Each axis pops and pushes the matrix, so the next axis starts again from the
              // origin.
              glPopMatrix();
              glPushMatrix();
              glTranslate( 0.0, -steps * scale, 0.0);
              // Negative marks are dark grey and positive marks light grey.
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
            // from -steps up to but excluding steps, advancing by the step truncated to int.
            if (stepY > 0.0f && stepZ > 0.0f) {
                for (int i = -steps; i < steps; i = (int)(i + stepY)) {
                    for (int j = -steps; j < steps; j = (int)(j + stepZ)) {
                       drawLine( -w/2.0f,i*scale,j*scale,  w/2.0f,i*scale,j*scale, 0.5f, 1.0f/w  );
                    }
                }
            }
            if (stepX > 0.0f && stepZ > 0.0f) {
                for (int i = -steps; i < steps; i = (int)(i + stepX)) {
                    for (int j = -steps; j < steps; j = (int)(j + stepZ)) {
                         drawLine( i*scale,-w/2.0f,j*scale,  i*scale,w/2.0f,j*scale, 0.5f, 1.0f/w  );
                    }
                }
            }
            if (stepX > 0.0f && stepY > 0.0f) {
                for (int i = -steps; i < steps; i = (int)(i + stepX)) {
                    for (int j = -steps; j < steps; j = (int)(j + stepY)) {
                          drawLine( i*scale,j*scale,-w/2.0f,  i*scale,j*scale, w/2.0f, 0.5f, 1.0f/w  );
                    }
                }
            }
            glPopMatrix();
          }
       }
       // The arrows go into this same list before lighting is restored.
       startArrow(sss, index);
       if (isLighting) Utility.glEnable(2896); // GL_LIGHTING
       return index;
    }

    /**
     * Opens a list and applies the transform before delegating to the two-argument overload.
     */
    public static int startArrow(String[] sss) {
        int index = Utility.startDisplayList();
        transRotScale(sss);
        return startArrow(sss, index);
    }

}
