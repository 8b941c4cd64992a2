/*
 * Holds one administration protocol message, either a request being built or a response being
 * read, as a method name, server, site, realm, realm group, URI and servlet names, plus two
 * Hashtables: a header of protocol keys and a data table. The realm, realm group, URI and servlet
 * setters write both the field and the matching header entry. Status, timestamp and parse-location
 * getters read straight from the header. Static helpers move table rows between '|'-separated wire
 * strings, typed cell objects and "+|a|b|" change records, each column steered by an
 * AdmProtocolDataType array. getStatusMessage turns the numeric status into catalog text through
 * mapMessage and needs setSwsLocale to have been called first.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.I18nUtil;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsStringTokenizer;
import com.sun.sws.util.Util;

import java.text.Collator;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Instances are plain mutable holders with no synchronization; the static helpers keep no state
 * and build a fresh Vector or String on each call.
 */
public class AdmProtocolData {

  /**
   * Wire-format markers for key/value pairs and tables. Within this class only COLUMNDELIM is used
   * for splitting or joining.
   */
  public static final String KEYVALSEP  = "=";
  public static final String TABLEMARK1 = "[";
  public static final String TABLEMARK2 = "]";
  
  public static final String TEXTTABLEMARK1 = "[["; // table of strings
  public static final String TEXTTABLEMARK2 = "]]";
  
  public static final String TABLEROWCOLMARK = ",";
  public static final String LENGTHDELIM  = " ";
  /**
   * Separates the cells of a row string, so "a|b|c" splits into three tokens; COLUMNDELIMSTR is
   * the same character as a String, for the tokenizer and the StringBuffer appends.
   */
  public static final char   COLUMNDELIM  = '|';
  public static final String COLUMNDELIMSTR = new String(
    new char[] {(char)COLUMNDELIM});

  public static final char   STRLISTDELIM  = ' ';

  public static final String STRLISTDELIMS = new String(
    new char[] {(char)STRLISTDELIM});

  // servlet init arguments are joined by ',' (ServletDialog.getValues)
  public static final String SERVLETARGLISTDELIMS = ",";

  public static final int DISPLAYLENGTH = 80;
  
  // request/response header keys
  public static final String HSTATUS         = "status";
  public static final String HVERSION        = "version";
  public static final String HTIMESTAMP      = "timestamp";
  public static final String HFILENAME       = "filename";

  /**
   * HFORCEUPDATE is only ever set to "1" here; the three parse.* keys are read by getStatusMessage
   * to add the file, line and token to the message.
   */
  public static final String HFORCEUPDATE    = "force";
  public static final String HPARSEFILE      = "parse.filename";
  public static final String HPARSETOKEN     = "parse.token";
  public static final String HPARSELINE      = "parse.lineno";
  
  /**
   * Header keys written by setRealmName, setRealmGroupName, setUriResource and setServletName.
   */
  public static final String REALM           = "realm";
  public static final String REALMGROUP      = "realm.group";
  public static final String URI             = "uri";
  public static final String SERVLET    = "servlet";

  
  /**
   * Filter keys for log queries; of these, this class writes only FILTERMAX, FILTERINSTANCE and
   * FILTERMORE, through their setters.
   */
  public static final String FILTERSTARTDATE = "filter.sdate";
  public static final String FILTERENDDATE   = "filter.edate";
  public static final String FILTERSTARTTIME = "filter.stime";
  public static final String FILTERENDTIME   = "filter.etime";
  public static final String FILTERMAX       = "filter.max";
  
  public static final String FILTERMORE       = "filter.more";
  /**
   * MORE and EOF are looked up in the data table, not the header, by getMore and getEof.
   */
  public static final String MORE       = "more";
  public static final String EOF          = "eofl";
  
  public static final String DATESEPARATOR  = "-";
  public static final String TIMESEPARATOR  = ":";
  
  public static final String FILTERINSTANCE  = "filter.inst";
  public static final String FILTERSEVERITY  = "filter.sev";
  public static final String FILTERHOST      = "filter.host";
  public static final String FILTERCLIENT    = "filter.client";
  public static final String FILTERURL       = "filter.url";
  public static final String FILTERNAME      = "filter.name";
  public static final String FILTERINURLS    = "filter.inurls";
  public static final String FILTEREXURLS    = "filter.exurls";

  /**
   * First character of a change record: "-" for a delete and "+" for every other change type.
   */
  public static final String ADD = "+";
  public static final String DELETE = "-";

  // status code
  public static final int OK             = 0;
  public static final int STALED         = 5;
  public static final int SERVERNOTFOUND = 9;
  public static final int REALMNOTFOUND  = 402;
  public static final int ACLFILENOTFOUND = 456;
   
  public static final int SERVERALREADYRUNNING = 205;
   
  // for parsing, there is no way to tell it fails
  private static final String UNPARSABLE = null;

  /**
   * Name fields start as "" and their setters turn null into "", so the getters return non-null
   * strings. method is asserted non-null wherever it is set, and mapMessage formats several of
   * these fields into its messages.
   */
  private String method       = "";
  private String serverName   = "";
  private String siteName     = "";
  private String realmName    = "";
  private String realmGroupName = "";
  private String uriResource  = "";
  private String servletName = "";
  /**
   * Both tables are replaced by reference in setHeader and setData and returned live by getHeader
   * and getData, so caller and this object share the same Hashtable.
   */
  private Hashtable header    = new Hashtable();
  private Hashtable data      = new Hashtable();

