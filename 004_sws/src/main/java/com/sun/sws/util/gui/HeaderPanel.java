/*
 * Builds a three-part header: the top component in the north, the center component in the middle
 * and an etched-in separator along the bottom, all in a border layout. The center can be swapped
 * later, and a font set through setCenterFont is remembered and reapplied to each replacement.
 */
package com.sun.sws.util.gui;

import com.sun.ispadmin.gui.util.Etching;
import com.sun.ispadmin.gui.util.Separator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Panel;

public class HeaderPanel extends Panel
{
    private Separator sepin=  new Separator(Etching.IN);
    private Component top; 
    private Component center; 
    /**
     * Stays null until setCenterFont is called.
     */
    private Font centerfont;
    public HeaderPanel(Component top, Component center)
    {
        this.top = top;
        this.center = center;
        setLayout(new BorderLayout());
        add("North",this.top);
        add("Center",this.center);
        add("South",this.sepin);
    }
    public void setCenterFont(Font font) 
    {
        this.center.setFont(font) ;
        this.centerfont = font;
    }

    public void setCenter(Component c) 
    {
        // insert the new component at the old center's position before removing the old one
        this.addImpl(c,null,1);
        // By now the new component is already in the panel, so only the old center is removed
        // before the layout is redone.
        this.remove(this.center);
        this.validate();
        this.center = c;
        // Without a stored font, the replacement keeps whatever font it already had.
        if (this.centerfont != null) {
            this.center.setFont(this.centerfont);
        }
    }
}
// END CLASS
