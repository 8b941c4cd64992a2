package com.sun.ispadmin.gui.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class LogoPanel extends Panel {

    // configurable elements
    private Image logoImage;
    private Dimension fullSize;
    private Dimension logoSize;

    private boolean outlined = true;

    /** Construct and layout Panel. */
    public LogoPanel (Image img) {
	this (img, (Dimension)null, (Dimension)null, true);
    }
    /**
     * A null logoSize takes the image's own size, and a null fullSize equals logoSize, so img must
     * not be null.
     */
    public LogoPanel (Image img, Dimension logoSize,
		      Dimension fullSize, boolean drawOutline) {
	// slightly weird interface, would need to change maybe
	if (logoSize == null) {
	    logoSize = new Dimension (img.getWidth(this),
					 img.getHeight(this));
	}
	if (fullSize == null) {
	    fullSize = logoSize;
	}
	logoImage = img;
	this.logoSize = logoSize;
	this.fullSize = fullSize;
	this.outlined = drawOutline;
    }

    public boolean isOutlined () { return (outlined); }
    public void setOutlined (boolean b) { outlined = b; }

    /**
     * Both size getters return the stored Dimension itself, not a copy.
     */
    public Dimension preferredSize () { return fullSize; }
    public Dimension minimumSize () { return fullSize; }

    /**
     * The logo is drawn right-aligned within fullSize and vertically centred. A 200x50 panel with
     * a 40x30 logo draws it at (160, 10).
     */
    public void paint (Graphics g) {
	super.paint (g);

	g.setColor (getBackground());

	// compute geometry
	final int borderWidth = 4;

	// center the graphic inside the full text block (if it spans more
	// than one line)
	final int logoX = (fullSize.width - logoSize.width) / 2 - borderWidth;
	final int logoY = (fullSize.height - logoSize.height) / 2;

	// logo is drawn right-aligned, vertically centered
	g.drawImage (logoImage,
		     fullSize.width - logoSize.width,
		     (fullSize.height - logoSize.height) / 2,
		     this);
    }

    public void update (Graphics g) {
	paint (g);
    }
}
