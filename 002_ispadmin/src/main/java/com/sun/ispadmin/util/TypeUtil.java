package com.sun.ispadmin.util;

import java.util.StringTokenizer;
import java.util.Vector;

/** Conversions between string arrays and separated strings. */
public class TypeUtil
 {
	/** Join the elements with the separator between them. */
	public static String arrayToString (String[] array, String sep)
	 {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			if (i > 0)
				buf.append(sep);
			buf.append(array[i]);
		}
		return buf.toString();
	 }

	/** Split on any of the separator characters; empty fields are skipped. */
	public static String[] stringToArray (String s, String sep)
	 {
		Vector v = new Vector();
		StringTokenizer st = new StringTokenizer(s, sep);
		while (st.hasMoreTokens())
			v.addElement(st.nextToken());
		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	 }
 }
