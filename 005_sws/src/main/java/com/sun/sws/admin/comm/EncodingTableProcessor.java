/*
 * Table processor for the encoding section that allows adding rows but not editing them. It adds
 * rows through a type/value dialog whose two fields map to the encoding and file-extension keys.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.EncodingData;
import com.sun.sws.util.Util;

class EncodingTableProcessor	extends AbstractTableProcessor {

	EncodingSection parent;

	public EncodingTableProcessor(EncodingSection parent) {
		// Hands the section's own data model to the base processor.
		super(parent, parent.dataModel);
		this.parent = parent;
		HELPKEY = "encoding.add.edit";
		key = parent.serverResource.getString("encoding/extension");
	}

	/* Editing is not offered */
	public boolean buttonEdit() {
		return false;
	}

	/* Editing is not supported */
	public void processEdit(Object values) {
	
	}

	/* Dialog for adding an encoding */
	public TableWorkDialog instantiateDialog() {
		// Builds a fresh dialog on each call, labelled from the server resource bundle.
		return new TypeValueDialog(com.sun.sws.util.Util.getFrame(parent),
				  	  this,
				  	  parent.serverResource.getString("frame.add encoding"),
				  	  SwsContext.getFontProperty("labelFont"),
				  	  parent.serverResource.getString("label.encoding"),
				  	  parent.serverResource.getString("label.file extensions"),
				  	  EncodingData.TYPE,
				  	  EncodingData.EXTENSIONS);
	}
}
