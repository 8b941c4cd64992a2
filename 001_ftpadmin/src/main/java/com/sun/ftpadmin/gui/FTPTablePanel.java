/*
 * Panel whose preferred and minimum heights never drop below defaultHeight; for example, a
 * preferred size of 300x120 with defaultHeight 200 becomes 300x200.
 */
package com.sun.ftpadmin.gui;

import java.awt.Dimension;
import java.awt.Panel;

class FTPTablePanel
    extends Panel
{
    public int defaultHeight;

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public Dimension getPreferredSize() {

	Dimension d = super.getPreferredSize();
	return new Dimension(d.width, (d.height < defaultHeight) ? defaultHeight : d.height);
    }
}
