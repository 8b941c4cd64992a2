package com.sun.sws.util;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility class for  common functions.
 *
 */

public class Util {
    
    /**
     * The component itself counts as a match before its parents are walked. comp must not be null.
     */
    static public Dialog getDialog(Component comp){
        if(comp instanceof Dialog) 
            return(Dialog)comp;
        while((comp = comp.getParent()) != null){
            if(comp instanceof Dialog) 
                return(Dialog)comp;
        }
        return null;
    }
    
    /**
     * The component itself counts as a match before its parents are walked. comp must not be null.
     */
    static public Frame getFrame(Component comp){
        if(comp instanceof Frame) 
            return(Frame)comp;
        while((comp = comp.getParent()) != null){
            if(comp instanceof Frame) 
                return(Frame)comp;
        }
        return null;
    }
    
    
    /** 
     * Loads an image relative to the document base of the enclosing applet
     * and waits until it is loaded.
     * @param comp a component contained in an applet.
     * @param imgUrl the url to find the image.
     * @return the image, or null if no applet was found.
     */
    static public Image getImage(Component comp, String imgUrl)
    {
        Applet applet = Util.findApplet(comp);
        if (applet != null){
            Image img = applet.getImage(applet.getDocumentBase(), imgUrl);
            // The image is handed back only after loading finishes, so its size is known.
            waitForImage(comp, img);
            return img;
        }
        return null;
    }
    
    static public Applet findApplet(Component comp){
        if(comp instanceof Applet) return(Applet)comp;
        while((comp = comp.getParent()) != null){
            if(comp instanceof Applet) return(Applet)comp;
        }
        return null;
    }
    
    static public void waitForImage(Component comp, Image img){
        MediaTracker t = new MediaTracker(comp);
        try{
            t.addImage(img, 0);
            // This blocks the calling thread until image 0 loads or fails. An interrupt is only
            // printed, and the image may then be incomplete.
            t.waitForID(0);
        }
        catch(InterruptedException e){
            e.printStackTrace();
        }
    }

    
    /** 
     * Paint image in tiled pattern.
     * @param comp parent to paint in.
     * @param g where to paint image.
     * @param im the image to repeatedly paint.
     */
    static public void wallPaper(Component comp, Graphics g, Image im)
    {
        
        Dimension d = comp.getSize();
        // The wait must come first: until the image has loaded, getWidth and getHeight return -1.
        Util.waitForImage(comp, im);
        int w = im.getWidth(comp);
        int h = im.getHeight(comp);
        Assert.notFalse (w != -1 && h != -1);
        // Tiles start at 0,0, and the last ones may overhang and be clipped. A 100-pixel-wide area
        // with a 30-pixel image draws at x = 0, 30, 60 and 90.
        for(int i=0; i<d.width; i+=w) {
            for(int j=0; j<d.height; j+=h) {
                g.drawImage(im, i, j, comp);
            }
        }
    }
    
    /** 
     * Paint image to fit parent and stretch. 
     * @param comp parent to paint in.
     * @param g where to paint image.
     * @param im the image to paint.
     */
    static public void stretchImage(Component comp, Graphics g, Image im)
    {
        Dimension d = comp.getSize();
        Util.waitForImage(comp, im);
        // The image is scaled to the component's current size, ignoring its aspect ratio.
        g.drawImage(im,0,0, d.width, d.height, comp);
    }
    
    /**
     * Set the Cursor of argument component
     *
     * @paramcomp - the component.
     * @cursorType - the predefined cursor type
     */
    static public void setCursor(int cursorType, Component comp) {
        comp.setCursor(Cursor.getPredefinedCursor(cursorType));
    }
    
