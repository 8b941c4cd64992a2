package com.sun.newsadmin.server;

import com.sun.ispadmin.util.ExecCommand;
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
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
* This class is responsible for extracting the current configuration on
* an existing dedicated managed INN feed  and sns  instance for a CCSim configuration.
* It will extract parameters from /var/news/config/inn.conf,
* /etc/opt/SUNWixsna/admin/state/newsadmconfig and /etc/aliases (the email
* address of the news administrator is taken from the /etc/aliases file).
* The configuration information will be used to update the C&C managed INN
* feed and writer instances specific properties.
* If this tool is called on a fresh, non-managed feed instance the empty
* property sheet defaults to as settings that can be used to create the
* new instance. In this case each property is assumed to be the empty value.
* If the inn.conf file has not yet been initialized the setupDone flag can
* be used to pass an empty hostname and organization.
*
* The form of the command is:
*   java com.sun.newsadmin.server.GetCCFeedSetup Outputvalues-filename setupDone:{0 | 1}
*
* The output file specified will be a property sheet of the following type
*         hostname:server.domain
*         organization:organization-name
*         inn.confLastMod:uniqueId-for-inn.conf-change
*         newsadmconfigLastMod:uniqueId-for-newsadmconfig-file-change
*         administrator:email-address
*         IsSlave:{0 | 1}
*         StorageLoc:UFS|PFS
*         etc
*/

public class GetCCFeedSetup
{

  /**
   * Assigned in main; extractFeedSetupConfig and getInndOwner both log through it, so it must be
   * set before either is called.
   */
  public static Log slog;

  /**
   * Exit status: 1 for bad arguments or a SysCommandException, 3 when the output file cannot be
   * written, 0 on success.
   */
  public static void main(String[] args)
  {
    slog = TracerManager.getLog();
    slog.initMessageCatalog(1);

    TracerManager.setTracing("*", true);


    try {
      extractFeedSetupConfig(args);
    } catch(SysCommandException e) {
      slog.logMessage(7, 4277);
      e.toString();
      System.exit(1);
    }
  }

