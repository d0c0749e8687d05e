/*
 * Stand-in for the front-panel engine's (ej.duik) offscreen: a headless ARGB pixel buffer that can
 * be written as PNG. Not the maker's code.
 */
package ej.duik;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A width x height ARGB buffer. Pixels outside it are ignored.
 */
public class Offscreen {

	private final BufferedImage image;

	public Offscreen(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public void drawPixel(int x, int y, int argb) {
		if (x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight()) {
			image.setRGB(x, y, argb);
		}
	}

	/**
	 * Draws a line, both ends included (Bresenham).
	 */
	public void drawLine(int x1, int y1, int x2, int y2, int argb) {
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		int err = dx + dy;
		while (true) {
			drawPixel(x1, y1, argb);
			if (x1 == x2 && y1 == y2) {
				return;
			}
			int e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x1 += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y1 += sy;
			}
		}
	}

	/**
	 * Reads back one ARGB pixel.
	 */
	public int getPixel(int x, int y) {
		return image.getRGB(x, y);
	}

	public void writePNG(File file) throws IOException {
		ImageIO.write(image, "png", file);
	}
}
