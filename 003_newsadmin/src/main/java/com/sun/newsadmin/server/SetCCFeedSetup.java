/*
 * Command-line tool that applies feeder settings to three files: the news server's inn.conf,
 * /etc/aliases and the admin state file newsadmconfig. It sorts the name:value arguments into one
 * Properties set per file. It checks each file against the last-modified value the caller passed
 * and backs the files up to the tmp directory. When setupDone is 1 it writes a feed setup answer
 * file, and then it edits the files in place. It ends the JVM with status 1 for bad arguments, 2
 * for a timestamp mismatch, 3 for a copy, write or edit failure, and 0 on success.
 */
package com.sun.newsadmin.server;

import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.ReadEditConfigFile;
import com.sun.ispadmin.util.SysCommandException;
import com.sun.ispadmin.util.TracerManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
    This class implements the driver method that performs various operations on a specified feeder setup file, the inn.conf file and the aliases file.

*/

public class SetCCFeedSetup {
    /**
     * Shared by both static methods. main sets it, so any other caller of setCCFeedSetup or
     * getInndOwner must set it first.
     */
    public static Log slog;
    /**
        Executes public method defined in this class.

        @param args an array of arguments passed on to setCCFeedSetup.
    */

    public static void main(String args[]) throws Exception {

        slog = TracerManager.getLog();
        slog.initMessageCatalog(1);
        TracerManager.setTracing("*", true);

        setCCFeedSetup(args);
    }

