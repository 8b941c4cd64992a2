/*
 * A fixed set of named constants compared by identity; the private constructor keeps any other
 * instances from being made.
 */
package com.sun.ispadmin.gui.util;

/**
 * Where a component is placed inside another, or how it is stretched.
 */
public class Orientation {
    public static final Orientation NORTH      = new Orientation("NORTH");
    public static final Orientation SOUTH      = new Orientation("SOUTH");
    public static final Orientation EAST       = new Orientation("EAST");
    public static final Orientation WEST       = new Orientation("WEST");
    public static final Orientation CENTER     = new Orientation("CENTER");
    public static final Orientation LEFT       = new Orientation("LEFT");
    public static final Orientation RIGHT      = new Orientation("RIGHT");
    public static final Orientation EXPAND     = new Orientation("EXPAND");
    public static final Orientation FULLEXPAND = new Orientation("FULLEXPAND");

    private String name;

    private Orientation(String name) {
	this.name = name;
    }

    public String toString() {
	// For example CENTER prints as com.sun.ispadmin.gui.util.Orientation=CENTER.
	return getClass().getName() + "=" + name;
    }
}