  /**
   * Stays null until setSwsLocale; getStatusMessage asserts it is set because it takes its
   * MessageCatalog from here.
   */
  private SwsLocale swsLocale;

  /**
   * Leaves the tables empty and method as "", so isEmpty returns true until something is set.
   */
  public AdmProtocolData() {
  }
  
  // used for creating request
  public AdmProtocolData(String method, String serverName, String siteName) {
    Assert.notFalse(method != null, "AdmProtocolData():null argument");
    this.method = method;
    this.serverName = serverName != null ? serverName : "";
    this.siteName = siteName != null ? siteName : ""; 
  }

  /**
   * Sets the method.
   */
  public void setMethod(String method) {
    Assert.notFalse(method != null, "setMethod():null argument");
    this.method = method;
  }

  /**
   * Sets the server name.
   */
  public void setServerName(String serverName) {
    this.serverName = serverName != null ? serverName : "";
  }

  /**
   * Sets the site name.
   */
  public void setSiteName(String siteName) {
    this.siteName = siteName != null ? siteName : "";
  }

  /**
   * Sets the servlet name.
   */
  public void setServletName(String servletName) {
    // Mirroring the name into the header makes it travel with the request; setServerName and
    // setSiteName keep their names only in the fields.
    this.servletName = servletName != null ? servletName : "";
    this.header.put(SERVLET, this.servletName);
  }
  
  /**
   * gets the servlet name.
   */
  public String getServletName() {
    return this.servletName;
  }




  /**
   * Sets the realm name.
   */
  public void setRealmName(String realmName) {
    // A null name is stored as "" in both the field and the header entry, so the REALM key is
    // present even when empty.
    this.realmName = realmName != null ? realmName : "";
    this.header.put(REALM, this.realmName);
  }

  /**
   * Sets the realm group name.
   */  
  public void setRealmGroupName(String realmGroupName) {
    this.realmGroupName = realmGroupName != null ? realmGroupName : ""; 
    this.header.put(REALMGROUP, this.realmGroupName);
  }

  /**
   * Gets the realm group name.
   */
  
  public String getRealmGroupName() {
    return this.realmGroupName;
  }

  /**
   * Sets the uri resource.
   */
  public void setUriResource(String uriResource) {
    this.uriResource = uriResource != null ? uriResource : "";
    this.header.put(URI, this.uriResource);
  }

  /**
   * Gets the uri resource.
   */
  public String getUriResource() {
    return this.uriResource;
  }
  

  


  /**
   * Gets the method.
   */
  public String getMethod() {
    return this.method;
  }

  /**
   * Gets the server name.
   */
  public String getServerName() {
    return this.serverName;
  }

  /**
   * Gets the site name.
   */
  public String getSiteName() {
    return this.siteName;
  }

  /**
   * Gets the realm name.
   */
  public String getRealmName() {
    return this.realmName;
  }

  
  // convenience methods for constructing/parsing request/response

  public void setFilterMax(int max) {
    // The count goes into the header as decimal text, for example 50 becomes "50".
    this.header.put(FILTERMAX, String.valueOf(max));
  }
  
  public void setFilterInstance(String instance) {
    this.header.put(FILTERINSTANCE, instance != null ? instance : "");
  }


  /**
   * Returns null when the data table has no EOF entry, for example before a response is set with
   * setData.
   */
  public String getEof() {
    return (String)this.data.get(EOF);   
  }
  
  public String getMore() {
    return (String)this.data.get(MORE);   
  }  

  /**
   * A null value is stored as "", so the FILTERMORE key is always present after this call.
   */
  public void setFilterMore(String more) {
    this.header.put(FILTERMORE, more != null ? more : "");
  }



  /**
   * The given table is kept rather than copied, so the setters called afterwards (setRealmName,
   * setTimestamp and the rest) write into the caller's Hashtable.
   */
  public void setHeader(Hashtable header) {
    Assert.notFalse(header != null, "setHeader():null argument");
    this.header = header;
  }

  public void setData(Hashtable data) {
    Assert.notFalse(data != null, "setData():null argument");
    this.data = data;
  }

  
  public Hashtable getHeader() {
    return this.header;
  }

  public Hashtable getData() {
    return this.data;
  }

  /**
   * True only when all three are empty at once; a single setter such as setRealmName("") adds a
   * header entry and makes this false.
   */
  public boolean isEmpty() {
    if (this.header.isEmpty() && this.data.isEmpty() && this.method.equals(""))
      return true;
    return false;
  }
  
  /**
   * Returns the raw status text, or null if the header has no status entry.
   */
  public String getStatus() {
    return (String)this.header.get(HSTATUS);
  }

  public String getTimestamp() {
    return (String)this.header.get(HTIMESTAMP);
  }

  public void setTimestamp(String timestamp) {
    Assert.notFalse(timestamp != null, "setTimestamp(): null argument");
    this.header.put(HTIMESTAMP, timestamp);
  }

