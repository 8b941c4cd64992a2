/*
 * Table processor for the MIME section: it builds the add dialog with a MIME type field and a file
 * extensions field mapped to the MimeTypesData column keys, reports no edit button and ignores
 * edit requests.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.MimeTypesData;
import com.sun.sws.util.Util;

class MimeTableProcessor extends AbstractTableProcessor {
    MimeTypesSection parent;

    public MimeTableProcessor(MimeTypesSection parent) {
	super(parent, parent.dataModel);
	this.parent = parent;
	HELPKEY = "mime.add.edit";
	key = parent.serverResource.getString("mime type/extension");
    }

    public boolean buttonEdit() {
	return false;
    }

    public void processEdit(Object val) {
    }

    public TableWorkDialog instantiateDialog() {
	return new TypeValueDialog(Util.getFrame(parent), this,
		parent.serverResource.getString("frame.add mime mapping"),
		SwsContext.getFontProperty("labelFont"),
		parent.serverResource.getString("label.mime type"),
		parent.serverResource.getString("label.file extensions"),
		MimeTypesData.TYPE, MimeTypesData.EXTENSIONS);
    }
}
