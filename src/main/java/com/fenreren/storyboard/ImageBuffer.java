/*
 * Describes one named image slot. allocate claims a free slot, sets its name and clears its
 * picture. load decodes the image. reserve re-claims a slot that already holds that name. abort
 * frees the slot but keeps the name and picture, while freemem clears both.
 */
package com.fenreren.storyboard;

import ej.microui.io.Display;
import ej.microui.io.Image;

import java.io.IOException;

/**
* Image Buffer descriptor
* Contains the name and content of an image buffer
*/
public class ImageBuffer {
private String name;
private Image picture;
private boolean isFree; 

public ImageBuffer() {
isFree=true;
}

/**
 * Returns false only on OutOfMemoryError, which leaves picture unset. An IOException stores a 1x1
 * image instead, so haveToLoad becomes false.
 */
public boolean load(Display display) {
try {
picture=Image.createImage(display, name, 100);
} catch (IOException ioe) {
picture=Image.createImage(display, 1, 1);
} catch (OutOfMemoryError oome) {
return false;
}
return true;
}

public boolean haveToLoad() {
return name != null && picture == null;
}

public void abort() {
this.isFree=true;
}

public boolean isFree() {
return isFree;
}

public boolean reserve(String str) {
if (str.equals(name)) {
isFree=false;
return true;
}
return false;
}

public boolean allocate(String str) {
if (isFree) {
this.name=str;
this.picture=null;
this.isFree=false;
return true;
}
return false;
}

public Image getImage() {
return picture;
}

public void freemem() {
isFree=true;
name=null;
picture=null;
}

public void debug() {
}
}
