package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

import java.util.Vector;

/**
 * The default implementation of abstract class AbstractROTableDataModel.
 */

public class DefaultROTableDataModel extends AbstractROTableDataModel {
    /**
     * The type of the data returned in each column when the cells
     * returned from the agent is a String Vector.
     */
    AdmProtocolDataType[] columnsType;


    public DefaultROTableDataModel(String[] columnHeader) {
	//columnHeader.length must go with column numbers of the table
	setColumnHeader(columnHeader);
    }

  /**
     *This routine is only used in the default type conversion routine toCells().
	 *It must only be called by the initialization code before a call is made
	 *to toCells() with a Vector of Strings.
     */
    public void setColumnsType(AdmProtocolDataType[] type) {
	// The type array must have exactly one entry per column header, so that every column of a
	// converted row has a type.
	Assert.notFalse(columnHeader.size() == type.length,
			"setColumnsType(): array length out of bound"); 
	columnsType = type;
    }

    public boolean sortByColumn(String column) {
	return sortByColumn(column, 0);
    }
    
    public boolean sortByColumn(int column, int order) {
	if (tableUI == null)
	    return false;
	else
	    return tableUI.sortByColumn(column, null, order);
    }

    public boolean sortByColumn(int column) {
	return sortByColumn(column, 0);
    }

    /**
     * Default type conversion from AdminAgent data to GUI data.
     *
     * This routine is called by the superclass when the initiator sets 
     * the contents of this model. A type conversion routine must be 
     * called to synchronize the types of the GUI cells data and the 
     * same data as in the AdminAgent.
     */
    public Vector toCells(Vector data) {
	Assert.notFalse(data != null, "toCells(): data null");

	// An empty Vector is returned as it is, since it has no first element to inspect.
	if (data.size() == 0)
	    return data;

	Object target;

	// Only the first element is checked, so every row in the Vector must be of the same kind.
	target = data.elementAt(0);
	
	if (target instanceof String) {
	    if (columnsType != null)
		return  AdmProtocolData.vstringsToVectors(data, columnsType);
	    else
		return  AdmProtocolData.vstringsToVectors(data);

	} else if (target instanceof Vector && columnsType != null) {
	    // Rows that are already Vectors are converted only when column types are known; otherwise
	    // they are returned unchanged.
	    return AdmProtocolData.stringVectorsToVectors(data, columnsType);
	} else {
	    return data;
	}
    }

}
