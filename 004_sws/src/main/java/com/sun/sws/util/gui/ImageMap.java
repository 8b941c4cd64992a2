/*
 * Draws an image on a canvas and turns each click into a browser request. On a click it searches
 * the hot spots from the newest to the oldest and asks the SwsBrowser to show the first matching
 * spot's URL in that spot's target, or in the default target. If no spot matches, it shows the
 * default URL, if one is set.
 */
package com.sun.sws.util.gui;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Vector;

/**
 * Add support for client-side image map to an image.
 */
public class ImageMap extends Canvas implements MouseListener
{
    private Image realmap;
    private Image maskImage;
    private Graphics mask;	

    private int x;
    private int y;
    private int width;
    private int height;
    private int minX;
    private int minY;
    private int maxW;
    private int maxH;

    // Autojump if set to true: list of <AREA> coordinate can be incorrect.
    private URL defaultURL;
    private boolean autoJump;
    private Applet applet;
    private SwsBrowser browser;

    private int[] pixels;
    private Vector spots;
    private String defaultLocation;


    public ImageMap(Image realmap, int x, int y, 
            int width, int height, SwsBrowser browser)
    {		
        this.realmap = realmap;

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // The browser must be non-null; the applet taken from it serves as the image observer in
        // paint.
        this.applet = browser.getApplet();
        this.browser = browser;
        autoJump = true;

        minX = Integer.MAX_VALUE;
        minY = Integer.MAX_VALUE;
        maxW = 0;
        maxH = 0;

        spots = new Vector(10,10);
        // This placeholder sits at index 0, so jump checks it after every spot added later.
        spots.addElement(new HotSpot(0,0,0,0));

        setSize(width,height);
        setDefaultURL(null);
        // Clicks go to the "_self" target unless a spot names its own or this is changed.
        setShowLocation("_self");
        addMouseListener(this);
    }


    /**
     * Get the size of the map 
     */
    public Dimension getImageSize()
    {
        return new Dimension(width,height);
    }
	
    /**
     * Stretch the image. 
     */
    public void stretchImage(Image realmap, int width, int height)
    {
        this.realmap = realmap;
        this.width = width;
        this.height = height;	
        setSize(width,height);
    }

    public void paint(Graphics g)
    {
        if (realmap != null) {
            g.drawImage(realmap, 0, 0, applet);			  
        } else {
            g.drawRect(0,0,width,height);
	}
    }

    public void mouseClicked(MouseEvent e)
    {
        int tx = e.getX();
        int ty = e.getY();
        // && binds tighter than ||, so while autoJump is true, its default, every click jumps;
        // with it false, a click at (120, 10) on a 100-wide map is ignored.
        if (tx <= width && ty <= height || autoJump) {
            jump(tx,ty);
        }
    }

    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}

    public void addHotSpot(HotSpot spot)
    {
        spots.addElement(spot);
    }

    public void setDefaultURL(URL defaultURL)
    {
        this.defaultURL = defaultURL;
    }

    public void setShowLocation(String defaultLocation)
    {
        this.defaultLocation = defaultLocation;
    }
    public void setAutoJump(boolean autoJump)
    {
        this.autoJump = autoJump;
    }

    public String getLocation(HotSpot spot)
    {
        // A spot's own target takes priority over the map-wide default.
        if (spot.getLocation() != null) {
            return spot.getLocation();
        }
        return defaultLocation;
    }

    public void jump(int x, int y)
    {
        int nSpots = spots.size();
        HotSpot spot ;

        // Searching from the end means a spot added later wins where regions overlap.
        for (int i = nSpots - 1 ; i >= 0; i --) {
            spot = (HotSpot) spots.elementAt(i);
            if (spot.getRegion().contains(x,y)) {
                browser.showDocument(spot.getURL(),getLocation(spot));
                return;
            }
        }

        // Without a default URL, a click outside every spot does nothing.
        if (defaultURL != null) {
            browser.showDocument(defaultURL,defaultLocation);
        }
    }
}
// END CLASS
