/* Stand-in for the ISP directory (LDAP) service locator com.sun.isp.idia.IspLdapService, written from its caller (VirtualFTPImpl). */
package com.sun.isp.idia;

import java.io.IOException;

/**
 * Where a product's LDAP directory is and how to bind to it, from the
 * system properties isp.ldap.servers (host:port, default localhost:389),
 * isp.ldap.topdn, isp.ldap.binddn and isp.ldap.bindpasswd.
 */
public class IspLdapService {
    private String product, version;

    public IspLdapService(String product, String version) throws IOException {
        this.product = product;
        this.version = version;
    }

    public String Servers() {
        return System.getProperty("isp.ldap.servers", "localhost:389");
    }

    public String TopDN() {
        return System.getProperty("isp.ldap.topdn", "");
    }

    public String BindDN() {
        return System.getProperty("isp.ldap.binddn", "");
    }

    public String BindPasswd() {
        return System.getProperty("isp.ldap.bindpasswd", "");
    }
}
