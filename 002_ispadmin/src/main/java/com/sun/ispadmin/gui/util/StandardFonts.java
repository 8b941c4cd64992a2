/*
 * Holds one shared set of fonts derived from a single base point size. Callers read them through
 * the getters, and setBaseSize or adjustBaseSize rebuilds every font, so only later getter calls
 * see the new size.
 */
package com.sun.ispadmin.gui.util;

import java.awt.Font;

public class StandardFonts {

    /**
     * Read once when the fields below are first built, and again by rebuildFonts.
     */
    private static int baseSize = 12;

    static Font statusFont =
	new Font ("DialogInput", Font.PLAIN, baseSize);
    static Font statusFontBold =
	new Font ("Dialog", Font.BOLD, baseSize);
    static Font systemFont =
	new Font ("Helvetica", Font.PLAIN, baseSize);
    static Font userFont =
	new Font ("Dialog", Font.PLAIN, baseSize);
    static Font monospaceFont =
	new Font ("DialogInput", Font.PLAIN, baseSize);
    static Font monospaceFontBold =
	new Font ("DialogInput", Font.BOLD, baseSize);

    public static void adjustBaseSize (int sizeDelta) {
	baseSize += sizeDelta;
	rebuildFonts ();
    }
    public static int getBaseSize () { return (baseSize); }
    public static void setBaseSize (int size) {
	baseSize = size;
	rebuildFonts ();
    }

    private static void rebuildFonts () {
	statusFont =
	    new Font ("DialogInput", Font.PLAIN, baseSize);
	statusFontBold =
	    new Font ("Dialog", Font.BOLD, baseSize);
	// After a rebuild the system, user and monospace fonts are two points above baseSize, and the
	// system font is bold; the initial fields use baseSize itself.
	systemFont =
	    new Font ("Helvetica", Font.BOLD, baseSize + 2);
	userFont =
	    new Font ("Helvetica", Font.PLAIN, baseSize+2);
	monospaceFont =
	    new Font ("DialogInput", Font.PLAIN, baseSize+2);
	monospaceFontBold =
	    new Font ("DialogInput", Font.BOLD, baseSize+2);
    }

    /**
     * Keeps name and style and adds delta to the size, so a 12-point font with -2 gives 10.
     */
    public static Font resizeFont (Font font, int delta) {
	return (new Font (font.getName(), font.getStyle(), font.getSize()+delta));
    }

    // font getters
    public static Font getStatusFont () { return (statusFont); }
    public static Font getStatusFontBold () { return (statusFontBold); }
    public static Font getSystemFont () { return (systemFont); }
    public static Font getUserFont () { return (userFont); }
    public static Font getMonospaceFont () { return (monospaceFont); }
    public static Font getMonospaceFontBold () { return (monospaceFontBold); }
}
