package com.sun.ispadmin.gui.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * A label with an optional icon above it. It acts as a toggle by default, or as a pushbutton after
 * setPushbutton(true), and posts ACTION_EVENT to its parent.
 */
public class IconButton extends ThreeDPanel {

    // UI elements...
    private String label;
    private Image image;
    private boolean highlighted;

    // computed fields...
    private Rectangle iconRect;
    private Rectangle labelRect;
    private Dimension buttonSize;
    private Font labelFont;
    private FontMetrics metrics;

    private boolean actsAsPushbutton;
    private boolean mouseCurrentlyDown;
    private boolean mouseInsideButton;

    /** Construct button with a text label at default size. */
    public IconButton (String label, String imgName, Applet applet)
			throws MalformedURLException, IOException
    {
	String status = null;

	this.label = label;

	// create the image for the button (if needed).  We only need
	// image position after the gui has layed out. So we can't do it
	// here, but we do need the size of the image, and the image itself.
	iconRect = new Rectangle();
	if (imgName != null) {
	    try  {
		image = AwtUtil.loadImage (applet, imgName);
		iconRect.width = image.getWidth (this);
		iconRect.height = image.getHeight (this);
	    }
	    catch (IOException e) {
		// If loading fails, the icon takes no space and image stays null. The button is then sized
		// from the label alone, and paint draws no icon.
		iconRect.width = 0;
		iconRect.height = 0;
		applet.showStatus (status);
		// BUG: pop up an error?
	    }
	}

	// set defaults
	highlighted = false;

	// go ahead and calculate the label rect now (so button is not
	// too big)
	labelFont = StandardFonts.getSystemFont();
	// The label is drawn two points smaller than the system font.
	labelFont = StandardFonts.resizeFont (labelFont, -2);
	setIsRaised (true);

	// labelRect wants x, w, y, h
	metrics = getFontMetrics (labelFont);
	labelRect = new Rectangle();
	labelRect.width = metrics.stringWidth (label);
	labelRect.height = metrics.getHeight();

	// compute button size which is mostly based on labelRect.
	// hmm. actually lablerect is not really layed out yet, so it
	// would be a lot easier to just set w/h to a constant.

	// Later when layout occurs we position the icon relative to
	// the size of the button

	buttonSize = new Dimension();

	final int borderSize = 8;
	final int labelSpacingY = 4;
	// For a 32x32 icon and a label 40 wide and 15 high: width = max(32+4, 40)+8 = 48, height =
	// 32+15+4 = 51.
	buttonSize.width =
	    Math.max (iconRect.width + (borderSize/2), labelRect.width)
		+ borderSize;
	buttonSize.height = iconRect.height + labelRect.height + labelSpacingY;
    }

    
    /**
     * This only replaces the size reported by getSize and preferredSize. The superclass is not
     * called, so the actual bounds still come from layout.
     */
    public void setSize (int w, int h) {
	buttonSize = new Dimension (w, h);
    }

    
    /**
    * @see getMinimumSize
    * @see getPreferredSize
    */
    public Dimension getSize() { return buttonSize; }

    public boolean isPushbutton () { return (actsAsPushbutton); }
    public void setPushbutton (boolean isPush)
			{ actsAsPushbutton = isPush; }

    public String getLabel () { return (label); }
    public boolean isHighlighted () { return (highlighted); }
    /**
     * Highlighted is drawn lowered. Toggles also switch between the lighter and default gray. A
     * pushbutton keeps whatever background its caller set.
     */
    public void setHighlight (boolean isHighlighted) {
	highlighted = isHighlighted;
	// BUG: could revisit this to call 3D panel raised vs lowered
	// set israised
	setIsRaised (!highlighted);
	// set the background color
	if (actsAsPushbutton == true) {
	    // No other surprises for pushbuttons
	}
	else {
	    if (highlighted == true) {
		setBackground (AwtUtil.getLighterGrayColor());
	    }
	    else {
		setBackground (AwtUtil.getDefaultGrayColor());
	    }
	}
	repaint();
    }

    /**
     * For a pushbutton, this first line is what clears the darker gray set on press, because
     * setHighlight leaves a pushbutton's background alone.
     */
    public void reset () {
	setBackground(AwtUtil.getDefaultGrayColor());
	setHighlight (false);
    }

    public void buttonAction () {
	Event e = new Event (this, Event.ACTION_EVENT, null);
	getParent().postEvent (e);
    }

