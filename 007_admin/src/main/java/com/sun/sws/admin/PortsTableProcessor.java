package com.sun.sws.admin;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

/**
 * This is the <code>TableProcessor</code> that handles the 
 * ADD/EDIT/DELETE operations which are scheduled for the Ports Panel.
 */
class PortsTableProcessor
    extends
    AbstractTableProcessor
{
    private ServerPortsPanel parent;
    
    public PortsTableProcessor(ServerPortsPanel parent) {
        super(parent, parent.dataModel);
        this.parent = parent;
	/** send to the HELPKEY of the associated EditPortsDialog */
	HELPKEY = "server.ports.config";
        /** make sure you specify the right key name! */
        key = parent.serverResource.getString("ip address:port");
    }

    /**
     * Instantiate a new dialog box of type <code>EditPortsDialog</code>.
     */
    public TableWorkDialog instantiateDialog() {
        // The dialog shares the panel's dataModel and learns whether SSL is installed.
        return new EditPortsDialog(Util.getFrame(parent), this,
            parent.serverResource.getString("frame.add/edit ip/port"),
                SwsContext.getFontProperty("labelFont"),
                    parent.dataModel, parent.sslInstalled);
    }

}
