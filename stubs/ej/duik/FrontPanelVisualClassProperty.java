/*
 * Stand-in for the front-panel engine's (ej.duik) annotation that names one description attribute
 * of a widget. Not the maker's code.
 */
package ej.duik;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FrontPanelVisualClassProperty {
	String name();

	boolean isOptional() default false;
}