    /**
     * Put bell char to stdout
     */
    static public void beep() {
        // println writes the BEL character followed by a line separator.
        System.out.println('\007');
        System.out.flush();
    }
    
    
    /**
     * Get a URL to Home page using document base of argument component's applet
     * @paramcomp - the component.
     * @return URL to servers home page
     */
    static public URL getHomeURL(Component comp) {
        Assert.notFalse(comp != null, "getHomeURL: null argument");
        URL url = null, codebaseURL;
        // comp must be inside an applet, or findApplet returns null here.
        codebaseURL = Util.findApplet(comp).getDocumentBase();
        try{
            // Only protocol, host and port are kept, with path "/". A document base with no
            // explicit port gives port -1, so the URL uses the protocol's default port. A
            // malformed result makes the method return null.
            url = new URL(codebaseURL.getProtocol(),codebaseURL.getHost(),
                          codebaseURL.getPort(), "/");
        }catch(MalformedURLException e){
            Debug.println("getHomeURL:"+e.getMessage());
       	}
        return url;
    }
    
    /**
     * show url doc
     *
     * @paramcomp - the component in applet urldoc is being displayed
     * @url url of document to show
     * @targetName - frame file will be delivered to.
     */
    static public void showUrl(Component comp, URL url, String target) {
        Applet applet = Util.findApplet(comp);
        if (applet != null) {
            AppletContext context = applet.getAppletContext();
            context.showDocument(url, target);
        } else {
            System.out.println(
                "showUrl(): Can't get Applet");
            (new java.lang.Exception()).printStackTrace();
        }
    }

    /**
     * show url doc
     *
     * @paramcomp - the component in applet urldoc is being displayed
     * @url url of document to show
     * @targetName - frame file will be delivered to.
     */
    static public void showUrl(Component comp, String urlStr, String target) {
        try{
            URL url = new URL(urlStr);
            showUrl(comp, url, target);
        }catch(MalformedURLException e){ 
            System.out.println(
            "MalformedURLException for "+ urlStr);
            (new java.lang.Exception()).printStackTrace();
        }
    }    

    /**
     * Use a relative path to show doc on server
     *
     * @paramcomp - the component in applet urldoc is being displayed
     * @param doc name of document, resolved against the applet's document base
     */

    static public void showDoc(java.awt.Component comp, String doc, String target){
        Applet applet = Util.findApplet(comp);
        if (applet != null) {
            AppletContext context = applet.getAppletContext();
            try {
                // doc is resolved as a relative URL, so a plain file name replaces the last path
                // segment of the document base.
                URL url = new URL(applet.getDocumentBase(), doc);
                context.showDocument(url, target);
            } catch (java.net.MalformedURLException e) {
                applet.showStatus("MalformedURLException for "+ doc);
            }
        } else {
            Assert.notFalse(false, "showDoc(): can't find applet");
        }
    }


    /**
     * Show user a simple status message
     *
     */

    static public void  showStatus(java.awt.Component comp, String mess) {
        Applet applet = Util.findApplet(comp);
        Assert.notFalse (applet != null,"showStatus(): can't get applet");       
        applet.showStatus(mess);
    }
    
    
    /**
     * Turn string array to Vector
     * @param strings the string array, null gives an empty Vector
    */
    static public Vector toVector(String[] strings){
        if (strings == null)
            return new Vector();
        Vector vec = new Vector(strings.length);
        for(int i=0; i< strings.length; i++)
            vec.addElement(strings[i]);
        return vec;
    }
    
