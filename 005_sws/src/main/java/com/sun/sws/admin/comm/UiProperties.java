/*
 * Creates the user-interface resources shared by the admin screens as static fields, once, when
 * the class is loaded: the PropertiesUI bundle, a message catalog, number formats, a collator and
 * many localized labels. Every label is read from uiResource, so that field must stay declared
 * first. ResourceBundle.getString throws MissingResourceException for an absent key, so a single
 * missing entry makes the class fail to load.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.MessageCatalog;

import java.text.Collator;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class UiProperties {
  public static ResourceBundle uiResource = 
		ResourceBundle.getBundle(
		"com.sun.sws.admin.ListResourceBundle.PropertiesUI",
                Locale.getDefault());
  public static MessageCatalog msgCatalog =
                new MessageCatalog(
		"com.sun.sws.admin.ListResourceBundle.Messages");
  public static NumberFormat percentFormat =
        NumberFormat.getPercentInstance(Locale.getDefault());
  public static NumberFormat numberFormat =
        NumberFormat.getInstance(Locale.getDefault());
  /**
   * The bundle must hold a NumberFormat object under this key; getObject returns Object, and any
   * other type would fail this cast while the class loads.
   */
  public static NumberFormat decimalFormat2 =
        (NumberFormat) uiResource.getObject("2 decimals format");
  public static Collator collator = Collator.getInstance();
  public static Locale locale = Locale.getDefault();
  public static String language = Locale.getDefault().getLanguage();

  public static String PROPERTIES = uiResource.getString("label.properties");
  public static final String ADD    = uiResource.getString("button.add");
  public static final String DELETE = uiResource.getString("button.delete");
  public static final String EDIT   = uiResource.getString("button.edit");
  public static final String OK     = uiResource.getString("button.ok");
  public static final String CANCEL = uiResource.getString("button.cancel");
  public static final String HELP   = uiResource.getString("button.help");
  public static final String CLOSE  = uiResource.getString("button.close");
  public static final String CLEAR  = uiResource.getString("button.clear");
  public static final String SAVE   = uiResource.getString("menu.save");
  public static final String REVERT = uiResource.getString("menu.revert");

  public static final String ENABLED = 
	uiResource.getString("label.enabled");
  public static final String CREATE  = 
	uiResource.getString("menu.label.create");

  public static final String NO = uiResource.getString("no");
  public static final String YES = uiResource.getString("yes");
  /**
   * Index 0 is the "no" label and index 1 the "yes" label. UPYESNOVALUES keeps the same order for
   * the entries under the upper-case keys.
   */
  public static final String[] YESNOVALUES = { NO, YES };
  public static final String UPNO = uiResource.getString("NO");
  public static final String UPYES = uiResource.getString("YES");
  public static final String[] UPYESNOVALUES = { UPNO, UPYES };

  public static final String TOKENDELIMS = 
	uiResource.getString("token deliminators");

  public static final String ERRORMESSAGE = 
	uiResource.getString("frame.error message");
  public static final String MESSAGE =
	uiResource.getString("frame.message");
  public static final String WARNINGMESSAGE =
	uiResource.getString("frame.warning message");
  public static final String QUESTION =
	uiResource.getString("frame.question message");

  /**
   * The bundle key here is two spaces.
   */
  public static final String TWOBLANK = uiResource.getString("  ");


}
