/*
 * Starts the news administration server: the constructor records the local host name and address,
 * init sets up the inherited admin server and tracing, and run creates five CORBA servants, turns
 * each into a stringified reference and publishes it in the naming context under a fixed News-*
 * name. main chains these, running only when init reports type 0, and ends the process with the
 * resulting status. Every servant receives this server object, so each can reach its public naming
 * context, host name and address fields.
 */
package com.sun.newsadmin.server;

import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.server.AdminServer;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.Status;
import com.sun.ispadmin.util.TracerManager;
import com.sun.newsadmin.Idlintf.FeedServerOpIntf;
import com.sun.newsadmin.Idlintf.FeedSetupIntf;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntf;
import com.sun.newsadmin.Idlintf.ReaderSetupIntf;
import com.sun.newsadmin.Idlintf.SNSConfigIntf;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.omg.CORBA.SystemException;

public class NEWSAdminServer extends AdminServer
{
    public static Log slog;
    public Persist namingContext;
    private FeedSetupIntf feedsetupRef;
    private ReaderSetupIntf readersetupRef;
    private FeedServerOpIntf feedserveropRef;
    private ReaderServerOpIntf readerserveropRef;
    private SNSConfigIntf snsconfigRef;
    private InetAddress inet;
    /**
     * Filled once in the constructor; if the local host cannot be resolved, both this and ispHost
     * hold fixed UNKNOWN placeholder strings instead.
     */
    public String isp_ip_addr;
    public String ispHost;

    public NEWSAdminServer() {
      try {
	inet = InetAddress.getLocalHost();
	ispHost = inet.getHostName();
	isp_ip_addr = inet.getHostAddress();
      } catch(UnknownHostException e) {
	isp_ip_addr="UNKNOWN_IP_ADDRESS";
	ispHost="UNKNOWN_ISP_HOSTName";
      }
    }

    public Status init(String args[])
    {
	// The shared log only exists in AdminServer.slog after this call, so the static slog here
	// stays null until init has run.
	Status status =super.init(args, 1);

	try {
	    slog = AdminServer.slog;
	    TracerManager.setTracing("ADMIN_ERRORS",true);
	    TracerManager.setTracing("ADMIN_EVENTS",true);
	    TracerManager.setTracing("DEBUG",true);
	} catch(Exception e) {
	e.printStackTrace();
	}
	return status;
    }

    public Status run()
    {
	ReaderSetupImpl readerSetupImpl = null;
	FeedSetupImpl feedSetupImpl = null;
	FeedServerOpImpl feedServerOpImpl = null;
	ReaderServerOpImpl readerServerOpImpl = null;
	SNSConfigImpl snsConfigImpl=null;
	// nc comes from the base class and must already be set up by init, because its orb stringifies
	// each servant below.
	namingContext = super.nc;
	String readerSetupIor = null;
	String feedSetupIor = null;
	String feedServerOpIor = null;
	String readerServerOpIor = null;
	String snsConfigIor = null;

	slog.logMessage(7, 4143);
	try {
	    // Each servant follows the same steps: construct it with this server, keep the reference,
	    // stringify it through the ORB, then publish it under its service name. An exception at
	    // any step skips every later servant and returns a failed status.
	    slog.logMessage(7, 4144);
	    feedSetupImpl = new FeedSetupImpl(this);
	    feedsetupRef = feedSetupImpl;
	    feedSetupIor = namingContext.orb.object_to_string(feedsetupRef);
	    namingContext.publishService("News-FeedSetup",feedSetupIor);

	    readerSetupImpl = new ReaderSetupImpl(this);
	    readersetupRef = readerSetupImpl;
	    readerSetupIor = namingContext.orb.object_to_string(readersetupRef);
	    namingContext.publishService("News-ReaderSetup",readerSetupIor);

	    feedServerOpImpl = new FeedServerOpImpl (this);
	    feedserveropRef = feedServerOpImpl;
	    feedServerOpIor = namingContext.orb.object_to_string(feedserveropRef);
	    namingContext.publishService("News-FeedServerOp",feedServerOpIor);

	    readerServerOpImpl = new ReaderServerOpImpl(this);
	    readerserveropRef = readerServerOpImpl;
	    readerServerOpIor = namingContext.orb.object_to_string(readerserveropRef);
	    namingContext.publishService("News-ReaderServerOp",readerServerOpIor);

	    snsConfigImpl = new SNSConfigImpl(this);
	    snsconfigRef = snsConfigImpl;
	    snsConfigIor = namingContext.orb.object_to_string(snsconfigRef);
	    namingContext.publishService("News-SNSConfig",snsConfigIor);

	    slog.logMessage(7, 4145);
	} catch ( SystemException ex) {
	    slog.logMessage(3, 4146, ex.toString());
		return (Status.failed("NEWSAdminServer  : caught an unexpected system exception "));
	} catch (Exception ex) {
	    slog.logMessage(3, 4147, ex.toString());
	    return (Status.failed("NEWSAdminServer : caught an unexpected lan exception "));
	}

	// Reached only when all five servants were published, so snsConfigImpl is non-null here. Its
	// awaitRequest result alone decides whether run passes or fails.
	if (!snsConfigImpl.awaitRequest()) {
	    slog.logMessage(3, 4148);
	    return (Status.failed("NEWSAdminServer : run : awaitRequest failed"));
	} else {
	    slog.logMessage(7, 4149);
	    return (Status.passed(" NEWSAdminServer : idl objects created and published !!"));
	}
    }

    public static void main(String[] args)
    {
	Status status;
	NEWSAdminServer myServer = new NEWSAdminServer();
	status = myServer.init(args);
	// Type 0 is treated as success; any other type writes the status out and skips run.
	if (status.getType() == 0)
	    status = myServer.run();
	  else {
	    status.write();
	    slog.logMessage(7, 4276);
	}
	status.exit();
    }

}
