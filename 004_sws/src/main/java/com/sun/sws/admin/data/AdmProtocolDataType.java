/*
 * Describes one table column's value type between the admin protocol data and its display. The
 * description is made of a type code, the bound strings, default values, number formats, a
 * collator, and a time pattern with its locales and format style. The static get..instance
 * factories each build a configured descriptor through the constructor. The constructor requires
 * bound strings for BOOL_STRING, INT_CHOICE and INT_STRING, and turns any unknown code into
 * STRING_STRING. Fields that a type does not use keep their initial values, and public setters
 * allow changes after construction.
 */
package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Description:
 *	This class holds all the data types that are used between the
 *	csadmin server & client.
 * Data Types:
 *	int: a number 32bit number.
 *	string: text string.
 *	boolean: true, false
 */
public class AdmProtocolDataType {

	/////////////
	// Members //
	/////////////

	////////////
	// Masks  //
	////////////
	
	// General Types
	public static final int STRING_STRING	= 0;
	/**
	 * Codes 0 to 8 are the only types the constructor keeps; any other code becomes STRING_STRING.
	 */
	public static final int INT_INT		= 1;
	public static final int BOOL_BOOL	= 2;

	// DisplayType
	public static final int BOOL_STRING	= 3;
	public static final int INT_CHOICE	= 4;
	public static final int INT_STRING	= 5;
	public static final int DOUBLE_PERCENT	= 6;
	public static final int DOUBLE_STRING	= 7;
	public static final int TIME_TIME	= 8;

	// The names AdmProtocolData uses for the same types
	public static final int STRING		= STRING_STRING;
	/**
	 * These aliases equal the codes above, so either name selects the same type.
	 */
	public static final int INTEGER		= INT_INT;
	public static final int BOOLEAN		= BOOL_BOOL;
	public static final int LIMITSTRING	= BOOL_STRING;
	public static final int LIMITINTEGER	= INT_CHOICE;
	public static final int ENUMSTRING	= INT_STRING;
	public static final int PERCENT		= DOUBLE_PERCENT;
	public static final int DECIMAL		= DOUBLE_STRING;
	public static final int TIME		= TIME_TIME;

	/**
	 * Fallback defaults used by the factory overloads that take no explicit default value.
	 */
	private static final boolean _booldeft	= false;
	private static final int _intdeft	= 0;
	private static final String _stringdeft	= "";
	private static final double _doubledeft	= 0.0;
	
	/**
	 * Time data is read in the US locale and formatted in DateFormat.LONG style unless a factory
	 * or setter says otherwise.
	 */
	private static final Locale _enlocale	= Locale.US;
	private static final int _defaultstyle	= DateFormat.LONG;
			
	//////////////////////
	// Data Variables   //
	//////////////////////
	
	private String[] bound 			= {};
	private boolean booleanDefault		= _booldeft;
	private int intDefault			= _intdeft;
	private String stringDefault		= _stringdeft;
	private double doubleDefault		= _doubledeft;
	private String timePattern 		= "";
	private int formatStyle			= _defaultstyle;
	private Locale fromLocale		= _enlocale;
	
	/**
	 * The formats, the collator and toLocale stay null unless the matching factory or setter fills
	 * them.
	 */
	private NumberFormat percentFormat;
	private NumberFormat decimalFormat;
	private Collator collator;
	private Locale toLocale;
	private int type = STRING_STRING;
	//////////////////////
	// Public Methods	//
	//////////////////////

	//////////////////////
	// Get Methods 		//
	//////////////////////
	public int getType() {
		return type;
	}

	public String[] getBound() {
		return bound;
	}

	public void setBooleanDefault(boolean val) {
		booleanDefault = val;
	}

	public boolean getBooleanDefault() {
		return booleanDefault;
	}


	public void setIntDefault(int val) {
		intDefault = val;
	}

	public int getIntDefault() {
		return intDefault;
	}

	
	public void setStringDefault(String val) {
		stringDefault = val;
	}

	public String getStringDefault() {
		return stringDefault;
	}

	public void setDoubleDefault(double val) {
		doubleDefault = val;
	}

	public double getDoubleDefault() {
		return doubleDefault;
	}

			
	public  NumberFormat getPercentFormat() {
		return percentFormat;
	}

	public void setPercentFormat(NumberFormat f) {
		percentFormat = f;
	}

	public  NumberFormat getDecimalFormat() {
		return decimalFormat;
	}

	public void setDecimalFormat(NumberFormat f) {
		decimalFormat = f;
	}

	public void setTimePattern(String p) {
		timePattern = p;
	}

	public void setCollator(Collator c) {
		collator = c;
	}

	public Collator getCollator() {
		return collator;
	}

	public String getTimePattern() {
		return timePattern;
	}

	public int getFormatStyle() {
		return formatStyle;
	}
	
	/**
     * set the style for formatting the time in display locale.
     * @param style
     */	
	public void setFormatStyle(int style) {
		formatStyle = style;
	}

	public Locale getFromLocale() {
		return fromLocale;
	}
	
	/**
     * set the locale of the admin Data.
     * @param l
     */	
	public void setFromLocale(Locale l) {
		fromLocale = l;
	}

	public Locale getToLocale() {
		return toLocale;
	}
	
	/**
     * set the display locale.
     * @param l
     */	
	public void setToLocale(Locale l) {
		toLocale = l;
	}

	////////////////
	// constructors	//
	////////////////
	public AdmProtocolDataType() {
	}

