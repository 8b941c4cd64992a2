package com.sun.sws.admin;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.ispadmin.gui.util.DialogClient;

/**
 * This interface declares the functionality that is expected from
 * the owning object of the InstanceDialog.
 */
public interface InstanceDialogClient
    extends
    DialogClient
{

    /**
     * Applies the instance changes collected by the InstanceDialog.
     *
     * @param data the protocol data holding the change records
     * @param instName the instance name
     * @param isAdd whether a new instance is being added
     * @param nameChanged whether the instance name was changed
     * @return <code>true</code> if successful, otherwise
     * <code>false</code>
     */
    boolean setInstance(AdmProtocolData data, String instName,
        boolean isAdd, boolean nameChanged);

    /**
     * Obtains the sws locale object.
     */
    SwsLocale getSwsLocale();
}
