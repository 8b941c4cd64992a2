/*
 * Read-only table model for a site's request log that picks a comparator per column. Date and time
 * sort as parsed times, status and byte counts use SortUnformattedInteger, and method, URL and
 * client use the inherited sort.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;

import java.text.DateFormat;

public class SiteRequestLogData extends DefaultROTableDataModel {

  public final String		timePattern = "HH:mm:ss";
  public final String		datePattern = "yyyy-MM-dd";
  /**
   * The short style is passed to SortTime together with each pattern.
   */
  public final int    		style = DateFormat.SHORT;
  
  public final static int	DATECOL		= 0;
  public final static int	TIMECOL		= 1;
  public final static int	METHODCOL	= 2;
  public final static int	URLCOL		= 3;
  public final static int	STATUSCOL	= 4;
  public final static int	BYTESCOL	= 5;
  public final static int	CLIENTCOL	= 6;
  
  public SiteRequestLogData(String[] columnHeader, SwsLocale swsLocale) {
    super(columnHeader, swsLocale);
  }

  /**
   * Counts header entries, not row cells.
   */
  public int getColumnCount() {
    return  columnHeader.size();
  }

  public boolean sortByColumn(int column, int type) {
    // Without a UI, no column can be sorted, so false is returned.
    if (tableUI == null)
      return false;
  
    if (column == DATECOL)
      return tableUI.sortByColumn(column, 
      		new SortTime(datePattern, swsLocale.getLocale(), style), type);
    else if (column == TIMECOL)
      return tableUI.sortByColumn(column, 
      		new SortTime(timePattern, swsLocale.getLocale(), style), type);
    else if (column == STATUSCOL)
      return tableUI.sortByColumn(column, new SortUnformattedInteger(), type);
    else if (column == BYTESCOL)
      return tableUI.sortByColumn(column, new SortUnformattedInteger(), type);
    else
      return super.sortByColumn(column, type);
  }
}
