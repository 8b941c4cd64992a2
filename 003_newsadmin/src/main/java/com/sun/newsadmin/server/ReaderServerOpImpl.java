/*
 * Serves remote administration calls for the reader server's thread and process settings. It runs
 * shell scripts from a fixed directory and turns their exit codes and output into IDL structures
 * or AdminSrvrExcept codes. Each public operation first checks the caller's credentials through
 * the owning NEWSAdminServer. It then either builds a command line, or has a script fill a
 * uniquely named temporary file that is parsed and deleted. The constructor must run first,
 * because it wires in the naming context, the shared log and the ORB registration that the other
 * methods depend on. awaitRequest lets a serving thread park on a public lock object until another
 * thread notifies it.
 */
package com.sun.newsadmin.server;

import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.server.AdminServer;
import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.ReadEditConfigFile;
import com.sun.ispadmin.util.SysCommandException;
import com.sun.newsadmin.Idlintf.AdminSrvrExcept;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerOpInfo;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerStatInfo;
import com.sun.newsadmin.Idlintf.Stats;
import com.sun.newsadmin.Idlintf._ReaderServerOpIntfImplBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class ReaderServerOpImpl extends _ReaderServerOpIntfImplBase {

    /**
     * Naming context taken from the server; its orb field is what registers this servant for
     * remote calls.
     */
    private Persist nc;
    private Log slog;
    /**
     * Built with new String, so the lock is a distinct object rather than the interned
     * "readerserverop" literal. awaitRequest waits on it, and any thread that wants to release the
     * waiter must synchronize on this same field and call notify.
     */
    public Object readerserveropObj = new String("readerserverop");
    private NEWSAdminServer newsAdmSrvr;

    /**
     * newsAdmSrvr must be stored and nc read from it before nc.orb.connect(this) registers the
     * servant. Any exception here, including one from a null naming context, leaves the object
     * unregistered.
     */
    public ReaderServerOpImpl(NEWSAdminServer as) throws Exception {

        this.newsAdmSrvr = as;
        this.nc = newsAdmSrvr.namingContext;
        this.slog = NEWSAdminServer.slog;
        nc.orb.connect(this);
        slog.logMessage(5, 4168);
    }

    /**
     * Reports the class-wide static cache_updated flag and count, so every instance returns the
     * same pair.
     */
    public Stats getStats() {
        Stats s = new Stats(cache_updated, count);
        return s;
    }

    /**
     * Blocks the calling thread until another thread notifies readerserveropObj. Returns true
     * after a notify and false if the wait is interrupted.
     */
    public boolean awaitRequest() {

        boolean ret = true;

        synchronized (readerserveropObj ) {

            try {
                readerserveropObj.wait();
            }

            catch (InterruptedException ie) {

                slog.logMessage(3, 4169);
                // If we failed to do a wait, don't want calling
                // function to stay here too.
                slog.logMessage(3, 4170);
                ret = false;

            }

            catch (IllegalMonitorStateException imse) {

                slog.logMessage(3, 4171);
                ret = false;
            }
        }

        return ret;
    }

    //
    // getReaderServerStatus
    // This is used to get status for reader servers
    public ReaderServerStatInfo getReaderServerStatus(String userName,
        String password) throws AdminSrvrExcept {

        // need to check for this
        if (!((AdminServer)newsAdmSrvr).checkAuth(userName, password,
                "SUNWsns", "1.0")) {
            slog.logMessage(3, 4365);
            throw new AdminSrvrExcept(4365);
        }

        // The status script's standard output is written to this temporary name and read back
        // below.
        String fileName =
                ReadEditConfigFile.createFileName(
                        "/etc/opt/SUNWixsna/admin/tmp/" +
                                "configReaderServerOp.");

        int commandResult = 0;
        StringWriter command = new StringWriter();

        // No arguments are passed; the two-argument execCommand below sends the script's output
        // into fileName.
        command.write(path_prefix + "getstatusReaderServerOp.sh");

        // execute the command, its output goes to fileName

        try {
            commandResult = ExecCommand.execCommand(command.toString(),
                    fileName);
            // The exit status is only logged, so any status, including a nonzero one, goes on to
            // reading the output file.
            slog.logMessage(5, 4172, " " + commandResult);
        }
        catch (SysCommandException sc) {
            slog.logMessage(3, 4173);
            slog.logMessage(7, 4173);
            sc.toString();
            throw new AdminSrvrExcept(4173);
        }
        catch (IOException ioe) {
            slog.logMessage(3, 4174);
            throw new AdminSrvrExcept(4174);
        }

        ReaderServerStatInfo rssinfo = new ReaderServerStatInfo();

        try {

            // open file for reading
            File configFile = new File(fileName);
            FileInputStream fis = new FileInputStream(configFile);
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(fis));

            slog.logMessage(5, 4175, fileName);

            // Starting from an empty string means an empty output file yields an empty, non-null
            // statusMsg.
            rssinfo.statusMsg = "";

            while (br.ready()) {

                String record = br.readLine().trim();
                // Lines are trimmed and joined with no separator, so output lines "running" and "
                // 4 procs" become "running4 procs".
                rssinfo.statusMsg = rssinfo.statusMsg +
                    new String(record);
                slog.logMessage(5, 4176, record);

            }

            // close out all the streams
            br.close();
            fis.close();

        }
        catch (IOException ioe) {
            slog.logMessage(3, 4177);
            slog.logMessage(7, 4177);
            throw new AdminSrvrExcept(4177);
        }

        try {
            // Reached only after the whole file was read; a read failure throws before this and
            // leaves the file in place.
            ReadEditConfigFile.deleteFile(fileName);
        }
        catch (SysCommandException sc) {
            slog.logMessage(7, 4178, sc.toString());
            slog.logMessage(3, 4178, fileName);
            throw new AdminSrvrExcept(4178);
        }
        catch (IOException e) {
            slog.logMessage(7, 4179, e.toString());
            slog.logMessage(3, 4179);
            throw new AdminSrvrExcept(4179);
        }

        slog.logMessage(5, 4180);
        return rssinfo;
    }

    //
    // getDefaultConfig
    // This is used to get the default config of the configuration

    public ReaderServerOpInfo getDefaultConfig(String userName,
        String password) throws AdminSrvrExcept {

        // need to check for this
        if (!((AdminServer)newsAdmSrvr).checkAuth(userName, password,
                "SUNWsns", "1.0")) {
            slog.logMessage(3, 4366);
            throw new AdminSrvrExcept(4366);
        }

        // Fixed defaults with no script call. The sysdef flags of 1 match how getCurrentConfig
        // maps a value of "system" to 1.
        ReaderServerOpInfo rconfig = new ReaderServerOpInfo();

        rconfig.threadsPerProcess = 0;
        rconfig.processesPerServer = 0;
        rconfig.snsrunLastMod = new String("");
        rconfig.sysdefThreads = 1;
        rconfig.sysdefProc = 1;
        rconfig.snsLastMod = new String("");

        slog.logMessage(5, 4181);
        return rconfig;

    }

    //
    // getCurrentConfig
    // This is used to get the current config of the configuration

    public ReaderServerOpInfo getCurrentConfig(String userName,
        String password) throws AdminSrvrExcept {

        // need to check for this
        if (!((AdminServer)newsAdmSrvr).checkAuth(userName, password,
                "SUNWsns", "1.0")) {
            slog.logMessage(3, 4367);
            throw new AdminSrvrExcept(4367);
        }

        String fileName =
                ReadEditConfigFile.createFileName(
                        "/etc/opt/SUNWixsna/admin/tmp/" +
                                "configReaderServerOp.");

        int commandResult = 0;
        StringWriter command = new StringWriter();

        // Unlike the status call, the file name is passed as an argument and the single-argument
        // execCommand is used, so the script writes the file itself.
        command.write(path_prefix + "getconfigReaderServerOp.sh ");
        command.write(fileName);

        // execute the command
        try {
            commandResult = ExecCommand.execCommand(command.toString());
            slog.logMessage(5, 4182, " " + commandResult);
        }
        catch (SysCommandException sc) {
            slog.logMessage(3, 4183);
            slog.logMessage(7, 4183);
            sc.toString();
            throw new AdminSrvrExcept(4183);
        }
        catch (IOException ioe) {
            slog.logMessage(3, 4184);
            throw new AdminSrvrExcept(4184);
        }

        ReaderServerOpInfo rsinfo = new ReaderServerOpInfo();

        // Exit status 0 means the file holds key:value lines to parse. Status 4 falls back to the
        // getDefaultConfig values, while 5 and any other status throw their own error codes.
        if (commandResult == 0) {

            try {

                // open file for reading
                File configFile = new File(fileName);
                FileInputStream fis = new FileInputStream(configFile);
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(fis));

                slog.logMessage(5, 4188, fileName);

                // Each line is split at its first colon: "snsrun_numthreads: 8" gives keyWord
                // "snsrun_numthreads" and value "8". A line without a colon makes indexOf return
                // -1, and substring then throws StringIndexOutOfBoundsException, which the
                // IOException handler does not catch.
                while (br.ready()) {

                    String record = br.readLine().trim();
                    slog.logMessage(5, 4189, record);
                    int seperator = record.indexOf(":");
                    String keyWord = new String("");
                    String value = new String("");
                    int sep_sns_prefix ;
                    int sep_snsrun_prefix ;
                    int sep_LastMod ;
                    keyWord = new String(record.substring(0, seperator));
                    value = new String(record.substring
                            (seperator + 1, record.length())).trim();

                    // See if keyword is of prefix sns_ or snsrun_

                    if (keyWord.startsWith("snsrun_"))

                    {
                        // For snsrun_ keys, sep_sns_prefix holds the position of "numthreads" and
                        // sep_snsrun_prefix that of "numprocs". Matched counts go through
                        // Short.parseShort, so a non-numeric value throws NumberFormatException. A
                        // snsrun_ key containing none of the three words rejects the whole file.
                        sep_sns_prefix = keyWord.indexOf("numthreads");
                        sep_snsrun_prefix = keyWord.indexOf("numprocs");
                        sep_LastMod = keyWord.indexOf("LastMod");

                        if (sep_sns_prefix != -1)

                            rsinfo.threadsPerProcess = Short.parseShort(value);

                        else if (sep_snsrun_prefix != -1)
                            rsinfo.processesPerServer = Short.parseShort(value);
                        else if (sep_LastMod != -1)
                            rsinfo.snsrunLastMod = value;
                        else {
                            slog.logMessage(3, 4190);
                            throw new AdminSrvrExcept(4190);
                        }

                    }

                    else if (keyWord.startsWith("sns_"))
                    {
                        // sns_ keys only record whether a setting is system defined: a value of
                        // exactly "system" sets the flag to 1, and anything else, such as "12",
                        // sets it to 0. Each inner else binds to the inner if, so a numthreads key
                        // never reaches the numprocs test.
                        sep_sns_prefix = keyWord.indexOf("numthreads");
                        sep_snsrun_prefix = keyWord.indexOf("numprocs");
                        sep_LastMod = keyWord.indexOf("LastMod");
                        if (sep_sns_prefix != -1)

                            if (value.equals("system")) {
                                rsinfo.sysdefThreads = 1;
                                slog.logMessage(7, 4327);
                            }
                            else {
                                 rsinfo.sysdefThreads = 0;
                                 slog.logMessage(7, 4328);
                            }

                        else if (sep_snsrun_prefix != -1)
                            if (value.equals("system"))
                                rsinfo.sysdefProc = 1;
                            else
                                 rsinfo.sysdefProc = 0;
                        else if (sep_LastMod != -1)
                                rsinfo.snsLastMod = value;
                        else {
                            slog.logMessage(3, 4191);
                            throw new AdminSrvrExcept(4191);
                        }

                    }
                    else {

                        // A key with neither prefix aborts parsing, and the temporary file is not
                        // deleted.
                        slog.logMessage(7, 4192, fileName);
                        slog.logMessage(3, 4192);
                        throw new AdminSrvrExcept(4192);
                    }

                }

                // close out all the streams
                br.close();
                fis.close();

            }
            catch (IOException ioe) {
                slog.logMessage(7, 4193, fileName);
                slog.logMessage(3, 4193);
                throw new AdminSrvrExcept(4193);
            }

        }
        else if (commandResult == 4) {

            // Status 4 takes the getDefaultConfig values without reading the file.
            rsinfo.threadsPerProcess = 0;
            rsinfo.processesPerServer = 0;
            rsinfo.snsrunLastMod = new String("");
            rsinfo.sysdefThreads = 1;
            rsinfo.sysdefProc = 1;
            rsinfo.snsLastMod = new String("");

            slog.logMessage(3, 4185);

        }
        else if (commandResult == 5) {

            slog.logMessage(3, 4186);
            throw new AdminSrvrExcept(4186);

        }
        else {
            slog.logMessage(3, 4187);
            throw new AdminSrvrExcept(4187);
        }

        // Only status 0 gets here with a file to remove. Status 4 skips deletion, and every other
        // status has already thrown.
        if (commandResult != 4)
            try {
                ReadEditConfigFile.deleteFile(fileName);
            }
            catch (SysCommandException sc) {
                slog.logMessage(7, 4194,
                        fileName + "  " + sc.toString());
                slog.logMessage(3, 4194);
                throw new AdminSrvrExcept(4194);
            }
            catch (IOException e) {
                slog.logMessage(7, 4195, e.toString());
                slog.logMessage(3, 4195);
                throw new AdminSrvrExcept(4195);
            }

        slog.logMessage(5, 4196);
        return rsinfo;
    }


    //
    // setReaderServerOp
    // This is used to set the configuration

    public void setReaderServerOp(ReaderServerOpInfo config, String userName,
    String password) throws AdminSrvrExcept {

        // need to check for this
        if (!((AdminServer)newsAdmSrvr).checkAuth(userName, password,
                "SUNWsns", "1.0")) {
            slog.logMessage(3, 4368);
            throw new AdminSrvrExcept(4368);
        }

        // Both LastMod strings go directly into the command line, so a value holding whitespace is
        // refused with the same code used for an unrecognised script status. A null field throws
        // NullPointerException inside isSingleToken.
        if (!isSingleToken(config.snsLastMod) ||
                !isSingleToken(config.snsrunLastMod)) {
            slog.logMessage(3, 4202);
            throw new AdminSrvrExcept(4202);
        }

        int commandResult = 0;
        try {

            StringWriter command = new StringWriter();

            // Example: threads 4, sysdefThreads 0, processes 2, sysdefProc 0 and LastMod values a1
            // and b2 give "setconfigReaderServerOp.sh numthreads:4 sysdefThreads:0 numprocs:2
            // sysdefProc:0 snsconfLastMod:a1 snsrunconfLastMod:b2" after the directory prefix.
            command.write(path_prefix + "setconfigReaderServerOp.sh ");
            command.write("numthreads" +
                    ":" + config.threadsPerProcess + " ");
            command.write("sysdefThreads" + ":" + config.sysdefThreads
                    + " ");
            command.write("numprocs" + ":" + config.processesPerServer
                    + " ");
            command.write("sysdefProc" +
                    ":" + config.sysdefProc + " ");
            command.write("snsconfLastMod" + ":" 
                    + config.snsLastMod + " ");
            command.write("snsrunconfLastMod" + ":" 
                    + config.snsrunLastMod);

            slog.logMessage(7, 4197, command.toString());

            commandResult = ExecCommand.execCommand(command.toString());

            slog.logMessage(5, 4198, " " + commandResult);

            // Status 4 gives 4199, 5 gives 4200, 1 or 2 gives 4201, and 3 or any other nonzero
            // value gives 4202.
            if (commandResult != 0) {

                if (commandResult == 4) {
                    slog.logMessage(3, 4199);
                    throw new AdminSrvrExcept(4199);
                }
                else if (commandResult == 5) {
                    slog.logMessage(3, 4200);
                    throw new AdminSrvrExcept(4200);
                }
                else if (commandResult == 1 || commandResult == 2) {
                    slog.logMessage(3, 4201);
                    throw new AdminSrvrExcept(4201);
                }
                else {
                    slog.logMessage(3, 4202);
                    throw new AdminSrvrExcept(4202);
                }

            }

        }
        catch (SysCommandException sc) {
            slog.logMessage(7, 4203, sc.toString());
            slog.logMessage(3, 4203);
            throw new AdminSrvrExcept(4203);
        }
        catch (IOException ioe) {
            slog.logMessage(7, 4204, ioe.toString());
            slog.logMessage(3, 4204);
            throw new AdminSrvrExcept(4204);
        }

        slog.logMessage(5, 4205);

    }

    // true if the value holds no whitespace, so it stays one argument
    static boolean isSingleToken(String s) {
        // An empty string has no characters to test and returns true; a null argument throws
        // NullPointerException at s.length().
        for (int i = 0; i < s.length(); i++) {
            if (Character.isWhitespace(s.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Each command in this class is this directory followed by the script name.
     */
    private static String path_prefix = "/opt/SUNWsns/admin/1.0/scripts/";
    /**
     * Static, so getStats reports one value for all instances.
     */
    private static boolean cache_updated = false;
    private static int count;
}
