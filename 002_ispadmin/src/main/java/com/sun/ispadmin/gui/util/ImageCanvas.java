package com.sun.ispadmin.gui.util;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A Canvas resized to exactly fit its current image.
 */
public class ImageCanvas extends Canvas {

    // elements...
    private Image image;

    /** Construct with no initial image */
    public ImageCanvas () {
    }

    /** Construct with initial image */
    public ImageCanvas (Image initImage) {
	setImage (initImage);
    }

    public Image getImage () { return (image); }
    public synchronized void setImage (Image img) {
	image = img;

	// Waiting first means width and height are real values. A null image shrinks the canvas to
	// 0x0.
	if (image != null) {
	    // ensure we won't get a 0x0 size
	    AwtUtil.waitForImage (this, image);

	    // now actually do the image resize (and force geometry to be
	    // recalculated)
	    resize (image.getWidth(this), image.getHeight(this));
	}
	else {
	    resize (0, 0);
	}

	// fill with background in case the new image is smaller than the
	// previous one and a simple repaint won't get rid of it.
	Graphics  g = getGraphics();
	// getGraphics can be null before the canvas is displayed, and then the clearing step is
	// skipped.
	if (g != null) {
	    g.setColor (getBackground());
	    g.fillRect (0, 0, size().width, size().height);
	}

	repaint();
    }


    public void paint (Graphics g) {
	if (image != null) {
	    g.drawImage (image, 0, 0, this);
	}
    }

    public void update (Graphics g) {
	// Avoids flashes during repaint
	paint (g);
    }

    protected String paramString () {
	// call super.toString() does it without bracketing
	return (new StringBuffer (super.paramString()).
		append (",image=").append (image).
		toString());
    }

}
