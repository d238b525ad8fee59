/*
 * Loads images from the class path or local files, reshapes them with Java2D affine and alpha
 * operations, and uploads them as OpenGL 2D or cube-map textures. Each texture object is cached by
 * name in one shared static table. bindTexture and bindCubeTexture are the entry points: they
 * check the table, reuse texture ids held by the mirror, camera or shadow-map objects when the
 * name matches, and otherwise read and rescale the image through readImage before makeRGBTexture
 * turns its raster into the byte layout OpenGL expects. All GL calls go through the static gl and
 * glu handles, so a current GL context is needed. depthMap, octoMap and slope treat the red
 * channel of an image as a height field.
 */
package graphic;

import auxiliary.Camera;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.media.opengl.GL;

import static graphic.MakeDisplayList.error;
import static graphic.Utility.gl;
import static graphic.Utility.glTexParameteri;
import static graphic.Utility.glu;
import static graphic.Utility.print;
import static graphic.Utility.println;
import static java.awt.image.BufferedImage.*;
import static renderers.RendererOpenGL.mirror;
import static renderers.RendererOpenGL.shadowMap;

/** Methode, um Texturen zu lesen und für OpenGL aufzubereiten;
*/

public class Texture{
   /**
    * Only bind uses this target; cube maps are bound directly in bindCubeTexture.
    */
   final int	target=GL.GL_TEXTURE_2D;
   /**
    * OpenGL texture name; bindTexture may replace the generated one with an id owned by the
    * mirror, a camera or the shadow map.
    */
   int	textureIndex=0;

   /**
    * Asks OpenGL for a new name at once, so a Texture can only be built while a GL context is
    * current.
    */
   Texture(){
   	  textureIndex = genTexture();
   	}

   /**
    * glGenTextures fills the one-element array with a single fresh name, which is returned.
    */
   static public int genTexture() {
  		int[] tmp = new int[1];
		gl.glGenTextures(1, tmp, 0);
		return tmp[0];
   	}
   /**
    * Binds and returns the id, so callers can bind and return in one expression.
    */
   int bind(){
	  gl.glBindTexture(target, textureIndex);
   		return textureIndex;
   	}
   /**
    * Returns the id without changing any GL state.
    */
   int bindx(){
   		return textureIndex;
   	}

 /** read Image, rescaled to 256x256 */
   public static BufferedImage readImage(String resourceName){return readImage(resourceName,256,256);}
   
   /**
    * Scales to exactly width x height with nearest-neighbour sampling; a 512x128 source read at
    * 256x256 gets factors 0.5 and 2.0. TYPE_CUSTOM is swapped for TYPE_INT_RGB because the
    * BufferedImage constructor does not accept TYPE_CUSTOM. On IOException the error is reported
    * and null is returned, which bindTexture turns into -1.
    */
   public static BufferedImage readImage(String resourceName, int width, int height) {
		try {
			URL url = getResource(resourceName);
			BufferedImage img = ImageIO.read(url);
			println(resourceName+", "+getStringType(img) +" < "+TYPE_CUSTOM);
			int type=img.getType();
			if (type==TYPE_CUSTOM) type=TYPE_INT_RGB;
			BufferedImage img2 = new BufferedImage(width, height, type);
			AffineTransform tx = AffineTransform.getScaleInstance(((double) width) / img.getWidth(), ((double) height) / img.getHeight());
			AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
			// A custom type (such as a 16-bit PNG) is drawn into the TYPE_INT_RGB img2; others keep theirs.
			if (img.getType() == TYPE_CUSTOM) img2.createGraphics().drawImage(img, op, 0, 0);
			else img2 = op.filter(img, null);
			// In the non-custom branch filter allocates its own destination, so the img2 built
			// above is only drawn into for custom images.
			return img2;
		} catch (IOException e) {
			error(0, "image not found: " + resourceName);
			return null;
		}
	}
 /**
  * Flat name/value pairs: each even index holds a BufferedImage TYPE_ constant name and the next
  * index its numeric value as text.
  */
 static   final String types[] = { "TYPE_INT_RGB","1","TYPE_INT_ARGB","2",
	"TYPE_INT_ARGB_PRE","3","TYPE_INT_BGR","4","TYPE_3BYTE_BGR","5","TYPE_4BYTE_ABGR","6",
	"TYPE_4BYTE_ABGR_PRE","7","TYPE_BYTE_GRAY","10","TYPE_BYTE_BINARY","12","TYPE_BYTE_INDEXED","13",
	"TYPE_USHORT_GRAY","11","TYPE_USHORT_565_RGB","8","TYPE_USHORT_555_RGB","9","TYPE_CUSTOM","0",};

