/*
 * Supplies the localized labels, table keys and column counts for server, site and port
 * statistics. The constructor reads two bundles through the given SwsLocale: one for statistics
 * text, and a shared one for the yes and no words. It also formats three numeric bundle entries as
 * percent strings with the locale's percent format.
 */
package com.sun.sws.admin.comm;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 *   StatProperties class is used to define default properties for stats.
 */
public class StatProperties {
	/**
	 * Statistics bundle, also returned by getStatResource.
	 */
	private ResourceBundle statResource;
	public String SERVER;
	public String HOSTS;
	public String PORTS;
	public String INFO;
	public String WARNING;
	public String ALERT;
	public String ERROR;
	public String UPDATE;
	/**
	 * Two localized words indexed by flag value: 0 for no, 1 for yes.
	 */
	public String[] ENABLED;
	/**
	 * Percent strings for scale marks, built from bundle numbers rather than from fixed text.
	 */
	public String ZERO_PERCENT;
	public String HALF_PERCENT;
	public String FULL_PERCENT;
	public String SERVERLOADS;
	public String SERVERSTATISTICS;
	public String SITESTATISTICS;
	public String PORTSTATISTICS;
	//server stats properties
	public static String LOADFACTOR = "load";
	public static String CONNECTIONS = "connections";
	public static String ELAPSEDTIME = "uptime";
	public static String CONNECTIONSPERSEC = "connections_per_sec";
	public static String CACHEMISSES = "cache_misses";
	public static String CACHEACCESSES = "cache_accesses";
	public static String CACHEMISSRATE = "cache_miss_rate";
	public static String CACHEREPLACEMENTS = "cache_replacements";
	public static String CACHEVERIFICATION = "verification_cache_accesses";
	public static String VERIFICATIONMISSRATE = "verification_cache_miss_rate";
	/**
	 * Table keys with the column count each table is expected to have.
	 */
	public static String LOADSTABLE = "server_loads";
	public static int LOADSTABLE_COLUMNS = 4;
	public static String SERVERSTATABLE = "server_loads";
	public static int SERVERSTATABLE_COLUMNS = 4;

	public static String SITESTATABLE = "site_stats";
	public static int SITESTATABLE_COLUMNS = 11;

	public static String PORTSTATABLE = "endpoint_stats";
	public static int PORTSTATABLE_COLUMNS = 5;


	/**
	 * A second bundle is fetched only for the yes and no words; it is not kept after construction.
	 */
	public StatProperties(SwsLocale swsloc) {
		statResource = swsloc.getResourceBundle(
		    "com.sun.sws.admin.ListResourceBundle.StatPropertiesUI");
		ResourceBundle uiResource = swsloc.getResourceBundle(
		    "com.sun.sws.admin.ListResourceBundle.PropertiesUI");
		SERVER = statResource.getString("label.server");
		HOSTS = statResource.getString("label.hosts");
		PORTS = statResource.getString("label.ports");
		INFO = statResource.getString("info");
		WARNING = statResource.getString("warning");
		ALERT = statResource.getString("alert");
		ERROR = statResource.getString("error");
		UPDATE = statResource.getString("menu.update list");
		// The index order lets a 0/1 flag select its word directly, for example ENABLED[1] gives
		// yes.
		ENABLED = new String[] {uiResource.getString("no"), uiResource.getString("yes")};
		// The bundle entry must be a Double object, not a string, or the cast fails. Its value
		// goes through the locale percent format, so a stored 0.5 would format as fifty percent.
		ZERO_PERCENT = swsloc.getPercentFormat().format((
			    (Double)statResource.getObject("0%")).doubleValue());
		HALF_PERCENT = swsloc.getPercentFormat().format((
			    (Double)statResource.getObject("50%")).doubleValue());
		FULL_PERCENT = swsloc.getPercentFormat().format((
			    (Double)statResource.getObject("100%")).doubleValue());
		SERVERLOADS = statResource.getString("label.server loads");
		SERVERSTATISTICS = statResource.getString("label.server statistics");
		SITESTATISTICS = statResource.getString("label.site statistics");
		PORTSTATISTICS = statResource.getString("label.ip/port statistics");
	}

	/**
	 * Gives callers the statistics bundle for strings not copied into fields.
	 */
	public ResourceBundle getStatResource() {
		return statResource;
	}
}
