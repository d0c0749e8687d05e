package com.fenreren.microej.frontpanel.display;

/**
 * Class in charge of providing the list of displays using 2 bpp to drive the MicroUI.
 */
public abstract class GenericDisplay2XYExtension extends GenericDisplay2Extension {

}