  /**
   * Checks only the odd (value) entries against the image type and returns the name just before
   * the match, so type 5 gives "TYPE_3BYTE_BGR(=5)"; a type not in the table gives "no type".
   */
  static   String getStringType(BufferedImage img)
		{
		for(int i=1;i<types.length;i+=2)
			if (types[i].equalsIgnoreCase(""+img.getType()))
				return types[i-1]+"(="+img.getType()+")";
		return "no type";	
		}
		
/**
 * affine is an AffineTransformOp interpolation constant. When type is TYPE_INT_ARGB or the scaled
 * image already has alpha, the result is redrawn at full opacity by loadTranslucentImage into a
 * new translucent image.
 */
public static BufferedImage readImage(String resourceName, int width, int height,int type,int affine) {
		try {
			URL url = getResource(resourceName);
			BufferedImage img = ImageIO.read(url);
			AffineTransform tx = AffineTransform.getScaleInstance((double) width / img.getWidth(), (double) height / img.getHeight());
			AffineTransformOp op = new AffineTransformOp(tx, affine);
			BufferedImage img2 = op.filter(img, null);
		if (type==TYPE_INT_ARGB ||
			img2.getColorModel().hasAlpha())
			img2=loadTranslucentImage(img2,1);
			return img2;
		} catch (IOException e) {
			error(0, "image not found: " + resourceName);
			return null;
		}
	}
   
 	/**
 	 * Returns the decoded image with its own size and type, or null after reporting an
 	 * IOException.
 	 */
 	public static BufferedImage readImageAsItIs(String resourceName) {
		try {
			URL url = getResource(resourceName);
			return ImageIO.read(url);
		} catch (IOException e) {
			error(0, "image not found: " + resourceName);
			return null;
		}
	}
   	
