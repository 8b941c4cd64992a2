/*
 * Describes how the values of one column are typed and formatted: a type code from the constants
 * below, plus the bound labels, default value and formatting objects that this type needs. The
 * constructor keeps a type only if it is one of the known codes and otherwise falls back to
 * STRING_STRING. It stores the bound array only for BOOL_STRING, INT_CHOICE and INT_STRING. The
 * static get..instance factories fix the type and fill only the fields that type uses, taking
 * values from the private static defaults for anything not passed in. Every other field keeps the
 * default set by the no-argument constructor.
 */
package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

import java.text.Collator;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Manages the data type and additional information for each column.
 * Depending on the type, bound values, a default value and formatting
 * information (number formats, collator, time pattern, locales and
 * format style) are kept.
 */

public class AdmProtocolDataType {

  /* Valid types */

  public static final int STRING_STRING  = 0;
  /**
   * Together with STRING_STRING these are the codes the constructor recognises; any other int
   * becomes STRING_STRING, that is 0.
   */
  public static final int INT_INT        = 1;
  public static final int BOOL_BOOL      = 2;
  public static final int BOOL_STRING    = 3;
  public static final int INT_CHOICE     = 4;
  public static final int INT_STRING     = 5;
  public static final int DOUBLE_PERCENT = 6;
  public static final int DOUBLE_STRING  = 7;
  public static final int TIME_TIME      = 8;


  /* Possible values dynamically set */

  private String []        bound;
  /**
   * Each factory sets only the default that matches its type; the others keep the static defaults
   * below.
   */
  private boolean          booleanDefault;
  private int              intDefault;
  private String           stringDefault;
  private double           doubleDefault;
  /**
   * percentFormat starts as the shared default percent instance, while decimalFormat has no
   * default and stays null unless setDecimalFormat or getDSinstance sets it.
   */
  private NumberFormat     percentFormat;
  private NumberFormat     decimalFormat;
  private Collator         collator;
  private String           timePattern;
  /**
   * Only the TIME_TIME factories set this; otherwise it keeps _defaultstyle, which is 1.
   */
  private int              formatStyle;
  /**
   * fromLocale starts as Locale.US and toLocale as the default locale read when the class was
   * loaded.
   */
  private Locale           fromLocale;
  private Locale           toLocale;

  private int              type;

  private static final boolean          _booldeft =    false;
  private static final int              _intdeft =     0;
  private static final String           _stringdeft =  "";
  private static final double           _doubledeft =  0.0;
  /**
   * This format and the collator below are single shared objects, so every instance left at its
   * default holds the same reference, and changing the settings of one changes them for all.
   */
  private static final NumberFormat     _percentfmtdeft =
          NumberFormat.getPercentInstance(Locale.getDefault());
  private static final Collator         _collatordeft =
          Collator.getInstance();
  private static final Locale     _enlocale =
          Locale.US;
  /**
   * Read once at class load; a later Locale.setDefault does not change it.
   */
  private static final Locale     _defaultlocale =
          Locale.getDefault();
  private static final int              _defaultstyle = 1;

  /**
   * Yields STRING_STRING with an empty bound array rather than null, and a null decimalFormat.
   */
  public AdmProtocolDataType() {

    bound = new String[0];
    booleanDefault = _booldeft;
    intDefault = _intdeft;
    stringDefault = _stringdeft;
    doubleDefault = _doubledeft;
    percentFormat = _percentfmtdeft;
    collator = _collatordeft;
    timePattern = "";
    formatStyle = _defaultstyle;
    fromLocale = _enlocale;
    toLocale = _defaultlocale;
    type = 0;
  }

