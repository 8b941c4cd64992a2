/*
 * Page that can also fetch a server's servlet properties.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.data.AdmProtocolData;

public interface ServletPage extends Page {
public AdmProtocolData getServerServletProperties(String server);
}
