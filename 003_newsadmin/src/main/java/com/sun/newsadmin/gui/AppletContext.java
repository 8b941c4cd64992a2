/*
 * Static fields shared by the GUI classes; intString must be set before any panel or dialog is
 * built, as their field initializers read it.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.util.IString;

import java.net.URL;

public class AppletContext {
  public static NewsAdminApplet adminApplet = null;
  public static URL codeBase = null;
  public static URL docBase = null;
  public static boolean isAnApplet = false;
  public static String ispHost = "";
  public static short serverConfigType = 0;
  public static String ispCmpnt = "newsadmin";
  public static IString intString = null;

}
