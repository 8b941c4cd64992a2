/*
 * Connects ServletManagerPanel's table model to the generic table processing. Rows are keyed by
 * the localized servlet-name label, and a ServletDialog is supplied for adding or editing entries.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

class ServletTableProcessor extends AbstractTableProcessor {

  /**
   * The concrete panel type gives access to its dataModel and servletResource.
   */
  ServletManagerPanel parent;  // ServletManagerPanel rather than Page

  public ServletTableProcessor(ServletManagerPanel panel) {
    super(panel, panel.dataModel);
    parent = panel;
    key = parent.servletResource.getString("label.servlet name");
    HELPKEY = "site.servlet.edit";
  }

  public TableWorkDialog instantiateDialog() {
    return new ServletDialog(Util.getFrame(parent), this,
			     parent.servletResource.
			     getString("frame.add/edit servlet"),
			     SwsContext.getFontProperty("labelFont"),
			     parent.dataModel, false);
  }
}
