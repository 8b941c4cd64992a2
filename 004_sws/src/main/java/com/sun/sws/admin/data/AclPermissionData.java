/*
 * Models one ACL entry's allow or deny settings for GET, POST, PUT and DELETE as two bit masks:
 * methods marks which of them have an explicit setting, and permissions marks whether each marked
 * one is allowed. Callers pass choice indexes into setPermission and read them back through getGET
 * and its siblings, which map each method to the none, allow or deny index. The all flag decides
 * whether setList may replace the list.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;

import java.util.Vector;

/**
 *   commercial AS ACL permission data model.
 *
 */
public class AclPermissionData {


	/////////////
	// Members //
	/////////////
	
	////////////////////
	// Data Variables //
	////////////////////

	// the choice indexes of AclProperties unless the ACL properties are given
	private int NONE_INDEX = 0;
	private int ALLOW_INDEX = 1;
	private int DENY_INDEX = 2;
	
	public static final int NONE		= 0x0000;
	
	public static final int GET		= 0x0001;
	public static final int POST		= 0x0002;
	public static final int PUT		= 0x0004;
	public static final int DELETE	= 0x0008;
	/**
	 * Union of the four method bits, 0x000F.
	 */
	public static final int ALL		= GET | POST | PUT | DELETE;
	
	/**
	 * A set bit means allowed, but it counts only where the same bit is set in methods.
	 */
	private int permissions 	= NONE;
	//All method permission (* METHOD *)
	private int methods		= NONE;
	private boolean all 		= true;
	private boolean allMethod	= false;

	private Vector list = new Vector();

	

	//////////////////
	// Constructors //
	//////////////////

	/**
	 * Constructor taking the choice indexes from the ACL properties
	 */
	public AclPermissionData(AclProperties aclProperties){
		NONE_INDEX = aclProperties.NONE_INDEX;
		ALLOW_INDEX = aclProperties.ALLOW_INDEX;
		DENY_INDEX = aclProperties.DENY_INDEX;
	}

	/**
	 * constructor
	 */
	public AclPermissionData(int methods, int permissions, boolean all, Vector list){
		this.methods = methods;
		this.permissions = permissions;
		this.all = all;
		// When all is true the list argument is ignored and the empty default Vector stays.
		if (!all) {
			Assert.notFalse(list != null, "AclPermissionData: list null");
			this.list = list;
		}
	}
	

	/////////////
	// Methods //
	/////////////

	public void setAllMethod(boolean all) {
		allMethod = all;
	}

	public boolean isAllMethod() {
		return allMethod;
	}

	public void setPermission(AclMethod method, int perm) {
		// The none index leaves both masks untouched, so an earlier setting for the method
		// survives; any index other than allow counts as deny.
		if (perm == NONE_INDEX)
			return;

		setPermission(method, perm == ALLOW_INDEX);
	}

	public void setPermission(AclMethod method, boolean perm) {
		// A method matching none of the four changes nothing.
		if (method == AclMethod.GET) {
			// Marking the method first makes the getters report allow or deny instead of none.
			methods |= GET;
			setGET(perm);
		} else if (method == AclMethod.POST) {
			methods |= POST;
			setPOST(perm);
		} else if (method == AclMethod.PUT) {
			methods |= PUT;
			setPUT(perm);
		} else if (method == AclMethod.DELETE) {
			methods |= DELETE;
			setDELETE(perm);
		}

	}

	public boolean isAll() {
		return all;
	}

		
	public void setAll(boolean all) {
		this.all = all;
	}	

	/**
	 * Changes only permissions; without the methods bit getGET still returns NONE_INDEX.
	 */
	public void setGET(boolean set) {
		permissions = (set) ? permissions | GET : permissions & ~GET;
	}

	public void setPOST(boolean set) {
		permissions = (set) ? permissions | POST : permissions & ~POST;
	}

	public void setPUT(boolean set) {
		permissions = (set) ? permissions | PUT : permissions & ~PUT;
	}

	public void setDELETE(boolean set) {
		permissions = (set) ? permissions | DELETE : permissions & ~DELETE;
	}


	public int getGET() {
		// With methods = GET, permissions = NONE gives DENY_INDEX and permissions = GET gives
		// ALLOW_INDEX.
		if ((methods & GET) == NONE)
			return NONE_INDEX;

		if ((permissions & GET) == NONE)
			return DENY_INDEX;
		
		return ALLOW_INDEX;
	}
	
	public int getPOST() {
		if ((methods & POST) == NONE)
			return NONE_INDEX;

		if ((permissions & POST) == NONE)
			return DENY_INDEX;
		
		return ALLOW_INDEX;
	}

	public int getPUT() {
		if ((methods & PUT) == NONE)
			return NONE_INDEX;

		if ((permissions & PUT) == NONE)
			return DENY_INDEX;
		
		return ALLOW_INDEX;
	}

	public int getDELETE() {
		if ((methods & DELETE) == NONE)
			return NONE_INDEX;

		if ((permissions & DELETE) == NONE)
			return DENY_INDEX;
		
		return ALLOW_INDEX;
	}


	public Vector getList() {
		return list;
	}


	public void setList(Vector list) {
		// Ignored while all is true.
		if (!all)
			this.list = list;
	}


	public void setList(String[] list) {
		// Converts the array with Util.toVector, then follows the same all rule.
		setList(Util.toVector(list));
	}

}
