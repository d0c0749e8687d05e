/*
 * Timer task that moves the view's horizontal step from minus its width up to zero in steps of
 * eight.
 */
package com.fenreren.storyboard.transitions;

import com.fenreren.storyboard.ImageWidgetView;

import ej.bon.TimerTask;

public class SlideRight extends TimerTask {

	private ImageWidgetView view;
	private int tick;

	public SlideRight(ImageWidgetView v) {
		this.view = v;
		tick = v.getWidth();
	}

	@Override
	public void run() {
		// Width 100 gives offsets -92 to -4, then 0 before cancel.
		tick = Math.max(tick - 8, 0);
		view.setStep(-tick, 0);
		// Cancelling after setStep means the zero offset is always applied, even on the first run
		// when the width is zero.
		if (tick <= 0)
			cancel();
	}

}
