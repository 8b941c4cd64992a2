/*
 * Command-line tool that sets the reader server's thread and process counts in
 * /var/news/rconfig/sns.conf. It takes at least six name:value arguments and turns each sysdef
 * flag plus its count into a numthreads or numprocs entry. It refuses to proceed when sns.conf or
 * snsrun.conf differs from the last-modified value the caller passed. It then edits only sns.conf.
 * It exits with status 1 for too few arguments, 2 for a mismatch and 0 on success, and an edit
 * failure is rethrown to the caller.
 */
package com.sun.newsadmin.server;

import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.ReadEditConfigFile;
import com.sun.ispadmin.util.SysCommandException;
import com.sun.ispadmin.util.TracerManager;

import java.util.Properties;

/**
    This class implements the public method that performs various operations on the specified files, /var/news/rconfig/sns.conf and /var/news/rstate/snsrun.conf.


*/

public class SetCCReaderServerOp {
    public static Log slog;

    /**
        Executes public method defined in this class.

        @param args an array of arguments passed on to setCCReaderServerOp.
    */

    public static void main(String args[]) throws Exception {

        slog = TracerManager.getLog();
        slog.initMessageCatalog(1);
        TracerManager.setTracing("*", true);

        setCCReaderServerOp(args);
    }

    public static void setCCReaderServerOp(String args[]) throws Exception {
        String snsConfFile  = "/var/news/rconfig/sns.conf";
        String snsRunConfFile = "/var/news/rstate/snsrun.conf";

        Properties snsMudProp = new Properties();

        String snsConfLastModStr     = "";   
        String snsRunLastModStr   = "";   
        String sysDefaultNumThreadStr = "";
        String sysDefaultNumProcsStr  = "";
        String numThreadStr           = "";
        String numProcsStr            = "";

        // No file path argument here, so parsing starts at args[0].
        if (args.length < 6) {
            slog.logMessage(3, 4337);
            System.exit(1);
        }

        // get args
	for (int i = 0; i < args.length; i++) {
            String nvPairStr = args[i].trim();
            int colIndex = nvPairStr.indexOf(":");

            // Value-less arguments are skipped without a log entry. Unknown keys are only logged
            // and do not stop the run.
            if ((colIndex+1) != nvPairStr.length()) {
                String valStr = nvPairStr.substring(colIndex+1, nvPairStr.length());

                if (nvPairStr.startsWith("numthreads")) {
                    numThreadStr = valStr;
                    slog.logMessage(7, 4338, numThreadStr);
                } else if (nvPairStr.startsWith("sysdefThreads")) {
                    sysDefaultNumThreadStr = valStr;
                    slog.logMessage(7, 4339, sysDefaultNumThreadStr);
                } else if (nvPairStr.startsWith("numprocs")) {
                    numProcsStr = valStr;
                    slog.logMessage(7, 4340, numProcsStr);
                } else if (nvPairStr.startsWith("sysdefProc")) {
                    sysDefaultNumProcsStr = valStr;
                    slog.logMessage(7, 4341, sysDefaultNumProcsStr);
                } else if (nvPairStr.startsWith("snsconfLastMod")) {
                    snsMudProp.put("snsconfLastMod", 
                                   valStr);
                    snsConfLastModStr = new String(valStr);
                } else if (nvPairStr.startsWith("snsrunconfLastMod")) {
                    snsMudProp.put("snsrunconfLastMod", 
                                   valStr);
                    snsRunLastModStr = new String(valStr);
                } else {
                    slog.logMessage(7, 4342);
                }
            }
        }

        // A flag of "1" stores "system" and ignores any explicit count. Otherwise an empty count
        // becomes "1". For example, sysdefThreads:0 with no numthreads value gives numthreads=1.
        if (sysDefaultNumThreadStr.equals("1")) {
            snsMudProp.put("numthreads", 
			   "system");
        } else {
            if (numThreadStr.length() == 0)
                numThreadStr = new String("1");
            snsMudProp.put("numthreads", numThreadStr);
        }

        if (sysDefaultNumProcsStr.equals("1")) {
            snsMudProp.put("numprocs", 
			   "system");
        } else {
            if (numProcsStr.length() == 0)
                numProcsStr = new String("1");
            snsMudProp.put("numprocs", numProcsStr);
        }

        // The timestamp check runs after the values are computed but before any file is edited.
        if (ReadEditConfigFile.timestampMismatch(snsConfLastModStr, 
						 snsConfFile)) {
            slog.logMessage(3, 4343, snsConfFile);
            System.exit(2);
        }

        if (ReadEditConfigFile.timestampMismatch(snsRunLastModStr, 
						 snsRunConfFile)) {
	    slog.logMessage(7, 4343, snsRunConfFile);
	    System.exit(2);
        }

        // The two LastMod entries are also in snsMudProp, so they are passed to the edit along
        // with numthreads and numprocs. snsrun.conf is only checked here, never edited.
        try {
            ReadEditConfigFile.readAndEditFile("sns.conf",
                           "/var/news/rconfig", snsMudProp);
        } catch (SysCommandException e) {
            slog.logMessage(3, 4344);
            e.toString();
            throw e;
        }

        System.exit(0);
    }
}