    public static void setCCFeedSetup(String args[])
        throws Exception
    {
        String innConfName   = "inn.conf";
        String innConfFile = "/var/news/config";
        Properties innConfProp = new Properties();

        String etcAliasesFile  = "aliases";
        String etcDir        = "/etc/";
        Properties etcAliasProp = new Properties();

	Hashtable rootOwned = new Properties();

        Properties newsAdmProp = new Properties();

        String innLastModStr      = "";
        String etcAlLastModStr    = "";
        String newsAdmLastModStr  = "";
        String isSlave = "";
        // When it is 0, inn.conf is checked, backed up and edited, and no feed file is written.
        // When it is 1, the feed file is written and inn.conf is left alone. Any other value does
        // neither.
        short setUpDone = 0;

        //i = 0 is feedfile. Starts at 1
        if (args.length < 12) {
            slog.logMessage(3, 4295);
            System.exit(1);
        }

        // get feed file name
        String feedFile = args[0];

        // get other args
	for (int i = 1; i < args.length; i++) {
            String nvPairStr = args[i].trim();
            int colIndex = nvPairStr.indexOf(":");
            slog.logMessage(7, 4296,
                (new StringBuffer()).append(nvPairStr).append(" ").append(nvPairStr.length()).append(" ").append(colIndex).append(1).toString());

            // Example: "storageLoc:/var/spool" has its colon at 10, so the value is "/var/spool".
            // For "hostname:" the colon is at 8 and 9 equals the length, so the argument is only
            // logged. Without a colon, colIndex is -1 and the whole string becomes the value.
            if ((colIndex+1) != nvPairStr.length()) {
                String valStr = nvPairStr.substring(colIndex+1, nvPairStr.length());
                slog.logMessage(7, 4297,
                        (new StringBuffer()).append(valStr.length()).append(" ").append(valStr).toString());

                // Keys are matched by prefix and the first match wins. Any prefix not listed here
                // ends the run with status 1.
                if (nvPairStr.startsWith("hostname:")) {
                    innConfProp.put("pathhost", valStr);
                } else if (nvPairStr.startsWith("organization:")) {
                    innConfProp.put("organization", valStr);
                } else if (nvPairStr.startsWith("administrator:")) {
		    newsAdmProp.put("administrator", valStr);
                    // Maps the name of the innd binary's owner to the administrator value in the
                    // aliases properties. The owner is looked up again for each administrator
                    // argument.
                    String inndOwner = getInndOwner();
                    etcAliasProp.put(inndOwner, valStr);
		    rootOwned.put(inndOwner, "");
                } else if (nvPairStr.startsWith("isaSlave:")) {
                    newsAdmProp.put("IsSlave", valStr);
		    isSlave = new String(valStr);
                } else if (nvPairStr.startsWith("slaveOf:")) {
                    newsAdmProp.put("slaveOf", valStr);
                } else if (nvPairStr.startsWith("storageLoc:")) {
                    newsAdmProp.put("StorageLoc", valStr);
                } else if (nvPairStr.startsWith("stateLoc:")) {
                    newsAdmProp.put("StateLoc", valStr);
                } else if (nvPairStr.startsWith("logsLoc:")) {
                    newsAdmProp.put("LogsLoc", valStr);
                } else if (nvPairStr.startsWith("innconfLastMod:")) {
                    valStr = valStr.trim();
                    innConfProp.put("LastMod", valStr);
                    innLastModStr = new String(valStr);
                } else if (nvPairStr.startsWith("aliasesLastMod:")) {
                    valStr = valStr.trim();
                    etcAliasProp.put("LastMod", valStr);
                    etcAlLastModStr = new String(valStr);
                } else if (nvPairStr.startsWith("newsaconfLastMod")) {
                    valStr = valStr.trim();
                    newsAdmProp.put("LastMod", valStr);
                    newsAdmLastModStr = new String(valStr);
                } else if (nvPairStr.startsWith("setupDone")) {
                    valStr = valStr.trim();
                    // A value that is not numeric makes parseShort throw NumberFormatException,
                    // which ends the run.
                    setUpDone = Short.parseShort(valStr);
                    slog.logMessage(7, 4298, valStr);
                    slog.logMessage(7, 4299,
                         (new StringBuffer()).append(" ").append(setUpDone).toString());
                } else {
                    slog.logMessage(3, 4300, nvPairStr);
                    System.exit(1);
                }
            } else {
                slog.logMessage(7, 4301, nvPairStr);
            }
        }

        // Each file must match the timestamp the caller read from it. A mismatch exits 2 before
        // anything is copied or changed.
        if (setUpDone == 0) {
            if (ReadEditConfigFile.timestampMismatch(innLastModStr, innConfFile+"/"+innConfName)) {
                slog.logMessage(3, 4302, innConfFile+"/"+innConfName+" "+innLastModStr);
                System.exit(2);
            }
        }

        if (ReadEditConfigFile.timestampMismatch(etcAlLastModStr, etcDir+etcAliasesFile)) {
            slog.logMessage(3, 4302, etcDir+etcAliasesFile+" "+etcAlLastModStr);
            System.exit(2);
        }

        if (ReadEditConfigFile.timestampMismatch(newsAdmLastModStr, "/etc/opt/SUNWixsna/admin/state/newsadmconfig")) {
            slog.logMessage(3, 4302, "/etc/opt/SUNWixsna/admin/statenewsadmconfig "+newsAdmLastModStr);
            System.exit(2);
        }

        // Backups are taken before any file is changed, so a copy failure exits 3 with all files
        // untouched.
        try {
            if (setUpDone == 0) {
                ReadEditConfigFile.copyFile(innConfFile+"/"+innConfName, "/etc/opt/SUNWixsna/admin/tmp/safe.inn.conf");
            }
            ReadEditConfigFile.copyFile(etcDir+"/"+etcAliasesFile, "/etc/opt/SUNWixsna/admin/tmp/safe.etcAliases");
            ReadEditConfigFile.copyFile("/etc/opt/SUNWixsna/admin/state/newsadmconfig", "/etc/opt/SUNWixsna/admin/tmp/safe.newsadmconfig");
        } catch (Exception e) {
            System.exit(3);
        }


        try {
            // This needs hostname, organization, storageLoc and stateLoc to have been given with
            // values. With slaveOf empty the output is y, host, org, a blank line, storage, state,
            // y. With slaveOf "m" and isSlave "1" it is y, host, org, m, y, storage, state, y.
            if (setUpDone == 1) {
                File fd = new File(feedFile);
                FileOutputStream fout = new FileOutputStream(fd);
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fout));

                out.write("y");
                out.newLine();
                out.write(innConfProp.getProperty("pathhost").trim());
                out.newLine();
                out.write(innConfProp.getProperty("organization").trim());
                out.newLine();
                String slaveOf = newsAdmProp.getProperty("slaveOf","");
                if (slaveOf.length() != 0) {
                    slaveOf = slaveOf.trim();

                    if (slaveOf.length() > 0) {
                        out.write(slaveOf);
                        out.newLine();
                        // isSlave must parse as an integer whenever slaveOf is non-blank.
                        if (Integer.parseInt(isSlave) == 1) {
                            out.write("y");
                        } else {
                            out.write("n");
                        }
                    }
                }
                // Ends the y/n line, or gives an empty line when no slaveOf was written.
                out.newLine();
                out.write(newsAdmProp.getProperty("StorageLoc").trim());
                out.newLine();
                out.write(newsAdmProp.getProperty("StateLoc").trim());
                out.newLine();
                out.write("y");
                out.newLine();

                out.flush();
                out.close();
                fout.flush();
                fout.close();
            }
        } catch (IOException e) {
            slog.logMessage(3, 4303, feedFile);
            e.toString();
            System.exit(3);
        }


        // Edits run in the order newsadmconfig, inn.conf (only when setupDone is 0), then aliases.
        // A failure exits 3 and may leave earlier edits in place, with backups in the tmp
        // directory.
        try {
            ReadEditConfigFile.readAndEditFile("newsadmconfig",
                           "/etc/opt/SUNWixsna/admin/state", newsAdmProp);

            if (setUpDone == 0) {
                ReadEditConfigFile.readAndEditFile(innConfName, innConfFile, innConfProp);
            }
            ReadEditConfigFile.readAndEditFile(etcAliasesFile, etcDir, etcAliasProp);

        } catch (SysCommandException e) {
            slog.logMessage(3, 4304);
            e.toString();
            System.exit(3);
            }

        // Exits the JVM even when this method is called from other code.
        System.exit(0);
    }

    /**
     * Finds the owner of the innd binary by parsing the output of ls -l.
     */
    public static String getInndOwner()
    {
        try {
	    StringWriter strBuf    = new StringWriter();
            strBuf.write("ls -l /opt/SUNWsns/bin/innd");
            String result = "";

            result = ExecCommand.execCommandGetStdout(strBuf.toString());
            slog.logMessage(7, 4305, result);

            result = result.trim();

            StringTokenizer st = new StringTokenizer(result, " ");
            slog.logMessage(7, 4305, result);

            slog.logMessage(7, 4306,
                        (new StringBuffer()).append(" ").append(st.countTokens()).toString());

            /*
            ** e.g.
            ** -rwsr-xr-x   1 news     news       922764 May  3 15:30 innd
            ** -rwsr-xr-x   1 root     root       922764 May  3 15:30 innd
            ** -rwsr-xr-x   1 root     sys        922764 May  3 15:30 innd
            */
            String innd_owner;

            // StringTokenizer merges runs of spaces, so after skipping the permissions and link
            // count the third token is the owner. For example, "-rwsr-xr-x 1 news news ..." gives
            // "news". If there are three tokens or fewer, the owner defaults to "root".
            if (st.countTokens() > 3) {
                st.nextElement();
                st.nextElement();

                innd_owner = (String) st.nextElement();
                slog.logMessage(7, 4307, innd_owner);
            } else {
                slog.logMessage(7, 4308);
                innd_owner = "root";
            }

            return innd_owner;
        } catch (SysCommandException e) {
            slog.logMessage(7, 4309);
        } catch (IOException e) {
            slog.logMessage(7, 4310);
        }

        // Reached only when the command fails to run or its output cannot be read.
        return null;
    }
}
