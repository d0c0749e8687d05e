/*
 * Loads a storyboard, stored as an immutable object under the given name, and shows its pages
 * across the whole display. The model holds the pages, the new viewable and the displayable that
 * was on screen before. A view the size of the display renders that model, and an event handler
 * built on the model receives the viewable's events.
 */
package com.fenreren.storyboard;

import com.fenreren.gestures.GesturesRecognizer;
import com.fenreren.gestures.PanModule;

import ej.bon.Immutables;
import ej.microui.Listener;
import ej.microui.io.Display;
import ej.microui.io.Displayable;
import ej.microui.io.Viewable;

public class StoryBoard {

	public StoryPage[] pages;
	
	/**
	 * The cast throws ClassCastException if the object stored under that name is not a StoryBoard.
	 */
	public static StoryBoard loadStory(String storyName)	{
		return (StoryBoard) Immutables.get(storyName);
	}
	
	public void run(Display display) {
		// Read before show() so that the model receives the page that was displayed earlier.
		Displayable previousDisplayable = display.getDisplayable();

		Viewable viewable = new Viewable(display);

		ImageWidgetModel model = new ImageWidgetModel(viewable, pages,
				previousDisplayable);
		ImageWidgetView view = new ImageWidgetView(0, 0, display.getWidth(),
				display.getHeight());
		view.setModel(model);
		viewable.setComponentView(view);

		EventHandler eventHandler = new EventHandler(model);

		Listener globalListener = display.getEventHandler();

		// add the global listener as low-level event listener
		GesturesRecognizer gesturesRecognizer = new GesturesRecognizer(true);
		PanModule pm = new PanModule();
		gesturesRecognizer.addGestureModule(pm);
		// The recognizer and its pan module both report to the display's own handler, not to
		// eventHandler.
		gesturesRecognizer.setListener(globalListener);

		pm.setListener(globalListener);

		viewable.setEventListener(eventHandler);

		// Show the new page
		viewable.show();
	}
	
	public int pageCount()	{
		// Throws NullPointerException if pages was never set.
		return pages.length;
	}

}
