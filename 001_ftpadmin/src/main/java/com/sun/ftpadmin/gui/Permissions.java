/*
 * Builds an AWT form for FTP permission settings: three checkbox rows (real, anonymous and guest
 * users) over the same five permission labels, a valid-file-character field, an invalid-file-name
 * message area, and a row of action buttons. PermissionsForm lays everything out in a single
 * GridBagLayout column and attaches two mouse listeners to its buttons. FileListener fills or
 * empties the two text inputs. On Save, PermissionsListener turns each group's selected indexes
 * into five booleans per user kind and copies both text values, printing them to standard output.
 * Both listeners keep a reference to the form and read its fields only when a click arrives.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.ButtonPanel;
import com.sun.ispadmin.gui.util.Etching;
import com.sun.ispadmin.gui.util.Separator;

import java.awt.Button;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;

public  class Permissions extends java.awt.Panel
{

    
    /**
     * The form itself. Permissions only wraps it, and the listeners reach its package-visible
     * fields directly.
     */
    static class PermissionsForm extends java.awt.Panel
    {
	public PermissionsForm(Permissions permissionsPanel)
	{
	    // Creating the listeners before the buttons exist works because each listener only stores
	    // the form reference and looks up the buttons when a click arrives.
	    PermissionsListener listener = new PermissionsListener(this);
	    FileListener filelistener = new FileListener(this);
	    this.permissionsPanel = permissionsPanel;
	    // The order of these labels sets the checkbox indexes: chmod is 0 and umask is 4. The Save
	    // handler's switch relies on that order.
	    permissions_labels = new String[] {
		"chmod",
		"delete",
		"overwrite",
		"rename",
		"umask"
		    };
	    ValidFileChar = new TextField(15);
	    // These two defaults are what the Default buttons beside each input put back.
	    Def_ValidFileChar = new String("%");
	    lbl_ValidFileChar = new Label(" Valid File Name Character");
	    InvalidFileNameMsg = new TextArea("", 5, 30,TextArea.SCROLLBARS_VERTICAL_ONLY);
	    Def_InvalidFileChar = new String("File name not allowed, contains invalid characters");
	    lbl_InvalidFileNameMsg = new Label("Invalid File Name Message");
	    title = new Label("Permissions");
	    Default_valid = new Button("Default");
	    Clear_valid = new Button("Clear");
	    Default_invalid = new Button("Default");
	    Clear_invalid = new Button("Clear");
	    Default = new Button("Default");
	    Save = new Button("Save");
	    Clear = new Button("Clear");
	    Cancel = new Button("Cancel");
	    FTPHelp = new Button("Help");
	    sepin1 = new Separator(Etching.IN);
	    sepin2 = new Separator(Etching.IN);
	    sepin3 = new Separator(Etching.IN);
		
	    GridBagLayout gbl = new GridBagLayout();
	    GridBagConstraints gbc = new GridBagConstraints();
	    setLayout(gbl);


	    // Each component added with gridwidth REMAINDER ends its own row, so the order of the add
	    // calls sets the vertical order of the form.
	    title.setFont(new Font("Times-Roman", Font.BOLD, 16));
	    gbc.anchor = GridBagConstraints.NORTH;
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbl.setConstraints(title, gbc);
	    add(title);

	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.fill     = GridBagConstraints.HORIZONTAL;
	    gbc.insets = new Insets(5,0,5,0);
	    gbl.setConstraints(sepin1, gbc);
	    add(sepin1);
		

	    // All three groups are built from the same label array, so an index means the same
	    // permission in each group.
	    RealUserGroup = JCCheckbox.makeGroup(permissions_labels, null, false);
	    RealUserGroup.setTitle("Real User :") ;
	    RealUserGroup.setOrientation(0);
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    // Fill is NONE, so the checkbox rows keep their natural width. gbc stays unchanged through
	    // the next two groups, so they share these settings.
	    gbc.fill     = GridBagConstraints.NONE;
	    gbc.insets = new Insets(5,0,5,0);
	    gbl.setConstraints(RealUserGroup, gbc);
	    add(RealUserGroup);

	    AnonUserGroup = JCCheckbox.makeGroup(permissions_labels, null, false);
	    AnonUserGroup.setTitle("Anon User :") ;
	    AnonUserGroup.setOrientation(0);
	    gbl.setConstraints(AnonUserGroup, gbc);
	    add(AnonUserGroup);


	    GuestUserGroup = JCCheckbox.makeGroup(permissions_labels, null, false);
	    GuestUserGroup.setTitle("Guest User :") ;
	    GuestUserGroup.setOrientation(0);
	    gbl.setConstraints(GuestUserGroup, gbc);
	    add(GuestUserGroup);
		
		

	    gbl.setConstraints(lbl_ValidFileChar, gbc);
	    add(lbl_ValidFileChar);		
		
	    gbl.setConstraints(ValidFileChar, gbc);
	    add(ValidFileChar);

	    ButtonPanel filebuttonpanel = new ButtonPanel();
	    filebuttonpanel.add(Default_valid);
	    filebuttonpanel.add(Clear_valid);
	
	    Default_valid.addMouseListener(filelistener);
	    Clear_valid.addMouseListener(filelistener);

	    // Fill HORIZONTAL and anchor SOUTH stay set on gbc after this line. The separator, label
	    // and text area added next are therefore stretched the same way.
	    gbc.fill     = GridBagConstraints.HORIZONTAL;
	    gbc.anchor = GridBagConstraints.SOUTH;
	    gbl.setConstraints(filebuttonpanel, gbc);
	    add(filebuttonpanel);

	    gbl.setConstraints(sepin2, gbc);
	    add(sepin2);


	    gbl.setConstraints(lbl_InvalidFileNameMsg, gbc);
	    add(lbl_InvalidFileNameMsg);

	    gbl.setConstraints(InvalidFileNameMsg, gbc);
	    add(InvalidFileNameMsg);

	    ButtonPanel invalidbuttonpanel=new ButtonPanel();
	    invalidbuttonpanel.add(Default_invalid);
	    invalidbuttonpanel.add(Clear_invalid);

	    Default_invalid.addMouseListener(filelistener);
	    Clear_invalid.addMouseListener(filelistener);

	    gbc.fill     = GridBagConstraints.HORIZONTAL;
	    gbc.anchor = GridBagConstraints.SOUTH;
	    gbl.setConstraints(invalidbuttonpanel, gbc);
	    add(invalidbuttonpanel);

	    gbl.setConstraints(sepin3, gbc);
	    add(sepin3);

	    ButtonPanel buttonpanel = new ButtonPanel();
	    buttonpanel.add(Save);
	    buttonpanel.add(Default);
	    buttonpanel.add(Clear);
	    buttonpanel.add(Cancel);
	    buttonpanel.add(FTPHelp);

	    Save.addMouseListener(listener);
	    Default.addMouseListener(listener);
	    Clear.addMouseListener(listener);
	    Cancel.addMouseListener(listener);
	    FTPHelp.addMouseListener(listener);

	    // These settings are reset explicitly so the main button row gets the same fill, anchor,
	    // width and 5-pixel vertical insets, whatever was set before.
	    gbc.fill     = GridBagConstraints.HORIZONTAL;
	    gbc.anchor = GridBagConstraints.SOUTH;
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.insets = new Insets(5,0,5,0);
	    gbl.setConstraints(buttonpanel, gbc);
	    add(buttonpanel);

	
	}
	private Permissions permissionsPanel;
	String[] permissions_labels;
	TextField ValidFileChar;
	String Def_ValidFileChar;
	Label lbl_ValidFileChar;
	TextArea InvalidFileNameMsg;
	String Def_InvalidFileChar;
	Label lbl_InvalidFileNameMsg;
	Label title;

	JCCheckboxGroup RealUserGroup;
	JCCheckboxGroup AnonUserGroup;
	JCCheckboxGroup GuestUserGroup;
	Button Default_valid;
	Button Clear_valid;
	Button Default_invalid;
	Button Clear_invalid;
	Button Default;
	Button Save;
	Button Clear;
	Button Cancel;
	Button FTPHelp;
	Separator sepin1;
	Separator sepin2;
	Separator sepin3;
	/**
	 * Static nested class, so it has no implicit outer instance and needs the form passed in. It
	 * handles only the four Default/Clear buttons of the two text inputs.
	 */
	static class FileListener extends MouseAdapter
	{
	    public void mouseClicked(MouseEvent event)
	    {
		Object source = event.getSource();
		// The checks are separate ifs, but a click comes from exactly one button, so at most one
		// branch runs.
		if (source == form.Default_valid) {
		    form.ValidFileChar.setText(form.Def_ValidFileChar);
		}
		if (source == form.Clear_valid) {
		    form.ValidFileChar.setText("");
		}
		if (source == form.Default_invalid) {
		    form.InvalidFileNameMsg.setText(form.Def_InvalidFileChar);
		}
		if (source == form.Clear_invalid) {
		    form.InvalidFileNameMsg.setText("");
		}
	    }
	
	    FileListener(PermissionsForm fp) {
		form = fp;
	    }
	    private PermissionsForm form;
	}


	/**
	 * Holds the last saved values in its own fields. They are overwritten on every Save click and
	 * are not sent anywhere by the code here.
	 */
	static class PermissionsListener extends MouseAdapter  
	{
	    public void mouseClicked(MouseEvent event)
	    {
		Object source = event.getSource();
		if (source == form.Save) {
		    sel = form.RealUserGroup.getSelectedIndexes();
		    // All five flags are reset before the loop, so a box unchecked since the previous Save
		    // does not keep its old true value. For example, selected indexes {0, 3} leave only
		    // RU_chmod and RU_rename true.
		    RU_chmod = RU_delete = RU_overwrite = RU_rename = RU_umask = false;
		    // If the group reports no selection as null, the loop is skipped and all five flags
		    // stay false.
		    if (sel != null)
			{
			    for (i = 0; i<sel.length; i++) {
				switch (sel[i]) {
				case 0:
				    RU_chmod = true;  break;
				case 1:
				    RU_delete = true;  break;
				case 2:
				    RU_overwrite = true;  break;
				case 3:
				    RU_rename = true;  break;
				case 4:
				    RU_umask = true;  break;
				// Indexes above 4 do not match a label and are ignored.
				default:
				    break;
				}
			    }
			}

		    // Same mapping as for real users, applied to the anonymous group.
		    sel1 = form.AnonUserGroup.getSelectedIndexes();
		    AU_chmod = AU_delete = AU_overwrite = AU_rename = AU_umask = false;
		    if (sel1 != null) {
			for (i = 0; i < sel1.length; i++) {
			    switch (sel1[i]) {
			    case 0:
				AU_chmod = true; break;
			    case 1:
				AU_delete = true; break;

			    case 2:
				AU_overwrite = true;break;
			    case 3:
				AU_rename = true; break;
			    case 4: 
				AU_umask = true; break;
			    default:
				break;
			    }
			}
		    }

		    // Same mapping again, for the guest group.
		    sel2 = form.GuestUserGroup.getSelectedIndexes();
		    GU_chmod = GU_delete = GU_overwrite = GU_rename = GU_umask = false;
		    if (sel2 != null) {
			for (i = 0; i < sel2.length; i++) {
			    switch (sel2[i]) {
			    case 0:
				GU_chmod = true; break;
			    case 1:
				GU_delete = true; break;
			    case 2:
				GU_overwrite = true; break;
			    case 3:
				GU_rename = true;break;
			    case 4:
				GU_umask = true; break;
			    default:
				break;
			    }
			}
		    }
		    System.out.println(RU_chmod +" "+ RU_delete +" "+ RU_overwrite +" "+ RU_rename +" "+ RU_umask);
		    // Copies the current text so later edits in the form do not change the saved values.
		    ValidFileCharValue = new String(form.ValidFileChar.getText());
		    InvalidFileNameMsgValue = new String(form.InvalidFileNameMsg.getText());
		    System.out.println(ValidFileCharValue + InvalidFileNameMsgValue);
		}
		// The remaining buttons only log to standard output.
		if (source == form.Default) {
		    System.out.println( " Default button clicked");
		}
		if (source == form.Cancel) {
		    System.out.println( " Cancel button clicked");
		}
		if (source == form.Clear) {
		    System.out.println( " Clear button clicked");
		}
		if (source == form.FTPHelp) {
		    System.out.println( " Help button clicked");
		}
	    }
		
	    PermissionsListener(PermissionsForm fp) {
		form = fp;
	    }
	    int TimeZoneSel;	
	    int IdleTimeOutValue;
	    int LogFailuresValue;
	    int MaxUsersValue;
	    String ValidFileCharValue;
	    String InvalidFileNameMsgValue;
	    boolean RU_chmod;
	    boolean RU_delete;
	    boolean RU_overwrite;
	    boolean RU_rename;
	    boolean RU_umask;
	    boolean AU_chmod;
	    boolean AU_delete;
	    boolean AU_overwrite;
	    boolean AU_rename;
	    boolean AU_umask;
	    boolean GU_chmod;
	    boolean GU_delete;
	    boolean GU_overwrite;
	    boolean GU_rename;
	    boolean GU_umask;
	    int[] sel;
	    int[] sel1;
	    int[] sel2;
	    int i;
	    private PermissionsForm form;
	}
	
    }


    
    public Permissions()
    {
	PermissionsForm form = null;
	// Permissions and formPanel both use Panel's default FlowLayout, so the form is shown at its
	// preferred size instead of being stretched to fill the container.
	Container formPanel = new Panel();
	form = new PermissionsForm(this);
	formPanel.add(form);
	add(formPanel);
    }

}
