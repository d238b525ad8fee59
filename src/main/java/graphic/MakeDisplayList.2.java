package graphic;

import auxiliary.ShadowMapA;
import renderers.RendererOpenGL;

/*
 * Reads display-state settings (shadow map, depth, light model and related
 * options) from parsed command lines.
 */
public class MakeDisplayList extends Utility{

  static boolean reportComment = false;
  static boolean reportDefault = false;
  public static int depthFunc = -1;
  public static int depthMask = -1;
  public static int depthTest = -1;

  static void startShadow(String[] sss){
    int ind = find (sss, "map");
    ShadowMapA sm = null;
    // The shadow map is cleared before parsing, so a shadow line without a "map" key leaves no
    // shadow map, and every later key on that line reports errorShadow instead of changing
    // anything.
    RendererOpenGL.shadowMap = null;

    // fbo is read before "map" because the value must be passed to the ShadowMapA constructor. It
    // defaults to true when the key or its value is absent.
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
      // Six values after "map" also set the projection. Fewer values create a map with default
      // projection.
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
      // Six values set both ends of the view, from and to; three values set only the from point.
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
      if (pars.length >= 3){
        if (sm!=null) {
          sm.setFactor(fl(pars[1]),fl(pars[2]));
        } else errorShadow();
      } else if (pars.length >= 2){
        if (sm!=null) {
          // A single factor value is read as an integer through in(), while two values are read as
          // floats.
          sm.setFactor(in(pars[1]));
        } else errorShadow();
      } else 
        error(0,"shadow factor requires 1 or 2 parameters factor [units]");
    }
    ind = find(sss,"units");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 3){
        if (sm!=null) {
          // With two values, "units" takes units first and factor second, so the arguments are
          // swapped for setFactor(factor, units). For example, "units 2 1" gives setFactor(1, 2).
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
    if (ind >= 1){
      String[] pars = makePars(sss[ind]);
      RendererOpenGL.isShadowWithShader = getTrueFalse(pars[1]);
    }
  }  

  private static void errorShadow (){
    error(0,"shadow map not defined. insert Parameter map");
  }
  private static void startComment(String[] sss){
    if (reportComment){
      // Each element is reported together with its index.
      for (int i= 0; i< sss.length; i++){
        error(1,i,sss[i]);
      }
    } else return;
  }
  private static void startDefault(String[] sss){
    if (reportDefault){
      error(1,sss[0]);
    }
  }
  /**
   * Returns 2 when the stop expression holds, and 1 for "stop false" or a malformed stop. It
   * returns 0 for "stop true" and after switching input, including when a stop comparison is
   * false.
   */
  private static int startFunction2(String[] sss){
    int index = find (sss,"stop");
    // Index 0 is the command word, so a stop key counts only from position 1. The expression form
    // is "stop left op right" with both sides compared as floats.
    if (index > 0){ //logical expression:
      String[] pars = makePars(sss[index]);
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
    pars = makePars(sss[0]);
    if (pars.length>= 2){
      // The current inProgramFile and standardInput are handed over before they are replaced, so
      // the state that is stored is the state before the switch.
      ProgramFile.setProgramState(sss,inProgramFile,standardInput);
      inProgramFile= null;
      standardInput = pars[1];
    }
    else error(0,"function requires 1 parameter: input file name");
    return 0;
  }

  private static void depthTestFuncMask(String[] sss){
    // Each depth setting is reset to -1 on every light-model line, so -1 means the setting was not
    // given on this line. Otherwise 1 or 0 records the value that was applied.
    depthFunc = -1;
    int ind = find(sss,"depthfunc");
    if (ind < 0) ind = find (sss,"depth_func");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >= 2){
        depthFunc = compare(pars[1]);
        // compare yields a negative value for an operator it does not recognise, and in that case
        // glDepthFunc is not called.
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
        if (val) glEnable(GLend.GL_DEPTH_TEST); else glDisable(GLend.GL_DEPTH_TEST);
        depthTest = val? 1:0;
      } else
        error(0,"Light_Model depthmask requires 1 parameter true/false");
    }
  }

  public static int startLightModel(String[] sss){
    int ind = find(sss,"logfile");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=2)
        logOut = pars[1];
      else
        logOut = "gl_Sourcerer.log";
      // The current lightmodel ambient is reapplied whenever a logfile key appears, even without
      // an ambient key.
      glLightModelfv(GL_LIGHT_MODEL_AMBIENT, lightmodel);
    }
    ind = find(sss,"ambient");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=4){
        lightmodel[0] = fl(pars[1]);
        lightmodel[1] = fl(pars[2]);
        lightmodel[2] = fl(pars[3]);
      } else if (pars.length >=2){
        // A single ambient value is copied to red, green and blue. For example, "ambient 0.2"
        // gives a gray of (0.2, 0.2, 0.2).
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
        float val = getTrueFalse(pars[1])? 1 : 0;
        // lightmodel keeps the applied flags as 1 or 0: slot 4 is local viewer, 5 is two side, 6
        // is separate specular. Slots 0 to 2 hold the ambient RGB.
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
    // Depth test, func and mask are handled together here, after clear depth and before colour
    // control.
    depthTestFuncMask(sss);
    ind = find(sss,"seperateSpecularColor");
    if (ind < 0) ind = find(sss,"seperate_Specular_Color");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=2){
        float val = getTrueFalse(pars[1])? 1 : 0;
        lightmodel[6] = val;
        if (val == 0)
          glLightModeli(GLend.GL_LIGHT_MODEL_COLOR_CONTROL,GLend.GL_SINGLE_COLOR);
        else
          // order Color and Specular Color
          glLightModeli(GLend.GL_LIGHT_MODEL_COLOR_CONTROL,GLend.GL_SEPARATE_SPECULAR_COLOR);
      } else
        error(0,"Light_Model seperateSpecularColor requires 1 parameter value true/false");
    }
    ind = find(sss,"secondaryColor");
    if (ind > 0){
      String[] parCol = makePars (sss[ind]);
      // Colour sum is enabled as soon as at least one value is given. With two values the second
      // is reused for blue, so "secondaryColor 1 0.5" gives (1, 0.5, 0.5). With no values, colour
      // sum is disabled.
      if (parCol.length >= 2) glEnableCheck (GLend.GL_COLOR_SUM);
      if (parCol.length >= 4){
        glSecondaryColor3f(fl(parCol[1]),fl(parCol[2]),fl(parCol[3]));
      } else if (parCol.length >= 3){
        glSecondaryColor3f(fl(parCol[1]),fl(parCol[2]),fl(parCol[2]));
      } else if (parCol.length >= 2){
        glSecondaryColor3f(fl(parCol[1]),fl(parCol[1]),fl(parCol[1]));
      } else glDisable (GLend.GL_COLOR_SUM);
    }

    ind = find(sss,"clearcolor");
    if (ind < 0) ind = find(sss,"clear_color");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=4){
        clearColor[0] = fl(pars[1]);
        clearColor[1] = fl(pars[2]);
        clearColor[2] = fl(pars[3]);
        // Alpha of the clear colour is always 1, whatever number of values is given.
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
        if (pars[1].equalsIgnoreCase("flat")) glShadeModel (GLend.GL_FLAT);
        else if (pars[1].equalsIgnoreCase("smooth")) glShadeModel (GLend.GL_SMOOTH);
        else error(0,err);
      } else error(0,err);
    }
    ind = find(sss,"moveCamera");
    if (ind < 0) ind = find(sss,"move_Camera");
    if (ind >= 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=5){
        RendererOpenGL.shiftx = fl(pars[1]);
        RendererOpenGL.shifty = fl(pars[2]);
        RendererOpenGL.shiftz = fl(pars[3]);
        RendererOpenGL.shiftw = fl(pars[4]);
      } else if (pars.length >=4){
        RendererOpenGL.shiftx = fl(pars[1]);
        RendererOpenGL.shifty = fl(pars[2]);
        RendererOpenGL.shiftz = fl(pars[3]);
        // A missing w defaults to 1 and a missing z to 0. A single value shifts x and y equally.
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
    if (ind > 0){
      String[] pars = makePars(sss[ind]);
      if (pars.length >=2){
        // true maps to swap interval 1 and false to 0.
        RendererOpenGL.setSwapIntervalValue = getTrueFalse(pars[1]) ? 1 : 0;
        setSwapInterval(RendererOpenGL.setSwapIntervalValue);
      } else error(0,"Light_Model set_Swap_Interval requires one parameter value true|false");
    }
    startStereo(sss);
    
    ind = find(sss,"shadowWithShader");
    if (ind >= 1){
      String[] pars = makePars(sss[ind]);
      RendererOpenGL.isShadowWithShader = getTrueFalse(pars[1]);
    }
  
    // These flags control whether startComment and startDefault report anything.
    ind = find(sss,"comment");
    if (ind > 0) {
      String[] pars = makePars(sss[ind]);
      reportComment = getTrueFalse(pars[1]);
    }
    ind = find(sss,"error");
    if (ind > 0) {
      String[] pars = makePars(sss[ind]);
      reportDefault = getTrueFalse(pars[1]);
    }
    return 0;
  }

}
