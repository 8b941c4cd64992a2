/* Stand-in for KL Group JClass cell renderers (jclass.cell), written from its callers in this project. */
package jclass.cell;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;

/** What a renderer needs to know of the cell it draws. */
public interface CellInfo {
    Rectangle getDrawingArea();
    Font getFont();
    FontMetrics getFontMetrics();
    Color getForeground();
    Color getSelectedForeground();
    /** 0 left, 1 center, 2 right. */
    int getHorizontalAlignment();
    /** 0 top, 1 middle, 2 bottom. */
    int getVerticalAlignment();
}
