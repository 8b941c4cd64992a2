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
 * Extracts the numthreads and numprocs values from /var/news/rstate/snsrun.conf
 * and from /var/news/rconfig/sns.conf
 *
 * The form of the command is:
 *   java com.sun.newsadmin.server.GetCCReaderServerOp Outputvalues-filename
 *
 * The output file specified will be a property sheet of the following type
 *         sns_numprocs:xxxxxx
 *         snsrun_numthreads:xxxxxx
 * note how the variable that is being referenced is prepended with a tag
 * naming the file it was read from.
 */

public class GetCCReaderServerOp
{

  /**
   * Assigned in main; extractReaderServerOp logs through it, so it must be set first.
   */
  public static Log slog;

  /**
   * Any SysCommandException, including a wrapped write failure, ends with exit status 1.
   */
  public static void main(String[] args)
  {
    slog = TracerManager.getLog();
    slog.initMessageCatalog(1);

    TracerManager.setTracing("*", true);
    try {
      extractReaderServerOp(args);
    } catch(SysCommandException e) {
      slog.logMessage(7, 4332);
      e.toString();
      System.exit(1);
    }
  }

  /**
   * Requires exactly one argument. Unlike the setup tools, it reports failures by throwing
   * SysCommandException and returns normally on success.
   */
  public static void extractReaderServerOp(String[] args)
    throws SysCommandException {

    // get input arguments and (1) open property file /var/news/rstate/snsrun.conf
    //               (2) open property file /var/news/rconfig/sns.conf
    //               (3) write out the numthreads and numprocs properties of both
    String outputFilename="";
    if(args.length == 1) {
      outputFilename = args[0];
    } else {
      slog.logMessage(7, 4333);
      throw new SysCommandException("GetCCReaderServerOp: Incorrect number of input arguments specified");
    }

    // setup path for /var/news/rstate/snsrun.conf
    String nsrunPath = "/var/news/rstate/snsrun.conf";

    // spec out some keywords for /var/news/rstate/snsrun.conf
    Properties nsrunDefault = new Properties();
    // The same two key names are looked up in both files.
    String snsrunNumThread = new String("numthreads");
    String snsrunNumProcs = new String("numprocs");

    // insert key word tokens (as per java properties spec) to which we are
    // keying on..
    nsrunDefault.put(snsrunNumThread,"");
    nsrunDefault.put(snsrunNumProcs,"");
    // read values from the file specified and store them in a table
    Properties nsrunProps = ReadEditConfigFile.readValuesFromFile(nsrunDefault, nsrunPath);

    // spec out some keywords for /var/news/rconfig/sns.conf
    Properties snsDefault = new Properties();
    snsDefault.put(snsrunNumThread,"");
    snsDefault.put(snsrunNumProcs,"");
    String snsPath = "/var/news/rconfig/sns.conf";

    Properties snsProps = ReadEditConfigFile.readValuesFromFile(snsDefault, snsPath);
    // produce a merged file out
    // Write out the properties file
    try {
      // Create a new file output stream
      File file1 = new File(outputFilename);
      // Replaces any existing file.
      FileOutputStream instanceOutput = new FileOutputStream(file1);
      BufferedWriter out = new BufferedWriter(new OutputStreamWriter(instanceOutput));
      String key, value;

      // write out key:propertyname pairs in this table...
      for(Enumeration e = snsProps.propertyNames();
	  e.hasMoreElements(); ) {
	key = (String)e.nextElement();
	value = snsProps.getProperty(key);

	// Write out key value pair
	String finalKey="sns_"+key;
	String fileAttribute=finalKey+":"+value;

	out.write(fileAttribute);
	out.newLine();
      }

      // write out key:propertyname pairs in this table...
      for(Enumeration e = nsrunProps.propertyNames();
	  e.hasMoreElements(); ) {
	key = (String)e.nextElement();
	value = nsrunProps.getProperty(key);

	// Write out key value pair
	String finalKey1="snsrun_"+key;
	String fileAttribute1=finalKey1+":"+value;
	out.write(fileAttribute1);
	out.newLine();
      }

      // flush out to file and close receptacle.
      // close output buffered writers
      out.close();
      // close the file as well.
      instanceOutput.flush();
      instanceOutput.close();
      slog.logMessage(7, 4334,
		      outputFilename);

    } catch (FileNotFoundException e) {
      slog.logMessage(7, 4335);
      // Wrapped so that main turns it into exit status 1.
      throw new SysCommandException("GetCCReaderServerOp: " + e.toString());
    } catch (IOException e) {
      slog.logMessage(7, 4336);
      throw new SysCommandException("GetCCReaderServerOp: " + e.toString());
    }
  }
}
