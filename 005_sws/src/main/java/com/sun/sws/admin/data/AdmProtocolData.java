/*
 * Holds one administration protocol message: the request method, server and site names, and two
 * hashtables, a header of keyword-to-string pairs and a data table read by the response getters.
 * The realm, realm group, URI and servlet setters store a value in a field and also put it into
 * the header, so the header carries those values while method, server and site stay in fields
 * only. Static helpers convert rows between COLUMNDELIM-delimited strings, string vectors and
 * typed objects, driven by the type code of each AdmProtocolDataType column, and build "+|a|b|"
 * change records. getStatusMessage maps the header's status code to a catalog message filled in
 * from the name fields, so those fields should be set before it is called.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.I18nUtil;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;

import java.text.Collator;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.util.JCStringTokenizer;

public class AdmProtocolData 
{
    //
    // protocol symbols
    //
    public static final String KEYVALSEP = "=";
    /**
     * Single and double bracket marks are separate constants, so code that looks for TABLEMARK1
     * also matches the start of TEXTTABLEMARK1; the order of any such check matters.
     */
    public static final String TABLEMARK1 = "[";
    public static final String TABLEMARK2 = "]";
    public static final String TEXTTABLEMARK1 = "[[";
    public static final String TEXTTABLEMARK2 = "]]";
    public static final String TABLEROWCOLMARK = ","; 
    public static final String LENGTHDELIM = " "; 

    // key in header
    public static final String HSTATUS = "status";
    public static final String HVERSION = "version";
    public static final String HTIMESTAMP = "timestamp";
    public static final String HFILENAME = "filename";
    public static final String HFORCEUPDATE = "force";

    /**
     * Space used between items of a string list; STRLISTDELIMS is the same character as a
     * one-character String for APIs that take a delimiter set.
     */
    public static final char STRLISTDELIM = ' ';
    public static final String STRLISTDELIMS = 
			new String(new char[] { STRLISTDELIM });

    public static final int DISPLAYLENGTH = 80;

    // returned when a data is unparsable from protocol string
    public static final String UNPARSABLE = null; 

    // keywords for forming requests  
    public static final String REALM            = "realm";
    public static final String REALMGROUP       = "realm.group";
    public static final String URI              = "uri"; 
    public static final String SERVLET          = "servlet";
    public static final String FILTERSTARTDATE  = "filter.sdate";
    public static final String FILTERENDDATE    = "filter.edate";
    public static final String FILTERSTARTTIME  = "filter.stime";
    public static final String FILTERENDTIME    = "filter.etime";
    public static final String FILTERMAX        = "filter.max";
    public static final String FILTERMORE       = "filter.more"; 

    // keywords for interpreting responses 
    public static final String MORE = "more";
    public static final String EOF = "eofl";  // end-of-file indicator 

    // 
    // constraints 
    // 
    public static final char DATESEPARATOR = '-';
    public static final char TIMESEPARATOR = ':';

    // keywords for log filter
    public static final String FILTERINSTANCE   = "filter.inst";
    public static final String FILTERSEVERITY   = "filter.sev";
    public static final String FILTERHOST       = "filter.host";
    public static final String FILTERCLIENT     = "filter.client";
    public static final String FILTERURL        = "filter.url";
    public static final String FILTERNAME       = "filter.name";
    public static final String FILTERINURLS     = "filter.inurls";
    public static final String FILTEREXURLS     = "filter.exurls";

    /**
     * Column separator for every encoded row: makeChangeRecord writes it before each column and
     * once at the end, and the vstring readers tokenize on it.
     */
    public static final char COLUMNDELIM = '|';

    /**
     * These equal the signs makeChangeRecord puts first in each record, though makeChangeRecord
     * writes the literals itself.
     */
    public static final String ADD = "+";
    public static final String DELETE = "-";

	//Instance Variables ------------------------------------------

    private String method             = "";
    private String serverName         = "";
    private String siteName		      = "";
    private String realmName          = "";
    private String realmGroupName     = "";
    private String uriResource        = "";
    private String servletName        = "";

    /**
     * Both tables start empty and are never null, since setHeader and setData assert non-null;
     * each header value written by the setters here is a String, which the getters cast to.
     */
    private Hashtable header          = new Hashtable();
    private Hashtable data            = new Hashtable();

	//Constructors ------------------------------------------------
        
    public AdmProtocolData()
    {
    }

    /**
     * The default constructor leaves method empty, which makes isEmpty true; this one asserts a
     * method and turns null server or site names into "".
     */
    public AdmProtocolData(String method,
                           String serverName,
                           String siteName)
    {
		Assert.notFalse(method != null,
						"AdmProtocolData():null argument");

        this.method = method; 
		this.serverName = (serverName == null) ? "" : serverName;
        this.siteName = (siteName == null) ? "" : siteName; 
    }
   
    //Methods -----------------------------------------------------

    public void setMethod(String method)
    {
		Assert.notFalse(method != null,
						"setMethod():null argument");

        this.method = method;
    }

    public void setServerName(String serverName)
    {
    	this.serverName = (serverName == null) ? "" : serverName;
    }

    public void setSiteName(String siteName)
    {
	   	this.siteName = (siteName == null) ? "" : siteName;
    }

    /**
     * null becomes "" before it is stored, so the header always gets a String and never a null
     * value, which Hashtable.put would reject with a NullPointerException.
     */
    public void setServletName(String servletName)
    {
        this.servletName = (servletName == null) ? "" : servletName;
		header.put(SERVLET, this.servletName);
        return; 
    }
    
    /**
     * Returns the field, which equals header's SERVLET entry only until setHeader replaces the
     * header table.
     */
    public String getServletName() 
    {
        return servletName;
    }

    /**
     * Same pattern as setServletName; realmName is also used by mapMessage for codes 402 and 411
     * to 414.
     */
    public void setRealmName(String realmName)
    {
	    this.realmName=(realmName == null) ? "" : realmName;
		header.put(REALM, this.realmName);
    }

    /**
     * realmGroupName also fills the placeholder of status 403 in mapMessage.
     */
    public void setRealmGroupName(String realmGroupName)
    {
		this.realmGroupName=(realmGroupName == null) ? "" : realmGroupName;
		header.put(REALMGROUP, this.realmGroupName);
    }

    public String getRealmGroupName()
    {
        return realmGroupName;
    }

    /**
     * Stores "" for null so the URI header entry is always present once this is called.
     */
    public void setUriResource(String uriResource)
    {
		this.uriResource = (uriResource == null) ?  "" : uriResource;
		header.put(URI, this.uriResource);
    }
    
    public String getUriResource()
    {
        return this.uriResource; 
    }

    public String getMethod()
    {
        return method;
    }

    public String getServerName()
    {
        return serverName;
    }

    public String getSiteName()
    {
        return siteName;
    } 

    public String getRealmName()
    {
        return realmName;
    }

    /**
     * Stored as decimal text, for example 50 becomes "50"; negative and zero values are not
     * checked here.
     */
    public void setFilterMax(int max)
    {
        header.put(FILTERMAX, String.valueOf(max));
    }

    /**
     * Writes only the header entry, with no field kept; null becomes "".
     */
    public void setFilterInstance(String instance)
    {   
	    instance = (instance == null) ? "" : instance; 
        header.put(FILTERINSTANCE, instance);
    }

    /**
     * Reads the response data table, so it returns null until setData supplies a table holding the
     * EOF key.
     */
    public String getEof()
    {
        return (String)data.get(EOF);
    }

    public String getMore() 
    {
        return (String)data.get(MORE);
    }

    /**
     * Writes the request header, while getMore reads the response data; the two are separate
     * tables.
     */
    public void setFilterMore(String more) 
    {
        more = (more == null) ? "" : more;
        header.put(FILTERMORE, more);
    }

    /**
     * Stores the caller's table itself, so later setter calls write into that same table and the
     * caller sees them.
     */
    public void setHeader(Hashtable header)
    {
		Assert.notFalse(header != null,
						"setHeader():null argument");

        this.header = header;
    }

    /**
     * Like setHeader, keeps the caller's table reference rather than copying it.
     */
    public void setData(Hashtable data)
    {
		Assert.notFalse(data != null,
						"setData():null argument");

        this.data = data;
    }

    public Hashtable getHeader()
    {
        return header;
    }

    public Hashtable getData()
    {
        return data;
    }

    /**
     * True only when both tables are empty and no method is set, as after the default constructor;
     * a method set with the three-argument constructor makes it false even with empty tables.
     */
    public boolean isEmpty()
    {
        if (header.isEmpty() == true && 
            data.isEmpty() == true && method.equals("")) {
            return true;
        }
        return false;
    }

    /*
     * return a status code
     *
     */
    public String getStatus()
    {
        // Raw header value, null when the response carried no status key.
        return (String)header.get(HSTATUS);
    }

    public String getTimestamp()
    {
        return (String)header.get(HTIMESTAMP);
    }

    /**
     * set check-in timestamp
     *
     */
    public void setTimestamp(String timestamp)
    {
		Assert.notFalse(timestamp != null,
						"setTimestamp(): null argument");

        // Asserted non-null because Hashtable.put rejects null values.
        header.put(HTIMESTAMP, timestamp);
    }

    /**
     * set a force-update request flag 
     *
     */ 
    public void setForceUpdate()
    {
        // Always "1"; nothing in this class removes the key again, so the flag stays for the life
        // of the header table.
        header.put(HFORCEUPDATE, "1"); 
    }

    /**
     * return the valued associated with HFILENAME keyword
     *
     */
    public String getFilename()
    {
        return (String)header.get(HFILENAME);
    }

    /**
     * set key-value association of HFILENAME keyword
     * 
     * @param filename the value 
     */ 
    public void setFilename(String filename)
    {
		Assert.notFalse(filename != null,
						"setFilename(): null argument");

        header.put(HFILENAME, filename);
    }

    /**
     * Integer.parseInt throws NumberFormatException when the status key is absent or not numeric,
     * so callers should check getStatus first if the header may lack it.
     */
    public int getStatusCode()
    {
        return Integer.parseInt((String)header.get(HSTATUS));
    }

    /**
     * Goes through getStatusCode, so it throws under the same conditions; the text may include
     * method, serverName, siteName, realmName or realmGroupName.
     */
    public String getStatusMessage()
    {
        return mapMessage(getStatusCode());
    }

    //
    // Utility class methods to convert data streams 
    //


    public static Vector stringVectorsToVectors(Vector data,
												AdmProtocolDataType[] types)
    {
		Assert.notFalse(data != null && types != null,
						"stringVectorsToVectors(): null argument");

        Vector result = new Vector(data.size());
        Enumeration e1 = data.elements();

        Vector row;
        Vector rowResult;
        String str;

        while (e1.hasMoreElements()) { 
            row = (Vector)e1.nextElement();
            if (row != null) {
                rowResult = new Vector(); 

                // Iterates the row, not types, so a short row simply yields fewer columns and
                // unused types are ignored.
                for (int col = 0; col < row.size(); col++) {
                    str = (String)row.elementAt(col);
                    if (col < types.length) {
						rowResult.addElement(stringToObject(str, types[col]));
                    }
                    else {
                        // the remainder is the same as it was 
                        // (no type is defined!)
                        rowResult.addElement((str == null) ?  "":str); 
                    }
                }
                result.addElement(rowResult); 
            }
        }
        return result; 
    }

    /**
     * Convert a vector of vector-format strings into a vector
     * of typed vectors. The different elements of each vector-format
     * string are separated by COLUMNDELIM characters.
     *
     */  
    public static Vector vstringsToVectors(Vector data,
										   AdmProtocolDataType[] types)
    { 
		Assert.notFalse(data != null && types != null,
						"vstringsToVectors(): null argument");

        Vector result = new Vector(data.size());
        Enumeration e1 = data.elements();

        Vector row;
        String str;
        
        JCStringTokenizer st;
        int col; 

        // Null strings are skipped, so the result can be shorter than data.
        while (e1.hasMoreElements()) {
            str = (String)e1.nextElement();
            if (str != null) {
                row = new Vector(); 

                // The element is a COLUMNDELIM-delimited string 
                st = new JCStringTokenizer(str); 
				col = 0; 
                // A row with more tokens than types fails the assertion; fewer tokens leave the
                // trailing types unused.
                while (st.hasMoreTokens()) {
                    str = st.nextToken(COLUMNDELIM); 
					Assert.notFalse(types.length > col,
									"vstringsToVectors(): " +
									"column-type index out of Bound"); 
                    row.addElement(stringToObject(str, types[col]));
					col++; 
                }
				result.addElement(row);
            }
        }
        return result; 
    }

    /** Take a string representation of data of some simple type 
	 * according to information in an AdmProtocolDataType instance 
     * transform that string into an appropriate class "wrapper" for 
     * that data in display format and return it 
     */ 
    public static Object stringToObject(String str, 
	                                    AdmProtocolDataType dataType)
    {
		Assert.notFalse(dataType != null,
						"stringToObject():null type");

		Object obj = null;
		int type = dataType.getType();

		switch (type) {
	    case 0:
			// plain string
			obj = str;
			if (obj == null) {
				obj = dataType.getStringDefault();
			}
	 		break;

	    // Integer, with the type's int default handed to Util.parseInt for input it cannot use.
	    case 1:
			// just return the right class object 
	 		obj = new Integer(Util.parseInt(str, dataType.getIntDefault()));
			break;
	    
	    // Boolean, parsed by Util.parse01Boolean with the type's boolean default.
	    case 2:
			// return a Boolean object 
	 		obj = new Boolean(Util.parse01Boolean(str, dataType.getBooleanDefault()));
			break;

	    case 3:
			// return a String from choiceText array (presumably either 0 or 1);
		obj = Util.parseString(str, dataType.getStringDefault(), dataType.getBound());
	 		break;

	    // Like case 1, but also passes the type's bound to Util.parseInt.
	    case 4:
			// return an Integer object
			obj = new Integer(Util.parseInt(str, dataType.getIntDefault(), dataType.getBound()));
			break;

	    case 5:
			// return a String from the bound choices
		obj = Util.parseString(str, dataType.getStringDefault(), dataType.getBound());

	 		break;

	    // Parses to Double with a default, then formats as text, so the column holds a String, not
	    // a number; makeChangeRecord parses it back with the same format.
	    case 6:
			// percent
			Double real = Util.parseDouble(str, dataType.getDoubleDefault());
			obj = (String)dataType.getPercentFormat().format(real.doubleValue());
	 		break;

	    case 7:
			// decimal
			Double number = Util.parseDouble(str, dataType.getDoubleDefault());
			obj =  
	    	(String)dataType.getDecimalFormat().format(number.doubleValue()); 
	    	break; 
	     
		// Null is replaced by the string default before formatting, so I18nUtil.formatTime
		// receives that default in place of a null argument.
		case 8:
			// We got a raw date as string which needs to
			// be formatted.
			if (str == null) { 
				str = dataType.getStringDefault();
			}

			obj = I18nUtil.formatTime(str, dataType.getFromLocale(),
									  dataType.getToLocale(), 
									  dataType.getTimePattern(), 
									  dataType.getFormatStyle()); 				

			break; 

		// Unknown codes behave like code 0.
		default: 
			obj = (str == null) ?  dataType.getStringDefault() : str; 
			break; 
	    }
		return obj;
    }
    
    /**
     * Convert a vector of vector-format strings into a vector
     * of vectors. The different elements of each vector-format
     * string are separated by COLUMNDELIM characters, and no type 
	 * conversion of elements of each vector is performed. 
     *
     */  
    public static Vector vstringsToVectors(Vector data)
    { 
		Assert.notFalse(data != null,
						"vstringsToVectors(): null argument");

        Vector result = new Vector(data.size());
        Enumeration e1 = data.elements();

        Vector row;
        String str;
        
        JCStringTokenizer st;

        while (e1.hasMoreElements()) {
            str = (String)e1.nextElement();

			row = new Vector(); 

			// The element is a COLUMNDELIM-delimited string 
			st = new JCStringTokenizer(str); 
			while (st.hasMoreTokens()) {
				row.addElement(st.nextToken(COLUMNDELIM)); 
			}
			result.addElement(row);
		}
		return result; 
	}

    /**
     * Keeps only the first token of each string, giving a flat vector of first columns; a string
     * with no tokens contributes nothing, so the result can be shorter than data.
     */
    public static Vector vstringToVector(Vector data)
    {
		Assert.notFalse(data != null,
						"vstringToVector(): null argument");

        Vector result = new Vector(data.size());
        Enumeration e1 = data.elements();

        String str;
        JCStringTokenizer st;

        while (e1.hasMoreElements()) {
            str = (String)e1.nextElement();

			// The element is a COLUMNDELIM-delimited string 
			st = new JCStringTokenizer(str); 
			if (st.hasMoreTokens()) {
				result.addElement(st.nextToken(COLUMNDELIM)); 
			}
		}
		return result; 
    }

    /**
     * convert an array of strings into a Vector of each string 
     * terminated by the COLUMNDELIM delimiter. Basically takes the set 
     * of possible values for a Choice-constrained field and turns into 
     * a "Vector of an encoded vector", i.e. a simple message in 
     * encoded-vector format. 
     *
     * @param strings to be converted
     */  
    public static Vector stringsToVStrings(String[] strings)
    {
		Assert.notFalse(strings != null,
						"stringsToVStrings(): null argument");

        Vector vstring = new Vector(strings.length);

        for (int i = 0; i < strings.length; i++) 
        {
	 		StringBuffer sb = 
                new StringBuffer(String.valueOf(strings[i]));
            sb.append(COLUMNDELIM);  
            vstring.addElement(sb.toString());
        }
		return vstring; 	
    }
    
    /**
     * Create a protocol-data-stream record for communication between 
     * client and server. The data must
     * be converted to string data. Initially data 
     * may be passed from GUI objects as "wrapped/typed/Choice", as 
     * defined by the AdmProtocolDataType. The type information in each 
     * instance is needed to convert to protocol-data-stream string 
     *
     * @param type the ChangeType (ADD or DELETE)
     * @param types descriptors of column-specific data types 
     * @return a protocol-data-stream string consisting of 
     * a "+" or "-"" sign, a '|' delimiter, ordered columns
     * delimited as with '|' in the beginning, end and between. 
     *
     */
    public static String makeChangeRecord(ChangeType type, 
										  Vector data, 
										  AdmProtocolDataType[] types)
    {
		Assert.notFalse(type != null && data != null,
						"makeChangeRecord: null argument");
		Assert.notFalse(types != null,
						"makeChangeRecord(): null columns type");

	    StringBuffer changeRecord = new StringBuffer();
		// Any change type other than DELETE is written as "+".
		changeRecord.append((type == ChangeType.DELETE ? "-" : "+"));
		Object obj;
        String str;
 
		for (int i = 0; i < data.size(); i++) 
        {
			changeRecord.append(COLUMNDELIM); 
            obj = data.elementAt(i); 

			Assert.notFalse(types.length > i,
							"makeChangeRecord(): column-type index out of Bound"); 

			// dump object to string according to type
			String choiceText[];
			Collator collator; 
			str = null; 

			switch (types[i].getType()) {

			case 0:
				str = (String)obj; 
		 		break;

	    // Casts assume the column already holds the object stringToObject or rowToObjects makes
	    // for this code; a mismatched object throws ClassCastException.
	    case 1:
				str = ((Integer)obj).toString();
	    		break;

	    case 2:
				str = (((Boolean)obj).booleanValue() ? "1" : "0"); 
				break;

    		// Maps the display text back to "1" or "0" by collator comparison with bound entries 1
    		// and 0, checking entry 1 first; the bound needs at least two entries, and text
    		// matching neither leaves str null.
    		case 3:
                str = null; 
                choiceText = types[i].getBound();
    			collator = types[i].getCollator(); 	
    			if (collator.equals(choiceText[1], (String)obj) == true) {
    				str = "1"; 
    			}
                else {
                    if (collator.equals(choiceText[0], (String)obj)) {
                        str = "0"; 
				    }
                }
	    		break; 

	    case 4:
				str = ((Integer)obj).toString();
				break;

		    // Writes the index of the first bound entry matching the text, for example bound
		    // {"low", "med", "high"} and "med" give "1"; no match leaves str null.
		    case 5:
				str = null; 
		    	choiceText = types[i].getBound();
				collator = types[i].getCollator(); 	
				for (int j = 0; j < choiceText.length; j++) {
					if (collator.equals(choiceText[j], (String)obj)) {
					    str = new Integer(j).toString(); 
					    break;
                }
	    	}
		 		break;

	    // Parses the formatted display text back with the same percent format used by
	    // stringToObject and writes the double with Double.toString; a ParseException leaves str
	    // null.
	    case 6:
                str = null;
            try {
                str = Double.toString(
                 ((Number)types[i].getPercentFormat().parse((String)obj)).doubleValue());
            }
            catch (ParseException pex){
                // str stays null and is reported below
            } 
        	break;

	    case 7:
                str = null;
            try {
                str = Double.toString(
                ((Number)types[i].getDecimalFormat().parse((String)obj)).doubleValue());
            } catch (ParseException pex){ 
                // str stays null and is reported below
            }
        	break;

	    default: 
                if (obj == null) { 
                    obj = ""; 
                }
 				str = (String)obj; 
				break; 
			}

			// Any column that could not be converted is logged and written as an empty column, so
			// the record keeps one field per data element.
			if (str == null) {
				Debug.println("makeChangeRecord(): " +
							  "unparsable:" + obj + ":", 0);
                str = "";  
			}
			changeRecord.append(str);
		}

		// closing delimiter
		changeRecord.append(COLUMNDELIM); 

		return changeRecord.toString(); 
    }

  /**
     * Create a protocol-data-stream record for communication between 
     * client and server. 
     * The data will be converted to string data with toString(). 
     *
     * @param type the ChangeType (ADD or DELETE)
     * @return a protocol-data-stream string consisting of 
     * a "+" or "-"" sign, a '|' delimiter, ordered columns
     * delimited as with '|' in the beginning, end and between. 
     *
     */
    public static String makeChangeRecord(ChangeType type, 
                        Vector data)
    {
		Assert.notFalse(type != null && data != null,
						"makeChangeRecord: null argument");

	    StringBuffer changeRecord = new StringBuffer();
        changeRecord.append(type == ChangeType.DELETE ? "-" : "+");
		Object obj;
 
	    for (int i = 0; i < data.size(); i++) {
            changeRecord.append(COLUMNDELIM);  
            obj = data.elementAt(i);
	    	changeRecord.append((obj == null ? "" : obj.toString()));
		}
		changeRecord.append(COLUMNDELIM); 
		return changeRecord.toString(); 
    }

    /**
     * convert Vector of strings to Vector of objects corresponding
     * the data type descriptor array (type information for each object). 
     *
     */     
    public static Vector rowToObjects(Vector row, 
									  AdmProtocolDataType[] types)
    {
		Assert.notFalse(row != null,
						"rowToObjects(): null argument");

		Assert.notFalse(types != null,
						"rowToObjects(): null columns type"); 

        Vector newRow = new Vector();
        Object obj;
        Object newObj; 
 
		for (int i = 0; i < row.size(); i++) {
            obj = row.elementAt(i); 
			Assert.notFalse(types.length > i,
							"rowToObjects(): column-type index out of Bound"); 

			// convert object according to type
			String choiceText[];
			Collator collator; 
			newObj = null; 

			switch (types[i].getType()) 
            {
			case 0:
				newObj = obj; 
		 		break;

	        case 1:
				newObj = obj;
	    		break;

	    case 2:
				newObj = obj;
				break;

    		case 3:
                newObj = null; 
                choiceText = types[i].getBound();
    			collator = types[i].getCollator(); 	
    			if (collator.equals(choiceText[1], (String)obj) == true) {
    				newObj = new Boolean(true); 
    			}
                else {
                    if (collator.equals(choiceText[0], (String)obj)) {
                        newObj = new Boolean(false);   
                    } 
                }
	    		break; 

	    case 4:
				newObj = obj;
				break;

		    case 5:
				newObj = null; 
		    	choiceText = types[i].getBound();
				collator = types[i].getCollator(); 	
				for (int j = 0; j < choiceText.length; j++) {
					if (collator.equals(choiceText[j], (String)obj)) {
					    newObj = new Integer(j); 
					    break;
	                }
	    	    }
		 		break;

	    case 6:
				newObj = obj; 
	    	break;

	    case 7:
				newObj = obj; 
				break; 

	    default: 
				newObj = obj;
 				break; 
			}

			// An unmatched choice is logged but still added as null, so the row keeps its length
			// and a later makeChangeRecord on it fails the Integer or Boolean cast.
			if (newObj == null) {
				Debug.println("rowToObjects(): " +
							  "unparsable:" + obj + ":", 0);
			}
			newRow.addElement(newObj);
		}
		return newRow; 
    }

    /**
     * convert Vector of objects to Vector of strings. The data types of
     * the items in the object row should conform to the corresponding type 
     * descriptor in the data type descriptor array 
     *
     */     
    public static Vector objectsToRow(Vector row, 
									  AdmProtocolDataType[] types)
    {
		Assert.notFalse(row != null,
						"objectsToRow(): null argument");

		Assert.notFalse(types != null,
						"objectsToRow(): null columns type"); 

        Vector newRow = new Vector();
        Object newObj;
        Object obj;
 
		for (int i = 0; i < row.size(); i++) {
            obj = row.elementAt(i); 
			Assert.notFalse(types.length > i,
							"objectsToRow(): column-type index out of Bound"); 

			// convert object to display value according to type
			String choiceText[];
			Collator collator; 
			newObj = null; 

			switch (types[i].getType()) {
			case 0:
				newObj = obj; 
		 		break;

	        case 1:
				newObj = obj; 
	    		break;

					case 2:
						newObj = obj; 
						break;

		    // Casts to Boolean, so a null or non-Boolean column throws; the collator fetched here
		    // is not needed for this direction.
		    case 3:
						choiceText = types[i].getBound();
	    			collator = types[i].getCollator(); 	
	    			if (((Boolean)obj).booleanValue() == true) {
	    				newObj = choiceText[1]; 
	    			}
	                else {
	                	newObj = choiceText[0];  
	                }
					break; 

	    case 4:
				newObj = obj; 
				break;

		    // An index outside the bound throws ArrayIndexOutOfBoundsException, for example 3
		    // against a three-entry bound.
		    case 5:
					// zero-index based array
		    	newObj = types[i].getBound()[((Integer)obj).intValue()];
		 		break;

	    case 6:
				newObj = obj; 
	    	break;

	    case 7:
				newObj = obj; 
				break; 

	    default: 
				newObj = obj;
 				break; 
			}
			newRow.addElement(newObj);
		}
		return newRow; 
    }


    /**
     * Codes are grouped by hundreds by subject: general and file errors, configuration files,
     * server and site settings, server instances, sites, statistics, logs, realms, access control
     * and servlets. A placeholder is filled from the instance fields, so a name never set shows as
     * "". Codes with no case, such as 14, fall to the default "Request {0} failed." built from
     * method.
     */
    private String mapMessage(int i)
    {
		switch (i)
		{
			// Global Session Errors
	    case 0:
			return msgCatalog.getMessage("success");
		
	    case 1:
			// The version shown is a literal, not taken from the HVERSION header.
			return msgCatalog.getFormattedMessage("Unsupported Version: {0}", "2.0");
        
		case 2:   
			return msgCatalog.getFormattedMessage("Invalid request: {0}", method); 
    
        case 3:
			return msgCatalog.getFormattedMessage("Invalid method: {0}", method); 

	    case 4:
			return msgCatalog.getMessage("Server internal error.");

	    case 5:
			return msgCatalog.getMessage("Your data is not saved.\nFile has been modified by someone else.");

	    case 6:
			return msgCatalog.getMessage("File has been moved.");
			
		case 7:   
			return msgCatalog.getMessage("File lock failed.");
				
	    case 8:
			return msgCatalog.getMessage("Write to file failed.");

	    case 9: 
			return msgCatalog.getFormattedMessage("Server {0} not found.", serverName);
        
        case 10:
			return msgCatalog.getFormattedMessage("Site {0} not found.", siteName);

        case 11: 
			return msgCatalog.getFormattedMessage("Invalid data in request: {0}", method);

        case 12: 
			return msgCatalog.getMessage("non-ASCII charaters are not supported.");

        case 13: 
			return msgCatalog.getFormattedMessage("File path exceeded maximum length in request {0}.", method); 

		case 15: 
	    	return msgCatalog.getMessage("Directory does not exist.");

		case 16:
            return msgCatalog.getMessage("File has been deleted by someone else.")  ;

		case 50:
			return msgCatalog.getMessage("Cofiguration file not found.");
            
	    case 51:
			return msgCatalog.getFormattedMessage("Server {0} configuration file not found.", serverName);
		
		case 52:
			return msgCatalog.getFormattedMessage("Server {0} configuration file invalid.", serverName);

        case 53:
			return msgCatalog.getFormattedMessage("Site {0} configuration file not found.", siteName);
		
		case 54:
			return msgCatalog.getFormattedMessage("Site {0} configuration file invalid.", siteName);

		case 55:    
			return msgCatalog.getMessage("MIME Type file not found.");

		case 56:    
			return msgCatalog.getMessage("MIME Type file invalid.");

		case 57:    
			return msgCatalog.getMessage("Map file not found.");

		case 58:    
			return msgCatalog.getMessage("Map file invalid."); 

    	case 100:
			return msgCatalog.getMessage("Parse error on write."); 

	    case 101: 
			return msgCatalog.getMessage("Bad URL for error message document.");

	    case 102: 
			return msgCatalog.getMessage("Invalid server user."); 
    
        case 103: 
			return msgCatalog.getMessage("Invalid user directory source."); 

	    case 150:
			return msgCatalog.getMessage("Unable to change port.");

		case 151:
			return msgCatalog.getMessage("Attempting to delete the default site.");

		case 152: 
			return  msgCatalog.getMessage("Alias name is already in use.");

		case 153:
			return msgCatalog.getMessage("Connection end-point does not correspond to a port.");

        case 154: 
			return msgCatalog.getMessage("Attempting to set connection end-point for default site.");

       case 155:
			return msgCatalog.getMessage("Site name is an alias to other site.");

	   case 156:
			return msgCatalog.getMessage("Attempting to delete site using alias.");
			
	   case 157:
			return msgCatalog.getMessage("Invalid configuration file path.");  
			
	   case 158: 
	   		return msgCatalog.getFormattedMessage("Invalid port number in request {0}", method);

	   case 159:
	   		return msgCatalog.getFormattedMessage("Invalid IP address in request {0}", method);

		case 200:
			return msgCatalog.getMessage("Add instance failed.");

        case 201: 
			return msgCatalog.getMessage("Delete instance failed.");

	    case 202: 
			return msgCatalog.getMessage("Server not running.");

	    case 203: 
			return msgCatalog.getFormattedMessage("Contact server {0} failed.", serverName);

        case 204:
			return msgCatalog.getFormattedMessage("Start server {0} failed.", serverName);

       case 205:
			return msgCatalog.getFormattedMessage("Server {0} already running.", serverName);

		case 206:    
			return msgCatalog.getFormattedMessage("Stop server {0} failed.", serverName);

	   	case 207: 
			return msgCatalog.getMessage("Server already stopped.");

        case 208: 
			return msgCatalog.getMessage("Restart server failed."); 
           
        case 209: 
			return msgCatalog.getFormattedMessage("Server {0} is running.\nPlease stop the server before delete.", serverName);  
        
        case 210: 
			return msgCatalog.getMessage("Create new site failed.");
            
        case 211: 
			return msgCatalog.getMessage("The number of servers exceeded limit."); 
        
        case 212: 
			return msgCatalog.getMessage("The number of sites exceeded limit."); 

        case 250: 
			return msgCatalog.getMessage("Restart site failed.");

		case 251: 
			return msgCatalog.getMessage("Error in reading site configuration file.");

	    case 252: 
			return msgCatalog.getMessage("Error in starting site servlet engine.");

        case 253: 
			return msgCatalog.getMessage("Error in setting up connection end-point.");  

		case 254: 
			return msgCatalog.getMessage("Error in reading realm information.");  
        
        case 255: 
			return msgCatalog.getMessage("Error in reading URL Map information."); 
        
        case 256: 
			return msgCatalog.getMessage("Error in reading content information.") ;

		case 257: 
			return msgCatalog.getMessage("Error in reading access control information.");

        case 300:
			return msgCatalog.getFormattedMessage("Server {0} statistics inaccessible.", serverName);

		case 301:
			return msgCatalog.getFormattedMessage("Server {0} site statistics inaccessible.", serverName);

	   case 302:
			return msgCatalog.getFormattedMessage("Server {0} port statistics inaccessible.", serverName);

        case 350: 
			return msgCatalog.getMessage("Log file not found.");

        case 400:
			return msgCatalog.getMessage("Initialization error in realm operation.");
	    
		case 401:
			return msgCatalog.getMessage("Error in listing realms.");

        case 402: 
			return msgCatalog.getFormattedMessage("Realm {0} not found.", realmName);

        case 403: 
			return msgCatalog.getFormattedMessage("Realm group {0} not found.", realmGroupName);

        case 404: 
			return msgCatalog.getMessage("Add realm failed.");

        case 405: 
			return msgCatalog.getMessage("Delete realm failed."); 
	    
		case 406: 
			return msgCatalog.getMessage("Modify realm failed.");

	    case 407: 
			return msgCatalog.getMessage("Add realm user failed.");

		case 408: 
			return msgCatalog.getMessage("Delete realm user failed.");

	    case 409: 
			return msgCatalog.getMessage("Set realm failed.");	

        case 410: 
			return msgCatalog.getMessage("User does not exist.");	

        case 411: 
			return msgCatalog.getFormattedMessage("Add group in realm {0} failed.", realmName); 
				
        case 412: 
			return msgCatalog.getFormattedMessage("Delete group in realm {0} failed.", realmName);
		
        case 413: 
			return msgCatalog.getFormattedMessage("Realm configuration file not found for realm {0}.", realmName); 
	    
		case 414: 
			return msgCatalog.getFormattedMessage("Attempt to delete last user from administration realm {0}.", realmName); 

        case 450: 
			return msgCatalog.getMessage("Initialization error in access control operation.");  
			
		case 451: 
			return msgCatalog.getMessage("Access control configuration file not found.");
	    
		case 452:
			return msgCatalog.getMessage("Access control URI not found.");
	    
		case 453:
			return msgCatalog.getMessage("Add access control failed due to internal error.");  
             
		case 454: 
			return msgCatalog.getMessage("Attempt to change administration realm to an empty HTPASSWD realm.");

		case 456: 
			return msgCatalog.getMessage("Access control configuration file does not exist."); 

        case 500: 
			return msgCatalog.getMessage("Servlets not installed.");

		case 501: 
			return msgCatalog.getMessage("Servlet engine not found.");

        case 502: 
			return msgCatalog.getMessage("Servlet properties not found.");

		case 503: 
			return msgCatalog.getMessage("Servlet properties invalid.");

        case 504: 
			return msgCatalog.getMessage("Add servlet failed.");

		case 505: 
			return msgCatalog.getMessage("Delete servlet failed.");

	    case 506: 
			return msgCatalog.getMessage("Load servlet failed.");

        case 507: 
			return msgCatalog.getMessage("Unload servlet failed.");

        case 508: 
			return msgCatalog.getMessage("Reload servlet failed.");

		case 509: 
			return msgCatalog.getMessage("Sync servlet properties failed.");

        case 510:
			return msgCatalog.getMessage("Servlet already loaded.");

	   case 511: 
			return msgCatalog.getMessage("Servlet not loaded.");

		case 1000:
			return msgCatalog.getFormattedMessage("{0} not implemented.", method); 

  	    default:
			return msgCatalog.getFormattedMessage("Request {0} failed.", method);
  		}
    }

    /*
     * message catalog for data messages
     */
    private static MessageCatalog msgCatalog = UiProperties.msgCatalog;	

    /* 
     * Precisely defined status conditions used by PDS Protocol
     */

    // Global Error Conditions 
    public static final int OK  = 0;
    public static final int STALED = 5;
     
    // Overloaded Conditions
    public static final int SERVERNOTFOUND = 9;
    public static final int REALMNOTFOUND = 402;

    // Additional Protocol Conditions
    public static final int ACLFILENOTFOUND = 456;  
}