   /**
    * sx.concatenate(tx) applies the translation first and the scale second: with x0=10 and a width
    * twice the image width, source x=0 lands at (0+10)*2 = 20. The output size follows from the
    * transformed bounds.
    */
   public static BufferedImage Transform(BufferedImage img,float x0, float y0,float x1,float y1, int width, int height,int affine)
  	  	{
  	  	AffineTransform tx,sx;
  	  	tx=AffineTransform.getTranslateInstance(x0,y0);
  	  	
  	  	sx  = AffineTransform.getScaleInstance((double) width / img.getWidth(), (double) height/ img.getHeight());
  	  	
  	  	sx.concatenate(tx);

  	  	AffineTransformOp op = new AffineTransformOp(sx,affine);
  	  	return op.filter(img,null);
  	  	}
   /**
    * As with the other helpers below, one AffineTransform is applied and filter creates a new
    * destination image.
    */
   public static BufferedImage translate(BufferedImage img,float x0, float y0, int affine)
  	  	{
  	  	AffineTransform tx = AffineTransform.getTranslateInstance(x0,y0);
  	  	AffineTransformOp op = new AffineTransformOp(tx,affine);
  	  	return op.filter(img,null);
  	  	}
 public static BufferedImage scale(BufferedImage img,float scalex, float scaley, int affine)
  	  	{
  	  	AffineTransform sx = AffineTransform.getScaleInstance(scalex,scaley);
  	  	AffineTransformOp op = new AffineTransformOp(sx,affine);
  	  	return op.filter(img,null);
  	  	}
   /**
    * The rotation angle is the direction of the vector (rotx, roty), not a value in degrees or
    * radians.
    */
   public static BufferedImage rotate(BufferedImage img,float rotx, float roty, int affine)
  	  	{
  	  	AffineTransform sx = AffineTransform.getRotateInstance(rotx,roty);
  	  	AffineTransformOp op = new AffineTransformOp(sx,affine);
  	  	return op.filter(img,null);
  	  	}
 /**
  * rot is in degrees and is turned to radians; rotation is about the origin, so parts can fall
  * outside the output bounds.
  */
 public static BufferedImage rotate(BufferedImage img,float rot, int affine)
  	  	{
  	  	AffineTransform sx = AffineTransform.getRotateInstance(Math.toRadians(rot));
  	  	AffineTransformOp op = new AffineTransformOp(sx,affine);
  	  	return op.filter(img,null);
  	  	}
 /**
  * Rotates by the direction of (rotx, roty) about the anchor point (x, y).
  */
 public static BufferedImage rotate(BufferedImage img,float rotx, float roty, float x, float y, int affine)
  	  	{
  	  	AffineTransform sx = AffineTransform.getRotateInstance(rotx,roty,x,y);
  	  	AffineTransformOp op = new AffineTransformOp(sx,affine);
  	  	return op.filter(img,null);
  	  	}
   /**
    * rot is in degrees; the rotation is about the anchor point (x, y).
    */
   public static BufferedImage rotate(BufferedImage img,float rot, float x, float y, int affine)
  	  	{
  	  	AffineTransform sx = AffineTransform.getRotateInstance(Math.toRadians(rot),x,y);
  	  	AffineTransformOp op = new AffineTransformOp(sx,affine);
  	  	return op.filter(img,null);
  	  	}
    public static BufferedImage shear(BufferedImage img,float shearx, float sheary, int affine)
  	  	{
  	  	AffineTransform sx = AffineTransform.getShearInstance(shearx,sheary);
  	  	AffineTransformOp op = new AffineTransformOp(sx,affine);
  	  	return op.filter(img,null);
  	  	}
   /**
    * Scales img to img2's size, then translates by (x0, y0) in output pixels, since
    * tx.concatenate(sx) applies sx first. With img 100x50 and img2 200x200 the factors are 2 and
    * 4, so source (10,10) maps to (20+x0, 40+y0).
    */
   public static BufferedImage Transform(BufferedImage img,BufferedImage img2 ,float x0, float y0,float scalx,float scaly, int type,int affine)
  	  	{
  	  	double	  dx = img2.getWidth(),dy= img2.getHeight();	
  	  	AffineTransform tx, sx;
  	  	tx = AffineTransform.getTranslateInstance(x0,y0);
  	  	sx  = AffineTransform.getScaleInstance(dx / img.getWidth(), dy / img.getHeight());
  	  	tx.concatenate(sx);
  	  	AffineTransformOp op = new AffineTransformOp(tx,affine);
  	  	return op.filter(img,null);
  	  	}


