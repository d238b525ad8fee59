/*
 * Turns one block of text lines into a vertex buffer object description, where sss[0] is the
 * header line and every other entry is found by its first keyword. startVBO reads the header,
 * requires a shader line and opens the buffer with makeVBO. It then applies the buffer mode,
 * attribute sizes, translation, rotations, per-vertex attributes with their vertices and the
 * uniforms, in that order, and closes with endVBO and the vertex count. A bad line is reported
 * through error with its index and then skipped, so parsing goes on past it.
 */
package graphic.makerClasses;

import graphic.DisplayShader;
import graphic.MakeDisplayList;
import graphic.ShaderPrograms;
import graphic.Utility;

import javax.media.opengl.GL;

public class StartVBO extends Utility
{
	//	startVBO name (default)
	//	shader shadername
	static public int startVBO( String [] sss)
	{
		int vertexcount = 0;
		int mode = GL.GL_TRIANGLE_STRIP;
		String name = "vbo";

		String [] pars = makePars( sss [ 0]);	// from object(name) mode(type) name (for example a particular shader

		if( pars.length > 1)
		{
			mode = makeMode( pars [ 1]);
		}

		if( pars.length > 2)
		{
			name = pars [ 2];
		}
	
		DisplayShader displayShader = null;

		String thisshaderName = null;
	
		// The shader line is the only check that aborts; without it nothing is built and endVBO is
		// never reached. If that line has fewer than two tokens, the lookup runs with a null name.
		int ind = find( sss, "shader");
	
		if( ind >= 1)
		{
			pars = makePars( sss [ ind]);	// shader parameters
		
			if( pars.length >= 2)
			{
				thisshaderName = getConstantOrName( pars[ 1]);	
			}
			
			displayShader = ShaderPrograms.findShaderProgramm( thisshaderName);	// shader which is referenced in shader parameters
		}
		else
		{
			error( 0, 0, "error VBO "+name + " Shader expected ");
			return 0;
		}
	
		// Every other vbo call comes after makeVBO, and endVBO at the end gets the same name.
		makeVBO( name, mode, displayShader);

		ind = find( sss, "buffermode");

		if( ind > 0)
		{
			pars = makePars( sss [ ind]);
	
			if( pars.length >= 2)
			{
				// map, vbo and array select modes 2, 1 and 0, compared ignoring case. An optional
				// third token goes to the three-argument overload together with the line index.
				if( "map".equalsIgnoreCase( pars [ 1]))
				{
					vboBufferMode( 2);
				}
				else
				if( "vbo".equalsIgnoreCase( pars [ 1]))
				{
					vboBufferMode( 1);
				}
				else
				if( "array".equalsIgnoreCase( pars [ 1]))
				{
					vboBufferMode( 0);
				}
				else
					error( 0,  ind, "error VBO "+name + " buffermode requires array, vbo or map");

				if( pars.length >= 3)
				{
					vboBufferMode( name, ind, pars [ 2]);
				}
			}
		}

		// Each attribute line needs a name and a positive integer size, so "attribute color 4"
		// calls vboAttributeSize("color", 4). A size of 0 or less is reported with the parsed
		// value.
		for( ind = find( sss, "attribute"); ind >= 0; ind = find( sss, "attribute", ind + 1))
		{
			pars = makePars( sss [ ind]);	// attribute parameters
			
			if( 3 <= pars.length)
			{
				if( in( pars [ 2]) > 0)
				{
					vboAttributeSize( pars[ 1], in( pars [ 2]));
				}
				else
				{
					error( 0, ind, "error VBO "+name + " attribute requires 2 parameter values name size>0 (size is " + in( pars [ 2]) + ")");
				}
			}
			else
			{
				error( 0, ind, "error VBO "+name + " requires 2 parameter values name size");
			}
		}

		ind = find( sss, "translate");	// translation vector

		if( ind > 0)
		{
			pars = makePars( sss [ ind]);
	
			if( pars.length >= 4)
			{
				vboTranslate( fl( pars [ 1]), fl( pars [ 2]), fl( pars [ 3]));
			}
			else
				error( 0,  ind, "error VBO "+name + " translate 3 parameter values x y z");
		}

		ind = find( sss, "rotate");

		if( ind > 0)
		{
			pars = makePars( sss [ ind]);
	
			// Angle and axis pairs are applied from last to first, so "rotate 90 x 45 y" calls
			// vboRotate("45", "y") and then vboRotate("90", "x"). A false result reports the pair.
			// At most three pairs are read.
			if( 7 <= pars.length)
			{
				if( ! vboRotate( pars [ 5], pars [ 6]))
				{
					error( 0,  ind, "error VBO "+name + " rotate requires 6 parameter values angle x|y|z angle x|y|z angle x|y|z");
				}
			}
	
			if( 5 <= pars.length)
			{
				if( ! vboRotate( pars [ 3], pars [ 4]))
				{
					error( 0,  ind, "error VBO "+name + " rotate requires 4 parameter values angle x|y|z angle x|y|z");
				}
			}
	
			if( 3 <= pars.length)
			{
				if( ! vboRotate( pars [ 1], pars [ 2]))
				{
					error( 0,  ind, "error VBO "+name + " rotate requires 2 parameter values angle x|y|z");
				}
			}
		}

		int vtx = find( sss, "vertex");
		int icr = 1;
	
		if( vtx > 0)
		{
			while( vtx > 0)
			{
				pars = makePars( sss [ icr]);
					
				if( "attrib".compareToIgnoreCase( pars [ 0]) == 0)
				{		
					if( 6 <= pars.length)
					{
						vboAttrib( pars [ 1], fl( pars[ 2]), fl( pars[ 3]), fl( pars[ 4]), fl( pars[ 5]));
					}
					else
					if( 5 <= pars.length)
					{
						vboAttrib( pars [ 1], fl( pars[ 2]), fl( pars[ 3]), fl( pars[ 4]));
					}
					else
					if( 4 <= pars.length)
					{
						vboAttrib( pars [ 1], fl( pars[ 2]), fl( pars[ 3]));
					}
					else
					if( 3 <= pars.length)
					{
						vboAttrib( pars [ 1], fl( pars[ 2]));
					}
					else
						error( 0, icr, "error VBO "+name + " attrib requires name and 1 to 4 float parameters");
				}
				else
				if( "attribm".compareToIgnoreCase( pars [ 0]) == 0)
				{
					if( 6 <= pars.length)
					{
						vboAttribM( pars [ 1], fl( pars[ 2]), fl( pars[ 3]), fl( pars[ 4]), fl( pars[ 5]));
					}
					else
					if( 5 <= pars.length)
					{
						vboAttribM( pars [ 1], fl( pars[ 2]), fl( pars[ 3]), fl( pars[ 4]));
					}
					else
					if( 4 <= pars.length)
					{
						vboAttribM( pars [ 1], fl( pars[ 2]), fl( pars[ 3]));
					}
					else
					if( 3 <= pars.length)
					{
						vboAttribM( pars [ 1], fl( pars[ 2]));
					}
					else
						error( 0, icr, "error VBO "+name + " attrib requires name and 1 to 4 float parameters");
				}
				else
				if( "attribR".compareToIgnoreCase( pars [ 0]) == 0)
				{
					if( 5 <= pars.length)
					{
						vboAttribR( pars [ 1], fl( pars [ 2]), fl( pars[ 3]), fl( pars[ 4]));
					}
					else
						error( 0, icr, "error VBO "+name + " attribR requires name and 3 float parameters x y z");
				}

				icr ++;
				
				if( icr < vtx) // more lines before the vertex expected
				{
					continue; // accept them all
				}
		
				pars = makePars( sss [ vtx]);
		
				// A vertex takes 1 to 4 floats, depending on its token count. Only vertices
				// actually emitted raise vertexcount.
				if( 5 <= pars.length)
				{
					vboVertex( fl( pars[ 1]), fl( pars[ 2]), fl( pars[ 3]), fl( pars[ 4]));
					vertexcount ++;
				}
				else
				if( 4 <= pars.length)
				{
					vboVertex( fl( pars[ 1]), fl( pars[ 2]), fl( pars[ 3]));
					vertexcount ++;
				}
				else
				if( 3 <= pars.length)
				{
					vboVertex( fl( pars[ 1]), fl( pars[ 2]));
					vertexcount ++;
				}
				else
				if( 2 <= pars.length)
				{
					vboVertex( fl( pars[ 1]));
					vertexcount ++;
				}
				else
				error(0,  vtx, "error VBO "+name + " vertex requires 1 to 4 float parameters");
		
				icr = vtx + 1;
	
				vtx = find( sss, "vertex", vtx + 1);
			}
		}
		else	
		{
			error( 0, 0, "error VOB "+name + " at least one Vertex parameter required");
		}

		// A uniform line with a name and at least one value passes all remaining tokens as floats.
		// Shorter uniform lines are dropped without an error.
		ind = find( sss, "uniform");

		while( ind > 0)
		{
			pars = makePars( sss [ ind]);
	
			if( pars.length >= 3)
			{
				float [] v = new float [ pars.length - 2];
				
				for( int i = 2; i < pars.length; i ++)
				{
					v [ i - 2] = fl( pars [ i]);
				}

				vboUniform( pars [ 1], v);
			}

			ind = find( sss, "uniform", ind+ 1);
		}
		//Arrayuniform 2 name 1 2 3 4
		for( ind = find( sss, "arrayuniform"); ind >= 1; ind = find( sss, "arrayuniform", ind + 1))
		{
			pars = makePars( sss [ ind]);	// arrayuniform parameters
			
			if( 4 <= pars.length)
			{
				float [] a = new float [ pars.length - 3];

				int arraylength = in( pars [ 1]);
				
				for( int i = 3; i < pars.length; i ++)
				{
					a [ i - 3] = fl( pars [ i]);
				}
				
				vboArrayUniform( pars [ 2], arraylength, a);
			}
			else
			{
				error( 0, ind, "error vbo "+name + " Arrayuniform requires at least 3 values: (int)size variable float .. float");
			}
		}

		//MatrixUniform m rotate_x_uniform 1 0 0 0 0 0 0  0 0 0
		for( ind = find( sss, "matrixuniform"); ind >= 1; ind = find( sss, "matrixuniform", ind + 1))
		{
			pars = makePars( sss [ ind]);	// matrixuniform parameters
			
			if( 7 <= pars.length)
			{
				float [] a = new float [ pars.length - 3];
	
				int matrixlength = in( pars [ 1]);
					
				// Size n needs at least n*n values: "matrixuniform 2 m 1 0 0 1" has 4 values and
				// passes, while size 3 with those values needs 9 and is reported.
				if( matrixlength * matrixlength <= a.length)
				{
					for( int i = 3; i < pars.length; i ++)
					{
						a [ i - 3] = fl( pars [ i]);
					}
					
					vboMatrixUniform( pars [ 2], matrixlength, a);
				}
				else
				{
					error( 0, ind, "error VBO "+name + " MatrixUniform "+matrixlength + " requires " + (matrixlength * matrixlength) + " float values");
				}
			}
			else
			{
				error( 0, ind, "matrixuniform requires at least 6 values: 2 name 1 2 3 4");
			}
		}
	
		endVBO( name, vertexcount);
	
		return 0;
	}
	
	/**
	 * line is the index in sss of the offending line, or 0 for errors about the whole block.
	 */
	static private void error( int error, int line, String text)
	{
		MakeDisplayList.error( error, line, text);
	}
}
