package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.I18nUtil;
import com.sun.sws.util.Util;

import java.text.CollationKey;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Table data model for mime types and their extensions.
 *
 * @see com.sun.sws.admin.widgets.ScrolledTable
 */
public class MimeTypesData extends DefaultTableDataModel
{

    // Names for columns
    public static int TYPECOL = 0;
    public static int EXTENSIONSCOL = 1;

    // Names for columns
    public static String TYPE = "type";
    public static String EXTENSIONS = "extension";

    /**
     * Column indices in display order.
     */
    protected int[] columnsOrder = { TYPECOL,EXTENSIONSCOL};


    // The alternative concatenation key is a hashtable where the keys are
    // the extensions.  It is used to insure that the same extension is not
    // mapped from multiple mimetypes.
    protected Hashtable altkeys = new Hashtable();

    /**
     * Constructs a new table data model
     *
     *  @param colheads list of column headers
     *  @param swsLocale locale information
     */
    public MimeTypesData(String[] colheads, SwsLocale swsLocale) {
        super(colheads, swsLocale);
    }


    /**
     * Sets and resets the concatenation keys when the underlying data are
     * updated
     *
     *  @param cells vectors of rows for the table data
     */
    public void setCells(Vector cells) {
        // Primary keys are rebuilt by the base class first; the extension table is then rebuilt
        // from every incoming row, so both describe the same rows.
        super.setCells(cells);
        altkeys = new Hashtable();

	Enumeration e = cells.elements();
        while (e.hasMoreElements()) {
	    // busy work here means we'll fail if types are unproperly set
	    Hashtable exts = this.composeAltKeys((Vector)e.nextElement());
	    // An extension that occurs in two incoming rows is stored once.
	    Util.mergeHashtables(altkeys, exts);
        }
    }

    /**
     * Delete one row in the table
     * Also updates the altkey structure.
     *
     * @param row current row member to be deleted
     */
    public void recordDeleted(Object row) {
	// Free the deleted row's extensions so other mime types can use them.
	super.recordDeleted(row);

	Hashtable tbl = this.composeAltKeys((Vector)row);
	Enumeration e = tbl.keys();
	while (e.hasMoreElements())
	    altkeys.remove(e.nextElement());
    }


    /**
     * Add a new row to the table if it is not already in it
     *  or new row in update.
     *
     * @param row   data row read from the children windows.  in a
     *		    hashtable.
     * @param oldRow old data to be replaced, null if a new row
     * @return    true for successful change, false if error
     */
    public boolean changeRow(Object row, Object oldRow) {
        // row must be a Hashtable of dialog fields. oldRow, when given, is a Vector already in the
        // table.
        Vector vrow = this.convertToRow((Hashtable)row);

	// Fails on a type that is already taken, or an extension that another mime type already maps.
	if (this.isDupKey(vrow, oldRow) == true) {
	    return (false);
        } else if (oldRow == null) {
            // Inserts are handled here so extensions are registered along with the key; repaint is
            // held off while adding.
            tableUI.setRepaint(false);
            tableUI.addRow(vrow);
            tableUI.setRepaint(true);

            recordAChange(ChangeType.ADD, vrow, true);
            keys.put(this.composeKey(vrow), "");

            // Also need to handle alternative key containment
	    Hashtable exts = this.composeAltKeys(vrow);
	    Enumeration e = exts.keys();
	    while (e.hasMoreElements()) {
                altkeys.put(e.nextElement(), "");
	    }

            this.setChanged(true);

            return (true);
        } else {
            // Need to handle alternative key containment
	    if (super.changeRow(vrow, oldRow) == false)
		return false;
	    else {
                // Remove the old extensions before adding the new ones, so extensions kept across
                // the edit stay registered. Example: "jpg jpeg" replaced by "jpeg jpe" leaves
                // {jpeg, jpe}.
                Hashtable exts = this.composeAltKeys((Vector)oldRow);
                Enumeration e = exts.keys();
                while (e.hasMoreElements())
                    altkeys.remove(e.nextElement());

                exts = this.composeAltKeys(vrow);
                e = exts.keys();
                while (e.hasMoreElements())
                    altkeys.put(e.nextElement(), "");

	 	return true;
	    }
	}
    }


