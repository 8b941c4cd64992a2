/*
 * A menu that, when the context property "browser" is "hotjava" and the Integer property "modalup"
 * is above zero, beeps and drops mouse clicks and presses; in every other case both events pass
 * unchanged to AvmMenu.
 */
package com.sun.sws.util.gui;

import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

import java.awt.event.MouseEvent;

import sunw.admin.avm.base.AvmMenu;

/**
 * implement a menu warning for hotjava
 */
public class SwsAvmMenu extends AvmMenu {
	/**
	 * Fetched from SwsContext on the first event and shared by all instances; a null result is
	 * fetched again on later events.
	 */
	private static String browser=null;

	public SwsAvmMenu(String label) {
		super(label);
	} 

	public void mouseClicked(MouseEvent e) {
		if(browser==null) {
			browser=(String)SwsContext.getProperty("browser");
		}
		if ( (browser != null) && (browser.equals("hotjava"))) {
			Integer modalup = (Integer)SwsContext.getProperty("modalup");
    		if (modalup != null) {
				if (modalup.intValue() > 0) {
					Util.beep();
					return;
				}
			}
		}
		super.mouseClicked(e);
	}

	public void mousePressed(MouseEvent e) {
		if(browser==null) {
			browser=(String)SwsContext.getProperty("browser");
		}
		if ( (browser != null) && (browser.equals("hotjava"))) {
                	Integer modalup = (Integer)SwsContext.getProperty("modalup");
                	if (modalup != null) {
                        	if (modalup.intValue() > 0) {
                        		Util.beep();
					return;
				}
			}
		}
  		super.mousePressed(e);
	}

}
