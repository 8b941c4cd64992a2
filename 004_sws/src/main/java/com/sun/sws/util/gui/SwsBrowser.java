package com.sun.sws.util.gui;

import java.applet.Applet;

/**
 * SwsBrowser: 
 *
 * Class used to handle optional Browser-specific functionality in a portable way.
 */

public interface SwsBrowser {
	/**
	 * show document demanded by URL 
	 */
	public void showDocument(Object url, String target);

	/**
	 * return the parent applet
	 */
	public Applet getApplet();
}
