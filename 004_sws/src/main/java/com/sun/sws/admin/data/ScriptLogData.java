/*
 * Read-only table model for script log entries. Date and time columns sort as parsed times, and a
 * full-message column is read back for a given or selected row.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;

import java.text.DateFormat;

public class ScriptLogData extends DefaultROTableDataModel {

  /**
   * These patterns are handed to SortTime for the time and date columns, with style passed
   * alongside them.
   */
  public final String timePattern = "HH:mm:ss";
  public final String datePattern = "yyyy-MM-dd";
  public final int    style = DateFormat.LONG;
  
  public static int  DATECOL	    	= 0;
  public static int  TIMECOL	    	= 1;
  public static int  CLIENTCOL	    	= 2;
  public static int  HOSTCOL	    	= 3;
  public static int  REQUESTCOL	    	= 4;
  public static int  NAMECOL	    	= 5;
  public static int  MESSAGECOL	    	= 6;
  public static int  FULLMESSAGECOL    	= 7;
  
  private final int	DISPLAYLENGTH	= 80;
  
  public ScriptLogData(String[] columnHeader, SwsLocale swsLocale) {
    super(columnHeader, swsLocale);
  }

  /**
   * Reads the cell in FULLMESSAGECOL from the UI table and turns a null cell into an empty string;
   * tableUI is not checked here, so it must already be set.
   */
  public String getMessageText(int row) {
    String messageText = (String)tableUI.getCell(row, FULLMESSAGECOL);
    if (messageText == null)
      return "";
    else
      return messageText;
  }

  /**
   * Returns null rather than an empty string when no row is selected (a negative index), so
   * callers can tell no selection apart from an empty message.
   */
  public String getSelectedMessageText() {
    int selectedRow = getSelectedRow();
    
    if (selectedRow >= 0)
      return getMessageText(selectedRow);
    else
      return null;
  }
  
  /**
   * Counts header entries rather than row cells.
   */
  public int getColumnCount() {
    return  columnHeader.size();
  }

  public boolean sortByColumn(int column, int type) {
    if (tableUI == null) {
      return false;
    }
  
    if (column == DATECOL)
      return tableUI.sortByColumn(column, 
      		new SortTime(datePattern, swsLocale.getLocale(), style), type);
    else if (column == TIMECOL)
      return tableUI.sortByColumn(column, 
      		new SortTime(timePattern, swsLocale.getLocale(), style), type);
    else
      return super.sortByColumn(column, type);
  }
}
