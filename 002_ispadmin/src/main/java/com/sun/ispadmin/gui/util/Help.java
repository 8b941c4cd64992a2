/*
 * Holds one global help URL and opens it in a browser window named ISPHelp; invoke does nothing
 * until setURL is called, and it ignores failures.
 */
package com.sun.ispadmin.gui.util;

import java.awt.Component;

public class Help {
    private static String _url;

    private Help() { }

    public static void invoke(Component c) {
        if (_url!=null)
            try {
                AwtUtil.showPage(_url, "ISPHelp", c);
            } catch(Exception e) { }
    }

    public static void setURL(String url) { _url=url; }
}
