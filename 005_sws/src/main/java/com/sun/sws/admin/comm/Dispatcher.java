/*
 * Sends admin protocol requests to the admin server by POST and hands back the response, reporting
 * failures and questions through dialogs on the component's frame. dispatch drives the optional
 * progress monitor around each request and reuses one AdminLogin across calls. On status 5 it can
 * ask whether to overwrite, then resend with a forced update. The message, yes/no and
 * unsaved-changes dialogs are cached by key in dialogs and dropped again when dismissed or
 * cancelled. restartSite and restartAdminServer wrap dispatch and turn its result into a success
 * flag.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.http.AdminServer;
import com.sun.sws.admin.http.HttpException;
import com.sun.sws.admin.http.UserException;
import com.sun.sws.util.Debug;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gui.MultiLineMessageDialog;
import com.sun.sws.util.gui.MultiLineYesNoDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;

/** 
 * convenience class to dispatch messages to admin http server, and
 * collect responses
 */
public class Dispatcher implements DialogClient {

	private MessageCatalog msgCatalog = UiProperties.msgCatalog;

	private Frame		frame;
	private Component	component;
	/**
	 * Maps the keys "message", "yesno" and "checkonleave" to the dialog currently used for that
	 * purpose.
	 */
	private Hashtable	dialogs	= new Hashtable();
	private AdminLogin	login;
	/**
	 * May be null; every monitor call is guarded, so a dispatcher without a monitor still works.
	 */
	private ProgressMonitor	monitor;

	public Dispatcher(Component component) {
		this(component, null);
	}

	public Dispatcher(Component component, ProgressMonitor monitor) {
		this.frame	= com.sun.sws.util.Util.getFrame(component);
		this.component	= component;
		this.monitor	= monitor;
	}

	public void suspendMonitor() {
		if (monitor != null)
			monitor.clear();
	}

	public void resumeMonitor(String newStatus) {
		resumeMonitor(newStatus, false);
	}

	public void resumeMonitor(String newStatus, boolean forceRepaint) {
		if (monitor != null)
			monitor.setStatus(newStatus, forceRepaint);
	}

	public AdmProtocolData dispatch(String method,
				String uri,
				AdmProtocolData data) {
		return dispatch(method, uri, data, false);
	}


	public AdmProtocolData dispatch(String method, 
					String uri, 
					AdmProtocolData data,
					boolean checkModified) {
		resumeMonitor(SwsAdminApplet.PROGSENDING);
		Debug.dumpHash(data.getHeader(), "send Header");
		Debug.dumpHash(data.getData(),   "send Data");

		AdmProtocolData result = null;

		// Created on the first dispatch and kept, so later requests share the same login object
		// until cleanup drops it.
		if (login == null)
			login = new AdminLogin(null, frame, 
					SwsContext.getFontProperty("labelFont"));

		AdminServer server = new AdminServer(SwsAdminApplet.adminURL,
						     login, monitor);
		// result stays null when the request throws: HttpException and InvalidDataException are
		// shown to the user, and UserException is only logged.
		try {
			result = server.request("POST", method, uri, data);

			Debug.dumpHash(result.getHeader(), "Header");
			Debug.dumpHash(result.getData(),   "Data");

			/* status 5: file was modified by someone else */
			if (checkModified && 
			    (result.getStatusCode() == 5)) {

				MultiLineYesNoDialog d	=
					getYesNoDialog(msgCatalog.getMessage(
					"File has been modified by someone else.\n" +
					"Update anyway ?"));

				// Yes resends the same request with a copied header and the force-update flag set,
				// and the nested call clears the monitor itself. No falls through, so the status-5
				// result is returned to the caller.
				if (d.getAnswer()) {
					Hashtable temp = new Hashtable();
					Util.mergeHashtables(temp, data.getHeader());

					data.setHeader(temp);
					data.setForceUpdate();
					return dispatch(method, uri, data, checkModified);
				}
			}

		} catch (HttpException e) {
			showMessage(UiProperties.ERRORMESSAGE, e.getMessage());

		} catch (UserException e) {
			Debug.println("dispatch():UserExcetpion:" + e.getMessage());

		} catch (InvalidDataException e) {
			showMessage(UiProperties.ERRORMESSAGE, e.getMessage());
		}
		// Runs after every non-resent request, success or failure, so the monitor status does not
		// linger.
		suspendMonitor();
		return result;
	}