    /**
     * Draws loaded with SRC_OVER at opacity transperancy onto a new image of the same size;
     * AlphaComposite rejects values outside 0..1, and 1 copies the pixels unchanged.
     */
    public static BufferedImage loadTranslucentImage(BufferedImage loaded, float transperancy) {
		BufferedImage aimg = new BufferedImage(loaded.getWidth(), loaded.getHeight(), java.awt.Transparency.TRANSLUCENT);
		Graphics2D g = aimg.createGraphics();                                                        
		g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, transperancy));
		g.drawImage(loaded, null, 0, 0);
		g.dispose();
		return aimg;
	}
	/**
	 * Same as loadTranslucentImage but with the AlphaComposite rule chosen by the caller.
	 */
	public static BufferedImage alphaComposite(BufferedImage loaded,int type, float transperancy) {
		BufferedImage aimg = new BufferedImage(loaded.getWidth(), loaded.getHeight(), java.awt.Transparency.TRANSLUCENT);
		Graphics2D g = aimg.createGraphics();                                                        
		g.setComposite(java.awt.AlphaComposite.getInstance(type, transperancy));
		g.drawImage(loaded, null, 0, 0);
		g.dispose();
		return aimg;
	}

		
		
   /**
    * Reads the image without rescaling; null after reporting an IOException.
    */
   public static BufferedImage readImageUnsized(String resourceName) {
		try {
			URL url = getResource(resourceName);
			return ImageIO.read(url);
		} catch (IOException e) {
			error(0, "image not found: " + resourceName);
			return null;
		}
	}
   
  
   /**
    * Prints ImageIO writer names, then reader names, one line each; each list must hold at least
    * one name because its last element is indexed.
    */
   public static void formatName(){
   	 String[] names;
   	 names=ImageIO.getWriterFormatNames();
   	    print("write: ");
   	    for (int i = 0; i < names.length; i+=1)
   	    	 	print(names[i] + ", ");
   	    println(names[names.length - 1]);
   	 names=ImageIO.getReaderFormatNames();
   	    print("read: ");
   	    for (int i = 0; i < names.length; i+=1)
   	    	 	print(names[i] + ", ");
   	    println(names[names.length - 1]);
   }

   /**
    * Returns ImageIO.write's result, which is false when no writer handles the format; any
    * exception is printed and also gives false.
    */
   public static boolean writeImage(BufferedImage image, String type,String outFile)
   		{
   		try
   		{
   		println("Write Image: "+outFile+", type = "+image.getType());	
   		return ImageIO.write(image, type, new File(outFile));
   		}
   	catch(Exception e)
   		{
   	println(e.getMessage());	
   		}
   	return false;	
  	}
  	
   /**
    * Lookup order: cache, mirror texture name, camera texture names, the name "shadowmap", then an
    * image file read at 256x256. A cache hit returns the id without binding, while every other
    * path leaves the texture bound.
    */
   public static int bindTexture(String textureName) {
		Texture texture = table.get(textureName);
		if (texture != null)
			return texture.textureIndex;
		// Texture einlesen
		texture = new Texture();
		if (mirror != null)
		if (mirror.texture.equalsIgnoreCase(textureName)) {
			// The mirror's own texture id replaces the newly generated one.
			texture.textureIndex = mirror.getTexture();
			table.put(textureName, texture);
			return texture.bind();
		}	
		// Texturen von Kameras suchen
		for (Camera cam = Camera.list; cam != null; cam = cam.next)
			if (cam.texture.equalsIgnoreCase(textureName)) {
				// Reuses the camera's rendered image as this texture.
				texture.textureIndex = cam.textureImageId;
				table.put(textureName, texture);
				return texture.bind();
			}
		if (shadowMap != null)
			if ("shadowmap".equalsIgnoreCase(textureName)) {
				// The shadow map's depth texture is shared under the fixed name "shadowmap".
				texture.textureIndex = shadowMap.shadowTexture;
				table.put(textureName, texture);
				return texture.bind();
			}
		
		// Returns -1 without caching when reading fails, so a later call tries the file again.
		BufferedImage img = readImage(textureName);
		if (img == null)
			return -1;
		// Binding must come before the parameter and upload calls, which act on the currently
		// bound texture.
		int n = texture.bind();
		glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR_MIPMAP_LINEAR);
		glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR_MIPMAP_LINEAR);
		makeRGBTexture(img, true, GL.GL_TEXTURE_2D);
		table.put(textureName, texture);
		return n;
	}
   		   
   /**
    * Splits the name at its last dot and loads six faces: "sky.png" reads "sky_positive_x.png"
    * through "sky_negative_z.png". Names with no dot or a dot as last character give -1.
    */
   public static int bindCubeTexture(String textureName) {
		Texture texture = table.get(textureName);
		if (texture != null)
			return texture.textureIndex;
		texture = new Texture();
		// in base und endung trennen
		int index=textureName.lastIndexOf('.');
		if (index<0) return -1;
		if (index>=textureName.length()-1) return -1;
		String name=textureName.substring(0,index);
		String extension=textureName.substring(index);
		// The new name is bound to the cube-map target before parameters and faces are set on it.
		int n = texture.textureIndex;
		gl.glBindTexture(GL.GL_TEXTURE_CUBE_MAP, n);
		glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
		glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
		 glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
    glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
    glTexParameteri(GL.GL_TEXTURE_CUBE_MAP, GL.GL_TEXTURE_WRAP_R, GL.GL_REPEAT);

		// cube[i] and cubeName[i] pair by index, so both arrays must keep the same face order.
		for(int i=0;i<6;i++){
			BufferedImage img = readImage(name.concat(cubeName[i]).concat(extension));
			// A missing face returns -1 before caching; faces already uploaded stay on the texture
			// object.
			if (img == null)
				return -1;
			// No mipmaps are built since the minification filter here is plain GL_LINEAR.
			makeRGBTexture(img, false, cube[i]);
		}
		table.put(textureName, texture);
		return n;
	}

	/**
	 * One cache keyed by the exact name string and shared by both bind methods, so a name first
	 * bound as a 2D texture yields that same id from bindCubeTexture.
	 */
	public static HashMap<String,Texture> table = new HashMap<String,Texture>();

	/**
	 * Tries the system class loader first, then a file URL with host localhost and the name as
	 * path; an exception while building that URL is swallowed and leaves null.
	 */
	public static final URL getResource(String filename) {
		URL url = ClassLoader.getSystemResource(filename);
		if (url == null) {
			try {
				url = new URL("file", "localhost", filename);
		   } catch (Exception e) {
			}
		}
		return url;
	}

	/**
	 * Builds a byte buffer whose layout is described by sourceType, with targetType as the
	 * internal format, and uploads it to whatever texture is bound at target (2D or one cube
	 * face). Types other than those listed throw RuntimeException.
	 */
	public static void makeRGBTexture(BufferedImage img, boolean mipmapped, int target) {
		ByteBuffer source = null;
		int sourceType = GL.GL_RGB, targetType = GL.GL_RGB ;
		switch (img.getType()) {
		  case TYPE_CUSTOM: 
			// A custom image is assumed to be byte-backed; its bytes go to OpenGL unchanged.
			byte[]	  buffd = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
			source = ByteBuffer.allocateDirect(buffd.length);
			source = ByteBuffer.wrap(buffd);
			source.order(ByteOrder.nativeOrder());
			if (img.getColorModel().hasAlpha())
			{
			 sourceType = GL.GL_RGBA;
			 targetType = GL.GL_RGBA;
			 println("Input type is TYPE_CUSTOM, has Alpha");
			}
			else
			{
			sourceType = GL.GL_RGB;
			println("Input type is TYPE_CUSTOM, no Alpha");
			}
			break;
		case TYPE_INT_RGB: {
			// Three bytes per pixel in the new buffer, so a 256x256 image needs 196608 bytes.
			int[] data3 = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
			source = ByteBuffer.allocateDirect(data3.length * 3);
			source.order(ByteOrder.nativeOrder());
			// Each packed 0xRRGGBB int gives the three bytes R, G, B that GL_RGB reads.
			for (int p : data3) source.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p);
			// Puts advanced the position to the end; rewinding lets GL read from the start.
			source.rewind();
			sourceType = GL.GL_RGB;
			println("Input type is TYPE_INT_RGB");
			break;
		}
		case TYPE_3BYTE_BGR: {
			byte[] data4 = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
			source = ByteBuffer.allocateDirect(data4.length);
			// TYPE_3BYTE_BGR already stores B, G, R per pixel, which GL_BGR reads as is.
			source = ByteBuffer.wrap(data4);
			source.order(ByteOrder.nativeOrder());
			sourceType = GL.GL_BGR;
			println("Input type is GL_BGR");
			break;
		}
		
		case TYPE_4BYTE_ABGR: {
			// The swap works in place on the image's own raster, so the BufferedImage itself now
			// holds R, G, B, A; bytes (255,10,20,30) become (30,20,10,255).
			byte[] data5 = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
			// A, B, G, R is turned round to R, G, B, A: gluBuild2DMipmaps takes no GL_ABGR_EXT.
			for (int i = 0; i < data5.length; i += 4) {
				byte a = data5[i], b = data5[i + 1];
				data5[i] = data5[i + 3]; data5[i + 1] = data5[i + 2]; data5[i + 2] = b; data5[i + 3] = a;
			}
			source = ByteBuffer.wrap(data5);
			source.order(ByteOrder.nativeOrder());
			sourceType = GL.GL_RGBA;
			targetType = GL.GL_RGBA;
			println("Input type is TYPE_4BYTE_ABGR");
			break;
		}
		case  TYPE_INT_ARGB: {
			int[] data = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
			source = ByteBuffer.allocateDirect(data.length * 4);
			source.order(ByteOrder.nativeOrder());
			// Packed 0xAARRGGBB is written as R, G, B, A to match GL_RGBA on any byte order.
			for (int p : data) source.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >> 24));
			source.rewind();
			sourceType = GL.GL_RGBA;
			targetType = GL.GL_RGBA;
			println("Input type is TYPE_INT_ARGB");
			break;
		}
		// getRGB resolves each palette index to ARGB, written row by row as R, G, B, A at four
		// bytes per pixel.
		case TYPE_BYTE_INDEXED:{
			source = ByteBuffer.allocateDirect(img.getWidth() * img.getHeight() * 4);
			source.order(ByteOrder.nativeOrder());
			source.position(0);
			  for (int y = 0; y < img.getHeight(); y++)
   		       for (int x = 0; x < img.getWidth(); x++)
   		           {
   		           int f = img.getRGB(x, y);
   		           source.put((byte) ((f >> 16) & 255));
   		           source.put((byte) ((f >> 8) & 255));
   		           source.put((byte) ((f >> 0) & 255));
   		           source.put((byte) ((f >> 24) & 255));
   		           }
   		           source.position(0);
   		           sourceType = GL.GL_RGBA;
 			targetType = GL.GL_RGBA;
			println("Input type is TYPE_BYTE_INDEXED");
			break;
		
			}
	 	default:
			throw new RuntimeException("Unsupported image type " + img.getType());
		}
		// gluBuild2DMipmaps builds every level (scaling non-power-of-two sizes itself); otherwise
		// only level 0 is loaded.
		if (mipmapped) {
			glu.gluBuild2DMipmaps(target, targetType, img.getWidth(), img.getHeight(), sourceType, GL.GL_UNSIGNED_BYTE, source);
		} else {
			gl.glTexImage2D(target, 0, targetType, img.getWidth(), img.getHeight(), 0, sourceType, GL.GL_UNSIGNED_BYTE, source);
		}
	}


