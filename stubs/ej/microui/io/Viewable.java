/*
 * Stand-in for ej.microui.io.Viewable of the device UI runtime, which can't be had: only the members
 * this project calls.
 */
package ej.microui.io;

import java.awt.image.BufferedImage;

/**
 * A displayable drawn by one view.
 */
public class Viewable extends Displayable {

	private View view;

	public Viewable(Display display) {
		super(display);
	}

	public void setComponentView(View view) {
		this.view = view;
		view.owner = this;
	}

	@Override
	void paint(BufferedImage screen) {
		View v = view;
		if (v != null) {
			GraphicsContext g = new GraphicsContext(screen, v.x, v.y, v.width, v.height);
			v.paint(g);
			g.dispose();
		}
	}
}
