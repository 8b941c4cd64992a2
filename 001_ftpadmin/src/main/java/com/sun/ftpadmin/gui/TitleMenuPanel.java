/*
 * Builds the FTP administration title bar: a panel holding a divider above a bordered menu bar
 * with Page, Create and Selected menus, whose items are wired to inner listener classes. Page
 * items switch the shared card layout in AppletContext between work pages. Selected items read the
 * row currently picked in the virtual FTP table and open a shutdown, restart or delete dialog for
 * it. The Create item clears that selection, disables the Selected menu through
 * AppletContext.titleMenu and opens a creation dialog. The constructor must build the menus before
 * it disables the Selected items, because both steps use the selectMenu field that menu building
 * assigns.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.Divider;
import com.sun.ispadmin.gui.util.StandardFonts;
import com.sun.ispadmin.gui.util.StdGridBagConstraints;
import com.sun.ispadmin.gui.util.ThreeDBorder;
import com.sun.ispadmin.util.IString;
import com.sun.ispadmin.util.SimpleHashtable;
import com.sun.ispadmin.util.Tracer;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import jclass.table3.Table;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.AvmMenuBar;
import sunw.admin.avm.base.TitleMenuBar;

public class TitleMenuPanel extends Panel {

    private MenuItem setUp;
    private MenuItem monitor;
    /**
     * Holds the Selected menu. It is assigned while the menu bar is built, read by initAvmMenuBar,
     * and reached through getSelectMenu by CreateVFTPListener to enable or disable the menu.
     */
    private AvmMenu selectMenu;
    private AvmMenu pageMenu;
    private FTPAdminApplet adminApplet;

    /**
     * Lays out two rows in a grid bag: the divider added by AwtUtil, then at gridy 1 the bordered
     * menu bar. The menu bar is stretched horizontally with zero weight, so it keeps its preferred
     * height.
     */
    public TitleMenuPanel(FTPAdminApplet applet) {
        setFont(StandardFonts.getSystemFont());
        GridBagLayout gridBagLayout = new GridBagLayout();
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        setLayout(gridBagLayout);
        constraints.insets = new Insets(0, 0, 0, 0);
        AwtUtil.addDivider(this, new Divider(), gridBagLayout, constraints);
        constraints.weighty = 0;
        constraints.weightx = 0;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.add(gridBagLayout, this, initAvmMenuBar());
    }

    /**
     * Instance initializers run before the constructor body, so this field is already set from
     * AppletContext when initAvmMenuBar looks up the menu labels, even though it is declared after
     * the constructor.
     */
    IString intString = AppletContext.intString;

    /**
     * Shows the setup page. The card is chosen by the same localized string, titlemenupanel.setup,
     * that labels this item in TitleMenuContainer.
     */
    class SetUpListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            System.out.println("SetUpListener :  ...");
            AppletContext.pageCard.show(AppletContext.workPanel, intString.getGString("titlemenupanel.setup"));
        }
    }

    /**
     * Shows the virtual FTP list page, chosen by the same localized string that labels this item.
     */
    class VftpListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            AppletContext.pageCard.show(AppletContext.workPanel, intString.getGString("titlemenupanel.vftplist"));
        }
    }

               /**
                * Handles the Shutdown item and passes itself as the DialogClient of the dialog it
                * opens, so the dialog can report dismissal or cancellation back here.
                */
               class ShutdownListener implements DialogClient, ActionListener {
               private Tracer tracer = new Tracer("ShutdownListener  : ");
               ShutdownDialog   shutDialog;

               public void actionPerformed(ActionEvent ae) {
               String msg = "";

               debug("menu item event received");
               AppletContext.adminApplet.showBrowserStatus( "Shutdown Dialog being started ...");

               // Reads the row selected in the virtual FTP table; a row whose first two cells are
               // alpha and beta gives the title alpha<beta>. A null row, or one with fewer than
               // two cells, throws inside the try, and the generic title is used instead.
               Vector record = (Vector) AppletContext.vftpPanel.ds.getRow();
               String ftpName;
               try {
                   ftpName = record.elementAt(0) +
                                               "<"+record.elementAt(1)+">";
               } catch (Exception excp) {
                  ftpName = "Shutdown Service ";
               }

               shutDialog = new ShutdownDialog(
                  AppletContext.adminApplet,
                  AwtUtil.getFrame(AppletContext.adminApplet),
                  (DialogClient) this,
                  ftpName);

               // For a modal dialog, setVisible blocks until the dialog closes, so the completion
               // status appears only after the user acts. For a modeless dialog it appears at
               // once.
               shutDialog.setVisible(true);

               AppletContext.adminApplet.showBrowserStatus("Shutdown operation completed");

            }

            public void dialogDismissed(Dialog d) {
            }

            public void dialogCancelled(Dialog d) {
               System.out.println("ShutdownListener : Dialogbox Cancelled");
            }

            private void debug(String msg) {
              tracer.trace(msg);
            }
        }

      /**
       * Follows the same flow as ShutdownListener for the Restart item, with a restart dialog and
       * a localized completion message.
       */
      class RestartListener implements DialogClient, ActionListener {
            private Tracer tracer = new Tracer("RestartListener  : ");
            RestartDialog  rDialog;

            public void actionPerformed(ActionEvent ae) {
               String msg = "";

               AppletContext.adminApplet.showBrowserStatus("Restart Dialog being started ...");

               // Builds the title as in the shutdown case, falling back to a generic restart title
               // when no usable row is selected.
               Vector record = (Vector) AppletContext.vftpPanel.ds.getRow();
               String ftpName;
               try {
                   ftpName = record.elementAt(0) +
                                               "<"+record.elementAt(1)+">";
               } catch (Exception excp) {
                  ftpName = "Restart Service ";
               }
               rDialog = new RestartDialog(
                  AppletContext.adminApplet,
                  AwtUtil.getFrame(AppletContext.adminApplet),
                  (DialogClient) this,
                  ftpName);

               rDialog.setVisible(true);

               AppletContext.adminApplet.showBrowserStatus(intString.getGString("titlemenupanel.restart_completed"));

            }

             public void dialogDismissed(Dialog d) {
             }

            public void dialogCancelled(Dialog d) {
            }

            private void debug(String msg) {
              tracer.trace(msg);
            }
      }


    /**
     * Handles the Delete Virtual FTP item with the same row-to-title flow. It reports opening,
     * completion and cancellation through localized browser status messages.
     */
    class DelVFTPListener implements DialogClient, ActionListener {
        private Tracer tracer = new Tracer("DelVFTPListener   : ");
        DelVFTPDialog  rDialog;

        public void actionPerformed(ActionEvent ae) {
            String msg = "";
            Image gifImage = null;

            debug(" menu item event received");
            AppletContext.adminApplet.showBrowserStatus(intString.getGString("titlemenupanel.delete_vftp_dialog_being_started"));

            // A missing or short row drops to the generic delete title, so the dialog still opens
            // with no selection.
            Vector record = (Vector) AppletContext.vftpPanel.ds.getRow();
            String ftpName;
            try {
                ftpName = record.elementAt(0) +
                                               "<"+record.elementAt(1)+">";
            } catch (Exception excp) {
                ftpName = "Delete Virtual FTP Service";
            }
            AppletContext.adminApplet.getImage( AppletContext.adminApplet.getCodeBase(), "images/questionMark.gif");

            String message = new String("Are you sure you want to delete this FTP ?");

            debug("before - Dialog DELVFTP ");
            rDialog = new DelVFTPDialog(
                  AppletContext.adminApplet,
                  AwtUtil.getFrame(AppletContext.adminApplet),
                  (DialogClient) this,
                  ftpName);

             rDialog.setVisible(true);

             debug("Dialog DELVFTP done ");
             AppletContext.adminApplet.showBrowserStatus(intString.getGString("titlemenupanel.delete_vftp_operation_done"));

         }

         public void dialogDismissed(Dialog d) {
           debug("Dialog Dismissed ");
         }

         /**
          * Called by the dialog on cancel; it replaces the browser status with a localized
          * cancelled message.
          */
         public void dialogCancelled(Dialog d) {
           AppletContext.adminApplet.showBrowserStatus(intString.getGString("titlemenupanel.dialog_cancelled"));
         }

         private void debug(String msg) {
           tracer.trace(msg);
         }
    }

    /**
     * Handles Create Virtual FTP. It passes a fixed title instead of a row name, and before
     * opening the dialog it clears the table selection and disables the Selected menu, so no row
     * action is offered during creation.
     */
    class CreateVFTPListener implements DialogClient, ActionListener {
        private Tracer tracer = new Tracer("CreateVFTPListener   : ");
        CreateVFTPDialog   rDialog;

        public void actionPerformed(ActionEvent ae) {
            String msg = "Create Virtual FTP";

            AppletContext.adminApplet.showBrowserStatus(intString.getGString("titlemenupanel.create_vftp_dialog_being_started"));

// make no selection on the table
            ((Table) AppletContext.vftpPanel.table).clearSelectedCells();

            // Disables the Selected menu and each of its items through the panel registered as
            // AppletContext.titleMenu.
            updateTopApplet(false);

            rDialog = new CreateVFTPDialog(
                  AppletContext.adminApplet,
                  AwtUtil.getFrame(AppletContext.adminApplet),
                  (DialogClient) this,
                  msg);

             rDialog.setVisible(true);

             AppletContext.adminApplet.showBrowserStatus(intString.getGString("titlemenupanel.create_vftp_operation_done"));
         }

         public void dialogDismissed(Dialog d) {
         }

         public void dialogCancelled(Dialog d) {
           AppletContext.adminApplet.showBrowserStatus(intString.getGString("titlemenupanel.dialog_cancelled"));
         }

         private void debug(String msg) {
           tracer.trace(msg);
         }

         /**
          * Reaches the Selected menu through AppletContext.titleMenu rather than the enclosing
          * panel, so it acts on whichever TitleMenuPanel is registered there. In AWT, disabling a
          * Menu leaves its items' own enabled flags unchanged, hence the loop over every item.
          */
         private void updateTopApplet(boolean enabled)
         {
                 // enables or disables the selected menu of the title bar and all its items
                 if (AppletContext.titleMenu == null ) {
                     debug("ERROR : AppletContext.titleMenu is null !!");
                 }
                 AvmMenu selectMenu = AppletContext.titleMenu.getSelectMenu();
                 selectMenu.setEnabled(enabled);
                 for (int i = 0; i < selectMenu.getItemCount(); i++) {
                     ((Menu) selectMenu).getItem(i).setEnabled(enabled);
                 }

         }

    }

   /**
    * Builds a TitleMenuBar whose select menu gets four labels, one of them empty, plus separators
    * at positions 2 and 4. The Create menu is disabled, and the selectMenu field is replaced as
    * well.
    */
   private TitleMenuBar initAvmTitleMenuBar() {
        TitleMenuBar titleMB = new TitleMenuBar();
        String titleStr = "";

        // Create a select menu
        SimpleHashtable selectTable = new SimpleHashtable();
        {
            selectTable.put( intString.getGString("menu.shutdown"), this);
            selectTable.put("Anon User",  this);
            selectTable.put(titleStr, this);
            selectTable.put("Delete VFTP", this);
        }

        // makeMenu fills the menu that titleMB already has instead of creating one. Item order
        // follows the table's key enumeration, so the separators land between whichever items that
        // order places there.
        selectMenu = makeMenu(titleMB.getSelectedMenu(), selectTable);
        selectMenu.insertSeparator(2);
        selectMenu.insertSeparator(4);
        titleMB.setSelectedMenu(selectMenu);

        System.out.println("FTPAdmin : initAvmTitleMenuBar select added ");

        titleMB.getCreateMenu().setEnabled(false);

        return titleMB;
    }

    /**
     * Must run after TitleMenuContainer has assigned selectMenu. Every Selected item is disabled
     * but the menu itself stays enabled, so the menu can be opened while none of its actions can
     * be chosen until something enables them.
     */
    private ThreeDBorder initAvmMenuBar() {
        Panel menuBar= TitleMenuContainer();
        ThreeDBorder titleComp = new ThreeDBorder(menuBar, 1, 1);

        for (int i = 0; i < selectMenu.getItemCount(); i++)
            ((Menu) selectMenu).getItem(i).setEnabled(false);

        selectMenu.setEnabled(true);

        return titleComp;
    }

    /**
     * Scans the items in order and stops at the first whose label equals searchItem; it returns
     * null for an empty menu. Because equals is called on searchItem, a null item label is
     * tolerated but a null searchItem throws.
     */
    private static MenuItem getItem(AvmMenu menu, String searchItem) {
            int menuItemCount = ((java.awt.Menu) menu).getItemCount();
            MenuItem menuItem = null;

            for (int i = 0; i < menuItemCount; i++) {
                menuItem = ((java.awt.Menu) menu).getItem(i);
                String itemLabel = menuItem.getLabel();
                if (searchItem.equals(itemLabel))
                    break;
            }

            return menuItem;
    }

        /**
         * Returns null when menuObj is neither an AvmMenu nor a String. Each key becomes an item:
         * a String key yields a new MenuItem, and MenuItem or CheckboxMenuItem keys are added as
         * given. The value is attached only when it implements the listener type that item uses,
         * and keys of other types are skipped.
         */
        private static AvmMenu makeMenu(Object menuObj, SimpleHashtable pageTable) {

        Object obj = null;
        AvmMenu avmMenu = null;

        // If a menu is passed as an argument (as in case of popup menu),
        // add items to that, instead of creating a new menu
        if (menuObj instanceof AvmMenu) {
            avmMenu = (AvmMenu) menuObj;
        }
        else if (menuObj instanceof String) {
            avmMenu = new AvmMenu((String) menuObj);
        }
        else {
            return null;
        }

        //For all entries in the SimpleHashtable, process them into the menu
        for(Enumeration e = pageTable.keys(); e.hasMoreElements();) {
            obj = (Object) e.nextElement();
            Object objListener = (Object) pageTable.get(obj);
            if (obj instanceof String) {
                MenuItem mItem = new MenuItem((String) obj);
                if (objListener instanceof ActionListener) mItem.addActionListener((ActionListener) objListener);
                avmMenu.add(mItem);
            }
            else if (obj instanceof CheckboxMenuItem) {
                CheckboxMenuItem cbMenuI = (CheckboxMenuItem) obj;
                if (objListener instanceof ItemListener) cbMenuI.addItemListener((ItemListener) objListener);
                avmMenu.add(cbMenuI);
            }
            else if (obj instanceof MenuItem) {
                MenuItem mItem = (MenuItem) obj;
                if (objListener instanceof ActionListener) mItem.addActionListener((ActionListener) objListener);
                avmMenu.add(mItem);
            }

        }

        int totalItemCount = ((java.awt.Menu) avmMenu).getItemCount();
        return avmMenu;
    }

    /**
     * Creates the top-level menus in the order Page, Create, Selected on one AvmMenuBar placed at
     * the panel's east edge, assigning pageMenu and selectMenu on the way. Each menu maps
     * localized labels to new listener instances. If building throws, the stack trace is printed
     * and the bar is still returned with whatever menus were added.
     */
    private Panel TitleMenuContainer() {
        Panel newPanel = new Panel();

        newPanel.setLayout(new BorderLayout());

        AvmMenuBar mb2 = new AvmMenuBar();
       try {
          {
            SimpleHashtable pageTable0 = new SimpleHashtable();
            pageTable0.put(intString.getGString("titlemenupanel.vftplist"), new VftpListener());
            pageTable0.put(intString.getGString("titlemenupanel.setup"), new SetUpListener());
            mb2.add(pageMenu = makeMenu(intString.getGString("menu.page"), pageTable0));
          }
           //---------------------------Start of Main Menu Bar(top level)  <<<Create>>> MenuBar<<<< <-------------------------------
          {
            SimpleHashtable pageTable1 = new SimpleHashtable();
            CreateVFTPListener b1 =  new CreateVFTPListener();
            pageTable1.put(intString.getGString("menu.create_vftp"),      b1);
            mb2.add(makeMenu(intString.getGString("menu.create"), pageTable1));
          }

        //---------------------------Start of Main Menu Bar(top level)  <<<Selected>>> MenuBar<<<< <-------------------------------
        {
            SimpleHashtable pageTable2 = new SimpleHashtable();
            ShutdownListener b3 =  new ShutdownListener();
            pageTable2.put( intString.getGString("menu.shutdown"), b3);
            RestartListener b2 =  new RestartListener();
            pageTable2.put( intString.getGString("menu.restart"), b2);
            DelVFTPListener b4 =  new DelVFTPListener();
            pageTable2.put( intString.getGString("menu.delete_vftp"), b4);
            selectMenu = makeMenu(intString.getGString("menu.selected"), pageTable2);
            // Separator position 2 depends on the key enumeration order of pageTable2, so it falls
            // after whichever two items come first.
            selectMenu.insertSeparator(2);
        }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mb2.add(selectMenu);

        newPanel.add("East", mb2);

        return newPanel;
    }
    public MenuItem getSetUpItem() {
        return setUp;
    }

    public MenuItem getMonitorItem() {
        return monitor;
    }

    /**
     * CreateVFTPListener reads this through AppletContext.titleMenu to disable the Selected menu
     * and its items.
     */
    public AvmMenu getSelectMenu() {
          return selectMenu;
    }
}
