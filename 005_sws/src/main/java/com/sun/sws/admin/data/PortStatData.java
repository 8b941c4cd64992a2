package com.sun.sws.admin.data;

/**
 *  PortStatData holds read-only port statistics.
 */
public class PortStatData extends DefaultROTableDataModel {
 
  /**
   * Headers pass straight to the read-only base model; no behavior is added.
   */
  public PortStatData( String columnheaders[] ){
    super( columnheaders );
  } 

}
