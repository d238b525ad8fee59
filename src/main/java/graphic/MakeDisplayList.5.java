package graphic;

public class MakeDisplayList extends Utility {

	/**
	 * Holds the state returned by turnTexture and is passed back on the next call, so it persists
	 * across objects.
	 */
	private static boolean isTextureMatrix = false;
	/**
	 * Set from outside; only values above 0 select a line in the parameters.
	 */
	public static int indexTexture0 = 0;

	// --------------------------
	/**
	 * makes a cone
	 * 
	 * @param sss
	 *            Parameters
	 * @return index of the display list
	 */

	public static int startCone(String[] sss) {
		int index = start(sss);
		int indSize = Utility.find(sss, "size");
		// A size found at position 0 is treated as missing; the list opened by start is still
		// returned, but empty.
		if (indSize <= 0)
			return index;

		// pars[0] holds the keyword, so values start at pars[1]. With three values, e.g. size 1
		// 0.5 2, the top radius is 1 and the bottom 0.5 on both axes, height 2, corners 10.
		String[] pars = makePars(sss[indSize]);
		if (pars.length < 4)
			return index;

		float radiusUp = fl(pars[1]);
		float radiusDown = fl(pars[2]);
		float height = fl(pars[3]);
		float radiusUpz = fl(pars[1]);
		float radiusDownz = fl(pars[2]);
		int corners = 10;
		// Six or more values give separate x and z radii as up x, up z, down x, down z, then
		// height; a seventh sets corners.
		if (pars.length >= 7) {
			radiusUp = fl(pars[1]);
			radiusDown = fl(pars[3]);
			height = fl(pars[5]);
			radiusUpz = fl(pars[2]);
			radiusDownz = fl(pars[4]);
			corners = in(pars[6]);
		} else if (pars.length >= 6) {
			radiusUp = fl(pars[1]);
			radiusDown = fl(pars[3]);
			height = fl(pars[5]);
			radiusUpz = fl(pars[2]);
			radiusDownz = fl(pars[4]);
		} else if (pars.length >= 5) {
			corners = in(pars[4]);
		}

		// Only an index above 0 is used; its line supplies texture coordinates in pars[2] to
		// pars[5], otherwise the full 0 to 1 range is mapped.
		if (MakeDisplayList.indexTexture0 > 0) {
			String[] pars2 = makePars(sss[MakeDisplayList.indexTexture0]);
			if (pars2.length >= 6)
				GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, fl(pars2[2]),
						fl(pars2[3]), fl(pars2[4]), fl(pars2[5]));
			else
				GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, 0, 1, 0, 1);

		} else
			GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, 0, 1, 0, 1);

		int indTexUp = Utility.find(sss, "textureUp");
		if (indTexUp >= 0) {
			String[] parss = makePars(sss[indTexUp]);

			// parss[1] names the texture, parss[2] to parss[5] give coordinates, and an optional
			// parss[6] is passed to turnTexture.
			Utility.newTexture(parss[1]);
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipse(radiusUp, radiusUpz, height, corners, 0, fl(parss[2]), fl(parss[3]), fl(parss[4]),
						fl(parss[5]));
			else
				GraphicObjects.ellipse(radiusUp, radiusUpz, height, corners, 0, 0, 1, 0, 1);
		}

		else {
			
			// Without a texture the top takes colour and material from the entries with suffix Up.
			colorMaterialCullAniso(sss,"Up");
			GraphicObjects.ellipse(radiusUp, radiusUpz, height, corners, 0, 0, 1, 0, 1);
		}
		int indTexDo = Utility.find(sss, "textureDown");
		if (indTexDo >= 0) {
			String[] parss = makePars(sss[indTexDo]);
			Utility.newTexture(parss[1]);
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, corners, 0, fl(parss[2]), fl(parss[3]), fl(parss[4]),
						fl(parss[5]));
			else
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, corners, 0, 0, 1, 0, 1);

		} else {
			
			colorMaterialCullAniso(sss,"Down");
			GraphicObjects.ellipseInvers(radiusDown, radiusDownz, corners, 0, 0, 1, 0, 1);
		}
		
		resetEnvironment();
		return index;
	}

	// --------------------------
	/**
	 * makes a pipe: outside, inside, top and bottom
	 * 
	 * @param sss
	 *            Parameters
	 * @return index of the display list
	 */

	public static int startPipe(String[] sss) {

		// Unlike startCone, no list is opened before the size check, so an early return yields -1
		// and leaves nothing open.
		int index = -1;
		int indSize = Utility.find(sss, "size");
		if (indSize <= 0)
			return index;
		String[] pars = makePars(sss[indSize]);
		if (pars.length < 11) {
			 error(0, "pipe size requires 10 parameters radiusUpX, radiusUpZ, radiusDownX, radiusDownZ, radiusUpInX, radiusUpInZ, radiusDownInX, radiusDownInZ, height, corners");
			return index;
		}

		float radiusUp = fl(pars[1]);
		float radiusUpz = fl(pars[2]);
		float radiusDown = fl(pars[3]);
		float radiusDownz = fl(pars[4]);
		float radiusUpIn = fl(pars[5]);
		float radiusUpzIn = fl(pars[6]);
		float radiusDownIn = fl(pars[7]);
		float radiusDownzIn = fl(pars[8]);
		float height = fl(pars[9]);
		int corners = in(pars[10]);

		int steps=10;
		indSize = Utility.find(sss, "steps");
		if (indSize >0) {
			 pars = makePars(sss[indSize]);

			if (pars.length < 2) {
				 error(0, "pipe size requires 10 parameters radiusUpX, radiusUpZ, radiusDownX, radiusDownZ, radiusUpInX, radiusUpInZ, radiusDownInX, radiusDownInZ, height, corners");
				return index;
			}
			steps = in(pars[1]);
		}
		
		// The list is opened only after size and steps have been validated.
		index = setTextureUnitsAndDisplaylist(0, sss, "Outside", index);
		
		colorMaterialCullAniso(sss,"Outside");
		transRotScale(sss);
		
		GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners,steps, 0);

		resetEnvironment();
		// The texture units used for the outside are cleared before the inside, top and bottom are
		// drawn.
		TextureUnit.clear();
		
		
		// The key is matched exactly as spelled here, and a match at position 0 is ignored.
		int indTexIn = Utility.find(sss, "tertureInside");
		if (indTexIn > 0) {
			String[] pars2 = makePars(sss[indTexIn]);
			Utility.newTexture(pars2[1]);
			colorMaterialCullAniso(sss,"Inside");
			if (pars2.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(pars2[6]), MakeDisplayList.isTextureMatrix);

			if (pars2.length >= 6)
				GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, fl(pars2[2]),
						fl(pars2[3]), fl(pars2[4]), fl(pars2[5]));
			else
				GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, 0, 1, 0, 1);
			Utility.endTexture();
		} else {
			colorMaterialCullAniso(sss,"Inside");			
			GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, 0, 1, 0, 1);
		}
		
		int indTexUp = Utility.find(sss, "textureUp");
		if (indTexUp >= 0) {
			String[] parss = makePars(sss[indTexUp]);
			Utility.newTexture(parss[1]);
			colorMaterialCullAniso(sss,"Up");
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, fl(parss[2]), fl(parss[3]),
						fl(parss[4]), fl(parss[5]));
			else
				GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, 0, 1, 0, 1);
			Utility.endTexture();
		}

		else {
			
			colorMaterialCullAniso(sss,"Up");
			GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, 0, 1, 0, 1);
		}
		
		int indTexDo = Utility.find(sss, "textureDown");
		if (indTexDo >= 0) {
			String[] parss = makePars(sss[indTexDo]);
			
			colorMaterialCullAniso(sss,"Down");
			Utility.newTexture(parss[1]);
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, fl(parss[2]),
						fl(parss[3]), fl(parss[4]), fl(parss[5]));
			else
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, 0, 1, 0, 1);
			Utility.endTexture();
		} else {
			colorMaterialCullAniso(sss,"Down");			
			GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, 0, 1, 0, 1);
		}
		resetEnvironment();
		TextureUnit.clear();
		return index;
	}

	// --------------------------
	/**
	 * makes a pipe: outside, inside, top and bottom
	 * 
	 * @param sss
	 *            Parameters
	 * @return index of the display list
	 */

	public static int startPipexx(String[] sss) {
		// The list is opened before any check, so an early return still returns an open, empty
		// list.
		int index = start(sss);
		int indSize = Utility.find(sss, "size");
		if (indSize <= 0)
			return index;
		String[] pars = makePars(sss[indSize]);
		if (pars.length < 11) {
			 error(0, "pipe size requires 10 parameters radiusUpX, radiusUpZ, radiusDownX, radiusDownZ, radiusUpInX, radiusUpInZ, radiusDownInX, radiusDownInZ, height, corners");
			return index;
		}
		float radiusUp = fl(pars[1]);
		float radiusUpz = fl(pars[2]);
		float radiusDown = fl(pars[3]);
		float radiusDownz = fl(pars[4]);
		float radiusUpIn = fl(pars[5]);
		float radiusUpzIn = fl(pars[6]);
		float radiusDownIn = fl(pars[7]);
		float radiusDownzIn = fl(pars[8]);
		float height = fl(pars[9]);
		int corners = in(pars[10]);

		if (MakeDisplayList.indexTexture0 > 0) {
			String[] pars2 = makePars(sss[MakeDisplayList.indexTexture0]);
			if (pars2.length >= 6)
				GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, fl(pars2[2]),
						fl(pars2[3]), fl(pars2[4]), fl(pars2[5]));
			else
				GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, 0, 1, 0, 1);
		} else
			GraphicObjects.coneSide(radiusUp, radiusUpz, radiusDown, radiusDownz, height, corners, 0, 0, 1, 0, 1);

		int indTexIn = Utility.find(sss, "tertureInside");
		if (indTexIn > 0) {
			String[] pars2 = makePars(sss[indTexIn]);
			Utility.newTexture(pars2[1]);
			if (pars2.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(pars2[6]), MakeDisplayList.isTextureMatrix);

			if (pars2.length >= 6)
				GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, fl(pars2[2]),
						fl(pars2[3]), fl(pars2[4]), fl(pars2[5]));
			else
				GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, 0, 1, 0, 1);
		} else
			GraphicObjects.coneInside(radiusUpIn, radiusUpzIn, radiusDownIn, radiusDownzIn, height, corners, 0, 0, 1, 0, 1);

		int indTexUp = Utility.find(sss, "textureUp");
		if (indTexUp >= 0) {
			String[] parss = makePars(sss[indTexUp]);
			Utility.newTexture(parss[1]);
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, fl(parss[2]), fl(parss[3]),
						fl(parss[4]), fl(parss[5]));
			else
				GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, 0, 1, 0, 1);
		}

		else
			GraphicObjects.ellipse(radiusUp, radiusUpz, radiusUpIn, radiusUpzIn, height, corners, 0, 0, 1, 0, 1);

		int indTexDo = Utility.find(sss, "textureDown");
		if (indTexDo >= 0) {
			String[] parss = makePars(sss[indTexDo]);
			Utility.newTexture(parss[1]);
			if (parss.length >= 7)
				MakeDisplayList.isTextureMatrix = Utility.turnTexture(fl(parss[6]), MakeDisplayList.isTextureMatrix);

			if (parss.length >= 6)
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, fl(parss[2]),
						fl(parss[3]), fl(parss[4]), fl(parss[5]));
			else
				GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, 0, 1, 0, 1);
		} else
			GraphicObjects.ellipseInvers(radiusDown, radiusDownz, radiusDownIn, radiusDownzIn, 0, corners, 0, 0, 1, 0, 1);
		resetEnvironment();
		return index;
	}

	// --------------------------
	/**
	 * makes a ellipse outside and inside
	 * 
	 * @param sss
	 *            Parameters
	 * @return index of the display list
	 */

	public static int startEllipse2(String[] sss) {
		int index = start(sss);
		int indSize = Utility.find(sss, "size");
		if (indSize <= 0)
			return index;

		String[] pars = makePars(sss[indSize]);

		// size needs at least two values, since pars[1] and pars[2] are read unconditionally.
		float radiusX = fl(pars[1]);
		float radiusInsideX = 0;
		float radiusY = fl(pars[2]);
		float radiusInsideY = 0;
		if (pars.length >= 5) {
			radiusInsideX = fl(pars[3]);
			radiusInsideY = fl(pars[4]);
		}

		// Three values leave corners at 10; four take corners from pars[3]; five add inside radii;
		// six add both inside radii and corners.
		int corners = 10;
		if (pars.length >= 6)
			corners = in(pars[5]);
		else if ((pars.length) == 4)
			corners = in(pars[3]);

		GraphicObjects.ellipse(radiusX, radiusY, radiusInsideX, radiusInsideY, corners, 0);
		resetEnvironment();
		return index;
	}

	// --------------------------
	/**
	 * makes a sphere
	 * 
	 * @param sss
	 *            Parameters
	 * @return index of the display list
	 */
	
	public static int startSphere(String[] sss) {
		int index = start(sss);

		// evaluate size
		float x = 1, y = 1, z = 1;
		int stages = 10;
		int corners = 10;

		int indSize = Utility.find(sss, "size");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 6) {
				x = fl(pars[1]);
				y = fl(pars[2]);
				z = fl(pars[3]);
				stages = in(pars[4]);
				corners = in(pars[5]);
			} else if (pars.length >= 4) {
				x = fl(pars[1]);
				y = fl(pars[2]);
				z = fl(pars[3]);
			} else if (pars.length >= 2) {
				// A single value scales the sphere equally on all three axes.
				x = fl(pars[1]);
				y = fl(pars[1]);
				z = fl(pars[1]);
			}

		}

		// steps is read after size, so it overrides stages and corners given there; steps 20 sets
		// both to 20.
		indSize = Utility.find(sss, "steps");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 3) {
				stages = in(pars[1]);
				corners = in(pars[2]);
			} else if (pars.length >= 2)
				stages = corners = in(pars[1]);
		}

		GraphicObjects.sphere(x, y, z, stages, corners);
		resetEnvironment();
		return index;
	}

	public static int makeGear(String[] sss) {

		// The returned index is discarded; the list index returned by this method comes from
		// Gear.makeGear.
		setTextureUnitsAndDisplaylist(0, sss, "", 1);
		
		// The local in does not hide the method in(), because Java keeps variables and methods in
		// separate namespaces.
		float in = 0.5f;
		float out = 1f;
		float heightIn = 0.2f;
		float heightOut = 0.1f;
		float a = 0.2f, b = 0.2f, c = 0.2f, e = 0.2f;
		float heightOut2 = heightOut;
		float alpha = 0.2f, beta = 0.2f, gamma = 0.2f;
		int number_corners_per_tooth = 5;
		int number_teeth = 10;
		

		int indSize = Utility.find(sss, "size");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			// Five entries give in, out, heightIn and heightOut; four give in, out and one height
			// for all; three give out and a height with in set to 0.
			if (pars.length >= 5) {
				in = fl(pars[1]);
				out = fl(pars[2]);
				heightIn = fl(pars[3]);
				heightOut2 = heightOut = fl(pars[4]);
			} else if (pars.length >= 4) {
				in = fl(pars[1]);
				out = fl(pars[2]);
				heightOut2 = heightOut = heightIn = fl(pars[3]);
			} else if (pars.length >= 3) {
				in = 0f;
				out = fl(pars[1]);
				heightOut2 = heightOut = heightIn = fl(pars[2]);
			}

		}

		indSize = Utility.find(sss, "teeth");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 2) {
				number_teeth = in(pars[1]);
			}
		}
		indSize = Utility.find(sss, "sidesPerTooth");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 2) {
				number_corners_per_tooth = in(pars[1]);
			}
		}

		indSize = Utility.find(sss, "toothWidth");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 4) {
				alpha = fl(pars[1]);
				beta = fl(pars[2]);
				gamma = fl(pars[3]);
			}
		}
		indSize = Utility.find(sss, "toothHeight");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 3) {
				// The toothHeight line is read after size, so it overrides the heightOut and
				// heightOut2 taken from size; the radius above uses this final heightOut.
				heightOut = fl(pars[1]);
				heightOut2 = fl(pars[2]);
			}
		}
		indSize = Utility.find(sss, "toothDepth");
		if (indSize > 0) {
			String[] pars = makePars(sss[indSize]);
			if (pars.length >= 5) {
				a = fl(pars[1]);
				b = fl(pars[2]);
				c = fl(pars[3]);
				e = fl(pars[4]);
			}
		}

		// side flags: out = 1, front = 2, back = 4, in = 8
		int direction = 1;
		indSize = Utility.find(sss, "side");
		if (indSize > 0) {
			// Once a side line exists, only the words listed in it count; unknown words are
			// ignored, and a side line without any known word leaves direction at 0.
			direction = 0;
			String[] pars = makePars(sss[indSize]);
			for (int ipars = 1; ipars < pars.length; ipars++) {
				String par = pars[ipars];
				if (par.equalsIgnoreCase("out"))
					direction |= 1;

				if (par.equalsIgnoreCase("in"))
					direction |= 8;

				if (par.equalsIgnoreCase("back"))
					direction |= 4;

				if (par.equalsIgnoreCase("front"))
					direction |= 2;
			}
		}


		int indcol = Utility.find(sss, "color");
		if (indcol > 0) {
			String[] pars = makePars(sss[indcol]);
			if (pars.length >= 7) {
				float[]ccc  = {fl(pars[1]), fl(pars[2]), fl(pars[3]), 1f};
				// Gear colours and materials are static fields that are only assigned when their
				// line is present, so a gear without them keeps the values left by the previous
				// gear.
				Gear.color = ccc;
				float[]cc  = {fl(pars[4]), fl(pars[5]), fl(pars[6]), 1f};
				Gear.colorT = cc;
			} else if (pars.length >= 4) {
				float[]ccc  = {fl(pars[1]), fl(pars[2]), fl(pars[3]), 1f};
				Gear.color = ccc;
			}

			else
				 error(
						0,
						"gear color requires 3 or 6 parameters r g b r g b");        
		}

  indcol = Utility.find(sss, "ambient");

			  if (indcol	  >0){ 
		  String[] pars = 
		  makePars	  (sss[indcol]); if (pars.length>= 7){
			 float	 []ccc  = {fl(pars[1]),fl(pars[2]),fl(pars[3]),1f};
		  Gear.ambient = ccc; 
		  float []cc  ={fl(pars[4]),fl(pars[5]),fl(pars[6]), 1f};
          Gear.ambientT = cc; 
            }
			  else if (pars.length>=4){ 
				  float [] ccc =  {fl(pars[1]),fl(pars[2]),fl(pars[3]),1f};
		  Gear.ambient = ccc;
		  // With only three values the same array object is stored as both ambient and ambientT.
		  Gear.ambientT = ccc;
				  } else 
		  error(0, "gear ambient requires 3 or 6 parameters r g b r g b"); }

  indcol = Utility.find(sss, "diffuse");
