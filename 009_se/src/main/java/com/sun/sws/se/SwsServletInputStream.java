package com.sun.sws.se;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletInputStream;

/**
 * Buffered body stream over either a chained Java stream or the native handle isp; count is the
 * number of valid bytes in buf, pos is the next one to hand out, and total is every byte fetched
 * from the source so far.
 */
public class SwsServletInputStream extends ServletInputStream implements Cloneable {
    
    protected long isp;
    
    protected byte buf[];
    
    protected int count;
    
    protected long total;
    
    protected int pos;
    
    protected boolean closed;
    
    protected InputStream in;
    
    protected SwsServletRequest req;
    
    private static final int BUF_LEN = 4096;
    
    private static final String null_native_isp_message = "Underlying native input stream is null";
    
    
    
    /**
     * Creates a SwsServletInputStream
     */
    public SwsServletInputStream (int size, SwsServletRequest req) {
        buf = new byte[size];
        this.req = req;
    }
    
    /**
     * Create a SwsServletInputStream with default buffer length.
     */
    public SwsServletInputStream (SwsServletRequest req) {
        this(BUF_LEN, req);
    }
    
    /**
     * Reset a SwsServletInputStream object so that it can be reused.
     */
    public void reset () {
        // Keeps buf and req, so a pooled instance can serve the next request on the same request
        // object.
        pos = 0;
        count = 0;
        closed = false;
        in = null;
        isp = 0;
        total = 0;
    }
    
    public synchronized Object clone () {
        try {
            SwsServletInputStream cloned = (SwsServletInputStream)super.clone();
            // A fresh buffer keeps the clone's reads from overwriting this stream's buffered
            // bytes; every other field, including req, is copied as is.
            cloned.buf = new byte[buf.length];
            return cloned;
        }
        catch (CloneNotSupportedException ex) {
            throw new InternalError (ex.getLocalizedMessage());
        }
    }
    
    /**
     * Sets a new input stream in a chain as the underlying
     * input stream.
     * Note: This is called by SwsServletRequest, not by the servlet.
     */
    void setChainInputStream (InputStream in) {
        this.in = in;
    }
    
    
    /**
     * Close the SwsServletInputStream object.
     */
    public void close () throws IOException {
        // Drains the body up to Content-Length; with no Content-Length the length is -1, total is
        // never below it, and nothing is read.
        finish (req.getContentLength());
    }
    
    
    /**
     * Read a byte from the input stream.
     */
    public int read () throws IOException {
        if (pos >= count) {
            fill ();
            /**
             * Check for EOF
             */
            if (pos >= count)
                return -1;
        }
        // Masking keeps bytes 0x80-0xFF as 128-255, so -1 stays reserved for end of stream.
        return (int)buf[pos++] & 0xff;
    }
    
    /**
     * Read bytes from the input stream.
     */
    public int read (byte b[], int off, int len) throws IOException {
        int avail = count - pos;
        if (avail <= 0) {
            fill ();
            avail = count - pos;
            if (avail <= 0)
                return -1;
        }
        // Never returns more than is buffered, so one call yields at most buf.length bytes even
        // when more is asked for.
        if (avail < len)
            len = avail;
        System.arraycopy (buf, pos, b, off, len);
        pos += len;
        return len;
    }
    
    /**
     * Read a line from the input stream. Method read stops when it
     * reads a line feed or number of chars equals to len-off.
     */
    public int readLine (byte b[], int off, int len) throws IOException {
        int total = 0;
        int ret = 0;
        int index = off;
        int max_chars = len - off;
        int avail_chars;
        while (true) {
            avail_chars = count - pos;
            if (avail_chars <= 0) {
                fill ();
                avail_chars = count - pos;
                if (avail_chars <= 0)
                    return total == 0 ? -1 : total;
            }
            ret = copyLine (buf, pos, b, index,
                    avail_chars > max_chars ? max_chars : avail_chars);
            total += ret;
            index += ret;
            max_chars -= ret;
            pos += ret;
            // Loops again only when the whole buffer was used, its last byte was not a newline and
            // room remains, since the line goes on in the next fill.
            if (!(pos == count && buf[count-1] != '\n' && max_chars > 0))
                return total;
        }
    }
    
    private static int copyLine (byte src[], int srcIndex,
            byte dst[], int dstIndex, int max_chars) {
        int index = srcIndex;
        while (max_chars-- > 0)
            if (src[index++] == '\n')
		break;

        // copy up to and including the first '\n', or max_chars bytes
	System.arraycopy(src, srcIndex, dst, dstIndex,
			 index - srcIndex);
        return index - srcIndex; // number of bytes copyed
    }
    
    /**
     * Skip over and discard n bytes of data from the POST data.
     */
    public long skip (long n) throws IOException {
        long avail = count - pos;
        long k;
        long skipped = 0;
        // The requested bytes are already buffered, so no read happens.
        if (n <= avail) {
            pos += n;
            return n;
        }
        
        k = n;
        
        while (true) {
            if (count - pos <= 0) {
                fill ();
            }
            // fill leaves count at 0 only when the source gave no bytes, which marks end of
            // stream.
            if (count == 0)
                return skipped;
            avail = count - pos;
            long tn = (avail > k) ? k : avail;
            k -= tn;
            pos += tn;
            skipped += tn;
            /*
             * Exit when k <= 0, or get EOF.
             */
            if (k <= 0 || count <= 0)
                return skipped;
        }
    }

    /**
     * Get number of available bytes.
     */
    public int available () throws IOException {
        return (in != null) ? 
            (count - pos + in.available()) :
            (count - pos);
        
    }
    
    /**
     * @return true if no more data is left.
     */
    public boolean eof () throws IOException {
        if (pos >= count) {
            fill ();
            return pos >= count;
        }
        return false;
    }
    
    /**
     * Fill input buffer from the chained or native stream.
     */
    protected void fill () throws IOException {
        if (closed)
            return;
        // Once the servlet reads the body through this stream, the request must not read it again
        // for form parameters.
        if (req.getMethod().equalsIgnoreCase ("POST") &&
                req.readPostedData == false)
            req.readPostedData = true;
        
        int ret_count = 0;
        // The chained stream takes precedence over the native handle; with neither, reading fails
        // instead of reporting end of stream.
        if (in == null) {
            if (isp != 0) {
                ret_count = se_read (isp, buf, buf.length);
            } else {
                throw new IOException (null_native_isp_message);
            }
        } else {
            ret_count = in.read (buf, 0, buf.length);
        }
        if (ret_count > 0) {
            pos = 0;
            count = ret_count;
        } else {
            // Zero or -1 from the source empties the buffer, which read, skip and eof treat as end
            // of stream.
            pos = count = 0;
        }
        total += (long)ret_count;
    }
    
    /**
     * Clean up.
     */
    void finish (int length) throws IOException {
        if (total >= length)
            return;
        // Bytes still to consume are those not yet fetched plus those fetched but unread, e.g.
        // length 10000, total 8192, count 4096, pos 1000 gives 1808 + 3096 = 4904.
        int remaining = (int)(length - total) + (count - pos);
        int skipped = 0;
        while (skipped < remaining) {
            int n = (int)skip (remaining - skipped);
            // Stops at end of stream even if fewer bytes arrived than Content-Length promised.
            if (n == 0)
                return;   /* No more data is left. */
            skipped += n;
        }
    }
    
    
    
    private native int
    se_read (
        long isp,
        byte buf[],
        int n
    );
    
}