	/**
     * Constructor for making an AdminProtocol data type object.
     * @param dataType	data type for the table column.
     */
	public AdmProtocolDataType(int dataType, String[] bound) {
		if (dataType == BOOL_BOOL) {
			type = dataType;
		} else if (dataType == BOOL_STRING) {
			// The three types with bound strings assert a non-null array; other types drop any
			// bound that is passed.
			Assert.notFalse(bound != null, "AdmProtocolDataType(): null argument");
			type = dataType;
			this.bound = bound;
		} else if (dataType == INT_CHOICE) {
			Assert.notFalse(bound != null, "AdmProtocolDataType(): null argument");
			type = dataType;
			this.bound = bound;
		} else if (dataType == INT_STRING) {
			Assert.notFalse(bound != null, "AdmProtocolDataType(): null argument");			
			type = dataType;
			this.bound = bound;
		} else if (dataType == DOUBLE_PERCENT) {			
			type = dataType;
		} else if (dataType == DOUBLE_STRING) {
			type = dataType;
		} else if (dataType == INT_INT) {
			type = dataType;
		} else if (dataType == TIME_TIME) {			
			type = dataType;
		} else {
			// Unknown codes fall back to plain string handling instead of failing.
			type = STRING_STRING;
		}

	}

	public static AdmProtocolDataType getSSinstance() {
		// Overloads without a default value delegate with the class fallback, here the empty
		// string.
		return getSSinstance(_stringdeft);
	}

	public static AdmProtocolDataType getSSinstance(String s) {
		AdmProtocolDataType ado = new AdmProtocolDataType(STRING_STRING, null);
		ado.setStringDefault(s);
		return ado;
	}

	public static AdmProtocolDataType getIIinstance() {
		return getIIinstance(_intdeft);
	}

	public static AdmProtocolDataType getIIinstance(int i) {
		AdmProtocolDataType ado = new AdmProtocolDataType(INT_INT, null);
		ado.setIntDefault(i);
		return ado;
	}

	public static AdmProtocolDataType getBBinstance() {
		return getBBinstance(_booldeft);
	}

	public static AdmProtocolDataType getBBinstance(boolean b) {
		AdmProtocolDataType ado = new AdmProtocolDataType(BOOL_BOOL, null);
		ado.setBooleanDefault(b);
		return ado;
	}

	public static AdmProtocolDataType getBSinstance(String[] bound, Collator c) {
		return getBSinstance(bound, _stringdeft, c);
	}

	public static AdmProtocolDataType getBSinstance(String[] bound, String s, Collator c) {
		// BOOL_STRING needs exactly two bound strings and a collator, and these are checked before
		// construction.
		Assert.notFalse(bound != null && bound.length == 2, "getBSinstance(): incompatable bound values for boolean");
		Assert.notFalse(c != null, "getBSinstance():collator null!");
		AdmProtocolDataType ado = new AdmProtocolDataType(BOOL_STRING, bound);
		ado.setStringDefault(s);
		ado.setCollator(c);
		return ado;
	}

	public static AdmProtocolDataType getICinstance(String[] bound) {
		return getICinstance(bound, _intdeft);
	}

	public static AdmProtocolDataType getICinstance(String[] bound, int i) {
		AdmProtocolDataType ado = new AdmProtocolDataType(INT_CHOICE, bound);
		ado.setIntDefault(i);
		return ado;
	}

	public static AdmProtocolDataType getISinstance(String[] bound, Collator c) {
		return getISinstance(bound, _stringdeft, c);
	}

	public static AdmProtocolDataType getISinstance(String[] bound, String s, Collator c) {		
		// Unlike getBSinstance, the length of bound and the collator go unchecked; only a null
		// bound is caught by the constructor's assertion.
		AdmProtocolDataType ado = new AdmProtocolDataType(INT_STRING, bound);
		ado.setStringDefault(s);
		ado.setCollator(c);
		return ado;
	}

	public static AdmProtocolDataType getDPinstance(NumberFormat form) {
		return getDPinstance(form, _doubledeft);
	}

	public static AdmProtocolDataType getDPinstance(NumberFormat form, double d) {
		AdmProtocolDataType ado = new AdmProtocolDataType(DOUBLE_PERCENT, null);
		// The percent and decimal factories store the format as given, and a null format is not
		// checked.
		ado.setPercentFormat(form);
		ado.setDoubleDefault(d);
		return ado;
	}

	public static AdmProtocolDataType getDSinstance(NumberFormat form) {
		return getDSinstance(form, _doubledeft);
	}

	public static AdmProtocolDataType getDSinstance(NumberFormat form, double d) {
		AdmProtocolDataType ado = new AdmProtocolDataType(DOUBLE_STRING, null);
		ado.setDecimalFormat(form);
		ado.setDoubleDefault(d);
		return ado;
	}

	public static AdmProtocolDataType getTTinstance(Locale toLocale, String timePat) {
		// The short overloads fix the source locale to US and, where no style is given, use the
		// LONG style.
		return getTTinstance(_enlocale, toLocale, timePat, _defaultstyle);
	}

	public static AdmProtocolDataType getTTinstance(Locale toLocale, String timePat, int style) {
		return getTTinstance(_enlocale, toLocale, timePat, style);
	}

	public static AdmProtocolDataType getTTinstance(Locale fromLocale, Locale toLocale, String timePat, int style) {
		// The time factory sets the pattern, both locales and the style, so none are left to their
		// defaults.
		AdmProtocolDataType ado = new AdmProtocolDataType(TIME_TIME, null);
		ado.setTimePattern(timePat);
		ado.setToLocale(toLocale);
		ado.setFromLocale(fromLocale);
		ado.setFormatStyle(style);
		return ado;
	}	

}
