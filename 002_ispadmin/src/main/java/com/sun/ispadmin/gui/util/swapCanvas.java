package com.sun.ispadmin.gui.util;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;

// An image button.  The image is swapped out when the mouse is down,
// and back again when the mouse is released.  Releasing the mouse
// inside the button shows the url, if one is set.
class swapCanvas extends ImageCanvas {

    /** The images are loaded by name when the canvas is added
     */
    public swapCanvas(String up, String down, String url, String msg) {
	super(null);
	this.up = up;
	this.down = down;
	this.url = url;
	this.msg = msg;
    }

    /** Uses images that are already loaded
     */
    public swapCanvas(Image up, Image down, String url, String msg) {
	super(null);
	upImage = up;
	downImage = down;
	setImage(upImage);
	this.url = url;
	this.msg = msg;
    }
	
    public void setURL(String url, String target) {
	this.url = url;
	this.target = target;
    }

    public void setURL(String url) {
	this.url = url;
    }

    public boolean mouseDown(Event evt, int x, int y) {
	if (downImage != null)
	    setImage(downImage);
	isDown = true;
	return true;
    }

    /**
     * The up image returns on any release, but the page opens only when the release is inside and
     * a url is set. Any exception from showing the page is discarded.
     */
    public boolean mouseUp(Event evt, int x, int y) {
	isDown = false;
	if (upImage != null)
	    setImage(upImage);
	if (inside(x, y) && url != null) {
	    try {
		AwtUtil.showPage(url, target, this);
	    } catch (Exception e) {;}
	}
	return true;
    }

    public boolean mouseExit(Event evt, int a, int b) {
	Applet applet = AwtUtil.findApplet(this);
	if (applet != null)
	    applet.showStatus("");
	// Leaving while pressed shows the up image, but isDown stays true until release.
	if (isDown && upImage != null)
	    setImage(upImage);
	Frame frame = AwtUtil.findFrame(this);
	if (frame != null)
	    frame.setCursor(Frame.DEFAULT_CURSOR);
	return true;
    }

    public boolean mouseEnter(Event evt, int a, int b) {
	Applet applet = AwtUtil.findApplet(this);
	if (applet != null && msg != null) {
	    applet.showStatus(msg);
	}
	// Re-entering with the mouse still held brings back the down image.
	if (isDown && downImage != null)
	    setImage(downImage);
	Frame frame = AwtUtil.findFrame(this);
	if (frame != null)
	    frame.setCursor(Frame.HAND_CURSOR);
	return true;
    }

    public void addNotify() {
	// Get the image ahead of time, since we may need
	// it before the canvas is realized
	if (upImage == null && downImage == null) {
	    try {
		upImage = AwtUtil.getImage(up, this);
		downImage = AwtUtil.getImage(down, this);
	    } catch (Exception e) {;}
	    if (upImage != null)
		setImage(upImage);
	}
	super.addNotify();
    }

    String up, down;
    Image upImage;
    Image downImage;
    boolean isDown;
    String url;
    String msg;
    /**
     * The default keeps the page in the same browser frame. setURL(url) leaves the current target
     * unchanged.
     */
    String target = "_self";
}