  public AdmProtocolDataType(int type, String []bound) {

    this();
    // The bound is checked for non-null only for the three label types, and is ignored for the
    // others. Example: type 42 with any array gives STRING_STRING and an empty bound, and
    // BOOL_BOOL with an array also keeps the empty bound.
    if(type == BOOL_BOOL) {
      this.type = type;
    }
    else if(type == BOOL_STRING) {
      Assert.notFalse(bound != null,
                      "AdmProtocolDataType(): null argument");
      this.type = type;
      this.bound = bound;
    }
    else if(type == INT_CHOICE) {
      Assert.notFalse(bound != null,
                      "AdmProtocolDataType(): null argument");
      this.type = type;
      this.bound = bound;
    }
    else if(type == INT_STRING) {
      Assert.notFalse(bound != null,
                      "AdmProtocolDataType(): null argument");
      this.type = type;
      this.bound = bound;
    }
    else if(type == DOUBLE_PERCENT) {
      this.type = type;
    }
    else if(type == DOUBLE_STRING) {
      this.type = type;
    }
    else if(type == INT_INT) {
      this.type = type;
    }
    else if(type == TIME_TIME) {
      this.type = type;
    }
    else
      this.type = STRING_STRING;
  }

  public int getType() { return type; }

  /**
   * Returns the stored array itself, so changes to it show in this object.
   */
  public String[] getBound() { return bound; }

  public void setBooleanDefault(boolean booleanDefault) {
    this.booleanDefault = booleanDefault;
  }

  public boolean getBooleanDefault() {
    return booleanDefault;
  }

  public void setIntDefault(int intDefault) {
    this.intDefault = intDefault;
  }

  public int getIntDefault() {
    return intDefault;
  }

  public void setStringDefault(String stringDefault) {
    this.stringDefault = stringDefault;
  }

  public String getStringDefault() {
    return stringDefault;
  }

  public void setDoubleDefault(double doubleDefault) {
    this.doubleDefault = doubleDefault;
  }

  public double getDoubleDefault() {
    return doubleDefault;
  }

  public NumberFormat getPercentFormat() {
    return percentFormat;
  }

  public void setPercentFormat(NumberFormat percentFormat) {
    this.percentFormat = percentFormat;
  }

  public NumberFormat getDecimalFormat() {
    return decimalFormat;
  }

  public void setDecimalFormat(NumberFormat decimalFormat) {
    this.decimalFormat = decimalFormat;
  }

  public void setCollator(Collator collator) {
    this.collator = collator;
  }

  public Collator getCollator() {
    return collator;
  }

  public void setTimePattern(String timePattern) {
    this.timePattern = timePattern;
  }

  public String getTimePattern() {
    return timePattern;
  }

  public int getFormatStyle() {
    return formatStyle;
  }

  public void setFormatStyle(int formatStyle) {
    this.formatStyle = formatStyle;
  }

  public Locale getFromLocale() {
    return fromLocale;
  }

  public void setFromLocale(Locale fromLocale) {
    this.fromLocale = fromLocale;
  }

  public Locale getToLocale() {
    return toLocale;
  }

  public void setToLocale(Locale toLocale) {
    this.toLocale = toLocale;
  }

  public static AdmProtocolDataType getSSinstance() {
    return getSSinstance(_stringdeft);
  }

  /**
   * A null bound is allowed here because the constructor never reads it for STRING_STRING.
   */
  public static AdmProtocolDataType getSSinstance(String dft) {

    AdmProtocolDataType result =
      new AdmProtocolDataType(AdmProtocolDataType.STRING_STRING,null);
    result.setStringDefault(dft);
    return result;
  }

  public static AdmProtocolDataType getIIinstance() {
    return getIIinstance(_intdeft);
  }

  public static AdmProtocolDataType getIIinstance(int dft) {

    AdmProtocolDataType result =
      new AdmProtocolDataType(AdmProtocolDataType.INT_INT,null);
    result.setIntDefault(dft);
    return result;
  }

  public static AdmProtocolDataType getBBinstance() {
    return getBBinstance(_booldeft);
  }

  public static AdmProtocolDataType getBBinstance(boolean dft) {

    AdmProtocolDataType result =
      new AdmProtocolDataType(AdmProtocolDataType.BOOL_BOOL,null);
    result.setBooleanDefault(dft);
    return result;
  }

