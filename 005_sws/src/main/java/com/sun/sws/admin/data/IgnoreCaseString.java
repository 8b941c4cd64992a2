/*
 * Wraps a String so that Hashtable lookups match it regardless of letter case, and splits
 * delimited text into a Hashtable of such keys.
 */
package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A wrapper around a <code>String</code> whose equality and hash code
 * ignore the case of the characters.
 */

public class IgnoreCaseString {

    private String key;



    public IgnoreCaseString(String key) {
	Assert.notFalse(key != null, "IgnoreCaseString():null argument");

	this.key = key;
    }


    public int hashCode() {

	// Hashing the lower-cased form lets keys that are equal ignoring case land in the same bucket.
	return key.toLowerCase().hashCode();

    }

    public boolean equals(Object otherKey) {
	if (otherKey instanceof IgnoreCaseString) {
	    IgnoreCaseString caseKey = ((IgnoreCaseString)otherKey);	    

	    return key.equalsIgnoreCase(caseKey.getKey());

	} else
	    return false;
    }

/*
 * Get the underlying String.
 */
    public String getKey() {

	return key;
    }


    public static Hashtable breakTokens(String content, String delimiter) {
	Assert.notFalse(content != null && delimiter != null,
			"CaseString:breakTokens():null arguments");

	StringTokenizer tokenizer = new StringTokenizer(content, delimiter);
	Hashtable tokens = new Hashtable();


	// Tokens that differ only in case collapse into one key, so "gif GIF" with delimiter " "
	// yields a single entry; empty input yields an empty table.
	while (tokenizer.hasMoreTokens())
	    tokens.put(new IgnoreCaseString(tokenizer.nextToken()), "");

	return tokens;
    }

   
}
