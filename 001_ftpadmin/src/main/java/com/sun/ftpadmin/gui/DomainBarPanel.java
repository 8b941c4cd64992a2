/*
 * Builds the strip shown under the applet banner: a divider on top, then a DomainBar that shows
 * the shared ispHost value and points its help link at the file FTPAdminHelp maps to the
 * table-of-contents id. The constructor reads applet-wide state from FTPAdminApplet and
 * AppletContext, so it must run after FTPAdminApplet.init has set ispHost, AppletContext.intString
 * and AppletContext.adminApplet. The private builders lay out a host label, a read-only host field
 * and a HELP button in other arrangements from the same pieces.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.gui.util.Divider;
import com.sun.ispadmin.gui.util.DomainBar;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.StandardFonts;
import com.sun.ispadmin.gui.util.StdGridBagConstraints;
import com.sun.ispadmin.util.IString;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;

/** Panel holding the domain bar of the FTP admin applet.
 */

public class DomainBarPanel extends Panel {

    private FTPAdminApplet adminApplet;

    /** Create the <code>DomainBarPanel</code>
     * <br>Pass in a reference to the AdminApplet.
     */

    public DomainBarPanel(FTPAdminApplet a) {
        adminApplet = a;

        setFont(StandardFonts.getSystemFont());

	GridBagLayout gbl = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints ();
        setLayout(gbl);

	gbc.insets = new Insets(0,0,0,0);
	Divider topDivider = new Divider();
	AwtUtil.addDivider(this, topDivider, gbl, gbc);
	// The same constraints object is reused: the divider goes in with zero insets, then weights
	// are cleared, a 4-pixel bottom and right inset is set and fill becomes horizontal, so the
	// domain bar stretches across the panel width.
	gbc.weighty = 0;
	gbc.weightx = 0;
	gbc.insets = new Insets(0,0,4, 4);
	gbc.fill = gbc.HORIZONTAL;
	gbc.add(gbl, this , initDomainBar());
    }

		    /** Initialize the domain panel.
     */

    private Panel initDomain () {
        Panel p = new Panel ();
	GridBagLayout gbl = new GridBagLayout ();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	p.setLayout(gbl);
	gbc.reset();


	gbc.insets = new Insets(0, 15, 3, 5);
	gbc.gridx = 0;gbc.gridy = 0;
	gbc.weighty = 0;
	gbc.weightx = 0;
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.NORTHWEST;
	// The label text comes from intString, which the field initializer copies before this body
	// runs; if AppletContext.intString was still null at construction, this call throws a
	// NullPointerException.
	gbc.add(gbl, p, new Label(intString.getGString("domainbarpanel.isp_host_:"), Label.CENTER));
        System.out.println("FTPAdmin : initDomain  : Host Label added");


	// Read-only field showing the host; it reads the static ispHost when the panel is built, so
	// later changes to that field are not shown.
	TextComponent t = new TextField();
	t.setEditable(false);
	t.setText(FTPAdminApplet.ispHost);

	gbc.gridx = 1; gbc.gridy = 0;
	gbc.weightx = .15;
	gbc.add(gbl, p, t) ;


	gbc.gridx = 2;gbc.gridy = 0 ;
	gbc.weightx = 0; gbc.weighty = 0;
	gbc.anchor = gbc.EAST;
	// REMAINDER makes the HELP button the last cell of the row; the right inset widens to 30 while
	// the 15-pixel left inset from the label stays.
	gbc.gridwidth = gbc.REMAINDER;
	gbc.insets.right = 30;
	gbc.add(gbl, p, new Button("HELP"));
	System.out.println("FTPAdmin : initDomain helpButton Label added ");

	return p;
    }


    private Panel initDomain1 () {
        Panel p = new Panel ();
	GridBagLayout gbl = new GridBagLayout ();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	p.setLayout(gbl);
	gbc.reset();

	gbc.insets = new Insets(0, 0, 3, 13);
	gbc.gridx = 0;gbc.gridy = 0;
	gbc.weighty = 0;
	gbc.weightx = 0;
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.WEST;
	gbc.gridwidth = 1 ;
	gbc.gridheight = 1;
	gbc.add(gbl, p, BorderDomainPanel()) ;

	gbc.gridx = 1;gbc.gridy = 0 ;
	gbc.weightx = 0; gbc.weighty = 0;
	gbc.anchor = gbc.EAST;
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	// The button in column 1 keeps the 3-pixel bottom inset but gets a left inset of 10 and a
	// right inset of 0 instead of the 13 used for the host panel.
	gbc.insets.left = 10;
	gbc.insets.right = 0;
	gbc.add(gbl, p, new Button("HELP"));

	return p;
    }

		    /** Create the domain subpanel with a single textfield at this time.
     */

    private Panel BorderDomainPanel (){
	Panel p = new Panel();
	// LEFT alignment with 2-pixel gaps puts the bordered label and then the field side by side, in
	// the order they are added.
	FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 2,2);
	p.setLayout(fl);

	TextComponent t = new TextField();
	t.setEditable(false);
	t.setText(FTPAdminApplet.ispHost);
	Label l = new Label(intString.getGString("domainbarpanel.isp_host_:"), Label.CENTER);
	// The label is wrapped in an EtchedBorder drawn in the default gray instead of being added
	// directly.
	EtchedBorder eb = new EtchedBorder(l);
	eb.setLineColor(AwtUtil.getDefaultGrayColor());
	p.add (eb);
	p.add(t);

	return p;
    }

		    /** Create the domain subpanel with a single textfield at this time.
     */

    private Panel BorderDomain2Panel (){

	Panel p = null;

	p = new Panel();
	GridBagLayout gl = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	p.setLayout(gl);
	gbc.reset();
	gbc.insets = new Insets(0, 0, 3, 13);
	gbc.gridx = 0;gbc.gridy = 0;
	gbc.weighty = .25;
	gbc.weightx = 0;
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.WEST;

	TextComponent t = new TextField();
	t.setEditable(false);
	t.setText(FTPAdminApplet.ispHost);
	Label l = new Label(intString.getGString("domainbarpanel.isp_host_:"), Label.CENTER);
	EtchedBorder eb = new EtchedBorder(l);
	eb.setLineColor(AwtUtil.getDefaultGrayColor());
	gbc.add(gl, p, eb) ;


	gbc.gridx = 1;gbc.gridy = 0 ;
	gbc.weightx = 1; gbc.weighty = 0;
	gbc.gridwidth = -1;
	gbc.insets.left = 12;
	gbc.insets.right = 20;

	p.add(t);
	return p;
    }


    private DomainBar initDomainBar() {
        DomainBar d = new DomainBar();
	// Uses the static ispHost, so it shows whatever host getAppletParams resolved.
	d.setDomain(FTPAdminApplet.ispHost);

	//Set the location of the help file that corresponds
	//  to the panel.

	String filename = FTPAdminHelp.getHelpURL("ftp_onlineTOC");

	// getHelpURL prefixes ./help/ to the mapped file name and falls back to the map's default
	// entry when the id is absent; that relative path and an anchor name are handed to the
	// DomainBar.
	d.setHelpURL(filename, "ftp_online_top");
	return d;
    }

    /**
     * Field initializers run before the constructor body, so this copies AppletContext.intString
     * at construction time; FTPAdminApplet.init assigns it before calling loadPanel, which is what
     * lets the label lookups above work.
     */
    IString intString = AppletContext.intString;
}
