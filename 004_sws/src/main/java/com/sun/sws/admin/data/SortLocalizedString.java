/*
 * Comparator for table sorting that orders strings by the collation rules of a given locale. It
 * returns the collator's result as a long, and 0 when either value is not a String.
 */
package com.sun.sws.admin.data;

import java.text.Collator;
import java.util.Locale;

import jclass.util.JCSortable;

public class SortLocalizedString implements JCSortable {

  Collator collator;
  
  public SortLocalizedString(Locale locale) {
      collator = Collator.getInstance(locale);
  }
  
  public long compare(Object object1, Object object2) {
      if(object1 instanceof String && object2 instanceof String)
	  return(collator.compare((String)object1, (String)object2));
      
      return(0);
  }
}
