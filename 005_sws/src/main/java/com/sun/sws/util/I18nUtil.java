package com.sun.sws.util;

import java.text.CollationKey;
import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class I18nUtil {
    /**
     * Turn user string into date object
     * @param str - date string to be formatted
     * @param  locale - locale
     * @param tz - the time zone of the application.
     * @param pattern - Date format pattern
     * @param style - Date Format Style
     * @return Date
     */    
    public static Date stringToDate(String str, Locale locale, TimeZone tz,
                                    String pattern, int style ) {
        // The cast relies on the factory giving back a SimpleDateFormat for this locale. The style
        // only picks that starting formatter, because applyPattern then replaces its pattern; the
        // locale still supplies month and day names.
        Assert.notFalse(str != null && locale != null && pattern != null, 
                        "stringToDate(): null argument");
        SimpleDateFormat dateFmt =
            (SimpleDateFormat)DateFormat.getDateTimeInstance(
                                                             style, style, locale);
        dateFmt.applyPattern(pattern);
        if (tz != null)
            dateFmt.setTimeZone(tz);
        // Parsing starts at offset 0 and does not have to consume the whole string, so trailing
        // text is ignored. Unparseable input gives null, not an exception.
        return dateFmt.parse(str, new ParsePosition(0));
    }
    
    /**
     * Turn date object into string.
     * @param date- date object 
     * @param  locale - locale
     * @param timezone - the time zone of the application.
     * (formatter default if null)
     * @param pattern - Date format pattern
     * @param style - Date Format Style
     * @return the formatted date string
     */    
    public static String dateToString(Date date, Locale locale, 
                                      TimeZone timezone, 
                                      String pattern, 
                                      int style) {
        Assert.notFalse(date != null && locale != null && pattern != null, 
                        "dateToString(): null argument");
        SimpleDateFormat dateFmt = (SimpleDateFormat)
            DateFormat.getDateTimeInstance(style, style, locale);
        dateFmt.applyPattern(pattern);
        // A null zone leaves the formatter's default zone in place.
        if (timezone != null)
            dateFmt.setTimeZone(timezone);
        return dateFmt.format(date);
    }
    
    /**
     * Format a date string using another locale.
     *     
     *
     * @param dateStr - the date string.
     * @param fromLocale - locale the date string is in.
     * @param toLocale - locale to convert to.
     * @param pattern - the date format pattern.
     * @param style - Date Format Style
     * @return - string in new Locale
     */   
    public static String formatTime(String dateStr,
        Locale fromLocale,  Locale toLocale, String pattern,
        int style) {
        Assert.notFalse(dateStr != null && fromLocale != null &&
        toLocale != null && pattern != null,
            "formatTime(): null argument");

        SimpleDateFormat dateFmt = (SimpleDateFormat) 
                                   DateFormat.getDateTimeInstance(style, style, 
                                   fromLocale);
        // No zone is set, so parsing uses the formatter's default zone.
        dateFmt.applyPattern(pattern);
        Date d = dateFmt.parse(dateStr, new ParsePosition(0));
        Assert.notFalse(d != null, "formatTime():parse() failed");
        // The same zone is passed on, so the wall-clock time is unchanged. Only locale-dependent
        // text such as month names changes between the two locales.
        String str = dateToString(d, toLocale, dateFmt.getTimeZone(),
            pattern, style);
        Assert.notFalse(str != null, "formatTime() failed");
        return str;
    }

    /**
     * Locate a string from an array of strings
     * @param str The string to be matched
     * @array array of string
     * @collator - collator used to locate
     * @return index to the string array element that matched.
     */    
    public static int findIndex(String str, String[]array, Collator collator) {
        // Matching follows the collator's strength, so strings it treats as equal also match. The
        // first match wins, and -1 means no match.
        Assert.notFalse(str != null && array != null && collator != null,
                        "findIndex():null argument");
        
        for (int i=0; i < array.length; i++)
            if (collator.equals(array[i], str))
                return i;
        return -1;
    }
    /**
     * Make an array of labels out of integer array
     * Will allow switch labels for i18n
     * @param ints the integer array
     * @param numberFormat used to format the integers using
     * @return the string array made from the integer array
     */    
    public static String[] numbersToLabels(int[] ints, NumberFormat numberFormat){
        // The result has one label per integer, in the same order.
        Assert.notFalse(ints != null && numberFormat != null,
                        "numbersToLabels:null argument!");
        String [] strs = new String[ints.length];
        for (int i=0; i < ints.length; i++)
             strs[i] = numberFormat.format(ints[i]);
        return strs;
    }
    
    /**
     *Determine if string is in in  array of strings
     * @param str The string to be found
     * @param array the array to search 
     * @param collator used to match string
     * @return true if string is member of array
     */
    public static boolean inArray(String[] array, String str, 
                                  Collator collator){
        Assert.notFalse(array != null && str != null && collator != null,
                        "addToString():null argument");
        for (int i=0; i < array.length; i++) 
            if (collator.equals(str, array[i]))
                return true;
        return false;
    }
    
    /**
     * Add a string to an array of string if its not already a member
     * @param s The string to be added
     * @param ss the array
     * @param collator use for comparision
     * @return a new array with added string
     */    
    public static String[] addToString(String[] ss, String s,
                                       Collator collator){
        // When the string is already present, the same array instance is returned; otherwise a new
        // array one longer is returned. Callers must use the return value.
        Assert.notFalse(ss != null && s != null && collator != null,
                        "addToString():null argument");
        String[] ret = ss;
        if (inArray(ss, s, collator) == false) {
            ret = new String[ss.length+1];
            System.arraycopy(ss, 0, ret, 0, ss.length);
            ret[ss.length]= s;
        }
        return ret;
    }
    
    /**
     * Equality here means ssi.compare returns 0. The first match wins, and -1 means no match.
     */
    public static int indexOfVector(Vector vec, Object obj,
                                    SwsSortInterface ssi){
        for (int i=0; i< vec.size(); i++) {
            if (ssi.compare(vec.elementAt(i), obj) == 0)
                return i;
        }
        return -1;
    }

    /**
     * Convert Hashtable to Vector of its keys.
     * @param ht the Hashtable
     * @collator used to build collation keys
     * @return a Vector containing the keys
     */    
    public static Vector toVectorOfKeys(Hashtable ht, Collator collator, 
                                        SwsSortInterface ssi) {
        // Hashtable key order is unspecified. Every key must be a String, or Util.toStrings yields
        // null and toVector's assertion fails.
        Vector vec = new Vector();
        Enumeration en = ht.keys();
        while (en.hasMoreElements())
            vec.addElement(en.nextElement());
        return I18nUtil.sort(vec, collator, ssi);
    }
    /**
     * Append all elements of v2 to v1
     * @param v1 - first vector
     * @param v2 - vector to merge in
     * @param allowDups - unused
     */    
    public static void mergeVector(Vector v1, Vector v2, Collator collator, 
                                   boolean allowDups, SwsSortInterface ssi){
        // Only v1 changes, in place. Duplicates are kept, and collator and ssi are only checked
        // for null.
        Assert.notFalse(v1 != null && v2 != null && collator != null && 
                        ssi != null, "mergeVector()");
        Enumeration en = v2.elements();
        while (en.hasMoreElements())
            v1.addElement(en.nextElement());
    }
    
    /**
     * Turn string array to Vector
     * @param strings the string array
     * @collator to satisify i18n sorting
     * @dupsOK unused
     */
    public static Vector toVector(String[] strings, Collator collator, 
                                  boolean dupsOK, SwsSortInterface ssi) {
        return toVector(strings, collator);
    }
    
    /**
     * Turn string array to Vector via collation keys
     * @param strings - to be converted
     * @collator to satisify i18n sorting
     * @return vector of strings in original Locale
     */
    static public Vector toVector(String[] strings, Collator collator) {
        Assert.notFalse(strings != null && collator != null, "toVector()");
        // The keys come back in the order given, because sortCollationKeys leaves them unchanged.
        CollationKey[] cKeys = sort(strings, collator);
        /*must retreive original strings and put in Vector*/
        Vector vec = new Vector();
        // Each key's source string gives back the caller's original text.
        for(int i=0; i< cKeys.length; i++)
            vec.addElement(cKeys[i].getSourceString());
        return vec;
    }
    
    /** 
     *Append string into String array
     * @param ss the array
     * @paramr the string to be added
     */
    static public String[] addToStrings(String[] ss, String s){
        Assert.notFalse(ss != null && s != null, "addToStrings()");
        String[] newStrings = new String[ss.length + 1];
        System.arraycopy(ss, 0, newStrings, 0, ss.length);
        newStrings[ss.length] = s;
        return newStrings;
    } 
    
    /** 
     *Append a string to the array and return the result as a Vector
     * @param strs a string array
     * @paramr the string to be added
     */
    static public Vector addToVector(String[] strs, String str,
                                     Collator collator){
        // The string is always appended, even if it is already present.
        Assert.notFalse(strs != null && str != null && collator != null,
                        "addToVector()");
        return toVector(addToStrings(strs, str), collator);  
    }  
    
    public static Vector sort(Vector vec, Collator collator, 
                              SwsSortInterface ssi) {
        return sort(vec, collator);
    }
    
    /**
     * Pass a vector of strings through collation keys
     * @param vec the vector of strings
     * @return the resulting vector of strings
     */ 
    public static Vector sort(Vector vec, Collator collator) {
        // A Vector holding any non-String element makes toStrings return null, which fails the
        // toVector assertion.
        return toVector(Util.toStrings(vec), collator);
    }
    
    /**
     * Build collation keys for a string array
     * @return A CollationKey array.
     * @params str The string array
     */
    
    static public CollationKey[] sort(String [] str, Collator collator) {
        CollationKey[] key = new CollationKey[str.length];
        int i;
        for (i=0; i< str.length; i++) {
            // A null element fails here, before any key is built.
            Assert.notFalse(str[i] != null, "sort()");
            key[i] = collator.getCollationKey(str[i]); 
        }
        sortCollationKeys(key, collator);
        return key;
    }
    
    /**
     * Use builtin comparitor of collator class
     *@return true if str1 > str2
     */
    public static boolean compareStrings(String str1, String str2, 
                                          Collator collator) {
        boolean retVal = false;
        // Equal strings, in the collator's sense, give false; only a strict "greater" gives true.
        if(collator.compare(str1, str2) > 0)
            retVal  = true;
        return retVal;
    }
    

    /*No-op: the keys are left in their given order*/
    public static void sortCollationKeys(CollationKey[] key, 
                                          Collator collator) {
    }
    
    
    
    /**
     * convert tokens to an array of strings
     * @param list the tokens
     * @param delimitors chars in list that seperate tokens
     * @return the token array
     */
    static public String[] stringToArray(String list, String delims) {
        // A null list gives null rather than an empty array, and a null delimiter set means a
        // single space. Tokens are trimmed.
        if (list == null)
            return null;
        if (delims == null)
            delims = " ";
        StringTokenizer st = new StringTokenizer(list, delims);
        String [] strs = new String[st.countTokens()];
        int i=0;
        while(st.hasMoreTokens())
            strs[i++] = st.nextToken().trim();
        
        return strs;
    }
    
    public static Vector
        toVectorOfVectors(String list,  
                          int numCols, 
                          int primKeyColNum, 
                          String rowSeparators, 
                          String colSeparators,
                          Collator collator){
        // The primary-key column must be a valid column index, from 0 to numCols-1.
        Assert.notFalse(primKeyColNum < numCols && primKeyColNum >= 0, "illegal primary key column-num value");
        Assert.notFalse(rowSeparators != null && colSeparators != null);
        Assert.notFalse(collator != null);
        Vector retVec = new Vector();
        if (list == null)
            return retVec;
        
        // StringTokenizer never returns empty tokens, so runs of row separators do not create
        // blank rows.
        StringTokenizer rowTok = new StringTokenizer(list, rowSeparators);
        Vector rows = new Vector();
        while (rowTok.hasMoreTokens())
            rows.addElement(rowTok.nextToken());
        Enumeration re = rows.elements();
        while (re.hasMoreElements()){
            String row = (String)re.nextElement();
            Vector cols = new Vector();
            if (row != null && !collator.equals(row,"")){ 
                // Consecutive column separators are collapsed, so an empty middle field shifts
                // later values left. With comma separators and 3 columns, "a,,c" becomes [a, c,
                // ""].
                StringTokenizer colTok = new StringTokenizer(row, colSeparators);
                boolean fail = false;
                // Tokens beyond numCols are ignored. Missing trailing columns become "", unless
                // the primary-key column itself is missing; then the row is dropped. With 3
                // columns and key 1, "a" is dropped and "a b" gives [a, b, ""].
                for(int i=0; i< numCols; i++){
                    if (colTok.hasMoreTokens()){
                        String nt = colTok.nextToken();
                        cols.addElement(nt);    
                    }
                    else{
                        if (i == primKeyColNum){
                            fail = true;
                            break;
                        }
                        /*ok to have extra empty fields*/
                        cols.addElement("");    
                    }
                }/* for*/
                if (!fail)
                    retVec.addElement(cols);
            } 
        }
        return retVec;
    }
    
}
