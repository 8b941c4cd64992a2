/*
 * Holds the English-locale copy of the access-control screen text. ResourceBundle.getBundle picks
 * this class ahead of the base AclPropertiesUI when the locale's language is English. Any key
 * missing here falls back to the base class. Every row is the same as in the base class, so both
 * bundles give the same text today. A row changed in only one of them makes English output differ
 * from the default.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

public class AclPropertiesUI_en extends ListResourceBundle {
    /**
     * Returns the static table unchanged. ListResourceBundle copies it into its lookup map on
     * first use.
     */
    public Object[][] getContents() { 
	 return contents; 
    }

    /**
     * Rows pair a key with its value. Keys must be requested exactly as spelled, including spaces
     * and "permision". Both length rows are Integer 80 and need getObject, since getString would
     * fail with ClassCastException on them.
     */
    static final Object[][] contents = new Object[][] { 
  	{ "menu.label.uri", "URI" }, 
	{ "menu.add resource", "Add Resource" },
	{ "menu.delete resource(subtree)", "Delete Resource(subtree)" },
	{ "menu.delete resource", "Delete Resource" },
	{ "menu.clear acl", "Clear Access Control" },

	{ "label.access control properties", "Access Control Properties" },
	{ "label.resources", "Resources" },
	{ "label.access control settings", "Access Control Settings" },
	{ "label.realm name", "Realm Name" },
	{ "label.auth type",  "Authentication Type" },
	{ "authtype.choice.none", "NONE" },
	{ "authtype.choice.basic", "BASIC" },
	{ "authtype.choice.md5", "MD5" },
	{ "frame.acl advanced settings", "ACL Advanced Settings" },
	{ "label.acl admin users", "ACL Admin Users" },
	{ "label.acl admin groups", "ACL Admin Groups" },

	{ "label.permissions", "Permissions" },
	{ "permision.choice.none", "NONE" },
	{ "permision.choice.allow", "allow" },
	{ "permision.choice.deny", "deny" },
	{ "permision.allow", "allow" },
	{ "permision.deny", "deny" },

	{"length.permission string", new Integer(80) },
	{"length.acl entity", new Integer(80) },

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
	{ "frame.add resource", "Add Access Control Resource" },
	{ "frame.add/edit permissions", "Add/Edit Permisions" },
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
