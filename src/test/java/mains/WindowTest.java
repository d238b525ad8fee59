/*
 * Exercises the running viewer window end to end. Each test loads a script with Program.load,
 * drives the Swing controls or canvas on the event thread, waits for frames to be drawn, and then
 * checks the pixels read back or the state held in Main's static fields. The window, renderer and
 * canvas are shared through Main, so each test changes state that the next test sees. The test
 * treats frame[0] and frame[1] of a captured frame as its width and height.
 */
package mains;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import graphic.Program;
import graphic.Utility;

/** The window's jobs: start, Load, Reload, Fullscreen, Light, speed and frame rate, Exit. */
class WindowTest {
	/**
	 * A black clear colour, then a red 4 by 4 by 4 cube, which is expected to cover the centre of
	 * the frame.
	 */
	static final String RED_CUBE = "< lightmodel\nclearcolor 0 0 0\n>\n< cube\nsize 4 4 4\ncolor 1 0 0\n>\n";

	@Test
	void startDrawsTheScriptAndLoadReplacesIt() throws Exception {
		Program.load(RED_CUBE);
		int[] frame = Program.pixels();
		assertTrue(Program.near(Program.pixel(frame, frame[0] / 2, frame[1] / 2), 0xff0000, 8));
		Program.load(RED_CUBE.replace("color 1 0 0", "color 0 0 1"));
		frame = Program.pixels();
		assertTrue(Program.near(Program.pixel(frame, frame[0] / 2, frame[1] / 2), 0x0000ff, 8));
		// No red pixel may remain, so a load replaces the earlier cube rather than adding a second
		// one.
		assertEquals(0, Program.count(frame, 0xff0000, 8));
	}

	@Test
	void loadDropsTheLightingAndBlendingOfTheScriptBefore() throws Exception {
		// This script turns on light 0 and blending; the next load must turn both off again.
		Program.load("< light 0\nposition 0 0 10\n>\n< blend\n>\n" + RED_CUBE);
		Program.load("< points\nsize 40\ncolor 1 0 0\nvertex 0 0 0 0 0 0\n>\n< board\nsize 2 0.1 2\nrotate 90 x\n"
				+ "color 0 1 0\nparticle 1 1 0\nposition 3 0 0\n>\n< arrow\ncolor 0 0 1\narrow -3 0 0 -4 1 0\n>\n");
		int[] frame = Program.pixels();
		// Lit points would be shaded away from pure red, so more than 100 red pixels means
		// lighting is off.
		assertTrue(Program.count(frame, 0xff0000, 8) > 100, "unlit red points");
		assertTrue(Program.count(frame, 0x00ff00, 8) > 100, "unblended green particle");
	}

	@Test
	void reloadReadsTheSameFileAgain() throws Exception {
		File f = File.createTempFile("reload", ".gl");
		Files.writeString(f.toPath(), RED_CUBE);
		Program.load(f);
		// The file changes on disk after it was loaded, so only a fresh read can turn the centre
		// green.
		Files.writeString(f.toPath(), RED_CUBE.replace("color 1 0 0", "color 0 1 0"));
		// Leaving fullscreen is expected to read the file again, as the Reload job does.
		SwingUtilities.invokeAndWait(() -> Communicator.setFullScreen(false));
		Program.frames(3);
		int[] frame = Program.pixels();
		assertTrue(Program.near(Program.pixel(frame, frame[0] / 2, frame[1] / 2), 0x00ff00, 8));
	}

	@Test
	void speedSliderSlowsTheFramesAndTheFramerateFieldShowsThem() throws Exception {
		Program.load(RED_CUBE);
		long t = System.nanoTime();
		Program.frames(10);
		double fast = (System.nanoTime() - t) / 1e9;
		// At speed 100, ten frames must take over 0.9 s, about 90 ms or more a frame.
		SwingUtilities.invokeAndWait(() -> slider().setValue(100));
		t = System.nanoTime();
		Program.frames(10);
		double slow = (System.nanoTime() - t) / 1e9;
		// The slider goes back to 0 before the assert, so a failure still leaves full speed for
		// later tests.
		SwingUtilities.invokeAndWait(() -> slider().setValue(0));
		assertTrue(slow > 0.9 && slow > fast, fast + " " + slow);
		Thread.sleep(1200);
		Program.frames(2);
		// An empty task on the event thread lets pending Swing updates of the frame-rate field
		// finish first.
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(Double.parseDouble(Main.windowFrame.jTextFieldSpeed.getText()) > 0);
	}

