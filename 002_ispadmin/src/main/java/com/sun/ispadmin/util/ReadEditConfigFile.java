package com.sun.ispadmin.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;

/*
 * <b>public class ReadEditConfigFile</b>
 * This class contains static methods that can be
 * used to read, edit configuration files for various products or 
 * applications. The methods have various signatures so that 
 * they can be used by applications that may need to use slightly 
 * different functionalities with respect to checking 
 * attribute/value pairs. 
 * The class contains methods to read the values of a specified set 
 * of attribute-value pairs from a file.
 *
 */

public class ReadEditConfigFile {

//*****************************************************************
// For testing 
//*****************************************************************	
public static void main (String args[]) throws IOException {
	// Only testFn6 is run from main.
	testFn6();

} // end of main()

public static void testFn6() throws IOException {
	Log l = TracerManager.getLog();
	
	try {
			// rm -rf does not fail on a missing path, so this succeeds whether or not
			// /tmp/testdelete exists.
			deleteFile("/tmp/testdelete");
	} catch (SysCommandException e) {
	  l.logMessage(7, 1324);
		e.toString();	
	}
}

public static void testFn5() {
	String fname = "inn.conf";
	Properties props = new Properties();
	props.put("fromhost", "");
	props.put("organization", "");
	Log l = TracerManager.getLog();
	
	// Returns both attributes, empty when absent, plus an "inn.conf;LastModified" entry. inn.conf
	// is resolved against the working directory.
	Properties ret = readValuesFromFile(props, fname);
	Enumeration keys = ret.propertyNames();
	while (keys.hasMoreElements()) {
		String key = (String) keys.nextElement();
		l.logMessage(7, 1325,key + " " +ret.getProperty(key));
	}
}

//*****************************************************************
// This function is to test the readAndEditFileAfterChecks()
//*****************************************************************	
public static void testFn4() throws Exception {
	String filename = new String ("inn.conf");
	String dirname = new String ("/home/user/java/misc");

	// The new internal props list is constructed
	Properties nprops = new Properties();
	Log l = TracerManager.getLog();
	nprops.put("fromhost", "confighost.example");
	nprops.put("organization", "Example Org");

	// The "fixed" props list is constructed
	Properties fprops = new Properties();
	// fromhost lines are kept as they are, but fromhost is also in nprops and is not recorded as
	// seen, so "fromhost:  confighost.example" is always appended at the end.
	fprops.put("fromhost", "");

	// The function is called
	try {
		readAndEditFileAfterChecks(filename, dirname, nprops, fprops);
	} catch (SysCommandException e) {
	    l.logMessage(7, 1326);
		e.toString();	
	}

}

//*****************************************************************
// This function is to test the readAndEditFile()
//*****************************************************************	
public static void testFn3() throws Exception {
	String filename = new String ("inn.conf");
	String dirname = new String ("/home/user/java/misc");

	// The new internal props list is constructed
	Properties nprops = new Properties();
	nprops.put("fromhost", "confighost.example");
	nprops.put("organization", "Example Org");
	nprops.put("server", "confighost");
	
	Log l = TracerManager.getLog();
		
	// The function is called
	try {
		readAndEditFile(filename, dirname, nprops);
 	} catch (SysCommandException e) {
	    l.logMessage(7, 1327);
      e.toString();	
	}


}

//*****************************************************************
// This function is used to test modConflict()
//*****************************************************************
public static void testFn2() {
	Log l = TracerManager.getLog();
	// "3" compared against 3 matches, so this reports no conflict.
	modConflict(Long.toString(3), 3);
	l.logMessage(7, 1328);
}

//*****************************************************************
// This function is to test createFileName()
//*****************************************************************
public static void testFn1() {
	String prefix = "/tmp/junk.";
	// Gives the prefix followed by the current time in milliseconds, e.g. "/tmp/junk.123456789".
	String name = createFileName(prefix);
	TracerManager.getLog().logMessage(7, 1329,name);
}

//*****************************************************************
//readAndEditFile:
//Here, the new values for the attributes/entries are given but the "fixed lines/cases" are NOT given
//
// This method takes as arguments the name of the original file,
// directory where it is present and the new internal
// properties list, which contains the
// new values for the attributes in the original file.
// Fname is the name of the file that needs to be 
// read and whose appropriate lines need to be modified and 
// copied to a temporary file, which is then copied back over
// the original in the directory dname.
// readAndEditFileAfterChecks() additionally takes a Properties
// list of lines that are copied as such without fixing up.
// ******************************************************************
public static void readAndEditFile (String fname, String dname, Properties newProps) throws SysCommandException,Exception {

	// The edited copy is built in a uniquely named temp file under /tmp. It is copied over the
	// original only after every line has been written.
	String outfname = File.createTempFile(fname+".tmp.", null, new File("/tmp")).getPath();

	// To record the attrib/value pairs, where value is not null,
	// that are encountered on the lines in the config file.
	Properties attrConsidered = new Properties();
	
	// Key returned by checkAttrValPairs() for the current line
	String key = "";

	Log l = TracerManager.getLog();
	System.out.println();
  
	l.logMessage(7, 1330);
	try {
		String filename = new String(dname+"/"+fname);
		// Open the config file for reading...
		File origf = new File (filename);
		// The timestamp is taken before reading. For a missing file it is 0, and the open below
		// then fails.
		long createdLastMod = origf.lastModified();
		l.logMessage(7, 1331,String.valueOf(createdLastMod));
		l.logMessage(7, 1332, filename);
		FileInputStream fis = new FileInputStream(origf);
		BufferedReader bf = new BufferedReader (new InputStreamReader (fis));
		l.logMessage(7, 1333, filename);

		// Open the new file for writing 
		l.logMessage(7, 1334,outfname);
		File newf1 = new File (outfname);
		l.logMessage(7, 1335);
		FileOutputStream fos = new FileOutputStream(newf1);
		l.logMessage(7, 1336);
		BufferedWriter bw = new BufferedWriter (new OutputStreamWriter(fos));
			    l.logMessage(7, 1337,outfname);
			    
		// Without a LastMod entry no check is made. If LastMod is empty or differs from
		// createdLastMod, nothing is copied back. A non-numeric value makes Long.parseLong throw
		// NumberFormatException.
		if (newProps.containsKey("LastMod")) {
			String lm = newProps.getProperty("LastMod");
			l.logMessage(7, 1338,lm);
			if (modConflict(lm, createdLastMod)) {
				throw new SysCommandException("Config file has changed since last read, cannot allow new modifications to be written!"+dname+fname);
			}
		}	


		//Read the content of the file and check for proper attrs
		while (bf.ready()) {
			String curent = bf.readLine();

			// Comment and blank lines are copied verbatim; the newline is added at the end of the
			// loop.
			if (curent.startsWith("#") || !(notEmptyLine(curent))) {
					bw.write(curent);
			}
			else {
			// A fresh Properties is passed with newProps as its defaults. getProperty and
			// propertyNames still see newProps' entries.
			Properties retProp = checkAttrValPairs(curent, new Properties(newProps));
			Enumeration kenum = retProp.propertyNames();
			// checkAttrValPairs must return exactly one entry: the matched attribute, or "" for an
			// untouched line. Anything else aborts the edit.
			if (!kenum.hasMoreElements()) {
				key = "";
				l.logMessage(7, 1340);
				throw new Exception("ReadEditConfigFile: readAndEditFile() - "+"did not receive expected return value from checkAttrValPairs()");
			}
			else {
				key = ((String) kenum.nextElement()).trim();
				l.logMessage(7, 1339,key);
			}

			if (kenum.hasMoreElements()) {
				l.logMessage(7, 1341);

				throw new Exception("ReadEditConfigFile: readAndEditFile() - "+"received more than expected return value from checkAttrValPairs()");
			}

			String v = retProp.getProperty(key);

				// Only matched attributes are recorded, so they are not appended again below.
				if (key.length() != 0)
					attrConsidered.put(key, "");

			// Example: with organization=Example Org, "organization: Old" is written as
			// "organization:  Example Org". Anything after the colon in the old line is dropped.
			bw.write(v);
			}
			// Every line, including the last, gets a newline, so the result always ends with one.
			bw.newLine();

		} // End of while - in this the config file has been read and the orig file copied     

		// For those other lines that the caller wants to have in
		// the newly edited file but are not in this one
		Properties properties1 = new Properties(newProps);
		Properties properties2 = new Properties();
		// Attributes of newProps that no line set are appended as "attr:  value", in Properties
		// enumeration order rather than insertion order.
		Properties remainder = getRemainderProps(properties1, attrConsidered);
		Enumeration remainderNames = remainder.propertyNames();
		while (remainderNames.hasMoreElements()) {
			String k1 = (String) remainderNames.nextElement();
			// Any key containing LastMod is only for the conflict check and is never written to
			// the file.
			if (k1.indexOf("LastMod") == -1) {
				bw.write(k1+":  "+remainder.getProperty(k1));
				bw.newLine();
			}
		}

		// Now close the config file and the new file
		bf.close();
		// Streams are closed before the copy so that all buffered output is in the temp file when
		// cp reads it.
		bw.flush();
		bw.close();
		fis.close();
		fos.flush();
		fos.close();

		// Now copy the new file over the old one and delete the new one
		copyAndDeleteFile(fname, dname, outfname);
		l.logMessage(7, 1343,filename);

	} // end of try
	catch (IOException i) {
		// IO and command failures are logged at level 7 and rethrown unchanged. Other exceptions
		// pass through without logging.
		l.logMessage(7, 1344);
		i.toString();	
		throw i;
	}
	catch (SysCommandException sc) {
		l.logMessage(7, 1345);
		sc.toString();	
		throw sc;
	}

} // end of readAndEditFile

//************************************************************************
// Like readAndEditFile(), but lines matching an attribute in
// noneditProps are copied as they are.
// ***********************************************************************
public static void readAndEditFileAfterChecks(String fname, String dname, Properties newProps, Properties noneditProps) throws SysCommandException,Exception {

	// Same flow as readAndEditFile; only the line matching differs, since it uses the noneditProps
	// overload.
	String outfname = File.createTempFile(fname+".tmp.", null, new File("/tmp")).getPath();

  	// To record the attrib/value pairs, where value is not null, that are encountered 
	// on the lines in the config file.
	Properties attrConsidered = new Properties();
	   
	// Key returned by checkAttrValPairs() for the current line
	String key = "";

	Log l = TracerManager.getLog();
	System.out.println();
	l.logMessage(7, 1346);
	try {
		String filename = new String(dname+"/"+fname);
		// Open the config file for reading...
		File origf = new File (filename);
		long createdLastMod = origf.lastModified();
		FileInputStream fis = new FileInputStream(origf);
		BufferedReader bf = new BufferedReader (new InputStreamReader (fis));

		// Open the new file for writing 
		File newf1 = new File (outfname);
		FileOutputStream fos = new FileOutputStream(newf1);
		BufferedWriter bw = new BufferedWriter (new OutputStreamWriter(fos));

		// If the caller has sent in a value for the "LastMod" key in the
		// newProps and it no longer matches the original file's last
		// modification time, dont allow modifications.
		if (newProps.containsKey("LastMod") && modConflict(newProps.getProperty("LastMod"), createdLastMod))
			throw new SysCommandException("Config file has changed since last read, cannot allow new modifications to be written!"+dname+fname);


		//Read the content of the file and check for proper attrs
		while (bf.ready()) {
			String curent = bf.readLine();

			if (curent.startsWith("#") || !(notEmptyLine(curent))) {
				bw.write(curent);
			}
			else {
			// A line setting an attribute in noneditProps comes back unchanged under the empty
			// key, so that attribute is not recorded in attrConsidered.
			Properties retProp = checkAttrValPairs(curent, newProps, noneditProps);
			Enumeration kenum = retProp.propertyNames();
			if (!kenum.hasMoreElements()) {
				key = "";
				throw new Exception("ReadEditConfigFile: readAndEditFile() - "+"did not receive expected return value from checkAttrValPairs()");
			}
			else {
				key = ((String) kenum.nextElement()).trim();
			}
			if (kenum.hasMoreElements()) {
				throw new Exception("ReadEditConfigFile: readAndEditFile() - "+"received more than expected return value from checkAttrValPairs()");
			}

			String v = retProp.getProperty(key);
			if (key.length() != 0) {
				attrConsidered.put(key, "");
			}
			bw.write(v);
			}
			bw.newLine();

		} // End of while - in this the config file has been read and the orig file copied     

		// For those other lines that the caller wants to have in
		// the newly edited file but are not in this one
		Properties properties1 = new Properties(newProps);
		Properties properties2 = new Properties();
		Properties remainder = getRemainderProps(properties1, attrConsidered);
		Enumeration remainderNames = remainder.propertyNames();
		while (remainderNames.hasMoreElements()) {
			String k1 = (String) remainderNames.nextElement();
			// If such an attribute is also in newProps, it is therefore appended again here.
			if (k1.indexOf("LastMod") == -1) {
				bw.write(k1+":  "+remainder.getProperty(k1));
				bw.newLine();
			}
		}

		// Now close the config file and the new file
		bf.close();
		bw.flush();
		bw.close();
		fis.close();
		fos.flush();
		fos.close();

		// Now copy the new file over the old one and delete the new one
		copyAndDeleteFile(fname, dname, outfname);

	} // end of try
	catch (IOException i) {
		l.logMessage(7, 1344);
		i.toString();	
		throw i;
	}
	catch (SysCommandException sc) {
		l.logMessage(7, 1345);
		sc.toString();	
		throw sc;
	}

} // end of readAndEditFileAfterChecks

// ************************************************************************
// Will take as input a line from the config file
// and a ptr to the list of properties of interest.
// The first attribute in the new props that the line sets
// is replaced by "attr:  newvalue" and returned with the attribute
// as the key. Otherwise the line is returned unchanged under an
// empty key.
// ************************************************************************
public static Properties checkAttrValPairs (String line, Properties newProps) {

	// Stops at the first attribute the line sets. A line sets attr only if it starts with attr
	// immediately followed by ":".
	Enumeration propNames = newProps.propertyNames();
	boolean done = false;
	Properties properties = null;
	String finalValue = "";
	String finalKey = "";
	// Iterate through all the attributes of interest  ***
	while (propNames.hasMoreElements() && !done) {
		String nextProp = (String) propNames.nextElement();
		// Get the value for the current attribute from the line ***
		String value = getValue(nextProp, line);
		// A non-empty value means the line sets this attribute  ***
		if (value.length() != 0) {
			// A null value here would be written as "attr:  null".
			String nval = (String) newProps.getProperty(nextProp);
			finalValue = new String (nextProp+":  "+nval);
			finalKey = new String (nextProp);
			done = true;
		}
		 
	}

	// if related attribute not found in the line, put the new line in the config file
	if (finalValue.length() == 0)
		finalValue = new String(line);
		 
	// There is always exactly one entry: (attr, "attr:  newvalue") on a match, or ("", line)
	// otherwise.
	properties = new Properties ();
	properties.put(finalKey, finalValue);
	return properties; 
}


/**
* For checking attrs in the config file against two sets of new 
* properties lists. The noneditProps list contains attributes whose
* lines don't really need "fixing up" and are kept as they are. 
* The newProps list is for those "fixups" who only change/add the 
* value for a given attribute/option.
*/

public static Properties checkAttrValPairs (String line, Properties newProps, Properties noneditProps) {

	// noneditProps is checked first, so an attribute in both lists keeps its original line.
	Enumeration propNames = newProps.propertyNames();
	Enumeration newlinesEnum = noneditProps.propertyNames();
	boolean done = false;
	Properties properties = null;
	String finalValue = "";
	String finalKey = "";

	Log l = TracerManager.getLog();
	// Iterate through all the cases that need to be sent as it is  ***
	while (newlinesEnum.hasMoreElements() && !done) {
		String nextProp = (String) newlinesEnum.nextElement();
		// Get the value for the current attribute from the line ***
		String value = getValue(nextProp, line);
		
		// A non-empty value means the line sets this attribute  ***
		if (value.length() != 0) {
			// The line is kept as it is, and the key stays empty.
			finalValue = new String(line);
			l.logMessage(7, 1352, finalValue);
			done=true;
		}
		 
	}

	// Iterate through all the cases that need to be fixed up with the new values
	while (propNames.hasMoreElements() && !done) {
		String nextProp = (String) propNames.nextElement();
		// Get the value for the current attribute from the line ***
		String value = getValue(nextProp, line);
		// A non-empty value means the line sets this attribute  ***
		if (value.length() != 0) {
			String nval = (String) newProps.getProperty(nextProp);
			finalValue = new String (nextProp+":  "+nval);
			finalKey = new String (nextProp);
			done = true;
		}
		 
	}

	// if related attributeis not found in the line, put the new line in the config file
	if (finalValue.length() == 0)
		finalValue = new String(line);

	properties = new Properties ();
	properties.put(finalKey, finalValue);
	return properties; 
}

//*************************************************************
// This method takes as arguments a string for the attribute name
// that we want to check for value in "line" and "line" - the
// input line from the config file.
// It returns the value of "attr" in this "line", " " if the
// value is empty, or "" if the line does not start with "attr".
//**************************************************************
public static String getValue (String attr, String line) {

	// With attr "fromhost": "fromhost:  a.example" gives "a.example", "fromhost:" gives " ", and
	// "fromhosts: x" or "fromhost : x" give "". The single space lets callers treat a present but
	// empty attribute as set.
	String actualValue = "";
	String newValue = "";
	Log l = TracerManager.getLog();

	// Checking if "line" starts with a string MATCHING "attr"
	if (line.startsWith(attr+":")) {

		// Skips the name and the colon, e.g. "fromhost" has length 8, so the value starts at index
		// 9.
		actualValue = line.substring(attr.length()+1, line.length());   // 1 is there for the ":"
		actualValue = actualValue.trim();
		// To handle cases where the value following ":" is empty
		if (actualValue.length() == 0)
			newValue = new String(" ");
		else
			newValue = new String(actualValue); 
	}
	else
		newValue = new String ("");

	return newValue;
}

// *************************************************************************
// This function will copy the newly edited file (after reading the old file)
// and then delete it.
// *************************************************************************
public static void copyAndDeleteFile (String fname, String dname, String tempf) throws SysCommandException {

	// IOException and InterruptedException in either step are logged and swallowed, so the caller
	// sees a normal return. Only SysCommandException reaches the caller.
	Runtime r = Runtime.getRuntime();
	Log l = TracerManager.getLog();

	//********* To handle the copy of newly edited file onto the earlier config file
	try {
		// s is only text for the log. The command runs from the argument array, so names are not
		// split on spaces, and "--" stops a name starting with "-" from being read as an option.
		StringWriter s = new StringWriter();
		s.write("cp "+tempf+" ");
		s.write(dname+"/"+fname);

		l.logMessage(7, 1357, s.toString());
		Process p = r.exec(new String[] {"cp", "--", tempf, dname+"/"+fname});
		p.waitFor();

		InputStream ins = p.getInputStream();
		InputStream errs = p.getErrorStream();

		BufferedReader cmdSucc = new BufferedReader (new InputStreamReader(ins));
		BufferedReader cmdErr = new BufferedReader (new InputStreamReader(errs));
		// Any stderr output counts as failure, even with exit value 0. Only its first line is kept
		// in the message.
		if (cmdErr.ready()){
			String error = cmdErr.readLine();
			l.logMessage(7, 1358, error);
			throw new SysCommandException("copyAndDeleteFile: Copy fails!"+error);
		}

		cmdSucc.close();
		cmdErr.close();

		ins.close();
		errs.close();

		// A failed copy throws before the removal step, so tempf is left in place.
		int exVal = p.exitValue();
		if (exVal != 0) {
			throw new SysCommandException ("copyAndDeleteFile: Fail after copy?");
		} 

	} catch (IOException e) {
		System.out.println("copyAndDeleteFile: IOException occurred");
		l.logMessage(7, 1360);
		e.toString();
		return;
	} catch (InterruptedException e1) {
		System.out.println("copyAndDeleteFile: InterruptedException occurred");
		l.logMessage(7, 1361);
		e1.toString();
		return;
	}
	//********* To handle the deletion of tempf
	try {
		StringWriter s = new StringWriter();
		s.write("rm -rf "+tempf);
		l.logMessage(7, 1357, s.toString());
		Process p = r.exec(new String[] {"rm", "-rf", "--", tempf});
		p.waitFor();

		InputStream ins = p.getInputStream();
		InputStream errs = p.getErrorStream();

		BufferedReader cmdSucc = new BufferedReader (new InputStreamReader(ins));
		BufferedReader cmdErr = new BufferedReader (new InputStreamReader(errs));

		// The removal step checks only stderr; its exit value is not examined.
		if (cmdErr.ready()){
			cmdErr.readLine();
			l.logMessage(7, 1359);
			throw new SysCommandException("copyAndDeleteFile: Delete fails!");
		}

		
		cmdSucc.close();
		cmdErr.close();

		ins.close();
		errs.close();

	} catch (IOException e) {
		System.out.println("copyAndDeleteFile: IOException occurred");
		l.logMessage(7, 1360);
		e.toString();
		return;
	} catch (InterruptedException e1) {
		System.out.println("copyAndDeleteFile: InterruptedException occurred");
		l.logMessage(7, 1361);
		e1.toString();
		return;
	}
		
	

} // end of copyAndDeleteFile

// ************************************************************************
// This function creates a new file name based on the argument passed
// to it.
// ************************************************************************
public static String createFileName (String fprefix) {

	// Two calls in the same millisecond with the same prefix return the same name.
	long l = System.currentTimeMillis();
	String temp = Long.toString(l);
	String newname = new String(fprefix+temp);	
	return newname;
} // end of createFileName

// *************************************************************************
// Different from above as it returns the values of attributes reading them
// from a given file. The first argument is the Prop list with null values
// associated with the attribute names mentioned.
// The functions reads the file and puts the values for each of the attributes
// listed in the Prop list into an output Properties list, which it returns. 
// The file to be read is passed in as a second arg.
// Also, the function automatically puts in the LastModified time stamp.
// *************************************************************************
public static Properties readValuesFromFile (Properties attrProps, String fname) {

	Properties outProps = new Properties ();
	Log l = TracerManager.getLog();
	try {
		String filename = new String(fname);
		// Open the config file for reading...
		File origf = new File (filename);
		long createdLastMod = origf.lastModified();
		FileInputStream fis = new FileInputStream(origf);
		BufferedReader bf = new BufferedReader (new InputStreamReader (fis));

		// Read the content of the file and get the vals for the attributes
		while (bf.ready()) {
			String curent = bf.readLine();

			// Iterate through the set id attributes and look for the vals
			boolean foundv = false;
			// Each line supplies at most one attribute, the first match in enumeration order. A
			// later line setting the same attribute replaces the earlier value.
			Enumeration attr = attrProps.propertyNames();
			while (attr.hasMoreElements() && !foundv) {
				String anattr = (String) attr.nextElement();
				String value = getValue(anattr, curent);
				if (value.length() != 0) {
					foundv = true;
					// A present but empty attribute is stored as " ".
					outProps.put(anattr, value);
				}
			} // end of inner while

		} // end of outer while     

		// The key is the given name plus ";LastModified", e.g. "inn.conf;LastModified". It is
		// absent when the file cannot be opened, because the exception comes first.
		outProps.put(fname+";LastModified", Long.toString(createdLastMod));

		// Close the config file
		bf.close();
		fis.close();

	} // end of try
	catch (FileNotFoundException ffne) {
		// Errors are logged and swallowed, and the caller still gets the list filled in below.
		l.logMessage(7, 1365);
		ffne.toString();
	}
	catch (IOException i) {
		l.logMessage(7, 1366);
		i.toString();	
	}

	// Now go through the attrProps list and see if any of the attrNames have not been filled
	// in the outProps, and if not - put in an empty value.
	Enumeration names = attrProps.propertyNames();
	// Every requested attribute is in the result. Missing ones map to "", which callers can tell
	// apart from the " " of an empty value in the file.
	while (names.hasMoreElements()) {
		String thisAttr = (String) names.nextElement();
		if (!outProps.containsKey(thisAttr)) {
			outProps.put(thisAttr, "");	
		}
	}

	return outProps;

} // end of readValuesFromFile

// ***********************************************************************
// Similar to the one above but the function does not return the props
// list but writes the timestamp and the values found to a new file 
// instead.
// *************************************************************************
public static void readValuesFromFile (Properties attrProps, String fname, String newf) {

	Properties outProps = new Properties ();
	Log l = TracerManager.getLog();
	try {
		// To write the first line in the new file
		File newfile = new File (newf);
		// The output file is created and truncated before the input is opened, so it exists even
		// when fname cannot be read.
		FileOutputStream fos = new FileOutputStream(newfile);
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
	
		String filename = new String(fname);
		// Open the config file for reading...
		File origf = new File (filename);
		long createdLastMod = origf.lastModified();
		FileInputStream fis = new FileInputStream(origf);
		BufferedReader bf = new BufferedReader (new InputStreamReader (fis));

		// Read the content of the file and get the vals for the attributes
		while (bf.ready()) {
			String curent = bf.readLine();

			// Iterate through the set id attributes and look for the vals
			boolean foundv = false;
			Enumeration attr = attrProps.propertyNames();
			while (attr.hasMoreElements() && !foundv) {
				String anattr = (String) attr.nextElement();
				String value = getValue(anattr, curent);
				if (value.length() != 0) {
					foundv = true;
					outProps.put(anattr, value);
				}
			} // end of inner while

		} // end of outer while     

		// Write the timestamp out to the newfile
		bw.write(Long.toString(createdLastMod));
		bw.newLine();

		// Write attr:value pairs to output
		Enumeration e = outProps.propertyNames();
		// The output is the timestamp line, then "attr:value" lines with no space after the colon,
		// in enumeration order. Unlike the other overload, attributes not found are not written.
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			String v = outProps.getProperty(key);
			bw.write(key+":"+v);
			bw.newLine();
		}

		// Close the config file
		bf.close();
		bw.close();
		fis.close();

		// Close the output file
		fos.flush();
		fos.close();

	} // end of try
	catch (FileNotFoundException ffne) {
		l.logMessage(7, 1365);

		ffne.toString();
	}
	catch (IOException i) {
		l.logMessage(7, 1366);
		i.toString();	
	}
	return;

} // end of readValuesFromFile


