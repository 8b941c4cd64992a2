/*
 * Serves remote requests to read and write the news server's basic setup. This covers host name,
 * organization, administrator, slave settings, the storage, state and log directories, and three
 * LastMod strings. A read runs a script, parses the key:value lines it leaves in a temporary file
 * into a FeedSetupInfo, and then deletes that file. A write passes every field to another script
 * as key:value arguments and turns a nonzero exit code into an AdminSrvrExcept. Each admin
 * operation first checks the caller's credentials with the admin server. getStats reports static
 * fields shared by all instances, and awaitRequest blocks on a public lock object.
 */
package com.sun.newsadmin.server;

import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.server.AdminServer;
import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.ReadEditConfigFile;
import com.sun.ispadmin.util.SysCommandException;
import com.sun.newsadmin.Idlintf.AdminSrvrExcept;
import com.sun.newsadmin.Idlintf.FeedSetupIntfPackage.FeedSetupInfo;
import com.sun.newsadmin.Idlintf.Stats;
import com.sun.newsadmin.Idlintf._FeedSetupIntfImplBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class FeedSetupImpl extends _FeedSetupIntfImplBase {
    /**
     * Monitor for awaitRequest; a waker must synchronize on this object and notify it for a
     * blocked thread to return.
     */
    public Object feedsetupObj = new String("feedsetup");
    
    /**
     * Initialize and connect server object.
     */
    public FeedSetupImpl (NEWSAdminServer newsAdmSrvr) throws Exception {
        // Server properties
        this.newsAdmSrvr = newsAdmSrvr;
        // nc must be set before the ORB connection below, and slog before the closing log call.
        nc = newsAdmSrvr.namingContext;
	slog = NEWSAdminServer.slog;
	
	// Connect to ORB
	nc.orb.connect(this);

	slog.logMessage(5, 4113);
			
    }

    /**
     * Return server status info
     */
    public Stats getStats() {
	// Both values are static, so all instances return the same pair.
	Stats ret = new Stats(cache_updated, count);
	return(ret);
    }

    /**
     * Blocks until the request lock is notified; false if the wait failed.
     */
    public boolean awaitRequest() {
	synchronized (feedsetupObj) {
	    try {
		// Can also return on a spurious wakeup, so true means only that the thread woke up.
		feedsetupObj.wait();
		return(true);
	    } catch (InterruptedException ee) {
		slog.logMessage(3, 4114);
		slog.logMessage(3, 4115);
		return(false);
	    } catch (IllegalMonitorStateException ee) {
		slog.logMessage(3, 4116);
		return(false);
	    }
	}
    }
  
  public FeedSetupInfo getDefaultConfig(
         String admin, 
	 String passwd)
	 throws AdminSrvrExcept {

	// A failed credential check throws before any default is built, as in the other admin
	// operations here.
	if (!((AdminServer)newsAdmSrvr).checkAuth(admin, passwd, 
                     "SUNWsns", "1.0")) {
                slog.logMessage(3, 4355);
                throw new AdminSrvrExcept (4355);
        }

	FeedSetupInfo ret = new FeedSetupInfo();
	// The text fields and LastMod strings are set to empty strings, so no member of the returned
	// struct is left null.
	ret.hostname = "";
	ret.organization = "";
	ret.administrator = "";

	// 0 is also what getCurrentConfig yields for any IsSlave value other than y, Y or 1.
	ret.isaSlave = 0;
	ret.slaveOf = "";

	ret.storageLoc = new String("/var/news/storage");
	ret.stateLoc = new String("/var/news/state");
	ret.logsLoc = new String("/var/news/logs");

	ret.innconfLastMod = "";
	ret.aliasesLastMod = "";
	ret.newsaconfLastMod = "";

	slog.logMessage(5, 4117);
	return ret;
  }
 
  public FeedSetupInfo getCurrentConfig(
         String admin, 
	 String passwd)
	 throws AdminSrvrExcept {

	if (!((AdminServer)newsAdmSrvr).checkAuth(admin, passwd, 
                     "SUNWsns", "1.0")) {
                slog.logMessage(3, 4356);
                throw new AdminSrvrExcept (4356);
        }

        String fileName = ReadEditConfigFile.createFileName("/etc/opt/SUNWixsna/admin/tmp/configFeedSetup.");
        StringWriter sw = new StringWriter();
        int retCode = 0;
        
        sw.write(path_prefix + "getconfigFeedSetup.sh ");

	// Here the temp file name is appended to the command text instead of being passed as a second
	// execCommand argument. The exit code is logged but never tested, so parsing runs whatever the
	// script returned.
	sw.write(fileName);

	try {
            retCode = ExecCommand.execCommand(sw.toString());

            slog.logMessage(5, 4118, " " + retCode);
        } catch (SysCommandException ee) {
	    ee.toString();
            slog.logMessage(7, 4119);
            slog.logMessage(3, 4119);
            throw new AdminSrvrExcept (4119);
        } catch (IOException ee) {
            slog.logMessage(3, 4120);
            throw new AdminSrvrExcept (4120);
        }

	FeedSetupInfo ret = new FeedSetupInfo();
	try {
            File file = new File(fileName);
	    slog.logMessage(5, 4121);
            FileInputStream fis = new FileInputStream(file);
	    slog.logMessage(5, 4122);
            BufferedReader br = new BufferedReader(new
                                      InputStreamReader(fis));
            String str;
            slog.logMessage(5, 4123,
                            fileName);
        
            while (br.ready()) {
                str =  br.readLine().trim();

                slog.logMessage(5, 4124, str);
		slog.logMessage(7, 4124, str);

                // Each line is "key:value"
                int colIdx = str.indexOf(":");

                // Each line must contain a colon, since indexOf returns -1 otherwise and
                // substring(0, -1) throws. The key is the text before the first colon and the
                // value everything after it, so "a:b:c" gives key "a" and value "b:c".
                String type = new String(str.substring(0, colIdx));

                String value = new String(str.substring(colIdx + 1, 
                                                        str.length()));

		// The first eight keys must match exactly, case included. The last three are matched by
		// substring, so any key containing inn.conf, /etc/aliases or newsadmconfig fills its
		// LastMod field. A repeated key overwrites the earlier value.
		if (type.equals("hostname")) {
                    ret.hostname = value;
		} else if (type.equals("administrator")) {
                    ret.administrator = value;
		} else if (type.equals("organization")) {
                    ret.organization = value;
		} else if (type.equals("IsSlave")) {
                    // Only y, Y and 1 count as slave; "yes" or "n" both give 0.
                    if (value.equals("y") ||
                        value.equals("Y") ||
                        value.equals("1")) {
                        ret.isaSlave = 1; } else {
                        ret.isaSlave = 0;
                    }
                } else if (type.equals("slaveOf")) {
                    ret.slaveOf = value;
                } else if (type.equals("StorageLoc")) {
                    ret.storageLoc = value;
                } else if (type.equals("StateLoc")) {
                    ret.stateLoc = value;
                } else if (type.equals("LogsLoc")) {
                    ret.logsLoc = value;
                } else if (type.indexOf("inn.conf") != -1) {
                    ret.innconfLastMod = value;
                } else if (type.indexOf("/etc/aliases") != -1) {
                    ret.aliasesLastMod = value;
                } else if (type.indexOf("newsadmconfig") != -1) {
                    ret.newsaconfLastMod = value;
		} else {
		    // Any unrecognised key aborts the whole read, and fields already parsed are discarded
		    // with the half-built result.
		    slog.logMessage(7, 4272,
                                    fileName + type);
                    slog.logMessage(3, 4125);
		    throw new AdminSrvrExcept (4125);
		}
	    }

            br.close();
            fis.close();
        } catch (IOException ee) {
            slog.logMessage(7, 4126);
            slog.logMessage(3, 4126);
            throw new AdminSrvrExcept (4126);
	}

	try {
            // Deletion happens only after the whole file was parsed; a failure here throws even
            // though the configuration was read.
            ReadEditConfigFile.deleteFile(fileName);
        } catch (SysCommandException ee) {
            slog.logMessage(7, 4273,
                        fileName + "  " + ee.toString());
            slog.logMessage(3, 4127);
            throw new AdminSrvrExcept (4127);
        } catch (IOException ee) {
            slog.logMessage(7, 4274, ee.toString());
            slog.logMessage(3, 4128);
            throw new AdminSrvrExcept (4128);
        }

	slog.logMessage(5, 4129);
	return ret;
  }

  public void doFeedSetup(FeedSetupInfo obj, 
			String admin, 
			String passwd)
			throws AdminSrvrExcept {

	if (!((AdminServer)newsAdmSrvr).checkAuth(admin, passwd, 
                     "SUNWsns", "1.0")) {
                slog.logMessage(3, 4357);
                throw new AdminSrvrExcept (4357);
        }

	slog.logMessage(5, 4130);

	String fileName = "";

	// Writes use their own temp name prefix, separate from the one getCurrentConfig uses.
	fileName = ReadEditConfigFile.createFileName("/etc/opt/SUNWixsna/admin/tmp/configFeedSetupw.");
	StringWriter sw;

	slog.logMessage(5, 4131);

        try {
            sw = new StringWriter();
            sw.write(path_prefix+ "setconfigFeedSetup.sh ");

            // The temp file name is the script's first argument, ahead of the field arguments.
            sw.write(fileName + " ");

            // Each field is written as key:value followed by a space. These keys (isaSlave,
            // storageLoc, stateLoc, logsLoc) are spelled differently from the ones
            // getCurrentConfig parses (IsSlave, StorageLoc, StateLoc, LogsLoc), so a change to
            // either side must keep both sets in mind.
            sw.write(new String("hostname:" + obj.hostname  + " "));
            sw.write(new String("organization:" + obj.organization + " "));
            sw.write(new String("administrator:" + obj.administrator + " "));

            // The integer is written as-is, so a slave setting appears as "isaSlave:1".
            sw.write(new String("isaSlave:" + obj.isaSlave + " "));
            sw.write(new String("slaveOf:" + obj.slaveOf + " "));

            sw.write(new String("storageLoc:" + obj.storageLoc + " "));
            sw.write(new String("stateLoc:" + obj.stateLoc + " "));
            sw.write(new String("logsLoc:" + obj.logsLoc + " "));

            sw.write(new String("innconfLastMod:" + obj.innconfLastMod + " "));
            sw.write(new String("aliasesLastMod:" + obj.aliasesLastMod + " "));
            sw.write(new String("newsaconfLastMod:" +
                                obj.newsaconfLastMod + " "));

            slog.logMessage(5, 4132, sw.toString());
            int retCode = ExecCommand.execCommand(sw.toString());

            slog.logMessage(5, 4133,
                            Integer.toString(retCode));
		// Exit code mapping: 0 is success. Codes 1 to 3 give 4134, 5 gives 4135, 7 gives 4352, and
		// 8 gives 4353. Codes 9, 10 and every other value, such as 4, 6 or a negative code, give
		// 4136. Example: exit 2 throws AdminSrvrExcept(4134).
		if (retCode != 0) {
			if ((retCode >= 1) && 
				(retCode <= 3)) {
            			slog.logMessage(3, 4134);
                                        throw new AdminSrvrExcept (4134);
			} else if (retCode == 5) {
            			slog.logMessage(3, 4135);
                                        throw new AdminSrvrExcept (4135);
			} else if (retCode == 7) {
            			slog.logMessage(3, 4352);
                                        throw new AdminSrvrExcept (4352);
			} else if (retCode == 8) {
            			// With the default directories the logged detail reads
            			// "/var/news/storage/articles and /var/news/state".
            			slog.logMessage(3, 4353,
                            		obj.storageLoc + "/articles and " +     obj.stateLoc);
                                        throw new AdminSrvrExcept (
                            		4353);
			} else if (retCode == 9) {
            			slog.logMessage(3, 4136);
                                        throw new AdminSrvrExcept (4136);
			} else if (retCode == 10) {
            			slog.logMessage(3, 4136);
                                        throw new AdminSrvrExcept (4136);
			} else {
            			slog.logMessage(3, 4136);
                                        throw new AdminSrvrExcept (4136);
			}
		}
        } catch (SysCommandException ee) {
            slog.logMessage(3, 4137);
            throw new AdminSrvrExcept (4137);
	} catch (IOException ee) {
            slog.logMessage(3, 4138);
            throw new AdminSrvrExcept (4138);
        }

	try {
            // Reached only when the script exited with 0, because every nonzero code throws above;
            // a delete failure still fails the whole call.
            ReadEditConfigFile.deleteFile(fileName);
            slog.logMessage(5, 4139);
        } catch (SysCommandException ee) {
            slog.logMessage(7, 4140);
            slog.logMessage(3, 4140);
            throw new AdminSrvrExcept (4140);
        } catch (IOException ee) {
            slog.logMessage(7, 4275,
                            ee.toString());
            slog.logMessage(3, 4141);
            throw new AdminSrvrExcept (4141);
        }

	slog.logMessage(5, 4142);
	return;
  }

    // Common data
    private Persist nc;
    private Log slog;
    /**
     * Script directory shared by the read and write paths; script names are appended directly
     * after the trailing slash.
     */
    private static String path_prefix = "/opt/SUNWsns/admin/1.0/scripts/";
    private NEWSAdminServer newsAdmSrvr;

    /**
     * Static, so both values are shared by every instance and are what getStats returns.
     */
    private static boolean cache_updated = false;
    private static int count = 0;
}
