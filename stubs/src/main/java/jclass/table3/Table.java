/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;
import jclass.cell.CellInfo;
import jclass.cell.renderers.StringCellRenderer;
import jclass.util.JCSortable;

/**
 * A grid of cells under a row of column labels. Cell attributes are set
 * for a row and column, where -1 is the label row or column, -998 every
 * row or column with the labels and -997 every one without them; a later
 * setting wins. In list mode (1) a click selects a row; in edit mode (0)
 * a click on an editable cell opens an editor whose value is validated
 * by the listeners before it is stored.
 */
public class Table extends java.awt.Panel {
    public static final int ALL = -998, ALLCELLS = -997, LABEL = -1, VARIABLE = 33001;

    protected EditableVectorDataSource source = new EditableVectorDataSource();
    protected TableDataView view = new TableDataView(this);
    private Vector attributes = new Vector();
    private Vector selected = new Vector();
    private Hashtable components = new Hashtable();
    private Vector selectListeners = new Vector(), sortListeners = new Vector(), scrollListeners = new Vector(),
        validateListeners = new Vector(), createListeners = new Vector(), displayListeners = new Vector();
    private int mode = 1, visibleRows = 5, marginWidth = 2, marginHeight = 2, shadow = 2, top = 0, sortOrder = 1;
    private boolean repaint = true, columnLabelDisplay = true, columnLabelSort = true;
    private JCCellPosition current;
    private Scrollbar vbar = new Scrollbar(Scrollbar.VERTICAL);
    private TextField editor = new TextField();
    private int editRow = -1, editColumn = -1;

