/*
 * Serves remote requests that report the feed server's status and read or change whether it
 * accepts connections from other feeds. The status, read and set operations first check the
 * caller's credentials with the admin server. They then run a helper script or command, and the
 * two queries parse a temporary output file that is deleted afterwards. Results come back in
 * FeedServerStatInfo or FeedServerOpInfo. Failures are logged and rethrown as AdminSrvrExcept.
 * getStats reports two static fields shared by every instance, and awaitRequest parks a thread on
 * the public lock object until another thread notifies it.
 */
package com.sun.newsadmin.server;

import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.server.AdminServer;
import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.ReadEditConfigFile;
import com.sun.ispadmin.util.SysCommandException;
import com.sun.newsadmin.Idlintf.AdminSrvrExcept;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerOpInfo;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerStatInfo;
import com.sun.newsadmin.Idlintf.Stats;
import com.sun.newsadmin.Idlintf._FeedServerOpIntfImplBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class FeedServerOpImpl extends _FeedServerOpIntfImplBase {
    /**
     * Monitor used by awaitRequest; any thread meant to wake a waiter must synchronize on this
     * same object and call notify or notifyAll on it.
     */
    public Object feedserveropObj = new String("feedserverop");
    
    /**
     * Initialize and connect server object.
     */
    public FeedServerOpImpl (NEWSAdminServer newsAdmSrvr) throws Exception {
        // Server properties
        this.newsAdmSrvr = newsAdmSrvr;
        // The naming context and the shared static log are stored first, because the ORB
        // connection below goes through nc and the final log call needs slog.
        nc = newsAdmSrvr.namingContext;
	slog = NEWSAdminServer.slog;
	
	// Connect to ORB
	nc.orb.connect(this);

	slog.logMessage(5, 4239);
			
    }

    /**
     * Return server status info
     */
    public Stats getStats() {
	// Built only from the two static fields, so every instance of this class reports the same
	// pair.
	Stats ret = new Stats(cache_updated, count);
	return(ret);
    }

    /**
     * Blocks until the request lock is notified; false if the wait failed.
     */
    public boolean awaitRequest() {
	synchronized (feedserveropObj) {
	    try {
		// wait releases this monitor while blocked and can also return on a spurious wakeup, so
		// true means only that the thread woke, not that a request is pending.
		feedserveropObj.wait();
		return(true);
	    } catch (InterruptedException ee) {
		// wait clears the interrupted status when it throws, and it is not set again here; the
		// caller learns of the interrupt only through the false return.
		slog.logMessage(3, 4240);
		slog.logMessage(3, 4241);
		return(false);
	    } catch (IllegalMonitorStateException ee) {
		slog.logMessage(3, 4242);
		return(false);
	    }
	}
    }

  public FeedServerStatInfo getFeedServerStatus(
         String admin, 
	 String passwd)
	 throws AdminSrvrExcept {
	// Each of the four admin operations starts with this check, using fixed package and version
	// strings; a failed check throws before any script runs or file is touched.
	if (!((AdminServer)newsAdmSrvr).checkAuth(admin, passwd, 
                     "SUNWsns", "1.0")) {
                slog.logMessage(3, 4358);
                throw new AdminSrvrExcept (4358);
        }

	// One generated name is handed to the script and later read and deleted, so all three steps
	// must use this same variable.
	String fileName = ReadEditConfigFile.createFileName("/etc/opt/SUNWixsna/admin/tmp/configFeedServerOp.");
	StringWriter sw = new StringWriter();
	int retCode = 0;

	sw.write(path_prefix + "getstatusFeedServerOp.sh ");

	try {
            // The temp file name goes to execCommand as a separate second argument rather than
            // being appended to the command text; the returned exit code picks the branch below.
            retCode = ExecCommand.execCommand(sw.toString(),fileName);
            slog.logMessage(5, 4243,
				" " + retCode);
        } catch (SysCommandException ee) {
	    ee.toString();
            slog.logMessage(7, 4244);
            slog.logMessage(3, 4244);
            throw new AdminSrvrExcept (4244);
        } catch (IOException ee) {
            slog.logMessage(3, 4245);
            throw new AdminSrvrExcept (4245);
	}

	FeedServerStatInfo ret = new FeedServerStatInfo();

	// Exit codes 2 and 3 are reported without reading the file; every other code, including 0,
	// falls through to parsing.
	if ( retCode == 2 ) {
	    // FeedServer is not setup
	    ret.statusMsg = new String("not setup");

	} else if (retCode == 3 ) {
	    // FeedServer is down
	    ret.statusMsg = new String("down");

	} else {
        try {
            File file = new File(fileName);
            FileInputStream fis = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new
                                      InputStreamReader(fis));
            slog.logMessage(5, 4246, 
                    fileName);

	    // Stays empty if the reader reports nothing ready, so a caller can receive an empty status
	    // string.
	    ret.statusMsg = "";

            String subStr1 = new String("Server running");
            String subStr2 = new String("Rejecting");

	    if (br.ready()) {

		// Only the first two lines are used. A first line containing "Server running" means up,
		// and the second line then chooses between the rejecting and allowing messages. Example:
		// "Server running" followed by "Rejecting connections" gives the rejecting message, while
		// any first line without that phrase gives "down".
		String line1 = br.readLine();
		String line2 = br.readLine();

		String trim1 = line1.trim();
		String trim2 = line2.trim();

		if (trim1.indexOf(subStr1) != -1) {
		    if (trim2.indexOf(subStr2) != -1) {
			ret.statusMsg = new String("up, rejecting connections by other feeds");
		    } else {
			ret.statusMsg = new String("up, allowing connections by other feeds");
		    }
		} else {
		    ret.statusMsg = new String("down");
        	}

		slog.logMessage(5, 4247, 
			ret.statusMsg);
	    }
	
            br.close();
            fis.close();

        } catch (IOException ee) {
            slog.logMessage(7, 4248,
                            fileName);
            slog.logMessage(3, 4248);
            throw new AdminSrvrExcept (4248);
	}
      }

	try {
            // Reached after the "not setup", "down" and parsed branches alike, so the temp file is
            // removed on each of them; a delete failure throws and the computed status is lost.
            ReadEditConfigFile.deleteFile(fileName);
        } catch (SysCommandException ee) {
            slog.logMessage(7, 4249,
                            fileName + "  " + ee.toString());
            slog.logMessage(3, 4249);
            throw new AdminSrvrExcept (4249);
        } catch (IOException ee) {
            slog.logMessage(7, 4250, ee.toString());
            slog.logMessage(3, 4250);
            throw new AdminSrvrExcept (4250);
        }

	slog.logMessage(5, 4251);
	return ret;
  }
  
  public FeedServerOpInfo getDefaultConfig(
         String admin, 
	 String passwd)
	 throws AdminSrvrExcept {

	if (!((AdminServer)newsAdmSrvr).checkAuth(admin, passwd, 
                     "SUNWsns", "1.0")) {
                slog.logMessage(3, 4359);
                throw new AdminSrvrExcept (4359);
        }

	FeedServerOpInfo ret = new FeedServerOpInfo();
	// 1 is the value setFeedServerOp maps to the allow command, so the default is to accept
	// connections from other feeds.
	ret.allowConnections = 1;

	slog.logMessage(5, 4252);
	return ret;
  }
 
  public FeedServerOpInfo getCurrentConfig(
         String admin, 
	 String passwd)
	 throws AdminSrvrExcept {

	if (!((AdminServer)newsAdmSrvr).checkAuth(admin, passwd, 
                     "SUNWsns", "1.0")) {
                slog.logMessage(3, 4360);
                throw new AdminSrvrExcept (4360);
        }

        String fileName = ReadEditConfigFile.createFileName("/etc/opt/SUNWixsna/admin/tmp/configFeedServerOp.");
        StringWriter sw = new StringWriter();
        int retCode = 0;
        
        // Nothing is appended here either; the temp file name again travels as execCommand's
        // second argument.
        sw.write(path_prefix + "getconfigFeedServerOp.sh ");

	try {
            retCode = ExecCommand.execCommand(sw.toString(),fileName);
            slog.logMessage(5, 4253, " " + retCode);
        } catch (SysCommandException ee) {
	    ee.toString();
            slog.logMessage(7, 4254);
            slog.logMessage(3, 4254);
            throw new AdminSrvrExcept (4254);
        } catch (IOException ee) {
            slog.logMessage(3, 4255);
            throw new AdminSrvrExcept (4255);
	}

	FeedServerOpInfo ret = new FeedServerOpInfo();

	try {
            File file = new File(fileName);
            FileInputStream fis = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new
                                      InputStreamReader(fis));
            String str, str2;
            slog.logMessage(5, 4256,
                    fileName);

	    // -1 means neither word was seen; setFeedServerOp accepts only 0 or 1, so handing it an
	    // unmatched result back makes it throw.
	    ret.allowConnections = -1;

            while (br.ready()) {
		str =  br.readLine();
		str2 = str.trim();
		slog.logMessage(5, 4257, str2);

		// Every line is searched by substring, and the reject test runs after the allow test. So a
		// line containing both words gives 0, and the last matching line in the file decides.
		// Example: lines "allow" then "reject" give 0.
		if ((str2.indexOf("allow") != -1) ||
			(str2.indexOf("Allow") != -1)) {
		    ret.allowConnections = 1;
		}

		if ((str2.indexOf("reject") != -1) ||
			(str2.indexOf("Reject") != -1)) { 
		    ret.allowConnections = 0;
		}
	    }

            br.close();
            fis.close();
        } catch (IOException ee) {
            slog.logMessage(7, 4258, 
			fileName);
            slog.logMessage(3, 4258);
            throw new AdminSrvrExcept (4258);
	}

	try {
            ReadEditConfigFile.deleteFile(fileName);
        } catch (SysCommandException ee) {
            slog.logMessage(7, 4259, ee.toString());
            slog.logMessage(3, 4259);
            throw new AdminSrvrExcept (4259);
        } catch (IOException ee) {
            slog.logMessage(7, 4260, ee.toString());
            slog.logMessage(3, 4260);
            throw new AdminSrvrExcept (4260);
        }

	slog.logMessage(5, 4261);
	return ret;
  }

  public void setFeedServerOp(FeedServerOpInfo obj, 
			String admin, 
			String passwd)
			throws AdminSrvrExcept {

	if (!((AdminServer)newsAdmSrvr).checkAuth(admin, passwd, 
                     "SUNWsns", "1.0")) {
                slog.logMessage(3, 4361);
                throw new AdminSrvrExcept (4361);
        }

	StringWriter sw;
	int retCode = 0;
	slog.logMessage(5, 4262);
	slog.logMessage(5, 4263, 
                        " " + obj.allowConnections);

	try {
	    sw = new StringWriter();
	    // Only 1 and 0 are accepted; any other value, such as the -1 getCurrentConfig can return,
	    // throws before a command is built or run.
	    if (obj.allowConnections == 1) {
		sw.write("/opt/SUNWsns/bin/ctlinnd allow \"\"");
	    } else if (obj.allowConnections == 0) {
		sw.write("/opt/SUNWsns/bin/ctlinnd reject \"\"");
	    } else {
		slog.logMessage(7, 4264, " " + obj.allowConnections);
                slog.logMessage(5, 4264);
                throw new AdminSrvrExcept (4264);
	    }
	    slog.logMessage(7, 4265,
							sw.toString());
	    slog.logMessage(5, 4266, sw.toString());
	    // The one-argument execCommand is used with no temp file, so there is nothing to delete;
	    // only the exit code is checked, and any nonzero value throws 4268.
	    retCode = ExecCommand.execCommand(sw.toString());

	    slog.logMessage(5, 4267,
			    " " + retCode);

	    if (retCode != 0 ) {
                slog.logMessage(3, 4268);
                throw new AdminSrvrExcept(4268);
	    }


        } catch (SysCommandException ee) {
            slog.logMessage(7, 4269, ee.toString());
            slog.logMessage(3, 4269);
            throw new AdminSrvrExcept (4269);
        } catch (IOException ee) {
            slog.logMessage(7, 4270, ee.toString());
            slog.logMessage(3, 4270);
            throw new AdminSrvrExcept (4270);
	}

        slog.logMessage(5, 4271);
	return;
  }

    // Common data
    private Persist nc;
    private Log slog;
    /**
     * Directory holding the helper scripts; each script name is appended directly, so the trailing
     * slash must stay.
     */
    private static String path_prefix = "/opt/SUNWsns/admin/1.0/scripts/";
    private NEWSAdminServer newsAdmSrvr;

    private static boolean cache_updated = false;
    private static int count = 0;
}
