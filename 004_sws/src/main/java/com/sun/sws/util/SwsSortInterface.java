/*
 * Declares a two-object comparison that implementers supply, returning an int.
 */
package com.sun.sws.util;

public interface SwsSortInterface
{
    public abstract int compare (Object obj1, Object obj2);
}