  /**
   * Every path shown here ends in System.exit rather than returning. Extra arguments after the
   * second are ignored.
   */
  public static void extractFeedSetupConfig(String[] args)
    throws SysCommandException {

    String outputFilename = "";
    String outputFilepath = "";
    int setupDoneIdx = 0;
    short setupDoneValue = 0;
    String dateInnConfVersion = "";
    String dateNewsAdmConfigVersion = "";

    // takes two input arguments - output filename and "setupDone" flag
    // check that 2 arguments are there
    // check that second argument starts with setupDone.
    if(args.length >= 2){
      outputFilename = args[0];
      String nspaceAdmPropertyText = args[1].trim();
      if( nspaceAdmPropertyText.startsWith("setupDone")){
	int colonLocation = nspaceAdmPropertyText.indexOf(":");
	if((colonLocation == -1) || (colonLocation == nspaceAdmPropertyText.length() )) {
	  slog.logMessage(3, 4278,
			  nspaceAdmPropertyText);

	  System.exit(1);
	} else {
	  // Takes the text after the first colon, trimmed, so "setupDone: 1" yields 1.
	  setupDoneValue = Short.parseShort((nspaceAdmPropertyText.substring((colonLocation + 1),nspaceAdmPropertyText.length()) ).trim() );
	 // make sure setupDone type parameter is a valid value.
	  if( (setupDoneValue != 0) && (setupDoneValue != 1) ) {
	    // Only 0 and 1 are accepted; any other number exits with status 1.
	    slog.logMessage(3, 4278,
			    nspaceAdmPropertyText);
	    System.exit(1);

	  }
	}
      } else {
	// The second argument lacks the setupDone prefix, so both messages are logged before exiting
	// with status 1.
	slog.logMessage(3, 4278,
			nspaceAdmPropertyText);
	slog.logMessage(3, 4279,
			nspaceAdmPropertyText);
	System.exit(1);
      }

    } else {
      slog.logMessage(3, 4280);
      System.exit(1);
    }

    // setupDone flag:
    // 0 = inn.conf has been initialized; hostname, organization and its
    //     LastMod signature are read from it.
    // 1 = inn.conf is not initialized; empty values are written out.
    String innConfPath = "/var/news/config/inn.conf";
    // Holds hostname, organization and the inn.conf LastMod entry. This section is written first
    // in the output.
    Properties setupDoneProp = new Properties();
    if(setupDoneValue == (short)0) {
      //
      //  we have a hostname key:property pair tag
      Properties innConfDefault = new Properties();
      String inn_pathhost = "";
      String inn_fromhost = "";

      // These keys name the inn.conf entries to look up.
      innConfDefault.put("pathhost",inn_pathhost);
      innConfDefault.put("fromhost",inn_fromhost);
      innConfDefault.put("organization","");

      // read values from the file specified and store them in a table
      Properties innConfListProps = ReadEditConfigFile.readValuesFromFile(
									  innConfDefault,
									  innConfPath);

      // write out the value of a valid keyword if present so migration of
      // attributes can be done correctly.
      if(innConfListProps.containsKey("pathhost")){
	inn_pathhost = innConfListProps.getProperty("pathhost");
      }
      if(innConfListProps.containsKey("fromhost")){
	inn_fromhost = innConfListProps.getProperty("fromhost");
      }

      // pathhost takes precedence. fromhost is used only when pathhost is empty, and both empty
      // gives an empty hostname.
      if((inn_pathhost.length() == 0) && (inn_fromhost.length() == 0)) {
	setupDoneProp.put("hostname","");
      } else if (inn_pathhost.length() == 0) {
	setupDoneProp.put("hostname",inn_fromhost);
      } else if (inn_fromhost.length() == 0) {
	setupDoneProp.put("hostname",inn_pathhost);
      } else {
	setupDoneProp.put("hostname",inn_pathhost);
      }

      // log organization attribute into table
      if(innConfListProps.containsKey("organization")){
	// If the table has no organization key, no organization line is written in this branch.
	String chieppOrg = innConfListProps.getProperty("organization");
	setupDoneProp.put("organization",chieppOrg);
      }


      // the first key of inn.conf that contains "LastMod" is taken as the
      // signature of when the configuration was last changed.
      Enumeration enumeration = innConfListProps.propertyNames();
      // Stops at the first key containing "LastMod". Properties enumerates in hash order, so if
      // several such keys exist, which one wins is not fixed.
      boolean flag = false;
      String dateLastModString="";
      while(enumeration.hasMoreElements() && (!flag)) {
	String keyTest = (String)enumeration.nextElement();
	int modKey = keyTest.indexOf("LastMod");
	if(modKey != -1){
	  flag = true;
	  dateLastModString = new String(keyTest);
	}
      }
      // The found key is written under its own name, not renamed to inn.confLastMod. Only a
      // missing key produces the empty inn.confLastMod placeholder.
      if(dateLastModString.length() == 0 ) {
	setupDoneProp.put("inn.confLastMod",""); // empty string ie no value; wait for update
      }else {
	setupDoneProp.put(dateLastModString, innConfListProps.getProperty(dateLastModString,""));
      }
    } else if(setupDoneValue == (short)1) {
      // write out empty values for hostname, organization and "0" for inn.confLastMod
      setupDoneProp.put("hostname","");
      setupDoneProp.put("inn.confLastMod","0");
      setupDoneProp.put("organization","");
    }
    // end of setupDoneFlag;


    // Check /etc/opt/SUNWixsna/admin/state/newsadmconfig file for fixed keywords and special values
    Properties newsadmSavedProps = new Properties();
    // Used only when /etc/aliases has no entry for the innd owner.
    String administrator="";

    // insert key word tokens (as per java properties spec) to which we are
    // keying on..
    Properties newsAdminConfigDefault = new Properties();
    newsAdminConfigDefault.put("administrator","");
    newsAdminConfigDefault.put("IsSlave","");
    newsAdminConfigDefault.put("slaveOf","");
    newsAdminConfigDefault.put("StorageLoc","");
    newsAdminConfigDefault.put("StateLoc","");
    newsAdminConfigDefault.put("LogsLoc","");

    // read values from the file specified and store them in a table
    String newsAdminConfigFile="/etc/opt/SUNWixsna/admin/state/newsadmconfig";
    Properties newsAdminConfigListProps = ReadEditConfigFile.readValuesFromFile(
									   newsAdminConfigDefault,
									   newsAdminConfigFile);
    // write out the value of a valid keyword if present so migration of
    // attributes can be done correctly.

    boolean setFlag = false;
    // Keys containing "LastMod" are copied unchanged. Any key containing "administrator" goes to
    // the local variable, and every other key is copied as it is, so administrator never appears
    // in this table from the loop.
    for(Enumeration e = newsAdminConfigListProps.propertyNames();
	                   e.hasMoreElements(); ) {
      String rkey = (String)e.nextElement();

      slog.logMessage(7, 4282,
		      (rkey+" "+newsAdminConfigListProps.getProperty(rkey)));

      //
      // Now if "LastMod" key is seen then assume  key=value pair  is newsadmconfig signature
      // and store it under its own key. The administrator value is kept aside;
      // other key=value pairs are stored as they are.
      if(rkey.indexOf("LastMod") != -1) {
	// set the date string
	newsadmSavedProps.put(rkey,newsAdminConfigListProps.getProperty(rkey, ""));
	// If no LastMod key is seen, an empty newsadmconfigLastMod placeholder is added after the
	// loop.
	setFlag = true;
      } // else if
      else {
	// swich on keyword time...
	if(rkey.indexOf("administrator") != -1) {
	  // If several keys contain "administrator", the last one enumerated wins.
	  administrator = newsAdminConfigListProps.getProperty(rkey);
	}  else {
	  newsadmSavedProps.put(rkey,newsAdminConfigListProps.getProperty(rkey));
	}
      }
    } // end of newsadmconfigProps enumerator

    /// now check if it was set to check for newsadmconfigLastMod Date signature.
    if(!setFlag)  newsadmSavedProps.put("newsadmconfigLastMod", "");

    // log administrator name read from newsadmconfig file.
    slog.logMessage(7, 4283,
		    administrator);

    // Check /etc/aliases for the news administrator email address,
    // which exists in /etc/aliases in the form -
    // <owner>:  <email-address>
    //
    // get the owner of inn by looking at the owner of /opt/SUNWsns/bin/innd
    // store information as a property to key named administrator

    //
    String etcAliasesPath = "/etc/aliases";

    // spec out some keywords for /etc/aliases
    Properties etcAliasesDefault = new Properties();
    // Collects the alias-derived administrator and the /etc/aliases LastMod entry. This section is
    // written last.
    Properties etcAliasesCounts = new Properties();

    // The owner name becomes the exact alias key looked up in /etc/aliases.
    String newsadmOwner = getInndOwner();
    slog.logMessage(7, 4284,
		    newsadmOwner);


    // insert key word tokens (as per java properties spec) to which we are
    // keying on..
    etcAliasesDefault.put(newsadmOwner,"");


    // read values from the file specified and store them in a table
    Properties etcAliasesRaw = ReadEditConfigFile.readValuesFromFile(etcAliasesDefault, etcAliasesPath);
    // write out the value of a valid keyword if present so migration of
    // attributes can be done correctly.
    setFlag = false;

    // An alias entry for the owner takes priority over the administrator read from newsadmconfig.
    int keyFlag = 0;   // keyFlag is set if /etc/aliases owner key is seen
    for(Enumeration e = etcAliasesRaw.propertyNames();
	e.hasMoreElements(); ) {

      String etckey = (String)e.nextElement();

      // Now if "LastMod" key is seen then assume  key=value pair  is the
      // signature of the file and store it under its own key.
      if(etckey.indexOf("LastMod") != -1) {
	// set the date string
	etcAliasesCounts.put(etckey,etcAliasesRaw.getProperty(etckey, ""));
	// If no LastMod key is seen, the key "/etc/aliasesLastMod" (path plus suffix) is added with an
	// empty value.
	setFlag = true;
      } // else if

      // Now check for user key and if so get attribute not key
      if(etckey.equals(newsadmOwner) ){
	// Matched exactly, unlike the substring matching used for newsadmconfig.
	etcAliasesCounts.put("administrator", etcAliasesRaw.getProperty(etckey));
	slog.logMessage(7, 4285,
			etcAliasesRaw.getProperty(etckey));
	keyFlag = 1;
      }
    } // end of etcAliasesProps enumerator


    /// now check if it was set to check for <etsAliasesFile>.LastMod Date signature.
    if(!setFlag)  etcAliasesCounts.put(etcAliasesPath + "LastMod", "");


    // set administrator key to the value read from newsadmconfig.
    if(keyFlag == 0) {
      // Exactly one administrator line is written: here when aliases has no entry, otherwise in
      // the aliases section.
      newsadmSavedProps.put("administrator",administrator);
    }


    // Write out the properties file
    try {
      // Create a new file output stream
      File file1 = new File(outputFilename);
      // Replaces any existing file. Each line is key:value with no escaping; within a section,
      // line order follows hash order.
      FileOutputStream instanceOutput = new FileOutputStream(file1);
      BufferedWriter out = new BufferedWriter(new OutputStreamWriter(instanceOutput));
      String key, value;

      // write out key:propertyname pairs in this table...
      for(Enumeration e = setupDoneProp.propertyNames();
	  e.hasMoreElements(); ) {
	key = (String)e.nextElement();
	value = setupDoneProp.getProperty(key);
	// Write out key value pair
	String fileAttribute=key+":"+value;
	out.write(fileAttribute);
	out.newLine();
      }

      // write out key:propertyname pairs in this table...
      for(Enumeration e = newsadmSavedProps.propertyNames();
	  e.hasMoreElements(); ) {
	key = (String)e.nextElement();
	value = newsadmSavedProps.getProperty(key);
	// Write out key value pair
	String fileAttribute=key+":"+value;
	out.write(fileAttribute);
	out.newLine();
      }

      // write out key:propertyname pairs in this table...
      for(Enumeration e = etcAliasesCounts.propertyNames();
	  e.hasMoreElements(); ) {
	key = (String)e.nextElement();
	value = etcAliasesCounts.getProperty(key);
	// Write out key value pair
	String fileAttribute=key+":"+value;
	out.write(fileAttribute);
	out.newLine();
      }


      // close output buffered writers
      out.close();
      instanceOutput.flush();
      instanceOutput.close();
      slog.logMessage(7, 4286,
		      outputFilename);

    } catch (FileNotFoundException e) {
      slog.logMessage(3, 4287,
		      e.toString());
      System.exit(3);                 // exit with errno=3.
    } catch (IOException e) {
      slog.logMessage(3, 4288,
		      e.toString());
      System.exit(3);                 // exit with errno=3.
    }

    // exit with errno=0 as all conditions specified.
  System.exit(0);
  }


