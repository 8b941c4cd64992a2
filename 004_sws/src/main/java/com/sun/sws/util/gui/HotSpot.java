package com.sun.sws.util.gui;

import java.awt.Rectangle;

/**
 * A region of an image map that leads to a resource (a URL, or a key the
 * image map's browser resolves), shown in a given window.
 */
public class HotSpot {
    private Rectangle region;
    private Object url;
    private String location;

    public HotSpot(int x, int y, int width, int height) {
	region = new Rectangle(x, y, width, height);
    }

    public Rectangle getRegion() {
	return region;
    }

    public void setURL(Object url) {
	this.url = url;
    }

    public Object getURL() {
	return url;
    }

    public void setShowLocation(String location) {
	this.location = location;
    }

    public String getLocation() {
	return location;
    }
}
