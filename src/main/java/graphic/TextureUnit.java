/*
 * Keeps a shared static list of texture units built from a list of instruction strings and uses it
 * to emit texture coordinates for every registered unit. find and findMore search the list for a
 * "texture" or "cubeTexture" instruction for a unit number, register a new entry and let initUnit
 * parse its parameters. Parsing starts the texture's display list, sets a rotation, position and
 * scale, and applies the texture mode. The multiCoord… methods then map a coordinate through each
 * entry's psTexture and send it to that entry's unit. resetAllTextures turns off what the entries
 * enabled, and clear empties the list.
 */
package graphic;

import java.util.ArrayList;

import javax.media.opengl.GL;

public class TextureUnit 
{    
	public static ArrayList<TextureUnit> list = new ArrayList<>();
	/**
	 * Returns how many entries were discarded.
	 */
	static public int clear(){ int n = list.size(); list.clear(); return n; }
	
	/** Sucht eine Textur- bzw. Cube-Textur-Instruktion für die angegebene Nummer
	 * (bei Nummer 0 auch ohne Nummer).
	 * Wird eine solche Textur gefunden, wird ein neues Objekt erzeugt und 
	 * dort die Liste l abgearbeitet
	 * @param unit Nummer der Textur
	 * @param l Liste der Texturinstruktionen
	 * @param v Zusatz zum Namen der Instruktion
	 * @param count aktueller Index, wird weitergereicht und zurückgegeben
	 */
	static public int find( int unit, String[] l, String v, int count  )
	{
		// With v "" and unit 1 the name searched is "texture1"; unit 0 also accepts plain
		// "texture". A result of zero or less counts as not found.
		int res = Utility.find( l, "texture"+v+unit );
		if ((res<=0)&&(unit==0)) res = Utility.find( l, "texture"+v );
		int res0 = -1;
		// Cube textures are only searched when no plain texture matched, so a plain texture wins
		// when both exist.
		if (res<=0)
		{
			res0 = Utility.find( l, "cubeTexture"+v+unit );
			if ((res0<=0)&&(unit==0)) res0 = Utility.find( l, "cubeTexture"+v );
			// Without a matching instruction nothing is registered and count comes back unchanged.
			if (res0<=0) return count;
		}
        // One of res and res0 is left at zero or below, and initUnit picks its branch by whichever
        // index is positive.
        TextureUnit vl0 = new TextureUnit(unit, res, res0);
        list.add( vl0 );         
		return vl0.initUnit( l, count, unit );
	}
	
	/** Version von find, sucht zuerst mit dem angegebenen Zusatz, 
	 * 				 sonst texture+unit ohne Zusatz
	 */	
	static public int findMore( int unit, String[] l, String v, int count  )
	{
		// Tries all suffixed names before the unsuffixed ones: v "Bump" with unit 2 searches
		// "textureBump2", then "cubeTextureBump2", then "texture2", then "cubeTexture2".
		int res = Utility.find( l, "texture"+v+unit );
		if ((res<=0)&&(unit==0)) res = Utility.find( l, "texture"+v );
		int res0 = -1;
		if (res<=0)
		{
			res0 = Utility.find( l, "cubeTexture"+v+unit );
			if ((res0<=0)&&(unit==0)) res0 = Utility.find( l, "cubeTexture"+v );
		} 
		if ((res<=0)&&(res0<=0))
		{
			res = Utility.find( l, "texture"+unit );
			if ((res<=0)&&(unit==0)) res = Utility.find( l, "texture" );
			res0 = -1;
			if (res<=0)
			{
				res0 = Utility.find( l, "cubeTexture"+unit );
				if ((res0<=0)&&(unit==0)) res0 = Utility.find( l, "cubeTexture" );
				if (res0<=0) return count;
			}
		}
        TextureUnit vl0 = new TextureUnit(unit, res, res0);
        list.add( vl0 ); 
		return vl0.initUnit( l, count, unit );
	}
    
