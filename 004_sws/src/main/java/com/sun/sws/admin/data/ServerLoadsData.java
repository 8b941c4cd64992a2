/*
 * Read-only table of server names and their loads. It holds the locale's decimal and percent
 * formats so that load cells can be shown and sorted with the same formatting.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;

import java.text.NumberFormat;

public class ServerLoadsData extends DefaultROTableDataModel {

  public NumberFormat		percentFormat;
  public NumberFormat		decimalFormat;
  
  public static int  NAMECOL	    	= 0;
  public static int  LOADCOL	    	= 1;
  
  public ServerLoadsData(String[] columnHeader, SwsLocale swsLocale) {
    super(columnHeader, swsLocale);

    this.decimalFormat = swsLocale.getDecimalFormat2();
    this.percentFormat = swsLocale.getPercentFormat();
    // Fixes the percent format at exactly two fraction digits. The load column is parsed back with
    // this format when sorting, so the displayed values must follow it.
    percentFormat.setMinimumFractionDigits(2);
    percentFormat.setMaximumFractionDigits(2);
  }
    
  public NumberFormat getDecimalFormat() {
    return decimalFormat;
  }

  public NumberFormat getPercentFormat(){
    return percentFormat;
  }

  public int getColumnCount() {
    return  columnHeader.size();
  }

  public boolean sortByColumn(int column, int type) {
    // Columns other than name and load are delegated before the tableUI check, so only these two
    // return false when there is no UI.
    if ((column != NAMECOL) && (column != LOADCOL))
      return super.sortByColumn(column, type);
	   
    if (tableUI == null)
      return false;
  	   
    if (column == NAMECOL) {
      return tableUI.sortByColumn(column, 
          new SortLocalizedString(swsLocale.getLocale()), type);
    } else {
      return tableUI.sortByColumn(column, 
          new SortFormattedDouble(percentFormat), type);
    }
  }
}
