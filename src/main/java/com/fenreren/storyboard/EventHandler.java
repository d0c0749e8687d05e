package com.fenreren.storyboard;

import com.fenreren.gestures.GesturesRecognizer;
import com.fenreren.gestures.PanModule;

import ej.microui.Event;
import ej.microui.Listener;
import ej.microui.Model;
import ej.microui.io.Pointer;

/**
* Handle low-level events and generate higher level events
*/
public class EventHandler implements Listener {
ImageWidgetModel model;
int lastEvent; 
/**
 * The model must be an ImageWidgetModel, or the cast fails.
 */
EventHandler(Model m) {
model=(ImageWidgetModel)m;
}
public void performAction() {
}
public void performAction(int value) {
// Only the last click, double click or large pan is remembered. The action fires on the following
// pointer release, which forgets it.
int eventType = Event.getType(value);

// 3: pointer, GesturesRecognizer.PANE: pan gesture, 0: button
if (eventType == 3 && (Pointer.isClicked(value) || Pointer.isDoubleClicked(value))) {
// track down clicked or double clicked events
lastEvent=value;
} else if (eventType == GesturesRecognizer.PANE){
// track down pan gesture events
PanModule pm=(PanModule)Event.getGenerator(value);
// Pans of 8 or less on both axes are ignored.
if (java.lang.Math.abs(pm.getDx()) > 8 || java.lang.Math.abs(pm.getDy()) > 8 ) {
lastEvent=value;
}
} else if (eventType == 3 && Pointer.isReleased(value)) {
// A pointer has been released
switch (Event.getType(lastEvent)) {
case 3:
// Convert last pointer event to click or doubleclick
if (Pointer.isClicked(lastEvent)) {
Pointer pointer = (Pointer)Event.getGenerator(lastEvent);
model.click(pointer.getX(), pointer.getY());
} else if ( Pointer.isDoubleClicked(lastEvent)){
Pointer pointer = (Pointer)Event.getGenerator(lastEvent);
model.doubleclick(pointer.getX(), pointer.getY());
}
break;
// Convert last pan gesture event
case GesturesRecognizer.PANE:
PanModule pm = (PanModule)Event.getGenerator(lastEvent);
int dx = pm.getDx();
int dy = pm.getDy();
// The larger axis picks the direction. A tie, including no movement, goes to the vertical branch.
// Distances are passed as positive values.
if ( Math.abs(dx)> Math.abs(dy)) {
if (dx>0)
model.dragRight(pm.getOriginX(), pm.getOriginY(), pm.getDx());
else
model.dragLeft(pm.getOriginX(), pm.getOriginY(), -pm.getDx());
} else {
if (dy>0)
model.dragDown(pm.getOriginX(), pm.getOriginY(), pm.getDy());
else
model.dragUp(pm.getOriginX(), pm.getOriginY(), -pm.getDy());
}
}
lastEvent = 0;
} else if (eventType == 0) {
// handle button presses directly
model.buttonPress(Event.getData(value));
}
}
public void performAction(int value, Object source) {
}
}
