package com.fenreren.microej.workbench.extension;

/**
 * Handed by the IDE to {@link Page#finalize(PagesResolver)}, once every page is placed.
 */
public interface PagesResolver {

}
