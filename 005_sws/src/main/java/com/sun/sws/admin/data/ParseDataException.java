/*
 * Checked exception for unrecoverable data parsing failures, with an optional message.
 */
package com.sun.sws.admin.data;

/**
 * Unrecoverable Parsing Exceptions
 *
 **/

public class ParseDataException extends Exception {
  public ParseDataException() {
    super();
  }

  public ParseDataException( String msg ) {
    super( msg );
  }

}
