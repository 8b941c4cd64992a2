package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.util.gjt.DialogClient;

public interface RealmDialogClient extends DialogClient {

    public boolean setRealm(AdmProtocolData data, String refreshRealmName,
                             boolean prompt);
    public SwsLocale getSwsLocale();
}
