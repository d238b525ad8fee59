package auxiliary;

import graphic.MakeDisplayList;
import graphic.Texture;
import graphic.Utility;

import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

/**
 * Builds a texture image with the image helpers of graphic.Texture, one line per helper, applied
 * in line order (transforms interpolate bilinearly):
 * 
 * <pre>
 * &lt; maketexture
 * readImage wood.png [width height]      (256 x 256 without a size)
 * readImageAsItIs wood.png
 * transform x0 y0 x1 y1 width height
 * translate x y
 * scale sx sy
 * rotate angle [x y]                      (degrees, about (x, y) or the origin)
 * shear shx shy
 * loadTranslucentImage alpha
 * alphaComposite rule alpha               (java.awt.AlphaComposite rule number)
 * octoMap
 * depthMap
 * writeImage woodnew.png [format]         (format defaults to the file extension)
 * &gt;
 * </pre>
 * 
 * A later "texture woodnew.png" line then uses the written file.
 */
public class MakeTexture {
	public static void makeTexture(String[] segment) {
		int affine = AffineTransformOp.TYPE_BILINEAR;
		BufferedImage img = null;
		for (int i = 1; i < segment.length; i++) {
			String[] pars = Utility.makePars(segment[i]);
			String key = pars[0].toLowerCase();
			if (key.equals("readimage") && pars.length >= 4) {
				img = Texture.readImage(pars[1], Utility.in(pars[2]), Utility.in(pars[3]));
				continue;
			}
			if (key.equals("readimage") && pars.length >= 2) {
				img = Texture.readImage(pars[1]);
				continue;
			}
			if (key.equals("readimageasitis") && pars.length >= 2) {
				img = Texture.readImageAsItIs(pars[1]);
				continue;
			}
			if (img == null) {
				MakeDisplayList.error(0, "maketexture: no image read before " + segment[i]);
				return;
			}
			if (key.equals("transform") && pars.length >= 7)
				img = Texture.Transform(img, Utility.fl(pars[1]), Utility.fl(pars[2]), Utility.fl(pars[3]), Utility.fl(pars[4]), Utility.in(pars[5]), Utility.in(pars[6]), affine);
			else if (key.equals("translate") && pars.length >= 3)
				img = Texture.translate(img, Utility.fl(pars[1]), Utility.fl(pars[2]), affine);
			else if (key.equals("scale") && pars.length >= 3)
				img = Texture.scale(img, Utility.fl(pars[1]), Utility.fl(pars[2]), affine);
			else if (key.equals("rotate") && pars.length >= 4)
				img = Texture.rotate(img, Utility.fl(pars[1]), Utility.fl(pars[2]), Utility.fl(pars[3]), affine);
			else if (key.equals("rotate") && pars.length >= 2)
				img = Texture.rotate(img, Utility.fl(pars[1]), affine);
			else if (key.equals("shear") && pars.length >= 3)
				img = Texture.shear(img, Utility.fl(pars[1]), Utility.fl(pars[2]), affine);
			else if (key.equals("loadtranslucentimage") && pars.length >= 2)
				img = Texture.loadTranslucentImage(img, Utility.fl(pars[1]));
			else if (key.equals("alphacomposite") && pars.length >= 3)
				img = Texture.alphaComposite(img, Utility.in(pars[1]), Utility.fl(pars[2]));
			else if (key.equals("octomap"))
				img = Texture.octoMap(img);
			else if (key.equals("depthmap"))
				img = Texture.depthMap(img);
			else if (key.equals("writeimage") && pars.length >= 2) {
				String format = pars.length >= 3 ? pars[2] : pars[1].substring(pars[1].lastIndexOf('.') + 1);
				if (!Texture.writeImage(img, format, pars[1]))
					MakeDisplayList.error(0, "maketexture: could not write " + pars[1]);
			}
			else
				MakeDisplayList.error(0, "maketexture: unknown line or missing values: " + segment[i]);
		}
	}
}
