package com.sun.sws.util.gui;

import jclass.table3.JCTable;

public class SwsTable extends JCTable {

    public void reshape(int x, int y, int w, int h) {
        // Repaint is held off until the new column widths are set, so the table draws only once
        // per resize.
        setRepaint(false);
        super.reshape(x, y, w, h);
        // Share the width left beside the vertical scrollbar evenly among the columns
        if (getNumColumns() > 0)
            this.setPixelWidth(-998,
                    ((w - (16 + getVertSBOffset())) / getNumColumns()));
        setRepaint(true);
    }
}
