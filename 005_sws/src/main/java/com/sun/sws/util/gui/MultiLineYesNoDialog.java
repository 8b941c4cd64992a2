/*
 * Asks a two-way question beside an optional image and records which button closed it. The layout
 * matches the single-button message dialog: canvas in the west and a multi-line label in the
 * center, inside the inherited work panel, with the yes and no buttons added in that order. Both
 * buttons report to actionPerformed, which sets answer and disposes the dialog, so callers read
 * getAnswer once it is gone.
 */
package com.sun.sws.util.gui;

import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gjt.ImageCanvas;
import com.sun.sws.util.gjt.WorkDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MultiLineYesNoDialog
    extends WorkDialog
    implements ActionListener
{
    private Button yesButton;
    private Button noButton;
    /**
     * Stays false unless the yes button fires.
     */
    private boolean answer = false;
    private ImageCanvas canvas = new ImageCanvas();
    private MultiLineLabel mlineLabel;

    public MultiLineYesNoDialog (Frame fr, DialogClient cd, 
				 String title, String message,
				 String yLabel, String nLabel, Image img)
    {
        this(fr, cd, title, message, yLabel, nLabel, img, false);
    }

    public MultiLineYesNoDialog (Frame fr, DialogClient cd, 
				 String title, String message,
				 String yLabel, String nLabel, Image img,
				 boolean modal)
    {
	super(fr, cd, title, modal);

	if (img != null) {
	    setImage(img);
	}

	Panel p = new Panel();
	p.setLayout(new BorderLayout(3,3));
	p.add("West", canvas);

	mlineLabel = new MultiLineLabel(message);
	p.add("Center", mlineLabel);

	yesButton = addButton(yLabel);
	noButton = addButton(nLabel);

	yesButton.addActionListener(this);
	noButton.addActionListener(this);

	setWorkPanel(p);
    }

    public Dimension getSize()
    {
	Dimension d = super.getSize();

	// never smaller than 300 x 150
	return new Dimension(d.width < 300 ? 300 : d.width,
			     d.height < 150 ? 150 : d.height);
    }

    public void setMessage (String message)
    {
	mlineLabel.setLabel(message);
    } 

    public void setImage(Image image)
    {
	Util.waitForImage(this, image);
	canvas.setImage(image);
    }

    public boolean getAnswer()
    {
	return answer;
    }

    public void doLayout()
    {
	// Focus goes to the yes button on every layout pass, before the superclass lays out.
	yesButton.requestFocus();
	super.doLayout();
    }

    public void actionPerformed(ActionEvent e)
    {
	// Any source other than the yes button, including the no button, counts as a no.
	if (e.getSource() == yesButton) {
	    answer = true;
        } else {
	    answer = false;
	}
			
	dispose();
    }

}
