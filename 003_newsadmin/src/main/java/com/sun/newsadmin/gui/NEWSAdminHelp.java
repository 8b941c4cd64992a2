package com.sun.newsadmin.gui;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Properties;

/**
 Handles help for Applet/Administrator
 Passed an alias specifying the help required
*/
public class NEWSAdminHelp
{
  public static final String TARGET = "news_online_Top";
  public static final String HELPPATH = "./help";
  public static final String HELPMAP = "NEWSHelpmap.properties";
  public static final String HELPMAP_BASE = "NEWSHelpmap";
  public static final String DEFAULTHELP = "news_default.html";
  public static final String DEFAULT = "default";

  private static Properties helpMap = null;
  private static URL docBase = null;

  /**
   * Resolves helpKey to a page under ./help and opens it, relative to the applet's document base,
   * in the browser window named TARGET. AppletContext.adminApplet must already be set.
   */
  public static void showHelp( String helpKey )
  {
    System.out.println("AdminHelp: showHelp(): start");
    String url = getHelpURL( helpKey );
    java.applet.AppletContext appletContext =
          AppletContext.adminApplet.getAppletContext();
    docBase = AppletContext.adminApplet.getDocumentBase();

    System.out.println("AdminHelp: showHelp(): docBase " +
                                            docBase.toString());
    try {
     appletContext.showDocument(new URL(docBase, url), TARGET);
    } catch (MalformedURLException e2) {
      System.out.println("AdminHelp: showHelp(): MalformedURL: " + url );
      AppletContext.adminApplet.showStatus(new String("MalformedURLException for ")+ url);
    }
  }

  public static String getHelpURL( String helpKey )
  {
    // The map is loaded once and kept for all later calls.
    if ( helpMap == null )
    {
      // helpMap is assigned before anything in loadHelpMap can fail, so it is non-null after this
      // block even when no map file is found.
      try {
        loadHelpMap();
      } catch (IOException e) {
        System.out.println("AdminHelp:getHelpURL(): loadHelpMap() fails: "
                    + e.getMessage());
      }
    }

    /**
     * get the help entry based on the helpKey passed in ..
     * if the entry is not found, the default help entry is selected.
     */
    String spec = helpMap.getProperty(helpKey);
    System.out.println("AdminHelp: spec(): " + spec);

    // Unknown keys fall back to DEFAULT. With no map file loaded, an unmapped key gives
    // ./help/news_default.html.
    if ( spec == null )
      spec = helpMap.getProperty(DEFAULT);

    String urlString = HELPPATH+"/"+spec;
    System.out.println("AdminHelp: getHelpURL(): " + urlString);
    return urlString;
  }

  /**
   loadHelpMap()
   The base file for help maps is specified as
   HELPPATH + "/" + HELPMAP_BASE
   openPropFile adds locale specific extensions if applicable
   which allows internationalization
  */
  private static void loadHelpMap() throws IOException, MalformedURLException
  {
    InputStream map = null;

    /**
     A default entry is predefined, so a help page is still found
     when the loaded map has no entry for it.
    */
    Properties tmp = new Properties();
    // Defaults sit in a separate Properties, so entries loaded from the file override them without
    // removing them.
    tmp.put(DEFAULT, DEFAULTHELP);
    helpMap = new Properties(tmp);

    String filename = (HELPPATH + "/" + HELPMAP_BASE);
    docBase = AppletContext.adminApplet.getDocumentBase();

    try {
      // Locale-specific lookup. For en_US this tries ./help/NEWSHelpmap_en_US.properties, then
      // NEWSHelpmap_en, then NEWSHelpmap.
      map = openPropFile(docBase, filename, java.util.Locale.getDefault() );
      helpMap.load(map);
    } catch (Exception e) {
      System.out.println("AdminHelp:loadHelpMap : Failed "
          + e.getMessage());
    }
    helpMap.list(System.out);

    /**
       Test Default URL before returning
    */
    String filne = HELPPATH+"/"+DEFAULTHELP;
    try {
          URL url = new URL( docBase, filne );
          HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
          // This is a static setting, so it applies to every URLConnection created afterwards, not
          // only this one.
          URLConnection.setDefaultAllowUserInteraction(false);
          urlc.setUseCaches(false);

          InputStream ins = urlc.getInputStream();
          int status = (int)urlc.getResponseCode();
          System.out.println("test default help status=" +status);
          if (status == 200 ) {
            try {
              ins.close();
            } catch (IOException e) {
            System.out.println("AdminHelp:getHelpURL" +
              " -> close() url input stream fails");
            }
        } else {
          throw new IOException();
        }
    } catch (IOException exp) {
      helpMap.list(System.out);
    }
  }

  /**
   Search down the set of possible properties files, given:
    name:String representing a basename of form  default_xxx_yyy
    We use the locale to find or bottom out in the default file
    We open the locale specific properties file as a stream
  */
  public static InputStream openPropFile(URL docBase, String name,
                                    java.util.Locale loc)
                            throws IOException
  {
    InputStream istream;
    // Tries name_locale and then drops one trailing _part at a time until a file opens. For base
    // NEWSHelpmap and locale fr_CA it tries NEWSHelpmap_fr_CA, NEWSHelpmap_fr, then NEWSHelpmap.
    // An empty locale first tries NEWSHelpmap_.
    String baseName = name;
    name += "_" + loc;

    System.out.println("FTPAdminHelp: locale :"  + loc.toString());

    while (true) {
      try {
        System.out.println("FTpAdminHelp:openPropFile : searching for .." + name);
        String spec = name + ".properties";
        URL fileURL = new URL(docBase, spec);
        istream = fileURL.openStream();
        return istream;
      } catch (Exception e) {
        System.out.println("FTPAdminHelp:openPropFile : InputStream Error "
                            + e.getMessage());
      }

      int ix = name.lastIndexOf('_');
      if (ix == -1) {
        // Underscores inside the base name are stripped too, so the search can go shorter than
        // baseName before this is thrown.
        throw new IOException("Can't find " + baseName + "_" + loc);
      }

      name = name.substring(0, ix);
    }
  }
}
