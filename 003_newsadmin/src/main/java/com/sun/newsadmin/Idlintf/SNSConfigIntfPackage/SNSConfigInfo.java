/*
 * Plain data holder pairing a configuration string with a short type code; both fields are public
 * and unchecked.
 */
package com.sun.newsadmin.Idlintf.SNSConfigIntfPackage;

public final class SNSConfigInfo
{
    public String configStr;
    public short configType;

    public SNSConfigInfo ()
    {
    } // ctor

    public SNSConfigInfo (String _configStr,  short _configType)
    {
	configStr = _configStr;
	configType = _configType;
    } // ctor
} // end of class
