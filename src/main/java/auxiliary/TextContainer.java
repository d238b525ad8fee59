/*
 * Draws one fixed string in a set colour, font and pixel position on every draw call. The
 * constructor builds the TextRenderer once, calls addToExecuteList, and prints equivalent Java
 * source through Utility.out.
 */
package auxiliary;

import com.sun.opengl.util.j2d.TextRenderer;

import graphic.Utility;

import java.awt.Font;

import javax.media.opengl.GLAutoDrawable;

public class TextContainer extends ExecuteList {

	int x;
	int y;
	float red;
	float green;
	float blue;
	float alpha;
	String font;
	int type;
	int size;

	String text;

	TextRenderer textRenderer;

	public TextContainer(int x, int y, float red, float green, float blue, float alpha, String font, int type, int size, String text) {
		this.x = x;
		this.y = y;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		this.font = font;
		this.type = type;
		this.size = size;
		this.text = text;
		textRenderer = new TextRenderer(new Font(font, type, size));
		addToExecuteList();

		// Echoes, as source text, the same calls draw makes, with this object's font, colour, text
		// and position filled in as literals.
		Utility.out("{ TextRenderer textRenderer = new TextRenderer(new Font(" + font + ", " + type + ", " + size + "));");
		Utility.out("  textRenderer.beginRendering(gLDrawable.getWidth(), gLDrawable.getHeight());");
		Utility.out("  textRenderer.setColor(" + red + "f, " + green + "f, " + blue + "f, " + alpha + "f);");
		Utility.out("  textRenderer.draw(\"" + text + "\", " + x + ", " + y + ");");
		Utility.out("  textRenderer.endRendering(); }");
	}

	@Override
	public void draw(GLAutoDrawable gLDrawable) {
		// The drawable's current width and height are read on each call, so x and y stay pixel
		// coordinates of the window, counted from its lower left, even after a resize.
		textRenderer.beginRendering(gLDrawable.getWidth(), gLDrawable.getHeight());
		textRenderer.setColor(red, green, blue, alpha);
		textRenderer.draw(text, x, y);
		textRenderer.endRendering();
	}
}