  /**
   * Returns the owner column of "ls -l" for innd. It returns "root" when the output has three or
   * fewer tokens and null when the command fails.
   */
  public static String getInndOwner() {
    try {
      // get owner of /opt/SUNWsns/bin/innd using  ls -l
      String lsInnd = "ls -l /opt/SUNWsns/bin/innd";
      StringWriter buffer = new StringWriter();
      buffer.write(lsInnd);
      String answer = "";
      String stdErrorMsg ="";


      stdErrorMsg = ExecCommand.execCommandGetStdout(buffer.toString());

      slog.logMessage(7, 4289,
		      stdErrorMsg);

      // place into tokens and obtain the userid of administrator and save out
      stdErrorMsg = stdErrorMsg.trim();
      // StringTokenizer merges runs of spaces, so padded ls columns still split into single
      // fields.
      StringTokenizer token = new StringTokenizer(stdErrorMsg, " ");

      slog.logMessage(7, 4289,
		      stdErrorMsg);
      slog.logMessage(7, 4290,
		      (" "+token.countTokens()));

      // For "-rwxr-xr-x 1 news news ..." the tokens are permissions, link count, then "news",
      // which is returned.
      if(token.countTokens() > 3) {
	// skip permissions and link count; the third token is the owner
	String junk = (String)token.nextElement();
	junk = (String)token.nextElement();
	answer = (String)token.nextElement();
	slog.logMessage(7, 4291,
			answer);
      } else {
	slog.logMessage(7, 4292);
	answer = "root";
      }
      return answer;
    } catch (SysCommandException e) {
      slog.logMessage(7, 4293);
      return null;
    } catch (IOException e) {
      slog.logMessage(7, 4294);
      return null;
    }
  }
}
