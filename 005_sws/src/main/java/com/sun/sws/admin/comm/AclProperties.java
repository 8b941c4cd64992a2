/*
 * Holds constants shared by the ACL admin screens: the ACL resource bundle, localized labels and
 * choice lists, and the fixed keys and column counts of the property tables. The bundle is loaded
 * for the default locale when the class initializes, and most strings are looked up from it at
 * that time, so a missing resource key throws during class initialization. Several of the arrays
 * are parallel and must be indexed by the index constants that follow them.
 */
package com.sun.sws.admin.comm;

import java.util.Locale;
import java.util.ResourceBundle;

public class AclProperties
{
    // ----- the obligatory resource bundle and miscellaneous ones...
    public static ResourceBundle aclResource =
		ResourceBundle.getBundle(
			"com.sun.sws.admin.ListResourceBundle.AclPropertiesUI",
                                            Locale.getDefault()
		);

    public static final String URI = aclResource.getString("menu.label.uri"); 
    public static final String PROPERTIES =
        aclResource.getString("label.access control properties");

    /**
     * The default realm and the first auth-type choice both use UiProperties.TWOBLANK.
     */
    public static final String DEFAULTREALM = UiProperties.TWOBLANK;
    public static final String REALMS = "realms";

    public static final String ALL = "*";

    public static final String ALLMETHOD =
		aclResource.getString("header.all method");

    /**
     * Four entries: the TWOBLANK entry, then the none, basic and md5 labels.
     */
    public static final String AUTHTYPECHOICES[] = {
	UiProperties.TWOBLANK,
	aclResource.getString("authtype.choice.none"),
	aclResource.getString("authtype.choice.basic"),
	aclResource.getString("authtype.choice.md5"),
    };


    /**
     * Parallel to PERMISSIONVALUES and indexed by NONE_INDEX, ALLOW_INDEX and DENY_INDEX; for
     * example, index 1 picks the allow label here and the allow value there.
     */
    public static String[] PERMISSIONCHOICES = {
        aclResource.getString("permision.choice.none"),
        aclResource.getString("permision.choice.allow"),
        aclResource.getString("permision.choice.deny"),
    };

    public static int NONE_INDEX = 0;
    public static int ALLOW_INDEX = 1;
    public static int DENY_INDEX = 2;

    /**
     * Protocol value for each choice, with none mapped to an empty entry.
     */
    public static String[] PERMISSIONVALUES = {
        "",		// none
        aclResource.getString("permision.allow"),
        aclResource.getString("permision.deny"),
    };

    // table headers...
    public static String NAME =  aclResource.getString("label.name");
    public static String USER =  aclResource.getString("header.user");
    public static String GROUP = aclResource.getString("header.group");
    public static String HOST =  aclResource.getString("header.host");

    public static String GET = aclResource.getString("header.get");
    public static String POST = aclResource.getString("header.post");
    public static String PUT = aclResource.getString("header.put");
    public static String DELETE = aclResource.getString("header.delete");

    public static String PERMISSION = aclResource.getString("header.permission");


    /**
     * Only two entries, so deny is at ADMIN_DENY_INDEX 1 here, while DENY_INDEX is 2 in the
     * three-entry lists.
     */
    public static String[] ADMINPERMISSIONCHOICES = {
	aclResource.getString("permision.choice.allow"),
	aclResource.getString("permision.choice.deny"),
    };

    public static int ADMIN_DENY_INDEX = 1;


    // Keys of the property values and tables...
    public static final String REALMNAME = "realm";
    public static final String AUTHTYPE = "auth_type";
    public static final String ACLCHILDRENTABLE = "acl_children";

    public static final String ADMINUSERSTABLE = "admin_users";
    /**
     * Each admin table has one column, while each permission table below has six.
     */
    public static final int ADMINUSERSTABLE_COLUMN = 1;	// Only user name

    public static final String ADMINGROUPSTABLE = "admin_groups";
    public static final int ADMINGROUPSTABLE_COLUMN = 1;	// Only group name

    public static final String USERSPERMTABLE = "acl_users";
    public static final int USERSPERMTABLE_COLUMN = 6;

    public static final String GROUPSPERMTABLE = "acl_groups";
    public static final int GROUPSPERMTABLE_COLUMN = 6;

    public static final String HOSTSPERMTABLE = "acl_hosts";
    public static final int HOSTSPERMTABLE_COLUMN = 6;


    /**
     * Node kinds and the path separator character.
     */
    public static final int LEAF = 0;
    public static final int FOLDER = 1;
    public static final char PATHDELIM = '/';
}
