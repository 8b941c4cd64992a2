/*
 * Supplies string values for the FTP admin GUI and servlet on top of AdminConstants: command
 * verbs, the servlet path, image paths, and property keys such as the session id key that
 * VirtualFTPService reads and writes.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.AdminConstants;

public class CommandList extends AdminConstants {

    /* command verbs for coniguring ftpadmin services
     */
    public static String CMD_MONITOR = "monitor";
    public static String CMD_SERVER  = "srvr";
    public static String CMD_SETUP   = "setup";
    public static String CMD_CONVRS  = "convrs";
    
    public static String SERVLET_URI	= "ftpadmin";
    public static String BANNER_URI	= "images/SunFTPadmin.gif";
    public static String HELP_URI	= "images/questionMark.gif";
    public static String HOME_URI	= "images/house_victorian.gif";

    public static String SESSION_ID = "session_id";

 
    public static String SID_VFTP = "sid_vftp";
}
