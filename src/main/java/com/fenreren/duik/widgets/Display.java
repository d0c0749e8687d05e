package com.fenreren.duik.widgets;

import com.fenreren.microej.frontpanel.Data;
import com.fenreren.microej.frontpanel.DisplayTools;
import com.fenreren.microej.frontpanel.OffscreenWrapper;
import com.fenreren.microej.frontpanel.display.CustomDisplayExtension;
import com.fenreren.microej.frontpanel.display.CustomImage;
import com.fenreren.microej.frontpanel.display.DefaultDisplayExtension;
import com.fenreren.microej.frontpanel.display.DisplayExtension;
import com.fenreren.microej.frontpanel.display.GenericDisplayExtension;

import ej.duik.DisplayExtensionClassIsWrongTypeException;
import ej.duik.FrontPanelVisualClass;
import ej.duik.FrontPanelVisualClassProperty;
import ej.duik.Offscreen;
import ej.duik.UnableToLoadDisplayExtensionClassException;
import ej.duik.UnhandledEventHandlerManager;

/**
 * Maps the front panel description's attributes onto this widget under the "pixelatedDisplay"
 * alias. Every property after height is optional.
 */
@FrontPanelVisualClass(
		alias = "pixelatedDisplay",
		properties = {
				@FrontPanelVisualClassProperty(name = "id"),
				@FrontPanelVisualClassProperty(name = "x"),
				@FrontPanelVisualClassProperty(name = "y"),
				@FrontPanelVisualClassProperty(name = "width"),
				@FrontPanelVisualClassProperty(name = "height"),
				@FrontPanelVisualClassProperty(name = "realWidth", isOptional=true),
				@FrontPanelVisualClassProperty(name = "realHeight", isOptional=true),
				@FrontPanelVisualClassProperty(name = "initialColor", isOptional=true),
				@FrontPanelVisualClassProperty(name = "residualFactor", isOptional=true),
				@FrontPanelVisualClassProperty(name = "transparencyLevel", isOptional=true),
				@FrontPanelVisualClassProperty(name = "extensionClass", isOptional=true)
		}
)
/**
 * Extension point for display.
 * 
 * A display extension gives specific information about the display of the device and offers API
 * to interact with the display.
 * 
 */
public class Display extends ej.duik.Display {
	
	private static final String MISSING_EXTENSION_MESSAGE = "Invalid Front Panel: you must specify a extension.";

	/**
	 * Extension to perform the connection between the custom display and the front panel
	 */
	public DisplayExtension extension;
	
	/**
	 * Extension class name provided by the connection
	 */
	private String extensionClassName;

	@Override
	protected String getDefaultExtensionClassName() {
		return DefaultDisplayExtension.class.getName();
	}
	
