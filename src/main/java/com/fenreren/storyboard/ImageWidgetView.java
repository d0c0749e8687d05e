package com.fenreren.storyboard;

import com.fenreren.storyboard.transitions.SlideDown;
import com.fenreren.storyboard.transitions.SlideLeft;
import com.fenreren.storyboard.transitions.SlideRight;
import com.fenreren.storyboard.transitions.SlideUp;

import ej.bon.Timer;
import ej.bon.TimerTask;
import ej.microui.Model;
import ej.microui.io.GraphicsContext;
import ej.microui.io.View;

/**
*A display structure that change pages depending on input. 
*This CODE is designed for the MicroUI GUI library
**/
public class ImageWidgetView extends View {

ImageWidgetModel model;
private int stepx=0;
private int stepy=0;
private Timer t;

public ImageWidgetView(int x,int y,int a,int b) {
super(x,y,a,b);
this.t=new Timer();
}

public void setModel(Model jm) {
model = (ImageWidgetModel) jm;
// register to update when the model changes
model.addListener(this);
}

public void performAction() {
TimerTask tt=null;
// Codes 1 to 4 start a slide. Any other value resets the offset and repaints at once.
switch(model.transition) {
case 1 : { 
tt = new SlideRight(this);
} break; // from left
case 2 : { 
tt = new SlideLeft(this);
} break;//from right
case 3 : { 
tt = new SlideDown(this);
} break;//from top
case 4 : { 
tt = new SlideUp(this);
} break;//from bottom
default :{ 
this.setStep(0,0);
} break;
}
// The slide task runs every 20 ms starting immediately. Each frame moves the image through
// setStep().
if (tt!=null)
t.scheduleAtFixedRate(tt, 0, 20);
}

public void setStep(int x,int y) {
stepx=x;
stepy=y;
repaint();
}

public void paint(GraphicsContext g) {
// A failed draw is printed rather than passed back into the paint caller.
try {
// anchored at top left
g.drawImage(model.currentPage(), stepx, stepy, GraphicsContext.TOP | GraphicsContext.LEFT);
} catch (Exception e) {
e.printStackTrace();       
}
}

}
