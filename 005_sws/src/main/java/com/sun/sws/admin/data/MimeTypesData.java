/*
 * Table model for MIME types, where each row holds a type in the key column and a list of file
 * extensions. Besides the inherited key table of types, altkeys holds every extension token of
 * every row, so that one extension cannot belong to two types. setCells rebuilds altkeys from
 * scratch. validateCell and isDupKey check proposed values against it. recordUpdate, recordDeleted
 * and changeRow keep it in step after edits, deletes and adds. Extension cells are kept as
 * space-separated tokens.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MimeTypesData extends DefaultTableDataModel {
  public static int  TYPECOL = 0;
  public static int  EXTENSIONSCOL = 1;

  static public String TYPE = "type";
  static public String EXTENSIONS = "extension";

  protected int columnsOrder[] =
                           { TYPECOL, EXTENSIONSCOL };
  // alternate support
  protected Hashtable altkeys = new Hashtable();

  public MimeTypesData( String columnheaders[] ){
    super( columnheaders );
  }

  public void setCells( Vector cells ){
    super.setCells( cells );
    // Reset before merging, so that extensions from an earlier cell set do not linger and block
    // valid edits.
    altkeys = new Hashtable();
    // construct an hashtable for alternate key
    for( Enumeration e = cells.elements(); e.hasMoreElements();){
       Vector cell = (Vector)e.nextElement();
       Util.mergeHashtables( altkeys, composeAltKeys( cell ));
    }
  }
  public boolean validateCell( Object cell, Object oldcell, int row, int col){
    // Only an edit of an existing row with both old and new values is validated. Anything else,
    // such as an out-of-range row or a null value, is accepted unchecked.
    if(( row < 0) || ( row >= tableUI.getNumRows()) || ( oldcell == null) || ( cell == null)) return true;
    // no null string type
    if( ((String) cell).equals( "")) return false;

        // cell value hasn't changed
    if( equalCell( cell, oldcell, col)) return true;
    // check for duplicated value.
    // for key column only check the key
    if( isKeyColumn( col)) {
        // This is reached only when the type really differs from the old one, so the row's own
        // entry in keys cannot cause a false rejection.
        if( keys.get( (String)cell) != null) return false;
        else return true;

    }else {
        // Both lists are tokenized so they can be compared token by token. For example, old "html
        // htm" and new "htm shtml": htm is already in the row and passes, while shtml is rejected
        // if altkeys already holds it for some type.
        Hashtable htCell = IgnoreCaseString.breakTokens(( String) cell, UiProperties.TOKENDELIMS );

        Hashtable htOldCell =IgnoreCaseString.breakTokens(( String) oldcell, UiProperties.TOKENDELIMS );
        // has null element
        if( htCell.isEmpty() ) return false;
        Enumeration e = htCell.keys();
        while( e.hasMoreElements()){
           // A token that is in altkeys but also in the old value is owned by this row, so it is
           // allowed.
           Object key = e.nextElement();
                   // any element is a new one that exists in altkeys
           if(( htOldCell.get( key )== null ) && (altkeys.get(key) != null ))return false;
       }

         return true;
       }
    }


   /**
    * Same guard as validateCell: out-of-range rows or null values are ignored. For the extensions
    * column, the old tokens leave altkeys before the new ones go in, so tokens kept across the
    * edit stay registered.
    */
   public void recordUpdate( Object cell, Object oldcell, int row, int col ){
    if(((row < 0) || (row >= tableUI.getNumRows()) || (oldcell == null) || (cell == null))) return;


    if(! isKeyColumn( col) ){
      // The old value is normalized to spaces first so its tokens match the ones put in on insert.
      Hashtable htItems = IgnoreCaseString.breakTokens(Util.normalizeTokens(( String) oldcell, UiProperties.TOKENDELIMS, ' '), " ");
      // clean the alternat key if it is saved in 'Keys'
         for( Enumeration e = htItems.keys(); e.hasMoreElements();) {
          altkeys.remove( e.nextElement());
        }
      // insert new altkeys
      cell = Util.normalizeTokens(( String) cell, UiProperties.TOKENDELIMS, ' ');
      Hashtable htTokens = IgnoreCaseString.breakTokens(( String) cell, " ");
      for( Enumeration e = htTokens.keys(); e.hasMoreElements();) {
        altkeys.put( e.nextElement(), "");
      }
    }
    // cell now holds the space-normalized extension string, so the superclass records that form
    // rather than the raw input.
    super.recordUpdate( cell, oldcell, row, col );
  }

  /**
   * The argument is used as the deleted row's cell vector. Its extension tokens are removed from
   * altkeys after the superclass records the delete.
   */
  public void recordDeleted(Object key) {
    super.recordDeleted( key);
    // delete alternate keys
    for( Enumeration e = composeAltKeys(( Vector) key).keys(); e.hasMoreElements() ; ) {
      altkeys.remove( e.nextElement() );
    }
  }

  /**
   * Only adding is supported here: oldRow must be null. The form values are turned into a row and
   * rejected if the row duplicates a type or extension. Otherwise the row is added, an ADD is
   * recorded, and both key tables are updated.
   */
  public boolean changeRow( Object newRow, Object oldRow ) {
    Assert.notFalse ( oldRow == null, "MimeTypesData:changeRow(): unexpected change" );
    Vector row = convertToRow(( Hashtable) newRow );
     if( isDupKey( row, oldRow )) return false;
    // Repaint is suppressed only around addRow and restored right after.
    tableUI.setRepaint( false );
    tableUI.addRow( row );
    tableUI.setRepaint( true );
    recordAChange( ChangeType.ADD, row, true );
    // add a new key
    keys.put( composeKey( row ), "" );
    // add a new alternate key
    for ( Enumeration e = composeAltKeys(row).keys(); e.hasMoreElements();)
    {
      // Registers each new extension so later adds and edits see it as taken.
      altkeys.put( e.nextElement(), "");
    }
   // some are changed
    setChanged(true);

    return true;
  }
  /**
   * Builds the two-cell row [type, extensions]. The extension list is rewritten with space
   * delimiters so later tokenizing is consistent.
   */
  public Vector convertToRow( Hashtable dataVals ){
    Assert.notFalse( dataVals != null, "MimeTypesData:convertToRow(): null argument" );
    Vector row = new Vector();
    row.addElement( dataVals.get( TYPE ));
    // normalize it to token and delimited by a space (' ')
    String tokens = Util.normalizeTokens(( String) dataVals.get( EXTENSIONS ),UiProperties.TOKENDELIMS, ' ');
    row.addElement( tokens );
    return row;
  }
  /**
   * Accepts either raw form values or a row vector. It first looks for alternate-key clashes, then
   * defers to the superclass for the type key.
   */
  public boolean isDupKey( Object newRow, Object oldRow ){
    Hashtable htOldRowAltKeys = new Hashtable(), htNewRowAltKeys = new Hashtable();
    if( newRow instanceof Hashtable )
        htNewRowAltKeys = composeAltKeys( convertToRow(( Hashtable) newRow));
    else
      htNewRowAltKeys = composeAltKeys(( Vector) newRow);

    // With no old row, as in an add, every extension of the new row must be absent from altkeys.
    if( oldRow != null ) htOldRowAltKeys = composeAltKeys(( Vector) oldRow );

    for(Enumeration e = htNewRowAltKeys.keys(); e.hasMoreElements();){
          Object key = e.nextElement();
                  // some element newRow does not in oldRow [if oldRow exists]
          // and exists in the alternate keys
          if(( htOldRowAltKeys.get( key )== null ) && (altkeys.get(key) != null )) return true;
    }

    if( newRow instanceof Hashtable )
        return super.isDupKey(convertToRow(( Hashtable) newRow), oldRow);
    else
        return super.isDupKey(newRow, oldRow);
  }
  /**
   * The key is the type cell alone.
   */
  public Object composeKey( Object row ) {
    return (( Vector) row).elementAt( TYPECOL);
  }
  /**
   * Returns the extension tokens of a row. The row must not be null.
   */
  public Hashtable composeAltKeys( Vector row ) {
    Assert.notFalse(( row != null ), "MimeTypesData:composeAltKeys():null argument" );
    String types = ( String) row.elementAt( EXTENSIONSCOL );
    return IgnoreCaseString.breakTokens( types, UiProperties.TOKENDELIMS);
  }
  /**
   * Type keys compare exactly, with case significant.
   */
  public boolean equalKey( Object a, Object b ) {
    return ( (String) a).equals(( String) b );
  }
  /**
   * Only the type column is the key.
   */
  public boolean isKeyColumn( int col){
    if( col != TYPECOL) return false;
    else return true;
  }
  /**
   * Whole-string comparison: "htm html" and "html htm" are unequal here, so a reordered list goes
   * on to token-wise validation.
   */
  public boolean equalCell( Object o1, Object o2, int col) {
    // if it is key column, use exact match
    if( isKeyColumn( col)) return (( String) o1).equals(( String) o2);
    // for cases that MIME extension is concerned (should not case sensitive)
    else return (( String) o1).equalsIgnoreCase(( String) o2);

  }



}
