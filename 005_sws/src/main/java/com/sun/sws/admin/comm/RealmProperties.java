/*
 * Holds the realm UI resource bundle for the default locale, plus the string keys, column counts
 * and protocol method names used to exchange realm data in hashtables. The source arrays hold
 * localized labels; a source code is compared against HTPASSWDSOURCE.
 */
package com.sun.sws.admin.comm;

import java.util.Locale;
import java.util.ResourceBundle;

public class RealmProperties {

    /**
     * Loaded once when the class initializes; every label constant below depends on it, so a
     * missing key raises MissingResourceException during class initialization.
     */
    public static ResourceBundle realmResource = ResourceBundle.getBundle(
	"com.sun.sws.admin.ListResourceBundle.RealmPropertiesUI",
	Locale.getDefault());
    public static final String PROPERTIES =
	realmResource.getString("label.realm properties");

    public static final String GROUP = "realm.group";
    public static final String NAME = "realm_name";
    public static final String SOURCE = "realm_src";
    public static final String DIRECTORY = "realm_dir";
    public static final String ISPENABLED = "isp_installed";
    // This has a mapping
    public static final String[] SOURCEVALUES = {
        realmResource.getString("source.choice.htpasswd"),
        realmResource.getString("source.choice.unixsys"),
        realmResource.getString("source.choice.ispxldap"),
        realmResource.getString("source.choice.unknown")
    };
    // These are the visible source choices for adding a new realm.
    public static final String[] SOURCECHOICES = {
        realmResource.getString("source.choice.htpasswd"),
        realmResource.getString("source.choice.unixsys"),
        realmResource.getString("source.choice.ispxldap")
    };
    /**
     * The first two entries of SOURCECHOICES, without the ispxldap choice.
     */
    public static final String[] SOURCECHOICESNOISP = {
        realmResource.getString("source.choice.htpasswd"),
        realmResource.getString("source.choice.unixsys")
    };
    // This is used for the codes
    public static final String UNKNOWNSOURCE =
        realmResource.getString("source.choice.unknown");
    /**
     * Code 0 matches the index of the htpasswd label in SOURCEVALUES; RealmGroupsPanel compares a
     * realm's source against it to decide editability.
     */
    public static final int HTPASSWDSOURCE = 0;

    // user & password fields for authentication
    public static final String USERNAME = "user_name";
    public static final String PASSWORD = "password";

    // hashtable for realms
    public static final String REALMSTABLE = "realms";
    /**
     * Each REALMSTABLE row has three columns, indexed 0 to 2 by the constants below.
     */
    public static final int REALMSTABLE_COLUMNS = 3;
    public static final int REALMNAME_COLUMN = 0;
    public static final int REALMSOURCE_COLUMN = 1;
    public static final int REALMDIRECTORY_COLUMN = 2;

    // hashtable for administration users table
    public static final String ADMINUSERSTABLE = "realm_admin_users";
    public static final int ADMINUSERSTABLE_COLUMNS = 1;

    // hashtable for administration groups table
    public static final String ADMINGROUPSTABLE = "realm_admin_groups";
    public static final int ADMINGROUPSTABLE_COLUMNS = 1;

    // hashtable for users
    public static final String REALMUSERSTABLE = "realm_users";
    public static final int REALMUSERSTABLE_COLUMNS = 1;

    // hashtable for groups
    public static final String REALMGROUPSTABLE = "realm_groups";
    public static final int REALMGROUPSTABLE_COLUMNS = 1;

    // hashtable for group members
    public static final String REALMGROUPMEMBERSTABLE = "realm_group_members";
    public static final int REALMGROUPMEMBERSTABLE_COLUMNS = 1;

    // for site realm
    public static final String SETSITEREALMSMETHOD = "SetSiteRealms";
    /**
     * These GET and SET method names are paired per realm kind: site realms and admin realms.
     */
    public static final String GETSITEREALMSMETHOD = "GetSiteRealms";

    // for admin realm
    public static final String SETADMINREALMSMETHOD = "SetAdminRealms";
    public static final String GETADMINREALMSMETHOD = "GetAdminRealms";

    // for realm passwd
    public static final String USERPASSWD_SEPARATOR = ":";
}
