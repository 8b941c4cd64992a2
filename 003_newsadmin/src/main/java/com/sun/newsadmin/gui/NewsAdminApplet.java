/*
 * Connects the applet to the admin servlet, then fills the static fields of AppletContext that the
 * news panels read later: the host, the code and document base URLs, and the localized string
 * resource. It then asks the server for the news server's configuration type and builds a
 * NavigationPanel whose cards depend on that type. The order in init matters: the servlet client
 * comes first, then the applet parameters, then the string resource, and only then loadPanel. If
 * the servlet client cannot be obtained, the applet stops and destroys itself before building any
 * UI.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.gui.AdminResponse;
import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.gui.util.StandardFonts;
import com.sun.ispadmin.gui.util.TenPixelBorder;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.IString;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.net.URL;
import java.util.Properties;

/**
 * The main "top" class.
 */
public class NewsAdminApplet extends Applet {
    static String ispCmpnt = "newsadmin";
    ServletClient servlet;

    /**
     * Guards init so a second call on the same instance returns at once. It is reset to false when
     * the servlet lookup fails, so a later init would try again.
     */
    boolean initialized = false;
    //Construct the applet
    public NewsAdminApplet() throws Exception {
	// The applet runtime uses this no-argument constructor, which passes true so the check below
	// lets construction go ahead.
	this(true);
    }

    /**
     * Passing false always throws, so this class can be built only through the applet path.
     */
    public NewsAdminApplet(boolean isApplet) throws Exception {
	System.err.println("NewsAdminApplet("+isApplet+") called");
	if (!isApplet) 
	    throw new Exception("NewsAdminApplet May only be instantiated as an applet");
    }

    /**
     * Applet init() method.
     */
    public void init() {
	System.err.println("NewsAdmin::init() called\n");
	if (initialized) return;
	initialized = true;
	try {
	    servlet = ServletClient.getAdminServlet(this, "newsadmin");
	} catch (Exception e) {
	    initialized = false;
	}
	// Reached with initialized false only when getAdminServlet threw. The applet then stops and
	// destroys itself and returns without setting fonts, parameters or panels.
	if (!initialized) {
	    stop();
	    destroy();
	    return;
	}
	System.err.println("NewsAdmin:: ServletClient.getAdminServlet call over\n");
	setFont(StandardFonts.getSystemFont());
	setBackground(AwtUtil.getDefaultGrayColor());

	// Must run before loadPanel, because loadPanel sends AppletContext.ispHost as the target host.
	getAppletParams();
	try {
	    URL srcURL = getDocumentBase();
	    IString is = new IString();
	    // The IString is published before its resources load, because NewsPanel copies
	    // AppletContext.intString when it is built and uses it for its labels. If loading the
	    // resources throws, the error is only printed and init carries on with that same object.
	    AppletContext.intString = is;
	    is.initGUIResource(srcURL, 1);
	    is.initMSGResource(srcURL, 1);
	}
	catch(Exception e) {
	    e.printStackTrace();
	}

	try {
	    // If loadPanel fails, the error is logged and layout still runs, so the applet shows
	    // whatever was added.
	    loadPanel();
	}
	catch (AdminException e) {
	    System.out.println("NewsAdminApplet.init could not load panel: " +
			       e.getLocalizedMessage());
	}
	doLayout();
	System.err.println("NewsAdminApplet: loadPanel() done");
    } // init

    private void loadPanel() throws AdminException {
	ExProperties args = new ExProperties();
	String statusMsg = "";

	System.err.println("NewsAdminApplet:: AppletContext.ispHost is: "+AppletContext.ispHost);
	System.err.println("NewsAdminApplet:: AdminConstants.CurrVal is: "+3);
	args.setProperty("isphost", AppletContext.ispHost);
	args.setProperty("dataType", 3);
	// Uses the same getConfig command and dataType 3 as NewsPanel._revertAction. Here the service
	// is fixed and only the configType property is read back.
	args.setProperty("service", "SNSConfig");

	AdminResponse resp =
	    servlet.sendMessage("newsadmin", AppletContext.ispHost,
				AdminConstants.NEWS_CMD_PROPERTIES, 
				"getConfig", args);
	if (resp == null) {
	    System.err.println("Internal error in NewsAdminApplet.loadPanel() servlet.sendMessage returns null\n");
	    return; // add error msg
	}

	System.out.println("admin response: " + resp.getStatusMsg());
	Properties props = resp.toProperties();
	// An absent property set becomes empty, so configType falls back to "". Short.parseShort
	// rejects that, and the method takes the early return.
	if (props == null) props = new ExProperties();
	statusMsg = props.getProperty("configType", "");
	System.err.println("NewsAdminApplet:: configType is : "+statusMsg);
	try {
	    AppletContext.serverConfigType = Short.parseShort( statusMsg );
	} catch (NumberFormatException e) {
	    System.err.println("NewsAdminApplet:: Cannot determine server install type!");
	    return;
	}
	System.err.println("NewsAdminApplet:: AppletContext.serverConfigType is: "+AppletContext.serverConfigType);

	// The layout and the navigation panel are created only after a numeric type has parsed. Each
	// early return leaves the applet without any cards.
	this.setLayout(new BorderLayout());
	navigationPanel = new NavigationPanel(this);

	// 1 = feeder, 2 = reader, 3 = combined
	if( AppletContext.serverConfigType == 1 ) {
	    navigationPanel.addCard(new FeedBasicSetup(servlet,
						       this,
						       "news_feed_basic_setup" ));
	    navigationPanel.addCard(new ServerOperations(servlet,
							 this,
							 "news_feed_server_ops" ) );
	}
	else if( AppletContext.serverConfigType == 2 ) {
	    navigationPanel.addCard(new BasicSetup(servlet,
						   this,
						   "news_reader_basic_setup" ) );

	    navigationPanel.addCard(new ReaderServerOperations(servlet,
							       this,
							       "news_reader_server_ops" ) );
	}
	else if( AppletContext.serverConfigType == 3 ) {
	    navigationPanel.addCard(new FeedBasicSetup(servlet,
						       this,
						       "news_feed_basic_setup" ) );
	    navigationPanel.addCard(new ServerOperations(servlet,
							 this,
							 "news_feed_server_ops" ) );
	    navigationPanel.addCard(new ReaderServerOperations(servlet,
							       this,
							       "news_reader_server_ops" ) );
	}
	else {
	    System.err.println("NewsAdminApplet:: Cannot determine server install type!");
	    return;
	}

	// The navigation panel is attached only at this point, wrapped in a TenPixelBorder at the
	// north edge.
	add(new TenPixelBorder(navigationPanel), BorderLayout.NORTH);
    }

    NavigationPanel navigationPanel;

    /**
     * extract CODEBASE, DOCBASE & ISPHOST applet parameters, make them all
     * available through "AppletContext".
     */
    private void getAppletParams() {
	// Stores this applet and its URLs in static AppletContext fields so that panels and widgets
	// can reach them without being passed references.
	AppletContext.adminApplet = this;
	AppletContext.codeBase = this.getCodeBase();
	AppletContext.docBase = this.getDocumentBase();

	// xxx - should throw exception if this cannot be obtained!
	AppletContext.ispHost  = getParameter("ISPHOST");
	// When the page gives no ISPHOST parameter, the host part of the code base URL is used
	// instead.
	if (AppletContext.ispHost == null)
	    AppletContext.ispHost  = AppletContext.codeBase.getHost();
    }

} // class NewsAdminApplet