if (indcol>0){ String[] pars = makePars(sss[indcol]); if
		  		  (pars.length>= 7){ float [] ccc =
		  {fl(pars[1]),fl(pars[2]),fl(pars[3]),1f}; Gear.diffuse = ccc; float
		  		  [] cc = {fl(pars[4]),fl(pars[5]),fl(pars[6]),1f}; 
		  		  Gear.diffuseT     = cc; } else if (pars.length>=4){
		  		  	  float [] ccc =   {fl(pars[1]),fl(pars[2]),fl(pars[3]),1f};
		  			  Gear.diffuse = ccc; Gear.diffuseT = ccc; } else
		  			  error(0, "gear diffuse requires 3 or 6 parameters r g b r g b");
		  			  }
		  			  
		  			  indcol = Utility.find(sss, "specular"); if (indcol>0){ 
		  				  String[] pars = makePars(sss[indcol]); 
		  				  
		  				  if (pars.length>= 7){
		  					  float[] ccc = {fl(pars[1]), fl(pars[2]), fl(pars[3]), 1f};  
		  					  Gear.specular= ccc; 
		  					  float[] cc = {fl(pars[4]), fl(pars[5]), fl(pars[6]), 1f}; 
		  					  Gear.specularT = cc; } 
		  				  else if (pars.length>= 4){ 
		  					  float[] ccc= {fl(pars[1]), fl(pars[2]), fl(pars[3]), 1f}; 
		  					  Gear.specular    = ccc;
		  					  Gear.specularT  = ccc; } else 
		  					  error(0, "gear specular requires 3 or 6 parameters r g b r g b"); 
		  					  }

		    // The push and pop keep any matrix change made while building the gear from reaching
		    // later drawing.
		    Utility.glPushMatrix();
		    // The radius handed to Gear.makeGear is out minus half of heightOut, so with out = 1
		    // and heightOut = 0.1 the gear is built at radius 0.95.
		    int index    = Gear.makeGear((out - heightOut/2), in, number_teeth, a, b, c, heightIn, e, heightOut, heightOut2,
	                     alpha, beta, gamma, number_corners_per_tooth, direction);
		   Utility.glPopMatrix();

		    return index;
	}

	/**
	 * 
	 * displaylist gear is already created by MakeDisplaylist.makeGear(sss) the
	 * call of this program is : 
	 * - PushMatrix()
	 * - glCallList(indexObject)
	 * - PopMatrix
	 * 
	 * @param sss
	 *            String lines in parameter file
	 * @return index of the display list
	 */
	public static int startGear(String[] sss, int indexObject) {
		// The gear list built by makeGear is called from within a new list; the push and pop keep
		// the called list's transformations local.
		int index = start(sss);
		Utility.glPushMatrix();
		
		    glCallList(indexObject);		  						
		
		Utility.glPopMatrix();	    
		resetEnvironment();
		return index;

	}

}
