/*
 * Argument checks that throw IllegalArgumentException when a condition fails. notFalse and isTrue
 * test the same thing, isFalse tests the reverse, and notNull rejects null. Each check also has a
 * form that takes a caller-supplied message.
 */
package com.sun.sws.util;

public class Assert
{
    public static void notFalse(boolean expression)
    throws IllegalArgumentException
    {
	if (!expression)
	    throw new IllegalArgumentException("boolean expression true");
    }

    public static void isTrue(boolean expression)
    {
	notFalse(expression);
    }

    public static void isFalse(boolean expression)
    {
	if (expression)
	    throw new IllegalArgumentException("boolean expression true");
    }

    public static void notNull(Object object)
    throws IllegalArgumentException
    {
	if (object == null)
	    throw new IllegalArgumentException("null argument");
    }

    /**
     * The message becomes the exception text as given.
     */
    public static void notFalse(boolean expression, String msg)
    throws IllegalArgumentException
    {
	if (!expression)
	    throw new IllegalArgumentException(msg);
    }

    public static void isTrue(boolean expression, String msg)
    {
	notFalse(expression, msg);
    }

    public static void isFalse(boolean expression, String msg)
    {
	if (expression)
	    throw new IllegalArgumentException(msg);
    }

    public static void notNull(Object object, String msg)
    throws IllegalArgumentException
    {
	if (object == null)
	    throw new IllegalArgumentException(msg);
    }

}
