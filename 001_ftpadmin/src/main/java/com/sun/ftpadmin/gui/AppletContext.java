/*
 * Holds applet-wide state, mostly in public static fields, so any class can reach the applet, its
 * main panels, card layouts, host names and tracer without passing references.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.util.IString;
import com.sun.ispadmin.util.Tracer;

import java.awt.CardLayout;
import java.net.URL;

public class AppletContext {

	public static FTPAdminApplet    adminApplet;
	public static TitleMenuPanel    titleMenu;
	public static WorkPanel		workPanel;
	
	public static String ispCmpnt = "ftpadmin";

	public static boolean inAnApplet;
	public static String  ispHost = "";
	
	public String  appletHost = "";
	
	public static URL codeBase;
	public static URL docBase;
	
	public static Tracer tracer = null;
	 
	// Card Layout Panels..
	public static CardLayout pageCard;
	public static VftpListPanel vftpPanel;	
		
	public static CardLayout setUpCard;
		
	/**
	 * tracer starts null, so debug must not be called until it has been assigned.
	 */
	public static void debug(String s)
	{
		tracer.trace(s);
	}
	 
	public static IString   intString;
 
	public static String adminName = "";
	}
