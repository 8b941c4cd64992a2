package com.sun.newsadmin.server;

import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.ReadEditConfigFile;
import com.sun.ispadmin.util.SysCommandException;
import com.sun.ispadmin.util.TracerManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
    This class implements the public method that compares the given timestamp with the administration file named "newsadmconfig." If the time stamps do not match, an error is logged and the program exits. Otherwise, when setup is done, the reader setup file is opened and information is written to the file. The administration file is then read and the modified information is also written here.

*/

public class SetCCReaderSetup {
    public static Log slog;


    /**
    	Executes public method defined in this class.

    	@param args an array of arguments passed on to setCCReaderSetup.
    */

    public static void main(String args[])
	throws Exception
    {
	// Unlike the other drivers, logging is initialized inside setCCReaderSetup, so main does not
	// set slog.
	setCCReaderSetup(args);
    }
    
    public static void setCCReaderSetup(String args[])
	throws Exception
    {
	slog = TracerManager.getLog();
	slog.initMessageCatalog(1);
        TracerManager.setTracing("*", true);

        short setUpDone = 0;

        //i = 0 is the reader setup file. Starts at 1
        if (args.length < 6) {
            // Exit codes: 1 too few arguments, 2 unknown name or empty value, 3 timestamp
            // mismatch, 4 backup or write failure, 0 success.
            slog.logMessage(3, 4311);
            System.exit(1);
        }

        Properties newsAdmProp = new Properties();
        String   newsAdmLastModStr  = "";

        // get reader setup file name
        String readerSetupFile = args[0];

        // get other args
	for (int i = 1; i < args.length; i++) {
            String nvPairStr = args[i].trim();
            int colIndex = nvPairStr.indexOf(":");

            // Here an empty value is fatal (exit 2), not skipped as in the feed setup.
            if ((colIndex+1) != nvPairStr.length()) {
                String valStr = nvPairStr.substring(colIndex+1, nvPairStr.length());

                if (nvPairStr.startsWith("remoteHost")) {
                    newsAdmProp.put("ReaderRhost", valStr);
                } else if (nvPairStr.startsWith("storageLocMt")) {
                    newsAdmProp.put("RstorageMount", valStr);
                } else if (nvPairStr.startsWith("stateLocMt")) {
                    newsAdmProp.put("RstateMount", valStr);
                } else if (nvPairStr.startsWith("configLocMt")) {
                    newsAdmProp.put("RconfigMount", valStr);
                } else if (nvPairStr.startsWith("adminLastMod")) {
                    newsAdmProp.put("LastMod", valStr);
                    newsAdmLastModStr = new String(valStr);
                } else if (nvPairStr.startsWith("setupDone")) {
                    valStr = valStr.trim();
                    setUpDone = Short.parseShort(valStr);
                    slog.logMessage(7, 4312, valStr);
                    slog.logMessage(7, 4313, (new StringBuffer()).append(" ").append(setUpDone).toString());
                } else {
                    slog.logMessage(3, 4314,  nvPairStr);
                    System.exit(2);
                }
            } else {
		slog.logMessage(3, 4315, nvPairStr);
                System.exit(2);
            }
        }

        // An adminLastMod of 0 skips the timestamp check. adminLastMod must be given as a number,
        // or parseLong throws.
        if ((Long.parseLong(newsAdmLastModStr) != 0) && 
	    ReadEditConfigFile.timestampMismatch(newsAdmLastModStr,"/etc/opt/SUNWixsna/admin/state/newsadmconfig")) {
            slog.logMessage(3, 4316);
	    System.exit(3);
        }

        try {
            ReadEditConfigFile.copyFile("/etc/opt/SUNWixsna/admin/state/newsadmconfig", "/etc/opt/SUNWixsna/admin/tmp/safe.newsadmconfig");
        } catch (Exception e) {
            System.exit(4);
        }


        try {
            // With setupDone 1, all four of remoteHost, storageLocMt, stateLocMt and configLocMt
            // must be supplied. Each is written on its own line between a leading and a trailing
            // "y".
            if (setUpDone == 1) {
                File fd = new File(readerSetupFile);
                FileOutputStream fout = new FileOutputStream(fd);
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fout));

                out.write("y");
		out.newLine();
                out.write(newsAdmProp.getProperty("ReaderRhost").trim());
		out.newLine();
                out.write(newsAdmProp.getProperty("RstorageMount").trim());
		out.newLine();
                out.write(newsAdmProp.getProperty("RstateMount").trim());
		out.newLine();
                out.write(newsAdmProp.getProperty("RconfigMount").trim());
		out.newLine();
                out.write("y");
		out.newLine();

		out.flush();
		out.close();
		fout.flush();
		fout.close();
            } 
        } catch (IOException e) {
            slog.logMessage(3, 4317, readerSetupFile);
            e.toString();
	    System.exit(4);
        }
  

        try {
            // newsadmconfig is edited whatever the setupDone value. A SysCommandException
            // propagates out after the safe copy was made.
            ReadEditConfigFile.readAndEditFile("newsadmconfig", 
			   "/etc/opt/SUNWixsna/admin/state", newsAdmProp);
        } catch (SysCommandException e) {
            slog.logMessage(3, 4318);
            e.toString();
            throw e;
        }

        System.exit(0);
    }
}