    /**
     * Unit number that is added to GL_TEXTURE0 when coordinates are sent.
     */
    int textureUnit = -1;
	/**
	 * The constructor does not register the object; find and findMore add it to list.
	 */
	public TextureUnit( int u, int index, int indexC ){ textureUnit = u; indexTexture = index; indexCubeTexture = indexC; }
	private int initUnit( String[] l, int count, int unit )
	{
        // The plain texture is preferred, so the cube branch runs only when indexTexture is not
        // positive.
        if (indexTexture>0)
        {
            String[] pa = Utility.makePars( l[indexTexture] );
            if (pa.length>=2)
            {
                // pa[1] names the texture, and the display-list helper returns the advanced count.
                count = Utility.startDisplayListTexture( unit, pa[1], count );
            }
            // Parameter counts above 8 are treated as 8. With 3 parameters pa[2] is the angle;
            // with 4 or 5, pa[3] is also the mode. With 6, pa[2..5] are position and scale; with 7
            // or 8 the angle moves to pa[6] and the mode to pa[7]. Fewer than 3 parameters change
            // nothing.
            switch( Math.min( 8, pa.length ) )
            {
            case 3:	rotateAngle = turnTexture( Utility.fl(pa[2]), ""          ); break;
            case 4:
            case 5: rotateAngle = turnTexture( Utility.fl(pa[2]), pa[3]       ); break;
            case 6: setPSTexture( Utility.fl(pa[2]), Utility.fl(pa[3]), 
                                  Utility.fl(pa[4]), Utility.fl(pa[5]) ); break;
            case 7: rotateAngle = turnTexture( Utility.fl(pa[6]), ""          );
		            setPSTexture( Utility.fl(pa[2]), Utility.fl(pa[3]), 
	                              Utility.fl(pa[4]), Utility.fl(pa[5]) ); break;
            case 8: rotateAngle = turnTexture( Utility.fl(pa[6]), pa[7]       ); 
		            setPSTexture( Utility.fl(pa[2]), Utility.fl(pa[3]), 
	                              Utility.fl(pa[4]), Utility.fl(pa[5]) ); break; 	
            default:
            }
        	MakeDisplayList.textureMode( l, unit, "" );
        }
        else if (indexCubeTexture>0)
        {
            // Parses the same parameter layout as the plain branch, but starts a cube-texture
            // display list.
            String[] pa = Utility.makePars( l[indexCubeTexture] );
            if (pa.length>=2)
            {
                count = Utility.startDisplayListCubeTexture( unit, pa[1], count );
            }
            switch( Math.min( 8, pa.length ) )
            {
            case 3:	rotateAngle = turnTexture( Utility.fl(pa[2]), ""          ); break;
            case 4:
            case 5: rotateAngle = turnTexture( Utility.fl(pa[2]), pa[3]       ); break;
            case 6: setPSTexture( Utility.fl(pa[2]), Utility.fl(pa[3]), 
                                  Utility.fl(pa[4]), Utility.fl(pa[5]) ); break;
            case 7: rotateAngle = turnTexture( Utility.fl(pa[6]), ""          );
		            setPSTexture( Utility.fl(pa[2]), Utility.fl(pa[3]), 
	                              Utility.fl(pa[4]), Utility.fl(pa[5]) ); break;
            case 8: rotateAngle = turnTexture( Utility.fl(pa[6]), pa[7]       ); 
		            setPSTexture( Utility.fl(pa[2]), Utility.fl(pa[3]), 
	                              Utility.fl(pa[4]), Utility.fl(pa[5]) ); break; 	
            default:
            }
        	MakeDisplayList.textureMode( l, unit, "" );
        }
		return count;
	}
	
	static public void resetAllTextures()
	{
		for (TextureUnit vl0 : list) vl0.resetTextur();
	}
    public void resetTextur()
    {
    	// The unit is made active first so the disables below apply to it and not to whatever unit
    	// was active.
    	if ((indexTexture>0)||(indexCubeTexture>0))
    	{
    		 Utility.glActiveTexture( this.textureUnit );
    		 if (indexTexture>0) Utility.glDisable( GL.GL_TEXTURE_2D );
    		 if (indexCubeTexture>0) Utility.glDisable( GL.GL_TEXTURE_CUBE_MAP );
    		  // All four texture-coordinate generators are switched off, whatever the instruction
    		  // enabled.
    		  Utility.glDisableCheck( GL.GL_TEXTURE_GEN_S );
    		  Utility.glDisableCheck( GL.GL_TEXTURE_GEN_T );
    		  Utility.glDisableCheck( GL.GL_TEXTURE_GEN_R );
    		  Utility.glDisableCheck( GL.GL_TEXTURE_GEN_Q );
    		  // The texture matrix is reset only if a rotation was recorded; modelview is made
    		  // current again afterwards.
    		  if (rotateAngle!=0)
			  {
				Utility.glMatrixMode( GL.GL_TEXTURE );
				Utility.glLoadIdentity();
				Utility.glMatrixMode( GL.GL_MODELVIEW );
			  }
    	}
    }
    /**
     * s = x + px + sx*x0; with the default {0,1,0,1}, x 0.2 and x0 0.5 give 0.7.
     */
    static public void multiCoord( float x, float x0, float y, float y0 )
    {
		for (TextureUnit vl0 : list)
		{
			Utility.gl.glMultiTexCoord2f( GL.GL_TEXTURE0 + vl0.textureUnit, 
					           x + vl0.psTexture[0] + vl0.psTexture[1]*x0, 
							   y + vl0.psTexture[2] + vl0.psTexture[3]*y0 ); 
			// Writes the same call as text, with the computed values.
			GraphicObjects.out( "  ", "glMultiTexCoord2f( GL.GL_TEXTURE"+vl0.textureUnit+
							", "+(x + vl0.psTexture[0] + vl0.psTexture[1]*x0)+"f, "+
				                 (y + vl0.psTexture[2] + vl0.psTexture[3]*y0)+"f);" );
		}
    }
    static public void multiCoordLinear( float x, float y, float dx, float dy )
    {	
		for (TextureUnit vl0 : list)
		{	
			// s = 0.5 - (px + (x/dx)*sx); defaults with x 1 and dx 2 give 0. A dx of zero does not
			// throw, but yields an infinite or NaN coordinate.
			float x0 = 0.5f - (vl0.psTexture[0] + (x / dx)*vl0.psTexture[1]);
			float y0 = 0.5f - (vl0.psTexture[2] + (y / dy)*vl0.psTexture[3]);
			Utility.gl.glMultiTexCoord2f( GL.GL_TEXTURE0 + vl0.textureUnit, x0, y0 );
			// Unit 0 is written as glTexCoord2f, although the call sent is glMultiTexCoord2f on
			// GL_TEXTURE0.
			if (vl0.textureUnit==0) 
				GraphicObjects.out( "  ", "glTexCoord2f( "+x0+"f, "+y0+"f);" );
			else GraphicObjects.out( "  ", "glMultiTexCoord2f( GL.GL_TEXTURE"
							+vl0.textureUnit+", "+x0+"f, "+y0+"f);" );
		}
    }
    static public void multiCoordLinear( float x, float y )
    {
    	multiCoordLinear( x, y, 1.0f, 1.0f );
    }
    /** wie gl.glMultiTexCoord2f, für alle Textureinheiten
     */
    static public void glMultiCoordLinear( float x, float y )
    {
		// Computes the same mapping as multiCoordLinear with dx and dy of 1, but writes no text.
		for (TextureUnit vl0 : list)
		{
			float x0 = 0.5f - (vl0.psTexture[0] + x*vl0.psTexture[1]);
			float y0 = 0.5f - (vl0.psTexture[2] + y*vl0.psTexture[3]);
			Utility.gl.glMultiTexCoord2f( GL.GL_TEXTURE0 + vl0.textureUnit, x0, y0 );
		}
    }
    
