/*
 * Builds the virtual FTP host list screen: a top divider followed by a console panel that holds a
 * single read-only table of hosts fed by FTPTableDataSource. The constructor registers the panel
 * in AppletContext. It then has consolePanel wrap statusPanel, which creates the table and data
 * source and loads data. Only when loading succeeds does it configure columns, sorting, listeners
 * and a renderer. The public table and ds fields are assigned before the load, so other code can
 * reach them even when the table is not added to the panel.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.gui.util.Divider;
import com.sun.ispadmin.gui.util.FlexTable;
import com.sun.ispadmin.gui.util.StandardFonts;
import com.sun.ispadmin.gui.util.StdGridBagConstraints;
import com.sun.ispadmin.util.IString;
import com.sun.ispadmin.util.Tracer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;

import jclass.table3.JCCellRange;
import jclass.table3.JCScrollEvent;
import jclass.table3.JCScrollListener;

public class VftpListPanel extends Panel {

    Tracer tracer;
    IString intString = AppletContext.intString;
    /**
     * Column headings are looked up through the shared AppletContext.intString when the instance
     * is created, so that string source must be set before any VftpListPanel is constructed.
     */
    String[] labels = {intString.getGString("vftplistpanel.virtual_host_name"),
            intString.getGString("vftplistpanel.ip_address"), intString.getGString("vftplistpanel.sys_admin"),
            intString.getGString("vftplistpanel.status")};
    public FTPTableDataSource ds;
    private Panel console;
    public FlexTable table;

    public VftpListPanel() {

        tracer = new Tracer("VftpListPanel : ");
        StdGridBagConstraints gbc;
        GridBagLayout gbl;
        setFont(StandardFonts.getSystemFont());
        gbl = new GridBagLayout();
        gbc = new StdGridBagConstraints();

        // Publishes this instance through AppletContext before the child panels are built;
        // WorkPanel stores the same reference again after construction.
        AppletContext.vftpPanel = this;

        setLayout(gbl);
        /* Add top divider */
        ((GridBagConstraints) gbc).insets = new Insets(0, 0, 0, 0);
        AwtUtil.addDivider(this, new Divider(), gbl, gbc);

        ((GridBagConstraints) gbc).weighty = 0.0;
        ((GridBagConstraints) gbc).weightx = 0.0;
        ((GridBagConstraints) gbc).insets = new Insets(0, 4, 4, 4);
        ((GridBagConstraints) gbc).fill = GridBagConstraints.BOTH;

        // The console is built at most once per instance and added as the panel's last grid-bag
        // component.
        if (console == null) {
            console = consolePanel();
        }
        gbc.add(gbl, this, console);

    }

    private void debug(String s) {
        tracer.trace(s);
    }

    private Panel consolePanel() {
        Panel p = new Panel();
        // A single-cell grid layout makes the status table panel fill the whole console area.
        p.setLayout(new GridLayout(1, 1));

        debug("consolePanel ...");

        p.add(statusPanel());

        return p;
    }


    /**
     * Creates a panel showing a loading message.
     */

    private Panel initLoadingPanel() {
        IString intString;

        intString = AppletContext.intString;
        Panel p = new Panel();
        StdGridBagConstraints gbc = new StdGridBagConstraints();
        GridBagLayout gbl = new GridBagLayout();
        p.setLayout(gbl);
        gbc.reset();

        // The message uses the system font enlarged through resizeFont with argument 2, anchored
        // to the top with no stretching, and a 65-pixel bottom inset.
        Label consoleLabel = new Label(intString.getGString("vftplistpanel.loading_console_please_wait_dot__dot__dot_"),
                                       Label.CENTER);
        consoleLabel.setFont(StandardFonts.resizeFont(StandardFonts.getSystemFont(), 2));
        ((GridBagConstraints) gbc).weightx = 0.0;
        ((GridBagConstraints) gbc).weighty = 0.0;
        ((GridBagConstraints) gbc).anchor = java.awt.GridBagConstraints.NORTH;
        ((GridBagConstraints) gbc).fill = java.awt.GridBagConstraints.NONE;
        ((GridBagConstraints) gbc).insets = new Insets(0, 0, 65, 0);
        gbc.add(gbl, p, consoleLabel);

        return p;
    }


    /**
     * Creates a panel that is displayed when it is determined that a console
     * cannot be created for some reason
     */

    private Panel initNoConsolePanel() {
        IString intString;
        intString = AppletContext.intString;
        Panel p = new Panel();
        StdGridBagConstraints gbc = new StdGridBagConstraints();
        GridBagLayout gbl = new GridBagLayout();
        p.setLayout(gbl);
        gbc.reset();

        // Same layout as the loading panel; only the message key differs.
        Label consoleLabel = new Label(intString.getGString("vftplistpanel.cannot_load_this_console"), Label.CENTER);
        consoleLabel.setFont(StandardFonts.resizeFont(StandardFonts.getSystemFont(), 2));
        ((GridBagConstraints) gbc).weightx = 0.0;
        ((GridBagConstraints) gbc).weighty = 0.0;
        ((GridBagConstraints) gbc).anchor = java.awt.GridBagConstraints.NORTH;
        ((GridBagConstraints) gbc).fill = java.awt.GridBagConstraints.NONE;
        ((GridBagConstraints) gbc).insets = new Insets(0, 0, 65, 0);
        gbc.add(gbl, p, consoleLabel);
        return p;
    }





    private Panel statusPanel() {
        // FTPTablePanel is used instead of a plain Panel so that its defaultHeight can be set from
        // the table height computed below.
        FTPTablePanel p = new FTPTablePanel();

        p.setLayout(new GridLayout(1, 1));

        table = new FlexTable();
        ds = new FTPTableDataSource(table);
        // When loadData(false) reports failure, the panel is returned empty: no table is added and
        // no listeners or renderer are installed.
        if (!ds.loadData(false)) {

            return p;

        }
        table.setDataSource(ds);
        table.setColumnLabelDisplay(true);
        table.setRowLabelDisplay(false);
        table.setFrameBorderType(4);

        table.setAlignment(-1, -998, 1);
        Font f3 = this.getFont();
        // This bold 12-point copy of the panel font is used both for the table text and, below,
        // for the FontMetrics that size the rows, so the computed height matches what is drawn.
        Font since = new Font(f3.getName(), f3.getStyle() | Font.BOLD, 12);

        table.setFont(-1, -998, since);
        table.setPixelHeight(-997, 25);
        table.setPixelWidth(-997, 33001);

        table.setSelectIncludeLabels(false);

        table.setHorizSBAttachment(1);
        table.setHorizSBPosition(1);

        table.setMode(1);
        table.setSelectionMode(1);
        table.setSelectionPolicy(3);
        table.setSelectIncludeLabels(false);
        table.setResizeByLabelsOnly(true);

        // numRows is reused in the preferred-height sum, so changing the visible row count also
        // changes the height reserved for the panel.
        int numRows = 10;
        table.setVisibleRows(numRows);
        table.setVisibleColumns(4);
        table.setEditable(-998, -998, false);
        int csize = 4;
        table.setMarginWidth(csize);
        table.setMarginHeight(csize);

        table.setFrameBorderWidth(1);
        table.setFrameBorderType(5);

        JCCellRange cr = new JCCellRange();
        table.setAlignment(cr, 3);


        table.setCellBorderWidth(1);
        table.setCellBorderSides(cr, 6);
        table.setAlignment(-998, 3, 4);

        int col[] = {
                   0, 1, 2};
        int order[] = {
                   0, 0, 0};
        // Sorts on the first three columns, each given order code 0, before any user interaction.
        table.sortByColumn(col, order);
        table.setColumnTrigger(1, 1);


        // Tracks whether a horizontal or vertical scroll is in progress: scrollBegin sets the flag
        // for the event's direction and scrollEnd clears it. Any other direction code changes
        // nothing.
        table.addScrollListener( new JCScrollListener() {

                    // direction 0 is horizontal, 1 is vertical
                    public void scrollBegin(JCScrollEvent evt) {
                        if (evt.getDirection() == 0) {
                            hScrollingActive = true;
                        } else if (evt.getDirection() == 1) {

                            vScrollingActive = true;

                        }
                    }

                    public void scrollEnd(JCScrollEvent evt) {
                        if (evt.getDirection() == 0) {
                            hScrollingActive = false;

                        } else if (evt.getDirection() == 1) {
                            vScrollingActive = false;
                        }
                    }

                    public boolean hScrollingActive = false;
                    public boolean vScrollingActive = false;
                } );

        FTPSelectListener columnSelectListener = new FTPSelectListener();

        table.addSelectListener(columnSelectListener);

        // Each row needs the margin plus the shadow thickness on both top and bottom. With the
        // margin height of 4 set above and a shadow thickness of 1, cellPadding is 2 * (4 + 1) =
        // 10.
        int cellPadding = 2 * (table.getMarginHeight() + table.getShadowThickness());
        int numSpaces = 4;

        Toolkit tkit = Toolkit.getDefaultToolkit();
        FontMetrics fm = tkit.getFontMetrics(since);
        int height = fm.getHeight();
        int extraSpace = 2 * numSpaces;

        // The sum is 16 pixels, plus the frame shadow on both sides, the visible rows, one label
        // row, 8 pixels of extra space and one more padding. With cellPadding 10, font height 15
        // and frame shadow thickness 1, it gives 16 + 2 + 10 * 25 + 10 + 8 + 10 = 296.
        int preferred_height = 16 + 2 * table.getFrameShadowThickness() +
                               (numRows * (cellPadding + height)) +
                               cellPadding  // extra row for the column labels
                               + extraSpace
                               + cellPadding;
        p.defaultHeight = preferred_height;

        // The renderer receives both the whole table height and the per-line font height.
        FTPCellRenderer cellRenderer = new FTPCellRenderer(preferred_height, height);

        table.setCellRenderer(cr, cellRenderer);


        p.add(table);

        debug("Console Panel : Table Creation done !! ");
        return p;
    }


}
