/* Stand-in for KL Group JClass cell renderers (jclass.cell.renderers), written from its callers in this project. */
package jclass.cell.renderers;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import jclass.cell.CellInfo;

/** Draws a cell's value as one or more lines of text, aligned in the cell. */
public class StringCellRenderer {
    public void draw(Graphics g, CellInfo cell, Object value, boolean selected) {
        String s = value.toString();
        FontMetrics fm = cell.getFontMetrics();
        Rectangle r = cell.getDrawingArea();
        g.setFont(cell.getFont());
        g.setColor(selected ? cell.getSelectedForeground() : cell.getForeground());
        int y = getAlignedY(fm.getAscent(), r.height, getHeight(fm, s), cell.getVerticalAlignment());
        int start = 0;
        while (start <= s.length()) {
            int end = s.indexOf('\n', start);
            if (end < 0)
                end = s.length();
            String line = s.substring(start, end);
            g.drawString(line, getAlignedX(0, r.width, fm.stringWidth(line), cell.getHorizontalAlignment()), y);
            y += fm.getHeight();
            start = end + 1;
        }
    }

    public Dimension getPreferredSize(CellInfo cell, Object value) {
        String s = value == null ? "" : value.toString();
        return new Dimension(getWidth(cell.getFontMetrics(), s), getHeight(cell.getFontMetrics(), s));
    }

    /** x moved for a text of that width in an area of that width. */
    public int getAlignedX(int x, int areaWidth, int textWidth, int align) {
        if (align == 1)
            return x + (areaWidth - textWidth) / 2;
        if (align == 2)
            return x + areaWidth - textWidth;
        return x;
    }

    /** y moved for a block of that height in an area of that height. */
    public int getAlignedY(int y, int areaHeight, int textHeight, int align) {
        if (align == 1)
            return y + (areaHeight - textHeight) / 2;
        if (align == 2)
            return y + areaHeight - textHeight;
        return y;
    }

    public int getWidth(FontMetrics fm, String s) {
        int w = 0, start = 0;
        while (start <= s.length()) {
            int end = s.indexOf('\n', start);
            if (end < 0)
                end = s.length();
            w = Math.max(w, fm.stringWidth(s.substring(start, end)));
            start = end + 1;
        }
        return w;
    }

    public int getHeight(FontMetrics fm, String s) {
        int lines = 1;
        for (int i = s.indexOf('\n'); i >= 0; i = s.indexOf('\n', i + 1))
            lines++;
        return lines * fm.getHeight();
    }
}
