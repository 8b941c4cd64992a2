/*
 * Reads and sets the reader's remote host, its three mount locations and an admin modification
 * stamp by running setup scripts from a fixed directory. Every operation first checks credentials
 * through the owning NEWSAdminServer, then turns script exit codes and file contents into
 * ReaderSetupInfo values or AdminSrvrExcept codes. Reading has a script write key:value lines into
 * a uniquely named temporary file, which is parsed and then deleted. Writing checks each field
 * with ReaderServerOpImpl.isSingleToken and passes it as a key:value argument. The constructor
 * must run before any call, since it registers the servant with the ORB.
 */
package com.sun.newsadmin.server;

import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.server.AdminServer;
import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.ReadEditConfigFile;
import com.sun.ispadmin.util.SysCommandException;
import com.sun.newsadmin.Idlintf.AdminSrvrExcept;
import com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfo;
import com.sun.newsadmin.Idlintf.Stats;
import com.sun.newsadmin.Idlintf._ReaderSetupIntfImplBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class ReaderSetupImpl extends _ReaderSetupIntfImplBase {

   private Persist nc;
   private Log slog;
   /**
    * A distinct String instance used only as a monitor: awaitRequest waits on it, and releasing
    * that thread needs a notify on this same field.
    */
   public Object readersetupObj = new String("readersetup");
   private NEWSAdminServer newsAdmSrvr;

   /**
    * The naming context must be read from the server before nc.orb.connect(this) registers the
    * servant. If connect throws, the constructor fails and the object never becomes reachable
    * remotely.
    */
   public ReaderSetupImpl(NEWSAdminServer as) throws Exception {

            this.newsAdmSrvr = as;
            this.nc = newsAdmSrvr.namingContext;
            this.slog = NEWSAdminServer.slog;
            nc.orb.connect(this);
            slog.logMessage(5, 4206);
    }

   /**
    * Returns the static cache_updated and count, identical for all instances of this class.
    */
   public Stats getStats() {
      Stats s = new Stats(cache_updated, count);
      return s;
    }

   /**
    * Returns true once another thread notifies readersetupObj, and false when the wait is
    * interrupted, also logging the exception text.
    */
   public boolean awaitRequest() {

            boolean ret = true;

            synchronized (readersetupObj ) {

                try { 
                      readersetupObj.wait();
                    }

                catch (InterruptedException ie){

                     slog.logMessage(3, 4207);
                     slog.logMessage(3, 4208, ie.toString());
                     // If we failed to do a wait, don't want calling
                     // function to stay here too. 
                     slog.logMessage(3, 4209);
                     ret = false;

                 }

                catch (IllegalMonitorStateException imse) {

                     slog.logMessage(3, 4210);
                     slog.logMessage(3, 4211, imse.toString());
                     ret = false;
                 }
             }

            return ret;

    }


   // readersetupInfo getDefaultConfig()
   // This is used to get the default config of the configuration

  public ReaderSetupInfo getDefaultConfig(String userName, String password)
           throws AdminSrvrExcept 
    {

                  // need to check for this
                  if (!((AdminServer) newsAdmSrvr).checkAuth(userName, password,"SUNWsns","1.0")) {
                      slog.logMessage(3, 4362);
                      throw new AdminSrvrExcept(4362);
                      }


                  // This is where we're going to write the 
                  // returned information
                  ReaderSetupInfo rconfig =new ReaderSetupInfo(); 

                 // Now place the default values in the new config_info object
                 rconfig.remoteHost = "";
                 // Fixed defaults with no script call: an empty remote host and empty
                 // adminLastMod, plus three mount directories. An empty adminLastMod passed back
                 // to doReaderSetup is sent to the script as 0.
                 rconfig.storageLocMt = "/var/news/storage"; 
                 rconfig.stateLocMt = "/var/news/state"; 
                 rconfig.configLocMt = "/var/news/config"; 
                 rconfig.adminLastMod = "";

                 slog.logMessage(5, 4212);
                 return rconfig;

    }



  // readersetupInfo getCurrentConfig()
  // This is used to get the current config of NEWS server

   public ReaderSetupInfo getCurrentConfig(String userName, String password)
           throws AdminSrvrExcept
    {
              // need to check for this 
    if (!((AdminServer) newsAdmSrvr).checkAuth(userName, password,"SUNWsns","1.0")) {
                     slog.logMessage(3, 4363);
                     throw new AdminSrvrExcept(4363);
                 }

                // create a unique file name
                String fileName =
                        ReadEditConfigFile.createFileName
                        ("/etc/opt/SUNWixsna/admin/tmp/" + "configReaderSetup.");

                // get the command writer ready
                StringWriter command = new StringWriter();

                // create a string representation of the command
                // in the command buffer
                command.write(path_prefix + "getconfigReaderSetup.sh ");
                // The script gets the temporary file name as its only argument and writes its
                // key:value output there.
                command.write(fileName);

                // execute the command using the ExecCommand class
                try {
                    int commandStatus = ExecCommand.execCommand(command.toString());
                    slog.logMessage(5, 4213, " " + commandStatus);

                    // Check return of command for validity and store the config file
                    if (commandStatus !=0) {

                        // Status 5 and status 6 have their own error codes, and any other nonzero
                        // status has a third. All of them throw before the file is read or
                        // deleted.
                        if (commandStatus == 5) {
                            slog.logMessage(3, 4214);
                            throw new AdminSrvrExcept(4214);
                        } 
                        else if (commandStatus == 6) {
                            slog.logMessage(3, 4215);
                            throw new AdminSrvrExcept(4215);
                        } 
                        else  {
                                slog.logMessage(3, 4216);
                                throw new AdminSrvrExcept(4216);
                         }
                    }
                }
                catch (SysCommandException sc) {
                    sc.toString();
                    slog.logMessage(7, 4217);
                    slog.logMessage(3, 4217);
                    throw new AdminSrvrExcept(4217);
                }
                catch (IOException ioe) {
                    slog.logMessage(3, 4218);
                    throw new AdminSrvrExcept(4218);
                 }

                 // This is where we're going to write the config_info object
                 ReaderSetupInfo config_info =new ReaderSetupInfo();
                                            
                 // Read the values from the file written by the script
                 try {

                    // open file for reading
                    File configFile = new File(fileName);
                    FileInputStream fis = new FileInputStream(configFile);
                    BufferedReader br = new BufferedReader(
                                       new InputStreamReader(fis));

                    slog.logMessage(5, 4219, fileName);

                    // Keys are matched exactly, except newsadmconfig, which matches any key
                    // containing it. Only the whole line is trimmed, so "RstorageMount: /data"
                    // yields the value " /data" with its leading space. A line without a colon
                    // makes substring throw StringIndexOutOfBoundsException, which the IOException
                    // handler does not catch.
                    while (br.ready()) {
                          String record = br.readLine().trim();
                          slog.logMessage(5, 4220, record);
                          int seperator = record.indexOf(":");
                          String keyWord = new String(record.substring
                                         (0, seperator));
                          String value = new String(record.substring
                                         (seperator+1, record.length()));

		          // Check key field and value here.

                          if (keyWord.equals("ReaderRhost")) 
		                  config_info.remoteHost = value;
                          else if(keyWord.equals("RstorageMount"))
		                  config_info.storageLocMt = value;
                          else if (keyWord.equals("RstateMount"))
		                  config_info.stateLocMt = value;
                          else if (keyWord.equals("RconfigMount"))
		                  config_info.configLocMt = value;
                          else if (keyWord.indexOf("newsadmconfig")!=-1) 
                                  config_info.adminLastMod = value;
                          else {
                             // An unrecognised key aborts the call before the temporary file is
                             // deleted.
                             slog.logMessage(7, 4331, fileName + 
                                             keyWord);
                             slog.logMessage(3, 4221);
                             throw new AdminSrvrExcept(4221);
                           }
                     }

                      // close out all the streams
                    br.close();
                    fis.close();

                 }
               catch(IOException ioe) {
                     slog.logMessage(7, 4222, fileName);
                     slog.logMessage(3, 4222);
                     throw new AdminSrvrExcept(4222);
                 }

                // finally we can remove the temporary file
                try {
                    // Reached only after a complete read; any earlier throw leaves the file in
                    // place.
                    ReadEditConfigFile.deleteFile
                            (fileName);
                }
                catch (SysCommandException sc) {
                    slog.logMessage(7, 4223, sc.toString());
                    slog.logMessage(3, 4223);
                    throw new AdminSrvrExcept(4223);
                }
                catch (IOException e) {
                    slog.logMessage(7, 4224, e.toString());
                    slog.logMessage(3, 4224);
                    throw new AdminSrvrExcept(4224);
                }

                slog.logMessage(5, 4225);
                return config_info;

    }



    // doReaderSetup()
    // This is used to set the config of the Reader


    public void doReaderSetup(ReaderSetupInfo config_info, String userName, String password)
         throws AdminSrvrExcept
    {
                  // need to check for this
              if (!((AdminServer)newsAdmSrvr).checkAuth(userName, password,"SUNWsns","1.0")) {
                           slog.logMessage(3, 4364);
                           throw new AdminSrvrExcept(4364);
                       }

                // The "configReaderSetupw." prefix keeps this name apart from getCurrentConfig's.
                // It is passed to the script as the first argument and deleted after a zero
                // status.
                String fileName =
                        ReadEditConfigFile.createFileName
                        ("/etc/opt/SUNWixsna/admin/tmp/" + "configReaderSetupw.");

                // get return status and command writer ready
                int commandStatus = 0;
                slog.logMessage(5, 4226);
                try {

                    // All five values go unquoted into one command line, so any value holding
                    // whitespace is refused before the script runs, using the same code as script
                    // statuses 1 to 4. A null field throws NullPointerException here.
                    if (!ReaderServerOpImpl.isSingleToken(config_info.remoteHost) ||
                        !ReaderServerOpImpl.isSingleToken(config_info.storageLocMt) ||
                        !ReaderServerOpImpl.isSingleToken(config_info.stateLocMt) ||
                        !ReaderServerOpImpl.isSingleToken(config_info.configLocMt) ||
                        !ReaderServerOpImpl.isSingleToken(config_info.adminLastMod)) {
                        slog.logMessage(3, 4229);
                        throw new AdminSrvrExcept(4229);
                    }

                    StringWriter command = new StringWriter();

                    command.write (path_prefix +
                                  "setconfigReaderSetup.sh ");
                    command.write (fileName + " ");
                    command.write ("remoteHost" + ":" +
                                  config_info.remoteHost + " ");
                    command.write (("storageLocMt" + ":" + config_info.storageLocMt +
                                  " "));
                    command.write (("stateLocMt" + ":" +
                                  config_info.stateLocMt + " "));
                    command.write (("configLocMt"+ ":" +
                                  config_info.configLocMt + " "));
                    // An empty adminLastMod is sent as adminLastMod:0 rather than as a bare key
                    // with nothing after the colon.
                    if (config_info.adminLastMod.length()!=0)
                        command.write (("adminLastMod"+":" + 
                                  config_info.adminLastMod));
                    else 
                        command.write ("adminLastMod"+":"+"0");

                    slog.logMessage(5, 4227,
                                  command.toString());
                    // The status is only logged here; the checks below decide whether to throw.
                    commandStatus = ExecCommand.execCommand(command.toString());

                    slog.logMessage(5, 4228, " " + commandStatus);
		
                    if (commandStatus!= 0 ) {

                           // Statuses 1 to 4 give 4229, 5 gives 4230 and 9 gives 4231. Statuses 6,
                           // 7, 8 and any other nonzero value give 4232. Each of these throws
                           // before the temporary file is deleted.
                           if ((commandStatus >= 1) && (commandStatus <=4)) {
                              slog.logMessage(3, 4229);
                              throw new AdminSrvrExcept(4229);
                           }
                           else if (commandStatus == 5) {
                              slog.logMessage(3, 4230);
                              throw new AdminSrvrExcept(4230);
                           }
                           else if (commandStatus == 7 ) {
                              slog.logMessage(3, 4232);
                              throw new AdminSrvrExcept(4232);
                           }
                          else if (commandStatus == 8 ) {
                              slog.logMessage(3, 4232);
                              throw new AdminSrvrExcept(4232);
                          }
                          else if (commandStatus == 9 ) {
                              slog.logMessage(3, 4231);
                              throw new AdminSrvrExcept(4231);
                          }
                          else  {
                              slog.logMessage(3, 4232);
                              throw new AdminSrvrExcept(4232);
                          }
                     }

              }
            catch (SysCommandException sc) {
                  slog.logMessage(3, 4233);
                  throw new AdminSrvrExcept(4233);
              }
            catch (IOException ioe) {
                   slog.logMessage(3, 4234);
                   throw new AdminSrvrExcept(4234);
              }
   
                  // go ahead and finally delete the temporary file
                  try {
                      // Runs only when the script returned 0.
                      ReadEditConfigFile.deleteFile(fileName);
                      slog.logMessage(5, 4235);
                      }
                  catch (SysCommandException sc) {
                         slog.logMessage(7, 4236, sc.toString());
                         slog.logMessage(3, 4236);
                         throw new AdminSrvrExcept(4236);
                      }
                  catch (IOException e) {
                         slog.logMessage(7, 4237);
                         slog.logMessage(3, 4237);
                         throw new AdminSrvrExcept(4237);
                  }

                slog.logMessage(5, 4238);

     }
     
     /**
      * Each setup command starts with this directory followed by the script name.
      */
     private static String path_prefix =
                  "/opt/SUNWsns/admin/1.0/scripts/";

     /**
      * Static, so getStats returns the same flag from every instance.
      */
     private static boolean cache_updated = false;
     private static int count;


}
