/*
 * Provides the US English entries for the access control properties screens and is the first
 * bundle ResourceBundle.getBundle finds for the en_US locale. Its rows match those of the _en and
 * base bundles, so every key listed here resolves in this class without consulting a parent.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

/**
 * Most specific class in its chain: for en_US, a lookup tries this class, then AclPropertiesUI_en,
 * then AclPropertiesUI.
 */
public class AclPropertiesUI_en_US extends ListResourceBundle {
    /**
     * Gives ListResourceBundle the table it loads into a hash map the first time any key is looked
     * up.
     */
    public Object[][] getContents() { return contents; }

    /**
     * The authtype.choice rows carry fixed uppercase values, and the length.* rows carry Integer
     * objects. A key that has no row anywhere in this chain makes getObject or getString throw
     * MissingResourceException.
     */
    static final Object[][] contents = {
	{ "menu.add acl...", "Add ACL..." },
	{ "menu.delete acl subtree", "Delete ACL Subtree" },
	{ "menu.delete resource", "Delete Resource" },
	{ "menu.clear acl", "Clear ACL" },
	{ "label.access control properties", "Access Control Properties" },
	{ "label.uri", "URI" },
	{ "length.uri", new Integer(40) },
	{ "label.acls", "ACLs" },
	{ "label.access control settings", "Access Control Settings" },
	{ "label.realm name", "Realm Name" },
	{ "label.auth type", "Authentication Type" },
	{ "button.acl administrators...", "ACL Administrators..." },
	{ "authtype.choice.none", "NONE" },	// N.B. do not translate these
	{ "authtype.choice.basic", "BASIC" },	// N.B. do not translate these
	{ "authtype.choice.md5", "MD5" },	// N.B. do not translate these
	{ "frame.acl admin users and groups", "ACL Admin Users and Groups" },
	{ "label.acl admin users", "ACL Admin Users" },
	{ "label.acl admin groups", "ACL Admin Groups" },
	{ "label.permissions", "Permissions" },
	{ "permision.choice.none", "none" },
	{ "permision.choice.allow", "allow" },
	{ "permision.choice.deny", "deny" },
	{ "permision.allow", "allow" },
	{ "permision.deny", "deny" },
	{ "length.permission string", new Integer(80) },
	{ "length.acl entity", new Integer(80) },

	{ "label.type", "Type" },
	{ "header.user", "User" },
	{ "header.group", "Group" },
	{ "header.host", "Host" },	
	{ "label.all method", "All Methods" },
	{ "header.all method", "ALL" },
	{ "header.get", "GET" },
	{ "header.post", "POST" },
	{ "header.put", "PUT" },
	{ "header.delete", "DELETE" },
	{ "header.permission", "Permission" },

	{ "label.name", "Name" },

	{ "label.all", "All(*)" },
	{ "label.list", "List" },
	{ "label.rights", "Rights" },
	{ "label.user_permission", "User Permission" },
	{ "label.group_permission", "Group Permission" },
	{ "label.host_permission", "Host Permission" },

	{ "frame.add acl", "Add ACL" },
	{ "frame.add/edit permissions", "Add/Edit Permissions" },
	{ "label.user name", "User Name" },
	{ "label.group name", "Group Name" },
	{ "label.host name", "Host Name" },
	{ "label.users", "Users" },
	{ "label.groups", "Groups" },
	{ "label.hosts", "Hosts" },
	{ "node", "node" },          
	{ "label.parent", "Parent" },
	{ "label.child", "Child" },
	{ "label.permission", "Permission" },
	{ "label.access", "Access" },
    };
}
