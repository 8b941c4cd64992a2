/*
 * Property page that loads the MIME type and encoding settings of one server and site and saves
 * changes back. Subclasses supply the request method for reading (id 0) and for writing (SET),
 * plus the menus. init fetches the settings and fills both sections from the same reply.
 * setSelectedMenu wires the Save and Revert menu items to a shared Commands object used by both
 * sections. doSave sends only the changed values and reloads on success.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Font;
import java.awt.Menu;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public abstract class MimeTypesPanel extends SwsPropertySectionsPanel implements Page {

    protected Collator collator = UiProperties.collator;
    protected ResourceBundle uiResource = UiProperties.uiResource;
    protected MessageCatalog msgCatalog = UiProperties.msgCatalog;
    protected ResourceBundle serverResource = ServerProperties.serverResource;
    protected static String _paneltitle = ServerProperties.PROPERTIES;
    protected final String SAVEMIMEFILE = UiProperties.SAVE;
    protected final String REVERT = UiProperties.REVERT;
    /**
     * Left at 0, so Save is bound to the first item of the selected menu and Revert to the second.
     */
    protected int SAVE_INDEX;
    protected int REVERT_INDEX = 1;
    protected String SELECTED_MENULABEL = uiResource.getString("menu.label.selected");
    protected Page parent;
    protected MimeTypesSection mimeSection;
    protected EncodingSection encodingSection;
    protected AdmProtocolData protoData;
    protected Dispatcher dispatcher;
    protected Commands commands;

    protected String identity;
    protected String server;
    protected String site;
    /**
     * getMimeTypes passes the literal 0 rather than reading this field.
     */
    protected int GET = 0;
    protected final int SET = 1;

    public MimeTypesPanel(Page parent, int width, int height) {
        super(_paneltitle, SwsAdminApplet.labelFont, SwsAdminApplet.bgColor,
                SwsAdminApplet.fgColor, SwsAdminApplet.labelFont, SwsAdminApplet.bgColor,
                SwsAdminApplet.fgColor,  width, height, Orientation.FULLEXPAND);
        this.parent = parent;
        SwsAdminApplet applet = parent.getAdminApplet();
        dispatcher = new Dispatcher(applet, applet.getMonitor());

        Font labelFont = SwsAdminApplet.labelFont;
        addSection(serverResource.getString("label.mime types"),
                mimeSection = new MimeTypesSection(labelFont));
        addSection(serverResource.getString("label.encoding"),
                encodingSection = new EncodingSection(labelFont));
    }

    public void enablePage(boolean enabled) {
        this.setEnabled(enabled);
    }

    public boolean init(String server, String site) {
	this.server = server;
	this.site   = site;
        identity = SwsAdminApplet.makeServerSiteString(server, site);

        // On failure the page is disabled and keeps its previous contents.
        protoData = getMimeTypes(server, site);
	if (protoData == null) {
	    enablePage(false);
	    return false;
	}
        dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
        Hashtable data = protoData.getData();
        // Clearing first empties both sections before the new data is loaded into them.
        clear();
        mimeSection.initValues(data);
        encodingSection.initValues(data);
	enablePage(true);
        dispatcher.suspendMonitor();
        return true;
    }

    abstract protected String getMethod(int methodId);

    public AdmProtocolData getMimeTypes(String server, String site) {
        AdmProtocolData data = null;
        data = new AdmProtocolData(getMethod(0), server, site);
        String mimeId = SwsAdminApplet.makeServerSiteString(server, site);
        // Builds the target from the server and site arguments, not from the fields.
        AdmProtocolData test = dispatcher.dispatch(null, mimeId, data);
        if (test != null) {
            if (test.getStatusCode() != 0) {
		dispatcher.showMessage(UiProperties.ERRORMESSAGE,
		    test.getStatusMessage());
                return null;
            }
        }
        return test;
    }

    public void clear() {
        mimeSection.clear();
        encodingSection.clear();
    }

    public void cleanup() {
        mimeSection.cleanup();
        encodingSection.cleanup();
        if (dispatcher != null) {
            dispatcher.cleanup();
        }
    }

    public boolean checkOnLeave() {
        // Only check if enabled.
        if (isEnabled() && (mimeSection.isChanged() || encodingSection.isChanged())) {
            dispatcher.showSaveRevertDialog(SELECTED_MENULABEL);
            return false;
        }
        return true;
    }

    abstract public void setHelpURL(SwsAdminApplet applet);

    abstract public void setCreateMenu(TitleMenuBar bar);
    abstract public void setViewMenu(TitleMenuBar bar);

    abstract protected AvmMenu makeSelectedMenu();

    public void setSelectedMenu(TitleMenuBar bar) {
        AvmMenu menu = makeSelectedMenu();
        Assert.notFalse(menu != null, "MimeTypesPanel:setSelectedMenu(): null select Menu");
        bar.setSelectedMenu(menu);
        // A new Commands object is made on each call and handed to both sections, with Save and
        // Revert starting disabled; doSave and doRevert need this to have run, since commands is
        // null before it.
        commands = new Commands();
        commands.setCommand(((Menu)menu).getItem(SAVE_INDEX), Commands.SAVE);
        commands.setCommand(((Menu)menu).getItem(REVERT_INDEX), Commands.REVERT);
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);
        // forward commands to all sections
        mimeSection.setCommands(commands);
        encodingSection.setCommands(commands);
    }

    public SwsAdminApplet getAdminApplet() {
        return parent.getAdminApplet();
    }

    //***** callback methods *****//
    protected void doSave() {
        Assert.notFalse(protoData != null, "MimeTypesPanel:doSave():null protoData");

        Util.showStatus(this, "");
        Hashtable mimeCols = new Hashtable();

        // Each section adds only what changed; the mime section adds its mime entry only when its
        // table changed.
        Util.mergeHashtables(mimeCols, mimeSection.getChangedValues());
        Util.mergeHashtables(mimeCols, encodingSection.getChangedValues());

        AdmProtocolData data = new AdmProtocolData(getMethod(SET), server, site);
        data.setData(mimeCols); // only the changed values are sent
	// The timestamp and filename from the last load are sent back with the change.
	data.setTimestamp(protoData.getTimestamp()); //set prev stored timestamp
	data.setFilename(protoData.getFilename()); //set prev stored filename

	AdmProtocolData test = dispatcher.dispatch(null, identity, data, true);
	if (test != null) {
	    if (test.getStatusCode() != 0) {
		dispatcher.showMessage(UiProperties.ERRORMESSAGE,
		    test.getStatusMessage());
		// An error reply is treated like no reply, so the change flags and commands stay as they
		// were and the edits remain.
		test = null;
	    }
	}
        if (test != null) {
            Util.showStatus(this, msgCatalog.getMessage("Save success!"));
            mimeSection.setChanged(false);
            encodingSection.setChanged(false);
            commands.setEnabled(Commands.SAVE, false);
            commands.setEnabled(Commands.REVERT, false);
            // Reloading replaces protoData, so the next save carries the new timestamp and
            // filename.
            init(server, site);
	}
    }

    protected void doRevert() {
        // Each section reloads the data it was last given, and the command flags are then cleared
        // here.
        mimeSection.revert();
        encodingSection.revert();
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);
    }

} //  MimeTypesPanel class
