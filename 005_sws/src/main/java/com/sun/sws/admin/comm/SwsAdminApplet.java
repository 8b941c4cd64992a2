/*
 * Base applet for the admin pages: it builds a banner-and-menu frame around a center view that the
 * subclass supplies, sizes the layout from resource values and resolves the admin server URL.
 * Subclasses provide doInit, centerPanel and getHelpKey. init calls doInit first and centerPanel
 * last, and if either fails it stops the progress monitor and quits before adding anything. Sizes,
 * fonts, colors, formats and adminURL are public statics written by init, and fonts and colors are
 * also published to SwsContext as properties. Static helpers split and join "server:site" strings
 * and build menus from lists in which "|" marks a separator.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.HeaderPanel;
import com.sun.sws.util.gui.HotImageMap;
import com.sun.sws.util.gui.HotSpot;
import com.sun.sws.util.gui.ImageMap;
import com.sun.sws.util.gui.RowPanel;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.ViewPanel;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/**
 * Implements MouseListener only to switch the cursor over the icon image maps; clicks, presses and
 * releases are ignored here.
 */
public abstract class SwsAdminApplet extends Applet implements MouseListener {

  public final static int  DGENERAL     = 0x00;
  public final static int  DPARSE		= 0x01;

  // access to admin server/servlet
  public final static String adminServer = "/sws-administration/";

  /**
   * Set in init from the home URL plus adminServer; a page loaded from a file URL is rebuilt as
   * http on the local host name at port 2380.
   */
  public static URL adminURL = null;

  // default sizes
  public final static int LOGOWIDTH_DEFAULT		= 572;
  public final static int LOGOHEIGHT			= 60;
  public final static int PAGEHEIGHT_DEFAULT	= 550;
  public final static int CONTROLWIDTH_DEFAULT	= 130;

  // derived sizes

  public static int		LOGOWIDTH;
  /**
   * Reset to the defaults on every init and then only enlarged from resource values; PANELWIDTH is
   * always LOGOWIDTH minus CONTROLWIDTH.
   */
  public static int		PAGEHEIGHT;
  public static int		CONTROLWIDTH;
  public static int		PANELWIDTH;

  // layout geometry
  public final static int  MARGIN = 10;
  public final static int  HGAP   = 5;

  // menu constants
  public final static String MENU_SEPARATOR		 = "|";
  public final static String SUBMENU_DELIM		 = "!";
  public final static String SERVERSITE_SEPARATOR	 = ":";


  // filesystem path to admin applet gif resources
  public static String			GIFPATH = "../";

  // resources

  private final String			LOGOFILE = GIFPATH + "gif/SWSbanner.gif";
  /**
   * These paths are joined to GIFPATH when each instance is constructed, so a later change to
   * GIFPATH only affects applets created after it, and each is resolved against the document base.
   */
  private final String			HELPICONFILE = GIFPATH + "gif/help.gif";
  private final String			HOMEICONFILE = GIFPATH + "gif/home.gif";
  private final String			ROOTICONCFILE = GIFPATH + "gif/folderc.gif";
  private final String			ROOTICONOFILE = GIFPATH + "gif/foldero.gif";

  /**
   * Loaded and waited for in init; being static, they are shared by every applet instance in the
   * same class loader.
   */
  public static 	Image		ROOTICONCLOSE;
  public static 	Image		ROOTICONOPEN;


  private ImageMap				logo_imap;
  private HotImageMap			domain_imap;
  private HotImageMap			help_imap;
  private HotImageMap			home_imap;

  private HotImageMap			sticky_imap0;
  private HotImageMap			sticky_imap1;
  /**
   * Set to false in init; setSticky is synchronized and isSticky is a plain read.
   */
  private boolean				sticky_state;

  private RowPanel				iconsp;
  private Label					domainLabel;

  protected						TitleMenuBar	menuBar;

  /**
   * Copied from UiProperties once when this class is initialized, so they hold that class's values
   * from that moment.
   */
  public static Locale			locale        = UiProperties.locale;
  public static ResourceBundle	uiResource    = UiProperties.uiResource;
  public static Collator		collator      = UiProperties.collator;

  public static MessageCatalog	msgCatalog    = UiProperties.msgCatalog;
  public static NumberFormat	percentFormat = UiProperties.percentFormat;
  public static NumberFormat	numberFormat  = UiProperties.numberFormat;
  public static NumberFormat	decimalFormat2 = UiProperties.decimalFormat2;

