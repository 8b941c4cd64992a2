/*
 * A type-safe enumeration of data change kinds, made of three singleton instances compared by
 * identity. The private constructor prevents other instances, and fromString maps text to one of
 * the three.
 */
package com.sun.sws.admin.data;

/**
 * type safe enumeration for Data actions 
 *
 */

public class ChangeType {

	/////////////////////////
	// Data Variables	   //
	/////////////////////////

	/*
	 * Enumerated values for noticing data changes.
	 */
	public static final ChangeType BAD 		= new ChangeType();
	public static final ChangeType DELETE	= new ChangeType();
	public static final ChangeType ADD		= new ChangeType();
   
	public static ChangeType fromString(String s) {
		ChangeType ret = BAD;
		// Only the all-upper or all-lower spellings match, so "Add" gives BAD; a null argument
		// throws NullPointerException.
		if (s.equals("DELETE") || s.equals("delete")) {	
			ret = DELETE;
		} else if (s.equals("ADD") || s.equals("add")) {
			ret = ADD;
		}
		return ret;
    }	


   ///////////////////////////
   // Methods - Public	   //
   ///////////////////////////

   public String toString() {
   		// Each of the three constants matches one branch, giving the class name followed by
   		// "=DELETE", "=ADD" or "=BAD".
   		String res = new String();
        if(this == DELETE) {
		    res = getClass().getName() + "=" + "DELETE";
		} else if (this == ADD) {
		    res = getClass().getName() + "=" + "ADD";
		} else if (this == BAD) {
		    res = getClass().getName() + "=" + "BAD";
		}
		return res;
    }

	/////////////////////////
	// Constructors		   //
	/////////////////////////


   private ChangeType() {
   }
}
