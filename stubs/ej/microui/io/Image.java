/*
 * Stand-in for ej.microui.io.Image of the device UI runtime, which can't be had: only the members
 * this project calls.
 */
package ej.microui.io;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * An image held in a pixel buffer.
 */
public class Image {

	final BufferedImage buffer;

	private Image(BufferedImage buffer) {
		this.buffer = buffer;
	}

	/**
	 * Loads an image (PNG) from a resource of the application.
	 *
	 * @param display
	 *            the display the image is for
	 * @param name
	 *            the resource's path, such as "/images/a.png"
	 * @param hint
	 *            not used by this stand-in
	 * @throws IOException
	 *             when the resource is missing or is no image
	 */
	public static Image createImage(Display display, String name, int hint) throws IOException {
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no image " + name);
		}
		try (in) {
			BufferedImage b = ImageIO.read(in);
			if (b == null) {
				throw new IOException("not an image: " + name);
			}
			return new Image(b);
		}
	}

	/**
	 * Creates a mutable image, black.
	 */
	public static Image createImage(Display display, int width, int height) {
		return new Image(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
	}

	public int getWidth() {
		return buffer.getWidth();
	}

	public int getHeight() {
		return buffer.getHeight();
	}
}
