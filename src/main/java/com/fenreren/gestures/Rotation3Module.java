package com.fenreren.gestures;

import ej.microui.Event;
import ej.microui.Listener;

/**
* Algorithm:
* Check if 2 recognized pointers, if a pointer never moved
*  then it is the centre of the rotation
*  and other pointer is a linear movement.
* Compute centre, end of movement coordinates and angle.
*
* Get new gesture
* Compute angle and center coords
*/
public class Rotation3Module extends GesturesModule {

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

public int getRadius() {
return radius;
}

public void check(GesturesRecognizer recognizer, PointerHistory[] histories, int maxPointers) {
// maxPointers is the highest pointer index, so the count is one more; only exactly two pointers
// are handled.
int pointersNmb = maxPointers+1;
if (pointersNmb != 2) {
return;
}

PointerHistory pointer1 = histories[0];
PointerHistory pointer2 = histories[1];
boolean pointer1IsStill = GesturesTools.isStill(pointer1.xs, pointer1.ys, pointer1.dates, pointer1.ptr);
boolean pointer2IsStill = GesturesTools.isStill(pointer2.xs, pointer2.ys, pointer2.dates, pointer2.ptr);
PointerHistory arcPointer;
PointerHistory axisPointer;
// Exactly one pointer must be still: it becomes the axis and the other draws the arc. Both still
// or both moving gives no event.
if (pointer1IsStill) {
if (pointer2IsStill) {
return;
}
arcPointer = pointer2;
axisPointer = pointer1;
} else {
if (pointer2IsStill) {
arcPointer = pointer1;
axisPointer = pointer2;
} else {
return;
}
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
long[] linearMvtInfos = new long[5];
// linearMvtInfos is read only when the arc pointer's movement counts as linear.
boolean linear = GesturesTools.getLinearMovement(arcPointer.xs, arcPointer.ys, arcPointer.dates, arcPointer.ptr, linearMvtInfos);
if (linear) {
// The axis is the still pointer's first recorded sample, not its latest one.
int axisX = axisPointer.xs[0];
int axisY = axisPointer.ys[0];
int arcStartX = (int) linearMvtInfos[1];
int arcStartY = (int) linearMvtInfos[2];
int arcDx = (int) linearMvtInfos[3];
int arcDy = (int) linearMvtInfos[4];
int arcEndX = arcStartX + arcDx;
int arcEndY = arcStartY + arcDy;
int arcStartToAxisX = arcStartX-axisX;
int arcStartToAxisY = arcStartY-axisY;
int arcEndToAxisX = arcEndX-axisX;
int arcEndToAxisY = arcEndY-axisY;
double startRadius = Math.sqrt(arcStartToAxisX*arcStartToAxisX+arcStartToAxisY*arcStartToAxisY);
double endRadius = Math.sqrt(arcEndToAxisX*arcEndToAxisX+arcEndToAxisY*arcEndToAxisY);
// lame average
int crd = (int) (startRadius+endRadius)/2;
double carcLength = Math.sqrt(arcDx*arcDx+arcDy*arcDy);
// The chord length stands in for the arc: degrees = length*180/(pi*r). A chord of 31.4 at radius
// 20 gives 90.
int angle = (int) (((double)(180*carcLength)/(double)(Math.PI*crd)));
// Fields are set before the event is fired, so listeners can read them through the getters.
this.centerX = axisX;
this.centerY = axisY;
this.angle = angle;
this.radius = crd;
this.delay = (int) linearMvtInfos[0];

Listener listener = getListener();
if (listener != null) {
listener.performAction(Event.buildEvent(getEventType(), this, 0));
}
}
}

public StringBuffer toString(StringBuffer buffer) {
buffer.append("ROTATION");
buffer.append(" (");
buffer.append("angle=").append(angle);
buffer.append(',');
buffer.append("radius=").append(radius);
buffer.append(')');
return buffer;
}

}