  /**
   * There is no matching clear method; once set, the force entry stays until the header is
   * replaced.
   */
  public void setForceUpdate() {
    this.header.put(HFORCEUPDATE, "1");
  }

  public String getFilename() {
    return (String)this.header.get(HFILENAME);
  }

  /**
   * Unlike the name setters, this rejects null instead of turning it into "".
   */
  public void setFilename(String filename) {
    Assert.notFalse(filename != null, "setFilename(): null argument");
    this.header.put(HFILENAME, filename);
  }

  public String getParseFile() {
    return (String)this.header.get(HPARSEFILE);
  }

  public String getParseToken() {
    return (String)this.header.get(HPARSETOKEN);
  }

  public String getParseLine() {
    return (String)this.header.get(HPARSELINE);
  }

  /**
   * Gets the status code.
   */
  public int getStatusCode() {
    // Integer.parseInt throws NumberFormatException when the status entry is absent (null) or not
    // a decimal number, so call this only on a response carrying a status; for example "402" gives
    // 402.
    return Integer.parseInt((String)this.header.get(HSTATUS));
  }

  /**
   * Gets the status message. This method needs the SwsLocale to be set.
   */
  public String getStatusMessage() {
    Assert.notFalse(this.swsLocale != null,
                    "getStatusMessage(): SwsLocale not set!");
    
    // Builds the base text from the status code, then appends whichever parse-location entries
    // exist.
    MessageCatalog mc = swsLocale.getMessageCatalog();
    String msg = mapMessage(getStatusCode(), mc);
    String file = getParseFile();
    String line = getParseLine();
    String token = getParseToken();

    // The blank line goes in only when at least one parse entry exists; for status "402", realm
    // "r1" and parse.lineno "12", the result is the catalog text for realm r1 not found, a blank
    // line, then the line-number label with 12 and a newline.
    if (file != null || line != null || token != null)
      msg += "\n\n";

    if (file != null)
      msg += mc.getMessage("Filename: ") + file + "\n";
    if (line != null)
      msg += mc.getMessage("Line Number: ") + line + "\n";
    // The token line is the last one and gets no trailing newline, unlike the file and line
    // entries.
    if (token != null)
      msg += mc.getMessage("Token: ") + token;
    
    return msg;
  }

  /**
   * Sets SwsLocale.
   */
  public void setSwsLocale(SwsLocale swsLocale) {
    this.swsLocale = swsLocale;
  }


  /**
   * Gets SwsLocale.
   */
  public SwsLocale getSwsLocale() {
    return this.swsLocale;
  }
  
  
  
  
  /**
   * Converts a Vector of Vectors of String objects to a Vector of Vectors of
   * objects.
   *
   * Note: A Vector of 0 length is vaild, but a null Vector is not.<br>
   * Note: A null element in the Vector is ignore.<br>
   *
   * @param data Vector of Vectors of String objects.
   * @param columnsType An array of the column type of the Vector in data.
   * @return A Vector of Vectors of objects.
   */
  static public Vector stringVectorsToVectors(Vector data,
					      AdmProtocolDataType[] columnsType)
  {
    // Each non-null row becomes a new Vector; null rows are skipped, so the result can be shorter
    // than data. Columns with a type are converted by stringToObject, and any further columns are
    // copied, with null turned into "". For example, a three-cell row with two column types gets
    // its first two cells converted and the third copied as it is.
    Assert.notFalse(data != null && columnsType != null,
		    "stringVectorsToVectors(): null argument");

    Vector tab = new Vector(data.size());
    int i = 0, size2 = 0;
    Vector row;
    for (Enumeration erow = data.elements(); erow.hasMoreElements(); i++) {
      row = (Vector) erow.nextElement();
      if (row != null) {
	size2 = row.size();
	Vector values = new Vector(size2);
	Object value;
	for (int j = 0; j < size2; j++) {
	  // Cells must be Strings or null; any other object makes this cast throw ClassCastException.
	  value = (String)row.elementAt(j);
	  if (j < columnsType.length) {
	    values.addElement(stringToObject((String)value, columnsType[j]));
	  }
	  else {
	    values.addElement(value != null ? value : (Object) "");
	  }
	}
	tab.addElement(values);
      }
    }
    return tab;
  } // stringVectorsToVectors()



  /**
   * Converts a Vector of COLUMNDELIMSTR separated String objects to a
   * Vector of rows, each row being a Vector of objects.
   *
   * Note: A Vector of 0 length is vaild, but a null Vector is not.<br>
   * Note: A null element in the Vector is ignore.<br>
   *
   * @param data Vector of String objects.
   * @param columnsType An array of the column type of the Vector in data.
   * @return A Vector of row of objects.
   */
  static public Vector vstringsToVectors(Vector data,
					 AdmProtocolDataType[] columnsType)
  {
    // Each non-null string is split on '|' and token j is converted with columnsType[j]; a string
    // with more tokens than there are column types fails the assertion. Null strings are skipped.
    Assert.notFalse(data != null && columnsType != null,
		    "vstringsToVectors(): null argument");

    Vector tab = new Vector(data.size());
    int i = 0;
    String str;
    // One tokenizer is created per call and reset for each string, so its state never carries from
    // one string into the next.
    SwsStringTokenizer tokenizer = new SwsStringTokenizer();

    Enumeration e = data.elements();
    while (e.hasMoreElements()) {
      str = (String)e.nextElement();
      if (str != null) {
	Vector values = new Vector();
	tokenizer.reset(str, COLUMNDELIMSTR);
	int j = 0;
	while (tokenizer.hasMoreTokens()) {
	  str = tokenizer.nextToken();
	  Assert.notFalse(columnsType.length > j,
			  "vstringsToVectors(): column-type index out of Bound");
	  values.addElement(stringToObject(str, columnsType[j]));
	  j++;
	}
	tab.addElement(values);
      }
    }
    return tab;

  } // vstringsToVectors()
  

