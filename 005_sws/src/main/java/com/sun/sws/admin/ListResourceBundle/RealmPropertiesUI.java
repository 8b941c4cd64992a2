/*
 * Maps keys for the realm, user, group and ACL screens to display texts, plus three Integer length
 * entries. This bundle has a base name separate from PropertiesUI, so a key found in both, such as
 * label.realms list, is looked up on its own in each, and the two texts can differ without
 * conflict.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

/**
 * With no locale suffix, this class is the root for its base name and the fallback for any locale
 * that lacks its own variant.
 */
public class RealmPropertiesUI extends ListResourceBundle {
	/**
	 * Returns the static table directly, and the library builds its lookup from it on first use.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * The length entries are Integer objects, so callers read them with getObject rather than
	 * getString. label.realm groups appears twice with equal text, and the later row is the one
	 * kept in the lookup map.
	 */
	static final Object[][] contents = {
	
		//
		// Menu 
		// 
		{"menu.new realm", "New Realm"},
		{"menu.delete realm", "Delete Realm"},
		{"menu.edit realm identity", "Edit Realm Identity"},

		//
		// Labels
		//
		{"label.realm properties", "Realm Properties"},
		{"label.realm users", "Realm Users" },
		{"label.realm groups", "Realm Groups" },
		{"label.realms list", "Realms List" },

		//
		// Buttons 
		//
		{"button.set password", "Set Password" },
		{"button.edit members", "Edit Members" },

		//
		// Frames
		//
		{"frame.edit group members", "Edit Group Members" },
		{"frame.add new group", "Add New Group" },
		{"frame.authenticate", "Authenticate" },

		//
		// Realm Identity
		//
		{"label.identity", "Identity" },
		{"label.realm name", "Realm Name" },
		{"length.realm name", new Integer(25) },
		{"label.realm source", "Source of User Information" },
		{"length.realm source", new Integer(25) },
		{"label.realm directory", "Data Directory" },
		{"length.realm directory", new Integer(40) },

		//
		// Realm Sources
		//
		{"source.choice.unixsys", "UNIXSYS" },
		{"source.choice.htpasswd", "HTPASSWD" },
		{"source.choice.ispxldap", "ISP" },
		{"source.choice.unknown", "UNKNOWN" },

		{"frame.new realm", "New Realm" },
		{"frame.edit realm identity", "Edit Realm Identity" },

		//
		// UserGroupUI
		//
		{"frame.add new user", "Add New User" },
		{"frame.set user password", "Set User Password" },
		{"label.admin access", "Administrative Access" },
		{"label.realm admin users", "Realm Admin Users" },
		{"label.realm admin groups", "Realm Admin Groups" },
		{"label.admin groups", "Admin Groups" },
		{"label.realm groups", "Realm Groups" },
		{"label.users and groups", "Users and Groups" },
		{"label.users", "Users" },
		{"label.groups", "Groups" },
		{"label.members", "Members" },
		{"label.members in group", "Members in Group" },
		{"label.users in realm", "Users in Realm" },
		{"frame.user information", "User Information" },
		{"label.username", "Username" },
		{"label.user name", "User Name" },
		{"user name", "user name" },
		{"group name", "group name" },
		{"label.password", "Password" },
		{"label.verify password", "Verify Password" },
		{"frame.group information", "Group Information" },
		{"label.group", "Group" },
		{"label.in group", "In Group" },
		{"label.defined access control lists", "Defined Access Control Lists" },
		{"label.acl properties", "ACL Properties" },
		{"label.permission", "Permission" },
		{"label.type", "Type" },
		{"label.name", "Name" },
		{"label.rights", "Rights" }

	};
}
