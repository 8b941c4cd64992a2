package com.sun.sws.se;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/*
 * Rotating log output stream.
 *
 * The file may reach the limit specified by the user. In that case a new 
 * file has to be opened.
 *
 * This class may be called from multiple threads simultaneously. 
 * Since there is a data race on the count variable for the buffer we need 
 * to synchronize that.  So we will be synchronizing the write routines, 
 * and also the flush and openNextLogFile methods.
 */

public class ServletLogOutputStream extends OutputStream {

    protected byte buf[] = new byte[BUF_SIZE];
    protected int count;
    protected long written;
    long size;
    int  max;
    String prefix;
    int logCount;
    private int cycleTime;
    private int cycleNow;
    private BufferedOutputStream out;
    private EngineLog errlog;

    static final int MAXFILES = 10;
    static final int BUF_SIZE = 8192;

/*
 * @param errlog     error log descriptor 
 * @param prefix     name with relative + absolute path prefix
 * @param numOfFiles maximum number of files to be maintained 
 * @param size       size of log file can grow to
 * @param cycleTime  cycle time in seconds
 * @param logCount   number of the last log file used
 *
 * Algorithm : calc if file got big last time around
 *           : if so, use the next in the sequence, and set the log count
 *           : to reflect this
 *           : else use the same file (logCount) but set the initial offset
 *           : to the size of the file and continue appending to this file
 * 
 */

    ServletLogOutputStream(EngineLog errlog, String prefix, int numOfFiles, 
                    long size, int cycleTime, int logCount) throws IOException {
        File logFile = null;
        String logFileName = null;
        long offset = 0;

        this.size = size;
        if (numOfFiles > 0)
            max = numOfFiles > MAXFILES ? MAXFILES : numOfFiles;
        else
            max = -1;
        this.prefix = prefix; 
        this.errlog = errlog;
        this.cycleTime = cycleTime; 
        this.logCount = logCount;

        if (this.logCount == 0)
           /* Last count was zero Start over */
           this.logCount++;

        logFile = new File(prefix + "." + String.valueOf(this.logCount));
        if (logCount == 0)
            offset = (long) 0;
        else if ((size != 0L) && logFile.length() >= size) {
            /* this file exists and is too large.  start a new file */
            if (numOfFiles > 0)
                this.logCount = (this.logCount % numOfFiles) + 1;
             else
                this.logCount++;
            logFile = new File(prefix + "." + Integer.toString(this.logCount));
            offset = (long) 0;
        } else 
            offset = logFile.length();
        
        logFileName = logFile.getName();
        if (!setSymlinkToLatest(logFileName)) 
            errlog.log(17, logFileName);

        /* at this point, we have picked the right file with the right offset */
        written = offset;
        if (offset != 0) {
            /* this will write after the offset (i.e, at the end of file) */
            RandomAccessFile raf = new RandomAccessFile(logFile, "rw");
            raf.seek(offset);        
            out = new BufferedOutputStream(new FileOutputStream(raf.getFD()));
        }
        else
            out = new BufferedOutputStream(new FileOutputStream(logFile));
        debug("out of servlet log constructor " + logFile);
    }

    boolean setSymlinkToLatest(String logFileName) {
        debug("filename: " + logFileName + " prefix: " + prefix);
        if (setSymlink1(logFileName, prefix) != 0)
           return(false);
        return(true);
    }

    native int setSymlink1(String logFileName, String prefix);
    native void sleep1(int n);
    native String clf_date1();

    public synchronized void write(int b) throws IOException {
        written++;
        if (buf.length > 0) {
            if (count == buf.length) {
                flush();
            }
            buf[count++] = (byte)b;
        } else 
            out.write(b);
    }

    public void write(byte b[]) throws IOException {
        write(b, 0, b.length);
    }

    public synchronized void write(byte b[], int off, int len) 
                                                    throws IOException {
        int remaining;
        if ((size != 0L) && (written + len) >= size) {
            flush();
            openNextLogFile();
        }
        remaining = buf.length - count;
        //ASSUMES buf.length > 0
        if (len <= remaining) {
            System.arraycopy(b, off, buf, count, len);
            count += len;
            written += len;
        } else {
            System.arraycopy(b, off, buf, count, remaining);
            count += remaining;
            written += remaining;
            flush();
            write(b, off + remaining, len - remaining);
        }
    }

    /* this is for print to the log file; the bytes count towards rotation */
    public synchronized void write(String s) throws IOException {
        byte[] b = s.getBytes();
        write(b, 0, b.length);
    }

    public synchronized void flush() throws IOException {
        out.write(buf, 0, count);
        out.flush();
        count = 0;
    }

    public synchronized void close() throws IOException {
        flush();
        out.close();
    }

    /*
     * Can be called from flush or write and needs to be synchronized.
	 *
	 * Algorithm:
     * if max number of files not yet reached, increment the log file
     * number and create the next log file,
     * else start over with the first file.
     * 
     */

    synchronized void openNextLogFile() throws IOException {
        String logFileNameTmp;
        File file;
        written = 0;
	
        /* log file already open.  close it. next file might not exist 
         * when this log file is closed, then reused, the in memory 
         * file size should have been reset to 0
	 *
	 */
	try {
	    if (max > 0) {
		if (logCount >= max)
		    logCount = 1;
		else 
		    logCount++;
	    } else {
		logCount++;
	    } 
	    debug("next logCount: " + logCount);
	    logFileNameTmp = prefix + "." + Integer.toString(logCount);
	    out.close();
	    file = new File(logFileNameTmp);
	    out = new BufferedOutputStream(new FileOutputStream(file));
	    logFileNameTmp = file.getName();
	    setSymlinkToLatest(logFileNameTmp);
	}
	catch (IOException e) {
	    errlog.log(17, prefix);
	    throw e;
	}
    }
	    
    synchronized void shutdownLog() {
        try {
	    flush();
	    out.close();
	} catch ( IOException e) {
	}
    }

    void debug(String msg) {
    }

    /* Called once a minute; flushes the buffer and rotates the log
     * once cycleTime seconds have passed.
     */
    void flushLog() {
        debug("in flushLog " + cycleNow + " " + cycleTime);
        cycleNow+=60;
        try { 
            if (count > 0) {    /* some client might have written in buf */
                flush();
                if (cycleNow >= cycleTime) {
                    openNextLogFile();
                    /* reset the cyclenow for the next sleep */
                    cycleNow = 0;
                }
			}
        } catch (IOException e) {
			debug("prefix" + prefix + logCount);
            errlog.log(5, prefix);
        }
    }

}