  public static TimeZone		timeZone = null;
  public static DateFormat		dateFormat = null;

  /**
   * Resolved once at class load; ResourceBundle.getString throws MissingResourceException for an
   * absent key, which would fail this class's static initialization.
   */
  public static final String SERVER = uiResource.getString("menu.label.server");
  public static final String SITE   = uiResource.getString("menu.label.site");
  public static final String VIEW   = uiResource.getString("menu.label.view");
  public static final String SELECTED=uiResource.getString("menu.label.selected");
  public static final String CREATE = uiResource.getString("menu.label.create");
  public static final String DEFAULTSITE=uiResource.getString("<default site>");

  public final static String PROGLOADING  = uiResource.getString("label.loading");
  public final static String PROGSENDING  = uiResource.getString("label.sending");
  public final static String PROGRETRIEVING = uiResource.getString("label.retrieving");
  public final static String PROGWAITING  = uiResource.getString("label.waiting");
  public final static String PROGPROCESSING = uiResource.getString("label.processing");
  public final static String PROGSORTING  = uiResource.getString("label.sorting");


  protected String HOST_DOMAIN_LABEL;
  /**
   * Empty until init fills it with six site menu labels; destroy sets it to null.
   */
  protected String[] hostMenuList = {};
  protected static String HOST_CONFIGURATIONS;
  protected static String HOST_SERVLETS;
  protected static String HOST_REALMS;
  protected static String HOST_ACL;
  protected static String HOST_REQUESTLOG;
  protected static String HOST_SCRIPTLOG;

  // state
  protected String		serverInstance;
  /**
   * An empty string means no site is selected; destroy sets it to null.
   */
  protected String      siteName = "";			// site

  // progress display; null once init has been aborted or destroyed
  private ProgressMonitor monitor;
					

  /**
   * Filled in init from the applet's own font and colors and from SwsContext properties.
   */
  public static Font	plainFont, labelFont;
  public static Color	fgColor, bgColor, listColor;

  private Panel			domainp;

  /**
   * The unscaled banner, kept so paint can rescale it from the original whenever the width
   * changes.
   */
  private static Image	logo = null;

  public abstract String getHelpKey();
  public abstract ViewPanel centerPanel();
  public abstract boolean doInit();

  // --- api ----------------------------