    /**
     * Convet Vector to a string array
     * @param vector the vector of strings
     * @return the array of strings, or null if an element is not a String
    */
    static public String[] toStrings(Vector vector){
        if (vector == null)
            return new String[0];
        String strs[] = new String[vector.size()];
        for(int i=0; i<vector.size(); i++){
            // Any non-String element makes the whole result null, not a partial array.
            if (!(vector.elementAt(i) instanceof String))
                return null;
            strs[i] = (String) vector.elementAt(i);
        }
        return strs;
    }            
    
    
    /**
     * Copy elements of ht2 to ht1
     * @param ht1 where to put ht2
     * @param ht2 from where to get the element
     */
    static public void mergeHashtables(Hashtable ht1, Hashtable ht2){
        Assert.notFalse((ht1 != null && ht2 != null), "mergeHashtables: null argument");
        Enumeration en = ht2.keys();
        while (en.hasMoreElements() == true){
            Object key = en.nextElement();
            // On a shared key, the value from ht2 overwrites the one in ht1.
            ht1.put(key, ht2.get(key));
        }
    }
    
    
    /**
     * Convert String value
     * @param val integer string
     * @return the boolean true iff val is non-zero
     */
    static public boolean parse01Boolean(String val, boolean defaultValue) {
        if (val == null)
            return  defaultValue;
        boolean retVal = defaultValue;
        try {
            int i = Integer.parseInt(val);
            // Any non-zero integer means true, so "2" and "-1" are true. A non-numeric or empty
            // string keeps the default.
            retVal = i == 0 ? false : true;
        } catch (NumberFormatException e) {
            Debug.trace("parseBoolean",e);
        }
        return retVal;
    }
    /**
     * Possible String value to String token syntax
     * @param s The token index includes value
     * @param defaultValue to return if no valid token index
     * @return the string token 
     */
    static public String parseString(String s, String defaultValue, String strs[]){
        Assert.notFalse(strs != null, "parseInt(): null argument");
        if (s == null)
            return  defaultValue;
        String ans = defaultValue;
        try {
            int index = Integer.parseInt(s);
            // A negative or too-large index keeps the default. A null entry in strs is returned as
            // null.
            ans = strs[index];
        } catch (NumberFormatException e) {
            Debug.trace("parseString",e);
        } catch (ArrayIndexOutOfBoundsException e){
            Debug.trace("parseString",e);
        }
        return ans;
    }
    
    /**
     * Possible String value to integer conversion
     * @param s The index containing int value
     * @param defaultValue to return if no valid INT value
     * @return the int value at index s of strs
     */
    static public int parseInt(String s, int defaultValue, String strs[]){
        Assert.notFalse(strs != null, "parseInt(): null argument");
        if (s == null)
            return  defaultValue;
        int ans = defaultValue;
        try {
            int index = Integer.parseInt(s);
            // The index itself is returned, not the entry, and only when strs holds a non-null
            // entry there. With {"a", null}, "0" gives 0 and "1" gives the default.
            ans = strs[index] != null ? index : defaultValue;	// the index of a choice that strs holds
        } catch (NumberFormatException e) {
            Debug.trace("parseInt",e);
    	    ans = defaultValue;
        } catch (ArrayIndexOutOfBoundsException e){
            Debug.trace("parseInt",e);
    	    ans = defaultValue;
        }
        return ans;
    }
    
    /**
     * Possible String value to integer conversion
     * @param val to convert into int
     * @param defaultValue to return if no valid INT value
     * @return int value of s
     */
    static public int parseInt(String val, int defaultValue) {
        if (val == null)
            return  defaultValue;
        int ans = defaultValue;
        try {
            ans = Integer.parseInt(val);
        } catch (NumberFormatException e) {
            Debug.trace(e);
        }
        return ans;
    }
    
    /**
     * Possible String value to double conversion
     * @param val to convert into double
     * @param defaultValue to return if no valid value 
     * @return Double for s
     */
    static public Double parseDouble(String val, double defaultValueDouble) {
        Double defaultValue  = new Double(defaultValueDouble);
        if (val == null)
            return  defaultValue;
        Double ans = defaultValue;
        try {
            // Double.valueOf ignores surrounding whitespace and accepts "NaN" and "Infinity".
            ans = Double.valueOf(val);
        }catch (NumberFormatException e) {
            Debug.trace(e);
        }
        return ans;
    }

    /**
     *Extract entries for all keys from Hashtable
     * @param ht Hashtable to get entry from
     * @param keys Vector of String keys
     * @return new Hashtable with keys/values only for entries for the keys
     * or an empty Hashtable if no matches
     */
    public static Hashtable extractHashtable(Hashtable ht, Vector keys) {
        Assert.notFalse(ht != null && keys != null,
                        "extractHashtable():null argument");
        Hashtable retHt = new Hashtable();
        for(int i=0; i < keys.size(); i++ ){
            Object key = keys.elementAt(i);
            Assert.notFalse(key != null, "extractHashtable():null key");
            Object val = ht.get(key);
            // Keys missing from ht are left out, so the result may be smaller than keys.
            if (val != null)
                retHt.put(key, val);
        }
        return retHt;
    }
    
