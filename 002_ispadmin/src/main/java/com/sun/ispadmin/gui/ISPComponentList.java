/*
 * Lists two ISP components, each as a numeric index paired with the component name string.
 */
package com.sun.ispadmin.gui;

public interface ISPComponentList
{
    public static final int 	FTP_INDEX  = 0;
    public static final String	FTP_CMPNT  = "ftpadmin";

    public static final int 	NEWS_INDEX = 1;
    public static final String 	NEWS_CMPNT = "newsadmin";
}