    /**
     * Convert row data as a hashtable into a vector for the row
     *  And make sure the extensions are tokenized into whitespace
     *  delimited.
     *
     * @param del  row represented as a hashtable
     * @return        row represented as a vector
     */
    public Vector convertToRow(Hashtable del)
    {
        Assert.notFalse((del != null), "MimeTypesData:convertToRow(): null argument");

	Vector vrow = new Vector();

        vrow.addElement(del.get(TYPE));
        vrow.addElement(Util.normalizeTokens((String)del.get(EXTENSIONS),
	    UiProperties.TOKENDELIMS, ' '));

        return vrow;
    }

    //
    // Overridden here for auxillary consistency check.
    //
    
    /**
     * Check for duplications of the new row related to extensions
     *  Try to find the extensions of new row in the current
     *  table.  The new row's alternated keys are stored as
     *  hashtable, but the old data are Vectors
     *
     * @param obj   new row to be checked for duplication
     * @param oldObj  old row to be updated, null if none
     * @return  true dup, false no dup
     */
    public boolean isDupKey(Object obj, Object oldObj) {
        // Stays empty on insert, so every extension of the new row is checked.
        Hashtable orig = new Hashtable();

	Hashtable ext;
	if (obj instanceof Hashtable)
	    ext = this.composeAltKeys(this.convertToRow((Hashtable)obj));
	else
	    ext = this.composeAltKeys((Vector)obj);

        if (oldObj != null)
            orig = this.composeAltKeys((Vector)oldObj);

	Enumeration e = ext.keys();
        while (e.hasMoreElements()) {
            Object ekey = e.nextElement();
            // An extension clashes only if another row maps it; the replaced row's own extensions
            // are exempt.
            if (orig.get(ekey) == null && altkeys.get(ekey) != null)
	        return (true);
	}

	// With no extension clash, the primary key decides.
	if (obj instanceof Hashtable)
	    return (super.isDupKey(this.convertToRow((Hashtable)obj), oldObj));
	else
	    return (super.isDupKey(obj, oldObj));
    }


    //**********************************************************************
    /**
     * Compose the primary key from the lower-cased type.  A collation key
     * is used because this one will be in the table.
     */

    public Object composeKey(Object row)
    {
        // The type is lower-cased and collated, so "Text/HTML" and "text/html" share a key. The
        // type cell must be a non-null String.
        return (collator.getCollationKey(((String)((Vector)row).elementAt(TYPECOL)).toLowerCase()));
    }

    //**********************************************************************
    /**
     * Compose the alternative keys for the data represented as vectors
     * The mimetypes use extensions as alternative keys to insure
     *  the extension in only mapped to on mimetype.
     *
     * Alternatives keys are hashtables
     *
     *  @param row   row represented as Vector
     *  @return      a hashtable of collationkeys
     */
    public Hashtable composeAltKeys(Vector row)
    {
        Assert.notFalse((row != null), "MimeTypesData:composeAltKeys():null argument");

	// Tokens are split on the same delimiters that convertToRow normalizes.
	return (I18nUtil.breakTokens((String)row.elementAt(EXTENSIONSCOL),
		UiProperties.TOKENDELIMS, collator, true));
    }

    //**********************************************************************
    /**
     * Test if the two keys are the same
     */

    public boolean equalKey(Object oj1, Object oj2)
    {
        // Both keys must be CollationKeys.
        if (((CollationKey)oj1).compareTo((CollationKey)oj2) == 0)
            return (true);
        else
            return(false);
    }

    //**********************************************************************
    /**
     * Test if the column is the key column
     *
     * @param  colIndex  index of the column
     * @return boolean   true if it is the type column
     */

    public boolean isKeyColumn(int colIndex)
    {
       // Only the type column is a key, so editing it makes recordUpdate record a delete followed
       // by a new add.
       if (colIndex != TYPECOL)
          return false;
       else
          return true;
    }

}
