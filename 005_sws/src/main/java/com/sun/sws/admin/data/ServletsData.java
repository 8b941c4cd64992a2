/*
 * Table model for servlets, where each row holds a loaded flag, name, class code, codebase,
 * arguments and a loading setting. Rows are keyed by servlet name, compared exactly. Form values
 * in a Hashtable are converted to typed rows through AdmProtocolData.objectsToRow, and
 * rowToObjects converts back for reading typed values such as the loaded flag. Selection helpers
 * read the current row from tableUI. makeChangeRecord builds one protocol record.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;

import java.text.Collator;
import java.util.Hashtable;
import java.util.Vector;

public class ServletsData extends DefaultTableDataModel {
  private Collator collator = UiProperties.collator;
  public static String KEYVALSEPARATOR = "=";

  // column ids
  public static int LOADEDCOL = 0;
  public static int NAMECOL = 1;
  public static int CODECOL = 2;
  public static int CODEBASECOL = 3;
  public static int ARGUMENTSCOL = 4;
  public static int LOADINGCOL = 5;
  
  // tags
  public static String LOADED = "loaded";
  public static String NAME = "name";
  public static String CODE = "code";
  public static String CODEBASE = "codebase";
  public static String ARGUMENTS = "arguments";
  public static String LOADING = "loading";


 private int[] columnsOrder = 
   { LOADEDCOL, NAMECOL, CODECOL, CODEBASECOL, ARGUMENTSCOL, LOADINGCOL };

  public ServletsData( String columnheaders[] ){
    super( columnheaders );
  }
  /**
   * Sort by status,using a specialized sorter
   */
  public boolean sortByColumn(int col, int mode){
    // The loaded and loading status columns sort as localized strings; the rest use the superclass
    // sort.
    if( (col != LOADEDCOL) && ( col != LOADINGCOL)) return super.sortByColumn(col, mode);
    if(tableUI == null) return false;
    return tableUI.sortByColumn(col, new SortLocalizedString(UiProperties.locale), mode);

  }

  /**
   * Accepts form values or a ready row, converting the former before delegating.
   */
  public boolean changeRow( Object cells, Object oldRow ) {
    if( cells instanceof Hashtable )
        return super.changeRow( convertToRow((Hashtable)cells), oldRow );
    else
        return super.changeRow( cells, oldRow );
  }
  public int[] getColumnsOrder(){
    return columnsOrder;
  }

  public Object composeKey( Object row ) {
    return (( Vector) row).elementAt( NAMECOL);
  }

  public boolean equalKey( Object a, Object b ) {
    return (( String) a).equals(( String) b );
  }
   /**
    * Converts form values first so the key is read from the name cell.
    */
   public boolean isDupKey( Object a, Object b ){
    if( a instanceof Hashtable)
       return super.isDupKey(convertToRow(( Hashtable) a), b);
    else
       return super.isDupKey( a, b );
  }
  /**
   * The element order must match the column index constants, because conversion is positional.
   */
  public Vector convertToRow( Hashtable dataVals ){
    Assert.notFalse( dataVals != null, "Servletsdata:convertToRow():null argument" );
    Vector row = new Vector();
    row.addElement( dataVals.get( LOADED ));
    row.addElement( dataVals.get( NAME ));
    row.addElement( dataVals.get( CODE ));
    row.addElement( dataVals.get( CODEBASE ));
    row.addElement( dataVals.get( ARGUMENTS ));
    row.addElement( dataVals.get( LOADING ));
    return AdmProtocolData.objectsToRow( row, columnsType );
  }
  public Vector rowToObjects( Vector cellValues ){
    return AdmProtocolData.rowToObjects( cellValues, columnsType );
  }
  public boolean isLoaded( Vector row ) {
    // After conversion the loaded cell must be a Boolean, or the cast throws.
    return (( Boolean )rowToObjects( row ).elementAt( LOADEDCOL )).booleanValue();
  }


  /**
   * Returns null when nothing is selected.
   */
  public String getSelectedServlet() {
    String cs = null;
    Vector v = getSelectedRowCells();
    if( v != null )
      cs = ( String ) v.elementAt( NAMECOL );
    return cs;
  }


  /**
   * Returns null when there is no table or no selected row, where the selected row index is
   * negative.
   */
  public Vector getSelectedRowCells() {
    if( tableUI != null ) {
      int r = tableUI.getSelectedRow();
      if( r >= 0 )
        return ( Vector )tableUI.getRow( r );
    }
    return null;
  }
  /**
   * Encodes one change of the given type using this table's column types.
   */
  public String makeChangeRecord( ChangeType type, Vector cells ){
    return AdmProtocolData.makeChangeRecord( type, ( Vector ) cells, columnsType );
  }

}
