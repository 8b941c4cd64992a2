package com.sun.sws.util.gui;

import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.ImageCanvas;
import com.sun.ispadmin.gui.util.WorkDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog with an optional image at the left, a multi-line message, and a single OK button that
 * hides it.
 */
public class MultiLineMessageDialog extends WorkDialog implements ActionListener {

    private Button okButton;
    private ImageCanvas canvas = new ImageCanvas();
    private MultiLineLabel mlineLabel;

    public MultiLineMessageDialog(Frame parent, DialogClient client,
                                  String title, String message, 
                                  String okButtonLabel, Image image){
        this(parent, client, title, message, okButtonLabel, image, false);
    }


    public MultiLineMessageDialog(Frame parent, DialogClient client,
                                  String title, String message, 
                                  String okButtonLabel, 
                                  Image image, boolean modal) {
        super(parent, client, title, modal);

        // With no image, the canvas stays empty.
        if(image != null)
            setImage(image);

        Panel panel = new Panel();
        panel.setLayout(new BorderLayout(3, 3));
        panel.add("West", canvas);
        mlineLabel = new MultiLineLabel(message);
        panel.add("Center", mlineLabel);

        // OK is the only component this dialog listens to.
        okButton = addButton(okButtonLabel);
        okButton.addActionListener(this);

        setWorkPanel(panel);
    }


    /**
     * Returns size of this MessageDialog. If the width is less
     * than 300, return an Dimension that has width 300. If the
     * height is les than 150, return an Dimension that has a height
     * of 150.
     */
    public  Dimension getSize() {
        // The reported size never goes below 300x150. For example, 250x200 becomes 300x200.
        Dimension size = super.getSize();
        return new Dimension(size.width<300? 300 : size.width, 
                             size.height<150? 150 : size.height);
    }


    /**
     * Sets the message to be displayed to <code>message</code>.
     */
    public void setMessage(String message) {
        mlineLabel.setLabel(message);
        // Invalidated so validate lays the dialog out again with the new label's preferred size.
        mlineLabel.invalidate();
        validate();
    }


    /**
     * Sets the image that will be displayed by this MessageDialog.
     */
    public void setImage(Image image) {
        Util.waitForImage(this, image);
        canvas.setImage(image);
    }


    /**
     * Prepares the dialog for display by requesting focus on its
     * <code>"OK"</code> button before laying it out.
     */
    public void doLayout() {
        // Focus moves to OK on every layout pass, not just the first display.
        okButton.requestFocus();
        super.doLayout();
    }

 
   /**
     * Processes the user pressing the <code>"OK"</code> button, causing
     * this MessageDialog to go away.
     */
    public void actionPerformed(ActionEvent e) {
        // Hides the dialog but does not dispose of it, so it can be shown again.
        setVisible(false);
    }

} // END CLASS
