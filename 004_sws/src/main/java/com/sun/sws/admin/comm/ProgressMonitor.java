package com.sun.sws.admin.comm;

import java.applet.Applet;

/**
 * Class used to display status information, and a rotating symbol "server
 * busy" symbol in the browser for applets that use client side code to
 * contact a server.
 */

public class ProgressMonitor implements Runnable {
    private Applet applet;
    private String status;
    private Thread thread;

    private static int longsleep = 1000 * 900; // 15 minutes
    private static int shortsleep = 1000;
    private static int busysleep = 200;

    /**
     * sleep equal to longsleep marks the idle state. clear relies on this to skip interrupting the
     * thread.
     */
    private int sleep = longsleep;
    /**
     * Only ever 0 or 1, used to index the two-element rotates arrays.
     */
    private int rotator = 1;

    private static String[] slashes = new String[]{" /"," \\"};
    private static String[] empty = new String[]{"",""};
    private String[] rotates;
    /**
     * ProgressMonitor constructor.
     */
    public ProgressMonitor(Applet applet) {
	this.applet = applet;
        clear();
    }
    /**
     * Clear all state information.
     */
    public void clear() {
        status = "";
        rotates = empty;
        // Already idle, so there is no faster sleep to cancel. Only the status line is blanked.
        if (sleep == longsleep) {
            // thread either not started or already cleared
            Thread.currentThread().yield();  // allow current status to show
            Thread.currentThread().yield();  // allow current status to show
            applet.showStatus("");
            return;
        }
        sleep = longsleep;
        if (thread != null && thread.isAlive()) {
            // interrupt the thread
            thread.interrupt();
        }
        Thread.currentThread().yield();  // allow thread to wakeup and cleanup
        Thread.currentThread().yield();  // allow current status to show
        applet.showStatus("");
    }
    /**
     * Set the current status string to "str".
     */
    public void setStatus(String str) {
	setStatus(str, false);
    }
    /**
     * Set the current status string to "str".
     */
    public void setStatus(String str, boolean busy) {
        status = str;
        if (busy) {
            rotates = slashes;
            sleep = busysleep;
        } else {
            rotates = empty;
            sleep = shortsleep;
        }
        if (thread != null && thread.isAlive()) {
            // interrupt the thread, to cause it to re-read the sleep values
            thread.interrupt();
        }
    }
    /**
     * Rotate the I'm busy symbol.
     */
    public void rotate() {
        // XOR flips between 0 and 1, so rotates[rotator] never goes out of bounds.
        rotator ^= 1;
        if (thread != null && thread.isAlive()) {
            // interrupt the thread, to cause it to re-read the sleep values
            thread.interrupt();
        }
    }
    /**
     * Stop the background update thread.
     */
    public synchronized void stop() {
        if (thread != null) {
            thread.yield();
            thread.stop();
            try {
                thread.join();
            } catch (InterruptedException e) {}
            thread = null;
        }
        applet.showStatus("");
    }
    /**
     * Start the background update thread, displaying the "str" status.
     * Also, the current "busy" symbol is shown.
     */
    public void start(String str) {
        setStatus(str);
        start();
    }
    /**
     * Start the background update thread, displaying the current status.
     * Also, the current "busy" symbol is shown.
     */
    public synchronized void start() {
        // if a thread is alive and sleeping, then interrupt it
        // so that it can read the new sleep values
        if (thread != null && thread.isAlive() ) {
            // A live thread is reused and only woken, so at most one updater thread runs.
            thread.interrupt();
            return;
        }
        thread = new Thread(this);
        thread.start();
    }
    /**
     * The method run on the background thread, updating the status / busy
     * message.
     */
    public void run() {
        // Set once, so the check below measures time since this thread started, against longsleep
        // (900,000 ms, 15 minutes).
        long interrupt = System.currentTimeMillis();
        // The loop ends once the thread field no longer refers to this thread.
        while(thread == Thread.currentThread()) {
            // Interrupts are swallowed on purpose: they only cut the sleep short so a new sleep
            // value or symbol shows at once.
            try { Thread.sleep(sleep); } catch (InterruptedException e) {}
            if (System.currentTimeMillis() - interrupt < longsleep) {
                // within 15 minutes of the thread's start
                applet.showStatus(
		    new StringBuffer(String.valueOf(status)).append(rotates[rotator]).toString()
                );
            } else if (!status.equals("")) {
                // after 15 minutes, don't show anything if the status
                // is an empty string.
                applet.showStatus(
		    new StringBuffer(String.valueOf(status)).append(rotates[rotator]).toString()
		);
            }
        }
    }
}
