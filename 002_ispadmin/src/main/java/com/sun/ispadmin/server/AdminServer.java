package com.sun.ispadmin.server;

import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.Status;
import com.sun.ispadmin.util.TracerManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.UserException;

/**
  The ISP Admin Server infrastructure
  This class provides all the infrastructure needed by specific service implementations. 
    
  This class provides 
  - Infrastructure for naming
  - Authentication for the services.
  - Command execution by administration services which need to run native commands.
 */
public class AdminServer {
	/** The static logger we want for everyone */
	public static Log slog;
	
	protected String []largs;
	
	protected boolean initSuccess = true;
	
	protected Persist nc;
	
	// ---------------------------------------------------------------------------
	/**
		Initialize the names and set up the logging
		@param args Command line arguments
		@param bundleNumber The message catalog to use
	*/
	// ---------------------------------------------------------------------------

	public Status init (String[] args, int bundleNumber) {
		
		// The catalog must be set before any logMessage call. slog is static, so each init call
		// replaces it for every user.
		slog = TracerManager.getLog();
		slog.initMessageCatalog(bundleNumber);

		TracerManager.setTracing("*", true);
		slog.logMessage(7, 0x500);
		
		largs = args;
		
		// A CORBA failure here returns before IspAuthInit, so native authentication is never set
		// up on that path.
		try {
			nc = new Persist(largs, null);
		} catch (SystemException  se) {
			slog.logMessage(3, 0x501);
			se.printStackTrace();
			return Status.failed("AdminServer :" + se);
		} catch (UserException  ue) {
			slog.logMessage(3, 0x502);
			ue.printStackTrace();
			return Status.failed("AdminServer :" + ue);
		}
	
		slog.logMessage(5, 0x503);

		IspAuthInit();

		return Status.passed(" AdminServer : passed");
	} 

	// ---------------------------------------------------------------------------
	/**
		It is a 'helper' method used to create the specification 
			services and publish them.
		@param className The name of the class (service) to create.
		@return Status object returns the completion code of this 
				operation.
	*/ 
	// ---------------------------------------------------------------------------
	private Status createAndPublish(String className) 
		throws 		InvocationTargetException
	{
		Class serviceToBeCreated = null;
		Object serviceToBeCreatedObject = null;
		Method initMethod = null;

			// first we try to get the created class using its name.
		try {
			serviceToBeCreated = Class.forName(className);
		} catch (java.lang.IllegalArgumentException e) {
			slog.logMessage(3, 0x504, className);
			return Status.failed("Cannot recognize class name syntax: " + className);
		} catch (ClassNotFoundException e) {
			slog.logMessage(3, 0x505, className);
			return Status.failed("Cannot recognize class name syntax: " + className);
		}
			
			// after creating the class using its name as String
			// we create a instance of it
		try {
			serviceToBeCreatedObject = serviceToBeCreated.newInstance();

				// since all the services should implement an init method,
				// which takes the reference of AdminServer to initialize them
				// we get this method and invoke it.			
			Class []args = {this.getClass()};
			initMethod = serviceToBeCreated.getMethod("init", args);
			Object []callArgs = {this};
			// An exception thrown by init propagates as InvocationTargetException, which this
			// method declares rather than catches.
			initMethod.invoke(serviceToBeCreatedObject, callArgs);
		} catch ( NoSuchMethodException e ) {	
			slog.logMessage(7, 0x506, e.toString());
			return Status.failed("Cannot recognize class name syntax: " + className);
		} catch ( InstantiationException e ) {			
			e.getMessage();
			slog.logMessage(4, 0x507, className + ": " + e.getMessage());
			slog.logMessage(3, 0x508, className + ": " + e.getMessage());
			return Status.failed("Cannot recognize class name syntax: " + className);
		} catch (  IllegalAccessException e ) {
			slog.logMessage(4, 0x509, className + ".");
			slog.logMessage(3, 0x50A, className + ".");
			return Status.failed("Cannot recognize class name syntax: " + className);
		}			

		try {
				// convert it to a CORBA object 
			org.omg.CORBA.Object cip = (org.omg.CORBA.Object)serviceToBeCreatedObject;
			// The stringified reference is published under the full class name, so lookups use
			// that name.
			String s = nc.orb.object_to_string(cip);
				// publish the above created CORBA object 
			nc.publishService(className, s);
		} catch (SystemException se) {
			slog.logMessage(3, 0x50B, se.toString());
			return Status.failed("AdminServer  : caught an unexpected system exception ");
		} 
			
		return Status.passed("AdminServer : createAndPublish : created and published the Object" + 
			className + "successfully");
	}

	// ---------------------------------------------------------------------------
	/**
		Check the set of credentials passed in through the native
		authentication library
	  	@param user The name of the user
	  	@param password The password to validate
	  	@param realm passed on to the native check
	  	@param extra passed on to the native check
	  	@return Returns true if the user and supplied credentials are deemed
		to be valid
	*/
	// ---------------------------------------------------------------------------
	
	public boolean checkAuth(String user, String password, String realm, String extra) { 
  		// IspAuthInit is called only from init, after Persist has been created.
  		return IspAuth(user, password, realm, extra); 
	}
  
	/**
	 * Every element must be a String, or copyInto throws ArrayStoreException. slog is set in init;
	 * while it is null, the first logMessage throws NullPointerException.
	 */
	public static boolean ExecNativeCmd(Vector v) {
		String args[] = new String[v.size()];
		v.copyInto(args);

		boolean retVal;
		slog.logMessage(5, 0x50C);
		retVal = IspNativeExec(args);
		slog.logMessage(5, 0x50D);
		return retVal;
	}

	private static native boolean IspNativeExec(String args[]);
	private native boolean IspAuth(String user, String password, String realm, 
		String extra);
	private native void IspAuthInit();
	 
	 // load the native library for authentication and command execution
	static {
		// This runs when the class loads. If wcnative cannot be found, loading AdminServer fails
		// with UnsatisfiedLinkError.
		System.loadLibrary("wcnative");
	}
}
