/*
 * Applet entry point that reads its parameters, publishes shared state through AppletContext and
 * stacks the admin GUI. init resolves the host, copies the applet, host, code base and document
 * base into AppletContext, loads the resource strings, then calls loadPanel, which puts the
 * banner, domain bar, title menu and work panel in four grid rows. The later panels read
 * AppletContext and the static ispHost, so this order must hold. Progress messages go to the
 * browser status line; load errors also open a status dialog.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.LogoPanel;
import com.sun.ispadmin.gui.util.StandardFonts;
import com.sun.ispadmin.gui.util.StdGridBagConstraints;
import com.sun.ispadmin.gui.util.TenPixelBorder;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.IString;
import com.sun.ispadmin.util.SimpleHashtable;
import com.sun.ispadmin.util.Tracer;
import com.sun.ispadmin.util.TracerManager;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.io.IOException;
import java.net.URL;

import jclass.util.JCVector;

		    /** FTPAdmin Applet class.
     */

public class FTPAdminApplet extends Applet   {

    private SimpleHashtable cardPanels = new SimpleHashtable ();

    private Component currentSection;

    private ExProperties productProps;

    private Image bannerImg;
    private LogoPanel bannerPanel;
    private boolean initialized = false;

    public static String ispCmpnt = "ftpadmin";
    /**
     * Static, so the last constructor run decides it for every instance; getAppletParams reads it
     * to choose where the host comes from.
     */
    public static boolean inAnApplet;

    /**
     * Static and read directly by DomainBarPanel; getAppletParams replaces it during init.
     */
    public static String ispHost = "";
    private String appletHost = "";

    private URL codeBase, docBase;

    private ServletClient servlet;

    public FTPAdminApplet topApplet;


    public JCVector ftplist;


    // get the resource strings from the intstring property file
    public IString intString;

    private static Tracer tracer = new Tracer("FTPAdminApplet");

    private static void debug(String s) {
        tracer.trace(s);
    }

    /** Creates a new <code>FTPAdminApplet</code> instance.
     *
     * Uses <code>true</code> as the default value for <code>inAnApplet</code>.
     */

    public FTPAdminApplet () {

	this (true);
    }

    public FTPAdminApplet (boolean appletFlag) {

	inAnApplet = appletFlag;
    }

    /** Applet's initialization method. It reads the applet parameters,
     *  loads the resource strings and builds the GUI.
     */

    public void init () {

	setFont(StandardFonts.getSystemFont());
        initialized = true;

        setBackground(AwtUtil.getDefaultGrayColor());

	TracerManager.setTracing("*", true);

	// Must run first: it fills ispHost, codeBase and docBase, which the next lines copy into
	// AppletContext.
	getAppletParams();

	AppletContext.adminApplet = this;
	AppletContext.ispHost = ispHost;
	AppletContext.codeBase = codeBase;
	AppletContext.docBase = docBase;


	try {

	    URL ub = getDocumentBase();
	    intString = new IString ();

	    // AppletContext.intString is set before the resource files are loaded; any exception here
	    // is only printed, and loadPanel still runs.
	    AppletContext.intString = intString;

	    intString.initGUIResource(ub, 0);
	    intString.initMSGResource(ub, 0);
	}

	catch (Exception ex) {
	    ex.printStackTrace();
	}

	loadPanel();

	System.out.println("FTPAdmin : loadPanel : all panels loaded !!");


    }

