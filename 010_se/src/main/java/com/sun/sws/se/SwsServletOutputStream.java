package com.sun.sws.se;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;

/**
 * The servlet calls getOutputStream() on the SwsServletResponse object to send
 * client output.  <p>
 * SwsServletOutputStream uses buffering internally to improved performance
 * in the case of small writes.
 *
 * @see SwsServletResponse
 */

public class SwsServletOutputStream extends ServletOutputStream implements Cloneable {
    /* native handle of the output stream */
    protected long osp;

    /* buffer for output stream data */
    protected byte[] buf;

    /* number of bytes currently in buf */
    protected int count;

    /* total number of bytes written */
    protected int  written;

    /* res : the response that this instance applies to */
    protected SwsServletResponse res;

    /* out : the stream beyond this stream */
    protected OutputStream out;

    /** default buffer size of 1024 */
    final static int BUF_LEN = 1024;

    /**
     * create a SwsServletOutputStream
     */
    public SwsServletOutputStream() {
        this(BUF_LEN);
    }  

    public SwsServletOutputStream(int len) {
        this.buf = new byte[len];
    }

    /**
     * reset SwsServletOutputStream so that it can be reused.
     */
    public void reset(SwsServletResponse res)
    {
        // Must run before the first flush, because flush needs res. Old buffer bytes stay but are
        // hidden by count = 0.
        this.res = res;
        written = 0;
        count = 0;
        out = null;
        osp = 0;
    }

    public synchronized Object clone() {
        try {
            SwsServletOutputStream cloned = (SwsServletOutputStream) super.clone();
            // The clone ends up with an empty new buffer, no chained stream, and the same response
            // and native handle. osp is restored after reset zeroed it.
            cloned.buf = new byte[buf.length];
            cloned.count = count;
            cloned.reset(res);
            cloned.osp = osp;
            return cloned;
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.getLocalizedMessage());
        }
    }

    /*
     * Add a stream later in the chain to pipe output to.
     */
    void setChainOutputStream(OutputStream out) { this.out = out; }

    /**
     * Returns the number of bytes written so far.
     */
    public int size() {
        return written;
    }

    /**
     * writes out one byte
     */
    public void write (int b) throws IOException {
        /* check if the buffer is full, and if so, flush */
        if (count == buf.length)
            flush();

        buf[count++] = (byte) b;
        // written counts bytes accepted, whether or not they have been flushed yet.
        written++;
        return;
    }

    /**
     * writes out a range of bytes of length 'len', offset by 'off' bytes
     */
    public void write (byte b[], int off, int len) throws IOException {
        int  amt= buf.length - count;

        // Fills the free space, flushes, then recurses on the rest. With a 1024-byte buffer, count
        // 1000 and len 100, 24 bytes go in, a flush follows, and 76 bytes recurse.
        if (len <= amt) {
            System.arraycopy(b, off, buf, count, len);
            count   += len;
            written += len;
        } else {
            System.arraycopy(b, off, buf, count, amt);
            count   += amt;
            written += amt;
            flush();          // flush the buffer
            write( b, off+amt, len-amt);  // write the rest
        } 
    }

    /**
     * Flush any bytes in the buffer
     */
    public void flush() throws IOException {
        // An empty buffer flushes nothing, so headers are not sent until body bytes exist.
        if (count == 0)
            return;
        res.writeHeaders();
        if (out == null) 
            se_write(osp, buf, 0, count);
        else {
            // The next handler thread is started before data goes into the chain, unless it is
            // already running or marked done.
            if (res.next != null &&
                !res.next.isAlive() && 
                !((ChainHandler)res.next).done) {
                res.next.start();
            }
            // write all data
            out.write(buf, 0, count); 
            out.flush();
        } 
        count = 0;
    } 


    /* 
     * print () : writes a string to the output steam.  Used to 
     *            consolidate writes.
     */
    public void print(String str) throws IOException {
        int max = str.length();
        int  amt= buf.length;

        for (int i = 0; i < max; i++) {
           if (count == amt)
              flush();
           // Only the low 8 bits of each char are kept. 'é' (0xE9) survives, while '€' (0x20AC)
           // becomes 0xAC.
           buf[count++] = (byte) str.charAt(i);
        }
        written += max;
    }

    /**
     * close chained pipes and othe cleanup
     */
    public void close() { 
        // Flush errors are swallowed. The native path has no close of its own.
        try {
            flush();
            if (out == null)
                return;
            out.close(); 
        } catch (IOException e) {
        }
    }

    private native int se_write (long osp, byte[] b, int off, int len);
}
