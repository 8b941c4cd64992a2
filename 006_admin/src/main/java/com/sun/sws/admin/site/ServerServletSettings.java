/*
 * Read-only panel of site servlet settings: initValues turns a Hashtable of protocol values into
 * display strings on labels, records whether the engine is shared and whether server servlets are
 * enabled, keeps a copy of the values and then passes them to the superclass. Two buttons open
 * dialogs that are built on first use and then reused. The shared-engine button fetches settings
 * from the parent ServletPage using the "server" entry of originData, and the JVM button shows the
 * copied values. A dismissed or cancelled dialog, or cleanup, drops the dialog reference so the
 * next click builds a new one, while onLeave only hides them.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.GJVMOptionsDialog;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.ServletProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 *  The ServerServletSettings Dialog shows the administrator some information
 *  concerning the servlet support. The options to set servlet information
 *  is on a set of dialogs.
**/

public class ServerServletSettings
	extends SwsPropertySection
	implements ActionListener, DialogClient {

	private UiProperties uiProperties;

	private ResourceBundle servletResource;

	private ServerProperties serverProperties;

	private ServletProperties servletProperties;

	private ResourceBundle serverResource;

	private SwsLocale swsLocale;

	private Panel top;
	private Panel sessionp;

	private Label serverServletEnabled;
	private Label enableSession;
	private Label enablePersist;
	private Label enableCookie;
	private Label enableRewrite;

	private Label seShare;

	/**
	 * Both flags hold the outcome of the last initValues call and stay false until it runs.
	 */
	private boolean isSharedEngine = false;
	private boolean isServerServletEnabled = false;

	private Button shareEngineButton;
	private Button cancelButton;

	/**
	 * Supplies the locale and, on the shared-engine button, the settings of the engine named by
	 * originData.
	 */
	private ServletPage parent;

	private Font labelFont;
	private ShareEngineDisplayDialog shareDialog;

	/**
	 * Copy of the values from the last initValues; the JVM dialog is filled only from it.
	 */
	private Hashtable newData;

	private Button jvmButton;
	private Button jvmCancelButton;
	private GJVMOptionsDialog jvmDialog;

	/**
	* Constructor
	**/
	public ServerServletSettings(Font labelFont, ServletPage parent) {
		this.swsLocale = parent.getSwsLocale();
		this.uiProperties = swsLocale.getUiProperties();
		this.servletProperties = swsLocale.getServletProperties();
		this.servletResource = servletProperties.getServletResource();
		this.serverProperties = swsLocale.getServerProperties();
		this.serverResource = serverProperties.getServerResource();
		this.parent = parent;
		this.labelFont = labelFont;

		// Each dialog gets its own cancel button, so actionPerformed can tell by event source
		// which dialog to hide.
		cancelButton = new Button(uiProperties.CANCEL);
		cancelButton.addActionListener(this);

		jvmCancelButton = new Button(uiProperties.CANCEL);
		jvmCancelButton.addActionListener(this);

		setLayout(new SwsColumnLayout(Orientation.LEFT));

		Label label;

		top = new Panel();
		top.setLayout(new SwsFieldLayout());

		label = new Label(servletResource.getString("label.servlet engine"),
						  Label.LEFT);
		label.setFont(labelFont);
		top.add("LabelTop", label);

		top.add("Field", seShare = new Label("", Label.LEFT));

		top.add("Label", new Label(""));

		shareEngineButton = new Button(servletResource.getString("button.display shared engine settings"));
		shareEngineButton.addActionListener(this);
		top.add("Field", shareEngineButton);

		label = new Label(servletResource.getString("label.server servlet enabled"), Label.LEFT);
		label.setFont(labelFont);

		top.add("Label", label);
		top.add("FieldExtend", serverServletEnabled = new Label("", Label.LEFT));

		add(top);

		sessionp = new Panel();
		sessionp.setLayout(new SwsFieldLayout());

		label = new Label(serverResource.getString("label.enable sessions"));
		label.setFont(labelFont);
		sessionp.add("LabelLeft", label);
		sessionp.add("FieldExtend", enableSession = new Label("", Label.LEFT));

		label = new Label(serverResource.getString("label.enable session persistence"));
		label.setFont(labelFont);
		sessionp.add("LabelLeft", label);
		sessionp.add("FieldExtend", enablePersist = new Label("", Label.LEFT));

		label = new Label(serverResource.getString("label.use cookies to mark sessions"));
		label.setFont(labelFont);
		sessionp.add("LabelLeft", label);
		sessionp.add("FieldExtend", enableCookie = new Label("", Label.LEFT));

		label = new Label(serverResource.getString("label.use url rewriting to mark sessions"));
		label.setFont(labelFont);
		sessionp.add("LabelLeft", label);
		sessionp.add("FieldExtend", enableRewrite = new Label("", Label.LEFT));

		label = new Label(serverResource.getString("label.session settings"));
		label.setFont(labelFont);

		add(new Box(sessionp, label, Orientation.LEFT));

		add(jvmButton = new Button(serverResource.getString("button.display jvm options")));
		jvmButton.addActionListener(this);
	}

	/**
	 * Each label setter invalidates the label and revalidates its own panel, so the layout is
	 * recomputed for the new text width.
	 */
	public void setServerServletEnabled(String enabled) {
		serverServletEnabled.setText(enabled);
		serverServletEnabled.invalidate();
		top.validate();
	}

	public void setSeShare(String share) {
		seShare.setText(share);
		seShare.invalidate();
		top.validate();
	}

	public void setEnableSession(String enable) {
		enableSession.setText(enable);
		enableSession.invalidate();
		sessionp.validate();
	}

	public void setEnablePersist(String enable) {
		enablePersist.setText(enable);
		enablePersist.invalidate();
		sessionp.validate();
	}

	public void setEnableCookie(String enable) {
		enableCookie.setText(enable);
		enableCookie.invalidate();
		sessionp.validate();
	}

	public void setEnableRewrite(String enable) {
		enableRewrite.setText(enable);
		enableRewrite.invalidate();
		sessionp.validate();
	}

	private void setIsSharedEngine(boolean value) {
		isSharedEngine = value;
	}

	public boolean isSharedEngine() {
		return isSharedEngine;
	}

	private void setIsServerServletEnabled(boolean value) {
		isServerServletEnabled = value;
	}

	public boolean isServerServletEnabled() {
		return isServerServletEnabled;
	}

	/**
	 * The se_share value is parsed with Util.parseInt against ENGINEPOLICIES, with 0 as fallback,
	 * and compared with SHAREENGINE; only a match marks the engine shared and enables the button
	 * that shows its settings.
	 */
	public void initValues(Hashtable values) throws InvalidDataException {
        String temp;

		temp = (String)values.get("site_restrictions.se_share");

		boolean isShare =
				  (Util.parseInt(temp, 0, serverProperties.ENGINEPOLICIES) ==
				   serverProperties.SHAREENGINE) ? true : false;
       		setIsSharedEngine(isShare);
       		shareEngineButton.setEnabled(isShare);

       		// The same raw value is also shown as text through Util.parseString, with an empty
       		// string as fallback.
       		setSeShare(Util.parseString(temp, "",
							  serverProperties.ENGINEPOLICIES));

		temp = (String)values.get("server_servlets_enable");
        // server_servlets_enable is read twice: as a 0/1 boolean defaulting to false for the flag,
        // and as yes/no text defaulting to UPNO for the label.
        setIsServerServletEnabled(Util.parse01Boolean(temp, false));
        setServerServletEnabled(Util.parseString(temp, uiProperties.UPNO,
                        uiProperties.UPYESNOVALUES));

       	setEnableSession(Util.parseString((String)values.get("se_session_enable"),
                        uiProperties.UPNO, uiProperties.UPYESNOVALUES));

       	setEnablePersist(Util.parseString((String)values.get("se_session_persistence"),
                        uiProperties.UPNO, uiProperties.UPYESNOVALUES));

       	setEnableCookie(Util.parseString((String)values.get("cookie_enable"),
                        uiProperties.UPNO, uiProperties.UPYESNOVALUES));

       	setEnableRewrite(Util.parseString((String)values.get("url_rewriting_enable"),
                        uiProperties.UPNO, uiProperties.UPYESNOVALUES));

		// A shallow copy, so keys later added to or removed from the caller's table do not change
		// what the JVM dialog shows.
		newData = (Hashtable)values.clone();

		// The superclass receives the values only after all labels are filled.
		super.initValues(values);
	}

	public void actionPerformed(ActionEvent event) {
		Object target = event.getSource();
		if (target == shareEngineButton) {
			// Built once and kept, so the cancel button is added a single time.
			if (shareDialog == null) {
				shareDialog = new ShareEngineDisplayDialog(Util.getFrame(this),
														   this,
														   servletResource.getString("frame.shared servlet engine settings"),
														   labelFont, swsLocale);
				shareDialog.addButton(cancelButton);
			}

			String servletID = (String)originData.get("server");

			// A null result means nothing to show; the dialog stays as it was.
			AdmProtocolData data = parent.getServerServletProperties(servletID);
			if (data == null)
				return;

			// Values are reloaded on every click, even when the dialog is already showing.
			shareDialog.initDisplayValues(data.getData());

			if (!shareDialog.isVisible()) {
				shareDialog.setVisible(true);
			}
		} else if (target == cancelButton) {
			// Only hides the dialog; it is kept for the next click.
			shareDialog.setVisible(false);

		} else if (target == jvmButton) {

			if (jvmDialog == null) {
				jvmDialog = new GJVMOptionsDialog(Util.getFrame(this),
												  this,
												  serverResource.getString("frame.jvm options"), labelFont,
												  serverResource, false);
				jvmDialog.addButton(jvmCancelButton);
			}

			// Before initValues has run there is no data, so the dialog is built but not shown.
			if (newData == null) {
				return;
			}

			jvmDialog.initDisplayValues(newData);

			if (!((Component)jvmDialog).isVisible()) {
				jvmDialog.setVisible(true);
			}

		} else if (target == jvmCancelButton) {
			jvmDialog.setVisible(false);
		}
	}

	/**
	 * Clearing the reference makes the next button click construct a fresh dialog of that type.
	 */
	public void dialogDismissed(Dialog dialog) {
		if (dialog instanceof GJVMOptionsDialog) {
			jvmDialog = null;

		} else if (dialog instanceof ShareEngineDisplayDialog) {
			shareDialog = null;
		}
	}

	/**
	 * A cancelled dialog is handled exactly like a dismissed one.
	 */
	public void dialogCancelled(Dialog dialog) {
		dialogDismissed(dialog);
	}

	/**
	 * Disposes both dialogs and clears the references, so later clicks rebuild them.
	 */
	public void cleanup() {
		if (shareDialog != null) {
			shareDialog.dispose();
			shareDialog = null;
		}
		if (jvmDialog != null) {
			jvmDialog.dispose();
			jvmDialog = null;
		}
	}

	/**
	 * Hides without disposing, so returning to this page reuses the same dialogs.
	 */
	public void onLeave() {
		if ((shareDialog != null) && (shareDialog.isVisible())) {
			shareDialog.setVisible(false);
		}

		if ((jvmDialog != null) && ((Component)jvmDialog).isVisible()) {
			jvmDialog.setVisible(false);
		}
	}
}
