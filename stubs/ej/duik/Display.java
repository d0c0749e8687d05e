/*
 * Stand-in for the front-panel engine's (ej.duik) display widget base: the description attributes,
 * the configuration step, and a headless screen. Not the maker's code.
 */
package ej.duik;

/**
 * The engine sets the attributes read from the front-panel description, then calls
 * {@link #finalizeConfiguration()}. The screen is one {@link Offscreen} of the widget's size.
 */
public abstract class Display {

	private String id;
	private int x;
	private int y;
	private int width;
	private int height;
	private Offscreen screen;

	public void setId(String id) {
		this.id = id;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Ends the configuration: creates the screen and lets the widget load its extensions.
	 */
	public void finalizeConfiguration() {
		screen = new Offscreen(width, height);
		configureDisplayUserExtensions();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Offscreen getScreen() {
		return screen;
	}

	/**
	 * Gives the colour the screen shows for a 0xRRGGBB colour: the colour as the display stores it,
	 * converted back, fully opaque.
	 */
	public int toOffscreenColor(int rgb) {
		return 0xFF000000 | displayColorToMicroUIColor(microUIColorToDisplayColor(rgb));
	}

	public void fillRectangle(int x, int y, int width, int height, int color) {
		for (int i = 0; i < height; i++) {
			screen.drawLine(x, y + i, x + width - 1, y + i, color);
		}
	}

	/**
	 * Shows what was drawn. The headless screen has no window to refresh.
	 */
	public void flush() {
	}

	/**
	 * Asks for a redraw. The headless screen has no window to refresh.
	 */
	public void repaint() {
	}

	protected abstract String getDefaultExtensionClassName();

	protected abstract void configureDisplayUserExtensions();

	public abstract int getNbBitsPerPixel();

	public abstract int getNumberOfColors();

	public abstract boolean isColor();

	public abstract int displayColorToMicroUIColor(int color);

	public abstract int microUIColorToDisplayColor(int color);

	public abstract boolean isDoubleBuffered();

	public abstract void showYourself(boolean toShow);

	/**
	 * Decodes an immutable image's bytes into the given offscreen.
	 */
	public abstract void loadImmutableImage(Offscreen offscreen, int width, int height, byte[] bytes);
}
