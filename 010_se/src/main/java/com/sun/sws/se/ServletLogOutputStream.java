package com.sun.sws.se;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * This class implements the writing of the ServletLog. It is the 
 * buffering to the output stream. It assumes that the user will 
 * synchronize or guarantee synchronization of his stream by doing 
 * a write through ServletLog.write(). It also runs a LogTimer 
 * that periodically flushes the buffer and rotates the log file.
 *
 * @see LogTimer
 */

public class ServletLogOutputStream extends OutputStream {

    static class LogTimer extends Thread {
	private ServletLogOutputStream owner;
	int cycle;
	boolean dead;

	LogTimer(ServletLogOutputStream aowner, int cycle) {
	    owner = aowner;
	    dead = false;
	    this.cycle = cycle * 1000;
	}

	synchronized int setSleep() {
	    final int sleepTime = 60000;
	    owner.sleep1(sleepTime);
	    return sleepTime;
	}

	public void run() {
	    int totalSleepTime = 0;
	    while(true) {
		totalSleepTime += setSleep();
		if (dead) {
		    return;
		}
		try {
		    if(owner.count > 0) {
			owner.flush();
			if(totalSleepTime >= cycle) {
			    owner.openNextLogFile();
			    totalSleepTime = 0;
			}
		    }
		} catch (IOException e) {
		    owner.debug("prefix"+owner.prefix+owner.logCount);
		    owner.errlog.log(5, owner.prefix);
		} 
	    }
	}
    }

    ServletLogOutputStream(EngineLog errlog, String prefix, int max, long size, int cycle, int logCount) throws IOException 
    {
	this.size = size;
	if (max > 0) {
	    this.max = (max > MAXFILES) ? MAXFILES : max;
	} else {
	    this.max = -1;
	}

	debug("this is max log file: "+max);
	
	this.prefix = prefix;
	this.errlog = errlog;
	this.logCount = logCount;
	debug("this is logCount: "+this.logCount);
	if(this.logCount == 0) {this.logCount++;}
	File file = new File(prefix+"."+this.logCount);
	long length;
	if (logCount == 0)
	    length = 0;
	else if ((size == 0) || (file.length() < size))
	    length = file.length();
	else {
	    if (max > 0)
		this.logCount = (this.logCount % max) + 1;
	    else
		this.logCount++;
	    file = new File(prefix+"."+Integer.toString(this.logCount));
	    length = 0;
	}
	String filename = file.getName();
	if (! setSymlinkToLatest(filename))
	    errlog.log(17, filename);
	written = length;
	if (length != 0) {
	    RandomAccessFile raf = new RandomAccessFile(file, "rw");
	    raf.seek(length);
	    this.out = new BufferedOutputStream(new FileOutputStream(raf.getFD()));
	} else {
	    this.out = new BufferedOutputStream(new FileOutputStream(file));
	}
	debug("out of servlet log constructor "+file);
	timer = new LogTimer(this, cycle);
	timer.start();

    }

    protected byte[] buf = new byte[BUF_SIZE];
    protected int count;
    protected long written;
    long size;
    int   max;
    String prefix;
    int logCount; 

    private LogTimer timer;
    private BufferedOutputStream out;
    private EngineLog errlog;
    static final int MAXFILES = 10;
    static final int BUF_SIZE = 8192;

    boolean setSymlinkToLatest(String filename)
    {
	debug("filename: " + filename + " prefix: " + prefix);
        if (setSymlink1(filename, prefix) == 0)
	    return true;
	return false;

    }

    /**
     * Writes the specified byte to this output stream.
     */
    public synchronized void write(int b) throws IOException
    {
	++written;

	if (buf.length > 0) {
	    if (count == buf.length)
		flush();
	    buf[count++] = (byte)b;
	}
	else
	    out.write(b);
    }

    public void write(byte[] b) throws IOException
    {
	write(b, 0, b.length);
    }

    /**
     * Writes <code>len</code> bytes from the specified byte array
     * starting at offset <code>off</code> to this output stream.
     * @param b	the data.
     * @param off the start offset in the data.
     * @param len the number of bytes to write.
     * @exception IOException if an I/O error occurs.
     */
    public synchronized void write(byte[] b, int off, int len) throws IOException
    {
	if (size > 0 && written + len >= size) {	
	   flush();
	   openNextLogFile();
       }
       int extra = buf.length - count; 
       if (len <= extra) { 
	   System.arraycopy(b, off, buf, count, len);
	   count += len;
	   written += len;
       }
       else {
	   System.arraycopy(b, off, buf, count, extra);
	   count += extra;
	   written += extra;
	   flush();
	   write(b, off + extra, len - extra);
       }
    }

    public synchronized void write(String s) throws IOException
    {
	byte b[] = s.getBytes();
	this.write(b, 0, b.length);
    }
	    
    /**
     * Flushes this data output stream. This forces any buffered
     * output bytes to be writtten out to the stream.
     * @exception IOException if an I/O error occurs.
     */
    public synchronized void  flush() throws IOException
    {
	out.write(buf, 0, count);
        out.flush();
	count = 0;
    }

    /**
     * Flushes and closes the log file.
     * @exception IOException if an I/O error occurs.
     */
    public synchronized void close() throws IOException
    {
	flush();
	out.close();
    }

    /**
     * This method is called only by the timer that was started 
     * when the constructor was called, or by the method write.
     */
    synchronized void openNextLogFile() throws IOException
    {
	written = 0;
	try {
	    String filename;
	    if (max > 0) {
		if (logCount >= max) {
		    logCount = 1;
		} else {
		    logCount++;
		}
	    } else
		logCount++;
	    debug("next logCount: "+logCount+"max : "+max);
	    filename = prefix+"."+Integer.toString(logCount);
	    out.close();
	    File file = new File(filename);
	    out = new BufferedOutputStream(new FileOutputStream(file));
	    setSymlinkToLatest(file.getName());
	} catch (IOException ioe) {
	    errlog.log(17, prefix);
	    throw ioe;
	}
    }

    /**
     * Flushes and closes the log file and stops the timer.
     * Called by ServletLog.shutdown().
     */
    synchronized void shutdownLog() 
    {
	try{
	    flush();
	    out.close();
	} catch (IOException e) { }
	timer.dead = true;
	timer = null;
    }
    native void sleep1(int in); 
    native String clf_date1();    
    native int setSymlink1(String s, String prefix);
    void debug(String str) {}  
}
