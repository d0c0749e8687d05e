package com.fenreren.microej.frontpanel.display;

/**
 * Class in charge of providing the list of displays using 4 bpp to drive the MicroUI.
 */
public abstract class GenericDisplay4YXExtension extends GenericDisplay4Extension {
}
