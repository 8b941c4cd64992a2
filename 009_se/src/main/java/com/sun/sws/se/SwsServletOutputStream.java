package com.sun.sws.se;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;

/**
 * Buffers response bytes and sends them to a chained Java stream or through the native handle osp;
 * count is the number of bytes waiting in buf, and written is every byte accepted since the last
 * reset.
 */
public class SwsServletOutputStream extends ServletOutputStream implements Cloneable {
    
    /**
     * Protected instance variable open server output stream.
     */
    protected long osp;
    
    /**
     * Protected instance variable buffer used with SWS.
     */
    protected byte buf[];
    
    /**
     * Protected instance variable byte count count.
     */
    protected int count;
    
    /**
     * Protected instance variable byte count written.
     */
    protected int written;
    
    
    protected SwsServletResponse res;
    
    protected OutputStream out;
    
    static final int BUF_LEN = 4096;
    
    private static final String null_native_osp_message = "Underlying native output stream is null";
    
    /**
     * Creates a SwsServletOutputStream
     */
    public SwsServletOutputStream (int size) {
        buf = new byte[size];
    }
    
    /**
     * Create a SwsServletOutputStream with default buffer length.
     */
    public SwsServletOutputStream () {
        this (BUF_LEN);
    }
    
    /**
     * Binds the stream to a new response and drops any unsent bytes; the buffer itself is reused.
     */
    public void reset (SwsServletResponse res) {
        this.res = res;
        written = 0;
        count = 0;
        out = null;
        osp = 0;
    }
    
    public synchronized Object clone () {
        try {
            SwsServletOutputStream cloned = (SwsServletOutputStream)super.clone();
            cloned.buf = new byte[buf.length];
            cloned.count = this.count;
            cloned.reset (res);
            // reset cleared osp, so the native handle is copied back after it; the clone shares
            // res and this handle.
            cloned.osp = this.osp;
            return cloned;
        }
        catch (CloneNotSupportedException ex) {
            throw new InternalError (ex.getLocalizedMessage());
        }
    }
    
    /**
     * Sets a new output stream in a chain as the underlying
     * output stream.
     * Note: This is called by SwsServletResponse, not by the servlet.
     */
    void setChainOutputStream (OutputStream out) {
        this.out = out;
    }
    
    /**
     * The size of the data written into the SwsServletOutputStream.
     */
    public int size () {
        return written;
    }
    
    /**
     * Write a byte into the SwsServletOutputStream.
     */
    public void write (int b) throws IOException {
        // Flushes only when the buffer is full, so up to buf.length bytes can wait unsent.
        if (count == buf.length)
            new_flush (false);
        buf [count++] = (byte)b;
        written++;
    }
    
    /**
     * Write a subarray of bytes into the SwsServletOutputStream.
     */
    public void write (byte b[], int off, int len) throws IOException {
        int space = buf.length - count;
        /*
         * If there is enough space, copy data directly
         * into SwsServletOutputStream.
         */
        if (len <= space) {
            System.arraycopy (b, off, buf, count, len);
            count += len;
            written += len;
        }
        else {
            /*
             * If there is not enough space, first copy data into
             * SwsServletOutputStream to fill it up, then flush it,
             * to avoid ugly read/copy/read/copy.
             */
            System.arraycopy (b, off, buf, count, space);
            count += space;
            written += space;
            new_flush (false);
            // Fills the buffer, sends it, then recurses on the rest. E.g. with 4096 bytes, 4000 of
            // them used, and 10000 written: 96 complete the first buffer, two more full buffers go
            // out, and 1712 stay buffered.
            write (b, off + space, len - space);
        }
    }
    
    /**
     * Flush the SwsServletOutputStream.
     */
    public void flush () throws IOException {
        // With nothing buffered this sends nothing, not even headers, and the native flush is
        // skipped.
        new_flush (true);
    }
    
    /**
     * Flush the SwsServletOutputStream.
     */
    public void new_flush (boolean total) throws IOException {
        /**
         * There's nothing to flush.
         */
        if (count == 0)
            return;
        
        /**
         * If no chained output stream, write output via SWS API.
         * Otherwise write to the chained Java output stream.
         */
        if (out == null) {
            /**
             * Write headers to output stream, if not so yet.
             */
            res.writeHeaders ();
            
            // On the native path, headers always go out before the body bytes.
            if (osp != 0) {
                se_write (osp, buf, 0, count);
                // Only a full flush asks the native side to push data out; flushes on a full
                // buffer and close only hand bytes over.
                if (total)
                    se_flush (osp);
            } else {
                throw new IOException (null_native_osp_message);
            }
        } else {
            /**
             * If it has next servlet, start it before writing out.
             */
            if (res.next != null &&
                    res.next.isAlive () == false &&
                    ((ChainHandler)(res.next)).done == false) {
                ((ChainHandler)(res.next)).setReqHeaders (res.headers);
                // The next handler is started at most once, when it is neither running nor done,
                // and gets this response's headers as its request headers first.
                res.next.start ();
            }
            out.write (buf, 0, count);
            // The chained stream is flushed on every send, whatever total says.
            out.flush ();
        }
        
        /**
         * Reset count for next writing.
         */
        count = 0;
    }
    
    /**
     * Print a String into the SwsServletOutputStream.
     */
    public void print (String s) throws IOException {
        int strlen = s.length ();
        int buflen = buf.length;
        
        for (int i = 0; i < strlen; i++) {
            if (count == buflen)
                new_flush (false);
            // Each char keeps only its low 8 bits, e.g. U+20AC is sent as 0xAC, so only ISO-8859-1
            // text passes unchanged.
            buf [count++] = (byte)s.charAt (i);
        }
        written += strlen;
    }
    
    /**
     * Close the stream.
     */
    public void close () {
        try {
            // Errors while sending or closing are swallowed; only the chained stream is closed,
            // and the native handle is left as is.
            new_flush (false);
            if (out == null)
                return;
            out.close ();
        } catch (IOException ex) {
            return;
        }
    }
    
    
    
    private native int
    se_write (
        long osp,
        byte buf[],
        int off,
        int n
    );
    
    private native int
    se_flush (
        long osp
    );
    
}
