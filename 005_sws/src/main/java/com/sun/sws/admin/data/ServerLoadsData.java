/*
 * Read-only table of server names and loads. The name column sorts with a locale-aware string
 * sorter, and the load column with a sorter that reads values through percentFormat. Other columns
 * go to the superclass before the table check.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;

import java.text.NumberFormat;

public class ServerLoadsData extends DefaultROTableDataModel {

  public static int NAMECOL = 0;
  public static int LOADCOL = 1;

  public static NumberFormat percentFormat = UiProperties.percentFormat;
  public static NumberFormat decimalFormat = UiProperties.decimalFormat2;

  public ServerLoadsData( String columnheaders[] ){
    super( columnheaders );
  }
  public int getColumnCount(){
    return columnHeader.size();
  }
  public boolean sortByColumn(int col, int mode){
    if( (col != NAMECOL) && ( col != LOADCOL)) return super.sortByColumn(col, mode);
    // Without a table there is nothing to sort, so false is returned.
    if(tableUI == null) return false;
    if(col == NAMECOL) {
      return tableUI.sortByColumn(col, new SortLocalizedString(UiProperties.locale), mode);
    }
    else  return tableUI.sortByColumn(col, new SortFormattedDouble( percentFormat), mode);

  }
 

}
