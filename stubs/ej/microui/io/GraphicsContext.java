/*
 * Stand-in for ej.microui.io.GraphicsContext of the device UI runtime, which can't be had: only the
 * members this project calls.
 */
package ej.microui.io;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws into a region of the screen.
 */
public class GraphicsContext {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final Graphics2D g;

	GraphicsContext(BufferedImage screen, int x, int y, int width, int height) {
		g = screen.createGraphics();
		g.translate(x, y);
		g.clipRect(0, 0, width, height);
	}

	/**
	 * Draws an image; the anchor tells which point of the image is at x,y (TOP|LEFT = 20: its
	 * top-left corner).
	 */
	public void drawImage(Image image, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0) {
			x -= image.getWidth() / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= image.getWidth();
		}
		if ((anchor & VCENTER) != 0) {
			y -= image.getHeight() / 2;
		} else if ((anchor & BOTTOM) != 0) {
			y -= image.getHeight();
		}
		g.drawImage(image.buffer, x, y, null);
	}

	void dispose() {
		g.dispose();
	}
}
