/*
 * Compiles GLSL vertex and fragment source into OpenGL programs, binds them, sets their uniforms
 * and keeps a registry of named DisplayShader entries that are drawn each frame. Script line
 * arrays go through selectProg to get source lines, and then through makePrograms to compile, link
 * and validate. Errors are printed to standard output rather than thrown. The static gl field must
 * be set through the constructor before any other method runs. The shared static handles and
 * source arrays tie each startVertexShader2 call to its matching startFragmentShader2 call.
 */
package graphic;

import auxiliary.ExecuteList;

import java.util.ArrayList;

import javax.media.opengl.GL;

import mains.Main;

public class ShaderPrograms {
  /**
   * Shared by every static method; it stays null until an instance has been constructed.
   */
  static GL gl;
  public ShaderPrograms ( GL glgl ) {
    gl = glgl;
  }

  /**
   * Result of the last successful ARB link; makePrograms returns it unchanged when compilation
   * fails, so it is 0 before any success.
   */
  static int myProgram = 0;
  static int myVertexShader = 0;
  static int myFragmentShader = 0;
  static boolean noErrorInSourceVertexShader = false;
  static boolean noErrorInSourceFragmentShader = false;

  /**
   * Works on the static shader handles, which must already have been created, as
   * startVertexShader2 and startFragmentShader2 do. The program is created and attached only when
   * both shaders compile, and it is bound only when link and validation both pass. Each length
   * entry is String.length() of the matching source string.
   */
  public static int makePrograms( String[] vertexStrings, String[] fragmentString) {
    int[] n = new int[vertexStrings.length];
    for (int i = 0; i < vertexStrings.length; i++)
      n[i] = vertexStrings[i].length();
    gl.glShaderSourceARB(myVertexShader, vertexStrings.length, vertexStrings, n, 0);
    int[] m = new int[fragmentString.length];
    for (int i = 0; i < fragmentString.length; i++)
      m[i] = fragmentString[i].length();
    gl.glShaderSourceARB(myFragmentShader, fragmentString.length, fragmentString, m, 0);
    gl.glCompileShaderARB(myVertexShader);
    gl.glCompileShaderARB(myFragmentShader);
    noErrorInSourceVertexShader = noErrorInSource(myVertexShader);
    noErrorInSourceFragmentShader = noErrorInSource(myFragmentShader);
    if (noErrorInSourceVertexShader && noErrorInSourceFragmentShader) {

      myProgram = gl.glCreateProgramObjectARB();
      gl.glAttachObjectARB(myProgram, myVertexShader);
      gl.glAttachObjectARB(myProgram, myFragmentShader);
      gl.glLinkProgramARB(myProgram);

      if (noErrorInProgramLink(myProgram)) {
        gl.glValidateProgramARB(myProgram);
        if (noErrorInProgramValidate(myProgram)) gl.glUseProgramObjectARB(myProgram);
      }

    }

    return myProgram;
  }

  /**
   * Uses the handles stored in ds, which shadow the static ones. Compile results go only into the
   * static flags, and linking is tried whatever they are; the result is the new program handle, or
   * 0 if linking failed.
   */
  public static int makePrograms(DisplayShader ds) {
    String[] vertex = ds.vertexShader;
    String[] fragment = ds.fragmentShader;

    int myVertexShader = ds.myVertexShader;
    int myFragmentShader = ds.myFragmentShader;

    int[] n = new int[vertex.length];
    for (int i = 0; i < vertex.length; i++)
      n[i] = vertex[i].length();
    gl.glShaderSource(myVertexShader, vertex.length, vertex, n, 0);
    int[] m = new int[fragment.length];
    for (int i = 0; i < fragment.length; i++)
      m[i] = fragment[i].length();

    gl.glShaderSource(myFragmentShader, fragment.length, fragment, m, 0);

    noErrorInSourceVertexShader = compile(myVertexShader, 0);
    noErrorInSourceFragmentShader = compile(myFragmentShader, 1);

    return link(myVertexShader, myFragmentShader);
  }

