package com.sun.sws.se;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletInputStream;

/**
 * The servlet calls getInputStream() on the SwsServletRequest object to receive
 * client input.  <p>
 * SwsServletInputStream uses buffering internally to improved performance
 * in the case of small reads.  Thus the number of bytes available via
 * available() will be the bytes available from in, plus bytes in its buffer
 * whose size is given at construction.
 *
 * @see SwsServletRequest
 */

public class SwsServletInputStream extends ServletInputStream implements Cloneable {
    /* native handle of the input stream */
    protected long isp;

    /* buffer for input stream data */
    protected byte[] buf;

    /* number of bytes currently in buf */
    protected int count;

    /* total number of bytes read */
    protected long total;

    /* position of next char to be read from buf */
    protected int pos;

    /* closed : true if stream has been closed */
    protected boolean closed;

    /* in : InputStream where data comes from */
    protected InputStream in;

    /* req : the request that this instance applies to */
    protected SwsServletRequest req;

    /*  This is the default length of the buffer */
    private static final int BUF_LEN = 1024;

    /**
     * create a SwsServletInputStream with the default buffer length
     */
    public SwsServletInputStream(SwsServletRequest req) {
        this(BUF_LEN, req);
    }

    /**
     * create a SwsServletInputStream
     * @param len length of the internal buffer used for input.
     * @param req the SwsServletRequest being processed
     */
    public SwsServletInputStream(int len, SwsServletRequest req) { 
        // The buffer length fixes the most bytes any single read or readLine call can return from
        // one fill.
        buf = new byte[len];
        this.req = req;
    }  

    /**
     * reset the SwsServletInputStream so that it can be reused
     */
    public void reset() {
        // Buffer contents are left as they are. count = 0 makes them unreachable, and req is kept.
        pos    = 0;
        count  = 0;
        closed = false;
        in     = null;
        isp    =  0;
        total  =  0;
    }

