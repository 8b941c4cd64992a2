package com.sun.ispadmin.gui.util;

/**
 * This class defines alignment constants for Layout managers. There is an
 * alignment for alignment within a panel. Note that "expand" might not
 * always be used.
 *
 *@see		Object
 */

public class LAYOUT_ALIGNMENT {
    /**
     * The constructor is private, so the six constants below are the only instances; compare them
     * with ==.
     */
    private LAYOUT_ALIGNMENT () { }

    public static final LAYOUT_ALIGNMENT CENTER = new LAYOUT_ALIGNMENT ();
    public static final LAYOUT_ALIGNMENT LEFT = new LAYOUT_ALIGNMENT ();
    public static final LAYOUT_ALIGNMENT RIGHT = new LAYOUT_ALIGNMENT ();
    public static final LAYOUT_ALIGNMENT TOP = new LAYOUT_ALIGNMENT ();
    public static final LAYOUT_ALIGNMENT BOTTOM = new LAYOUT_ALIGNMENT ();
    public static final LAYOUT_ALIGNMENT EXPAND = new LAYOUT_ALIGNMENT ();
}
