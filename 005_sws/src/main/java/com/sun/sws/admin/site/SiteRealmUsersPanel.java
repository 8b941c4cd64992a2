package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.RealmUsersPanel;
import com.sun.sws.admin.comm.RealmsPage;

/** 
 * This class implements a security users panel in a realm for the 
 * Site Security application. 
 *
 */

public class SiteRealmUsersPanel extends RealmUsersPanel {

    public SiteRealmUsersPanel(RealmsPage parent, int marginWidth, 
        int marginHeight) {
        super(parent, marginWidth, marginHeight);
    }

    // typeofOP: 0 = get, 1 = set
    protected String getRealmUsersMethod(int typeofOP) {
	// Any typeofOP other than 0 or 1 yields an empty method name.
	String method = "";
	if (typeofOP == 0) {
	    method = "GetSiteRealmUsers";
	} else if (typeofOP == 1) {
	    method = "SetSiteRealmUsers";
        }
        return method;
    }

    protected String getHelpKey() {
        return ("site.realms.users");
    }

    protected String getDialogHelpKey() {
        return ("realm.users.add.edit");
    }
}
