/*
 * Carries one shutdown schedule as public fields: a message, an absolute time, disconnect and deny
 * offsets, a repeat flag and a repeat type. ShutdownInfoHelper moves these fields to and from
 * CORBA streams in the order they are declared here.
 */
package com.sun.ftpadmin.Idlintf.ShutdownIntfPackage;

/**
 * Generated from IDL definition of struct "ShutdownInfo"
 */

public final class ShutdownInfo
{
  public String shut_message;
  public com.sun.ftpadmin.Idlintf.Time abs_shut_time;
  public short disc_offset_time;
  public short deny_offset_time;
  public boolean repeat;
  public short repeatType;


  /**
   * Constructor of an empty ShutdownInfo
   */
  public ShutdownInfo ()
  {
  }

  public ShutdownInfo (String shut_message, com.sun.ftpadmin.Idlintf.Time abs_shut_time, short disc_offset_time, short deny_offset_time, boolean repeat, short repeatType)
  {
    this.shut_message = shut_message;
    this.abs_shut_time = abs_shut_time;
    this.disc_offset_time = disc_offset_time;
    this.deny_offset_time = deny_offset_time;
    this.repeat = repeat;
    this.repeatType = repeatType;
  }

} // class ShutdownInfo
