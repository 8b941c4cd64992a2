package com.sun.ispadmin.gui;

import com.sun.ispadmin.util.AdminException;

/**
 * A special case of AdminException indicating that the server is down.
 */

public class ServerDownException extends AdminException
{
    /**
     * The reason text is passed unchanged to AdminException.
     */
    public ServerDownException(String reason)
    {
	super(reason);
    }
}
