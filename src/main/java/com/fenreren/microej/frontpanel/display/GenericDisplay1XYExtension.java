package com.fenreren.microej.frontpanel.display;

/**
 * Class in charge of providing the list of displays using 1 bpp to drive the MicroUI.
 */
public abstract class GenericDisplay1XYExtension extends GenericDisplay1Extension {

}
