/*
 * Provides the filter dialog for script log entries. getCenterPanel lays out labelled fields for a
 * record limit, an all-sites checkbox, site, client, request, and a name field whose label the
 * caller supplies. initValues fills the fields from a Hashtable keyed by "filter.*" names, and
 * getValues writes the fields back under the same keys into the Hashtable returned by the
 * superclass. The all-sites checkbox and the siteEditable flag together decide whether the site
 * area accepts input. Pressing Enter in the site, client or request area moves focus on to the
 * next field.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Checkbox;
import java.awt.Component;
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

public class ScriptFilterDialog extends FilterDialog implements ItemListener,
        KeyListener {

    private TextField name;
    private TextField max;
    private TextArea client;
    private TextArea request;
    private TextArea site;
    private Label nameLabel;

    private Checkbox allSite;
    /**
     * Set by the caller. When false, the site area stays read-only and the all-sites checkbox is
     * disabled whatever its state.
     */
    private boolean siteEditable = false;

    /**
     * site, allSite, nameLabel and centerPanel are all dereferenced right after super returns, so
     * the superclass constructor must already have built them through getCenterPanel.
     */
    public ScriptFilterDialog(Frame parent, DialogClient owner,
            String title, Font font, String nameLabel, boolean siteEditable) {
        super(parent, owner, title, font);

        this.siteEditable = siteEditable;
        this.site.setEditable(siteEditable);
        this.allSite.setEnabled(siteEditable);

        this.nameLabel.setText(nameLabel);
        // The label text changes after layout, so it is invalidated and the centre panel
        // revalidated to resize it.
        this.nameLabel.invalidate();
        this.centerPanel.validate();
    }

    protected Panel getCenterPanel() {
        Panel panel = new Panel();
        // SwsFieldLayout receives alternating "Label" and "Field" constraints, so each field must
        // be added immediately after its label.
        panel.setLayout(new SwsFieldLayout());

        Label maxLabel = new Label(logResource.getString("label.max records"));
        maxLabel.setFont(labelFont);
        panel.add("Label", maxLabel);
        panel.add("Field", max = new TextField("", 4));
        max.addKeyListener(digitValidator);

        Label siteLabel;

        siteLabel = new Label(logResource.getString("label.all sites"));
        siteLabel.setFont(labelFont);
        panel.add("Label", siteLabel);
        panel.add("Field", allSite = new Checkbox());
        // Starts unchecked here; clear and initValues later set the real state.
        allSite.setState(false);
        allSite.addItemListener(this);

        siteLabel = new Label(logResource.getString("label.site"));
        siteLabel.setFont(labelFont);
        panel.add("Label", siteLabel);
        // Arguments: empty text, one row, 30 columns, and the AWT constant for a horizontal
        // scrollbar only.
        panel.add("Field", site = new TextArea("", 1, 30, 2));
        site.addKeyListener(this);

        Label clientLabel = new Label(logResource.getString("label.client"));
        clientLabel.setFont(labelFont);
        panel.add("Label", clientLabel);
        panel.add("Field", client = new TextArea("", 1, 30, 2));
        client.addKeyListener(this);

        Label requestLabel = new Label(logResource.getString("label.request"));
        requestLabel.setFont(labelFont);
        panel.add("Label", requestLabel);
        panel.add("Field", request = new TextArea("", 1, 30, 2));
        request.addKeyListener(this);

        // Left blank because the constructor sets the caller's label text afterwards.
        nameLabel = new Label("");
        nameLabel.setFont(labelFont);
        panel.add("Label", nameLabel);
        // No key listener is added here, so Enter in this field is not intercepted by keyPressed.
        panel.add("Field", name = new TextField("", 30));

        return panel;
    }

    public void setName(String n) {
        // A null value shows as an empty field; the other setters follow the same rule.
        name.setText(n == null ? "" : n);
    }

    public String getName() {
        return name.getText();
    }

    public void setMax(String m) {
        max.setText(m == null ? "" : m);
    }

    public String getMax() {
        return max.getText();
    }

    public void setRequest(String r) {
        request.setText(r == null ? "" : r);
    }

    public String getRequest() {
        return request.getText();
    }

    public void setSite(String s) {
        site.setText(s == null ? "" : s);
    }

    public String getSite() {
        return site.getText();
    }

    public void setClient(String c) {
        client.setText(c == null ? "" : c);
    }

    public String getClient() {
        return client.getText();
    }

    public void setAllSite(boolean b) {
        allSite.setState(b);
    }

    public boolean isAllSite() {
        return allSite.getState();
    }

    /**
     * Only when site editing is allowed is the site reset to all sites with an empty, read-only
     * area. Otherwise the checkbox and site text keep their values.
     */
    public void clear() {
        super.clear();
        max.setText("");
        client.setText("");
        request.setText("");
        if (siteEditable) {
            allSite.setState(true);
            site.setEditable(false);
            setSite("");
        }

        name.setText("");
    }

    // o is a Hashtable which has the filter criteria
    public void initValues(Object o) {
        super.initValues(o);
        String host = (String) ((Hashtable) o).get("filter.host");
        // A missing "filter.host" means all sites. The checkbox takes its own enabled state, so
        // with site editing disabled it stays unchecked even here.
        if (host == null) { // all sites
            boolean b = allSite.isEnabled();
            setAllSite(b);
            if (siteEditable && b) {
                site.setEditable(false);
            }
        } else {
            setAllSite(false);
            setSite(host);
            // A specific host unlocks the area only if the caller allows site editing.
            site.setEditable(siteEditable);
        }

        setClient((String) ((Hashtable) o).get("filter.client"));
        setRequest((String) ((Hashtable) o).get("filter.url"));
        setName((String) ((Hashtable) o).get("filter.name"));
        try {
            setMax((String) ((Hashtable) o).get("filter.max"));
        } catch (NumberFormatException e) {
        }

    }

    // return : Hashtable which contains the filter criteria
    public Object getValues() {
        String tmpS;

        Hashtable values = (Hashtable) super.getValues();

        // Max, client, request and name are stored only when non-empty. The site is stored
        // whenever all sites is unchecked, so an unchecked box with an empty area puts "" under
        // "filter.host".
        if ((tmpS = getMax()) != null && !tmpS.equals(""))
            values.put("filter.max", tmpS);
        if (!isAllSite() && ((tmpS = getSite()) != null))
            values.put("filter.host", tmpS);
        if ((tmpS = getClient()) != null && !tmpS.equals(""))
            values.put("filter.client", tmpS);
        if ((tmpS = getRequest()) != null) {
            if (!tmpS.equals(""))
                values.put("filter.url", tmpS);
        }
        if ((tmpS = getName()) != null) {
            if (!tmpS.equals(""))
                values.put("filter.name", tmpS);
        }
        return values;
    }

    public void itemStateChanged(ItemEvent event) {
        // The site area is editable only while all sites is unchecked and the caller allows site
        // editing.
        if (event.getSource() == allSite)
            site.setEditable(!isAllSite() && siteEditable);
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Enter is consumed so the TextArea inserts no newline. Focus then moves site, client,
     * request, name.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            Object src = e.getSource();
            if (src == this.site) {
                this.client.requestFocus();
                e.consume();
            } else if (src == this.client) {
                this.request.requestFocus();
                e.consume();
            } else if (src == this.request) {
                this.name.requestFocus();
                e.consume();
            }
        }
    }
}
