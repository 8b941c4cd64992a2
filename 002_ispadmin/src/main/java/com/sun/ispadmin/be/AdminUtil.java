package com.sun.ispadmin.be;

import com.sun.ispadmin.util.ExProperties;

import java.util.Hashtable;

import javax.servlet.ServletOutputStream;

public class AdminUtil {

    /*
     * getServiceName derives the service name from the service and
     * ispcomponent parameters of the query string. If no service name is found,
     * an error is registered with the servlet and writes an error to the
     * ServletOutputStream.
     */
    public static String getServiceName(ISPAdminServlet servlet,
	    ServletOutputStream out, ExProperties ht) {
	String serviceName = ht.getProperty("service");
	String capitalizedServiceName;
	String packageName;

	// A null return tells the caller the error page has already been written and logged.
	if (serviceName == null) {
	    servlet.failAndLog(out, 1300);
	    return null;
	}
	String component = ht.getProperty("ispcomponent");
	int dotIndex = serviceName.indexOf(".");

	/*
	 * If the service name does not contain a '.', it can be assumed that
	 * the name needs to be capitalized and combined with the ISP standard
	 * path to form a complete service class name.
	 */

	if (dotIndex == -1) {
	    // A name without a dot is taken as short: "mail" with component "x" becomes
	    // com.sun.x.be.iiop.MailService. An empty name throws here, because substring(0, 1) needs
	    // one character.
	    capitalizedServiceName = serviceName.substring(0, 1).toUpperCase()
		    + serviceName.substring(1);
	    packageName = "com.sun." + component + ".be.iiop."
		    + capitalizedServiceName;
	    serviceName = packageName + "Service";
	}

	servlet.slog.logMessage(7, 1190, serviceName);
	return serviceName;
    }

    /*
     * getISPHostName derives the ISP Host name from the query string If no ISP
     * host name is found, an error is registered with the servlet and writes an
     * error to the ServletOutputStream.
     */
    public static String getISPHostName(ISPAdminServlet servlet,
	    ServletOutputStream out, ExProperties ht) {
	String ispHostName = ht.getProperty("isphost");
	// The missing host is reported, but null is still returned; getService treats that null as
	// failure.
	if (ispHostName == null) {
	    servlet.failAndLog(out, 1301);
	}
	return ispHostName;
    }

    /* Reusing service objects if possible */
    private static Hashtable serviceInstances = new Hashtable();

    /*
     * getService takes the derived service and ISP host names and attempts to g
     * et and initialize a service object. This must first query to see if the
     * service object exists in the hashtable.
     */
    public static Service getService(ISPAdminServlet servlet,
	    ServletOutputStream out, ExProperties ht) throws Exception {

	String serviceName = getServiceName(servlet, out, ht);
	if (serviceName == null)
	    return null;
	String isphostName = getISPHostName(servlet, out, ht);
	if (isphostName == null)
	    return null;
	Service service = null;
	Class svcClass = null;
	servlet.slog.logMessage(7, 1191, serviceName);

	// A cached instance skips the class lookup, so svcClass stays null on that path. Only the
	// creation step below uses it, and only when service is null.
	if ((service = (Service) serviceInstances.get(serviceName)) == null) {
	    servlet.slog.logMessage(7, 1192);
	    try {
		svcClass = Class.forName(serviceName);
		// The Service class object is resolved once and kept in serviceClass. Any named class that
		// is not a Service is rejected before it is instantiated.
		if (!(serviceClass != null ? serviceClass : (serviceClass = classForLiteral("com.sun.ispadmin.be.Service")))
			.isAssignableFrom(svcClass)) {
		    String t = "Service class " + serviceName
			    + " is not a subclass of com.sun.ispadmin.be.Service.";
		    servlet.slog.logMessage(7, 1193, serviceName);
		    throw new Exception(t);
		}
	    } catch (ClassNotFoundException cnfe) {
		String s = cnfe.getMessage();
		servlet.slog.logMessage(4, 1194, serviceName
			+ cnfe.getMessage());
		servlet.slog.logMessage(3, 1195, serviceName
			+ cnfe.getMessage());
		servlet.slog.logMessage(7, 1196);
		throw cnfe;
	    } catch (Exception e) {
		String s = e.getMessage();
		servlet.slog.logMessage(4, 1197, serviceName
			+ e.getMessage());
		servlet.slog.logMessage(3, 1198, serviceName
			+ e.getMessage());
		servlet.slog.logMessage(7, 1199);
		throw e;
	    }
	} else {
	    servlet.slog.logMessage(7, 1200);
	}

	try {
	    if (service == null) {
		service = (Service) svcClass.newInstance();
		// The instance is cached before init runs, so it stays cached even if init throws.
		serviceInstances.put(serviceName, service);
	    }
	    // init runs on every call, cached instances included, with this request's host and output
	    // stream.
	    service.init(servlet, isphostName, out);
	    service.setName(serviceName);
	} catch (InstantiationException e) {
	    String s = e.getMessage();
	    servlet.slog.logMessage(4, 1201, serviceName
		    + e.getMessage());
	    servlet.slog.logMessage(3, 1202, serviceName
		    + e.getMessage());
	    servlet.slog.logMessage(7, 1203);
	    throw e;
	} catch (IllegalAccessException e) {
	    servlet.slog.logMessage(4, 1204, serviceName);
	    servlet.slog.logMessage(3, 1205, serviceName);
	    servlet.slog.logMessage(7, 1206);
	    throw e;
	} catch (Exception e) {
	    servlet.slog.logMessage(4, 1207, serviceName);
	    servlet.slog.logMessage(3, 1208, serviceName);
	    servlet.slog.logMessage(7, 1209);
	    throw e;
	}
	if (service == null) {
	    servlet.failAndLog(out, 1302);
	    servlet.slog.logMessage(7, 1210);
	}
	return service;
    }

    static Class serviceClass; /* cached Service class */

    /**
     * Wraps a missing class in NoClassDefFoundError, an Error, so callers need not declare
     * ClassNotFoundException.
     */
    static Class classForLiteral(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException localClassNotFoundException) {
	    throw new NoClassDefFoundError(localClassNotFoundException
		    .getMessage());
	}
    }
}