    /**
     * The icon is centred and sits 4 px below the top. The label baseline sits max descent plus 4
     * px above the bottom, e.g. height 51 with descent 3 gives 44.
     */
    public void layout () {
	iconRect.x = (size().width - iconRect.width) / 2;
	iconRect.y = 4;

	// needs centering too
	labelRect.x = (size().width - labelRect.width) / 2 - 1;
	labelRect.y = size().height - metrics.getMaxDescent() - 4;
    }

    public void update (Graphics g) {
	// Avoids flashes during repaint
	paint (g);
    }

    public void paint (Graphics g) {
        super.paint(g);

	if (highlighted == true) {
	    g.setColor (AwtUtil.getLighterGrayColor());
	}
	else {
	    g.setColor (AwtUtil.getDefaultGrayColor());
	}

	// draw button (moving down/right for pushbutton).  3D border is
	// drawn for us by the 3DPanel superclass
	//
	// BUG/RFE! could make icon a greyscale that we make fade in and
	// out. would look kinda cool.
	int iconX = iconRect.x;
	int iconY = iconRect.y;
	// A pressed pushbutton shifts only the icon by 1 px; the label stays put.
	if (actsAsPushbutton == true && highlighted == true) {
	    // raise/lower doesn't give viscerial feedback. Move icon down
	    // and right for that?  Either we do that, or we get rid of
	    // 3D border and just flash colors.. esp since labels don't
	    // move along.
	    iconX++;
	    iconY++;
	}

	// clear the area around just image (not border)
	g.setColor (getBackground());
	// This clears from 2 px in on the top and left to 4 px in on the right and bottom, so the
	// superclass border stays visible.
	g.fillRect (2, 2, (size().width-6), (size().height-6));

	// image
	if (image != null) {
	    g.drawImage (image, iconX, iconY, this);
	}

	// ensure a black font
	g.setColor (Color.black);
	g.setFont (labelFont);

	// label
	g.drawString (label, labelRect.x, labelRect.y);
    }

    /**
     * A pushbutton shows pressed at once. A toggle only lightens here; its state flips on release.
     */
    public boolean mouseDown (Event evt, int x, int y) {
	if (actsAsPushbutton == true) {
	    mouseCurrentlyDown = true;
	    setBackground (AwtUtil.getDarkerGrayColor());
	    setHighlight (true);
	}
	else {
	    setBackground (AwtUtil.getLighterGrayColor());
	}
	return (true);
    }
    /**
     * A pushbutton fires only if the pointer is still inside, so dragging out cancels. A toggle
     * flips and fires wherever it is released.
     */
    public boolean mouseUp (Event evt, int x, int y) {
	if (actsAsPushbutton == true) {
	    mouseCurrentlyDown = false;
	    reset();

	    if (mouseInsideButton) {
		buttonAction();
	    }
	}
	else {
	    setHighlight (!isHighlighted());
	    buttonAction();
	}
	return (true);
    }
	
    /**
     * Leaving a pushbutton clears the pressed look. Re-entering while still held restores it. Both
     * events are consumed.
     */
    public boolean handleEvent (Event evt) {
	if (evt.id == Event.MOUSE_EXIT) {
	    if (actsAsPushbutton == true) {
		mouseInsideButton = false;
		reset();
	    }
	    return (true);
	}
	if (evt.id == Event.MOUSE_ENTER) {
	    mouseInsideButton = true;
	    if (actsAsPushbutton == true && mouseCurrentlyDown == true) {
		setBackground (AwtUtil.getDarkerGrayColor());
		setHighlight (true);
	    }
	    return (true);
	}

	return (super.handleEvent(evt));
    }

    public Dimension minimumSize() {
	return preferredSize();
    }

    /**
     * This returns a copy, so callers cannot change buttonSize.
     */
    public Dimension preferredSize() {
	return new Dimension(buttonSize);
    }

    public String toString () {
	StringBuffer s = new StringBuffer();
	s.append ("[");
	s.append (super.toString());
	s.append ("]");
	s.append (",label=");
	s.append (label);
	s.append (",image=");
	s.append (image);
	s.append (",size=");
	s.append (buttonSize);
	s.append ("]");
	return (s.toString());
    }

    private void debug (String msg) {
	if (debugging) {
	    System.err.println ("IconButton: " + msg);
	}
    }
    private boolean debugging = false;
}