    static public void multiCoordRadial( float x, float y )
    {
		for (TextureUnit vl0 : list)
		{
			// t is mirrored: with defaults, x 0.25 and y 0.3 give (0.25, 0.7).
			float x0 = (vl0.psTexture[0] + x*vl0.psTexture[1]), // ungefähr der Winkel
				  y0 = 1.0f-vl0.psTexture[2] - y*vl0.psTexture[3];
			// Receives the bare unit number, not GL_TEXTURE0 plus the unit.
			Utility.glMultiTexCoord2f( vl0.textureUnit, x0, y0 );
		}
    }

    public float rotateAngle = 0;					/// Texturwinkel der Textur (TextureUnit- eigene Matrix GL_TEXTURE)
    public boolean worldCoordinates = false;

    /**
     * Indices into the instruction list; a value above zero means that kind of texture is in use.
     */
    public int indexTexture = 0;
    public int indexCubeTexture = 0;
    public void setPSTexture( float p, float s, float p1, float s1 ) 
    { psTexture[0] = p; psTexture[1] = s; psTexture[2] = p1; psTexture[3] = s1; } 

    /**
     * Reading this index also clears indexCubeTexture, so resetTextur then no longer disables the
     * cube map for this unit.
     */
    public int getIndexTexture() {
        indexCubeTexture = 0;
        return indexTexture;
    }
    /**
     * Setting a plain texture index turns the unit into a plain texture.
     */
    public void setIndexTexture(int indexTexture) {
        indexCubeTexture = 0;
        this.indexTexture = indexTexture;
    }
   public float[] psTexture = { 0, 1, 0, 1 };  /// Position und Skalierung der Textur (px, sx, py, sy)
    /**
     * Uses the first entry with this unit number: 's' maps with px and sx, and any other char with
     * py and sy. Returns 1.0 when no entry has that number.
     */
    static public float get( int unit, float x, char c )
    {
		for (TextureUnit vl0 : list) if (vl0.textureUnit==unit) 
			if (c=='s') return (vl0.psTexture[0] + x*vl0.psTexture[1]);
			else return (vl0.psTexture[2] + x*vl0.psTexture[3]);
    	return 1.0f;
    }

    static public float turnTexture( float angle, String mode )
    {
            // "world" mode only records the angle for MakeDisplayList and touches no matrix; it
            // returns the angle even when it is zero.
            if (mode.equalsIgnoreCase( "world" ))
            {
                    MakeDisplayList.worldReflection = true;
                    MakeDisplayList.worldAngle = angle;
                    return angle;
            }
            else if (angle!=0.0f)
            {
				 // Loading identity first means the rotation about z replaces any earlier texture
				 // rotation instead of adding to it.
				 Utility.glMatrixMode( GL.GL_TEXTURE );
				 Utility.glLoadIdentity();
				 Utility.glRotatef(angle,0.0f,0.0f,1.0f);
				 Utility.glMatrixMode( GL.GL_MODELVIEW );
            }
            else return 0;
            return angle;
    }
}
