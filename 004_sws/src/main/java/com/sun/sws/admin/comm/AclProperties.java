/*
 * Holds the ACL screens' localized strings, loaded once from the AclPropertiesUI resource bundle
 * through the given SwsLocale, together with static constants naming the keys and column constants
 * of the server protocol tables. Each choice array is paired with index fields that name its
 * positions.
 */
package com.sun.sws.admin.comm;

import java.util.ResourceBundle;

public class AclProperties { 
   
    private ResourceBundle aclResource;

    public String PROPERTIES;

    public String ALLMETHOD;
    
    public String[] AUTHTYPECHOICES;
    public String[] PERMISSIONCHOICES;
    /**
     * Instance fields that the constructor reassigns to the same values; they index
     * PERMISSIONCHOICES and PERMISSIONVALUES alike.
     */
    public int NONE_INDEX = 0;
    public int ALLOW_INDEX = 1;
    public int DENY_INDEX = 2;
    /**
     * Parallel to PERMISSIONCHOICES: ALLOW_INDEX 1 gives the allow value and DENY_INDEX 2 the deny
     * value, while NONE_INDEX holds an empty string.
     */
    public String[] PERMISSIONVALUES;
    public String NAME, USER, GROUP, HOST, GET, 
                  POST, PUT, DELETE, PERMISSION;

    public String[] ADMINPERMISSIONCHOICES;
    /**
     * ADMINPERMISSIONCHOICES has no none entry, so deny sits at index 1 here rather than at
     * DENY_INDEX 2.
     */
    public int ADMIN_DENY_INDEX = 1;

    public String SITEMENU_ADDACL, SITEMENU_CLEARACL, SITEMENU_DELETEACLSUBTREE;

    /**
     * Takes its value from UiProperties.FOURBLANKS, not from the FOURBLANKS field of this class.
     */
    public static final String BLANKNOREALM = UiProperties.FOURBLANKS;
    public static final String REALMS = "realms";
    public static final String URIPATH = "uri.path";
    public static final String ALL = "*";
    /**
     * Static but not final; each instance's constructor reads it when filling AUTHTYPECHOICES.
     */
    public static String FOURBLANKS = "    ";

    //  Server protocol

    public final static String REALMNAME = "realm";
    public final static String AUTHTYPE = "auth_type";
    public final static String ACLCHILDRENTABLE = "acl_children";
    public final static String ADMINUSERSTABLE = "admin_users";
    public final static int ADMINUSERSTABLE_COLUMN = 1;
    public final static String ADMINGROUPSTABLE = "admin_groups";
    public final static int ADMINGROUPSTABLE_COLUMN = 1;
    public final static String USERSPERMTABLE = "acl_users";
    public final static int USERSPERMTABLE_COLUMN = 6;
    public final static String GROUPSPERMTABLE = "acl_groups";
    public final static int GROUPSPERMTABLE_COLUMN = 6;
    public final static String HOSTSPERMTABLE = "acl_hosts";
    public final static int HOSTSPERMTABLE_COLUMN = 6;

    // Tree node types
    public final static int LEAF = 0;
    public final static int FOLDER = 1;

    public final static char PATHDELIM = '/';

    public AclProperties(SwsLocale swsLocale) {

        // Every label below comes from this fixed bundle; a key missing from the bundle makes
        // getString throw MissingResourceException, which stops construction.
        aclResource  = swsLocale.getResourceBundle("com.sun.sws.admin.ListResourceBundle." + 
                                                   "AclPropertiesUI");
	
        PROPERTIES = aclResource.getString("label.access control properties");

	ALLMETHOD = aclResource.getString("header.all method");

	// Index 0 is the blank entry, followed by the none, basic and md5 labels, so positions 1 to 3
	// line up with those auth types.
	AUTHTYPECHOICES          = new String[4];
        AUTHTYPECHOICES[0]       = FOURBLANKS;
	AUTHTYPECHOICES[1]       = aclResource.getString("authtype.choice.none");
        AUTHTYPECHOICES[2]       = aclResource.getString("authtype.choice.basic"); 
	AUTHTYPECHOICES[3]       = aclResource.getString("authtype.choice.md5");

	PERMISSIONCHOICES        = new String[3];
	PERMISSIONCHOICES[0]     = aclResource.getString("permision.choice.none");
	PERMISSIONCHOICES[1]     = aclResource.getString("permision.choice.allow");
	PERMISSIONCHOICES[2]     = aclResource.getString("permision.choice.deny");

	NONE_INDEX               = 0; // set default to NONE
        ALLOW_INDEX              = 1;
	DENY_INDEX               = 2;

	PERMISSIONVALUES         = new String[3];
	PERMISSIONVALUES[0]      = "";
	PERMISSIONVALUES[1]      = aclResource.getString("permision.allow");
	PERMISSIONVALUES[2]      = aclResource.getString("permision.deny");

        NAME = aclResource.getString("label.name");
        USER = aclResource.getString("header.user");
	GROUP = aclResource.getString("header.group");
	HOST = aclResource.getString("header.host");
	GET = aclResource.getString("header.get");
	POST = aclResource.getString("header.post");
	PUT = aclResource.getString("header.put");
	DELETE = aclResource.getString("header.delete");
	PERMISSION = aclResource.getString("header.permission");

	ADMINPERMISSIONCHOICES    = new String[2];
	ADMINPERMISSIONCHOICES[0] = aclResource.getString("permision.choice.allow");
	ADMINPERMISSIONCHOICES[1] = aclResource.getString("permision.choice.deny");
	
	ADMIN_DENY_INDEX          = 1;

	SITEMENU_ADDACL           = aclResource.getString("menu.add acl...");
	SITEMENU_CLEARACL         = aclResource.getString("menu.clear acl");
	SITEMENU_DELETEACLSUBTREE = aclResource.getString("menu.delete acl subtree");

    }

    public ResourceBundle getAclResource(){
	return aclResource;
    }

    
}
