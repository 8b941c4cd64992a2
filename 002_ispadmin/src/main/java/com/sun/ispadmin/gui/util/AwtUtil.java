/*
 * Static AWT helpers for an applet GUI: finding the Frame or Applet that encloses a component,
 * placing Divider panels in a GridBagLayout, rebuilding menus, deriving shaded colors, opening
 * pages and loading images. Both image loaders share one Hashtable cache keyed by URL, so an image
 * fetched by either path is reused by the other. The page helpers and loaders resolve relative
 * specs against the enclosing applet's code base or document base, so most of them need the
 * component to sit inside an applet.
 */
package com.sun.ispadmin.gui.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class AwtUtil {
  /**
   * Gray shades returned by the getters below; the lighter and darker values are fixed RGB
   * triples, not derived from the default.
   */
  private static Color defaultGrayColor=Color.lightGray;
  private static Color lighterGrayColor=new Color(229, 229, 229);
  private static Color darkerGrayColor=new Color(159, 159, 159);

  /**
   * Created on first use by loadImage or getImage and never cleared, so every cached image stays
   * referenced for the life of the class.
   */
  private static Hashtable imageCache;

  private static
  boolean debugging=false;

  /**
   * Returns the component itself if it is a Frame, else the nearest Frame ancestor, or null when
   * the parent chain ends first; unlike findFrame, a null argument throws here.
   */
  public static Frame getFrame(Component component) {
    Frame frame=null;
    if (component instanceof Frame)
      frame=(Frame)component;
    else {
      do {
  		component=component.getParent();
  		if (component==null)
  		  break;
      } while (!(component instanceof Frame));
      if (component!=null)
  		frame=(Frame)component;
    }
    return frame;
  }

  /**
   * Adds d to c with a copy of gc so the caller's constraints are not changed. Insets are zeroed
   * and only those across the line are kept, so a horizontal divider keeps its top and bottom
   * spacing and fills the rest of the row.
   */
  public static void addDivider(Container c, Divider d, GridBagLayout gb, GridBagConstraints gc) {
    GridBagConstraints gcx=(GridBagConstraints)gc.clone();
    gcx.insets=new Insets(0, 0, 0, 0);
    if (d.getOrientation()==Divider.HORIZONTAL) {
      gcx.insets.top=gc.insets.top;
      gcx.insets.bottom=gc.insets.bottom;
      gcx.gridwidth=GridBagConstraints.REMAINDER;
      gcx.weighty=0.0D;
      gcx.anchor=GridBagConstraints.WEST;
      gcx.fill=GridBagConstraints.HORIZONTAL;
    }
    else {
      gcx.insets.left=gc.insets.left;
      gcx.insets.right=gc.insets.right;
      gcx.gridheight=GridBagConstraints.REMAINDER;
      gcx.weightx=0.0D;
      gcx.anchor=GridBagConstraints.NORTH;
      gcx.fill=GridBagConstraints.VERTICAL;
    }
    gb.setConstraints(d, gcx);
    c.add(d);
  }

  /**
   * Removes index 0 repeatedly, using the count taken before the loop, because each removal shifts
   * the remaining items down.
   */
  public static void clearMenu(Menu m) {
    int ni=m.countItems();
    for (int i=0; i<ni; i++)
      m.remove(0);
  }

  /**
   * Puts m2 where m1 was by copying the menus, emptying the bar and re-adding them in order; if m1
   * is not on the bar, the same menus are re-added unchanged.
   */
  public static void replaceMenu(MenuBar mb, Menu m1, Menu m2) {
    int nm=mb.countMenus();
    Menu[] mc=new Menu[nm];
    for (int i=0; i<nm; i++) 
      if (mb.getMenu(i)==m1)
		mc[i]=m2;
      else
		mc[i]=mb.getMenu(i);
    for (int i=0; i<nm; i++)
      mb.remove(0);
    for (int i=0; i<nm; i++)
      mb.add(mc[i]);
  }

  /**
   * Matches the three names case-insensitively; any other key gives white, and a null key throws.
   */
  public static Color getColor(String key) {
    Color color=Color.white; // default color
    if (key.equalsIgnoreCase("turquoise4"))
      color=new Color(0, 134, 139);
    else if (key.equalsIgnoreCase("ivory"))
      color=new Color(255, 255, 240);
    else if (key.equalsIgnoreCase("BannerBlue"))
      color=new Color(0, 0, 132);
    return color;
  }

  /**
   * Brightens each channel by half, capped at 220: a red of 100 becomes 150 and a red of 200
   * becomes 220.
   */
  public static Color topShadowOf(Color c) {
    int ceil=220;
    int r=(int)Math.min(Math.round(c.getRed()*1.5D), ceil);
    int g=(int)Math.min(Math.round(c.getGreen()*1.5D), ceil);
    int b=(int)Math.min(Math.round(c.getBlue()*1.5D), ceil);
    return new Color(r, g, b);
  }

  /**
   * Halves each channel with rounding: 101 becomes 51 because 50.5 rounds up.
   */
  public static Color bottomShadowOf(Color c) {
    int r=(int)Math.round(c.getRed()*0.5D);
    int g=(int)Math.round(c.getGreen()*0.5D);
    int b=(int)Math.round(c.getBlue()*0.5D);
    return new Color(r, g, b);
  }

  /**
   * Scales each channel to 65 percent with a floor of 50: 200 gives 130, and 40 gives 50 instead
   * of 26.
   */
  public static Color disabledColor(Color c) {
    int floor=50;
    int r=(int)Math.max(Math.round(c.getRed()*0.65D), floor);
    int g=(int)Math.max(Math.round(c.getGreen()*0.65D), floor);
    int b=(int)Math.max(Math.round(c.getBlue()*0.65D), floor);
    return new Color(r, g, b);
  }

  public static Color getLighterGrayColor() { return lighterGrayColor; }

  public static Color getDarkerGrayColor() { return darkerGrayColor; }

  public static Color getDefaultGrayColor() { return defaultGrayColor; }

  /**
   * Checks c itself first; returns null when c is null or no Frame encloses it.
   */
  public static Frame findFrame(Component c) {
    while (c!=null && !(c instanceof Frame))
      c=c.getParent();
    return (Frame)c;
  }

  public static Applet findApplet(Component c) {
    while (c!=null && !(c instanceof Applet))
      c=c.getParent();
    return (Applet)c;
  }

  /**
   * Does nothing when c has no enclosing Frame.
   */
  public static void setCursor(int cursor, Component c) {
    Frame f=findFrame(c);
    if (f!=null) 
      f.setCursor(cursor);
  }

  public static void setBusy(boolean busy, Component c) {
    if (busy)
      setCursor(Frame.WAIT_CURSOR, c);
    else
      setCursor(Frame.DEFAULT_CURSOR, c);
  }

  /**
   * Resolves url against the code base and shows it in the status bar before handing the resulting
   * URL to the overload below.
   */
  public static void showPage(String url, String window, Applet applet) throws MalformedURLException {
    URL document=null;
    applet.showStatus(url);
    document=new URL(applet.getCodeBase(), url);
    showPage(document, window, applet);
  }

  /**
   * Throws NullPointerException when component is not inside an applet, because findApplet then
   * returns null.
   */
  public static void showPage(String url, String window, Component component) throws MalformedURLException {
    Applet applet=findApplet(component);
    showPage(url, window, applet);
  }

  /**
   * Navigates only when the target differs from the page holding the applet; window names the
   * browser frame to use.
   */
  public static void showPage(URL document, String window, Applet applet) {
    URL doc=applet.getDocumentBase(); 
    if (!document.equals(doc)) {
      applet.getAppletContext().showDocument(document, window);
    }
  }

  /**
   * Takes the image from the cache or fetches and caches it, then always blocks until it has
   * finished loading and reports a failed fetch as IOException.
   */
  public static Image loadImage(Applet applet, URL url) throws IOException
  {
    if (imageCache==null) 
      imageCache=new Hashtable();
    Image image=(Image)imageCache.get(url);
    if (image==null) {
      image=applet.getImage(url); 
      if (image==null) 
	throw new IOException("Cannot load image "+url);
      else
	imageCache.put(url, image);
    }

    MediaTracker mt=new MediaTracker(applet);
    mt.addImage(image, 0);
    try {
      mt.waitForID(0);
    } 
    catch (InterruptedException e) {}
        
    // Passing true also starts loading any image not yet started; a set ERRORED bit means the
    // fetch failed.
    if ((mt.statusAll(true) & MediaTracker.ERRORED)!=0) {
      throw new IOException("Cannot find image "+url);
    }
    return image;
  }

  /**
   * Resolves url against the document base, not the code base that showPage uses.
   */
  public static Image loadImage(Applet applet, String url) throws IOException {
    URL codebase, image;
    if (applet==null)
      throw new IOException("No applet provided");
    codebase=applet.getDocumentBase(); 
    if (codebase==null)
      throw new IOException("Applet has no document base");
    image=new URL(codebase, url); 
    return loadImage(applet, image);
        
  }

  /**
   * Blocks until the image has loaded or failed; failures are not reported.
   */
  public static void waitForImage(Component component, Image image) {
    MediaTracker tracker=new MediaTracker(component);
    try {
      tracker.addImage(image, 0);
      tracker.waitForID(0);
    }
    catch(InterruptedException e) {/*ignore*/}
  }

  public static Image getImage(URL codebase, String spec, Component c) throws MalformedURLException {
    URL url=new URL(codebase, spec);
    return getImage(url, c);
  }

  /**
   * Uses the default Toolkit instead of an applet, so it also works outside applets. It waits for
   * the image before caching it and never reports a failed load.
   */
  public static Image getImage(URL image, Component c) { 
    if (imageCache==null)
      imageCache=new Hashtable();
    Image i=(Image)imageCache.get(image);
    if (i==null) {
      Toolkit tk=Toolkit.getDefaultToolkit();
      i=tk.getImage(image);
      waitForImage(c, i);
      imageCache.put(image, i);
    }
    return i;
  }
   

  /**
   * Resolves spec against the code base when c is inside an applet; otherwise spec must be an
   * absolute URL.
   */
  public static Image getImage(String spec, Component c) throws MalformedURLException {
    URL url=null;
    Applet applet=findApplet(c);
    if (applet!=null)
      url=new URL(applet.getCodeBase(), spec);
    else
      url=new URL(null, spec);
    return getImage(url, c);
  }  

  private static void debug(String string) {
    if (debugging)
      System.err.println("AwtUtil: "+string);
  }
}
