/*
 * Models the server's failure kinds as a fixed set of shared objects, each wrapping an int code
 * from 0 to 7. The constructor is private, so every instance is one of these constants and code
 * can compare them by reference. value() exposes the code for marshalling, and from_int maps a
 * code back to its shared instance; SrvrErrHelper uses both to move the value across CORBA
 * streams.
 */
package com.sun.newsadmin.Idlintf;

import org.omg.CORBA.BAD_PARAM;

/**
 * Error types reported by the server for a failed operation.
 */
final public class SrvrErr {

	/**
	 * The codes run from 0 to 7 with no gaps and are what goes on the wire, so renumbering them
	 * breaks agreement with the other side of the connection.
	 */
	public static final int _DB_ERROR = 0;
	public static final int _USER_AUTH_FAIL = 1;
	public static final int _IncompleteData = 2;
	public static final int _CONFIG_DATA_CHANGED = 3;
	public static final int _Command_Execution_Error = 4;
	public static final int _Timestamp_Mismatch = 5;
	public static final int _Unknown_Server_Type = 6;
	public static final int _Reader_Setup_Change_Disallowed = 7;

	public static final SrvrErr DB_ERROR = new SrvrErr(_DB_ERROR);
	public static final SrvrErr USER_AUTH_FAIL = new SrvrErr(_USER_AUTH_FAIL);
	public static final SrvrErr IncompleteData = new SrvrErr(_IncompleteData);

	public static final SrvrErr CONFIG_DATA_CHANGED = new SrvrErr(
			_CONFIG_DATA_CHANGED);
	public static final SrvrErr Command_Execution_Error = new SrvrErr(
			_Command_Execution_Error);
	public static final SrvrErr Timestamp_Mismatch = new SrvrErr(
			_Timestamp_Mismatch);
	public static final SrvrErr Unknown_Server_Type = new SrvrErr(
			_Unknown_Server_Type);
	
	public static final SrvrErr Reader_Setup_Change_Disallowed = new SrvrErr(
			_Reader_Setup_Change_Disallowed);
	
	public int value() {
		return _value;
	}

	/**
	 * Returns the shared instance for a code, so 5 gives Timestamp_Mismatch. Any code outside 0 to
	 * 7, negatives included, throws BAD_PARAM rather than returning null.
	 */
	public static final SrvrErr from_int(int value) throws BAD_PARAM {
		switch (value) {
		case _DB_ERROR:
			return DB_ERROR;
		case _USER_AUTH_FAIL:
			return USER_AUTH_FAIL;
		case _IncompleteData:
			return IncompleteData;
		case _CONFIG_DATA_CHANGED:
			return CONFIG_DATA_CHANGED;
		case _Command_Execution_Error:
			return Command_Execution_Error;
		case _Timestamp_Mismatch:
			return Timestamp_Mismatch;
		case _Unknown_Server_Type:
			return Unknown_Server_Type;
		case _Reader_Setup_Change_Disallowed:
			return Reader_Setup_Change_Disallowed;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	private int _value;

	private SrvrErr(int value) {
		_value = value;
	}
}
