package ej.microui.layer;

import com.fenreren.microbsp.microui.natives.NSystemDisplay;
import com.fenreren.microui.layers.LayersManagerIndirection;
import com.fenreren.microui.layers.NLayers;

import ej.microui.MicroUIException;
import ej.microui.io.Display;
import ej.microui.io.GraphicsContext;
import ej.microui.io.Image;

/**
 * An {@link AbstractLayersManager} enables to set different layers (as {@link Image}).
 * 
 * How to use:
 * <ul>
 *   <li>The layers are build and rendered on demand thanks to {@link #stackLayers()}.
 *   <li>Each layers are clipped to the display area.
 *   <li>Layers are stacked in order, from bottom to top.
 * </ul>
 * 
 */
public abstract class AbstractLayersManager {

	public final Display display;


	public AbstractLayersManager(Display display) {
		// The display is required because every operation locks on it and draws through its
		// graphics context.
		if(display == null) {
			throw new NullPointerException();
		} else {
			this.display = display;
		}
	}

	/**
	 * @param display
	 * @return the {@link AbstractLayersManager} or <code>null</code>.
	 */
	public static AbstractLayersManager getLayersManager(Display display) {
		// This uses the same lock as show, hide and flush, so in those methods the current manager
		// cannot change between the check and the action.
		synchronized (display) {
			return (AbstractLayersManager) display.layersManager.getManager();
		}
	}

	/**
	 * Sets the transparency level of the new shapes.
	 */
	public static void setTransparency(GraphicsContext gc, int alpha) {
		gc.setTransparency(alpha);
	}

	/**
	 * @return Gets the transparency level of the new shapes.
	 */
	public static int getTransparency(GraphicsContext gc) {
		return gc.getTransparency();
	}

	/**
	 * @see Image#createImage(Display, int, int, int, int)
	 */
	public static Image createImage(Display display) {
		return createImage(display, 0, 0, display.getWidth(), display.getHeight());
	}

	/**
	 * @see Image#createImage(Display, int, int, int, int)
	 */
	public static Image createImage(Display display, int x_src, int y_src, int width, int height) {
		// Check preconditions.
		int dw = display.getWidth();
		int dh = display.getHeight();

		// The requested region is clipped to the display. On a display 240 wide, x_src -10 with
		// width 50 becomes x_src 0 with width 40.
		if (x_src < 0) {
			width += x_src;
			x_src = 0;
		}
		if (y_src < 0) {
			height += y_src;
			y_src = 0;
		}
		if (x_src + width > dw) {
			width = dw - x_src;
		}
		if (y_src + height > dh) {
			height = dh - y_src;
		}			
		// A region lying wholly outside the display ends up with a zero or negative size and is
		// rejected rather than producing an empty image.
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException();
		}

		// Create a screenshot of the screen display.
		Image screenshot = Image.createImage(display, width, height);
		// The clipped display region is copied to the origin of the new image.
		NSystemDisplay.drawRegion(display.graphics.sd, x_src, y_src, width, height, 0,
				screenshot.sd, 0, 0, false, false);