  public SwsAdminApplet() {
  }
  //-----------------------------------------------------------------------
  public void init() {
	  // Created before doInit runs, so getMonitor returns a live monitor during the subclass's own
	  // initialization.
	  monitor = new ProgressMonitor(this);
    // On failure the UI is never built and monitor is left null, so the later start, stop and
    // destroy calls skip it; super.destroy is used, so the fields this class clears in destroy are
    // not touched here.
    if (!doInit()) {
		monitor.stop(); monitor = null;
		super.stop();
		super.destroy();
		return;
	}
    
    Debug.setDebug(false, DGENERAL);
	getsetBackground();

	// The sizes are static, so they are reset first to keep values from an earlier applet from
	// carrying over.
	LOGOWIDTH = LOGOWIDTH_DEFAULT; 
	PAGEHEIGHT = PAGEHEIGHT_DEFAULT;
	CONTROLWIDTH = CONTROLWIDTH_DEFAULT;

	Integer  Temp;
	Integer  TempPageW = (Integer)uiResource.getObject("page.width");
    Integer  TempPageH = (Integer)uiResource.getObject("page.height");
    Integer  TempControlW = (Integer)uiResource.getObject("control.width");
    
	// Overrides apply only when all three keys give non-null Integers, and each can only grow a
	// size: page.width 800 makes LOGOWIDTH 800, and control.width is then taken only strictly
	// between 130 and 800/4 = 200, so 150 applies while 250 leaves 130.
	if (TempPageW != null && TempPageH != null && TempControlW != null) {
		Temp =  TempPageW;
		int NewPageWidth = Temp.intValue();
		Temp = TempPageH;
		int NewPageHeight = Temp.intValue();  
		Temp = TempControlW;
		int NewControlWidth = Temp.intValue();  
		if (NewPageWidth > LOGOWIDTH_DEFAULT) LOGOWIDTH = NewPageWidth;
		if (NewPageHeight > PAGEHEIGHT_DEFAULT) PAGEHEIGHT = NewPageHeight;
		if ((NewControlWidth > CONTROLWIDTH_DEFAULT)&&
		    	(NewControlWidth < (LOGOWIDTH/4))) 
			CONTROLWIDTH = NewControlWidth;
	}                                                    
	// With the defaults this is 572 - 130 = 442.
	PANELWIDTH = LOGOWIDTH - CONTROLWIDTH;
    timeZone = TimeZone.getDefault();
    // Short dates in the UI locale, shown in the machine's default time zone.
    dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
    dateFormat.setTimeZone(timeZone);
    
    HOST_DOMAIN_LABEL = uiResource.getString("label.site domain");
    HOST_CONFIGURATIONS = uiResource.getString("menu.website.configurations");
    HOST_SERVLETS = uiResource.getString("menu.website.servlets");
    HOST_ACL = uiResource.getString("menu.website.acl");
    HOST_REALMS = uiResource.getString("menu.website.realms");
    HOST_REQUESTLOG = uiResource.getString("menu.website.request log");
    HOST_SCRIPTLOG = uiResource.getString("menu.website.script logs");

    hostMenuList = new String[] { 
	         	HOST_CONFIGURATIONS, HOST_ACL, HOST_REALMS, HOST_SERVLETS,
				HOST_REQUESTLOG, HOST_SCRIPTLOG
		 };


	// Because adminServer starts with a slash, it replaces the whole path of the home URL while
	// keeping its protocol, host and port.
	try {
		adminURL = new URL(Util.getHomeURL(this), adminServer);
	} catch (MalformedURLException m) {
		// This local only feeds the debug message; the static adminURL is not changed in this
		// branch.
		URL adminURL = Util.getHomeURL(this);
		Debug.println("AdminApplet:"+
			((adminURL == null ) ? "" : adminURL.toString())+":"+
						m.getMessage());
	}
	
	// The path stays adminServer; if the host lookup or URL build fails, adminURL keeps the file
	// URL.
	if (adminURL.getProtocol().equals("file")) {
		try {
			String adminHost = InetAddress.getLocalHost().getHostName();
			adminURL = new URL(new URL("http", adminHost, 2380, "/"),
								 adminServer);
		} catch (Exception ee) {
			Debug.println("test URL failed:"+ee.getMessage());
		}
	}


	// labelFont falls back to SwsContext's default bold 12-point Dialog unless something set it
	// earlier; the applet's own font and colors are then published back to SwsContext.
	labelFont = SwsContext.getFontProperty("labelFont");

	plainFont = getFont();
	SwsContext.setProperty("plainFont", plainFont);


	fgColor = getForeground();
	SwsContext.setProperty("foreground", fgColor);

	// getsetBackground ran earlier in init, so this already reflects a valid bgcolor parameter.
	bgColor = getBackground();
	SwsContext.setProperty("background", bgColor);

	// set up headings color
	SwsContext.setProperty("tableHeaderForeground", Color.black);
	SwsContext.setProperty("tableHeaderBackground", Color.white);
	SwsContext.setProperty("tableHeaderFont", labelFont);

	listColor = SwsContext.getColorProperty("linkInactive");

	// folder icons
	ROOTICONCLOSE = getImage(getDocumentBase(), ROOTICONCFILE);
	// Each image is waited for so its size is known before layout; Image.getWidth returns -1 while
	// the size is still unknown.
	Util.waitForImage(this, ROOTICONCLOSE);

	ROOTICONOPEN = getImage(getDocumentBase(), ROOTICONOFILE);
	Util.waitForImage(this, ROOTICONOPEN);

	setLayout(new BorderLayout());

	// logo
	logo = getImage(getDocumentBase(), LOGOFILE);
	Util.waitForImage(this, logo);

	// scale the logo for use as the background
	int width = logo.getWidth(this);
	int height = logo.getHeight(this);
	String what = null;

	Image newImage = null;
	// The banner is fitted to the parent's width minus MARGIN at the fixed LOGOHEIGHT, so a
	// 600-pixel-wide parent gives 590 by 60; it is reused unscaled only when it already has
	// exactly that size.
	Dimension d = ((Container) getParent()).getSize();

	if ((width == (d.width - MARGIN)) && (height == LOGOHEIGHT)) {
		newImage = logo;
	}
	else {
		newImage = logo.getScaledInstance(d.width - MARGIN, LOGOHEIGHT,
										  Image.SCALE_DEFAULT);
		Util.waitForImage(this, newImage);
	}

	logo_imap = new ImageMap(newImage, 0, 0, d.width - MARGIN, LOGOHEIGHT, this);

	// icons
	home_imap = getHotImageMap(HOMEICONFILE);
	// Listeners are added only for the cursor change in mouseEntered and mouseExited; destroy
	// removes them.
	home_imap.addMouseListener(this);
	help_imap = getHotImageMap(HELPICONFILE);
	help_imap.addMouseListener(this);

	// home: the document base
	setHome(getDocumentBase());

	// help
	setHelpURL(AdminHelp.getHelpURL(this, getHelpKey()));
	
	// domain name label display
	domainLabel = new Label("", Label.LEFT);
	// The domain label starts 3 points larger than labelFont, but setDomainLabel later resets it
	// to labelFont itself.
	Font font=	SwsContext.getFontProperty("labelFont");
	domainLabel.setFont(new Font(font.getName(), Font.PLAIN, font.getSize()+3));

	// left, right panels
	iconsp = new RowPanel(HGAP);
	// Icons appear in this order, help first and then home, separated by HGAP.
	iconsp.addComponent(help_imap.getImageMap());
	iconsp.addComponent(home_imap.getImageMap());

	// sticky: off
	setSticky(false);

	// first header panel
	domainp = new Panel();
	domainp.setLayout(new BorderLayout(MARGIN, MARGIN));
	domainp.add("West", domainLabel);
	domainp.add("Center", new Label("", Label.CENTER));
	domainp.add("East", iconsp);

	HeaderPanel  topPanel = new HeaderPanel(logo_imap,
											domainp);
	// menu bar
	menuBar = new TitleMenuBar();

	// update menu titles for localization
	AvmMenu m;
	// Each of the View, Selected and Create menus gets its localized title only if the menu bar
	// has that menu.
	if ((m = menuBar.getViewMenu()) != null) {
		m.setTitle(VIEW);
	}
	if ((m = menuBar.getSelectedMenu()) != null) {
		m.setTitle(SELECTED);
	}
	if ((m = menuBar.getCreateMenu()) != null) {
		m.setTitle(CREATE);
	}


	// north
	Container northPanel = new SwsInsetPanel(new Insets(0,HGAP,0,HGAP));
	// The banner header sits above the menu bar, inset by HGAP on the left and right.
	northPanel.setLayout(new BorderLayout());
	northPanel.add("Center", topPanel);
	northPanel.add("South", menuBar);

	// add the pieces
	ViewPanel  viewcenterp = centerPanel();
	// centerPanel is called only after the header is built, and a null result aborts just like a
	// failed doInit; nothing has been added to the applet yet at this point.
	if (viewcenterp == null) {
		monitor.stop(); monitor = null;
		super.stop();
		super.destroy();
		return;
	}

	add("North", northPanel);
	add("Center", viewcenterp);
  }
  //========================================================================
  public void start() {
	// The applet takes the parent's size each time it starts; the monitor restarts only if init
	// completed.
	resize(getParent().getSize());
	validate();
	if (monitor != null) monitor.start();
  }
  //========================================================================
  public void stop() {
	if (monitor != null) monitor.stop();
  }
  //========================================================================
  public void destroy() {
	// Components and instance references are dropped, with the listeners removed before the maps
	// are cleared; static fields such as the logo, icons and sizes are left as they are. The null
	// checks cover an init that ended before the maps were made.
	removeAll();

	// let the gc release images

	logo_imap = null;
	if (help_imap != null) {
		help_imap.removeMouseListener(this);
	}
	if (home_imap != null) {
		home_imap.removeMouseListener(this);
	}

	home_imap = help_imap = null;
	domainp = null;
	iconsp = null;
	domainLabel = null;
	menuBar = null;

	HOST_DOMAIN_LABEL = null;
	hostMenuList = null;
	serverInstance = null;
	siteName = null;

	if (monitor != null) monitor.stop();
	monitor = null;
	super.destroy();
  }
  //========================================================================
  public Dimension getPreferredSize() {
  	// The width is pinned to LOGOWIDTH, and only the height comes from the layout.
  	return new Dimension(LOGOWIDTH, super.getPreferredSize().height);
  }
  //========================================================================
  public Dimension getMinimumSize() {
	// The applet reports no minimum smaller than its preferred size.
	return getPreferredSize();
  }
  //========================================================================
  public ProgressMonitor getMonitor() {
	return monitor;
  }
  //========================================================================
  public void paint(Graphics g) {
    // resize logo image
    Dimension d = getSize();
    // Only the width is compared, so a new width, such as one set when start resizes the applet,
    // triggers a rescale from the original logo at the fixed LOGOHEIGHT.
    if (logo_imap.getImageSize().width != (d.width - MARGIN)) {
      Image scaledImage = logo.getScaledInstance(d.width - MARGIN, LOGOHEIGHT,
                                                 Image.SCALE_DEFAULT);
      Util.waitForImage(this, scaledImage);
      logo_imap.stretchImage(scaledImage, d.width - MARGIN, LOGOHEIGHT);
    }
    super.paint(g);
  }

