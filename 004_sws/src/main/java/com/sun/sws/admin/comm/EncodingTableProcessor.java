/*
 * Supplies the encoding table with its add/edit dialog and window titles: the constructor reads
 * the help key, item key and titles from the owning section's server resources, and the dialog
 * writes into the TYPE and EXTENSIONS columns.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.EncodingData;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

class EncodingTableProcessor extends AbstractTableProcessor {

    private EncodingSection parent;
    private String frameAdd;
    private String frameEdit;

    public EncodingTableProcessor(EncodingSection owner) {
	super(owner, owner.dataModel);
	parent = owner;
	HELPKEY = "encoding.add.edit";
	key = parent.serverResource.getString("encoding/extension");
	frameAdd = parent.serverResource.getString("frame.add encoding");
	frameEdit = parent.serverResource.getString("frame.edit encoding");
    }

    /**
     * Each dialog starts with the add title; getFrameTitle supplies the title that fits the row.
     */
    public TableWorkDialog instantiateDialog() {
	return new TypeValueDialog(Util.getFrame(parent), this, frameAdd,
		SwsContext.getFontProperty("labelFont"),
		parent.serverResource.getString("label.encoding"),
		parent.serverResource.getString("label.file extensions"), 
		EncodingData.TYPE, EncodingData.EXTENSIONS);
    }

    /**
     * Row 0 gets the add title and every other row the edit title, e.g. row 3 gives the edit
     * title.
     */
    protected String getFrameTitle(int row) {
	return ((row == 0) ? frameAdd : frameEdit);
    }

}
