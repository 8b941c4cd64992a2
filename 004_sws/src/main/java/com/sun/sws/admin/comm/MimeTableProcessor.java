/*
 * Ties the MIME section's table to an add/edit dialog. It hands the MimeTypesSection and its
 * dataModel to the AbstractTableProcessor base, sets the help key and the item key, and builds a
 * TypeValueDialog whose two fields are labelled MIME type and file extensions. Every title and
 * label is read from the section's serverResource.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.MimeTypesData;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

class MimeTableProcessor extends AbstractTableProcessor
{
	/********************************************************************
	*	Private Members
	********************************************************************/
	private MimeTypesSection parent;
	private String frameAdd;
	private String frameEdit;

    /********************************************************************
	*	Constructor
	********************************************************************/
	public MimeTableProcessor(MimeTypesSection parent)
    {
		super(parent, parent.dataModel);
		this.parent = parent;
		HELPKEY = "mime.add.edit";
		key = parent.serverResource.getString("mime type/extension");

        frameAdd = parent.serverResource.getString("frame.add mime mapping");
        frameEdit = parent.serverResource.getString("frame.edit mime mapping");
	}

	//
	// AbstractTableProcessor implements
	//
	public TableWorkDialog instantiateDialog()
	{
		// The dialog is created with the add title, and getFrameTitle supplies the title for each
		// use.
		return new TypeValueDialog(Util.getFrame(parent), this, frameAdd,
                SwsContext.getFontProperty("labelFont"),
				parent.serverResource.getString("label.mime type"),
				parent.serverResource.getString("label.file extensions"),
				MimeTypesData.TYPE, MimeTypesData.EXTENSIONS);
	}

	protected String getFrameTitle(int type)
	{
		// Type 0 selects the add title and any other value selects the edit title.
		if(type == 0)
			return frameAdd;
		else
			return frameEdit;
	}
}
