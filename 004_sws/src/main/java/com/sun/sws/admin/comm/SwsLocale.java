package com.sun.sws.admin.comm;

import com.sun.sws.util.MessageCatalog;

import java.net.URL;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 *
 * This class provides locale specific information as well as machine
 * independent specific infromation. It should be created as early
 * as possible so generic functionalities can be readily available.
 */
public class SwsLocale {
	
	// locale info
	private Locale locale;
	private URL adminURL;
	private AdminHelp adminHelp;
	private MessageCatalog msgCatalog;
	private Collator collator;
	private NumberFormat percentFormat;
	private NumberFormat numberFormat;
	private NumberFormat decimalFormat2;
	private TimeZone timeZone;

	// GUI label formatting data
	private UiProperties uiProperties;
	private ServerProperties serverProperties;
	private SiteProperties siteProperties;
	private StatProperties statProperties;
	private LogProperties logProperties; 
	private ServletProperties servletProperties;
	private RealmProperties realmProperties;
	private AclProperties aclProperties;

	// some commonly used messages

	private String httpGenericErrorMessage;

	/**
	 * This constructor intializes default locale specific collections.
	 * @param locale locale  info
	 * @param adminURL the URL info for admin applet
	 */
	public SwsLocale(Locale locale, URL adminURL) {

		this.locale = locale;
		this.adminURL = adminURL;

		// The catalog and formats are assigned before this object is passed to the property
		// objects below, so their getters return set values during that construction. Getters for
		// objects created later still return null at that point.
		msgCatalog = getMessageCatalog(
			"com.sun.sws.admin.ListResourceBundle.Messages");
		collator = Collator.getInstance(this.locale);
		percentFormat = NumberFormat.getPercentInstance(this.locale);
		numberFormat = NumberFormat.getInstance(this.locale);
		// For example, 3.2 formats as "3.20", using the separators of this locale.
		decimalFormat2 = getDecimalFormat("0.00");
		// The time zone is the machine default and does not follow the locale.
		timeZone = TimeZone.getDefault();
		uiProperties = new UiProperties(this);
		serverProperties = new ServerProperties(this);
		siteProperties = new SiteProperties(this);
		aclProperties = new AclProperties(this);
		realmProperties = new RealmProperties(this);
		servletProperties = new ServletProperties(this);
		logProperties = new LogProperties(this);
		statProperties = new StatProperties(this);
		adminHelp = new AdminHelp(this, this.adminURL);

		// The message is looked up once, in this locale, and reused.
		httpGenericErrorMessage =
			msgCatalog.getMessage("HTTP Request failed.");

	}

	/**
 	 * Gets java locale associated with this SwsLocale object.
	 * @returns locale
  	 */
	public final Locale getLocale() {
		return locale;
	}

	/**
	 * Gets string representation of current language. The type of string
	 * is same as the argument used by java.util.Locale class, for example,
	 * "en" for English.
	 * @returns language language of current locale
	 */
	public final String getLanguage() {
		return locale.getLanguage();
	}

	/**
	 * Gets collator object associated with the current locale.
	 * @returns Collator collator
	 */
	public final Collator getCollator() {
		return collator;
	}

	/**
	 * Gets default message catalog object in the current locale.
	 * @returns MessageCatalog messageCatalog
  	 * @see com.sun.sws.util.MessageCatalog
	 */
	public final MessageCatalog getMessageCatalog() {
        	return msgCatalog;
	} 

	/**
	 * Gets percent number format used for the current locale.
	 * @returns percent number format
	 */
	public final NumberFormat getPercentFormat() {
		return percentFormat;
	}

	/**
	 * Gets default number format used in the current locale.
	 * @returns default number format
	 */
	public final NumberFormat getNumberFormat() {
		return numberFormat;
	}

	/**
	 * This format is used for special occasions where an output with
	 * scale is desired.
	 * @returns number format
	 */
	public final NumberFormat getDecimalFormat2() {
		return decimalFormat2;
	}

	/**
	 * Gets default time zone used by current machine.
	 * @returns time zone
	 */
	public final TimeZone getTimeZone() {
		return timeZone;
	}

	/**
	 * Gets common interface properties object.
	 * @returns ui properties
	 */ 
	public final UiProperties getUiProperties() {
		return uiProperties;
	}

	/**
	 * Gets server properties object.
	 * @returns server properties
	 */
	public final ServerProperties getServerProperties() {
		return serverProperties;
	}

	/**
	 * Gets site properties object.
	 * @returns site properties
	 */
	public final SiteProperties getSiteProperties() {
		return siteProperties;
	}

	/**
	 * Gets statistics properties object.
	 * @returns stats properties
	 */
	public final StatProperties getStatProperties() {
		return statProperties;
	}

	/**
	 * Gets log properties object.
	 * @returns log properties
	 */
	public final LogProperties getLogProperties() {
		return logProperties;
	}

	/**
	 * Gets realm properties object.
	 * @returns realm properties
	 */
	public final RealmProperties getRealmProperties() {
		return realmProperties;
	}

	/**
	 * Gets access control properties object.
	 * @returns ACL properties
	 */
	public final AclProperties getAclProperties() {
		return aclProperties;
	}

	/**
	 * Gets servlet properties object.
	 * @returns servlet properties
	 */
	public final ServletProperties getServletProperties() {
		return servletProperties;
	}

	/**
	 *  Gets non-default message catalog.
	 * @param classPath message file with complete package path
	 * @returns message catalog
	 */
	public final MessageCatalog getMessageCatalog(String classPath) {
		// A new catalog is built on every call; nothing is cached.
		return new MessageCatalog(classPath, locale);
	}

	/**
	 * Gets non-message resource bundle.
	 * @param classPath class object with complete package path
	 * @returns resource bundle 
	 */
	public final ResourceBundle getResourceBundle(String classPath) {
		// ResourceBundle.getBundle throws MissingResourceException when no bundle matches.
		return ResourceBundle.getBundle(classPath, locale);
	}
	
	/**
	 * Gets DecimalFormat object with the specified pattern.
	 *  Example of pattern:
	 * "#.000" will display "3.200"
	 * "0.0" will display 3.0 as "3.0"
	 * @param format DecimalFormat pattern
	 * @returns NumberFormat 
	 */
	public final NumberFormat getDecimalFormat(String format) {
		// Applying the pattern to the locale's own DecimalFormat keeps its symbols, so "0.00"
		// renders 3.2 as "3,20" in a German locale. The fallback DecimalFormat uses default-locale
		// symbols.
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		if (nf instanceof DecimalFormat) {
			((DecimalFormat)nf).applyPattern(format);
		} else {
			nf = new DecimalFormat(format);
		}
		return nf;
	}

	/**
	 * Gets URL object of admin applet.
	 * @returns admin URL
	 */
	public final URL getAdminURL() {
		return adminURL;
	}

	/**
	 * Gets help access service for admin applet.
	 * @returns adminHelp admin help object
	 * @see com.sun.sws.admin.comm.AdminHelp
	 */
        public final AdminHelp getAdminHelp() {
		return adminHelp;
	}

	/**
	 * Gets generic HTTP error message. It is commonly used in many widgets. 
	 * The content is "HTTP Request failed."
	 * @returns HTTP error message.
	 */
	public final String getHTTPGenericErrorMessage() {
		return httpGenericErrorMessage;
	}
}
