/*
 * Modal dialog for editing the message or URL tied to each HTTP error code. initValues turns a
 * table of Integer codes to messages into rows of [code, message] and lists the codes. Selecting a
 * code saves the message field into the previously shown row before loading the new one. getValues
 * saves the shown row once more and returns all rows.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gjt.WorkDialog;
import com.sun.sws.util.gui.ListIndexPanel;
import com.sun.sws.util.gui.ListIndexProcessor;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsRowLayout;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

class MapHttpErrorCodeDialog extends WorkDialog implements ListIndexProcessor {

    Label label;
    TextField code, message;
    /**
     * Index into data of the row shown in the fields, or -1 when none is shown, in which case
     * nothing is written back.
     */
    int currentIndex = -1;
    ListIndexPanel listp;
    Vector data = new Vector();

    public MapHttpErrorCodeDialog(Frame frame, DialogClient client, String title, Font font, ResourceBundle
            resources) {
        super(frame, client, title, true);
        SwsInsetPanel workPanel = new SwsInsetPanel();
        workPanel.setLayout(new SwsRowLayout(Orientation.CENTER));
        Panel lp = new Panel();
        lp.setLayout(new SwsFieldLayout());
        Label label = new Label(resources.getString("label.http error code"), Label.LEFT);
        label.setFont(font);
        lp.add("LabelLeft", label);
        lp.add("Field", code = new TextField("", 8));
        // The code is only displayed; only the message field is ever written back into a row.
        code.setEditable(false);
        label = new Label(resources.getString("label.message url"), Label.LEFT);
        label.setFont(font);
        lp.add("LabelLeft", label);
        lp.add("Field", message = new TextField("", 20));
        listp =
            new ListIndexPanel(this, new Label(resources.getString("label.select code"), Label.LEFT), 3, 5);
        workPanel.add(listp);
        workPanel.add(lp);
        setWorkPanel(workPanel);
    }

    public void actionPerformed(ActionEvent e) {
    }

    // called by listp
    public void processSelected(String item) {
        // Writes the edited message into slot 1 of the row shown so far, so switching between
        // codes keeps earlier edits.
        if (currentIndex >= 0) {
            ((Vector)data.elementAt(currentIndex)).setElementAt(message.getText(), 1);
        }
        // Uses the list's selected index rather than the item text, relying on the list holding
        // the codes in the same order as data.
        int i = listp.getSelectedIndex();
        Vector v = (Vector)data.elementAt(i);
        code.setText(((Integer)v.elementAt(0)).toString());
        message.setText((String)v.elementAt(1));
        currentIndex = i;
    }

    // called by listp; does nothing and returns true
    public boolean processDeleteSelected(String item) {
        return true;
    }

    // called by listp when ok.
    public boolean okDeselect(String item) {
        return true;
    }

    public void initValues(Hashtable table) {
        data = new Vector();
        Vector selectable = new Vector();
        // Hashtable enumeration order is arbitrary, but rows and list labels are added in the same
        // loop, so list index i matches data row i.
        Enumeration e = table.keys();
        while (e.hasMoreElements()) {
            Integer i = (Integer)e.nextElement();
            Vector v = new Vector();
            v.addElement(i);
            v.addElement(table.get(i));
            selectable.addElement(i.toString());
            data.addElement(v);
        }
        // Reset so the first selection does not write into a row of the previous data.
        currentIndex = -1;
        listp.replaceListItems(selectable);
    }

    public Vector getValues() {
        if (currentIndex >= 0) {
            ((Vector)data.elementAt(currentIndex)).setElementAt(message.getText(), 1);
        }
        return data;
    }
}
