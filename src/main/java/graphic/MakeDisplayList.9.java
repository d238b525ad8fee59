package graphic;
import auxiliary.VectorComputation;

public class MakeDisplayList extends Utility {
    /**
     * This flag is private and never cleared in this class, so glPushMatrix is issued at most
     * once, however often transRotScale runs.
     */
    private static boolean isPush = false;
    public static float[] modelMatrix = null;

    public static float[] rot3(String angle1, float value1, String angle2, float value2) {
        // The rotation is built from identity on a pushed matrix; returnMatrix pops it, so the
        // caller's matrix is left as it was.
        gl.glPushMatrix();
        gl.glLoadIdentity();
        // axis index counted back from 'z'
        String cmdAngle = getConstantOrName(angle1).toLowerCase();
        int i = (char) 'z' - cmdAngle.charAt(0);
        // A letter outside x..z gives an all-zero axis vector. An empty name throws
        // StringIndexOutOfBoundsException.
        gl.glRotatef(value1, i == 0 ? 1 : 0, i == 1 ? 1 : 0, i == 2 ? 1 : 0);
        cmdAngle = getConstantOrName(angle2).toLowerCase();
        i = (char) 'z' - cmdAngle.charAt(0);
        gl.glRotatef(value2, i == 0 ? 1 : 0, i == 1 ? 1 : 0, i == 2 ? 1 : 0);
        return returnMatrix();
    }

    public static float[] rot3(String angle1, float value1) {
        gl.glPushMatrix();
        gl.glLoadIdentity();
        rotate(angle1, value1);
        return returnMatrix();
    }

    public static void rotate(String angle, float value) {
        String cmdAngle = getConstantOrName(angle).toLowerCase();
        // 'x', 'y', 'z' select the rotation axis
        int i = -('x' - cmdAngle.charAt(0));
        // Any other letter leaves all three axis components 0.
        gl.glRotatef(value, i == 0 ? 1 : 0, i == 1 ? 1 : 0, i == 2 ? 1 : 0);
    }

    /**
     * This must follow a glPushMatrix. It keeps the upper-left 3x3 of the column-major 4x4,
     * dropping the translation (indices 12..14) and the bottom row. The result stays column-major:
     * result[0..2] is the first column.
     */
    private static float[] returnMatrix() {
        float[] matrix = new float[16];
        gl.glGetFloatv(2982, matrix, 0); // GL_MODELVIEW_MATRIX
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

    private float[] getMatrixLines(String[] sss, int indView, int cntPars) {
        String[] pars = makePars(sss[indView]);
        // pars[0] is the keyword, so at most cntPars values fit on the first line.
        if (pars.length < 1 || pars.length > cntPars + 1) {
            error(1, "error in view, left, right, bottom, top, near, far  or 16 values or 4 lines with 4 values expected");
            return null;
        }
        float m[] = new float[cntPars];
        int l;
        for (l = 0; l < pars.length - 1; ) {
            // The index m[l++] is evaluated before pars[l], so l is already one higher when pars
            // is read. That means m[0] gets pars[1], and the keyword in pars[0] is skipped.
            m[l++] = fl(pars[l]);
        }

        // Continuation lines carry no keyword and are read from index 0. l is checked only between
        // lines, so a line must not hold more values than remain. Example: cntPars 16, a first
        // line with 4 values and three lines of 4 fill all 16. If the lines run out first, the
        // tail stays 0.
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

    static public void transRotScale(String[] sss) {
        // This is reset on every call. Only translate and rotate steps, including nowtranslate and
        // nowrotate, are mirrored into it; frustum, lookat, scale and shear never are.
        modelMatrix = VectorComputation.identity();
        String[] pars;

        // The blocks below always run in a fixed order (frustum, lookat, translate, rotate, scale,
        // shear), whatever the order of the lines in sss. Only indices above 0 are acted on.
        int indTranslate = find(sss, "translate");
        int indRotate = find(sss, "rotate");
        int indScale = find(sss, "scale");
        int indShear = find(sss, "shear"); // xy,xz,yx,yz,zx,zy
        int indLookAt = find(sss, "lookat"); // f,f,f,f,f,f,f,f,f
        int indView = find(sss, "frustum");
        if (indView > 0) {
            pars = makePars(sss[indView]);
            // 17 parts means the keyword plus a full 16-value matrix.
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
                // 7 parts means left, right, bottom, top, near, far.
                Utility.glFrustum(fl(pars[1]), fl(pars[2]), fl(pars[3]), fl(pars[4]), fl(pars[5]), fl(pars[6]));
            } else if (pars.length >= 5) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                float m[] = new float[16];
                int k = 0;
                int l = 0;
                System.out.println(sss[indView]);
                // With 5 parts, four values come from this line, then up to three following lines
                // of exactly four values each. A missing line leaves its four slots 0 in the
                // 16-value matrix.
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
                // Without an up vector, (0,1,0) is used.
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
            if (pars.length >= 7) {
                // The pairs are issued last to first, in the same order to the GL matrix and to
                // modelMatrix, so the two stay in step.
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
                // Two values leave the z scale at 1; a single value scales all three axes by it.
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
                // Two values fill the first and last of the six factors, xy and zy in the order
                // noted above; the rest are 0.
                Utility.glShear(fl(pars[1]), 0.0, 0.0, 0.0, 0.0, fl(pars[2]));
            } else if (pars.length >= 2) {
                if (!isPush)
                    Utility.glPushMatrix();
                isPush = true;
                float vals[] = new float[6];
                // pars[i] goes to vals[i], so a single value lands in vals[1] and the other five
                // stay 0.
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
        // Matches are handled in the order they appear, after all the fixed-order steps. The
        // search resumes at ind + 1, so each line is used once. The branches read findType as the
        // position of the matched keyword in the list passed above.
        while (ind > 0) {
            pars = makePars(sss[ind]);
            // An empty parameter list ends the loop, so any later now* lines are skipped.
            if (pars.length <= 0)
                break;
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

}