  public static AdmProtocolDataType getBSinstance(String [] labels) {
    return getBSinstance(labels, _stringdeft, _collatordeft);
  }

  public static AdmProtocolDataType getBSinstance(String [] labels,
                                                  String dft,
                                                  Collator c) {

    // A boolean shown as strings needs exactly two labels; any other count or null fails the
    // assertion.
    Assert.notFalse((labels != null) && (labels.length == 2),
                    "getBSinstance(): incompatable bound values for boolean");
    AdmProtocolDataType result =
      new AdmProtocolDataType(AdmProtocolDataType.BOOL_STRING,labels);
    result.setStringDefault(dft);
    // The given collator replaces the shared default; the one-argument overload passes that shared
    // default.
    result.setCollator(c);
    return result;
  }

  public static AdmProtocolDataType getICinstance(String [] choices) {

    return getICinstance(choices, _intdeft);
  }

  public static AdmProtocolDataType getICinstance(String [] choices,
                                                  int dft) {

    // Example: getICinstance with two choices gives type 4, a bound of length 2 and an int default
    // of 0.
    AdmProtocolDataType result =
      new AdmProtocolDataType(AdmProtocolDataType.INT_CHOICE,choices);
    result.setIntDefault(dft);
    return result;
  }

  public static AdmProtocolDataType getISinstance(String [] choices) {
    return getISinstance(choices, _stringdeft);
  }

  public static AdmProtocolDataType getISinstance(String [] choices,
                                                  String dft) {

    // INT_STRING keeps the choices as its bound but takes a string default, not an int one.
    AdmProtocolDataType result =
      new AdmProtocolDataType(AdmProtocolDataType.INT_STRING,choices);
    result.setStringDefault(dft);
    return result;
  }

  public static AdmProtocolDataType getDPinstance() {
    return getDPinstance(_percentfmtdeft, _doubledeft);
  }

  public static AdmProtocolDataType getDPinstance(NumberFormat f) {
    return getDPinstance(f, _doubledeft);
  }

  public static AdmProtocolDataType getDPinstance(NumberFormat f, double dft) {

    AdmProtocolDataType result =
      new AdmProtocolDataType(AdmProtocolDataType.DOUBLE_PERCENT,null);
    // f replaces the shared percent format as given, so passing null stores null.
    result.setPercentFormat(f);
    result.setDoubleDefault(dft);
    return result;
  }

  public static AdmProtocolDataType getDSinstance(NumberFormat f) {
    return getDSinstance(f, _doubledeft);
  }

  public static AdmProtocolDataType getDSinstance(NumberFormat f, double dft) {

    AdmProtocolDataType result =
      new AdmProtocolDataType(AdmProtocolDataType.DOUBLE_STRING,null);
    // DOUBLE_STRING has no default format, so the decimal format is exactly the f passed in.
    result.setDecimalFormat(f);
    result.setDoubleDefault(dft);
    return result;
  }

  public static AdmProtocolDataType getTTinstance(Locale toLocale, String timePattern) {
    // Takes Locale.US as the source locale and 1 as the format style.
    return getTTinstance(_enlocale, toLocale, timePattern, _defaultstyle);
  }


 public static AdmProtocolDataType getTTinstance(Locale toLocale, String timePattern, int formatStyle) {
   return getTTinstance(_enlocale, toLocale, timePattern, formatStyle);
  }


 /**
  * Stores the pattern, both locales and the style as given; only TIME_TIME uses them.
  */
 public static AdmProtocolDataType getTTinstance(Locale fromLocale, Locale toLocale, String timePattern, int formatStyle) {

    AdmProtocolDataType result =
      new AdmProtocolDataType(AdmProtocolDataType.TIME_TIME,null);
    result.setTimePattern(timePattern);
    result.setToLocale(toLocale);
    result.setFromLocale(fromLocale);
    result.setFormatStyle(formatStyle);

    return result;
  }


}
