/*
 * Key pairing an IP string with a port number. equals and hashCode both use the two fields, so
 * equal keys hash alike in a Hashtable. A null ip or port fails at construction or hashing.
 */
package com.sun.sws.admin.data;

/**
 * Wrapper to allow for a key containing an IP and a Port
 */
class PortsDataKey {
  private String ip;
  private int  port;

  public PortsDataKey( String ip, Integer port ) {
    this.ip   = ip;
    this.port = port.intValue();
  }

  public int hashCode() {
    return 13 * ip.hashCode() + 17 * port;
  }

  public boolean equals( Object o ) {
    if( o instanceof PortsDataKey ) {
      PortsDataKey k = ( PortsDataKey ) o;
      if( ip.equals( k.getIP() ) &&
          port == k.getPort()
          ){
        return true;
      }else {
        return false;
      }
    }
    else
      return false;
  }

  public String getIP() {
    return ip;
  }

  public int getPort() {
    return port;
  }
}
