package com.fenreren.microej.frontpanel.display;

/**
 * Class in charge of providing the list of displays using 8 bpp to drive the MicroUI.
 */
public abstract class GenericDisplay8XYExtension extends GenericDisplay8Extension {

}
