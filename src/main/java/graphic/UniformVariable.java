/*
 * Holds one shader uniform: its name, program, cached location and float data. size is the number
 * of components per element and arraylength the element count. The setters replace the data only
 * when the given name matches, and print the new values. setUniformMatrixProgram switches the
 * variable to matrix uploads. callUniform sends the data through GLWrapper, and set calls GL
 * directly. Both look up a missing location first, then pick the upload function from size.
 */
package graphic;

public class UniformVariable {

    private String name;
	/**
	 * -1 means unresolved; callUniform and set retry the lookup.
	 */
	private int location=-1;
	private float[] valueField;
    /**
     * Components per element, which chooses between the 1- to 4-component vector calls or the 2-
     * to 4-dimension matrix calls.
     */
    private int size=0;
    private int arraylength=1;
    private int myProgram=-1;
    public UniformVariable( int program, String nam, float[] value )
    {
        name = nam;
        if (program>=0) myProgram = program;
        if (value!=null) { valueField = value; size = value.length; }
        if ((nam!=null)&&(program>=0)) location = ShaderPrograms.gl.glGetUniformLocation( program, nam );
    }
    
    /**
     * amount becomes the count passed to the upload; it is not checked against the length of
     * value.
     */
    public UniformVariable( int program, String nam, int amount, float[] value )
    {
        name = nam;
        arraylength = amount;
        if (program>=0) myProgram = program;
        if (value!=null) { valueField = value; size = value.length; }
        if ((nam!=null)&&(program>=0)) location = ShaderPrograms.gl.glGetUniformLocation( program, nam );
    }
    /** liefert true, wenn diese Variable den angegebenen Namen hat
     */
    public boolean isName( String nam )
    {
        // A variable made with a null name throws NullPointerException here.
        return name.equals( nam );
    }    
    
    public int getLocation( ) { return location; }
	
	private void out()
	{
            if (valueField==null) return;
            int i;
            System.out.print( "name = "+name+", value = [ "+valueField[0] );
            for (i=1;i<valueField.length;i++)
                System.out.print( ", "+valueField[i] );
          System.out.println( "]");
	}
	/**
	 * Prints num rows of length/num values; 16 values with num 4 give four rows of four. A num of
	 * 0 throws ArithmeticException.
	 */
	private void out( int num )
	{
            if (valueField==null) return;
            int i,j;
            int len = valueField.length/num;
            System.out.println( "name = "+name+", value = " );
            for (j=0;j<num;j++)
            {
                System.out.print( "[ "+valueField[j*len] );
                for (i=1;i<len;i++)
                    System.out.print( ", "+valueField[j*len+i] );
                System.out.println( "]");
            }
	}
    
    public void setUniformVariableProgram( int program )
	{
		myProgram = program;
		// The location is looked up again, as the old program's is no use in the new one.
		if (name!=null)
			location = ShaderPrograms.gl.glGetUniformLocation( myProgram, name );
		out();
	}
	public UniformVariable setUniformVariableProgram( String nam, float[] value  )
	{
            // Resets arraylength to 1, so the whole array is one element: 3 floats upload as a
            // vec3.
            if ((name==null)||(!name.equals( nam ))||(value==null)) return null;
            valueField = value;  size = value.length; arraylength = 1; 
            out();
            return this;
	}
	/** speichere value als Variable mit identischem Namen
	 * @param nam der Name der Variablen
	 * @param anz Anzahl der Arrays
	 * @param value
	 */
	public void setUniformVariableProgram( String nam, int anz, float[] value )
	{
            if ((name==null)||(!name.equals( nam ))||(value==null)) return;
            valueField = value;
            // 12 floats with anz 4 give size 3 and arraylength 4, which becomes a vec3 array of
            // four. An anz of 0 throws ArithmeticException.
            size = value.length/anz; arraylength = anz;
            out( anz );
	}
    int  matrixCount = 0;
    boolean transpose = false;
	public void setUniformMatrixProgram( String nam, int anz, int dim, float[] value )
	{
            if ((name==null)||(!name.equals( nam ))||(value==null)) return;
            valueField = value;
            // A short array is reported but still stored.
            if (value.length<anz*dim)
                    MakeDisplayList.error( 0, "Matrix"+anz+"x"+dim+" "+nam+": too few elements found ("+value.length+")");
            // None of the setters here set matrixCount back to 0, so the variable stays a matrix
            // uniform.
            matrixCount = 1;
            // anz becomes size and selects the matrix dimension; anz 4 selects mat4 and needs 16
            // floats.
            size = anz; arraylength = 1;
            out( dim );
	}
	/** übergebe die Variable über den GLWrapper
	 */
	public void callUniform( String nam )
	{
			// The lookup uses the nam argument, not the stored name, and caches the result once it
			// succeeds.
			if (location<0) location = Utility.gl.glGetUniformLocation( myProgram, nam );
			if (location>=0) 
			{
				if (matrixCount>0)
				{
					// A size of 4 or more uploads a mat4; a matrix size below 2 sends nothing.
					if (size>=4)      GLWrapper.glUniformMatrix4fv( nam, myProgram, location, transpose, arraylength, valueField );
					else if (size>=3) GLWrapper.glUniformMatrix3fv( nam, myProgram, location, transpose, arraylength, valueField );
					else if (size>=2) GLWrapper.glUniformMatrix2fv( nam, myProgram, location, transpose, arraylength, valueField );
				}
				else{
				// A size of 0 sends nothing.
				if (size>=4)      GLWrapper.glUniform4fv( nam, myProgram, location, arraylength, valueField );
				else if (size>=3) GLWrapper.glUniform3fv( nam, myProgram, location, arraylength, valueField );
				else if (size>=2) GLWrapper.glUniform2fv( nam, myProgram, location, arraylength, valueField );
				else if (size>=1) GLWrapper.glUniform1fv( nam, myProgram, location, arraylength, valueField );
				}
			}
	}
	/**
	 * Uploads straight through Utility.gl with offset 0. For matrices the count is matrixCount,
	 * which is 1, rather than arraylength.
	 */
	public void set( String nam )
	{
			if (location<0) location = Utility.gl.glGetUniformLocation( myProgram, nam );
			if (location>=0) 
			{
				if (matrixCount>0)
				{
					// size selects mat4, mat3 or mat2, as in callUniform.
					if (size>=4)      Utility.gl.glUniformMatrix4fv( location, matrixCount, transpose, valueField, 0 );
					else if (size>=3) Utility.gl.glUniformMatrix3fv( location, matrixCount, transpose, valueField, 0 );
					else if (size>=2) Utility.gl.glUniformMatrix2fv( location, matrixCount, transpose, valueField, 0 );
				}
				else{
				if (size>=4)      Utility.gl.glUniform4fv( location, arraylength, valueField, 0 );
				else if (size>=3) Utility.gl.glUniform3fv( location, arraylength, valueField, 0 );
				else if (size==2) Utility.gl.glUniform2fv( location, arraylength, valueField, 0 );
				else if (size==1) Utility.gl.glUniform1fv( location, arraylength, valueField, 0 );
				}
			}
	}
}
