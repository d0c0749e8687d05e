/*
 * Timer task that moves the view's vertical step from its height down to zero in steps of eight.
 */
package com.fenreren.storyboard.transitions;

import com.fenreren.storyboard.ImageWidgetView;

import ej.bon.TimerTask;

public class SlideUp extends TimerTask {

	private ImageWidgetView view;
	private int tick;

	public SlideUp(ImageWidgetView v) {
		this.view = v;
		tick = v.getHeight();
	}

	@Override
	public void run() {
		// Height 100 gives offsets 92 to 4, then 0 before cancel.
		tick = Math.max(tick - 8, 0);
		view.setStep(0, tick);
		// Cancelling after setStep means the zero offset is always applied, even on the first run
		// when the height is zero.
		if (tick <= 0)
			cancel();
	}

}