  /**
   * Converts a string value to an object based on the column type.
   */
  static public Object stringToObject(String str, AdmProtocolDataType col) {
    // Picks the conversion by column type. STRING, TIME and unknown types replace null with the
    // column's string default before use, while INTEGER, BOOLEAN, the LIMIT types, ENUMSTRING,
    // PERCENT and DECIMAL pass the text and the column's default to the Util parsers.
    Assert.notFalse(col != null, "stringToObject():null type");

    Object obj = null;
    switch (col.getType()) {
    case AdmProtocolDataType.STRING:
      obj = str != null ? str : (Object) col.getStringDefault();
      break;
    case AdmProtocolDataType.INTEGER:
      obj = new Integer(Util.parseInt(str, col.getIntDefault()));
      break;
    case AdmProtocolDataType.BOOLEAN:
      obj = new Boolean(Util.parse01Boolean(str, col.getBooleanDefault()));
      break;
    case AdmProtocolDataType.LIMITSTRING:
      obj = Util.parseString(str, col.getStringDefault(), col.getBound());
      break;
    case AdmProtocolDataType.LIMITINTEGER:
      obj = new Integer(
        Util.parseInt(str, col.getIntDefault(), col.getBound()));
      break;
    case AdmProtocolDataType.ENUMSTRING:
      obj = Util.parseString(str, col.getStringDefault(),
        col.getBound());
      break;
    // PERCENT and DECIMAL cells come back as formatted display Strings, not Numbers;
    // makeChangeRecord later parses them back through the same column format.
    case AdmProtocolDataType.PERCENT:
      Double dp = Util.parseDouble(str,  col.getDoubleDefault());
      obj = col.getPercentFormat().format((double)dp);
      break;
    case AdmProtocolDataType.DECIMAL:
      dp = Util.parseDouble(str,  col.getDoubleDefault());
      obj = col.getDecimalFormat().format((double)dp);
      break;
	// A null time is replaced by the column's string default, then formatted from the column's
	// source locale to its target locale with its pattern and style.
	case AdmProtocolDataType.TIME:
	  if(str == null)
	    str = col.getStringDefault();
	  obj = I18nUtil.formatTime(str,col.getFromLocale(),
	                            col.getToLocale(), col.getTimePattern(),
	                            col.getFormatStyle());
	  break;
    default:
      obj = str != null ? str : col.getStringDefault();
    }

    return obj;

  }// stringToObject


  /**
   * Converts a Vector of String object to a Vector of String vector objects.
   *
   * Note: A Vector of 0 length is vaild, but a null Vector is not.<br>
   * Note: A null element in the Vector is ignore.<br>
   *
   * @param v Vector of String objects.
   * @return A Vector of Vectors of objects.
   */
  static public Vector vstringsToVectors(Vector v) {
    // Splits each non-null string on '|' into a Vector of raw String tokens with no type
    // conversion; null entries are skipped.
    Assert.notFalse(v != null, "vstringsToVectors(): null argument");
    Vector tab = new Vector(v.size());
    String str = null;
    SwsStringTokenizer tokenizer = new SwsStringTokenizer();
    Enumeration e = v.elements();
    while (e.hasMoreElements()) {
      str = (String)e.nextElement();
      if (str != null) {
	Vector values = new Vector();
	tokenizer.reset(str, COLUMNDELIMSTR);
	while (tokenizer.hasMoreTokens()) {
	  values.addElement(tokenizer.nextToken());
	}
	tab.addElement(values);
      }
    }
    return tab;

  } // vstringsToVectors()


  /**
   * Converts a Vector of String object to a Vector of String objects,
   * keeping the first column of each element.
   *
   * Note: A Vector of 0 length is vaild, but a null Vector is not.<br>
   *
   * @param v Vector of String objects.
   * @return A Vector of objects.
   */
  static public Vector vstringToVector(Vector v) {
    // Keeps only the first '|'-separated token of each string, so "a|b|" contributes "a"; a string
    // that yields no tokens adds nothing, so the result can be shorter than v.
    Assert.notFalse(v != null, "vstringToVector(): null argument");
    Vector tab = new Vector(v.size());
    SwsStringTokenizer tokenizer = new SwsStringTokenizer();
    Enumeration e = v.elements();
    while (e.hasMoreElements()) {
      tokenizer.reset((String)e.nextElement(), COLUMNDELIMSTR);
      if (tokenizer.hasMoreTokens()) {
        tab.addElement(tokenizer.nextToken());
      }
    }
    return tab;

  } // vstringToVector()