// **********************************************************************
public static void deleteFile (String filename) throws SysCommandException, IOException {

	Runtime r = Runtime.getRuntime();

	//********* To handle the deletion of file
	try {
		// rm -rf removes directories recursively and does not fail on a missing path. A failure is
		// rethrown with the toString() text of the original exception as its message.
		runCommand(new String[] {"rm", "-rf", "--", filename});
	} catch (SysCommandException sce) {
		throw new SysCommandException(sce.toString());
	} 
		
	return;
} // end of deleteFile

/**
 * Any mismatch counts as a conflict, including an empty string. A non-numeric string makes
 * Long.parseLong throw NumberFormatException.
 */
public static boolean modConflict (String lastModTimeConfig, long lastModTime) {
	
	Log l = TracerManager.getLog();
	if (lastModTimeConfig.length() == 0) {
		// Return that there is a conflict because there is no
		// last mod time in the caller's list.
		l.logMessage(7, 1369);
		return true;
	} else {
		long l1 = Long.parseLong(lastModTimeConfig);
		l.logMessage(7, 1370,l1+","+lastModTime);
		if (l1 != lastModTime) {
			l.logMessage(7, 1371);
			return true;
		} else {
			l.logMessage(7, 1372);
			return false;
		}
	}

}


public static boolean modConflict (long lastModTime1, long lastModTime2) {
	
	if (lastModTime1 != lastModTime2) {
		return true;
	} else
		return false;

} // end of modConflict

