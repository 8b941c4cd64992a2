/*
 * Base type for panel widgets: holds the persistence key and declares reading and writing state
 * through ExProperties. Defaults make setSensitive do nothing and isModified return false.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.util.ExProperties;

abstract class NewsPanelWidget {
    protected String key;

    public void setSensitive(boolean sensitive) {
    }

    public String getKey() {
	return key;
    }

    public abstract void writeState(ExProperties contentObj);
    public abstract void writeState(ExProperties contentObj, String nsname);
    public abstract void readState(ExProperties contentObj);
    public abstract void readState(ExProperties contentObj, String nsname);
    
    public boolean isModified() {
	return false;
    }
}
