/*
 * Dialog for adding or editing one servlet row of a ServletsData table. initValues splits a row
 * into name, code, codebase, argument list and load mode, and getValues rebuilds a Hashtable keyed
 * by ServletsData constants from the fields. Arguments are kept as "param, separator, value"
 * strings in an AWT List, changed with Add and Delete, and returned joined by commas. checkInput
 * requires a name and code and puts a catalog message in the bottom label otherwise. When reload
 * is true, only the argument controls remain editable.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ServletsData;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.OneLineTextAreaListener;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The ServletDialog presents the administrator with a dialog box for
 * entering servlets data one servlet at a time.
 **/
/**
* ServletDialog allows the administrator to enter an servlet.
**/
public class ServletDialog
	extends TableWorkDialog
	implements ActionListener {

	private MessageCatalog msgCatalog;

	private UiProperties uiProperties;

	private ResourceBundle servletResource;

	private Hashtable changeRecords = new	Hashtable();
	/**
	 * Row given to initValues; null means a new servlet is being entered.
	 */
	private Vector originValues; // Vector of Object

	private Label message;

	private TextField name;
	private TextField code;
	private TextField param;
	private TextField value;
	private TextArea  codebase;
	private List paramList;

	private ServletsData dataModel;

	private Button buttonAdd;
	private Button buttonDel;

	/**
	 * Loaded state read from the row and returned unchanged by getValues for an existing servlet.
	 */
	private Boolean servletLoaded;

	private Checkbox atStartup;
	private Checkbox onRequest;

	private boolean reload = false;
	private DialogClient owner;

	/**
	 * Constructor.
	 * Layouts and labels out the components in the dialog.
	 * @param title the dialog title
	 * @param labelFont a java.awt.Font which defines the display font
	 **/
	public ServletDialog(Frame f, DialogClient owner,
										String title,
										Font labelFont,
										ServletsData dataModel,
										boolean reload) {
		super(f, owner, title, true);
		this.owner = owner;
		this.dataModel = dataModel;
		this.reload = reload;
		SwsLocale swsLocale = dataModel.getSwsLocale();
		msgCatalog = swsLocale.getMessageCatalog();
		uiProperties = swsLocale.getUiProperties();
		servletResource = swsLocale.getServletProperties().getServletResource();

		Panel p, controls;
		Label label;

		SwsInsetPanel panel = new SwsInsetPanel();
		panel.setLayout(new SwsColumnLayout());

		p = new Panel();
		p.setLayout(new SwsFieldLayout());

		// Name
		label = new Label(servletResource.getString("label.servlet name"),
						  Label.LEFT);
		label.setFont(labelFont);
		p.add("LabelLeft", label);

		// Field widths are Integer objects in the servlet resource bundle, read through getObject
		// and unboxed.
		p.add("Field", name =
				new TextField("", ((Integer)
                                servletResource.getObject("length.servlet name")).intValue()));
		name.addActionListener(this);

		// Code
		label = new Label(servletResource.getString("label.code"),
						  Label.LEFT);
		label.setFont(labelFont);
		p.add("LabelLeft", label);

		p.add("Field", code = new TextField("",
                                ((Integer) servletResource.getObject("length.code"))
								.intValue()));
		code.addActionListener(this);

		// Codebase
		label = new Label(servletResource.getString("label.codebase"),
						  Label.LEFT);
		label.setFont(labelFont);
		p.add("LabelLeft", label);

		// Codebase is a one-row TextArea with only a horizontal scrollbar.
		p.add("Field", codebase = new TextArea("", 1,
                                ((Integer) servletResource.getObject("length.codebase"))
								.intValue(),
								TextArea.SCROLLBARS_HORIZONTAL_ONLY));
		codebase.addKeyListener(new OneLineTextAreaListener());

		CheckboxGroup cbg;

		//On request
		cbg = new CheckboxGroup();
		// Both checkboxes share one CheckboxGroup, so exactly one is selected; loading on request
		// is the default.
		atStartup = new Checkbox (servletResource.getString("label.load at startup"), cbg, false);
		onRequest = new Checkbox (servletResource.getString("label.load on request"), cbg, true);

		p.add("LabelLeft", atStartup);
		p.add("Field", onRequest);

		panel.add(p);

		controls = new Panel();   /* parameter and value fields */
		GBMakeControls gb = new GBMakeControls(controls);

		GridBagConstraints gbc = gb.gbConstraint;

		// Every parameter control sits in the same grid row.
		gbc.gridy = 1;	/* second row */

		/* param */
		gbc.gridx = 0;
		gbc.anchor = GridBagConstraints.WEST;
		label = new Label(servletResource.getString("label.param"),
											 Label.LEFT);
		label.setFont(labelFont);
		gb.addComponent(label, gbc);
		gbc.gridx++;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		param = gb.makefield("", 10);
		param.addActionListener(this);

		/* value */
		gbc.gridx++;
		gbc.weightx = 0.0;
		gbc.anchor = GridBagConstraints.EAST;
		label = new Label(servletResource.getString("label.value"),
											  Label.LEFT);
		label.setFont(labelFont);
		gb.addComponent(label, gbc);
		// Columns run 0, 1 and 2, then jump to 4 for the value field, leaving column 3 empty.
		gbc.gridx += 2;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		value = gb.makefield("", 10);
		value.addActionListener(this);

		Panel argPanel = new Panel();
		argPanel.setLayout(new SwsFieldLayout(15,5));

		argPanel.add("LabelExtend", controls);
		argPanel.add("FieldEqual", buttonAdd = new Button(uiProperties.AADD));
		buttonAdd.addActionListener(this);

		argPanel.add("LabelExtend", paramList = new List(5));

		argPanel.add("FieldEqual", buttonDel = new Button(uiProperties.ADELETE));
		buttonDel.addActionListener(this);

		label = new Label(servletResource.getString("label.arguments"), Label.LEFT);
		label.setFont(labelFont);

		panel.add(new Box(argPanel, label, Orientation.LEFT));

		panel.add(message = new Label("", Label.LEFT));

		setWorkPanel(panel);

		// On reload the identifying fields and load mode are locked; only the arguments can
		// change.
		if (reload) {
			name.setEditable(false);
			code.setEditable(false);
			codebase.setEditable(false);
			atStartup.setEnabled(false);
			onRequest.setEnabled(false);
		}
	}

	/****************************************************************************/

	public void doLayout() {
		// Focus goes to the name field each time the dialog is laid out.
		name.requestFocus();
		super.doLayout();
	}

	public void setName(String newName) {
		name.setText(newName);
	}

	/**
	 * Text getters trim the field and turn null into an empty string, so the empty checks
	 * elsewhere also catch blank input.
	 */
	public String getName() {
		String result = name.getText();
		return (( result == null ) ? "" : result.trim());
	}

	public void setCode(String newCode) {
		code.setText(newCode);
	}

	public String getCode() {
		String result = code.getText();
		return (( result == null ) ? "" : result.trim());
	}

	public void setCodebase(String newCodebase) {
		codebase.setText(newCodebase);
	}

	public String getCodebase() {
		String result = codebase.getText();
		return (( result == null ) ? "" : result.trim());
	}

	/**
	 * Sets both checkboxes so the group state stays consistent.
	 */
	public void setAtStartup(boolean atStartup) {
		this.atStartup.setState(atStartup);
		this.onRequest.setState(!atStartup);
	}

	public boolean getAtStartup() {
		return this.atStartup.getState();
	}

	public void setParamList(Vector data) {
		SwsUiUtil.replaceListItems(data, paramList);
	}

	public String[] getParamList() {
		return paramList.getItems();
	}

	/**
	 * Fields are cleared first, so a null row leaves an empty form. A row is converted with
	 * rowToObjects and each value is found by mapping its column constant through getColumnsOrder;
	 * arguments are split on SERVLETARGLISTDELIMS.
	 */
	public void initValues( Object values ) {
		originValues = (Vector)values;
		clear();
		if ( values != null ) {
			Vector data = dataModel.rowToObjects((Vector)values);
			int[] order = dataModel.getColumnsOrder();
			servletLoaded = (Boolean)data.elementAt(order[ServletsData.LOADEDCOL]);
			setName((String)data.elementAt(order[ServletsData.NAMECOL]));
			setCode((String)data.elementAt(order[ServletsData.CODECOL]));
			setCodebase((String)data.elementAt(order[ServletsData.CODEBASECOL]));
			setParamList(Util.breakTokensToVector((String)data.elementAt(order[ServletsData.ARGUMENTSCOL]), AdmProtocolData.SERVLETARGLISTDELIMS));
			setAtStartup(((Boolean)data.elementAt(order[ServletsData.LOADINGCOL])).booleanValue());
		}
	}

	public Object getValues() {
		Hashtable result = new Hashtable();
		// A new servlet is always reported as not loaded.
		if (originValues != null ) {
			result.put(ServletsData.LOADED, servletLoaded);
		} else {
			result.put(ServletsData.LOADED, new Boolean(false));
		}
		result.put(ServletsData.NAME, getName());
		result.put(ServletsData.CODE, getCode());
		result.put(ServletsData.CODEBASE, getCodebase());
		// Arguments are joined with ',' into one string.
		result.put(ServletsData.ARGUMENTS, Util.stringsToString(getParamList(), ','));
		result.put(ServletsData.LOADING, new Boolean(getAtStartup()));
		return result;
	}

	public Object getOriginValues() {
		return originValues;
	}

	public void setMessage(String msg) {
		message.setText(msg);
	}

	/**
	 * Name is checked before code, so only the first missing field is reported.
	 */
	public boolean checkInput() {
		if (getName().equals("")) {
			setMessage(msgCatalog.getMessage("Enter servlet name."));
			return false;
		}

		if (getCode().equals("")) {
			setMessage(msgCatalog.getMessage("Enter code."));
			return false;
		}

		return true;
	}

	/**
	 * Resets the load mode to on request and clears the message.
	 */
	public void clear() {
		setName("");
		setCode("");
		setCodebase("");
		setParamList(new Vector());
		setAtStartup(false);
		setMessage("");
	}

	/**
	 * Handles parameter requests from the paramList and buttons
	 **/
	public void actionPerformed(ActionEvent evt) {
		Object target = evt.getSource();

		// Any action clears the previous message.
		setMessage("");

		// Enter in the value field works like Add. For param "a" and value "1", the entry is "a",
		// then KEYVALSEPARATOR, then "1", and both fields are emptied.
		if (target==buttonAdd || target==value) {
			String name = param.getText();
			if (name.equals("")) {
				setMessage(msgCatalog.getMessage("Enter parameter."));
				return;
			}

			String val = value.getText();
			if (val.equals("")) {
				setMessage(msgCatalog.getMessage("Enter value."));
				return;
			}

			paramList.add((name + ServletsData.KEYVALSEPARATOR + val));
			param.setText("");
			value.setText("");
			param.requestFocus();
		} else if (target==buttonDel) {
			/* delete selected items in paramList */
			int[] selected = paramList.getSelectedIndexes();
			// Each removal shifts later items up by one, so the i-th index is reduced by i; for
			// selections 1 and 3, item 1 goes first, then the former item 3, now at index 2.
			for (int i = 0; i < selected.length; i++)
				paramList.remove(selected[i] - i);
		} else if (target == param) {
			// Enter in the param field moves focus to the value field.
			value.requestFocus();
			return;
		} else if (target == name) {
			// Enter in the name field moves on to code only when a name was typed; with an empty
			// name focus stays where it is.
			if (!getName().equals("")) {
				code.requestFocus();
				return;
			}
		} else if (target == code) {
			if (!getCode().equals("")) {
				codebase.requestFocus();
				return;
			}
		}
	}
}
