/*
 * Pairs an ImageMap with a width and height and forwards hot-spot, default-URL and mouse-listener
 * calls straight to that map. The stored size is kept apart from the map and is not checked
 * against it.
 */
package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;

import java.awt.event.MouseListener;
import java.net.URL;

public class HotImageMap
{
    private ImageMap imap;
    private int width;
    private int height;
    public HotImageMap(ImageMap imap, int width, int height)
    {
        // Rejecting a null map here lets every forwarding method use imap without a check.
        Assert.notFalse(imap != null, "HotImageMap(): null argument");
        this.imap = imap;
        this.width = width;
        this.height = height;
    }
    public ImageMap getImageMap()
    {
        return imap;
    }
    public int getWidth()
    {
        return width;
    }
    public int getHeight()
    {
        return height;
    }
    public void addHotSpot(HotSpot spot)
    {
        imap.addHotSpot(spot);
    }
    public void setDefaultURL(URL defaultURL)
    {
        imap.setDefaultURL(defaultURL);
    }
    public void addMouseListener(MouseListener listener)
    {
        imap.addMouseListener(listener);
    }
    public void removeMouseListener(MouseListener listener)
    {
        imap.removeMouseListener(listener);
    }
}
// END CLASS
