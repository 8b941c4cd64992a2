/*
 * Builds the filter dialog used by the script log views and converts between its fields and a
 * Hashtable of "filter.*" entries. The fields are a maximum record count, an all-sites checkbox,
 * site, client and request areas, and a name field whose caption the caller supplies. initValues
 * loads the fields from the table, and getValues writes only the filled-in ones back on top of the
 * superclass entries. itemStateChanged keeps the site area's editability in step with the
 * checkbox. keyPressed moves focus down the fields when Enter is pressed.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Checkbox;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

/**
* FilterDialog for script filtering, using by error and
* access logs.
*
* @see FilterDialog
*/

public class ScriptFilterDialog extends FilterDialog implements ItemListener, KeyListener {
    /**
     * These fields are assigned while the superclass constructor builds the centre panel, so they
     * must not get initializers, which would run afterwards and reset them to null.
     */
    private TextField name, max;
    private TextArea site, client, request;
    private Label nameLabel;
    private Checkbox allSite;
    private boolean siteEditable = false;
    
    /**
    * @param owner     Dialog's owner
    * @param L             FilterHandler
    * @param font      Label's font
    * @param title     Title for the Dialog
    * @param name      verbose name for name Filtering (if null -> no filtering)
    * @param siteEditable      true if need siteFiltering
    */
    
    public ScriptFilterDialog(Frame owner, FilterHandler L, String title,
            Font font, String name, boolean siteEditable) {
        // When super returns, site, allSite and nameLabel must already exist, because the next
        // lines use them directly.
        super(owner, L, title, font);
        this.siteEditable = siteEditable;
        // With siteEditable false, the site area stays read-only and the all-sites checkbox is
        // disabled, so site filtering cannot be changed.
        site.setEditable(siteEditable);
        allSite.setEnabled(siteEditable);
        // getCenterPanel creates the caption empty, so it is filled in here and the panel is
        // revalidated so the label can take the width of its new text.
        nameLabel.setText(name);
        nameLabel.invalidate();
        centerPanel.validate();
    }
    
    /**
    * create the input Panels
    */
    protected Panel getCenterPanel() {
        Panel p = new Panel();
        // Components are added in pairs, each "Label" followed by its "Field".
        p.setLayout(new SwsFieldLayout());
        Label l = new Label(logResource.getString("label.max records"));
        l.setFont(labelFont);
        p.add("Label", l);
        p.add("Field", max = new TextField("", 4));
        // Only max gets the inherited digitValidator. The three text areas get this class's Enter
        // handling instead.
        max.addKeyListener(digitValidator);
        
        l = new Label(logResource.getString("label.all sites"));
        l.setFont(labelFont);
        p.add("Label", l);
        allSite = new Checkbox();
        // Starts unchecked; clear and initValues decide the real state later.
        allSite.setState(false);
        allSite.addItemListener(this);
        p.add("Field", allSite);
        
        l = new Label(logResource.getString("label.site"));
        l.setFont(labelFont);
        p.add("Label", l);
        // Each area is one row with only a horizontal scrollbar, and keyPressed turns Enter in it
        // into a move to the next field.
        p.add("Field",site = new TextArea("", 1, 30, TextArea.SCROLLBARS_HORIZONTAL_ONLY));
        site.addKeyListener(this);
        
        l = new Label(logResource.getString("label.client"));
        l.setFont(labelFont);
        p.add("Label", l);
        p.add("Field", client = new TextArea("", 1, 30, TextArea.SCROLLBARS_HORIZONTAL_ONLY));
        client.addKeyListener(this);
        
        l = new Label(logResource.getString("label.request"));
        l.setFont(labelFont);
        p.add("Label", l);
        p.add("Field", request = new TextArea("", 1, 30, TextArea.SCROLLBARS_HORIZONTAL_ONLY));
        request.addKeyListener(this);
        
        nameLabel = new Label("");
        nameLabel.setFont(labelFont);
        p.add("Label", nameLabel);
        // The name field is last and has no key listener, so Enter there is not intercepted.
        p.add("Field", name = new TextField("", 30));
        
        return p;
    }
    
    /**
    * set/get script name
    */
    public void setName(String s) {
        // A null becomes an empty string, so initValues can pass missing table entries straight
        // in.
        name.setText((s != null) ? s : "");
    }
    
