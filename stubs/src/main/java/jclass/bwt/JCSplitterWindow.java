/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Two or more components side by side (orientation 0) or one above the
 * other (1), with a bar between them that the user drags.
 */
public class JCSplitterWindow extends Panel implements LayoutManager {
    private int orientation;
    private double split = -1;

    public JCSplitterWindow(int orientation) {
        this.orientation = orientation;
        setLayout(this);
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                Dimension d = getSize();
                split = orientation == 0 ? (double) e.getX() / d.width : (double) e.getY() / d.height;
                split = Math.max(0.05, Math.min(0.95, split));
                invalidate();
                validate();
            }
        });
    }

    /** The splitter lays its components out itself, whatever layout it is given. */
    public void setLayout(LayoutManager m) {
        super.setLayout(this);
    }

    public void addLayoutComponent(String name, Component c) {
    }

    public void removeLayoutComponent(Component c) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        int w = 0, h = 0;
        for (int i = 0; i < getComponentCount(); i++) {
            Dimension d = getComponent(i).getPreferredSize();
            if (orientation == 0) {
                w += d.width + 6;
                h = Math.max(h, d.height);
            } else {
                h += d.height + 6;
                w = Math.max(w, d.width);
            }
        }
        return new Dimension(w, h);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(20, 20);
    }

    public void layoutContainer(Container parent) {
        int n = getComponentCount();
        if (n == 0)
            return;
        Dimension d = getSize();
        int total = orientation == 0 ? d.width : d.height, pos = 0;
        for (int i = 0; i < n; i++) {
            int len;
            if (i == n - 1)
                len = total - pos;
            else if (n == 2 && split > 0)
                len = (int) (total * split) - 3;
            else if (n == 2) {
                int p0 = orientation == 0 ? getComponent(0).getPreferredSize().width
                                          : getComponent(0).getPreferredSize().height;
                len = Math.min(p0, total / 2);
            } else
                len = total / n - 6;
            if (orientation == 0)
                getComponent(i).setBounds(pos, 0, len, d.height);
            else
                getComponent(i).setBounds(0, pos, d.width, len);
            pos += len + 6;
        }
    }
}
