/*
 * Read-only table of per-site request statistics: site name, request count and requests per
 * second, each column sorted with its own comparator.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;

import java.text.NumberFormat;

public class SiteStatData extends DefaultROTableDataModel {

  public NumberFormat		decimalFormat;
  
  public static int  NAMECOL	    	= 0;
  public static int  REQUESTCOL	    	= 1;
  public static int  REQSECCOL	    	= 2;
  

  public SiteStatData(String[] columnHeader, SwsLocale swsLocale) {
    super(columnHeader, swsLocale);

    // The requests-per-second column is parsed back with this format when sorting, so displayed
    // values need to follow it.
    this.decimalFormat = swsLocale.getDecimalFormat2();
  }
  
  public NumberFormat getDecimalFormat() {
    return decimalFormat;
  }

  public int getColumnCount() {
    return  columnHeader.size();
  }

  public boolean sortByColumn(int column, int type) {
    // Any other column goes to the inherited sort before the tableUI check.
    if ((column != NAMECOL) && (column != REQUESTCOL) && (column != REQSECCOL))
      return super.sortByColumn(column, type);
  	   
    if (tableUI == null)
      return false;
  	   
  	// Names sort by locale collation, request counts use SortUnformattedInteger, and rates are
  	// parsed with decimalFormat.
  	if (column == NAMECOL) {
  	   return tableUI.sortByColumn(column, 
      new SortLocalizedString(swsLocale.getLocale()), type);
  	} else if (column == REQUESTCOL)
  	  return tableUI.sortByColumn(column, new SortUnformattedInteger(), type);
  	else
  	  return tableUI.sortByColumn(column, 
      new SortFormattedDouble(decimalFormat), type);
  }
}
