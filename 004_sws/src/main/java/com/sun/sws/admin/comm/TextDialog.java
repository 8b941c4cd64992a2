/*
 * Shows a block of text in a dialog built on WorkDialog. The constructor puts a TextArea of the
 * given size and editability into the work panel and adds a localized Close button; clicking that
 * button only hides the dialog. Callers fill and read the text with setText and getText.
 */
package com.sun.sws.admin.comm;

import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.WorkDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TextDialog extends WorkDialog  implements ActionListener {

    private TextArea text;
    private Button closeButton;

    public TextDialog(Frame frame, DialogClient client,
                  String title, boolean modal, 
                  int rows, int colmns, boolean editable, 
                  SwsLocale loc) {
    super(frame, client, title, modal); 
    
    Panel p = new Panel();
    p.setLayout(new BorderLayout());

    text = new TextArea( rows, colmns );
    text.setEditable(editable);
   
    p.add("Center", text);
    setWorkPanel(p);


    //add the close button
    closeButton = new Button(loc.getUiProperties().CLOSE);
    closeButton.addActionListener(this);
    addButton(closeButton);
    }

    /**
     * Set the text to be displayed in this dialog window.
     */
    public void setText(String s) {
	text.setText(s);
    }

    public String getText() {
      	return text.getText();
    }

    public void actionPerformed(ActionEvent e){
	Object target = e.getSource();
        if (target == closeButton) {
    	    // Hiding rather than disposing keeps the dialog and its text, so the same instance can
    	    // be shown again.
    	    setVisible(false);

	} 
    }


}