  /**
   * Converts a String array to a Vector of String objects by adding a 
   * COLUMNDELIMSTR separator to each element of the array.
   *
   * @param elements A String array.
   * @return A vector of String objects.
   */
  static public Vector stringsToVStrings(String[] elements) {
    // Appends the column delimiter to each element, so {"a","b"} becomes "a|" and "b|", which is
    // the single-column form the vstring readers split.
    Assert.notFalse(elements != null,"stringsToVStrings(): null argument");

    Vector v = new Vector(elements.length);
    for(int i = 0; i < elements.length; i++) {
      v.addElement(elements[i]+COLUMNDELIMSTR);
    }
    return v;

  } // stringsToVStrings()

  


  /**
   * Converts a row of Vector of objects to the change record format:
   * "+(or -)|value1|value2 ... |valueN|".
   * A null value is converted to an empty string in the row.
   * Row is a Vector of objects corresponding to a row in the table.
   */

  static public String makeChangeRecord(ChangeType mode, Vector row,
                                        AdmProtocolDataType[] columnsType)
  {
    // Builds the mode prefix, then a '|' before every cell and one closing '|'. For an ADD mode, a
    // row [Integer 8080, Boolean true] and types [INTEGER, BOOLEAN], the result is "+|8080|1|"; an
    // empty row gives "+|".
    Assert.notFalse(mode != null && row != null,
		    "makeChangeRecord: null argument");
    Assert.notFalse(columnsType != null, "makeChangeRecord(): null columns type");
    
    StringBuffer sb = new StringBuffer();
    sb.append(mode == ChangeType.DELETE ? DELETE : ADD);

    for(int i = 0, n = row.size(); i < n; i++) {
      sb.append(COLUMNDELIMSTR);
      Object obj = row.elementAt(i);
	  
      String parsed = null; String[] bounds = null;
	  
	  // Every cell needs a column type; a row longer than columnsType fails this assertion.
	  Assert.notFalse(columnsType.length > i,
		     "makeChangeRecord(): column-type index out of Bound");
    	  	  
      switch (columnsType[i].getType()) {
		case AdmProtocolDataType.STRING:
		  parsed = (String)obj;
		  break;
		case AdmProtocolDataType.INTEGER:
		  parsed = ((Integer)obj).toString();
		  break;
		case AdmProtocolDataType.BOOLEAN:
		  // Booleans go on the wire as "1" or "0", the same 0/1 form that stringToObject reads
		  // back through Util.parse01Boolean.
		  parsed = ((Boolean)obj).booleanValue() ? "1" : "0";
		  break;
		case AdmProtocolDataType.LIMITSTRING:
	      // The cell is compared to the bounds with the column's Collator: a match with bounds[1]
	      // gives "1", with bounds[0] gives "0", and neither leaves parsed null. bounds must have
	      // at least two entries.
	      bounds = columnsType[i].getBound();
		  Collator col = columnsType[i].getCollator();
	      if (col.equals(bounds[1], (String)obj)) {
		    parsed = "1";
	      }
	      else if (col.equals(bounds[0], (String)obj)) {
		        parsed = "0";
	      }
	      break;
		case AdmProtocolDataType.LIMITINTEGER:
		  parsed = ((Integer)obj).toString();
		  break;
		case AdmProtocolDataType.ENUMSTRING:
		  parsed = null;
		  // Writes the index of the first bound the Collator finds equal to the cell, so with
		  // bounds {"off","on","auto"} a cell "auto" is sent as "2"; no match leaves parsed null.
		  bounds = columnsType[i].getBound();
		  Collator ecol = columnsType[i].getCollator();
	      for(int j = 0; j < bounds.length; j++) {
			if(ecol.equals(bounds[j], (String)obj)) {
			  parsed = new Integer(j).toString();
			  break;
			}
		  }
		  break;
		case AdmProtocolDataType.PERCENT:
          parsed = null;
		  // The display string is read back with the column's NumberFormat and written as a
		  // double; for a percent format that reads "50%" as 0.5, the field is "0.5". A
		  // ParseException leaves parsed null.
		  try {
		  	// parse() may return a Long or a Double
		  	parsed = String.valueOf(((Number)columnsType[i].getPercentFormat()
		  	  .parse(((String)obj))).doubleValue());
		  }
		  catch (ParseException e) {} 
		  break;
		case AdmProtocolDataType.DECIMAL:
          parsed = null;
		  try {
			parsed = String.valueOf(((Number)columnsType[i].getDecimalFormat()
			  .parse(((String)obj))).doubleValue());
		  }
		  catch (ParseException e) {} 
		  break;			 
		default:
		  // Any other type is sent with toString, and a null cell as "".
		  parsed = obj == null ? "" : obj.toString();
      }
	  // A cell that could not be mapped is logged at level 0 and written as an empty field, so the
	  // record keeps one field per cell.
	  if (parsed == null || parsed == null) { // bogus case
		Debug.println("makeChangeRecord(): " +
                         "unparsable:" + obj + ":", 0);
		parsed = ""; // for now, just reset to empty string
	  }
	  
	  sb.append(parsed);
      
    }
    sb.append(COLUMNDELIMSTR);
    return sb.toString();
    
  } // makeChangeRecord()
  
  
  /**
   * Untyped variant that writes each cell's toString, with null as an empty field; DELETE with
   * ["a", null, 3] gives "-|a||3|".
   */
  static public String makeChangeRecord(ChangeType mode, Vector row) {
    Assert.notFalse(mode != null && row != null,
		    "makeChangeRecord: null argument");
    
    StringBuffer sb = new StringBuffer();
    sb.append(mode == ChangeType.DELETE ? DELETE : ADD);

    for(int i = 0, n = row.size(); i < n; i++) {
      sb.append(COLUMNDELIMSTR);
      Object obj = row.elementAt(i);
      String parsed = obj == null ? "" : obj.toString();
	  sb.append(parsed);
    }
    
    sb.append(COLUMNDELIMSTR);
    return sb.toString();
    
  } // makeChangeRecord()
  

