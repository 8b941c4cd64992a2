/*
 * Loads the locale-specific user-interface strings once, at construction, and exposes them as
 * public fields that callers read directly. The constructor asks the given SwsLocale for the
 * PropertiesUI bundle and keeps it for getUiResource. It then copies each label, button, menu,
 * frame-title and progress string out of that bundle by key. The yes/no strings are also grouped
 * into two-element arrays. Two static strings hold a delimiter set and a four-space filler that
 * need no bundle.
 */
package com.sun.sws.admin.comm;

import java.util.ResourceBundle;

/**
 * Container class for resourced property strings.
 */
//--
// Constructor methods:
//	UiProperties() - create a UiProperties instance
// Public methods:
//	getUiResource() - get resource bundle
//--
public class UiProperties {
    /**
     * Kept so callers can look up keys that were not copied into a field.
     */
    private ResourceBundle	uiResource;

    /**
     * Create an instance of UiProperties.
     *
     * @param	locale	locale-specific configuration data
     */
    public UiProperties(SwsLocale locale) {
	// A null locale fails here with a NullPointerException, before any field is set.
	this.uiResource			= locale.getResourceBundle(
					    "com.sun.sws.admin.ListResourceBundle.PropertiesUI");

	// ResourceBundle.getString throws MissingResourceException for an absent key, so one missing
	// entry aborts the constructor and leaves no usable instance.
	this.PROPERTIES			= uiResource.getString("label.properties");
	this.ADD			= uiResource.getString("button.add...");
	this.DELETE			= uiResource.getString("button.delete...");
	this.EDIT			= uiResource.getString("button.edit...");
	this.EDITSETTINGS		= uiResource.getString("button.edit settings");
	this.AADD			= uiResource.getString("button.add");
	this.ADELETE			= uiResource.getString("button.delete");
	this.OK				= uiResource.getString("button.ok");
	this.CANCEL			= uiResource.getString("button.cancel");
	this.HELP			= uiResource.getString("button.help");
	this.CLOSE			= uiResource.getString("button.close");
	this.CLEAR			= uiResource.getString("button.clear");
	this.ENABLED			= uiResource.getString("label.enabled");
	this.NO				= uiResource.getString("no");
	this.YES			= uiResource.getString("yes");
	// This must follow the NO and YES lookups, or the array would hold nulls. Index 0 is no and
	// index 1 is yes, so the indices line up with false and true read as 0 and 1.
	this.YESNOVALUES		= new String[] { NO, YES };
	// The uppercase keys are separate bundle entries from the lowercase ones above, so each pair
	// can be translated independently.
	this.UPNO			= uiResource.getString("NO");
	this.UPYES			= uiResource.getString("YES");
	this.UPYESNOVALUES		= new String[] { UPNO, UPYES };
	this.DEFAULTSITE		= uiResource.getString("<default site>");
	this.ERRORMESSAGE		= uiResource.getString("frame.error message");
	this.MESSAGE			= uiResource.getString("frame.message");
	this.WARNINGMESSAGE		= uiResource.getString("frame.warning message");
	this.QUESTION			= uiResource.getString("frame.question message");
	this.SAVE			= uiResource.getString("menu.save");
	this.REVERT			= uiResource.getString("menu.revert");
	this.EXIT			= uiResource.getString("menu.exit");
	this.SERVERMENU_WEBSERVER	= uiResource.getString("menu.label.web server");
	this.SERVERMENU_WEBSITEMANAGER	= uiResource.getString("menu.web site manager");
	this.SITEMENU_WEBSITE		= uiResource.getString("menu.label.web site");
	this.SITEMENU_SERVERMANAGER	= uiResource.getString("menu.web server manager");
	this.MENU_EDIT			= uiResource.getString("menu.label.edit");
	this.MENU_VIEW			= uiResource.getString("menu.label.view");
	this.MENU_ACTIONS		= uiResource.getString("menu.label.actions");
	this.PROGSENDING		= uiResource.getString("label.sending");
	this.PROGRETRIEVING		= uiResource.getString("label.retrieving");
	this.PROGWAITING		= uiResource.getString("label.waiting");
	this.PROGPROCESSING		= uiResource.getString("label.processing");
	this.PROGSORTING		= uiResource.getString("label.sorting");
    }

    /**
     * Get resource bundle.
     *
     * @return	the resource bundle
     */
    public final ResourceBundle getUiResource() {
	// Returns the same bundle instance the constructor loaded, not a fresh lookup.
	return uiResource;
    }

    /**
     * Every string field is assigned only in the constructor and has no default of its own.
     */
    public String	PROPERTIES;

    public String	ADD;
    public String	DELETE;
    public String	EDIT;
    public String	EDITSETTINGS;
    public String	AADD;
    public String	ADELETE;
    public String	OK;
    public String	CANCEL;
    public String	HELP;
    public String	CLOSE;
    public String	CLEAR;
    public String	ENABLED;
    public String	NO;
    public String	YES;
    public String[]	YESNOVALUES;
    public String	UPNO;
    public String	UPYES;
    public String[]	UPYESNOVALUES;
    public String	DEFAULTSITE;
    public String	ERRORMESSAGE;
    public String	MESSAGE;
    public String	WARNINGMESSAGE;
    public String	QUESTION;
    public String	SAVE;
    public String	REVERT;
    public String	EXIT;
    public String	SERVERMENU_WEBSERVER;
    public String	SERVERMENU_WEBSITEMANAGER;
    public String	SITEMENU_WEBSITE;
    public String	SITEMENU_SERVERMANAGER;
    public String	MENU_EDIT;
    public String	MENU_VIEW;
    public String	MENU_ACTIONS;
    public String	PROGSENDING;
    public String	PROGRETRIEVING;
    public String	PROGWAITING;
    public String	PROGPROCESSING;
    public String	PROGSORTING;

    /**
     * Holds comma, space and semicolon. Being static, it is shared by all instances and exists
     * without any locale.
     */
    public static String TOKENDELIMS	= ", ;";
    public static String FOURBLANKS	= "    ";
}
