/*
 * Table model for server sites, where each row holds an enabled flag, name, path, config,
 * endpoints, aliases and owner user and group. Rows are keyed by site name, compared with the
 * inherited collator. The default site is the one whose name is empty. Aliases are tracked in
 * altkeys: it is rebuilt by setCells and kept in step by changeRow and recordDeleted, and
 * isDupAlias queries it. makeChangeRecord turns an add, edit or delete into one or two protocol
 * records.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ServerSitesData extends DefaultTableDataModel {

  public static int ENABLEDCOL = 0;
  public static int SITENAMECOL = 1;
  public static int SITEPATHCOL = 2;
  public static int SITECONFIGCOL = 3;
  public static int ENDPOINTSCOL = 4;
  public static int ALIASCOL = 5;
  public static int OWNERUSERCOL = 6;
  public static int OWNERGROUPCOL = 7;

  static public String ENABLED   = "enable";
  static public String SITENAME  = "name";
  static public String SITEPATH  = "path";
  static public String SITECONFIG= "config";
  static public String ENDPOINTS  = "endpoints";
  static public String ALIAS      = "alias";
  static public String OWNERUSER  = "user";
  static public String OWNERGROUP = "group";

 private int[] columnsOrder = 
   { ENABLEDCOL, SITENAMECOL, SITEPATHCOL, SITECONFIGCOL, ENDPOINTSCOL, ALIASCOL, 
     OWNERUSERCOL, OWNERGROUPCOL };

  /**
   * Endpoint tokens from setEndpointList. Callers get copies through getEndpointList.
   */
  private Hashtable endpointList = new Hashtable();

  // to support alias
  private Hashtable altkeys = new Hashtable();

  public ServerSitesData( String columnheaders[] ){
    super( columnheaders );
  }

  public int[] getColumnsOrder(){
    return columnsOrder;
  
  }

  /**
   * Sort by the enabled column, using a specialized sorter
   */
  public boolean sortByColumn(int col, int mode){

    if( col != ENABLEDCOL ) return super.sortByColumn(col, mode);
    if(tableUI == null) return false;
    return tableUI.sortByColumn(col, new SortLocalizedString(UiProperties.locale), mode);
  }
  // have to override this because alias is considered
  public void setCells( Vector cellValues ){
    // construct an hashtable for alternate key
    altkeys = new Hashtable();
    // Names are trimmed in place before aliases are gathered and before the superclass stores the
    // cells. A name of blanks therefore becomes "", the default site.
    for( Enumeration e = cellValues.elements(); e.hasMoreElements();){
       Vector cell = ( Vector)e.nextElement();
       // trim th EMPTY characters on name
       cell.setElementAt(((String)cell.elementAt( SITENAMECOL)).trim(), SITENAMECOL);

        Util.mergeHashtables( altkeys, composeAltKeys( cell));
    }
    super.setCells( cellValues );
  }
  // the default site has an empty name
  public boolean isDefaultSite( Object row ){
    if( row == null ) return false;
    // An empty key marks the default site. For example, a name of "  " trimmed by setCells counts
    // as default.
    if((( String)composeKey( row)).equals( "")) return true;
    return false;
  }
  /**
   * A delete needs an old row that is not the default site and yields one DELETE. An add, where
   * oldRow is null, yields one ADD. An edit that keeps the name yields one ADD carrying the new
   * values. An edit that renames yields DELETE of the old row followed by ADD of the new.
   */
  public Vector makeChangeRecord( Object newRow, Object oldRow, ChangeType type){
    Vector cells = new Vector();
    if( type == ChangeType.DELETE ){
      Assert.notFalse( oldRow != null, "ServerSitesData:makeChangeRecord(): null row to delete" );
      // we can't delete the default site
      Assert.notFalse( !isDefaultSite( oldRow ), "ServerSitesData:makeChangeRecord(): attemp delete default site" );

       cells.addElement( AdmProtocolData.makeChangeRecord( ChangeType.DELETE,
                                   ( Vector ) oldRow, columnsType ));
        return cells;
    }
    // Form values are converted first so the duplicate check and the records see a typed row.
    if(newRow instanceof Hashtable)
        newRow = convertToRow(( Hashtable) newRow);
    // no dup
    Assert.notFalse( !isDupKey(( Vector)newRow, oldRow), "ServerSitesData:makeChangeRecord(): add/edit with duplicate key" );
    if( oldRow == null){
      // a new row added
      cells.addElement( AdmProtocolData.makeChangeRecord( ChangeType.ADD, ( Vector) newRow, columnsType ));
      return cells;
    }

    // a changed row is simply a delete of the old row
    // followed by an ADD of the new one but ONLY if
    // the site name has changed.
    if( !isKeyChanged(( Vector) newRow, oldRow)){
      // Same site name: the ADD alone carries the edited values.
      cells.addElement( AdmProtocolData.makeChangeRecord( ChangeType.ADD, ( Vector) newRow, columnsType ));
      return cells;
    }
    // The DELETE of the old name is placed before the ADD of the new one.
    cells.addElement( AdmProtocolData.makeChangeRecord( ChangeType.DELETE, ( Vector) oldRow, columnsType ));
    cells.addElement( AdmProtocolData.makeChangeRecord( ChangeType.ADD, ( Vector ) newRow, columnsType ));

    return cells;
  }
  /**
   * The argument is used as the deleted row; its aliases are dropped from altkeys.
   */
  public void recordDeleted(Object key) {
    super.recordDeleted( key);
    // delete alternate keys
    for( Enumeration e = composeAltKeys((Vector) key).keys(); e.hasMoreElements() ; ) {
      altkeys.remove( e.nextElement() );
    }
  }
  
  /**
   * newRow must be a Hashtable of form values. altkeys changes only when the superclass accepts
   * the row. The old aliases are removed before the new ones are added, so for old "a b" and new
   * "b c", b stays registered.
   */
  public boolean changeRow( Object newRow, Object oldRow ) {
      Vector row = convertToRow(( Hashtable ) newRow );
      if( super.changeRow( row, oldRow ) ){
        // delete alternate keys
        if( oldRow != null ) {
          for( Enumeration e = composeAltKeys((Vector) oldRow).keys(); e.hasMoreElements() ; ) {
            altkeys.remove( e.nextElement() );
          }
        }
        // add new altkeys into 'altkeys'
         for( Enumeration e = composeAltKeys(row).keys(); e.hasMoreElements() ; ){
           altkeys.put( e.nextElement(), "");
         }      
        return true;
      }else return false;

  }

  /**
   * Replaces the whole endpoint set with the tokens of the given string.
   */
  public void setEndpointList( String enpts ) {
    endpointList = Util.breakTokens( enpts, AdmProtocolData.STRLISTDELIMS );
  }

  /**
   * Builds a fresh table of the same keys, so callers changing it do not alter endpointList.
   */
  public Hashtable getEndpointList() {
    Hashtable enpts = new Hashtable();
    for( Enumeration e=endpointList.keys(); e.hasMoreElements(); )
      enpts.put( e.nextElement(), "" );
    return enpts;
  }

  /**
   * Checks only the site-name key; aliases are checked separately through isDupAlias.
   */
  public boolean isDupKey( Object row, Object oldRow ){
    if( row instanceof Hashtable )
        return super.isDupKey(convertToRow(( Hashtable) row), oldRow);
    else
        return super.isDupKey(row, oldRow);
  }

  /**
   * The element order must match the column index constants, because objectsToRow converts by
   * position using columnsType.
   */
  public Vector convertToRow( Hashtable dataVals ){
    Assert.notFalse( dataVals != null, "ServerSitesData:convertToRow(): null argument" );
    Vector cells = new Vector();
    cells.addElement( dataVals.get(ENABLED ));
    cells.addElement( dataVals.get(SITENAME ));
    cells.addElement( dataVals.get(SITEPATH ));
    cells.addElement( dataVals.get(SITECONFIG ));
    cells.addElement( dataVals.get(ENDPOINTS ));
    cells.addElement( dataVals.get(ALIAS ));
    cells.addElement( dataVals.get(OWNERUSER ));
    cells.addElement( dataVals.get(OWNERGROUP ));
    return AdmProtocolData.objectsToRow( cells, columnsType );
  }
  
  public Vector objectsToRow( Vector dataVals ){
    return AdmProtocolData.objectsToRow( dataVals, columnsType );
  }
  public Vector rowToObjects( Vector cellValues ){
    return AdmProtocolData.rowToObjects( cellValues, columnsType );
  }
   /**
    * Aliases are split with the protocol's list delimiters, not the UI token delimiters.
    */
   public Hashtable composeAltKeys( Vector row ) {
    Assert.notFalse(( row != null ), "ServerSitesData:composeAltKeys():null argument" );
    String types = ( String) row.elementAt( ALIASCOL );
    return Util.breakTokens( types, AdmProtocolData.STRLISTDELIMS );
  }

  public Object composeKey( Object row ) {
    return (( Vector) row).elementAt( SITENAMECOL);
  }
  public boolean equalKey( Object a, Object b ) {
    return collator.equals(( String) a, ( String) b );
  }
  /*
   * Tells whether the alias is already used by a site.
   */
  public boolean isDupAlias( String a){
    // Looks up one alias exactly as given; a delimited list is not split here.
    if( altkeys.get( a ) == null) return false;
    return true;
  }



}
