/*
 * Abstract base for the web server administration applet. init builds the shared page chrome
 * (banner logo, a domain chooser, help and home icons and a menu bar) and then asks the subclass
 * for its center view. The order in init matters: the admin URL is derived first, then the locale
 * and its resources, which every later step reads. The subclass hooks doInit and centerPanel can
 * abort setup, and the applet then stops and destroys itself. Page sizes and tree icons are public
 * static fields, so every instance in the JVM shares them and they hold whatever the last init
 * wrote.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.http.AuthChallenge;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.DialogClientAdapter;
import com.sun.sws.util.gui.HotImageMap;
import com.sun.sws.util.gui.HotSpot;
import com.sun.sws.util.gui.ImageMap;
import com.sun.sws.util.gui.MultiLineYesNoDialog;
import com.sun.sws.util.gui.SwsAppletLayout;
import com.sun.sws.util.gui.SwsAvmMenu;
import com.sun.sws.util.gui.SwsBrowser;
import com.sun.sws.util.gui.ViewPanel;
import com.sun.sws.util.gui.WrapLinesLabel;

import java.applet.Applet;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.Collator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public abstract class SwsAdminApplet extends Applet implements MouseListener,
					  SwsBrowser
{

 

      /* constants */

 

 public  static final int      DGENERAL	=  0;
 /**
  * Debug channel numbers; init turns channel DGENERAL off through Debug.setDebug.
  */
 public  static final int      DPARSE	=  1;
 


        /**
         * Path resolved against the applet's home URL in initAdminURL to form adminURL.
         */
        public static final String adminServer	= "/sws-administration/";

        /**
         * An item string equal to this becomes a separator in makeMenu and in both makeAvmMenu
         * variants.
         */
        public static final String MENU_SEPARATOR = "|";
        public static final String SUBMENU_DELIM = "!";

	/**
	 * Splits "server:site" strings; extractServer and extractSite cut at its first occurrence, so
	 * only the site part may contain it again.
	 */
	public static final String SERVERSITE_SEPARATOR  =  ":";

  /**
   * Page dimensions written by initPageSize from resource values; initPageSize always sets
   * PANELWIDTH to LOGOWIDTH minus CONTROLWIDTH.
   */
  public static int           LOGOWIDTH;
  public static int           PAGEHEIGHT;
  public static int           CONTROLWIDTH;
  public static int           PANELWIDTH;
                                              

	/**
	 * Floors for the page size: a resource value only replaces one of these when it is larger.
	 */
	private static final int	LOGOWIDTH_DEFAULT	=  572;
	private static final int	CONTROLWIDTH_DEFAULT	=  130;
	private static final int	PAGEHEIGHT_DEFAULT	=  550;
	/**
	 * Banner height in pixels; initLogo and paint always scale the logo to this height and the
	 * current width.
	 */
	private static final int	LOGOHEIGHT = 60;
	private static final int	MARGIN = 10;
	private static final int	HGAP = 5;
	

        /**
         * Image paths resolved against the document base, so they point one directory above the
         * page.
         */
        private static final String GIFPATH = "../";
        private static final String LOGOFILE = GIFPATH + "gif/SWSbanner.gif";
        private static final String HELPICONFILE = GIFPATH + "gif/help.gif";
        private static final String HOMEICONFILE = GIFPATH + "gif/home.gif";
        /**
         * Tree icons loaded by initIcons into static fields readable from other classes; null
         * until the first init.
         */
        public static Image         ROOTICONCLOSE 	= null;
        public static Image         ROOTICONOPEN	= null;
        public static Image         STATICNODEICON 	= null;
        private static final String ROOTICONCFILE = GIFPATH + "gif/folderc.gif";
        private static final String ROOTICONOFILE = GIFPATH + "gif/foldero.gif";
        private static final String STATICNODEICONFILE = GIFPATH + "gif/bullet1.gif";


  protected Font		labelFont;
  protected Color               fgColor, bgColor;

        private ImageMap	logo_imap;
	private HotImageMap	help_imap;
	private HotImageMap	home_imap;
        private Image           logo;
        private HotSpot		helpSpot;
        private Choice          currentChoice;
        protected TitleMenuBar  menuBar;
        /**
         * Localized website menu labels in display order, filled by initHostMenuList; starts as an
         * empty array so readers before init get no items rather than null.
         */
        protected String[] hostMenuList = new String[0];

  protected String            HOST_PROPERTIES;

  protected String            HOST_SERVLETS;

  protected String            HOST_REALMS;

  protected String            HOST_ACL;

  protected String            HOST_REQUESTLOG;

  protected String            HOST_SCRIPTLOG;

        protected String	serverInstance;
        /**
         * Null or empty makes getSiteName fall back to DEFAULTSITE.
         */
        protected String	siteName = "";
        private ProgressMonitor	monitor;
        /**
         * Base URL of the administration server, also used by exitAdmin to clear credentials.
         */
        private URL		adminURL;
  protected SwsLocale         swsLocale;

  
  /**
   * Set true only by initAdminURL when adminURL uses https; paint then skips rescaling the banner
   * and colours its area blue.
   */
  private boolean             https   =  false;

     /*
	resource properties
      */

  protected ResourceBundle uiResource;
  protected Collator        collator;
  protected MessageCatalog  msgCatalog;
  protected UiProperties    uiProperties;
  protected String          DEFAULTSITE;


	public void
  init() {
    
        Debug.setDebug(false, DGENERAL);
          https     =  false;

        // Must run first because SwsLocale is constructed with adminURL.
        initAdminURL();

			      /*
				Instantiate swsLocale first
			      */
      Locale language =  getLocale();
      // getLocale may give null here, and the JVM default locale is used then; the applet then
      // adopts whatever locale SwsLocale settles on.
      swsLocale       =  new SwsLocale((language == null) ? Locale.getDefault() : language, adminURL);
      setLocale(swsLocale.getLocale());
      // Every later step reads uiResource, msgCatalog or uiProperties, so this must run before
      // them.
      initLocaleSpecifics();

        monitor = new ProgressMonitor(this);

        // A failing subclass setup stops the monitor and tears the applet down before any
        // component is added.
        if (! doInit()) {
          monitor.stop();
          monitor = null;
          super.stop();
          super.destroy();
          return;
        }
      
        // These steps read uiResource; initPageSize must come before any layout that uses the
        // static widths.
        initHostMenuList();
        getsetBackground();
        
        initPageSize();

        initIcons();

        initFontColors();
        
        // Components are added below under names such as Logo, Domain and Center, which this
        // layout receives as constraints.
        setLayout(new SwsAppletLayout(MARGIN,0,HGAP));
        initLogo();
        add("Logo",	logo_imap);
        
        initHelpHome();
        // An empty chooser until setDomainInfo replaces it.
        add("Domain",	currentChoice = new Choice());
        add("Help",	help_imap.getImageMap());
        add("Home",	home_imap.getImageMap());
        
        add("Menubar",	menuBar = new TitleMenuBar());

        // Called last so the subclass sees the header components and static sizes; on null,
        // removeAll clears what was already added before the teardown.
        ViewPanel centerpanel	=  centerPanel();
        if (centerpanel == null) {           /* centerPanel() failed */
          monitor.stop();
          monitor = null;
          removeAll();
          super.stop();
          super.destroy();
          return;
        }
        add("Center",	centerpanel);
       
                return; 
	}

        public abstract String 
