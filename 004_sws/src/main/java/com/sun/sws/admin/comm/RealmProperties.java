/*
 * Holds the realm constants shared by the admin pages: protocol keys, table and column layouts,
 * method names, and localized labels and source names loaded from the realm resource bundle. The
 * SOURCEVALUES index order, htpasswd 0, unix system 1, ISP 2, unknown 3, matches HTPASSWDSOURCE
 * and UNKNOWNSOURCE. toRealmsVector turns the protocol realms table into rows in that column
 * order, and findRealmSource searches such rows by name with the locale collator.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;

import java.text.Collator;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * encapsulate all common global realm properties 
 * across common realm classes.
 *
 */


public class RealmProperties {

    private ResourceBundle realmResource;
    private Collator collator;

    /** Realm source values */
    public String[] SOURCEVALUES;
    /**
     * Same order as SOURCEVALUES, without the unknown entry; the NOISP form also drops the ISP
     * entry, leaving indexes 0 and 1.
     */
    public String[] SOURCECHOICES;
    public String[] SOURCECHOICESNOISP;
    public String UNKNOWNSOURCESTR;
    /**
     * Index into SOURCEVALUES; the constructor sets both of these again to the same values.
     */
    public int UNKNOWNSOURCE 	 	= 3;
    public int HTPASSWDSOURCE	 	= 0;

    /** Menu items */
    public String CREATEREALM;
    public String DELETEREALM;
    public String EDITREALM;

    /** Tabs Labels */
    public String PROPERTIES;
    public String REALMUSERS;
    public String REALMGROUPS;

    /** misc realm members */
    public static final String GROUP = "realm.group";
    public static final String SERVERADMINREALM = "serverAdmin";

    /** realm properties */
    public static final String NAME		= "realm_name";
    public static final String SOURCE		= "realm_src";
    public static final String DIRECTORY	= "realm_dir";
    public static final String ISPENABLED	= "isp_installed";
    public static final String SERVER   	= "server";
    public static final String SITE		= "site";
    public static final String USERNAME 	= "user_name";
    public static final String PASSWORD 	= "password";


    /** realms table */
    public static final String REALMSTABLE = "realms";
    /**
     * The realms table has columns name 0, source 1 and directory 2, the same order as
     * getRealmsTableKeys.
     */
    public static final int REALMSTABLE_COLUMNS = 3;

    public static final int REALMNAME_COLUMN	  = 0;
    public static final int REALMSOURCE_COLUMN	  = 1;
    public static final int REALMDIRECTORY_COLUMN = 2;

    /** admin_realm users table */
    public static final String ADMINUSERSTABLE = "realm_admin_users";
    public static final int ADMINUSERSTABLE_COLUMNS = 1;

    /** admin_realm groups table */
    public static final String ADMINGROUPSTABLE = "realm_admin_groups";
    public static final int ADMINGROUPSTABLE_COLUMNS = 1;

    /** realm users table */
    public static final String REALMUSERSTABLE = "realm_users";
    public static final int REALMUSERSTABLE_COLUMNS = 1;

    /** realm groups table */
    public static final String REALMGROUPSTABLE = "realm_groups";
    public static final int REALMGROUPSTABLE_COLUMNS = 1;

    /** realm group members table */
    public static final String REALMGROUPMEMBERSTABLE = "realm_group_members";
    public static final int REALMGROUPMEMBERSTABLE_COLUMNS = 1;
  
    /** Admin operations methods */

    /** Add/Get/Set realms */
    public static final String SETSITEREALMSMETHOD = "SetSiteRealms";
    public static final String GETSITEREALMSMETHOD = "GetSiteRealms";
    public static final String SETADMINREALMSMETHOD = "SetAdminRealms";
    public static final String GETADMINREALMSMETHOD = "GetAdminRealms";

    /** Get/Set realm group 'admin' */
    public static final String GETADMINREALMGROUPSMETHOD = "GetAdminRealmGroups";
    public static final String SETADMINREALMGROUPSMETHOD = "SetAdminRealmGroups";