  /**
   * Parses a single row of a vector of string values of length N and returns
   * a row of N elements of the appropriate type. An unparsable element will
   * be set to null.
   *
   * @param row - A vector of string values to be parsed.
   * @param columnsType - ColumnDataType for the vector.
   * @return A vector of the objects and could have null elements.
   */
  static public Vector rowToObjects(Vector row, AdmProtocolDataType[] columnsType)
  {
	// The result has one entry per cell of row, in order. Only LIMITSTRING and ENUMSTRING cells
	// change: display text becomes a Boolean or an Integer index. All other cells pass through
	// unchanged.
	Assert.notFalse(row != null, "rowToObjects(): null argument");
	Assert.notFalse(columnsType != null, "rowToObjects(): null columns type");

    Vector tab = new Vector();
	int n = row.size();
	Object newval = null, oldval = null;
    for (int i = 0; i < n; i++) {
	oldval = row.elementAt(i);
	newval = null;
	Object def = null; // default
	
	String[] bounds = null;
	Collator col = null;
	// A row longer than columnsType fails this assertion, as in makeChangeRecord.
	Assert.notFalse(columnsType.length > i,
		    "rowToObjects(): column-type index out of Bound");
	int type = columnsType[i].getType();
    switch (type) {
	case AdmProtocolDataType.STRING:
	  newval = oldval;
	  break;
	case AdmProtocolDataType.INTEGER:
	  newval = oldval;
	  break;
	case AdmProtocolDataType.BOOLEAN:
	  newval = oldval;
	  break;
	case AdmProtocolDataType.LIMITSTRING:
	  bounds = columnsType[i].getBound();
	  col = columnsType[i].getCollator();
	  // With bounds {"no","yes"}, "yes" becomes Boolean true and "no" becomes false; any other
	  // text leaves newval null.
	  if (col.equals(bounds[1], (String)oldval)) {
	    newval = new Boolean(true);
	    break;
	  }
	  else if (col.equals(bounds[0], (String)oldval)) {
	    newval = new Boolean(false);
	    break;
	  }
	  break;
	case AdmProtocolDataType.LIMITINTEGER:
	  newval = oldval;
	  break;
	case AdmProtocolDataType.ENUMSTRING:
	  bounds = columnsType[i].getBound();
	  col = columnsType[i].getCollator();
	  // The Integer is the index of the first bound the Collator finds equal to the text, the same
	  // index makeChangeRecord writes for ENUMSTRING.
	  for(int j = 0; j < bounds.length; j++) {
		if(col.equals(bounds[j], (String) oldval)) {
		  newval = new Integer(j);
		  break;
		}
	  }
	  break;
	case AdmProtocolDataType.PERCENT:
	  newval = oldval;
	  break;
	case AdmProtocolDataType.DECIMAL:
	  newval = oldval;
	  break;
	  default:
	  newval = oldval;
    }

	// Any null result, including a STRING cell that was already null, is logged and still added,
	// so the output always has as many entries as row.
	if (newval == null) { // bogus case
	  Debug.println("rowToObjects(): " +
                        "unparsable:" + oldval + ":", 0);
	}
	tab.addElement(newval);
    }

	return tab;
	
  } // rowToObjects