    public Table() {
        setLayout(null);
        add(vbar);
        add(editor);
        editor.setVisible(false);
        vbar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                JCScrollEvent ev = new JCScrollEvent(Table.this, 1);
                for (int i = 0; i < scrollListeners.size(); i++)
                    ((JCScrollListener) scrollListeners.elementAt(i)).scrollBegin(ev);
                top = e.getValue();
                commitEdit();
                layoutCells();
                for (int i = 0; i < scrollListeners.size(); i++)
                    ((JCScrollListener) scrollListeners.elementAt(i)).scrollEnd(ev);
            }
        });
        editor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commitEdit();
            }
        });
        editor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commitEdit();
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                click(e.getX(), e.getY());
            }
        });
    }

    // ---- attributes ----

    private static boolean matches(int key, int index) {
        return key == index || key == ALL || (key == ALLCELLS && index >= 0);
    }

    private void setAttr(String name, int row, int column, Object value) {
        attributes.addElement(new Object[] { name, Integer.valueOf(row), Integer.valueOf(column), value });
        changed();
    }

    private Object getAttr(String name, int row, int column) {
        for (int i = attributes.size() - 1; i >= 0; i--) {
            Object[] a = (Object[]) attributes.elementAt(i);
            if (a.length == 4 && a[0].equals(name) && matches(((Integer) a[1]).intValue(), row)
                && matches(((Integer) a[2]).intValue(), column))
                return a[3];
        }
        return null;
    }

    private void setRangeAttr(String name, JCCellRange r, Object value) {
        attributes.addElement(new Object[] { name, r, value });
        changed();
    }

    private Object getRangeAttr(String name, int row, int column) {
        for (int i = attributes.size() - 1; i >= 0; i--) {
            Object[] a = (Object[]) attributes.elementAt(i);
            if (a.length == 3 && a[0].equals(name) && ((JCCellRange) a[1]).inRange(row, column))
                return a[2];
        }
        return null;
    }

    public void setForeground(int row, int column, Color c) {
        setAttr("fg", row, column, c);
    }

    public void setBackground(int row, int column, Color c) {
        setAttr("bg", row, column, c);
    }

    public void setFont(int row, int column, Font f) {
        setAttr("font", row, column, f);
    }

    public void setAlignment(int row, int column, int align) {
        setAttr("align", row, column, Integer.valueOf(align));
    }

    public void setAlignment(JCCellRange r, int align) {
        setRangeAttr("align", r, Integer.valueOf(align));
    }

    public void setEditable(int row, int column, boolean b) {
        setAttr("edit", row, column, Boolean.valueOf(b));
    }

    public void setTraversable(int row, int column, boolean b) {
        setAttr("traverse", row, column, Boolean.valueOf(b));
    }

    public void setPixelWidth(int column, int w) {
        if (w != -999) // no value: the width stays as it was set
            setAttr("width", ALL, column, Integer.valueOf(w));
    }

    public void setPixelHeight(int row, int h) {
        setAttr("height", row, ALL, Integer.valueOf(h));
    }

    public void setCharWidth(int column, int chars) {
        setPixelWidth(column, chars * getFontMetrics(getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12)).charWidth('n') + 2 * marginWidth);
    }

    public void setCellRenderer(JCCellRange r, StringCellRenderer renderer) {
        setRangeAttr("renderer", r, renderer);
    }

    /**
     * Border sides, border type and cell border width are all ignored in this stub; every cell
     * gets the same one-pixel light gray outline from paint, while LiveTable draws borders as
     * these settings say.
     */
    public void setBorderSides(int row, int column, int sides) {
    }

    public void setBorderType(int row, int column, int type) {
    }

    public void setCellBorderSides(JCCellRange r, int sides) {
    }

    public void setCellBorderWidth(int w) {
    }

    /**
     * Text is drawn in the case it is stored in, since this stub ignores the string case that
     * LiveTable applies to the cell text.
     */
    public void setStringCase(int row, int column, int c) {
    }

    // ---- table settings ----

    public void setMode(int m) {
        mode = m;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Selection mode and policy are ignored; in list mode a click always selects exactly one whole
     * row, whereas LiveTable selects according to these settings.
     */
    public void setSelectionMode(int m) {
    }

    public void setSelectionPolicy(int p) {
    }

    public void setValidatePolicy(int p) {
    }

    public void setSelectIncludeLabels(boolean b) {
    }

    public void setResizeByLabelsOnly(boolean b) {
    }

    /**
     * Row labels are never drawn by this stub, whatever is passed, while LiveTable shows or hides
     * a label column.
     */
    public void setRowLabelDisplay(boolean b) {
    }

    public void setColumnLabelDisplay(boolean b) {
        columnLabelDisplay = b;
        changed();
    }

    public void setColumnLabelSort(boolean b) {
        columnLabelSort = b;
    }

    /**
     * Column triggers are ignored here, and a label click sorts by that column whenever label
     * sorting is on.
     */
    public void setColumnTrigger(int column, int trigger) {
    }

    public void setTrackJCStringURL(boolean b) {
    }

    /**
     * The frame border settings have no effect in this stub, and no frame is drawn around the grid
     * as LiveTable does.
     */
    public void setFrameBorderType(int t) {
    }

    public void setFrameBorderWidth(int w) {
    }

    public int getFrameShadowThickness() {
        return shadow;
    }

    public void setShadowThickness(int t) {
        shadow = t;
    }

    public int getShadowThickness() {
        return shadow;
    }

    public void setMarginWidth(int m) {
        marginWidth = m;
    }

    public void setMarginHeight(int m) {
        marginHeight = m;
    }

    public int getMarginHeight() {
        return marginHeight;
    }

    /**
     * Scrollbar placement is ignored: this stub has no horizontal scrollbar and always puts the
     * vertical one, 16 pixels wide, along the right edge.
     */
    public void setHorizSBAttachment(int a) {
    }

    public void setHorizSBPosition(int p) {
    }

    public void setVertSBAttachment(int a) {
    }

    public void setVertSBPosition(int p) {
    }

    /**
     * Always 0 in this stub, whereas LiveTable reports the vertical scrollbar's actual offset.
     */
    public int getVertSBOffset() {
        return 0;
    }

    public void setVisibleRows(int n) {
        visibleRows = n;
        changed();
    }

    /**
     * The visible column count is ignored; the preferred width always covers every column, unlike
     * LiveTable, which sizes to that many columns.
     */
    public void setVisibleColumns(int n) {
    }

    /** While off, changes are not drawn; turning it on draws them. */
    public void setRepaint(boolean b) {
        repaint = b;
        if (b)
            changed();
    }

    // ---- data ----

    public void setDataSource(EditableVectorDataSource s) {
        source = s;
        view.reset(s.getNumRows());
        changed();
    }

    public JCTableDataSource getDataSource() {
        return source;
    }

    public TableDataView getDataView() {
        return view;
    }

    public int getNumRows() {
        return source.getNumRows();
    }

    public void setNumRows(int n) {
        source.setNumRows(n);
        view.reset(n);
        changed();
    }

    public int getNumColumns() {
        return source.getNumColumns();
    }

    public void setNumColumns(int n) {
        source.setNumColumns(n);
        changed();
    }

    public void setColumnLabels(String[] labels) {
        source.setColumnLabels(labels);
        changed();
    }

    public void setColumnLabels(Vector labels) {
        source.setColumnLabels(labels);
        changed();
    }

    public Vector getColumnLabels() {
        return source.getColumnLabels();
    }

    public void setCells(Vector rows) {
        source.setCells(rows);
        view.reset(source.getNumRows());
        changed();
    }

    public void setCells(String[][] rows) {
        Vector v = new Vector();
        for (int i = 0; i < rows.length; i++)
            v.addElement(rows[i]);
        setCells(v);
    }

    public Vector getCells() {
        return source.getCells();
    }

    public Object getCell(int row, int column) {
        return source.getCell(row, column);
    }

    public void setCell(int row, int column, Object value) {
        source.setCell(row, column, value);
        if (row >= view.rows.length)
            view.reset(source.getNumRows());
        changed();
    }

    public void clearCells() {
        setCells(new Vector());
    }

    /** Insert a row before the given one, or append it for Integer.MAX_VALUE. */
    public boolean addRow(int position, String label, Vector data) {
        Vector cells = source.getCells();
        int at = Math.max(0, Math.min(position, cells.size()));
        cells.insertElementAt(data.clone(), at);
        source.numRows = cells.size();
        view.reset(cells.size());
        selected.removeAllElements();
        changed();
        return true;
    }

    public boolean deleteRows(int start, int count) {
        Vector cells = source.getCells();
        if (start < 0 || start >= cells.size())
            return false;
        for (int i = 0; i < count && start < cells.size(); i++)
            cells.removeElementAt(start);
        source.numRows = cells.size();
        view.reset(cells.size());
        selected.removeAllElements();
        changed();
        return true;
    }

    public void setComponent(int row, int column, Component c) {
        Object key = row + "," + column, old = components.remove(key);
        if (old != null)
            remove((Component) old);
        if (c != null) {
            components.put(key, c);
            add(c);
        }
        changed();
    }

    public JCCellPosition getPosition(Component c, JCCellPosition pos) {
        for (java.util.Enumeration e = components.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (components.get(key) == c) {
                int i = key.indexOf(',');
                return new JCCellPosition(Integer.parseInt(key.substring(0, i)), Integer.parseInt(key.substring(i + 1)));
            }
        }
        return null;
    }

    // ---- sorting ----

    public void addSortListener(JCSortListener l) {
        sortListeners.addElement(l);
    }

    /** Order the row positions by a column (order 0 ascending, 1 descending). */
    public boolean sortByColumn(final int column, final JCSortable sorter, int order) {
        int n = getNumRows();
        Integer[] pos = new Integer[n];
        for (int i = 0; i < n; i++)
            pos[i] = Integer.valueOf(view.getDataRow(i));
        final int sign = order == 1 ? -1 : 1;
        java.util.Arrays.sort(pos, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                Object x = getCell(((Integer) a).intValue(), column), y = getCell(((Integer) b).intValue(), column);
                long c = sorter != null ? sorter.compare(x, y) : compareValues(x, y);
                return sign * (c < 0 ? -1 : c > 0 ? 1 : 0);
            }
        });
        for (int i = 0; i < n; i++)
            view.rows[i] = pos[i].intValue();
        JCSortEvent e = new JCSortEvent(this, view.getSwappedRows());
        for (int i = 0; i < sortListeners.size(); i++)
            ((JCSortListener) sortListeners.elementAt(i)).sort(e);
        changed();
        return true;
    }

    public void sortByColumn(int[] columns, int[] orders) {
        for (int i = columns.length - 1; i >= 0; i--)
            sortByColumn(columns[i], null, orders[i]);
    }

    private static long compareValues(Object x, Object y) {
        String a = x == null ? "" : x.toString(), b = y == null ? "" : y.toString();
        try {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    public void resetSwappedRows() {
        view.reset(getNumRows());
    }

    // ---- selection ----

    public void addSelectListener(JCSelectListener l) {
        selectListeners.addElement(l);
    }

    public Vector getSelectedCells() {
        return selected;
    }

    public void setSelectedCells(Vector ranges) {
        selected = ranges == null ? new Vector() : ranges;
        changed();
    }

    public void clearSelectedCells() {
        selected = new Vector();
        changed();
    }

    public JCCellPosition getCurrentCell() {
        return current;
    }

    public void makeRowVisible(int row) {
        int rows = rowsShown();
        if (row < top)
            top = Math.max(0, row);
        else if (row >= top + rows)
            top = row - rows + 1;
        changed();
    }

    // ---- editing ----

    public void addValidateCellListener(JCValidateCellListener l) {
        validateListeners.addElement(l);
    }

    public void addCreateComponentListener(JCCreateComponentListener l) {
        createListeners.addElement(l);
    }

    public void addDisplayComponentListener(JCDisplayComponentListener l) {
        displayListeners.addElement(l);
    }

    public void addScrollListener(JCScrollListener l) {
        scrollListeners.addElement(l);
    }

    private boolean isEditable(int row, int column) {
        Object e = getAttr("edit", row, column);
        return e == null || ((Boolean) e).booleanValue();
    }

    private void startEdit(int row, int column) {
        commitEdit();
        Rectangle r = cellBounds(row, column);
        if (r == null)
            return;
        editRow = row;
        editColumn = column;
        Object v = getCell(row, column);
        editor.setText(v == null ? "" : v.toString());
        editor.setBounds(r);
        editor.setVisible(true);
        editor.requestFocus();
    }

    private void commitEdit() {
        if (editRow < 0)
            return;
        int row = editRow, column = editColumn;
        editRow = editColumn = -1;
        editor.setVisible(false);
        JCValidateCellEvent e = new JCValidateCellEvent(this, row, column, editor.getText());
        for (int i = 0; i < validateListeners.size(); i++)
            ((JCValidateCellListener) validateListeners.elementAt(i)).validateCellBegin(e);
        if (e.allow)
            setCell(row, column, e.getValue());
        for (int i = 0; i < validateListeners.size(); i++)
            ((JCValidateCellListener) validateListeners.elementAt(i)).validateCellEnd(e);
    }

    // ---- layout and drawing ----

    private void changed() {
        if (repaint) {
            layoutCells();
            repaint();
        }
    }

    private FontMetrics metrics(int row, int column) {
        Font f = (Font) getAttr("font", row, column);
        if (f == null)
            f = getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12);
        return getFontMetrics(f);
    }

    private int rowHeight(int row) {
        Object h = getAttr("height", row, ALL);
        if (h != null && ((Integer) h).intValue() != VARIABLE)
            return ((Integer) h).intValue();
        return metrics(row, 0).getHeight() + 2 * marginHeight;
    }

    private int columnWidth(int column) {
        Object w = getAttr("width", ALL, column);
        if (w != null && ((Integer) w).intValue() != VARIABLE)
            return ((Integer) w).intValue();
        int max = 40;
        Vector labels = getColumnLabels();
        if (column < labels.size())
            max = Math.max(max, metrics(LABEL, column).stringWidth(String.valueOf(labels.elementAt(column))));
        for (int r = 0; r < getNumRows(); r++) {
            Object v = getCell(r, column);
            if (v != null)
                max = Math.max(max, metrics(r, column).stringWidth(v.toString()));
        }
        return max + 2 * marginWidth + 4;
    }

    private int labelHeight() {
        return columnLabelDisplay ? rowHeight(LABEL) : 0;
    }

    private int rowsShown() {
        int h = getSize().height - labelHeight();
        return Math.max(1, h / Math.max(1, rowHeight(0)));
    }

    /** Where a cell (a row position) is drawn, or null when it is scrolled away. */
    private Rectangle cellBounds(int row, int column) {
        if (row < top || row >= top + rowsShown() || column >= getNumColumns())
            return null;
        int x = 0;
        for (int c = 0; c < column; c++)
            x += columnWidth(c);
        int y = labelHeight();
        for (int r = top; r < row; r++)
            y += rowHeight(r);
        return new Rectangle(x, y, columnWidth(column), rowHeight(row));
    }

    private void layoutCells() {
        Dimension d = getSize();
        int n = getNumRows(), shown = rowsShown();
        if (top > Math.max(0, n - 1))
            top = Math.max(0, n - 1);
        vbar.setValues(top, shown, 0, Math.max(n, shown));
        vbar.setBounds(d.width - 16, 0, 16, d.height);
        vbar.setVisible(n > shown);
        for (java.util.Enumeration e = components.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            Component c = (Component) components.get(key);
            int i = key.indexOf(',');
            int row = Integer.parseInt(key.substring(0, i)), column = Integer.parseInt(key.substring(i + 1));
            Rectangle r = cellBounds(row, column);
            c.setVisible(r != null);
            if (r != null) {
                c.setBounds(r);
                JCDisplayComponentEvent ev = new JCDisplayComponentEvent(this, row, column, c);
                for (int j = 0; j < displayListeners.size(); j++)
                    ((JCDisplayComponentListener) displayListeners.elementAt(j)).displayComponent(ev);
            }
        }
    }

    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        layoutCells();
    }

    public Dimension getPreferredSize() {
        int w = 20;
        for (int c = 0; c < getNumColumns(); c++)
            w += columnWidth(c);
        return new Dimension(w, labelHeight() + visibleRows * rowHeight(0) + 4);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(Color.white);
        g.fillRect(0, 0, d.width, d.height);
        int columns = getNumColumns();
        if (columnLabelDisplay) {
            Vector labels = getColumnLabels();
            int x = 0, h = labelHeight();
            for (int c = 0; c < columns; c++) {
                int w = columnWidth(c);
                Color bg = (Color) getAttr("bg", LABEL, c);
                g.setColor(bg != null ? bg : Color.lightGray);
                g.fill3DRect(x, 0, w, h, true);
                drawText(g, LABEL, c, c < labels.size() ? labels.elementAt(c) : "", x, 0, w, h, false);
                x += w;
            }
        }
        for (int r = top; r < getNumRows(); r++) {
            int data = view.getDataRow(r);
            for (int c = 0; c < columns; c++) {
                Rectangle b = cellBounds(r, c);
                if (b == null)
                    continue;
                boolean sel = isSelected(r, c);
                Color bg = (Color) getAttr("bg", data, c);
                g.setColor(sel ? new Color(0, 0, 128) : bg != null ? bg : Color.white);
                g.fillRect(b.x, b.y, b.width, b.height);
                g.setColor(Color.lightGray);
                g.drawRect(b.x, b.y, b.width - 1, b.height - 1);
                drawText(g, data, c, getCell(data, c), b.x, b.y, b.width, b.height, sel);
            }
        }
        super.paint(g);
    }

    private boolean isSelected(int row, int column) {
        for (int i = 0; i < selected.size(); i++)
            if (((JCCellRange) selected.elementAt(i)).inRange(row, column))
                return true;
        return false;
    }

    private void drawText(Graphics g, final int row, final int column, Object value, int x, int y, int w, int h, final boolean sel) {
        if (value == null)
            return;
        final Rectangle area = new Rectangle(0, 0, w - 2 * marginWidth, h - 2 * marginHeight);
        final FontMetrics fm = metrics(row, column);
        Object a = getAttr("align", row, column);
        if (a == null && row >= 0)
            a = getRangeAttr("align", row, column);
        final int align = a == null ? 3 : ((Integer) a).intValue();
        Graphics cg = g.create(x + marginWidth, y + marginHeight, area.width, area.height);
        CellInfo info = new CellInfo() {
            public Rectangle getDrawingArea() { return area; }
            public Font getFont() { return fm.getFont(); }
            public FontMetrics getFontMetrics() { return fm; }
            public Color getForeground() {
                Color c = (Color) getAttr("fg", row, column);
                return c != null ? c : Color.black;
            }
            public Color getSelectedForeground() { return Color.white; }
            public int getHorizontalAlignment() { return align % 3; }
            public int getVerticalAlignment() { return align / 3; }
        };
        StringCellRenderer renderer = row >= 0 ? (StringCellRenderer) getRangeAttr("renderer", row, column) : null;
        if (renderer == null)
            renderer = new StringCellRenderer();
        renderer.draw(cg, info, value, sel);
        cg.dispose();
    }

    private void click(int x, int y) {
        int column = 0, cx = 0;
        while (column < getNumColumns() && x >= cx + columnWidth(column))
            cx += columnWidth(column++);
        if (column >= getNumColumns())
            return;
        if (y < labelHeight()) {
            if (columnLabelSort) {
                sortOrder = 1 - sortOrder;
                sortByColumn(column, null, sortOrder);
            }
            return;
        }
        int row = top, ry = labelHeight();
        while (row < getNumRows() && y >= ry + rowHeight(row))
            ry += rowHeight(row++);
        if (row >= getNumRows())
            return;
        current = new JCCellPosition(row, column);
        if (mode == 0) {
            if (isEditable(row, column))
                startEdit(row, column);
            return;
        }
        JCSelectEvent e = new JCSelectEvent(this, row, column, 1);
        for (int i = 0; i < selectListeners.size(); i++)
            ((JCSelectListener) selectListeners.elementAt(i)).selectBegin(e);
        if (!e.allow)
            return;
        Vector v = new Vector();
        v.addElement(new JCCellRange(row, 0, row, Integer.MAX_VALUE));
        setSelectedCells(v);
        for (int i = 0; i < selectListeners.size(); i++)
            ((JCSelectListener) selectListeners.elementAt(i)).selectEnd(e);
    }
}
