package com.fenreren.microej.frontpanel.bitmap;

import com.fenreren.microej.frontpanel.Data;

/**
 * Abstract wrapper around the alpha data.
 */
public abstract class AlphaArea extends AbstractAlphaData {

	/** The data to wrap. */
	protected final Data data;

	/** The start idx. */
	protected final int start;

	/** The image width. */
	protected final int width;

	/**
	 * Instantiates an AlphaArea.
	 * @param data the data.
	 * @param width the image width.
	 * @param start the idx from where to load alpha data.
	 */
	public AlphaArea(Data data, int width, int start) {
		// The subclasses index alpha entries as start plus a position computed from y * width + x,
		// so width is the row stride in alpha entries.
		this.data = data;
		this.start = start;
		this.width = width;
	}

}