	@Test
	void fullscreenAndWindowRebuildTheFrameAndKeepDrawing() throws Exception {
		Program.load(RED_CUBE);
		WindowFrame before = Main.windowFrame;
		SwingUtilities.invokeAndWait(() -> button("Fullscreen").doClick());
		Program.frames(3);
		// Fullscreen builds a new WindowFrame, and the button then reads "Window".
		assertNotSame(before, Main.windowFrame);
		assertEquals("Window", button("Window").getText());
		int[] frame = Program.pixels();
		assertTrue(Program.near(Program.pixel(frame, frame[0] / 2, frame[1] / 2), 0xff0000, 8));
		SwingUtilities.invokeAndWait(() -> button("Window").doClick());
		Program.frames(3);
		assertEquals(800, Main.windowFrame.getWidth());
	}

	static final String LIT_SPHERE = "< lightmodel\nclearcolor 0 0 0\n>\n< light 0\nposition 0 0 10\n>\n"
			+ "< sphere\nsize 5\nsteps 32 32\nmaterial 1 1 1\n>\n";

	@Test
	void dragTurnsTheViewOrInLightModeMovesLightZero() throws Exception {
		Program.load(LIT_SPHERE);
		int[] frame = Program.pixels();
		int w = frame[0], h = frame[1];
		// Light 0 sits on the view axis, so points at w/10 left and right of centre match within
		// 4.
		assertTrue(Program.near(Program.pixel(frame, w / 2 + w / 10, h / 2), Program.pixel(frame, w / 2 - w / 10, h / 2), 4));
		SwingUtilities.invokeAndWait(() -> button("Light").doClick());
		assertTrue(Utility.isLighting());
		drag(200);
		frame = Program.pixels();
		// After the drag the blue channel on the right must exceed the left one by more than 20.
		assertTrue((Program.pixel(frame, w / 2 + w / 10, h / 2) & 255) > (Program.pixel(frame, w / 2 - w / 10, h / 2) & 255) + 20,
				"light moved right");
		SwingUtilities.invokeAndWait(() -> button("Coordinates").doClick());
		// The clone keeps the old position even if the renderer changes the array in place.
		float[] eye = Main.renderer.cameraPosition.clone();
		drag(200);
		assertNotEquals(eye[0], Main.renderer.cameraPosition[0]);
		// The camera orbits the y axis, keeping its distance of 20 in the x-z plane.
		assertEquals(20, Math.hypot(Main.renderer.cameraPosition[0], Main.renderer.cameraPosition[2]), 0.01);
	}

	/**
	 * Presses at (100, 100), drags dx pixels right at the same height, then waits two frames so
	 * the result is drawn.
	 */
	static void drag(int dx) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Main.canvas.dispatchEvent(new MouseEvent(Main.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false));
			Main.canvas.dispatchEvent(new MouseEvent(Main.canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, 100 + dx, 100, 1, false));
		});
		Program.frames(2);
	}

	/**
	 * Searches only the second child of the content pane and returns its first JSlider.
	 */
	static JSlider slider() {
		for (Component c : ((Container) Main.windowFrame.getContentPane().getComponent(1)).getComponents())
			if (c instanceof JSlider)
				return (JSlider) c;
		throw new AssertionError("no slider");
	}

	/**
	 * Buttons are found by their current label, so after Fullscreen the same button is found as
	 * "Window".
	 */
	static AbstractButton button(String text) {
		for (Component c : ((Container) Main.windowFrame.getContentPane().getComponent(1)).getComponents())
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
		throw new AssertionError("no button " + text);
	}

	@Test
	void exitSavesTheScriptPath() throws Exception {
		Program.load(RED_CUBE);
		Utility.initOutput();
		// The file initGLSourcerer.txt in the working directory must hold the loaded script's
		// path, compared after trimming.
		assertEquals(Utility.getStandardInput(), Files.readString(new File("initGLSourcerer.txt").toPath()).trim());
	}
}
