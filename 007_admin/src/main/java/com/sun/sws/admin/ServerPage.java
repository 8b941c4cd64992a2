/*
 * Declares the extra operations a server-oriented Page supports: start, stop, restart and delete a
 * server, check its status, track its running state and current server, load an instance from
 * protocol data, and enable server menu items.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.data.AdmProtocolData;

import java.util.Vector;

import sunw.admin.avm.base.AvmMenu;

public interface ServerPage extends Page {

    public boolean stopServer();
    public boolean startServer();
    public boolean restartServer();
    public boolean checkServerStatus();
    public Vector getServers();
    public boolean setInstance(AdmProtocolData protodata, String server, 
	    boolean silent, boolean quiet);
    public void newServer();
    public void setServerRunning(boolean run);
    public boolean getServerRunning();
    public void setServerState(String server);
    public String getServerState();
    public void enableServerMenuItems(AvmMenu viewmenu, int[] ms, 
	    boolean[] ok);
    public boolean deleteServer();
    public String getServer();

}
