/*
 * A Page that can also request a named admin server's restart.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Page;

public interface AdminServerPage extends Page {
	public abstract boolean restartAdminServer(String server);
}
