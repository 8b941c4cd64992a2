package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;

import java.util.Vector;

/**
 * The data class to hold the
 * Table data: column headers & keys -> comparison: alphabetically || numerically
 *
 */
public class DefaultROTableDataModel extends AbstractROTableDataModel{

	/////////////////////////
	// Data Variables	   //
	/////////////////////////

	AdmProtocolDataType[] columnsType;


	/////////////////////////
	// Constructors		   //
	/////////////////////////

	/**
	 * default constructor
 	 */
	public DefaultROTableDataModel(String[] columnsHeader, SwsLocale swsLocale) {

		setColumnHeader(columnsHeader);
		this.swsLocale = swsLocale;
		// The collator is taken once from the locale here, and later locale changes do not update
		// it.
		collator = swsLocale.getCollator();
	}	

	/////////////////////////
	// Methods - public	   //
	/////////////////////////

	/**
     * Set the columnsType used for this table Data Model.
     * @param a the data type of each column.
     * @see AdmProtocolDataType
     */
	public void setColumnsType(AdmProtocolDataType[] a) {
		// Needs exactly one type per column header, so the header must be set first.
		Assert.notFalse(columnHeader.size() == a.length,
			"setColumnsType(): array length out of bound");
		columnsType = a;
	}


	/**
     * Sort the table vector according to keyname.
     * @param keyName the name of the key key to identify the data.
     */
	public boolean sortByColumn(String keyName){
		return sortByColumn(keyName, 0);
	}

	/**
     * Sort the table vector according to column no.
     * @param col the value of the column to identify the data.
     */
	public boolean sortByColumn(int col, int ascending){
		// Returns false until a table UI is attached. A null comparator makes the UI use its
		// default.
		if(tableUI == null)
			return false;

		// use default comparator
		return tableUI.sortByColumn(col, null, ascending);
	}

	public boolean sortByColumn(int col){
		return sortByColumn(col, 0);
	}

		

	/**
     * Turn an adminProtocoldata vector to a vector of vectors of concrete strings Cells.
     * @param adpData vector of AdminProtocolData.
     * @return the string vector.
     */
	public Vector toCells(Vector adpData) {
		
		Assert.notFalse(adpData != null, "toCells(): data null");
		// An empty vector is returned as the same instance.
		if (adpData.size() == 0) {
			return adpData;
		}
	
		// The first row's class decides how the whole vector is converted. Without columnsType,
		// vector rows pass through unconverted, and rows of any other class are always returned
		// unchanged.
		Object firstRowObject = adpData.elementAt(0);
		if (firstRowObject instanceof String) {		
			if (columnsType != null) {
				return AdmProtocolData.vstringsToVectors(adpData, columnsType);
			} else {
				return AdmProtocolData.vstringsToVectors(adpData);
			}
		} else if (firstRowObject instanceof Vector) {
			if (columnsType != null) {
				return AdmProtocolData.stringVectorsToVectors(adpData, columnsType);
			} else {
				return adpData;
			}
		} else {
			return adpData;
		}
	}

}
