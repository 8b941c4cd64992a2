/*
 * Builds an AWT form for anonymous FTP user settings: a fast-anon checkbox, two JClass radio
 * groups for checking level and enforcement, welcome and readme text areas, and
 * Create/Delete/Modify/Help buttons. AnonUser wraps one AnonUserForm in an inner panel. Two mouse
 * listeners keep a reference to the form: MessageListener resets either text area to its default
 * text or clears it, and AnonUserListener, shared by the four action buttons, reads the form state
 * on each click. Components are stacked in one column using a single GridBagConstraints object
 * that is changed between adds.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.ButtonPanel;
import com.sun.ispadmin.gui.util.Etching;
import com.sun.ispadmin.gui.util.Separator;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCGroupBox;

public class AnonUser extends java.awt.Panel
{

    /**
     * Keeps every control in a package-visible field so the nested listeners can read them
     * directly through the form reference.
     */
    static class AnonUserForm extends Panel
    {
	private AnonUser anonUser;

	Checkbox FastAnon;
	
	/**
	 * Labels in display order; the group's selected index refers to this order.
	 */
	String   check_labels[];
        JCCheckboxGroup  check_group;
	String   enforce_labels[];
        JCCheckboxGroup  enforce_group;	

	TextArea WelcomeMsgArea;
	TextArea ReadmeMsgArea;
	
	String   defWelcomeMsg;
	String   defReadmeMsg;
		
	Button   Default_welcome;
	Button   Clear_welcome;	
	Button   Default_readme;
	Button   Clear_readme;
	Button   CreateAnonUser;
	Button   DeleteAnonUser;
	Button   ModifyAnonUser;
	Button   FTPHelp;			
	
        Separator  sepin;
        Separator  sepin1;
        Separator  sepin2;
        Separator  sepin3;		
		
	Label    title;
	Label    lbl_Enforce;
	Label    lbl_Welcome;
	Label    lbl_Readme;	
			
	/**
	 * One instance is attached to Create, Delete, Modify and Help, so the source of the event is
	 * the only way to tell those buttons apart.
	 */
	static class AnonUserListener extends MouseAdapter
	{
	    private AnonUserForm anonForm;
	
	    /**
	     * Gathers both group selections, the checkbox and both messages on every click; target is
	     * not compared, so all four buttons run the same steps.
	     */
	    public void mouseClicked(MouseEvent e)
	    {
		Object target = e.getSource();

		String checkbox_selection = new String("");
		String enforce_selection = new String("");
        		System.out.println("Mouse Clicked");
		// The first selected index is shifted up by one, as is the enforcement index below.
		int checkbox_index = anonForm.check_group.getSelected()[0]+1;
		int enforce_index = anonForm.enforce_group.getSelected()[0] + 1;
		boolean fastanon = anonForm.FastAnon.getState();
		String welcomemsg = anonForm.WelcomeMsgArea.getText();
		String readmemsg = anonForm.ReadmeMsgArea.getText();
				
	    } 
	    AnonUserListener(AnonUserForm a)
	    {
		anonForm = a;
	    }
	}

	static class MessageListener extends MouseAdapter
	{
	    private AnonUserForm anonForm;
	
	    /**
	     * The tests are independent and each button matches only one, so a click runs one action;
	     * identity comparison works because the buttons are the form's own fields.
	     */
	    public void mouseClicked(MouseEvent e)
	    {
		Object target = e.getSource();

		if (target == anonForm.Default_welcome)
		{
			// Default text comes from the fields set in the form constructor.
			anonForm.WelcomeMsgArea.setText(anonForm.defWelcomeMsg);
		}
		if (target == anonForm.Clear_welcome)
		{
			anonForm.WelcomeMsgArea.setText("");
		}
		if (target == anonForm.Default_readme)
		{
			anonForm.ReadmeMsgArea.setText(anonForm.defReadmeMsg);
		}  
		if (target == anonForm.Clear_readme)
		{
			anonForm.ReadmeMsgArea.setText("");
		}  
	    }
   
	    MessageListener(AnonUserForm a)
	    {
		anonForm = a;
	    }
	}
			
	public AnonUserForm(AnonUser au)
	{
	    anonUser = au;

	    FastAnon =  new Checkbox("Fast Anon");

	    check_labels = new String[] {"None", "Trivial", "RFC822"};
	    // makeGroup's result is later cast to JCGroupBox to set a title, so the layout code
	    // depends on that type.
	    check_group = JCCheckbox.makeGroup(check_labels, null, true);
	    enforce_labels = new String[] {"Warn user and allow login", "Warn user and logout (enforce)"};
       	    enforce_group = JCCheckbox.makeGroup(enforce_labels, null, true);      

	    WelcomeMsgArea = new TextArea("", 5, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
	    ReadmeMsgArea = new TextArea("", 5, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
   
	    defWelcomeMsg = new String(" This is a default Welcome message !");
	    defReadmeMsg = new String(" This is a default Readme message !");

	    Default_welcome = new Button("Default");               
	    Clear_welcome = new Button("Clear");               	    
	    Default_readme = new Button("Default");               	            	    
	    Clear_readme = new Button("Clear");	             	           
	    CreateAnonUser = new Button("Create");               	    
	    DeleteAnonUser = new Button("Delete");               	            	    
	    ModifyAnonUser = new Button("Modify");   
	    FTPHelp = new Button("Help");                  		             	           
	    
            sepin = new Separator(Etching.IN);	    
            sepin1 = new Separator(Etching.IN);
            sepin2 = new Separator(Etching.IN);
            sepin3 = new Separator(Etching.IN);            					
	    
 	    title = new Label("Anonymous User Operations");
	    lbl_Enforce = new Label("Enforcement");
	    lbl_Welcome = new Label("Welcome Message");
	    lbl_Readme = new Label("Readme Message");
		
	    GridBagLayout gbag = new GridBagLayout();
	    GridBagConstraints cons = new GridBagConstraints();
			
	    // Both listeners keep this form so they can reach its fields; each is shared by several
	    // buttons.
	    AnonUserListener AUL = new AnonUserListener(this);
	    MessageListener mL = new MessageListener(this);
					   		    		    		    		    		    		    	
	
	    // cons is reused for every component and setConstraints records a copy at that moment, so
	    // values left from earlier blocks carry over unless reset.
	    setLayout(gbag);
         			
	    title.setFont(new Font("Times-Roman", Font.BOLD, 16));
	    cons.anchor = GridBagConstraints.NORTH;
	    // REMAINDER ends the row, so each component sits on its own row and the form becomes a
	    // single column.
	    cons.gridwidth = GridBagConstraints.REMAINDER;
	    gbag.setConstraints(title, cons);
	    add(title);
            cons.anchor = GridBagConstraints.WEST;
	    cons.gridwidth = GridBagConstraints.REMAINDER;
	    cons.fill = GridBagConstraints.HORIZONTAL;
            cons.insets = new Insets(5,0,5,0);
            gbag.setConstraints(sepin, cons);
            add(sepin);
	    cons.anchor = GridBagConstraints.WEST;
	    cons.gridwidth = GridBagConstraints.REMAINDER;
	    // fill is reset to NONE so the checkbox keeps its natural width after the separator
	    // stretched across.
	    cons.fill = GridBagConstraints.NONE;
	    cons.insets = new Insets(5,10,0,0);
	    gbag.setConstraints(FastAnon, cons);
	    add(FastAnon);	    
	    JCGroupBox box1 = (JCGroupBox)check_group;
	    box1.setTitle(" Level of checking ");
	    check_group.setOrientation(0);
	    cons.insets = new Insets(5,10,5,10);	    	    
	    cons.fill = GridBagConstraints.HORIZONTAL;    
	    gbag.setConstraints(check_group, cons);
	    add(check_group);
	    JCGroupBox box = (JCGroupBox)enforce_group;
	    box.setTitle(" Enforcement ");	    	    
	    enforce_group.setOrientation(1);	    	    
	    cons.insets = new Insets(5,10,5,10);	    
	    cons.fill = GridBagConstraints.HORIZONTAL;    	    
	    gbag.setConstraints(enforce_group, cons);
	    add(enforce_group);
            cons.anchor = GridBagConstraints.WEST;
	    cons.gridwidth = GridBagConstraints.REMAINDER;
	    cons.fill = GridBagConstraints.HORIZONTAL;
            cons.insets = new Insets(5,0,5,0);
            gbag.setConstraints(sepin1, cons);
            add(sepin1);            
            cons.anchor = GridBagConstraints.NORTH;
	    cons.gridwidth = GridBagConstraints.REMAINDER;
	    gbag.setConstraints(lbl_Welcome, cons);
	    add(lbl_Welcome);	    
  	    cons.fill = GridBagConstraints.HORIZONTAL;	   		    
	    cons.gridwidth = GridBagConstraints.REMAINDER;
       	    cons.insets = new Insets(5,10,5,10);      	    
	    gbag.setConstraints(WelcomeMsgArea, cons);	    
	    add(WelcomeMsgArea);
            // Default and Clear share mL, which tells them apart by the event source.
            ButtonPanel  panel = new ButtonPanel();
	    panel.add(Default_welcome);
	    panel.add(Clear_welcome);
	    Default_welcome.addMouseListener(mL);
	    Clear_welcome.addMouseListener(mL);	    	
	    cons.fill = GridBagConstraints.HORIZONTAL;
	    cons.anchor = GridBagConstraints.SOUTH;	    
	    cons.gridwidth = GridBagConstraints.REMAINDER;
            cons.insets = new Insets(5,0,5,0);
	    gbag.setConstraints(panel, cons);
	    add(panel);	    		        		    	    	
            cons.anchor = GridBagConstraints.WEST;
	    cons.gridwidth = GridBagConstraints.REMAINDER;
	    cons.fill = GridBagConstraints.HORIZONTAL;
            cons.insets = new Insets(5,0,5,0);
            gbag.setConstraints(sepin2, cons);
            add(sepin2);            
            cons.anchor = GridBagConstraints.NORTH;
	    cons.gridwidth = GridBagConstraints.REMAINDER;
	    gbag.setConstraints(lbl_Readme, cons);
	    add(lbl_Readme);	    
  	    cons.fill = GridBagConstraints.HORIZONTAL;	   		    
	    cons.gridwidth = GridBagConstraints.REMAINDER;
       	    cons.insets = new Insets(5,10,5,10);
	    gbag.setConstraints(ReadmeMsgArea, cons);	    
	    add(ReadmeMsgArea);	
            ButtonPanel  panel1 = new ButtonPanel();
	    panel1.add(Default_readme);
	    panel1.add(Clear_readme);
	    Default_readme.addMouseListener(mL);
	    Clear_readme.addMouseListener(mL);	    	
	    cons.fill = GridBagConstraints.HORIZONTAL;
	    cons.anchor = GridBagConstraints.SOUTH;	    
	    cons.gridwidth = GridBagConstraints.REMAINDER;
            cons.insets = new Insets(5,0,5,0);
	    gbag.setConstraints(panel1, cons);
	    add(panel1);
            cons.anchor = GridBagConstraints.WEST;
	    cons.gridwidth = GridBagConstraints.REMAINDER;
	    cons.fill = GridBagConstraints.HORIZONTAL;
            cons.insets = new Insets(5,0,5,0);
            gbag.setConstraints(sepin3, cons);
            add(sepin3);                                        
            // All four bottom buttons are wired to AUL.
            ButtonPanel  panel2 = new ButtonPanel();
	    panel2.add(CreateAnonUser);
	    panel2.add(DeleteAnonUser);
	    panel2.add(ModifyAnonUser);
	    panel2.add(FTPHelp);		    	    	   	    
	    CreateAnonUser.addMouseListener(AUL);
	    DeleteAnonUser.addMouseListener(AUL);
	    ModifyAnonUser.addMouseListener(AUL);	
	    FTPHelp.addMouseListener(AUL);			    			
	    cons.fill = GridBagConstraints.HORIZONTAL;
	    cons.anchor = GridBagConstraints.SOUTH;	    
	    cons.gridwidth = GridBagConstraints.REMAINDER;
            cons.insets = new Insets(5,0,5,0);
	    gbag.setConstraints(panel2, cons);
	    add(panel2);	    						    					    						    	    							    					
	}	
    }
	
    /**
     * The form is nested in a plain Panel before being added; both panels use the default
     * FlowLayout, which keeps the form at its preferred size.
     */
    public AnonUser()
    {
	Container p = new Panel();
	AnonUserForm aF = new AnonUserForm(this);
	p.add(aF);
	this.add(p);
    }
}