	// Instantiates the extension class set through setExtensionClass and checks it against the
	// bits per pixel it reports. With no class name, the problem goes to the unhandled event
	// handler instead of being thrown, and the default extension is loaded.
	@Override
	protected void configureDisplayUserExtensions() {
		String extensionClassName = this.extensionClassName;
		if(extensionClassName == null) {
			UnhandledEventHandlerManager.handler.handle(new RuntimeException(MISSING_EXTENSION_MESSAGE));
			extensionClassName = getDefaultExtensionClassName();
		}
		{
			Object extensionObj = null;
			
			try {
				// Validate the provided class name
				Class<?> displayExtensionClass = null;
				// Loaded through this class's own class loader, so the extension class must be
				// visible to it.
				displayExtensionClass = Display.class.getClassLoader().loadClass(extensionClassName);
				if(displayExtensionClass==null) {
					// The exceptions here carry the class name so the front panel error names the
					// bad value.
					throw new UnableToLoadDisplayExtensionClassException("Could not load display extension class " + extensionClassName, extensionClassName);
				}

				// try to build an instance of it
				extensionObj = displayExtensionClass.newInstance();
			} catch (ClassNotFoundException e) {
				throw new UnableToLoadDisplayExtensionClassException("Could not load display extension class " + extensionClassName, extensionClassName);
			} catch (InstantiationException e) {
				throw new Defect("Could not instantiate display extension class " + extensionClassName, e);
			} catch (IllegalAccessException e) {
				throw new Defect("Could not access display extension class " + extensionClassName, e);
			}
			
			try {
				// The cast must come before the switch, because getNbBitsPerPixel reads extension.
				// A wrong type surfaces as DisplayExtensionClassIsWrongTypeException below.
				extension = (DisplayExtension) extensionObj;
				switch(getNbBitsPerPixel() 
				) {
					// According to the messages, -1 means the EmbJPF has no display and 0 means it
					// has a custom display, which needs a CustomDisplayExtension. Any other value
					// is accepted as is.
					case -1:
						throw new IllegalArgumentException("Front panel is not coherent with the display stack chosen for the EmbJPF"
								+": there is no display on the EmbJPF whereas there is a display on the front panel!"
								+" Please remove the front panel display or choose a valid display fragment.");
					case 0:
						if(!(extension instanceof CustomDisplayExtension)) {
							throw new IllegalArgumentException("Front panel is not coherent with the display stack chosen for the EmbJPF"
									+": there is custom display on the EmbJPF whereas the display extension on the front panel is not a CustomDisplayExtension!"
									+" Please use a valid couple display fragment / front panel display extension.");
						}
						break;
					default:
						break; 
				}
			}
			catch(ClassCastException e) {
				throw new DisplayExtensionClassIsWrongTypeException(extensionClassName + " cannot be cast to DisplayExtension", extensionClassName);
			}
		
		}
	}

	/**
	 * Sets the extension class to use for this display. The class will be
	 * loaded and instantiated by the reflection API. Checks will be performed
	 * to determine whether it is a valid extension.
	 * 
	 * @param extensionClass The name of the Extension class to use.
	 */
	public void setExtensionClass(String extensionClass) {
		this.extensionClassName = extensionClass;
	}
	
	// These three getters dereference extension without a null check, unlike the conversions
	// below. They need a configured extension.
	@Override
	public int getNbBitsPerPixel(){
		return extension.getDisplayBPP();
	}
	
	@Override
	public int getNumberOfColors() {
		return extension.numberOfColors();
	}
	
	@Override
	public boolean isColor() {
		return extension.isColor();
	}
	
	@Override
	public int displayColorToMicroUIColor(int color){
		// With no extension, colors pass through unchanged.
		return extension == null? color:extension.convertDisplayColorToRGBColor(color);
	}
	
	@Override
	public int microUIColorToDisplayColor(int color){
		return (extension == null)? color: extension.convertRGBColorToDisplayColor(color);
	}
	
	@Override
	public boolean isDoubleBuffered() {
		return extension == null ? false: extension.isDoubleBuffered();
	}

	@Override
	public void showYourself(boolean toShow) {
		// Showing fills the whole display with yellow (0xRRGGBB form); hiding fills it with black.
		int color = toShow ? 0x00ffff00 : 0x00000000;
		int offscreenColor = toOffscreenColor(color);
		fillRectangle(0, 0, getWidth(), getHeight(), offscreenColor);
		flush();
	}
	
	@Override
	public void loadImmutableImage(final Offscreen offscreen, int x, int y, byte[] bytes) {
		
		// Generic extensions use the shared bitmap and RLE decoders. Any other extension is cast
		// to CustomDisplayExtension and decodes the bytes itself through the adapter below; a
		// third kind fails that cast.
		if(extension instanceof GenericDisplayExtension) {
			Data data = new Data(bytes);
			DisplayTools.decodeImage((GenericDisplayExtension) extension, OffscreenWrapper.of(offscreen), x, y, data);
		}else {
			CustomImage customImage = new CustomImage() {
				
				@Override
				public void drawPixel(int x, int y, int color) {
					offscreen.drawPixel(x, y, color);
				}
			};
			((CustomDisplayExtension) extension).decodeImmutableImage(bytes, 0, bytes.length, customImage);
		}
		// Repaints after decoding so the loaded image is shown.
		repaint();
	}
	
}
