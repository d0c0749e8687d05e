/*
 * Adapts an ej.duik Offscreen to ImageOffscreen so the image decoders can draw on it; each call is
 * passed straight through with the same arguments.
 */
package com.fenreren.microej.frontpanel;

import ej.duik.Offscreen;

public final class OffscreenWrapper implements ImageOffscreen {
	private final Offscreen offscreen;

	public static OffscreenWrapper of(Offscreen offscreen) {
		return new OffscreenWrapper(offscreen);
	}
	private OffscreenWrapper(Offscreen offscreen) {
		super();
		this.offscreen = offscreen;
	}

	@Override
	public void drawPixel(int x, int y, int color) {
		offscreen.drawPixel(x, y, color);
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2, int color) {
		offscreen.drawLine(x1, y1, x2, y2, color);
	}

}
