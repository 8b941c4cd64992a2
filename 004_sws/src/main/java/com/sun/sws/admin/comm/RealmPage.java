package com.sun.sws.admin.comm;

/**
 * Realm page interface. Realm pages are children of RealmsPage, and as such,
 * should be initialized with the specific realm under question.
 *
 */
public interface RealmPage extends Page {
    /** initialize with given server, site and realm values */
    public boolean init(String server, String site, String realm);
}