		return screenshot;
	}

	/**
	 * Shows this layers' manager on its display.
	 */
	public void show() {
		synchronized (display) {
			// This wraps this manager only when it is not already current, so repeated calls leave
			// the active manager in place.
			if (getLayersManager(display) != this) {
				display.showLayersManager(new LayersManagerIndirection(this));
			}
		}
	}

	/**
	 * Hides this layers' manager if it is the current one.
	 */
	public void hide() {
		synchronized (display) {
			if (getLayersManager(display) == this) {
				display.hideLayersManager();
			}
		}
	}

	/**
	 * Flushes this layers' manager if it is the current one.
	 * 
	 * @return true if the flush has been requested, false otherwise.
	 */
	public boolean flush() {
		synchronized (display) {
			if (getLayersManager(display) == this) {
				display.flushLayersManager();
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Called when this layers' manager is shown.
	 */
	public void showNotify() {
	}

	/**
	 * Called when this layers' manager is hidden.
	 */
	public void hideNotify() {
	}

	/**
	 * Implements this method to succeed several {@link #addLayer} in
	 * the correct order.
	 */
	protected abstract void stackLayers();

	/**
	 * Sets the background color of the display.
	 * 
	 * @param rgbColor
	 *            the color <code>0x00rrggbb</code>.
	 */
	public void setBackgroundColor(int rgbColor) {
		// Background is always opaque.
		NLayers.setBackgroundColor(display.graphics.sd, rgbColor | 0xff000000);
	}

	/**
	 * The screen display size will be added as the new layer
	 * placed at <code>(0, 0)</code>, on the display, using
	 * an <code>alpha</code> level.
	 * 
	 * @see AbstractLayersManager#addLayer(Image, int, int, int, int, int, int, int)
	 */
	public boolean addLayer(int alpha) {
		// 20: top-left anchor.
		return addLayer(alpha, 0, 0, 20);
	}

	/**
	 * The screen display size will be added as the new layer
	 * placed at <code>(x_dest, y_dest)</code>, on the display, using
	 * an <code>alpha</code> level.
	 * 
	 * @see AbstractLayersManager#addLayer(Image, int, int, int, int, int, int, int)
	 */
	public boolean addLayer(int alpha, int x_dest, int y_dest, int anchor) {
		return addLayer(alpha, 0, 0, display.getWidth(), display.getHeight(), x_dest, y_dest, anchor);
	}

	/**
	 * A sub-part of the screen display will be added as the new layer
	 * placed at <code>(x_dest, y_dest)</code>, on the display, using
	 * an <code>alpha</code> level.
	 * 
	 * @see AbstractLayersManager#addLayer(Image, int, int, int, int, int, int, int)
	 */
	public boolean addLayer(int alpha, int x_src, int y_src, int width, int height, int x_dest, int y_dest, int anchor) {
		return addLayer(display.graphics.sd, alpha, x_src, y_src, width, height, x_dest, y_dest, anchor);
	}

	/**
	 * The full {@link Image} will be added as the new layer
	 * placed at <code>(0, 0)</code>, on the display, using
	 * an <code>alpha</code> level.
	 * 
	 * @see AbstractLayersManager#addLayer(Image, int, int, int, int, int, int, int)
	 */
	public boolean addLayer(Image image, int alpha) {
		// 20: top-left anchor.
		return addLayer(image, alpha, 0, 0, 20);
	}

	/**
	 * The full {@link Image} will be added as the new layer
	 * placed at <code>(x_dest, y_dest)</code>, on the display, using
	 * an <code>alpha</code> level.
	 * 
	 * @see AbstractLayersManager#addLayer(Image, int, int, int, int, int, int, int)
	 */
	public boolean addLayer(Image image, int alpha, int x_dest, int y_dest, int anchor) {
		return addLayer(image,  alpha, 0, 0, image.getWidth(), image.getHeight(), x_dest, y_dest, anchor);
	}

	/**
	 * A sub-part of the {@link Image} will be added as the new layer
	 * placed at <code>(x_dest, y_dest)</code>, on the display, using
	 * an <code>alpha</code> level.
	 * Layer should be added in order (from back to front).
	 * 
	 * @param image 
	 *            the source image of the layer.
	 * @param alpha
	 *            the 8-bit alpha level (0-255; 0 for completely transparent,
	 *            255 for completely opaque) which allows to control the opacity
	 *            of the layer.
	 * @param x_src
	 *            left corner of the source image.
	 * @param y_src
	 *            upper corner of the source image.
	 * @param width
	 *            copied width of the source image.
	 * @param height
	 *            copied height of the source image.
	 * @param x_dest
	 *            left corner of the destination layer.
	 * @param y_dest
	 *            upper corner of the destination layer.
	 * @param anchor
	 *            the anchor of the destination layer.
	 * @return true if the overlay is visible i.e., size of the layer to add is
	 *         not empty, false otherwise.
	 * @throws IllegalArgumentException 
	 *             if <code>image</code> does not belong to the display 
	 *             used by this layers' manager.
	 * @throws SecurityException 
	 *             if this methods is not called from {@link #stackLayers()}.
	 * 
	 * @see #stackLayers()
	 */
	public boolean addLayer(Image image, int alpha, int x_src, int y_src, int width, int height,
			int x_dest, int y_dest, int anchor) {
		// An image created for another display is rejected before reaching the native layer.
		if(image.getDisplay() != display) {
			throw new IllegalArgumentException();
		}

		return addLayer(image.sd, alpha, x_src, y_src, width, height, x_dest, y_dest, anchor);
	}

	/**
	 * Stacks the layers in the correct order. <br>
	 * 
	 * Stacked layers are selected by implementing {@link #stackLayers()}
	 * and call a set of {@link #addLayer} in the correct order.
	 */
	public final synchronized void addLayers() {
		// The private addLayer refuses to run unless this flag is set, so layers can only be added
		// from within stackLayers. Both methods lock this manager, so no other thread can add
		// layers while the flag is raised.
		stackLayers = true;
		try {
			stackLayers();
		} finally {
			stackLayers = false;
		}
	}

	private boolean stackLayers;

	private synchronized boolean addLayer(int srcSd, int alpha, int x_src, int y_src, int width, int height,
			int x_dest, int y_dest, int anchor) {
		// Check preconditions.
		if(!stackLayers) {
			// Takes security about using addLayer gets out stackLayers.
			throw new SecurityException();
		}
		
		// iw and ih bound the source region. gw and gh bound the destination on the display.
		int iw = NSystemDisplay.getWidth(srcSd);
		int ih = NSystemDisplay.getHeight(srcSd);

		GraphicsContext gc = display.graphics;
		int sd = gc.sd;
		int gw = NSystemDisplay.getWidth(sd);
		int gh = NSystemDisplay.getHeight(sd);

		// The anchor is resolved with the requested width and height, before clipping changes
		// them.
		x_dest = GraphicsContext.computeXTopLeftCorner(x_dest, width, anchor);
		y_dest = GraphicsContext.computeYTopLeftCorner(y_dest, height, anchor);

		// Ensure left x corner is not negative.
		if (x_src < 0) {
			// Clipping the source start shifts the destination by the same amount. x_src -5 with
			// width 20 gives x_src 0, width 15 and x_dest moved right by 5.
			width += x_src;
			x_dest -= x_src;
			x_src = 0;
		}
		// Ensure upper y corner is not negative.
		if (y_src < 0) {
			height += y_src;
			y_dest -= y_src;
			y_src = 0;
		}

		// Ensure right x corner is in image.
		if (x_src + width > iw) {
			width = iw - x_src;
		}
		// Ensure bottom y corner is in image.
		if (y_src + height > ih) {
			height = ih - y_src;
		}

		// Ensure left x corner is in display.
		if (x_dest < 0) {
			// Clipping against the display shifts the source the other way. x_dest -8 reduces
			// width by 8 and moves x_src right by 8.
			width += x_dest;
			x_src -= x_dest;
			x_dest = 0;
		}
		// Ensure upper y corner is in display.
		if (y_dest < 0) {
			height += y_dest;
			y_src -= y_dest;
			y_dest = 0;
		}
		// Ensure right x corner is in display.
		if (x_dest + width > gw) {
			width = gw - x_dest;
		}
		// Ensure bottom y corner is in display.
		if (y_dest + height > gh) {
			height = gh - y_dest;
		}

		// A layer clipped to nothing is skipped without calling the native side and reports false.
		if (width > 0 && height > 0) { 

			// Overlay visible.

			// Add layer to the display.
			if(NLayers.setLayer(sd, srcSd, alpha & 0xFF, x_src, y_src, width, height, iw, ih, x_dest, y_dest)) {
				return true;
			} else {
				throw new MicroUIException();
			}

		} else {

			// Overlay is empty.
			return false;
		}
	}
}
