/*
 * Provides default English text for the realm, user, group and ACL administration forms, plus
 * three Integer entries, as key/value pairs for ResourceBundle lookup. With no locale suffix, it
 * is the base bundle that getBundle falls back to for this base name. It is also the parent from
 * which the _en and _en_US variants inherit any key they lack. getContents feeds its array to
 * ListResourceBundle, which answers getString and getObject calls.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

/**
 * Relies on its implicit public no-argument constructor, because getBundle creates bundle classes
 * by name through reflection.
 */
public class RealmPropertiesUI extends ListResourceBundle {
    /**
     * Returns the shared static table directly. Each element is a two-element row with a String
     * key followed by its value.
     */
    public Object[][] getContents() 
    {
	return contents;
    }

    /**
     * label.realm groups appears twice with identical text, so whichever row the lookup keeps, the
     * result is the same. The length. keys hold Integer objects (25, 25 and 40) beside their
     * label. keys, so read them with getObject. The {0} in the value of menu.{0} realm is a
     * MessageFormat argument slot, which getString returns unfilled.
     */
    static final Object[][] contents = {
	{ "menu.create realm...",	"Create Realm..." },
	{ "menu.delete realm",		"Delete Realm" },
	{ "menu.realm...",		"Realm..." },
	{ "menu.{0} realm",		"{0} Realm..." },	/* edit */

	{ "label.realm properties",	"Realm Properties" },
	{ "label.realm users",		"Realm Users" },
	{ "title.realm users list",	"Realm Users List" },
	{ "label.realm groups",		"Realm Groups" },
	{ "label.realms list",		"Realms List" },

	{ "button.set password",	"Set Password..." },
	{ "button.edit members",	"Edit Members..." },

	{ "button.admin users...",	"Administration Users..." },
	{ "button.admin groups...",	"Administration Groups..." },

	{ "frame.edit group members",	"Edit Group Members" },
	{ "frame.add new group",	"Add New Group" },
	{ "frame.authenticate",		"Authenticate" },

	{ "label.realm identity",	"Realm Identity" },
	{ "label.realm name",		"Realm Name" },		
	{ "length.realm name",		new Integer(25) },
	{ "label.realm source",		"Source of User Information" },
	{ "length.realm source",	new Integer(25) },
	{ "label.realm directory",	"Data Directory" },
	{ "length.realm directory",	new Integer(40) },

	{ "frame.realm admin users",	"Realm Admin Users" },
	{ "frame.realm admin groups",	"Realm Admin Groups" },

	/* realm source choices */
	{ "source.choice.unixsys",	"UNIXSYS" }, 
	{ "source.choice.htpasswd",	"HTPASSWD" }, 
	{ "source.choice.ispxldap",	"ISP" }, 
	{ "source.choice.unknown",	"UNKNOWN" }, 

	/* form titles */
        { "frame.create realm",		"Create Realm" },
        { "frame.edit realm",		"Edit Realm" },
	{ "frame.add new user",		"Add New User" },
	{ "frame.set user password",	"Set User Password" },

	/* administrative access labels */
	{ "label.realm administrators",	"Realm Administrators" },
	{ "label.admin access",		"Administrative Access" },
	{ "label.realm admin users",	"Realm Admin Users" },
	{ "label.realm admin groups",	"Realm Admin Groups" },
	{ "label.admin groups",		"Admin Groups" },

	{ "label.realm groups",		"Realm Groups" },
	{ "label.groups in realm",	"Groups in Realm" },
	{ "label.users and groups",	"Users and Groups" },
	{ "label.users",		"Users" },
	{ "label.groups",		"Groups" },
	{ "label.members",		"Members" },
	{ "label.members in group",	"Members in Group" },
	{ "label.users in realm",	"Users in Realm" },

	{ "frame.user information",	"User Information" },
	{ "label.username",		"User Name" },
	{ "label.user name",		"User Name" },
	{ "user name",			"user name" },
	{ "group name",			"group name" },
	{ "label.password",		"Password" },
	{ "label.verify password",	"Verify Password" },

	{ "frame.group information",	"Group Information" },
	{ "label.group",		"Group" },
	{ "label.in group",		"In Group" },

	{ "label.defined access control lists",	"Defined Access Control Lists" },
	{ "label.acl properties",		"ACL Properties" },
	{ "label.permission",		"Permission" },
	{ "label.type",			"Type" },
	{ "label.name",			"Name" },
	{ "label.rights",		"Rights" },
    };

}
