/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A tree of folders and items drawn one node a line. A click selects a
 * node; a click on a folder's box, or a double click, opens or closes it.
 */
public class JCOutliner extends Panel {
    private JCOutlinerFolderNode root;
    private JCOutlinerNode selected;
    private JCOutlinerNodeStyle defaultStyle = new JCOutlinerNodeStyle();
    private boolean rootVisible = true, batched = false;
    private Vector listeners = new Vector();
    private Vector rows = new Vector(), depths = new Vector();
    private Dimension pref = new Dimension(150, 200);
    private Scrollbar vbar = new Scrollbar(Scrollbar.VERTICAL);
    private int top = 0;
    private static final int ROW = 18, INDENT = 16;

    private Canvas view = new Canvas() {
        public void paint(Graphics g) {
            paintTree(g);
        }
    };

    public JCOutliner() {
        this(new JCOutlinerFolderNode(null, ""));
    }

    public JCOutliner(JCOutlinerFolderNode root) {
        this.root = root;
        setLayout(new BorderLayout());
        add(view, "Center");
        add(vbar, "East");
        view.setBackground(Color.white);
        vbar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                top = e.getValue();
                view.repaint();
            }
        });
        view.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                click(e);
            }
        });
        layoutRows();
    }

    public Canvas getOutliner() {
        return view;
    }

    public JCOutlinerNodeStyle getDefaultNodeStyle() {
        return defaultStyle;
    }

    public void addItemListener(JCOutlinerListener l) {
        listeners.addElement(l);
    }

    public JCOutlinerNode getRootNode() {
        return root;
    }

    public JCOutlinerNode getSelectedNode() {
        return selected;
    }

    public void setRootVisible(boolean b) {
        rootVisible = b;
        folderChanged(root);
    }

    public void setBatched(boolean b) {
        batched = b;
        if (!b)
            folderChanged(root);
    }

    /**
     * This stub ignores the column count, and each node is drawn as a single label; the JClass
     * outliner lays each node out over that many columns.
     */
    public void setNumColumns(int n) {
    }

    /**
     * The labels are dropped here, and no header row is drawn above the tree, unlike the JClass
     * outliner, which shows them as column headings.
     */
    public void setColumnLabels(String[] labels) {
    }

    public void setPreferredSize(int w, int h) {
        pref = new Dimension(w, h);
    }

    public Dimension getPreferredSize() {
        return pref;
    }

    /**
     * Build the tree from lines whose leading tabs give their depth;
     * the first line is the root, and a line with deeper lines under it is a folder.
     */
    /** One label a line, tab-indented by depth; a label ending in "(FOLDER)" is a folder of that name. */
    public void setTree(String[] tree) {
        root = new JCOutlinerFolderNode(null, tree[0].trim().replaceAll("\\(FOLDER\\)$", ""));
        JCOutlinerFolderNode[] path = new JCOutlinerFolderNode[tree.length + 1];
        path[0] = root;
        for (int i = 1; i < tree.length; i++) {
            int d = Math.max(1, depth(tree[i])), p = d - 1;
            while (path[p] == null)
                p--;
            String label = tree[i].trim().replaceAll("\\(FOLDER\\)$", "");
            path[d] = null;
            if (tree[i].trim().endsWith("(FOLDER)") || i + 1 < tree.length && depth(tree[i + 1]) > d)
                path[d] = path[p].addFolderNode(label);
            else
                path[p].addNode(label);
        }
        selected = null;
        folderChanged(root);
    }

    private static int depth(String s) {
        int d = 0;
        while (d < s.length() && s.charAt(d) == '\t')
            d++;
        return d;
    }

    /** Open (any state but 1) or close (1) a folder, telling the listeners when notify is set. */
    public void setNodeState(JCOutlinerNode node, int state, boolean notify) {
        if (!(node instanceof JCOutlinerFolderNode))
            return;
        JCOutlinerFolderNode f = (JCOutlinerFolderNode) node;
        if (notify) {
            JCOutlinerEvent ev = new JCOutlinerEvent(this, f, state, 0);
            for (int i = 0; i < listeners.size(); i++)
                ((JCOutlinerListener) listeners.elementAt(i)).outlinerFolderStateChangeBegin(ev);
            if (!ev.allowChange)
                return;
            f.state = state;
            for (int i = 0; i < listeners.size(); i++)
                ((JCOutlinerListener) listeners.elementAt(i)).outlinerFolderStateChangeEnd(ev);
        } else
            f.state = state;
        folderChanged(f);
    }

    /** Select a node as a user's click does, asking the listeners first. */
    public void selectNode(JCOutlinerNode node, AWTEvent cause) {
        JCOutlinerEvent ev = new JCOutlinerEvent(this, node, 0, 1);
        for (int i = 0; i < listeners.size(); i++)
            ((JCOutlinerListener) listeners.elementAt(i)).outlinerNodeSelectBegin(ev);
        if (!ev.allowChange)
            return;
        selected = node;
        for (int i = 0; i < listeners.size(); i++)
            ((JCOutlinerListener) listeners.elementAt(i)).itemStateChanged(ev);
        for (int i = 0; i < listeners.size(); i++)
            ((JCOutlinerListener) listeners.elementAt(i)).outlinerNodeSelectEnd(ev);
        view.repaint();
    }

    /** Move the selection mark without telling the listeners. */
    public void setFocusNode(JCOutlinerNode node, AWTEvent cause) {
        selected = node;
        view.repaint();
    }

    public void makeNodeVisible(JCOutlinerNode node) {
        for (JCOutlinerFolderNode p = node.getParent(); p != null; p = p.getParent())
            p.state = 5;
        layoutRows();
        int i = rows.indexOf(node);
        if (i >= 0 && (i < top || i >= top + visibleRows())) {
            top = Math.max(0, i - visibleRows() + 1);
            vbar.setValue(top);
        }
        view.repaint();
    }

    /** The folder's children changed: lay the tree out again. */
    public void folderChanged(JCOutlinerNode node) {
        if (batched)
            return;
        layoutRows();
        view.repaint();
    }

    private int visibleRows() {
        return Math.max(1, view.getSize().height / ROW);
    }

    private void layoutRows() {
        rows.removeAllElements();
        depths.removeAllElements();
        if (rootVisible)
            addRows(root, 0);
        else if (root.children != null)
            for (int i = 0; i < root.children.size(); i++)
                addRows((JCOutlinerNode) root.children.elementAt(i), 0);
        vbar.setValues(Math.min(top, rows.size()), visibleRows(), 0, rows.size() + 1);
    }

    private void addRows(JCOutlinerNode n, int depth) {
        rows.addElement(n);
        depths.addElement(Integer.valueOf(depth));
        if (n instanceof JCOutlinerFolderNode) {
            JCOutlinerFolderNode f = (JCOutlinerFolderNode) n;
            if (f.state != 1 && f.children != null)
                for (int i = 0; i < f.children.size(); i++)
                    addRows((JCOutlinerNode) f.children.elementAt(i), depth + 1);
        }
    }

    private JCOutlinerNodeStyle styleOf(JCOutlinerNode n) {
        return n.style != null ? n.style : defaultStyle;
    }

    private void paintTree(Graphics g) {
        layoutRows();   // nodes may have been added to a folder since
        FontMetrics fm = g.getFontMetrics();
        for (int i = top; i < rows.size(); i++) {
            JCOutlinerNode n = (JCOutlinerNode) rows.elementAt(i);
            int x = 4 + INDENT * ((Integer) depths.elementAt(i)).intValue(), y = (i - top) * ROW;
            JCOutlinerNodeStyle s = styleOf(n);
            Image icon = s.item;
            if (n instanceof JCOutlinerFolderNode) {
                boolean open = ((JCOutlinerFolderNode) n).state != 1;
                icon = open ? s.folderOpen : s.folderClosed;
                g.setColor(Color.gray);
                g.drawRect(x, y + 5, 8, 8);
                g.drawLine(x + 2, y + 9, x + 6, y + 9);
                if (!open)
                    g.drawLine(x + 4, y + 7, x + 4, y + 11);
            }
            x += 12;
            if (icon != null) {
                g.drawImage(icon, x, y + 1, 16, 16, this);
                x += 18;
            }
            if (n == selected) {
                g.setColor(new Color(0, 0, 128));
                g.fillRect(x - 1, y + 1, fm.stringWidth(n.getLabelString()) + 3, ROW - 2);
                g.setColor(Color.white);
            } else
                g.setColor(Color.black);
            g.drawString(n.getLabelString(), x, y + ROW - 5);
        }
    }

    private void click(MouseEvent e) {
        layoutRows();
        int i = top + e.getY() / ROW;
        if (i >= rows.size())
            return;
        JCOutlinerNode n = (JCOutlinerNode) rows.elementAt(i);
        int x = 4 + INDENT * ((Integer) depths.elementAt(i)).intValue();
        if (n instanceof JCOutlinerFolderNode && (e.getClickCount() > 1 || (e.getX() >= x && e.getX() < x + 10)))
            setNodeState(n, ((JCOutlinerFolderNode) n).state == 1 ? 5 : 1, true);
        else if (n != selected)
            selectNode(n, e);
    }
}
