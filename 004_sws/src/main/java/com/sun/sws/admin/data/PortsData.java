/*
 * Editable table model for listening ports. Each row holds an IP and port pair with keep-alive,
 * timeout, SSL, client-certificate and cipher settings. Form input arrives as a Hashtable keyed by
 * the lowercase field names. convertToRow flattens it into a typed row Vector before the inherited
 * change and duplicate checks. Rows are identified by a PortsDataKey built from the IP and port
 * cells, so two rows collide only when both values match.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsLocale;

import java.util.Hashtable;
import java.util.Vector;

public class PortsData extends DefaultTableDataModel {

  public static String	BIT128		= ServerProperties.SSLCIPHERBIT128;
  public static String	BIT40		= ServerProperties.SSLCIPHERBIT40;
		  
  public static int	IPCOL		= 0;
  public static int	PORTCOL		= 1;
  public static int	KEEPALIVECOL	= 2;
  public static int	TIMEOUTCOL	= 3;
  public static int	ENABLESSLCOL	= 4;
  public static int	CLIENTCERTCOL	= 5;
  public static int	CIPHERSCOL	= 6;
  
  public static String	IP		= "ip";
  public static String	PORT		= "port";
  public static String	TIMEOUT		= "timeout";
  public static String	KEEPALIVE	= "keepalive";
  public static String	ENABLESSL	= "enablessl";
  public static String	CIPHERS		= "ciphers";
  public static String	CLIENTCERT	= "clientcert";
  
  /**
   * Returned by getColumnsOrder; it lists the columns in the same order in which convertToRow
   * writes the fields.
   */
  private int[] columnsOrder = { PortsData.IPCOL,
  				 PortsData.PORTCOL,
  				 PortsData.KEEPALIVECOL,
  				 PortsData.TIMEOUTCOL,
  				 PortsData.ENABLESSLCOL,
  				 PortsData.CLIENTCERTCOL,
  				 PortsData.CIPHERSCOL };

  public PortsData(String[] columnHeader, SwsLocale swsLocale) {
    super(columnHeader, swsLocale);
  }

  public int[] getColumnsOrder() {
    return columnsOrder;
  }
  
  public boolean sortByColumn(int column, int type) {
    if (tableUI == null)
      return false;
  
    // Port cells are sorted with the SortUnformattedInteger comparator rather than the inherited
    // default; without a UI, false is returned before any column is looked at.
    if (column == PORTCOL)
      return tableUI.sortByColumn(column, new SortUnformattedInteger(), type);
    else
      return super.sortByColumn(column, type);
  }

  /*
   * change/add to the table
   * oldRow == null; add; else; edit
   */
  public boolean changeRow(Object record, Object oldRow) {
    // A Vector is taken to be an already converted row; anything else must be a Hashtable of named
    // fields, or the cast throws.
    if (record instanceof Vector)
      return super.changeRow(record, oldRow);
    else
      return super.changeRow(convertToRow((Hashtable)record), oldRow);
  }

  /**
   * Joins the seven fields in column order, each followed by '|'; for example, values A, 80, K, T,
   * E, C, X give "A|80|K|T|E|C|X|". AdmProtocolData then splits and types this string by
   * columnsType, and only the single resulting row is kept. A missing key appends the text "null"
   * through StringBuffer.append.
   */
  public Vector convertToRow(Hashtable fieldHash) {
    StringBuffer dataString = new StringBuffer();
    dataString.append(fieldHash.get(IP)).append('|');
    dataString.append(fieldHash.get(PORT)).append('|');
    dataString.append(fieldHash.get(KEEPALIVE)).append('|');
    dataString.append(fieldHash.get(TIMEOUT)).append('|');
    dataString.append(fieldHash.get(ENABLESSL)).append('|');
    dataString.append(fieldHash.get(CLIENTCERT)).append('|');
    dataString.append(fieldHash.get(CIPHERS)).append('|');
    Vector vData = new Vector();
    vData.addElement(dataString.toString());
    return (Vector)AdmProtocolData.vstringsToVectors(vData, columnsType).elementAt(0);
  }

  /**
   * Hashtable input goes through the same conversion as changeRow, so duplicate checks always see
   * typed rows.
   */
  public boolean isDupKey(Object record, Object ignoredKey) {
    if (record instanceof Hashtable)
      return super.isDupKey(convertToRow((Hashtable)record), ignoredKey);
    else
      return super.isDupKey(record, ignoredKey);
  }

  public Vector rowToObjects(Vector vectorData) {
    return AdmProtocolData.rowToObjects(vectorData, columnsType);
  }

  /**
   * Casts the IP and port cells to String, so the row must hold both as text; the port text is
   * parsed inside PortsDataKey.
   */
  public Object composeKey(Object record) {
    return new PortsDataKey(
	    (String)((Vector)record).elementAt(IPCOL),
	    (String)((Vector)record).elementAt(PORTCOL));
  }
    
  /**
   * Delegates to PortsDataKey.equals, which compares the IP text and the parsed port number.
   */
  public boolean equalKey(Object key1, Object key2) {
    return ((PortsDataKey)key1).equals((PortsDataKey)key2);
  }
}
