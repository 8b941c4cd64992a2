package com.sun.sws.admin;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.util.Util;

class PortsTableProcessor extends AbstractTableProcessor {
    // a reference to the panel for convenience
    private ServerPortsPanel parent = null;
    
    /**
     * Initialize my needed graphic assets such as my parent container
     * and my instance of my processor for table data.
     */

    public PortsTableProcessor(ServerPortsPanel parent) {
        // A null parent fails here, because parent.dataModel is read before the field is set.
        super(parent, parent.dataModel);
        this.parent = parent;
        
        // save our library help key
        HELPKEY = "server.ports.config";
        
        // set our primary key
        key = parent.serverResource.getString("ip address:port");
    }

    // instantiate our edit dialog
    
    public TableWorkDialog instantiateDialog() {
        // Each call builds a new dialog and reads parent.sslInstalled at that moment, so a later
        // change to that flag reaches only dialogs built after it.
        EditPortsDialog dialog
            = new EditPortsDialog(Util.getFrame(parent), this,
                                  parent.serverResource.getString("frame.add/edit network connection"),
                                  SwsContext.getFontProperty("labelFont"),
                                  parent.serverResource,
                                  parent.dataModel,
                                  (parent.sslInstalled));
        return dialog;
    }
}
