/*
 * Names the server request methods and help key that the shared realm property panel uses for a
 * site. Each method maps typeofOP 0 to a Get name and 1 to a Set name, and returns an empty string
 * for any other value.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.RealmPropertyPanel;
import com.sun.sws.admin.comm.RealmsPage;

/** 
 * This class implements a propriety panel in a realm for the
 * <B>SiteSecurity</B> application. 
 *
 */

public class SiteRealmPropertyPanel extends RealmPropertyPanel {

    public SiteRealmPropertyPanel(RealmsPage parent, int marginWidth, int marginHeight) {
       super(parent, marginWidth, marginHeight);
    }

    // typeofOP: 0 = get, 1 = set
    protected String getRealmPropertiesMethod(int typeofOP) {
	String method = "";
	if (typeofOP == 0) {
	    method = "GetSiteRealmProperties";
	} else if (typeofOP == 1) {
	    method = "SetSiteRealmProperties";
        }
        return method;
    }

    /**
     * Covers the site's list of realms, while getRealmPropertiesMethod covers one realm's
     * properties.
     */
    protected String getRealmsMethod(int typeofOP) {
	String method = "";
	if (typeofOP == 0) {
	    method = "GetSiteRealms";
	} else if (typeofOP == 1) {
	    method = "SetSiteRealms";
        }
        return method;
    }

    protected String getRealmGroupsMethod(int typeofOP) {
	String method = "";
	if (typeofOP == 0) {
	    method = "GetSiteRealmGroups";
	} else if (typeofOP == 1) {
	    method = "SetSiteRealmGroups";
        }
        return method;
    }

    protected String getHelpKey() {
        return ("site.realms.properties");
    }
}
