package com.fenreren.microui.layers;

import ej.microui.LayersManager;
import ej.microui.io.Display;
import ej.microui.layer.AbstractLayersManager;

/**
 * A {@link LayersManagerIndirection} allows to set an {@link AbstractLayersManager}
 * as a classic {@link LayersManager}.
 * 
 */
public class LayersManagerIndirection extends LayersManager {

	public LayersManagerIndirection(AbstractLayersManager manager) {
		super(manager);
	}

	@Override
	public void enable(Display display) {
		// Force the first update.
		getAbstractLayersManager().flush();
		// showNotify runs after the flush request, which only takes effect if this manager is
		// already the current one.
		getAbstractLayersManager().showNotify();
	}

	@Override
	public void disable(Display display) {
		// Disable flush mode.
		NLayers.prepareFlushMode(display.graphics.sd, false);

		getAbstractLayersManager().hideNotify();
	}

	/**
	 * Order matters here: flush mode is enabled before the base flush, layers are stacked after
	 * it, and the stacked result reaches the display buffer last.
	 */
	@Override
	public void flush(Display display) {
		// Enable flush mode.
		NLayers.prepareFlushMode(display.graphics.sd, true);

		// Force a first update.
		super.flush(display);

		// Add layers.
		getAbstractLayersManager().addLayers();

		// Flush the stacked layers in the display buffer.
		NLayers.layersFlush(display.graphics.sd);
	}

	private AbstractLayersManager getAbstractLayersManager() {
		return (AbstractLayersManager) getManager();
	}
}
