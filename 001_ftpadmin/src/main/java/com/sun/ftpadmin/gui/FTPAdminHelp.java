package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.AwtUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Properties;

		/** Class to retrieve context sensitive help for a panel or dialog.
    */

public class FTPAdminHelp {

    public static final String TARGET = "ftp_online_Top";
    public static final String HELPPATH = "./help";
    public static final String HELPMAP = "FTPHelpmap.properties";
    public static final String HELPMAP_BASE = "FTPHelpmap";
    public static final String DEFAULTHELP = "ftp_default.html";

		    /** Cache of the help id to help file mappings.
	*/

    private static Properties helpMap = null;
	public static final String DEFAULT = "default";


    private static Properties helpmap = null;
    private static URL docBase;

		    /** Display the help for this file at the target
	*/
    public static void  showHelp (String fileName) {


	System.out.println ("AdminHelp:showHelp(): start");
	// The returned spec is relative, for example "./help/ftp_default.html", and is resolved
	// against the document base below.
	String spec = getHelpURL(fileName);


	java.applet.AppletContext context = AppletContext.adminApplet.getAppletContext();
	docBase = AppletContext.adminApplet.getDocumentBase();

	System.out.println ("AdminHelp:showHelp(): docBase" + docBase.toString());


	try {
	    context.showDocument(new URL (docBase, spec), TARGET);

	} catch (MalformedURLException ex) {
	    System.out.println ("AdminHelp:showHelp(): MalformedURL " + spec);
	    AppletContext.adminApplet.showAdminStatus ("MalformedURLException for " + spec);
	}

    }

		    /** Get the url for a help id, looked up in the help map.
     */


    public static String getHelpURL (String s) {

	FTPAdminApplet adminApplet = AppletContext.adminApplet;

	// The busy cursor turned on here is turned off again only at the end of this method.
	AwtUtil.setBusy(true, adminApplet);

	// The map is loaded once. loadHelpMap assigns helpMap before anything can fail, so a missing
	// map file is not retried and helpMap is never null below.
	if (helpMap == null)	{
	    try {
		loadHelpMap ();
	    }
	    catch (IOException x) {
		System.out.println("showHelp():loadHelpMap():" + x.getMessage());
	    }
	    
	}

	String spec = helpMap.getProperty(s);

	System.out.println ("AdminHelp:spec():" + spec);

	if (spec == null) {
	    // Properties.getProperty falls back to the defaults table, so an unknown id such as "x"
	    // becomes "./help/ftp_default.html" unless the map file overrides "default".
	    spec = helpMap.getProperty(DEFAULT);

	}


	spec = FTPAdminHelp.HELPPATH + "/" + spec;


	System.out.println ("AdminHelp:getHelpURL():" + spec);



	AwtUtil.setBusy(false, adminApplet);

	return spec;
    }

		    /** Load hashtable with key (helpid, helpfile).
     *
     *  This function loads a properties file of help ids and corresponding help file names.
     *  First, a default help file is put into default property entry.
     *  Next, the map file is loaded for the current locale.
     *  Then, a test is run on the default html source file; if it can't be
     *  read, the map is listed again.
     *
     */

    private static void loadHelpMap () throws IOException, MalformedURLException {
	Properties defaults = null;
	// load a default first....
        defaults = new Properties();
	defaults.put(DEFAULT, DEFAULTHELP);
	// Defaults are chained rather than copied, so entries loaded from the file take precedence
	// over them.
	helpMap = new Properties(defaults);


        // Open the helpMap file.
	String helpURL = HELPPATH + "/" + HELPMAP_BASE;
	docBase = AppletContext.adminApplet.getDocumentBase();
	try {
	    InputStream in = openPropFile (docBase, helpURL, Locale.getDefault());
	    helpMap.load(in);

	} catch (Exception e) {
	    System.out.println ("AdminHelp:loadHelpMap : Failed " + e.getMessage() );
	}

		    // Display the contents of the property so far.

	helpMap.list(System.out);

	String name = HELPPATH + "/" + DEFAULTHELP;

	HttpURLConnection u ;
	InputStream in_url = null;
	int http_result;

	try {
	    u = (HttpURLConnection)(new URL (docBase, name)).openConnection();

	    // This is a static setter, so it affects every URLConnection created afterwards in this
	    // VM.
	    URLConnection.setDefaultAllowUserInteraction(false);
	    u.setAllowUserInteraction(false);
	    u.setUseCaches(false);

	    in_url = u.getInputStream();
	    http_result = u.getResponseCode();
	    System.out.println ("test default help status=" + http_result);
	    // Any response other than 200 is handled like a read failure. Either way the map is left
	    // unchanged and the method returns normally.
	    if (http_result != 200) {
		throw new IOException();
	    }
	    try {
		in_url.close();

	    }
	    catch (IOException e) {
		System.out.println ("getHelpURL -> clase() url input stram failed!");
	    }
	    return;
	} catch (IOException ex) {
	    helpMap.list(System.out);
	    return;
	}
    }

		    /** Opens the specified baseName for the given locale and returns an
     * input stream for it. If it can't find the file for the given locale it
     * removes a section of the locale string and tries again. Throws an
     * IOException if it can't find the file.
     * <BR><BR>
     * For example, if baseName is "baseName" and locale is "en_US" this
     * method will try the following filenames:
     * <BR>baseName_en_US.properties
     * <BR>baseName_en.properties
     * <BR>baseName.properties
     */
    public static InputStream openPropFile(URL servletURL, String baseName, Locale locale) throws IOException {

        InputStream in = null;
        // For example, "./help/FTPHelpmap" with en_US gives "./help/FTPHelpmap_en_US". Each
        // failure cuts at the last '_', so a baseName containing '_' would be cut into as well.
        String fileName = baseName + '_' + locale;

	System.out.println ("FTPAdminHelp: locale :" + locale.toString());

        while(true) {

            try {
		System.out.println("FTpAdminHelp:openPropFile : searching for .." + fileName);
                // First, put on the .properties suffix
                String propName = fileName + ".properties";

                // Now, actually do the work
                in = (new URL(servletURL, propName)).openStream();
                // The stream is returned open, and the caller owns it.
                return in;
            } catch (Exception e) {
		System.out.println("FTPAdminHelp:openPropFile : InputStream Error " + e.getMessage() );

                // Uh-oh, got an exception. Something went awry. If no more
                // locale info, go ahead and fail.
                if (fileName.lastIndexOf('_') == -1)
                    throw new IOException("Can't find " + baseName + '_' + locale);
                // Remove the stuff from the locale
                fileName = fileName.substring(0, fileName.lastIndexOf('_'));
            }
        }
    }



}
