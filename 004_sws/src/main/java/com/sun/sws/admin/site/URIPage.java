/*
 * Adds to Page the resource operations a URI page provides: add, delete the selected resource,
 * read it, and set a timestamp.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Page;

public interface URIPage extends Page
{
        public abstract void addResource();
        public abstract void setTimestamp(String timestamp);
        public abstract boolean deleteSelectedResource(boolean notify);
        public abstract String getResource();
}