    public static Vector extractHashValues(Hashtable ht, Vector keys) {
        Assert.notFalse(ht != null && keys != null,
                        "extractHashValues():null argument");
        Vector vec = new Vector();
        for(int i=0; i < keys.size(); i++ ){
            // The result lines up with keys one to one; a missing key gives a null element.
            vec.addElement(ht.get(keys.elementAt(i)));
        }
        return vec;
    }
    
    /**
     * Conver delimitors to a sigle char
     * Usefull for cleaning up query strings and urls that have
     * multiple delimeters.
     * @param list the string
     * @param delims chars in list that seperate tokens
     * @param d what to convert the delimitors to
     * @return list with each delimitor replaced by d
     */ 
    public static String normalizeTokens(String list,String delims, char d) {
        Assert.notFalse(list != null && delims != null,
                        "normalizeTokens():null argument");
        
        String normalList = list;
        for (int i=0; i < delims.length(); i++) {
            char oldChar = delims.charAt(i);
            // Each delimiter character is replaced on its own, not collapsed. With delims "&" and
            // d ',', "a&&b" becomes "a,,b".
            normalList = normalList.replace(oldChar, d);
        }
        return normalList;
    }
    
     /**
     * Make component busy
     * @param comp the component to make busy/not busy
     * @param busy -boolean
     */     
    public static void setBusy(Component comp, boolean busy){
        if(busy)
            Util.setCursor(Cursor.WAIT_CURSOR,  comp);
        else
            Util.setCursor(Cursor.DEFAULT_CURSOR,  comp);
        // validate and repaint make the cursor change show at once.
        comp.validate();
        comp.repaint();
    }
   
    /**
     *  convert tokens to a distinct Hashtable
     * @param list the tokens
     * @param delimitors chars in string that seperate tokens
     * @return tokens as keys, empty string as value
     */ 
    public static Hashtable breakTokens(String list, String delims) {
        Assert.notFalse(list != null && delims != null,
                        "breakTokens():null arguments");
        StringTokenizer st = new StringTokenizer(list, delims);
        Hashtable retHt = new Hashtable();
        while(st.hasMoreTokens()) 
            retHt.put(st.nextToken(), "");
        return retHt;
    }
 
    public static String[] stringToArray(String list, String delims) {
        // Unlike I18nUtil.stringToArray, this asserts on null and does not trim tokens.
        return toStrings(breakTokensToVector(list, delims));
    }

    public static Vector breakTokensToVector(String list, String delims) {
        Assert.notFalse(list != null && delims != null, "breakTokens():null arguments");
        StringTokenizer st = new StringTokenizer(list, delims);
        Vector vec = new Vector();
        while(st.hasMoreTokens()) 
            vec.addElement(st.nextToken());
        return vec;
    }
    /**
     * Make a single string from array of strings
     * @param strings the array of strings
     * @param delimitor to be put between strings
     * @return the non-null strings joined by the delimitor
     */ 
    public static String stringsToString(String [] strings, char delimator) {
        if (strings == null)
            return "";
        else if (strings.length <= 0)
            return "";
        
        // The capacity is only an estimate based on the first string: three strings with a
        // 3-character first one start at 9.
        StringBuffer sb = 
            new StringBuffer(strings.length * ((strings[0] == null) ?
            1 : strings[0].length()));
        for (int i=0; i < strings.length; i++) {
            String s = strings[i];
            // Null entries are skipped without adding a delimiter, so {"a", null, "b"} with ','
            // gives "a,b". An empty string still adds one.
            if (s != null) {
                sb.append(s);
                sb.append(delimator);
            }   
        }
        // Every appended string is followed by a delimiter, so the final one is dropped. If every
        // entry is null, the result is "".
        if (sb.length() > 0)
            sb.setLength(sb.length()-1);
        return sb.toString();
    }
}
