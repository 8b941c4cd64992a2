/*
 * Table model for server listening ports, where each row holds IP, port, keep-alive, timeout, SSL
 * switch, client-certificate setting and ciphers. Rows are keyed by the IP and port pair through
 * PortsDataKey. Form values arriving as a Hashtable are joined into one '|'-delimited line. That
 * line is parsed by AdmProtocolData.vstringsToVectors against columnsType, so form input ends up
 * in the same typed form as parsed rows. changeRow and isDupKey take either form and convert
 * before delegating.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.ServerProperties;

import java.util.Hashtable;
import java.util.Vector;

public class PortsData extends DefaultTableDataModel {
 static public String BIT128 = ServerProperties.SSLCIPHERBIT128;
 static public String BIT40 = ServerProperties.SSLCIPHERBIT40;


 public static int IPCOL = 0;
 public static int PORTCOL = 1;
 public static int KEEPALIVECOL = 2;
 public static int TIMEOUTCOL = 3;
 public static int ENABLESSLCOL = 4;
 public static int CLIENTCERTCOL = 5;
 public static int CIPHERSCOL = 6;

 static public String IP = "ip";
 static public String PORT = "port";
 static public String TIMEOUT = "timeout";
 static public String KEEPALIVE = "keepalive";
 static public String ENABLESSL = "enablessl";
 static public String CIPHERS = "ciphers";
 static public String CLIENTCERT = "clientcert";
 

 /**
  * Must list the column index constants in display order; getColumnsOrder hands this array out
  * directly.
  */
 private int[] columnsOrder = 
  { IPCOL, PORTCOL, KEEPALIVECOL, TIMEOUTCOL, ENABLESSLCOL, CLIENTCERTCOL, CIPHERSCOL };

  public PortsData( String columnheaders[] ){
    super( columnheaders );
  }
  public int[] getColumnsOrder(){
    return columnsOrder;
  
  }
  public boolean changeRow( Object cells, Object oldRow ) {
    if( cells instanceof Vector)
       return super.changeRow( cells, oldRow );
    else
       return super.changeRow( convertToRow(( Hashtable)cells), oldRow);
   }
  /**
   * The appends must follow the column indices IPCOL through CIPHERSCOL, because the line is
   * parsed positionally. A missing value is appended as the text "null". For example, ip "*" and
   * port "80" start the line "*|80|".
   */
  public Vector convertToRow( Hashtable dataVals ){
    StringBuffer sb = new StringBuffer();
    // build a '|' delimited line of the port values.
    sb.append( dataVals.get( IP ));
    sb.append( '|');
    sb.append( dataVals.get( PORT ));
    sb.append( '|');
    sb.append( dataVals.get( KEEPALIVE ));
    sb.append( '|');
    sb.append( dataVals.get( TIMEOUT ));
    sb.append( '|');
    sb.append( dataVals.get( ENABLESSL ));
    sb.append( '|');
    sb.append( dataVals.get( CLIENTCERT ));
    sb.append( '|');
    sb.append( dataVals.get( CIPHERS ));
    sb.append( '|');
    
    Vector cells = new Vector();
    // The parser takes a vector of lines; only the single line built here is read back.
    cells.addElement( sb.toString());
    // convert this to appropriate table data format.
    cells = AdmProtocolData.vstringsToVectors( cells, columnsType );
    return ( Vector) cells.elementAt( 0 );
  }
  public boolean isDupKey( Object a, Object b ){
    if( a instanceof Hashtable)
       return super.isDupKey(convertToRow(( Hashtable) a), b);
    else
       return super.isDupKey( a, b );
  }
  public Vector rowToObjects( Vector cellValues ){
    return AdmProtocolData.rowToObjects( cellValues, columnsType );
  }

 /**
  * The port cell must already be an Integer, as in a converted row; a raw string there throws
  * ClassCastException.
  */
 public Object composeKey( Object row ) {
   return new PortsDataKey((( (String) (( Vector) row).elementAt( IPCOL))),
                         (((Integer) (( Vector) row).elementAt( PORTCOL))));
  }

  public boolean equalKey( Object a, Object b ) {
    return (( PortsDataKey) a).equals(( PortsDataKey) b );
  }


}