getHelpKey();
        public abstract void   
exitAdminGui();
        public abstract boolean
isSiteAdminApplet();
        protected abstract ViewPanel
centerPanel();
        protected abstract boolean 
doInit();

        /* Applet Stuff */
        public void
start() {

	// Fills the parent container on every start, then restarts the monitor unless init aborted and
	// left it null.
	Dimension	d = getParent().getSize();
                resize(d);
                validate();

	if (monitor != null)
        monitor.start();
	}



        public void
stop() {
	if (monitor != null)
          monitor.stop();	  
	}

        public Dimension
getPreferredSize() {
  // Width comes from the static LOGOWIDTH so pages line up with the banner; the height is left to
  // the layout.
  return new Dimension(LOGOWIDTH,
                       super.getPreferredSize().height);
        }

        public Dimension
getMinimumSize() {
  return getPreferredSize();
        }


        
	public ProgressMonitor
getMonitor()
	{
        return monitor;
	}


	/*
	** Rescale the logo to the current applet width before painting;
	** under https the logo area only gets a blue background.
	*/
        public void
paint(Graphics g) {
                // Guards against paint running before initLogo or after destroyIt.
                if (logo_imap != null && logo != null) {
                  if (!https) {
                        Dimension d = getSize();
                        // Rescales only when the width changed; e.g. a resize from 572 to 800
                        // pixels yields an 800 by 60 banner, passed through Util.waitForImage
                        // before stretchImage uses it.
                        if (logo_imap.getImageSize().width != d.width) {
                                Image logo_image = logo.getScaledInstance(d.width, LOGOHEIGHT, logo.SCALE_DEFAULT);

			        Util.waitForImage(this, logo_image);
			        logo_imap.stretchImage(logo_image, d.width, LOGOHEIGHT);
                                }
                        } else {
                                logo_imap.setBackground(Color.blue.brighter());
                        }
                }
                super.paint(g);
	}

        public void