    private void loadPanel () {
	// The main panel, wrapped in a TenPixelBorder, goes in the NORTH region, so it keeps its
	// preferred height instead of filling the applet.
	setLayout(new BorderLayout());

	Panel mainPanel = new Panel();

	add (new TenPixelBorder(mainPanel), BorderLayout.NORTH);

	// One constraints object is reused for all four rows: gridx is set only for the banner and
	// stays 0, while each row sets its own gridy, weights, insets and fill.
	StdGridBagConstraints gbc = new StdGridBagConstraints ();
	GridBagLayout gbl = new GridBagLayout();
	// 0- Load the Banner image


	mainPanel.setLayout(gbl);
	gbc.reset();

	String filename = null;

	try {
	    // The banner path comes from CommandList.BANNER_URI; on IOException the message goes to a
	    // status dialog and to the status line, and bannerImg keeps its earlier value, null on the
	    // first load.
	    if (filename == null) filename = CommandList.BANNER_URI;
	    bannerImg = AwtUtil.loadImage(this, filename);
	}

	catch (IOException e) {
	    showAdminStatus(e.getMessage());
	    showBrowserStatus(e.getMessage());
	}

	System.out.println("FTPAdmin : loadPanel : Banner loaded");
	showBrowserStatus
	    (intString.getGString("ftpadminapplet.ftpadmin_loadPanel_banner_loaded"));

        bannerPanel = new LogoPanel (bannerImg);
	bannerPanel.setOutlined(false);


	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.fill = gbc.HORIZONTAL;
	gbc.anchor = gbc.NORTH;

	gbc.add (gbl, mainPanel, bannerPanel);



	// 1- Load the domain bar
	DomainBarPanel db = new DomainBarPanel(this);

	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.gridy = 1;
	gbc.weightx = 1;
	gbc.weighty = 0;
	gbc.fill = gbc.HORIZONTAL;
	gbc.add (gbl, mainPanel, db);

	System.out.println("FTPAdmin : loadPanel : Domain Bar loaded");
	showBrowserStatus
	    (intString.getGString("ftpadminapplet.ftpadmin_loadPanel_domainbar_loaded"));

	// 2 - Load the titleMenuPanel
	TitleMenuPanel tmp = new TitleMenuPanel(this);

	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.gridy = 2;
	gbc.weightx = 1;
	gbc.weighty = 0;
	gbc.fill = gbc.HORIZONTAL;
	gbc.add (gbl, mainPanel, tmp);
	AppletContext.titleMenu = tmp;

	System.out.println("FTPAdmin : loadPanel : TitleMenuBar loaded");
	showBrowserStatus
	    (intString.getGString("ftpadminapplet.ftpadmin_loadPanel_titlemenubar_loaded"));

	// 3  - Load the work panel
	WorkPanel wkpn = new WorkPanel(this);
	// Published in AppletContext before it is added to the layout.
	AppletContext.workPanel = wkpn ;

	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.gridy = 3;
	gbc.weightx = 0;
	// Only this row has a nonzero weighty, so any extra vertical space in mainPanel goes to the
	// work panel.
	gbc.weighty = 1;
	gbc.fill = gbc.HORIZONTAL;
	gbc.add (gbl, mainPanel, wkpn);

	System.out.println("FTPAdmin : loadPanel : WorkPanel loaded");
	showBrowserStatus
	    (intString.getGString("ftpadminapplet.ftpadmin_loadPanel_workpanel_loaded"));

    }

    private void getAppletParams() {

	// Resolution order: the ISPHOST parameter, else the code base host when running in an applet,
	// else the AWSHOST parameter. codeBase, docBase and appletHost are assigned only in the applet
	// branch, so when ISPHOST is given, AppletContext receives null for both URLs.
	ispHost  = getParameter("ISPHOST");
	if (ispHost == null || ispHost.equals("")) {
	    if (inAnApplet ) {
		codeBase = getCodeBase();
		docBase = getDocumentBase();

		ispHost = appletHost = codeBase.getHost();

	    } else {
		ispHost = getParameter("AWSHOST");
	    }
	}

        // getParameter returns null when ADMINUSER is absent, and that null is stored as is.
        AppletContext.adminName = getParameter("ADMINUSER");
        debug("admin user is : " + AppletContext.adminName);
    }

    public void removeConsole() {
    }

    public void showAdminStatus (String msg) {
	// Anonymous callback that only reports on the browser status line when the dialog is dismissed
	// or cancelled.
	DialogClient dialogClient = new DialogClient () {
	    public void dialogDismissed (Dialog c) {
		showBrowserStatus ( intString.getGString("Status Dialog : dismissed"));
	    }

	    public void dialogCancelled (Dialog c) {
		showBrowserStatus ( intString.getGString("Status Dialog : cancelled"));
	    }

	};


	// The owner frame is taken from AppletContext.adminApplet, not from this, so init must have
	// published the applet first.
	StatusDialog sd =
	    new StatusDialog (AwtUtil.getFrame(AppletContext.adminApplet),
			      dialogClient,
			      msg);
	sd.setVisible(true);
	showBrowserStatus(("Status Dialog shown "));

    }

    public void showBrowserStatus (String msg) {
	// Passes the message straight to Applet.showStatus, which writes to the browser's status line.
	super.showStatus(msg);
    }


} // end of class FTPAdminApplet...............