/**
 * Cube face targets in the same order as the name suffixes in cubeName.
 */
static int cube[]={GL.GL_TEXTURE_CUBE_MAP_POSITIVE_X, GL.GL_TEXTURE_CUBE_MAP_NEGATIVE_X,
	GL.GL_TEXTURE_CUBE_MAP_POSITIVE_Y, GL.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y,
	GL.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, GL.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z 
	};
	
	static String cubeName[]={
		"_positive_x",	"_negative_x",
		"_positive_y",	"_negative_y",
		"_positive_z",	"_negative_z"
	};

/**
 * Thin wrappers so the map routines below can call min and max unqualified.
 */
public static int min(int a,int b)
{
return Math.min(a,b);
}

public static double min(double a,double b)
{
return Math.min(a,b);
}

public static int max(int a,int b)
{
return Math.max(a,b);
}

public static double max(double a,double b)
{
return Math.max(a,b);
}

/**
 * Cuts the image into 16x16 tiles, column by column, and prints each tile's largest red value, one
 * line per tile column. feld holds ceil(w/16)*ceil(h/16) entries, six for a 40x20 image. The image
 * is returned unchanged.
 */
static public BufferedImage octoMap(BufferedImage image)
{
int ss,tt;
int width =image.getWidth();
int height=image.getHeight();
int step=16;
int feld[] = new int[((width+step-1)/step)*((height+step-1)/step)];
int n=0;
for ( ss = 0; ss < width;ss += step){
 for ( tt = 0; tt < height;tt += step){
feld[n++]=octoMap(image,ss,ss+step,tt,tt+step);	
print(feld[n-1]+", ");
}
println("");
}
return image;
}
	
