package com.fenreren.storyboard;

import ej.microui.Model;
import ej.microui.io.Displayable;
import ej.microui.io.Image;
import ej.microui.io.Viewable;

/**
*A display structure that change pages depending on input. 
*This CODE is designed for the MicroUI GUI library
**/

public class ImageWidgetModel extends Model {
// Display    
StoryPage[] pages;
int scrIndex;   
int backPage;
int pageIndex;

// Control structure
History back;
public int transition;

//Image Spooler
Image currentImage;
ImageLoader loader;

Displayable previousViewable;

ImageWidgetModel(Viewable jd,StoryPage[] starray,Displayable prev) {
pages=starray;
// Each back step pushes two values, screen then page, so pops come in reverse order.
back = new History(10);
scrIndex=0;
pageIndex=0;
previousViewable=prev;
loader=new ImageLoader(10,jd.getDisplay());
// scrIndex is already 0, so this only loads page 0 and preloads its targets.
changePage(0,0);
}

public Image currentPage() {
return currentImage;
}

/**
* Returns the index of the last zone before max that contains the point,
* or -1 if there is none.
*/
private int getDestination(int x, int y,int max) {
Zone zones[]=pages[scrIndex].zones;
// The scan goes downward from max-1, so later zones win. Passing the last hit as max resumes at
// the next overlapping zone below it.
for (int i=max;--i >= 0 ;) {
if ((zones[i].x1<=x)&&(zones[i].x2>=x)&&(zones[i].y1<=y)&&(zones[i].y2>=y)) {
return i;
}
}
return -1;
}


/**
* changePage handles the transition between two pages
* -1 : no valid destination
* -2 : back 
* -3 : leave the story
* n  : index to page n
* -256-n: back to page n
*/     
public void changePage(int g,int transit) {
if (g==-1) {
// no valid destination
return;
}

if (g==-2) {
// back 
pageIndex=back.pop();
scrIndex=back.pop();
transition=transit;
}
else
if (g==-3) {
// leave the story
scrIndex = -1;
}
else if (g==scrIndex) {
// to itself, do nothing
}
else if (pages.length>g){
// index to page n
if (g<0) { 
// Decodes -256-n: -259 gives 3. History is popped until page n or until it is empty.
g=-g-256;
// goto screen n using pageletIndex order as a guide line
int tmp;
while (true) {
tmp=back.pop();
if ((tmp==g)||(tmp<0)) {
break;
}
}
}
// History grows only for backpoint targets that differ from pageIndex. backPage is kept for
// preloading the back target.
if (g!=pageIndex) {
// save the 'come from' into history
if (pages[g].backpoint) {
back.push(scrIndex);
backPage=scrIndex;
back.push(pageIndex);
pageIndex=g; }
}
scrIndex = g;
transition=transit;
}

// Leaving the story shows the previous displayable and skips all loading.
if (scrIndex < 0) {
if (previousViewable != null) previousViewable.show();
return;
}

// Gather image in the loader
currentImage=loader.get(pages[scrIndex].image);
loader.abort();

int i=pages[scrIndex].zones.length;
while(--i >= 0) {
Zone z=pages[scrIndex].zones[i];
if (z.g0>=0) loader.preload(pages[z.g0].image); // single click
if (z.g1>=0) loader.preload(pages[z.g1].image); // double click
if (z.g2>=0) loader.preload(pages[z.g2].image); // drag up
if (z.g3>=0) loader.preload(pages[z.g3].image); // drag right
if (z.g4>=0) loader.preload(pages[z.g4].image); // drag down
if (z.g5>=0) loader.preload(pages[z.g5].image); // drag left
if (z.g6>=0) loader.preload(pages[z.g6].image);
if (z.g7>=0) loader.preload(pages[z.g7].image);
if (z.g8>=0) loader.preload(pages[z.g8].image);

// Has back : performed when return to its parent
if (   (z.g0==-2) 
|| (z.g1==-2) 
|| (z.g2==-2)
|| (z.g3==-2) 
|| (z.g4==-2) 
|| (z.g5==-2) 
|| (z.g6==-2) 
|| (z.g7==-2) 
|| (z.g8==-2) 
) {
loader.preload(pages[backPage].image);
}
}

i=pages[scrIndex].buttons.length;
while(--i >= 0) {
int imgIndex=pages[scrIndex].buttons[i];
if (imgIndex >= 0){
loader.preload(pages[imgIndex].image);
} else // request on back
if (imgIndex==-2) {
loader.preload(pages[backPage].image);
}
}
// Listeners are notified; the view repaints using transition.
changed();
}

/**
* Resolve input as Gestures depending on events
*/

public void click(int x, int y) {
int max=pages[scrIndex].zones.length;
int g=getDestination(x,y,max);
// Overlapping zones are tried from highest to lowest. The first with a single-click target other
// than -1 wins.
while (g>=0) {
Zone z = pages[scrIndex].zones[g];
if (z.g0!=-1) {
changePage(z.g0,z.t0);
break;
}
g=getDestination(x,y,g);
}
}

public void doubleclick(int x, int y) {
int max=pages[scrIndex].zones.length;
int g=getDestination(x,y,max);
while (g>=0) {
Zone z = pages[scrIndex].zones[g];
if (z.g1!=-1) {
changePage(z.g1,z.t1);
break;
}
g=getDestination(x,y,g);
}
}

public void dragRight(int x, int y,int l) {
int max=pages[scrIndex].zones.length;
int g=getDestination(x,y,max);
while (g>=0) {
Zone z = pages[scrIndex].zones[g];
if (z.g3!=-1) {
changePage(z.g3,z.t3);
break;
}
g=getDestination(x,y,g);
}
}

public void dragLeft(int x, int y,int l) {
int max=pages[scrIndex].zones.length;
int g=getDestination(x,y,max);
while (g>=0) {
Zone z = pages[scrIndex].zones[g];
if (z.g5!=-1) {
changePage(z.g5,z.t5);
break;
}
g=getDestination(x,y,g);
}
}

public void dragUp(int x, int y,int l) {
int max=pages[scrIndex].zones.length;
int g=getDestination(x,y,max);
while (g>=0) {
Zone z = pages[scrIndex].zones[g];
if (z.g2!=-1) {
changePage(z.g2,z.t2);
break;
}
g=getDestination(x,y,g);
}
}

public void dragDown(int x, int y,int l) {
int max=pages[scrIndex].zones.length;
int g=getDestination(x,y,max);
while (g>=0) {
Zone z = pages[scrIndex].zones[g];
if (z.g4!=-1) {
changePage(z.g4,z.t4);
break;
}
g=getDestination(x,y,g);
}
}

public void buttonPress(int i) {
// begin to check for valid destination
int g=pages[scrIndex].buttons[i];
if (g==-1) { return; }
changePage(g,pages[scrIndex].transitions[i]);
}

}
