/*
 * Keeps AWT menu items or buttons in five slots indexed by command code, so that a command can be
 * enabled or disabled by its code. Callers must register a control with setCommand before calling
 * setEnabled on that slot. UNDO and REVERT both equal 1 and so share a slot.
 */
package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

import java.awt.Button;
import java.awt.MenuItem;

/**
 * Commands - handles single command
 *
 */

public class Commands {

	/////////////////////////
	// Data Variables	   //
	/////////////////////////

	public static int MENUCMD = 0;
	public static int BUTTONCMD = 1;
	public static int SAVE	= 0;
	public static int UNDO	= 1;
	public static int REVERT= 1;
	public static int DELETE= 2;
	public static int ADD	= 3;
	public static int EDIT	= 4;
   
	/**
	 * Slots 0 to 4; setCommand and setEnabled assert that the code lies in this range.
	 */
	private final int NUMCMDS = 5;

	private Object[] cmds = new Object[NUMCMDS];


   ///////////////////////////
   // Methods - Public	   //
   ///////////////////////////

	public void setCommand(Object cmd, int type) {
		Assert.notFalse(type >= 0 && type < NUMCMDS,
					"command " + type + " not supported");
		// Storing into an occupied slot replaces the previous control, for example REVERT
		// replacing UNDO.
		cmds[type] = cmd;
	}

	public void setEnabled(int type, boolean enabled) {
		Assert.notFalse(type >= 0 && type < NUMCMDS,
					"command " + type + " not supported");
		Object cmd = cmds[type];
		Assert.notFalse(cmd != null, "command "
							+ type + "object is null");

		// Objects that are neither a MenuItem nor a Button can be stored, but enabling them has no
		// effect.
		if (cmd instanceof MenuItem) {
			((MenuItem)cmd).setEnabled(enabled);
		} else if (cmd instanceof Button) {
			((Button)cmd).setEnabled(enabled);
		}
	}

	public void clearAll() {
		// All slots become null, so setEnabled fails its assertion until the controls are
		// registered again.
		cmds = new Object[NUMCMDS];
	}

	/////////////////////////
	// Constructors		   //
	/////////////////////////


   public Commands() {

   }
}
