/*
 * Holds string keys naming administration commands and the user-name and password parameters, plus
 * integer codes and a retry limit.
 */
package com.sun.ispadmin;

public class AdminConstants
{
    /**
     * These string keys are not final, so any code can reassign them at run time.
     */
    public static String CMD_PROPERTIES = "properties";
    public static String NEWS_CMD_PROPERTIES = "srvr";
    public static String CMD_AUTHENTICATION = "authentication";
    public static String CMD_PRODUCT_INFO = "productInfo";
    public static String CMD_SERVER_OP = "serverop";
    public static String USER_NAME = "usr_name";
    public static String PASSWD = "passwd";

    /**
     * Four distinct codes, 1 through 4.
     */
    public static final int InitDefaultVal = 1;
    public static final int UserDefaultVal = 2;
    public static final int CurrVal = 3;
    public static final int StatusMsg = 4;

    /*
     * max retry count
     */
    public static final int MAX_RETRY_COUNT =2;
}
