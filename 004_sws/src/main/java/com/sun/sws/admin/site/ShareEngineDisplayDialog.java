/*
 * Shows the shared servlet engine's engine, session and log settings in a dialog made of three
 * property sections. The constructor sizes the panel from entries in the servlet resource bundle
 * and adds the sections; initDisplayValues then fills every section from one property table.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.ServletLogSettings;
import com.sun.sws.admin.comm.ServletSessionSettings;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.SwsContext;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Simpler GUI for the sharing engine properties
 */

class ShareEngineDisplayDialog extends WorkDialog {

  private ResourceBundle servletResource;
  private ServerServletEngine engineSection;
  private ServletSessionSettings sessionSection;
  private ServletLogSettings logSection;

  public ShareEngineDisplayDialog(Frame frame, DialogClient client, String title,
				  Font font, SwsLocale locale) {
    super(frame, client, title, true);

    servletResource = locale.getServletProperties().getServletResource();

    // Width and height are read as Integer objects from the bundle, so those entries must hold
    // Integer values or the cast throws ClassCastException.
    SwsPropertySectionsPanel panel =
      new SwsPropertySectionsPanel(font,
				   (Color) SwsContext.
				   getProperty("subtitleForeground"),
				   (Color) SwsContext.
				   getProperty("subtitleBackground"),
				   ((Integer) servletResource.
				    getObject("shared engine dialog.width")).
				   intValue(),
				   ((Integer) servletResource.
				    getObject("shared engine dialog.height")).
				   intValue());

    panel.addSection(servletResource.
		     getString("label.servlet engine settings (shared engine)"),
		     engineSection =
		     new ServerServletEngine(font, locale));

    panel.addSection(servletResource.
		     getString("label.servlet session settings (shared engine)"),
		     sessionSection =
		     new ServletSessionSettings(font, locale));

    panel.addSection(servletResource.
		     getString("label.servlet log settings (shared engine)"),
		     logSection =
		     new ServletLogSettings(font, locale));

    setWorkPanel(panel);
  }

  /**
   * An InvalidDataException is swallowed, so if one section fails, the sections after it are left
   * unfilled. For example, a failure in the session section means the log section is never
   * populated.
   */
  public void initDisplayValues(Hashtable props) {
    try {
      engineSection.initDisplayValues(props);
      sessionSection.initDisplayValues(props);
      logSection.initDisplayValues(props);
    } catch (InvalidDataException e) {
    }
  }
}