	public void showSaveRevertDialog(String menu) {
        	MultiLineMessageDialog p =
            		(MultiLineMessageDialog) dialogs.get("checkonleave");
		if (p == null)
		{
        		p = new MultiLineMessageDialog(frame, this,
          		UiProperties.uiResource.getString("frame.unsaved changes"),
          		msgCatalog.getFormattedMessage(
			     "You have unsaved changes.\n" +
			     "Choose {0} or {1} in {2} menu to continue.",
			     UiProperties.SAVE,
			     UiProperties.REVERT,
			     menu), UiProperties.OK, null, 
			     true);

			dialogs.put("checkonleave", p);
		}
		if (!p.isVisible())
			p.setVisible(true);
	}


	public MultiLineYesNoDialog getYesNoDialog(String message) {
        	MultiLineYesNoDialog p =
            		(MultiLineYesNoDialog) dialogs.get("yesno");
		if (p == null) {
			p = new MultiLineYesNoDialog(frame, this,
				UiProperties.QUESTION,
				message, UiProperties.UPYES,
				UiProperties.UPNO, 
				null,
				true);
				dialogs.put("yesno", p);
		} else {
			p.setMessage(message);
		}
		if (!p.isVisible())
			p.setVisible(true);
		return p;
	}

	public void showMessage(String title, String message) {
        	MultiLineMessageDialog p =
			(MultiLineMessageDialog) dialogs.get("message");
		if (p == null) {
			p = new MultiLineMessageDialog(frame, this,
					title, message, UiProperties.OK,
					null, true);
				dialogs.put("message", p);
		} else {
			p.setMessage(message);
			p.setTitle(title);
		}
		if (!p.isVisible())
			p.setVisible(true);
	}

	/* DialogClient -------------------------------------------------- */

	public void dialogDismissed(Dialog d) {
		// Removes whichever key maps to the closed dialog, so the next request for that purpose
		// builds a fresh one.
		synchronized (dialogs) {
			for (Enumeration keys = dialogs.keys();
				keys.hasMoreElements(); ) {
	
				String s = (String) keys.nextElement();
				if (((Dialog) dialogs.get(s)) == d)
					dialogs.remove(s);
			}
		}
	}

	public void dialogCancelled(Dialog d) {
		dialogDismissed(d);
	}

	/**
	 * Empties the dialog cache without closing the dialogs and drops the login, so the next
	 * dispatch creates a new login.
	 */
	public void cleanup() {
		if (dialogs != null)
			dialogs.clear();

		if (login != null) {
			login.cleanup();
			login = null;
		}
	}

	/**
	 * Sends a RestartSite request, passing the host as the URI and handing host and content to the
	 * request data. It returns true only when a response came back with status 0. A non-zero
	 * status shows its message and returns false, and a failed request returns false after
	 * dispatch has already reported it.
	 */
	public boolean restartSite(String host, String content) {

		AdmProtocolData data = dispatch(null, host,
			new AdmProtocolData("RestartSite",
			host, content));

		if (data != null && data.getStatusCode() != 0) {
			showMessage(UiProperties.ERRORMESSAGE, data.getStatusMessage());
			data = null;
		} else {
			if (data != null)
				Util.showStatus(component, "Restart site request sent !");
		}
		return (data == null) ? false : true;
	}

	/**
	 * Works like restartSite, but uses the RestartAdmin command and an empty content string.
	 */
	public boolean restartAdminServer(String host) {

		AdmProtocolData data = dispatch(null, host,
			new AdmProtocolData("RestartAdmin",
			host, ""));

		if (data != null && data.getStatusCode() != 0) {
			showMessage(UiProperties.ERRORMESSAGE, data.getStatusMessage());
			data = null;
		} else {
			if (data != null)
				Util.showStatus(component, "Restart Admin Server request sent !");
		}
		return (data == null) ? false : true;
	}
}
