package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;

/**
 * Interface <code>RealmsPage</code> defines operations between
 * RealmPropertyPanel, RealmUsersPanel and RealmGroupsPanel and
 * public APIs required to be implemneted by parent.
 */

public interface RealmsPage extends Page {

    /**
     * Set realm name and its data in GUI.
     * If the realm exists and newRealm is true, alert will be shown.
     *
     * @param arg the protocol data.
     * @param realmName the current realm name selected.
     * @param newRealm show warning message if a realm with this name exists.
     */
    public boolean setRealm(AdmProtocolData arg, String realmName,
                            boolean newRealm);

    /**
     * Add a new realm or edit current realm.
     *
     * @param protoData the protocol data used for the dialog.
     */
    public void addEditRealm(AdmProtocolData protoData);

    /**
     * Return the realm source.
     */
    public int getRealmSource(String realmName);

    /**
     * Delete the selected realm. All the data is already set to the GUI.
     */
    public boolean deleteRealm();

    /**
     * Return the selected realm.
     * Used by RealmPropertyPanel.
     */
    public String getRealm();

    /**
     * Return all the RealmUsers in protocol data format.
     */
    public AdmProtocolData getRealmUsers(String server, String site, String realmName);

    /**
     * Return all the RealmGroups in protocol data format.
     */
    public AdmProtocolData getRealmGroups(String server, String site, String realmName);

    /**
     * Return all the RealmGroups and RealmUsers in protocol data format.
     */
    public AdmProtocolData getRealmGroupsUsers(String type, String server, String site, String realmName, String groupName);
}