// *************************************************************************
// Returns the props from "recent" whose keys are not in "inter".
public static Properties getRemainderProps (Properties recent, Properties inter) {

	// propertyNames includes the defaults of recent, so a Properties built with newProps as
	// defaults yields newProps' keys.
	Properties remain = new Properties ();

	Enumeration names = recent.propertyNames();
	while (names.hasMoreElements()) {
		String thisAttr = (String) names.nextElement();
		if (!inter.containsKey(thisAttr)) {
			remain.put(thisAttr, recent.getProperty(thisAttr));	
		}
	}
	return remain;

} // end of getRemainderProps

public static boolean notEmptyLine (String line) {

	// Lines holding only whitespace count as empty, and the edit methods copy them verbatim.
	if (line.trim().length() != 0)
		return true;
	return false;

} // end of notEmptyLine

// *****************************************************************
// Checks if the previous last modification timestamp is still valid
// for the given config file path
// *****************************************************************
public static boolean timestampMismatch (String timestamp, String path) {
	// A path that does not exist gives lastModified 0, which conflicts with any other timestamp.
	// An exception during the lookup counts as a mismatch.
	long timeMod = -1;
	Log log = TracerManager.getLog();
	try {
		File cfile = new File(path);
		timeMod = cfile.lastModified();
		log.logMessage(7, 1373,String.valueOf(timeMod));
	} catch (Exception e) {
		log.logMessage(7, 1374,e.toString());
		return true;
	}
	return modConflict(timestamp, timeMod);
	
} // end of timestampMismatch

