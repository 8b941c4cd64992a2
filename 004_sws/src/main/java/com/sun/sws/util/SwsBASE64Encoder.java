/*
 * Overrides encodeLineSuffix with an empty body, so nothing is written at that point.
 */
package com.sun.sws.util;

import java.io.IOException;
import java.io.OutputStream;

public class SwsBASE64Encoder extends BASE64Encoder
{
    void encodeLineSuffix(OutputStream os) throws IOException 
    { 
    }

}
