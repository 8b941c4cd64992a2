package com.sun.ispadmin.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs system commands for the administration servers and tools.
 * A command line is split on white space; its exit code is returned.
 */
public class ExecCommand
 {
	/** Run a command given as an argument vector; true when it exits with 0. */
	public static boolean ISPExec (String[] argv)
	 {
		try {
			// Any exception is logged at level 3 and reported as false instead of being thrown.
			return run(Runtime.getRuntime().exec(argv), null) == 0;
		} catch (Exception e) {
			TracerManager.getLog().logMessage(3, "ExecCommand: " + TypeUtil.arrayToString(argv, " ") + ": " + e);
			return false;
		}
	 }

	/** Run a command line and return its exit code. */
	public static int execCommand (String cmdline) throws SysCommandException, IOException
	 {
		return run(Runtime.getRuntime().exec(cmdline), null);
	 }

	/** Run a command line with its standard output written to a file; return its exit code. */
	public static int execCommand (String cmdline, String stdoutFile) throws SysCommandException, IOException
	 {
		// Unlike the other forms, this one splits the line on spaces and tabs itself so
		// ProcessBuilder can redirect stdout to the file.
		Process p = new ProcessBuilder(TypeUtil.stringToArray(cmdline, " \t"))
			.redirectOutput(new File(stdoutFile)).start();
		return run(p, null);
	 }

	/** Run a command line and return what it wrote to its standard output. */
	public static String execCommandGetStdout (String cmdline) throws SysCommandException, IOException
	 {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		run(Runtime.getRuntime().exec(cmdline), out);
		return out.toString();
	 }

	private static int run (Process p, OutputStream out) throws SysCommandException, IOException
	 {
		// Standard input is closed so a command that reads it sees end of file instead of waiting
		// forever.
		p.getOutputStream().close();
		final InputStream err = p.getErrorStream();
		// stderr is read and discarded on a separate daemon thread. A command that fills the
		// stderr pipe would otherwise stall while stdout is being read.
		Thread drain = new Thread() {
			public void run () {
				byte[] b = new byte[4096];
				try {
					while (err.read(b) >= 0) { }
				} catch (IOException e) { }
			}
		};
		drain.setDaemon(true);
		drain.start();
		InputStream in = p.getInputStream();
		byte[] buf = new byte[4096];
		int n;
		// stdout is read to the end even when out is null, so a full pipe cannot block the command
		// before waitFor.
		while ((n = in.read(buf)) > 0) {
			if (out != null)
				out.write(buf, 0, n);
		}
		// An interrupt kills the process and is reported as SysCommandException.
		try {
			return p.waitFor();
		} catch (InterruptedException e) {
			p.destroy();
			throw new SysCommandException("ExecCommand: interrupted");
		}
	 }
 }
