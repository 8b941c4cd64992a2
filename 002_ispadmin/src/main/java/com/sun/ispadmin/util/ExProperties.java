package com.sun.ispadmin.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

/**
 * A Properties list that also reads and writes configuration files
 * whose lines are "key<separator>value" (for instance "key value" for
 * ftpservers and ftpaccess), and keeps the modification time of the
 * file it last read or wrote.
 */
public class ExProperties extends Properties
 {
	private String fieldSeparator = "=";
	private long modifiedTime = 0;

	public ExProperties ()
	 {
		super();
	 }

	/** Set the string that separates a key from its value in the file. */
	public void setFieldSeparator (String sep)
	 {
		fieldSeparator = sep;
	 }

	/** Read the entries of a file over the current ones. */
	public synchronized void load (String fileName) throws IOException
	 {
		File f = new File(fileName);
		BufferedReader in = new BufferedReader(new FileReader(f));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				int i = line.indexOf(fieldSeparator);
				if (i < 0)
					put(line, "");
				else
					put(line.substring(0, i).trim(),
					    line.substring(i + fieldSeparator.length()).trim());
			}
		} finally {
			in.close();
		}
		modifiedTime = f.lastModified();
	 }

	/** Like load, but a file that can't be read leaves the list as it is. */
	public void reload (String fileName)
	 {
		try {
			load(fileName);
		} catch (IOException e) {
			TracerManager.getLog().logMessage(7, "ExProperties: cannot reload " + fileName + ": " + e);
		}
	 }

	/** Write the list to a file, one "key<separator>value" line an entry, after a header comment. */
	public synchronized void save (String fileName, String header) throws IOException
	 {
		File f = new File(fileName);
		PrintWriter out = new PrintWriter(new FileWriter(f));
		if (header != null)
			out.println("#" + header);
		for (Enumeration e = keys(); e.hasMoreElements(); ) {
			String key = (String) e.nextElement();
			out.println(key + fieldSeparator + get(key));
		}
		out.close();
		if (out.checkError())
			throw new IOException("ExProperties: cannot write " + fileName);
		modifiedTime = f.lastModified();
	 }

	/** The modification time of the file last read or written. */
	public long getModifiedTime ()
	 {
		return modifiedTime;
	 }

	public int getProperty (String key, int defaultValue)
	 {
		String v = getProperty(key);
		if (v == null)
			return defaultValue;
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	 }

	public boolean getProperty (String key, boolean defaultValue)
	 {
		String v = getProperty(key);
		if (v == null)
			return defaultValue;
		return v.trim().equalsIgnoreCase("true");
	 }

	public void setProperty (String key, int value)
	 {
		setProperty(key, Integer.toString(value));
	 }

	public void setProperty (String key, boolean value)
	 {
		setProperty(key, String.valueOf(value));
	 }
 }
