package com.fenreren.storyboard;

/**
 * Instances are read as immutable data by StoryBoard.loadStory.
 */
public class StoryPage {
	
	// Clickable areas
	public Zone[] zones;
	
	// Page links for transitions
	public int[] transitions;
	
	// Page links for buttons
	public int[] buttons;
	
	// Image of the page
	public String image;
	
	public boolean backpoint;
}