  /**
   * type 0 labels the log "vertex" and any other value labels it "fragment". On failure, success
   * is reused to receive the number of log bytes written, at most 1000, and only those bytes are
   * printed.
   */
  static boolean compile(int shader, int type) {
    int[] success = new int[1];
    gl.glCompileShader(shader);
    gl.glGetShaderiv(shader, GL.GL_COMPILE_STATUS, success,0);
    if (success[0] != 0)
      return true;
    byte[] log = new byte[1000];
    gl.glGetShaderInfoLog(shader, log.length, success, 0, log, 0);

    System.out.println("Error in "+(type==0?"vertex":"fragment") + " compilation");
    for (int i = 0; i < success[0]; i++)
      System.out.print((char) log[i]);
    return false;

  }

  /**
   * On a good link the program is validated, and it is bound only if validation passes. The handle
   * is returned even when validation fails. Any link failure prints the logs and returns 0.
   */
  static int link(int myVertexShader, int myFragmentShader) {
    int[] success = new int[1];
    int myProgram;
    myProgram = gl.glCreateProgram();
    gl.glAttachShader(myProgram, myVertexShader);
    gl.glAttachShader(myProgram, myFragmentShader);
    gl.glLinkProgram(myProgram);

    gl.glGetProgramiv(myProgram, GL.GL_LINK_STATUS, success, 0);

    if (success[0] != 0) {
      System.out.println("No error in Program Link!");
      gl.glValidateProgramARB(myProgram);
      if (noErrorInProgramValidate(myProgram)) gl.glUseProgram(myProgram);
      return myProgram;
    }

    byte[] log = new byte[1000];
    gl.glGetProgramInfoLog(myProgram, log.length, success, 0, log, 0);

    System.out.println("Error in linking");
    for (int i = 0; i < success[0]; i++)
      System.out.print( (char) log[i]);

    gl.glGetProgramiv(myVertexShader, GL.GL_LINK_STATUS, success, 0);
    if (success[0] == 0) {
      log = new byte[1000];
      gl.glGetProgramInfoLog(myVertexShader, log.length, success, 0, log, 0);

      System.out.println("Error in linking vertex shader");
      for (int i = 0; i < success[0]; i++)
        System.out.print((char) log[i]);
    }

    gl.glGetProgramiv(myFragmentShader, GL.GL_LINK_STATUS, success, 0);
    if (success[0] == 0) {
      log = new byte[1000];
      gl.glGetProgramInfoLog(myFragmentShader, log.length, success, 0, log, 0);

      System.out.println("Error in linking fragment shader");
      for (int i = 0; i < success[0]; i++)
        System.out.print((char) log[i]);
      return 0;
    }
    return 0;
  }


  /**
   * The buffer gets 1000 spare bytes, but at most len[0] bytes are requested, and only the count
   * actually written (len2) is printed.
   */
  static boolean noErrorInSource(int n) {
    int[] suc = new int[1];
    gl.glGetObjectParameterivARB(n, GL.GL_OBJECT_COMPILE_STATUS_ARB, suc, 0);
    if (suc[0] == 0) {
      int[] len = new int[1];
      System.out.println("Error in Vertex/Fragment Shader compilation!");
      gl.glGetObjectParameterivARB(n, GL.GL_OBJECT_INFO_LOG_LENGTH_ARB, len, 0);
      byte[] log = new byte[len[0] + 1000];
      int[] len2 = new int[1];
      gl.glGetInfoLogARB(n, len[0], len2, 0, log, 0);
      for (int i = 0; i < len2[0] ; i++)
        System.out.print((char) log[i]);
    }
    else {
      System.out.println("No Error in Vertex Shader compilation!");
    }
    if (suc[0] != 0) return true;
    return false;
  }


