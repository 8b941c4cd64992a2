/*
 * Callback contract for RealmDialog: setRealm takes the save request and returns success, and
 * getSwsLocale supplies locale resources.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.ispadmin.gui.util.DialogClient;

public interface RealmDialogClient extends DialogClient {

    public boolean setRealm(AdmProtocolData data, String refreshRealmName,
                             boolean prompt);
    public SwsLocale getSwsLocale();
}
