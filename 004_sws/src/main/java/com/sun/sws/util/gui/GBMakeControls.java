/*
 * Gives a container a GridBagLayout and places each control made or added with the gbConstraint
 * object. The caller sets that object's fields, such as grid position and fill, before each make
 * call. GridBagLayout.setConstraints stores a copy, so changing gbConstraint afterwards does not
 * move controls already placed.
 */
package com.sun.sws.util.gui;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

/**
 * Lays controls out in a container's grid bag: each one made or added
 * is placed with the current gbConstraint, which the caller moves along.
 */
public class GBMakeControls {
    /**
     * This single object is public and is shared by every make method. Callers edit it directly,
     * or via getConstraints, between calls.
     */
    public GridBagConstraints gbConstraint = new GridBagConstraints();
    private Container container;
    private GridBagLayout layout = new GridBagLayout();

    public GBMakeControls(Container container) {
	this.container = container;
	container.setLayout(layout);
    }

    public GridBagConstraints getConstraints() {
	return gbConstraint;
    }

    /**
     * Adding the component with explicit constraints leaves gbConstraint untouched.
     */
    public void addComponent(Component c, GridBagConstraints constraints) {
	layout.setConstraints(c, constraints);
	container.add(c);
    }

    public Label makelabel(String text, int alignment) {
	Label l = new Label(text, alignment);
	addComponent(l, gbConstraint);
	return l;
    }

    public TextField makefield(String text, int columns) {
	TextField t = new TextField(text, columns);
	addComponent(t, gbConstraint);
	return t;
    }

    public Checkbox makecheckbox(String label, boolean state) {
	Checkbox c = new Checkbox(label, state);
	addComponent(c, gbConstraint);
	return c;
    }

    public Choice makechoice() {
	Choice c = new Choice();
	addComponent(c, gbConstraint);
	return c;
    }
}
