package com.sun.sws.admin.comm;

import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

/**
 * This class is responsible for dealing with the Icon Maintainer dialog.
 */
class IconsTableProcessor extends AbstractTableProcessor {
    IconSection parent;

    /**
     * Constructor initializes what help and what field contains the
     * unique identifier.
     * @param ownerW The icon section that owns this processor.
     */
    public IconsTableProcessor(IconSection ownerW)
    {
        // IconSection creates this processor only after serverResource and dataModel are set;
        // created earlier, these reads would find null fields.
        super(ownerW, ownerW.dataModel);

        parent = ownerW;
        HELPKEY="server.properties.icon";
        // The file extension column label is the key that identifies a row.
        key = parent.serverResource.getString("label.file extension");
    }

    /**
     * instantiateDialog Instantiate the relevant dialog for the
     * Table Processor.
     * @return TableWorkDialog The table processor dialog to use.
     */
    public TableWorkDialog instantiateDialog()
    {
        // A new dialog is built on each call, bound to the section's current data model.
        return new EditIconsDialog(Util.getFrame(parent),
                                   this,
                                   parent.serverResource.getString("frame.add/edit icons"),
                                   SwsContext.getFontProperty("labelFont"),
                                   parent.dataModel);
    }
}
