package com.sun.sws.admin.data;

/**
 * This interface defines the methods applicable to stat data.
 */
public interface StatData
{
    /**
     * The type of the new value is left to each implementation.
     */
    public void update(Object newval);
    public void reset();
    public boolean isReset();
}