  static boolean noErrorInProgramLink(int n) {
    int[] suc = new int[1];
    gl.glGetObjectParameterivARB(n, GL.GL_OBJECT_LINK_STATUS_ARB, suc, 0);
    if (suc[0] == 0) {
      int[] len = new int[1];
      System.out.println("Error in Program Link!");
      gl.glGetObjectParameterivARB(n, GL.GL_OBJECT_INFO_LOG_LENGTH_ARB, len, 0);
      byte[] log = new byte[len[0]];
      int[] len2 = new int[1];
      gl.glGetInfoLogARB(n, len[0], len2, 0, log, 0);
      for (int i = 0; i < len2[0]; i++)
        System.out.print((char) log[i]);
    }
    else {
      System.out.println("No Error in Program Link!");
    }
    if (suc[0] != 0) return true;
    return false;
  }


  /**
   * Prints the reported log length, then overrides it so that at most 100 log bytes are fetched
   * and printed.
   */
  static boolean noErrorInProgramValidate(int n) {
    int[] suc = new int[1];
    gl.glGetObjectParameterivARB(n, GL.GL_OBJECT_VALIDATE_STATUS_ARB, suc, 0);
    if (suc[0] == 0) {
      int[] len = new int[1];
      System.out.println("Error in Program validate!");
      gl.glGetObjectParameterivARB(n, GL.GL_OBJECT_INFO_LOG_LENGTH_ARB, len, 0);
      System.out.println("lne="+len[0]);
      len[0] = 100;
      byte[] log = new byte[len[0]];
      int[] len2 = new int[1];
      gl.glGetInfoLogARB(n, len[0], len2, 0, log, 0);

      for (int i = 0; i < len2[0]; i++)
        System.out.print((char) log[i]);
      System.out.println("len2=" + len2[0]);
    }
    else {
      System.out.println("No Error in Program validate!");
    }
    if (suc[0] != 0) return true;
    return false;
  }

  /**
   * Each name-based setter looks up the location in Utility.CompileShaderPrograms.myProgram, not
   * in this class's myProgram. It returns -1 and prints a notice when the name is missing, so
   * callers can cache a valid location for the int-based overloads.
   */
  static int setShaderVariable(String name, float[] values) {
    int n = gl.glGetUniformLocationARB(Utility.CompileShaderPrograms.myProgram, name);
    if (n != -1) {
      gl.glUniform3fvARB(n, 1, values, 0);
    }
    else {
      System.out.println("Variable " + name + " not found!");
    }
    return n;
  }

  static int setShaderVariable(int n, float[] values) {
    gl.glUniform3fvARB(n, 1, values, 0);
    return n;
  }

  static int setShaderVariable(String name, float x, float y) {
    int n = gl.glGetUniformLocationARB(Utility.CompileShaderPrograms.myProgram, name);
    if (n != -1) {
      gl.glUniform2fARB(n, x, y);
    }
    else {
      System.out.println("Variable " + name + " not found!");
    }
    return n;
  }

  static int setShaderVariable(int n, float x, float y) {
    gl.glUniform2fARB(n, x, y);
    return n;
  }

  static int setShaderVariable(String name, float x, float y, float z) {
    int n = gl.glGetUniformLocationARB(Utility.CompileShaderPrograms.myProgram, name);
    if (n != -1) {
      gl.glUniform3fARB(n, x, y, z);
    }
    else {
      System.out.println("Variable " + name + " not found!");
    }
    return n;
  }

  static int setShaderVariable(int n, float x, float y, float z) {
    gl.glUniform3fARB(n, x, y, z);
    return n;
  }

  /**
   * Uploads n vec2 values, so values must hold at least 2*n floats, starting at index 0.
   */
  static int setShaderVariable(String name, int n, float values[]) {
    int nn = gl.glGetUniformLocationARB(Utility.CompileShaderPrograms.myProgram, name);
    if (nn != -1) {
      gl.glUniform2fvARB(nn, n, values, 0);
    }
    else {
      System.out.println("Variable " + name + " not found!");
    }
    return nn;
  }

