/*
 * Composite key that pairs an IP string with a port number parsed from text. PortsData uses it to
 * detect rows that share both values.
 */
package com.sun.sws.admin.data;

import com.sun.sws.util.Util;

class PortsDataKey {

  private String	ip;
  private int		port;
  
  public PortsDataKey(String ip, String portstr) {
    this.ip = ip;
    this.port = Util.parseInt(portstr, 0);
  }
  
  /**
   * Mixes the same two fields that equals compares, so equal keys hash alike; for example, port 80
   * adds 1360 to 13 times the IP hash.
   */
  public int hashCode() {
    return 13*ip.hashCode() + 17*port;
  }
    
  public boolean equals(Object obj) {
    if (obj instanceof PortsDataKey) {
      PortsDataKey pdk = (PortsDataKey)obj;
      if (ip.equals(pdk.getIP()) && port == pdk.getPort())
      	return true;
      else
      	return false;
    } else
      return false;
  }
  
  public String getIP() { return ip; }
  public int getPort() { return port; }
}