  /**
   * Parses a single row of a vector of value of objects of length N
   * and returns a row of N elements of string type.
   *
   * @param row - vector of object values to be parsed.
   * @param columnsType - ColumnDataType for the vector.
   * @return A vector of the objects and could have null elements.
   */
  static public Vector objectsToRow(Vector row, AdmProtocolDataType[] columnsType)
  {
	// Reverses rowToObjects, so "yes" becomes true there and "yes" again here. A LIMITSTRING cell
	// must be a non-null Boolean, and an ENUMSTRING cell a non-null Integer from 0 to
	// bounds.length-1; anything else throws a runtime exception from the cast, unboxing or array
	// index.
	Assert.notFalse(row != null, "objectsToRow(): null argument");
	Assert.notFalse(columnsType != null, "objectsToRow(): null columns type");

    Vector tab = new Vector();
	int n = row.size();
	Object newval = null, oldval = null;
    for (int i = 0; i < n; i++) {
	oldval = row.elementAt(i);
	
	
	String[] bounds = null;
	Collator col = null;
	Assert.notFalse(columnsType.length > i,
		    "objectsToRow(): column-type index out of Bound");
	int type = columnsType[i].getType();
    switch (type) {
	case AdmProtocolDataType.STRING:
	  newval = oldval;
	  break;
	case AdmProtocolDataType.INTEGER:
	  newval = oldval;
	  break;
	case AdmProtocolDataType.BOOLEAN:
	  newval = oldval;
	  break;
	case AdmProtocolDataType.LIMITSTRING:
	  bounds = columnsType[i].getBound();
	  Boolean b = (Boolean)oldval;
	  // true selects bounds[1] and false selects bounds[0], the same order rowToObjects and
	  // makeChangeRecord use.
	  if(b.booleanValue()) {
		newval = bounds[1];
	  }
	  else {
		newval = bounds[0];
	  }
	  break;
	case AdmProtocolDataType.LIMITINTEGER:
	  newval = oldval;
	  break;
	case AdmProtocolDataType.ENUMSTRING:
	  Integer idx = (Integer)oldval;
	  bounds = columnsType[i].getBound();
	  newval = bounds[idx.intValue()]; 
	  break;
	case AdmProtocolDataType.PERCENT:
	  newval = oldval;
	  break;
	case AdmProtocolDataType.DECIMAL:
	  newval = oldval;
	  break;
	  default:
	  newval = oldval;
    }

	tab.addElement(newval);
    }

	return tab;
	
  } // objectsToRow