  static int setShaderVariable(int n, int count, float values[]) {
    gl.glUniform2fvARB(n, count, values, 0);
    return n;
  }

  /**
   * Uploads one 3x3 matrix from the first nine floats; transpose chooses row-major input.
   */
  static int setShaderMatrix(String name, float[] values, boolean transpose) {
    int n = gl.glGetUniformLocationARB(Utility.CompileShaderPrograms.myProgram, name);
    if (n != -1) {
      gl.glUniformMatrix3fvARB(n, 1, transpose, values,0  );
    }
    else {
      System.out.println("Variable " + name + " not found!");
    }
    return n;
  }

  static int setShaderMatrix(int n, float[] values, boolean transpose) {
    gl.glUniformMatrix3fvARB(n, 1, transpose, values, 0);
    return n;
  }

  static int setShaderVariable(String name, int x) {
    int n = gl.glGetUniformLocationARB(Utility.CompileShaderPrograms.myProgram, name);
    if (n != -1) {
      gl.glUniform1iARB(n, x);
    }
    else {
      System.out.println("Variable " + name + " not found!");
    }
    return n;
  }

  static int setShaderVariable(int n,int x) {
    gl.glUniform1iARB(n,x);
    return n;
  }

  /**
   * Looks up a vertex attribute rather than a uniform and sets a one-float value for it.
   */
  static int vertexAttribut(String name, float x) {
    int n = gl.glGetAttribLocation(Utility.CompileShaderPrograms.myProgram, name);
    if (n != -1) {
      gl.glVertexAttrib1fARB(n, x);
    }
    else {
      System.out.println("Variable " + name + " not found!");
    }
    return n;
  }

  static void vertexAttribut(int n, float x) {
    gl.glVertexAttrib1fARB(n, x);
  }

  static int setShaderVariable(String name, float x) {
    int n = gl.glGetUniformLocationARB(Utility.CompileShaderPrograms.myProgram, name);
    if (n != -1) {
      gl.glUniform1fARB(n, x);
    }
    else {
      System.out.println("Variable " + name + " not found!");
    }
    return n;
  }

  static int setShaderVariable(int n,float x) {
    gl.glUniform1fARB(n,x);
    return n;
  }

  private static String[] vertexShader = null;
  private static String[] fragmentShader = null;

  public static int startVertexShader(String[] sss) {
    DisplayShader shader;
    String[] pars = Utility.makePars(sss[0]);
    if (pars.length >= 2)
      shader = findShaderProgramm(pars[1]);
    else
      shader = findShaderProgramm(localName);

    vertexShader = selectProg(sss);
    shader.setVertexShader(vertexShader);

    int ind = Utility.find(sss, "startProgram");
    shader.setUniformTextures(sss, 1,ind);
    shader.setUniformVariables(sss, 1,ind);
    shader.setMyProgram( shader.myProgram );
    return 0;
  }

  public static int startFragmentShader(String[] sss) {
    DisplayShader shader;
    String[] pars = Utility.makePars(sss[0]);
    if (pars.length >= 2)
      shader = findShaderProgramm(pars[1]);
    else
      shader = findShaderProgramm(localName);
    fragmentShader = selectProg(sss);
    shader.setFragmentShader(fragmentShader);

    int ind = Utility.find(sss, "startProgram");
    shader.setUniformTextures(sss, 1,ind);
    shader.setUniformVariables(sss, 1,ind);
    shader.setMyProgram( shader.myProgram );
    return 0;
  }