  /**
   * Loads an icon relative to the document base and waits for it, then wraps it in an image map at
   * its natural size; setURL later covers that whole area with a hot spot.
   */
  private HotImageMap getHotImageMap(String s) {
    Image image = getImage(getDocumentBase(), s);
    Util.waitForImage(this, image);
    int w = image.getWidth(this);
    int h = image.getHeight(this);
    ImageMap im = new ImageMap( image, 0, 0, w, h, this);
    return new HotImageMap(im, w, h);
  }

  public synchronized void setSticky( boolean s) {
    this.sticky_state = s;
   }

  public boolean isSticky() {
    return this.sticky_state;
  }

  public SwsAdminApplet getAdminApplet() {
    return this;
  }

  public void setHome(URL url) {
    // The home link is given the browser target name _blank.
    setURL( url, home_imap, "_blank");
  }

  /**
   * Resolved against the document base; a malformed string is only logged, and url is passed on as
   * null.
   */
  public void setHomeURL(String urlstr) {
    URL url = null;
    try {
      url = new URL( getDocumentBase(), urlstr);
    } catch( MalformedURLException e) {
      Debug.println("setHomeURL(): Malformed:"+urlstr);
    }
    setURL( url, home_imap, "_blank");
  }

  public void setHelpURL( String urlstr) {
    URL url = null;
    try {
      url = new URL( getDocumentBase(), urlstr);
    } catch( MalformedURLException e) {
      Debug.println("setHelpURL(): Malformed:"+urlstr);
    }
    // Help links use the named target frame ht_help_Top.
    setURL( url, help_imap, "ht_help_Top");
  }