/**
 * Largest red value over [s,s2) x [t,t2), clipped at the image edges; an empty range gives 0.
 */
public static int octoMap(BufferedImage image, int s,int s2,int t,int t2)
{
	int width =image.getWidth();
	int height=image.getHeight();

	int	        stepx=width/16,
	                stepy=height/16,depth=0;

	for (int ss = s; ss < min(s2,width); ss+=1)
		for (int tt = t; tt < min(t2,height); tt+=1) {
			int rgb=image.getRGB(ss,tt);
			depth=max(depth,(rgb>>16)&255);
		}
	return depth;
}
//////////////////// Depthmap /////////////////////
public static BufferedImage depthMap(BufferedImage image)
{
	// For each pixel, walks square rings of growing radius around it and keeps the smallest ratio
	// of horizontal distance to height rise over any neighbour higher than its own height plus
	// bias. That ratio, scaled by 256 and capped at 255, is written to the low byte; a second pass
	// then keeps only that byte.
	int t,s;

	int width =image.getWidth();
	int height=image.getHeight();
	double r=Math.sqrt(width*width+height*height);
	double mintang=Double.MAX_VALUE;
	for (s = 0; s < width; s++)
		for (t = 0; t < height; t++) {
		  int dist=1;
		  // Largest distance from the pixel to any image edge, which bounds the ring radius.
		  int maxDist=max(max(width-s,s),max(height-t,t));
		  double tana=Double.MAX_VALUE;
		  int ss;
		  int tt,d;
			// The arithmetic shift keeps the alpha bits above red, so an opaque pixel reads as red
			// minus 256; neighbours are read the same way, so height differences in slope equal
			// red differences.
			int depth=image.getRGB(s,t)>>16;
			// A neighbour must rise more than 26 height units above this pixel to count.
			int bias=26;
			if (depth<255)
			 for (dist=1;dist<maxDist;dist++)
				{
				// untere Zeile, von rechts nach links
				ss = min(width,s+dist); tt=min(height,t+dist);
				 d=max(s-dist,0);
				if (tt<height){
					while(ss>d) {--ss;
					tana=slope(depth+bias,ss-s,tt-t,image.getRGB(ss,tt)>>16,tana);
					}
				}
				// linke Spalte, von unten nach oben
				ss = max(-1,s-dist);
				 d=max(t-dist,0);
				if (ss>=0){
					while(tt>d) {--tt;
					tana=slope(depth+bias,ss-s,tt-t,image.getRGB(ss,tt)>>16,tana);
					}
				}
				
				// obere Zeile, von links nach rechts
				tt = max(t-dist,-1);
				 d=min(s+dist,width-1);
				if (tt>=0){
					while(ss<d) {++ss;
					tana=slope(depth+bias,ss-s,tt-t,image.getRGB(ss,tt)>>16,tana);
					}
				}
				// rechte Spalte, von oben nach unten
				ss = Math.min(width,s+dist);
				d=min(t+dist,height-1);
				if (ss<width){
					while(tt<d) {++tt;
					tana=slope(depth+bias,ss-s,tt-t,image.getRGB(ss,tt)>>16,tana);
					}
				}
				
				}
			int rgb=image.getRGB(s,t);	
				// tana stays Double.MAX_VALUE when no neighbour rises, giving 255. A neighbour 3
				// right and 4 down, rising 10 above depth+bias, gives 5/10 = 0.5, stored as 128.
				image.setRGB(s,t,(rgb&0x00ff0000)+(int)min(255,256*tana));
				mintang=min(mintang,tana);
		}
for (s = 0; s < width; s++)
		for (t = 0; t < height; t++) {
		int rgb=image.getRGB(s,t);
				// Runs only after every pixel is processed, because the first pass still reads red
				// from neighbours.
				image.setRGB(s,t,rgb&255);
		}
// Prints the steepest angle found, atan of the smallest ratio, in degrees.
println("min = "+Math.toDegrees(Math.atan(mintang )));
return image;
}

/**
 * Returns ta unchanged unless dd exceeds d; otherwise distance over rise, keeping the smaller:
 * x=3, y=4, dd-d=10 gives 0.5.
 */
static public double slope(int d,int x, int y, int dd,double ta)
{
	if (dd<=d) return ta;
	double tb=Math.sqrt(x*x+y*y)/(dd-d);
	return min(ta,tb);
} 	
//////////////// end depthmap ////////////////
}
