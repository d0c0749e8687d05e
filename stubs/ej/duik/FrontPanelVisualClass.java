/*
 * Stand-in for the front-panel engine's (ej.duik) annotation that declares a widget under the
 * alias a front-panel description uses. Not the maker's code.
 */
package ej.duik;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FrontPanelVisualClass {
	String alias();

	FrontPanelVisualClassProperty[] properties();
}
