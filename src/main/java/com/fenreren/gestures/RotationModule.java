package com.fenreren.gestures;

import ej.microui.Event;
import ej.microui.Listener;

/**
* This modules check on 2 pointers which one is the axis
* and which one has the arcular movement 
*/
public class RotationModule extends GesturesModule {

/** Movement tolerance */
private static final int 			TOLERANCE = 5;

private int angle;
private int centerX;
private int centerY;
private int delay;
private int radius;

public int getEventType() {
return 19;
}

public int getDelay() {
return delay;
}

public int getCenterX() {
return centerX;
}

public int getCenterY() {
return centerY;
}

public int getAngle() {
return angle;
}

public void check(GesturesRecognizer recognizer, PointerHistory[] histories, int maxPointers) {
// maxPointers is the highest pointer index; only a two-pointer gesture is checked.
int pointersNmb = maxPointers+1;

if (pointersNmb != 2) {
return;
}

/**
* <ul>
* <li>0] - delay
* <li>1] - start x of the linear movement
* <li>2] - start y of the linear movement
* <li>3] - dx of the linear movement
* <li>4] - dy of the linear movement
* </ul>
*/
long[][] pointersInfos = new long[pointersNmb][5];

// set histories
boolean[] stills = new boolean[pointersNmb];
for (int i = -1 ; ++i < pointersNmb ;) {
PointerHistory pointerHistory = histories[i];

int ptr = pointerHistory.ptr;
// At least two samples are needed, the newest at ptr and one before it. Otherwise the whole check
// is dropped.
if (ptr <= 0) {
return;
}

int[] xs = pointerHistory.xs;
int[] ys = pointerHistory.ys;
int lastX = xs[ptr];
int lastY = ys[ptr];
int previousX = xs[ptr-1];
int previousY = ys[ptr-1];

int dx = lastX-previousX;
int dy = lastY-previousY;

// The sign of the last step on each axis is the reference direction for the backward walk.
boolean increasingMove = dx >= 0;
boolean increasingMoveH = dy >= 0;

// index of the inflexion point, 0 when none is tracked
int inflexionIndex = 0;
// general movement
int tempDx = dx;
int tempDy = dy;
// partial reverse movement
int reverseDx = 0;
int reverseDy = 0;
// is the move quite still
boolean still = true;

int newestI = ptr-1;
int oldestI = newestI;
// Check from newest to oldest
while (--oldestI >= 0) {
int x = xs[oldestI];
int y = ys[oldestI];
dx = previousX - x;
dy = previousY - y;

if (inflexionIndex == 0) {
// check if inflexion point
if ((increasingMove?dx<=0:dx>=0) || (increasingMoveH?dy<=0:dy>=0)) {
inflexionIndex = oldestI;
}
}

if (inflexionIndex != 0) {
reverseDx += dx;
reverseDy += dy;

// If the reverse sum swings back to the reference direction on both axes, the candidate is
// dropped. Past TOLERANCE (5) on either axis, the movement is taken to start there.
if ( (increasingMove?reverseDx>=0:reverseDx<=0)  && (increasingMoveH?reverseDy>=0:reverseDy<=0) ) {
// no difference in move, reset inflexion point
inflexionIndex = 0;
reverseDx = 0;
reverseDy = 0;
} else if ( (increasingMove?reverseDx<=-TOLERANCE:reverseDx>=TOLERANCE)  || (increasingMoveH?reverseDy<=-TOLERANCE:reverseDy>=TOLERANCE) ) {
break;
}
}

// The total displacement from this sample to the newest; beyond 5 on any axis the pointer is not
// still.
tempDx += dx;
tempDy += dy;
if (tempDx < -TOLERANCE || tempDx > TOLERANCE || tempDy < -TOLERANCE || tempDy > TOLERANCE) {
still = false;
}

previousX = x;
previousY = y;
}

// With no inflexion the delay runs from sample 0. The start point is the last sample walked before
// the stop, or sample 0.
pointersInfos[i][0] = pointerHistory.dates[ptr] - pointerHistory.dates[inflexionIndex];
pointersInfos[i][1] = previousX;
pointersInfos[i][2] = previousY;
pointersInfos[i][3] = lastX - previousX;
pointersInfos[i][4] = lastY - previousY;
stills[i] = still;
}

// check which one is the axe one
int axePointer;
int arcPointer;
if (stills[0]) {
if (stills[1]) {
return;
}
axePointer = 0;
arcPointer = 1;
} else if (stills[1]) {
axePointer = 1;
arcPointer = 0;
} else {
// no axe pointer
return;
}

// The centre is where the still pointer's kept movement starts.
int centerX = (int) pointersInfos[axePointer][1];
int centerY = (int) pointersInfos[axePointer][2];
this.centerX = centerX;
this.centerY = centerY;
this.delay = (int) pointersInfos[arcPointer][0];
int arcStartX = (int) pointersInfos[arcPointer][1];
int arcStartY = (int) pointersInfos[arcPointer][2];
int arcDx = (int) pointersInfos[arcPointer][3];
int arcDy = (int) pointersInfos[arcPointer][4];
// The radius is measured from the centre to the chord midpoint. Start (120,100), d (0,40), centre
// (100,100) gives half (20,20) and radius 28.
int arcHalfDx = arcStartX+(arcDx/2)-centerX;
int arcHalfDy = arcStartY+(arcDy/2)-centerY;
int radius = (int) Math.sqrt(arcHalfDx*arcHalfDx+arcHalfDy*arcHalfDy);
this.radius = radius;

// The chord is used as arc length: 40*180/(28*pi) gives 81 degrees.
int angle = (int) (((double)Math.sqrt(arcDx*arcDx+arcDy*arcDy))*180.0D/(radius*Math.PI));

this.angle = angle;

Listener listener = getListener();
if (listener != null) {
listener.performAction(Event.buildEvent(getEventType(), this, 0));
}
}

public StringBuffer toString(StringBuffer buffer) {
buffer.append("ROTATION");
buffer.append(" (");
buffer.append("andle=").append(angle);
buffer.append(',');
buffer.append("radius=").append(radius);
buffer.append(')');
return buffer;
}

}
