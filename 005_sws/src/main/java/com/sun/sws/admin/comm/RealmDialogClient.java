package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.util.gjt.DialogClient;

import java.util.Vector;

/** The interface for realm dialog clients. */

public interface RealmDialogClient
	extends DialogClient {
  
  
  /** Send a save request to the server.
   * @param apd AdmProtocolData object
   * @param row Realm name
   * @param status True if setting a New table row, false otherwise
   * @return True or false
   */
  public boolean setRealm(AdmProtocolData apd, String row, boolean status);
  
  
  /** Get a vector of the key names in the order of table columns.
   * @return Table columns
   */
  public Vector getTableColumnsKeyOrder();
  
  
} // interface RealmDialogClient
