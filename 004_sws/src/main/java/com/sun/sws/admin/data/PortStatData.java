/*
 * Read-only table model for per-port statistics. Its sort override gives the port column the
 * SortUnformattedInteger comparator instead of the inherited one, and every other column keeps the
 * inherited ordering.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;

public class PortStatData extends DefaultROTableDataModel {

  public static int  PORTCOL	    = 1;
  
  
  public PortStatData(String[] columnHeader, SwsLocale swsLocale) {
    super(columnHeader, swsLocale);
  }

  public boolean sortByColumn(int column, int type) {
    if (tableUI == null)
      return false;
  
    if (column == PORTCOL)
      return tableUI.sortByColumn(column, new SortUnformattedInteger(), type);
    else
      return super.sortByColumn(column, type);
  }
}
