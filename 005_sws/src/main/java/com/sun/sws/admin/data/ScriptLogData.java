package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;

import java.text.DateFormat;
import java.util.Locale;

/**
 *  ScriptLogData holds the script log messages of the SWS.
 */
public class ScriptLogData extends DefaultROTableDataModel{
  // time stamps in log file are,like Jan 3 03:22:54, no year
  static public String timePattern = "MMM d HH:mm:ss";
  static public final Locale locale = UiProperties.locale;
  static public int style = DateFormat.LONG;

  static public int TIMECOL = 0;
  static public int CLIENTCOL = 1;
  static public int HOSTCOL = 2;
  static public int REQUESTCOL = 3;
  static public int NAMECOL = 4;
  static public int MESSAGECOL  = 5;
  static public int FULLMESSAGECOL = 6;
  private final int DISPLAYLENGTH = 80;

 
  public ScriptLogData( String columnheaders[] ){
    super( columnheaders );
  }
  /*
   * messages are truncated in the table presentation, but the UI
   * has a text area for a complete msg, use this get the original message
   */
  public String getMessageText( int row){
    // Reads the full-message column, because the message column shows truncated text. Null or
    // empty gives "".
    String fullMsg = (String)tableUI.getCell( row, FULLMESSAGECOL );
    if(( fullMsg == null) || fullMsg.equals( "")) return "";
    return fullMsg;
  
  }
  /**
   * Returns null when no row is selected, unlike getMessageText, which returns "" for an empty
   * message.
   */
  public String getSelectedMessageText(){
    int row = getSelectedRow();
    if( row >= 0 ) return getMessageText( row );
    return null;
  }
  public int getColumnCount(){
    return columnHeader.size();
  }
  public boolean sortByColumn(int col, int mode){
    // this is not a table

    if(tableUI == null) return false;
    // The time stamps have no year, e.g. "Jan 3 03:22:54", so they are sorted by parsing them with
    // timePattern rather than as text.
    if( col == TIMECOL) {
      SortTime st = new SortTime(timePattern, locale, style);
      return tableUI.sortByColumn(col, st, mode);
    }

    return super.sortByColumn(col, mode);
   }
}