setHelpURL(String url){
	// Requires initHelpHome to have run; replaces the page the help icon opens.
	helpSpot.setURL(url);
	}

	public Applet
getApplet()	{ return this; }

	public void
showDocument(Object resource, String window)
	{
        URL		      url = null;
        if (resource == null) {
          return;
        }
        // URLs go straight to the browser; any other resource is treated as a help key string.
        if (resource instanceof URL) {
          getAppletContext().showDocument((URL)resource, window);
          return;
        }

	String path =  null;
	try {
                // The locale's help index maps the key to a path; null means no page, so nothing
                // is shown, otherwise the path is resolved against the document base.
                path = swsLocale.getAdminHelp().getHelpURI(this, (String)resource);
          if (path == null)       
          return;

          url = new URL(getDocumentBase(), path);
        } catch (MalformedURLException me) {
          Debug.println("showDocument(): Malformed:"+path);
		return;
	}
		getAppletContext().showDocument(url, window);
	}
        
	public SwsAdminApplet
getAdminApplet() { return this; }

  public SwsLocale
getSwsLocale() { return swsLocale; }

	public void mouseClicked(MouseEvent e)	{ return; }
	public void mousePressed(MouseEvent e)	{ return; }
	public void mouseReleased(MouseEvent e)	{  return; }
	public void mouseEntered(MouseEvent e)
		{
		// Only the help and home icons register this listener, in initHelpHome; the hand cursor
		// marks them as links.
		if ((e.getSource() == help_imap.getImageMap()))
			{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			} else
		if ((e.getSource() == home_imap.getImageMap()))
			{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		}
	public void mouseExited(MouseEvent e)
		{
		// Restores the default cursor when the pointer leaves either icon.
		if ((e.getSource() == help_imap.getImageMap()))
			{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			} else

		if ((e.getSource() == home_imap.getImageMap()))
			{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}

/**
 * Swaps the chooser in the Domain slot and revalidates so the layout places the new component;
 * synchronized like getMenuBar.
 */
protected synchronized void
setDomainInfo(Choice choice) {
 
                remove(currentChoice);
                currentChoice = choice;
                add("Domain", currentChoice);
                validate();
        }

public synchronized TitleMenuBar
getMenuBar() {
  return menuBar;
}

        
        public String
getSiteName() {

  // Example: a siteName of "" returns the localized default site name.
  if ((siteName == null) || siteName.equals(""))
    return DEFAULTSITE;
     else  
    return siteName;
  } 

     
        /**
         * Asks for confirmation in a yes/no dialog and returns the answer. On yes, the content is
         * replaced by a bold exit message six points larger than labelFont, the Authorization
         * header on a fresh connection to adminURL is cleared, and AuthChallenge.invalidUser is
         * called; an IOException there is ignored. The dialog is disposed on both paths.
         */
        public boolean
exitAdmin() {
		boolean answer = false;
    String      msg      = msgCatalog.getMessage("Are you sure you want to exit Sun WebServer Administration ?");
 
                MultiLineYesNoDialog myd = new MultiLineYesNoDialog(Util.getFrame(this),
                      new DialogClientAdapter(){
                public void                           
dialogDismissed(Dialog dialog) {

                 }
                public void
                dialogCancelled(Dialog dialog)  { /* Cancel action */;}
                },
                uiResource.getString("title.exit sun webserver"),
                msg, uiProperties.OK, uiProperties.CANCEL, (Image)null, true);

                 // The dialog is shown only if not already visible; getAnswer is read after that
                 // call returns.
                 if (! myd.isVisible())
                   myd.setVisible(true);

                 answer = myd.getAnswer();

                 if (answer) {
                  removeAll();
                  String text = uiResource.getString("label.exit message");
                  add("Center", new WrapLinesLabel(text,
                  new Font(labelFont.getName(),Font.BOLD, labelFont.getSize()+6)));
                  invalidate();
                  validate();
	    URLConnection    urlConn = null;
                try {
                   urlConn = (URLConnection) adminURL.openConnection();
                         /* invalidate credential */
                   urlConn.setRequestProperty("Authorization", null);
                   if (urlConn instanceof HttpURLConnection)
                   ((HttpURLConnection)urlConn).disconnect();
                } catch (IOException ioe) { /* out of luck, but good try*/; }
                   urlConn = null;
                   AuthChallenge.invalidUser();
                   answer = true;
                 }
                myd.dispose();
                myd = null;

  return answer;
        }
       


/**
 * Returns the part before the first ':', e.g. "host:site" gives "host"; a string without ':' is
 * returned whole, and null fails the assertion.
 */
public static String
extractServer(String str) {

  Assert.notFalse(str != null, "extractServer(): null argument");
	  int	s=str.indexOf(SERVERSITE_SEPARATOR);
  if (s < 0)
    return str;
  else
   return str.substring(0, s);
}


/**
 * Returns the part after the first ':', e.g. "host:site" gives "site" and "a:b:c" gives "b:c";
 * "host" and "host:" both give "".
 */
public static String
extractSite(String str) {

  Assert.notFalse(str != null, "extractSite(): null argument");
	  int	s=str.indexOf(SERVERSITE_SEPARATOR);
  if (s<0 || s+1 >= str.length())
    return "";
  else
   return str.substring(s+1);
}


/**
 * Inverse of the two extractors: ("host", "site") gives "host:site", while a null or empty site
 * gives just "host".
 */
public static String
makeServerSiteString(String server, String site) {

        Assert.notFalse(server != null, "makeServerSiteString(): null server string");
  if ((site == null) || site.equals(""))
    return server;
  else  
    return (server + SERVERSITE_SEPARATOR +site);
}




        /**
         * The first element is the menu label and the rest are items, e.g. {"File", "Open", "|",
         * "Quit"} makes a File menu with Open, a separator and Quit; a null or empty array fails
         * the assertion.
         */
        public static Menu
makeMenu(String[] menulist) {
          
          Assert.notFalse(menulist != null && menulist.length > 0, "makeMenu(): items empty");

                Menu htmlMenu = new Menu(menulist[0]);
                for (int i = 1; i < menulist.length; i++) {
                   if (menulist[i].equals(MENU_SEPARATOR)) 
                       htmlMenu.addSeparator();
                    else                                 
                      htmlMenu.add(menulist[i]);
                }
           return  htmlMenu;
        }



/**
 * Elements may be strings or Menu objects, which are added as submenus; the label is the first
 * element itself or that Menu's label. In the loop, strings equal to MENU_SEPARATOR become
 * separators and elements of any other type are skipped.
 */
public static AvmMenu 
makeAvmMenu(Vector items) {

  Assert.notFalse((items != null && items.size() > 0), "menuitems empty");
  SwsAvmMenu mn = null;
  Object obj = items.elementAt(0);
  Assert.notFalse((obj instanceof String || obj instanceof Menu), 
		 "menu item incompatable type");
  if (obj instanceof String)
    mn = new SwsAvmMenu((String)obj);
   else if (obj instanceof Menu)
    mn = new SwsAvmMenu((((Menu)obj).getLabel())); 
      for ( int i =0; i < items.size(); i++) {
	 obj = items.elementAt(i);
	 if (obj instanceof String) {
	   String mi = (String)obj;
	   if (mi.equals(MENU_SEPARATOR))
	     mn.addSeparator();
	   else
	     mn.add(mi);
	 } else if (obj instanceof Menu) {
	   mn.add((Menu)obj);
	 }
       }
   return mn;
  }

         
/*
** Make a AvmMenu straight from a set of items
*/

public static AvmMenu
makeAvmMenu(String[] items) {

  Assert.notFalse(items != null && items.length > 0, "menulist null");

  SwsAvmMenu mn = new SwsAvmMenu(items[0]);

  for (int i = 0; i < items.length; i++) {
    if (items[i].equals(MENU_SEPARATOR))
      mn.addSeparator();
     else
     mn.add(items[i]);
  }

  return mn;
}

	/**
	 * Reads the bgcolor applet parameter as hex with an optional 0x prefix, e.g. "0xFF8800" parses
	 * to 16746496, an orange background. A missing, empty or unparsable value is only logged and
	 * leaves the background as it was.
	 */
	protected void
getsetBackground()	{
        	String err = "";
                
                String color;

        if ((color = getParameter("bgcolor")) != null) {
          		if (color.startsWith("0x"))
                              color = color.substring(2);
        if(! color.equals("")) {
                		try {
                              int ccol = Integer.parseInt(color, 16);                
                              setBackground(new Color(ccol));
                               return;
                		} catch(NumberFormatException e) {
                                Debug.trace("getsetBackground()", e);
                        	}
        	} else
                        Debug.println("bgcolor paramter value empty");
        } else
                Debug.println("No bgcolor paramter set");

        }


  /**
   * Loads an image from the document base and wraps it in a hot image map of the image's own size,
   * so a hot spot from 0,0 at those dimensions covers the whole icon.
   */
  private HotImageMap
getHotImageMap(String filename) {

	Image		img = getImage(getDocumentBase(), filename);
         	Util.waitForImage(this, img);
                int  	i_w = img.getWidth(this);
                int  	i_h = img.getHeight(this);
        ImageMap imap =	new ImageMap(img, 0, 0, i_w, i_h, this);
               return new HotImageMap(imap, i_w, i_h);
        }

  /**
   * Starts from the defaults and reads page.width, page.height and control.width, using them only
   * if all three are non-null. Each replaces its default only when larger, and the control width
   * must also stay under a quarter of the already updated LOGOWIDTH. Example: 800, 600 and 180
   * give LOGOWIDTH 800, PAGEHEIGHT 600, CONTROLWIDTH 180 (under 200) and PANELWIDTH 620; with all
   * defaults PANELWIDTH is 442.
   */
  private void
initPageSize() {

	LOGOWIDTH      = LOGOWIDTH_DEFAULT;
	PAGEHEIGHT     = PAGEHEIGHT_DEFAULT;
  CONTROLWIDTH   = CONTROLWIDTH_DEFAULT;

  Integer mainpage_width   =  (Integer)uiResource.getObject("page.width");
  Integer mainpage_height  =  (Integer)uiResource.getObject("page.height");
  Integer control_width    =  (Integer)uiResource.getObject("control.width");
  if (! (mainpage_width == null || mainpage_height == null || control_width == null)) {
    int mpw = (mainpage_width).intValue();  
    int mph = (mainpage_height).intValue();  
    int cw  = (control_width).intValue();  
    if (mpw > LOGOWIDTH_DEFAULT)
      LOGOWIDTH = mpw;
    if (mph > PAGEHEIGHT_DEFAULT)
      PAGEHEIGHT = mph;
    if (cw > CONTROLWIDTH_DEFAULT && cw < (LOGOWIDTH/4))
      CONTROLWIDTH = cw;
   } 
   PANELWIDTH =  LOGOWIDTH - CONTROLWIDTH;

  }
        

  /**
   * Loads the three tree icons into the static fields, each passed through Util.waitForImage.
   */
  private void 
initIcons() {

  SwsAdminApplet.ROOTICONCLOSE       =  getImage(getDocumentBase(), ROOTICONCFILE);
  Util.waitForImage(this, ROOTICONCLOSE);

  SwsAdminApplet.ROOTICONOPEN        =  getImage(getDocumentBase(), ROOTICONOFILE);
  Util.waitForImage(this, ROOTICONOPEN);

  SwsAdminApplet.STATICNODEICON      =  getImage(getDocumentBase(), STATICNODEICONFILE);
  Util.waitForImage(this, STATICNODEICON);

}


  /**
   * Scales the banner to the parent's width and LOGOHEIGHT unless it already matches; paint redoes
   * this if the applet width later changes. Needs a parent container, as start does.
   */
  private void
initLogo() {

 	  logo = getImage(getDocumentBase(), LOGOFILE);
          Util.waitForImage(this, logo);
          int i_w = logo.getWidth(this);
          int i_h = logo.getHeight(this);
          
          Image   sb_image = logo;
          Dimension d = getParent().getSize();
          if ((i_w != d.width) ||
              (i_h != LOGOHEIGHT)) {
                sb_image = logo.getScaledInstance(d.width, LOGOHEIGHT, logo.SCALE_DEFAULT);
			  Util.waitForImage(this, sb_image);
           }
          logo_imap  =  new ImageMap(sb_image, 0, 0, d.width, LOGOHEIGHT, this);
        if (https) {
                                logo_imap.setBackground(Color.blue.brighter());
        }
     }


  /**
   * The help spot's URL is a help key from the subclass, shown in the ht_help_Top window and
   * changeable later through setHelpURL; the home spot opens the document base in a new window.
   * Both icons get this applet as mouse listener for the cursor change.
   */
  private void
initHelpHome() {

        help_imap  =   getHotImageMap(HELPICONFILE);
	help_imap.addMouseListener(this);

        helpSpot = new HotSpot(0, 0, help_imap.getWidth(), help_imap.getHeight());
        helpSpot.setURL(getHelpKey());
        helpSpot.setShowLocation("ht_help_Top");
	help_imap.addHotSpot(helpSpot);


                home_imap	=  getHotImageMap(HOMEICONFILE);
	home_imap.addMouseListener(this);

	HotSpot home_hs = new HotSpot(0, 0, home_imap.getWidth(), home_imap.getHeight());
        home_hs.setURL(getDocumentBase());
        home_hs.setShowLocation("_blank");
	home_imap.addHotSpot(home_hs);
        } 

  /**
   * Publishes fonts and colours through SwsContext for other components. labelFont is read from
   * SwsContext, while the plain font and colours come from the applet, so getsetBackground must
   * run first for the bgcolor parameter to reach them.
   */
  private void
initFontColors() {

  labelFont   =  SwsContext.getFontProperty("labelFont");

  SwsContext.setProperty("plainFont", getFont());

  SwsContext.setProperty("foreground", fgColor = getForeground());

  SwsContext.setProperty("background", bgColor = getBackground());
    /* Title colours are the content colours swapped. */
  SwsContext.setProperty("titleForeground", bgColor);
  SwsContext.setProperty("titleBackground", fgColor);

  SwsContext.setProperty("subtitleForeground", Color.black);
  try {
        // Light grey subtitle background: "DDDDDD" parses to 14540253.
        int backColor = Integer.parseInt("DDDDDD", 16);
        SwsContext.setProperty("subtitleBackground", new Color(backColor));
        } catch (NumberFormatException e) { SwsContext.setProperty("subtitleBackground", Color.white);
        }
  SwsContext.setProperty("titleFont", labelFont); 

  SwsContext.setProperty("tableHeaderForeground", Color.black);
  SwsContext.setProperty("tableHeaderBackground", Color.white);
  SwsContext.setProperty("tableHeaderFont", labelFont); 
  }

  /**
   * Resolves adminServer against the applet's home URL. An https result sets the https flag; a
   * file URL, as when the page is opened from disk, is replaced by an http URL at port 2380 on the
   * local host name.
   */
  private void
initAdminURL() {

        String defaultAdminServer  =
                 adminServer;

	try {
                adminURL = new URL(Util.getHomeURL(this), defaultAdminServer);
	} catch (MalformedURLException e2) {
          URL home = Util.getHomeURL(this);
          Debug.println("AdminApplet:"+(home != null ? home.toString() :"")+
                                  ":"+e2.getMessage());
        }
        if (adminURL.getProtocol().equals("https")) { 
          https   =  true;
         } else if  (adminURL.getProtocol().equals("file")) {
        try {      /* for now, best guess */
		adminURL = new URL(new URL("http", InetAddress.getLocalHost().getHostName(), 2380, "/"), defaultAdminServer);
        } catch (Exception e) {
           Debug.println("test URL failed:"+e.getMessage());

        }
       }
  }

   /**
    * Loads six localized website menu labels; the array order (properties, ACL, realms, servlets,
    * request log, script logs) is the menu order and differs from the field order.
    */
   private void
initHostMenuList() {
  
  HOST_PROPERTIES = uiResource.getString("menu.website.properties");
  HOST_SERVLETS   = uiResource.getString("menu.website.servlets");
  HOST_ACL        = uiResource.getString("menu.website.acl");
  HOST_REALMS     = uiResource.getString("menu.website.realms");
  HOST_REQUESTLOG = uiResource.getString("menu.website.request log");
  HOST_SCRIPTLOG  = uiResource.getString("menu.website.script logs");

  hostMenuList = new String[] {HOST_PROPERTIES, HOST_ACL, HOST_REALMS,
                 HOST_SERVLETS, HOST_REQUESTLOG, HOST_SCRIPTLOG};
  }

  /**
   * Copies the locale-dependent helpers out of swsLocale; the assertion requires init to have
   * created swsLocale first.
   */
  private void
initLocaleSpecifics() {

  Assert.notFalse(swsLocale != null, "locale not set yet!");

  collator	= swsLocale.getCollator(); /* sorting */
  msgCatalog	= swsLocale.getMessageCatalog();
  uiProperties	= swsLocale.getUiProperties();
  uiResource    = uiProperties.getUiResource();
  DEFAULTSITE   = uiProperties.DEFAULTSITE;
  }
  /*
  ** release the references held by the applet
  */

  protected void
destroyIt() {

  
  // Mouse listeners are removed from the icon maps before these are dropped, and the monitor is
  // stopped before it is released; static fields such as the icons and page sizes are left
  // untouched.
  logo_imap = null;
  logo  = null;

  if (help_imap != null) help_imap.removeMouseListener(this);

  if (home_imap != null) home_imap.removeMouseListener(this);

  home_imap     = null;
  help_imap     = null;
  helpSpot      = null;
  currentChoice = null;
  menuBar       = null;

  hostMenuList  = null;
  serverInstance = null;

  siteName = null;

  if (monitor != null) monitor.stop();
  monitor = null;

  HOST_PROPERTIES = null;

  HOST_SERVLETS = null;
  
  HOST_REALMS = null;

  HOST_ACL = null;

  HOST_REQUESTLOG = null;

  HOST_SCRIPTLOG = null;

  adminURL = null;

  swsLocale = null;

  uiResource = null;
  collator = null;
  msgCatalog = null;

  DEFAULTSITE = null;

  }
}
