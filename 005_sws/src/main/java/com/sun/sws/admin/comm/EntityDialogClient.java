package com.sun.sws.admin.comm;

import com.sun.sws.util.gjt.DialogClient;

/**
 * common interface for clients of entity dialogs
 */

public interface EntityDialogClient extends DialogClient {

	/**
	 * do something with an object before dialog is dismissed
	 */
	boolean setEntity(Object values);

	/**
	 * check the arg entity against existing entities, to avoid duplicates
	 */
	boolean isDuplicate(Object values);
}