  /**
   * Stores the source in shared static fields so that whichever of this method and
   * startFragmentShader2 runs second builds the program from both. reset() does not clear these
   * fields, so source from an earlier call can be paired with a later one.
   */
  public static int startVertexShader2(String[] sss) {
    DisplayShader shader;
    String[] pars = Utility.makePars(sss[0]);
    if (pars.length >= 2)
      shader = findShaderProgramm(pars[1]);
    else
      shader = findShaderProgramm(localName);

    myVertexShader = gl.glCreateShaderObjectARB(GL.GL_VERTEX_SHADER);
    vertexShader = selectProg(sss);
    if (vertexShader != null)
      shader.vertexShader = vertexShader;
    if (vertexShader != null && fragmentShader != null)
      makePrograms( vertexShader, fragmentShader);

    return 0;
  }

  public static int startFragmentShader2(String[] sss) {
    // Creates no DisplayShader entry; it only supplies the fragment half of the shared pair.
    myFragmentShader = gl.glCreateShaderObjectARB(GL.GL_FRAGMENT_SHADER);
    fragmentShader = selectProg(sss);
    if (vertexShader != null && fragmentShader != null)
      makePrograms( vertexShader, fragmentShader);

    return 0;
  }


  /**
   * An unknown name creates and registers a new entry through findShaderProgramm. Any handle of 0
   * or below unbinds programs.
   */
  public static int startShader( String name ) {
    DisplayShader ds = findShaderProgramm(name);
    if (ds.myProgram > 0) {
      gl.glUseProgramObjectARB(ds.myProgram);
    }
    else
      gl.glUseProgramObjectARB(0);
    return 0;
  }

  private static String[] selectProg( String []sss ) {
    int index = Utility.find(sss, "startProgram");
    index++;
    if (index <= 1) {
      index = Utility.find(sss, "startShader");
      index++;
    }
    if (index <= 1) {
      String []pars = Utility.makePars(sss[0]);
      String name = "";
      if (pars.length >= 2) name = pars[1];
      MakeDisplayList.error(0, 1, "shaderprogram "+name+": startShader or startProgram expected. Start at line 1");
      index = 1;
    }
    // The copy runs to the end of the array, so an array holding only a header yields an empty
    // array, not null.
    String[] ss = new String[sss.length - index];

    for (int i = index; i < sss.length; i++)
      ss[i-index] = sss[i]+" \n";

    return ss;
  }

  // manage shaders
  public static void reset() {
    // Only the registry and the standard entry are cleared; the static source arrays and handles
    // keep their values.
    shaderList = new ArrayList<DisplayShader>();
    standardShader = null;
  }

  public static void add(String name, int index) {
    // Creates the named entry first if it does not exist yet.
    findShaderProgramm(name).addIndex(index);
  }

  /**
   * Draws every registered shader except the standard one, then binds the standard program (or
   * none) for the display list and ExecuteList drawing. A RuntimeException from binding is ignored
   * so that drawing still goes on. A negative list skips glCallList.
   */
  public static void display( int list) {
    for (DisplayShader ds: shaderList) {
      if (ds == standardShader ) continue;
       ds.draw();
    }
    try {
      if (standardShader != null) {
        gl.glUseProgram(standardShader.myProgram );
      }
      else
        gl.glUseProgram(0);
    } catch (RuntimeException e) {
    }
    if (list >= 0) gl.glCallList(list);
    ExecuteList.drawAll( Main.renderer.gLDrawable );
  }

  public static ArrayList<DisplayShader> shaderList = new ArrayList<DisplayShader>();

  private static String localName = "....cxy-.,cxv.,vxy";
  public static String standardName = "Standard";
  public static DisplayShader standardShader = null;

  /**
   * Matching ignores case, so "standard" finds "Standard". A miss appends a new entry, so this
   * method never returns null, and null maps to localName.
   */
  public static DisplayShader findShaderProgramm( String name ) {
    if (name == null) name = localName;
    for (DisplayShader d : shaderList) {
      if (d.name.equalsIgnoreCase(name))
        return d;
    }
    DisplayShader ds = new DisplayShader(name);
    shaderList.add(ds);
    return ds;
  }
}
