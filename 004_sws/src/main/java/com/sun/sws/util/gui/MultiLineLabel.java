package com.sun.sws.util.gui;

import com.sun.sws.util.Util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A multi-line label component.  This component is similar to a Label
 * but handles multiple lines better.
 */
public class MultiLineLabel extends Canvas
{
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    public static final int DEFAULT_MARGIN = 10;

    /**
     * lines and lineWidths are parallel arrays. Every path that replaces lines also reallocates
     * lineWidths to the same length.
     */
    protected String lines[];
    protected int marginWidth;
    protected int marginHeight;
    protected int lineHeight;
    protected int lineAscent;
    protected int lineWidths[];
    protected int maxWidth;
    /**
     * Field default is LEFT, but every constructor passes an alignment and the shorter ones choose
     * CENTER.
     */
    protected int alignment = LEFT;

    /**
     * Construct a multi-line label with default margin sizes and
     * centered justification.
     * @param label  the text to display
     */
    public MultiLineLabel(String label) {
        this(label, DEFAULT_MARGIN, DEFAULT_MARGIN, CENTER);
    }

    /**
     * Construct a multi-line label with specified margin sizes and
     * centered justification.
     * @param label  the text to display
     * @param marginWidth  the horizontal distance between the widget's
     *                     bounding rectangle and the surrounding text
     * @param marginHeight  the vertical distance between the widget's
     *                      bounding rectangle and the surrounding text
     */
    public MultiLineLabel(String label, int marginWidth, int marginHeight) {
        this(label, marginWidth, marginHeight, CENTER);
    }

    /**
     * Construct a multi-line label with default margin sizes and
     * specified justification.
     * @param label  the text to display
     * @param alignment  how to justify the text
     */
    public MultiLineLabel(String label, int alignment) {
        this(label, DEFAULT_MARGIN, DEFAULT_MARGIN, alignment);
    }


    /**
     * Construct a multi-line label with specified margin sizes and
     * justification.
     * @param label  the text to display
     * @param marginWidth  the horizontal distance between the widget's
     *                     bounding rectangle and the surrounding text
     * @param marginHeight  the vertical distance between the widget's
     *                      bounding rectangle and the surrounding text
     * @param alignment  how to justify the text
     */
    public MultiLineLabel(String label, int marginWidth, int marginHeight,
                          int alignment) {
        // Only the text is split here. Widths wait for calculateLabelSize, which needs a font,
        // normally available after addNotify.
        getLabelLines(label);
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        this.alignment = alignment;
    }

    /**
     * Replace the old label.
     * @param label  the new text for the label
     */
    public void setLabel(String label) {
        getLabelLines(label);
        // If no font is available yet, this returns early and addNotify computes the sizes later.
        calculateLabelSize();
        repaint();
    }

    /**
     * Replace the old label.
     * @param labels  the new text for the label, one line per 
     *                array element
     */
    public void setLabel(String labels[]) {
        getLabelLines(labels);
        calculateLabelSize();
        repaint();
    }

    /**
     * Set the label font.
     * @param font  the new label font
     */
    public void setFont(Font font) {
        super.setFont(font);
        calculateLabelSize();
        repaint();
    }

    /**
     * Set the label text color.
     * @param c  the new foreground color for the label text
     */
    public void setForeground(Color c) {
        super.setForeground(c);
        repaint();
    }

    /**
     * Get the label text alignment.
     * @return the current label text alignment
     */
    public int getAlignment() {
        return alignment;
    }

    /**
     * Set the label text alignment.
     * @param alignment  the new label text alignment
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        repaint();
    }

    /**
     * Get the horizontal margin (number of pixels between bounding
     * rectangle and surrounding text).
     * @return the horizontal margin in pixels
     */
    public int getMarginWidth() {
        return marginWidth;
    }

    /**
     * Set the horizontal margin (number of pixels between bounding
     * rectangle and surrounding text).
     * @param marginWidth  the new horizontal margin in pixels
     */
    public void setMarginWidth(int marginWidth) {
        this.marginWidth = marginWidth;
        repaint();
    }

    /**
     * Get the vertical margin (number of pixels between bounding
     * rectangle and surrounding text).
     * @return the vertical margin in pixels
     */
    public int getMarginHeight() {
        return marginHeight;
    }

    /**
     * Set the vertical margin (number of pixels between bounding
     * rectangle and surrounding text).
     * @param marginHeight  the new vertical margin in pixels
     */
    public void setMarginHeight(int marginHeight) {
        this.marginHeight = marginHeight;
        repaint();
    }

    /**
     * Convert a string label into array of strings (fragments).
     * @param label  the new text for the label
     */
    protected void getLabelLines(String label) {
        // Each newline-separated fragment becomes one drawn line.
        lines = Util.stringToArray(label, "\n");
        lineWidths = new int[lines.length];
    }

    /**
     * Convert a string array label into array of strings (fragments).
     * @param labels  the new text for the label, one line per 
     *                array element
     */
    protected void getLabelLines(String labels[]) {
        lines = new String[labels.length];
        // Copied, so later changes to the caller's array do not alter the label.
        System.arraycopy(labels, 0, lines, 0, labels.length);
        lineWidths = new int[lines.length];
    }
 
    protected void calculateLabelSize() {
        Font f = getFont();
        // Without a font there are no metrics. The previous sizes stay until a font is set or
        // addNotify runs.
        if (f == null) {
            return;
        }
        FontMetrics fm = getFontMetrics(f);
        // Line pitch covers leading plus the maximum ascent and descent. For example, 2 + 12 + 3 =
        // 17 pixels per line.
        lineHeight = fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent();
        lineAscent = fm.getAscent();

        // calculate max line width
        maxWidth = 0;
        for (int i = 0; i < lines.length; i++) {
            lineWidths[i] = fm.stringWidth(lines[i]);
            maxWidth = Math.max(maxWidth, lineWidths[i]);
        }
    }

    public void addNotify() {
        super.addNotify();
        // After addNotify a font is normally available, so the sizes can be measured.
        calculateLabelSize();
    }

    public Dimension preferredSize() {
        // The width is forced above the total text height, and the result is stored in maxWidth.
        // For example, 2 lines of 17 pixels with maxWidth 30 gives 39, so the preferred width is
        // 59 with 10-pixel margins.
        if (maxWidth <= lines.length*lineHeight) {
             maxWidth = lines.length*lineHeight + 5;
        }
        return new Dimension(maxWidth + 2*marginWidth,
                             lines.length*lineHeight + 2*marginHeight);
    }

    public Dimension minimumSize() {
        // The minimum size leaves out the margins.
        return new Dimension(maxWidth, lines.length*lineHeight);
    }

    public void paint(Graphics g) {
        Dimension size = size();
        int x, y;

        // Text is centered vertically. For example, a height of 100 with 3 lines of 17 leaves 49,
        // so the first baseline is 24 plus the ascent.
        y = lineAscent + (size.height - lines.length*lineHeight)/2;
        for (int i = 0; i < lines.length; i++, y += lineHeight) {
            // set horizontal starting position per alignment
            switch (alignment) {
            case LEFT   :   x = marginWidth;
                            break;
            // Right alignment ends each line marginWidth pixels from the right edge.
            case RIGHT  :   x = size.width - marginWidth - lineWidths[i];
                            break;
            case CENTER : 
            // Centering ignores the margins. Any unknown alignment value is treated as CENTER.
            default     :   x = (size.width - lineWidths[i]) / 2;
            }
            g.drawString(lines[i], x, y); 
        }
    }

} // END OF CLASS
