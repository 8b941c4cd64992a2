/*
 * Table processor for the URL alias page. The constructor reads the key label and the add and edit
 * frame titles from the panel's site resource bundle and sets the help key. instantiateDialog
 * builds an AddAliasMapDialog over the panel's frame, titled for adding and bound to the panel's
 * data model.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

class URLAliasTableProcessor extends AbstractTableProcessor {

    private URLAliasesPanel     parent;
    private String      frameAdd;
    private String      frameEdit;

    // Constructor
    public URLAliasTableProcessor (URLAliasesPanel page) {
        super( page, page.dataModel);
        parent = (URLAliasesPanel) page;

    key = parent.siteResource.getString("label.site uri");
        HELPKEY = "alias.add";
    frameAdd = parent.siteResource.getString("frame.add alias map");
    frameEdit = parent.siteResource.getString("frame.edit alias map");
    } 

    public TableWorkDialog instantiateDialog() {
    return new AddAliasMapDialog(Util.getFrame(parent), this,
                                 frameAdd, 
                                 SwsContext.getFontProperty("labelFont"), 
                                 parent.dataModel);
    }

    // Returns a string representation of the workDialog menu title
    protected String getFrameTitle(int type) {
        // Type 0 gives the add title; any other value, such as 1, gives the edit title.
        return (type == 0) ? frameAdd : frameEdit;
    }

}
