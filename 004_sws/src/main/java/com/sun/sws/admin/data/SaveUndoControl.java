/*
 * Contract for a component that keeps an unsaved-changes flag and receives a Commands object.
 */
package com.sun.sws.admin.data;

public interface SaveUndoControl {
  public void setCommands(Commands commands);
  public void setChanged(boolean changed);
  public boolean isChanged();
}
