/*
 * Contract for a property form: load values, read all values or only the changed ones, apply
 * defaults, and clear, revert or release its state.
 */
package com.sun.sws.admin.data;

import java.util.Hashtable;

public interface PropertyData {

  public void initValues(Hashtable values) throws InvalidDataException;
  public Hashtable getValues() throws InvalidDataException;
  public Hashtable getChangedValues() throws InvalidDataException;
  public void setDefault(Hashtable defaultValues);
  public void clear();
  public void revert();
  public void cleanup();

}
