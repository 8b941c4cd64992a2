package com.sun.ispadmin.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * The strings of a component: its GUI strings and its numbered messages.
 * They are read from the files resources/<name>GUI.properties and
 * resources/<name>MSG.properties, next to the applet's document base or,
 * without one, in the ispadmin folder of the class path. Catalog 0 is ftp, 1 is news; the
 * messages of the framework itself (resources/ispMSG.properties) come
 * with either.
 * A key that no file holds is its own string.
 */
public class IString
 {
	private static final String[] CATALOGS = { "ftp", "news" };
	private static final String PATH = "resources/";

	private Properties gui = new Properties();
	private Properties msg = new Properties();

	public IString ()
	 {
	 }

	public void initGUIResource (URL base, int catalog) throws IOException
	 {
		load(gui, new URL(base, PATH + CATALOGS[catalog] + "GUI.properties"));
	 }

	public void initMSGResource (URL base, int catalog) throws IOException
	 {
		load(msg, new URL(base, PATH + "ispMSG.properties"));
		load(msg, new URL(base, PATH + CATALOGS[catalog] + "MSG.properties"));
	 }

	public void initMSGResource (int catalog) throws IOException
	 {
		load(msg, resource("ispMSG.properties"));
		load(msg, resource(CATALOGS[catalog] + "MSG.properties"));
	 }

	private static URL resource (String name) throws IOException
	 {
		URL u = IString.class.getResource("/ispadmin/" + PATH + name);
		if (u == null)
			throw new IOException("no message catalog " + name);
		return u;
	 }

	private static void load (Properties p, URL u) throws IOException
	 {
		InputStream in = u.openStream();
		try {
			p.load(in);
		} finally {
			in.close();
		}
	 }

	/** A GUI string. */
	public String getGString (String key)
	 {
		return gui.getProperty(key, key);
	 }

	/** A message, by its number. */
	public String getString (String key)
	 {
		return msg.getProperty(key, key);
	 }
 }