    public synchronized Object clone() {
        try {
            SwsServletInputStream cloned = (SwsServletInputStream) super.clone();
            // The clone gets an empty buffer but keeps pos and count from the original, which
            // reset clears.
            cloned.buf = new byte[buf.length];
            return cloned;
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.getLocalizedMessage());
        }
    }

    /**
     * Sets the chained stream to read input from.
     */
    void setChainInputStream(InputStream in) { this.in = in; }

    /* 
     * read remaining posted data, if any.
     */
    public void close() throws IOException {
         // Closing releases nothing. It reads and discards the rest of the body up to the content
         // length. An unknown length of -1 drains nothing, because total is already at least -1.
         finish(req.getContentLength());
    }

    /**
     * @see java.io.FilterInputStream
     */
    public int read () throws IOException {
        // if exhausted buf, read in another buffer full
        if (pos >= count) {
            fill();
            if (pos >= count)
                return -1;
        }

        // Masking maps the byte to 0..255, so -1 only ever means end of stream.
        return buf[pos++] & 0xFF;
    }

    /**
     * @see java.io.FilterInputStream
     */
    public int read(byte[] b, int off, int len) throws IOException {
        // Returns only what is buffered, never spanning two fills, so short reads are normal.
        int avail = count - pos;

        /* if buffer is is empty, fill it */
        if (avail <= 0) {
            fill();
            avail = count - pos;
        
            if (avail <= 0) {
                return -1;
            }
        } 

        if (avail < len)
            len = avail;

        System.arraycopy( buf, pos, b, off, len);
        pos = pos + len;
        return len;
    }


    /**
     * Reads the next line from this input stream.
     */
    public int readLine(byte[] b, int off, int len) throws IOException {
        // The returned line includes its '\n'. -1 is returned only when end of stream comes before
        // any byte.
        int total, realoff, amount;

        total = 0;
        realoff = off;
        // loop until end of line
        while (true) {
            // if no bytes available, fill the buffer
            if ((count - pos) <= 0) {
                fill();
                // if still no bytes available, return
                if (count - pos <= 0) {
                    if (total == 0) {
                        return -1;
                    }
                    else {
                        return total;
                    }
                }
            }
        
            // copy bytes until end of line or buffer is full
            // leave the buffer pointers alone - the amount copied
            // may be less than maximum
            // amount = the amount to try to copy
            amount = count - pos;
            if ( amount > len ) {
                amount = len;
            }

            amount = copyLine(buf, pos, b, realoff, amount);
            // now adjust pointers
            realoff += amount;
            len -= amount;
            pos += amount;
            total += amount;

            // if buffer empty, return or process buffer
            if ((pos == count) && ((buf[count-1]) != '\n') && (len > 0)) {
                continue;
            }
            else {
            	return total;
            }
        } // end - while(true)
    }

    // copyLine is the same as System.arraycopy except that
    // it stops copying once it reaches a '\n'
    // it copies at most maxBytes bytes
    // returns: the number of bytes actually copied
    private static int copyLine(byte[] src, int srcpos, byte[] dst, int dstpos, int maxBytes) {
        // The newline is counted and copied. For example, src "ab\ncd" with maxBytes 5 copies 3
        // bytes.
        int len = srcpos;
        while ((maxBytes-- > 0) && (src[len++] != '\n'))
            ;
        System.arraycopy(src, srcpos, dst, dstpos, len-srcpos);
        return (len-srcpos);
    }

    /**
     * Skip n bytes
     */
    public long skip(long n) throws IOException {
       long avail = count - pos;
       long amt = n;
       long skipped = 0;

       // handle case where avail >= n;
       if (n <= avail) {
           // Fast path when the whole skip fits inside the buffered data.
           pos = (int)(pos + n);
           return n;
       }

       do {
           // if buf is empty, fill it
           if (avail <= 0) {
               fill();
           }
           // count is 0 only after a fill hit end of stream, so fewer than n bytes may be skipped.
           if (count == 0) {
               return (skipped);
           }
           avail = count - pos;  // avail is available data in buf

           // skip can only skip the data in buf, so skip min
           // (remaining, available)
           long l = (avail > amt)? amt : avail;
           amt  = amt - l;
           pos  = (int)(pos + l);
           skipped += l;
       } while (amt > 0 && count > 0);

       return skipped;
    }

    // from java.io.FilterInputStream
    public int available() throws IOException {
        if (in != null) {
            return count - pos + in.available();
        } 
        else
            return count - pos;
    }

    public boolean eof() throws IOException {
	// May block while filling to find out whether more data exists.
	if (pos >= count) {
	    fill();
	    if (pos >= count) {
		return true;
	    }
	}
        return false;
    }

     /**
      * Private helper function.  This function fills the buffer
      * with more data.  If buffer is EOF, there will be no data
      * put in the buffer so that count will remain == 0.
      */
     protected void fill() throws IOException {
        // A closed stream leaves pos and count untouched.
        if (closed)
            return;

        int c;

        // The request notes that its posted body has started being consumed.
        if (req.getMethod().equalsIgnoreCase ("POST") &&(req.readPostedData == false)
            )
                req.readPostedData = true;

        // Without a chained stream, data comes from the native handle isp.
        if (in == null) 
            c = se_read(isp, buf, buf.length);
        else
            c = in.read(buf, 0, buf.length);

        if (c >0) {
            pos   = 0; 
            count = c;   
        } else {
            // Any result of zero or less is treated as end of stream and empties the buffer.
            count = 0;   /* EOF condition */
            pos   = 0;
        }

     /*  
     * total - total number of bytes read, used by finish() to know
     * whether or not to read more bytes 
     */ 
        total += c;
    } 

    /* 
     * finish : read remaining posted data, if any.
     *          the number of bytes to read is specified by 'len'
     */
    void finish(int len) throws IOException {
        int n = 0;

	// Nothing is read when the body has already been consumed up to len.
	if (total >= len)
	    return;
        while (n < len) {
            // Each pass asks to skip len bytes again. A return of 0 means end of stream and ends
            // the loop.
            int c = (int) skip((long) len); 
            if (c == 0) 
                break;
            n += c;
        }
    }

    private native int se_read (long isp, byte b [], int len);
}