  protected void setURL( URL url, HotImageMap imap, String where) {
    // Each call adds a new hot spot spanning the map's full width and height.
    HotSpot hs = new HotSpot(0, 0, imap.getWidth(), imap.getHeight());
    hs.addURL( url);
    hs.setShowLocation( where);
    imap.addHotSpot( hs);
  }

  // MouseListener API
  public void mouseClicked( MouseEvent evt) { }
  public void mousePressed( MouseEvent evt) { }
  public void mouseReleased( MouseEvent evt) { }

  public void mouseEntered( MouseEvent evt) {
    // Identity checks against the icon image maps pick out the icons; any other source keeps the
    // current cursor.
    if (
        (evt.getSource() == help_imap.getImageMap()) ||
        (evt.getSource() == home_imap.getImageMap()) ||
        (evt.getSource() == sticky_imap0.getImageMap()) ||
        (evt.getSource() == sticky_imap1.getImageMap())
        ) {
      setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR));
    } //endif
  }

  public void mouseExited( MouseEvent evt) {
    if (
        (evt.getSource() == help_imap.getImageMap()) ||
        (evt.getSource() == home_imap.getImageMap()) ||
        (evt.getSource() == sticky_imap0.getImageMap()) ||
        (evt.getSource() == sticky_imap1.getImageMap())
        ) {
      setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
    } //endif
  }

  /**
   * Invalidating the label and then validating domainp lets the West region resize to fit the new
   * text.
   */
  protected synchronized void setDomainLabel(String s) {
    domainLabel.setText(s);
	domainLabel.setFont(labelFont);
	domainLabel.invalidate();
    domainp.validate();
  }

  public synchronized TitleMenuBar getMenuBar() {
  	return menuBar;
  }


  /**
   * For example, "web1:siteA" gives "web1", and a string with no colon is returned whole.
   */
  public static String extractServer(String serverSite) {

	Assert.notFalse(serverSite != null, "extractServer(): null argument");
    int i = serverSite.indexOf(SERVERSITE_SEPARATOR);
    return ((i < 0) ? serverSite : serverSite.substring(0, i));
  }

  /**
   * Only the first colon splits the string: "web1:siteA" gives "siteA", "a:b:c" gives "b:c", and
   * "web1" or "web1:" gives "".
   */
  public static String extractSite(String serverSite) {
	Assert.notFalse(serverSite != null, "extractSite(): null argument");
    int i = serverSite.indexOf(SERVERSITE_SEPARATOR);
    return (((i < 0) || ((i+1) >= serverSite.length()))? "" :
                 serverSite.substring(i+1));
  }

  /**
   * This is the inverse of the two extract methods: ("web1", "siteA") gives "web1:siteA", while a
   * null or empty site gives just "web1".
   */
  public static String makeServerSiteString(String server, String site) {
     Assert.notFalse(server != null, "makeServerSiteString(): null server string");
     if (( site != null) && !site.equals(""))
           return server+SERVERSITE_SEPARATOR+site;
     return server;
  }

  /**
   * The first entry is the menu title and the rest become items, with "|" entries turned into
   * separators, so {"File","Open","|","Quit"} gives a File menu holding Open, a separator and
   * Quit.
   */
  public static Menu makeMenu(String[] menulist) {
	Menu menu;

	Assert.notFalse(menulist != null && menulist.length > 0,
					"makeMenu(): items empty");

	menu = new Menu(menulist[0]);

	// add menu items
	for (int i = 1; i < menulist.length; i++) {
		if (menulist[i].equals(MENU_SEPARATOR)) {
			menu.addSeparator();
		}
		else {
			menu.add(menulist[i]);
		}
	}
	return menu;
  }

  public static AvmMenu makeAvmMenu(Vector menuitems) {
	AvmMenu menu = null;

	Assert.notFalse( menuitems != null && menuitems.size() > 0,
					 "menuitems empty");

    // The title is the element itself if it is a String, or its label if it is a Menu.
    Object item0 = menuitems.elementAt(0);
    Assert.notFalse((item0 instanceof String || item0 instanceof Menu),
					     "menu item incompatable type");

 	if( item0 instanceof String) {
	  menu = new AvmMenu((String)item0);
  	}
  	else if ( item0 instanceof Menu) {
      menu = new AvmMenu(((Menu)item0).getLabel());
	}

	// add menu items

	for (int i = 0; i < menuitems.size(); i++) {
      Object item = menuitems.elementAt(i);
      // Strings become items or separators and Menus become submenus; elements of any other type
      // are skipped.
      if (item instanceof String) {
	    if(((String) item).equals(MENU_SEPARATOR)) {
          ((java.awt.Menu) menu).addSeparator();
		}
		else {
		  ((java.awt.Menu) menu).add( (String) item);
		}
  	  }
  	  else if ( item instanceof Menu) {
          ((java.awt.Menu) menu).add( (java.awt.Menu) item);
      }
    }
	return menu;
  }

  public static AvmMenu makeAvmMenu(String[] menulist) {
	Assert.notFalse((menulist != null && menulist.length > 0),
					"menulist null");
    // The first string doubles as the menu title.
    AvmMenu menu = new AvmMenu( menulist[0]);
	for( int i = 0; i < menulist.length; i++) {
	  if(menulist[i].equals(MENU_SEPARATOR)) {
        ((Menu) menu).addSeparator();
	  }
	  else {
        ((Menu) menu).add( menulist[i]);
      }
	}
    return menu;
  }

  protected void getsetBackground() {
	String param, cval = "";


	// The bgcolor parameter is read as hex with an optional 0x prefix, so "0xC0C0C0" and "C0C0C0"
	// give the same color; a missing, empty or unparsable value only logs and leaves the
	// background unchanged.
	if ((param = getParameter("bgcolor")) != null) {
		if (param.startsWith("0x")) {
			param = param.substring(2);
		}
		if (!param.equals("")) {
			try {
				int bgcolor = Integer.parseInt(param, 16);
				setBackground(new Color(bgcolor));

			} catch (NumberFormatException e) {
				Debug.trace("getsetBackground()", e);
			}
		} else {
			Debug.println("bgcolor paramter value empty");
		}
	} else {
		Debug.println("No bgcolor paramter set");
	}
  }

}
