package com.fenreren.microej.workbench.std.launch.ext;

import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A page of the configuration tree, as the IDE shows it: a name, a group of options and sub pages.
 */
public class CategoryPage {

	private final String name;

	private final Group content;

	private final Expression visibility;

	private final List<CategoryPage> children = new ArrayList<CategoryPage>();

	private Description description;

	public CategoryPage(String name, Group content, Expression visibility) {
		this.name = name;
		this.content = content;
		this.visibility = visibility;
	}

	public String getName() {
		return this.name;
	}

	public Group getContent() {
		return this.content;
	}

	public boolean isVisible() {
		return this.visibility.evaluate();
	}

	public List<CategoryPage> getChildren() {
		return this.children;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	public Description getDescription() {
		return this.description;
	}

	/**
	 * Writes the properties of this page and its sub pages.
	 */
	public void store(Properties properties) {
		this.content.store(properties);
		for (CategoryPage child : this.children) {
			child.store(properties);
		}
	}

	/**
	 * Adds the errors of this page and its sub pages.
	 */
	public void validate(List<String> errors) {
		this.content.validate(errors);
		for (CategoryPage child : this.children) {
			child.validate(errors);
		}
	}

}
