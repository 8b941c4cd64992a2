package com.sun.sws.util;

import java.text.CollationKey;
import java.text.Collator;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Locale-aware date conversion and string-set comparison helpers.
 */
public class I18nUtil
{

    /**
     * The style only picks the starting formatter, and applyPattern then replaces its pattern. So
     * the locale affects only symbols such as month names. Returns null when parsing fails, and a
     * null timezone keeps the formatter default.
     */
    public static Date stringToDate(String s, 
							Locale locale,
							TimeZone timezone,
							String formatstring,
                                                        int style)
    {
	Assert.notFalse(s!=null && 
			locale!=null &&
			formatstring!=null, "stringToDate(): null argument");
	
	// The cast throws ClassCastException if the locale's DateFormat is not a SimpleDateFormat.
	SimpleDateFormat sdf =
		(SimpleDateFormat) 
		 DateFormat.getDateTimeInstance(style, 
						style,
						locale);
	sdf.applyPattern(formatstring);
	if (timezone != null)
		sdf.setTimeZone(timezone);

        // Parsing starts at position 0, and any text after the matched part is ignored.
        return sdf.parse(s, new ParsePosition(0));
    }
    
    public static String dateToString(Date d,
                                        Locale locale,
                                        TimeZone timezone,
                                        String formatstring,
                                        int style)
    {
        Assert.notFalse(d!=null &&
                        locale!=null &&
                        formatstring!=null, "dateToString(): null argument");

        SimpleDateFormat sdf =
                (SimpleDateFormat)
                 DateFormat.getDateTimeInstance(style,
                                                style,
                                                locale);
	sdf.applyPattern(formatstring);
        if (timezone != null)
                sdf.setTimeZone(timezone);

        return sdf.format(d);
    }

        
    /**
     * Parses under deflocale and reformats under newlocale with the same pattern and time zone.
     * Month names may change language, but the field order stays. Throws IllegalArgumentException
     * when parsing fails.
     */
    public static String formatTime(String datestring, Locale deflocale, 
					Locale newlocale, 
					String formatstring,
					int style)
    {
	Assert.notFalse(datestring!=null && deflocale!=null &&
			newlocale!=null && formatstring!=null,
		"formatTime(): null argument");

	SimpleDateFormat sdf =
        	(SimpleDateFormat) 
		DateFormat.getDateTimeInstance(style,
				style,
				deflocale);

	sdf.applyPattern(formatstring);

	Date d = sdf.parse(datestring, new ParsePosition(0));
	Assert.notFalse(d != null, "formatTime():parse() failed");

	String time = dateToString(d, newlocale, sdf.getTimeZone(), 
					formatstring, style);
	Assert.notFalse(time != null,
		"formatTime() failed");

	return time;

    }


    /**
     * Compares by collation key and ignores order. Both null are equal, one null is not equal, and
     * different lengths are not equal.
     */
    public static boolean equalset(String set1[], 
				String set2[], 
				Collator collator)
    {
	//Both two are null.
	if (set1 == null && set2 == null)
		return true;

	//Both two are not null.
	if (set1!=null && set2!=null)
	{
	    //if dimension are different, return "false".
	    if (set1.length != set2.length)
		return false;

	    //if children count equal, convert Strings to CollationKeys, then
	    //use Hashtable.remove()to compare them.
	    else
	    {
		Hashtable first = makeCollationKeys(set1, collator);
		Hashtable second = makeCollationKeys(set2, collator);
		Enumeration keys = first.keys();
		// Second ends up empty only if each of its keys also appears in first.
		while (keys.hasMoreElements())
			second.remove((CollationKey)keys.nextElement());
		//children no difference, return true.
		if (second.size() == 0)
			return true;
		else
			return false;
	    }

	}
	return false;
    }

	
    /**
     * Same rules as the array version; elements must be non-null Strings.
     */
    public static boolean equalset(Vector set1,
                                Vector set2,
                                Collator collator)
    {
        if (set1 == null && set2 == null)
                return true;

        if (set1!=null && set2!=null)
        {
            int set1size;
            set1size = set1.size();
            if ((set1size) != set2.size())
                return false;
            else
            {
                Hashtable first = makeCollationKeys(set1, collator);
                Hashtable second = makeCollationKeys(set2, collator);
                Enumeration keys = first.keys();
                while (keys.hasMoreElements())
                        second.remove((CollationKey)keys.nextElement());
                //children no difference
                if (second.size() == 0)
                        return true;

                else
                        return false;
            }

        }
        return false;
    }


    //Elements in set will be converted to collationKeys. Collation keys
    //will be the keys, then fill a value "" in hashtable because we don't
    //need any value after converting strings to keys.
    //
    //The reason why convert to collation keys is that we need compare two
    //String sets, and compare two strings with 'String.equals()' doesn't
    //work in some languages that have specific sorting order.
	
    public static Hashtable makeCollationKeys(String set[], Collator collator)
    {
	// Strings the collator treats as equal collapse into a single key.
	Hashtable newTable = new Hashtable();
	int i;
	for (i=0; i<set.length; i++)
	{
		String element = set[i];
		Assert.notFalse(element!=null,
		"makeCollationKeys:null item in set");
		newTable.put(collator.getCollationKey(element),"");
	}
	return newTable;
    }

    public static Hashtable makeCollationKeys(Vector v, Collator collator)
    {
	Hashtable newTable = new Hashtable();
        int set1size, i;
        set1size = v.size();
        for (i=0; i<set1size; i++)
        {
                String element = (String)v.elementAt(i);
                Assert.notFalse(element!=null,
                "makeCollationKeys:null item in set");
                newTable.put(collator.getCollationKey(element),"");
        }
        return newTable;
    }
     
    //Returns the tokens as collation keys mapped to "".
    public static Hashtable breakTokens(String line, String seperator, 
	Collator collator,
	boolean caseless)
    {
	Assert.notFalse(line!=null && seperator!=null && collator!=null,
		"breakTokens(tokens,delims,collator):null arguments");

	// StringTokenizer skips runs of separators, so empty tokens never appear: "a,,b" with ","
	// gives a and b.
	StringTokenizer s1 = new StringTokenizer(line, seperator);

	Hashtable h = new Hashtable();

	//the hashtable stays empty if there are no tokens.
	while (s1.hasMoreTokens())
	{
	    String element = null;
	    // Lowercasing uses the default locale and happens before collation.
	    if (caseless)
		element = s1.nextToken().toLowerCase();
	    else
		element = s1.nextToken();

	    h.put (collator.getCollationKey(element), "");
	}
	return h;
    }


}
