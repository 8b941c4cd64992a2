/*
 * Splits a string on single delimiter characters and returns the text between them one piece at a
 * time, including empty pieces between adjacent delimiters. Each instance keeps its own scan
 * position, and reset restarts the scan on a new string.
 */
package com.sun.sws.util;

public class SwsStringTokenizer
{
    public SwsStringTokenizer()
    {
	this("", "");
    }

    public SwsStringTokenizer(String s) 
    {
        this(s, " \t\n\r");
    }

    /**
     * A null string is treated as empty, so it yields no tokens.
     */
    public SwsStringTokenizer(String s, String delim) 
    {
        string = (s==null)?"":s;
        length = string.length();
        delimiters = delim;
    }

    private int currentPosition = 0;
    private int length;
    private String string;
    private String delimiters;

    public void reset(String s, String delim) 
    {
	currentPosition = 0;
        string = (s==null)?"":s;
        length = string.length();
        delimiters = delim;
    }

    public boolean hasMoreTokens() 
    {
        if (currentPosition >= length)
            return false;

	return true;
    }

    /**
     * Scans to the next delimiter and steps past it. For "a,,b" with "," the tokens are "a", ""
     * and "b", and a trailing delimiter adds no empty token.
     */
    public String nextToken() 
    {
        if (currentPosition >= length) 
            return null;

        int tok = currentPosition;

        //advance to the next delimiter
        while ((currentPosition < length) &&
	       (delimiters.indexOf(string.charAt(currentPosition)) < 0)) 
            currentPosition++;

	String result = string.substring(tok, currentPosition);
	currentPosition++;

	return result;
    }

    /**
     * Counting runs on a copy of the position, so calling this consumes no tokens; "a,,b" gives 3.
     */
    public int countTokens()
    {
	int count = 0;
	int saveCurrentPosition = currentPosition;

	//count on a copy so "currentPosition" is left unchanged
        while (saveCurrentPosition < length) 
        {
	    while ((saveCurrentPosition < length) &&
		   (delimiters.indexOf(string.charAt(saveCurrentPosition)) < 0))
	       saveCurrentPosition++;

	    saveCurrentPosition++;
	    count += 1;
	}	

	return count;
    }
}
