package com.sun.sws.admin.comm;

import com.sun.ispadmin.gui.util.DialogClient;

/**
 * Interface to define the common methods for interaction between
 * SWS line entities and their hosting dialogs.
 *
 */
public interface EntityDialogClient extends DialogClient {

    public boolean setEntity(Object origin, Object selection);

    public boolean isDuplicate(Object value);

    /**
     * Supplies the locale that dialogs use for collation, messages and resources.
     */
    public SwsLocale getSwsLocale();

}
