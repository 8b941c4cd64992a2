/*
 * Page that can also restart a named site on a server.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Page;

public interface SitePage extends Page {

    public boolean restartSite(String server, String site);

}
