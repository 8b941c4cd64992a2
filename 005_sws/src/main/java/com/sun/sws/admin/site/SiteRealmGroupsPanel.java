/*
 * Names the server request methods and help keys that the shared realm groups panel uses for a
 * site. Each method maps typeofOP 0 to a Get name and 1 to a Set name, and returns an empty string
 * for any other value.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.RealmGroupsPanel;
import com.sun.sws.admin.comm.RealmsPage;

/** 
 * This class implements a security groups panel in a realm of a site for 
 * the Site Security application. 
 *
 */

public class SiteRealmGroupsPanel extends RealmGroupsPanel {

    public SiteRealmGroupsPanel(RealmsPage parent, int marginWidth, 
        int marginHeight) {
        super(parent, marginWidth, marginHeight);
    }

    // typeofOP: 0 = get, 1 = set
    protected String getRealmGroupsMethod(int typeofOP) {
	String method = "";
	if (typeofOP == 0) {
	    method = "GetSiteRealmGroups";
	} else if (typeofOP == 1) {
	    method = "SetSiteRealmGroups";
        }
        return method;
    }

    /**
     * Group members have their own Get/Set pair, separate from the list of groups.
     */
    protected String getRealmGroupMembersMethod(int typeofOP) {
	String method = "";
	if (typeofOP == 0) {
	    method = "GetSiteRealmGroupMembers";
	} else if (typeofOP == 1) {
	    method = "SetSiteRealmGroupMembers";
        }
        return method;
    }

    /**
     * The same names that SiteRealmUsersPanel returns for its users.
     */
    protected String getRealmUsersMethod(int typeofOP) {
	String method = "";
	if (typeofOP == 0) {
	    method = "GetSiteRealmUsers";
	} else if (typeofOP == 1) {
	    method = "SetSiteRealmUsers";
        }
        return method;
    }

    /**
     * The page help key; getDialogHelpKey gives a separate key for the add/edit dialog.
     */
    protected String getHelpKey() {
        return ("site.realms.group");
    }

    protected String getDialogHelpKey() {
        return ("realm.groups.add.edit");
    }
}