// *****************************************************************
// Do a copy of file
// *****************************************************************
public static void copyFile (String src, String dest) throws SysCommandException, IOException {
	
	Runtime r = Runtime.getRuntime();
	//********* To handle the copy of file
	StringWriter s = new StringWriter();
	s.write("cp "+src+" "+dest);
	try {
		// Prints only after runCommand returns without failure.
		runCommand(new String[] {"cp", "--", src, dest});
		System.out.println("Done: "+s.toString());
	} catch (SysCommandException sce) {
		throw new SysCommandException(sce.toString());
	} 


} // end of copyFile

// *****************************************************************
// Runs a command given as separate arguments and fails if it
// reports an error or exits with a non-zero value
// *****************************************************************
private static void runCommand (String[] cmd) throws SysCommandException, IOException {
	// Waits for the process before reading stderr. Any first stderr line, a non-zero exit, or an
	// interrupt while waiting counts as failure. Stdout is closed unread.
	Process p = Runtime.getRuntime().exec(cmd);
	try {
		p.waitFor();
	} catch (InterruptedException ie) {
		throw new SysCommandException(cmd[0]+": "+ie.toString());
	}
	BufferedReader cmdErr = new BufferedReader(new InputStreamReader(p.getErrorStream()));
	String error = cmdErr.ready() ? cmdErr.readLine() : null;
	cmdErr.close();
	p.getInputStream().close();
	if (error != null || p.exitValue() != 0) {
		throw new SysCommandException(cmd[0]+" fails! "+(error != null ? error : ""));
	}
}


}
