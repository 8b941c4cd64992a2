package com.sun.sws.admin.comm;

import java.util.EventObject;

/**
 * A `callback' interface to inform "its parent" of the updated content
 * of a list, on events of Add and Delete.
 * @see ListMaintainer
 */
public interface ListChangeListener {
    /**
     * Tell about the changes in the list of objects.
     *
     * @param e An EventObject describing the event source
     */
    public void listChanged(EventObject e);
}
