package com.fenreren.microej.frontpanel.display;

/**
 * Class in charge of providing the list of displays using 16 bpp to drive the MicroUI.
 */
public abstract class GenericDisplay16Extension extends GenericDisplayExtension {

}
