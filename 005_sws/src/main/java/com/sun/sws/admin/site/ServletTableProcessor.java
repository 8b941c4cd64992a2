/*
 * Edits the servlet table of a ServletManagerPanel through the shared table-processor base class.
 * It works on the panel's own dataModel and opens a ServletDialog for adding or editing a row.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.util.Util;

class ServletTableProcessor extends AbstractTableProcessor {
    ServletManagerPanel parent;

    public ServletTableProcessor(ServletManagerPanel p) {
	super(p, p.dataModel);
	parent = p;
	// The key and HELPKEY are fields of the base class, set here for servlet rows.
	key = parent.servletResource.getString("label.servlet name");
        HELPKEY = "site.servlet.edit";
    }

    public boolean buttonHelp() {
        return false;
    }

    /**
     * The dialog gets the panel's frame, this processor, the resource bundle and the same
     * dataModel. The final false is passed through to ServletDialog unchanged.
     */
    public TableWorkDialog instantiateDialog() {
	return new ServletDialog(
		Util.getFrame(parent),
		this,
		parent.servletResource.getString("frame.add/edit servlet"),
		SwsContext.getFontProperty("labelFont"),
		parent.servletResource,
		parent.dataModel,
		false);
    }

}
