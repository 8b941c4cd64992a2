/*
 * Shows a site's identity as an AWT section of three stacked blocks: read-only status labels, an
 * alias and IP/port dual list, and path and owner fields of which only the document root is
 * editable. initValues detaches the key listener, fills every block from a Hashtable of strings,
 * then passes the table to the superclass. setChanged(false) attaches the listener again.
 * getValues echoes the originally loaded values from originData and takes only doc_root from the
 * form, so that is the one value a user can change here.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.DualListPanel;
import com.sun.sws.util.gui.DualListSeparator;
import com.sun.sws.util.gui.OneLineTextAreaListener;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class SiteIdentity extends SwsPropertySection
	implements KeyListener {

	/**
	 * SwsColumnLayout stacks idp, the alias list and the inset path panel in that order.
	 */
	public SiteIdentity(Font viewFont) {
		setLayout(new SwsColumnLayout());

		//
		//	Server status
		//
		idp = new Panel();
		idp.setLayout(new SwsFieldLayout());
		Component label = new Label(
			siteResource.getString("label.server status"), Label.LEFT);
		label.setFont(viewFont);
		idp.add("Label", label);
		idp.add("FieldExtend", serverStatus = new Label("", Label.LEFT));

		//
		//	Server name
		//
		label = new Label(siteResource.getString("label.server name"),
			Label.LEFT);
		label.setFont(viewFont);
		idp.add("Label", label);
		idp.add("FieldExtend", serverName = new Label("", Label.LEFT));

		//
		//	Site enabled ?
		//
		label = new Label(
			siteResource.getString("label.site enabled"), Label.LEFT);
		label.setFont(viewFont);
		idp.add("Label", label);
		idp.add("FieldExtend", siteEnabled = new Label("", Label.LEFT));

		//
		//	Site hostname
		//
		label = new Label(siteResource.getString("label.site name"),
			Label.LEFT);
		label.setFont(viewFont);
		idp.add("Label", label);
		idp.add("FieldExtend", siteName = new Label("", Label.LEFT));
		add(idp);

		//
		//	Alias table
		//
		listsp = new DualListPanel(
			new DualListSeparator(new Label("")),
			siteResource.getString("label.aliases"),
			siteResource.getString("label.ip/ports"), viewFont,
			new String[]{},
			new String[]{}, 0);
		// Both columns start empty, and initValues fills them.
		add(listsp);

		//
		//	document roots
		//
		Container subPanel = new SwsInsetPanel();
		subPanel.setLayout(new SwsFieldLayout());
		label = new Label(
			siteResource.getString("label.site path"), Label.LEFT);
		label.setFont(viewFont);
		subPanel.add("Label", label);
		// Column widths come from the site bundle as Integer objects, so those entries must be
		// Integers or the cast fails.
		subPanel.add("Field", sitePath = new TextArea("",
			1, ((Integer) siteResource.getObject(
			"length.site path")).intValue(),
			TextArea.SCROLLBARS_HORIZONTAL_ONLY));
		// The site path, config file, owner user and owner group are display-only. getValues
		// returns their loaded values, not the widget text.
		sitePath.setEditable(false);

		label = new Label(
			siteResource.getString("label.site config file"), Label.LEFT);
		label.setFont(viewFont);
		subPanel.add("Label", label);
		subPanel.add("Field", siteConfig = new TextField("",
			((Integer) siteResource.getObject(
			"length.site config file")).intValue()));
		siteConfig.setEditable(false);

		label = new Label(
			siteResource.getString("label.site owner user"), Label.LEFT);
		label.setFont(viewFont);
		subPanel.add("Label", label);
		subPanel.add("Field", ownerUser = new TextField("", 15));
		ownerUser.setEditable(false);

		label = new Label(
			siteResource.getString("label.site owner group"), Label.LEFT);
		label.setFont(viewFont);
		subPanel.add("Label", label);
		subPanel.add("Field", ownerGroup = new TextField("", 15));
		ownerGroup.setEditable(false);

		label = new Label(
			siteResource.getString("label.doc root"), Label.LEFT);
		label.setFont(viewFont);
		subPanel.add("Label", label);
		subPanel.add("Field",
			docRoot = new TextArea("", 1,
			((Integer) siteResource.getObject(
			"length.doc root")).intValue(),
			TextArea.SCROLLBARS_HORIZONTAL_ONLY));
		docRoot.addKeyListener(new OneLineTextAreaListener());
		add(subPanel);
	}

	/**
	 * Each label setter invalidates its label so that idp.validate() in setIdentity sizes it again
	 * for the new text.
	 */
	public void setServerStatus(String status) {
		serverStatus.setText(status);
		serverStatus.invalidate();
	}
	public void setServerName(String name) {
		serverName.setText(name);
		serverName.invalidate();
	}
	public void setSiteEnabled(String enable) {
		siteEnabled.setText(enable);
		siteEnabled.invalidate();
	}
	public void setSiteName(String name) {
		siteName.setText(name);
		siteName.invalidate();
	}
	public void setSitePath(String path) {
		sitePath.setText(path);
	}
	public void setSiteConfig(String config) {
		siteConfig.setText(config);
	}
	public void setDocRoot(String path) {
		docRoot.setText(path);
	}
	public String getDocRoot() {
		return docRoot.getText();
	}
	public void setOwnerUser(String name) {
		ownerUser.setText(name);
	}
	public void setOwnerGroup(String name) {
		ownerGroup.setText(name);
	}

	/**
	 * The alias and conn_end_points strings are split into vectors with
	 * AdmProtocolData.STRLISTDELIMS. A missing key is split as an empty string.
	 */
	public void initValues(Hashtable ht) throws InvalidDataException {
		// The listener stays detached while the fields are filled. It returns only through
		// setChanged(false).
		listen(false);

		String token;
		setIdentity(ht);

		token = (String) ht.get("alias");
		Vector aliasList = Util.breakTokensToVector((token == null) ?
			"" : token, AdmProtocolData.STRLISTDELIMS);

		token = (String) ht.get("conn_end_points");
		Vector endPtList = Util.breakTokensToVector((token == null) ?
			"" : token, AdmProtocolData.STRLISTDELIMS);

		listsp.replaceDualListItems(aliasList, endPtList);

		token = (String) ht.get("site_path");
		setSitePath((token == null) ? "" : token);

		token = (String) ht.get("site_config");
		setSiteConfig((token == null) ? "" : token);

		token = (String) ht.get("doc_root");
		setDocRoot((token == null) ? "" : token);

		token = (String) ht.get("owner_user");
		setOwnerUser((token == null) ? "" : token);

		token = (String) ht.get("owner_group");
		setOwnerGroup((token == null) ? "" : token);

		super.initValues(ht);
	}

	/**
	 * Clearing the flag re-attaches the docRoot listener, so the next edit is recorded again.
	 */
	public synchronized void setChanged(boolean flag) {
		super.setChanged(flag);
		if (!flag)
			listen(true);
	}

	private synchronized void listen(boolean on) {
		if (on) {
			docRoot.addKeyListener(this);
		} else {
			docRoot.removeKeyListener(this);
		}
	}

	// KeyListener methods
	public void keyPressed(KeyEvent e) { }
	public void keyReleased(KeyEvent e) { }
	/**
	 * Only the first keystroke counts. It records doc_root and removes the listener until
	 * setChanged(false).
	 */
	public void keyTyped(KeyEvent e) {
		if (e.getSource() == docRoot) {
			setChanged(true);
			changeRecords.put("doc_root", "");
			docRoot.removeKeyListener(this);
		}
	}

	/**
	 * originData is inherited and only read here. A key absent from it is returned as an empty
	 * string, so the result always holds all eleven keys.
	 */
	public Hashtable getValues() {
		Hashtable ht = new Hashtable();
		String token;

		//
		// All fields except the doc root are returned as they
		// were in the originally retrieved data.
		//
		token = (String) originData.get("is_running");
		ht.put("is_running", (token == null) ? "" : token);

		token = (String) originData.get("server_name");
		ht.put("server_name", (token == null) ? "" : token);

		token = (String) originData.get("site_enable");
		ht.put("site_enable", (token == null) ? "" : token);

		token = (String) originData.get("hostname");
		ht.put("hostname", (token == null) ? "" : token);

		token = (String) originData.get("site_path");
		ht.put("site_path", (token == null) ? "" : token);

		token = (String) originData.get("site_config");
		ht.put("site_config", (token == null) ? "" : token);

		token = (String) originData.get("owner_user");
		ht.put("owner_user", (token == null) ? "" : token);

		token = (String) originData.get("owner_group");
		ht.put("owner_group", (token == null) ? "" : token);

		token = (String) originData.get("alias");
		ht.put("alias", (token == null) ? "" : token);

		token = (String) originData.get("conn_end_points");
		ht.put("conn_end_points", (token == null) ? "" : token);

		// doc_root is the only value taken from the form, and it is returned exactly as typed.
		ht.put("doc_root", getDocRoot());

		return ht;
	}

	// Shows the read-only identity fields
	public void setIdentity(Hashtable ht) {
		String token;
		// is_running is matched against ServerProperties.STATUSVALUES, with
		// ServerProperties.UNKNOWN as the fallback. site_enable likewise falls back to the first
		// UPYESNOVALUES entry.
		setServerStatus(Util.parseString(
			(String) ht.get("is_running"), ServerProperties.UNKNOWN,
			ServerProperties.STATUSVALUES));

		token = (String) ht.get("server_name");
		setServerName((token == null) ? "" : token);

		setSiteEnabled(Util.parseString(
			(String) ht.get("site_enable"),
			UiProperties.UPYESNOVALUES[0], UiProperties.UPYESNOVALUES));

		// hostname has three cases. An absent key gives a blank label, an empty value gives the
		// localized "<default site>" text, and a name such as "docs" is shown unchanged.
		token = (String) ht.get("hostname");
		if (token == null)
			setSiteName("");
		else if (token.equals(""))
			setSiteName(UiProperties.uiResource.
				getString("<default site>"));
		else
			setSiteName(token);

		// Lays out the identity panel again after the setters invalidated their labels, so each
		// label is sized for its new text.
		idp.validate();
	}

	private Label serverStatus;
	private Label serverName;
	private Label siteEnabled;
	private Label siteName;
	private TextArea sitePath;
	private TextField siteConfig;
	private TextField ownerUser;
	private TextField ownerGroup;
	private TextArea docRoot;
	/**
	 * The list is filled but never read back, since getValues uses originData for alias and
	 * conn_end_points.
	 */
	private DualListPanel listsp;
	private Panel idp;
	/**
	 * This initializer runs before the constructor body, which reads labels and column widths from
	 * it.
	 */
	private ResourceBundle siteResource = SiteProperties.siteResource;
}
