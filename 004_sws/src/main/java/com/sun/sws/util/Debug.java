/*
 * Prints debugging output to standard output, gated by two shared static switches. debug turns
 * output on and level sets how much detail may appear. Methods that take a level print only when
 * debug is set and level is at least that value; the rest check debug alone. The dump helpers
 * print through println, and trace needs level 3 or more.
 */
package com.sun.sws.util;

import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class Debug
{
    public static boolean debug = false;
    public static int level = 0;

    public static void setDebug(boolean b)
    {
	debug = b;
    }

    public static void setDebug(boolean b, int lev)
    {
	level = lev;
	debug = b;
    }

    /**
     * This is true only when debug is on and level >= lev; with level 2, isDebug(3) is false.
     */
    public static boolean isDebug(int lev)
    {
	if (level >= lev && debug)
	    return true;
	else 
	    return false;
    }

    public static void println(String msg)
    {
	if (debug)
	    System.out.println(msg);
    }

    public static void println(String msg, int lev)
    {
	if (debug && (level >= lev))
	    System.out.println(msg);
    }

    public static void println(int value)
    {
	if (debug)
	    System.out.println(value);
    }

    public static void dumpHash(Hashtable h, String name, int lev)
    {
	if (debug && level >= lev)
	{
	    dumpHash(h, name);
	}
    }

    public static void dumpProperties(Properties props, String name)
    {
	if (debug)
	{
	    println(name+":");
	    props.list(System.out);
	}
    }

    public static void dumpHash(Hashtable h, String name)
    {
	if (debug)
	{
	    println(name + ":");
	    dumpHash(h);
	}
    }

    /**
     * A Vector value prints one element per line under its key, and a nested Vector's items print
     * one tab further in. Elements of other types inside a Vector are skipped, and items of a
     * nested Vector are cast to String.
     */
    public static void dumpHash(Hashtable h)
    {
	if (debug)
	{
	    Enumeration en = h.keys();
	    while (en.hasMoreElements())
	    {
		Object key = en.nextElement();
		Object element = h.get(key);
		if (element instanceof Vector)
		{
		    println("\t"+key+"=");
		    Enumeration e = ((Vector) element).elements();
		    while (e.hasMoreElements())
		    {
			Object o = e.nextElement();
			if (o instanceof java.lang.String)
			{
			    println("\t\t"+((String) o));
			}
			else if (o instanceof Vector)
			{
			    Enumeration em = ((Vector) o).elements();
			    while (em.hasMoreElements())
			    {
				String s = (String) em.nextElement();
				println("\t\t\t"+s);
			    }
			}
		    }
		}
		else 
		{
		    println("\t"+key+"="+element);
		}
	    }
	}
    }

    public static void dumpHTTPheader(URLConnection connection)
    {
	if (debug)
	{
	    Assert.notFalse(connection!=null,
			    "dumpHTTPheader():null url connection");
	    String ns = null;
	    int i=0;
	    // Headers are read by index from 0 until getHeaderField returns null, so the header count
	    // never has to be known.
	    ns = connection.getHeaderField(i);
	    while (ns != null)
	    {
		println("Header ["+i+"]: "+connection.getHeaderFieldKey(i)+
			" = "+ns);
		i++;
		ns = connection.getHeaderField(i);
	    }
	}
    }

    public static void trace(Exception e)
    {
        // Stack traces need level 3 or more even when debug is on.
        if (debug && (level >= 3))
        {
            Assert.notFalse(e!=null, "trace(): null argument");
            e.printStackTrace();
        }
    }

    public static void trace(String path, Exception e)
    {
        if (debug && (level >= 3))
        {
            Assert.notFalse(e!=null, "trace(): null argument");
            System.out.println(path+": BEGIN *************");
            e.printStackTrace();
            System.out.println(path+": ENG ***************");
        }
    }

    /**
     * Each nibble picks one hex digit, and masking with 0x0F drops sign extension. For example,
     * (byte)0xA5 gives high nibble 10 and low nibble 5, which prints as "a5".
     */
    public static String byte2hex(byte b)
    {
	String digit = "0123456789abcdef";
	return digit.substring(((b>>4)&0x0F), ((b>>4)&0x0F)+1) +
		digit.substring((b&0x0F), (b&0x0F)+1);
    }

    public static String bytes2hex(byte b[])
    {
	StringBuffer sb = new StringBuffer();
	for (int i=0; i < b.length; i++)
	    sb.append(byte2hex(b[i]));

	return sb.toString();
    }
}