    public String getName() {
        return name.getText();
    }
    
    /**
    * set/get max element to query
    */
    public void setMax(String m) {
        max.setText((m != null) ? m : "");
    }
    
    public String getMax() {
        return max.getText();
    }
    
    /**
    * set/get request's regularExp
    */
    public void setRequest(String r) {
        request.setText((r != null) ? r : "");
    }
    
    public String getRequest() {
        return request.getText();
    }
    
    /**
    * set/get site filtering
    */
    public void setSite(String s) {
        site.setText((s != null) ? s : "");
    }
    
    public String getSite() {
        return site.getText();
    }
    
    /**
    * set/get client filtering
    */
    public void setClient(String s) {
        client.setText((s != null) ? s : "");
    }
    
    public String getClient() {
        return client.getText();
    }
    
    /**
    * set/get allSite
    */
    public void setAllSite(boolean b) {
        allSite.setState(b);
    }
    
    public boolean isAllSite() {
        return allSite.getState();
    }
    
    /**
    * Abstract method of JCDialog handling cleaning the input panels
    */
    public void clear() {
        super.clear();
        max.setText("");
        client.setText("");
        request.setText("");
        // Only when site filtering is allowed does clear check all-sites and lock the site area.
        // Otherwise the checkbox and the site text keep their current values.
        if(siteEditable) {
            allSite.setState(true);
            site.setEditable(false);
            setSite("");
        }
        name.setText("");
    }
    
    /**
    * Abstract method of JCDialog, Handling init of the input panels.
    * @param o Hashtable containing filter datas
    */
    public void initValues(Object o) {
        super.initValues(o);
        // o must be a Hashtable, or the cast throws.
        String site = (String)((Hashtable)o).get("filter.host");
        // With no host entry, all-sites is checked only if the checkbox is enabled, which means
        // siteEditable is true. For example, with siteEditable false the box ends up unchecked and
        // disabled, and the site text is left as it was.
        if ( site == null ) {
            boolean b = allSite.isEnabled();
            setAllSite(b);
            if(siteEditable && b)
                this.site.setEditable(false);
        } else {
            setAllSite(false);
            setSite(site);
            this.site.setEditable(siteEditable);
        }
        
        setClient( (String)((Hashtable)o).get("filter.client") );
        setRequest((String)((Hashtable)o).get("filter.url") );
        setName((String)((Hashtable)o).get("filter.name"));
        try {
            setMax( (String)((Hashtable)o).get("filter.max") );
        } catch ( NumberFormatException e ) {
            return;
        }
    }
    
    /**
    * Abstract method of JCDialog handling getState of the input panels
    * @return an Hashtable containing the non null filter datas
    */
    public Object getValues() {
        // The superclass entries are kept; the fields here only add keys to that table.
        Hashtable t = (Hashtable)super.getValues();
        String data = getMax();
        if (data != null &&!data.equals(""))
            t.put("filter.max", data);
        
        // Site is sent only when all-sites is unchecked, and unlike the other fields it is stored
        // even when its text is empty.
        if(!isAllSite()) {
            data = getSite();
            if (data != null)
                t.put("filter.host", data);
        }
        
        data = getClient();
        if (data != null &&!data.equals(""))
            t.put("filter.client", data);
        
        data = getRequest();
        if (data != null &&!data.equals(""))
            t.put("filter.url", data);
        
        data = getName();
        if (data != null &&!data.equals(""))
            t.put("filter.name", data);
        
        return t;
    }
    
    public void itemStateChanged(ItemEvent e) {
        if(e.getSource() == allSite) {
            // The site area is editable only if the box is unchecked and siteEditable is true, so
            // with site filtering off it stays read-only.
            site.setEditable(!isAllSite() && siteEditable);
        }
    }
    
    public void keyTyped(KeyEvent k) {}
    public void keyReleased(KeyEvent k) {}
    public void keyPressed(KeyEvent k) {
        // Enter moves focus from site to client, client to request, and request to name. Consuming
        // the event stops the key's default handling in the area.
        if(k.getKeyCode() == KeyEvent.VK_ENTER) {
            Object o = k.getSource();
            if (o == site) {
                client.requestFocus();
                k.consume();
            } else if (o == client) {
                request.requestFocus();
                k.consume();
            } else if (o == request) {
                name.requestFocus();
                k.consume();
            }
        }
    }
}
