/*
 * Holds process-wide static tables shared by all callers: per-page parameter tables, property
 * overrides layered over built-in defaults, and a cache of loaded images. getProperty checks the
 * overrides first and falls back to the defaults that the static initializer fills, so removing an
 * override brings the default back. Images are keyed by their resolved URL and loaded once; later
 * requests for the same URL get the cached Image.
 */
package com.sun.sws.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public final class SwsContext
{
    private static Hashtable _images = new Hashtable();
    private static Hashtable _parameters = new Hashtable();
    private static Hashtable _defaultProperties = new Hashtable();
    private static Hashtable _properties = new Hashtable();
    
    /**
     * These built-in fonts and colours are what every property lookup falls back to. The font and
     * colour getters cast whatever they find, so a value of another type stored under one of these
     * keys throws ClassCastException.
     */
    static 
    {
	String defaultFontFamily = "Dialog";

	_defaultProperties.put( "labelFont", 
	    new Font( defaultFontFamily, Font.BOLD, 12 ));

	_defaultProperties.put( "plainFont",
	    new Font( defaultFontFamily, Font.PLAIN, 12 ));

	_defaultProperties.put( "headerFont", 
	    new Font( defaultFontFamily, Font.BOLD, 12 ));

	_defaultProperties.put( "listFont", 
	    new Font( defaultFontFamily, Font.BOLD, 12 ));

	_defaultProperties.put( "queryFont", 
	    new Font( defaultFontFamily, Font.PLAIN, 10 ));

	_defaultProperties.put( "terminalFont", 
	    new Font( defaultFontFamily, Font.PLAIN, 12 ));

	_defaultProperties.put( "titleFont", 
	    new Font( defaultFontFamily, Font.BOLD, 14 ));

	_defaultProperties.put( "textFont", 
	    new Font( defaultFontFamily, Font.BOLD, 12 ));

	_defaultProperties.put( "sectionFont", 
	    new Font( defaultFontFamily, Font.ITALIC, 14 ));

	_defaultProperties.put( "fixedFont", 
	    new Font( "Courier", Font.PLAIN, 12 )); 
	
	_defaultProperties.put( "foreground", 
	    Color.black );
	
	_defaultProperties.put( "titleForeground", 
	    Color.white );

	_defaultProperties.put( "background", 
	    Color.gray);

	_defaultProperties.put( "titleBackground", 
	    Color.blue );

	_defaultProperties.put( "linkInactive", 
	    new Color( 0x00, 0x00, 0xEE ));

	_defaultProperties.put( "linkActive", 
	    Color.red);

    }
    
    private SwsContext()
    {
    }

    public static void setParameters( String pageName, Hashtable params )
    {
	// A table stored earlier under the same page name is replaced; Hashtable rejects a null name
	// or a null table.
	_parameters.put( pageName, params );
    }

    public static Hashtable getParameters( String pageName )
    {
	return (Hashtable) _parameters.get( pageName );
    }


    public static void setProperty( Object key, Object value )
    {
	_properties.put( key, value );
    }
    
    /**
     * An override with the same key hides the default, and a key found in neither table gives
     * null.
     */
    public static Object getProperty( Object key )
    {
	Object obj;
	if( (obj = _properties.get( key )) != null )
	    return obj;
	return _defaultProperties.get( key );
    }
    
    public static void removeProperty( Object key )
    {
	_properties.remove( key );
    }
    
    public static Font getFontProperty( String key )
    {
	return (Font) getProperty( key );
    }
    
    public static Color getColorProperty( String key )
    {
	return (Color) getProperty( key );
    }
    
    public static Image getImage( URL codebase, String filename, Component component )
    throws MalformedURLException
    {
	return getImage( new URL( codebase, filename ),
			 component
		       );
    }
    
    public static Image getImage( URL codebase, 
				  Component component)
    {
	Image image;
	
	// Only the first request for a URL loads the image and waits for it, using the component
	// passed on that first call.
	if((image = (Image)_images.get( codebase ) ) == null)
	{
	    image = Toolkit.getDefaultToolkit().getImage( codebase );
	    Util.waitForImage( component, image );
	    _images.put( codebase, image );
	}
	return image;
    }
    
    public static Image getImage( String filename, Component component )
    throws MalformedURLException
    {
	Applet applet;
	
	URL codebase = null;
	
	// A relative name resolves against the applet's code base when the component sits inside an
	// applet. Otherwise the name must be an absolute URL, or the URL constructor throws
	// MalformedURLException.
	if( (applet = Util.findApplet( component )) != null )
	{
	    codebase = new URL( applet.getCodeBase(), filename );
	}
	else
	{
	    codebase = new URL( null, filename );
	}
	return getImage( codebase, component );
    }
}
