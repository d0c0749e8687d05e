package com.fenreren.storyboard;

/**
 * Gesture gN plays transition tN; the hotspot spans x1,y1 to x2,y2.
 */
public class Zone {

	// Gesture links
	int g0, g1, g2, g3, g4, g5, g6, g7, g8;

	// Transition to be played for each gesture
	int t0, t1, t2, t3, t4, t5, t6, t7, t8;

	// Declare the hotspot's area
	int x1, y1, x2, y2;

}
