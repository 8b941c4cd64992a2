/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/** A container in an etched box with a title. */
public class JCGroupBox extends JCContainer {
    private String title = "";

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    public Insets getInsets() {
        return new Insets(18, 8, 8, 8);
    }

    public void paint(Graphics g) {
        int w = getSize().width, h = getSize().height;
        Color c = getBackground() != null ? getBackground() : Color.lightGray;
        g.setColor(c.darker());
        g.drawRect(2, 8, w - 5, h - 11);
        g.setColor(c.brighter());
        g.drawRect(3, 9, w - 5, h - 11);
        if (title.length() > 0) {
            int tw = g.getFontMetrics().stringWidth(title);
            g.setColor(c);
            g.fillRect(8, 0, tw + 6, 16);
            g.setColor(getForeground());
            g.drawString(title, 11, 12);
        }
        super.paint(g);
    }
}
