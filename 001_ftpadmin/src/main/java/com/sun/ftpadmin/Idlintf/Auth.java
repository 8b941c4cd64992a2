package com.sun.ftpadmin.Idlintf;

/**
 * The administrator's credentials sent with each call.
 */
final public class Auth {
	public String admin_usr;
	public String admin_psswd;

	public Auth() {
	}

	public Auth(String _admin_usr, String _admin_psswd) {
		admin_usr = _admin_usr;
		admin_psswd = _admin_psswd;
	}
}
