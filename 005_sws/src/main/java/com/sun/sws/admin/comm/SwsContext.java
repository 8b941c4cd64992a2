package com.sun.sws.admin.comm;

import com.sun.sws.util.Util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Static class to hold images, properties and parameters shared by the admin applets
 */
public final class SwsContext {

  private static String _sccsID =
      "@(#)SwsContext.java	1.15    96/09/21 SMI";

  /* hash of all the current Image objects */
  private static Hashtable _images = new Hashtable();

  /* hash of all the current location parameters */
  private static Hashtable _parameters = new Hashtable();

  /* hash of all the default Properties */
  private static Hashtable  _defaultProperties = new Hashtable();
  /* list of all the current Properties */
  private static Hashtable _properties = new Hashtable();

  /* static initializer to setup default properties */
  static {
    // "Dialog" is a logical font name, so it resolves on every AWT platform.
    final String helv = "Dialog";
    _defaultProperties.put("labelFont", new Font(helv, Font.BOLD, 12));
    _defaultProperties.put("plainFont", new Font(helv, Font.PLAIN, 12));
    _defaultProperties.put("headerFont", new Font(helv, Font.BOLD, 12));
    _defaultProperties.put("listFont", new Font(helv, Font.BOLD, 12));
    _defaultProperties.put("queryFont", new Font(helv, Font.PLAIN, 10));

    _defaultProperties.put("terminalFont", new Font(helv, Font.PLAIN, 12));
    _defaultProperties.put("titleFont", new Font(helv, Font.BOLD, 14));
    _defaultProperties.put("textFont", new Font(helv, Font.BOLD, 12));
    _defaultProperties.put("sectionFont", new Font(helv, Font.ITALIC, 14));
    _defaultProperties.put("fixedFont", new Font("Courier", Font.PLAIN, 12));

	_defaultProperties.put("foreground", Color.black);
    _defaultProperties.put("titleForeground", Color.white);
    _defaultProperties.put("background", Color.gray);
    _defaultProperties.put("titleBackground", Color.blue);
	_defaultProperties.put("linkInactive", new Color(0, 0, 238));
	_defaultProperties.put("linkActive", Color.red);
  }


  /* private constructor keeps SwsContext from being instantiated */
  private SwsContext() { }

  /** Returns the sccsid string for the class */
  public String getClassVersion() {
	return _sccsID;
  }

  /**
   * Retain the parameter list for use throughout the class' instance
   */
  public static void setParameters(String which, Hashtable h) {
    // A second call with the same name replaces the earlier table.
    _parameters.put(which, h);
  }

  /**
   * Acquire a reference to the parameter list
   */
  public static Hashtable getParameters(String which) {
    return (Hashtable) _parameters.get(which);
  }

  /**
   * Set property
   */
  public static void setProperty(Object key, Object value) {
    _properties.put(key, value);
  }

  /**
   * Get property, falling back to the default; null if neither is set
   */
  public static Object getProperty(Object key) {
  	Object  key_value = _properties.get(key);
  	// A value that has been set overrides the default. After removeProperty the default shows
  	// through again, and a key with neither gives null.
  	return ((key_value != null) ? key_value : _defaultProperties.get(key));
  }

  /**
   * Remove the property value
   */
  public static void removeProperty(Object key) {
    _properties.remove(key);
  }

  /**
   * Get a Font value
   */
  public static Font getFontProperty(String key) {
    return (Font) getProperty(key);
  }

  /**
   * Get a Color value
   */
  public static Color getColorProperty(String key) {
    return (Color) getProperty(key);
  }

  /**
   * Get an image resource relative to a base URL
   */
  public static Image getImage(URL base, String st, Component c)
                                                throws MalformedURLException {
    return getImage( new URL( base, st), c);
  }

  /**
   * Get an image resource from a URL
   */
  public static Image getImage(URL url, Component c) {
    // Images are cached by URL. Only the first request loads and waits for the image, and later
    // requests get the same Image. URL keys compare by resolved host, so lookups may involve name
    // resolution.
    Image image = (Image) _images.get(url);
    if (image == null) {
      image = Toolkit.getDefaultToolkit().getImage(url);
      Util.waitForImage(c, image);
      _images.put(url, image);
    }
    return image;
  }

  /**
   * Get an image resource from a pathname
   */
  public static Image getImage(String st, Component c)
                                        throws MalformedURLException {
    Applet applet = Util.findApplet(c);
    URL url = null;
	if (applet != null){
		// The path is resolved against the applet's code base. Without an enclosing applet there
		// is no context, so st must be an absolute URL or construction throws
		// MalformedURLException.
		url = new URL( applet.getCodeBase(), st);
	} else {
		url = new URL( null, st);
	}
    return getImage(url, c);
  }

}
