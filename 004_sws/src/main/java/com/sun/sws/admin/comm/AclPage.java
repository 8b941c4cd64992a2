/*
 * A Page whose init takes a menu path, realm and auth type.
 */
package com.sun.sws.admin.comm;

public interface AclPage extends Page {
    
    boolean init(String menuPath, String realm, String authType);

}
