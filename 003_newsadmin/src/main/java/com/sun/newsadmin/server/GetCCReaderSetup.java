package com.sun.newsadmin.server;

import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.ReadEditConfigFile;
import com.sun.ispadmin.util.SysCommandException;
import com.sun.ispadmin.util.TracerManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Properties;

/**
* This class is responsible for extracting the current configuration on
* an existing dedicated managed INN feed  and sns  instance for a CCSim configuration.
* It will extract parameters from  /etc/opt/SUNWixsna/admin/state/newsadmconfig.
* The configuration information will be used to update the C&C managed INN feed
* and writer instances specific properties.
*
* The form of the command is:
*   java com.sun.newsadmin.server.GetCCReaderSetup Outputvalues-filename setupDone:{0 | 1}
*
* The output file specified will be a property sheet of the following type
*         RstorageMount:xxxxxxxxxxxxxxx
*         RstateMount:/ystate/yyyyyyyyy
*         RconfigMount:/y/state/zzzzzzzzz
*         newsadmconfigLastMod:uniqueId-for-newsadmconfig-file-change
*/

public class GetCCReaderSetup
{

  /**
   * Assigned in main; extractReaderSetupConfig logs through it, so it must be set first.
   */
  public static Log slog;

  /**
   * A SysCommandException is only logged here; the shown paths that exit explicitly use status 0,
   * 1, 2 or 3.
   */
  public static void main(String[] args)
  {
    slog = TracerManager.getLog();
     slog.initMessageCatalog(1);

    TracerManager.setTracing("*", true);
    try {
      extractReaderSetupConfig(args);
    } catch(SysCommandException e) {
      slog.logMessage(7, 4319);
      e.toString();
    }
  }

  /**
   * Requires exactly two arguments, otherwise it exits with status 1. The text before the colon in
   * the second argument is not checked.
   */
  public static void extractReaderSetupConfig(String[] args)
    throws SysCommandException {

    String outputFilename = "";
    String outputFilepath = "";
    int setupDoneIdx = 1;
    short setupDoneValue = 2;
    String dateInnConfVersion = "";
    String dateNewsAdmConfigVersion = "";

    // takes two input arguments - output filename and "setupDone" flag
    // check that 2 arguments are there
    if(args.length == 2){
      outputFilename = args[0];
      String nspaceAdmPropertyText = args[1].trim();
      int colonLocation = nspaceAdmPropertyText.indexOf(":");
      // A value ending in a colon exits with status 2. Without any colon, indexOf gives -1 and the
      // whole argument is parsed as the number.
      if( (colonLocation+1) == nspaceAdmPropertyText.length() ) {
	  slog.logMessage(3, 4320,
			  nspaceAdmPropertyText);

	  System.exit(2);
      }
      setupDoneValue = Short.parseShort(nspaceAdmPropertyText.substring((colonLocation+1),nspaceAdmPropertyText.length()));

      } else {
	slog.logMessage(3, 4321);
	System.exit(1);
    }

    /// no longer check for the setupDoneFlag.

    // create object.
    Properties savedfileProps = new Properties();

    // insert key word tokens (as per java properties spec) to which we are
    // keying on..
    Properties newsAdminConfigDefault = new Properties();
    // The four reader keys looked up in newsadmconfig.
    newsAdminConfigDefault.put(NewsConfig.READER_REMOTE_HOST, "");
    newsAdminConfigDefault.put(NewsConfig.READER_STORAGE_MOUNT_LOC, "");
    newsAdminConfigDefault.put(NewsConfig.READER_STATE_MOUNT_LOC, "");
    newsAdminConfigDefault.put(NewsConfig.READER_CONFIG_MOUNT_LOC,"");

    // read values from the file specified and store them in a table
    String newsAdminConfigFile="/etc/opt/SUNWixsna/admin/state/newsadmconfig";
    Properties newsadmconfigProps = ReadEditConfigFile.readValuesFromFile(
							       newsAdminConfigDefault,
							       newsAdminConfigFile);
    // write out the value of a valid keyword if present so migration of
    // attributes can be done correctly.
    boolean setFlag = false;
    // Keys containing "LastMod" are copied unchanged. Other keys are matched by substring and
    // stored under the constant's exact name, e.g. "xRstateMount" is saved as RstateMount. Keys
    // matching none are dropped, and a LastMod match takes precedence over the reader keys.
    for(Enumeration e = newsadmconfigProps.propertyNames();
	                   e.hasMoreElements(); ) {

      String rkey = (String)e.nextElement();

      // Look for newsadmConfig signature.
      if(rkey.indexOf("LastMod") != -1) {

	// set the date string
	savedfileProps.put(rkey,newsadmconfigProps.getProperty(rkey));
	setFlag = true;  // LastMod signature has been found

      } else {

	// now find the key word
	if(rkey.indexOf( NewsConfig.READER_REMOTE_HOST) != -1){
	  savedfileProps.put(NewsConfig.READER_REMOTE_HOST, newsadmconfigProps.getProperty(rkey, ""));
	}
	else if(rkey.indexOf(NewsConfig.READER_STORAGE_MOUNT_LOC) != -1){
	  savedfileProps.put(NewsConfig.READER_STORAGE_MOUNT_LOC, newsadmconfigProps.getProperty(rkey, ""));
	}
	else if(rkey.indexOf(NewsConfig.READER_STATE_MOUNT_LOC) != -1){
	  savedfileProps.put(NewsConfig.READER_STATE_MOUNT_LOC, newsadmconfigProps.getProperty(rkey, ""));
	}
	else if(rkey.indexOf(NewsConfig.READER_CONFIG_MOUNT_LOC) != -1){
	  savedfileProps.put(NewsConfig.READER_CONFIG_MOUNT_LOC, newsadmconfigProps.getProperty(rkey, ""));
	}

      }
    } // end of newsadmconfigProps enumerator

    /// now check if it was set to check for newsadmconfigLastMod Date signature.
    if(!setFlag)  savedfileProps.put("newsadmconfigLastMod","");

    slog.logMessage(7, 4322);


    // Write out the properties file
    try {
      // Create a new file output stream
      File file1 = new File(outputFilename);
      // Replaces any existing file. Each line is key:value in hash order.
      FileOutputStream instanceOutput = new FileOutputStream(file1);
      BufferedWriter out = new BufferedWriter(new OutputStreamWriter(instanceOutput));


      String key, value;
      // write out key:propertyname pairs in this table...

      for(Enumeration e = savedfileProps.propertyNames();
	  e.hasMoreElements(); ) {
	key = (String)e.nextElement();
	value = savedfileProps.getProperty(key);

	// Write out key value pair
	String fileAttribute=key+":"+value;
	out.write(fileAttribute);
	out.newLine();
      }


      // close output buffered writers
      out.close();

      instanceOutput.flush();
      instanceOutput.close();
      slog.logMessage(7, 4324,
		      outputFilename);

    } catch (FileNotFoundException e) {
      slog.logMessage(3, 4325);
      e.toString();
      // Either output failure exits with status 3.
      System.exit(3);                 // exit with errno=3.
    } catch (IOException e) {
      slog.logMessage(7, 4326);
      e.toString();
      System.exit(3);                 // exit with errno=3.
    }

    // exit with errno=0 as all conditions specified.
  System.exit(0);
  }
}
