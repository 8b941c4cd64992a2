/*
 * Applet that shows an upload and download settings form built once in init. init wraps one
 * UpDownForm in a panel. Top to bottom, the form stacks a title, an operation choice group, a
 * one-column table of archive sections with its own edit buttons, a six-column upload privileges
 * table with its own buttons, and a Save, Cancel and Help row. Every button shares one mouse
 * listener that only prints a line to standard output, so no button changes the tables.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.ButtonPanel;
import com.sun.ispadmin.gui.util.Etching;
import com.sun.ispadmin.gui.util.Separator;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.table3.JCTable;

public class UpDown extends Applet {



    public static boolean inAnApplet;

    /**
     * Built entirely in its constructor. The fields keep references to the widgets and to the
     * starting data for both tables.
     */
    static class UpDownForm extends Panel {
        private UpDown upDown;
        private String[] Names;
        private String[] PrevTabNames;
        private String[] op_labels;
        JCCheckboxGroup op_group;
        Checkbox DownloadOnly;
        Checkbox UploadDownloadOnly;
        Label  title;
        Label  title1;
        Label  title2;
        JCTable Infotable;
        Separator sepin1;
        Separator sepin2;
        Separator sepin3;
        Button AddRow;
        Button DelRow;
        Button Default;
        Button ClearTable;
        Button AddRow1;
        Button DelRow1;
        Button Default1;
        Button ClearTable1;
        Button Save;
        Button Cancel;
        Button FTPHelp;
        String [][]Tab1Data;
        String [][]Tab2Data;

        // ArchiveListener
        static class ArchiveListener extends MouseAdapter {
                private UpDownForm form;

                public void mouseClicked(MouseEvent e) {
                       Object source = e.getSource();
                        System.out.println("Mouse Clicked");
                };

                ArchiveListener(UpDownForm par) {
                  form = par;
                }
        }

        /**
         * Uses one GridBagConstraints object for every child and changes a few fields before each
         * setConstraints call. GridBagLayout stores a copy, so later changes do not alter
         * components already placed, but each setting stays in force for every following component
         * until it is changed again.
         */
        public UpDownForm(UpDown upD) {
               upDown=upD;
               Names = new String [] {"Download Only"};
               PrevTabNames =  new String [] {"Directory", "Y/N", "Owner", "Group", "Mode", "Dir/NoDir"};
               op_labels = new String[ ] {"Download Only", "Upload and Download Only"};
               op_group = JCCheckbox.makeGroup(op_labels, null, true);
               DownloadOnly = new Checkbox ("DownLoad only ");
               UploadDownloadOnly = new Checkbox ("Upload and Download");
               title = new Label("Upload / Download");
               title1 = new Label("Archive sections barred from retrieval");
               title2 = new Label("Upload Privileges");
               sepin1 = new Separator(Etching.IN);
               sepin2 = new Separator(Etching.IN);
               sepin3 = new Separator(Etching.IN);
               AddRow  = new Button ("AddRow");
               DelRow  = new Button ("Delete Row");
               Default = new Button ("Default");
               ClearTable = new Button ("Clear Table");
               AddRow1  = new Button ("AddRow");
               DelRow1  = new Button ("Delete Row");
               Default1 = new Button ("Default");
               ClearTable1 = new Button ("Clear Table");
               Save = new Button ("SaVE");
               Cancel = new Button ("Cancel");
               FTPHelp = new Button ("Help");
               // Seven two-cell rows fill the archive table and five seven-cell rows fill the
               // privileges table.
               Tab1Data =  new String[][]{{"first", "ssss"}, {"2", "xxxx"}, {"3", "xxxx"}, {"4", "xxxx"}, {"5", "xxxx"}, {"6", "xxxx"}, {"7", "xxxx"}};
               Tab2Data =  new String[][]{{"ccc", "ccc", "ccc", "ccc", "ccc", "ccc", "ccc"}, {"ccc", "ccc", "ccc", "ccc", "ccc", "ccc", "ccc"}, {"ccc", "ccc", "ccc", "ccc", "ccc", "ccc", "ccc"}, {"ccc", "ccc", "ccc", "ccc", "ccc", "ccc", "ccc"}, {"ccc", "ccc", "ccc", "ccc", "ccc", "ccc", "ccc"}};
               ArchiveListener ArcListener = new ArchiveListener (this);
               GridBagLayout gridBag = new GridBagLayout();
               GridBagConstraints c = new GridBagConstraints();
               setLayout(gridBag);
               title.setFont(new Font("Times-Roman", Font.BOLD, 16));
               c.anchor = GridBagConstraints.WEST; //Left Justified
               // REMAINDER ends the row after each component, so every child sits on its own row
               // and the form stacks vertically.
               c.gridwidth=GridBagConstraints.REMAINDER; //end row
               gridBag.setConstraints(title, c);
               add(title); c.anchor = GridBagConstraints.WEST; //Left Justified

               c.gridwidth=GridBagConstraints.REMAINDER; //end row
               c.fill = GridBagConstraints.HORIZONTAL;
               // These insets are never reset, so they apply to the separator and to every
               // component added after it.
               c.insets = new Insets(5,10,5,10); //top,left,bottom,right
               gridBag.setConstraints(sepin1, c);
               add(sepin1);
               op_group.setTitle("Select Operation ");
               op_group.setOrientation(0);
               // NONE lets the choice group and the label below keep their preferred widths. Fill
               // is switched back to HORIZONTAL for the table.
               c.fill = GridBagConstraints.NONE;


               gridBag.setConstraints(op_group, c);
               add(op_group);



               gridBag.setConstraints(title1, c);
               add(title1);

               // The table sits in a one-by-one GridLayout panel, so it takes the full width the
               // grid bag gives that panel.
               Container TabCont1 = new Panel();
               TabCont1.setLayout(new GridLayout(1, 1));
               JCTable Tab1 = new JCTable();
               Tab1.setMode(1);
               Tab1.setNumRows(7);
               Tab1.setNumColumns(1);
               Tab1.setCells(Tab1Data);
               Tab1.setBackground(-998, -998, Color.yellow);
               Tab1.setForeground(-998, -998, Color.blue);
               Tab1.setCharWidth(-998,40);
               Tab1.setPixelWidth(-998,-999);
               Tab1.setBorderSides(7,1,15);
               Tab1.setBorderType(7,1,1);
               Tab1.setPixelHeight(-998,33001);
               Tab1.setColumnLabels(Names);
               TabCont1.add(Tab1);

               c.fill = GridBagConstraints.HORIZONTAL;
               gridBag.setConstraints(TabCont1, c);
               add(TabCont1);
               ButtonPanel buttons1 = new ButtonPanel();
               buttons1.add(AddRow);
               buttons1.add(DelRow);
               buttons1.add(Default);
               buttons1.add(ClearTable);
               AddRow.addMouseListener(ArcListener);
               DelRow.addMouseListener(ArcListener);
               Default.addMouseListener(ArcListener);
               ClearTable.addMouseListener(ArcListener);
               c.fill = GridBagConstraints.HORIZONTAL; //
               // SOUTH applies to the button row and is put back to WEST before the separator,
               // because the anchor carries over to later components.
               c.anchor = GridBagConstraints.SOUTH; //
               c.gridwidth=GridBagConstraints.REMAINDER; //end row
               gridBag.setConstraints(buttons1, c);
               add(buttons1);
               c.anchor = GridBagConstraints.WEST; //Left Justified
               gridBag.setConstraints(sepin2, c);
               add(sepin2);
               // Fill returns to NONE so the second title keeps its own width, then goes back to
               // HORIZONTAL for the privileges table.
               c.fill = GridBagConstraints.NONE; //for title2(Upload prev)
               gridBag.setConstraints(title2, c);
               add(title2);


               //------ Instanciate the table with 6 columns (Directory, Y/N, Owner, Group, Mode, Dir/NoDir)

               Container TabCont = new Panel();
               TabCont.setLayout(new GridLayout(1, 1));
               // Configured like the first table except for six columns and a character width
               // value of 10 instead of 40.
               JCTable Tab = new JCTable();
               Tab.setMode(1);
               Tab.setNumRows(7);
               Tab.setNumColumns(6);
               Tab.setCells(Tab2Data);
               Tab.setBackground(-998, -998, Color.yellow);
               Tab.setForeground(-998, -998, Color.blue);
               Tab.setCharWidth(-998,10);
               Tab.setPixelWidth(-998,-999);
               Tab.setBorderSides(7,1,15);
               Tab.setBorderType(7,1,1);
               Tab.setPixelHeight(-998,33001);
               Tab.setColumnLabels(PrevTabNames);
               TabCont.add(Tab);
               c.fill = GridBagConstraints.HORIZONTAL;
               gridBag.setConstraints(TabCont, c);
               add(TabCont);
               ButtonPanel buttons2 = new ButtonPanel();
               buttons2.add(AddRow1);
               buttons2.add(DelRow1);
               buttons2.add(Default1);
               buttons2.add(ClearTable1);
               AddRow1.addMouseListener(ArcListener);
               DelRow1.addMouseListener(ArcListener);
               Default1.addMouseListener(ArcListener);
               ClearTable1.addMouseListener(ArcListener);
               c.fill = GridBagConstraints.HORIZONTAL; //
               c.anchor = GridBagConstraints.SOUTH; //
               c.gridwidth=GridBagConstraints.REMAINDER; //end row
               gridBag.setConstraints(buttons2, c);
               add(buttons2);
               c.anchor = GridBagConstraints.WEST; //Left Justified
               gridBag.setConstraints(sepin3, c);
               add(sepin3);
               // Final row of form-wide Save, Cancel and Help buttons, laid out with the same fill
               // and anchor as the other button rows.
               ButtonPanel buttons = new ButtonPanel();
               buttons.add(Save);
               buttons.add(Cancel);
               buttons.add(FTPHelp);
               Save.addMouseListener(ArcListener);
               Cancel.addMouseListener(ArcListener);
               FTPHelp.addMouseListener(ArcListener);
               c.fill = GridBagConstraints.HORIZONTAL; //
               c.anchor = GridBagConstraints.SOUTH; //
               c.gridwidth=GridBagConstraints.REMAINDER; //end row
               gridBag.setConstraints(buttons, c);
               add(buttons);
        }//constructor
   }




    public static String ispHost = "";
    private String appletHost = "";
    private URL codeBase;
    private URL docBase;

    /**
     * Points back to this applet once init has run.
     */
    public UpDown topApplet;

    //--------------------------- INIT    ---------------------------------

    public void init() {

        // Builds the whole interface: the form goes into a plain Panel, whose default FlowLayout
        // keeps the form at its preferred size, and that panel is added to the applet.
        topApplet = this;


        Container baseArea ;
        baseArea = new Panel();

        baseArea.add(new UpDownForm(this));
        add(baseArea);
    }

    /**
     * Nothing to resume on start; all setup is done once in init.
     */
    public void start() {
    }

}
