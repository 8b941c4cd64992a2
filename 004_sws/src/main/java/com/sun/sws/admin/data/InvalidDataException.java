package com.sun.sws.admin.data;

/**
 *  InvalidDataException is thrown when the user provided data
 *  that is invalid.
 */

public class InvalidDataException extends Exception
{

    /**
     * No detail message.
     */
    public InvalidDataException()
    {
      super();
    }


    /**
     * mesg becomes the detail message.
     */
    public InvalidDataException(String mesg)
    {
      super(mesg);
    }
}