  // map from internal status number to message text
  private String mapMessage(int status, MessageCatalog mc) {
    switch (status) {

    case 0:
      return mc.getMessage("success");
    case 1:
      return mc.getFormattedMessage("Unsupported Version: {0}", "2.1");
    case 2:
      return mc.getFormattedMessage("Invalid request: {0}", this.method);
    case 3:
      return mc.getFormattedMessage("Invalid method: {0}", this.method);
    case 4:
      return mc.getMessage("Server internal error.");

    case 5:
      return mc.getMessage("Your data is not saved.\n" +
                           "File has been modified by someone else.");
    case 6:
      return mc.getMessage("File has been moved.");
    case 7:
      return mc.getMessage("File lock failed."); 
    case 8:
      return mc.getMessage("Write to file failed.");
    case 9:
      return mc.getFormattedMessage("Server {0} not found.",
                                    this.serverName);
    case 10:
      return mc.getFormattedMessage("Site {0} not found.",
                                    this.siteName);
    case 11:
      return mc.getMessage("Invalid data in request");
    case 12:
      return mc.getMessage("non-ASCII characters are not supported.");
    case 13:
      return mc.getMessage("File path exceeded maximum length in request");
    case 15:
      return mc.getMessage("Directory does not exist.");
    case 16:
      return mc.getMessage("File has been deleted by someone else.");

    case 50:
      return mc.getMessage("Configuration file not found.");
    case 51:
      return mc.getFormattedMessage("Server {0} configuration file not " +
                                    "found.", this.serverName);
    case 52:
      return mc.getFormattedMessage("Server {0} configuration file " +
                                    "invalid.", this.serverName);
    case 53:
      return mc.getFormattedMessage("Site {0} configuration file not " +
                                     "found.", this.siteName);
    case 54:
      return mc.getFormattedMessage("Site {0} configuration file " +
                                    "invalid.", this.siteName);
    case 55:
      return mc.getMessage("MIME Type file not found.");
    case 56:
      return mc.getMessage("MIME Type file invalid.");
    case 57:
      return mc.getMessage("Map file not found.");
    case 58:
      return mc.getMessage("Map file invalid.");

    case 100:
      return mc.getMessage("Parse error on write.");
      
    case 101:
      return mc.getMessage("Bad URL for error message document.");
    case 102:
      return mc.getMessage("Invalid server user.");
    case 103:
      return mc.getMessage("Invalid user directory source.");
    case 104:
      return mc.getMessage("Document root not specified.");
    case 105:
      return mc.getMessage("One or more virtual hosts do not have " +
			   "a site_path specified.");
    case 106:
      return mc.getMessage("One or more virtual hosts do not have " +
			   "a site_config specified.");
    case 107:
      return mc.getMessage("server_java_max_java_stack_size is too " +
			   "small.");
    case 108:
      return mc.getMessage("server_java_max_native_stack_size is too " +
			   "small.");
    case 109:
      return mc.getMessage("server_java_max_heap_size is too small.");
    case 110:
      return mc.getMessage("server_java_initial_heap_size is too " +
			   "small.");

    case 150:
      return mc.getMessage("Unable to change port.");
    case 151:
      return mc.getMessage("Attempting to delete the default site.");
    case 152:
      return mc.getMessage("Alias name is already in use.");
    case 153:
      return mc.getMessage("Connection end-point does not correspond " +
			   "to a port.");
    case 154:
      return mc.getMessage("Attempting to set connection end-point for " +
			   "default site.");
    case 155:
      return mc.getMessage("Site name is an alias to other site.");
    case 156:
      return mc.getMessage("Attempting to delete site using alias.");
    case 157:
      return mc.getMessage("Invalid configuration file path.");
    case 158:
      return mc.getMessage("Invalid port number in request");
    case 159:
      return mc.getMessage("Invalid IP address in request");


    case 200:
      return mc.getMessage("Add instance failed.");
    case 201:
      return mc.getMessage("Delete instance failed.");
    case 202:
      return mc.getMessage("Server not running.");
    case 203:
      return mc.getFormattedMessage("Contact server {0} failed.",
                                    this.serverName);
    case 204:
      return mc.getFormattedMessage("Start server {0} failed.",
                                    this.serverName);
    case 205:
      return mc.getFormattedMessage("Server {0} already running.",
                                    this.serverName);
    case 206:
      return mc.getFormattedMessage("Stop server {0} failed.",
                                    this.serverName);
    case 207:
      return mc.getMessage("Server already stopped.");
    case 208:
      return mc.getFormattedMessage("Restart server {0} failed.",
                                    this.serverName);
    case 209:
      return mc.getFormattedMessage("Server {0} is running.\n" +
                                    "Please stop the server before delete.",
				    this.serverName);
    case 210:
      return mc.getMessage("Create new site failed.");
    case 211:
      return mc.getMessage("The number of servers exceeded limit.");
    case 212:
      return mc.getMessage("The number of sites exceeded limit.");

      
    case 250:
      return mc.getMessage("Restart site failed.");
    case 251:
      return mc.getMessage("Error in reading site configuration file.");
    case 252:
      return mc.getMessage("Error in starting site servlet engine.");
    case 253:
      return mc.getMessage("Error in setting up connection end-point.");
    case 254:
      return mc.getMessage("Error in reading realm information.");
    case 255:
      return mc.getMessage("Error in reading URL Map information.");
    case 256:
      return mc.getMessage("Error in reading content information.");
    case 257:
      return mc.getMessage("Error in reading access control information.");


    case 300:
      return mc.getFormattedMessage("Server {0} statistics inaccessible.",
                                    this.serverName);
    case 301:
      return mc.getFormattedMessage("Server {0} site statistics " +
                                    "inaccessible.", this.serverName);
    case 302:
      return mc.getFormattedMessage("Server {0} port statistics " +
                                    "inaccessible.", this.serverName);

    case 350:
      return mc.getMessage("Log file not found.");
    case 400:
      return mc.getMessage("Initialization error in realm operation.");
    case 401:
      return mc.getMessage("Error in listing realms.");
    case 402:
      return mc.getFormattedMessage("Realm {0} not found.",
                                    this.realmName);
    case 403:
      return mc.getFormattedMessage("Realm group {0} not found.",
                                    this.realmGroupName);
    case 404:
      return mc.getMessage("Add realm failed.");
    case 405:
      return mc.getMessage("Delete realm failed.");
    case 406:
      return mc.getMessage("Modify realm failed.");
    case 407:
      return mc.getMessage("Add realm user failed.");
    case 408:
      return mc.getMessage("Delete realm user failed.");
    case 409:
      return mc.getMessage("Set realm failed.");
    case 410:
      return mc.getMessage("User does not exist.");
    case 411:
      return mc.getFormattedMessage("Add group in realm {0} failed.",
                                    this.realmName);
    case 412:
      return mc.getFormattedMessage("Delete group in realm {0} failed.",
                                    this.realmName);
    case 413:
      return mc.getFormattedMessage("Realm configuration file not found " +
                                    "for realm {0}.", this.realmName);
    case 414:
      return mc.getFormattedMessage("You can not delete the last user " +
                                    "from the administration realm {0}.",
                                    this.realmName);
    

    case 450:
      return mc.getMessage("Initialization error in access control " +
                           "operation.");
    case 451:
      return mc.getMessage("Access control configuration file not found.");
    case 452:
      return mc.getMessage("Access control URI not found.");
    case 453:
      return mc.getMessage("Add access control failed due to internal " +
                           "error.");
    case 454:
      return mc.getMessage("You can not change the administration realm " +
                           "to an empty HTPASSWD realm.");
    case 455:
      return mc.getMessage("MD5 authentication type for UNIXSYS source " +
                           "realm is not allowed.");
    case 456:
      return mc.getMessage("Access control configuration file does not " +
			   "exist.");
    case 500:
      return mc.getMessage("Servlets not installed.");
    case 501:
      return mc.getMessage("Servlet engine not found.");
    case 502:
      return mc.getMessage("Servlet properties not found.");
    case 503:
      return mc.getMessage("Servlet properties invalid.");
    case 504:
      return mc.getMessage("Add servlet failed.");
    case 505:
      return mc.getMessage("Delete servlet failed.");
    case 506:
      return mc.getMessage("Load servlet failed.");
    case 507:
      return mc.getMessage("Unload servlet failed.");
    case 508:
      return mc.getMessage("Reload servlet failed.");
    case 509:
      return mc.getMessage("Sync servlet properties failed.");
    case 510:
      return mc.getMessage("Servlet already loaded.");
    case 511:
      return mc.getMessage("Servlet not loaded.");
    case 1000:
      return mc.getFormattedMessage("{0} not implemented.", this.method);
      
    } // switch


    // Any code without a case, 14 for example, falls through to this generic failure text naming
    // the method.
    return mc.getFormattedMessage("Request {0} failed.", this.method);
      
  } // mapMessage()
    
}
