package com.sun.ispadmin.be;

import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;

import javax.servlet.ServletOutputStream;

/**
 * a generic configurable networking service.
 */
public abstract class Service
{

	public boolean srvcDown = false;

	public ExProperties inParam;

	/**
	 * validated copy of constraints and current values.
	 * this is a read-only object - don't change it!
	 */
	public ExProperties serviceConfig;

	/**
     * indicates how to interpret NameService name
     */
    final static short LDAPSrvr = 1;
    final static short COSSNameSrvr = 2;

    /**
     * Defaults to the CORBA naming service kind.
     */
    private short nameContextSrc = COSSNameSrvr;


	/**
	 * Called to force the service to initialize itself.
     * Classes that are reentrant and don't need special stuff to start up
     * don't need to overload this.
     * @param servlet The admin servlet handling the request.
	 */
	protected void init(ISPAdminServlet servlet, String className, ServletOutputStream ostream) {}

	/**
	 * Possibly reset service with new configuration.
	 * @param newConfig The new configuration to apply
	 * @exception AdminException Thrown if there was a problem.
	 */
	public abstract void setConfig(ExProperties newConfig, ServletOutputStream ostream) throws AdminException;

	/**
	 * Returns the configuration of the service.
	 * @return <code>ExProperties</code> The configuration.
	 * @exception AdminException Thrown if there was a problem.
	 */
	public ExProperties getConfig(ExProperties p, ServletOutputStream ostream) throws AdminException {
		// Returns the shared object itself and ignores both arguments. Every caller sees the same
		// instance, so it must not be modified.
		return (serviceConfig);
	}


	/**
	 * Stringize current service.
	 * @return String The string form of it.
	 */
	public String toString() {
		// Null until setName() is called.
		return (serviceName);
	}

	/**
	 * Set the name of the service
	 * @param name Name
	 */
    void setName(String name) {
		// Package-private, so only classes in com.sun.ispadmin.be can set the name.
		serviceName = name;
	}

	/**
	 * Name is used mostly for display over the admin interface
	 */
	private String  serviceName;


}
