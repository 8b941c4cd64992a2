/*
 * Adds a maximum-records field and include-URL and exclude-URL areas to the filter dialog for a
 * site's request log, and moves their values to and from a Hashtable. initValues fills them from
 * filter.max, filter.inurls and filter.exurls after the superclass reads its own entries.
 * getValues adds these keys to the superclass table only when the field is non-empty. Enter in the
 * max field moves focus to the include area, Enter there moves to the exclude area, and Enter in
 * the exclude area is consumed.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.FilterDialog;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

/**
 * Filter dialog for the site request log page.
 */

public class SiteRequestFilterDialog extends FilterDialog 
                implements ActionListener, KeyListener {

    // Filter attributes.
    private TextField max;
    private TextField server;
    private TextArea inurls;
    private TextArea exurls;

    public SiteRequestFilterDialog(Frame parent, DialogClient client, 
        String title, Font labelFont) {
        super(parent, client, title, labelFont);
    }

    //  This method defines the inside of the dialog box
    protected Panel getCenterPanel() {
        Panel cPanel;
        Label label;

        cPanel = new Panel();
        cPanel.setLayout(new SwsFieldLayout());

        label = new Label(logResource.getString("label.max records"));
        label.setFont(labelFont);
        cPanel.add("Label", label);
        // Four columns wide.
        cPanel.add("Field", max = new TextField("", 4));
        max.addKeyListener(digitValidator);
        // Enter in this TextField fires actionPerformed, which moves focus on to the include area.
        max.addActionListener(this);

        label = new Label(logResource.getString("label.include urls"));
        label.setFont(labelFont);
        cPanel.add("Label", label);
        // One row of thirty columns with only a horizontal scrollbar.
        cPanel.add("Field", inurls = new TextArea("", 1, 30, 
            TextArea.SCROLLBARS_HORIZONTAL_ONLY));
        // keyPressed handles Enter for both areas.
        inurls.addKeyListener(this);

        label = new Label(logResource.getString("label.exclude urls"));
        label.setFont(labelFont);
        cPanel.add("Label", label);
        cPanel.add("Field", exurls = new TextArea("", 1, 30,
                TextArea.SCROLLBARS_HORIZONTAL_ONLY));
        exurls.addKeyListener(this);

        return cPanel;
    }

    public void setMax(String value) {
        // A missing value becomes an empty field, so initValues can pass an absent key directly.
        value = (value == null) ? "" : value;
        max.setText(value);
    }

    public String getMax() {
        return (max.getText());
    }

    public void setInurls(String value) {
        value = (value == null) ? "" : value;
        inurls.setText(value);
    }

    public String getInurls() {
        return (inurls.getText());
    }

    public void setExurls(String value) {
        value = (value == null) ? "" : value;
        exurls.setText(value);
    }

    public String getExurls() {
        return (exurls.getText());
    }

    public void clear() {
        super.clear();
        max.setText("");
        setInurls("");
        setExurls("");
    }

    public void initValues(Object data) {
        super.initValues(data);
        // data must be a Hashtable or the cast throws ClassCastException; each absent key leaves
        // its field empty.
        setMax((String) ((Hashtable)data).get("filter.max"));
        setInurls((String) ((Hashtable)data).get("filter.inurls"));
        setExurls((String) ((Hashtable)data).get("filter.exurls"));
    }

    public Object getValues() {
        // Empty fields add no key, so clearing a field removes that filter from the result rather
        // than sending an empty value.
        Hashtable table = (Hashtable) super.getValues();
        String str = getMax();
        if (str != null && !str.equals("")) { 
            table.put("filter.max", str);
        }
        str = getInurls();
        if (str != null && !str.equals("")) { 
            table.put("filter.inurls", getInurls());
        }
        str = getExurls();
        if (str != null && !str.equals("")) { 
            table.put("filter.exurls", getExurls());
        }
        return(table);
    }

    /**
     * ActionListener implementation
     */
    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();

	// Only the max field has this dialog as its action listener.
	if (source == max) {
            inurls.requestFocus();
        }
    }

    /**
     * KeyListener implementation
     */
    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // Only Enter is handled; other keys reach the areas as usual.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            Object source = e.getSource();
            if (source == inurls) {
                exurls.requestFocus();
                e.consume();
            } else if (source == exurls) {
                // Enter in the exclude area is the last step and moves focus nowhere.
                e.consume();
            }
        }
    }
}
