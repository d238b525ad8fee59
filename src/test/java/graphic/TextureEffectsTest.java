package graphic;

import static graphic.Program.at;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Textures and image effects: texture lines, maketexture, camera, mirror, shadow, bump map. */
class TextureEffectsTest {
	static String dir;

	/** Images made for the scripts: four coloured quadrants (also as a BMP), a solid colour, two sets of cube faces, a normal map. */
	@BeforeAll
	static void images() throws Exception {
		dir = Files.createTempDirectory("textures").toString() + "/";
		BufferedImage quad = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = quad.createGraphics();
		int[] colours = { 0xff0000, 0x00ff00, 0x0000ff, 0xffffff };
		for (int i = 0; i < 4; i++) {
			g.setColor(new Color(colours[i]));
			g.fillRect(i % 2 * 32, i / 2 * 32, 32, 32);
		}
		write(quad, "quad.png");
		write(solid(0x804080), "solid.png");
		write(solid(0xffffff), "white.png");
		String[] faces = { "positive_x", "negative_x", "positive_y", "negative_y", "positive_z", "negative_z" };
		for (int i = 0; i < 6; i++) {
			write(solid(i == 4 ? 0x0000ff : 0xff00ff), "sky_" + faces[i] + ".png");
			write(solid(0x00ff00), "sea_" + faces[i] + ".png");
		}
		// a 32-bit BMP with bit fields, which is read as TYPE_INT_RGB
		ImageWriter bmp = ImageIO.getImageWritersByFormatName("bmp").next();
		ImageWriteParam param = bmp.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionType("BI_BITFIELDS");
		try (ImageOutputStream out = ImageIO.createImageOutputStream(new File(dir + "quad.bmp"))) {
			bmp.setOutput(out);
			bmp.write(null, new IIOImage(quad, null, null), param);
		}
		// a 32-bit BMP with an alpha mask (V4 header), which is read as TYPE_INT_ARGB: red left, blue right
		ByteBuffer b = ByteBuffer.allocate(122 + 16 * 16 * 4).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) 'B').put((byte) 'M').putInt(b.capacity()).putInt(0).putInt(122);
		b.putInt(108).putInt(16).putInt(16).putShort((short) 1).putShort((short) 32).putInt(3).putInt(16 * 16 * 4).putLong(0).putLong(0);
		b.putInt(0xff0000).putInt(0xff00).putInt(0xff).putInt(0xff000000).putInt(0x73524742).position(122);
		for (int i = 0; i < 16 * 16; i++)
			b.putInt(i % 16 < 8 ? 0xffff0000 : 0xff0000ff);
		Files.write(new File(dir + "argb.bmp").toPath(), b.array());
		// a 16-bit PNG, which is read as TYPE_CUSTOM
		ColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false, Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
		BufferedImage deep = new BufferedImage(cm, cm.createCompatibleWritableRaster(16, 16), false, null);
		deep.createGraphics().drawImage(solid(0x00ff00), 0, 0, null);
		write(deep, "deep.png");
		BufferedImage normals = solid(0x8080ff);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				if (x % 8 < 4)
					normals.setRGB(x, y, 0xfa80a0);	// tilted towards +x
		write(normals, "stripes.png");
	}

	static BufferedImage solid(int rgb) {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				img.setRGB(x, y, rgb);
		return img;
	}

	static void write(BufferedImage img, String name) throws Exception {
		ImageIO.write(img, "png", new File(dir + name));
	}

	static final String BLACK = "< lightmodel\nclearcolor 0 0 0\n>\n";

	static String board(float x, float y, String lines) {
		return "< board\nsize 4 0.1 4\nrotate 90 x\ntranslate " + x + " " + y + " 0\n" + lines + "\n>\n";
	}

	static void near(int expected, int actual) {
		assertTrue(Program.near(expected, actual, 24), String.format("expected %06x, found %06x", expected, actual));
	}

	@Test
	void textureLinesPutImagesOnObjects() throws Exception {
		Program.load(BLACK + board(-6, 3, "texture " + dir + "quad.png")
				+ board(0, 3, "texture " + dir + "quad.png\ntextureMatrix 2\nclampToBorder s t\nbordercolor 0 1 1")
				+ board(6, 3, "texture " + dir + "quad.png")
				+ board(-6, -3, "texture " + dir + "solid.png\ncolor 0.25 0.25 0.25\nadd")
				+ board(0, -3, "texture " + dir + "quad.png 0 1 0 1 90\nrepeat s t")
				+ "< cube\nsize 4 4 4\ntranslate 6 -3 0\ncubeTexture " + dir + "sky.png\nreflectionmap s t r\n>\n"
				+ board(0, 7, "texture " + dir + "nothere.png"));
		int[] frame = Program.pixels();
		// the image once over the board, its top left in the board's top left
		near(0xff0000, at(frame, -7, 4, 0));
		near(0x00ff00, at(frame, -5, 4, 0));
		near(0x0000ff, at(frame, -7, 2, 0));
		near(0xffffff, at(frame, -5, 2, 0));
		// texture matrix 2: the image in the top left quarter, the border colour elsewhere
		near(0xff0000, at(frame, -1.5, 4.5, 0));
		near(0x00ffff, at(frame, 1, 2, 0));
		// the matrix of the board before does not reach this one
		near(0x00ff00, at(frame, 7, 4, 0));
		near(0xffffff, at(frame, 7, 2, 0));
		near(0xc080c0, at(frame, -6, -3, 0));	// add: texture plus colour
		near(0x00ff00, at(frame, -1, -2, 0));	// turned by 90 degrees
		near(0x0000ff, at(frame, 6, -3, 2));	// reflected towards +z
		assertTrue(Program.printed.contains("image not found: " + dir + "nothere.png"), Program.printed);
		File sub = File.createTempFile("sub", ".gl");
		Files.writeString(sub.toPath(), board(0, 0, "texture tex"));
		Program.load(BLACK + "< function " + sub + "\ntex " + dir + "solid.png\n>\n");
		near(0x804080, at(Program.pixels(), 0, 0, 0));	// a parameter that is no number stays text
		// each cube texture keeps its own faces; a BMP read as TYPE_INT_RGB shows its colours
		Program.load(BLACK + "< cube\nsize 4 4 4\ntranslate -6 0 0\ncubeTexture " + dir + "sky.png\nreflectionmap s t r\n>\n"
				+ "< cube\nsize 4 4 4\ncubeTexture " + dir + "sea.png\nreflectionmap s t r\n>\n" + board(6, 0, "texture " + dir + "quad.bmp")
				+ board(6, -5, "texture " + dir + "argb.bmp") + board(-6, -5, "texture " + dir + "deep.png"));
		frame = Program.pixels();
		near(0x0000ff, at(frame, -6, 0, 2));
		near(0x00ff00, at(frame, 0, 0, 2));
		near(0xff0000, at(frame, 5, 1, 0));
		near(0x00ff00, at(frame, 7, 1, 0));
		near(0x0000ff, at(frame, 5, -1, 0));
		near(0xff0000, at(frame, 5, -5, 0));	// TYPE_INT_ARGB, red and blue not swapped
		near(0x0000ff, at(frame, 7, -5, 0));
		near(0x00ff00, at(frame, -6, -5, 0));	// a 16-bit PNG is drawn into an RGB image
	}

	@Test
	void makeTextureWritesAnImageThatATextureLineUses() throws Exception {
		new File(dir + "made.png").delete();
		Program.load(BLACK + "< maketexture\nreadImage " + dir + "quad.png 64 64\nrotate 90 32 32\nwriteImage " + dir
				+ "made.png\n>\n< maketexture\ntranslate 1 1\n>\n< maketexture\nreadImage " + dir + "quad.png 320 320\noctomap\n>\n"
				+ board(0, 0, "texture " + dir + "made.png"));
		assertTrue(new File(dir + "made.png").exists());
		int[] frame = Program.pixels();
		near(0x0000ff, at(frame, -1, 1, 0));	// turned clockwise: blue comes to the top left
		near(0xff0000, at(frame, 1, 1, 0));
		near(0x00ff00, at(frame, 1, -1, 0));
		assertTrue(Program.printed.contains("maketexture: no image read before translate 1 1"), Program.printed);
	}

	@Test
	void cameraRendersItsViewIntoItsTexture() throws Exception {
		Program.load(BLACK + "< camera\ntexture cam1\nlookAt 0 0 -10 0 0 -10\nviewport 256 256\nframerate 50\n>\n"
				+ "< camera\ntexture\n>\n< cube\nsize 2 2 2\ntranslate 0 0 -10\ncolor 1 1 0\n>\n"
				+ board(-6, 3, "texture cam1") + "< board\nsize 8 0.1 8\nrotate 90 x\ntranslate -10 -7 0\ncolor 1 0 0\n>\n");
		Program.frames(3);
		int[] frame = Program.pixels();
		near(0xffff00, at(frame, -6, 3, 0));	// the cube in the middle of the camera's view
		near(0x000000, at(frame, -7.5, 4.5, 0));	// not the red of the last frame's lower left
		assertTrue(Program.printed.contains("camera texture requires 1 parameter texture name"), Program.printed);
	}

	@Test
	void mirrorShowsTheSceneInItsFrame() throws Exception {
		String cube = "< cube\nsize 1 1 1\ntranslate 0 3.5 3\ncolor 0 1 0\n>\n";
		String mirror = "< mirror\nsize 10 8 0.5\ntranslate 0 0 -5\ncolor 1 0 0\nviewport 256 256\nrotate 0\n>\n";
		Program.load(BLACK + cube);
		near(0x000000, at(Program.pixels(), 0, 3.5, -13));
		Program.load(BLACK + mirror + cube);
		int[] frame = Program.pixels();
		near(0x00ff00, at(frame, 0, 3.5, -13));	// the cube seen behind the mirror
		near(0x00ff00, at(frame, 0, 3.5, 3));
		near(0xff0000, at(frame, 5.25, 0, -5));	// the frame
		assertTrue(Program.printed.contains("mirror rotate requires"), Program.printed);
		Program.load(BLACK + mirror + "< light 0\nposition 0 0 30\n>\n< sphere\nsize 1.5\ntranslate -8 5 0\nmaterial 1 0 0\n>\n");
		near(0xff0000, at(Program.pixels(), -8, 5, 1.5));	// still lit after the mirror, not white
	}

	static final String SHADOW_SCENE = "< lightmodel\nclearcolor 0 0 0\nambient 0.2 0.2 0.2\n>\n"
			+ "< light 0\nposition 0 10 0 1\n>\n< board\nsize 16 0.2 16\ntranslate 0 -3 0\nmaterial 1 1 1\n>\n"
			+ "< cube\nsize 3 3 3\ntranslate 0 1 0\nmaterial 1 0 0\n>\n";

	@Test
	void shadowMapDarkensWhatTheLightDoesNotReach() throws Exception {
		for (String fbo : new String[] { "true", "false" }) {
			Program.load("< shadow\nmap\nfbo " + fbo + "\nup 0 0 1\nlight 0\nfactor 1.5 4000\nsize\n>\n" + SHADOW_SCENE);
			int[] frame = Program.pixels();
			assertTrue((at(frame, 4, -2.9, 0) & 255) > 200, "lit floor, fbo " + fbo);
			assertTrue((at(frame, 0, -2.9, 0) & 255) < 80, "shadow under the cube, fbo " + fbo);
			assertTrue(Program.printed.contains("shadow size requires 1 parameter 2^n"), Program.printed);
		}
	}

	@Test
	void shadowShaderSeesTheDepthPassOnlyWhileTheMapIsDrawn() throws Exception {
		String shader = "< vertexShader sh\nstartProgram\nvoid main() { gl_Position = ftransform(); }\n>\n"
				+ "< fragmentShader sh\nuniform regenerateshadowmap\nstartProgram\nuniform float regenerateshadowmap;\n"
				+ "void main() { gl_FragColor = regenerateshadowmap > 0.5 ? vec4(1.0, 0.0, 0.0, 1.0) : vec4(0.0, 1.0, 0.0, 1.0); }\n>\n"
				+ "< cube\nsize 4 4 4\nshader sh\n>\n";
		for (String fbo : new String[] { "true", "false" }) {
			Program.load(BLACK + "< shadow\nmap\nfbo " + fbo + "\nshadowWithShader true\n>\n" + shader);
			near(0x00ff00, at(Program.pixels(), 0, 0, 2));
		}
		Program.load(BLACK + "< shadow\nfrom 1 2 3\n>\n" + shader);
		assertTrue(Program.printed.contains("shadow map not defined. insert Parameter map"), Program.printed);
	}

	@Test
	void bumpMapLightsItsRectangleThroughTheNormalMap() throws Exception {
		File calls = File.createTempFile("bump", ".txt");
		Program.load(BLACK + "< light 0\nposition 0 0 10 1\n>\n< output true\nfile " + calls + "\n>\n< bumpmap polygon\nnormalMap " + dir
				+ "stripes.png\ncolorMap " + dir + "white.png\nsize 6 6\ncombine nothing\n>\n< output false\nfile data/output.txt\n>\n");
		int[] frame = Program.pixels();
		// stripes whose normals lean towards +x, then flat ones, twice over
		int tilted1 = at(frame, -2.25, 0, 0) & 255, flat1 = at(frame, -0.75, 0, 0) & 255;
		int tilted2 = at(frame, 0.75, 0, 0) & 255, flat2 = at(frame, 2.25, 0, 0) & 255;
		assertTrue(flat1 > 200 && flat2 > 200 && tilted1 < flat1 - 50 && tilted2 < tilted1, tilted1 + " " + flat1 + " " + tilted2 + " " + flat2);
		assertTrue(Program.printed.contains("bumpmap combine requires a combine function"), Program.printed);
		// the light cube map is bound as a cube map when it is made and again when it is drawn
		assertEquals(2, Files.readString(calls.toPath()).split("glBindTexture\\(GL.GL_TEXTURE_CUBE_MAP,").length - 1);
	}
}
