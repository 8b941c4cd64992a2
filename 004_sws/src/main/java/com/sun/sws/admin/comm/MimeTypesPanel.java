/*
 * Shows a server/site's MIME type mappings and encodings as two property sections, loads them with
 * a get request and saves edits with a set request. init fetches the data with getMethod(0),
 * clears both sections and fills each from the same reply hashtable. doSave merges the changed
 * values of both sections and sends them with the timestamp and filename of the last reply, then
 * calls init again on success. protoData links these steps: doSave asserts it has been loaded.
 * Subclasses supply the method names, help URL and menu bar.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Font;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;

import sunw.admin.avm.base.TitleMenuBar;

public abstract class MimeTypesPanel
    extends SwsPropertySectionsPanel
    implements Page
{
    /********************************************************************
    *   Fields
    ********************************************************************/
    protected Page parent;
    protected MimeTypesSection mimeSection;
    protected EncodingSection encodingSection;

    protected AdmProtocolData protoData;

    protected Dispatcher dispatcher;
    /**
     * commands is not assigned in this class. doSave and doRevert call it, so it must be set
     * before either runs.
     */
    protected Commands commands;

    protected String identity;
    protected String server, site;
    /**
     * GET is not assigned here, so it defaults to 0, the same value getMimeTypes passes directly
     * to getMethod.
     */
    protected int GET;
    protected final int SET = 1;

    // locale specific data
    protected SwsLocale swsLocale;
    protected Collator collator;
    protected MessageCatalog msgCatalog;
    protected UiProperties uiProperties;
    protected ResourceBundle uiResource;
    protected ResourceBundle serverResource;

    // messages
    protected String PAGE_MENULABEL;

	/********************************************************************
	*	Constructor
	********************************************************************/
    /**
    * constructor; swsLocale and the applet are taken from the parent page
    */
    public MimeTypesPanel(Page parent, int hgap, int vgap)
    {
        // parent must be non-null, because the title is read through it before any field is set.
        super(parent.getSwsLocale().getServerProperties().MIMETYPES,
              SwsContext.getFontProperty("titleFont"),
              SwsContext.getColorProperty("titleForeground"),
              SwsContext.getColorProperty("titleBackground"),
              SwsContext.getFontProperty("titleFont"),
              SwsContext.getColorProperty("subtitleForeground"),
              SwsContext.getColorProperty("subtitleBackground"),
              hgap,
              vgap,
              Orientation.FULLEXPAND);

        this.parent = parent;

        // initialize swsLocale first
        swsLocale = parent.getSwsLocale();

        // and then initialize locale specifics
        initLocaleSpecifics();

        // create dispatcher
        SwsAdminApplet applet = parent.getAdminApplet();
        dispatcher = new Dispatcher(applet, swsLocale,
                                    applet.getMonitor());

        // create sub-pages
        Font f = SwsContext.getFontProperty("titleFont");
		// serverResource comes from initLocaleSpecifics, so that call must come before the
		// sections are added.
		addSection(serverResource.getString("label.mime types"),
					mimeSection = new MimeTypesSection(f, swsLocale));
		addSection(serverResource.getString("label.encoding"),
					encodingSection = new EncodingSection(f, swsLocale));
    }

	public void enablePage(boolean how)
	{
        setEnabled(how);
	}

	public boolean init(String server, String site)
	{
        this.server = server;
        this.site = site;

        // set identity
        identity = SwsAdminApplet.makeServerSiteString(server, site);

        // get mime types from server/site
        protoData = getMimeTypes(server, site);

        // A null reply, caused by a dispatch failure or a nonzero status, disables the page and
        // returns false without clearing the sections.
        if (protoData == null) {
            enablePage(false);
            return false;
        }

        // update gui
        dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
        // Both sections receive the same reply hashtable, and they are cleared first so old items
        // do not remain.
        Hashtable tmpHash = protoData.getData();

        // clear old gui data
        clear();

        // for the two sections remove their items and add the new ones
        mimeSection.initValues(tmpHash);
        encodingSection.initValues(tmpHash);

        enablePage(true);
        dispatcher.suspendMonitor();

		return true;
	}

    /**
    * retrieve MimeTypes from server/site
    */
    public AdmProtocolData getMimeTypes(String server, String site)
    {
        AdmProtocolData data = null;

        // create data
        AdmProtocolData pdata = new AdmProtocolData(getMethod(0),
                                                    server, site);

        // identity is rebuilt from the arguments here, so this lookup does not depend on the
        // identity field that init sets.
        String identity = SwsAdminApplet.makeServerSiteString(server, site);
        pdata = dispatcher.dispatch(null, identity, pdata);

        // A nonzero status shows the server's message and returns null. A null dispatch result
        // also gives null.
        if ((pdata != null)&&(pdata.getStatusCode() != 0)) {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                                   pdata.getStatusMessage());
        } else
            data = pdata;

        return data;
    }

    public void clear()
    {
        mimeSection.clear();
        encodingSection.clear();
    }

    public void cleanup()
    {
        mimeSection.cleanup();
        encodingSection.cleanup();
        if (dispatcher != null)
            dispatcher.cleanup();
    }

    public boolean checkOnLeave()
    {
        // A disabled page, for example after a failed load, can always be left. Otherwise pending
        // changes in either section open the save/revert dialog, and false keeps the user on the
        // page.
        if(isEnabled()) {
            if (mimeSection.isChanged() ||
                encodingSection.isChanged()) {
                dispatcher.showSaveRevertDialog(PAGE_MENULABEL);
                return false;
            }
        }

        return true;
    }

    // ---------------------------------------------------------------
    //  factories
    // ---------------------------------------------------------------
    protected abstract String getMethod(int operation);

    // ---------------------------------------------------------------
	//  implements for Page interface
	// ---------------------------------------------------------------
    public abstract void setHelpURL(SwsAdminApplet applet);
    public abstract void setMenuBar(TitleMenuBar menuBar);
    public SwsAdminApplet getAdminApplet()
    {
        // The applet is fetched from the parent on each call, not stored.
        return parent.getAdminApplet();
    }
    public SwsLocale getSwsLocale()
    {
        return swsLocale;
    }

    // ---------------------------------------------------------------
	//  support various actions
	// ---------------------------------------------------------------
    protected void doSave()
	{
        // assert current state
        Assert.notFalse(protoData != null,
                        "MimeTypesPanel:doSave():null protoData");

        // clear status
        Util.showStatus(this, "");

		// get changed values
        Hashtable tmpTable = new Hashtable();
        // Only changed values from the two sections are combined into the single table that is
        // sent as data.
        Util.mergeHashtables(tmpTable, mimeSection.getChangedValues());
        Util.mergeHashtables(tmpTable, encodingSection.getChangedValues());

        // create protocol data
		AdmProtocolData data = new AdmProtocolData(getMethod(SET),
                                                   server, site);

        data.setData(tmpTable);

        // get filename and timestamp stored in protoData
        data.setTimestamp(protoData.getTimestamp());
        // The timestamp and filename of the last get reply are sent back with the set request.
        data.setFilename(protoData.getFilename());

        // dispatch request
        AdmProtocolData p = dispatcher.dispatch(null, identity, data, true);

        // check status line
        if ((p != null)&&(p.getStatusCode() != 0)) {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                                   p.getStatusMessage());
            // Setting p to null sends both failure cases down the same path below, which leaves
            // the changed flags and buttons as they were.
            p = null;
        }

        if (p != null) {
			Util.showStatus(this, msgCatalog.getMessage("Save success!"));
            // On success the changed flags are reset and Save/Revert are disabled, then init
            // reloads the data so that protoData holds the new timestamp.
            mimeSection.setChanged(false);
            encodingSection.setChanged(false);
            commands.setEnabled(Commands.SAVE, false);
			commands.setEnabled(Commands.REVERT, false);

            // re-get edited mime types
            init(server, site);
        }
	}

	protected void doRevert()
	{
        // Both sections are reverted and Save/Revert are disabled, with no request to the server.
        mimeSection.revert();
        encodingSection.revert();
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);
    }

    private void initLocaleSpecifics()
    {
        collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
        uiProperties = swsLocale.getUiProperties();
        uiResource = uiProperties.getUiResource();
        serverResource = swsLocale.getServerProperties().getServerResource();
        // This label is the one passed to the save/revert dialog in checkOnLeave.
        PAGE_MENULABEL = uiResource.getString("menu.label.server");
    }
}
