/*
 * The owner InstanceDialog calls on Save; true hides the dialog, and false shows "Save failed.".
 */
package com.sun.sws.admin;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.util.gjt.DialogClient;

public interface InstanceDialogClient extends DialogClient {

    boolean setInstance(AdmProtocolData modalSetInst, String instName,
			boolean isnew, boolean nameChanged);
}
