/*
 * A central point through which admin UI code sends requests to the admin server and shows message
 * and yes/no dialogs. dispatch lazily creates an AdminLogin and an AdminServer on first use, posts
 * the command, drives the optional ProgressMonitor, and reports HTTP and data errors in an error
 * dialog. Dialogs are cached in the dialogs table under the keys "message", "yesno" and
 * "checkonleave" and reused. dialogDismissed drops a dialog from the cache so the next request
 * builds a fresh one, and cleanup disposes all dialogs and drops the login and server. The restart
 * and getIt helpers wrap dispatch and show any nonzero reply status as an error.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.http.AdminServer;
import com.sun.sws.admin.http.HttpException;
import com.sun.sws.admin.http.UserException;
import com.sun.sws.util.Debug;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.sws.util.gui.MultiLineMessageDialog;
import com.sun.sws.util.gui.MultiLineYesNoDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class Dispatcher implements DialogClient
{
    /* i18n/l10n support */
    private SwsLocale swsLocale;
    private MessageCatalog msgCatalog;

    private UiProperties uiProperties;

    private ResourceBundle uiResource;

    private Frame frame;
    private Component component;
    /**
     * Cached dialogs keyed by role; entries are removed by dialogDismissed and cleanup.
     */
    private Hashtable dialogs = new Hashtable();
    private AdminLogin login;
    private AdminServer adminServer;
    /**
     * May be null; every monitor call below checks for that first.
     */
    private ProgressMonitor monitor;


    public Dispatcher(Component c, SwsLocale swsLocale)
    {
	this(c, swsLocale, null);
    }

    public Dispatcher(Component c, SwsLocale swsLocale, ProgressMonitor m)
    {
	frame = Util.getFrame(c);
	this.component = c;
	monitor = m;

	this.swsLocale = swsLocale;
	msgCatalog = this.swsLocale.getMessageCatalog();

	uiProperties = this.swsLocale.getUiProperties();
	uiResource = uiProperties.getUiResource();
    }

    public void suspendMonitor()
    {
	if (monitor != null)
	    monitor.clear();
    }

    public void resumeMonitor(String status)
    {
	resumeMonitor(status, false);
    }

    public void resumeMonitor(String status, boolean steady)
    {
	if (monitor != null)
	    monitor.setStatus(status, steady);
    }

    public AdmProtocolData dispatch(String command,
				    String siteId,
				    AdmProtocolData data)
    {
	return dispatch(command, siteId, data, false);
    }

    /**
     * Returns the server reply, or null when the request throws; when checkModTime is set and the
     * server reports status 5, the user is asked whether to overwrite.
     */
    public AdmProtocolData dispatch(String command,
				    String siteId,
				    AdmProtocolData data,
				    boolean checkModTime)
    {
	resumeMonitor(uiProperties.PROGSENDING);

	Debug.dumpHash(data.getHeader(), "send Header");
	Debug.dumpHash(data.getData(), "send Data");

	AdmProtocolData result = null;

	// The login and server are created on the first call, and again after cleanup has dropped
	// them.
	if (login == null)
	{
	    login = new AdminLogin(null, frame, SwsContext.getFontProperty("labelFont"), swsLocale);
	    adminServer = new AdminServer(login, monitor);
	}

	if (adminServer == null)
	    adminServer = new AdminServer(login, monitor);

	try
	{
	    result = adminServer.request("POST", command, siteId, data);

	    Debug.dumpHash(result.getHeader(), "Header");
	    Debug.dumpHash(result.getData(), "Data");

	    // status 5: the item was modified on the server since it was read
	    if (checkModTime && result.getStatusCode() == 5
		&& getYesNoDialog(msgCatalog.getMessage(
		 "File has been modified by someone else.\nUpdate anyway ?"
		 )).getAnswer())
	    {
		// The request header is replaced with a fresh table holding the same entries before
		// setForceUpdate, and the request is resent with the same checkModTime; the inner call
		// does its own suspendMonitor, and another status 5 asks the user again.
		Hashtable newheader = new Hashtable();
		Util.mergeHashtables(newheader, data.getHeader());
		data.setHeader(newheader);
		data.setForceUpdate();
		return dispatch(command, siteId, data, checkModTime);
	    }

	}
	catch(HttpException e)
	{
	    // HTTP and data errors are shown to the user, while a UserException below is only logged;
	    // in every case result keeps whatever had been assigned before the throw.
	    showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
	}
	catch(UserException through)
	{
	    Debug.println("dispatch():UserExcetpion:"+through.getMessage());
	}
	catch(InvalidDataException e)
	{
	    showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
	}

	// Clears the progress display that resumeMonitor started at the top of this call.
	suspendMonitor();

	return result;
    }

    public void showSaveRevertDialog(String label)
    {
	// The dialog text is built from label only when the dialog is created, so later calls reuse
	// the first label until the dialog is dismissed.
	MultiLineMessageDialog dialog =
		     (MultiLineMessageDialog) dialogs.get("checkonleave");
	if (dialog == null)
	{
	    dialog =
		new MultiLineMessageDialog(
		    frame,
		    this,
		    uiResource.getString("frame.unsaved changes"),
		    msgCatalog.getFormattedMessage(
			"You have unsaved changes.\n" +
			"Choose {0} or {1} in {2} menu to continue.",
			uiProperties.SAVE,
			uiProperties.REVERT,
			label),
		 uiProperties.OK,
		 null,
		 true);

	    dialogs.put("checkonleave", dialog);
	}

	if (!dialog.isVisible())
	    dialog.setVisible(true);
    }

    /**
     * Show a yes-no dialog with a message.  Return the result.
     *
     * @param message The message in the dialog.
     */
    public boolean showYesNoDialog(String message)
    {
	return showYesNoDialog(message, null, null);
    }

    /**
     * Show a yes-no dialog with a specified message, yes label, no label
     * then return a user answer.
     *
     * @param message   The message in the dialog.
     * @param yesStr    Yes label to be placed on button.
     * @param noStr     No label to be placed on button.
     */
    public boolean showYesNoDialog(String message, String yesStr, String noStr)
    {
	return getYesNoDialog(message, yesStr, noStr).getAnswer();
    }

    public MultiLineYesNoDialog getYesNoDialog(String message)
    {
	return getYesNoDialog(message, null, null);
    }

    /**
     * The single cached "yesno" dialog is reused with its message updated; custom button labels
     * apply only when both yesStr and noStr are given, otherwise UPYES and UPNO are used.
     */
    public MultiLineYesNoDialog getYesNoDialog(String message, String yesStr, String noStr)
    {
	MultiLineYesNoDialog dialog =
		 (MultiLineYesNoDialog) dialogs.get("yesno");
	if (dialog == null)
	{
	    if (yesStr != null && noStr != null)
		dialog =
		    new MultiLineYesNoDialog(
		       frame,
		       this,
		       uiProperties.QUESTION,
		       message,
		       yesStr,
		       noStr,
		       null,
		       true);
	    else
		dialog =
		    new MultiLineYesNoDialog(
		       frame,
		       this,
		       uiProperties.QUESTION,
		       message,
		       uiProperties.UPYES,
		       uiProperties.UPNO,
		       null,
		       true);

	    dialogs.put("yesno", dialog);
	}
	else
	{
	    dialog.setMessage(message);
	    if (yesStr != null && noStr != null)
	    {
		dialog.setYesLabel(yesStr);
		dialog.setNoLabel(noStr);
	    }
	    else
	    {
		dialog.setYesLabel(uiProperties.UPYES);
		dialog.setNoLabel(uiProperties.UPNO);
	    }
	}

	if (!dialog.isVisible())
	    dialog.setVisible(true);

	// The dialog is returned so that the caller can read getAnswer, as dispatch and
	// showYesNoDialog do.
	return dialog;
    }

    public void showMessage(String title,
			    String message)
    {
	MultiLineMessageDialog dialog =
		     (MultiLineMessageDialog) dialogs.get("message");
	if (dialog == null)
	{
	    dialog =
		new MultiLineMessageDialog(
		    frame, this,
		    title,
		    message,
		    uiProperties.OK,
		    null,
		    true);

	    dialogs.put("message", dialog);
	}
	else
	{
	    // On reuse, both the message and the title are updated to this call's values.
	    dialog.setMessage(message);
	    dialog.setTitle(title);
	}

	if (!dialog.isVisible())
	    dialog.setVisible(true);
    }

    /* interface DialogClient */
    public void dialogDismissed(java.awt.Dialog d)
    {
      // Removes every cache entry that holds this exact dialog instance, so the matching get
      // method builds a new one next time.
      synchronized (dialogs){
	Enumeration e = dialogs.keys();

	while (e.hasMoreElements())
	{
	    String key = (String) e.nextElement();
	    Dialog dialog = (Dialog) dialogs.get(key);

	    if (dialog == d)
	    {
		dialogs.remove(key);
	    }
	}
      }
    }

    public void dialogCancelled(java.awt.Dialog d)
    {
	dialogDismissed(d);
    }

    /**
     * Disposes each cached dialog and clears the login and server, so the next dispatch starts a
     * new login.
     */
    public void cleanup()
    {
	if (dialogs != null)
	{
	    Enumeration values = dialogs.elements();
	    while (values.hasMoreElements())
	    {
		Dialog dialog = (Dialog)values.nextElement();
		dialog.dispose();
	    }

	    dialogs.clear();
	}

	if (login != null)
	{
	    login.cleanup();
	    login = null;
	}

	adminServer = null;
    }

    public boolean restartSite(String sid, String did)
    {
	AdmProtocolData req = new AdmProtocolData("RestartSite", sid, did);
	// A null command is passed, and true is returned only when a reply came back with status 0;
	// otherwise the status message is shown as an error.
	AdmProtocolData recv = dispatch((String)null, sid, req);

	if (recv != null && recv.getStatusCode() != 0)
	{
	    showMessage(uiProperties.ERRORMESSAGE,
			recv.getStatusMessage());

	    recv = null;
	}

	if (recv != null)
	{
	    showMessage(uiProperties.MESSAGE,
			msgCatalog.getMessage("The web site has restarted."));
	}

	return (recv == null) ? false : true;
    }

    public boolean restartAdminServer(String sid)
    {
	// Same pattern as restartSite, with an empty second identifier.
	AdmProtocolData req = new AdmProtocolData("RestartAdmin", sid, "");
	AdmProtocolData recv = dispatch((String)null, sid, req);

	if (recv != null && recv.getStatusCode() != 0)
	{
	    showMessage(uiProperties.ERRORMESSAGE,
			recv.getStatusMessage());

	    recv = null;
	}

	if (recv != null)
	{
	    showMessage(uiProperties.MESSAGE,
		msgCatalog.getMessage(
		    "Restart Administration Server request sent !!\n" +
		    "You may need to reload the applet."));
	}

	return (recv == null) ? false : true;
    }

    public AdmProtocolData getIt(String command, String sid, String did)
    {
	AdmProtocolData req = new AdmProtocolData(command, sid, did);

	String serverSite = sid;
	// The target is the combined server/site string only when both ids are present; otherwise sid
	// alone is sent.
	if (sid != null && did != null)
	    serverSite = SwsAdminApplet.makeServerSiteString(sid, did);

	AdmProtocolData recv = dispatch((String)null, serverSite, req);

	if (recv != null && recv.getStatusCode() != 0)
	{
	    showMessage(uiProperties.ERRORMESSAGE,
			recv.getStatusMessage());

	    recv = null;
	}

	// Null means the request failed or returned a nonzero status, which has already been shown to
	// the user.
	return recv;
    }
}
