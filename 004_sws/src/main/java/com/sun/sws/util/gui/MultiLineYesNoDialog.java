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
 * Dialog with an optional image, a multi-line message and two buttons. The choice is read through
 * getAnswer once it is hidden.
 */
public class MultiLineYesNoDialog extends WorkDialog implements ActionListener {

    private Button yesButton, noButton;
    /**
     * Stays false until Yes is pressed. If the dialog is reused, it keeps the previous press until
     * the next one.
     */
    private boolean answer = false;
    private ImageCanvas canvas = new ImageCanvas();
    private MultiLineLabel mlineLabel;


    public MultiLineYesNoDialog(Frame parent, DialogClient client,
                                String title, String message,
                                String yesButtonLabel, String noButtonLabel,
                                Image image) {
        this(parent, client, title, message, yesButtonLabel, noButtonLabel, 
             image, false);
    }


    public MultiLineYesNoDialog(Frame parent, DialogClient client,
                                String title, String message, 
                                String yesButtonLabel, String noButtonLabel,
                                Image image, boolean modal) {
        super(parent, client, title, modal);

        if(image != null)
            setImage(image);

        Panel panel = new Panel();
        panel.setLayout(new BorderLayout(3, 3));
        panel.add("West", canvas);
        mlineLabel = new MultiLineLabel(message);
        panel.add("Center", mlineLabel);

        yesButton = addButton(yesButtonLabel);
        noButton = addButton(noButtonLabel);
        yesButton.addActionListener(this);
        noButton.addActionListener(this);

        setWorkPanel(panel);
    }


    /**
     * Returns size of this YesNoDialog. If the width is less
     * than 300, return an Dimension that has width 300. If the
     * height is les than 150, return an Dimension that has a height
     * of 150.
     */
    public  Dimension getSize() {
        Dimension size = super.getSize();
        // The reported size never goes below 300x150. For example, 400x120 becomes 400x150.
        return new Dimension(size.width<300? 300 : size.width, 
                             size.height<150? 150 : size.height);
    }


    /**
     * Sets the message to be displayed to <code>message</code>.
     */
    public void setMessage(String message) {
        mlineLabel.setLabel(message);
        // Invalidated so validate re-lays the dialog with the new label's preferred size.
        mlineLabel.invalidate();
        validate();
    }


    /**
     * Sets the label of the affirmative choice in this YesNoDialog to
     * <code>label</code>.
     */
    public void setYesLabel(String label) {
        yesButton.setLabel(label);
        yesButton.invalidate();
        // The parent container is validated so the button row adjusts to the new label width. The
        // button must already have a parent.
        yesButton.getParent().validate();
    }


    /**
     * Sets the label of the negative choice in this YesNoDialog to
     * <code>label</code>.
     */
    public void setNoLabel(String label) {
        noButton.setLabel(label);
        noButton.invalidate();
        // Same as for Yes: the button row is laid out again to fit the new label.
        noButton.getParent().validate();
    }


    /**
     * Sets the image that will be displayed by this YesNoDialog.
     */
    public void setImage(Image image) {
        Util.waitForImage(this, image);
        canvas.setImage(image);
    }


    /**
     * Returns <code>true</code> if the "Yes" button was pressed;
     * <code>false</code> otherwise.
     */
    public boolean getAnswer() {
        // Only meaningful after the dialog is hidden. It is false if the dialog was closed without
        // pressing Yes.
        return answer;
    }


    /**
     * Prepares the dialog for display by requesting focus on its
     * <code>"Yes"</code> button before laying it out.
     */
    public void doLayout() {
        // Yes gets focus on every layout pass, making it the default choice.
        yesButton.requestFocus();
        super.doLayout();
    }


     /**
     * Processes the user pressing the <code>"Yes"</code> or
     * <code>"No"</code> buttons, causing this YesNoDialog to go away.
     */
    public void actionPerformed(ActionEvent e) {

        // Any source other than the Yes button counts as No.
        if (e.getSource() == yesButton) {
            answer = true;
        } else {
            answer = false;
        }
        // Hidden rather than disposed, so getAnswer can be read afterwards.
        setVisible(false);
    }

} // END CLASS