    /** Get/Set realm user 'admin' roles */
    public static final String GETADMINREALMUSERSMETHOD = "GetAdminRealmUsers";
    public static final String SETADMINREALMUSERSMETHOD = "SetAdminRealmUsers";

    /** separator between user name and password */
    public static final String USERPASSWD_SEPARATOR = ":";


    /**
     * Returns a new Vector on each call, in the same order as the column constants.
     */
    public static final Vector getRealmsTableKeys() {
	Vector keys = new Vector();
	keys.addElement(NAME);
	keys.addElement(SOURCE);
	keys.addElement(DIRECTORY);
	return keys;
    }

    /**
     * A missing realms table gives an empty Vector, not null. Each row is converted with one type
     * per column, and the middle one is for the source column, which findRealmSource later reads
     * as an Integer.
     */
    public static final Vector toRealmsVector (AdmProtocolData protoData) {
	final Vector vectors = (Vector) protoData.getData().get(RealmProperties.REALMSTABLE);
	if (vectors == null) {
	    return new Vector();
	}
	final AdmProtocolDataType[] dataTypes = new AdmProtocolDataType [] {
	    AdmProtocolDataType.getSSinstance(),
		AdmProtocolDataType.getIIinstance(),
		AdmProtocolDataType.getSSinstance()
		};
	return AdmProtocolData.vstringsToVectors( vectors, dataTypes );
    }



    /** find external realm source based on its name */
    public final int findRealmSource (String name,  Vector realms) {
	// Scans rows in order and returns the source of the first one whose name is equal under the
	// collator; null arguments, null rows being skipped and no match all end at -1.
	if (name != null & realms != null) {
	    Enumeration e = null;
	    for (e = realms.elements (); e.hasMoreElements (); ) {
		Vector realm = (Vector)e.nextElement ();
		if (realm != null && collator.equals ((String)realm.elementAt (RealmProperties.REALMNAME_COLUMN), name)) {
		    return ((Integer)realm.elementAt (RealmProperties.REALMSOURCE_COLUMN)).intValue ();
		}
	    }
	}
	return -1;
    }
	

    /**
     * 
     * Constructor 
     *
     */
    public RealmProperties(SwsLocale swsLocale) {

        // The bundle is looked up by name through the locale, so the labels and source names below
        // follow the applet's locale.
        this.realmResource =
            swsLocale.getResourceBundle("com.sun.sws.admin.ListResourceBundle.RealmPropertiesUI");

	this.collator = swsLocale.getCollator();

	String passwdFile		= realmResource.getString("source.choice.htpasswd");
	String unixsys			= realmResource.getString("source.choice.unixsys");
	String ispAdmin			= realmResource.getString("source.choice.ispxldap");
	UNKNOWNSOURCESTR = realmResource.getString("source.choice.unknown");

	// Order sets the numeric source codes: htpasswd 0, unix system 1, ISP 2, unknown 3.
	SOURCEVALUES		= new String [] { passwdFile,
						  unixsys,
						  ispAdmin,
						  UNKNOWNSOURCESTR };

	SOURCECHOICES = new String[] {
	    passwdFile, unixsys, ispAdmin };

	SOURCECHOICESNOISP = new String[] {
	    passwdFile, unixsys };

	UNKNOWNSOURCE = 3;
	HTPASSWDSOURCE = 0;


	CREATEREALM     	= realmResource.getString("menu.create realm...");
	DELETEREALM     	= realmResource.getString("menu.delete realm");
	EDITREALM       	= realmResource.getString("menu.realm...");

	PROPERTIES		= realmResource.getString("label.realm properties");
	REALMUSERS		= realmResource.getString("label.realm users");
	REALMGROUPS		= realmResource.getString("label.realm groups");

    }

    public ResourceBundle getRealmResource() {
	return realmResource;
    }
}
