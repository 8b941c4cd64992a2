/*
 * Builds a dialog for editing one access-control entry: who it applies to and a permission for
 * each of GET, POST, PUT and DELETE. The target is either every entity or an explicit name list
 * kept by a ListMaintainer. The permissions are set one by one, or with a single value for all
 * methods. initValues fills the controls from a table row of the AclTableData model, checkInput
 * validates the edited form, and getValues packs the state into an AclPermissionData.
 * itemStateChanged keeps the enabled state of the list panel and the permission choices consistent
 * with the two selectors, and messages reach the on-screen label through a MessageKeeper observer.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.util.SwsContext;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.ListMaintainer;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AclMethod;
import com.sun.sws.admin.data.AclPermissionData;
import com.sun.sws.admin.data.AclTableData;
import com.sun.sws.util.MessageCatalog;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.ispadmin.gui.util.Separator;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.MessageKeeper;
import com.sun.sws.util.gui.MessageLabel;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsSectionsPanel;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class provides a dialog to add a list of entries together with
 * the method permissions.
 *
 */
public class AccessControlDialog extends TableWorkDialog
				 implements ItemListener
{
    private ResourceBundle aclResource;
    private Collator       collator;
    private MessageCatalog msgCatalog;
    private AclProperties  aclProperties;

    private MessageKeeper msgKeeper;
    private MessageLabel  messageLabel;
    /**
     * Labels shared by all five permission choices; a choice's selected index is the permission
     * value passed in and out of this dialog, so the order of this array defines the numbering.
     */
    private String[] choices;

    private DialogClient owner;

    // permission panel
    private Choice allPerm, getPerm, postPerm, putPerm, deletePerm;
    private Checkbox ckAll, ckList, ckAllMethod;
    private CheckboxGroup ckgroup;
    /**
     * Edits the names used when the entry targets a list rather than all entities; its widgets
     * live in listp.
     */
    private ListMaintainer nameList;
    private Panel listp;

    private AclTableData dataModel;

    /**
     * Row passed to the last initValues call, kept as given and handed back by getOriginValues.
     */
    private Vector originValues;	/* original Vector values */
    private String entity;

    /**
     * This constructor invoked for creating a dialog to add or modify an permission
     * to the panel.
     *
     * @param f the owner frame
     * @param owner the dialog client
     * @param entity the entity title of the list
     * @param title the dialog title
     * @param labelFont the label font
     * @param dataModel the data model of the table
     */
    public AccessControlDialog(Frame f,
			       DialogClient owner,
			       String entity,
			       String title,
			       Font labelFont,
			       AclTableData dataModel)
    {

        super(f, owner, title, true);

        this.owner = owner;
	this.dataModel = dataModel;
        this.entity = entity;
	SwsLocale swsLocale = dataModel.getSwsLocale();
	aclProperties = swsLocale.getAclProperties();
	aclResource = aclProperties.getAclResource();
	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	choices = aclProperties.PERMISSIONCHOICES;

	// Two sections are stacked in this panel, the entity selector and the rights grid; it becomes
	// the dialog's work panel at the end of the constructor.
	SwsSectionsPanel sp = new SwsSectionsPanel(labelFont,SwsContext.getColorProperty("subtitleForeground"), SwsContext.getColorProperty("subtitleBackground"));

	msgKeeper   = new MessageKeeper();
	messageLabel = new MessageLabel("",Label.LEFT);
	// Registering the label as observer means setMessage only needs to update the keeper for the
	// text to appear.
	msgKeeper.addObserver(messageLabel);

	char dot[] = { '|' };
	SwsInsetPanel all_list = new SwsInsetPanel();
	all_list.setLayout(new SwsColumnLayout(Orientation.LEFT));
	ckgroup = new CheckboxGroup();
	// All starts selected here, but clear switches the group to List.
	ckAll = new Checkbox(aclResource.getString("label.all"), ckgroup, true);
	ckAll.addItemListener(this);
	ckList= new Checkbox(aclResource.getString("label.list"),ckgroup, false);
	ckList.addItemListener(this);
	all_list.add(ckAll);

	Panel field = new Panel();
	field.setLayout(new SwsFieldLayout());
	field.add("LeftLabelTop", ckList);
	listp = new Panel();
	nameList = new ListMaintainer(listp, entity, dot, msgKeeper, swsLocale);
	field.add("LabelLeftTop", ckList);
	field.add("Field", new EtchedBorder(listp, 2, 3));
	all_list.add(field);

	sp.addSection(entity,all_list);

	SwsInsetPanel tabper = new SwsInsetPanel();
	GBMakeControls controls = new GBMakeControls(tabper);
	// gbc is the builder's shared constraints object, so every field set below carries over to
	// later cells until changed again; this is why weight, anchor and insets are reset on each
	// cell.
	GridBagConstraints gbc = controls.getConstraints();

	// first line
	gbc.fill = GridBagConstraints.NONE;
	gbc.gridy = 0;
	gbc.gridx = 0;
	gbc.gridwidth = 1;

	controls.makelabel("", Label.LEFT);

	gbc.gridx	= 1;
	gbc.gridwidth	= 2;
	gbc.anchor = GridBagConstraints.WEST;
	ckAllMethod	= controls.makecheckbox(aclResource.getString("label.all method"), false);
	ckAllMethod.addItemListener(this);

	gbc.gridx	= 3;
	gbc.gridwidth	= 1;
	allPerm		= controls.makechoice();
	SwsUiUtil.composeChoice(allPerm, choices);

	// 2nd line
	gbc.gridy++;
	gbc.gridx = 0;
	gbc.gridwidth = 1;
	controls.makelabel("", Label.LEFT);

	gbc.gridx = 1;
	gbc.gridwidth = 3;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	// The separator spans columns 1 to 3 under the all-method row.
	controls.addComponent(new Separator(), gbc);

	// 3rd line
	gbc.gridy++;
	gbc.gridx = 0;
	gbc.gridwidth = 1;
	// Rows three and four form a two-pair grid: a method label in column 0 or 2 and its choice in
	// column 1 or 3; the choices get weight 1.0 so extra width goes to them.
	gbc.insets.right = 5;
	gbc.anchor = GridBagConstraints.EAST;
	controls.makelabel(aclProperties.GET, Label.RIGHT);

	gbc.gridx = 1;
	gbc.weightx = 1.0; gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets.left = 0;
	getPerm		= controls.makechoice();
	SwsUiUtil.composeChoice(getPerm, choices);

	gbc.gridx = 2;
	gbc.weightx = 0.0; gbc.weighty = 0.0;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.insets.left = 10;
	controls.makelabel(aclProperties.PUT, Label.RIGHT);

	gbc.gridx = 3;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.weightx = 1.0; gbc.weighty = 1.0;
	gbc.insets.left = 0;
	putPerm		= controls.makechoice();
	SwsUiUtil.composeChoice(putPerm, choices);

	// 4th line
	gbc.gridy++;
	gbc.gridx = 0;
	gbc.gridwidth = 1;
	gbc.weightx = 0.0; gbc.weighty = 0.0;
	gbc.anchor = GridBagConstraints.EAST;
	controls.makelabel(aclProperties.POST, Label.RIGHT);

	gbc.gridx = 1;
	gbc.weightx = 1.0; gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets.left = 0;
	postPerm		= controls.makechoice();
	SwsUiUtil.composeChoice(postPerm, choices);

	gbc.gridx = 2;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.insets.left = 10;
	controls.makelabel(aclProperties.DELETE, Label.RIGHT);

	gbc.gridx = 3;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.weightx = 1.0; gbc.weighty = 1.0;
	gbc.insets.left = 0;
	deletePerm		= controls.makechoice();
	SwsUiUtil.composeChoice(deletePerm, choices);

	gbc.weightx = 0.0; gbc.weighty = 0.0;
	gbc.gridx   = 0;
	gbc.gridy++;
	controls.makelabel("", Label.LEFT);
	gbc.gridy++;
	gbc.gridwidth = 4;
	gbc.fill = GridBagConstraints.BOTH;
	// The message label spans all four columns at the bottom; the empty label one row above serves
	// as spacing.
	controls.addComponent(messageLabel, gbc);

	sp.addSection(aclResource.getString("label.rights"),tabper);
	setWorkPanel(sp);
     }


    public boolean isAll()
    {
      // True when the All radio of the group is selected; List is the only other member.
      if (ckgroup.getSelectedCheckbox() == ckAll)
	return true;
      return false;
    }

    public void setAll(boolean b)
    {
      ckAll.setState(b);
      // Setting state by code does not fire AWT item listeners, so an event is synthesized to run
      // the same clearing and enabling logic as a user click.
      itemStateChanged(new ItemEvent(ckAll, ItemEvent.ITEM_STATE_CHANGED, new Boolean(true), ItemEvent.SELECTED));
    }

    public String[] getList()
    {
      return nameList.getListItems();
    }

    public int getAllPerm()
    {
      return allPerm.getSelectedIndex();
    }

    public void setAllPerm(int n)
    {
      allPerm.select(n);
    }


   public int getGetPerm()
    {
      return getPerm.getSelectedIndex();
    }

   public void setGetPerm(int n)
    {
      getPerm.select(n);
    }

   public int getPostPerm()
    {
      return postPerm.getSelectedIndex();
    }

   public void setPostPerm(int n)
    {
      postPerm.select(n);
    }

   public int getPutPerm()
    {
      return putPerm.getSelectedIndex();
    }

   public void setPutPerm(int n)
    {
      putPerm.select(n);
    }

   public int getDeletePerm()
    {
      return deletePerm.getSelectedIndex();
    }

   public void setDeletePerm(int n)
    {
      deletePerm.select(n);
    }

   public void setList(Vector items)
    {
      nameList.setListItems(items);
    }

   public void setList(String[] s)
    {
      nameList.setListItems(s);
    }

   public boolean isAllMethod()
    {
      return ckAllMethod.getState();
    }

    /* Returns the contents of this dialog as an AclPermissionData */
    public Object getValues()
    {
      // Per-method permissions are always filled: with all-method on, the single allPerm index is
      // copied into GET, POST, PUT and DELETE, e.g. index 2 gives 2 for each.
      AclPermissionData values = new AclPermissionData(aclProperties);

      values.setAllMethod(isAllMethod());
      if (isAllMethod())
	{
	  int all = getAllPerm();
	  values.setPermission(AclMethod.GET, all);
	  values.setPermission(AclMethod.POST, all);
	  values.setPermission(AclMethod.PUT, all);
	  values.setPermission(AclMethod.DELETE, all);
	} else {
	  values.setPermission(AclMethod.GET, getGetPerm());
	  values.setPermission(AclMethod.POST, getPostPerm());
	  values.setPermission(AclMethod.PUT, getPutPerm());
	  values.setPermission(AclMethod.DELETE, getDeletePerm());
	}

      // The name list is set only in list mode; in all mode it stays at the AclPermissionData
      // default.
      values.setAll(isAll());
      if (!isAll())
	values.setList(getList());
      return values;
    }


    public void initValues(Object values)
    {
        // The cast requires a Vector row or null; the form is reset before reading, so a null row
        // leaves clear's defaults.
        originValues = (Vector)values;

	clear();
        if (values == null)
            return;
	// The model's column order maps the logical read sequence (name, all-method permission, then
	// GET, POST, PUT, DELETE) to positions in the converted row; index walks that sequence.
	Vector v = dataModel.rowToObjects((Vector)values);

	/* local variables */
	String name;
	int perm, iallperm;
	int[] order =  dataModel.getColumnsOrder();
	int index = 0;

	/* All or List*/
	name = (String)v.elementAt(order[index++]);
	// An all-entity name switches to All mode; any other name becomes a one-element list, so
	// editing a row starts with at most one name.
	if (dataModel.isAll(name))
	  setAll(true);
	else
          setList(new String[]{ name });

	/* All Method ? */
	iallperm = ((Integer)v.elementAt(order[index++])).intValue();
	// The NONE marker means no shared permission, so the four per-method columns are read;
	// otherwise those columns are skipped and only the shared value is shown, with the individual
	// choices disabled.
	if ( iallperm == dataModel.NONE.intValue())
	  {
	    setGetPerm(((Integer)v.elementAt(order[index++])).intValue());
	    setPostPerm(((Integer)v.elementAt(order[index++])).intValue());
	    setPutPerm(((Integer)v.elementAt(order[index++])).intValue());
	    setDeletePerm(((Integer)v.elementAt(order[index++])).intValue());
	    ckAllMethod.setState(false);
	    allPerm.setEnabled(false);
	  } else {
	    allPerm.setEnabled(true);
	    ckAllMethod.setState(true);
	    setAllPerm(iallperm);

	    getPerm.setEnabled(false);
	    postPerm.setEnabled(false);
	    putPerm.setEnabled(false);
	    deletePerm.setEnabled(false);
	  }
    }

    public void itemStateChanged(ItemEvent e)
    {
	Object obj = e.getSource();

	/* for Entity and List */
	if ((obj == ckAll) || (obj == ckList))
	  {
	    // The branch is decided by the group's current selection rather than the event source, so
	    // an event from either radio lands in the same state. Choosing All empties the name list
	    // and disables its panel.
	    if (ckgroup.getSelectedCheckbox() == ckAll)
	    {
	      nameList.clear();
	      listp.setEnabled(false);
	    }
	    else
              listp.setEnabled(true);
	    return ;
	  }

	if (obj == ckAllMethod)
	  {
	    // The shared choice and the per-method choices are mutually exclusive: exactly one side
	    // stays enabled.
	    boolean b = isAllMethod();
	    allPerm.setEnabled(b);
	    getPerm.setEnabled(! b);
	    postPerm.setEnabled(! b);
	    putPerm.setEnabled(! b);
	    deletePerm.setEnabled(! b);
	    return ;
	  }
    }

    public void clear()
    {
       /* All or List*/
      ckList.setState(true);

      /* All Method ? */
      ckAllMethod.setState(false);
      allPerm.select(0);
      allPerm.setEnabled(false);

      getPerm.setEnabled(true);
      postPerm.setEnabled(true);
      putPerm.setEnabled(true);
      deletePerm.setEnabled(true);

      getPerm.select(0);
      postPerm.select(0);
      putPerm.select(0);
      deletePerm.select(0);

      // Leaves an empty list, so checkInput rejects the form until a name is added or All is
      // chosen.
      nameList.clear();
      listp.setEnabled(true);
    }

   /**
     * Returns original values.
     * @return an Object.
     */
    public Object getOriginValues()
    {
        return originValues;
    }

    public void setMessage(String msg)
    {
        msgKeeper.setMessage(msg);
    }

    /**
     * Checks the user input.
     * User inputs are retrieved by <code>getValues</code> method.
     * @return true if inputs are OK, false otherwise
     */
    public boolean checkInput()
    {
      // Only list mode needs names; with an empty list the message is shown and false is returned.
      if ((! isAll()) && (getList().length == 0))
	{
	  setMessage(msgCatalog.getFormattedMessage("Please add {0}.", entity));
	  return false;
	}
      return true;
    }


}
