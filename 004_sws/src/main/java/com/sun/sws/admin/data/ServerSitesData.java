/*
 * Editable table model for the server's sites, keyed by the collation key of the site name, which
 * setCells trims on load. Alongside the rows it keeps a table of every alias used by any site.
 * That table is rebuilt on setCells and patched on changeRow and recordDeleted, so isDupAlias can
 * answer without scanning rows. makeChangeRecord turns edits into protocol change records, and
 * setSelectedKey remembers which site to reselect, a value that setCells clears. Form input comes
 * as a Hashtable of named fields and is turned into a typed row by convertToRow.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;

import java.text.CollationKey;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ServerSitesData extends DefaultTableDataModel {

  public static int ENABLEDCOL	     = 0;
  public static int SITENAMECOL	     = 1;
  public static int SITEPATHCOL	     = 2;
  public static int SITECONFIGCOL    = 3;
  public static int ENDPOINTSCOL     = 4;
  public static int ALIASCOL	     = 5;
  public static int OWNERUSERCOL     = 6;
  public static int OWNERGROUPCOL    = 7;
  
  public static String ENABLED	     = "enable";
  public static String SITENAME	     = "name";
  public static String SITEPATH	     = "path";
  public static String SITECONFIG    = "config";
  public static String ENDPOINTS     = "endpoints";
  public static String ALIAS	     = "alias";
  public static String OWNERUSER     = "user";
  public static String OWNERGROUP    = "group";
  
  private int[] columnsOrder = { ServerSitesData.ENABLEDCOL,
                         ServerSitesData.SITENAMECOL,
  			 ServerSitesData.SITEPATHCOL,
  			 ServerSitesData.SITECONFIGCOL,
  			 ServerSitesData.ENDPOINTSCOL,
  			 ServerSitesData.ALIASCOL,
  			 ServerSitesData.OWNERUSERCOL,
  			 ServerSitesData.OWNERGROUPCOL };
  
  // hash containing the available end points
  private Hashtable endpointList = new Hashtable();
  // hash containing alias names from all sites
  private Hashtable altkeys = new Hashtable();

  // site name/key to reselect
  private Object reselectKey;
    
  public ServerSitesData(String[] columnHeader, SwsLocale swsLocale) {
    super(columnHeader, swsLocale);
  }

  public int[] getColumnsOrder() {
    return columnsOrder;
  }

  /**
   * Only the enabled column gets a locale-collated string sort; all other columns use the
   * inherited sort, and they reach it even when there is no UI.
   */
  public boolean sortByColumn(int column, int type) {
    if (column != ENABLEDCOL)
      return super.sortByColumn(column, type);
  
    if (tableUI == null)
      return false;
  
    return tableUI.sortByColumn(column, 
  		   new SortLocalizedString(swsLocale.getLocale()), type);
  }
  
  // override setCells to collect the aliases of all sites in the altkeys hash
  public void setCells(Vector data) {
    // Starts a fresh alias table so that aliases of sites absent from the new data do not linger.
    altkeys = new Hashtable();
    for (Enumeration e=data.elements() ; e.hasMoreElements() ;) {
         // Trims the name inside the caller's row before keys or super.setCells see it, so " Site
         // " and "Site" produce the same key.
         Vector record = (Vector)e.nextElement();
         // trim the site name
         record.setElementAt((((String)record.elementAt(SITENAMECOL)).trim()), 
  				  SITENAMECOL);
         // Each site's alias tokens are added as keys, so the table ends up as the union of all
         // sites' aliases.
         Util.mergeHashtables(altkeys, composeAltKeys(record));
    }
    super.setCells(data);
    // Cleared after loading, so a reselect key lasts only until the next data set arrives.
    reselectKey = null;
  }

  public boolean isDefaultSite(Object record) {
    if (record == null)
      return false;
      
    // The default site is the one whose name key has an empty source string; makeChangeRecord
    // refuses to delete that site.
    if (((CollationKey)composeKey(record)).getSourceString().equals(""))
      return true;
    else
      return false;
  }
  
  // set key for the selected row because the row may have been changed
  public void setSelectedKey(Object record, Object oldRecord) {
    Vector site;
    
    if (record == null)
      return;
   
    if (record instanceof Hashtable) 
      site = convertToRow((Hashtable)record);
    else
      site = (Vector)record;
    
    // A key is stored only on an add or when an edit renames the site; an edit that keeps the name
    // leaves the earlier reselect key in place.
    if (oldRecord == null || isKeyChanged(site, oldRecord))
      reselectKey = composeKey(site);
  }
  
  public Object getSelectedKey() {
    return reselectKey;
  }
    
  /*
   * The new record shouldn't have a duplicate key with
   * existing records other than the old record
   */
  public Vector makeChangeRecord(Object record, Object oldRecord, ChangeType ct) {
    // Collects change-record strings in the order they are listed for the server.
    Vector changeRec = new Vector();
    Vector site;
    
    // A delete needs only the old row; the asserts reject a missing row and the default site.
    if (ct == ChangeType.DELETE) {
      Assert.notFalse(oldRecord != null, "ServerSitesData:makeChangeRecord(): null row to delete");
      Assert.notFalse(!isDefaultSite(oldRecord), 
  		    "ServerSitesData:makeChangeRecord(): attemp delete default site");
      // CHANGE_DELETE
      changeRec.addElement(AdmProtocolData.makeChangeRecord(ChangeType.DELETE, 
			   (Vector)oldRecord, columnsType));
      return changeRec;
    }
    
    if (record instanceof Hashtable) 
      site = convertToRow((Hashtable)record);
    else
      site = (Vector)record;
      
    // For an add or an edit, the new row may share a key with no row except the old one.
    Assert.notFalse(!isDupKey(site, oldRecord), 
		    "ServerSitesData:makeChangeRecord(): add/edit with duplicate key");
    
    // CHANGE_ADD
    if (oldRecord == null) {	// add record
      changeRec.addElement(AdmProtocolData.makeChangeRecord(ChangeType.ADD, 
			   site, columnsType));
      return changeRec;
    }
    
    // If the name is unchanged, a single ADD entry carries the edited fields. If it changed, the
    // old row is deleted first and the new one added; for example, renaming site A to B yields
    // [DELETE A, ADD B].
    if (!isKeyChanged(site, oldRecord)) {
      changeRec.addElement(AdmProtocolData.makeChangeRecord(ChangeType.ADD, 
			   site, columnsType));
    } else {	
      changeRec.addElement(AdmProtocolData.makeChangeRecord(ChangeType.DELETE, 
			   (Vector)oldRecord, columnsType));
      changeRec.addElement(AdmProtocolData.makeChangeRecord(ChangeType.ADD, 
			   site, columnsType));
    }
    return changeRec;
  }

  public void recordDeleted(Object record) {
    // Once the inherited deletion has run, the deleted site's alias tokens are dropped from the
    // alias table.
    super.recordDeleted(record);
     
    Hashtable rmkeys = composeAltKeys((Vector)record);
    Enumeration rme = rmkeys.keys();
        
    while (rme.hasMoreElements())
      altkeys.remove(rme.nextElement());
  }
  
  public boolean changeRow(Object recordr, Object oldRec) {
    // The new record is cast to Hashtable without a check, so callers must pass form fields, not a
    // row.
    Vector record = (Vector)convertToRow((Hashtable)recordr);
           
    // The alias table is touched only after the row change succeeds, so a rejected change leaves
    // it as it was.
    if (!super.changeRow(record, oldRec))
      return false;
  
    if (oldRec != null) {
      // Old aliases are removed before the new ones are added, so aliases kept across an edit end
      // up present again.
      Hashtable rmkeys = composeAltKeys((Vector)oldRec);
      Enumeration rme = rmkeys.keys();
        
      while (rme.hasMoreElements())
      	altkeys.remove(rme.nextElement());
    }
    
    Hashtable addkeys = composeAltKeys(record);
    Enumeration ade = addkeys.keys();
      
    while (ade.hasMoreElements())
      altkeys.put(ade.nextElement(), "");
    
    return true;
  }
  
  public void setEndpointList(String endpointStrList) {
    // Splits the endpoint string on the protocol's list delimiters and replaces any earlier list.
    endpointList = Util.breakTokens(endpointStrList, AdmProtocolData.STRLISTDELIMS);
  }
  
  public Hashtable getEndpointList() {
    // Hands out a new table holding the same endpoint names with empty values, so callers cannot
    // change the stored list.
    Hashtable endpoints = new Hashtable();
    
    Enumeration equi = endpointList.keys();
    
    while (equi.hasMoreElements()) {
      endpoints.put(equi.nextElement(), "");
    }
    
    return endpoints;
  }
  
  public boolean isDupKey(Object record, Object ignoreKey) {
    if (record instanceof Hashtable) 
       return super.isDupKey(convertToRow((Hashtable)record), ignoreKey);
    else
       return super.isDupKey(record, ignoreKey);
  }

  public Vector convertToRow(Hashtable siteRec) {
    Assert.notFalse(siteRec != null, "ServerSitesData:convertToRow(): null argument");
    
    Vector cells = new Vector();
    cells.addElement(siteRec.get(ENABLED));
    cells.addElement(siteRec.get(SITENAME));
    cells.addElement(siteRec.get(SITEPATH));
    cells.addElement(siteRec.get(SITECONFIG));
    cells.addElement(siteRec.get(ENDPOINTS));
    cells.addElement(siteRec.get(ALIAS));
    cells.addElement(siteRec.get(OWNERUSER));
    cells.addElement(siteRec.get(OWNERGROUP));
       
    return AdmProtocolData.objectsToRow(cells, columnsType);
  }
  
  public Vector objectsToRow(Vector cells) {
    return AdmProtocolData.objectsToRow(cells, columnsType);
  }

  public Vector rowToObjects(Vector data) {
    return AdmProtocolData.rowToObjects(data, columnsType);
  }

  public Hashtable composeAltKeys(Vector site) {
    Assert.notFalse(site != null, "ServerSitesData:composeAltKeys():null argument");
    // A site's aliases live as one delimited string in the alias cell; its tokens become the keys
    // of the returned table.
    String aliases = (String)site.elementAt(ALIASCOL);
    return Util.breakTokens(aliases, AdmProtocolData.STRLISTDELIMS);
  }
    
  public Object composeKey(Object record) {
    // The key is the collator's key for the name, so names that the collator ranks as equal count
    // as duplicates.
    return collator.getCollationKey((String)((Vector)record).elementAt(SITENAMECOL));
  }
    
  public boolean equalKey(Object key1, Object key2) {
    // Keys are equal exactly when the collation keys compare to zero.
    if (((CollationKey)key1).compareTo((CollationKey)key2) != 0)
      return false;
    else
      return true;
  }
    
  /**
   * Consults only the alias table, so the answer reflects the last setCells plus the later changes
   * and deletions.
   */
  public boolean isDupAlias(String aliasName) {
    if (altkeys.get(aliasName) == null) {
      return false;
    } else {
      return true;
    }
  }
}
