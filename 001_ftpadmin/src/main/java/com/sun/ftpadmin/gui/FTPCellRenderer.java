/*
 * Draws a table cell's text, splitting it at newline characters so each line gets its own baseline
 * and its own horizontal alignment, and reports a preferred size that matches that layout. The
 * vertical start comes from getAlignedY, fed the tableCellFont value given at construction. For
 * multi-line text, draw and getPreferredSize both use the inherited getHeight, so the drawn block
 * and the reported height come from the same calculation.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.util.Tracer;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import jclass.cell.CellInfo;
import jclass.cell.renderers.StringCellRenderer;

/**
 * String cell renderer that draws multi-line cell text.
 *
 */

public class FTPCellRenderer extends StringCellRenderer {

    /** Write a message to the Tracer of this class
     */
    private void debug(String s) {
        tracer.trace(s);
    }


    /** This is a debuggin Tracer
     */
    private Tracer tracer = new Tracer("FTPCellRenderer  : ");
    private int tableHeight;
    private int tableCellFont;

    /** Instance the FTP cel renderer with the height and font
     *  properties.
     */
    public FTPCellRenderer (int tableHeight, int tableCellFont)  {
	this.tableHeight = tableHeight;
	this.tableCellFont = tableCellFont;

        // Both constructor values are written to the tracer.
        debug("tableHeight is : " + tableHeight);
	debug("tableCellFont is : " + tableCellFont);
    }

    public void draw(Graphics g, CellInfo cell, Object value, boolean focus){

        // Null or empty values draw nothing; getPreferredSize reports a 0 by 0 size for the same
        // cases.
        if (value == null) return;
        String input = value.toString();
        if (input == null || input.length() == 0) return;

        FontMetrics fm  = cell.getFontMetrics();

        Rectangle cell_size = cell.getDrawingArea();


        debug("cell_size : height , width : "+cell_size.height+cell_size.width);

        g.setFont(cell.getFont());

        // A focused cell uses the selected foreground colour.
        g.setColor (focus ? cell.getSelectedForeground() :
                    cell.getForeground());

        int offset_x;
        int offset_y;

        if (input.indexOf('\n') != -1) {

            int i = 0;
            int old_i;

            int line_height  = fm.getHeight();
            int block_height = 0;

            block_height = getHeight(fm,input);
            // The first baseline starts at the font height minus 4; getAlignedY then shifts it
            // using the height of the whole block of lines and the cell's vertical alignment.
            offset_y     = line_height-4;
            offset_y     = getAlignedY(offset_y,
                                  tableCellFont,block_height,
                                  cell.getVerticalAlignment()
                                 );

            int halign   = cell.getHorizontalAlignment();

            // Each pass draws the text from old_i up to the next newline, steps i past it and
            // moves the baseline down one line height. For "ab\ncd", the first pass draws "ab" and
            // i goes from 2 to 3; the next pass finds no newline and breaks with old_i at 3,
            // leaving "cd" for the code after the loop.
            while ((old_i = i) < input.length()) {

                i = input.indexOf('\n', old_i);

                if (i == -1) {
                    break;           // No more newline characters
                }

                String next_line = input.substring(old_i, i);

                offset_x = 0;

                offset_x = getAlignedX(offset_x,
                                  cell_size.width,
                                  fm.stringWidth(next_line),
                                  halign
                                  );

                g.drawString(next_line, offset_x, offset_y);

                i++;
                offset_y += line_height;
            }

            // The text after the last newline is drawn here; a trailing newline leaves an empty
            // last line, which is drawn as an empty string.
            String next_line = input.substring(old_i, input.length());
            offset_x = 0;
            offset_x = getAlignedX(offset_x,
                                  cell_size.width,
                                  fm.stringWidth(next_line),
                                  halign
                                  );

            debug("offset_x and offset_y are : "+offset_x+offset_y);

            g.drawString(next_line, offset_x, offset_y);

        } else {

            offset_x = 0;

            offset_x = getAlignedX(offset_x,
                                  cell_size.width,
                                  fm.stringWidth(input),
                                  cell.getHorizontalAlignment()
                                  );
           // A single line uses the same baseline rule, with the font height as the block height.
           offset_y = fm.getHeight()-4;
           offset_y = getAlignedY(offset_y,
                                  tableCellFont,fm.getHeight(),
                                  cell.getVerticalAlignment()
                                 );

            debug("offset_x & offset_y are : "+offset_x+offset_y);

            g.drawString(input, offset_x, offset_y);
        }
    }

    public Dimension getPreferredSize(CellInfo cell, Object value) {

        if (value == null) return new Dimension(0,0);
        String input = value.toString();
        if (input == null || input.length() ==0) return new Dimension(0,0);

        FontMetrics fm = cell.getFontMetrics();
        if (input.indexOf('\n') != -1) {

            // A multi-line size uses the inherited getWidth and getHeight over the whole string.
            return new Dimension(getWidth (fm, input), getHeight (fm, input) );

        } else  {

            // A single line is as wide as its text and one font height tall.
            return new Dimension(fm.stringWidth(input), fm.getHeight());
        }
    }
}
